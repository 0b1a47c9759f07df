/*
 * Lists consent dates fetched through the shared TrueGuideAcademicTeacherLib and opens
 * New_Consent_Time_Table for the date the user taps. onCreate wires the click handler and starts
 * AsyncTaskdate. That task calls get_all_consent_date off the UI thread and then, on the UI
 * thread, turns each entry of preg.glbObj.consent_dates into one SimpleAdapter row. A tap copies
 * the date and leave id at that index into glbObj's current-selection fields. The Intent carries
 * no extras, so the selection travels only through glbObj.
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

public class New_Consent_Dates extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    SimpleAdapter adapter;
    public int pos;
    /**
     * Row maps fed to the SimpleAdapter. Rows are appended in consent_dates order, so a list
     * position equals the index into consent_dates.
     */
    List<HashMap<String, String>> aList = new ArrayList<>();
    List data = new ArrayList();
    ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared on entry; it is set back to true only just before this screen starts another
        // activity.
        preg.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__consent__dates);
        preg.setContext(this);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        listView = (ListView) findViewById(R.id.list_date);
        registerForContextMenu(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                // Reads the same position from consent_dates and consent_leavid_lst, so both lists
                // must be parallel and equally long. Otherwise the leave id belongs to another
                // date or get throws IndexOutOfBoundsException.
                preg.glbObj.consent_date_cur = preg.glbObj.consent_dates.get (position).toString();
                preg.glbObj.levid_cur = preg.glbObj.consent_leavid_lst.get(position).toString();
                preg.log.dont_disconnect = true;
                Intent intent1= new Intent(New_Consent_Dates.this,New_Consent_Time_Table.class);
                // Clearing the task removes this screen, so Back on the next screen cannot return
                // here through the stack.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
            }
        });
        new AsyncTaskdate().execute();
    }
    @Override
    protected void onPause()
    {
        System.out.println("Activity paused");
        preg.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();

            }
   /**
    * Back does not finish this activity normally. It rebuilds the task starting at
    * New_All_Inst_Faculty_Name.
    */
   @Override
   public void onBackPressed() {
       preg.log.dont_disconnect = true;
       Intent in = new Intent(New_Consent_Dates.this, New_All_Inst_Faculty_Name.class);
       in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
       startActivity(in);
   }
    class AsyncTaskdate extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives a thread priority of 9, slightly
            // ahead of a plain background thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                // An IOException is only printed. The outcome is decided afterwards solely from
                // log.error_code, which the library sets.
                preg.get_all_consent_date();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Error code 2 means the query returned no dates; any other non-zero code is reported
            // as a database problem.
            if(preg.log.error_code==2){
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Consents Dates Found.....";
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
        protected void onPostExecute(String result){
            // Runs on the UI thread, so it is safe to touch the dialog and the ListView here.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            preg.log.async_on = false;
            if (result.equalsIgnoreCase("Error"))
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            else if (result.equalsIgnoreCase("Success")) {
                // An empty or null result only records the message in toastBox and toastMsg;
                // nothing in this method shows it, and the list stays without an adapter.
                if (preg.glbObj.consent_dates == null || preg.glbObj.consent_dates.isEmpty()){
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "No Data Found";
                }
                else {
                    // aList is a field, so rows accumulate. The task is started once per onCreate,
                    // which keeps each date to a single row.
                    for (int i = 0; i < preg.glbObj.consent_dates.size(); i++) {
                        HashMap <String,String> hlt = new HashMap<>();
                        hlt.put ("txt1", preg.glbObj.consent_dates.get (i).toString());
                        aList.add(hlt);
                    }
                    String[] from = {"txt1"};
                    int[] to = {R.id.txt1};
                    adapter = new SimpleAdapter (getBaseContext(), aList, R.layout.teacher_name_list, from, to);
                    listView.setAdapter(adapter);
                    registerForContextMenu(listView);
                }
            }
        }
        @Override
        protected void onPreExecute() {
            // The dialog is modal and stays up until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(New_Consent_Dates.this, "ProgressDialog", "loading.. ");
        }
    }

}
