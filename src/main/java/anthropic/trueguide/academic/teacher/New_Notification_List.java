/*
 * Shows the teacher's notifications in a RecyclerView, built from parallel lists held on the
 * shared preg object. The onCreate method picks a source from glbObj.from and glbObj.noti_from.
 * The main-screen path queries stored notifications synchronously and copies the db_* lists. The
 * date-wise path runs Async_get_datewise_notifications, which fetches over the network and copies
 * nid_lst, nfromlst, ntype_lst and ninfo_lst into the same data list in onPostExecute.
 * preg.log.dont_disconnect is set true before each switch to another activity, and onPause calls
 * preg.log.disconnect_connection().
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
import android.view.View;
import android.widget.Button;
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

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

public class New_Notification_List extends AppCompatActivity {

    /**
     * Taken from Login.preg when the activity is constructed and read again at the start of
     * onCreate.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    Button viewbtn;
    TextView noti, tx, txt1, txt2, txt3;
    RecyclerView recyclerView;
    Recycler_View_Notification_List_Adapter adapter;
    ImageView img;
    View view;
    /**
     * Passed to the adapter, and both fill methods append to it; nothing here clears it.
     */
    List<Data_Notification_List> data = new ArrayList<>();
    int backpress = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {


        preg = Login.preg;
        {
            // restart1 ends the process, so when preg is null the dereferences below are never
            // reached.
            if (preg == null) {
                restart1(0);
            }
            if (Login.preg == null) {
                restart1(0);
            }
        }


        // Cleared on entry and set back to true only just before this class starts another
        // activity or restarts.
        preg.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__notification__list);


        viewbtn = (Button) findViewById(R.id.viewbtn);
        WifiCheck();
        viewbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later read by onBackPressed to decide which screen Back returns to.
                preg.glbObj.noti_from = "dates";
                preg.log.dont_disconnect = true;
                Intent i = new Intent(New_Notification_List.this, Dates_For_Notification.class);
                // NEW_TASK together with CLEAR_TASK leaves the started activity as the only one in
                // a fresh task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.newnotilist);
        // The adapter is created over the still-empty list, which is filled below or when the
        // background task finishes.
        adapter = new Recycler_View_Notification_List_Adapter(data, getApplication());

        System.out.println("get data from db");

        // This path runs the query directly on the main thread before the list is shown.
        if (preg.glbObj.from.equals("main_screen") || preg.glbObj.noti_from.equals("main")) {

            preg.get_todays_notifications_from_db_less_than_latest_epoch();

            if (preg.glbObj.db_nid_lst.size() > 0) {
                fill_with_db_data();
            }
            // An empty result is not an error, so any error code left from the query is reset.
            if (preg.glbObj.db_nid_lst.size() == 0) {
                preg.log.error_code = 0;
            }

        }


        // This check is independent of the one above, so if neither matches the list stays empty.
        if (preg.glbObj.from.equals("datewise_screen")) {

            // async_on stays true until onPostExecute clears it, and error_code is reset so the
            // background checks see only this run's result.
            preg.log.async_on = true;
            preg.log.error_code = 0;
            new Async_get_datewise_notifications(New_Notification_List.this).execute();

        }


        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Add and remove animations each last 1000 ms.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
    }

    /**
     * Schedules SplashScreen through AlarmManager at the current time plus sec milliseconds and
     * then exits with status 2, so with sec = 0 the splash screen is due at once. dont_disconnect
     * is set first when preg exists.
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
     * Index i walks db_nid_lst, and the from, type and info lists are read at the same index, so
     * each must be at least as long as db_nid_lst. Rows are appended after any that are already
     * there.
     */
    public List<Data_Notification_List> fill_with_db_data() {

        System.out.println("nid list===================" + preg.glbObj.db_nid_lst);

        for (int i = 0; i < preg.glbObj.db_nid_lst.size(); i++) {
            Data_Notification_List current = new Data_Notification_List(
                    preg.glbObj.db_nfrom_lst.get(i).toString(),
                    preg.glbObj.db_ntype_lst.get(i).toString(), preg.glbObj.db_ninfo_lst.get(i).toString());

            data.add(current);
        }
        return data;
    }

    /**
     * Same pattern as fill_with_db_data, but over nid_lst and the nfromlst, ntype_lst and
     * ninfo_lst lists filled by the date-wise fetch.
     */
    public List<Data_Notification_List> fill_with_db_data_notification() {

        System.out.println("nid list===================" + preg.glbObj.nid_lst);

        for (int i = 0; i < preg.glbObj.nid_lst.size(); i++) {
            Data_Notification_List current = new Data_Notification_List(
                    preg.glbObj.nfromlst.get(i).toString(),
                    preg.glbObj.ntype_lst.get(i).toString(), preg.glbObj.ninfo_lst.get(i).toString());
            System.out.println("nfrom=========" + preg.glbObj.nfromlst);
            System.out.println("ntype=========" + preg.glbObj.ntype_lst);
            System.out.println("info=========" + preg.glbObj.ninfo_lst);
            data.add(current);
        }
        return data;
    }


    public void WifiCheck() {

        // isOnline shows its own toast, so when offline the user sees both that toast and this
        // dialog.
        boolean online1 = isOnline();
        System.out.println("is online--->" + online1);
        if (!online1) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(New_Notification_List.this);
            builder1.setTitle("Information");
            builder1.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder1.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        // The OK button only closes the dialog.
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
        // No active network, or one that is not connected or not available, counts as offline.
        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the pause caused by starting another activity.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // Back follows noti_from. If it is neither "dates" nor "main", pressing Back does nothing,
        // because super.onBackPressed() is never called.
        if (preg.glbObj.noti_from.equals("dates")) {
            preg.log.dont_disconnect = true;
            Intent i = new Intent(this, Dates_For_Notification.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }

        if (preg.glbObj.noti_from.equals("main")) {
            preg.log.dont_disconnect = true;

            Intent i = new Intent(this, New_Welcome_Activity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }

    }

    /**
     * Loads date-wise notifications off the main thread behind a progress dialog that cannot be
     * cancelled.
     */
    class Async_get_datewise_notifications extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        public Async_get_datewise_notifications(New_Notification_List activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }


        @Override
        protected String doInBackground(String... params) {
            // The sum is 10 + (-1) = 9, slightly more favorable than plain background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
                    + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // IOExceptions are only printed; success or failure is decided afterward by
            // preg.log.error_code.
            try {
                preg.get_datewise_notifications();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            try {
                preg.get_all_latest_notification_details();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Error codes are mapped to messages: 101 means no internet, 2 means no data, and any
            // other non-zero code gives a generic message with the code, for example 5 gives
            // "Something went wrong:5".
            if (preg.log.error_code == 101) {

                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection";
                return "Error";
            } else if (preg.log.error_code == 2) {

                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found:" + preg.log.error_code;
                return "Error";
            } else if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something went wrong:" + preg.log.error_code;
                return "Error";
            } else {

                return "Success";
            }


        }


        @Override
        protected void onPostExecute(String result) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared before the result is checked, so it is also cleared on error.
            preg.log.async_on = false;

            if (result.equalsIgnoreCase("Error")) {

                // preg is passed as the Context for the toast.
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }

            if (result.equalsIgnoreCase("Success")) {
                if (preg.glbObj.nid_lst.size() > 0) {
                    fill_with_db_data_notification();
                }

                if (preg.glbObj.nid_lst.size() == 0) {
                    preg.log.error_code = 0;
                }

                // Setting the adapter again makes the list show the rows just appended.
                recyclerView.setAdapter(adapter);

            }


        }

        @Override
        protected void onPreExecute() {

            String msgBox = "";
            // A non-empty busyMsg from the shared log takes priority over the default text.
            if (!preg.log.busyMsg.isEmpty()) {
                msgBox = preg.log.busyMsg;
            } else {
                msgBox = "Please wait , Fetching Data...";
            }

            if (progressDialog != null) {
                progressDialog.setMessage(msgBox);
                progressDialog.show();
            }
        }

    }
}
