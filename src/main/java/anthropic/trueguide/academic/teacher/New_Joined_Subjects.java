/*
 * Shows the subjects a teacher has joined as a scrolling list. onCreate takes the shared
 * TrueGuideAcademicTeacherLib from Login, restarting the app through the splash screen when it is
 * absent. It then starts a background task that fetches the teacher's subject ids and then their
 * names into preg.glbObj. Only when both requests end with error_code 0 does onPostExecute build
 * one row per id and pick an adapter by the activity's runtime class. The log flags
 * dont_disconnect and async_on are shared state: navigation away sets dont_disconnect to true
 * first, and onPause calls disconnect_connection.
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

public class New_Joined_Subjects extends AppCompatActivity {
    TextView txt1,txt2,txt3,classText;
    /**
     * The initializer reads Login.preg when the object is built; onCreate reads it again, because
     * it may be null by then.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    View view;
    RecyclerView recyclerView;
    ImageView img;
    TextView noti;
    int backpress = 0;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState)
    {
        // The assignment inside the condition refreshes preg before the null test. When it is
        // null, restart1 ends the process with System.exit, so the lines below never run on a null
        // preg.
        if((preg = Login.preg)==null || Login.preg == null)
        {
            restart1(0);
        }

        // Cleared on entry. Each path that starts another activity sets it back to true first.
        preg.log.dont_disconnect = false;
        this.preg.setContext(this);
        // super.onCreate comes after the shared library gets this activity as its context.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__joined__subjects);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Offline only produces a warning; the load below is still started.
        WifiCheck();

        noti=(TextView)findViewById(R.id.badge_notification_1);

        noti = (TextView) findViewById(R.id.badge_notification_1);

        recyclerView = (RecyclerView) findViewById(R.id.newjoinsub);

        txt3=(TextView)findViewById(R.id.inst);
        txt3.setText(preg.glbObj.teacher_instname_cur);
        classText=(TextView)findViewById(R.id.cls);
        // load_str is shown as the class label, next to the current institute name.
        classText.setText(preg.glbObj.load_str);

       FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Durations are in milliseconds, so rows fade in and out over one second.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        // Stays true while the task runs; onPostExecute sets it back to false.
        preg.log.async_on = true;

        AsyncTaskJoin asyn =  new AsyncTaskJoin();
        asyn.execute();
    }
    // Schedules the splash screen to start again and kills the process
    public void restart1(int i)
    {
        if (preg != null) {
            preg.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + i, mPendingIntent);
        System.exit(2);
    }
   public void callNotify(View view)
{
    Intent mainIntent = new Intent(getApplicationContext(), Notification.class);
    startActivity(mainIntent);
}
    /**
     * Rows are counted by oth_SubIds but named from subname at the same index, so subname needs at
     * least as many entries as there are ids. Every row gets the fixed "Total Classes:" text. An
     * empty id list gives an empty list.
     */
    public List<Data_Joined_Subjects> fill_with_data() {
        List<Data_Joined_Subjects> data = new ArrayList<>();
        for( int i = 0 ; i< preg.glbObj.oth_SubIds.size() ; i++)
        {
            Data_Joined_Subjects current = new Data_Joined_Subjects(preg.glbObj.subname.get(i).toString(),"Total Classes:");
            data.add(current);
        }
        return data;
    }
    @Override
    public void onBackPressed() {
            // "Exam" and "Mysyllabus" both go to prewelcome, and "AddTT" goes to New_FullWeek_TT.
            // For any other feature value nothing happens, because super.onBackPressed is never
            // called.
            if(preg.glbObj.feature.equals("Exam"))
            {
                preg.log.dont_disconnect =true;
                Intent mainIntent = new Intent(this, prewelcome.class);

                // Clearing the task means this screen is not kept beneath the new one.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
            }

            else if (preg.glbObj.feature.equals("AddTT"))
            {
                preg.log.dont_disconnect =true;
                Intent mainIntent = new Intent(this, New_FullWeek_TT.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
            }

            else if (preg.glbObj.feature.equals("Mysyllabus"))
            {
                preg.log.dont_disconnect =true;
                Intent mainIntent = new Intent(this, prewelcome.class);

                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
            }
    }

    class AsyncTaskJoin extends AsyncTask<String,String,String>
    {

        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute()
        {
             // Shown on the UI thread before the background work starts; onPostExecute dismisses
             // it.
             progressDialog = ProgressDialog.show(New_Joined_Subjects.this, "ProgressDialog",
               "loading.. ");

        }
        @Override
        protected String doInBackground(String... arg0) {
            try {
                // An IOException is only printed. Whether the step failed is decided by error_code
                // just below.
                preg.get_join_subid_teacher();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Code 101 stores a connection message in log.toastMsg with toastBox set. Any other
            // nonzero code returns "Error" with no message.
            if(preg.log.error_code == 101)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if(preg.log.error_code!= 0)
            {
                return "Error";
            }

            // This copies the reference, so oth_SubIds and teacher_subid are the same list object
            // afterwards.
            preg.glbObj.oth_SubIds=preg.glbObj.teacher_subid;
            System.out.println("preg.glbObj.oth_SubIds========="+preg.glbObj.oth_SubIds);


            try {
                // Runs only after the id fetch ended with error_code 0, and is checked the same
                // way afterwards.
                preg.get_subnames_from_subid_other();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if (preg.log.error_code != 0) {
                return "Error";
            }


            System.out.println("teacher subname"+preg.glbObj.subname);

            // An empty string marks success; onPostExecute treats any other value as a failure.
            return "";
        }
        @Override
        protected void onPostExecute(final String success)
        {

            // After "Error" the list is not rebuilt, since the shared lists may not match.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
               // Cleared whatever the result, before the early return on failure.
               preg.log.async_on=false;
            if (!"".equals(success)) {
                return;
            }
            List<Data_Joined_Subjects> data = fill_with_data();
            // The syllabus coverage list (New_Syllabus_Joined_Subjects) opens a subject's coverage instead.
            recyclerView.setAdapter(New_Joined_Subjects.this instanceof New_Syllabus_Joined_Subjects
                    ? new Recycler_View_Syllabus_Joined_Subjects(data, getApplication()) : new Recycler_View_Joined_Subjects_Adapter(data,getApplication()));
        }
    }



    /**
     * The OK button has an empty handler, so it only closes the dialog. When offline, isOnline has
     * already shown a toast, so the user sees both.
     */
    public void WifiCheck() {
        boolean is_on = isOnline();
        System.out.println("is online--->" + is_on);
        if (!is_on) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Information");
            alert.setMessage("Internet Not Availaible,Please turn on your Data ");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });

            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
    }

    public boolean isOnline() {
        Context context = getApplicationContext();

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // The network must be both connected and available. A null from getActiveNetworkInfo,
        // meaning no active network, counts as offline.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        Toast.makeText(this.getApplicationContext(), "No Internet connection!",
                Toast.LENGTH_LONG).show();

        return false;

    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs each time the screen leaves the foreground, including just after it starts another
        // activity.
        preg.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    }
