/*
 * Activity that lists the students of the teacher's selected class, section or division for the
 * chosen subject, one row each. onCreate reads the shared session object from Login.preg, fills
 * the header text, resets the three marks-entered lists and starts AsyncTaskLoadpredata. That task
 * builds a student query into preg.glbObj.tlvStr2 from the attendance type, subject type and
 * c_type flags and runs it. For exam status "2" or "3" it also loads the marks already entered. On
 * success, onPostExecute turns the roll-number and name lists on preg.glbObj into Data_Add_Marks
 * rows for the RecyclerView. All of this state lives on preg, and onPause closes its connection.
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
import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Add_Marks extends AppCompatActivity {
    ImageView img;
    View view;
    int backpress = 0;
    TextView tx, noti;
    RecyclerView recyclerView;
    TextView txt1, txt2, txt3, txt4;
    /**
     * Shared session object: glbObj holds the current selections and result lists, log holds the
     * connection flags and error code. It is taken from Login.preg when the activity is built and
     * read again in onCreate.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read the session again; if it is gone, restart1(0) arranges an immediate relaunch and
        // ends the process.
        preg = Login.preg;
        if (preg == null||Login.preg==null) {
            restart1(0);
        }
        // restart1 and onBackPressed set this flag to true before leaving; it is set back to false
        // once this screen is active.
        preg.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__add__marks);
        // Only warns the user when offline; the layout setup and the background load still go
        // ahead.
        WifiCheck();

        noti = (TextView) findViewById(R.id.badge_notification_1);
        recyclerView = (RecyclerView) findViewById(R.id.newmrks);
        TextView txt1 = (TextView) findViewById(R.id.listtxt);
        TextView txt2 = (TextView) findViewById(R.id.listtxt2);
        TextView txt3 = (TextView) findViewById(R.id.subject);
        // Subject type "0" shows the section id and batch name, and "1" shows the class name and
        // division. Any other value leaves the layout's own text in place.
        if (preg.glbObj.subtypelst_cur.equals("0")) {
            txt1.setText(preg.glbObj.SecIds_cur);
            txt2.setText(preg.glbObj.batch_name);
        }
        if (preg.glbObj.subtypelst_cur.equals("1")) {
            txt1.setText(preg.glbObj.classname_cur);
            txt2.setText("Div:  "+preg.glbObj.division_cur);
        }

        txt3.setText(preg.glbObj.sel_subname_cur);


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Rows added to or removed from the list animate over 1000 ms.
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);

        // New empty lists, so the already-entered marks for this screen are not mixed with earlier
        // ones; the task also clears the student-id list before it refills it.
        preg.glbObj.studids_marks_enterd_lst = new ArrayList<>();
        preg.glbObj.marks_obt_marks_enterd_lst=new ArrayList<>();
        preg.glbObj.teacherid_marks_enterd_lst=new ArrayList<>();

        // Marks a background load as running; onPostExecute sets it back to false whatever the
        // result.
        preg.log.async_on = true;
        new AsyncTaskLoadpredata().execute();


    }
    // Schedules a restart of the app from the splash screen after 'code' milliseconds and exits
    public void restart1(int code) {
        if (preg != null) {
            preg.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        // Request code 0 with no flags; the intent opens SplashScreen in a new, cleared task.
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager)this. getSystemService(Context.ALARM_SERVICE);
        // RTC counts in wall-clock milliseconds, so code 0 fires at once. System.exit(2) then ends
        // the process, and the alarm launches SplashScreen afresh.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis()+code, mPendingIntent);
        System.exit(2);

    }

    public void callNotify(View view){

        Intent inent=new Intent(getApplicationContext(),Notification.class);
        startActivity(inent);

    }


    /**
     * Builds one row per entry in rollnolist_marks, taking the name at the same index from
     * usrname_lst, so that list must be at least as long. Every row gets the fixed text
     * "Result:Fail". For example, three roll numbers give three rows.
     */
    public List<Data_Add_Marks> fill_with_data() {

        List<Data_Add_Marks> data = new ArrayList<>();


        for (int i = 0; i < preg.glbObj.rollnolist_marks.size(); i++) {
            data.add(new Data_Add_Marks(preg.glbObj.usrname_lst.get(i).toString(), "Roll No:"+preg.glbObj.rollnolist_marks.get(i).toString(),"Result:Fail"));
        }

        return data;


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Leaves through New_Exam_Schedule with NEW_TASK and CLEAR_TASK, which clears the existing
        // activities of the task, this one included.
        preg.log.dont_disconnect = true;
        Intent intent = new Intent(this, New_Exam_Schedule.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);


    }

    /**
     * isOnline already shows a toast when offline; this adds a dialog whose OK button only closes
     * it.
     */
    public void WifiCheck() {
        boolean isOnline = isOnline();
        System.out.println("is online--->" + isOnline);
        if (!isOnline) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Information");
            alert.setMessage("Internet Not Availaible,Please turn on your Data ");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();

        }


    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ninfo = cm.getActiveNetworkInfo();
        // Counts as offline when there is no active network, or it is not connected, or it is not
        // available.
        if (ninfo == null || !ninfo.isConnected() || !ninfo.isAvailable()) {
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();

            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");

        // Closes the session connection each time the activity is paused.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Loads the student list and any marks already entered off the UI thread. A progress dialog is
     * shown before the work and removed after it.
     */
    class AsyncTaskLoadpredata extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;

        @Override
        protected String doInBackground(String... params) {
            // Background priority (10) plus one step more favourable (-1) gives 9, slightly above
            // plain background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Attendance types "1" and "0" build the same queries. Subject type "0" filters on
            // secdesc = SecIds_cur, and "1" filters on subdiv = division_cur. c_type "0" selects
            // student status '1', and "1" selects status '7'. For example, subject type "1" with
            // c_type "1" gives subdiv = division_cur and status = '7'. With any other mix of
            // values, tlvStr2 keeps whatever it held before.
            if (preg.glbObj.attendence_type.equals("1")) {
                if (preg.glbObj.subtypelst_cur.equals("0")) {
                    if (preg.glbObj.c_type.equals("0")) {
                        preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='1' and tstudenttbl.usrid=tusertbl.usrid order by tusertbl.usrname";
                    }

                    if (preg.glbObj.c_type.equals("1")) {
                        preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='7' and tstudenttbl.usrid=tusertbl.usrid order by tusertbl.usrname";

                    }
                }
                if (preg.glbObj.subtypelst_cur.equals("1")) {
                    if (preg.glbObj.c_type.equals("0")) {
                        preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and subdiv='" + preg.glbObj.division_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='1' and tstudenttbl.usrid=tusertbl.usrid  order by tusertbl.usrname";
                    }
                    if (preg.glbObj.c_type.equals("1")) {
                        preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and subdiv='" + preg.glbObj.division_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='7' and tstudenttbl.usrid=tusertbl.usrid order by tusertbl.usrname";
                    }
                }


            }
            if (preg.glbObj.attendence_type.equals("0")) {
                if (preg.glbObj.subtypelst_cur.equals("0")) {
                    if (preg.glbObj.c_type.equals("0")) {
                        preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='1' and tstudenttbl.usrid=tusertbl.usrid order by tusertbl.usrname";
                    }

                    if (preg.glbObj.c_type.equals("1")) {
                        preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='7' and tstudenttbl.usrid=tusertbl.usrid order by tusertbl.usrname";

                    }
                }
                if (preg.glbObj.subtypelst_cur.equals("1")) {
                    if (preg.glbObj.c_type.equals("0")) {
                        // Same columns as the other branches, with studid named through its table.
                        preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,tstudenttbl.studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and subdiv='" + preg.glbObj.division_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='1' and tstudenttbl.usrid=tusertbl.usrid order by tusertbl.usrname";
                    }

                    if (preg.glbObj.c_type.equals("1")) {
                        preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,tstudenttbl.studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and subdiv='" + preg.glbObj.division_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='7' and tstudenttbl.usrid=tusertbl.usrid order by tusertbl.usrname";

                    }
                }


            }

            // Runs the query now held in tlvStr2 under the tag "TAKE_ATT".
            preg.get_generic_ex("TAKE_ATT");

            System.out.println("Username list==========" + preg.glbObj.usrname_lst);
            System.out.println("Exam status========" + preg.glbObj.sel_exam_status);
            // Emptied before the optional fetch below, so it holds only the ids loaded in this
            // run.
            if (preg.glbObj.studids_marks_enterd_lst != null) {
                preg.glbObj.studids_marks_enterd_lst.clear();
            }
            System.out.println("selected exam status========"+preg.glbObj.sel_exam_status);
            // Only exam statuses "2" and "3" load existing marks. An IOException is printed and
            // execution falls through to the error-code checks. Error code 101 sets a toast
            // message and returns "Error".
            if (preg.glbObj.sel_exam_status.equals("2") || preg.glbObj.sel_exam_status.equals("3")) {
                try {
                    preg.get_already_entered_studids_and_marks();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (preg.log.error_code == 101) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return "Error";
                }
            }
            // Error code 2 counts as success by resetting it to 0. Any other non-zero code returns
            // "Error", which onPostExecute passes to preg.error.handleError.
            if(preg.log.error_code==2){preg.log.error_code=0;}
            if (preg.log.error_code == 0) {
                System.out.println("student ids whose marks are entered==="+preg.glbObj.studids_marks_enterd_lst);
                System.out.println("marks obtained list========"+preg.glbObj.marks_obt_marks_enterd_lst);
                System.out.println("teacherdid list============="+preg.glbObj.teacherid_marks_enterd_lst);
                return "Success";
            }
            else
            {
                return "Error";
            }
        }

        @Override
        protected  void  onPostExecute(String task) {
            // Runs on the UI thread after doInBackground; the dialog is checked first because it
            // may already be gone.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            preg.log.async_on = false;
            if (task.equalsIgnoreCase("Error")) {
                preg.error.handleError(New_Add_Marks.this);
            } else if (task.equalsIgnoreCase("Success")) {
                // The adapter gets the rows and the application context.
                List<Data_Add_Marks> data = fill_with_data();
                Recycler_View_Add_Marks_Adapter adapter = new Recycler_View_Add_Marks_Adapter(data, getApplication());
                recyclerView.setAdapter(adapter);

            }

        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before doInBackground starts, and dismissed in onPostExecute.
            pDialog = ProgressDialog.show(New_Add_Marks.this, "ProgressDialog",
                    "loading.. ");

        }

    }

    /**
     * Runs no query: its result depends only on the current error code, after which it rebuilds
     * the list from the same preg.glbObj lists as AsyncTaskLoadpredata.
     */
    class AsyncTaskLoadmarksDetails extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);


            // A code of 0 rebuilds the list; any other code goes to preg.error.handleError.
            if (preg.log.error_code == 0) {
                return "Success";
            }
            else {
                return "Error";
            }
        }

        @Override
        protected  void  onPostExecute(String task) {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Cleared whether the result is "Success" or "Error".
            preg.log.async_on = false;
            if (task.equalsIgnoreCase("Error")) {
                preg.error.handleError(New_Add_Marks.this);
            } else if (task.equalsIgnoreCase("Success")) {
                List<Data_Add_Marks> data = fill_with_data();
                Recycler_View_Add_Marks_Adapter adapter = new Recycler_View_Add_Marks_Adapter(data, getApplication());
                recyclerView.setAdapter(adapter);

            }

        }

        @Override
        protected void onPreExecute() {
            pDialog = ProgressDialog.show(New_Add_Marks.this, "ProgressDialog",
                    "loading.. ");

        }

    }
}
