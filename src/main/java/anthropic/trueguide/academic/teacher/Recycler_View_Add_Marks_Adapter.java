package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The students of New_Add_Marks, one row each: the name and the roll number. */
public class Recycler_View_Add_Marks_Adapter extends RecyclerView.Adapter<View_Holder_Add_Marks> {
    List<Data_Add_Marks> list;
    Context context;

    public Recycler_View_Add_Marks_Adapter(List<Data_Add_Marks> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_Add_Marks onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_add_marks, parent, false);
        return new View_Holder_Add_Marks(v);
    }

    @Override
    public void onBindViewHolder(View_Holder_Add_Marks holder, int position) {
        holder.title.setText(list.get(position).title);
        holder.name.setText(list.get(position).name);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
