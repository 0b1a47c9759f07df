package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/** One row of the older notification menus (row_layout_notification): its card, icon and title. */
public class View_Holder_Notification extends RecyclerView.ViewHolder {
    CardView cv;
    ImageView imageView;
    TextView title;

    View_Holder_Notification(View view) {
        super(view);
        cv = (CardView) view.findViewById(R.id.cardView6);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        title = (TextView) view.findViewById(R.id.title);
    }
}
