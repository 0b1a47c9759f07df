/*
 * Lets a monitoring user write a notification for the current institute and either send it to all
 * students, all staff or one staff member, or open the list of notifications for that audience.
 * onCreate reads the institute id and sender post from shared preg.glbObj fields, picking the main
 * or sub fields by from_feature. Checking the single-staff radio starts AsyncGetTeachersDetail,
 * which loads names and ids and then opens a picker dialog whose choice sets teacher_usrid.
 * Sending checks the date, audience and text, then AsyncTasksendnotification runs
 * send_notification on a background thread. The shared log flags async_on, dont_disconnect and
 * error_code are set before each task and reset in its onPostExecute.
 */
package anthropic.trueguide.academic.teacher.NewUI;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.Latest_Notification_lst;
import anthropic.trueguide.academic.teacher.Login;
import anthropic.trueguide.academic.teacher.R;

import com.facebook.ads.NativeAdLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

public class NotificationSubUnitMonitor extends AppCompatActivity {
    //Global Object
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    /**
     * Rebuilt on every call to SelectTeacherPopUp, so each pick works on a new dialog.
     */
    private Dialog CreateSwitchTeacherDailog;
    ConstraintLayout teacher_popupLayout;
    ListView mteacherLst;
    ImageView mSwitchTeacherImg;
    SimpleAdapter adapter1;
    /**
     * Parallel lists filled from the same query result, so index i of username_lst and index i of
     * userid_lst describe the same person; the picker's click handler relies on this.
     */
    public List username_lst=null, userid_lst=null, roll_no_lst=null;
    /**
     * One map per staff name for the SimpleAdapter; cleared before each refill so names do not
     * pile up across openings.
     */
    List<HashMap<String,String>> aList_teacher = new ArrayList<HashMap<String,String>>();

    //Design Objects;
    TextView send_noti_to;
    EditText sub_edit,msg_edt;
    Button send_noti,view_notification;
    RadioButton set_radio_all_student,set_radio_all_teacher,set_radio_teacher;

    //Local Objects
    String teacher_usrid,teacher_name,message_subject,txt_message,notification_date,instid_cur,notitype_cur,notification_from,notification_to;

    //For Check Press
    int backpress=0;

