/*
 * Shows one student's attendance over a chosen period (Week, Month or Beginning) for the class,
 * batch and subject held in the shared preg.glbObj state. onCreate fills the header labels from
 * that state, warns if offline, and launches AsyncTaskStudAttndWisePerf. Its background step runs
 * viewperformbtn, which stamps today's date through loaddata, asks the library for class counts,
 * and stores the attended and taken totals plus a percentage in this activity's fields.
 * onPostExecute then shows either the library's toast message or those totals. Failures come back
 * through preg.log.error_code and toastMsg, not through exceptions.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

public class StudentAttendancePerformance
        extends AppCompatActivity {

    /**
     * Shared library handle, taken from Login.preg when the class loads and read again in onCreate
     * so each launch sees Login.preg's current value.
     */
    public static TrueGuideAcademicTeacherLib preg = Login.preg;
    TextView total, txt4, txt1, noti, txt2, txt;

    /**
     * Counts kept as the strings the library returns; viewperformbtn sets them on the worker
     * thread and onPostExecute reads them on the UI thread.
     */
    public String total_attended_classes, tota_classes_taken;
    /**
     * Null until a fetch succeeds; Week and Month compute it as attended/taken*100, while
     * Beginning derives it from the library's own percentage string.
     */
    public Float percentage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The assignment refreshes preg from Login.preg; when it is null the app is restarted,
        // because every later line dereferences preg, and restart1 ends the process so execution
        // does not go on past it.
        if ((preg = Login.preg) == null || Login.preg == null) {
            restart1(0);
        }
        // Reset on entry; restart1 and onBackPressed set it back to true before leaving this
        // screen.
        preg.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_student_attendance_performance);


        // This only warns with a dialog and a toast; the fetch below is still started when
        // offline.
        WifiCheck();

        txt = (TextView) findViewById(R.id.register2);

        TextView classtext = (TextView) findViewById(R.id.listtxt);
        TextView BatchTxt = (TextView) findViewById(R.id.listtxt2);
        TextView Subtxt = (TextView) findViewById(R.id.subject);
        classtext.setText(preg.glbObj.SecIds_cur);
        BatchTxt.setText(preg.glbObj.batch_name);
        Subtxt.setText(preg.glbObj.sel_subname_cur);

        // attendence_type "1" blanks the subject label; "0" and any other value keep the subject
        // name set just above.
        if (preg.glbObj.attendence_type.equals("0")) {
            Subtxt.setText(preg.glbObj.sel_subname_cur);
        }
        if (preg.glbObj.attendence_type.equals("1")) {
            Subtxt.setText("");
        }
        noti = (TextView) findViewById(R.id.badge_notification_1);
        txt1 = (TextView) findViewById(R.id.Since2);
        txt2 = (TextView) findViewById(R.id.percent2);
        total = (TextView) findViewById(R.id.textView7);

        txt.setText(preg.glbObj.selected_roll);
        txt1.setText(preg.glbObj.selected_att_since);


        // Marks a fetch in progress until onPostExecute clears it.
        preg.log.async_on = true;

        new AsyncTaskStudAttndWisePerf().execute();

    }

    // Schedules a relaunch of the splash screen and terminates the process.
    public void restart1(int a) {

        // preg can be null here when onCreate calls this, hence the guard.
        if (preg != null) {
            preg.log.dont_disconnect = true;
        }

        Intent i = new Intent(this, SplashScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The alarm fires a milliseconds from now; with a = 0, as onCreate passes, the splash
        // screen is due at once and is launched by the alarm service after System.exit(2) has
        // ended this process.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, System.currentTimeMillis() + (long) a, pendingIntent);
        System.exit(2);

    }

    /**
     * Turns the two count strings into a percentage; for example attended "6" and taken "8" give
     * 6/8*100 = 75.0. Both callers reach it only after the taken count was checked to be non-zero,
     * and a non-numeric string makes parseFloat throw NumberFormatException.
     */
    public void calculate_percentage() {
        Float total_clas_attended = Float.parseFloat(total_attended_classes);
        Float total_clas_taken = Float.parseFloat(tota_classes_taken);
        percentage = (total_clas_attended / total_clas_taken) * 100;
    }

    public void callNotify(View v) {
        Intent notification = new Intent(getApplicationContext(), Notification.class);

        startActivity(notification);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the wel_come menu; a selected item is left to the default handling in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.wel_come, menu);
        return true;
    }

    /**
     * Stores the current moment in glbObj.CopiedDate, the three-letter English day name in
     * Current_Day (for example "Wednesday" becomes "Wed"), and today as yyyy-MM-dd in glbObj.date;
     * viewperformbtn uses CopiedDate for the window start and date for the window end.
     */
    public void loaddata() {
        Date c = Calendar.getInstance().getTime();
        preg.glbObj.CopiedDate = c;
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String formattedDay = sdf.format(c.getTime());
        String shortDay = formattedDay.substring(0, Math.min(formattedDay.length(), 3));
        preg.glbObj.Current_Day = shortDay;


        System.out.println("Day------->" + formattedDay);
        java.text.Format formatter1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        preg.glbObj.date = formatter1.format(c);
        System.out.println("formated todays date in exam===" + preg.glbObj.date);
    }

    /**
     * Runs on the AsyncTask's worker thread and returns "Error" or "Success". For error codes
     * other than 101 and 2 it returns without setting toastMsg, and a selection other than Week,
     * Month or Beginning falls through to "Success" with the fields untouched.
     */
    public String viewperformbtn() {
        loaddata();

        if (preg.glbObj.selected_att_since.equals("Week")) {

            // 604800000 ms is 7 days (7*24*60*60*1000), so the window starts one week before the
            // stamped time.
            Date date1 = new Date(preg.glbObj.CopiedDate.getTime()-604800000);

            java.sql.Date sqlDate = new java.sql.Date(date1.getTime());

            // The window end is today and the start goes to SubstractDateweek; both are left in
            // glbObj for the library call that follows.
            preg.glbObj.finaldate_atend_perf_Cur = preg.glbObj.date;
            java.text.Format simpleformatter1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            preg.glbObj.SubstractDateweek = simpleformatter1.format(sqlDate);


            try {
                // An IOException is only printed; the outcome is judged from error_code, where 101
                // is reported as an unreachable server.
                preg.get_total_number_of_classes_taken_since_a_week();
            } catch (IOException ee) {
                ee.printStackTrace();
            }
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if (preg.log.error_code != 0) {
                return "Error";
            } else {
                // A zero count stops here, before the per-student query, which also keeps
                // calculate_percentage from dividing by zero.
                if (Integer.parseInt(preg.glbObj.total_classes_count_atend_perf) == 0) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Attendence not taken for any of the class yet since a week";
                    return "Error";
                } else {

                    try {
                        // Fills status_sum_atend_perf, which is paired below with the total count
                        // fetched by the call before.
                        preg.view_student_attendence_prf();
                    } catch (IOException e) {
                    }
                    if (preg.log.error_code == 101) {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                        return "Error";
                    } else if (preg.log.error_code == 2) {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "No data found";
                        return "Error";
                    } else if (preg.log.error_code == 0) {

                        {

                            System.out.println("total classes attended" + preg.glbObj.status_sum_atend_perf);
                            System.out.println("Total classes taken---------" + preg.glbObj.total_classes_count_atend_perf);
                            tota_classes_taken = preg.glbObj.total_classes_count_atend_perf;
                            total_attended_classes = preg.glbObj.status_sum_atend_perf;
                            calculate_percentage();

                        }

                    } else {
                        return "Error";
                    }
                }
            }
        } else if (preg.glbObj.selected_att_since.equals("Month")) {


            System.out.println("Month selected");
            // 2592000000 ms is 30 days, so Month means the last 30 days rather than a calendar
            // month; the L suffix is needed because the value exceeds the int range.
            Date date1 = new Date(preg.glbObj.CopiedDate.getTime() - 2592000000L);
            java.sql.Date sqlDate = new java.sql.Date(date1.getTime());

            preg.glbObj.finaldate_atend_perf_Cur = preg.glbObj.date;
            java.text.Format simpleformatter1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            preg.glbObj.SubstractDateMonth = simpleformatter1.format(sqlDate);


            try {
                System.out.println("get_total_number_of_classes_taken_since_a_month");
                preg.get_total_number_of_classes_taken_since_a_month();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else {
                // Unlike the Week branch, the zero-count check comes before the generic error_code
                // check here.
                if (Integer.parseInt(preg.glbObj.total_classes_count_atend_perf) == 0) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Attendence not taken for any of the class yet for this subject";
                    return "Error";
                } else if (preg.log.error_code != 0) {
                    return "Error";
                } else {
                    try {
                        System.out.println("view_student_attendence_prf");
                        preg.view_student_attendence_prf();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (preg.log.error_code == 101) {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                        return "Error";
                    } else if (preg.log.error_code == 2) {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "No data found";
                        return "Error";
                    } else if (preg.log.error_code == 0) {

                        {

                            tota_classes_taken = preg.glbObj.total_classes_count_atend_perf;
                            total_attended_classes = preg.glbObj.status_sum_atend_perf;
                            calculate_percentage();
                        }


                    } else {
                        return "Error";
                    }
                }
            }

        } else if (preg.glbObj.selected_att_since.equals("Beginning")) {
            try {
                // The Beginning query returns the totals and a percentage string itself, so no
                // window dates or separate count query are set up.
                preg.view_student_attendence_prf_beginning();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No data found";
                return "Error";
            } else if (preg.log.error_code == 0) {

                tota_classes_taken = preg.glbObj.tota_classes_taken;
                total_attended_classes = preg.glbObj.total_attended_classes;
                // The library's percentage string is divided by 100; for example "75" is stored as
                // 0.75.
                percentage = Float.parseFloat(preg.glbObj.percentage) / 100;

            } else {
                return "Error";
            }
        }
        return "Success";
    }


    @Override
    protected void onPause() {
        System.out.println("Activity paused");

        // onPause can arrive while the background fetch is still running; the disconnect happens
        // regardless of preg.log.async_on.
        preg.log.disconnect_connection();

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // super is not called; this screen is replaced by New_Attnd_Perf_Studwise in a new task,
        // and the clear-task flag removes it.
        preg.log.dont_disconnect = true;
        Intent intent = new Intent(this, New_Attnd_Perf_Studwise.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void WifiCheck() {
        boolean online = isOnline();
        System.out.println("is online--->" + online);
        if (!online) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            // The OK button only dismisses the dialog.
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    public boolean isOnline() {
        Context context = getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // Online means an active network that reports both connected and available; no active
        // network gives null, which counts as offline and shows a toast.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        Toast.makeText(context, "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }


    /**
     * Runs viewperformbtn off the UI thread; the String parameters are not used.
     */
    class AsyncTaskStudAttndWisePerf extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... f_url) {
            android.os.Process.setThreadPriority(9);
            String result = viewperformbtn();
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Clears the busy flag set in onCreate.
            preg.log.async_on = false;

            // Error shows the toastMsg left by viewperformbtn; Success writes the totals, for
            // example "6/8", and the percentage as the Float's text, such as "75.0".
            if (result.equalsIgnoreCase("Error"))
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            else if (result.equalsIgnoreCase("Success")) {
                total.setText(total_attended_classes + "/" + tota_classes_taken);
                txt2.setText("" + percentage);
            }
        }

        //Getting the progress dialog screen.
        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(StudentAttendancePerformance.this, "ProgressDialog", "loading.. ");

        }
    }
}
