/*
 * Lists attendance-percentage ranges and turns a tap into the class-wide performance screen for
 * the chosen range. Each row shows the title of its Data_Attend_Perf item, but the click handler
 * maps the row position, not the item, to one of five fixed range strings. It writes that string
 * into two fields of the shared preg.glbObj state and then starts ClassAttendancePerformance in
 * place of the current task. The network helpers check the active connection and warn the user
 * with a toast and, through WifiCheck, a dialog.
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

public class Recycler_View_Attend_Perf_Range_Adapter extends RecyclerView.Adapter<View_Holder_Performance_Range> {

    /**
     * The empty default is replaced by the constructor, which stores the caller's list itself, so
     * insert and remove change that same list and it must support add and remove.
     */
    List<Data_Attend_Perf> list = Collections.emptyList();
    Context context;
    View view;
    /**
     * Read from the static Login.preg once, when the adapter is built; every row click writes its
     * selection into this object's glbObj.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    public Recycler_View_Attend_Perf_Range_Adapter(List<Data_Attend_Perf> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_Performance_Range onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_attend_perf, parent, false);
        View_Holder_Performance_Range holder = new View_Holder_Performance_Range(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(final View_Holder_Performance_Range holder, final int position) {
        System.out.println("holder==========" + list);
        holder.title.setText(list.get(position).title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range depends only on position, so the list must hold these five ranges in
                // this order, and a tap on any row from position 5 on does nothing. For example, a
                // tap on row 2 sets both fields to ">60%<=80%" before the screen opens.
                if (position == 0) {
                    preg.glbObj.selected_perc_att_spinner = "<40%";
                    preg.glbObj. selected_perc = "<40%";
                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    Intent performance5 = new Intent(v.getContext().getApplicationContext(), ClassAttendancePerformance.class);
                    // NEW_TASK with CLEAR_TASK finishes every activity in the existing task before
                    // the performance screen starts, so Back does not return to this list.
                    performance5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(performance5);

                }
                else if (position == 1) {
                    preg.glbObj.selected_perc_att_spinner = ">=40%<=60%";
                    preg.glbObj.selected_perc = ">=40%<=60%";
                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    Intent performance5 = new Intent(v.getContext().getApplicationContext(), ClassAttendancePerformance.class);
                    performance5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(performance5);

                }
                else if (position == 2) {
                    preg.glbObj.selected_perc_att_spinner = ">60%<=80%";
                    preg.glbObj.selected_perc = ">60%<=80%";
                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    Intent performance5 = new Intent(v.getContext().getApplicationContext(), ClassAttendancePerformance.class);
                    performance5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(performance5);

                }
                else  if (position == 3) {
                    preg.glbObj.selected_perc_att_spinner = ">80%<=90%";
                    preg.glbObj.selected_perc = ">80%<=90%";
                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    Intent performance5 = new Intent(v.getContext().getApplicationContext(), ClassAttendancePerformance.class);
                    performance5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(performance5);

                }
                else if (position == 4) {
                    preg.glbObj.selected_perc_att_spinner = ">90%";
                    preg.glbObj. selected_perc = ">90%";
                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    Intent performance5 = new Intent(v.getContext().getApplicationContext(), ClassAttendancePerformance.class);
                    performance5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(performance5);

                }

            }

        });
    }

    // Shows a dialog when no network connection is available
    public void WifiCheck() {
        // isOnline already shows a toast when offline, so an offline check shows both that toast
        // and this dialog.
        boolean isConn = isOnline();
        System.out.println("is online--->" + isConn);
        if (!isConn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            // The listener is empty, so OK only dismisses the dialog.
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            builder.create().show();
        }

    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor, so it follows every insert and remove.
        return list.size();

    }

    // Insert a new item to the RecyclerView
    public void insert(int position, Data_Attend_Perf data) {
        // position must be between 0 and the list size; the notification lets RecyclerView add
        // just the new row instead of rebinding every row.
        list.add(position, data);
        notifyItemInserted(position);
    }

    // Remove a RecyclerView item containing a specified Data object
    public void remove(Data_Attend_Perf data) {
        // data is found with equals; if it is absent, indexOf returns -1 and list.remove(-1)
        // throws IndexOutOfBoundsException.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        boolean isConn = true;
        // Online only when there is an active network and it reports both connected and available;
        // a null netInfo means there is no active network.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        } else {

            Toast.makeText(context, "No Internet connection!", Toast.LENGTH_LONG).show();
            isConn = false;
        }
        return isConn;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
