/*
 * Shows a teacher's exams for one class section and subject, as a list that is either upcoming
 * exams or exams open for entering marks. onCreate and the class popup read the selected class
 * from the institute's join object by class_ind and copy it into the shared preg.glbObj globals.
 * If subjects for the section and batch key are not cached, AsyncTaskJoin loads and caches them
 * and then starts AsyncTaskExam_added_by_princi; otherwise the exam task starts directly. Each
 * task sets the async_on and dont_disconnect flags before it runs and clears them in
 * onPostExecute. fill_with_data turns the exam lists the task left in the globals into rows for
 * the RecyclerView.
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
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import anthropic.trueguide.academic.teacher.NewUI.OfflineExamination;

import com.facebook.ads.NativeAdLayout;

import java.text.Format;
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

public class New_Exam_Schedule extends AppCompatActivity {
   /**
    * Library instance taken from Login; everything written through preg.glbObj is global state
    * that other screens also read.
    */
   public TrueGuideAcademicTeacherLib preg = Login.preg;
    private Dialog CreateSwitchClassDailog,CreateSwitchSubDailog;
    ConstraintLayout popupLayout,class_popupLayout,adlyt;
    RecyclerView recyclerView;
    RelativeLayout switch_sub,switch_clas;
    TextView set_classname,set_subject;
    /**
     * This field shares its name with the imported SubObj type, so SubObj.instjoinMap in this
     * class means the field, while new SubObj() and HashMap<String,SubObj> mean the type.
     */
    public static TeacherLoginInfoObj SubObj=New_Welcome_Activity.SubObj ;
    SimpleAdapter adapter1,adapter;
    /**
     * Backing rows for the subject popup; each row map holds the key "Subject".
     */
    List<HashMap<String, String>> aList=new ArrayList<HashMap<String,String>>();
    /**
     * Backing rows for the class popup; each row map holds the key "Classname".
     */
    List<HashMap<String, String>> aList_cls=new ArrayList<HashMap<String,String>>();
    ListView mSubLst,mClassLst;
    private NativeAdLayout nativeAdLayout;
    private ImageView customAdLayout;
    /**
     * JoinObj holds the institute's parallel per-class lists; SubJoinObj holds the subject lists
     * for the current section and batch, cached in JoinObj.SecSubidMap.
     */
    TeacherJoinsObj JoinObj;SubObj SubJoinObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The connection flags and the error code are reset before any task is started from this
        // screen.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.async_on =false;
        TrueGuideAcademicTeacherLib.log.error_code=0;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__exam__schedule);
        set_classname=(TextView)findViewById(R.id.txt_classname);
        set_subject=(TextView)findViewById(R.id.txt_subject);
        recyclerView = (RecyclerView)findViewById(R.id.newexamshdl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator recylerItemAnimation = new DefaultItemAnimator();
        recylerItemAnimation.setAddDuration(1000L);
        recylerItemAnimation.setRemoveDuration(1000L);
        recyclerView.setItemAnimator(recylerItemAnimation);
        adlyt=(ConstraintLayout)findViewById(R.id.constraintLayout2);
        nativeAdLayout=(NativeAdLayout)findViewById(R.id.native_ad_container1);
        customAdLayout=(ImageView)findViewById(R.id.custm_ad_imgview);
        switch_clas=(RelativeLayout)findViewById(R.id.rel_class);
        switch_sub=(RelativeLayout)findViewById(R.id.rel_subject);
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
        // Every per-class list in JoinObj is read at the same class_ind, so each must have an
        // entry at that index or get throws.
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
        // With section "A" and batch "B1", subtype "0" gives the label "A/ B1"; subtype "1" with
        // class "10" and division "D2" gives "DIVISION: 10(D2)/ B1". Any other value leaves the
        // label unchanged.
        if(preg.glbObj.subtypelst_cur.equals("0")) {
            set_classname.setText(preg.glbObj.SecIds_cur + "/ " + preg.glbObj.batch_name);
        }
        if(preg.glbObj.subtypelst_cur.equals("1")) {
            set_classname.setText((("DIVISION: ") + preg.glbObj.classname_cur + "(" +preg.glbObj.division_cur+ ")" + "/ ") + preg.glbObj.batch_name);
        }

        // The cache map is created on first use so the get and the later put never run on null.
        if(JoinObj.SecSubidMap==null)
        {
            JoinObj.SecSubidMap=new HashMap<String,SubObj>();

        }
        // The cache key is section plus "-" plus batch id, for example "A-7".
        SubJoinObj= JoinObj.SecSubidMap.get(preg.glbObj.SecIds_cur+"-"+preg.glbObj.active_batchid);
        // On a cache miss the subjects are unknown, so AsyncTaskJoin loads them; its onPostExecute
        // fills SubJoinObj, sets the subject label and starts the exam task.
        if(SubJoinObj==null) {
            SubJoinObj = new SubObj();
            New_Welcome_Activity.load_ads(adlyt, nativeAdLayout, New_Exam_Schedule.this, preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);
            TrueGuideAcademicTeacherLib.log.async_on = true;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
            TrueGuideAcademicTeacherLib.log.error_code = 0;
            new AsyncTaskJoin().execute();
        }
        else
        {
            // On a cache hit, one subject id is written to three globals at once, and name and
            // type come from the parallel lists at the same sub_ind.
            preg.glbObj.sel_subid_cur = preg.glbObj.SubIds_cur =preg.glbObj.syl_coverage_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
            preg.glbObj.sel_subname_cur  = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
            preg.glbObj.subtype_cur  = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
            System.out.println("preg.glbObj.subtype_cur=="+preg.glbObj.subtype_cur);
            set_subject.setText(preg.glbObj.sel_subname_cur);
            New_Welcome_Activity.load_ads(adlyt, nativeAdLayout, New_Exam_Schedule.this, preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);
            // The flags are set before execute so they already hold during the task; its
            // onPostExecute sets them back to false.
            TrueGuideAcademicTeacherLib.log.async_on = true;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
            TrueGuideAcademicTeacherLib.log.error_code = 0;
            new New_Exam_Schedule.AsyncTaskExam_added_by_princi().execute();
        }
            
    }
    /**
     * Clicking a row stores its position as sub_ind. This is valid because aList is built from
     * subname_lst in the same order as subid_lst.
     */
    private void SelectSubjectPopUp() {
        this.CreateSwitchSubDailog = new Dialog(New_Exam_Schedule.this);
        this.CreateSwitchSubDailog.setContentView(R.layout.switchsub_popup_layout);
        this.popupLayout = (ConstraintLayout) this.CreateSwitchSubDailog.findViewById(R.id.create_sub_screen);
        this.mSubLst = (ListView) this.CreateSwitchSubDailog.findViewById(R.id.sublst);
        this.mSubLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                preg.glbObj.sub_ind = position;
                preg.glbObj.sel_subid_cur = preg.glbObj.SubIds_cur =preg.glbObj.syl_coverage_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.sel_subname_cur  = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.subtype_cur  = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
                set_subject.setText(preg.glbObj.sel_subname_cur);
                // The dialog is closed before the exam task is started for the newly chosen
                // subject.
                CreateSwitchSubDailog.cancel();
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                new AsyncTaskExam_added_by_princi().execute();


            }
        });
        // The list is cleared so reopening the popup does not repeat rows; a null subid_lst leaves
        // it empty.
        this.aList.clear();
        int i = 0;
        // The loop is bounded by the size of subid_lst but reads subname_lst, so the two lists
        // must be the same length.
        while (SubJoinObj.subid_lst!=null&&i < SubJoinObj.subid_lst.size()) {
            HashMap<String, String> hm = new HashMap();
            hm.put("Subject", SubJoinObj.subname_lst.get(i).toString());
            aList.add(hm);
            i++;
        }
        adapter1 = new SimpleAdapter(this, this.aList, R.layout.switch_subject_list_card, new String[]{"Subject"}, new int[]{R.id.subname});
        this.mSubLst.setAdapter(this.adapter1);
        // ColorDrawable(0) makes the dialog window background transparent.
        this.CreateSwitchSubDailog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.CreateSwitchSubDailog.show();
    }
    private void SelectClassPopUp() {
        this.CreateSwitchClassDailog = new Dialog(New_Exam_Schedule.this);
        this.CreateSwitchClassDailog.setContentView(R.layout.switch_class_popup_layout);
        this.class_popupLayout = (ConstraintLayout) this.CreateSwitchClassDailog.findViewById(R.id.create_class_screen);
        this.mClassLst = (ListView) this.CreateSwitchClassDailog.findViewById(R.id.classlst);
        this.mClassLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a class repeats the onCreate selection steps for the clicked position,
                // which is its index in SecIds.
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
                System.out.println("preg.glbObj.subtypelst_cur=="+preg.glbObj.subtypelst_cur);
                preg.glbObj.class_teacher=JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();
                if(preg.glbObj.subtypelst_cur.equals("0")) {
                    set_classname.setText(preg.glbObj.SecIds_cur + "/ " + preg.glbObj.batch_name);
                }
                if(preg.glbObj.subtypelst_cur.equals("1")) {
                    set_classname.setText((("DIVISION: ") + preg.glbObj.classname_cur + "(" +preg.glbObj.division_cur+ ")" + "/ ") + preg.glbObj.batch_name);
                }

                if(JoinObj.SecSubidMap==null)
                {
                    JoinObj.SecSubidMap=new HashMap<String,SubObj>();

                }
                // The subject index is reset to 0 because the earlier index belongs to another
                // section's list; the first subject becomes the selection.
                preg.glbObj.sub_ind=0;
                SubJoinObj= JoinObj.SecSubidMap.get(preg.glbObj.SecIds_cur+"-"+preg.glbObj.active_batchid);
                // Same cache rule as onCreate: on a miss the subjects are loaded first, on a hit
                // the exam task runs at once.
                if(SubJoinObj==null)
                {
                    SubJoinObj=new SubObj();
                    TrueGuideAcademicTeacherLib.log.async_on = true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    TrueGuideAcademicTeacherLib.log.error_code = 0;
                    new AsyncTaskJoin().execute();
                }
                else
                {
                    preg.glbObj.sel_subid_cur = preg.glbObj.SubIds_cur =preg.glbObj.syl_coverage_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                    preg.glbObj.sel_subname_cur  = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                    preg.glbObj.subtype_cur  = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
                    set_subject.setText(preg.glbObj.sel_subname_cur);
                    TrueGuideAcademicTeacherLib.log.async_on = true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    TrueGuideAcademicTeacherLib.log.error_code = 0;
                    new AsyncTaskExam_added_by_princi().execute();

                }
                // The dialog is cancelled only after the chosen branch has started its task.
                CreateSwitchClassDailog.cancel();
            }
        });
        // JoinObj is re-read from the institute map before the list is built, so the rows match
        // the lists that the click handler indexes.
        JoinObj=SubObj.instjoinMap.get(preg.glbObj.instid);
        this.aList_cls.clear();
        int i = 0;
        while (JoinObj.SecIds!=null&&i < JoinObj.SecIds.size()) {
            HashMap<String, String> hm = new HashMap();
            // Rows show the section ids, so row position and class_ind refer to the same entry.
            hm.put("Classname", JoinObj.SecIds.get(i).toString());
            aList_cls.add(hm);
            i++;
        }
        adapter = new SimpleAdapter(this, this.aList_cls, R.layout.switch_class_list_card, new String[]{"Classname"}, new int[]{R.id.classname});
        this.mClassLst.setAdapter(this.adapter);
        this.CreateSwitchClassDailog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.CreateSwitchClassDailog.show();
    }
    // Schedules the splash screen to start after the given delay, then exits the process.
    public void restart1(int delay) {
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(268468224);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(1, System.currentTimeMillis() + ((long) delay), mPendingIntent);
        // The process exits right after the alarm is set, so the splash screen comes only from the
        // pending intent.
        System.exit(2);
    }
    /**
     * Stores the current time and derives two strings from it: the English day name cut to at most
     * three letters, so "Wednesday" becomes "Wed", and the date as zero-padded year-month-day.
     */
    public void loaddata() {

        Date date = Calendar.getInstance().getTime();
        preg.glbObj.CopiedDate = date;

        Format dateFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String day = dateFormat.format(date.getTime());
        // Math.min keeps substring in range if the formatted name is shorter than three
        // characters.
        String sub = day.substring(0, Math.min(day.length(), 3));
        preg.glbObj.Current_Day = sub;
        System.out.println("Day------->"+day);
        Format dateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String strDate = dateFormat1.format(date);
        preg.glbObj.date = strDate;

    }

    /**
     * No menu item is handled here; every id goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds one row per exam id, taking the name at the same index in examname_eme. The status
     * text is "SCHEDULED" for "up_exam" and "MARKS MODE" for "addmrks_exam". For any other mode,
     * ex_status keeps its previous value. A null id list gives an empty list.
     */
    public List<Data_Exam_Schedule> fill_with_data() {

        List<Data_Exam_Schedule> data = new ArrayList<>();



        if (preg.glbObj.examid_eme_lst_opt != null) {
            for(int i =0; i< preg.glbObj.examid_eme_lst_opt .size(); i++) {
                // The mode does not change inside the loop, so every row gets the same status
                // text.
                if(preg.glbObj.exm_detail.equals("up_exam")) {
                    preg.glbObj.ex_status = "SCHEDULED";
                }else if(preg.glbObj.exm_detail.equals("addmrks_exam")){
                    preg.glbObj.ex_status = "MARKS MODE";
                }
                data.add(new Data_Exam_Schedule(preg.glbObj.examname_eme .get(i).toString(),preg.glbObj.ex_status));
            }


        }
        return data;
    }
    @Override
    protected void onPause() {
       // Pausing closes the library connection and clears the error code, so work started from
       // this screen does not keep the connection open.
       preg.log.disconnect_connection();
       preg.log.error_code=0;
       super.onPause();

    }
    @Override
    protected void onResume() {
        super.onResume();


    }
    /**
     * Back always opens OfflineExamination in a new, cleared task, and super is not called.
     */
    public void onBackPressed() {
        Intent intent = new Intent(New_Exam_Schedule.this, OfflineExamination.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * When offline, shows an information dialog whose OK button only dismisses it. isOnline has
     * already shown its own toast by then.
     */
    public void WifiCheck() {



        if (!isOnline()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    this);

// set title
            alertDialogBuilder.setTitle("Information");



            alertDialogBuilder
                    .setMessage("Please check internet connection.")
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {

                                public void onClick(
                                        DialogInterface dialog, int id) {
                                }
                            });

// create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

// show it
            alertDialog.show();


        }

    }

    /**
     * Counts as online only when an active network exists and is both connected and available; a
     * false result also shows a long toast.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }

        Toast.makeText(getApplicationContext(),"No internet connection!",Toast.LENGTH_LONG).show();
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because preg is copied from Login at construction. The flags are cleared before
        // the connection is closed.
        if(preg!=null&&preg.log!=null) {

            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }
    /**
     * Loads the exams for the current class, section or division, subject and batch. The query and
     * the columns it reads depend on preg.glbObj.exm_detail.
     */
    class AsyncTaskExam_added_by_princi extends AsyncTask<String, String, String> {


        ProgressDialog progressDialog;

        protected String doInBackground(String... strings) {

            android.os.Process
                    .setThreadPriority(9);
            // The system date is set before the query is built, because both date filters compare
            // against sysDate.
            preg.set_system_date_and_time() ;

            preg.log.error_code=0;
            // If neither the mode nor the subject type matches, cond stays empty and that empty
            // string is what gets run.
            String cond="";

            // "up_exam" selects upcoming exams: status exactly '1', exam date on or after sysDate,
            // online '-1', with date, start and end times and invigilator name.
            if(preg.glbObj.exm_detail.equals("up_exam")) {
                // Subject type "0" filters by section (secdesc); type "1" filters by division
                // (subdiv).
                if (preg.glbObj.subtype_cur.equalsIgnoreCase("0")) {
                    System.out.println ("came inside");
                    cond = "select examid,examname,exdate,stime,etime,invgname from trueguide.texamtbl where " +
                            "instid='" + preg.glbObj.instid + "' and " +
                            "classid='" + preg.glbObj.ClassIds_cur + "' and " +
                            "secdesc='" + preg.glbObj.SecIds_cur + "' and " +
                            "subid='" + preg.glbObj.sel_subid_cur + "' and " +
                            "batchid='" + preg.glbObj.active_batchid + "' and " +
                            "status='1' and " +
                            "exdate>='" + preg.glbObj.sysDate + "' and " +
                            "online='-1'";


                }

                if (preg.glbObj.subtype_cur.equalsIgnoreCase("1")) {
                    cond = "select examid,examname,exdate,stime,etime,invgname from trueguide.texamtbl where " +
                            "instid='" + preg.glbObj.instid + "' and " +
                            "classid='" + preg.glbObj.ClassIds_cur + "' and " +
                            "subdiv='" + preg.glbObj.division_cur + "' and " +
                            "subid='" + preg.glbObj.sel_subid_cur + "' and " +
                            "batchid='" + preg.glbObj.active_batchid + "' and " +
                            "status='1' and " +
                            "exdate>='" + preg.glbObj.sysDate + "' and " +
                            "online='-1'";

                }

            }
            else if(preg.glbObj.exm_detail.equals("addmrks_exam")){
                // "addmrks_exam" selects exams dated on or before sysDate with status '1' or
                // higher, with status, exam type, total and passing marks.
                if(preg.glbObj.subtype_cur.equals("0")){
                    cond = "select examid,examname,status,examtype,totmarks,passingmarks from trueguide.texamtbl where " +
                            "instid='" + preg.glbObj.instid+ "' and " +
                            "classid='" + preg.glbObj.ClassIds_cur + "' and " +
                            "secdesc='" + preg.glbObj.SecIds_cur + "' and " +
                            "subid='" + preg.glbObj.sel_subid_cur + "' and " +
                            "batchid='" + preg.glbObj.active_batchid + "' and " +
                            "status>='1' and " +
                            "exdate<='" + preg.glbObj.sysDate + "' and "+
                            "online='-1'";

                }
                if(preg.glbObj.subtype_cur.equals("1")){
                    cond = "select examid,examname,status,examtype,totmarks,passingmarks from trueguide.texamtbl where " +
                            "instid='" + preg.glbObj.instid+ "' and " +
                            "classid='" + preg.glbObj.ClassIds_cur + "' and " +
                            "subdiv='" + preg.glbObj.division_cur + "' and " +
                            "subid='" + preg.glbObj.sel_subid_cur + "' and " +
                            "batchid='" + preg.glbObj.active_batchid + "' and " +
                            "status>='1' and " +
                            "exdate<='" + preg.glbObj.sysDate + "' and "+
                            "online='-1'";

                }

            }

            // The query goes to the library through the tlvStr2 global. The results come back in
            // genMap, keyed "1" to "6" by column position in the select order.
            preg.glbObj.tlvStr2 = cond;
            System.out.println("preg.glbObj.tlvStr2=="+preg.glbObj.tlvStr2);
            preg.get_generic_ex("");

            // The six lists are assigned before the error check, so on failure they hold whatever
            // genMap returned.
            if(preg.glbObj.exm_detail.equals("up_exam")) {
                preg.glbObj.examid_eme_lst_opt = preg.glbObj.genMap.get("1");
                preg.glbObj.examname_eme = preg.glbObj.genMap.get("2");
                preg.glbObj.examdate_eme = preg.glbObj.genMap.get("3");
                preg.glbObj.examstime_eme= preg.glbObj.genMap.get("4");
                preg.glbObj.exametime_eme= preg.glbObj.genMap.get("5");
                preg.glbObj.exam_invgname_eme= preg.glbObj.genMap.get("6");
            }
            else if(preg.glbObj.exm_detail.equals("addmrks_exam")){
                preg.glbObj.examid_eme_lst_opt = preg.glbObj.genMap.get("1");
                preg.glbObj.examname_eme = preg.glbObj.genMap.get("2");
                preg.glbObj.examstatus_eme = preg.glbObj.genMap.get("3");
                preg.glbObj.exam_type = preg.glbObj.genMap.get("4");
                preg.glbObj.exametotmarks_eme= preg.glbObj.genMap.get("5");
                preg.glbObj.exam_passing_marks = preg.glbObj.genMap.get("6");

            }

            // Code 101 gives a server message and "Error"; code 2 gives "No Data Found...!!" and
            // "NODATA"; any other nonzero code gives "Error" without setting toastMsg; 0 gives
            // "addexm".
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            } else if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found...!!";
                return "NODATA";

            } else if (preg.log.error_code != 0) {
                return "Error";
            } else {

                return "addexm";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Clears the flags that the caller set before execute.
            preg.log.async_on=false;
            preg.log.dont_disconnect=false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // On failure the list is still rebuilt from the globals. For codes other than 101 and
            // 2, the toast shows whatever toastMsg held before.
            if (result.equalsIgnoreCase("Error")||result.equalsIgnoreCase("NODATA")) {

                List<Data_Exam_Schedule> data_exam_schedule = fill_with_data();
                Recycler_View_Exam_Schedule_Adapter adapter_exam_schedule = new Recycler_View_Exam_Schedule_Adapter(data_exam_schedule, getApplication());
                recyclerView.setAdapter(adapter_exam_schedule);
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("NODTA")) {

                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();

                ArrayList<Data_Exam_Schedule> data_exam_schedule=new ArrayList();
                Recycler_View_Exam_Schedule_Adapter adapter_exam_schedule = new Recycler_View_Exam_Schedule_Adapter(data_exam_schedule, getApplication());
                recyclerView.setAdapter(adapter_exam_schedule);
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }


            // On success, every matching exam becomes a row through fill_with_data.
            if (result.equalsIgnoreCase("addexm")) {

                List<Data_Exam_Schedule> data_exam_schedule = fill_with_data();
                Recycler_View_Exam_Schedule_Adapter adapter_exam_schedule = new Recycler_View_Exam_Schedule_Adapter(data_exam_schedule, getApplication());
                recyclerView.setAdapter(adapter_exam_schedule);

            }

        }

        @Override
        protected void onPreExecute() {
            // Any dialog still showing from this task instance is dismissed before a new
            // "Loading..." dialog is shown.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(New_Exam_Schedule.this,
                    "ProgressDialog", "Loading...");

        }

    }
    /**
     * Loads the subjects the current teacher takes in the selected class, section or division and
     * batch, with ctype '0', joined to psubtbl for their names.
     */
    private class AsyncTaskJoin extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        protected String doInBackground(String... strings) {

            preg.log.error_code = 0;
            String tlvStr2 = "";
            // Class subtype "0" filters by secdesc, "1" by division; for any other value the query
            // stays empty.
            if (preg.glbObj.subtypelst_cur.equals("0")) {
                tlvStr2 = "select tteacherdcsstbl.subid,tteacherdcsstbl.subtype,subname from trueguide.tteacherdcsstbl," +
                        "trueguide.psubtbl where " +
                        "tteacherdcsstbl.subid=psubtbl.subid and " +
                        "teacherid='" + preg.glbObj.TeacherID_Cur + "' and " +
                        "instid='" + preg.glbObj.instid + "' and " +
                        "tteacherdcsstbl.classid='" + preg.glbObj.ClassIds_cur + "' and " +
                        "secdesc='" + preg.glbObj.SecIds_cur + "' and " +
                        "batchid='" + preg.glbObj.active_batchid + "' and " +
                        "ctype='" +"0"+"'";


            }
            if (preg.glbObj.subtypelst_cur.equals("1")) {
                tlvStr2 = "select tteacherdcsstbl.subid,tteacherdcsstbl.subtype,subname from trueguide.tteacherdcsstbl," +
                        "trueguide.psubtbl where " +
                        "tteacherdcsstbl.subid=psubtbl.subid and " +
                        "teacherid='" + preg.glbObj.TeacherID_Cur + "' and " +
                        "instid='" + preg.glbObj.instid + "' and " +
                        "tteacherdcsstbl.classid='" + preg.glbObj.ClassIds_cur + "' and " +
                        "division='" + preg.glbObj.division_cur + "' and " +
                        "batchid='" + preg.glbObj.active_batchid + "' and " +
                        "ctype='" +"0"+ "'";

            }

            // Uses the same generic-query path as the exam task: genMap "1" is subid, "2" is
            // subtype, "3" is subname.
            preg.glbObj.tlvStr2 = tlvStr2;
            preg.get_generic_ex("");
            if (preg.log.error_code == 101) {

                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                // screen and uid are cleared on every outcome of this task.
                preg.glbObj.screen = preg.glbObj.uid = "";


                return "Error";
            } else if (preg.log.error_code == 2) {
                // Code 2 also returns "Error". onPostExecute acts only on "Success", so on failure
                // no subjects are cached and no exam task starts.
                preg.glbObj.screen = preg.glbObj.uid = "";

                return "Error";
            } else {

                // oth_SubIds and teacher_subid end up pointing to the same list.
                preg.glbObj.oth_SubIds = preg.glbObj.teacher_subid = preg.glbObj.genMap.get("1");
                preg.glbObj.teacher_subtype = preg.glbObj.genMap.get("2");
                preg.glbObj.subname = preg.glbObj.genMap.get("3");
                preg.glbObj.screen = preg.glbObj.uid = "";
                return "Success";

            }
        }


        @Override
        protected void onPostExecute(String result) {
            // The flags and the error code are cleared first, and set again only if the exam task
            // is chained.
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.error_code = 0;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result.equalsIgnoreCase("Success")) {
                // The subject lists are cached under the same key that onCreate and the class
                // popup look up, so the next visit to this section and batch skips this query.
                SubJoinObj.subid_lst=preg.glbObj.oth_SubIds;
                SubJoinObj.subname_lst=preg.glbObj.subname;
                SubJoinObj.subtype_lst=preg.glbObj.teacher_subtype;
                JoinObj.SecSubidMap.put(preg.glbObj.SecIds_cur+"-"+preg.glbObj.active_batchid,SubJoinObj);
                // sub_ind is 0 after a class switch but carries over from earlier in onCreate; the
                // list must have an entry at that index.
                preg.glbObj.sel_subid_cur = preg.glbObj.SubIds_cur =preg.glbObj.syl_coverage_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.sel_subname_cur  = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.subtype_cur  = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
               set_subject.setText(preg.glbObj.sel_subname_cur);
                // The flags are set again because the chained exam task clears them in its own
                // onPostExecute.
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                new AsyncTaskExam_added_by_princi().execute();

            }



        }

        /**
         * Same dialog handling as the exam task: the old dialog is dismissed, then "Loading..." is
         * shown until onPostExecute.
         */
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(New_Exam_Schedule   .this,
                    "ProgressDialog", "Loading...");

        }

    }


}
