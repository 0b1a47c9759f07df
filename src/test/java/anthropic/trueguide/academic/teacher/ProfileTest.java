package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;
import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import anthropic.trueguide.academic.teacher.NewUI.StaffDetailsUpdate;
import anthropic.trueguide.academic.teacher.NewUI.StudentDetailsUpdate;
import standin.StandInServer;

/** Student details (from the teaching home) and the staff member's own profile (from the main unit's drawer). */
@RunWith(FreshProcessRunner.class)
public class ProfileTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void teacherPicksAStudentOfTheClassAndCorrectsTheFathersName() throws Exception {
        StudentDetailsUpdate details = studentDetails();
        assertEquals("A/ 2026-27", StandIn.text(details, R.id.txt_classname));
        Dialog students = ShadowDialog.getLatestDialog();
        assertEquals("Name:Meena Das\nRoll No:2\nLogin Id:None\nPassword:None\nStatus:Active", rowText(students, 0));
        HomeTest.pick(students, R.id.user_list, 1);
        StandIn.settle();
        assertEquals("Ravi Kumar", StandIn.text(details, R.id.studentname));

        details.findViewById(R.id.image_basic).performClick();
        Dialog basic = ShadowDialog.getLatestDialog();
        assertEquals("Suresh Kumar", text(basic, R.id.txt_fname));
        assertEquals("05-06-2014", text(basic, R.id.txt_dob));
        assertTrue(((RadioButton) basic.findViewById(R.id.radio_male)).isChecked());
        basic.findViewById(R.id.img_fname).performClick();
        answer("Suresh Babu");
        assertEquals("SURESH BABU", text(basic, R.id.txt_fname));
        assertEquals("SURESH BABU", HomeTest.row("select fathername from trueguide.tusertbl where usrid=12"));
    }

    @Test
    public void studentDetailsStopAtTheLastStudentRefuseShortNumbersAndAWordForHeightAndShowTheBmi() throws Exception {
        StudentDetailsUpdate details = studentDetails();
        HomeTest.pick(ShadowDialog.getLatestDialog(), R.id.user_list, 1);
        StandIn.settle();
        details.findViewById(R.id.forward_arrow).performClick();
        assertEquals("You have reached last student", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.image_basic).performClick();
        Dialog basic = ShadowDialog.getLatestDialog();
        basic.findViewById(R.id.img_fcontact).performClick();
        answer("98765");
        assertEquals("Contact no. should be 10 digit.", ShadowToast.getTextOfLatestToast());
        basic.findViewById(R.id.img_aadhar).performClick();
        answer("1234 5678");
        assertEquals("Aadhar no. should be 12 digit.", ShadowToast.getTextOfLatestToast());
        basic.findViewById(R.id.img_aadhar).performClick();
        answer("1234 5678 9012");
        assertEquals("None|123456789012", HomeTest.row("select coalesce(fcontact, 'None'), adhar from trueguide.tusertbl where usrid=12"));

        details.findViewById(R.id.image_update_health).performClick();
        Dialog health = ShadowDialog.getLatestDialog();
        assertEquals(35f / (1.4f * 1.4f) + " ( Result : Under Weight )", text(health, R.id.txt_bmi));
        health.findViewById(R.id.image_height).performClick();
        answer("tall");
        assertEquals("Height should be a number.", ShadowToast.getTextOfLatestToast());
        health.findViewById(R.id.image_weight).performClick();
        answer("41.5");
        assertEquals("1.4|41.5", HomeTest.row("select height, weight from trueguide.tstudenttbl where studid=41"));
    }

    @Test
    public void staffMemberUpdatesTheirOwnProfile() throws Exception {
        StaffDetailsUpdate profile = staffProfile("1");
        profile.findViewById(R.id.image_basic).performClick();
        Dialog basic = ShadowDialog.getLatestDialog();
        assertEquals("Asha Rao", text(basic, R.id.txt_name));
        assertEquals("Mohan", text(basic, R.id.txt_fname));
        basic.findViewById(R.id.img_fname).performClick();
        answer("Mohan Rao");
        basic.findViewById(R.id.radio_married).performClick();
        StandIn.settle();
        assertEquals("MOHAN RAO|1", HomeTest.row("select spousename, maritalstatus from trueguide.tusertbl where usrid=11"));

        profile.findViewById(R.id.image_update_curr_inst).performClick();
        Dialog institute = ShadowDialog.getLatestDialog();
        assertEquals("Clerk", text(institute, R.id.txt_post));
        assertEquals("Non-Teaching", text(institute, R.id.txt_type));
        assertEquals("E-7", text(institute, R.id.txt_employee_code));
    }

    @Test
    public void profileCannotBeEditedWhenTheAdminDoesNotAllowIt() throws Exception {
        StaffDetailsUpdate profile = staffProfile("0");
        profile.findViewById(R.id.image_basic).performClick();
        Dialog basic = ShadowDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, basic.findViewById(R.id.img_fname).getVisibility());
        assertEquals(View.INVISIBLE, basic.findViewById(R.id.img_scontact).getVisibility());
        basic.findViewById(R.id.radio_married).performClick();
        StandIn.settle();
        assertEquals("None", HomeTest.row("select coalesce(maritalstatus, 'None') from trueguide.tusertbl where usrid=11"));
    }

    @Test
    public void profileOfTheMainUnitSwitchedToShowsThatUnitsPost() throws Exception {
        StandIn.pointAppAt(server);
        StandIn.addInstitute("1", "None");
        StandIn.addTeacher("9876543210", "secret1");
        staffRows();
        HomeTest.unit(8, "Town Office", "1", "0", "NA");
        StandIn.sql("insert into trueguide.tteachertbl(teacherid, usrid, instid, status, postname, stafftype, empcode)"
                + " values (22, 11, 8, '1', 'HO', '0', 'E-8')");
        NewWelcomeActivityMainUnit main = HomeTest.logIn(NewWelcomeActivityMainUnit.class);
        main.findViewById(R.id.switch_inst).performClick();
        HomeTest.pick(ShadowDialog.getLatestDialog(), R.id.lst1, 1);
        StandIn.settle();
        assertEquals("Town Office", StandIn.text(main, R.id.main_inst_name));
        HomeTest.drawer(main, R.id.action_profile);
        StaffDetailsUpdate profile = Robolectric.buildActivity(StaffDetailsUpdate.class, StandIn.nextStarted(main)).setup().get();
        StandIn.settle();
        profile.findViewById(R.id.image_update_curr_inst).performClick();
        Dialog institute = ShadowDialog.getLatestDialog();
        assertEquals("HO", text(institute, R.id.txt_post));
        assertEquals("E-8", text(institute, R.id.txt_employee_code));
    }

    /** From the teaching home's tile, with the class of StandIn and its students' details: the screen, its students listed. */
    StudentDetailsUpdate studentDetails() throws Exception {
        StandIn.addClassWithStudents();
        StandIn.sql("update trueguide.tusertbl set fathername='Suresh Kumar', dob='2014-06-05', gender='MALE' where usrid=12");
        StandIn.sql("update trueguide.tstudenttbl set height=1.4, weight=35 where studid=41");
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        StandIn.settle();
        home.findViewById(R.id.select_edit_student).performClick();
        StudentDetailsUpdate details = Robolectric.buildActivity(StudentDetailsUpdate.class, StandIn.nextStarted(home)).setup().get();
        StandIn.settle();
        return details;
    }

    /** Asha Rao's own details and her post in the institute 7 (a clerk, non-teaching, E-7). */
    static void staffRows() throws Exception {
        StandIn.sql("update trueguide.tusertbl set spousename='Mohan', gender='FEMALE' where usrid=11");
        StandIn.sql("update trueguide.tteachertbl set postname='Clerk', stafftype='1', empcode='E-7' where teacherid=21");
    }

    /** From the main unit's drawer, the admin allowing edits ("1") or not ("0"): the profile, its details loaded. */
    StaffDetailsUpdate staffProfile(String allowedit) throws Exception {
        StandIn.pointAppAt(server);
        StandIn.addInstitute("1", "None");
        StandIn.addTeacher("9876543210", "secret1");
        staffRows();
        StandIn.sql("insert into trueguide.tstaffdetailsupdate(allowedit, nainstid) values (?, 7)", allowedit);
        NewWelcomeActivityMainUnit main = HomeTest.logIn(NewWelcomeActivityMainUnit.class);
        HomeTest.drawer(main, R.id.action_profile);
        StaffDetailsUpdate profile = Robolectric.buildActivity(StaffDetailsUpdate.class, StandIn.nextStarted(main)).setup().get();
        StandIn.settle();
        return profile;
    }

    /** Types the answer into the open edit dialog and confirms it; its update done. */
    static void answer(String text) throws Exception {
        androidx.appcompat.app.AlertDialog edit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        editText(edit.getWindow().getDecorView()).setText(text);
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
    }

    static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String rowText(Dialog dialog, int position) {
        ListView lv = dialog.findViewById(R.id.user_list);
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(R.id.txt_student_name)).getText().toString();
    }

    @Test
    public void studentsNameIsChangedOnlyWhenTheTeacherConfirms() throws Exception {
        StudentDetailsUpdate details = studentDetails();
        HomeTest.pick(ShadowDialog.getLatestDialog(), R.id.user_list, 1);
        StandIn.settle();
        details.findViewById(R.id.image_basic).performClick();
        Dialog basic = ShadowDialog.getLatestDialog();
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            basic.findViewById(R.id.img_stud_name).performClick();
            answer("Ravi K");
            androidx.appcompat.app.AlertDialog confirm = null; // "You really want to change student name?"
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                confirm = shown instanceof androidx.appcompat.app.AlertDialog ? (androidx.appcompat.app.AlertDialog) shown : confirm;
            }
            confirm.getButton(button).performClick();
            StandIn.settle();
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE ? "Ravi Kumar" : "RAVI K",
                    HomeTest.row("select usrname from trueguide.tusertbl where usrid=12"));
        }
    }
}
