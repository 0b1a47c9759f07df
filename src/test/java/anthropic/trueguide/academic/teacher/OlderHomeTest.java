package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideTeacherGlobal;
import standin.StandInServer;

/**
 * The older version's homes and the screens that only they, or nothing in the current version, start, each after
 * the login: the older home Main_WelCome and its class list prewelcome, the drawer home WelCome and the older menu
 * New_WelCome_List, the institute pick screens, achievements, feedback, the wallet and the library's welcome.
 * Main_WelCome starts its OnlineAsync thread, which never ends, once in each test's sandbox: it sleeps between its
 * passes, holds up no wait for background work, and ends with the test JVM.
 */
@RunWith(FreshProcessRunner.class)
public class OlderHomeTest {
    StandInServer server;
    File serverFiles;

    @Before
    public void startServer() throws Exception {
        serverFiles = Files.createTempDirectory("server-files").toFile();
        server = StandIn.start(serverFiles);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    static TrueGuideTeacherGlobal glb() {
        return Login.preg.glbObj;
    }

    /** The class of the screen that the activity started next. */
    static String started(Activity from) throws InterruptedException {
        return StandIn.nextStarted(from).getComponent().getClassName();
    }

    /** A notification sent today to the teacher (usrid 11) at the given epoch. */
    static void notification(int nid, String info, long epoch) throws Exception {
        StandIn.sql("insert into trueguide.tacademicnotificationtbl(nid, ntype, info, nfrom, ntorole, ntouid, classid, secdesc, ndate, instid,"
                + " batchid, ctype, status, type, epoch) values (?, 'gen', ?, 'Principal', 'teacher', 11, 5, 'A', current_date, 7, 1, 0, 1, 1, ?)",
                nid, info, epoch);
    }

    /** The message of the latest dialog while it shows. */
    static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? String.valueOf(shadowOf(d).getMessage()) : "";
    }

