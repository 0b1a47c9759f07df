package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideTeacherGlobal;
import standin.StandInServer;

/**
 * The older version's class-hour attendance lists and timetables, started by their Intents with the state
 * that their callers set: today's class hours with their attendance, a weekday's class hours, the table
 * views of the week and the timetable menu.
 */
@RunWith(FreshProcessRunner.class)
public class OlderTimetableTest {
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

    @Test
    public void todaysClassHoursShowTheirAttendanceAndOpenTakeAttendance() throws Exception {
        int first = TimetableTest.hour(TimetableTest.day(0), "09:00:00", "09:45:00");
        int second = TimetableTest.hour(TimetableTest.day(0), "11:00:00", "11:45:00");
        TimetableTest.hour(TimetableTest.day(1), "12:00:00", "12:45:00");
        TimetableTest.extraHour(0, "14:00:00", "15:00:00");
        StandIn.sql("insert into trueguide.tattendstat(instid, classid, secdesc, div, attdate, teacherid, timetblid, batchid, ctype, status)"
                + " values (7, 5, 'A', 'NA', current_date, 21, ?, 1, 0, 2)", first);
        StandIn.home(server, "0", New_Welcome_Activity.class);

        New_Class_Hour_List hours = StandIn.started(New_Class_Hour_List.class);
        assertEquals(3, ((RecyclerView) hours.findViewById(R.id.newcls)).getAdapter().getItemCount());
        assertEquals("09:00:00 To 09:45:00[Completed]", TimetableTest.text(TimetableTest.card(hours, R.id.newcls, 0), R.id.title));
        assertEquals("11:00:00 To 11:45:00[Pending]", TimetableTest.text(TimetableTest.card(hours, R.id.newcls, 1), R.id.title));
        View extra = TimetableTest.card(hours, R.id.newcls, 2);
        assertEquals("14:00:00 To 15:00:00[Pending]", TimetableTest.text(extra, R.id.title));
        extra.performClick();
        assertEquals(TakeAttendance.class.getName(), StandIn.nextStarted(hours).getComponent().getClassName());

        // the older home's list of the same hours, one attendance taken and one under way
        StandIn.sql("insert into trueguide.tattendstat(instid, classid, secdesc, div, attdate, teacherid, timetblid, batchid, ctype, status)"
                + " values (7, 5, 'A', 'NA', current_date, 21, ?, 1, 0, 1)", second);
        TrueGuideTeacherGlobal g = Login.preg.glbObj;
        ListOfAttendence list = StandIn.started(ListOfAttendence.class);
        ListView listed = list.findViewById(R.id.listmattend);
        assertEquals(List.of("09:00:00 To 09:45:00[Completed]", "11:00:00 To 11:45:00[Ongoing]", "14:00:00 To 15:00:00[Pending]"),
                OlderExamsTest.rows(listed));
        MainUnit.tap(listed, 0);
        assertEquals(TakeAttendance.class.getName(), StandIn.nextStarted(list).getComponent().getClassName());
        assertEquals(String.valueOf(first), g.timetblid_cur);
        assertEquals(2, g.sstat);
    }

    @Test
    public void aWeekdayListsTheTeachersClassHoursWithTheirPictures() throws Exception {
        TimetableTest.hour("Wed", "10:00:00", "10:45:00");
        int second = TimetableTest.hour("Wed", "14:05:00", "14:50:00");
        TimetableTest.hour("Thu", "09:00:00", "09:45:00");
        timetables();
        TrueGuideTeacherGlobal g = Login.preg.glbObj;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "board.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // a picture to teach from, kept for the second hour in the folder of the chosen class and subject
        Login.preg.upload_file("/var/trueguide/7/" + g.ClassIds_cur + "/" + g.SubIds_cur + "/" + g.SecIds_cur + "/21/" + g.date + "/"
                + second + "/TOTEACH/board.jpg", picture);

        FullWeekTimeTable week = StandIn.started(FullWeekTimeTable.class);
        assertEquals("Hill School", StandIn.text(week, R.id.inst));
        week.findViewById(R.id.button88).performClick();
        FullWeekTimeTable2 wednesday = MainUnit.next(week, FullWeekTimeTable2.class);
        assertEquals("Wed", StandIn.text(wednesday, R.id.selcls));
        ListView list = wednesday.findViewById(R.id.list13);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Start Timing:10:00 AM", MainUnit.row(list, 0, "txt1"));
        assertEquals("To Teach Pic Status:0", MainUnit.row(list, 0, "txt3"));
        assertEquals("End Timing:02:50 PM", MainUnit.row(list, 1, "txt2"));
        assertEquals("To Teach Pic Status:1", MainUnit.row(list, 1, "txt3"));
        assertEquals("Class Notes Pic Status:0", MainUnit.row(list, 1, "txt4"));
        assertEquals("Room No:1", MainUnit.row(list, 1, "txt7"));
    }

