/*
 * Lists the teachers found through the leave status records; tapping one stores that teacher as
 * current and opens New_Consent_Dates. onCreate checks the shared Login.preg object, restarting
 * the app if it is missing, then wires the list click and starts AsyncTaskLoadData. The background
 * step fetches teacher and user ids, copies the user ids into usrid_lst and looks up the user
 * names. onPostExecute builds one row per name from username_lst. The item click, onBackPressed
 * and restart1 set preg.log.dont_disconnect before leaving, while onPause calls
 * disconnect_connection on every pause.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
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

public class New_All_Inst_Faculty_Name extends AppCompatActivity {

    /**
     * Copied from Login when the object is built and read again in onCreate.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ListView listView;
    ArrayList<String> listitem = new ArrayList<>();
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    SimpleAdapter adapter;
    public int position;
    List data = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__all__inst__faculty__name);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        preg = Login.preg;
        // Without the shared library object nothing below can run, so restart1 schedules the
        // splash screen and ends the process; no later line runs in that case.
        if(preg == null || Login.preg == null)
        {
            restart1(0);
        }

        // Reset on entry; set back to true just before this screen hands over to another.
        preg.log.dont_disconnect = false;


        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                // The tapped position indexes both the teacher id list and the name list, so rows
                // built from username_lst must be in the same order as task_teacherid_lst.
                preg.glbObj.teacherid_cur = preg.glbObj.task_teacherid_lst.get(i).toString();
                preg.glbObj.faculty_name_cur = preg.glbObj.username_lst.get(i).toString();

                // Set before leaving, as onBackPressed and restart1 also do before their own
                // exits.
                preg.log.dont_disconnect = true;

                Intent j = new Intent(New_All_Inst_Faculty_Name.this, New_Consent_Dates.class);
                j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(j);
            }
        });
        new AsyncTaskLoadData().execute();
    }

    /**
     * Schedules SplashScreen to open i milliseconds from now with an RTC alarm, then ends the
     * process with exit status 2; with i = 0, as onCreate passes, the alarm is due at once. The
     * PendingIntent uses request code 0 and no flags.
     */
    public void restart1(int i) {
        if (preg != null) {
            preg.log.dont_disconnect = true;
        }
        Intent j = new Intent(this, SplashScreen.class);
        j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, j, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + i, restartIntent);
        System.exit(2);
    }

    //---------------- Preg Connection -------------------

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the one caused by this screen starting another activity.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        preg.log.dont_disconnect = true;
        Intent i = new Intent(New_All_Inst_Faculty_Name.this, Teacher_Attendence.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }


    //-------------------List View---------------------------------

     class AsyncTaskLoadData extends AsyncTask<String, String, String> {
        /**
         * Owned by this task: created and shown in onPreExecute, dismissed in onPostExecute.
         */
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(
                    android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE
            );
               // The shared date and time are set before the leave table query.
               preg.set_system_date_and_time();
            try {
                // An IOException is only printed; the outcome is then judged from
                // preg.log.error_code alone.
                preg.get_teacherid_usrid_from_tleavestattbl();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server,Please Check Internet Connection!!";
                return "Error";
            }
            else if (preg.log.error_code == 2) {
                // Code 2 from this query is reported as no teachers in the institution.
                preg.log.toastBox = true;
                preg.log.toastMsg = "No teachers found in this institution...";
                return "Error";
            } else if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something wrong with the db";
                return "Error";
            }

            // usrid_lst is rebuilt from the leave query's user ids as strings before
            // get_username_from_tusertbl is called; ids 7 and 9 become "7" and "9".
            preg.glbObj.usrid_lst = new ArrayList<>();
            for (int i=0; i < preg.glbObj.task_usrid_lst.size();i++)
            {
                preg.glbObj.usrid_lst.add(preg.glbObj.task_usrid_lst.get(i).toString());
            }

            try {
                preg.get_username_from_tusertbl();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // This second lookup has no separate case for code 2; any non-zero code other than 101
            // gets the database message.
            if(preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server,Please Check Internet Connection!!";
                return "Error";
            } else if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something wrong with the db";
                return "Error";
            }


            System.out.println("recived teacher names======" + preg.glbObj.user_name_lst);



            return "Success";

        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {
                 // One row per name in username_lst, stored under the key Subject, which maps to
                 // the listtxt view below.
                 for (int i = 0; i < preg.glbObj.username_lst.size(); i++) {
                    HashMap<String, String> hm = new HashMap<String, String>();
                    hm.put("Subject", preg.glbObj.username_lst.get(i).toString());
                    aList.add(hm);
                }
            } else {
                Toast.makeText(New_All_Inst_Faculty_Name.this, "You Have Not Yet Joined Any Instituion", Toast.LENGTH_SHORT).show();
                return;
            }

            String[] from = {"Subject"};
            int[] to = {R.id.listtxt};

            // getBaseContext supplies the adapter's context; registerForContextMenu then enables
            // long-press menus on the list.
            adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.row_layout_faculty_name_lst, from, to);

            listView.setAdapter(adapter);
            registerForContextMenu(listView);
        }

        @Override
        protected void onPreExecute() {
             progressDialog = ProgressDialog.show(New_All_Inst_Faculty_Name.this, "ProgressDialog", "loading.. ");
        }

    }

    /**
     * Fills the shared buider_Strings with three fixed labels, in the order pending, approved,
     * rejected leaves.
     */
    public void get_buider_strings_with_study_material_stats()
    {
        preg.glbObj.buider_Strings = new CharSequence[]{"View Pending Leaves", "View Approved Leaves", "View Rejected Leaves"};
    }

}
