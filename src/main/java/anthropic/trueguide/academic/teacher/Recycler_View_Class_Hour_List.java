/*
 * Lists timetable entries as rows showing each entry's title, and a tap on any row updates preg's
 * log and global object and opens the TakeAttendance screen as a fresh task. The tap handler
 * ignores the row position, so every row leads to the same screen with the same feature value.
 * Separately, WifiCheck asks isOnline, which reads the active network from the constructor's
 * context, and adds an alert dialog when there is none. insert and remove change the backing list
 * and notify the RecyclerView of that single position.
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

public class Recycler_View_Class_Hour_List extends RecyclerView.Adapter<View_Holder_Class_Hour_List> {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<Data_Time_Table> list = Collections.emptyList();
    /**
     * Used only by the connectivity checks; row views are inflated from the parent's own context.
     */
    Context context;
    View view;
    public Recycler_View_Class_Hour_List(List<Data_Time_Table> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_Class_Hour_List onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout, initialize the View Holder
        View_Holder_Class_Hour_List holder = null;
        // attachToRoot is false because RecyclerView adds the row view itself; passing parent
        // still lets the layout's size attributes apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_class_hour, parent, false);
        holder = new View_Holder_Class_Hour_List(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(View_Holder_Class_Hour_List holder, final int position) {
        System.out.println("holder=========="+this.list);
        holder.title.setText(list.get(position).title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preg.log.dont_disconnect=true;
                preg.glbObj.feature="clas_exam_perf";
                Intent i = new Intent(view.getContext().getApplicationContext(),TakeAttendance.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task first, so
                // TakeAttendance becomes its root and Back does not return to this list.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TASK  );
                view.getContext().startActivity(i);
            }});

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);

    }
    public void insert(int position, Data_Time_Table data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Data_Time_Table data) {
        // An item not in the list gives -1 from indexOf, which list.remove rejects with
        // IndexOutOfBoundsException; with duplicates only the first match is removed.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
    public void WifiCheck() {
        boolean isOnline=isOnline();
        System.out.println("is online--->"+isOnline);
        // Because isOnline already shows a toast when offline, the user sees both that toast and
        // this dialog.
        if (!isOnline)
        {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle("Information");
            dialog.setMessage("Internet Not Availaible,Please turn on your Data ");
            dialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            AlertDialog alert = dialog.create();
            alert.show();
        }
    }
    /**
     * Uses the constructor's context. When offline it also shows its own toast.
     */
    public boolean isOnline() {
        boolean net_connection = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // first; a network must be both connected and available to count.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            net_connection = true;
        } else {
            Toast.makeText(context, "No Internet connection!",
                    Toast.LENGTH_LONG).show();
            net_connection = false;
        }
        return net_connection;
    }
}
