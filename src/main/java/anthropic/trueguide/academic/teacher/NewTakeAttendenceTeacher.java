/*
 * Loads the roll list of one class for a teacher, shows it in a RecyclerView, and submits that
 * day's attendance to the server. onCreate first runs loaddata to fix the date and day. It then
 * starts AsyncTaskPreload, which runs preloaddata off the UI thread: preloaddata builds a query in
 * preg.glbObj.tlvStr2 and calls get_generic_ex, and onPostExecute turns the lists into an adapter
 * through fill_with_data. The button starts AsyncTaskabsent, which runs absentbtn to send a
 * '#'-separated request through do_all_network; on success it opens the timetable screen that
 * matches attendence_type. All state is shared through preg.glbObj and preg.log, whose async_on
 * and dont_disconnect flags are raised before each task and cleared when it finishes.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * Screen state lives almost entirely in preg.glbObj, so values set by earlier screens (class,
 * section, subject, batch, timetable id, attendence_type) decide what this activity queries and
 * sends.
 */
public class NewTakeAttendenceTeacher extends AppCompatActivity {

    /**
     * Read once, when the activity is constructed, so Login.preg must already be set by then;
     * every method below goes through this shared instance.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    public TextView rolltxt;
    RecyclerView recyclerView;
    Button takeAttendanceButton;

    /**
     * Starts with both connection flags cleared; they are raised again just before
     * AsyncTaskPreload starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg.log.dont_disconnect=false;
        preg.log.async_on=false;
        super.onCreate(savedInstanceState);
        // Points the library at this activity before any view or network work is started from it.
        TrueGuideAcademicTeacherLib.setContext(this);
        setContentView(R.layout.activity_new_take_attendence_teacher);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.takeattndrec1);
        rolltxt = (TextView) findViewById(R.id.roll_text);

        takeAttendanceButton = (Button) findViewById(R.id.tkattndnc);
        // The click handler only prepares shared fields and starts AsyncTaskabsent, so the network
        // call never runs on the UI thread.
        takeAttendanceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // With no rows picked in either buffer, "0" is sent for both the student ids and
                // the roll numbers.
                if (preg.glbObj.rollbuff.length() == 0 && preg.glbObj.studidbuff.length() == 0) {
                    preg.glbObj.Roll_takeAttendence = "0";
                    preg.glbObj.attrollno_cur = "0";
                }

                // With both buffers filled, their contents are sent as they are. If only one
                // buffer is empty, neither branch runs and Roll_takeAttendence and attrollno_cur
                // keep their earlier values.
                if (preg.glbObj.rollbuff.length() > 0 && preg.glbObj.studidbuff.length() > 0) {
                    preg.glbObj.Roll_takeAttendence = preg.glbObj.studidbuff;
                    preg.glbObj.attrollno_cur = preg.glbObj.rollbuff;
                }


                // Raised before the task starts and cleared again in
                // AsyncTaskabsent.onPostExecute; error_code is zeroed so that absentbtn only sees
                // errors from its own request.
                preg.log.dont_disconnect = true;
                preg.log.async_on = true;
                preg.log.error_code = 0;

                AsyncTaskabsent asyncTaskabsent = new AsyncTaskabsent();
                asyncTaskabsent.execute();
            }


        });

        // Must run before either task, because absentbtn puts preg.glbObj.date into the request.
        loaddata();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);
        // Absent lists left over from an earlier screen are emptied before the new roll list
        // loads.
        preg.glbObj.abscent_numbers_lst.clear();
        preg.glbObj.abscent_studids_lst.clear();

        preg.log.async_on = true;
        preg.log.dont_disconnect = true;
        preg.log.error_code = 0;

        // AsyncTask.execute runs onPreExecute on the UI thread, preloaddata on a worker, then
        // onPostExecute back on the UI thread.
        AsyncTaskPreload asyncTaskPreload = new AsyncTaskPreload();
        asyncTaskPreload.execute();

    }

    /**
     * Schedules SplashScreen to open time1 milliseconds from now through AlarmManager, then ends
     * the process. The NEW_TASK and CLEAR_TASK flags make the relaunch start a fresh task.
     */
    public void restart1(int time1) {
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent finalIdMMM = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager alarmManagerMMM = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC measures wall-clock time and does not wake the device, so the relaunch can be held
        // back until the device is awake.
        alarmManagerMMM.set(AlarmManager.RTC, System.currentTimeMillis() + time1, finalIdMMM);
        System.exit(2);
    }

