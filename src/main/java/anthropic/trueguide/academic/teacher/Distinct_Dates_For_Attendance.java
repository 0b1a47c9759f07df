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
import java.util.List;
import java.util.Locale;
import java.util.Map;

import evnero.TrueGuideAcademicTeacherLib;

import static evnero.TrueGuideAcademicTeacherLib.log;

/**
 * The dates on which the teacher took attendance in the current class (or any date picked from
 * the calendar); the chosen date opens that day's class hours in New_Today_Time_Table.
 */
public class Distinct_Dates_For_Attendance extends AppCompatActivity {

    public TrueGuideAcademicTeacherLib preg = Login.preg;

    ListView listView;
    ArrayList<String> listitem = new ArrayList<>();
    ArrayAdapter<String> adapter;
    TextView chooser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ((preg = Login.preg) == null) {
            restart1(0);
        }
        preg.setContext(this);
        log.dont_disconnect = false;
        log.async_on = false;
        log.error_code = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distinct__dates__for__attendance);
        listView = (ListView) findViewById(R.id.listview);
        chooser = (TextView) findViewById(R.id.chooser);
        adapter = new ArrayAdapter(this, R.layout.single_line_listview, R.id.list_item, listitem);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                show_date(preg.glbObj.distinct_date_attendance.get(position).toString());
            }
        });

        final Calendar myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar cal1 = Calendar.getInstance();
                cal1.set(year, monthOfYear, dayOfMonth);
                String date_str = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal1.getTime());
                chooser.setText(date_str);
                preg.glbObj.future = cal1.getTime().after(new Date());
                show_date(date_str);
            }
        };
        chooser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(Distinct_Dates_For_Attendance.this, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        log.async_on = true;
        log.dont_disconnect = true;
        log.error_code = 0;
        new Async_get_distinct_dates_for_attendance().execute();
    }

    /** Opens the class hours of date_str (yyyy-MM-dd). */
    public void show_date(String date_str) {
        preg.glbObj.distinct_date_attendance_cur = date_str;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date_str);
            preg.glbObj.day = new SimpleDateFormat("EE", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Intent objIntent = new Intent(Distinct_Dates_For_Attendance.this, New_Today_Time_Table.class);
        objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(objIntent);
    }

    class Async_get_distinct_dates_for_attendance extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Distinct_Dates_For_Attendance.this, "ProgressDialog", "Please wait, Fetching Data...");
        }

        @Override
        protected String doInBackground(String... arg0) {
            android.os.Process.setThreadPriority(9);
            String sec = "secdesc", sec_cur = preg.glbObj.SecIds_cur;
            if (preg.glbObj.subtypelst_cur.equals("1")) {
                sec = "div";
                sec_cur = preg.glbObj.division_cur;
            }
            Map<String, List> r = preg.select("select distinct(attdate) from trueguide.tattendstat where instid=? and classid=? and "
                    + sec + "=? and batchid=? and teacherid=? order by attdate desc",
                    preg.glbObj.instid, preg.glbObj.ClassIds_cur, sec_cur, preg.glbObj.active_batchid, preg.glbObj.TeacherID_Cur);
            preg.glbObj.distinct_date_attendance = r.get("1");
            if (log.error_code == 101) {
                log.toastMsg = "No Internet Connection";
                return "Error";
            } else if (log.error_code == 2) {
                log.toastMsg = "No Data Found";
                return "Error";
            } else if (log.error_code != 0) {
                log.toastMsg = "Something went wrong:" + log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            log.async_on = false;
            log.dont_disconnect = false;
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            for (int i = 0; i < preg.glbObj.distinct_date_attendance.size(); i++) {
                listitem.add(preg.glbObj.distinct_date_attendance.get(i).toString());
            }
            listView.setAdapter(adapter);
        }
    }

    public void restart1(int delay) {
        Intent objIntent = new Intent(Distinct_Dates_For_Attendance.this, SplashScreen.class);
        objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, objIntent, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, intent);
        System.exit(2);
    }

    @Override
    protected void onPause() {
        log.disconnect_connection();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        preg.glbObj.attend_date = "today_date";
        Intent objIntent = new Intent(Distinct_Dates_For_Attendance.this, New_Today_Time_Table.class);
        objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(objIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preg != null && log != null) {
            log.dont_disconnect = false;
            log.async_on = false;
            log.disconnect_connection();
            log.error_code = 0;
        }
    }
}

