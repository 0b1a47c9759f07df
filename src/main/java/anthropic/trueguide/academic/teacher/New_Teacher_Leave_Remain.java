/*
 * Shows a teacher's remaining leave for the current batch of their institution. onCreate resets
 * flags on the shared preg object, sets up the list and ads, then starts AsyncTaskleave. That task
 * runs three queries in order through preg.get_generic_ex: it finds the batch with status 2, loads
 * the allocated leave totals and types, then sums approved leave per type. Each result is read
 * from preg.glbObj.genMap, keyed "1" and "2" by column position, so it must be copied out before
 * the next query replaces it. onPostExecute either shows a toast for a failure or builds rows with
 * fill_with_data and gives them to the RecyclerView adapter.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;
import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Teacher_Leave_Remain extends AppCompatActivity {

    ConstraintLayout adlyt;

    TextView noti;
    /**
     * Taken from Login.preg when this activity instance is created; it carries the query text,
     * results, error codes and connection flags used by every method here.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * Parallel lists filled by the third query: entry i of the type list matches entry i of the
     * count list. They stay null until the task succeeds.
     */
    public List approved_leave_type_lst = null;
    public List approved_leave_type_count_lst = null;

    RecyclerView recyclerView;

    class AsyncTaskleave extends AsyncTask<String, String, String>
    {

        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            // Dismisses a dialog still showing from an earlier run of this task object before
            // opening a new one.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(New_Teacher_Leave_Remain.this, "ProgressDialog",
                    "Please wait .. ");
        }

        @Override
        protected String doInBackground(String... params) {
             // A positive nice value of 9 runs this thread at lower priority than the default of
             // 0.
             android.os.Process.setThreadPriority(9);

            // The query text goes in tlvStr2 and get_generic_ex("") runs it; error_code 2 is
            // treated as no rows, 101 as an unreachable server, and any other nonzero code as a
            // failure.
            preg.glbObj.tlvStr2 = "select batchid,year from trueguide.tbatchtbl where instid='"+preg.glbObj.non_academic_instid+"' and status='2'";
            preg.get_generic_ex("");
            if (preg.log.error_code == 2) {
                return "NOBATCH";
            }
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if (preg.log.error_code != 0)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Error Code: " + preg.log.error_code;
                return "Error";
                                }



            // Only the first row is used: column 1 gives the batch id and column 2 the year,
            // stored as the batch name; the next two queries filter on this batch id.
            preg.glbObj.non_academic_inst_batchid=preg.glbObj.genMap.get("1").get(0).toString();
            preg.glbObj.non_academic_inst_batchname=preg.glbObj.genMap.get("2").get(0).toString();
            preg.glbObj.tlvStr2 = "select totalleaves,leavetype from trueguide.tteacherleavetbl where instid='"+preg.glbObj.non_academic_instid+"' and usrid='"+preg.glbObj.Tuid+"' and batchid='"+preg.glbObj.non_academic_inst_batchid+"'";
            preg.get_generic_ex("");
            if (preg.log.error_code == 2) {
                return "NOLEAVES";
            }
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if (preg.log.error_code != 0)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something went wrong";
                return "Error";
            }
            // Copied into glbObj because genMap is overwritten by the approved-leave query that
            // follows.
            preg.glbObj.alloc_leave_total_lst = preg.glbObj.genMap.get("1");
            preg.glbObj.alloc_leave_type_lst = preg.glbObj.genMap.get("2");

            // Only rows with appstat 1 are counted, and each type's summed status is halved, so
            // statuses adding up to 3 give 1.5.
            preg.glbObj.tlvStr2 = "select leavetype,sum(status)*0.5 from trueguide.tleavestattbl where instid='"+preg.glbObj.non_academic_instid+"' and batchid='"+preg.glbObj.non_academic_inst_batchid+"' and usrid='"+preg.glbObj.Tuid+"' and appstat='1' group by leavetype";
            preg.get_generic_ex("");
            if (preg.log.error_code == 2) {
                // no approved leaves yet is not an error
                preg.log.error_code=0;
            } else if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            } else if (preg.log.error_code != 0)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Error Code: " + preg.log.error_code;;
                return "Error";
            }
            // Read from genMap whether or not the query returned rows, since error code 2 was
            // reset to 0 above.
            approved_leave_type_lst = preg.glbObj.genMap.get("1");
            approved_leave_type_count_lst = preg.glbObj.genMap.get("2");
            // "addexm" is the success marker that onPostExecute checks for.
            return "addexm";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Clears the flags that onCreate raised just before starting the task.
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;

            // The result is one of the four strings returned by doInBackground, so at most one of
            // these branches runs.
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("NOBATCH")) {
                Toast.makeText(preg, "No latest batch found for "+preg.glbObj.non_academic_instname+" Plz contact ur Admin", Toast.LENGTH_SHORT).show();

            }
            if (result.equalsIgnoreCase("NOLEAVES")) {
                Toast.makeText(preg, "No Leaves Alloted for "+preg.glbObj.teachername+" Plz contact ur Admin", Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("addexm")) {

                List<Data_leave_reamain> data = fill_with_data();
                Recycler_View_Leave_remain_Adapter adapters = new Recycler_View_Leave_remain_Adapter(data, getApplication());
                recyclerView.setAdapter(adapters);
            }
        }
    }

    private ImageView customAdLayout;
    private NativeAdLayout nativeAdLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // restart1 schedules the splash screen and ends the process.
        if (preg == null) {
            restart1(0);
        }
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code = 0;
        // Points preg at this activity before super.onCreate and before any query runs.
        preg.setContext(this);

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_new__teacher__leave__remain);
        noti =  (TextView)findViewById(R.id.badge_notification_1);
        adlyt= (ConstraintLayout)findViewById(R.id.constraintLayout2);


        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container1);

        customAdLayout = (ImageView) findViewById(R.id.custm_ad_imgview);

        recyclerView = (RecyclerView) findViewById(R.id.leave);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // New and removed rows animate over 1000 ms.
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);

        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,New_Teacher_Leave_Remain.this, preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);

        // async_on and dont_disconnect stay raised while the task runs and are cleared in
        // onPostExecute; error_code starts at 0 so earlier failures don't carry over.
        preg.log.async_on = true;
        preg.log.error_code = 0;
        preg.log.dont_disconnect = true;
        new AsyncTaskleave().execute();


    }
    /**
     * Schedules a PendingIntent through AlarmManager RTC for now plus t milliseconds, starting
     * SplashScreen in a cleared task, then ends the process with System.exit(2). With t = 0 the
     * alarm is due at once.
     */
    public void restart1(int t) {
        Intent mStartActivity = new Intent(New_Teacher_Leave_Remain.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + t, mPendingIntent);
        System.exit(2);
    }

    //it is used to set our resource in Data Holder class
    public List<Data_leave_reamain> fill_with_data() {

    // leave_reamin_lst is rebuilt with one entry per allocated type, in the same order as
    // alloc_leave_type_lst.
    List<Data_leave_reamain> data = new ArrayList<>();
    preg.glbObj.leave_reamin_lst = new ArrayList<String>();

    if (preg.glbObj.alloc_leave_type_lst != null) {
      for (int i = 0; i < preg.glbObj.alloc_leave_type_lst.size(); i++) {
          String leave_type = preg.glbObj.alloc_leave_type_lst.get(i).toString();
        // Totals must be numeric text; Float.parseFloat throws NumberFormatException otherwise.
        float total_count = Float.parseFloat(preg.glbObj.alloc_leave_total_lst.get(i).toString());
        float approved_count = 0;

        if (approved_leave_type_lst != null) {
          // indexOf needs an exact, case-sensitive match of the type name; a type with no approved
          // rows keeps approved_count 0.
          int ix = approved_leave_type_lst.indexOf(leave_type);

          if (ix != -1) {
            approved_count = Float.parseFloat(approved_leave_type_count_lst.get(ix).toString());
          }
        }
        // For example, a total of 12 with 2.5 approved leaves 9.5 remaining.
        float remaining_count = total_count - approved_count;

        // LWP, OD and COMPOFF, matched case-insensitively, have no fixed total, so they are stored
        // as "-1" and shown as undefined; only their approved count is reported.
        if (leave_type.equalsIgnoreCase("LWP") || leave_type.equalsIgnoreCase("OD") ) {
          preg.glbObj.leave_reamin_lst.add("-1");
          data.add(new Data_leave_reamain("Leave Type : " + leave_type, "Total Leaves : Undefined ", "Approved Leaves : " + approved_count, "Remaining Leaves : Undefined"));
        }  else if (leave_type.equalsIgnoreCase("COMPOFF"))
        {
            preg.glbObj.leave_reamin_lst.add("-1");
            data.add(new Data_leave_reamain("Leave Type : " + leave_type, "Total Leaves : Undefined ", "Approved Leaves : " + approved_count, "Remaining Leaves : Undefined"));
        }
                else {
          preg.glbObj.leave_reamin_lst.add(remaining_count + "");

          data.add(new Data_leave_reamain("Leave Type : " + leave_type, "Total Leaves : " + total_count, "Approved Leaves : " + approved_count, "Remaning Leaves : " + remaining_count));
        }

      }
    }

    return data;
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the new_welcome menu; returning true makes it visible.
        getMenuInflater().inflate(R.menu.new_welcome, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();

        // Every selection is passed on to the superclass handling.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {


        // Back opens NewWelcomeActivityMainUnit in a new, cleared task instead of returning to
        // whatever activity came before this one.
        Intent i = new Intent(New_Teacher_Leave_Remain.this, NewWelcomeActivityMainUnit.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }



    public void WifiCheck() {

        boolean isinet=isOnline();
        System.out.println("is online--->" + isinet);
        // isOnline has already shown its own toast when offline; this dialog's OK button only
        // closes it.
        if(isinet==false) {


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Available, Please turn on your Data ");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Do nothing but close the dialog

                }

            });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // Online only when there is an active network that is both connected and available;
        // otherwise a toast is shown and false is returned.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();

        return false;
    }
    @Override
    protected void onPause() {
        // The server connection is dropped every time the activity leaves the foreground.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // preg and its log may be null here, so the flags are reset and the connection closed only
        // when both exist.
        if ((preg != null) && (preg.log != null)) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }


    }



}
