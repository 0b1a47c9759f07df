/*
 * Lists one user's leave entries with date, day portion, reason, approval state, in-charge and
 * consent counts, and lets an entry still at approval state "0" be deleted or opened for consents.
 * onCreate sets the heading, wires the item click and starts AsyncTaskDate_stat, which runs two
 * queries through the shared preg object and keeps their columns in parallel lists indexed by row.
 * Its onPostExecute merges both results into row maps for a SimpleAdapter. Before each background
 * task the preg.log flags async_on and dont_disconnect are set true, and onPostExecute sets them
 * back to false. Whether welcome_feature equals "leave_approval" decides which user and filters
 * every query uses.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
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

import anthropic.trueguide.academic.teacher.NewUI.NewAddConsents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;
import evnero.TrueGuideTeacherGlobal;

public class New_View_Leave_status extends AppCompatActivity {
    TextView approve, unapproved, leavetype;
    ListView listView;
    SimpleAdapter adapter;
    /**
     * Taken from Login.preg when the instance is built; all queries, their results (glbObj.genMap)
     * and the connection flags go through this one object.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * Row maps handed to the adapter; only AsyncTaskDate_stat.onPostExecute adds to it, and
     * nothing here clears it.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    /**
     * tlsid of the last tapped row; Delete_Unapproved_leave deletes the leave with this id.
     */
    public String leave_auto = "";
    /**
     * Filled from the consent query: index k gives one (leave id, consent count, consent status)
     * group. They stay null when no consents exist.
     */
    public List con_tlsid_lst = null, con_count_lst = null, con_status_lst = null;
    /**
     * Filled from the first query, where index j is one leave row. status_lst holds the status
     * column, which the code reads as day quantity ("2" full, "1" half). lstat_lst holds appstat,
     * read as approval state ("0" applied, "1" approved, "-1" rejected).
     */
    public List tslid_lst = null, ldate_lst = null, status_lst = null, patter_lt = null, lstat_lst = null, leavereason_lst = null, incharge_lst = null, lappdt_lst = null, leavetype_lst = null;
    public String autoid = "", appby = "", leave_stat = "", Date_cur = "", app_leave_type_cur = "";
    public boolean leave_approval = false, lwp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // preg.log is shared across screens, so its flags and error code are cleared before this
        // screen registers itself as the library context.
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new__view__leave_status);
        listView = (ListView) findViewById(R.id.lst);
        approve = (TextView) findViewById(R.id.hd1);
        unapproved = (TextView) findViewById(R.id.hd3);
        leavetype = (TextView) findViewById(R.id.leavetype);

        // In leave_approval mode the heading names another user (lusrname_cur and post); otherwise
        // it shows the current leave type being listed.
        if (preg.glbObj.welcome_feature.equalsIgnoreCase("leave_approval")) {
            leavetype.setText(TrueGuideTeacherGlobal.lusrname_cur + "(" + TrueGuideTeacherGlobal.lpost_cur + ")");
        } else {
            leavetype.setText("LEAVE TYPE : " + preg.glbObj.leavetype_cur);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The chained assignment keeps the id both here, for deletion, and in glbObj for
                // NewAddConsents, together with the row's date, quantity, reason, type and
                // pattern. Rows exist only after a successful load, so position indexes the same
                // lists the rows were built from.
                leave_auto = preg.glbObj.con_leave_auto = tslid_lst.get(position).toString();
                String lstat_stat = lstat_lst.get(position).toString();
                preg.glbObj.con_leave_dt = ldate_lst.get(position).toString();
                preg.glbObj.con_leave_qty = status_lst.get(position).toString();
                preg.glbObj.con_leave_reason = leavereason_lst.get(position).toString();
                preg.glbObj.con_leave_type = leavetype_lst.get(position).toString();
                preg.glbObj.con_leave_pat = patter_lt.get(position).toString();
                // Only entries still at approval state "0" open the menu; taps on approved or
                // rejected rows do nothing.
                if (lstat_stat.equalsIgnoreCase("0")) {

                    CharSequence[] items = new CharSequence[]{"Add/View Consents", "Delete Leave"};

                    AlertDialog.Builder builder = new AlertDialog.Builder(New_View_Leave_status.this);
                    builder.setTitle("Click here for");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            switch (which) {
                                case 0:
                                    Intent i = new Intent(New_View_Leave_status.this, NewAddConsents.class);
                                    // NEW_TASK with CLEAR_TASK empties the back stack, so this
                                    // screen is not kept underneath the consents screen.
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                    break;
                                case 1:
                                    // The flags are raised before the task starts and dropped in
                                    // its onPostExecute, bracketing the background database call.
                                    preg.log.async_on = true;
                                    preg.log.dont_disconnect = true;
                                    preg.log.error_code = 0;
                                    new Delete_Unapproved_leave().execute();
                                    break;

                            }
                        }
                    });
                    builder.create().show();
                }
            }

        });

        // Same flag bracket as for deletion, around the initial load.
        preg.log.async_on = true;
        preg.log.dont_disconnect = true;
        preg.log.error_code = 0;
        new AsyncTaskDate_stat().execute();

    }

    class AsyncTaskDate_stat extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;


        @Override
        protected String doInBackground(final String... args) {
            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives 9, a
            // step above plain background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            //-------------------get all leave date and its corresponsing status ------------data stored to
            //-------------tslid_lst,ldate_lst,status_lst,leavereason_lst-------------
            if (preg.glbObj.welcome_feature.equalsIgnoreCase("leave_approval")) {
                // Approval mode: every leave of lusrid_cur dated after Today_Date, across all
                // batches and leave types, ordered by date.
                preg.glbObj.tlvStr2 = "select tlsid,ldate,status,leavereason,lappdt,leavetype,pattrn,appstat,incharge from trueguide.tleavestattbl where instid='" + preg.glbObj.non_academic_instid + "'  and usrid='" + preg.glbObj.lusrid_cur + "'  and ldate>'" + preg.glbObj.Today_Date + "' order by ldate";
            } else {
                // Own mode: leaves of Tuid in the current batch and of leavetype_cur only, with no
                // date limit.
                preg.glbObj.tlvStr2 = "select tlsid,ldate,status,leavereason,lappdt,leavetype,pattrn,appstat,incharge from trueguide.tleavestattbl where instid='" + preg.glbObj.non_academic_instid + "' and batchid='" + preg.glbObj.non_academic_inst_batchid + "' and usrid='" + preg.glbObj.Tuid + "' and leavetype='" + preg.glbObj.leavetype_cur  + "' order by ldate";

            }
            // Results are read from genMap by select position, "1" to "9"; error code 2 is treated
            // as no rows and any other non-zero code as failure.
            preg.get_generic_ex("");

            if (preg.log.error_code == 2) {
                return "NODATA";
            } else if (preg.log.error_code != 0) {
                return "Error";
            }
            else {
                // The columns are copied into fields here, before the next get_generic_ex call,
                // whose results are also read from genMap.
                tslid_lst = preg.glbObj.genMap.get("1");
                ldate_lst = preg.glbObj.genMap.get("2");
                status_lst = preg.glbObj.genMap.get("3");
                leavereason_lst = preg.glbObj.genMap.get("4");
                lappdt_lst = preg.glbObj.genMap.get("5");
                leavetype_lst = preg.glbObj.genMap.get("6");
                patter_lt = preg.glbObj.genMap.get("7");
                lstat_lst = preg.glbObj.genMap.get("8");
                incharge_lst = preg.glbObj.genMap.get("9");
                //-----------------get all consents for above leave id--------------------------------
                if (preg.glbObj.welcome_feature.equalsIgnoreCase("leave_approval")) {
                    // The join on tlsid with grouping by leave id and consent status yields one
                    // count per status for each leave. Leaves without consents give no row, and
                    // the filters match the first query so the same leaves are covered.
                    preg.glbObj.tlvStr2 = "select tleavestattbl.tlsid,count(tleaveconsenttbl.tlsid),tleaveconsenttbl.status from trueguide.tleavestattbl,trueguide.tleaveconsenttbl where tleavestattbl.instid='" + preg.glbObj.non_academic_instid + "'  and usrid='" + preg.glbObj.lusrid_cur + "'  and ldate>'" + preg.glbObj.Today_Date + "' and tleavestattbl.tlsid=tleaveconsenttbl.tlsid  group by  tleavestattbl.tlsid,tleaveconsenttbl.status";
                } else {
                    preg.glbObj.tlvStr2 = "select tleavestattbl.tlsid,count(tleaveconsenttbl.tlsid),tleaveconsenttbl.status from trueguide.tleavestattbl,trueguide.tleaveconsenttbl where tleavestattbl.instid='" + preg.glbObj.non_academic_instid + "' and tleavestattbl.batchid='" + preg.glbObj.non_academic_inst_batchid + "' and usrid='" + preg.glbObj.Tuid + "' and leavetype='" + preg.glbObj.leavetype_cur + "' and tleavestattbl.tlsid=tleaveconsenttbl.tlsid group by  tleavestattbl.tlsid,tleaveconsenttbl.status";
                }
                preg.get_generic_ex("");
                // Code 2 here only means no consents: it is reset to 0 and the load still succeeds
                // with the consent lists left null.
                if (preg.log.error_code == 0) {
                    con_tlsid_lst = preg.glbObj.genMap.get("1");
                    con_count_lst = preg.glbObj.genMap.get("2");
                    con_status_lst = preg.glbObj.genMap.get("3");
                } else if (preg.log.error_code == 2) {
                    preg.log.error_code = 0;
                } else {
                    return "Error";
                }
                return "Success";

            }
        }


        @Override
        protected void onPostExecute(String result) {
            if (null != this.progressDialog && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();

            }
            // The background call is over, so the connection is no longer held for it.
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            // Failures show the library's toastMsg; "NODATA" also sets both counters to zero since
            // no rows are listed.
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg, "No data", Toast.LENGTH_SHORT).show();

                approve.setText("APPROVED LEAVES : 0");
                unapproved.setText("APPLIED LEAVES : 0");
            }
            if (result.equalsIgnoreCase("Success")) {
                // For each leave j, every consent group is scanned, and a matching group with
                // status "0" gives the pending count while "1" gives the approved count. Example:
                // groups (7, 2, "0") and (7, 1, "1") for tlsid 7 yield pending "2" and approved
                // "1".
                if (tslid_lst != null) {
                    String str = "";
                    for (int j = 0; j < tslid_lst.size(); j++) {
                        final HashMap<String, String> hm = new HashMap<String, String>();
                        final String tlsid = tslid_lst.get(j).toString();
                        final String reason = leavereason_lst.get(j).toString();
                        String status = lstat_lst.get(j).toString();
                        String half_stat = status_lst.get(j).toString();
                        String pattern = patter_lt.get(j).toString();
                        String conspendcount = "", consaprrcount = "";
                        if (con_tlsid_lst != null) {
                            for (int k = 0; k < con_tlsid_lst.size(); k++) {
                                String con_tls_ld = con_tlsid_lst.get(k).toString();
                                String con_status = con_status_lst.get(k).toString();
                                if (tlsid.equalsIgnoreCase(con_tls_ld) && con_status.equalsIgnoreCase("0")) {
                                    conspendcount = con_count_lst.get(k).toString();
                                }
                                if (tlsid.equalsIgnoreCase(con_tls_ld) && con_status.equalsIgnoreCase("1")) {
                                    consaprrcount = con_count_lst.get(k).toString();
                                }

                            }
                        }
                        // Maps appstat to the label shown in txt3.
                        if (status.equals("0")) {
                            str = "Applied";
                        }
                        if (status.equals("1")) {
                            str = "Approved";
                        }
                        if (status.equals("-1")) {
                            str = "Rejected";
                        }
                        // Day portion: quantity "2" is Full Day, and quantity "1" becomes First
                        // Half with pattern "1" or Second Half with pattern "2"; any other value
                        // is shown as stored. Example: date D, quantity "1", pattern "2" displays
                        // "D(Second Half)".
                        if (half_stat.equalsIgnoreCase("2")) {
                            half_stat = "Full Day";
                        }
                        if (half_stat.equalsIgnoreCase("1") && pattern.equalsIgnoreCase("1")) {
                            half_stat = "First Half";
                        }
                        if (half_stat.equalsIgnoreCase("1") && pattern.equalsIgnoreCase("2")) {
                            half_stat = "Second Half";
                        }
                        String subject_lt = "";
                        if (preg.glbObj.welcome_feature.equalsIgnoreCase("leave_approval")) {
                            subject_lt = leavetype_lst.get(j).toString();
                        }
                        // Keys txt1 to txt6 pair by index with R.id.txt1 to R.id.txt6 in the
                        // from/to arrays below.
                        hm.put("txt1", ldate_lst.get(j).toString() + "(" + half_stat + ")");
                        hm.put("txt2", reason);
                        hm.put("txt3", str);
                        hm.put("txt4", lappdt_lst.get(j).toString());
                        hm.put("txt5", incharge_lst.get(j).toString());
                        // The four tests cover every empty or non-empty combination of the two
                        // counts, so exactly one txt6 label is set; the earlier example gives
                        // "APPROVED(1) PENDING APPROVAL(2)".
                        if (consaprrcount.length() == 0 && conspendcount.length() == 0) {
                            hm.put("txt6", "NO CONSENTS");
                        }
                        if (consaprrcount.length() > 0 && conspendcount.length() == 0) {
                            hm.put("txt6", "APPROVED(" + consaprrcount + ")");
                        }
                        if (consaprrcount.length() == 0 && conspendcount.length() > 0) {
                            hm.put("txt6", "PENDING APPROVAL(" + conspendcount + ")");
                        }
                        if (consaprrcount.length() > 0 && conspendcount.length() > 0) {
                            hm.put("txt6", "APPROVED(" + consaprrcount + ") PENDING APPROVAL(" + conspendcount + ")");
                        }
                        aList.add(hm);
                    }

                    String[] from = {"txt1", "txt2", "txt3", "txt4", "txt5", "txt6"};
                    int[] to = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6};
                    // SimpleAdapter binds each map value to the view at the same index in to,
                    // inside list_view_leave_status rows.
                    adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.list_view_leave_status, from, to);
                    listView.setAdapter(adapter);
                    registerForContextMenu(listView);

                    int unapp = Collections.frequency(lstat_lst, "-1");
                    // Collections.frequency compares with equals, so only values exactly "1" and
                    // "0" are counted as approved and applied.
                    int app = Collections.frequency(lstat_lst, "1");
                    int unapp_apply = Collections.frequency(lstat_lst, "0");
                    approve.setText("APPROVED LEAVES : " + app);
                    unapproved.setText("APPLIED LEAVES : " + unapp_apply);


                }

            }
        }

        @Override
        protected void onPreExecute() {
            if (null != this.progressDialog && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();

            }
            // Runs on the UI thread, so the progress dialog is up before doInBackground begins.
            this.progressDialog = ProgressDialog.show(New_View_Leave_status.this, "ProgressDialog", "Please wait .. ");

        }
    }

    class Delete_Unapproved_leave extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(final String... args) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Removes the leave row by the id stored when it was tapped.
            String tlvStr = "delete from trueguide.tleavestattbl where tlsid='" + leave_auto + "'";
            preg.non_select(tlvStr);
            if (preg.log.error_code != 0) {
                return "Error";
            } else {
                return "Success";
            }
        }


        @Override
        protected void onPostExecute(String R) {

            if (null != this.progressDialog && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (R.equalsIgnoreCase("Error")) {
                // Shows the numeric error code left by non_select rather than a message.
                Toast.makeText(preg, "ErrorCode:" + preg.log.error_code, Toast.LENGTH_SHORT).show();
            }
            if (R.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg, "No data", Toast.LENGTH_SHORT).show();
            }
            if (R.equalsIgnoreCase("Success")) {
                // On success the screen restarts itself with a cleared task, so a fresh instance
                // reloads the list from both queries.
                Intent i = new Intent(New_View_Leave_status.this, New_View_Leave_status.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }

        }

        @Override
        protected void onPreExecute() {
            if (null != this.progressDialog && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();

            }

            this.progressDialog = ProgressDialog.show(New_View_Leave_status.this, "ProgressDialog", "Please wait .. ");

        }
    }

    /**
     * Schedules SplashScreen through AlarmManager on the RTC clock at now plus mStartActivity
     * milliseconds, then ends the process with System.exit(2) so the app comes back through the
     * splash screen. Example: 500 launches it about half a second later.
     */
    public void restart1(int mStartActivity) {
        Intent mIntent = new Intent(this, SplashScreen.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mIntent,
                0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mStartActivity, mPendingIntent);
        System.exit(2);

    }

    @Override
    protected void onPause() {
        // Asks preg.log to disconnect each time the screen is paused, before the framework call.
        preg.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the previous screen is chosen by mode: the principal's
        // today-leave list in approval mode, otherwise the teacher's remaining-leave screen, each
        // in a cleared task.
        super.onBackPressed();
        if (preg.glbObj.welcome_feature.equalsIgnoreCase("leave_approval")) {
            Intent i = new Intent(this, NewPrincipalTodayLeaveStats.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } else {
            Intent i = new Intent(this, New_Teacher_Leave_Remain.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a missing preg or log. Otherwise it clears both flags, disconnects and
        // resets the error code so the next screen starts from a clean state.
        if (preg == null || preg.log == null) {
        } else {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }

}
