/*
 * Loads a teacher's upcoming exams from the server and shows them in a list, and a tap on a row
 * opens the timetable screen for that exam. An AsyncTask runs view_up_coming_exams off the UI
 * thread. That method makes a chain of server calls on the shared library object preg and checks
 * the static log error_code after each one. On success, display_exam_time_table turns the parallel
 * lists in preg.glbObj into list rows. Screens pass data through preg.glbObj fields rather than
 * Intent extras, and pressing back opens OfflineExamination.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.AdapterView;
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

import anthropic.trueguide.academic.teacher.NewUI.OfflineExamination;
import evnero.TrueGuideAcademicTeacherLib;

public class ViewUpcomingExam extends AppCompatActivity {
    ListView listView;
    TextView txt1;
    /**
     * The starting value is never read, because display_exam_time_table overwrites it with the
     * exam count before the loop.
     */
    int index = 9;
    SimpleAdapter adapter;
    TextView txt;
    /**
     * Read from Login's static field when this activity object is built, so Login must have set it
     * first; every method here reaches shared state through it.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * One map per exam row, keyed txt1 to txt7; display_exam_time_table appends to it and the
     * adapter reads it.
     */
    List<HashMap<String , String>> aList = new ArrayList<HashMap<String, String>>();
    List data = new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_upcoming_exam);
        // Cusor id mapping
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txt1 = findViewById(R.id.selcls);
        listView = findViewById(R.id.list14);

        TextView inst= findViewById(R.id.inst);
        inst.setText(preg.glbObj.teacher_instname_cur);
        TextView cls=findViewById(R.id.cls);
        cls.setText(preg.glbObj.load_str);
        // Setting Back button visible for the toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Calling the bussiness logic
        new AsyncTaskUpcomingExm().execute();
        // calling the item click event for the viewUpcomingexmlist
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same parallel lists in the same order
                // display_exam_time_table used, so row i is exam i. With a start time of 10:00 and
                // an end time of 12:00, the time string becomes "10:00To12:00", with no spaces.
                Intent intent =new Intent(getApplicationContext(), ViewExamTimeTable.class);
                /// concatinate the strt time and end time into vue_time_str global variable
                preg.glbObj.VUE_time_str=preg.glbObj.ViewUpcomingExmStrtTime.get(i).toString() +"To"+preg.glbObj.ViewUpcomingExmEndTime.get(i).toString();
                //storing exm_id in global variable
                preg.glbObj.ExamId_for_img=preg.glbObj.ViewUpcomingExmId.get(i).toString();
                // storing datein global variable exam date
                preg.glbObj.Examdate=preg.glbObj.ViewUpcomingExmDate.get(i).toString();
                preg.glbObj.ViewUpcomingExmName_Cur=preg.glbObj.ViewUpcomingExmName.get(i).toString();

                // ViewExamTimeTable gets no extras, so the glbObj fields above must be assigned
                // before this call.
                startActivity(intent);
            }
        });
        registerForContextMenu(listView);
    }
    @Override
    public void onBackPressed() {
       // super.onBackPressed is not called, so back opens OfflineExamination on top of this screen
       // instead of closing it.
       Intent intent=new Intent(getApplicationContext(), OfflineExamination.class);
       startActivity(intent);
    }

    public void display_exam_time_table() {
        // When the id list is null, no adapter is set and the list stays empty.
        if(preg.glbObj.ViewUpcomingExmId!=null)
        {

            // The id list sets the row count, so the name, date, time and faculty lists and both
            // count arrays need at least this many entries, or get(i) or [i] throws.
            index = preg.glbObj.ViewUpcomingExmId.size();
            for (int i = 0; i< index; i++)
            {
                HashMap<String , String> map = new HashMap<String, String>();
                map.put("txt1","Examname : "+preg.glbObj.ViewUpcomingExmName.get(i).toString());
                map.put("txt2","Date : "+preg.glbObj.ViewUpcomingExmDate.get(i).toString());
                map.put("txt3","Start Time : "+preg.glbObj.ViewUpcomingExmStrtTime.get(i).toString());
                map.put("txt4","End Time :"+preg.glbObj.ViewUpcomingExmEndTime.get(i).toString());
                map.put("txt5","Faculty: "+preg.glbObj.ViewUpcomingExmUsrname.get(i).toString());
                map.put("txt6","Exam Syllabus Pic Status:"+preg.glbObj.exam_syll_count_lst[i]);
                map.put("txt7","Exam Notes Pic Status:"+preg.glbObj.exam_notes_ref_count_lst[i]);


                aList.add(map);
            }
            // Keys and view ids pair by position: txt1 goes to R.id.txt1, and so on through txt7.
            String[] from = {"txt1" ,"txt2" , "txt3", "txt4" ,"txt5", "txt6", "txt7"};
            int[] to = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6, R.id.txt7};
            adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.listitem4, from , to);
            listView.setAdapter(adapter);
        }
    }
    /**
     * Runs on the background thread. Each IOException is printed and the flow goes on to the
     * error_code check, so the result depends on what the library left in error_code. "ViewExm" is
     * returned only when every call leaves it at 0 and neither pic count call throws. Every other
     * path returns "Error".
     */
    public String view_up_coming_exams()
    {
        try {
            preg.get_all_upcoming_exam_ids_from_server();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // error_code 2 after the id fetch means there are no upcoming exams. Only this path sets
        // its own toast text. Other error paths show whatever toastMsg the library last set.
        if(TrueGuideAcademicTeacherLib.log.error_code==2)
        {
            TrueGuideAcademicTeacherLib.log.toastBox=true;
            TrueGuideAcademicTeacherLib.log.toastMsg="No Upcoming exams scheduled yet";
            return "Error";
        }
        else if(TrueGuideAcademicTeacherLib.log.error_code==0)
        {
            System.out.println("In view upcoming exam plugin=========");
            try {
                preg.get_exams_teacher_view_upcoming_exams();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(TrueGuideAcademicTeacherLib.log.error_code==0)
            {
                //Get User_id from Teacherid
                try {
                    preg.get_userid_from_teacherid();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                if(TrueGuideAcademicTeacherLib.log.error_code==0)
                {
                    //Get Teacher information
                    try {
                        preg.get_teacher_info_from_usrid();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(TrueGuideAcademicTeacherLib.log.error_code==0)
                    {
                        // The picture counts are fetched, and a failure of either call returns "Error".
                        try {
                            preg.get_exam_syllabus_pics_count();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return "Error";
                        }
                        try {
                            preg.get_exam_notes_pics_count();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return "Error";
                        }
                        // One check covers both count calls, because the second call runs
                        // regardless of the first one's error_code.
                        if(TrueGuideAcademicTeacherLib.log.error_code!=0)
                        {
                            return "Error";
                        }
                        return "ViewExm";
                    }
                    else
                    {
                        return "Error";
                    }
                }
                else
                {
                    return "Error";
                }
            }
            else
            {
                return "Error";
            }
        }
        else
        {
            return "Error";
        }
    }


    /**
     * The steps run in order: onPreExecute shows the dialog, doInBackground runs the server chain,
     * and onPostExecute dismisses the dialog and acts on the returned string, both on the UI
     * thread.
     */
    class AsyncTaskUpcomingExm extends AsyncTask<String, String, String > {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            // A positive value lowers this worker thread below the default priority of 0.
            Process.setThreadPriority(9);
            return view_up_coming_exams();
        }

        @Override
        protected void onPostExecute(String responseString) {
            if(progressDialog!=null&&progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // view_up_coming_exams returns only "Error" or "ViewExm", so one of these two branches
            // always runs.
            if(responseString.equalsIgnoreCase("Error"))
            {
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg,Toast.LENGTH_SHORT).show();
            }
            else if(responseString.equalsIgnoreCase("ViewExm"))
            {
                display_exam_time_table();
            }
        }

        @Override
        protected void onPreExecute() {
            // The dialog stored here is the one onPostExecute dismisses. The null and isShowing
            // check there guards against it having been closed already.
            progressDialog = ProgressDialog.show(ViewUpcomingExam.this, "ProgressDialog", "loading.. ");
        }
    }

    @Override
    protected void onPause() {
        // Only logs; no loading state is saved or cancelled on pause.
        System.out.println("Activity paused");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
