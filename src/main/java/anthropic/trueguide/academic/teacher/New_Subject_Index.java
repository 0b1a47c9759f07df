/*
 * Lists the syllabus indexes covered for the currently selected subject, each with its hours.
 * onCreate takes the shared library object from Login.preg, locks portrait, fills the header views
 * from preg.glbObj, sets up the RecyclerView and runs GetCoveredIndexes. That task calls two
 * library fetches in order on a background thread and checks the error code between them. On
 * success, fill_with_data pairs the index texts with their durations to build the list. onPause
 * closes the library connection, and Back returns to New_Main_Subject_List.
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
import android.view.Menu;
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

import static evnero.TrueGuideAcademicTeacherLib.log;

public class New_Subject_Index extends AppCompatActivity {

    RecyclerView recyclerView;
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    int backpress = 0;
    ImageView img;
    View view;
    TextView tx,noti,txt1,txt2,txt3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        preg = Login.preg;
        if(preg == null || Login.preg == null){
            // restart1 ends with System.exit, so nothing below runs with a null preg.
            restart1(0);
        }
        log.dont_disconnect = false ;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__subject__index);
        // Keeps this screen in portrait whatever the device orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        WifiCheck();

        TextView list1=(TextView)findViewById(R.id.listtxt);
        TextView list2=(TextView)findViewById(R.id.listtxt2);
        TextView subject=(TextView)findViewById(R.id.subject);

        // A value of "0" shows the section id and batch name, and "1" shows the class name and
        // division; any other value leaves the layout text.
        if(preg.glbObj.subtypelst_cur.equals("0")) {
            list1.setText(preg.glbObj.SecIds_cur);
            list2.setText(preg.glbObj.batch_name);
        }
        if(preg.glbObj.subtypelst_cur.equals("1")) {
            list1.setText(preg.glbObj.classname_cur);
            list2.setText("Div:  "+preg.glbObj.division_cur);

        }

        subject.setText(preg.glbObj.sel_subname_cur);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        recyclerView = (RecyclerView)findViewById(R.id.newfaculty4);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);


        // Started last, after recyclerView is bound, because onPostExecute sets its adapter.
        new GetCoveredIndexes().execute();

    }

    /**
     * Schedules SplashScreen on an RTC alarm i ms ahead with the task cleared, then exits with
     * status 2 so the app restarts in a fresh process.
     */
    public void restart1(int i) {
        log.dont_disconnect = true;
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis()+i, mPendingIntent);

        System.exit(2);
    }

    /**
     * Produces one row per entry of covered_syllabus_indx_lst, reading the same position from the
     * index text list and covered_syllanus_index_duration, so both must be at least as long. There
     * is no status filter here, and the duration is shown as stored, e.g. "Hours: 12".
     */
    public List<Data_Subject_Index> fill_with_data() {

        List<Data_Subject_Index> data = new ArrayList<>();

        for(int i=0;i<preg.glbObj.covered_syllabus_indx_lst.size();i++) {
            data.add(new Data_Subject_Index(preg.glbObj.covered_syllabus_index_text_lst.get(i).toString(),
                    "Hours: "+preg.glbObj.covered_syllanus_index_duration.get(i).toString()));
        }

        return data;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.new_welcome, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Set before leaving, unlike onCreate, which clears it.
        log.dont_disconnect = true ;
        // NEW_TASK with CLEAR_TASK empties the current task, so this screen is removed rather than
        // kept on the back stack.
        Intent myIntent = new Intent(New_Subject_Index.this, New_Main_Subject_List.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(myIntent);
    }

    /**
     * The dialog only informs the user; its OK handler does nothing, so loading starts whether or
     * not a network is up.
     */
    public void WifiCheck() {
        boolean b = isOnline();
        System.out.println("is online--->" +b);

        if (b == false) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }
    }

    //check internet
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo (no active network) counts as offline, and so does a network that is
        // not connected or not available.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        else {
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
            return false;
        }
    }


    //disconnect connections
    @Override protected void onPause() {
        System.out.println("Activity paused");
        // Called on every pause, so the connection is closed whenever this screen leaves the
        // foreground.
        log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }


    class GetCoveredIndexes extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Subject_Index.this,"ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            // Background priority 10 adjusted by -1, i.e. 9.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                // An IOException is only printed; the error code checked below decides whether to
                // go on.
                preg.get_covered_indexes_by_teacherid_and_subid();
            } catch (IOException e) {
                e.printStackTrace();}

            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            // Code 2 means no covered indexes were found; any other non-zero code gets the
            // database message. Both end the task with "Error".
            if(log.error_code == 2) {
                log.toastBox = true;
                log.toastMsg = "None of the indexes are covered!!";
                return "Error";
            } else if(log.error_code != 0) {
                log.toastBox = true;
                log.toastMsg = "Something wrong with db";
                return "Error";
            }
            try {
                preg.get_index_text_by_index_id();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Only 101 stops the task after the text fetch; any other code still yields "Success".
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            return "Success";
        }

        @Override protected void onPostExecute(String result) {
            if(progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // Cleared whether the task succeeded or failed.
            preg.log.async_on = false;
            if(result.equalsIgnoreCase("Error")){
                // preg is passed as the Context for the toast.
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if(result.equalsIgnoreCase("Success")) {
                List<Data_Subject_Index> data = fill_with_data();
                Recycler_View_Subject_Index adapter = new Recycler_View_Subject_Index(data, getApplication());
                recyclerView.setAdapter(adapter);
            }
        }



    }
}
