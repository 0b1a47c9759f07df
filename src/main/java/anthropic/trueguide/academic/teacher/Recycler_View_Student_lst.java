/*
 * Adapter for a list of student titles taken from Data_Student_lst. A tap copies that row's
 * student id, user id and name from glbObj's parallel lists into the shared syl_* fields on
 * Login.preg. It then opens New_Month_List in a new task and clears the current one. Row order
 * must therefore match the order of StudIds1_marks, stud_usrid_lst_attndnce and usrname_lst.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_Student_lst extends RecyclerView.Adapter<View_Holder_Student_lst> {

    List<Data_Student_lst> list = Collections.emptyList();
    Context context;
    View view;
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    /**
     * Only the list and the context are kept.
     */
    public Recycler_View_Student_lst(TextView tx, List<Data_Student_lst> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_Student_lst onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_student_lst, parent, false);

        View_Holder_Student_lst holder = new View_Holder_Student_lst(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final View_Holder_Student_lst holder, final int position) {

        System.out.println("holder==========" + list);

        holder.title.setText(list.get(position).title);


        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // All three lookups use the row's position, so each list must be at least as long
                // as the adapter's list.
                preg.glbObj.syl_studid_cur = preg.glbObj.StudIds1_marks.get(position).toString();
                preg.glbObj.syl_usrid_cur = preg.glbObj.stud_usrid_lst_attndnce.get(position).toString();
                preg.glbObj.syl_stud_name = preg.glbObj.usrname_lst.get(position).toString();
                preg.log.dont_disconnect = true;
                // The Intent is built from the view's own context, while the other adapters use
                // the application context.
                Intent intent = new Intent(view.getContext(), New_Month_List.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(intent);

            }

        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, Data_Student_lst data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Data_Student_lst data) {
        // The item must be present; indexOf gives -1 otherwise, and remove(-1) throws.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

}
