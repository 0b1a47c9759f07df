/*
 * Caches one row of a student list; the card at R.id.takeattndrec and the text at
 * R.id.rollnotkatndc are found once, while the button, checkbox and rolltxt fields are not set
 * here and stay null.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_Student_Details extends RecyclerView.ViewHolder
{
    public static TrueGuideAcademicTeacherLib preg= Login.preg;
    CardView cv;
    TextView txt;
    Button take_attndce;
    View view;
    TextView rolltxt;
    CheckBox chk;
    View_Holder_Student_Details(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.takeattndrec);
        txt=(TextView)view.findViewById(R.id.rollnotkatndc);
    }
}
