/*
 * Lists the subjects the teacher has joined in the current section and lets one join be deleted on
 * the server. Each row is built from preg.glbObj.jsubid and join_subname at the same index. A
 * long-press saves the row text in todel and the subject id in preg.glbObj.sel_SubIds, and then
 * the Delete context menu opens. A confirmed delete runs delete() in AsyncTaskDeleteJoin, and on
 * "Success" the row is removed by its text. Back navigation opens JoinInstitute in a cleared task,
 * and restart1 schedules SplashScreen through AlarmManager before ending the process.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;

import evnero.TrueGuideAcademicTeacherLib;

public class EditModifyJoinInst extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ArrayList<String> listitem=new ArrayList<String>();
    ArrayAdapter<String> adapter;
    public int position;
    /**
     * Text of the last long-pressed row; onPostExecute removes the row by this value, not by its
     * position.
     */
    public String todel;
    String subParts[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        TrueGuideAcademicTeacherLib.setContext(this);
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_edit_modify_join_inst);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView inst = (TextView) findViewById(R.id.inst);
        TextView cls = (TextView) findViewById(R.id.cls);


        inst.setText(preg.glbObj.teacher_instname_cur);
        cls.setText(preg.glbObj.load_str);

        final ListView list = (ListView) findViewById(R.id.list23);
        adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,listitem);

        System.out.println("adapter"+adapter);
        list.setAdapter(adapter);


        // The loop runs over jsubid.size() but reads join_subname, so join_subname must be at
        // least as long, with matching entries at each index.
        for(int i = 0; i< preg.glbObj.jsubid.size(); i++){
            // With SecIds_cur "7" and a subject name "Maths", the row reads "7-Maths".
            listitem.add(preg.glbObj.SecIds_cur+"-"+ preg.glbObj.join_subname.get(i).toString());
        }

        registerForContextMenu(list);
        System.out.println("adapter+++++++");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                                            // Returning false lets the long-press go on to open
                                            // the context menu, with sel_SubIds already set from
                                            // the same index in jsubid.
                                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                                System.out.println("in list");
                                                String selection = list.getItemAtPosition(position).toString();
                                                todel = selection;
                                                preg.glbObj.sel_SubIds= preg.glbObj.jsubid.get(position).toString();
                                                return false;
                                            }
                                        }
        );

    }


    /**
     * Sets dont_disconnect to true, then arms a one-shot alarm that starts SplashScreen in a new,
     * cleared task. System.exit(2) then ends the process, so the app comes back only through that
     * alarm.
     */
    public void restart1(int delay){
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent restartIntent = new Intent(this, SplashScreen.class);
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent  intent = PendingIntent.getActivity(getApplicationContext(), 0, restartIntent, 0);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // RTC fires against wall-clock time without waking the device, and delay is in
        // milliseconds: a delay of 500 fires half a second after this call.
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + delay, intent);
        System.exit(2);
    }



    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        if (v.getId()==R.id.list23)
        {
            final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            menu.setHeaderTitle("jjjj");
            String menuItems[] = {"Delete"};
            for (int i = 0; i<menuItems.length; i++) {
                // Each item's id equals its index in menuItems, so onContextItemSelected can look
                // the name up again: id 0 is "Delete".
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }




        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int menuItemIndex = item.getItemId();
        String[] menuItems = {"Delete"};
        String menuitemname= menuItems[menuItemIndex];
        if(menuitemname.equals("Delete")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Confirm");
            builder.setMessage("Are you sure ?");


            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    System.out.println("in yes");
                    // async_on is set before the task starts, and onPostExecute sets it back to
                    // false.
                    preg.log.async_on = true;
                    new AsyncTaskDeleteJoin().execute();
                    dialog.dismiss();

                }
            });

            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            final AlertDialog alert = builder.create();
            alert.show();
        }


        return true;
    }

    class AsyncTaskDeleteJoin extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(EditModifyJoinInst.this, "ProgressDialog","loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            String errmsg = delete();

            return errmsg;
        }

        @Override
        protected void onPostExecute(String success) {

            if (progressDialog != null && progressDialog.isShowing()) { progressDialog.dismiss(); }
            preg.log.async_on = false;
            // The result is compared ignoring case; "Error" shows the code left in error_code, and
            // "Success" removes the row.
            if (success.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Error Code :" + preg.log.error_code, Toast.LENGTH_SHORT).show();
            }
            if (success.equalsIgnoreCase("Success")) {
                // ArrayAdapter.remove drops the first entry equal to todel, so if two rows share
                // the same text, the earlier one is removed.
                adapter.remove(todel);
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Sends delete_the_joins and treats any non-zero error_code, including 101, as "Delete
     * Failed". An IOException is only printed, so the result depends on error_code alone.
     */
    public String delete(){

        try {
            preg.delete_the_joins();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(preg.log.error_code != 0){

            preg.log.toastBox = true;
            preg.log.toastMsg = "Delete Failed";

            return("Error");
        }else{
            preg.log.toastBox = true;
            preg.log.toastMsg = " Deleted Successfully";

        }
         return("Success");
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Each pause calls the library's disconnect_connection, including the pause caused by
        // leaving through onBackPressed.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // dont_disconnect is set to true before leaving this screen. NEW_TASK with CLEAR_TASK
        // clears the current task, so JoinInstitute starts as its only activity and this screen is
        // closed without calling super.onBackPressed.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent i = new Intent(EditModifyJoinInst.this, JoinInstitute.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }
}
