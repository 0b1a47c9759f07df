/*
 * Menu screen for attendance performance that records the feature name in shared state and shows
 * the current section id and batch name. Its two buttons open either class-wise or student-wise
 * performance screens, and both are refused with a toast when preg.glbObj.attendence_type is "0".
 * Every navigation, back included, starts the target on a fresh task and raises dont_disconnect
 * first. The floating button only shows a snackbar.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import evnero.TrueGuideAcademicTeacherLib;

public class Attednance_perf_Screen extends AppCompatActivity {
    Button btn, btn1;
    /**
     * Instance field copied from Login.preg when the activity object is constructed.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg; ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The library context is set before super.onCreate here.
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attednance_perf__screen);
        // Written to the shared glbObj on every creation of this screen.
        preg.glbObj.feature = "stude_attd_perf";
        btn=findViewById(R.id.clswise_perf);
        btn1=findViewById(R.id.studwise_perf);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        TextView textView = (TextView)findViewById(R.id.listtxt);
        TextView textView1 = (TextView)findViewById(R.id.listtxt2);
        textView.setText(preg.glbObj.SecIds_cur );
        textView1.setText(preg.glbObj.batch_name );
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact string "0" blocks the feature; any other value proceeds, and a
                // null attendence_type would throw here.
                if(preg.glbObj.attendence_type.equals("0")){
                    preg.log.toastMsg="Sorry this class is not set for consolidated attendence mode!! Cosolidated attendence performace feature disabled!!";
                    Toast.makeText(preg,preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                }
                else{

                    // The flag is raised before the switch, while the activity is still in the
                    // foreground and before its onPause disconnect call runs.
                    preg.log.dont_disconnect=true;
                    Intent intent = new Intent(Attednance_perf_Screen.this, New_Attend_Perf_Range.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(preg.glbObj.attendence_type.equals("0")){
                    preg.log.toastMsg="Sorry this class is not set for consolidated attendence mode!! Cosolidated attendence performace feature disabled!!";
                    Toast.makeText(preg,preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                }
                else{
                    preg.log.dont_disconnect=true;
                    Intent intent = new Intent(Attednance_perf_Screen.this, New_Attnd_Perf_Studwise.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * super is not called; instead prewelcome replaces the whole task, so this screen is removed
     * along with any others.
     */
    @Override
    public void onBackPressed() {

        preg.log.dont_disconnect=true;
        Intent intent = new Intent(Attednance_perf_Screen.this, prewelcome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Runs on every pause, including the one caused by the navigations above, which raise
     * dont_disconnect just before.
     */
    protected void onPause() {
        System.out.println("Activity paused");
        preg.log.disconnect_connection();
        super.onPause();

    }
    protected void onResume() {
        super.onResume();


    }
}
