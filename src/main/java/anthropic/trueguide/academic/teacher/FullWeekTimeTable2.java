/*
 * Loads and lists one day's class hours for the teacher. onCreate starts a background task whose
 * doInBackground runs loaddata. loaddata asks the server for the selected day's timetable ids,
 * then for the full details of those hours, then for four picture counts per hour, and every
 * result lands in the shared preg.glbObj object. The task returns a status string that AfterWork,
 * back on the UI thread, turns into a toast or into a call to DisplayFullWeekUI, which renders one
 * list row per class hour.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

public class FullWeekTimeTable2 extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = anthropic.trueguide.academic.teacher.Login.preg;
    int index = 0;
    SimpleAdapter adapter;
    ListView listView;
    TextView tx;
    TextView tx1;
    /**
     * Rows for the SimpleAdapter; each map holds seven labelled strings keyed txt1 to txt7.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    List data = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_full_week_time_table2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The task starts before listView is looked up; this works because onPostExecute is posted
        // to this UI thread and cannot run until onCreate has returned and listView is set.
        new AsyncTaskFullwell().execute();
        tx1 = (TextView) findViewById(R.id.selcls);
        final TextView inst = (TextView) findViewById(R.id.inst);
        inst.setText(preg.glbObj.teacher_instname_cur);
        final TextView cls = (TextView) findViewById(R.id.cls);
        cls.setText(preg.glbObj.load_str);
        tx1.setText(preg.glbObj.selectedday);


        listView = (ListView) findViewById(R.id.list13);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void DisplayFullWeekUI() {

        SimpleDateFormat dt1 = new SimpleDateFormat("hh:mm a");
        // Row count follows the id list, and the start, end and room lists and the four count
        // arrays are indexed with the same i, so each must hold at least this many entries;
        // loaddata sizes the count arrays to match.
        index = preg.glbObj.Fullweektimetblid.size();
        Date timeIn = null;
        Date timeOut = null;
        for (int i = 0; i < index; i++) {

            try {
                // Server times arrive as 24-hour HH:mm:ss and are reprinted with dt1 in 12-hour
                // form, e.g. "14:30:00" becomes "02:30 PM" under an English default locale.
                timeIn = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(preg.glbObj.FullweekStartTime.get(i).toString());
            } catch (ParseException e) {

                e.printStackTrace();
            }

            try {
                timeOut = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(preg.glbObj.FullweekEndTime.get(i).toString());
            } catch (ParseException e) {

                e.printStackTrace();
            }

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("txt1", "Start Timing:" + dt1.format(timeIn));
            map.put("txt2", "End Timing:" + dt1.format(timeOut));
            map.put("txt3", "To Teach Pic Status:" + preg.glbObj.toteach_count_lst[i]);
            map.put("txt4", "Class Notes Pic Status:" + preg.glbObj.classnotes_count_lst[i]);
            map.put("txt5", "Class Task Pic Status:" + preg.glbObj.classtask_count_lst[i]);
            map.put("txt6", "Class Assignment Pic Status:" + preg.glbObj.classAssign_count_lst[i]);
            map.put("txt7", "Room No:" + preg.glbObj.FullweekRoomNo.get(i).toString());

            aList.add(map);


        }

        // from and to pair by position, so key txt3 fills view R.id.txt3 in listitem4; both arrays
        // must keep the same length and order.
        String[] from = {"txt1", "txt2", "txt3", "txt4", "txt5", "txt6", "txt7"};
        int[] to = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6, R.id.txt7};
        adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.listitem4, from, to);
        listView.setAdapter(adapter);
        registerForContextMenu(listView);

    }

    public String loaddata() {
        String msg;
        // Current_Day is set from the chosen day right before the fetch of that day's ids, which
        // itself takes no day argument.
        preg.glbObj.Current_Day = preg.glbObj.selectedday;
        try {
            preg.get_all_todays_timetblids_from_server();
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("__________++++++" + preg.glbObj.View_todaysTime_timetblId_lst_opt);
        // error_code 2 is treated as an empty day and reported apart from other non-zero codes; an
        // IOException above only prints its trace, so the outcome is judged by error_code alone.
        if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
            msg = "NODATA";
            return msg;
        } else if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
            msg = "Error";
            return msg;
        }

        // get_full_week_time_table_teacher reads the class hours to fetch from here
        preg.glbObj.View_fullweekTime_timetblId_lst_opt = preg.glbObj.View_todaysTime_timetblId_lst_opt;
        try {
            preg.get_full_week_time_table_teacher();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
            // An empty result here also sets the library's toastBox and toastMsg fields but
            // returns "Error", so AfterWork shows "Error Code :2".
            TrueGuideAcademicTeacherLib.log.toastBox = true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "No Class Hours Found";
            msg = "Error";
            return msg;
        } else if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
            msg = "Error";
            return msg;
        }

        System.out.println("rec timeltblids---------------" + preg.glbObj.Fullweektimetblid);
        System.out.println("stime=============" + preg.glbObj.FullweekStartTime);
        System.out.println("etime=================" + preg.glbObj.FullweekEndTime);
        System.out.println("roomno=========" + preg.glbObj.FullweekRoomNo);
        // Failures in the picture-count calls are only printed, and the result is still "SHOWTT".
        // Each call counts the pictures of the class hour timetblid_cur; the list gets one count per hour.
        String[][] counts = new String[4][preg.glbObj.Fullweektimetblid.size()];
        for (int i = 0; i < counts[0].length; i++) {
        preg.glbObj.timetblid_cur = preg.glbObj.Fullweektimetblid.get(i).toString();
        try {
            preg.get_toteach_pics_count();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            preg.get_classnotes_pics_count();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            preg.get_classtask_pics_count();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            preg.get_classAssignment_pics_count();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each count call leaves its result at index 0 of its list, which is copied into column i
        // before the next hour overwrites it; with three hours, counts is 4 by 3 and hour 1's
        // class-notes count goes to counts[1][1].
        counts[0][i] = preg.glbObj.toteach_count_lst[0];
        counts[1][i] = preg.glbObj.classnotes_count_lst[0];
        counts[2][i] = preg.glbObj.classtask_count_lst[0];
        counts[3][i] = preg.glbObj.classAssign_count_lst[0];
        }
        // The shared arrays are replaced by the per-hour columns so DisplayFullWeekUI can read
        // index i for every row.
        preg.glbObj.toteach_count_lst = counts[0];
        preg.glbObj.classnotes_count_lst = counts[1];
        preg.glbObj.classtask_count_lst = counts[2];
        preg.glbObj.classAssign_count_lst = counts[3];

        msg = "SHOWTT";
        return msg;
    }

    public void AfterWork(String msg) {
        // Runs on the UI thread via onPostExecute; only the three status strings from loaddata
        // lead to an action, and any other value shows nothing.
        if (msg.equalsIgnoreCase("Error")) {
            Toast.makeText(preg, "Error Code :" + TrueGuideAcademicTeacherLib.log.error_code, Toast.LENGTH_SHORT).show();
        } else if (msg.equalsIgnoreCase("NODATA")) {
            Toast.makeText(preg, "No Class hours found Today", Toast.LENGTH_SHORT).show();
        } else if (msg.equalsIgnoreCase("SHOWTT")) {
            DisplayFullWeekUI();
        }
    }

    class AsyncTaskFullwell extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        protected String doInBackground(String... args) {

            // Priority 9 is a positive nice value, so the network work runs below default thread
            // priority and the UI thread keeps precedence.
            android.os.Process.setThreadPriority(9);
            return loaddata();
        }

        protected void onPostExecute(String msg) {
            // The dialog is dismissed only if it is still showing, and the result is handled
            // afterwards in either case.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
            AfterWork(msg);
        }

        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(FullWeekTimeTable2.this, "ProgressDialog", "loading.. ");

        }
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
