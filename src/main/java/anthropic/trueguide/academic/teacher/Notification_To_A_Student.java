/*
 * Lists the students of the teacher's current selection by username and roll number and, when one
 * is tapped, records that student's or parent's user id as the notification recipient and opens
 * NotificationSending. onCreate wires the list and starts AsyncTaskPreload, which runs four server
 * lookups in a fixed order on the shared preg object, filling lists in preg.glbObj that the rows
 * and the click handler read by index. Those lists must therefore stay aligned position by
 * position. Leaving via a tap or Back sets preg.log.dont_disconnect before starting the next
 * screen, while onPause calls disconnect_connection.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;

import evnero.TrueGuideAcademicTeacherLib;

public class Notification_To_A_Student extends AppCompatActivity {


    /**
     * Shared library instance taken from Login; its glbObj lists and log status fields are the
     * only channel between the background task, the click handler and other screens.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * Backing rows for adapter, filled only in onPostExecute on success, one row per entry of
     * new_studi_lst.
     */
    ArrayList<String> listitem = new ArrayList<String>();
    public ListView list;
    public int position;
    ArrayAdapter< String > adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification__to__a__student);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });



        list = (ListView) findViewById(R.id.list32);

        // The adapter is bound to listitem now but attached to the ListView only after a
        // successful load, so the list stays empty while loading or after an error.
        adapter = new ArrayAdapter< String >(Notification_To_A_Student.this, android.R.layout.simple_list_item_1, listitem);
        registerForContextMenu(list);
        System.out.println("adapter+++++++");

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        public void onItemClick(AdapterView<?> parent, View view,
                                                                int position, long id) {

                                            // position indexes every parallel list in glbObj, so
                                            // these lookups rely on new_studi_lst, new_roll_lst,
                                            // new_studusrid_lst and new_parent_userid_lst having
                                            // the same order and length as the rows built in
                                            // onPostExecute.
                                            preg.glbObj.new_studid_cur = preg.glbObj.new_studi_lst.get(position).toString();
                                            preg.glbObj.new_stud_rollno_cur = preg.glbObj.new_roll_lst.get(position).toString();
                                            // notification_to decides whose user id becomes
                                            // notification_touid; for any value other than student
                                            // or parent, notification_touid keeps whatever it held
                                            // before.
                                            if (preg.glbObj.notification_to.equals("student")) {
                                                preg.glbObj.notification_touid = preg.glbObj.new_studusrid_cur = preg.glbObj.new_studusrid_lst.get(position).toString();
                                            }
                                            if (preg.glbObj.notification_to.equals("parent")) {
                                                preg.glbObj.notification_touid = preg.glbObj.new_parent_userid_lst.get(position).toString();
                                            }

                                            // Set before startActivity, since leaving this screen
                                            // triggers onPause and its disconnect_connection call.
                                            preg.log.dont_disconnect = true;
                                            Intent intent = new Intent(Notification_To_A_Student.this, NotificationSending.class);
                                            // NEW_TASK with CLEAR_TASK clears this screen's task,
                                            // so Back from the next screen cannot return here.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);


                                        }
                                    }

        );

        new AsyncTaskPreload().execute();

    }

    @Override
    public void onBackPressed() {


        preg.log.dont_disconnect = true;
        // Back is replaced by explicit navigation to New_Notification_Welcome_Pre with the task
        // cleared, instead of simply finishing this activity.
        Intent intent = new Intent(Notification_To_A_Student.this, New_Notification_Welcome_Pre.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    protected void onPause() {
        System.out.println("Activity Paused");
        // Runs on every pause, including the ones caused by this screen's own navigation.
        preg.log.disconnect_connection();
        super.onPause();
    }

    protected void onResume() {


        super.onResume();
    }


    /**
     * Loads student, username and parent data in four ordered steps; doInBackground reports
     * Success or Error, and onPostExecute either builds the rows or shows a toast.
     */
    class AsyncTaskPreload extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... arg0) {
            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives
            // priority 9, slightly above normal background work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // Reset so the checks see only codes set by this load; an IOException is only printed,
            // so the error_code check after each call decides whether to continue.
            preg.log.error_code = 0;
            try {
                preg.get_rollno_of_concernerd_sub_add_marks_teacher_1();
            } catch (IOException e) {
                e.printStackTrace();
            }

            System.out.println("usrid list========="+ preg.glbObj.new_studusrid_lst);

            // Codes 101 and 2 set a toast message for onPostExecute, while any other nonzero code
            // stops the load without setting one; the same three-way check follows each of the
            // four steps.
            if(preg.log.error_code==101)
            {
                preg.log.toastBox =true;
                preg.log.toastMsg="Unable To Reach Server";
                return "Error";
            }else if(preg.log.error_code==2)
            {
                preg.log.toastBox =true;
                preg.log.toastMsg="Raise a bug";
                return "Error";
            }else  if(preg.log.error_code!=0)
            {
                return "Error";
            }

            System.out.println("usrid list========="+ preg.glbObj.new_studusrid_lst);

            try {
                // The four calls run in this fixed order and the first failing one ends the load,
                // so the later lists are not refreshed.
                preg.get_usernames_from_userids_1();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(preg.log.error_code==101)
            {
                preg.log.toastBox =true;
                preg.log.toastMsg="Unable To Reach Server";
                return "Error";
            }else if(preg.log.error_code==2)
            {
                preg.log.toastBox =true;
                preg.log.toastMsg="Raise a bug";
                return "Error";
            }else  if(preg.log.error_code!=0)
            {
                return "Error";
            }

            try {
                preg.get_parentid_from_parentstudtbl();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(preg.log.error_code==101)
            {
                preg.log.toastBox =true;
                preg.log.toastMsg="Unable To Reach Server";
                return "Error";
            }else if(preg.log.error_code==2)
            {
                preg.log.toastBox =true;
                preg.log.toastMsg="Raise a bug";
                return "Error";
            }else  if(preg.log.error_code!=0)
            {
                return "Error";
            }

            try {
                preg.get_usrid_from_parentid();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(preg.log.error_code==101)
            {
                preg.log.toastBox =true;
                preg.log.toastMsg="Unable To Reach Server";
                return "Error";
            }else if(preg.log.error_code==2)
            {
                preg.log.toastBox =true;
                preg.log.toastMsg="Raise a bug";
                return "Error";
            }else  if(preg.log.error_code!=0)
            {
                return "Error";
            }

            System.out.println("Username list=========="+ preg.glbObj.usrname_lst);

            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            // Cleared here on the UI thread whether the load succeeded or failed.
            preg.log.async_on=false;
            if (result.equalsIgnoreCase("Success")) {

                // Each row joins new_usrname_lst and new_roll_lst at the same index as
                // new_studi_lst; for example username u1 and roll 7 give u1 - Roll No(7).
                for (int k = 0; k< preg.glbObj.new_studi_lst.size(); k++) {
                    listitem.add(preg.glbObj.new_usrname_lst.get(k) + " - Roll No(" + preg.glbObj.new_roll_lst.get(k) + ")" );
                }

                list.setAdapter(adapter);


            } else if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            // Kept in progressDialog so onPostExecute can dismiss it once loading ends, whatever
            // the result.
            progressDialog = ProgressDialog.show(Notification_To_A_Student.this, "Please Wait...", "loading.. ");
        }


    }

}
