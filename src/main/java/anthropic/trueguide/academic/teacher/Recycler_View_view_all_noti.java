package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_view_all_noti extends RecyclerView.Adapter<View_Holder_view_all_noti> {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<Data_view_all_noti> list = Collections.emptyList();
    Context context;

    public Recycler_View_view_all_noti(List<Data_view_all_noti> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_view_all_noti onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_all_notification, parent, false);
        View_Holder_view_all_noti vh = new View_Holder_view_all_noti(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(View_Holder_view_all_noti holder, int position) {
        System.out.println("holder==========" + list);
        holder.notification_type.setText(list.get(position).notification_type);
        holder.notification_class.setText(list.get(position).notification_class);
        holder.notification_section.setText(list.get(position).notification_section);
        holder.notification_info.setText(list.get(position).notification_info);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, Data_view_all_noti data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Data_view_all_noti data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

}
