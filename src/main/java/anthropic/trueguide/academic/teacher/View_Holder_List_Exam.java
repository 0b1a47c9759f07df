package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One exam of Recycler_View_List_Exam's list: its name. */
public class View_Holder_List_Exam extends RecyclerView.ViewHolder {
    TextView title;

    View_Holder_List_Exam(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.title);
    }
}
