/*
 * Shows the indices recorded for the teacher's current class, section, subject and batch, and
 * opens the index-and-subindex screen for the one that is tapped. onCreate checks that the shared
 * library object from Login exists, and restarts the app through restart1 if it does not. It then
 * wires up the list and starts Async_get_index. That task builds a query from the glbObj
 * selections in the background and stores the id and name lists back into glbObj, and
 * onPostExecute fills the list from the names. The click handler later reads those same glbObj
 * lists by position. The log flags async_on, error_code and dont_disconnect are static and shared
 * with the library.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class List_Of_Indices extends AppCompatActivity {


    /**
     * Taken from Login's static field when the activity object is built; onCreate reads it again
     * so that a value set after construction is used.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ListView listView;
    ArrayAdapter<String> adapter;
    ArrayAdapter<String> adapter1;

    /**
     * Backing list for adapter, filled from index_name_lst in onPostExecute, so row i lines up
     * with index i of the glbObj id and name lists.
     */
    ArrayList<String> listitem = new ArrayList<String>();
    List ls=new ArrayList();
    public CharSequence[] builder_Strings;

    ProgressDialog progressDialog;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // restart1 ends in System.exit, so when the library object is missing the process stops
        // here and setContext below is never reached with null.
        Boolean exists=((preg=Login.preg)==null)?false:true;
        if(!exists || Login.preg==null)
        {

            restart1(0);
        }
        preg.setContext(this);
        // Cleared on entry; every path that leaves for another screen sets it back to true just
        // before starting that screen.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;


        setContentView(R.layout.activity_list__of__indices);

        listView = (ListView) findViewById(R.id.listview);
        adapter=new ArrayAdapter<String>(this,R.layout.single_line_listview,R.id.list_item,listitem);

        registerForContextMenu(listView);



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id)
            {
                // Position i is used on both the id list and the name list, so the two must keep
                // the same length and order as the rows shown.
                preg.glbObj.index_id_cur=preg.glbObj.index_id_lst.get(i).toString();
                preg.glbObj.main_index=preg.glbObj.index_name_lst.get(i).toString();

                TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                Intent in = new Intent(List_Of_Indices.this, List_Of_Index_and_SubIndex.class);
                // NEW_TASK with CLEAR_TASK removes this activity and any others in the task, so
                // pressing back on the next screen does not return here by itself.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);

            }

        });


        TrueGuideAcademicTeacherLib.log.async_on=true;
        // Reset before the task starts, so a code left over from an earlier request does not make
        // doInBackground report a failure.
        TrueGuideAcademicTeacherLib.log.error_code=0;
        new Async_get_index(List_Of_Indices.this).execute();


    }

    // Schedules a relaunch of the splash screen and exits the process
    public void restart1(int delay)
    {
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        Intent mStartActivity = new Intent(List_Of_Indices.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) List_Of_Indices.this.getSystemService(Context.ALARM_SERVICE);
        // With RTC the trigger is wall-clock milliseconds, so a delay of 0 asks for the splash
        // screen right away, and System.exit(2) then ends the current process.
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
        super.onBackPressed();


        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;

        Intent in = new Intent(List_Of_Indices.this, New_Syllabus_Bind_New_Screen.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);

    }



    class Async_get_index extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;
        public Async_get_index(List_Of_Indices activity)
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



            // Every filter value (institution, class, section, teacher, active batch, subject)
            // comes from the selections held in glbObj.
            preg.glbObj.tlvStr2="select indexid,indexname from trueguide.tindextbl where instid='"+preg.glbObj.instid+"' and classid='"+preg.glbObj.ClassIds_cur+"'";
            preg.glbObj.tlvStr2=preg.glbObj.tlvStr2+" and secdesc='"+preg.glbObj.SecIds_cur+"' and teacherid='"+preg.glbObj.Tuid+"' and batchid='"+preg.glbObj.active_batchid+"' and subid='"+preg.glbObj.SubIds_cur+"'";


            // Results are then read from genMap under keys "1" and "2", in the same order as
            // indexid and indexname in the select list.
            preg.get_generic_ex("");
            preg.glbObj.index_id_lst=preg.glbObj.genMap.get("1");
            preg.glbObj.index_name_lst=preg.glbObj.genMap.get("2");



            // Checked in order: 101 and 2 get fixed messages, and any other non-zero code is shown
            // as is, e.g. 7 gives "Unable To Fetch Indices, Error Code: 7"; only 0 is success.
            if(TrueGuideAcademicTeacherLib.log.error_code==101 )
            {
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if(TrueGuideAcademicTeacherLib.log.error_code==2 )
            {
                TrueGuideAcademicTeacherLib.log.delim="\\.";
                TrueGuideAcademicTeacherLib.log.toastMsg="No Indices Found";
                return "Error";
            }
            else if(TrueGuideAcademicTeacherLib.log.error_code!=0 )
            {
                TrueGuideAcademicTeacherLib.log.toastMsg="Unable To Fetch Indices, Error Code: "+TrueGuideAcademicTeacherLib.log.error_code;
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

                // The loop is bounded by the id list's size while it reads names, so both lists
                // must be the same length; an empty result adds no rows.
                for(int i=0;i<preg.glbObj.index_id_lst.size();i++)
                {
                    listitem.add(preg.glbObj.index_name_lst.get(i).toString());
                }

                // The adapter is attached only on success, so after an error the list view has no
                // adapter.
                listView.setAdapter(adapter);


            }

        }

        @Override
        protected void onPreExecute()
        {
            String msg="Please wait , fetching data...";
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
