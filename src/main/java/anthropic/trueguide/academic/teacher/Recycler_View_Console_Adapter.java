/*
 * Shows today's timetable periods as list rows and handles each row's three buttons: add material,
 * add conference link, and a go-live menu. Row text comes from the adapter's list, but every click
 * handler reads parallel lists in the shared preg.glbObj by the same position, so those lists must
 * share row order with the adapter's list. The material button runs get_all_material_stats, which
 * counts notice text and syllabus bindings for the period, caches them per timetable id and
 * sysDate, and then offers a menu of editing screens. The go-live path runs
 * Async_get_server_epoch, which fetches server time, bumps the live counter and opens the stored
 * link.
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
 * Has no state of its own beyond click bookkeeping; everything the opened screens need is written
 * into preg.glbObj before they start.
 */
public class Recycler_View_Console_Adapter extends RecyclerView.Adapter<View_Holder_Console> {

    /**
     * Shared library instance taken from Login when the adapter is created; it holds the query
     * state (glbObj), the error and async flags (log) and the server calls.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * The empty default is replaced by the constructor; insert and remove change this list
     * directly, so it must be mutable when those are used.
     */
    List<Data_Console_Toda_TT> list = Collections.emptyList();
    Context context;
    /**
     * Row index of the last add-material click, kept in a field because doInBackground and
     * onPostExecute run later and read it, not the bind-time position.
     */
    public int pos;
    /**
     * Last clicked button view; the async tasks use its Context for progress dialogs, menus and
     * starting activities, so it must be set before any task is executed.
     */
    View button_view;
    View view;
    /**
     * Filled from conf_link_lst and embedinapp_lst when GO LIVE is chosen, then read by
     * Async_get_server_epoch.onPostExecute; embed_in_app "1" selects the in-app web view.
     */
    String link = ""; String embed_in_app = "" ;
    /**
     * Mode flags read by Async_get_server_epoch: go_live decides whether the live counter is
     * updated and the link opened; add_conf_link opens NewLiveConfLink on success.
     */
    public boolean add_conf_link = false,go_live = false;

