package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One row of the tasks assigned to the user (row_layout_my_assigned_task). */
public class View_Holder_View_My_Assigned_Task extends RecyclerView.ViewHolder {
    TextView title, role, task_to, task_date, task_due_date;
    Button view_task_summary;

    View_Holder_View_My_Assigned_Task(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.title);
        role = (TextView) view.findViewById(R.id.role);
        task_to = (TextView) view.findViewById(R.id.task_to);
        task_date = (TextView) view.findViewById(R.id.task_date);
        task_due_date = (TextView) view.findViewById(R.id.task_due_date);
        view_task_summary = (Button) view.findViewById(R.id.view_task_summary);
    }
}
