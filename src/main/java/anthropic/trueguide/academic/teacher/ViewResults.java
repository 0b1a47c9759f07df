/*
 * Lists the students of the selected class section or division with each one's total marks for the
 * selected online exam, and opens question-wise marking for a tapped student. onCreate resets the
 * library flags, fills the header and ads, sets async_on and dont_disconnect, then starts
 * AsyncTaskPreload. Its background step runs preloaddata, which issues two queries through
 * get_generic_ex and keeps their columns in the list fields. onPostExecute joins the two results
 * by student id into the rows of a SimpleAdapter and clears the flags; onDestroy clears them again
 * and disconnects.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;
import evnero.TrueGuideTeacherGlobal;

public class ViewResults extends AppCompatActivity {
    private NativeAdLayout nativeAdLayout;
    ConstraintLayout adlyt;
    private ImageView customAdLayout;
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    ListView listviewind;
    /**
     * These four lists hold the columns of the student query and are parallel by index: entry i of
     * each belongs to the same student. They stay null until preloaddata fills them.
     */
    public List rollno_lst = null;
    public List stud_usrid_lst = null;
    public List stud_id_lst = null;
    public List usrname_lst = null;
    /**
     * Parallel pair from the marks query: a student id and that student's summed marks. They are
     * null when no answers were loaded.
     */
    public List obt_marks_studid_lst = null;
    public List obt_marks_sum_lst = null;
    TextView notito;
    ImageView rep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All three flags are reset before setup, so values left behind by an earlier screen do
        // not affect the ad and view work below.
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_results);
        TextView txnul = (TextView) findViewById(R.id.heading);
        txnul.setText("STUDENT RESULTS-" + preg.glbObj.sel_subname_cur);

        notito = (TextView) findViewById(R.id.notito);
        rep = (ImageView) findViewById(R.id.cncpt);
        listviewind = (ListView) findViewById(R.id.listviewind);
        adlyt = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container1);
        customAdLayout = (ImageView) findViewById(R.id.custm_ad_imgview);

        // The header joins section, exam name, question count and total marks, separated by
        // slashes.
        notito.setText(preg.glbObj.SecIds_cur + "/" + TrueGuideTeacherGlobal.selected_online_exmname + "/" + "TOTAL QUUETIONS:" + TrueGuideTeacherGlobal.tot_questions_str + "/" + "TOTAL EXAM MARKS:" + preg.glbObj.tot_exm_marks_str);
        rep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        listviewind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is set only after a successful load, and its rows follow stud_id_lst
                // order, so position i selects student i in all three parallel lists.
                preg.glbObj.q_wise_add_marks_stud_usrid = stud_usrid_lst.get(position).toString();
                preg.glbObj.q_wise_add_marks_stud_id = stud_id_lst.get(position).toString();
                preg.glbObj.q_wise_add_marks_usrname = usrname_lst.get(position).toString();
                preg.glbObj.add_marks_online_exam = true;
                Intent i = new Intent(ViewResults.this, NewViewOnlineExamQuestions.class);
                // NEW_TASK with CLEAR_TASK discards the current task, so
                // NewViewOnlineExamQuestions becomes its root and back does not return here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }


        });


        New_Welcome_Activity.load_ads(adlyt, nativeAdLayout, ViewResults.this, preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);

        // Both flags are set just before the task starts; onPostExecute clears them when it
        // finishes, and onDestroy clears them as well.
        TrueGuideAcademicTeacherLib.log.async_on = true;
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        TrueGuideAcademicTeacherLib.log.error_code = 0;


        new AsyncTaskPreload().execute();
    }

    /**
     * Runs on the background thread. The student query depends on c_type and subtypelst_cur:
     * subtype "0" filters by section, "1" by division, while c_type "0" selects status '1' rows
     * and c_type "1" selects status '7' rows.
     */
    public String preloaddata() throws IOException {
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        if (preg.glbObj.c_type.equals("0")) {
            if (preg.glbObj.subtypelst_cur.equals("0")) {
                preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='1' and tstudenttbl.usrid=tusertbl.usrid order by usrname ASC";
            }
            if (preg.glbObj.subtypelst_cur.equals("1")) {
                preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and subdiv='" + preg.glbObj.division_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='1' and tstudenttbl.usrid=tusertbl.usrid order by usrname ASC";
            }
        }

        if (preg.glbObj.c_type.equals("1")) {
            if (preg.glbObj.subtypelst_cur.equals("0")) {
                preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='7' and tstudenttbl.usrid=tusertbl.usrid order by usrname ASC";
            }
            if (preg.glbObj.subtypelst_cur.equals("1")) {
                preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and subdiv='" + preg.glbObj.division_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='7' and tstudenttbl.usrid=tusertbl.usrid order by usrname ASC";
            }
        }

        // get_generic_ex runs the query in tlvStr2; its result is read back from genMap under keys
        // "1" to "4", in the order of the selected columns.
        preg.get_generic_ex("");
        // Code 2 means the student query returned nothing, reported as "NODATA"; the marks query
        // is then not run.
        if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
            return "NODATA";
        }
        rollno_lst = preg.glbObj.genMap.get("1");
        stud_usrid_lst = preg.glbObj.genMap.get("2");
        stud_id_lst = preg.glbObj.genMap.get("3");
        usrname_lst = preg.glbObj.genMap.get("4");
        // Sums the marks per student for the selected exam, giving one row per student who has
        // answers.
        preg.glbObj.tlvStr2 = "select studid,sum(marks) from trueguide.onlineexamanstbl where examid='" + TrueGuideTeacherGlobal.selected_online_exmid + "' group by studid";
        preg.get_generic_ex("");
        // Here code 2 only means nobody has answers yet, so it is cleared and the student list is
        // still shown; other nonzero codes end in "Error".
        if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
            TrueGuideAcademicTeacherLib.log.error_code = 0;
        }
        if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
            return "Error";
        }
        obt_marks_studid_lst = preg.glbObj.genMap.get("1");
        obt_marks_sum_lst = preg.glbObj.genMap.get("2");
        return "Success";
    }


    @Override
    public void onBackPressed() {
        // The superclass finishes this activity; html_str is then cleared and NewOnLineExams
        // starts as the root of a fresh task.
        super.onBackPressed();
        preg.glbObj.html_str = "";
        Intent i = new Intent(ViewResults.this, NewOnLineExams.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Clears both flags so the disconnect below runs even while a load was in progress, then
        // resets error_code.
        if ((preg != null) && (TrueGuideAcademicTeacherLib.log != null)) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            TrueGuideAcademicTeacherLib.log.async_on = false;
            //Disconnect irrespective
            TrueGuideAcademicTeacherLib.log.disconnect_connection();
            TrueGuideAcademicTeacherLib.log.error_code = 0;
        }
    }

    /**
     * onPreExecute shows the progress dialog on the UI thread, doInBackground calls preloaddata
     * off it, and onPostExecute builds the list back on the UI thread.
     */
    class AsyncTaskPreload extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives 9,
            // slightly above plain background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            String val;
            try {
                val = preloaddata();
            } catch (IOException e) {
                e.printStackTrace();
                val = "Error";
            }
            return val;
        }

        @Override
        protected void onPostExecute(String result) {
            // The flags are cleared before the result is examined, so they are reset whatever the
            // outcome.
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg, "No Students Found", Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("Success")) {

                // Clearing first keeps rows from an earlier build out of the new list.
                aList.clear();
                for (int i = 0; i < stud_id_lst.size(); i++) {
                    String mark_stat = "Click to ADD MARKS";
                    String stdid_str = stud_id_lst.get(i).toString();
                    int truefalse = 1;
                    int index = -1;
                    if (obt_marks_studid_lst != null) {
                        // The id is found with indexOf, which compares by equals against a String.
                        // If student "12" sits at index 3 of the marks ids, the row shows sum 3;
                        // if it is not found, truefalse stays 1 and the row is marked "(ABSENT)".
                        index = obt_marks_studid_lst.indexOf(stdid_str);
                        if (index > -1) {
                            truefalse = 0;
                            mark_stat = "MARKS OBTAINED:" + obt_marks_sum_lst.get(index).toString() + "\n" + "Click to ADD MARKS";
                        }
                    }
                    HashMap<String, String> hm = new HashMap<String, String>();
                    // Name and roll number come from index i of the parallel lists, so they stay
                    // aligned with stud_id_lst.
                    hm.put("first", "Student Name: " + usrname_lst.get(i).toString() + "\n" + "Roll No:" + rollno_lst.get(i).toString() + "\n" + mark_stat);
                    if (truefalse == 1) {
                        hm.put("zero", "(ABSENT)");
                    } else {
                        hm.put("zero", "");
                    }
                    aList.add(hm);
                }

                // Entry k of from is bound to view k of to in marks_layout_new: "zero" fills
                // R.id.zero and "first" fills R.id.first.
                String[] from = {"zero", "first"};
                int[] to = {R.id.zero, R.id.first};
                SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.marks_layout_new, from, to);
                listviewind.setAdapter(adapter);
            } else if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Something went wrng", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(ViewResults.this, "Please wait", "loading.. ");
        }
    }


}
