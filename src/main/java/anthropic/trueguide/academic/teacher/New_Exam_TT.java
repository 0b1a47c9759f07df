/*
 * Shows one scheduled exam's details from shared glbObj fields and offers three actions. Upload
 * syllabus opens a one-item chooser leading to Index_and_SubIndex_for_Exam. Add question paper
 * turns the exam date and start time into epoch milliseconds, stores them in
 * glbObj.exam_start_time and opens Upload_qp_exam. Delete runs AsyncTaskDelete, which returns to
 * New_Exam_Schedule on success. The static log flags are reset on create, held while deleting and
 * reset again on destroy.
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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Exam_TT extends AppCompatActivity {
    TextView exaname,examdate,exametime,examstime,examinvgname;
    public CharSequence builder_Strings[];
    Button delete_exm,add_exam_syllabus,addqp;
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * Parsed in onCreate from the first start and end time entries; each stays null if its text
     * does not parse.
     */
    Date stime = null, etime = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__exam__tt);
        // No request is marked running and no error pending when this screen opens.
        preg.log.dont_disconnect=false;
        preg.log.async_on = false;
        preg.log.error_code=0;
        TrueGuideAcademicTeacherLib.setContext(this);
        exaname = (TextView) findViewById(R.id.examName);
        examdate = (TextView) findViewById(R.id.examdate);
        examstime = (TextView) findViewById(R.id.examstime);
        exametime = (TextView) findViewById(R.id.exametime);
        examinvgname = (TextView) findViewById(R.id.examinvgname);
        add_exam_syllabus = (Button) findViewById(R.id.exaddtoteach);
        delete_exm = (Button) findViewById(R.id.delete_exm);
        addqp = (Button) findViewById(R.id.addqp);
        TextView listtxt = (TextView) findViewById(R.id.listtxt);
        TextView listtxt2 = (TextView) findViewById(R.id.listtxt2);
        TextView subject = (TextView) findViewById(R.id.subject);
        // subtypelst_cur "0" shows section and batch, "1" class and division; other values leave
        // the layout's text.
        if (preg.glbObj.subtypelst_cur.equals("0")) {
            listtxt.setText(preg.glbObj.SecIds_cur);
            listtxt2.setText(preg.glbObj.batch_name);
        }
        if (preg.glbObj.subtypelst_cur.equals("1")) {
            listtxt.setText(preg.glbObj.classname_cur);
            listtxt2.setText("Div:  " + preg.glbObj.division_cur);
        }
        subject.setText(preg.glbObj.sel_subname_cur);
        add_exam_syllabus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // builder_Strings is rebuilt on every click before setItems reads it, so the
                // chooser always holds the single "Upload Syllabus" entry at index 0.
                get_buider_strings_for_exam_syllabus();
                AlertDialog.Builder builder = new AlertDialog.Builder(New_Exam_TT.this);
                builder.setTitle("Click here for");
                builder.setItems(builder_Strings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which==0) {
                            Intent intent = new Intent(New_Exam_TT.this, Index_and_SubIndex_for_Exam.class);
                            // NEW_TASK with CLEAR_TASK replaces the whole back stack with the
                            // started activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });
        delete_exm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dont_disconnect stays true for the length of the delete and is cleared in
                // onPostExecute; error_code is zeroed so the task's check sees only the delete's
                // result.
                preg.log.async_on=true;
                preg.log.dont_disconnect = true;
                preg.log.error_code=0;
                new AsyncTaskDelete().execute();
            }
        });
        addqp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Date and start time are joined with a space and must match "yyyy-MM-dd HH:mm" in
                // the US locale, with a start time such as "09:30".
                SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                Date mdate = null;
                System.out.println(" start Time----"+preg.glbObj.Examdate+" "+preg.glbObj.Examstime);
                try {
                    mdate = sp.parse(preg.glbObj.Examdate+" "+preg.glbObj.Examstime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The parse uses the device's time zone, so the stored value is that local start
                // time as milliseconds since the epoch, kept as a decimal string.
                long st = mdate.getTime();
                preg.glbObj.exam_start_time = st+"";
                Intent intent = new Intent(New_Exam_TT.this, Upload_qp_exam.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        SimpleDateFormat sp = new SimpleDateFormat("hh:mm a");
        try {
            // examstime_eme and exametime_eme must each hold at least one entry, since get(0) on
            // an empty list throws; the text must read like "09:30:00".
            stime = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(preg.glbObj.examstime_eme.get(0).toString());
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        try {
            etime = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(preg.glbObj.exametime_eme.get(0).toString());
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        // The labels show the preformatted glbObj strings, not stime or etime.
        exaname.setText(preg.glbObj.examname_display);
        examdate.setText(preg.glbObj.Examdate);
        examstime.setText(preg.glbObj.Examstime);
        exametime.setText(preg.glbObj.Exametime);
        examinvgname.setText(preg.glbObj.Exam_invgname);
    }
    public void get_buider_strings_for_exam_syllabus() {
        builder_Strings = new CharSequence[]{"Upload Syllabus"};
    }
    @Override
    public void onBackPressed() {
        // Back always opens New_Exam_Schedule as a new task instead of returning to the screen
        // below.
        Intent intent = new Intent(this, New_Exam_Schedule.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    /**
     * All is a delay in milliseconds before an RTC alarm launches SplashScreen in a new task;
     * System.exit(2) then ends the process. This version leaves dont_disconnect as it is.
     */
    public void restart1(int All) {
        Intent intent = new Intent(this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + All, mPendingIntent);
        System.exit(2);
    }
    class AsyncTaskDelete extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String...params) {
            try {
                // An IOException is only printed; success or failure is judged by log.error_code
                // alone.
                preg.delete_scheduled_exam_teacher();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Any non-zero code counts as failure with "Delete failed"; only the success branch
            // sets toastBox.
            if(preg.log.error_code!=0) {
                preg.log.toastMsg="Delete failed";
                return "Error";
            }
            else {
                preg.log.toastBox=true;
                preg.log.toastMsg = "Exam deleted successfully";
                return "Success";
            }
        }
        protected void onPostExecute(String s) {
            preg.log.async_on=false;
            // Both flags clear before the result is shown, ending the hold set by the delete
            // button.
            preg.log.dont_disconnect = false;
            if(progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (s.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(s.equalsIgnoreCase("Success")){
                // On success the toast shows, then New_Exam_Schedule replaces the back stack,
                // since this screen's exam was just deleted.
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(New_Exam_TT.this, New_Exam_Schedule.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        @Override
        protected void onPreExecute() {
            // Closes a dialog still showing from an earlier run of this task object before opening
            // a new one.
            if(progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = ProgressDialog.show(New_Exam_TT.this, "ProgressDialog","Loading.. " );
        }
    }
    @Override
    protected void onPause() {
        // Called on every pause, including any that happen during the delete while dont_disconnect
        // is true.
        preg.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // log is static, so preg.log and TrueGuideAcademicTeacherLib.log are the same object; the
        // block resets every flag and disconnects so the next screen starts with nothing pending.
        if(preg != null && TrueGuideAcademicTeacherLib.log != null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }
}
