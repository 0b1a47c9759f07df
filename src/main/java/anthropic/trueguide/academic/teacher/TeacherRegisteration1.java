package anthropic.trueguide.academic.teacher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The screen of TeacherRegisteration1Fragment's form page (WelCome's registration button opens it). */
public class TeacherRegisteration1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_registeration1);
    }
}
