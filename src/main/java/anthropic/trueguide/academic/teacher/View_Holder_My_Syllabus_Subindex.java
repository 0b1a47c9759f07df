/*
 * Caches one subtopic row, so an adapter can bind links and read typed text per row: title, two
 * link texts, an EditText for a link and the button at R.id.add_link_btn.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_My_Syllabus_Subindex extends RecyclerView.ViewHolder
{
    public static TrueGuideAcademicTeacherLib preg= Login.preg;
    int position;
    View view;
    CardView cv;
    TextView title;
    ImageView imageView;
    Button remove_subtopic;
    Button btn;
    TextView tg_link,inst_link;
    EditText edt;
    View_Holder_My_Syllabus_Subindex(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.card_view);
        title=(TextView)view.findViewById(R.id.textViewName);
        // These lookups use the generic findViewById, which infers the target type from the field;
        // a mismatch still fails with ClassCastException at assignment.
        tg_link=view.findViewById(R.id.tg_link);
        inst_link=view.findViewById(R.id.inst_link);
        edt=view.findViewById(R.id.add_link);
        btn=view.findViewById(R.id.add_link_btn);
    }
}
