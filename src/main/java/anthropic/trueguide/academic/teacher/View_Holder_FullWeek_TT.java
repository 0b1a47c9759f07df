/*
 * Caches one weekly-timetable card's title, its image and two buttons at R.id.viewtt and
 * R.id.addtt, looked up once so the adapter can bind text and listeners per row.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_FullWeek_TT extends RecyclerView.ViewHolder
{
    public static TrueGuideAcademicTeacherLib preg= Login.preg;
    CardView cv;
    TextView title;
    Button btn,btn1;
    ImageView imageView;
    /**
     * findViewById returns null when the row layout lacks an id, and the matching field then stays
     * null.
     */
    View_Holder_FullWeek_TT(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.cardView6);
        title=(TextView)view.findViewById(R.id.textViewName1);
        btn=(Button)view.findViewById(R.id.viewtt);
        btn1=(Button)view.findViewById(R.id.addtt);
        imageView=(ImageView)view.findViewById(R.id.imageView);
    }
}
