package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One bound topic: its texts and the button that opens its options.
 */
public class View_Holder_View_Bind_Syllabus extends RecyclerView.ViewHolder
{
    TextView index,subindex,syl_date,subject,stime,etime;
    Button btn;
    View_Holder_View_Bind_Syllabus(View view)
    {
        super(view);
        index=(TextView)view.findViewById(R.id.index);
        subindex=(TextView)view.findViewById(R.id.subindex);
        syl_date=(TextView)view.findViewById(R.id.syl_date);
        subject=(TextView)view.findViewById(R.id.subject);
        stime=(TextView)view.findViewById(R.id.stime);
        etime=(TextView)view.findViewById(R.id.etime);
        btn=(Button)view.findViewById(R.id.btn);
    }
}
