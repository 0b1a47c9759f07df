/*
 * Lists the distinct syllabus-binding dates for the current teacher, class, section, subject,
 * batch and course type held in preg.glbObj, and opens New_Syllabus_Bind_New_Screen for the date
 * the user taps. onCreate resets the library's log flags, wires the list and its click handler,
 * then starts Async_get_distinct_dates_for_syllabus. That task builds the query string, runs it
 * through preg.get_generic_ex and keeps the resulting list in distinct_date. onPostExecute copies
 * that list into aList and attaches the adapter, so a tapped position indexes both lists alike.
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
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Syllabus_By_Dates extends AppCompatActivity {
    ListView listView;
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ArrayList<String> aList = new ArrayList<>();
    ArrayAdapter<String> adapter;
    /**
     * Raw query result; aList holds toString copies of its entries in the same order.
     */
    public List distinct_date = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The static log state is reset before the activity starts so flags or error codes left by
        // a previous screen do not carry over, and setContext hands the library this activity.
        evnero.TrueGuideAcademicTeacherLib.log.async_on = false;
        evnero.TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        evnero.TrueGuideAcademicTeacherLib.log.error_code = 0;
        evnero.TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus__by__dates);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        listView = (ListView) findViewById(R.id.listviewdt);
        //ArrayAdapter for storing the list of syllabus dates


        adapter = new ArrayAdapter<>
                (this, R.layout.single_line_listview, R.id.list_item, aList);

        registerForContextMenu(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long id) {

                // pos indexes distinct_date directly, which matches because aList was filled from
                // it in order; the chosen date and the date_selected flag are left in glbObj for
                // the next screen.
                preg.glbObj.selected_date = distinct_date.get(pos).toString();
                preg.glbObj.date_selected = true;
                Intent intent = new Intent(Syllabus_By_Dates.this, New_Syllabus_Bind_New_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

        });

        // Marks the fetch busy and zeroes error_code right before the task so its checks see only
        // this fetch's result.
        preg.log.async_on = true;
        preg.log.dont_disconnect = true;
        preg.log.error_code = 0;
        new Async_get_distinct_dates_for_syllabus(Syllabus_By_Dates.this).execute();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; glbObj.syllabus is then cleared before the binding
        // screen is relaunched in a new task.
        super.onBackPressed();
        preg.glbObj.syllabus = "";
        Intent intent = new Intent(this, New_Syllabus_Bind_New_Screen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Guarded because preg comes from Login.preg and may be null; resets both flags, closes
        // the connection and zeroes error_code for the next screen.
        if (preg != null && preg.log != null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }

    class Async_get_distinct_dates_for_syllabus extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        public Async_get_distinct_dates_for_syllabus(Syllabus_By_Dates context) {

            // Neither back nor an outside touch cancels it, so the list cannot be used before the
            // dates arrive.
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... f_url) {
            android.os.Process.setThreadPriority(9);
            // The filter values are concatenated from glbObj into the query text, and ordering by
            // sbdate makes the list show dates in ascending order.
            preg.glbObj.tlvStr2 = "select distinct(sbdate) from trueguide.tsyllabusbindingtable where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and subid='" + preg.glbObj.SubIds_cur + "' and teacherid='" + preg.glbObj.TeacherID_Cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' order by sbdate";

            preg.get_generic_ex("");

            // Read before the error checks; on an error it is not used.
            distinct_date = preg.glbObj.genMap.get("1");

            if (preg.log.error_code == 101) {

                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection";
                return "Error";

            } else if (preg.log.error_code == 2) {
                // Code 2 maps to no data and 101 to no connection; any other non-zero code gets a
                // generic message with the code appended.
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found:" + preg.log.error_code;
                return "Error";
            } else if (preg.log.error_code != 0) {


                preg.log.toastBox = true;
                preg.log.toastMsg = "Something went wrong:" + preg.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            System.out.println("check----------" + result);


            if (result.equalsIgnoreCase("Error")) {

                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();

            }
            if (result.equalsIgnoreCase("Success")) {

                System.out.println("preg.glbObj.distinct_date======" + distinct_date);

                // Each date is stringified into aList, and the adapter is attached only after the
                // list is filled.
                for (int i = 0; i < distinct_date.size(); i++) {

                    aList.add(distinct_date.get(i).toString());

                }
                listView.setAdapter(adapter);
            }
        }

        //Getting the progress dialog screen.
        @Override
        protected void onPreExecute() {
            String message = "Please wait , Fetching Data...";
            // A non-empty preg.log.busyMsg replaces the default text.
            if (!preg.log.busyMsg.isEmpty())
                message = preg.log.busyMsg;

            if (progressDialog != null) {
                progressDialog.setMessage(message);
                progressDialog.show();
            }


        }
    }
}