    /** Taps the positive button of the latest dialog. */
    static void okay() throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
    }

    /** What the older home said last. */
    static String spoken() {
        return shadowOf((TextToSpeech) glb().tts).getLastSpokenText();
    }

    /** What a list shows, its rows (under key for a SimpleAdapter) joined by '|'. */
    static String rows(ListView list, String key) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            sb.append(i > 0 ? "|" : "").append(MainUnit.row(list, i, key));
        }
        return sb.toString();
    }

    /** The row of a list (a SimpleAdapter's, under key) that shows the text; the rows of these lists come in the database's order. */
    static int rowOf(ListView list, String key, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (MainUnit.row(list, i, key).equals(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in " + rows(list, key));
    }

    @Test
    public void olderHomeCountsTodaysNotificationsAndOpensItsScreensForTheClassPicked() throws Exception {
        StandIn.addClassWithStudents();
        notification(91, "Staff meeting at 4", 1000);
        notification(92, "Sports day", 2000);
        StandIn.home(server, "0", New_Welcome_Activity.class);
        Main_WelCome home = StandIn.started(Main_WelCome.class);
        assertEquals("Hill School", StandIn.text(home, R.id.clg_name));
        assertEquals("2", StandIn.text(home, R.id.badge_notification_1));
        assertEquals("2 Notifications Recived", spoken());
        assertEquals("11,7,2000", MainUnit.query("select usrid,instid,epoch from trueguide.tnotiepochtbl where ndate=current_date"));

        home.findViewById(R.id.rlty1).performClick();
        assertEquals("Please Click Okay to Select the Section", dialog());
        okay();
        prewelcome classes = MainUnit.next(home, prewelcome.class);
        ListView list = classes.findViewById(R.id.lst1);
        assertEquals("A", rows(list, "Classname"));
        assertEquals("2026-27", rows(list, "Batch"));
        MainUnit.tap(list, 0);
        assertEquals("A(2026-27)|5|1", glb().load_str + "|" + glb().ClassIds_cur + "|" + glb().active_batchid);

        int[] tiles = {R.id.rlty1, R.id.rlty3, R.id.rlty4, R.id.rlty6, R.id.rlty10, R.id.rlty12};
        Class<?>[] screens = {New_Time_Table.class, New_Perf_Subject.class, New_Send_Notification.class, Teacher_Attendence.class,
                Settings.class, About_Version.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }
        home.findViewById(R.id.rlty11).performClick();
        assertEquals("TrueGuide Teacher DB Resync ..Please Wait App Will Restart", dialog());
        home.findViewById(R.id.rlty2).performClick();
        assertEquals("Exam", glb().feature);
        New_Joined_Subjects subjects = MainUnit.next(home, New_Joined_Subjects.class);
        View subject = SyllabusTest.row((RecyclerView) subjects.findViewById(R.id.newjoinsub), 0);
        assertEquals("[Maths, Total Classes:]", OlderNotificationTest.texts(subject).toString());
        subject.performClick();
        assertEquals(New_Exam_Schedule.class.getName(), started(subjects));
        home.findViewById(R.id.rlty9).performClick();
        subjects = MainUnit.next(home, New_Syllabus_Joined_Subjects.class);
        subject = SyllabusTest.row((RecyclerView) subjects.findViewById(R.id.newjoinsub), 0);
        assertEquals("[Maths]", OlderNotificationTest.texts(subject).toString());
        subject.findViewById(R.id.viewtt).performClick();
        assertEquals(New_Subject_Index.class.getName(), started(subjects));
        assertEquals("31", glb().syl_coverage_subid_cur);
        ShadowToast.reset();
        home.findViewById(R.id.rlty7).performClick();
        assertEquals("Sorry this class is not set for consolidated attendence mode!! Cosolidated attendence performace feature disabled!!",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.badge_notification_1).performClick();
        assertEquals(New_Notification_List.class.getName(), started(home));

        // back on the older home later: only what came since
        notification(93, "Holiday tomorrow", 3000);
        home = StandIn.started(Main_WelCome.class);
        assertEquals("1", StandIn.text(home, R.id.badge_notification_1));
        assertEquals("One Notification Found", spoken());
        assertEquals("3000", MainUnit.query("select epoch from trueguide.tnotiepochtbl"));
    }

    @Test
    public void olderHomeTellsATeacherWhoHasJoinedNoClassWhatTheInstitutionLacks() throws Exception {
        StandIn.home(server, "0", New_Welcome_Activity.class);
        Main_WelCome home = StandIn.started(Main_WelCome.class);
        home.findViewById(R.id.rlty5).performClick();
        assertEquals("Feature for next release", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        home.findViewById(R.id.rlty8).performClick();
        okay();
        assertTrue(ShadowToast.showedToast("U have not yet joined any institution yet, Please join intitution"));
        assertEquals("No Institution View Found , Please Contact ur principal...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // classes and subjects set up by the principal, but no section yet
        StandIn.sql("insert into trueguide.pclasstbl(classid, classname) values (5, 'Six')");
        StandIn.sql("insert into trueguide.psubtbl(subid, subname, subtype) values (31, 'Maths', '0')");
        StandIn.sql("insert into trueguide.tinstclasstbl(instid, classid, subid) values (7, 5, 31)");
        ShadowToast.reset();
        home.findViewById(R.id.rlty8).performClick();
        okay();
        assertEquals("Incomplete institution created by Principal, Please Contact ur principal...", ShadowToast.getTextOfLatestToast());

        StandIn.started(prewelcome.class);
        assertEquals("You Have Not Yet Joined Any Instituion", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classListOpensTheFeatureChosenOnTheHomeAndRefusesNotificationsToADivision() throws Exception {
        StandIn.addClassWithStudents();
        StandIn.sql("insert into trueguide.tteacherdcsstbl(teacherid, instid, classid, secdesc, division, subid, subtype, batchid, batch,"
                + " atttype, ctype, classteacher, visible) values (21, 7, 5, 'B', 'D1', 31, '1', 1, '2026-27', '1', '1', '0', '1')");
        New_Welcome_Activity newHome = StandIn.home(server, "0", New_Welcome_Activity.class);
        StandIn.started(Main_WelCome.class);
        newHome.findViewById(R.id.select_notification).performClick();
        assertEquals(New_Notification_Welcome_Pre.class.getName(), started(newHome));
        assertEquals("noti", glb().welcome_feature);

        prewelcome classes = StandIn.started(prewelcome.class);
        ListView list = classes.findViewById(R.id.lst1);
        assertEquals("A|B(Detain Class)", rows(list, "Classname"));
        MainUnit.tap(list, 1);
        assertEquals("Sorry Sending notification to division not allowed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(classes).getNextStartedActivity());
        assertEquals("Six(D1)|B|1|1", glb().load_str + "|" + glb().SecIds_cur + "|" + glb().attendence_type + "|" + glb().c_type);
        MainUnit.tap(list, 0);
        assertEquals(New_Notification_Welcome_Pre.class.getName(), started(classes));
        assertEquals("A(2026-27)", glb().load_str);

        String[][] routes = {{"timetbl", New_Time_Table.class.getName()}, {"exam", New_Main_Subject_List.class.getName()},
                {"performance", New_Perf_Subject.class.getName()}, {"leave", Teacher_Attendence.class.getName()},
                {"CovidCare", NewCovidDetailsByDate.class.getName()}};
        for (String[] route : routes) {
            glb().welcome_feature = route[0];
            MainUnit.tap(list, 0);
            assertEquals(route[0], route[1], started(classes));
        }
        classes.onBackPressed();
        assertEquals(New_Welcome_Activity.class.getName(), started(classes));
    }

    @Test
    public void drawerHomeAndOlderMenuShowTheClassPickedAndOpenItsScreens() throws Exception {
        StandIn.addClassWithStudents();
        StandIn.home(server, "0", New_Welcome_Activity.class);
        StandIn.started(Main_WelCome.class);
        WelCome home = StandIn.started(WelCome.class);
        assertEquals("", StandIn.text(home, R.id.secsub));
        home.findViewById(R.id.button8).performClick();
        assertEquals("Please Select Subject From Navigation", dialog());
        assertNull(shadowOf(home).getNextStartedActivity());

        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.events, 0);
        prewelcome classes = MainUnit.next(home, prewelcome.class);
        MainUnit.tap((ListView) classes.findViewById(R.id.lst1), 0);

        home = StandIn.started(WelCome.class);
        assertEquals("A(2026-27)", StandIn.text(home, R.id.secsub));
        int[] buttons = {R.id.button8, R.id.button6};
        String[] screens = {TakeAttendance.class.getName(), ViewPerformance.class.getName()};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i], started(home));
        }
        home.findViewById(R.id.button9).performClick();
        TeacherRegisteration1 form = MainUnit.next(home, TeacherRegisteration1.class);
        assertTrue(form.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof TeacherRegisteration1Fragment);
        int[] items = {R.id.attendance, R.id.feedback, R.id.send};
        String[] opened = {NewRegister.class.getName(), DetailedProfile.class.getName(), ViewNotification.class.getName()};
        for (int i = 0; i < items.length; i++) {
            drawer = home.findViewById(R.id.nav_view);
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(opened[i], started(home));
        }

        // joining: the institution's classes are not set up yet, then they are
        ShadowToast.reset();
        drawer.getMenu().performIdentifierAction(R.id.invite, 0);
        assertEquals("Institution not created yet!! Plz contact ur Principal", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        StandIn.sql("insert into trueguide.tinstclasstbl(instid, classid, secdesc, subid) values (7, 5, 'A', 31)");
        drawer.getMenu().performIdentifierAction(R.id.invite, 0);
        assertEquals(JoinInstitute.class.getName(), started(home));
        assertEquals("Six|[Maths]|[A]", glb().classname_cur + "|" + glb().jiv_subname + "|" + glb().jiv_secname);

        New_WelCome_List menu = StandIn.started(New_WelCome_List.class);
        assertEquals("A(2026-27)", StandIn.text(menu, R.id.cls));
        ListView features = menu.findViewById(R.id.list100);
        assertEquals(12, features.getAdapter().getCount());
        assertEquals("Time Table", MainUnit.row(features, 0, ""));
        assertEquals("About", MainUnit.row(features, 11, ""));
    }

    @Test
    public void teacherPicksAnInstituteFromTheOlderListsOfHerInstitutes() throws Exception {
        StandIn.sql("insert into trueguide.pinsttbl(instid, instname, expiry, status, ip1, unittype, adtp, custadurl, type)"
                + " values (8, 'River College', '2099-06-30', '1', 'None', '1', '0', 'NA', '2')");
        StandIn.sql("insert into trueguide.tteachertbl(teacherid, usrid, instid, status, postname) values (23, 11, 8, '0', 'Lecturer')");
        StandIn.home(server, "0", New_Welcome_Activity.class);

        InstNamesTeacher names = StandIn.started(InstNamesTeacher.class);
        ListView list = names.findViewById(R.id.instlist);
        assertEquals("Hill School(Approved)|River College(Unapproved)", rows(list, "txt1"));
        MainUnit.tap(list, 1);
        assertEquals(New_Welcome_Activity.class.getName(), started(names));
        assertEquals("23|8|0|2|River College", glb().TeacherID_Cur + "|" + glb().instid + "|" + glb().status + "|"
                + glb().teacher_insttype_cur + "|" + glb().teacher_instname_cur);

        inst_name_list empty = StandIn.started(inst_name_list.class);
        assertEquals(0, ((ListView) empty.findViewById(R.id.list100)).getAdapter().getCount());

        File logos = new File(RuntimeEnvironment.getApplication().getFilesDir(), Environment.DIRECTORY_PICTURES + "/TRUGUIDE/logo");
        logos.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(logos, "hill.png"))) {
            Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        New_Inst_Name pick = StandIn.started(New_Inst_Name.class);
        assertEquals(24, ((BitmapDrawable) ((ImageView) pick.findViewById(R.id.img)).getDrawable()).getBitmap().getWidth());
        list = pick.findViewById(R.id.lst1);
        assertEquals(2, list.getAdapter().getCount());
        rowOf(list, "Inst", "Hill School(Approved)");
        MainUnit.tap(list, rowOf(list, "Inst", "River College(UnApproved)"));
        assertEquals(New_Teacher_Notifications.class.getName(), started(pick));
        assertEquals("23|8|0|River College|2099-06-30|1", glb().TeacherID_Cur + "|" + glb().instid + "|" + glb().status + "|"
                + glb().teacher_instname_cur + "|" + glb().inst_expiry_cur + "|" + glb().inst_unit_type_cur);

        // an institute of hers that is blocked; two logos, of which none is the institute's
        StandIn.sql("update trueguide.pinsttbl set status='0' where instid=8");
        Files.copy(new File(logos, "hill.png").toPath(), new File(logos, "river.png").toPath());
        pick = StandIn.started(New_Inst_Name.class);
        assertEquals("FATAL : Something wrong with db or query", ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) pick.findViewById(R.id.img)).getDrawable());
        assertEquals(0, logos.list().length);
    }

    /** The document that a picker hands back: a file of the device's. */
    static Uri document(String name, String content) throws Exception {
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(doc.toPath(), content.getBytes());
        return Uri.fromFile(doc);
    }

    /** Taps row i of the achievements: the first time its document is fetched, then it opens; the file that it opens. */
    static File openDocument(acheivementlst list, int i) throws Exception {
        ListView rows = list.findViewById(R.id.lst1);
        MainUnit.tap(rows, i);
        MainUnit.tap(rows, i);
        Intent view = StandIn.nextStarted(list).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        return new File(view.getData().getPath());
    }

    @Test
    public void teacherEntersAnAchievementWithItsDocumentAndOpensIt() throws Exception {
        StandIn.home(server, "0", New_Welcome_Activity.class);
        acheivementlst list = StandIn.started(acheivementlst.class);
        assertEquals("Sorry No Achievements recorded", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.button1).getVisibility());

        list.findViewById(R.id.img1).performClick();
        EnAchieve add = MainUnit.next(list, EnAchieve.class);
        assertEquals("Please enter the achievement", MainUnit.toastAfter(add.findViewById(R.id.savebtn)));
        ((EditText) add.findViewById(R.id.descr)).setText("State science fair winner");
        assertEquals("Please choose a document", MainUnit.toastAfter(add.findViewById(R.id.savebtn)));
        add.findViewById(R.id.choosebtn).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(document("Prize#1.pdf", "%PDF-1.4 fair")));
        assertEquals("Prize#1.pdf", StandIn.text(add, R.id.fname));
        assertEquals("Achievement saved", MainUnit.toastAfter(add.findViewById(R.id.savebtn)));
        list = MainUnit.next(add, acheivementlst.class);
        assertEquals("11,Prize--hash--1.pdf,State science fair winner", MainUnit.query("select usrid,fname,descr from trueguide.tusrachievementtbl"));
        assertTrue(new File(serverFiles, "var/trueguide/ACHIEVEMENT/11/Prize--hash--1.pdf").exists());

        assertEquals("State science fair winner", rows((ListView) list.findViewById(R.id.lst1), "Subject"));
        File opened = openDocument(list, 0);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TRUGUIDE/11/Prize--hash--1.pdf"), opened);
        assertEquals("%PDF-1.4 fair", new String(Files.readAllBytes(opened.toPath())));
        list.onBackPressed();
        assertEquals(New_Welcome_Activity.class.getName(), started(list));
    }

    @Test
    public void principalViewsAColleaguesAchievementsFromTheStaffList() throws Exception {
        MainUnit.addColleague();
        StandIn.sql("insert into trueguide.tusrachievementtbl(usrid, fname, descr) values (14, 'Award.pdf', 'Best coach award'),"
                + " (14, 'Lost.pdf', 'Quiz master')");
        File award = new File(serverFiles, "var/trueguide/ACHIEVEMENT/14/Award.pdf");
        award.getParentFile().mkdirs();
        Files.write(award.toPath(), "%PDF-1.4 coach".getBytes());
        MainUnit.home(server, "Principal");

        acheivementlst list = StandIn.started(acheivementlst.class);
        assertEquals("Sorry No Achievements recorded", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.button1).performClick();
        TeacherList staff = MainUnit.next(list, TeacherList.class);
        ListView names = staff.findViewById(R.id.lst2);
        assertEquals(2, names.getAdapter().getCount());
        rowOf(names, "Subject", "Asha Rao");
        MainUnit.tap(names, rowOf(names, "Subject", "Kiran Shetty"));
        list = MainUnit.next(staff, acheivementlst.class);
        assertEquals(View.INVISIBLE, list.findViewById(R.id.img1).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.button1).getVisibility());
        ListView achievements = list.findViewById(R.id.lst1);
        assertEquals(2, achievements.getAdapter().getCount());
        assertEquals("%PDF-1.4 coach", new String(Files.readAllBytes(openDocument(list, rowOf(achievements, "Subject", "Best coach award")).toPath())));
        // a document that the server no longer holds
        ShadowToast.reset();
        MainUnit.tap(achievements, rowOf(achievements, "Subject", "Quiz master"));
        assertEquals("Error Code :2", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        list.onBackPressed();
        staff = MainUnit.next(list, TeacherList.class);
        staff.onBackPressed();
        assertEquals(acheivementlst.class.getName(), started(staff));
        assertFalse(glb().view_staff);
    }

    @Test
    public void teacherAnswersTheInstitutionsFeedbackOnlyWhenEveryQuestionIsAnswered() throws Exception {
        StandIn.sql("insert into trueguide.tfeedbacktbl(feedbackid, instid, role, status) values (1, 7, 'teacher', 1), (2, 7, 'student', 1)");
        StandIn.sql("insert into trueguide.tfeedbackquestiontbl(qid, feedbackid, question) values (1, 1, 'Is the timetable workable?'),"
                + " (2, 1, 'Are the classrooms clean?'), (3, 2, 'Do you like the library?')");
        StandIn.sql("insert into trueguide.tfeedbackoptiontbl(optionid, qid, opt) values (1, 1, 'Yes'), (2, 1, 'No'), (3, 2, 'Always'),"
                + " (4, 2, 'Mostly'), (5, 2, 'Rarely')");
        StandIn.home(server, "0", New_Welcome_Activity.class);
        FeedBack_Form form = StandIn.started(FeedBack_Form.class);
        ListView questions = form.findViewById(R.id.listview);
        assertEquals("Is the timetable workable?|Are the classrooms clean?", rows(questions, ""));

        MainUnit.tap(questions, 1);
        assertEquals("Always|Mostly|Rarely", MainUnit.items());
        MainUnit.choose(1);
        assertEquals("Is the timetable workable? - |Are the classrooms clean? - Mostly", rows(questions, ""));
        assertEquals("Please Answer all the questions...", MainUnit.toastAfter(form.findViewById(R.id.submitbtn)));
        assertNull(shadowOf(form).getNextStartedActivity());

        MainUnit.tap(questions, 0);
        MainUnit.choose(0);
        assertEquals("Is the timetable workable? - Yes|Are the classrooms clean? - Mostly", rows(questions, ""));
        form.findViewById(R.id.submitbtn).performClick();
        assertEquals(New_Welcome_Activity.class.getName(), started(form));
        assertEquals("11,1,1,1;11,1,2,4", MainUnit.query("select usrid,feedbackid,qid,optionid from trueguide.tfeedbackanswertbl order by qid"));
        assertEquals("1,11,1", MainUnit.query("select feedbackid,usrid,status from trueguide.tfeedbackstatustbl"));

        // answered: nothing left to answer
        form = StandIn.started(FeedBack_Form.class);
        assertEquals("Something went wrong:2", ShadowToast.getTextOfLatestToast());
        assertEquals("", rows((ListView) form.findViewById(R.id.listview), ""));
    }

    @Test
    public void walletAndTheLibrarysWelcomeOpenAndLeadOn() throws Exception {
        StandIn.home(server, "0", New_Welcome_Activity.class);
        Wallet wallet = StandIn.started(Wallet.class);
        assertTrue(wallet.getSupportActionBar() != null);

        Library_Welcome library = StandIn.started(Library_Welcome.class);
        library.findViewById(R.id.newbookbtn).performClick();
        assertEquals(Library_Book_Category.class.getName(), started(library));
        library.onBackPressed();
        assertEquals(New_Welcome_Activity.class.getName(), started(library));
    }
}
