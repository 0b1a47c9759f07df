/*
 * Builds a per-concept score table for the current institute, class, subject, teacher and section
 * from online-exam answers, and opens the question list for a tapped concept. In the background,
 * hospitals runs two grouped queries through preg.get_generic_ex and merges them by sub-index name
 * into the TreeMap conceptWise. The first counts answer rows whose rans equals ans; the second
 * counts all answers and also returns the sub-index id. AfterDoInBackground turns each map entry
 * into one row of label texts for a SimpleAdapter. A tap maps the row position back into the map's
 * value order and stores that sub-index id in preg.glbObj.sindex_cur before Conceptwise_questions
 * starts.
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
import java.util.Map;
import java.util.TreeMap;

import evnero.TrueGuideAcademicTeacherLib;

public class Conceptwise_analyasis extends AppCompatActivity{
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * Sorted by concept name in String order, so list rows and click positions both follow this
     * key order.
     */
    Map<String, conceptObj> conceptWise = new TreeMap<>();
    List<HashMap<String, String>> aList = new ArrayList<>();
    List data = new ArrayList();
    ListView conceptwiselist;
    ProgressDialog progressDialog;
    SimpleAdapter adapter1;
    Button performance;
    String[] from;
    ArrayList<String> listitem = new ArrayList<>();
    int[] to;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrueGuideAcademicTeacherLib.setContext(this);
        setContentView(R.layout.activity_conceptwise_analyasis);
        conceptwiselist = (ListView) findViewById(R.id.conceptwise);
        conceptwiselist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the map values into a list on each click; position i picks the i-th entry
                // in key order, the same order in which AfterDoInBackground added rows.
                preg.glbObj.sindex_cur = String.valueOf(new ArrayList<>(conceptWise.values()).get(position).sindx);
                System.out.println("preg.glbObj.sindex="+preg.glbObj.sindx);
                System.out.println("preg.glbObj.sindex_cur="+preg.glbObj.sindex_cur);
                System.out.println("position="+position);
                Intent intent1 = new Intent(Conceptwise_analyasis.this, Conceptwise_questions.class);
                // The clear-task flags drop this screen, leaving the question screen alone in its
                // task.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
            }
        });
        new AsyncTaskRunnerhospdept().execute();
    }

    /**
     * Returns NODATA when the total query has no rows (error code 2) and ERROR on any other
     * non-zero code; otherwise it returns a non-error marker after filling conceptWise. Error code
     * 2 on the first query only means no right answers, so loading goes on.
     */
    public String hospitals() {
        preg.set_system_date_and_time();
        preg.glbObj.instid_cur = preg.glbObj.instid;
        preg.glbObj.screen = getClass().getName();
        // Per-call key; the second call adds a "1_" prefix, so for institute 17 the two requests
        // carry 17-'SUBID' and 1_17-'SUBID'.
        preg.glbObj.uid = preg.glbObj.instid + "-" + "'" + "SUBID" + "'";
        // Counts answer rows where rans equals ans, per sub-index name, only for questions with a
        // sub-index other than -1 under the current selections.
        preg.glbObj.tlvStr2 = " select count(*),subindexname From trueguide.tsubindextbl,trueguide.tonlnexmqtbl,trueguide.onlineexamanstbl  where onlineexamanstbl.oeqid=tonlnexmqtbl.oeqid and tonlnexmqtbl.subindexid !='-1' and tonlnexmqtbl.subindexid=tsubindextbl.subindexid and tsubindextbl.instid=tonlnexmqtbl.instid and tonlnexmqtbl.instid=onlineexamanstbl.instid and onlineexamanstbl.rans=onlineexamanstbl.ans and onlineexamanstbl.instid='" +
                preg.glbObj.instid_cur + "' and onlineexamanstbl.classid='" + preg.glbObj.ClassIds_cur + "' and tonlnexmqtbl.subid='" + preg.glbObj.sel_subid_cur + "'" +
                " and tonlnexmqtbl.teacherid='" + preg.glbObj.TeacherID_Cur + "' and onlineexamanstbl.secdesc='" + preg.glbObj.SecIds_cur + "' group by subindexname";

        preg.get_generic_ex("");

        boolean noRight = false;
        if (preg.log.error_code == 2) {
            noRight = true;
        } else if (preg.log.error_code != 0) {
            return "ERROR";
        } else {
            // Column 1 is the count and column 2 the name, following the select list.
            preg.glbObj.count_right = preg.get_list("1");
            preg.glbObj.subindex_right = preg.get_list("2");


        }


        preg.glbObj.screen = getClass().getName();
        preg.glbObj.uid = ("1") + "_" + preg.glbObj.instid + "-" + "'" + "SUBID" + "'";


        // Same joins without the rans=ans filter, so every attempt is counted; it also returns the
        // sub-index id, grouped by name and id.
        preg.glbObj.tlvStr2 = "select count(*),subindexname,tsubindextbl.subindexid From trueguide.tsubindextbl,trueguide.tonlnexmqtbl,trueguide.onlineexamanstbl  where onlineexamanstbl.oeqid=tonlnexmqtbl.oeqid and tonlnexmqtbl.subindexid !='-1' and tonlnexmqtbl.subindexid=tsubindextbl.subindexid and tsubindextbl.instid=tonlnexmqtbl.instid and tonlnexmqtbl.instid=onlineexamanstbl.instid and onlineexamanstbl.instid='" +
                preg.glbObj.instid_cur + "' and onlineexamanstbl.classid='" + preg.glbObj.ClassIds_cur + "' and tonlnexmqtbl.subid='" + preg.glbObj.sel_subid_cur + "' and tonlnexmqtbl.teacherid='" + preg.glbObj.TeacherID_Cur + "' and onlineexamanstbl.secdesc='" + preg.glbObj.SecIds_cur + "' group by subindexname,tsubindextbl.subindexid";
        preg.get_generic_ex("");

        if (preg.log.error_code == 2) {
            return "NODATA";
        } else if (preg.log.error_code != 0) {
            return "ERROR";
        } else {
            preg.glbObj.count_total = preg.get_list("1");
            preg.glbObj.subindex_total = preg.get_list("2");
            // Column 3 holds the sub-index ids, index-aligned with the names and counts.
            preg.glbObj.sindx = preg.get_list("3");


        }

        // Cleared only after both queries succeed, so an ERROR or NODATA return leaves the map as
        // it was.
        conceptWise.clear();
        conceptObj obj;
        String subindexName;
        int count;

        // With noRight set this loop is skipped, and entries keep whatever right value a new
        // conceptObj starts with.
        for (int i = 0; !noRight && i < preg.glbObj.subindex_right.size(); i++) {
            subindexName = preg.glbObj.subindex_right.get(i).toString();
            count = Integer.parseInt(preg.glbObj.count_right.get(i).toString());
            // Looking up before creating keeps one object per name, so the second loop adds to the
            // entry made here.
            obj = conceptWise.get(subindexName);
            if (obj == null) {
                obj = new conceptObj();
            }
            obj.right = count;
            conceptWise.put(subindexName, obj);
        }
        for (int i = 0; i < preg.glbObj.subindex_total.size(); i++) {

            subindexName = preg.glbObj.subindex_total.get(i).toString();
            count = Integer.parseInt(preg.glbObj.count_total.get(i).toString());
            obj = conceptWise.get(subindexName);
            if (obj == null) {
                obj = new conceptObj();
            }
            obj.tot = count;
            // Integer percentage, truncated: 7 right of 9 gives 700/9 = 77; a count(*) group has
            // at least one row, so tot is not 0 here.
            obj.per = (obj.right * 100 / obj.tot);
            // If two sub-index ids share a name, the later row overwrites tot, per and sindx on
            // that one entry.
            obj.sindx = Integer.parseInt(preg.glbObj.sindx.get(i).toString());
            conceptWise.put(subindexName, obj);
        }


        return "Hotel";

    }

    /**
     * NODATA shows a toast but falls through, so the adapter is still set from the current rows;
     * ERROR returns before the list is touched.
     */
    public void AfterDoInBackground(String result) {

        System.out.println(" Result in post exeute-->" + result);

        if (result.equalsIgnoreCase("NODATA")) {
            Toast.makeText(preg, "SORRY NO DATA FOUND", Toast.LENGTH_SHORT).show();

        } else if (result.equalsIgnoreCase("ERROR")) {
            int error_code = (preg != null && preg.log != null) ? preg.log.error_code : 0;
            // Code 101 is reported as missing internet, any other code by number.
            if (error_code == 101)
                Toast.makeText(this, "No Internet ", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this, "Error Code=" + error_code, Toast.LENGTH_SHORT).show();
            return;
        }

        for (Map.Entry<String, conceptObj> entry : conceptWise.entrySet()) {
            String conceptName = entry.getKey();
            conceptObj obj = entry.getValue();

            HashMap<String, String> item = new HashMap<String, String>();
            item.put("Concept Name", "Concept Name: " + conceptName);
            item.put("Total Q Attempted", "Total Q Attempted: " + obj.tot);
            item.put("Count Of Right Answers", "Count Of Right Answers: " + obj.right);
            // Wrong answers are derived as total minus right, e.g. 9 - 7 = 2; each value carries
            // its own label text, so the row shows it as is.
            item.put("Count Of Wrong Answers", "Count Of Wrong Answers: " + (obj.tot - obj.right));
            item.put("Percentage", "Percentage: " + obj.per + "%");

            aList.add(item);

        }

        // STEP2 : Defining the From and To of the SimpleAdapter
        String[] from = new String[]{"Concept Name", "Total Q Attempted", "Count Of Right Answers", "Count Of Wrong Answers", "Percentage"};
        // from and to pair by index: key i fills view i in row_layout_conceptwise.
        int[] to = new int[]{R.id.conceptname, R.id.attemted, R.id.rightAnswers, R.id.wrongAnswers, R.id.percentage};

        // STEP3 : Create an object of the SimpleAdapter class to map the from and to to the Listview
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.row_layout_conceptwise, from, to);

        conceptwiselist.setAdapter(adapter);


    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and the subject screen is then started in a
        // fresh task.
        super.onBackPressed();

        Intent intent1 = new Intent(this, New_Perf_Subject.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent1);


    }

    class AsyncTaskRunnerhospdept extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // Both queries run off the UI thread; the result string passes unchanged to
            // AfterDoInBackground.
            return hospitals();
        }

        @Override
        protected void onPreExecute() {

            // The title uses the library's busyMsg when it is non-empty, otherwise a default
            // waiting message.
            progressDialog = ProgressDialog.show(Conceptwise_analyasis.this, (!preg.log.busyMsg.isEmpty() ? preg.log.busyMsg : "Please wait while we load from network"),
                    "loading.. ");
        }


        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AfterDoInBackground(result);
        }
    }


}
