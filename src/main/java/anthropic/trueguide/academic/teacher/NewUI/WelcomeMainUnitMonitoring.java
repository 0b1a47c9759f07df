/*
 * Builds the main-unit monitoring dashboard, where a logged-in staff member switches between the
 * institutes they monitor and opens the notification screen. All state lives in the shared
 * `Login.preg.glbObj` object. The parallel id, name and post lists are indexed by
 * `main_mnt_inst_ind`, both at start-up and when a row is picked in the switch dialog. `onCreate`
 * also builds an SQL condition string covering every monitored institute. The back, pause and
 * destroy callbacks manage the library's connection flags and return the user to the main-unit
 * welcome screen.
 */
package anthropic.trueguide.academic.teacher.NewUI;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.Login;
import anthropic.trueguide.academic.teacher.R;

import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class WelcomeMainUnitMonitoring extends AppCompatActivity {
    /**
     * Shares the single library instance created at login, so every `glbObj` write here is visible
     * to the other screens that read it.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    LinearLayout leaveappr,StaffAttendence,FeeCollection,Scholarships,IncomeAndExpense,send_noti;
    ConstraintLayout popupLayout,adlyt;
    TextView instname_cur, usrname;
    ImageView switch_inst_cur;
    private NativeAdLayout nativeAdLayout;
    private Dialog CreateSwitchInstDailog;
    ListView mInstituteLst;
    /**
     * Backing rows for the switch-institute list; each map holds one institute name under the key
     * "instname :".
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    String[] from;
    int[] to;
    SimpleAdapter adapter1;
    private ImageView customAdLayout;
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The shared connection flags and error code are reset, and the library context is pointed
        // at this activity, before any layout work is done.
        TrueGuideAcademicTeacherLib.log.async_on=false;
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        TrueGuideAcademicTeacherLib.log.error_code=0;
        TrueGuideAcademicTeacherLib.setContext(WelcomeMainUnitMonitoring.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_main_unit_monitoring);
        usrname=(TextView)findViewById(R.id.textView2);
        instname_cur=(TextView) findViewById(R.id.main_inst_name);
        switch_inst_cur=(ImageView)findViewById(R.id.switch_inst);
        leaveappr=(LinearLayout)findViewById(R.id.leave_app);
        StaffAttendence=(LinearLayout)findViewById(R.id.myatt);
        FeeCollection=(LinearLayout)findViewById(R.id.feeandschrlt);
        Scholarships=(LinearLayout)findViewById(R.id.scholarshiprlt);
        IncomeAndExpense=(LinearLayout)findViewById(R.id.otherincmexpnsrlt);
        send_noti =(LinearLayout)findViewById(R.id.select_notification);
        adlyt=(ConstraintLayout)findViewById(R.id.constraintLayout2);

        nativeAdLayout = (NativeAdLayout)findViewById(R.id.native_ad_container1);
        customAdLayout=(ImageView)findViewById(R.id.custm_ad_imgview);

        // Picks the current institute from the three parallel lists at the stored index, so the
        // index must be valid for the id, name and post lists alike or `get` throws.
        preg.glbObj.main_mnt_instid_cur=preg.glbObj.main_instid_lst_monitoring.get(preg.glbObj.main_mnt_inst_ind).toString();
        preg.glbObj.main_mnt_instname_cur=preg.glbObj.main_instname_lst_monitoring.get(preg.glbObj.main_mnt_inst_ind).toString();
        preg.glbObj.main_mnt_post_cur=preg.glbObj.main_postname_lst_monitoring.get(preg.glbObj.main_mnt_inst_ind).toString();

        usrname.setText(preg.glbObj.teachername);
        instname_cur.setText(preg.glbObj.main_mnt_instname_cur);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_TG);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("STAFF APP");

        switch_inst_cur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectInstitutePopUp();
            }
        });

        leaveappr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(preg, "Feature under progress", Toast.LENGTH_SHORT).show();
            }
        });


        send_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the shared notification screen it was opened from the main-unit dashboard;
                // the sub-unit dashboard writes "Sub" to the same field.
                preg.glbObj.from_feature="Main";
                Intent ObjIntentnoti = new Intent(v.getContext().getApplicationContext(), NotificationSubUnitMonitor.class);
                // NEW_TASK with CLEAR_TASK starts the notification screen in a fresh task and
                // drops this dashboard from the back stack.
                ObjIntentnoti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(ObjIntentnoti);
            }

        });

        StaffAttendence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(preg, "Feature under progress", Toast.LENGTH_SHORT).show();
            }
        });

        FeeCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(preg, "Feature under progress", Toast.LENGTH_SHORT).show();

            }
        });

        Scholarships.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(preg, "Feature under progress", Toast.LENGTH_SHORT).show();
            }
        });

        IncomeAndExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(preg, "Feature under progress", Toast.LENGTH_SHORT).show();

            }
        });

        //create query conditional to display data based on institute :
        preg.glbObj.main_mon_conditional = "";
        // ORs together one clause per monitored institute inside a single opening parenthesis; ids
        // 11 and 12 give " (pinsttbl.instid='11'  or pinsttbl.instid='12')".
        if (preg.glbObj.main_instid_lst_monitoring != null) {
            for (int i = 0; i < preg.glbObj.main_instid_lst_monitoring.size(); i++) {
                if (i == 0) {
                    preg.glbObj.main_mon_conditional += " (pinsttbl.instid='" + preg.glbObj.main_instid_lst_monitoring.get(i).toString() + "'";
                } else {
                    preg.glbObj.main_mon_conditional += "  or pinsttbl.instid='" + preg.glbObj.main_instid_lst_monitoring.get(i).toString() + "'";
                }
            }
        }
        // Closes the parenthesis opened by the first loop iteration.
        preg.glbObj.main_mon_conditional += ")";



        // Ad display is handed to `New_Welcome_Activity.load_ads` with this screen's containers
        // and the current institute's ad type and custom advert URL.
        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout, WelcomeMainUnitMonitoring.this, preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);

    }

    /**
     * Creates a new dialog on each call, listing institute names in the same order as the id list,
     * so a row position doubles as the index into all three parallel lists.
     */
    private void SelectInstitutePopUp() {
        CreateSwitchInstDailog=new Dialog(WelcomeMainUnitMonitoring.this);

        CreateSwitchInstDailog.setContentView( R.layout.switchinstitute_popup_layout);

        popupLayout= (ConstraintLayout) CreateSwitchInstDailog.findViewById(R.id.create_inst_screen);
        mInstituteLst=(ListView) CreateSwitchInstDailog.findViewById(R.id.lst1);


        mInstituteLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen position as the shared index, then refreshes the current id,
                // name and post exactly as `onCreate` does, and updates the header.
                preg.glbObj.main_mnt_inst_ind =position;
                preg.glbObj.main_mnt_instid_cur=preg.glbObj.main_instid_lst_monitoring.get(preg.glbObj.main_mnt_inst_ind).toString();
                preg.glbObj.main_mnt_instname_cur=preg.glbObj.main_instname_lst_monitoring.get(preg.glbObj.main_mnt_inst_ind).toString();
                preg.glbObj.main_mnt_post_cur =preg.glbObj.main_postname_lst_monitoring.get(preg.glbObj.main_mnt_inst_ind).toString();

                instname_cur.setText(preg.glbObj.main_mnt_instname_cur);

                CreateSwitchInstDailog.cancel();

            }
        });

        // Emptied first because the list field outlives each dialog; without this, reopening the
        // popup would append duplicate rows.
        aList.clear();

        // The loop bound comes from the id list while names are read from the name list, so both
        // lists must be the same length.
        for(int i=0;i<preg.glbObj.main_instid_lst_monitoring.size();i++){


            String inst_name=preg.glbObj.main_instname_lst_monitoring.get(i).toString();

            HashMap<String, String> hm = new HashMap<String,String>();

            // This key must match the `from` array below, or `SimpleAdapter` leaves the row text
            // empty.
            hm.put("instname :", inst_name);
            aList.add(hm);
        }

        from = new String[]{"instname :"};
        to = new int[]{R.id.instname};
        adapter1 = new SimpleAdapter(WelcomeMainUnitMonitoring.this, aList, R.layout.switch_institute_list_card, from, to);
        mInstituteLst.setAdapter(adapter1);

        // A transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        CreateSwitchInstDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CreateSwitchInstDailog.show();


    }



    @Override
    public void onBackPressed() {
        // After the default back handling finishes this activity, the main-unit welcome screen is
        // started as the only activity in a new task.
        super.onBackPressed();
        Intent intent=new Intent(this,NewWelcomeActivityMainUnit.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the library connection whenever this screen leaves the foreground.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On teardown the flags are cleared and the connection is closed again, but only when both
        // the shared instance and the library log exist.
        if(preg!=null && TrueGuideAcademicTeacherLib.log!=null) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.disconnect_connection();
            TrueGuideAcademicTeacherLib.log.error_code=0;
        }
    }
}
