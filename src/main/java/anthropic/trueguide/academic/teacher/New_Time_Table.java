/*
 * Runs the teacher's timetable menu screen, with entries for today, tomorrow and the full week
 * plus a class switcher. On creation it works out today's and tomorrow's date and weekday and a
 * weekday-to-date map for the week, all stored in preg.glbObj, the shared state that other screens
 * read. It then copies the current class's ids, names and types from the institution's join
 * object, at index class_ind, into preg.glbObj; the switch popup rewrites the same fields for the
 * row the user picks. Taps open other screens. The nested background tasks fetch week timetable
 * data through preg, fill per-day maps, and open the full-week view on success.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import evnero.SubObj;
import evnero.TeacherJoinsObj;
import evnero.TeacherLoginInfoObj;
import evnero.TrueGuideAcademicTeacherLib;

//TIme Table page Main Menu-  Today's Time table, Tomorrow time table , Full week Time table
public class New_Time_Table extends AppCompatActivity
{
    /**
     * Shared library object taken from Login; nearly every method here reads or writes its glbObj
     * and log fields, so it must be non-null before onCreate goes on.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * Login data held as a static field of the welcome screen; its instjoinMap, keyed by
     * institution id, supplies the join object for the current institution.
     */
    public static TeacherLoginInfoObj SubObj = New_Welcome_Activity.SubObj;
    private Dialog CreateSwitchClassDailog;
    /**
     * Rows for the class-switch list, one map per section id under the key "Classname"; cleared
     * and rebuilt each time the popup opens.
     */
    List<HashMap<String, String>> aList_cls = new ArrayList<HashMap<String, String>>();
    public CharSequence[] builder_Strings;
    /**
     * Join object for preg.glbObj.instid; its lists are read at the same index, so each index
     * describes one class.
     */
    TeacherJoinsObj JoinObj;
    SubObj SubJoinObj;
    private NativeAdLayout nativeAdLayout;
    private ImageView customAdLayout;
    ImageView tdy_img;
    ImageView tom_img;
    ConstraintLayout class_popupLayout;
    ConstraintLayout adlyt;
    RelativeLayout switch_clas;
    ListView mClassLst;
    SimpleAdapter adapter;
    TextView noti,set_todays_date,set_tomorrows_date,set_classname;
    RelativeLayout full_rly,tdy_rly,tom_rly;
    //-----
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Reloads preg from Login on every creation, so a restored activity does not keep a stale
        // reference.
        preg = Login.preg;
        if (preg==null || Login.preg==null)
        {
            // restart1 ends the process with System.exit, so the statements below never run while
            // preg is null.
            restart1(0);
        }
        //-----
        preg.log.dont_disconnect=false;
        // Resets the connection flags and error code before the layout is built, so a code left
        // over from an earlier screen is not read as a failure here.
        preg.log.async_on = false;
        preg.log.error_code=0;
        preg.setContext(this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__time__table);
        // Shows a notice when offline but does not stop setup; the screen still loads from
        // whatever glbObj already holds.
        WifiCheck();
        noti = findViewById(R.id.badge_notification_1);
        //---------------------------
        tdy_img = findViewById(R.id.img11);
        tom_img = findViewById(R.id.img21);
        tdy_rly = findViewById(R.id.rlty1);
        tom_rly = findViewById(R.id.rlty3);
        full_rly = findViewById(R.id.rlty5);
        adlyt = findViewById(R.id.constraintLayout2);
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        customAdLayout = findViewById(R.id.custm_ad_imgview);
        set_classname = findViewById(R.id.txt_classname);
        switch_clas = findViewById(R.id.rel_class);
        //---------------------------
        switch_clas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectClassPopUp();
            }
        });
        //-----------------------
        today_date_day();
        tomorrow_date_day();
        // Fills preg.glbObj.Days_to_Date, which maps a short weekday name to a yyyy-MM-dd date for
        // the week around today.
        get_all_days_and_dates(); // capture the dates of every day in the current week
        //-----------------------
        set_todays_date = findViewById(R.id.tt1);
        set_tomorrows_date = findViewById(R.id.tt4);
        set_todays_date.setText(preg.glbObj.Today_Date);
        set_tomorrows_date.setText(preg.glbObj.Tomorrow_date);
        //---------------------
        if(preg.glbObj.Current_Day.equals("Mon")){
            tdy_img.setImageResource(R.drawable.monday);
        }else if(preg.glbObj.Current_Day.equals("Tue")){
            tdy_img.setImageResource(R.drawable.tuesday);
        }else if(preg.glbObj.Current_Day.equals("Wed")){
            tdy_img.setImageResource(R.drawable.wednesday);
        }else if(preg.glbObj.Current_Day.equals("Thu")){
            tdy_img.setImageResource(R.drawable.thursday);
        }else if(preg.glbObj.Current_Day.equals("Fri")){
            tdy_img.setImageResource(R.drawable.friday);
        }else if(preg.glbObj.Current_Day.equals("Sat")){
            tdy_img.setImageResource(R.drawable.saturday);
        }else if(preg.glbObj.Current_Day.equals("Sun")){
            tdy_img.setImageResource(R.drawable.sunday);
        }
        //---------------------
        if(preg.glbObj.Nextday.equals("Mon")){
            tom_img.setImageResource(R.drawable.monday);
        }else if(preg.glbObj.Nextday.equals("Tue")){
            tom_img.setImageResource(R.drawable.tuesday);
        }else if(preg.glbObj.Nextday.equals("Wed")){
            tom_img.setImageResource(R.drawable.wednesday);
        }else if(preg.glbObj.Nextday.equals("Thu")){
            tom_img.setImageResource(R.drawable.thursday);
        }else if(preg.glbObj.Nextday.equals("Fri")){
            tom_img.setImageResource(R.drawable.friday);
        }else if(preg.glbObj.Nextday.equals("Sat")){
            tom_img.setImageResource(R.drawable.saturday);
        }else if(preg.glbObj.Nextday.equals("Sun")){
            tom_img.setImageResource(R.drawable.sunday);
        }
        //---------------------
        tdy_rly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // attendence_type is read when the tap happens, not at creation, so a class picked
                // in the switch popup decides the target screen. "0" and "1" each open their own
                // today screen; any other value opens nothing.
                if(preg.glbObj.attendence_type.equals("0")) {
                    Intent intent = new Intent(view.getContext().getApplicationContext(), New_Today_Time_Table.class);
                    // NEW_TASK together with CLEAR_TASK clears the task before the new screen
                    // starts, so back from it does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent);
                }
                if(preg.glbObj.attendence_type.equals("1")) {
                    Intent intent = new Intent(view.getContext().getApplicationContext(), New_Console_Today_TT.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent);
                }
            }
        });
        //---------------------
        tom_rly.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view){
                // Marks the shared attend_date as tomorrow before opening the tomorrow screen;
                // today_date_day set it to "today_date" during creation, and back press clears it.
                preg.glbObj.attend_date = "tomorrow_date";
                Intent intent = new Intent(New_Time_Table.this, New_Tomoorw_TT.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        //---------------------
        full_rly.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view){
                Intent intent = new Intent(New_Time_Table.this,New_FullWeek_TT.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        //----------------------------------------
        JoinObj  = SubObj.instjoinMap.get(preg.glbObj.instid);
        preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.classname_cur = JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
        preg.glbObj.SecIds_cur = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.active_batchid = JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.batch_name = JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
        // Overwrites attendence_type with the current class's value, which the today tap handler
        // above reads later.
        preg.glbObj.attendence_type = JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.c_type = JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
        //---------------------------------------
        preg.glbObj.division_cur = JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.subtypelst_cur = JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.class_teacher= JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();
        //---------------------------------------------------
        if(preg.glbObj.subtypelst_cur.equals("0") )
        {
            set_classname.setText(preg.glbObj.SecIds_cur+"/ "+preg.glbObj.batch_name);
        }
        if(preg.glbObj.subtypelst_cur.equals("1") )
        {
            set_classname.setText("DIVISION: "+preg.glbObj.classname_cur+"("+preg.glbObj.division_cur+")/ "+preg.glbObj.batch_name);
        }
        //---------------------------------------------------
        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);
    }
    private void SelectClassPopUp()
    {
        // A new dialog is built on every call. The list's click handler captures it and closes it
        // after a pick.
        CreateSwitchClassDailog = new Dialog(this);
        CreateSwitchClassDailog.setContentView(R.layout.switch_class_popup_layout);
        class_popupLayout  = (ConstraintLayout) CreateSwitchClassDailog.findViewById(R.id.create_class_screen);
        mClassLst= (ListView)CreateSwitchClassDailog.findViewById(R.id.classlst);
        mClassLst.setOnItemClickListener(new ListView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int class_ind,long arg3)
            {
                // The tapped list position becomes the class index. This holds because the rows
                // below are built from JoinObj.SecIds in order, so row k matches index k of every
                // parallel list.
                preg.glbObj.class_ind = class_ind;
                preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.classname_cur = JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
                preg.glbObj.SecIds_cur = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.active_batchid = JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.batch_name = JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.attendence_type = JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.c_type = JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
                //---------------------------------------
                preg.glbObj.division_cur = JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.subtypelst_cur = JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.class_teacher= JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();
                //---------------------------------------------------
                if(preg.glbObj.subtypelst_cur.equals("0") )
                {
                    set_classname.setText(preg.glbObj.SecIds_cur+"/ "+preg.glbObj.batch_name);
                }
                if(preg.glbObj.subtypelst_cur.equals("1") )
                {
                    set_classname.setText("DIVISION: "+preg.glbObj.classname_cur+"("+preg.glbObj.division_cur+")/ "+preg.glbObj.batch_name);
                }
                //---------------------------------------------------
                CreateSwitchClassDailog.cancel();
            }
        });
        //----------------------------------------------------------------
        JoinObj  = SubObj.instjoinMap.get(preg.glbObj.instid);
        aList_cls.clear();
        // A null SecIds list gives an empty popup instead of a crash in this loop.
        for (int k = 0; JoinObj.SecIds != null && k < JoinObj.SecIds.size(); k++)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Classname", JoinObj.SecIds.get(k).toString());
            aList_cls.add(map);
        }
        String[] from_cls ={"Classname"};
        int[] to_cls = {R.id.classname};
        // Binds each row's "Classname" value to the R.id.classname view of the card layout.
        adapter = new SimpleAdapter(New_Time_Table.this, aList_cls,R.layout.switch_class_list_card, from_cls, to_cls);
        mClassLst.setAdapter(adapter);
        // Makes the dialog window's own background transparent, so only the popup layout's shape
        // shows.
        CreateSwitchClassDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchClassDailog.show();
    }
    public void get_buider_strings_for_full_week_TT()
    {
        // Builds a single option label; nothing in this class reads builder_Strings.
        builder_Strings = new CharSequence[] {"Daywise Time Table"};
    }
    /**
     * Relaunches the app from SplashScreen. It sets dont_disconnect when the log exists, schedules
     * the splash intent with AlarmManager at now plus delay milliseconds, then ends the process
     * with System.exit(2). The pending alarm starts the app again after the exit.
     */
    public void restart1(int delay)
    {
        if (preg != null && preg.log != null)
        {
            preg.log.dont_disconnect=true;
        }
        Intent i = new Intent(this, SplashScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 and flags 0; the intent carries NEW_TASK and CLEAR_TASK so it starts a
        // fresh task.
        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, restartIntent);
        System.exit(2);
    }
    /**
     * Returns the three menu labels in display order: today, tomorrow, full week.
     */
    public List<Data_Time_Table> fill_with_data()
    {
        List<Data_Time_Table> data = new ArrayList<>();
        data.add(new Data_Time_Table("TODAY'S TIME TABLE"));
        data.add(new Data_Time_Table("TOMORROW TIME TABLE"));
        data.add(new Data_Time_Table("FULL WEEK TIME TABLE"));
        return data;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.new_welcome, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Menu items get no handling of their own; every selection goes to the base class.
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed()
    {
        // Clears the shared day marker so the next screen does not inherit "today_date" or
        // "tomorrow_date".
        preg.glbObj.attend_date = "";
        // super.onBackPressed is not called; leaving this screen means starting the welcome screen
        // with the task-clearing flags.
        Intent i = new Intent(New_Time_Table.this, New_Welcome_Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
    public void WifiCheck()
    {
        // When offline, isOnline has already shown a toast, so the user sees both the toast and
        // this dialog; the OK button only closes the dialog.
        if (isOnline()) {
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Available,Please turn on your Data ");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }
    public boolean isOnline()
    {
        Context context = getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network counts only if an active network exists and reports both connected and
        // available; no active network (null) counts as offline.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable())
        {
            return true;
        }
        Toast.makeText(getApplicationContext(),"No Internet connection!",Toast.LENGTH_LONG).show();
        return false;
    }
    @Override
    protected void onPause() {
        // Closes the library's connection every time the screen is paused, including when one of
        // the tap handlers opens another screen.
        preg.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    public void today_date_day() {
        // Only the Date is used here. "EE" with Locale.ENGLISH gives names such as "Mon" whatever
        // the device language, which the string comparisons in this class depend on.
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        // Marks the shared attend_date as today each time this screen is created.
        preg.glbObj.attend_date = "today_date";
        String strDateFormat = "EE";
        SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat, Locale.ENGLISH);
        String day1 = dateFormat.format(date.getTime());
        preg.glbObj.Today_Day  = day1;
        preg.glbObj.Current_Day = preg.glbObj.Today_Day;
        // The date is formatted as yyyy-MM-dd with Locale.US, so the digits stay ASCII whatever
        // the device locale.
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String date1 = dateFormat1.format(date);
        preg.glbObj.Today_Date  = date1;
        System.out.println("preg.glbObj.Today_Date==" + preg.glbObj.Today_Date);
    }
    public void tomorrow_date_day()
    {
        // Adding one DAY_OF_YEAR lets Calendar roll month and year ends, so on the last day of a
        // year the result is the first day of the next year.
        Calendar c = Calendar.getInstance();
        c.setTime(c.getTime());
        c.add(Calendar.DAY_OF_YEAR, 1);
        Date date = c.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String date1 = dateFormat.format(date);
        preg.glbObj.Tomorrow_date  = date1;
        String strDateFormat1 = "EE";
        SimpleDateFormat dateFormat2 = new SimpleDateFormat(strDateFormat1, Locale.ENGLISH);
        String day3 = dateFormat2.format(date.getTime());
        preg.glbObj.Tomorrow_day  = day3;
        // Nextday mirrors Tomorrow_day and picks the tomorrow image in onCreate.
        preg.glbObj.Nextday = preg.glbObj.Tomorrow_day;
        System.out.println("preg.glbObj.Tomorrow_date==" + preg.glbObj.Tomorrow_date);
    }
    /**
     * Maps each short weekday name to its date. For today D, it adds dates at offsets +1 up to
     * Sunday and at -1 back to Monday, so Monday to Sunday of the current week is covered. On a
     * Wednesday, offsets +1..+4 give Thu to Sun and -1, -2 give Tue and Mon. On a Sunday only
     * +1..+6 are added, so the map pairs today with the next six days.
     */
    public void get_all_days_and_dates()
    {
        //------------
        if(preg.glbObj.Days_to_Date.size() > 0)
        {
            // keep the map if it still holds today's date
            Date date = new Date();
            String strDateFormat = "EE";
            SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat, Locale.ENGLISH);
            String day = dateFormat.format(date.getTime());
            String dateS = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
            // A filled map is kept only when its entry for today's weekday equals today's date.
            // Otherwise it is cleared and rebuilt, so the map is refreshed once the day changes.
            String dateCur = preg.glbObj.Days_to_Date.get(day);
            if(dateCur.equals(dateS))
            {
                return;
            }
            preg.glbObj.Days_to_Date.clear();
        }
        //-------------
        Date date = new Date();
        String strDateFormat = "EE";
        SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat, Locale.ENGLISH);
        String day = dateFormat.format(date.getTime());

        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String date1 = dateFormat1.format(date);

        // Today's own entry is always put first, then the branch for today's weekday adds the
        // remaining six days.
        preg.glbObj.Days_to_Date.put(day,date1);
        //---------------------------
        if(day.equals("Mon"))
        {
            // Monday: offsets +1..+6 give Tuesday to Sunday of the same week.
            for(int i=0;i<6;i++)
            {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, i+1);
                Date date2 = c.getTime();
                String date3 = dateFormat1.format(date2);
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("EE", Locale.ENGLISH);
                String day2  = dateFormat2.format(date2.getTime());
                preg.glbObj.Days_to_Date.put(day2,date3);
            }
        }
        if(day.equals("Tue"))
        {
            // Tuesday: offsets +1..+5 give Wednesday to Sunday, and the single step below adds
            // Monday at -1.
            for(int i=0;i<5;i++)
            {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, i+1);
                Date date2 = c.getTime();
                String date3 = dateFormat1.format(date2);
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("EE", Locale.ENGLISH);
                String day2  = dateFormat2.format(date2.getTime());
                preg.glbObj.Days_to_Date.put(day2,date3);
            }
            //-------------------------
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DATE, -1);
            Date date3 = c.getTime();
            String date4 = dateFormat1.format(date3);
            SimpleDateFormat dateFormat3 = new SimpleDateFormat("EE", Locale.ENGLISH);
            String day3  = dateFormat3.format(date3.getTime());
            preg.glbObj.Days_to_Date.put(day3,date4);
        }
        if(day.equals("Wed"))
        {
            for(int i=0;i<4;i++)
            {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, i+1);
                Date date2 = c.getTime();
                String date3 = dateFormat1.format(date2);
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("EE", Locale.ENGLISH);
                String day2  = dateFormat2.format(date2.getTime());
                preg.glbObj.Days_to_Date.put(day2,date3);
            }
            //-------------------------
            for(int i = 0; i<2; i++)
            {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Backward offset is -1-i, so i = 0 and 1 give -1 (Tuesday) and -2 (Monday).
                c.add(Calendar.DATE, (-1)-i);
                Date date3 = c.getTime();
                String date4 = dateFormat1.format(date3);
                SimpleDateFormat dateFormat3 = new SimpleDateFormat("EE", Locale.ENGLISH);
                String day3  = dateFormat3.format(date3.getTime());
                preg.glbObj.Days_to_Date.put(day3,date4);
            }
        }
        if(day.equals("Thu"))
        {
            // Thursday: +1..+3 give Friday to Sunday; -1..-3 below give Wednesday back to Monday.
            for(int i=0;i<3;i++)
            {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, i+1);
                Date date2 = c.getTime();
                String date3 = dateFormat1.format(date2);
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("EE", Locale.ENGLISH);
                String day2  = dateFormat2.format(date2.getTime());
                preg.glbObj.Days_to_Date.put(day2,date3);
            }
            //-------------------------
            for(int i = 0; i<3; i++)
            {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, (-1)-i);
                Date date3 = c.getTime();
                String date4 = dateFormat1.format(date3);
                SimpleDateFormat dateFormat3 = new SimpleDateFormat("EE", Locale.ENGLISH);
                String day3  = dateFormat3.format(date3.getTime());
                preg.glbObj.Days_to_Date.put(day3,date4);
            }
        }
        if(day.equals("Fri"))
        {
            // Friday: +1, +2 give Saturday and Sunday; -1..-4 below give Thursday back to Monday.
            for(int i=0;i<2;i++)
            {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, i+1);
                Date date2 = c.getTime();
                String date3 = dateFormat1.format(date2);
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("EE", Locale.ENGLISH);
                String day2  = dateFormat2.format(date2.getTime());
                preg.glbObj.Days_to_Date.put(day2,date3);
            }
            //-------------------------
            for(int i = 0; i<4; i++)
            {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, (-1)-i);
                Date date3 = c.getTime();
                String date4 = dateFormat1.format(date3);
                SimpleDateFormat dateFormat3 = new SimpleDateFormat("EE", Locale.ENGLISH);
                String day3  = dateFormat3.format(date3.getTime());
                preg.glbObj.Days_to_Date.put(day3,date4);
            }
        }
        if(day.equals("Sat"))
        {
            // Saturday: +1 gives Sunday; -1..-5 below give Friday back to Monday.
            for(int i=0;i<1;i++)
            {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, i+1);
                Date date2 = c.getTime();
                String date3 = dateFormat1.format(date2);
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("EE", Locale.ENGLISH);
                String day2  = dateFormat2.format(date2.getTime());
                preg.glbObj.Days_to_Date.put(day2,date3);
            }
            //-------------------------
            for(int i = 0; i<5; i++)
            {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, (-1)-i);
                Date date3 = c.getTime();
                String date4 = dateFormat1.format(date3);
                SimpleDateFormat dateFormat3 = new SimpleDateFormat("EE", Locale.ENGLISH);
                String day3  = dateFormat3.format(date3.getTime());
                preg.glbObj.Days_to_Date.put(day3,date4);
            }
        }
        if(day.equals("Sun"))
        {
            // Sunday: +1..+6 give Monday to Saturday of the following week; no earlier days are
            // added.
            for(int i=0;i<6;i++)
            {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, i+1);
                Date date2 = c.getTime();
                String date3 = dateFormat1.format(date2);
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("EE", Locale.ENGLISH);
                String day2  = dateFormat2.format(date2.getTime());
                preg.glbObj.Days_to_Date.put(day2,date3);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Returns early when the library or its log is gone, because the reset below reads
        // preg.log.
        if(preg == null || preg.log == null)
        {
            return;
        }
        preg.log.dont_disconnect=false;
        preg.log.async_on = false;
        // Closes the connection again on destroy, after clearing dont_disconnect and async_on.
        preg.log.disconnect_connection();
        preg.log.error_code=0;
    }
    //-----------------------------------------------
    class AsyncTaskJoin extends AsyncTask<String,String,String>
    {
        /**
         * The progress dialog starts null; onPreExecute creates and shows it, and onPostExecute
         * dismisses it.
         */
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(New_Time_Table.this, "ProgressDialog","loading.. ");
        }
        @Override
        protected String doInBackground(String... arg0)
        {
            try {
                // An IOException is only printed; the result comes from preg.log.error_code, which
                // the checks below read.
                preg.get_join_subid_teacher();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //----------------------------
            if(preg.log.error_code==101)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            }
            if(preg.log.error_code==2)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "You Have Not Yet Joined Any Subject";
                return "Error";
            }
            //----------------------------
            if(preg.log.error_code!=0)
            {
                return "Error";
            }
            return "Success";
        }
        @Override
        protected void onPostExecute(String result) {
            if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            // Clears async_on and dont_disconnect whatever the result.
            preg.log.async_on = false;
            preg.log.dont_disconnect=false;
            if(result.equalsIgnoreCase("Success"))
            {
            }
        }
    }
    //-----------------------------------------------
    class Async_get_all_fullweek_timetblids_from_server_all_days extends AsyncTask<String,String,String>
    {
        ProgressDialog progressDialog;
        /**
         * Builds a dialog that touch and back cannot cancel; onPreExecute dismisses it if it is
         * showing and shows a new one from ProgressDialog.show.
         */
        public Async_get_all_fullweek_timetblids_from_server_all_days(New_Time_Table mainActivity)
        {
            progressDialog = new ProgressDialog(mainActivity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(New_Time_Table.this, "ProgressDialog","loading.. ");
        }
        @Override
        protected String doInBackground(String... arg0)
        {
            android.os.Process.setThreadPriority(9);
            // Resets the error code so the checks below see only this request's outcome.
            preg.log.error_code = 0;
            List<String> DayLst = new ArrayList<>();
            DayLst.add("Mon");
            DayLst.add("Tue");
            DayLst.add("Wed");
            DayLst.add("Thu");
            DayLst.add("Fri");
            DayLst.add("Sat");
            DayLst.add("Sun");
            // sysDate is the date mapped to Current_Day in Days_to_Date, so get_all_days_and_dates
            // must have run first.
            preg.glbObj.sysDate = preg.glbObj.Days_to_Date.get(preg.glbObj.Current_Day);
            String querystring = "";
            // subtypelst_cur decides the filter. "0" matches the section (secdesc) and "1" the
            // division (div); both also filter by institution, class, teacher, batch, ctype and
            // status '1', ordered by start and end time. Any other value leaves the query empty.
            if(preg.glbObj.subtypelst_cur.equals("0"))
                querystring = "select timetblid,stime,etime," +
                        "ttimetbl.subid,status,minutes,subname,psubtbl.subtype," +
                        "day from trueguide.ttimetbl,trueguide.psubtbl where " +
                        "ttimetbl.subid=psubtbl.subid and instid='"+preg.glbObj.instid+"' " +
                        "and ttimetbl.classid='"+preg.glbObj.ClassIds_cur+"' and " +
                        "secdesc='"+preg.glbObj.SecIds_cur+"' and teacherid='"+preg.glbObj.TeacherID_Cur+"' " +
                        "and batchid='"+preg.glbObj.active_batchid+"' " +
                        " and ctype='"+preg.glbObj.c_type+"' and ttimetbl.status='1' order by stime,etime";
            if(preg.glbObj.subtypelst_cur.equals("1"))
                querystring = "select timetblid,stime,etime," +
                        "ttimetbl.subid,status,minutes,subname,psubtbl.subtype," +
                        "day from trueguide.ttimetbl,trueguide.psubtbl where " +
                        "ttimetbl.subid=psubtbl.subid and instid='"+preg.glbObj.instid+"' and " +
                        "ttimetbl.classid='"+preg.glbObj.ClassIds_cur+"' and " +
                        "div='"+preg.glbObj.division_cur+"' and " +
                        "teacherid='"+preg.glbObj.TeacherID_Cur+"' and batchid='"+preg.glbObj.active_batchid+"' " +
                        "and ctype='"+preg.glbObj.c_type+"'  and ttimetbl.status='1' order by stime,etime";
            // The query is passed through tlvStr2 and cleared right after get_generic_ex returns.
            preg.glbObj.tlvStr2 = querystring;
            preg.get_generic_ex("");
            preg.glbObj.tlvStr2 = "";
            // genMap keys "1" to "9" are read in the order of the nine selected columns, from
            // timetblid to day; the timetable id list is stored in two glbObj fields.
            preg.glbObj.Fullweektimetblid = preg.glbObj.View_fullweekTime_timetblId_lst_opt = preg.glbObj.genMap.get("1");
            preg.glbObj.FullweekStartTime = preg.glbObj.genMap.get("2");
            preg.glbObj.FullweekEndTime = preg.glbObj.genMap.get("3");
            preg.glbObj.Fullweeksubid = preg.glbObj.genMap.get("4");
            preg.glbObj.Fullweekstatus = preg.glbObj.genMap.get("5");
            preg.glbObj.tminutes = preg.glbObj.genMap.get("6");
            preg.glbObj.subname = preg.glbObj.genMap.get("7");
            preg.glbObj.subtype = preg.glbObj.genMap.get("8");
            preg.glbObj.fweek_day_lst = preg.glbObj.genMap.get("9");
            // The codes are checked after genMap is read, so on failure the glbObj fields hold
            // whatever genMap returned.
            if (preg.log.error_code == 101)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            }
            if (preg.log.error_code == 2)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Time Table Found...";
                return "Error";
            }
            //----------------------------
            if(preg.log.error_code!=0)
            {
                return "Error";
            }
            return "Success";
        }
        @Override
        protected void onPostExecute(String result) {
            // Clears the connection flags before the result is handled, on both paths.
            preg.log.dont_disconnect=false;
            preg.log.async_on = false;
            if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            if(result.equalsIgnoreCase("Error"))
            {
                // On "Error" the message set in doInBackground is shown; preg is used as the
                // toast's context.
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if(result.equalsIgnoreCase("Success"))
            {
                // Successfully fetched all days and fullweek time table
                Intent intent = new Intent(New_Time_Table.this, HTML_FullWeek_Time_Table.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }
    //-----------------------------------------------
    class Async_get_all_faculty_fullweek_timetblids_from_server_all_days extends AsyncTask<String,String,String>
    {
        ProgressDialog progressDialog;
        /**
         * Same non-cancelable dialog setup as the section/division task above.
         */
        public Async_get_all_faculty_fullweek_timetblids_from_server_all_days(New_Time_Table mainActivity)
        {
            progressDialog = new ProgressDialog(mainActivity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(New_Time_Table.this, "ProgressDialog","loading.. ");
        }
        @Override
        protected String doInBackground(String... arg0)
        {
            android.os.Process.setThreadPriority(9);
            // All the work is done in load, so that code can be shared.
            return load(preg);
        }
        /** Fills the week's maps of all teachers of the current class; New_View_TimeTable_Table_View_All_Fac loads by it too. */
        static String load(TrueGuideAcademicTeacherLib preg)
        {
            preg.log.error_code = 0;
            // Replaces Current_Day with selectedday, so after this task Current_Day names the
            // chosen day, not today.
            preg.glbObj.Current_Day = preg.glbObj.selectedday;
            try {
                // An IOException is only printed; the outcome is judged only from error_code.
                preg.get_all_faculty_fullweek_timetblids_from_server_all_days();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //----------------------------
            if (preg.log.error_code != 0 && preg.log.error_code != 2 && preg.log.error_code != 101)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something went wrong:" + preg.log.error_code;
                return "Error";
            }
            if (preg.log.error_code == 2)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found:" + preg.log.error_code;
                return "Error";
            }
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection:" + preg.log.error_code;
                return "Error";
            }
            //------------------------------------
            List<String> DayLst = new ArrayList<>();
            DayLst.add("Mon");
            DayLst.add("Tue");
            DayLst.add("Wed");
            DayLst.add("Thu");
            DayLst.add("Fri");
            DayLst.add("Sat");
            DayLst.add("Sun");
            //------------------------------------
            for (int i = 0; i < DayLst.size(); i++)
            {
                String day = DayLst.get(i).toString();
                String daytype = "";
                if (preg.glbObj.subtypelst_cur.equals("0")) {
                    daytype = day + "_" + preg.glbObj.SecIds_cur + "_" + preg.glbObj.c_type;
                }
                if (preg.glbObj.subtypelst_cur.equals("1")) {
                    daytype = day + "_" + preg.glbObj.division_cur + "_" + preg.glbObj.c_type;
                }
                // The ids set here are the input for the timetable call that follows.
                preg.glbObj.View_fullweekTime_timetblId_lst_opt = preg.glbObj.fullweek_ids_map_all_fac.get(daytype);
                if (preg.glbObj.View_fullweekTime_timetblId_lst_opt != null)
                {

                    try {
                        // The four calls here run in order, and each one's error code is checked
                        // before the next. A failure on any day returns "Error" at once, leaving
                        // the maps filled for the days already done.
                        preg.get_full_week_time_table_teacher();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    //------------------------
                    if (preg.log.error_code == 101)
                    {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "Unable To Reach Server,Please Check The Internet Connection!!!!";
                        return "Error";
                    }
                    if (preg.log.error_code == 2)
                    {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "No Data Found";
                        return "Error";
                    }
                    //----------------------------
                    if (preg.log.error_code != 0) {
                        return "Error";
                    }
                    //---Faculty id and Batch id and Subjects---------------------------------
                    preg.glbObj.oth_SubIds = new ArrayList<>();
                    // Takes the subject ids from Fullweeksubid as it stands after the timetable
                    // call, as input for the subject name lookup.
                    preg.glbObj.oth_SubIds= preg.glbObj.Fullweeksubid;
                    //-----------------------------------------
                    try {
                        preg.get_subnames_from_subid_other();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    //--------------------------------
                    if (preg.log.error_code == 101) {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "Unable To Reach Server, Please Check The Internet Connection!!!!";
                        return "Error";
                    }
                    if (preg.log.error_code == 2) {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "No Data Found";

                        return "Error";
                    }
                    //----------------------------------------------------------
                    if (preg.log.error_code != 0) {
                        return "Error";
                    } else //error_code =0 data found
                    {
                        preg.glbObj.View_todayTT_teacherID = new ArrayList<>();
                        // Takes the teacher id list from FullTeacherID for the user id lookup that
                        // follows.
                        preg.glbObj.View_todayTT_teacherID = preg.glbObj.FullTeacherID;
                        //--usrids---------------------------
                        try {
                            preg.get_userid_info_from_teacherid_student_week();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        //--------------------------------
                        if (preg.log.error_code == 101) {
                            preg.log.toastBox = true;
                            preg.log.toastMsg = "Unable To Reach Server,Please Check The Internet Connection!!!!";
                            return "Error";
                        }
                        if (preg.log.error_code == 2) {
                            preg.log.toastBox = true;
                            preg.log.toastMsg = "No Data Found";

                            return "Error";
                        }
                        //----------------------------------------------------------
                        if (preg.log.error_code != 0) {
                            return "Error";
                        } else //error_code =0 data found
                        {
                            //----Teacher Name using id-----------
                            try {
                                // The last step of the chain; only after it passes are the day's
                                // results stored.
                                preg.get_teacher_info_from_usrid_student_week();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (preg.log.error_code == 101) {
                                preg.log.toastBox = true;
                                preg.log.toastMsg = "Unable To Reach Server, Please Check The Internet Connection!!!!";
                                return "Error";
                            }
                            if (preg.log.error_code == 2) {
                                preg.log.toastBox = true;
                                preg.log.toastMsg = "No Data Found";

                                return "Error";
                            }
                            //----------------------------------------------------------
                            if (preg.log.error_code != 0) {
                                return "Error";
                            }
                        }
                    }
                    //----------------------------------------------------------------
                    //---Data from preg.glbObj for day------------
                    preg.glbObj.FullweekStartTime_map.put(daytype,preg.glbObj.FullweekStartTime);
                    preg.glbObj.FullweekEndTime_map.put(daytype,preg.glbObj.FullweekEndTime);
                    preg.glbObj.Fullweekstatus_map.put(daytype,preg.glbObj.Fullweekstatus);
                    preg.glbObj.FullTeacherID_map.put(daytype,preg.glbObj.FullTeacherID);
                    preg.glbObj.sub_name_map.put(daytype,preg.glbObj.subname);
                    preg.glbObj.View_FullweekTT_username_map.put(daytype,preg.glbObj.View_FullweekTT_username);
                }
            }
            //----------------------------------------------------------
            return "Success";
        }
        @Override
        protected void onPostExecute(String result) {
            preg.log.dont_disconnect=false;
            preg.log.async_on = false;
            if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            // Clears the error code after the result is read, so the next screen starts with 0.
            preg.log.error_code = 0;
            if(result.equalsIgnoreCase("Error"))
            {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if(result.equalsIgnoreCase("Success"))
            {
                // Successfully fetched all days and fullweek time table
                Intent intent = new Intent(New_Time_Table.this, HTML_FullWeek_Time_Table.class);
                // Opens the HTML full-week view once every day with an entry has loaded without
                // error.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }
}
