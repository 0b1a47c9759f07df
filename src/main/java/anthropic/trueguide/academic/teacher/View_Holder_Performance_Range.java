/*
 * Caches one performance-range row, the R.id.perf text, R.id.click_perf button, R.id.tlscls text
 * and an image, for an adapter to bind per range.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_Performance_Range extends RecyclerView.ViewHolder
{
    public static TrueGuideAcademicTeacherLib preg= Login.preg;
    int position;
    View view;
    CardView cv;
    TextView tx;
    TextView tx1;
    ImageView imageView;
    TextView title;
    Button btn;

    /**
     * A holder is created once and rebound for many positions, so binding code must set every view
     * each time.
     */
    View_Holder_Performance_Range(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.card_view);
        title=(TextView)view.findViewById(R.id.perf);
        btn=(Button)view.findViewById(R.id.click_perf);
        tx1=(TextView)view.findViewById(R.id.tlscls);
        imageView=(ImageView)view.findViewById(R.id.imageView2);
    }

}
