/*
 * Lets the teacher enter a task subject and description and saves them through the shared library.
 * The submit handler checks both fields, copies them into preg.glbObj, stamps the system date and
 * time, and then runs Async_insert_task_description. That task calls insert_task_description in
 * the background and maps preg.log.error_code to a toast. A successful save moves to Task_Dates,
 * which loads its list afresh; back moves there too, without saving.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import evnero.TrueGuideAcademicTeacherLib;

public class Task_Description extends AppCompatActivity {
    /**
     * Reread in onCreate; a null value leads to restart1, which ends the process.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    EditText subjectedt,descedt;
    Button submitbtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.preg = Login.preg;
        if (this.preg == null) {
            restart1(0);
        }
        // Cleared on entry; each move to Task_Dates sets it back to true before the start, while
        // onPause calls disconnect_connection.
        preg.log.dont_disconnect = false;

        setContentView(R.layout.activity_task__description);

        this.subjectedt=(EditText)findViewById(R.id.subjectedt);
        this.descedt=(EditText)findViewById(R.id.descedt);

        this.submitbtn=(Button)findViewById(R.id.submitbtn); this.submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subject is checked first, so with both fields empty only the subject prompt
                // shows. Each value is stored in glbObj before its check, so an empty one is still
                // written there.
                preg.glbObj.task_subject=Task_Description.this.subjectedt.getText().toString();
                if (preg.glbObj.task_subject.length()==0){
                    Toast.makeText(Task_Description.this,"Please Enter Subject....",Toast.LENGTH_SHORT).show();
                    return;
                }
                preg.glbObj.task_desc=Task_Description.this.descedt.getText().toString();
                if (preg.glbObj.task_desc.length()==0){
                    Toast.makeText(Task_Description.this,"Please Enter Description....",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only once both fields pass their checks, just before the insert is
                // queued.
                preg.set_system_date_and_time();
                preg.log.async_on = true;
                // The reset keeps a code from an earlier call from turning this insert into an
                // error.
                preg.log.error_code = 0;
                new Task_Description.Async_insert_task_description(Task_Description.this).execute();
            }
        });

    }


    // Schedules the splash screen to relaunch, then kills the process
    public void restart1(int delay) {
        if (preg != null)
            preg.log.dont_disconnect = true;
        final Intent i = new Intent(Task_Description.this, SplashScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The alarm relaunches the splash screen delay milliseconds from now, and System.exit(2)
        // then ends the process, so no caller code runs after this.
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, i,
                0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delay, intent);
        System.exit(2);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; Task_Dates is started explicitly because the cleared task
        // holds no earlier screen.
        super.onBackPressed();
        preg.log.dont_disconnect = true;
        Intent preg3 = new Intent(Task_Description.this, Task_Dates.class);
        preg3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(preg3);
    }



    class Async_insert_task_description extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        public Async_insert_task_description(Task_Description activity) {

            // The dialog cannot be cancelled by back or an outside touch, which blocks a second
            // submit until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            String busymsg = "Please wait , Processing...";
            // A non-empty busyMsg in the shared log replaces the default text.
            if (!preg.log.busyMsg.isEmpty())
                busymsg = preg.log.busyMsg;
            if (progressDialog != null) {
                progressDialog.setMessage(busymsg);
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives priority 9.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                // An IOException is only printed; the outcome depends on error_code alone.
                preg.insert_task_description();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Code 101 and code 2 get fixed messages, and any other nonzero code gets the generic
            // text with the number.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection";
                return "Error";
            }
            if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found";
                return "Error";

            }
            if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something went wrong:" + preg.log.error_code;
                return "Error";

            }

            // The success text goes into the same log field as the error texts, so onPostExecute
            // shows toastMsg for either result.
            preg.log.toastBox = true;
            preg.log.toastMsg = "Task Description Added Successfully...";

            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            preg.log.async_on = false;


            if (result.equalsIgnoreCase("Error")) {
                // preg serves as the toast Context.
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }

            if (result.equalsIgnoreCase("Success")){
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                // Raised before leaving, as with every other navigation in these screens;
                // Task_Dates clears it on creation.
                preg.log.dont_disconnect = true;
                Intent preg3 = new Intent(Task_Description.this, Task_Dates.class);
                preg3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(preg3);
            }


        }


    }



}
