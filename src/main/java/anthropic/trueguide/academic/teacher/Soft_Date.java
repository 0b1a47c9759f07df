/*
 * Lets the user switch the shared preg.glbObj.check_date flag between its two states. onCreate
 * first restarts the app through SplashScreen if no shared library object exists. It then enables
 * only the button that would change the current value. Each navigation away from this screen sets
 * preg.log.dont_disconnect to true, onCreate resets it to false, and every pause calls
 * disconnect_connection.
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
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

/**
 * Toggles preg.glbObj.check_date. Either button stores the new value and reopens
 * New_Welcome_Activity.
 */
public class Soft_Date extends AppCompatActivity {
    /**
     * Read again in onCreate, because Login.preg may have changed since this field was
     * initialised.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    Button dible_date,enble_date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg = Login.preg;
        // restart1 ends the process with System.exit, so the code below never runs with a null
        // preg.
        if (preg == null || Login.preg == null) {

            restart1(0);
        }

        preg.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soft__date);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        enble_date=(Button)findViewById(R.id.enble_date);
        dible_date=(Button)findViewById(R.id.disble_date);

        FloatingActionButton fab =  findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        // Exactly one button is enabled, so each tap always flips the flag to the value it does
        // not yet have.
        if (preg.glbObj.check_date == true) {
            enble_date.setEnabled(false);
            dible_date.setEnabled(true);
        }
        if (preg.glbObj.check_date == false) {
            enble_date.setEnabled(true);
            dible_date.setEnabled(false);
        }
        enble_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preg.glbObj.check_date = true;
                // The message is stored in preg.log rather than shown here.
                preg.log.toastBox = true;
                preg.log.toastMsg = "Check Date Enabled";
                // Set on every path that starts another activity from this screen (enable,
                // disable, back and restart1), in contrast to the false set in onCreate.
                preg.log.dont_disconnect = true;
                Intent intent = new Intent(Soft_Date.this, New_Welcome_Activity.class);
                intent.setFlags(268468224);
                startActivity(intent);

            }
        });

        dible_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preg.glbObj.check_date = false;
                preg.log.toastBox = true;
                preg.log.toastMsg = "Check Date Disabled";
                preg.log.dont_disconnect = true;
                Intent intent = new Intent(Soft_Date.this, New_Welcome_Activity.class);
                intent.setFlags(268468224);
                startActivity(intent);

            }
        });


    }

    @Override
    public void onBackPressed() {

        // Does not call super, so back returns to Settings instead of finishing this screen.
        preg.log.dont_disconnect = true;
        Intent intent = new Intent(this, Settings.class);
        intent.setFlags(268468224);
        startActivity(intent);
    }

    /**
     * Schedules SplashScreen through AlarmManager at the current wall-clock time plus delay_time
     * milliseconds, then ends the process with status 2. With the 0 passed from onCreate, the
     * alarm is due immediately.
     */
    public void restart1(int delay_time) {
        if (preg != null) {
            preg.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(268468224);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay_time, mPendingIntent);
        System.exit(2);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Also runs when one of the buttons or back navigates away, after dont_disconnect has been
        // set to true.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
