/*
 * Caches one exam card's name and status text and three buttons found at R.id.schexam,
 * R.id.exclickaddpic and R.id.exclickaddmarks, so an adapter can set text and click listeners per
 * row without repeated lookups.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_Exam_Schedule extends RecyclerView.ViewHolder
{
    /**
     * Takes Login.preg's value once, at class initialization; later reassignment of Login.preg is
     * not reflected.
     */
    public static TrueGuideAcademicTeacherLib preg= Login.preg;
    CardView cv;
    TextView title;
    TextView tx1;
    Button click_sch;
    Button click_viewtt;
    Button click_addmarks;
    View_Holder_Exam_Schedule(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.cardView6);
        title=(TextView)view.findViewById(R.id.examName);
        tx1=(TextView)view.findViewById(R.id.examstat);
        click_sch=(Button)view.findViewById(R.id.schexam);
        click_viewtt=(Button)view.findViewById(R.id.exclickaddpic);
        click_addmarks=(Button)view.findViewById(R.id.exclickaddmarks);
    }
}
