/*
 * Runs one class hour's attendance roll call for a teacher. On entry it stamps today's date and
 * weekday into preg.glbObj, and a background preload fetches the hour's student ids and roll
 * numbers; if the hour is already under way, it drops the students already marked. Each Present or
 * Absent press runs presentbtn or absentbtn on a worker thread. That method moves count through
 * the two parallel lists and moves the hour's status in sp_stats from 0 to 1 on the first mark and
 * to 2 after the last. It returns a code that the task's onPostExecute turns into label updates.
 * Results and error texts pass between threads through the shared preg.glbObj and log fields, with
 * the returned string saying only which branch was taken.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

import static evnero.TrueGuideAcademicTeacherLib.log;

/**
 * Keeps the roll-call cursor and its retry flags as instance fields, so they start over whenever
 * the activity is created again, while the hour's status lives on in preg.glbObj.
 */
public class TakeAttendance extends AppCompatActivity {

    /**
     * Read from Login.preg when the instance is built and read again at the top of onCreate, where
     * a null value restarts the app.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    TextView txt,classhour,tdate;
    ArrayAdapter<String> adapter,adapter1;
    List<String> ls1 = new ArrayList<String>();
    List<String> ls2 = new ArrayList<String>();
    Button btn2,btn3;
    /**
     * Stays empty until this screen changes the hour's status. Once it holds the Ongoing or
     * Completed label, every later step returns stat_incroll, so the duration text is refreshed
     * too.
     */
    String classHourStr="";
    /**
     * Index of the student being marked, used for both StudIds1_marks and rollnolist_marks at
     * once. It equals the list size once the last student is done.
     */
    int count=0;
    // Set while the hour is ongoing but its attendance id has not been fetched yet.
    private boolean attidPending=false;
    // Set once the row for the student at count is inserted, until count is advanced.
    private boolean rowInserted=false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The assignment refreshes preg before the null test. restart1 ends the process, so when
        // preg is missing nothing after this call runs.
        if ((preg=Login.preg)==null||Login.preg==null)
        {
            restart1(0);
        }
        // Cleared on entry and set back to true just before each navigation this screen starts
        // itself.
        log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_take_attendance);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Only warns when offline. Loading still goes ahead and reports its own network error
        // through the preload toast.
        WifiCheck();
        classhour=(TextView)findViewById(R.id.classhour);
        btn2=(Button)findViewById(R.id.present);
        btn3=(Button)findViewById(R.id.absent);
        txt=(TextView) findViewById(R.id.rollno);
        tdate=(TextView)findViewById(R.id.textView2);
        TextView inst=(TextView) findViewById(R.id.inst);
        inst.setText(preg.glbObj.teacher_instname_cur);
        TextView cls=(TextView) findViewById(R.id.cls);
        cls.setText(preg.glbObj.load_str);
        System.out.println("============="+preg.glbObj.selected_class_hour);
        classhour.setText("Duration:"+preg.glbObj.selected_class_hour);
        // Must run before the date label is filled, because it is what writes preg.glbObj.date.
        loaddata();
        tdate.setText("Date:"+preg.glbObj.date);
        log.async_on=true;
        // The preload fills the lists that presentbtn and absentbtn index, and its onPostExecute
        // shows the first roll number to mark.
        new AsyncTaskPreload().execute();
        setSupportActionBar(toolbar);
        Button editormodifyattendance=(Button)findViewById(R.id.editormodifyattendance);
        editormodifyattendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed reads this value to decide where back leads.
                preg.glbObj.feature="editatt";
                Intent i = new Intent(TakeAttendance.this, EditorModifyAttendance.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, ls1);
        adapter1.setDropDownViewResource(android.R.layout.simple_list_item_1);

        btn2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                log.async_on=true;
                // Each press starts a fresh task. Per-student progress lives in the activity
                // fields, so the task itself carries no state.
                new AsyncTaskpresent().execute();
            }
        });
        btn3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                log.async_on=true;
                new AsyncTaskabsent().execute();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }
    /**
     * Schedules SplashScreen to start delay milliseconds from now with a one-shot RTC alarm, then
     * ends the process with exit status 2, so the app comes back from its start with no old
     * screens, as the CLEAR_TASK flag also asks.
     */
    public void restart1(int delay)
    {
        log.dont_disconnect=true;
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);
        System.exit(2);
    }
    /**
     * Fetches the students already marked and maps log.error_code to a result: 0 gives "Edit", and
     * any other code sets a toast text and gives "Error". An IOException is only printed, so the
     * outcome rests on error_code alone.
     */
    public String Edit() {
        try {
            preg.get_students_whose_attendence_is_done();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (log.error_code != 0) {
            log.toastBox = true;
            log.toastMsg = "Something Went wrong";
            return "Error";
        } else {
            return "Edit";
        }
    }
    /**
     * Stamps the current moment into preg.glbObj as CopiedDate, a three-letter English weekday and
     * a yyyy-MM-dd date. The same date string also seeds final_dateFor_atndc.
     */
    public void loaddata()
    {
        Date date = Calendar.getInstance().getTime();
        preg.glbObj.CopiedDate=date;

        // Locale.ENGLISH keeps the weekday name in English whatever the device language.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH);

        String Day = simpleDateformat.format(date.getTime());
        // Keeps the first three letters, so Monday becomes Mon. Math.min keeps substring in range
        // should the name be shorter.
        String Curday = Day.substring(0, Math.min(Day.length(), 3));
        preg.glbObj.Current_Day=Curday;

        System.out.println("Day------->"+Day);

// Select format using SimpleDateFormat
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        preg.glbObj.date=formatter.format(date);
        preg.glbObj.final_dateFor_atndc=preg.glbObj.date;
    }
    /**
     * Loads the roster according to sstat. Status 0 fetches ids, then roll numbers. Status 1 does
     * the same and then removes the students already marked. Any other status loads nothing and
     * returns the empty string. After each server call log.error_code is checked: 101 and 2 get
     * their own toast texts, any other non-zero code gives "Error", and the next call runs only
     * after the previous one reported 0.
     */
    public String preloaddata() throws IOException
    {
            if (preg.glbObj.sstat==0) {
                try {
                    // Any IOException is only printed; whether loading goes on is decided by
                    // log.error_code just below.
                    preg.get_studid_of_concernerd_sub_add_marks_teacher();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (log.error_code == 101) {
                    log.toastBox = true;
                    log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return "Error";
                } else if (log.error_code == 2) {
                    log.toastBox = true;
                    log.toastMsg = "No Student Found To Enter the Marks";
                    return "Error";
                } else if (log.error_code == 0) {
                    System.out.println("STUDID subject-------------->" + preg.glbObj.StudIds1_marks);
                    try {
                        preg.get_rollno_of_concernerd_sub_add_marks_teacher();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (log.error_code == 101) {
                        log.toastBox = true;
                        log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                        return "Error";
                    } else if (log.error_code == 2) {
                        log.toastBox = true;
                        log.toastMsg = "Raise a bug";
                        return "Error";
                    } else if (log.error_code == 0) {

                    } else {
                        return "Error";
                    }
                } else {
                    return "Error";
                }

            }
            else if (preg.glbObj.sstat==1)
            {
                // Same two fetches as for status 0. After them comes the extra step that removes
                // the students already marked in this hour.
                try {
                    preg.get_studid_of_concernerd_sub_add_marks_teacher();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (log.error_code == 101) {
                    log.toastBox = true;
                    log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return "Error";
                } else if (log.error_code == 2) {
                    log.toastBox = true;
                    log.toastMsg = "No Student Found To Enter the Marks";
                    return "Error";
                } else if (log.error_code == 0) {
                    System.out.println("STUDID subject-------------->" + preg.glbObj.StudIds1_marks);
                    try {
                        preg.get_rollno_of_concernerd_sub_add_marks_teacher();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (log.error_code == 101) {
                        log.toastBox = true;
                        log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                        return "Error";
                    } else if (log.error_code == 2) {
                        log.toastBox = true;
                        log.toastMsg = "Raise a bug";
                        return "Error";
                    } else if (log.error_code == 0) {

                        try {
                            // Fills rollno_taken and studid_taken with the students of this hour
                            // already marked, which are used next to trim the roster.
                            preg.get_students_whose_attendence_is_done();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (log.error_code == 101) {
                            log.toastBox = true;
                            log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                            return "Error";
                        } else if (log.error_code == 0) {
                            System.out.println("All Rollno List"+preg.glbObj.rollnolist_marks);
                            System.out.println("All Studid List"+preg.glbObj.StudIds1_marks);
                            System.out.println("Taken Rollno List"+preg.glbObj.rollno_taken);
                            System.out.println("Taken Studid List"+preg.glbObj.studid_taken);
                            // Keep only the students whose attendance is not taken yet
                            preg.glbObj.rollnolist_marks.removeAll(preg.glbObj.rollno_taken);
                            // Both lists must lose the same positions so that count still pairs
                            // each roll number with its student id. removeAll drops every element
                            // equal to any taken entry.
                            preg.glbObj.StudIds1_marks.removeAll(preg.glbObj.studid_taken);
                            System.out.println("Uncommon Rollno List"+preg.glbObj.rollnolist_marks);
                            System.out.println("Uncommon Studid List"+preg.glbObj.StudIds1_marks);

                        } else {
                            return "Error";
                        }
                    } else {
                        return "Error";
                    }

                }
                else {
                    return "Error";
                }

            }
            else
            {
                // For status 2 the hour is already complete, so no roster is loaded; presentbtn
                // and absentbtn refuse at once for this status.
                int x=preg.glbObj.sstat;
            }
          return "";
    }
    /**
     * Marks the student at count present and moves on; it runs on the AsyncTaskpresent worker
     * thread. It returns "Error" with log.toastMsg set, "incroll" or "stat_incroll" while students
     * remain, or "end_stat" after the last one. A failure returns before count moves, and
     * attidPending and rowInserted let a repeated press resume at the failed step instead of
     * redoing earlier writes. With three students, presses at count 0 and 1 show the next roll
     * number, the press at count 2 completes the hour, and a fourth press gets "Roll Number Over".
     */
    public String presentbtn() {
        if(preg.glbObj.sstat==2)
        {
            log.toastBox=true;
            log.toastMsg="Attendence Already taken";
            return "Error";
        }
        else {
        String ret="";
        // Size of the id list. It bounds count, and lastallid-1 marks the student whose mark
        // completes the hour.
        int lastallid=preg.glbObj.StudIds1_marks.size();
        if (count<lastallid)
        {
            System.out.println("Last Element------>" + lastallid);
            System.out.println("Count Element in present------>" + count);
            preg.glbObj.final_dateFor_atndc=preg.glbObj.date;
            System.out.println("Final date--"+preg.glbObj.final_dateFor_atndc);
            // Roll_takeAttendence and attrollno_cur pass the current student to the server calls
            // below, which take no arguments.
            preg.glbObj.Roll_takeAttendence=preg.glbObj.StudIds1_marks.get(count).toString();
            preg.glbObj.attrollno_cur=preg.glbObj.rollnolist_marks.get(count).toString();
            // The first mark of a class hour at status 0 records the hour as ongoing and fetches
            // the attendance id into attid before the student's own row is inserted. Once sp_stats
            // is updated, sstat is 1 in memory, so a retry skips the ongoing insert; a failed id
            // fetch is still retried.
            if (preg.glbObj.sstat==0)
            {
                try {
                    preg.insert_attence_on_going();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (log.error_code == 101)
                {
                    log.toastBox = true;
                    log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return "Error";
                }
                else if (log.error_code == 0){}
                else {return "Error";}
                // sp_stats holds one status string per class hour, indexed by pos. Removing and
                // then adding at pos replaces this hour's entry with "1" and leaves the others in
                // place.
                preg.glbObj.sp_stats.remove(preg.glbObj.pos);
                preg.glbObj.sp_stats.add(preg.glbObj.pos,"1");
                classHourStr=preg.glbObj.View_todaysTime_startTime.get(preg.glbObj.pos).toString()+" To "+preg.glbObj.View_todaysTime_endTime.get(preg.glbObj.pos).toString()+"[Ongoing]";
                log.toastBox=true;
                log.toastMsg="Attendence status changed to ongoing!!";
                // sstat is parsed back from sp_stats so the two agree. From here on, the sstat==0
                // branch is skipped for this hour.
                preg.glbObj.sstat=Integer.parseInt(preg.glbObj.sp_stats.get(preg.glbObj.pos).toString());
                System.out.println("stat after incremenet========" + preg.glbObj.sstat);
                System.out.println("Insert into tattperc table=============");
                attidPending=true;
            }
            if (attidPending)
            {
                try {
                    preg.get_attendence_id_from_attendstat();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (log.error_code == 101)
                {
                    log.toastBox = true;
                    log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return "Error";
                }
                else if (log.error_code == 0)
                {

                }
                else {
                    return "Error";
                }
                // attid is copied from att_stat_temp only after a fetch that reported 0, which is
                // why attidPending is cleared here and not before.
                preg.glbObj.attid=preg.glbObj.att_stat_temp;
                attidPending=false;
            }
         // Skipped when an earlier press already inserted this student's row and then failed while
         // completing the hour.
         if (!rowInserted) {
         try {
                preg.insert_attendence_teacher_present();
            } catch (IOException e) {
            }
            if (log.error_code == 101)
            {
                log.toastBox = true;
                log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if (log.error_code == 0)
            {

            }
            else {
                return "Error";
            }
            rowInserted=true;
            }
                // The last index completes the hour with two updates in order. Only after both
                // report 0 is this hour's sp_stats entry set to "2".
                if (count==(lastallid-1))
                {
                    try {
                        preg.update_attendence_completed();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (log.error_code == 101)
                    {
                        log.toastBox = true;
                        log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                        return "Error";
                    }
                    else if (log.error_code == 0)
                    {

                    }
                    else {
                        return "Error";
                    }
                    try {
                        preg.update_attendence_completed_in_tattendencetbl();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (log.error_code == 101) {
                        log.toastBox = true;
                        log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                        return "Error";
                    } else if (log.error_code == 0) {
                    } else {
                        return "Error";
                    }
                    preg.glbObj.sp_stats.remove(preg.glbObj.pos);
                    preg.glbObj.sp_stats.add(preg.glbObj.pos, "2");
                    classHourStr=preg.glbObj.View_todaysTime_startTime.get(preg.glbObj.pos).toString()+" To "+preg.glbObj.View_todaysTime_endTime.get(preg.glbObj.pos).toString()+"[Completed]";
                    preg.glbObj.sstat=Integer.parseInt(preg.glbObj.sp_stats.get(preg.glbObj.pos).toString());
                    log.toastBox=true;
                    log.toastMsg="Roll Number Over- Attendence completed";
                    // Stays the result, because count reaches lastallid just below and the branch
                    // that would overwrite ret is skipped.
                    ret="end_stat";

                }

                    // count advances only once every step for this student has succeeded, and
                    // rowInserted is cleared with it so the next student gets its own insert.
                    count++;
                    rowInserted=false;

            // A non-empty classHourStr turns the result into stat_incroll, which also tells
            // onPostExecute to refresh the duration label.
            if (count<lastallid)
            {
                if(classHourStr.length()>0)
                {
                    ret = "stat_incroll";
                }
                else
                {
                    ret = "incroll";
                }            }

        }
        else
        {
            // Reached when count already equals the list size, and also for an empty roster.
            log.toastBox=true;
            log.toastMsg="Roll Number Over";
            return "Error";
        }
        return ret;
    }
    }
    /**
     * Same flow as presentbtn, but the row goes in through insert_attendence_teacher_abscent. It
     * shares count, classHourStr, attidPending and rowInserted, so presses of the two buttons
     * continue one roll call over one roster. It runs on the AsyncTaskabsent worker thread and
     * returns the same codes.
     */
    public String absentbtn() {
        if(preg.glbObj.sstat==2)
        {
            log.toastBox=true;
            log.toastMsg="Attendence Already taken";
            return "Error";
        }
        else {
            String ret="";
            int lastallid = preg.glbObj.StudIds1_marks.size();
            if (count<lastallid)
            {

                preg.glbObj.final_dateFor_atndc=preg.glbObj.date;
                System.out.println("Final date--"+preg.glbObj.final_dateFor_atndc);
                System.out.println("Count Element Absent------>" + count);
                preg.glbObj.Roll_takeAttendence=preg.glbObj.StudIds1_marks.get(count).toString();
                preg.glbObj.attrollno_cur=preg.glbObj.rollnolist_marks.get(count).toString();


                // The first mark of the hour, present or absent, marks the hour as ongoing. A
                // retry after this succeeded finds sstat at 1 and goes straight to the id fetch.
                if (preg.glbObj.sstat==0)
                {

                    try {
                        preg.insert_attence_on_going();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (log.error_code == 101) {
                        log.toastBox = true;
                        log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                        return "Error";
                    } else if (log.error_code == 0) {

                    } else {
                        return "Error";
                    }
                    preg.glbObj.sp_stats.remove(preg.glbObj.pos);
                    preg.glbObj.sp_stats.add(preg.glbObj.pos,"1");
                    classHourStr=preg.glbObj.View_todaysTime_startTime.get(preg.glbObj.pos).toString()+" To "+preg.glbObj.View_todaysTime_endTime.get(preg.glbObj.pos).toString()+"[Ongoing]";
                    log.toastBox=true;
                    log.toastMsg="Attendence status changed to ongoing!!";
                    preg.glbObj.sstat=Integer.parseInt(preg.glbObj.sp_stats.get(preg.glbObj.pos).toString());
                    System.out.println("stat after incremenet========" + preg.glbObj.sstat);
                    System.out.println("Insert into tattperc table=============");
                    attidPending=true;
                }
                // Still true when the ongoing insert worked but the id fetch failed, so a repeated
                // press fetches the id again.
                if (attidPending)
                {
                    try {
                        preg.get_attendence_id_from_attendstat();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (log.error_code == 101) {
                        log.toastBox = true;
                        log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                        return "Error";
                    } else if (log.error_code == 0) {

                    } else {
                        return "Error";
                    }
                    preg.glbObj.attid=preg.glbObj.att_stat_temp;
                    attidPending=false;
                }
                // Guards against inserting the same student's absent row twice when a later
                // completion step failed.
                if (!rowInserted) {
                try
                {
                    preg.insert_attendence_teacher_abscent();
                }
                catch (IOException e)
                {
                }

                if (log.error_code == 101) {
                    log.toastBox = true;
                    log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return "Error";
                } else if (log.error_code == 0) {

                } else {
                    return "Error";
                }
                rowInserted=true;
                }
                    // The last student completes the hour here, as in presentbtn: both completion
                    // updates must report 0 before sp_stats gets "2".
                    if (count==(lastallid-1))
                    {
                        try {
                            preg.update_attendence_completed();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (log.error_code == 101) {
                            log.toastBox = true;
                            log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                            return "Error";
                        } else if (log.error_code == 0) {

                        } else {
                            return "Error";
                        }
                        try {
                            preg.update_attendence_completed_in_tattendencetbl();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (log.error_code == 101) {
                            log.toastBox = true;
                            log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                            return "Error";
                        } else if (log.error_code == 0) {
                        } else {
                            return "Error";
                        }
                        preg.glbObj.sp_stats.remove(preg.glbObj.pos);
                        preg.glbObj.sp_stats.add(preg.glbObj.pos,"2");
                        classHourStr=preg.glbObj.View_todaysTime_startTime.get(preg.glbObj.pos).toString()+" To "+preg.glbObj.View_todaysTime_endTime.get(preg.glbObj.pos).toString()+"[Completed]";
                        preg.glbObj.sstat=Integer.parseInt(preg.glbObj.sp_stats.get(preg.glbObj.pos).toString());
                        log.toastBox=true;
                        log.toastMsg="Roll Number Over- Attendence completed";
                        ret="end_stat";
                    }

                        // Runs only when no step above returned early, so a failed press leaves
                        // the same student on screen.
                        count++;
                        rowInserted=false;
                    if(count<lastallid)
                    {
                        if(classHourStr.length()>0)
                        {
                            ret = "stat_incroll";
                        }
                        else
                        {
                            ret = "incroll";
                        }
                    }

            }
            else
            {
                log.toastBox=true;
                log.toastMsg="Roll Number Over";
                return "Error";
            }
            return ret;
        }
    }
    /**
     * Both known feature values lead back to New_Today_Time_Table with a cleared task. With any
     * other value the press is ignored, because super is not called.
     */
    @Override
    public void onBackPressed() {
        if (preg.glbObj.feature.equals("todaytt")) {
            log.dont_disconnect=true;
            Intent i = new Intent(TakeAttendance.this, New_Today_Time_Table.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } else if (preg.glbObj.feature.equals("editatt")) {
            log.dont_disconnect=true;
            Intent i = new Intent(TakeAttendance.this, New_Today_Time_Table.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the navigations this screen starts itself just after
        // setting dont_disconnect.
        log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    public void onNothingSelected(AdapterView<?> parent) {
    }
    /**
     * Only informs the user: OK does nothing and loading continues offline.
     */
    public void WifiCheck()
    {
        // Shows a dialog whose OK button only closes it. Nothing here blocks or retries, so the
        // screen keeps loading offline.
        boolean val = isOnline();
        System.out.println("is online--->"+val);
        if (!val) {
            AlertDialog.Builder builder = new AlertDialog.Builder(TakeAttendance.this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
    /**
     * Online means an active network that is both connected and available. Otherwise a long toast
     * also appears, so an offline start shows both the toast and WifiCheck's dialog.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        Toast.makeText(getApplicationContext(),"No Internet connection!",Toast.LENGTH_LONG).show();
        return false;
    }
    ////////////////////////////  Asynctask ////////////////////////////

    class AsyncTaskPreload extends AsyncTask<String, String, String> {
        /**
         * Shown in onPreExecute and dismissed in onPostExecute. The isShowing check covers a
         * dialog that has already gone.
         */
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // A positive nice value runs the worker below the UI thread's priority.
            android.os.Process
                    .setThreadPriority(9);
            String returnid="";
            try {
                // preloaddata reports failures through its return value and log fields, so this
                // catch is reached only if an IOException escapes it.
                returnid=preloaddata();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return returnid;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(TakeAttendance.this, "Take Attendance", "loading.. ");

        }

        @Override
        protected void onPostExecute(String result)
        {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            log.async_on=false;
            // Covers every failure path in preloaddata. An empty string or any other value counts
            // as success.
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else {
                // For status 0 or 1 the roster was loaded, so the roll number at count is shown.
                // For status 2 nothing was loaded and the label is left as it is.
                if(preg.glbObj.sstat<2)
                {
                    txt.setText(preg.glbObj.rollnolist_marks.get(count).toString());
                    System.out.println("stat in <2-->");
                }
                else if (preg.glbObj.sstat==2)
                {
                    System.out.println("stat in 2-->");
                }
                System.out.println("stat in");

            }

        }

    }
    ///////////////////////    Present //////////////////

    class AsyncTaskpresent extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {
            android.os.Process
                    .setThreadPriority(9);
            String returnid=presentbtn();
            System.out.println("Recived ret string =======" + returnid);
            return returnid;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(TakeAttendance.this, "Present", "loading.. ");

        }
        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // log.toastMsg was set on the worker thread before "Error" was returned, so the toast
            // shows that step's message.
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("stat_incroll")){
                classhour.setText(classHourStr);
                // The size check guards the label update in case count has already moved past the
                // last roll number.
                if(preg.glbObj.rollnolist_marks.size()>count) {
                    txt.setText(preg.glbObj.rollnolist_marks.get(count).toString());
                }
            }

            else if(result.equalsIgnoreCase("incroll"))
            {
                // Returned only while count is below the list size, so get(count) is in range.
                txt.setText(preg.glbObj.rollnolist_marks.get(count).toString());
            }
            else if(result.equals("end_stat"))
            {
                classhour.setText(classHourStr);
                txt.setText("Over");
            }

        }
    }
    ///////////////////////    Absent //////////////////

    class AsyncTaskabsent extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override

        protected String doInBackground(String... params) {
            android.os.Process
                    .setThreadPriority(9);
            // absentbtn does all the server work and state changes here, off the UI thread;
            // onPostExecute only updates the labels.
            String returnid=absentbtn();
            return returnid;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(TakeAttendance.this, "Absent ", "loading.. ");
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Same result handling as AsyncTaskpresent, since absentbtn returns the same set of
            // codes.
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("stat_incroll")){
                classhour.setText(classHourStr);
                if(preg.glbObj.rollnolist_marks.size()>count) {
                    txt.setText(preg.glbObj.rollnolist_marks.get(count).toString());
                }
            }

            else if(result.equalsIgnoreCase("incroll"))
            {
                txt.setText(preg.glbObj.rollnolist_marks.get(count).toString());
            }
            else if(result.equals("end_stat"))
            {
                classhour.setText(classHourStr);
                txt.setText("Over");
            }
        }
    }
    /**
     * Runs Edit on a worker thread and, on success, opens EditorModifyAttendance with a cleared
     * task. On failure it shows Edit's toast text and stays on this screen.
     */
    class AsyncTaskEdit extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override

        protected String doInBackground(String... params) {
            android.os.Process
                    .setThreadPriority(9);

            // Edit's result is passed straight to onPostExecute, where "Error" is matched without
            // regard to case.
            return Edit();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(TakeAttendance.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
            } else    {

                Intent i = new Intent(TakeAttendance.this,EditorModifyAttendance.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Set before startActivity, as with every other navigation this screen starts.
                log.dont_disconnect=true;
                startActivity(i);
            }

        }
    }
}
