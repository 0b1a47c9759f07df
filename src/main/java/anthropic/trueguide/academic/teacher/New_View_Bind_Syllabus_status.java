/*
 * Shows a teacher which syllabus indexes and subindexes are ongoing or completed, as a scrolling
 * list. onCreate takes the shared library object from Login, relaunches the app through
 * SplashScreen if it is missing, sets up the RecyclerView and starts a background task. The task
 * runs four library fetches in a fixed order, each filling lists in preg.glbObj. On success,
 * fill_with_data turns those lists into rows for the adapter. preg.log.dont_disconnect is cleared
 * on creation and set true before the activity deliberately leaves for another screen; onPause
 * calls disconnect_connection.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_View_Bind_Syllabus_status extends AppCompatActivity {


    /**
     * Read from Login.preg when the activity object is built, and read again at the start of
     * onCreate.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    TextView tx,txt1,txt2,txt3,noti;

    RecyclerView recyclerView;
    int backpress=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        preg = Login.preg;

        // restart1 ends the process with System.exit, so the preg dereferences below run only when
        // preg is present.
        if(preg == null || Login.preg == null){

            restart1(0);

        }


        // Cleared here; restart1 and onBackPressed set it back to true just before they leave this
        // screen.
        preg.log.dont_disconnect = false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__view__bind__syllabus_status);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        recyclerView=findViewById(R.id.newbindsylbstat);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Rows fade in and out over 1000 ms each when the adapter changes.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);

        // Network fetches run off the main thread; the list is filled only when onPostExecute
        // receives "Success".
        new AsyncTaskViewBindsyllabus().execute();




    }


    /**
     * Relaunches the app from SplashScreen. y is a delay in milliseconds added to the current
     * wall-clock time, so restart1(0) schedules the launch for now. The alarm is set before
     * System.exit(2) kills this process, so the launch happens after the exit.
     */
    public void restart1(int y){

        if (preg != null) {
            preg.log.dont_disconnect = true;
        }

        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(getApplicationContext().ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + y, mPendingIntent);
        System.exit(2);
    }


    /**
     * Treats index_text_lst, subindex_text_lst and syll_status_lst as parallel lists by position,
     * so the other two must be at least as long as index_text_lst. Status "1" gives OnGoing and
     * "2" gives Completed; any other status adds no row. For example, index "Algebra" with
     * subindex "N" and status "2" gives ("Index:Algebra", "Subindex:", "Status:Completed").
     */
    public List<Data_Syllabus_Bind_status> fill_with_data() {



        List<Data_Syllabus_Bind_status> data = new ArrayList<>();

        System.out.println("Sub Topics============" + preg.glbObj.subindex_text_lst);

        for (int i = 0; i < preg.glbObj.index_text_lst.size(); i++) {

            // "N" in any letter case marks an entry with no subindex, so the subindex label is
            // left blank.
            if (preg.glbObj.subindex_text_lst.get(i).toString().equalsIgnoreCase("N")) {
                if (preg.glbObj.syll_status_lst.get(i).toString().equals("1")) {
                    data.add(new Data_Syllabus_Bind_status("Index:" + preg.glbObj.index_text_lst.get(i).toString(), "Subindex:", "Status:OnGoing"));
                }

                if (preg.glbObj.syll_status_lst.get(i).toString().equals("2")) {
                    data.add(new Data_Syllabus_Bind_status("Index:" + preg.glbObj.index_text_lst.get(i).toString(), "Subindex:", "Status:Completed"));
                }
            } else {
                if (preg.glbObj.syll_status_lst.get(i).toString().equals("1")) {
                    data.add(new Data_Syllabus_Bind_status("Index:" + preg.glbObj.index_text_lst.get(i).toString(), "Subindex:" + preg.glbObj.subindex_text_lst.get(i).toString(), "Status:OnGoing"));
                }

                if (preg.glbObj.syll_status_lst.get(i).toString().equals("2")) {
                    data.add(new Data_Syllabus_Bind_status("Index:" + preg.glbObj.index_text_lst.get(i).toString(), "Subindex:" + preg.glbObj.subindex_text_lst.get(i).toString(), "Status:Completed"));
                }
            }

        }


        return data;
    }

    @Override
    public void onBackPressed() {

        // Back goes to a timetable screen chosen by feature and attendence_type. super is not
        // called, so any other combination leaves this screen open.
        if(preg.glbObj.feature.equals("todaytt")) {
            if(preg.glbObj.attendence_type.equals("0")){
                preg.log.dont_disconnect = true;
                Intent mStartActivity = new Intent(this, New_Today_Time_Table.class);
                mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mStartActivity);
            }
            if(preg.glbObj.attendence_type.equals("1")){
                preg.log.dont_disconnect = true;
                Intent mStartActivity = new Intent(this, New_Console_Today_TT.class);
                mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mStartActivity);
            }
        }
        else if(preg.glbObj.feature.equals("tomorrowtt")){
            preg.log.dont_disconnect = true;
            Intent mStartActivity = new Intent(this, New_Tomoorw_TT.class);
            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mStartActivity);
        }





    }

    /**
     * Checks connectivity and, when offline, shows a dialog whose OK button only closes it. This
     * adds to the toast that isOnline already shows.
     */
    public void WifiCheck(){
        boolean valid = isOnline();
        System.out.println("is online--->"+valid);
        if(!(valid)){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }
    }
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // An active network counts as online only if it is both connected and available; a null
        // NetworkInfo means there is no active network.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable() ) {
            return true;
        }
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(getApplicationContext(),"No Internet connection!", 1).show();
        return false;
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including when this screen is left for another activity.
        preg.log.disconnect_connection();
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Runs the fetches in this order: bound indexes, bound subindexes, index text, subindex text.
     * Each call is followed by a check of preg.log.error_code. If the code is 101, the task stores
     * a toast message and returns "Error" without making the later calls.
     */
    class AsyncTaskViewBindsyllabus extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... param) {

            // Runs at background priority raised by one step, so it stays below normal foreground
            // threads.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // An IOException is only printed; whether the task goes on depends on the error_code
            // check that follows.
            try {
                preg.get_all_binded_indexes_2();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";

                return "Error";

            }


            try
            {
                preg.get_all_binded_subindexes();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";

                return "Error";
            }

            try
            {
                preg.get_index_text_from_index();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";


                return "Error";

            }

            System.out.println("Topics============" + preg.glbObj.index_text_lst);
            try
            {
                preg.get_subindex_text_from_index();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";


                return "Error";

            }
            System.out.println("Sub Topics============" + preg.glbObj.subindex_text_lst);



            return "Success";
        }


        @Override
        protected void onPostExecute(String result) {
            // Dismisses the dialog shown in onPreExecute, whatever the result.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Clears the flag so other code on preg.log can see that no task is running.
            preg.log.async_on = false;

            if (result.equalsIgnoreCase("Error")) {
                // preg itself is passed as the Context, so the toast does not need this activity.
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if (result.equalsIgnoreCase("NODATA")) {
                preg.log.toastMsg = "No Time Table Found!";
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();

            }
            else if(result.equalsIgnoreCase("Success")) {


                // Builds rows from the lists that the four fetches just filled.
                List<Data_Syllabus_Bind_status> filldata=fill_with_data();
                Recycler_View_Syllabus_Bind_Status adapter=new Recycler_View_Syllabus_Bind_Status(filldata,getApplication());
                recyclerView.setAdapter(adapter);


            }
        }


        @Override
        protected void onPreExecute() {
            // Shown on the main thread before doInBackground starts, so the user sees loading
            // while the fetches run.
            progressDialog = ProgressDialog.show(New_View_Bind_Syllabus_status.this, "ProgressDialog",
                    "loading.. ");

        }

    }

}
