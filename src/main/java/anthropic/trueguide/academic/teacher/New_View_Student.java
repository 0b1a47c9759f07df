/*
 * An Android screen that lists the roll numbers and attendance percentages of the students in the
 * current class whose attendance falls in a band chosen earlier. onCreate checks the shared
 * library object, fills the header from preg.glbObj and starts AsyncTaskIterateData. On a
 * background thread, IterateData builds a filtered query into tlvStr2, reads ids from genMap and
 * then calls the fetch method for the chosen band. onPostExecute turns the result lists into rows
 * through fill_with_data and a RecyclerView adapter. Status passes between these steps through
 * preg.glbObj and the static flags on TrueGuideAcademicTeacherLib.log: error_code, toastBox,
 * toastMsg, async_on and dont_disconnect.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_View_Student extends AppCompatActivity {

    /**
     * Taken from Login.preg when the activity object is built. onCreate reads it again, so a null
     * reference is caught before anything uses it.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;


    TextView noti;
    TextView txt1,txt2,txt3,tx,txt4;
    RecyclerView recyclerView;  // for viewing the list we use recyclerview
    int backpress=0;
    ImageView img;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        // The assignment inside the condition refreshes preg. When it is null, restart1 ends the
        // process, so the rest of onCreate never runs against a null object.
        if((preg = Login.preg)==null || Login.preg==null) {
            restart1(0);
        }
        // Cleared on entry. restart1 and onBackPressed set it back to true just before they leave
        // this screen.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__view__student);
        // Only warns the user. The data load below still starts when there is no network.
        WifiCheck();

        noti=(TextView)findViewById(R.id.badge_notification_1);

        noti=(TextView)findViewById(R.id.badge_notification_1);

        recyclerView = (RecyclerView) findViewById(R.id.newviewstud); // binding ui with recyclerview

        TextView classname=(TextView)findViewById(R.id.listtxt);
        TextView divisionname=(TextView)findViewById(R.id.listtxt2);
        TextView subjectname=(TextView)findViewById(R.id.subject);
        // A subtype of "0" shows the section id and the batch name, and "1" shows the class and
        // division. Any other value leaves the layout's own text.
        if(preg.glbObj.subtypelst_cur.equals("0")){
                classname.setText(preg.glbObj.SecIds_cur);
                divisionname.setText(preg.glbObj.batch_name);
        }
        if(preg.glbObj.subtypelst_cur.equals("1")){
            classname.setText(preg.glbObj.classname_cur);
            divisionname.setText("Div:  "+preg.glbObj.division_cur);
        }

        subjectname.setText(preg.glbObj.sel_subname_cur);
        // Attendance type "1" is the consolidated, all-subject view, so the subject title is
        // replaced by a fixed label.
        if(preg.glbObj.attendence_type.equals("0"))
            subjectname.setText(preg.glbObj.sel_subname_cur);
        if(preg.glbObj.attendence_type.equals("1"))
            subjectname.setText("Consolidated Class");


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator animator=new DefaultItemAnimator();  //animator is used for the animation of recycler view
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);
        // Set before the task starts and cleared again in onPostExecute, whatever the result.
        TrueGuideAcademicTeacherLib.log.async_on = true;
        new AsyncTaskIterateData().execute();
    }

    /**
     * Schedules SplashScreen at the current time plus mselesec milliseconds, then exits the whole
     * process with code 2 so the alarm relaunches the app in a fresh task. Passing 0 asks for an
     * immediate relaunch.
     */
    public void restart1(int mselesec) {
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent mStartActivity = new Intent(New_View_Student.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mselesec, mPendingIntent);
        System.exit(2);
    }
    /**
     * Has the public View-parameter shape that layout click handlers need. It opens the
     * Notification screen.
     */
    public void callNotify(View view){
        Intent intent=new Intent(getApplicationContext(),Notification.class);
        startActivity(intent);
    }

    /**
     * Builds one row per entry of rollno_view_stud_cap and reads perc_view_stud_cap at the same
     * index. Each percentage entry must parse as an int and the lists must be equally long, or
     * parseInt and get throw.
     */
    public List<Data_Exam_Schedule> fill_with_data() {

        List<Data_Exam_Schedule> datas = new ArrayList<>();

        for (int i = 0; i < preg.glbObj.rollno_view_stud_cap.size(); i++) {
            // Percentages are stored in hundredths. For example, 4523 becomes 45.23 and the row
            // reads "Attendence Percentage:45.23".
            int text=Integer.parseInt(preg.glbObj.perc_view_stud_cap.get(i).toString());
            float att_perc=text/100f;
            Data_Exam_Schedule rollno= new Data_Exam_Schedule("Roll No:"+preg.glbObj.rollno_view_stud_cap.get(i).toString(),"Attendence Percentage:"+att_perc);
            datas.add(rollno);

        }
        return datas;
    }

    /**
     * Runs on the background thread and returns "Error" or "Success" for onPostExecute to act on.
     * It also leaves its query in tlvStr2 and the fetched ids in the shared glbObj.
     */
    public String  IterateData() {

        String status="";
        String perc;
        System.out.println("Selected spinner pecentage"+preg.glbObj.selected_perc_att_spinner);
        // Maps the spinner label to an extra SQL condition in the same hundredths scale. For
        // example, ">=40%<=60%" becomes "and perc >= '4000' and perc <= '6000'". An unrecognised
        // label adds no condition.
        if(preg.glbObj.selected_perc_att_spinner.equalsIgnoreCase("<40%")){
            perc="and perc <'4000'";
        }else if(preg.glbObj.selected_perc_att_spinner.equalsIgnoreCase(">=40%<=60%")){
            perc="and perc >= '4000' and perc <= '6000'";
        }
        else if(preg.glbObj.selected_perc_att_spinner.equalsIgnoreCase(">60%<=80%")){
            perc="and perc >= '6000' and perc <= '8000'";
        }
        else if(preg.glbObj.selected_perc_att_spinner.equalsIgnoreCase(">80%<=90%")){
            perc="and perc >= '8000' and perc <= '9000'";
        }
        else if(preg.glbObj.selected_perc_att_spinner.equalsIgnoreCase(">90%")){
            perc="and perc > '9000'";

        }
        else{
            perc="";
        }

        // Type "0" queries the per-subject table, filtering by section description or by division
        // according to the subtype. Type "1" queries the consolidated table, which has no subject
        // filter.
        if(preg.glbObj.attendence_type.equals("0")) {

            if(preg.glbObj.subtypelst_cur.equals("0")){
              preg.glbObj.tlvStr2="select attpercid from trueguide.tattperctbl where classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and subid='" + preg.glbObj.SubIds_cur + "' and instid='" + preg.glbObj.instid + "' "+perc+" and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "'";
            }
            if(preg.glbObj.subtypelst_cur.equals("1")){
                preg.glbObj.tlvStr2="select attpercid from trueguide.tattperctbl where classid='" + preg.glbObj.ClassIds_cur + "' and div='" + preg.glbObj.division_cur + "' and subid='" + preg.glbObj.SubIds_cur + "' and instid='" + preg.glbObj.instid + "' "+perc+" and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "'";
            }
        }
        if(preg.glbObj.attendence_type.equals("1"))
           preg.glbObj.tlvStr2="select conattpercid from trueguide.tconsoleattperctbl where classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and instid='" + preg.glbObj.instid + "' "+perc+" and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "'";
        // Called right after tlvStr2 is set, and genMap is read straight after it, so these three
        // steps must stay in this order.
        preg.get_generic_ex("");
        if(preg.glbObj.attendence_type.equals("0")) {
            // Both attendance types take their id list from genMap key "1". With any other type,
            // this field keeps its previous value.
            preg.glbObj.attpercids_View_Students_Classwise_att_perf_lst_opt=preg.glbObj.genMap.get("1");
        }
        if(preg.glbObj.attendence_type.equals("1")) {
            preg.glbObj.attpercids_View_Students_Classwise_att_perf_lst_opt = preg.glbObj.genMap.get("1");
        }
        // Code 101 is treated as "server unreachable", and the method returns at once with a
        // message ready in toastMsg. Any other non-zero code takes the final else and becomes
        // "Error".
        if (TrueGuideAcademicTeacherLib.log.error_code == 101) {

            TrueGuideAcademicTeacherLib.log.toastBox = true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
            return "Error";
        } else if (TrueGuideAcademicTeacherLib.log.error_code == 0) {

            // The switch matches the exact, case-sensitive label, while the filter above used
            // equalsIgnoreCase. A label with no case here runs no fetch, and the method still ends
            // as "Success".
            switch (preg.glbObj.selected_perc_att_spinner) {

                case "<40%":
                    try {
                        // An IOException is only printed. The error_code check that follows
                        // decides the outcome.
                        preg.cap_get_student_details_view_students_less_than_forty();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                        TrueGuideAcademicTeacherLib.log.toastBox = true;
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                        return "Error";
                    }
                    if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                        status = "Error";

                    }

                    break;
                case ">=40%<=60%":
                    try {
                        preg.cap_get_student_details_view_students_greater_than_forty_less_than_sixty();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                        TrueGuideAcademicTeacherLib.log.toastBox = true;
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                        return "Error";
                    }
                    if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                        status = "Error";
                    }

                    break;

                case ">60%<=80%":

                    try {
                        preg.cap_get_student_details_view_students_greater_than_sixty_less_than_eighty();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                        TrueGuideAcademicTeacherLib.log.toastBox = true;
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                        return "Error";
                    }
                    if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                        status = "Error";

                    }

                    break;
                case ">80%<=90%":
                    try {
                        preg.cap_get_student_details_view_students_greater_than_eighty_less_than_ninty();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // In this band, any non-zero code, 101 included, becomes "Error" without
                    // setting the toast message.
                    if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                        status = "Error";
                    }

                    break;
                case ">90%":
                    try {
                        preg.cap_get_student_details_view_students_greater_than_ninty();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                        TrueGuideAcademicTeacherLib.log.toastBox = true;
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                        return "Error";
                    }
                    if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                        status = "Error";
                    }

                    break;

            }
        } else {
            status = "Error";
        }
        // The empty branch keeps "Error". Every other value, including the starting empty string,
        // becomes "Success".
        if(status.equalsIgnoreCase("Error")){

        }else{
            status="Success";

        }
        return status;

    }



    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs each time the screen leaves the foreground, including when onBackPressed starts the
        // next activity.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The item id is read and then discarded, so every menu item gets the default handling.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does not call super. It starts ClassAttendancePerformance with NEW_TASK and CLEAR_TASK,
     * which replaces the current task, so this screen goes with it.
     */
    @Override
    public void onBackPressed() {
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent intent = new Intent(this, ClassAttendancePerformance.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void WifiCheck() {

        // When offline, isOnline has already shown a toast, so the user sees both the toast and
        // this dialog.
        boolean mode=isOnline();
        System.out.println("is online--->"+mode);
        if(!mode) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Online only when there is an active network that reports itself both connected and
        // available.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;

    }

    class AsyncTaskIterateData extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(New_View_Student.this, "ProgressDialog", "loading.. ");

        }

        @Override
        protected String doInBackground(String... args) {

            android.os.Process.setThreadPriority(9);
            String s=IterateData();

            return s;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // The dialog is dismissed only if it was created and is still on screen.
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            TrueGuideAcademicTeacherLib.log.async_on = false;
            // For any "Error" result, a generic message replaces whatever toastMsg IterateData
            // set. The Toast uses preg as its Context.
            if (file_url.equalsIgnoreCase("Error")) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Something went wrong";
                Toast.makeText(preg,TrueGuideAcademicTeacherLib.log.toastMsg,Toast.LENGTH_SHORT).show();
            }else if(file_url.equalsIgnoreCase("Success")){
                // Runs on the UI thread after a successful fetch, so the adapter is built from the
                // lists the fetch filled.
                List<Data_Exam_Schedule> datas = fill_with_data();
                Recycler_View_view_Student_Adapter adapter = new Recycler_View_view_Student_Adapter(datas, getApplication());
                recyclerView.setAdapter(adapter);
            }

        }

    }

}
