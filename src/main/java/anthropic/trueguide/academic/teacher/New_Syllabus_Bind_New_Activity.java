/*
 * Lets the teacher enter a topic and a subtopic and binds them as syllabus for the current
 * timetable entry. The click handler stores the sanitized text in preg.glbObj and starts
 * AsyncTaskViewBindsyllabus, which calls bind_syllabus_for_timetblid in the background. On success
 * the UI thread raises the syllabus count, records the count and the new row id in shared maps,
 * and returns to New_Syllabus_Bind_New_Screen.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Syllabus_Bind_New_Activity extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg=Login.preg;

    EditText indx_edt, subindx_edt;
    Button submit_syl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__syllabus__bind__new_);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        indx_edt = findViewById(R.id.indx_edt);
        subindx_edt = findViewById(R.id.subindx_edt);

        submit_syl = findViewById(R.id.submit_syl);
        submit_syl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are stored, after replaceSpecial, before the empty check, so these
                // globals change even when the toast rejects the input.
                preg.glbObj.main_index=preg.log.replaceSpecial(indx_edt.getText().toString().trim());
                preg.glbObj.sub_index=preg.log.replaceSpecial(subindx_edt.getText().toString().trim());

                // Tests the raw trimmed text, so input made only of whitespace counts as empty.
                if (indx_edt.getText().toString().trim().isEmpty() || subindx_edt.getText().toString().trim().isEmpty()) {
                    Toast.makeText(New_Syllabus_Bind_New_Activity.this, "Please Fill the Topic & Subtopic", Toast.LENGTH_SHORT).show();
                } else {
                    new AsyncTaskViewBindsyllabus().execute();
                }
            }
        });


    }



    /**
     * Runs the bind call off the UI thread behind a progress dialog and then updates the shared
     * counters and maps on the UI thread.
     */
    class AsyncTaskViewBindsyllabus extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override

        protected void onPreExecute() {
            progressDialog=ProgressDialog.show(New_Syllabus_Bind_New_Activity.this,"ProgressDialog","loading.. ");

        }

        @Override
        protected String doInBackground(String... strings) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                preg.bind_syllabus_for_timetblid();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // Only code 101 is turned into Error here; any other code goes on to return Success.
            if(preg.log.error_code==101){
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            System.out.println("Sub Topics============"+preg.glbObj.subindex_text_lst);

            return "Success";
        }

        @Override
        protected void onPostExecute(String s) {
            if(progressDialog!=null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            preg.log.async_on=false;


            if(s.equalsIgnoreCase("Error")){
                preg.error.handleError(New_Syllabus_Bind_New_Activity.this);
            }
            else if(s.equalsIgnoreCase("Success"))
            {
                // Set before startActivity so onPause's disconnect_connection runs with the flag
                // already true.
                preg.log.dont_disconnect=true;
                // Syllabus_count is kept as a decimal string: "0" becomes "1", and any other value
                // is parsed and incremented, so "3" becomes "4". A value that is not numeric makes
                // parseInt throw NumberFormatException.
                if(preg.glbObj.Syllabus_count.equals("0"))
                {
                    preg.glbObj.Syllabus_count="1";
                }
                else{
                    int count_s=Integer.parseInt(preg.glbObj.Syllabus_count);
                    count_s++;
                    preg.glbObj.Syllabus_count=""+count_s;
                }
                // The key is timetblid_cur, a hyphen and sysDate; that entry is replaced with the
                // new count.
                preg.glbObj.syllbus_text_map.remove(preg.glbObj.timetblid_cur+"-"+preg.glbObj.sysDate);
                preg.glbObj.syllbus_text_map.put(preg.glbObj.timetblid_cur+"-"+preg.glbObj.sysDate,preg.glbObj.Syllabus_count);
                // Coverage is keyed by selected_date, SecIds_cur and sel_subid_cur joined with no
                // separator. preg.dblib.autoIncr is appended to that key's list, and the list is
                // created the first time the key appears.
                if(preg.glbObj.syllabus_coverage_map.get(preg.glbObj.selected_date+preg.glbObj.SecIds_cur+preg.glbObj.sel_subid_cur)!=null){
                    preg.glbObj.syllabus_coverage_map.get(preg.glbObj.selected_date+preg.glbObj.SecIds_cur+preg.glbObj.sel_subid_cur).add(preg.dblib.autoIncr);
                }
                else {
                    ArrayList<String> temp_lst=new ArrayList<>();
                    temp_lst.add(preg.dblib.autoIncr);
                    preg.glbObj.syllabus_coverage_map.put(preg.glbObj.selected_date+preg.glbObj.SecIds_cur+preg.glbObj.sel_subid_cur,temp_lst);
                }
                System.out.println("preg.glbObj.syllabus_coverage_map========="+preg.glbObj.syllabus_coverage_map);

                Intent intent=new Intent(New_Syllabus_Bind_New_Activity.this,New_Syllabus_Bind_New_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        // Set before leaving so the flag is true when onPause runs; the task is then cleared and
        // restarted at the bind screen.
        preg.log.dont_disconnect=true;
        Intent in =new Intent(New_Syllabus_Bind_New_Activity.this,New_Syllabus_Bind_New_Screen.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
    } //onBackPressed
}
