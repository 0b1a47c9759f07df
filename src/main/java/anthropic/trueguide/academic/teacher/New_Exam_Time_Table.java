/*
 * Shows one exam's timetable entry for the teacher's currently selected class or section and
 * subject, taking all state from the shared library object kept in Login.preg. On creation the
 * screen checks that state and connectivity, fills the header labels, then starts a background
 * task that asks the library to load exam details. When that task succeeds, fill_with_data turns
 * the first loaded date and start and end times into a single row for the RecyclerView adapter.
 * Leaving the screen, by Back or by a restart, raises the library's dont_disconnect flag, while
 * pausing calls the library's disconnect_connection.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Exam_Time_Table extends AppCompatActivity {
    ImageView img;
    TextView tx,noti;
    TextView txt1,txt2,txt3,txt4;
    RecyclerView recyclerView;
    View view;
    /**
     * Shared session object; onCreate reads it from Login.preg again, and all labels and exam data
     * below come from its glbObj fields.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    int backpress=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg = Login.preg;

        // With no session the process is restarted via the splash screen; restart1 ends in
        // System.exit, so the code below never runs with a null preg.
        if(preg == null || Login.preg == null)
            restart1(0);

        // Cleared on entry here; restart1 and onBackPressed raise it again before leaving this
        // screen.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__exam__time__table);
        // Only warns the user; the exam fetch below still starts when offline and then fails
        // through the library's error code.
        WifiCheck();

        noti = (TextView)findViewById(R.id.badge_notification_1);
        noti = (TextView) findViewById(R.id.badge_notification_1);
        TextView txt=(TextView)findViewById(R.id.listtxt);
        TextView txt_batch_name=(TextView)findViewById(R.id.listtxt2);
        TextView subjectsel_txt=(TextView)findViewById(R.id.subject);
        // Subtype "0" shows section ids and batch name, "1" shows class name and division; any
        // other value leaves the layout's default texts.
        if(preg.glbObj.subtypelst_cur.equals("0")) {
            txt.setText(preg.glbObj.SecIds_cur);
            txt_batch_name.setText(preg.glbObj.batch_name);
        }
        if(preg.glbObj.subtypelst_cur.equals("1")) {
            txt.setText(preg.glbObj.classname_cur);
            txt_batch_name.setText("Div:  " + preg.glbObj.division_cur);
        }
        subjectsel_txt.setText(preg.glbObj.sel_subname_cur);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.newexamtbl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // the chosen exam's details, then its row
        new Async_get_exam_schedule_details().execute();
        // Rows fade in and out over 1000 ms each when the adapter's items change.
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);
    }
    /**
     * Schedules SplashScreen through AlarmManager at now plus delay milliseconds (0 means at
     * once), then kills the process; the new-task and clear-task flags make the relaunch start
     * from an empty stack.
     */
    public void restart1(int delay) {
        TrueGuideAcademicTeacherLib.log.dont_disconnect =true;

        Intent i = new Intent(this, SplashScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);

        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);

        System.exit(2);
    }

    /**
     * Takes a View so it can act as a click handler; it opens the Notification screen.
     */
    public void callNotify(View v)
    {
        Intent i= new Intent(getApplicationContext(),Notification.class);
        startActivity(i);
    }

    /**
     * Runs the library fetch off the UI thread, returning "Error" or "Success" for onPostExecute
     * to act on, with the progress dialog open meanwhile.
     */
    class Async_get_exam_schedule_details extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {

            try {

                // An IOException is only printed; the result is still decided by the library's
                // error_code below.
                preg.get_all_exam_details_for_stat_one();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Error code 101 is the one case that sets its own toast text; any other nonzero code
            // returns "Error" and shows whatever toastMsg already holds.
            if (preg.log.error_code == 101) {
                //unable to reach server. Netwrok error..
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }

            //Check for rror
            if (preg.log.error_code != 0)
                return "Error";

            return "Success";

        }

        @Override
        protected void onPostExecute(String s) {

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();


            // Cleared whatever the result, once the dialog is gone.
            preg.log.async_on = false;

            if (s.equalsIgnoreCase("Error"))
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            else if (s.equalsIgnoreCase("Success"))
            {
                List<Data_Exam_TT> data_fill = fill_with_data();

                Recycler_View_Exam_TT_Adapter adapter = new Recycler_View_Exam_TT_Adapter(data_fill, getApplication());
                recyclerView.setAdapter(adapter);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = progressDialog.show(New_Exam_Time_Table.this, "Fetching Exam Details", "loading.. ");
        }
    }

    /**
     * Expects at least one entry in examdate_eme, examstime_eme and exametime_eme and uses only
     * index 0. Times are parsed as 24-hour "HH:mm:ss" and shown as 12-hour, so "14:30:00" becomes
     * "02:30 PM".
     */
    public List<Data_Exam_TT> fill_with_data()
    {
        List<Data_Exam_TT> event3=new ArrayList<>();

        Date tt_start=null,tt_end=null;
        // No Locale is given, so the AM/PM marker follows the device's default locale.
        SimpleDateFormat sdf_sub = new SimpleDateFormat("hh:mm a");

        try {
            tt_start = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(preg.glbObj.examstime_eme.get(0).toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            tt_end = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(preg.glbObj.exametime_eme.get(0).toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        event3.add(new Data_Exam_TT("Exam Name:"+preg.glbObj.examname_display,preg.glbObj.examdate_eme.get(0).toString(),sdf_sub.format(tt_start),sdf_sub.format(tt_end)));

        return event3;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does not call super; it opens New_Exam_Schedule on a cleared task, which removes this screen
     * from the stack.
     */
    @Override
    public void onBackPressed() {
        TrueGuideAcademicTeacherLib.log.dont_disconnect =true;

        Intent i = new Intent(this, New_Exam_Schedule.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
    /**
     * Adds a blocking dialog on top of the toast that isOnline already shows; the OK button only
     * closes it.
     */
    public void WifiCheck()
    {
        boolean val=isOnline();
        System.out.println("is online--->"+val);
        if(!val) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            android.app.AlertDialog dialog = builder.create();
            dialog.show();


        }
    }
    /**
     * Online means an active network that reports itself both connected and available; otherwise
     * it shows a toast and returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        Toast.makeText(this.getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Each pause asks the library to disconnect, whether the user is leaving or the screen is only
     * going to the background.
     */
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
