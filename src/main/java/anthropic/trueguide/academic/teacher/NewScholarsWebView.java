/*
 * Shows a fixed layout and, on back, returns to NewScholarQuestionView.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import evnero.TrueGuideAcademicTeacherLib;

public class NewScholarsWebView extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_scholars_web_view);
    }

    /**
     * Back finishes this screen and starts NewScholarQuestionView in a cleared task, so it becomes
     * the only activity left.
     */
    public void onBackPressed(){
        super.onBackPressed();
        Intent intent1 = new Intent(this, NewScholarQuestionView.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent1);

    }



}
