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
 * The teacher's subjects of the class, in the order of oth_SubIds and subname. A tap chooses the
 * subject and opens its performance views (New_View_Performance).
 */
public class Recycler_VIew_Perf_Subject extends RecyclerView.Adapter<View_Holder_Perf_Subject> {

    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<Data_Perf_Subject> list;
    Context context;

    public Recycler_VIew_Perf_Subject(List<Data_Perf_Subject> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_Perf_Subject onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_perf_subject, parent, false);
        return new View_Holder_Perf_Subject(view);
    }

    @Override
    public void onBindViewHolder(View_Holder_Perf_Subject holder, final int position) {
        holder.title.setText(list.get(position).title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preg.glbObj.sel_subid_cur = preg.glbObj.oth_SubIds.get(position).toString();
                preg.glbObj.SubIds_cur = preg.glbObj.sel_subid_cur;
                preg.glbObj.sel_subname_cur = preg.glbObj.subname.get(position).toString();
                preg.log.dont_disconnect = true;
                Intent intent = new Intent(view.getContext().getApplicationContext(), New_View_Performance.class);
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
