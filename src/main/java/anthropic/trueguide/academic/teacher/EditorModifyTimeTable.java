package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The class hours that AddTimeTable adds, for the same class and day: the regular hours of the
 * weekday, or the extra classes of the date (sysDate) when AddTimeTable adds extra classes. A long
 * click on an hour offers to delete it.
 */
public class EditorModifyTimeTable extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    public int pos;
    List ttid_lst = new ArrayList();
    List<String> rows = new ArrayList<>();
    ArrayList<String> listitem = new ArrayList<>();
    ArrayAdapter<String> adapter;
    ListView listView;
    TextView day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg = Login.preg;
        if (preg == null || Login.preg == null) {
            restart1(0);
        }
        TrueGuideAcademicTeacherLib.setContext(EditorModifyTimeTable.this);
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code = 0;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_editor_modify_time_table);
        day = (TextView) findViewById(R.id.selectedday);
        day.setText(preg.glbObj.selected_dayInAddTimeTbl + "( " + preg.glbObj.sysDate + " )");
        listView = (ListView) findViewById(R.id.timetbllst);
        adapter = new ArrayAdapter<String>(this, R.layout.single_line_listview, R.id.list_item, listitem);
        listView.setAdapter(adapter);
        registerForContextMenu(listView);
        preg.log.async_on = true;
        preg.log.dont_disconnect = true;
        new AsyncTaskLoad().execute();
    }

    public boolean extra_classes() {
        return preg.glbObj.sub_feature_from.equalsIgnoreCase("TODAY") || preg.glbObj.sub_feature_from.equalsIgnoreCase("TOM")
                || preg.glbObj.sub_feature_from.equalsIgnoreCase("CONSOLETODAY");
    }

    public String load() {
        String sec = "secdesc", sec_cur = preg.glbObj.SecIds_cur;
        if (preg.glbObj.subtypelst_cur.equals("1")) {
            sec = "div";
            sec_cur = preg.glbObj.division_cur;
        }
        String sql = "select timetblid,stime,etime,subname from trueguide.ttimetbl,trueguide.psubtbl where ttimetbl.subid=psubtbl.subid"
                + " and instid=? and ttimetbl.classid=? and " + sec + "=? and teacherid=? and batchid=? and ctype=? and day=?";
        Map<String, List> r = extra_classes()
                ? preg.select(sql + " and status='0' and extrdate=? order by stime,etime", preg.glbObj.instid, preg.glbObj.ClassIds_cur,
                        sec_cur, preg.glbObj.TeacherID_Cur, preg.glbObj.active_batchid, preg.glbObj.c_type,
                        preg.glbObj.selected_dayInAddTimeTbl, preg.glbObj.sysDate)
                : preg.select(sql + " and status='1' order by stime,etime", preg.glbObj.instid, preg.glbObj.ClassIds_cur,
                        sec_cur, preg.glbObj.TeacherID_Cur, preg.glbObj.active_batchid, preg.glbObj.c_type,
                        preg.glbObj.selected_dayInAddTimeTbl);
        if (preg.log.error_code == 101) {
            preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
            return "Error";
        }
        if (preg.log.error_code == 2) {
            preg.log.error_code = 0;
            preg.log.toastMsg = "No Class Hours Found";
            rows = new ArrayList<>();
            return "NODATA";
        }
        if (preg.log.error_code != 0) {
            preg.log.toastMsg = "Error Code :" + preg.log.error_code;
            return "Error";
        }
        ttid_lst = r.get("1");
        rows = new ArrayList<>();
        SimpleDateFormat in = new SimpleDateFormat("HH:mm:ss", Locale.US), out = new SimpleDateFormat("hh:mm a");
        for (int i = 0; i < ttid_lst.size(); i++) {
            try {
                rows.add(r.get("4").get(i) + "  " + out.format(in.parse(r.get("2").get(i).toString()))
                        + " - " + out.format(in.parse(r.get("3").get(i).toString())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "Success";
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == R.id.timetbllst) {
            menu.add(Menu.NONE, 0, 0, "Delete");
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        pos = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
        AlertDialog.Builder popDialog = new AlertDialog.Builder(this);
        popDialog.setTitle("Confirm");
        popDialog.setMessage("Delete " + listitem.get(pos) + " ?");
        popDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                new AsyncTaskDelete().execute();
            }
        });
        popDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        popDialog.show();
        return true;
    }

    /** Shows the hours that load() found, and its message when it found none. */
    public void show(String result) {
        if (!result.equalsIgnoreCase("Error")) {
            listitem.clear();
            listitem.addAll(rows);
            adapter.notifyDataSetChanged();
        }
        if (!result.equalsIgnoreCase("Success")) {
            Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    class AsyncTaskLoad extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(EditorModifyTimeTable.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);
            return load();
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            show(result);
        }
    }

    class AsyncTaskDelete extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String load_result;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(EditorModifyTimeTable.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);
            preg.write("delete from trueguide.ttimetbl where timetblid=? and teacherid=?", ttid_lst.get(pos), preg.glbObj.TeacherID_Cur);
            if (preg.log.error_code != 0) {
                preg.log.toastMsg = "Error Code :" + preg.log.error_code;
                return "Error";
            }
            load_result = load();
            return "Deleted";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (result.equalsIgnoreCase("Deleted")) {
                Toast.makeText(preg, "Class Hour Deleted Successfully", Toast.LENGTH_SHORT).show();
                result = load_result;
            }
            show(result);
        }
    }

    @Override
    public void onBackPressed() {
        preg.log.dont_disconnect = true;
        Intent i = new Intent(EditorModifyTimeTable.this, AddTimeTable.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    public void restart1(int delay) {
        Intent i = new Intent(this, SplashScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pendingIntent);
        System.exit(2);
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
