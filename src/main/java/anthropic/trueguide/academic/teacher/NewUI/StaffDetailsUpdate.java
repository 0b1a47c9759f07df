/*
 * Shows one teacher's profile in five popup dialogs and writes single-field edits back to the
 * server. On creation, AsyncTaskPrePop runs load_staff_info_data off the main thread, which fills
 * the staff_* fields, several glbObj profile values and four cached lookup lists. The popups read
 * those values, so they depend on that load having finished. Each edit path (text prompt in
 * dailog, date picker, spinner, radio button) puts its statement in query and a key in det_cur,
 * then starts UpdateInfo. On success, UpdateInfo's onPostExecute uses det_cur to copy the new
 * value into the matching field and view. An up_info_flag of "0" hides the edit icons and turns
 * every edit path into a no-op.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.Login;
import anthropic.trueguide.academic.teacher.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

public class StaffDetailsUpdate extends AppCompatActivity {
    /**
     * Shared library instance taken from Login. It runs queries, holds glbObj with the cached
     * profile values and lookup lists, and is passed as the Context for every Toast here.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    TextView set_user_name;
    /**
     * Header icons, one per popup. Each click builds a new dialog from scratch.
     */
    ImageView update_basic,update_edu_details,update_prof_details,update_curr_inst,update_addi_details;
    TextView set_name,set_DOJ,set_experience_in_curr_inst,set_post_design,set_teaching_type,set_employee_code;
    TextView set_father_name,set_mother_name,set_contact,set_father_contact,set_mother_contact;
    TextView set_dob,set_aadhar_no,set_address,set_permanent_address,set_email,set_pan_no,set_drivingLicense_no;
    TextView set_qualification ,set_prof_qualification,set_additional_qualification;
    TextView set_academic_exp,set_industrial_exp,set_uan_no,set_esi_no;
    TextView set_fdp_attend,set_national_paper,set_international_paper;
    TextView set_national_conf,set_international_conf,set_active_member,set_passion_project;
    RadioButton set_radio_single,set_radio_married,set_radio_male,set_radio_female;
    RadioButton set_radio_phd_yes,set_radio_phd_no,set_radio_net_set_yes,set_radio_net_set_no;
    /**
     * These four spinners use the cached religion, category, caste and blood-group lists, whose
     * index 0 is the "Select" placeholder added during loading.
     */
    Spinner set_religion, set_category, set_caste,set_blood_grp;


    /**
     * Pencil icons inside the popups. Each one opens dailog with a fixed key string, and that same
     * key must appear in dailog's prompt block, its save block and the det_cur checks in
     * UpdateInfo.
     */
    ImageView edit_father_name,edit_mother_name,edit_contact,edit_father_contact, edit_mother_contact;
    ImageView edit_dob,edit_aadhar_no,edit_address,edit_permanent_address,edit_email,edit_pan_no,edit_drivingLicense_no;
    ImageView edit_qualification,edit_prof_qualification,edit_additional_qualification,edit_academic_exp,edit_industrial_exp,edit_uan_no;
    ImageView edit_esi_no,edit_fdp_attend,edit_national_paper,edit_international_paper,edit_national_conf,edit_international_conf;
    ImageView edit_active_member,edit_passion_project;

    /**
     * True until AsyncTaskPrePop finishes. While it is true, the spinner handlers do not rebuild
     * query.
     */
    Boolean start = true;
    /**
     * The latest instance of each popup. The set_update_* methods replace it with a new Dialog on
     * every call.
     */
    private Dialog CreateBasicDetailsDialog, CreateEducationDetailsDialog, CreateProfessionalDetailsDialog, CreateCurrInstDetailsDialog, CreateAdditionalDetailsDialog;
    ConstraintLayout popupLayout;

    /**
     * Pending-edit state shared by the edit paths and UpdateInfo. query is the statement to send,
     * inp_txt the cleaned text value, det_cur the key that tells onPostExecute what to refresh,
     * and new_dob the display form of a picked date.
     */
    String new_dob="",query="",inp_txt="",det_cur="";

    /**
     * Values from the profile query that are kept only in this activity rather than in glbObj.
     * They stay null until load_staff_info_data has run.
     */
    String staff_marital_status, staff_pan_no, staff_driving_lic_no,dob_cur;
    String new_religion, new_caste, new_category,new_blood_grp;
    String staff_qualification, staff_prof_qualification, staff_addi_qualification;
    String staff_phd, staff_net_set, staff_academic_expr;
    String staff_industrial_expr, staff_uanno, staff_esino;
    String staff_DOJ, staff_type, staff_post,staff_employee_code, staff_department;
    String staff_fdp, staff_npaper, staff_inter_npaper, staff_nconf, staff_inter_nconf, staff_active_member, staff_passion_project;

    /**
     * parse_format is the yyyy-MM-dd form used for storage and for parsing server dates.
     * dob_format is the dd-MM-yyyy form shown to the user.
     */
    SimpleDateFormat  parse_format = new SimpleDateFormat("yyyy-MM-dd", Locale.US),
            dob_format = new SimpleDateFormat("dd-MM-yyyy");

    /**
     * Wires the five header icons to their popups, then starts the background profile load. Both
     * flags are switched back on just before the task is created, and error_code is cleared so the
     * load sees a clean state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_details_update);

        // Both library flags are turned off while the context is registered and the views are
        // bound. They are turned on again just before the async load starts.
        TrueGuideAcademicTeacherLib.log.async_on=false;
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;

        TrueGuideAcademicTeacherLib.setContext(this);

        set_user_name= findViewById(R.id.usrname);
        update_basic= findViewById(R.id.image_basic);
        update_edu_details= findViewById(R.id.image_edu);
        update_prof_details= findViewById(R.id.image_professional);
        update_curr_inst=   findViewById(R.id.image_update_curr_inst);
        update_addi_details=findViewById(R.id.image_update_additional_details);
        // The teacher name comes from glbObj as set before this screen, not from the profile query
        // below.
        set_user_name.setText(preg.glbObj.teachername);

        update_basic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_update_basic_details();
            }
        });
        update_edu_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_update_education_details();
            }
        });
        update_prof_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_update_professional_details();
            }
        });
        update_curr_inst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_curr_institute_details();
            }
        });
        update_addi_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_update_additional_details();
            }
        });

        // These flags stay on for the background load. AsyncTaskPrePop.onPostExecute switches them
        // off again.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        TrueGuideAcademicTeacherLib.log.async_on=true;

        // Reset so that a code left by an earlier screen is not taken as a failure of this load.
        TrueGuideAcademicTeacherLib.log.error_code=0;
        // Runs load_staff_info_data in the background. Until it returns, the staff_* fields and
        // lookup lists may still be null.
        new AsyncTaskPrePop(StaffDetailsUpdate.this).execute();

    }


    /**
     * Builds the basic-details popup: names, contacts, DOB, ID numbers, addresses, marital status,
     * gender and four spinners. It requires the profile load to be complete, because it calls
     * equals on staff_marital_status, gender and the lookup values, and it reads the four lists.
     */
    private void set_update_basic_details()
    {
        CreateBasicDetailsDialog =new Dialog(StaffDetailsUpdate.this);
        CreateBasicDetailsDialog.setContentView(R.layout.staff_basic_details_update_popup);

        popupLayout =  CreateBasicDetailsDialog.findViewById(R.id.staff_update_basic_details);
        // This calendar starts at the current date and is shared by the date listener and the DOB
        // icon. The picker therefore opens on today, not on the stored birth date.
        final Calendar myCalender = Calendar.getInstance();

        // Date-picker callback. It stores the picked date in myCalender and sends the update at
        // once, with no confirm step.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
            {
                // DatePicker months are 0-based, and so are Calendar.MONTH values, so month is
                // used as received.
                myCalender.set(Calendar.YEAR,year);
                myCalender.set(Calendar.MONTH,month);
                myCalender.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                update_faculty_dob();
            }

            // Turns the picked date into both string forms. Example: choosing day 5 of month index
            // 2 in 1990 gives dob_cur "1990-03-05" for storage and new_dob "05-03-1990" for
            // display.
            public void update_faculty_dob()
            {
                dob_cur = parse_format.format(myCalender.getTime());
                new_dob = dob_format.format(myCalender.getTime());

     // The update uses the yyyy-MM-dd form. The date only replaces the displayed DOB after
     // UpdateInfo reports success.
     query="update trueguide.tusertbl set dob='"+dob_cur+"' where usrid='"+preg.glbObj.Tuid+"'";
    // "DOB" is the det_cur key that UpdateInfo checks to update set_dob and glbObj.date_of_birth.
    det_cur="DOB";//Date of BIRTH
     TrueGuideAcademicTeacherLib.log.async_on=true;
     TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                TrueGuideAcademicTeacherLib.log.error_code = 0;
                 // Unlike the spinner handlers, this path does not check up_info_flag. It relies
                 // on the DOB icon being hidden when the flag is "0".
                 new UpdateInfo().execute();

            }
        };

        set_name = CreateBasicDetailsDialog.findViewById(R.id.txt_name);

        set_father_name = CreateBasicDetailsDialog.findViewById(R.id.txt_fname);
        edit_father_name = CreateBasicDetailsDialog.findViewById(R.id.img_fname);

        set_mother_name = CreateBasicDetailsDialog.findViewById(R.id.txt_mname);
        edit_mother_name = CreateBasicDetailsDialog.findViewById(R.id.img_mname);

        set_radio_single = CreateBasicDetailsDialog.findViewById(R.id.radio_single);
        set_radio_married = CreateBasicDetailsDialog.findViewById(R.id.radio_married);

        set_contact = CreateBasicDetailsDialog.findViewById(R.id.txt_scontact);
        edit_contact = CreateBasicDetailsDialog.findViewById(R.id.img_scontact);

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

        set_pan_no = CreateBasicDetailsDialog.findViewById(R.id.txt_panno);
        edit_pan_no = CreateBasicDetailsDialog.findViewById(R.id.img_panno);

        set_drivingLicense_no = CreateBasicDetailsDialog.findViewById(R.id.txt_driving_lic);
        edit_drivingLicense_no = CreateBasicDetailsDialog.findViewById(R.id.img_driving_lic);

        set_religion = CreateBasicDetailsDialog.findViewById(R.id.spinner_religion);
        set_category= CreateBasicDetailsDialog.findViewById(R.id.spinner_category);
        set_caste = CreateBasicDetailsDialog.findViewById(R.id.spinner_caste);

        // Each adapter is backed by the cached glbObj list itself, so spinner positions equal list
        // indices, including the "Select" entry at 0.
        ArrayAdapter aa_religion = new ArrayAdapter(this,android.R.layout.simple_spinner_item,preg.glbObj.preligion_lst);
        aa_religion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        set_religion.setAdapter(aa_religion);

        ArrayAdapter aa_category = new ArrayAdapter(this,android.R.layout.simple_spinner_item,preg.glbObj.pcategory_lst);
        aa_category.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        set_category.setAdapter(aa_category);

        ArrayAdapter aa_caste = new ArrayAdapter(this,android.R.layout.simple_spinner_item,preg.glbObj.pcaste_lst);
        aa_caste.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        set_caste.setAdapter(aa_caste);
        // Fires for the spinner's initial selection and for each later change, whether made by the
        // user or by setSelection.
        set_religion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String select_religion = set_religion.getSelectedItem().toString();

                // Returns early when the pick equals the stored religion or is "Select". This
                // stops the initial and programmatic selections from sending an update. For
                // example, if the stored religion is X, setSelection(indexOf X) fires here and
                // exits.
                if(select_religion.equalsIgnoreCase(preg.glbObj.religion)||select_religion.equalsIgnoreCase("Select")){
                    return;
                }else{
                    // An edit that would change the value is refused with a toast when updates are
                    // disabled. The spinner keeps showing the new choice.
                    if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")){
                        Toast.makeText(preg, "Sorry, update details not allowed by Admin", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // position can index the list directly because the adapter shows the same list.
                new_religion= preg.glbObj.preligion_lst.get(position).toString();
                // query is rebuilt only once the initial load has finished. Before that it keeps
                // whatever it last held.
                if(start==false)
                    query="update trueguide.tusertbl set religion='"+new_religion +"' where usrid='"+preg.glbObj.Tuid+"'";
                // det_cur "Religion" makes UpdateInfo copy new_religion into glbObj on success.
                // The spinner already shows it.
                det_cur="Religion";
                TrueGuideAcademicTeacherLib.log.async_on=true;
                TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                TrueGuideAcademicTeacherLib.log.error_code = 0;
                new UpdateInfo().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Category handler. Same flow as religion: skip when unchanged or "Select", refuse when
        // updates are disabled, otherwise send the update.
        set_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String select_category = set_category.getSelectedItem().toString();

                if(select_category.equalsIgnoreCase(preg.glbObj.category)||select_category.equalsIgnoreCase("Select")){
                    return;
                }else{
                    if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")){
                        Toast.makeText(preg, "Sorry, update details not allowed by Admin", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                new_category= preg.glbObj.pcategory_lst.get(position).toString();
                if(start==false)
                    query="update trueguide.tusertbl set category='"+new_category +"' where usrid='"+preg.glbObj.Tuid+"'";
                det_cur="Category";
                TrueGuideAcademicTeacherLib.log.async_on=true;
                TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                TrueGuideAcademicTeacherLib.log.error_code = 0;
                new UpdateInfo().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Caste handler. Same flow as religion, with the caste column and the "Caste" key.
        set_caste.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String select_caste = set_caste.getSelectedItem().toString();

                if(select_caste.equalsIgnoreCase(preg.glbObj.caste)||select_caste.equalsIgnoreCase("Select")){
                    return;
                }else{
                    if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")){
                        Toast.makeText(preg, "Sorry, update details not allowed by Admin", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                new_caste= preg.glbObj.pcaste_lst.get(position).toString();
                if(start==false)
                    query="update trueguide.tusertbl set caste='"+new_caste+"' where usrid='"+preg.glbObj.Tuid+"'";
                det_cur="Caste";
                TrueGuideAcademicTeacherLib.log.async_on=true;
                TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                TrueGuideAcademicTeacherLib.log.error_code = 0;
                new UpdateInfo().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Preselects the stored religion after the listener is attached. The equality check in the
        // listener keeps this from sending an update. NA and None are left on the default
        // position.
        if(!preg.glbObj.religion.equalsIgnoreCase("NA")&&!preg.glbObj.religion.equalsIgnoreCase("None")){
            int index = preg.glbObj.preligion_lst.indexOf(preg.glbObj.religion);
            set_religion.setSelection(index);
        }
        if(!preg.glbObj.category.equalsIgnoreCase("NA")&&!preg.glbObj.category.equalsIgnoreCase("None")){
            int index = preg.glbObj.pcategory_lst.indexOf(preg.glbObj.category);
            set_category.setSelection(index);
        }
        if(!preg.glbObj.caste.equalsIgnoreCase("NA")&&!preg.glbObj.caste.equalsIgnoreCase("None")){
            int index = preg.glbObj.pcaste_lst.indexOf(preg.glbObj.caste);
            set_caste.setSelection(index);
        }
        // When updates are disabled, the text-edit icons of this popup are hidden. The radio
        // buttons and spinners stay usable, but their handlers check the same flag.
        if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")){
            edit_father_name.setVisibility(View.INVISIBLE);
            edit_mother_name.setVisibility(View.INVISIBLE);
            edit_pan_no.setVisibility(View.INVISIBLE);
            edit_contact.setVisibility(View.INVISIBLE);
            edit_father_contact.setVisibility(View.INVISIBLE);
            edit_mother_contact.setVisibility(View.INVISIBLE);
            edit_dob.setVisibility(View.INVISIBLE);
            edit_aadhar_no.setVisibility(View.INVISIBLE);
            edit_address.setVisibility(View.INVISIBLE);
            edit_permanent_address.setVisibility(View.INVISIBLE);
            edit_email.setVisibility(View.INVISIBLE);
            edit_drivingLicense_no.setVisibility(View.INVISIBLE);
        }

        // Blood-group spinner. It follows the same pattern as the religion spinner, with the
        // bgroup column and the "BloodGroup" key.
        ArrayAdapter aa_blood_grp = new ArrayAdapter(this,android.R.layout.simple_spinner_item,preg.glbObj.pbgroup_lst);
        aa_blood_grp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        set_blood_grp.setAdapter(aa_blood_grp);
        set_blood_grp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String select_blood_grp  = set_blood_grp.getSelectedItem().toString();

                // Selecting the stored group or "Select" is a no-op, so the setSelection call
                // further down causes no write.
                if(select_blood_grp.equalsIgnoreCase(preg.glbObj.blood_group)||select_blood_grp.equalsIgnoreCase("Select")){
                    return;
                }else{
                    if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")){
                        Toast.makeText(preg, "Sorry, update details not allowed by Admin", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                new_blood_grp= preg.glbObj.pbgroup_lst.get(position).toString();
                if(start==false)
                    query="update trueguide.tusertbl set bgroup='"+new_blood_grp +"' where usrid='"+preg.glbObj.Tuid+"'";
                det_cur="BloodGroup";
                TrueGuideAcademicTeacherLib.log.async_on=true;
                TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                TrueGuideAcademicTeacherLib.log.error_code = 0;
                new UpdateInfo().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        set_name.setText(preg.glbObj.teachername);

        set_father_name.setText(preg.glbObj.father_name);
        set_mother_name.setText(preg.glbObj.mother_name);

        // "0" means single and "1" means married. Any other stored value leaves both buttons
        // unchecked.
        if(staff_marital_status.equals("0")) {
            set_radio_single.setChecked(true);
            set_radio_married.setChecked(false);
        }
        else
        if(staff_marital_status.equals("1")){
            set_radio_single.setChecked(false);
            set_radio_married.setChecked(true);
        }

        set_contact.setText(preg.glbObj.contact_no);
        set_father_contact.setText(preg.glbObj.fcontact);
        set_mother_contact.setText(preg.glbObj.mcontact);

        // Stored dates are yyyy-MM-dd and shown as dd-MM-yyyy. For example, "1990-03-05" displays
        // as "05-03-1990". Null, NA, None or an unparseable value displays as "NA".
        Date parse_date = null;
        if(preg.glbObj.date_of_birth!=null&&!preg.glbObj.date_of_birth.equalsIgnoreCase("NA")
                &&!preg.glbObj.date_of_birth.equalsIgnoreCase("None")){
            try {
                parse_date = parse_format.parse(preg.glbObj.date_of_birth);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(parse_date!=null){
                String date_BIRTH=dob_format.format(parse_date);
                set_dob.setText(date_BIRTH);
            }
            else{
                set_dob.setText("NA");
            }
        }
        else{
            set_dob.setText("NA");
        }

        set_aadhar_no.setText(preg.glbObj.aadhar_no);

        // The match is case-sensitive, so only exactly "MALE" or "FEMALE" checks a button.
        if(preg.glbObj.gender.equals("MALE")) {
            set_radio_male.setChecked(true);
            set_radio_female.setChecked(false);
        }
        else
        if(preg.glbObj.gender.equals("FEMALE")) {
            set_radio_female.setChecked(true);
            set_radio_male.setChecked(false);
        }

        set_address.setText(preg.glbObj.address);
        set_permanent_address.setText(preg.glbObj.permanant_addr);
        set_email.setText(preg.glbObj.email_id);
        // The PAN and driving licence values come from the activity fields, not from glbObj.
        set_pan_no.setText(staff_pan_no);
        set_drivingLicense_no.setText(staff_driving_lic_no);

        // Preselects the stored blood group. NA and None keep the default position.
        if(!preg.glbObj.blood_group.equalsIgnoreCase("NA")&&!preg.glbObj.blood_group.equalsIgnoreCase("None")){
            int index = preg.glbObj.pbgroup_lst.indexOf(preg.glbObj.blood_group);
            set_blood_grp.setSelection(index);
        }

        // Each icon passes its key to dailog, which builds the prompt and, on YES, the update for
        // that key.
        edit_father_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("fname");
            }
        });
        edit_mother_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("mname");
            }
        });

        edit_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("scontact");
            }
        });
        edit_father_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("fcontact");
            }
        });
        edit_mother_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("mcontact");
            }
        });

        // Opens the picker seeded from myCalender. Confirming a date calls onDateSet above, which
        // sends the update immediately.
        edit_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(StaffDetailsUpdate.this,date,myCalender.get(Calendar.YEAR),myCalender.get(Calendar.MONTH),myCalender.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        edit_aadhar_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("aadharno");
            }
        });
        edit_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("address");
            }
        });
        edit_permanent_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("paddress");
            }
        });
        edit_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("email");
            }
        });
        edit_pan_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("panno");
            }
        });
        edit_drivingLicense_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("drivinglic");
            }
        });

        // A transparent window background lets the popup layout's own shape show without the
        // default dialog frame.
        CreateBasicDetailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateBasicDetailsDialog.show();
    }
    /**
     * Builds the education popup: three text qualifications with edit icons and the PhD and
     * NET/SET radio pairs. It needs staff_phd and staff_net_set to be loaded.
     */
    private void set_update_education_details(){
        CreateEducationDetailsDialog =new Dialog(StaffDetailsUpdate.this);

        CreateEducationDetailsDialog.setContentView(R.layout.staff_education_details_update_popup);

        popupLayout =  CreateEducationDetailsDialog.findViewById(R.id.update_staff_education_details);

        set_qualification = CreateEducationDetailsDialog.findViewById(R.id.txt_qualification);
        edit_qualification = CreateEducationDetailsDialog.findViewById(R.id.img_qualification);

        set_prof_qualification = CreateEducationDetailsDialog.findViewById(R.id.txt_prof_qualification);
        edit_prof_qualification = CreateEducationDetailsDialog.findViewById(R.id.img_prof_qualification);

        set_additional_qualification = CreateEducationDetailsDialog.findViewById(R.id.txt_addit_qualification);
        edit_additional_qualification = CreateEducationDetailsDialog.findViewById(R.id.img_addit_qualification);

        set_radio_phd_yes = CreateEducationDetailsDialog.findViewById(R.id.radio_phd_yes);
        set_radio_phd_no = CreateEducationDetailsDialog.findViewById(R.id.radio_phd_no);

        set_radio_net_set_yes = CreateEducationDetailsDialog.findViewById(R.id.radio_net_yes);
        set_radio_net_set_no = CreateEducationDetailsDialog.findViewById(R.id.radio_net_no);

        // PhD is stored as "1" or "0" and compared case-insensitively. Any other value leaves both
        // buttons unchecked.
        if (staff_phd.equalsIgnoreCase("1")) {
            set_radio_phd_yes.setChecked(true);
            set_radio_phd_no.setChecked(false);
        } else if (staff_phd.equalsIgnoreCase("0")) {
            set_radio_phd_yes.setChecked(false);
            set_radio_phd_no.setChecked(true);
        } else {
            set_radio_phd_yes.setChecked(false);
            set_radio_phd_no.setChecked(false);
        }

        // NET/SET is stored as "YES" or "NO" and compared case-sensitively. Any other value, such
        // as "yes", leaves both unchecked.
        if (staff_net_set.equals("YES")) {
            set_radio_net_set_yes.setChecked(true);
            set_radio_net_set_no.setChecked(false);
        }
        else if (staff_net_set.equals("NO")) {
            set_radio_net_set_yes.setChecked(false);
            set_radio_net_set_no.setChecked(true);
        }
        else {
            set_radio_net_set_yes.setChecked(false);
            set_radio_net_set_no.setChecked(false);
        }


        set_qualification.setText(staff_qualification);
        set_prof_qualification.setText(staff_prof_qualification);
        set_additional_qualification.setText(staff_addi_qualification);

        // The radio buttons are not hidden here. onRadioButtonClicked refuses changes when the
        // flag is "0".
        if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")){
            edit_qualification.setVisibility(View.INVISIBLE);
            edit_prof_qualification.setVisibility(View.INVISIBLE);
            edit_additional_qualification.setVisibility(View.INVISIBLE);
        }

        edit_qualification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("qualification");
            }
        });
        edit_prof_qualification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("prof_qualification");
            }
        });
        edit_additional_qualification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("addi_qualification");
            }
        });
        CreateEducationDetailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CreateEducationDetailsDialog.show();

    }

    /**
     * Builds the professional popup with academic and industrial experience and the UAN and ESI
     * numbers, each editable through dailog.
     */
    private void set_update_professional_details(){
        CreateProfessionalDetailsDialog =new Dialog(StaffDetailsUpdate.this);

        CreateProfessionalDetailsDialog.setContentView(R.layout.staff_professional_details_update_popup);
        popupLayout =  CreateProfessionalDetailsDialog.findViewById(R.id.update_staff_professional_details);

        set_academic_exp = CreateProfessionalDetailsDialog.findViewById(R.id.txt_academic_expr);
        edit_academic_exp = CreateProfessionalDetailsDialog.findViewById(R.id.img_academic_expr);

        set_industrial_exp = CreateProfessionalDetailsDialog.findViewById(R.id.txt_industrial_expr);
        edit_industrial_exp = CreateProfessionalDetailsDialog.findViewById(R.id.img_industrial_expr);

        set_uan_no = CreateProfessionalDetailsDialog.findViewById(R.id.txt_uan_no);
        edit_uan_no = CreateProfessionalDetailsDialog.findViewById(R.id.img_uan_no);

        set_esi_no = CreateProfessionalDetailsDialog.findViewById(R.id.txt_esi_no);
         edit_esi_no = CreateProfessionalDetailsDialog.findViewById(R.id.img_esi_no);


        if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")){
            edit_academic_exp.setVisibility(View.INVISIBLE);
            edit_industrial_exp.setVisibility(View.INVISIBLE);
            edit_uan_no.setVisibility(View.INVISIBLE);
            edit_esi_no.setVisibility(View.INVISIBLE);
        }

        set_academic_exp.setText(staff_academic_expr);
        set_industrial_exp.setText(staff_industrial_expr);
        set_uan_no.setText(staff_uanno);
        set_esi_no.setText(staff_esino);

        edit_academic_exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("academic_expr");
            }
        });
        edit_industrial_exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("industry_expr");
            }
        });
        edit_uan_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("uanno");
            }
        });
        edit_esi_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "esnno" is the key used for the ESI field throughout dailog and UpdateInfo.
                dailog("esnno");
            }
        });

        CreateProfessionalDetailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateProfessionalDetailsDialog.show();
    }
    /**
     * Builds a read-only popup about the current institution: joining date, years since joining,
     * post, staff type and employee code. It has no edit icons.
     */
    private void set_curr_institute_details(){
        CreateCurrInstDetailsDialog = new Dialog(StaffDetailsUpdate.this);

        CreateCurrInstDetailsDialog.setContentView(R.layout.staff_curr_institute_details_popup);
        popupLayout = CreateCurrInstDetailsDialog.findViewById(R.id.update_staff_curr_institute_details);

        set_DOJ = CreateCurrInstDetailsDialog.findViewById(R.id.txt_DOJ);
        set_experience_in_curr_inst = CreateCurrInstDetailsDialog.findViewById(R.id.txt_curr_institute_expr);
        set_post_design = CreateCurrInstDetailsDialog.findViewById(R.id.txt_post);
        set_teaching_type = CreateCurrInstDetailsDialog.findViewById(R.id.txt_type);
        set_employee_code = CreateCurrInstDetailsDialog.findViewById(R.id.txt_employee_code);

        set_DOJ.setText(staff_DOJ);

        // whole years elapsed since the joining date
        long diffSeconds =0;
        try {
            // Only a real joining date is parsed. For NA or None, diffSeconds stays 0 and the
            // popup shows "0 year". A parse failure also leaves 0.
            if(!staff_DOJ.equalsIgnoreCase("NA")&&!staff_DOJ.equalsIgnoreCase("None")&&staff_DOJ!=null) {
                long date1 = parse_format.parse(staff_DOJ).getTime();
                long date2 = Calendar.getInstance().getTime().getTime();
                // Integer division by 31,536,000 seconds (a 365-day year) truncates. For example,
                // a gap of 1,000 days is 86,400,000 seconds, which gives 2.
                diffSeconds = (date2 - date1) / 1000;
                diffSeconds /= (60 * 60 * 24 * 365);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        set_experience_in_curr_inst.setText(diffSeconds+" year");
        set_post_design.setText(staff_post);

        String staff_type_cur = "NA";
        // Staff type "0" shows Teaching and "1" shows Non-Teaching. Anything else stays "NA".
        if(staff_type.equalsIgnoreCase("0")){
            staff_type_cur ="Teaching";
        }
        else  if(staff_type.equalsIgnoreCase("1")){
            staff_type_cur ="Non-Teaching";
        }

        set_teaching_type.setText(staff_type_cur);
        set_employee_code.setText(staff_employee_code);

        CreateCurrInstDetailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateCurrInstDetailsDialog.show();

    }
    /**
     * Builds the additional-details popup: seven activity and publication fields, each with an
     * edit icon routed through dailog.
     */
    private void set_update_additional_details(){
        CreateAdditionalDetailsDialog = new Dialog(StaffDetailsUpdate.this);

        CreateAdditionalDetailsDialog.setContentView(R.layout.staff_additional_details_update_popup);
        popupLayout = CreateAdditionalDetailsDialog.findViewById(R.id.update_staff_additional_details);

        set_fdp_attend = CreateAdditionalDetailsDialog.findViewById(R.id.txt_fdp);
        edit_fdp_attend = CreateAdditionalDetailsDialog.findViewById(R.id.img_fdp);

        set_national_paper = CreateAdditionalDetailsDialog.findViewById(R.id.txt_national_paper);
        edit_national_paper = CreateAdditionalDetailsDialog.findViewById(R.id.img_national_paper);

        set_international_paper = CreateAdditionalDetailsDialog.findViewById(R.id.txt_international_paper);
        edit_international_paper = CreateAdditionalDetailsDialog.findViewById(R.id.img_international_paper);

        set_national_conf = CreateAdditionalDetailsDialog.findViewById(R.id.txt_national_conf);
        edit_national_conf = CreateAdditionalDetailsDialog.findViewById(R.id.img_national_conf);

        set_international_conf = CreateAdditionalDetailsDialog.findViewById(R.id.txt_international_conf);
        edit_international_conf = CreateAdditionalDetailsDialog.findViewById(R.id.img_international_conf);

        set_active_member = CreateAdditionalDetailsDialog.findViewById(R.id.txt_active_member);
        edit_active_member = CreateAdditionalDetailsDialog.findViewById(R.id.img_active_member);

        set_passion_project = CreateAdditionalDetailsDialog.findViewById(R.id.txt_passion_project);
        edit_passion_project = CreateAdditionalDetailsDialog.findViewById(R.id.img_passion_project);

        // When updates are disabled, every edit icon of this popup is hidden, which leaves the
        // popup read-only.
        if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")){
            edit_fdp_attend.setVisibility(View.INVISIBLE);
            edit_national_paper.setVisibility(View.INVISIBLE);
            edit_international_paper.setVisibility(View.INVISIBLE);
            edit_national_conf.setVisibility(View.INVISIBLE);
            edit_international_conf.setVisibility(View.INVISIBLE);
            edit_active_member.setVisibility(View.INVISIBLE);
            edit_passion_project.setVisibility(View.INVISIBLE);
        }

        set_fdp_attend.setText(staff_fdp);
        set_national_paper.setText(staff_npaper);
        set_international_paper.setText(staff_inter_npaper);
        set_national_conf.setText(staff_nconf);
        set_international_conf.setText(staff_inter_nconf);
        set_active_member.setText(staff_active_member);
        set_passion_project.setText(staff_passion_project);

        edit_fdp_attend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("fdp");
            }
        });
        edit_national_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("npaper");
            }
        });
        edit_international_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("inter_npaper");
            }
        });
        edit_national_conf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("nconf");
            }
        });
        edit_international_conf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("inter_nconf");
            }
        });
        edit_active_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("active_member");
            }
        });
        edit_passion_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog("passion_project");
            }
        });

        CreateAdditionalDetailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateAdditionalDetailsDialog.show();
    }

    /**
     * Shows an Edit prompt for the field named by det, prefilled with its current value. On YES,
     * it cleans the input, builds the update for that field and starts UpdateInfo. A key with no
     * block leaves the message empty and sends nothing, because query is reset to "" first.
     */
    public void dailog(final String det)
    {
        //defining a builder to build an alert dialog then
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The EditText is final so that the YES handler can read it after the dialog closes.
        final EditText input = new EditText(this);

        String alert_msg="";
        String input_msg="";

        // Each block below sets the prefill and message for one key. A stored NA or None is shown
        // as an empty box so the user does not edit the placeholder text.
        if(det.equals("staff_name")){
            input_msg=preg.glbObj.user_name;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg="Enter Your Name";
        }

        if(det.equals("fname")) {
            input_msg=preg.glbObj.father_name;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg="Enter Your Father/ Spouse Name";
        }
        if(det.equals("mname")){
            input_msg=preg.glbObj.mother_name;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg="Enter Your Mother Name";
        }

        if(det.equals("scontact")) {
            input_msg=preg.glbObj.contact_no;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg="Enter Your Contact no.";
        }
        if(det.equals("fcontact")) {
            input_msg=preg.glbObj.fcontact;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";

            alert_msg="Enter Your Father/ Spouse Contact no.";
        }
        if(det.equals("mcontact")) {
            input_msg=preg.glbObj.mcontact;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg="Enter Your Mother Contact no.";
        }

        if(det.equals("aadharno")) {
            input_msg=preg.glbObj.aadhar_no;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg="Enter Your Aadhar no.";
        }
        if(det.equals("address")) {
            input_msg=preg.glbObj.address;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg="Enter Your Address";
        }

        if(det.equals("paddress")) {
            input_msg=preg.glbObj.permanant_addr;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg = "Enter Your Permanent Address";
        }
        if(det.equals("email")) {
            input_msg=preg.glbObj.email_id;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg = "Enter Your Email Address\n Ex. staff@mail.example";
        }

        // The PAN and driving licence prefills come from the activity fields filled by the profile
        // load.
        if(det.equals("panno")) {
            input_msg=staff_pan_no;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg = "Enter Your Pan card no.";
        }
        if(det.equals("drivinglic")) {
            input_msg=staff_driving_lic_no;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg = "Enter Your Driving License no.";
        }

        if(det.equals("qualification")) {
            input_msg=staff_qualification;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg = "Enter Qualification Details";
        }
        if(det.equals("prof_qualification")) {
            input_msg=staff_prof_qualification;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg = "Enter Professional Qualification Details";
        }
        if(det.equals("addi_qualification")) {
            input_msg=staff_addi_qualification;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";

            alert_msg = "Enter Additional Qualification Details";
        }
        // The experience prompts give a decimal example, but the save path only strips characters
        // and does not check that the value is numeric.
        if(det.equals("academic_expr")) {
            input_msg=staff_academic_expr;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg = "Enter Academic Experience(in year) \n ex.: 2.5";
        }
        if(det.equals("industry_expr")) {
            input_msg=staff_industrial_expr;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg = "Enter Industrial Experience(in year) \n ex.: 2.5";
        }
        if(det.equals("uanno")) {
            input_msg=staff_uanno;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg = "Enter UAN No";
        }
        if(det.equals("esnno")) {
            input_msg=staff_esino;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg = "Enter ESN No";
        }

        // The count prompts give a numeric example. Their save path removes special characters and
        // spaces and does not check that the value is numeric.
        if(det.equals("fdp")) {
            input_msg=staff_fdp;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg = "Enter Faculty Development program Attend Count \nex.: 2";
        }
        if(det.equals("npaper")) {
            input_msg=staff_npaper;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg = "Enter National Level Paper Publish Count \nex.: 2";
        }
        if(det.equals("inter_npaper")) {
            input_msg=staff_inter_npaper;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg = "Enter International Level Paper Publish Count \nex.: 2";
        }
        if(det.equals("nconf")) {
            input_msg=staff_nconf;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg = "Enter National Level Conference Attend Count \nex.: 2";
        }
        if(det.equals("inter_nconf")) {
            input_msg=staff_inter_nconf;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg = "Enter International Level Conference Attend Count \nex.: 2";
        }
        if(det.equals("active_member")) {
            input_msg=staff_active_member;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg = "Active Member Of \nex.: Science Club";
        }
        if(det.equals("passion_project")) {
            input_msg=staff_passion_project;
            if(input_msg.equalsIgnoreCase("None")||input_msg.equalsIgnoreCase("NA"))
                input_msg="";
            alert_msg = "Passion Project Name";
        }

        builder.setTitle("Edit");
        builder.setMessage(alert_msg);

        // The prefilled text is only the starting value. Whatever is in the box when YES is
        // pressed is what gets processed.
        input.setText(input_msg);

        // Match-parent sizing makes the input fill the width of the alert.
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        builder.setView(input);

        // YES handler. Each key block normalises inp_txt and builds query. A validation failure
        // shows a toast and returns before UpdateInfo starts, and the dialog still closes.
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Input is trimmed and upper-cased before any check, so " ab c " becomes "AB C".
                // This includes emails and addresses, and the screen shows the upper-cased text
                // after saving.
                inp_txt= input.getText().toString().trim().toUpperCase();
                // Cleared so that a key with no block below leaves query empty, and UpdateInfo
                // then skips the network call.
                query="";

                // In most blocks, empty input or a typed None or NA is stored as "NA". Other text
                // has the characters in replaceSpecial removed.
                if (det.equals("fname")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt="NA";
                    }
                    else{
                        inp_txt=replaceSpecial(inp_txt);
                    }
                    query="update trueguide.tusertbl set spousename='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }

                if (det.equals("mname")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt="NA";
                    }
                    else{
                        inp_txt=replaceSpecial(inp_txt);
                    }
                    query="update trueguide.tusertbl set mothername='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }

                // The own contact number is the only field where empty input is rejected instead
                // of becoming "NA". A typed None or NA is still accepted as "NA". Anything under
                // 10 characters is rejected, and longer values are accepted.
                if (det.equals("scontact")) {
                    if (inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt="NA";
                    }
                    else if (inp_txt.length() == 0) {
                        Toast.makeText(preg, "Your contact no. should not be empty.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else if (inp_txt.length() < 10) {
                        Toast.makeText(preg, "Your contact no. should be 10 digit.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else{
                        inp_txt=replaceSpecial(inp_txt);
                    }
                    query="update trueguide.tusertbl set contactno='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }

                // Parent contacts accept empty input as "NA", reject anything under 10 characters,
                // and otherwise remove special characters and spaces.
                if (det.equals("fcontact")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt="NA";
                    }
                    else if (inp_txt.length() < 10) {
                        Toast.makeText(preg, "Contact no. should be 10 digit.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else{
                        inp_txt=replaceSpecial(inp_txt);
                        inp_txt=inp_txt.replaceAll(" ","");
                    }
                    query="update trueguide.tusertbl set fcontact='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }

                if (det.equals("mcontact")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else if (inp_txt.length() < 10) {
                        Toast.makeText(preg, "Your contact no. should be 10 digit.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else{
                        inp_txt=replaceSpecial(inp_txt);
                        inp_txt=inp_txt.replaceAll(" ","");
                    }
                    query="update trueguide.tusertbl set mcontact='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }

                // Spaces and special characters are removed before the 12-character check. For
                // example, "1234 5678 9012" becomes "123456789012". A non-digit makes
                // Long.parseLong throw, which shows the same toast.
                if (det.equals("aadharno")){
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=inp_txt.replaceAll(" ","");
                        inp_txt=replaceSpecial(inp_txt);
                        if(inp_txt.length()!=12){
                            Toast.makeText(preg, "Aadhar no. should be 12 digit.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        long cal_aadhar=0;
                        try {
                            cal_aadhar=Long.parseLong(inp_txt) ;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            Toast.makeText(preg, "Aadhar no. should be 12 digit.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The stored value is the decimal form of the parsed long, so any leading
                        // zero is dropped.
                        inp_txt=cal_aadhar+"";
                    }
                    query="update trueguide.tusertbl set adhar='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }

                if (det.equals("address")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        // Addresses lose apostrophes here and the other special characters in
                        // replaceSpecial. Commas, dots and slashes are kept.
                        inp_txt=inp_txt.trim().replaceAll("'","");
                        inp_txt=replaceSpecial(inp_txt);
                    }
                    query="update trueguide.tusertbl set address='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }

                if (det.equals("paddress")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=inp_txt.trim().replaceAll("'","");
                        inp_txt=replaceSpecial(inp_txt);
                    }
                    query="update trueguide.tusertbl set pnative='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }
                if (det.equals("email")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        // Email skips replaceSpecial, which would delete the @ and underscores.
                        // Only apostrophes and # are removed.
                        inp_txt=inp_txt.replaceAll("'","").replaceAll("#","");
                    }
                    query="update trueguide.tusertbl set mail='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }

                if (det.equals("panno")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=replaceSpecial(inp_txt);
                        inp_txt=inp_txt.replaceAll(" ","");
                    }
                    query="update trueguide.tusertbl set pan='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }

                if (det.equals("drivinglic")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=replaceSpecial(inp_txt);
                        inp_txt=inp_txt.replaceAll(" ","");
                    }
                    query="update trueguide.tusertbl set dl='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }
                // Qualification only loses apostrophes, so characters like & and + remain. The
                // professional and additional qualification blocks below apply the full
                // replaceSpecial instead.
                if (det.equals("qualification")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=inp_txt.replaceAll("'","");
                    }
                    query="update trueguide.tusertbl set qualification2='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }
                if (det.equals("prof_qualification")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=replaceSpecial(inp_txt);
                    }
                    query="update trueguide.tusertbl set qualification1='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }
                if (det.equals("addi_qualification")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=replaceSpecial(inp_txt);
                    }
                    query="update trueguide.tusertbl set add_qual ='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }

                if (det.equals("academic_expr")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=replaceSpecial(inp_txt);
                    }
                    query="update trueguide.tusertbl set acadmic_exp ='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }
                if (det.equals("industry_expr")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=replaceSpecial(inp_txt);
                    }
                    query="update trueguide.tusertbl set indus_exp ='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }
                if (det.equals("uanno")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=replaceSpecial(inp_txt);
                        inp_txt=inp_txt.replaceAll(" ","");
                    }
                    query="update trueguide.tusertbl set uanno1 ='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }
                if (det.equals("esnno")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=replaceSpecial(inp_txt);
                        inp_txt=inp_txt.replaceAll(" ","");
                    }
                    query="update trueguide.tusertbl set esnno1 ='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }

                if (det.equals("fdp")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=replaceSpecial(inp_txt);
                        inp_txt=inp_txt.replaceAll(" ","");
                    }
                    query="update trueguide.tusertbl set fdp1 ='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }
                if (det.equals("npaper")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=replaceSpecial(inp_txt);
                        inp_txt=inp_txt.replaceAll(" ","");
                    }
                    query="update trueguide.tusertbl set npaper ='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }
                if (det.equals("inter_npaper")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=replaceSpecial(inp_txt);
                        inp_txt=inp_txt.replaceAll(" ","");
                    }
                    query="update trueguide.tusertbl set intpaper ='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }
                if (det.equals("nconf")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=replaceSpecial(inp_txt);
                        inp_txt=inp_txt.replaceAll(" ","");
                    }
                    query="update trueguide.tusertbl set nconf ='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }
                if (det.equals("inter_nconf")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=replaceSpecial(inp_txt);
                        inp_txt=inp_txt.replaceAll(" ","");
                    }
                    query="update trueguide.tusertbl set inconf ='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }

                if (det.equals("active_member")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=replaceSpecial(inp_txt);
                    }
                    query="update trueguide.tusertbl set active_memeber ='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }
                if (det.equals("passion_project")) {
                    if (inp_txt.length() == 0 || inp_txt.equalsIgnoreCase("None") || inp_txt.equalsIgnoreCase("NA")) {
                        inp_txt = "NA";
                    }
                    else {
                        inp_txt=replaceSpecial(inp_txt);
                    }
                    query="update trueguide.tusertbl set passion_mem ='" + inp_txt + "' where usrid='" + preg.glbObj.Tuid + "'";
                }

                // det_cur takes the key so that UpdateInfo.onPostExecute knows which field and
                // view to refresh on success.
                det_cur=det;
                TrueGuideAcademicTeacherLib.log.async_on=true;
                TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                TrueGuideAcademicTeacherLib.log.error_code=0;
                new UpdateInfo().execute();

            }
        });

        // NO dismisses the prompt without touching query or any stored value.
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }


    /**
     * Removes _, &, @, #, ?, apostrophe, $, = and + from the text. ?, $ and + are escaped because
     * replaceAll treats its first argument as a regular expression. Example: "A&B_C+D?" becomes
     * "ABCD".
     */
    public String replaceSpecial(String s){
        s=s.replaceAll("_","");
        s=s.replaceAll("&","");
        s=s.replaceAll("@","");
        s=s.replaceAll("#","");
        s=s.replaceAll("\\?","");
        s=s.replaceAll("\'","");
        s=s.replaceAll("\\$","");
        s=s.replaceAll("=","");
        s=s.replaceAll("\\+","");
        return s;
    }
    /**
     * Runs on the background thread. It fetches the profile row for the current user, teacher and
     * institution, then loads any lookup list not already cached. It returns "Success", "Error"
     * (with toastMsg set) or "Logout".
     */
    private String load_staff_info_data() {
        // The order of the selected columns fixes the genMap keys read below. Column n arrives
        // under key "n", so inserting or reordering a column shifts every later key.
        String TeacherNotFilter= "select " +
                "spousename, mothername, maritalstatus, contactno, fcontact, mcontact, dob, tusertbl.adhar, " +
                "gender, address, pnative, bgroup, mail, pan," +
                "dl, caste,category,religion, qualification2, qualification1, tusertbl.add_qual, phd, netexam1, " +
                "acadmic_exp, indus_exp, uanno1,esnno1, joiningdate, stafftype, postname, tteachertbl.empcode, tteachertbl.dept, " +
                "fdp1, tusertbl.nconf,tusertbl.inconf,tusertbl.npaper,tusertbl.intpaper, " +
                "tusertbl.active_memeber, tusertbl.passion_mem  " +
                "from trueguide.tteachertbl, trueguide.tusertbl " +
                "where tteachertbl.usrid=tusertbl.usrid and " +
                "tusertbl.usrid='"+preg.glbObj.Tuid+"' and " +
                "teacherid='"+preg.glbObj.TeacherID_Cur+"' and " +
                "instid='"+preg.glbObj.instid+"'";

        TrueGuideAcademicTeacherLib.log.error_code=0;
        // The library takes the statement from glbObj.tlvStr2. It is cleared afterwards so a later
        // call does not reuse it.
        preg.glbObj.tlvStr2=TeacherNotFilter;
        preg.get_generic_ex("");
        preg.glbObj.tlvStr2="";

        // Error code 2 gives "Logout", which onPostExecute does not treat as an error, so no toast
        // or navigation follows.
        if(TrueGuideAcademicTeacherLib.log.error_code==2) {
            return "Logout";
        }
        if(TrueGuideAcademicTeacherLib.log.error_code!=0){
            TrueGuideAcademicTeacherLib.log.toastBox=true;
            TrueGuideAcademicTeacherLib.log.toastMsg="Unable To Reach Server, Please Check The Internet Connection!!!!";
            return "Error";
        }

        //fill profile part
        preg.glbObj.father_name=preg.glbObj.genMap.get("1").get(0).toString();
        // Only element 0 of each column list is read, so if several rows come back, the first one
        // wins.
        preg.glbObj.mother_name=preg.glbObj.genMap.get("2").get(0).toString();
        staff_marital_status = preg.glbObj.genMap.get("3").get(0).toString();
        preg.glbObj.contact_no=preg.glbObj.genMap.get("4").get(0).toString();
        preg.glbObj.fcontact = preg.glbObj.genMap.get("5").get(0).toString();
        preg.glbObj.mcontact = preg.glbObj.genMap.get("6").get(0).toString();
        preg.glbObj.date_of_birth = preg.glbObj.genMap.get("7").get(0).toString();
        preg.glbObj.aadhar_no = preg.glbObj.genMap.get("8").get(0).toString();
        preg.glbObj.gender = preg.glbObj.genMap.get("9").get(0).toString();
        preg.glbObj.address= preg.glbObj.genMap.get("10").get(0).toString();
        preg.glbObj.permanant_addr = preg.glbObj.genMap.get("11").get(0).toString();
        preg.glbObj.blood_group = preg.glbObj.genMap.get("12").get(0).toString();
        preg.glbObj.email_id = preg.glbObj.genMap.get("13").get(0).toString();
        staff_pan_no = preg.glbObj.genMap.get("14").get(0).toString();
        staff_driving_lic_no = preg.glbObj.genMap.get("15").get(0).toString();
        preg.glbObj.caste = preg.glbObj.genMap.get("16").get(0).toString();
        preg.glbObj.category = preg.glbObj.genMap.get("17").get(0).toString();
        preg.glbObj.religion = preg.glbObj.genMap.get("18").get(0).toString();
        staff_qualification = preg.glbObj.genMap.get("19").get(0).toString();
        staff_prof_qualification = preg.glbObj.genMap.get("20").get(0).toString();
        staff_addi_qualification = preg.glbObj.genMap.get("21").get(0).toString();
        staff_phd = preg.glbObj.genMap.get("22").get(0).toString();
        staff_net_set = preg.glbObj.genMap.get("23").get(0).toString();
        staff_academic_expr = preg.glbObj.genMap.get("24").get(0).toString();
        staff_industrial_expr = preg.glbObj.genMap.get("25").get(0).toString();
        staff_uanno = preg.glbObj.genMap.get("26").get(0).toString();
        staff_esino = preg.glbObj.genMap.get("27").get(0).toString();
        staff_DOJ = preg.glbObj.genMap.get("28").get(0).toString();
        staff_type = preg.glbObj.genMap.get("29").get(0).toString();
        staff_post = preg.glbObj.genMap.get("30").get(0).toString();
        staff_employee_code = preg.glbObj.genMap.get("31").get(0).toString();
        staff_department = preg.glbObj.genMap.get("32").get(0).toString();
        staff_fdp= preg.glbObj.genMap.get("33").get(0).toString();
        staff_nconf = preg.glbObj.genMap.get("34").get(0).toString();
        staff_inter_nconf = preg.glbObj.genMap.get("35").get(0).toString();
        staff_npaper = preg.glbObj.genMap.get("36").get(0).toString();
        staff_inter_npaper = preg.glbObj.genMap.get("37").get(0).toString();
        staff_active_member = preg.glbObj.genMap.get("38").get(0).toString();
        staff_passion_project = preg.glbObj.genMap.get("39").get(0).toString();


        // Lookup lists are cached in glbObj and fetched only when null, so later visits reuse
        // them. "Select" is inserted at index 0 so that spinner position 0 is the placeholder and
        // list indices still match positions.
        if(preg.glbObj.preligion_lst==null) {
            preg.glbObj.tlvStr2 = "select religion from trueguide.preligiontbl order by religion ASC";

            preg.get_generic_ex("");
            preg.glbObj.tlvStr2 ="";
            preg.glbObj.preligion_lst = preg.glbObj.genMap.get("1");
                    if(preg.glbObj.preligion_lst!=null)
                        preg.glbObj.preligion_lst.add(0, "Select");
                    else{
                        preg.glbObj.preligion_lst=new ArrayList<>();
                        preg.glbObj.preligion_lst.add(0, "Select");
                    }
            // For lookups, code 2 is cleared instead of returning "Logout", so only other non-zero
            // codes fail the load.
            if(TrueGuideAcademicTeacherLib.log.error_code==2)
                TrueGuideAcademicTeacherLib.log.error_code=0;
            if(TrueGuideAcademicTeacherLib.log.error_code!=0){
                // On failure the list is reset to null, so the next visit fetches it again instead
                // of caching a partial list.
                preg.glbObj.preligion_lst=null;
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="Unable To Reach Server, Please Check The Internet Connection!!!!";
                return "Error";
            }
        }

        // Reset before each lookup so an earlier code does not fail the next one.
        TrueGuideAcademicTeacherLib.log.error_code=0;
        if(preg.glbObj.pcaste_lst==null) {
            preg.glbObj.tlvStr2 = " select caste from trueguide.pcastetbl order by caste ASC";

            preg.get_generic_ex("");
            preg.glbObj.tlvStr2 ="";

            preg.glbObj.pcaste_lst = preg.glbObj.genMap.get("1");
            if(preg.glbObj.pcaste_lst!=null)
                preg.glbObj.pcaste_lst.add(0, "Select");
            else{
                preg.glbObj.pcaste_lst=new ArrayList<>();
                preg.glbObj.pcaste_lst.add(0, "Select");
            }
            if(TrueGuideAcademicTeacherLib.log.error_code==2)
                TrueGuideAcademicTeacherLib.log.error_code=0;
            if(TrueGuideAcademicTeacherLib.log.error_code!=0){
                preg.glbObj.pcaste_lst=null;
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="Unable To Reach Server, Please Check The Internet Connection!!!!";
                return "Error";
            }
        }

        TrueGuideAcademicTeacherLib.log.error_code=0;
        if(preg.glbObj.pcategory_lst==null){
            // Category and blood-group lists are not sorted in the query, so they keep the order
            // the server returns.
            preg.glbObj.tlvStr2 = "select category from trueguide.scategorytbl";

            preg.get_generic_ex("");
            preg.glbObj.tlvStr2 ="";

            preg.glbObj.pcategory_lst = preg.glbObj.genMap.get("1");
            if(preg.glbObj.pcategory_lst!=null)
                preg.glbObj.pcategory_lst.add(0, "Select");
            else{
                preg.glbObj.pcategory_lst=new ArrayList<>();
                preg.glbObj.pcategory_lst.add(0, "Select");
            }
            if(TrueGuideAcademicTeacherLib.log.error_code==2)
                TrueGuideAcademicTeacherLib.log.error_code=0;
            if(TrueGuideAcademicTeacherLib.log.error_code!=0){
                preg.glbObj.pcategory_lst=null;
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="Unable To Reach Server, Please Check The Internet Connection!!!!";
                return "Error";
            }
        }
        TrueGuideAcademicTeacherLib.log.error_code=0;
        if(preg.glbObj.pbgroup_lst==null){

            preg.glbObj.tlvStr2 = "select bloodgroup from trueguide.pbloodgrptbl";

            preg.get_generic_ex("");
            preg.glbObj.tlvStr2 ="";
            preg.glbObj.pbgroup_lst = preg.glbObj.genMap.get("1");
            if(preg.glbObj.pbgroup_lst!=null){
                preg.glbObj.pbgroup_lst.add(0, "Select");
            }
            else{
                preg.glbObj.pbgroup_lst=new ArrayList<>();
                preg.glbObj.pbgroup_lst.add(0, "Select");
            }
            if(TrueGuideAcademicTeacherLib.log.error_code==2)
                TrueGuideAcademicTeacherLib.log.error_code=0;

            if(TrueGuideAcademicTeacherLib.log.error_code!=0){
                preg.glbObj.pbgroup_lst=null;
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="Unable To Reach Server, Please Check The Internet Connection!!!!";
                return "Error";
            }
        }

        return "Success";

    }


    /**
     * Handles clicks on the marital, gender, PhD and NET/SET radio buttons. When the button is
     * checked, it builds the matching update and starts UpdateInfo. Clicking an already-checked
     * button sends the same update again.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        // When updates are disabled, nothing is sent. The inner checks in each case repeat this
        // test.
        if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")){
            return;
        }
        // The radio views are looked up by id, so each case must match the id used in the popup
        // layouts.
        switch(view.getId()) {


            case R.id.radio_single:
                if (checked){
                    if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")){
                        return;
                    }
                    // Marital status is stored as "0" for single and "1" for married, matching the
                    // check in set_update_basic_details.
                    query="update trueguide.tusertbl set maritalstatus='0' where usrid='"+preg.glbObj.Tuid+"'";
                    det_cur="set_single";
                    TrueGuideAcademicTeacherLib.log.async_on=true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                    TrueGuideAcademicTeacherLib.log.error_code=0;
                    new UpdateInfo().execute();
                }
                break;


            case R.id.radio_married:
                if (checked){
                    if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")){
                        return;
                    }
                    query="update trueguide.tusertbl set maritalstatus='1' where usrid='"+preg.glbObj.Tuid+"'";
                    det_cur="set_married";
                    TrueGuideAcademicTeacherLib.log.async_on=true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                    TrueGuideAcademicTeacherLib.log.error_code=0;
                    new UpdateInfo().execute();

                }
                break;

            case R.id.radio_male:
                if (checked) {
                    if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")){
                        return;
                    }
                    // Gender values are upper-case, matching the case-sensitive comparison used
                    // when the popup is filled.
                    query="update trueguide.tusertbl set gender='MALE' where usrid='"+preg.glbObj.Tuid+"'";
                    det_cur="set_male_gender";
                    TrueGuideAcademicTeacherLib.log.async_on=true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                    TrueGuideAcademicTeacherLib.log.error_code=0;
                    new UpdateInfo().execute();
                }
                break;
            case R.id.radio_female:
                if (checked) {
                        if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")){
                            return;
                        }
                        query="update trueguide.tusertbl set gender='FEMALE' where usrid='"+preg.glbObj.Tuid+"'";
                        det_cur="set_female_gender";
                        TrueGuideAcademicTeacherLib.log.async_on=true;
                        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                        TrueGuideAcademicTeacherLib.log.error_code=0;
                        new UpdateInfo().execute();

                }
                break;

            case R.id.radio_phd_yes:
                if (checked){
                    if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")){
                        return;
                    }
                    // PhD uses "1" and "0", while NET/SET below uses "YES" and "NO". Each pair
                    // matches how its popup reads the stored value.
                    query="update trueguide.tusertbl set phd='1' where usrid='"+preg.glbObj.Tuid+"'";
                    det_cur="set_phd_yes";
                    TrueGuideAcademicTeacherLib.log.async_on=true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                    TrueGuideAcademicTeacherLib.log.error_code=0;
                    new UpdateInfo().execute();
                }
                break;

            case R.id.radio_phd_no:
                if (checked){
                    if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")){
                        return;
                    }
                    query="update trueguide.tusertbl set phd='0' where usrid='"+preg.glbObj.Tuid+"'";
                    det_cur="set_phd_no";
                    TrueGuideAcademicTeacherLib.log.async_on=true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                    TrueGuideAcademicTeacherLib.log.error_code=0;
                    new UpdateInfo().execute();

                }
                break;

            case R.id.radio_net_yes:
                if (checked){
                    if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")){
                        return;
                    }
                    query="update trueguide.tusertbl set netexam1='YES' where usrid='"+preg.glbObj.Tuid+"'";
                    det_cur="set_net_set_yes";
                    TrueGuideAcademicTeacherLib.log.async_on=true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                    TrueGuideAcademicTeacherLib.log.error_code=0;
                    new UpdateInfo().execute();
                }
                break;
            case R.id.radio_net_no:
                if (checked){
                    if(preg.glbObj.up_info_flag.equalsIgnoreCase("0")){
                        return;
                    }
                    query="update trueguide.tusertbl set netexam1='NO' where usrid='"+preg.glbObj.Tuid+"'";
                    det_cur="set_net_set_no";
                    TrueGuideAcademicTeacherLib.log.async_on=true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                    TrueGuideAcademicTeacherLib.log.error_code=0;
                    new UpdateInfo().execute();

                }
                break;





        }
    }


    /**
     * Back starts the welcome screen with NEW_TASK and CLEAR_TASK, which clears the current task
     * including this activity, instead of calling super.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(StaffDetailsUpdate.this, NewWelcomeActivityMainUnit.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    /**
     * One-off loader started from onCreate. It shows a non-cancelable progress dialog, runs
     * load_staff_info_data, then marks start false and switches the library flags off.
     */
    class AsyncTaskPrePop extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;
        /**
         * The progress dialog is built here so that onPreExecute can show it. Disabling cancel and
         * outside-touch keeps the user from dismissing it during the load.
         */
        public AsyncTaskPrePop(StaffDetailsUpdate activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        @Override
        protected String doInBackground(String... params) {

            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives
            // priority 9, slightly above plain background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            String ret=load_staff_info_data();
            return ret;
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared before the result check, so spinner edits rebuild query from now on, even
            // after a failed load.
            start=false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
            TrueGuideAcademicTeacherLib.log.async_on=false;

            // On "Error", the stored toast message is shown and the user goes back to the welcome
            // screen in a new cleared task. "Success" and "Logout" both stay on this screen.
            if(result.equalsIgnoreCase("Error")){
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(StaffDetailsUpdate.this, NewWelcomeActivityMainUnit.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
    }


    /**
     * Sends the statement in query and, on success, copies the edited value into the activity
     * field, glbObj and the popup view named by det_cur. It is created fresh for every edit
     * because an AsyncTask runs only once.
     */
    class UpdateInfo extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            String ret="Error";
            // An empty query, for example from an unmatched dailog key, sends nothing. The result
            // then depends only on error_code, which the caller reset to 0, so it is "Success".
            if(query.length()>0){
                preg.non_select(query);
            }

            // The non-zero check runs last, so a code of 9 also ends as "Error". Only code 0
            // yields "Success".
            if(TrueGuideAcademicTeacherLib.log.error_code==9)//update fail
                ret="UpdateFail";
            else
                ret="Success";
            if(TrueGuideAcademicTeacherLib.log.error_code!=0)
                ret="Error";

            return ret;
        }

        @Override
        protected void onPostExecute(String result) {


            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Turns off the flags that the caller switched on before execute.
            TrueGuideAcademicTeacherLib.log.async_on=false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect=false;

            // Each det_cur key updates its stored value and its view. The views belong to the most
            // recently built popup, which is the one the edit came from.
            if(result.equalsIgnoreCase("Success")){
                if (det_cur.equals("fname")){
                    preg.glbObj.father_name=inp_txt;
                    set_father_name.setText(inp_txt);
                }
                if (det_cur.equals("mname")){
                    preg.glbObj.mother_name=inp_txt;
                    set_mother_name.setText(inp_txt);
                }
                // Radio keys set the stored code and force the pair's checked state to match it.
                if (det_cur.equals("set_single")){
                    staff_marital_status = "0";
                    set_radio_single.setChecked(true);
                    set_radio_married.setChecked(false);
                }

                if (det_cur.equals("set_married")){
                    staff_marital_status = "1";
                    set_radio_single.setChecked(false);
                    set_radio_married.setChecked(true);
                }

                if (det_cur.equals("scontact")){
                    preg.glbObj.contact_no=inp_txt;
                    set_contact.setText(inp_txt);
                }
                if (det_cur.equals("fcontact")){
                    preg.glbObj.fcontact=inp_txt;
                    set_father_contact.setText(inp_txt);
                }
                if (det_cur.equals("mcontact")){
                    preg.glbObj.mcontact=inp_txt;
                    set_mother_contact.setText(inp_txt);
                }

                if (det_cur.equals("aadharno")){
                    preg.glbObj.aadhar_no=inp_txt;
                    set_aadhar_no.setText(inp_txt);
                }

                if (det_cur.equals("address")){
                    preg.glbObj.address=inp_txt;
                    set_address.setText(inp_txt);
                }

                if (det_cur.equals("paddress")){
                    preg.glbObj.permanant_addr=inp_txt;
                    set_permanent_address.setText(inp_txt);
                }
                if (det_cur.equals("email")){
                    preg.glbObj.email_id=inp_txt;
                    set_email.setText(inp_txt);
                }

                if (det_cur.equals("panno")){
                    staff_pan_no=inp_txt;
                    set_pan_no.setText(inp_txt);
                }
                if (det_cur.equals("drivinglic")){
                    staff_driving_lic_no=inp_txt;
                    set_drivingLicense_no.setText(inp_txt);
                }

                // DOB keeps the yyyy-MM-dd form in glbObj for later parsing and shows the
                // dd-MM-yyyy form.
                if (det_cur.equals("DOB")){
                    set_dob.setText(new_dob);
                    preg.glbObj.date_of_birth=dob_cur;
                }

                if(det_cur.equals("set_male_gender")){
                    preg.glbObj.gender="MALE";
                    set_radio_male.setChecked(true);
                    set_radio_female.setChecked(false);
                }
                if(det_cur.equals("set_female_gender")){
                    preg.glbObj.gender="FEMALE";
                    set_radio_male.setChecked(false);
                    set_radio_female.setChecked(true);
                }

                // Spinner keys only update glbObj, because the spinner already shows the new item.
                // The stored value then matches the selection, so a later reselection of the same
                // item is skipped.
                if (det_cur.equals("Religion")){
                    preg.glbObj.religion=new_religion;
                }
                if (det_cur.equals("Caste")){
                    preg.glbObj.caste=new_caste;
                }
                if (det_cur.equals("Category")){
                    preg.glbObj.category=new_category;
                }
                if (det_cur.equals("BloodGroup")){
                    preg.glbObj.blood_group=new_blood_grp;
                }

                if (det_cur.equals("qualification")){
                    staff_qualification=inp_txt;
                    set_qualification.setText(inp_txt);
                }
                if (det_cur.equals("prof_qualification")){
                    staff_prof_qualification =inp_txt;
                    set_prof_qualification.setText(inp_txt);
                }
                if (det_cur.equals("addi_qualification")){
                    staff_addi_qualification =inp_txt;
                    set_additional_qualification.setText(inp_txt);
                }

                if (det_cur.equals("set_phd_yes")){
                    staff_phd = "1";
                    set_radio_phd_yes.setChecked(true);
                    set_radio_phd_no.setChecked(false);
                }
                if (det_cur.equals("set_phd_no")){
                    staff_phd = "0";
                    set_radio_phd_yes.setChecked(false);
                    set_radio_phd_no.setChecked(true);
                }

                if (det_cur.equals("set_net_set_yes")){
                    staff_net_set = "YES";
                    set_radio_net_set_yes.setChecked(true);
                    set_radio_net_set_no.setChecked(false);
                }

                if (det_cur.equals("set_net_set_no")){
                    staff_net_set = "NO";
                    set_radio_net_set_yes.setChecked(false);
                    set_radio_net_set_no.setChecked(true);
                }

                if (det_cur.equals("academic_expr")){
                    staff_academic_expr=inp_txt;
                    set_academic_exp.setText(inp_txt);
                }
                if (det_cur.equals("industry_expr")){
                    staff_industrial_expr=inp_txt;
                    set_industrial_exp.setText(inp_txt);
                }
                if (det_cur.equals("uanno")){
                    staff_uanno=inp_txt;
                    set_uan_no.setText(inp_txt);
                }
                if (det_cur.equals("esnno")){
                    staff_esino=inp_txt;
                    set_esi_no.setText(inp_txt);
                }

                if (det_cur.equals("npaper")){
                    staff_npaper=inp_txt;
                    set_national_paper.setText(inp_txt);
                }
                if (det_cur.equals("inter_npaper")){
                    staff_inter_npaper=inp_txt;
                    set_international_paper.setText(inp_txt);
                }
                if (det_cur.equals("nconf")){
                    staff_nconf=inp_txt;
                    set_national_conf.setText(inp_txt);
                }
                if (det_cur.equals("inter_nconf")){
                    staff_inter_nconf=inp_txt;
                    set_international_conf.setText(inp_txt);
                }
                if (det_cur.equals("fdp")){
                    staff_fdp=inp_txt;
                    set_fdp_attend.setText(inp_txt);
                }
                if (det_cur.equals("active_member")){
                    staff_active_member=inp_txt;
                    set_active_member.setText(inp_txt);
                }
                if (det_cur.equals("passion_project")){
                    staff_passion_project=inp_txt;
                    set_passion_project.setText(inp_txt);
                }
            }
            // On failure, only a toast with the error code is shown. The views and stored values
            // keep their old content.
            if(result.equalsIgnoreCase("Error")){
                Toast.makeText(preg, "ErrorCode:"+TrueGuideAcademicTeacherLib.log.error_code, Toast.LENGTH_SHORT).show();
            }


        }
        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The dialog is created here rather than in a constructor. The null check above
            // handles the first run, when it does not exist yet.
            progressDialog = ProgressDialog.show(StaffDetailsUpdate.this, "ProgressDialog", "Loading...");

        }
    }
    /**
     * Asks the library to disconnect whenever the screen goes to the background.
     */
    @Override
    protected void onPause() {
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }
    /**
     * Clears both library flags before disconnecting and resets error_code, so the next screen
     * starts with code 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(preg!=null&&TrueGuideAcademicTeacherLib.log!=null){
            TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
            TrueGuideAcademicTeacherLib.log.async_on=false;

            TrueGuideAcademicTeacherLib.log.disconnect_connection();

            TrueGuideAcademicTeacherLib.log.error_code=0;
        }
    }
    /**
     * Only calls the superclass, so nothing is reloaded when the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

}
