/*
 * Sets up a timetable menu screen that shows the current institution's name, after checking the
 * shared library object taken from Login. If that object is missing, the process is killed and the
 * splash screen is relaunched. Three layout areas and the name and class text views are looked up,
 * but only the institution name is filled in. The floating button shows a snackbar.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Main_Time_Table extends AppCompatActivity {

    public TrueGuideAcademicTeacherLib preg = Login.preg;


    TextView clg, teach_name, cls;
    RelativeLayout today, tomo, full;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the static is still null, restart1 exits before super.onCreate, so the lines below
        // never see a null preg.
        if(preg==null || Login.preg==null) preg=Login.preg;if(preg==null){ restart1(0);};
        TrueGuideAcademicTeacherLib.setContext(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new__main__time__table);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        clg = (TextView) findViewById(R.id.clg_name);
        teach_name = (TextView) findViewById(R.id.stud_name);
        cls = (TextView) findViewById(R.id.cls_name);
        clg.setText(preg.glbObj.teacher_instname_cur);

        today = (RelativeLayout) findViewById(R.id.rlty1);
        tomo = (RelativeLayout) findViewById(R.id.rlty2);
        full = (RelativeLayout) findViewById(R.id.rlty3);


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }


    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including when another screen is started from here.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Schedules the splash screen to start after the delay and kills the process.
    public void restart1(int msec_delay) {
        // log is used here without a null check before the flag is set.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        // Uses request code 0 and no flags. System.exit then ends the process, so the caller's
        // remaining statements never run.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + msec_delay, mPendingIntent);
        System.exit(2);
    }


}
