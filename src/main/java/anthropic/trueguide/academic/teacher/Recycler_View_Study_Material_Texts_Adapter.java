/*
 * Display-only adapter for Data_My_Syllabus_Subindex entries, showing each entry's title in the
 * row_layout_stud_roll row layout through View_Holder_Joined_Subjects. Rows have no click
 * handling. insert and remove change the caller's list in place and notify the RecyclerView of
 * each change.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class Recycler_View_Study_Material_Texts_Adapter extends RecyclerView.Adapter<View_Holder_Joined_Subjects> {

    List<Data_My_Syllabus_Subindex> list = Collections.emptyList();
    Context context;

    /**
     * The list is stored by reference, so it must be mutable for insert and remove to work.
     */
    public Recycler_View_Study_Material_Texts_Adapter(List<Data_My_Syllabus_Subindex> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_Joined_Subjects onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_stud_roll, parent, false);

        View_Holder_Joined_Subjects holder = new View_Holder_Joined_Subjects(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final View_Holder_Joined_Subjects holder, final int position) {
        System.out.println("holder=========="+list);
        // Only the title field is shown for each entry.
        holder.title.setText(list.get(position).title);



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, Data_My_Syllabus_Subindex data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Data_My_Syllabus_Subindex data) {
        // data must be in the list, since indexOf returns -1 otherwise and remove(-1) throws.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }


}
