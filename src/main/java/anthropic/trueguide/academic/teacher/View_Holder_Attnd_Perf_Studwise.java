/*
 * Holds one row's views for a student-wise attendance performance list: a card, two text views and
 * three buttons, all looked up in the constructor. No listeners or text are set here, so the
 * binding code must do both.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_Attnd_Perf_Studwise extends RecyclerView.ViewHolder {
    TextView title,tx1;
    TextView tx;
    ImageView imageView;
    CardView cv;
    Button week_btn,month_btn,beg_btn;
    View view;
    int position;
    public static TrueGuideAcademicTeacherLib preg=Login.preg;
    /**
     * Only six views are looked up; tx, imageView, view and position stay unset.
     */
    View_Holder_Attnd_Perf_Studwise(View v) {
        super(v);
        cv  = (CardView)v.findViewById(R.id.card_view);
        title = (TextView)v.findViewById(R.id.roll);
        week_btn=(Button)v.findViewById(R.id.sncweek);
        month_btn=(Button)v.findViewById(R.id.sncmont);
        beg_btn=(Button)v.findViewById(R.id.sncbeg);
        tx1=(TextView)v.findViewById(R.id.name1);

    }
}
