/*
 * Lists the distinct dates on which online-class attendance was recorded for the current timetable
 * entry, and lets the teacher open one of them or pick any non-future date from a calendar.
 * onCreate checks the shared session object taken from Login, fills the header, wires both pickers
 * and starts a background query whose results fill the list. Either choice writes the date and its
 * weekday into preg.glbObj and switches to New_Today_Time_Table with attend_date
 * "online_date_wise", while Back switches there with "today_date". The log flags async_on and
 * dont_disconnect are raised around the fetch and lowered when it finishes.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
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
import androidx.appcompat.widget.Toolbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

public class NewOnlineClassAttendenceDates extends AppCompatActivity {
    /**
     * Set from Login.preg when the activity is constructed and read again in onCreate, because the
     * click handlers and the task all use this shared object.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ListView listView;
    ProgressDialog progressDialog;
    TextView info, chooser;
    public CharSequence[] builder_Strings;
    /**
     * Stays null until the task succeeds; the row click handler indexes it by list position, which
     * matches because listitem is filled from it in the same order.
     */
    public List distinct_date_lst = null;
    ArrayAdapter<String> adapter;
     ArrayList<String> listitem = new ArrayList<>();
    String date_str = "";
    int position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are lowered on entry, raised again just before the fetch starts, and lowered
        // in onPostExecute.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_online_class_attendence_dates);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("ONLINE ATTENDENCE DATES");
        preg = Login.preg;
         // With no session object, restart1 exits the process, so the header code below never
         // dereferences a null preg.
         if(preg == null || Login.preg == null){
             restart1(0);
         }
        listView = (ListView) findViewById(R.id.listview);
        chooser = (TextView) findViewById(R.id.chooser);
        info = (TextView) findViewById(R.id.info);
        // Header reads section/subject(start-end); for example "5A", "Maths", "10:00" and "11:00"
        // give "5A/Maths(10:00-11:00)".
        info.setText(
                preg.glbObj.SecIds_cur + "/" +
                        preg.glbObj.sel_subname_cur + "(" + preg.glbObj.conf_stime + "-" + preg.glbObj.conf_etime + ")");
        // The adapter is attached only after a successful fetch, so on error or no data the list
        // stays empty.
        adapter = new ArrayAdapter<String>(this, R.layout.single_line_listview, R.id.list_item, listitem);
        registerForContextMenu(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row text is a date string from the query, stored both as the current
                // attendance date and as the working date.
                preg.glbObj.distinct_date_attendance_cur = preg.glbObj.date = distinct_date_lst.get(position).toString();
                Date date = null;
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(preg.glbObj.date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println("date======"+date);
                // "EE" with Locale.ENGLISH yields a short weekday name such as "Tue", which the
                // timetable screen receives as day and Current_Day.
                String dayOfTheWeek = new SimpleDateFormat("EE", Locale.ENGLISH).format(date.getTime());
                preg.glbObj.day = preg.glbObj.Current_Day = dayOfTheWeek;
                System.out.println("day====="+preg.glbObj.day);
                preg.log.dont_disconnect = true;
                preg.glbObj.attend_date = "online_date_wise";
                Intent intent = new Intent(NewOnlineClassAttendenceDates.this,New_Today_Time_Table.class);
                // Clearing the task removes this screen, so Back on the timetable does not return
                // here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }

        });

        // Captured once, so the picker always opens on the day this activity was created.
        final Calendar myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar calender1 = Calendar.getInstance();
                // monthOfYear is zero-based, as Calendar.set expects; the time of day stays at the
                // current time until the date is formatted.
                calender1.set(year, monthOfYear, dayOfMonth);
                System.out.println("calender date=="+calender1);
                date_str = sdf.format(calender1.getTime());
                System.out.println("date_str===="+date_str);
                preg.glbObj.distinct_date_attendance_cur = preg.glbObj.date = date_str;
                Date date = null;
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(preg.glbObj.date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println("date======"+date);
                String dayOfTheWeek = new SimpleDateFormat("EE", Locale.ENGLISH).format(date.getTime());
                preg.glbObj.day = preg.glbObj.Current_Day = dayOfTheWeek;
                chooser.setText(date_str);
                Date today_date = new Date();
                // The parsed date is midnight of the chosen day, so today counts as before now and
                // is allowed, while any later day shows the toast and stays on this screen.
                if (date.after(today_date)) {
                    Toast.makeText(NewOnlineClassAttendenceDates.this,"Future attendence not allowed",Toast.LENGTH_SHORT).show();
                } else {
                    // Only the calendar path clears future; the list path leaves it as it was.
                    preg.glbObj.future = false;
                    preg.glbObj.attend_date = "online_date_wise";
                    Intent intent = new Intent(NewOnlineClassAttendenceDates.this,New_Today_Time_Table.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        };
        chooser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(NewOnlineClassAttendenceDates.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        TrueGuideAcademicTeacherLib.log.async_on = true;
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        new Async_get_distinct_dates_for_attendance(NewOnlineClassAttendenceDates.this).execute();
    }
    // Schedules the splash screen to relaunch after the delay and kills the process.
    public void restart1(int delay) {
        Intent intent = new Intent(this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent1 = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC alarm fires at now plus delay milliseconds; with delay 0 the splash screen launches
        // right after System.exit ends the process.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, intent1);
        System.exit(2);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; the timetable is then opened in today mode instead of
        // resuming earlier screens.
        super.onBackPressed();
        preg.glbObj.attend_date = "today_date";
        Intent intent = new Intent(NewOnlineClassAttendenceDates.this,New_Today_Time_Table.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    /**
     * Runs the distinct-date query off the UI thread and fills listitem on success, mapping the
     * lib's error_code to "NODATA", "Error" or "Success".
     */
    class Async_get_distinct_dates_for_attendance extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        public Async_get_distinct_dates_for_attendance(NewOnlineClassAttendenceDates activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            String msg = "Please wait , Fetching Data...";
            // A non-empty busyMsg from the lib replaces the default wait text.
            if (!preg.log.busyMsg.isEmpty())
                msg = preg.log.busyMsg;
            if (progressDialog != null) {
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives priority 9, slightly above plain
            // background.
            android.os.Process.setThreadPriority(
                    android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // The query text goes in tlvStr2, and get_generic_ex runs it, setting log.error_code
            // and putting result columns into genMap.
            preg.glbObj.tlvStr2 = "select distinct(sbdate) from trueguide.tliveconfstudattendtbl where timetblid='" + preg.glbObj.timetblid_cur + "'";
            preg.get_generic_ex("");
            // error_code 2: no rows, 0: success
            if (preg.log.error_code == 2) {
                return "NODATA";
            } else if (preg.log.error_code != 0) {
                return "Error";
            } else {
                // Key "1" holds the values of the first selected column, here sbdate.
                distinct_date_lst = (List) preg.glbObj.genMap.get("1");
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            // Flags are lowered before the result is handled, whatever the outcome.
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Something went wrong", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg, "Attendence not taken for any of the dates", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {


                if (distinct_date_lst != null) {

                    // Each date is appended as a string; the task runs once per onCreate, so the
                    // list is filled once.
                    for (int j = 0; j < distinct_date_lst.size(); j++) {

                        {

                            listitem.add(distinct_date_lst.get(j).toString());

                        }
                    }
                }
                // Attaching the adapter here is what makes the rows appear.
                listView.setAdapter(adapter);



            }
        }

    }
}
