package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * Adds the live-conference link of a class hour (timetblid_cur on date), or replaces it when
 * update_conf_link is set. The link goes live at the class start, auto_go_live_epoch.
 */
public class NewLiveConfLink extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    TextView classhour;
    EditText link;
    CheckBox embed;
    Button save;
    String link_cur = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg = Login.preg;
        if (preg == null || Login.preg == null) {
            restart1(0);
        }
        TrueGuideAcademicTeacherLib.setContext(this);
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code = 0;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new_live_conf_link);
        classhour = (TextView) findViewById(R.id.classhour);
        link = (EditText) findViewById(R.id.conflink);
        embed = (CheckBox) findViewById(R.id.embedinapp);
        save = (Button) findViewById(R.id.saveconflink);
        classhour.setText(preg.glbObj.date + "  " + preg.glbObj.conf_stime + " - " + preg.glbObj.conf_etime);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                link_cur = link.getText().toString().trim();
                if (link_cur.isEmpty()) {
                    Toast.makeText(preg, "Please Enter the Live Conference Link", Toast.LENGTH_SHORT).show();
                    return;
                }
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                new AsyncTaskSaveLink().execute();
            }
        });
    }

    public String save_link() {
        String key = preg.glbObj.timetblid_cur + "-" + preg.glbObj.date;
        String embedinapp = embed.isChecked() ? "1" : "0";
        if (preg.glbObj.update_conf_link) {
            preg.write("update trueguide.tliveconflinktbl set link=?,embedinapp=? where key=?", link_cur, embedinapp, key);
        } else {
            String secdesc = "NA", div = "NA";
            if (preg.glbObj.subtypelst_cur.equals("0")) {
                secdesc = preg.glbObj.SecIds_cur;
            }
            if (preg.glbObj.subtypelst_cur.equals("1")) {
                div = preg.glbObj.division_cur;
            }
            preg.write("insert into trueguide.tliveconflinktbl(timetblid,key,link,cnt,embedinapp,instid,classid,lvlid,sbdate,"
                    + "teacherid,batchid,ctype,secdesc,div,livetime) values(?,?,?,0,?,?,?,"
                    + "(select coalesce(max(lvlid),0)+1 from trueguide.tliveconflinktbl),?,?,?,?,?,?,?)",
                    preg.glbObj.timetblid_cur, key, link_cur, embedinapp, preg.glbObj.instid, preg.glbObj.ClassIds_cur,
                    preg.glbObj.date, preg.glbObj.TeacherID_Cur, preg.glbObj.active_batchid, preg.glbObj.c_type,
                    secdesc, div, preg.glbObj.auto_go_live_epoch);
        }
        if (preg.log.error_code == 101) {
            preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
            return "Error";
        }
        if (preg.log.error_code != 0) {
            preg.log.toastMsg = "Error Code :" + preg.log.error_code;
            return "Error";
        }
        return "Success";
    }

    class AsyncTaskSaveLink extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NewLiveConfLink.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);
            return save_link();
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(preg, "Live Conference Link Saved", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        }
    }

    /** Back to the class hours that opened this screen: the weekday's, the console's or today's. */
    @Override
    public void onBackPressed() {
        preg.log.dont_disconnect = true;
        if (preg.glbObj.sub_feature_from.equals("WEEK")) {
            Intent week = new Intent(this, New_FullWeek_TT.class);
            week.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivities(new Intent[]{week, new Intent(this, New_View_Full_TT.class)});
            return;
        }
        Intent i = new Intent(this, preg.glbObj.attendence_type.equals("1") ? New_Console_Today_TT.class : New_Today_Time_Table.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    public void restart1(int delay) {
        Intent i = new Intent(this, SplashScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pendingIntent);
        System.exit(2);
    }

    @Override
    protected void onPause() {
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preg != null && preg.log != null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }
}
