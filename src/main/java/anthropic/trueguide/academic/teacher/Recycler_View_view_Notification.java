/*
 * Lists notification categories as rows with a title and an icon, and turns a tap on a row into a
 * category choice. The row's position picks the notification_type text and the audience in
 * notification_to, and both are written to preg.glbObj. After that, preg.log.dont_disconnect is
 * set and New_View_All_Noti is opened with no extras. Because the mapping is by position, the
 * constructor's list must hold its categories in the same order as the branches. WifiCheck and
 * isOnline test the active network through the constructor's Context and warn the user when the
 * device is offline.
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

public class Recycler_View_view_Notification extends RecyclerView.Adapter<View_Holder_Notification>{

    public TrueGuideAcademicTeacherLib preg;
    /**
     * Starts as an immutable empty list, but the constructor replaces it with the caller's list;
     * insert and remove change that list in place, so it must be mutable.
     */
    List<Data_Notification> list= Collections.emptyList(); 
    Context context;
    public Recycler_View_view_Notification(List<Data_Notification> list, Context context) {
        preg=Login.preg;
        this.list = list;
        this.context = context;
    }



    @Override
    public View_Holder_Notification onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v =  inflater.inflate(R.layout.row_layout_notification, parent, false);
        View_Holder_Notification holder=new View_Holder_Notification(v);
        return holder;
    }


    @Override
    public void onBindViewHolder(final View_Holder_Notification holder, final int position) {
        System.out.println("holder=========="+list);
        holder.title.setText(list.get(position).title);
        holder.imageView.setImageResource(list.get(position).imageId);
        // The whole card is the tap target, and position is the bind-time index captured as final
        // for the listener.
        holder.cv.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){

                // Positions 0 to 2 are academic event, meeting and circular notices for audience
                // all; 3 to 5 are the official ones for teacher; 6 is career options for all. A
                // tap on any row past 6 does nothing.
                if(position==0){
                   preg.glbObj.notification_to="all";
                   preg.glbObj.notification_type="Academic Event Notification";
                    // The intent below carries no extras, so the chosen type and audience live
                    // only in these globals, which must be set before the launch.
                    preg.log.dont_disconnect=true;
                   Intent intent = new Intent(view.getContext().getApplicationContext(), New_View_All_Noti.class);
                   // NEW_TASK with CLEAR_TASK starts the notice list in a cleared task, so Back
                   // does not return to this menu.
                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                   view.getContext().startActivity(intent);
                }
                else if(position==1){
                    preg.glbObj.notification_to="all";
                    preg.glbObj.notification_type="Academic Meetings Notification";
                    preg.log.dont_disconnect=true;
                    Intent intent = new Intent(view.getContext().getApplicationContext(), New_View_All_Noti.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent);
                }
                else if(position==2){
                    preg.glbObj.notification_to="all";
                    preg.glbObj.notification_type="Academic Circular Notification";
                    preg.log.dont_disconnect=true;
                    Intent intent = new Intent(view.getContext().getApplicationContext(), New_View_All_Noti.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent);
                }
                else if(position==3){
                    preg.glbObj.notification_type="Official Event Notification";
                    preg.glbObj.notification_to="teacher";
                    preg.log.dont_disconnect=true;
                    Intent intent = new Intent(view.getContext().getApplicationContext(), New_View_All_Noti.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent);
                }
                else if(position==4){
                    preg.glbObj.notification_type="Official Meetings Notification";
                    preg.glbObj.notification_to="teacher";
                    preg.log.dont_disconnect=true;
                    Intent intent = new Intent(view.getContext().getApplicationContext(), New_View_All_Noti.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent);
                }
                else if(position==5){
                    preg.glbObj.notification_type="Official Circular Notification";
                    preg.glbObj.notification_to="teacher";
                    preg.log.dont_disconnect=true;
                    Intent intent = new Intent(view.getContext().getApplicationContext(), New_View_All_Noti.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent);
                }
                else if(position==6){
                    preg.glbObj.notification_type="Career Option Notification";
                    preg.glbObj.notification_to="all";
                    preg.log.dont_disconnect=true;
                    Intent intent = new Intent(view.getContext().getApplicationContext(), New_View_All_Noti.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent);
                }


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
     * Requires a mutable list and 0 <= position <= list.size(); only the new row is announced to
     * the RecyclerView.
     */
    public void insert(int position, Data_Notification data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * The item must be present: for a missing item, indexOf gives -1 and list.remove(-1) throws
     * IndexOutOfBoundsException.
     */
    public void remove(Data_Notification data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    View view;

    /**
     * Relies on isOnline, which already shows a toast when offline, so no connection produces both
     * that toast and this dialog; the OK button only closes the dialog. The dialog needs a context
     * that can host a window, such as an Activity.
     */
    public void WifiCheck() {
        boolean bool = isOnline();
        System.out.println("is online--->" + bool);

        if (!bool) {
            AlertDialog.Builder calculateTotal = new AlertDialog.Builder(context);
            calculateTotal.setTitle("Information");
            calculateTotal.setMessage("Internet Not Availaible,Please turn on your Data ");
            calculateTotal.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            AlertDialog alertCancel = calculateTotal.create();
            alertCancel.show();

        }
    }
    /**
     * Returns true only when an active network exists and is both connected and available.
     * Otherwise it shows a toast before returning false. Uses the context given to the constructor.
     */
    public boolean isOnline() {
        // getActiveNetworkInfo returns null when there is no default network, and the null test
        // below treats that as offline.
        ConnectivityManager cm =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // All three checks must pass; a network that exists but is still connecting counts as
        // offline.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        Toast.makeText(context, "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }


}
