/*
 * Caches a subject performance card's name text and the button at R.id.stud_attnd1, so an adapter
 * can bind the name and attach a click action per row.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_Perf_Subject extends RecyclerView.ViewHolder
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
    /**
     * The other button and text fields are not looked up here and stay null unless set elsewhere.
     */
    View_Holder_Perf_Subject(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.perfcard);
        title=(TextView)view.findViewById(R.id.subName);
        stdatnd_btn1=(Button)view.findViewById(R.id.stud_attnd1);
    }
}
