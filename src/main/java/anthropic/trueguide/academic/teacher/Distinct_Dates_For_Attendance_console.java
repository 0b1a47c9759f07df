/*
 * An Android screen that lists the distinct dates on which console attendance was recorded for the
 * current institute, class, section, batch and teacher, and lets the user choose a date. Choosing
 * works either by tapping a listed date or by picking one in a date picker. The list is fetched in
 * a background task that builds a query on the shared preg.glbObj and checks log.error_code
 * afterwards, and the log flags are raised before the fetch and lowered when it ends or the screen
 * is destroyed. Either choice writes the date and its weekday into preg.glbObj, then opens
 * New_Console_Today_TT in a fresh task.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

import static evnero.TrueGuideAcademicTeacherLib.log;

public class Distinct_Dates_For_Attendance_console extends AppCompatActivity {

    /**
     * Taken from Login.preg when the activity is built, and read again in onCreate.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    ListView listView;
    ProgressDialog progressDialog;
    int position;
    ArrayList<String> listitem = new ArrayList<>();
    ArrayAdapter<String> adapter;

    String date_str="";

    TextView chooser ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // If either shared object is missing, restart1 schedules the splash screen and exits the
        // process, so the lines after it do not run in that case.
        if ((preg = Login.preg) == null || log == null) restart1(0);
        preg.setContext(this);

        log.dont_disconnect=false;
        log.async_on = false;
        log.error_code=0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distinct__dates__for__attendance_console);


        if((preg=Login.preg)==null||Login.preg==null)

        {

            restart1(0);

        }

         // This second layout replaces the first, and the list view and the chooser below are
         // looked up in it.
         setContentView(R.layout.activity_distinct__dates__for__attendance);
        listView = (ListView)findViewById(R.id.listview);

        chooser =(TextView)findViewById(R.id.chooser);

        // Backed by listitem, but only attached to the list after a successful fetch, so the list
        // stays empty until then.
        adapter = new ArrayAdapter(this, R.layout.single_line_listview, R.id.list_item,listitem);
        registerForContextMenu(listView);



        //Create OnItemClickListener:
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View itemView, int position1, long id)
            {

                //get selected items
                preg.glbObj.distinct_date_attendance_cur = preg.glbObj.distinct_date_attendance.get(position1).toString();
                Date date = null;
                try {

                    System.out.println("parsing=="+preg.glbObj.distinct_date_attendance_cur);


                    // The stored text is expected in yyyy-MM-dd form; the index position1 matches
                    // distinct_date_attendance because listitem is filled from it in the same
                    // order.
                    date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(preg.glbObj.distinct_date_attendance_cur);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // EE with Locale.ENGLISH gives the short English weekday name, for example Mon or
                // Tue.
                String day       = new SimpleDateFormat("EE", Locale.ENGLISH).format(date.getTime());
                preg.glbObj.day  = day;
                Intent objIntent = new Intent(Distinct_Dates_For_Attendance_console.this,New_Console_Today_TT.class);
                // NEW_TASK with CLEAR_TASK leaves the opened screen alone in a new task, so Back
                // does not return here.
                objIntent.setFlags(objIntent.FLAG_ACTIVITY_NEW_TASK | objIntent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(objIntent);

            }
        });


        // Read once in onCreate, so the picker always opens on the day this screen was created.
        final Calendar myCalendar = Calendar.getInstance();


        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                SimpleDateFormat  simpleDateFormat;
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date date = null;
                Calendar cal1 = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar months, so it is passed through
                // unchanged.
                cal1.set(year, monthOfYear, dayOfMonth);
                System.out.println("calender date=="+cal1);
                date_str = simpleDateFormat.format(cal1.getTime());
                System.out.println("date_str===="+date_str);

                preg.glbObj.distinct_date_attendance_cur = date_str;
                try {

                    System.out.println("parsing=="+preg.glbObj.distinct_date_attendance_cur);


                    // Formatting and reparsing drops the time of day, so date is midnight at the
                    // start of the picked day.
                    date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(preg.glbObj.distinct_date_attendance_cur);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                System.out.println("date======"+date);
                String day       = new SimpleDateFormat("EE", Locale.ENGLISH).format(date.getTime());
                preg.glbObj.day  = day;

                chooser.setText(date_str);

                Date currDate = new Date();
                // Because date is midnight, picking today gives false, since midnight is before
                // now, while picking tomorrow gives true.
                if(date.after(currDate))
                {
                    preg.glbObj.future=true;
                }
                else
                {
                    preg.glbObj.future=false;
                }

               Intent objIntent = new Intent(Distinct_Dates_For_Attendance_console.this, New_Console_Today_TT.class);
               objIntent.setFlags(objIntent.FLAG_ACTIVITY_NEW_TASK | objIntent.FLAG_ACTIVITY_CLEAR_TASK);

               startActivity(objIntent);

            }



        };

        chooser.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                new DatePickerDialog(Distinct_Dates_For_Attendance_console.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        // Set before the fetch starts and cleared again in onPostExecute.
        log.async_on = true;
        log.dont_disconnect = true;
        log.error_code=0;
        new Async_get_distinct_dates_for_attendance(this).execute();

    }


    class Async_get_distinct_dates_for_attendance extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        public Async_get_distinct_dates_for_attendance(Distinct_Dates_For_Attendance_console distinct_dates_for_attendance_console)
        {
            // Not cancelable, either by touch or by Back, so the dialog stays until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(distinct_dates_for_attendance_console);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String...arg0)
        {

            // THREAD_PRIORITY_BACKGROUND is 10 and THREAD_PRIORITY_MORE_FAVORABLE is -1, so the
            // thread runs at priority 9.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // Selects each attendance date once for the five current ids, newest first, so row 0
            // of the list is the most recent date.
            preg.glbObj.tlvStr2="select distinct(attdate) from trueguide.tconsoleattendstattbl where instid ='"+preg.glbObj.instid+"' and classid='"+preg.glbObj.ClassIds_cur+"' and secdesc='"+preg.glbObj.SecIds_cur+"' and batchid='"+preg.glbObj.active_batchid+"' and teacherid='"+preg.glbObj.TeacherID_Cur+"' order by attdate DESC";

            preg.get_generic_ex("");

            // Read before error_code is checked, so on failure the list holds whatever genMap has
            // under key "1".
            preg.glbObj.distinct_date_attendance = preg.glbObj.genMap.get("1");
            // 101 reports no connection, 2 reports no data, and any other nonzero code is a
            // generic error. Only 0 yields Success.
            if (log.error_code == 101)
            {

                log.toastBox = true;
                log.toastMsg = "No Internet Connection";
                return "Error";

            }
            else if (log.error_code == 2)
            {
                log.toastBox = true;
                log.toastMsg = "No Data Found:" + log.error_code;
                return "Error";
            }
            else if (log.error_code != 0)
            {
                log.toastBox =true;
                log.toastMsg="Something went wrong:"+log.error_code;
                return "Error";
            }
            else
            {
                return "Success";
            }
        }

        @Override
        protected void onPostExecute(String result)
        {

            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            log.async_on = false;
            log.dont_disconnect = false;

            // doInBackground returns only Error or Success, so exactly one of these two branches
            // runs.
            if(result.equalsIgnoreCase("Error")){
                Toast.makeText(preg, "Error Code :" + log.error_code ,Toast.LENGTH_SHORT).show();
            }

            if(result.equalsIgnoreCase("Success"))
            {
                // Copies the dates in order, keeping list positions equal to indexes in
                // distinct_date_attendance for the item click.
                int wd = preg.glbObj.distinct_date_attendance.size();

                for(int i=0;i<wd;i++)
                {

                    listitem.add(preg.glbObj.distinct_date_attendance.get(i).toString());

                }
                listView.setAdapter(adapter);


            }



        }

        @Override
        protected void onPreExecute() {
            // Uses log.busyMsg when it is non-empty, otherwise the default text.
            String bmsg = log.busyMsg.isEmpty() ? "Please wait, Fetching Data..." : log.busyMsg;
            if (progressDialog != null)
            {
                progressDialog.setMessage(bmsg);
                progressDialog.show();
            }
        }
    }

    /**
     * Schedules SplashScreen through AlarmManager at the current time plus delay milliseconds,
     * then ends the process with status 2. With delay 0, as in onCreate, the alarm is due at once.
     */
    public void restart1(int delay)
    {
        Intent objIntent = new Intent(Distinct_Dates_For_Attendance_console.this, SplashScreen.class);
        objIntent.setFlags(objIntent.FLAG_ACTIVITY_NEW_TASK | objIntent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, objIntent, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(getApplicationContext().ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, intent);
        System.exit(2);
    }

    @Override
    protected void onPause() {
        // Closes the connection whenever the screen leaves the foreground.
        log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    public void onBackPressed()
    {
        // Sets attend_date to "today_date" before going back to the console, rather than finishing
        // this activity.
        preg.glbObj.attend_date = "today_date";
        Intent objIntent = new Intent(Distinct_Dates_For_Attendance_console.this, New_Console_Today_TT.class);
        objIntent.setFlags(objIntent.FLAG_ACTIVITY_NEW_TASK | objIntent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(objIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the flags and error code and closes the connection, but only when both shared
        // objects exist.
        if (preg != null && log != null)
        {
            log.dont_disconnect = false;
            log.async_on = false;
            log.disconnect_connection();
            log.error_code=0;
        }
    }

}
