/*
 * Shows a teacher's timetable for one day for a chosen class, with buttons to take or view console
 * attendance and to add an extra class. State is shared through preg.glbObj and the preg.log
 * flags. onCreate fixes the working date from attend_date, reads the class fields from JoinObj at
 * class_ind, and then starts AsyncTaskTodaysTT. That task runs its queries one after another by
 * writing SQL into glbObj.tlvStr2, calling preg.get_generic_ex, and reading result columns from
 * genMap under keys "1", "2" and so on. onPostExecute picks which attendance button to show from
 * the record count and fills the list through fill_with_data. Choosing another class in the switch
 * popup rewrites the same glbObj fields and runs the task again.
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
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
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

import java.text.Format;
import java.text.ParseException;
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

/**
 * Leaving this screen is done by starting other activities with CLEAR_TOP | NEW_TASK. The back key
 * is routed the same way, by attend_date, instead of finishing the activity.
 */
public class New_Console_Today_TT extends AppCompatActivity
{

    /**
     * Read when the activity instance is built, so Login.preg must already be set before this
     * screen opens. Every glbObj and log field written here is read through this shared object.
     */
    public TrueGuideAcademicTeacherLib preg= Login.preg;
    /**
     * A variable name takes precedence over a type name, so SubObj.instjoinMap below reads this
     * field and not the imported SubObj class.
     */
    public static TeacherLoginInfoObj SubObj = New_Welcome_Activity.SubObj;
    RecyclerView recyclerView;
    /**
     * Holds parallel lists (ids, names, batches, types, divisions, class-teacher flags), all
     * indexed by the same class position.
     */
    TeacherJoinsObj JoinObj;
    Button view_attnd;
    Button take_attnd;

    private Dialog CreateSwitchClassDailog;
    ListView mClassLst;
    /**
     * One map per row of the switch-class list, each with the single key "Classname" that the
     * SimpleAdapter binds to R.id.classname.
     */
    List<HashMap<String,String>> aList_cls=new ArrayList<HashMap<String,String>>();
    SubObj SubJoinObj;
    SimpleAdapter adapter;
    TextView set_classname;
    ConstraintLayout class_popupLayout;
    /**
     * Labels for the attendance choice dialogs. It is replaced just before each dialog is built,
     * so the item order matches the switch cases in the click handlers.
     */
    public CharSequence [] builder_Strings;
    ImageView image_top;
    RelativeLayout switch_clas;
    TextView noti;
    ConstraintLayout adlyt;
    private NativeAdLayout nativeAdLayout;
    private ImageView customAdLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The log flags are cleared before any work starts; they are set again just before the
        // background task runs.
        preg.log.async_on = false;
        preg.log.dont_disconnect = false;
        preg.setContext(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_new__console__today__tt);
        // Only warns when offline; the screen carries on loading either way.
        WifiCheck();
        view_attnd = findViewById(R.id.tdyview__attd__attd);
        take_attnd = findViewById(R.id.tdy_attd);
        // Both attendance buttons stay hidden until onPostExecute knows whether records already
        // exist for the date.
        view_attnd.setVisibility(View.INVISIBLE);
        take_attnd.setVisibility(View.INVISIBLE);
        image_top=findViewById(R.id.img);
        adlyt=findViewById(R.id.constraintLayout2);
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        customAdLayout = findViewById(R.id.custm_ad_imgview);

