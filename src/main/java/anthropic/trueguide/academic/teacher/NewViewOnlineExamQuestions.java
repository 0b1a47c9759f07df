/*
 * Shows the questions attached to one online exam and lets a teacher act on them in one of two
 * modes, chosen by preg.glbObj.add_marks_online_exam. In grading mode each row also shows one
 * student's stored answer and marks, and a tap inserts, updates or deletes that student's answer
 * row. Otherwise a tap edits a question, opens its preferences or removes it from the exam.
 * onCreate starts Async_get_exam_questions, which fills parallel lists that are indexed by row
 * position, and the click handler reads those same positions. Choices reach the tasks and later
 * screens through fields of this activity and of preg.glbObj, and after each successful write the
 * activity restarts itself so the lists are fetched again.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class NewViewOnlineExamQuestions extends AppCompatActivity {

    /**
     * Shared instance taken from Login when the activity object is built. Every query, connection
     * flag and cross-screen value in this class goes through it, so Login.preg must already be set
     * or onCreate fails on its first use.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ListView listView;
    /**
     * Row maps for the SimpleAdapter, each holding one display string under the key "first". Rows
     * are appended in the order of exm_qid_lst, so row i lines up with index i of every parallel
     * list below. The list is only appended to, so each new instance of the activity starts it
     * empty.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    public List qid_lst = null;
    /**
     * Question columns filled by Async_get_exam_questions, all indexed by the same row position.
     * They stay null until that task has run.
     */
    public List qs_lst = null;
    public List op1_lst = null;
    public List op2_lst = null;
    public List op3_lst = null;
    public List op4_lst = null;
    public List ans_lst = null;
    public List teacherid_lst = null;
    public List teacher_name_lst = null;

    /**
     * One student's stored answers, filled only in grading mode. stud_ans_oeqid_lst is searched by
     * question id, and the index it returns is used in the other stud_ans lists and in
     * autoIncr_ansid_lst. A null stud_ans_oeqid_lst is read as no stored answers.
     */
    public List stud_ans_oeqid_lst = null;
    public List stud_ans_ansstat_lst = null;
    public List stud_ans_ans_lst = null;
    public List stud_ans_marks_lst = null;
    public List qspath_lst = null;
    public List op1path_lst = null;
    public List op2path_lst = null;
    public List op3path_lst = null;
    public List op4path_lst = null;
    public List indexid_lst = null;
    public List subindexid_lst = null;
    public List level_lst = null;
    public List orient_lst = null;
    /**
     * Row ids (oeaid) of the student's stored answers. The matching one is copied into
     * autoIncr_ansid_cur for Delete_answer_marks.
     */
    public List autoIncr_ansid_lst = null;
    /**
     * Per-question type flag: "0" is listed as an objective question graded with a one-mark or
     * zero-mark choice, and "1" as a descriptive question graded on
     * NewDescriptiveAnswerViewSubmit.
     */
    public List no_op_lst = null;
    /**
     * Marks per question as text. Every entry must parse as an int, because the list-building loop
     * sums them with Integer.parseInt.
     */
    public List marks_lst = null;
    public List qtype_lst = null;


    /**
     * Running sum of marks_lst. It restarts from zero each time the list is built and is copied
     * into preg.glbObj.tt_marks as text.
     */
    public int tt_marks = 0;
    /**
     * Values for the next Async_submit_answer insert, set by the dialog just before the task
     * starts. A full mark uses "1", the right answer and status "1". A zero mark uses "0", answer
     * "-1" and status "0".
     */
    public String marks = "";
    public String stud_right_ans = "";
    public String ans_stat = "";
    /**
     * Right answer of the last tapped question. It is stored as rans and, for a full mark, also as
     * the student's answer.
     */
    public String right_ans = "";

    /**
     * Row id of the tapped question's stored answer, or empty when none was found.
     * Delete_answer_marks deletes by this id.
     */
    public String autoIncr_ansid_cur = "";
    TextView tot_marks, q_marks;
    Button addqbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_view_online_exam_questions);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("EXAM QUESIONS-" + preg.glbObj.selected_online_exmname);
        // Clear connection flags that an earlier screen may have left raised. They are raised
        // again just before the fetch at the end of this method.
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);
        // The shared filter strings are reset to empty on every entry to this screen.
        preg.glbObj.filter_cond = "";
        preg.glbObj.filter_str = "";
        listView = (ListView) findViewById(R.id.listview);
        tot_marks = (TextView) findViewById(R.id.tot_marks);
        q_marks = (TextView) findViewById(R.id.q_marks);
        // The shared total is reset to "0" so an earlier exam's value is not kept until the fetch
        // sums it again.
        preg.glbObj.tt_marks = "0";
        tot_marks.setText("Exam Marks:" + preg.glbObj.tot_exm_marks_str);
        // position is the tapped row, which is also the index into every parallel question list,
        // because rows were added in the same order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, final int position, long id) {
                // Grading mode: copy the tapped question into glbObj, then look for this student's
                // stored answer to decide which dialog to show.
                if (preg.glbObj.add_marks_online_exam) {
                    // Replace the "--apos--" marker with an apostrophe and "recrd" with "record",
                    // the same restoration applied wherever question text is shown.
                    preg.glbObj.question_str = qs_lst.get(position).toString().replace("--apos--", "'").replace("recrd", "record");
                    preg.glbObj.qid_str = preg.glbObj.exm_qid_lst.get(position).toString();
                    preg.glbObj.noop_str = no_op_lst.get(position).toString();
                    preg.glbObj.tot_q_marks = marks_lst.get(position).toString();
                    right_ans = ans_lst.get(position).toString();
                    // Cleared before the lookup so values from an earlier tap are never reused
                    // when this question has no stored answer.
                    autoIncr_ansid_cur = "";
                    preg.glbObj.stud_obt_marks = "";
                    if (stud_ans_oeqid_lst != null) {
                        // indexOf compares with equals, so a hit needs the stored id to equal the
                        // question id string. A result of -1 means the student has no answer row
                        // for this question yet.
                        int idx = stud_ans_oeqid_lst.indexOf(preg.glbObj.qid_str);
                        if (idx > -1) {//present
                            autoIncr_ansid_cur = autoIncr_ansid_lst.get(idx).toString();
                            preg.glbObj.stud_obt_marks = stud_ans_marks_lst.get(idx).toString();//ADD THIS MARK
                            // Objective question with an answer row: offer full mark, zero mark or
                            // delete. Item 0 stores marks "1" with the right answer, item 1 stores
                            // "0" with answer "-1" and status "0", and item 2 removes the row.
                            if (preg.glbObj.noop_str.equalsIgnoreCase("0")) {
                                final CharSequence[] items = {"Add Marks(1M)", "Add Marks(0M)", "Delete Marks"};
                                AlertDialog.Builder builder = new AlertDialog.Builder(NewViewOnlineExamQuestions.this);
                                builder.setTitle("Click here for");
                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        // Do something with the selection
                                        if (item == 0) {
                                            marks = "1";
                                            stud_right_ans = right_ans;
                                            ans_stat = "1";
                                            // Mark the shared connection busy before starting the
                                            // task. The task's onPostExecute lowers these flags
                                            // again on every outcome.
                                            preg.log.async_on = true;
                                            preg.log.dont_disconnect = true;
                                            preg.log.error_code = 0;
                                            new Async_submit_answer().execute();
                                        } else if (item == 1) {
                                            marks = "0";
                                            stud_right_ans = "-1";
                                            ans_stat = "0";
                                            preg.log.async_on = true;
                                            preg.log.dont_disconnect = true;
                                            preg.log.error_code = 0;
                                            new Async_submit_answer().execute();
                                        } else if (item == 2) {
                                            preg.log.async_on = true;
                                            preg.log.dont_disconnect = true;
                                            preg.log.error_code = 0;
                                            new Delete_answer_marks().execute();
                                        }
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else if (preg.glbObj.noop_str.equalsIgnoreCase("1")) {
                                final CharSequence[] items = {"Edit Marks", "Delete Marks"};
                                AlertDialog.Builder builder = new AlertDialog.Builder(NewViewOnlineExamQuestions.this);
                                builder.setTitle("Click here for");
                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        // Do something with the selection
                                        if (item == 0) {
                                            Intent myIntent = new Intent(NewViewOnlineExamQuestions.this, NewDescriptiveAnswerViewSubmit.class);
                                            // CLEAR_TASK together with NEW_TASK clears the current
                                            // task before the new screen starts, so pressing Back
                                            // there does not return to this instance.
                                            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(myIntent);
                                        } else if (item == 1) {
                                            preg.log.async_on = true;
                                            preg.log.dont_disconnect = true;
                                            preg.log.error_code = 0;
                                            new Delete_answer_marks().execute();
                                        }
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                            //EDIT MARK
                        } else {//absent
                            if (preg.glbObj.noop_str.equalsIgnoreCase("0")) {
                                final CharSequence[] items = {"Add Marks(1M)", "Add Marks(0M)"};
                                AlertDialog.Builder builder = new AlertDialog.Builder(NewViewOnlineExamQuestions.this);
                                builder.setTitle("Click here for");
                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        // Do something with the selection
                                        if (item == 0) {
                                            marks = "1";
                                            stud_right_ans = right_ans;
                                            ans_stat = "1";
                                            preg.log.async_on = true;
                                            preg.log.dont_disconnect = true;
                                            preg.log.error_code = 0;
                                            new Async_submit_answer().execute();
                                        } else if (item == 1) {
                                            marks = "0";
                                            stud_right_ans = "-1";
                                            ans_stat = "0";
                                            preg.log.async_on = true;
                                            preg.log.dont_disconnect = true;
                                            preg.log.error_code = 0;
                                            new Async_submit_answer().execute();
                                        }
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else if (preg.glbObj.noop_str.equalsIgnoreCase("1")) {
                                // Descriptive question without an answer row opens the same
                                // marking screen, with stud_obt_marks left empty as cleared above.
                                final CharSequence[] items = {"Add Marks"};
                                AlertDialog.Builder builder = new AlertDialog.Builder(NewViewOnlineExamQuestions.this);
                                builder.setTitle("Click here for");
                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        // Do something with the selection
                                        if (item == 0) {
                                            Intent myIntent = new Intent(NewViewOnlineExamQuestions.this, NewDescriptiveAnswerViewSubmit.class);
                                            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(myIntent);
                                        }
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    } else {
                        if (preg.glbObj.noop_str.equalsIgnoreCase("0")) {
                            final CharSequence[] items = {"Add Marks(1M)", "Add Marks(0M)"};
                            AlertDialog.Builder builder = new AlertDialog.Builder(NewViewOnlineExamQuestions.this);
                            builder.setTitle("Click here for");
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    // Do something with the selection
                                    if (item == 0) {
                                        marks = "1";
                                        stud_right_ans = right_ans;
                                        ans_stat = "1";
                                        preg.log.async_on = true;
                                        preg.log.dont_disconnect = true;
                                        preg.log.error_code = 0;
                                        new Async_submit_answer().execute();
                                    } else if (item == 1) {
                                        marks = "0";
                                        stud_right_ans = "-1";
                                        ans_stat = "0";
                                        preg.log.async_on = true;
                                        preg.log.dont_disconnect = true;
                                        preg.log.error_code = 0;
                                        new Async_submit_answer().execute();
                                    }
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else if (preg.glbObj.noop_str.equalsIgnoreCase("1")) {
                            final CharSequence[] items = {"Add Marks"};
                            AlertDialog.Builder builder = new AlertDialog.Builder(NewViewOnlineExamQuestions.this);
                            builder.setTitle("Click here for");
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    // Do something with the selection
                                    if (item == 0) {
                                        Intent myIntent = new Intent(NewViewOnlineExamQuestions.this, NewDescriptiveAnswerViewSubmit.class);
                                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(myIntent);
                                    }
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                } else {
                    // Question-management mode: remember who added the tapped question so the
                    // delete choice can compare that id with the signed-in teacher.
                    preg.glbObj.q_teacher_id_str = teacherid_lst.get(position).toString();
                    final CharSequence[] items = {"Edit Question", "Question Prefernces", "Delete Question"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewViewOnlineExamQuestions.this);
                    builder.setTitle("Click here for");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            // Do something with the selection
                            if (item == 0) {
                                // Copy every column of the tapped row into glbObj, restoring the
                                // text markers, then set edit_question to true before opening
                                // NewAddQuestion. The menu path to NewQBank sets it back to false.
                                preg.glbObj.question_str = qs_lst.get(position).toString().replace("--apos--", "'").replace("recrd", "record");
                                preg.glbObj.op1_str = op1_lst.get(position).toString().replace("--apos--", "'").replace("recrd", "record");
                                preg.glbObj.op2_str = op2_lst.get(position).toString().replace("--apos--", "'").replace("recrd", "record");
                                preg.glbObj.op3_str = op3_lst.get(position).toString().replace("--apos--", "'").replace("recrd", "record");
                                preg.glbObj.op4_str = op4_lst.get(position).toString().replace("--apos--", "'").replace("recrd", "record");
                                preg.glbObj.ans_str = ans_lst.get(position).toString().replace("--apos--", "'").replace("recrd", "record");
                                preg.glbObj.qid_str = preg.glbObj.exm_qid_lst.get(position).toString();
                                preg.glbObj.qspath_str = qspath_lst.get(position).toString();
                                preg.glbObj.op1path_str = op1path_lst.get(position).toString();
                                preg.glbObj.op2path_str = op2path_lst.get(position).toString();
                                preg.glbObj.op3_path_str = op3path_lst.get(position).toString();
                                preg.glbObj.op4_path_str = op4path_lst.get(position).toString();
                                preg.glbObj.noop_str = no_op_lst.get(position).toString();
                                preg.glbObj.edit_question = true;
                                Intent myIntent = new Intent(NewViewOnlineExamQuestions.this, NewAddQuestion.class);
                                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(myIntent);
                            } else if (item == 1) {
                                // Preferences path: add_q_pref is raised and set_filter is
                                // lowered. The row's index, sub-index, level, type, orientation
                                // and marks are handed over as the current preference values.
                                preg.glbObj.add_q_pref = true;
                                preg.glbObj.set_filter = false;
                                preg.glbObj.qid_str = preg.glbObj.exm_qid_lst.get(position).toString();
                                preg.glbObj.question_str = qs_lst.get(position).toString().replace("--apos--", "'").replace("recrd", "record");
                                preg.glbObj.pref_indxid_cur = indexid_lst.get(position).toString();
                                preg.glbObj.pref_subindxid_cur = subindexid_lst.get(position).toString();
                                preg.glbObj.pref_level_cur = level_lst.get(position).toString();
                                preg.glbObj.pref_qtype_cur = qtype_lst.get(position).toString();
                                preg.glbObj.pref_orient_cur = orient_lst.get(position).toString();
                                preg.glbObj.pref_mark_cur = marks_lst.get(position).toString();
                                Intent myIntent = new Intent(NewViewOnlineExamQuestions.this, NewQuestionPreferences.class);
                                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(myIntent);
                            } else if (item == 2) {
                                //DELETE QUESTION
                                //CHECK IF LOGINED TEACHER DELETING QUESTION IS ONE WHICH ADDED THE QUESTION OR NOT
                                if (!preg.glbObj.TeacherID_Cur.equalsIgnoreCase(preg.glbObj.q_teacher_id_str)) {
                                    Toast.makeText(preg, "Sorry U cannot delete the question added by other teacher", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The question id is set only after the author check passes, so a
                                // refused delete leaves qid_str unchanged.
                                preg.glbObj.qid_str = preg.glbObj.exm_qid_lst.get(position).toString();
                                preg.log.async_on = true;
                                preg.log.dont_disconnect = true;
                                preg.log.error_code = 0;
                                // Async_get_server_epoch runs the exam-time check and then removes
                                // the question from this exam.
                                new Async_get_server_epoch().execute();
                            }
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        // Started only after the listener is attached. The list has no rows until onPostExecute
        // sets the adapter, so a tap cannot reach the lists while they are still null.
        preg.log.async_on = true;//ASYNC IS ON
        preg.log.dont_disconnect = true;//DO NOT DISCONNECT AS ASYNCTASK UNDER PROGRESS
        preg.log.error_code = 0;
        new Async_get_exam_questions(this).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.qbank, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.notifpic:
                // Adding questions from the bank is blocked while grading. Returning false leaves
                // the selection unhandled.
                if (preg.glbObj.add_marks_online_exam) {
                    Toast.makeText(preg, "Not Allowed Here", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // edit_question is cleared so the edit state raised by the Edit Question choice is
                // not carried into NewQBank.
                preg.glbObj.edit_question = false;
                Intent myIntent = new Intent(NewViewOnlineExamQuestions.this, NewQBank.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Schedules SplashScreen to start time milliseconds from now with a one-shot RTC alarm, then
     * ends the process with exit code 2, so the app comes back at the splash screen. For example,
     * time 1000 starts it about one second after the exit. An RTC alarm does not wake a sleeping
     * device, so the start can come later than that.
     */
    public void restart1(int time) {
        Intent mStartActivity = new Intent(getApplicationContext(), SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + time, mPendingIntent);
        System.exit(2);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, and the next screen then depends on the mode. The
        // grading flag is cleared on the way out so a later visit starts in question-management
        // mode.
        super.onBackPressed();
        if (preg.glbObj.add_marks_online_exam) {
            preg.glbObj.add_marks_online_exam = false;
            Intent aIntent = new Intent(NewViewOnlineExamQuestions.this, ViewResults.class);
            aIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(aIntent);
        } else {
            Intent aIntent = new Intent(NewViewOnlineExamQuestions.this, NewOnLineExams.class);
            aIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(aIntent);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Runs every time the screen leaves the foreground, including while one of this class's
        // own restarts is starting the next instance.
        preg.log.disconnect_connection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // preg and its log are null-checked before use. The flags are lowered before the
        // disconnect so a task that never reached its onPostExecute does not leave them raised for
        // the next screen.
        if (preg != null && preg.log != null) {
            preg.log.dont_disconnect = false;//DEFAULT , WHENEVER YOU WANT DISCONNECT , MAKE IT ON
            preg.log.async_on = false;//TELL PREG INSTANCE THAT ASYNCTASK NOT RUNNING WHEN YOU ARE DESTROYING IT
            preg.log.disconnect_connection();//DISCONNECT A CONNECTION
            preg.log.error_code = 0;
        }
    }

    /**
     * Loads the exam's questions, and in grading mode the chosen student's answers, on a worker
     * thread, then builds the list rows on the UI thread. The dialog can't be cancelled by touch
     * or Back, so the screen stays blocked until the task ends.
     */
    class Async_get_exam_questions extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        public Async_get_exam_questions(NewViewOnlineExamQuestions activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        // automatically done on worker thread (separate from UI thread)
        protected String doInBackground(final String... args) {
            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives
            // priority 9, a little above a plain background thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Joins the exam's question links, the question rows and the users table (for the
            // author name), filtered by the selected exam id and ordered by qxqid. The order of
            // the select list is the order of the genMap keys read below.
            preg.glbObj.tlvStr2 = "select tonexmquestbl.oeqid,qs,op1,op2,op3,op4,ans,teacherid,usrname,qspath,op1path,op2path,op3path,op4path,indexid,subindexid,tonlnexmqtbl.level,qtype,orient,marks,noop from trueguide.tonlnexmqtbl,trueguide.tonexmquestbl,trueguide.tusertbl where tonexmquestbl.oeqid=tonlnexmqtbl.oeqid and tonexmquestbl.examid='" + preg.glbObj.selected_online_exmid + "' and tonlnexmqtbl.usrid=tusertbl.usrid order by qxqid";
            preg.get_generic_ex("");
            // Result columns are read from genMap under keys "1" (oeqid) through "21" (noop). The
            // lists are taken before error_code is checked, so on failure they hold whatever
            // genMap holds.
            preg.glbObj.exm_qid_lst = (List) preg.glbObj.genMap.get("1");
            qs_lst = (List) preg.glbObj.genMap.get("2");
            op1_lst = (List) preg.glbObj.genMap.get("3");
            op2_lst = (List) preg.glbObj.genMap.get("4");
            op3_lst = (List) preg.glbObj.genMap.get("5");
            op4_lst = (List) preg.glbObj.genMap.get("6");
            ans_lst = (List) preg.glbObj.genMap.get("7");
            teacherid_lst = (List) preg.glbObj.genMap.get("8");
            teacher_name_lst = (List) preg.glbObj.genMap.get("9");
            qspath_lst = (List) preg.glbObj.genMap.get("10");
            op1path_lst = (List) preg.glbObj.genMap.get("11");
            op2path_lst = (List) preg.glbObj.genMap.get("12");
            op3path_lst = (List) preg.glbObj.genMap.get("13");
            op4path_lst = (List) preg.glbObj.genMap.get("14");
            indexid_lst = (List) preg.glbObj.genMap.get("15");
            subindexid_lst = (List) preg.glbObj.genMap.get("16");
            level_lst = (List) preg.glbObj.genMap.get("17");
            qtype_lst = (List) preg.glbObj.genMap.get("18");
            orient_lst = (List) preg.glbObj.genMap.get("19");
            marks_lst = (List) preg.glbObj.genMap.get("20");
            no_op_lst = (List) preg.glbObj.genMap.get("21");
            // Code 101 is reported as an unreachable server and code 2 as an exam with no
            // questions yet. Each one sets toastMsg for onPostExecute to show.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Questions Not Added To Exam, Please Click on right top corner to add questions:" + preg.log.error_code;
                return "Error";
            }
            // Any other nonzero code ends the task with whatever message toastMsg already holds.
            if (preg.log.error_code != 0) {
                return "Error";
            }
            // Grading mode also needs the student's stored answers. The five lists are nulled
            // first so a failed lookup cannot leave earlier answers in place.
            if (preg.glbObj.add_marks_online_exam) {
                stud_ans_oeqid_lst = null;
                stud_ans_ansstat_lst = null;
                stud_ans_ans_lst = null;
                stud_ans_marks_lst = null;
                autoIncr_ansid_lst = null;
                //CHECK STUDENT ANSWER TABLE
                preg.glbObj.tlvStr2 = "select oeqid,ansstat,ans,marks,oeaid from trueguide.onlineexamanstbl where examid='" + preg.glbObj.selected_online_exmid + "' and studid='" + preg.glbObj.q_wise_add_marks_stud_id + "'";
                preg.get_generic_ex("");
                // Code 2 is taken as the student having no answers yet, which is a normal state,
                // so it is cleared and the screen opens with every question unanswered.
                if (preg.log.error_code == 2) {
                    preg.log.error_code = 0;
                }
                if (preg.log.error_code != 0) {
                    return "Error";
                }
                stud_ans_oeqid_lst = (List) preg.glbObj.genMap.get("1");
                stud_ans_ansstat_lst = (List) preg.glbObj.genMap.get("2");
                stud_ans_ans_lst = (List) preg.glbObj.genMap.get("3");
                stud_ans_marks_lst = (List) preg.glbObj.genMap.get("4");
                autoIncr_ansid_lst = (List) preg.glbObj.genMap.get("5");
            }
            return "Success";
        }

        // can use UI thread here
        protected void onPreExecute() {
            String msg = "";
            // A busy message set in preg.log takes priority over the default text. busyMsg must
            // not be null, since isEmpty is called on it.
            if (!preg.log.busyMsg.isEmpty()) {
                msg = preg.log.busyMsg;
            } else {
                msg = "Please wait , fetching data...";
            }
            if (this.progressDialog != null) {
                this.progressDialog.setMessage(msg);
                this.progressDialog.show();
            }
        }

        // runs on the UI thread after doInBackground
        protected void onPostExecute(final String success) {
            // Flags are reset on every outcome before the result is examined, so a failed fetch
            // does not leave the connection marked busy.
            preg.log.async_on = false;//TELL PREG INSTANCE THAT ASYNCTASK IS COMPLETED
            preg.log.dont_disconnect = false;//DEFAULT , WHENEVER YOU WANT DISCONNECT , MAKE IT ON
            preg.log.error_code = 0;
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (success.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (success.equalsIgnoreCase("Success")) {
                preg.log.async_on = false;//TELL PREG INSTANCE THAT ASYNCTASK IS COMPLETE
                // Grading-mode rows: each row says whether the student answered and gives the
                // status and obtained marks, or ends with a prompt to add marks when nothing is
                // stored.
                if (preg.glbObj.add_marks_online_exam) {
                    tt_marks = 0;
                    // The loop runs over exm_qid_lst, so every other parallel list must be at
                    // least as long.
                    for (int i = 0; i < preg.glbObj.exm_qid_lst.size(); i++) {
                        String qid = preg.glbObj.exm_qid_lst.get(i).toString();
                        String correct_answer = ans_lst.get(i).toString();
                        String mark_type = no_op_lst.get(i).toString();
                        String marks = marks_lst.get(i).toString();
                        // Example: marks "2", "3" and "5" give tt_marks 10, shown as Question
                        // Marks:10. A value that isn't an integer throws NumberFormatException
                        // here and stops the list from being built.
                        tt_marks = tt_marks + Integer.parseInt(marks);
                        HashMap<String, String> map = new HashMap<String, String>();
                        if (stud_ans_oeqid_lst != null) {//STUD ANSWER ARE ALREADY ADDED
                            // This is the same lookup the click handler uses, so the row text and
                            // the dialog offered on a tap agree on whether an answer exists.
                            int idx = stud_ans_oeqid_lst.indexOf(qid);
                            if (idx > -1) {//present
                                if (mark_type.equalsIgnoreCase("0")) {
                                    //Objective
                                    String ansstatus = stud_ans_ansstat_lst.get(idx).toString();
                                    String ans = stud_ans_ans_lst.get(idx).toString();
                                    String marks1 = stud_ans_marks_lst.get(idx).toString();
                                    String msg = "";
                                    // ansstat "1" shows a correct answer, and "0" shows an
                                    // incorrect one with the right option added. Any other status
                                    // leaves msg empty.
                                    if (ansstatus.equalsIgnoreCase("1")) {
                                        msg = "[Correct Answer]";
                                        msg = msg + "\nObt. Marks:" + marks1;
                                    }
                                    if (ansstatus.equalsIgnoreCase("0")) {
                                        msg = "[Incorrect Answer]";
                                        msg = msg + "\nObt. Marks:" + marks1;
                                        msg = msg + "\nRight Answer:OP(" + correct_answer + ")";
                                    }
                                    // qspath "NA" means the question has no picture. The two
                                    // checks exclude each other, so exactly one row text is put.
                                    if (!qspath_lst.get(i).toString().equalsIgnoreCase("NA")) {
                                        map.put("first", "\"" + qs_lst.get(i).toString().replace("--apos--","\'").replace("recrd","record") + "\"(" + marks + "M)[Contains Pic]" + "[Objective Question]" + "\nAns:OP(" + ans + ")" + msg);
                                    }
                                    if (qspath_lst.get(i).toString().equalsIgnoreCase("NA")) {
                                        // Example: question "Sum?", 2 marks, stored answer "3",
                                        // status "1", obtained 2 gives "Sum?"(2M)[Objective
                                        // Question], then Ans:OP(3)[Correct Answer] on the next
                                        // line and Obt. Marks:2 on the line after.
                                        map.put("first", "\"" + qs_lst.get(i).toString().replace("--apos--","\'").replace("recrd","record") + "\"(" + marks + "M)" + "[Objective Question]" + "\nAns:OP(" + ans + ")" + msg);
                                    }
                                    // mark_type is overwritten so the check for "1" below cannot
                                    // also match and replace the row text.
                                    mark_type = "[Objective Question]";
                                }
                                if (mark_type.equalsIgnoreCase("1")) {
                                    String marks1 = stud_ans_marks_lst.get(idx).toString();
                                    String msg = "";
                                    msg = msg + "Obt. Marks:" + marks1;
                                    if (!qspath_lst.get(i).toString().equalsIgnoreCase("NA")) {
                                        map.put("first", "\"" + qs_lst.get(i).toString().replace("--apos--","\'").replace("recrd","record") + "\"(" + marks + "M)[Contains Pic]" + "[Descriptive Question]" + "\n" + msg);
                                    }
                                    if (qspath_lst.get(i).toString().equalsIgnoreCase("NA")) {
                                        map.put("first", "\"" + qs_lst.get(i).toString().replace("--apos--","\'").replace("recrd","record") + "\"(" + marks + "M)" + "[Descriptive Question]" + "\n" + msg);
                                    }
                                }
                            } else {//absent
                                // The student has answers, but none for this question, so it is
                                // shown as not attended with the add prompt.
                                if (mark_type.equalsIgnoreCase("0")) {
                                    //Objective
                                    if (!qspath_lst.get(i).toString().equalsIgnoreCase("NA")) {
                                        map.put("first", "\"" + qs_lst.get(i).toString().replace("--apos--","\'").replace("recrd","record") + "\"(" + marks + "M)[Contains Pic]" + "[Objective Question]" + "\nNot Attended" + "\nClick Here To Add Marks");
                                    }
                                    if (qspath_lst.get(i).toString().equalsIgnoreCase("NA")) {
                                        map.put("first", "\"" + qs_lst.get(i).toString().replace("--apos--","\'").replace("recrd","record") + "\"(" + marks + "M)" + "[Objective Question]" + "\nNot Attended" + "\nClick Here To Add Marks");
                                    }
                                    mark_type = "[Objective Question]";
                                }
                                if (mark_type.equalsIgnoreCase("1")) {
                                    if (!qspath_lst.get(i).toString().equalsIgnoreCase("NA")) {
                                        map.put("first", "\"" + qs_lst.get(i).toString().replace("--apos--","\'").replace("recrd","record") + "\"(" + marks + "M)[Contains Pic]" + "[Descriptive Question]" + "\nClick Here To Add Marks");
                                    }
                                    if (qspath_lst.get(i).toString().equalsIgnoreCase("NA")) {
                                        map.put("first", "\"" + qs_lst.get(i).toString().replace("--apos--","\'").replace("recrd","record") + "\"(" + marks + "M)" + "[Descriptive Question]" + "\nClick Here To Add Marks");
                                    }
                                }
                            }
                        } else {//STUD ANSWER NOT YET ADDED
                            if (mark_type.equalsIgnoreCase("0")) {
                                //Objective
                                if (!qspath_lst.get(i).toString().equalsIgnoreCase("NA")) {
                                    map.put("first", "\"" + qs_lst.get(i).toString().replace("--apos--","\'").replace("recrd","record") + "\"(" + marks + "M)[Contains Pic]" + "[Objective Question]" + "\nNot Attended" + "\nClick Here To Add Marks");
                                }
                                if (qspath_lst.get(i).toString().equalsIgnoreCase("NA")) {
                                    map.put("first", "\"" + qs_lst.get(i).toString().replace("--apos--","\'").replace("recrd","record") + "\"(" + marks + "M)" + "[Objective Question]" + "\nNot Attended" + "\nClick Here To Add Marks");
                                }
                                mark_type = "[Objective Question]";
                            }
                            if (mark_type.equalsIgnoreCase("1")) {
                                if (!qspath_lst.get(i).toString().equalsIgnoreCase("NA")) {
                                    map.put("first", "\"" + qs_lst.get(i).toString().replace("--apos--","\'").replace("recrd","record") + "\"(" + marks + "M)[Contains Pic]" + "[Descriptive Question]" + "\nClick Here To Add Marks");
                                }
                                if (qspath_lst.get(i).toString().equalsIgnoreCase("NA")) {
                                    map.put("first", "\"" + qs_lst.get(i).toString().replace("--apos--","\'").replace("recrd","record") + "\"(" + marks + "M)" + "[Descriptive Question]" + "\nClick Here To Add Marks");
                                }
                            }
                        }
                        // When no_op is neither "0" nor "1", an empty map is still added. It gives
                        // a blank row that keeps the positions aligned with the lists.
                        aList.add(map);
                    }
                    // The total is kept in glbObj as text, for example "10".
                    preg.glbObj.tt_marks = tt_marks + "";
                    String[] from = {"first"};
                    int[] to = {R.id.first};
                    SimpleAdapter adapter = new SimpleAdapter(NewViewOnlineExamQuestions.this.getBaseContext(), aList,
                            R.layout.row_layout_questions, from, to);
                    listView.setAdapter(adapter);
                    q_marks.setText("Question Marks:" + preg.glbObj.tt_marks);
                    // Return here so the question-management rows below are not added as well.
                    return;
                }
                // Management rows show the question text, a picture note, the author name from the
                // users join, and the type label.
                tt_marks = 0;
                for (int i = 0; i < preg.glbObj.exm_qid_lst.size(); i++) {
                    // no_op "0" and "1" become readable labels. Any other value is shown as it is.
                    String mark_type = no_op_lst.get(i).toString();
                    if (mark_type.equalsIgnoreCase("0")) {
                        mark_type = "[Objective Question]";
                    }
                    if (mark_type.equalsIgnoreCase("1")) {
                        mark_type = "[Descriptive Question]";
                    }
                    String marks = marks_lst.get(i).toString();
                    tt_marks = tt_marks + Integer.parseInt(marks);
                    HashMap<String, String> map = new HashMap<String, String>();
                    if (!qspath_lst.get(i).toString().equalsIgnoreCase("NA")) {
                        map.put("first", "\"" + qs_lst.get(i).toString().replace("--apos--","\'").replace("recrd","record") + "\"" + "\n" + "[Contains Pic]" + "\nBy: " + teacher_name_lst.get(i).toString() + "\n" + mark_type);
                    }
                    if (qspath_lst.get(i).toString().equalsIgnoreCase("NA")) {
                        map.put("first", "\"" + qs_lst.get(i).toString().replace("--apos--","\'").replace("recrd","record") + "\"" + "\nBy: " + teacher_name_lst.get(i).toString() + "\n" + mark_type);
                    }
                    aList.add(map);
                }
                preg.glbObj.tt_marks = tt_marks + "";
                String[] from = {"first"};
                int[] to = {R.id.first};
                SimpleAdapter adapter = new SimpleAdapter(NewViewOnlineExamQuestions.this.getBaseContext(), aList,
                        R.layout.row_layout_questions, from, to);
                listView.setAdapter(adapter);
                q_marks.setText("Question Marks:" + preg.glbObj.tt_marks);
            }
            return;
        }
    }


    /**
     * Removes the tapped question from the selected exam by deleting its rows in the exam-question
     * link table. When glbObj.online_exam is set, the task first refuses if the server clock has
     * passed the exam start.
     */
    class Async_get_server_epoch extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        protected String doInBackground(final String... args) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            if (preg.glbObj.online_exam) {
                try {
                    preg.get_epoch_from_server();
                } catch (IOException e) {
                    e.printStackTrace();
                    return "Error";
                }
                if (preg.log.error_code != 0) {
                    return "Error";
                }
                // server_epoch is multiplied by 1000 to match the unit of exam_start_time.
                // Example: start "5000" and server "6" give 6000 > 5000, so the task returns
                // TIMEERR and nothing is deleted.
                Long ep6 = Long.parseLong(preg.glbObj.exam_start_time);
                Long ep9 = Long.parseLong(preg.glbObj.server_epoch) * 1000;
                if (ep9 > ep6) {
                    return "TIMEERR";
                }
            }
            String query_str = "";
            // remove the question from the exam
            String qid = preg.glbObj.qid_str;
            // oeqid and examid together select the link rows for the tapped question in the
            // selected exam only. The same question stays attached to any other exam.
            query_str = "delete from trueguide.tonexmquestbl where oeqid='" + qid + "' and examid='" + preg.glbObj.selected_online_exmid + "'";
            preg.non_select(query_str);
            if (preg.log.error_code != 0) {
                return "Error";
            }
            return "Success";
        }

        // can use UI thread here
        protected void onPreExecute() {
            // The dialog is created once per task instance and tied to this activity.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(NewViewOnlineExamQuestions.this, "ProgressDialog", "loading.. ");
            }
        }

        // runs on the UI thread after doInBackground
        protected void onPostExecute(final String success) {
            preg.log.async_on = false;//TELL PREG INSTANCE THAT ASYNCTASK IS COMPLETED
            preg.log.dont_disconnect = false;//DEFAULT , WHENEVER YOU WANT DISCONNECT , MAKE IT ON
            preg.log.error_code = 0;
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (success.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
            if (success.equalsIgnoreCase("TIMEERR")) {
                Toast.makeText(preg, "Sorry U cannot delete the question once the exam time passes", Toast.LENGTH_SHORT).show();
            }
            // On success the activity restarts itself with a cleared task, which runs onCreate
            // again and fetches the shortened list.
            if (success.equalsIgnoreCase("Success")) {
                Toast.makeText(preg, "Question deleted successfully from exam", Toast.LENGTH_SHORT).show();
                Intent aIntent = new Intent(NewViewOnlineExamQuestions.this, NewViewOnlineExamQuestions.class);
                aIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(aIntent);
            }
            return;
        }
    }


    /**
     * Writes one mark for the tapped question and student as an insert. When a row with the same
     * key exists, it updates ans, ansstat and marks instead, so grading a question again
     * overwrites the earlier entry.
     */
    class Async_submit_answer extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        protected String doInBackground(final String... args) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            String query_str = "";
            // Key example: student 12, exam 7 and question 40 give "12-7-40", one key for each
            // student, exam and question combination.
            String key = preg.glbObj.q_wise_add_marks_stud_id + "-" + preg.glbObj.selected_online_exmid + "-" + preg.glbObj.qid_str;
            // subtypelst_cur decides where the student's group is written: "0" stores SecIds_cur
            // as secdesc with div "NA", and "1" stores division_cur as div with secdesc "NA". noop
            // is written as '0' in both, and any other value leaves query_str empty when it
            // reaches non_select.
            if (preg.glbObj.subtypelst_cur.equals("0")) {
                query_str = "insert into trueguide.onlineexamanstbl(oeqid,studid,ans,rans,ansstat,examid,instid,classid,secdesc,batchid,key,marks,noop,div) values('" + preg.glbObj.qid_str + "','" + preg.glbObj.q_wise_add_marks_stud_id + "','" + stud_right_ans + "','" + right_ans + "','" + ans_stat + "','" + preg.glbObj.selected_online_exmid + "','" + preg.glbObj.instid + "','" + preg.glbObj.ClassIds_cur + "','" + preg.glbObj.SecIds_cur + "','" + preg.glbObj.active_batchid + "','" + key +
                        "','" + marks + "','0','NA') on conflict(key) do update set ans='" + stud_right_ans + "',ansstat='" + ans_stat + "',marks='" + marks + "'";
            }
            if (preg.glbObj.subtypelst_cur.equals("1")) {
                query_str = "insert into trueguide.onlineexamanstbl(oeqid,studid,ans,rans,ansstat,examid,instid,classid,div,batchid,key,marks,noop,secdesc) values('" + preg.glbObj.qid_str + "','" + preg.glbObj.q_wise_add_marks_stud_id + "','" + stud_right_ans + "','" + right_ans + "','" + ans_stat + "','" + preg.glbObj.selected_online_exmid + "','" + preg.glbObj.instid + "','" + preg.glbObj.ClassIds_cur + "','" + preg.glbObj.division_cur + "','" + preg.glbObj.active_batchid + "','" + key + "','" + marks + "','0','NA') on conflict(key) do update set ans='" + stud_right_ans + "',ansstat='" + ans_stat + "',marks='" + marks + "'";
            }
            preg.non_select(query_str);
            // Codes 101 and 2 get their own messages. "NODATA" is shown like an error but kept as
            // a separate result.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable to reach server...";
                return "Error";
            }
            if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found...";
                return "NODATA";
            }
            if (preg.log.error_code != 0) {
                //Something went wrong
                preg.log.toastBox = true;
                preg.log.toastMsg = "ErrorCode==" + preg.log.error_code;
                return "Error";
            }
            return "Success";
        }

        // can use UI thread here
        protected void onPreExecute() {
            String msg = "";
            if (!preg.log.busyMsg.isEmpty()) {
                msg = preg.log.busyMsg;
            } else {
                msg = "Please wait... Processing....";
            }
            // A new dialog is shown on every run, titled with the busy message or the default
            // text.
            progressDialog = ProgressDialog.show(NewViewOnlineExamQuestions.this, msg, "loading.. ");
        }

        // runs on the UI thread after doInBackground
        protected void onPostExecute(final String success) {
            preg.log.async_on = false;//TELL PREG INSTANCE THAT ASYNCTASK IS COMPLETED
            preg.log.dont_disconnect = false;//DEFAULT , WHENEVER YOU WANT DISCONNECT , MAKE IT ON
            preg.log.error_code = 0;
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (success.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (success.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            // Success restarts the activity so the row text picks up the new mark.
            if (success.equalsIgnoreCase("Success")) {
                Intent aIntent = new Intent(NewViewOnlineExamQuestions.this, NewViewOnlineExamQuestions.class);
                aIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(aIntent);
            }
            return;
        }
    }

    /**
     * Deletes the stored answer row whose oeaid equals autoIncr_ansid_cur, which the click handler
     * set from the tapped row. The delete choice is only offered when that id was found.
     */
    class Delete_answer_marks extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        protected String doInBackground(final String... args) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            String key = preg.glbObj.q_wise_add_marks_stud_id + "-" + preg.glbObj.selected_online_exmid + "-" + preg.glbObj.qid_str;
            String query_str = "delete from trueguide.onlineexamanstbl where oeaid='" + autoIncr_ansid_cur + "'";
            preg.non_select(query_str);
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable to reach server...";
                return "Error";
            }
            if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found...";
                return "NODATA";
            }
            if (preg.log.error_code != 0) {
                //Something went wrong
                preg.log.toastBox = true;
                preg.log.toastMsg = "ErrorCode==" + preg.log.error_code;
                return "Error";
            }
            return "Success";
        }

        // can use UI thread here
        protected void onPreExecute() {
            String msg = "";
            if (!preg.log.busyMsg.isEmpty()) {
                msg = preg.log.busyMsg;
            } else {
                msg = "Please wait... Processing....";
            }
            // The dialog is shown only if none exists yet for this task instance.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(NewViewOnlineExamQuestions.this, msg, "loading.. ");
            }
        }

        // runs on the UI thread after doInBackground
        protected void onPostExecute(final String success) {
            preg.log.async_on = false;//TELL PREG INSTANCE THAT ASYNCTASK IS COMPLETED
            preg.log.dont_disconnect = false;//DEFAULT , WHENEVER YOU WANT DISCONNECT , MAKE IT ON
            preg.log.error_code = 0;
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (success.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (success.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            // Success restarts the activity so the row returns to its unanswered text with the add
            // prompt.
            if (success.equalsIgnoreCase("Success")) {
                Intent aIntent = new Intent(NewViewOnlineExamQuestions.this, NewViewOnlineExamQuestions.class);
                aIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(aIntent);
            }
            return;
        }
    }

}
