/*
 * Lists the exams a teacher can enter marks for and hands the chosen one to AddMarks. On create it
 * starts a background task that runs three server calls in a row, each filling parallel lists in
 * the shared preg.glbObj, and it stops at the first nonzero log.error_code. When all three
 * succeed, the exam names, tagged by status, fill the list view. A tap copies that exam's id,
 * total marks, date, count and status from the same index of those lists into glbObj's selection
 * fields before AddMarks starts, so AddMarks gets the selection from shared state, not from the
 * intent.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;

import anthropic.trueguide.academic.teacher.NewUI.OfflineExamination;
import evnero.TrueGuideAcademicTeacherLib;

public class ListOfExams extends AppCompatActivity {
    public ListView list;
    /**
     * count is set on each tap to the chosen exam's exam_count entry, parsed as an integer.
     */
    public int count,position;
    /**
     * Shared library instance taken from Login; its glbObj and log objects carry state between
     * this screen, the background task and the screens it opens.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    ArrayList<String> listitem= new ArrayList<String>();
    ArrayAdapter<String> adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrueGuideAcademicTeacherLib.setContext(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_list_of_exams);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.inst)).setText(preg.glbObj.teacher_instname_cur);
        ((TextView) findViewById(R.id.cls)).setText(preg.glbObj.load_str);
        list =  (ListView) findViewById(R.id.listmarks);
        // The adapter wraps listitem directly, so rows added to listitem later appear once the
        // adapter is attached in onPostExecute.
        adapter=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,listitem);
        System.out.println("adapter" + adapter);
        AsyncTaskLoadpredata asp=new AsyncTaskLoadpredata();
        asp.execute();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is also the index into Examids, totalmarks, exam_date,
                // exam_count and estatus, because onPostExecute adds one row per Examids index in
                // order; each of those lists must be at least as long as Examids, or get throws.
                preg.glbObj.exam_list_pos=position;
                System.out.println("selected Exam Name"+preg.glbObj.examnamemarks_cur);
                preg.glbObj.Examids_Cur=preg.glbObj.Examids.get(position).toString();
                System.out.println("selected Exam id"+preg.glbObj.Examids_Cur);
                System.out.println("Examid list"+preg.glbObj.Examids+"===size"
                        +preg.glbObj.Examids+"===="+position);
                preg.glbObj.totalmarks_cur=preg.glbObj.totalmarks.get(position).toString();
                System.out.println("selected Exam Marks"+preg.glbObj.totalmarks_cur);
                preg.glbObj.ExamDate=preg.glbObj.exam_date.get(position).toString();
                System.out.println("selected Exam Date"+preg.glbObj.ExamDate);
                System.out.println("exam name----->"+preg.glbObj.examnamemarks_cur);
                System.out.println(" exam id::"+preg.glbObj.Examids_Cur);
                System.out.println(" total marks ::"+preg.glbObj.totalmarks_cur);
                // parseInt throws NumberFormatException if the entry is not a plain integer
                // string.
                count=Integer.parseInt(preg.glbObj.exam_count.get(position).toString());
                preg.glbObj.sel_exam_status=preg.glbObj.estatus.get(position).toString();
                System.out.println("sel ex status"+preg.glbObj.sel_exam_status);
                preg.glbObj.exm_sp_pos = position;
                Intent intent=new Intent(getApplicationContext(),AddMarks.class);
                startActivity(intent);
            }

        });
    }

    @Override
    public void onBackPressed()
    {
        // Back opens the offline examination screen as a new activity instead of finishing this
        // one.
        Intent i=new Intent(getApplicationContext(),OfflineExamination.class);
        startActivity(i);
    }

    @Override
    protected void onPause(){
        System.out.println("Activity paused");
        super.onPause();
    }
    @Override
    protected void onResume(){
        super.onResume();
    }

    class AsyncTaskLoadpredata extends AsyncTask<String,String,String>
    {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(ListOfExams.this, "ProgressDialog", "loading.. ");
        }
        @Override
        protected String doInBackground(String... strings) {
            // A positive value lowers this thread's priority below the default of 0, so the fetch
            // yields to the UI thread.
            android.os.Process.setThreadPriority(9);
            try {
                // An IOException is only printed; failure is detected through log.error_code,
                // checked next.
                preg.add_marks_get_all_examids_from_server();
            }catch(IOException e){e.printStackTrace();}
            // Code 2 from the exam id fetch means no exams were found; it is the only case here
            // that sets its own toast message.
            if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Exams Found To enter the marks";
                return "Error";
            }
            // Other nonzero codes stop the chain without setting a message, so the toast shows
            // whatever toastMsg already holds.
            if (preg.log.error_code != 0) {
                return "Error";
            }
            try {
                preg.get_all_exams_teacher();
            }catch(IOException e){e.printStackTrace();}
            if (preg.log.error_code !=0){
                return "Error";
            }
            try {
                // The counts this call fills become exam_count, which a tap reads.
                preg.get_stud_count_whose_marks_entered_for_the_exam();
            }catch(IOException e){e.printStackTrace();}
            if (preg.log.error_code !=0){
                return "Error";
            }
            System.out.println("Counts===="+preg.glbObj.exam_count);
            return "Success";
        }
        @Override
        protected void onPostExecute(String value) {
            if( progressDialog !=null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            if (value.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (value.equalsIgnoreCase("Success")) {
                for (int i=0;i<preg.glbObj.Examids.size();i++) {
                    // Each estatus entry must parse as an integer; 1 to 3 add a suffix, e.g.
                    // status "3" with name "Term 1" gives "Term 1[Marks Entered]", and any other
                    // number shows the bare name.
                    int status= Integer.parseInt(preg.glbObj.estatus.get(i).toString());
                    if(status==1) {
                        listitem.add(preg.glbObj.examnamemarks.get(i).toString() + "[Scheduled]");
                    }
                    else if(status==2) {
                        listitem.add(preg.glbObj.examnamemarks.get(i).toString() + "[Marks Entering Mode]");
                    } else if(status==3){
                        listitem.add(preg.glbObj.examnamemarks.get(i).toString() + "[Marks Entered]");
                    } else {
                        listitem.add(preg.glbObj.examnamemarks.get(i).toString());
                    }
                }
                // The adapter is attached only on success, so after an error the list stays empty.
                list.setAdapter(adapter);
            }
        }
    }
}
