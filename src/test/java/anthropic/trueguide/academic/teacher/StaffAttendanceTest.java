package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;
import standin.StandInServer;

/** My staff attendance by GPS and the institute's code (job 29), and staff attendance taken by QR code (job 30). */
@RunWith(FreshProcessRunner.class)
@Config(shadows = MainUnit.PlaceGeocoder.class)
public class StaffAttendanceTest {
    static final String TODAY = MainUnit.TODAY;
    StandInServer server;
    ShadowActivity.IntentForResult scanAsked;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** The institute's attendance code of the day: its random part, then a dash. */
    static void instituteCode(String randno) throws Exception {
        StandIn.sql("insert into trueguide.tinstattqrcoderandno(randno, instid) values (?, 7)", randno);
    }

    /** The scanner that the screen opened reads the code; the screen gets it back. */
    void scan(NewScanQRCodeStaffAttendence screen, String code) throws Exception {
        if (scanAsked == null) {
            scanAsked = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(CaptureActivity.class.getName(), scanAsked.intent.getComponent().getClassName());
        }
        shadowOf(screen).receiveResult(scanAsked.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        StandIn.settle();
    }

    static String popup() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static String attendance() throws Exception {
        return MainUnit.query("select usrid,status,attdate,lt,lg,address,via from trueguide.tacdmemployeeattendencetbl order by aeaid");
    }

    static String trips() throws Exception {
        return MainUnit.query("select usrid,aeaid,remark,lt,address,via from trueguide.tstafftripstbl order by stid");
    }

    /** My attendance, from the home's tile, with the GPS on and its first fix in. */
    New_Batch_List myAttendance(NewWelcomeActivityMainUnit home) throws Exception {
        home.findViewById(R.id.myatt).performClick();
        New_Batch_List att = MainUnit.next(home, New_Batch_List.class);
        MainUnit.gpsFix(12.3, 76.6);
        return att;
    }

    @Test
    public void staffMarksInAndOutWithTheInstitutesCodeAndAddsARemark() throws Exception {
        instituteCode("X7Q2-1");
        MainUnit.gpsOn();
        New_Batch_List att = myAttendance(MainUnit.home(server, "Teacher"));
        assertEquals("(12.3,76.6)", StandIn.text(att, R.id.gps_loc));
        assertEquals(TODAY + " (ADD IN TIME ENTERY)", StandIn.text(att, R.id.addbtn));

        att.findViewById(R.id.addbtn).performClick();
        NewScanQRCodeStaffAttendence scanner = MainUnit.next(att, NewScanQRCodeStaffAttendence.class);
        scan(scanner, "X7Q2-7");
        att = MainUnit.next(scanner, New_Batch_List.class);
        assertEquals("11,1," + TODAY + ",12.3,76.6,Hill Road, Mysuru,null", attendance());
        assertEquals("11,1,NA,12.3,Hill Road, Mysuru,null", trips());
        ListView times = att.findViewById(R.id.batch_lst);
        assertTrue(MainUnit.row(times, 0, "").startsWith("\nIN TIME   : "));
        assertEquals(TODAY + " (ADD OUT TIME ENTRY)", StandIn.text(att, R.id.addbtn));

        MainUnit.tap(times, 0);
        ((EditText) att.findViewById(R.id.indexedt)).setText("Met parents");
        att.findViewById(R.id.addindexbtn).performClick();
        StandIn.settle();
        assertTrue(MainUnit.row(times, 0, "").endsWith("\nREMARK : Met parents"));

        MainUnit.gpsFix(12.3, 76.6);
        att.findViewById(R.id.addbtn).performClick();
        scanAsked = null;
        scanner = MainUnit.next(att, NewScanQRCodeStaffAttendence.class);
        scan(scanner, "X7Q2-7");
        att = MainUnit.next(scanner, New_Batch_List.class);
        assertEquals("11,1," + TODAY + ",12.3,76.6,Hill Road, Mysuru,null", attendance());
        assertEquals("11,1,Met parents,12.3,Hill Road, Mysuru,null;11,1,NA,12.3,Hill Road, Mysuru,null", trips());
        assertTrue(MainUnit.row(att.findViewById(R.id.batch_lst), 1, "").startsWith("\nOUT TIME : "));
        assertEquals(TODAY + " (ADD IN TIME ENTERY)", StandIn.text(att, R.id.addbtn));
    }

    @Test
    public void myAttendanceWantsTheGpsAndTheInstitutesCodeOfTheDay() throws Exception {
        instituteCode("X7Q2-1");
        MainUnit.gpsOn();
        NewWelcomeActivityMainUnit home = MainUnit.home(server, "Teacher");
        home.findViewById(R.id.myatt).performClick();
        New_Batch_List att = MainUnit.next(home, New_Batch_List.class);
        assertEquals("Sorry you are not allowed to give attendance unless your GPS is on", MainUnit.toastAfter(att.findViewById(R.id.addbtn)));
        assertNull(shadowOf(att).getNextStartedActivity());

        MainUnit.gpsFix(12.3, 76.6);
        att.findViewById(R.id.addbtn).performClick();
        NewScanQRCodeStaffAttendence scanner = MainUnit.next(att, NewScanQRCodeStaffAttendence.class);
        scan(scanner, "OLD9-7");
        assertEquals("Sorry This QR Code is invalidated forHill School", popup());
        scan(scanner, "X7Q2-8");
        assertEquals("Sorry This Is Not Hill School QR Code", popup());
        scan(scanner, "7-14-STAFFATT-Kiran Shetty");
        assertEquals("Invalid QR Code", popup());
        assertEquals("", attendance());
        shadowOf(scanner).receiveResult(scanAsked.intent, Activity.RESULT_CANCELED, null);
        assertEquals(New_Batch_List.class.getName(), StandIn.nextStarted(scanner).getComponent().getClassName());
    }

    @Test
    public void staffMarkedAbsentCannotMarkTheirTimes() throws Exception {
        instituteCode("X7Q2-1");
        StandIn.sql("insert into trueguide.tacdmemployeeattendencetbl(usrid, instid, status, attdate, leave) values (11, 7, 0, cast(? as date), -1)", TODAY);
        MainUnit.gpsOn();
        New_Batch_List att = myAttendance(MainUnit.home(server, "Teacher"));
        assertEquals(TODAY + " (MARKED ABSENT)", StandIn.text(att, R.id.addbtn));
        assertFalse(att.findViewById(R.id.addbtn).isEnabled());
    }

    @Test
    public void principalTakesAStaffMembersAttendanceByTheirCode() throws Exception {
        MainUnit.addColleague();
        MainUnit.gpsOn();
        NewWelcomeActivityMainUnit home = MainUnit.home(server, "Principal");
        MainUnit.gpsFix(12.3, 76.6);
        home.findViewById(R.id.take_attend).performClick();
        NewScanQRCodeStaffAttendence scanner = MainUnit.next(home, NewScanQRCodeStaffAttendence.class);
        scan(scanner, "7-14-STAFFATT-Kiran Shetty");

        New_Batch_List att = MainUnit.next(scanner, New_Batch_List.class);
        assertEquals("14,1," + TODAY + ",12.3,76.6,Hill Road, Mysuru,0", attendance());
        assertEquals("14,1,NA,12.3,Hill Road, Mysuru,0", trips());
        assertEquals("Kiran Shetty", StandIn.text(att, R.id.addbtn));
        assertFalse(att.findViewById(R.id.addbtn).isEnabled());
        assertTrue(MainUnit.row(att.findViewById(R.id.batch_lst), 0, "").startsWith("\nIN TIME   : "));
    }

    @Test
    public void onlyHeadsTakeStaffAttendance() throws Exception {
        MainUnit.gpsOn();
        NewWelcomeActivityMainUnit home = MainUnit.home(server, "Teacher");
        MainUnit.gpsFix(12.3, 76.6);
        assertEquals("Teacher Sorry Not Allowed, Only Principal/AHM/Supervisor/Coordinator/HO has access to this feature", MainUnit.toastAfter(home.findViewById(R.id.take_attend)));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void staffCodesOfOtherInstitutesOrKindsOrOfAbsentStaffAreRefused() throws Exception {
        MainUnit.addColleague();
        StandIn.sql("insert into trueguide.tacdmemployeeattendencetbl(usrid, instid, status, attdate, leave) values (14, 7, 0, cast(? as date), -1)", TODAY);
        MainUnit.gpsOn();
        NewWelcomeActivityMainUnit home = MainUnit.home(server, "Principal");
        assertEquals("Please on your GPS or Retry", MainUnit.toastAfter(home.findViewById(R.id.take_attend)));

        MainUnit.gpsFix(12.3, 76.6);
        home.findViewById(R.id.take_attend).performClick();
        NewScanQRCodeStaffAttendence scanner = MainUnit.next(home, NewScanQRCodeStaffAttendence.class);
        scan(scanner, "7-14-STUDATT-Kiran Shetty");
        assertEquals("Invalid QR Code STUDATT", popup());
        scan(scanner, "8-14-STAFFATT-Kiran Shetty");
        assertEquals("Sorry This Is Not Hill School QR Code", popup());
        scan(scanner, "7-14-STAFFATT-Kiran Shetty");
        assertEquals("You were marked absent", popup());
        assertEquals("", trips());
    }
}
