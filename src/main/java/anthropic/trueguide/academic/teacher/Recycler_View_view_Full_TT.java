/*
 * Adapts a list of Data_Console_Toda_TT timetable slots into rows that show subject, start time,
 * end time and date. Each row has two buttons, and which one shows depends on whether the slot's
 * timetable id is in preg.glbObj.conf_ttid_lst. The click handlers copy the slot's ids and times
 * from parallel lists in preg.glbObj into shared global fields, using the row position as the
 * index. They then open NewLiveConfLink or OnlineClassAttendence with intents that carry no
 * extras. The clicked button is kept in button_view so that later dialogs, intents and the nested
 * Async_get_server_epoch task can reach a Context; that task's status string picks a toast or a
 * launch.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_view_Full_TT extends RecyclerView.Adapter<View_Holder_View_Full_TT>{

    /**
     * Shared TrueGuideAcademicTeacherLib object taken from Login.preg in the constructor; its
     * glbObj fields are where the click handlers leave the chosen slot's values.
     */
    public TrueGuideAcademicTeacherLib preg;
    /**
     * Starts as an immutable empty list, but the constructor replaces it with the caller's list by
     * reference, so insert and remove only work if that list is mutable.
     */
    List<Data_Console_Toda_TT> list= Collections.emptyList(); 
    Context context;
    /**
     * Record which action is pending; the click handlers set them and Async_get_server_epoch reads
     * them to decide whether to open NewLiveConfLink, the conference link, or both.
     */
    public boolean add_conf_link=false,go_live=false;
    /**
     * Conference URL of the slot chosen for going live; each glive click resets it to empty, and
     * the go-live choice fills it from conf_link_lst only when the slot has a link.
     */
    String link="";
    public Recycler_View_view_Full_TT(List<Data_Console_Toda_TT> list, Context context) {
        preg=Login.preg;
        this.list = list;
        this.context = context;
    }



    @Override
    public View_Holder_View_Full_TT onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v =  inflater.inflate(R.layout.row_layout_view_full_tt, parent, false);
        View_Holder_View_Full_TT holder=new View_Holder_View_Full_TT(v);
        return holder;
    }


    @Override
    public void onBindViewHolder(final View_Holder_View_Full_TT holder, final int position) {
        System.out.println("holder=========="+list);
        holder.title.setText(list.get(position).subject);
        holder.tx.setText(list.get(position).stime);
        holder.tx1.setText(list.get(position).etime);
        holder.datetxt.setText(list.get(position).datetxt);

        // Adds a first conference link for this slot: it marks the add path, clears the go-live
        // and update flags, stores the slot and its date, then opens NewLiveConfLink after working
        // out a start epoch.
        holder.conflink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button_view=view;

                add_conf_link=true;
                go_live=preg.glbObj.go_live=false;
                preg.glbObj.update_conf_link=false;

                // position is the index captured at bind time, so the parallel global lists must
                // line up with list at that index; a shorter global list throws
                // IndexOutOfBoundsException here.
                preg.glbObj.timetblid_cur=preg.glbObj.View_fullweekTime_timetblId_lst_opt.get(position).toString();
                preg.glbObj.conf_stime=preg.glbObj.FullweekStartTime.get(position).toString();
                preg.glbObj.conf_etime=preg.glbObj.FullweekEndTime.get(position).toString();
                preg.glbObj.SubIds_cur=preg.glbObj.Fullweeksubid.get(position).toString();
                preg.glbObj.date=preg.glbObj.fw_dt;

                // Date and start time are joined as yyyy-MM-dd plus HH:mm; Locale.US fixes the
                // digit format, and because no time zone is set, the device's default zone is
                // used.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                Date date = null;
                try {
                    date = df.parse(preg.glbObj.fw_dt+" "+preg.glbObj.conf_stime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // On a bad date or time the toast shows and the click returns, so
                    // auto_go_live_epoch and sub_feature_from keep their old values and no
                    // activity starts, although the slot fields above are already overwritten.
                    Toast.makeText(view.getContext(), "Invalid class date or time", Toast.LENGTH_SHORT).show();
                    return;
                }
                // class start time in epoch seconds
                long epoch = date.getTime()/1000;
                preg.glbObj.sub_feature_from="WEEK";
                preg.glbObj.auto_go_live_epoch=epoch+"";

                Intent intent = new Intent(button_view.getContext().getApplicationContext(), NewLiveConfLink.class);
                // NEW_TASK together with CLEAR_TASK starts NewLiveConfLink in a cleared task, so
                // Back does not return to this list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                button_view.getContext().startActivity(intent);
            }
        });
        // Shown for slots that already have a link: it stores the slot's ids, times and subject
        // name, looks up the slot's link index, then offers go live, update link or view
        // attendance.
        holder.glive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button_view=view;
                preg.glbObj.sub_feature_from="WEEK";
                preg.glbObj.timetblid_cur=preg.glbObj.View_fullweekTime_timetblId_lst_opt.get(position).toString();
                preg.glbObj.conf_stime=preg.glbObj.FullweekStartTime.get(position).toString();
                preg.glbObj.conf_etime=preg.glbObj.FullweekEndTime.get(position).toString();
                preg.glbObj.SubIds_cur=preg.glbObj.Fullweeksubid.get(position).toString();
                preg.glbObj.sel_subname_cur=preg.glbObj.subname.get(position).toString();
               

                // Computed once per click, before the dialog opens; -1 means the slot has no entry
                // in conf_ttid_lst, and then the go-live choice shows a toast instead of opening a
                // browser.
                int ind=preg.glbObj.conf_ttid_lst.indexOf(preg.glbObj.timetblid_cur);
                link="";
                CharSequence[] items ={"GO LIVE","UPDATE LIVE CONFERENCE LINK","VIEW ATTENDANCE"};
                AlertDialog.Builder builder = new AlertDialog.Builder(button_view.getContext());
                builder.setTitle("Click here for");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch(which) {
                            case 0:
                            { 	
                                add_conf_link=false;go_live=preg.glbObj.go_live=true;
                                go_live=true;
                                preg.glbObj.go_live=true;

                                preg.glbObj.update_conf_link=false;

                                if(ind>-1)
                                {
                                    link=preg.glbObj.conf_link_lst.get(ind).toString();

                                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                    Intent openInChooser = Intent.createChooser(webIntent, "Choose Your Browser");
                                    // The chooser starts only when some installed activity can
                                    // handle the VIEW intent for the link; otherwise this choice
                                    // does nothing and shows no message.
                                    boolean isIntentSafe= webIntent.resolveActivity(button_view.getContext().getPackageManager()) != null;
                                    if (isIntentSafe) {
                                        button_view.getContext().startActivity(openInChooser);
                                    }
                                }
                                else
                                    Toast.makeText(view.getContext(), "FATAL", Toast.LENGTH_SHORT).show();

                                break;
                            }
                            case 1:
                            {
                                // Update path: sets the same date and start-epoch globals as the
                                // conflink button, but with update_conf_link true instead of
                                // false, and also copies the date into online_date.
                                add_conf_link=true;go_live=preg.glbObj.go_live=false;
                                preg.glbObj.update_conf_link=true;

                                preg.glbObj.online_date=preg.glbObj.date=preg.glbObj.fw_dt;
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                                Date date = null;
                                try {
                                    date = df.parse(preg.glbObj.date+" "+preg.glbObj.conf_stime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    Toast.makeText(button_view.getContext(), "Invalid class date or time", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                long epoch = date.getTime()/1000;
                                preg.glbObj.auto_go_live_epoch=epoch+"";

                                Intent intent = new Intent(button_view.getContext().getApplicationContext(), NewLiveConfLink.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                button_view.getContext().startActivity(intent);

                                break;
                            }
                            case 2:
                            { 	
                                preg.glbObj.online_date=preg.glbObj.fw_dt;

                                Date date_str1=null;
                                // Only the date is parsed, so it becomes midnight in the default
                                // zone; a class dated today lies before the current moment and
                                // passes, while any later date is refused.
                                SimpleDateFormat parser_on = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                try {
                                    date_str1=parser_on.parse(preg.glbObj.online_date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    Toast.makeText(button_view.getContext(), "Invalid class date", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Date today_date=new Date();
                                if(date_str1.after(today_date))
                                {
                                    Toast.makeText(button_view.getContext(), "Future attendence not allowed", Toast.LENGTH_SHORT).show();
                                } else {

                                    preg.glbObj.future=false;
                                    Intent intent = new Intent(button_view.getContext().getApplicationContext(), OnlineClassAttendence.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    button_view.getContext().startActivity(intent);
                                }


                                break;
                            }

                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();


            }
        });


        // A slot whose timetable id is in conf_ttid_lst shows glive and hides conflink, otherwise
        // the reverse; a null conf_ttid_lst counts as no links. INVISIBLE keeps the hidden
        // button's space in the layout.
        String timetblid = preg.glbObj.Fullweektimetblid.get(position).toString();
        if(preg.glbObj.conf_ttid_lst!=null){
            if(preg.glbObj.conf_ttid_lst.indexOf(timetblid)>-1){
                holder.conflink.setVisibility(View.INVISIBLE);
                holder.glive.setVisibility(View.VISIBLE);
            }
            else{
                holder.conflink.setVisibility(View.VISIBLE);
                holder.glive.setVisibility(View.INVISIBLE);
            }
        }else{
            holder.conflink.setVisibility(View.VISIBLE);
            holder.glive.setVisibility(View.INVISIBLE);
        }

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
     * Requires a mutable list and 0 <= position <= list.size(); notifyItemInserted then animates
     * just the new row.
     */
    public void insert(int position, Data_Console_Toda_TT data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * The item must be in list: if it is absent, indexOf gives -1 and list.remove throws. Only the
     * first equal item is removed.
     */
    public void remove(Data_Console_Toda_TT data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * button_view is the last clicked button; Async_get_server_epoch takes its Context from it, so
     * a handler must set it before that task runs.
     */
    View button_view,view;
    /**
     * Runs a background step and turns its status string into a toast or a launch; onPreExecute
     * shows a progress dialog, and onPostExecute first dismisses it if still showing and clears
     * preg.log.async_on.
     */
    class Async_get_server_epoch extends AsyncTask<String, String, String> 
    {

        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            // A positive Linux priority such as 9 runs this thread below normal priority.
            android.os.Process.setThreadPriority(9);

            if(go_live)
            {

                String timetblid=preg.glbObj.timetblid_cur;
                String sl_dt=preg.glbObj.fw_dt;
                // Returns Error only on the go-live path when preg.log.error_code is nonzero;
                // every other case returns Success.
                if(preg.log.error_code!=0)
                    return "Error";

            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String status) {
            if(progressDialog!=null){
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }


            preg.log.async_on=false;


            // Statuses are matched ignoring case; each failure status shows its own toast and
            // returns before the launch checks.
            if(status.equalsIgnoreCase("Error")){

                Toast.makeText(button_view.getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();

                return ;

            }
            else if(status.equalsIgnoreCase("addconfbeforetm")){

                Toast.makeText(button_view.getContext(), "Sorry U cannot add live conference link before class starts", Toast.LENGTH_SHORT).show();
                return ;

            }
            else if(status.equalsIgnoreCase("golivebeforetm")){

                Toast.makeText(button_view.getContext(), "Sorry U cannot Go Live  before class starts", Toast.LENGTH_SHORT).show();
                return ;

            }
            else if(status.equalsIgnoreCase("addconfaftertm")){

                Toast.makeText(button_view.getContext(), "Sorry U cannot add live conference link once the class is finished", Toast.LENGTH_SHORT).show();
                return ;

            }

            else if(status.equalsIgnoreCase("goliveaftertm")){

                Toast.makeText(button_view.getContext(), "Sorry U cannot Go Live  once the class is finished", Toast.LENGTH_SHORT).show();
                return ;
            }




            else if(status.equalsIgnoreCase("Success")){



                // add_conf_link and go_live are checked separately, so when both are true both
                // launches run.
                if(add_conf_link)
                {

                    preg.log.dont_disconnect=true;
                    Intent intent = new Intent(button_view.getContext().getApplicationContext(), NewLiveConfLink.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    button_view.getContext().startActivity(intent);
                }

                if(go_live)
                {

                    // Going live is refused while preg.glbObj.recording_on is true; otherwise the
                    // stored link opens through a browser chooser, behind the same resolveActivity
                    // check used in the dialog.
                    if(preg.glbObj.recording_on)
                    {
                        Toast.makeText(preg, "Please Finish the Recording first", Toast.LENGTH_SHORT).show();
                        return;

                    } 
                    else
                    {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(link));
                        Intent openInChooser = Intent.createChooser(webIntent, "Choose Your Browser");
                        boolean isIntentSafe= webIntent.resolveActivity(button_view.getContext().getPackageManager()) != null;
                        if (isIntentSafe) {
                            button_view.getContext().startActivity(openInChooser);
                        }
                    }

                }

            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(button_view.getContext(), "ProgressDialog","Loading...");
        }
    }

}
