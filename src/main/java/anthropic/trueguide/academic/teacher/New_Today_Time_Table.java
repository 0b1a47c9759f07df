/*
 * Shows a teacher's timetable hours for one class on one day, and lets the teacher switch class,
 * open date-wise attendance or add an extra class. onCreate picks today's date or an earlier
 * chosen date from preg.glbObj.attend_date, then copies the chosen class's fields from the
 * institute's TeacherJoinsObj at class_ind into the shared preg.glbObj. It then starts
 * AsyncTaskTodaysTT, which runs a chain of queries through preg.get_generic_ex and fills parallel
 * lists in preg.glbObj with regular hours, consent hours, attendance status and conference links.
 * onPostExecute turns those lists into rows for the RecyclerView through fill_with_data. Most
 * state lives in preg.glbObj and preg.log, so other screens see what this one writes.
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
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import evnero.SubObj;
import evnero.TeacherJoinsObj;
import evnero.TeacherLoginInfoObj;
import evnero.TrueGuideAcademicTeacherLib;

/**
 * Screen for one day's hours; every screen change starts the target with NEW_TASK and CLEAR_TASK,
 * so the back key is handled by hand in onBackPressed.
 */
public class New_Today_Time_Table extends AppCompatActivity {
    /**
     * Read from New_Welcome_Activity when the class is loaded; its instjoinMap gives the
     * per-institute class lists. The field shares its name with the imported type evnero.SubObj,
     * and in expressions such as SubObj.instjoinMap the name means this field.
     */
    public static TeacherLoginInfoObj SubObj = New_Welcome_Activity.SubObj;
    private Dialog CreateSwitchClassDailog;
    private NativeAdLayout nativeAdLayout;
    ConstraintLayout class_popupLayout;
    SimpleAdapter adapter;
    /**
     * Rows for the switch-class dialog; each map holds one "Classname" entry, and the list is
     * cleared each time the dialog is built.
     */
    List<HashMap<String, String>> aList_cls = new ArrayList<HashMap<String, String>>();
    RecyclerView recyclerView;
    ListView mClassLst;
    /**
     * Re-read from Login.preg at the start of onCreate, since the static value may change between
     * screens.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    TextView noti,set_classname;
    private ImageView customAdLayout;
    ImageView image_top;
    Button console_btn;
    TeacherJoinsObj JoinObj;
    SubObj SubJoinObj;
    ConstraintLayout adlyt;
    Button view_attnd, viewbtn;
    RelativeLayout switch_clas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg = Login.preg;
        // Without preg nothing on this screen can run: restart1 schedules the splash screen and
        // ends the process, so the lines below are not reached.
        if(preg==null||Login.preg==null) {
            restart1(0);
        }
        // Clears the shared log flags and error code first; they are set again just before the
        // timetable task starts.
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code=0;
        // Hands the library this activity as its context before super.onCreate and any view work.
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__today__time__table);
        // Only warns when offline; loading below still goes ahead.
        WifiCheck();
        noti = (TextView)findViewById(R.id.badge_notification_1);
        image_top = (ImageView) findViewById(R.id.img);
        console_btn = (Button) findViewById(R.id.tdy_attd);
        view_attnd = (Button) findViewById(R.id.tdyview__attd__attd);
        viewbtn = (Button) findViewById(R.id.viewbtn);
        adlyt = (ConstraintLayout)this.findViewById(R.id.constraintLayout2);
        nativeAdLayout = (NativeAdLayout)this.findViewById(R.id.native_ad_container1);
        customAdLayout = (ImageView) this.findViewById(R.id.custm_ad_imgview);
        set_classname = (TextView)findViewById(R.id.txt_classname);
        switch_clas = (RelativeLayout) findViewById(R.id.rel_class);
        // Tapping the class label opens the class list dialog, which reloads the hours for the
        // picked class.
        switch_clas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectClassPopUp();
            }
        });

        // Header image from the three-letter day name; a value other than these seven leaves the
        // layout's own image. It is chosen again below once Current_Day is recomputed for today's
        // mode.
        if (preg.glbObj.Current_Day.equals("Mon")) {
            image_top.setImageResource(R.drawable.monday);
        } else if (preg.glbObj.Current_Day.equals("Tue")) {
            image_top.setImageResource(R.drawable.tuesday);
        } else if (preg.glbObj.Current_Day.equals("Wed")) {
            image_top.setImageResource(R.drawable.wednesday);
        } else if (preg.glbObj.Current_Day.equals("Thu")) {
            image_top.setImageResource(R.drawable.thursday);
        } else if (preg.glbObj.Current_Day.equals("Fri")) {
            image_top.setImageResource(R.drawable.friday);
        } else if (preg.glbObj.Current_Day.equals("Sat")) {
            image_top.setImageResource(R.drawable.saturday);
        } else if (preg.glbObj.Current_Day.equals("Sun")) {
            image_top.setImageResource(R.drawable.sunday);
        }
        viewbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a second tap before the next screen appears does not start it twice;
                // onCreate enables it again only in today's mode.
                viewbtn.setEnabled(false);
                // Switches the mode to date-wise, so the dates screen and a later return here use
                // the chosen date instead of today.
                preg.glbObj.attend_date = "date_wise";
                Intent ins = new Intent(v.getContext().getApplicationContext(), Distinct_Dates_For_Attendance.class);
                // NEW_TASK with CLEAR_TASK removes this screen's task, so this activity is not
                // kept behind the dates screen.
                ins.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(ins);
            }
        });
        FloatingActionButton fab = (FloatingActionButton)findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the extra class context (feature, source "TODAY", the shown day and date)
                // in preg.glbObj before AddTimeTable opens, and keeps the connection up across the
                // switch.
                preg.glbObj.feature = "extr_cls";
                preg.glbObj.sub_feature_from = "TODAY";
                preg.log.dont_disconnect=true;
                preg.glbObj.selected_dayInAddTimeTbl = preg.glbObj.Current_Day;
                preg.glbObj.sysDate = preg.glbObj.Today_Date;
                // For these three institute ids only a toast is shown and AddTimeTable is not
                // opened; the flags above are still written.
                if(preg.glbObj.instid.equals("116")||preg.glbObj.instid.equals("117")||preg.glbObj.instid.equals("118"))
                {
                    Toast.makeText(preg,"Adding extra class is not allowed by your Principal...",Toast.LENGTH_SHORT).show();
                }
                else {
                    Intent ins = new Intent(New_Today_Time_Table.this, AddTimeTable.class);
                    ins.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(ins);
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.newtodayttbl);
        // Rows stack vertically; the animator below slows add and remove animations to 1000 ms
        // each.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);
        preg.log.async_on=true;
        // Today's mode: today_date_day reads the clock, then Current_Day and every date field
        // (sysDate, date, selected_date) take today's values, which the queries below use.
        if(preg.glbObj.attend_date.equals("today_date"))
        {
            today_date_day();
            preg.glbObj.Current_Day = preg.glbObj.Today_Day;
            preg.glbObj.sysDate= preg.glbObj.date = preg.glbObj.selected_date = preg.glbObj.Today_Date;
            viewbtn.setEnabled(true);
            // Same day-to-image choice as above, repeated because Current_Day has just been
            // replaced with today's day.
            if (preg.glbObj.Current_Day.equals("Mon")) {
                image_top.setImageResource(R.drawable.monday);
            } else if (preg.glbObj.Current_Day.equals("Tue")) {
                image_top.setImageResource(R.drawable.tuesday);
            } else if (preg.glbObj.Current_Day.equals("Wed")) {
                image_top.setImageResource(R.drawable.wednesday);
            } else if (preg.glbObj.Current_Day.equals("Thu")) {
                image_top.setImageResource(R.drawable.thursday);
            } else if (preg.glbObj.Current_Day.equals("Fri")) {
                image_top.setImageResource(R.drawable.friday);
            } else if (preg.glbObj.Current_Day.equals("Sat")) {
                image_top.setImageResource(R.drawable.saturday);
            } else if (preg.glbObj.Current_Day.equals("Sun")) {
                image_top.setImageResource(R.drawable.sunday);
            }
        }
        // Date-wise modes take the day and date chosen on an earlier screen; Today_Date is
        // overwritten too, so until today_date_day runs again it holds the chosen date, not today.
        if(preg.glbObj.attend_date.equals("date_wise")||preg.glbObj.attend_date.equals("online_date_wise"))
        {
            preg.glbObj.Current_Day = preg.glbObj.day;
            preg.glbObj.date= preg.glbObj.selected_date = preg.glbObj.Today_Date = preg.glbObj.sysDate =preg.glbObj.distinct_date_attendance_cur;
            // The date-wise button stays off while already viewing a chosen date.
            viewbtn.setEnabled(false);

        }
        // Replaces the VM policy with a builder that has no checks or penalties set.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // The join lists are parallel and indexed by class_ind, so class_ind must be in range for
        // all ten lists read below.
        JoinObj=SubObj.instjoinMap.get(preg.glbObj.instid);
        preg.glbObj.ClassIds_cur=JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.classname_cur=JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
        preg.glbObj.SecIds_cur=JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.active_batchid=JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.batch_name=JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.attendence_type=JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.c_type=JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.division_cur=JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.subtypelst_cur=JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.class_teacher=JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();
        // subtypelst_cur picks the label form: "0" shows section and batch (section "A", batch
        // "B1" gives "A/ B1"), "1" shows class name, division and batch; any other value leaves
        // the label as it was.
        if(preg.glbObj.subtypelst_cur.equals("0")){
            set_classname.setText(""+preg.glbObj.SecIds_cur+"/ "+preg.glbObj.batch_name);
        }
        if(preg.glbObj.subtypelst_cur.equals("1")){
            set_classname.setText("DIVISION: "+preg.glbObj.classname_cur+"("+preg.glbObj.division_cur+")/ "+preg.glbObj.batch_name);
        }
        // Fills the ad area using the institute's ad type and custom ad URL held in preg.glbObj.
        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,New_Today_Time_Table.this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);
        // Sets the flags that onPostExecute clears once the task ends.
        preg.log.async_on=true;
        preg.log.dont_disconnect = true;
        preg.log.error_code =0;
        new AsyncTaskTodaysTT().execute();

    }
    /**
     * Builds a new dialog on each call listing the institute's section ids. The tapped position
     * becomes class_ind, so the list order must match the order of every parallel list in JoinObj.
     */
    private void SelectClassPopUp() {
        CreateSwitchClassDailog = new Dialog(this);
        CreateSwitchClassDailog.setContentView(R.layout.switch_class_popup_layout);

        class_popupLayout = (ConstraintLayout) CreateSwitchClassDailog.findViewById(R.id.create_class_screen);

        mClassLst = (ListView) CreateSwitchClassDailog.findViewById(R.id.classlst);
        mClassLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                // Same copy of the class fields as in onCreate, now for the picked row, followed
                // by the same label choice and a fresh load of the hours.
                preg.glbObj.class_ind = position;
                preg.glbObj.ClassIds_cur=JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.classname_cur=JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
                preg.glbObj.SecIds_cur=JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.active_batchid=JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.batch_name=JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.attendence_type=JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.c_type=JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.division_cur=JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.subtypelst_cur=JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.class_teacher=JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();
                if(preg.glbObj.subtypelst_cur.equals("0")){
                    set_classname.setText(""+preg.glbObj.SecIds_cur+"/ "+preg.glbObj.batch_name);
                }
                if(preg.glbObj.subtypelst_cur.equals("1")){
                    set_classname.setText("DIVISION: "+preg.glbObj.classname_cur+"("+preg.glbObj.division_cur+")/ "+preg.glbObj.batch_name);
                }
                preg.log.async_on=true;
                preg.log.dont_disconnect = true;
                preg.log.error_code=0;
                new AsyncTaskTodaysTT().execute();
                // The dialog is cancelled after the task starts; the task's progress dialog
                // belongs to the activity, not to this one.
                CreateSwitchClassDailog.cancel();
            }
        });
        JoinObj=SubObj.instjoinMap.get(preg.glbObj.instid);
        aList_cls.clear();
        // A null SecIds list leaves the dialog empty instead of failing.
        for (int i = 0; JoinObj.SecIds!=null && i<JoinObj.SecIds.size(); i++) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("Classname", JoinObj.SecIds.get(i).toString());
            aList_cls.add(hm);
        }
        String[] from = {"Classname"};
        int[] to = {R.id.classname};
        adapter = new SimpleAdapter(New_Today_Time_Table.this, aList_cls, R.layout.switch_class_list_card,from, to);
        mClassLst.setAdapter(adapter);
        // Transparent window so the popup layout's own background shows.
        CreateSwitchClassDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchClassDailog.show();
    }
    /**
     * Sets the mode to "today_date" and writes today's day name and date from the device clock in
     * the default time zone. The "EE" pattern with English gives names such as "Mon", matching the
     * checks in onCreate; the date uses the yyyy-MM-dd pattern the queries compare against.
     */
    public void today_date_day()
    {
        Calendar c = Calendar.getInstance();
        Date d = new Date();
        Long current = d.getTime();

        preg.glbObj.attend_date = "today_date";
        SimpleDateFormat format = new SimpleDateFormat("EE", Locale.ENGLISH);
        preg.glbObj.Today_Day = format.format(current);
        preg.glbObj.Current_Day = preg.glbObj.Today_Day;
        System.out.println(" preg.glbObj.Current_Day======="+ preg.glbObj.Current_Day);
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        preg.glbObj.Today_Date = format.format(d);
    }
    /**
     * Schedules SplashScreen through AlarmManager at now plus delay milliseconds with the RTC
     * type, which does not wake a sleeping device, then ends the process with exit status 2, so no
     * code after a call to it runs.
     */
    public void restart1(int delay) {
        Intent intent = new Intent(this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0 , intent, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pendingIntent);
        System.exit(2);

    }

    /**
     * Builds one row per entry in View_todaysTime_timetblId, reading the same index from the
     * parallel start time, end time, status and subject name lists filled by AsyncTaskTodaysTT, so
     * all of them must be at least as long. Times stored as "HH:mm:ss" are shown as "hh:mm a":
     * "14:05:00" becomes "02:05 PM", with the AM/PM marker from the default locale.
     */
    public List<Data_Console_Toda_TT> fill_with_data() {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        Date date_view_strttime = null;
        Date date_view_endtime = null;
        String sub_stauts = "";
        List<Data_Console_Toda_TT> data = new ArrayList<>();
        for (int i = 0; i < preg.glbObj.View_todaysTime_timetblId.size(); i++) {
            String E_S = " (E)";
            // Status "0" marks an extra-class hour and adds " (E)" to the subject; any other
            // status adds nothing.
            if (!(preg.glbObj.View_todaysTime_status.get(i).toString().equals("0"))) {
                sub_stauts = "";
            } else {
                sub_stauts = E_S;
            }
            try {
                date_view_strttime = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(preg.glbObj.View_todaysTime_startTime.get(i).toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                date_view_endtime = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(preg.glbObj.View_todaysTime_endTime.get(i).toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The row date follows the mode; for "online_date_wise" neither branch runs and date
            // keeps the value set in onCreate.
            if(preg.glbObj.attend_date.equals("today_date")){
                preg.glbObj.date= preg.glbObj.Today_Date;
            }
            if(preg.glbObj.attend_date.equals("date_wise")){
                preg.glbObj.date= preg.glbObj.distinct_date_attendance_cur;
            }
            /******************SAVING THE VALUE INTO MODEL********************/
            Data_Console_Toda_TT current = new Data_Console_Toda_TT(preg.glbObj.subname.get(i).toString() + sub_stauts, sdf.format(date_view_strttime), sdf.format(date_view_endtime),preg.glbObj.date);
            data.add(current);
        }
        return data;
    }


    /**
     * Sets Current_Day from the device clock regardless of mode, stores the current Date in
     * CopiedDate, and picks preg.glbObj.date by mode as fill_with_data does.
     */
    public void loaddata()
    {
        Calendar c = Calendar.getInstance();
        Date d = new Date();
        Long current = d.getTime();
        SimpleDateFormat format = new SimpleDateFormat("EE", Locale.ENGLISH);
        preg.glbObj.Current_Day = format.format(current);
        preg.glbObj.CopiedDate = d;
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        if(preg.glbObj.attend_date.equals("today_date")){
            preg.glbObj.date= preg.glbObj.Today_Date;
        }
        if(preg.glbObj.attend_date.equals("date_wise")){
            preg.glbObj.date= preg.glbObj.distinct_date_attendance_cur;
        }
    }

    /**
     * Loads one day's hours for the current class off the UI thread and reports "Success",
     * "NODATA" or "Error" to onPostExecute, which reads the results from preg.glbObj.
     */
    class AsyncTaskTodaysTT extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {
            // Raises the thread's nice value to 9; positive values run at a lower priority than
            // the default 0.
            android.os.Process.setThreadPriority(9);
            /**View today's Attendence Time table**/
            preg.log.error_code=0;
            preg.glbObj.View_todaysTime_timetblId_lst_opt = null;
            System.out.println("preg.glbObj.subtypelst_cur====="+preg.glbObj.subtypelst_cur);
            // Section classes filter on secdesc, division classes on div. Both fetch this
            // teacher's regular hours (status 1) for Current_Day plus extra hours (status 0) whose
            // extrdate is sysDate on the same day, ordered by start then end time; columns one to
            // eight come back under genMap keys "1" to "8".
            if(preg.glbObj.subtypelst_cur.equals("0"))
            {
                preg.glbObj.tlvStr2 = "select timetblid,stime,etime,ttimetbl.subid,status,minutes," +
                        "subname,psubtbl.subtype from trueguide.ttimetbl,trueguide.psubtbl " +
                        "where ttimetbl.subid=psubtbl.subid "
                        + "and instid='" + preg.glbObj.instid + "' and ttimetbl.classid='"
                        + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' " +
                        "and teacherid='" + preg.glbObj.TeacherID_Cur
                        +"' and batchid='"+preg.glbObj.active_batchid+"' and ctype='"+preg.glbObj.c_type
                        +"'"
                        + " and ((day='"
                        +preg.glbObj.Current_Day+"' and status='1') or (extrdate='"+preg.glbObj.sysDate
                        +"' and day='"+preg.glbObj.Current_Day+"' and status='0'))"
                        + " order by stime,etime";
            }
            else if(preg.glbObj.subtypelst_cur.equals("1"))
            {
                preg.glbObj.tlvStr2 = "select timetblid,stime,etime,ttimetbl.subid,status,minutes," +
                        "subname,psubtbl.subtype from trueguide.ttimetbl,trueguide.psubtbl " +
                        "where ttimetbl.subid=psubtbl.subid "
                        + "and instid='" + preg.glbObj.instid + "' and ttimetbl.classid='"
                        + preg.glbObj.ClassIds_cur + "' and div='" + preg.glbObj.division_cur + "' " +
                        "and teacherid='" + preg.glbObj.TeacherID_Cur
                        +"' and batchid='"+preg.glbObj.active_batchid+"' and ctype='"+preg.glbObj.c_type+"'"
                        + " and ((day='"
                        +preg.glbObj.Current_Day+"' and status='1') or (extrdate='"+preg.glbObj.sysDate
                        +"' and day='"+preg.glbObj.Current_Day+"' and status='0'))"
                        + " order by stime,etime";
            }
            else
            {
                // Any other subtype runs the fetch with an empty query string.
                preg.glbObj.tlvStr2 = "";
            }
            // get_generic_ex runs the query in tlvStr2 and leaves each column's values in genMap
            // under its position, reporting the outcome in preg.log.error_code.
            preg.get_generic_ex("");
            // Both fields point to the same list object, so the consent hours appended below show
            // up through either name.
            preg.glbObj.View_todaysTime_timetblId = preg.glbObj.View_todaysTime_timetblId_lst_opt = preg.glbObj.genMap.get("1");
            preg.glbObj.View_todaysTime_startTime = preg.glbObj.genMap.get("2");
            preg.glbObj.View_todaysTime_endTime = preg.glbObj.genMap.get("3");
            preg.glbObj.View_todaysTime_subId = preg.glbObj.genMap.get("4");
            preg.glbObj.View_todaysTime_status = preg.glbObj.genMap.get("5");
            preg.glbObj.tminutes = preg.glbObj.genMap.get("6");
            preg.glbObj.subname = preg.glbObj.genMap.get("7");
            preg.glbObj.subtype = preg.glbObj.genMap.get("8");
            // 101 is handled as an unreachable server and 2 as an empty result; any other non-zero
            // code fails without setting a message.
            if(preg.log.error_code==101){
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            }
            else if(preg.log.error_code==2){
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Time Table Found....";
                return "NODATA";
            }
            else if(preg.log.error_code!=0){
                return "Error";
            }
            // Consent hours: rows with status 1 on sysDate where this teacher is the consent
            // teacher for the class and section, giving subject, subid and timetable id.
            preg.glbObj.tlvStr2="select subject, subid, timetblid" +
                    " from trueguide.tconsenttbl where status='1' and condate='"+preg.glbObj.sysDate+"' " +
                    "and instid='"+ preg.glbObj.instid +"' and classid='"+ preg.glbObj.ClassIds_cur+"' " +
                    "and secdesc='"+preg.glbObj.SecIds_cur+"' and conteacherid='"+preg.glbObj.TeacherID_Cur+"'";
            preg.get_generic_ex("");
            preg.glbObj.consent_subname_lst=preg.glbObj.genMap.get("1");
            preg.glbObj.consent_subid_lst=preg.glbObj.genMap.get("2");
            preg.glbObj.consent_ttid_lst=preg.glbObj.genMap.get("3");
            // Cleared because the loop below only appends to these shared lists.
            preg.glbObj.consent_startTime.clear();
            preg.glbObj.consent_endTime.clear();
            List consent_status = new ArrayList(), consent_minutes = new ArrayList();
            for(int ci = 0; preg.glbObj.consent_ttid_lst!=null && ci<preg.glbObj.consent_ttid_lst.size() && preg.log.error_code==0; ci++){
                // a consent's hour is the absent teacher's, not among this teacher's hours: its own row holds its times
                Map<String, List> hr = preg.select("select stime,etime,status,minutes from trueguide.ttimetbl where timetblid=?",
                        preg.glbObj.consent_ttid_lst.get(ci));
                if(preg.log.error_code==0){
                    preg.glbObj.consent_startTime.add(hr.get("1").get(0).toString());
                    preg.glbObj.consent_endTime.add(hr.get("2").get(0).toString());
                    consent_status.add(hr.get("3").get(0).toString());
                    consent_minutes.add(hr.get("4").get(0).toString());
                }
            }
            // An unreachable server in either consent step stops the task, while an empty result
            // (code 2) just means there are no consent hours and is reset to 0.
            if(preg.log.error_code==101){
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            if (preg.log.error_code == 2) {
                preg.glbObj.consent_ttid_lst=null;
                preg.glbObj.consent_subname_lst=null;
                preg.glbObj.consent_subid_lst=null;
                preg.log.error_code = 0;
            }

            if(preg.log.error_code!=0){
                return "Error";
            }
            // Consent hours go after the ordered regular hours rather than being sorted in; each
            // takes its status from its own timetable row, so a consent for an extra hour also
            // gets " (E)".
            if(preg.glbObj.consent_ttid_lst!=null){
                for (int ci=0;ci<preg.glbObj.consent_ttid_lst.size();ci++){
                    preg.glbObj.View_todaysTime_timetblId.add(preg.glbObj.consent_ttid_lst.get(ci).toString());
                    preg.glbObj.View_todaysTime_startTime.add(preg.glbObj.consent_startTime.get(ci).toString());
                    preg.glbObj.View_todaysTime_endTime.add(preg.glbObj.consent_endTime.get(ci).toString());
                    preg.glbObj.subname.add(preg.glbObj.consent_subname_lst.get(ci).toString());
                    preg.glbObj.View_todaysTime_subId.add(preg.glbObj.consent_subid_lst.get(ci).toString());
                    preg.glbObj.View_todaysTime_status.add(consent_status.get(ci));
                    preg.glbObj.tminutes.add(consent_minutes.get(ci));
                }
            }
            // One status per hour, looked up in attendence_status_map under "timetblid-sysDate"
            // (id "12" gives "12-" followed by the date). On a miss the count of tattendstat rows
            // for that hour and date decides it, and the result is stored so later loads skip the
            // query.
            preg.glbObj.sp_stats.clear();
            for(int ti=0;ti<preg.glbObj.View_todaysTime_timetblId.size();ti++){
                preg.glbObj.ttid_cur=preg.glbObj.View_todaysTime_timetblId.get(ti).toString();
                preg.glbObj.att_status=preg.glbObj.attendence_status_map.get(preg.glbObj.ttid_cur+"-"+preg.glbObj.sysDate);
                if(preg.glbObj.att_status!=null) {
                    preg.glbObj.sp_stats.add(preg.glbObj.att_status);
                }else {
                    if(preg.glbObj.subtypelst_cur.equals("0")){
                        preg.glbObj.tlvStr2 = "select count(*) from trueguide.tattendstat" +
                                " where instid='"+preg.glbObj.instid+"' and classid='"+preg.glbObj.ClassIds_cur+"' " +
                                "and secdesc='"+preg.glbObj.SecIds_cur+"' and attdate='"+preg.glbObj.date+"' and teacherid='"+preg.glbObj.TeacherID_Cur+"' " +
                                "and timetblid='"+preg.glbObj.ttid_cur+"' and batchid='"+preg.glbObj.active_batchid+"' and ctype='"+preg.glbObj.c_type+"'";
                    }
                    if(preg.glbObj.subtypelst_cur.equals("1")){
                        preg.glbObj.tlvStr2 = "select count(*) from trueguide.tattendstat" +
                                " where instid='"+preg.glbObj.instid+"' and classid='"+preg.glbObj.ClassIds_cur+"' " +
                                "and div='"+preg.glbObj.division_cur+"' and attdate='"+preg.glbObj.date+"' and teacherid='"+preg.glbObj.TeacherID_Cur+"' " +
                                "and timetblid='"+preg.glbObj.ttid_cur+"' and batchid='"+preg.glbObj.active_batchid+"' and ctype='"+preg.glbObj.c_type+"'";
                    }
                    preg.get_generic_ex("");
                    // An empty count result is not an error, but no status is added for that hour
                    // and nothing is cached.
                    if(preg.log.error_code==2){
                        preg.log.error_code=0;
                    }
                    else if(preg.log.error_code!=0)
                    {
                        return "Error";
                    }else {
                        // The count becomes a status code: a count of 0 stays "0", and any
                        // positive count such as 3 becomes "2".
                        int mk=Integer.parseInt(preg.glbObj.genMap.get("1").get(0).toString());
                        if(mk==0){
                            mk=0;
                            preg.glbObj.sp_stats.add(""+mk);
                        }else if(mk>0){
                            mk=2;
                            preg.glbObj.sp_stats.add(""+mk);
                        }
                        preg.glbObj.attendence_status_map.put(preg.glbObj.ttid_cur+"-"+preg.glbObj.sysDate,""+mk);
                    }
                }
            }
            // The conference lists are nulled before the query, and an empty result leaves them
            // null.
            preg.log.error_code=0;
            preg.glbObj.conf_ttid_lst=null;
            preg.glbObj.conf_link_lst=null;
            // Live conference links for this teacher, class and date, by section or by division,
            // giving timetable id, link, embed flag and level id.
            if(preg.glbObj.subtypelst_cur.equals("0")){
                preg.glbObj.tlvStr2="select timetblid,link,embedinapp,lvlid from " +
                        "trueguide.tliveconflinktbl where instid='"+preg.glbObj.instid+"' and classid='"+preg.glbObj.ClassIds_cur+"' " +
                        "and sbdate='"+preg.glbObj.date+"' and teacherid='"+preg.glbObj.TeacherID_Cur+"' and batchid='"+preg.glbObj.active_batchid+"' " +
                        "and ctype='"+preg.glbObj.c_type+"' and secdesc='"+preg.glbObj.SecIds_cur+"'";
            }
            if(preg.glbObj.subtypelst_cur.equals("1")) {
                preg.glbObj.tlvStr2 = "select timetblid,link,embedinapp,lvlid from " +
                        "trueguide.tliveconflinktbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' " +
                        "and sbdate='" + preg.glbObj.date + "' and teacherid='" + preg.glbObj.TeacherID_Cur + "' and batchid='" + preg.glbObj.active_batchid + "' " +
                        "and ctype='" + preg.glbObj.c_type + "' and div='" + preg.glbObj.division_cur + "'";
            }
            preg.get_generic_ex("");
            preg.glbObj.conf_ttid_lst=preg.glbObj.genMap.get("1");
            preg.glbObj.conf_link_lst=preg.glbObj.genMap.get("2");
            preg.glbObj.embedinapp_lst=preg.glbObj.genMap.get("3");
            preg.glbObj.livlid_lst=preg.glbObj.genMap.get("4");
            if(preg.log.error_code==2){
                preg.glbObj.conf_ttid_lst=null;
                preg.glbObj.conf_link_lst=null;
                preg.glbObj.embedinapp_lst =null;
                preg.glbObj.livlid_lst =null;
                preg.log.error_code=0;
            }
            // Any remaining code ends the task with a toast that shows the code.
            if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Error Code:" + preg.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            preg.log.async_on=false;
            preg.log.dont_disconnect=false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An "Error" toast uses the message doInBackground left in preg.log.toastMsg.
            if(result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if(result.equalsIgnoreCase("NODATA")) {
                preg.log.toastMsg = "No Time Table Found!";
                // An empty adapter replaces any rows from the previously shown class.
                List<Data_Console_Toda_TT> data = new ArrayList<>();
                Recycler_View_Today_TT_Adapter adapter = new Recycler_View_Today_TT_Adapter(data,getApplication());
                recyclerView.setAdapter(adapter);
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("Success")){
                // Rows are built from the lists the task has just filled in preg.glbObj.
                List<Data_Console_Toda_TT> data = fill_with_data();
                Recycler_View_Today_TT_Adapter adapter = new Recycler_View_Today_TT_Adapter(data, getApplication());
                recyclerView.setAdapter(adapter);
            }
            else{
                preg.log.toastMsg = "No Time Table Found!";
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Shows a progress dialog that onPostExecute dismisses.
            progressDialog = ProgressDialog.show(New_Today_Time_Table.this, "ProgressDialog", "loading.. ");
        }
    }

    @Override
    protected void onPause() {
        // Each time the screen leaves the foreground the shared connection is closed through
        // preg.log.
        preg.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        // Starts each return to the foreground with a cleared error code.
        preg.log.error_code=0;
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        preg.glbObj.sub_feature_from = "";
        preg.glbObj.auto_go_live_epoch = "";
        if (preg.glbObj.attend_date.equals("today_date")) {
            Intent ins = new Intent(New_Today_Time_Table.this, New_Time_Table.class);
            ins.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(ins);
        }
        if(preg.glbObj.attend_date.equals("date_wise")){
            preg.glbObj.future=false;
            Intent ins = new Intent(New_Today_Time_Table.this, Distinct_Dates_For_Attendance.class);
            ins.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(ins);
        }
        if(preg.glbObj.attend_date.equals("online_date_wise")){
            preg.glbObj.future=false;
            Intent ins = new Intent(New_Today_Time_Table.this, NewOnlineClassAttendenceDates.class);
            ins.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(ins);
        }
    }

    /**
     * Shows an information dialog when isOnline reports no connection; its OK button only closes
     * it.
     */
    public void WifiCheck() {
        boolean data = isOnline();
        System.out.println("is online--->" + data);
        if (!data) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            // Setting Dialog Title
            alertDialog.setTitle("Information");
            // Setting Dialog Message
            alertDialog.setMessage("Internet Not Available, Please turn on your Data ");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // Showing Alert Message
            alertDialog.create().show();
        }
    }

    // is Online or offline
    public boolean isOnline() {
        // Online only when an active network exists and is both connected and available; otherwise
        // a long toast appears as well, so an offline start shows both the toast and the dialog.
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable()) {
            return true;
        } else {
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        }
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // preg or its log may be null here, hence the check before clearing the flags and closing
        // the connection.
        if(preg!=null&&preg.log!=null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }
}
