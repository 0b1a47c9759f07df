/*
 * Shows a menu of three buttons, and each one opens New_Mind_Read_Exam with an identical intent
 * that carries no extras, so the target screen cannot tell which button was pressed. Each
 * navigation, and the back press to New_Student_Details, raises preg.log.dont_disconnect before
 * starting the next activity with NEW_TASK and CLEAR_TASK. onPause drops the preg.log connection
 * every time the screen is paused.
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

import evnero.TrueGuideAcademicTeacherLib;

public class New_Mind_Read extends AppCompatActivity {
    Button btn,btn1,btn2;
    /**
     * The same library object comes from Login's static field, so connection flags set here are
     * seen by every other screen.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__mind__read);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        btn=(Button)findViewById(R.id.mal_nutri);
        btn1=(Button)findViewById(R.id.psychological);
        btn2=(Button)findViewById(R.id.behave);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        // The flag is raised before startActivity, so it is already set when this screen's onPause
        // runs.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preg.log.dont_disconnect=true;
                Intent in=new Intent(New_Mind_Read.this,New_Mind_Read_Exam.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preg.log.dont_disconnect=true;
                Intent in=new Intent(New_Mind_Read.this,New_Mind_Read_Exam.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preg.log.dont_disconnect=true;
                Intent in=new Intent(New_Mind_Read.this,New_Mind_Read_Exam.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
            }
        });
    }

    /**
     * Back does not fall through to the default finish; it starts New_Student_Details in a cleared
     * task instead.
     */
    @Override
    public void onBackPressed() {
        preg.log.dont_disconnect=true;
        Intent in=new Intent(New_Mind_Read.this,New_Student_Details.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);

    }

    /**
     * This runs on every pause, including after any of the navigations above.
     */
    @Override
    protected void onPause() {
        System.out.println("Activity Paused");
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
