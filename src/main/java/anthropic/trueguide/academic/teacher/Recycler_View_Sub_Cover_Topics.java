/*
 * Lists syllabus sub-topics with their hours and status. Each row has a button that marks that
 * topic as covered on the server. A button tap stores the tapped view in button_view, writes the
 * topic's sub-index to glbObj.sel_subindx and runs Async_update_syallbus_status. That task calls
 * preg.update_syllabus_status in the background, then either shows the error code or reopens
 * New_Sub_Covered_Topics in a cleared task. The task's dialog and screen start both take their
 * context from button_view, so it must be set before execute.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Context;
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

import jalvetro.JalveTro;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_Sub_Cover_Topics extends RecyclerView.Adapter<View_Holder_Sub_Cover_Topics> {

    List<Data_Sub_Cover_Topics> list = Collections.emptyList();
    Context context;
    /**
     * Shared between the click handler and the AsyncTask; a second tap before a task finishes
     * replaces it.
     */
    View button_view;
    View view;
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    public Recycler_View_Sub_Cover_Topics(List<Data_Sub_Cover_Topics> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public View_Holder_Sub_Cover_Topics onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_sub_cover_topic, parent, false);

        View_Holder_Sub_Cover_Topics holder = new View_Holder_Sub_Cover_Topics(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final View_Holder_Sub_Cover_Topics holder, final int position) {

        System.out.println("holder==========" + list);

        holder.title.setText(list.get(position).title);
        holder.tx.setText(list.get(position).hours);
        holder.tx1.setText(list.get(position).status);

        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                button_view = v;

                // Read by update_syllabus_status from the shared state, so it must be written
                // before the task starts.
                preg.glbObj.sel_subindx = preg.glbObj.covered_syllabus_subindx_lst.get(position).toString();
                new Async_update_syallbus_status().execute();
                // Disabling the button keeps the same row from sending the update again while the
                // task runs; it is re-enabled only when the screen is rebuilt.
                holder.btn.setEnabled(false);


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

    public void insert(int position, Data_Sub_Cover_Topics data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Data_Sub_Cover_Topics data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Inner, non-static class, so it reads button_view and preg from its adapter.
     */
    class Async_update_syallbus_status extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {

            android.os.Process.setThreadPriority(9);
            // A failed update (an IOException or a non-zero error_code) is reported as "Error";
            // otherwise "Success" is returned.
            try {
                preg.update_syllabus_status();
            } catch (IOException e) {
                e.printStackTrace();
                return "Error";
            }
            if (preg.log.error_code != 0) {
                return "Error";
            }
            return "Success";
        }


        @Override
        protected void onPostExecute(String result) {

            // The null check covers a task whose onPreExecute did not create a dialog.
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared on both outcomes.
            preg.log.async_on = false;

            if (result.equalsIgnoreCase("Error")) {
                preg.log.toastBox = true;
                JalveTro log = preg.log;
                log.toastMsg = "Error Code :" + preg.log.error_code;
                // preg is passed as the Toast context, so TrueGuideAcademicTeacherLib is itself a
                // Context.
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();

            } else if (result.equalsIgnoreCase("Success")) {

                // On success the covered-topics screen is restarted with CLEAR_TASK, so it shows
                // the updated status.
                Toast.makeText(button_view.getContext(), "Marked As Completed.......", Toast.LENGTH_SHORT).show();
                preg.log.dont_disconnect = true;
                Intent intent = new Intent(button_view.getContext().getApplicationContext(), New_Sub_Covered_Topics.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                button_view.getContext().startActivity(intent);

            }


        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is up for the whole
            // update.
            progressDialog = ProgressDialog.show(button_view.getContext(), "ProgressDialog",
                    "loading.. ");
        }

    }

}
