/*
 * Caches the exam name, marks obtained and percentage views of one per-student exam result row,
 * found once by id so the adapter can set their text on each bind.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_Exam_Perf_Studwise extends RecyclerView.ViewHolder
{
    public static TrueGuideAcademicTeacherLib preg= Login.preg;
    int position;
    View view;
    CardView cv;
    TextView tx;
    TextView tx1;
    TextView tx2;
    ImageView imageView;

    View_Holder_Exam_Perf_Studwise(View view)
    {
        super(view);
        // Each cast throws ClassCastException if the id names a different widget type in the row
        // layout.
        cv = (CardView)view.findViewById(R.id.cardView6);
        tx=(TextView)view.findViewById(R.id.exname);
        tx1=(TextView)view.findViewById(R.id.marksobt);
        tx2=(TextView)view.findViewById(R.id.marksper);
    }
}
