/*
 * Adapter that lists Data_My_Syllabus_Index titles and lets a row open New_My_Syllabus_Subindex.
 * Besides its own list, it reads two lists on the shared preg.glbObj at the same position.
 * issubindx_lst decides whether a row shows its view_subtopic button, and index_lst supplies the
 * main_index stored before the sub-index screen starts. Both lists must stay in step with the
 * adapter's list: at least as long and in the same order.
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

public class Recycler_View_My_Syllabus_Index  extends RecyclerView.Adapter<View_Holder_My_Syllabus_Index> {


    View view;

    public TrueGuideAcademicTeacherLib preg = Login.preg;

    List<Data_My_Syllabus_Index> list = Collections.emptyList();

    Context context;

    public Recycler_View_My_Syllabus_Index(List<Data_My_Syllabus_Index> list, Context context) {
        this.list = list;
        this.context=context;

    }


    @Override
    public View_Holder_My_Syllabus_Index onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_my_syllabus_index, parent, false);
        View_Holder_My_Syllabus_Index holder = new View_Holder_My_Syllabus_Index(view);





        return holder;
    }

    // This method called when binding data to the views
    @Override
    public void onBindViewHolder(final View_Holder_My_Syllabus_Index holder, final int position) {

        System.out.println("holder=========="+list);

         // This is written on every bind, before any click can happen, so preg.glbObj.feature
         // already holds Mysyllabus when the sub-index screen opens.
         preg.glbObj.feature="Mysyllabus";


        holder.title.setText(list.get(position).title);



     // parseInt throws NumberFormatException on a non-numeric entry. A value of 1 shows the button
     // and 0 hides it. Any other value, say 2, leaves whatever visibility a recycled holder had
     // from its previous row.
     int isub_index=Integer.parseInt(preg.glbObj.issubindx_lst.get(position).toString());

        if(isub_index==1){

            holder.view_subtopic.setVisibility(View.VISIBLE);

        }

        if(isub_index==0){

            holder.view_subtopic.setVisibility(View.INVISIBLE);

        }


        holder.view_subtopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is the final value captured at bind time, so a click reads index_lst at
                // that index even if rows have shifted since.
                preg.glbObj.main_index=preg.glbObj.index_lst.get(position).toString();

                preg.log.dont_disconnect=true;

               Intent mainintent = new Intent(v.getContext().getApplicationContext(), New_My_Syllabus_Subindex.class);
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

    public void insert(int position, Data_My_Syllabus_Index data) {
        list.add(position, data);
        notifyItemInserted(position);
    }


    /* Remove the given item from the list */
    public void remove(Data_My_Syllabus_Index data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }




}
