/*
 * Shows the current task's subject and description from the shared library object and lets the
 * user open its attachments screen. onCreate takes the session object from Login.preg and calls
 * restart1 if it is missing. The attachment button and the back key each start another screen in a
 * cleared task. Every pause calls disconnect_connection, and dont_disconnect is raised before each
 * navigation this screen starts.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Task_Subject_Description extends AppCompatActivity {
    TextView setsubject;
    EditText setdesc;
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    Button viewattchbtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Copies Login.preg into the field and schedules a restart if it is null; restart1 ends
        // the process, so the lines below never run with a null preg.
        if((preg = Login.preg) == null || Login.preg == null){
            restart1(0);
        }
        // Cleared on entry; only the navigation paths in this class set it back to true.
        preg.log.dont_disconnect=false;
        setContentView(R.layout.activity_view__task__subject__description);
        setsubject = (TextView)findViewById(R.id.setsubject);
        setdesc = (EditText) findViewById(R.id.setdesc);
        viewattchbtn = (Button) findViewById(R.id.viewattchbtn);
        setsubject.setText(preg.glbObj.task_sub_cur);
        setdesc.setText(preg.glbObj.task_desc_cur);

        viewattchbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                preg.log.dont_disconnect=true;
                Intent i = new Intent(View_Task_Subject_Description.this, Task_Docs.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });


    }
    /**
     * Schedules SplashScreen through AlarmManager at the current time plus delay milliseconds,
     * then ends the process with status 2. With delay 0, as onCreate passes, the alarm is already
     * due when it is set.
     */
    public void restart1(int delay) {
        if (preg != null) preg.log.dont_disconnect=true;
        Intent i = new Intent(View_Task_Subject_Description.this, SplashScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);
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
    /**
     * The default back handling runs first, then Task_Dates is started as a new cleared task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        preg.log.dont_disconnect=true;
        Intent i1 = new Intent(View_Task_Subject_Description.this, Task_Dates.class);
        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(i1);
    }
}
