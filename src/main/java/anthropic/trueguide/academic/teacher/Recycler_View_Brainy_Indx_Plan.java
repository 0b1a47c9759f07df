/*
 * Shows plan rows (date, task, status text and image) from a list of Data_Brainy_indx_plan items.
 * Tapping a row's button records that row's entries from glbObj.sylauto_lst and
 * false_status_lst_new, then shows a menu of five levels plus a delete entry. A level choice sets
 * update_status and runs the status-update task, and the last entry runs delete_binded_subtopic.
 * Both tasks relaunch New_Brainy_Indx_Plan as a fresh task on success and pass control to
 * preg.error when the error code is 101.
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

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_Brainy_Indx_Plan extends RecyclerView.Adapter<View_Holder_Brainy_Indx_plan> {
    public  TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * The empty default is replaced in the constructor by the caller's list itself, not a copy, so
     * insert and remove change the caller's list as well.
     */
    List<Data_Brainy_indx_plan> list = Collections.emptyList();
    Context context;
    /**
     * The button last tapped. Both tasks use its context to show their dialog and start the next
     * screen, so it must be set before either task runs.
     */
    View view;
    public  Recycler_View_Brainy_Indx_Plan (List<Data_Brainy_indx_plan> list,Context context)
    {
        this.list=list;
        this.context=context;
    }

    @Override
    public View_Holder_Brainy_Indx_plan onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_indx_plan,viewGroup,false);
        View_Holder_Brainy_Indx_plan holder= new View_Holder_Brainy_Indx_plan(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(View_Holder_Brainy_Indx_plan holder, final int position) {
        System.out.println("holder=========="+list);
        holder.date.setText(list.get(position).date);
        holder.task.setText(list.get(position).task);
        holder.status.setText(list.get(position).status);
        holder.imageView.setImageResource(list.get(position).img);
        preg.set_system_date_and_time();

        // The listener keeps the position from bind time and uses it to read sylauto_lst and
        // false_status_lst_new. Those lists must therefore match list in order and length.
        holder.btn.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 preg.glbObj.del_sylauto=preg.glbObj.sylauto_lst.get(position).toString();
                 preg.glbObj.status=preg.glbObj.false_status_lst_new.get(position).toString();
                 // Saved here because the inner task classes have no other reference to a view or
                 // context.
                 Recycler_View_Brainy_Indx_Plan.this.view=view;
                 // Rebuilds the six labels on each tap. A label's index in the menu is the case
                 // chosen in the switch below.
                 get_buider_strings_with_study_material_stats();
                 System.out.println("char sequences============="+preg.glbObj.buider_Strings);
                 AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                 builder.setTitle("Click here for");
                 builder.setItems(preg.glbObj.buider_Strings, new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialogInterface, int i) {
                         // Menu indexes 0 to 4 become update_status "1" to "5". For example,
                         // "Level III" is index 2 and sends "3". Index 5, "Delete Assignment",
                         // starts AsyncTaskViewBindsyllabus instead.
                         switch (i) {
                             case 0:
                                 preg.glbObj.update_status="1";
                                 new AsyncTaskupdatestatus().execute();
                                 break;
                             case 1:
                                 preg.glbObj.update_status="2";
                                 new AsyncTaskupdatestatus().execute();
                                 break;
                             case 2:
                                 preg.glbObj.update_status="3";
                                 new AsyncTaskupdatestatus().execute();
                                 break;
                             case 3:
                                 preg.glbObj.update_status="4";
                                 new AsyncTaskupdatestatus().execute();
                                 break;
                             case 4:
                                 preg.glbObj.update_status="5";
                                 new AsyncTaskupdatestatus().execute();
                                 break;

                             case 5:
                                 new AsyncTaskViewBindsyllabus().execute();
                                 break;
                         }
                     }
                 });

                 AlertDialog alert11 = builder.create();
                 alert11.show();
             }
         }
        );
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
     * Needs a list that supports add, such as the caller's list from the constructor, and a
     * position from 0 to size.
     */
    public void insert(int position,Data_Brainy_indx_plan data)
    {
     list.add(position,data);
     notifyItemInserted(position);
    }
    /**
     * Finds the row with equals. If data is not in the list, indexOf gives -1 and list.remove(-1)
     * throws IndexOutOfBoundsException.
     */
    public void remove(Data_Brainy_indx_plan data)
    {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The label order must match the switch cases in onBindViewHolder. Only the first five set a
     * status.
     */
    public void get_buider_strings_with_study_material_stats()
    {
        preg.glbObj.buider_Strings = new CharSequence[]{"Level I", "Level II", "Level III", "Level IV", "Level V", "Delete Assignment"};

    }

    /**
     * Sends the chosen update_status for the tapped row after refreshing the system date and time.
     * An IOException is only printed. Only error_code 101 yields "Error", so any other code is
     * handled as "Success".
     */
    class AsyncTaskupdatestatus extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = progressDialog.show(view.getContext(),"Please Wait","loading.. ");
        }
        @Override
        protected String doInBackground(String... args0) {
            android.os.Process.setThreadPriority(9);
            preg.set_system_date_and_time();
            try {
                preg.update_syllabus_status_tsyllabusbindtbl();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code==101 ){
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }

            return "Success";
        }
        @Override
        protected void onPostExecute(final String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared before either branch runs, so it is reset whether the call failed or
            // succeeded.
            preg.log.async_on=false;
            if (result.equalsIgnoreCase("Error"))
            {preg.error.handleError(view.getContext());
            }
            else if(result.equalsIgnoreCase("Success")){
                preg.log.dont_disconnect=true;
                Intent i2 = new Intent(view.getContext(), New_Brainy_Indx_Plan.class);
                // CLEAR_TASK works only together with NEW_TASK. Together they finish the
                // activities in the current task, leaving the relaunched plan screen to load the
                // updated rows.
                i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(i2);
            }
        }
    }
    /**
     * Same flow as the status task, but the background step is delete_binded_subtopic, run after
     * the tap has stored the row's del_sylauto and status. The same code-101 check decides between
     * "Error" and "Success".
     */
    class AsyncTaskViewBindsyllabus extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = progressDialog.show(view.getContext(),"Please Wait","loading.. ");
        }
        @Override
        protected String doInBackground(String... args0) {
            android.os.Process.setThreadPriority(9);
            try {
                preg.delete_binded_subtopic();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code==101 ){
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }

            return "Success";
        }
        @Override
        protected void onPostExecute(final String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on=false;
            if (result.equalsIgnoreCase("Error"))
            {preg.error.handleError(view.getContext());
            }
            else if(result.equalsIgnoreCase("Success")){
                preg.log.dont_disconnect=true;
                Intent i2 = new Intent(view.getContext(), New_Brainy_Indx_Plan.class);
                i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(i2);
            }
        }
    }
}
