/*
 * Shows the sub-topics recorded against one syllabus index of the current subject, each with hours
 * taken and status, plus the number of classes taken. onCreate takes the shared library object
 * from Login.preg, fills the header views from preg.glbObj, sets up the RecyclerView and then
 * starts AsyncTasksub_cover_topic. That task runs four library fetches in a fixed order on a
 * background thread and checks log.error_code after each one. On success, onPostExecute builds
 * rows through fill_with_data from the lists the fetches left in preg.glbObj. onPause closes the
 * library connection, and Back returns to New_Subject_Index.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

import static evnero.TrueGuideAcademicTeacherLib.log;

public class New_Sub_Covered_Topics extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Set from Login.preg when the object is constructed; onCreate reads it again before using it.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    int backpress = 0;
    ImageView img;
    View view;
    TextView completed_duration, index_text, tot_duration;
    TextView tx,noti,txt1,txt2,txt3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        preg = Login.preg;
        // restart1 ends with System.exit, so the rest of onCreate never runs with a null preg.
        if(preg == null || Login.preg == null){
            restart1(0);
        }
        // Cleared when the screen is entered; restart1 and onBackPressed set it back to true
        // before they leave.
        log.dont_disconnect = false ;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__sub__covered__topics);

        WifiCheck();
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        index_text = (TextView)findViewById(R.id.topic_head);
        tot_duration = (TextView)findViewById(R.id.total_cls);
        completed_duration = (TextView)findViewById(R.id.hours_taken);

        TextView list1=(TextView)findViewById(R.id.listtxt);
        TextView list2=(TextView)findViewById(R.id.listtxt2);
        TextView subject=(TextView)findViewById(R.id.subject);

        // A value of "0" shows the section id and batch name, and "1" shows the class name and
        // division; any other value leaves both views with their layout text.
        if(preg.glbObj.subtypelst_cur.equals("0")) {
            list1.setText(preg.glbObj.SecIds_cur);
            list2.setText(preg.glbObj.batch_name);
        }
        if(preg.glbObj.subtypelst_cur.equals("1")) {
            list1.setText(preg.glbObj.classname_cur);
            list2.setText("Div:  "+preg.glbObj.division_cur);

        }

        subject.setText(preg.glbObj.sel_subname_cur);

        index_text.setText(preg.glbObj.syl_coverage_indx_text);
        // For example, an index_duration of "12" displays as "Allocated Hrs: 12 Hrs.".
        tot_duration.setText("Allocated Hrs: " +preg.glbObj.index_duration+ " Hrs.");

        recyclerView = (RecyclerView)findViewById(R.id.sub_cover);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Row add and remove animations each last 1000 ms.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);


        // Started only after every view is bound, because onPostExecute writes to recyclerView and
        // completed_duration.
        new AsyncTasksub_cover_topic().execute();

    }

    /**
     * Schedules SplashScreen on an RTC alarm i ms from now, with NEW_TASK and CLEAR_TASK flags,
     * and then kills the process with status 2, so the app comes back up in a fresh process; with
     * i = 0 the alarm is due at once.
     */
    public void restart1(int i) {
        log.dont_disconnect = true;
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis()+i, mPendingIntent);

        System.exit(2);
    }

    /**
     * Walks covered_syllabus_subindx_lst by position and reads the same position from
     * covered_duration, covered_staus and the sub-index text list, so those parallel lists must be
     * at least as long. Only status "1" (OnGoing) and "2" (Completed) produce a row, so the result
     * can be shorter than the index list.
     */
    public List<Data_Sub_Cover_Topics> fill_with_data() {

        int mins;
        List<Data_Sub_Cover_Topics> data = new ArrayList<>();

        for(int i=0;i<preg.glbObj.covered_syllabus_subindx_lst.size();i++) {
            System.out.println("preg.glbObj.covered_syllabus_subindex_text_lst-----" +preg.glbObj.covered_syllabus_subindex_text_lst);
            System.out.println("preg.glbObj.covered_staus.get===========" +preg.glbObj.covered_staus);
            System.out.println("preg.glbObj.covered_duration--------" +preg.glbObj.covered_duration);
            // durations are stored in minutes
            mins = Integer.parseInt(preg.glbObj.covered_duration.get(i).toString());
            // Float division of the minute count, e.g. 90 becomes 1.5 ("Hours Taken:1.5 hours")
            // and 50 becomes 0.8333333; a duration that is not an integer string makes parseInt
            // throw.
            float hrs = (float)mins / 60;

            if (preg.glbObj.covered_staus.get(i).toString().equals("1")) {
                data.add(new Data_Sub_Cover_Topics("Sub Topic:"+preg.glbObj.covered_syllabus_subindex_text_lst.get(i).toString(), "Hours Taken:"+hrs+" hours", "Status:OnGoing"));
            }
            if (preg.glbObj.covered_staus.get(i).toString().equals("2")) {
                data.add(new Data_Sub_Cover_Topics("Sub Topic:"+preg.glbObj.covered_syllabus_subindex_text_lst.get(i).toString(), "Hours Taken:"+hrs+" hours", "Status:Completed"));
            }
        }
        return data;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.new_welcome, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every item falls through to the superclass's default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TASK with NEW_TASK empties the current task, so this activity is removed instead
        // of being left on the back stack; super.onBackPressed is not called.
        log.dont_disconnect = true ;
        Intent myIntent = new Intent(New_Sub_Covered_Topics.this, New_Subject_Index.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(myIntent);
    }

    /**
     * The OK button only closes the dialog; loading still starts.
     */
    public void WifiCheck() {
        // When offline, isOnline has already shown a toast, so the user gets both the toast and
        // the dialog.
        boolean b = isOnline();
        System.out.println("is online--->" +b);

        if (b == false) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }
    }

    //check internet
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline along with a network that is not connected or not available.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        else {
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
            return false;
        }
    }


    //disconnect connections
    @Override protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, so the library connection is closed whenever this screen leaves the
        // foreground.
        log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }


    /**
     * Returns the string "Error" or "Success", which onPostExecute uses to choose between a toast
     * and filling the list.
     */
    class AsyncTasksub_cover_topic extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Sub_Covered_Topics.this,"ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives 9,
            // slightly above plain background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                // An IOException is only printed; each step's outcome is judged by log.error_code
                // afterwards.
                preg.get_subindx_for_the_selected_index();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Code 101 sets the unreachable-server message; any other non-zero code returns
            // "Error" without setting a new toastMsg, so the toast shows whatever the field
            // already holds.
            if(log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if(log.error_code != 0) {
                return "Error";
            }

            try {
                preg.get_duration_count_for_the_selected_index();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if(log.error_code != 0) {
                return "Error";
            }

            try {
                preg.get_subindx_text_from_subindx();
            } catch (IOException e) {e.printStackTrace();}

            // Unlike the other checks, this one stops only on 101 or on 2 (no sub-indexes for the
            // index); other non-zero codes go on to the last fetch.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if(preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "None of the subindexes Not found for the index!!";
                return "Error";
            }

            try {
                preg.get_number_of_classes_taken_to_cover_index();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }else if(preg.log.error_code != 0) {
                return "Error";
            }
            return "Success";
        }

        @Override protected void onPostExecute(String result) {
            if(progressDialog != null) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            // Cleared on both outcomes, once the dialog is gone.
            preg.log.async_on = false;
            if(result.equalsIgnoreCase("Error")) {
                // preg serves as the toast's Context here.
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if(result.equalsIgnoreCase("Success")) {
                List<Data_Sub_Cover_Topics> data = fill_with_data();
                Recycler_View_Sub_Cover_Topics adapter = new Recycler_View_Sub_Cover_Topics(data, getApplication());
                recyclerView.setAdapter(adapter);

                // Shows clases_taken_count exactly as it is held in preg.glbObj after the fetches.
                completed_duration.setText("Total Classes Taken:" +preg.glbObj.clases_taken_count);

            }
        }
    }
}
