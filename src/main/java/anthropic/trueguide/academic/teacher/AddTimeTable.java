/*
 * Lets a teacher add one class slot to a timetable, either for a single day (TODAY, TOM,
 * CONSOLETODAY modes, which also require a remark) or for a weekday. onCreate resolves the current
 * class from the join object at class_ind. It then reads that class's subject list from a cache
 * keyed "section-batch", and on a miss AsyncTaskJoin fetches it from the server. The start time
 * must be picked first; either checkbox then derives the end time from a duration and locks the
 * duration field. The add button validates the inputs, copies them into preg.glbObj, and runs
 * AsyncTaskAddTT, whose background call to addbtn builds and sends the insert. All selections live
 * in preg.glbObj and the TrueGuideAcademicTeacherLib.log flags, which other screens read and write
 * too.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.text.method.KeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.io.IOException;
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
import evnero.TrueGuideTeacherGlobal;

public class AddTimeTable extends AppCompatActivity {
    /**
     * Every read and write of screen state goes through preg.glbObj, so values set here are seen
     * by the screens this activity navigates to.
     */
    public TrueGuideAcademicTeacherLib  preg = Login.preg;
    TextView from,till,txt1,set_classname,set_subject;
    Button btn,btn1;
    KeyListener mKeyListener;
    /**
     * Start and end as full Date values on sysDate, used for the equal and reverse checks; both
     * stay null until the time picker or a checkbox sets them.
     */
    Date fromtime_to_comp = null;
    Date tilltime_to_comp=null;
    EditText mintime,remark;
    /**
     * 24-hour "HH:mm:ss" strings that the add button copies into Inserted_starTitme and
     * Inserted_endTime for the insert.
     */
    public  String qfromtime= "",qtilltime="";
    Dialog CreateSwitchClassDailog, CreateSwitchSubDailog;
    ConstraintLayout popupLayout,adlyt,class_popupLayout;
    TextView tx;
    CheckBox chk,chk2;
    ListView mSubLst,mClassLst;
    RelativeLayout switch_clas,switch_sub;
    /**
     * Captured once, when the class is initialized. Inside this class the simple name SubObj in an
     * expression such as SubObj.instjoinMap resolves to this field, while new SubObj() and
     * HashMap<String,SubObj> still use the evnero type.
     */
    public static TeacherLoginInfoObj SubObj = New_Welcome_Activity.SubObj;
    /**
     * Multiplied by a minute count to shift a Date, for example 45 minutes gives 2,700,000 ms.
     */
    static final long ONE_MINUTE_IN_MILLIS = 60000;
    TeacherJoinsObj JoinObj;SubObj SubJoinObj;
    /**
     * Minutes still free in the day: set by AsyncSumOfMinutes as day_minute_count minus the booked
     * total, and reduced by mins after each successful add.
     */
    public int remaining_time_space=0;
   /**
    * Row maps for the subject popup (key "Subject") and the class popup (key "Classname"); each
    * popup clears and refills its list every time it opens.
    */
   List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    List<HashMap<String, String>> aList_cls = new ArrayList<HashMap<String, String>>();
    private ImageView customAdLayout;
    private NativeAdLayout nativeAdLayout;
    SimpleAdapter adapter,adapter1;
    /**
     * Remark captured on the UI thread when Add is pressed, so that addbtn can read it later on
     * the background thread.
     */
    public String remark_cur="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The context and the log flags are reset before the layout is built, so no async or error
        // state left by a previous screen carries over.
        TrueGuideAcademicTeacherLib.setContext(AddTimeTable.this);
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        TrueGuideAcademicTeacherLib.log.async_on=false;
        TrueGuideAcademicTeacherLib.log.error_code=0;

        super.onCreate(savedInstanceState);
       // Locks portrait orientation.
       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_add_time_table);

        from= (TextView) findViewById(R.id.selecttime1);
        till=(TextView)findViewById(R.id.selecttime2);
        btn1=(Button)findViewById(R.id.addintotimetablebtn);
        txt1=(TextView)findViewById(R.id.selectedday29);
        mintime=(EditText)findViewById(R.id.classduration);
        chk=(CheckBox)findViewById(R.id.checkbox_freez);
        chk2=(CheckBox)findViewById(R.id.freez);
        btn=(Button)findViewById(R.id.button11);
        remark=(EditText)findViewById(R.id.extraremark);
        adlyt=findViewById(R.id.constraintLayout2);
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        customAdLayout= findViewById(R.id.custm_ad_imgview);

        set_classname=findViewById(R.id.txt_classname);
        set_subject=findViewById(R.id.txt_subject);
        switch_clas=findViewById(R.id.rel_class);
        switch_sub=findViewById(R.id.rel_subject);

        // The remark field is only used for one-off classes (today, tomorrow, console today)
        if(!preg.glbObj.sub_feature_from.equalsIgnoreCase("TODAY") && !preg.glbObj.sub_feature_from.equalsIgnoreCase("TOM") && !preg.glbObj.sub_feature_from.equalsIgnoreCase("CONSOLETODAY")) { remark.setVisibility(View.GONE);}
        // Both rows open a freshly built selection dialog on every tap.
        switch_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectSubjectPopUp();
            }
        });
        switch_clas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectClassPopUp();
            }
        });


