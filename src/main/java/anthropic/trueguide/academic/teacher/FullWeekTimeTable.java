/*
 * Offers a day picker for the week's timetable. The screen shows the current institution and class
 * strings from shared state, and each of seven buttons stores a three-letter day name in
 * preg.glbObj.selectedday before opening FullWeekTimeTable2, which reads that field to load that
 * day's class hours. The day travels only through that shared field and not through the Intent, so
 * it must be written before startActivity is called.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import evnero.TrueGuideAcademicTeacherLib;

public class FullWeekTimeTable extends AppCompatActivity {
    /**
     * Copies the reference held in Login.preg when this activity object is built, so writes to
     * preg.glbObj here are seen by FullWeekTimeTable2, which copies the same reference.
     */
    public TrueGuideAcademicTeacherLib preg = anthropic.trueguide.academic.teacher.Login.preg;
    TextView txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Static log flags are reset and this activity is registered as the library context before
        // the layout is inflated; these are process-wide settings shared with the other activities
        // that do the same.
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_full_week_time_table);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Header texts come from glbObj fields filled before this screen opens;
        // teacher_instname_cur and load_str are shown unchanged.
        final TextView inst = (TextView) findViewById(R.id.inst);
        inst.setText(preg.glbObj.teacher_instname_cur);
        final TextView cls = (TextView) findViewById(R.id.cls);
        cls.setText(preg.glbObj.load_str);

        setSupportActionBar(toolbar);

        // button86 to button92 map in order to Mon through Sun; the seven listeners differ only in
        // the string they store.
        Button mon = (Button) findViewById(R.id.button86);
        mon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // FullWeekTimeTable2.loaddata copies this value into Current_Day before its server
                // fetch, so whatever string is stored here is what that screen works with.
                preg.glbObj.selectedday = "Mon";
                // Built from the application context but started through this activity's
                // startActivity, so the new screen opens on this activity's task.
                Intent intent = new Intent(FullWeekTimeTable.this.getApplicationContext(),
                        anthropic.trueguide.academic.teacher.FullWeekTimeTable2.class);
                startActivity(intent);
            }
        });

        Button tue = (Button) findViewById(R.id.button87);
        tue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                preg.glbObj.selectedday = "Tue";
                Intent intent = new Intent(FullWeekTimeTable.this.getApplicationContext(),
                        anthropic.trueguide.academic.teacher.FullWeekTimeTable2.class);
                startActivity(intent);
            }
        });

        Button Wed = (Button) findViewById(R.id.button88);
        Wed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                preg.glbObj.selectedday = "Wed";
                Intent intent = new Intent(FullWeekTimeTable.this.getApplicationContext(),
                        anthropic.trueguide.academic.teacher.FullWeekTimeTable2.class);
                startActivity(intent);
            }
        });

        Button thu = (Button) findViewById(R.id.button89);
        thu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                preg.glbObj.selectedday = "Thu";
                Intent intent = new Intent(FullWeekTimeTable.this.getApplicationContext(),
                        anthropic.trueguide.academic.teacher.FullWeekTimeTable2.class);
                startActivity(intent);
            }
        });

        Button fri = (Button) findViewById(R.id.button90);
        fri.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                preg.glbObj.selectedday = "Fri";
                Intent intent = new Intent(FullWeekTimeTable.this.getApplicationContext(),
                        anthropic.trueguide.academic.teacher.FullWeekTimeTable2.class);
                startActivity(intent);
            }
        });

        Button sat = (Button) findViewById(R.id.button91);
        sat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                preg.glbObj.selectedday = "Sat";
                Intent intent = new Intent(FullWeekTimeTable.this.getApplicationContext(),
                        anthropic.trueguide.academic.teacher.FullWeekTimeTable2.class);
                startActivity(intent);
            }
        });

        Button sun = (Button) findViewById(R.id.button92);
        sun.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                preg.glbObj.selectedday = "Sun";
                Intent intent = new Intent(FullWeekTimeTable.this.getApplicationContext(),
                        anthropic.trueguide.academic.teacher.FullWeekTimeTable2.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onPause() {
        // Only logs the pause; no connection or shared state is released here.
        System.out.println("Activity paused");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