    /**
     * Sets preg.glbObj.date and Current_Day from the system clock, then lets attend_date swap in a
     * date picked elsewhere. Any other attend_date value leaves the system date in place.
     */
    public void loaddata() {

        /*
 =============================================================================
      Getting Day

      Java code to get the short name of the current day
===============================================================================
 */
        Date System_date = Calendar.getInstance().getTime();

        // The raw Date is kept alongside the formatted strings for use by other code.
        preg.glbObj.CopiedDate = System_date;
        String day = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(System_date.getTime());
        // Math.min keeps substring from throwing on a day name shorter than three letters;
        // "Wednesday" gives "Wed".
        String day2 = day.substring(0, Math.min(day.length(), 3));
        preg.glbObj.Current_Day = day2;

        /*
  =============================================================================
    Current Date
    Java code to get the todays date
  ===============================================================================
   */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String currentDate = sdf.format(System_date);
        preg.glbObj.date = currentDate;
        // final_dateFor_atndc keeps today's system date even when the checks below replace date.
        preg.glbObj.final_dateFor_atndc = preg.glbObj.date;


        // "today_date" takes its date and day from Today_Date and Today_Day.
        if (preg.glbObj.attend_date.equals("today_date")) {
            preg.glbObj.date = preg.glbObj.Today_Date;
            preg.glbObj.Current_Day = preg.glbObj.Today_Day;
        }

        // Both date-wise modes use distinct_date_attendance_cur with its matching day, so
        // attendance can be entered for a date other than today.
        if (preg.glbObj.attend_date.equals("date_wise") || preg.glbObj.attend_date.equals("online_date_wise")) {
            preg.glbObj.date = preg.glbObj.distinct_date_attendance_cur;
            preg.glbObj.Current_Day = preg.glbObj.day;
        }


    }


    /**
     * Builds one display row per entry in StudIds1_marks, reading usrname_lst and rollnolist_marks
     * at the same index, so both lists must be at least that long.
     */
    public List<Data_Student_Details> fill_with_data() {

        List<Data_Student_Details> data = new ArrayList<>();

        for (int i = 0; i < preg.glbObj.StudIds1_marks.size(); i++) {

            // For example, user name X with roll number 12 gives the label "X[ Roll No:12]".
            data.add(new Data_Student_Details(preg.glbObj.usrname_lst.get(i).toString() + "[ Roll No:" + preg.glbObj.rollnolist_marks.get(i).toString() + "]"));
        }

        return data;
    }

