package anthropic.trueguide.academic.teacher;

import static anthropic.trueguide.academic.teacher.HomeworkTest.TODAY;
import static anthropic.trueguide.academic.teacher.HomeworkTest.next;
import static anthropic.trueguide.academic.teacher.HomeworkTest.rows;
import static anthropic.trueguide.academic.teacher.HomeworkTest.type;
import static anthropic.trueguide.academic.teacher.StandIn.query;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideTeacherGlobal;
import standin.StandInServer;

/**
 * The older notification screens: the menu that sends and views them, the kinds sent to a class, to a student or a
 * parent, the teacher's sent ones, the received ones of today and of a date. Each starts by its Intent after login,
 * with the class chosen as the older class list (prewelcome) chooses it.
 */
@RunWith(FreshProcessRunner.class)
public class OlderNotificationTest {
    StandInServer server;
    boolean loggedIn;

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
    public void anExtraClassNotificationIsSentToTheClassAndListedAmongTheSentOnes() throws Exception {
        New_Notification menu = open(New_Notification.class);
        assertEquals("A(2026-27)", StandIn.text(menu, R.id.cls));
        assertEquals(Arrays.asList("Send Notification", "View Notification"), texts(menu, R.id.newnoti));
        SyllabusTest.row(menu.findViewById(R.id.newnoti), 0).performClick();
        New_Send_Notification kinds = next(menu, New_Send_Notification.class);
        assertEquals("Hill School", StandIn.text(kinds, R.id.inst));
        assertEquals(Arrays.asList("Extra Class Notification", "Extra Exam Notification", "Other Notification"),
                texts(kinds, R.id.newsendnoti));
        SyllabusTest.row(kinds.findViewById(R.id.newsendnoti), 0).performClick();
        NotificationSending send = next(kinds, NotificationSending.class);

        send.findViewById(R.id.notifysend).performClick();
        assertEquals("Please type Notice before Sending", StandIn.toast());
        type(send, R.id.notify2, "Extra class at 4 today");
        send.findViewById(R.id.notifysend).performClick();
        StandIn.settle();
        assertEquals(Arrays.asList(TODAY + "\nExtra Class Notification\nExtra class at 4 today"), texts(send, R.id.recyclerview2));
        assertEquals(Arrays.asList("Extra Class Notification|Extra class at 4 today|Teacher|7|11|Asha Rao|allstudent|5|A|-1|1|0|1|"
                        + TODAY),
                query("select ntype, info, nfrom, instid, nfromuid, nfromname, ntorole, classid, secdesc, ntouid, batchid, ctype,"
                        + " status, ndate from trueguide.tacademicnotificationtbl"));

        New_View_Send_Notification sent = open(New_View_Send_Notification.class);
        assertEquals(Arrays.asList("Subject:Extra Class Notification|Message:Extra class at 4 today|Date:" + TODAY),
                texts(sent, R.id.newviewnoti));
        sent.onBackPressed();
        next(sent, NotificationSending.class);
    }

    @Test
    public void theOlderHomesNotificationTileSendsANotificationOfTheKindChosen() throws Exception {
        Main_WelCome older = open(Main_WelCome.class);
        older.findViewById(R.id.rlty4).performClick();
        New_Send_Notification kinds = next(older, New_Send_Notification.class);
        SyllabusTest.row(kinds.findViewById(R.id.newsendnoti), 1).performClick();
        NotificationSending send = next(kinds, NotificationSending.class);
        type(send, R.id.notify2, "Unit test on Monday");
        send.findViewById(R.id.notifysend).performClick();
        StandIn.settle();
        assertEquals(Arrays.asList(TODAY + "\nExtra Exam Notification\nUnit test on Monday"), texts(send, R.id.recyclerview2));
        assertEquals(Arrays.asList("Extra Exam Notification|Unit test on Monday|allstudent|5"),
                query("select ntype, info, ntorole, classid from trueguide.tacademicnotificationtbl"));
    }

