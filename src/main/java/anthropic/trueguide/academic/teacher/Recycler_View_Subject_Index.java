/*
 * Lists syllabus index entries with their hours. The shared flag list glbObj.issubindex_lst
 * decides each row's mode. For a row flagged "-1", binding stores that row's coverage index and
 * calls get_number_of_classes_taken_to_cover_index on the calling thread. The row then shows
 * taken_hrs and hides the assign-task button. Other rows hide taken_hrs and get a button that
 * copies the row's index, text and duration into glbObj and opens New_Sub_Covered_Topics. Row
 * order must match the parallel lists issubindex_lst, covered_syllabus_indx_lst,
 * covered_syllabus_index_text_lst and covered_syllanus_index_duration.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_Subject_Index extends RecyclerView.Adapter<View_Holder_Subject_Index> {

    List<Data_Subject_Index> list = Collections.emptyList();
    Context context;
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    public Recycler_View_Subject_Index(List<Data_Subject_Index> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public View_Holder_Subject_Index onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_subject_index, parent, false);

        View_Holder_Subject_Index holder = new View_Holder_Subject_Index(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final View_Holder_Subject_Index holder, final int position) {

        System.out.println("holder==========" + list);

        holder.title.setText(list.get(position).title);
        holder.tx.setText(list.get(position).hours);

        // Reset on every bind because holders are recycled; without it, a row that reused a "-1"
        // row's holder would keep its button hidden.
        holder.assign_task_btn.setVisibility(View.VISIBLE);
        if (preg.glbObj.issubindex_lst.get(position).toString().equals("-1")) {
            holder.assign_task_btn.setVisibility(View.INVISIBLE);
            holder.taken_hrs.setVisibility(View.VISIBLE);


            // The call below reads this shared field, so it must be set first.
            preg.glbObj.syl_coverage_indx = preg.glbObj.covered_syllabus_indx_lst.get(position).toString();


            // The call runs during binding, once for each "-1" row that is bound. An IOException
            // is only printed, and the error_code test below decides the outcome.
            try {
                preg.get_number_of_classes_taken_to_cover_index();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On a zero error_code the row keeps taken_hrs visible and gets no click listener.
            if(preg.log.error_code==0)
                return;


        }
        // Reached for rows not flagged "-1", and for flagged rows whose call set a non-zero
        // error_code. Flagged rows still have the button INVISIBLE from above.
        holder.taken_hrs.setVisibility(View.INVISIBLE);
        holder.assign_task_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                preg.log.dont_disconnect = true;
                // Each value is read at tap time from the parallel lists, using the position
                // captured when the row was bound.
                preg.glbObj.syl_coverage_indx = preg.glbObj.covered_syllabus_indx_lst.get(position).toString();
                // The same index is stored in two fields, and the next screen can read either one.
                preg.glbObj.syllabus_index_cur = preg.glbObj.syl_coverage_indx;
                preg.glbObj.syl_coverage_indx_text = preg.glbObj.covered_syllabus_index_text_lst.get(position).toString();
                preg.glbObj.index_duration = preg.glbObj.covered_syllanus_index_duration.get(position).toString();
                Intent intent = new Intent(view.getContext().getApplicationContext(), New_Sub_Covered_Topics.class);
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

    public void insert(int position, Data_Subject_Index data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * Unlike the other adapters, this removes by position, which must be a valid index.
     */
    public void remove(int position) {
        list.remove(position);
        notifyItemRemoved(position);


    }


}
