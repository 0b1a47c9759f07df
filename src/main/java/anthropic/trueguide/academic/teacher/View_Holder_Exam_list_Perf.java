package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of the exam performance lists (row_layout_view_student_exam_perf): a title, an exam or a
 * student, and its share or percentage.
 */
public class View_Holder_Exam_list_Perf extends RecyclerView.ViewHolder
{
    CardView cv;
    TextView title;
    TextView tx;

    View_Holder_Exam_list_Perf(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.card_view);
        title=(TextView)view.findViewById(R.id.exname);
        tx=(TextView)view.findViewById(R.id.marksper);
    }
}
