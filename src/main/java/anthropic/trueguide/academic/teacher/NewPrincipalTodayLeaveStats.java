package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;
import evnero.TrueGuideTeacherGlobal;

/**
 * Today's leaves of the other active staff of the institute, for the principal or head office: each
 * leave can be approved or rejected, and the staff member's coming leaves opened in New_View_Leave_status.
 */
public class NewPrincipalTodayLeaveStats extends AppCompatActivity {

    public TrueGuideAcademicTeacherLib preg = Login.preg;
    TextView dt, ninfo;
    ListView lst_view;
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    public List tlsid_lst = null, usrid_lst = null, usrname_lst = null, post_lst = null, leavetype_lst = null,
            status_lst = null, pattrn_lst = null, reason_lst = null, appstat_lst = null, incharge_lst = null;
    public String Today_date = "", tlsid_cur = "", appstat_cur = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_principal_today_leave_stats);

        dt = (TextView) findViewById(R.id.dt);
        ninfo = (TextView) findViewById(R.id.ninfo);
        lst_view = (ListView) findViewById(R.id.lst);

        Today_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        dt.setText("LEAVES ON " + Today_date);

        lst_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, final int position, long arg3) {
                tlsid_cur = tlsid_lst.get(position).toString();
                CharSequence[] items = new CharSequence[]{"Approve", "Reject", "View Coming Leaves"};
                AlertDialog.Builder builder = new AlertDialog.Builder(NewPrincipalTodayLeaveStats.this);
                builder.setTitle("Click here for");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 2) {
                            preg.glbObj.lusrid_cur = usrid_lst.get(position).toString();
                            TrueGuideTeacherGlobal.lusrname_cur = usrname_lst.get(position).toString();
                            TrueGuideTeacherGlobal.lpost_cur = post_lst.get(position).toString();
                            preg.glbObj.Today_Date = Today_date;
                            Intent i = new Intent(NewPrincipalTodayLeaveStats.this, New_View_Leave_status.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            return;
                        }
                        appstat_cur = which == 0 ? "1" : "-1";
                        preg.log.async_on = true;
                        preg.log.dont_disconnect = true;
                        preg.log.error_code = 0;
                        new AsyncSetLeaveStatus().execute();
                    }
                });
                builder.create().show();
            }
        });

        preg.log.async_on = true;
        preg.log.dont_disconnect = true;
        preg.log.error_code = 0;
        new AsyncGetTodayLeaves().execute();
    }

    class AsyncGetTodayLeaves extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NewPrincipalTodayLeaveStats.this, "ProgressDialog", "Loading...");
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            Map<String, List> r = preg.select("select tleavestattbl.tlsid,tleavestattbl.usrid,tusertbl.usrname,tleavestattbl.post,"
                    + "tleavestattbl.leavetype,tleavestattbl.status,tleavestattbl.pattrn,tleavestattbl.leavereason,"
                    + "tleavestattbl.appstat,tleavestattbl.incharge"
                    + " from trueguide.tleavestattbl,trueguide.tteachertbl,trueguide.tusertbl"
                    + " where tleavestattbl.instid=? and tleavestattbl.usrid<>? and tleavestattbl.ldate=?"
                    + " and tteachertbl.usrid=tleavestattbl.usrid and tteachertbl.instid=tleavestattbl.instid"
                    + " and tteachertbl.status='1' and tusertbl.usrid=tleavestattbl.usrid order by tusertbl.usrname",
                    preg.glbObj.non_academic_instid, preg.glbObj.Tuid, Today_date);
            if (preg.log.error_code == 101) {
                preg.log.toastMsg = "Unable To Reach Server, Please Check Internet Connection!";
                return "Error";
            } else if (preg.log.error_code == 2) {
                preg.log.toastMsg = "No leaves today";
                return "NODATA";
            } else if (preg.log.error_code != 0) {
                preg.log.toastMsg = "Error Code: " + preg.log.error_code;
                return "Error";
            }
            tlsid_lst = r.get("1");
            usrid_lst = r.get("2");
            usrname_lst = r.get("3");
            post_lst = r.get("4");
            leavetype_lst = r.get("5");
            status_lst = r.get("6");
            pattrn_lst = r.get("7");
            reason_lst = r.get("8");
            appstat_lst = r.get("9");
            incharge_lst = r.get("10");
            return "Success";
        }

        @Override
        protected void onPostExecute(String status) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (status.equalsIgnoreCase("Error") || status.equalsIgnoreCase("NODATA")) {
                ninfo.setText("APPLIED : 0  APPROVED : 0  REJECTED : 0");
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (status.equalsIgnoreCase("Success")) {
                aList.clear();
                for (int i = 0; i < tlsid_lst.size(); i++) {
                    String part = status_lst.get(i).toString();
                    String pattern = pattrn_lst.get(i).toString();
                    if (part.equals("2")) {
                        part = "Full Day";
                    } else if (pattern.equals("1")) {
                        part = "First Half";
                    } else if (pattern.equals("2")) {
                        part = "Second Half";
                    }
                    String appstat = appstat_lst.get(i).toString();
                    if (appstat.equals("0")) {
                        appstat = "APPLIED";
                    } else if (appstat.equals("1")) {
                        appstat = "APPROVED";
                    } else if (appstat.equals("-1")) {
                        appstat = "REJECTED";
                    }
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("first", usrname_lst.get(i).toString() + "(" + post_lst.get(i).toString() + ")"
                            + "\n" + leavetype_lst.get(i).toString() + " [" + part + "]"
                            + "\nReason:" + reason_lst.get(i).toString()
                            + "\nIncharge:" + incharge_lst.get(i).toString()
                            + "\nStatus:" + appstat);
                    aList.add(map);
                }
                ninfo.setText("APPLIED : " + Collections.frequency(appstat_lst, "0")
                        + "  APPROVED : " + Collections.frequency(appstat_lst, "1")
                        + "  REJECTED : " + Collections.frequency(appstat_lst, "-1"));
                String[] from = {"first"};
                int[] to = {R.id.first};
                SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.latest_notification_layout, from, to);
                lst_view.setAdapter(adapter);
            }
        }
    }

    class AsyncSetLeaveStatus extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NewPrincipalTodayLeaveStats.this, "ProgressDialog", "Please wait... ");
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            preg.write("update trueguide.tleavestattbl set appstat=? where tlsid=?", appstat_cur, tlsid_cur);
            if (preg.log.error_code != 0) {
                preg.log.toastMsg = "Error Code: " + preg.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String status) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (status.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (status.equalsIgnoreCase("Success")) {
                Intent intent = new Intent(NewPrincipalTodayLeaveStats.this, NewPrincipalTodayLeaveStats.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, NewWelcomeActivityMainUnit.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preg != null && preg.log != null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }
}
