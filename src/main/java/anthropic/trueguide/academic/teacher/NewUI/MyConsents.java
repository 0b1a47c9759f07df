/*
 * Shows the leave-consent requests addressed to the logged-in user, grouped by consent date, and
 * lets the user approve pending ones. onCreate wires the views, records today's date, then starts
 * AsyncGetDistinctDates, which finds the institution's batch and its distinct consent dates; its
 * onPostExecute picks a date and chains into AsyncGetLeaveConsents, which loads that date's rows
 * into parallel lists and renders them. Tapping the date header opens a dialog of dates that
 * reruns the consent load, and tapping a pending row runs Async_approve_consent, which updates the
 * row and relaunches this activity. Before each load the shared preg.log flags dont_disconnect and
 * async_on are set true and error_code reset, and each onPostExecute clears the two flags.
 */
package anthropic.trueguide.academic.teacher.NewUI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.Login;
import anthropic.trueguide.academic.teacher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

public class MyConsents extends AppCompatActivity {

    TextView dt;
    TextView ninfo;
    RelativeLayout dtrelative;
    /**
     * Consent dates for the current batch, newest first, with today's date inserted at the front
     * when it is missing; positions in the date dialog index this list directly.
     */
    public List distinct_dates=null;
    /**
     * The five con_ lists are parallel: index i in each describes the same consent row for
     * selected_date, and a row's position in lst_view is that same index.
     */
    public List con_text_lst=null;
    public List con_status_lst=null;
    public List con_remark_lst=null;
    public List con_auto_lst=null;
    public List con_to_usrname_lst=null;

    /**
     * Set by today_date_day; Today_date is a four-digit year, two-digit month and two-digit day
     * joined by hyphens.
     */
    public String Today_Day="";
    public String Today_date="";
    /**
     * Date whose consents are listed; it is placed directly into the consent query text.
     */
    public String selected_date="";


    /**
     * Shared object taken from Login when this activity is constructed; queries, their results and
     * the error code all pass through it.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    /* For ListView*/
    ListView lst_view;
    /**
     * Backs the main list; each map has the single key "first" holding the whole text of one row.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

    private Dialog CreateSwitchSubDailog;
    ConstraintLayout popupLayout;

    ListView mSubLst;
    /**
     * Backs the date dialog; one map per entry of distinct_dates under the key "Date".
     */
    List<HashMap<String, String>> aList_2 = new ArrayList<HashMap<String, String>>();
    SimpleAdapter adapter1;

    /**
     * lcid of the row last tapped, read by Async_approve_consent in the background.
     */
    public String con_auto_cur="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_consents);

        // The flags stay cleared while the views are set up and are raised again just before the
        // first background task starts at the end of this method.
        preg.log.dont_disconnect=false;
        preg.log.async_on=false;
        TrueGuideAcademicTeacherLib.setContext(this);

        dt=(TextView)findViewById(R.id.dt);
        ninfo=(TextView)findViewById(R.id.ninfo);
        lst_view=(ListView)findViewById(R.id.lst);


