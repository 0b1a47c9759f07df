package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import anthropic.trueguide.academic.teacher.NewUI.MyConsents;
import anthropic.trueguide.academic.teacher.NewUI.NewAddConsents;
import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;
import standin.StandInServer;

/** Leave (job 27) and the approval of consents and leaves (job 28), from the main-unit home. */
@RunWith(FreshProcessRunner.class)
public class LeaveTest {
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

    /** The institute's current batch (3, status 2) and the leaves allotted to Asha in it: CL days, and LWP. */
    static void allot(String clDays) throws Exception {
        StandIn.sql("insert into trueguide.tbatchtbl(batchid, year, instid, status) values (3, '2026-27', 7, 2)");
        StandIn.sql("insert into trueguide.tteacherleavetbl(totalleaves, leavetype, instid, usrid, batchid) values (?, 'CL', 7, 11, 3)", clDays);
        StandIn.sql("insert into trueguide.tteacherleavetbl(totalleaves, leavetype, instid, usrid, batchid) values ('0', 'LWP', 7, 11, 3)");
    }

    /** A leave of usrid on date: status 2 full day, 1 half (pattern 1 first, 2 second); appstat 0 applied, 1 approved, -1 rejected. */
    static void leave(int tlsid, int usrid, String date, String type, int status, String pattern, int appstat) throws Exception {
        StandIn.sql("insert into trueguide.tleavestattbl(tlsid, usrid, instid, ldate, status, batchid, leavetype, lappdt, leavereason, post,"
                        + " incharge, pattrn, appstat) values (?, ?, 7, cast(? as date), ?, 3, ?, cast(? as date), 'Family function', 'Teacher', 'NA', ?, ?)",
                tlsid, usrid, date, status, type, TODAY, pattern, appstat);
    }

    /** The home's leave tile: the leave balance. */
    New_Teacher_Leave_Remain balance() throws Exception {
        NewWelcomeActivityMainUnit home = MainUnit.home(server, "Teacher");
        home.findViewById(R.id.leave_app).performClick();
        return MainUnit.next(home, New_Teacher_Leave_Remain.class);
    }

    /** Card i of the leave balance. */
    static View card(New_Teacher_Leave_Remain balance, int i) {
        RecyclerView rv = balance.findViewById(R.id.leave);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Picks a date in the date picker that tapping the field opened. */
    static void pickDate(View field, int year, int month, int day) throws InterruptedException {
        MainUnit.dateIn(field, year, month, day).performClick();
        StandIn.settle();
    }

    /** The leave form for CL, opened from the balance card's Apply button. */
    New_Apply_For_Laeave applyForm() throws Exception {
        New_Teacher_Leave_Remain balance = balance();
        card(balance, 0).findViewById(R.id.apply_lev).performClick();
        return MainUnit.next(balance, New_Apply_For_Laeave.class);
    }

    static String listed(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(i > 0 ? "|" : "").append(MainUnit.row(list, i, ""));
        }
        return sb.toString();
    }

    @Test
    public void leaveBalanceShowsEachTypeLessItsApprovedDays() throws Exception {
        allot("12");
        leave(1, 11, "2026-11-02", "CL", 2, "-1", 1);
        leave(2, 11, "2026-11-03", "CL", 1, "1", 1);
        leave(3, 11, "2026-11-04", "CL", 2, "-1", 0);
        leave(4, 11, "2026-11-05", "LWP", 2, "-1", 1);
        New_Teacher_Leave_Remain balance = balance();

        View cl = card(balance, 0);
        assertEquals("Leave Type : CL", text(cl, R.id.title));
        assertEquals("Total Leaves : 12.0", text(cl, R.id.total_leaves));
        assertEquals("Approved Leaves : 1.5", text(cl, R.id.toatl_leave_tkn));
        assertEquals("Remaning Leaves : 10.5", text(cl, R.id.remain_leave));
        View lwp = card(balance, 1);
        assertEquals("Approved Leaves : 1.0", text(lwp, R.id.toatl_leave_tkn));
        assertEquals("Remaining Leaves : Undefined", text(lwp, R.id.remain_leave));
    }

