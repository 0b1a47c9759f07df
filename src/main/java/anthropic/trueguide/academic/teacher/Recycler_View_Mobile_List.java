/*
 * Adapter that shows each Data_Mobile_List entry as one row, putting the entry's title into the
 * row's title view, inflated from row_layout_attnd_perf_stud and held in a
 * View_Holder_Attnd_Perf_Studwise. The adapter keeps a reference to the list given to its
 * constructor, not a copy, so insert and remove edit the caller's list and then tell the
 * RecyclerView which position changed.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_Mobile_List extends RecyclerView.Adapter<View_Holder_Attnd_Perf_Studwise> {

    View view;

	public TrueGuideAcademicTeacherLib preg = Login.preg;

    List<Data_Mobile_List> list = Collections.emptyList();

    Context context;




    public Recycler_View_Mobile_List(List<Data_Mobile_List> list, Context context) {
        this.list = list;
        this.context=context;
    }


    @Override
    public View_Holder_Attnd_Perf_Studwise onCreateViewHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_attnd_perf_stud, parent,false);
        View_Holder_Attnd_Perf_Studwise holder = new View_Holder_Attnd_Perf_Studwise(view);

        return holder;
    }

    // This method called when binding data to the views
    @Override
    public void onBindViewHolder(final View_Holder_Attnd_Perf_Studwise holder, final int position) {
        System.out.println("holder=========="+list);

        holder.title.setText(list.get(position).title);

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

    /**
     * The list must be modifiable and position must lie from 0 to size. The add runs before the
     * notify, so getItemCount already counts the new row when the RecyclerView asks.
     */
    public void insert(int position, Data_Mobile_List data) {
        list.add(position, data);
        notifyItemInserted(position);
    }


    /* Remove the given item from the list */
    public void remove(Data_Mobile_List data) {
        // indexOf uses equals and returns the first match. When data is absent it returns -1, and
        // list.remove(-1) then throws IndexOutOfBoundsException.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }



}
