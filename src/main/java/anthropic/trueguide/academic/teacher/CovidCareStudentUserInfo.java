/*
 * Records per-student COVID care checks (mask, sanitizer, temperature) for one class and one date,
 * reading and writing shared state in preg.glbObj and preg.log. Startup takes the class from
 * JoinObj at preg.glbObj.class_ind. Async_get_distinct_dates_for_syllabus then loads the dates
 * that already have records and chains into get_students, which loads the roster and that date's
 * records into index-aligned lists. The teacher picks a student from a dialog or steps with the
 * arrows, which fills the form from those lists. Submit validates and runs
 * insert_update_covid_details, whose saved values are copied back into the lists; switching class
 * or date reruns the load chain.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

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

public class CovidCareStudentUserInfo extends AppCompatActivity {
    private Dialog CreateDtDailog, CreateSwitchClassDailog;
    ConstraintLayout adlyt, class_popupLayout, popupLayout;
    private ImageView customAdLayout;
    private NativeAdLayout nativeAdLayout;
    /**
     * Static field set once when the class is initialised, so it holds whatever
     * New_Welcome_Activity.SubObj referenced at that moment; onCreate looks up JoinObj in its
     * instjoinMap by preg.glbObj.instid.
     */
    public static TeacherLoginInfoObj SubObj = New_Welcome_Activity.SubObj;
    TeacherJoinsObj JoinObj;
    /**
     * Shared library instance taken from Login.preg. It carries the global data in glbObj, the
     * connection flags and error code in log, and the methods that run the SQL built in this
     * class.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * Today_Date holds the current date as yyyy-MM-dd. today_date_day sets it, and the date task
     * uses it to make sure today appears in the date list.
     */
    public String dt = "", Today_Date = "";
    RelativeLayout switch_class, switch_dt;
    String[] from;
    int[] to;
    TextView set_classname;
    /**
     * Index-aligned lists of the records already saved for the selected date. Position i of
     * mask_lst, sanitizer_lst and temp_lst belongs to the student id at position i of
     * studids_marks_enterd_lst. Null means no records were loaded, and each reader checks
     * studids_marks_enterd_lst for null before calling indexOf.
     */
    public List studids_marks_enterd_lst = null, mask_lst = null, sanitizer_lst = null, temp_lst = null;
    Button submit;
    TextView today_dt, stud_name;
    CheckBox mask_yes, mask_no, san_yes, san_no;
    EditText temp;
    Button click_stud;
    ImageView forward_arrow, backward_arrow;
    /**
     * Position of the current student in the roster lists. -1 means no student is chosen yet, and
     * the arrow handlers treat it as a starting point before the first entry.
     */
    int index = -1;
    public boolean insert = false;
    /**
     * The *_cur strings mirror the chosen student's stored values as text, while mask_val, san_val
     * and tmp_val hold what submit validated and sends. An empty studid_cur blocks submit.
     */
    public String mask_cur = "", sanitizer_cur = "", temp_cur = "", studid_cur = "", mask_val = "", san_val = "", tmp_val = "";
    /**
     * Dates that already have records for the current class, newest first from the query, with
     * today put at the front when absent. switch_date lists it, and its first entry becomes the
     * selected date after each load.
     */
    public List distinct_date = null;
    ListView mClassLst, DtLst;
    TextView dtchsr;
    SimpleAdapter adapter1, adapter2;

    /**
     * Row maps for the class and date popups. Each map has a single key read by the matching
     * SimpleAdapter, and each list is cleared before its popup is rebuilt.
     */
    List<HashMap<String, String>> aList_cls = new ArrayList<HashMap<String, String>>();
    List<HashMap<String, String>> aList1 = new ArrayList<HashMap<String, String>>();

    String date_str = "";
    /**
     * Never changed in this class, so the date picker always opens on the day captured when the
     * activity was created.
     */
    final Calendar myCalendar = Calendar.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the library's context before any other library call here.
        TrueGuideAcademicTeacherLib.setContext(CovidCareStudentUserInfo.this);
        setContentView(R.layout.activity_covid_care_student_user_info);
        // Reset the shared connection flags and error code to their idle values before any task of
        // this screen sets them.
        preg.log.async_on = false;
        preg.log.dont_disconnect = false;
        preg.log.error_code = 0;
        today_dt = findViewById(R.id.dt);
        click_stud = findViewById(R.id.sel_stud);
        TextView modStudLBL = findViewById(R.id.listtxt);
        TextView mod_day_stud = findViewById(R.id.listtxt2);
        stud_name = findViewById(R.id.stud_name1);
        forward_arrow = findViewById(R.id.forward_arrow);
        backward_arrow = findViewById(R.id.backward_arrow);
        submit = findViewById(R.id.admarksdetails);
        mask_yes = findViewById(R.id.masktxt);
        mask_no = findViewById(R.id.masktxt2);
        san_yes = findViewById(R.id.santxt);
        san_no = findViewById(R.id.santxt2);
        temp = findViewById(R.id.obt_mrks1);
        switch_class = findViewById(R.id.r2);
        switch_dt = findViewById(R.id.r22);
        set_classname = findViewById(R.id.txt_classname);
        adlyt = findViewById(R.id.constraintLayout2);
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        customAdLayout = findViewById(R.id.custm_ad_imgview);
        switch_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectClassPopUp();
            }
        });
        switch_dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch_date();
            }
        });
        // The labels are rebuilt on every click, so the [Added] tags include saves made since the
        // last load.
        click_stud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                get_buider_strings_with_study_material_stats();
                AlertDialog.Builder builder = new AlertDialog.Builder(CovidCareStudentUserInfo.this);
                builder.setTitle("Select Student To Add Covid Care Details");

                // add a list
                builder.setItems(preg.glbObj.buider_Strings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Keeping index in sync lets the arrows continue from the student picked
                        // here.
                        index = which;
                        preg.glbObj.username = preg.glbObj.usrname_lst.get(which).toString();
                        preg.glbObj.usrid_cur = preg.glbObj.stud_usrid_lst_attndnce.get(which).toString();
                        studid_cur = preg.glbObj.StudIds1_marks.get(which).toString();
                        // A student with no saved record for this date gets a blank form.
                        // Otherwise the stored values are read from the same position in the
                        // aligned record lists.
                        if (studids_marks_enterd_lst != null) {
                            int chk_ind = studids_marks_enterd_lst.indexOf(studid_cur);
                            if (chk_ind == -1) {
                                insert = true;
                                mask_cur = "";
                                sanitizer_cur = "";
                                temp_cur = "";
                                mask_yes.setChecked(false);
                                mask_no.setChecked(false);
                                san_yes.setChecked(false);
                                san_no.setChecked(false);
                                temp.setText("");
                            } else {
                                insert = false;
                                mask_cur = mask_lst.get(chk_ind).toString();
                                // Stored flags are parsed as integers. 0 checks the No box and 1
                                // checks the Yes box; any other number leaves both boxes as they
                                // were, and non-numeric text makes parseInt throw
                                // NumberFormatException.
                                int mask_cur_int = Integer.parseInt(mask_cur);
                                if (mask_cur_int == 0) {
                                    mask_no.setChecked(true);
                                    mask_yes.setChecked(false);
                                }
                                if (mask_cur_int == 1) {
                                    mask_no.setChecked(false);
                                    mask_yes.setChecked(true);
                                }
                                sanitizer_cur = sanitizer_lst.get(chk_ind).toString();
                                int sanitizer_cur_int = Integer.parseInt(sanitizer_cur);
                                if (sanitizer_cur_int == 0) {
                                    san_no.setChecked(true);
                                    san_yes.setChecked(false);
                                }
                                if (sanitizer_cur_int == 1) {
                                    san_no.setChecked(false);
                                    san_yes.setChecked(true);
                                }
                                temp_cur = temp_lst.get(chk_ind).toString();
                                // The temperature is shown exactly as stored, with no parsing.
                                temp.setText(temp_cur);
                            }
                        } else {
                            insert = true;
                            mask_cur = "";
                            sanitizer_cur = "";
                            temp_cur = "";
                            mask_yes.setChecked(false);
                            mask_no.setChecked(false);
                            san_yes.setChecked(false);
                            san_no.setChecked(false);
                            temp.setText("");
                        }
                        stud_name.setText(preg.glbObj.username);
                    }
                });

                // create and show the alert dialog
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        forward_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bounds check runs before the step. With three students and index 2, 3 - 1 <=
                // 2 stops at the last student; with an empty roster, -1 <= -1 stops even when
                // nothing is chosen.
                if ((preg.glbObj.StudIds1_marks.size() - 1) <= index) {
                    Toast.makeText(preg, "You have reached last student, no more students", Toast.LENGTH_SHORT).show();
                    return;
                }
                // From no selection, the first press lands on student 0 rather than 1.
                if (index == -1) {
                    index = 0;
                } else {
                    index++;
                }
                // From here the handler repeats the dialog's selection logic for the new index.
                preg.glbObj.username = preg.glbObj.usrname_lst.get(index).toString();
                preg.glbObj.usrid_cur = preg.glbObj.stud_usrid_lst_attndnce.get(index).toString();
                studid_cur = preg.glbObj.StudIds1_marks.get(index).toString();
                if (studids_marks_enterd_lst != null) {
                    int chk_ind = studids_marks_enterd_lst.indexOf(studid_cur);
                    if (chk_ind == -1) {
                        insert = true;
                        mask_cur = "";
                        sanitizer_cur = "";
                        temp_cur = "";
                        mask_yes.setChecked(false);
                        mask_no.setChecked(false);
                        san_yes.setChecked(false);
                        san_no.setChecked(false);
                        temp.setText("");
                    } else {
                        insert = false;
                        mask_cur = mask_lst.get(chk_ind).toString();
                        int mask_cur_int = Integer.parseInt(mask_cur);
                        if (mask_cur_int == 0) {
                            mask_no.setChecked(true);
                            mask_yes.setChecked(false);
                        }
                        if (mask_cur_int == 1) {
                            mask_no.setChecked(false);
                            mask_yes.setChecked(true);
                        }
                        sanitizer_cur = sanitizer_lst.get(chk_ind).toString();
                        int sanitizer_cur_int = Integer.parseInt(sanitizer_cur);
                        if (sanitizer_cur_int == 0) {
                            san_no.setChecked(true);
                            san_yes.setChecked(false);
                        }
                        if (sanitizer_cur_int == 1) {
                            san_no.setChecked(false);
                            san_yes.setChecked(true);
                        }
                        temp_cur = temp_lst.get(chk_ind).toString();
                        temp.setText(temp_cur);
                    }
                } else {
                    insert = true;
                    mask_cur = "";
                    sanitizer_cur = "";
                    temp_cur = "";
                    mask_yes.setChecked(false);
                    mask_no.setChecked(false);
                    san_yes.setChecked(false);
                    san_no.setChecked(false);
                    temp.setText("");
                }
                stud_name.setText(preg.glbObj.username);
            }
        });
        backward_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing chosen, index becomes 0 and the next check shows the first-student
                // toast. So an early back press only leaves index at 0, and a forward press after
                // it moves to position 1.
                if (index == -1) {
                    index = 0;
                }
                if (index == 0) {
                    Toast.makeText(preg, "You have reached first student", Toast.LENGTH_SHORT).show();
                    return;
                }
                // index is at least 1 here, so the decrement stays in range.
                index--;
                preg.glbObj.username = preg.glbObj.usrname_lst.get(index).toString();
                preg.glbObj.usrid_cur = preg.glbObj.stud_usrid_lst_attndnce.get(index).toString();
                studid_cur = preg.glbObj.StudIds1_marks.get(index).toString();
                if (studids_marks_enterd_lst != null) {
                    int chk_ind = studids_marks_enterd_lst.indexOf(studid_cur);
                    if (chk_ind == -1) {
                        insert = true;
                        mask_cur = "";
                        sanitizer_cur = "";
                        temp_cur = "";
                        mask_yes.setChecked(false);
                        mask_no.setChecked(false);
                        san_yes.setChecked(false);
                        san_no.setChecked(false);
                        temp.setText("");
                    } else {
                        insert = false;
                        mask_cur = mask_lst.get(chk_ind).toString();
                        int mask_cur_int = Integer.parseInt(mask_cur);
                        if (mask_cur_int == 0) {
                            mask_no.setChecked(true);
                            mask_yes.setChecked(false);
                        }
                        if (mask_cur_int == 1) {
                            mask_no.setChecked(false);
                            mask_yes.setChecked(true);
                        }
                        sanitizer_cur = sanitizer_lst.get(chk_ind).toString();
                        int sanitizer_cur_int = Integer.parseInt(sanitizer_cur);
                        if (sanitizer_cur_int == 0) {
                            san_no.setChecked(true);
                            san_yes.setChecked(false);
                        }
                        if (sanitizer_cur_int == 1) {
                            san_no.setChecked(false);
                            san_yes.setChecked(true);
                        }
                        temp_cur = temp_lst.get(chk_ind).toString();
                        temp.setText(temp_cur);
                    }
                } else {
                    insert = true;
                    mask_cur = "";
                    sanitizer_cur = "";
                    temp_cur = "";
                    mask_yes.setChecked(false);
                    mask_no.setChecked(false);
                    san_yes.setChecked(false);
                    san_no.setChecked(false);
                    temp.setText("");
                }
                stud_name.setText(preg.glbObj.username);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs in the order mask, sanitizer, temperature, then student. The
                // first missing item is reported and nothing is sent.
                if (!(mask_yes.isChecked()) && !(mask_no.isChecked())) {
                    Toast.makeText(preg, "Please Add The Mask Status", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The change listeners keep at most one box of each pair checked, so only one of
                // these two assignments applies.
                if (mask_yes.isChecked()) {
                    mask_val = "1";
                }
                if (mask_no.isChecked()) {
                    mask_val = "0";
                }
                if (!(san_yes.isChecked()) && !(san_no.isChecked())) {
                    Toast.makeText(preg, "Please Add The Sanitizer Status", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (san_yes.isChecked()) {
                    san_val = "1";
                }
                if (san_no.isChecked()) {
                    san_val = "0";
                }
                // The temperature may be any non-empty text; no numeric check is made here.
                tmp_val = temp.getText().toString();
                if (tmp_val.length() == 0) {
                    Toast.makeText(preg, "Please Enter the temperature", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (studid_cur.length() == 0) {
                    Toast.makeText(preg, "Please Select A Student", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The flags stay raised while the task runs; insert_update_covid_details clears
                // async_on and dont_disconnect again in onPostExecute.
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                new CovidCareStudentUserInfo.insert_update_covid_details().execute();
            }
        });
        // Each pair acts like a radio group that also allows neither box. Checking one box
        // unchecks its partner, while unchecking changes nothing, so the form can stay blank as
        // the reset paths leave it.
        mask_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    mask_no.setChecked(false);
                }
            }
        });
        mask_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    mask_yes.setChecked(false);
                }
            }
        });
        san_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    san_no.setChecked(false);
                }
            }
        });
        san_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    san_yes.setChecked(false);
                }
            }
        });
        // Today_Date must be set before the date task runs, because that task's onPostExecute adds
        // it to the date list.
        today_date_day();
        // The JoinObj lists run parallel per class, so class_ind picks one class's id, name,
        // section, batch, types and teacher flag. SelectClassPopUp repeats the same copy when a
        // class is chosen.
        JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);
        preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.classname_cur = JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
        preg.glbObj.SecIds_cur = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.active_batchid = JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.batch_name = JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.attendence_type = JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.c_type = JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.division_cur = JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.subtypelst_cur = JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.class_teacher = JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();
        // subtypelst_cur picks the header format: 0 shows section and batch, 1 shows the division
        // form, and any other value leaves the layout's text.
        if (preg.glbObj.subtypelst_cur.equals("0")) {
            set_classname.setText(preg.glbObj.SecIds_cur + "/ " + preg.glbObj.batch_name);
        }
        if (preg.glbObj.subtypelst_cur.equals("1")) {
            set_classname.setText("DIVISION: " + preg.glbObj.classname_cur + "(" + preg.glbObj.division_cur + ")/ " + preg.glbObj.batch_name);
        }
        // Ads are loaded using the institution's ad type and custom URL held in glbObj.
        New_Welcome_Activity.load_ads(adlyt, nativeAdLayout, this, preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);
        preg.log.async_on = true;
        preg.log.error_code = 0;
        preg.log.dont_disconnect = true;
        // Starts the load chain. Dates are fetched first, and get_students runs from that task's
        // onPostExecute once a date is selected.
        new CovidCareStudentUserInfo.Async_get_distinct_dates_for_syllabus(CovidCareStudentUserInfo.this).execute();
    }

    /**
     * Builds one label per roster student, in roster order, for the selection dialog. Each label
     * gets [Added] when the student id is in the record list for the selected date, otherwise [Not
     * Added]. The array is sized from usrname_lst while the loop runs over rollnolist_marks; both
     * come from the same query in get_students. Example: a student with roll 4 and a saved record
     * reads "<name>(Roll No:4)  [Added]".
     */
    public void get_buider_strings_with_study_material_stats() {
        preg.glbObj.buider_Strings = new CharSequence[preg.glbObj.usrname_lst.size()];
        for (int i = 0; i < preg.glbObj.rollnolist_marks.size(); i++) {
            String stud_cursel = preg.glbObj.StudIds1_marks.get(i).toString();
            String usrid_cursel = preg.glbObj.stud_usrid_lst_attndnce.get(i).toString();
            if (studids_marks_enterd_lst != null) {
                int chk_ind = studids_marks_enterd_lst.indexOf(stud_cursel);
                if (chk_ind == -1) {
                    preg.glbObj.buider_Strings[i] = preg.glbObj.usrname_lst.get(i).toString() + "(Roll No:" + preg.glbObj.rollnolist_marks.get(i).toString() + ")  [Not Added]";
                }
                if (chk_ind > -1) {
                    preg.glbObj.buider_Strings[i] = preg.glbObj.usrname_lst.get(i).toString() + "(Roll No:" + preg.glbObj.rollnolist_marks.get(i).toString() + ")  [Added]";
                }
            } else {
                preg.glbObj.buider_Strings[i] = preg.glbObj.usrname_lst.get(i).toString() + "(Roll No:" + preg.glbObj.rollnolist_marks.get(i).toString() + ")  [Not Added]";
            }
        }
    }

    /**
     * Formats the current device date as yyyy-MM-dd in Locale.US, the same pattern the date picker
     * handler uses, so indexOf on distinct_date compares like with like.
     */
    public void today_date_day() {
        Calendar calendar = Calendar.getInstance();
        Date today = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Today_Date = sdf.format(today);
    }

    /**
     * Shows a popup with one row per JoinObj.SecIds entry, and on a pick makes that class current
     * and reloads everything for it. The row position doubles as class_ind, so SecIds must stay
     * aligned with the other JoinObj lists.
     */
    private void SelectClassPopUp() {
        CreateSwitchClassDailog = new Dialog(this);
        CreateSwitchClassDailog.setContentView(R.layout.switch_class_popup_layout);
        class_popupLayout = CreateSwitchClassDailog.findViewById(R.id.create_class_screen);
        mClassLst = CreateSwitchClassDailog.findViewById(R.id.classlst);
        mClassLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                preg.glbObj.class_ind = position;
                // Clearing index and studid_cur means submit reports that no student is selected
                // until one is picked in the new class.
                index = -1;
                studid_cur = "";
                preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.classname_cur = JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
                preg.glbObj.SecIds_cur = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.active_batchid = JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.batch_name = JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.attendence_type = JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.c_type = JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.division_cur = JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.subtypelst_cur = JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.class_teacher = JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();
                if (preg.glbObj.subtypelst_cur.equals("0")) {
                    set_classname.setText(preg.glbObj.SecIds_cur + "/ " + preg.glbObj.batch_name);
                }
                if (preg.glbObj.subtypelst_cur.equals("1")) {
                    set_classname.setText("DIVISION: " + preg.glbObj.classname_cur + "(" + preg.glbObj.division_cur + ")/ " + preg.glbObj.batch_name);
                }
                CreateSwitchClassDailog.cancel();
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                new CovidCareStudentUserInfo.Async_get_distinct_dates_for_syllabus(CovidCareStudentUserInfo.this).execute();
            }
        });
        aList_cls.clear();
        // The null check on SecIds gives an empty list when the join has no sections.
        for (int i = 0; JoinObj.SecIds != null && i < JoinObj.SecIds.size(); i++) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("Classname", JoinObj.SecIds.get(i).toString());
            aList_cls.add(hm);
        }
        String[] from = {"Classname"};
        int[] to = {R.id.classname};
        adapter1 = new SimpleAdapter(this, aList_cls, R.layout.switch_class_list_card, from, to);
        mClassLst.setAdapter(adapter1);
        // A transparent window background shows the layout's own shape instead of the default
        // dialog frame.
        CreateSwitchClassDailog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        CreateSwitchClassDailog.show();
    }

    /**
     * Opens a popup listing distinct_date plus a date chooser. Either path sets
     * preg.glbObj.selected_date, updates the header and reloads students and records through
     * get_students. A listed date skips the future-date check because every entry comes from saved
     * records or from Today_Date.
     */
    public void switch_date() {
        CreateDtDailog = new Dialog(this);
        CreateDtDailog.setContentView(R.layout.switch_dt_popup_layout);
        popupLayout = CreateDtDailog.findViewById(R.id.create_dt_screen);
        DtLst = CreateDtDailog.findViewById(R.id.dtlst);
        dtchsr = CreateDtDailog.findViewById(R.id.dtchosser);
        dtchsr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("date chooser clicked====");
                Toast.makeText(preg, "date chooser clicked", Toast.LENGTH_SHORT).show();
                new DatePickerDialog(CovidCareStudentUserInfo.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        DtLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position maps straight into distinct_date, because aList1 was built from it
                // in the same order.
                preg.glbObj.selected_date = distinct_date.get(position).toString();
                today_dt.setText(preg.glbObj.selected_date);
                CreateDtDailog.cancel();
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                new CovidCareStudentUserInfo.get_students().execute();
            }
        });
        aList1.clear();
        for (int i = 0; distinct_date != null && i < distinct_date.size(); i++) {
            String stud_roll = distinct_date.get(i).toString();
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("Dt", stud_roll);
            aList1.add(hm);
        }
        String[] from = {"Dt"};
        int[] to = {R.id.dtname};
        adapter2 = new SimpleAdapter(CovidCareStudentUserInfo.this, aList1, R.layout.switch_rdt_list_card, from, to);
        DtLst.setAdapter(adapter2);
        CreateDtDailog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        CreateDtDailog.show();
    }

    /**
     * Handles a date from the picker. The chosen day is formatted to yyyy-MM-dd, parsed back to
     * midnight of that day and compared with the current time. Picking today therefore yields a
     * time before now and is accepted, while tomorrow's midnight is after now and is refused. The
     * picker delivers a zero-based month and Calendar.set expects the same, so no adjustment is
     * needed.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Date date = null;
            SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar calp = Calendar.getInstance();
            calp.set(year, month, dayOfMonth);
            System.out.println("calender date==" + calp);
            date_str = sdfDestination.format(calp.getTime());
            System.out.println("date_str====" + date_str);
            preg.glbObj.selected_date = date_str;
            try {
                System.out.println("parsing==" + preg.glbObj.selected_date);
                date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(preg.glbObj.selected_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            System.out.println("date======" + date);
            // The chooser text shows the picked date even when the check below refuses it.
            dtchsr.setText(preg.glbObj.selected_date);
            if (date.after(new Date())) {
                Toast.makeText(CovidCareStudentUserInfo.this, "Future Dates Not Allowed", Toast.LENGTH_SHORT).show();
                preg.glbObj.selected_date = today_dt.getText().toString(); // the refused date is not the one recorded
            } else {
                // An accepted date closes the popup and reloads the roster and records for that
                // date.
                today_dt.setText(preg.glbObj.selected_date);
                CreateDtDailog.cancel();
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                new CovidCareStudentUserInfo.get_students().execute();
            }
        }
    };

    /**
     * Saves the form for the current student and date as one upsert. It then copies the saved
     * values into the local record lists, so the labels and navigation show them without a reload.
     */
    class insert_update_covid_details extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(CovidCareStudentUserInfo.this, "ProgressDialog", "Loading...");
        }

        @Override
        protected String doInBackground(String... arg0) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
            // The key joins the selected date, a hyphen and the student id, giving one key per
            // student per date. The on conflict(key) clause relies on key being unique and turns a
            // second save into an update of mask, sanitizer and temp.
            String key = preg.glbObj.selected_date + "-" + studid_cur;
            // temperature is free text, so quotes are doubled before it goes into the statement
            String tmp_val_sql = tmp_val.replace("'", "''");
            String query = "insert into trueguide.tstuddatewisecovidcaredetails (instid,classid,secdesc,batchid,studid,usrid,mask,sanitizer,temp,dt,key) values ('" + preg.glbObj.instid + "','" + preg.glbObj.ClassIds_cur + "','" + preg.glbObj.SecIds_cur + "','" + preg.glbObj.active_batchid + "','" + studid_cur + "','" + preg.glbObj.usrid_cur + "','" + mask_val + "','" + san_val + "','" + tmp_val_sql + "','" + preg.glbObj.selected_date + "','" + key + "') on conflict(key) do update set mask='" + mask_val + "',sanitizer='" + san_val + "',temp='" + tmp_val_sql + "'";
            // Failure is read from preg.log.error_code, which is checked next.
            preg.non_select(query);
            if (preg.log.error_code != 0) {
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Clearing the flags here ends the in-flight state that submit raised.
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (result.equalsIgnoreCase("Error")) {
                preg.log.toastBox = true;
                // The message is passed to the shared log through toastBox and toastMsg; this
                // method shows no toast of its own for errors.
                preg.log.toastMsg = "Error Code:";
            } else if (result.equalsIgnoreCase("Success")) {
                System.out.println(" studids_marks_enterd_lst before==" + studids_marks_enterd_lst);
                // Updating in place keeps the four lists aligned. A new student is appended to all
                // four; for an existing one, each value is removed and reinserted at the same
                // index. Example: with saved ids [a, b] and b resubmitted, chk_ind is 1 and only
                // position 1 of each value list changes.
                if (studids_marks_enterd_lst != null) {
                    int chk_ind = studids_marks_enterd_lst.indexOf(studid_cur);
                    if (chk_ind == -1) {
                        studids_marks_enterd_lst.add(studid_cur);
                        mask_lst.add(mask_val);
                        sanitizer_lst.add(san_val);
                        temp_lst.add(tmp_val);
                    } else {
                        mask_lst.remove(chk_ind);
                        mask_lst.add(chk_ind, mask_val);
                        sanitizer_lst.remove(chk_ind);
                        sanitizer_lst.add(chk_ind, san_val);
                        temp_lst.remove(chk_ind);
                        temp_lst.add(chk_ind, tmp_val);
                    }
                } else {
                    // The lists are null when no records were loaded for this date, so the first
                    // save creates them.
                    studids_marks_enterd_lst = new ArrayList<>();
                    mask_lst = new ArrayList<>();
                    sanitizer_lst = new ArrayList<>();
                    temp_lst = new ArrayList<>();
                    studids_marks_enterd_lst.add(studid_cur);
                    mask_lst.add(mask_val);
                    sanitizer_lst.add(san_val);
                    temp_lst.add(tmp_val);
                }
                Toast.makeText(preg, "Inserted Successfully!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the roster for the current class and the records saved for preg.glbObj.selected_date.
     * The first query fills four aligned roster lists from genMap keys 1 to 4 in select-column
     * order, and the second fills the four record lists the same way. A roster query that fails
     * stops before the records query runs.
     */
    class get_students extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(CovidCareStudentUserInfo.this, "ProgressDialog", "Loading...");
        }

        @Override
        protected String doInBackground(String... arg0) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
            // c_type picks the student status filter: 0 selects status '1' and 1 selects status
            // '7'. Rows are sorted by user name, which fixes the order of the selection dialog and
            // the arrows.
            if (preg.glbObj.c_type.equals("0")) {
                preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='1' and tstudenttbl.usrid=tusertbl.usrid order by tusertbl.usrname";
            }
            if (preg.glbObj.c_type.equals("1")) {
                preg.glbObj.tlvStr2 = "select rollno,tstudenttbl.usrid,studid,tusertbl.usrname from trueguide.tstudenttbl,trueguide.tusertbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + preg.glbObj.c_type + "' and tstudenttbl.status='7' and tstudenttbl.usrid=tusertbl.usrid order by tusertbl.usrname";
            }
            preg.get_generic_ex("");
            // error_code 2 is handled as an empty roster. The roster lists become empty and the
            // record lists null, so the arrows and the dialog see zero students.
            if (preg.log.error_code == 2) {
                preg.glbObj.rollnolist_marks = new ArrayList<>();
                preg.glbObj.stud_usrid_lst_attndnce = new ArrayList<>();
                preg.glbObj.StudIds1_marks = new ArrayList<>();
                preg.glbObj.usrname_lst = new ArrayList<>();
                studids_marks_enterd_lst = null;
                mask_lst = null;
                sanitizer_lst = null;
                temp_lst = null;
                return "NODATASTUD";
            }
            if (preg.log.error_code != 0) {
                return "Error";
            }
            preg.glbObj.rollnolist_marks = preg.glbObj.genMap.get("1");
            preg.glbObj.stud_usrid_lst_attndnce = preg.glbObj.genMap.get("2");
            preg.glbObj.StudIds1_marks = preg.glbObj.genMap.get("3");
            preg.glbObj.usrname_lst = preg.glbObj.genMap.get("4");
            studids_marks_enterd_lst = null;
            mask_lst = null;
            sanitizer_lst = null;
            temp_lst = null;
            // Only records for the selected date are fetched. Their order need not match the
            // roster, so readers find a student by indexOf on studids_marks_enterd_lst.
            preg.glbObj.tlvStr2 = "select studid,mask,sanitizer,temp from trueguide.tstuddatewisecovidcaredetails where  instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "'  and batchid='" + preg.glbObj.active_batchid + "' and dt='" + preg.glbObj.selected_date + "'";
            preg.get_generic_ex("");
            studids_marks_enterd_lst = preg.glbObj.genMap.get("1");
            mask_lst = preg.glbObj.genMap.get("2");
            sanitizer_lst = preg.glbObj.genMap.get("3");
            temp_lst = preg.glbObj.genMap.get("4");
            System.out.println("Studid List==>" + studids_marks_enterd_lst);
            // Code 2 is treated as success with no records and is cleared, so the task returns
            // Success with whatever the record lists received.
            if (preg.log.error_code == 2) {
                preg.log.error_code = 0;
            }
            if (preg.log.error_code != 0) {
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (result.equalsIgnoreCase("Error")) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something went wrong!!!";
            } else if (result.equalsIgnoreCase("Success")) {
            }
        }
    }

    /**
     * Loads the dates that already have records for the current class, newest first, then selects
     * one and chains into get_students. The constructor makes the progress dialog non-cancelable,
     * so neither Back nor an outside touch dismisses it while the query runs.
     */
    class Async_get_distinct_dates_for_syllabus extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        public Async_get_distinct_dates_for_syllabus(CovidCareStudentUserInfo activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            String Message = "Please wait, fetching Data...";
            // A non-empty busyMsg on the shared log replaces the default message.
            if (!preg.log.busyMsg.isEmpty()) {
                Message = preg.log.busyMsg;
            }
            progressDialog.setMessage(Message);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... prm) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
            preg.glbObj.tlvStr2 = "select distinct(dt) from trueguide.tstuddatewisecovidcaredetails where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' order by dt desc";
            preg.get_generic_ex("");
            // distinct_date is assigned before the error checks, so it holds whatever genMap
            // returned for key 1 even when the query failed.
            distinct_date = preg.glbObj.genMap.get("1");
            // Code 101 gets its own message. Code 2 is reset to 0 so an empty result counts as
            // success, and any other non-zero code becomes "Error Code :" plus the number.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection";
                return "Error";
            }
            if (preg.log.error_code == 2) {
                preg.log.error_code = 0;
            }
            if (preg.log.error_code != 0) {
                preg.log.toastMsg = "Error Code :" + preg.log.error_code;
                return "Error";
            } else {
                return "Success";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {
                // Today is added at the front when absent, so the list is never empty here. The
                // first entry is today when it was missing, otherwise the first date in the
                // query's descending order. Example: saved dates D2, D1 without today become
                // Today, D2, D1, and today is selected.
                if (distinct_date != null) {
                    System.out.println("Today_Date****" + Today_Date);
                    int chk_date_ind = distinct_date.indexOf(Today_Date);
                    if (chk_date_ind == -1) {
                        distinct_date.add(0, Today_Date);
                    }
                } else {
                    distinct_date = new ArrayList<String>();
                    distinct_date.add(Today_Date);
                }
                // Each completed load selects the first entry, replacing any date chosen before
                // the class switch.
                preg.glbObj.selected_date = distinct_date.get(0).toString();
                today_dt.setText(preg.glbObj.selected_date);
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                // The flags are raised again before chaining, so the in-flight state stays set
                // across the hand-off to get_students.
                new CovidCareStudentUserInfo.get_students().execute();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CovidCareStudentUserInfo.this, New_Welcome_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        preg.log.disconnect_connection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preg != null && preg.log != null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }
}
