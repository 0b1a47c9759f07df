package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.MyConsents;
import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;
import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import anthropic.trueguide.academic.teacher.NewUI.NotificationSubUnitMonitor;
import anthropic.trueguide.academic.teacher.NewUI.StaffDetailsUpdate;
import anthropic.trueguide.academic.teacher.NewUI.WelcomeMainUnitMonitoring;
import anthropic.trueguide.academic.teacher.NewUI.WelcomeSubUnitMonitoring;
import standin.StandInServer;

/** The home screens and what hangs off them directly: drawer, institute switch, bell, live notifications, monitoring, ads. */
@RunWith(FreshProcessRunner.class)
public class HomeTest {
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    static final String NOT_ALLOWED = "Sorry Not Allowed, Only Principal/AHM/Supervisor/Coordinator/HO has access to this feature";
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
    public void teachingHomeShowsTheTeacherAndItsDrawerOpensAboutHelpAndLogout() throws Exception {
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        StandIn.settle();
        assertEquals("Asha Rao", StandIn.text(home, R.id.textView2));
        assertEquals("Hill School", StandIn.text(home, R.id.instname));

        drawer(home, R.id.action_about_us);
        About_Version about = Robolectric.buildActivity(About_Version.class, StandIn.nextStarted(home)).setup().get();
        assertEquals("Version 15.3 (127)", StandIn.text(about, R.id.version_name));
        about.onBackPressed();
        assertEquals(New_Welcome_Activity.class.getName(), started(about));

        drawer(home, R.id.action_help);
        assertEquals(New_Help_Support.class.getName(), started(home));

        // confirming would restart the process (System.exit): only the question is checked
        drawer(home, R.id.action_logout);
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Really Want to Logout", shadowOf(logout).getMessage());
    }

    @Test
    public void switchingInstituteMakesTheChosenOneCurrentWithItsClassesAndAdAndATeacherMayNotMonitor() throws Exception {
        staff("0", "Teacher");
        StandIn.addClassWithStudents();
        unit(8, "Town School", "0", "2", picture());
        joinAs(22, 8, "Teacher");
        New_Welcome_Activity home = logIn(New_Welcome_Activity.class);
        home.findViewById(R.id.select_timetable).performClick();
        assertEquals(New_Time_Table.class.getName(), started(home));
        home.findViewById(R.id.sub_monitoring).performClick();
        assertEquals(NOT_ALLOWED, ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.switch_inst).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.lst1, 1);
        StandIn.settle();
        assertEquals("Town School", StandIn.text(home, R.id.instname));
        home.findViewById(R.id.select_timetable).performClick();
        assertEquals("Sorry you are not joined to any classes and subjects", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // the screens opened now show the chosen institute's own ad picture
        home.findViewById(R.id.select_phy_lib).performClick();
        assertShowsThePicture(Robolectric.buildActivity(Library_Book_Category.class, StandIn.nextStarted(home)).setup().get());
    }

    @Test
    public void liveNotificationSwitchStartsThePollingServiceWhoseCountTheBellShows() throws Exception {
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        StandIn.settle();
        addNotification("allteacher", -1, TODAY);
        addNotification("teacher", 11, TODAY);
        addNotification("teacher", 99, TODAY);
        addNotification("teacher", 11, "2020-01-01");
        drawer(home, R.id.backservice);
        assertEquals("1", SharedPreferenceUtils.get_val("BACKSERVICE", RuntimeEnvironment.getApplication()));
        assertEquals("Live Notification Enabled, Disable?", drawerTitle(home, R.id.backservice));

        // the alarm calls Restarter, which starts the service; the service polls
        Robolectric.buildService(service.class, fireRestarter()).create().startCommand(0, 1);
        assertEquals(Integer.valueOf(2), service.instid_to_gncnt.get("7"));
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(10));

