/*
 * Adapter that fills one row per Data_View_My_Assigned_Task with its title, role, task_to, task
 * date and due date, using the row_layout_my_assigned_task layout. Each row's view_task_summary
 * view opens New_Change_Task_Status; the row's own data is not put into that intent. The adapter
 * keeps the caller's list rather than a copy, so insert and remove edit that list and then notify
 * the RecyclerView at the changed position.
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

public class Recycler_View_My_Assigned_Task_Adapetr extends RecyclerView.Adapter<View_Holder_View_My_Assigned_Task> {

public TrueGuideAcademicTeacherLib preg = Login.preg;

List<Data_View_My_Assigned_Task> list = Collections.emptyList();

Context context;



public Recycler_View_My_Assigned_Task_Adapetr(List<Data_View_My_Assigned_Task> list, Context context) {
        this.list = list;
        this.context=context;
        }


@Override
public View_Holder_View_My_Assigned_Task onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_my_assigned_task, parent, false);
        View_Holder_View_My_Assigned_Task holder = new View_Holder_View_My_Assigned_Task(view);

        return holder;
        }

// This method called when binding data to the views
@Override
public void onBindViewHolder(final View_Holder_View_My_Assigned_Task holder, final int position) {
        System.out.println("holder=========="+list);

        // position indexes the caller's list directly. The list must not change without a matching
        // notify call, or a bind can read the wrong entry or run past the end.
        holder.title.setText(list.get(position).title);
        holder.role.setText(list.get(position).role);
        holder.task_to.setText(list.get(position).task_to);
        holder.task_date.setText(list.get(position).task_date);
        holder.task_due_date.setText(list.get(position).task_due_date);

    holder.view_task_summary.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            preg.log.dont_disconnect=true;

            Intent mainintent = new Intent(v.getContext().getApplicationContext(), New_Change_Task_Status.class);
            // NEW_TASK with CLEAR_TASK clears the current task, so New_Change_Task_Status becomes
            // its root and Back does not return to this list.
            mainintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            v.getContext().startActivity(mainintent);



        }
    });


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

public void insert(int position, Data_View_My_Assigned_Task data) {
        list.add(position, data);
        notifyItemInserted(position);
        }


    /* Remove the given item from the list */
public void remove(Data_View_My_Assigned_Task data) {
        // position is an int, so List.remove(int) removes by index, not by object. When data is
        // absent, indexOf gives -1 and remove throws IndexOutOfBoundsException.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
        }

        }
