/*
 * Caches a leave-balance card so the adapter can show the counts and attach actions per row:
 * title, total, remaining and taken counts, plus buttons at R.id.apply_lev and R.id.lev_status.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_Leave_Remain extends RecyclerView.ViewHolder
{
    public static TrueGuideAcademicTeacherLib preg= Login.preg;
    int position;
    View view;
    CardView cv;
    TextView tx;
    TextView title;
    TextView tx1;
    TextView txt2;
    Button btn,btn1;
    ImageView imageView;
    View_Holder_Leave_Remain(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.cardView6);
        title=(TextView)view.findViewById(R.id.title);
        tx1=(TextView)view.findViewById(R.id.total_leaves);
        // tx1 holds the total and tx the remaining count; txt2 holds the taken count.
        tx=(TextView)view.findViewById(R.id.remain_leave);
        txt2=(TextView)view.findViewById(R.id.toatl_leave_tkn);
        btn=(Button)view.findViewById(R.id.apply_lev) ;
        btn1=(Button)view.findViewById(R.id.lev_status);
    }
}
