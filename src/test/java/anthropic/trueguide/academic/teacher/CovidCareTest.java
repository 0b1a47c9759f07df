package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import standin.StandInServer;

/** Covid care (job 32): per class and date, each student's mask, sanitizer and temperature, from the teaching home. */
@RunWith(FreshProcessRunner.class)
public class CovidCareTest {
    static final String TODAY = MainUnit.TODAY;
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    CovidCareStudentUserInfo covidCare() throws Exception {
        StandIn.addClassWithStudents();
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        home.findViewById(R.id.select_covid_care).performClick();
        return MainUnit.next(home, CovidCareStudentUserInfo.class);
    }

    static void check(CovidCareStudentUserInfo screen, int id) {
        ((CheckBox) screen.findViewById(id)).setChecked(true);
    }

    static boolean checked(CovidCareStudentUserInfo screen, int id) {
        return ((CheckBox) screen.findViewById(id)).isChecked();
    }

    static String details() throws Exception {
        return MainUnit.query("select instid,classid,secdesc,batchid,studid,usrid,mask,sanitizer,temp,dt,key"
                + " from trueguide.tstuddatewisecovidcaredetails order by studid");
    }

    @Test
    public void teacherRecordsAStudentsMaskSanitizerAndTemperature() throws Exception {
        CovidCareStudentUserInfo screen = covidCare();
        assertEquals("A/ 2026-27", StandIn.text(screen, R.id.txt_classname));
        assertEquals(TODAY, StandIn.text(screen, R.id.dt));

        screen.findViewById(R.id.sel_stud).performClick();
        assertEquals("Meena Das(Roll No:2)  [Not Added]|Ravi Kumar(Roll No:1)  [Not Added]", MainUnit.items());
        MainUnit.choose(1);
        assertEquals("Ravi Kumar", StandIn.text(screen, R.id.stud_name1));
        check(screen, R.id.masktxt);
        check(screen, R.id.santxt2);
        ((EditText) screen.findViewById(R.id.obt_mrks1)).setText("98.6");
        assertEquals("Inserted Successfully!", MainUnit.toastAfter(screen.findViewById(R.id.admarksdetails)));
        assertEquals("7,5,A,1,41,12,1,0,98.6," + TODAY + "," + TODAY + "-41", details());
        screen.findViewById(R.id.sel_stud).performClick();
        assertEquals("Meena Das(Roll No:2)  [Not Added]|Ravi Kumar(Roll No:1)  [Added]", MainUnit.items());
    }

    @Test
    public void aStudentsEntryIsCheckedAndChangedButNotRecordedForARefusedFutureDate() throws Exception {
        StandIn.sql("insert into trueguide.tstuddatewisecovidcaredetails(instid, classid, secdesc, batchid, studid, usrid, mask, sanitizer, temp, dt, key)"
                + " values (7, 5, 'A', 1, 42, 13, '0', '1', '99.1', current_date, ?)", TODAY + "-42");
        CovidCareStudentUserInfo screen = covidCare();
        assertEquals("Please Add The Mask Status", MainUnit.toastAfter(screen.findViewById(R.id.admarksdetails)));
        screen.findViewById(R.id.r22).performClick();
        int[] t = MainUnit.tomorrow();
        View ok = MainUnit.dateIn(ShadowDialog.getLatestDialog().findViewById(R.id.dtchosser), t[0], t[1], t[2]);
        assertEquals("Future Dates Not Allowed", MainUnit.toastAfter(ok));
        assertEquals(TODAY, StandIn.text(screen, R.id.dt));

        screen.findViewById(R.id.forward_arrow).performClick();
        assertEquals("Meena Das", StandIn.text(screen, R.id.stud_name1));
        screen.findViewById(R.id.forward_arrow).performClick();
        assertEquals("Ravi Kumar", StandIn.text(screen, R.id.stud_name1));
        assertEquals("You have reached last student, no more students", MainUnit.toastAfter(screen.findViewById(R.id.forward_arrow)));
        screen.findViewById(R.id.backward_arrow).performClick();
        assertEquals("Meena Das", StandIn.text(screen, R.id.stud_name1));
        assertTrue(checked(screen, R.id.masktxt2) && !checked(screen, R.id.masktxt) && checked(screen, R.id.santxt));
        assertEquals("99.1", StandIn.text(screen, R.id.obt_mrks1));

        check(screen, R.id.masktxt);
        assertTrue(!checked(screen, R.id.masktxt2));
        ((EditText) screen.findViewById(R.id.obt_mrks1)).setText("");
        assertEquals("Please Enter the temperature", MainUnit.toastAfter(screen.findViewById(R.id.admarksdetails)));
        ((EditText) screen.findViewById(R.id.obt_mrks1)).setText("98.4");
        assertEquals("Inserted Successfully!", MainUnit.toastAfter(screen.findViewById(R.id.admarksdetails)));
        assertEquals("7,5,A,1,42,13,1,1,98.4," + TODAY + "," + TODAY + "-42", details());
    }
}
