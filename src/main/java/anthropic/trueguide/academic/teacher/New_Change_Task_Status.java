/*
 * Prepares a task-status screen by binding the toolbar, the submit button, the task text field and
 * the spinner, and gives the floating button a Snackbar action. The library context is set to this
 * activity on creation, and each pause closes the library connection.
 */
package anthropic.trueguide.academic.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Change_Task_Status extends AppCompatActivity {
    /**
     * Read from Login.preg once at construction and never null-checked here, yet onPause
     * dereferences it.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    Button submit;
    EditText task_info;
    Spinner task_spin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the attendance screens, the context is set after super.onCreate.
        TrueGuideAcademicTeacherLib.setContext(New_Change_Task_Status.this);
        setContentView(R.layout.activity_new__change__task__status);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        submit = (Button) findViewById(R.id.task_submit);
        task_info = (EditText)findViewById(R.id.task_edit);
        task_spin = (Spinner)findViewById(R.id.task_spin);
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
        System.out.println("Activity Paused");
        // Runs on every pause, so the connection closes whenever this screen leaves the
        // foreground.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
