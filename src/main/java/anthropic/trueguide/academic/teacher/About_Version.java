package anthropic.trueguide.academic.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;
import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The drawer's About screen: shows the app's version. Back returns to the home screen that opened
 * it (from_feature "SUB": the teaching unit's, else the main unit's).
 */
public class About_Version extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_version);
        TrueGuideAcademicTeacherLib.setContext(this);
        TextView version = (TextView) findViewById(R.id.version_name);
        version.setText("Version " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
    }

    @Override
    public void onBackPressed() {
        Intent i;
        if (preg.glbObj.from_feature.equalsIgnoreCase("SUB")) {
            preg.glbObj.from_feature = "";
            i = new Intent(About_Version.this, New_Welcome_Activity.class);
        } else {
            i = new Intent(About_Version.this, NewWelcomeActivityMainUnit.class);
        }
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
