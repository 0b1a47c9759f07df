/*
 * Lists the teacher's online exams or online assessments for the current class, subject and batch,
 * and lets the teacher create today's assessment, view an exam's questions or open its results.
 * onCreate picks the mode from the shared online_exam and assessment_exam flags and starts
 * AsyncTaskExam_added_by_princi. That task fills parallel lists in glbObj with exam ids, names,
 * dates and times, and fills this activity's question-count lists. The list click handler copies
 * the chosen exam into glbObj for the next screen. The tasks share the preg.log flags
 * dont_disconnect, async_on and error_code: they are set before each task starts and reset when it
 * finishes.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import evnero.TrueGuideAcademicTeacherLib;

public class NewOnLineExams extends AppCompatActivity {
    /**
     * Shared object taken from Login; glbObj carries selection and query state between screens,
     * and log carries connection flags and error codes that every task here reads and resets.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    Button addqbtn;
    /**
     * Rows for the SimpleAdapter; each map holds one key, "first", whose text is bound to
     * R.id.first in the row layout.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    ListView listView;
    TextView head;
    ImageView assess;
    String exam_start_time="";
    ConstraintLayout adlyt;
    private ImageView customAdLayout;
    private NativeAdLayout nativeAdLayout;

    /**
     * Filled by the second query in AsyncTaskExam_added_by_princi: exam ids and their question
     * counts, aligned by index, so the count for tot_examids_ques_lst[i] is total_ques_lst[i];
     * null until that query has run.
     */
    public List tot_examids_ques_lst = null;
    public List total_ques_lst = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_on_line_exams);

        // Clears the connection flags and error code left by the previous screen before any task
        // runs.
        preg.log.dont_disconnect=false;
        preg.log.async_on=false;
        preg.log.error_code=0;
        preg.setContext(this);
        head = (TextView) findViewById(R.id.heading);
        assess = (ImageView) findViewById(R.id.cncpt);
        adlyt=(ConstraintLayout)findViewById(R.id.constraintLayout2);
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container1);
        customAdLayout=(ImageView) findViewById(R.id.custm_ad_imgview);


        // Only the heading changes between modes; if both flags were set, the assessment heading
        // wins because it is applied second.
        if (preg.glbObj.online_exam){
            head.setText("ONLINE EXAMS");
        }
        if (preg.glbObj.assessment_exam){
            head.setText("ONLINE ASSESSMENTS");
        }

                listView = (ListView) findViewById(R.id.listview);
                assess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Online exams cannot be created from this screen; in assessment mode the
                        // icon starts AsyncTaskAddExmTT, which creates one assessment for today.
                        if(preg.glbObj.online_exam) {
                            Toast.makeText(preg, "Not Allowed, u can't create online exams." +
                                    " Contact your Admin", Toast.LENGTH_SHORT).show();
                        }else {
                            preg.log.dont_disconnect = true;
                            preg.log.error_code = 0;
                            preg.log.async_on = true;
                            new AsyncTaskAddExmTT().execute();
                        }
                        }

                        });

            // The row position is used as an index into the glbObj parallel lists, which works
            // because the fetch task adds exactly one row per exam in list order.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    if(preg.glbObj.online_exam) {

                        preg.glbObj.selected_online_exmid = preg.glbObj.examid_eme_lst_opt.get(position).toString();
                        preg.glbObj.selected_online_exmname = preg.glbObj.examname_eme.get(position).toString();
                        preg.glbObj.selected_online_exmdate = preg.glbObj.examdate_eme.get(position).toString();
                        preg.glbObj.exam_start_time = preg.glbObj.examstime_eme.get(position).toString();
                        preg.glbObj.tot_exm_marks_str = preg.glbObj.tot_exam_marks.get(position).toString();
                        // Looks up the exam's question count by id. For example, with ids
                        // ["11","14"] and counts ["5","8"], exam "14" is at index 1 and gives "8",
                        // while exam "20" gives -1 and falls back to "0".
                        if (tot_examids_ques_lst != null) {
                            int indx = tot_examids_ques_lst.indexOf(preg.glbObj.selected_online_exmid);
                            if (indx == -1) {
                                preg.glbObj.tot_questions_str = "0";
                            } else {
                                preg.glbObj.tot_questions_str = total_ques_lst.get(indx).toString();
                            }

                        } else {
                            preg.glbObj.tot_questions_str = "0";
                        }

                    }
                    // Assessments carry no start time or total marks, so only the id, name, date
                    // and question count are copied.
                    if(preg.glbObj.assessment_exam) {
                        preg.glbObj.selected_online_exmid = preg.glbObj.examid_eme_lst_opt.get(position).toString();
                        preg.glbObj.selected_online_exmname = preg.glbObj.examname_eme.get(position).toString();
                        preg.glbObj.selected_online_exmdate = preg.glbObj.examdate_eme.get(position).toString();
                        if (tot_examids_ques_lst != null) {
                            int indx = tot_examids_ques_lst.indexOf(preg.glbObj.selected_online_exmid);
                            if (indx == -1) {
                                preg.glbObj.tot_questions_str = "0";
                            } else {
                                preg.glbObj.tot_questions_str = total_ques_lst.get(indx).toString();
                            }

                        } else {
                            preg.glbObj.tot_questions_str = "0";
                        }
                    }



                    // The item index from the dialog selects the switch case: 0 opens the
                    // questions screen, 1 opens results.
                    final CharSequence[] items = {"View Questions","View Results"};
                            AlertDialog.Builder builder = new AlertDialog.Builder(NewOnLineExams.this);
                            builder.setTitle("Click here for");
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    switch (item) {
                                        case 0:
                                            // Cleared before the questions screen opens, so that
                                            // screen is not entered with this flag left set by an
                                            // earlier path.
                                            preg.glbObj.add_marks_online_exam=false;
                                            Intent view = new Intent(NewOnLineExams.this, NewViewOnlineExamQuestions.class);
                                            view.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(view);
                                            break;
                                        case 1:
                                            // Assessment results open directly; online exam
                                            // results first need the server time, which
                                            // Async_get_server_epoch compares with the exam start
                                            // time stored by the click above.
                                            if (preg.glbObj.assessment_exam) {
                                                Intent intent = new Intent(NewOnLineExams.this,
                                                        ViewResults.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                            }else {
                                                preg.log.async_on = true;
                                                preg.log.dont_disconnect = true;
                                                preg.log.error_code = 0;
                                                new Async_get_server_epoch().execute();
                                            }
                                            break;
                                    }
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();




                }
            });
        // Fills the ad area with the institution's ad type and custom ad URL held in glbObj.
        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,this,
                preg.glbObj.inst_adtp_cur, customAdLayout,
                preg.glbObj.custadvurl_cur);


        // Marks a task as running before the exam list is fetched; the task's onPostExecute resets
        // these flags.
        preg.log.dont_disconnect=true;
        preg.log.async_on=true;
        preg.log.error_code=0;
                new AsyncTaskExam_added_by_princi().execute();


    }
    /**
     * Schedules SplashScreen to start delay milliseconds from now through AlarmManager, then ends
     * the process with System.exit, so the app comes back fresh from the splash screen.
     */
    public void restart1(int delay) {
        Intent startintent1 = new Intent(this, SplashScreen.class);
        startintent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pintent1 = PendingIntent.getActivity(getApplicationContext(), 0, startintent1, 0);

        AlarmManager alarm1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm1.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pintent1);

        System.exit(2);

    }
    /**
     * Clears both mode flags so the next screen does not inherit this screen's mode, then returns
     * to the exam main screen as a new, cleared task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        preg.glbObj.online_exam=false;
        preg.glbObj.assessment_exam=false;
        Intent m =new Intent(NewOnLineExams.this, New_Exam_Main_Scree.class);
        m.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(m);
        return;
    }

    /**
     * Fetches the exam list for the current mode, then the per-exam question counts, and builds
     * the list rows on the UI thread.
     */
    class AsyncTaskExam_added_by_princi extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        protected String doInBackground(String... paramss) {
            String query = "";
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            preg.set_system_date_and_time();

            // subtype "0" filters exams by section (secdesc) and "1" by subject division (subdiv).
            // Online exams use online='1' and are sorted newest date first; assessments use
            // online='2', are limited to this teacher and are sorted by date ascending.
            if (preg.glbObj.subtype_cur.equals("0")) {

                if (preg.glbObj.online_exam) {
                    query = "select texamtbl.examid,examname,onlexdate,onlstime,onletime,totmarks from trueguide.texamtbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and subid='" + preg.glbObj.sel_subid_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and status>='1' and online='1'  group by texamtbl.examid,examname,onlexdate,onlstime,onletime,totmarks order by onlexdate desc";
                }
                if (preg.glbObj.assessment_exam) {
                    query = "select texamtbl.examid,examname,exdate from trueguide.texamtbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and subid='" + preg.glbObj.sel_subid_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and status>='1' and online='2'  and teacherid='"+preg.glbObj.TeacherID_Cur+"' group by texamtbl.examid,examname,exdate order by exdate";
                }

            }
            if (preg.glbObj.subtype_cur.equals("1")) {
                if (preg.glbObj.online_exam) {
                    query = "select texamtbl.examid,examname,onlexdate,onlstime,onletime,totmarks from trueguide.texamtbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and subdiv='" + preg.glbObj.division_cur + "' and subid='" + preg.glbObj.sel_subid_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and status>='1' and online='1'  group by texamtbl.examid,examname,onlexdate,onlstime,onletime,totmarks order by onlexdate desc";
                }
                if (preg.glbObj.assessment_exam) {
                    query = "select texamtbl.examid,examname,exdate from trueguide.texamtbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and subdiv='" + preg.glbObj.division_cur + "' and subid='" + preg.glbObj.sel_subid_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and status>='1' and online='2' and teacherid='"+preg.glbObj.TeacherID_Cur+"' group by texamtbl.examid,examname,exdate order by exdate";
                }

            }
            // The query is passed through tlvStr2; get_generic_ex runs it, and its columns are
            // read back from genMap keyed by position starting at "1".
            preg.glbObj.tlvStr2 = query;

            preg.get_generic_ex("");

            if(preg.glbObj.online_exam) {

                // Keys follow the select order: "1" examid, "2" examname, "3" onlexdate, "4"
                // onlstime, "5" onletime, "6" totmarks.
                preg.glbObj.examid_eme_lst_opt = preg.glbObj.genMap.get("1");
                preg.glbObj.examname_eme = preg.glbObj.genMap.get("2");
                preg.glbObj.examdate_eme = preg.glbObj.genMap.get("3");
                preg.glbObj.examstime_eme = preg.glbObj.genMap.get("4");
                preg.glbObj.exametime_eme = preg.glbObj.genMap.get("5");
                preg.glbObj.tot_exam_marks = preg.glbObj.genMap.get("6");

            }
            if(preg.glbObj.assessment_exam) {

                preg.glbObj.examid_eme_lst_opt = preg.glbObj.genMap.get("1");
                preg.glbObj.examname_eme = preg.glbObj.genMap.get("2");
                preg.glbObj.examdate_eme = preg.glbObj.genMap.get("3");

            }


            // The lists above are assigned before the error code is checked. Code 101 maps to the
            // unreachable-server message, code 2 to the no-data message, and any other non-zero
            // code returns "Error" without setting a new message.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            } else if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found...!!";
                return "NODATA";
            } else if (preg.log.error_code != 0) {
                return "Error";
            }


            // Counts questions per exam with the same class, subject and batch filters as the exam
            // list, using section or division according to subtypelst_cur.
            if (preg.glbObj.online_exam) {
                if (preg.glbObj.subtypelst_cur.equals("0")) {
                    preg.glbObj.tlvStr2 = "select examid,count(*) from trueguide.tonexmquestbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and subid='" + preg.glbObj.sel_subid_cur + "' and batchid='" + preg.glbObj.active_batchid + "' group by examid";
                }
                if (preg.glbObj.subtypelst_cur.equals("1")) {
                    preg.glbObj.tlvStr2 = "select examid,count(*) from trueguide.tonexmquestbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and div='" + preg.glbObj.division_cur + "' and subid='" + preg.glbObj.sel_subid_cur + "' and batchid='" + preg.glbObj.active_batchid + "' group by examid";
                }
            }
            if (preg.glbObj.assessment_exam) {
                if (preg.glbObj.subtypelst_cur.equals("0")) {
                    preg.glbObj.tlvStr2 = "select examid,count(*) from trueguide.tonexmquestbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and subid='" + preg.glbObj.sel_subid_cur + "' and batchid='" + preg.glbObj.active_batchid + "' group by examid";
                }
                if (preg.glbObj.subtypelst_cur.equals("1")) {
                    preg.glbObj.tlvStr2 = "select examid,count(*) from trueguide.tonexmquestbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and div='" + preg.glbObj.division_cur + "' and subid='" + preg.glbObj.sel_subid_cur + "' and batchid='" + preg.glbObj.active_batchid + "' group by examid";
                }
            }


            preg.get_generic_ex("");
            tot_examids_ques_lst = preg.glbObj.genMap.get("1");
            total_ques_lst = preg.glbObj.genMap.get("2");

            // Code 2 here means no exam has questions yet; it is cleared so the exam list still
            // shows, with every count falling back to "0".
            if (preg.log.error_code == 2) {
                preg.log.error_code = 0;
            }
            return "addexm";
        }

        /**
         * Runs on the UI thread and resets the task flags first, so they are released whatever the
         * result.
         */
        protected void onPostExecute(String result) {

            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.error_code = 0;
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // On failure the list is replaced with an empty adapter and the message set in
            // doInBackground is shown.
            if (result.equalsIgnoreCase("Error") || result.equalsIgnoreCase("NODATA")) {
                aList = new ArrayList<HashMap<String, String>>();
                String[] from = {"first"};
                int[] to = {R.id.first};

                SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.row_layout_online_exam, from, to);
                listView.setAdapter(adapter);
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("addexm")) {

                // The null check in the loop condition lets a missing exam-id list produce no rows
                // instead of throwing.
                for (int i = 0; preg.glbObj.examid_eme_lst_opt != null && i < preg.glbObj.examid_eme_lst_opt.size(); i++) {
                    if(preg.glbObj.online_exam) {
                        String exmid_cur = preg.glbObj.examid_eme_lst_opt.get(i).toString();

                        // Dates and times are stored as epoch milliseconds in text form and parsed
                        // with Long.parseLong, so a non-numeric value throws
                        // NumberFormatException; they are formatted in the device time zone.
                        Date df = new Date(Long.parseLong(preg.glbObj.examdate_eme.get(i).toString()));
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
                        sdf1.setTimeZone(TimeZone.getDefault());
                        String sdfdate = sdf1.format(df);

                        Date df1 = new Date(Long.parseLong(preg.glbObj.examstime_eme.get(i).toString()));
                        // "hh:mm aa" gives a 12-hour clock with an AM/PM marker, so 14:05 shows as
                        // "02:05 PM".
                        SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa");
                        sdf2.setTimeZone(TimeZone.getDefault());
                        String sdfstime = sdf2.format(df1);

                        Date df2 = new Date(Long.parseLong(preg.glbObj.exametime_eme.get(i).toString()));
                        SimpleDateFormat sdf3 = new SimpleDateFormat("hh:mm aa");
                        sdf3.setTimeZone(TimeZone.getDefault());
                        String sdfetime = sdf3.format(df2);

                        String tot_ques_str = "0";
                        int indx;
                        if (tot_examids_ques_lst != null) {
                            indx = tot_examids_ques_lst.indexOf(exmid_cur);
                            if (indx > -1) {
                                tot_ques_str = total_ques_lst.get(indx).toString();
                            }
                        }
                            HashMap<String, String> map = new HashMap<String, String>();
                            // Builds one row, with the quoted exam name followed by date, start
                            // and end time, question count and total marks, each on its own line.
                            String exmnamedate = "\"" + preg.glbObj.examname_eme.get(i).toString() + "\"" +
                                    "\nDate: " + sdfdate  + "\nStart Time: " + sdfstime + "\nEnd" +
                                    " Time: " + sdfetime + "\nTotal Questions:" + tot_ques_str +
                                    "\nTotal Marks:" + preg.glbObj.tot_exam_marks.get(i).toString();
                            map.put("first", exmnamedate);
                            aList.add(map);



                    }

                    if(preg.glbObj.assessment_exam) {
                        String exmid_cur = preg.glbObj.examid_eme_lst_opt.get(i).toString();
                        String tot_ques_str = "0";
                        int indx;
                        if (tot_examids_ques_lst != null) {
                            indx = tot_examids_ques_lst.indexOf(exmid_cur);
                            if (indx > -1) {
                                tot_ques_str = total_ques_lst.get(indx).toString();
                            }
                        }
                        HashMap<String, String> map = new HashMap<String, String>();
                        // The assessment date is shown exactly as stored in exdate, with no
                        // reformatting.
                        String exmnamedate = "\"" + preg.glbObj.examname_eme.get(i).toString() + "\"" +
                                "\nDate: " + preg.glbObj.examdate_eme.get(i).toString() +
                                "\nTotal Questions:" + tot_ques_str;
                        map.put("first", exmnamedate);
                        aList.add(map);
                    }
                }

                String[] from = {"first"};
                int[] to = {R.id.first};
                // Online exams and assessments use different row layouts, but both bind only the
                // "first" key.
                if(preg.glbObj.online_exam) {
                    SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.
                            row_layout_online_exam, from, to);
                    listView.setAdapter(adapter);
                }
                if(preg.glbObj.assessment_exam) {
                    SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.
                            row_layout_assessment_exam, from, to);
                    listView.setAdapter(adapter);
                }

            }
        }

        protected void onPreExecute() {
            // Shown on the UI thread before doInBackground starts, and dismissed in onPostExecute.
            this.progressDialog = ProgressDialog.show(NewOnLineExams.this, "ProgressDialog", "Loading...");
        }
    }


    /**
     * Creates today's assessment after checking that this teacher has none yet for the same class,
     * subject and section or division.
     */
    class AsyncTaskAddExmTT extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        protected String doInBackground(String... paramss) {
            String query = "";
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            // Called before sysDate is read below, where it is both the exam date and part of the
            // exam name.
            preg.set_system_date_and_time();
            // The count query uses the same date, teacher, online='2' and section or division
            // filters as the insert below, so the check and the insert describe the same row.
            if (preg.glbObj.subtypelst_cur.equalsIgnoreCase("0")) {
                preg.glbObj.tlvStr2 = "select count(*) from trueguide.texamtbl where instid='" + preg.glbObj.instid + "' and " +
                        "classid='" + preg.glbObj.ClassIds_cur + "' and subid='" + preg.glbObj.sel_subid_cur + "' and exdate='"
                        + preg.glbObj.sysDate + "' and teacherid='" + preg.glbObj.TeacherID_Cur + "' and online='2' and secdesc='" + preg.glbObj.SecIds_cur + "'";
            }
            if (preg.glbObj.subtypelst_cur.equalsIgnoreCase("1")) {
                preg.glbObj.tlvStr2 = "select count(*) from trueguide.texamtbl where instid='" + preg.glbObj.instid + "' and " +
                        "classid='" + preg.glbObj.ClassIds_cur + "' and subid='" + preg.glbObj.sel_subid_cur + "' and exdate='" +
                        preg.glbObj.sysDate + "' and teacherid='" + preg.glbObj.TeacherID_Cur + "' and online='2' and subdiv='" + preg.glbObj.division_cur + "'";
            }

            preg.get_generic_ex("");
            if (preg.log.error_code != 0) {
                return "Error";
            }

            // Only one assessment per date is allowed
            if (preg.glbObj.genMap.get("1").get(0).toString().equals("0") == false) {
                return "Dup";
            }


            // Inserts the assessment with status '2', adminid '-1' and online '2', named
            // "ASSESSMENT-" plus sysDate; whichever of secdesc and subdiv is not used for this
            // subtype is stored as 'NA'.
            if (preg.glbObj.subtypelst_cur.equalsIgnoreCase("0")) {
                query = "insert into trueguide.texamtbl(teacherid,instid,classid,subid,secdesc,examname," +
                        "status,adminid,batchid,ctype,online,exdate,subdiv) values ('" + preg.glbObj.TeacherID_Cur + "','" +
                        preg.glbObj.instid + "','" + preg.glbObj.ClassIds_cur + "','" + preg.glbObj.sel_subid_cur + "','" +
                        preg.glbObj.SecIds_cur + "','ASSESSMENT-" + preg.glbObj.sysDate + "','2','-1','" + preg.glbObj.active_batchid +
                        "','" + preg.glbObj.c_type + "','2','" + preg.glbObj.sysDate + "','NA')";
            }
            if (preg.glbObj.subtypelst_cur.equalsIgnoreCase("1")) {
                query = "insert into trueguide.texamtbl(teacherid,instid,classid,subid,subdiv,examname," +
                        "status,adminid,batchid,ctype,online,exdate,secdesc) values ('" + preg.glbObj.TeacherID_Cur + "','" +
                        preg.glbObj.instid + "','" + preg.glbObj.ClassIds_cur + "','" + preg.glbObj.sel_subid_cur + "','" +
                        preg.glbObj.division_cur + "','ASSESSMENT-" + preg.glbObj.sysDate + "','2','-1','" + preg.glbObj.active_batchid +
                        "','" + preg.glbObj.c_type + "','2','" + preg.glbObj.sysDate + "','NA')";
            } 
            preg.non_select(query);
            if (preg.log.error_code != 0) {
                return "Error";
            }


            return "Success";
        }


        protected void onPostExecute(String result) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            // The error code is read before it is reset so the toast can show it.
            int err_code = preg.log.error_code;
            preg.log.error_code = 0;
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Error Code: " + err_code, Toast.LENGTH_SHORT).show();
                return;
            } else if (result.equalsIgnoreCase("Dup")) {
                Toast.makeText(preg, "Assessment already created for this date", Toast.LENGTH_SHORT).show();
                return;
            } else if (result.equalsIgnoreCase("Success")) {
                preg.log.toastMsg = "Added Successfully";
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                // Restarting this activity runs onCreate again, which fetches the list afresh so
                // the new assessment shows.
                Intent view = new Intent(NewOnLineExams.this, NewOnLineExams.class);
                view.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(view);

            }
        }

        protected void onPreExecute() {
            // The null check avoids opening a second dialog if this task object already created
            // one.
            if (this.progressDialog == null) {
                this.progressDialog = ProgressDialog.show(NewOnLineExams.this, "Please Wait we are Adding Exam Time Table", "loading.. ");
            }
        }
    }

    /**
     * Clears the flags and closes the server connection held by preg.log when the screen is
     * destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();

        if (preg != null) {
            if (preg.log != null) {
                preg.log.dont_disconnect = false;
                preg.log.async_on = false;
                preg.log.disconnect_connection();
                preg.log.error_code = 0;
            }
        }
    }


    /**
     * Gets the server's current time and opens the results of an online exam only once that exam
     * has started.
     */
    class Async_get_server_epoch extends AsyncTask<String,String,String> {

        private ProgressDialog progressDialog;

        protected String doInBackground(String... paramss)
        {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            try {
                // An IOException maps to the unreachable-server message; otherwise a non-zero
                // error code is reported by number, and success leaves the time in
                // glbObj.server_epoch.
                preg.get_epoch_from_server();
            } catch (IOException e) {
                e.printStackTrace();
                preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            }
            if (preg.log.error_code != 0) {
                preg.log.toastMsg = "Error Code: " + preg.log.error_code;
                return "Error";
            }
            return "Success";
        }

        protected void onPostExecute(String result)
        {
            if(this.progressDialog != null && this.progressDialog.isShowing()){
                this.progressDialog.dismiss();
            }

            preg.log.async_on = false;
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();
                return;
            }else if(result.equalsIgnoreCase("Success")){

                // exam_start_time was copied from examstime_eme when the row was clicked.
                Long exstime = Long.parseLong(preg.glbObj.exam_start_time);
                Long servertime  = Long.parseLong(preg.glbObj.server_epoch);
                // server epoch is in seconds, exam start time in milliseconds
                servertime = servertime * 1000;
                // Only a server time strictly before the start is blocked. For example, with a
                // start of 1700000000000 ms and a server epoch of 1699999999 s, the converted
                // 1699999999000 is smaller, so results stay hidden.
                if(servertime < exstime){
                    Toast.makeText(preg,"Sorry U cannot View The Result Before Exam Starts",
                            Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    Intent i = new Intent(NewOnLineExams.this,ViewResults.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }


            }
        }

        protected void onPreExecute()
        {
            this.progressDialog = ProgressDialog.show(NewOnLineExams.this, "ProgressDialog","loading.. ");
        }
    }

}
