/*
 * Caches the views of one timetable row, so an adapter binds them by field instead of repeated
 * lookups: start and end time, section, a second teacher and subject, and the row button found
 * under R.id.addmaterial.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_Consent_Time_Table extends RecyclerView.ViewHolder
{
    public static TrueGuideAcademicTeacherLib preg= Login.preg;
    CardView cv;
    TextView subject;
    TextView stime;
    TextView etime;
    TextView sec;
    TextView con_teach;
    TextView con_sub;
    Button get_class;

    /**
     * Package-private, so only code in this package can build it; super(view) must run first and
     * stores the row as itemView.
     */
    View_Holder_Consent_Time_Table(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.card_view);
        subject=(TextView)view.findViewById(R.id.textViewName);
        stime=(TextView)view.findViewById(R.id.stime);
        etime=(TextView)view.findViewById(R.id.etime);
        sec=(TextView)view.findViewById(R.id.sec);
        con_teach=(TextView)view.findViewById(R.id.con_teacher);
        con_sub=(TextView)view.findViewById(R.id.con_subject);
        get_class=(Button)view.findViewById(R.id.addmaterial);
    }
}
