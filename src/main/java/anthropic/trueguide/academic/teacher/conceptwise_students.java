/*
 * Shows the user names of students who have an answer row for the currently selected online-exam
 * question. onCreate starts an AsyncTask whose background step runs hospitals(). hospitals() puts
 * a SQL string on the shared library object preg, calls get_generic_ex, and maps the library's
 * error_code to a status string. onPostExecute dismisses the progress dialog and passes that
 * status to AfterDoInBackground. AfterDoInBackground toasts on NODATA or ERROR, and otherwise
 * binds one row per name in preg.glbObj.student_name through a SimpleAdapter. Pressing back
 * relaunches Conceptwise_questions as the only activity in a fresh task.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class conceptwise_students extends AppCompatActivity {

    /**
     * Library instance shared through Login; the query, its result list and its error code all
     * pass through its glbObj and log fields.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    List<HashMap<String,String>> aList = new ArrayList<HashMap<String, String>>();
    ListView conceptwise_students;
    ArrayList<String> listitem = new ArrayList<String>();

    String[] from;
    int[] to;
    Button fresh,medicine;
    SimpleAdapter adapter1;
    List data= new ArrayList();
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrueGuideAcademicTeacherLib.setContext(this);
        setContentView(R.layout.activity_conceptwise_students);
        conceptwise_students=(ListView)findViewById(R.id.conceptwise_students);

        // The query runs off the UI thread, so the list view stays empty until onPostExecute
        // delivers the result.
        new AsyncTaskRunnerhospdept().execute();


    }

    class AsyncTaskRunnerhospdept extends AsyncTask<String, String, String> {

        /**
         * This dialog shadows the activity's progressDialog field; only this inner one is shown
         * and dismissed.
         */
        private ProgressDialog progressDialog;

        protected String doInBackground(String... arg0) {
            return hospitals();

        }

        @Override
        protected void onPostExecute(String confirm_sign) {
            if(progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            AfterDoInBackground(confirm_sign);
        }

        @Override
        protected void onPreExecute() {
            String msg="Please wait while we load from network";
            // A nonempty busyMsg from the library replaces the default dialog title.
            if(!preg.log.busyMsg.isEmpty())
                msg=preg.log.busyMsg;
            progressDialog = ProgressDialog.show(conceptwise_students.this, msg,
                    "loading.. ");
        }
    }
    public String hospitals()
    {
        // Returns "NODATA" when error_code is 2, "ERROR" for any other nonzero code, and "Hotel"
        // otherwise; AfterDoInBackground treats every value except the first two as success.
        String rstatus="Hotel";
        preg.set_system_date_and_time();
        preg.glbObj.screen = this.getClass().getName();
        preg.glbObj.uid = preg.glbObj.question_cur +"-'SUBID'";
        // Joins the student, user and answer tables on studid and usrid, filtered by the current
        // question id concatenated into the string.
        preg.glbObj.tlvStr2 =   " select usrname from trueguide.tstudenttbl,trueguide.tusertbl,trueguide.onlineexamanstbl where tstudenttbl.studid=onlineexamanstbl.studid and tstudenttbl.usrid=tusertbl.usrid and  oeqid='"+preg.glbObj.question_cur+"' ";
        preg.get_generic_ex("");
        if(preg.log.error_code==2)
            rstatus="NODATA";
        else if (preg.log.error_code!=0)
            rstatus="ERROR";
        else {
            // Column "1" is usrname, the only selected column.
            preg.glbObj.student_name = preg.get_list("1");
            rstatus="Hotel";
        }
        return rstatus;
    }

    public void AfterDoInBackground(String confirm_sign){
        System.out.println(" Result in post exeute-->"+confirm_sign);
        if(confirm_sign.equalsIgnoreCase("NODATA")) {
            Toast.makeText(preg, "SORRY NO DATA FOUND", Toast.LENGTH_SHORT).show();
            return;
        }
        else if (confirm_sign.equalsIgnoreCase("ERROR")) {
            // Code 101 is shown as "No Internet"; every other code is shown as its number, and
            // ecode stays 0 if preg or its log is null.
            int ecode=0;
            if(preg!=null && preg.log!=null)
                ecode=preg.log.error_code;
            String errMsg="Error Code="+ecode;
            if(ecode==101)
                errMsg="No Internet ";
            Toast.makeText(this,errMsg ,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Each name becomes one map under the key "Student Name", with the value prefixed by
        // "Student Name: ".
        for(int i=0;i<preg.glbObj.student_name.size();i++) {
            HashMap<String,String> h1= new HashMap<String,String>();
            h1.put("Student Name","Student Name: "+preg.glbObj.student_name.get(i).toString());
            aList.add(h1);
        }

        String[] questions =new String[] {"Student Name"};
        int[] ques=new int[]{R.id.Student_name};
        // The "Student Name" key is bound to the R.id.Student_name view in each row inflated from
        // the conceptwise_students layout.
        SimpleAdapter adapter=new SimpleAdapter(this.getBaseContext(),aList,R.layout.conceptwise_students,questions,ques);
        conceptwise_students.setAdapter(adapter);


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent backint= new Intent(conceptwise_students.this,Conceptwise_questions.class);
        // NEW_TASK together with CLEAR_TASK empties the task, so Conceptwise_questions becomes its
        // only activity.
        backint.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(backint);

    }
}