    @Test
    public void leaveScreensSayWhenThereIsNoBatchNoAllotmentOrNoLeave() throws Exception {
        NewWelcomeActivityMainUnit home = MainUnit.home(server, "Teacher");
        home.findViewById(R.id.leave_app).performClick();
        MainUnit.next(home, New_Teacher_Leave_Remain.class);
        assertEquals("No latest batch found for Hill School Plz contact ur Admin", StandIn.toast());
        StandIn.sql("insert into trueguide.tbatchtbl(batchid, year, instid, status) values (3, '2026-27', 7, 2)");
        home.findViewById(R.id.leave_app).performClick();
        MainUnit.next(home, New_Teacher_Leave_Remain.class);
        assertEquals("No Leaves Alloted for Asha Rao Plz contact ur Admin", StandIn.toast());

        StandIn.sql("insert into trueguide.tteacherleavetbl(totalleaves, leavetype, instid, usrid, batchid) values ('12', 'CL', 7, 11, 3)");
        home.findViewById(R.id.leave_app).performClick();
        New_Teacher_Leave_Remain balance = MainUnit.next(home, New_Teacher_Leave_Remain.class);
        card(balance, 0).findViewById(R.id.lev_status).performClick();
        New_View_Leave_status status = MainUnit.next(balance, New_View_Leave_status.class);
        assertEquals("No data", StandIn.toast());
        assertEquals("APPROVED LEAVES : 0", StandIn.text(status, R.id.hd1));
        assertEquals("APPLIED LEAVES : 0", StandIn.text(status, R.id.hd3));
    }

    @Test
    public void staffAppliesForFullAndHalfDays() throws Exception {
        allot("12");
        New_Apply_For_Laeave form = applyForm();
        assertEquals("CL", StandIn.text(form, R.id.type_name));
        assertEquals("12.0", StandIn.text(form, R.id.reamin));

        pickDate(form.findViewById(R.id.leave_from), 2027, 1, 4);
        pickDate(form.findViewById(R.id.leave_till), 2027, 1, 6);
        form.findViewById(R.id.confirm).performClick();
        ListView dates = form.findViewById(R.id.listview);
        MainUnit.tap(dates, 2);
        MainUnit.choose(3); // Second Half
        assertEquals("2027-01-04 - Mon [Full Day]|2027-01-05 - Tue [Full Day]|2027-01-06 - Wed [Second Half]", listed(dates));
        ((EditText) form.findViewById(R.id.reason)).setText("Family function");
        assertEquals("Leave applied Successfully", MainUnit.toastAfter(form.findViewById(R.id.apply)));
        New_Teacher_Leave_Remain balance = MainUnit.next(form, New_Teacher_Leave_Remain.class);
        assertEquals("2027-01-04,2,-1,0,CL,NA," + TODAY + ";2027-01-05,2,-1,0,CL,NA," + TODAY + ";2027-01-06,1,2,0,CL,NA," + TODAY,
                MainUnit.query("select ldate,status,pattrn,appstat,leavetype,incharge,lappdt from trueguide.tleavestattbl where usrid=11 order by ldate"));

        // the next leave, of one day: no till date
        card(balance, 0).findViewById(R.id.apply_lev).performClick();
        form = MainUnit.next(balance, New_Apply_For_Laeave.class);
        pickDate(form.findViewById(R.id.leave_from), 2027, 1, 20);
        form.findViewById(R.id.confirm).performClick();
        assertEquals("2027-01-20 - Wed [Full Day]", listed(form.findViewById(R.id.listview)));
    }

    @Test
    public void leaveFormSkipsSundaysAndTakenDaysAndRefusesMoreThanTheBalance() throws Exception {
        allot("1");
        leave(1, 11, "2027-01-11", "CL", 2, "-1", 0);
        New_Apply_For_Laeave form = applyForm();
        assertEquals("Please Select The Dates", MainUnit.toastAfter(form.findViewById(R.id.apply)));

        pickDate(form.findViewById(R.id.leave_from), 2027, 1, 9);
        pickDate(form.findViewById(R.id.leave_till), 2027, 1, 12);
        ((CheckBox) form.findViewById(R.id.exsundaychk)).setChecked(true);
        form.findViewById(R.id.confirm).performClick();
        assertEquals("2027-01-09 - Sat [Full Day]|2027-01-12 - Tue [Full Day]", listed(form.findViewById(R.id.listview)));

        assertEquals("Please Enter the leave reason", MainUnit.toastAfter(form.findViewById(R.id.apply)));
        ((EditText) form.findViewById(R.id.reason)).setText("Trip");
        assertEquals("Sorry Number of Days exceeds total remaining leaves", MainUnit.toastAfter(form.findViewById(R.id.apply)));
        assertEquals("1", MainUnit.query("select count(*) from trueguide.tleavestattbl"));
    }

    /** The leaves of the type, opened from the balance card's status button. */
    New_View_Leave_status status() throws Exception {
        New_Teacher_Leave_Remain balance = balance();
        card(balance, 0).findViewById(R.id.lev_status).performClick();
        return MainUnit.next(balance, New_View_Leave_status.class);
    }

