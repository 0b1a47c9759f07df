/*
 * Loads the students for today's attendance and lists each as a "name[ Roll No:n]" row. onCreate
 * takes the library session from Login.preg, builds the RecyclerView, raises log.async_on and
 * starts AsyncTaskPreload, which calls preloaddata off the UI thread. When glbObj.sstat is 0,
 * preloaddata fetches roll numbers and ids, filters them, looks up names and resets checked_rolls
 * to one unchecked flag per roll. onPostExecute then binds rows built by fill_with_data, or shows
 * log.toastMsg. All lists live in the shared glbObj and are matched by index.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Student_Lst extends AppCompatActivity {
     public TrueGuideAcademicTeacherLib preg = Login.preg;
    public TextView rolltxt;
     RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg = Login.preg;
        // restart1 ends the process, so onCreate continues only when a session exists.
        if(Login.preg == null || preg==null){
            restart1(0);
        }
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__student__lst);
         Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.takeattndrec1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);
        // Raised before the task starts; onPostExecute lowers it whatever the result.
        preg.log.async_on = true;
        new AsyncTaskPreload().execute(new String[0]);
    }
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
    /**
     * When sstat is nonzero, nothing is fetched and "Success" is returned, so fill_with_data shows
     * whatever lists glbObj already holds. get_usernames_from_userids is the only call whose
     * IOException is not caught here.
     */
    public String preloaddata() throws IOException {
        if(preg.glbObj.sstat == 0) {
                try {
                    preg.get_rollno_of_concernerd_sub_add_marks_teacher();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Code 2 sets a message before failing, while other nonzero codes fail silently.
                if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "Raise a bug";
                    return "Error";
                }
                if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                    return "Error";
                }
                if (preg.glbObj.attendence_type.equals("0")) {
                    try {
                        preg.get_student_subdetails_tstudsubtbl();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A code of 2 from the subject-details lookup is cleared and does not stop
                    // loading.
                    if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                        TrueGuideAcademicTeacherLib.log.error_code = 0;
                    }
                    if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                        return "Error";
                    }
                    if (preg.glbObj.tstudid_lst != null) {
                        for (int i = 0; i < preg.glbObj.tstudid_lst.size(); i++) {
                            // Removing the same index from all three parallel lists keeps each
                            // row's roll number, id and user id together. For example, a matched
                            // id at index 0 removes the first entry of each list.
                            int x = preg.glbObj.StudIds1_marks.indexOf(preg.glbObj.tstudid_lst.get(i).toString());
                            if (x > -1) {
                                preg.glbObj.rollnolist_marks.remove(x);
                                preg.glbObj.StudIds1_marks.remove(x);
                                preg.glbObj.stud_usrid_lst_attndnce.remove(x);
                            }
                        }
                    }
                }
                System.out.println("usrid list=========" + preg.glbObj.stud_usrid_lst_attndnce);
                // Both fields now refer to one list object.
                preg.glbObj.db_nfromuid_lst = preg.glbObj.stud_usrid_lst_attndnce;
                preg.get_usernames_from_userids();
                System.out.println("Username list==========" + preg.glbObj.usrname_lst);
                // Rebuilt after filtering so that each remaining roll has one flag at the same
                // index. For example, three rolls give [false, false, false].
                preg.glbObj.checked_rolls.clear();
                for (int i = 0; i < preg.glbObj.rollnolist_marks.size(); i++) {
                    preg.glbObj.checked_rolls.add(false);
                }
                System.out.println("checked list=======" + preg.glbObj.checked_rolls);
            }
            return "Success"; 
    }

    /**
     * Produces one row per entry in StudIds1_marks, pairing it by index with usrname_lst and
     * rollnolist_marks.
     */
    public List<Data_Student_lst> fill_with_data(){

        List<Data_Student_lst> data = new ArrayList<>();
        System.out.println("student ids========="+preg.glbObj.StudIds1_marks);
        System.out.println("Roll Nos=========="+preg.glbObj.rollnolist_marks);

        for (int i=0;i<preg.glbObj.StudIds1_marks.size();i++){
            Data_Student_lst current = new Data_Student_lst(preg.glbObj.usrname_lst.get(i).toString()+"[ Roll No:"+preg.glbObj.rollnolist_marks.get(i).toString()+"]");
            data.add(current);
        }

        return data;
    }
    @Override
    public void onBackPressed(){
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        // Back leads to New_Console_Today_TT in a fresh task instead of the previous screen.
        Intent intent = new Intent(this, New_Console_Today_TT.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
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
            progressDialog = ProgressDialog.show(New_Student_Lst.this,
                    "Take Attendance", "loading.. ");
        }



        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
                    + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // If preloaddata throws, x stays "", which matches neither branch of onPostExecute.
            // The dialog is then dismissed and nothing else happens.
            String x = "";
            try {
                x =preloaddata();
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("check=============="+x);
            return x;
        }

        @Override
        protected void onPostExecute(String result) {
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Lowered on both outcomes, after the dialog is dismissed.
            preg.log.async_on = false;
            if(result.equalsIgnoreCase("Success")) {
                List<Data_Student_lst> data_fill = fill_with_data();
                System.out.println("recived data-============"+data_fill);
                // rolltxt is passed to the adapter as it stands, together with the application
                // context.
                Recycler_View_Student_lst adapter = new Recycler_View_Student_lst(rolltxt,data_fill,getApplicationContext());
                recyclerView.setAdapter(adapter);
            }else if(result.equalsIgnoreCase("Error")) {
                // Shows the message left in toastMsg, which is stale when the failing code set
                // none.
                Toast.makeText((Context) preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
