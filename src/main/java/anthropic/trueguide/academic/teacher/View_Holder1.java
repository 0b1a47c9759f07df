package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class View_Holder1 extends RecyclerView.ViewHolder {
    CardView cv;
    TextView title;
    TextView description;
    View_Holder1(View view1) {
        // Views are looked up inside the given item view, so its layout needs cardView1, title and description.
        super(view1);
        cv = view1.findViewById(R.id.cardView1);
        title = view1.findViewById(R.id.title);
        description = view1.findViewById(R.id.description);
    }
}
