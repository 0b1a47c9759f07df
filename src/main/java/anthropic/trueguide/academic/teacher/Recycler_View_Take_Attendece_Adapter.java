package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * One row per student of the class. Tapping a row marks the student absent, tapping it again
 * present; the absent students' roll numbers and ids are kept in glbObj.rollbuff and
 * glbObj.studidbuff (comma lists) for the take-attendance request, and shown in rolltxt.
 */
public class Recycler_View_Take_Attendece_Adapter extends RecyclerView.Adapter<View_Holder_Student_Details> {

    List<Data_Student_Details> list = Collections.emptyList();
    Context context;
    TextView rolltxt;
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    public Recycler_View_Take_Attendece_Adapter(TextView rolltxt, List<Data_Student_Details> list, Context context) {
        this.rolltxt = rolltxt;
        this.list = list;
        this.context = context;
        update_absentees();
    }

    @Override
    public View_Holder_Student_Details onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_student_details, parent, false);
        return new View_Holder_Student_Details(view);
    }

    @Override
    public void onBindViewHolder(final View_Holder_Student_Details holder, final int position) {
        holder.txt.setText(list.get(position).rollno);
        holder.cv.setCardBackgroundColor(preg.glbObj.checked_rolls.get(position) ? Color.rgb(255, 205, 210) : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preg.glbObj.checked_rolls.set(position, !preg.glbObj.checked_rolls.get(position));
                update_absentees();
                notifyItemChanged(position);
            }
        });
    }

    /** The absent students, in roll order, from checked_rolls. */
    void update_absentees() {
        preg.glbObj.abscent_numbers_lst.clear();
        preg.glbObj.abscent_studids_lst.clear();
        for (int i = 0; i < preg.glbObj.checked_rolls.size(); i++) {
            if (preg.glbObj.checked_rolls.get(i)) {
                preg.glbObj.abscent_numbers_lst.add(preg.glbObj.rollnolist_marks.get(i).toString());
                preg.glbObj.abscent_studids_lst.add(preg.glbObj.StudIds1_marks.get(i).toString());
            }
        }
        preg.glbObj.rollbuff = TextUtils.join(",", preg.glbObj.abscent_numbers_lst);
        preg.glbObj.studidbuff = TextUtils.join(",", preg.glbObj.abscent_studids_lst);
        rolltxt.setText("Absent Roll No: " + (preg.glbObj.rollbuff.length() > 0 ? preg.glbObj.rollbuff : "none"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
