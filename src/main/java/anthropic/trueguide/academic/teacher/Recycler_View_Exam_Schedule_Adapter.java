/*
 * Shows one row per scheduled exam (title and subject total) and, depending on the mode string
 * preg.glbObj.exm_detail, makes at most one of three action buttons visible: schedule, view
 * timetable or add marks. preg is the shared object taken from Login.preg. Every click handler
 * copies the clicked row's values from parallel lists in preg.glbObj into its "current" fields,
 * then starts the next activity in a new, cleared task. Those parallel lists must be indexed the
 * same way as the adapter's list and hold at least as many entries.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_Exam_Schedule_Adapter extends RecyclerView.Adapter<View_Holder_Exam_Schedule>{

    /**
     * The constructor replaces this default with its argument. getItemCount treats null as zero
     * rows, but insert and remove need a non-null, mutable list.
     */
    List<Data_Exam_Schedule> list = Collections.emptyList();
    Context context;
    int count;
    /**
     * Read once, when the adapter is constructed. The bind and click code below reads and writes
     * its glbObj fields.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    public Recycler_View_Exam_Schedule_Adapter(List<Data_Exam_Schedule> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_Exam_Schedule onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_exam_shecdule, parent, false);
        View_Holder_Exam_Schedule holder = new View_Holder_Exam_Schedule(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(final View_Holder_Exam_Schedule holder, final int position) {
        holder.title.setText(list.get(position).title);
        holder.tx1.setText(list.get(position).totalsub);

        // Holders are recycled, so all three buttons are hidden first. Otherwise a button left
        // visible by a previous row would stay shown when exm_detail matches none of the three
        // modes.
        holder.click_sch.setVisibility(View.INVISIBLE);
        holder.click_viewtt.setVisibility(View.INVISIBLE);
        holder.click_addmarks.setVisibility(View.INVISIBLE);
        // The three checks are independent equals calls, so only the matching mode's button ends
        // up visible. exm_detail must not be null.
        if(preg.glbObj.exm_detail.equals("sch_exam"))
        {
            holder.click_sch.setVisibility(View.VISIBLE);
            holder.click_viewtt.setVisibility(View.INVISIBLE);
            holder.click_addmarks.setVisibility(View.INVISIBLE);
        }
        if(preg.glbObj.exm_detail.equals("up_exam"))
        {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                dateFormatter.parse(preg.glbObj.examdate_eme.get(position).toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Each bind of an up_exam row overwrites CopiedDate with the current device time.
            Calendar c = Calendar.getInstance();
            Date cur_date = c.getTime();
            preg.glbObj.CopiedDate =cur_date;
            holder.click_sch.setVisibility(View.INVISIBLE);
            holder.click_viewtt.setVisibility(View.VISIBLE);
            holder.click_addmarks.setVisibility(View.INVISIBLE);

        }
        if(preg.glbObj.exm_detail.equals("addmrks_exam"))
        {
                    holder.click_sch.setVisibility(View.INVISIBLE);
                    holder.click_viewtt.setVisibility(View.INVISIBLE);
                    holder.click_addmarks.setVisibility(View.VISIBLE);
        }

        // The final position captured at bind time is the index used into the parallel lists when
        // the row is clicked.
        holder.click_sch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preg.glbObj.examid_eme_cur = preg.glbObj.examid_eme_lst_opt.get(position).toString();
                System.out.println("select examid"+preg.glbObj.examid_eme_cur);
                // The status is forced to "0" before opening the timetable editor.
                preg.glbObj.examstatus_eme_cur = "0";
                preg.glbObj.examname_display = preg.glbObj.examname_eme.get(position).toString();
                Intent intent = new Intent(v.getContext().getApplicationContext(), AddExamTimeTable.class);
                // NEW_TASK is needed because the intent is built from the application context.
                // CLEAR_TASK finishes the activities already in that task, so Back does not return
                // here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(intent);
            }
        });
        holder.click_addmarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each value comes from a different parallel list at the same position. A list
                // shorter than the row count throws IndexOutOfBoundsException here.
                preg.glbObj.examnamemarks_cur = preg.glbObj.examname_eme.get(position).toString();
                preg.glbObj.examid_eme_cur = preg.glbObj.examid_eme_lst_opt.get(position).toString();
                preg.glbObj.Examids_Cur = preg.glbObj.examid_eme_cur;
                preg.glbObj.totalmarks_cur = preg.glbObj.exametotmarks_eme.get(position).toString();
                preg.glbObj.examname_cur = preg.glbObj.examname_eme.get(position).toString();
                preg.glbObj.sel_exam_status = preg.glbObj.examstatus_eme.get(position).toString();
                preg.glbObj.passing_marks_cur = preg.glbObj.exam_passing_marks.get(position).toString();
                preg.glbObj.examtype_cur = preg.glbObj.exam_type.get(position).toString();
                // An exam_type of "None" is mapped to "3". For example, "None" becomes "3", while
                // "1" stays "1".
                if(preg.glbObj.examtype_cur.equals("None"))
                {
                    preg.glbObj.examtype_cur = "3";
                }
                preg.glbObj.sel_exam_status = preg.glbObj.examstatus_eme.get(position).toString();
                // Item index 0 sets aphabetical to true and index 1 sets it to false. Both choices
                // then open AddMarks the same way.
                final CharSequence[] state_items = {"ALPHABETICAL ORDER","ROLL NO ORDER"};
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setTitle("DISPLAY STUDENTS IN");
                builder.setItems(state_items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int state_items_id) {
                        switch(state_items_id)
                        {

                            case 0:
                            {
                                preg.glbObj.aphabetical = true;//true means students will be populated in aphabetical ordr
                                Intent intent = new Intent(v.getContext().getApplicationContext(), AddMarks.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                v.getContext().startActivity(intent);
                                break;
                            }
                            case 1:
                            {
                                preg.glbObj.aphabetical = false;//true means students will be populated in aphabetical ordr
                                Intent intent = new Intent(v.getContext().getApplicationContext(), AddMarks.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                v.getContext().startActivity(intent);
                                break;
                            }
                        }

                    }
                });
                AlertDialog state_alert = builder.create();
                state_alert.show();

            }
        });

        holder.click_viewtt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The exam id is copied into ExamId_for_img as well. The timetable adapter's
                // syllabus and notes handlers copy examid_eme_cur into that field again.
                preg.glbObj.examid_eme_cur = preg.glbObj.examid_eme_lst_opt.get(position).toString();
                System.out.println("select examid"+preg.glbObj.examid_eme_cur);
                preg.glbObj.ExamId_for_img = preg.glbObj.examid_eme_cur;
                preg.glbObj.examname_display = preg.glbObj.examname_eme.get(position).toString();
                preg.glbObj.Examdate = preg.glbObj.examdate_eme.get(position).toString();
                preg.glbObj.Examstime = preg.glbObj.examstime_eme.get(position).toString();
                preg.glbObj.Exametime = preg.glbObj.exametime_eme.get(position).toString();
                preg.glbObj.Exam_invgname= preg.glbObj.exam_invgname_eme.get(position).toString();
                // As with the schedule button, the current status is reset to "0" before opening
                // New_Exam_TT.
                preg.glbObj.examstatus_eme_cur = "0";
                Intent intent = new Intent(v.getContext().getApplicationContext(), New_Exam_TT.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(intent);
            }
        });

    }
    @Override
    public int getItemCount()
    {
        // A null list yields zero rows instead of a NullPointerException.
        return (null != list ? list.size() : 0);
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * position must be between 0 and size inclusive. Only that one row is redrawn, not the whole
     * list.
     */
    public void insert(int position, Data_Exam_Schedule data) {
        list.add(position, data);
        notifyItemInserted(position);
    }
    /**
     * indexOf matches with equals, so only the first equal entry is removed. If data is absent,
     * indexOf gives -1 and list.remove(-1) throws.
     */
    public void remove(Data_Exam_Schedule data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
}
