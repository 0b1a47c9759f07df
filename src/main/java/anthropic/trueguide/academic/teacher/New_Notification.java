/*
 * Shows a fixed two-entry notification menu, Send Notification and View Notification, on a
 * portrait-locked screen. onCreate checks the shared Login.preg session, warns when offline, sets
 * up the toolbar and shows preg.glbObj.load_str in the cls label. It then binds the rows from
 * fill_with_data to a RecyclerView through Recycler_View_Notification. No server call is made
 * here; the only shared state touched is the static log's dont_disconnect flag and its connection,
 * which onPause closes.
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

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

public class New_Notification extends AppCompatActivity {

    ImageView img;
    /**
     * Read from Login.preg at construction and again in onCreate before use.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    TextView noti;
    View view;
    int backpress=0;

    TextView tx,txt1,txt2,txt3;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Without a session the app relaunches through SplashScreen and the process exits, so
        // later lines never see a null preg.
        this.preg = Login.preg;
        if (this.preg == null || this.preg == null) {
            restart1(0);
        }
        // Reset on entry; onBackPressed and restart1 set it to true before leaving.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so rotating the device does not recreate the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__notification);

        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);



        WifiCheck();
        noti=(TextView)findViewById(R.id.badge_notification_1);

        //badge
        noti=(TextView)findViewById(R.id.badge_notification_1);



        //recycler

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.newnoti);
        tx = (TextView) findViewById(R.id.cls);

        // The header text is whatever glbObj.load_str holds at this moment.
        tx.setText(preg.glbObj.load_str);



        // The fab only shows a fixed Snackbar.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });





        // Rows are built once here; nothing in this activity refreshes them later.
        List<Data_Notification> data=fill_with_data();

        Recycler_View_Notification adapter = new Recycler_View_Notification(data,getApplication());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Add and remove animations each last 1000 ms.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);

    }
    /**
     * Schedules SplashScreen through AlarmManager msecdelay ms ahead, then ends the process with
     * System.exit(2); onCreate passes 0, so the relaunch is due immediately in a fresh task.
     */
    public void restart1(int msecdelay)
    {
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + msecdelay, mPendingIntent);
        System.exit(2);
    }

    public void callNotify(View vw){
        Intent intent = new Intent(getApplicationContext(), Notification.class);
        startActivity(intent);
    }


    /**
     * Always returns the same two rows in this order, both with the noti icon, so the adapter sees
     * Send at position 0 and View at position 1.
     */
    public List<Data_Notification> fill_with_data() {

        List<Data_Notification> data = new ArrayList<>();

        data.add(new Data_Notification("Send Notification", R.drawable.noti));
        data.add(new Data_Notification("View Notification", R.drawable.noti));


        return data;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called; NEW_TASK and CLEAR_TASK start New_Welcome_Activity in a fresh task,
        // which removes this screen.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent i =new Intent(this,New_Welcome_Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(i);

    }

    /**
     * Shows an information dialog when isOnline reports no connection; its OK button only closes
     * the dialog, and the list is still shown.
     */
    public void WifiCheck()
    {
        ///////////Wifioff//////////////
        boolean connected = isOnline();
        System.out.println("is online--->"+connected);

        if (!connected)
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Information");
            alertDialog.setMessage("Internet Not Availaible,Please turn on your Data ");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id)
                {
                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }

    }
    /**
     * Returns false when there is no active network or it is unconnected or unavailable; the toast
     * here appears in addition to the dialog from WifiCheck.
     */
    public boolean isOnline()
    {
        boolean result = true;

        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable())
        {
            result = false;
            Toast toast = Toast.makeText(getApplicationContext(),"No Internet connection!",
                    Toast.LENGTH_LONG);
            toast.show();
        }

        return result;
    }
    @Override
    protected void onPause()
    {
        System.out.println("Activity paused");
        // Closes the library connection on every pause, including the one caused by going back.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }










}
