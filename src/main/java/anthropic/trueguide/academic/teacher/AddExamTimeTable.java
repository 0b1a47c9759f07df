/*
 * Lets a teacher schedule an online exam for the class, section, batch and subject already chosen
 * in the shared session, then returns to the online exams list. A click on the Add button checks
 * the exam name, passing marks, date, start time and end time in that order. It turns the date and
 * both times into epoch-millisecond strings in preg.glbObj and starts AsyncTaskAddExmTT, which
 * inserts the exam row. All tasks here share preg.log: callers raise async_on and dont_disconnect
 * and zero error_code before a task runs, and the task reads error_code to choose "Success" or
 * "Error" and clears the flags in onPostExecute. onPause and onDestroy close the library
 * connection.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The activity is the click listener only for the date label, where it opens the date picker; the
 * spinner callbacks are left empty.
 */
public class AddExamTimeTable extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener{

    Button btn1;
    EditText et3;
    TextView txt,txt1,et;
    /**
     * Read again from the exam name field on each Add click and placed into the insert statement.
     */
    public String examname = "";
    /**
     * Read from the static Login.preg when this activity object is built, so it is whatever
     * instance Login holds at that moment.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ConstraintLayout adlyt;
    private NativeAdLayout nativeAdLayout;
    private ImageView customAdLayout;
    EditText exname;
    public int pos;
    List<String> ls1 = new ArrayList<String>();
    EditText pass_marks;
    /**
     * Today's date at local midnight, set by set_date, so it can be compared with a loaded exam
     * date at whole-day level.
     */
    Date SysDate;