        set_classname = findViewById(R.id.txt_classname);
        switch_clas = findViewById(R.id.rel_class);
        switch_clas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectClassPopUp();
            }
        });

        // Sets Current_Day and date to today's values. The attend_date branches further down may
        // overwrite them.
        loaddata();
        // Only a class teacher (flag "1") may press the attendance buttons; any other value
        // disables both.
        if(preg.glbObj.class_teacher.equals("1"))
        {
            take_attnd.setEnabled(true);
            view_attnd.setEnabled(true);
        }
        else if(!preg.glbObj.class_teacher.equals("1"))
        {
            take_attnd.setEnabled(false);
            view_attnd.setEnabled(false);
        }
        // In date-wise mode the banner follows the day chosen earlier, not today. For example, day
        // "Fri" selects the friday image, and a string matching none of the seven short names
        // leaves the image unchanged.
        if(preg.glbObj.attend_date.equals("date_wise")) preg.glbObj.Current_Day=preg.glbObj.day;
        if(preg.glbObj.Current_Day.equals("Mon"))
        {
            image_top.setImageResource(R.drawable.monday);
        }
        else if(preg.glbObj.Current_Day.equals("Tue"))
        {
            image_top.setImageResource(R.drawable.tuesday);
        }
        else if(preg.glbObj.Current_Day.equals("Wed"))
        {
            image_top.setImageResource(R.drawable.wednesday);
        }
        else if(preg.glbObj.Current_Day.equals("Thu"))
        {
            image_top.setImageResource(R.drawable.thursday);
        }
        else if(preg.glbObj.Current_Day.equals("Fri"))
        {
            image_top.setImageResource(R.drawable.friday);
        }
        else if(preg.glbObj.Current_Day.equals("Sat"))
        {
            image_top.setImageResource(R.drawable.saturday);
        }
        else if(preg.glbObj.Current_Day.equals("Sun"))
        {
            image_top.setImageResource(R.drawable.sunday);
        }

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // These glbObj values tell AddTimeTable that an extra class is being added from
                // here, and for which day and date.
                preg.glbObj.feature="extr_cls";
                preg.glbObj.sub_feature_from="CONSOLETODAY";
                preg.log.dont_disconnect = true;
                preg.glbObj.selected_dayInAddTimeTbl=preg.glbObj.Current_Day;
                preg.glbObj.sysDate=preg.glbObj.Today_Date;
                // For institution ids 116, 117 and 118 the add screen is never opened; a toast is
                // shown instead.
                if (!preg.glbObj.instid.equals("116") && !preg.glbObj.instid.equals("117") && !preg.glbObj.instid.equals("118"))
                    {
                    Intent i=new Intent(New_Console_Today_TT.this,AddTimeTable.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
                else{
                    Toast.makeText(preg,"Adding extra class is not allowed by your Principal...",Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Today mode: recompute today's short day name and yyyy-MM-dd date, then copy the date
        // into every date field the queries and later screens read.
        if(preg.glbObj.attend_date.equals("today_date"))
        {
            today_date_day();
            preg.glbObj.Current_Day=preg.glbObj.Today_Day;
            preg.glbObj.date=preg.glbObj.Today_Date;
            preg.glbObj.sysDate=preg.glbObj.Today_Date;
            preg.glbObj.selected_date=preg.glbObj.Today_Date;
        }
        // Date-wise mode: every date field, including Today_Date, takes the date picked from the
        // distinct-dates list, so the button labels below show that date.
        if(preg.glbObj.attend_date.equals("date_wise"))
        {
            preg.glbObj.Current_Day=preg.glbObj.day;
            preg.glbObj.date=preg.glbObj.distinct_date_attendance_cur;
            preg.glbObj.sysDate=preg.glbObj.distinct_date_attendance_cur;
            preg.glbObj.selected_date=preg.glbObj.distinct_date_attendance_cur;
            preg.glbObj.Today_Date=preg.glbObj.distinct_date_attendance_cur;
        }
        take_attnd.setText("Take Attendence" + " - " + preg.glbObj.Today_Date);
        view_attnd.setText("View Attendence" + " - " + preg.glbObj.Today_Date);
        recyclerView = findViewById(R.id.newconsoletodayttbl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Durations are in milliseconds, so rows fade in and out over one second.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        take_attnd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // console_class_count is the string count stored by the last background run; it is
                // parsed into sstat for the attendance screens.
                preg.glbObj.sstat=Integer.parseInt(preg.glbObj.console_class_count);
                get_buider_strings_with_study_material_stats();
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(New_Console_Today_TT.this);
                mBuilder.setTitle("Click here for");
                mBuilder.setItems(builder_Strings, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // which is the index of the tapped item in builder_Strings: 0 is "Take
                        // Attendance" and 1 is "View Past Attendance".
                        switch (which)
                        {
                            case 0:
                                // future is set by other screens; when true, taking attendance is
                                // refused.
                                if(preg.glbObj.future == true)
                                {
                                    Toast.makeText(preg, "Cannot Take Attendance for Future Date....", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    Intent i = new Intent(New_Console_Today_TT.this, NewTakeAttendenceTeacher.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    v.getContext().startActivity(i);
                                }
                                break;

                            case 1:
                                // The mode switches to date-wise before the date list opens, so
                                // screens reached from there treat the flow as working on a past
                                // date.
                                preg.glbObj.attend_date = "date_wise";
                                Intent i1 = new Intent(New_Console_Today_TT.this, Distinct_Dates_For_Attendance_console.class);
                                i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                v.getContext().startActivity(i1);
                        }
                    }
                });

                AlertDialog mDialog = mBuilder.create();
                mDialog.show();
            }
        });

        view_attnd.setOnClickListener(new View.OnClickListener()
         {
             @Override
             public void onClick(final View v) {
                 preg.glbObj.sstat=Integer.parseInt(preg.glbObj.console_class_count);
                 // Fills the view-side labels, whose first item leads to the edit screen instead
                 // of the take screen.
                 get_buider_strings_with_study_material_stats_view();
                 AlertDialog.Builder mBuilder = new AlertDialog.Builder(New_Console_Today_TT.this);
                 mBuilder.setTitle("Click here for");
                 mBuilder.setItems(builder_Strings, new DialogInterface.OnClickListener()
                 {
                     @Override
                     public void onClick(DialogInterface dialog, int which)
                     {
                         switch (which) {
                             case 0:
                                 if(preg.glbObj.future == true)
                                 {
                                     Toast.makeText(preg, "This operation is not allowed for Future Date....", Toast.LENGTH_SHORT).show();
                                 }
                                 else {
                                     preg.log.dont_disconnect = true;
                                     Intent I = new Intent(New_Console_Today_TT.this, EditModifyConsoleAttendence.class);
                                     I.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                     v.getContext().startActivity(I);
                                 }
                                 break;

                             case 1:
                                 preg.glbObj.attend_date = "date_wise";
                                 Intent I2 = new Intent(New_Console_Today_TT.this, Distinct_Dates_For_Attendance_console.class);
                                 I2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                 v.getContext().startActivity(I2);
                         }
                     }
                 });

                 AlertDialog mDialog = mBuilder.create();
                 mDialog.show();

             }
         });

        // Every field below is read at the same index class_ind. All of JoinObj's lists must
        // therefore be longer than class_ind, or get throws IndexOutOfBoundsException.
        JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);
        preg.glbObj.ClassIds_cur=JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.classname_cur=JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
        preg.glbObj.SecIds_cur=JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.active_batchid=JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.batch_name=JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.attendence_type=JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.c_type=JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.division_cur=JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.subtypelst_cur=JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
        // class_teacher is refreshed from the current class here, after the buttons were enabled
        // earlier from its previous value. The popup handler re-enables them from the fresh value.
        preg.glbObj.class_teacher=JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();

        // Subtype "0" identifies the class by section, and "1" by division. The same choice
        // selects the secdesc or div column in the queries.
        if(preg.glbObj.subtypelst_cur.equals("0")) {
            set_classname.setText(preg.glbObj.SecIds_cur + "/ " + preg.glbObj.batch_name);
        }
        if(preg.glbObj.subtypelst_cur.equals("1")) {
            set_classname.setText("DIVISION: " + preg.glbObj.classname_cur + "(" + preg.glbObj.division_cur + ")" + "/ " + preg.glbObj.batch_name);
        }

        New_Welcome_Activity.load_ads(adlyt, nativeAdLayout,New_Console_Today_TT.this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);

        // async_on and dont_disconnect stay true while the task runs and are cleared in
        // onPostExecute. error_code is zeroed so a stale code from an earlier call does not decide
        // this run.
        preg.log.async_on = true;
        preg.log.dont_disconnect = true;
        preg.log.error_code = 0;
        new AsyncTaskTodaysTT().execute();

    }

    /**
     * Runs four queries in order on a background thread: the attendance record count, today's
     * timetable slots, consent entries, and live conference links. Each query's results land in
     * glbObj lists.
     */
    class AsyncTaskTodaysTT extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params)
        {
            // A positive value lowers this thread below the default priority 0, so the UI thread
            // is favoured.
            android.os.Process.setThreadPriority(9);
            if(preg.glbObj.subtypelst_cur.equals("0"))
            {
                // Counts console attendance status rows for this class, date, batch and ctype. A
                // non-zero count means attendance was already taken.
                preg.glbObj.tlvStr2 = "select count(*) from trueguide.tconsoleattendstattbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and attdate='" + preg.glbObj.date + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "'";
            }
            if(preg.glbObj.subtypelst_cur.equals("1"))
            {
                preg.glbObj.tlvStr2 = "select count(*) from trueguide.tconsoleattendstattbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and div='" + preg.glbObj.division_cur + "' and attdate='" + preg.glbObj.date + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "'";
            }

            preg.get_generic_ex("");
            // The count comes back as the only row of the first column.
            preg.glbObj.console_class_count=preg.glbObj.genMap.get("1").get(0).toString();
            // Code 2 is the code the next query treats as "no rows"; here it is cleared so that an
            // empty result does not abort the load.
            if (preg.log.error_code == 2)
            {
                preg.log.error_code = 0;
            }
            if (preg.log.error_code != 0)
            {
                return "Error";
            }

            String tlvStr = "";
            if(preg.glbObj.subtypelst_cur.equals("0"))
            {
                // Joins timetable rows to subjects by subid. It keeps this teacher's slots that
                // are regular (status '1') on the current day, or extra (status '0') on that day
                // with extrdate equal to sysDate, ordered by start and then end time.
                tlvStr = "select timetblid,stime,etime,ttimetbl.subid,status,minutes,subname,psubtbl.subtype from trueguide.ttimetbl,trueguide.psubtbl where ttimetbl.subid=psubtbl.subid and instid='" + preg.glbObj.instid + "' and ttimetbl.classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and teacherid='" + preg.glbObj.TeacherID_Cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and ((day='" + preg.glbObj.Current_Day + "' and status='1') or (extrdate='" + preg.glbObj.sysDate + "' and day='" + preg.glbObj.Current_Day + "' and status='0')) order by stime,etime";
            }
            if(preg.glbObj.subtypelst_cur.equals("1"))
            {
                tlvStr= "select timetblid,stime,etime,ttimetbl.subid,status,minutes,subname,psubtbl.subtype from trueguide.ttimetbl,trueguide.psubtbl where ttimetbl.subid=psubtbl.subid and instid='" + preg.glbObj.instid + "' and ttimetbl.classid='" + preg.glbObj.ClassIds_cur + "' and div='" + preg.glbObj.division_cur + "' and teacherid='" + preg.glbObj.TeacherID_Cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and ((day='" + preg.glbObj.Current_Day + "' and status='1') or (extrdate='" + preg.glbObj.sysDate + "' and day='" + preg.glbObj.Current_Day + "' and status='0')) order by stime,etime";
            }
            preg.glbObj.tlvStr2 =tlvStr;
            preg.get_generic_ex("");
            // Column order in the select fixes the keys: "1" timetblid (stored in two fields), "2"
            // start, "3" end, "4" subid, "5" status, "6" minutes, "7" subname, "8" subtype. The
            // lists are parallel by row.
            preg.glbObj.View_todaysTime_timetblId = preg.glbObj.genMap.get("1");
            preg.glbObj.View_todaysTime_timetblId_lst_opt = preg.glbObj.genMap.get("1");
            preg.glbObj.View_todaysTime_startTime = preg.glbObj.genMap.get("2");
            preg.glbObj.View_todaysTime_endTime = preg.glbObj.genMap.get("3");
            preg.glbObj.View_todaysTime_subId = preg.glbObj.genMap.get("4");
            preg.glbObj.View_todaysTime_status = preg.glbObj.genMap.get("5");
            preg.glbObj.tminutes = preg.glbObj.genMap.get("6");
            preg.glbObj.subname = preg.glbObj.genMap.get("7");
            preg.glbObj.subtype=preg.glbObj.genMap.get("8");



            // Code 101 is reported as a server-reach failure, and its message is set here for
            // onPostExecute to show.
            if (preg.log.error_code == 101)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }

            // No timetable rows ends the task with NODATA, so the consent and link queries are
            // skipped.
            if (preg.log.error_code == 2)
            {
                preg.log.delim = "\\.";
                return "NODATA";
            }

            if (preg.log.error_code != 0)
            {
                return "Error";
            }
            tlvStr = "";
            // Consent rows for the working date and this teacher. This query filters by secdesc
            // for both subtypes.
            tlvStr = "select subject, subid, timetblid from trueguide.tconsenttbl where status='1' and condate='" + preg.glbObj.sysDate + "' and instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and conteacherid='" + preg.glbObj.TeacherID_Cur + "'";

            preg.glbObj.tlvStr2 = tlvStr;
            preg.get_generic_ex("");
            preg.glbObj.consent_subname_lst = preg.glbObj.genMap.get("1");
            preg.glbObj.consent_subid_lst = preg.glbObj.genMap.get("2");
            preg.glbObj.consent_ttid_lst = preg.glbObj.genMap.get("3");
            // The start and end time lists are emptied before rebuilding, so entries from a
            // previous class do not carry over.
            preg.glbObj.consent_startTime.clear();
            preg.glbObj.consent_endTime.clear();

            if (preg.log.error_code == 101)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }

            // Keeps the times of each timetable slot whose id appears among the consent ids, in
            // timetable order. For example, slots [A,B,C] with consent ids [C,A] give the times of
            // A and then C.
            for (int p = 0; p < preg.glbObj.View_todaysTime_timetblId.size(); p++)
            {
                String body = preg.glbObj.View_todaysTime_timetblId.get(p).toString();

                if (preg.glbObj.consent_ttid_lst != null)
                {
                    int position = preg.glbObj.consent_ttid_lst.indexOf(body);
                    if(position>-1)
                    {
                        preg.glbObj.consent_startTime.add(preg.glbObj.View_todaysTime_startTime.get(p).toString());
                        preg.glbObj.consent_endTime.add(preg.glbObj.View_todaysTime_endTime.get(p).toString());
                    }
                }
            }

            // Any consent error other than 101 is ignored from here on.
            preg.log.error_code = 0;

            preg.glbObj.conf_ttid_lst = null;
            preg.glbObj.conf_link_lst = null;
            tlvStr = "";
            if(preg.glbObj.subtypelst_cur.equals("0")) {
                tlvStr = "select timetblid,link,embedinapp from trueguide.tliveconflinktbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and sbdate='" + preg.glbObj.date + "' and teacherid='" + preg.glbObj.TeacherID_Cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and secdesc='" + preg.glbObj.SecIds_cur + "'";
            }
            if(preg.glbObj.subtypelst_cur.equals("1")){
                tlvStr = "select timetblid,link,embedinapp from trueguide.tliveconflinktbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and sbdate='" + preg.glbObj.date + "' and teacherid='" + preg.glbObj.TeacherID_Cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and div='" + preg.glbObj.division_cur + "'";
            }
            preg.glbObj.tlvStr2 = tlvStr;
            preg.get_generic_ex("");
            preg.glbObj.conf_ttid_lst = preg.glbObj.genMap.get("1");
            preg.glbObj.conf_link_lst = preg.glbObj.genMap.get("2");
            preg.glbObj.embedinapp_lst = preg.glbObj.genMap.get("3");


            // No link rows is a normal outcome: the three link lists become null and the error is
            // cleared. Any other code fails the task and shows the code.
            if (preg.log.error_code == 2)
            {
                preg.glbObj.conf_ttid_lst = null;
                preg.glbObj.conf_link_lst = null;
                preg.glbObj.embedinapp_lst = null;
                preg.log.error_code = 0;
            }

            if (preg.log.error_code != 0)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Error Code:" + preg.log.error_code;
                return "Error";
            }


            return "Success";
        }

        @Override
        protected void onPreExecute()
        {
            // Shown on the UI thread before doInBackground starts, and dismissed in onPostExecute.
            progressDialog = ProgressDialog.show(New_Console_Today_TT.this,
                    "ProgressDialog",
                    "Loading...");

        }

        @Override
        protected void onPostExecute(String result)
        {
            // Cleared first, whatever the result, so the connection is no longer held open for
            // this task.
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if ((progressDialog != null) && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            if (result.equalsIgnoreCase("Error"))
            {

                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }

            else if (result.equalsIgnoreCase("NODATA"))
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Time Table Found!";
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                // An empty adapter replaces any rows left from the previously shown class.
                List<Data_Console_Toda_TT> person = new ArrayList<>();
                Recycler_View_Console_Adapter adapter = new Recycler_View_Console_Adapter(person, getApplication());
                recyclerView.setAdapter(adapter);
                // Exactly one button becomes visible. A count of "0" offers Take Attendance, and
                // any other count, such as "3", offers View Attendance.
                if(preg.glbObj.console_class_count.equals("0"))
                {
                    view_attnd.setVisibility(View.INVISIBLE);
                    take_attnd.setVisibility(View.VISIBLE);
                }
                else{
                    view_attnd.setVisibility(View.VISIBLE);
                    take_attnd.setVisibility(View.INVISIBLE);
                }

            }

            else if (result.equalsIgnoreCase("Success"))
            {
                if(preg.glbObj.console_class_count.equals("0"))
                {
                    view_attnd.setVisibility(View.INVISIBLE);
                    take_attnd.setVisibility(View.VISIBLE);
                }
                else{
                    view_attnd.setVisibility(View.VISIBLE);
                    take_attnd.setVisibility(View.INVISIBLE);
                }
                // fill_with_data reads the lists filled in doInBackground, so it must run after a
                // Success result.
                final List<Data_Console_Toda_TT> todatimetable = fill_with_data();
                Recycler_View_Console_Adapter adapter = new Recycler_View_Console_Adapter(todatimetable, getApplication());
                recyclerView.setAdapter(adapter);
            }
        }

    }

    /**
     * "EE" with the English locale yields short names such as "Mon" or "Tue", which match the
     * strings compared in onCreate. The date is formatted as yyyy-MM-dd.
     */
    public void today_date_day()
    {
        final Calendar c = Calendar.getInstance();
        Date currentTime1 = new Date();
        // Puts the screen back into today mode along with the date values.
        preg.glbObj.attend_date="today_date";
        String TodaysDay = new SimpleDateFormat("EE",Locale.ENGLISH).format(currentTime1
                .getTime());
        preg.glbObj.Today_Day = TodaysDay;
        preg.glbObj.Current_Day=TodaysDay;
        Format formatter1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String datetime = formatter1.format(currentTime1);
        preg.glbObj.Today_Date=datetime;
    }

    /**
     * The item order must stay aligned with cases 0 and 1 in the take-attendance click handler.
     */
    public void get_buider_strings_with_study_material_stats()
    {
        CharSequence buider_str[] =
                {
                        "Take Attendance", "View Past Attendance"
                };
        builder_Strings = buider_str;
    }

    public void get_buider_strings_with_study_material_stats_view()
    {
        CharSequence buider_str[] =
                {
                       "View Attendance", "View Past Attendance"
                };
        builder_Strings = buider_str;
    }

    /**
     * Asks AlarmManager to launch SplashScreen mills milliseconds from now on the wall clock
     * (RTC), then ends the process with status 2. Request code 0 identifies the PendingIntent.
     */
    public void restart1(int mills)
    {
        Intent mStartActivity = new Intent(New_Console_Today_TT.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        int mPendingIntentId = 0;

        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);

        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mills, mPendingIntent);
        System.exit(2);
    }

    /**
     * Builds one list row per timetable slot. Each row holds the subject name, start and end times
     * reformatted from HH:mm:ss to 12-hour form, and the working date.
     */
    public List<Data_Console_Toda_TT> fill_with_data()
    {
        String status="";
        Date t1=null, t2=null;
        String time1 = "";
        String time2 = "";
        final List<Data_Console_Toda_TT> data = new ArrayList<>();
        SimpleDateFormat deday = null;
        SimpleDateFormat parser = new SimpleDateFormat("HH:mm:ss", Locale.US);
        // No locale is given, so the default locale shapes the AM/PM text. For example, "14:30:00"
        // is parsed and shown as "02:30 PM".
        deday = new SimpleDateFormat("hh:mm a");

        // Indexes the start, end, status and subject lists in step with the timetable ids, so all
        // of them must be the same length.
        for (int i = 0; i < preg.glbObj.View_todaysTime_timetblId.size(); i++)
        {
            status="";
            // status "0" marks an extra class
            if(preg.glbObj.View_todaysTime_status.get(i).toString().equals("0"))
            {
                status=" (E)";
            }

            try {

                time1 = preg.glbObj.View_todaysTime_startTime.get(i).toString();
                t1 = parser.parse(time1);

            } catch (ParseException e)
            {

                e.printStackTrace();
            }

            try {
                time2 = preg.glbObj.View_todaysTime_endTime.get(i).toString();
                t2 = parser.parse(time2);

            } catch (ParseException e)
            {
                e.printStackTrace();
            }
            // Every row carries the same date: today in today mode, or the picked date in
            // date-wise mode.
            if(preg.glbObj.attend_date.equals("today_date"))
            {
                preg.glbObj.date=preg.glbObj.Today_Date;
            }
            if(preg.glbObj.attend_date.equals("date_wise"))
            {
                preg.glbObj.date=preg.glbObj.distinct_date_attendance_cur;
            }
            // A non-extra slot has an empty status, so only extra classes get the " (E)" suffix.
            data.add(new Data_Console_Toda_TT(preg.glbObj.subname.get(i).toString()+status, deday.format(t1), deday.format(t2),preg.glbObj.date));

        }
        return data;

    }
    /**
     * Sets today's short day name, the current Date object and today's yyyy-MM-dd date into
     * glbObj.
     */
    public void loaddata()
    {
        final Calendar c = Calendar.getInstance();
        Date currentTime1 = new Date();

        String TodaysDay = new SimpleDateFormat("EE", Locale.ENGLISH).format(currentTime1
                .getTime());

        // Current_Day is always today here. onCreate replaces it afterwards in date-wise mode.
        preg.glbObj.Current_Day=TodaysDay;

       preg.glbObj.CopiedDate=currentTime1;

        Format formatter1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String datetime = formatter1.format(currentTime1);
        preg.glbObj.date=datetime;
    }

    /**
     * Shows a dialog listing the institution's classes by section id. Picking one reloads all
     * class fields and reruns the timetable task.
     */
    private void SelectClassPopUp()
    {
        CreateSwitchClassDailog = new Dialog(New_Console_Today_TT.this);
        CreateSwitchClassDailog.setContentView(R.layout.switch_class_popup_layout);

        class_popupLayout = (ConstraintLayout) CreateSwitchClassDailog.findViewById(R.id.create_class_screen);

        mClassLst = CreateSwitchClassDailog.findViewById(R.id.classlst);

        mClassLst.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
            {
                // The list position equals the index into JoinObj's lists, because the rows are
                // built from SecIds in the same order.
                preg.glbObj.class_ind=position;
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

                if(preg.glbObj.subtypelst_cur.equals("0")) {
                    set_classname.setText(preg.glbObj.SecIds_cur + "/ " + preg.glbObj.batch_name);
                }
                if(preg.glbObj.subtypelst_cur.equals("1")) {
                    set_classname.setText("DIVISION: " + preg.glbObj.classname_cur + "(" + preg.glbObj.division_cur + ")" + "/ " + preg.glbObj.batch_name);
                }

                if(preg.glbObj.class_teacher.equals("1"))
                {
                    take_attnd.setEnabled(true);
                    view_attnd.setEnabled(true);
                }
                else if(!preg.glbObj.class_teacher.equals("1"))
                {
                    take_attnd.setEnabled(false);
                    view_attnd.setEnabled(false);
                }
                // Same flag setup as in onCreate, so the reload is treated as a running async
                // load.
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                new AsyncTaskTodaysTT().execute();
                // The dialog closes only after the new load has been started.
                CreateSwitchClassDailog.cancel();
            }

        });
        // Re-read in case glbObj.instid has changed since onCreate.
        JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);
        aList_cls.clear();
        // A null SecIds list gives an empty popup instead of an exception.
        for(int i = 0; JoinObj.SecIds!=null && i < JoinObj.SecIds.size(); i++)
        {
            final HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("Classname", JoinObj.SecIds.get(i).toString());
            aList_cls.add(hm);
        }
        String [] from = {"Classname"};
        int [] to = {R.id.classname};
        adapter = new SimpleAdapter(this, aList_cls, R.layout.switch_class_list_card, from, to);
        mClassLst.setAdapter(adapter);
        // A transparent window background lets the popup layout's own shape and colour show.
        CreateSwitchClassDailog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        CreateSwitchClassDailog.show();
    }

    @Override
    protected void onPause() {
        // Runs before super.onPause on every pause, including when another screen is opened.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // preg and log are null-checked before the flags are reset and the connection is closed.
        if(preg!=null)
        {
            if(preg.log!=null)
            {
                preg.log.dont_disconnect = false;
                preg.log.async_on = false;
                preg.log.disconnect_connection();
                preg.log.error_code = 0;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Nothing is handled here; every menu item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * super is not called, so back never simply finishes this screen. If attend_date is neither
     * mode, the key does nothing.
     */
    @Override
    public void onBackPressed()
    {

        preg.glbObj.sub_feature_from="";
        // Today mode returns to the full timetable screen.
        if(preg.glbObj.attend_date.equals("today_date"))
        {
            Intent intent = new Intent(New_Console_Today_TT.this, New_Time_Table.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        if(preg.glbObj.attend_date.equals("date_wise"))
        {
            // Leaving date-wise mode clears the future-date block before the date list reopens.
            preg.glbObj.future=false;
            Intent intent = new Intent(New_Console_Today_TT.this, Distinct_Dates_For_Attendance_console.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * The dialog is informational only; OK just closes it and nothing is retried.
     */
    public void WifiCheck()
    {

        boolean on = isOnline();
        System.out.println("is online--->" + on);

        if(!on)
        {

            AlertDialog.Builder builder;

            builder = new AlertDialog.Builder(New_Console_Today_TT.this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {

                }
            });

            AlertDialog alert = builder.create();
            alert.show();

        }
    }

    public boolean isOnline()
    {
        ConnectivityManager cm =
                (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Offline means no active network, or one that is not connected or not available. That
        // case also shows a toast, so an offline user sees both the toast and the dialog.
        if (netInfo == null  || ! netInfo.isConnected() || !netInfo.isAvailable())
        {
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
            return false;
        }
        else
            return true;

    }
}
