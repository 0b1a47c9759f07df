/*
 * Caches a covered-topic row, its title, hour and status texts and the R.id.chng_stat button, so
 * an adapter can show each topic's status and attach the change action per position.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class View_Holder_Sub_Cover_Topics extends RecyclerView.ViewHolder
{
    int position;
    View view;
    CardView cv;
    TextView title;
    TextView tx;
    TextView tx1;
    Button btn;
    ImageView imageView;
    /**
     * Lookups run once per holder, and a recycled holder keeps its old text until it is rebound.
     */
    View_Holder_Sub_Cover_Topics(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.cardView6);
        title=(TextView)view.findViewById(R.id.title);
        tx=(TextView)view.findViewById(R.id.hour);
        tx1=(TextView)view.findViewById(R.id.stat);
        btn=(Button) view.findViewById(R.id.chng_stat);
    }
}
