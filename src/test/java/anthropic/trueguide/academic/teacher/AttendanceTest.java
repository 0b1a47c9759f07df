package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import standin.StandInServer;

/** Class attendance: taking it for a class hour or for the day (console), reviewing and changing it, online-class attendance. */
@RunWith(FreshProcessRunner.class)
public class AttendanceTest {
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    static final String WEEK_AGO = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 7 * 86400000L));
    static final String TODAY_DAY = new SimpleDateFormat("EE", Locale.ENGLISH).format(new Date());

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
    public void takeAttendanceOfAClassHourMarksTheAbsentees() throws Exception {
        Activity today = todaysClassHours("0");
        click(row(today, R.id.newtodayttbl, 0), R.id.takeattnd);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        NewTakeAttendenceTeacher take = open(today, NewTakeAttendenceTeacher.class);
        assertEquals("Meena Das[ Roll No:2]", text(row(take, R.id.takeattndrec1, 1), R.id.rollnotkatndc));
        row(take, R.id.takeattndrec1, 1).performClick();
        assertEquals("Absent Roll No: 2", StandIn.text(take, R.id.roll_text));
        take.findViewById(R.id.tkattndnc).performClick();
        assertEquals("Attendance successfully over", StandIn.toast());
        today = open(take, New_Today_Time_Table.class);
        assertEquals("[Completed]", text(row(today, R.id.newtodayttbl, 0), R.id.clickaddt));
        assertEquals("[2]", rows("select status from trueguide.tattendstat where timetblid=51 and attdate=cast(? as date)", TODAY).toString());
        assertEquals("[1 1, 2 0]", rows("select rollno||' '||status from trueguide.tattendencetbl where timetblid=51"
                + " and attdate=cast(? as date) order by rollno", TODAY).toString());
    }

    @Test
    public void consoleClassTakesTheDaysAttendanceOnce() throws Exception {
        Activity console = todaysClassHours("1");
        assertEquals(View.VISIBLE, console.findViewById(R.id.tdy_attd).getVisibility());
        assertEquals(View.INVISIBLE, console.findViewById(R.id.tdyview__attd__attd).getVisibility());
        console.findViewById(R.id.tdy_attd).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        NewTakeAttendenceTeacher take = open(console, NewTakeAttendenceTeacher.class);
        row(take, R.id.takeattndrec1, 0).performClick();
        take.findViewById(R.id.tkattndnc).performClick();
        assertEquals("Attendance successfully over", StandIn.toast());
        console = open(take, New_Console_Today_TT.class);
        assertEquals(View.INVISIBLE, console.findViewById(R.id.tdy_attd).getVisibility());
        assertEquals(View.VISIBLE, console.findViewById(R.id.tdyview__attd__attd).getVisibility());
        assertEquals("[1]", rows("select count(*) from trueguide.tconsoleattendstattbl where attdate=cast(? as date)", TODAY).toString());
        assertEquals("[1 0, 2 1]", rows("select rollno||' '||status from trueguide.tconsoleattendencetbl where attdate=cast(? as date)"
                + " order by rollno", TODAY).toString());
    }

    @Test
    public void pastAttendanceIsListedByDateAndAnAbsenteeMarkedPresent() throws Exception {
        addAttendanceTaken(WEEK_AGO);
        Activity today = todaysClassHours("0");
        today.findViewById(R.id.viewbtn).performClick();
        Distinct_Dates_For_Attendance dates = open(today, Distinct_Dates_For_Attendance.class);
        ListView list = dates.findViewById(R.id.listview);
        assertEquals(WEEK_AGO, list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        Activity thatDay = open(dates, New_Today_Time_Table.class);
        assertEquals("[Completed]", text(row(thatDay, R.id.newtodayttbl, 0), R.id.clickaddt));
        click(row(thatDay, R.id.newtodayttbl, 0), R.id.viewattnd);
        EditorModifyAttendance edit = open(thatDay, EditorModifyAttendance.class);
        ListView marks = edit.findViewById(R.id.list);
        assertEquals("Roll No:2:ABSENT", text(marks, 1, R.id.txt2));
        longPressAndChoose(marks, 1, "MARK PRESENT");
        assertEquals("[1 1, 2 1]", rows("select rollno||' '||status from trueguide.tattendencetbl where attdate=cast(? as date)"
                + " order by rollno", WEEK_AGO).toString());
        edit = open(edit, EditorModifyAttendance.class);
        assertEquals("Roll No:2:PRESENT", text((ListView) edit.findViewById(R.id.list), 1, R.id.txt2));
    }

    @Test
    public void consoleAttendanceOfAPastDayIsChanged() throws Exception {
        addConsoleAttendanceTaken(WEEK_AGO);
        Activity console = todaysClassHours("1");
        console.findViewById(R.id.tdy_attd).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Distinct_Dates_For_Attendance_console dates = open(console, Distinct_Dates_For_Attendance_console.class);
        ListView list = dates.findViewById(R.id.listview);
        assertEquals(WEEK_AGO, list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        Activity thatDay = open(dates, New_Console_Today_TT.class);
        assertEquals(View.VISIBLE, thatDay.findViewById(R.id.tdyview__attd__attd).getVisibility());
        thatDay.findViewById(R.id.tdyview__attd__attd).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        EditModifyConsoleAttendence edit = open(thatDay, EditModifyConsoleAttendence.class);
        assertEquals(WEEK_AGO, StandIn.text(edit, R.id.txt_date));
        ListView marks = edit.findViewById(R.id.consolelist);
        assertEquals("Roll No:1:PRESENT", text(marks, 0, R.id.txt2));
        longPressAndChoose(marks, 0, "MARK ABSENT");
        assertEquals("[1 0, 2 0]", rows("select rollno||' '||status from trueguide.tconsoleattendencetbl where attdate=cast(? as date)"
                + " order by rollno", WEEK_AGO).toString());
    }

    @Test
    public void onlineClassStudentIsMarkedPresentAndTheDateListed() throws Exception {
        addConferenceLink(TODAY);
        Activity today = todaysClassHours("0");
        click(row(today, R.id.newtodayttbl, 0), R.id.golive);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        OnlineClassAttendence online = open(today, OnlineClassAttendence.class);
        ListView students = online.findViewById(R.id.listviewind);
        assertEquals("Student Name: Meena Das\nRoll No:2\nLOGIN DATE/TIME:-\nLOGIN COUNT:0[ABSENT]", text(students, 0, R.id.first));
        students.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        online = open(online, OnlineClassAttendence.class);
        assertEquals("[42 1]", rows("select studid||' '||cnt from trueguide.tliveconfstudattendtbl where timetblid=51"
                + " and sbdate=cast(? as date)", TODAY).toString());
        students = online.findViewById(R.id.listviewind);
        assertEquals("Student Name: Meena Das\nRoll No:2\nLOGIN DATE/TIME:-\nLOGIN COUNT:0[PRESENT]", text(students, 0, R.id.first));
        online.findViewById(R.id.viewbtn).performClick();
        NewOnlineClassAttendenceDates dates = open(online, NewOnlineClassAttendenceDates.class);
        assertEquals(TODAY, ((ListView) dates.findViewById(R.id.listview)).getItemAtPosition(0));
    }

    @Test
    public void rollListInAlphabeticalOrderLeavesOutTheStudentsKeptApartFromTheSubject() throws Exception {
        StandIn.sql("insert into trueguide.tusertbl(usrid, usrname, status) values (14, 'Anil Shah', '1')");
        StandIn.sql("insert into trueguide.tstudenttbl(usrid, studid, instid, classid, secdesc, batchid, rollno, ctype, status)"
                + " values (14, 43, 7, 5, 'A', 1, '3', 0, 1)");
        StandIn.sql("insert into trueguide.tstudsubtbl(studid, instid, classid, secdesc, subid, batchid, ctype) values (43, 7, 5, 'A', 31, 1, 0)");
        Activity today = todaysClassHours("0");
        click(row(today, R.id.newtodayttbl, 0), R.id.takeattnd);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        NewTakeAttendenceTeacher take = open(today, NewTakeAttendenceTeacher.class);
        RecyclerView list = take.findViewById(R.id.takeattndrec1);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Meena Das[ Roll No:2]", text(row(take, R.id.takeattndrec1, 0), R.id.rollnotkatndc));
        row(take, R.id.takeattndrec1, 0).performClick();
        row(take, R.id.takeattndrec1, 1).performClick();
        assertEquals("Absent Roll No: 2,1", StandIn.text(take, R.id.roll_text));
        row(take, R.id.takeattndrec1, 0).performClick();
        assertEquals("Absent Roll No: 1", StandIn.text(take, R.id.roll_text));
        take.findViewById(R.id.tkattndnc).performClick();
        assertEquals("Attendance successfully over", StandIn.toast());
        assertEquals("[41 0, 42 1]", rows("select studid||' '||status from trueguide.tattendencetbl order by studid").toString());
    }

    @Test
    public void dateWiseReviewSaysWhenNoneIsTakenAndRefusesAFutureDate() throws Exception {
        Activity today = todaysClassHours("0");
        today.findViewById(R.id.viewbtn).performClick();
        Distinct_Dates_For_Attendance dates = open(today, Distinct_Dates_For_Attendance.class);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        pickDate(dates, 7);
        Activity nextWeek = open(dates, New_Today_Time_Table.class);
        click(row(nextWeek, R.id.newtodayttbl, 0), R.id.takeattnd);
        assertEquals("Cannot Take Attendance for Future Date....", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(nextWeek).getNextStartedActivity());
    }

    @Test
    public void consoleAttendanceIsTheClassTeachersAndNotForADivision() throws Exception {
        Activity console = todaysClassHours("1", "update trueguide.tteacherdcsstbl set classteacher=0",
                "update trueguide.tstudenttbl set subdiv='P1'",
                "insert into trueguide.tteacherdcsstbl(teacherid, instid, classid, secdesc, division, subid, subtype, batchid, batch,"
                + " atttype, ctype, classteacher, visible) values (21, 7, 5, 'NA', 'P1', 32, 1, 1, '2026-27', 1, 0, 1, 1)");
        assertFalse(console.findViewById(R.id.tdy_attd).isEnabled());

        console.findViewById(R.id.rel_class).performClick();
        ListView classes = ShadowDialog.getLatestDialog().findViewById(R.id.classlst);
        classes.performItemClick(null, 1, 1);
        StandIn.settle();
        assertEquals("DIVISION: Six(P1)/ 2026-27", StandIn.text(console, R.id.txt_classname));
        assertTrue(console.findViewById(R.id.tdy_attd).isEnabled());
        console.findViewById(R.id.tdy_attd).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        NewTakeAttendenceTeacher take = open(console, NewTakeAttendenceTeacher.class);
        ShadowToast.reset();
        take.findViewById(R.id.tkattndnc).performClick();
        assertEquals("Not Allowed for Practical Subject", StandIn.toast());
        assertEquals("[0]", rows("select count(*) from trueguide.tconsoleattendstattbl").toString());
    }

    @Test
    public void onlineClassRefusesABadContactSaysWhenNoDateHasAttendanceAndRefusesAFutureDate() throws Exception {
        addConferenceLink(TODAY);
        Activity today = todaysClassHours("0", "update trueguide.tusertbl set contactno='98765' where usrid=12");
        click(row(today, R.id.newtodayttbl, 0), R.id.golive);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        OnlineClassAttendence online = open(today, OnlineClassAttendence.class);
        ((ListView) online.findViewById(R.id.listviewind)).performItemClick(null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Please Update Student Contact from dashboard Invalid Contact:98765", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(online).getNextStartedActivity());

        online.findViewById(R.id.viewbtn).performClick();
        NewOnlineClassAttendenceDates dates = open(online, NewOnlineClassAttendenceDates.class);
        assertEquals("Attendence not taken for any of the dates", ShadowToast.getTextOfLatestToast());
        pickDate(dates, 7);
        assertEquals("Future attendence not allowed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dates).getNextStartedActivity());
    }

    @Test
    public void onlineAttendanceFromTheWeekViewIsRecordedForThatDay() throws Exception {
        addClassHourToday("0");
        addConferenceLink(TODAY);
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        home.findViewById(R.id.select_timetable).performClick();
        New_Time_Table timetable = open(home, New_Time_Table.class);
        timetable.findViewById(R.id.rlty5).performClick();
        New_FullWeek_TT week = open(timetable, New_FullWeek_TT.class);
        click(row(week, R.id.newfulltbl, Arrays.asList("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun").indexOf(TODAY_DAY)), R.id.viewtt);
        New_View_Full_TT day = open(week, New_View_Full_TT.class);
        click(row(day, R.id.full, 0), R.id.golive);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        OnlineClassAttendence online = open(day, OnlineClassAttendence.class);
        ((ListView) online.findViewById(R.id.listviewind)).performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        online = open(online, OnlineClassAttendence.class);
        assertEquals("[42]", rows("select studid from trueguide.tliveconfstudattendtbl where sbdate=cast(? as date)", TODAY).toString());
        assertTrue(text((ListView) online.findViewById(R.id.listviewind), 0, R.id.first).endsWith("[PRESENT]"));
    }

    @Test
    public void attendanceTakenOnADayChosenAmongTheOnlineAttendanceDatesGoesToThatDay() throws Exception {
        addConferenceLink(TODAY);
        Activity today = todaysClassHours("0", "insert into trueguide.tliveconfstudattendtbl(sbdate, studid, timetblid, livetime, instid, cnt,"
                + " key) values ('" + WEEK_AGO + "', 41, 51, 0, 7, 1, '51-" + WEEK_AGO + "-41')");
        click(row(today, R.id.newtodayttbl, 0), R.id.golive);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        OnlineClassAttendence online = open(today, OnlineClassAttendence.class);
        online.findViewById(R.id.viewbtn).performClick();
        NewOnlineClassAttendenceDates dates = open(online, NewOnlineClassAttendenceDates.class);
        ((ListView) dates.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        Activity weekAgo = open(dates, New_Today_Time_Table.class);
        assertEquals(WEEK_AGO, text(row(weekAgo, R.id.newtodayttbl, 0), R.id.datetxt));
        click(row(weekAgo, R.id.newtodayttbl, 0), R.id.takeattnd);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        NewTakeAttendenceTeacher take = open(weekAgo, NewTakeAttendenceTeacher.class);
        take.findViewById(R.id.tkattndnc).performClick();
        open(take, New_Today_Time_Table.class);
        assertEquals("[" + WEEK_AGO + "]", rows("select attdate from trueguide.tattendstat").toString());
    }

    // ---- fixtures ----

    /** A live-conference link for the class hour on date, which makes it an online class. */
    static void addConferenceLink(String date) throws Exception {
        StandIn.sql("insert into trueguide.tliveconflinktbl(timetblid, key, link, cnt, embedinapp, instid, classid, lvlid, sbdate, teacherid,"
                + " batchid, ctype, secdesc, div) values (51, '51-' || ?, 'https://meet.example.org/maths', 0, '0', 7, 5, 1,"
                + " cast(? as date), 21, 1, 0, 'A', 'NA')", date, date);
    }

    /** The console attendance of date taken: Ravi present, Meena absent. */
    static void addConsoleAttendanceTaken(String date) throws Exception {
        StandIn.sql("insert into trueguide.tconsoleattendstattbl(instid, attdate, classid, secdesc, batchid, ctype, teacherid)"
                + " values (7, cast(? as date), 5, 'A', 1, 0, 21)", date);
        StandIn.sql("insert into trueguide.tconsoleattendencetbl(studid, conattserail, attdate, status, batchid, rollno, ctype, instid,"
                + " classid, secdesc) values (41, 1, cast(? as date), 1, 1, '1', 0, 7, 5, 'A'), (42, 2, cast(? as date), 0, 1, '2', 0, 7, 5, 'A')",
                date, date);
    }

    /** The class hour's attendance of date taken: Ravi present, Meena absent. */
    static void addAttendanceTaken(String date) throws Exception {
        StandIn.sql("insert into trueguide.tattendstat(instid, classid, secdesc, attdate, teacherid, timetblid, batchid, ctype, status)"
                + " values (7, 5, 'A', cast(? as date), 21, 51, 1, 0, 2)", date);
        StandIn.sql("insert into trueguide.tattendencetbl(timetblid, attserial, studid, status, attdate, rollno, ctype, instid, attid)"
                + " values (51, 1, 41, 1, cast(? as date), '1', 0, 7, 1), (51, 2, 42, 0, cast(? as date), '2', 0, 7, 1)", date, date);
    }

    /** The class of StandIn.addClassWithStudents with the given attendance type (1: console, once a day), and Maths at 09:00 today. */
    static void addClassHourToday(String atttype) throws Exception {
        StandIn.addClassWithStudents();
        StandIn.sql("update trueguide.tteacherdcsstbl set atttype=cast(? as smallint)", atttype);
        StandIn.sql("insert into trueguide.ttimetbl(timetblid, classid, subid, secdesc, div, instid, batchid, status, stime, etime,"
                + " teacherid, minutes, day, ctype) values (51, 5, 31, 'A', 'NA', 7, 1, 1, '09:00', '09:45', 21, 45, ?, 0)", TODAY_DAY);
    }

    // ---- steps ----

    /**
     * The class hour of addClassHourToday and the rows that the statements change; then logs in, taps the Time table
     * tile, then today's: the screen of today's class hours, loaded.
     */
    Activity todaysClassHours(String atttype, String... statements) throws Exception {
        addClassHourToday(atttype);
        for (String statement : statements) {
            StandIn.sql(statement);
        }
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        home.findViewById(R.id.select_timetable).performClick();
        New_Time_Table timetable = open(home, New_Time_Table.class);
        timetable.findViewById(R.id.rlty1).performClick();
        Class<? extends Activity> today = atttype.equals("1") ? New_Console_Today_TT.class : New_Today_Time_Table.class;
        return open(timetable, today);
    }

    /** The activity that from started, built and its background work done . */
    static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        Intent next = StandIn.nextStarted(from);
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        StandIn.settle();
        return screen;
    }

    /** Picks the date days from today in the screen's calendar (its view chooser). */
    static void pickDate(Activity screen, int days) throws Exception {
        screen.findViewById(R.id.chooser).performClick();
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, days);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        StandIn.settle();
    }

    /** Row i of a RecyclerView, laid out as the screen shows it. */
    static View row(Activity screen, int listId, int i) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The text of view id in item i of a ListView. */
    static String text(ListView list, int i, int id) {
        return text(list.getAdapter().getView(i, null, list), id);
    }

    /** A long press on item i of the list, then the item of that title in the context menu, confirmed with YES. */
    static void longPressAndChoose(ListView list, int i, String title) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.showContextMenuForChild(list.getChildAt(i));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.settle();
    }

    static void click(View row, int id) {
        row.findViewById(id).performClick();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first column of each row that the query gives. */
    static List<String> rows(String query, Object... values) throws Exception {
        List<String> out = new ArrayList<>();
        try (Connection c = StandInServer.connect(StandIn.URL, StandIn.USER, StandIn.PASSWORD);
             PreparedStatement st = c.prepareStatement(query)) {
            for (int i = 0; i < values.length; i++) {
                st.setObject(i + 1, values[i]);
            }
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    out.add(rs.getString(1));
                }
            }
        }
        return out;
    }
}
