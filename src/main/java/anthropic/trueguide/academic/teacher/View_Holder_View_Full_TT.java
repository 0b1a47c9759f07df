package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for one class hour of a weekday: subject, start and end time, date and the two
 * live-conference buttons.
 */
public class View_Holder_View_Full_TT extends RecyclerView.ViewHolder
{
    CardView cv;
    TextView title;
    TextView tx,tx1;
    TextView datetxt;
    Button glive;
    Button conflink;
    View_Holder_View_Full_TT(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.cardView6);
        title=(TextView)view.findViewById(R.id.textViewName);
        tx=(TextView)view.findViewById(R.id.stime);
        tx1=(TextView)view.findViewById(R.id.etime);
        datetxt=(TextView)view.findViewById(R.id.datetxt);
        glive=(Button)view.findViewById(R.id.golive);
        conflink=(Button)view.findViewById(R.id.conf);
    }
}
