/*
 * Shows a portrait screen of class attendance and performance for the teacher held in the shared
 * TrueGuideAcademicTeacherLib instance taken from Login. If that instance is absent, onCreate
 * schedules a relaunch through SplashScreen and ends the process. Otherwise it ties the instance
 * to this activity, binds the toolbar, text views and a RecyclerView, and checks connectivity. The
 * RecyclerView gets its rows from fill_with_data. Each pause closes the library's connection
 * through disconnect_connection.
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
import android.widget.Button;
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

public class New_Class_Attendence_Perfromance extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ImageView img;
    RecyclerView recyclerView;
    View view;
    TextView title,day, tx, tx1,noti, txt1, txt2, txt3;
    Button view_btn;

    /**
     * Schedules SplashScreen to start `time` milliseconds from now and then ends the whole
     * process, so nothing after the call runs. NEW_TASK together with CLEAR_TASK makes the
     * relaunch begin in a fresh task with no old activities.
     */
    public void restart1(int time) {
        if (preg != null) {
            // Only set when a library instance exists. After the exit, Login.preg is rebuilt by
            // whatever runs from SplashScreen.
            preg.log.dont_disconnect=true;
        }
        Intent that = new Intent(this, SplashScreen.class);
        that.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, that, 0);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The RTC alarm is measured in wall-clock milliseconds and does not wake the device. For
        // example, restart1(0) sets the trigger to the current time, so the alarm fires as soon as
        // it is registered, just before System.exit.
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + time, intent);
        // Exit status 2 ends the VM at once, so neither onPause nor any later line of onCreate
        // runs after this call.
        System.exit(2);
    }

    int backpress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Re-read here rather than relying only on the field initialiser, because Login.preg may
        // have changed between construction and creation. A null value triggers an immediate
        // restart, and because restart1 exits, setContext below is never reached with null.
        preg = Login.preg;
        if(preg==null){restart1(0);}
        preg.setContext(this);
        // Cleared on arrival; other screens set it to true just before they navigate away.
        preg.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__class__attendence__perfromance);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Runs before the views are looked up. When offline it shows a toast (from isOnline) and a
        // dialog, but onCreate carries on building the screen either way.
        WifiCheck();
        noti=(TextView)findViewById(R.id.badge_notification_1);
        tx=(TextView)findViewById(R.id.cls);
        // load_str comes from the shared global object, so its value depends on whichever earlier
        // screen filled it.
        tx.setText(preg.glbObj.load_str);
        day=(TextView)findViewById(R.id.day1);
        title=(TextView)findViewById(R.id.percent);
        view_btn=(Button)findViewById(R.id.perbtn);
        tx1=(TextView)findViewById(R.id.displayresult);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.newclsatnd);
        // Builds the list data synchronously on the UI thread; there is no network fetch for these
        // rows.
        List<Data_Class_Attnd_Perf> data = fill_with_data();
        Recycler_View_Class_Attnd_Perf adapter = new Recycler_View_Class_Attnd_Perf(data, getApplication());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Sets 1000 ms add and remove animations, which only apply when items are inserted or
        // removed after the initial load.
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);
    }

    /**
     * Opens the Notification screen on top of this one without clearing the task; the View
     * argument is not read.
     */
    public void callNotify(View v) {
        startActivity(new Intent(getApplicationContext(), Notification.class));
    }

    /**
     * Returns a single row with empty text fields and the time-table icon.
     */
    public List<Data_Class_Attnd_Perf> fill_with_data() {
        List<Data_Class_Attnd_Perf> data = new ArrayList<>();

        data.add(new Data_Class_Attnd_Perf("", "", R.drawable.ic_time_table));
        return data;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including when the app goes to the background.
        preg.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Calls isOnline and, when it reports offline, shows an informational dialog whose OK button
     * just closes it.
     */
    public void WifiCheck() {
        boolean a = isOnline();

        System.out.println("is online--->" + a);
        if (!a) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle("Information");
            alert.setMessage("Internet Not Availaible,Please turn on your Data ");

            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            alert.create().show();

        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Counts as online only when an active network exists and reports itself both connected
        // and available. A null NetworkInfo, for example in airplane mode, falls through to the
        // toast and false.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;

        } else {
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
            return false;

        }

    }
}
