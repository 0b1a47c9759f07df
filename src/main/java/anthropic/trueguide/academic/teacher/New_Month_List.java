/*
 * Lets the user pick one month, or all months, from a fixed list and stores the choice in the
 * shared preg.glbObj object taken from Login.preg. A tap writes syl_month and, for a single month,
 * syl_mno. When preg.glbObj.feature1 is "rpt", the tap then starts AsyncTaskgeneratereport, which
 * fetches syllabus data on a worker thread and turns preg.log.error_code into a result. On success
 * it opens Generate_Syllabus_Report in a cleared task; on failure it shows preg.log.toastMsg as a
 * toast. Back opens New_Student_Lst, and every pause calls preg.log.disconnect_connection.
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

import evnero.TrueGuideAcademicTeacherLib;

public class New_Month_List extends AppCompatActivity {
    /**
     * Copied from Login.preg when the activity object is constructed; every handler and both tasks
     * read and write shared state through it, chiefly glbObj and log.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    public ListView list;
    ArrayAdapter<String> adapter;
    /**
     * Order matters because the click handler maps each list position to a month by index:
     * position 0 must stay "JAN" and position 12 "ALL MONTHS". Reordering these entries without
     * changing the if chain would save the wrong month.
     */
    ArrayList<String> listitem=new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new__month__list);
        list=(ListView)findViewById(R.id.month);
        listitem.add("JAN");
        listitem.add("FEB");
        listitem.add("MAR");
        listitem.add("APR");
        listitem.add("MAY");
        listitem.add("JUN");
        listitem.add("JLY");
        listitem.add("AUG");
        listitem.add("SEP");
        listitem.add("OCT");
        listitem.add("NOV");
        listitem.add("DEC");
        listitem.add("ALL MONTHS");
        preg.set_system_date_and_time();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Each branch writes the label and its month number into preg.glbObj. Tapping
                // "MAR" at position 2 gives syl_month "MAR" and syl_mno "3".
                if (position == 0) {
                    preg.glbObj.syl_month = "JAN";
                    preg.glbObj.syl_mno="1";
                }

                if (position == 1) {
                    preg.glbObj.syl_month = "FEB";
                    preg.glbObj.syl_mno="2";
                }
                if (position == 2) {
                    preg.glbObj.syl_month = "MAR";
                    preg.glbObj.syl_mno="3";
                }
                if (position == 3) {
                    preg.glbObj.syl_month = "APR";
                    preg.glbObj.syl_mno="4";
                }
                if (position == 4) {
                    preg.glbObj.syl_month = "MAY";
                    preg.glbObj.syl_mno="5";
                }
                if (position == 5)
                {
                    preg.glbObj.syl_month = "JUN";
                    preg.glbObj.syl_mno="6";
                }
                if (position == 6)
                {
                    preg.glbObj.syl_month = "JLY";
                    preg.glbObj.syl_mno="7";
                }
                if (position == 7)
                {
                    preg.glbObj.syl_month = "AUG";
                    preg.glbObj.syl_mno="8";
                }
                if (position == 8)
                {
                    preg.glbObj.syl_month = "SEP";
                    preg.glbObj.syl_mno="9";
                }
                if (position == 9)
                {
                    preg.glbObj.syl_month = "OCT";
                    preg.glbObj.syl_mno="10";
                }
                if (position == 10)
                {
                    preg.glbObj.syl_month = "NOV";
                    preg.glbObj.syl_mno="11";
                }
                if (position == 11)
                {
                    preg.glbObj.syl_month = "DEC";
                    preg.glbObj.syl_mno="12";
                }
                // Only the label is set here, so syl_mno keeps whatever number a previous tap or
                // screen left in it.
                if (position == 12)
                {
                    preg.glbObj.syl_month = "ALL MONTHS";

                }


                // With feature1 "rpt" the tap starts the report fetch; with any other value the
                // tap only sets dont_disconnect and stays on this screen.
                if(preg.glbObj.feature1.equals("rpt")) {
                    new AsyncTaskgeneratereport().execute();
                }
                else
                {
                    preg.log.dont_disconnect=true;

                    }

            }

        });
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,listitem);

        list.setAdapter(adapter);

    }

    /**
     * Fetches syllabus bind data for the chosen month through preg and, on success, replaces the
     * task with the report screen.
     */
    class AsyncTaskgeneratereport extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);
            try {
                // A caught IOException is only printed; the outcome below is decided solely from
                // preg.log.error_code.
                preg.get_details_tsyllabusbindtbl();

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Codes 101 and 2 become "Error" with a message stored in preg.log.toastMsg. Any other
            // code, not just 0, counts as "Success".
            if(preg.log.error_code==101)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }else
            if(preg.log.error_code==2)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found";
                return "Error";
            }else
            {
                return "Success";
            }
        }

        @Override
        protected void onPostExecute(String result) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Cleared whatever the result.
            preg.log.async_on = false;
            if(result.equalsIgnoreCase("Success"))
            {
                // Set before startActivity, so the flag is already true when this activity pauses
                // and onPause calls disconnect_connection.
                preg.log.dont_disconnect=true;
                Intent intent=new Intent(New_Month_List.this,Generate_Syllabus_Report.class);
                // NEW_TASK with CLEAR_TASK makes the report screen the root of a fresh task, so
                // this month list is not kept behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            else if(result.equalsIgnoreCase("Error"))
            {
                // preg itself is passed as the Context. The text is the message doInBackground
                // stored, for example the internet message for code 101.
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Month_List.this, "Please Wait", "loading.. ");
        }
    }
    /**
     * Uses the same error mapping as AsyncTaskgeneratereport but fetches through
     * get_all_sub_details_tsyllabusbindtbl. On success it only dismisses the dialog and clears
     * async_on.
     */
    class AsyncTaskgeneratereportallsub extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);
            try {

                preg.get_all_sub_details_tsyllabusbindtbl();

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
                preg.log.toastMsg = "No Data Found";
                return "Error";
            }else
            {
                return "Success";
            }
        }

        @Override
        protected void onPostExecute(String result) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            preg.log.async_on = false;
            if(result.equalsIgnoreCase("Success"))
            {

            }
            else if(result.equalsIgnoreCase("Error"))
            {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Month_List.this, "Please Wait", "loading.. ");
        }
    }
    /**
     * Because super is not called, back does not simply finish this screen; it opens
     * New_Student_Lst as a new cleared task.
     */
    @Override
    public void onBackPressed() {

        preg.log.dont_disconnect=true;
        Intent intent=new Intent(this,New_Student_Lst.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including when another screen is started from here.
        preg.log.disconnect_connection();
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
