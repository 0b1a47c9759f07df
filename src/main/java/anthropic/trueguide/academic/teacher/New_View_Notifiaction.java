/*
 * Activity that shows a fixed list of seven notification categories in a RecyclerView, under
 * header text taken from the shared preg.glbObj. onCreate first checks that Login.preg is set, and
 * otherwise schedules a relaunch of SplashScreen and ends the process. The log.dont_disconnect
 * flag is lowered on entry and raised before leaving through restart1 or the back key. onPause
 * always calls disconnect_connection. WifiCheck only warns when offline; the list is built either
 * way.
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

public class New_View_Notifiaction extends AppCompatActivity {

    /**
     * Copied from Login.preg when the activity is constructed, and read again in onCreate before
     * any glbObj access.
     */
    public TrueGuideAcademicTeacherLib preg =Login.preg;

    int backpress=0;

    View view;
    TextView txt3,txt1,txt2,tx;
    TextView noti;

    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*Re- Start if null*/
        if((this.preg = Login.preg) == null || Login.preg == null ) {
            // restart1 ends in System.exit, so when preg is null nothing below runs; without this,
            // the later preg.glbObj reads would throw.
            restart1(0);
        }
        // Lowered on every entry. restart1 and onBackPressed raise it again before they leave.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__view__notifiaction);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Runs before the list is built and does not stop it, so an offline start still shows the
        // categories, plus a toast and a dialog.
        WifiCheck();

        noti=(TextView)findViewById(R.id.badge_notification_1);


        noti=(TextView)findViewById(R.id.badge_notification_1);


        RecyclerView view = (RecyclerView) findViewById(R.id.newviewnoti);

        txt3=(TextView)findViewById(R.id.inst);

        // Safe to dereference here only because the null case has already exited the process
        // above.
        txt3.setText(preg.glbObj.teacher_instname_cur);

        tx=(TextView)findViewById(R.id.cls);

        tx.setText(preg.glbObj.load_str);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });



        // The list is fixed and built locally, so nothing here waits on the network.
        List<Data_Notification> data =fill_with_data();

        Recycler_View_view_Notification adapter = new Recycler_View_view_Notification(data, getApplication());
        view.setAdapter(adapter);
        // The layout manager stacks the rows vertically in list order.
        view.setLayoutManager(new LinearLayoutManager(this));
        // Add and remove animations last 1000 ms each; they only take effect if the adapter's
        // contents change after binding.
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        view.setItemAnimator(animator);
    }

    /**
     * Schedules SplashScreen to start in a fresh, cleared task at now plus time_up milliseconds,
     * then kills the process. With time_up 0, as in onCreate, the alarm is due at once. RTC alarms
     * do not wake a sleeping device.
     */
    public void restart1(int time_up){
        // Raised before exiting, the same as before leaving through the back key.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        Intent restartIntent = new Intent(this, SplashScreen.class);
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(
                getApplicationContext(), 0, restartIntent, 0);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        manager.set(AlarmManager.RTC, System.currentTimeMillis()+time_up, intent);
        System.exit(2);
    }


    /**
     * Takes a View so it can serve as a click handler. It starts Notification with no flags, so
     * this activity stays beneath it on the stack.
     */
    public void callNotify(View v) {

        Intent notificationIntent = new Intent(getApplicationContext(),Notification.class);
        startActivity(notificationIntent);

    }

    /**
     * Seven entries share one icon, and their insertion order is the order they appear on screen.
     */
    public List<Data_Notification> fill_with_data() {

        List <Data_Notification> data =new ArrayList<>();
        data.add(new Data_Notification("Academic Events Notification", R.drawable.noti));
        data.add(new Data_Notification("Academic Meetings Notification", R.drawable.noti));
        data.add(new Data_Notification("Academic Circular Notification",  R.drawable.noti));
        data.add(new Data_Notification("Offical Events Notification", R.drawable.noti));
        data.add(new Data_Notification("Offical Meetings Notification",  R.drawable.noti));
        data.add(new Data_Notification("Offical Circular Notification", R.drawable.noti));
        data.add(new Data_Notification("Career Option Notification", R.drawable.noti));

        return data;
    }


    /**
     * The switch has only a default branch, so every menu item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * super.onBackPressed is not called. Instead, New_Notification starts as the root of a cleared
     * task, which removes this activity, and back from there does not return here.
     */
    @Override
    public void onBackPressed() {
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;

        Intent iti = new Intent(this,New_Notification.class);
        iti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(iti);
    }

    /////////////////////////// Wifi Module checking ///////////////////////////////

    public void WifiCheck(){
        // isOnline has already shown a toast when offline, so the user sees the toast and this
        // dialog together.
        boolean isOnline = isOnline();
        System.out.println("is online--->"+isOnline);

        if(!isOnline){

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            // The listener is empty; pressing the button just dismisses the dialog.
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();

        }
    }

    /**
     * Reports online only when there is an active network that is both connected and available; no
     * active network (null) counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        boolean isOnline = (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable());
        if(!isOnline){
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        }
        return isOnline;
    }

    /**
     * Called on every pause, whether the activity is leaving or only being covered, for example by
     * the Notification activity.
     */
    @Override
    protected void onPause(){
        System.out.println("Activity paused");
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    /**
     * Nothing is reconnected here. A return after a pause relies on whatever disconnect_connection
     * leaves behind.
     */
    @Override
    protected void onResume(){
        super.onResume();
    }
}
