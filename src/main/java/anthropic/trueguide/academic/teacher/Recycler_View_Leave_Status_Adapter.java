/*
 * Shows one row per leave application: the date applied, the number of days, the day and the
 * reason. Tapping a row's button copies that row's leave id and leave type from the shared
 * Login.preg lists into current fields, then opens New_View_Leave_status as a fresh task. The row
 * position links the displayed list to leave_leaveid_list and leave_typenew_lst, so all three must
 * share the same order and length.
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

public class Recycler_View_Leave_Status_Adapter extends RecyclerView.Adapter<View_Holder_Leave_Status> {
    /**
     * Shared object taken from Login.preg. The button handler writes the chosen leave into its
     * glbObj fields.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<Data_Leave_Status> list = Collections.emptyList();
    Context context;
    View view;

    public Recycler_View_Leave_Status_Adapter(List<Data_Leave_Status> list, Context context){
        this.list = list;
        this.context = context;
    }



    @Override
    public View_Holder_Leave_Status onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_laeave_status, parent, false);
        View_Holder_Leave_Status View_Holder_Leave_Status_Notice = new View_Holder_Leave_Status(v);
        return View_Holder_Leave_Status_Notice;
    }



    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(View_Holder_Leave_Status holder, final int position) {
        // - get element from your data set at this position
        // - replace the contents of the view with that element
        System.out.println("holder=========="+list);
       // Four fields of the row's Data_Leave_Status item go to four separate TextViews of the
       // inflated row layout.
       holder.tx.setText(list.get(position).app_date);
        holder.tx4.setText(list.get(position).no_days);
        holder.tx5.setText(list.get(position).app_day);
        holder.tx6.setText(list.get(position).reason);

        // Only btn1 responds to taps. The rest of the row gets no listener here.
        holder.btn1.setOnClickListener(new View.OnClickListener()
        {


            @Override
            public void onClick(final View view)
            {

                // The position captured at bind time indexes both lists. If either holds fewer
                // than position+1 entries, get throws IndexOutOfBoundsException.
                preg.glbObj.leave_id_cur = preg.glbObj.leave_leaveid_list.get(position).toString();
                preg.glbObj.leave_type_str = preg.glbObj.leave_typenew_lst.get(position).toString();

                // Set before the activity starts, just as the other adapters set it before their
                // screen changes.
                preg.log.dont_disconnect = true;

                Intent intent = new Intent(view.getContext().getApplicationContext(), New_View_Leave_status.class);
                // NEW_TASK combined with CLEAR_TASK clears the existing task, so the status screen
                // is left alone in the new one.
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
    public void insert(int position, Data_Leave_Status data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    // Removes a data item from the list and notify
    public void remove(Data_Leave_Status data) {
        // data must be present. A missing item gives index -1, and remove(-1) throws
        // IndexOutOfBoundsException.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

}
