/*
 * Lists the students of the current class section and shows whether, when and for how long each
 * one viewed a syllabus document on a given date. onCreate sets the shared log flags, labels the
 * toolbar and header with the section and subject, then starts AsyncTaskPreload, which runs
 * preloaddata off the UI thread. preloaddata runs two queries through get_generic_ex: first the
 * student roster, then the document-view rows for the current ids and date. onPostExecute matches
 * each student to a view row by studid and builds one text row per student. Leaving the screen by
 * back press or destroy resets the log flags, and onDestroy also closes the library connection.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;
import evnero.TrueGuideTeacherGlobal;

public class ViewStudentSeenReport extends AppCompatActivity {
    ListView listviewind;
    TextView notito;
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<HashMap<String, String>> aList =new ArrayList<>();
    /**
     * Parallel roster lists taken from genMap columns, where the same index n refers to the same
     * student in each list.
     */
    public List rollno_lst=null,stud_usrid_lst = null, stud_id_lst = null, usrname_lst = null,stud_stat_lst=null;
    public List tot_ans_studid_lst=null, tot_ans_count_lst=null,right_ans_studid_lst = null,right_ans_count_lst = null;
    public List view_studid_lst=null, view_dt_lst=null,view_dur_lst = null;
    public String tot_questions_str ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resets the shared log state before this screen's queries; setContext gives the library
        // this activity.
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.setContext(ViewStudentSeenReport.this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_student_seen_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar just set, and its title carries the selected
        // subject name.
        actionBar.setTitle("STUDENT DOC SEEN REPORT-" + preg.glbObj.sel_subname_cur);
        notito = (TextView) findViewById(R.id.notito);
        listviewind = (ListView) findViewById(R.id.listviewind);

        notito.setText(preg.glbObj.SecIds_cur + "/" + preg.glbObj.sel_subname_cur);
        // async_on and dont_disconnect stay true until onPostExecute or onDestroy clears them.
        TrueGuideAcademicTeacherLib.log.async_on = true;
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        TrueGuideAcademicTeacherLib.log.error_code = 0;

        new AsyncTaskPreload().execute();
    }
    /**
     * Puts each query text in glbObj.tlvStr2 before calling get_generic_ex, which returns the
     * result columns in glbObj.genMap; the method returns "NODATA", "ERROR" or "Success".
     */
    public String preloaddata() throws IOException {
        // A c_type of "0" selects every matching student; a c_type of "1" adds a status='7'
        // filter, and any other value leaves tlvStr2 as it was.
        if (preg.glbObj.c_type.equals("0")) {
            preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname,tstudenttbl.status from trueguide.tstudenttbl,trueguide.tusertbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "'  and tstudenttbl.usrid=tusertbl.usrid order by usrname ASC";

        }
        if (preg.glbObj.c_type.equals("1")) {
            preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname,tstudenttbl.status from trueguide.tstudenttbl,trueguide.tusertbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='7' and tstudenttbl.usrid=tusertbl.usrid order by usrname ASC";

        }
        preg.get_generic_ex("");
        // error_code 2 is treated as no rows and reported as "NODATA"; any other nonzero code
        // becomes "ERROR".
        if (TrueGuideAcademicTeacherLib.log.error_code == 2) {

            return "NODATA";
        }
        if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
            return "ERROR";
        }
        // The genMap keys are column positions in the SELECT: "1" is rollno, "2" usrid, "3"
        // studid, "4" usrname and "5" status.
        rollno_lst = preg.glbObj.genMap.get("1");
        stud_usrid_lst = preg.glbObj.genMap.get("2");
        stud_id_lst = preg.glbObj.genMap.get("3");
        usrname_lst = preg.glbObj.genMap.get("4");
        stud_stat_lst=preg.glbObj.genMap.get("5");

        System.out.println("preg.glbObj.sbdate_str======="+ TrueGuideTeacherGlobal.sbdate_str);
        // Second query: view rows for the current sdtid and timetblid on the date held in the
        // static sbdate_str.
        preg.glbObj.tlvStr2="select studid,dt,dur from trueguide.tstudsyldocviewtbl where sdtid='"+preg.glbObj.auto_id_cur+"' and timetblid='"+preg.glbObj.ttid_cur_sylc_cover+"' and dt='"+ TrueGuideTeacherGlobal.sbdate_str+"'";
        preg.get_generic_ex("");
        // Having no view rows is not an error: the code is reset to 0 and the method still returns
        // "Success".
        if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
            TrueGuideAcademicTeacherLib.log.error_code=0;

        }
        // These are parallel lists for studid, dt and dur, in that column order.
        view_studid_lst=preg.glbObj.genMap.get("1");
        view_dt_lst=preg.glbObj.genMap.get("2");
        view_dur_lst=preg.glbObj.genMap.get("3");

        return "Success";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears online_exam and opens UploadSyallbusData as a fresh task, which clears the back
        // stack.
        preg.glbObj.online_exam =false;
        Intent intent = new Intent(ViewStudentSeenReport.this, UploadSyallbusData.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flags set for loading and closes the library connection when the screen is
        // destroyed.
        if(preg!=null&& TrueGuideAcademicTeacherLib.log!=null) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.disconnect_connection();
            TrueGuideAcademicTeacherLib.log.error_code = 0;
        }
    }
    class AsyncTaskPreload extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... args) {
            String check="";
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                // An IOException from either query is mapped to "ERROR".
                check=preloaddata();
            } catch (IOException e) {
                e.printStackTrace();
                check="ERROR";
            }

            System.out.println("check=============="+check);
            return check;
        }



        protected void onPostExecute(String result) {
            // Clears the flags that onCreate set for the load, now that the task is done.
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if(result.equalsIgnoreCase("NODATA"))
            {
                Toast.makeText(preg, "No Students Found", Toast.LENGTH_SHORT).show();

            }
            if (result.equalsIgnoreCase("Success")) {
                // Cleared first so that running the task again does not add duplicate rows.
                aList.clear();
                for (int n=0;n<stud_id_lst.size();n++)
                {
                    String studid =stud_id_lst.get(n).toString();
                    String abs_stat="",addcomm="0",dt="-";
                    if(view_studid_lst!=null)
                    {
                        // indexOf matches by equals against the studid string and takes the first
                        // view row for that student.
                        int index=view_studid_lst.indexOf(studid);
                        if(index >-1)
                        {
                            abs_stat="[SEEN]";
                            dt=view_dt_lst.get(index).toString();
                            addcomm=view_dur_lst.get(index).toString();

                        }
                    }
                    HashMap<String,String> map=new HashMap<>();
                    // A student who viewed the document for 120 seconds shows "DURATION:120 sec.
                    // [SEEN]" with the view date; a student with no view row shows "DATE:-" and
                    // "DURATION:0 sec." with no tag.
                    map.put("first","Student Name: "+usrname_lst.get(n).toString()+"\nRoll No:"+rollno_lst.get(n).toString()+"\nDATE:"+dt+"\nDURATION:"+addcomm+" sec. "+abs_stat );
                    aList.add(map);
                }
                String[] from={"first"};
                int[] to={R.id.first};
                // Each row is one combined text placed in R.id.first of
                // latest_notification_layout.
                SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.latest_notification_layout, from, to);
                listviewind.setAdapter(adapter);



            } else if (result.equalsIgnoreCase("NODATA")) {

                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();

            } else if (result.equalsIgnoreCase("ERROR")) {
                Toast.makeText(preg, "Unable to load students", Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        protected void onPreExecute() {
            // The dialog is created only once for each task instance.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(ViewStudentSeenReport.this, "Take Attendance", "loading.. ");

            }

        }

    }
}
