/*
 * Caches the views of one exam timetable entry: name, date, start and end time, two limit texts,
 * syllabus and notes texts, and buttons to add syllabus, add notes or delete the exam. An adapter
 * fills and wires these fields for each row.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_Exam_TT extends RecyclerView.ViewHolder
{
    public static TrueGuideAcademicTeacherLib preg= Login.preg;
    int position;
    View view;
    CardView cv;
    TextView exmafaculty;
    TextView exaname;
    TextView examdate;
    TextView examstime;
    TextView exametime;
    TextView examlimit,examlimit1;
    TextView examsylb;
    TextView examnotes;
    Button add_exam_syllabus;
    Button add_exam_notes;
    Button delete_exm;
    ImageView imageView;

    /**
     * Lookups run once per holder; RecyclerView reuses the holder for other positions, so every
     * bind must reset each text and listener or old values show through.
     */
    View_Holder_Exam_TT(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.cardView6);
        exaname =(TextView)view.findViewById(R.id.examName);
        examdate=(TextView)view.findViewById(R.id.examdate);
        examstime=(TextView)view.findViewById(R.id.examstime);
        exametime=(TextView)view.findViewById(R.id.exametime);
        examlimit=(TextView)view.findViewById(R.id.exlimit);
        examlimit1=(TextView)view.findViewById(R.id.exlimit1);
        examsylb=(TextView)view.findViewById(R.id.exclickve);
        examnotes=(TextView)view.findViewById(R.id.exclicknotes);
        add_exam_syllabus=(Button)view.findViewById(R.id.exaddtoteach);
        add_exam_notes=(Button)view.findViewById(R.id.exaddtonotes);
        delete_exm=(Button)view.findViewById(R.id.delete_exm);
    }
}
