package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_view_Student_Exam_Perf extends RecyclerView.Adapter<View_Holder_Exam_list_Perf> {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<Data_Exams_list_perf> list = Collections.emptyList();
    Context context;

    public Recycler_View_view_Student_Exam_Perf(List<Data_Exams_list_perf> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_Exam_list_Perf onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_view_student_exam_perf, parent, false);
        View_Holder_Exam_list_Perf vh = new View_Holder_Exam_list_Perf(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(View_Holder_Exam_list_Perf holder, int position) {
        System.out.println("holder==========" + list);
        holder.title.setText(list.get(position).title);
        holder.tx.setText(list.get(position).percent);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, Data_Exams_list_perf data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Data_Exams_list_perf data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
}
