/*
 * Caches a subject row's name text and the R.id.tlscls text view so an adapter can fill them per
 * position.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_Joined_Subjects extends RecyclerView.ViewHolder
{
    public static TrueGuideAcademicTeacherLib preg= Login.preg;
    int position;
    View view;
    CardView cv;
    TextView tx;
    TextView tx1;
    ImageView imageView;
    TextView title;
    /**
     * Only title and tx1 are set here; the other fields keep their defaults, null or 0, unless
     * code outside assigns them.
     */
    View_Holder_Joined_Subjects(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.cardView6);
        title=(TextView)view.findViewById(R.id.subName);
        tx1=(TextView)view.findViewById(R.id.tlscls);
    }
}
