/*
 * Shows one subject's question bank as a list and lets a teacher add, view, edit, set preferences
 * for, delete or attach questions to an exam. On create it clears the shared question lists, sets
 * up the header and listeners, and starts Async_get_questions. That task picks a query from the
 * Scholar study flags or the class, subject and filter, stores each result column as a parallel
 * list in preg.glbObj, and then builds the list rows. Every click handler reads those lists at the
 * clicked position and passes the chosen values to the next screen through preg.glbObj, so the
 * lists must stay aligned index by index. Each caller raises the preg.log flags before it executes
 * a task, and each task lowers them again in onPostExecute.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class NewQBank extends AppCompatActivity {
    /**
     * Shared instance taken from Login. Server calls, the status flags in preg.log and the values
     * passed between screens in preg.glbObj all go through it, so this activity reads state set by
     * earlier screens and leaves state for the next one.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ImageView setfilter;
    ImageView add_question;
    TextView filter_txt;
    TextView tital;
    ListView listView;
    ConstraintLayout adlyt;
    private ImageView customAdLayout;
    private NativeAdLayout nativeAdLayout;
    /**
     * Rows for the SimpleAdapter, one map per question under the single key "first".
     * Async_get_questions clears and refills it on success, so its order matches q_qid_lst and a
     * click position indexes both.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    /**
     * Columns of the question-to-concept binding rows from the second query; entry i of oeqid_lst,
     * conceptid_lst and concept_lst describe the same row. All three are reset to null before that
     * query runs.
     */
    public List oeqid_lst = null;
    public List conceptid_lst = null;
    public List concept_lst = null;
    /**
     * Holds the selected question's value from q_noop_lst while the exam dialog is open, so the
     * dialog's listener can check it after the click handler has returned.
     */
    public String noop = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the connection flags and error code before anything runs, so a value left by an
        // earlier screen does not carry into this one.
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code = 0;
        preg.setContext(this);
        // Clears the shared question lists so that no stale rows from another screen are in place
        // before Async_get_questions fills them again.
        preg.glbObj.q_qid_lst = null;
        preg.glbObj.qs_lst = null;
        preg.glbObj.op1_lst = null;
        preg.glbObj.op2_lst = null;
        preg.glbObj.op3_lst = null;
        preg.glbObj.op4_lst = null;
        preg.glbObj.q_ans_lst = null;
        preg.glbObj.q_teacherid_lst = null;
        preg.glbObj.teacher_name_lst = null;
        preg.glbObj.qspath_lst = null;
        preg.glbObj.op1path_lst = null;
        preg.glbObj.op2path_lst = null;
        preg.glbObj.op3path_lst = null;
        preg.glbObj.op4path_lst = null;
        preg.glbObj.q_indexid_lst = null;
        preg.glbObj.q_subindexid_lst = null;
        preg.glbObj.level_lst = null;
        preg.glbObj.orient_lst = null;
        preg.glbObj.q_marks_lst = null;
        preg.glbObj.qtype_lst = null;
        setContentView(R.layout.activity_new_q_bank);

        tital = (TextView) findViewById(R.id.txt1);
        tital.setText(preg.glbObj.sel_subname_cur+" QUESION BANK");
        setfilter = (ImageView) findViewById(R.id.setfilter);
        add_question = (ImageView) findViewById(R.id.notifpic);
        listView = (ListView) findViewById(R.id.listview);
        filter_txt = (TextView) findViewById(R.id.dt);
        adlyt=findViewById(R.id.constraintLayout2);
        nativeAdLayout=findViewById(R.id.native_ad_container1);
        customAdLayout=findViewById(R.id.custm_ad_imgview);
        // A non-empty filter_cond means a filter chosen in the preferences screen is in force, and
        // filter_str holds its readable form for the header.
        if (preg.glbObj.filter_cond.length() > 0)
            filter_txt.setText(preg.glbObj.filter_str);

        if(preg.glbObj.filter_cond.length()==0)
        {
            // With no filter set, the Scholar study flags decide the header and are checked from
            // most specific (concept) to least (index). In these modes the filter button is hidden
            // because the selected index, sub index or concept already fixes the question set.
            if(preg.glbObj.feature.equals("Scholar")&&preg.glbObj.study_concept) {
                setfilter.setVisibility(View.INVISIBLE);
                filter_txt.setText("INDEX: " + preg.glbObj.index_name_curr + "\nSUBINDEX: " + preg.glbObj.sub_index+"\nCONCEPT: "+preg.glbObj.subind_concptname_cur);
            }
            else if(preg.glbObj.feature.equals("Scholar")&&preg.glbObj.study_sub_index) {
                setfilter.setVisibility(View.INVISIBLE);
                filter_txt.setText("INDEX: " + preg.glbObj.index_name_curr + "\nSUBINDEX: " + preg.glbObj.sub_index);
            }
            else if(preg.glbObj.feature.equals("Scholar")&&preg.glbObj.study_index) {
                setfilter.setVisibility(View.INVISIBLE);
                filter_txt.setText("INDEX: " + preg.glbObj.index_name_curr);
            }
            else
                filter_txt.setText("Set Question Filter Here ->");
        }

        add_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is refused while picking questions for an online exam, and in Scholar
                // concept mode, where questions are bound to concepts through preferences instead.
                // Otherwise edit_question stays false, so NewAddQuestion opens empty.
                preg.glbObj.edit_question = false;
                if(preg.glbObj.online_exam){
                    Toast.makeText(preg,"This Operation Not Allowed Here",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(preg.glbObj.feature.equals("Scholar")&&preg.glbObj.study_concept) {
                    Toast.makeText(preg,"Create Question Is not allowed here, u can attach/bind concept to Question by preferences",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(NewQBank.this, NewAddQuestion.class);
                // NEW_TASK together with CLEAR_TASK ends the current task, so this screen is not
                // kept behind the new one; the way back is rebuilt by each screen's onBackPressed,
                // as this one does below.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        setfilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button toggles. With a filter active, it drops the filter and reloads the
                // unfiltered list at once. Without one, it opens NewQuestionPreferences in filter
                // mode, with set_filter true and add_q_pref false.
                if (preg.glbObj.filter_cond.length() > 0) {
                    preg.glbObj.filter_cond = "";
                    preg.glbObj.filter_str = "";
                    filter_txt.setText("Set Filter Here ->");
                    // The flags are raised before the task starts and are lowered in its
                    // onPostExecute.
                    preg.log.error_code = 0;
                    preg.log.async_on = true;
                    preg.log.dont_disconnect = true;
                    new Async_get_questions(NewQBank.this).execute();
                } else {
                    preg.glbObj.edit_question = false;
                    preg.glbObj.set_filter = true;
                    preg.glbObj.add_q_pref = false;
                    Intent intent = new Intent(NewQBank.this, NewQuestionPreferences.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(intent);
                }
            }
        });


        registerForContextMenu(listView);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View v, final int pos, long id) {
                // In exam selection modes a long press is not handled, and returning false leaves
                // the event unconsumed.
                if (preg.glbObj.online_exam == true || preg.glbObj.assessment_exam == true) {
                    return false;
                }

                // The position indexes the parallel lists filled by Async_get_questions. The owner
                // id and question id are stored in shared state for the ownership check and for
                // Delete_questions.
                preg.glbObj.q_teacher_id_str = preg.glbObj.q_teacherid_lst.get(pos).toString();
                preg.glbObj.qid_str = preg.glbObj.q_qid_lst.get(pos).toString();
                final CharSequence[] items = {"Delete Question"};
                final AlertDialog.Builder builder = new AlertDialog.Builder(NewQBank.this);
                builder.setTitle("Click here for");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {
                            // Only the teacher who owns the question may delete it; the ids are
                            // compared ignoring case.
                            if (!preg.glbObj.TeacherID_Cur.equalsIgnoreCase(preg.glbObj.q_teacher_id_str)) {
                                Toast.makeText(preg, "Operation Not Allowed", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            preg.log.async_on = true;
                            preg.log.dont_disconnect = true;
                            preg.log.error_code = 0;
                            new Delete_questions(NewQBank.this).execute();
                        }
                    }
                });

                builder.create().show();

                return true;

            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // In exam selection modes a tap offers only adding the question to the exam;
                // otherwise it offers viewing, editing and preferences.
                if (preg.glbObj.online_exam == true || preg.glbObj.assessment_exam == true) {
                    noop = "";
                    preg.glbObj.qid_str = preg.glbObj.q_qid_lst.get(position).toString();
                    noop = preg.glbObj.q_noop_lst.get(position).toString();
                    final CharSequence[] items = {"Add This Question To Exam"};
                    final AlertDialog.Builder builder = new AlertDialog.Builder(NewQBank.this);
                    builder.setTitle("Click here for");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            if (item == 0) {
                                // The question's noop value must be "0" or "1"; any other value
                                // blocks the insert.
                                if (!noop.equalsIgnoreCase("1") && !noop.equalsIgnoreCase("0")) {
                                    Toast.makeText(preg, "No Op can be either 0 or 1", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (preg.glbObj.online_exam) {
                                    // For online exams, the running total tt_marks plus this
                                    // question's marks may not exceed the exam total. Example:
                                    // tt_marks "18", marks "3" and total "20" give 21 > 20, so the
                                    // question is refused; with marks "2" the sum is 20, which is
                                    // allowed.
                                    preg.glbObj.pref_mark_cur = preg.glbObj.q_marks_lst.get(position).toString();
                                    if (Integer.parseInt(preg.glbObj.tt_marks) + Integer.parseInt(preg.glbObj.pref_mark_cur) > Integer.parseInt(preg.glbObj.tot_exm_marks_str)) {
                                        Toast.makeText(preg, "Sorry Total marks of all the question exceeding total exam marks", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                preg.log.async_on = true;
                                preg.log.dont_disconnect = true;
                                preg.log.error_code = 0;
                                new NewQBank.Async_insert_question_to_exam(NewQBank.this).execute();
                            }
                        }
                    });

                    builder.create().show();
                } else {
                    // cur_q_ind records the tapped row for the view screen, which is opened
                    // without copying any fields here.
                    preg.glbObj.q_teacher_id_str = preg.glbObj.q_teacherid_lst.get(position).toString();
                    preg.glbObj.cur_q_ind = position;
                    final CharSequence[] items = {"View Question", "Edit Question", "Question Prefernces"};
                    final AlertDialog.Builder builder = new AlertDialog.Builder(NewQBank.this);
                    builder.setTitle("Click here for");
                    builder.setItems(items, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            if (item == 0) {
                                Intent intent = new Intent(NewQBank.this, NewScholarQuestionView.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }


                            if (item == 1) {
                                // Each text is unescaped before editing: "--apos--" becomes an
                                // apostrophe and "recrd" becomes "record", so "it--apos--s a
                                // recrd" turns into "it's a record". The ids, paths and noop value
                                // below are copied as stored.
                                preg.glbObj.question_str = preg.glbObj.qs_lst.get(position).toString()
                                        .replace("--apos--", "\'")
                                        .replace("recrd", "record");

                                preg.glbObj.op1_str = preg.glbObj.op1_lst.get(position).toString()
                                        .replace("--apos--", "\'")
                                        .replace("recrd", "record");
                                preg.glbObj.op2_str = preg.glbObj.op2_lst.get(position).toString()
                                        .replace("--apos--", "\'")
                                        .replace("recrd", "record");
                                ;
                                preg.glbObj.op3_str = preg.glbObj.op3_lst.get(position).toString()
                                        .replace("--apos--", "\'")
                                        .replace("recrd", "record");
                                ;
                                preg.glbObj.op4_str = preg.glbObj.op4_lst.get(position).toString()
                                        .replace("--apos--", "\'")
                                        .replace("recrd", "record");
                                ;
                                preg.glbObj.ans_str = preg.glbObj.q_ans_lst.get(position).toString()
                                        .replace("--apos--", "\'")
                                        .replace("recrd", "record");
                                ;
                                preg.glbObj.qid_str = preg.glbObj.q_qid_lst.get(position).toString();
                                preg.glbObj.qspath_str = preg.glbObj.qspath_lst.get(position).toString();
                                preg.glbObj.op1path_str = preg.glbObj.op1path_lst.get(position).toString();
                                preg.glbObj.op2path_str = preg.glbObj.op2path_lst.get(position).toString();
                                preg.glbObj.op3_path_str = preg.glbObj.op3path_lst.get(position).toString();
                                preg.glbObj.op4_path_str = preg.glbObj.op4path_lst.get(position).toString();
                                preg.glbObj.noop_str = preg.glbObj.q_noop_lst.get(position).toString();
                                // edit_question set to true makes NewAddQuestion act as an edit
                                // form for the copied values instead of a blank one.
                                preg.glbObj.edit_question = true;
                                Intent intent = new Intent(NewQBank.this, NewAddQuestion.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }


                            if (item == 2) {
                                // add_q_pref true and set_filter false open the preferences screen
                                // for this one question, the opposite of the filter mode used by
                                // the filter button. The question's current index, sub index,
                                // level, type, orientation and marks are passed as its starting
                                // values.
                                preg.glbObj.add_q_pref = true;
                                preg.glbObj.set_filter = false;
                                preg.glbObj.qid_str = preg.glbObj.q_qid_lst.get(position).toString();
                                preg.glbObj.question_str = preg.glbObj.qs_lst.get(position).toString()
                                        .replace("--apos--", "\'")
                                        .replace("recrd", "record");
                                preg.glbObj.pref_indxid_cur = preg.glbObj.q_indexid_lst.get(position).toString();
                                preg.glbObj.pref_subindxid_cur = preg.glbObj.q_subindexid_lst.get(position).toString();
                                preg.glbObj.pref_level_cur = preg.glbObj.level_lst.get(position).toString();
                                preg.glbObj.pref_qtype_cur = preg.glbObj.qtype_lst.get(position).toString();
                                preg.glbObj.pref_orient_cur = preg.glbObj.orient_lst.get(position).toString();
                                preg.glbObj.pref_mark_cur = preg.glbObj.q_marks_lst.get(position).toString();
                                Intent intent = new Intent(NewQBank.this, NewQuestionPreferences.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        }
                    });

                    builder.create().show();
                }
            }
        });

        // Fills the ad area using the institute's ad type and custom ad address from shared state.
        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);

        preg.log.error_code = 0;
        preg.log.async_on = true;
        preg.log.dont_disconnect = true;
        // Initial load of the list; the flags are set first, the same way the other callers do
        // before starting a task.
        new Async_get_questions(NewQBank.this).execute();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.qbank, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Mirrors the add-question button, returning false when the add is refused.
        if (item.getItemId() == R.id.notifpic) {
            preg.glbObj.edit_question = false;
            if(preg.glbObj.online_exam){
                Toast.makeText(preg,"This Operation Not Allowed Here",Toast.LENGTH_SHORT).show();
                return false;
            }
            if(preg.glbObj.feature.equals("Scholar")&&preg.glbObj.study_concept) {
                Toast.makeText(preg,"Create Question Is not allowed here, u can attach/bind concept to Question by preferences",Toast.LENGTH_SHORT).show();
                return false;
            }
            Intent intent = new Intent(NewQBank.this, NewAddQuestion.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Schedules SplashScreen to start delayMillis from now through an RTC alarm, then ends the
     * whole process with status 2, so the app starts again from the splash screen.
     */
    public void restart1(int delayMillis) {
        Intent i = new Intent(NewQBank.this, SplashScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, mPendingIntent);
        System.exit(2);
    }


    @Override
    protected void onPause() {
        // The connection is closed on every pause, before the platform's own onPause runs.
        preg.log.disconnect_connection();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onBackPressed() {
        // The platform back action runs first, then the mode decides the next screen. Scholar
        // modes are checked from concept to index so the most specific one wins, then plain
        // Scholar, then the Exam feature outside exam selection. Every other case, including
        // online and assessment exam selection, returns to NewViewOnlineExamQuestions.
        super.onBackPressed();
        // Both preference modes are cleared so the next preferences screen does not open in filter
        // mode or per-question mode.
        preg.glbObj.add_q_pref = false;
        preg.glbObj.set_filter = false;
        if(preg.glbObj.feature.equals("Scholar")&&preg.glbObj.study_concept){
            Intent intent = new Intent(NewQBank.this, NewSubIndexToConcept.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;

        }else if(preg.glbObj.feature.equals("Scholar")&&preg.glbObj.study_sub_index){
            Intent intent = new Intent(NewQBank.this, Create_Syllabus_SubIndex.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;

        }else if(preg.glbObj.feature.equals("Scholar")&&preg.glbObj.study_index){
            Intent intent = new Intent(NewQBank.this, Create_Syllabus.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;

        }
        else if(preg.glbObj.feature.equals("Scholar")){
            Intent intent = new Intent(NewQBank.this, NewScholarsCorner.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        else if(preg.glbObj.feature.equals("Exam")&&(preg.glbObj.online_exam==false&&preg.glbObj.assessment_exam==false)) {
            preg.log.dont_disconnect = true;
            Intent intent = new Intent(NewQBank.this, New_Exam_Main_Scree.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }else{
            preg.log.dont_disconnect = true;
            Intent intent = new Intent(NewQBank.this, NewViewOnlineExamQuestions.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips the reset when the shared instance or its log is missing; otherwise it resets the
        // flags and closes the connection so no later screen inherits this one's state.
        if(preg!=null&& preg.log!=null)
        {
            preg.log.dont_disconnect=false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code=0;
        }
    }

    /**
     * Adds the question in qid_str to the selected exam. For online exams it first fetches the
     * server time and refuses once the exam has started. It returns "Error", "TIMEERR" or
     * "Success" to onPostExecute, which shows a message or, on success, opens the exam's question
     * list.
     */
    class Async_insert_question_to_exam extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        public Async_insert_question_to_exam(NewQBank activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            String tlvstr = "";
            android.os.Process.setThreadPriority(9);
            // Only online exams are time-checked; assessment exams go straight to the insert.
            if(preg.glbObj.online_exam) {
                try {
                    preg.get_epoch_from_server();
                } catch (IOException e) {
                    e.printStackTrace();
                    preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                    return "Error";
                }
                if (preg.log.error_code != 0) {
                    preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                    return "Error";
                }

                Long exm_start_time_lng = Long.parseLong(preg.glbObj.exam_start_time);

                // server_epoch is in seconds and is scaled to milliseconds to compare with
                // exam_start_time. Example: server_epoch "1000" gives 1000000 ms, and an
                // exam_start_time of 999000 is earlier, so the task returns TIMEERR.
                Long server_time_lng = Long.parseLong(preg.glbObj.server_epoch) * 1000; //get time in ms;
                if (server_time_lng > exm_start_time_lng) {
                    return "TIMEERR";

                }
            }
            // subtypelst_cur chooses which column carries the grouping. "0" writes SecIds_cur into
            // secdesc with div set to 'NA'; "1" writes division_cur into div with secdesc set to
            // 'NA'. Both also write the exam, question, class, batch, subject and institute ids.
            if (preg.glbObj.subtypelst_cur.equals("0"))
                tlvstr = "insert into trueguide.tonexmquestbl(examid,oeqid,classid,secdesc,batchid,subid,instid,div) values ('"
                        + preg.glbObj.selected_online_exmid + "','" + preg.glbObj.qid_str + "','" + preg.glbObj.ClassIds_cur + "','"
                        + preg.glbObj.SecIds_cur + "','" + preg.glbObj.active_batchid + "','" + preg.glbObj.sel_subid_cur + "','" + preg.glbObj.instid + "','NA')";

            if (preg.glbObj.subtypelst_cur.equals("1"))
                tlvstr = "insert into trueguide.tonexmquestbl(examid,oeqid,classid,div,batchid,subid,instid,secdesc) values ('"
                        + preg.glbObj.selected_online_exmid + "','" + preg.glbObj.qid_str + "','" + preg.glbObj.ClassIds_cur + "','"
                        + preg.glbObj.division_cur + "','" + preg.glbObj.active_batchid + "','" + preg.glbObj.sel_subid_cur + "','" + preg.glbObj.instid + "','NA')";

            preg.non_select(tlvstr);

            // Error code 2 also sets toastBox and a message that includes the code; any other
            // nonzero code returns Error as well.
            if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No SubIndex Found For This Index:" + preg.log.error_code;
                return "Error";
            }

            if (preg.log.error_code != 0) {
                return "Error";
            }

            return "Success";

        }


        @Override
        protected void onPostExecute(String message) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // For Error, the text comes from preg.log.toastMsg as left by doInBackground.
            if (message.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (message.equalsIgnoreCase("TIMEERR")) {
                Toast.makeText(preg, "Sorry U cannot Add Questions To Exam Once Exam Time Crosses", Toast.LENGTH_SHORT).show();

            }

            if (message.equalsIgnoreCase("Success")) {
                Toast.makeText(preg, "Question Added Successfully to Exam", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(NewQBank.this, NewViewOnlineExamQuestions.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

        }

        @Override
        protected void onPreExecute() {
            // Replaces the dialog built in the constructor with a new one that is shown;
            // onPostExecute dismisses whichever dialog the field holds.
            progressDialog = ProgressDialog.show(NewQBank.this,
                    "ProgressDialog", "loading.. ");
        }


    }

    /**
     * Removes the question in qid_str. It refuses when any answer row refers to the question;
     * otherwise it hides the question by setting visible to '0', deletes its exam links, and
     * reloads this screen on success.
     */
    class Delete_questions extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        public Delete_questions(NewQBank activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {

            android.os.Process.setThreadPriority(9);

            // The count is read from column "1", row 0 of genMap. A count above zero returns
            // "delerr", so a question that already has answers stays in place.
            preg.glbObj.tlvStr2 = "select count(*) from trueguide.onlineexamanstbl where oeqid='" + preg.glbObj.qid_str + "'";
            preg.get_generic_ex("");
            if (preg.log.error_code != 0) {
                return "Error";
            }
            if (Integer.parseInt(preg.glbObj.genMap.get("1").get(0).toString())> 0) {
                return "delerr";
            }

            // The question row is kept but hidden; every list query in this activity selects only
            // rows with visible='1'.
            String tlvstr="update trueguide.tonlnexmqtbl set visible='0' where oeqid='"+preg.glbObj.qid_str+"'";
            preg.non_select(tlvstr);
                // Error code 9 from this update is cleared and treated as success; any other
                // nonzero code stops the task before the exam links are removed.
                if (preg.log.error_code == 9) {
                    preg.log.error_code = 0;

                }


            if (preg.log.error_code != 0) {
                return "Error";
            }

            // Removes the question from every exam it was attached to; code 9 is again treated as
            // success.
            tlvstr="delete from trueguide.tonexmquestbl where oeqid='"+preg.glbObj.qid_str+"'";
            preg.non_select(tlvstr);
            if (preg.log.error_code == 9) {
                preg.log.error_code = 0;

            }

            if (preg.log.error_code != 0) {
                return "Error";
            }

            return "Success";

        }


        @Override
        protected void onPostExecute(String message) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (message.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Error Code: ", Toast.LENGTH_SHORT).show();
                return;
            }

            if (message.equalsIgnoreCase("Success")) {
                Toast.makeText(preg, "Question Deleted Successfully", Toast.LENGTH_SHORT).show();
                // Restarting this activity reruns onCreate, which reloads the list without the
                // deleted question.
                Intent intent = new Intent(NewQBank.this, NewQBank.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            if (message.equalsIgnoreCase("delerr")) {
                Toast.makeText(preg, "Sorry This Question cannot be deleted", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            String msg1;
            // Uses busyMsg from the shared log when it is set, otherwise a default wait message.
            if (preg.log.busyMsg.isEmpty())
                msg1 = "Please wait , fetching data...";
            else
                msg1 = preg.log.busyMsg;
            if (progressDialog != null) {
                progressDialog.setMessage(msg1);
                progressDialog.show();
            }
        }


    }


    /**
     * Loads the questions for the current mode and their concept bindings, then builds the list
     * rows. doInBackground stores each result column as a parallel list in preg.glbObj, and
     * onPostExecute turns those lists into aList entries for the adapter.
     */
    class Async_get_questions extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        public Async_get_questions(NewQBank activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {

            android.os.Process.setThreadPriority(9);

            String tlvstr="";
            // The query is chosen in the same order as the header: concept binding, sub index,
            // index, and otherwise institute, class and subject with the user's filter. Every
            // branch joins the owner's user name, keeps only visible='1' rows, and selects the
            // same 21 columns in the same order.
            if(preg.glbObj.feature.equals("Scholar")&&preg.glbObj.study_concept) {
                tlvstr = "select qs,op1,op2,op3,op4,ans,teacherid,tonlnexmqtbl.oeqid,usrname,qspath,op1path,op2path,op3path,op4path,tonlnexmqtbl.indexid,tonlnexmqtbl.subindexid,tonlnexmqtbl.level,qtype,orient,marks,noop from trueguide.tonlnexmqtbl,trueguide.tusertbl,trueguide.tquestiontoconceptbindtbl where  tquestiontoconceptbindtbl.conceptid='"
                        + preg.glbObj.subind_concptid_cur + "' and tonlnexmqtbl.usrid=tusertbl.usrid and tquestiontoconceptbindtbl.oeqid=tonlnexmqtbl.oeqid and tonlnexmqtbl.visible='1'";

            }
            else if(preg.glbObj.feature.equals("Scholar")&&preg.glbObj.study_sub_index) {
                tlvstr = "select qs,op1,op2,op3,op4,ans,teacherid,oeqid,usrname,qspath,op1path,op2path,op3path,op4path,indexid,subindexid,tonlnexmqtbl.level,qtype,orient,marks,noop from trueguide.tonlnexmqtbl,trueguide.tusertbl where  subindexid='"
                        + preg.glbObj.sub_index_id_cur + "' and tonlnexmqtbl.usrid=tusertbl.usrid and tonlnexmqtbl.visible='1'";

            }
            else if(preg.glbObj.feature.equals("Scholar")&&preg.glbObj.study_index) {
                tlvstr = "select qs,op1,op2,op3,op4,ans,teacherid,oeqid,usrname,qspath,op1path,op2path,op3path,op4path,indexid,subindexid,tonlnexmqtbl.level,qtype,orient,marks,noop from trueguide.tonlnexmqtbl,trueguide.tusertbl where indexid='"
                        + preg.glbObj.index_id_cur + "' and tonlnexmqtbl.usrid=tusertbl.usrid and tonlnexmqtbl.visible='1'";

            }
            else{
                // filter_cond is inserted between the join condition and the visibility test, so a
                // non-empty value has to be a complete condition that begins with its own
                // connective. Only this branch orders by oeqid.
                tlvstr= "select qs,op1,op2,op3,op4,ans,teacherid,oeqid,usrname,qspath,op1path,op2path,op3path,op4path,indexid,subindexid,tonlnexmqtbl.level,qtype,orient,marks,noop from trueguide.tonlnexmqtbl,trueguide.tusertbl where instid='"+preg.glbObj.instid+"' and classid='" + preg.glbObj.ClassIds_cur + "' and subid='" + preg.glbObj.SubIds_cur
                        + "' and tonlnexmqtbl.usrid=tusertbl.usrid " +preg.glbObj.filter_cond+" and tonlnexmqtbl.visible='1' order by oeqid";
            }
            preg.glbObj.tlvStr2 = tlvstr;
            preg.get_generic_ex("");
            // Code 101 and code 2 each set their own message; any other nonzero code returns Error
            // without setting a new one.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            }

            if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Questions Found:" + preg.log.error_code;
                return "Error";
            }


            if (preg.log.error_code != 0) {
                return "Error";
            }
            // genMap keys are the 1-based column numbers of the select list, so key "8" is oeqid
            // and becomes q_qid_lst. All 21 lists hold one entry per returned row, in the same
            // order.
            preg.glbObj.qs_lst = preg.glbObj.genMap.get("1");
            preg.glbObj.op1_lst = preg.glbObj.genMap.get("2");
            preg.glbObj.op2_lst = preg.glbObj.genMap.get("3");
            preg.glbObj.op3_lst = preg.glbObj.genMap.get("4");
            preg.glbObj.op4_lst = preg.glbObj.genMap.get("5");
            preg.glbObj.q_ans_lst = preg.glbObj.genMap.get("6");
            preg.glbObj.q_teacherid_lst = preg.glbObj.genMap.get("7");
            preg.glbObj.q_qid_lst = preg.glbObj.genMap.get("8");
            preg.glbObj.teacher_name_lst = preg.glbObj.genMap.get("9");
            preg.glbObj.qspath_lst = preg.glbObj.genMap.get("10");
            preg.glbObj.op1path_lst = preg.glbObj.genMap.get("11");
            preg.glbObj.op2path_lst = preg.glbObj.genMap.get("12");
            preg.glbObj.op3path_lst = preg.glbObj.genMap.get("13");
            preg.glbObj.op4path_lst = preg.glbObj.genMap.get("14");
            preg.glbObj.q_indexid_lst = preg.glbObj.genMap.get("15");
            preg.glbObj.q_subindexid_lst = preg.glbObj.genMap.get("16");
            preg.glbObj.level_lst = preg.glbObj.genMap.get("17");
            preg.glbObj.qtype_lst = preg.glbObj.genMap.get("18");
            preg.glbObj.orient_lst = preg.glbObj.genMap.get("19");
            preg.glbObj.q_marks_lst = preg.glbObj.genMap.get("20");
            preg.glbObj.q_noop_lst = preg.glbObj.genMap.get("21");
            // The binding columns are reset first, so nothing from an earlier load survives into
            // this one.
            oeqid_lst=null;
            conceptid_lst=null;
            concept_lst=null;
            // The binding query is scoped like the question query: by sub index in the concept and
            // sub index modes, by index in index mode, and otherwise by subject and institute.
            if(preg.glbObj.feature.equals("Scholar")&&preg.glbObj.study_concept) {
                tlvstr = "select oeqid,conceptid,concept from trueguide.tquestiontoconceptbindtbl where subindexid='"
                        + preg.glbObj.sub_index_id_cur + "'";
            }
            else if(preg.glbObj.feature.equals("Scholar")&&preg.glbObj.study_sub_index) {
                tlvstr = "select oeqid,conceptid,concept from trueguide.tquestiontoconceptbindtbl where subindexid='"
                        + preg.glbObj.sub_index_id_cur + "'";
            }
            else if(preg.glbObj.feature.equals("Scholar")&&preg.glbObj.study_index) {
                tlvstr = "select oeqid,conceptid,concept from trueguide.tquestiontoconceptbindtbl where indexid='"
                        + preg.glbObj.index_id_cur + "'";
            }
            else{
                tlvstr = "select oeqid,conceptid,concept from trueguide.tquestiontoconceptbindtbl where subid='"
                        + preg.glbObj.SubIds_cur + "' and instid='" + preg.glbObj.instid + "'";
            }
            preg.glbObj.tlvStr2 = tlvstr;
            preg.get_generic_ex("");
            // Code 2, which the question query reports as no questions found, is cleared here, so
            // having no concept bindings does not fail the load.
            if (preg.log.error_code == 2) {
                preg.log.error_code = 0;
            }


            if (preg.log.error_code != 0) {
                // shown by onPostExecute; a Toast cannot be made on this worker thread
                preg.log.toastMsg = "Error Code: ";
                return "Error";
            }

            oeqid_lst = preg.glbObj.genMap.get("1");
            conceptid_lst = preg.glbObj.genMap.get("2");
            concept_lst = preg.glbObj.genMap.get("3");
            // drop the questions that are already part of the exam
            if((preg.glbObj.online_exam == true || preg.glbObj.assessment_exam == true)&&preg.glbObj.exm_qid_lst!=null) {
                // Each question already in the exam is removed at the same index from all 21
                // lists, which keeps them aligned. Example: with q_qid_lst ["12","45","60"] and
                // exm_qid_lst ["45"], index 1 is removed everywhere and q_qid_lst becomes
                // ["12","60"]; ids not found give -1 and are skipped.
                for (int t = 0; t < preg.glbObj.exm_qid_lst.size(); t++) {
                    String qid_cur = preg.glbObj.exm_qid_lst.get(t).toString();
                    int ips = preg.glbObj.q_qid_lst.indexOf(qid_cur);
                    if (ips > -1) {
                        preg.glbObj.qs_lst.remove(ips);
                        preg.glbObj.op1_lst.remove(ips);
                        preg.glbObj.op2_lst.remove(ips);
                        preg.glbObj.op3_lst.remove(ips);
                        preg.glbObj.op4_lst.remove(ips);
                        preg.glbObj.q_ans_lst.remove(ips);
                        preg.glbObj.q_teacherid_lst.remove(ips);
                        preg.glbObj.q_qid_lst.remove(ips);
                        preg.glbObj.teacher_name_lst.remove(ips);
                        preg.glbObj.qspath_lst.remove(ips);
                        preg.glbObj.op1path_lst.remove(ips);
                        preg.glbObj.op2path_lst.remove(ips);
                        preg.glbObj.op3path_lst.remove(ips);
                        preg.glbObj.op4path_lst.remove(ips);
                        preg.glbObj.q_indexid_lst.remove(ips);
                        preg.glbObj.q_subindexid_lst.remove(ips);
                        preg.glbObj.level_lst.remove(ips);
                        preg.glbObj.qtype_lst.remove(ips);
                        preg.glbObj.orient_lst.remove(ips);
                        preg.glbObj.q_marks_lst.remove(ips);
                        preg.glbObj.q_noop_lst.remove(ips);
                    }

                }



            }

            return "Success";

        }


        @Override
        protected void onPostExecute(String message) {
            // The flags raised by the caller are lowered here whatever the result.
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (message.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (message.equalsIgnoreCase("Success")) {
                preg.log.async_on = false;
                aList.clear();
                // Builds one row per remaining question, reading every list at the same index.
                for (int u = 0; u < preg.glbObj.q_qid_lst.size(); u++) {
                    String qidobj=preg.glbObj.q_qid_lst.get(u).toString();
                    String sendConceptstr="";
                    // Concept names are gathered by matching oeqid ignoring case, then joined with
                    // commas in binding-row order. Example: question "12" bound to rows with the
                    // concepts "Sets" and "Logic" gives "Sets,Logic"; a question with no match
                    // shows "-".
                    if(oeqid_lst!=null) {
                        for (int u1 = 0; u1 < oeqid_lst.size(); u1++) {
                            String oeqid_obj = oeqid_lst.get(u1).toString();
                            if (oeqid_obj.equalsIgnoreCase(qidobj)) {
                                if(sendConceptstr.length()==0) {
                                    sendConceptstr = sendConceptstr + (concept_lst.get(u1).toString());

                                }else{
                                    sendConceptstr = sendConceptstr + ("," + concept_lst.get(u1).toString());
                                }
                            }

                        }
                    }
                    if(sendConceptstr.length()==0)
                        sendConceptstr="-";

                    HashMap<String, String> temp = new HashMap<String, String>();
                    // noop "0" is shown as an objective question and "1" as a descriptive one; any
                    // other value is shown as stored.
                    String remarksstring=preg.glbObj.q_noop_lst.get(u).toString();
                    if(remarksstring.equalsIgnoreCase("0"))
                        remarksstring="[Objective Question]";
                    if(remarksstring.equalsIgnoreCase("1"))
                        remarksstring="[Descriptive Question]";

                    // A question path other than "NA" marks a question with a picture: its row
                    // adds "[Contains Pic]" and labels the concepts "Concepts In Question", while
                    // a text-only row uses "Concepts Covered". Both show the unescaped text in
                    // quotes, the marks followed by "M", the author and the remark.
                    if (!preg.glbObj.qspath_lst.get(u).toString().equalsIgnoreCase("NA"))
                        temp.put("first", "\"" + preg.glbObj.qs_lst.get(u).toString()
                                .replace("--apos--", "\'")
                                .replace("recrd", "record") + "\"(" + preg.glbObj.q_marks_lst.get(u).toString() + "M)\n[Contains Pic]" + "\nBy: " + preg.glbObj.teacher_name_lst.get(u).toString()
                                +"\nConcepts In Question: " + sendConceptstr
                                +"\nRemark:\n"+ remarksstring);
                    if (preg.glbObj.qspath_lst.get(u).toString().equalsIgnoreCase("NA"))
                        temp.put("first", "\"" + preg.glbObj.qs_lst.get(u).toString()
                                .replace("--apos--", "\'")
                                .replace("recrd", "record") + "\"(" + preg.glbObj.q_marks_lst.get(u).toString() + "M)\nBy: " + preg.glbObj.teacher_name_lst.get(u).toString()
                                +"\nConcepts Covered: " + sendConceptstr
                                +"\nRemark:\n"+ remarksstring);

                    aList.add(temp);
                }

                // The single key "first" is bound to the R.id.first view in each
                // row_layout_questions row.
                String[] from = {"first"};

                int[] to = {R.id.first};

                SimpleAdapter adapter = new SimpleAdapter(
                        NewQBank.this.getBaseContext(), aList, R.layout.row_layout_questions, from, to);
                listView.setAdapter(adapter);
            }


        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NewQBank.this,
                    "ProgressDialog", "loading.. ");
        }



    }

}
