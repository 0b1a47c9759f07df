/*
 * Shows a teacher the tasks assigned to them as a scrolling list, loaded from a server through the
 * shared library instance taken from Login. onCreate checks connectivity and starts
 * AsyncTaskMyTask, whose background step runs loaddata to fetch several sets of data in sequence
 * into lists on preg.glbObj. Each fetch reports failure through the static error_code on the
 * library's log, which loaddata reads after every call. On success, onPostExecute turns those
 * lists into rows with fill_with_data and attaches the adapter.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class NewViewMyAssignedTask extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The field initializer already copied Login.preg, but it is read again here; if either is
        // null, restart1(0) schedules a relaunch through SplashScreen and ends the process.
        preg = Login.preg;
        if (preg == null || Login.preg == null) {
            restart1(0);
        }
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new_view_my_assigned_task);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Only warns: the load below still starts when offline, and the error_code checks in
        // loaddata handle the failed requests.
        WifiCheck();
        recyclerView = (RecyclerView) findViewById(R.id.newontask);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // Rows fade in and out over one second (1000 ms) each.
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);
        AsyncTaskMyTask ag = new AsyncTaskMyTask();
        ag.execute();

    }


    /**
     * Schedules SplashScreen on the wall-clock alarm for now plus waitTime, then kills the process
     * with System.exit, so the alarm is what brings the app back; for example, restart1(0)
     * relaunches almost at once in a fresh process with a new task stack.
     */
    public void restart1(int waitTime) {
//wait for waitTime milli seconds
//then restarts the app through SplashScreen.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent i = new Intent(this, SplashScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + waitTime, pi);
        System.exit(2);
    }


    /**
     * Builds one row per entry of assigned_taskid_lst, reading the other five lists at the same
     * index, so each must hold at least that many entries in matching order; with no task ids the
     * result is an empty list.
     */
    public List<Data_View_My_Assigned_Task> fill_with_data() {

        List<Data_View_My_Assigned_Task> data = new ArrayList<>();
        for (int i = 0; i < (preg.glbObj.assigned_taskid_lst.size()); i++) {
            data.add(new Data_View_My_Assigned_Task("Task Info:" + (preg.glbObj.task_info_lst.get(i)).toString(), "From Role:" + (preg.glbObj.assigned_taskfrom_lst.get(i)).toString(), "Task From:" + (preg.glbObj.user_name_lst.get(i)).toString(), "Task Date:" + (preg.glbObj.assigned_taskdate_lst.get(i)).toString(), "Task Due Date" + (preg.glbObj.assigned_taskduedate_lst.get(i)).toString()));

        }

        return data;
    }


    public void WifiCheck() {

        // When offline, isOnline shows a toast and this method then also shows a dialog, so the
        // user sees both.
        boolean result = isOnline();
        System.out.println("is online--->" + result);
        if (!result) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");

            // The OK button only closes the dialog.
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();

        }

    }

    /**
     * Treats the device as online only when an active network exists and reports both connected
     * and available; a null NetworkInfo means no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }

        Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }


    @Override
    public void onBackPressed() {
        // Set before leaving so the app-wide log knows this exit is a navigation; the back press
        // opens prewelcome in a cleared task instead of returning to a previous screen.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent intent = new Intent(NewViewMyAssignedTask.this, prewelcome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the one caused by the screen change in onBackPressed.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Runs on the AsyncTask worker thread and calls the four server fetches in a fixed order,
     * stopping at the first check that fails so later fetches do not run. An IOException is only
     * printed; the outcome is decided by error_code read after each call.
     */
    public String loaddata() {
        preg.glbObj.task_to = "teacher";
        try {
            preg.get_all_assigned_taskid();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 101 is treated as the server being unreachable; only toastBox and toastMsg are set here,
        // so no toast is shown from this method.
        if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
            TrueGuideAcademicTeacherLib.log.toastBox = true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
            return "Error";
        }
        try {
            preg.get_my_assigned_tasks_teacher();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
            TrueGuideAcademicTeacherLib.log.toastBox = true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
            return "Error";
        }
        // Code 2 after this fetch means the teacher has no assigned tasks, so the chain ends
        // before the detail fetches.
        if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
            TrueGuideAcademicTeacherLib.log.toastMsg = "NO assigned tasks found";
            // runs on a background thread, so the toast is posted to the UI thread
            final String noTaskMsg = TrueGuideAcademicTeacherLib.log.toastMsg;
            runOnUiThread(() -> Toast.makeText(preg, noTaskMsg, Toast.LENGTH_SHORT).show());
            return "Error";
        }

        try {
            preg.get_task_details_from_taskids();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
            TrueGuideAcademicTeacherLib.log.toastBox = true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
            return "Error";
        }
        // Any other non-zero code is shown as its number, for example error_code 5 gives the
        // message "Error Code :5".
        if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
            TrueGuideAcademicTeacherLib.log.toastMsg = "Error Code :" + TrueGuideAcademicTeacherLib.log.error_code;
            final String taskErrorMsg = TrueGuideAcademicTeacherLib.log.toastMsg;
            runOnUiThread(() -> Toast.makeText(preg, taskErrorMsg, Toast.LENGTH_SHORT).show());
            return "Error";
        }

        try {
            preg.get_personal_details_from_userids();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
            TrueGuideAcademicTeacherLib.log.toastBox = true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
            return "Error";
        }
        // The same check as for the task details, applied after the user details fetch; only a
        // zero code reaches "Success".
        if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
            TrueGuideAcademicTeacherLib.log.toastMsg = "Error Code :" + TrueGuideAcademicTeacherLib.log.error_code;
            final String userErrorMsg = TrueGuideAcademicTeacherLib.log.toastMsg;
            runOnUiThread(() -> Toast.makeText(preg, userErrorMsg, Toast.LENGTH_SHORT).show());
            return "Error";
        }

        return "Success";
    }

    /**
     * Runs loaddata off the UI thread while a progress dialog blocks the screen.
     */
    class AsyncTaskMyTask extends AsyncTask<String, String, String> {
        ProgressDialog pd;

        //Before the Background Task starts
        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(NewViewMyAssignedTask.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives priority 9, slightly above a plain
            // background thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            return loaddata();
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so the dialog is dismissed and the adapter set here safely
            // after loaddata returns.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            TrueGuideAcademicTeacherLib.log.async_on = false;
            // Any result other than "Success" leaves the list without an adapter, so it stays
            // empty.
            if (result.equalsIgnoreCase("Success")) {
                List<Data_View_My_Assigned_Task> data = fill_with_data();
                Recycler_View_My_Assigned_Task_Adapetr adapter = new Recycler_View_My_Assigned_Task_Adapetr(data, getApplication());
                recyclerView.setAdapter(adapter);
            }

        }

    }

}
