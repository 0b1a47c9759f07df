/*
 * Adapter that only displays items, showing each Data_Study_Material's study text in a row_layout2
 * row through View_Holder_Joined_Subjects. It sets no click handling and touches no shared state.
 * The list passed in is the one insert and remove change, and each change is reported to the
 * RecyclerView.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class Recycler_View_Study_Material_Text extends RecyclerView.Adapter<View_Holder_Joined_Subjects> {

    List<Data_Study_Material> list = Collections.emptyList();
    Context context;
    View view;

    public Recycler_View_Study_Material_Text(List<Data_Study_Material> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public View_Holder_Joined_Subjects onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout2, parent, false);

        View_Holder_Joined_Subjects holder = new View_Holder_Joined_Subjects(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final View_Holder_Joined_Subjects holder, final int position) {

        // Called again for each recycled row, so the text is always overwritten from the current
        // position.
        holder.title.setText(list.get(position).study);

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
     * The position must be between 0 and the list size; notifyItemInserted moves only the later
     * rows instead of redrawing all of them.
     */
    public void insert(int position, Data_Study_Material data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * Fails with an exception if data is absent, because indexOf then returns -1.
     */
    public void remove(Data_Study_Material data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }


}