        New_Welcome_Activity again = Robolectric.buildActivity(New_Welcome_Activity.class).setup().get();
        assertEquals("2", StandIn.text(again, R.id.bg1));
        again.findViewById(R.id.notif_bell).performClick();
        assertEquals(New_Teacher_Notifications.class.getName(), started(again));
    }

    @Test
    public void liveNotificationLeftOnIsArmedByLoginWhoseHomeShowsTheCountAndTheSwitchTurnsItOff() throws Exception {
        SharedPreferenceUtils.save_val("BACKSERVICE", "1", RuntimeEnvironment.getApplication());
        staff("0", "Teacher");
        addNotification("teacher", 11, TODAY);
        Intent toHome = StandIn.logIn("9876543210", "secret1");
        // Login's alarm goes off at once: the service may poll before the home screen shows
        Robolectric.buildService(service.class, fireRestarter()).create().startCommand(0, 1);
        New_Welcome_Activity home = Robolectric.buildActivity(New_Welcome_Activity.class, toHome).setup().get();
        StandIn.settle();
        assertEquals("1", StandIn.text(home, R.id.bg1));
        assertEquals("Live Notification Enabled, Disable?", drawerTitle(home, R.id.backservice));

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(home, service.class);
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        drawer(home, R.id.backservice);
        assertEquals("", SharedPreferenceUtils.get_val("BACKSERVICE", RuntimeEnvironment.getApplication()));
        assertEquals(service.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals("Live Notification Disabled, Enable?", drawerTitle(home, R.id.backservice));
    }

    @Test
    public void eachHomeSwitchesToTheOtherAndTheMainUnitTilesOpenTheStaffScreens() throws Exception {
        staff("0", "Teacher");
        unit(8, "Town Office", "1", "0", "NA");
        joinAs(22, 8, "Clerk");
        New_Welcome_Activity teaching = logIn(New_Welcome_Activity.class);
        teaching.findViewById(R.id.main_unit_switch).performClick();
        NewWelcomeActivityMainUnit main = Robolectric.buildActivity(NewWelcomeActivityMainUnit.class, StandIn.nextStarted(teaching)).setup().get();
        StandIn.settle();
        assertEquals("Town Office", StandIn.text(main, R.id.main_inst_name));

        int[] tiles = {R.id.leave_app, R.id.linear_approve_consent, R.id.myatt, R.id.qr, R.id.sub_unit_switch};
        Class<?>[] screens = {New_Teacher_Leave_Remain.class, MyConsents.class, New_Batch_List.class, New_Batch_List.class,
                New_Welcome_Activity.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
        drawer(main, R.id.action_profile);
        assertEquals(StaffDetailsUpdate.class.getName(), started(main));
        drawer(main, R.id.action_about_us);
        About_Version about = Robolectric.buildActivity(About_Version.class, StandIn.nextStarted(main)).setup().get();
        about.onBackPressed();
        assertEquals(NewWelcomeActivityMainUnit.class.getName(), started(about));
    }

    @Test
    public void mainUnitTilesThatNeedAPostRefuseOtherStaff() throws Exception {
        staff("1", "Teacher");
        NewWelcomeActivityMainUnit main = logIn(NewWelcomeActivityMainUnit.class);
        int[] tiles = {R.id.transport, R.id.take_attend, R.id.leave_approval, R.id.main_monitoring, R.id.sub_unit_switch};
        String[] refusals = {"Sorry, Only Driver has access to this feature", "Teacher " + NOT_ALLOWED,
                "Sorry Only Principal has access to this feature", NOT_ALLOWED, "Sorry, you are not joined as teaching staff"};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void mainUnitHomeCountsTodaysConsentsAndTheLeavesThatThePrincipalApproves() throws Exception {
        staff("1", "Principal");
        StandIn.sql("insert into trueguide.tusertbl(usrid, usrname, status) values (14, 'Kiran Shah', '1')");
        StandIn.sql("insert into trueguide.tteachertbl(teacherid, usrid, instid, status, postname) values (23, 14, 7, '1', 'Teacher')");
        for (String status : new String[]{"0", "0", "1"}) {
            StandIn.sql("insert into trueguide.tleaveconsenttbl(condate, status, instid, contousrid, confromusrid) values (?::date, ?::smallint, 7, 11, 14)",
                    TODAY, status);
        }
        StandIn.sql("insert into trueguide.tleavestattbl(usrid, ldate, instid, appstat) values (14, ?::date, 7, 0)", TODAY);
        StandIn.sql("insert into trueguide.tleavestattbl(usrid, ldate, instid, appstat) values (14, ?::date, 7, 1)", TODAY);
        StandIn.sql("insert into trueguide.tstaffdetailsupdate(allowedit, nainstid) values ('1', 7)");
        NewWelcomeActivityMainUnit main = logIn(NewWelcomeActivityMainUnit.class);
        assertEquals("Approve Consent(2)", StandIn.text(main, R.id.consents));
        assertEquals("Approve Leaves(1)", StandIn.text(main, R.id.approve_leave));
        assertTrue(ShadowToast.showedToast("Your Admin wants you to edit your personal details from Profile.\n If you already done please ignore."));
    }

    @Test
    public void principalSendsANotificationToOneTeacherOfTheUnitHeMonitors() throws Exception {
        staff("0", "Principal");
        StandIn.sql("insert into trueguide.tusertbl(usrid, usrname, status) values (14, 'Kiran Shah', '1')");
        StandIn.sql("insert into trueguide.tteachertbl(teacherid, usrid, instid, status, postname) values (23, 14, 7, '1', 'Teacher')");
        New_Welcome_Activity home = logIn(New_Welcome_Activity.class);
        home.findViewById(R.id.sub_monitoring).performClick();
        WelcomeSubUnitMonitoring monitoring = Robolectric.buildActivity(WelcomeSubUnitMonitoring.class, StandIn.nextStarted(home)).setup().get();
        assertEquals("Hill School", StandIn.text(monitoring, R.id.instname));
        monitoring.findViewById(R.id.select_notification).performClick();
        NotificationSubUnitMonitor send = Robolectric.buildActivity(NotificationSubUnitMonitor.class, StandIn.nextStarted(monitoring)).setup().get();

        send.findViewById(R.id.radio_to_teacher).performClick();
        StandIn.settle();
        pick(ShadowDialog.getLatestDialog(), R.id.user_list, 0);
        assertEquals("Kiran Shah", StandIn.text(send, R.id.txt_send_to));
        ((EditText) send.findViewById(R.id.edit_sub)).setText("Meeting");
        ((EditText) send.findViewById(R.id.edit_noti)).setText("Staff room at 3");
        send.findViewById(R.id.send_noti).performClick();
        StandIn.settle();
        assertEquals("Notification sent successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Meeting|Staff room at 3|Principal|Asha Rao|7|teacher|14",
                row("select ntype, info, nfrom, nfromname, instid, ntorole, ntouid from trueguide.tacademicnotificationtbl"));
    }

    @Test
    public void mainUnitHeadNotifiesAllStaffButNotWithoutSubjectAndMessage() throws Exception {
        staff("1", "HO");
        NewWelcomeActivityMainUnit main = logIn(NewWelcomeActivityMainUnit.class);
        main.findViewById(R.id.main_monitoring).performClick();
        WelcomeMainUnitMonitoring monitoring = Robolectric.buildActivity(WelcomeMainUnitMonitoring.class, StandIn.nextStarted(main)).setup().get();
        assertEquals("Hill School", StandIn.text(monitoring, R.id.main_inst_name));
        monitoring.findViewById(R.id.leave_app).performClick();
        assertEquals("Feature under progress", ShadowToast.getTextOfLatestToast());
        monitoring.findViewById(R.id.select_notification).performClick();
        NotificationSubUnitMonitor send = Robolectric.buildActivity(NotificationSubUnitMonitor.class, StandIn.nextStarted(monitoring)).setup().get();
        assertEquals("All Staff", StandIn.text(send, R.id.radio_to_all_teacher));
        assertEquals(View.INVISIBLE, send.findViewById(R.id.radio_to_all_student).getVisibility());

        send.findViewById(R.id.radio_to_all_teacher).performClick();
        ((EditText) send.findViewById(R.id.edit_sub)).setText("Holiday");
        send.findViewById(R.id.send_noti).performClick();
        assertEquals("Subject and message fields should not be empty!", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.edit_noti)).setText("Closed on Friday");
        send.findViewById(R.id.send_noti).performClick();
        StandIn.settle();
        assertEquals("Holiday|HO|7|allteacher|-1", row("select ntype, nfrom, instid, ntorole, ntouid from trueguide.tacademicnotificationtbl"));
    }

    @Test
    public void adAreaHidesWhenTheAdServiceFillsNothingAndShowsTheMainUnitsOwnPicture() throws Exception {
        staff("0", "Teacher");
        StandIn.sql("update trueguide.pinsttbl set adtp='1'");
        StandIn.sql("insert into trueguide.tadidtbl(adid, adtp, role) values (555, '1', 'teacher')");
        unit(8, "Town Office", "1", "2", picture());
        joinAs(22, 8, "Clerk");
        New_Welcome_Activity home = logIn(New_Welcome_Activity.class);
        assertEquals(View.GONE, home.findViewById(R.id.constraintLayout2).getVisibility());
        home.findViewById(R.id.main_unit_switch).performClick();
        assertShowsThePicture(Robolectric.buildActivity(NewWelcomeActivityMainUnit.class, StandIn.nextStarted(home)).setup().get());
    }

    /** The institute's own ad picture, a one-pixel PNG in a file: its path. */
    static String picture() throws Exception {
        File picture = File.createTempFile("custom-ad", ".png");
        Files.write(picture.toPath(), android.util.Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0));
        return picture.getAbsolutePath();
    }

    /** The screen's ad area shows the institute's picture (loaded in the background), not the ad service's. */
    static void assertShowsThePicture(Activity screen) throws Exception {
        ImageView ad = screen.findViewById(R.id.custm_ad_imgview);
        StandIn.until(() -> ad.getDrawable() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.constraintLayout2).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.native_ad_container1).getVisibility());
        assertNotNull(ad.getDrawable());
    }

    /** The app pointed at the server; the institute 7 of the unit type, Asha Rao (usrid 11) its staff (teacherid 21) in the post. */
    void staff(String unittype, String post) throws Exception {
        StandIn.pointAppAt(server);
        StandIn.addInstitute(unittype, "None");
        StandIn.addTeacher("9876543210", "secret1");
        StandIn.sql("update trueguide.tteachertbl set postname=? where teacherid=21", post);
    }

    /** Another institute: a teaching (0) or main (1) unit, with its ad type and own ad picture. */
    static void unit(int instid, String name, String unittype, String adtp, String custadurl) throws Exception {
        StandIn.sql("insert into trueguide.pinsttbl(instid, instname, expiry, status, ip1, unittype, adtp, custadurl, type)"
                + " values (?, ?, '2099-12-31', '1', 'None', ?, ?, ?, '1')", instid, name, unittype, adtp, custadurl);
    }

    /** Asha Rao (usrid 11) joins the institute as staff too. */
    static void joinAs(int teacherid, int instid, String post) throws Exception {
        StandIn.sql("insert into trueguide.tteachertbl(teacherid, usrid, instid, status, postname) values (?, 11, ?, '1', ?)",
                teacherid, instid, post);
    }

    /** A notification of the institute 7 for a role and user, of the date. */
    static void addNotification(String torole, int touid, String date) throws Exception {
        StandIn.sql("insert into trueguide.tacademicnotificationtbl(ntype, info, nfrom, nfromname, instid, ntorole, ntouid, ndate, epoch)"
                + " values ('Notice', 'Staff meeting', 'Principal', 'Office', 7, ?, ?, ?::date, 1)", torole, touid, date);
    }

    /** Login with the rows already in place: the home screen that it opens, its background work done. */
    static <T extends Activity> T logIn(Class<T> homeClass) throws Exception {
        T home = Robolectric.buildActivity(homeClass, StandIn.logIn("9876543210", "secret1")).setup().get();
        StandIn.settle();
        return home;
    }

    /** The scheduled alarm goes off: Restarter receives it and starts a service, whose intent this is. */
    static Intent fireRestarter() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        StandIn.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /** Chooses an item of the home screen's drawer. */
    static void drawer(Activity home, int item) {
        ((NavigationView) home.findViewById(R.id.nvView)).getMenu().performIdentifierAction(item, 0);
    }

    static String drawerTitle(Activity home, int item) {
        return ((NavigationView) home.findViewById(R.id.nvView)).getMenu().findItem(item).getTitle().toString();
    }

    /** Taps a row of the list in a dialog. */
    static void pick(Dialog dialog, int list, int position) {
        ListView lv = dialog.findViewById(list);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    /** The class name of the screen that the activity started. */
    static String started(Activity activity) throws Exception {
        return StandIn.nextStarted(activity).getComponent().getClassName();
    }

    /** The only row of a query, its values joined by '|'. */
    static String row(String query) throws Exception {
        try (Connection c = StandInServer.connect(StandIn.URL, StandIn.USER, StandIn.PASSWORD);
             ResultSet rs = c.createStatement().executeQuery(query)) {
            StringBuilder sb = new StringBuilder();
            assertTrue(rs.next());
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                sb.append(i > 1 ? "|" : "").append(rs.getString(i));
            }
            return sb.toString();
        }
    }

    @Test
    public void mainUnitSwitchMakesTheChosenUnitsAdCurrent() throws Exception {
        staff("1", "Clerk");
        StandIn.sql("update trueguide.pinsttbl set adtp='2', custadurl=?", picture());
        StandIn.sql("insert into trueguide.tadidtbl(adid, adtp, role) values (555, '1', 'teacher')");
        unit(8, "Town Office", "1", "1", "NA");
        joinAs(22, 8, "Clerk");
        NewWelcomeActivityMainUnit main = logIn(NewWelcomeActivityMainUnit.class);
        main.findViewById(R.id.switch_inst).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.lst1, 1);
        StandIn.settle();
        // the ad service fills nothing: Apply Leave hides its ad area rather than show the first unit's picture
        main.findViewById(R.id.leave_app).performClick();
        Activity leave = Robolectric.buildActivity(New_Teacher_Leave_Remain.class, StandIn.nextStarted(main)).setup().get();
        StandIn.settle();
        assertEquals(View.GONE, leave.findViewById(R.id.constraintLayout2).getVisibility());
    }
}
