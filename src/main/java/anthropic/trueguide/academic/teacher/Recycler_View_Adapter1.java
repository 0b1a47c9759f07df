package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** ViewNotification's rows: each notification's title and text. */
public class Recycler_View_Adapter1 extends RecyclerView.Adapter<View_Holder1> {
    List<Data1> list;
    Context context;

    public Recycler_View_Adapter1(List<Data1> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new View_Holder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_notification_text, parent, false));
    }

    @Override
    public void onBindViewHolder(View_Holder1 holder, int position) {
        holder.title.setText(list.get(position).title);
        holder.description.setText(list.get(position).description);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
