/*
 * Shows the concepts bound to the currently selected question and lets the teacher open one.
 * onCreate shows the question text from the shared global object and starts Async_get_index, which
 * queries by question id through the shared library object preg and keeps concept ids and names as
 * two parallel lists. On success those lists fill the ListView with one row per concept. Tapping a
 * row copies that concept's id and name into the global object and opens
 * NewScholarsViewConceptDocs. The shared log flags async_on and dont_disconnect are raised just
 * before the task starts and lowered again in onPostExecute and onDestroy.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;
import evnero.TrueGuideTeacherGlobal;

public class NewScholarQuestionToCocepts extends AppCompatActivity {
    /**
     * Library instance read from the static field on Login when this activity is created; every
     * query and all shared screen state go through it.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ListView listView;
    Button addindexbtn;
    ArrayAdapter<String> adapter; ArrayAdapter<String> adapter1; TextView txt2;
    ArrayList<String> listitem = new ArrayList<String>();
    public CharSequence[] builder_Strings;
    List<HashMap<String,String>> aList = new ArrayList<HashMap<String,String>>();
    int pos ; EditText indexedt; List ls = new ArrayList();
    /**
     * concept_id_lst and concept_name_lst are parallel: entry i of each belongs to row i of the
     * list view. Both are null until a query succeeds.
     */
    public List count_lst = null; public List indxid_lst = null; public List concept_id_lst = null;
    public List concept_name_lst = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared flags and error code are reset and the library is given this activity as its
        // context before any view or network work, so state left by the previous screen does not
        // carry over.
        TrueGuideAcademicTeacherLib.log.async_on=false;
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        TrueGuideAcademicTeacherLib.log.error_code=0;
        TrueGuideAcademicTeacherLib.setContext(this);
        setContentView(R.layout.activity_new_scholar_question_to_cocepts);
        indexedt = (EditText)findViewById(R.id.indexedt);
        txt2 = (TextView)findViewById(R.id.txt2);
        addindexbtn = (Button)findViewById(R.id.addindexbtn);
        // For a question_str of What is force? the label reads Question:"What is force?", with the
        // quotes shown literally.
        txt2.setText("Question:"+"\""+preg.glbObj.question_str+"\"");
        listView = (ListView)findViewById(R.id.listview);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
                // The row position indexes straight into both lists because onPostExecute built
                // the rows in the same order as the lists.
                preg.glbObj.subind_concptid_cur = concept_id_lst.get(pos).toString();
                preg.glbObj.subind_concptname_cur = concept_name_lst.get(pos).toString();
                Intent intent1 = new Intent(NewScholarQuestionToCocepts.this, NewScholarsViewConceptDocs.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so the docs screen replaces
                // this one instead of stacking on it.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
            }
        });
        // Raised only now, right before the task runs; onPostExecute lowers them again when the
        // fetch ends.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        TrueGuideAcademicTeacherLib.log.async_on=true;
        TrueGuideAcademicTeacherLib.log.error_code=0;
        new Async_get_index(this).execute();

    }

    /**
     * Fetches the concepts for the current question off the main thread. It reports the outcome to
     * onPostExecute as the string Success or Error.
     */
    class Async_get_index extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        public Async_get_index(NewScholarQuestionToCocepts activity) {
            progressDialog = new ProgressDialog(activity);
            // The dialog cannot be dismissed by the user, so the list cannot be tapped while the
            // lists are still being replaced.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        protected String doInBackground(String... args) {
            // Positive values lower a thread's priority on Android, so this fetch yields to the UI
            // thread.
            android.os.Process.setThreadPriority(9);

            String _wd = "";
            // Cleared first so that a failed fetch leaves no concepts from an earlier run.
            concept_id_lst = null;
            concept_name_lst = null;

            // Rows come back sorted by the oder column, which fixes both the display order and the
            // positions used on click.
            _wd = "select conceptid,concept from trueguide.tquestiontoconceptbindtbl" +
                             " where oeqid='"+preg.glbObj.qid_str+"'" +
                             " order by oder";

            // The query text is handed over through tlvStr2, and get_generic_ex then runs it; the
            // outcome is read back only through log.error_code.
            preg.glbObj.tlvStr2=_wd;
            preg.get_generic_ex("");
            // Code 101 is treated as a lost connection; the screen and uid globals are blanked on
            // every error path.
            if( TrueGuideAcademicTeacherLib.log.error_code == 101 ) {
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                TrueGuideTeacherGlobal.screen="";
                TrueGuideTeacherGlobal.uid="";
                return "Error";
            }else if ( TrueGuideAcademicTeacherLib.log.error_code == 2 ) {
                TrueGuideAcademicTeacherLib.log.delim="\\.";
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "No Syllabus Found:"+TrueGuideAcademicTeacherLib.log.error_code;
                TrueGuideTeacherGlobal.screen="";
                TrueGuideTeacherGlobal.uid="";
                return "Error";
            }else if ( TrueGuideAcademicTeacherLib.log.error_code != 0 ) {
                TrueGuideTeacherGlobal.screen="";
                TrueGuideTeacherGlobal.uid="";
                return "Error";
            }else {
                System.out.println("preg.glbObj.genMap======" + preg.glbObj.genMap);
                // Only on error code 0 are the lists filled; they stay null on every error path.
                concept_id_lst = preg.get_list("1");
                concept_name_lst = preg.get_list("2");
                return "Success";
            }
        }

        protected void onPreExecute() {
            String msg = "Please wait , fetching data...";
                    // A non-empty busyMsg in the shared log overrides the default wait text.
                    if (!TrueGuideAcademicTeacherLib.log.busyMsg.isEmpty()) {
                        msg = TrueGuideAcademicTeacherLib.log.busyMsg;
                    }
                    if (progressDialog != null) {
                        progressDialog.setMessage(msg);
                        progressDialog.show();
                    }
        }

        protected void onPostExecute(String result) {
            // The flags raised in onCreate are lowered first, whatever the result.
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) { progressDialog.dismiss(); }
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("Success")) {
                    // Cleared before refilling so that running the task again does not duplicate
                    // rows.
                    aList.clear();
                    for (int i = 0; i < concept_id_lst.size(); i++) {
                        HashMap<String, String> hm = new HashMap<String, String>();
                        // Each name gets a CH: prefix and two substitutions, so Newton--apos--s
                        // recrd is shown as CH: Newton's record.
                        hm.put("first", "CH: " + concept_name_lst.get(i).toString()
                                                 .replace("--apos--", "'")
                                                 .replace("recrd", "record"));
                        aList.add(hm);
                    }
                    //Keys used in Hashmap
                    String[] from = {"first"};
                    //Ids of views in the row layout
                    int[] to = {R.id.first};
                    //Instantiating an adapter to store each items
                    //R.layout.row_layout_content_new defines the layout of each item
                    SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.row_layout_content_new, from, to);
                    listView.setAdapter(adapter);
            }
        }
    }
    /**
     * Schedules SplashScreen to launch i milliseconds from now by wall-clock time, then kills the
     * process; restart1(500) relaunches the app about half a second later.
     */
    public void restart1(int i) {
        Intent intent = new Intent(this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(this.ALARM_SERVICE);
        mgr.set(mgr.RTC, System.currentTimeMillis() + i, pendingIntent);
        System.exit(2);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }
    /**
     * Back finishes this screen and reopens NewScholarQuestionView as the only activity in a fresh
     * task.
     */
    public void onBackPressed(){
        super.onBackPressed();
        Intent intent1 = new Intent(NewScholarQuestionToCocepts.this, NewScholarQuestionView.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent1);

    }
    /**
     * If the library and its log exist, the flags are lowered and the shared connection is closed,
     * and the error code is zeroed so the next screen starts from 0.
     */
    protected void onDestroy(){
        super.onDestroy();
        if(preg!=null) {
            if(TrueGuideAcademicTeacherLib.log !=null) {
                TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
                TrueGuideAcademicTeacherLib.log.async_on = false;
                TrueGuideAcademicTeacherLib.log.disconnect_connection();
                TrueGuideAcademicTeacherLib.log.error_code=0;
            }
        }
    }

}
