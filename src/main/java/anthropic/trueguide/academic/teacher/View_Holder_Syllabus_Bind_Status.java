/*
 * Caches a syllabus status row, the subject name, the R.id.tlscls and R.id.status texts and the
 * R.id.up_stat button, so an adapter can show the status and attach an update action per row.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_Syllabus_Bind_Status extends RecyclerView.ViewHolder
{
    public static TrueGuideAcademicTeacherLib preg= Login.preg;
    int position;
    View view;
    CardView cv;
    TextView tx;
    TextView tx1;
    ImageView imageView;
    TextView title;
    Button btn;
    TextView inst_link;
    View_Holder_Syllabus_Bind_Status(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.cardView6);
        title=(TextView)view.findViewById(R.id.subName);
        tx=(TextView)view.findViewById(R.id.tlscls);
        tx1=(TextView)view.findViewById(R.id.status);
        // inst_link is not looked up here and stays null unless set elsewhere.
        btn=view.findViewById(R.id.up_stat);
    }

}
