/*
 * Shows one notification sent by a student and the replies to it, each with its number of attached
 * documents. onCreate builds the header from preg.glbObj fields, links the reply button to
 * AddReply and list taps to UploadRepDocs, then starts AsyncTaskPreload. That task runs two
 * queries through preg.get_generic_ex, one for the reply rows and one for document counts per
 * reply. onPostExecute then joins the two by nrid to build the list rows. List taps read the lists
 * the task filled, and the choice is handed on through preg.glbObj.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class NewIndvNotiReply extends AppCompatActivity  {


    TextView notito;
    ListView listviewnotirep;
    Button repbtn;
    /**
     * These five lists are parallel: they hold columns 1 to 5 of the first query, and the same
     * index means the same reply row.
     */
    public List reply_lst         = null;
    public List repsub_lst        = null;
    public List reprole_lst       = null;
    public List rep_nrid_lst      = null;
    public List rep_role_name_lst = null;

    /**
     * These lists are filled from the grouped count query. Because that query joins with the
     * documents table, only replies that have at least one document appear here.
     */
    public List noti_rep_nrid_lst = null;
    public List noti_rep_count_lst = null;



    public TrueGuideAcademicTeacherLib preg  = Login.preg;

    List<HashMap<String, String>> aList         = new ArrayList<HashMap<String, String>>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);
        setContentView(R.layout.activity_new_indv_noti_reply);
        notito           = (TextView) findViewById(R.id.dt);
        listviewnotirep  = (ListView) findViewById(R.id.listviewnotirep);
        repbtn           = (Button) findViewById(R.id.repbtn);

        notito.setText("Notification:\n Subject: " + preg.glbObj.noti_sub + "\n\"" + preg.glbObj.noti_info + "\"\nBy: "
                        + preg.glbObj.noti_name + "/" + preg.glbObj.SecIds_cur + "(STUDENT)");

        repbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(NewIndvNotiReply.this, AddReply.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

            }
        });

        listviewnotirep.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list rows are built in the same order as reprole_lst and rep_nrid_lst, so
                // the tapped position picks that reply's role and nrid for UploadRepDocs.
                preg.glbObj.rep_role = reprole_lst.get(position).toString();
                preg.glbObj.rep_nrid_cur = rep_nrid_lst.get(position).toString();
                Intent i = new Intent(NewIndvNotiReply.this, UploadRepDocs.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        new AsyncTaskPreload().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // from is cleared here, so a later back press from this screen goes to NotiReply instead.
        if(preg.glbObj.from.equalsIgnoreCase("main_screen")) {
            preg.glbObj.from = "";
            Intent i = new Intent(NewIndvNotiReply.this, New_Teacher_Notifications.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
        else {
            Intent i = new Intent(NewIndvNotiReply.this, NotiReply.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }

    }



    class AsyncTaskPreload extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NewIndvNotiReply.this, "Take Attendance", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // The query is built by joining in the student's user id and the current notification
            // id. get_generic_ex returns the columns in genMap under keys "1" to "5", in select
            // order.
            preg.glbObj.tlvStr2 = "select reply,repsub,reprole,nrid,reprolename from trueguide.notireptbl where usrid='" + preg.glbObj.noti_stud_usrid + "' and nid='" + preg.glbObj.notiid_cur + "'";
            preg.get_generic_ex("");
            // error code 2: query returned no rows
            if(TrueGuideAcademicTeacherLib.log.error_code == 2) {
                return("NODATA");
            }
            else {
                // The lists must be taken out here, because the next get_generic_ex call replaces
                // genMap with the count query's result.
                reply_lst = preg.glbObj.genMap.get("1");
                repsub_lst = preg.glbObj.genMap.get("2");
                reprole_lst = preg.glbObj.genMap.get("3");
                rep_nrid_lst = preg.glbObj.genMap.get("4");
                rep_role_name_lst = preg.glbObj.genMap.get("5");


                // This query counts document rows per reply nrid for the same student and
                // notification, grouped by nrid.
                preg.glbObj.tlvStr2 = "select notireptbl.nrid,count(notirepdoctbl.nrid) from trueguide.notireptbl,trueguide.notirepdoctbl " +
                        "where notireptbl.nrid=notirepdoctbl.nrid and notireptbl.usrid='" + preg.glbObj.noti_stud_usrid + "' and notireptbl.nid='" + preg.glbObj.notiid_cur + "' group by notireptbl.nrid";
                preg.get_generic_ex("");
                noti_rep_nrid_lst = preg.glbObj.genMap.get("1");
                noti_rep_count_lst = preg.glbObj.genMap.get("2");



            }

            return("Success");

        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // async_on is cleared whichever result came back.
            TrueGuideAcademicTeacherLib.log.async_on = false;

            // On "NODATA" only the toast is shown, and no adapter is set.
            if(result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg, "No Data Found", Toast.LENGTH_SHORT).show();
            }

            if( result.equalsIgnoreCase("Success")) {

                aList.clear();
                // Each reply produces one row. Its document count starts at "0" and is replaced
                // only when its nrid is found in the count result.
                for(int i = 0; i < rep_nrid_lst.size(); i++){
                    String nrid_str = rep_nrid_lst.get(i).toString();
                    String reply_role = reprole_lst.get(i).toString();
                    String repli_name = rep_role_name_lst.get(i).toString();
                    String doc_rep_count = "0";



                    if(noti_rep_nrid_lst != null) {
                        // indexOf matches nrid_str with equals. For example, if replies 7 and 9
                        // exist and the counts hold only 7 with a count of 2, reply 7 shows 2 and
                        // reply 9 keeps 0.
                        int pos = noti_rep_nrid_lst.indexOf(nrid_str);
                        if (pos != -1) {
                            doc_rep_count = noti_rep_count_lst.get(pos).toString();
                        }
                    }

                    HashMap<String, String> hm = new HashMap<String, String>();
                    if(reply_role.equalsIgnoreCase("Teacher")) {
                        // Both the subject and the reply text turn "--apos--" back into an
                        // apostrophe and "recrd" into "record". Only teacher replies add the
                        // replier's name.
                        hm.put("first", "Subject:" + repsub_lst.get(i).toString().replace("--apos--", "'").replace("recrd", "record")
                                + "\n\n\"" + reply_lst.get(i).toString().replace("--apos--", "'").replace("recrd", "record")
                                + "\"\n\nReply by: Teacher(" + repli_name+ ")\nDOCS: " + doc_rep_count + "\nCLICK TO VIEW DOCS");

                    }
                    else {
                        hm.put("first", "Subject:" + repsub_lst.get(i).toString().replace("--apos--", "'").replace("recrd", "record")
                                + "\n\n\"" + reply_lst.get(i).toString().replace("--apos--", "'").replace("recrd", "record")
                                + "\n\n\"DOCS: " + doc_rep_count + "\nCLICK TO VIEW DOCS");
                    }
                    aList.add(hm);
                }

                String[] from = {"first"};
                // SimpleAdapter puts each row's "first" value into the R.id.first view of
                // latest_notification_layout.
                int[] to = {R.id.first};

                SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.latest_notification_layout, from,
                        to);
                listviewnotirep.setAdapter(adapter);

            }
        }
    }



}
