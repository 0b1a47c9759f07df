/*
 * Adapter that lists planned topics with their status. Tapping a row binds that topic to the
 * current timetable slot in the background, then reopens New_Syllabus_Planner. The click copies
 * the row's plan_topic_lst entry into both main_index and topic_name and keeps the tapped view in
 * the view field. AsyncTaskViewBindsyllabus uses that view to show its progress dialog and to
 * start the activity. Only error code 101 counts as a failure, and every other outcome takes the
 * success path.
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

public class Recycler_View_Syllabus_Planner extends RecyclerView.Adapter<View_Holder_Syllabus_Planner> {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<Data_Syllabus_Planner> list = Collections.emptyList();
    Context context;
    /**
     * The last tapped button. It must be set before the task runs, because onPreExecute and
     * onPostExecute both read its context.
     */
    View view;

    public Recycler_View_Syllabus_Planner(List<Data_Syllabus_Planner> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public View_Holder_Syllabus_Planner onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_syllabus_planner, parent, false);
        View_Holder_Syllabus_Planner holder = new View_Holder_Syllabus_Planner(view);
        return holder;

    }

    public void onBindViewHolder(View_Holder_Syllabus_Planner holder, final int position) {
        System.out.println("holder==========" + list);
        holder.topic.setText(list.get(position).topic);
        holder.status.setText(list.get(position).stat);
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view = v;
                // The task gets no parameters, so these shared fields carry the chosen topic to
                // bind_syllabus_for_timetblid.
                preg.glbObj.main_index = preg.glbObj.plan_topic_lst.get(position).toString();
                preg.glbObj.topic_name= preg.glbObj.plan_topic_lst.get(position).toString();
                AsyncTaskViewBindsyllabus as = new AsyncTaskViewBindsyllabus();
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

    public void insert(int position, Data_Syllabus_Planner data) {
        list.add(position, data);
        notifyItemInserted(position);
    }


    public void remove(Data_Syllabus_Planner data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }


    class AsyncTaskViewBindsyllabus extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        AsyncTaskViewBindsyllabus() {
        }

        @Override
        protected String doInBackground(String... params) {


            // BACKGROUND is 10 and MORE_FAVORABLE is -1, so the thread runs at priority 9.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND+android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                // An IOException here is only printed; the result depends only on the error code
                // checked next.
                preg.bind_syllabus_for_timetblid();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only code 101 returns "Error", with a connection message. An IOException or any
            // other nonzero code still returns "Success".
            if(preg.log.error_code ==101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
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
                // Shows the message that doInBackground stored in log.toastMsg.
                Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {
                preg.log.dont_disconnect = true;

                Intent intent = new Intent(view.getContext(), New_Syllabus_Planner.class);
                // NEW_TASK with CLEAR_TASK restarts New_Syllabus_Planner as the only screen in the
                // task, so its rows are rebuilt.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(intent);

            }
        }

        @Override
        protected void onPreExecute() {
            // Things to be done before execution of long running operation.
            progressDialog = ProgressDialog.show(view.getContext(), "Please Wait", "loading.. ");
        }

    }
}
