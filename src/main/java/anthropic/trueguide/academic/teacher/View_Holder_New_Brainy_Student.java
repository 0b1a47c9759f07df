/*
 * Holds the views of one student card row, bound by id once when the holder is built so an adapter
 * can reuse them across items.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class  View_Holder_New_Brainy_Student  extends RecyclerView.ViewHolder {
    public static TrueGuideAcademicTeacherLib preg = Login.preg;
    CardView cv;
    View view;
    TextView title, tx1,cls,rol;
    Button  present,rpt,task;

    /**
     * title is bound to the subName id, rol to rollno and task to the bind_syl button; tx1 uses
     * tlscls, and the other fields take ids that match their own names.
     */
    View_Holder_New_Brainy_Student(View view) {
        super(view);

        cv = (CardView)view.findViewById(R.id.card_view);
        title = (TextView)view.findViewById(R.id.subName);
        tx1 = (TextView)view.findViewById(R.id.tlscls);
        cls=(TextView)view.findViewById(R.id.cls);

        rol=(TextView)view.findViewById(R.id.rollno);
        present=(Button)view.findViewById(R.id.present);
        rpt=(Button)view.findViewById(R.id.rpt);
        task=(Button) view.findViewById(R.id.bind_syl);
    }

    int position;
    ImageView imageView;

}
