/*
 * Shows one exam timetable row per subject (date, start and end time) and lets the teacher count,
 * then upload, syllabus or notes pictures for the current exam, or delete the scheduled exam.
 * Tapping a count button fetches the count through preg, stores it in preg.glbObj.pic_count and
 * reveals that row's add button. The add handler later checks that shared count against the limit
 * of 5. The syllabus and notes handlers take the exam id from preg.glbObj.examid_eme_cur, not from
 * the row's data. Delete runs AsyncTaskDelete, which uses the clicked view stored in the field
 * view for its dialog and navigation, and reopens New_Exam_Schedule on success.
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

public class Recycler_View_Exam_TT_Adapter extends RecyclerView.Adapter<View_Holder_Exam_TT> {

    List<Data_Exam_TT> list = Collections.emptyList();
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    Context context;
    /**
     * Holds the last clicked delete button. AsyncTaskDelete reads it in onPreExecute and
     * onPostExecute, so it must be set before execute is called.
     */
    View view;
    public Recycler_View_Exam_TT_Adapter(List<Data_Exam_TT> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_Exam_TT onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_exam_tt, parent, false);
        View_Holder_Exam_TT holder = new View_Holder_Exam_TT(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(final View_Holder_Exam_TT holder, final int position) {
        // Recycled holders may still show another row's limit labels or add buttons, so these are
        // hidden on every bind. They reappear only after a count click.
        holder.examlimit.setVisibility(View.INVISIBLE);
        holder.examlimit1.setVisibility(View.INVISIBLE);
        holder.exaname.setText(list.get(position).subject);
        holder.examdate.setText(list.get(position).date);
        holder.examstime.setText(list.get(position).stime);
        holder.exametime.setText(list.get(position).etime);
        holder.add_exam_syllabus.setVisibility(View.INVISIBLE);
        holder.add_exam_notes.setVisibility(View.INVISIBLE);
        holder.delete_exm.setVisibility(View.VISIBLE);

        holder.examsylb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preg.glbObj.ExamId_for_img = preg.glbObj.examid_eme_cur;
                preg.glbObj.ViewUpcomingExmName_Cur =preg.glbObj.examname_display;
                try {
                    // The count request runs synchronously inside the click handler. An
                    // IOException is only printed, and success is then judged solely by
                    // preg.log.error_code.
                    preg.get_exam_syllabus_pics_count();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (preg.log.error_code != 0) {
                    Toast.makeText(preg, "Error Code: " + preg.log.error_code, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The first element must be a numeric string, or parseInt throws
                // NumberFormatException. For "3", the add button appears with the label "3Pics
                // Found". For "5", the label is "5 Pics". Any count above 5 or below 0 leaves the
                // label and button hidden.
                int syllabus_pic_count = Integer.parseInt(preg.glbObj.exam_syll_count_lst[0]);
                // Shared with both add handlers, so the limit check there uses whichever count was
                // fetched last, syllabus or notes.
                preg.glbObj.pic_count = syllabus_pic_count;

                if(syllabus_pic_count >=0&&syllabus_pic_count<5) {
                    holder.add_exam_syllabus.setVisibility(View.VISIBLE);
                    holder.examlimit.setVisibility(View.VISIBLE);
                    holder.examlimit.setText(syllabus_pic_count + "Pics Found");
                }
                else if(syllabus_pic_count == 5) {
                    holder.examlimit.setVisibility(View.VISIBLE);
                    holder.examlimit.setText(syllabus_pic_count + " Pics");
                    holder.add_exam_syllabus.setVisibility(View.VISIBLE);
                }
            }
        });
        holder.examnotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preg.glbObj.ExamId_for_img = preg.glbObj.examid_eme_cur;
                preg.glbObj.ViewUpcomingExmName_Cur =preg.glbObj.examname_display;
                try {
                    preg.get_exam_notes_pics_count();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (preg.log.error_code != 0) {
                    Toast.makeText(preg, "Error Code: " + preg.log.error_code, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same flow as the syllabus count, but it reads exam_notes_ref_count_lst and
                // updates examlimit1 and add_exam_notes.
                int syllabus_pic_count = Integer.parseInt(preg.glbObj.exam_notes_ref_count_lst[0]);
                preg.glbObj.pic_count = syllabus_pic_count;

                if(syllabus_pic_count >=0&&syllabus_pic_count<5) {
                    holder.add_exam_notes.setVisibility(View.VISIBLE);
                    holder.examlimit1.setVisibility(View.VISIBLE);
                    holder.examlimit1.setText(syllabus_pic_count + "Pics Found");
                }
                else if(syllabus_pic_count == 5) {
                    holder.examlimit1.setVisibility(View.VISIBLE);
                    holder.examlimit1.setText(syllabus_pic_count + " Pics");
                    holder.add_exam_notes.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.add_exam_syllabus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preg.glbObj.ExamId_for_img = preg.glbObj.examid_eme_cur;
                preg.glbObj.ViewUpcomingExmName_Cur =preg.glbObj.examname_display;
                // At the limit of 5, this only stores a message and sets the toast flag in
                // preg.log. The upload screen is opened either way.
                if(preg.glbObj.pic_count == 5)
                {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Limit Exceeded Cant Add further pics";
                }
                // Set before leaving for the upload screen, as the delete success path also does
                // before navigating.
                preg.log.dont_disconnect = true;
                Intent intent = new Intent(v.getContext().getApplicationContext(), UploadExamSyallbus.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(intent);

            }
        });

        holder.add_exam_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preg.glbObj.ExamId_for_img = preg.glbObj.examid_eme_cur;
                preg.glbObj.ViewUpcomingExmName_Cur =preg.glbObj.examname_display;
                if(preg.glbObj.pic_count == 5)
                {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Limit Exceeded Cant Add further pics";
                }
                preg.log.dont_disconnect = true;
                Intent intent = new Intent(v.getContext().getApplicationContext(), UploadExamNotes.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(intent);
            }
        });


        holder.delete_exm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored so that the AsyncTask, which has no view of its own, can get a Context
                // for its progress dialog and next activity.
                view = v;
                // Cleared again in onPostExecute, whether the delete succeeds or fails.
                preg.log.async_on = true;
                new AsyncTaskDelete().execute();

            }});
    }





    @Override
    public int getItemCount()
    {
        // Unlike the schedule adapter, this has no null check, so list must be non-null.
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, Data_Exam_TT data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Data_Exam_TT data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * onPreExecute shows a progress dialog on the UI thread, and doInBackground calls the delete
     * and returns "Error" or "Success". onPostExecute then dismisses the dialog and acts on that
     * string.
     */
    class AsyncTaskDelete extends AsyncTask<String,String,String>
    {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
              try {
                preg.delete_scheduled_exam_teacher();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An IOException is only printed, so the result is decided by error_code alone. Any
            // nonzero value is reported as "Delete Failed".
            if (preg.log.error_code != 0)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Delete Failed";
                return "Error";
            }


            preg.log.toastBox = true;
            preg.log.toastMsg = "Exam Deleted Successfully";
            return "Success";
        }

        @Override
        protected void onPostExecute(String s) {

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            preg.log.async_on = false;
            // Both outcomes show the message that doInBackground put in preg.log.toastMsg. Only
            // "Success" navigates away.
            if (s.equalsIgnoreCase("Error")) {
                Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();
            } else if (s.equalsIgnoreCase("Success")) {
                preg.log.dont_disconnect = true;
                Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();
                // Reopens the exam schedule screen in a new, cleared task, so the timetable that
                // was just deleted is not left in the back stack.
                Intent intent = new Intent(view.getContext().getApplicationContext(), New_Exam_Schedule.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(intent);
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, using the context of the view saved by
            // the delete click.
            progressDialog = ProgressDialog.show(view.getContext(), "ProgressDialog", "loading.. ");
        }
    }
}
