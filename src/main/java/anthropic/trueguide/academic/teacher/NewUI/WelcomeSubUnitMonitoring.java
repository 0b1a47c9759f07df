/*
 * Builds the sub-unit counterpart of the monitoring dashboard. It uses the `sub_`-prefixed
 * parallel id, name and post lists in the shared `glbObj` and the stored index `sub_mnt_inst_ind`.
 * Start-up reads the current institute at that index, and the switch dialog rewrites the index and
 * the three derived fields from the tapped row. The notification button opens the same
 * notification screen as the main-unit dashboard, tagged "Sub". Back navigation returns to
 * `New_Welcome_Activity`.
 */
package anthropic.trueguide.academic.teacher.NewUI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

public class WelcomeSubUnitMonitoring extends AppCompatActivity {
    /**
     * Same login-time library instance as the other screens, so index and current-institute fields
     * written here are shared.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    LinearLayout send_noti;
    ConstraintLayout popupLayout,adlyt;
    TextView instname_cur, usrname;
    ImageView switch_inst_cur;
    private NativeAdLayout nativeAdLayout;
    private Dialog CreateSwitchInstDailog;
    ListView mInstituteLst;
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    String[] from;
    int[] to;
    SimpleAdapter adapter1;
    private ImageView customAdLayout;
    Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_sub_unit_monitoring);
        // Unlike the main-unit screen, these resets run after the layout is set, but still before
        // any listener can fire.
        TrueGuideAcademicTeacherLib.log.async_on=false;
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        TrueGuideAcademicTeacherLib.log.error_code=0;
        TrueGuideAcademicTeacherLib.setContext(WelcomeSubUnitMonitoring.this);
        usrname=(TextView)findViewById(R.id.textView2);
        instname_cur=(TextView) findViewById(R.id.instname);
        switch_inst_cur=(ImageView)findViewById(R.id.switch_inst);

        send_noti=(LinearLayout)findViewById(R.id.select_notification);


        mToolbar = (Toolbar) findViewById(R.id.toolbar_TG);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("STAFF APP");
        adlyt=(ConstraintLayout)findViewById(R.id.constraintLayout2);

        nativeAdLayout = (NativeAdLayout)findViewById(R.id.native_ad_container1);
        customAdLayout=(ImageView)findViewById(R.id.custm_ad_imgview);

        switch_inst_cur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectInstitutePopUp();


            }
        });

        send_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Marks the caller as the sub-unit dashboard so the shared notification screen can
                // tell which list set it was opened from.
                preg.glbObj.from_feature="Sub";
                Intent ObjIntentnoti = new Intent(v.getContext().getApplicationContext(), NotificationSubUnitMonitor.class);
                ObjIntentnoti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(ObjIntentnoti);
            }

        });


        // Reads the three parallel sub-unit lists at the stored index; an index past the end of
        // any of them throws here during `onCreate`.
        preg.glbObj.sub_mnt_instid_cur=preg.glbObj.sub_instid_lst_monitoring.get(preg.glbObj.sub_mnt_inst_ind).toString();
        preg.glbObj.sub_mnt_instname_cur=preg.glbObj.sub_instname_lst_monitoring.get(preg.glbObj.sub_mnt_inst_ind).toString();
        preg.glbObj.sub_mnt_post_cur=preg.glbObj.sub_postname_lst_monitoring.get(preg.glbObj.sub_mnt_inst_ind).toString();

        usrname.setText(preg.glbObj.teachername);
        instname_cur.setText(preg.glbObj.sub_mnt_instname_cur);

        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,WelcomeSubUnitMonitoring.this, preg.glbObj.inst_adtp_cur,customAdLayout, preg.glbObj.custadvurl_cur);


    }



    /**
     * Returns true for any non-zero status; a zero status shows a non-cancelable "not yet
     * Approved" alert and returns false. A non-numeric status makes `Integer.parseInt` throw
     * `NumberFormatException`.
     */
    public boolean  checkStatus(){

        if(Integer.parseInt(preg.glbObj.status)==0) {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("Message");

            // `setCancelable(false)` means only the Okay button can close the alert.
            adb.setMessage("You are not yet Approved!!").setCancelable(false).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog ad = adb.create();
            ad.show();

            return false;
        }else{

            return true;
        }

    }


    private void SelectInstitutePopUp() {
        CreateSwitchInstDailog=new Dialog(WelcomeSubUnitMonitoring.this);

        CreateSwitchInstDailog.setContentView( R.layout.switchinstitute_popup_layout);

        popupLayout= (ConstraintLayout) CreateSwitchInstDailog.findViewById(R.id.create_inst_screen);
        mInstituteLst=(ListView) CreateSwitchInstDailog.findViewById(R.id.lst1);

        mInstituteLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position maps straight to the list index because rows are built from the
                // name list in order; the three derived fields and the header are refreshed before
                // the dialog closes.
                preg.glbObj.sub_mnt_inst_ind =position;
                preg.glbObj.sub_mnt_instid_cur=preg.glbObj.sub_instid_lst_monitoring.get(preg.glbObj.sub_mnt_inst_ind).toString();
                preg.glbObj.sub_mnt_instname_cur=preg.glbObj.sub_instname_lst_monitoring.get(preg.glbObj.sub_mnt_inst_ind).toString();
                preg.glbObj.sub_mnt_post_cur =preg.glbObj.sub_postname_lst_monitoring.get(preg.glbObj.sub_mnt_inst_ind).toString();

                instname_cur.setText(preg.glbObj.sub_mnt_instname_cur);

                CreateSwitchInstDailog.cancel();
            }
        });

        // Clearing the reused row list stops each reopening of the popup from duplicating every
        // institute.
        aList.clear();

        for(int i=0;i<preg.glbObj.sub_instid_lst_monitoring.size();i++){


            String inst_name=preg.glbObj.sub_instname_lst_monitoring.get(i).toString();

            HashMap<String, String> hm = new HashMap<String,String>();

            hm.put("instname :", inst_name);
            aList.add(hm);
        }

        // The map key here must be spelled exactly as in `hm.put` above, including the space and
        // colon.
        from = new String[]{"instname :"};
        to = new int[]{R.id.instname};
        adapter1 = new SimpleAdapter(WelcomeSubUnitMonitoring.this, aList, R.layout.switch_institute_list_card, from, to);
        mInstituteLst.setAdapter(adapter1);

        CreateSwitchInstDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CreateSwitchInstDailog.show();


    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the shared `dont_disconnect` flag to true before handing control to
        // `New_Welcome_Activity` in a fresh task; `onCreate` clears this same flag.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        Intent objIntent=new Intent(WelcomeSubUnitMonitoring.this,New_Welcome_Activity.class);
        objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(objIntent);

    }
}
