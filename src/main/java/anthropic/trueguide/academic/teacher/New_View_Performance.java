/*
 * Activity that lists four performance report entries, for exams and attendance by class or by
 * student, under header text from the shared preg.glbObj. Before the list is built, loaddata
 * stamps the current moment, its short weekday name and a dd/MM/yy date string into glbObj. The
 * startup null check with restart, the dont_disconnect flag handling and the connectivity warning
 * work as in the other activities. The back key replaces the task with New_Welcome_Activity.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

public class New_View_Performance extends AppCompatActivity {

    /**
     * Taken from Login.preg when the activity is constructed. onCreate reassigns it and restarts
     * the app if it is null.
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
            // restart1 never returns, so the glbObj writes in loaddata cannot run on a null preg.
            restart1(0);
        }
        // Lowered on entry; restart1 and onBackPressed raise it before leaving.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__view__performance);
        // The warning does not stop onCreate; loaddata and the list run even when offline.
        WifiCheck();

        noti=(TextView)findViewById(R.id.badge_notification_1);

        noti=(TextView)findViewById(R.id.badge_notification_1);



        // Runs before the list is built, so Current_Day and date in glbObj are fresh for whatever
        // the rows lead to.
        loaddata();

        txt3=(TextView)findViewById(R.id.inst);

        // Header shows the current institution name, with the loaded text below it.
        txt3.setText(preg.glbObj.teacher_instname_cur);

        tx=(TextView)findViewById(R.id.cls);

        tx.setText(preg.glbObj.load_str);

        // The list is fixed, so it does not depend on loaddata or the network.
        List<Data_Perfromance_Range> data =fill_with_data();
        RecyclerView view = (RecyclerView) findViewById(R.id.newperf);
        Recycler_View_Performance_Adapter adapter = new Recycler_View_Performance_Adapter(data, getApplication());
        view.setAdapter(adapter);
        view.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        view.setItemAnimator(animator);
    }

    public void restart1(int time_up){
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        Intent restartIntent = new Intent(this, SplashScreen.class);
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(
                getApplicationContext(), 0, restartIntent, 0);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Due at now plus time_up ms; the process exits right after scheduling it.
        manager.set(AlarmManager.RTC, System.currentTimeMillis()+time_up, intent);
        System.exit(2);
    }


    /**
     * Opens Notification on top of this activity, with no task flags.
     */
    public void callNotify(View v) {

        Intent notificationIntent = new Intent(getApplicationContext(),Notification.class);
        startActivity(notificationIntent);

    }

    /**
     * Four rows: the two exam rows use the examination icon and the two attendance rows use the
     * check-in icon. List order is display order.
     */
    public List<Data_Perfromance_Range> fill_with_data() {
        List <Data_Perfromance_Range> data =new ArrayList<>();
        data.add(new Data_Perfromance_Range("Class Wise Exam Performance",  R.drawable.ic_examination));
        data.add(new Data_Perfromance_Range("Class Wise Attendance Performance", R.drawable.ic_check_in));
        data.add(new Data_Perfromance_Range("Student's Exam Wise Performance",  R.drawable.ic_examination));
        data.add(new Data_Perfromance_Range("Student's Attendance Wise Performance",R.drawable.ic_check_in));


        return data;
    }


    /**
     * Overwrites CopiedDate, Current_Day and date in glbObj each time onCreate runs.
     */
    public void loaddata() {

        Date c = Calendar.getInstance().getTime();
        preg.glbObj.CopiedDate=c;
        // Locale.ENGLISH keeps the weekday name in English whatever the device locale.
        // format(Object) accepts the millisecond long from getTime as a Number.
        String day = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(preg.glbObj.CopiedDate.getTime());
        // Keeps at most the first three characters, for example Wednesday becomes Wed; Math.min
        // guards against a name shorter than three.
        String shortDay = day.substring(0, Math.min(day.length(), 3));
        preg.glbObj.Current_Day=shortDay;
        System.out.println("Day------->"+day);


        // Two-digit day, month and year separated by slashes, using the default locale.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");

        preg.glbObj.date=df.format( preg.glbObj.CopiedDate);
        String str1=preg.glbObj.Current_Day;
        String str2=preg.glbObj.date;


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The only branch is the default, so every menu item goes to the superclass.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause(){
        System.out.println("Activity paused");
        // Runs on every pause, including the one caused by onBackPressed's navigation.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;

        // super.onBackPressed is skipped; this navigation takes its place.
        Intent iti = new Intent(this,New_Welcome_Activity.class);
        // New_Welcome_Activity becomes the root of a cleared task, so back from there does not
        // return here.
        iti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(iti);
    }

    /////////////////////////// Wifi Module checking ///////////////////////////////

    public void WifiCheck(){
        boolean isOnline = isOnline();
        System.out.println("is online--->"+isOnline);

        if(!isOnline){

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Offline means no active network, or one that is not both connected and available.
        boolean isOnline = (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable());
        if(!isOnline){
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        }
        return isOnline;
    }
}
