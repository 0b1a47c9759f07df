/*
 * Shows one leave request taken from the shared preg.glbObj fields, lists the consents already
 * raised for it, and lets the teacher raise a new consent addressed to another staff member.
 * onCreate fills the header and loads the existing consents. The staff button loads the
 * institute's other active teachers and opens a picker dialog, which stores the chosen user id.
 * The add button inserts the consent and, on success, restarts this activity so the list reloads.
 * Every background task sets the preg.log flags before it runs and clears them in onPostExecute,
 * and results come back through preg.glbObj.
 */
package anthropic.trueguide.academic.teacher.NewUI;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.Login;
import anthropic.trueguide.academic.teacher.New_View_Leave_status;
import anthropic.trueguide.academic.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jalvetro.JalveTro;

import evnero.TrueGuideAcademicTeacherLib;

public class NewAddConsents extends AppCompatActivity {

    /**
     * Shared library object, read once from Login.preg when the activity is built; every query,
     * error code, toast context and leave field goes through it.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    TextView dt_tp_qt, reason, staffname;
    Button staffnamebtn, addconsent;
    EditText con_text;
    /**
     * Becomes true only in the picker's item click. It is reset to false whenever the teacher list
     * reloads, so an older choice is dropped.
     */
    boolean staff_selected = false;
    ListView lst_view, mteacherLst;
    int backpress = 0;
    /**
     * Parallel lists filled from query result columns; entries at the same index belong to the
     * same row.
     */
    public List con_to_usrname_lst = null;
    public List username_lst = null;
    public List userid_lst = null;
    public List roll_no_lst = null;
    public List con_text_lst = null;
    public List con_status_lst = null;
    public List con_remark_lst = null;
    public List con_auto_lst = null;
    /**
     * Row maps for the consent list (key "first") and for the teacher picker (key "studentname:");
     * each is cleared before it is rebuilt.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    List<HashMap<String, String>> aList_teacher = new ArrayList<HashMap<String, String>>();
    SimpleAdapter adapter1;
    /**
     * Set by the picker; teacher_usrid goes into the insert as the consent's recipient.
     */
    String teacher_name = "", teacher_usrid = "";
    private Dialog CreateSwitchTeacherDailog;
    ConstraintLayout teacher_popupLayout;
    ImageView mSwitchTeacherImg;
    /**
     * Consent text captured on the UI thread before AsyncAddLeaveConsent starts, so the background
     * thread never reads the EditText.
     */
    String text = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the network flags and error code left over from an earlier screen before this
        // activity issues its own queries.
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code = 0;
        preg.setContext(NewAddConsents.this);
        setContentView(R.layout.activity_new_add_consents);
        dt_tp_qt = (TextView) findViewById(R.id.dt_tp_qt);
        reason = (TextView) findViewById(R.id.reason);
        staffname = (TextView) findViewById(R.id.staffname);
        staffnamebtn = (Button) findViewById(R.id.staffnamebtn);
        lst_view = (ListView) findViewById(R.id.listview);
        addconsent = (Button) findViewById(R.id.addconsent);
        con_text = (EditText) findViewById(R.id.indexedt);

        // Builds the duration label. Quantity "1" with pattern "1" or "2" gives a half day, and
        // quantity "2" gives "Full Day". Any other combination leaves it empty, so a header such
        // as D(CL) shows no duration.
        String dur_str = "";
        if (preg.glbObj.con_leave_qty.equalsIgnoreCase("1")) {
            if (preg.glbObj.con_leave_pat.equalsIgnoreCase("1"))
                dur_str = "First Half";
            if (preg.glbObj.con_leave_pat.equalsIgnoreCase("2"))
                dur_str = "Second Half";
        }
        if (preg.glbObj.con_leave_qty.equalsIgnoreCase("2")) {
            dur_str = "Full Day";
        }
        // Example: date D, type CL, quantity "2" gives the header "D(CL)Full Day", with no space
        // before the duration.
        dt_tp_qt.setText(preg.glbObj.con_leave_dt + "(" + preg.glbObj.con_leave_type + ")" + dur_str);
        reason.setText(preg.glbObj.con_leave_reason);
        staffname.setText("Please Select Staff");
        staff_selected = false;

        staffnamebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks a task as running before execute(); AsyncGetTeachersDetail.onPostExecute
                // resets these flags whatever the result.
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                new AsyncGetTeachersDetail().execute();
            }
        });

        addconsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the flag and a non-empty id are required before the text check, so no
                // insert can run without a recipient.
                if (staff_selected == false || teacher_usrid.length() == 0) {
                    Toast.makeText(preg, "Please Select the staff to rais consent", Toast.LENGTH_SHORT).show();
                } else {
                    text = con_text.getText().toString();
                    if (text.length() == 0) {
                        Toast.makeText(preg, "Please Enter consent Text", Toast.LENGTH_SHORT).show();
                    } else {
                        // Flags are set only after both checks pass, so a rejected click leaves
                        // them untouched.
                        preg.log.async_on = true;
                        preg.log.dont_disconnect = true;
                        preg.log.error_code = 0;
                        new AsyncAddLeaveConsent().execute();
                    }
                }
            }
        });


        // Initial load of the consents already raised for the current leave
        // (preg.glbObj.con_leave_auto).
        preg.log.async_on = true;
        preg.log.dont_disconnect = true;
        preg.log.error_code = 0;
        new AsyncGetLeaveConsents().execute();

    }


    /**
     * Inserts one consent row for the current leave, sent from the logged-in teacher (Tuid) to the
     * chosen teacher_usrid, with status "0" and remark "NA".
     */
    class AsyncAddLeaveConsent extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A modal progress dialog stays up until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(NewAddConsents.this, "ProgressDialog", "Loading.. ");
        }

        @Override
        protected String doInBackground(String... args) {
            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives
            // priority 9, a little higher than plain background work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // consent text is user input, so its quotes are escaped for the SQL literal
            String query = "insert into trueguide.tleaveconsenttbl(tlsid,instid," +
                    "batchid,condate,confromusrid,contousrid,context,status," +
                    "rmrk)" +
                    "values('" +
                    preg.glbObj.con_leave_auto + "',"
                    + "'" + preg.glbObj.non_academic_instid + "',"
                    + "'" + preg.glbObj.non_academic_inst_batchid + "',"
                    + "'" + preg.glbObj.con_leave_dt + "',"
                    + "'" + preg.glbObj.Tuid + "',"
                    + "'" + teacher_usrid + "',"
                    + "'" + text.replace("'", "''") + "',"
                    + "'" + '0' + "',"
                    + "'" + "NA" + "'"
                    + ")";

            // Runs the insert synchronously on this worker thread; any failure shows up only in
            // preg.log.error_code.
            preg.non_select(query);

            // The checks run in this order because the last one catches every nonzero code. Code
            // 101 means the server could not be reached, code 2 means no data, and any other
            // nonzero code is shown as a number.
            if (preg.log.error_code == 101) {
                preg.log.toastMsg = "Unable To Reach Server, Please Check Internet Connection!";
                return "Error";
            }

            if (preg.log.error_code == 2) {
                preg.log.toastMsg = "NO DATA";
                return "Error";
            }
            if (preg.log.error_code != 0) {
                preg.log.toastMsg = "Error Code: " + preg.log.error_code;
                return "Error";
            }

            return "Success";
        }

        protected void onPostExecute(String xml) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (xml.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            // Success relaunches this activity with NEW_TASK|CLEAR_TASK, which clears the task and
            // runs onCreate again. The header and consent list then reload from the same glbObj
            // leave fields, and the new consent appears with the label PENDING APPROVAL.
            if (xml.equalsIgnoreCase("Success")) {
                Intent intent = new Intent(NewAddConsents.this, NewAddConsents.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Loads every consent for the current leave, joined to tusertbl so each row carries the
     * recipient's user name.
     */
    class AsyncGetLeaveConsents extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(NewAddConsents.this, "ProgressDialog", "Loading.. ");
        }

        @Override
        protected String doInBackground(String... args) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // The query is passed through glbObj.tlvStr2, which get_generic_ex reads. Its column
            // order sets the genMap keys read below: "1" context, "2" status, "3" rmrk, "4" lcid,
            // "5" usrname.
            preg.glbObj.tlvStr2 = "select context,tleaveconsenttbl.status,rmrk,lcid,usrname"
                    + " from trueguide.tleaveconsenttbl,trueguide.tusertbl where tlsid='"
                    + preg.glbObj.con_leave_auto + "'"
                    + " and tleaveconsenttbl.contousrid=tusertbl.usrid";

            preg.get_generic_ex("");

            if (preg.log.error_code == 101) {
                preg.log.toastMsg = "Unable To Reach Server, Please Check Internet Connection!";
                return "Error";
            }
            // Code 2 is reported as an error, so a leave with no consents yet shows "NO DATA" and
            // keeps the list empty.
            if (preg.log.error_code == 2) {
                preg.log.toastMsg = "NO DATA";
                return "Error";
            }
            if (preg.log.error_code != 0) {
                preg.log.toastMsg = "Error Code: " + preg.log.error_code;
                return "Error";
            }

            // The lists are stored in fields and read later in onPostExecute on the UI thread.
            con_text_lst = preg.glbObj.genMap.get("1");
            con_status_lst = preg.glbObj.genMap.get("2");
            con_remark_lst = preg.glbObj.genMap.get("3");
            con_auto_lst = preg.glbObj.genMap.get("4");
            con_to_usrname_lst = preg.glbObj.genMap.get("5");
            return "Success";
        }

        protected void onPostExecute(String xml) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (xml.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (xml.equalsIgnoreCase("Success")) {
                aList.clear();
                // The row count comes from the lcid list; a null list produces an empty list view
                // rather than an exception.
                for (int count = 0; con_auto_lst != null && count < con_auto_lst.size(); count++) {

                    String question = con_text_lst.get(count).toString();
                    String status = con_status_lst.get(count).toString();
                    String remark = con_remark_lst.get(count).toString();

                    // Status "1" is shown as APPROVED and "0" as PENDING APPROVAL. Any other
                    // stored value is shown unchanged.
                    if (status.equals("1"))
                        status = "APPROVED";
                    if (status.equals("0"))
                        status = "PENDING APPROVAL";

                    HashMap<String, String> hm = new HashMap<String, String>();
                    // Each row is one text block. Example: text "ok", status "0", recipient R
                    // gives ok, then "Status:PENDING APPROVAL" in quotes, then To:R, on three
                    // lines.
                    hm.put("first", question + "\n\"Status:" + status + "\"" + "\n" + "To:" + con_to_usrname_lst.get(count).toString());
                    aList.add(hm);
                }

                String[] from = {"first"};
                int[] to = {R.id.first};
                // A new adapter is built on every load, so the view always reflects the freshly
                // cleared aList.
                SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList,
                        R.layout.latest_notification_layout, from, to);
                lst_view.setAdapter(adapter);

            }
        }
    }


    /**
     * Fetches the usernames and user ids of active teachers in the same institute, excluding the
     * logged-in teacher, sorted by name. On success it opens the picker.
     */
    class AsyncGetTeachersDetail extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(NewAddConsents.this, "ProgressDialog", "Loading.. ");
        }

        @Override
        protected String doInBackground(String... args) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            //RETRIEVE USERNAME AND USRID FOR THE TEACHER PROFILE
            preg.glbObj.tlvStr2 = "select usrname, tusertbl.usrid from trueguide.tteachertbl, trueguide.tusertbl" + " where tusertbl.usrid=tteachertbl.usrid and instid='" + preg.glbObj.non_academic_instid + "'" + " and tteachertbl.status='1'" + " and tteachertbl.usrid not in ('" + preg.glbObj.Tuid + "')" + " order by usrname";
            preg.get_generic_ex("");

            if (preg.log.error_code == 101) {
                preg.log.toastMsg = "Unable To Reach Server, Please Check Internet Connection!";
                return "Error";
            }
            // Here code 2 means no other active teacher exists in the institute, so the message is
            // specific to that case.
            if (preg.log.error_code == 2) {
                preg.log.toastMsg = "Faculty not found in this institute";
                return "Error";
            }
            if (preg.log.error_code != 0) {
                preg.log.toastMsg = "Error Code: " + preg.log.error_code;
                return "Error";
            }

            username_lst = preg.get_list("1");
            userid_lst = preg.get_list("2");
            roll_no_lst = preg.get_list("3");
            return "Success";
        }

        protected void onPostExecute(String xml) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (xml.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (xml.equalsIgnoreCase("Success")) {
                // The previous selection is cleared before the picker opens. If the dialog is
                // dismissed without a choice, adding stays blocked.
                staffname.setText("Please Select Staff");
                staff_selected = false;
                SelectTeacherPopUp();
            }
        }
    }

    /**
     * Builds and shows a dialog listing the fetched teacher names. A tap copies the matching name
     * and id into the fields and closes the dialog.
     */
    private void SelectTeacherPopUp() {
        CreateSwitchTeacherDailog = new Dialog(this);
        CreateSwitchTeacherDailog.setContentView(R.layout.switch_student_popup_layout);
        teacher_popupLayout = (ConstraintLayout) CreateSwitchTeacherDailog.findViewById(R.id.create_user_screen);
        mteacherLst = (ListView) CreateSwitchTeacherDailog.findViewById(R.id.user_list);

        mteacherLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes username_lst and userid_lst directly. This works
                // because aList_teacher is built from username_lst in the same order.
                String value = "";
                value = username_lst.get(position).toString();
                teacher_name = value;
                value = "";
                value = userid_lst.get(position).toString();
                teacher_usrid = value;
                staff_selected = true;
                staffname.setText(teacher_name);
                CreateSwitchTeacherDailog.cancel();
            }
        });
        aList_teacher.clear();
        String teacher_name = "";
        for (int count = 0; username_lst != null && count < username_lst.size(); count++) {
            teacher_name = username_lst.get(count).toString();
            HashMap<String, String> hm = new HashMap<String, String>();
            // The key "studentname:" must match the from array below, or the name will not bind to
            // txt_student_name.
            hm.put("studentname:", teacher_name);
            aList_teacher.add(hm);
        }
        String[] from = {"studentname:"};
        int[] to = {R.id.txt_student_name};
        adapter1 = new SimpleAdapter(NewAddConsents.this, aList_teacher,
                R.layout.switch_student_list_card, from, to);
        mteacherLst.setAdapter(adapter1);

        // The transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        CreateSwitchTeacherDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchTeacherDailog.show();
    }

    /**
     * Back finishes this screen and opens New_View_Leave_status in a cleared task, so the user
     * returns to the leave list rather than any earlier screen still on the stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(NewAddConsents.this, New_View_Leave_status.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
