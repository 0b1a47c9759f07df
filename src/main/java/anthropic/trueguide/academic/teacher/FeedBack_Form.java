/*
 * Loads the feedback questions for the signed-in teacher, lets the teacher pick one answer per
 * question from a dialog, and submits the answers. onCreate runs Async_get_automated_questions,
 * which fetches the feedback records and then the questions for each feedback id, and fills the
 * list. Tapping a row sets get_option and reruns the same task, which fetches the options and
 * shows them in a dialog; the choice replaces the entry at that row in answer_list and
 * optionid_list_new. The lists live in preg.glbObj, and status passes through the static
 * TrueGuideAcademicTeacherLib.log flags, which are reset before each task. Submit runs
 * Async_insert_answers, which stores the answers and then the feedback status before going to
 * New_Welcome_Activity.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

public class FeedBack_Form extends AppCompatActivity {

    /**
     * Library handle taken from Login's static field; every question, option and answer list below
     * is read and written through preg.glbObj.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * Dialog items, rebuilt by get_buider_strings_with_study_material_stats before each option
     * dialog; it has one entry per option id.
     */
    public CharSequence[] builder_Strings;
    ListView listview;
    Button submitbtn;
    /**
     * Backing list of the adapter; callers clear or fill it and then call setAdapter again to
     * redraw the rows.
     */
    ArrayList<String> listitem = new ArrayList<String>();
    ArrayAdapter<String> adapter;
    /**
     * Index of the last tapped row, kept in a field because the option dialog's click runs later
     * and must know which answer slot to replace.
     */
    int pos;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TrueGuideAcademicTeacherLib.setContext(FeedBack_Form.this);
        // Cleared here; in this class dont_disconnect is set true just before it starts another
        // activity or schedules a restart.
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;


        setContentView(R.layout.activity_feed_back__form);

        listview = (ListView) findViewById(R.id.listview);
        submitbtn = (Button) findViewById(R.id.submitbtn);
        // Binds each string in listitem to the list_item view inside the single_line_listview row
        // layout.
        adapter = new ArrayAdapter<String>(this, R.layout.single_line_listview, R.id.list_item, listitem);

        registerForContextMenu(listview);

        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks submit while there are fewer answers than question ids or any "-1"
                // placeholder is left. Example: 3 questions and answer_list ["A", "-1", "B"] gives
                // indexOf 1, so the toast shows and nothing is sent.
                if (preg.glbObj.answer_list.size() < preg.glbObj.question_id_list.size() || preg.glbObj.answer_list.indexOf("-1") >= 0) {
                    Toast.makeText(FeedBack_Form.this, "Please Answer all the questions...", Toast.LENGTH_SHORT).show();
                } else {
                    TrueGuideAcademicTeacherLib.log.async_on = true;
                    // Cleared before each task so the checks after the library call start from 0.
                    TrueGuideAcademicTeacherLib.log.error_code = 0;
                    new Async_insert_answers(FeedBack_Form.this).execute();

                }
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                // Passes the tapped question to the library, and get_option sends the shared task
                // down its option branch.
                preg.glbObj.qid_cur = preg.glbObj.question_id_list.get(position).toString();
                preg.glbObj.question_cur = preg.glbObj.question_list.get(position).toString();
                preg.glbObj.get_option = true;
                TrueGuideAcademicTeacherLib.log.async_on = true;
                TrueGuideAcademicTeacherLib.log.error_code = 0;
                new Async_get_automated_questions(FeedBack_Form.this).execute();
            }
        });

        TrueGuideAcademicTeacherLib.log.async_on = true;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        // First load; it takes the option or question branch from the value that glbObj.get_option
        // holds at this point.
        new Async_get_automated_questions(FeedBack_Form.this).execute();
    }


    public void get_buider_strings_with_study_material_stats() {

        System.out.println("preg.glbObj.option_list=======" + preg.glbObj.option_list);

        // The array is sized from optionid_list but filled from option_list, so option_list must
        // hold at least as many entries as optionid_list.
        builder_Strings = new CharSequence[preg.glbObj.optionid_list.size()];
        for (int i = 0; i < preg.glbObj.optionid_list.size(); i++) {
            builder_Strings[i] = preg.glbObj.option_list.get(i).toString();
        }
    }


    /**
     * One task for two jobs: with get_option set it fetches the options for the current question,
     * and otherwise it loads the questions for every feedback record.
     */
    class Async_get_automated_questions extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        public Async_get_automated_questions(FeedBack_Form context) {

            // The dialog cannot be cancelled by a tap or by back, so the teacher waits until
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }


        @Override
        protected String doInBackground(String... params) {
            // A positive value, so this worker runs below the default thread priority.
            android.os.Process.setThreadPriority(9);

            if (preg.glbObj.get_option == true) {

                try {
                    preg.get_feedback_raise_details();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The library reports failure through error_code, not through exceptions: 101
                // means no connection and 2 means no data. Here code 2 is kept out of the generic
                // branch so that it gets its own message.
                if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "No Internet Connection:";
                    return "Error";
                }
                else if (TrueGuideAcademicTeacherLib.log.error_code != 0 && TrueGuideAcademicTeacherLib.log.error_code != 2) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "Something went wrong:" + TrueGuideAcademicTeacherLib.log.error_code;
                    return "Error";
                }

                else if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "No Data Found:";
                    return "Error";
                }



            } else {
                try {
                    preg.get_feedback_raise_details();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "No Internet Connection:";
                    return "Error";
                }
                else if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "Something went wrong:" + TrueGuideAcademicTeacherLib.log.error_code;
                    return "Error";
                }
                else if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "No Data Found:";
                    return "Error";
                }

                // Walks the feedback ids in order, taking the role from fb_role_lst at the same
                // index, so that list must be at least as long. Each id gets its own question
                // fetch, and the first failure ends the whole task with "Error".
                for (int i = 0; i < preg.glbObj.feedback_id_lst.size(); i++) {
                    preg.glbObj.feedback_id_cur = preg.glbObj.feedback_id_lst.get(i).toString();
                    preg.glbObj.feedback_role = preg.glbObj.fb_role_lst.get(i).toString();
                    System.out.println("preg.glbObj.feedback_id_cur===="+ preg.glbObj.feedback_id_cur);
                    try {
                        preg.get_feedback_questions();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                        TrueGuideAcademicTeacherLib.log.toastMsg = "No Internet Connection:";
                        return "Error";
                    }
                    else if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Something went wrong:" + TrueGuideAcademicTeacherLib.log.error_code;
                        return "Error";
                    }

                    else if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                        TrueGuideAcademicTeacherLib.log.toastMsg = "No Data Found:";
                        return "Error";
                    }
                }
            }
            return "Success";
        }

        @Override
        protected void onPreExecute() {
            // A non-empty busyMsg set elsewhere replaces the default text.
            String busy_message = !TrueGuideAcademicTeacherLib.log.busyMsg.isEmpty() ? TrueGuideAcademicTeacherLib.log.busyMsg : "Please wait , fetching...";

            if (progressDialog != null) {
                progressDialog.setMessage(busy_message);
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(String message) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared on both outcomes, so a failed task does not leave async_on set.
            TrueGuideAcademicTeacherLib.log.async_on = false;
            // toastMsg was set in doInBackground on the path that returned "Error".
            if (message.equalsIgnoreCase("Error")) {
                Toast.makeText(FeedBack_Form.this, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (message.equalsIgnoreCase("Success")) {

                if (preg.glbObj.get_option == true) {

                    // Reset only on success, so after a failed option fetch get_option stays true.
                    // add_into_list runs before the dialog so that, on the first tap, both answer
                    // lists are seeded with "-1" and the remove at pos finds an entry.
                    preg.glbObj.get_option = false;
                    add_into_list();
                    get_buider_strings_with_study_material_stats();
                    AlertDialog.Builder builder = new AlertDialog.Builder(FeedBack_Form.this);
                    builder.setTitle("Click here for");

                    builder.setItems(builder_Strings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Every option does the same thing: the chosen answer is stored for
                            // this question.
                            switch (which) {
                                case 0:
                                    // Removing and then inserting at pos keeps both lists at one
                                    // entry per question. Example: pos 2 and which 1 put
                                    // option_list[1] in answer_list[2] and optionid_list[1] in
                                    // optionid_list_new[2].
                                    preg.glbObj.answer_list.remove(pos);
                                    preg.glbObj.optionid_list_new.remove(pos);
                                    preg.glbObj.answer_list.add(pos, preg.glbObj.option_list.get(which).toString());
                                    preg.glbObj.optionid_list_new.add(pos, preg.glbObj.optionid_list.get(which).toString());
                                    System.out.println("preg.glbObj.answer_list====" + preg.glbObj.answer_list);
                                    // Rebuilds the rows so the tapped question shows its new
                                    // answer.
                                    add_into_list();
                                    break;
                                case 1:
                                    preg.glbObj.answer_list.remove(pos);
                                    preg.glbObj.optionid_list_new.remove(pos);
                                    preg.glbObj.answer_list.add(pos, preg.glbObj.option_list.get(which).toString());
                                    preg.glbObj.optionid_list_new.add(pos, preg.glbObj.optionid_list.get(which).toString());

                                    add_into_list();
                                    break;
                                case 2:
                                    preg.glbObj.answer_list.remove(pos);
                                    preg.glbObj.optionid_list_new.remove(pos);
                                    preg.glbObj.answer_list.add(pos, preg.glbObj.option_list.get(which).toString());
                                    preg.glbObj.optionid_list_new.add(pos, preg.glbObj.optionid_list.get(which).toString());

                                    add_into_list();
                                    break;

                                case 3:
                                default:
                                    preg.glbObj.answer_list.remove(pos);
                                    preg.glbObj.optionid_list_new.remove(pos);
                                    preg.glbObj.answer_list.add(pos, preg.glbObj.option_list.get(which).toString());
                                    preg.glbObj.optionid_list_new.add(pos, preg.glbObj.optionid_list.get(which).toString());

                                    add_into_list();
                                    break;
                            }
                        }
                    });
                    // Shows the dialog and returns; the answer is stored later, in the item click
                    // above.
                    builder.create().show();

                } else {

                    // Bounded by feedback_qid_list but reads question_list, so question_list must
                    // be at least that long; rows are appended to listitem as it stands.
                    for (int i = 0; i < preg.glbObj.feedback_qid_list.size(); i++) {
                        listitem.add(preg.glbObj.question_list.get(i).toString());
                    }
                    listview.setAdapter(adapter);


                }

            }
        }

    }


    /**
     * Rebuilds the rows as "question - answer", with an unanswered "-1" shown as blank. If
     * answer_list is empty on entry, it adds one "-1" per question to both answer lists and shows
     * each question with a blank answer.
     */
    public void add_into_list() {

        // Cleared first so the rows are rebuilt rather than added to the old ones.
        listitem.clear();
        // Checked once before the loop, so a call either seeds the placeholders or reads the
        // stored answers, never both.
        boolean flag = preg.glbObj.answer_list.size() == 0;
        // question_list, and answer_list when it is not empty, must be at least as long as
        // question_id_list. Example: 2 questions and an empty answer_list give answer_list and
        // optionid_list_new ["-1", "-1"] and the rows "Q1 - " and "Q2 - ".
        for (int i = 0; i < preg.glbObj.question_id_list.size(); i++) {
            if (!flag) {
                String str = preg.glbObj.answer_list.get(i).toString();
                if (str.equals("-1")) {
                    str = "";
                }
                listitem.add(preg.glbObj.question_list.get(i).toString() + " - " + str);
            }

            if (flag) {
                preg.glbObj.answer_list.add("-1");
                preg.glbObj.optionid_list_new.add("-1");
                listitem.add(preg.glbObj.question_list.get(i).toString() + " - ");

            }

        }
        listview.setAdapter(adapter);
    }

    /**
     * Submits the chosen answers and then the feedback status, and opens the welcome screen only
     * when both succeed.
     */
    class Async_insert_answers extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        public Async_insert_answers(FeedBack_Form context) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }


        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);


            try {
                // The answers go first; the status insert is reached only when this call leaves
                // error_code at 0.
                preg.insert_feedback_answers();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Here code 2 is tested before the generic nonzero case, so it gets the "No Data
            // Found:" message.
            if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "No Internet Connection:";
                return "Error";
            } else if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "No Data Found:";
                return "Error";
            } else if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Something went wrong:" + TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            }

            try {
                // Second write, done only after the answers were stored without error.
                preg.insert_feedback_status_into_tfeedbackstatustbl();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "No Internet Connection:";
                return "Error";
            } else if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "No Data Found:" + TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            } else if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Something went wrong:" + TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPreExecute() {
            String busy_message = !TrueGuideAcademicTeacherLib.log.busyMsg.isEmpty() ? TrueGuideAcademicTeacherLib.log.busyMsg : "Please wait , Processing...";

            if (progressDialog != null) {
                progressDialog.setMessage(busy_message);
                progressDialog.show();
            }

        }

        @Override
        protected void onPostExecute(String message) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            TrueGuideAcademicTeacherLib.log.async_on = false;
            if (message.equalsIgnoreCase("Error")) {
                Toast.makeText(FeedBack_Form.this, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (message.equalsIgnoreCase("Success")) {
                // Set before starting the welcome screen. NEW_TASK with CLEAR_TASK empties the
                // task, so back cannot return to this form.
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                Intent i = new Intent(FeedBack_Form.this, New_Welcome_Activity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        }


    }

    /**
     * Schedules SplashScreen to start mStartActivity milliseconds from now and then ends the
     * process with status 2. Example: 500 sets a wall-clock (RTC) alarm half a second after the
     * current time.
     */
    public void restart1(int mStartActivity) {
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent mIntent = new Intent(FeedBack_Form.this, SplashScreen.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 and no flags; the activity intent itself carries NEW_TASK and CLEAR_TASK.
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mIntent, 0);

        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mStartActivity, mPendingIntent);
        System.exit(2);

    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Closes the library connection on every pause, before the framework's own pause handling.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never closes this screen: with a "-1" left it shows the
        // toast, and with all questions answered it does nothing.
        if (preg.glbObj.answer_list.indexOf("-1") >= 0) {
            Toast.makeText(FeedBack_Form.this, "Please Answer all the questions...", Toast.LENGTH_SHORT).show();
        }
    }
}
