/*
 * Lets a teacher view and edit one student's contact number and roll number for the current class,
 * section and batch. onCreate starts AsyncSelectDetails, which queries the student and user tables
 * for preg.glbObj.userid, fills the three fields and sets found. The Submit button then stores the
 * trimmed inputs in preg.glbObj and runs AsyncAddDetails, which writes only when found is true.
 * The tasks share state through preg.glbObj and the preg.log flags, so the select must finish
 * before a submit can update anything, and the name field is shown but never written.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Student_Basic_details_update extends AppCompatActivity {

    public TrueGuideAcademicTeacherLib preg = Login.preg;
    EditText name, mobno, rollno;
    Button submit;
    /**
     * Set by AsyncSelectDetails when a matching student row exists; while it is false,
     * AsyncAddDetails updates nothing.
     */
    public boolean found = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__student__basic_details_update);

        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code = 0;
        // Hands this activity to preg through setContext before any task runs.
        preg.setContext(New_Student_Basic_details_update.this);
        name = (EditText) findViewById(R.id.Stud_name);
        mobno = (EditText) findViewById(R.id.mob_no);
        rollno = (EditText) findViewById(R.id.roll_no);
        submit = (Button) findViewById(R.id.Submit);

        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // A blank input is stored as "NA", the same default the select shows when no row
                // is found.
                preg.glbObj.mobno = mobno.getText().toString().trim();

                if (preg.glbObj.mobno.length() == 0) {
                    preg.glbObj.mobno = "NA";
                }

                // Roll numbers are trimmed and upper-cased, so " 12a " becomes "12A".
                preg.glbObj.roll_no_Cur = rollno.getText().toString().trim().toUpperCase();
                if (preg.glbObj.roll_no_Cur.length() == 0) {
                    preg.glbObj.roll_no_Cur = "NA";
                }

                // The flags and error code are reset before each submit so the checks in
                // AsyncAddDetails see only this update.
                preg.log.dont_disconnect = true;
                preg.log.async_on = true;
                preg.log.error_code = 0;
                new AsyncAddDetails().execute();
            }
        });

        // The first load runs with dont_disconnect and async_on raised;
        // AsyncSelectDetails.onPostExecute lowers both.
        preg.log.dont_disconnect = true;
        preg.log.async_on = true;
        preg.log.error_code = 0;
        new AsyncSelectDetails().execute();

    }

    class AsyncAddDetails extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(New_Student_Basic_details_update.this, "ProgressDialog", "Loading... ");

        }


        @Override
        protected String doInBackground(String... lstImage) {

            android.os.Process.setThreadPriority(9);

            // Without a matching row the task returns "", which onPostExecute treats as neither
            // Error nor Success, so it only dismisses the dialog.
            if (found) {
                // user input is quoted into the SQL text, so single quotes are doubled
                String safeMobno = preg.glbObj.mobno.replace("'", "''");
                // For example, a roll number typed as a'1 is upper-cased and sent as A''1.
                String safeRollno = preg.glbObj.roll_no_Cur.replace("'", "''");

                // The contact number goes to tusertbl first, and any nonzero error_code returns
                // before tstudenttbl is touched. A failure can therefore leave either nothing or
                // only the contact number updated.
                String qury = "update trueguide.tusertbl set contactno='" + safeMobno + "' where usrid='" + preg.glbObj.userid + "'";
                preg.non_select(qury);
                if (preg.log.error_code != 0) {
                    preg.log.toastMsg = "Something Went Wrong";
                    return "Error";
                }

                // Only the student row with the same user, section, institution, class and active
                // batch gets the new roll number.
                qury = "update trueguide.tstudenttbl set rollno='" + safeRollno + "' where " +
                        "usrid='" + preg.glbObj.userid + "' " +
                        "and secdesc='" + preg.glbObj.SecIds_cur + "' " +
                        "and tstudenttbl.instid='" + preg.glbObj.instid + "' " +
                        "and classid='" + preg.glbObj.ClassIds_cur + "' " +
                        "and  batchid='" + preg.glbObj.active_batchid + "'";
                preg.non_select(qury);
                if (preg.log.error_code != 0) {
                    preg.log.toastMsg = "Something Went Wrong";
                    return "Error";
                }

                // toastBox and toastMsg are set, but onPostExecute shows its own success text.
                preg.log.toastBox = true;
                preg.log.toastMsg = "Updated Successfully!";
                return "Success";
            }


            return "";
        }

        protected void onPostExecute(String result) {
            preg.log.async_on = false;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // On Error two toasts follow, first toastMsg and then the numeric error code.
            if (result.equalsIgnoreCase("Error")) {

                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                Toast.makeText(New_Student_Basic_details_update.this, "Error Code: " + preg.log.error_code, Toast.LENGTH_SHORT).show();

            }

            // The fields are refilled from preg.glbObj, which now holds the submitted values plus
            // the username from the select.
            if (result.equalsIgnoreCase("Success")) {

                name.setText(preg.glbObj.username);
                mobno.setText(preg.glbObj.mobno);
                rollno.setText(preg.glbObj.roll_no_Cur);

                Toast.makeText(New_Student_Basic_details_update.this, "Updated SuccessFully", Toast.LENGTH_SHORT).show();

            }

        }
    }

    class AsyncSelectDetails extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Student_Basic_details_update.this, "ProgressDialog", "Loading... ");

        }


        @Override
        protected String doInBackground(String... lstImage) {

            android.os.Process.setThreadPriority(9);

            // These "NA" defaults remain on screen if no row is found.
            preg.glbObj.username = "NA";
            preg.glbObj.mobno = "NA";
            preg.glbObj.roll_no_Cur = "NA";

            // Matches the current user's active (status 1) enrolment in the current class, section
            // and batch.
            preg.glbObj.tlvStr2 = "select usrname, contactno, rollno from trueguide.tstudenttbl, trueguide.tusertbl " +
                    "where tstudenttbl.usrid=tusertbl.usrid " +
                    "and tusertbl.usrid ='" + preg.glbObj.userid + "' " +
                    "and classid='" + preg.glbObj.ClassIds_cur + "' "
                    + "and secdesc='" + preg.glbObj.SecIds_cur + "'  " +
                    "and  batchid='" + preg.glbObj.active_batchid + "' " +
                    "and tstudenttbl.status='1'";

            preg.get_generic_ex("");
            // Code 2 (no rows) still returns Success, so the NA defaults are shown with found
            // false; any other nonzero code returns Error.
            if (preg.log.error_code == 2) {
                found = false;
                return "Success";
            } else if (preg.log.error_code != 0) {
                found = false;
                return "Error";
            } else {
                found = true;
                // genMap keys "1" to "3" are read in the same order as the select's three columns.
                // Only row 0 is used, so if several rows match, the first one wins.
                preg.glbObj.usrname_lst = preg.glbObj.genMap.get("1");
                preg.glbObj.mobno_lst = preg.glbObj.genMap.get("2");
                preg.glbObj.roll_no_lst = preg.glbObj.genMap.get("3");

                preg.glbObj.username = preg.glbObj.usrname_lst.get(0).toString();
                preg.glbObj.mobno = preg.glbObj.mobno_lst.get(0).toString();
                preg.glbObj.roll_no_Cur = preg.glbObj.roll_no_lst.get(0).toString();
            }

            return "Success";
        }

        protected void onPostExecute(String result) {
            // Clears both flags raised in onCreate before the outcome is shown.
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result.equalsIgnoreCase("Error")) {

                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                Toast.makeText(New_Student_Basic_details_update.this, "Error Code: " + preg.log.error_code, Toast.LENGTH_SHORT).show();

            }

            if (result.equalsIgnoreCase("Success")) {

                name.setText(preg.glbObj.username);
                mobno.setText(preg.glbObj.mobno);
                rollno.setText(preg.glbObj.roll_no_Cur);

            }

        }
    }

    //back press statement

    public void onBackPressed() {

        // Returns to New_Access_Control in a new, cleared task.
        Intent mStartActivity = new Intent(this, New_Access_Control.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
    }

    protected void onPause() {

        super.onPause();
        // The connection is closed on every pause, after the superclass call.
        preg.log.disconnect_connection();
    }

    protected void onDestroy() {
        super.onDestroy();
        // On destroy the flags and error code are reset and the connection is closed, guarded in
        // case preg or its log is null.
        if (preg != null && preg.log != null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }
}
