/*
 * Shows today's timetable entries for a teacher as list rows and launches the attendance,
 * study-material and live-conference screens from each row. Row text comes from the adapter's
 * list. Everything else is read by position from parallel lists on preg.glbObj. Click handlers
 * copy the clicked row's timetable id, subject id and times into shared "_cur" fields on
 * preg.glbObj, which the started activities then read. Two background tasks run off the shared
 * fields pos, button_view, go_live, add_conf_link, link and embed_in_app, so a handler must set
 * those before calling execute(). One task fetches material counts and shows a menu; the other
 * fetches the server epoch before going live.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * Rows are drawn from list, but onBindViewHolder and the click handlers index the
 * View_todaysTime_* lists, sp_stats, subname and tminutes on preg.glbObj with the same position.
 * Those lists must hold at least as many entries as list, in the same order, or binding throws.
 */
public class Recycler_View_Today_TT_Adapter extends RecyclerView.Adapter<View_Holder_Today_TT> {
    /**
     * Taken from Login.preg when the adapter is created; every handler and task reads and writes
     * its glbObj and log fields, so values set here stay visible to the activities that are
     * started afterwards.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    List<Data_Console_Toda_TT> list = Collections.emptyList();
    public String stime="",etime="";
    /**
     * Set from embedinapp_lst when GO LIVE is chosen; "1" makes the go-live task open the link in
     * MyNewWebView instead of an external browser chooser.
     */
    public String embed_in_app="";
    /**
     * Row position saved by the add-material click; get_all_material_stats reads it later on both
     * its background and UI threads.
     */
    public int pos;
    Context context;
    /**
     * The last clicked view; its context is used for the tasks' progress dialogs, their alert
     * builders and for starting activities after a task finishes.
     */
    View button_view;
    View view;
    /**
     * Conference link for the row chosen in the GO LIVE branch; reset to "" on each glive click
     * and opened by Async_get_server_epoch.onPostExecute.
     */
    String link="";
    /**
     * These two flags steer Async_get_server_epoch: go_live adds the counter update in the
     * background and opening the link afterwards, while add_conf_link makes a successful run open
     * NewLiveConfLink.
     */
    public boolean add_conf_link=false;
    public boolean go_live=false;

