/*
 * Shows the roll list for the teacher's currently selected subject. onCreate fills the header from
 * the shared session object preg, checks connectivity, then starts AsyncTaskStudRollnos. Its
 * background step runs three lookups in order (student ids, roll numbers, then user names) and
 * stops at the first nonzero preg.log.error_code. onPostExecute then turns the three parallel
 * lists in preg.glbObj into Data_Stud_Roll rows for the RecyclerView. The preg.log flags
 * (async_on, dont_disconnect, error_code, toastMsg) are shared with the library and other screens,
 * and onPause disconnects every time the screen leaves the foreground.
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

public class New_Stud_Roll extends AppCompatActivity {

    /**
     * Copied from Login when the activity is constructed, and read again in onCreate, which
     * restarts the app when it is null.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ImageView img;
    TextView txt1, txt2, txt3, txt4, tx, noti;
    RecyclerView recyclerView;
    int backpress = 0;
    View view;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        preg = Login.preg;

        // Without a session there is nothing to load, so restart1(0) schedules the splash screen
        // right away and exits the process; the code below relies on preg being set.
        if (preg == null || Login.preg == null) {

            restart1(0);
        }

        // Lowered here; onBackPressed and restart1 raise it again before leaving this screen.
        preg.log.dont_disconnect = false;


        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__stud__roll);

        WifiCheck();

        noti = (TextView) findViewById(R.id.badge_notification_1);
        recyclerView = (RecyclerView) findViewById(R.id.newstudroll);


        TextView head = (TextView) findViewById(R.id.listtxt);
        TextView head2 = (TextView) findViewById(R.id.listtxt2);
        TextView head3 = (TextView) findViewById(R.id.subject);

        // subtypelst_cur picks the header. "0" shows the section id and batch name, and "1" shows
        // the class name and "Div:  " plus the division; any other value leaves the layout's own
        // text.
        if (preg.glbObj.subtypelst_cur.equals("0"))
        {
            head.setText(preg.glbObj.SecIds_cur);
            head2.setText(preg.glbObj.batch_name);
        }

        if(preg.glbObj.subtypelst_cur.equals("1"))
        {
            head.setText(preg.glbObj.classname_cur);
            head2.setText("Div:  "+preg.glbObj.division_cur);
        }

        head3.setText(preg.glbObj.sel_subname_cur);

        noti = (TextView) findViewById(R.id.badge_notification_1);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Rows animate in and out over 1000 ms each when the adapter adds or removes them.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        // async_on marks a load in progress until onPostExecute clears it, and error_code starts
        // at 0 so the checks in doInBackground see only codes set by this load.
        preg.log.async_on = true;
        preg.log.error_code = 0;
        new AsyncTaskStudRollnos().execute();

    }

    /**
     * Runs the three lookups off the UI thread and reports "Error", "ErrorBtn" or "Success" to
     * onPostExecute.
     */
    class AsyncTaskStudRollnos extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Modal spinner that stays up until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(New_Stud_Roll.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... lstImage) {

            // A nice value of 9 puts this thread slightly above the standard background level of
            // 10 but below the UI thread.
            android.os.Process.setThreadPriority(9);


            // An IOException is only printed; the outcome is judged from error_code afterwards.
            try {
                preg.get_studid_of_concernerd_sub_add_marks_teacher();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 101 means the server could not be reached, and 2 means the subject has no students,
            // which yields "ErrorBtn". Any other nonzero code returns "Error" without setting a
            // new toastMsg, so the previous message is shown.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Student Found, Please Contact Ur Principal!!!";
                return "ErrorBtn";
            } else if(preg.log.error_code != 0)
            {
               return  "Error";
            }

            System.out.println("STUDID subject-------------->" + preg.glbObj.StudIds1_marks);

            // Runs only after the student ids have loaded; the same 101 and nonzero checks follow,
            // with no special case for 2.
            try {
                preg.get_rollno_of_concernerd_sub_add_marks_teacher();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if(preg.log.error_code != 0)
            {
                return  "Error";
            }

            System.out.println("Final Roll No-------------->" + preg.glbObj.rollnolist_marks);

            preg.glbObj.db_nfromuid_lst = preg.glbObj.stud_usrid_lst_attndnce;

            try {
                preg.get_usernames_from_userids();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Here code 2 means no user names were found, and it is reported as a plain "Error".
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else  if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found";
                return "Error";
            }else  if(preg.log.error_code != 0)
            {
                return  "Error";
            }



            return "Success";
        }


        //after completion of task

        protected void onPostExecute(String result) {
            // The dialog is dismissed and async_on cleared before any result branch, so both
            // happen on failure too.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;

            // Error and ErrorBtn are handled alike, with a short toast of preg.log.toastMsg that
            // uses preg as the Context.
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();

            } else if (result.equalsIgnoreCase("ErrorBtn")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();

            } else if (result.equalsIgnoreCase("Success")) {


                // Only a Success result builds rows; on failure the list stays without an adapter.
                List<Data_Stud_Roll> data = fill_with_data();

                Recycler_View_Stud_Roll recycler_view_personality = new Recycler_View_Stud_Roll(data, getApplication());
                recyclerView.setAdapter(recycler_view_personality);


            }

        }

    }

    // Schedules a relaunch of the splash screen and exits the process

    public void restart1(int myint) {

        // dont_disconnect is raised before exiting whenever a session exists.
        if (preg != null) {
            preg.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The RTC alarm fires myint ms from now, so restart1(0) relaunches SplashScreen in a
        // fresh, cleared task at once, while System.exit(2) ends this process.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + myint, mPendingIntent);
        System.exit(2);
    }


    /**
     * Builds one row per student id. Index i of usrname_lst and rollnolist_marks must belong to
     * the same student, and both lists must be at least as long as StudIds1_marks or get throws.
     * With three ids, three rows are built, each reading "Name:" plus a name and "Roll No:" plus a
     * roll number.
     */
    public List<Data_Stud_Roll> fill_with_data() {

        List<Data_Stud_Roll> data = new ArrayList<>();

        for (int i = 0; i < preg.glbObj.StudIds1_marks.size(); i++) {


            data.add(new Data_Stud_Roll("Name:" + preg.glbObj.usrname_lst.get(i).toString(), "Roll No:" + preg.glbObj.rollnolist_marks.get(i).toString()));

        }
        return data;
    }

    /**
     * Opens the Notification screen on top of this one.
     */
    public void callNotify(View view){

        startActivity(new Intent(getApplicationContext(),Notification.class));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Every pause closes the library connection, including when leaving through onBackPressed.
     */
    protected void onPause() {
        System.out.println("Activity paused");
        preg.log.disconnect_connection();

        super.onPause();
    }

    protected void onResume() {

        super.onResume();

    }


    ///back press button

    public void onBackPressed() {

        // Goes to New_Perf_Subject in a new, cleared task with dont_disconnect raised, instead of
        // returning through the back stack.
        preg.log.dont_disconnect = true;
        Intent mStartActivity = new Intent(this, New_Perf_Subject.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
    }

    /**
     * Only warns: the load in onCreate starts whether or not a network is found. When offline, the
     * user sees isOnline's toast and then this dialog, whose OK button just closes it.
     */
    public void WifiCheck() {
        boolean online = isOnline();
        System.out.println("is online--->" + online);

        if (!online) {
            AlertDialog.Builder builder = new AlertDialog.Builder(New_Stud_Roll.this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();


        }


    }

    /**
     * Reports offline when there is no active network, or when it is not connected or not
     * available, and shows its own long toast in that case.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = true;
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if ((activeNetwork == null) || !activeNetwork.isConnected() || !activeNetwork.isAvailable()) {
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
            isConnected = false;
        }
        return isConnected;
    }

}