        dtrelative=(RelativeLayout)findViewById(R.id.dtrelative);
        dtrelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch_hw_date();
            }
        });

        /*------Adding Item Clicked Listener in List View-----------*/
        lst_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter,
                                    View view, int position, long arg3)
            {
                // con_auto_lst holds the lcid column, so this records which consent row an
                // approval will update.
                con_auto_cur = con_auto_lst.get(position).toString();
                String status = con_status_lst.get(position).toString();

                // Status "1" only produces a message and "0" offers approval; any other value
                // makes the tap do nothing.
                if(status.equalsIgnoreCase("1"))
                {
                    Toast.makeText(preg,"Already Approved!!", Toast.LENGTH_SHORT).show();
                }

                if(status.equalsIgnoreCase("0")) {
                    // The dialog has a single item, so which is 0 whenever it is chosen.
                    final CharSequence[] itemlist = {"Approve?"
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyConsents.this);
                    builder.setTitle("Click here for");
                    builder.setItems(itemlist, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                            if (which == 0) {
                                new Async_approve_consent().execute();
                            }
                        }
                    });
                    builder.create().show();

                }
            }


        });



        // Today_date must be set before the dates task finishes, because its onPostExecute
        // compares against it and inserts it into distinct_dates.
        today_date_day(); // Fetch Current Date
        preg.log.dont_disconnect=true;
        preg.log.async_on=true;
        preg.log.error_code=0;
        // The list stays empty until this task and the consent load it chains into have both
        // completed.
        new AsyncGetDistinctDates().execute();

    }

    /**
     * Builds a new dialog on each tap listing distinct_dates; picking a date sets selected_date,
     * updates the header and reloads that date's consents.
     */
    private void switch_hw_date()
    {
        CreateSwitchSubDailog = new Dialog(this);
        CreateSwitchSubDailog.setContentView(R.layout.switchhw_popup_layout);
        popupLayout = (ConstraintLayout) CreateSwitchSubDailog.findViewById(R.id.create_hw_screen);
        mSubLst=(ListView)CreateSwitchSubDailog.findViewById(R.id.hwlst);
        mSubLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter,
                                    View view, int position, long arg3)
            {
                // A position in the dialog equals the index in distinct_dates because aList_2 is
                // built below in the same order.
                selected_date = distinct_dates.get(position).toString();
                dt.setText(selected_date);
                CreateSwitchSubDailog.cancel();
                preg.log.dont_disconnect=true;
                preg.log.async_on=true;
                preg.log.error_code=0;
                new AsyncGetLeaveConsents().execute();
            }


        });

        // Cleared so that opening the dialog again does not repeat the dates.
        aList_2.clear();


        // The null check leaves the dialog empty when the dates task has not yet set
        // distinct_dates.
        for(int i=0; distinct_dates !=null && i<distinct_dates.size();i++)
        {
            HashMap<String, String> map_sub = new HashMap<String, String>();

            map_sub.put("Date",distinct_dates.get(i).toString());
            aList_2.add(map_sub);

        }

        // Keys used in Hashmap
        String[] from_sub = { "Date"};
        // Ids of views in the item layout
        int[] to_sub = { R.id.hwdt};
        // Instantiating an adapter to store each items

        // R.layout.switch_hw_list_card defines the layout of each item
        adapter1 = new SimpleAdapter(this, aList_2, R.layout.switch_hw_list_card, from_sub,
                to_sub);

        mSubLst.setAdapter(adapter1);

        // Removes the dialog window's default background so only the popup layout itself is drawn.
        CreateSwitchSubDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchSubDailog.show();

    }

    /**
     * "EE" gives the short English weekday name, and the fixed English locale keeps both strings
     * from varying with the device locale.
     */
    public void today_date_day() {
        String day;
        Calendar calendar = Calendar.getInstance();
        java.util.Date date = new java.util.Date();

        day = new SimpleDateFormat("EE", Locale.ENGLISH).format(calendar.getTimeInMillis());

        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String temp_date = s.format(date);
        Today_Day=day;
        Today_date=temp_date;
    }

    @Override
    public void onBackPressed() {
        // Back opens NewWelcomeActivityMainUnit in a fresh task, clearing this activity and
        // everything else from the back stack.
        Intent intent = new Intent(this, NewWelcomeActivityMainUnit.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Finds the institution's batch, then the distinct consent dates addressed to the user, and on
     * success chains into AsyncGetLeaveConsents.
     */
    class AsyncGetDistinctDates extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        public AsyncGetDistinctDates(){

        }

        @Override
        protected String doInBackground(String... params) {

            int threadId = android.os.Process.myTid();
            android.os.Process tp=null;
            tp.setThreadPriority(threadId, 9);

            // Error code 2 returns "NOBATCH", which onPostExecute does not match, so the flags are
            // cleared and nothing else is shown.
            preg.glbObj.tlvStr2 = "select batchid,year from trueguide.tbatchtbl where instid='" + preg.glbObj.non_academic_instid +"' and status='2'";
            preg.get_generic_ex("");
            if (preg.log.error_code==2) {
                return "NOBATCH";
            }else if(preg.log.error_code==101) {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            }else if(preg.log.error_code!=0) {
                preg.log.toastBox=true;
                preg.log.toastMsg="Error Code: "+ preg.log.error_code;
                return "Error";
            }

/* If we get the batch id/batch name */
            preg.glbObj.non_academic_inst_batchid = preg.glbObj.genMap.get("1").get(0).toString();
            preg.glbObj.non_academic_inst_batchname = preg.glbObj.genMap.get("2").get(0).toString();
            preg.log.error_code=0;


                // Dates are limited to this batch and to consents sent to Tuid, ordered newest
                // first.
                preg.glbObj.tlvStr2 = "select distinct(condate) from trueguide.tleaveconsenttbl where instid='" + preg.glbObj.non_academic_instid + "' and batchid='" + preg.glbObj.non_academic_inst_batchid + "' and contousrid='" + preg.glbObj.Tuid + "' order by condate DESC";
                preg.get_generic_ex("");
                // Code 2 is reset to 0, so an empty result is treated as success and handled in
                // onPostExecute.
                if (preg.log.error_code == 2) {
                    preg.log.error_code=0;
                }
                if (preg.log.error_code!=0) {
                    preg.log.toastMsg="Error Code: "+ preg.log.error_code;
                    return "Error";
                }
                distinct_dates = preg.glbObj.genMap.get("1");
                return "Success";


        }

        /*After completing background task*/
        @Override
        protected void onPostExecute(String status) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on=false;
            preg.log.dont_disconnect=false;
            if (status.equalsIgnoreCase("Error")) {
                Toast.makeText(preg,preg.log.toastMsg , Toast.LENGTH_SHORT).show();

            }
            if (status.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg,"No data" , Toast.LENGTH_SHORT).show();

            }
            if (status.equalsIgnoreCase("Success")) {
                // selected_date always ends as Today_date: for [d3, d2, d1] without today the list
                // becomes [today, d3, d2, d1]; if today is already at index 1 it stays there and
                // is selected.
                if(distinct_dates==null)
                {
                    distinct_dates= new ArrayList();
                    distinct_dates.add(Today_date);
                    selected_date=distinct_dates.get(0).toString();
                }
                else{
                    int i = distinct_dates.indexOf(Today_date);

                    if(i==-1)
                    {
                        distinct_dates.add(0,Today_date);
                        selected_date=distinct_dates.get(0).toString();

                    }else {
                        selected_date = distinct_dates.get(i).toString();
                    }
                }
                dt.setText(selected_date);


                // The batch name is appended directly after "year" with no space between them.
                ninfo.setText("Click Here to View Consent Dates of year"+ preg.glbObj.non_academic_inst_batchname);


                // The flags were cleared at the top of this method, so they are raised again
                // before the chained load.
                preg.log.error_code=0;
                preg.log.async_on=true;
                preg.log.dont_disconnect=true;
                new AsyncGetLeaveConsents().execute();


            }
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Dismissed in onPostExecute whatever status is returned.
            progressDialog = ProgressDialog.show(MyConsents.this, "ProgressDialog","Please wait... ");

        }
    }

    /**
     * Loads every consent for selected_date addressed to the user and renders one text row per
     * consent.
     */
    class AsyncGetLeaveConsents extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        public AsyncGetLeaveConsents() {

        }

        @Override
        protected String doInBackground(String... params) {

            int threadId = android.os.Process.myTid();
            android.os.Process tp = null;
            tp.setThreadPriority(threadId, 9);

            // Joining on confromusrid=usrid makes usrname the sender's name; rows are filtered by
            // date and recipient only, not by batch.
            preg.glbObj.tlvStr2 = "select context,tleaveconsenttbl.status,rmrk,lcid,usrname from trueguide.tleaveconsenttbl,trueguide.tusertbl where condate='"+selected_date+"' and contousrid='"+preg.glbObj.Tuid +"' and confromusrid=usrid" ;
            preg.get_generic_ex("");
            if (preg.log.error_code==101) {
                preg.log.toastMsg="Unable To Reach Server, Please Check Internet Connection!";
                return "Error";
            }
            else if (preg.log.error_code==2) {
                preg.log.toastMsg="NO DATA";
                return "NODATA";
            }
            else if(preg.log.error_code!=0) {
                preg.log.toastMsg="Error Code: "+ preg.log.error_code;
                return "Error";
            }

            // Keys "1" to "5" are read in the order of the selected columns: context, status,
            // rmrk, lcid, usrname.
            con_text_lst = preg.glbObj.genMap.get("1");
            con_status_lst = preg.glbObj.genMap.get("2");
            con_remark_lst = preg.glbObj.genMap.get("3");
            con_auto_lst = preg.glbObj.genMap.get("4");
            con_to_usrname_lst = preg.glbObj.genMap.get("5");


            return "Success";


        }

        /*After completing background task*/
        @Override
        protected void onPostExecute(String status) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (status.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (status.equalsIgnoreCase("NODATA")) {

                // An empty adapter replaces the previous date's rows so they do not stay on
                // screen.
                aList.clear();
// Keys used in Hashmap
                String[] from = { "first" };

                // Ids of views in the item layout
                int[] to = { R.id.first };
                // Instantiating an adapter to store each items
                // R.layout.latest_notification_layout defines the layout of each item
                SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.latest_notification_layout, from, to);
                lst_view.setAdapter(adapter);

                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (status.equalsIgnoreCase("Success")) {

                aList.clear();

                // The loop is bounded by con_auto_lst, and the other lists are read at the same
                // index i.
                for (int i = 0; con_auto_lst != null && i < con_auto_lst.size(); i++) {
                    String text=con_text_lst.get(i).toString();
                    String msgstatus=con_status_lst.get(i).toString();
                    String remark=con_remark_lst.get(i).toString();
                    // Status "1" shows as APPROVED and "0" as PENDING APPROVAL; any other value is
                    // shown unchanged.
                    if(msgstatus.equals("1")){
                        msgstatus="APPROVED";
                    }
                    if(msgstatus.equals("0")){
                        msgstatus="PENDING APPROVAL";
                    }


                    if(remark.equalsIgnoreCase("NA"))
                    {

                    }else{

                    }

                    HashMap<String, String> map = new HashMap<String, String>();
                    // For text "Leave", status "0" and sender X the row reads the quoted "Leave",
                    // then "Status:PENDING APPROVAL", then "From:X", each on its own line.
                    map.put("first", "\""+ text+ "\"\nStatus:"+ msgstatus+"\nFrom:"+con_to_usrname_lst.get(i).toString());

                    aList.add(map);
                }


// Keys used in Hashmap
                String[] from = { "first"};

                // Ids of views in the item layout
                int[] to = { R.id.first};

                // Instantiating an adapter to store each items
                // R.layout.latest_notification_layout defines the layout of each item
                SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.latest_notification_layout, from,
                        to);

                lst_view.setAdapter(adapter);

            }



        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(MyConsents.this, "ProgressDialog", "Loading...");

        }

    }


    /**
     * Marks the tapped consent as approved, then restarts this activity so the list reloads.
     */
    class Async_approve_consent extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;


        @Override
        protected String doInBackground(String... params) {
            int threadId = android.os.Process.myTid();
            android.os.Process tp = null;
            tp.setThreadPriority(threadId, 9);

            // Status '1' is the value the list shows as APPROVED; only the row whose lcid was
            // tapped is changed.
            String query = "update trueguide.tleaveconsenttbl set status='1' where lcid='"+con_auto_cur+"'" ;
            // Success is judged only by error_code after the update.
            preg.non_select(query);
            if (preg.log.error_code!=0) {
                preg.log.toastMsg="Error Code: "+ preg.log.error_code;
                return "Error";
            }

            return "Success";
        }

        /*After completing background task */
        @Override
        protected void onPostExecute(String status) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on=false;
            preg.log.dont_disconnect=false;



            if (status.equalsIgnoreCase("Error")) {
                Toast.makeText(preg,preg.log.toastMsg , Toast.LENGTH_SHORT).show();
            }
            if (status.equalsIgnoreCase("Success")) {

                // Relaunching clears the task and reruns onCreate, so the list returns to today's
                // date rather than the date that was being viewed.
                Intent intent = new Intent(MyConsents.this, MyConsents.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        }



        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(MyConsents.this, "ProgressDialog","Please wait... ");

        }

    }
}
