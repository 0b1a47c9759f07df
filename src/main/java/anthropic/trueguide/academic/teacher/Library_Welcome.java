/*
 * Entry screen of the library section. It checks that a logged-in session object exists and
 * restarts the app through the splash screen if not. The new-book button opens the book category
 * list.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

public class Library_Welcome extends AppCompatActivity {
    Button newbookbtn;
    Button viewbookbtn;
    public TrueGuideAcademicTeacherLib preg = Login.preg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // preg is re-read from Login.preg here. If it is null, restart1 ends the process, so the
        // setup below never runs without a session.
        preg = Login.preg ;

        if (preg == null || Login.preg == null) {

            restart1(0);
        }

        TrueGuideAcademicTeacherLib.setContext(this);
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;

        setContentView(R.layout.activity_library__welcome);

        newbookbtn=(Button) findViewById(R.id.newbookbtn);
        viewbookbtn=(Button) findViewById(R.id.viewbookbtn);


        newbookbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dont_disconnect is raised before leaving. The task-clearing flags mean Back from
                // the category list reopens nothing from here.
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

                Intent intent = new Intent(Library_Welcome.this, Library_Book_Category.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

    }

    /**
     * Raises dont_disconnect, then schedules SplashScreen at now plus interval milliseconds
     * through AlarmManager and exits the process with status 2. onCreate passes 0 for an immediate
     * relaunch.
     */
    public void restart1(int interval) {
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId,
                mStartActivity,0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + interval, mPendingIntent);
        System.exit(2);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Called on every pause, including navigation away through the buttons or Back.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    public void onBackPressed() {

        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

        // Back clears the task and returns to New_Welcome_Activity, not to whatever screen was
        // below.
        Intent intent = new Intent(this, New_Welcome_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }
}
