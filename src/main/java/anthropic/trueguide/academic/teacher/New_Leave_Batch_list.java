/*
 * Lists batches so a teacher can pick one and go on to attendance. onCreate starts a background
 * task. When leave_batchid_lst is empty, the task calls get_notification_batch twice, first with
 * ids_only true and then false. When that list already has entries, it reports success without
 * fetching. On success, one name per entry of noti_batchid_lst is added to the list view. Tapping
 * a row stores that batch's id and name in preg.glbObj and opens Teacher_Attendence. Failures show
 * log.toastMsg as a toast.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

public class New_Leave_Batch_list extends AppCompatActivity {

    /**
     * Read from Login.preg when the activity object is built.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    public ListView list;

    /**
     * Backs the adapter. The adapter is attached to the ListView only after a successful load.
     */
    ArrayList<String> listitem = new ArrayList<String>();
    ArrayAdapter<String> adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preg.setContext(this);
        setContentView(R.layout.activity_new__leave__batch_list);

         list = (ListView) findViewById(R.id.batch_lst);
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, listitem);


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row position indexes both noti_batchid_lst and leave_batchname_lst, matching
                // how the rows were built in onPostExecute.
                preg.glbObj.active_batchid = preg.glbObj.noti_batchid_lst.get(position).toString();
                preg.glbObj.sel_batchname_cur = preg.glbObj.leave_batchname_lst.get(position).toString();

                // Set before leaving, ahead of the onPause that follows the start of
                // Teacher_Attendence.
                preg.log.dont_disconnect = true;
                System.out.println("giving intend====== to list");
                Intent mainIntent = new Intent(New_Leave_Batch_list.this, Teacher_Attendence.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
            }
        });

        preg.log.async_on = true;
        // Starts the load from code 0.
        preg.log.error_code= 0;
            AsyncTaskLoadpredata asyn = new AsyncTaskLoadpredata();
        asyn.execute();

    }

    @Override
    public void onBackPressed() {
        // Back always returns to New_Welcome_Activity and clears the task, instead of finishing
        // normally.
        preg.log.dont_disconnect = true;
        System.out.println("giving intend====== to list");
        Intent mainIntent = new Intent(New_Leave_Batch_list.this, New_Welcome_Activity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);

    }

    class AsyncTaskLoadpredata extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(New_Leave_Batch_list.this, "ProgressDialog",
                    "loading.. ");
        }

        @Override
        protected String doInBackground(String... arg0) {

            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives 9,
            // just above the standard background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND +
                    android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // Batches are loaded in two passes: ids first, then the full details
            if (preg.glbObj.leave_batchid_lst.size() == 0) {
                // The first pass checks only the result code. For example, code 2 there means "No
                // batch found" and stops before the second call.
                preg.glbObj.ids_only = true;
                try {
                    preg.get_notification_batch();
                } catch (IOException e) {
                    e.printStackTrace();
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable to reach server";
                    return "Error";
                }
                // Code 101 and code 2 each set their own toast message. Other nonzero codes return
                // "Error" and leave toastMsg as it was.
                if (preg.log.error_code == 101) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable to reach server";

                    return "Error";
                } else if (preg.log.error_code == 2) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "No batch found";
                    return "Error";
                } else if (preg.log.error_code != 0) {
                    return "Error";
                } else {
                    // The second pass fetches full details and applies the same code checks.
                    preg.glbObj.ids_only = false;
                    try {
                        preg.get_notification_batch();
                    } catch (IOException e) {
                        e.printStackTrace();
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "Unable to reach server";
                        return "Error";
                    }
                    if (preg.log.error_code == 101) {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "Unable to reach server";

                        return "Error";
                    } else if (preg.log.error_code == 2) {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "No batch found";
                        return "Error";
                    } else if (preg.log.error_code != 0) {
                        return "Error";
                    } else {
                        return "Success";
                    }
                }
            }
                // Reached when the batch ids are already loaded; the lists already in preg.glbObj
                // are shown without a request.
                return "Success";
            }


        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            // preg is passed as the Toast's Context.
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {
                // The loop bound is noti_batchid_lst, while the names come from
                // leave_batchname_lst at the same index. The name list must therefore be at least
                // as long.
                for (int i = 0; i < preg.glbObj.noti_batchid_lst.size(); i++) {
                    listitem.add(preg.glbObj.leave_batchname_lst.get(i).toString());
                }
                list.setAdapter(adapter);
            }


        }
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Called whenever the screen is paused, including right after a row tap or back press
        // starts another activity.
        preg.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
