/*
 * Caches the views of one class-session card so the adapter reads fields on each bind instead of
 * searching the layout: subject, times, date and attendance text, and buttons for material,
 * attendance, going live and a conference link.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_Console extends RecyclerView.ViewHolder
{
    public static TrueGuideAcademicTeacherLib preg= Login.preg;
    int position;
    View view;
    CardView cv;
    TextView subject;
    TextView stime;
    TextView etime;
    Button addmaterial;
    Button notify_btn;
    Button takeattnd_btn,viewattnd_btn;
    TextView roomno;
    Button takeattnd_btn4,viewattnd_btn5;
    TextView clickattnd;
    TextView datetxt;
    Button glive;
    Button conflink;
    ImageView imageView;
    View_Holder_Console(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.cardView6);
        subject=(TextView)view.findViewById(R.id.textViewName);
        stime=(TextView)view.findViewById(R.id.stime);
        etime=(TextView)view.findViewById(R.id.etime);
        addmaterial=(Button)view.findViewById(R.id.addmaterial);
        takeattnd_btn=(Button)view.findViewById(R.id.takeattnd);
        viewattnd_btn=(Button)view.findViewById(R.id.viewattnd);
        // These use the same ids as the two lookups above, so takeattnd_btn4 and viewattnd_btn5
        // hold the very Buttons already in takeattnd_btn and viewattnd_btn; a click listener set
        // through either name replaces the other's.
        takeattnd_btn4=(Button)view.findViewById(R.id.takeattnd);
        viewattnd_btn5=(Button)view.findViewById(R.id.viewattnd);
        clickattnd=(TextView)view.findViewById(R.id.clickaddt);
        datetxt=(TextView)view.findViewById(R.id.datetxt);
        glive=(Button)view.findViewById(R.id.golive);
        conflink=(Button)view.findViewById(R.id.conf);
    }
}
