/*
 * Screen where a teacher picks an index and a sub index from two spinners, sees the pairs already
 * bound to the current exam in a list, and binds a new pair. onCreate runs Async_get_index, which
 * fills the list and the index spinner. Choosing an index runs Async_get_sub_index to fill the
 * second spinner, and the add button runs Async_insert_exam_material_text, which inserts only when
 * the pair's count is zero and then restarts this screen. All data and status pass through the
 * shared preg object: lists and current ids in glbObj, and error_code, toast text and the
 * async_on/dont_disconnect flags in log. Before each task the code sets those flags and clears
 * error_code, and onPostExecute clears the flags again.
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
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Index_and_SubIndex_for_Exam extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Read from Login.preg once, when the activity object is built, so this screen works on
     * whatever instance that field holds at that moment.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ProgressDialog progressDialog;
    Button addbtn;
    Spinner indexspn,subindexspn;
    ListView listView;
    ArrayAdapter<String> adapter1;
    ArrayAdapter<String> adapter2;
    /**
     * One map per list row, keyed "Index" and "SubIndex" to match the from array, which binds them
     * to txt1 and txt2 of the row layout.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    /**
     * Labels for the row-click dialog, rebuilt by get_buider_strings_polling_management before
     * each dialog is shown.
     */
    public CharSequence[] builder_Strings;
    List data = new ArrayList();
    ArrayList<String> listitem = new ArrayList<>();
    /**
     * Backing lists of adapter1 and adapter2. Each starts with the "-Select-" placeholder at
     * position 0, so a spinner position p greater than 0 maps to index p-1 in the library's id and
     * name lists.
     */
    List ls1=new ArrayList(),ls2=new ArrayList();
    SimpleAdapter adapter;
    int[] to;
    String[] from;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset the shared flags and error code before any task runs, since every task judges its
        // own outcome only by error_code.
        preg.log.dont_disconnect=false;
        preg.log.async_on=false;
        preg.log.error_code = 0;
        preg.setContext(Index_and_SubIndex_for_Exam.this);

        setContentView(R.layout.activity_index_and__sub_index_for__exam);
        indexspn=(Spinner)findViewById(R.id.indexspn);
        subindexspn=(Spinner)findViewById(R.id.subindexspn);
        addbtn=(Button)findViewById(R.id.addbtn);
        listView=(ListView) findViewById(R.id.listview);

        registerForContextMenu(listView);
        // The placeholder at position 0 stands for "nothing chosen"; both the add button and
        // onItemSelected treat position 0 that way.
        ls1.add("-Select-");
        // Both spinners share this listener, and onItemSelected tells them apart by view id.
        indexspn.setOnItemSelectedListener(this);
        adapter1 = new ArrayAdapter<String>(Index_and_SubIndex_for_Exam.this,android.R.layout.simple_dropdown_item_1line, ls1);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        indexspn.setAdapter(adapter1);


        ls2.add("-Select-");
        subindexspn.setOnItemSelectedListener(this);
        adapter2 = new ArrayAdapter<String>(Index_and_SubIndex_for_Exam.this,android.R.layout.simple_dropdown_item_1line, ls2);
        adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        subindexspn.setAdapter(adapter2);


        addbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int a = indexspn.getSelectedItemPosition();
                int b = subindexspn.getSelectedItemPosition();
                // Both spinners must be past the placeholder; for example index at 2 with sub
                // index at 0 only shows the toast and starts no task.
                if(a==0 || b == 0){
                    Toast.makeText(preg, "Please Select Index and SubIndex from Combo...", Toast.LENGTH_SHORT).show();
                }else {
                    // Flags are set and error_code cleared before execute, so a code left over
                    // from an earlier call is not read as this call's failure.
                    preg.log.async_on = true;
                    preg.log.dont_disconnect = true;
                    preg.log.error_code = 0;
                    new Async_insert_exam_material_text(Index_and_SubIndex_for_Exam.this).execute();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row position is used directly as an index into examsylid_list, so
                // that list must be in the same order as the rows built from index_list.
                preg.glbObj.examsylid_cur=preg.glbObj.examsylid_list.get(i).toString();
                get_buider_strings_polling_management();
                AlertDialog.Builder builder = new AlertDialog.Builder(Index_and_SubIndex_for_Exam.this);
                builder.setTitle("Click here for");
                builder.setItems(builder_Strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog has a single item, "Upload/View Docs", so which is 0 whenever
                        // an item is chosen.
                        if (which == 0) {
                            preg.glbObj.ViewUpcomingExmName_Cur=preg.glbObj.examname_display;
                            preg.glbObj.ExamId_for_img=preg.glbObj.examid_eme_cur;
                            if(preg.glbObj.pic_count==5){
                                preg.log.toastBox=true;
                                preg.log.toastMsg="Limit Exceeded Cant Add further pics";
                            }
                            preg.glbObj.doc = "examdoc";
                            Intent i = new Intent(Index_and_SubIndex_for_Exam.this, UploadExamSyallbus.class);
                            // NEW_TASK with CLEAR_TASK ends the current task's activities, leaving
                            // the started screen alone in a new task; every navigation in this
                            // class uses the same pair.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        }
                    }
                });
                builder.create().show();
            }
        });
        preg.log.async_on = true;
        preg.log.dont_disconnect = true;
        preg.log.error_code = 0;
        // Initial load; until it returns, both spinners hold only their placeholder.
        new Async_get_index(Index_and_SubIndex_for_Exam.this).execute();
    }
    public void get_buider_strings_polling_management(){
        builder_Strings = new CharSequence[]{"Upload/View Docs"};
    }
    /**
     * Runs get_exam_material_text and then get_index on a background thread, then builds the list
     * rows and the index spinner on the UI thread.
     */
    class Async_get_index extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        public Async_get_index(Index_and_SubIndex_for_Exam activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {
            // A positive priority value is lower than the default of 0, keeping this work behind
            // the UI thread.
            android.os.Process.setThreadPriority(9);
            try {
                // An IOException is only printed; failure is detected afterwards through
                // error_code, which the library sets.
                preg.get_exam_material_text();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 101 stops the task as "No Internet Connection". Code 2 is reset to 0 so it does not
            // stop the load, and any other nonzero code ends the task before get_index runs.
            if(preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection..." + preg.log.error_code;
                return "Error";
            }
            if(preg.log.error_code == 2) {
                preg.log.error_code = 0;
            }
            if(preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something went wrong:" + preg.log.error_code;
                return "Error";
            }
            try {
                // Reached only when the first call left error_code at 0 or 2.
                preg.get_index();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection";
                return "Error";
            }
            if(preg.log.error_code == 2) {
                preg.log.error_code = 0;
            }
            if(preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something went wrong:" + preg.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPreExecute() {
            String waitmsg = "Please wait , fetching data...";
            // A non-empty busyMsg in the shared log replaces the default wait text.
            if(!preg.log.busyMsg.isEmpty())
                waitmsg = preg.log.busyMsg;
            if (progressDialog != null) {
                progressDialog.setMessage(waitmsg);
                progressDialog.show();
            }
        }
        @Override
        protected void onPostExecute(String result) {
            // Clears the two flags set before execute, whatever the result.
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("Success")) {
                // Row i reads index_list, subindex_list and status_list at the same position, so
                // those lists must be at least as long as index_list.
                if(preg.glbObj.index_list!=null) {
                    for (int i = 0; i < preg.glbObj.index_list.size(); i++) {
                        HashMap<String, String> hm = new HashMap<String, String>();
                        String view_stat= " - ";
                        if(preg.glbObj.status_list.get(i).toString().equals("0")){
                            view_stat="  - (UnCovered) ";
                        }
                        if(preg.glbObj.status_list.get(i).toString().equals("1")){
                            view_stat="  - (OnGoing) ";
                        }
                        if(preg.glbObj.status_list.get(i).toString().equals("2")){
                            view_stat="  - (Covered) ";
                        }
                        hm.put("Index", "Index:  " + preg.glbObj.index_list.get(i).toString());
                        hm.put("SubIndex", "SubIndex:  " + preg.glbObj.subindex_list.get(i).toString());
                        aList.add(hm);
                    }

                    from = new String[]{"Index", "SubIndex"};
                    to = new int[]{R.id.txt1, R.id.txt2};
                    adapter = new SimpleAdapter(Index_and_SubIndex_for_Exam.this, aList, R.layout.exam_material, from, to);
                    listView.setAdapter(adapter);
                }
                // The spinner is rebuilt from index_name_lst but sized by index_id_lst; both must
                // match in length and order because onItemSelected maps position a back to
                // index_id_lst.get(a-1).
                if(preg.glbObj.index_id_lst!=null) {
                    ls1.clear();
                    ls1.add("-Select-");
                    for (int i = 0; i < preg.glbObj.index_id_lst.size(); i++) {
                        ls1.add(preg.glbObj.index_name_lst.get(i).toString());
                    }
                    // ls1 is adapter1's own backing list, edited in place, so notifying is enough
                    // to redraw the spinner.
                    adapter1.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Loads the sub indexes for index_id_cur, which onItemSelected sets just before starting this
     * task.
     */
    class Async_get_sub_index extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        public Async_get_sub_index(Index_and_SubIndex_for_Exam activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);
            try {
                preg.get_sub_index();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection";
                return "Error";
            }
            // Unlike the index load, code 2 is an error here and leaves the sub index spinner
            // with only its placeholder.
            if(preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No SubIndex Found For This Index:" + preg.log.error_code;
                return "Error";
            }
            if(preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Error Code :" + preg.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPreExecute() {
            String waitmsg = "Please wait , fetching data...";
            if(!preg.log.busyMsg.isEmpty())
                waitmsg = preg.log.busyMsg;
            if (progressDialog != null) {
                progressDialog.setMessage(waitmsg);
                progressDialog.show();
            }
        }
        @Override
        protected void onPostExecute(String result) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                // On error the list is cut back to just the placeholder and the adapter is set
                // again, so no entries from a previous index stay selectable.
                ls2.clear();
                ls2.add("-Select-");
                subindexspn.setAdapter(adapter2);
            }
            if (result.equalsIgnoreCase("Success")) {
                ls2.clear();
                ls2.add("-Select-");
                // Each label is the name plus a status word: "0", "1" and "2" give UnCovered,
                // OnGoing and Covered, and any other value gives an empty word; for example name
                // "Algebra" with status "1" shows "Algebra - OnGoing".
                for (int i = 0; i < preg.glbObj.sub_index_id_lst.size(); i++) {
                    String view_stat= "";
                    if(preg.glbObj.sub_status_lst.get(i).toString().equals("0")){
                        view_stat="UnCovered";
                    }
                    if(preg.glbObj.sub_status_lst.get(i).toString().equals("1")){
                        view_stat="OnGoing";
                    }
                    if(preg.glbObj.sub_status_lst.get(i).toString().equals("2")){
                        view_stat="Covered";
                    }
                    ls2.add(preg.glbObj.sub_index_name_lst.get(i).toString()+" - "+view_stat);
                }
                // Setting the adapter again makes the spinner redraw from the rebuilt ls2.
                subindexspn.setAdapter(adapter2);
            }
        }
    }
    /**
     * Asks the library how many syllabus entries match the current selection and inserts the text
     * only when that count is zero.
     */
    class Async_insert_exam_material_text extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        public Async_insert_exam_material_text(Index_and_SubIndex_for_Exam activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);
            try {
                preg.get_count_of_exam_syllabus();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection";
                return "Error";
            }
            if(preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found:" + preg.log.error_code;
                return "Error";
            }
            if(preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something went wrong:" + preg.log.error_code;
                return "Error";
            }
            // exam_Syll_count is a string filled by get_count_of_exam_syllabus and must hold a
            // decimal integer here.
            int a=Integer.parseInt(preg.glbObj.exam_Syll_count);
            // With a count of 0 the text is inserted and the insert call's error codes are
            // checked; for example a count of 3 skips the insert and reports the topic as already
            // bound.
            if(a==0) {
                try {
                    preg.insert_examsyllabus_text();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (preg.log.error_code == 101) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "No Internet Connection";
                    return "Error";
                }
                if (preg.log.error_code == 2) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "No Data Found";
                    return "Error";
                }
                if (preg.log.error_code != 0) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Something went wrong:" + preg.log.error_code;
                    return "Error";
                }
            }
            if(a>0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "This topic has already been binded...";
                return "Error";
            }
            // Reached after a successful insert.
            preg.log.toastBox = true;
            preg.log.toastMsg = "Added Successfully...";
            return "Success";
        }

        @Override
        protected void onPreExecute() {
            String waitmsg = "Please wait... Adding....";
            if(!preg.log.busyMsg.isEmpty())
                waitmsg = preg.log.busyMsg;
            if (progressDialog != null) {
                progressDialog.setMessage(waitmsg);
                progressDialog.show();
            }
        }
        @Override
        protected void onPostExecute(String result) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("Success")) {
                // On success this same screen is started fresh in a cleared task, so onCreate
                // reloads the list including the new pair.
                Intent i = new Intent(Index_and_SubIndex_for_Exam.this, Index_and_SubIndex_for_Exam.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        }
    }
    /**
     * Schedules SplashScreen through AlarmManager at a milliseconds from now on the wall clock
     * (RTC), using request code 0 and no PendingIntent flags, then ends the process with status 2
     * so that the alarm starts the app anew.
     */
    public void restart1(int a) {
        Intent mStartActivity = new Intent(Index_and_SubIndex_for_Exam.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager)getSystemService(getApplicationContext().ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + a, mPendingIntent);
        System.exit(2);
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Every pause asks the shared log to disconnect, including pauses caused by this screen's
        // own navigation.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, New_Exam_TT is opened as the only activity in a new
        // task.
        super.onBackPressed();
        Intent i = new Intent(this, New_Exam_TT.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int i, long l) {
        // The same listener serves both spinners, so the view id decides which branch runs.
        int spn_id = ((Spinner) spinner).getId();
        if(spn_id == indexspn.getId()){
            int a = indexspn.getSelectedItemPosition();
            // -1 is AdapterView's invalid position. In both cases ls2 is emptied, including its
            // placeholder, and reattached, so the sub index spinner shows no entries until a new
            // index is chosen.
            if(a==0 || a ==-1) {
                ls2.clear();
                subindexspn.setSelection(0);
                subindexspn.setAdapter(adapter2);
            }
            if(a>0){
                // a-1 skips the placeholder; for example a = 3 reads the id and name at index 2.
                preg.glbObj.index_id_cur=preg.glbObj.index_id_lst.get(a-1).toString();
                preg.glbObj.index_name=preg.glbObj.index_name_lst.get(a-1).toString();
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                // Flags are set and error_code cleared before the sub index task, as for the other
                // tasks.
                new Async_get_sub_index(Index_and_SubIndex_for_Exam.this).execute();
            }
        }
        if(spn_id == subindexspn.getId()){
            int b = subindexspn.getSelectedItemPosition();
            if(b>0){
                // Position b-1 lines up with sub_index_id_lst, sub_index_name_lst and
                // sub_status_lst because the Success branch built ls2 from those lists in the same
                // order after the placeholder.
                preg.glbObj.sub_index_id_cur=preg.glbObj.sub_index_id_lst.get(b-1).toString();
                preg.glbObj.subindex_name=preg.glbObj.sub_index_name_lst.get(b-1).toString();
                preg.glbObj.sub_status_cur=preg.glbObj.sub_status_lst.get(b-1).toString();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both preg and its log are checked, since preg is whatever Login.preg held when this
        // activity was built. Flags, connection and error code are then reset so the next screen
        // does not inherit them.
        if((preg != null) && (preg.log != null)) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
