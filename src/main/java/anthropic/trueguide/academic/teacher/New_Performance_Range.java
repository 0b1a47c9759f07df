/*
 * Shows a teacher the list of performance bands for the class or batch and subject held in the
 * shared Login.preg session. onCreate relaunches the app through restart1 when that session is
 * missing. Otherwise it fills the header labels from preg.glbObj, warns when the device is
 * offline, and binds the fixed band list from fill_with_data to a RecyclerView. Back sets
 * dont_disconnect before opening the subject screen in a new, cleared task, and each pause calls
 * disconnect_connection on the shared log object.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Performance_Range extends AppCompatActivity {

    ImageView img;
    TextView tx, noti, txt1, txt2, txt3, txt4;
    View view;


    /**
     * Copied from the static session when the activity is constructed, and read again in onCreate
     * so that it matches Login.preg at creation time.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    int backpress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        preg = Login.preg;
        // restart1 ends the process with System.exit, so when the session is null the lines below
        // do not run and the null preg is not dereferenced.
        if(preg==null || Login.preg==null)
        {
            restart1(0);
        }

        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        // Records in the shared session which feature is open; nothing in this class clears it
        // when the screen is left.
        preg.glbObj.feature1 = "perf_range";
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__performance__range);
        // The check only warns, so the screen is still built and the list still shown when
        // offline.
        WifiCheck();

        noti = findViewById(R.id.badge_notification_1);
        noti = findViewById(R.id.badge_notification_1);
        TextView listTxt = (TextView) findViewById(R.id.listtxt);
        TextView listTxt2 = (TextView) findViewById(R.id.listtxt2);
        TextView subjectTxt = (TextView) findViewById(R.id.subject);


        // subtypelst_cur selects the header: "0" shows section ids and batch name, "1" shows class
        // name and a division label such as "Div:  A", and any other value leaves both labels with
        // their layout text.
        if(preg.glbObj.subtypelst_cur.equals("0")){
            listTxt.setText(preg.glbObj.SecIds_cur);
            listTxt2.setText(preg.glbObj.batch_name);

        }
        if(preg.glbObj.subtypelst_cur.equals("1")) {
            listTxt.setText(preg.glbObj.classname_cur);
            listTxt2.setText("Div:  "+preg.glbObj.division_cur);
        }
        subjectTxt.setText(preg.glbObj.sel_subname_cur);


        List<Data_Perfromance_Range> list = fill_with_data();

        RecyclerView newperfrng = (RecyclerView) findViewById(R.id.newperfrng);
        newperfrng.setAdapter(new Recycler_View_Performance_Range(list, getApplication()));
        newperfrng.setLayoutManager(new LinearLayoutManager(this));

        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        newperfrng.setItemAnimator(animator);

    }
    /**
     * Schedules SplashScreen to start `no` milliseconds from now through AlarmManager, then kills
     * the process with status 2, so the app comes back as a new task with static state set up
     * again; with no = 0 the alarm is due at once. dont_disconnect is set to true first, as on
     * every other way out of this screen.
     */
    public void restart1(int no)
    {
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + no, mPendingIntent);
        System.exit(2);
    }
    // For launching Notification screen
    public void callNotify(View view) {
        Intent inte = new Intent(getApplicationContext(), Notification.class);
        startActivity(inte);
    }

    /**
     * Builds the five band rows in display order. The bounds do not overlap: 40 and 60 fall in the
     * second band, 80 in the third, 90 in the fourth and 95 in the last. The last three rows share
     * one icon.
     */
    public List<Data_Perfromance_Range> fill_with_data() {

        List<Data_Perfromance_Range> pft_list = new ArrayList<>();
        pft_list.add(new Data_Perfromance_Range("Performance <40%", R.drawable.ic_time_table));
        pft_list.add(new Data_Perfromance_Range("Performance >=40%<=60%", R.drawable.ic_exam));
        pft_list.add(new Data_Perfromance_Range("Performance >60%<=80%", R.drawable.ic_performance));
        pft_list.add(new Data_Perfromance_Range("Performance >80%<=90%", R.drawable.ic_performance));
        pft_list.add(new Data_Perfromance_Range("Performance >90%", R.drawable.ic_performance));
        return pft_list;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        // Opens New_Perf_Subject in a new, cleared task instead of popping the back stack, so this
        // screen and the activities below it are finished; super.onBackPressed is not called.
        Intent intent = new Intent(New_Performance_Range.this, New_Perf_Subject.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }
    /**
     * Shows a one-button information dialog when isOnline reports no usable network; the OK
     * handler is empty, so dismissing it changes nothing.
     */
    public void WifiCheck()
    {
        AlertDialog alertDialog1;
        boolean onlineStatus = isOnline();
        System.out.println("is online--->" + onlineStatus);
        if (!onlineStatus) {
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(New_Performance_Range.this);

            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog1 = builder.create();
            // show alert
            alertDialog1.show();
        }
    }
    /**
     * Returns false when there is no active network, or when it is not connected or not available.
     * It also shows a toast in that case, so an offline WifiCheck shows both a toast and a dialog.
     */
    public boolean isOnline() {
        boolean isConnected = true;
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || ! activeNetwork.isConnected() || !activeNetwork.isAvailable()) {
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
            isConnected = false;
        }
        return isConnected;
    }

    /**
     * Runs on every pause, including the one that follows back navigation, right after
     * dont_disconnect has been set to true.
     */
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();

    }
    /**
     * In this class dont_disconnect is cleared only in onCreate, so resuming keeps whatever value
     * the flag last had.
     */
    @Override
    protected void onResume() {

        super.onResume();

    }
}
