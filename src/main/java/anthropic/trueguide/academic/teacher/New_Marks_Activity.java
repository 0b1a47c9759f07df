/*
 * Shows the students of a selected exam one at a time for marks entry, using lists held on the
 * shared preg.glbObj state. onCreate starts AsyncTaskLoadpredata, which fetches student ids, roll
 * numbers and usernames in the background. For exam status "2" or "3" it also fetches the marks
 * already entered. It checks preg.log.error_code after each call and stops at the first failure.
 * On success, onPostExecute fills in the exam name and total marks and paints the student at index
 * count, and the next button advances count and repaints. Pausing drops the preg.log connection,
 * and back returns to New_Exam_Schedule.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Marks_Activity extends AppCompatActivity {
    TextView stud_name, rol_no, exname, tot_marks;
    Button insert_marks, next_stud, prv_stud, del_marks;
    EditText edt;
    /**
     * preg is taken from Login's static field, so every list this screen reads lives on that
     * shared object and is filled by the loader task.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * count indexes StudIds1_marks, usrname_lst and rollnolist_marks together, so those lists must
     * stay aligned by position.
     */
    public int count = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__marks_);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        stud_name = (TextView) findViewById(R.id.sname);
        rol_no = (TextView) findViewById(R.id.rolno);
        exname = (TextView) findViewById(R.id.ename);
        tot_marks = (TextView) findViewById(R.id.totmrk);
        insert_marks = (Button) findViewById(R.id.insert_marks);
        next_stud = (Button) findViewById(R.id.next_stud);
        del_marks = (Button) findViewById(R.id.del_marks);
        prv_stud = (Button) findViewById(R.id.prev_stud);
        edt = (EditText) findViewById(R.id.obtmrks);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        // The screen shows no student until this task reports success, because paint_student_data
        // is first called from onPostExecute.
        new AsyncTaskLoadpredata().execute();

        insert_marks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        next_stud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cur_stud_posi=count;
                int total_stud=preg.glbObj . StudIds1_marks.size();

                // With 5 students, count 4 equals total_stud-1, so the toast shows and count stays
                // at 4, while count 2 moves to 3.
                if(cur_stud_posi==(total_stud-1))
                {

                    Toast toast=Toast.makeText(New_Marks_Activity.this,"Student Over",Toast.LENGTH_SHORT);
                    toast.show();

                }
                else
                {
                    cur_stud_posi=cur_stud_posi+1;
                    count=cur_stud_posi;
                    paint_student_data(count);
                }

            }
        });


    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Every pause drops the library connection, and onBackPressed raises
        // preg.log.dont_disconnect before leaving this screen.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the student at cur_stud_posi and sets the field and button states. For status "2" or
     * "3", a student found in studids_marks_enterd_lst gets stored marks shown read-only, with
     * delete enabled only for the teacher who entered them and insert for anyone else. A student
     * not found, or a null list, gets an empty editable field with insert enabled. Status "1" only
     * toggles the buttons and leaves the name and roll number as they were.
     */
    public void paint_student_data(int cur_stud_posi)
    {


        if(preg . glbObj . sel_exam_status.equals("2") || preg . glbObj . sel_exam_status.equals("3"))
        {

            String student_name="";
            String student_rollno = "";
            String student_id = "";


            // One index reads three lists, so an index past the end of any of them throws.
            student_id = preg . glbObj . StudIds1_marks.get(cur_stud_posi ).toString();
            student_name = preg . glbObj .usrname_lst.get(cur_stud_posi ).toString();
            student_rollno = preg . glbObj . rollnolist_marks.get(cur_stud_posi ).toString();
            stud_name.setText(student_name);
            rol_no.setText(student_rollno);

            if(preg . glbObj . studids_marks_enterd_lst ==null)
            {
                edt.setText("");
                edt.setEnabled(true);
                del_marks.setEnabled(false);
                insert_marks.setEnabled(true);
            }
            else if(preg . glbObj . studids_marks_enterd_lst!=null)
            {
                // indexOf compares with equals against a String, so an entry matches only if the
                // list holds that same id as a String.
                int sp=preg . glbObj . studids_marks_enterd_lst.indexOf(student_id);
                if(sp>-1)
                {
                    // sp indexes marks_obt_marks_enterd_lst and teacherid_marks_enterd_lst in
                    // parallel with the student id list.
                    edt.setText(preg . glbObj . marks_obt_marks_enterd_lst.get(sp).toString());
                    edt.setEnabled(false);
                    // Both ids are compared as ints, so "07" and "7" count as the same teacher,
                    // and a non-numeric id throws NumberFormatException.
                    int cur_teacher_id=Integer.parseInt(preg . glbObj . TeacherID_Cur);
                    String stored_teacher_id = preg . glbObj . teacherid_marks_enterd_lst.get(sp).toString();
                    int stored_teacher_id_uid=Integer.parseInt(stored_teacher_id);

                    if(cur_teacher_id==stored_teacher_id_uid)
                    {
                        insert_marks.setEnabled(false);
                        del_marks.setEnabled(true);
                    }
                    else if(cur_teacher_id!=stored_teacher_id_uid)
                    {

                        del_marks.setEnabled(false);
                        insert_marks.setEnabled(true);

                    }


                }
                else if(sp==-1)
                {
                    edt.setText("");
                    edt.setEnabled(true);
                    del_marks.setEnabled(false);
                    insert_marks.setEnabled(true);
                }
            }
        }
        else if(preg . glbObj . sel_exam_status.equals("1"))
        {

            del_marks.setEnabled(false);
            insert_marks.setEnabled(true);

        }

    }


    @Override
    public void onBackPressed() {
        // The flag is set before the new activity starts, so it is already raised when this
        // screen's onPause runs; CLEAR_TASK makes the schedule screen the only one in the task.
        preg.log.dont_disconnect = true;
        Intent i = new Intent(New_Marks_Activity.this, New_Exam_Schedule.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Runs the fetch chain off the UI thread and returns "Error" or "Success" for onPostExecute to
     * act on.
     */
    class AsyncTaskLoadpredata extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Marks_Activity.this, "ProgressDialog",
                    "loading.. ");

        }

        @Override
        protected String doInBackground(String... params) {

            // A positive value lowers the worker thread's priority below the default.
            android.os.Process.setThreadPriority(9);


            try {
                // An IOException is only printed, so the outcome is judged by error_code
                // afterwards.
                preg . get_studid_of_concernerd_sub_add_marks_teacher();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (preg . log.error_code == 101) {
                preg . log.toastBox = true;
                preg . log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if (preg . log.error_code == 2) {

                preg . log.toastBox = true;
                preg . log.toastMsg = "No Student Found To Enter the Marks";
                return "Error";
            } else if (preg . log.error_code != 0) {
                return "Error";
            }
            System.out.println("STUDID subject-------------->" +  preg . glbObj . StudIds1_marks);

            // total_studs is taken from the id list before the roll numbers and names are fetched.
            preg . glbObj . total_studs =  preg . glbObj . StudIds1_marks.size();


            try {
                preg . get_rollno_of_concernerd_sub_add_marks_teacher();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (preg . log.error_code == 101) {
                preg . log.toastBox = true;
                preg . log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if (preg . log.error_code == 2) {

                preg . log.toastBox = true;
                preg . log.toastMsg = "Raise a bug";
                return "Error";
            } else if (preg . log.error_code != 0) {

                return "Error";
            }


             // Assigning the reference makes get_usernames_from_userids read the attendance user
             // id list as its input.
             preg . glbObj . db_nfromuid_lst =  preg . glbObj . stud_usrid_lst_attndnce;

            try {
                preg . get_usernames_from_userids();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (preg . log.error_code == 101) {
                preg . log.toastBox = true;
                preg . log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if (preg . log.error_code == 2) {

                preg . log.toastBox = true;
                preg . log.toastMsg = "Raise a bug";
                return "Error";
            } else if (preg . log.error_code != 0) {
                return "Error";
            }
            System.out.println( "Username list==========" +  preg . glbObj . usrname_lst);

            System.out.println( "Exam status========" +  preg . glbObj . sel_exam_status);

            // The list is emptied before any reload, so for status "1" it stays empty and every
            // student is painted as having no marks.
            if( preg . glbObj . studids_marks_enterd_lst != null)
            {
                 preg . glbObj . studids_marks_enterd_lst.clear();

            }


            System.out.println( "selected exam status========" +  preg . glbObj . sel_exam_status);

            if( preg . glbObj . sel_exam_status.equals("2") ||  preg . glbObj . sel_exam_status.equals("3"))
            {
                try {
                    preg . get_already_entered_studids_and_marks();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (preg . log.error_code == 101) {
                    preg . log.toastBox = true;
                    preg . log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return "Error";
                }
            }

            // No marks entered yet is not an error
            if (preg . log.error_code == 2) {

                preg . log.error_code = 0;
            }
            // Any code other than 0 left after that reset, including 2 from earlier calls, which
            // already returned, ends in "Error".
            if (preg . log.error_code != 0) {

                return "Error";
            }

            System.out.println("student ids whose marks are entered==="+ preg . glbObj . studids_marks_enterd_lst);

            return "Success";

        }

        @Override
        protected void onPostExecute(String result) {
            // result is the result from doInBackground
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // async_on is cleared whatever the result was.
            preg . log.async_on = false;

            if (result.equalsIgnoreCase("Error")) {
                Toast toast;
                // A failure with an error code other than 101 or 2 sets no message, so the toast
                // shows whatever toastMsg was last stored.
                toast = Toast.makeText(preg ,  preg . log.toastMsg,
                        Toast.LENGTH_SHORT);
                toast.show();

            } else if (result.equalsIgnoreCase("Success")) {

                tot_marks.setText( preg . glbObj . totalmarks_cur);
                exname.setText( preg . glbObj . examnamemarks_cur);
                // count is 0 on the first load, so the first student is shown.
                paint_student_data(count);


            }

        }
    }
}
