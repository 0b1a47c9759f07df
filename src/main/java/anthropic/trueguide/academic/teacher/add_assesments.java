/*
 * Lists upcoming exams and links the current question to the exam the user taps. onCreate starts
 * AsyncTaskRunnerhospdept, whose background call hospitals queries exams dated on or after the
 * system date into preg's parallel exam_id and exam_name lists; AfterDoInBackground then fills the
 * list view. A tap copies that row's id and name into the current-exam fields. Asyncappoint then
 * inserts the exam and question pair and returns to Conceptwise_questions on success.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class add_assesments extends AppCompatActivity {
    ListView add_asses;SimpleAdapter adapter1;
    Button medicine,fresh;
    /**
     * Used by Asyncappoint, which declares no dialog of its own.
     */
    ProgressDialog progressDialog;
    String[] from;
    int[] to;
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List< HashMap<String,String> > aList=new ArrayList<HashMap<String,String>>();
    List data=new ArrayList();
    ArrayList<String> listitem=new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_assesments);
        add_asses=(ListView)findViewById(R.id.add_assesments);
        add_asses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> perpentView, View view, int position, long id) {
                // The list position matches the index in exam_id and exam_name because the rows
                // are built in that order.
                preg.glbObj.exam_id_cur=preg.glbObj.exam_id.get(position).toString();
                preg.glbObj.exam_name_cur=preg.glbObj.exam_name.get(position).toString();

                new Asyncappoint().execute();




            }
        });
        new AsyncTaskRunnerhospdept().execute();
    }




    /**
     * Runs on the background thread. It records the screen name and sets uid to the current
     * question plus a suffix, so question 17 gives 17-'SUBID', then binds sysDate into the exam
     * query. Columns come back by position, so list 2 holds ids and list 1 holds names; Hotel is
     * the success token.
     */
    public String hospitals() {

        preg.set_system_date_and_time();
        preg.glbObj.screen= getClass().getName() ;
        preg.glbObj.uid=preg.glbObj.question_cur+"-'SUBID'";
        preg.glbObj.tlvStr2 = TrueGuideAcademicTeacherLib.bind("select examname,examid from trueguide.texamtbl where exdate>=?", preg.glbObj.sysDate);
        preg.get_generic_ex("");
        if (preg.log.error_code == 2) {

            return "NODATA";
        } else if (preg.log.error_code != 0) {

            return "ERROR";
        }
        preg.glbObj.exam_id = preg.get_list("2");
        preg.glbObj.exam_name = preg.get_list("1");

        return "Hotel";


    }

    /**
     * Any result other than NODATA or ERROR is treated as success and rendered. Error 101 is shown
     * as no internet, and other errors are shown as the numeric code.
     */
    public void AfterDoInBackground(String str) {
        System.out.println(" Result in post exeute-->" + str);
        if (str.equalsIgnoreCase("NODATA")) {
            Toast.makeText(preg, "SORRY NO DATA FOUND", Toast.LENGTH_SHORT).show();
            return;
        } else if (str.equalsIgnoreCase("ERROR")) {
            // Falls back to 0 when preg or its log is missing.
            int errorcode = preg != null && preg.log != null  ? preg.log.error_code : 0;
            String errtxt = "Error Code=" + errorcode;
            Toast.makeText(add_assesments.this, (errorcode == 101) ?  "No Internet " : errtxt, Toast.LENGTH_SHORT).show();
            return;
        }

       for(int i=0;i<preg.glbObj.exam_id.size();i++){
            HashMap<String,String> hm=new HashMap<String,String>();
            // Each row shows the name with a prefix, for example Examname: Midterm.
            hm.put("Examname", "Examname: "+preg.glbObj.exam_name.get(i).toString());
            aList.add(hm);
   }

        String[] from={"Examname"};
        int[] to={R.id.assesments};
        SimpleAdapter adapter=new SimpleAdapter(getBaseContext(),aList, R.layout.add_assesments_layout,from,to);
        add_asses.setAdapter(adapter);

    }


    class AsyncTaskRunnerhospdept extends AsyncTask<String, String, String> {

        /**
         * This field hides the activity's progressDialog, so dismissing it here never touches the
         * one Asyncappoint uses.
         */
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            return hospitals();
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AfterDoInBackground(result);
        }


        @Override
        protected void onPreExecute() {
            final String busyMsg = (!preg.log.busyMsg.isEmpty()) ? preg.log.busyMsg : "Please wait while we load from network";
            progressDialog = ProgressDialog.show(add_assesments.this,
                    busyMsg,
                    "loading.. "
            );

        }
    }

    /**
     * Inserts one row pairing exam_id_cur with question_cur. Any non-zero error code after
     * non_select is reported as Error, and only success moves on to Conceptwise_questions.
     */
    class Asyncappoint extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(9);
            preg.set_system_date_and_time();

            preg.glbObj.tlvStr2 = "insert into trueguide.tonexmquestbl (examid,oeqid) values('" + preg.glbObj.exam_id_cur + "','" + preg.glbObj.question_cur + "')";
            preg.non_select(preg.glbObj.tlvStr2);
            if (preg.log.error_code != 0) {
                return "Error";
            }
            return "Success";

        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Error Code :" + preg.log.error_code, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("Success")) {
                Toast.makeText(add_assesments.this, "Data Inserted  Sucessfully", Toast.LENGTH_SHORT).show();
                Intent i1 = new Intent(add_assesments.this, Conceptwise_questions.class);
                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i1);

            }

        }

        @Override
        protected void onPreExecute() {
            final String busyMsg = (!preg.log.busyMsg.isEmpty()) ? preg.log.busyMsg : "Please wait , fetching Processes...";
            // The activity-level dialog is created once and reused on later taps, with its message
            // refreshed each time.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(add_assesments.this);
            }
            progressDialog.setMessage(busyMsg);
            progressDialog.show();

        }

    }
    /**
     * The default back handling runs first, then Conceptwise_questions starts in a cleared task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

            Intent i = new Intent(add_assesments.this, Conceptwise_questions.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
    }
}
