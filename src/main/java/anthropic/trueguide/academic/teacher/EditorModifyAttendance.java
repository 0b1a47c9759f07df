/*
 * Lists the students of the current timetable slot with their attendance for one date, and lets
 * the teacher switch a student between present and absent. onCreate shows the institution and
 * class labels, then runs AsyncTaskEdit. Its background Edit queries through the shared library
 * object preg and trims the parallel lists in preg.glbObj, and onPostExecute reads those lists to
 * build the ListView rows. A long press records the row index and student id. The context menu and
 * confirm dialog then use them to send an update and relaunch the activity, which rebuilds the
 * list.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class EditorModifyAttendance extends AppCompatActivity {
    /**
     * Taken from Login.preg when the activity is constructed; every list and id this screen reads
     * or writes lives in its glbObj.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ListView listView;
    SimpleAdapter adapter;
    /**
     * Index of the last long-pressed row, set before the context menu opens; the menu, the
     * selection handler and both dialogs use it to index status_taken.
     */
    public int pos;
    List data = new ArrayList();
    /**
     * Row maps for the SimpleAdapter, each with keys txt1 (name) and txt2 (roll and status);
     * filled once in onPostExecute.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Clears the library's connection flags and error code before the layout is built, so no
        // state from a previous screen carries over.
        TrueGuideAcademicTeacherLib.setContext(this);
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_editor_modify_attendance);
        TextView i_name = findViewById(R.id.inst);
        i_name.setText(preg.glbObj.teacher_instname_cur);
        TextView sec = findViewById(R.id.cls);
        sec.setText(preg.glbObj.load_str);
        listView = findViewById(R.id.list);
        registerForContextMenu(listView);
        // Returning false leaves the long press unconsumed, so the list's registered context menu
        // still opens; this listener runs first, which is why pos and stud_up_stat are already set
        // when onCreateContextMenu reads them.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long id) {
                pos = position;
                // The student id at this row becomes the target of the update queries and is later
                // copied to Roll_takeAttendence.
                preg.glbObj.stud_up_stat = preg.glbObj.StudIds1_marks.get(position).toString();
                return false;
            }
        });
        // The flags stay true while the background load runs and are set back to false in
        // onPostExecute.
        TrueGuideAcademicTeacherLib.log.async_on = true;
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        AsyncTaskEdit log = new AsyncTaskEdit();
        log.execute();
    }

    /**
     * Schedules SplashScreen to start r milliseconds from now through AlarmManager, then ends the
     * process with status 2, so the app comes back as a fresh task.
     */
    public void restart1(int r) {
        Intent i = new Intent(this, SplashScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(),
                0, i,0);
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + r, pi);
        System.exit(2);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenuInfo menuInfo) {
        if (v.getId() == R.id.list) {
            AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
            String[] menuItems = new String[] { "MARK PRESENT", "MARK ABSENT" };
            // Offers only the opposite of the current status: "1" (present) gives MARK ABSENT, "0"
            // gives MARK PRESENT, and any other value adds no item. Both items use id 0.
            int mi = Integer.parseInt(preg.glbObj.status_taken.get(pos).toString());
            if (mi == 1) {
                menu.add(Menu.NONE, 0, 0, menuItems[1]);
            } else if (mi == 0) {
                menu.add(Menu.NONE, 0, 1, menuItems[0]);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
                .getMenuInfo();
        String[] menuItems = new String[] { "MARK PRESENT", "MARK ABSENT" };
        int listItemIndex;
        // The chosen action is derived again from status_taken at pos instead of from the item: 0
        // maps to index 0 (MARK PRESENT), 1 to index 1 (MARK ABSENT), and any other value also to
        // index 0. For example, status "1" resolves to "MARK ABSENT".
        int support = Integer.parseInt(preg.glbObj.status_taken.get(pos).toString());
        if (support == 0) {
            listItemIndex = 0;
        } else if (support == 1) {
            listItemIndex = 1;
        } else {
            listItemIndex = 0;
        }
        String menuItemName = menuItems[listItemIndex];
        if (menuItemName.equals("MARK PRESENT")) {
            System.out.println("In mark present");
            AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
            alertbox.setTitle("Confirm");
            alertbox.setMessage("Are you sure ?");
            alertbox.setPositiveButton("YES",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            System.out.println("in present yes");
                            // Runs the update on the UI thread; a non-zero error_code left by it
                            // stops the local list change, so the list is not altered when the
                            // server update fails.
                            mark_student_present();
                            if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                                Toast.makeText(EditorModifyAttendance.this,"Error Code :"+TrueGuideAcademicTeacherLib.log.error_code,Toast.LENGTH_SHORT).show();
                                arg0.dismiss();
                                return;
                            }
                            // Removing and inserting at the same index keeps status_taken aligned
                            // with the other parallel lists; the value is stored as the string "1"
                            // because readers parse it with Integer.parseInt.
                            preg.glbObj.status_taken.remove(pos);
                            preg.glbObj.status_taken.add(pos, "1");
                            // Stores the updated status list under the current timetable id.
                            preg.glbObj.stud_attendence_stats_map.put(
                                    preg.glbObj.timetblid_cur,
                                    preg.glbObj.status_taken);
                            preg.glbObj.Roll_takeAttendence = preg.glbObj.stud_up_stat;
                            arg0.dismiss();
                            // Finishing and starting a new instance reruns onCreate and Edit, so
                            // the rows are rebuilt from the server instead of patched in place.
                            Intent in = new Intent(getApplicationContext(),
                                    EditorModifyAttendance.class);
                            EditorModifyAttendance.this.finish();
                            startActivity(in);
                        }
                    });
            alertbox.setNegativeButton("NO",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();

                        }
                    });
            alertbox.create().show();
        } else if (menuItemName.equals("MARK ABSENT")) {
            System.out.println("In mark absent");
            AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
            alertbox.setTitle("Confirm");
            alertbox.setMessage("Are you sure ?");
            alertbox.setPositiveButton("YES",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            System.out.println("in absent yes");
                            mark_student_absent();
                            // Same flow as the present branch, with "0" written into status_taken
                            // at pos.
                            if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                                Toast.makeText(EditorModifyAttendance.this,"Error Code :"+TrueGuideAcademicTeacherLib.log.error_code,Toast.LENGTH_SHORT).show();
                                arg0.dismiss();
                                return;
                            }
                            preg.glbObj.status_taken.remove(pos);
                            preg.glbObj.status_taken.add(pos, "0");
                            preg.glbObj.stud_attendence_stats_map.put(
                                    preg.glbObj.timetblid_cur,
                                    preg.glbObj.status_taken);
                            preg.glbObj.Roll_takeAttendence = preg.glbObj.stud_up_stat;
                            arg0.dismiss();
                            Intent in = new Intent(getApplicationContext(),
                                    EditorModifyAttendance.class);
                            EditorModifyAttendance.this.finish();
                            startActivity(in);
                        }
                    });
            alertbox.setNegativeButton("NO",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    });
            alertbox.create().show();

        }
        return true;
    }

    /**
     * Stores the attendance ratio times 10000, truncated to int, i.e. a percentage with two
     * decimals kept as an integer: 7 of 9 gives 0.7777778 × 100 × 100 = 7777.778, so 7777
     * (77.77%). A total of "0" makes the quotient Infinity or NaN, which the cast turns into
     * Integer.MAX_VALUE or 0.
     */
    public void set_percentage() {
        Float fp = Float.parseFloat(preg.glbObj.attended_classes);
        Float ft = Float.parseFloat(preg.glbObj.total_class);
        int i = (int) (((fp / ft) * 100) * 100);
        preg.glbObj.att_perc = i;
    }

    public void mark_student_present() {
        // Targets the row for this timetable slot, student, date and course type; every value is
        // written as a quoted string.
        String ins = "update trueguide.tattendencetbl set status='1' where "
                + "timetblid = " + "'" + preg.glbObj.timetblid_cur + "'"
                + " and " + "studid" + " ='" + preg.glbObj.stud_up_stat + "'"
                + " and " + "attdate" + " ='" + preg.glbObj.date + "'"
                + " and " + "ctype" + "='" + preg.glbObj.c_type + "'";
        preg.non_select(ins);
        // Code 101 is treated as a lost connection and handed to the library's toast fields; any
        // other non-zero code returns quietly and the caller shows the code. The success toast
        // appears only when error_code is 0.
        if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
            TrueGuideAcademicTeacherLib.log.toastBox = true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
            return;
        } else if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
            return;
        }
        Toast t = Toast.makeText(getApplicationContext(), "Marked present",Toast.LENGTH_LONG);
        t.show();
    }

    public void mark_student_absent() {
        String ins = "update trueguide.tattendencetbl set status='0' where "
                + "timetblid = " + "'" + preg.glbObj.timetblid_cur + "'"
                + " and " + "studid" + " ='" + preg.glbObj.stud_up_stat + "'"
                + " and " + "attdate" + " ='" + preg.glbObj.date + "'"
                + " and " + "ctype" + "='" + preg.glbObj.c_type + "'";
        preg.non_select(ins);
        // Same error handling as in mark_student_present.
        if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
            TrueGuideAcademicTeacherLib.log.toastBox = true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
            return;
        } else if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
            return;
        }
        Toast t = Toast.makeText(getApplicationContext(), "Marked absent",Toast.LENGTH_LONG);
        t.show();
    }

    @Override
    protected void onPause() {
        // The connection is closed every time the screen leaves the foreground.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the flags and closes the connection only when both the library object and its log
        // exist.
        if (preg != null && TrueGuideAcademicTeacherLib.log != null) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.disconnect_connection();
            TrueGuideAcademicTeacherLib.log.error_code = 0;
        }
    }

    /**
     * Runs on the AsyncTask's background thread and returns "Error" or "Edit". After each query,
     * error code 2 is cleared and treated as success; any other non-zero code ends the method with
     * "Error".
     */
    public String Edit() {
        // Selects the ids of students enrolled in the current subject for this institution, class,
        // section, active batch and course type.
        preg.glbObj.tlvStr2 = "select studid from trueguide.tstudsubtbl where "
                + "instid" + "='" + preg.glbObj.instid + "'" + " and " + "classid"
                + "='" + preg.glbObj.ClassIds_cur + "' and " + "" + "secdesc" + "='"
                + preg.glbObj.SecIds_cur + "'" + " and " + "subid" + "='"
                + preg.glbObj.SubIds_cur + "' and " + "batchid" + "='"
                + preg.glbObj.active_batchid + "' and " + "ctype" + "='"
                + preg.glbObj.c_type + "'";
        preg.get_generic_ex("");
        if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
            TrueGuideAcademicTeacherLib.log.error_code = 0;
        }
        if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
            return "Error";
        }
        // The list stored under key "1" in genMap is kept as tstudid_lst for the filtering step
        // below.
        preg.glbObj.tstudid_lst = preg.glbObj.genMap.get("1");
        // Attendance rows for this slot, date and institution, joined to user names, skipping roll
        // "NA" and ordered numerically by roll number.
        preg.glbObj.tlvStr2 = "select "
                + " tattendencetbl.attserial,tattendencetbl.status,tattendencetbl.studid,tattendencetbl.rollno,tusertbl.usrname " +
                "from trueguide.tattendencetbl,trueguide.tusertbl,trueguide.tstudenttbl where "
                + "tattendencetbl.timetblid" + "=" + "'"
                + preg.glbObj.timetblid_cur + "' and "
                + "tattendencetbl.attdate" + "="
                + "'" + preg.glbObj.date + "' and " + "tattendencetbl.instid"
                + "='" + preg.glbObj.instid + "' and "
                + "tstudenttbl.usrid=tusertbl.usrid" + " and "
                + "tattendencetbl.studid=tstudenttbl.studid and " +
                "tattendencetbl.rollno!='NA' order by cast(tattendencetbl.rollno as integer)";
        preg.get_generic_ex("VIEW_ATT");
        if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
            TrueGuideAcademicTeacherLib.log.error_code = 0;
        }
        if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
            return "Error";
        }
        // Each id from the first query that also appears in StudIds1_marks has the same index
        // removed from all five parallel lists, so they stay aligned: with StudIds1_marks [a, b,
        // c] and b in tstudid_lst, index 1 goes from every list, leaving [a, c].
        if (preg.glbObj.tstudid_lst != null) {
            for (int i = 0; i < preg.glbObj.tstudid_lst.size(); i++) {
                int po = preg.glbObj.StudIds1_marks.indexOf(preg.glbObj.tstudid_lst.get(i).toString());
                if (po > -1) {
                    preg.glbObj.attserial_lst.remove(po);
                    preg.glbObj.status_taken.remove(po);
                    preg.glbObj.rollnolist_marks.remove(po);
                    preg.glbObj.StudIds1_marks.remove(po);
                    preg.glbObj.studusrname_lst.remove(po);
                }
            }
        }
        // Any result other than "Error" (ignoring case) makes onPostExecute build the list.
        return ("Edit");
    }

    @Override
    public void onBackPressed() {
        // The feature string picks the screen to return to, started as a new cleared task; for any
        // other value, and because super.onBackPressed is not called, pressing back stays here.
        if (preg.glbObj.feature.equals("todaytt")) {
            Intent in4 = new Intent(getApplicationContext(), New_Today_Time_Table.class);
            in4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(in4);
        } else if (preg.glbObj.feature.equals("editatt")) {
            Intent in4 = new Intent(getApplicationContext(), TakeAttendance.class);
            in4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(in4);
        }
    }

    class AsyncTaskEdit extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // Background priority raised by one step, so the load runs slightly ahead of ordinary
            // background work.
            android.os.Process
                    .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
                            + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            return Edit();
        }

        protected void onPreExecute() {
            // Shown on the UI thread before doInBackground starts, and dismissed in onPostExecute.
            progressDialog = ProgressDialog.show(EditorModifyAttendance.this, "ProgressDialog", "loading.. ");

        }

        protected void onPostExecute(String data) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Clears the flags that onCreate set before starting the task, whatever the result.
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (data.equalsIgnoreCase("Error")) {
                Toast.makeText(EditorModifyAttendance.this,"Error Code :"+TrueGuideAcademicTeacherLib.log.error_code,Toast.LENGTH_SHORT).show();
            } else {
                for (int i = 0; i < preg.glbObj.StudIds1_marks.size(); i++) {
                    // Rows whose status is neither 1 nor 0 get no entry in aList.
                    int support = Integer.parseInt(preg.glbObj.status_taken.get(i).toString());
                    HashMap<String, String> map = new HashMap<String, String>();
                    if (support == 1) {
                        map.put("txt1", preg.glbObj.studusrname_lst.get(i).toString());
                        map.put("txt2", "Roll No:" + preg.glbObj.rollnolist_marks.get(i).toString() + ":PRESENT");
                        aList.add(map);
                    } else if (support == 0) {
                        map.put("txt1", preg.glbObj.studusrname_lst.get(i).toString());
                        map.put("txt2", "Roll No:" + preg.glbObj.rollnolist_marks.get(i).toString() + ":ABSENT");
                        aList.add(map);
                    }
                }
                String[] from = {"txt1", "txt2"};
                int[] to = {R.id.txt1, R.id.txt2};
                // Binds txt1 and txt2 of each map to the matching TextViews in the list_attendance
                // layout.
                adapter = new SimpleAdapter(getBaseContext(), aList,R.layout.list_attendance, from, to);
                listView.setAdapter(adapter);
                registerForContextMenu(listView);
            }
        }
    }
}
