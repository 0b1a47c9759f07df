/*
 * Shows a list of syllabus rows in a RecyclerView and lets a teacher act on one row through a
 * two-item dialog. Each row shows its title, sub count, date, subject and start and end times.
 * Tapping a row's button copies that row's ids from parallel lists in preg.glbObj into "current"
 * fields, then opens the dialog. The first choice opens UploadSyallbusData. The second runs a
 * background delete keyed by the teacher id and the copied sylauto, and on success clears the
 * cached maps and restarts New_Syllabus_Bind_New_Screen as a fresh task; all of this state is
 * shared through preg.glbObj and preg.log.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_Bind_Syllabus_Adapter extends RecyclerView.Adapter<View_Holder_View_Bind_Syllabus>
{
    /**
     * The constructor always replaces this empty default. insert and remove change the list in
     * place, so the list passed in must be mutable.
     */
    List<Data_View_Bind_Syllabus> list = Collections.emptyList();
    Context  context;
    int position;
    /**
     * button_view keeps the last tapped button so the dialog and the delete task can still reach a
     * Context after onBindViewHolder returns.
     */
    View view,button_view;
    View_Holder_View_Bind_Syllabus holder;
    /**
     * Read once when the adapter is built. It holds the shared glbObj and log state that the click
     * handler and the task read and write.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    public Recycler_View_Bind_Syllabus_Adapter(List<Data_View_Bind_Syllabus> list,Context context )
    {
        this.list = list;
        this.context = context;
    }
    @Override
    public View_Holder_View_Bind_Syllabus onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_bind_syllbus,parent,false);
        holder = new View_Holder_View_Bind_Syllabus(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(View_Holder_View_Bind_Syllabus holder, final int position)
    {
        System.out.println("holder=========="+list);

        // Every text comes from the entry at this position. title goes to index and totalsub goes
        // to subindex.
        holder.index.setText(list.get(position).title);
        holder.subindex.setText(list.get(position).totalsub);
        holder.syl_date.setText(list.get(position).syl_date);
        holder.subject.setText(list.get(position).subject);
        holder.stime.setText(list.get(position).stime);
        holder.etime.setText(list.get(position).etime);

        // The click uses the position captured at bind time. The five glbObj lists read below must
        // have an entry at that index, or get throws IndexOutOfBoundsException.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                button_view = v;
                // These are copied into the "current" fields before the dialog opens. The delete
                // task reads del_sylauto and TeacherID_Cur from here, not from the row.
                preg.glbObj.sub_index_id_cur = preg.glbObj.false_subindexid_lst_new.get(position).toString();
                preg.glbObj.index_id_cur = preg.glbObj.false_indexid_lst_new.get(position).toString();
                preg.glbObj.del_sylauto = preg.glbObj.sylauto_lst.get(position).toString();
                preg.glbObj.sbdate_str = preg.glbObj.false_date_lst_new.get(position).toString();
                preg.glbObj.ttid_cur_sylc_cover = preg.glbObj.timetblid_lst.get(position).toString();

                // This fills buider_Strings, and its order fixes which dialog index does what.
                get_buider_strings_with_study_material_stats();

                System.out.println("char sequences============="+preg.glbObj.buider_Strings);

                AlertDialog.Builder builder = new AlertDialog.Builder(button_view.getContext());
                builder.setTitle("Click here for");
                // The item index is the array position. For example, tapping "Delete Syllabus"
                // gives item 1, and any other index falls through the switch and does nothing.
                builder.setItems(preg.glbObj.buider_Strings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item)
                        {
                            case 0:
                                // Both flags are set in the shared state before the activity
                                // starts.
                                preg.glbObj.doc = "syllabus";
                                preg.glbObj.view_syl_doc = true;
                                Intent i = new Intent(button_view.getContext().getApplicationContext(), UploadSyallbusData.class);
                                button_view.getContext().startActivity(i);
                                break;
                            case 1:
                                // A new task object is created on each choice because an AsyncTask
                                // instance can execute only once.
                                new Asyncdeletesubtopic().execute();

                                break;
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    /**
     * position must lie between 0 and size, or add throws. The notify call lets the view animate
     * only the new row.
     */
    public void insert(int position, Data_View_Bind_Syllabus data)
    {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Data_View_Bind_Syllabus data)
    {
        // If data is not in the list, indexOf returns -1 and remove(-1) throws
        // IndexOutOfBoundsException.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void get_buider_strings_with_study_material_stats()
    {
        // There are always exactly two entries, and their order must match cases 0 and 1 in the
        // dialog's switch.
        preg.glbObj.buider_Strings = new CharSequence[]{ "Syllabus Docs & Seen Reports","Delete Syllabus"};
    }

    class Asyncsylstatupdate extends AsyncTask<String,String,String>
    {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params)
        {
            android.os.Process.setThreadPriority(9);

            try {
                preg.update_syllabus_status_tsyllabusbindtbl();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(preg.log.error_code == 101)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server";
                return "Error";
            }
            else if(preg.log.error_code != 0)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something Wrong";
                return "Error";
            }
            else
            {
                try {
                    preg.update_status_of_subinextbl();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if(preg.log.error_code == 101)
                {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable To Reach Server";
                    return "Error";
                }
                else if(preg.log.error_code != 0)
                {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Something Wrong";
                    return "Error";
                }
                else return "Success";
            }
        }
        @Override
        protected void onPostExecute(String result)
        {
            if(progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();
            preg.log.async_on = false;

            if(result.equalsIgnoreCase("Error"))
            {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("Success"))
            {
                Toast.makeText(button_view.getContext(), "Status Updated Successfully", Toast.LENGTH_SHORT).show();

                String sbject_s = "";
                if(!preg.glbObj.syllabus.equals("today")
                        && !preg.glbObj.syllabus.equals("tomorrow")
                        && !preg.glbObj.syllabus.equals("bydate"))
                {
                    sbject_s = preg.glbObj.syllabus;
                }
                else
                {
                    sbject_s = preg.glbObj.selected_date;
                }
                preg.glbObj.syllabus_coverage_map.clear();
                preg.log.dont_disconnect = true;
                Intent i = new Intent(button_view.getContext().getApplicationContext(), New_Syllabus_Bind_New_Screen.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                button_view.getContext().startActivity(i);
            }
        }
        @Override
        protected void onPreExecute()
        {
            progressDialog = ProgressDialog.show(button_view.getContext(), "ProgressDialog", "Loading...");
        }
    }

    /**
     * The delete runs in three steps: onPreExecute shows a progress dialog on the UI thread,
     * doInBackground runs the statement off it, and onPostExecute reports the result and reloads
     * the listing screen.
     */
    class Asyncdeletesubtopic extends AsyncTask<String,String,String>
    {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params)
        {
            // A positive value lowers this thread's priority below the default of 0.
            android.os.Process.setThreadPriority(9);

            // quotes are doubled so the values cannot break out of the SQL literals
            String q="delete from trueguide.tsyllabusbindingtable where teacherid='"+String.valueOf(preg.glbObj.TeacherID_Cur).replace("'", "''")+"' and sylauto='"+String.valueOf(preg.glbObj.del_sylauto).replace("'", "''")+"'";

            // non_select reports through preg.log.error_code. 101 gives the unreachable-server
            // message, and any other nonzero code is shown as is; for example, 5 becomes "Error
            // Code: 5".
            preg.non_select(q);
            if(preg.log.error_code == 101)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server";
                return "Error";
            }
            else if(preg.log.error_code != 0)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Error Code: "+preg.log.error_code;
                return "Error";
            }
            else return "Success";
        }
        @Override
        protected void onPostExecute(String result)
        {
            if(progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();
            // async_on is cleared whatever the result, and the progress dialog is dismissed first
            // if it is still showing.
            preg.log.async_on = false;

            if(result.equalsIgnoreCase("Error"))
            {
                // preg itself serves as the Toast's Context here, and the message is the one
                // doInBackground stored.
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("Success"))
            {
                // Both cached maps are emptied before the screen restart.
                preg.glbObj.syllbus_text_map.clear();
                preg.glbObj.syllabus_coverage_map.clear();
                Toast.makeText(button_view.getContext(), "Deleted Successfully...", Toast.LENGTH_SHORT).show();
                preg.log.dont_disconnect = true;

                Intent i = new Intent(button_view.getContext().getApplicationContext(),
                        New_Syllabus_Bind_New_Screen.class);
                // NEW_TASK is needed because the intent was built from the application context.
                // CLEAR_TASK removes the existing activities, so the listing screen starts alone.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                button_view.getContext().startActivity(i);
            }
        }
        @Override
        protected void onPreExecute()
        {
            // The dialog is shown on the tapped button's context, and onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(button_view.getContext(), "ProgressDialog", "Loading...");

        }
    }
}
