/*
 * Activity that fetches the notifications the teacher has sent and lists them once the fetch
 * succeeds. onCreate resets log.error_code, sets async_on and starts AsyncTaskviewnoti. Its
 * background step calls preg.get_sent_notification, then turns error_code into "Success", "ND" or
 * "Error". On the UI thread, onPostExecute dismisses the progress dialog and clears async_on. It
 * then either shows the toast message set in the background or builds rows from three parallel
 * lists in glbObj.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_View_Send_Notification extends AppCompatActivity {

    public TrueGuideAcademicTeacherLib preg =Login.preg;

    int backpress=0;

    View view;
    TextView txt3,txt1,txt2,tx;
    TextView noti;
    /**
     * Kept as a field because the task's onPostExecute attaches the adapter later.
     */
    RecyclerView recyclerView;
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*Re- Start if null*/
        if((this.preg = Login.preg) == null || Login.preg == null ) {
            // restart1 exits the process, so the glbObj reads and the fetch below never run
            // without a preg.
            restart1(0);
        }
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__view__send__notification);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        noti=(TextView)findViewById(R.id.badge_notification_1);


        recyclerView = (RecyclerView) findViewById(R.id.newviewnoti);

        txt3=(TextView)findViewById(R.id.inst);

        // Only the institution name is shown; this screen has no class line.
        txt3.setText(preg.glbObj.teacher_instname_cur);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // The layout manager and animator are set now. The adapter is attached only after a
        // successful fetch, so the list stays empty until then and after any failure.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);
        // doInBackground treats any non-zero code after the fetch as failure, so it starts from 0
        // here.
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        // Cleared in onPostExecute whatever the result.
        TrueGuideAcademicTeacherLib.log.async_on = true;
        AsyncTaskviewnoti loadNotification = new AsyncTaskviewnoti();
        loadNotification.execute();

    }

    public void restart1(int time_up){
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        Intent restartIntent = new Intent(this, SplashScreen.class);
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(
                getApplicationContext(), 0, restartIntent, 0);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        manager.set(AlarmManager.RTC, System.currentTimeMillis()+time_up, intent);
        System.exit(2);
    }



    // Method to get data to add into recyclerview
    public List<Data_Notification_List> fill_with_data() {

        List<Data_Notification_List> data = new ArrayList<>();

        // The index is bounded by ntypelst alone. ninfolst and ndatelst must be at least as long,
        // or get throws IndexOutOfBoundsException. With two entries, each list gives two values
        // and two rows result.
        for (int i = 0; i < preg.glbObj.ntypelst.size(); i++) {
            // Each field gets a label prefix, so a type value of Exam becomes "Subject:Exam".
            data.add(new Data_Notification_List("Subject:" + preg.glbObj.ntypelst.get(i).toString(),
                    "Message:" + preg.glbObj.ninfolst.get(i).toString(),
                    "Date:" + preg.glbObj.ndatelst.get(i).toString()));
        }
        return data;
    }


    @Override
    public void onBackPressed() {
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;

        Intent i  =new Intent(this,NotificationSending.class);
        // NotificationSending becomes the root of a cleared task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }


    @Override
    protected void onPause(){
        System.out.println("Activity paused");
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }


    /**
     * Returns "Success", "ND" or "Error". onPostExecute compares these strings ignoring case.
     */
    class AsyncTaskviewnoti extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the background work starts; onPostExecute dismisses
            // it.
            progressDialog = ProgressDialog.show(New_View_Send_Notification.this, "Please wait we are Fetching Notification ",
                    "loading.. " );

        }

        @Override
        protected String doInBackground(String... param) {
            // A positive nice value of 9 runs the fetch thread below the default priority.
            android.os.Process.setThreadPriority(9);

            try {
               // Blocking network call, kept off the UI thread.
               preg.get_sent_notification();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Order matters: 101 and 2 get their own messages, and any other non-zero code falls
            // to the generic "Something went wrong".
            if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Notification Not Found!!";
                return "ND";
            } else if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Something went wrong";
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            // Guarded so a dialog that is missing or already gone is not dismissed again.
            if (progressDialog!=null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            TrueGuideAcademicTeacherLib.log.async_on = false;
            if (result.equalsIgnoreCase("ND")) {
                // ND and Error both show the toastMsg that doInBackground set, using preg as the
                // Context.
                Toast.makeText(preg,TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {
                // Read only on success, after the fetch has returned.
                List<Data_Notification_List> data = fill_with_data();

                Recycler_View_Notification_List_Adapter adapter = new Recycler_View_Notification_List_Adapter(data, getApplication());
                recyclerView.setAdapter(adapter);
            }
        }

    }
}
