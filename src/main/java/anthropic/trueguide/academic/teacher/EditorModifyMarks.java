/*
 * Shows the marks already entered for the currently selected exam, one row per student with roll
 * number and marks out of the total, and lets the teacher delete one row. onCreate checks the
 * shared library object and starts AsyncTaskEditmrks, which fetches student ids and then the
 * entered marks into parallel lists on preg.glbObj indexed by row position. A long press records
 * the row position and that row's teacher id; the Delete context item asks for confirmation and
 * runs AsyncTaskDelete only when the logged-in teacher id matches. After a successful delete, the
 * row is dropped from the local lists and the adapter, and the exam count shown in the header
 * drops by one.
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
import android.os.Process;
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
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import evnero.TrueGuideAcademicTeacherLib;

public class EditorModifyMarks extends AppCompatActivity{
    TextView selectedExamView;
    ListView examListView;
    TextView Bannertxt1;
    /**
     * Read from Login.preg when the activity is constructed; onCreate reads it again and restarts
     * the app if it is null.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    DialogInterface confirmDialog;

    String[] markHeaders;
    public ListView listView;
    List examRecords;
    /**
     * One map per list row, keyed "txt1" and "cur1", which the adapter binds to R.id.txt1 and
     * R.id.cur1; row i matches index i of the em_* lists.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    /**
     * Set by the long-click listener before the context menu appears; the delete confirmation
     * reads tid and the delete task reads pos.
     */
    public int pos,tid;
    public String todel;
    SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // With no library object there is no session data to show, so restart1 schedules a
        // relaunch at once and ends the process.
        if ((preg = Login.preg) == null || Login.preg == null) {
            restart1(0);
        }
        TrueGuideAcademicTeacherLib.setContext(this);

        TrueGuideAcademicTeacherLib.log.dont_disconnect = Boolean.valueOf(false);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_editor_modify_marks);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Edit Modify Marks");

        selectedExamView=(TextView)findViewById(R.id.selcls);
        TextView nameOfInstTxt=(TextView)findViewById(R.id.inst);
        nameOfInstTxt.setText(preg.glbObj.teacher_instname_cur);
        TextView nameOfClassTxt=(TextView)findViewById(R.id.cls);
        nameOfClassTxt.setText(preg.glbObj.load_str);
        listView = (ListView)findViewById(R.id.list_edm);

        /*Task started For listview Show*/
        (new AsyncTaskEditmrks()).execute(new String[0]);
        registerForContextMenu(listView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Returning false leaves the long press unconsumed, so Android still opens the context
        // menu registered above, with pos and tid already set for the pressed row.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3)
            {
                pos = position;
                System.out.println("teacherid list" + preg.glbObj.em_teacherid);
                // Throws NumberFormatException if the stored teacher id for the row is not
                // numeric.
                tid = Integer.parseInt(preg.glbObj.em_teacherid.get(position).toString());
                System.out.println("Studed ids list marks entered" + preg.glbObj.em_studid);
                preg.glbObj.StudIds1marks_Cur = (preg.glbObj.em_studid.get(position).toString());
                System.out.println("selected teacherid" + tid);
                System.out.println("Selected student id" + preg.glbObj.StudIds1marks_Cur);
                System.out.println("Selected Roll no:" + preg.glbObj.em_rollno.get(position).toString());
                return false;
            }
        });

    }

    /**
     * Schedules SplashScreen with AlarmManager restartDelay milliseconds from now, then exits the
     * process; with 0 the relaunch is due immediately.
     */
    public void restart1(int restartDelay)
    {
        TrueGuideAcademicTeacherLib.log.dont_disconnect = Boolean.valueOf(true);
        Intent intent = new Intent(EditorModifyMarks.this, SplashScreen.class);
        intent.setFlags(268468224);
        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + restartDelay, restartIntent);
        System.exit(2);
    }

    class AsyncTaskEditmrks extends AsyncTask<String, String, String>{
        ProgressDialog progressDialog;

        AsyncTaskEditmrks(){}

        /**
         * Runs the two requests in order and reports through the shared error_code: 101 gives the
         * connection message, 2 from the first request gives the "not entered yet" message, any
         * other non-zero code is a plain "Error", and "edit" means both succeeded.
         */
        protected String doInBackground(String... params2){
            Process.setThreadPriority(9);
            try {
                // An IOException is only printed; the result is still judged by error_code below.
                preg.get_studmarks_ids_from_server();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(TrueGuideAcademicTeacherLib.log.error_code == 101){
                preg.log.toastBox=true; preg. log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else{
                if(preg.log.error_code==2){
                    preg.log.toastBox=true; preg. log.toastMsg="Marks Not Entered For The Exam yet";
                    return "Error";
                }
                else {
                    if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                        return "Error";
                    }
                    else {
                        // The marks request runs only when the id request left error_code at 0.
                        try {
                            preg.get_entered_marks_teacher();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if(TrueGuideAcademicTeacherLib.log.error_code==101){
                            preg. log.toastBox=true; preg. log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                            return "Error";
                        }
                        else{
                            if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                                return "Error";
                            }
                            else {
                                return "edit";
                            }
                        }
                    }
                }
            }
        }

        protected void onPostExecute(String result)
        {
            if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
                this.progressDialog.dismiss();
            }
            // On "Error" the toast shows the numeric code left by the last request.
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Error Code :" + TrueGuideAcademicTeacherLib.log.error_code, 0).show();
            } else if (result.equalsIgnoreCase("edit")) {
                // Builds the header as exam name plus entered count over total students, e.g. name
                // "Midterm", count 12 and total_studs 40 give "Midterm[12/40]".
                preg.glbObj.examnamemarks_cur = (preg.glbObj.examnamemarks.get(preg.glbObj.exam_list_pos).toString() + "[" + preg.glbObj.exam_count.get(preg.glbObj.exam_list_pos).toString() + "/" + preg.glbObj.total_studs + "]");
                selectedExamView.setText(preg.glbObj.examnamemarks_cur);
                for(int i=0;i<preg.glbObj.em_studid.size();i++){
                    String rollno = "Roll No : "+preg.glbObj.em_rollno.get(i).toString();
                    // E.g. obtained "35" with totalmarks_cur "50" gives "Marks Obtain : 35/50".
                    String obtmarks = "Marks Obtain : "+preg.glbObj.em_obt_marks.get(i).toString()+"/"+preg.glbObj.totalmarks_cur;
                    HashMap<String,String> hm = new HashMap<String,String>();
                    hm.put("txt1", rollno);
                    hm.put("cur1", obtmarks);
                    aList.add(hm);
                }
                String[] from = {"txt1","cur1"};
                int[] to = {R.id.txt1,R.id.cur1};

                // The adapter keeps a reference to aList, so later removals from aList appear
                // after notifyDataSetChanged.
                adapter = new SimpleAdapter(getBaseContext(),aList,R.layout.listitem,from,to);
                listView.setAdapter(adapter);
            }
        }

        protected void onPreExecute()
        {
            this.progressDialog = ProgressDialog.show(EditorModifyMarks.this, "ProgressDialog", "loading.. ");
        }
    }
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == R.id.list_edm){
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            String[] menuItems = {"Delete"};
            // Adds the single entry with item id 0, which onContextItemSelected uses as an index
            // into the same one-element array.
            for (int i = 0; i<1; i++) {
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
        }
    }
    public boolean onContextItemSelected(MenuItem item){
        // info is not used; the row comes from pos, set by the long-click listener.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int menuItemIndex = item.getItemId();
        String[] menuItems = {"Delete"};
        String menuItemName = menuItems[menuItemIndex];
        if ((menuItemName.equals("Delete"))){
            AlertDialog.Builder builder = new AlertDialog.Builder(EditorModifyMarks.this);
            builder.setTitle("Confirm");
            builder.setMessage("Are you sure ?");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface confirmDialog, int which) {
                    // Only the teacher whose id matches tid, the id stored for the long-pressed
                    // row, may delete it; others get a toast and nothing is sent.
                    int user_entering_marks = Integer.parseInt(preg.glbObj.TeacherID_Cur);
                    // Kept on the activity so AsyncTaskDelete can dismiss it after a successful
                    // delete.
                    EditorModifyMarks.this.confirmDialog = confirmDialog;
                    if(user_entering_marks==tid) {
                        new AsyncTaskDelete().execute(new String[0]);
                    }else{
                        Toast.makeText(preg, "For this rollno !! Marks Not entered by u:", 0).show();
                    }
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        return true;
    }

    class AsyncTaskDelete extends AsyncTask<String, String, String>{
        ProgressDialog progressDialog;
        AsyncTaskDelete(){}

        /**
         * Deletes the marks on the server, then, if the exam's local status at exam_list_pos is 3,
         * updates the exam status on the server and stores "2" locally; any other status skips
         * that second request.
         */
        protected String doInBackground(String... params2){
            Process.setThreadPriority(9);
            try {
                preg.remove_exam_marks_teacher();
            } catch (IOException ex) {
                Logger.getLogger(AddMarks.class.getName()).log(Level.SEVERE, null, ex);
            }
            // 101 gives the connection message and any other non-zero code "Delete Failed"; both
            // stop before the status is checked.
            if(preg.log.error_code==101){
                preg.log.toastBox=true; preg. log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }else{
                if(preg.log.error_code!=0){
                    preg.log.toastBox=true; preg. log.toastMsg="Delete Failed";
                    return "Error";
                }else {
                    // estatus is indexed by exam_list_pos, the exam chosen before this screen, not
                    // by the deleted row.
                    int status = Integer.parseInt(preg.glbObj.estatus.get(preg.glbObj.exam_list_pos).toString());
                    if(status==3){
                        try {
                            preg.update_exam_status_marks_entering();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if(preg.log.error_code==101){
                            preg.log.toastBox=true; preg. log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                            return "Error";
                        }else{
                            if(preg.log.error_code!=0){
                                preg.log.toastBox=true; preg. log.toastMsg="Update Failed";
                                return "Error";
                            }else {
                                // Removing and then inserting at the same index replaces the entry
                                // in place, so the other entries keep their positions.
                                preg.glbObj.estatus.remove(preg.glbObj.exam_list_pos);
                                preg.glbObj.estatus.add(preg.glbObj.exam_list_pos, "2");
                            }
                        }
                    }
                    preg.log.toastBox=true; preg. log.toastMsg="Exam Deleted Successfully";
                    return "edit";
                }
            }
        }

        protected void onPostExecute(String result)
        {
            if ((progressDialog != null) && (progressDialog.isShowing())) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Error Code :" + preg.log.error_code, 0).show();
            } else if (result.equalsIgnoreCase("edit")) {
                Toast.makeText(preg, "Marks Deleted Successfully", 0).show();
                // Removes the deleted row at pos from the roll, marks and student-id lists, the
                // same index that aList.remove(pos) uses below.
                preg.glbObj.em_rollno.remove(pos);
                preg.glbObj.em_obt_marks.remove(pos);
                preg.glbObj.em_studid.remove(pos);
                // E.g. a stored count of 12 becomes 11 and is put back at exam_list_pos, so the
                // header reads "Midterm[11/40]".
                int exam_count = Integer.parseInt(preg.glbObj.exam_count.get(preg.glbObj.exam_list_pos).toString());
                exam_count = exam_count - 1;
                preg.glbObj.exam_count.remove(preg.glbObj.exam_list_pos);
                preg.glbObj.exam_count.add(preg.glbObj.exam_list_pos, exam_count);
                preg.glbObj.selected_exam = (preg.glbObj.examnamemarks.get(preg.glbObj.exam_list_pos).toString() + "[" + preg.glbObj.exam_count.get(preg.glbObj.exam_list_pos).toString() + "/" + preg.glbObj.total_studs + "]");
                preg.glbObj.examnamemarks_cur=preg.glbObj.selected_exam;
                selectedExamView.setText(preg.glbObj.examnamemarks_cur);
                // Both dialog buttons leave the dialog open, so it is closed here, only on
                // success.
                confirmDialog.dismiss();
                aList.remove(pos);
                // Redraws the list from aList after the row is removed.
                adapter.notifyDataSetChanged();
            }
        }

        protected void onPreExecute(){
            progressDialog = ProgressDialog.show(EditorModifyMarks.this, "ProgressDialog", "loading.. ");
        }
    }

    @Override
    public void onBackPressed()
    {
        // Opens AddMarks without calling super, so Back does not finish this activity.
        Intent myIntent = new Intent(getApplicationContext(), AddMarks.class);
        startActivity(myIntent);
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs every time the activity leaves the foreground, including when the delete dialog's
        // activity switch or Back starts AddMarks.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
