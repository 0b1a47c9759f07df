/*
 * Adapter that shows one row per syllabus entry, each with a title, a subject total and a status,
 * and turns a tap on a row's button into a background status update. The tap copies that row's
 * values from syll_indx_lst, syll_subindx_lst and sylauto_lst into the sel_ fields of preg.glbObj.
 * It then runs Async_update_syallbus_status, which calls preg.update_syllabus_status and, if that
 * succeeds, restarts on New_View_Bind_Syllabus_status. Those glbObj lists are read by adapter
 * position, so they must keep the same order and length as list.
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

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_Syllabus_Bind_Status extends RecyclerView.Adapter<View_Holder_Syllabus_Bind_Status> {
    /**
     * preg is copied from Login.preg when the adapter is created, so Login must have set it before
     * then; every handler here works through its shared glbObj and log state.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<Data_Syllabus_Bind_status> list = Collections.emptyList();
    Context context;
    View view;
    /**
     * Holds the last tapped button. The task reads this view's context in onPreExecute to show the
     * dialog and in onPostExecute to start the next screen, so it must be set before execute().
     */
    View button_view;

    public Recycler_View_Syllabus_Bind_Status(List<Data_Syllabus_Bind_status> list, Context context) {
        this.list = list;
        this.context = context;
    }
    public View_Holder_Syllabus_Bind_Status onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_syllabus_bind_status, parent, false);
        View_Holder_Syllabus_Bind_Status holder = new View_Holder_Syllabus_Bind_Status(view);
        return holder;

    }

    /**
     * The three texts come from list, but the click handler reads three glbObj lists at the same
     * position; a position past the end of any of those lists throws IndexOutOfBoundsException
     * when the button is tapped.
     */
    public void onBindViewHolder(View_Holder_Syllabus_Bind_Status holder, final int position) {
        System.out.println("holder==========" + list);
        holder.title.setText(list.get(position).title);

        holder.tx.setText(list.get(position).totalsub);
        holder.tx1.setText(list.get(position).syl_status);
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_view = v;
                // The task is executed with no parameters, so the tapped row's values reach the
                // background call through these sel_ fields in the shared glbObj.
                preg.glbObj.sel_indx = preg.glbObj.syll_indx_lst.get(position).toString();
                preg.glbObj.sel_subindx = preg.glbObj.syll_subindx_lst.get(position).toString();
                preg.glbObj.sel_sylauto = preg.glbObj.sylauto_lst.get(position).toString();
                System.out.println("preg.glbObj.sel_indx----" +preg.glbObj.sel_indx);
                System.out.println("preg.glbObj.sel_subindx----" +preg.glbObj.sel_subindx);
                System.out.println("preg.glbObj.sel_sylauto----" +preg.glbObj.sel_sylauto);

                    Async_update_syallbus_status as = new Async_update_syallbus_status();
                    as.execute();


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
     * Adds data at position and notifies only that row; the list passed in must be mutable, since
     * the default Collections.emptyList() throws UnsupportedOperationException on add.
     */
    public void insert(int position, Data_Syllabus_Bind_status data) {
        list.add(position, data);
        notifyItemInserted(position);
    }


    /**
     * If data is not in the list, indexOf returns -1 and list.remove(-1) throws
     * IndexOutOfBoundsException.
     */
    public void remove(Data_Syllabus_Bind_status data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Runs the status update off the UI thread while a progress dialog is shown, from onPreExecute
     * until onPostExecute dismisses it.
     */
    class Async_update_syallbus_status extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        Async_update_syallbus_status() {
        }

        @Override
        protected String doInBackground(String... params) {


            // THREAD_PRIORITY_BACKGROUND is 10 and THREAD_PRIORITY_MORE_FAVORABLE is -1, so the
            // thread runs at 9, one step more favourable than plain background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND+android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                preg.update_syllabus_status();
            } catch (IOException e) {
                e.printStackTrace();
                return "Error";
            }
            if (preg.log.error_code != 0) {
                return "Error";
            }
            // An IOException or an error code returns "Error", so onPostExecute shows the error
            // code instead of opening the status screen.
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }

            // async_on is cleared on both outcomes, before the result is checked.
            preg.log.async_on = false;
            if (result.equalsIgnoreCase("Error")) {
                preg.log.toastBox = true;
                // For example, an error_code of 101 gives the toast text "Error Code :101", shown
                // with preg as the context.
                preg.log.toastMsg = "Error Code :" + preg.log.error_code;

                Toast.makeText(preg,preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {
                preg.log.dont_disconnect = true;


                Intent intent = new Intent(button_view.getContext().getApplicationContext(), New_View_Bind_Syllabus_status.class);
                // NEW_TASK together with CLEAR_TASK finishes the activities in the current task,
                // so New_View_Bind_Syllabus_status starts as the only screen in its task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                button_view.getContext().startActivity(intent);

            }
        }

        @Override
        protected void onPreExecute() {
            // Things to be done before execution of long running operation.
            progressDialog = ProgressDialog.show(button_view.getContext(), "ProgressDialog", "loading.. ");
        }

    }
}
