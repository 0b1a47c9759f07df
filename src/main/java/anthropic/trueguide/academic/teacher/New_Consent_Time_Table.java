package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The class hours of the chosen staff member (teacherid_cur) on the chosen consent date (consent_date_cur)
 * that another teacher may take, each with the teacher who took it and what they teach there. Get Class on
 * a row takes the hour (Recycler_View_Consent_Time_Table).
 */
public class New_Consent_Time_Table extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    RecyclerView recyclerView;
    List<Data_Consent_Time_Table> data = new ArrayList<>();
    List subject_lst = null, stime_lst = null, etime_lst = null, con_teach_lst = null, con_sub_lst = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__consent__time__table);
        ((TextView) findViewById(R.id.header)).setText(preg.glbObj.faculty_name_cur + " / " + preg.glbObj.consent_date_cur);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        preg.log.async_on = true;
        preg.log.error_code = 0;
        new AsyncTaskLoadHours().execute();
    }

    class AsyncTaskLoadHours extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Consent_Time_Table.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            Map<String, List> r = preg.select("select tconsenttbl.consentid,tconsenttbl.timetblid,tconsenttbl.status,tconsenttbl.secdesc,"
                            + "ttimetbl.stime,ttimetbl.etime,coalesce(psubtbl.subname,''),coalesce(tusertbl.usrname,''),coalesce(tconsenttbl.subject,'')"
                            + " from trueguide.tconsenttbl join trueguide.ttimetbl on ttimetbl.timetblid=tconsenttbl.timetblid"
                            + " left join trueguide.psubtbl on psubtbl.subid=ttimetbl.subid"
                            + " left join trueguide.tteachertbl on tteachertbl.teacherid=tconsenttbl.conteacherid"
                            + " left join trueguide.tusertbl on tusertbl.usrid=tteachertbl.usrid"
                            + " where tconsenttbl.instid=? and tconsenttbl.condate=? and ttimetbl.teacherid=? order by ttimetbl.stime,tconsenttbl.consentid",
                    preg.glbObj.instid, preg.glbObj.consent_date_cur, preg.glbObj.teacherid_cur);
            if (preg.log.error_code == 101) {
                preg.log.toastMsg = "Unable To Reach Server,Please Check Internet Connection!!";
                return "Error";
            } else if (preg.log.error_code == 2) {
                preg.log.toastMsg = "No class hours to take on this date";
                return "Error";
            } else if (preg.log.error_code != 0) {
                preg.log.toastMsg = "Something wrong with the db";
                return "Error";
            }
            preg.glbObj.consentid = r.get("1");
            preg.glbObj.consent_ttimetblid = r.get("2");
            preg.glbObj.consent_status = r.get("3");
            preg.glbObj.cons_secid = r.get("4");
            stime_lst = r.get("5");
            etime_lst = r.get("6");
            subject_lst = r.get("7");
            con_teach_lst = r.get("8");
            con_sub_lst = r.get("9");
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            data.clear();
            for (int i = 0; i < preg.glbObj.consentid.size(); i++) {
                data.add(new Data_Consent_Time_Table(subject_lst.get(i).toString(), stime_lst.get(i).toString(), etime_lst.get(i).toString(),
                        preg.glbObj.cons_secid.get(i).toString(), con_teach_lst.get(i).toString(), con_sub_lst.get(i).toString()));
            }
            recyclerView.setAdapter(new Recycler_View_Consent_Time_Table(data, New_Consent_Time_Table.this));
        }
    }

    @Override
    public void onBackPressed() {
        preg.log.dont_disconnect = true;
        Intent in = new Intent(New_Consent_Time_Table.this, New_Consent_Dates.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
    }

    @Override
    protected void onPause() {
        preg.log.disconnect_connection();
        super.onPause();
    }
}
