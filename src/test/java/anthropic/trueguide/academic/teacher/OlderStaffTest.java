package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;
import standin.StandInServer;

/**
 * The older version's staff screens, each started as its older caller starts it after the login: consents
 * (a colleague's class hours taken on consent), leave batches, salary slips, faculty attendance and the QR
 * result, covid details by date, bus routes.
 */
@RunWith(FreshProcessRunner.class)
public class OlderStaffTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** Asha (teacher 21, Maths in Six A) logs in to the teaching home. */
    New_Welcome_Activity teachingHome() throws Exception {
        StandIn.addClassWithStudents();
        return StandIn.home(server, "0", New_Welcome_Activity.class);
    }

    static TrueGuideAcademicTeacherLib preg() {
        return Login.preg;
    }

    /** Kiran (usrid 14, teacher 22) teaches Science and Maths in Six A, asks Asha to take them on 2026-11-02 when on leave. */
    static void colleagueOnLeave() throws Exception {
        MainUnit.addColleague();
        StandIn.sql("insert into trueguide.psubtbl(subid, subname, subtype) values (32, 'Science', '0')");
        leave(5, 14);
        StandIn.sql("insert into trueguide.tleaveconsenttbl(condate, tlsid, status, instid, batchid, contousrid, confromusrid, context)"
                + " values ('2026-11-02', 5, 1, 7, 1, 11, 14, 'Please take my classes')");
        hour(71, 22, 32, "09:00", "09:45");
        hour(72, 22, 31, "10:00", "10:45");
    }

    static void leave(int tlsid, int usrid) throws Exception {
        StandIn.sql("insert into trueguide.tleavestattbl(tlsid, usrid, instid, ldate, status, batchid, leavetype, lappdt, leavereason, appstat)"
                + " values (?, ?, 7, '2026-11-02', 2, 1, 'CL', '2026-10-20', 'Family function', 1)", tlsid, usrid);
    }

    /** A class hour of the teacher in Six A, and the consent hour (consentid = timetblid + 10) that the dashboard opened for it. */
    static void hour(int timetblid, int teacherid, int subid, String stime, String etime) throws Exception {
        StandIn.sql("insert into trueguide.ttimetbl(timetblid, classid, subid, secdesc, instid, stime, etime, batchid, status, teacherid, day)"
                + " values (?, 5, ?, 'A', 7, cast(? as time), cast(? as time), 1, 1, ?, 'Mon')", timetblid, subid, stime, etime, teacherid);
        StandIn.sql("insert into trueguide.tconsenttbl(consentid, timetblid, condate, instid, classid, secdesc, status)"
                + " values (?, ?, '2026-11-02', 7, 5, 'A', 0)", timetblid + 10, timetblid);
    }

    /** Card i of the consent time table: subject, start, end, section, teacher who took it, subject taught; the Get Class button. */
    static View card(New_Consent_Time_Table screen, int i) {
        RecyclerView rv = screen.findViewById(R.id.recyclerview);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String shown(View card) {
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.textViewName, R.id.stime, R.id.etime, R.id.sec, R.id.con_teacher, R.id.con_subject}) {
            sb.append(sb.length() > 0 ? "|" : "").append(LeaveTest.text(card, id));
        }
        return sb.toString();
    }

    /** From the staff list, the consent hours of staff member i on the first of its consent dates. */
    static New_Consent_Time_Table hoursOf(New_All_Inst_Faculty_Name staff, int i) throws Exception {
        MainUnit.tap((ListView) staff.findViewById(R.id.list), i);
        New_Consent_Dates dates = MainUnit.next(staff, New_Consent_Dates.class);
        MainUnit.tap((ListView) dates.findViewById(R.id.list_date), 0);
        return MainUnit.next(dates, New_Consent_Time_Table.class);
    }

    static String consents() throws Exception {
        return MainUnit.query("select consentid,status,conteacherid,subid,subject from trueguide.tconsenttbl order by consentid");
    }

    @Test
    public void teacherTakesAColleaguesClassHoursOnConsent() throws Exception {
        colleagueOnLeave();
        teachingHome();
        Teacher_Attendence menu = StandIn.started(Teacher_Attendence.class);
        menu.findViewById(R.id.view_consent).performClick();
        New_All_Inst_Faculty_Name staff = MainUnit.next(menu, New_All_Inst_Faculty_Name.class);
        ListView names = staff.findViewById(R.id.list);
        assertEquals(1, names.getAdapter().getCount());
        assertEquals("Kiran Shetty", MainUnit.row(names, 0, "Subject"));

        MainUnit.tap(names, 0);
        New_Consent_Dates dates = MainUnit.next(staff, New_Consent_Dates.class);
        ListView days = dates.findViewById(R.id.list_date);
        assertEquals("2026-11-02", MainUnit.row(days, 0, "txt1"));
        MainUnit.tap(days, 0);
        New_Consent_Time_Table hours = MainUnit.next(dates, New_Consent_Time_Table.class);
        assertEquals("Kiran Shetty / 2026-11-02", StandIn.text(hours, R.id.header));
        assertEquals("Science|09:00:00|09:45:00|A||", shown(card(hours, 0)));
        assertEquals("Maths|10:00:00|10:45:00|A||", shown(card(hours, 1)));

        card(hours, 0).findViewById(R.id.addmaterial).performClick();
        hours = MainUnit.next(hours, New_Consent_Time_Table.class);
        assertEquals("81,1,21,-1,On Consent;82,0,null,null,null", consents());
        assertEquals("Science|09:00:00|09:45:00|A|Asha Rao|On Consent", shown(card(hours, 0)));
        assertFalse(card(hours, 0).findViewById(R.id.addmaterial).isEnabled());
        assertTrue(card(hours, 1).findViewById(R.id.addmaterial).isEnabled());

        // the hour taken last, taught with a subject of her own
        New_Consent_Joined_Subjects subjects = StandIn.started(New_Consent_Joined_Subjects.class);
        ListView joined = subjects.findViewById(R.id.join_sub);
        assertEquals("Subjects:Maths", MainUnit.row(joined, 0, "txt1"));
        assertEquals("Class:A", MainUnit.row(joined, 0, "txt2"));
        MainUnit.tap(joined, 0);
        hours = MainUnit.next(subjects, New_Consent_Time_Table.class);
        assertEquals("81,1,21,31,Maths;82,0,null,null,null", consents());
        assertEquals("Science|09:00:00|09:45:00|A|Asha Rao|Maths", shown(card(hours, 0)));
    }

    @Test
    public void consentScreensSayWhatIsMissingAndKeepTheTeachersOwnAndVanishedHours() throws Exception {
        MainUnit.addColleague();
        teachingHome();
        StandIn.started(New_All_Inst_Faculty_Name.class);
        assertEquals("No teachers found in this institution...", StandIn.toast());

        leave(5, 14);
        New_All_Inst_Faculty_Name staff = StandIn.started(New_All_Inst_Faculty_Name.class);
        MainUnit.tap((ListView) staff.findViewById(R.id.list), 0);
        MainUnit.next(staff, New_Consent_Dates.class);
        assertEquals("No Consents Dates Found.....", StandIn.toast());

        // Asha's own leave, and her hour that Kiran is asked to take: not hers to take
        leave(6, 11);
        StandIn.sql("insert into trueguide.tleaveconsenttbl(condate, tlsid, status, instid, batchid, contousrid, confromusrid)"
                + " values ('2026-11-02', 6, 1, 7, 1, 14, 11)");
        hour(73, 21, 31, "11:00", "11:45");
        staff = StandIn.started(New_All_Inst_Faculty_Name.class);
        assertEquals("Asha Rao", MainUnit.row((ListView) staff.findViewById(R.id.list), 0, "Subject"));
        New_Consent_Time_Table hours = hoursOf(staff, 0);
        assertEquals("Maths|11:00:00|11:45:00|A||", shown(card(hours, 0)));
        assertFalse(card(hours, 0).findViewById(R.id.addmaterial).isEnabled());

        // Kiran's hour, withdrawn by the dashboard while the list showed it
        StandIn.sql("insert into trueguide.tleaveconsenttbl(condate, tlsid, status, instid, batchid, contousrid, confromusrid)"
                + " values ('2026-11-02', 5, 1, 7, 1, 11, 14)");
        hour(71, 22, 31, "09:00", "09:45");
        hours = hoursOf(StandIn.started(New_All_Inst_Faculty_Name.class), 1);
        StandIn.sql("delete from trueguide.tconsenttbl where consentid=81");
        assertEquals("No teachers found in this institution...", MainUnit.toastAfter(card(hours, 0).findViewById(R.id.addmaterial)));
        assertNull(shadowOf(hours).getNextStartedActivity());
        assertEquals("83,0,null,null,null", consents());
    }

    @Test
    public void teacherPicksABatchThenOpensHerLeaveDetails() throws Exception {
        teachingHome();
        StandIn.sql("insert into trueguide.tbatchtbl(batchid, year, instid, status) values (2, '2027-28', 7, '1')");
        Teacher_Attendence menu = StandIn.started(Teacher_Attendence.class);
        menu.onBackPressed();
        New_Leave_Batch_list batches = MainUnit.next(menu, New_Leave_Batch_list.class);
        ListView list = batches.findViewById(R.id.batch_lst);
        assertEquals("2026-27", MainUnit.row(list, 0, ""));
        assertEquals("2027-28", MainUnit.row(list, 1, ""));

        MainUnit.tap(list, 1);
        menu = MainUnit.next(batches, Teacher_Attendence.class);
        assertEquals("2", preg().glbObj.active_batchid);
        assertEquals("2027-28", preg().glbObj.sel_batchname_cur);
        menu.findViewById(R.id.leave_details).performClick();
        assertEquals(New_Teacher_Leave_Remain.class.getName(), StandIn.nextStarted(menu).getComponent().getClassName());
    }

    @Test
    public void teacherOpensASalarySlipByItsDate() throws Exception {
        teachingHome();
        StandIn.sql("insert into trueguide.tsalarytbl(salid, usrid, instid, saldate) values (1, 11, 7, '2026-05-31'), (2, 11, 7, '2026-06-30'),"
                + " (3, 14, 7, '2026-06-30')");
        StandIn.sql("insert into trueguide.tsalarydetailstbl(salid, srno, particulars, perc, amount) values (2, 2, 'DA', 20, 5000),"
                + " (2, 1, 'Basic', 80, 20000), (1, 1, 'Basic', 80, 19000)");
        New_Salary_Screen menu = StandIn.started(New_Salary_Screen.class);
        menu.findViewById(R.id.mon_sal).performClick();
        New_Date_Wise_Salary dates = MainUnit.next(menu, New_Date_Wise_Salary.class);
        ListView list = dates.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2026-06-30", MainUnit.row(list, 1, "txt1"));

        MainUnit.tap(list, 1);
        Generate_Salary_Slip slip = MainUnit.next(dates, Generate_Salary_Slip.class);
        assertEquals("SALARY SLIP : 2026-06-30", StandIn.text(slip, R.id.dt));
        ListView lines = slip.findViewById(R.id.list);
        assertEquals("1. Basic", MainUnit.row(lines, 0, "txt1"));
        assertEquals("80 %   Rs. 20000", MainUnit.row(lines, 0, "txt2"));
        assertEquals("2. DA", MainUnit.row(lines, 1, "txt1"));
        slip.onBackPressed();
        MainUnit.next(slip, New_Date_Wise_Salary.class);
    }

    @Test
    public void facultyAttendanceScansACodeAndTheQrResultShowsTheTeachersSession() throws Exception {
        teachingHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("356938035643809");

        New_QR_Result_Activity qr = StandIn.started(New_QR_Result_Activity.class);
        String[] f = preg().glbObj.qrcode.split("#", -1);
        assertEquals(13, f.length);
        assertEquals("teacher|21|7|-1|-1|11|356938035643809", String.join("|", f[0], f[1], f[3], f[4], f[5], f[9], f[11]));
        assertEquals(qr.function_code1(f[7]), f[8]);
        Bitmap shown = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.image)).getDrawable()).getBitmap();
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        assertEquals(preg().glbObj.qrcode, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText());
        qr.onBackPressed();
        assertEquals(New_Batch_List.class.getName(), StandIn.nextStarted(qr).getComponent().getClassName());

        NEw_Faculty_Attendance att = StandIn.started(NEw_Faculty_Attendance.class);
        assertEquals("356938035643809", StandIn.text(att, R.id.imei));
        ShadowActivity.IntentForResult scan = shadowOf(att).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(att).receiveResult(scan.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Result Not Found", ShadowToast.getTextOfLatestToast());
        shadowOf(att).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "X7Q2-7"));
        assertEquals("X7Q2-7", preg().glbObj.qrcode);
        att.onBackPressed();
        assertEquals(New_Welcome_Activity.class.getName(), StandIn.nextStarted(att).getComponent().getClassName());
    }

    /** The home's covid care tile: the feature that the older home's menu set before it opened the dates (its own screen left unbuilt). */
    static void covidCare(New_Welcome_Activity home) throws InterruptedException {
        home.findViewById(R.id.select_covid_care).performClick();
        StandIn.nextStarted(home);
    }

    @Test
    public void covidDetailsListTheClasssDatesAndOpenTheChosenOne() throws Exception {
        // records of the class (Six A, batch 1) on two days, and of another section on a third
        String[][] records = {{"A", "2026-06-02"}, {"A", "2026-06-01"}, {"A", "2026-06-02"}, {"B", "2026-06-03"}};
        for (int i = 0; i < records.length; i++) {
            StandIn.sql("insert into trueguide.tstuddatewisecovidcaredetails(instid, classid, secdesc, batchid, studid, usrid, mask, sanitizer, temp, dt, key)"
                    + " values (7, 5, ?, 1, 41, 12, '1', '1', '98.6', cast(? as date), ?)", records[i][0], records[i][1], records[i][1] + "-" + i);
        }
        New_Welcome_Activity home = teachingHome();
        covidCare(home);
        NewCovidDetailsByDate dates = StandIn.started(NewCovidDetailsByDate.class);
        assertEquals("COVID DETAILS BY DATE", StandIn.text(dates, R.id.header));
        assertEquals("A/ 2026-27", StandIn.text(dates, R.id.txt_classname));
        ListView list = dates.findViewById(R.id.listviewdt);
        assertEquals("2026-06-01|2026-06-02", LeaveTest.listed(list));

        MainUnit.tap(list, 1);
        assertEquals(CovidCareStudentUserInfo.class.getName(), StandIn.nextStarted(dates).getComponent().getClassName());
        assertEquals("2026-06-02", preg().glbObj.selected_date);

        int[] t = MainUnit.tomorrow();
        assertEquals("Future Dates Not Allowed", MainUnit.toastAfter(MainUnit.dateIn(dates.findViewById(R.id.chooser), t[0], t[1], t[2])));
        assertNull(shadowOf(dates).getNextStartedActivity());
        LeaveTest.pickDate(dates.findViewById(R.id.chooser), 2026, 5, 20);
        assertEquals("2026-05-20", StandIn.text(dates, R.id.chooser));
        assertEquals(CovidCareStudentUserInfo.class.getName(), StandIn.nextStarted(dates).getComponent().getClassName());
    }

    @Test
    public void driverOpensHisBusRoutesReadingDates() throws Exception {
        MainUnit.addColleague();
        StandIn.sql("insert into trueguide.tdriverroutetbl(driverrouteid, routid, busid, tripfrom, tripto, busnum, capacity, dt, distancetofro,"
                + " usrid, instid, status) values (61, 5, 8, 'Depot', 'Hill School', 'KA09 F 1234', '40', '2026-06-01', '24', 11, 7, 1),"
                + " (62, 6, 9, 'Market', 'Hill School', 'KA09 F 5678', '30', '2026-06-01', '18', 14, 7, 1)");
        TransportTest.reading(11, "2026-06-01", 1000, 1024);
        TransportTest.reading(11, "2026-06-02", 1024, 1050);
        MainUnit.home(server, "Driver");
        NewDriverBusRouteBindListView routes = StandIn.started(NewDriverBusRouteBindListView.class);
        ListView list = routes.findViewById(R.id.dbr);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("CH: Asha Rao\nKA09 F 1234[40]\nDepot->Hill School[24 KM]", MainUnit.row(list, 0, "first"));

        MainUnit.tap(list, 0);
        NewCovidDetailsByDate dates = MainUnit.next(routes, NewCovidDetailsByDate.class);
        assertEquals("FUEL AND READING BY DATE", StandIn.text(dates, R.id.header));
        ListView days = dates.findViewById(R.id.listviewdt);
        assertEquals("2026-06-01|2026-06-02", LeaveTest.listed(days));
        MainUnit.tap(days, 0);
        assertEquals(NewDriverRecordBusReadingAndFuel.class.getName(), StandIn.nextStarted(dates).getComponent().getClassName());
        assertEquals("61|2026-06-01", preg().glbObj.driverroutid_cur + "|" + preg().glbObj.selected_date);
    }

    @Test
    public void olderListsSayWhenThereIsNothingToShow() throws Exception {
        New_Welcome_Activity home = teachingHome();
        StandIn.sql("delete from trueguide.tbatchtbl");
        StandIn.started(New_Leave_Batch_list.class);
        assertEquals("No batch found", StandIn.toast());

        StandIn.started(New_Date_Wise_Salary.class);
        assertEquals("No Data Found", StandIn.toast());
        StandIn.sql("insert into trueguide.tsalarytbl(salid, usrid, instid, saldate) values (1, 11, 7, '2026-05-31')");
        New_Date_Wise_Salary dates = StandIn.started(New_Date_Wise_Salary.class);
        MainUnit.tap((ListView) dates.findViewById(R.id.list), 0);
        assertEquals("No Data Found", StandIn.toast());
        assertNull(shadowOf(dates).getNextStartedActivity());
        covidCare(home);
        StandIn.started(NewCovidDetailsByDate.class);
        assertEquals("No Dates Found:2", StandIn.toast());
    }
}
