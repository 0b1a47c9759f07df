/*
 * Loads today's class hours for the signed-in teacher and lists each one with its attendance
 * status. onCreate takes the shared library object from Login.preg, or restarts the app through
 * restart1 when it is null, and then starts AsyncTaskPresentDay. Its background step,
 * get_all_class_hours_for_present_day, writes today's day and date into preg.glbObj, fetches the
 * timetable ids and today's timetable, and builds status lists that run parallel to those ids. On
 * Success the UI thread turns the lists into rows with fill_with_data and attaches them to the
 * RecyclerView. All data passes through preg.glbObj, so each step depends on the step before it
 * having filled that object.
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
import android.os.Process;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

public class New_Class_Hour_List extends AppCompatActivity {
    /**
     * Set from Login.preg when the activity is constructed and read again in onCreate, because
     * Login.preg may be null at construction.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    TextView noti;
    ImageView img;
    RecyclerView recyclerView;
    TextView tx,txt1,txt2,txt3;
    View view;
    int backpress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // If preg is still null the process is restarted; restart1 ends in System.exit, so the
        // lines below never run with a null preg.
        preg=Login.preg;
        if (preg == null) {
            restart1(0);
        }

        // Reset to false on entry; onBackPressed sets it back to true before it starts the next
        // screen.
        preg.log.dont_disconnect = false;

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__class__hour__list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This only warns the user: an offline device gets a toast and a dialog, but the load
        // below still starts.
        WifiCheck();
        noti = (TextView) findViewById(R.id.badge_notification_1);


        recyclerView = findViewById(R.id.newcls);
        txt3 = (TextView) findViewById(R.id.inst);
        txt3.setText(preg.glbObj.teacher_instname_cur);
        tx = (TextView) findViewById(R.id.cls);
        tx.setText(preg.glbObj.load_str);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows animate in and out over 1000 ms each.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);

        // Marks a request in flight; onPostExecute clears it.
        preg.log.async_on=true;
        new AsyncTaskPresentDay().execute();

    }
    /**
     * Schedules SplashScreen through AlarmManager at the current time plus before_msec, so 0 fires
     * at once, and then kills the process with System.exit(2). The alarm is what brings the app
     * back, because nothing here runs after the exit. dont_disconnect is set first whenever preg
     * exists.
     */
    public void restart1(int before_msec){
        if (preg != null) {
            preg.log.dont_disconnect=true;
        }

        Intent intent = new Intent(this, SplashScreen.class);

        // NEW_TASK together with CLEAR_TASK starts SplashScreen as the root of a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent myActivity = PendingIntent.getActivity(getApplicationContext(), 0,
                intent, 0);

        AlarmManager alarmManager;
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + before_msec, myActivity);
        System.exit(2);
    } //restart1
    /**
     * Builds one row per timetable id, reading the start time, end time and sp_stats entry at the
     * same index. Status "0" gives [Pending], "1" gives [Ongoing] and "2" gives [Completed]; any
     * other value adds no row. Example: start 9:00, end 10:00 and status "1" give "9:00 To
     * 10:00[Ongoing]".
     */
    public List<Data_Time_Table> fill_with_data() {
        List<Data_Time_Table> data = new ArrayList<>();

        for (int i = 0; i < preg.glbObj.View_todaysTime_timetblId_lst_opt.size(); i++) {

                 // This check stands apart from the if/else-if below, but the three values are
                 // distinct, so at most one row is added for each index.
                 if (preg.glbObj.sp_stats.get(i).toString().equals("0")) {
                data.add(new Data_Time_Table(preg.glbObj.View_todaysTime_startTime.get(i).toString() + " To " + preg.glbObj.View_todaysTime_endTime.get(i).toString() + "[Pending]"));
            }
            if (preg.glbObj.sp_stats.get(i).toString().equals("1")) {
                data.add(new Data_Time_Table(preg.glbObj.View_todaysTime_startTime.get(i).toString() + " To " + preg.glbObj.View_todaysTime_endTime.get(i).toString() + "[Ongoing]"));
            } else if (preg.glbObj.sp_stats.get(i).toString().equals("2")) {
                data.add(new Data_Time_Table(preg.glbObj.View_todaysTime_startTime.get(i).toString() + " To " + preg.glbObj.View_todaysTime_endTime.get(i).toString() + "[Completed]"));
            }
        }
        return data;

    }

    /**
     * Runs the server load off the UI thread behind a progress dialog, then maps the result string
     * either to the error handler or to a new list adapter.
     */
    class AsyncTaskPresentDay extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;



        @Override
        protected String doInBackground(String... strings) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            return get_all_class_hours_for_present_day();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Class_Hour_List.this,
                    "ProgressDialog", "loading.. ");

        }

        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on=false;

            // "Error" and "NODATA" both go to handleError; for NODATA, toastBox and toastMsg are
            // set on preg.log first.
            if (s.equalsIgnoreCase("Error")) {
                preg.error.handleError(New_Class_Hour_List.this);
            }
            else if(s.equalsIgnoreCase("NODATA"))
            {
                preg.log.toastBox=true;
                preg.log.toastMsg="No classes found today for taking attendence..";
                preg.error.handleError(New_Class_Hour_List.this);
            }
            else if (s.equalsIgnoreCase("Success")) {
                // Runs on the UI thread only after the background step has refilled sp_stats, so
                // the rows reflect today's data.
                List<Data_Time_Table> data = fill_with_data();
                Recycler_View_Class_Hour_List adt = new Recycler_View_Class_Hour_List(data, getApplication());
                recyclerView.setAdapter(adt);

            }
        }
    }


    /**
     * Runs on the worker thread and returns "Success", "NODATA" or "Error". It clears the status
     * lists, then stores the current date, its three-letter English day name and a yyyy-MM-dd
     * string in preg.glbObj for the server calls. It then fetches the timetable ids, then today's
     * timetable, and finally pairs each id with its attendance status.
     */
    public String get_all_class_hours_for_present_day()
    {
        // Cleared first because the loop below only appends; without this a reload would double
        // the lists.
        preg.glbObj.sp_stats.clear();
        preg.glbObj.sp_attendid.clear();
        Date getcDate = Calendar.getInstance().getTime();
         preg.glbObj.CopiedDate = getcDate;
        String day = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(getcDate.getTime());
        // Takes the first three letters of the English day name, so "Wednesday" gives "Wed";
        // Math.min guards against a name shorter than three letters.
        preg.glbObj.Current_Day=day.substring(0, Math.min(day.length(), 3));
        System.out.println("Day------->" + day);
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        preg.glbObj.date = formater.format(getcDate);
        preg.glbObj.final_dateFor_atndc=preg.glbObj.date;
        // An IOException is only printed; the outcome is read from preg.log.error_code below.
        try {
            preg.get_all_todays_timetblids_from_server();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // Code 2 means there are no timetable ids today, and it is reported apart from any other
        // non-zero code.
        if(preg.log.error_code==2)
        {
            return  "NODATA";
        }
        else if(preg.log.error_code!=0){
            return "Error";
        }

        try {
            preg.view_today_time_table_teacher();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        if (preg.log.error_code != 0) {
            return "Error";
        }
        System.out.println("Recived time tblids+++++++++++++++++++++++++++" + preg.glbObj.View_todaysTime_timetblId);

        System.out.println("timetblids in stat tbl========" + preg.glbObj.att_timetblids);
        System.out.println("stats in stat tbl========" + preg.glbObj.att_stat);
        System.out.println("attendids in stat tbl==========" + preg.glbObj.att_attid);
        // att_timetblids, att_stat and att_attid are read as parallel lists: the index of a
        // matching id picks its status and attendance id, and an id with no match gets "0" for
        // both. Example: ids [A, B], att_timetblids [B] and att_stat ["2"] give sp_stats ["0",
        // "2"].
        if (preg.glbObj.View_todaysTime_timetblId_lst_opt.size() > 0) {
            System.out.println("size greater than zero");
            for (int i = 0; i < preg.glbObj.View_todaysTime_timetblId_lst_opt.size(); i++) {
                String tti = preg.glbObj.View_todaysTime_timetblId_lst_opt.get(i).toString();
                System.out.println("tti==============" + tti);

                if (preg.glbObj.att_timetblids != null && preg.glbObj.att_timetblids.contains(tti)) {
                    int ins_index = preg.glbObj.att_timetblids.indexOf(tti);
                    preg.glbObj.sp_stats.add(preg.glbObj.att_stat.get(ins_index).toString());
                    preg.glbObj.sp_attendid.add(preg.glbObj.att_attid.get(ins_index).toString());
                } else {
                    System.out.println("I m here");
                    preg.glbObj.sp_stats.add("0");
                    preg.glbObj.sp_attendid.add("0");
                }
            }
        }
        System.out.println("stats of classes===============" + preg.glbObj.sp_stats);
        return "Success";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Set before startActivity so the flag is already true when this activity's onPause calls
        // disconnect_connection.
        preg.log.dont_disconnect=true;
        Intent in=new Intent(this,New_Welcome_Activity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
    }



    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including when the app moves to another of its screens.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void WifiCheck()
    {
        boolean my= isOnline();
        System.out.println("is online--->"+my);
        if(!my)
        {
            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(this);
            alertDialog2.setTitle("Information");
            alertDialog2.setMessage("Internet Not Availaible,Please turn on your Data ");
            alertDialog2.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        // The listener is empty, so tapping OK only closes the dialog.
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            alertDialog2.create().show();

        }
    }
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // The device counts as offline when there is no active network, or it is not connected, or
        // it is not available; each such call also shows a toast alongside WifiCheck's dialog.
        if (networkInfo == null || !networkInfo.isConnected() || !networkInfo.isAvailable()) {
            // You are not online
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
