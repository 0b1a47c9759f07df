/*
 * Lists the subjects joined for the selected consent, each with its class, and records the chosen
 * subject against the consent before returning to New_Consent_Time_Table. AsyncTaskteacher fills
 * the list by running three library queries in sequence, each depending on data the previous one
 * stored in preg.glbObj. A tap stores the subject name and id at that index in glbObj, then runs
 * AsyncTaskupdatedetails, which calls update_consent_teacher_details_tconsenttbl. Only a
 * successful update moves on to the time-table screen, with NEW_TASK and CLEAR_TASK.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Consent_Joined_Subjects extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    SimpleAdapter adapter;
    public int pos;
    List<HashMap<String, String>> aList = new ArrayList<>();
    List data = new ArrayList();
    ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared on entry; both exits to New_Consent_Time_Table set it to true first.
        preg.log.dont_disconnect = false;
        preg.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__consent__joined__subjects);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        listView = (ListView) findViewById(R.id.join_sub);
        registerForContextMenu(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                // cons_subname and subid_lst are read at the same position, so they must be
                // parallel. Rows are built from cons_subname in order, which makes the list
                // position a valid index into it.
                preg.glbObj.con_subnmae_cur = preg.glbObj.cons_subname.get (position).toString();
                preg.glbObj.con_subjid_cur = preg.glbObj.subid_lst.get(position).toString();
                // The update reads the selection stored just above from glbObj, so these two
                // assignments must precede execute.
                new AsyncTaskupdatedetails().execute();
            }
        });
        new AsyncTaskteacher().execute();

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
    /**
     * Back returns to New_Consent_Time_Table by rebuilding the task, without running the update.
     */
    @Override
    public void onBackPressed() {
        preg.log.dont_disconnect = true;
        Intent in = new Intent(New_Consent_Joined_Subjects.this, New_Consent_Time_Table.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
    }

    class AsyncTaskupdatedetails extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            // Priority 10 plus -1 gives 9, a little more favourable than plain background work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                preg.update_consent_teacher_details_tconsenttbl();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Error code 2 from the update is reported with the same no-teachers message the list
            // query uses.
            if(preg.log.error_code==2){
                preg.log.toastBox = true;
                preg.log.toastMsg = "No teachers found in this institution...";
                return "Error";
            }
           else if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something wrong with the db";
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
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {
                // Set just before startActivity, so the flag stays false if the update fails and
                // the user remains here.
                preg.log.dont_disconnect = true;
                Intent in = new Intent(New_Consent_Joined_Subjects.this, New_Consent_Time_Table.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Consent_Joined_Subjects.this, "ProgressDialog", "loading.. ");
        }
    }
    class AsyncTaskteacher extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                // The first of three dependent lookups. The name and class lookups below only run
                // after this one leaves error_code at 0.
                preg.get_joined_subjects();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Code 2 is distinguished only for this first query; any non-zero code from the later
            // lookups counts as a database error.
            if(preg.log.error_code==2){
                preg.log.toastBox = true;
                preg.log.toastMsg = "No teachers found in this institution...";
                return "Error";
            }
            else if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something wrong with the db";
                return "Error";
            }
            try{
                // An IOException here is only printed; success or failure is judged from
                // error_code alone.
                preg.get_joinedsubject_name_from_subid();
            }catch (IOException e){
                e.printStackTrace();
            }
            if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something wrong with the db";
                return "Error";
            }
            try{
                // The last lookup. It must finish before any row is built, since each row reads
                // consen_secid_lst.
                preg.get_classname_from_classid();
            }catch (IOException e){
                e.printStackTrace();
            }
            if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something wrong with the db";
                return "Error";
            }
            return "Success";
        }
        @Override
        protected void onPostExecute(String result){
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            preg.log.async_on = false;
            if (result.equalsIgnoreCase("Error"))
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            else if (result.equalsIgnoreCase("Success")) {
                // An empty result sets toastBox and toastMsg but shows nothing and leaves the list
                // without an adapter.
                if (preg.glbObj.cons_subname == null||preg.glbObj.cons_subname.isEmpty())
                {
                    preg.log.toastBox=true;
                    preg.log.toastMsg="No Data Found";
                }
                else {
                    // Indexes consen_secid_lst with the same i as cons_subname, so it must hold at
                    // least as many entries or get throws. For example, two subjects produce rows
                    // "Subjects:<name0>" with "Class:<entry0>" and "Subjects:<name1>" with
                    // "Class:<entry1>".
                    for (int i = 0; i < preg.glbObj.cons_subname.size(); i++) {
                        HashMap hlt = new HashMap();
                        hlt.put ("txt1", "Subjects:"+preg.glbObj.cons_subname.get (i).toString());
                        hlt.put ("txt2", "Class:"+preg.glbObj.consen_secid_lst.get (i).toString());
                        aList.add(hlt);
                    }
                    String[] from = {"txt1","txt2"};
                    int[] to = {R.id.txt1,R.id.txt2};
                    // Uses the two-line list_attendance layout, mapping txt1 and txt2 to the views
                    // of the same name.
                    adapter = new SimpleAdapter (getBaseContext(), aList, R.layout.list_attendance, from, to);
                    listView.setAdapter(adapter);
                    registerForContextMenu(listView);
                }
            }
        }
        @Override
        protected void onPreExecute() {
            // Each task shows and dismisses its own dialog, so a tap while the list is still
            // loading can show a second dialog.
            progressDialog = ProgressDialog.show(New_Consent_Joined_Subjects.this, "ProgressDialog", "loading.. ");
        }
    }

}
