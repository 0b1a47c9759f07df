package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** NotificationSending's rows: each notification sent, its date, kind and text. */
public class Recycler_View_Adapter2 extends RecyclerView.Adapter<View_Holder1> {
    List<Data2> list;
    Context context;

    public Recycler_View_Adapter2(List<Data2> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new View_Holder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_notification_text, parent, false));
    }

    @Override
    public void onBindViewHolder(View_Holder1 holder, int position) {
        holder.title.setText(list.get(position).notification);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
