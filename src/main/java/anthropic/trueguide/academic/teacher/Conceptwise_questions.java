/*
 * Lists the questions in the current sub-index, with a count for each of the stored answers that
 * differ from the expected answer, filtered by the selections held in preg.glbObj. onCreate wires
 * the list clicks and starts AsyncTaskRunnerhospdept. Its background step calls hospitals(), which
 * builds the query, runs it and stores three parallel column lists on glbObj. AfterDoInBackground
 * then turns those lists into adapter rows on the UI thread. Tapping a row records its question id
 * in glbObj.question_cur and offers two screens, each opened in a cleared task.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

public class Conceptwise_questions extends AppCompatActivity {

    /**
     * Shared library instance taken from Login.preg; every query input and result for this screen
     * passes through its glbObj.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    Button fresh, medicine;
    String[] from;
    int[] to;
    SimpleAdapter adapter1;
    ProgressDialog progressDialog;
    ListView conceptwise_questions;
    /**
     * One map per displayed row, appended in AfterDoInBackground; nothing here clears it, so a
     * second load would add rows after the first.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    List data = new ArrayList();
    ArrayList<String> listitem = new ArrayList();

    /**
     * Dialog item labels; their order must match the case numbers in the dialog's onClick switch.
     */
    public CharSequence[] builder_Strings;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library gets this activity as its context before any query is run from it.
        TrueGuideAcademicTeacherLib.setContext(Conceptwise_questions.this);
        setContentView(R.layout.activity_conceptwise_questions);
        conceptwise_questions = (ListView) findViewById(R.id.conceptwise_questions);

        conceptwise_questions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches the list index because rows were added in the same order as
                // question_id_list; tapping the third row reads question_id_list.get(2).
                preg.glbObj.question_cur= preg.glbObj.question_id_list.get(position).toString();
                // Must run before setItems, since it is what fills builder_Strings.
                get_buider_strings_with_study_material_stats();

                AlertDialog.Builder builder = new AlertDialog.Builder(Conceptwise_questions.this);
                builder.setTitle("Click here for");

                builder.setItems(builder_Strings, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // which is the tapped item index: 0 is "View Students", 1 is "Add To
                        // Assesments".
                        switch (which) {

                            case 0:
                                preg.log.dont_disconnect=true;
                                Intent i = new Intent(Conceptwise_questions.this, conceptwise_students.class);
                                // These flags make the new screen the only one in its task, so
                                // Back from there does not return to this list.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                break;

                            case 1:
                                preg.log.dont_disconnect=true;
                                Intent i1 = new Intent(Conceptwise_questions.this, add_assesments.class);
                                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i1);
                                break;

                        }
                    }
                });

                // create alert dialog
                AlertDialog alertDialog = builder.create();

                // show it
                alertDialog.show();
            }

        });
        // Rows become tappable only once onPostExecute has filled the adapter.
        new AsyncTaskRunnerhospdept().execute();
    }

    /**
     * Always sets the same two labels; the selected question does not change them.
     */
    public void get_buider_strings_with_study_material_stats() {

            builder_Strings = new CharSequence[]{"View Students", "Add To Assesments"};

    }
    /**
     * Runs on the background thread. It returns "NODATA" when error_code is 2, "ERROR" for any
     * other nonzero code, and otherwise a success marker after filling the three lists.
     */
    public String hospitals() {
        preg.set_system_date_and_time();
        preg.glbObj.screen=getClass().getName();;
        // Joins the current sub-index with a fixed suffix, so sindex_cur "12" gives "12-'SUBID'".
        preg.glbObj.uid=preg.glbObj.sindex_cur+"-'SUBID'";
        preg.glbObj.tlvStr2="select distinct tonlnexmqtbl.oeqid,qs From trueguide.tsubindextbl,trueguide.tonlnexmqtbl,trueguide.onlineexamanstbl  where onlineexamanstbl.oeqid=tonlnexmqtbl.oeqid and tonlnexmqtbl.subindexid !='-1' and tonlnexmqtbl.subindexid=tsubindextbl.subindexid and tsubindextbl.instid=tonlnexmqtbl.instid and tonlnexmqtbl.instid=onlineexamanstbl.instid and tsubindextbl.subindexid='"+preg.glbObj.sindex_cur+"'and onlineexamanstbl.instid='"+preg.glbObj.instid_cur+"' and onlineexamanstbl.classid='"+preg.glbObj.ClassIds_cur+"' and tonlnexmqtbl.subid='"+preg.glbObj.sel_subid_cur+"' and tonlnexmqtbl.teacherid='"+preg.glbObj.TeacherID_Cur+"' and onlineexamanstbl.secdesc='"+preg.glbObj.SecIds_cur+"' ";
        // Counts the answer rows where rans differs from ans for each question (oeqid, qs),
        // filtered by sub-index, institute, class, subject, teacher and section. The result
        // columns are 1 = oeqid, 2 = qs, 3 = count.
        preg.glbObj.tlvStr2="select  tonlnexmqtbl.oeqid,qs,count(*) From trueguide.tsubindextbl,trueguide.tonlnexmqtbl,trueguide.onlineexamanstbl  where onlineexamanstbl.rans != onlineexamanstbl.ans and onlineexamanstbl.oeqid=tonlnexmqtbl.oeqid and tonlnexmqtbl.subindexid !='-1' and tonlnexmqtbl.subindexid=tsubindextbl.subindexid and tsubindextbl.instid=tonlnexmqtbl.instid and tonlnexmqtbl.instid=onlineexamanstbl.instid and tsubindextbl.subindexid='"+preg.glbObj.sindex_cur+"' and onlineexamanstbl.instid='"+preg.glbObj.instid_cur+"' and onlineexamanstbl.classid='"+preg.glbObj.ClassIds_cur+"' and tonlnexmqtbl.subid='"+preg.glbObj.sel_subid_cur+"' and tonlnexmqtbl.teacherid='"+preg.glbObj.TeacherID_Cur+"' and onlineexamanstbl.secdesc='"+preg.glbObj.SecIds_cur+"'  group by tonlnexmqtbl.oeqid,qs";
        // The outcome is read back from log.error_code just below.
        preg.get_generic_ex("");
        if(TrueGuideAcademicTeacherLib.log.error_code == 2){
            return "NODATA";
        } else if(TrueGuideAcademicTeacherLib.log.error_code !=0){
            return "ERROR";
        }
        // Columns 1–3 become parallel lists, so the same index in each list describes the same
        // question.
        preg.glbObj.question_id_list=preg.get_list("1");
        preg.glbObj.question_list=preg.get_list("2");
        preg.glbObj.question_count=preg.get_list("3");
        // AfterDoInBackground treats any value other than "NODATA" or "ERROR" as success.
        return "Hotel";
    }


    /**
     * onPreExecute shows the progress dialog on the UI thread, doInBackground calls hospitals(),
     * and onPostExecute dismisses the dialog and passes the result to AfterDoInBackground.
     */
    class AsyncTaskRunnerhospdept extends AsyncTask<String, String, String> {


        /**
         * This field hides the activity's progressDialog; only this one is shown and dismissed.
         */
        ProgressDialog progressDialog;


        @Override
        protected String doInBackground(String... params) {


            String responseString = hospitals();


            return responseString;

        }


        @Override
        protected void onPostExecute(String result) {
            // Guards against a dialog that was never created or has already closed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


            AfterDoInBackground(result);

        }

        @Override
        protected void onPreExecute() {

            // A non-empty busyMsg becomes the dialog title; busyMsg must not be null, or isEmpty
            // throws.
            final String STR = (!TrueGuideAcademicTeacherLib.log.busyMsg.isEmpty()) ? TrueGuideAcademicTeacherLib.log.busyMsg : "Please wait while we load from network";

            progressDialog = ProgressDialog.show(Conceptwise_questions.this, STR, "loading.. ");

        }
    }

    public void AfterDoInBackground(String Result) {

        System.out.println(" Result in post exeute-->" + Result);

        if (Result.equalsIgnoreCase("NODATA")) {

            Toast.makeText(preg, "SORRY NO DATA FOUND", Toast.LENGTH_SHORT).show();

            return;

        } else if (Result.equalsIgnoreCase("ERROR")) {
            // Stays 0 when the log is absent. Code 101 shows "No Internet", and any other code is
            // shown as a number, e.g. 5 gives "Error Code=5".
            int code = 0;
            if(preg!=null && TrueGuideAcademicTeacherLib.log != null){
                code=TrueGuideAcademicTeacherLib.log.error_code;
            }
            String errstr="Error Code="+code;
            if (code == 101) {
                errstr = "No Internet ";
            }

            Toast.makeText(Conceptwise_questions.this, errstr, Toast.LENGTH_SHORT).show();

            return;

        }

        // The loop is bounded by question_count, and the other two lists are read at the same i,
        // so they must be at least as long.
        for (int i = 0; i < preg.glbObj.question_count.size(); i++) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("Question Id", "Question Id: " + preg.glbObj.question_id_list.get(i).toString());
            hm.put("Q.", "Q.: " + preg.glbObj.question_list.get(i).toString());
            // Each value carries its own label, e.g. a count of 4 is shown as "Count of Wrong
            // Ans=: 4".
            hm.put("Count of Wrong Ans=", "Count of Wrong Ans=: " + preg.glbObj.question_count.get(i).toString());



            aList.add(hm);

        }

        // Keys in from pair by position with the view ids in to.
        String[] from = {"Question Id", "Q.", "Count of Wrong Ans="};
        int[] to = {R.id.concept_questions_id, R.id.concept_questions, R.id.count_question};


        // The conceptwise_questions row layout must contain the three TextView ids listed in to.
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.conceptwise_questions, from, to);
        conceptwise_questions.setAdapter(adapter);

    }
    @Override
    public void onBackPressed() {

        // super finishes this activity, and then Conceptwise_analyasis opens as the only screen in
        // a fresh task.
        super.onBackPressed();

        Intent i= new Intent(Conceptwise_questions.this,Conceptwise_analyasis.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);


    }

    }
