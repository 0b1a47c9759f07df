/*
 * Lists students by roll number and name, with three buttons per row that open one student's
 * attendance performance for the week, the month or since the beginning. Each button copies the
 * roll number and student id at the row's position from preg.glbObj's rollnolist_marks and
 * StudIds1_marks lists and records the chosen period in selected_att_since. It then starts
 * StudentAttendancePerformance in place of the current task. When glbObj.check_date is set, the
 * Week and Month buttons first run the server-versus-system date check and stop with a toast when
 * it fails.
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

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_Attnd_Perf_Studwise extends RecyclerView.Adapter<View_Holder_Attnd_Perf_Studwise> {

    List<Data_Attnd_Perf_Studwise> list = Collections.emptyList();
    Context context;
    View view;
    /**
     * Read from the static Login.preg once, at construction; the buttons write the selected
     * student and period into its glbObj.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    public Recycler_View_Attnd_Perf_Studwise(List<Data_Attnd_Perf_Studwise> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_Attnd_Perf_Studwise onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_attnd_perf_stud, parent, false);
        View_Holder_Attnd_Perf_Studwise holder = new View_Holder_Attnd_Perf_Studwise(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(final View_Holder_Attnd_Perf_Studwise holder, final int position) {
        System.out.println("holder==========" + list);
        // The title view shows the roll number and tx1 the name.
        holder.title.setText(list.get(position).roll);
        holder.tx1.setText(list.get(position).name);
        holder.week_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date check runs only when check_date is set; on failure the message and
                // toast flag are stored on the shared log object, the toast uses preg as its
                // Context, and no student is selected or opened.
                if(preg.glbObj.check_date) {
                    if (!preg.check_server_date_and_system_date()) {
                        TrueGuideAcademicTeacherLib.log.toastBox = true;
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Incorrect System Date , Please set the Correct Date";
                        Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                    // The ids come from the global lists by adapter position, not from this row's
                    // item, so those lists must be in the same order as the adapter's list and at
                    // least as long; a shorter list makes get throw IndexOutOfBoundsException.
                    preg.glbObj.selected_roll = preg.glbObj.rollnolist_marks.get(position).toString();
                    preg.glbObj.selectedStudid_attend_perf = preg.glbObj.StudIds1_marks.get(position).toString();
                    preg.glbObj.selected_att_since = "Week";
                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    Intent performance3 = new Intent(v.getContext().getApplicationContext(), StudentAttendancePerformance.class);
                    // CLEAR_TASK with NEW_TASK finishes the current task first, so Back does not
                    // return to this list.
                    performance3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(performance3);
            }
        });
        holder.month_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(preg.glbObj.check_date) {
                    if (!preg.check_server_date_and_system_date()) {
                        TrueGuideAcademicTeacherLib.log.toastBox = true;
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Incorrect System Date , Please set the Correct Date";
                        Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                preg.glbObj.selected_roll = preg.glbObj.rollnolist_marks.get(position).toString();
                preg.glbObj.selectedStudid_attend_perf = preg.glbObj.StudIds1_marks.get(position).toString();
                preg.glbObj.selected_att_since = "Month";
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                Intent performance3 = new Intent(v.getContext().getApplicationContext(), StudentAttendancePerformance.class);
                performance3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(performance3);
            }
        });
        holder.beg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Beginning button runs no date check and selects the student directly.
                preg.glbObj.selected_roll = preg.glbObj.rollnolist_marks.get(position).toString();
                preg.glbObj.selectedStudid_attend_perf = preg.glbObj.StudIds1_marks.get(position).toString();
                preg.glbObj.selected_att_since = "Beginning";
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                Intent performance3 = new Intent(v.getContext().getApplicationContext(), StudentAttendancePerformance.class);
                performance3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(performance3);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the constructor's list, so the count changes with insert and remove.
        return list.size();

    }

    // Insert a new item to the RecyclerView
    public void insert(int position, Data_Attnd_Perf_Studwise data) {
        // position must be between 0 and the list size, and the list given to the constructor must
        // support add.
        list.add(position, data);
        notifyItemInserted(position);
    }

    // Remove a RecyclerView item containing a specified Data object
    public void remove(Data_Attnd_Perf_Studwise data) {
        // data is matched with equals; if it is absent, indexOf returns -1 and list.remove(-1)
        // throws.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
