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
 * The five score bands of New_Performance_Range, in its order. A tap chooses the band and opens the
 * class's attendance (ClassAttendancePerformance) or exam performance (New_Exam_List_Perf) in it, as
 * selected_chart says.
 */
public class Recycler_View_Performance_Range extends RecyclerView.Adapter<View_Holder_Performance_Range> {

    static final String[] BANDS = {"<40%", ">=40%<=60%", ">60%<=80%", ">80%<=90%", ">90%"};
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<Data_Perfromance_Range> list;
    Context context;

    public Recycler_View_Performance_Range(List<Data_Perfromance_Range> list, Context context) {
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
                preg.log.dont_disconnect = true;
                Intent intent = new Intent(view.getContext().getApplicationContext(), open(position));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(intent);
            }
        });
    }

    /** The screen that the row at position opens, what it needs chosen. */
    Class<?> open(int position) {
        preg.glbObj.selected_perc = BANDS[position];
        preg.glbObj.selected_perc_att_spinner = BANDS[position];
        return "attendance".equals(preg.glbObj.selected_chart) ? ClassAttendancePerformance.class : New_Exam_List_Perf.class;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
