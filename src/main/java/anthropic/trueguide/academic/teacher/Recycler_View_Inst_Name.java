/*
 * Shows one row per institution, with a title and an image. Tapping a row copies that row's
 * entries from parallel lists on the shared Login.preg object into its "current" fields. If the
 * institution's status is "0" it shows a toast and stops; otherwise it opens New_Welcome_Activity
 * as a fresh task. The row position is the only link between the displayed list and those parallel
 * lists, so they must keep the same order and length. insert and remove keep the adapter's list
 * and the RecyclerView's row animations in step.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_Inst_Name extends RecyclerView.Adapter<View_Holder_Notification> {
    /**
     * Read once from Login.preg when the adapter is built. Every tap writes the tapped row's
     * selection into its glbObj fields.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * The empty default is replaced by the constructor's list. insert and remove need that list to
     * support add and remove.
     */
    List<Data_Notification> list = Collections.emptyList();
    Context context;
    View view;

    public Recycler_View_Inst_Name(List<Data_Notification> list, Context context){
        this.list = list;
        this.context = context;
    }



    @Override
    public View_Holder_Notification onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_view_performance, parent, false);
        View_Holder_Notification View_Holder_Inst_Name_Notice = new View_Holder_Notification(v);
        return View_Holder_Inst_Name_Notice;
    }



    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(View_Holder_Notification holder, final int position) {
        // - get element from your data set at this position
        // - replace the contents of the view with that element
        System.out.println("holder=========="+list);
        // position runs from 0 to getItemCount()-1, so list.get never goes past the end here.
        holder.title.setText(list.get(position).title);
        holder.imageView.setImageResource(list.get(position).imageId);

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {


            @Override
            public void onClick(final View view)
            {
                // position is the value captured at bind time. Each glbObj list read below must
                // hold at least position+1 entries, or get throws IndexOutOfBoundsException.
                preg.glbObj.TeacherID_Cur = preg.glbObj.TeacherID_Cur_lst.get(position).toString();
                preg.glbObj.instid  = preg.glbObj.instid_lst.get(position).toString();
                preg.glbObj.status  = preg.glbObj.status_lst.get(position).toString();
                preg.glbObj.teacher_insttype_cur  = preg.glbObj.insttype_lst.get(position).toString();
                System.out.println("preg.glbObj.teacher_insttype_cur----------"+ preg.glbObj.teacher_insttype_cur);

                preg.glbObj.teacher_instname_cur  = preg.glbObj.instname_lst.get(position).toString();
                preg.glbObj.inst_expiry_cur  = preg.glbObj.inst_expiry_lst.get(position).toString();
                preg.glbObj.inst_status_cur  = preg.glbObj.inst_status_lst.get(position).toString();
                preg.glbObj.smsquota_cur  = preg.glbObj.smsquota_lst.get(position).toString();
                System.out.println("preg.glbObj.smsquota_cur"+"====="+ preg.glbObj.smsquota_cur);

                preg.glbObj.adv_cur  = preg.glbObj.adv_lst.get(position).toString();

                // Only "1" changes adv_enabled. Any other value leaves adv_enabled as it was.
                if(preg.glbObj.adv_cur.equals("1")){
                    preg.glbObj.adv_enabled = true;
                }

                // Status "0" stops here with a toast, after the selection fields above have
                // already been written. Any other status sets dont_disconnect and goes on to the
                // new screen. The toast uses preg as its Context.
                if(preg.glbObj.inst_status_cur.equals("0")) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "This institution has been blocked!!!!";
                    Toast.makeText(preg,preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    preg.log.dont_disconnect = true;
                }



                Intent intent = new Intent(view.getContext().getApplicationContext(), New_Welcome_Activity.class);
                // NEW_TASK combined with CLEAR_TASK clears the existing task, so the welcome
                // screen starts alone in a new one.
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
    public void insert(int position, Data_Notification data) {
        list.add(position, data);
        // notifyItemInserted redraws only the new row, not the whole list.
        notifyItemInserted(position);
    }

    // Removes a data item from the list and notify
    public void remove(Data_Notification data) {
        // data must be in the list. A missing item makes indexOf return -1, and remove(-1) throws
        // IndexOutOfBoundsException. With duplicates, only the first match is removed.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

}
