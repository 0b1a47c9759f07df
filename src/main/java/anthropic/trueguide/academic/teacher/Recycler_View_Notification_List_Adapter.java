/*
 * Adapter that shows one row per Data_Notification_List entry, putting its ntype, nsec and ninfo
 * into the tx, tx2 and tx3 text views of row_layout_noti_list. Rows have no click handling. The
 * adapter keeps the caller's list rather than a copy, so insert and remove change that list and
 * then notify the RecyclerView at the affected position.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class Recycler_View_Notification_List_Adapter extends RecyclerView.Adapter<View_Holder_Notification_List> {
    /**
     * The constructor always replaces this empty default with its own list argument. That list
     * decides whether insert and remove succeed: an unmodifiable one makes them throw
     * UnsupportedOperationException.
     */
    List<Data_Notification_List> list = Collections.emptyList();

    Context context;





    public Recycler_View_Notification_List_Adapter(List<Data_Notification_List> list, Context context) {
        this.list = list;
        this.context=context;
    }


    @Override
    public View_Holder_Notification_List onCreateViewHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_noti_list, parent,false);
        View_Holder_Notification_List holder = new View_Holder_Notification_List(view);

        return holder;
    }

    // This method called when binding data to the views
    @Override
    public void onBindViewHolder(final View_Holder_Notification_List holder, final int position) {

        System.out.println("holder=========="+list);

        holder.tx.setText(list.get(position).ntype);
        holder.tx2.setText(list.get(position).nsec);
        holder.tx3.setText(list.get(position).ninfo);





    }

    // This method returns the number of items present in the list
    @Override
    public int getItemCount() {

        return list.size();

    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, Data_Notification_List data) {
        list.add(position, data);
        notifyItemInserted(position);
    }


    /* Remove the given item from the list */
    public void remove(Data_Notification_List data) {
        // indexOf returns -1 when data is absent, and list.remove(-1) then throws
        // IndexOutOfBoundsException.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }



}
