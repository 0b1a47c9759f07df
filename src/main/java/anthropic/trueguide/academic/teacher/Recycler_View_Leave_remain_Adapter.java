/*
 * Shows one row per leave type, with its name, total allotted, remaining count and leave taken,
 * plus two buttons. Both buttons store the row's leave type, total and remaining values, taken
 * from the shared Login.preg lists, in current fields. btn then opens New_Apply_For_Laeave and
 * btn1 opens New_View_Leave_status, each as a fresh task. Neither handler sets dont_disconnect.
 * The row position links the displayed list to the three parallel glbObj lists, so they must share
 * the same order and length.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_Leave_remain_Adapter extends RecyclerView.Adapter<View_Holder_Leave_Remain> {
    /**
     * Shared object taken from Login.preg. Both button handlers write the chosen leave type into
     * its glbObj fields.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<Data_leave_reamain> list = Collections.emptyList();
    Context context;
    View view;

    public Recycler_View_Leave_remain_Adapter(List<Data_leave_reamain> list, Context context){
        this.list = list;
        this.context = context;
    }



    @Override
    public View_Holder_Leave_Remain onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_leave_remain, parent, false);
        View_Holder_Leave_Remain View_Holder_Leave_Remain_Notice = new View_Holder_Leave_Remain(v);
        return View_Holder_Leave_Remain_Notice;
    }



    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(View_Holder_Leave_Remain holder, final int position) {
        // - get element from your data set at this position
        // - replace the contents of the view with that element
        System.out.println("holder=========="+list);
        // Each text comes from the row's Data_leave_reamain item, while the button handlers read
        // the glbObj lists instead, so the two sources must describe the same leave types in the
        // same order.
        holder.title.setText(list.get(position).leave_name);
        holder.tx1.setText(list.get(position).leave_total);
        holder.tx.setText(list.get(position).leave_reamain);
        holder.txt2.setText(list.get(position).total_leave_taken);

        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view)
            {

                // alloc_leave_type_lst, alloc_leave_total_lst and leave_reamin_lst each need at
                // least position+1 entries, or get throws IndexOutOfBoundsException.
                preg.glbObj.leavetype_cur =  preg.glbObj.alloc_leave_type_lst.get(position).toString();
                preg.glbObj.leave_total_cur =  preg.glbObj.alloc_leave_total_lst.get(position).toString();
                preg.glbObj.leave_remain_cur =  preg.glbObj.leave_reamin_lst.get(position).toString();
                // The intent is built from the view's own context rather than the application
                // context. NEW_TASK with CLEAR_TASK still makes the apply screen the only activity
                // in its task.
                Intent intent = new Intent(view.getContext(), New_Apply_For_Laeave.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(intent);

            }
        });

        holder.btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Performs the same three reads as btn's handler, so both buttons leave identical
                // selection state. Only the destination screen differs.
                preg.glbObj.leavetype_cur =  preg.glbObj.alloc_leave_type_lst.get(position).toString();
                preg.glbObj.leave_total_cur =  preg.glbObj.alloc_leave_total_lst.get(position).toString();
                preg.glbObj.leave_remain_cur =  preg.glbObj.leave_reamin_lst.get(position).toString();
                Intent intent = new Intent(view.getContext(), New_View_Leave_status.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(intent);

            }
        });

    }
    @Override
    public int getItemCount()
    {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    // Inserts a new data item at list index and notify
    public void insert(int position, Data_leave_reamain data) {
        // position may range from 0 to size. Later items shift up by one and only the new row is
        // animated.
        list.add(position, data);
        notifyItemInserted(position);
    }

    // Removes a data item from the list and notify
    public void remove(Data_leave_reamain data) {
        // data must be present. A missing item gives index -1, and remove(-1) throws
        // IndexOutOfBoundsException.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

}
