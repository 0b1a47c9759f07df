/*
 * Records today's weekday and date in the shared global object, then shows the current institute
 * name and load_str on a screen of four panels under a toolbar. onCreate calls loaddata first, so
 * the global date fields are set before any view is prepared. It then raises the four panels above
 * their siblings, gives each a click listener and enables the up arrow. Every pause closes the
 * library's connection.
 */
package anthropic.trueguide.academic.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

public class ViewPerformance extends AppCompatActivity {

    Spinner sp;
    TextView tx;
    ArrayAdapter<String> adapter;
    /**
     * Shares the static instance from Login, so the date fields written by loaddata are visible to
     * other screens using it.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    List<String> ls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_performance);
        // Runs before setContentView's views are looked up, so the global Current_Day and date are
        // filled as soon as the screen is created.
        loaddata();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        LinearLayout ll_catrmarks = (LinearLayout) findViewById(R.id.linear10);
        // bringToFront moves each panel to the top of its parent's drawing order, so it draws over
        // overlapping siblings and receives their touches first.
        ll_catrmarks.bringToFront();
        LinearLayout ll_subattn = (LinearLayout) findViewById(R.id.linear11);
        ll_subattn.bringToFront();
        LinearLayout ll_classttn = (LinearLayout) findViewById(R.id.linear12);
        ll_classttn.bringToFront();
        LinearLayout ll_adm = (LinearLayout) findViewById(R.id.linear13);
        ll_adm.bringToFront();

        ((TextView) findViewById(R.id.inst)).setText(preg.glbObj.teacher_instname_cur);
        ((TextView) findViewById(R.id.cls)).setText(preg.glbObj.load_str);

        sp = (Spinner) findViewById(R.id.selectclasstosentnotify);

        // Must come before getSupportActionBar below, which would otherwise return null.
        setSupportActionBar(toolbar);
        ll_adm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ll_classttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ll_subattn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ll_catrmarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }


    //Stores the current date and the short weekday name in the global object
    public void loaddata() {
        //setting date
        Date currentTime = Calendar.getInstance().getTime();
        // A single Date is stored and both formats below read it, so the weekday and the date
        // always describe the same moment.
        preg.glbObj.CopiedDate = currentTime;
        // "EEEE" gives the full weekday name; Locale.ENGLISH keeps it in English whatever the
        // device language, so the three-letter cut below yields stable values.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String dayOfTheWeek = sdf.format(preg.glbObj.CopiedDate.getTime());
        // Keeps at most the first three characters: "Wednesday" becomes "Wed"; Math.min stops
        // substring throwing on a name shorter than three.
        preg.glbObj.Current_Day = dayOfTheWeek.substring(0, Math.min(dayOfTheWeek.length(), 3));
        System.out.println("Day------->" + dayOfTheWeek);

        // Two-digit day, month and year separated by slashes, each zero-padded, using the device's
        // default locale.
        Format df3 = new SimpleDateFormat("dd/MM/yy");
        preg.glbObj.date = df3.format(preg.glbObj.CopiedDate);
        String date1 = preg.glbObj.Current_Day;
        String date2 = preg.glbObj.date;
    }

    @Override
    protected void onPause() {
        //onPause we are disconnecting the client
        System.out.println("Activity paused");
        // Runs on every pause; onResume only calls the superclass and reopens nothing.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
