/*
 * Lets a teacher change the SMS contact mobile number: the typed number is stored in
 * preg.glbObj.contact_no and, if not empty, an AsyncTask calls preg.update_sms_contact off the UI
 * thread behind a modal progress dialog. The background step turns the shared log's error_code
 * into a message in log.toastMsg, and onPostExecute shows it as a toast and, on success, returns
 * to Settings. Back also returns to Settings in a cleared task.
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

import java.io.IOException;

import evnero.TrueGuideAcademicTeacherLib;

public class Update_SMS_Contact extends AppCompatActivity {

    public TrueGuideAcademicTeacherLib preg = Login.preg;
    EditText mobedt;
    Button updatebtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update__sms__contact);
        updatebtn = (Button) findViewById(R.id.updatebtn);
        mobedt = (EditText) findViewById(R.id.mobedt);

        updatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is written to the shared global object before validation, so even an
                // empty entry replaces the previous value.
                preg.glbObj.contact_no = mobedt.getText().toString();

                if(preg.glbObj.contact_no.length()==0){
                    Toast.makeText(preg, "Please Insert Mobile No...", Toast.LENGTH_SHORT).show();
                }
                else{
                    // async_on marks a request in progress until onPostExecute clears it;
                    // error_code is reset so that only codes set by this update are read
                    // afterwards.
                    TrueGuideAcademicTeacherLib.log.async_on=true;
                    TrueGuideAcademicTeacherLib.log.error_code=0;
                    new Async_update__sms_contact(Update_SMS_Contact.this).execute();
                }
            }
        });






    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; the explicit launch then puts Settings
        // alone in a new task.
        super.onBackPressed();
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent intent = new Intent(Update_SMS_Contact.this, Settings.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }



    class Async_update__sms_contact extends AsyncTask<String,String,String> {
        private ProgressDialog progressDialog ;

        public Async_update__sms_contact(Update_SMS_Contact activity){
            // The dialog ignores outside touches and Back, so the user cannot dismiss it while the
            // update runs.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        protected String doInBackground(String... args) {
            // A positive priority value lowers this thread below normal, so the update yields CPU
            // time to the UI thread.
            android.os.Process.setThreadPriority(9);
            try {
                // An IOException is only printed; the result still depends on whatever error_code
                // the call left.
                preg.update_sms_contact();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(TrueGuideAcademicTeacherLib.log.error_code==101){
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "No Internet Connection";
                return "Error";
            }
            if(TrueGuideAcademicTeacherLib.log.error_code==2){
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "No Data Found";
                return "Error";
            }
            // Any other nonzero code is reported with its number, e.g. error_code 5 gives
            // Something went wrong:5.
            if(TrueGuideAcademicTeacherLib.log.error_code!=0){
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Something went wrong:"+TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            }
            else{
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Contact Details Updated Successfully...";
                return "Success";
            }

        }
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            TrueGuideAcademicTeacherLib.log.async_on = false;

            // Error and Success both toast the message prepared in doInBackground; only Success
            // also navigates away.
            if(result.equalsIgnoreCase("Error")){
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if(result.equalsIgnoreCase("Success")){
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                Intent intent = new Intent(Update_SMS_Contact.this, Settings.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        protected void onPreExecute() {
            String msgToDisplay="Please wait , Processing...";
            // A non-empty shared busyMsg overrides the default text.
            if(!TrueGuideAcademicTeacherLib.log.busyMsg.isEmpty()) {
                msgToDisplay =TrueGuideAcademicTeacherLib.log.busyMsg;
            }
            if (progressDialog != null) {
                progressDialog.setMessage(msgToDisplay);
                progressDialog.show();
            }
        }
    }

}