    @Test
    public void theWeekOfAllTeachersAndTheOtherTimetableScreensShowTheirTables() throws Exception {
        TimetableTest.hour("Mon", "09:00:00", "09:45:00");
        MainUnit.addColleague();
        StandIn.sql("insert into trueguide.psubtbl(subid, subname, subtype) values (32, 'Science', '0')");
        StandIn.sql("insert into trueguide.ttimetbl(classid, subid, secdesc, instid, roomno, stime, etime, batchid, status, teacherid, div,"
                + " minutes, day, ctype) values (5, 32, 'A', 7, '2', '10:00:00', '10:45:00', 1, 1, 22, 'NA', 45, 'Mon', 0)");
        New_Time_Table hub = timetables();
        New_View_TimeTable_Table_View_All_Fac all = StandIn.started(New_View_TimeTable_Table_View_All_Fac.class);
        TableLayout table = all.findViewById(R.id.tabla_cuerpo);
        assertEquals(1, table.getChildCount());
        assertEquals(List.of("Mon", "09:00:00\n09:45:00\nMaths\nAsha Rao", "10:00:00\n10:45:00\nScience\nKiran Shetty"), cells(table, 0));
        hub.new Async_get_all_faculty_fullweek_timetblids_from_server_all_days(hub).execute();
        assertEquals(HTML_FullWeek_Time_Table.class.getName(), StandIn.nextStarted(hub).getComponent().getClassName());

        NewTableViewTimeTable demo = StandIn.started(NewTableViewTimeTable.class);
        TableLayout rows = demo.findViewById(R.id.maintable);
        assertEquals(16, rows.getChildCount());
        assertEquals(List.of("INCOME", "INCOME2"), cells(rows, 0));
        assertEquals(List.of("Google", "Android"), cells(rows, 1));

        New_Main_Time_Table menu = StandIn.started(New_Main_Time_Table.class);
        assertEquals("Hill School", StandIn.text(menu, R.id.clg_name));

        HTML_My_FullWeek_TT mine = StandIn.started(HTML_My_FullWeek_TT.class);
        String url = shadowOf((WebView) mine.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("Teacher_Fullweek_TT.html") && new File(url.substring("file://".length())).isFile());

        Login.preg = null; // the process started again, with no login yet
        all = StandIn.started(New_View_TimeTable_Table_View_All_Fac.class);
        assertEquals(SplashScreen.class.getName(), StandIn.nextStarted(all).getComponent().getClassName());
    }

    @Test
    public void withoutClassHoursTheListsSayThereAreNone() throws Exception {
        TimetableTest.hour(TimetableTest.day(1), "12:00:00", "12:45:00");
        StandIn.home(server, "0", New_Welcome_Activity.class);
        StandIn.started(New_Class_Hour_List.class);
        assertEquals("No classes found today for taking attendence..", StandIn.toast());
        Login.preg.glbObj.selectedday = TimetableTest.day(0);
        StandIn.started(FullWeekTimeTable2.class);
        assertEquals("No Class hours found Today", StandIn.toast());
    }

    /** The timetable menu of the home, which chooses the class. */
    New_Time_Table timetables() throws Exception {
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        return TimetableTest.open(home, R.id.select_timetable, New_Time_Table.class);
    }

    /** The texts of a table's row. */
    static List<String> cells(TableLayout table, int row) {
        TableRow r = (TableRow) table.getChildAt(row);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) {
            cells.add(((TextView) r.getChildAt(i)).getText().toString());
        }
        return cells;
    }
}
