/*
 * Shows the teacher's home menu: twelve labels in web paired by index with twelve icons in
 * imageId, handed to CustomList and shown in a ListView under the preg.glbObj.load_str heading.
 * onCreate restarts the process through SplashScreen when Login.preg is null, and onPause drops
 * the shared library's connection.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import evnero.TrueGuideAcademicTeacherLib;

public class New_WelCome_List extends AppCompatActivity {

    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ListView list;

    int backpress=0;
    /**
     * CustomList reads labels and imageId by position, so both arrays must keep the same length
     * and order; a new item goes into both.
     */
    String[] web = new String[] {
            "Time Table",
            "Exam Time Table",
            "Performance",
            "Notification",
            "My Task",
            "My Attendance",
            "Attendance Performance",
            "My Syllabus",
            "Syllabus Coverage",
            "Settings",
            "LogOut",
            "About"
    };
    Integer[] imageId = {
            R.drawable.mark,
            R.drawable.mark,
            R.drawable.mark,
            R.drawable.mark,
            R.drawable.mark,
            R.drawable.mark,
            R.drawable.mark,
            R.drawable.mark,
            R.drawable.mark,
            R.drawable.mark,
            R.drawable.mark,
            R.drawable.mark
    };
    /**
     * Schedules SplashScreen through AlarmManager anInt ms ahead in a cleared task, then
     * System.exit(2) ends the process; dont_disconnect is raised first and cleared again by
     * onCreate on a normal start.
     */
    public void restart(int anInt) {
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        Intent intent = new Intent(New_WelCome_List.this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + anInt, pendingIntent);
        System.exit(2);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg = Login.preg;
        // Runs before super.onCreate; since restart exits, a null preg never reaches the glbObj
        // read below.
        if ( preg==null&& preg==null) {
            restart(0);

        }
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__wel_come__list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        TextView t=(TextView)findViewById(R.id.cls);
        // The heading text comes straight from shared glbObj state.
        t.setText(preg.glbObj.load_str);
        list=(ListView)findViewById(R.id.list100);

        // CustomList gets this activity as its context along with both parallel arrays.
        CustomList adapter = new
                CustomList(New_WelCome_List.this, web, imageId);
        list=(ListView)findViewById(R.id.list100);
        list.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity Paused");
        // Runs whenever the menu leaves the foreground, including when it opens another screen.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
