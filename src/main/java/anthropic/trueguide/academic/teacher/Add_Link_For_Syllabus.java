/*
 * Lets a teacher add a web link to the document kind named by preg.glbObj.doc and then returns to
 * the screen for that kind. The typed text is trimmed, its '#', '^' and '&' are replaced by word
 * tokens, and it must pass URLUtil.isValidUrl before an AsyncTask runs. On its background thread,
 * the task either calls a library insert method with a per-kind flag set, or builds an SQL insert
 * string and passes it to non_select. It then maps preg.log.error_code to a result. All state
 * passes through the shared preg object: glbObj holds the inputs and ids, and log holds the
 * connection flags and error code that the click handler, task, pause and destroy paths set and
 * clear.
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
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

public class Add_Link_For_Syllabus extends AppCompatActivity {

    Button addbtn;
    EditText addedt;

    /**
     * Static field set once, when the class is initialised, from whatever Login.preg holds at that
     * moment; every instance and the inner task share it.
     */
    public static TrueGuideAcademicTeacherLib preg = Login.preg;;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The library gets this activity as its context before any other library state is touched.
        TrueGuideAcademicTeacherLib.setContext(this);

        // Resets the shared connection flags and error code on each creation, so values left by an
        // earlier screen do not leak into this one.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        setContentView(R.layout.activity_add__link__for__syllabus);

        addedt = findViewById(R.id.addedt);

        addbtn = findViewById(R.id.addbtn);
        addbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored link is rewritten in place, so a value like "a&b" is kept and checked
                // as "a--and--b".
                preg.glbObj.ToteachFilename = addedt.getText().toString();
                preg.glbObj.ToteachFilename = preg.glbObj.ToteachFilename.trim();
                preg.glbObj.ToteachFilename = preg.glbObj.ToteachFilename.replace("#", "--hash--");
                preg.glbObj.ToteachFilename = preg.glbObj.ToteachFilename.replace("^", "--cap--");
                preg.glbObj.ToteachFilename = preg.glbObj.ToteachFilename.replace("&", "--and--");

                // Text that is only whitespace also ends up empty after trim and stops here, with
                // no task started.
                if (preg.glbObj.ToteachFilename.length() == 0) {
                    Toast.makeText(preg, "Please Insert Link Before Adding..." , Toast.LENGTH_SHORT).show();
                    return;
                }

                boolean valid = URLUtil.isValidUrl(preg.glbObj.ToteachFilename);

                if (valid) {
                    // The flags are raised before the task starts and cleared in onPostExecute;
                    // error_code is zeroed so the checks at the end of doInBackground see only
                    // this run's outcome.
                    preg.log.async_on = true;
                    preg.log.dont_disconnect = true;
                    preg.log.error_code = 0;
                    new Async_insert_book_details(Add_Link_For_Syllabus.this).execute();
                }else if(!valid){
                    Toast.makeText(preg, "Please Insert a valid URL...", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    // Schedules a relaunch of the splash screen, then ends the process.
    public void restart1(int timeInmilliSecond) {
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId,    mStartActivity,    0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + timeInmilliSecond, mPendingIntent);
        System.exit(2);
    }

    /**
     * Reads preg.glbObj.doc on the background thread to pick one of four insert paths, then turns
     * the shared error code into "Success" or "Error" for onPostExecute.
     */
    class Async_insert_book_details extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        public Async_insert_book_details(Add_Link_For_Syllabus value) {
            // The dialog cannot be dismissed by the user, so it stays up until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(value);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        protected String doInBackground(String... f_url) {

            // A positive value lowers this thread's priority below the default of 0.
            android.os.Process.setThreadPriority(9);


            // Date and time come from one formatted Date and are split on '#', so the two parts
            // always belong to the same instant.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd#HH:mm", Locale.US);
            String formattedDate = sdf.format(new Date());
            String[] date_time = formattedDate.split("#");
            preg.glbObj.sysDate = date_time[0];
            preg.glbObj.sysTime = date_time[1];


            System.out.println("before========" + preg.glbObj.doc);
            // "syllabus" and "examdoc" call the same library method and differ only in the flag
            // set just before it; the flag is cleared on both the normal and the IOException path.
            if (preg.glbObj.doc.equals("syllabus")) {
                System.out.println("before========" + preg.glbObj.doc);

                preg.glbObj.insert_syll_doc = true;
                try {

                    preg.insert_into_tconsoleattendstattbl_brainy();
                } catch (IOException e) {
                    e.printStackTrace();
                    preg.glbObj.insert_syll_doc = false;
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Something went wrong";
                    return ("Error");
                }
                preg.glbObj.insert_syll_doc = false;



            }

            System.out.println("after========" + preg.glbObj.doc);
            // This test is case-sensitive, like the "syllabus" one, while "syllabusdata" and
            // "qsol" below are matched ignoring case.
            if (preg.glbObj.doc.equals("examdoc")) {
                System.out.println("after=" + preg.glbObj.doc);

                preg.glbObj.insert_exam_syll_doc = true;
                try {
                    preg.insert_into_tconsoleattendstattbl_brainy();

                } catch (IOException e) {
                    e.printStackTrace();
                    preg.glbObj.insert_exam_syll_doc = false;
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Something went wrong";
                    return ("Error");
                }

                preg.glbObj.insert_exam_syll_doc = false;


            }

            // Builds the statement by concatenation, with every value written as a quoted literal;
            // islink is written as '1'.
            if (preg.glbObj.doc.equalsIgnoreCase("syllabusdata")) {

                String fname = preg.glbObj.ToteachFilename;

                fname = fname.replace("#", "--hash--");
                fname = fname.replace("^", "--cap--");
                fname = fname.replace("&", "--and--");
                // Escape quotes so the link stays a single SQL literal
                fname = fname.replace("'", "''");

                String insertStr = "insert into trueguide.syldatatbl(fname,instid,classid,ctype,teacherid,subid,subindexid,upldate,upltime,indx,islink) values ('" + fname + "','" + preg.glbObj.instid + "','" + preg.glbObj.ClassIds_cur + "','" + preg.glbObj.c_type + "','" + preg.glbObj.TeacherID_Cur + "','" + preg.glbObj.SubIds_cur + "','" + preg.glbObj.sub_index_id_cur + "','" + preg.glbObj.sysDate + "','" + preg.glbObj.sysTime + "','" + preg.glbObj.index_id_cur +  "','" + 1 +  "')";
                // The statement's outcome is read afterwards only through preg.log.error_code.
                preg.non_select(insertStr);
            }

            if (preg.glbObj.doc.equalsIgnoreCase("qsol")) {


                String fname = preg.glbObj.ToteachFilename;


                fname = fname.replace("#", "--hash--");
                fname = fname.replace("^", "--cap--");
                fname = fname.replace("&", "--and--");
                // Escape quotes so the link stays a single SQL literal
                fname = fname.replace("'", "''");


                // oeqid is taken from qid_str, so that value must be set before this screen is
                // used for "qsol".
                String insertStr = "insert into trueguide.tonlnqueansdoctbl(oeqid,fname,instid,classid) values ('" + preg.glbObj.qid_str + "','" + fname + "','" + preg.glbObj.instid + "','" + preg.glbObj.ClassIds_cur + "')";
                preg.non_select(insertStr);
            }


            // Mapping: 101 gives "No Internet Connection", 2 gives "No Data Found", and any other
            // nonzero code gives a message that includes it. A doc value matching none of the four
            // kinds runs no insert, leaves error_code at 0 and reaches "Success".
            if (preg.log.error_code == 101) {


                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection";
                return ("Error");
            } else if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found";
                return ("Error");
            } else if (preg.log.error_code != 0) {


                preg.log.toastBox = true;
                preg.log.toastMsg = "Something went wrong:" + preg.log.error_code;
                return ("Error");
            } else {


                preg.log.toastBox = true;
                preg.log.toastMsg = "Link Inserted Successfully...";
                return ("Success");
            }
        }

        /**
         * Runs on the UI thread before doInBackground and uses preg.log.busyMsg in place of the
         * default text whenever it is non-empty.
         */
        protected void onPreExecute() {

            String ipmsg = "Please wait , Processing...";
            if (!preg.log.busyMsg.isEmpty())
                ipmsg = preg.log.busyMsg;

            if (progressDialog != null) {
                progressDialog.setMessage(ipmsg);
                progressDialog.show();
            }
        }

        /**
         * The flags are cleared before the branches below, so for every result the task leaves
         * them down, except the "syllabusdata" path, which raises dont_disconnect again.
         */
        protected void onPostExecute(String results) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

            if (results.equalsIgnoreCase("Error"))
                Toast.makeText(preg, "Error Code :" + preg.log.error_code, Toast.LENGTH_SHORT).show();

            if (results.equalsIgnoreCase("Success")) {

                Toast.makeText(preg, "Error Code :" + preg.log.error_code, Toast.LENGTH_SHORT).show();

                // The next screen depends on doc, and the new task flags clear this activity from
                // the stack.
                if (preg.glbObj.doc.equals("syllabus")) {
                    Intent intent = new Intent(Add_Link_For_Syllabus.this, UploadAssignment.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

                if (preg.glbObj.doc.equals("examdoc")) {

                    Intent intent = new Intent(Add_Link_For_Syllabus.this, UploadExamSyallbus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

                if (preg.glbObj.doc.equalsIgnoreCase("qsol")) {

                    Intent intent = new Intent(Add_Link_For_Syllabus.this, UploadSolutionDocs.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }


                if (preg.glbObj.doc.equalsIgnoreCase("syllabusdata")) {


                    // Raises the flag cleared at the top of this method again, only for this
                    // destination.
                    preg.log.dont_disconnect = true;
                    Intent intent = new Intent(Add_Link_For_Syllabus.this, UploadSyallbusData.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Runs on every pause, including while the task is in progress; the dont_disconnect and
     * async_on flags set by the click handler are the state this call can see.
     */
    protected void onPause() {
        System.out.println("Activity paused");
        preg.log.disconnect_connection();
        super.onPause();

    }

    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // The default back action runs first, and a screen for doc is then started on a fresh
        // task; an unmatched doc gets only the default back action.
        super.onBackPressed();
        if (preg.glbObj.doc.equals("syllabus")) {
            Intent in = new Intent(Add_Link_For_Syllabus.this, UploadSyallbusData.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
        }
        if (preg.glbObj.doc.equals("examdoc")) {
            Intent in = new Intent(Add_Link_For_Syllabus.this, UploadExamSyallbus.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
        }
        if (preg.glbObj.doc.equals("syllabusdata")) {
            Intent in = new Intent(Add_Link_For_Syllabus.this, UploadSyallbusData.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
        }
        if (preg.glbObj.doc.equalsIgnoreCase("qsol")) {
            Intent in = new Intent(Add_Link_For_Syllabus.this, UploadSolutionDocs.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks guard teardown when the shared library or its log is absent; all three
        // flags are reset after the disconnect call.
        if (preg != null && preg.log != null) {

            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
             preg.log.disconnect_connection();
        preg.log.error_code = 0;
        }
    }
}
