/*
 * Shows, for the current institute and class, one list row per exam with the marks obtained
 * against the total marks. onCreate takes the shared library object from Login (restarting the app
 * through the splash screen if it is absent), fills two header labels and starts
 * AsyncTaskStudExmWisePerf. The task makes four library calls in a fixed order and checks the
 * shared log error_code after each, stopping with "Error" and a toast message at the first
 * failure. onPostExecute then joins the parallel lists classsectwise_exmname, marksobt_perf and
 * classsectwise_totlmrks by index into rows for a SimpleAdapter.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class ViewStudentExamPerf extends AppCompatActivity {
    /**
     * Static copy set from Login.preg when the class loads; onCreate sets it again so it matches
     * the current login.
     */
    public static TrueGuideAcademicTeacherLib preg = Login.preg;
    ListView listView;
    SimpleAdapter adapter;
    /**
     * Adapter rows, each map holding keys txt1 and txt2; it is filled only in onPostExecute.
     */
    List<HashMap<String, String>> aList =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read again here because the static initializer may have captured an earlier value.
        preg=Login.preg;
        if(preg==null||Login.preg==null)
        {
            // restart1 ends the process with System.exit, so the rest of onCreate does not run
            // when there is no library object.
            this.restart1(0);
        }
        // restart1 sets this flag to true; on a normal start it is cleared here before the screen
        // loads.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_student_exam_perf);
        Toolbar toolbar =(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView inst = (TextView) findViewById(R.id.inst);
        // Header labels show teacher_instname_cur and load_str from the shared global object.
        inst.setText(preg.glbObj.teacher_instname_cur);
        TextView cls = (TextView) findViewById(R.id.cls);
        cls.setText(preg.glbObj.load_str);
        // Data loading runs off the UI thread, and the list is built when the task finishes.
        new AsyncTaskStudExmWisePerf().execute();

    }
    // Schedules the splash screen to start after the given delay, then kills the process
    public void restart1 (int delay) {
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        // NEW_TASK together with CLEAR_TASK makes the splash screen start a fresh task with no old
        // activities above it.
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time, so a delay of 0 makes the alarm due at once; AlarmManager
        // keeps the PendingIntent, so the alarm still fires after this process has ended.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);
        // Ends the process with status 2, so no caller code after restart1 runs.
        System.exit(2);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * doInBackground returns a status string, "Error" or "viewStud", and onPostExecute chooses its
     * branch from it.
     */
    class AsyncTaskStudExmWisePerf extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;


        @Override
        protected String doInBackground(String... strings) {
            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives 9, a little more favourable than
            // plain background priority.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);


            try {
                // An IOException is only printed; failure is found through log.error_code, where
                // 101 is reported as an unreachable server.
                preg.get_exam_count_marks_entered();
            } catch (IOException e) {

                e.printStackTrace();
            }

            if(TrueGuideAcademicTeacherLib.log.error_code==101)
            {
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";

                return "Error";
            }


            // The count arrives as a string, so parseInt needs a decimal integer: "3" gives 3 and
            // the task goes on, while "0" stops it with the no-marks message.
            int exm_count_calculated=Integer.parseInt(preg.glbObj.marks_entered_exam_count);
            System.out.println("Exam count:::"+exm_count_calculated);
            if(exm_count_calculated<=0)
            {
                TrueGuideAcademicTeacherLib.log.toastBox =true;
                TrueGuideAcademicTeacherLib.log.toastMsg="MArks not Entered for any of the examination";
                return "Error";
            }

            try {
                preg.get_all_exam_ids_from_server_classwise_exam_perf();
            } catch (IOException e) {

                e.printStackTrace();
            }

            if(TrueGuideAcademicTeacherLib.log.error_code==101)
            {
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";

                return "Error";
            }
            // Any other nonzero code also stops the task but sets no toastMsg, so the toast shows
            // whatever message the log last held.
            if(TrueGuideAcademicTeacherLib.log.error_code!=0)
            {
                return "Error";
            }


            try {
                // Its results are read from classsectwise_exmids and classsectwise_exmname, which
                // are printed below.
                preg.get_all_examids_for_sub_teacher_view_sect_perf();
            } catch (IOException e) {

                e.printStackTrace();
            }

            if(TrueGuideAcademicTeacherLib.log.error_code==101)
            {
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";

                return "Error";
            }
            System.out.println("examids for the subject"+preg.glbObj.classsectwise_exmids);

            System.out.println("Exam names"+preg.glbObj.classsectwise_exmname);
            if(TrueGuideAcademicTeacherLib.log.error_code!=0)
            {
                return "Error";
            }

            try {

                // This is the last of the four lookups; the task reports "viewStud" only when it
                // also leaves error_code at 0.
                preg.get_total_marks_obtained_teacher_view_perf();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(TrueGuideAcademicTeacherLib.log.error_code==101)
            {
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";

                return "Error";
            }
            if(TrueGuideAcademicTeacherLib.log.error_code!=0)
            {
                return "Error";
            }



            return  "viewStud";



        }




        protected void onPostExecute(String result) {
            // The dialog is created in onPreExecute, and it is checked before it is dismissed.
            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
            }

            if (result.equalsIgnoreCase("Error")) {
                // The toast shows the shared toastMsg stored by whichever step failed.
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();

            }
            else if(result.equalsIgnoreCase("viewStud"))
            {
                listView = (ListView) findViewById(R.id.listview);
                // The loop runs for the size of classsectwise_exmids and indexes the name,
                // obtained-marks and total-marks lists with the same n, so each of those must be
                // at least that long; marks 45 out of 50 give "Percentage:45/50".
                for(int n=0;n<preg.glbObj.classsectwise_exmids.size();n++)
                {
                    HashMap<String,String> map=new HashMap<>();
                    map.put("txt1","Exam name:"+preg.glbObj.classsectwise_exmname.get(n).toString());
                    map.put("txt2","Percentage:"+preg.glbObj.marksobt_perf.get(n).toString()+"/"+preg.glbObj.classsectwise_totlmrks.get(n).toString());
                    aList.add(map);

                }
                // Matched by position: key txt1 goes to R.id.txt1 and key txt2 to R.id.txt2 in
                // listitem4.
                String[] from={"txt1","txt2"};
                int[] to={R.id.txt1,R.id.txt2};
                adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.listitem4, from, to);
                listView.setAdapter(adapter);


            }





        }


        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground starts.
            progressDialog = ProgressDialog.show(ViewStudentExamPerf.this,
                    "ProgressDialog", "loading.. ");


        }

    }
}