    /**
     * Goes back to the timetable screen that matches attendence_type and clears the task. For any
     * other value nothing happens, since super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {

            // "0" returns to the daily timetable and "1" to the console timetable, the same
            // targets AsyncTaskabsent uses after a successful submit.
            if (preg.glbObj.attendence_type.equals("0")) {
                Intent intent= new Intent(NewTakeAttendenceTeacher.this,New_Today_Time_Table.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            if (preg.glbObj.attendence_type.equals("1")) {
                Intent intent=new Intent(NewTakeAttendenceTeacher.this,New_Console_Today_TT.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }


    }

    /**
     * Runs on a worker thread. It only does work when sstat is 0; otherwise it returns "Success"
     * and the lists from before are shown unchanged.
     */
    public String preloaddata() throws IOException {
        // The query is chosen by attendence_type, then subtypelst_cur (0 filters on secdesc, 1 on
        // subdiv), then c_type (0 keeps student status '1', 1 keeps status '7'). If no branch
        // matches, tlvStr2 is left as it was before this call.
        if (preg.glbObj.sstat==0) {

            if (preg.glbObj.attendence_type.equals("1")) {

                // For type "1" the result is always ordered by roll number cast to an integer, so
                // roll 10 comes after roll 9 and not after roll 1.
                if (preg.glbObj.subtypelst_cur.equals("0")) {

                    // Every variant skips students whose roll number is 'NA' and joins to the user
                    // table for the name.
                    if (preg.glbObj.c_type.equals("0")) {
                        preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+preg.glbObj.instid+"' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='1' and tstudenttbl.usrid=tusertbl.usrid and rollno!='NA' order by cast(rollno as integer)";
                    }

                    if (preg.glbObj.c_type.equals("1")) {
                        preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+preg.glbObj.instid+"' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='7' and tstudenttbl.usrid=tusertbl.usrid and rollno!='NA' order by cast(rollno as integer)";
                    }

                }//if 1========subtypelst_cur.equals("0")

                // Subtype "1" selects by division (subdiv = division_cur) rather than by section.
                if (preg.glbObj.subtypelst_cur.equals("1")) {

                    if (preg.glbObj.c_type.equals("0")) {
                        preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+preg.glbObj.instid+"' and classid='" + preg.glbObj.ClassIds_cur + "' and subdiv='" + preg.glbObj.division_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='1' and tstudenttbl.usrid=tusertbl.usrid and rollno!='NA' order by cast(rollno as integer)";
                    }

                    if (preg.glbObj.c_type.equals("1")) {
                        preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+preg.glbObj.instid+"' and classid='" + preg.glbObj.ClassIds_cur + "' and subdiv='" + preg.glbObj.division_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='7' and tstudenttbl.usrid=tusertbl.usrid and rollno!='NA' order by cast(rollno as integer)";
                    }

                }//if 1========subtypelst_cur.equals("1")


            }

            // Type "0" offers the alphabetical order below and also drops subject-enrolled
            // students further down.
            if (preg.glbObj.attendence_type.equals("0")) {

                if (preg.glbObj.subtypelst_cur.equals("0")) {

                    if (preg.glbObj.c_type.equals("0")) {


                        // The aphabetical flag changes only the ORDER BY: integer roll order when
                        // false, user name ascending when true. It is checked only for subtype
                        // "0".
                        if (preg.glbObj.aphabetical == false) {
                            preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+preg.glbObj.instid+"' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='1' and tstudenttbl.usrid=tusertbl.usrid and rollno!='NA' order by cast(rollno as integer)";
                        }

                        if (preg.glbObj.aphabetical == true) {
                            preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+preg.glbObj.instid+"' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='1' and tstudenttbl.usrid=tusertbl.usrid and rollno!='NA' order by usrname ASC";
                        }

                    }//if 5======c_type.equals("0")==


                    if (preg.glbObj.c_type.equals("1")) {


                        if (preg.glbObj.aphabetical == false) {
                            preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+preg.glbObj.instid+"' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='7' and tstudenttbl.usrid=tusertbl.usrid and rollno!='NA' order by cast(rollno as integer)";
                        }

                        if (preg.glbObj.aphabetical == true) {
                            preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+preg.glbObj.instid+"' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='7' and tstudenttbl.usrid=tusertbl.usrid and rollno!='NA' order by usrname ASC";
                        }


                    }//if 5======c_type.equals("1")


                }//if 2========subtypelst_cur.equals("0")

                // This branch names tstudenttbl.studid explicitly but otherwise matches the type
                // "1" division queries and ignores aphabetical.
                if (preg.glbObj.subtypelst_cur.equals("1")) {

                    if (preg.glbObj.c_type.equals("0")) {
                        preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,tstudenttbl.studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+preg.glbObj.instid+"' and classid='" + preg.glbObj.ClassIds_cur + "' and subdiv='" + preg.glbObj.division_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='1' and tstudenttbl.usrid=tusertbl.usrid and rollno!='NA' order by cast(rollno as integer)";
                    }

                    if (preg.glbObj.c_type.equals("1")) {
                        preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,tstudenttbl.studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+preg.glbObj.instid+"' and classid='" + preg.glbObj.ClassIds_cur + "' and subdiv='" + preg.glbObj.division_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='7' and tstudenttbl.usrid=tusertbl.usrid and rollno!='NA' order by cast(rollno as integer)";
                    }
                }//if 2========subtypelst_cur.equals("1")

            }


            // Runs the tlvStr2 query chosen above; its error_code is not checked here.
            preg.get_generic_ex("TAKE_ATT");


        // Reuses tlvStr2 for a second query that lists the studids in tstudsubtbl for the current
        // subject. Subtype "0" also filters on section; subtype "1" does not.
        if (preg.glbObj.attendence_type.equals("0")) {
            if (preg.glbObj.subtypelst_cur.equals("0")) {
                preg.glbObj.tlvStr2 = "select studid from trueguide.tstudsubtbl where instid='"+preg.glbObj.instid+"' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and subid='" + preg.glbObj.SubIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "'";
            }

            if (preg.glbObj.subtypelst_cur.equals("1")) {
                preg.glbObj.tlvStr2 = "select studid from trueguide.tstudsubtbl  where instid='"+preg.glbObj.instid+"' and classid='" + preg.glbObj.ClassIds_cur + "' and subid='" + preg.glbObj.SubIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "'";
            }
            // The result is read from genMap, where key "1" holds the studid column.
            preg.get_generic_ex("");

            // Can be null when the map has no such key; the loop below is guarded for that.
            preg.glbObj.tstudid_lst = preg.glbObj.genMap.get("1");

            // An error_code of 2 is cleared here, so only other non-zero codes end the preload
            // with "Error".
            if (preg.log.error_code==2)
                preg.log.error_code=0;


            if (preg.log.error_code != 0) {
                return "Error";
            }

            // students enrolled in this subject are dropped from the roll list
            if (preg.glbObj.tstudid_lst != null) {

                for (int i = 0; i < preg.glbObj.tstudid_lst.size(); i++) {
                    // indexOf is looked up again for each id, so earlier removals that shift
                    // positions do no harm. With StudIds1_marks [s1,s2,s3] and tstudid_lst [s2],
                    // pos is 1 and index 1 goes from all four lists, leaving [s1,s3].
                    int pos = preg.glbObj.StudIds1_marks.indexOf(preg.glbObj.tstudid_lst.get(i).toString());
                    if (pos > -1) {
                        preg.glbObj.rollnolist_marks.remove(pos);
                        preg.glbObj.StudIds1_marks.remove(pos);
                        preg.glbObj.stud_usrid_lst_attndnce.remove(pos);
                        preg.glbObj.usrname_lst.remove(pos);
                    }
                }
            }//if
        }//attendence_type.equals("0")

            // Rebuilds checked_rolls with one false per remaining roll, so its indexes line up
            // with rollnolist_marks and every row starts unchecked.
            preg.glbObj.checked_rolls.clear();

            for (int i = 0; i < preg.glbObj.rollnolist_marks.size(); i++) {
                preg.glbObj.checked_rolls.add(false);
            }


        }//if 00000==========================sstat==0
        // Only "Success" or "Error" come from here; the caller turns an IOException into an empty
        // string.
        return "Success";

    }


