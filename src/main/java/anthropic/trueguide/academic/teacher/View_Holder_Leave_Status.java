/*
 * Caches the views of one leave application status row, for an adapter to fill per row:
 * application date, number of days, applied day and reason texts, and the R.id.leav_stat1 button.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_Leave_Status extends RecyclerView.ViewHolder
{
    public static TrueGuideAcademicTeacherLib preg= Login.preg;
    int position;
    View view;
    CardView cv;
    TextView tx;
    TextView tx1,tx2;
    TextView tx3;
    TextView tx4,tx5,tx6;
    Button btn,btn1;
    ImageView imageView;
    /**
     * tx1, tx2, tx3, btn and imageView are not looked up here and stay null unless assigned
     * elsewhere.
     */
    View_Holder_Leave_Status(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.cardView6);
        tx=(TextView)view.findViewById(R.id.appdate_stat);
        tx4=(TextView)view.findViewById(R.id.lev_nodays_stat);
        tx5=(TextView)view.findViewById(R.id.lev_appday_stat);
        tx6=(TextView)view.findViewById(R.id.lev_reason_stat);
        btn1=(Button)view.findViewById(R.id.leav_stat1) ;
    }
}
