/*
 * Shows a fixed one-entry list, "Today Time Table", in a RecyclerView under a toolbar;
 * fill_with_data builds the entry locally, with no server call here. onCreate restarts the process
 * through SplashScreen when Login.preg is null, checks connectivity, then binds the list. The
 * options menu comes from R.menu.new_welcome, and pausing the screen drops the shared library's
 * connection.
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
import android.view.Menu;
import android.view.MenuItem;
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

import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_View_Study_Material_Texts extends AppCompatActivity {
    /**
     * Shared library instance from Login; onPause uses its log to disconnect.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    TextView tx,txt1,txt2,txt3;
    TextView noti;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg = Login.preg;
        // restart1 ends the process, so when preg is null nothing after this call runs and no view
        // is built.
        if ( preg==null&& preg==null) {
            restart1(0);
        }
        // Reset on each normal start; restart1 and other screens raise it just before leaving.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__view__study__material__texts);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        WifiCheck();
        noti=(TextView) findViewById(R.id.badge_notification_1);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        RecyclerView view = (RecyclerView)findViewById(R.id.newviewstudymtrl);
        List<Data_My_Syllabus_Subindex> data = fill_with_data();
        Recycler_View_Study_Material_Texts_Adapter adapter = new Recycler_View_Study_Material_Texts_Adapter(data,getApplication());
        view.setAdapter(adapter);
        // Set after the adapter; the RecyclerView lays out its items only once both are present.
        view.setLayoutManager(new LinearLayoutManager(this));

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        view.setItemAnimator(itemAnimator);

    }
    /**
     * AlarmManager opens SplashScreen anInt ms from now in a cleared task, then System.exit(2)
     * ends the process, so callers never continue past it.
     */
    public void restart1(int anInt) {
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        Intent intent = new Intent(New_View_Study_Material_Texts.this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + anInt, pendingIntent);
        System.exit(2);
    }
    /**
     * Returns a list of exactly one item on every call.
     */
    public List<Data_My_Syllabus_Subindex> fill_with_data() {

        List<Data_My_Syllabus_Subindex> data = new ArrayList<>();
        data.add(new Data_My_Syllabus_Subindex("Today Time Table"));
        return data;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.new_welcome, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }
    /**
     * The OK button only dismisses it.
     */
    public void WifiCheck() {
        // isOnline shows its own toast when offline, so this dialog appears along with it.
        boolean check = isOnline();
        System.out.println("is online--->" + check);
        if (!check) {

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


    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        boolean toastrun = true;


        // Null is tested first because getActiveNetworkInfo returns null when no network is
        // active; any of the three cases shows the toast and returns false.
        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {


            Toast toast = Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG);

            toast.show();
            toastrun = false;


        }
        return toastrun;
    }



    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs each time the screen leaves the foreground; preg is non-null here because onCreate
        // restarts the process otherwise.
        preg.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }


}
