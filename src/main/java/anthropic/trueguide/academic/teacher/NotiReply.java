/*
 * Lists the students of the current class section together with how many replies each has sent to
 * one notification, and opens a single student's replies on tap. onCreate fills the header from
 * the shared preg.glbObj state, wires the list click and starts AsyncTaskPreload. That task runs
 * preloaddata off the main thread, which fills the per-column lists from two queries; its result
 * string then decides, on the main thread, whether the list is built or a toast is shown. The
 * click handler reads the same lists by position, so it relies on the list rows being built in
 * query order.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class NotiReply extends AppCompatActivity {
    ListView listviewind;
    TextView notito;
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * Backing rows for the SimpleAdapter, one map per student holding the display text under the
     * key "first".
     */
    List<HashMap<String,String>> aList = new ArrayList<HashMap<String,String>>();
    /**
     * Parallel column lists filled by preloaddata; the same index in each refers to the same
     * student row.
     */
    List stud_usrid_lst,stud_id_lst,usrname_lst,rollno_lst,stud_stat_lst;
    /**
     * Parallel lists for the reply query: user id, student id and reply count per group.
     */
    List rep_usrid_lst,rep_studid_lst,rep_count_lst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_reply);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("REPLIES - STUDENTS");
        notito =  (TextView)findViewById(R.id.notito);
        listviewind =  (ListView)findViewById(R.id.listviewind);
        // The header part stays empty when view_noti_to matches neither case.
        String t_text="";
        if(preg.glbObj.view_noti_to.equalsIgnoreCase("allstudent"))
            t_text = "TO ALL STUDENTS";
        if(preg.glbObj.view_noti_to.equalsIgnoreCase("allparent"))
            t_text = "TO ALL PARENT";
        notito.setText(preg.glbObj.notification_date+"/"+t_text+"/"+preg.glbObj.SecIds_cur);
        listviewind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Row position i equals the index into the student lists because onPostExecute adds
            // one row per entry of stud_usrid_lst in order; the selection is handed over through
            // preg.glbObj.
            public void onItemClick(AdapterView<?> parent, final View view, int i, long id) {
                preg.glbObj.noti_stud_usrid = stud_usrid_lst.get(i).toString();
                preg.glbObj.noti_studid = stud_id_lst.get(i).toString();
                preg.glbObj.noti_name = usrname_lst.get(i).toString();
                Intent inde = new Intent(NotiReply.this, NewIndvNotiReply.class);
                // Clearing the task makes the reply screen the only activity, so leaving it has to
                // restart whatever screen comes next.
                inde.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(inde);
            }
        });
        new AsyncTaskPreload().execute();

    }
    /**
     * Runs on the background thread and returns "NODATA", "ERROR" or "Success" for onPostExecute.
     * The first query picks the section's students, and when c_type is "1" it also keeps only rows
     * with status '7'; its failure stops the method early. The second query counts replies per
     * user and student for notiid_cur, and its error code is not checked.
     */
    public String preloaddata() throws IOException {
        System.out.println();
        if(preg.glbObj.view_noti_to.equals("allstudent") || preg.glbObj.view_noti_to.equals("allparent")) {
            if(preg.glbObj.c_type.equals("0"))
                preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname,tstudenttbl.status from trueguide.tstudenttbl,trueguide.tusertbl" +
                        " where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "'" +
                        " and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "'  and tstudenttbl.usrid=tusertbl.usrid order by usrname ASC";
            if(preg.glbObj.c_type.equals("1"))
                preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname,tstudenttbl.status from trueguide.tstudenttbl,trueguide.tusertbl" +
                       " where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "'" +
                       " and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "'" +
                       " and tstudenttbl.status='7' and tstudenttbl.usrid=tusertbl.usrid order by usrname ASC";
        }
        preg.get_generic_ex("");
        if(preg.log.error_code==2) {
            return "NODATA";
        }
        if(preg.log.error_code!=0) {
            return "ERROR";
        }
        // The genMap keys "1" to "5" are read in the same order as the selected columns: rollno,
        // usrid, studid, usrname, status.
        rollno_lst = preg.glbObj.genMap.get("1");
        stud_usrid_lst = preg.glbObj.genMap.get("2");
        stud_id_lst = preg.glbObj.genMap.get("3");
        usrname_lst = preg.glbObj.genMap.get("4");
        stud_stat_lst = preg.glbObj.genMap.get("5");

        preg.glbObj.tlvStr2 = "select notireptbl.usrid,notireptbl.studid,count(notireptbl.nid) from trueguide.notireptbl,trueguide.tacademicnotificationtbl where " +
                " tacademicnotificationtbl.nid='" + preg.glbObj.notiid_cur + "' and tacademicnotificationtbl.nid=notireptbl.nid" +
                " group by notireptbl.usrid,notireptbl.studid";
        // Replaces genMap, so the student lists must already have been taken out of it above.
        preg.get_generic_ex("");

        rep_usrid_lst = preg.glbObj.genMap.get("1");
        rep_studid_lst = preg.glbObj.genMap.get("2");
        rep_count_lst = preg.glbObj.genMap.get("3");
        return "Success";
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent inde = new Intent(NotiReply.this, Latest_Notification_lst.class);
        inde.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(inde);

    }
    class AsyncTaskPreload extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        protected String doInBackground(String... args) {
            // Priority 9 is a background level below the default, so the queries compete less with
            // the UI thread.
            android.os.Process
            .setThreadPriority(9);
            String check="";
           try {
                check = preloaddata();
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException is turned into the same "ERROR" result as a failed query.
                check = "ERROR";
            }
            System.out.println("check==============" +check);
            return check;

        }
        protected void onPostExecute(String check) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // Clears the shared busy flag once the load has finished, whatever the result.
            preg.log.async_on=false;
            // On "NODATA" this toast and the one in the else-if branch below are both shown.
            if(check.equalsIgnoreCase("NODATA"))
                    Toast.makeText(preg, "No Students Found", Toast.LENGTH_SHORT).show();

            if(check.equalsIgnoreCase("Success")) {
                aList.clear();
                // A student's reply count is found by matching usrid in rep_usrid_lst and defaults
                // to "0". For example, with rep_usrid_lst ["41","57"] and rep_count_lst ["2","5"],
                // the student with usrid "57" shows 5 and usrid "60" shows 0.
                for(int i=0;i<stud_usrid_lst.size();i++) {
                    String uid=stud_usrid_lst.get(i).toString();
                    String reply_c ="0";
                    // The reply lists are null when the reply query filled no genMap entries, and
                    // every student then shows a count of 0.
                    if(rep_usrid_lst!=null){
                        int ind = rep_usrid_lst.indexOf(uid);
                        if(ind!=-1) reply_c =rep_count_lst.get(ind).toString();
                    }
                    HashMap<String, String> hm =
                            new HashMap<String, String>();
                    hm.put("first","Student Name: "+usrname_lst.get(i).toString()+
                            "\nRoll No:"+rollno_lst.get(i).toString()+"\nREPLY COUNT: "+reply_c+"\nCLICK TO VIEW REPLYS");
                    aList.add(hm);
                }
                // Binds the "first" key of each row map to the R.id.first TextView in
                // latest_notification_layout.
                String[] from =new String[] {"first"};
                int[] to = new int[]{R.id.first};
                SimpleAdapter Adapter= new SimpleAdapter(getBaseContext(), aList, R.layout.latest_notification_layout , from, to);
                listviewind.setAdapter(Adapter);
            }
            else if(check.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(check.equalsIgnoreCase("ERROR")) {
                Toast.makeText(NotiReply.this, "Unable to load data, please try again", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NotiReply.this, "Take Attendance",
                    "loading.. "

            );

        }

    }
}
