/*
 * Lists the notifications that user preg.glbObj.Tuid sent to one chosen audience on one date,
 * where the dates offered are limited to the current calendar month. onCreate stores the month's
 * first and last day in the static stDate and endDate, builds two SQL strings with load_queries,
 * and runs Async_get_distinct_dates on dt_query. On success that task opens the date picker
 * (switch_hw_date). Picking a date sets notification_date, rebuilds the queries and runs
 * AsyncTasksendnotification, which fills parallel column lists and the list view. Both tasks pass
 * their query through preg.glbObj.tlvStr2, read results from preg.glbObj.genMap, and share the
 * preg.log flags, which are set before each task and cleared in onPostExecute.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import anthropic.trueguide.academic.teacher.NewUI.NotificationSubUnitMonitor;

import com.facebook.ads.NativeAdLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Month;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

public class Latest_Notification_lst extends AppCompatActivity {

    /**
     * Shared library instance taken from Login; glbObj carries state between screens and log
     * carries the connection and error flags that this activity sets and clears.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;;
    ListView noti_lst_view;


    public List rep_nid_lst,rep_count_lst;

    /**
     * Parallel column lists filled from one result set, so index j in every list belongs to the
     * same notification row; distinct_date_noti instead holds the dates returned by dt_query,
     * newest first.
     */
    public List nid_lst=null,ntype_lst=null,info_lst=null, nfrome_name_lst=null,noti_nid_lst=null,noti_count_lst=null,
            distinct_date_noti=null,ndate_lst=null,nfrom_lst=null,classid_lst=null,
            secdesc_lst=null,type_lst=null,nfromuid_lst=null;

    /**
     * Rows for the main list; each map has the single key "first" holding the whole formatted text
     * of one notification.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    TextView dt,ninf;
     TextView nto;
     SimpleAdapter adapter1;
   ConstraintLayout adlyt;

    /**
     * Both strings are built by load_queries and read by the background tasks, so load_queries
     * must run again whenever notification_date, the month bounds or the audience change.
     */
    public String noti_query = "",dt_query = "";
     /**
      * notification_date stays empty until a date is picked, so a noti_query built before that
      * compares ndate with an empty string.
      */
     public String notification_date = "",instid_cur;
  private ImageView customAdLayout;
    private NativeAdLayout nativeAdLayout;
    Button addbtn,viewbtn;
   RelativeLayout datechoose;
    ListView mSubLst;
    /**
     * Rows for the date picker dialog, keyed "Date" and kept in the same order as
     * distinct_date_noti.
     */
    List<HashMap<String, String>> aList_2 = new ArrayList<HashMap<String, String>>();
    private Dialog CreateSwitchSubDailog;
    ConstraintLayout popupLayout;
    /**
     * Static, so they are shared by every instance and written by the static timestamp helpers:
     * stDate and endDate are the inclusive yyyy-MM-dd bounds of a month, and Month_str is its name
     * for messages.
     */
    public static String stDate="",endDate="",Month_str="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are reset, and the library is given this context, before super.onCreate and
        // before any task can start.
        preg.log.dont_disconnect = false;
        preg.log.async_on=false;
        preg.log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(Latest_Notification_lst.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest__notification_lst);
        noti_lst_view = (ListView) findViewById(R.id.listview);
        dt = (TextView) findViewById(R.id.dt);
        ninf = (TextView) findViewById(R.id.ninfo);
        nto = (TextView) findViewById(R.id.studentname);
        adlyt = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container1);
        customAdLayout = (ImageView) findViewById(R.id.custm_ad_imgview);
        datechoose = (RelativeLayout) findViewById(R.id.relative);

        // Picks the institution id for the Main or Sub feature; any other from_feature value
        // leaves instid_cur null.
        if(preg.glbObj.from_feature.equalsIgnoreCase("Main")) {
            instid_cur= preg.glbObj.main_mnt_instid_cur;
        } else  if(preg.glbObj.from_feature.equalsIgnoreCase("Sub")) {
            instid_cur= preg.glbObj.sub_mnt_instid_cur;
        }

        datechoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch_hw_date();
            }
        });

        // The row position indexes nid_lst, ntype_lst and info_lst directly, which holds because
        // aList is built from nid_lst in the same order. When preg.glbObj.notitype_cur is "1" no
        // menu is shown.
        noti_lst_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        preg.glbObj.notiid_cur = nid_lst.get(position).toString();
                        preg.glbObj.noti_sub = ntype_lst.get(position).toString();
                        preg.glbObj.noti_info = info_lst.get(position).toString();
                            if(preg.glbObj.notitype_cur.equalsIgnoreCase("1")) {
                            return;
                        }

                            final CharSequence[] items = {"Upload Notification Docs",
                                "View Replies"};
                            final AlertDialog.Builder builder = new AlertDialog.Builder(Latest_Notification_lst.this);
                            builder.setTitle("Click here for");
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialogg, int item) {
                                      // Item 0 sets dont_disconnect and opens UploadNotiDocs.
                                      // NEW_TASK with CLEAR_TASK empties the back stack, so this
                                      // screen is not returned to by Back. Item 1 only shows a
                                      // "Not allowed" toast.
                                      switch (item) {
                                          case 0: {
                                              preg.log.dont_disconnect = true;
                                              Intent j = new Intent(Latest_Notification_lst.this, UploadNotiDocs.class);
                                              j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                              startActivity(j);
                                              break;
                                          }
                                          case 1: {
                                              Toast.makeText(preg,"Not allowed",Toast.LENGTH_SHORT).show();
                                              break;
                                          }

                                      }
                                      }
                                  });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
            });

        // Falls back to ad type "1" when no ad type is set, so load_ads always receives a value.
        if(preg.glbObj.inst_adtp_cur.length()==0)
        {
            preg.glbObj.inst_adtp_cur = "1";
        }

        New_Welcome_Activity.load_ads(adlyt, nativeAdLayout, this, preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);

        // Must run before the info text and load_queries, because it sets Month_str, stDate and
        // endDate, which both of them read.
        set_notification_date_bound();

        ninf.setText("Click here to check notifications of " + Latest_Notification_lst.Month_str);

        load_queries();
        // Flags are set before a task starts and cleared in its onPostExecute.
        preg.log.error_code = 0;
        preg.log.async_on=true;
        preg.log.dont_disconnect = true;
        if(distinct_date_noti==null) {
            new Async_get_distinct_dates().execute();
        }
        else
        {
            // dt_query sorts ndate in descending order, so index 0 is the latest date in the
            // month.
            notification_date = distinct_date_noti.get(0).toString();
            preg.log.error_code = 0;
            preg.log.dont_disconnect = true;
            preg.log.async_on=true;
            new AsyncTasksendnotification().execute();
        }
    }

    /**
     * Chooses one query pair by from_feature, then by view_noti_to. noti_query selects ten columns
     * for one date in epoch order, and dt_query selects the distinct dates between stDate and
     * endDate. Each pair filters by instid, ntorole, ntouid and nfromuid. If no branch matches,
     * both strings keep their previous values, which start empty, and nto keeps its text.
     */
    public void load_queries() {
        if(preg.glbObj.from_feature.equalsIgnoreCase("Sub")) {
            if(preg.glbObj.view_noti_to.equalsIgnoreCase("teacher")) {
                nto.setText("Notification To " + preg.glbObj.teacher_usrname);
                // genMap keys "1" to "10" follow this column order (nid, ntype, info, ndate,
                // nfrom, nfromname, classid, secdesc, nfromuid, type), so reordering these columns
                // changes which list AsyncTasksendnotification fills from each key.
                noti_query = "select nid,ntype,info,ndate,nfrom,nfromname,classid,secdesc,nfromuid,type " +
                        "from trueguide.tacademicnotificationtbl where instid='" + preg.glbObj.noti_view_instid + "' " +
                        "and   (ntorole='teacher' and ntouid='" + preg.glbObj.teacher_usrid + "') and ndate='"+notification_date+"' " +
                        "and nfromuid='" + preg.glbObj.Tuid + "' order by epoch";
                // The bounds are zero-padded yyyy-MM-dd strings, so comparing them as text keeps
                // calendar order. For a 30-day month the range runs from yyyy-MM-01 to yyyy-MM-30,
                // last day included.
                dt_query = "select distinct(ndate) from trueguide.tacademicnotificationtbl where instid='" + preg.glbObj.noti_view_instid + "' " +
                        "and   (ntorole='teacher' and ntouid='" + preg.glbObj.teacher_usrid + "')  " +
                        "and nfromuid='" + preg.glbObj.Tuid + "' and (ndate>='"+stDate+"' and ndate<='"+endDate+"') " +
                        "order by ndate DESC";
            }
            // Audience-wide notifications are stored with ntouid '-1' instead of a user id, which
            // is why this filter matches on '-1'.
            if(preg.glbObj.view_noti_to.equalsIgnoreCase("allteacher")) {
                nto.setText("Notification To All Teachers");
                noti_query = "select nid,ntype,info,ndate,nfrom,nfromname,classid,secdesc,nfromuid,type " +
                        "from trueguide.tacademicnotificationtbl where instid='" + preg.glbObj.noti_view_instid + "' " +
                        "and  (ntorole='allteacher' and ntouid='-1') " +
                        " and ndate='"+notification_date+"' and nfromuid='" + preg.glbObj.Tuid + "' order by epoch";
                dt_query = "select distinct(ndate) from trueguide.tacademicnotificationtbl where instid='" + preg.glbObj.noti_view_instid + "' " +
                        "and  (ntorole='allteacher' and ntouid='-1') " +
                        "  and nfromuid='" + preg.glbObj.Tuid + "' and (ndate>='"+stDate+"' and ndate<='"+endDate+"') " +
                        "order by ndate DESC";
            }

            if(preg.glbObj.view_noti_to.equalsIgnoreCase("allinststud")) {
                nto.setText("Notification To All Institution Student");
                noti_query = "select nid,ntype,info,ndate,nfrom,nfromname,classid,secdesc,nfromuid,type " +
                        "from trueguide.tacademicnotificationtbl where instid='" + preg.glbObj.noti_view_instid + "' " +
                        "and ndate='"+notification_date+"' and (ntorole='allinststud' and ntouid='-1') " +
                        "and ndate='"+notification_date+"' and nfromuid='" + preg.glbObj.Tuid + "'  order by epoch";
                dt_query = "select distinct(ndate) from trueguide.tacademicnotificationtbl where instid='" + preg.glbObj.noti_view_instid + "' " +
                        "and (ntorole='allinststud' and ntouid='-1') " +
                        "and nfromuid='" + preg.glbObj.Tuid + "' and (ndate>='"+stDate+"' and ndate<='"+endDate+"') " +
                        "order by ndate DESC";
            }
        }else if(preg.glbObj.from_feature.equalsIgnoreCase("Main")) {
            if(preg.glbObj.view_noti_to.equalsIgnoreCase("teacher")) {
                nto.setText("Notification To " + preg.glbObj.teacher_usrname);
                noti_query = "select nid,ntype,info,ndate,nfrom,nfromname,classid,secdesc,nfromuid,type " +
                        "from trueguide.tacademicnotificationtbl where instid='" + preg.glbObj.noti_view_instid + "' " +
                        "and   (ntorole='teacher' and ntouid='" + preg.glbObj.teacher_usrid + "') and ndate='"+notification_date+"' " +
                        "and nfromuid='" + preg.glbObj.Tuid + "' order by epoch";
                dt_query = "select distinct(ndate) from trueguide.tacademicnotificationtbl where instid='" + preg.glbObj.noti_view_instid + "' " +
                        "and   (ntorole='teacher' and ntouid='" + preg.glbObj.teacher_usrid + "')  " +
                        "and nfromuid='" + preg.glbObj.Tuid + "' and (ndate>='"+stDate+"' and ndate<='"+endDate+"') " +
                        "order by ndate DESC";
            }
            if(preg.glbObj.view_noti_to.equalsIgnoreCase("allteacher")) {
                nto.setText("Notification To All Staff");
                noti_query = "select nid,ntype,info,ndate,nfrom,nfromname,classid,secdesc,nfromuid,type " +
                        "from trueguide.tacademicnotificationtbl where instid='" + preg.glbObj.noti_view_instid + "' " +
                        "and  (ntorole='allteacher' and ntouid='-1') " +
                        " and ndate='"+notification_date+"' and nfromuid='" + preg.glbObj.Tuid + "' order by epoch";
                dt_query = "select distinct(ndate)  from trueguide.tacademicnotificationtbl where instid='" + preg.glbObj.noti_view_instid + "' " +
                        "and  (ntorole='allteacher' and ntouid='-1') " +
                        "  and nfromuid='" + preg.glbObj.Tuid + "' and (ndate>='"+stDate+"' and ndate<='"+endDate+"') " +
                        "order by ndate DESC";
            }
        }else {
            // Any from_feature other than Main or Sub is treated as a student audience, either a
            // single student id or a whole class and section.
            if (preg.glbObj.view_noti_to.equalsIgnoreCase("student")) {
                nto.setText("Notification To " + preg.glbObj.student_usrname + "(" + preg.glbObj.SecIds_cur + ")");
                noti_query = "select nid,ntype,info,ndate,nfrom,nfromname,classid,secdesc,nfromuid,type " +
                        "from trueguide.tacademicnotificationtbl where instid='" + preg.glbObj.noti_view_instid + "' " +
                        "and ndate='"+notification_date+"' " +
                        "and  (ntorole='student' and ntouid='" + preg.glbObj.student_usrid + "') and nfromuid='" + preg.glbObj.Tuid + "' order by epoch";
                dt_query = "select distinct(ndate)  from trueguide.tacademicnotificationtbl where instid='" + preg.glbObj.noti_view_instid + "' " +
                        " and  (ntorole='student' and ntouid='" + preg.glbObj.student_usrid + "') and nfromuid='" + preg.glbObj.Tuid + "' " +
                        "and (ndate>='"+stDate+"' and ndate<='"+endDate+"') " +
                        "order by ndate DESC";
            }

            if (preg.glbObj.view_noti_to.equalsIgnoreCase("allstudent")) {
                nto.setText("Notification To All Students(" + preg.glbObj.SecIds_cur + ")");

                //ok send to allstud in a class
                noti_query = "select nid,ntype,info,ndate,nfrom,nfromname,classid,secdesc,nfromuid,type " +
                        "from trueguide.tacademicnotificationtbl where instid='" + preg.glbObj.noti_view_instid + "' " +
                        "and ndate='"+notification_date+"' and (ntorole='allstudent' and ntouid='-1' and classid='" + preg.glbObj.ClassIds_cur + "' " +
                        "and secdesc='" + preg.glbObj.SecIds_cur + "') and nfromuid='" + preg.glbObj.Tuid + "'  order by epoch";

            // The class-wide filter matches both ClassIds_cur and SecIds_cur, so the dates come
            // from one section only.
            dt_query = "select distinct(ndate) from trueguide.tacademicnotificationtbl where instid='" + preg.glbObj.noti_view_instid + "' " +
                    " and (ntorole='allstudent' and ntouid='-1' and classid='" + preg.glbObj.ClassIds_cur + "' " +
                    "and secdesc='" + preg.glbObj.SecIds_cur + "') and nfromuid='" + preg.glbObj.Tuid + "' and (ndate>='"+stDate+"' and ndate<='"+endDate+"') " +
                    "order by ndate DESC";
            }
        }
    }

    /**
     * Calendar.MONTH is zero-based (January is 0). Both helpers take that value, so they keep the
     * current year and set the month index.
     */
    public void set_notification_date_bound() {
        Date date = new java.util.Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH);
        getStartTimestamp(month );
        getEndTimestamp(month );
    }
    /**
     * Moves to the first day of the given month (getActualMinimum gives 1), zeroes the time and
     * formats as yyyy-MM-dd into stDate. java.time.Month is one-based, hence month+1; for example
     * month 2 gives Month.of(3), which is MARCH. Below API 26, where java.time is unavailable,
     * Month_str stays "Current".
     */
    public static void getStartTimestamp(int month) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        //january = 0
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        //hour
        cal.set(Calendar.HOUR_OF_DAY, 0);
        //minute
        cal.set(Calendar.MINUTE, 0);
        //second
        cal.set(Calendar.SECOND, 0);
        //millisecond
        cal.set(Calendar.MILLISECOND, 0);
        Date actualDate = new Date(cal.getTimeInMillis());
        DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Month_str = "Current";
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Month_str = Month.of((month+1)).name();
        }
        stDate = dateformat.format(actualDate);

    }
    /**
     * Same steps as getStartTimestamp, but the day comes from getActualMaximum, which gives 31 for
     * January and 28 or 29 for February depending on the year. Zeroing the time has no effect on
     * the result because the format prints only the date.
     */
    public static void getEndTimestamp(int month) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        //january = 0
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        //hour
        cal.set(Calendar.HOUR_OF_DAY, 0);
        //minute
        cal.set(Calendar.MINUTE, 0);
        //second
        cal.set(Calendar.SECOND, 0);
        //millisecond
        cal.set(Calendar.MILLISECOND, 0);
        Date actualDate = new Date(cal.getTimeInMillis());
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        endDate = dateformat.format(actualDate);
    }
    /**
     * Builds a new dialog on every call and lists distinct_date_noti; a null list gives an empty
     * dialog.
     */
    private void switch_hw_date() {
        CreateSwitchSubDailog = new Dialog(Latest_Notification_lst.this);
        CreateSwitchSubDailog.setContentView(R.layout.switchhw_popup_layout);
        popupLayout = (ConstraintLayout) CreateSwitchSubDailog.findViewById(R.id.create_hw_screen);

        mSubLst = (ListView)CreateSwitchSubDailog.findViewById(R.id.hwlst);
        mSubLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Assigns notification_date and shows it in one step. Closing the dialog and
                // calling load_queries before the task starts are both needed, because noti_query
                // embeds notification_date only at the moment it is built.
                dt.setText(notification_date = distinct_date_noti.get(position).toString());
                CreateSwitchSubDailog.cancel();
                load_queries();
                //run async task
                preg.log.error_code = 0;
                preg.log.dont_disconnect = true;
                preg.log.async_on=true;
                new AsyncTasksendnotification().execute();
            }
        });
        aList_2.clear();
        // The null check in the loop condition lets the dialog open with no rows when no dates
        // have been loaded.
        for (int i = 0; distinct_date_noti != null && i < distinct_date_noti.size(); i++) {
            HashMap<String, String> hmap = new HashMap<String, String>();
            hmap.put("Date", distinct_date_noti.get(i).toString() );
            aList_2.add(hmap);

       }
            String[] from = {"Date"};
            int[] to = {R.id.hwdt};

            adapter1 = new SimpleAdapter(this, aList_2, R.layout.switch_hw_list_card, from, to);
            mSubLst.setAdapter(adapter1);

            // A transparent window background lets only the popup layout's own shape show.
            CreateSwitchSubDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CreateSwitchSubDailog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.notif, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The notifpic item opens New_Notification_Welcome_Pre and clears the task stack.
        if (id == R.id.notifpic) {
            Intent y = new Intent(Latest_Notification_lst.this, New_Notification_Welcome_Pre.class);
            y.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(y);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

/**
 * Runs dt_query through the library and keeps column "1" as the date list. Error code 101 returns
 * "Error" with a no-connection toast message; code 2 returns "NODATA"; any other nonzero code
 * returns "Error" with that code.
 */
class Async_get_distinct_dates extends AsyncTask<String, String, String> {
    private ProgressDialog progressDialog;

    protected String doInBackground(String... args)
    {
        // Priority 9 on the background thread runs the query below the default thread priority.
        android.os.Process.setThreadPriority(9);
        preg.glbObj.tlvStr2 = dt_query;
        preg.get_generic_ex("");
        distinct_date_noti = preg.glbObj.genMap.get("1");
        if(preg.log.error_code==101) {
            preg.log.toastBox=true;
            preg.log.toastMsg="No Internet Connection";
            return "Error";
        }
        if(preg.log.error_code == 2) {
            preg.log.toastBox=true;
            preg.log.toastMsg="No Data Found";
            return "NODATA";
        }else if(preg.log.error_code != 0) {
            preg.log.toastBox=true;
            preg.log.toastMsg="Error Code: "+preg.log.error_code;
            return "Error";
        }
        return "Success";
    }

    /**
     * Clears the flags first, so they are reset on every outcome. "Error" shows the code, "NODATA"
     * shows "-" and names Month_str, and "Success" opens the date picker straight away.
     */
    protected void onPostExecute(String resp) {
        preg.log.async_on=false;
        preg.log.dont_disconnect = false;
        if ((progressDialog!= null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
         if(resp.equalsIgnoreCase("Error")){
            Toast.makeText(preg,"ErrorCode:"+preg.log.error_code,Toast.LENGTH_SHORT).show();
            return;
        }
        if(resp.equalsIgnoreCase("NODATA")){
            dt.setText("-");
            ninf.setText("No Notifications found in "+Month_str+" Month");
        }
        if(resp.equalsIgnoreCase("Success")) {
            switch_hw_date();
        }
    }

    @Override
    protected void onPreExecute() {
        // progressDialog belongs to each task instance, so this check only matters if onPreExecute
        // runs twice on the same task.
        if ((progressDialog!= null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(Latest_Notification_lst.this, "ProgressDialog", "Please wait...");
    }
}

    /**
     * Runs noti_query and, only on success, replaces all ten column lists, so on "NODATA" or
     * "Error" the lists keep the rows from the previous date.
     */
    class AsyncTasksendnotification extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);

            preg.glbObj.tlvStr2 = noti_query;
            preg.get_generic_ex("");

            // Code 2 means an empty result; any other nonzero code is reported as "Error", which
            // changes nothing on screen apart from dismissing the progress dialog.
            if (preg.log.error_code == 2) {
                return "NODATA";
            }
            if (preg.log.error_code != 0) {
                return "Error";
            }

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

            return "Success";
        }
        protected void onPostExecute(String result) {
            preg.log.async_on=false;
            preg.log.dont_disconnect = false;

            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Sets an adapter over the cleared aList, so rows from the previously picked date
            // disappear from the view.
            if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg, "Notification not found", Toast.LENGTH_SHORT).show();
                aList.clear();
                String[] from = {"first"};
                int[] to = {R.id.first};

                SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.latest_notification_layout, from, to);
                noti_lst_view.setAdapter(adapter);

            }

            if (result.equalsIgnoreCase("Success")) {
                aList.clear();
                for (int j = 0; nid_lst != null && j < nid_lst.size(); j++) {
                    // Maps the type code to a label: "1" becomes CIRCULAR, "2" becomes OTHER
                    // (Replyable), and any other code is shown as stored.
                    String t = type_lst.get(j).toString();
                    if(t.equals("1"))
                        t = "CIRCULAR";
                    if(t.equals("2"))
                        t = "OTHER (Replyable)";

                        HashMap<String, String> hmap = new HashMap<String, String>();
                        // The subject and text are stored with "--apos--" in place of apostrophes
                        // and "recrd" in place of "record", so both are put back; for example
                        // "Parent--apos--s recrd" is shown as "Parent's record".
                        hmap.put("first", "Subject: " + ntype_lst.get(j).toString()
                                .replace("--apos--","'").replace("recrd","record") + "\n" + "\n" + "\"" + info_lst.get(j).toString()
                                .replace("--apos--","'").replace("recrd","record") + "\"" + "\n" + "\n" + "Notifaction by: " + nfrom_lst.get(j).toString() + "(" + nfrome_name_lst.get(j).toString() + ")"  + "\n" + "Notification Type:" + t + "\n" + "CLICK TO VIEW REPLYS");
                        aList.add(hmap);

                    }

                String[] from = {"first"};
                int[] to = {R.id.first};
                // A new adapter is created on each run over the rebuilt aList.
                SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.latest_notification_layout, from, to);
                noti_lst_view.setAdapter(adapter);
            }

        }//OnpostExcecute

        @Override
        protected void onPreExecute() {
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(Latest_Notification_lst.this, "ProgressDialog", "Please wait...");
        }

    }

    /**
     * Schedules SplashScreen to start at the current time plus min, so min is in milliseconds,
     * then ends the process with System.exit(2); the AlarmManager alarm starts the app again.
     */
    public void restart1(int min) {
        Intent mStartActivity = new Intent(Latest_Notification_lst.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + min, mPendingIntent);
        System.exit(2);
    }

    @Override
    public void onBackPressed() {
        // Clears view_noti_to so the next screen starts without an audience. Each target is
        // started with NEW_TASK and CLEAR_TASK, which replaces the back stack.
        super.onBackPressed();
        preg.glbObj.view_noti_to="";
        // When todays_notifications is false, Back goes to the date list. Otherwise Main and Sub
        // both go to NotificationSubUnitMonitor, and any other feature goes to
        // New_Notification_Welcome_Pre.
        if(!preg.glbObj.todays_notifications)
        {
            Intent j = new Intent(Latest_Notification_lst.this, Dates_For_Notification.class);
            j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(j);
        }
        else {
            if (preg.glbObj.from_feature.equalsIgnoreCase("Sub")) {
                Intent k = new Intent(this, NotificationSubUnitMonitor.class);
                k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(k);
            } else if (preg.glbObj.from_feature.equalsIgnoreCase("Main")) {
                Intent k = new Intent(Latest_Notification_lst.this, NotificationSubUnitMonitor.class);
                k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(k);
            } else {
                Intent k = new Intent(this, New_Notification_Welcome_Pre.class);
                k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(k);
            }
        }

    }

    //disconnect async tasks connection
    @Override
    protected void onPause() {
        super.onPause();
        // Called on every pause, including when another screen opened from here comes to the
        // front.
        preg.log.disconnect_connection();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Checks for null before using preg, then resets the flags and error code and closes the
        // connection, so the next screen starts from a cleared state.
        if (preg != null && preg.log != null ) {
            preg.log.dont_disconnect = false;
            preg.log.async_on=false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }

}
