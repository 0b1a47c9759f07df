/*
 * Lists the notifications sent to the signed-in teacher for one chosen date, and opens a reply
 * screen when a student or management notification is tapped. On create it works out the first and
 * last day of the current month. If the shared date list is null, it runs Async_get_distinct_dates
 * to fetch the notification dates in that range; otherwise it reuses the cached list. Either way
 * it shows the first date and chains into AsyncTasksendnotification, which fills the list. All
 * queries go through preg.get_generic_ex with SQL placed in glbObj.tlvStr2, and results are read
 * back from genMap. Before each task the code sets the static log flags async_on, dont_disconnect
 * and error_code, and each onPostExecute clears the first two again.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;
import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.text.SimpleDateFormat;
import java.time.Month;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jalvetro.JalveTro;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Teacher_Notifications extends AppCompatActivity {
    /**
     * Taken from Login's static field when the activity is constructed, so Login must have set it
     * first; every query, result map and piece of cross-screen state goes through this object.
     */
    public TrueGuideAcademicTeacherLib preg =Login.preg;
    /**
     * This list and the ten below are parallel column lists filled by AsyncTasksendnotification;
     * index i in each describes the same notification row, and ListView positions index them
     * directly.
     */
    public List repnotiid_lst=null;
    public List nid_lst=null;
    public List ntype_lst=null;
    public List nfrome_name_lst=null;
    public List info_lst=null;
    public List ndate_lst=null;
    public List nfrom_lst=null;
    public List classid_lst=null;
    public List secdesc_lst=null;
    public List type_lst=null;
    public List nfromuid_lst=null;
    ListView noti_lst_view;
    RelativeLayout viewdt;
    TextView dt;
    ConstraintLayout adlyt;
    private ImageView customAdLayout;
    private Dialog CreateSwitchSubDailog;
    ListView mSubLst;
    SimpleAdapter adapter1;
    private NativeAdLayout nativeAdLayout;
    TextView ninf;
    ConstraintLayout popupLayout;
    Button viewbtn;
    /**
     * Backs the main notification ListView with one map per row, keyed "first"; it is cleared and
     * rebuilt on every load.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    /**
     * Holds the tapped row's repnotiid, which get_notification_details then queries as the nid.
     */
    public String repnotiid_cur="";
    /**
     * Set by getStartTimestamp to the month's enum name on API 26 and above, otherwise "Current";
     * it is shown in the ninf label.
     */
    public static String Month_str="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__teacher__notifications);
        // Resets the shared connection flags before setup so that no state from an earlier
        // screen's task carries over.
        JalveTro log=TrueGuideAcademicTeacherLib.log;
        log.dont_disconnect = false;
        log.async_on=false;
        log.error_code=0;
        TrueGuideAcademicTeacherLib.setContext(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        noti_lst_view = (ListView) findViewById(R.id.listview);
        viewdt=findViewById(R.id.relative);
        dt=findViewById(R.id.dt);
        adlyt=(ConstraintLayout) findViewById(R.id.constraintLayout);
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        customAdLayout =  findViewById(R.id.custm_ad_imgview);
        ninf=findViewById(R.id.ninfo);
        // When the screen is opened for today's notifications, the date is set to today as
        // yyyy-MM-dd; Async_get_distinct_dates later puts it at the front of the date list if it
        // is absent.
        if(preg.glbObj.todays_notifications==true) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String currentDateandTime = sdf.format(new Date());
            preg.glbObj.notification_date=currentDateandTime;
        }
        // Only rows whose nfrom is "student" or "Management" (case-insensitive) open the detail
        // task; taps on other rows do nothing.
        noti_lst_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the parallel lists directly because the rows were added
                // in nid_lst order.
                String type=nfrom_lst.get(position).toString();

                if(type.equalsIgnoreCase("student") || type.equalsIgnoreCase("Management")) {
                    preg.glbObj.notiid_cur = repnotiid_lst.get(position).toString();
                    preg.glbObj.noti_stud_usrid = nfromuid_lst.get(position).toString();
                    preg.glbObj.noti_name = nfrome_name_lst.get(position).toString();
                    // The replacements turn the "--apos--" marker into an apostrophe and "recrd"
                    // into "record", matching the text shown in the row.
                    preg.glbObj.noti_info = info_lst.get(position).toString().replace("--apos--","'").replace("recrd","record");
                    preg.glbObj.noti_sub = ntype_lst.get(position).toString().replace("--apos--","'").replace("recrd","record");
                    preg.glbObj.ClassIds_cur = classid_lst.get(position).toString();
                    preg.glbObj.SecIds_cur = secdesc_lst.get(position).toString();
                    repnotiid_cur = repnotiid_lst.get(position).toString();
                    preg.glbObj.active_batchid = "-1";
                    preg.glbObj.noti_studid="-1";
                    preg.glbObj.from = "main_screen";
                    // The flags are set before the task starts; its onPostExecute clears async_on
                    // and dont_disconnect again.
                    TrueGuideAcademicTeacherLib.log.async_on = true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    TrueGuideAcademicTeacherLib.log.error_code = 0;

                    new get_notification_details().execute();
                }
            }
        });
        viewdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch_hw_date();
            }
        });
        // An empty ad type defaults to "1" before load_ads reads it.
        if(preg.glbObj.inst_adtp_cur.length()==0) {
            preg.glbObj.inst_adtp_cur = "1";
        }
        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,New_Teacher_Notifications.this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);
        // Must run before the label is built, because it sets Month_str, and before
        // Async_get_distinct_dates, which reads stDate and endDate.
        set_notification_date_bound();
        ninf.setText("Click here to check notifications of "+Month_str);
        log.error_code=0;
        log.async_on=true;
        log.dont_disconnect=true;

        System.out.println("host nams=="+JalveTro.Hostnames[0]);
        // Null means the dates have not been fetched yet. Otherwise the cached list is reused, and
        // its first entry replaces the notification_date set above, including today's date.
        if(preg.glbObj.distinct_date_noti==null) {
            log.error_code=0;
            log.dont_disconnect=true;
            log.async_on=true;
            new Async_get_distinct_dates().execute();
        }
        else{
            preg.glbObj.notification_date = preg.glbObj.distinct_date_noti.get(0).toString();
            dt.setText("" + preg.glbObj.notification_date);
            log.error_code=0;
            log.dont_disconnect=true;
            log.async_on=true;
            new AsyncTasksendnotification().execute();
        }
    }
    /**
     * Both bounds are yyyy-MM-dd strings used as an inclusive range in the distinct-dates query.
     */
    public static String stDate = "";
    public static String endDate = "";
    // Sets stDate and endDate to the first and last day of the current month
    public void set_notification_date_bound() {
        // Calendar.MONTH is zero-based, so 0 means January.
        final int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        getStartTimestamp(currentMonth);
        getEndTimestamp(currentMonth);
    }
    /**
     * Starts from now, sets the given month, moves to the month's actual minimum day (1) with the
     * time zeroed, and formats it; it also derives Month_str.
     */
    public static void getStartTimestamp(int currentMonth) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.MONTH, currentMonth);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date firstDateOfPreviousMonth = new Date(cal.getTimeInMillis());
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Month_str="Current";
        if (Build.VERSION.SDK_INT >= 26) {
            // Month.of is one-based, hence the +1: currentMonth 2 gives Month.of(3), which is
            // MARCH. java.time needs API 26.
            Month nm=Month.of((currentMonth+1));
            Month_str=nm.name();
        }


        stDate = dateFormat1.format(firstDateOfPreviousMonth);
    }
    /**
     * Same steps as getStartTimestamp but with the month's actual maximum day, so February gives
     * 28 or 29, and other months give 30 or 31.
     */
    public static void getEndTimestamp(int currentMonth) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(new Date());
        cal1.set(Calendar.MONTH, currentMonth);
        cal1.set(Calendar.DAY_OF_MONTH, cal1.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        Date lastDateOfPreviousMonth = new Date(cal1.getTimeInMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        endDate = dateFormat.format(lastDateOfPreviousMonth);
    }
    /**
     * Builds a dialog listing distinct_date_noti; picking an entry makes it the notification date
     * and reloads the list.
     */
    private void switch_hw_date() {
        CreateSwitchSubDailog = new Dialog(New_Teacher_Notifications.this);
        CreateSwitchSubDailog.setContentView(R.layout.switchhw_popup_layout);
        popupLayout = (ConstraintLayout) CreateSwitchSubDailog.findViewById(R.id.create_hw_screen);
        mSubLst = (ListView) CreateSwitchSubDailog.findViewById(R.id.hwlst);
        mSubLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes distinct_date_noti directly because aList_2 is built from
                // it in the same order.
                String sid = preg.glbObj.distinct_date_noti.get(position).toString();
                preg.glbObj.notification_date = sid;
                dt.setText("" + preg.glbObj.notification_date);
                // The dialog is closed before the reload task starts.
                CreateSwitchSubDailog.cancel();
                JalveTro log=TrueGuideAcademicTeacherLib.log;
                log.error_code=0;
                log.dont_disconnect=true;
                log.async_on=true;
                new AsyncTasksendnotification().execute();
            }
        });
         // Cleared so that reopening the dialog does not append the dates a second time.
         aList_2.clear();
        // A null date list gives an empty dialog instead of a crash.
        for (int i = 0; (preg.glbObj.distinct_date_noti!=null) && (i< preg.glbObj.distinct_date_noti.size()); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Date", preg.glbObj.distinct_date_noti.get(i).toString());
            aList_2.add(map);
        }
        String[] from = {"Date"};
        int[] to = {R.id.hwdt};
        adapter1 = new SimpleAdapter(New_Teacher_Notifications.this, aList_2, R.layout.switch_hw_list_card, from, to);
        mSubLst.setAdapter(adapter1);
        CreateSwitchSubDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchSubDailog.show();
    }
    /**
     * Backs the date-picker dialog, with one map per date keyed "Date".
     */
    List<HashMap<String, String>> aList_2 = new ArrayList<HashMap<String, String>>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Marks today's mode and returns to the welcome screen that matches from_feature; clearing
        // from_feature in the first branch keeps the second branch from also firing. Returns true
        // even if neither value matches.
        if (id == R.id.mannew) {
            preg.glbObj.todays_notifications = true;
            if (preg.glbObj.from_feature.equalsIgnoreCase("SUB")) {
                preg.glbObj.from_feature = "";
                Intent i = new Intent(this, New_Welcome_Activity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
            if (preg.glbObj.from_feature.equalsIgnoreCase("MAIN")) {
                preg.glbObj.from_feature = "";
                Intent intent = new Intent(this, NewWelcomeActivityMainUnit.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Schedules SplashScreen through AlarmManager RTC, millisecs from now, and then ends the
     * process with exit status 2.
     */
    public void restart1(int millisecs) {
        Intent intent = new Intent(this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent restartintent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, System.currentTimeMillis() + millisecs, restartintent);
        System.exit(2);

    }
    @Override
    public void onBackPressed() {
        // super finishes the activity first; the code then picks a target: Dates_For_Notification
        // when not in today's mode, otherwise the welcome screen chosen by from_feature, as in the
        // menu handler.
        super.onBackPressed();
        if(preg.glbObj.todays_notifications==false) {
            Intent i1 = new Intent(New_Teacher_Notifications.this, Dates_For_Notification.class);
            i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i1);
        }
        else{
            if (preg.glbObj.from_feature.equalsIgnoreCase("SUB")) {
                preg.glbObj.from_feature = "";
                Intent i = new Intent(this, New_Welcome_Activity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
            if (preg.glbObj.from_feature.equalsIgnoreCase("MAIN")) {
                preg.glbObj.from_feature = "";
                Intent intent = new Intent(this, NewWelcomeActivityMainUnit.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onPause() {
        // Calls disconnect_connection on the shared log object each time the screen is paused.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Asks the user to confirm exit. Yes finishes the task's activities on API 16 and above and
     * then exits the process; No only dismisses the dialog.
     */
    public void AlertBoxOpen() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Message");
        alertDialogBuilder
                .setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (Build.VERSION.SDK_INT >= 16)
                                    finishAffinity();
                                System.exit(0);
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded against a null library or log; the flags are cleared before disconnecting, and
        // error_code is reset afterwards.
        if(preg!=null && preg.log!=null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on=false;
            preg.log.disconnect_connection();
            preg.log.error_code=0;
        }
    }
    /**
     * Fetches the subject and text of the tapped notification by repnotiid_cur and, on success,
     * opens NewIndvNotiReply.
     */
    class get_notification_details extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(9);
            String checkerror="Success";
            // Relies on the click handler having set repnotiid_cur before execute.
            preg.glbObj.tlvStr2="select ntype,info from trueguide.tacademicnotificationtbl where nid='"+repnotiid_cur+"'";
            preg.get_generic_ex("");
            // Error code 2 is treated as no rows; any other non-zero code is an error.
            if (preg.log.error_code == 2)
                return "NODATA";
            if (preg.log.error_code != 0)
                return "Error";

            // genMap keys are one-based column positions, so "1" is ntype and "2" is info. These
            // raw values replace the text-replaced ones the click handler stored.
            preg.glbObj.noti_sub=preg.glbObj.genMap.get("1").get(0).toString();
            preg.glbObj.noti_info=preg.glbObj.genMap.get("2").get(0).toString();

            return checkerror;
        }

        @Override
        protected void onPostExecute(String checkerror) {
            // Runs on the UI thread once the query ends, releasing the flags the click handler
            // set.
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (checkerror.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg,"No Notifications Found",Toast.LENGTH_SHORT).show();
            }
            if (checkerror.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "ErrorCode:" +TrueGuideAcademicTeacherLib.log.error_code, Toast.LENGTH_SHORT).show();
            }

            if (checkerror.equalsIgnoreCase("Success")) {

                // Marks the reply screen's mode as "Noti" before it opens.
                preg.glbObj.edit_image="Noti";
                Intent intent = new Intent(New_Teacher_Notifications.this, NewIndvNotiReply.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        }

        @Override
        protected void onPreExecute() {
            // Creates the dialog only if one is not already held.
            if(progressDialog==null){
                progressDialog= ProgressDialog.show(New_Teacher_Notifications.this,"Please wait we are sending notification ","Loading.. ");
            }
        }
    }

    /**
     * Loads the notifications for the institution on notification_date that are addressed either
     * to all teachers (ntouid '-1') or to this teacher's Tuid, ordered by epoch, and renders them
     * as list rows.
     */
    class AsyncTasksendnotification extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(9);
              String checkerror="Success";
            preg.glbObj.tlvStr2="select nid,ntype,info,ndate,nfrom,nfromname,classid,secdesc,nfromuid,type,repnotiid from trueguide.tacademicnotificationtbl where instid='" + preg.glbObj.instid + "' and  ((ntorole='allteacher' and ntouid='-1') or (ntorole='teacher' and ntouid='" + preg.glbObj.Tuid + "')) and ndate='" + preg.glbObj.notification_date + "' order by epoch";
            preg.get_generic_ex("");
            // On code 2 or an error, the column lists keep their previous values; only the success
            // path reassigns them.
            if (preg.log.error_code == 2)
                checkerror = "NODATA";
            else if (preg.log.error_code != 0)
                checkerror = "Error";
            else {
                // The keys follow the SELECT column order, "1" through "11".
                nid_lst = preg.glbObj.genMap.get("1");
                ntype_lst = preg.glbObj.genMap.get("2");
                info_lst = preg.glbObj.genMap.get("3");
                ndate_lst = preg.glbObj.genMap.get("4");
                nfrom_lst = preg.glbObj.genMap.get("5");
                nfrome_name_lst = preg.glbObj.genMap.get("6");
                classid_lst = preg.glbObj.genMap.get("7");
                secdesc_lst = preg.glbObj.genMap.get("8");
                nfromuid_lst = preg.glbObj.genMap.get("9");
                type_lst = preg.glbObj.genMap.get("10");
                repnotiid_lst = preg.glbObj.genMap.get("11");
            }
            return checkerror;
        }

        @Override
        protected void onPostExecute(String checkerror) {
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            System.out.println("checke===="+checkerror);
            if (checkerror.equalsIgnoreCase("NODATA")) {
                // An empty adapter replaces any rows from the previously shown date.
                aList.clear();
                String[] from = {"first"};
                int[] to = {R.id.first};
                SimpleAdapter   adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.latest_notification_layout, from, to);
                noti_lst_view.setAdapter(adapter);
                Toast.makeText(preg, "No notifications found", Toast.LENGTH_SHORT).show();
            }
            else if (checkerror.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "ErrorCode:" +TrueGuideAcademicTeacherLib.log.error_code, Toast.LENGTH_SHORT).show();
            }
            else if (checkerror.equalsIgnoreCase("Success")) {

                    aList.clear();
                    // A null nid_lst gives an empty list.
                    for (int i = 0; (nid_lst!=null) && i < nid_lst.size(); i++) {
                        String type=type_lst.get(i).toString();
                        // A type of "1" is shown as CIRCULAR and "2" as OTHER (Replyable); any
                        // other value is shown as it stands.
                        if(type.equals("1")) {
                            type = "CIRCULAR";
                        }
                        if(type.equals("2")) {
                            type = "OTHER (Replyable)";
                        }
                        HashMap<String, String> map = new HashMap<String, String>();
                            // Each row combines subject, quoted text, sender role and name, and
                            // type into one string for the single text field R.id.first.
                            map.put("first", "Subject: " + ntype_lst.get(i).toString().replace("--apos--","'").replace("recrd","record") + "\n\n\""+ info_lst.get(i).toString().replace("--apos--","'").replace("recrd","record")+"\"\n\n"+"Notifaction by: " + nfrom_lst.get(i).toString() + "(" + nfrome_name_lst.get(i).toString()+ ")\nNotification Type:"+ type+ "\nCLICK TO VIEW REPLYS");
                        aList.add(map);
                    }
                    String[] from = {"first"};
                    int[] to = {R.id.first};
                    SimpleAdapter   adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.latest_notification_layout, from, to);
                noti_lst_view.setAdapter(adapter);

            }
        }
        @Override
        protected void onPreExecute() {
            // Each run creates a fresh progress dialog.
            progressDialog= ProgressDialog.show(New_Teacher_Notifications.this,"Please wait we are sending notification ","Loading.. ");
        }
    }
    /**
     * Fetches the distinct notification dates for this teacher within stDate..endDate, newest
     * first, stores them in the shared list, and then chains into AsyncTasksendnotification.
     */
    class Async_get_distinct_dates extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(9);
            // Starts as "Error" and becomes "Success" only after every check passes.
            String checkerror="Error";
            preg.glbObj.tlvStr2 = "select distinct(ndate) from trueguide.tacademicnotificationtbl  where instid='"+preg.glbObj.instid+"' and ((ntorole='allteacher' and ntouid='-1') or (ntorole='teacher' and ntouid='"+preg.glbObj.Tuid+"')) and (ndate>='"+stDate+"' and ndate<='"+endDate+"') order by ndate DESC";
            preg.get_generic_ex("");
            // The shared list is assigned from genMap before the error code is checked.
            preg.glbObj.distinct_date_noti=preg.glbObj.genMap.get("1");
            // Code 101 stores a "No Internet Connection" toast message and returns Error;
            // onPostExecute then shows the error code.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection";
                return checkerror;
            }
            // Code 2 (no rows) is turned into success, so a month with no notifications still
            // proceeds to show the chosen date.
            if (preg.log.error_code == 2)
                preg.log.error_code = 0;
            if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Error Code: " + preg.log.error_code;
                return checkerror;
            }
            checkerror = "Success";
            return checkerror;
        }
        @Override
        protected void onPostExecute(String checkerror) {
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (checkerror.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Error Code: "+preg.log.error_code, Toast.LENGTH_SHORT).show();
            }
            else if (checkerror.equalsIgnoreCase("Success")) {
                // Ensures notification_date is in the list. With dates B and A and an absent today
                // T, the list becomes T, B, A; a null list becomes just T.
                if(preg.glbObj.distinct_date_noti!=null) {
                    if (preg.glbObj.distinct_date_noti.indexOf(preg.glbObj.notification_date) == -1) {
                        preg.glbObj.distinct_date_noti.add(0, preg.glbObj.notification_date);
                    }
                }
                else{
                    preg.glbObj.distinct_date_noti=new ArrayList<>();
                    preg.glbObj.distinct_date_noti.add(preg.glbObj.notification_date);
                }
                // The first entry becomes the shown date: today if it was inserted, otherwise the
                // newest date.
                preg.glbObj.notification_date = preg.glbObj.distinct_date_noti.get(0).toString();
                dt.setText("" + preg.glbObj.notification_date);
                // The flags were just cleared above, so they are set again for the chained load.
                preg.log.error_code=0;
                preg.log.dont_disconnect=true;
                preg.log.async_on=true;
                new AsyncTasksendnotification().execute();
            }
        }
        @Override
        protected void onPreExecute() {
            // Dismisses any dialog still showing before a new one is created.
            if(progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog  =   ProgressDialog.show(New_Teacher_Notifications.this,"ProgressDialog","Please wait .. ");
        }
    }
}
