package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

/** The timetable: today's, tomorrow's and the week's class hours, extra hours, class notices and live links. */
@RunWith(FreshProcessRunner.class)
public class TimetableTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        StandIn.addClassWithStudents();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    // ---- jobs ----

    @Test
    public void todaysTimetableShowsTheTeachersClassHoursOfToday() throws Exception {
        hour(day(0), "09:00:00", "09:45:00");
        hour(day(1), "11:00:00", "11:45:00");
        New_Today_Time_Table today = open(hub(), R.id.rlty1, New_Today_Time_Table.class);
        View card = card(today, R.id.newtodayttbl, 0);
        assertEquals(1, ((RecyclerView) today.findViewById(R.id.newtodayttbl)).getAdapter().getItemCount());
        assertEquals("Maths", text(card, R.id.textViewName));
        assertEquals("09:00 AM", text(card, R.id.stime));
        assertEquals("09:45 AM", text(card, R.id.etime));
        assertEquals("[Pending]", text(card, R.id.clickaddt));
    }

    @Test
    public void tomorrowsTimetableShowsTheClassHoursOfTomorrow() throws Exception {
        hour(day(0), "09:00:00", "09:45:00");
        hour(day(1), "11:00:00", "11:45:00");
        New_Tomoorw_TT tomorrow = open(hub(), R.id.rlty3, New_Tomoorw_TT.class);
        View card = card(tomorrow, R.id.newtodayttbl1, 0);
        assertEquals(1, ((RecyclerView) tomorrow.findViewById(R.id.newtodayttbl1)).getAdapter().getItemCount());
        assertEquals("11:00 AM", text(card, R.id.stime));
        assertEquals(date(1), text(card, R.id.datetxt));
    }

    @Test
    public void fullWeekOpensTheClassHoursOfTheChosenDay() throws Exception {
        hour("Wed", "10:00:00", "10:45:00");
        New_FullWeek_TT week = open(hub(), R.id.rlty5, New_FullWeek_TT.class);
        View wednesday = card(week, R.id.newfulltbl, 2);
        assertTrue(text(wednesday, R.id.textViewName1).startsWith("Date: "));
        New_View_Full_TT day = open(wednesday, week, R.id.viewtt, New_View_Full_TT.class);
        assertEquals("Wed", ((TextView) day.findViewById(R.id.day3)).getText().toString());
        assertEquals("10:00 AM", text(card(day, R.id.full, 0), R.id.stime));

        wednesday.findViewById(R.id.addtt).performClick();
        assertEquals(AddTimeTable.class.getName(), StandIn.nextStarted(week).getComponent().getClassName());
        assertNull(shadowOf(week).getNextStartedActivity()); // once
        assertEquals("Wed", Login.preg.glbObj.selected_dayInAddTimeTbl);
    }

    @Test
    public void anExtraClassHourAddedForTodayShowsOnTodaysTimetable() throws Exception {
        New_Today_Time_Table today = open(hub(), R.id.rlty1, New_Today_Time_Table.class);
        AddTimeTable add = addScreen(today, today.getWindow().getDecorView(), R.id.fab);
        pickStart(add, 14, 0);
        add.findViewById(R.id.checkbox_freez).performClick();
        ((EditText) add.findViewById(R.id.extraremark)).setText("Revision");
        ShadowToast.reset();
        add.findViewById(R.id.addintotimetablebtn).performClick();
        assertEquals("Class Added Successfully", StandIn.toast());
        assertEquals("14:00:00 15:00:00 0 " + date(0) + " Revision 60",
                one("select stime||' '||etime||' '||status||' '||extrdate||' '||remark||' '||minutes from trueguide.ttimetbl"));

        add.onBackPressed();
        today = build(New_Today_Time_Table.class, StandIn.nextStarted(add));
        StandIn.settle();
        assertEquals("Maths (E)", text(card(today, R.id.newtodayttbl, 0), R.id.textViewName));
    }

    @Test
    public void theModifyScreenListsTheDaysExtraHoursAndDeletesOne() throws Exception {
        hour(day(0), "09:00:00", "09:45:00");
        int extra = extraHour(0, "14:00:00", "15:00:00");
        New_Today_Time_Table today = open(hub(), R.id.rlty1, New_Today_Time_Table.class);
        AddTimeTable add = addScreen(today, today.getWindow().getDecorView(), R.id.fab);
        EditorModifyTimeTable modify = open(add, R.id.button11, EditorModifyTimeTable.class);
        ListView hours = modify.findViewById(R.id.timetbllst);
        StandIn.until(() -> hours.getAdapter().getCount() > 0);
        assertEquals(1, hours.getAdapter().getCount());
        assertEquals("Maths  02:00 PM - 03:00 PM", hours.getAdapter().getItem(0));

        hours.measure(0, 0);
        hours.layout(0, 0, 1000, 1000);
        hours.showContextMenuForChild(hours.getChildAt(0)); // press and hold
        clickItem(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        assertTrue(toastShown("Class Hour Deleted Successfully"));
        assertEquals("0", one("select count(*) from trueguide.ttimetbl where timetblid=" + extra));
        assertEquals("1", one("select count(*) from trueguide.ttimetbl"));
        assertEquals(0, hours.getAdapter().getCount());
    }

    @Test
    public void aClassNoticeIsAddedToTheHourListedAndRemoved() throws Exception {
        int hour = hour(day(0), "09:00:00", "09:45:00");
        New_Today_Time_Table today = open(hub(), R.id.rlty1, New_Today_Time_Table.class);
        card(today, R.id.newtodayttbl, 0).findViewById(R.id.addmaterial).performClick();
        StandIn.settle();
        assertEquals("Class Notice(NOT ADDED)", items().get(0));
        clickItem(0);
        New_Study_Material_Text notice = build(New_Study_Material_Text.class, StandIn.nextStarted(today));
        StandIn.settle();
        ((EditText) notice.findViewById(R.id.notify2)).setText("Bring the geometry box.");
        notice.findViewById(R.id.add_study).performClick();
        notice = build(New_Study_Material_Text.class, StandIn.nextStarted(notice));
        StandIn.settle();
        assertEquals(hour + " toteachtext " + date(0) + " Bring the geometry box-dot-",
                one("select timetblid||' '||feature||' '||smdate||' '||info from trueguide.tstudymaterialtexttbl"));
        assertEquals("Bring the geometry box.", listed(notice).getAdapter().getItem(0));
        notice.onBackPressed();
        today = build(New_Today_Time_Table.class, StandIn.nextStarted(notice));
        StandIn.settle();
        card(today, R.id.newtodayttbl, 0).findViewById(R.id.addmaterial).performClick();
        StandIn.settle();
        assertEquals("Class Notice(ADDED)", items().get(0));
        clickItem(0);
        notice = build(New_Study_Material_Text.class, StandIn.nextStarted(today));
        StandIn.settle();
        listed(notice).performItemClick(null, 0, 0);
        assertEquals("[Remove Study Material]", items().toString());
        clickItem(0);
        StandIn.nextStarted(notice); // the screen opens afresh once the notice is removed
        assertEquals("0", one("select count(*) from trueguide.tstudymaterialtexttbl"));
    }

    @Test
    public void aLiveLinkIsAddedToTheHourAndGoingLiveOpensItInTheApp() throws Exception {
        int hour = hour(day(0), "09:00:00", "09:45:00");
        New_Today_Time_Table today = open(hub(), R.id.rlty1, New_Today_Time_Table.class);
        NewLiveConfLink link = open(card(today, R.id.newtodayttbl, 0), today, R.id.conf, NewLiveConfLink.class);
        ((EditText) link.findViewById(R.id.conflink)).setText("https://youtu.be/abc123");
        link.findViewById(R.id.embedinapp).performClick();
        link.findViewById(R.id.saveconflink).performClick();
        today = build(New_Today_Time_Table.class, StandIn.nextStarted(link));
        StandIn.settle();
        assertEquals(hour + "-" + date(0) + " https://youtu.be/abc123 1 0",
                one("select key||' '||link||' '||embedinapp||' '||cnt from trueguide.tliveconflinktbl"));

        View card = card(today, R.id.newtodayttbl, 0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.golive).getVisibility());
        card.findViewById(R.id.golive).performClick();
        clickItem(0); // GO LIVE
        Intent web = StandIn.nextStarted(today);
        assertEquals(MyNewWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("1", one("select cnt from trueguide.tliveconflinktbl"));
        MyNewWebView view = build(MyNewWebView.class, web);
        assertEquals("https://youtube.com/embed/abc123",
                shadowOf((android.webkit.WebView) view.findViewById(R.id.webView)).getLastLoadedUrl());
        view.onBackPressed();
        assertEquals(New_Today_Time_Table.class.getName(), StandIn.nextStarted(view).getComponent().getClassName());
    }

    @Test
    public void aWeekdaysHourGetsItsLiveLinkAnUpdateReplacesItAndGoingLiveOpensIt() throws Exception {
        int hour = hour("Wed", "10:00:00", "10:45:00");
        New_FullWeek_TT week = open(hub(), R.id.rlty5, New_FullWeek_TT.class);
        New_View_Full_TT wednesday = open(card(week, R.id.newfulltbl, 2), week, R.id.viewtt, New_View_Full_TT.class);
        String date = text(card(wednesday, R.id.full, 0), R.id.datetxt);
        NewLiveConfLink link = open(card(wednesday, R.id.full, 0), wednesday, R.id.conf, NewLiveConfLink.class);
        ((EditText) link.findViewById(R.id.conflink)).setText("https://meet.example.org/six-a");
        link.findViewById(R.id.saveconflink).performClick();
        Intent back = StandIn.nextStarted(link);
        assertEquals(New_View_Full_TT.class.getName(), back.getComponent().getClassName());
        assertEquals(New_FullWeek_TT.class.getName(), StandIn.nextStarted(link).getComponent().getClassName()); // under it
        wednesday = build(New_View_Full_TT.class, back);
        StandIn.settle();
        View card = card(wednesday, R.id.full, 0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.golive).getVisibility());

        card.findViewById(R.id.golive).performClick();
        clickItem(1); // UPDATE LIVE CONFERENCE LINK
        link = build(NewLiveConfLink.class, StandIn.nextStarted(wednesday));
        ((EditText) link.findViewById(R.id.conflink)).setText("https://meet.example.org/six-a-2");
        link.findViewById(R.id.saveconflink).performClick();
        back = StandIn.nextStarted(link);
        assertEquals(New_FullWeek_TT.class.getName(), StandIn.nextStarted(link).getComponent().getClassName());
        wednesday = build(New_View_Full_TT.class, back);
        assertEquals("1 " + hour + "-" + date + " https://meet.example.org/six-a-2",
                one("select count(*) over ()||' '||key||' '||link from trueguide.tliveconflinktbl"));

        // going live opens the new link in a browser
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(wednesday.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://meet.example.org/six-a-2")), browser);
        card(wednesday, R.id.full, 0).findViewById(R.id.golive).performClick();
        clickItem(0); // GO LIVE
        Intent chooser = StandIn.nextStarted(wednesday);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://meet.example.org/six-a-2",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void theCardOpensTakeAttendanceForAPendingHourAndViewAttendanceForATakenOne() throws Exception {
        hour(day(0), "09:00:00", "09:45:00");
        int taken = hour(day(0), "10:00:00", "10:45:00");
        StandIn.sql("insert into trueguide.tattendstat(instid, classid, secdesc, div, attdate, teacherid, timetblid, batchid, ctype, status)"
                + " values (7, 5, 'A', 'NA', cast(? as date), 21, ?, 1, 0, 2)", date(0), taken);
        New_Today_Time_Table today = open(hub(), R.id.rlty1, New_Today_Time_Table.class);
        View pending = card(today, R.id.newtodayttbl, 0), completed = card(today, R.id.newtodayttbl, 1);
        assertEquals("[Completed]", text(completed, R.id.clickaddt));
        assertEquals(View.INVISIBLE, completed.findViewById(R.id.takeattnd).getVisibility());

        completed.findViewById(R.id.viewattnd).performClick();
        assertEquals(EditorModifyAttendance.class.getName(), StandIn.nextStarted(today).getComponent().getClassName());
        pending.findViewById(R.id.takeattnd).performClick();
        assertEquals("[ALPHABETICAL ORDER, ROLL NO ORDER]", items().toString());
        clickItem(1);
        assertEquals(NewTakeAttendenceTeacher.class.getName(), StandIn.nextStarted(today).getComponent().getClassName());
    }

    // ---- rules and error paths ----

    @Test
    public void aWeeklyHourIsAddedFromTheWeeksEmptyDay() throws Exception {
        New_FullWeek_TT week = open(hub(), R.id.rlty5, New_FullWeek_TT.class);
        open(card(week, R.id.newfulltbl, 4), week, R.id.viewtt, New_View_Full_TT.class);
        assertTrue(toastShown("No Classes found today"));

        AddTimeTable add = addScreen(week, card(week, R.id.newfulltbl, 4), R.id.addtt);
        assertEquals(View.GONE, add.findViewById(R.id.extraremark).getVisibility());
        add.findViewById(R.id.addintotimetablebtn).performClick();
        assertEquals("Please Insert A Time", ShadowToast.getTextOfLatestToast());
        pickStart(add, 8, 30);
        add.findViewById(R.id.freez).performClick();
        assertEquals("Please Fill in Clas Duration..", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.classduration)).setText("40");
        add.findViewById(R.id.freez).performClick();
        assertEquals("09:10 AM", text(add.getWindow().getDecorView(), R.id.selecttime2));
        ShadowToast.reset();
        add.findViewById(R.id.addintotimetablebtn).performClick();
        assertEquals("Class Added Successfully", StandIn.toast());
        assertEquals("Fri 08:30:00 09:10:00 1 40",
                one("select day||' '||stime||' '||etime||' '||status||' '||minutes from trueguide.ttimetbl where extrdate is null"));
    }

    @Test
    public void anExtraHourNeedsATimeAndARemark() throws Exception {
        New_Today_Time_Table today = open(hub(), R.id.rlty1, New_Today_Time_Table.class);
        assertTrue(toastShown("No Time Table Found!"));
        assertEquals(0, ((RecyclerView) today.findViewById(R.id.newtodayttbl)).getAdapter().getItemCount());

        AddTimeTable add = addScreen(today, today.getWindow().getDecorView(), R.id.fab);
        add.findViewById(R.id.addintotimetablebtn).performClick();
        assertEquals("Please Insert A Time", ShadowToast.getTextOfLatestToast());
        pickStart(add, 14, 0);
        add.findViewById(R.id.checkbox_freez).performClick();
        add.findViewById(R.id.addintotimetablebtn).performClick();
        assertEquals("Please Enter the remark", ShadowToast.getTextOfLatestToast());
        StandIn.settle();
        assertEquals("0", one("select count(*) from trueguide.ttimetbl"));
    }

    @Test
    public void anEmptyNoticeOrLinkIsRefused() throws Exception {
        hour(day(0), "09:00:00", "09:45:00");
        New_Today_Time_Table today = open(hub(), R.id.rlty1, New_Today_Time_Table.class);
        NewLiveConfLink link = open(card(today, R.id.newtodayttbl, 0), today, R.id.conf, NewLiveConfLink.class);
        ((EditText) link.findViewById(R.id.conflink)).setText("  ");
        link.findViewById(R.id.saveconflink).performClick();
        assertEquals("Please Enter the Live Conference Link", ShadowToast.getTextOfLatestToast());

        link.onBackPressed();
        today = build(New_Today_Time_Table.class, StandIn.nextStarted(link));
        card(today, R.id.newtodayttbl, 0).findViewById(R.id.addmaterial).performClick();
        StandIn.settle();
        clickItem(0);
        New_Study_Material_Text notice = build(New_Study_Material_Text.class, StandIn.nextStarted(today));
        StandIn.settle();
        assertTrue(toastShown("No Notice Found!!!!"));
        notice.findViewById(R.id.add_study).performClick();
        assertEquals("Enter Class Notice First...", ShadowToast.getTextOfLatestToast());
        StandIn.settle();
        assertEquals("0", one("select (select count(*) from trueguide.tliveconflinktbl) + (select count(*) from trueguide.tstudymaterialtexttbl)"));
    }

    @Test
    public void thePrincipalOfSomeInstitutesAllowsNoExtraClass() throws Exception {
        StandIn.pointAppAt(server);
        StandIn.addInstitute("0", "None");
        StandIn.addTeacher("9876543210", "secret1");
        for (String table : new String[]{"pinsttbl", "tteachertbl", "tteacherdcsstbl", "tstudenttbl", "tbatchtbl"}) {
            StandIn.sql("update trueguide." + table + " set instid=116");
        }
        New_Welcome_Activity home = build(New_Welcome_Activity.class, StandIn.logIn("9876543210", "secret1"));
        StandIn.settle();
        New_Time_Table hub = open(home, R.id.select_timetable, New_Time_Table.class);
        New_Today_Time_Table today = open(hub, R.id.rlty1, New_Today_Time_Table.class);
        today.findViewById(R.id.fab).performClick();
        assertEquals("Adding extra class is not allowed by your Principal...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(today).getNextStartedActivity());
    }

    @Test
    public void switchingTheClassShowsTheOtherClasssHours() throws Exception {
        hour(day(0), "09:00:00", "09:45:00");
        StandIn.sql("insert into trueguide.tteacherdcsstbl(teacherid, instid, classid, secdesc, division, subid, subtype, batchid, batch,"
                + " atttype, ctype, classteacher, visible) values (21, 7, 5, 'B', 'NA', 31, '0', 1, '2026-27', '0', '0', '0', '1')");
        StandIn.sql("insert into trueguide.tusertbl(usrid, usrname, status) values (14, 'Kiran Shah', '1')");
        StandIn.sql("insert into trueguide.tstudenttbl(usrid, studid, instid, classid, secdesc, batchid, rollno, ctype, status)"
                + " values (14, 43, 7, 5, 'B', 1, '1', '0', '1')");
        StandIn.sql("insert into trueguide.ttimetbl(classid, subid, secdesc, instid, roomno, stime, etime, batchid, status, teacherid,"
                + " div, minutes, day, ctype) values (5, 31, 'B', 7, '1', '12:00', '12:45', 1, 1, 21, 'NA', 45, ?, 0)", day(0));
        New_Today_Time_Table today = open(hub(), R.id.rlty1, New_Today_Time_Table.class);
        View screen = today.getWindow().getDecorView();
        boolean aFirst = text(screen, R.id.txt_classname).equals("A/ 2026-27");
        assertEquals(aFirst ? "09:00 AM" : "12:00 PM", text(card(today, R.id.newtodayttbl, 0), R.id.stime));

        RecyclerView.Adapter<?> before = ((RecyclerView) today.findViewById(R.id.newtodayttbl)).getAdapter();
        today.findViewById(R.id.rel_class).performClick();
        ListView classes = ShadowDialog.getLatestDialog().findViewById(R.id.classlst);
        assertEquals(2, classes.getAdapter().getCount());
        classes.performItemClick(null, aFirst ? 1 : 0, 0);
        StandIn.until(() -> ((RecyclerView) today.findViewById(R.id.newtodayttbl)).getAdapter() != before);
        assertEquals(aFirst ? "B/ 2026-27" : "A/ 2026-27", text(screen, R.id.txt_classname));
        assertEquals(aFirst ? "12:00 PM" : "09:00 AM", text(card(today, R.id.newtodayttbl, 0), R.id.stime));
    }

    @Test
    public void aDivisionsHoursShowAndItsExtraHourKeepsTheDivision() throws Exception {
        StandIn.sql("update trueguide.tteacherdcsstbl set subtype=1, secdesc='NA', division='D1'");
        StandIn.sql("update trueguide.tstudenttbl set subdiv='D1'");
        StandIn.sql("insert into trueguide.ttimetbl(classid, subid, secdesc, instid, roomno, stime, etime, batchid, status, teacherid,"
                + " div, minutes, day, ctype) values (5, 31, 'NA', 7, '1', '09:00', '09:45', 1, 1, 21, 'D1', 45, ?, 0)", day(0));
        New_Time_Table hub = hub();
        assertEquals("DIVISION: Six(D1)/ 2026-27", ((TextView) hub.findViewById(R.id.txt_classname)).getText().toString());
        New_Today_Time_Table today = open(hub, R.id.rlty1, New_Today_Time_Table.class);
        assertEquals("09:00 AM", text(card(today, R.id.newtodayttbl, 0), R.id.stime));

        AddTimeTable add = addScreen(today, today.getWindow().getDecorView(), R.id.fab);
        pickStart(add, 14, 0);
        add.findViewById(R.id.checkbox_freez).performClick();
        ((EditText) add.findViewById(R.id.extraremark)).setText("Revision");
        ShadowToast.reset();
        add.findViewById(R.id.addintotimetablebtn).performClick();
        assertEquals("Class Added Successfully", StandIn.toast());
        assertEquals("NA D1", one("select secdesc||' '||div from trueguide.ttimetbl where status=0"));
    }

    @Test
    public void aSubstituteHourByConsentShowsOnTodaysTimetable() throws Exception {
        hour(day(0), "09:00:00", "09:45:00");
        StandIn.sql("insert into trueguide.psubtbl(subid, subname, subtype) values (32, 'Science', '0')");
        StandIn.sql("insert into trueguide.ttimetbl(classid, subid, secdesc, instid, roomno, stime, etime, batchid, status, teacherid,"
                + " div, minutes, day, ctype) values (5, 32, 'A', 7, '1', '11:00', '11:45', 1, 1, 22, 'NA', 45, ?, 0)", day(0));
        int science = Integer.parseInt(one("select max(timetblid) from trueguide.ttimetbl"));
        StandIn.sql("insert into trueguide.tconsenttbl(subject, subid, timetblid, status, condate, instid, classid, secdesc, conteacherid)"
                + " values ('Science', 32, ?, 1, cast(? as date), 7, 5, 'A', 21)", science, date(0));
        New_Today_Time_Table today = open(hub(), R.id.rlty1, New_Today_Time_Table.class);
        assertEquals(2, ((RecyclerView) today.findViewById(R.id.newtodayttbl)).getAdapter().getItemCount());
        View card = card(today, R.id.newtodayttbl, 1);
        assertEquals("Science", text(card, R.id.textViewName));
        assertEquals("11:00 AM", text(card, R.id.stime));
        assertEquals("11:45 AM", text(card, R.id.etime));
    }

    // ---- the teacher's class hours ----

    /** A regular class hour of Maths for Six A on the given weekday; its id. */
    static int hour(String day, String stime, String etime) throws Exception {
        StandIn.sql("insert into trueguide.ttimetbl(classid, subid, secdesc, instid, roomno, stime, etime, batchid, status, teacherid,"
                + " div, minutes, day, ctype) values (5, 31, 'A', 7, '1', cast(? as time), cast(? as time), 1, 1, 21, 'NA', 45, ?, 0)",
                stime, etime, day);
        return Integer.parseInt(one("select max(timetblid) from trueguide.ttimetbl"));
    }

    /** An extra class hour of Maths on the day so many days from today; its id. */
    static int extraHour(int days, String stime, String etime) throws Exception {
        StandIn.sql("insert into trueguide.ttimetbl(classid, subid, secdesc, instid, roomno, stime, etime, batchid, status, teacherid,"
                + " div, minutes, day, extrdate, remark, ctype) values (5, 31, 'A', 7, '123', cast(? as time), cast(? as time), 1, 0, 21,"
                + " 'NA', 60, ?, cast(? as date), 'Revision', 0)", stime, etime, day(days), date(days));
        return Integer.parseInt(one("select max(timetblid) from trueguide.ttimetbl"));
    }

    /** The weekday (Mon..Sun) so many days from today. */
    static String day(int days) {
        return new SimpleDateFormat("EE", Locale.ENGLISH).format(plus(days));
    }

    static String date(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(plus(days));
    }

    static java.util.Date plus(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    /** The first value of the first row of a query on the database. */
    static String one(String query) throws Exception {
        try (Connection c = StandInServer.connect(StandIn.URL, StandIn.USER, StandIn.PASSWORD);
             ResultSet r = c.createStatement().executeQuery(query)) {
            return r.next() ? r.getString(1) : null;
        }
    }

    // ---- the screens ----

    /** The timetable hub, from the teaching home's tile. */
    New_Time_Table hub() throws Exception {
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        return open(home, R.id.select_timetable, New_Time_Table.class);
    }

    /** Taps the view on the screen; the screen that it starts, with its background work done. */
    static <T extends Activity> T open(Activity from, int view, Class<T> next) throws Exception {
        return open(from.getWindow().getDecorView(), from, view, next);
    }

    static <T extends Activity> T open(View in, Activity from, int view, Class<T> next) throws Exception {
        in.findViewById(view).performClick();
        Intent intent = StandIn.nextStarted(from);
        assertNotNull("nothing started", intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        T screen = build(next, intent);
        StandIn.settle();
        return screen;
    }

    /** AddTimeTable, from the view tapped in a screen, once it has loaded the teacher's subject (Maths). */
    static AddTimeTable addScreen(Activity from, View in, int view) throws Exception {
        AddTimeTable add = open(in, from, view, AddTimeTable.class);
        StandIn.until(() -> text(add.getWindow().getDecorView(), R.id.txt_subject).equals("Maths"));
        assertEquals("Maths", text(add.getWindow().getDecorView(), R.id.txt_subject));
        return add;
    }

    static <T extends Activity> T build(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Whether the toast has shown, once the background tasks have had time to show it. */
    static boolean toastShown(String text) throws InterruptedException {
        StandIn.until(() -> ShadowToast.showedToast(text));
        return ShadowToast.showedToast(text);
    }

    /** The card at a position of a screen's list, once loaded, laid out. */
    static View card(Activity screen, int list, int position) throws InterruptedException {
        RecyclerView rv = screen.findViewById(list);
        StandIn.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        View card = rv.getLayoutManager().findViewByPosition(position);
        assertNotNull("no card " + position, card);
        return card;
    }

    static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** The class notices' list, once loaded. */
    static ListView listed(New_Study_Material_Text notice) throws InterruptedException {
        ListView list = notice.findViewById(R.id.listview);
        StandIn.until(() -> list.getAdapter() != null);
        return list;
    }

    /** The latest dialog, once it is one with a list (not the progress dialog of a background task). */
    static AlertDialog listDialog() throws InterruptedException {
        StandIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The items of the latest list dialog, once it shows. */
    static List<String> items() throws InterruptedException {
        AlertDialog dialog = listDialog();
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(dialog).getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    /** Chooses an item of the latest list dialog, and lets what it starts run. */
    static void clickItem(int index) throws Exception {
        shadowOf(listDialog()).clickOnItem(index);
        StandIn.settle();
    }

    /** Sets the start time in AddTimeTable's time picker. */
    static void pickStart(AddTimeTable add, int hour, int minute) {
        add.findViewById(R.id.selecttime1).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
