package anthropic.trueguide.academic.teacher;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import evnero.TrueGuideAcademicTeacherLib;

/** The exam chosen among the upcoming exams (ViewUpcomingExam): its name, date and times. */
public class ViewExamTimeTable extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_exam_time_table);
        ((TextView) findViewById(R.id.examName)).setText(preg.glbObj.ViewUpcomingExmName_Cur);
        ((TextView) findViewById(R.id.examdate)).setText(preg.glbObj.Examdate);
        ((TextView) findViewById(R.id.examstime)).setText(preg.glbObj.VUE_time_str);
    }
}
