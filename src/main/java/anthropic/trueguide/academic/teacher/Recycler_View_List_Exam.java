/*
 * Lists exams by title. A tap on the first row copies that exam's id, total marks, date, count and
 * status from parallel lists on the shared Login.preg into current fields. It also records the row
 * index in exam_list_pos and exm_sp_pos, then opens New_Exam_Schedule as a fresh task. WifiCheck
 * and isOnline check connectivity and report an offline state through a toast and, from WifiCheck,
 * a dialog.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_List_Exam extends RecyclerView.Adapter<View_Holder_List_Exam> {
    /**
     * Shared object taken from Login.preg. The first-row tap writes the chosen exam into its
     * glbObj fields.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<Data_List_Exam> list = Collections.emptyList();
    Context context;
    View view;
    /**
     * Set from exam_count on each first-row tap. It stays 0, the int default, until the first such
     * tap.
     */
    public int count;

    public Recycler_View_List_Exam(List<Data_List_Exam> list, Context context){
        this.list = list;
        this.context = context;
    }



    @Override
    public View_Holder_List_Exam onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_view_performance, parent, false);
        View_Holder_List_Exam View_Holder_List_Exam_Notice = new View_Holder_List_Exam(v);
        return View_Holder_List_Exam_Notice;
    }



    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(View_Holder_List_Exam holder, final int position) {
        // - get element from your data set at this position
        // - replace the contents of the view with that element
        System.out.println("holder=========="+list);
        holder.title.setText(list.get(position).title);

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {


            @Override
            public void onClick(final View view)
            {
                    // only the first row opens the exam schedule
                    if(position == 0){

                    // position is 0 in this branch, so every read below takes element 0 of
                    // Examids, totalmarks, exam_date, exam_count and estatus. Each of these lists
                    // must be non-empty.
                    preg.glbObj.exam_list_pos = position;
                    // examnamemarks_cur is only printed in this handler, never assigned, so the
                    // output shows whatever value it held before the tap.
                    System.out.println("selected Exam Name"  + preg.glbObj.examnamemarks_cur);
                    preg.glbObj.Examids_Cur = preg.glbObj.Examids.get(position).toString();
                    System.out.println("selected Exam id" + preg.glbObj.Examids_Cur);
                    System.out.println("Examid list"+ preg.glbObj.Examids  + "===size" + preg.glbObj.Examids + "====" + position);
                    preg.glbObj.totalmarks_cur = preg.glbObj.totalmarks.get(position).toString();
                    System.out.println("selected Exam Marks" + preg.glbObj.totalmarks_cur);
                        preg.glbObj.ExamDate = preg.glbObj.exam_date.get(position).toString();
                        System.out.println("selected Exam Date" + preg.glbObj.ExamDate);

                    System.out.println("exam name----->" + preg.glbObj.examnamemarks_cur);
                    System.out.println(" exam id::" + preg.glbObj.Examids_Cur);
                    System.out.println(" total marks ::" + preg.glbObj.totalmarks_cur);
                    // The exam_count entry must be a decimal integer string. For example, "3" sets
                    // count to 3, while "" or "3.0" throws NumberFormatException. That ends the
                    // handler before sel_exam_status, exm_sp_pos and the navigation below are
                    // reached.
                    count = (Integer.parseInt(preg.glbObj.exam_count.get(position).toString()));
                    preg.glbObj.sel_exam_status = preg.glbObj.estatus.get(position).toString();
                    System.out.println("sel ex status" + preg.glbObj.sel_exam_status);
                    preg.glbObj.exm_sp_pos = position;

                        // dont_disconnect is set only on this path, just before the schedule
                        // screen starts.
                        preg.log.dont_disconnect = true;

                        Intent intent = new Intent(view.getContext().getApplicationContext(), New_Exam_Schedule.class);
                        // NEW_TASK combined with CLEAR_TASK clears the existing task, leaving the
                        // schedule screen alone in the new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        view.getContext().startActivity(intent);
                    }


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

    // Inserts a new data item at list index and notify
    public void insert(int position, Data_List_Exam data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    // Removes a data item from the list and notify
    public void remove(Data_List_Exam data) {
        // data must be present. A missing item gives index -1, and remove(-1) throws
        // IndexOutOfBoundsException.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }



    /**
     * Shows an information dialog when offline; OK only dismisses it.
     */
    public void WifiCheck(){
        // isOnline already shows a "No Internet connection!" toast when offline, so being offline
        // produces that toast followed by this dialog. When online, nothing is shown.
        boolean isCameraOn = isOnline();
        System.out.println("is online--->"+isCameraOn);
        if(!isCameraOn)
        {
            AlertDialog.Builder build = new AlertDialog.Builder(context);
            build.setTitle("Information");
            build.setMessage("Internet Not Availaible,Please turn on your Data ");
            build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(
                        DialogInterface dialog, int which)
                {

                }
            });
            AlertDialog deleteAlert = build.create();
            deleteAlert.show();
        }
    }

    /**
     * Reports online only when an active network exists and reports itself both connected and
     * available. A null from getActiveNetworkInfo, which means no active network, falls through to
     * the toast and false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        Toast.makeText(context, "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }
}
