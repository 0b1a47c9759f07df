/*
 * Loads the syllabus plan topics through the shared `preg` object on a background task, removes
 * those already bound to the index, and lists the rest in a RecyclerView. With `glbObj.assessment`
 * set, `get_index_text_from_index` supplies `index_text_lst`; `get_tindxplanner` is then called
 * and the task reads `plan_indxid_lst` and `plan_topic_lst`. The task filters the plan lists
 * against `index_text_lst`, and `onPostExecute` turns what is left into rows through
 * `fill_with_data`. Each server step reports through `preg.log.error_code`, where 101 stops with a
 * connection message.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Syllabus_Planner extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Taken from `Login.preg` when the activity is built, so this screen reads and writes the same
     * library state as the other screens.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__syllabus__planner);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView=(RecyclerView)findViewById(R.id.newexamtbl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Adds and removes of rows animate over 1000 ms each.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);


        new AsyncTaskPreload().execute();
    }


    /**
     * Relaunches the app. It schedules `SplashScreen` as a new, cleared task at now plus `mSec`
     * ms, then kills the process. With `mSec` 0 the alarm is due at once and fires after the exit.
     */
    public void restart1(int mSec)
    {

        preg.log.dont_disconnect=true;
        Intent i = new Intent(this, SplashScreen.class );
        i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0,
                i, 0);

        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        long mStartTime = System.currentTimeMillis();
        long mEndTime=mStartTime+mSec;
        // `RTC` uses wall-clock time and does not wake a sleeping device.
        mgr.set(AlarmManager.RTC, mEndTime, intent);
        // Ends the process with status 2, so the pending alarm is what brings the app back.
        System.exit(2);
    }


    public List<Data_Syllabus_Planner> fill_with_data() {

        List<Data_Syllabus_Planner> data = new ArrayList<>();
        // Loops over the count of `plan_indxid_lst` but reads `plan_topic_lst`, which relies on
        // both lists staying the same length. The paired removals in the task keep them equal. The
        // second row field is always empty.
        for (int i = 0; i < preg.glbObj.plan_indxid_lst.size(); i++) {
            data.add(new Data_Syllabus_Planner(preg.glbObj.plan_topic_lst.get(i).toString(),""));
        }
        return data;
    }

    class AsyncTaskPreload extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            // `BACKGROUND` (10) plus `MORE_FAVORABLE` (-1) gives 9, a little above plain
            // background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // The assessment flag is true only while the bound topics are fetched and is reset
            // before get_tindxplanner.
            preg.glbObj.assessment=true;
            try {
                // The `IOException` is only printed; whether the step worked is judged from
                // `error_code` below.
                preg.get_index_text_from_index();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code ==101) {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }

            // Code 2 means no topics are bound yet. Resetting the code and nulling the list lets
            // the load go on, and the filter below is then skipped.
            if (preg.log.error_code ==2) {
               preg.log.error_code =0;
               preg.glbObj.index_text_lst=null;
            }

            preg.glbObj.assessment=false;


            try {
                preg.get_tindxplanner();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Here code 2 means the planner itself is empty, so it ends the load instead of being
            // cleared.
            if (preg.log.error_code ==101) {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if(preg.log.error_code ==2)
            {
                preg.log.toastBox=true;
                preg.log.toastMsg="No Data Found";
                return "Error";
            }

            if(preg.glbObj.index_text_lst!=null){
                for (int i=0;i<preg.glbObj.index_text_lst.size();i++){

                  String rtn= preg.glbObj.index_text_lst.get(i).toString();

                  // indexOf compares with equals, so an entry is removed only when plan_topic_lst
                  // holds a topic equal to this bound one.
                  int k=preg.glbObj.plan_topic_lst.indexOf(rtn);

                  if(k>=0){

                      // Removes position `k` from both lists so ids and topics stay aligned. For
                      // example, topics [A,B,C] with ids [1,2,3] and bound [B] give k=1 and leave
                      // [A,C] and [1,3]. Only the first equal topic goes per bound entry.
                      preg.glbObj.plan_indxid_lst.remove(k);
                      preg.glbObj.plan_topic_lst.remove(k);

                  }
                }

            }

            return "Success";
        }


        @Override
        protected void onPostExecute(String result) {

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // Clears the shared busy flag whatever the result.
            preg.log.async_on=false;

            if(result.equalsIgnoreCase("Success")){

                List<Data_Syllabus_Planner> data = fill_with_data();
               System.out.println("recived data-============" + data);

                Recycler_View_Syllabus_Planner adapter = new Recycler_View_Syllabus_Planner(data, getApplicationContext());
                recyclerView.setAdapter(adapter);

            }
            else if (result.equalsIgnoreCase("Error"))
            {

                // Shows the message the background step stored in `toastMsg`.
                Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();

            }

        }



        @Override
        protected void onPreExecute() {

            // Runs on the UI thread before `doInBackground`; the dialog is dismissed in
            // `onPostExecute`.
            progressDialog = ProgressDialog.show(New_Syllabus_Planner.this, "Please Wait","loading.. ");

        }
    }


    /**
     * Does not call super, so Back is consumed and this screen stays open.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Every pause asks `preg.log` to drop its connection before the superclass pause runs.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
