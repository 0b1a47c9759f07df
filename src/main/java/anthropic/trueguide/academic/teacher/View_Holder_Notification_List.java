/*
 * Caches a notification row's type, section and info texts, found once by id, so an adapter can
 * set them on each bind; this holder keeps no Login.preg reference.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class View_Holder_Notification_List extends RecyclerView.ViewHolder
{
    int position;
    View view;
    CardView cv;
    TextView tx;
    TextView tx2;
    TextView tx3,tx1;
    ImageView imageView;
    Button btn;
    View_Holder_Notification_List(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.card_view);
        tx=(TextView)view.findViewById(R.id.ntype);
        tx2=(TextView)view.findViewById(R.id.nsec);
        // tx1, btn and imageView stay null unless assigned outside this constructor.
        tx3=(TextView)view.findViewById(R.id.ninfo);
    }
}
