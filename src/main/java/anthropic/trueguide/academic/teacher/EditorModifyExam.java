/*
 * Shows the teacher's scheduled exams from parallel lists held in the shared library object
 * preg.glbObj, and deletes one chosen from a context menu after confirmation. A long press records
 * the row position and the exam id. The menu's Delete choice then runs AsyncTaskDelete, which
 * calls delete() on a background thread. On error_code 0 it removes that position from all six
 * lists and restarts the screen. preg.log.async_on is set before each task and cleared in its
 * onPostExecute, and onCreate fetches exams only while it is false. Back press loads unscheduled
 * exams, then opens AddExamTimeTable or OfflineExamination depending on error_code.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import anthropic.trueguide.academic.teacher.NewUI.OfflineExamination;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class EditorModifyExam extends AppCompatActivity {
    private String[] Exams = {"Exam"};

    public int pos;
    public String todel;
    /**
     * Read from Login.preg when the activity object is built, then read again at the start of
     * onCreate.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * One map per exam, keyed by the names in the from array of onCreate; it is filled once per
     * activity instance, and a restart builds a fresh one.
     */
    List<HashMap<String,String>> aList = new ArrayList<>();
    String[] labels;
    ArrayAdapter<String> adapter ;
    TextView txt,txt1;
    ListView examList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg = Login.preg;
        // With no library object, restart1 schedules SplashScreen and ends the process through
        // System.exit, so the code below never runs with a null preg.
        if(Login.preg==null)
        {
            restart1(0);
        }

        TrueGuideAcademicTeacherLib.setContext(EditorModifyExam.this);
        // dont_disconnect is cleared on entry and set to true just before each navigation this
        // class starts, such as a restart or the next screen.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;

        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_editor_modify_exam);

        txt=(TextView)findViewById(R.id.cls);
        txt.setText(preg.glbObj.load_str);

        TextView inst=(TextView)findViewById(R.id.inst);
        inst.setText(preg.glbObj.teacher_instname_cur);

        TextView cls=(TextView)findViewById(R.id.cls);
        cls.setText(preg.glbObj.load_str);

        // Started afresh, the screen loads the scheduled exams; started while a task is still under way,
        // it shows the lists as they are.
        if (!preg.log.async_on) {
            try {
                preg.get_all_exam_edit_modify();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The six emx lists are parallel: index i of each describes the same exam, and emxid's
        // size bounds the loop. For example, two ids give two maps and two rows, each row reading
        // its name, date, times and marks from index 0 or 1.
        for(int i=0; i<preg.glbObj.emxid.size();i++)
        {
            String xname="Exam Name :" + preg.glbObj.emxname.get(i).toString();
            String xdate="Exam Date : " + preg.glbObj.emxdate.get(i).toString();
            String stime="Start Time : " + preg.glbObj.emstime.get(i).toString();
            String etime="End Time : " + preg.glbObj.emetime.get(i).toString();
            String tmks="Total Marks : " + preg.glbObj.emtotmarks.get(i).toString();
            HashMap<String, String> hm=new HashMap<>();
            hm.put("txt",xname);
            hm.put("cur",xdate);
            hm.put("txt1",stime);
            hm.put("cur1",etime);
            hm.put("txt2",tmks);
            aList.add(hm);
        }
        // from[k] fills the view to[k], so the "cur" entry, the date text, appears in R.id.cur.
        String[] from = {"txt","cur","txt1","cur1","txt2"};
        int[] to = {R.id.txt,R.id.cur,R.id.txt1,R.id.cur1,R.id.txt2};

        // Adapter mapping each exam's fields onto R.layout.listitem7
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.listitem7, from, to);
        ListView listView = (ListView) findViewById(R.id.list18);
        listView.setAdapter(adapter);
        //Register context menu for listview
        registerForContextMenu(listView);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Rows were added in list order, so this position is also the index into every emx
                // list; onPostExecute of AsyncTaskDelete later removes at this index.
                pos = position;

                // ListView Clicked item value
                String  itemValue    = (String) listView.getItemAtPosition(position).toString();
                todel=itemValue;

                // Remember the exam id to delete from the context menu
                if(preg.glbObj.emxid.size()>0)
                {
                    // parseInt throws NumberFormatException if the stored id text is not a decimal
                    // integer.
                    preg.glbObj.xid_del = Integer.parseInt(preg.glbObj.emxid.get(position).toString());
                    preg.glbObj.examid_eme_cur = preg.glbObj.emxid.get(position).toString();
                }

                // Returning false leaves the long click unconsumed, so the ListView goes on to
                // open the registered context menu; pos and the ids are therefore set before any
                // menu item is chosen.
                return false;

            }

        });
    }

    /**
     * Schedules SplashScreen through AlarmManager at mDelay milliseconds from now, in a new
     * cleared task, then ends the process with status 2. onCreate passes 0, so the alarm is due at
     * once.
     */
    public void restart1(int mDelay) {
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mDelay, mPendingIntent);
        System.exit(2);
    }


    //Create Context Menu and related stuff
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Menu items get ids 0 to numItems-1, matching indexes of the array that
        // onContextItemSelected reads.
        if (v.getId() == R.id.list18) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;

            String[] menuItems1 = {"Delete"};
            int numItems = 1;

            //Loop and attach menu items to the contextmenu
            for(int i = 0; i<numItems; i++){
                menu.add(Menu.NONE, i, i, menuItems1[i]);
            }
        }
    }
    //End of Context menu creations

    //Item Context Menu
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        int itemId = item.getItemId();
        final String[] menuItemtocheck = {"Delete"};
        // The item id is the index given in onCreateContextMenu, so id 0 resolves to "Delete".
        String menuItemName = menuItemtocheck[itemId];
        if(menuItemName.equals("Delete"))
        {

            final AlertDialog.Builder popDialog1= new AlertDialog.Builder(this);
            popDialog1.setTitle( "Confirm" );
            popDialog1.setMessage("Are you sure ?");

            popDialog1.setPositiveButton("YES",new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog2, int which)
                {
                    // Set on the UI thread before the task starts; onPostExecute clears it after
                    // the result is handled.
                    preg.log.async_on=true;
                    new AsyncTaskDelete().execute();

                    dialog2.dismiss();
                    System.out.println("not in popup");

                }
            });

            popDialog1.setNegativeButton("NO",new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog1, int which)
                {
                    dialog1.dismiss();
                }
            });

            popDialog1.create();
            popDialog1.show();
        }
        // Returns true for any item, marking the selection as handled here.
        return true;
    }
    //End of Item Context Menu

    public String delete()
    {
        try
        {
            preg.delete_scheduled_exam_teacher();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        if(preg.log.error_code==101)
        {
            String confirm="Error";
            preg.log.toastBox = true;
            preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
            return confirm;
        }
        if(preg.log.error_code!=0)
        {
            String confirm="";
            preg.log.toastBox = true;
            preg.log.toastMsg = "Delete Failed";
            return confirm;
        }
        else
        {
            String confirm="Error";
            preg.log.toastBox = true;
            preg.log.toastMsg = "Exam Deleted Successfully";
            return  confirm;
        }


    }

    /**
     * super is not called, so back does not finish the screen by itself; AsyncTaskOnBackpress
     * decides where to go.
     */
    public void onBackPressed()
    {
        preg.log.async_on=true;
        new AsyncTaskOnBackpress().execute();

    }

    class AsyncTaskOnBackpress extends AsyncTask<String, String, Boolean>
    {
        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(String... arg0)
        {
            //THIS runs on a background thread, where the long operations are done
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try
            {
                // The outcome is read later from preg.log.error_code, since the exception is only
                // printed.
                preg.get_all_unscheduled_exams();
            } catch (IOException e)
            {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPreExecute()
        {
            // Shown on the UI thread before doInBackground starts, and dismissed in onPostExecute.
            progressDialog=ProgressDialog.show(EditorModifyExam.this, "ProgressDialog", "loading.. " );
        }

        @Override
        protected void onPostExecute(Boolean rs)
        {
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();

            }
            preg.log.async_on = false;

            // On a non-zero error_code the exam menu (OfflineExamination) is opened on top of this
            // one without finishing it. On 0 this screen finishes and AddExamTimeTable opens in a
            // cleared task.
            if(preg.log.error_code!=0)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Load Exams";
                Toast.makeText(preg,"Error Code :" + preg.log.error_code,Toast.LENGTH_SHORT).show();
                preg.log.dont_disconnect=true;
                startActivity(new Intent(getApplicationContext(), OfflineExamination.class));
            }
            else
            {
                // This screen finishes first, and the clear-task flags below also drop any other
                // activities in the task before AddExamTimeTable opens.
                finish();
                preg.log.dont_disconnect=true;
                Intent mStartActivity = new Intent(EditorModifyExam.this, AddExamTimeTable.class);
                mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mStartActivity);
            }
        }
    }


    class AsyncTaskDelete extends AsyncTask<String, String, Boolean>
    {
        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(String... arg0)
        {
            //THIS runs on a background thread, where the long operations are done
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // delete() runs here off the UI thread; its messages and error_code are read back in
            // onPostExecute.
            delete();

            return false;
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog=ProgressDialog.show(EditorModifyExam.this, "ProgressDialog", "loading.. " );
        }

        @Override
        protected void onPostExecute(Boolean rs)
        {
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();

            }
            preg.log.async_on = false;

            // Shown for every outcome, including 0 after a successful delete.
            Toast.makeText(preg,"Error Code :" + preg.log.error_code,Toast.LENGTH_SHORT).show();

            if(preg.log.error_code==0)
            {
                // The same index is removed from all six parallel lists so they stay aligned. For
                // example, deleting row 1 of 3 leaves 2 entries, and the old row 2 becomes index
                // 1.
                preg.glbObj.emxname.remove(pos);
                preg.glbObj.emxdate.remove(pos);
                preg.glbObj.emstime.remove(pos);
                preg.glbObj.emetime.remove(pos);
                preg.glbObj.emtotmarks.remove(pos);
                preg.glbObj.emxid.remove(pos);

                preg.log.dont_disconnect=true;
                // This screen is restarted so the list is rebuilt.
                Intent mStartActivity = new Intent(getApplicationContext(), EditorModifyExam.class);
                finish();
                startActivity(mStartActivity);
            }
        }
    }

    @Override
    protected void onPause()
    {
        System.out.println("Activity paused");
        // Runs on every pause, including when this screen hands over to another activity.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

}
