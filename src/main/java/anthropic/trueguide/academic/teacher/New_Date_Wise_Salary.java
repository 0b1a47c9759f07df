/*
 * Lists salary dates fetched through the shared library object and, when one is tapped, loads that
 * salary's details and opens the salary slip screen. onCreate starts AsyncTaskSalarydate, which
 * calls get_salary_dates off the UI thread and then fills the ListView from glbObj.sal_date_lst. A
 * tap copies the matching salid_lst entry into glbObj.salid_cur before AsyncTaskSalarydetails runs
 * get_salary_details. Both tasks report failures through preg.log.error_code and toastMsg, and
 * each deliberate move to another screen sets dont_disconnect to true first.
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
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Date_Wise_Salary extends AppCompatActivity {

    /**
     * Copied from Login.preg when the activity is constructed, so Login must have set it already;
     * every network call and shared list on this screen goes through it.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    /**
     * One map per date, each under the key "txt1", backing the adapter; entries are only ever
     * added, never cleared.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    List data = new ArrayList();
    SimpleAdapter adapter;
    ListView listView;

    /**
     * Index of the last tapped row.
     */
    public int pos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared on entry; onBackPressed and a successful details load set it back to true just
        // before they start another screen.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__date__wise__salary);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        listView = (ListView) findViewById(R.id.list);
        registerForContextMenu(listView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //If list element is selected
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                // The row position indexes salid_lst directly, so it must line up with
                // sal_date_lst: tapping the third date (position 2) selects salid_lst.get(2). It
                // is set on the UI thread before the task starts.
                preg.glbObj.salid_cur = preg.glbObj.salid_lst.get(position).toString();
                new AsyncTaskSalarydetails().execute();
            }
        });
        // The list stays empty until this task's onPostExecute adds the rows.
        new AsyncTaskSalarydate().execute();
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the one caused by this screen starting another activity.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent intent = new Intent(New_Date_Wise_Salary.this, New_Salary_Screen.class);
        // Clearing the task means the user cannot return to this screen with back from
        // New_Salary_Screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    class AsyncTaskSalarydetails extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            // before making http calls
            progressDialog = ProgressDialog.show(New_Date_Wise_Salary.this, "ProgressDialog", "loading.. ");
        }
        @Override
        protected String doInBackground(String... urls) {
            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives priority 9, slightly above plain
            // background work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                 // An IOException is only printed; the outcome then depends on whatever error_code
                 // the call left behind.
                 preg.get_salary_details();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Code 0 means success, 2 means no data, 101 means the server could not be reached,
            // and any other nonzero value gets a generic message; the string returned is checked
            // in onPostExecute.
            if(preg.log.error_code == 2 )
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found";
                return "Error";
            }
            else if(preg.log.error_code == 101 )
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server";
                return "Error";
            }
            else if(preg.log.error_code != 0)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something Wrong";
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared on both the success and the error path, after the dialog is gone.
            preg.log.async_on = false;
            if (result.equalsIgnoreCase("Error")) {
                // preg is passed as the Toast's Context, so toastMsg shows whatever message
                // doInBackground set.
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {
                // Set before startActivity, so it is already true when the onPause caused by the
                // switch calls disconnect_connection.
                preg.log.dont_disconnect = true;
                Intent intent = new Intent(New_Date_Wise_Salary.this, Generate_Salary_Slip.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    class AsyncTaskSalarydate extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            // before making http calls
            progressDialog = ProgressDialog.show(New_Date_Wise_Salary.this, "ProgressDialog", "loading.. ");
        }
        @Override
        protected String doInBackground(String... urls) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                // Same error handling as the details task; only the library call differs.
                preg.get_salary_dates();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(preg.log.error_code == 2 )
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found";
                return "Error";
            }
            else if(preg.log.error_code == 101 )
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server";
                return "Error";
            }
            else if(preg.log.error_code != 0)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something Wrong";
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
                // Getting the data to the list
                for(int k=0;k<preg.glbObj.sal_date_lst.size();k++){
                    // Each date becomes one row whose "txt1" value is bound to R.id.txt1 in the
                    // salary_date layout; three dates give three rows, in list order.
                    HashMap<String, String> hm = new HashMap<String,String>();
                    hm.put("txt1", preg.glbObj.sal_date_lst.get(k).toString());
                    aList.add(hm);
                }
                String[] from = { "txt1"};
                int[] to = { R.id.txt1};
                // Filling the data into the list view
                adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.salary_date, from, to);
                listView.setAdapter(adapter);
                // The same ListView was already registered for a context menu in onCreate.
                registerForContextMenu(listView);
            }
        }
    }
}
