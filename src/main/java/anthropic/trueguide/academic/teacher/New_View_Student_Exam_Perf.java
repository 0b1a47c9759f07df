/*
 * Shows the students of the current class or batch whose exam percentage falls in a band picked by
 * preg.glbObj.selected_perc, one roll number and percentage per row. onCreate fills the header
 * from preg.glbObj and then starts AsyncTaskIterateData. That task shows a progress dialog, runs
 * IterateData off the main thread and, on success, builds the rows with fill_with_data and sets
 * them on the RecyclerView. IterateData makes two calls on the shared preg library: one that
 * fetches the mark ids, then one chosen by the band string. Each call reports failure only through
 * preg.log.error_code, which is checked after it. Back goes to New_Exam_List_Perf, and pausing
 * drops the library connection.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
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

public class New_View_Student_Exam_Perf extends AppCompatActivity {
    /**
     * Shared library instance owned by Login; this screen reads all its data from preg.glbObj and
     * reports status through preg.log.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    RecyclerView recyclerView;
    View view;
    TextView tx,txt1,txt2,txt3,txt4;
    TextView noti;
    ImageView img;
    int backpress=0;
    /**
     * Schedules SplashScreen to open anInt milliseconds from now through AlarmManager, then ends
     * the whole process with System.exit, so nothing after a call to it runs. The new-task and
     * clear-task flags start the splash screen in a fresh task, and dont_disconnect is raised
     * first; onCreate clears it again on a normal start.
     */
    public void restart1(int anInt) {
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        Intent intent = new Intent(New_View_Student_Exam_Perf.this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + anInt, pendingIntent);
        System.exit(2);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg = Login.preg;
        // Without Login.preg the glbObj reads below cannot work, so the process is restarted
        // before super.onCreate; restart1 exits, so the rest of onCreate never runs in that case.
        if ( preg==null&& preg==null) {
            restart1(0);
        }
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__view__student__exam__perf);
        WifiCheck();
        noti=(TextView) findViewById(R.id.badge_notification_1);
        recyclerView = (RecyclerView)findViewById(R.id.newviewstudexamperf);
        TextView t=(TextView)findViewById(R.id.listtxt);
        TextView t1=(TextView)findViewById(R.id.listtxt2);
        TextView t2=(TextView)findViewById(R.id.subject);
        // subtypelst_cur picks the header fields: "0" shows SecIds_cur and batch_name, "1" shows
        // classname_cur and the division, and any other value leaves both views as the layout set
        // them.
        if(preg.glbObj.subtypelst_cur.equals("0")) {
            t.setText(preg.glbObj.SecIds_cur);
            t1.setText(preg.glbObj.batch_name);
        }
        if(preg.glbObj.subtypelst_cur.equals("1")) {
            t.setText(preg.glbObj.classname_cur);
            t1.setText("Div:" + "  " + preg.glbObj.division_cur);
        }
        t2.setText(preg.glbObj.sel_subname_cur);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        // async_on marks a load in progress on the shared log; onPostExecute clears it on the main
        // thread once IterateData returns.
        TrueGuideAcademicTeacherLib.log.async_on=true;
        new AsyncTaskIterateData().execute();

    }
    public void callNotify(View view) {
        Intent intent=new Intent(getApplicationContext(),Notification.class);
        startActivity(intent);
    }

    /**
     * Builds one row per roll number, reading rollno_view_stud_cep and perc_view_stud_cep at the
     * same index, so the percentage list must be at least as long as the roll list and each entry
     * must parse as a float, or parseFloat throws.
     */
    public List<Data_Exams_list_perf> fill_with_data() {

        List<Data_Exams_list_perf> data = new ArrayList<>();

        for (int i = 0; i < preg.glbObj.rollno_view_stud_cep.size(); i++) {
            // The stored value is divided by 100 before display: a stored 8550 shows as "Exam
            // Percentage:85.5".
            float res=(Float.parseFloat(preg.glbObj.perc_view_stud_cep.get(i).toString())/100);
            data.add(new Data_Exams_list_perf("Roll No:" + preg.glbObj.rollno_view_stud_cep.get(i).toString(),
                    "Exam Percentage:" + res));

        }
        return data;
    }
    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground does not, so
     * IterateData must not touch views.
     */
    class AsyncTaskIterateData extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Shown before the background work starts and dismissed in onPostExecute whatever the
            // result.
            progressDialog = ProgressDialog.show(
                    New_View_Student_Exam_Perf.this, "ProgressDialog", "loading.. ");

        }


        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on=false;
            // IterateData only returns "Error" or "Success". The toast shows the message set
            // during loading, or "Something went wrong" when none was set.
            if(result.equalsIgnoreCase("Error"))
            {
                preg.log.toastBox=true;
                if (preg.log.toastMsg == null || preg.log.toastMsg.isEmpty())
                    preg.log.toastMsg="Something went wrong";
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("Success"))
            {
                // Only a successful load sets an adapter; on error the list keeps the adapter it
                // had, which on the first load is none.
                List<Data_Exams_list_perf> data = fill_with_data();
                Recycler_View_view_Student_Exam_Perf adapter = new Recycler_View_view_Student_Exam_Perf(data, getApplication());
                recyclerView.setAdapter(adapter);
            }
        }


        @Override
        protected String doInBackground(String... strings) {
            // THREAD_PRIORITY_BACKGROUND is 10 and THREAD_PRIORITY_MORE_FAVORABLE is -1, so the
            // thread runs at 9, one step more favorable than plain background priority.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            return IterateData();
        }
    }
    /**
     * Runs on the background thread. An IOException from a library call is only printed, and the
     * outcome is judged from preg.log.error_code afterwards: 101 becomes the unreachable-server
     * message, any other non-zero value the query message, and both set toastBox and toastMsg for
     * onPostExecute.
     */
    public String IterateData()
    {
        String ans="Error";
        try {
            preg.get_studmarks_ids_from_server_view_students_classwise_exam_perf();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(preg.log.error_code==101) {
            preg.log.toastBox = true;
            preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
            return ans;

        }
        if (preg.log.error_code != 0) {
            preg.log.toastBox = true;
            preg.log.toastMsg = "Something wrong with query , raise a bug!!";
            return ans;
        }
        // Only the five exact strings below run a second query; any other value skips it, and
        // since the first call already passed its checks the method returns Success.
        String selected_perc = preg.glbObj.selected_perc;
        switch (selected_perc) {
            case "<40%":
                try {
                    preg.get_student_details_view_students_less_than_forty();
                } catch (IOException e) {

                    e.printStackTrace();
                }
                if(preg.log.error_code==101) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return ans;

                }
                break;
            case ">=40%<=60%":
                try {
                    System.out.println("=========++++++++++ sending .....");
                    preg.get_student_details_view_students_greater_than_forty_less_than_sixty();
                } catch (IOException e) {

                    e.printStackTrace();
                }
                if(preg.log.error_code==101) {
                    preg.log.toastBox=true;
                    preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return ans;

                }
                break;

            case ">60%<=80%":
                try {
                    preg.get_student_details_view_students_greater_than_sixty_less_than_eighty();
                } catch (IOException e) {

                    e.printStackTrace();
                }
                if(preg.log.error_code==101) {
                    preg.log.toastBox=true;
                    preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return ans;

                }
                break;
            case ">80%<=90%":
                try {
                    preg.get_student_details_view_students_greater_than_eighty_less_than_ninty();
                } catch (IOException e) {

                    e.printStackTrace();
                }
                if(preg.log.error_code==101) {
                    preg.log.toastBox=true;
                    preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return ans;

                }
                break;
            case ">90%":

                try {
                    preg.get_student_details_view_students_greater_than_ninty();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(preg.log.error_code==101) {
                    preg.log.toastBox=true;
                    preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return ans;

                }
                break;

        }
        // Catches non-101 errors from the band query; a 101 already returned inside the switch.
        if (preg.log.error_code != 0) {
            preg.log.toastBox = true;
            preg.log.toastMsg = "Something wrong with query , raise a bug!!";
        }
        else
            ans="Success";

        return ans;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is handed to the superclass unchanged.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs whenever the screen leaves the foreground, including when onBackPressed starts the
        // list screen.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onBackPressed()
    {
        // Replaces the whole task with New_Exam_List_Perf instead of calling super, so back always
        // returns to that list; dont_disconnect is raised first, as in restart1.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        Intent intent;
        intent = new Intent(New_View_Student_Exam_Perf.this, New_Exam_List_Perf.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    /**
     * Loading still starts afterwards either way.
     */
    public void WifiCheck() {
        // isOnline already shows a toast when offline, so an offline user sees both that toast and
        // this dialog.
        boolean check = isOnline();
        System.out.println("is online--->" + check);
        if (!check) {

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



    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        boolean toastrun = true;


        // getActiveNetworkInfo returns null when no network is active, so null is tested first;
        // null, unconnected or unavailable networks all show the toast and return false.
        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {


            Toast toast = Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG);

            toast.show();
            toastrun = false;


        }
        return toastrun;
    }


}
