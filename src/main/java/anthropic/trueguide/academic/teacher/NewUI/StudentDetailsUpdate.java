/*
 * Lets a teacher pick a class and one of its students, then view and edit that student's basic,
 * academic, scholarship and health details stored on the server. onCreate restores the current
 * class from the institute join object and starts Asyncappoint, which fills the shared student
 * lists and then opens the student picker. Choosing or stepping to a student runs AsyncTaskPrePop,
 * which loads that student's profile into preg.glbObj for the four detail dialogs to read. Each
 * edit builds an SQL text in the query field, records which field changed in det_cur, and runs
 * UpdateInfo, whose success path copies the new value back into the cache and the open dialog.
 */
package anthropic.trueguide.academic.teacher.NewUI;

import android.app.DatePickerDialog;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.Login;
import anthropic.trueguide.academic.teacher.R;

import com.facebook.ads.NativeAdLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import evnero.TeacherJoinsObj;
import evnero.TeacherLoginInfoObj;
import evnero.TrueGuideAcademicTeacherLib;

/**
 * Screen state lives partly in these fields and partly in preg.glbObj, which the background tasks
 * read and write, so both must agree on the current class and student.
 */
public class StudentDetailsUpdate extends AppCompatActivity {
/**
 * Taken once from the welcome screen when the class is first used; instjoinMap on it is keyed by
 * institute id and supplies the per-class lists.
 */
public static TeacherLoginInfoObj SubObj = New_Welcome_Activity.SubObj;

    /**
     * The library handle that holds the cached selection in glbObj, the connection flags in log,
     * and runs the queries; the toasts also use it as their context.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    public boolean intial =true;
    private Dialog CreateSwitchClassDailog;
    private Dialog CreateSwitchStudDailog;
    private Dialog CreateBasicDetailsDialog,CreateEduDetailsDialog,CreateScholarDetailsDialog,CreateHealthDetailsDialog ;
    /**
     * Holds parallel lists (ClassIds, Classnames, SecIds, batch, division and others) where one
     * position describes one class; class_ind selects that position.
     */
    TeacherJoinsObj JoinObj;
    /**
     * Date of birth in dd-MM-yyyy form, shown in the dialog once the DOB update succeeds.
     */
    String new_dob = "";
    /**
     * Date of birth in yyyy-MM-dd form, written to the server and cached in glbObj on success.
     */
    String dob_cur;
    /**
     * SQL text built by an edit handler and run by UpdateInfo; an empty value makes UpdateInfo
     * skip the server call.
     */
    String query = "";
    /**
     * Normalised input from the edit dialog; UpdateInfo copies it into the cache and view after a
     * successful update.
     */
    String inp_txt = "";
    /**
     * Names the field being updated so UpdateInfo.onPostExecute knows which cached value and view
     * to refresh; it must be set before the task is started.
     */
    String det_cur = "";
    /**
     * Spinner choices kept until UpdateInfo succeeds, then copied into the matching glbObj field.
     */
    String new_blood_grp,new_category,new_caste,new_religion;
    /**
     * Server-side date form, fixed to Locale.US so the digits and separators do not depend on the
     * device locale.
     */
    SimpleDateFormat parse_format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Display date form, day first, used for the DOB text in the basic details dialog.
     */
    SimpleDateFormat dob_format = new SimpleDateFormat("dd-MM-yyyy");

    /**
     * Rows for the class picker, one map per section id, rebuilt on every open.
     */
    List<HashMap<String, String>> aList_cls = new ArrayList<HashMap<String, String>>();
    /**
     * Rows for the student picker; row i always matches position i of the glbObj student lists
     * because they are filled in the same order.
     */
    List<HashMap<String, String>> aList_stud = new ArrayList<HashMap<String, String>>();
    SimpleAdapter adapter,adapter1;

    TextView set_user_name,studentname_txt,set_classname,set_name,set_father_name,set_mother_name,set_student_contact,set_father_contact,set_mother_contact,set_dob,set_aadhar_no,set_address,set_permanent_address,set_email,set_height,set_weight,set_bmi;
    RadioButton set_radio_male,set_radio_female;
    TextView set_school_name,set_admission_date,set_section,set_rollno,set_prev_school;
    ImageView forward_arrow,backward_arrow;
    ListView mClassLst,mStudentLst;
    Button choose_std;
    RelativeLayout switch_clas;
    ImageView update_basic,update_scholar,update_edu,update_health_details,edit_stud_name,edit_father_name,edit_mother_name,
            edit_father_contact,edit_mother_contact,edit_student_contact,edit_dob,edit_aadhar_no,edit_address,
            edit_permanent_address,edit_weight,edit_height,edit_email;
    /**
     * True once a student has been chosen from the list or by the arrows; reset to false whenever
     * the student list is reloaded.
     */
    public boolean student_selected;
    Spinner set_religion,set_caste,set_category,set_blood_grp;
    ConstraintLayout class_popupLayout,stud_popupLayout,popupLayout,adlyt;

