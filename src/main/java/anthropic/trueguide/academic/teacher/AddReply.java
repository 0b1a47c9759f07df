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

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The teacher's reply to the notification that NewIndvNotiReply shows: a row of notireptbl under
 * the same notification (glbObj.notiid_cur) and the same student (glbObj.noti_stud_usrid), so that
 * it appears among that student's replies.
 */
public class AddReply extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    EditText sub_edit, reply_edit;
    Button send_reply;
    String reply_subject, reply_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);
        setContentView(R.layout.activity_add_reply);
        TextView notito = (TextView) findViewById(R.id.notito);
        sub_edit = (EditText) findViewById(R.id.edit_sub);
        reply_edit = (EditText) findViewById(R.id.edit_reply);
        send_reply = (Button) findViewById(R.id.send_reply);

        notito.setText("Notification:\n Subject: " + preg.glbObj.noti_sub + "\n\"" + preg.glbObj.noti_info + "\"\nBy: " + preg.glbObj.noti_name);

        send_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply_subject = sub_edit.getText().toString();
                reply_text = reply_edit.getText().toString();
                if (reply_subject.length() == 0 || reply_text.length() == 0) {
                    Toast.makeText(preg, "Subject and reply fields should not be empty!", Toast.LENGTH_SHORT).show();
                    return;
                }
                TrueGuideAcademicTeacherLib.log.async_on = true;
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                TrueGuideAcademicTeacherLib.log.error_code = 0;
                new AsyncTaskSendReply().execute();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(AddReply.this, NewIndvNotiReply.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preg != null && TrueGuideAcademicTeacherLib.log != null) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.disconnect_connection();
            TrueGuideAcademicTeacherLib.log.error_code = 0;
        }
    }

    class AsyncTaskSendReply extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(AddReply.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);
            preg.write("insert into trueguide.notireptbl(nid,usrid,studid,repsub,reply,reprole,reprolename) values(?,?,?,?,?,'Teacher',?)",
                    preg.glbObj.notiid_cur, preg.glbObj.noti_stud_usrid, preg.glbObj.noti_studid, reply_subject, reply_text, preg.glbObj.teachername);
            if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Error Code :" + TrueGuideAcademicTeacherLib.log.error_code, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("Success")) {
                Toast.makeText(preg, "Reply sent successfully.", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(AddReply.this, NewIndvNotiReply.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        }
    }
}
