package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One planner row: the topic, its status and the button that adds it. */
public class View_Holder_Syllabus_Planner extends RecyclerView.ViewHolder
{
    TextView topic;
    TextView status;
    Button btn;
    View_Holder_Syllabus_Planner(View view)
    {
        super(view);
        topic=(TextView)view.findViewById(R.id.topic);
        status=(TextView)view.findViewById(R.id.status);
        btn=(Button)view.findViewById(R.id.btn);
    }
}
