package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One task row of a student's plan: task, date, status, the level's picture and the button that changes it. */
public class View_Holder_Brainy_Indx_plan extends RecyclerView.ViewHolder
{
    TextView task;
    TextView date;
    TextView status;
    ImageView imageView;
    Button btn;
    View_Holder_Brainy_Indx_plan(View view)
    {
        super(view);
        task=(TextView)view.findViewById(R.id.task);
        date=(TextView)view.findViewById(R.id.date);
        status=(TextView)view.findViewById(R.id.status);
        imageView=(ImageView)view.findViewById(R.id.imageView);
        btn=(Button)view.findViewById(R.id.btn);
    }
}
