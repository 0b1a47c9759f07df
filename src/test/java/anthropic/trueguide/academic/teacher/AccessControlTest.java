package anthropic.trueguide.academic.teacher;

import static anthropic.trueguide.academic.teacher.HomeworkTest.type;
import static anthropic.trueguide.academic.teacher.MainUnit.choose;
import static anthropic.trueguide.academic.teacher.MainUnit.items;
import static anthropic.trueguide.academic.teacher.MainUnit.next;
import static anthropic.trueguide.academic.teacher.MainUnit.row;
import static anthropic.trueguide.academic.teacher.MainUnit.tap;
import static anthropic.trueguide.academic.teacher.StandIn.started;
import static anthropic.trueguide.academic.teacher.StandIn.query;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import anthropic.trueguide.academic.teacher.NewUI.StudentDetailsUpdate;
import anthropic.trueguide.academic.teacher.NewUI.StudentDetailsViewAndUpdate;
import standin.StandInServer;

/**
 * The older student details (StudentDetailsViewAndUpdate, opened by its Intent from the teaching home): the class's
 * students with their logins, enabled and disabled; a student's parents' logins, basic details and other details.
 */
@RunWith(FreshProcessRunner.class)
public class AccessControlTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        StandIn.addClassWithStudents();
        StandIn.sql("update trueguide.tusertbl set mobno='98000000'||usrid, password='pass'||usrid, contactno='94000000'||usrid"
                + " where usrid in (12, 13)");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void theClassesStudentsAreListedWithTheirLoginsDisabledEnabledAndTheirParentsShown() throws Exception {
        StandIn.sql("insert into trueguide.tusertbl(usrid, usrname, mobno, password, status) values (15, 'Gopal Kumar', '9000000015', 'gopal15', '1')");
        StandIn.sql("insert into trueguide.tparenttbl(parentid, usrid) values (91, 15)");
        StandIn.sql("insert into trueguide.tparentstudtbl(parentid, usrid) values (91, 12)");
        New_Access_Control students = students();
        ListView list = students.findViewById(R.id.lst1);
        assertEquals("Student Name: Ravi Kumar|Status: ACTIVE|Roll No: 1|Login-ID: 9800000012|Password: pass12",
                row(list, 1, "Student Name") + "|" + row(list, 1, "Status") + "|" + row(list, 1, "Roll No") + "|"
                        + row(list, 1, "Login-ID") + "|" + row(list, 1, "Password"));
        assertEquals("Student Name: Meena Das", row(list, 0, "Student Name"));

        tap(list, 1);
        assertEquals("Enable|Disable|Update Student Details|Update Basic Details", items());
        ShadowToast.reset();
        choose(1);
        assertEquals("You Took The Appointment ", StandIn.toast());
        assertEquals(Arrays.asList("0"), query("select status from trueguide.tstudenttbl where studid=41"));
        tap(list, 1);
        ShadowToast.reset();
        choose(0);
        assertEquals("Operation Successful", StandIn.toast());
        assertEquals(Arrays.asList("1|1"), query("select s.status, m.status from trueguide.tstudenttbl s, trueguide.tstudenttbl m"
                + " where s.studid=41 and m.studid=42"));

        ListView parents = started(New_Access_Control_Detailed.class).findViewById(R.id.lstdetailed);
        assertEquals("Parent Name: Gopal Kumar|Parent User ID: 9000000015|Parent Password: gopal15",
                row(parents, 0, "Parent Name") + "|" + row(parents, 0, "Parent User ID") + "|" + row(parents, 0, "Parent Password"));
    }

    @Test
    public void aStudentsContactAndRollNumberAreUpdated() throws Exception {
        New_Access_Control students = students();
        tap(students.findViewById(R.id.lst1), 1);
        choose(2);
        assertEquals(StudentDetailsUpdate.class.getName(), StandIn.nextStarted(students).getComponent().getClassName());
        tap(students.findViewById(R.id.lst1), 1);
        choose(3);
        New_Student_Basic_details_update basic = next(students, New_Student_Basic_details_update.class);
        assertEquals("Ravi Kumar|9400000012|1", StandIn.text(basic, R.id.Stud_name) + "|" + StandIn.text(basic, R.id.mob_no) + "|"
                + StandIn.text(basic, R.id.roll_no));
        type(basic, R.id.mob_no, "9811112222");
        type(basic, R.id.roll_no, "11");
        basic.findViewById(R.id.Submit).performClick();
        StandIn.settle();
        assertEquals(Arrays.asList("9811112222|11"), query("select u.contactno, s.rollno from trueguide.tusertbl u, trueguide.tstudenttbl s"
                + " where u.usrid=12 and s.usrid=12"));
    }

    @Test
    public void aStudentsOtherDetailsAreAddedThenChangedAndACasteIsAdded() throws Exception {
        StandIn.sql("insert into trueguide.preligiontbl(relid, religion) values (1, 'HINDU'), (2, 'CHRISTIAN')");
        StandIn.sql("insert into trueguide.pcastetbl(casteid, relid, caste) values (5, 1, 'LINGAYAT')");
        tap(students().findViewById(R.id.lst1), 1);
        New_Student_details_update details = started(New_Student_details_update.class);
        assertEquals("NA|NA|-1", StandIn.text(details, R.id.reg_no) + "|" + StandIn.text(details, R.id.addr) + "|" + StandIn.text(details, R.id.mob_no));
        details.findViewById(R.id.Religion).performClick();
        StandIn.settle();
        select(details, R.id.Relgn_Combo, 1);
        type(details, R.id.pp_cst, "KURUBA");
        details.findViewById(R.id.ppcst_add).performClick();
        StandIn.settle();
        assertEquals(Arrays.asList("1|KURUBA"), query("select relid, caste from trueguide.pcastetbl where casteid<>5"));
        select(details, R.id.Caste_Combo, 2);
        select(details, R.id.Ctgry_Combo, 2);
        select(details, R.id.Gndr_combo, 1);
        // saved twice: the screen clears the fields after a save, so they are typed each time; the row is updated, not added twice
        for (int save = 0; save < 2; save++) {
            type(details, R.id.reg_no, "r-12");
            type(details, R.id.adhr_no, "1234 5678");
            type(details, R.id.addr, "Hill Road");
            type(details, R.id.mob_no, "9400000012");
            details.findViewById(R.id.Submit).performClick();
            StandIn.settle();
        }
        assertEquals(Arrays.asList("OBC|HINDU|LINGAYAT|MALE|R-12|1234 5678|HILL ROAD|9400000012|Ravi Kumar|7|41|12"),
                query("select category, religion, caste, gender, regno, aadhar, prmntarea, mobno, name, instid, studid, usrid"
                        + " from trueguide.tstudinfotbl"));

        details = started(New_Student_details_update.class);
        assertEquals("OBC|HINDU|R-12|HILL ROAD", StandIn.text(details, R.id.ctgytextvw) + "|" + StandIn.text(details, R.id.rlgntextvw)
                + "|" + StandIn.text(details, R.id.reg_no) + "|" + StandIn.text(details, R.id.addr));
        type(details, R.id.addr, "Lake View");
        details.findViewById(R.id.Submit).performClick();
        StandIn.settle();
        assertEquals(Arrays.asList("LAKE VIEW|1"), query("select prmntarea, count(*) over () from trueguide.tstudinfotbl"));
    }

    @Test
    public void aClassWithoutStudentsAndAStudentWithoutParentsAreReported() throws Exception {
        New_Access_Control students = students();
        tap(students.findViewById(R.id.lst1), 0);
        started(New_Access_Control_Detailed.class);
        assertEquals("Please register before login", StandIn.toast());

        StandIn.sql("delete from trueguide.tstudenttbl");
        started(New_Access_Control.class);
        assertEquals("Error Code: 2", StandIn.toast());
    }

    /** Login to the teaching home, the older student details screen by its Intent, its "Edit Student Details": the class's students. */
    New_Access_Control students() throws Exception {
        StandIn.home(server, "0", New_Welcome_Activity.class);
        StudentDetailsViewAndUpdate hub = started(StudentDetailsViewAndUpdate.class);
        assertEquals("A/ 2026-27", StandIn.text(hub, R.id.txt_classname));
        hub.findViewById(R.id.rel_student_details_edit).performClick();
        return next(hub, New_Access_Control.class);
    }

    static void select(android.app.Activity screen, int spinner, int position) throws InterruptedException {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        StandIn.settle();
    }
}
