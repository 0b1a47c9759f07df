/*
 * Attendance menu screen for a teacher: on creation it checks that the shared Login.preg object
 * exists and otherwise restarts the app through SplashScreen, then wires two buttons that open the
 * leave-details and faculty-consent screens. Every navigation out of here, including Back to
 * New_Leave_Batch_list, first sets the shared log's dont_disconnect flag to true and starts the
 * target in a cleared task. onCreate resets that flag to false, and onPause always calls
 * disconnect_connection.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import evnero.TrueGuideAcademicTeacherLib;

public class Teacher_Attendence extends AppCompatActivity  {

    public static TrueGuideAcademicTeacherLib preg = Login.preg;
    Button details,consents, present, leave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Refreshes the static preg from Login.preg before testing it; when there is none,
        // restart1 ends the process, so the rest of onCreate does not run in that case.
        if((preg = Login.preg) == null || Login.preg == null){
            restart1(0);
        }
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_teacher__attendence);
        details = (Button) findViewById(R.id.leave_details);
        consents = (Button) findViewById(R.id.view_consent);

        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                Intent intent = new Intent(Teacher_Attendence.this, New_Teacher_Leave_Remain.class);
                // NEW_TASK with CLEAR_TASK removes this activity and the rest of its task, so Back
                // from the target does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        consents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                Intent intent = new Intent(Teacher_Attendence.this, New_All_Inst_Faculty_Name.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent intent = new Intent(Teacher_Attendence.this, New_Leave_Batch_list.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);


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
     * Schedules SplashScreen to open after delay milliseconds of wall-clock time (RTC) through a
     * PendingIntent with request code 0, then kills the process with exit status 2; with delay 0
     * the trigger time is already reached when the alarm is set.
     */
    public void restart1(int delay){
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent mStartActivity = new Intent(Teacher_Attendence.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(Teacher_Attendence.this.getApplicationContext(), mPendingIntentId, mStartActivity,
                0);

        AlarmManager mgr = (AlarmManager) Teacher_Attendence.this.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);
        System.exit(2);
    }
}
