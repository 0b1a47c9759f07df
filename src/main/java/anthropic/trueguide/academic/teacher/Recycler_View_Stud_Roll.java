/*
 * Adapter for a tappable list of students, each row showing a name and a roll number from a
 * Data_Stud_Roll list. A tap copies that row's roll, student id and name into the shared state on
 * Login.preg and then starts New_Exam_Perf_Studwise in a fresh task. Those values are read from
 * glbObj's parallel lists at the row's position, not from the adapter's own list, so both must
 * keep the same order. WifiCheck and isOnline check connectivity and warn the user when it is
 * missing.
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

public class Recycler_View_Stud_Roll extends RecyclerView.Adapter<View_Holder_Attnd_Perf_Studwise> {

    /**
     * Shared with the login screen, so anything written to glbObj here is what the next screen
     * reads.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<Data_Stud_Roll> list = Collections.emptyList();
    Context context;
    View view;

    /**
     * The list is kept by reference, not copied, and insert and remove change it in place; it must
     * therefore support add and remove.
     */
    public Recycler_View_Stud_Roll(List<Data_Stud_Roll> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_Attnd_Perf_Studwise onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_student_roll_number, parent, false);
        View_Holder_Attnd_Perf_Studwise holder = new View_Holder_Attnd_Perf_Studwise(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final View_Holder_Attnd_Perf_Studwise holder, final int position) {

        System.out.println("holder=========="+list);

        // The position indexes the adapter's list for display only; the click handler below reads
        // glbObj's lists at the same index.
        holder.tx1.setText(list.get(position).name);
        holder.title.setText(list.get(position).roll);

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(final View view)
            {
                // Row 3 takes element 3 of rollnolist_marks, StudIds1_marks and usrname_lst, so
                // each of these lists must hold at least as many entries as the adapter shows.
                preg.glbObj.selected_roll=preg.glbObj.rollnolist_marks.get(position).toString();
                preg.glbObj.StudIds1perf_Cur= preg.glbObj.StudIds1_marks.get(position).toString();
                preg.glbObj.selected_name = preg.glbObj.usrname_lst.get(position).toString();
                // Set before the screen change, and read elsewhere on Login.preg's log.
                preg.log.dont_disconnect = true;
                Intent intent = new Intent(view.getContext().getApplicationContext(), New_Exam_Perf_Studwise.class);
                // CLEAR_TASK finishes the current task's activities, so the list screen is not
                // left on the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        view.getContext().startActivity(intent);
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

    public void insert(int position, Data_Stud_Roll data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Data_Stud_Roll data) {
        // The item must already be in the list: indexOf gives -1 for a missing item, and
        // remove(-1) throws.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void WifiCheck() {
        // When offline, isOnline has already shown its toast, so the user sees both that toast and
        // this dialog.
        boolean online = isOnline();
        System.out.println("is online--->" + online);
        if (!online) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        // The OK button only closes the dialog.
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network, and that case falls through to the
        // toast.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // All three checks must hold; a network that exists but is not connected still returns
        // false.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }

        Toast.makeText(context, "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;

    }



}