    /**
     * Position of the selected student in the glbObj student lists; -1 means none, which blocks
     * the detail dialogs and the back arrow.
     */
    int index = -1;
private NativeAdLayout nativeAdLayout;
    private ImageView customAdLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Connection flags are cleared and the library context is set before anything else so the
        // first queries start from a known state.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_details_update);
        set_user_name = findViewById(R.id.usrname);
        update_basic = findViewById(R.id.image_basic);
        update_edu = findViewById(R.id.image_edu);
        update_scholar = findViewById(R.id.image_scholar);
        update_health_details = findViewById(R.id.image_update_health);
        switch_clas = findViewById(R.id.rel_class);
        set_classname = findViewById(R.id.txt_classname);
        adlyt =(ConstraintLayout) findViewById(R.id.constraintLayout2);
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        customAdLayout = findViewById(R.id.custm_ad_imgview);
        choose_std = findViewById(R.id.sel_stud);
        studentname_txt =findViewById(R.id.studentname);
        forward_arrow = findViewById(R.id.forward_arrow);
        backward_arrow = findViewById(R.id.backward_arrow);
        // Tapping the class area opens the class picker, which reloads the student list for the
        // chosen class.
        switch_clas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectClassPopUp();
            }
        });
        choose_std.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectStudentPopUp();
            }
        });

        // Each of the four detail buttons needs both a valid index and a selected student, because
        // the dialogs read the cached details of that student.
        update_basic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(index != -1 && student_selected == true)
                {
                    set_update_student_details();
                }else {
                    Toast.makeText(preg,"Please Select Student to Update Details",Toast.LENGTH_SHORT).show();
                }
            }
        });
        update_edu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(index != -1 && student_selected == true)
                {
                    set_update_student_academic_details();
                }else {
                    Toast.makeText(preg,"Please Select Student to Update Details",Toast.LENGTH_SHORT).show();
                }
            }
        });
        update_scholar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(index != -1 && student_selected == true)
                {
                    set_update_student_scholarship_details();
                }else {
                    Toast.makeText(preg,"Please Select Student to Update Details",Toast.LENGTH_SHORT).show();
                }
            }
        });
        update_health_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(index != -1 && student_selected == true)
                {
                    set_update_student_health_details();
                }else {
                    Toast.makeText(preg,"Please Select Student to Update Details",Toast.LENGTH_SHORT).show();
                }
            }
        });
        forward_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null list means Asyncappoint has not produced a student list yet.
                if(preg.glbObj.usrid_lst == null)
                {
                    Toast.makeText(preg, "Sorry No Student Found", Toast.LENGTH_SHORT).show();
                }
                else if(preg.glbObj.usrid_lst.size()-1 == index)
                {
                    Toast.makeText(preg,"You have reached last student",Toast.LENGTH_SHORT).show();
                }
                else {
                    // Moves one step forward; from -1 this lands on the first student, and with
                    // three students it stops once index reaches 2.
                    index++;
                    student_selected = true;
                    preg.glbObj.userid = preg.glbObj.usrid_lst.get(index).toString();
                    preg.glbObj.student_id = preg.glbObj.studid_lst.get(index).toString();
                    preg.glbObj.user_name = preg.glbObj.usrname_lst.get(index).toString();
                    preg.glbObj.roll_no = preg.glbObj.roll_no_lst.get(index).toString();
                    studentname_txt.setText(preg.glbObj.user_name);
                    // Each background call in this screen is started with these three flags set,
                    // and each task clears async_on and dont_disconnect in onPostExecute.
                    preg.log.dont_disconnect = true;
                    preg.log.async_on = true;
                    preg.log.error_code = 0;
                    new AsyncTaskPrePop(StudentDetailsUpdate.this).execute();
                }
            }
        });
        backward_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From -1 there is no current student to step back from, and at 0 there is no
                // earlier one, so only index 1 and above move back.
                if(index == -1)
                {
                    Toast.makeText(preg,"Not allowed",Toast.LENGTH_SHORT).show();
                }
                else if(index == 0)
                {
                    Toast.makeText(preg,"You have reached first student",Toast.LENGTH_SHORT).show();
                }
                else {
                    index--;
                    student_selected = true;
                    // The four cached identity values are taken from the same position of the
                    // parallel lists so the profile query targets the right user and student ids.
                    preg.glbObj.userid = preg.glbObj.usrid_lst.get(index).toString();
                    preg.glbObj.student_id = preg.glbObj.studid_lst.get(index).toString();
                    preg.glbObj.user_name = preg.glbObj.usrname_lst.get(index).toString();
                    preg.glbObj.roll_no = preg.glbObj.roll_no_lst.get(index).toString();
                    studentname_txt.setText(preg.glbObj.user_name);
                    preg.log.dont_disconnect = true;
                    preg.log.async_on = true;
                    preg.log.error_code = 0;
                    new AsyncTaskPrePop(StudentDetailsUpdate.this).execute();
                }
            }
        });
        // Restores every per-class value from the stored class_ind so the label and the student
        // query match the class chosen earlier.
        JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);
        preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.classname_cur = JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
        preg.glbObj.SecIds_cur = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.active_batchid = JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString(); //batchid
        preg.glbObj.batch_name = JoinObj.batch_lst.get(preg.glbObj.class_ind).toString(); //batchname
        preg.glbObj.attendence_type = JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString(); //atttype
        preg.glbObj.c_type = JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString(); //ctype
        preg.glbObj.division_cur = JoinObj.division_lst.get(preg.glbObj.class_ind).toString(); //div
        preg.glbObj.subtypelst_cur = JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString(); //subtype
        preg.glbObj.class_teacher = JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString(); //classTeacher
        // Subtype "0" shows section and batch, e.g. section A and batch B1 give "A/ B1"; subtype
        // "1" shows class and division, e.g. "DIVISION: X(2)/ B1".
        if(preg.glbObj.subtypelst_cur.equals("0"))
        {
            set_classname.setText(preg.glbObj.SecIds_cur + "/ " + preg.glbObj.batch_name);
        }
        if(preg.glbObj.subtypelst_cur.equals("1"))
        {
            set_classname.setText("DIVISION: " +  preg.glbObj.classname_cur + "(" + preg.glbObj.division_cur + ")" + "/ " + preg.glbObj.batch_name);
        }
        // Until a student is chosen the detail buttons only show a toast, so the label prompts for
        // a choice.
        studentname_txt.setText("Please Select Student Or Navigate");
        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,StudentDetailsUpdate.this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);

        // Loads the students of the restored class; on success the student picker opens by itself.
        preg.log.error_code = 0;
        preg.log.dont_disconnect = true;
        preg.log.async_on = true;
        new Asyncappoint().execute();


    }

    /**
     * Builds a dialog listing the loaded students and, on a tap, makes that student current and
     * loads their profile.
     */
    private void SelectStudentPopUp() {
        CreateSwitchStudDailog = new Dialog(this);
        CreateSwitchStudDailog.setContentView(R.layout.switch_student_popup_layout);
        stud_popupLayout = CreateSwitchStudDailog.findViewById(R.id.create_user_screen);
        mStudentLst = CreateSwitchStudDailog.findViewById(R.id.user_list);
        // The tapped position is used directly on the glbObj lists, which works because aList_stud
        // was built from them in the same order.
        mStudentLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                index = i;
                student_selected = true;
                preg.glbObj.userid = preg.glbObj.usrid_lst.get(i).toString();
                preg.glbObj.student_id = preg.glbObj.studid_lst.get(i).toString();
                preg.glbObj.user_name = preg.glbObj.usrname_lst.get(i).toString();
                preg.glbObj.roll_no = preg.glbObj.roll_no_lst.get(i).toString();
                studentname_txt.setText(preg.glbObj.user_name);
                // The picker closes before the load starts so the progress dialog of
                // AsyncTaskPrePop is not hidden behind it.
                CreateSwitchStudDailog.cancel();
                preg.log.dont_disconnect = true;
                preg.log.async_on = true;
                preg.log.error_code = 0;
                new AsyncTaskPrePop(StudentDetailsUpdate.this).execute();
            }
        });

        // The row list is reused between opens, so it is cleared first to avoid showing
        // duplicates.
        aList_stud.clear();
        // The null check in the loop condition makes an unloaded list give an empty picker instead
        // of failing.
        for (int i = 0; preg.glbObj.usrid_lst != null && i < preg.glbObj.usrid_lst.size(); i++) {
            String name = preg.glbObj.usrname_lst.get(i).toString();
            String roll_no = preg.glbObj.roll_no_lst.get(i).toString();
            String login_id = preg.glbObj.mobno_lst.get(i).toString();
            String password = preg.glbObj.password_lst.get(i).toString();
            String status = preg.glbObj.status_lst.get(i).toString();
            // Status codes "0" and "1" become Inactive and Active; any other value is shown as it
            // came from the server.
            if (status.equalsIgnoreCase("0")) {
                status = "Inactive";
            }
            if (status.equalsIgnoreCase("1")) {
                status = "Active";
            }
            HashMap<String, String> hm = new HashMap<String, String>();
            // The map key must match the from array below, since SimpleAdapter copies the value
            // under "studentname:" into txt_student_name.
            hm.put("studentname:", "Name:" + name + "\nRoll No:" + roll_no + "\nLogin Id:" + login_id + "\nPassword:" + password + "\nStatus:" + status);
            aList_stud.add(hm);
        }
        String[] from = {"studentname:"};
        int[] to = {R.id.txt_student_name};
        adapter1 = new SimpleAdapter(this, aList_stud, R.layout.switch_student_list_card, from, to);
        mStudentLst.setAdapter(adapter1);
        CreateSwitchStudDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchStudDailog.show();
    }
    /**
     * Builds a dialog listing the sections of the current institute; choosing one switches the
     * screen to that class and reloads its students.
     */
    private void SelectClassPopUp()
    {
        CreateSwitchClassDailog = new Dialog(this);
        CreateSwitchClassDailog.setContentView(R.layout.switch_class_popup_layout);
        class_popupLayout = CreateSwitchClassDailog.findViewById(R.id.create_class_screen);
        mClassLst = CreateSwitchClassDailog.findViewById(R.id.classlst);
        mClassLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // The tapped position becomes class_ind, and every per-class value is read from
                // that same position of the JoinObj lists.
                preg.glbObj.class_ind = i;
                preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.classname_cur = JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
                preg.glbObj.SecIds_cur = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.active_batchid = JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString(); //batchid
                preg.glbObj.batch_name = JoinObj.batch_lst.get(preg.glbObj.class_ind).toString(); //batchname
                preg.glbObj.attendence_type = JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString(); //atttype
                preg.glbObj.c_type = JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString(); //ctype
                preg.glbObj.division_cur = JoinObj.division_lst.get(preg.glbObj.class_ind).toString(); //div
                preg.glbObj.subtypelst_cur = JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString(); //subtype
                preg.glbObj.class_teacher = JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString(); //classTeacher
                if(preg.glbObj.subtypelst_cur.equals("0"))
                {
                    set_classname.setText(preg.glbObj.SecIds_cur + "/ " + preg.glbObj.batch_name);
                }
                if(preg.glbObj.subtypelst_cur.equals("1"))
                {
                    set_classname.setText("DIVISION: " +  preg.glbObj.classname_cur + "(" + preg.glbObj.division_cur + ")" + "/ " + preg.glbObj.batch_name);
                }
                // Closing first lets the progress dialog of Asyncappoint show; its success path
                // then clears the current student and opens the student picker.
                CreateSwitchClassDailog.cancel();
                preg.log.error_code = 0;
                preg.log.dont_disconnect = true;
                preg.log.async_on = true;
                new Asyncappoint().execute();

            }
        });

        // Re-read from SubObj each time so the list reflects the current institute id.
        JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);
        aList_cls.clear();
        // One row per section id; the row order is the class_ind order used by the click handler.
        for(int i=0;JoinObj.SecIds != null && i<JoinObj.SecIds.size();i++)
        {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put( "Classname", JoinObj.SecIds.get(i).toString());

            aList_cls.add( hm );
        }
        String[] from = { "Classname" };
        int[] to = { R.id.classname};
        adapter = new SimpleAdapter( this, aList_cls, R.layout.switch_class_list_card, from, to );
        mClassLst.setAdapter(adapter);
        CreateSwitchClassDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchClassDailog.show();
    }

    /**
     * Shows height, weight and BMI of the current student, with edit icons that open the shared
     * text editor for height or weight.
     */
    private void set_update_student_health_details() {
        CreateHealthDetailsDialog = new Dialog(this);
        CreateHealthDetailsDialog.setContentView(R.layout.physical_health_details_update_popup);
        popupLayout = CreateHealthDetailsDialog.findViewById(R.id.update_health_details);
        set_height = CreateHealthDetailsDialog.findViewById(R.id.txt_height);
        set_weight = CreateHealthDetailsDialog.findViewById(R.id.txt_weight);
        set_bmi = CreateHealthDetailsDialog.findViewById(R.id.txt_bmi);
        edit_height = CreateHealthDetailsDialog.findViewById(R.id.image_height);
        edit_weight = CreateHealthDetailsDialog.findViewById(R.id.image_weight);
        // A flag value of "0" hides the edit icons, so the dialog stays read-only.
        if(preg.glbObj.up_info_flag.equalsIgnoreCase("0"))
        {
            edit_height.setVisibility(View.INVISIBLE);
            edit_weight.setVisibility(View.INVISIBLE);

        }

        set_height.setText(preg.glbObj.height);
        set_weight.setText(preg.glbObj.weight);
        // The BMI is computed here from the cached strings, e.g. "20.0 ( Result : Normal )"; it is
        // not refreshed when height or weight change later.
        String[] bmi = calculate_bmi(preg.glbObj.height,preg.glbObj.weight);
        set_bmi.setText(bmi[0] + " ( Result : " + bmi[1] + " )");

        edit_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog("height");
            }
        });
        edit_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog("weight");
            }
        });
        CreateHealthDetailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateHealthDetailsDialog.show();

    }

    /**
     * Returns the BMI text in slot 0 and a weight class in slot 1, computed as weight divided by
     * height squared with height in metres and weight in kg.
     */
    private String[] calculate_bmi(String height, String weight) {
        String[] str = new String[2];
        String weight_cond="";
        float height_inp;
        // "None" and "NA" in any case count as missing and become 0.
        if(height.equalsIgnoreCase("None") || height.equalsIgnoreCase("NA") )
        {
            height_inp = 0;
        }else {
            height_inp = Float.parseFloat(height);
        }
        float weight_inp;
        if(weight.equalsIgnoreCase("None") || weight.equalsIgnoreCase("NA"))
        {
            weight_inp = 0;
        }else {
            weight_inp = Float.parseFloat(weight);
        }
        // Either value at 0 means no BMI can be computed, so the else branch returns "0.0" and
        // "None".
        if (height_inp!= 0 && weight_inp!= 0) {
            // Example: height 1.5 and weight 45 give 45 / 2.25 = 20.0.
            float bmi_inp = weight_inp / (height_inp * height_inp);
            // The bands are below 18.5, 18.5 up to 25, 25 up to 30, and 30 or more; 20.0 therefore
            // falls in Normal.
            if (bmi_inp < 18.5) {
                weight_cond = "Under Weight";
            } else if (bmi_inp >= 18.5 && bmi_inp < 25) {
                weight_cond = "Normal";
            } else if (bmi_inp >= 25 && bmi_inp < 30) {
                weight_cond = "Over weight";
            } else {
                weight_cond = "Obese";
            }
            // Float to string concatenation keeps the full float text, e.g. 20.0, with no
            // rounding.
            str[0] = (bmi_inp + "");
            str[1] = weight_cond;
            return str;
        }else  {
            str[0] = 0f + "";
            str[1] = "None";
            return  str;
        }
    }

    /**
     * Shows religion, category and caste as spinners over the cached lookup lists and sends any
     * change to the server at once.
     */
    private void set_update_student_scholarship_details() {
        CreateScholarDetailsDialog = new Dialog(this);
        CreateScholarDetailsDialog.setContentView(R.layout.scholarship_details_update_popup);
        popupLayout = CreateScholarDetailsDialog.findViewById(R.id.update_scholar_details);
        set_religion = CreateScholarDetailsDialog.findViewById(R.id.spinner_religion);
        set_category = CreateScholarDetailsDialog.findViewById(R.id.spinner_category);
        set_caste =CreateScholarDetailsDialog.findViewById(R.id.spinner_caste);
        // The lookup lists are filled by load_student_info_data with "Select" at position 0, so
        // spinner position i matches list position i.
        ArrayAdapter a = new ArrayAdapter(this, android.R.layout.simple_spinner_item, preg.glbObj.preligion_lst);
        a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        set_religion.setAdapter(a);
        ArrayAdapter b = new ArrayAdapter(this, android.R.layout.simple_spinner_item, preg.glbObj.pcategory_lst);
        b.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        set_category.setAdapter(b);
        ArrayAdapter c = new ArrayAdapter(this, android.R.layout.simple_spinner_item, preg.glbObj.pcaste_lst);
        c.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        set_caste.setAdapter(c);

        // Fires both for user choices and when the spinner is first laid out or set below, so the
        // checks that follow decide whether an update is really needed.
        set_religion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selected = set_religion.getSelectedItem().toString();
                // A selection equal to the cached religion, such as the one set when the dialog
                // opens, causes no server call.
                if(!selected.equalsIgnoreCase(preg.glbObj.religion))
                {
                    // The placeholder at position 0 is never written to the server.
                    if(selected.equalsIgnoreCase("Select"))
                    {
                        return;
                    }
                    // A flag value of "0" blocks the write and tells the teacher why.
                    if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")) {
                        Toast.makeText(preg, "Sorry, update details not allowed by Admin", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The value comes from the list at the reported position, which is the same
                    // item shown in the spinner.
                    new_religion = preg.glbObj.preligion_lst.get(i).toString();
                    query = "update trueguide.tusertbl set religion='" + new_religion + "' where usrid='" + preg.glbObj.userid + "'";
                    det_cur = "Religion";
                    preg.log.async_on = true;
                    preg.log.dont_disconnect = true;
                    preg.log.error_code = 0;
                    new UpdateInfo().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        set_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selected = set_category.getSelectedItem().toString();
                if(!selected.equalsIgnoreCase(preg.glbObj.category))
                {
                    if(selected.equalsIgnoreCase("Select"))
                    {
                        return;
                    }
                    if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")) {
                        Toast.makeText(preg, "Sorry, update details not allowed by Admin", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    new_category = preg.glbObj.pcategory_lst.get(i).toString();
                    query = "update trueguide.tusertbl set category='" + new_category + "' where usrid='" + preg.glbObj.userid + "'";
                    det_cur = "Category";
                    preg.log.async_on = true;
                    preg.log.dont_disconnect = true;
                    preg.log.error_code = 0;
                    new UpdateInfo().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        set_caste.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selected = set_caste.getSelectedItem().toString();
                if(!selected.equalsIgnoreCase(preg.glbObj.caste))
                {
                    if(selected.equalsIgnoreCase("Select"))
                    {
                        return;
                    }
                    if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")) {
                        Toast.makeText(preg, "Sorry, update details not allowed by Admin", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    new_caste = preg.glbObj.pcaste_lst.get(i).toString();
                    query = "update trueguide.tusertbl set caste='" + new_caste + "' where usrid='" + preg.glbObj.userid + "'";
                    det_cur = "Caste";
                    preg.log.async_on = true;
                    preg.log.dont_disconnect = true;
                    preg.log.error_code = 0;
                    new UpdateInfo().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Missing values leave the spinner on "Select"; otherwise the cached value is found by
        // exact match in the lookup list and shown.
        if(!preg.glbObj.religion.equalsIgnoreCase("NA") && !preg.glbObj.religion.equalsIgnoreCase("None")) {
            int religion_index = preg.glbObj.preligion_lst.indexOf(preg.glbObj.religion);
            set_religion.setSelection(religion_index);
        }
        if(!preg.glbObj.category.equalsIgnoreCase("NA") && !preg.glbObj.category.equalsIgnoreCase("None")) {
            int category_index = preg.glbObj.pcategory_lst.indexOf(preg.glbObj.category);
            set_category.setSelection(category_index);
        }
        if(!preg.glbObj.caste.equalsIgnoreCase("NA") && !preg.glbObj.caste.equalsIgnoreCase("None")) {
            int caste_index = preg.glbObj.pcaste_lst.indexOf(preg.glbObj.caste);
            set_caste.setSelection(caste_index);
        }
        CreateScholarDetailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateScholarDetailsDialog.show();
    }



    /**
     * Shows a read-only view of school, admission date, section, roll number and previous school
     * from the cached values.
     */
    private void set_update_student_academic_details() {
        CreateEduDetailsDialog = new Dialog(this);
        CreateEduDetailsDialog.setContentView(R.layout.educational_details_update_page);
        popupLayout = CreateEduDetailsDialog.findViewById(R.id.update_edu_details);
        set_school_name =CreateEduDetailsDialog.findViewById(R.id.txt_school_name);
        set_admission_date = CreateEduDetailsDialog.findViewById(R.id.txt_adm_date);
        set_section = CreateEduDetailsDialog.findViewById(R.id.txt_section);
        set_rollno = CreateEduDetailsDialog.findViewById(R.id.txt_rollno);
        set_prev_school = CreateEduDetailsDialog.findViewById(R.id.txt_prev_school);
        set_school_name.setText(preg.glbObj.teacher_instname_cur);
        set_admission_date.setText(preg.glbObj.doa);
        set_section.setText(preg.glbObj.SecIds_cur);
        set_rollno.setText(preg.glbObj.roll_no);
        set_prev_school.setText(preg.glbObj.last_school);
        CreateEduDetailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateEduDetailsDialog.show();
    }

    /**
     * Shows the basic details of the current student with an edit icon per field; text fields use
     * dailog, DOB uses a date picker and blood group uses a spinner.
     */
    private void set_update_student_details() {
        intial = true;
        CreateBasicDetailsDialog = new Dialog(this);
        CreateBasicDetailsDialog.setContentView(R.layout.basic_details_update_popup);
        popupLayout =  CreateBasicDetailsDialog.findViewById(R.id.update_basic_details);
        // Starts at the current date and keeps the last picked date, so reopening the picker
        // within this dialog shows the previous choice.
        final Calendar myCalender = Calendar.getInstance();
        // The picker month is zero-based like Calendar.MONTH, so the values can be copied into the
        // calendar unchanged.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {

                myCalender.set(Calendar.YEAR, year);
                myCalender.set(Calendar.MONTH, month);
                myCalender.set(Calendar.DAY_OF_MONTH, day);
                update_student_dob();
            }
            public void update_student_dob() {
                // Both forms come from the same picked date: dob_cur for the server and cache,
                // new_dob for the dialog text.
                dob_cur = parse_format.format(myCalender.getTime());
                new_dob = dob_format.format(myCalender.getTime());


                // The DOB update uses det_cur "DOB", which UpdateInfo handles by setting both the
                // text and the cached date.
                query = "update trueguide.tusertbl set dob='" + dob_cur + "' where usrid='" + preg.glbObj.userid + "'";
                det_cur = "DOB";
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                new UpdateInfo().execute();
            }
        };
        set_name = CreateBasicDetailsDialog.findViewById(R.id.txt_name);
        edit_stud_name = CreateBasicDetailsDialog.findViewById(R.id.img_stud_name);
        set_father_name = CreateBasicDetailsDialog.findViewById(R.id.txt_fname);
        edit_father_name = CreateBasicDetailsDialog.findViewById(R.id.img_fname);
        set_mother_name = CreateBasicDetailsDialog.findViewById(R.id.txt_mname);
        edit_mother_name = CreateBasicDetailsDialog.findViewById(R.id.img_mname);
        set_student_contact = CreateBasicDetailsDialog.findViewById(R.id.txt_scontact);
        edit_student_contact = CreateBasicDetailsDialog.findViewById(R.id.img_scontact);
        set_father_contact = CreateBasicDetailsDialog.findViewById(R.id.txt_fcontact);
        edit_father_contact = CreateBasicDetailsDialog.findViewById(R.id.img_fcontact);
        set_mother_contact = CreateBasicDetailsDialog.findViewById(R.id.txt_mcontact);
        edit_mother_contact = CreateBasicDetailsDialog.findViewById(R.id.img_mcontact);
        set_dob = CreateBasicDetailsDialog.findViewById(R.id.txt_dob);
        edit_dob = CreateBasicDetailsDialog.findViewById(R.id.img_dob);
        set_aadhar_no = CreateBasicDetailsDialog.findViewById(R.id.txt_aadharno);
        edit_aadhar_no = CreateBasicDetailsDialog.findViewById(R.id.img_aadhar);
        set_radio_male = CreateBasicDetailsDialog.findViewById(R.id.radio_male);
        set_radio_female = CreateBasicDetailsDialog.findViewById(R.id.radio_female);
        set_address = CreateBasicDetailsDialog.findViewById(R.id.txt_address);
        edit_address = CreateBasicDetailsDialog.findViewById(R.id.img_address);
        set_permanent_address = CreateBasicDetailsDialog.findViewById(R.id.txt_per_address);
        edit_permanent_address = CreateBasicDetailsDialog.findViewById(R.id.img_per_address);
        set_blood_grp = CreateBasicDetailsDialog.findViewById(R.id.spinner_blood_grp);

        set_email = CreateBasicDetailsDialog.findViewById(R.id.txt_email);
        edit_email = CreateBasicDetailsDialog.findViewById(R.id.img_email);
        // The student name icon is hidden in every case, while the other icons are hidden only
        // when editing is turned off.
        edit_stud_name.setVisibility(View.INVISIBLE);//hardcoded
        // A flag value of "0" hides every edit icon, leaving the fields read-only.
        if(preg.glbObj.up_info_flag.equalsIgnoreCase("0"))
        {

            edit_stud_name.setVisibility(View.INVISIBLE);
            edit_father_name.setVisibility(View.INVISIBLE);
            edit_mother_name.setVisibility(View.INVISIBLE);
            edit_student_contact.setVisibility(View.INVISIBLE);
            edit_father_contact.setVisibility(View.INVISIBLE);
            edit_mother_contact.setVisibility(View.INVISIBLE);
            edit_dob.setVisibility(View.INVISIBLE);
            edit_aadhar_no.setVisibility(View.INVISIBLE);
            edit_address.setVisibility(View.INVISIBLE);
            edit_permanent_address.setVisibility(View.INVISIBLE);
            edit_email.setVisibility(View.INVISIBLE);
        }
        // The blood group spinner follows the same rules as the scholarship spinners: ignore the
        // current value and "Select", block writes when editing is off.
        ArrayAdapter a = new ArrayAdapter(this, android.R.layout.simple_spinner_item, preg.glbObj.pbgroup_lst);
        a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        set_blood_grp.setAdapter(a);

        set_blood_grp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selected = set_blood_grp.getSelectedItem().toString();
                if(!selected.equalsIgnoreCase(preg.glbObj.blood_group))
                {
                    if(selected.equalsIgnoreCase("Select"))
                    {
                        return;
                    }
                    if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")) {
                        Toast.makeText(preg, "Sorry, update details not allowed by Admin", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    new_blood_grp = preg.glbObj.pbgroup_lst.get(i).toString();
                    query = "update trueguide.tusertbl set bgroup='" + new_blood_grp + "' where usrid='" + preg.glbObj.userid + "'";
                    det_cur = "BloodGroup";
                    preg.log.async_on = true;
                    preg.log.dont_disconnect = true;
                    preg.log.error_code = 0;
                    new UpdateInfo().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        set_name.setText(preg.glbObj.user_name);
        set_father_name.setText(preg.glbObj.father_name);
        set_mother_name.setText(preg.glbObj.mother_name);
        set_student_contact.setText(preg.glbObj.contact_no);
        set_father_contact.setText(preg.glbObj.fcontact);
        set_mother_contact.setText(preg.glbObj.mcontact);
        Date date1 = null;
        // The stored date is expected in yyyy-MM-dd; a null, "NA" or "None" value skips parsing.
        if(preg.glbObj.date_of_birth != null && !preg.glbObj.date_of_birth.equalsIgnoreCase("NA") && !preg.glbObj.date_of_birth.equalsIgnoreCase("None")) {
            try {
                date1 = parse_format.parse(preg.glbObj.date_of_birth);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // A missing or unparseable date leaves date1 null, so "NA" is shown.
        if(date1 != null)
        {
            String formated_Date = dob_format.format(date1);
            set_dob.setText(formated_Date);
        }else {
            set_dob.setText("NA");
        }
        set_aadhar_no.setText(preg.glbObj.aadhar_no);
        // Only the exact values "MALE" and "FEMALE" set a radio button; any other value leaves the
        // layout's default state.
        if(preg.glbObj.gender.equals("MALE"))
        {
            set_radio_male.setChecked(true);
            set_radio_female.setChecked(false);
        }
       else if(preg.glbObj.gender.equals("FEMALE"))
        {
            set_radio_female.setChecked(true);
            set_radio_male.setChecked(false);
        }
        set_address.setText(preg.glbObj.address);
        set_permanent_address.setText(preg.glbObj.permanant_addr);
        set_email.setText(preg.glbObj.email_id);
        // Setting the cached blood group here relies on the listener's equality check so that
        // opening the dialog does not send an update.
        if(!preg.glbObj.blood_group.equalsIgnoreCase("NA") && !preg.glbObj.blood_group.equalsIgnoreCase("None")) {
            int blood_grp_index = preg.glbObj.pbgroup_lst.indexOf(preg.glbObj.blood_group);
            set_blood_grp.setSelection(blood_grp_index);
        }
        edit_stud_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog("stud_name");
            }
        });
        edit_father_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog("fname");
            }
        });
        edit_mother_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog("mname");
            }
        });
        edit_student_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog("scontact");
            }
        });
        edit_father_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog("fcontact");
            }
        });
        edit_mother_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog("mcontact");
            }
        });
        // Opens the picker at the date held in myCalender; the listener above then builds and
        // sends the DOB update.
        edit_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(StudentDetailsUpdate.this, date, myCalender
                        .get(Calendar.YEAR), myCalender.get(Calendar.MONTH),
                        myCalender.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        edit_aadhar_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog("aadharno");
            }
        });
        edit_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog("address");
            }
        });
        edit_permanent_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog("paddress");
            }
        });

        edit_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog("email");
            }
        });

        CreateBasicDetailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateBasicDetailsDialog.show();
    }
    /**
     * Opens a text editor for the field named by det, pre-filled with its cached value, and on YES
     * validates the input, builds the matching update and runs UpdateInfo.
     */
    public void dailog(final String det) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(StudentDetailsUpdate.this);
        String txt = "";
        String value1 = "";
        // Each branch sets the prompt and the pre-fill; stored "None" or "NA" values show as an
        // empty box so the teacher does not have to delete them.
        if (det.equals("stud_name")) {
            if(preg.glbObj.user_name.equalsIgnoreCase("None") || preg.glbObj.user_name.equalsIgnoreCase("NA")) //NonValid
            {
               value1 ="";
            }else {
                value1 = preg.glbObj.user_name;
            }
            txt = "Enter Student Name";
        }
        if (det.equals("fname")) {

            if(preg.glbObj.father_name.equalsIgnoreCase("None") || preg.glbObj.father_name.equalsIgnoreCase("NA")) //NonValid
            {
                value1 ="";
            }else {
                value1 = preg.glbObj.father_name;
            }
            txt = "Enter Student Father Name";
        }
        if (det.equals("mname")) {

            if(preg.glbObj.mother_name.equalsIgnoreCase("None") || preg.glbObj.mother_name.equalsIgnoreCase("NA")) //NonValid
            {
                value1 ="";
            }else {
                value1 = preg.glbObj.mother_name;
            }
            txt = "Enter Student Mother Name";
        }
        if (det.equals("scontact")) {

            if(preg.glbObj.contact_no.equalsIgnoreCase("None") || preg.glbObj.contact_no.equalsIgnoreCase("NA")) //NonValid
            {
                value1 ="";
            }else {
                value1 = preg.glbObj.contact_no;
            }
            txt = "Enter Student Contact no.";
        }
        if (det.equals("fcontact")) {

            if(preg.glbObj.fcontact.equalsIgnoreCase("None") || preg.glbObj.fcontact.equalsIgnoreCase("NA")) //NonValid
            {
                value1 ="";
            }else {
                value1 = preg.glbObj.fcontact;
            }
            txt = "Enter Student Father Contact no.";
        }
        if (det.equals("mcontact")) {

            if(preg.glbObj.mcontact.equalsIgnoreCase("None") || preg.glbObj.mcontact.equalsIgnoreCase("NA")) //NonValid
            {
                value1 ="";
            }else {
                value1 = preg.glbObj.mcontact;
            }
            txt = "Enter Student Mother Contact no.";
        }
        if (det.equals("aadharno")) {

            if(preg.glbObj.aadhar_no.equalsIgnoreCase("None") || preg.glbObj.aadhar_no.equalsIgnoreCase("NA")) //NonValid
            {
                value1 ="";
            }else {
                value1 = preg.glbObj.aadhar_no;
            }
            txt = "Enter Student Aadhar no.";
        }
        if (det.equals("address")) {

            if(preg.glbObj.address.equalsIgnoreCase("None") || preg.glbObj.address.equalsIgnoreCase("NA")) //NonValid
            {
                value1 ="";
            }else {
                value1 = preg.glbObj.address;
            }
            txt = "Enter Student Address";
        }
        if (det.equals("paddress")) {

            if(preg.glbObj.permanant_addr.equalsIgnoreCase("None") || preg.glbObj.permanant_addr.equalsIgnoreCase("NA")) //NonValid
            {
                value1 ="";
            }else {
                value1 = preg.glbObj.permanant_addr;
            }
            txt = "Enter Student Permanent Address";
        }
        if (det.equals("email")) {

            if(preg.glbObj.email_id.equalsIgnoreCase("None") || preg.glbObj.email_id.equalsIgnoreCase("NA")) //NonValid
            {
                value1 ="";
            }else {
                value1 = preg.glbObj.email_id;
            }
            txt = "Enter Student Email Address\n Ex. student@school.example";
        }
        if (det.equals("height")) {

            if(preg.glbObj.height.equalsIgnoreCase("None") || preg.glbObj.height.equalsIgnoreCase("NA")) //NonValid
            {
                value1 ="";
            }else {
                value1 = preg.glbObj.height;
            }
            txt = "Enter Student Height (in meter)";
        }
        if (det.equals("weight")) {

            if(preg.glbObj.weight.equalsIgnoreCase("None") || preg.glbObj.weight.equalsIgnoreCase("NA")) //NonValid
            {
                value1 ="";
            }else {
                value1 = preg.glbObj.weight;
            }
            txt = "Enter Student Weight (in kg)";
        }


        // An unknown det leaves the prompt empty and, on YES, query stays empty, so UpdateInfo
        // makes no server call.
        builder.setTitle("Edit");
        builder.setMessage(txt);
        final EditText input = new EditText(StudentDetailsUpdate.this);
        input.setText(value1);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        builder.setView(input);

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The input is trimmed and upper-cased before any check, so every stored
                        // text value, email included, ends up in capitals.
                        inp_txt = input.getText().toString().trim().toUpperCase();
                        // Cleared first so that a det matching no branch below gives an empty
                        // query.
                        query="";
                        // The student name may not be empty, "NA" or "None"; unlike other names it
                        // is rejected instead of stored as "NA".
                        if (det.equals("stud_name")) {
                            if(inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) //NonValid
                            {
                                Toast.makeText(preg,"Student name should not be empty/NA/None",Toast.LENGTH_SHORT).show();
                                return;
                            }else {
                                String inp_name = replaceSpecial(inp_txt);
                                inp_txt = inp_name;
                            }
                            // The name change needs a second confirmation, so the update is built
                            // only inside its Yes handler.
                            AlertDialog.Builder b = new AlertDialog.Builder(StudentDetailsUpdate.this);
                            b.setCancelable(true);
                            b.setTitle("Confirm");
                            b.setMessage("You really want to change student name?");//Set content for dialog box
                            b.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    query = "update trueguide.tusertbl set usrname='" + inp_txt + "' where usrid='" + preg.glbObj.userid + "'";
                                    // the name is saved once the teacher confirms it
                                    det_cur = det;
                                    preg.log.async_on = true;
                                    preg.log.dont_disconnect = true;
                                    preg.log.error_code = 0;
                                    new UpdateInfo().execute();
                                }
                            });
                            b.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            b.create().show();
                            // Returning here keeps the shared tail below from running UpdateInfo
                            // before the teacher confirms.
                            return;
                        }
                        // Father and mother names store "NA" for empty or placeholder input; other
                        // input has the special characters removed by replaceSpecial.
                        if (det.equals("fname")) {
                            if(inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) //NonValid
                            {
                                inp_txt = "NA";
                            }else {
                                String inp_name = replaceSpecial(inp_txt);
                                inp_txt = inp_name;
                            }
                            query = "update trueguide.tusertbl set fathername='" + inp_txt + "' where usrid='" + preg.glbObj.userid + "'";
                        }
                        if (det.equals("mname")) {
                            if(inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) //NonValid
                            {
                                inp_txt = "NA";
                            }else {
                                String inp_name = replaceSpecial(inp_txt);
                                inp_txt = inp_name;
                            }
                            query = "update trueguide.tusertbl set mothername='" + inp_txt + "' where usrid='" + preg.glbObj.userid + "'";
                        }
                        // For the student contact, "NA" or "None" is stored as "NA", empty input
                        // is rejected, and fewer than ten characters is rejected, e.g. "98765".
                        if (det.equals("scontact")) {
                            if(inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) //NonValid
                            {
                                inp_txt = "NA";
                            }
                            else if(inp_txt.length() == 0){
                                Toast.makeText(preg,"Your contact no. should not be empty.",Toast.LENGTH_SHORT).show();
                                return;
                            }else if(inp_txt.length() <10){
                                Toast.makeText(preg,"Your contact no. should be 10 digit.",Toast.LENGTH_SHORT).show();
                                return;
                            }else {
                                String inp_name = replaceSpecial(inp_txt);
                                inp_txt = inp_name;
                            }
                            query = "update trueguide.tusertbl set contactno='" + inp_txt + "' where usrid='" + preg.glbObj.userid + "'";
                        }
                        // Parent contacts differ from the student contact in that empty input is
                        // stored as "NA" rather than rejected.
                        if (det.equals("fcontact")) {
                            if(inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) //NonValid
                            {
                                inp_txt = "NA";
                            }
                            else if(inp_txt.length() <10){
                                Toast.makeText(preg,"Contact no. should be 10 digit.",Toast.LENGTH_SHORT).show();
                                return;
                            }else {
                                String inp_name = replaceSpecial(inp_txt);
                                inp_txt = inp_name;
                            }
                            query = "update trueguide.tusertbl set fcontact='" + inp_txt + "' where usrid='" + preg.glbObj.userid + "'";
                        }
                        if (det.equals("mcontact")) {
                            if(inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) //NonValid
                            {
                                inp_txt = "NA";
                            }
                            else if(inp_txt.length() <10){
                                Toast.makeText(preg,"Your contact no. should be 10 digit.",Toast.LENGTH_SHORT).show();
                                return;
                            }else {
                                String inp_name = replaceSpecial(inp_txt);
                                inp_txt = inp_name;
                            }
                            query = "update trueguide.tusertbl set mcontact='" + inp_txt + "' where usrid='" + preg.glbObj.userid + "'";
                        }
                        // The Aadhar number must have exactly twelve characters after spaces and
                        // special characters are removed, and must parse as a whole number.
                        if (det.equals("aadharno")) {
                            if(inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) //NonValid
                            {
                                inp_txt = "NA";
                            }else {
                                // Spaces are removed first, so "1234 5678 9012" becomes
                                // "123456789012" and passes the length check.
                                String inp_aadhar = inp_txt.replaceAll(" ", "");
                                String inp_name = replaceSpecial(inp_aadhar);
                                if (inp_name.length() != 12) {
                                    Toast.makeText(preg, "Aadhar no. should be 12 digit.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                long aadhar_int = 0;
                                // Twelve characters that include letters or a minus sign fail here
                                // and give the same twelve-digit message.
                                try{
                                    aadhar_int = Long.parseLong(inp_name);
                                }catch (NumberFormatException e)
                                {
                                    Toast.makeText(preg, "Aadhar no. should be 12 digit.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The stored text is the parsed number turned back into a string.
                                inp_txt = aadhar_int + "";
                            }
                            query = "update trueguide.tusertbl set adhar='" + inp_txt + "' where usrid='" + preg.glbObj.userid + "'";
                        }
                        // Both address fields drop single quotes, then run through replaceSpecial,
                        // e.g. "12, MAIN ST." becomes "12, MAIN ST".
                        if (det.equals("address")) {
                            if(inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) //NonValid
                            {
                                inp_txt = "NA";
                            }else {
                                inp_txt = inp_txt.trim().replaceAll("'", "");
                                String inp_name = replaceSpecial(inp_txt);
                                inp_txt = inp_name;
                            }

                            query = "update trueguide.tusertbl set street='" + inp_txt + "' where usrid='" + preg.glbObj.userid + "'";
                        }
                        if (det.equals("paddress")) {
                            if(inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) //NonValid
                            {
                                inp_txt = "NA";
                            }else {
                                inp_txt = inp_txt.trim().replaceAll("'", "");
                                String inp_name = replaceSpecial(inp_txt);
                                inp_txt = inp_name;
                            }

                            query = "update trueguide.tusertbl set pnative='" + inp_txt + "' where usrid='" + preg.glbObj.userid + "'";
                        }
                        // Email keeps its special characters because replaceSpecial would strip
                        // the "@" and ".".
                        if (det.equals("email")) {
                            if(inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) //NonValid
                            {
                                inp_txt = "NA";
                            }else {
                                inp_txt = inp_txt.trim();
                            }
                            // quotes are doubled so the address stays inside the SQL literal
                            query = "update trueguide.tusertbl set mail='" + inp_txt.replace("'", "''") + "' where usrid='" + preg.glbObj.userid + "'";
                        }
                        // Height and weight store "0" for empty or placeholder input, and the
                        // value is written to the student table using studid instead of usrid.
                        if (det.equals("height")) {
                            if(inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) //NonValid
                            {
                                inp_txt = "0";
                            }else {
                                inp_txt = inp_txt.trim();
                            }
                            // the value goes into the query unquoted, so only numbers are accepted
                            try {
                                Float.parseFloat(inp_txt);
                            } catch (NumberFormatException e) {
                                Toast.makeText(preg, "Height should be a number.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // A value such as "1.45" passes the number check and is written as it
                            // was typed, trimmed.
                            query = "update trueguide.tstudenttbl set height=" + inp_txt + " where studid='" + preg.glbObj.student_id + "'";
                        }
                        if (det.equals("weight")) {
                            if(inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) //NonValid
                            {
                                inp_txt = "0";
                            }else {
                                inp_txt = inp_txt.trim();
                            }
                            // the value goes into the query unquoted, so only numbers are accepted
                            try {
                                Float.parseFloat(inp_txt);
                            } catch (NumberFormatException e) {
                                Toast.makeText(preg, "Weight should be a number.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            query = "update trueguide.tstudenttbl set weight=" + inp_txt + " where studid='" + preg.glbObj.student_id + "'";
                        }
                        // Shared tail for every field except the student name: record the field
                        // and run the update with the usual connection flags.
                        det_cur = det;
                        preg.log.async_on = true;
                        preg.log.dont_disconnect = true;
                        preg.log.error_code = 0;
                        new UpdateInfo().execute();
                    }
                });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        dialog.cancel();
                    }
                });

        builder.show();
    }

    /**
     * Removes the characters _ & . @ # ? ' $ = + from s, leaving everything else, e.g. "O'NEIL+1"
     * becomes "ONEIL1".
     */
    public String replaceSpecial(String s)
    {
        return s.replaceAll("_", "").replaceAll("&", "").replaceAll("\\.", "").replaceAll("@", "").replaceAll("#", "").replaceAll("\\?", "").replaceAll("'", "").replaceAll("\\$", "").replaceAll("=", "").replaceAll("\\+", "");
    }
    /**
     * After the normal back handling, the welcome screen is started in a fresh task, with NEW_TASK
     * and CLEAR_TASK removing the earlier screens from the stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this,New_Welcome_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Called with the tapped radio button; a newly checked button writes the matching gender to
     * the server, and a flag value of "0" ignores the tap.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")) {
            return;
        }
        // Only a button that is now checked sends an update, so a tap that leaves it unchecked
        // does nothing.
        switch(view.getId()) {
            case R.id.radio_female:
                if (checked) {
                    if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")) {
                        return;
                    }
                    // det_cur names the chosen gender so UpdateInfo sets both radio buttons to
                    // match after the write succeeds.
                    query = "update trueguide.tusertbl set gender='FEMALE' where usrid='" +preg. glbObj.userid + "'";
                    det_cur = "set_female_gender";
                    preg.log.async_on = true;
                    preg.log.dont_disconnect = true;
                    preg.log.error_code = 0;
                    new UpdateInfo().execute();
                }

                break;
            case R.id.radio_male:
                if (checked) {
                    if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")) {
                        return;
                    }
                    query = "update trueguide.tusertbl set gender='MALE' where usrid='" +preg. glbObj.userid + "'";
                    det_cur = "set_male_gender";
                    preg.log.async_on = true;
                    preg.log.dont_disconnect = true;
                    preg.log.error_code = 0;
                    new UpdateInfo().execute();
                }
                break;
        }
    }

    /**
     * The server connection is closed whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        preg.log.disconnect_connection();
    }



    /**
     * Runs on a background thread: loads the current student's profile and admission data into
     * glbObj, then fills any missing lookup list, returning "Success", "Error" or "Logout".
     */
    private String load_student_info_data() {
        preg.log.error_code=0;
        // One row is expected for the cached usrid and studid pair; the 25 columns come back under
        // genMap keys "1" to "25" in select order.
        preg.glbObj.tlvStr2 = "select fathername,mothername,contactno,fcontact,mcontact, dob, tusertbl.adhar,gender, bgroup, street, pnative, admno, stsno, usnno, caste,category,religion,handicap, orphan, singleparent, ews, singlegirlchild,  height, weight, mail from trueguide.tstudenttbl, trueguide.tusertbl where tstudenttbl.usrid=tusertbl.usrid and tusertbl.usrid='" + preg.glbObj.userid + "' and studid='" + preg.glbObj.student_id + "'";
       preg.get_generic_ex("");
        preg.glbObj.tlvStr2 = "";

        // Error code 2 from the profile query ends the load with "Logout"; any other non-zero code
        // gives a toast message and "Error".
        if (preg.log.error_code == 2) {
            return "Logout";
        }
        if (preg.log.error_code != 0) {
            preg.log.toastBox = true;
            preg.log.toastMsg = "Unable To Reach Server, Please Check The Internet Connection!!!!";
            return "Error";
        }
            // Only the first row is read; for example key "6" is dob and key "25" is mail, so any
            // change to the select list must shift these keys too.
            preg.glbObj.father_name = preg.glbObj.genMap.get("1").get(0).toString();
            preg.glbObj.mother_name = preg.glbObj.genMap.get("2").get(0).toString();
            preg.glbObj.contact_no = preg.glbObj.genMap.get("3").get(0).toString();
            preg.glbObj.fcontact = preg.glbObj.genMap.get("4").get(0).toString();
            preg.glbObj.mcontact= preg.glbObj.genMap.get("5").get(0).toString();
            preg.glbObj.date_of_birth= preg.glbObj.genMap.get("6").get(0).toString();
            preg.glbObj.aadhar_no = preg.glbObj.genMap.get("7").get(0).toString();
            preg.glbObj.gender= preg.glbObj.genMap.get("8").get(0).toString();

            preg.glbObj.blood_group= preg.glbObj.genMap.get("9").get(0).toString();
            preg.glbObj.address= preg.glbObj.genMap.get("10").get(0).toString();
            preg.glbObj.permanant_addr= preg.glbObj.genMap.get("11").get(0).toString();
            preg.glbObj.admission_no= preg.glbObj.genMap.get("12").get(0).toString();
            preg.glbObj.stsno= preg.glbObj.genMap.get("13").get(0).toString();
            preg.glbObj.usnno= preg.glbObj.genMap.get("14").get(0).toString();
            preg.glbObj.caste= preg.glbObj.genMap.get("15").get(0).toString();
            preg.glbObj.category= preg.glbObj.genMap.get("16").get(0).toString();
            preg.glbObj.religion= preg.glbObj.genMap.get("17").get(0).toString();
            preg.glbObj.is_physical_handi= preg.glbObj.genMap.get("18").get(0).toString();
            preg.glbObj.is_orphan= preg.glbObj.genMap.get("19").get(0).toString();
            preg.glbObj.is_single_parent= preg.glbObj.genMap.get("20").get(0).toString();
            preg.glbObj.ews_dependant= preg.glbObj.genMap.get("21").get(0).toString();
            preg.glbObj.is_single_girl_child= preg.glbObj.genMap.get("22").get(0).toString();
            preg.glbObj.height= preg.glbObj.genMap.get("23").get(0).toString();
            preg.glbObj.weight= preg.glbObj.genMap.get("24").get(0).toString();
            preg.glbObj.email_id = preg.glbObj.genMap.get("25").get(0).toString();

        // Admission date and previous school come from a second query keyed only by usrid.
        preg.glbObj.tlvStr2 = "select doa, prevschool from trueguide.tstudenttbl, trueguide.tstudinfotbl where tstudenttbl.usrid=tstudinfotbl.usrid and tstudenttbl.usrid='"+preg.glbObj.userid+"'";
       preg.get_generic_ex("");
        preg.glbObj.tlvStr2 = "";

        if (preg.log.error_code == 0) {
            preg.glbObj.doa = preg.glbObj.genMap.get("1").get(0).toString();
            preg.glbObj.last_school= preg.glbObj.genMap.get("2").get(0).toString();
        }
        // Error code 2 here does not stop the load: both values become empty strings and the code
        // is reset so the lookup lists still load.
        if(preg.log.error_code == 2)
        {
            preg.log.error_code = 0;
            preg.glbObj.doa="";
            preg.glbObj.last_school="";
        }
        if (preg.log.error_code != 0) {
            preg.log.toastBox = true;
            preg.log.toastMsg = "Unable To Reach Server, Please Check The Internet Connection!!!!";
            return "Error";
        }

        //Religion Spinner
        if (preg.glbObj.preligion_lst== null)
        {
            preg.glbObj.tlvStr2 = "select religion from trueguide.preligiontbl order by religion ASC";
            preg.get_generic_ex("");
            preg.glbObj.tlvStr2 = "";
            // Column "1" holds the fetched names; "Select" is put at position 0 so spinner
            // position 0 is the placeholder and real values start at 1.
            preg.glbObj.preligion_lst = preg.glbObj.genMap.get("1");
            if(preg.glbObj.preligion_lst!= null)
            {
                preg.glbObj.preligion_lst.add(0, "Select");
            }else {
                // Without any rows the list still gets the placeholder, so the spinner has one
                // item and the list is not fetched again.
                preg.glbObj.preligion_lst = new ArrayList<>();
                preg.glbObj.preligion_lst.add(0, "Select");
            }
            // Error code 2 leaves a placeholder-only list and is not treated as a failure.
            if (preg.log.error_code == 2) {
                preg.log.error_code = 0;
            }
            if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server, Please Check The Internet Connection!!!!";
                return "Error";
            }
        }

        // Reset before each lookup so an earlier code cannot make the next check fail.
        preg.log.error_code = 0;
        //Caste Spinner
        if (preg.glbObj.pcaste_lst== null)
        {
            preg.glbObj.tlvStr2 = " select caste from trueguide.pcastetbl order by caste ASC";
            preg.get_generic_ex("");
            preg.glbObj.tlvStr2 = "";
            preg.glbObj.pcaste_lst = preg.glbObj.genMap.get("1");
            if(preg.glbObj.pcaste_lst!= null)
            {
                preg.glbObj.pcaste_lst.add(0, "Select");
            }else {
                preg.glbObj.pcaste_lst = new ArrayList<>();
                preg.glbObj.pcaste_lst.add(0, "Select");
            }
            if (preg.log.error_code == 2) {
                preg.log.error_code = 0;
            }
            if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server, Please Check The Internet Connection!!!!";
                return "Error";
            }
        }
        preg.log.error_code = 0;
        //Category Spinner
        if (preg.glbObj.pcategory_lst== null)
        {
            preg.glbObj.tlvStr2 = "select category from trueguide.scategorytbl";
            preg.get_generic_ex("");
            preg.glbObj.tlvStr2 = "";
            preg.glbObj.pcategory_lst =preg.glbObj.genMap.get("1");
            if(preg.glbObj.pcategory_lst !=null)
            {
                preg.glbObj.pcategory_lst.add(0, "Select");
            }else {
                preg.glbObj.pcategory_lst = new ArrayList<>();
                preg.glbObj.pcategory_lst.add(0, "Select");
            }
            if (preg.log.error_code == 2) {
                preg.log.error_code = 0;
            }
            if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server, Please Check The Internet Connection!!!!";
                return "Error";
            }
        }
        preg.log.error_code = 0;
        //Blood group spinner
        if (preg.glbObj.pbgroup_lst== null )
        {
            preg.glbObj.tlvStr2 = "select bloodgroup from trueguide.pbloodgrptbl";
            preg.get_generic_ex("");
            preg.glbObj.tlvStr2 = "";
            preg.glbObj.pbgroup_lst = preg.glbObj.genMap.get("1");
            if(preg.glbObj.pbgroup_lst !=null)
            {
                preg.glbObj.pbgroup_lst.add(0, "Select");
            }else {
                preg.glbObj.pbgroup_lst = new ArrayList<>();
                preg.glbObj.pbgroup_lst.add(0, "Select");
            }
            if (preg.log.error_code == 2) {
                preg.log.error_code = 0;
            }
            if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server, Please Check The Internet Connection!!!!";
                return "Error";
            }
        }


        return "Success";
    }


    /**
     * On destroy the flags are cleared and the connection closed, with a null check so a missing
     * library handle does not stop the teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(preg == null || preg.log == null) {
            return;
        }
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.disconnect_connection();
        preg.log.error_code = 0;
    }

    /**
     * Loads the students of the current class, batch and section into parallel glbObj lists, then
     * resets the selection and opens the student picker.
     */
    class Asyncappoint extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);
            preg.log.error_code = 0;
            // Rows are ordered by user name; column positions match the get_list keys below, e.g.
            // key "6" is studid and key "7" is rollno.
            preg.glbObj.tlvStr2 = "select usrname, tusertbl.usrid, tstudenttbl.status, mobno, password, studid, rollno, contactno from trueguide.tstudenttbl, trueguide.tusertbl where tstudenttbl.usrid = tusertbl.usrid and tstudenttbl.instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and  batchid='" + preg.glbObj.active_batchid + "' and secdesc='" + preg.glbObj.SecIds_cur + "' order by usrname";
            preg.get_generic_ex("");
            // The lists are assigned before the error checks, so a failed query still replaces the
            // previous lists with whatever get_list returns.
            preg.glbObj.usrname_lst = preg.get_list("1");
            preg.glbObj.usrid_lst = preg.get_list("2");
            preg.glbObj.status_lst = preg.get_list("3");
            preg.glbObj.mobno_lst = preg.get_list("4");
            preg.glbObj.password_lst = preg.get_list("5");
            preg.glbObj.studid_lst = preg.get_list("6");
            preg.glbObj.roll_no_lst = preg.get_list("7");

            // Code 101 gives a connection message, code 2 gives "No Data Found", and any other
            // non-zero code shows the code itself.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server, Please Check Internet Connection!!";
                return "Error";
            }
            if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found";
                return "Error";
            }
            if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Error Code: " + preg.log.error_code;
                return "Error";
            }
            return "Success";
        }

        /**
         * Runs on the main thread: clears the connection flags, closes the progress dialog, then
         * handles the result.
         */
        @Override
        protected void onPostExecute(String output) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On error the selection is cleared, so the detail buttons and back arrow stay blocked
            // until a new list loads.
            if (output.equalsIgnoreCase("Error")) {
                index = -1;
                student_selected = false;
                Toast.makeText(preg, "Error Code: " + preg.log.error_code, Toast.LENGTH_SHORT).show();
            }
            // On success the cached student identity is emptied too, so no dialog can act on a
            // student from the previous class.
            if (output.equalsIgnoreCase("Success")) {
                index = -1;
                student_selected = false;
                preg.glbObj.userid ="";
                preg.glbObj.student_id ="";
                preg.glbObj.user_name = "";
                preg.glbObj.roll_no="";
                studentname_txt.setText("Please Select Student Or Nevigate");
                // Opens the picker right away so the teacher can choose from the new list.
                SelectStudentPopUp();
            }

        }

        /**
         * A new task instance starts with a null progressDialog, so only the show call has an
         * effect on its first run.
         */
        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(StudentDetailsUpdate.this, "ProgressDialog", "Please wait .. ");


        }
    }
    /**
     * Runs the SQL in the shared query field on a background thread, then on success copies the
     * new value into glbObj and the open dialog according to det_cur.
     */
    class UpdateInfo extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);
            // An empty query, as left by an unknown field, skips the server call and yields the
            // result of the current error code.
            if(query.length()>0)
            {
                preg.non_select(query);
            }
            // A zero error code yields "Success" and any non-zero code yields "Error".
            String result = preg.log.error_code == 9 ? "UpdateFail" : "Success";
            return preg.log.error_code != 0 ? "Error" : result;
        }

        /**
         * Uses inp_txt, det_cur and the new_* fields as they are when the task finishes, so they
         * must not change while the update is running.
         */
        @Override
        protected void onPostExecute(String output) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Text fields update both the cached value and the dialog text from inp_txt, e.g.
            // "fname" sets father_name and set_father_name.
            if (output.equalsIgnoreCase("Success")) {
                if(det_cur.equals("fname"))
                {
                    preg.glbObj.father_name = inp_txt;
                    set_father_name.setText(inp_txt);
                }
                if(det_cur.equals("mname"))
                {
                    preg.glbObj.mother_name = inp_txt;
                    set_mother_name.setText(inp_txt);
                }
                if(det_cur.equals("scontact"))
                {
                    preg.glbObj.contact_no = inp_txt;
                    set_student_contact.setText(inp_txt);
                }
                if(det_cur.equals("fcontact"))
                {
                    preg.glbObj.fcontact = inp_txt;
                    set_father_contact.setText(inp_txt);
                }
                if(det_cur.equals("mcontact"))
                {
                    preg.glbObj.mcontact = inp_txt;
                    set_mother_contact.setText(inp_txt);
                }

                if(det_cur.equals("aadharno"))
                {
                    preg.glbObj.aadhar_no = inp_txt;
                    set_aadhar_no.setText(inp_txt);
                }
                if(det_cur.equals("address"))
                {
                    preg.glbObj.address = inp_txt;
                    set_address.setText(inp_txt);
                }
                if(det_cur.equals("paddress"))
                {
                    preg.glbObj.permanant_addr = inp_txt;
                    set_permanent_address.setText(inp_txt);
                }

                if(det_cur.equals("email"))
                {
                    preg.glbObj.email_id = inp_txt;
                    set_email.setText(inp_txt);
                }

                if(det_cur.equals("height"))
                {
                    preg.glbObj.height = inp_txt;
                    set_height.setText(inp_txt);
                }
                if(det_cur.equals("weight"))
                {
                    preg.glbObj.weight = inp_txt;
                    set_weight.setText(inp_txt);
                }
                // For DOB the dialog shows the day-first form while the cache keeps the server
                // form.
                if(det_cur.equals("DOB")) {
                        set_dob.setText(new_dob);
                        preg.glbObj.date_of_birth = dob_cur;
                    }
                if(det_cur.equals("set_male_gender"))
                {
                    set_radio_male.setChecked(true);
                    set_radio_female.setChecked(false);
                }
                if(det_cur.equals("set_female_gender"))
                {
                    set_radio_male.setChecked(false);
                    set_radio_female.setChecked(true);
                }
                // Spinner fields only update the cache, since the spinner already shows the chosen
                // item.
                if(det_cur.equals("Religion"))
                {
                    preg.glbObj.religion = new_religion;
                }
                if(det_cur.equals("Caste"))
                {
                    preg.glbObj.caste = new_caste;
                }
                if(det_cur.equals("Category"))
                {
                    preg.glbObj.category = new_category;
                }
                if(det_cur.equals("BloodGroup"))
                {
                    preg.glbObj.blood_group = new_blood_grp;
                }
            }
            // On failure only a toast with the code appears; cached values and views keep their
            // old content.
            if (output.equalsIgnoreCase("Error"))
            {
                Toast.makeText(preg, "ErrorCode:" +preg.log.error_code, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(StudentDetailsUpdate.this, "ProgressDialog", "loading.. ");
        }
    }
    /**
     * Loads the full profile of the current student in the background via load_student_info_data
     * and shows its message if the load fails.
     */
    class AsyncTaskPrePop extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        /**
         * The cancel settings are applied to a dialog created here, and onPreExecute then shows a
         * separate one through ProgressDialog.show.
         */
        public AsyncTaskPrePop(StudentDetailsUpdate activity){
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... arg0) {
            android.os.Process.setThreadPriority(9);
            // All queries run here, away from the main thread, and write their results into glbObj
            // before onPostExecute runs.
            return load_student_info_data();
        }
        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(StudentDetailsUpdate.this, "ProgressDialog", "Please wait .. ");
        }
        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            // "Error" shows the message that load_student_info_data stored in toastMsg; "Success"
            // needs no extra step because the dialogs read glbObj when opened.
            if(result.equalsIgnoreCase("Error"))
            {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("Logout"))
            {
            }

        }

    }

}
