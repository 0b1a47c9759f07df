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
 * The syllabus report of the chosen student for one subject and month: the topics bound in the student's class,
 * each with its date and level, as get_details_tsyllabusbindtbl left them in glbObj.
 */
public class Generate_Syllabus_Report extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate__syllabus__report);
        ((TextView) findViewById(R.id.report_head)).setText("Name: " + preg.glbObj.syl_stud_name + "\nRoll No: " + preg.glbObj.stud_roll_cur
                + "\nSubject: " + preg.glbObj.syl_subname + "\nMonth: " + preg.glbObj.syl_month);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < preg.glbObj.sylauto_lst.size(); i++) {
            rows.add(preg.glbObj.syll_date_lst.get(i) + "  " + preg.glbObj.index_text_lst.get(i) + "  "
                    + level(preg.glbObj.syll_status_lst.get(i).toString()));
        }
        ((ListView) findViewById(R.id.report_list)).setAdapter(new ArrayAdapter<>(this, R.layout.single_line_listview, R.id.list_item, rows));
    }

    /** The level of a task as the student's plan names it: 0 assigned, 1 to 5 Level I to V. */
    static String level(String status) {
        String[] levels = {"Assigned/Incomplete", "Level I", "Level II", "Level III", "Level IV", "Level V"};
        int i = status.matches("[0-5]") ? Integer.parseInt(status) : 0;
        return levels[i];
    }
}
