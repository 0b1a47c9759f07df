package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One class hour of New_Class_Hour_List: its times and attendance state. */
public class View_Holder_Class_Hour_List extends RecyclerView.ViewHolder {
    TextView title;

    View_Holder_Class_Hour_List(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.title);
    }
}
