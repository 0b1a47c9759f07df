/*
 * Shows one student's result in every exam of the selected subject as a scrolling list. onCreate
 * takes the shared library object from Login and relaunches the app through SplashScreen if it is
 * missing. It then fills the header labels from glbObj fields and starts AsyncTaskStudExmWisePerf.
 * That task makes two server requests in order on a background thread, and makes the second only
 * when the first leaves log.error_code at 0. It then either toasts the prepared message or has
 * fill_with_data turn the parallel glbObj lists into RecyclerView rows.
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

public class New_Exam_Perf_Studwise extends AppCompatActivity {
    ImageView img;
    TextView noti,name,rollno;
    TextView tx,txt1,txt2,txt3,txt4;
    RecyclerView recyclerView;
    /**
     * Copied from Login when the activity object is built; onCreate reads Login.preg again and
     * restarts the app if it is null.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    int backpress=0;
    View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Checked before anything touches preg: restart1 ends the process with System.exit, which
        // does not return, so the rest of onCreate never runs with a null preg.
        if((preg = Login.preg) == null)restart1(0);
        // Set through the class because log is static; preg.log in the task below names this same
        // object.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__exam__perf__studwise);
        // Only warns; loading below still starts, and the task's error_code checks decide what the
        // user sees.
        WifiCheck();
        noti = (TextView) findViewById(R.id.badge_notification_1);
        noti = (TextView) findViewById(R.id.badge_notification_1);
        recyclerView = (RecyclerView) findViewById(R.id.newexamstudwise);
        TextView listtxt = (TextView) findViewById(R.id.listtxt);
        TextView listtxt2 = (TextView) findViewById(R.id.listtxt2);
        TextView subject = (TextView) findViewById(R.id.subject);
        name = (TextView) findViewById(R.id.setname);
        rollno = (TextView) findViewById(R.id.setrollno);
        name.setText(preg.glbObj.selected_name);
        rollno.setText(preg.glbObj.selected_roll);
        // subtypelst_cur "0" shows section id and batch, "1" shows class name and division; any
        // other value leaves both labels as the layout set them.
        if(preg.glbObj.subtypelst_cur.equals("0")) {
            listtxt.setText(preg.glbObj.SecIds_cur);
            listtxt2.setText(preg.glbObj.batch_name);
        }
        if(preg.glbObj.subtypelst_cur.equals("1")){
            listtxt.setText(preg.glbObj.classname_cur);
            listtxt2.setText("Div:  " + preg.glbObj.division_cur);
        }
        subject.setText(preg.glbObj.sel_subname_cur);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // Rows animate in and out over 1000 ms when the adapter adds or removes them.
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);
        // async_on stays true until onPostExecute clears it; error_code is zeroed so the checks
        // after each server call start from 0.
        TrueGuideAcademicTeacherLib.log.async_on=true;
        TrueGuideAcademicTeacherLib.log.error_code=0;
        new AsyncTaskStudExmWisePerf().execute();
    }
    /**
     * All is a delay in milliseconds: an RTC alarm launches SplashScreen in a new task at now plus
     * All, and System.exit(2) then ends this process, so the alarm is what brings the app back.
     * With All of 0, as in onCreate, the relaunch is due at once.
     */
    public void restart1(int All){
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent intent = new Intent(this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + All, mPendingIntent);
        System.exit(2);
    }
    public void callNotify(View v) {
        startActivity(new Intent(getApplicationContext(), Notification.class));
    }
    /**
     * Builds one row per exam id by index, reading exam name, marks obtained, total marks and
     * stored percentage at the same position, so all four lists must be at least as long as
     * classsectwise_exmids. An empty id list gives an empty list and an empty RecyclerView.
     */
    public List<Data_Exam_Perf_Studwise> fill_with_data() {
        List<Data_Exam_Perf_Studwise> data = new ArrayList<>();
        float marks;
        int i=0;
        System.out.println("preg.glbObj.classsectwise_exmids--"+preg.glbObj.classsectwise_exmids);
        System.out.println("preg.glbObj.classsectwise_exmname-----"+preg.glbObj.classsectwise_exmname);
        System.out.println("preg.glbObj.marksobt_perf----"+preg.glbObj.marksobt_perf);
        System.out.println("preg.glbObj.marksobt_perf-----"+preg.glbObj.marksobt_perf);
        System.out.println("preg.glbObj.classsectwise_totlmrks--------"+preg.glbObj.classsectwise_totlmrks);
        for(i=0;i<preg.glbObj.classsectwise_exmids.size();i++) {
            // Parsed before the absent check, so marks_perf must be numeric on every row, absent
            // ones too. Example: "8500" (AddMarks keeps the percentage times 100) gives 85.0.
            marks = Float.parseFloat(preg.glbObj.marks_perf.get(i).toString())/100;
            // "-1" in marksobt_perf marks an absent student, whose row shows a dash instead of a
            // percentage. Otherwise marksobt "42", totlmrks "50" and marks_perf "8400" give "Marks
            // Obatin: 42/50" and "Percentage: 84.0".
            if(preg.glbObj.marksobt_perf.get(i).toString().equals("-1")){
                data.add(new Data_Exam_Perf_Studwise("Exam Name: "+preg.glbObj.classsectwise_exmname.get(i).toString(),"ABSCENT", "Percentage: -"));
            }else
            data.add(new Data_Exam_Perf_Studwise("Exam Name: "+preg.glbObj.classsectwise_exmname.get(i).toString(), "Marks Obatin: "+preg.glbObj.marksobt_perf.get(i).toString() + "/"+preg.glbObj.classsectwise_totlmrks.get(i).toString(), "Percentage: "+marks));
        }
        return data;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is read and not used; every item goes to the default handling.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the one that follows onBackPressed starting
        // New_Stud_Roll.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        // Set before starting New_Stud_Roll, so it is already true when this activity's onPause
        // calls disconnect_connection.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent intent = new Intent(this, New_Stud_Roll.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    /**
     * Only informs: OK just closes the dialog, and isOnline has already shown its toast, so an
     * offline user sees both.
     */
    public void WifiCheck() {
        boolean isOnline = isOnline();
        System.out.println("is online--->"+isOnline);
        if (!isOnline) {
            AlertDialog.Builder builder = new AlertDialog.Builder(New_Exam_Perf_Studwise.this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }
    /**
     * Online means an active network that is both connected and available; in every other case a
     * long toast is shown and false returned.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {

            return true;
        }
        Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }
    class AsyncTaskStudExmWisePerf extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            // Priority 9 is just above Android's background level 10, so this thread yields to the
            // UI thread.
            android.os.Process.setThreadPriority(9);
            try {
                // An IOException is only printed; the outcome is read from log.error_code
                // afterwards.
                preg.get_studmrksid_from_server();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Code 101 gets the unreachable-server message, 2 the no-data message and any other
            // non-zero value a generic one; the text stays in log for onPostExecute to toast.
            if(preg.log.error_code==101) {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if(preg.log.error_code==2) {
                preg.log.toastBox=true;
                preg.log.toastMsg="No Data Found";
                return "Error";
            }
            else if(preg.log.error_code!=0){
                preg.log.toastBox=true;
                preg.log.toastMsg="Something Wrong";
                return "Error";
            }
            // Reached only when the first request ended with error_code 0; here code 2 reports
            // that no marks were entered for any exam.
            try {
                preg.get_exam_details_from_studmarkstbl();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(preg.log.error_code==101) {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if(preg.log.error_code==2) {
                preg.log.toastBox=true;
                preg.log.toastMsg="MArks not Entered for any of the examination";
                return "Error";
            }
            else if(preg.log.error_code!=0){
                preg.log.toastBox=true;
                preg.log.toastMsg="Something Wrong";
                return "Error";
            }
            System.out.println("examids for the subject"+preg.glbObj.classsectwise_exmids);
            System.out.println("Exam names"+preg.glbObj.classsectwise_exmname);
            // The returned string selects the branch taken in onPostExecute.
            return "viewStud";
        }
        @Override
        protected void onPostExecute(String s) {
            // onPostExecute runs on the UI thread, so it can dismiss the dialog and set the
            // RecyclerView adapter.
            if(progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();
            preg.log.async_on=false;
            if (s.equalsIgnoreCase("Error")) {
                // preg is passed as the Context for the toast.
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(s.equalsIgnoreCase("viewStud")){
                final List<Data_Exam_Perf_Studwise> staff=fill_with_data();
                RecyclerView.Adapter adapter=new Recycler_View_Exam_Perf_Studwise(staff, getApplication());
                recyclerView.setAdapter(adapter);
            }
        }
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Exam_Perf_Studwise.this, "ProgressDialog","loading.. " );
        }
    }
}
