/*
 * Shows the subjects a teacher handles in the currently selected class, and sends a tap on one to
 * the screen for the feature chosen earlier. onCreate checks the shared library object taken from
 * Login, installs the list's click handler and starts AsyncTaskJoin. That task builds a query from
 * the global state, runs it through the library, and stores the subject ids, types and names back
 * into that same global state. onPostExecute then builds one row per stored id, so row i and index
 * i of every stored list always refer to the same subject. The feature string in the global state
 * decides where a tap goes and also where Back goes.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Main_Subject_List extends AppCompatActivity {
    /**
     * Read from Login's static field when the activity is constructed. It can be null if the
     * process was started fresh, which onCreate checks.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    public int position;
    ListView listView;
    SimpleAdapter adapter;

    ArrayList<String> listitem = new ArrayList
            <> ();
    /**
     * Holds one map per list row, keyed "Subject". It is handed to the SimpleAdapter in
     * onPostExecute.
     */
    List<HashMap<String, String>> aList = new ArrayList
            <> ();
    List data = new ArrayList();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared on entry. Every navigation branch below sets it back to true just before
        // starting the next screen.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.setContext(this);
        // The field was captured at construction, so the static is read again here. If it is still
        // null, restart1 ends the process before super.onCreate, so none of the code below ever
        // runs with a null library object.
        if (preg == null || Login.preg==null) {
            preg = Login.preg;
            if(preg==null){restart1(0);};
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__main__subject__list);

        listView = (ListView) findViewById(R.id.lst1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

                                                // position indexes the lists filled by
                                                // doInBackground, in the same order the rows were
                                                // built. The same subject id is written to three
                                                // separate current-subject fields.
                                                preg.glbObj.sel_subid_cur = preg.glbObj.oth_SubIds.get(position).toString();

                                                preg.glbObj.subtype_cur = preg.glbObj.teacher_subtype.get(position).toString();

                                                preg.glbObj.SubIds_cur = preg.glbObj.oth_SubIds.get(position).toString();

                                                preg.glbObj.sel_subname_cur = preg.glbObj.subname.get(position).toString();

                                                preg.glbObj.syl_coverage_subid_cur = preg.glbObj.oth_SubIds.get(position).toString();


                                                // If feature matches no branch, a tap only updates
                                                // the current-subject fields and the screen stays
                                                // where it is.
                                                if (preg.glbObj.feature.equals("Exam")) {
                                                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                                                    Intent intent = new Intent(New_Main_Subject_List.this, New_Exam_Main_Scree.class);
                                                    // These flags clear the task, so the started screen
                                                    // becomes the only one in the back stack and Back
                                                    // there cannot return to this list.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                } else if (preg.glbObj.feature.equals("Performance")) {
                                                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

                                                    Intent intent = new Intent(New_Main_Subject_List.this, New_View_Performance.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                } else if (preg.glbObj.feature.equals("AddTT")) {
                                                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

                                                    Intent intent = new Intent(New_Main_Subject_List.this, AddTimeTable.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                } else if (preg.glbObj.feature.equals("Mysyllabus")) {
                                                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

                                                    Intent intent = new Intent(New_Main_Subject_List.this, New_My_Syllabus_Index.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                } else if (preg.glbObj.feature.equals("syllabus_coverage")) {
                                                    // Before syllabus coverage opens, selected_date is
                                                    // set to the system date just read.
                                                    preg.set_system_date_and_time();
                                                    preg.glbObj.selected_date = preg.glbObj.sysDate;

                                                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

                                                    Intent intent = new Intent(New_Main_Subject_List.this, New_Syllabus_Bind_New_Screen.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                } else if (preg.glbObj.feature.equals("extr_cls")) {
                                                    // This branch opens the same AddTimeTable screen as
                                                    // "AddTT". Back from this list is handled
                                                    // differently for it, through sub_feature_from.
                                                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

                                                    Intent intent = new Intent(New_Main_Subject_List.this, AddTimeTable.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                } else if (preg.glbObj.feature.equals("Create_Syllabus")) {
                                                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

                                                    Intent intent = new Intent(New_Main_Subject_List.this, Create_Syllabus.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                } else if (preg.glbObj.feature.equals("Scholar")) {
                                                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

                                                    Intent intent = new Intent(New_Main_Subject_List.this, NewScholarsCorner.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                }else if (preg.glbObj.feature.equals("hw")) {
                                                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

                                                    Intent intent = new Intent(New_Main_Subject_List.this, NewViewHomeWork.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                }


                                            }
                                        }
        );

        // The query runs off the UI thread. Until onPostExecute sets the adapter the list has no
        // rows, so the click handler cannot fire on lists that have not been loaded yet.
        AsyncTaskJoin asyncTaskJoin = new AsyncTaskJoin();
        asyncTaskJoin.execute();
    }

    // Schedules the splash screen to start after the delay and kills the process.
    public void restart1(int msec_delay) {
        // The restart is reached when shared state has been lost, so log is checked for null here
        // before the flag is set.
        if (TrueGuideAcademicTeacherLib.log != null) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        // Uses request code 0 and no flags. With a delay of 0 the alarm is due at once and fires
        // after System.exit has ended the process; statements after a call to restart1 never run.
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + msec_delay, mPendingIntent);
        System.exit(2);
    }


    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the pause caused by starting the next screen from a tap
        // or from Back.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back follows the same feature string as taps. Most features return to prewelcome,
        // "AddTT" returns to New_FullWeek_TT, "extr_cls" depends on sub_feature_from, and any
        // other value falls back to the default Back behaviour.
        if (preg.glbObj.feature.equals("Exam")) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

            Intent intent = new Intent(New_Main_Subject_List.this, prewelcome.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (preg.glbObj.feature.equals("Scholar")) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

            Intent intent = new Intent(New_Main_Subject_List.this, prewelcome.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);


        } else if (preg.glbObj.feature.equals("AddTT")) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

            Intent intent = new Intent(New_Main_Subject_List.this, New_FullWeek_TT.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (preg.glbObj.feature.equals("Mysyllabus")) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

            Intent intent = new Intent(New_Main_Subject_List.this, prewelcome.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (preg.glbObj.feature.equals("syllabus_coverage")) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

            Intent intent = new Intent(New_Main_Subject_List.this, prewelcome.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);


        } else if (preg.glbObj.feature.equals("extr_cls")) {
            // The four values checked here choose the timetable view to return to: TODAY, TOM,
            // WEEK and CONSOLETODAY. Any other value uses the default Back behaviour.
            if (preg.glbObj.sub_feature_from.equals("TODAY")) {
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

                Intent intent = new Intent(New_Main_Subject_List.this, New_Today_Time_Table.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if (preg.glbObj.sub_feature_from.equals("TOM")) {
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

                Intent intent = new Intent(New_Main_Subject_List.this, New_Tomoorw_TT.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if (preg.glbObj.sub_feature_from.equals("WEEK")) {
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

                Intent intent = new Intent(New_Main_Subject_List.this, New_View_Full_TT.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if (preg.glbObj.sub_feature_from.equals("CONSOLETODAY")) {
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

                Intent intent = new Intent(New_Main_Subject_List.this, New_Console_Today_TT.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                super.onBackPressed();
            }
        } else if (preg.glbObj.feature.equals("Create_Syllabus")) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

            Intent intent = new Intent(New_Main_Subject_List.this, prewelcome.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else if (preg.glbObj.feature.equals("hw")) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

            Intent intent = new Intent(New_Main_Subject_List.this, prewelcome.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * onPreExecute shows a progress dialog on the UI thread, doInBackground runs the query on a
     * worker thread, and onPostExecute dismisses the dialog and builds the rows. The result string
     * is "Success" or "Error".
     */
    class AsyncTaskJoin extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;



        @Override
        protected String doInBackground(String... params) {
            // Reset so that the checks after get_generic_ex reflect only this call.
            TrueGuideAcademicTeacherLib.log.error_code = 0;

            String Qry = "";

            // With allclasses_cur "0", the query filters by section (subtypelst_cur "0") or by
            // division (subtypelst_cur "1"), with ctype fixed at 0. With allclasses_cur "1" it
            // covers the whole class and takes ctype from c_type.
            if (preg.glbObj.allclasses_cur.equals("0")) {

              if(preg.glbObj.subtypelst_cur.equals("0")) Qry = "select tteacherdcsstbl.subid,tteacherdcsstbl.subtype,subname from trueguide.tteacherdcsstbl,trueguide.psubtbl where tteacherdcsstbl.subid=psubtbl.subid and teacherid='" + preg.glbObj.TeacherID_Cur + "' and instid='" + preg.glbObj.instid + "' and tteacherdcsstbl.classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + 0 + "'";
               if(preg.glbObj.subtypelst_cur.equals("1")) Qry = "select tteacherdcsstbl.subid,tteacherdcsstbl.subtype,subname from trueguide.tteacherdcsstbl,trueguide.psubtbl where tteacherdcsstbl.subid=psubtbl.subid and teacherid='" + preg.glbObj.TeacherID_Cur + "' and instid='" + preg.glbObj.instid  + "' and tteacherdcsstbl.classid='" + preg.glbObj.ClassIds_cur + "' and division='" + preg.glbObj.division_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + 0 + "'";

            }

            if (preg.glbObj.allclasses_cur.equals("1")) {
                    Qry = "select tteacherdcsstbl.subid,tteacherdcsstbl.subtype,subname from trueguide.tteacherdcsstbl,trueguide.psubtbl where tteacherdcsstbl.subid=psubtbl.subid and teacherid='" + preg.glbObj.TeacherID_Cur + "' and instid='" + preg.glbObj.instid  + "' and tteacherdcsstbl.classid='" + preg.glbObj.ClassIds_cur + "'"+ "and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "'";
               }

            // The library takes its query from tlvStr2. The columns come back in genMap under the
            // keys "1", "2" and "3", in select order: subid, subtype, subname.
            preg.glbObj.tlvStr2 = Qry;

            String tlvchild = "";
            preg.get_generic_ex(tlvchild);

            // Error 101 is treated as an unreachable server. The message is left in toastBox and
            // toastMsg on the log object, and screen and uid are cleared as on the other paths.
            if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                preg.glbObj.screen = "";
                preg.glbObj.uid = "";
                return "Error";
            }

            // Any other non-zero code also returns "Error", which onPostExecute reports with the
            // not-joined toast.
            if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                preg.glbObj.screen = "";
                preg.glbObj.uid = "";
                return "Error";
            }


            // oth_SubIds and teacher_subid are given the same list object from genMap.
            preg.glbObj.oth_SubIds = preg.glbObj.genMap.get("1");
            preg.glbObj.teacher_subid = preg.glbObj.genMap.get("1");
            preg.glbObj.teacher_subtype = preg.glbObj.genMap.get("2");
            preg.glbObj.subname = preg.glbObj.genMap.get("3");

            preg.glbObj.screen = "";
            preg.glbObj.uid = "";
            System.out.println("teacher subname" + preg.glbObj.subname);
            return "Success";

        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Main_Subject_List.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected void onPostExecute(String result) {

            // Checked before dismissing so that a dialog that is already gone is not dismissed
            // again.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("Success")) {
                // If genMap had no "1" entry, the list is left without rows and no error is shown.
                if(preg.glbObj.oth_SubIds==null) return;
                // The loop is sized by oth_SubIds and reads subname at the same index; both lists
                // come from the same result set. Example: three returned rows give three maps and
                // three list rows, and tapping row 1 reads index 1 of the id, type and name lists.
                for (int i = 0; i < preg.glbObj.oth_SubIds.size(); i++) {
                    HashMap<String, String> hm1 = new HashMap
                            <>();
                    hm1.put("Subject", preg.glbObj.subname.get(i).toString());
                    aList.add(hm1);
                }

                String[] from = {"Subject"};
                int[] to = {R.id.listtxt};
                // from and to bind the "Subject" key to the TextView listtxt in each row of
                // row_layout_subject_list.
                adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.row_layout_subject_list, from, to);
                listView.setAdapter(adapter);
                registerForContextMenu(listView);


            } else {
                // Shown for every "Error" result, including the unreachable-server case.
                Toast.makeText(New_Main_Subject_List.this, "You Have Not Yet Joined Any Instituion", Toast.LENGTH_SHORT).show();
            }

        }


    }
}