// Header shows the selected day followed by sysDate in parentheses.
txt1.setText(preg.glbObj.selected_dayInAddTimeTbl+"( "+preg.glbObj.sysDate+" )");
        // The original key listener is kept, because the checkboxes make the duration read-only
        // with setKeyListener(null) and later restore this one.
        mKeyListener = mintime.getKeyListener();
//******************starting time TimePickerDialog window*****************
        from.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new start time makes any derived end time and duration stale, so both are
                // cleared and the checkboxes are unchecked and enabled again.
                till.setText("");
                mintime.setText("");
                chk.setChecked(false);
                chk2.setChecked(false);
                chk.setEnabled(true);
                chk2.setEnabled(true);
                mintime.setKeyListener(mKeyListener);


                // The picker opens at the current hour and minute, in 12-hour mode (the final
                // false argument).
                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);

                TimePickerDialog dialog = new TimePickerDialog(AddTimeTable.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view,
                                                  int hourOfDay, int minute) {



                                SimpleDateFormat sdf12hr = new SimpleDateFormat("hh:mm a");//Time format
                                SimpleDateFormat sdf24 = new SimpleDateFormat("HH:mm:ss", Locale.US);
                                SimpleDateFormat sdf242 = new SimpleDateFormat("HH:mm");
                                try {
                                    // set_system_date_and_time refreshes sysDate. The selected day
                                    // is saved before the call and restored after it, so that the
                                    // refresh cannot replace it.
                                    String temp_day=preg.glbObj.selected_dayInAddTimeTbl;
                                    preg.set_system_date_and_time();
                                    preg.glbObj.selected_dayInAddTimeTbl=temp_day;
                                    // Parts are not zero-padded, so 9:05 gives "<sysDate> 9:5:00".
                                    // The parse still succeeds because numeric fields accept fewer
                                    // digits than the pattern shows.
                                    String date_ = preg.glbObj.sysDate + " " + hourOfDay + ":" + minute + ":00";

                                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                                    fromtime_to_comp = f.parse(date_);


                                } catch (ParseException  e) {

                                    e.printStackTrace();
                                }
                                // Two renderings of the same instant: 14:30 becomes "02:30 PM" on
                                // screen and "14:30:00" for the query.
                                from.setText(sdf12hr.format(fromtime_to_comp));
                                qfromtime=sdf24.format(fromtime_to_comp);
                            }
                        }, hour, minute, false);

                dialog.setTitle("Select Time");
                dialog.show();




            }
        });

