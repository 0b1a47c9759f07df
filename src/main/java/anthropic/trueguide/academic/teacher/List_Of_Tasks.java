/*
 * Lists the teacher's tasks and opens the date screen for the task that is tapped. onCreate checks
 * that the shared library object from Login exists, restarts the app if it does not, and then
 * starts Async_get_tasks. That task calls get_tasks twice, first with glbObj.ids_only true and
 * then false, and checks error_code after each call, stopping at the first failure. On success,
 * onPostExecute turns the parallel glbObj task lists into one map per row for a SimpleAdapter. The
 * click handler later reads the same lists by row position. Before each navigation away, the
 * shared dont_disconnect flag is set, and onPause always calls disconnect_connection.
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

public class List_Of_Tasks extends AppCompatActivity {

    /**
     * Taken from Login's static field when the activity object is built; onCreate reads it again
     * before use.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ListView listview;

    ProgressDialog progressDialog;
    /**
     * One map per task row, keyed by the labels in from; rows are appended in taskid_lst order, so
     * row i matches index i of the glbObj task lists.
     */
    List<HashMap<String, String>> aList = new ArrayList<>();
    List data = new ArrayList();
    ArrayList<String> listitem = new ArrayList<String>();
    SimpleAdapter adapter;
    String [] from;
    int [] to;
    Button adddescbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restart1 exits the process, so nothing below runs when the library object is missing.
        if(((preg=Login.preg)==null) || Login.preg==null)
        {

            restart1(0);
        }

        // Cleared on entry; it is set to true just before every navigation away from this screen.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        preg.setContext(this);
        setContentView(R.layout.activity_list__of__tasks);
        listview = (ListView) findViewById(R.id.listview);
        registerForContextMenu(listview);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {

                // Row position i is used on three separate glbObj lists, which works only while
                // they keep the order that was used to build aList.
                preg.glbObj.taskid_cur=preg.glbObj.taskid_lst.get(i).toString();
                preg.glbObj.task_ttypeid_cur=preg.glbObj.task_ttypeid_lst.get(i).toString();
                preg.glbObj.task_name_cur=preg.glbObj.task_type_lst.get(i).toString();
                TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                Intent in = new Intent(List_Of_Tasks.this, Task_Dates.class);
                // NEW_TASK with CLEAR_TASK removes this activity and any others in the task, so
                // back on Task_Dates does not return here by itself.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);

            }

        });
        TrueGuideAcademicTeacherLib.log.async_on=true;
        // Reset before the task starts, so a code left over from an earlier request does not stop
        // the first get_tasks pass from counting as success.
        TrueGuideAcademicTeacherLib.log.error_code=0;
        new Async_get_tasks(List_Of_Tasks.this).execute();


    }

    // Schedules a relaunch of the splash screen and exits the process
    public void restart1(int delay)
    {
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        Intent mStartActivity = new Intent(List_Of_Tasks.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) List_Of_Tasks.this.getSystemService(Context.ALARM_SERVICE);
        // With RTC the trigger is wall-clock milliseconds, so a delay of 0 asks for the splash
        // screen at once, and System.exit(2) then ends the current process.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);
        System.exit(2);
    }

    @Override
    protected void onPause()
    {
        System.out.println("Activity paused");

        // Runs on every pause, including the one caused by navigating away after dont_disconnect
        // was set to true.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    @Override
    public void onBackPressed()
    {
        // super.onBackPressed finishes this activity, and prewelcome is then started in a cleared
        // task.
        super.onBackPressed();


        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;

        Intent in = new Intent(List_Of_Tasks.this, prewelcome.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);

    }

    class Async_get_tasks extends AsyncTask<String, String, String>
    {

        private ProgressDialog progressDialog;
        public Async_get_tasks(List_Of_Tasks activity)
        {
            // The dialog cannot be dismissed by the user; only onPostExecute closes it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);

        }
        @Override
        protected String doInBackground(String... params)
        {
            // BACKGROUND plus MORE_FAVORABLE gives a priority one step above plain background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // First get_tasks pass runs with ids_only set; if it fails, the method returns before
            // the second pass is attempted.
            preg.glbObj.ids_only=true;
            try {
                preg.get_tasks();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Same ladder after each pass: 101 and 2 get fixed messages, and any other non-zero
            // code is shown, e.g. 5 gives "Something went wrong:5"; only 0 lets execution go on.
            if(TrueGuideAcademicTeacherLib.log.error_code==101 )
            {

                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="No Internet Connection..."+TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";

            }
            else if(TrueGuideAcademicTeacherLib.log.error_code==2 )
            {
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="No Data Found:";
                return "Error";

            }
            else if(TrueGuideAcademicTeacherLib.log.error_code!=0 )
            {

                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="Something went wrong:"+TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";

            }

            // Second pass with ids_only cleared; it goes through the same error ladder, and only a
            // 0 here yields Success.
            preg.glbObj.ids_only=false;
            try {
                preg.get_tasks();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(TrueGuideAcademicTeacherLib.log.error_code==101 )
            {

                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="No Internet Connection..."+TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";

            }
            else if(TrueGuideAcademicTeacherLib.log.error_code==2 )
            {
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="No Data Found:";
                return "Error";

            }
            else if(TrueGuideAcademicTeacherLib.log.error_code!=0 )
            {

                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="Something went wrong:"+TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";

            }
            else
            {
                return "Success";
            }

        }

        @Override
        protected void onPostExecute(String result)
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            // Cleared before the result is handled, so it is reset on both success and error.
            TrueGuideAcademicTeacherLib.log.async_on=false;
            if(result.equalsIgnoreCase("Error"))
            {
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();

            }

            if(result.equalsIgnoreCase("Success"))
            {

                // The loop is bounded by taskid_lst's size while it reads task_type_lst,
                // task_time_proirity_lst and both date lists at the same index, so all of them
                // must be at least that long.
                for(int i=0;i<preg.glbObj.taskid_lst.size();i++)
                {
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("Task Name", "Task Name:  " + preg.glbObj.task_type_lst.get(i).toString());
                    // A priority of "1" gives "Time Priority:  Time Bounded" and "0" gives "Time
                    // UnBounded"; any other value leaves the Time Priority key out of that row's
                    // map.
                    if(preg.glbObj.task_time_proirity_lst.get(i).toString().equals("1"))
                    {
                        hm.put("Time Priority", "Time Priority:  " + "Time Bounded");
                    }
                    if(preg.glbObj.task_time_proirity_lst.get(i).toString().equals("0"))
                    {
                        hm.put("Time Priority", "Time Priority:  " + "Time UnBounded");
                    }

                    hm.put("From Date", "From Date: " + preg.glbObj.task_fromdate_lst.get(i).toString());
                    hm.put("Till Date", "Till Date: " + preg.glbObj.task_tilldate_lst.get(i).toString());
                    aList.add(hm);
                }
                // from and to pair up by position: "Task Name" goes to txt1, "Time Priority" to
                // txt2, "From Date" to txt3 and "Till Date" to txt4 in tasks_list.
                from = new String[] {"Task Name", "Time Priority","From Date","Till Date"};
                to = new int[] {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4};
                // The adapter is built and attached only on success, so after an error the list
                // view has no adapter.
                adapter = new SimpleAdapter(List_Of_Tasks.this, aList, R.layout.tasks_list, from, to);
                listview.setAdapter(adapter);


            }

        }

        @Override
        protected void onPreExecute()
        {
            String msg="Please wait , fetching Processes...";
            // A non-empty busyMsg in the shared log replaces the default text.
            if(!TrueGuideAcademicTeacherLib.log.busyMsg.isEmpty())
            {
                msg=TrueGuideAcademicTeacherLib.log.busyMsg;
            }

            if (progressDialog != null)
            {
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
        }
    }

}
