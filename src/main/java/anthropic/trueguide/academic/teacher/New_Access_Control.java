/*
 * Lists the students of the current institute, class, batch and section, and lets the teacher set
 * each student's status to active or inactive or open the detail-editing screens. On create,
 * Asyncappoint runs a select over the student and user tables and copies each column into parallel
 * lists on preg.glbObj. It then binds those lists to the ListView through a SimpleAdapter. Tapping
 * a row copies that row's ids into preg.glbObj and the static fields, then shows a four-item
 * dialog. The enable and disable tasks run an update and, on success, rerun Asyncappoint so the
 * list shows the new status; each task sets the preg.log flags before it starts and clears them in
 * onPostExecute.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import anthropic.trueguide.academic.teacher.NewUI.StudentDetailsUpdate;
import anthropic.trueguide.academic.teacher.NewUI.StudentDetailsViewAndUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Access_Control extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    /**
     * Taken from the static field on Login, so the ids, query text and error codes set here live
     * on an object other screens also read.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    String [] from;
    int [] to;
    ListView liststudents;

    SimpleAdapter adapter1;

    /**
     * Copies of the tapped row's student id, user name and user id, assigned together with the
     * matching preg.glbObj fields.
     */
    public static String stud_id,usrname,uid_s;
    /**
     * Rows backing the adapter: each map pairs a column label with its display string. The list is
     * cleared and refilled on every successful load, and the same instance stays bound to the
     * ListView.
     */
    List<HashMap<String, String>>  aList= new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //===============Log============================
        preg.log.dont_disconnect=false;
        preg.log.async_on=false;
        preg.log.error_code=0;
        preg.setContext(New_Access_Control.this);

        //===============Activity View===================
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__access__control);

        liststudents =(ListView)findViewById(R.id.lst1);
        // pos is used directly as an index into the parallel lists because adapter rows are built
        // in the same order, index i of usrid_lst becoming row i.
        liststudents.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, final int pos, long id) {

                preg.glbObj.userid = uid_s = preg.glbObj.usrid_lst.get(pos).toString();
                preg.glbObj.student_id = stud_id = preg.glbObj.studid_lst.get(pos).toString();
                preg.glbObj.user_name = usrname = preg.glbObj.usrname_lst.get(pos).toString();
                preg.glbObj.roll_no = preg.glbObj.roll_no_lst.get(pos).toString();

                // builder_Strings is refilled before the dialog reads it; its order must match the
                // switch cases below (0 Enable, 1 Disable, 2 Update Student Details, 3 Update
                // Basic Details).
                get_buider_strings_with_study_material_stats();

                AlertDialog.Builder builder = new AlertDialog.Builder(New_Access_Control.this);
                builder.setTitle("Click here for");
                builder.setItems(builder_Strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which){
                            case 0:
                                //Asyncenable
                                preg.log.dont_disconnect = true;
                                preg.log.async_on = true;
                                preg.log.error_code = 0;
                                new Asyncenable().execute();

                                break;
                            case 1:
                                //Asyncdisable
                                preg.log.dont_disconnect = true;
                                preg.log.async_on = true;
                                preg.log.error_code = 0;
                                new Asyncdisable().execute();

                                break;
                            case 2:
                                //StudentDetailsUpdate
                                Intent i= new Intent(New_Access_Control.this,StudentDetailsUpdate.class);
                                // NEW_TASK with CLEAR_TASK removes the current task, this activity
                                // included; the target screen works from the ids just stored on
                                // preg.glbObj.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);

                                break;
                            case 3:
                                //New_Student_Basic_details_update
                                Intent i1= new Intent(New_Access_Control.this,New_Student_Basic_details_update.class);
                                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i1);

                                break;
                        }
                    }
                });
                builder.create().show();
            }
        });

        //AsyncAppointment
        preg.log.dont_disconnect = true;
        preg.log.async_on = true;
        preg.log.error_code = 0;
        new Asyncappoint().execute();
    }


    class Asyncappoint extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... args) {

            // Sets the worker thread's priority before the network call.
            android.os.Process.setThreadPriority(9);

            // The filter uses the currently selected instid, ClassIds_cur, active_batchid and
            // SecIds_cur, and the order by usrname makes the list alphabetical. The column order
            // here fixes the indexes passed to get_list below.
            preg.glbObj.tlvStr2 = "select usrname, tusertbl.usrid, tstudenttbl.status, mobno, " +
                    "password, studid, rollno, contactno from trueguide.tstudenttbl, trueguide.tusertbl" +
                    " where tstudenttbl.usrid = tusertbl.usrid and tstudenttbl.instid='"+preg.glbObj.instid+
                    "' and classid='"+preg.glbObj.ClassIds_cur+
                    "' and  batchid='"+preg.glbObj.active_batchid+
                    "' and secdesc='"+preg.glbObj.SecIds_cur+
                    "' order by usrname";

            // Runs the query stored in tlvStr2; the outcome is read back only through
            // preg.log.error_code.
            preg.get_generic_ex("");

            // 101 and 2 get their own messages and any other nonzero code a generic one.
            // onPostExecute shows its own toast built from error_code, not toastMsg.
            if(preg.log.error_code == 101){
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server, Please Check Internet Connection!!";
                return "Error";
            }else if(preg.log.error_code == 2){
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found";
                return "Error";
            }else if(preg.log.error_code != 0){
                preg.log.toastBox = true;
                preg.log.toastMsg = "Error Code: "+ preg.log.error_code;
                return "Error";
            }
            // Index "1" is usrname, "2" tusertbl.usrid, "3" status, "4" mobno, "5" password, "6"
            // studid and "7" rollno. The eighth column, contactno, is not read.
            preg.glbObj.usrname_lst = preg.get_list("1");
            preg.glbObj.usrid_lst = preg.get_list("2");
            preg.glbObj.status_lst = preg.get_list("3");
            preg.glbObj.mobno_lst = preg.get_list("4");
            preg.glbObj.password_lst = preg.get_list("5");
            preg.glbObj.studid_lst = preg.get_list("6");
            preg.glbObj.roll_no_lst = preg.get_list("7");


            return "Success";
        }

        @Override
        protected void onPostExecute(String st) {

            preg.log.async_on=false;
            preg.log.dont_disconnect = false;

            // The dialog is created in onPreExecute, so the null check covers a task whose
            // pre-step never ran.
            if((progressDialog!=null)&&(progressDialog.isShowing())){
                progressDialog.dismiss();
            }

            // On error the adapter is left as it was, so any earlier list stays visible.
            if( st.equalsIgnoreCase("Error"))
            {
                Toast.makeText(preg, "Error Code: "+ preg.log.error_code,
                        Toast.LENGTH_SHORT).show();
            }
            if( st.equalsIgnoreCase("Success"))
            {
                aList.clear();
                for(int i=0;i<preg.glbObj.usrid_lst.size();i++)
                {
                    HashMap<String, String> hm = new HashMap<String, String>();
                    hm.put("Student Name","Student Name: "+preg.glbObj.usrname_lst.get(i).toString());
                    // Only the string "0" shows INACTIVE; any other value, such as the "1" written
                    // by Asyncenable, shows ACTIVE.
                    hm.put("Status","Status: "+((preg.glbObj.status_lst.get(i).toString().equals("0"))?"INACTIVE":"ACTIVE"));
                    hm.put("Roll No","Roll No: "+preg.glbObj.roll_no_lst.get(i).toString());
                    hm.put("Login-ID", "Login-ID: "+preg.glbObj.mobno_lst.get(i).toString());
                    hm.put("Password", "Password: "+preg.glbObj.password_lst.get(i).toString());

                    aList.add(hm);
                }
                // from and to pair by position, e.g. "Status" fills R.id.liststudentstatus and
                // "Password" fills R.id.liststudentpaswrd in each student_access_control row.
                from = new String[] {"Student Name", "Status", "Roll No", "Login-ID", "Password"};
                to = new int[] { R.id.liststudentname, R.id.liststudentstatus, R.id.liststudentrollno, R.id.liststudentusrid , R.id.liststudentpaswrd};
                adapter1 = new SimpleAdapter(New_Access_Control.this, aList, R.layout.student_access_control, from, to);
                liststudents.setAdapter(adapter1);

            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog=ProgressDialog.show(New_Access_Control.this,"ProgressDialog","Please wait ..");
        }
    }

    /**
     * Fills only the four fixed dialog labels; nothing is fetched.
     */
    public void get_buider_strings_with_study_material_stats(){

        builder_Strings = new CharSequence[]{"Enable","Disable","Update Student Details","Update Basic Details"};
    }

    /**
     * Marks the tapped student active, then reloads the list on success.
     */
    class Asyncenable extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... args) {

            android.os.Process.setThreadPriority(9);

            // Matches the single student by the usrid and student_id copied from the tapped row,
            // within the current instid.
            preg.glbObj.tlvStr2 = "update trueguide.tstudenttbl set status='1' where " +
                    "usrid='"+preg.glbObj.userid+"' and instid='"+preg.glbObj.instid+
                    "' and studid='"+preg.glbObj.student_id+"'";

            // Runs the update through non_select; errors arrive in error_code and map to the same
            // three cases as the select.
            preg.non_select(preg.glbObj.tlvStr2);

            if(preg.log.error_code == 101){
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server, Please Check Internet Connection!!";
                return "Error";
            }else if(preg.log.error_code == 2){
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found";
                return "Error";
            }else if(preg.log.error_code != 0){
                preg.log.toastBox = true;
                preg.log.toastMsg = "Error Code: "+ preg.log.error_code;
                return "Error";
            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String st) {

            preg.log.async_on=false;
            preg.log.dont_disconnect = false;

            if((progressDialog!=null)&&(progressDialog.isShowing())){
                progressDialog.dismiss();
            }

            if( st.equalsIgnoreCase("Error"))
            {
                Toast.makeText(preg, "Error Code :"+ preg.log.error_code,
                        Toast.LENGTH_SHORT).show();
            }
            if( st.equalsIgnoreCase("Success"))
            {
                // Reloading after success makes the row's status text switch to ACTIVE.
                Toast.makeText(New_Access_Control.this, "Operation Successful", Toast.LENGTH_SHORT).show();
                preg.log.dont_disconnect = true;
                preg.log.async_on = true;
                preg.log.error_code = 0;
                new Asyncappoint().execute();
            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog=ProgressDialog.show(New_Access_Control.this,"ProgressDialog","Please wait ..");
        }
    }

    /**
     * Marks the tapped student inactive, then reloads the list on success.
     */
    class Asyncdisable extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... args) {

            android.os.Process.setThreadPriority(9);

            // Writing '0' is what makes the row show INACTIVE after the reload.
            preg.glbObj.tlvStr2 = "update trueguide.tstudenttbl set status='0' where " +
                    "usrid='"+preg.glbObj.userid+"' and instid='"+preg.glbObj.instid+
                    "' and studid='"+preg.glbObj.student_id+"'";

            preg.non_select(preg.glbObj.tlvStr2);

            if(preg.log.error_code == 101){
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server, Please Check Internet Connection!!";
                return "Error";
            }else if(preg.log.error_code == 2){
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found";
                return "Error";
            }else if(preg.log.error_code != 0){
                preg.log.toastBox = true;
                preg.log.toastMsg = "Error Code:"+ preg.log.error_code;
                return "Error";
            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String st) {

            preg.log.async_on=false;
            preg.log.dont_disconnect = false;

            if((progressDialog!=null)&&(progressDialog.isShowing())){
                progressDialog.dismiss();
            }

            if( st.equalsIgnoreCase("Error"))
            {
                Toast.makeText(preg, "Error Code :"+ preg.log.error_code,
                        Toast.LENGTH_SHORT).show();
            }
            // As with enable, a fresh Asyncappoint refreshes every row from the server rather than
            // patching the one changed row.
            if( st.equalsIgnoreCase("Success"))
            {
                Toast.makeText(New_Access_Control.this, "You Took The Appointment ", Toast.LENGTH_SHORT).show();
                preg.log.dont_disconnect = true;
                preg.log.async_on = true;
                preg.log.error_code = 0;
                new Asyncappoint().execute();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog=ProgressDialog.show(New_Access_Control.this,"ProgressDialog","Please wait .. ");
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Back does not finish to the previous activity; it starts StudentDetailsViewAndUpdate in a
     * cleared task.
     */
    @Override
    public void onBackPressed(){
        Intent i= new Intent(New_Access_Control.this,StudentDetailsViewAndUpdate.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        // Closes the connection whenever the screen leaves the foreground, including when a dialog
        // choice starts another activity.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public TextView noti;
    public int position;
    /**
     * Dialog labels, set by get_buider_strings_with_study_material_stats before each dialog is
     * built.
     */
    public CharSequence[] builder_Strings;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null checks let this run even if preg or its log was never set; the flags are cleared
        // before disconnecting and the error code reset after.
        if(preg!=null){
            if(preg.log!=null) {
                preg.log.dont_disconnect=false;
                preg.log.async_on=false;

                preg.log.disconnect_connection();
                preg.log.error_code=0;
            }
        }
    }
}