//******************add button******************************
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The checks run in order: both times present, display strings differ, Date values
                // differ, and end not before start. Only the first failure is reported.
                if(from.getText().toString().isEmpty()||till.getText().toString().isEmpty())
                {
                    Toast.makeText(preg, "Please Insert A Time", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(from.getText().toString().contentEquals(till.getText().toString()))
                    {
                        Toast.makeText(preg, "Same Time Not Entered", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        if(fromtime_to_comp.equals(tilltime_to_comp))
                        {
                            Toast.makeText(preg, "Same Time Not Entered", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // The end time is always the start plus a duration, so this triggers
                            // only for a negative duration. A slot that crosses midnight, for
                            // example 23:30 plus 60, ends on the next day and passes this check.
                            if(tilltime_to_comp.before(fromtime_to_comp))
                            {
                                Toast.makeText(preg, "Reverse Time not allowed", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {

                                // The remark is required only in the one-off modes, which are the
                                // same modes in which onCreate keeps the field visible.
                                remark_cur="";
                                if(preg.glbObj.sub_feature_from.equalsIgnoreCase("TODAY") ||preg.glbObj.sub_feature_from.equalsIgnoreCase("TOM") || preg.glbObj.sub_feature_from.equalsIgnoreCase("CONSOLETODAY"))
                                {
                                    remark_cur=remark.getText().toString();
                                    if(remark_cur.length()==0)
                                    {
                                        Toast.makeText(preg, "Please Enter the remark", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                }

                                // SubIds_cur is empty when AsyncTaskJoin failed, because its error
                                // path blanks it.
                                if("".equals(preg.glbObj.SubIds_cur))
                                {
                                    Toast.makeText(preg, "Please select a subject", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                String m=mintime.getText().toString();
                                // Whenever till has a value, the duration field has been filled
                                // and locked by a checkbox, so this number is the duration that
                                // produced the end time.
                                int n=Integer.parseInt(m);
                                preg.glbObj.mins = n;
                                preg.glbObj.Inserted_starTitme = qfromtime;
                                preg.glbObj.Inserted_endTime = qtilltime;
                                // Every inserted row gets this constant room number.
                                preg.glbObj.roomno = "123";
                                // The flags are set before the task starts;
                                // AsyncTaskAddTT.onPostExecute resets async_on and dont_disconnect
                                // when it finishes.
                                TrueGuideAcademicTeacherLib.log.async_on=true;
                                TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                                TrueGuideAcademicTeacherLib.log.error_code=0;
                                new AsyncTaskAddTT().execute();


                            }
                        }

                    }

                }

            }
        });
//***************going to modify page********
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i=new Intent(AddTimeTable.this, EditorModifyTimeTable.class);
                // The new activity replaces the whole task, so Back from there does not return
                // here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

            }
        });

        // class_ind indexes a set of parallel lists in the join object, so every list read below
        // must hold at least class_ind+1 entries.
        JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);
            preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
            preg.glbObj.classname_cur= JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
            preg.glbObj.SecIds_cur  = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
            preg.glbObj.active_batchid = JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
            preg.glbObj.batch_name= JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
            preg.glbObj.attendence_type = JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
            preg.glbObj.c_type = JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
            preg.glbObj.division_cur = JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
            preg.glbObj.subtypelst_cur = JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
            preg.glbObj.class_teacher = JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();
            // Subtype "0" labels the class by section and batch, for example "A/ B1". Subtype "1"
            // labels it "DIVISION: name(div)/ batch".
            if (preg.glbObj.subtypelst_cur.equals("0")) {
                set_classname.setText(preg.glbObj.SecIds_cur+"/ "+preg.glbObj.batch_name);


            }
            if (preg.glbObj.subtypelst_cur.equals("1")) {
                set_classname.setText("DIVISION: "+preg.glbObj.classname_cur+"("+preg.glbObj.division_cur+")"+"/ "+preg.glbObj.batch_name);

            }
        // The cache map is created lazily, so that the get and the later put by AsyncTaskJoin
        // always have a map to work on.
        if((JoinObj.SecSubidMap==null))
        {
            JoinObj.SecSubidMap = new HashMap<String,SubObj>();
        }
        // The subject cache key is section and batch joined by a dash, for example section "A" and
        // batch "7" give "A-7".
        SubJoinObj = JoinObj.SecSubidMap.get(preg.glbObj.SecIds_cur+"-"+preg.glbObj.active_batchid);
        // On a cache miss, an empty SubObj stands in until AsyncTaskJoin fills it and stores it
        // under the same key. Ads load on both branches.
        if(SubJoinObj==null)
        {
            SubJoinObj = new SubObj();
            New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);
            TrueGuideAcademicTeacherLib.log.async_on=true;
            TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
            TrueGuideAcademicTeacherLib.log.error_code=0;
            new AsyncTaskJoin().execute();
        }
        else
        {
            // On a cache hit, the subject at sub_ind is mirrored into every subject global the
            // other screens read, and no network call is made.
            preg.glbObj.SubIds_cur = preg.glbObj.sel_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
            preg.glbObj.syl_coverage_subid_cur = preg.glbObj.SubIds_cur;
            preg.glbObj.sel_subname_cur = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
            preg.glbObj.subtype_cur = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
            set_subject.setText(preg.glbObj.sel_subname_cur);
            New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);
        }
        // Clears the times, the duration and the remark, and unlocks the duration field.
        clear();


   }

    /**
     * Shows the teacher's subjects for the current class. Tapping a row stores its index as
     * sub_ind, sets the same subject globals as onCreate, and closes the dialog.
     */
    private void SelectSubjectPopUp() {
        CreateSwitchSubDailog = new Dialog(this);
        CreateSwitchSubDailog.setContentView(R.layout.switchsub_popup_layout);
        popupLayout = (ConstraintLayout)CreateSwitchSubDailog.findViewById(R.id.create_sub_screen);
        mSubLst=(ListView)CreateSwitchSubDailog.findViewById(R.id.sublst);
        mSubLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                preg.glbObj.sub_ind = i;
                preg.glbObj.SubIds_cur = preg.glbObj.sel_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.syl_coverage_subid_cur = preg.glbObj.SubIds_cur;
                preg.glbObj.sel_subname_cur = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.subtype_cur = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
                set_subject.setText(preg.glbObj.sel_subname_cur);
                CreateSwitchSubDailog.cancel();
            }
        });
        aList.clear();
        // While the placeholder SubObj is still waiting for AsyncTaskJoin, subid_lst is null and
        // the popup opens empty.
        for (int i = 0; (SubJoinObj.subid_lst!=null) && (i < SubJoinObj.subid_lst.size()); i++) {
            HashMap<String, String> hm = new HashMap<String,String>();
            hm.put("Subject", SubJoinObj.subname_lst.get(i).toString());
            aList.add(hm);
        }
        String[] from = {"Subject"};
        int[] to = {
                R.id.subname
        };

        // Instantiating an adapter to store each items
        adapter1 = new SimpleAdapter(this, aList, R.layout.switch_subject_list_card, from, to);
        mSubLst.setAdapter(adapter1);
        CreateSwitchSubDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchSubDailog.show();
    }

    /**
     * Shows the sections from the join object. Picking one updates every class global exactly as
     * onCreate does, then loads that class's subjects from the cache or through AsyncTaskJoin.
     */
    private void SelectClassPopUp() {
        CreateSwitchClassDailog = new Dialog(this);
        CreateSwitchClassDailog.setContentView(R.layout.switch_class_popup_layout);
        class_popupLayout = (ConstraintLayout)CreateSwitchClassDailog.findViewById(R.id.create_class_screen);
        mClassLst=(ListView)CreateSwitchClassDailog.findViewById(R.id.classlst);
        mClassLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                preg.glbObj.class_ind = i;
                preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.classname_cur= JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
                preg.glbObj.SecIds_cur  = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.active_batchid = JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.batch_name= JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.attendence_type = JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.c_type = JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.division_cur = JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.subtypelst_cur = JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.class_teacher = JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();
                if (preg.glbObj.subtypelst_cur.equals("0")) {
                    set_classname.setText(preg.glbObj.SecIds_cur+"/ "+preg.glbObj.batch_name);


                }
                if (preg.glbObj.subtypelst_cur.equals("1")) {
                    set_classname.setText("DIVISION: "+preg.glbObj.classname_cur+"("+preg.glbObj.division_cur+")"+"/ "+preg.glbObj.batch_name);

                }
                if((JoinObj.SecSubidMap==null))
                {
                    JoinObj.SecSubidMap = new HashMap<String,SubObj>();
                }
                // The subject index is reset to 0 because the old index referred to the previous
                // class's subject list.
                preg.glbObj.sub_ind = 0;
                SubJoinObj = JoinObj.SecSubidMap.get(preg.glbObj.SecIds_cur+"-"+preg.glbObj.active_batchid);
                if(SubJoinObj==null)
                {
                    SubJoinObj = new SubObj();
                TrueGuideAcademicTeacherLib.log.async_on=true;
                TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                TrueGuideAcademicTeacherLib.log.error_code=0;
                // The dialog is cancelled right after the task starts; the subject label is filled
                // when the task's onPostExecute runs.
                new AsyncTaskJoin().execute();
                }
                else
                {
                    preg.glbObj.SubIds_cur = preg.glbObj.sel_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                    preg.glbObj.syl_coverage_subid_cur = preg.glbObj.SubIds_cur;
                    preg.glbObj.sel_subname_cur = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                    preg.glbObj.subtype_cur = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
                    set_subject.setText(preg.glbObj.sel_subname_cur);
                }
                CreateSwitchClassDailog.cancel();

            }
        });
        // JoinObj is looked up again before the list is built, so the rows reflect the current
        // instid.
        JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);
        aList_cls.clear();
        for (int i = 0; (JoinObj.SecIds!=null) && (i < JoinObj.SecIds.size()); i++) {
            HashMap<String, String> hm = new HashMap<String,String>();
            // The rows show section ids, not class names, even though the map key is "Classname".
            hm.put("Classname", JoinObj.SecIds.get(i).toString());
            aList_cls.add(hm);
        }
        String[] from = {"Classname"};
        int[] to = {
                R.id.classname
        };

        // Instantiating an adapter to store each items
        adapter = new SimpleAdapter(this, aList_cls, R.layout.switch_class_list_card, from, to);
        mClassLst.setAdapter(adapter);
        CreateSwitchClassDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchClassDailog.show();
    }



    /**
     * Schedules SplashScreen to start delay milliseconds from now through AlarmManager with RTC
     * time, then ends the process with exit status 2.
     */
    public void restart1(int delay){
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(this.getApplicationContext(), mPendingIntentId,    mStartActivity, 0);
        AlarmManager mgr = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);
        System.exit(2);

    }
