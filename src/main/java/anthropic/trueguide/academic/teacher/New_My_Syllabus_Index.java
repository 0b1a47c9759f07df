/*
 * Shows the syllabus index for the current subject. onCreate first makes sure the shared library
 * object from Login.preg exists, restarting the app through SplashScreen if it does not. It then
 * fills the header from preg.glbObj and starts get_syllabus_index. That task fetches subject
 * indexes and then topics on a worker thread, shows a toast when preg.log.error_code reports a
 * failure, and on success builds rows from preg.glbObj.topic_lst and picks an adapter by
 * preg.glbObj.feature. The dont_disconnect flag is reset on create and set before leaving by back
 * press, while onPause calls disconnect_connection on every pause.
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_My_Syllabus_Index extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView tx,txt1,txt2,txt3,noti;
    ImageView img;
    /**
     * Initial copy of Login.preg; onCreate reads it again before using it.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    View view;
    int backpress=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The assignment refreshes preg before the null test. When it is null, restart1 ends the
        // process, so the code below never runs with a null preg.
        if ((preg = Login.preg) == null || Login.preg == null) {
            restart1(0);
        }
        // Called before super.onCreate so the library holds this activity as its context from the
        // start.
        TrueGuideAcademicTeacherLib.setContext(this);
        // Resets the flag that the previous screen set before launching this one.
        preg.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__my__syllabus__index);
        // Only warns; loading below starts regardless of the answer.
        WifiCheck();
        noti=(TextView)findViewById(R.id.badge_notification_1);

        recyclerView=(RecyclerView)findViewById(R.id.newlistexm);
        TextView listtxt=(TextView)findViewById(R.id.listtxt);
        TextView listtxt2=(TextView)findViewById(R.id.listtxt2);
        TextView sub=(TextView)findViewById(R.id.subject);


        // subtypelst_cur picks the header: "0" shows section ids and batch name, and "1" shows the
        // class name and "Div:  " plus the division. Any other value leaves both labels as laid
        // out.
        if(preg.glbObj.subtypelst_cur.equals("0"))
        {
            listtxt.setText(preg.glbObj.SecIds_cur);
            listtxt2.setText(preg.glbObj.batch_name);
        }
        if(preg.glbObj.subtypelst_cur.equals("1"))
        {
            listtxt.setText(preg.glbObj.classname_cur);
            listtxt2.setText("Div:  " + preg.glbObj.division_cur);
        }
        sub.setText(preg.glbObj.sel_subname_cur);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);


        // Marked busy here and cleared in onPostExecute, whatever the result.
        preg.log.async_on=true;
        new get_syllabus_index().execute();
    }

    /**
     * Schedules SplashScreen through AlarmManager at the current time plus delay milliseconds,
     * then ends the process with exit code 2. With delay 0, as onCreate passes, the alarm is due
     * at once.
     */
    public void restart1(int delay) {
        if (preg != null) {
            // When reached from onCreate, preg is null, so this step is skipped.
            preg.log.dont_disconnect=true;
        }

        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK) ;

        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId,    mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);
        System.exit(2);
    }
    /**
     * Takes a View so it can act as a click handler; opens Notification without clearing the task.
     */
    public void callNotify(View view) {
        startActivity(new Intent(getApplicationContext(), Notification.class));
    }
    /**
     * Builds one row per entry of index_lst, but each row's text comes from topic_lst at the same
     * position, so topic_lst must have at least as many entries. With 3 indexes, the rows show
     * topic_lst items 0 to 2.
     */
    public List<Data_My_Syllabus_Index> fill_with_data() {

        List<Data_My_Syllabus_Index> comments = new ArrayList<>();
        System.out.println("syllabus topics=========="+preg.glbObj.topic_lst);
        for (int i = 0; i< preg.glbObj.index_lst.size(); i++) {
            comments.add(new Data_My_Syllabus_Index(preg.glbObj.topic_lst.get(i).toString()));

        }


        return comments;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.new_welcome, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }
    /**
     * Back only leaves when feature is "Mysyllabus", replacing the task with
     * New_Main_Subject_List. For any other feature the press is ignored, since super is not
     * called.
     */
    @Override
    public void onBackPressed() {

        if(preg.glbObj.feature.equals("Mysyllabus")) {
            preg.log.dont_disconnect=true;


            Intent intent = new Intent(this, New_Main_Subject_List.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }

    }
    /**
     * Shows an information dialog when offline; its OK button only closes the dialog.
     */
    public void WifiCheck() {
        boolean isOnline1 = isOnline();
        System.out.println("is online--->"+isOnline1);

        if (!isOnline()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }
    }
    /**
     * getActiveNetworkInfo returns null when there is no active network, and that case is treated
     * as offline. Every offline result also shows a long toast.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        Toast.makeText(getApplicationContext(), "No Internet connection!",Toast.LENGTH_LONG).show();
        return false;
    }
    /**
     * Loads in two stages, first subject indexes from the server and then topics, stopping at the
     * first error code.
     */
    class get_syllabus_index extends AsyncTask<String,String,String> {
        ProgressDialog progressdialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);
            try {
                // A caught IOException is only printed; the decision below rests on
                // preg.log.error_code.
                preg.get_all_subject_index_from_server();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(preg.log.error_code==101)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }else
                if(preg.log.error_code==2)
                {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "No Syllabus Index Found";
                    return "Error";
                }else
                if(preg.log.error_code!=0)
                {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Something Went Wrong";
                    return "Error";
                }else
                {
                    try {
                        preg.get_all_topics();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The topic stage maps codes the same way, except that "Success" needs exactly
                    // 0. For example, index code 0 followed by topic code 2 ends with "No Syllabus
                    // Index Found".
                    if(preg.log.error_code==101)
                    {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                        return "Error";
                    }else
                    if(preg.log.error_code==2)
                    {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "No Syllabus Index Found";
                        return "Error";
                    }else
                    if(preg.log.error_code==0)
                    {
                        return "Success";
                    }else
                    {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "Something Went Wrong";
                        return "Error";
                    }
                }

        }

        @Override
        protected void onPostExecute(String result) {

            if (progressdialog != null && progressdialog.isShowing()) {
                progressdialog.dismiss();
            }

            preg.log.async_on=false;
            if(result.equalsIgnoreCase("Error"))
            {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("Success"))
            {
                // Reads the lists that the two stages filled.
                List<Data_My_Syllabus_Index> data = fill_with_data();
                // This adapter is built every time but is used only when feature is "Mysyllabus".
                Recycler_View_My_Syllabus_Index adapter = new Recycler_View_My_Syllabus_Index(data, getApplication());
                // Opened for a class hour (New_Syllabus_Index, which this screen stands for), its rows bind the indexes to the hour.
                recyclerView.setAdapter(preg.glbObj.feature.equals("Mysyllabus") ? adapter : new Recycler_View_Syllabus_Index_Adapter(data, getApplication()));
            }

        }

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(New_My_Syllabus_Index.this, "ProgressDialog", "loading.. ");
        }
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");

        // Runs on every pause, including when back navigation or callNotify starts another screen.
        preg.log.disconnect_connection();
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
