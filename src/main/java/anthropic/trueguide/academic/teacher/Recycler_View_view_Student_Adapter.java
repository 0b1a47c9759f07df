/*
 * Binds Data_Exam_Schedule items into student rows, putting each item's title and totalsub into
 * the holder's two text views. insert and remove edit the given list in place and tell the
 * RecyclerView about just the one changed row.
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

public class Recycler_View_view_Student_Adapter extends RecyclerView.Adapter<View_Holder_Attnd_Perf_Studwise>{

    public TrueGuideAcademicTeacherLib preg;
    /**
     * Starts as an immutable empty list, but the constructor replaces it with the caller's list,
     * which must be mutable for insert and remove to work.
     */
    List<Data_Exam_Schedule> list= Collections.emptyList(); 
    Context context;

    public Recycler_View_view_Student_Adapter(List<Data_Exam_Schedule> list, Context context) {
        preg=Login.preg;
        this.list = list;
        this.context = context;
    }



    @Override
    public View_Holder_Attnd_Perf_Studwise onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v =  inflater.inflate(R.layout.row_layout_view_student, parent, false);
        View_Holder_Attnd_Perf_Studwise holder=new View_Holder_Attnd_Perf_Studwise(v);
        return holder;
    }


    @Override
    public void onBindViewHolder(final View_Holder_Attnd_Perf_Studwise holder, final int position) {
        System.out.println("holder=========="+list);
        holder.title.setText(list.get(position).title);
        holder.tx1.setText(list.get(position).totalsub);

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
     * Position must be from 0 to list.size(), inclusive.
     */
    public void insert(int position, Data_Exam_Schedule data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * The item must be present: indexOf gives -1 for a missing item, and list.remove(-1) throws
     * IndexOutOfBoundsException.
     */
    public void remove(Data_Exam_Schedule data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }




}
