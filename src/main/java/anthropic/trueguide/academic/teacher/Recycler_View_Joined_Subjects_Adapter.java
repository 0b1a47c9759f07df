/*
 * Lists the subjects a teacher has joined, showing each subject's title and total. A tap stores
 * the row's subject id and name, taken from the shared Login.preg lists, in current-selection
 * fields. The value of glbObj.feature then picks the next screen: "Exam", "Performance", "AddTT"
 * and "Mysyllabus" each open their own activity as a fresh task. Any other value only records the
 * selection. WifiCheck and isOnline check connectivity and report an offline state through a toast
 * and, from WifiCheck, a dialog.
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

public class Recycler_View_Joined_Subjects_Adapter extends RecyclerView.Adapter<View_Holder_Joined_Subjects> {
    /**
     * Shared object taken from Login.preg. Tap handlers write the chosen subject into its glbObj
     * fields.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<Data_Joined_Subjects> list = Collections.emptyList();
    Context context;
    View view;

    public Recycler_View_Joined_Subjects_Adapter(List<Data_Joined_Subjects> list, Context context){
        this.list = list;
        this.context = context;
    }



    @Override
    public View_Holder_Joined_Subjects onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_joined_subject, parent, false);
        View_Holder_Joined_Subjects View_Holder_Joined_Subjects_Notice = new View_Holder_Joined_Subjects(v);
        return View_Holder_Joined_Subjects_Notice;
    }



    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(View_Holder_Joined_Subjects holder, final int position) {
        // - get element from your data set at this position
        // - replace the contents of the view with that element
        System.out.println("holder=========="+list);
        // totalsub is shown as-is, so it must already be text ready for display.
        holder.title.setText(list.get(position).title);
        holder.tx1.setText(list.get(position).totalsub);

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {


            @Override
            public void onClick(final View view)
            {


                // sel_subid_cur and SubIds_cur both take the same oth_SubIds entry. oth_SubIds and
                // subname must each hold at least position+1 entries, in the same row order as the
                // displayed list.
                preg.glbObj.sel_subid_cur = preg.glbObj.oth_SubIds.get(position);
                preg.glbObj.SubIds_cur =preg.glbObj.oth_SubIds.get(position);
                preg.glbObj.sel_subname_cur =preg.glbObj.subname.get(position);

                // Each branch compares exact, case-sensitive strings and sets dont_disconnect
                // before starting its screen. For example, "Performance" opens
                // New_View_Performance, while "performance" matches no branch and no screen opens.
                if(preg.glbObj.feature.equals("Exam")){
                    preg.log.dont_disconnect = true;
                    Intent intent = new Intent(view.getContext().getApplicationContext(), New_Exam_Schedule.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent);
                }else if(preg.glbObj.feature.equals("Performance")){
                    preg.log.dont_disconnect = true;
                    Intent intent = new Intent(view.getContext().getApplicationContext(), New_View_Performance.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent);
                }else if(preg.glbObj.feature.equals("AddTT")){
                    preg.log.dont_disconnect = true;
                Intent intent = new Intent(view.getContext().getApplicationContext(), AddTimeTable.class);
                // Same flags as the other branches: the current task is cleared and the time-table
                // screen starts it afresh.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(intent);
                }else if(preg.glbObj.feature.equals("Mysyllabus")){
                    preg.log.dont_disconnect = true;
                    Intent intent = new Intent(view.getContext().getApplicationContext(), New_My_Syllabus_Index.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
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
    public void insert(int position, Data_Joined_Subjects data) {
        // position may range from 0 to size. list.add shifts later items up by one, and
        // notifyItemInserted animates just that row.
        list.add(position, data);
        notifyItemInserted(position);
    }

    // Removes a data item from the list and notify
    public void remove(Data_Joined_Subjects data) {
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
            // The dialog is built from the constructor's context, not from a view's context.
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
     * available. getActiveNetworkInfo returns null when no network is active, which falls through
     * to the toast and false.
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
