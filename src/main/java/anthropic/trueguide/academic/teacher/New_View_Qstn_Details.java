/*
 * Shows the questions of the current question paper together with their marks. onCreate fills the
 * header labels and starts AsyncTaskQustionDisplay. That task fetches the paper's question ids,
 * splits them, and then fetches the questions themselves. On Success the UI thread builds one row
 * per question from two parallel lists in preg.glbObj.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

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

import evnero.TrueGuideAcademicTeacherLib;

public class New_View_Qstn_Details extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    RecyclerView recyclerView;
    TextView tx,txt1,txt2,txt3,txt4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__view__qstn__details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // Header text is read from preg.glbObj as it stands when the screen opens.
        txt3 = (TextView) findViewById(R.id.inst);
        txt3.setText(preg.glbObj.teacher_instname_cur);

        txt4 = (TextView) findViewById(R.id.selsub11);
        txt4.setText(preg.glbObj.sel_subname_cur);

        tx = (TextView) findViewById(R.id.cls);
        tx.setText(preg.glbObj.load_str);




        recyclerView = findViewById(R.id.newmrks1);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);



        new AsyncTaskQustionDisplay().execute();
    }
    /**
     * Runs the two server calls off the UI thread behind a progress dialog and hands the result
     * string to onPostExecute.
     */
    class AsyncTaskQustionDisplay extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_View_Qstn_Details.this,"ProgressDialog","loading.. ");

        }

        @Override
        protected String doInBackground(String... strings) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
           try {
               preg.get_qid_from_tqpapertbl();
           }catch (IOException e){
               e.printStackTrace();
           }
            // Checked in this order: 101 gives the unreachable-server message, 2 (no questions) its own,
            // and any other non-zero code gives the generic message.
            if(preg.log.error_code==101){
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable to Reach Server";
                return "Error";
            }
            if(preg.log.error_code==2){
                preg.log.toastBox=true;
                preg.log.toastMsg="No Data Found";
                return "Error";
            }
            if(preg.log.error_code!=0){
                preg.log.toastBox=true;
                preg.log.toastMsg="Something Went wrong";
                return "Error";
            }
            // qid_cur holds comma-separated ids, so "4,7,9" gives {"4","7","9"}; the question
            // fetch below runs after this split.
            preg.glbObj.qid_lst=preg.glbObj.qid_cur.split(",");
            System.out.println("qid list===="+preg.glbObj.qid_lst);
            try {
                preg.get_questions_from_tquestiontbl();
            }catch (IOException e){
                e.printStackTrace();
            }
            System.out.println("qids cur----="+preg.glbObj.qids_cur);
            // The second call is checked the same way and in the same order as the first.
            if(preg.log.error_code==101){
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable to Reach Server";
                return "Error";
            }
            if(preg.log.error_code==2){
                preg.log.toastBox=true;
                preg.log.toastMsg="No Data Found";
                return "Error";
            }
            if(preg.log.error_code!=0){
                preg.log.toastBox=true;
                preg.log.toastMsg="Something Went wrong";
                return "Error";
            }

            return "Success";
        }


        @Override
        protected void onPostExecute(String s) {
            if(progressDialog!=null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            preg.log.async_on=false;
            // "Error" and "NODATA" both go to handleError, using the toast state set in the
            // background step.
            if(s.equalsIgnoreCase("Error")){
                preg.error.handleError(New_View_Qstn_Details.this);
            }
            else if(s.equalsIgnoreCase("NODATA"))
            {
                preg.error.handleError(New_View_Qstn_Details.this);
            }
            else if(s.equalsIgnoreCase("Success")) {
                // Runs on the UI thread after both fetches have filled decription_lst and
                // marks_lst.
                List<Data_View_Qstn_Details> data = fill_with_data();
                Recycler_View_Qstn_Marks_Adapter adt = new Recycler_View_Qstn_Marks_Adapter(data, getApplication());
                recyclerView.setAdapter(adt);
            }
        }
    }

    /**
     * Adds one row for each entry of decription_lst, paired with the marks_lst entry at the same
     * index, so marks_lst must be at least as long. The question text gets the prefix "Questin:"
     * and the marks get "Marks:" followed by padding spaces.
     */
    public List<Data_View_Qstn_Details> fill_with_data() {
        List<Data_View_Qstn_Details> data = new ArrayList<>();

        for (int i = 0; i < preg.glbObj.decription_lst.size();i++ ) {
            data.add(new Data_View_Qstn_Details("Questin:"+preg.glbObj.decription_lst.get(i).toString(), "Marks:              "+preg.glbObj.marks_lst.get(i).toString()));
        }
        return data;

    }

    @Override
    public void onBackPressed() {
        // Set before leaving for New_Add_Marks; the task is cleared so that screen becomes its
        // root.
        preg.log.dont_disconnect=true;
        Intent in =new Intent(this,New_Add_Marks.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
    }
}
