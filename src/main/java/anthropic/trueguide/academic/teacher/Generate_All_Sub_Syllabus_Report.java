package anthropic.trueguide.academic.teacher;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The syllabus report of the chosen student for every subject: the topics bound in the student's class, by
 * subject, each with its date and level, as get_all_sub_details_tsyllabusbindtbl left them in glbObj.
 */
public class Generate_All_Sub_Syllabus_Report extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate__syllabus__report);
        ((TextView) findViewById(R.id.report_head)).setText("Name: " + preg.glbObj.syl_stud_name + "\nRoll No: " + preg.glbObj.stud_roll_cur
                + "\nSubject: ALL");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < preg.glbObj.all_subname_lst.size(); i++) {
            rows.add(preg.glbObj.all_subname_lst.get(i) + ": " + preg.glbObj.all_new_sbdate_lst.get(i) + "  " + preg.glbObj.all_topic_lst.get(i)
                    + "  " + Generate_Syllabus_Report.level(preg.glbObj.all_new_status_lst.get(i).toString()));
        }
        ((ListView) findViewById(R.id.report_list)).setAdapter(new ArrayAdapter<>(this, R.layout.single_line_listview, R.id.list_item, rows));
    }
}
