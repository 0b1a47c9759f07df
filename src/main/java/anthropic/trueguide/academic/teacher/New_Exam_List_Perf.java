/*
 * Shows, for the class section and subject already chosen, how many students fall in the selected
 * percentage range for each exam. onCreate takes the shared library object from Login, fills the
 * header labels and starts a background task. That task runs a chain of server queries through the
 * object, checks log.error_code after each one, and stops with a toast message as soon as a check
 * fails. The last step runs the range query picked by glbObj.selected_perc. On success, the UI
 * thread builds one row per exam from the glbObj lists and hands the rows to the RecyclerView.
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
import android.os.Process;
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

public class New_Exam_List_Perf extends AppCompatActivity {
    /**
     * Set when the activity is constructed, then read again from Login.preg in onCreate, which
     * restarts the app when it is null.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    RecyclerView recyclerView;
    ImageView img;
    TextView noti;
    TextView txt1, txt2, txt3, txt4;
    TextView tx;
    View view;
    int backpress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg=Login.preg;
        // restart1 ends with System.exit, so in the null case the process terminates and the later
        // lines never dereference a null preg.
        if(preg==null)
            restart1(0);
        TrueGuideAcademicTeacherLib.setContext(this);
        // dont_disconnect is cleared on each create; only restart1 and onBackPressed set it back
        // to true before leaving.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__exam__list__perf);
        // Only warns the user; the load below starts whether or not a network is present.
        WifiCheck();
        noti = (TextView) findViewById(R.id.badge_notification_1);

        noti = (TextView) findViewById(R.id.badge_notification_1);

        recyclerView = (RecyclerView) findViewById(R.id.newlistexam);

        // These locals hide the fields txt1 and txt2, which are never assigned here.
        TextView txt,txt1,txt2;
        txt=(TextView)findViewById(R.id.listtxt);
        txt1=(TextView)findViewById(R.id.listtxt2);
        txt2=(TextView)findViewById(R.id.subject);

        txt.setText(preg.glbObj.SecIds_cur);
        txt1.setText(preg.glbObj.batch_name);
        txt2.setText(preg.glbObj.sel_subname_cur);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        final RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);

        // error_code is reset so that a code left by an earlier screen cannot fail the first
        // check; onPostExecute sets async_on back to false.
        TrueGuideAcademicTeacherLib.log.async_on=true;
        TrueGuideAcademicTeacherLib.log.error_code=0;
        AsyncTaskLoadPreData asyncTask2=new AsyncTaskLoadPreData();
        asyncTask2.execute();


    }
    /**
     * Runs three lookups and then one range query on a worker thread, returning "Success" or
     * "Error"; each error path stores its message in preg.log for onPostExecute to show.
     */
    class AsyncTaskLoadPreData extends AsyncTask<String, String, String>{

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // On Android a higher number means a lower priority, so 9 runs this thread below the
            // default priority of 0.
            Process.setThreadPriority(9);

            try {
                // An IOException is only printed; each later step is judged by error_code alone.
                preg.get_studid_of_concernerd_sub_teacher_view_sect_perf();

            } catch (IOException e) {
                e.printStackTrace();
            }
            if(preg.log.error_code==101){
                preg.log.toastBox = true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            System.out.println("student count for the subject:::"+ preg.glbObj.stud_count_ex_perf);
            // stud_count_ex_perf is a string that must hold a decimal integer. A count of zero
            // stops here with its own message, before the generic error check.
            int student_id_count=Integer.parseInt(preg.glbObj.stud_count_ex_perf);
            if(student_id_count==0) {
                preg.log.toastBox=true;
                preg.log.toastMsg="No students found for this subject!!";
                return "Error";
            }
            // Other nonzero codes end the task without setting a new message here.
            if(preg.log.error_code!=0){
                return "Error";
            }

            try {
                preg.get_all_exam_ids_from_server_classwise_exam_perf();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(preg.log.error_code==101){
                preg.log.toastBox = true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            // Code 2 from this query means no exam has marks entered for this class.
            if(preg.log.error_code==2){
                preg.log.toastBox=true;
                preg.log.toastMsg="MArks not Entered for any of the examination";
                return "Error";
            }
            if(preg.log.error_code!=0){
                preg.log.toastBox=true;
                preg.log.toastMsg="Something wrong with query, Raise a bug!!!";
                return "Error";
            }
            System.out.println("Recieved examid list from server==="+preg.glbObj.Examid_lst_view_perf_opt);
            try {
                // Fills classsectwise_exmids and the lists used with it, which fill_with_data
                // later walks by index.
                preg.get_all_examids_for_sub_teacher_view_sect_perf();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(preg.log.error_code==101){
                preg.log.toastBox = true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            System.out.println("examids for the subject"+ preg.glbObj.classsectwise_exmids);
            if(preg.log.error_code!=0){
                preg.log.toastBox=true;
                preg.log.toastMsg="Something wrong with query, Raise a bug!!!";
                return "Error";
            }
            // Its "Success" or "Error" becomes the task result.
            return IterateData_two();
        }
        @Override
        protected void onPreExecute() {

            // Runs on the UI thread before doInBackground, so the dialog is already shown while
            // the queries run.
            progressDialog= ProgressDialog.show(New_Exam_List_Perf.this,"ProgressDialog","loading.. ");
        }




        @Override
        protected void onPostExecute(String result) {

            if(progressDialog!=null &&  progressDialog.isShowing())
                progressDialog.dismiss();
            preg.log.async_on=false;
            // Any result other than these two strings leaves the screen unchanged apart from
            // closing the dialog.
            if(result.equalsIgnoreCase("Error")) {
                Toast.makeText(New_Exam_List_Perf.this, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("Success")){
                // Built on the UI thread from lists the background queries have already filled.
                List<Data_Exams_list_perf> list_ofExams = fill_with_data();
                Recycler_View_Exam_lsit_Perf recycler_view_exam_perf_class = new Recycler_View_Exam_lsit_Perf(list_ofExams, getApplication());
                recyclerView.setAdapter(recycler_view_exam_perf_class);
            }
        }

    }

    /**
     * Schedules SplashScreen through AlarmManager mstime milliseconds from now, in a fresh task,
     * then kills the process with status 2. With 0 the alarm is due at once.
     */
    public void restart1(int mstime){
        if(preg!=null)
            preg.log.dont_disconnect=true;
        Intent mStartActivity=new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent
                .getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mstime, mPendingIntent);
        System.exit(2);
    }

    /**
     * Opens the Notification screen; the View argument is not used.
     */
    public void callNotify(View v) {
        startActivity(new Intent(this.getApplicationContext(),
                Notification.class));
    }

    /**
     * Adds one row per entry in classsectwise_exmids, reading the same index from
     * classsectwise_exmname and cep_stud_count_lst, so those lists must be at least as long. For
     * example, with selected_perc "<40%", a count of "5" at index i and stud_count_ex_perf "30",
     * the second line reads "Student Scored:<40% : 5/30".
     */
    public List<Data_Exams_list_perf> fill_with_data() {
        List<Data_Exams_list_perf> data = new ArrayList<>();
        for(int i=0;i<preg.glbObj.classsectwise_exmids.size();i++) {
            data.add(new Data_Exams_list_perf("Exam Name:"+preg.glbObj.classsectwise_exmname.get(i).toString(),
                    "Student Scored:"+preg.glbObj.selected_perc+" : " +preg.glbObj.cep_stud_count_lst .get(i).toString() + "/" + preg.glbObj.stud_count_ex_perf));
        }
        return data;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is read but discarded; every item is handled by the superclass.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }
    /**
     * Each range method only records a toast message. IterateData_two checks error_code again
     * afterwards and replaces the message for any nonzero code other than 101.
     */
    public void get_students_les_than_forty() {
        try {
            preg.get_students_les_than_forty();
            if(preg.log.error_code==101){
                preg.log.toastBox = true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
            }
            else if(preg.log.error_code!=0 ){
                preg.log.toastBox=true;
                preg.log.toastMsg="Something wrong with query , raise a bug!!";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void get_students_greate_than_forty_less_than_sixty() {
        try {
            preg.get_students_greate_than_forty_less_than_sixty();
            if(preg.log.error_code==101){
                preg.log.toastBox = true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
            }
            else if(preg.log.error_code!=0 ){
                preg.log.toastBox=true;
                preg.log.toastMsg="Something wrong with query , raise a bug!!.";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void get_students_greater_than_sixty_less_than_eighty() {
        try {
            preg.get_students_greater_than_sixty_less_than_eighty();
            if(preg.log.error_code==101){
                preg.log.toastBox = true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
            }
            else if(preg.log.error_code!=0 ){
                preg.log.toastBox=true;
                preg.log.toastMsg="Something wrong with query , raise a bug!!";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void get_student_greater_than_eighty_less_than_ninty() {
        try {
            preg.get_student_greater_than_eighty_less_than_ninty();
            if(preg.log.error_code==101){
                preg.log.toastBox = true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
            }
            else if(preg.log.error_code!=0 ){
                preg.log.toastBox=true;
                preg.log.toastMsg="Something wrong with query , raise a bug!!";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void get_student_greater_than_ninty() {
        try {
            preg.get_student_greater_than_ninty();
            if(preg.log.error_code==101){
                preg.log.toastBox = true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
            }
            else if(preg.log.error_code!=0 ){
                preg.log.toastBox=true;
                preg.log.toastMsg="Something wrong with query , raise a bug!!";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Maps the range label to a code in glbObj.pf and runs the matching query. A label that
     * matches no case runs nothing and, with error_code still 0, returns "Success". A null label
     * throws NullPointerException from the string switch.
     */
    public String IterateData_two(){
        // Selected percentage range decides which student query is run
        switch (preg.glbObj.selected_perc) {
            case "<40%":
                preg.glbObj.pf="f";
                get_students_les_than_forty();
                break;
            case ">=40%<=60%":
                preg.glbObj.pf="fs";
                get_students_greate_than_forty_less_than_sixty();
                break;
            case ">60%<=80%":
                preg.glbObj.pf="se";
                get_students_greater_than_sixty_less_than_eighty();
                break;
            case ">80%<=90%":
                preg.glbObj.pf="en";
                get_student_greater_than_eighty_less_than_ninty();
                break;
            case ">90%":
                preg.glbObj.pf="n";
                get_student_greater_than_ninty();
                break;
        }
        // Code 101 keeps the network message the helper set; any other nonzero code replaces the
        // helper's text with the generic message.
        if(preg.log.error_code!=0){
            if(preg.log.error_code!=101){
                preg.log.toastBox=true;
                preg.log.toastMsg="Something wrong with query , raise a bug!!";
            }
            return "Error";
        }
        else{ return "Success";}

    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including when this screen is left for another one.
        preg.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onBackPressed() {

        // Flag set before the range screen starts; NEW_TASK with CLEAR_TASK removes this activity
        // from the back stack instead of calling finish.
        preg.log.dont_disconnect=true;
        Intent intent = new Intent(this,
                New_Performance_Range.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);


    }
    /**
     * The dialog's OK listener is empty, so pressing it only closes the dialog.
     */
    public void WifiCheck(){
        boolean k = isOnline();
        System.out.println("is online--->"+k);
        if(!k)
        {
            final AlertDialog.Builder builder=new AlertDialog.Builder(this);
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
    /**
     * Returns true only when an active network exists and reports both connected and available.
     * getActiveNetworkInfo returns null when there is no default network, which falls to the else
     * branch, toasts and returns false.
     */
    public boolean isOnline() {
        boolean status = true;
        ConnectivityManager cm = (ConnectivityManager)getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();


        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            status = true;
        } else {
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
            status = false;
        }
        return status;
    }
}
