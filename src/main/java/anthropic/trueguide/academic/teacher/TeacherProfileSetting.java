/*
 * Shows the teacher profile settings layout with its toolbar installed as the action bar; on pause
 * it calls disconnect_connection on the shared log before the superclass handles the pause.
 */
package anthropic.trueguide.academic.teacher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import evnero.TrueGuideAcademicTeacherLib;

public class TeacherProfileSetting extends AppCompatActivity {

    /**
     * Copied from Login.preg once, when the activity object is built, so a later change to
     * Login.preg is not seen here.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_profile_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onPause(){
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume(){

        super.onResume();
    }

}
