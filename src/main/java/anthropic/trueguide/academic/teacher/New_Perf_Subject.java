/*
 * Lists the subjects taught by the current teacher for the student-performance feature. onCreate
 * fills two header texts according to subtypelst_cur and then starts AsyncTaskJoin. That task
 * fetches the teacher's subject ids and copies them into glbObj.oth_SubIds, then fetches the
 * subject names, and it stops at the first non-zero error code. On success, onPostExecute builds
 * one row per id from the subname list and attaches a new adapter.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Perf_Subject extends AppCompatActivity {

    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ;
    TextView noti, tx, txt1, txt2, txt3;
    RecyclerView recyclerView;
    View view;
    ImageView img;
    int backpress = 0;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {


        preg = Login.preg;
        {
            // restart1 exits the process, so a missing preg never reaches the code below.
            if (preg == null) {
                restart1(0);
            }
            if (Login.preg == null) {
                restart1(0);
            }
        }

        preg.glbObj.feature = "stude_pref_sub";
        // This overwrites the line above, so feature ends up as "stude_perf".
        preg.glbObj.feature = "stude_perf";
        preg.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__perf__subject);

        WifiCheck();
        noti = (TextView) findViewById(R.id.badge_notification_1);


        recyclerView = (RecyclerView) findViewById(R.id.newperfsub);
        TextView listtxt = (TextView) findViewById(R.id.listtxt);
        TextView listtxt2 = (TextView) findViewById(R.id.listtxt2);

        // When subtypelst_cur is "0", the header shows the section ids and the batch name. When it
        // is "1", it shows the class name and division. Any other value leaves the layout's text
        // as it is.
        if (preg.glbObj.subtypelst_cur.equals("0")) {
            listtxt.setText(preg.glbObj.SecIds_cur);
            listtxt2.setText(preg.glbObj.batch_name);
        }


        if (preg.glbObj.subtypelst_cur.equals("1")) {
            listtxt.setText(preg.glbObj.classname_cur);
            listtxt2.setText("Div:  " + preg.glbObj.division_cur);
        }


        // No adapter is attached here; onPostExecute attaches one only after a successful load.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);


        // Marks a background load as running and clears error_code so the task's checks see only
        // its own errors.
        preg.log.async_on = true;
        preg.log.error_code = 0;
        new AsyncTaskJoin().execute();
    }

    /**
     * Schedules SplashScreen through AlarmManager at the current time plus sec milliseconds and
     * then exits with status 2. dont_disconnect is set first when preg exists.
     */
    public void restart1(int sec) {
        if (preg != null) {
            preg.log.dont_disconnect = true;
        }

        Intent intent = new Intent(this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(
                this.getApplicationContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager) this
                .getSystemService(Context.ALARM_SERVICE);

        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + sec,
                pendingIntent);
        System.exit(2);
    }

    /**
     * Builds a new list on each call, with one row per entry in oth_SubIds. The name for each row
     * comes from subname at the same index, so subname must be at least as long as oth_SubIds.
     */
    public List<Data_Perf_Subject> fill_with_data() {


        List<Data_Perf_Subject> data = new ArrayList<>();

        for (int i = 0; i < preg.glbObj.oth_SubIds.size(); i++) {

            Data_Perf_Subject current = new Data_Perf_Subject(preg.glbObj.subname.get(i).toString());

            data.add(current);
        }
        return data;

    }

    /**
     * Starts Notification without task flags, so this activity stays beneath it.
     */
    public void callNotify(View view) {
        Intent i = new Intent(getApplicationContext(), Notification.class);
        startActivity(i);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item has no handling of its own and falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
        }


        return super.onOptionsItemSelected(item);
    }


    public void WifiCheck() {

        boolean online1 = isOnline();
        System.out.println("is online--->" + online1);
        if (!online1) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(New_Perf_Subject.this);
            builder1.setTitle("Information");
            builder1.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder1.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }

    }

    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // Back always returns to prewelcome as the only activity in a new task.
        preg.log.dont_disconnect = true;
        Intent i = new Intent(this, prewelcome.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Runs the two fetches in order off the main thread and signals the outcome by returning
     * "Error" or an empty string.
     */
    class AsyncTaskJoin extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;


        @Override
        protected String doInBackground(String... params) {

            try {
                preg.get_join_subid_teacher();
            } catch (IOException e) {
                e.printStackTrace();
            }


            // Code 101 sets a connection message. Any other non-zero code returns "Error" with no
            // message set here.
            if (preg.log.error_code == 101) {

                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }


            if (preg.log.error_code != 0) {

                return "Error";
            }


            // This is a plain reference assignment, so both fields name the same list. It happens
            // before the subject-name lookup runs.
            preg.glbObj.oth_SubIds = preg.glbObj.teacher_subid;
            System.out.println("preg.glbObj.oth_SubIds=========" + preg.glbObj.oth_SubIds);
            try {
                preg.get_subnames_from_subid_other();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (preg.log.error_code == 101) {

                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }


            if (preg.log.error_code != 0) {

                return "Error";
            }
            System.out.println("teacher subname" + preg.glbObj.subname);

            // Success is signalled by an empty string, because onPostExecute checks only for
            // "Error".
            return "";
        }


        @Override
        protected void onPostExecute(String result) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared before the result is checked, so it is also reset when the load fails.
            preg.log.async_on = false;

            // On an error result no list is built. Otherwise the list is built from oth_SubIds and
            // subname.
            if ("Error".equals(result)) {
                return;
            }
            List<Data_Perf_Subject> data = fill_with_data();
            Recycler_VIew_Perf_Subject adapter = new Recycler_VIew_Perf_Subject(data, getApplication());
            recyclerView.setAdapter(adapter);


        }

        @Override
        protected void onPreExecute() {

            // The dialog field stays null until this runs, so onPostExecute checks it for null
            // before dismissing it.
            progressDialog = ProgressDialog.show(New_Perf_Subject.this, "ProgressDialog",
                    "loading.. ");
        }
    }
}
