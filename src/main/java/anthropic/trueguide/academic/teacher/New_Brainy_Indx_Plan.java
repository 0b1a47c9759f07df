/*
 * Shows a teacher's syllabus tasks as a list, each row carrying a date and a status level from 0
 * to 5 with a matching star icon. The shared session object from Login holds everything:
 * AsyncTaskPreload makes three server calls in a fixed order that fill its parallel lists. On
 * success, fill_with_data turns those lists into rows for the RecyclerView adapter. A toolbar
 * button opens a one-item dialog that leads to New_Syllabus_Planner, and Back returns to
 * New_Brainy_Student_List. Before each navigation the code sets dont_disconnect to true, and
 * onCreate sets it back to false.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Brainy_Indx_Plan extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * This is the shared session whose glbObj lists, log flags and error handler every method and
     * task here reads and writes, so one screen's loads overwrite what another screen left there.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    Button btn;
    public TextView rolltxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // It is read again at creation time. If it is null, restart1 ends the process through
        // System.exit and never returns, so the lines below never run with a null session.
        preg = Login.preg;
        if (preg == null) {
            restart1(0);
        }
        preg.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__brainy__indx__plan);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        recyclerView = findViewById(R.id.newexamtbl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        btn = (Button) findViewById(R.id.task);
        // Rows fade in and out over 1000 ms when the adapter adds or removes them.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);

        btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The item array is rebuilt on each click, so the dialog always has exactly one
                // entry, "Add Task", and which == 0 is that entry.
                get_buider_strings_with_study_material_stats();
                System.out.println("char sequences=============" + preg.glbObj.buider_Strings);
                AlertDialog.Builder builder = new AlertDialog.Builder(New_Brainy_Indx_Plan.this);
                builder.setTitle("Click here for");
                builder.setItems(preg.glbObj.buider_Strings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            preg.log.dont_disconnect = true;
                            Intent intent = new Intent(New_Brainy_Indx_Plan.this, New_Syllabus_Planner.class);
                            // NEW_TASK with CLEAR_TASK removes every activity in the current task,
                            // so the planner starts as the only screen in it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        // The list is loaded once per creation. The adapter is set only when the task's
        // onPostExecute runs on the UI thread.
        new AsyncTaskPreload().execute();
    }

    /**
     * Schedules SplashScreen to start delay milliseconds from now and then kills the process, so
     * nothing after a call to this method runs.
     */
    public void restart1(int delay) {
        if (preg != null) {
            preg.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with no flags. The PendingIntent must be created before exit, because the
        // alarm holds it after this process is gone.
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time, so a delay of 0 makes the alarm due at once.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);
        System.exit(2);
    }

    /**
     * Walks the parallel session lists by one shared index j, bounded by sylauto_lst.
     * syll_status_lst, index_text_lst and syll_date_lst must each be at least that long. For
     * example, status "3" gives "Status:-- Level III" with the three_star icon, and status "0"
     * gives icon 0.
     */
    public List<Data_Brainy_indx_plan> fill_with_data() {
        List<Data_Brainy_indx_plan> data = new ArrayList<>();
        for (int j = 0; j < preg.glbObj.sylauto_lst.size(); j++) {
            // The six checks compare against distinct strings, so at most one matches. A status
            // outside "0" to "5" adds no row, and the list can end up shorter than sylauto_lst.
            if (preg.glbObj.syll_status_lst.get(j).toString().equals("0")) {
                data.add(new Data_Brainy_indx_plan("Task:--" + preg.glbObj.index_text_lst.get(j).toString(), "Date:--" + preg.glbObj.syll_date_lst.get(j).toString(),
                        "Status:-- Assigned/Incomplete", 0));
            }
            if (preg.glbObj.syll_status_lst.get(j).toString().equals("1")) {
                data.add(new Data_Brainy_indx_plan("Task:--" + preg.glbObj.index_text_lst.get(j).toString(), "Date:--" + preg.glbObj.syll_date_lst.get(j).toString(),
                        "Status:-- Level I", R.drawable.one_star));
            }

            if (preg.glbObj.syll_status_lst.get(j).toString().equals("2")) {
                data.add(new Data_Brainy_indx_plan("Task:--" + preg.glbObj.index_text_lst.get(j).toString(), "Date:--" + preg.glbObj.syll_date_lst.get(j).toString(),
                        "Status:-- Level II", R.drawable.two_star));
            }

            if (preg.glbObj.syll_status_lst.get(j).toString().equals("3")) {
                data.add(new Data_Brainy_indx_plan("Task:--" + preg.glbObj.index_text_lst.get(j).toString(), "Date:--" + preg.glbObj.syll_date_lst.get(j).toString(),
                        "Status:-- Level III", R.drawable.three_star));
            }

            if (preg.glbObj.syll_status_lst.get(j).toString().equals("4")) {
                data.add(new Data_Brainy_indx_plan("Task:--" + preg.glbObj.index_text_lst.get(j).toString(), "Date:--" + preg.glbObj.syll_date_lst.get(j).toString(),
                        "Status:-- Level IV", R.drawable.four_star));
            }

            if (preg.glbObj.syll_status_lst.get(j).toString().equals("5")) {
                data.add(new Data_Brainy_indx_plan("Task:--" + preg.glbObj.index_text_lst.get(j).toString(), "Date:--" + preg.glbObj.syll_date_lst.get(j).toString(),
                        "Status:-- Level V", R.drawable.five_star));
            }

        }
        return data;
    }

    @Override
    public void onBackPressed() {
        // Back opens the student list as the only screen in a new task rather than popping the
        // back stack.
        preg.log.dont_disconnect = true;
        Intent intent = new Intent(New_Brainy_Indx_Plan.this, New_Brainy_Student_List.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // The connection is closed on every pause, including the one caused by navigating away.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Stores the dialog labels in the session, where the click handler reads them back as the
     * dialog's items.
     */
    public void get_buider_strings_with_study_material_stats() {
        CharSequence[] char_buider = new CharSequence[]{"Add Task"};
        preg.glbObj.buider_Strings = char_buider;
    }

    /**
     * Fetches the syllabus bind details. On success it opens Generate_Syllabus_Report; otherwise
     * it hands the stored message to the error handler.
     */
    class AsyncTaskgeneratereport extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... arg0) {
            // Positive values are lower priority than the default, so this work yields to the UI
            // thread.
            android.os.Process.setThreadPriority(9);
            try {
                preg.get_details_tsyllabusbindtbl();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The IOException is only printed, so the outcome is judged solely from error_code.
            // 101 means the server could not be reached, 2 means no data, and any other code
            // counts as success.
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
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The busy flag is cleared on both outcomes, after the progress dialog is dismissed.
            preg.log.async_on = false;
            if (result.equalsIgnoreCase("Success")) {
                preg.log.dont_disconnect = true;
                Intent intent = new Intent(New_Brainy_Indx_Plan.this, Generate_Syllabus_Report.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if (result.equalsIgnoreCase("Error")) {
                preg.error.handleError(New_Brainy_Indx_Plan.this);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Brainy_Indx_Plan.this, "Please Wait", "loading.. ");
        }
    }

    class AsyncTaskPreload extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... arg0) {
            android.os.Process.setThreadPriority(9);
            // The query date is set to the current system date before any call that may use it.
            preg.glbObj.date = preg.glbObj.sysDate;
            try {
                // The three calls run in order. Each is checked before the next starts, so the
                // first failure returns "Error" and skips the rest.
                preg.get_all_binded_indexes();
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
                preg.get_all_binded_subindexes();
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
                preg.get_index_text_from_index();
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
            // On reaching here, index_text_lst holds the task texts that fill_with_data shows.
            System.out.println("Topics============"+preg.glbObj.index_text_lst);
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            if (result.equalsIgnoreCase("Success")) {
                // Runs on the UI thread, so rows can be built from the session lists and handed to
                // a new adapter here.
                List<Data_Brainy_indx_plan> data = fill_with_data();
                System.out.println("recived data-============" + data);
                Recycler_View_Brainy_Indx_Plan adapter = new Recycler_View_Brainy_Indx_Plan(data, getApplicationContext());
                recyclerView.setAdapter(adapter);
            } else if (result.equalsIgnoreCase("Error")) {
                // The error handler gets this activity so it can show the toastMsg stored by
                // doInBackground.
                preg.error.handleError(New_Brainy_Indx_Plan.this);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Brainy_Indx_Plan.this, "Please Wait", "loading.. ");
        }
    }
}
