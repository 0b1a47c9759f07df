/*
 * Adapter that lists the syllabus indexes for the current timetable slot and lets the teacher add
 * an index, remove one, or open its subtopics. The constructor finds or creates the list of added
 * indexes for timetblid_cur in subwise_added_indexes_map and keeps it in added_index_lst. Binding
 * reads that list to decide which buttons to show. The add and delete handlers change it after
 * preg.bind_syllabus_for_timetblid or preg.remove_added_subtopic_for_timetblid finishes with
 * error_code 0. Every action restarts New_My_Syllabus_Index, so the rows are bound again from the
 * updated state. Rows are matched to issubindx_lst, topic_lst and index_lst by position.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_Syllabus_Index_Adapter extends RecyclerView.Adapter<View_Holder_My_Syllabus_Index> {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<Data_My_Syllabus_Index> list = Collections.emptyList();
    Context context;
    View view;

    public Recycler_View_Syllabus_Index_Adapter(List<Data_My_Syllabus_Index> list, Context context) {
        this.list = list;
        this.context = context;
        // the indexes already added to this class hour
        if (preg.glbObj.subwise_added_indexes_map.get(preg.glbObj.timetblid_cur) == null) {
            preg.glbObj.subwise_added_indexes_map.put(preg.glbObj.timetblid_cur, new ArrayList<String>());
        }
        preg.glbObj.added_index_lst = preg.glbObj.subwise_added_indexes_map.get(preg.glbObj.timetblid_cur);
    }

    public View_Holder_My_Syllabus_Index onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_syallbus_index, parent, false);
        View_Holder_My_Syllabus_Index holder = new View_Holder_My_Syllabus_Index(view);
        return holder;

    }

    public void onBindViewHolder(View_Holder_My_Syllabus_Index holder, final int position) {
        System.out.println("holder==========" + list);
        holder.title.setText(list.get(position).title);
        // show the add or the view-subtopic button depending on whether the index has subtopics
        int issub=Integer.parseInt(preg.glbObj.issubindx_lst.get(position).toString());
        if (issub == 1) {
            holder.add_topic.setVisibility(View.INVISIBLE);
            holder.view_subtopic.setVisibility(View.VISIBLE);
            holder.delete_topic.setVisibility(View.INVISIBLE);
        }
        System.out.println("added index list====="+preg.glbObj.added_index_lst);
        if (issub == 0) {
            holder.add_topic.setVisibility(View.VISIBLE);
            holder.view_subtopic.setVisibility(View.INVISIBLE);
            holder.delete_topic.setVisibility(View.INVISIBLE);
            // an index that is already added shows the delete button instead of the add button
            if (preg.glbObj.added_index_lst != null
                    && preg.glbObj.added_index_lst.contains(preg.glbObj.topic_lst.get(position).toString())) {
                holder.add_topic.setVisibility(View.INVISIBLE);
                holder.delete_topic.setVisibility(View.VISIBLE);
            }
        }

        holder.add_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                preg.glbObj.sub_index ="-1";
                // bind_syllabus_for_timetblid takes no arguments, so the chosen topic is placed in
                // the shared main_index, with sub_index set to "-1", before the call.
                preg.glbObj.main_index =preg.glbObj.topic_lst.get(position).toString();
                // The call runs on the UI thread inside the click. An IOException is only printed,
                // so success or failure is decided by log.error_code alone.
                try {
                    preg.bind_syllabus_for_timetblid();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(preg.log.error_code !=0){
                    Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();

                }
                else {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Topic added Successfully";
                    Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Topic added Successfully";
                    Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                    preg.log.dont_disconnect = true;
                    // Appending main_index marks the topic as added for this time slot, and
                    // because this is the map's own list the map changes as well. The restart then
                    // rebinds the rows, so this topic shows its delete button.
                    preg.glbObj.added_index_lst.add(preg.glbObj.main_index);
                    Intent intent = new Intent(v.getContext().getApplicationContext(), New_My_Syllabus_Index.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(intent);
                }
            }
        });

        holder.delete_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                preg.glbObj.sub_index ="-1";
                preg.glbObj.main_index =preg.glbObj.topic_lst.get(position).toString();
                try {
                    preg.remove_added_subtopic_for_timetblid();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(preg.log.error_code !=0){
                    Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();

                }
                else {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Topic added Successfully";
                    Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Topic removed Successfully";
                    Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                    preg.log.dont_disconnect = true;
                    // remove(Object) drops the first matching string, and the put stores the same
                    // list under timetblid_cur again.
                    preg.glbObj.added_index_lst.remove(preg.glbObj.main_index);
                    preg.glbObj.subwise_added_indexes_map.put(preg.glbObj.timetblid_cur, preg.glbObj.added_index_lst);
                    // Lowers the count kept under the key timetblid_cur + "-" + sysDate, for
                    // example from "3" to "2". If that key is missing, parseInt(null) throws
                    // NumberFormatException.
                    int cur_add_cnt = Integer.parseInt(preg.glbObj.syllbus_text_map.get(preg.glbObj.timetblid_cur + "-" + preg.glbObj.sysDate));
                    preg.glbObj.syllbus_text_map.put(preg.glbObj.timetblid_cur + "-" + preg.glbObj.sysDate, (cur_add_cnt - 1) + "");
                    Intent intent = new Intent(v.getContext().getApplicationContext(), New_My_Syllabus_Index.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(intent);
                }
            }
        });

        holder.view_subtopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike add and delete, this sets main_index from index_lst rather than topic_lst
                // before it opens New_Syllabus_Subindex.
                preg.glbObj.main_index =preg.glbObj.index_lst.get(position).toString();
                preg.log.dont_disconnect = true;
                Intent intent = new Intent(v.getContext().getApplicationContext(), New_Syllabus_Subindex.class);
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
     * Adds data at position and notifies only that row; the list passed in must be mutable.
     */
    public void insert(int position, Data_My_Syllabus_Index data) {
        list.add(position, data);
        notifyItemInserted(position);
    }


    /**
     * If data is not present, indexOf gives -1 and remove throws IndexOutOfBoundsException.
     */
    public void remove(Data_My_Syllabus_Index data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
}
