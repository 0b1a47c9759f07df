/*
 * Caches the views of one attendance-percentage row so a RecyclerView adapter can fill them on
 * each bind without calling findViewById again; the constructor looks each one up once from the
 * inflated row.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_Class_Attnd_Perf extends RecyclerView.ViewHolder
{
    /**
     * Static copy of Login.preg, taken once when this class is first initialized and shared by
     * every holder.
     */
    public static TrueGuideAcademicTeacherLib preg= Login.preg;
    int position;
    View view;
    CardView cv;
    TextView tx;
    TextView tx1;
    ImageView imageView;
    TextView title;
    Button view_btn;
    View_Holder_Class_Attnd_Perf(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.card_view);
        title=(TextView)view.findViewById(R.id.percent);
        view_btn=(Button)view.findViewById(R.id.perbtn);
        tx1=(TextView)view.findViewById(R.id.displayresult);
        imageView=(ImageView)view.findViewById(R.id.imageView2);
    }

}
