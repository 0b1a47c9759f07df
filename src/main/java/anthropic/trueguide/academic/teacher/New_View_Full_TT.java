/*
 * Shows one weekday's timetable for the current teacher's class section or division, loaded from a
 * remote database through the shared library object `preg` and its `glbObj` fields. onCreate sets
 * up the heading, ads and the add-extra-class button, then starts AsyncTaskFullwell. Its
 * background loaddata builds a query from glbObj fields, runs it with get_generic_ex and copies
 * the result columns into glbObj lists, then runs a second query for conference links. AfterWork,
 * on the UI thread, turns the outcome string into a toast or binds rows from fill_with_data to the
 * RecyclerView. The log flags async_on, dont_disconnect and error_code are shared with the
 * library; they are set before each network phase and cleared after it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

import static evnero.TrueGuideAcademicTeacherLib.log;

public class New_View_Full_TT extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView day;
    /**
     * Copied from Login's static field when the activity is constructed, so Login must have set it
     * first; every piece of screen state is read from and written to its glbObj.
     */
    public TrueGuideAcademicTeacherLib preg =Login.preg;
    ConstraintLayout adlyt;
    TextView set_classname;
    private NativeAdLayout nativeAdLayout;
    private ImageView customAdLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reset first so that an error code or busy flag left by an earlier screen does not carry
        // into this one.
        log.dont_disconnect=false;
        log.async_on=false;
        log.error_code=0;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__view__full__tt);
        // Only warns the user; the load below still runs when offline, and the failure then shows
        // up as error code 101 in loaddata.
        WifiCheck();
        set_classname=findViewById(R.id.txt_classname);
        adlyt=findViewById(R.id.constraintLayout2);
        nativeAdLayout=findViewById(R.id.native_ad_container1);
        customAdLayout =findViewById(R.id.custm_ad_imgview);
        // A subtypelst_cur of "0" gives a section-based heading and "1" gives a division-based
        // one; any other value leaves the text from the layout unchanged.
        if (preg.glbObj.subtypelst_cur.equals("0")) {
            set_classname.setText(preg.glbObj.SecIds_cur + "/ " + preg.glbObj.batch_name);
        }
        if (preg.glbObj.subtypelst_cur.equals("1")) {
            set_classname.setText("DIVISION: " +preg.glbObj.classname_cur + "("+preg.glbObj.division_cur+")/ "+preg.glbObj.batch_name);
        }
        day=findViewById(R.id.day3);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // These fields tell AddTimeTable it was opened to add an extra class on the
                // selected weekday, with sysDate set to that weekday's date from Days_to_Date.
                preg.glbObj.feature = "extr_cls";
                preg.glbObj.sub_feature_from="WEEK";
                preg.glbObj.selected_dayInAddTimeTbl = preg.glbObj.selectedday;
                preg.glbObj.Current_Day = preg.glbObj.selectedday;
                preg.glbObj.sysDate = preg.glbObj.Days_to_Date.get(preg.glbObj.selectedday);
                // For institution ids 116, 117 and 118 the button only shows a toast and does not
                // open AddTimeTable.
                if(preg.glbObj.instid.equals("116") || preg.glbObj.instid.equals("117") || preg.glbObj.instid.equals("118")){
                    Toast.makeText(New_View_Full_TT.this.preg, "Adding extra class is not allowed by your Principal...", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent_verify = new Intent(New_View_Full_TT.this, AddTimeTable.class);
                    // NEW_TASK together with CLEAR_TASK starts AddTimeTable as the only activity
                    // in a fresh task, so this screen leaves the back stack.
                    intent_verify.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent_verify);
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.full);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);
        // sysDate has to be set before the load starts because loaddata puts it into the query as
        // the extra-class date.
        preg.glbObj.sysDate=preg.glbObj.Days_to_Date.get(preg.glbObj.selectedday);
        day.setText(preg.glbObj.selectedday);
        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,this,preg.glbObj.inst_adtp_cur,customAdLayout ,preg.glbObj.custadvurl_cur);
        // Marks a network operation as running; onPostExecute clears both flags before AfterWork
        // runs.
        log.async_on=true;
        log.dont_disconnect=true;
        log.error_code=0;
        new AsyncTaskFullwell().execute();
    }
    class AsyncTaskFullwell extends AsyncTask<String, String, String>
    {
        ProgressDialog progressDialog ;
        @Override
        protected String doInBackground(String... params) {
            // Priority 9 is lower than the default of 0 on Process's scale, so the loading thread
            // gives way to the UI thread.
            Process.setThreadPriority(9);
            return loaddata();
        }
        @Override
        protected void onPostExecute(String result)
        {
            // onPreExecute shows this dialog, and it is closed here before the result is handled.
            if(progressDialog!=null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            log.async_on=false;
            log.dont_disconnect=false;
            AfterWork(result);
        }
        @Override
        protected void onPreExecute()
        {
            progressDialog=ProgressDialog.show(New_View_Full_TT.this, "ProgressDialog",
                    "Loading.., please wait");
        }
    }

    /**
     * Schedules SplashScreen to open mSeconds milliseconds from now through an RTC alarm, then
     * ends the process with System.exit(2), so the alarm is what brings the app back; for example,
     * restart1(500) relaunches about half a second after exit.
     */
    public void restart1(int mSeconds) {
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mSeconds, mPendingIntent);
        System.exit(2);
    }

    /**
     * Builds one row for each entry in Fullweektimetblid by reading the other glbObj lists at the
     * same index, so those lists must be at least as long; when the list is null or empty it
     * returns an empty list and queues a "No Data Found" toast message.
     */
    public List<Data_Console_Toda_TT> fill_with_data() {
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
        Date date = null;
        Date date1 = null;
        List<Data_Console_Toda_TT> data;
        String tstatus = "";
        data = new ArrayList<>();
        if (preg.glbObj.Fullweektimetblid == null || preg.glbObj.Fullweektimetblid.isEmpty()) {
            log.toastBox = true;
            log.toastMsg = "No Data Found";
            return data;
        }
        for (int i = 0; i < preg.glbObj.Fullweektimetblid.size(); i++) {
            tstatus = "";
            // Status "0" matches the extra-class rows picked by the status='0' branch of the
            // query, and these get an " (E)" suffix.
            if (preg.glbObj.Fullweekstatus.get(i).toString().equals("0")) {
                tstatus = " (E)";
            }
            try {
                // Times arrive in 24-hour "HH:mm:ss" and are printed with "hh:mm a"; for example,
                // "14:05:00" becomes "02:05 PM". If parsing fails, the trace is printed and date
                // keeps its previous value.
                SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
                date = inputFormat.parse(preg.glbObj.FullweekStartTime.get(i).toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
                date1 = inputFormat.parse(preg.glbObj.FullweekEndTime.get(i).toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Each row gets the same fw_dt value as its date.
            data.add(new Data_Console_Toda_TT(
                            preg.glbObj.subname.get(i).toString() + tstatus,
                            outputFormat.format(date),
                            outputFormat.format(date1),
                            preg.glbObj.fw_dt
                    )
            );
        }
        return data;
    }


    /**
     * Runs off the UI thread and returns "Error", "NODATA" or "SHOWTT", which AfterWork handles.
     */
    public String loaddata() {
        preg.glbObj.Current_Day = preg.glbObj.selectedday;
        preg.glbObj.tlvStr2 = "";
        // Selects regular slots for the weekday (status '1') plus extra classes (status '0') dated
        // sysDate on that weekday. Rows are filtered by institution, class, section, teacher,
        // batch and ctype, and ordered by start time, then end time. The division query below
        // differs only in filtering on div.
        if (preg.glbObj.subtypelst_cur.equals("0")) {
            preg.glbObj.tlvStr2 = "select timetblid,stime,etime,ttimetbl.subid,status,minutes,subname,psubtbl.subtype from trueguide.ttimetbl,trueguide.psubtbl where ttimetbl.subid=psubtbl.subid and instid='" + preg.glbObj.instid + "' and ttimetbl.classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and teacherid='" + preg.glbObj.TeacherID_Cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='"+preg.glbObj.c_type+"' and ((day='" + preg.glbObj.Current_Day + "' and status='1') or (extrdate='" + preg.glbObj.sysDate + "' and day='" + preg.glbObj.Current_Day + "' and status='0'))" +
                    " order by stime,etime";
        }
        if (preg.glbObj.subtypelst_cur.equals("1")) {
            preg.glbObj.tlvStr2 = "select timetblid,stime,etime,ttimetbl.subid,status,minutes,subname,psubtbl.subtype from trueguide.ttimetbl,trueguide.psubtbl where ttimetbl.subid=psubtbl.subid and instid='" + preg.glbObj.instid + "' and ttimetbl.classid='" + preg.glbObj.ClassIds_cur + "' and div='" + preg.glbObj.division_cur + "' and teacherid='" + preg.glbObj.TeacherID_Cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='"+preg.glbObj.c_type+"' and ((day='" + preg.glbObj.Current_Day + "' and status='1') or (extrdate='" + preg.glbObj.sysDate + "' and day='" + preg.glbObj.Current_Day + "' and status='0'))" +
                    " order by stime,etime";
        }
        // Runs tlvStr2 and sets log.error_code; the genMap keys "1" to "8" read below follow the
        // order of the select list.
        preg.get_generic_ex("");
        // Both glbObj fields end up holding the same list.
        preg.glbObj.Fullweektimetblid=preg.glbObj.View_fullweekTime_timetblId_lst_opt=preg.glbObj.genMap.get("1");
        preg.glbObj.FullweekStartTime=preg.glbObj.genMap.get("2");
        preg.glbObj.FullweekEndTime=preg.glbObj.genMap.get("3");
        preg.glbObj.Fullweeksubid=preg.glbObj.genMap.get("4");
        preg.glbObj.Fullweekstatus=preg.glbObj.genMap.get("5");
        preg.glbObj.tminutes=preg.glbObj.genMap.get("6");
        preg.glbObj.subname=preg.glbObj.genMap.get("7");
        preg.glbObj.subtype=preg.glbObj.genMap.get("8");
        // The genMap reads above happen before this check, so when an error occurs the fields keep
        // whatever genMap held. Code 101 means the server could not be reached, and code 2 means
        // no rows matched.
        if (log.error_code == 101) {
            log.toastBox = true;
            log.toastMsg="Unable To Reach A Server, Please Check Internet Connection";
            return "Error";
        } else if (log.error_code == 2) {
            // A regular expression that matches a literal dot.
            log.delim="\\.";
            return "NODATA";
        } else if (log.error_code!=0) {
            return "Error";
        } else {
            //SHOW TIMETABLE
            log.error_code=0;
            // Cleared first so that links from an earlier date do not remain if the next query
            // returns nothing.
            preg.glbObj.conf_ttid_lst=null;
            preg.glbObj.conf_link_lst=null;
            if(preg.glbObj.subtypelst_cur.equals("0")) {
                // Fetches the live conference link for each timetable id on date fw_dt, filtered
                // by section or division in the same way as the first query.
                preg.glbObj.tlvStr2 = "select timetblid,link from trueguide.tliveconflinktbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and sbdate='" + preg.glbObj.fw_dt + "' and teacherid='" + preg.glbObj.TeacherID_Cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='"+preg.glbObj.c_type+"' and secdesc='" + preg.glbObj.SecIds_cur + "'";
            }
            if(preg.glbObj.subtypelst_cur.equals("1")) {
                preg.glbObj.tlvStr2 = "select timetblid,link from trueguide.tliveconflinktbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and sbdate='" + preg.glbObj.fw_dt + "' and teacherid='" + preg.glbObj.TeacherID_Cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='"+preg.glbObj.c_type+"' and div='" + preg.glbObj.division_cur + "'";
            }
            preg.get_generic_ex("");
            preg.glbObj.conf_ttid_lst=preg.glbObj.genMap.get("1");
            preg.glbObj.conf_link_lst=preg.glbObj.genMap.get("2");
            // Having no link rows is not an error: the lists are set to null and the code is
            // reset, so the timetable still shows.
            if (log.error_code == 2) {
                preg.glbObj.conf_ttid_lst=null;
                preg.glbObj.conf_link_lst=null;
                log.error_code=0;
            }
            if (log.error_code!=0) {
                log.toastBox = true;
                log.toastMsg="Error Code: "+log.error_code;
                return "Error";
            }
            return "SHOWTT";
        }
    }
    public void AfterWork(String result)
    {
        // When error_code is 101 or the link query fails, loaddata has set toastMsg. For other
        // first-query errors it sets none, so this toast shows whatever toastMsg last held.
        if(result.equalsIgnoreCase("Error")) {
            Toast.makeText(preg,log.toastMsg, Toast.LENGTH_SHORT).show();
        }
        else if(result.equalsIgnoreCase("NODATA")) {
            // Replaces any earlier message, because loaddata sets no text for this case.
            log.toastMsg="No Classes found today";
            Toast.makeText(preg,log.toastMsg, Toast.LENGTH_SHORT).show();
        }
        else if(result.equalsIgnoreCase("SHOWTT")){
            List<Data_Console_Toda_TT> data = fill_with_data();
            // Passes the application context, not the activity, to the adapter.
            Recycler_View_view_Full_TT recycler_view_view_Full_tt = new Recycler_View_view_Full_TT(data, getApplication());
            recyclerView.setAdapter(recycler_view_view_Full_tt);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause(){
        // Releases the library connection every time the screen leaves the foreground.
        log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume(){
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        // Clears the extra-class flow state so the next screen does not inherit it, then finishes
        // back to the previous activity.
        preg.glbObj.auto_go_live_epoch="";
        log.dont_disconnect=false;
        preg.glbObj.sub_feature_from="";
        finish();
    }

    public void WifiCheck()
    {
        boolean online=isOnline();
        System.out.println("is online--->"+online);
        if(!online)
        {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Information");
            dialog.setMessage("Unable to reach server. Please turn on your mobile internet");
            // The OK button does nothing beyond dismissing the dialog.
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            dialog.create().show();
        }
    }

    /**
     * Counts as online only if there is an active network that is both connected and available.
     * When offline it shows its own toast, so WifiCheck then shows both a toast and a dialog.
     */
    public boolean isOnline() {
        boolean connected;
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()&& networkInfo.isAvailable()) {
            connected = true;
        } else {
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
            connected = false;
        }
        return connected;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Flags are reset before disconnecting so that no later screen sees this activity's busy
        // state.
        if (preg!=null && log!=null) {
            log.dont_disconnect = false;
            log.async_on = false;
            log.disconnect_connection();
            log.error_code = 0;
        }
    }

}
