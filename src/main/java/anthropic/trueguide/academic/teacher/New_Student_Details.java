/*
 * Loads the students linked to the teacher's current session and shows each one as a "name[ Roll
 * No:n]" row in a RecyclerView. onCreate takes the library session from Login.preg, builds the
 * screen and starts AsyncTaskPreload. Its background step runs two library lookups in order and
 * checks the static log.error_code after each. onPostExecute then either builds the adapter from
 * the new_* lists in glbObj through fill_with_data or shows log.toastMsg. All data passes through
 * the shared glbObj and log state rather than through return values.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

public class New_Student_Details extends AppCompatActivity {
     /**
      * Set once when the activity is constructed, and read again in onCreate so that a session
      * created later is picked up.
      */
     public TrueGuideAcademicTeacherLib preg = Login.preg;
     RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg = Login.preg;
        // restart1 ends the process, so the rest of onCreate runs only when a session exists.
        if(Login.preg == null || preg==null){
            restart1(0);
        }
        // Cleared on entry; onBackPressed and restart1 set it back to true before they navigate
        // away.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__student__details);
         Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.studname);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // Rows fade in and out over 1000 ms.
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);
        // doInBackground ignores its parameters, so an empty array is passed.
        new AsyncTaskPreload().execute(new String[0]);

     }

    /**
     * Fetches roll numbers and user ids into three parallel lists. When attendence_type is "0" it
     * drops the students listed in tstudid_lst, then looks up their names. It returns "Error" for
     * any nonzero error_code except a 2 from the subject-details lookup, which is cleared and
     * ignored.
     */
    public String preloaddata() throws IOException {
        try {
            // An IOException is only printed, so failure is judged solely by error_code
            // afterwards.
            preg.get_rollno_of_concernerd_sub_add_marks_teacher();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(TrueGuideAcademicTeacherLib.log.error_code == 2) {
            TrueGuideAcademicTeacherLib.log.toastBox = true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "Raise a bug";
            return "Error";
        }
        if(TrueGuideAcademicTeacherLib.log.error_code != 0){
            return "Error";
        }
        if(preg.glbObj.attendence_type.equals("0")){
            try {
                preg.get_student_subdetails_tstudsubtbl();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(TrueGuideAcademicTeacherLib.log.error_code == 2) {
                TrueGuideAcademicTeacherLib.log.error_code = 0 ;
            }
            if(TrueGuideAcademicTeacherLib.log.error_code != 0){
                return "Error";
            }
            if(preg.glbObj.tstudid_lst != null) {
                for (int i = 0; i < preg.glbObj.tstudid_lst.size(); i++) {
                    // Matching is done on strings, and the same index is removed from all three
                    // lists to keep them aligned. For example, with StudIds1_marks [11,12,13] and
                    // 12 in tstudid_lst, x is 1, and each list loses its second entry.
                    int x = preg.glbObj.StudIds1_marks.indexOf(preg.glbObj.tstudid_lst.get(i).toString());
                    if (x > -1) {
                        preg.glbObj.rollnolist_marks.remove(x);
                        preg.glbObj.StudIds1_marks.remove(x);
                        preg.glbObj.stud_usrid_lst_attndnce.remove(x);
                    }
                }
            }
        }
        System.out.println("usrid list========="+preg.glbObj.stud_usrid_lst_attndnce);
        // This is a reference assignment, so both fields now name one list and a change through
        // either field shows in both.
        preg.glbObj.db_nfromuid_lst =  preg.glbObj.stud_usrid_lst_attndnce;
        preg.get_usernames_from_userids();
        System.out.println("Username list=========="+preg.glbObj.usrname_lst);
        return "Success";
    }

    /**
     * Builds one row per entry of new_studi_lst and pairs it by index with new_usrname_lst and
     * new_roll_lst. Those two lists must be at least as long, or get throws. For example, name "A"
     * with roll "7" gives "A[ Roll No:7]".
     */
    public List<Data_Student_Details> fill_with_data(){

        List<Data_Student_Details> data = new ArrayList<>();
        System.out.println("student ids========="+preg.glbObj.new_studi_lst);
        System.out.println("Roll Nos=========="+preg.glbObj.new_roll_lst);
        for (int i=0;i<preg.glbObj.new_studi_lst.size();i++){
            Data_Student_Details current = new Data_Student_Details(preg.glbObj.new_usrname_lst.get(i).toString()+"[ Roll No:"+preg.glbObj.new_roll_lst.get(i).toString()+"]");
            data.add(current);
        }

        return data;
    }
    @Override
    public void onBackPressed(){
        // The flag is raised before leaving. CLEAR_TASK discards this activity, so going back
        // cannot return here.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent intent = new Intent(this, New_Welcome_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    /**
     * Schedules SplashScreen to start after delay milliseconds of wall-clock (RTC) time, then
     * kills the process with status 2. The pending intent relaunches the app once the alarm fires.
     */
    public void restart1(int delay){
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent intent = new Intent(this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pendingIntent);
        System.exit(2);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity Paused");
        // Runs on every pause, including the pause caused by navigating away, before the
        // framework's own handling.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    class AsyncTaskPreload extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread and kept up until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(New_Student_Details.this,
                    "Take Attendance", "loading.. ");
        }



        @Override
        protected String doInBackground(String... params) {
            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives priority 9, slightly ahead of
            // ordinary background work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
                    + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Resets the code so that a value left by an earlier screen cannot fail this run.
            preg.log.error_code = 0;
            try {
                preg.get_rollno_of_concernerd_sub_add_marks_teacher_1();
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("usrid list========="+preg.glbObj.new_studusrid_lst);
            // Code 101 means the server was unreachable and 2 means an internal error. Any other
            // nonzero code fails without setting a message, so the toast shows whatever toastMsg
            // already held.
            if(preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server";
                return "Error";
            }
            if(preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Raise a bug";
                return "Error";
            }
            if(preg.log.error_code != 0){
                return "Error";
            }
            System.out.println("usrid list========="+preg.glbObj.new_studusrid_lst);
            try {
                // Reached only after the roll-number lookup succeeded; it fills new_usrname_lst,
                // which fill_with_data reads.
                preg.get_usernames_from_userids_1();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server";
                return "Error";
            }
            if(preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Raise a bug";
                return "Error";
            }
            if(preg.log.error_code != 0){
                return "Error";
            }
            System.out.println("Username list=========="+preg.glbObj.usrname_lst);
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared on both outcomes, after the dialog is dismissed.
            preg.log.async_on = false;
            if(result.equalsIgnoreCase("Success")) {
                List<Data_Student_Details> data_fill = fill_with_data();
                Recycler_View_Adapter_Student_Details adapter = new Recycler_View_Adapter_Student_Details(data_fill, getApplication());
                recyclerView.setAdapter(adapter);
            }else if(result.equalsIgnoreCase("Error")) {
                Toast.makeText((Context) preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }


}
