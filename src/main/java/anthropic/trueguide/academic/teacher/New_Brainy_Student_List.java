/*
 * Loads and lists the students of the teacher's first joined batch with their attendance status
 * for the current session. AsyncTaskPreload makes a fixed chain of server calls through the shared
 * session object. It first learns whether a consolidated attendance record already exists. If none
 * does, it creates one and marks every student Pending. If one does, it fetches the stored
 * statuses. fill_with_data then maps the parallel name, class, roll and status lists into rows.
 * Back goes to New_Welcome_Activity, and pausing closes the connection.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

public class New_Brainy_Student_List extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * This is the shared session from Login, re-read in onCreate, whose glbObj lists carry the
     * loaded students between the task and fill_with_data.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A null session triggers restart1, which ends the process, so the dont_disconnect write
        // below never runs with null.
        preg = Login.preg;
        if (preg == null) {
            restart1(0);
        }
        preg.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__brainy__student__list);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        recyclerView = findViewById(R.id.newexamshdl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        // All server work happens in the task. The screen shows an empty list until onPostExecute
        // sets the adapter.
        new AsyncTaskPreload().execute();

    }

    /**
     * Schedules SplashScreen through AlarmManager at the current time plus delay, then calls
     * System.exit(2), so the method never returns.
     */
    public void restart1(int delay) {
        if (preg != null) {
            preg.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);
        System.exit(2);
    }

    @Override
    public void onBackPressed() {
        // Back clears the task and returns to New_Welcome_Activity.
        preg.log.dont_disconnect = true;
        Intent intent = new Intent(New_Brainy_Student_List.this, New_Welcome_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, after the log line and before the framework's own pause handling.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses one index i across new_studi_lst, att_stat_lst, new_usrname_lst, new_studsec_lst and
     * new_roll_lst. Status "0" shows Absent, "1" Present and "-1" Pending. Any other value adds no
     * row for that student.
     */
    public List<Data_New_Brainy_Student> fill_with_data() {

        List<Data_New_Brainy_Student> data = new ArrayList<>();

        for (int i = 0; i < preg.glbObj.new_studi_lst.size(); i++) {

            if (preg.glbObj.att_stat_lst.get(i).toString().equals("0")) {
                data.add(new Data_New_Brainy_Student("Name: " + preg.glbObj.new_usrname_lst.get(i).toString(), "Class: " + preg.glbObj.new_studsec_lst.get(i).toString(),
                        "Roll No: " + preg.glbObj.new_roll_lst.get(i).toString(), "Attendance Status: Absent"));
            }

            if (preg.glbObj.att_stat_lst.get(i).toString().equals("1")) {
                data.add(new Data_New_Brainy_Student("Name: " + preg.glbObj.new_usrname_lst.get(i).toString(), "Class: " + preg.glbObj.new_studsec_lst.get(i).toString(),
                        "Roll No: " + preg.glbObj.new_roll_lst.get(i).toString(), "Attendance Status: Present"));
            }

            if (preg.glbObj.att_stat_lst.get(i).toString().equals("-1")) {
                data.add(new Data_New_Brainy_Student("Name: " + preg.glbObj.new_usrname_lst.get(i).toString(), "Class: " + preg.glbObj.new_studsec_lst.get(i).toString(),
                        "Roll No: " + preg.glbObj.new_roll_lst.get(i).toString(), "Attendance Status: Pending"));
            }


        }

        return data;
    }

    class AsyncTaskPreload extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... arg0) {
            android.os.Process.setThreadPriority(9);
            // Only the first joined batch and its course type are used. With no batches, the task
            // fails before any server call.
            if (preg.glbObj.batchid_lst.size() > 0) {
                preg.glbObj.active_batchid = preg.glbObj.batchid_lst.get(0).toString();
                preg.glbObj.c_type = preg.glbObj.ctype_lst.get(0).toString();
            } else {
                preg.log.toastBox = true;
                preg.log.toastMsg = "You Have Not Yet Joined Any Subject";
                return "Error";
            }
            // The system date and time are set before the count query that follows.
            preg.set_system_date_and_time();
            try {
                preg.get_consol_class_count();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The count is only a flag. A code of 2 (no record) gives "0", 0 gives "1", and any
            // other code except 101 leaves the previous value.
            if (preg.log.error_code == 2) {
                preg.glbObj.console_class_count = "0";
            }

            // Unlike the other failures, this return stores no new toastMsg before the error
            // handler runs.
            if (preg.log.error_code == 101) {
                return "Error";
            }
            if (preg.log.error_code == 0) {
                preg.glbObj.console_class_count = "1";
            }
            try {
                preg.get_rollno_of_concernerd_sub_add_marks_teacher_1();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found";
                return "Error";
            }
            try {
                preg.get_usernames_from_userids_1();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found";
                return "Error";
            }
            // If no record exists yet, one is inserted, and the ID it generates becomes
            // con_attndid.
            if (preg.glbObj.console_class_count.equals("0")) {
                try {
                    preg.insert_into_tconsoleattendstattbl_brainy();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (preg.log.error_code == 101) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return "Error";
                }
                preg.glbObj.con_attndid = preg.dblib.autoIncr;
                // Each student starts as "-1", which fill_with_data shows as Pending. For example,
                // 30 students give 30 entries.
                preg.glbObj.att_stat_lst.clear();
                for (int i = 0; i < preg.glbObj.new_studi_lst.size(); i++) {
                    preg.glbObj.att_stat_lst.add("-1");
                }
            }
            // After the insert branch the flag is still "0", so at most one of these two branches
            // runs.
            if (preg.glbObj.console_class_count.equals("1")) {
                try {
                    preg.get_status_from_tconsoleattendancetbl();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (preg.log.error_code == 101) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return "Error";
                }
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            // Rows are built only after a full success, so a partial load never reaches the
            // adapter.
            if (result.equalsIgnoreCase("Success")) {
                List<Data_New_Brainy_Student> data = fill_with_data();
                System.out.println("recived data-============" + data);
                Recycler_View_New_Brainy_Student adapter = new Recycler_View_New_Brainy_Student(data, getApplicationContext());
                recyclerView.setAdapter(adapter);
            } else if (result.equalsIgnoreCase("Error")) {
                preg.error.handleError(New_Brainy_Student_List.this);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Brainy_Student_List.this, "Please Wait", "loading.. ");
        }
    }
}
