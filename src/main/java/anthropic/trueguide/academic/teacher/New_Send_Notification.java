/*
 * Lists the kinds of notification a teacher can send, for the institution and class held in the
 * shared Login.preg session. onCreate relaunches the app through restart1 when that session is
 * missing. Otherwise it shows the institution name and load_str in the header, warns when offline,
 * and binds three fixed rows from fill_with_data to a RecyclerView. Back sets dont_disconnect and
 * opens New_Notification in a new, cleared task, and each pause calls disconnect_connection.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Send_Notification extends AppCompatActivity {

    ImageView img;
    TextView tx, noti,txt1,txt2,txt3;
    View view;


    public TrueGuideAcademicTeacherLib preg= Login.preg;
    int backpress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        preg= Login.preg;
        // restart1 calls System.exit, so with a null session execution stops here and preg is not
        // used below.
        if(preg==null || Login.preg==null)
        {
            restart1(0);
        }
        // Cleared only here; onResume leaves the flag alone, so after a resume it keeps its last
        // value.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__send__notification);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Only warns when offline; the header and list are still built.
        WifiCheck();

        noti = findViewById(R.id.badge_notification_1);
        noti = findViewById(R.id.badge_notification_1);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.newsendnoti);
        txt3 = (TextView) findViewById(R.id.inst);
        txt3.setText(preg.glbObj.teacher_instname_cur);
        tx = (TextView) findViewById(R.id.cls);
        tx.setText(preg.glbObj.load_str);

        // The floating button only shows a snackbar and starts no screen.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        });

        List<Data_Send_Noti> nwp_list = fill_with_data();
        recyclerView.setAdapter(new Recycler_View_Send_Noti(nwp_list, getApplication()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);
    }
    /**
     * Schedules SplashScreen through AlarmManager for `no` milliseconds from now, then kills the
     * process with status 2 so the app restarts as a new task; with no = 0 the alarm is due
     * immediately.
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
     * Three rows in fixed display order, all with the same noti icon, so the label is the only
     * difference the adapter receives.
     */
    public List<Data_Send_Noti> fill_with_data()
    {

        List<Data_Send_Noti> SNot = new ArrayList<>();
        SNot.add(new Data_Send_Noti("Extra Class Notification", R.drawable.noti));
        SNot.add(new Data_Send_Noti("Extra Exam Notification", R.drawable.noti));
        SNot.add(new Data_Send_Noti("Other Notification", R.drawable.noti));
        return SNot;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Opens New_Notification in a new, cleared task rather than popping the stack, so this
        // screen is finished along with the activities below it.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        Intent intent = new Intent(New_Send_Notification.this, New_Notification.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    public void WifiCheck()
    {
        AlertDialog alertDialog1;
        boolean onlineStatus = isOnline();
        System.out.println("is online--->" + onlineStatus);
        if (!onlineStatus) {
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(New_Send_Notification.this);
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
     * Reports offline when there is no active network or it is not connected or not available, and
     * shows its own toast in that case besides WifiCheck's dialog.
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
     * Called on every pause, including the one caused by back navigation just after
     * dont_disconnect was set to true.
     */
    @Override
    protected void onPause()
    {
        System.out.println("Activity paused");
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {

        super.onResume();
    }
}