    /**
     * Shows a progress dialog, runs preloaddata in the background, then fills the RecyclerView or
     * shows an error toast.
     */
    class AsyncTaskPreload extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // THREAD_PRIORITY_BACKGROUND is 10 and MORE_FAVORABLE is -1, so the worker runs at 9,
            // slightly ahead of normal background threads.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            String str = null;
            try {
                str = preloaddata();
            } catch (IOException e) {
                e.printStackTrace();
                // An empty result matches none of the checks in onPostExecute, so the dialog
                // closes with no toast and no list.
                str = "";
            }
            return str;
        }

        /**
         * Runs on the UI thread. The connection flags are cleared first so the connection can be
         * released again whatever the result.
         */
        @Override
        protected void onPostExecute(String result) {
            preg.log.async_on=false;
            preg.log.dont_disconnect=false;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The adapter is built only after preloaddata has trimmed the lists, so the rows match
            // checked_rolls index for index.
            if (result.equalsIgnoreCase("Success")) {


                List<Data_Student_Details> data = fill_with_data();
                System.out.println("recived data-============" + data);
                // rolltxt is handed to the adapter, so the adapter can update the roll text view.
                Recycler_View_Take_Attendece_Adapter adapter = new Recycler_View_Take_Attendece_Adapter(rolltxt, data, getApplicationContext());
                recyclerView.setAdapter(adapter);


            } else if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }

            else if (result.equalsIgnoreCase("NODATA")) {
               Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();
                takeAttendanceButton.setEnabled(false);
            }

        }

        /**
         * show is a static method of ProgressDialog, so calling it through the field works even
         * while the field is still null.
         */
        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Keeps the dialog in the field so onPostExecute can dismiss it.
            progressDialog = progressDialog.show(NewTakeAttendenceTeacher.this, "Take Attendance", "Loading...");
        }
    }

    /**
     * Runs on a worker thread and sends one attendance request through do_all_network. It returns
     * "Success", "Error" or "Not Allowed"; the result depends only on error_code, since
     * IOExceptions are printed and dropped.
     */
    public String absentbtn() {

        // sstat 2 stops before any network call and sets toastMsg; the toast in AsyncTaskabsent
        // shows the error code instead of that message.
        if (preg.glbObj.sstat == 2) {
            preg.log.toastBox = true;
            preg.log.toastMsg = "Attendence Already taken";
            return "Error";
        }

        if (preg.glbObj.attendence_type.equals("0")) {

            preg.log.error_code = 0;

                // Subtype "1" sends the division in the eighth field and uses request type 251.
                if (preg.glbObj.subtypelst_cur.equals("1")) {

                    // Eleven '#'-separated fields in fixed order: timetable id, student ids, date,
                    // roll numbers, subject, institute, class, division, teacher, batch, c_type.
                    preg.glbObj.tlvStr = preg.glbObj.timetblid_cur + "#" + preg.glbObj.Roll_takeAttendence + "#" + preg.glbObj.date + "#" + preg.glbObj.attrollno_cur + "#" + preg.glbObj.SubIds_cur+"#"+preg.glbObj.instid+"#"+preg.glbObj.ClassIds_cur+"#"+preg.glbObj.division_cur+"#"+preg.glbObj.TeacherID_Cur+"#"+preg.glbObj.active_batchid+"#"+preg.glbObj.c_type;
                    preg.glbObj.req_type = 251;
                    // skip_comp is raised only around do_all_network and dropped right after it.
                    preg.log.skip_comp=true;
                    try {
                        preg.do_all_network();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    preg.log.skip_comp=false;


                    // error_code was zeroed at the start of this branch, so a non-zero value here
                    // comes from this request.
                    if (preg.log.error_code != 0) {
                        return "Error";
                    }


                }//if 1========subtypelst_cur.equals("1")

                if (preg.glbObj.subtypelst_cur.equals("0")) {

                    // Same eleven fields as the 251 request, but with SecIds_cur in the eighth
                    // field, sent as request type 225.
                    preg.glbObj.tlvStr = preg.glbObj.timetblid_cur + "#" + preg.glbObj.Roll_takeAttendence + "#" + preg.glbObj.date + "#" + preg.glbObj.attrollno_cur + "#" + preg.glbObj.SubIds_cur+"#"+preg.glbObj.instid+"#"+preg.glbObj.ClassIds_cur+"#"+preg.glbObj.SecIds_cur+"#"+preg.glbObj.TeacherID_Cur+"#"+preg.glbObj.active_batchid+"#"+preg.glbObj.c_type;
                    preg.glbObj.req_type = 225;
                    preg.log.skip_comp=true;
                    try {
                        preg.do_all_network();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    preg.log.skip_comp=false;

                    if (preg.log.error_code != 0) {
                        return "Error";
                    }


                    }//if 1========subtypelst_cur.equals("0")

        }//if===0

        // The console path sends no timetable id or subject.
        if (preg.glbObj.attendence_type.equals("1")) {
            preg.log.error_code = 0;

            if (preg.glbObj.subtypelst_cur.equals("0")) {
                preg.log.error_code = 0;
                // Nine fields: student ids, date, roll numbers, institute, class, section,
                // teacher, batch, c_type, sent as request type 229.
                preg.glbObj.tlvStr = preg.glbObj.Roll_takeAttendence + "#" + preg.glbObj.date + "#"   +  preg.glbObj.attrollno_cur+"#"+preg.glbObj.instid+"#"+preg.glbObj.ClassIds_cur+"#"+preg.glbObj.SecIds_cur+"#"+preg.glbObj.TeacherID_Cur+"#"+preg.glbObj.active_batchid+"#"+preg.glbObj.c_type;
                preg.glbObj.req_type = 229;
                preg.log.skip_comp=true;
                try {
                    preg.do_all_network();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                preg.log.skip_comp=false;
                    if (preg.log.error_code != 0) {
                        return "Error";
                    }

            }//if 1========subtypelst_cur.equals("0")

            // Subtype "1" is refused before any request is sent; AsyncTaskabsent reports it as a
            // practical subject.
            if (preg.glbObj.subtypelst_cur.equals("1")) {
                   return "Not Allowed";
            }//if 1========subtypelst_cur.equals("1")

        }//attendance type==1

        // Also reached with no request sent when attendence_type or subtypelst_cur matches none of
        // the branches above.
        return "Success";
    }

    /**
     * Runs absentbtn behind an "Absent" progress dialog, then navigates away on success or shows a
     * toast otherwise.
     */
    class AsyncTaskabsent extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            return absentbtn();
        }

        @Override
        protected void onPostExecute(String result) {
            preg.log.async_on=false;
            preg.log.dont_disconnect=false;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // On success the screen is replaced by the timetable screen that matches
            // attendence_type, with the task cleared.
            if (result.equalsIgnoreCase("Success")) {

                preg.log.toastMsg = "Attendance successfully over";
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();

            if (preg.glbObj.attendence_type.equals("0")) {
                // Marks this timetable slot as "2" for the day; for timetable id 45 the key is
                // "45-" followed by sysDate.
                preg.glbObj.attendence_status_map.put(preg.glbObj.timetblid_cur+"-"+preg.glbObj.sysDate,"2");
                Intent intent = new Intent(NewTakeAttendenceTeacher.this, New_Today_Time_Table.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            if (preg.glbObj.attendence_type.equals("1")) {
                // The console path records "1" in console_class_count before returning to the
                // console timetable.
                preg.glbObj.console_class_count ="1";
                Intent intent = new Intent(NewTakeAttendenceTeacher.this, New_Console_Today_TT.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            } else if (result.equalsIgnoreCase("Error")) {
                // Shows the numeric error_code, not toastMsg.
                Toast.makeText(preg, "ErrorCode:" + preg.log.error_code, Toast.LENGTH_SHORT).show();
            }


            else if (result.equalsIgnoreCase("Not Allowed")) {
                Toast.makeText(preg, "Not Allowed for Practical Subject", Toast.LENGTH_SHORT).show();
            }


        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = progressDialog.show(NewTakeAttendenceTeacher.this, "Absent ", "loading.. ");
        }
    }


    /**
     * Drops the server connection whenever the screen leaves the foreground, before the framework
     * pause.
     */
    @Override
    protected void onPause() {
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Null-guarded so teardown also works if the shared instance was never set; it clears the
     * flags, closes the connection and zeroes error_code.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preg!=null&&preg.log!=null) {
            preg.log.dont_disconnect=false;
            preg.log.async_on=false;
            preg.log.disconnect_connection();
            preg.log.error_code=0;
        }
    }

}