    @Test
    public void theOfficialEventsSentToTheTeachersAreListedByKindAndTheBellListsTheUpdates() throws Exception {
        addNotification(61, "Official Event Notification", "Annual day on Friday", "Management", "teacher", -1, 0, "0", TODAY);
        addNotification(62, "Official Event Notification", "Sports meet", "Management", "teacher", 11, 5, "A", TODAY);
        addNotification(63, "Official Event Notification", "Only for Kiran", "Management", "teacher", 14, 5, "A", TODAY);
        addNotification(64, "Official Meetings Notification", "Staff meeting", "Management", "teacher", -1, 0, "0", TODAY);
        New_Notification menu = open(New_Notification.class);
        SyllabusTest.row(menu.findViewById(R.id.newnoti), 1).performClick();
        New_View_Notifiaction kinds = next(menu, New_View_Notifiaction.class);
        assertEquals(7, texts(kinds, R.id.newviewnoti).size());
        SyllabusTest.row(kinds.findViewById(R.id.newviewnoti), 3).performClick();
        New_View_All_Noti events = next(kinds, New_View_All_Noti.class);
        assertEquals(Arrays.asList("Official Event Notification|class:all|Section:all|Info:Annual day on Friday",
                "Official Event Notification|class:Six|Section:A|Info:Sports meet"), texts(events, R.id.newviewallnoti));

        events.findViewById(R.id.badge_notification_1).performClick();
        Notification updates = next(events, Notification.class);
        assertEquals(Arrays.asList("Time Table added", "Exam TT added"), rows((ListView) updates.findViewById(R.id.mobile_list)));
    }

    @Test
    public void aStudentOrHisParentChosenFromTheClassIsSentANotification() throws Exception {
        StandIn.sql("insert into trueguide.tusertbl(usrid, usrname, status) values (15, 'Gopal Kumar', '1')");
        StandIn.sql("insert into trueguide.tparenttbl(parentid, usrid) values (91, 15)");
        StandIn.sql("insert into trueguide.tparentstudtbl(parentid, usrid) values (91, 12)");
        home();
        Login.preg.glbObj.notification_to = "student";
        Notification_To_A_Student students = open(Notification_To_A_Student.class);
        assertEquals(Arrays.asList("Ravi Kumar - Roll No(1)", "Meena Das - Roll No(2)"), rows((ListView) students.findViewById(R.id.list32)));
        shadowOf((ListView) students.findViewById(R.id.list32)).performItemClick(1);
        NotificationSending send = next(students, NotificationSending.class);
        type(send, R.id.notify2, "Please meet me");
        send.findViewById(R.id.notifysend).performClick();
        StandIn.settle();

        Login.preg.glbObj.notification_to = "parent";
        Notification_To_A_Student parents = open(Notification_To_A_Student.class);
        shadowOf((ListView) parents.findViewById(R.id.list32)).performItemClick(0);
        send = next(parents, NotificationSending.class);
        type(send, R.id.notify2, "Ravi was absent");
        send.findViewById(R.id.notifysend).performClick();
        StandIn.settle();
        assertEquals(Arrays.asList("Please meet me|student|13", "Ravi was absent|parent|15"),
                query("select info, ntorole, ntouid from trueguide.tacademicnotificationtbl order by nid"));
    }

    @Test
    public void todaysNotificationsToTheTeacherAndThoseOfAChosenDateAreListed() throws Exception {
        addNotification(61, "Meeting", "Staff meeting at 4", "Management", "allteacher", -1, 0, "0", TODAY);
        addNotification(62, "Duty", "Exam duty in hall 2", "Principal", "teacher", 11, 0, "0", TODAY);
        addNotification(63, "Later", "Seen next time", "Principal", "teacher", 11, 0, "0", TODAY);
        addNotification(64, "Duty", "Kiran's duty", "Principal", "teacher", 14, 0, "0", TODAY);
        addNotification(65, "Holiday", "School closed", "Management", "allteacher", -1, 0, "0", "2026-01-26");
        Main_WelCome older = open(Main_WelCome.class);
        older.findViewById(R.id.badge_notification_1).performClick(); // the bell
        New_Notification_List today = next(older, New_Notification_List.class);
        assertEquals(Arrays.asList("Principal|Later|Seen next time", "Principal|Duty|Exam duty in hall 2", "Management|Meeting|Staff meeting at 4"),
                texts(today, R.id.newnotilist));

        today.findViewById(R.id.viewbtn).performClick();
        Dates_For_Notification dates = next(today, Dates_For_Notification.class);
        assertEquals(Arrays.asList(TODAY, "2026-01-26"), rows((ListView) dates.findViewById(R.id.listview)));
        shadowOf((ListView) dates.findViewById(R.id.listview)).performItemClick(1);
        New_Notification_List onDate = next(dates, New_Notification_List.class);
        assertEquals(Arrays.asList("Management|Holiday|School closed"), texts(onDate, R.id.newnotilist));
        onDate.onBackPressed();
        dates = next(onDate, Dates_For_Notification.class);
        dates.onBackPressed();
        today = next(dates, New_Notification_List.class);
        assertEquals(3, texts(today, R.id.newnotilist).size());
        today.onBackPressed();
        next(today, New_Welcome_Activity.class);
    }