/**
 * Stores today's short English day name (for example "Mon"), the Date itself, and its yyyy-MM-dd
 * form into the globals.
 */
public void loaddata() {
    Calendar cal = Calendar.getInstance();
    Date date = new Date();

    String Current_Day = new SimpleDateFormat("EE", Locale.ENGLISH).format(date.getTime());
    preg.glbObj.Current_Day = Current_Day;
    preg.glbObj.CopiedDate = date;
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    String m=sdf1.format(date);
    preg.glbObj.date = m;
}
    /**
     * The two checkboxes are alternative ways to get an end time: checkbox_freez applies the fixed
     * minimum duration, and freez applies the minutes the user typed.
     */
    public void onCheckboxClicked(View view) {
        // Check which checkbox was clicked
        switch(view.getId()) {
            case R.id.checkbox_freez:
                if (chk.isChecked())
                {

                    if(from.getText().toString().isEmpty())
                    {
                        Toast.makeText(preg, "Please provide Start Time of the class first!!", Toast.LENGTH_SHORT).show();
                        chk.setChecked(false);
                    }
                    else {
                        // For example, a minimum of 40 and a start of 10:00 give an end of "10:40
                        // AM" shown and "10:40:00" sent. The field is locked and the other box
                        // disabled, so only one duration source is active at a time.
                        mintime.setText(preg.glbObj.minimum_class_duration_minutes + "");
                        mintime.setKeyListener(null);
                        chk2.setEnabled(false);
                        // Appending "" before parsing accepts minimum_class_duration_minutes
                        // whether it is held as a number or as text.
                        Date date2=new Date(fromtime_to_comp.getTime() + ONE_MINUTE_IN_MILLIS * Integer.parseInt(preg.glbObj.minimum_class_duration_minutes + ""));
                        String mms= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date2);
                        try {
                            tilltime_to_comp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(mms);
                        }
                        catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat sdf12hr1 = new SimpleDateFormat("hh:mm a");
                        SimpleDateFormat sdf24 = new SimpleDateFormat("HH:mm:ss", Locale.US);
                        SimpleDateFormat sdf242 = new SimpleDateFormat("HH:mm");
                        till.setText(sdf12hr1.format(tilltime_to_comp));
                        qtilltime=sdf24.format(tilltime_to_comp);
                    }
                }
                else
                {
                    // Unchecking clears the derived end text, which alone blocks the add button,
                    // and gives the user back manual entry and the other checkbox.
                    mintime.setText("");
                    mintime.setKeyListener(mKeyListener);
                    chk2.setEnabled(true);
                    chk2.setChecked(false);
                    till.setText("");
                }
                break;

            case R.id.freez:
                if (chk2.isChecked())
                {

                    if(from.getText().toString().isEmpty())
                    {
                        Toast.makeText(preg, "Please provide Start Time of the class first!!", Toast.LENGTH_SHORT).show();
                        chk2.setChecked(false);
                    }
                    else {
                        String m = mintime.getText().toString();
                        // An empty duration cannot be parsed, so the box is unchecked again
                        // instead of computing an end time.
                        if (m.length() == 0) {
                            Toast.makeText(preg, "Please Fill in Clas Duration..", Toast.LENGTH_SHORT).show();
                            chk2.setChecked(false);
                        } else {
                            int n = Integer.parseInt(m);


                            Toast.makeText(preg, "Class Duration set", Toast.LENGTH_SHORT).show();
                            // Locking the field keeps the typed duration equal to the one used for
                            // the end time until the box is unchecked or a new start time is
                            // picked.
                            mintime.setKeyListener(null);
                            String c = mintime.getText().toString();
                            int nn = Integer.parseInt(c);

                            //********************TIME CALCULATING WITH MINUTES VALUE****************************

                            Date date = new Date(fromtime_to_comp.getTime() + ONE_MINUTE_IN_MILLIS * (nn));
                            String mms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
                            try {
                                tilltime_to_comp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(mms);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            SimpleDateFormat sdf12hr1 = new SimpleDateFormat("hh:mm a");
                            SimpleDateFormat sdf24 = new SimpleDateFormat("HH:mm:ss", Locale.US);
                            till.setText(sdf12hr1.format(date));
                            qtilltime = sdf24.format(date);
                            //********************END OF TIME CALCULATING WITH MINUTES VALUE****************************

                        }
                    }
                }
                else
                {
                    // Unchecking unlocks and clears the duration and the end time; the other
                    // checkbox was never disabled by this box.
                    mintime.setKeyListener(mKeyListener);
                    mintime.setText("");
                    till.setText("");
                }
                break;

        }
    }
    /**
     * Runs on the AsyncTaskAddTT worker thread. It picks the target date for the mode, builds one
     * of four inserts, sends it with non_select, and turns log.error_code into "Error" or
     * "Success" together with a toast message in the log.
     */
    public String  addbtn()
    {
        // TODAY and TOM pin sysDate to the stored today or tomorrow date. CONSOLETODAY keeps
        // whatever sysDate the time picker last refreshed.
        if (preg.glbObj.sub_feature_from.equalsIgnoreCase("TODAY")) {
            preg.glbObj.sysDate = preg.glbObj.Today_Date;
        }
        if (preg.glbObj.sub_feature_from.equalsIgnoreCase("TOM")) {
            preg.glbObj.sysDate = preg.glbObj.Tomorrow_date;
        }
        String  tquery="";
        // Escape quotes in the free-text remark before it goes into the query
        String remark_sql = remark_cur.replace("'", "''");
        // One-off modes insert status '0' together with extrdate and remark. Every other mode
        // inserts a weekly row with status '1' and neither column.
        if(preg.glbObj.sub_feature_from.equalsIgnoreCase("TODAY") ||preg.glbObj.sub_feature_from.equalsIgnoreCase("TOM")|| preg.glbObj.sub_feature_from.equalsIgnoreCase("CONSOLETODAY"))
        {
            // Subtype "0" stores the section in secdesc with div 'NA'; subtype "1" stores 'NA' in
            // secdesc and the division in div. Any other subtype leaves tquery empty.
            if(preg.glbObj.subtypelst_cur.equalsIgnoreCase("0"))
            {
                // This insert without division
                tquery="insert into trueguide.ttimetbl (classid,subid,secdesc,instid,roomno,etime,batchid,status,stime,teacherid,div,minutes,day,extrdate,remark) values('"+preg.glbObj.ClassIds_cur+"','"+preg.glbObj.SubIds_cur+"','"+preg.glbObj.SecIds_cur+"','"+preg.glbObj.instid+"','"+preg.glbObj.roomno+"','"+preg.glbObj.Inserted_endTime+"','"+preg.glbObj.active_batchid+"','0','"+preg.glbObj.Inserted_starTitme+"','"+preg.glbObj.TeacherID_Cur+"','NA','"+preg.glbObj.mins+"','"+preg.glbObj.selected_dayInAddTimeTbl+"','"+preg.glbObj.sysDate+"','"+remark_sql+"')";

            }

            if(preg.glbObj.subtypelst_cur.equalsIgnoreCase("1"))
            {
                //This insert with division
                tquery="insert into trueguide.ttimetbl (classid,subid,secdesc,instid,roomno,etime,batchid,status,stime,teacherid,div,minutes,day,extrdate,remark) values('"+preg.glbObj.ClassIds_cur+"','"+preg.glbObj.SubIds_cur+"','NA','"+preg.glbObj.instid+"','"+preg.glbObj.roomno+"','"+preg.glbObj.Inserted_endTime+"','"+preg.glbObj.active_batchid+"','0','"+preg.glbObj.Inserted_starTitme+"','"+preg.glbObj.TeacherID_Cur+"','"+preg.glbObj.division_cur+"','"+preg.glbObj.mins+"','"+preg.glbObj.selected_dayInAddTimeTbl+"','"+preg.glbObj.sysDate+"','"+remark_sql+"')";

            }
        }

        else
        {

            if(preg.glbObj.subtypelst_cur.equalsIgnoreCase("0"))
            {
                // This insert without division
                tquery="insert into trueguide.ttimetbl (classid,subid,secdesc,instid,roomno,etime,batchid,status,stime,teacherid,div,minutes,day) values('"+preg.glbObj.ClassIds_cur+"','"+preg.glbObj.SubIds_cur+"','"+preg.glbObj.SecIds_cur+"','"+preg.glbObj.instid+"','"+preg.glbObj.roomno+"','"+preg.glbObj.Inserted_endTime+"','"+preg.glbObj.active_batchid+"','1','"+preg.glbObj.Inserted_starTitme+"','"+preg.glbObj.TeacherID_Cur+"','NA','"+preg.glbObj.mins+"','"+preg.glbObj.selected_dayInAddTimeTbl+"')";

            }

            if(preg.glbObj.subtypelst_cur.equalsIgnoreCase("1"))
            {
                //This insert with division
                tquery="insert into trueguide.ttimetbl (classid,subid,secdesc,instid,roomno,etime,batchid,status,stime,teacherid,div,minutes,day) values('"+preg.glbObj.ClassIds_cur+"','"+preg.glbObj.SubIds_cur+"','NA','"+preg.glbObj.instid+"','"+preg.glbObj.roomno+"','"+preg.glbObj.Inserted_endTime+"','"+preg.glbObj.active_batchid+"','1','"+preg.glbObj.Inserted_starTitme+"','"+preg.glbObj.TeacherID_Cur+"','"+preg.glbObj.division_cur+"','"+preg.glbObj.mins+"','"+preg.glbObj.selected_dayInAddTimeTbl+"')";

            }

        }



        // non_select runs the statement and reports its outcome only through
        // TrueGuideAcademicTeacherLib.log.error_code, which the checks below read.
        preg.non_select(tquery);




        // Code 101 is reported as a connectivity failure; any other non-zero code is reported as a
        // query problem.
        if(TrueGuideAcademicTeacherLib.log.error_code==101)
        {
            TrueGuideAcademicTeacherLib.log.toastBox=true;
            TrueGuideAcademicTeacherLib.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
            return "Error";
        }
        else if(TrueGuideAcademicTeacherLib.log.error_code!=0)
        {
            TrueGuideAcademicTeacherLib.log.toastBox=true;
            TrueGuideAcademicTeacherLib.log.toastMsg="Something wrong with the query";
            return "Error";
        }
        if(TrueGuideAcademicTeacherLib.log.error_code==0)
        {
            TrueGuideAcademicTeacherLib.log.toastBox=true;
            TrueGuideAcademicTeacherLib.log.toastMsg="Added Time Table Successfully";
            return "Success";
        }
        return "Success";

    }
    /**
     * Resets the inputs only. fromtime_to_comp and tilltime_to_comp keep their values, but the
     * empty time texts stop the add button until new times are picked.
     */
    public void clear()
    {

        from.setText("");
        till.setText("");mintime.setText("");

        chk.setChecked(false);
        chk2.setChecked(false);
        chk.setEnabled(true);
        chk2.setEnabled(true);

        mintime.setKeyListener(mKeyListener);
        remark.setText("");
    }



    //****************************ASYNC_PART_START********************************
    public void AfterWork(String str)
    {
        if(str.equalsIgnoreCase("Error"))
        {
            Toast.makeText(preg, "Error Code :"+TrueGuideAcademicTeacherLib.log.error_code, Toast.LENGTH_SHORT).show();
        }
        else
        {

            Intent i = new Intent(this, EditorModifyTimeTable.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
    }
    @Override
    public void onBackPressed() {
        if (preg.glbObj.sub_feature_from.equalsIgnoreCase("TODAY")) {
            Intent i = new Intent(AddTimeTable.this, New_Today_Time_Table.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            return;
        }
        else {
            if (preg.glbObj.sub_feature_from.equalsIgnoreCase("CONSOLETODAY")) {
                Intent i = new Intent(AddTimeTable.this, New_Console_Today_TT.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                return;
            } else {
                if (preg.glbObj.sub_feature_from.equalsIgnoreCase("TOM")) {
                    Intent i = new Intent(AddTimeTable.this, New_Tomoorw_TT.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    return;
                } else {
                    Intent i = new Intent(AddTimeTable.this, New_FullWeek_TT.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    return;
                }
            }
        }
    }
    @Override
    protected void onPause() {
        // The server connection is closed whenever the activity leaves the foreground.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Shows a dialog only when isOnline reports no network, and its OK button only dismisses it.
     * Together with the toast from isOnline, the user sees two notices.
     */
    public void WifiCheck() {
        boolean b = isOnline();
        if (!b) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            // Setting Dialog Title
            alertDialog.setTitle("Information");

            // Setting Dialog Message
            alertDialog.setMessage("Internet Not Available,Please turn on your Data ");

            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            alertDialog.create().show();
        }
    }
    /**
     * Returns true only when an active network exists and is both connected and available. In
     * every other case, including a null network info, it shows a toast and returns false.
     */
    public boolean isOnline() {

        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {

            return true;

        }

        Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }

    //############################DISCONNECT ON EXIT####################
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On exit the async flags are cleared and the connection closed; error_code is reset after
        // the disconnect call, so no code it sets carries over.
        if((preg!=null) && (TrueGuideAcademicTeacherLib.log!=null))
        {
            TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
            TrueGuideAcademicTeacherLib.log.async_on=false;
            TrueGuideAcademicTeacherLib.log.disconnect_connection();
            TrueGuideAcademicTeacherLib.log.error_code=0;
        }
    }


    /**
     * Fetches the minutes already booked for the day and stores the free remainder. For example,
     * day_minute_count 480 and a total of "300" leave 180, and a total of "None" is treated as 0,
     * which leaves 480.
     */
    class AsyncSumOfMinutes extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            if (pDialog != null) {
                pDialog = ProgressDialog.show(AddTimeTable.this, "ProgressDialog", "loading.. ");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives 9,
            // slightly ahead of plain background work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                preg.get_sum_of_minutes_of_the_class_hours_for_the_day();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Error code 2 is accepted alongside 0 as a successful fetch.
            if(TrueGuideAcademicTeacherLib.log.error_code!=0 && TrueGuideAcademicTeacherLib.log.error_code!=2) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Error Code:" + TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            }
            return "Success";
        }
        @Override
        protected void onPostExecute(String args) {

            TrueGuideAcademicTeacherLib.log.async_on=false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if(args.equalsIgnoreCase("Error"))
            {
                Toast.makeText(preg, "Error Code :"+TrueGuideAcademicTeacherLib.log.error_code, Toast.LENGTH_SHORT).show();
            }
            else if(args.equalsIgnoreCase("Success")){

                if(preg.glbObj.total_class_hour_minutes_for_a_day.equals("None"))
                {
                    preg.glbObj.total_class_hour_minutes_for_a_day="0";
                }
                remaining_time_space = preg.glbObj.day_minute_count - Integer.parseInt(preg.glbObj.total_class_hour_minutes_for_a_day);
            }

        }
    }
    /**
     * Shows a progress dialog, runs addbtn off the UI thread, then on the UI thread clears the
     * async flags, reports the result and resets the form.
     */
    class AsyncTaskAddTT extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = ProgressDialog.show(AddTimeTable.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            return addbtn();
        }
        @Override
        protected void onPostExecute(String args) {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            TrueGuideAcademicTeacherLib.log.async_on=false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
            if(args.equalsIgnoreCase("Error"))
            {
                Toast.makeText(preg, "Error Code :"+TrueGuideAcademicTeacherLib.log.error_code, Toast.LENGTH_SHORT).show();
                clear();
            }
            else if(args.equalsIgnoreCase("Success"))
            {
                Toast.makeText(preg, "Class Added Successfully", Toast.LENGTH_SHORT).show();
                // For example, 180 free minutes and a 45-minute class leave 135.
                remaining_time_space -= preg.glbObj.mins;
                clear();

            }

        }
    }


    //################ASYNC JOIN#####################################################
    private class AsyncTaskJoin extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            pDialog = ProgressDialog.show(AddTimeTable.this, "ProgressDialog", "Loading...");
        }

        @Override
        protected String doInBackground(String... params) {
            TrueGuideAcademicTeacherLib.log.error_code = 0;
            String h="";
            // Subtype "0" filters by section and subtype "1" filters by division. Both queries
            // keep only ctype '0' rows for this teacher, institute, class and batch.
            if(preg.glbObj.subtypelst_cur.equals("0")) {
                h = "select tteacherdcsstbl.subid,tteacherdcsstbl.subtype,subname from trueguide.tteacherdcsstbl,trueguide.psubtbl where tteacherdcsstbl.subid=psubtbl.subid and teacherid='" + preg.glbObj.TeacherID_Cur + "' and instid='" + preg.glbObj.instid + "' and tteacherdcsstbl.classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='0'";
            }
            if(preg.glbObj.subtypelst_cur.equals("1")) {
                h="select tteacherdcsstbl.subid,tteacherdcsstbl.subtype,subname from trueguide.tteacherdcsstbl,trueguide.psubtbl where tteacherdcsstbl.subid=psubtbl.subid and teacherid='"+preg.glbObj.TeacherID_Cur+"' and instid='"+preg.glbObj.instid+"' and tteacherdcsstbl.classid='" + preg.glbObj.ClassIds_cur + "' and division='" + preg.glbObj.division_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='0'";

            }

            // The query is handed over through tlvStr2. get_generic_ex fills genMap, and the keys
            // "1", "2" and "3" read below follow the select's column order: subid, subtype,
            // subname.
            preg.glbObj.tlvStr2 = h;
            preg.get_generic_ex("");
            if(TrueGuideAcademicTeacherLib.log.error_code==101)
            {
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="Unable To Reach A Server, Please Check Internet Connection";
                // screen and uid in TrueGuideTeacherGlobal are blanked on every outcome of the
                // fetch.
                TrueGuideTeacherGlobal.screen="";TrueGuideTeacherGlobal.uid="";
                return "Error";
            }
            else if(TrueGuideAcademicTeacherLib.log.error_code!=0)
            {
                TrueGuideTeacherGlobal.screen="";TrueGuideTeacherGlobal.uid="";
                return "Error";
            }

            else {
                preg.glbObj.oth_SubIds = preg.glbObj.teacher_subid = preg.glbObj.genMap.get("1");
                preg.glbObj.teacher_subtype = preg.glbObj.genMap.get("2");
                preg.glbObj.subname = preg.glbObj.genMap.get("3");
                TrueGuideTeacherGlobal.screen="";TrueGuideTeacherGlobal.uid="";
                return "Success";
            }
        }
        @Override
        protected void onPostExecute(String args) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
            TrueGuideAcademicTeacherLib.log.async_on=false;
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if(args.equalsIgnoreCase("Success"))
            {
                // Runs on the UI thread, so it can safely fill the shared SubObj and the subject
                // label. The cache key is built from the globals current at completion time.
                SubJoinObj.subid_lst = preg.glbObj.oth_SubIds;
                SubJoinObj.subname_lst = preg.glbObj.subname;
                SubJoinObj.subtype_lst = preg.glbObj.teacher_subtype;
                JoinObj.SecSubidMap.put(preg.glbObj.SecIds_cur+"-"+preg.glbObj.active_batchid,SubJoinObj);
                    // sub_ind is 0 after a class switch, or the index restored in onCreate, so the
                    // first fetched subject or the remembered one is selected.
                    preg.glbObj.SubIds_cur = preg.glbObj.sel_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                    preg.glbObj.syl_coverage_subid_cur = preg.glbObj.SubIds_cur;
                    preg.glbObj.sel_subname_cur = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                    preg.glbObj.subtype_cur = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
                set_subject.setText(preg.glbObj.sel_subname_cur);


            }
            else
            {
                // On failure the subject is blanked, so the add button's "Please select a subject"
                // check stops any insert until a fetch succeeds.
                preg.glbObj.SubIds_cur = preg.glbObj.sel_subid_cur = "";
                preg.glbObj.sel_subname_cur = "";
                set_subject.setText("");
                Toast.makeText(preg, "Error Code :"+TrueGuideAcademicTeacherLib.log.error_code, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
