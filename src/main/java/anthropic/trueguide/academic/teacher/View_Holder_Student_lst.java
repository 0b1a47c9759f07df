/*
 * Caches a student-list row's card and the text at R.id.subName, so an adapter sets the text per
 * position; the remaining fields keep their null or zero defaults unless assigned outside this
 * constructor.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_Student_lst extends RecyclerView.ViewHolder
{
    public static TrueGuideAcademicTeacherLib preg= Login.preg;
    int position;
    View view;
    CardView cv;
    TextView tx;
    TextView tx1;
    ImageView imageView;
    TextView title;
    Button clsatnd_exm;
    Button stdatnd_btn,stdexm_btn,clsexm_btn;
    Button stdatnd_btn1;
    View_Holder_Student_lst(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.cardView6);
        title=(TextView)view.findViewById(R.id.subName);
    }

}
