/*
 * Shows the teacher's tasks as a list of date, time and subject rows, and leads either to adding a
 * task or to viewing one. onCreate wires the two click handlers and then starts
 * Async_get_distinct_dates_of_tasks. That task runs the shared library's date query twice in the
 * background and, on success, builds one row per entry of preg.glbObj.task_date_lst. All shared
 * state lives on Login.preg: its glbObj lists feed the rows and the item click, and its log fields
 * carry the error code, the toast text and the dont_disconnect flag raised before each move to
 * another screen.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Task_Dates extends AppCompatActivity {
    /**
     * Read from Login.preg at construction and again in onCreate; a null there leads to a process
     * restart.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    Button adddescbtn;
    ListView listview;
    SimpleAdapter adapter;
    /**
     * Holds one map per list row, keyed Date and Subject. Rows are only appended, once per
     * successful load, so row i lines up with index i of the glbObj task lists.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

    List data=new ArrayList();

    String[] from;
    int[] to;


    ArrayList<String> listitem = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.preg = Login.preg;
        // restart1 ends in System.exit, so nothing after this call runs when preg is null.
        if (this.preg == null) {
            restart1(0);
        }
        // Cleared on entry; every way out of this screen sets it back to true before starting the
        // next activity, and onPause calls disconnect_connection.
        preg.log.dont_disconnect = false;

        setContentView(R.layout.activity_task__dates);

        this.listview=(ListView)findViewById(R.id.listview);
        this.adddescbtn=(Button)findViewById(R.id.adddescbtn);

        registerForContextMenu(this.listview);

        this.adddescbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preg.log.dont_disconnect = true;
                Intent preg3 = new Intent(Task_Dates.this, Task_Description.class);
                // NEW_TASK with CLEAR_TASK makes the started screen the only one in its task,
                // which is why back handling starts List_Of_Tasks explicitly.
                preg3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(preg3);

            }
        });

        this.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The position indexes the glbObj lists directly, relying on the rows having been
                // built in the same order. The three current values reach the next screen only
                // through the shared object.
                preg.glbObj.task_sub_cur=preg.glbObj.task_sub_lst.get(position).toString();
                preg.glbObj.task_desc_cur=preg.glbObj.task_desc_lst.get(position).toString();
                preg.glbObj.taskdesc_id_cur=preg.glbObj.taskdesc_id_lst.get(position).toString();

                preg.log.dont_disconnect = true;
                Intent preg3 = new Intent(Task_Dates.this, View_Task_Subject_Description.class);
                preg3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(preg3);


            }
        });

        // The reset keeps a code left by an earlier call from making this load report an error.
        preg.log.async_on = true;
        preg.log.error_code = 0;
        new Async_get_distinct_dates_of_tasks(Task_Dates.this).execute();

    }



    // Schedules the splash screen to relaunch, then kills the process
    public void restart1(int delay) {
        if (preg != null)
            preg.log.dont_disconnect = true;
        final Intent i = new Intent(Task_Dates.this, SplashScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The alarm fires the splash screen delay milliseconds from now, so restart1(0) relaunches
        // it at once. System.exit(2) then ends this process.
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, i,
                0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delay, intent);
        System.exit(2);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including those caused by this screen's own navigation.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; List_Of_Tasks is then started because the cleared task has
        // no earlier screen to return to.
        super.onBackPressed();
        preg.log.dont_disconnect = true;
        Intent preg3 = new Intent(Task_Dates.this, List_Of_Tasks.class);
        preg3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(preg3);
    }



    class Async_get_distinct_dates_of_tasks extends AsyncTask<String, String, String> {

        /**
         * The dialog is non-cancelable and ignores outside touches, so the screen stays blocked
         * until onPostExecute dismisses it.
         */
        private ProgressDialog progressDialog;

        public Async_get_distinct_dates_of_tasks(Task_Dates activity) {

            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);



        }

        @Override
        protected void onPreExecute() {

            String busymsg = "Please wait , fetching Processes...";
            // A non-empty busyMsg in the shared log replaces the default text.
            if (!preg.log.busyMsg.isEmpty())
                busymsg = preg.log.busyMsg;

            if (progressDialog != null) {
                progressDialog.setMessage(busymsg);
                progressDialog.show();
            }
        }


        @Override
        protected String doInBackground(String... params) {

            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives priority 9, one step ahead of plain
            // background work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // Queried twice: first with ids_only set, then with it cleared
            preg.glbObj.ids_only = true;
            // An IOException is only printed; whether the load goes on is decided by error_code
            // alone.
            try {
                preg.get_distinct_dates_of_tasks();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Code 101 and code 2 get their own messages, and any other nonzero code gets the
            // generic one with the number appended. A failing first pass returns before the second
            // pass runs.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection..." + preg.log.error_code;
                return "Error";
            }
            if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found:";
                return "Error";

            }
            if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something went wrong:" + preg.log.error_code;
                return "Error";

            }


            // The second pass runs with ids_only cleared, and its code is checked the same way
            // before any rows are built.
            preg.glbObj.ids_only = false;
            try {
                preg.get_distinct_dates_of_tasks();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection..." + preg.log.error_code;
                return "Error";
            }
            if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found:";
                return "Error";

            }
            if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something went wrong:" + preg.log.error_code;
                return "Error";

            }


            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            preg.log.async_on = false;


            if (result.equalsIgnoreCase("Error")) {

                // preg serves as the toast Context; the message text was set in doInBackground.
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }

            if (result.equalsIgnoreCase("Success")) {



                // task_time_lst and task_sub_lst are read at the same index, so each must hold at
                // least as many entries as task_date_lst.
                for( int i=0;i<preg.glbObj.task_date_lst.size();i++){
                    HashMap<String, String> hm = new HashMap<String, String>();


                    // A date D and time T become " D (T)"; the subject gets the same leading
                    // space.
                    hm.put("Date", " "+preg.glbObj.task_date_lst.get(i).toString() +" "+"("+preg.glbObj.task_time_lst.get(i).toString()+")");
                    hm.put("Subject", " "+preg.glbObj.task_sub_lst.get(i).toString());

                    aList.add(hm);
                }


// Keys used in Hashmap
                from = new String[]{ "Date","Subject"};

// Ids of views in the task_dates row layout
                to = new int[]{ R.id.txt1,R.id.txt2};

// Instantiating an adapter to store each items
// R.layout.task_dates defines the layout of each item
                adapter = new SimpleAdapter(Task_Dates.this, aList, R.layout.task_dates, from, to);

// Setting the adapter to the listView
                listview.setAdapter(adapter);


            }
        }


    }


}
