/*
 * Shows a teacher the exams for the current class, marked as scheduled or not, and opens the
 * timetable screen for the one tapped. A background task calls the shared preg object to fetch the
 * exams. It then reads names and statuses by a shared index from preg.glbObj and any failure from
 * preg.log. The click handler copies the chosen entry into preg.glbObj's current-exam fields
 * before starting AddExamTimeTable. Every path that leaves the screen raises
 * preg.log.dont_disconnect first.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import anthropic.trueguide.academic.teacher.NewUI.OfflineExamination;

import java.io.IOException;
import java.util.ArrayList;

import evnero.TrueGuideAcademicTeacherLib;

public class ExamsScheduleList extends AppCompatActivity {
    /**
     * Taken from Login.preg when the activity is built, then read again in onCreate before it is
     * used.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ListView exList;
    ArrayList<String> examNames = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg = Login.preg;
        // If either reference is null, restart1 schedules the splash screen and ends the process,
        // so the lines below never dereference a null preg.
        if(preg == null || Login.preg == null)
            restart1(0);
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_exams_schedule_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView inst = findViewById(R.id.inst);
        inst.setText(preg.glbObj.teacher_instname_cur);
        TextView cls = findViewById(R.id.cls);
        cls.setText(preg.glbObj.load_str);

        exList = findViewById(R.id.exlist);
        // The adapter wraps examNames while it is still empty; onPostExecute fills the list and
        // attaches the adapter later.
        adapter = new ArrayAdapter<String>(this,R.layout.listitem1,examNames);

        AsyncTaskExam_added_by_princi asyncExamAddedByPrinci = new AsyncTaskExam_added_by_princi();
        asyncExamAddedByPrinci.execute();


        exList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used as an index into examid_eme, examstatus_eme and
                // examname_eme, which onPostExecute walked in the same order to build the rows.
                preg.glbObj.examid_eme_cur = preg.glbObj.examid_eme.get(position).toString();
                System.out.println("select examid"+ preg.glbObj.examid_eme_cur);
                preg.glbObj.examstatus_eme_cur = preg.glbObj.examstatus_eme.get(position).toString();
                preg.glbObj.examname_display = preg.glbObj.examname_eme.get(position).toString();
                System.out.println("selected exname"+ exList.getItemAtPosition(position));


                // Raised before starting the next activity, since onPause runs when this screen is
                // left.
                preg.log.dont_disconnect = true;
                Intent extmp = new Intent(getApplicationContext(),AddExamTimeTable.class);
                ExamsScheduleList.this.startActivity(extmp);
            }
        });
    }

    /**
     * Schedules SplashScreen on an RTC alarm at now plus delay milliseconds (0 fires at once),
     * then ends the whole process with status 2.
     */
    public void restart1(int delay) {
        if (preg != null)
            preg.log.dont_disconnect = true;
        Intent myIntent = new Intent(this,SplashScreen.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delay,pendingIntent);
        System.exit(2);
    }

    // load the exams added by the principal
    public String get_all_exams_added_by_principal() {
        // retrive all exam ids
        try {
            preg.get_all_exam_ids_from_server();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // handle errors
        if (preg.log.error_code == 2) {
            preg.log.toastBox = true;
            preg.log.toastMsg = "No Exams Found To Schedule , Please Contact ur Principal!!";
            return "Error";
        }
        else if (preg.log.error_code != 0) {
            preg.log.toastBox = true;
            preg.log.toastMsg = "Something wrong with db op";
            return "Error";
        }
        System.out.println("----------------------------"+ preg.glbObj.examid_eme_lst_opt);

        try{
            // Runs only after the exam-id fetch passed; its own error_code is then checked again.
            preg.get_all_unscheduled_exams();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(preg.log.error_code != 0) {
            preg.log.toastBox = true;
            preg.log.toastMsg = "Something wrong with db op";
            return "Error";
        }

        // The returned strings act as tokens that onPostExecute compares without regard to case.
        return "addexm";
    }

    class AsyncTaskExam_added_by_princi extends AsyncTask<String,String,String>{
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            // Priority 9 is lower than the default of 0, so the network work yields to the UI
            // thread.
            Process.setThreadPriority(9);
            return get_all_exams_added_by_principal();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(ExamsScheduleList.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected void onPostExecute(String s) {
            if(progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if(s.equalsIgnoreCase("Error")) {
                // The message shows the error_code left by the failing call.
                Toast.makeText(preg, "Error Code :" + preg.log.error_code, Toast.LENGTH_SHORT).show();
            }
            else if(s.equalsIgnoreCase("addexm")) {

                int i=0;

                // Loops over the size of examid_eme_lst_opt, reading the status and name lists at
                // the same index.
                while (i < preg.glbObj.examid_eme_lst_opt.size()) {
                    // The status text is parsed as an int. For example, a name "Unit Test" with
                    // status "1" becomes the row "Unit Test[SCHEDULED]" and status "0" gives "Unit
                    // Test[NOT SCHEDULED]". Other values add no row.
                    int  status=Integer.parseInt(preg.glbObj.examstatus_eme.get(i).toString());
                    if(status==1)
                    {
                        examNames.add(preg.glbObj.examname_eme.get(i).toString()+"[SCHEDULED]");
                    }
                    else if(status==0) {
                        examNames.add(preg.glbObj.examname_eme.get(i).toString()+"[NOT SCHEDULED]");
                    }


                    i++;
                }
                // The adapter is attached only once the list is filled, so the rows appear in one
                // step.
                exList.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Opens the exam menu (OfflineExamination) instead of finishing this activity.
        preg.log.dont_disconnect = true;
        startActivity(new Intent(getApplicationContext(),OfflineExamination.class));
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including when moving to AddExamTimeTable or OfflineExamination.
        preg.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