    @Test
    public void leaveStatusShowsEachDayWithItsApprovalAndConsents() throws Exception {
        allot("12");
        MainUnit.addColleague();
        leave(1, 11, "2027-01-04", "CL", 2, "-1", 1);
        leave(2, 11, "2027-01-05", "CL", 1, "2", 0);
        StandIn.sql("insert into trueguide.tleaveconsenttbl(tlsid, instid, batchid, condate, confromusrid, contousrid, context, status, rmrk)"
                + " values (2, 7, 3, '2027-01-05', 11, 14, 'Please take 6A', 0, 'NA')");
        New_View_Leave_status status = status();

        assertEquals("LEAVE TYPE : CL", StandIn.text(status, R.id.leavetype));
        assertEquals("APPROVED LEAVES : 1", StandIn.text(status, R.id.hd1));
        assertEquals("APPLIED LEAVES : 1", StandIn.text(status, R.id.hd3));
        ListView days = status.findViewById(R.id.lst);
        assertEquals("2027-01-04(Full Day) Approved NO CONSENTS", MainUnit.row(days, 0, "txt1") + " "
                + MainUnit.row(days, 0, "txt3") + " " + MainUnit.row(days, 0, "txt6"));
        assertEquals("2027-01-05(Second Half) Applied PENDING APPROVAL(1)", MainUnit.row(days, 1, "txt1") + " "
                + MainUnit.row(days, 1, "txt3") + " " + MainUnit.row(days, 1, "txt6"));
    }

    @Test
    public void staffDeletesALeaveNotYetApproved() throws Exception {
        allot("12");
        leave(1, 11, "2027-01-04", "CL", 2, "-1", 1);
        leave(2, 11, "2027-01-05", "CL", 2, "-1", 0);
        New_View_Leave_status status = status();
        ListView days = status.findViewById(R.id.lst);

        android.app.AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        MainUnit.tap(days, 0);
        assertSame("an approved leave offers nothing", shown, ShadowAlertDialog.getLatestAlertDialog());
        MainUnit.tap(days, 1);
        assertEquals("Add/View Consents|Delete Leave", MainUnit.items());
        MainUnit.choose(1);
        StandIn.settle();
        New_View_Leave_status after = MainUnit.next(status, New_View_Leave_status.class);
        assertEquals("1", MainUnit.query("select string_agg(tlsid::text, ',') from trueguide.tleavestattbl"));
        assertEquals(1, ((ListView) after.findViewById(R.id.lst)).getAdapter().getCount());
    }

    @Test
    public void staffAsksAColleagueToConsentToTakeOverADay() throws Exception {
        allot("12");
        MainUnit.addColleague();
        leave(2, 11, "2027-01-05", "CL", 2, "-1", 0);
        New_View_Leave_status status = status();
        MainUnit.tap(status.findViewById(R.id.lst), 0);
        MainUnit.choose(0);
        NewAddConsents consents = MainUnit.next(status, NewAddConsents.class);
        assertEquals("2027-01-05(CL)Full Day", StandIn.text(consents, R.id.dt_tp_qt));

        assertEquals("Please Select the staff to rais consent", MainUnit.toastAfter(consents.findViewById(R.id.addconsent)));
        consents.findViewById(R.id.staffnamebtn).performClick();
        StandIn.settle();
        ListView staff = ShadowDialog.getLatestDialog().findViewById(R.id.user_list);
        assertEquals("Kiran Shetty", MainUnit.row(staff, 0, "studentname:"));
        MainUnit.tap(staff, 0);
        assertEquals("Kiran Shetty", StandIn.text(consents, R.id.staffname));
        ((EditText) consents.findViewById(R.id.indexedt)).setText("Please take 6A's maths hour");
        consents.findViewById(R.id.addconsent).performClick();

        NewAddConsents after = MainUnit.next(consents, NewAddConsents.class);
        assertEquals("2,7,3,2027-01-05,11,14,Please take 6A's maths hour,0",
                MainUnit.query("select tlsid,instid,batchid,condate,confromusrid,contousrid,context,status from trueguide.tleaveconsenttbl"));
        assertEquals("Please take 6A's maths hour\n\"Status:PENDING APPROVAL\"\nTo:Kiran Shetty",
                MainUnit.row(after.findViewById(R.id.listview), 0, "first"));
    }

