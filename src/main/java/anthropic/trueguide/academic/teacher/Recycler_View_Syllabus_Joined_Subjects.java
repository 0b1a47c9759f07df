/*
 * Adapter that lists subjects by title for syllabus coverage. Tapping a row's button stores that
 * row's id from oth_SubIds in syl_coverage_subid_cur and restarts on New_Subject_Index. Rows line
 * up with oth_SubIds by position, so the two lists must share order and length.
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

public class Recycler_View_Syllabus_Joined_Subjects extends RecyclerView.Adapter<View_Holder_FullWeek_TT> {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<Data_Joined_Subjects> list = Collections.emptyList();

    Context context;

    public Recycler_View_Syllabus_Joined_Subjects(List<Data_Joined_Subjects> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public View_Holder_FullWeek_TT onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_faculty_subject, parent, false);
        View_Holder_FullWeek_TT  holder = new View_Holder_FullWeek_TT (view);
        return holder;

    }
     /**
      * The rows use the full-week timetable holder, and only its title and btn views are set here.
      */
     @Override
    public void onBindViewHolder(View_Holder_FullWeek_TT  holder, final int position) {
        System.out.println("holder==========" + list);
        holder.title.setText(list.get(position).title);


        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                preg.log.dont_disconnect = true;
                // The intent carries no extras, so the chosen subject id is left in the shared
                // glbObj state for the next screen; a position past the end of oth_SubIds throws
                // IndexOutOfBoundsException.
                preg.glbObj.syl_coverage_subid_cur = preg.glbObj.oth_SubIds.get(position).toString();
                Intent intent = new Intent(v.getContext().getApplicationContext(), New_Subject_Index.class);
                // CLEAR_TASK with NEW_TASK finishes the current task's activities, so
                // New_Subject_Index becomes the only screen in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(intent);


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

    /**
     * The list passed to the constructor must be mutable, because Collections.emptyList() rejects
     * add.
     */
    public void insert(int position, Data_Joined_Subjects  data) {
        list.add(position, data);
        notifyItemInserted(position);
    }


    /**
     * If data is not present, indexOf returns -1 and remove throws IndexOutOfBoundsException.
     */
    public void remove(Data_Joined_Subjects  data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
}