    /**
     * The given list reference is kept, not copied, so insert and remove change the caller's list.
     * The context is used only by WifiCheck's alert.
     */
    public Recycler_View_Today_TT_Adapter(List<Data_Console_Toda_TT> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_Today_TT onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout, initialize the View Holder
        View_Holder_Today_TT holder_today_slot = null;
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the row take layout params from it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_today_tt, parent, false);
        holder_today_slot = new View_Holder_Today_TT(v);
        return holder_today_slot;
    }

    /**
     * Each listener captures the bind-time position. Visibility of the attendance and conference
     * controls is set at the end from sp_stats and conf_ttid_lst.
     */
    @Override
    public void onBindViewHolder(final View_Holder_Today_TT holder, final int position) {
        holder.subject.setText(list.get(position).subject);
        holder.stime.setText(list.get(position).stime);
        holder.etime.setText(list.get(position).etime);
        holder.datetxt.setText(list.get(position).datetxt);


        holder.addmaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos, the timetable id and the subject id are stored before execute() because
                // get_all_material_stats and its query builders read them from shared fields, not
                // from parameters.
                pos=position;
                preg.glbObj.ttid=preg.glbObj.View_todaysTime_timetblId.get(position).toString();
                preg.glbObj.SubIds_cur=preg.glbObj.View_todaysTime_subId.get(position).toString();
                preg.glbObj.sel_subid_cur=preg.glbObj.SubIds_cur;
                button_view=v;
                // async_on and dont_disconnect are raised here and cleared in onPostExecute;
                // error_code is reset to 0 so the later error checks see only this run's outcome.
                preg.log.async_on=true;
                preg.log.dont_disconnect=true;
                preg.log.error_code=0;
                new get_all_material_stats().execute();
            }
        });

        holder.clickattnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.takeattnd_btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start and end times are parsed as "HH:mm:ss" and re-formatted as "hh:mm a"
                // joined by "to" with no spaces. For example, "09:30:00" and "10:15:00" give
                // "09:30 AMto10:15 AM", using the default locale's AM/PM markers.
                preg.glbObj.feature="todaytt";
                preg.glbObj.SubIds_cur=preg.glbObj.View_todaysTime_subId.get(position).toString();
                SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
                SimpleDateFormat parseFormat1 = new SimpleDateFormat("HH:mm:ss", Locale.US);
                Date date1 = null,date2=null;
                try {
                    date1 = parseFormat1.parse(preg.glbObj.View_todaysTime_startTime.get(position).toString());
                } catch (ParseException e ) {
                    e.printStackTrace();
                }
                try {
                    date2=parseFormat1.parse(preg.glbObj.View_todaysTime_endTime.get(position).toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                preg.glbObj.timetblid_cur = preg.glbObj.View_todaysTime_timetblId.get(position).toString();
                // sp_stats holds the attendance state as a string ("0", "1" or "2" in the
                // rendering below); a non-numeric value throws NumberFormatException here.
                preg.glbObj.sstat = Integer.parseInt( preg.glbObj.sp_stats.get(position).toString());
                preg.glbObj.selected_class_hour = displayFormat.format(date1)+"to"+displayFormat.format(date2);
                preg.glbObj.pos=position;

                // preg.glbObj.future blocks attendance; the check runs only after all the
                // selection fields above have been written.
                if(preg.glbObj.future){
                    Toast.makeText(preg, "Cannot Take Attendance for Future Date....", Toast.LENGTH_SHORT).show();
                } else {
                    // Both choices start NewTakeAttendenceTeacher; only preg.glbObj.aphabetical
                    // differs. NEW_TASK with CLEAR_TASK clears the existing task, so the started
                    // activity becomes the root of that task.
                    final CharSequence[] items = {"ALPHABETICAL ORDER", "ROLL NO ORDER"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setTitle("DISPLAY STUDENTS IN");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            switch (item){
                                case 0:
                                    preg.glbObj.aphabetical=true;
                                    Intent iNoTime = new Intent(v.getContext().getApplicationContext(), NewTakeAttendenceTeacher.class);
                                    iNoTime.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    v.getContext().startActivity(iNoTime);
                                    break;
                                case 1:
                                    preg.glbObj.aphabetical=false;
                                    Intent iTime = new Intent(v.getContext().getApplicationContext(), NewTakeAttendenceTeacher.class);
                                    iTime.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    v.getContext().startActivity(iTime);
                                    break;
                            }
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        holder.viewattnd_btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same selection setup as the take-attendance button, but it opens
                // EditorModifyAttendance, which this adapter shows only when sp_stats is "2".
                preg.glbObj.feature="todaytt";
                preg.glbObj.SubIds_cur=preg.glbObj.View_todaysTime_subId.get(position).toString();
                SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
                SimpleDateFormat parseFormat1 = new SimpleDateFormat("HH:mm:ss", Locale.US);
                Date date1 = null,date2=null;
                try {
                    date1 = parseFormat1.parse(preg.glbObj.View_todaysTime_startTime.get(position).toString());
                } catch (ParseException e ) {
                    e.printStackTrace();
                }
                try {
                    date2=parseFormat1.parse(preg.glbObj.View_todaysTime_endTime.get(position).toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                preg.glbObj.timetblid_cur = preg.glbObj.View_todaysTime_timetblId.get(position).toString();
                preg.glbObj.sstat = Integer.parseInt( preg.glbObj.sp_stats.get(position).toString());
                preg.glbObj.selected_class_hour = displayFormat.format(date1)+"to"+displayFormat.format(date2);
                preg.glbObj.pos=position;

                if(preg.glbObj.future){
                    Toast.makeText(preg, "This operation is not allowed for Future Date....", Toast.LENGTH_SHORT).show();
                } else {
                    Intent iNoTime = new Intent(v.getContext().getApplicationContext(), EditorModifyAttendance.class);
                    iNoTime.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(iNoTime);
                }
            }
        });

        // Opens the screen for adding a conference link. go_live is cleared in both the adapter
        // and glbObj by the chained assignment, and update_conf_link is false to mark an add
        // rather than an update.
        holder.conflink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_view=v;
                add_conf_link = true;
                preg.glbObj.go_live=go_live=false ;
                preg.glbObj.update_conf_link=false ;

                preg.glbObj.timetblid_cur=preg.glbObj.View_todaysTime_timetblId.get(position).toString();
                preg.glbObj.SubIds_cur=preg.glbObj.View_todaysTime_subId.get(position).toString();
                preg.glbObj.conf_stime = preg.glbObj.View_todaysTime_startTime.get(position).toString();
                preg.glbObj.conf_etime = preg.glbObj.View_todaysTime_endTime.get(position).toString();
                // The pattern "yyyy-MM-dd HH:mm" reads glbObj.date plus the start time.
                // DateFormat.parse(String) stops once the pattern is matched, so trailing seconds
                // such as ":00" in "09:30:00" are left unread. The time zone is the device
                // default.
                SimpleDateFormat dfFromServer = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                Date dateFromServer = null;
                try {
                    dateFromServer = dfFromServer.parse(preg.glbObj.date+" "+preg.glbObj.conf_stime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Milliseconds are divided by 1000 with truncation, so 1000000500 ms becomes
                // 1000000 seconds; the result is stored as a string in auto_go_live_epoch.
                long server_diff=dateFromServer.getTime() / 1000;
                preg.glbObj.auto_go_live_epoch = server_diff+"";
                preg.glbObj.sub_feature_from="TODAY";
                Intent iConf = new Intent(button_view.getContext().getApplicationContext(), NewLiveConfLink.class);
                iConf.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                button_view.getContext().startActivity(iConf);
            }
        });
        // This button is visible only for rows whose timetable id is in conf_ttid_lst. The index
        // is looked up once per click and then reused inside the menu listener, keeping
        // conf_link_lst and embedinapp_lst aligned with conf_ttid_lst.
        holder.glive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_view=v;
                preg.glbObj.sub_feature_from="TODAY";
                preg.glbObj.timetblid_cur=preg.glbObj.View_todaysTime_timetblId.get(position).toString();
                preg.glbObj.conf_stime = preg.glbObj.View_todaysTime_startTime.get(position).toString();
                preg.glbObj.conf_etime = preg.glbObj.View_todaysTime_endTime.get(position).toString();
                preg.glbObj.SubIds_cur=preg.glbObj.View_todaysTime_subId.get(position).toString();
                preg.glbObj.sel_subname_cur=preg.glbObj.subname.get(position).toString();
                int ind=preg.glbObj.conf_ttid_lst.indexOf(preg.glbObj.timetblid_cur);
                link="";
                final CharSequence[] items = {"GO LIVE","UPDATE LIVE CONFERENCE LINK","VIEW ATTENDENCE"};
                AlertDialog.Builder builder = new AlertDialog.Builder(button_view.getContext());
                builder.setTitle("Click here for");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item){
                            case 0:
                                add_conf_link = false;
                                preg.glbObj.go_live=go_live=true ;
                                preg.glbObj.update_conf_link=false ;
                                // A row with no matching conference entry shows a toast and starts
                                // no task.
                                if(ind>-1){
                                    link=preg.glbObj.conf_link_lst.get(ind).toString();
                                    embed_in_app=preg.glbObj.embedinapp_lst.get(ind).toString();
                                    preg.log.async_on=true;
                                    preg.log.dont_disconnect=true;
                                    preg.log.error_code=0;
                                    // Async_get_server_epoch records the go-live in
                                    // tliveconflinktbl before onPostExecute opens the link.
                                    new Async_get_server_epoch().execute();
                                } else {
                                    Toast.makeText(v.getContext(),"FATAL",Toast.LENGTH_SHORT).show();
                                }
                                break;

                            case 1:
                                add_conf_link = true;
                                preg.glbObj.go_live=go_live=false ;
                                // Mirrors the conflink click, with update_conf_link set to true so
                                // NewLiveConfLink can tell an update from an add; the epoch is
                                // derived the same way from glbObj.date and conf_stime.
                                preg.glbObj.update_conf_link=true ;
                                SimpleDateFormat dfFromServer = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                                Date dateFromServer = null;
                                try {
                                    dateFromServer = dfFromServer.parse(preg.glbObj.date+" "+preg.glbObj.conf_stime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                long server_diff=dateFromServer.getTime() / 1000;
                                preg.glbObj.auto_go_live_epoch = server_diff+"";
                                Intent iConf = new Intent(button_view.getContext().getApplicationContext(), NewLiveConfLink.class);
                                iConf.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                button_view.getContext().startActivity(iConf);
                                break;
                            case 2:
                                preg.log.dont_disconnect = true;
                                // OnlineClassAttendence is given today's date through online_date;
                                // dont_disconnect is set, but it is not cleared here.
                                preg.glbObj.online_date = preg.glbObj.date;
                                Intent iAtt = new Intent(button_view.getContext().getApplicationContext(), OnlineClassAttendence.class);
                                iAtt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                button_view.getContext().startActivity(iAtt);
                                break;
                        }

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        // The three checks compare the same string, so at most one of them matches. "0" (pending)
        // and "1" (ongoing) show the take-attendance button, and "2" (completed) shows the view
        // button instead. Each branch sets every view it uses, because holders are reused between
        // rows.
        if(preg.glbObj.sp_stats.get(position).toString().equals("0")){
            holder.clickattnd.setVisibility(View.VISIBLE);
            holder.clickattnd.setText("[Pending]");
            holder.takeattnd_btn4.setVisibility(View.VISIBLE);
            holder.att_img.setImageResource(R.drawable.pending);
            holder.viewattnd_btn5.setVisibility(View.INVISIBLE);
        }


        if(preg.glbObj.sp_stats.get(position).toString().equals("1")){
            holder.clickattnd.setText("[Onging]");
            holder.takeattnd_btn4.setVisibility(View.VISIBLE);
            holder.att_img.setImageDrawable(null);
            holder.viewattnd_btn5.setVisibility(View.INVISIBLE);
        }

        if(preg.glbObj.sp_stats.get(position).toString().equals("2")){
            holder.clickattnd.setText("[Completed]");
            holder.takeattnd_btn4.setVisibility(View.INVISIBLE);
            holder.att_img.setImageResource(R.drawable.completed);
            holder.viewattnd_btn5.setVisibility(View.VISIBLE);
        }
        // A timetable id found in conf_ttid_lst means a conference link exists. The go-live button
        // replaces the add-link button, and the matching livlid_lst entry is appended to the
        // subject, e.g. "Maths" and "12" give "Maths-12". A null conf_ttid_lst is treated as no
        // links.
        String ttid=preg.glbObj.View_todaysTime_timetblId.get(position).toString();
        if(preg.glbObj.conf_ttid_lst!=null) {
            int ind=preg.glbObj.conf_ttid_lst.indexOf(ttid);
            if(ind>-1){
                holder.conflink.setVisibility(View.INVISIBLE);
                holder.glive.setVisibility(View.VISIBLE);
                holder.subject.setText(list.get(position).subject+"-"+preg.glbObj.livlid_lst.get(ind).toString());
            } else {
                holder.conflink.setVisibility(View.VISIBLE);
                holder.glive.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.conflink.setVisibility(View.VISIBLE);
            holder.glive.setVisibility(View.INVISIBLE);
        }

    }
    @Override
    public int getItemCount() {
        // The count comes from list alone, not from the glbObj lists that binding also indexes.
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Notifying after the add lets the RecyclerView animate the new row; position must lie between
     * 0 and the current size.
     */
    public void insert(int position, Data_Console_Toda_TT data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Data_Console_Toda_TT data) {
        // indexOf uses equals; if data is absent it returns -1, and list.remove(-1) throws
        // IndexOutOfBoundsException before any notify.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    public String get_class_notes_pic_count(){
        try {
            preg.get_classnotes_pics_count();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The result depends on preg.log.error_code alone; an IOException only prints a stack
        // trace.
        if (preg.log.error_code != 0) {
            return "Error";
        } else {
            return "Success";
        }
    }

    int toteach_pic_count=-1,classnotes_pic_count=-1,classtask_pic_count=-1,classassign_pic_count=-1;
    /**
     * Same pattern as get_class_notes_pic_count. On success it prints the first entry of
     * toteach_count_lst, so that array must not be empty.
     */
    public String get_to_teach_pic_count(){
        try {
            preg.get_toteach_pics_count();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (preg.log.error_code != 0) {
            return "Error";
        } else {
            System.out.println(".glbObj.toteach_count_lst========"+preg.glbObj.toteach_count_lst[0]);
            return "Success";
        }
    }

    /**
     * Builds a count query for to-teach text into tlvStr2. Subject type "0" filters by section
     * (secdesc) and "1" by division (div). The count is cached in toteach_text_map under
     * timetblid_cur + "-" + sysDate, e.g. "57-" followed by sysDate, so a repeat for the same row
     * only hits the cache.
     */
    public String get_toteach_text_stat_for_timetblid(){

        preg.glbObj.sub_feature="toteachtext";

        if(preg.glbObj.subtypelst_cur.equals("0")){
            preg.glbObj.tlvStr2="select count(*) from trueguide.tstudymaterialtexttbl where timetblid='"+preg.glbObj.timetblid_cur+"' and feature ='"+preg.glbObj.sub_feature+"' and instid ='"+preg.glbObj.instid+"' and  classid='"+preg.glbObj.ClassIds_cur+"' and secdesc ='"+preg.glbObj.SecIds_cur+"' and subid='"+preg.glbObj.SubIds_cur+"' and smdate='"+preg.glbObj.date+"'";
        }
        if(preg.glbObj.subtypelst_cur.equals("1")){
            preg.glbObj.tlvStr2="select count(*) from trueguide.tstudymaterialtexttbl where timetblid='"+preg.glbObj.timetblid_cur+"' and feature ='"+preg.glbObj.sub_feature+"' and instid ='"+preg.glbObj.instid+"' and  classid='"+preg.glbObj.ClassIds_cur+"' and div ='"+preg.glbObj.division_cur+"' and subid='"+preg.glbObj.SubIds_cur+"' and smdate='"+preg.glbObj.date+"'";
        }

        // The query filters on glbObj.date, but the cache key uses glbObj.sysDate. On a miss,
        // get_generic_ex is called after tlvStr2 has been set, and the count is taken as the first
        // element of genMap entry "1".
        preg.glbObj.toteach_text_count=preg.glbObj.toteach_text_map.get(preg.glbObj.timetblid_cur+"-"+preg.glbObj.sysDate);
        if(preg.glbObj.toteach_text_count==null){
            preg.get_generic_ex("");
            if (preg.log.error_code != 0) {
                return "Error";
            } else {
                preg.glbObj.toteach_text_count=preg.glbObj.genMap.get("1").get(0).toString();
                preg.glbObj.toteach_text_map.put(preg.glbObj.timetblid_cur+"-"+preg.glbObj.sysDate,preg.glbObj.toteach_text_count);
            }
        }
        return "Success";
    }

    /**
     * Same cache-then-query flow as the to-teach text count, against tsyllabusbindingtable with
     * sbdate. It caches in syllbus_text_map under the same timetblid_cur + "-" + sysDate key form.
     */
    public String get_syllabus_bindings_for_timetblid(){
        if(preg.glbObj.subtypelst_cur.equals("0")){
            preg.glbObj.tlvStr2="select count(*) from trueguide.tsyllabusbindingtable where timetblid = '"+preg.glbObj.timetblid_cur+"' and instid = '"+preg.glbObj.instid+"' and classid ='"+preg.glbObj.ClassIds_cur+"' and secdesc ='"+preg.glbObj.SecIds_cur+"' and subid ='"+preg.glbObj.SubIds_cur+"' and sbdate ='"+preg.glbObj.date+"'";
        }
        if(preg.glbObj.subtypelst_cur.equals("1")){
            preg.glbObj.tlvStr2="select count(*) from trueguide.tsyllabusbindingtable where timetblid = '"+preg.glbObj.timetblid_cur+"' and instid = '"+preg.glbObj.instid+"' and classid ='"+preg.glbObj.ClassIds_cur+"' and div ='"+preg.glbObj.division_cur+"' and subid ='"+preg.glbObj.SubIds_cur+"' and sbdate ='"+preg.glbObj.date+"'";
        }

        preg.glbObj.Syllabus_count=preg.glbObj.syllbus_text_map.get(preg.glbObj.timetblid_cur+"-"+preg.glbObj.sysDate);
        if(preg.glbObj.Syllabus_count==null){
            preg.get_generic_ex("");
            if (preg.log.error_code != 0) {
                return "Error";
            } else {
                preg.glbObj.Syllabus_count=preg.glbObj.genMap.get("1").get(0).toString();
                preg.glbObj.syllbus_text_map.put(preg.glbObj.timetblid_cur+"-"+preg.glbObj.sysDate,preg.glbObj.Syllabus_count);
            }
        }
        return "Success";
    }

    /**
     * Runs both count lookups off the UI thread, then shows a two-item menu whose labels say
     * whether class notice text and syllabus bindings exist for the row at pos.
     */
    class get_all_material_stats extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(button_view.getContext(), "ProgressDialog", "loading.. ");
        }

        protected String doInBackground(String... urls) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // timetblid_cur is set from pos before the lookups, because both query builders and
            // both cache keys read it.
            preg.glbObj.timetblid_cur=preg.glbObj.View_todaysTime_timetblId.get(pos).toString();
            return fn_get_all_material_stats();
        }

        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The flags raised by the click are cleared on every outcome; on failure the toast
            // shows the error_code left by the failed call.
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if(result.equalsIgnoreCase("Error")){
                preg.log.toastBox=true;
                preg.log.toastMsg="Error Code :"+preg.log.error_code;
                Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();
            } else if(result.equalsIgnoreCase("Success")){
                // On success the row at pos is copied into the shared "_cur" fields read by
                // New_Study_Material_Text and New_Syllabus_Bind_New_Screen.
                preg.glbObj.feature="todaytt";
                preg.glbObj.SubIds_cur=preg.glbObj.View_todaysTime_subId.get(pos).toString();
                preg.glbObj.sel_subid_cur=preg.glbObj.SubIds_cur;
                preg.glbObj.timetblid_cur=preg.glbObj.View_todaysTime_timetblId.get(pos).toString();
                preg.glbObj.tt_stime_cur=preg.glbObj.View_todaysTime_startTime.get(pos).toString();
                preg.glbObj.tt_etime_cur=preg.glbObj.View_todaysTime_endTime.get(pos).toString();
                preg.glbObj.subname_cur=preg.glbObj.subname.get(pos).toString();
                preg.glbObj.tminutes_cur=preg.glbObj.tminutes.get(pos).toString();
                System.out.println();
                // Parsed once here and captured by the menu listener; both branches of case 1
                // start the same screen, and a negative count starts nothing.
                int syllcount=Integer.parseInt(preg.glbObj.Syllabus_count);
                get_buider_strings_with_study_material_stats();
                System.out.println("char sequences============="+preg.glbObj.buider_Strings);

                AlertDialog.Builder builder = new AlertDialog.Builder(button_view.getContext());
                builder.setTitle("Click here for");
                builder.setItems(preg.glbObj.buider_Strings , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item){
                            case 0:
                                preg.glbObj.sub_feature="toteachtext";
                                Intent iAddText = new Intent(button_view.getContext().getApplicationContext(), New_Study_Material_Text.class);
                                iAddText.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                button_view.getContext().startActivity(iAddText);
                                break;

                            case 1:
                                if(syllcount==0){
                                    Intent iBind = new Intent(button_view.getContext().getApplicationContext(), New_Syllabus_Bind_New_Screen.class);
                                    iBind.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    button_view.getContext().startActivity(iBind);
                                }  else if(syllcount>0){
                                    Intent iUBind = new Intent(button_view.getContext().getApplicationContext(), New_Syllabus_Bind_New_Screen.class);
                                    iUBind.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    button_view.getContext().startActivity(iUBind);
                                }
                                break;
                        }

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * The syllabus lookup runs only if the text lookup succeeded, so "Success" means both
     * toteach_text_count and Syllabus_count are set for onPostExecute to parse.
     */
    public String fn_get_all_material_stats(){
        String f;
        f=get_toteach_text_stat_for_timetblid();
        if(f.equalsIgnoreCase("Error")){
            return "Error";
        }

        f=get_syllabus_bindings_for_timetblid();
        if(f.equalsIgnoreCase("Error")){
            return "Error";
        }
        return "Success";
    }

    /**
     * Turns the two counts into menu labels whose order matches cases 0 and 1 in
     * get_all_material_stats.onPostExecute. For example, counts "3" and "0" give "Class
     * Notice(ADDED)" and "Bind Syllabus(NOT ADDED)". A negative count leaves the label's status
     * empty.
     */
    public void get_buider_strings_with_study_material_stats(){
        String I1="",I2="";

        int A1=Integer.parseInt(preg.glbObj.toteach_text_count);
        int A2=Integer.parseInt(preg.glbObj.Syllabus_count);


        if(A1==0){
            I1="NOT ADDED";
        }
        if(A1>0){
            I1="ADDED";
        }


        if(A2==0){
            I2="NOT ADDED";
        }
        if(A2>0){
            I2="ADDED";
        }
        // Both branches assign the same two labels.
        if(preg.glbObj.is_today_pic){
            preg.glbObj.buider_Strings=new CharSequence[]{"Class Notice(" + I1 + ")", "Bind Syllabus(" + I2 + ")"};
        } else {
            preg.glbObj.buider_Strings=new CharSequence[]{"Class Notice(" + I1 + ")", "Bind Syllabus(" + I2 + ")"};
        }
    }

    /**
     * isOnline already shows a toast when offline; this adds a dialog on the adapter's context
     * with a single OK button that does nothing beyond closing it.
     */
    public void WifiCheck(View v){
        boolean online=isOnline(v);
        System.out.println("is online--->"+online);
        if(!online){
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("Information");
            alert.setMessage("Internet Not Availaible,Please turn on your Data ");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alert.create().show();
        }
    }

    public boolean isOnline(View v) {
        ConnectivityManager cm =
                (ConnectivityManager)v.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // The active network must exist, be connected and be available; if any of the three fails,
        // a toast is shown and false is returned.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        Toast.makeText(v.getContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Fetches the server epoch in the background. When go_live is set, it also bumps the row's
     * counter in tliveconflinktbl. The UI result then opens the conference link or the add-link
     * screen.
     */
    class Async_get_server_epoch extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(button_view.getContext(), "ProgressDialog", "loading.. ");
        }

        protected String doInBackground(String... urls) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            try {
                preg.get_epoch_from_server();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // error_code is checked after the call whether or not it threw; a non-numeric
            // server_epoch would throw NumberFormatException in the parse below.
            if(preg.log.error_code!=0){
                return "Error";
            }
            Long server_epoch=Long.parseLong(preg.glbObj.server_epoch);
            if(go_live){
                // The key is timetblid_cur + "-" + date, e.g. "57-" followed by glbObj.date. cnt
                // becomes its current value plus one through a subquery on the same key, and
                // livetime stores the server epoch.
                String KEY=preg.glbObj.timetblid_cur+"-"+preg.glbObj.date;
                String linksql="update trueguide.tliveconflinktbl set cnt=(select cnt from trueguide.tliveconflinktbl where key='"+KEY+"')+1,livetime='"+server_epoch+"' where key='"+KEY+"'";
                preg.non_select(linksql);
                if(preg.log.error_code!=0){
                    return "Error";
                }

            }
            return "Success";
        }

        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            // Only "Error" and "Success" come from doInBackground here; the other result strings
            // each map to their own toast.
            if(result.equalsIgnoreCase("Error")){
                Toast.makeText(button_view.getContext(),"Something went wrong",Toast.LENGTH_SHORT).show();
            } else {
                if(result.equalsIgnoreCase("addconfbeforetm")) {
                    Toast.makeText(button_view.getContext(),"Sorry U cannot add live conference link before class starts",Toast.LENGTH_SHORT).show();
                } else if(result.equalsIgnoreCase("golivebeforetm")) {
                    Toast.makeText(button_view.getContext(),"Sorry U cannot Go Live  before class starts",Toast.LENGTH_SHORT).show();
                } else if(result.equalsIgnoreCase("addconfaftertm")) {
                    Toast.makeText(button_view.getContext(),"Sorry U cannot add live conference link once the class is finished",Toast.LENGTH_SHORT).show();
                }  else if(result.equalsIgnoreCase("goliveaftertm")) {
                    Toast.makeText(button_view.getContext(),"Sorry U cannot Go Live  once the class is finished",Toast.LENGTH_SHORT).show();
                } else if(result.equalsIgnoreCase("Success")) {

                    // When both flags are set, both screens are started, because these checks are
                    // independent ifs.
                    if(add_conf_link){
                        Intent iConf = new Intent(button_view.getContext().getApplicationContext(), NewLiveConfLink.class);
                        iConf.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        button_view.getContext().startActivity(iConf);
                    }
                    if(go_live){
                        if(embed_in_app.equalsIgnoreCase("1")){

                            // "&feature=youtu.be" is removed first so the second replace does not
                            // rewrite the "youtu.be" inside it. Then "youtu.be/abc" becomes
                            // "youtube.com/embed/abc", and "watch?v=abc" becomes "/embed/abc".
                            preg.glbObj.ToteachFilename=link.replace("&feature=youtu.be","").replace("youtu.be","youtube.com/embed").replace("watch?v=","/embed/");
                            Intent iVideo = new Intent(button_view.getContext().getApplicationContext(), MyNewWebView.class);
                            iVideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            button_view.getContext().startActivity(iVideo);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            Intent chooser = Intent.createChooser(intent, "Choose Your Browser");
                            // The check runs on the plain VIEW intent; if no app can open the
                            // link, nothing is started and no message is shown.
                            if (intent.resolveActivity(button_view.getContext().getPackageManager()) != null) {
                                button_view.getContext().startActivity(chooser);
                            }
                        }

                    }
                }
            }
        }
    }
}