    /**
     * Built once in datechooser and shown by onClick; its starting date is the day the activity
     * was created.
     */
    DatePickerDialog date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The shared library gets this activity as its context, and its log flags are reset before
        // anything else runs, so flags left by an earlier screen's task are not carried over.
        TrueGuideAcademicTeacherLib.setContext(this);
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_add_exam_time_table);
        // Only warns when offline; the rest of setup goes on either way.
        WifiCheck();
        ls1.add("-select-");
        ls1.add("Final Exam");
        ls1.add("Regular Exam");
        exname=(EditText)findViewById(R.id.examname);
        et=(TextView)findViewById(R.id.selectdate1);
        txt=(TextView)findViewById(R.id.selecttime1);
        pass_marks=(EditText) findViewById(R.id.passingmarks);
        txt1=(TextView)findViewById(R.id.selecttime2);
        btn1=(Button)findViewById(R.id.addtoexam);
        adlyt=(ConstraintLayout)findViewById(R.id.constraintLayout2);
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        customAdLayout = findViewById(R.id.custm_ad_imgview);

        TextView listtxt = (TextView)findViewById( R.id.listtxt);
        TextView listtxt2 = (TextView)findViewById( R.id.listtxt2);
        TextView subject = (TextView)findViewById( R.id.subject);

        // These labels show the same session values (section, batch, subject) that later key the
        // inserted exam row.
        listtxt.setText(preg.glbObj.SecIds_cur);
        listtxt2.setText(preg.glbObj.batch_name);
        subject.setText(preg.glbObj.sel_subname_cur);


        // Pre-fills the exam name; the user may change it, and the Add click reads the field, not
        // this value.
        exname.setText(preg.glbObj.examname_display);

        // The date listener must be attached before the user can tap the date label; set_date
        // records today for later comparisons.
        datechooser();
        set_date();




        btn1.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Each check stops at the first empty field and shows a toast, so nothing is sent
                // until all five inputs are present.
                examname = exname.getText().toString().trim();
                if(examname.length()==0)
                {
                    Toast.makeText(preg,"Please Enter Exam Name",Toast.LENGTH_SHORT).show();
                } else {
                    preg.glbObj.passing_marks = pass_marks.getText().toString().trim();
                    if (preg.glbObj.passing_marks.length() == 0) {
                        Toast.makeText(preg, "Please Enter Passing Marks", Toast.LENGTH_SHORT).show();
                    }
                    else

                    {

                        String date_string = et.getText().toString();
                        if (date_string.length() == 0) {
                            Toast.makeText(preg, "Please Enter Exam Date", Toast.LENGTH_SHORT).show();
                        } else {
                            Date mDate = null;

                            // Exam date only
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                            try {
                                // Parsing "dd-MM-yyyy" in the default time zone gives local
                                // midnight of the chosen day; its epoch milliseconds are stored as
                                // text in exdate.
                                mDate = sdf.parse(date_string);
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            long timeInMilliseconds = mDate.getTime();
                            preg.glbObj.exdate = "" + timeInMilliseconds;

                            // Inserted_starTitme first holds the raw "HH:mm:ss" text from the
                            // label; a few lines later it is overwritten with epoch milliseconds,
                            // so the field's meaning changes during this click.
                            preg.glbObj.Inserted_starTitme = txt.getText().toString().trim();

                            if (preg.glbObj.Inserted_starTitme.length() == 0) {
                                Toast.makeText(preg, "Please Enter Start Time of Exam", Toast.LENGTH_SHORT).show();
                            } else {
                                // Exam date with start time
                                Date mDate1 = null;
                                // For this pattern to parse, the time label must include seconds,
                                // as in "09:30:00".
                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                try {
                                    mDate1 = sdf1.parse(date_string + " " + preg.glbObj.Inserted_starTitme);
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                                long timeInMilliseconds1 = mDate1.getTime();
                                preg.glbObj.Inserted_starTitme = "" + timeInMilliseconds1;

                                preg.glbObj.Inserted_endTime = txt1.getText().toString().trim();

                                if (preg.glbObj.Inserted_endTime.length() == 0) {
                                    Toast.makeText(preg, "Please Enter End Time of Exam", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Exam date with end time
                                    Date mDate2 = null;
                                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                    try {
                                        mDate2 = sdf2.parse(date_string + " " + preg.glbObj.Inserted_endTime);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    long timeInMilliseconds2 = mDate2.getTime();
                                    // Worked example: on the same date, a start of 09:30:00 and an
                                    // end of 11:00:00 give stored values 5,400,000 ms apart.
                                    preg.glbObj.Inserted_endTime = "" + timeInMilliseconds2;

                                    // Flags are raised before the task starts;
                                    // AsyncTaskAddExmTT.onPostExecute lowers async_on and
                                    // dont_disconnect again.
                                    preg.log.async_on = true;
                                    preg.log.dont_disconnect = true;
                                    preg.log.error_code = 0;
                                    new AsyncTaskAddExmTT().execute();

                                }
                            }
                        }
                    }
                }

            }
        });
        // Both time labels open the same TimeDialog fragment; newInstance gets the tapped view.
        txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                TimeDialog newTimeFragment = TimeDialog.newInstance(v);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                newTimeFragment.show(ft, "Time Dialog");

            }
        });
        txt1.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                TimeDialog newTimeFragment = TimeDialog.newInstance(v);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                newTimeFragment.show(ft, "Time Dialog");

            }
        });
        // Fills the ad containers based on the institution's ad type and custom ad URL from the
        // session.
        New_Welcome_Activity.load_ads(adlyt, nativeAdLayout, this, preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);



    }
    /**
     * Schedules SplashScreen to start mills milliseconds from now in a fresh, cleared task through
     * an RTC alarm, then ends the whole process with status 2; dont_disconnect is raised first.
     */
    public void restart1(int mills)
    {

        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent mStartActivity = new Intent(AddExamTimeTable.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId,    mStartActivity,0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mills, mPendingIntent);
        System.exit(2);
    }
    /**
     * Formatting and then reparsing with "yyyy-MM-dd" drops the time of day, leaving local
     * midnight, which is then wrapped as a java.sql.Date. The loaded exam date is normalised the
     * same way so equals, before and after compare whole days.
     */
    public void set_date()
    {

        Date c = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try
        {
            SysDate =  new java.sql.Date(dateFormat.parse(dateFormat.format(c)).getTime());
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("System date is=============="+ SysDate);
    }


    /**
     * Empties the date and both time labels; called after a successful insert, just before leaving
     * the screen.
     */
    public void clear() {
        et.setText("");
        txt.setText("");
        txt1.setText("");
    }

    /**
     * Doubles each single quote so a value can sit inside a '...' literal, e.g. it's becomes
     * it''s; null returns null, which string concatenation writes as the text null.
     */
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds an update that fills in date, times, marks, room, passing marks, exam type and
     * invigilator, sets status '1', and matches the row by exam id, institution, class, subject,
     * section and batch. Only the free-text values go through sqlText.
     */
    public String  addexam() {
        System.out.println("DATE IN EXAM---------->" + preg.glbObj.exdate);
            String str = "update trueguide.texamtbl set teacherid='" + preg.glbObj.TeacherID_Cur + "',exdate='" + preg.glbObj.exdate + "',stime='" + preg.glbObj.Inserted_starTitme + "',etime='" + preg.glbObj.Inserted_endTime + "',totmarks='" + sqlText(preg.glbObj.marks) + "',roomno='" + sqlText(preg.glbObj.roomno) + "',passingmarks='"+sqlText(preg.glbObj.passing_marks)+"',examtype='" +preg.glbObj.sel_exam_type+ "',status='1'," +
                    " invgname='" + sqlText(preg.glbObj.invg_name) + "' where examid='" + preg.glbObj.examid_eme_cur + "' and instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "'" +
                    " and subid='" + preg.glbObj.sel_subid_cur + "' and secdesc ='" + preg.glbObj.SecIds_cur + "' and batchid ='" + preg.glbObj.active_batchid + "'";

            preg.non_select(str);
            // non_select reports its outcome through preg.log.error_code, not through a return
            // value, so the code is read straight after the call.
            if (preg.log.error_code == 0) {

                return "Success";
            } else {
                return "Error";
            }
    }
    /**
     * Registers this activity as the date label's click listener and builds the picker; the chosen
     * day is written as "dd-MM-yyyy" with Locale.US, the same pattern the Add click parses.
     */
    public void datechooser()
    {
        et.setOnClickListener(this);
        final Calendar c = Calendar.getInstance();
        final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);


        date= new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear from the picker is zero-based, which is what Calendar.set expects,
                // so it is passed through unchanged.
                newDate.set(year, monthOfYear,dayOfMonth);
                et.setText(formatter.format(newDate.getTime()));


            }

        },c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }
    @Override
    public void onClick(View v) {
        // Only the date label uses this listener, so any click that reaches here opens the date
        // picker.
        date.show();

    }
    /**
     * An IOException is only printed; the result depends on error_code alone. On failure it sets
     * toastBox and toastMsg for the library and returns "Error"; otherwise it returns "Edit".
     */
    public String get_all_exam_edit_modify() {
        try {
            preg.get_all_exam_edit_modify();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (preg.log.error_code != 0) {
            preg.log.toastBox = true;
            preg.log.toastMsg = "No exams Found";
            return "Error";
        } else {
            return "Edit";
        }
    }

    /**
     * Back does not finish this activity normally; it starts NewOnLineExams with NEW_TASK and
     * CLEAR_TASK, which clears the current task.
     */
    @Override
    public void onBackPressed() {

        Intent in = new Intent(AddExamTimeTable.this, NewOnLineExams.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
    }

    /**
     * Any result other than "Error", such as "Edit", opens EditorModifyExam in a cleared task.
     */
    public void AfterWork(String result) {

        if (result.equalsIgnoreCase("Error")) {
            Toast.makeText(preg, "Error Code :" + preg.log.error_code, Toast.LENGTH_SHORT).show();

        } else {
            Intent i = new Intent(AddExamTimeTable.this, EditorModifyExam.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }

    }
    /**
     * Fetches exams for editing in the background; onPostExecute lowers both flags before
     * AfterWork decides where to go.
     */
    class AsyncTaskExmEdit extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(AddExamTimeTable.this, "Edit Marks", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {

            return get_all_exam_edit_modify();
        }

        @Override
        protected void onPostExecute(final String result) {
            progressDialog.dismiss();
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;

            AfterWork(result);
        }

    }

    /**
     * Deletes the scheduled exam in the background and maps error_code to a result: 101 means the
     * server was unreachable, any other non-zero value means the delete failed.
     */
    class AsyncTaskDelete extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(AddExamTimeTable.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                preg.delete_scheduled_exam_teacher();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Because doInBackground is not on the UI thread, its toasts go through
            // showToastOnUiThread, and onPostExecute then adds a second toast with the result.
            if (preg.log.error_code == 101) {
                showToastOnUiThread("Unable To Reach A Server,Please Check Internet Connection");
                return "Error";
            } else if (preg.log.error_code != 0) {
                showToastOnUiThread("Delete Failed");
                return "Error";
            } else {

                showToastOnUiThread("Exam Deleted Successfully");
                return "Success";
            }

        }

        // Toasts may only be shown from a thread with a Looper
        private void showToastOnUiThread(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(preg, message, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        protected void onPostExecute(final String result) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result.equalsIgnoreCase("Error")) {

                Toast.makeText(preg, "Error Code :" + preg.log.error_code, Toast.LENGTH_SHORT).show();
            }

            else if (result.equalsIgnoreCase("Success")) {

                Toast.makeText(preg,"Success",Toast.LENGTH_SHORT).show();
                // Raised again after the reset above, so it is true while ExamsScheduleList starts
                // and this activity pauses.
                preg.log.dont_disconnect = true;

                // Unlike the other navigations, this one does not clear the task, so this screen
                // stays underneath.
                startActivity(new Intent(getApplicationContext(), ExamsScheduleList.class));

            }
        }

    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Loads the details of the current exam, shows the first entry of each list in the form, makes
     * the form read-only, and hides the Add button.
     */
    class Async_get_exam_schedule_details extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(AddExamTimeTable.this, "Edit Marks", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                preg.get_all_exam_details_for_stat_one();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Error code 101 gets a connection message through toastBox and toastMsg; any other
            // non-zero code simply returns "Error".
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if (preg.log.error_code != 0) {
                return "Error";
            } else {
                return "Success";
            }

        }

        @Override
        protected void onPostExecute(final String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Only async_on is lowered here; dont_disconnect is not changed.
            preg.log.async_on = false;

            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Error Code :" + preg.log.error_code, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {
                // On success, index 0 of each detail list is used, so each list is expected to
                // hold at least one entry.
                et.setText(preg.glbObj.examdate_eme.get(0).toString());
                et3.setText(preg.glbObj.exametotmarks_eme.get(0).toString());
                txt.setText(preg.glbObj.examstime_eme.get(0).toString());
                txt1.setText(preg.glbObj.exametime_eme.get(0).toString());

                // Locks the form: the date and time labels stop taking clicks, removing the key
                // listener makes the marks field uneditable, and the Add button is hidden.
                et.setClickable(false);
                et3.getKeyListener();
                et3.setKeyListener(null);

                txt.setClickable(false);
                txt1.setClickable(false);

                btn1.setVisibility(View.INVISIBLE);

                String str_custom = preg.glbObj.examdate_eme.get(0).toString();
                Date sdf = null, fdf = null;
                // The server date is read as "yyyy-MM-dd", then formatted and reparsed the same
                // way set_date does, so fdf and SysDate are both local midnights and can be
                // compared day to day.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                try {
                    sdf = format.parse(str_custom);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try
                {
                    fdf =  new java.sql.Date(format.parse(format.format(sdf)).getTime());
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println("converted date exam date String==============="+fdf);
                System.out.println("system date===================+++++++++++"+SysDate);

                System.out.println("================= equals"+fdf.equals(SysDate));
                System.out.println("================= after"+fdf.after(SysDate));
                System.out.println("================= before"+fdf.before(SysDate));
                System.out.println("compare to=========="+fdf.compareTo(SysDate));

                if(!fdf.after(SysDate) && !fdf.equals(SysDate)){
                    fdf.before(SysDate);
                }

            }
        }

    }
    /**
     * Closes the library connection every time the activity pauses, before the platform pause work
     * runs.
     */
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        preg.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Shows an information dialog when isOnline reports no connection; its OK button only closes
     * the dialog.
     */
    public void WifiCheck()
    {

        boolean conn=isOnline();
        System.out.println("is online--->"+conn);
        if(!conn )
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int arg1) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }
    /**
     * Counts the device as online only if there is an active network that is both connected and
     * available. When offline it also shows a toast, so WifiCheck ends up showing both a toast and
     * a dialog.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        else
            Toast.makeText(
                    getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // preg or its log may be null here, so both are checked before the flags and error_code
        // are reset and the connection is closed, leaving a clean state for the next screen.
        if(preg!=null&&preg.log!=null)
        {

            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }
    /**
     * Inserts the new exam row with status '2', adminid '-1' and online '1', storing the date and
     * both times as epoch-millisecond strings in onlexdate, onlstime and onletime.
     */
    class AsyncTaskAddExmTT extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(AddExamTimeTable.this, "Please Wait we are Adding Exam Time Table", "loading.. ");

        }

        @Override
        protected String doInBackground(String... params) {

            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives 9,
            // one step above plain background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            String str = "insert into trueguide.texamtbl(teacherid,instid,classid,subid,secdesc,examname,status,adminid,batchid,passingmarks,subtype,subdiv,ctype,online,onlexdate,onlstime,onletime)" +
                    " values ('" + preg.glbObj.TeacherID_Cur + "','" + preg.glbObj.instid + "','" + preg.glbObj.ClassIds_cur + "'," +
                    "'" + preg.glbObj.sel_subid_cur + "','" + preg.glbObj.SecIds_cur + "','"+sqlText(examname)+"','2','-1','" + preg.glbObj.active_batchid + "'," +
                    "'"+sqlText(preg.glbObj.passing_marks)+"','"+preg.glbObj.subtype_cur+"','"+preg.glbObj.division_cur+"','"+preg.glbObj.c_type+"','1'," +
                    "'"+preg.glbObj.exdate+"','"+preg.glbObj.Inserted_starTitme+"','"+preg.glbObj.Inserted_endTime+"')";
            // Success or failure is read from error_code, which the Add click set to zero before
            // starting this task.
            preg.non_select(str);
            if (preg.log.error_code != 0) {

                return "Error";
            } else {

                return "Success";
            }
        }

        @Override
        protected void onPostExecute(final String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            // On error the toast shows the raw error_code, and the form keeps its values so the
            // user can retry.
            if (result.equalsIgnoreCase("Error")) {

                Toast.makeText(preg, "Error Code :" + preg.log.error_code, Toast.LENGTH_SHORT).show();

            } else if (result.equalsIgnoreCase("Success")) {

                Toast.makeText(preg,"Added Successfully",Toast.LENGTH_SHORT).show();

                // The labels are cleared before the cleared-task jump back to NewOnLineExams.
                clear();
                Intent i = new Intent(AddExamTimeTable.this, NewOnLineExams.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

            }

        }

    }
    /**
     * Asks for confirmation; only YES raises async_on and starts AsyncTaskDelete, while NO just
     * closes the dialog.
     */
    public void alert() {

        AlertDialog.Builder adb = new AlertDialog.Builder(AddExamTimeTable.this);
        adb.setTitle("Confirm");
        adb.setMessage("Are you sure?");
        adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                preg.log.async_on = true;
                new AsyncTaskDelete().execute();
                dialog.dismiss();
            }
        });
        adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        adb.create().show();
    }

}