    /**
     * Stores the given list reference itself, so later insert and remove calls act on the caller's
     * list.
     */
    public Recycler_View_Console_Adapter(List<Data_Console_Toda_TT> list, Context context) {
        this.list = list;
        this.context = context;
    }
    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    @Override public View_Holder_Console onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_console_today_tt, parent, false);
        View_Holder_Console holder = new View_Holder_Console(view);
        return holder;
    }

    int toteach_pic_count= -1,classnotes_pic_count=-1,classtask_pic_count=-1,classassign_pic_count=-1;

    @SuppressWarnings("static-access")
    @Override public void onBindViewHolder(final View_Holder_Console holder, final int position)
    {
        holder.subject.setText(list.get(position).subject);
        holder.stime.setText(list.get(position).stime);
        holder.etime.setText(list.get(position).etime);
        holder.datetxt.setText(list.get(position).datetxt);

        // Listeners capture the bind-time position and use it as an index into the
        // View_todaysTime_* lists of glbObj.
        holder.addmaterial.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                pos = position;
                // Copies the row's ids into shared state so the background queries and later
                // screens see this period.
                preg.glbObj.ttid = preg.glbObj.View_todaysTime_timetblId.get(position).toString();
                preg.glbObj.SubIds_cur = preg.glbObj.View_todaysTime_subId.get(position).toString();
                preg.glbObj.syl_subname = preg.glbObj.subname.get(position).toString();


                preg.glbObj.sel_subid_cur = preg.glbObj.SubIds_cur;

                button_view = v;

                // Marks a request in flight and resets error_code to 0, so the checks after each
                // library call reflect only this run.
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                new get_all_material_stats().execute();
            }
        });


        holder.conflink.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                button_view = v;
                // Plain add-link mode: add_conf_link on, go_live off in both the field and glbObj,
                // update off.
                add_conf_link = true;preg.glbObj.go_live = go_live=false;preg.glbObj.update_conf_link=false;
                preg.glbObj.timetblid_cur = preg.glbObj.View_todaysTime_timetblId.get(position).toString();
                preg.glbObj.SubIds_cur = preg.glbObj.View_todaysTime_subId.get(position).toString();
                preg.glbObj.conf_stime = preg.glbObj.View_todaysTime_startTime.get(position).toString();
                preg.glbObj.conf_etime = preg.glbObj.View_todaysTime_endTime.get(position).toString();

                // Builds the class start as epoch seconds: glbObj.date plus " " plus conf_stime is
                // parsed as "yyyy-MM-dd HH:mm" in the device's default time zone, then
                // milliseconds are divided by 1000.
                long long_conf_time = 0l;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                Date parsedDate = null;
                try
                {
                    // DateFormat.parse(String) stops once the pattern is matched, so a start time
                    // like "09:30:00" is read as 09:30; Locale.US keeps the digit and format rules
                    // fixed across device languages.
                    parsedDate =  sdf.parse(preg.glbObj.date + " " +  preg.glbObj.conf_stime);
                } catch (ParseException e) {   e.printStackTrace();}
                long_conf_time =  parsedDate.getTime() / 1000;
                // Stored as a decimal string, e.g. 1700000000000 ms becomes "1700000000".
                preg.glbObj.auto_go_live_epoch = long_conf_time + "";
                preg.glbObj.sub_feature_from = "TODAY";

                // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK
                // also finishes the task's current activities, so NewLiveConfLink becomes its
                // root.
                Intent dashBoardAct = new Intent(button_view.getContext().getApplicationContext(), NewLiveConfLink.class);
                dashBoardAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                button_view.getContext().startActivity(dashBoardAct);
            }
        });


        holder.glive.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v)
            {
                button_view = v;
                preg.glbObj.sub_feature_from = "TODAY";
                preg.glbObj.timetblid_cur = preg.glbObj.View_todaysTime_timetblId.get(position).toString();
                preg.glbObj.conf_stime = preg.glbObj.View_todaysTime_startTime.get(position).toString();
                preg.glbObj.conf_etime = preg.glbObj.View_todaysTime_endTime.get(position).toString();

                preg.glbObj.SubIds_cur = preg.glbObj.View_todaysTime_subId.get(position).toString();
                preg.glbObj.sel_subname_cur = preg.glbObj.subname.get(position).toString();
                // Position of this period's timetable id in conf_ttid_lst; the same index reads
                // conf_link_lst and embedinapp_lst, so those three lists must stay aligned. -1
                // means no link is stored.
                int ind = preg.glbObj.conf_ttid_lst.indexOf(preg.glbObj.timetblid_cur);

                // Item order fixes the switch cases below: 0 go live, 1 update link, 2 attendance.
                final CharSequence[] Strings = { "GO LIVE","UPDATE LIVE CONFERENCE LINK","VIEW ATTENDENCE" };
                // Cleared on every menu opening so a link from an earlier row is not reused.
                link = "";

                AlertDialog.Builder builder = new AlertDialog.Builder(button_view.getContext());builder.setTitle("Click here for");

                builder.setItems(Strings, new DialogInterface.OnClickListener() {
                    @SuppressWarnings("unchecked")
                    public void onClick(DialogInterface dialog, int which)
                    {
                        switch (which)
                        {
                            case 0:
                                // Go-live mode: go_live on in both places, add and update off, so
                                // onPostExecute opens the link instead of NewLiveConfLink.
                                add_conf_link = false;preg.glbObj.go_live = go_live=true;
                                preg.glbObj.go_live = go_live=true; preg.glbObj.update_conf_link=false;
                                // Server time is fetched only when a link exists for this period;
                                // otherwise a short toast is shown on the outer clicked view.
                                if (ind > -1)
                                {
                                    link 			= preg.glbObj.conf_link_lst.get(ind).toString();
                                    embed_in_app 	= preg.glbObj.embedinapp_lst.get(ind).toString();
                                    preg.log.async_on = true;
                                    preg.log.dont_disconnect = true;
                                    preg.log.error_code = 0;
                                    new Async_get_server_epoch().execute();
                                } else {
                                    Toast.makeText(v.getContext(),"FATAL",Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 1:
                                // Update mode opens the same NewLiveConfLink screen as adding,
                                // with update_conf_link set to true and the same start epoch
                                // computed as in the add-link handler.
                                add_conf_link = true;preg.glbObj.go_live =go_live =false;
                                preg.glbObj.update_conf_link=true;
                                long long_conf_time = 0l;
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                                Date parsedDate = null;
                                try
                                {
                                    parsedDate =  sdf.parse(preg.glbObj.date + " " +  preg.glbObj.conf_stime);
                                } catch (ParseException e) {   e.printStackTrace();}
                                long_conf_time =  parsedDate.getTime() / 1000;
                                preg.glbObj.auto_go_live_epoch = long_conf_time + "";
                                Intent dashBoardAct = new Intent(button_view.getContext().getApplicationContext(), NewLiveConfLink.class);
                                dashBoardAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                button_view.getContext().startActivity(dashBoardAct);
                                break;
                            case 2:
                                // The attendance screen is given the same date the timetable is
                                // showing.
                                preg.glbObj.online_date = preg.glbObj.date;
                                Intent dashBoardAct1= new Intent(button_view.getContext().getApplicationContext(), OnlineClassAttendence.class);
                                dashBoardAct1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                button_view.getContext().startActivity(dashBoardAct1);
                                break;
                        }
                    }
                });

                AlertDialog alert = builder.create();alert.show();
            }
        });


        // Exactly one of the two buttons is visible: a period with a stored link shows glive,
        // others, and every row when conf_ttid_lst is null, show conflink. Both branches set both
        // views because rows are recycled; INVISIBLE keeps the layout space.
        String t_ttid1 =  preg.glbObj.View_todaysTime_timetblId.get(position).toString();
        if(preg.glbObj.conf_ttid_lst !=null)
        {
            if (preg.glbObj.conf_ttid_lst.indexOf(t_ttid1) > -1)
            {
                holder.conflink.setVisibility(View.INVISIBLE);
                holder.glive.setVisibility(View.VISIBLE);
            } else {
                holder.conflink.setVisibility(View.VISIBLE);
                holder.glive.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.conflink.setVisibility(View.VISIBLE);
            holder.glive.setVisibility(View.INVISIBLE);
        }
    }
    @Override public int getItemCount()
    {
        return list.size();
    }
    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView){super.onAttachedToRecyclerView(recyclerView);}
    /**
     * Adds to the backing list and notifies only that slot; the glbObj parallel lists are not
     * changed here.
     */
    public void insert(int position, Data_Console_Toda_TT  data) {list.add(position, data); notifyItemInserted(position);}
    /**
     * The data must be in the list; indexOf matches by equals and removes the first match.
     */
    public void remove(Data_Console_Toda_TT data)
    {
        int position = list.indexOf(data);
        list.remove(position);notifyItemRemoved(position);
    }
    /**
     * Each pic-count method follows one pattern: call the library, print any IOException, then
     * report "Error" when preg.log.error_code is non-zero, else "Success"; the counts themselves
     * stay in glbObj.
     */
    public String get_to_teach_pic_count()
    {
        try
        {preg.get_toteach_pics_count();} catch (IOException e)   {e.printStackTrace();}
        if(preg.log.error_code !=0) {return "Error";}
        System.out.println(".glbObj.toteach_count_lst========" + preg.glbObj.toteach_count_lst[0]);
        return "Success";
    }
    /**
     * Same pattern as get_to_teach_pic_count, for class notes.
     */
    public String get_class_notes_pic_count()
    {
        try
        {preg.get_classnotes_pics_count();} catch (IOException e)   {e.printStackTrace();}
        if(preg.log.error_code !=0) {return "Error";}
        return "Success";
    }
    /**
     * Same pattern as get_to_teach_pic_count, for class tasks.
     */
    public String get_class_task_pic_count()
    {
        try
        {preg.get_classtask_pics_count();} catch (IOException e)   {e.printStackTrace();}
        if(preg.log.error_code !=0) {return "Error";}
        return "Success";
    }
    /**
     * Same pattern as get_to_teach_pic_count, for class assignments.
     */
    public String get_classassignment_pic_count()
    {
        try
        {preg.get_classAssignment_pics_count();} catch (IOException e)   {e.printStackTrace();}
        if(preg.log.error_code !=0) {return "Error";}
        return "Success";
    }








    /**
     * Counts "toteachtext" rows for the current period and date. subtypelst_cur "0" filters by
     * section (secdesc), "1" by division (div); any other value leaves tlvStr2 as it was.
     */
    public String get_toteach_text_stat_for_timetblid()
    {
        preg.glbObj.sub_feature = "toteachtext";
        if(preg.glbObj.subtypelst_cur.equals("0"))
        {
            preg.glbObj.tlvStr2= 	"select count(*) from trueguide.tstudymaterialtexttbl where timetblid='"+preg.glbObj.timetblid_cur+"' and feature ='"+ preg.glbObj.sub_feature +"'"  +
                    " and instid ='"+preg.glbObj.instid+"' and  classid='"+preg.glbObj.ClassIds_cur+"' and secdesc ='"+preg.glbObj.SecIds_cur+"' and subid='"+preg.glbObj.SubIds_cur+"'" +
                    " and smdate='"  + preg.glbObj.date +"'"   ;
        }
        if(preg.glbObj.subtypelst_cur.equals("1"))
        {
            preg.glbObj.tlvStr2= 	"select count(*) from trueguide.tstudymaterialtexttbl where timetblid='"+preg.glbObj.timetblid_cur+"' and feature ='"+ preg.glbObj.sub_feature +"'" +
                    " and instid ='"+preg.glbObj.instid+"' and  classid='"+preg.glbObj.ClassIds_cur+"' and div ='"+preg.glbObj.division_cur+"' and subid='"+preg.glbObj.SubIds_cur+"'" +
                    " and smdate='"  + preg.glbObj.date +"'";
        }
        // Cached per timetable id and system date; only queried when not cached yet
        preg.glbObj.toteach_text_count = preg.glbObj.toteach_text_map.get(preg.glbObj.timetblid_cur +"-"+preg.glbObj.sysDate);
        if ( preg.glbObj.toteach_text_count == null )
        {
            // tlvStr2 is set just before this call, and on success the count is read from genMap
            // under key "1", first element.
            preg.get_generic_ex("");
            if(preg.log.error_code !=0) {return "Error";}
            preg.glbObj.toteach_text_count = preg.glbObj.genMap.get("1").get(0).toString();
            // The cache key is the timetable id, a dash and sysDate, e.g. id 57 gives "57-"
            // followed by sysDate; a second click on the same period that day skips the query.
            preg.glbObj.toteach_text_map.put(preg.glbObj.timetblid_cur +"-"+preg.glbObj.sysDate, preg.glbObj.toteach_text_count);
        }
        return "Success";
    }

    /**
     * Sets sub_feature before the library call; the outcome is judged only by error_code.
     */
    public String get_classtask_text_stat_for_timetblid()
    {
        preg.glbObj.sub_feature = "classtasktext";
        try
        {preg.get_to_classtask_text_count_from_time_tblid();} catch (IOException e)   {e.printStackTrace();}
        if(preg.log.error_code !=0) {return "Error";}
        return "Success";
    }

    /**
     * Same as get_classtask_text_stat_for_timetblid with feature "classnotestext".
     */
    public String get_class_notes_text_stat_for_timetblid()
    {
        preg.glbObj.sub_feature = "classnotestext";
        try
        {preg.get_to_classnotes_text_count_from_time_tblid();} catch (IOException e)   {e.printStackTrace();}
        if(preg.log.error_code !=0) {return "Error";}
        return "Success";
    }

    /**
     * Same as get_classtask_text_stat_for_timetblid with feature "classassigntext".
     */
    public String get_assignment_text_stat_for_timetblid()
    {
        preg.glbObj.sub_feature = "classassigntext";
        try
        {preg.get_to_assignment_text_count_from_time_tblid();} catch (IOException e)   {e.printStackTrace();}
        if(preg.log.error_code !=0) {return "Error";}
        return "Success";
    }
    /**
     * Counts syllabus bindings for the period and date, with the same section/division split and
     * the same timetable-id-and-sysDate caching as the notice count, stored in syllbus_text_map.
     */
    public String get_syllabus_bindings_for_timetblid()
    {
        if(preg.glbObj.subtypelst_cur.equals("0"))
        {
            preg.glbObj.tlvStr2   =  "select count(*) from trueguide.tsyllabusbindingtable where timetblid = '"+preg.glbObj.timetblid_cur+"' and instid = '"+preg.glbObj.instid+"' and classid ='" +
                    "" +preg.glbObj.ClassIds_cur+"' and secdesc ='"+preg.glbObj.SecIds_cur+"' and subid ='"+preg.glbObj.SubIds_cur+"' and sbdate ='"+preg.glbObj.date+"'";
        }
        if(preg.glbObj.subtypelst_cur.equals("1"))
        {
            preg.glbObj.tlvStr2   =  "select count(*) from trueguide.tsyllabusbindingtable where timetblid = '"+preg.glbObj.timetblid_cur+"' and instid = '"+preg.glbObj.instid+"' and classid ='" +
                    "" +preg.glbObj.ClassIds_cur+"' and div ='"+preg.glbObj.division_cur+"' and subid ='"+preg.glbObj.SubIds_cur+"' and sbdate ='"+preg.glbObj.date+"'";
        }
        preg.glbObj.Syllabus_count = preg.glbObj.syllbus_text_map.get(preg.glbObj.timetblid_cur +"-"+ preg.glbObj.sysDate);
        if(preg.glbObj.Syllabus_count ==null)
        {
            preg.get_generic_ex("");
            if(preg.log.error_code !=0) { return "Error";}
            preg.glbObj.Syllabus_count =  preg.glbObj.genMap.get("1").get(0).toString();
            preg.glbObj.syllbus_text_map.put(preg.glbObj.timetblid_cur +"-"+preg.glbObj.sysDate,preg.glbObj.Syllabus_count);
        }

        return "Success";
    }
    /**
     * Delegates to the library method of the same name and reports by error_code.
     */
    public String get_syllabus_bindings_for_timetblid_2()
    {
        try
        {preg.get_syllabus_bindings_for_timetblid_2();} catch (IOException e)   {e.printStackTrace();}
        if(preg.log.error_code !=0) {return "Error";}
        return "Success";
    }


    /**
     * Runs the notice count then the syllabus count and stops at the first "Error"; on "Success"
     * both caches hold an entry for timetblid_cur-sysDate, which onPostExecute parses.
     */
    @SuppressWarnings("static-access")
    public String fn_get_all_material_stats()
    {

        if(get_toteach_text_stat_for_timetblid().equalsIgnoreCase("Error")) {	return "Error";	}
        if(get_syllabus_bindings_for_timetblid().equalsIgnoreCase("Error")) {return "Error";}
        return "Success";
    }

    /**
     * Turns the two cached count strings into menu labels: 0 gives "NOT ADDED", above 0 gives
     * "ADDED", and a negative value leaves the label empty. E.g. Syllabus_count "3" yields "Bind
     * Syllabus(ADDED)".
     */
    public void get_buider_strings_with_study_material_stats()
    {
        // parseInt needs numeric strings here, so the stat methods must have run first.
        int syllcount				=	Integer.parseInt(preg.glbObj.Syllabus_count);
        int toteach_text_count		=	Integer.parseInt(preg.glbObj.toteach_text_count);
        System.out.println("toteach_text_count===" + preg.glbObj.toteach_text_count);
        System.out.println("Syllabus_count===" + preg.glbObj.Syllabus_count);

        String toteach_text_str = ""; String syllbind 	  	= "";
        toteach_text_str	= toteach_text_count==0?"NOT ADDED":""; 		toteach_text_str=toteach_text_count>0?"ADDED":toteach_text_str;

        syllbind 			= syllcount==0?"NOT ADDED":""; syllbind 			= syllcount>0?"ADDED":syllbind;

        // Either value of is_today_pic gives the same two entries, whose order matches cases 0 and
        // 1 of the menu in get_all_material_stats.
        if(preg.glbObj.is_today_pic)
        {

            preg.glbObj.buider_Strings  =
                    new CharSequence[]
                            {
                                    "Class Notice("+ toteach_text_str +")"		,
                                    "Bind Syllabus("+ syllbind +")"				,
                            };
        } else {
            preg.glbObj.buider_Strings  =
                    new CharSequence[]
                            {
                                    "Class Notice("+ toteach_text_str +")"		,
                                    "Bind Syllabus("+ syllbind +")"				,
                            };
        }
    }

    /**
     * Uses the adapter's Context for the dialog; since isOnline also shows a toast, being offline
     * shows both the toast and this dialog.
     */
    public void WifiCheck(View v)
    {
        boolean net_is_online = isOnline(v);
        System.out.println("is online--->" + net_is_online );
        if (!net_is_online)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK",new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {}
            });

            builder.create().show();
        }
    }
    /**
     * getActiveNetworkInfo returns null when no network is active; online requires a network that
     * is both connected and available.
     */
    public boolean isOnline(View v)
    {
        ConnectivityManager cm =(ConnectivityManager)v.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable())
        {
            return true;
        }
        Toast.makeText(v.getContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * onPreExecute shows a progress dialog on the UI thread, doInBackground runs the two count
     * queries, and onPostExecute builds the material menu from the cached counts.
     */
    class get_all_material_stats extends AsyncTask<String, String, String>
    {
        ProgressDialog progressDialog;
        @Override protected void onPreExecute() {progressDialog = ProgressDialog.show(button_view.getContext(), "ProgressDialog", "loading.. "); }
        @Override protected String doInBackground(String... params)
        {
            android.os.Process.setThreadPriority(9);
            // Sets timetblid_cur from pos because the click handler stores the id in ttid, while
            // the count queries filter on timetblid_cur.
            preg.glbObj.timetblid_cur =  preg.glbObj.View_todaysTime_timetblId.get(pos).toString();
            return fn_get_all_material_stats();
        }
        @Override protected void onPostExecute(String res)
        {
            // The dialog is dismissed first so it never stays up after an error.
            if (null != progressDialog && progressDialog.isShowing()) { progressDialog.dismiss();}
            preg.log.async_on = false;
            if(res.equalsIgnoreCase("Error"))
            {
                preg.log.toastBox = true; preg.log.toastMsg = "Error Code :" + preg.log.error_code;
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if (res.equalsIgnoreCase("Success"))
            {

                // Copies the clicked row's subject, times and minutes into the *_cur fields the
                // next screens use.
                preg.glbObj.feature = "todaytt";
                preg.glbObj.SubIds_cur = preg.glbObj.View_todaysTime_subId.get(pos).toString();
                preg.glbObj.timetblid_cur = preg.glbObj.View_todaysTime_timetblId.get(pos).toString();
                preg.glbObj.tt_stime_cur = preg.glbObj.View_todaysTime_startTime.get(pos).toString();
                preg.glbObj.tt_etime_cur = preg.glbObj.View_todaysTime_endTime.get(pos).toString();
                preg.glbObj.subname_cur = preg.glbObj.subname.get(pos).toString();
                preg.glbObj.tminutes_cur = preg.glbObj.tminutes.get(pos).toString();
                System.out.println();
                // Counts are read again from the caches and kept final so the menu listener can
                // capture them.
                final int syllcount				=	Integer.parseInt(preg.glbObj.syllbus_text_map.get(preg.glbObj.timetblid_cur + "-" + preg.glbObj.sysDate));
                final int ttcount				=	Integer.parseInt(preg.glbObj.toteach_text_map.get(preg.glbObj.timetblid_cur + "-" + preg.glbObj.sysDate));
                System.out.println("ttcount===========" + ttcount);
                get_buider_strings_with_study_material_stats();

                System.out.println("char sequences=============" + preg.glbObj.buider_Strings);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(button_view.getContext());builder.setTitle("Click here for");

                builder.setItems(preg.glbObj.buider_Strings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        switch (which)
                        {
                            case 0:
                                preg.glbObj.sub_feature = "toteachtext";
                                Intent dashBoardAct = new Intent(button_view.getContext().getApplicationContext(), New_Study_Material_Text.class);
                                dashBoardAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                button_view.getContext().startActivity(dashBoardAct);
                                break;
                            case 1:
                                // A zero count and a positive count both open
                                // New_Syllabus_Bind_New_Screen; a negative count opens nothing.
                                if (syllcount == 0){
                                    Intent dashBoardAct1 = new Intent(button_view.getContext().getApplicationContext(), New_Syllabus_Bind_New_Screen.class);
                                    dashBoardAct1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    button_view.getContext().startActivity(dashBoardAct1);
                                } else if (syllcount > 0){
                                    Intent dashBoardAct1 = new Intent(button_view.getContext().getApplicationContext(), New_Syllabus_Bind_New_Screen.class);
                                    dashBoardAct1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    button_view.getContext().startActivity(dashBoardAct1);
                                }
                                break;



                        }
                    }
                });
                android.app.AlertDialog alert = builder.create();alert.show();
            }
        }
    }

    /**
     * Fetches server time in the background, records a go-live when go_live is set, then on the UI
     * thread opens either NewLiveConfLink or the stored link.
     */
    class Async_get_server_epoch extends AsyncTask<String, String, String>
    {
        ProgressDialog progressDialog;
        @Override protected void onPreExecute(){progressDialog = ProgressDialog.show(button_view.getContext(), "ProgressDialog", "loading.. ");}
        @Override protected String doInBackground(String... params)
        {
            android.os.Process.setThreadPriority(9);
            try
            {
                preg.get_epoch_from_server();
            } catch (java.io.IOException e)   {e.printStackTrace();}
            if(preg.log.error_code !=0) { return "Error";}
            // server_epoch must be a numeric string once error_code is 0, or parseLong throws.
            Long server_epoch = Long.parseLong(preg.glbObj.server_epoch);
            if(go_live)
            {
                // Increments the live counter and stores the server time for this class and date
                String key = 	preg.glbObj.timetblid_cur +"-"+ preg.glbObj.date;
                // The subquery reads the current cnt for the key, so the row gets cnt+1, and
                // livetime is set to the server epoch. The key is timetblid_cur, a dash and
                // glbObj.date.
                String h_query = "update trueguide.tliveconflinktbl set cnt=(select cnt from trueguide.tliveconflinktbl where key='"+key+"')+1,livetime='"+server_epoch+"' where key='"+key+"'";
                preg.non_select(h_query);
                if(preg.log.error_code !=0) {return "Error";}
            }
            return "Success";
        }
        @Override protected void onPostExecute(String res)
        {
            if (null != progressDialog && progressDialog.isShowing()) { progressDialog.dismiss();}
            // Clears both flags set before the task started.
            preg.log.async_on = false;preg.log.dont_disconnect = false;
            if (res.equalsIgnoreCase("Error"))
            {
                Toast.makeText(button_view.getContext(), "Something went wrong",  Toast.LENGTH_SHORT).show();
            }
            else if(res.equalsIgnoreCase(("addconfbeforetm")))
            {
                Toast.makeText(button_view.getContext(), "Sorry U cannot add live conference link before class starts",  Toast.LENGTH_SHORT).show();
            }
            else if(res.equalsIgnoreCase(("golivebeforetm")))
            {
                Toast.makeText(button_view.getContext(), "Sorry U cannot Go Live  before class starts", Toast.LENGTH_SHORT).show();
            }
            else if(res.equalsIgnoreCase(("addconfaftertm")))
            {
                Toast.makeText(button_view.getContext(), "Sorry U cannot add live conference link once the class is finished", Toast.LENGTH_SHORT).show();
            }
            else if(res.equalsIgnoreCase(("goliveaftertm")))
            {
                Toast.makeText(button_view.getContext(), "Sorry U cannot Go Live  once the class is finished",  Toast.LENGTH_SHORT).show();
            }
            else if (res.equalsIgnoreCase("Success"))
            {
                // On success, add_conf_link opens the link screen; go_live opens the stored link.
                if(add_conf_link)
                {
                    preg.log.dont_disconnect = true;
                    Intent dashBoardAct = new Intent(button_view.getContext().getApplicationContext(), NewLiveConfLink.class);
                    dashBoardAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    button_view.getContext().startActivity(dashBoardAct);
                }
                if(go_live)
                {
                    // While recording_on is set the link is not opened and only a toast is shown.
                    if (preg.glbObj.recording_on) {
                        Toast.makeText(preg, "Please Finish the Recording first", Toast.LENGTH_SHORT).show();
                    } else {
                            if(embed_in_app.equalsIgnoreCase("1"))
                            {

                                    String url_string = link;


                                    // Rewrites a share link into embed form: "&feature=youtu.be"
                                    // is dropped, host youtu.be becomes youtube.com/embed, and
                                    // "watch?v=ID" becomes "/embed/ID". The result is stored in
                                    // ToteachFilename before MyNewWebView is started.
                                    preg.glbObj.ToteachFilename = url_string.replace("&feature=youtu.be", "").replace("youtu.be", "youtube.com/embed").replace("watch?v=", "/embed/");
                                    Intent open_url = new Intent(button_view.getContext().getApplicationContext(), MyNewWebView.class);
                                    open_url.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    button_view.getContext().startActivity(open_url);
                            }
                            else
                            {
                                // Non-embedded links open outside the app through a chooser that
                                // wraps the VIEW intent.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));

                                Intent intent = Intent.createChooser(browserIntent, "Choose Your Browser");

                                // resolveActivity checks that some app handles the link; if none
                                // does, nothing is started and no message is shown.
                                if (browserIntent.resolveActivity(button_view.getContext().getPackageManager()) != null) {
                                    button_view.getContext().startActivity(intent);
                                }
                            }
                    }
                }

            }
        }
    }

}
