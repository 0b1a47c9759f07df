/*
 * Caches a subject-index row, its title, hours and taken-hours texts and the button at
 * R.id.faculty_btn, so an adapter can show both hour values and wire the button per row.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class View_Holder_Subject_Index extends RecyclerView.ViewHolder
{
    int position;
    View view;
    CardView cv;
    TextView tx;
    TextView title;
    TextView tx1;
    TextView taken_hrs;
    Button assign_task_btn;
    ImageView imageView;
    /**
     * tx1 and imageView are not looked up here and keep null unless assigned elsewhere.
     */
    View_Holder_Subject_Index(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.cardView6);
        title=(TextView)view.findViewById(R.id.title);
        tx=(TextView)view.findViewById(R.id.hours);
        assign_task_btn=(Button) view.findViewById(R.id.faculty_btn);
        taken_hrs=(TextView)view.findViewById(R.id.taken_hours);
    }
}