    //For New UI
    ConstraintLayout adlyt;
    private ImageView customAdLayout;
    private NativeAdLayout nativeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_sub_unit_monitor);

        //Init Asynch Variables
        TrueGuideAcademicTeacherLib.log.async_on=false;
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.error_code=0;

        //Set Context
        TrueGuideAcademicTeacherLib.setContext(this);

        //Capture Design Objects
        send_noti_to=(TextView)findViewById(R.id.txt_send_to);
        sub_edit=(EditText)findViewById(R.id.edit_sub);
        msg_edt=(EditText)findViewById(R.id.edit_noti);
        send_noti=(Button)findViewById(R.id.send_noti);
        view_notification=(Button)findViewById(R.id.view_noti);
        set_radio_all_teacher=(RadioButton)findViewById(R.id.radio_to_all_teacher);
        set_radio_teacher=(RadioButton)findViewById(R.id.radio_to_teacher);
        set_radio_all_student=(RadioButton)findViewById(R.id.radio_to_all_student);

        //Update priniciple as perspective
        if(preg.glbObj.from_feature.equalsIgnoreCase("Main"))
        {
            // In "Main" mode the student option is hidden and the teacher options are relabelled
            // as staff; institute and sender post come from the main_mnt_* fields, otherwise from
            // the sub_mnt_* fields.
            set_radio_all_student.setVisibility(View.INVISIBLE);
            set_radio_teacher.setText("A Staff");
            set_radio_all_teacher.setText("All Staff");

            instid_cur = preg.glbObj.main_mnt_instid_cur;
            notification_from = preg.glbObj.main_mnt_post_cur;
        }
        else
        {
            instid_cur = preg.glbObj.sub_mnt_instid_cur;
            notification_from = preg.glbObj.sub_mnt_post_cur;
        }

        //Initialize Notification type
        notitype_cur="1";

        //New UI
        adlyt=findViewById(R.id.constraintLayout2);
        // Ad containers handed to New_Welcome_Activity.load_ads at the end of onCreate, together
        // with the institute's ad type and custom ad url.
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        customAdLayout = findViewById(R.id.custm_ad_imgview);

        // Order of checks: date match, audience, selected staff member, non-empty text; only when
        // all pass is the insert started.
        send_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Check date
                if(preg.glbObj.server_date_to_compare!=null && preg.glbObj.check_date) {
                    // The date check runs only when a server date is known and check_date is set;
                    // on a mismatch both dates are shown as yyyy-MM-dd and nothing is sent.
                    boolean dates_equal = preg.check_server_date_and_system_date();
                    if (preg.glbObj.server_date_to_compare != null && dates_equal == false) {
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        Date date = new Date();
                        String system_date = df.format(date);
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Serever Date:" + preg.glbObj.server_date_to_compare + " Local Date:" + system_date;
                        Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The three checks are separate ifs; onRadioSendNotiClicked keeps at most one
                // radio checked, so normally only one branch assigns the audience. Broadcast
                // audiences use "-1" as the recipient id.
                if(set_radio_all_student.isChecked()==true)
                {
                    notification_to="allinststud";
                    teacher_usrid="-1";
                }
                if(set_radio_all_teacher.isChecked()==true)
                {
                    notification_to="allteacher";
                    teacher_usrid="-1";
                }
                if(set_radio_teacher.isChecked()==true)
                {
                    notification_to="teacher";
                    // An empty id means the single-staff radio was checked but no name has been
                    // picked from the dialog yet.
                    if(teacher_usrid.length()==0)
                    {
                        Toast.makeText(preg,"Please select faculty to send notification",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Catches a send made before any radio has been checked, which leaves
                // notification_to unset.
                if(notification_to==null || teacher_usrid==null)
                {
                    Toast.makeText(preg,"Please select whom to send notification",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Current time in milliseconds, kept as a string in glbObj.nepoch and written to
                // the epoch column by send_notification.
                long nepoch = new Date().getTime();
                preg.glbObj.nepoch = nepoch + "";
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date date = new Date();
                notification_date = dateFormat.format(date).toString();
                // Apostrophes become "--apos--" and "record" becomes "recrd" before storing; for
                // example "Don't record" turns into "Don--apos--t recrd". The replacement is
                // case-sensitive, so "Record" is left unchanged.
                message_subject=sub_edit.getText().toString().replace("'","--apos--").replace("record", "recrd");
                txt_message=msg_edt.getText().toString().replace("'","--apos--").replace("record", "recrd");

                // Checked after the replacements; text made only of spaces still passes.
                if(message_subject.length()==0 || txt_message.length()==0)
                {
                    TrueGuideAcademicTeacherLib.log.toastBox=true;
                    TrueGuideAcademicTeacherLib.log.toastMsg="Subject and message fields should not be empty!";
                    Toast.makeText(preg,TrueGuideAcademicTeacherLib.log.toastMsg,Toast.LENGTH_SHORT).show();
                    return;
                }

                //send noti
                TrueGuideAcademicTeacherLib.log.async_on=true;
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                TrueGuideAcademicTeacherLib.log.error_code=0;
                new AsyncTasksendnotification().execute();

            }
        });

        // Instead of sending, this hands the chosen audience to Latest_Notification_lst through
        // the shared glbObj fields view_noti_to, teacher_usrid, teacher_usrname and
        // noti_view_instid.
        view_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Check date
                if(preg.glbObj.server_date_to_compare!=null && preg.glbObj.check_date) {
                    boolean dates_equal = preg.check_server_date_and_system_date();
                    if (preg.glbObj.server_date_to_compare != null && dates_equal == false) {
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        Date date = new Date();
                        String system_date = df.format(date);
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Server Date: " + preg.glbObj.server_date_to_compare + " Local Date:" + system_date;
                        Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if(set_radio_all_student.isChecked()==true)
                {
                    preg.glbObj.view_noti_to="allinststud";
                    preg.glbObj.teacher_usrid="-1";
                }

                if(set_radio_all_teacher.isChecked()==true)
                {
                    preg.glbObj.view_noti_to="allteacher";
                    preg.glbObj.teacher_usrid="-1";
                }

                if(set_radio_teacher.isChecked()==true)
                {
                    preg.glbObj.view_noti_to="teacher";
                    // Same rule as for sending: a single staff member must have been picked from
                    // the dialog before the list can be opened.
                    if(teacher_usrid==null || teacher_usrid.length()==0)
                    {
                        Toast.makeText(preg,"Please select faculty to send notification",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    preg.glbObj.teacher_usrid=teacher_usrid;
                    preg.glbObj.teacher_usrname=teacher_name;
                }

                // Opens the list only when some audience value is set; otherwise asks the user to
                // choose one.
                if(preg.glbObj.view_noti_to!=null && !preg.glbObj.view_noti_to.equalsIgnoreCase("")) {
                    preg.glbObj.noti_view_instid = instid_cur;
                    Intent intent = new Intent(NotificationSubUnitMonitor.this, Latest_Notification_lst.class);
                    // NEW_TASK with CLEAR_TASK clears the existing task, so this screen is not
                    // left on the back stack under the list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                else
                {
                    Toast.makeText(preg,"Please select who's notification you want to view",Toast.LENGTH_SHORT).show();
                }
            }
        });

        //For New UI
        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);
    }

    //All public functions
    public String send_notification()
    {
        // Eleven placeholders are bound in order: ntype gets the subject, then sender uid, sender
        // post, message text, date, institute, epoch, audience role, recipient uid, type and
        // sender name. classid '-1', secdesc 'NA', batchid -1, ctype '0' and status '1' are fixed
        // for every row.
        String Query = "insert into trueguide.tacademicnotificationtbl(ntype,nfromuid,nfrom,info,ndate," +
                "instid,classid,secdesc,epoch,ntorole,ntouid,batchid,ctype,status,type,nfromname) values(?,?,?,?,?,?,'-1','NA',?,?,?,-1,'0','1',?,?)";
        preg.write(Query, message_subject, preg.glbObj.Tuid, notification_from, txt_message, notification_date, instid_cur,
                preg.glbObj.nepoch, notification_to, teacher_usrid, notitype_cur, preg.glbObj.teachername);
        // Success is judged only by error_code after the write; the returned string is what
        // onPostExecute branches on.
        if(TrueGuideAcademicTeacherLib.log.error_code!=0)
            return "Error";
        return "Success";
    }

    /**
     * Invoked with the clicked RadioButton. Because the three radios are unchecked by hand here,
     * checking one clears the other two.
     */
    public void onRadioSendNotiClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_to_all_student:
                if (checked) {
                    set_radio_all_teacher.setChecked(false);
                    set_radio_teacher.setChecked(false);
                }
                break;
            case R.id.radio_to_all_teacher:
                if (checked) {
                    set_radio_all_student.setChecked(false);
                    set_radio_teacher.setChecked(false);
                }
                break;
            case R.id.radio_to_teacher:
                if (checked) {
                    set_radio_all_teacher.setChecked(false);
                    set_radio_all_student.setChecked(false);
                    // Each time the single-staff radio is checked, the previous pick is cleared
                    // and the staff list is fetched again, so the user must pick a name anew.
                    teacher_usrid="";
                    teacher_name="";
                    send_noti_to.setText("-");
                    TrueGuideAcademicTeacherLib.log.async_on = true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    TrueGuideAcademicTeacherLib.log.error_code=0;
                    AsyncGetTeachersDetail asyncGetTeachersDetail = new AsyncGetTeachersDetail();
                    asyncGetTeachersDetail.execute();
                }
                break;
        }
    }
    /**
     * Builds the picker from the already filled username_lst and shows it; the only way a staff
     * member gets selected is its item click.
     */
    private void SelectTeacherPopUp()
    {
        CreateSwitchTeacherDailog=new Dialog(this);
        CreateSwitchTeacherDailog.setContentView(R.layout.switch_student_popup_layout);
        teacher_popupLayout=(ConstraintLayout)CreateSwitchTeacherDailog.findViewById(R.id.create_user_screen);

        mteacherLst = (ListView) CreateSwitchTeacherDailog.findViewById(R.id.user_list);
        mteacherLst.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // The position indexes both parallel lists, giving the name for display and the id
                // used as recipient; the id is also copied to glbObj.notification_touid.
                teacher_name=username_lst.get(position).toString();
                preg.glbObj.notification_touid=teacher_usrid=(userid_lst.get(position)).toString();
                send_noti_to.setText(teacher_name);
                CreateSwitchTeacherDailog.cancel();
            }

        });

        aList_teacher.clear();
        // The null check lets the loop run zero times when no names were loaded.
        for(int i=0;username_lst!=null && i< username_lst.size();i++) {
            String fname_name=username_lst.get(i).toString();

            HashMap<String, String> hm = new HashMap<String,String>();
            hm.put("studentname:", fname_name);
            aList_teacher.add(hm);
        }


        // The key must match the map key exactly, colon included, or the row text stays empty.
        String[] from={"studentname:"};
        int[] to={R.id.txt_student_name};
        adapter1 = new SimpleAdapter(this, aList_teacher, R.layout.switch_student_list_card, from, to);

        mteacherLst.setAdapter(adapter1);
        // Transparent window background so only the popup layout's own drawing shows.
        CreateSwitchTeacherDailog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        CreateSwitchTeacherDailog.show();
    }

    //If Back key pressed
    public void onBackPressed() {
        // Returns to the welcome screen that matches from_feature, clearing it first; because it
        // is emptied in the first branch, the second check cannot also fire. With any other value
        // the back key does nothing, since super is not called.
        if (preg.glbObj.from_feature.equalsIgnoreCase("Sub")) {
            //Back key pressed
            preg.glbObj.from_feature="";
            Intent intent = new Intent(this, WelcomeSubUnitMonitoring.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        if (preg.glbObj.from_feature.equalsIgnoreCase("Main")) {
            //Back key pressed
            preg.glbObj.from_feature="";
            Intent intent = new Intent(this, WelcomeMainUnitMonitoring.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    //AnroidOS Functions
    @Override
    protected void onPause() {
        // The connection is closed whenever the screen leaves the foreground.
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
        // Guarded because preg comes from Login and may be absent; the flags are cleared before
        // disconnecting so the close is not held back by a task state.
        if(preg!=null && preg.log!=null)
        {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            TrueGuideAcademicTeacherLib.log.async_on=false;
            preg.log.disconnect_connection();
            TrueGuideAcademicTeacherLib.log.error_code=0;
        }
    }

    //All Async Class

    class  AsyncGetTeachersDetail extends AsyncTask<String,String,String>
    {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            // Priority 9 is lower than the default of 0, just above the background level of 10, so
            // this query yields to the UI thread.
            Process.setThreadPriority(9);
            // Query text is placed in glbObj.tlvStr2 and run by get_generic_ex; it returns active
            // staff of the current institute, without the current user, ordered by name.
            preg.glbObj.tlvStr2 = "select usrname, tusertbl.usrid from trueguide.tteachertbl, trueguide.tusertbl where tusertbl.usrid=tteachertbl.usrid and instid='"+instid_cur+"' and tteachertbl.status='1' and tteachertbl.usrid not in ('"+preg.glbObj.Tuid+"') order by usrname";
            preg.get_generic_ex("");
            // Error codes are turned into messages: 101 for no server, 2 for no rows, any other
            // nonzero value shown as a number.
            if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach Server, Please Check Internet Connection!";
                return "Error";
            }
            if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                TrueGuideAcademicTeacherLib.log.toastMsg = "Faculty not found in this institute";
                return "Error";
            }
            if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                TrueGuideAcademicTeacherLib.log.toastMsg = "Error Code: " + TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            }
            // Result columns are fetched by their 1-based position given as a string.
            username_lst = preg.get_list("1");
            userid_lst = preg.get_list("2");
            roll_no_lst = preg.get_list("3");
            return "Success";
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread; a successful load opens the picker, an error shows the
            // message set in doInBackground.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            TrueGuideAcademicTeacherLib.log.async_on=false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (s.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg,Toast.LENGTH_SHORT).show();
            }
            if (s.equalsIgnoreCase("Success")) {
                SelectTeacherPopUp();
            }
        }

        @Override
        protected void onPreExecute() {
            if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            // A fresh progress dialog is shown for each run and dismissed in onPostExecute.
            progressDialog = ProgressDialog.show(NotificationSubUnitMonitor.this,"ProgressDialog","Loading.. ");

        }
    }

    class  AsyncTasksendnotification extends AsyncTask<String,String,String>{
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            Process.setThreadPriority(9);
            // The insert runs on this background thread; its "Success" or "Error" result goes
            // straight to onPostExecute.
            return send_notification();
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            TrueGuideAcademicTeacherLib.log.async_on=false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (s.equalsIgnoreCase("Error")) {
                // Only the numeric error code is shown for a failed send.
                Toast.makeText(preg, "Error Code :"+TrueGuideAcademicTeacherLib.log.error_code,Toast.LENGTH_SHORT).show();
            }
            if (s.equalsIgnoreCase("Success")) {
                TrueGuideAcademicTeacherLib.log.toastMsg="Notification sent successfully.";
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg,Toast.LENGTH_SHORT).show();
                // On success the text fields and recipient label are cleared, while the checked
                // radio is left as it was.
                sub_edit.setText("");
                msg_edt.setText("");
                send_noti_to.setText("");
            }
        }

        @Override
        protected void onPreExecute() {
            if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(NotificationSubUnitMonitor.this,"ProgressDialog","Loading...");

        }
    }
}
