/*
 * Shows which students of one online class session were present, lets the teacher mark an absent
 * student present or dial their number, and returns to the timetable screen it came from. onCreate
 * fills the header from the shared preg.glbObj state, wires the list and button, and starts
 * AsyncTaskPreload. Its background step, preloaddata, runs up to three queries through
 * preg.get_generic_ex and copies each result out of the shared genMap before the next query
 * overwrites it. onPostExecute turns those parallel lists into one text row per student. Choosing
 * MARK PRESENT runs AsyncMarkPresent, which upserts an attendance row and then restarts this
 * activity so the list is rebuilt.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * Activity whose list rows, click handling and background tasks all index the same positions in
 * the student lists below.
 */
public class OnlineClassAttendence extends AppCompatActivity {
    TextView notito;
    List<String> ls1=new ArrayList<String>();
    /**
     * Shared library handle taken from Login; its glbObj carries the class, section, subject,
     * timetable and date selections that every query here is built from.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    List<HashMap<String,String>>  aList=new ArrayList<>();
    ListView listviewind;
    Spinner spn;
    /**
     * Parallel lists with one entry per student at the same index, filled from the roster query's
     * six columns; rows are always removed from all six together so the indexes stay aligned.
     */
    public List rollno_lst=null;
    public List stud_contact_no_lst=null;
    public List stud_usrid_lst=null;
    public List stud_id_lst=null;
    public List usrname_lst=null;
    public List stud_stat_lst=null;
    public List tot_ans_studid_lst=null;
    public List tot_ans_count_lst=null;
    public List right_ans_studid_lst=null;
    public List right_ans_count_lst=null;
    /**
     * Parallel lists from tliveconfstudattendtbl for this timetable slot and date; a student id
     * found in view_studid_lst counts as present, and the lists may be null when nothing was
     * returned.
     */
    public List view_studid_lst=null;
    public List view_time_lst=null;
    public List view_cnt_lst=null;
    public String tot_questions_str="";
    /**
     * Ids of the student last tapped, set in onItemClick and read by AsyncMarkPresent on its
     * background thread.
     */
    public String selected_usrid="";
    public String selected_studid="";
    Button viewbtn;
    ArrayAdapter adapter1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reset the library's shared flags and error code first; error_code is checked after each
        // query, so a value left by a previous screen would be misread.
        TrueGuideAcademicTeacherLib.log.async_on=false;
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        TrueGuideAcademicTeacherLib.log.error_code=0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_class_attendence);
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("STUDENT ONLINE CLASS ATTENDENCE");
        notito=(TextView) findViewById(R.id.notito);
        listviewind=(ListView) findViewById(R.id.listviewind);
        viewbtn=(Button)findViewById(R.id.viewbtn);

        // Header reads date/section/subject(start-end) for the session being shown.
        notito.setText(preg.glbObj.online_date + "/" + preg.glbObj.SecIds_cur + "/" + preg.glbObj.sel_subname_cur + "(" + preg.glbObj.conf_stime + "-" + preg.glbObj.conf_etime + ")");
        ls1.clear();
        ls1.add("ALL");
        ls1.add("PRESENT");
        ls1.add("ABSENT");
        // When opened from the weekly timetable the dates button is hidden; INVISIBLE still keeps
        // its space in the layout.
        if(preg.glbObj.sub_feature_from.equalsIgnoreCase("WEEK")){
            viewbtn.setVisibility(View.INVISIBLE);
        }
        viewbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save the current date and day before leaving; onBackPressed copies these backups
                // back into date and Current_Day.
                preg.glbObj.back_up_today_date=preg.glbObj.date;
                preg.glbObj.back_up_day=preg.glbObj.Current_Day;
                Intent intent =new Intent(OnlineClassAttendence.this,NewOnlineClassAttendenceDates.class);
                // NEW_TASK with CLEAR_TASK drops this activity and the rest of the back stack, so
                // going back from the dates screen does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        listviewind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches the list indexes because onPostExecute built exactly one row
                // per stud_id_lst entry, in order.
                selected_usrid=stud_usrid_lst.get(position).toString();
                selected_studid=stud_id_lst.get(position).toString();
                final String contact=stud_contact_no_lst.get(position).toString();
                int studidindex=-1;
                if(view_studid_lst!=null){
                    studidindex=view_studid_lst.indexOf(selected_studid);
                }
                // Options are offered only for students not yet marked present
                if(studidindex==-1) {
                    // Item 0 marks present and item 1 dials; the handler below tests these
                    // indexes, so reordering the items must also change the handler.
                    final CharSequence[] items = {"MARK PRESENT","CALL"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(OnlineClassAttendence.this);
                    builder.setTitle("Click here for");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            if (item == 0) {
                                // Raise the shared flags and clear error_code before the insert;
                                // AsyncMarkPresent's onPostExecute lowers the flags again.
                                TrueGuideAcademicTeacherLib.log.async_on = true;
                                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                                TrueGuideAcademicTeacherLib.log.error_code = 0;
                                new AsyncMarkPresent().execute();
                            }
                            if (item == 1) {
                                // Contact checks run in order: the NA placeholder, then a length
                                // of exactly 10 or 12 characters, then digits only; for example an
                                // 11-character number stops at the length check and is never
                                // dialled.
                                if (contact.equalsIgnoreCase("NA")) {
                                    Toast.makeText(preg, "Please Update Student Contact from dashboard Contact:" + contact, Toast.LENGTH_SHORT).show();
                                } else if (contact.length() != 10 && contact.length() != 12) {
                                    Toast.makeText(preg, "Please Update Student Contact from dashboard Invalid Contact:" + contact, Toast.LENGTH_SHORT).show();
                                } else if (!TextUtils.isDigitsOnly(contact)) {
                                    Toast.makeText(preg, "Invalid contact no.." + contact, Toast.LENGTH_SHORT).show();
                                } else {
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // placing the call is left to the user.
                                    Uri dialUri = Uri.parse("tel:" + contact);
                                    Intent i = new Intent(Intent.ACTION_DIAL, dialUri);
                                    try {
                                        startActivity(i);
                                    } catch (SecurityException s) {
                                        Toast.makeText(preg, "Error Occured for contact no:" + contact, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        // Flags raised for the initial load; AsyncTaskPreload.onPostExecute lowers them.
        TrueGuideAcademicTeacherLib.log.async_on=true;
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        TrueGuideAcademicTeacherLib.log.error_code=0;
        new AsyncTaskPreload().execute();
    }

    /**
     * Runs on the background thread. Loads the active roster for the selected class, drops
     * students listed in tstudsubtbl for the subject when the attendance type asks for it, then
     * loads who attended this session. Returns NODATA when the roster query reports error code 2,
     * Error when the subject query fails with another code, and Success otherwise.
     */
    public String preloaddata() throws IOException {
        String ret="NODATA";
        // Clear the results of any earlier load so rows from a previous run cannot be shown after
        // this one.
        rollno_lst=null;
        stud_usrid_lst=null;
        stud_id_lst=null;
        usrname_lst=null;
        stud_stat_lst=null;
        stud_contact_no_lst=null;
        // c_type "0" reads students with status '1', c_type "1" those with status '7';
        // subtypelst_cur "0" filters by section (secdesc) and "1" by subdivision (division_cur).
        // Both order rows by user name.
        if(preg.glbObj.c_type.equals("0")){
            if(preg.glbObj.subtypelst_cur.equals("0"))
                preg.glbObj.tlvStr2="select rollno,tstudenttbl.usrid,studid,tusertbl.usrname,tstudenttbl.status,contactno "+
                        "from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+preg.glbObj.instid
                        +"' and classid='"+preg.glbObj.ClassIds_cur+"' and secdesc='"+preg.glbObj.SecIds_cur+"' and batchid='"+preg.glbObj.active_batchid
                        +"' and ctype='"+preg.glbObj.c_type+"'  and tstudenttbl.usrid=tusertbl.usrid and tstudenttbl.status='1' order by usrname ASC";
            if(preg.glbObj.subtypelst_cur.equals("1"))
                preg.glbObj.tlvStr2="select rollno,tstudenttbl.usrid,studid,tusertbl.usrname,tstudenttbl.status,contactno "+
                        "from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+preg.glbObj.instid
                        +"' and classid='"+preg.glbObj.ClassIds_cur+"' and subdiv='"+preg.glbObj.division_cur+"' and batchid='"+preg.glbObj.active_batchid
                        +"' and ctype='"+preg.glbObj.c_type+"'  and tstudenttbl.usrid=tusertbl.usrid and tstudenttbl.status='1' order by usrname ASC";
        }
        if(preg.glbObj.c_type.equals("1")){
            if(preg.glbObj.subtypelst_cur.equals("0"))
                preg.glbObj.tlvStr2="select rollno,tstudenttbl.usrid,studid,tusertbl.usrname,tstudenttbl.status,contactno "+
                        "from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+preg.glbObj.instid
                        +"' and classid='"+preg.glbObj.ClassIds_cur+"' and secdesc='"+preg.glbObj.SecIds_cur+"' and batchid='"+preg.glbObj.active_batchid
                        +"' and ctype='"+preg.glbObj.c_type+"' and tstudenttbl.status='7' and tstudenttbl.usrid=tusertbl.usrid order by usrname ASC";
            if(preg.glbObj.subtypelst_cur.equals("1"))
                preg.glbObj.tlvStr2="select rollno,tstudenttbl.usrid,studid,tusertbl.usrname,tstudenttbl.status,contactno "+
                        "from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+preg.glbObj.instid
                        +"' and classid='"+preg.glbObj.ClassIds_cur+"' and subdiv='"+preg.glbObj.division_cur+"' and batchid='"+preg.glbObj.active_batchid
                        +"' and ctype='"+preg.glbObj.c_type+"' and tstudenttbl.status='7' and tstudenttbl.usrid=tusertbl.usrid order by usrname ASC";
        }
        // get_generic_ex runs the SQL held in tlvStr2 and leaves the columns in genMap under keys
        // "1", "2" and so on, in select order.
        preg.get_generic_ex("");
        // Error code 2 is handled as an empty roster, which the UI reports as No Students Found.
        if(TrueGuideAcademicTeacherLib.log.error_code==2){
            ret="NODATA";
            return ret;
        }
        else {
            // Copy the six roster columns out of genMap now, because the subject query below
            // reuses it.
            rollno_lst = preg.glbObj.genMap.get("1");
            stud_usrid_lst = preg.glbObj.genMap.get("2");
            stud_id_lst = preg.glbObj.genMap.get("3");
            usrname_lst = preg.glbObj.genMap.get("4");
            stud_stat_lst = preg.glbObj.genMap.get("5");
            stud_contact_no_lst=preg.glbObj.genMap.get("6");
            // The subject filter applies only for attendance types "0" and "1"; for any other type
            // every roster student is kept.
            if(preg.glbObj.attendence_type.equals("0")||preg.glbObj.attendence_type.equals("1")) {
                if (preg.glbObj.subtypelst_cur.equals("0"))
                    preg.glbObj.tlvStr2 = "select studid from trueguide.tstudsubtbl where "
                            + "instid='" + preg.glbObj.instid
                            + "' and classid='" + preg.glbObj.ClassIds_cur
                            + "' and secdesc='" + preg.glbObj.SecIds_cur
                            + "' and subid='" + preg.glbObj.SubIds_cur
                            + "' and batchid='" + preg.glbObj.active_batchid
                            + "' and ctype='" + preg.glbObj.c_type + "'";
                // For subdivision subjects the match is on class and subject only, with no section
                // condition.
                if (preg.glbObj.subtypelst_cur.equals("1"))
                    preg.glbObj.tlvStr2 = "select studid from trueguide.tstudsubtbl  where "
                            + "instid='" + preg.glbObj.instid
                            + "' and classid='" + preg.glbObj.ClassIds_cur
                            + "' and subid='" + preg.glbObj.SubIds_cur
                            + "' and batchid='" + preg.glbObj.active_batchid
                            + "' and ctype='" + preg.glbObj.c_type + "'";
                preg.get_generic_ex("");
                preg.glbObj.tstudid_lst = preg.glbObj.genMap.get("1");
                // An empty tstudsubtbl result (code 2) is not an error: the code is cleared and no
                // student is removed.
                if (TrueGuideAcademicTeacherLib.log.error_code == 2)
                    TrueGuideAcademicTeacherLib.log.error_code=0;
                if (TrueGuideAcademicTeacherLib.log.error_code == 0) {
                    // Drop the students listed in tstudsubtbl for this subject
                    if (preg.glbObj.tstudid_lst != null) {
                        for (int kk = 0; kk < preg.glbObj.tstudid_lst.size(); kk++) {
                            String studid = preg.glbObj.tstudid_lst.get(kk).toString();
                            // Each listed studid is looked up and removed from all six lists at
                            // the same index; ids not in the roster are skipped. For example
                            // roster ids [4, 7, 9] with listed id 7 leave [4, 9].
                            int tstudid_idex = stud_id_lst.indexOf(studid);
                            if (tstudid_idex > -1) {
                                rollno_lst.remove(tstudid_idex);
                                stud_usrid_lst.remove(tstudid_idex);
                                stud_id_lst.remove(tstudid_idex);
                                usrname_lst.remove(tstudid_idex);
                                stud_stat_lst.remove(tstudid_idex);
                                stud_contact_no_lst.remove(tstudid_idex);
                            }
                        }
                    }
                }
                else
                    return "Error";

            }
            // Attendance rows for this session are matched on timetblid and online_date.
            view_studid_lst=null;
            view_time_lst=null;
            view_cnt_lst=null;
            String timetblid_cur=preg.glbObj.timetblid_cur;
            preg.glbObj.tlvStr2="select studid,livetime,cnt from trueguide.tliveconfstudattendtbl " +
                    "where timetblid='" + timetblid_cur + "' and sbdate='" + preg.glbObj.online_date+"'";
            preg.get_generic_ex("");
            // Having no attendance rows yet is normal for a session, so code 2 is cleared rather
            // than reported.
            if(TrueGuideAcademicTeacherLib.log.error_code==2){
                view_studid_lst=null;
                view_time_lst=null;
                view_cnt_lst=null;
                TrueGuideAcademicTeacherLib.log.error_code=0;
            }
            // Read the three attendance columns; onPostExecute treats a null view_studid_lst as
            // nobody present.
            view_studid_lst=preg.glbObj.genMap.get("1");
            view_time_lst=preg.glbObj.genMap.get("2");
            view_cnt_lst=preg.glbObj.genMap.get("3");
            return "Success";

        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Restore the date and day saved before the dates screen was opened, then reopen the
        // timetable screen matching how this one was reached.
        preg.glbObj.date=preg.glbObj.back_up_today_date;
        preg.glbObj.Current_Day=preg.glbObj.back_up_day;
        if(preg.glbObj.sub_feature_from.equalsIgnoreCase("TODAY")) {
            // From TODAY, attendence_type "0" returns to New_Today_Time_Table and "1" to
            // New_Console_Today_TT; any other type just finishes through super.onBackPressed.
            if (preg.glbObj.attendence_type.equals("0")) {
                Intent intent = new Intent(OnlineClassAttendence.this, New_Today_Time_Table.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            if (preg.glbObj.attendence_type.equals("1")) {
                Intent intent = new Intent(OnlineClassAttendence.this, New_Console_Today_TT.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        if(preg.glbObj.sub_feature_from.equalsIgnoreCase("WEEK")) {
            Intent intent = new Intent(OnlineClassAttendence.this, New_View_Full_TT.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen closes the library's connection.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lower the flags, close the connection and set error_code back to 0 so the next screen
        // does not inherit this one's state.
        if(preg!=null&&TrueGuideAcademicTeacherLib.log!=null) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
            TrueGuideAcademicTeacherLib.log.async_on=false;
            TrueGuideAcademicTeacherLib.log.disconnect_connection();
            TrueGuideAcademicTeacherLib.log.error_code=0;
        }
    }
    /**
     * Loads the student list off the UI thread and renders it; a ProgressDialog covers the load
     * from onPreExecute until onPostExecute.
     */
    class AsyncTaskPreload extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {
            String ret = "";
            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives
            // priority 9, slightly ahead of ordinary background work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try{
                ret = preloaddata();
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException becomes Error, which the UI shows as Something went wrong.
                ret = "Error";
            }
            return ret;
        }
        @Override
        protected void onPostExecute(String result) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            TrueGuideAcademicTeacherLib.log.async_on=false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
            // NODATA and Error only show a toast; the list keeps whatever adapter it already had.
            if(result.equalsIgnoreCase("NODATA")){
                Toast.makeText(preg, "No Students Found", Toast.LENGTH_SHORT).show();
            }
            if(result.equalsIgnoreCase("Success")) {
                int studidindex=-1;
                String studid="";
                String usrname="";
                String logindate="";
                String logincount="";
                String stud_dis_str="";
                aList.clear();
                String[] from = {"first"};
                int[] to = {R.id.first};
                // One row per roster student; each starts as absent with login date "-" and count
                // 0 until it is found in the attendance lists.
                for(int j=0;j<stud_id_lst.size();j++){
                    logindate="-";
                    logincount="0";
                    stud_dis_str="[ABSENT]";
                    studid=stud_id_lst.get(j).toString();
                    if(view_studid_lst!=null){
                     studidindex=view_studid_lst.indexOf(studid);
                     if(studidindex>-1){
                        String logintime=view_time_lst.get(studidindex).toString();
                        String icount=view_cnt_lst.get(studidindex).toString();
                        // livetime holds seconds since the epoch, hence the multiplication by 1000
                        // for Date; for example 90 becomes 90000 ms. A livetime of "0", which
                        // AsyncMarkPresent writes for manual marks, leaves date "-" and count 0
                        // while the row still shows PRESENT.
                        if(!logintime.equalsIgnoreCase("0")){
                            java.util.Date time = new java.util.Date((long)Long.parseLong(logintime)*1000);
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy(HH:mm)");
                            sdf.setTimeZone(TimeZone.getDefault());

                            logindate = sdf.format(time);
                            logincount=icount;
                        }
                        // Any attendance row marks the student present, whether it came from a
                        // login or from a manual mark.
                        stud_dis_str="[PRESENT]";
                     }
                    }


                    HashMap<String, String> map = new HashMap<String, String>();

                    usrname=usrname_lst.get(j).toString();
                    // All the details go under the single key first, which is bound to the
                    // R.id.first view of each row.
                    map.put("first", "Student Name: "+usrname+"\n"+"Roll No:"+rollno_lst.get(j).toString()+"\n"+"LOGIN DATE/TIME:"+logindate+"\n"+
                            "LOGIN COUNT:"+logincount+stud_dis_str);

                    aList.add(map);
                }
                // A new SimpleAdapter replaces any previous one, so each load shows only the
                // current rows.
                SimpleAdapter adapter1 = new SimpleAdapter(getBaseContext(),
                        aList, R.layout.latest_notification_layout, from,
                        to);
                listviewind.setAdapter(adapter1);
            }
            else if(result.equalsIgnoreCase("Error")){
                Toast.makeText(preg, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(OnlineClassAttendence.this,
                    "Please wait",
                    "loading.. ");
        }
    }
    /**
     * Writes one attendance row for the tapped student and reloads the screen on success.
     */
    class AsyncMarkPresent extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {
            String ret = "";
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            String query="";
            TrueGuideAcademicTeacherLib.log.error_code=0;
            // key joins timetable id, session date and student id with hyphens, so timetable 5,
            // date D and student 12 give 5-D-12; it identifies that student's row for that
            // session.
            String key=preg.glbObj.timetblid_cur+"-"+preg.glbObj.online_date+"-"+selected_studid;
            // Section rows store the section with div NA, subdivision rows store secdesc NA with
            // the division. A new row gets livetime 0 and cnt 1; if the key already exists, ON
            // CONFLICT adds one to its cnt, so a second mark gives 2.
            if(preg.glbObj.subtypelst_cur.equals("0"))
               query="insert into trueguide.tliveconfstudattendtbl(timetblid,instid,classid,secdesc,subid,sbdate,teacherid,batchid,ctype,studid,usrid,livetime,cnt,key,div) "+
                       "values('"+preg.glbObj.timetblid_cur+"','"+preg.glbObj.instid+"','"+preg.glbObj.ClassIds_cur+
                       "','"+preg.glbObj.SecIds_cur+"','"+preg.glbObj.SubIds_cur+"','"+preg.glbObj.online_date+"','"+preg.glbObj.TeacherID_Cur+"','"+
                       preg.glbObj.active_batchid+"','"+preg.glbObj.c_type+"','"+selected_studid+"','"+selected_usrid+"','"+"0"+"','"+"1"+"','"+key+"','"+"NA"+"') "+
                       "on conflict(key) do update set  cnt=(select cnt from trueguide.tliveconfstudattendtbl where key='"+key+"')+1";
            if(preg.glbObj.subtypelst_cur.equals("1"))
               query="insert into trueguide.tliveconfstudattendtbl(timetblid,instid,classid,secdesc,subid,sbdate,teacherid,batchid,ctype,studid,usrid,livetime,cnt,key,div) "+
                       "values('"+preg.glbObj.timetblid_cur+"','"+preg.glbObj.instid+"','"+preg.glbObj.ClassIds_cur+
                       "','"+"NA"+"','"+preg.glbObj.SubIds_cur+"','"+preg.glbObj.online_date+"','"+preg.glbObj.TeacherID_Cur+"','"+
                       preg.glbObj.active_batchid+"','"+preg.glbObj.c_type+"','"+selected_studid+"','"+selected_usrid+"','"+"0"+"','"+"1"+"','"+key+"','"+preg.glbObj.division_cur+"') "+
                       "on conflict(key) do update set  cnt=(select cnt from trueguide.tliveconfstudattendtbl where key='"+key+"')+1";
                // non_select runs the statement; success is judged only by error_code, which was
                // set to 0 above.
                preg.non_select(query);
                if(TrueGuideAcademicTeacherLib.log.error_code==0){
                    ret="Success";
                    System.out.println("check==============");
                }
                else
                    ret="Error";

            return ret;
        }
        @Override
        protected void onPostExecute(String result) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            TrueGuideAcademicTeacherLib.log.async_on=false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
            if(result.equalsIgnoreCase("Error")){
                Toast.makeText(preg, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
            // Restart this activity with a cleared task so AsyncTaskPreload runs again and the
            // student now shows PRESENT.
            if(result.equalsIgnoreCase("Success")) {
                Intent intent =new Intent(OnlineClassAttendence.this,OnlineClassAttendence.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        @Override
        protected void onPreExecute() {

            // Dialog shown while the insert runs; onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(OnlineClassAttendence.this,
                    "Take Attendance",
                    "loading.. ");
        }
    }
}