    @Test
    public void theOlderViewOfNotificationsOpensTheSenderFromItsMenu() throws Exception {
        ViewNotification view = open(ViewNotification.class);
        assertEquals(Arrays.asList("Internal Exam 1|IA 1 exm will be conducted on 1 september 2016  "), texts(view, R.id.recyclerview1));
        shadowOf(view).clickMenuItem(R.id.notification);
        next(view, NotificationSending.class);
    }

    @Test
    public void emptyListsAndMissingParentsAreReported() throws Exception {
        home();
        open(New_View_Send_Notification.class);
        assertEquals("Notification Not Found!!", StandIn.toast());

        ShadowToast.reset();
        Login.preg.glbObj.notification_to = "parent";
        Notification_To_A_Student students = open(Notification_To_A_Student.class);
        assertEquals("Raise a bug", StandIn.toast());
        assertEquals(null, ((ListView) students.findViewById(R.id.list32)).getAdapter());

        ShadowToast.reset();
        Login.preg.glbObj.from = "datewise_screen";
        Login.preg.glbObj.notification_date = "2026-01-26";
        open(New_Notification_List.class);
        assertEquals("No Data Found:2", StandIn.toast());
    }

    // ---- fixtures and steps ----

    static void addNotification(int nid, String kind, String info, String from, String toRole, int toUid, int classid,
                                String secdesc, String date) throws Exception {
        StandIn.sql("insert into trueguide.tacademicnotificationtbl(nid, ntype, info, nfrom, ntorole, ntouid, classid, secdesc,"
                        + " ndate, instid, batchid, ctype, status, type, epoch) values (?, ?, ?, ?, ?, ?, ?, ?, ?, 7, 1, 0, 1, 1, ?)",
                nid, kind, info, from, toRole, toUid, classid, secdesc, java.sql.Date.valueOf(date), (long) nid);
    }

    /** Login to the teaching home, and the class Six A (2026-27) chosen as the older class list (prewelcome) chooses it. */
    void home() throws Exception {
        StandIn.home(server, "0", New_Welcome_Activity.class);
        loggedIn = true;
        TrueGuideTeacherGlobal g = Login.preg.glbObj;
        g.ClassIds_cur = "5";
        g.classname_cur = "Six";
        g.SecIds_cur = "A";
        g.active_batchid = "1";
        g.batch_name = "2026-27";
        g.c_type = "0";
        g.subtypelst_cur = "0";
        g.division_cur = "NA";
        g.load_str = "A(2026-27)";
        g.ClassIds.add("5");
        g.classname.add("Six");
        g.SecIds.add("A");
    }

    /** The screen started by its Intent, after home() unless logged in already (Login.preg is SplashScreen's once Login is loaded). */
    <T extends Activity> T open(Class<T> screen) throws Exception {
        if (!loggedIn) {
            home();
        }
        return StandIn.started(screen);
    }

    /** The texts of each row of a RecyclerView of the screen, those of a row joined by '|'. */
    static List<String> texts(Activity screen, int listId) throws InterruptedException {
        RecyclerView list = screen.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            rows.add(String.join("|", texts(SyllabusTest.row(list, i))));
        }
        return rows;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && !(view instanceof android.widget.Button) && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
