/*
 * Shows how many students of the current class and subject fall in one attendance-percentage band,
 * as a band count over the total. The band and other selections come from the shared preg.glbObj.
 * onCreate fills labels from that shared state and starts AsyncTaskLoadData, which first fetches
 * the total student count. Only when that total is non-zero does it run the one band query that
 * IterateData_two picks by the band label. onPostExecute then writes the band and a count/total
 * pair, or shows preg.log.toastMsg and hides the button that opens the student list.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import evnero.TrueGuideAcademicTeacherLib;

public class ClassAttendancePerformance extends AppCompatActivity {
    /**
     * Shared library instance taken from Login; onCreate reads it again so the activity uses the
     * value current when it is created.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    TextView tx, txt1, txt3, txt4, txt;


    Button btn;


    TextView noti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TrueGuideAcademicTeacherLib.setContext(this);
        preg = Login.preg;
        // A null instance means the shared state is gone, so the app is relaunched from the splash
        // screen; restart1 ends the process, so the lines below never run with a null preg.
        if (preg == null || Login.preg == null) { restart1(0);}

        // Reset to false on every creation; each navigation away from this screen sets it back to
        // true first, and onPause calls disconnect_connection either way.
        preg.log.dont_disconnect = false;

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_class_attendance_performance);

        txt = findViewById(R.id.Since1);
        txt1 = findViewById(R.id.percent1);


        noti = findViewById(R.id.badge_notification_1);
        TextView list = findViewById(R.id.listtxt);
        TextView list2 = findViewById(R.id.listtxt2);
        TextView subName = findViewById(R.id.subject);
        list.setText(preg.glbObj.SecIds_cur);
        list2.setText(preg.glbObj.batch_name);
        subName.setText(preg.glbObj.sel_subname_cur);
        if(preg.glbObj.attendence_type.equals("0")){
           subName.setText(preg.glbObj.sel_subname_cur);
        }
        // Type "1" replaces the subject with a consolidated label; type "0" keeps the subject name
        // set just above.
        if(preg.glbObj.attendence_type.equals("1")){
            subName.setText("Consolidated Class");
        }

        btn = (Button) findViewById(R.id.button);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preg.log.dont_disconnect = true;
                Intent intent1 = new Intent(ClassAttendancePerformance.this, New_View_Student.class);
                // NEW_TASK with CLEAR_TASK discards the current task, so Back from the student
                // list cannot return to this screen.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(intent1);

            }
        });



        TrueGuideAcademicTeacherLib.log.async_on = true;
        new AsyncTaskLoadData().execute();


    }

    /**
     * Relaunches the app after miliSec milliseconds: an RTC alarm fires the SplashScreen intent at
     * the current wall-clock time plus the delay, and System.exit(2) ends this process straight
     * after, so the splash screen starts in a fresh process; with 0, as onCreate passes, the alarm
     * is due at once.
     */
    public void restart1(int miliSec) {

        // Schedule the splash screen to relaunch, then kill the process
        if (preg != null) {
            preg.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        // Request code 0 with flags 0 means a later call with an equal intent gets the same
        // PendingIntent back.
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + miliSec, mPendingIntent);
        System.exit(2);

    }

    /**
     * Opens the notification screen; the View parameter fits the signature a layout onClick
     * attribute needs.
     */
    public void callNotify(View view) {
        Intent not = new Intent(getApplicationContext(), Notification.class);
        startActivity(not);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The id is read but not acted on, so every menu selection falls through to the default
        // handling.
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wel_come, menu);
        return true;
    }

    /**
     * This and the four band wrappers below print and swallow IOException, so callers see the
     * outcome only through preg.log.error_code, which IterateData_two checks afterwards.
     */
    public void get_students_les_than_forty_cap() {
        try {
            preg.get_students_les_than_forty_cap();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void get_students_greated_than_forty_less_than_sixty_cap() {
        try {
            preg.get_students_greated_than_forty_less_than_sixty_cap();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void get_students_greater_than_sixty_less_than_eighty_cap() {
        try {
            preg.get_students_greater_than_sixty_less_than_eighty_cap();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void get_student_greater_than_eighty_less_than_ninty_cap() {
        try {
            preg.get_student_greater_than_eighty_less_than_ninty_cap();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void get_student_greater_than_ninty_cap() {
        try {
            preg.get_student_greater_than_ninty_cap();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the single query for the band label chosen earlier and reports Success or Error from
     * preg.log.error_code. Labels must match these strings exactly; for example ">60%<=80%" calls
     * the 60–80 query. A label matching no case runs nothing, and the result then reflects the
     * error_code left by the count query.
     */
    public String IterateData_two() {

        switch (preg.glbObj.selected_perc_att_spinner) {
            case "<40%":
                get_students_les_than_forty_cap();
                break;
            case ">=40%<=60%":
                get_students_greated_than_forty_less_than_sixty_cap();
                break;
            case ">60%<=80%":
                get_students_greater_than_sixty_less_than_eighty_cap();
                break;
            case ">80%<=90%":
                get_student_greater_than_eighty_less_than_ninty_cap();
                break;
            case ">90%":
                get_student_greater_than_ninty_cap();
                break;
        }


        if (preg.log.error_code != 0) {
            return "Error";
        } else {
            return "Success";
        }
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including pauses caused by this screen's own navigation.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Super is not called, so Back does not finish the activity by itself; it starts the range
     * screen matching attendence_type ("0" or "1"), and any other value makes Back do nothing.
     */
    @Override
    public void onBackPressed() {

        if (preg.glbObj.attendence_type.equals("0")) {
            preg.log.dont_disconnect = true;
            Intent intent1 = new Intent(this, New_Performance_Range.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
        }

        if (preg.glbObj.attendence_type.equals("1")) {
            preg.log.dont_disconnect = true;
            Intent intent1 = new Intent(this, New_Attend_Perf_Range.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);

        }


    }

    class AsyncTaskLoadData extends AsyncTask<String, String, String> {


        ProgressDialog progressDialog;


        @Override
        protected String doInBackground(String... params) {
            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives priority 9, one step above plain
            // background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);


            try {
                // Fills preg.glbObj.stud_count_att_perf, the total later shown as the denominator.
                preg.get_all_studid_count_teacher_view_class_attendence_perf_teacher();

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Code 101 is reported as a connection problem and any other non-zero code by number;
            // both return before the count is parsed.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";

                return "Error";
            } else if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Error Code :" + preg.log.error_code;
                return "Error";
            }


            int stud_count_att_perf = 0;
            // A null or empty count is treated as zero; any other text must parse as an int.
            if (preg.glbObj.stud_count_att_perf != null && preg.glbObj.stud_count_att_perf.length() > 0) {
                stud_count_att_perf = Integer.parseInt(preg.glbObj.stud_count_att_perf);
            }

            // No students gives ErrorBtn, which also hides the view-students button.
            if (stud_count_att_perf == 0) {
                preg.log.toastBox = true;

                preg.log.toastMsg = "No Student Found.. Please contact your Admin!!!";
                return "ErrorBtn";
            } else {
                return IterateData_two();
            }


        }

        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(ClassAttendancePerformance.this, "ProgressDialog",
                    "loading.. ");


        }


        @Override
        protected void onPostExecute(String result) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


            if (result.equalsIgnoreCase("Error")) {

                // preg is passed as the Toast context, so the library instance is a Context.
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("ErrorBtn")) {

                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                btn.setVisibility(View.INVISIBLE);

            } else if (result.equalsIgnoreCase("Success")) {

                txt.setText(preg.glbObj.selected_perc_att_spinner);
                // Band count over total, for example 12 of 40 students shown as "12/40".
                txt1.setText(preg.glbObj.cap_stud_count + "/" + preg.glbObj.stud_count_att_perf);

                // An empty band leaves nothing to list, so the button is hidden.
                if (Integer.parseInt(preg.glbObj.cap_stud_count) == 0) {
                    btn.setVisibility(View.INVISIBLE);
                }

            }

        }
    }
}
