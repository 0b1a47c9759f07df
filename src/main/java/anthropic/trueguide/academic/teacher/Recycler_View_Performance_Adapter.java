package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The four performance views of the chosen subject, in New_View_Performance's order: the class's exam
 * and attendance performance by score band (New_Performance_Range, which learns which of the two from
 * selected_chart), each student's exam performance (New_Stud_Roll) and attendance (New_Attnd_Perf_Studwise).
 */
public class Recycler_View_Performance_Adapter extends RecyclerView.Adapter<View_Holder_Performance_Range> {

    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<Data_Perfromance_Range> list;
    Context context;

    public Recycler_View_Performance_Adapter(List<Data_Perfromance_Range> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_Performance_Range onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_attend_perf, parent, false);
        return new View_Holder_Performance_Range(view);
    }

    @Override
    public void onBindViewHolder(View_Holder_Performance_Range holder, final int position) {
        holder.title.setText(list.get(position).title);
        holder.imageView.setImageResource(list.get(position).imageId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Class<?> next = New_Performance_Range.class;
                if (position == 0) {
                    preg.glbObj.selected_chart = "exam";
                } else if (position == 1) {
                    preg.glbObj.selected_chart = "attendance";
                } else if (position == 2) {
                    next = New_Stud_Roll.class;
                } else {
                    next = New_Attnd_Perf_Studwise.class;
                }
                preg.log.dont_disconnect = true;
                Intent intent = new Intent(view.getContext().getApplicationContext(), next);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
