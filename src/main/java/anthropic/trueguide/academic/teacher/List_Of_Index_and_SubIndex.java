/*
 * Lists the sub-index entries of the current index, each labelled with its status, and lets the
 * user bind a chosen entry to the syllabus. onCreate takes the shared library object from Login
 * and starts Async_get_sub_index, which runs a query through get_generic_ex and copies columns "1"
 * to "3" of genMap into three parallel lists in glbObj. Its onPostExecute turns those lists into
 * list labels. Tapping a row copies that row's id, name and status into glbObj and opens a
 * one-item dialog whose only choice runs AsyncTaskViewBindsyllabus, which relaunches this activity
 * on success. Each task reports its outcome on the UI thread through preg.log.error_code and
 * toastMsg, and async_on is set true before execute and false in onPostExecute.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class List_Of_Index_and_SubIndex extends AppCompatActivity {

    /**
     * Copied from Login.preg when the activity object is built; onCreate reads Login.preg again
     * before using it.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ListView listView;
    ArrayList<String> listitem = new ArrayList<>();
    ArrayAdapter<String> adapter;
    ArrayAdapter<String> adapter1;
    Spinner indexspn;
    List ls = new ArrayList();
    ProgressDialog progressDialog;
    int position;
    public CharSequence[] builder_Strings;
    Button loadbtn;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // If the shared instance is missing, restart1 schedules the splash screen and ends the
        // process.
        preg=Login.preg;
        if(preg == null)
        {
            restart1(0);
        }



        // dont_disconnect starts false here and is set true before each intentional navigation
        // away: restart1, onBackPressed and a successful bind; what it changes happens inside
        // preg.log.
        preg.setContext(this);
        preg.log.dont_disconnect =false;
        setContentView(R.layout.activity_list__of__index_and__sub_index);
        listView=findViewById(R.id.listview);
        // The adapter wraps listitem but is attached only in Async_get_sub_index.onPostExecute,
        // after the labels have been added.
        adapter=new ArrayAdapter<String>(this, R.layout.single_line_listview, R.id.list_item, listitem);

        registerForContextMenu(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the three parallel lists, which line up with listitem because
                // labels were appended in the same loop order; tapping row 2 picks
                // subindexid_lst.get(2), subindexname_lst.get(2) and status_lst.get(2).
                preg.glbObj.sub_index_id_cur = preg.glbObj.subindexid_lst.get(position).toString();
                preg.glbObj.sub_index = preg.glbObj.subindexname_lst.get(position).toString();
                preg.glbObj.status_cur = preg.glbObj.status_lst.get(position).toString();



                // Rebuilt on every tap; the array has one entry, so which == 0 is the only choice
                // the dialog can send.
                get_buider_strings_with_study_material_stats();
                AlertDialog.Builder builder = new AlertDialog.Builder(List_Of_Index_and_SubIndex.this);
                builder.setTitle("Click here for");

                        builder.setItems(builder_Strings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    System.out.println("in case 0====");
                                    // error_code is reset so the checks in doInBackground start
                                    // from 0 rather than a code left by an earlier call.
                                    preg.log.async_on = true;
                                    preg.log.error_code = 0;
                                    new AsyncTaskViewBindsyllabus().execute();

                                }
                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });
        preg.log.async_on = true;
        preg.log.error_code = 0;
        new Async_get_sub_index(this).execute();

    }



    public void get_buider_strings_with_study_material_stats() {
        builder_Strings = new CharSequence[]{"Bind This Syllabus"};
        return;
    }

    /**
     * Schedules SplashScreen through AlarmManager at mseconds from now, then System.exit(2) ends
     * the process; the alarm relaunches it in a new, cleared task. With 0, as onCreate passes, the
     * launch is due at once.
     */
    public void restart1(int mseconds) {
        // Null-checked because onCreate calls this exactly when preg is null.
        if (preg != null) preg.log.dont_disconnect=true;
        Intent mStartActivity = new Intent(List_Of_Index_and_SubIndex.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntentId = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mseconds, mPendingIntentId);
        System.exit(2);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // The connection is dropped on every pause, including when leaving for another activity on
        // purpose.
        preg.log.disconnect_connection();
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity first; List_Of_Indices is then started in a
        // fresh task with dont_disconnect already set.
        super.onBackPressed();
        preg.log.dont_disconnect =true;
        Intent gotologin = new Intent(List_Of_Index_and_SubIndex.this, List_Of_Indices.class);
        gotologin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(gotologin);
    }





    /**
     * Checks whether the chosen sub-index is already bound, binds it if not, and marks a status
     * "0" entry as "1".
     */
    class AsyncTaskViewBindsyllabus extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String  doInBackground(String... voids) {
            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives priority 9, slightly above plain
            // background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                // An IOException is only printed; the outcome is decided by error_code below,
                // checked in the order 101, 2, then any other non-zero code.
                preg.get_count_of_syllabus_binding();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(preg.log.error_code == 101)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection";
                return ("Error");
            }
            if(preg.log.error_code == 2)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found:" + preg.log.error_code ;
                return ("Error");
            }
            if(preg.log.error_code != 0)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something went wrong:" + preg.log.error_code ;
                return ("Error");
            }


            // A value that is not a number throws NumberFormatException here. Zero leads to
            // binding, a positive count is rejected below, and a negative one matches neither
            // branch and reaches Success.
            int binding_count = Integer.parseInt(preg.glbObj.Syll_count);
            if(binding_count == 0){

                try {
                    preg.bind_syllabus_for_timetblid();
                } catch (IOException e) {
                    e.printStackTrace();
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Something went wrong";
                    return ("Error");
                }
                if(preg.log.error_code == 101)
                {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return ("Error");
                }
                if(preg.log.error_code != 0)
                {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Error Code :" + preg.log.error_code;
                    return ("Error");
                }

                // Only an entry shown as InComplete ("0") is raised to "1" (OnGoing); an entry
                // already at "1" is bound without a status update.
                if (preg.glbObj.status_cur.equals("0")){
                    preg.glbObj.subindex_status = "1";
                    try {
                        preg.update_status_of_subinextbl();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(preg.log.error_code == 101)
                    {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                        return ("Error");
                    }
                    if(preg.log.error_code == 2)
                    {
                        preg.log.toastBox=true;

                        preg.log.toastMsg="No Data Found...";
                        return ("Error");
                    }

                    if(preg.log.error_code != 0)
                    {
                        preg.log.toastBox=true;
                        preg.log.toastMsg="Error Code :"+preg.log.error_code;
                        return ("Error");
                    }

                }

            }
            // Reached with a positive count only when the zero branch was skipped, since
            // binding_count does not change.
            if(binding_count > 0){
                preg.log.toastBox=true;
                preg.log.toastMsg="This topic has already been binded for today's syllabus...";
                return ("Error");
            }
            System.out.println("Sub Topics============" +preg.glbObj.subindex_text_lst);





            return ("Success");
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            if(s.equalsIgnoreCase("Error"))
            {
                // preg is passed as the Context for the toast.
                Toast.makeText(preg, preg.log.toastMsg,Toast.LENGTH_SHORT).show();
            }
            else if(s.equalsIgnoreCase("Success"))
            {
                preg.log.dont_disconnect=true;

                // The count is kept as a decimal string and raised by one, for example "4" becomes
                // "5"; "0" is set to "1" directly.
                if (preg.glbObj.Syllabus_count.equals("0"))
                {
                    preg.glbObj.Syllabus_count = "1";
                }
                else
                {
                    preg.glbObj.Syllabus_count = "" + (Integer.parseInt(preg.glbObj.Syllabus_count) + 1);
                }

                // The key is timetblid_cur, a dash, then sysDate; remove then put leaves a single
                // entry holding the new count.
                preg.glbObj.syllbus_text_map.remove(preg.glbObj.timetblid_cur + "-" + preg.glbObj.sysDate);
                preg.glbObj.syllbus_text_map.put(preg.glbObj.timetblid_cur + "-" + preg.glbObj.sysDate , preg.glbObj.Syllabus_count);


                // The key joins date, section and subject ids with no separator; an empty list is
                // stored only when none exists yet, so existing coverage entries are kept.
                if(preg.glbObj.syllabus_coverage_map.get(preg.glbObj.selected_date + preg.glbObj.SecIds_cur + preg.glbObj.sel_subid_cur) == null)
                {
                    ArrayList array = new ArrayList<>();
                    preg.glbObj.syllabus_coverage_map.put(preg.glbObj.selected_date + preg.glbObj.SecIds_cur + preg.glbObj.sel_subid_cur , array);
                }

                System.out.println("preg.glbObj.syllabus_coverage_map=========" + preg.glbObj.syllabus_coverage_map);



                // Relaunching this activity in a cleared task gives a new instance whose
                // Async_get_sub_index reloads the labels with the updated status.
                Intent gotologin = new Intent(List_Of_Index_and_SubIndex.this, List_Of_Index_and_SubIndex.class);
                gotologin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(gotologin);
            }
        }
        @Override
        protected void onPreExecute() {
            // Created here and dismissed in onPostExecute, so it covers the whole background run.
            progressDialog = ProgressDialog.show(List_Of_Index_and_SubIndex.this,
                    "ProgressDialog","loading.. ");
        }

    }

    /**
     * Fetches the index list through get_index and rebuilds ls as "-Select-" followed by the index
     * names.
     */
    class Async_get_index extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        public Async_get_index(List_Of_Index_and_SubIndex activity) {
            // The dialog cannot be dismissed by the user, so it stays up until onPostExecute.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);

        }

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                preg.get_index();
            } catch (IOException e) {
                e.printStackTrace();
            }




            if (preg.log.error_code == 101) {

                preg.log.toastMsg = "No Internet Connection";

                return ("Error");
            } else if (preg.log.error_code == 2) {
                preg.log.toastMsg = "No Syllabus Found:" + preg.log.error_code;

                return ("Error");
            } else if (preg.log.error_code != 0) {

                preg.log.toastMsg = "Error Code :" + preg.log.error_code;

                return ("Error");
            }

            return ("Success");

        }


        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on=false;
            if (s.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();


            } else if (s.equalsIgnoreCase("Success")) {
                // Cleared first so repeated runs don't duplicate names; the placeholder at 0
                // shifts positions, so ls entry i+1 matches index_id_lst entry i.
                ls.clear();
                ls.add("-Select-");
                for (int i = 0; i < preg.glbObj.index_id_lst.size(); i++) {

                    ls.add(preg.glbObj.index_name_lst.get(i).toString());
                }

            }
        }

        @Override
        protected void onPreExecute() {

            String msg = "Please wait , Fetching data...";
            // A non-empty busyMsg replaces the default wait text.
            if(!preg.log.busyMsg.isEmpty())
            {
                msg = preg.log.busyMsg;
            }
            if (progressDialog != null) {
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
        }

    }



    /**
     * Loads the sub-indices of glbObj.index_id_cur and turns them into list labels.
     */
    class Async_get_sub_index extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        public Async_get_sub_index(List_Of_Index_and_SubIndex activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);

        }

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // single quotes are doubled so the id cannot break out of the SQL literal
            String temp1 = "select subindexid,subindexname,status from trueguide.tsubindextbl where indexid='" + String.valueOf(preg.glbObj.index_id_cur).replace("'", "''") + "' and status<='1'";
            // The query reaches get_generic_ex through tlvStr2; the result columns come back in
            // genMap under "1", "2" and "3" in SELECT order, and status<='1' keeps rows whose
            // status sorts at or below '1'.
            preg.glbObj.tlvStr2 = temp1;
            preg.get_generic_ex("");




            // The three lists are taken from genMap before error_code is examined.
            preg.glbObj.subindexid_lst = preg.glbObj.genMap.get("1");
            preg.glbObj.subindexname_lst = preg.glbObj.genMap.get("2");
            preg.glbObj.status_lst = preg.glbObj.genMap.get("3");

            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";

                return ("Error");
            }
            if (preg.log.error_code == 2) {
                // On "no data" the delimiter is set to an escaped dot, which a regex split reads
                // as a literal period.
                preg.log.delim = "\\.";
                preg.log.toastMsg = "No Data Found...";
                return ("Error");
            } else if (preg.log.error_code != 0) {
                preg.log.toastMsg = "Error Code :" + preg.log.error_code;
                return ("Error");
            }

            return ("Success");

        }


        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on=false;
            if (s.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();

            } else if (s.equalsIgnoreCase("Success")) {

                // Status "0" becomes "InComplete", "1" becomes "OnGoing", and any other value
                // leaves an empty suffix, so a name with status "1" shows as "name - OnGoing".
                // listitem is not cleared; each run starts from the empty list of a new activity
                // instance.
                for (int j = 0; j < preg.glbObj.subindexid_lst.size(); j++) {
                    String status="";
                    if(preg.glbObj.status_lst.get(j).toString().equals("0")){
                        status="InComplete";
                    }
                    if(preg.glbObj.status_lst.get(j).toString().equals("1")){
                        status="OnGoing";
                    }
                    listitem.add(preg.glbObj.subindexname_lst.get(j).toString()+" - "+status);
                }

                // Attaching the adapter only now makes the ListView show the finished labels in
                // one step.
                listView.setAdapter(adapter);

            }
        }

        @Override
        protected void onPreExecute() {
            String msg = "Please wait , Fetching data...";
            if(!preg.log.busyMsg.isEmpty())
            {
                msg = preg.log.busyMsg;
            }
            if (progressDialog != null) {
                progressDialog.setMessage(msg);
                progressDialog.show();
            }

        }


    }

}
