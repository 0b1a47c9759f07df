/*
 * Shows five fixed performance-range labels in a RecyclerView, using the shared
 * TrueGuideAcademicTeacherLib instance taken from Login.preg. If that instance is null, restart1
 * schedules a relaunch at SplashScreen and ends the process, so the rest of onCreate never runs.
 * WifiCheck warns with a dialog and a toast when no network is active. Every pause closes the
 * library connection through preg.log. Back navigation sets dont_disconnect and starts
 * Attednance_perf_Screen as a fresh task.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Attend_Perf_Range extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    TextView tx, noti, txt1, txt2, txt3, txt4;
    ImageView img;
    View view;
    int backpress=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The field initializer ran only when the object was built, so preg is re-read from
        // Login.preg here. restart1 ends with System.exit, so the later lines never run with a
        // null preg.
        if((preg = Login.preg)==null||Login.preg==null){
            restart1(0);
        }
        // The library gets this activity as its context before super.onCreate and before any view
        // work.
        TrueGuideAcademicTeacherLib.setContext(New_Attend_Perf_Range.this);
        // Cleared on entry. onBackPressed and restart1 set it back to true before they leave the
        // screen.
        preg.log.dont_disconnect = false;
        preg.glbObj.feature = "attd_perf";

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__attend__perf__range);
        // Offline, this only shows a dialog and a toast. Layout setup and the list still go ahead.
        WifiCheck();
        noti = (TextView) findViewById(R.id.badge_notification_1);
        tx = (TextView) findViewById(R.id.cls);

        // The header shows the shared glbObj.load_str value as it stands.
        tx.setText(preg.glbObj.load_str);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        //Creating RecyclerView
        List<Data_Attend_Perf> data = fill_with_data();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.newattndperfrng);
        // The adapter gets the application context, not this activity.
        Recycler_View_Attend_Perf_Range_Adapter adapter = new Recycler_View_Attend_Perf_Range_Adapter(data,getApplication());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Items animate in and out over 1000 ms each.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);

    }



    /**
     * Builds a PendingIntent for SplashScreen with NEW_TASK and CLEAR_TASK and sets an RTC alarm
     * for now plus mills. With mills 0 the alarm is due at once. The process then exits with
     * status 2. The null check matters because onCreate calls this exactly when preg is null.
     */
    public void restart1(int mills) {
        if (preg != null) {
            preg.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(New_Attend_Perf_Range.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mills, mPendingIntent);
        System.exit(2);
    }
    public void callNotify(View view) {
        startActivity(new Intent(getApplicationContext(), Notification.class));
    }
    //Performance range entries
    public List<Data_Attend_Perf> fill_with_data() {

        // Labels only, in ascending order. The bounds are <40, 40–60 inclusive, over 60 up to 80,
        // over 80 up to 90, and over 90, so each percentage matches exactly one entry.
        List<Data_Attend_Perf> data = new ArrayList<>();

        data.add(new Data_Attend_Perf("Performance <40%"));
        data.add(new Data_Attend_Perf("Performance >=40%<=60%"));
        data.add(new Data_Attend_Perf("Performance >60%<=80%"));
        data.add(new Data_Attend_Perf("Performance >80%<=90%"));
        data.add(new Data_Attend_Perf("Performance >90%"));

        return data;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // The flag is set before leaving. Instead of finishing this activity, the previous screen
        // is started in a new, cleared task.
        preg.log.dont_disconnect = true;
        Intent in = new Intent(this,  Attednance_perf_Screen.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
    }
    public void WifiCheck() {
        if (!isOnline()){
            AlertDialog.Builder builder = new AlertDialog.Builder(New_Attend_Perf_Range.this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }
                    });
            builder.create().show();
        }
    }
    public boolean isOnline() {

        ConnectivityManager cm =
                (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // All three checks must pass. Otherwise a toast is shown and false is returned, so an
        // offline WifiCheck shows both a toast and a dialog.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {

            return true;
        }
        else
        {Toast.makeText(getApplicationContext(),
                "No Internet connection!",
                Toast.LENGTH_LONG).show();}

        return false;
    }

    @Override
    protected void onPause() {
        // Runs on every pause, including when another screen is opened from here.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
