/*
 * Lists the subindexes of the current syllabus index for the teacher. `onCreate` makes sure the
 * shared `preg` object from `Login` exists, relaunching the app if it does not. It warns when
 * offline, fills the header from `glbObj`, and starts a background task. That task calls
 * `get_all_subindexes_from_server`, `get_sub_index_details_from_index` and
 * `get_already_added_sub_indexes_for_index` in that order, stopping at the first nonzero
 * `error_code`. On success, `fill_with_data` builds rows from `sub_topic_lst` into the adapter.
 * Back leads to `New_My_Syllabus_Index`.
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

public class New_Syllabus_Subindex extends AppCompatActivity {
    RecyclerView recyclerView;
    View view;
    TextView  txt1,txt2,txt3,noti,tx;
    ImageView img;
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    int backpress=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads `Login.preg` again at creation rather than relying only on the field initializer.
        preg=Login.preg;
        if(preg==null || Login.preg==null)
        {
            // `restart1` ends the process, so the lines below run only when `preg` is present.
            restart1(0);
        }
        // Entering this screen clears `dont_disconnect`; `restart1` and `onBackPressed` set it to
        // true before leaving.
        preg.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__syllabus__subindex);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Only warns; the load below starts whether or not a network is found.
        WifiCheck();

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        noti=(TextView)findViewById(R.id.badge_notification_1);
        recyclerView=(RecyclerView) findViewById(R.id.newsubindex);
        txt3=(TextView) findViewById(R.id.inst);
        // Header shows the current institute name and `load_str` from the shared globals.
        txt3.setText(preg.glbObj.teacher_instname_cur);
        tx=(TextView)findViewById(R.id.cls);
        tx.setText(preg.glbObj.load_str);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        // Marks a load in progress; `onPostExecute` sets it back to false.
        preg.log.async_on=true;
        new get_subindex_for_index().execute();
    }

    public void restart1(int mSec)
    {

        // Guarded because `onCreate` calls this exactly when `preg` may be null.
        if (preg != null)
            preg.log.dont_disconnect=true;
        Intent i = new Intent(this, SplashScreen.class );
        i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0,
                i, 0);

        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        long mStartTime = System.currentTimeMillis();
        long mEndTime=mStartTime+mSec;
        mgr.set(AlarmManager.RTC, mEndTime, intent);
        System.exit(2);
    }
    public void callNotify(View v)
    {

        // Opens the Notification screen. The `View` parameter gives it the form of a layout click
        // handler.
        startActivity(new Intent(getApplicationContext(), Notification.class));
    }
    class get_subindex_for_index extends AsyncTask<String, String, String> {
        ProgressDialog progressdialog;


        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);



            try {
                preg.get_all_subindexes_from_server();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only code 101 sets a message. Other nonzero codes return "Error" with `toastMsg`
            // left as it was, so the toast shows whatever message was stored last.
            if (preg.log.error_code ==101) {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            if(preg.log.error_code != 0){
                return "Error";
            }



            try {
                preg.get_sub_index_details_from_index();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code ==101) {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            if(preg.log.error_code != 0){
                return "Error";
            }
            System.out.println("subtopic list============"+preg.glbObj.sub_topic_lst);

            try {
                preg.get_already_added_sub_indexes_for_index();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code ==101) {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            // Code 2 from this third step means nothing is added yet. It is the only step where 2
            // is cleared to success, with `added_sub_index_lst` nulled.
            if (preg.log.error_code ==2) {
                preg.glbObj.added_sub_index_lst=null;
                preg.log.error_code =0;
            }
            if(preg.log.error_code != 0){
                return "Error";
            }

            return "Success";
        }



        @Override
        protected void onPostExecute(String result) {
            if (progressdialog != null && progressdialog.isShowing())
                progressdialog.dismiss();

            preg.log.async_on=false;
            if (result.equalsIgnoreCase("Error"))
            {
                // Shows `toastMsg` as stored by the background steps.
                Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("Success"))
            {
                List<Data_My_Syllabus_Subindex> data = fill_with_data();
                // The adapter gets the application context, not this activity.
                Recycler_View_My_Syllabus_Subindex adapter = new Recycler_View_My_Syllabus_Subindex(data, getApplication());
                recyclerView.setAdapter(adapter);
            }
        }



        @Override
        protected void onPreExecute() {

            progressdialog = ProgressDialog.show(New_Syllabus_Subindex.this, "Please wait........","loading.. ");
        }
    }


    /**
     * Counts by `sub_index_lst` but reads `sub_topic_lst`, so both lists must be at least the same
     * length. Each row carries only the topic text.
     */
    public List<Data_My_Syllabus_Subindex> fill_with_data() {

        List<Data_My_Syllabus_Subindex> data = new ArrayList<>();
        System.out.println("subindex list======="+preg.glbObj.sub_index_lst);
        System.out.println("subtopic list============"+preg.glbObj.sub_topic_lst);
        for (int i = 0; i < preg.glbObj.sub_index_lst.size(); i++) {
            data.add(new Data_My_Syllabus_Subindex(preg.glbObj.sub_topic_lst.get(i).toString()));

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

        // The id is read and dropped; every item is handled by the superclass.
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back does not finish into the previous stack entry. It starts New_My_Syllabus_Index as a fresh
     * task and clears the current one.
     */
    @Override
    public void onBackPressed() {

        // Set before starting the next screen, so this screen's `onPause` runs with the flag
        // already true.
        preg.log.dont_disconnect=true;
        Intent intent=new Intent(this, New_My_Syllabus_Index.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including when Back or `callNotify` leaves this screen.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();

    }
    /**
     * Shows an information dialog when `isOnline` is false. Its OK button only closes the dialog
     * and does not retry or block the load.
     */
    public void WifiCheck()
    {
        boolean b=isOnline();
        System.out.println("is online--->"+b);
        if(b==false)
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Information");
            alertDialog.setMessage("Internet Not Availaible,Please turn on your Data ");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int which) {

                }
            });
            alertDialog.create().show();
        }

    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // All three checks must pass. With no active network, for example in airplane mode,
        // `netInfo` is null and this is false.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        // When offline the user gets this toast and also the dialog from `WifiCheck`.
        Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }
}