    @Test
    public void staffApprovesConsentsAskedOfThemByDate() throws Exception {
        StandIn.sql("insert into trueguide.tbatchtbl(batchid, year, instid, status) values (3, '2026-27', 7, 2)");
        MainUnit.addColleague();
        StandIn.sql("insert into trueguide.tleaveconsenttbl(tlsid, instid, batchid, condate, confromusrid, contousrid, context, status, rmrk)"
                + " values (5, 7, 3, cast(? as date), 14, 11, 'Please take 7B', 0, 'NA')", TODAY);
        StandIn.sql("insert into trueguide.tleaveconsenttbl(tlsid, instid, batchid, condate, confromusrid, contousrid, context, status, rmrk)"
                + " values (6, 7, 3, '2027-01-05', 14, 11, 'Please take 8C', 0, 'NA')");
        NewWelcomeActivityMainUnit home = MainUnit.home(server, "Teacher");
        assertEquals("Approve Consent(1)", StandIn.text(home, R.id.consents));

        home.findViewById(R.id.linear_approve_consent).performClick();
        MyConsents consents = MainUnit.next(home, MyConsents.class);
        assertEquals(TODAY, StandIn.text(consents, R.id.dt));
        ListView asked = consents.findViewById(R.id.lst);
        assertEquals("\"Please take 7B\"\nStatus:PENDING APPROVAL\nFrom:Kiran Shetty", MainUnit.row(asked, 0, "first"));
        MainUnit.tap(asked, 0);
        MainUnit.choose(0);
        StandIn.settle();
        consents = MainUnit.next(consents, MyConsents.class);
        assertEquals("1,0", MainUnit.query("select string_agg(status::text, ',' order by lcid) from trueguide.tleaveconsenttbl"));

        consents.findViewById(R.id.dtrelative).performClick();
        ListView dates = ShadowDialog.getLatestDialog().findViewById(R.id.hwlst);
        assertEquals("2027-01-05", MainUnit.row(dates, 0, "Date"));
        MainUnit.tap(dates, 0);
        StandIn.settle();
        assertEquals("2027-01-05", StandIn.text(consents, R.id.dt));
        assertEquals("\"Please take 8C\"\nStatus:PENDING APPROVAL\nFrom:Kiran Shetty", MainUnit.row(consents.findViewById(R.id.lst), 0, "first"));
    }

    @Test
    public void principalApprovesTodaysLeavesAndSeesComingOnes() throws Exception {
        StandIn.sql("insert into trueguide.tbatchtbl(batchid, year, instid, status) values (3, '2026-27', 7, 2)");
        MainUnit.addColleague();
        leave(1, 14, TODAY, "CL", 2, "-1", 0);
        leave(2, 14, "2099-01-05", "CL", 1, "1", 0);
        NewWelcomeActivityMainUnit home = MainUnit.home(server, "Principal");
        assertEquals("Approve Leaves(1)", StandIn.text(home, R.id.approve_leave));

        home.findViewById(R.id.leave_approval).performClick();
        NewPrincipalTodayLeaveStats today = MainUnit.next(home, NewPrincipalTodayLeaveStats.class);
        assertEquals("APPLIED : 1  APPROVED : 0  REJECTED : 0", StandIn.text(today, R.id.ninfo));
        ListView leaves = today.findViewById(R.id.lst);
        assertEquals("Kiran Shetty(Teacher)\nCL [Full Day]\nReason:Family function\nIncharge:NA\nStatus:APPLIED", MainUnit.row(leaves, 0, "first"));
        MainUnit.tap(leaves, 0);
        MainUnit.choose(0);
        today = MainUnit.next(today, NewPrincipalTodayLeaveStats.class);
        assertEquals("1", MainUnit.query("select appstat from trueguide.tleavestattbl where tlsid=1"));
        assertEquals("APPLIED : 0  APPROVED : 1  REJECTED : 0", StandIn.text(today, R.id.ninfo));

        MainUnit.tap(today.findViewById(R.id.lst), 0);
        MainUnit.choose(2);
        New_View_Leave_status coming = MainUnit.next(today, New_View_Leave_status.class);
        assertEquals("Kiran Shetty(Teacher)", StandIn.text(coming, R.id.leavetype));
        assertEquals("2099-01-05(First Half)", MainUnit.row(coming.findViewById(R.id.lst), 0, "txt1"));
    }

    @Test
    public void onlyThePrincipalOrHeadOfficeApprovesLeaves() throws Exception {
        NewWelcomeActivityMainUnit home = MainUnit.home(server, "Teacher");
        assertEquals("Approve Leaves", StandIn.text(home, R.id.approve_leave));
        assertEquals("Sorry Only Principal has access to this feature", MainUnit.toastAfter(home.findViewById(R.id.leave_approval)));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
