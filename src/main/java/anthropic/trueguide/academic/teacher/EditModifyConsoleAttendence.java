/*
 * Shows one day's console attendance for a class section or division and lets a teacher switch one
 * student between present and absent. onCreate fills the header and starts AsyncTaskEdit. Its
 * background step calls Edit to build and run the query, and onPostExecute turns the parallel
 * per-student lists in preg.glbObj into list rows. A long-press stores the row index in pos, and
 * the context menu offers the opposite status. A confirmed choice updates the server row, patches
 * console_status_taken and relaunches this activity so the list is rebuilt from fresh data.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class EditModifyConsoleAttendence extends AppCompatActivity
{
/**
 * Shared library object taken from Login. Every query, connection flag and per-student list this
 * screen uses is read from or written to it.
 */
public TrueGuideAcademicTeacherLib preg = Login.preg;

    SimpleAdapter adapter;
    ListView listView;
    /**
     * Row index from the last long-press. The context menu handlers use it to index
     * console_status_taken and to decide which item to offer.
     */
    public int pos;
    TextView class_name,date_name;
    /**
     * Adapter rows, one map per listed student, with keys txt1 (user name) and txt2 (roll number
     * plus status).
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    List data = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The connection flags are lowered before any work starts. They are raised again only
        // while the background fetch is pending.
        preg.setContext(EditModifyConsoleAttendence.this);

        preg.log.dont_disconnect = false;
        preg.log.async_on = false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_modify_console_attendence);


        class_name = (TextView)findViewById(R.id.txt_classname);
        date_name = (TextView)findViewById(R.id.txt_date);


        // The header is filled only for attendance type "1". For other types the two text views
        // keep their layout text.
        if(preg.glbObj.attendence_type.equals("1"))
        {
            class_name.setText(preg.glbObj.SecIds_cur+"/"+" "+preg.glbObj.batch_name);
            date_name.setText(preg.glbObj.date);
        }


        listView=(ListView) findViewById(R.id.consolelist);
        registerForContextMenu(listView);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView,View view,int position,long id)
            {
                // Long-click runs before the context menu opens, so pos and stud_up_stat are set
                // by the time onCreateContextMenu reads them.
                pos =position;

                // remember the student whose attendance the context menu will change
                preg.glbObj.stud_up_stat=preg.glbObj.StudIds1_marks.get(position).toString();


                // Returning false leaves the long-press unconsumed, so the registered context menu
                // still opens.
                return false;
            }
        });


        // The flags stay up until onPostExecute or onDestroy lowers them, covering the whole
        // background fetch.
        preg.log.async_on = true;
        preg.log.dont_disconnect = true;
        preg.log.error_code = 0;
        new AsyncTaskEdit().execute();
    }


    /**
     * Runs Edit off the UI thread behind a progress dialog, then builds the list from the shared
     * lists on the UI thread.
     */
    class AsyncTaskEdit extends AsyncTask<String, String, String>
    {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings)
        {

            android.os.Process.setThreadPriority(9);
            Edit();
            // Error codes 0 and 2 both count as success. Any other code makes onPostExecute show a
            // toast with that code instead of building the list.
            if (preg.log.error_code != 0 && preg.log.error_code != 2)
            {
                return "Error";
            }
            return "Edit";
        }

        @Override
        protected void onPostExecute(String s)
        {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;

            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }


            if ((s.equalsIgnoreCase("Error")))

            {
                Toast.makeText(preg,"Error Code :"+preg.log.error_code,Toast.LENGTH_SHORT).show();
            }
            else
            {

                // Loops over StudIds1_marks and reads console_status_taken, studusrname_lst and
                // rollnolist_marks at the same index i, so those lists must be at least as long. A
                // status other than 1 or 0 produces no row for that student.
                for(int i=0;i<preg.glbObj.StudIds1_marks.size();i++)
                {

                    // Statuses are stored as strings, so parseInt throws NumberFormatException on
                    // a non-numeric entry. For example, "1" gives a PRESENT row and "0" gives an
                    // ABSENT row.
                    int pos11 = Integer.parseInt(preg.glbObj.console_status_taken.get(i).toString());
                    HashMap<String, String> item = new HashMap<String, String>();

                    if(pos11==1)
                    {
                        item.put("txt1",preg.glbObj.studusrname_lst.get(i).toString());
                        item.put("txt2","Roll No:"+preg.glbObj.rollnolist_marks.get(i).toString()+":"+"PRESENT");
                        aList.add(item);
                    }

                    else if(pos11==0)
                    {
                        item.put("txt1",preg.glbObj.studusrname_lst.get(i).toString());
                        item.put("txt2","Roll No:"+preg.glbObj.rollnolist_marks.get(i).toString()+":"+"ABSENT");
                        aList.add(item);

                    }

                }
                final String[] from = {"txt1", "txt2"};

                // The keys in from are mapped in order onto R.id.txt1 and R.id.txt2 of each
                // list_attendance row.
                adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.list_attendance, from, new int[]{R.id.txt1, R.id.txt2});
                listView.setAdapter(adapter);

                EditModifyConsoleAttendence.this.registerForContextMenu(listView);

            }


        }

        @Override
        protected void onPreExecute()
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(EditModifyConsoleAttendence.this, "ProgressDialog", "Please wait .. ");
        }
    }
    /**
     * Schedules SplashScreen to launch ms milliseconds after the current wall-clock time, then
     * ends the process with status 2. The alarm is what brings the app back.
     */
    public void restart1(int ms)
    {
        Intent mStartActivity = new Intent(this,SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId,
                mStartActivity,0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // AlarmManager.RTC does not wake the device, so the relaunch can be delayed while the
        // device sleeps.
        mgr.set(AlarmManager.RTC,System.currentTimeMillis()+ms,mPendingIntent);
        System.exit(2);
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        // Offers exactly one item, the opposite of the current status at pos. Status 1 shows "MARK
        // ABSENT" and status 0 shows "MARK PRESENT". Any other value leaves the menu empty.
        if (v.getId()== R.id.consolelist)
        {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

            String[] menuItems = {"MARK PRESENT", "MARK ABSENT"};
            int selindex;
            int listPosition=Integer.parseInt(preg.glbObj.console_status_taken.get(pos).toString());

            // offer the opposite of the current status
            if (listPosition == 1)
            {
                selindex=1;
                menu.add(Menu.NONE, 0, Menu.NONE, menuItems[selindex]);

            }
            else if (listPosition == 0)
            {
                selindex=0;
                menu.add(Menu.NONE,0,1, menuItems[selindex]);
            }

        }
    }
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {


        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        String[] menuItems = {"MARK PRESENT", "MARK ABSENT"};
        int menuItemIndex=0;
        // The item title is not read. The action is derived again from the stored status at pos:
        // status 0 leads to "MARK PRESENT" and status 1 leads to "MARK ABSENT". Any other value
        // keeps index 0.
        int menuItemIndex2=Integer.parseInt(preg.glbObj.console_status_taken.get(pos).toString());

        if(menuItemIndex2==0)
        {
            menuItemIndex=0;

        }
        else if(menuItemIndex2==1)
        {
            menuItemIndex=1;
        }
        String listItemName = menuItems[menuItemIndex];
        if (listItemName.equals("MARK PRESENT"))
        {
            System.out.println("In mark present");
            AlertDialog.Builder builder = new AlertDialog.Builder(EditModifyConsoleAttendence.this);
            builder.setTitle("Confirm");
            builder.setMessage("Are you sure ?");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    System.out.println("in present yes");
                    // The server update runs first. The local list is then patched whether or not
                    // the update succeeded, and mark_student_present reports failure only through
                    // preg.log.
                    mark_student_present();
                    // Removing and re-inserting at pos replaces the entry in place, so the list
                    // length and order stay the same.
                    preg.glbObj.console_status_taken.remove(pos);
                    preg.glbObj.console_status_taken.add(pos,"1");
                    preg.glbObj.Roll_takeAttendence=preg.glbObj.stud_up_stat;
                    dialog.dismiss();
                    preg.log.error_code=0;
                    // Finishing and restarting this activity reruns onCreate, so the query is sent
                    // again and the list is rebuilt from server data.
                    final Intent intent1 = new Intent(getApplicationContext(), EditModifyConsoleAttendence.class);
                    finish();
                    startActivity(intent1);

                }
            });

            builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }
        else if (listItemName.equals("MARK ABSENT"))
        {
            System.out.println("In mark absent");
            AlertDialog.Builder builder = new AlertDialog.Builder(EditModifyConsoleAttendence.this);
            builder.setTitle("Confirm");
            builder.setMessage("Are you sure ?");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    System.out.println("in absent yes");
                    mark_student_absent();
                    preg.glbObj.console_status_taken.remove(pos);
                    preg.glbObj.console_status_taken.add(pos,"0");
                    preg.glbObj.Roll_takeAttendence=preg.glbObj.stud_up_stat;
                    dialog.dismiss();
                    preg.log.error_code=0;
                    final Intent intent1 = new Intent(getApplicationContext(), EditModifyConsoleAttendence.class);
                    finish();
                    startActivity(intent1);


                }
            });

            builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }

        return true;
    }


    public void set_percentage()
    {
        // Both counts are stored as strings and parsed here, so a non-numeric value throws
        // NumberFormatException.
        Float a=Float.parseFloat(preg.glbObj.console_attended_classes);

        Float b=Float.parseFloat(preg.glbObj.console_total_class);
        // The ratio is scaled by 10000 and truncated. For example, 3 of 4 gives 0.75 × 10000 =
        // 7500. A total of 0 gives Infinity, which the int cast turns into Integer.MAX_VALUE, or
        // NaN when attended is also 0, which becomes 0.
        int c= (int)((a/b)*100*100);
        preg.glbObj.att_perc=c;
        System.out.println("perc========"+c);
    }


    public void mark_student_present()
    {
        String query="";

        // Sets status '1' on the row matching the selected student, the current date, the active
        // batch and c_type. The values are taken from preg.glbObj at call time.
        query="update trueguide.tconsoleattendencetbl set status='1' where studid='"+preg.glbObj.stud_up_stat+"' and attdate='"+preg.glbObj.date+"' and batchid='"+preg.glbObj.active_batchid+"' and ctype='"+preg.glbObj.c_type+"'";
        preg.non_select(query);

        // 101: server not reachable
        if(preg.log.error_code == 101)
        {
            preg.log.toastBox = true;
            preg.log.toastMsg="Unable To Reach A Server, Please Check Internet Connection";
            return;
        }
        else if(preg.log.error_code != 0)
        {

            return;
        }
        // The success toast is shown only when error_code is 0. Code 101 instead queues a message
        // through preg.log, and any other nonzero code returns silently.
        Toast.makeText(getApplicationContext(),"Marked present",Toast.LENGTH_LONG).show();
    }


    public void mark_student_absent()
    {
        String query="";

        // The same row match as mark_student_present, with status set to '0'.
        query="update trueguide.tconsoleattendencetbl set status='0' where studid='"+preg.glbObj.stud_up_stat+"' and attdate='"+preg.glbObj.date+"' and batchid='"+preg.glbObj.active_batchid+"' and ctype='"+preg.glbObj.c_type+"'";
        preg.non_select(query);

        // 101: server not reachable
        if(preg.log.error_code == 101)
        {
            preg.log.toastBox = true;
            preg.log.toastMsg="Unable To Reach A Server, Please Check Internet Connection";
            return;
        }
        else if(preg.log.error_code != 0)
        {

            return;
        }
        Toast.makeText(getApplicationContext(),"Marked absent",Toast.LENGTH_LONG).show();
    }


    @Override
    protected void onPause() {
        // The connection is dropped whenever the screen loses focus. This includes the moment the
        // confirm handlers call finish before relaunching.
        preg.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the attendance query for the current class and date into tlvStr2, then runs it
     * through get_generic_ex under the key "CON_VIEW_ATT". It always returns "Edit", so callers
     * judge success by preg.log.error_code.
     */
    public String Edit()
    {
        // Subtype "0" filters by section (secdesc) and subtype "1" by division (div). Both queries
        // skip roll number 'NA' and sort roll numbers as integers, so "10" comes after "9". Any
        // other subtype leaves tlvStr2 holding its previous text.
        if(preg.glbObj.subtypelst_cur.equals("0"))
            preg.glbObj.tlvStr2="select  tconsoleattendencetbl.conattserail,tconsoleattendencetbl.status,tconsoleattendencetbl.studid,tconsoleattendencetbl.rollno,tusertbl.usrname from trueguide.tconsoleattendencetbl," +
                    "trueguide.tusertbl,trueguide.tstudenttbl where tconsoleattendencetbl.instid='"+
                    preg.glbObj.instid+"' and tconsoleattendencetbl.classid='"+preg.glbObj.ClassIds_cur+
                    "' and tconsoleattendencetbl.secdesc='"+preg.glbObj.SecIds_cur+"' and tconsoleattendencetbl" +
                    ".attdate='"+preg.glbObj.date+"'  and tstudenttbl.usrid=tusertbl.usrid and tconsoleattendencetbl.studid=tstudenttbl.studid and tconsoleattendencetbl.rollno!='NA' order by cast(tconsoleattendencetbl.rollno as integer)";
        if(preg.glbObj.subtypelst_cur.equals("1"))
            preg.glbObj.tlvStr2="select  tconsoleattendencetbl.conattserail,tconsoleattendencetbl.status,tconsoleattendencetbl.studid,tconsoleattendencetbl.rollno,tusertbl.usrname from trueguide.tconsoleattendencetbl," +
                    "trueguide.tusertbl,trueguide.tstudenttbl where tconsoleattendencetbl.instid='"+
                    preg.glbObj.instid+"' and tconsoleattendencetbl.classid='"+preg.glbObj.ClassIds_cur+
                    "' and tconsoleattendencetbl.div='"+preg.glbObj.division_cur+"' and tconsoleattendencetbl" +
                    ".attdate='"+preg.glbObj.date+"'  and tstudenttbl.usrid=tusertbl.usrid and tconsoleattendencetbl.studid=tstudenttbl.studid and tconsoleattendencetbl.rollno!='NA' order by cast(tconsoleattendencetbl.rollno as integer)";

        System.out.println(" preg.glbObj.tlvStr2======"+ preg.glbObj.tlvStr2);
        // The background step reads the per-student lists from preg.glbObj after this call
        // returns.
        preg.get_generic_ex("CON_VIEW_ATT");
        return "Edit";

    }

    @Override
    public void onBackPressed()
    {
        // Back goes to New_Console_Today_TT in a cleared task instead of calling super. The new
        // task replaces this screen.
        Intent i = new Intent(EditModifyConsoleAttendence.this,New_Console_Today_TT.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // The null checks guard against preg or its log being absent when the activity is torn
        // down. The flags are reset and the connection is closed so the next screen starts from a
        // clear state.
        if(preg != null && preg.log != null)
        {
            preg.log.dont_disconnect=false;
            preg.log.async_on=false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }
}
