/*
 * Lets a teacher write a notification for the current class, addressed to every student or to one
 * student picked from a list, and store it with an SQL insert sent through the shared library
 * object `preg`. onCreate copies the chosen class's details from the institute join record into
 * `preg.glbObj`, and the class popup repeats that copy when the teacher switches class. Choosing
 * the single-student radio runs AsyncGetStudent, whose results feed SelectStudentPopUp, which sets
 * `student_usrid`. The send button checks the inputs and runs AsyncTasksendnotification, and the
 * view button stores the same recipient choice in `preg.glbObj` and opens the notification list
 * screen. The static `TrueGuideAcademicTeacherLib.log` flags (`async_on`, `dont_disconnect`,
 * `error_code`) are raised before each background task and reset when it finishes or the screen is
 * destroyed.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import evnero.TeacherJoinsObj;
import evnero.TeacherLoginInfoObj;
import evnero.TrueGuideAcademicTeacherLib;

public class New_Notification_Welcome_Pre extends AppCompatActivity {
    /**
     * Shared library instance taken from the Login screen's static field; every query and every
     * piece of global state here goes through it.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    TeacherJoinsObj JoinObj;
    /**
     * Static copy of the welcome screen's login info, taken when this class is initialised; its
     * `instjoinMap` supplies the class lists indexed by `class_ind`.
     */
    public static TeacherLoginInfoObj SubObj = New_Welcome_Activity.SubObj;
    EditText msg_edt,sub_edit;
    RadioButton set_radio_all,set_radio_student;
    TextView send_noti_to,set_classname;
    Button send_noti,view_notification;
    /**
     * Values gathered by the send handler just before the insert runs; send_notification reads
     * them from the background thread.
     */
    String txt_message,message_subject,notification_date,notification_from,notification_to,notitype_cur;
    private ImageView customAdLayout;
    ConstraintLayout adlyt;
    RelativeLayout switch_clas;
    private NativeAdLayout nativeAdLayout;
    private Dialog CreateSwitchClassDailog,CreateSwitchStudDailog;
    ConstraintLayout class_popupLayout,stud_popupLayout;
    ListView mClassLst, mStudentLst;
    SimpleAdapter adapter,adapter1;
    /**
     * Parallel lists filled by AsyncGetStudent, so index i in each list describes the same
     * student; they stay null until the first successful load.
     */
    public List username_lst=null,userid_lst=null,roll_no_lst=null;
    /**
     * `student_usrid` is empty while no student is chosen and "-1" when sending to all students;
     * the send and view handlers treat the empty value as "nothing selected".
     */
    String student_name="",student_usrid="",student_rollno="";
    /**
     * Backing rows for the two popup adapters; each popup clears its list before refilling it, so
     * reopening a popup does not duplicate rows.
     */
    List<HashMap<String, String>> aList_cls = new ArrayList<HashMap<String, String>>();
    List<HashMap<String, String>> aList_stud = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The shared log flags are reset first, so a screen opened after an interrupted task does
        // not start with stale busy or error state.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        TrueGuideAcademicTeacherLib.log.async_on=false;
        TrueGuideAcademicTeacherLib.log.error_code=0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__notification__welcome__pre);

        send_noti_to=(TextView)findViewById(R.id.txt_send_to);
        sub_edit=(EditText)findViewById(R.id.edit_sub);
        msg_edt=(EditText)findViewById(R.id.edit_noti);
        send_noti=(Button) findViewById(R.id.send_noti);
        view_notification=(Button) findViewById(R.id.view_noti);
        set_radio_all=(RadioButton) findViewById(R.id.radio_to_all);
        set_radio_student=(RadioButton) findViewById(R.id.radio_to_student);
        adlyt=findViewById(R.id.constraintLayout2);
        nativeAdLayout=findViewById(R.id.native_ad_container1);
        customAdLayout=(ImageView)findViewById(R.id.custm_ad_imgview);

        set_classname=(TextView) findViewById(R.id.txt_classname);
        switch_clas=(RelativeLayout) findViewById(R.id.rel_class);
        switch_clas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectClassPopUp();
            }
        });
        // Written into the `type` column of every notification sent from this screen.
        notitype_cur="1";
        preg.glbObj.todays_notifications=true;


        send_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The date guard runs only when a server date is known and checking is enabled; on
                // a mismatch it shows both dates and sends nothing.
                if(preg.glbObj.server_date_to_compare!=null && preg.glbObj.check_date) {
                    boolean status = preg.check_server_date_and_system_date();
                    if(preg.glbObj.server_date_to_compare!=null && status==false) {
                        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Serever Date:" + preg.glbObj.server_date_to_compare + " Local Date:" + currentDateTimeString;
                        Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Sending to all students uses "-1" as the target user id. With the single-student
                // radio, an empty id means no student has been picked yet, so the send stops.
                if(set_radio_all.isChecked())
                {
                    notification_to="allstudent";
                    student_usrid="-1";
                }
                if(set_radio_student.isChecked())
                {
                    notification_to="student";
                    if(student_usrid==null || student_usrid.length()==0)
                    {
                        Toast.makeText(preg, "Please select student to send notification", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The send time in milliseconds is stored as text in `glbObj.nepoch` and goes into
                // the `epoch` column; the date uses Locale.US so the digits of "yyyy-MM-dd" stay
                // ASCII.
                Date d=new Date();
                long nepoch = d.getTime();
                preg.glbObj.nepoch = "" + nepoch;
                String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                notification_date=currentDateTimeString;
                notification_from="Teacher";
                // Apostrophes are escaped because the text is embedded in the SQL statement
                message_subject=sub_edit.getText().toString().replace("'","--apos--").replace("record","recrd");
                txt_message=msg_edt.getText().toString().replace("'","--apos--").replace("record","recrd");
                // A subject or message made only of spaces passes this check, because the text is
                // not trimmed.
                if(message_subject.length()==0 || txt_message.length()==0) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "Subject and message fields should not be empty!";
                    Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    // The busy flags are raised before the task starts, and
                    // AsyncTasksendnotification.onPostExecute lowers them again.
                    TrueGuideAcademicTeacherLib.log.async_on = true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    TrueGuideAcademicTeacherLib.log.error_code = 0;
                    new New_Notification_Welcome_Pre.AsyncTasksendnotification().execute();
                }

            }
        });

        // Unlike the send handler, this one writes the recipient choice into `preg.glbObj`,
        // because Latest_Notification_lst reads it from there.
        view_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(preg.glbObj.server_date_to_compare!=null && preg.glbObj.check_date) {
                    boolean status = preg.check_server_date_and_system_date();
                    if(preg.glbObj.server_date_to_compare!=null && status==false) {
                        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Serever Date:" + preg.glbObj.server_date_to_compare + " Local Date:" + currentDateTimeString;
                        Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if(set_radio_all.isChecked())
                {
                    preg.glbObj.view_noti_to="allstudent";
                    preg.glbObj.student_usrid="-1";
                }
                if(set_radio_student.isChecked())
                {
                    preg.glbObj.view_noti_to="student";
                    // A student must already be chosen; an empty `student_usrid` (after a class
                    // switch or a failed student load) stops the view.
                    if(student_usrid.length()==0)
                    {
                        Toast.makeText(preg, "Please select student to send notification", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    preg.glbObj.student_usrid=student_usrid;
                    preg.glbObj.student_usrname=student_name;

                }

                // If neither radio is checked, `view_noti_to` keeps whatever value an earlier
                // visit left, and the screen opens only when that value is non-empty.
                if(preg.glbObj.view_noti_to==null || preg.glbObj.view_noti_to.equalsIgnoreCase("")) {
                    Toast.makeText(preg, "Please select who's notification you want to view", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    // The list screen starts with NEW_TASK|CLEAR_TASK, which clears the existing
                    // task, so this screen is not left on the back stack.
                    preg.glbObj.noti_view_instid = preg.glbObj.instid;
                    Intent intent = new Intent(New_Notification_Welcome_Pre.this, Latest_Notification_lst.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

            }
        });

        // The entry for the current institute holds parallel lists with one index per class;
        // `class_ind` picks the same position in each. For example, `class_ind` 2 reads the third
        // class id, section, batch and so on.
        JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);
        preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.classname_cur = JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
        preg.glbObj.SecIds_cur = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.active_batchid=JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.batch_name=JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.attendence_type=JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.c_type=JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.division_cur=JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.subtypelst_cur=JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.class_teacher=JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();

        // Subtype "0" shows "section/ batch" and subtype "1" shows "DIVISION: class(division)/
        // batch"; any other value leaves the label's layout text unchanged.
        if(preg.glbObj.subtypelst_cur.equals("0"))
            set_classname.setText(preg.glbObj.SecIds_cur+"/ "+preg.glbObj.batch_name);

        if(preg.glbObj.subtypelst_cur.equals("1"))
            set_classname.setText("DIVISION: "+preg.glbObj.classname_cur + "("+preg.glbObj.division_cur+")/ "+preg.glbObj.batch_name);

        // Ads are loaded last, after the views and the class details exist.
        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);
    }


    /**
     * Builds one insert from the fields set by the send handler and the current class values in
     * `glbObj`, with status '1', and runs it through `non_select`. It returns "Error" whenever
     * `error_code` is non-zero afterwards, otherwise "Success". It runs on the background thread
     * of AsyncTasksendnotification.
     */
    public String send_notification()
    {
            String tlvStr1 = "insert into trueguide.tacademicnotificationtbl(ntype,nfromuid,nfrom,info,ndate," +
                    "instid,classid,secdesc,epoch,ntorole,ntouid,batchid,ctype,status,type,nfromname) " +
                    "values('" + message_subject + "','" + preg.glbObj.Tuid +
                    "','" + notification_from + "','" + txt_message + "','" + notification_date + "','"
                    + preg.glbObj.instid + "','" + preg.glbObj.ClassIds_cur + "','" + preg.glbObj.SecIds_cur + "','" + preg.glbObj.nepoch + "','"
                    +notification_to+ "','"+student_usrid+"','"+preg.glbObj.active_batchid+"','"+preg.glbObj.c_type+"','1','"+notitype_cur+"','"+preg.glbObj.teachername+"')";
        preg.non_select(tlvStr1);
        if (TrueGuideAcademicTeacherLib.log.error_code != 0)
            return "Error";
        return "Success";
    }

    /**
     * Runs send_notification off the UI thread and shows a progress dialog from onPreExecute until
     * onPostExecute.
     */
    class AsyncTasksendnotification extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            return send_notification();
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the UI thread, so the toasts and field resets are allowed
            // here. The busy flags are lowered whatever the result.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Error Code :"+TrueGuideAcademicTeacherLib.log.error_code, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("Success")) {
                TrueGuideAcademicTeacherLib.log.toastMsg="Notification sent successfully.";
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                // Only subject, message and recipient label are cleared; `student_usrid` keeps its
                // value, so a second send goes to the same student.
                sub_edit.setText("");
                msg_edt.setText("");
                send_noti_to.setText("");

            }
        }

        @Override
        protected void onPreExecute() {
            // Any dialog this task still shows is dismissed before a new one is created.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = ProgressDialog.show(New_Notification_Welcome_Pre.this, "ProgressDialog", "loading.. ");
        }
    }

    /**
     * The two radio buttons are kept mutually exclusive by hand: checking one unchecks the other.
     * Each time the single-student radio is checked, the previous student is cleared and the class
     * roster is fetched again.
     */
    public void onRadioSendNotiClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        switch(view.getId()) {
            // A checked "all" radio breaks out of the switch. An unchecked one falls through to
            // the next case, where the checked test is false again, so nothing happens.
            case R.id.radio_to_all:
                if (checked)
                {
                    set_radio_student.setChecked(false);
                    break;
                }
            case R.id.radio_to_student:
                if (checked)
                {
                    set_radio_all.setChecked(false);
                    student_usrid = "";
                    student_name="";
                    send_noti_to.setText("-");
                    // The busy flags are set before AsyncGetStudent starts, and its onPostExecute
                    // lowers them.
                    TrueGuideAcademicTeacherLib.log.async_on = true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    TrueGuideAcademicTeacherLib.log.error_code = 0;

                    new New_Notification_Welcome_Pre.AsyncGetStudent().execute();
                    break;
                }
        }
    }

    /************** Loads the students of the current class ***********/
    class AsyncGetStudent extends AsyncTask<String, String, String> {
        /**
         * Loads the roster for the current institute, class, batch and section, limited to rows
         * with status '1' and sorted by name.
         */
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            String tlvStr1 = "select usrname, tusertbl.usrid, rollno from trueguide.tstudenttbl, trueguide.tusertbl" +
                    " where tstudenttbl.usrid=tusertbl.usrid and tstudenttbl.instid='" + preg.glbObj.instid +
                    "' and classid='"+preg.glbObj.ClassIds_cur+"' and batchid='"+preg.glbObj.active_batchid+
                    "' and tstudenttbl.status='1' and secdesc='"+preg.glbObj.SecIds_cur+"' order by usrname";
            // The query is handed to `get_generic_ex` through `glbObj.tlvStr2`, not as an
            // argument, so it must be set before that call.
            preg.glbObj.tlvStr2=tlvStr1;
            preg.get_generic_ex("");
            // Error 101 is reported as unreachable server and 2 as an empty class; any other
            // non-zero code is shown by number.
            if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach Server, Please Check Internet Connection!";
                return "Error";
            } else if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                TrueGuideAcademicTeacherLib.log.toastMsg = "Students not found in this class";
                return "Error";
            }else if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                TrueGuideAcademicTeacherLib.log.toastMsg = "Error Code: " + TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            }



            // `genMap` keys "1", "2" and "3" are read as name, user id and roll number, the same
            // order as the select list.
            username_lst = preg.glbObj. genMap.get("1");
            userid_lst = preg.glbObj. genMap.get("2");
            roll_no_lst = preg.glbObj. genMap.get("3");

            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            // On failure the selection is cleared, so send and view both refuse until a student is
            // loaded and picked.
            if (result.equalsIgnoreCase("Error")) {
                student_usrid = "";
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            }

            // The popup is built only after a successful load, so the three lists it indexes have
            // been filled.
            if (result.equalsIgnoreCase("Success")) {
                SelectStudentPopUp();
            }
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = ProgressDialog.show(New_Notification_Welcome_Pre.this, "ProgressDialog", "loading.. ");
        }
    }

    /**
     * Builds a fresh dialog each time it is called. Tapping a row makes its position the new
     * `class_ind` and repeats the copy done in onCreate.
     */
    private void SelectClassPopUp() {
        CreateSwitchClassDailog = new Dialog(this);
        CreateSwitchClassDailog.setContentView(R.layout.switch_class_popup_layout);
        class_popupLayout = (ConstraintLayout) CreateSwitchClassDailog.findViewById(R.id.create_class_screen);

        mClassLst = (ListView) CreateSwitchClassDailog.findViewById(R.id.classlst);
        mClassLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row position is used directly as `class_ind`, which works because the rows
                // are built from `SecIds` in list order.
                preg.glbObj.class_ind = position;

                preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.classname_cur = JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
                preg.glbObj.SecIds_cur = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.active_batchid=JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.batch_name=JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.attendence_type=JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.c_type=JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.division_cur=JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.subtypelst_cur=JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.class_teacher=JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();

                if(preg.glbObj.subtypelst_cur.equals("0"))
                    set_classname.setText(preg.glbObj.SecIds_cur+"/ "+preg.glbObj.batch_name);

                if(preg.glbObj.subtypelst_cur.equals("1"))
                    set_classname.setText("DIVISION: "+preg.glbObj.classname_cur + "("+preg.glbObj.division_cur+")/ "+preg.glbObj.batch_name);

                // Switching class drops any chosen student. If the single-student radio stays
                // checked, send and view stop until a student from the new class is picked.
                student_usrid = "";
                student_name = "";
                send_noti_to.setText("-");
                CreateSwitchClassDailog.cancel();

            }
        });

        // The join entry is looked up again, so the rows reflect the current `instid`.
        JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);

        aList_cls.clear();
        // Each row shows only the section id; a null `SecIds` list gives an empty popup.
        for (int i = 0; JoinObj.SecIds != null && i < JoinObj.SecIds.size(); i++) {
            HashMap<String, String> hm1 = new HashMap<String, String>();
            hm1.put("Classname", "" + JoinObj.SecIds.get(i).toString());
            aList_cls.add(hm1);
        }
        String[] from1 = {"Classname"};
        int[] to1 = {R.id.classname};
        adapter = new SimpleAdapter(this, aList_cls, R.layout.switch_class_list_card, from1, to1);
        mClassLst.setAdapter(adapter);

        // A transparent window background lets the rounded popup layout show without the default
        // dialog frame.
        CreateSwitchClassDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchClassDailog.show();
    }

    /**
     * Schedules SplashScreen to start `delay` milliseconds from now through AlarmManager (RTC),
     * then ends the process with status 2, so the alarm brings the app back up.
     */
    public void restart1(int delay) {
        Intent i = new Intent(this, SplashScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pendingIntent);
        System.exit(2);
    }

    /**
     * Lists the students loaded by AsyncGetStudent. Tapping a row stores that student's name, id
     * and roll number from the same index of the three parallel lists.
     */
    private void SelectStudentPopUp() {
        CreateSwitchStudDailog = new Dialog(this);
        CreateSwitchStudDailog.setContentView(R.layout.switch_student_popup_layout);
        stud_popupLayout = (ConstraintLayout) CreateSwitchStudDailog.findViewById(R.id.create_user_screen);
        mStudentLst = (ListView) CreateSwitchStudDailog.findViewById(R.id.user_list);
        mStudentLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                student_name=username_lst.get(position).toString();
                // The chosen id is written both to this screen's `student_usrid` and to
                // `glbObj.notification_touid`.
                preg.glbObj.notification_touid=student_usrid = userid_lst.get(position).toString();
                student_rollno=roll_no_lst.get(position).toString();
                send_noti_to.setText(student_name);
                CreateSwitchStudDailog.cancel();

            }
        });


        aList_stud.clear();
        for (int i = 0; username_lst != null && i < username_lst.size(); i++) {
            String student = username_lst.get(i).toString();
            HashMap<String, String> hm1 = new HashMap<String, String>();
            // The map key, trailing colon included, must match the `from1` entry exactly, or the
            // name is not bound to the text view.
            hm1.put("studentname:", student);
            aList_stud.add(hm1);
        }
        String[] from1 = {"studentname:"};
        int[] to1 = {R.id.txt_student_name};
        adapter1 = new SimpleAdapter(this, aList_stud, R.layout.switch_student_list_card, from1, to1);
        mStudentLst.setAdapter(adapter1);
        CreateSwitchStudDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchStudDailog.show();
    }


    /**
     * Opens the welcome screen with a cleared task instead of calling super, so back always
     * returns there rather than to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, New_Welcome_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        // The shared connection is disconnected before the activity pauses.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // After super, the shared flags are put back to their defaults and the connection is
        // disconnected, so a task ended by the activity's destruction leaves nothing marked busy.
        if(preg!=null && TrueGuideAcademicTeacherLib.log!=null) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;//Default
            TrueGuideAcademicTeacherLib.log.async_on=false;//Default
            TrueGuideAcademicTeacherLib.log.disconnect_connection();
            TrueGuideAcademicTeacherLib.log.error_code = 0;//Default

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
