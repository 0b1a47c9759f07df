package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The students of New_Student_Details, one row each: "name[ Roll No:n]". */
public class Recycler_View_Adapter_Student_Details extends RecyclerView.Adapter<View_Holder_Student_Details> {
    List<Data_Student_Details> list;
    Context context;

    public Recycler_View_Adapter_Student_Details(List<Data_Student_Details> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_Student_Details onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_student_details, parent, false);
        return new View_Holder_Student_Details(v);
    }

    @Override
    public void onBindViewHolder(View_Holder_Student_Details holder, int position) {
        holder.txt.setText(list.get(position).rollno);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
