/*
 * Shows the teacher's currently selected class and lets them switch it through a popup list, or
 * open the login-report or access-control screens. The selection is an index, glbObj.class_ind,
 * into the parallel lists of the TeacherJoinsObj stored under the current glbObj.instid. Both
 * onCreate and the popup's item click copy the ten per-class values at that index into glbObj's
 * "_cur" and related fields, then refresh the class label. The popup rows are built from SecIds in
 * list order, so a row position is also an index into every other parallel list. Lifecycle
 * handling resets the log flags on create, disconnects on pause and destroy, and sends back to
 * New_Welcome_Activity.
 */
package anthropic.trueguide.academic.teacher.NewUI;

import static evnero.TrueGuideAcademicTeacherLib.log;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.Login;
import anthropic.trueguide.academic.teacher.New_Access_Control;
import anthropic.trueguide.academic.teacher.New_App_Login_Reports;
import anthropic.trueguide.academic.teacher.R;

import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TeacherJoinsObj;
import evnero.TeacherLoginInfoObj;
import evnero.TrueGuideAcademicTeacherLib;

public class StudentDetailsViewAndUpdate extends AppCompatActivity {

    RelativeLayout applogin,switch_clas,edit_student_details;
    /**
     * A static initializer, so it captures New_Welcome_Activity.SubObj once, at class
     * initialization. A later reassignment of that field is not seen here.
     */
    public static TeacherLoginInfoObj SubObj= New_Welcome_Activity.SubObj;
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    private Dialog CreateSwitchClassDailog;
    ConstraintLayout class_popupLayout;
    ListView mClassLst ;
    ConstraintLayout adlyt ;
    private NativeAdLayout nativeAdLayout;
    private ImageView customAdLayout;
    TextView set_classname;
    /**
     * The join record for the current institution. It is set in onCreate and fetched again each
     * time the popup opens.
     */
    TeacherJoinsObj JoinObj ;
    SimpleAdapter adapter ;
    /**
     * Row data for the popup adapter. The same list is reused across popups and cleared before
     * each rebuild.
     */
    List<HashMap<String, String>> aList_cls = new ArrayList<> ();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_details_view_and_update);
        log.dont_disconnect = false;
        log.async_on = false;
        log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);

        applogin = findViewById(R.id.rel_app_access_report);
        switch_clas = findViewById(R.id.rel_class);
        edit_student_details = findViewById(R.id.rel_student_details_edit);
        adlyt = findViewById(R.id.constraintLayout2);
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        customAdLayout = findViewById(R.id.custm_ad_imgview);
        set_classname = findViewById(R.id.txt_classname);


        switch_clas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectClassPopUp();
            }
        });


        applogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(StudentDetailsViewAndUpdate.this, New_App_Login_Reports.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        edit_student_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(StudentDetailsViewAndUpdate.this, New_Access_Control.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

            }
        });

        // Requires instjoinMap to hold an entry for instid. Without one, JoinObj is null and the
        // next line throws NullPointerException.
        JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);

        // class_ind must be a valid index into every one of these parallel lists. For example,
        // with class_ind 1, all ten values come from the second element of each list, converted
        // with toString.
        preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.classname_cur = JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
        preg.glbObj.SecIds_cur = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.active_batchid = JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.batch_name = JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.attendence_type = JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.c_type = JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.division_cur = JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.subtypelst_cur = JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.class_teacher = JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();

        // subtypelst_cur chooses the label format. With "0", SecIds_cur "5A" and batch_name "B1",
        // the label reads "5A/ B1". Any value other than "0" or "1" leaves the label text
        // unchanged.
        if(preg.glbObj.subtypelst_cur.equals("0")){
            set_classname.setText(preg.glbObj.SecIds_cur+"/ " +preg.glbObj.batch_name);
        }
        // With "1", the label combines class name, division and batch, as "DIVISION: name(div)/
        // batch".
        if(preg.glbObj.subtypelst_cur.equals("1")) {
            set_classname.setText("DIVISION: "+preg.glbObj.classname_cur + "(" + preg.glbObj.division_cur + ")" +"/ " +preg.glbObj.batch_name);
        }

        New_Welcome_Activity.load_ads(adlyt, nativeAdLayout, this, preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);

    }



    /**
     * Builds a fresh Dialog on every call rather than reusing the earlier one.
     */
    private void SelectClassPopUp(){
        CreateSwitchClassDailog = new Dialog(StudentDetailsViewAndUpdate.this);
        CreateSwitchClassDailog.setContentView(R.layout.switch_class_popup_layout);
        class_popupLayout= CreateSwitchClassDailog.findViewById(R.id.create_class_screen);
        mClassLst = CreateSwitchClassDailog.findViewById(R.id.classlst);

        // The listener is attached before the adapter is set. The position it receives matches the
        // SecIds order used to build the rows, since no rows are filtered.
        mClassLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Repeats the onCreate copy for the newly chosen index. The two blocks must list
                // the same fields in the same way, or the two paths will disagree.
                preg.glbObj.class_ind = position;
                preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.classname_cur = JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
                preg.glbObj.SecIds_cur = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.active_batchid = JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.batch_name = JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.attendence_type = JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.c_type = JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.division_cur = JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.subtypelst_cur = JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.class_teacher = JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();

                if(preg.glbObj.subtypelst_cur.equals("0")){
                    set_classname.setText(preg.glbObj.SecIds_cur+"/ " +preg.glbObj.batch_name);
                }
                if(preg.glbObj.subtypelst_cur.equals("1")) {
                    set_classname.setText("DIVISION: "+preg.glbObj.classname_cur + "(" + preg.glbObj.division_cur + ")" +"/ " +preg.glbObj.batch_name);
                }
                // Closes the popup only after glbObj and the label have been updated.
                CreateSwitchClassDailog.cancel();
            }
        });



        // Without this clear, each reopening would append a second copy of every class row.
        aList_cls.clear();
        JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);
        // A null SecIds list ends the loop at once, so the popup opens with no rows.
        for (int i = 0; JoinObj.SecIds!=null && i < JoinObj.SecIds.size(); i++) {
            HashMap<String, String> hm = new HashMap<String,String> ();
            // Each row holds only the SecIds value, which from/to map onto R.id.classname in the
            // row layout.
            hm.put("Classname", JoinObj.SecIds.get(i).toString());
            aList_cls.add(hm);
        }

        String[] from = {"Classname"};
        int[] to = {R.id.classname};
        adapter = new SimpleAdapter (StudentDetailsViewAndUpdate.this, aList_cls, R.layout.switch_class_list_card, from, to);
        mClassLst.setAdapter (adapter);


        // Makes the dialog window's background transparent, so only the popup layout's own drawing
        // is visible.
        CreateSwitchClassDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchClassDailog.show();
    }

    @Override
    public void onBackPressed() {
        // Clears attend_date before returning to the welcome screen in a cleared task, without
        // calling super.
        preg.glbObj.attend_date = "";
        Intent i = new Intent(StudentDetailsViewAndUpdate.this, New_Welcome_Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        // Disconnects whenever the screen leaves the foreground, before super.onPause.
        log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guards against null preg or log before resetting the flags and disconnecting on destroy.
        if(preg!=null && log!=null) {
            log.dont_disconnect = false;
            log.async_on = false;
            log.disconnect_connection();
            log.error_code = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
