/*
 * Offers two salary buttons and a floating action button that only shows a snackbar. Both buttons
 * set dont_disconnect and open New_Date_Wise_Salary in a new, cleared task, and Back does the same
 * for New_Welcome_Activity. onResume clears the flag again, and onPause calls
 * disconnect_connection on the shared log.
 */
package anthropic.trueguide.academic.teacher;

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

public class New_Salary_Screen extends AppCompatActivity {
    Button btn, btn1;
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__salary__screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        btn=findViewById(R.id.mon_sal);
        btn1=findViewById(R.id.begn_sal);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        });
        // btn (mon_sal) and btn1 (begn_sal) open the same screen with identical intents, so the
        // target cannot tell which button was pressed.
        btn.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v)
            {
                // Set before startActivity, so the onPause that follows this navigation runs with
                // the flag already true.
                TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                Intent intent = new Intent(New_Salary_Screen.this, New_Date_Wise_Salary.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        btn1.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v)
            {
                TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                Intent intent = new Intent(New_Salary_Screen.this, New_Date_Wise_Salary.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onBackPressed()
    {
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        Intent intent = new Intent(New_Salary_Screen.this, New_Welcome_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    @Override
    protected void onPause()
    {
        System.out.println("Activity paused");
        // onResume sets dont_disconnect back to false, so onPause only keeps the connection when
        // this screen navigates onward.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {

        super.onResume();
        // Runs after super.onResume on every return to the foreground, including the first start,
        // because onCreate does not set the flag in this class.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;

    }
}
