package anthropic.trueguide.academic.teacher;

import static anthropic.trueguide.academic.teacher.StandIn.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import standin.StandInServer;

/** Homework (home tile Homework): list, add and delete by class and subject, date-wise, students' submissions. */
@RunWith(FreshProcessRunner.class)
public class HomeworkTest {
    static final String TODAY = LocalDate.now().toString();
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
    public void homeworkIsAddedAndListedWithTheStudentsWhoSubmittedIt() throws Exception {
        addHomework(51, "Read chapter 2", TODAY);
        addSubmission(1, 51, 41, 12, "p1.jpg", "0");
        addSubmission(2, 51, 41, 12, "p2.jpg", "0");
        NewViewHomeWork list = homeworkTile();
        assertEquals(Arrays.asList("\"Read chapter 2\"\nTOTAL STUDENTS SUMITTED:1\nClick here to View Students"), rows(list));

        list.findViewById(R.id.img1).performClick();
        NewAddHomeWork add = next(list, NewAddHomeWork.class);
        add.findViewById(R.id.save_hw).performClick();
        assertEquals("Home work should not be empty!", StandIn.toast());
        ShadowToast.reset();
        type(add, R.id.edit_hw, "Learn the 7 table");
        add.findViewById(R.id.save_hw).performClick();
        assertEquals("Home work saved successfully.", StandIn.toast());
        NewViewHomeWork again = next(add, NewViewHomeWork.class);
        assertEquals("\"Learn the 7 table\"\nTOTAL STUDENTS SUMITTED:0\nClick here to View Students", rows(again).get(1));
        assertEquals(Arrays.asList("Learn the 7 table|NA|7|5|31|A|" + TODAY + "|21"),
                query("select hwdesc, fname, instid, classid, subid, secdesc, hwdt, teacherid from trueguide.thwtbl where hwid<>51"));
    }

    @Test
    public void dateWiseHomeworkListsTheDaysAndRefusesAdding() throws Exception {
        addHomework(51, "Map work", "2026-01-05");
        addHomework(52, "Essay", "2026-02-10");
        NewViewHomeWork today = homeworkTile();
        assertEquals("No Home Works/Assignments Found:2", StandIn.toast());
        assertEquals(Arrays.asList(), rows(today));

        today.findViewById(R.id.img2).performClick();
        Dates_For_Notification dates = next(today, Dates_For_Notification.class);
        assertEquals(Arrays.asList("2026-02-10", "2026-01-05"), rows(dates));
        shadowOf((ListView) dates.findViewById(R.id.listview)).performItemClick(1);
        NewViewHomeWork onDate = next(dates, NewViewHomeWork.class);
        assertEquals(Arrays.asList("\"Map work\"\nTOTAL STUDENTS SUMITTED:0\nClick here to View Students"), rows(onDate));

        ShadowToast.reset();
        onDate.findViewById(R.id.img1).performClick();
        assertEquals("Sorry U cannot Add home work while u r viewing date wise home work", StandIn.toast());
        assertNull(shadowOf(onDate).getNextStartedActivity());
    }

    @Test
    public void homeworkNobodySubmittedIsDeletedAtOnceElseAfterAsking() throws Exception {
        addHomework(51, "Old task", TODAY);
        addHomework(52, "Poem", TODAY);
        addSubmission(1, 52, 41, 12, "poem.jpg", "0");
        NewViewHomeWork list = homeworkTile();
        choose(list, 0, 0);
        NewViewStudentsHomwWork none = next(list, NewViewStudentsHomwWork.class);
        assertEquals("No Students Found:2", StandIn.toast());
        ShadowToast.reset();
        none.findViewById(R.id.img1).performClick();
        assertEquals("Sorry No Home Work Doc Attached by u", StandIn.toast());

        choose(list, 0, 2);
        NewViewHomeWork after = next(list, NewViewHomeWork.class);
        assertEquals(Arrays.asList("52"), query("select hwid from trueguide.thwtbl"));

        choose(after, 0, 2);
        StandIn.settle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1 Student Their Home Work Do You Really Want To Delete???", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NewViewHomeWork empty = next(after, NewViewHomeWork.class);
        assertEquals(Arrays.asList(), query("select hwid from trueguide.thwtbl union all select hwid from trueguide.tstudhwtbl"));
        ShadowToast.reset();
        empty.findViewById(R.id.img2).performClick();
        next(empty, Dates_For_Notification.class);
        assertEquals("No Home Works/Assignments Found", StandIn.toast());
    }

    @Test
    public void aSubmittedPictureIsCheckedAndSentBack() throws Exception {
        addHomework(51, "Draw a leaf", TODAY);
        addSubmission(1, 51, 41, 12, "leaf.png", "0");
        addSubmission(2, 51, 41, 12, "stem.png", "1");
        StandIn.sql("update trueguide.tstudhwtbl set remark='Good' where shwid=2");
        File onServer = serverFile(server, "var/trueguide/7/STUDHW/41/51/leaf.png");
        writePicture(onServer);
        long sent = onServer.length();

        NewViewHomeWork list = homeworkTile();
        choose(list, 0, 0);
        NewViewStudentsHomwWork students = next(list, NewViewStudentsHomwWork.class);
        assertEquals(Arrays.asList("\"Ravi Kumar\"\nTOTAL PICS:2\nCHECKED PICS:1\nClick here to View Pics"), rows(students));
        shadowOf((ListView) students.findViewById(R.id.listview)).performItemClick(0);
        NewViewHWPics pics = next(students, NewViewHWPics.class);
        assertEquals(Arrays.asList("Not Checked\nClick here to View/Check Pic", "Checked\nClick here to View/Check Pic\nRemark :Good"), rows(pics));

        shadowOf((ListView) pics.findViewById(R.id.listview)).performItemClick(0);
        ImageViewEditer editor = next(pics, ImageViewEditer.class);
        editor.findViewById(R.id.SavePictureButton).performClick();
        NewViewHWPics back = next(editor, NewViewHWPics.class);
        assertEquals("Checked\nClick here to View/Check Pic", rows(back).get(0));
        assertEquals(Arrays.asList("1|NA"), query("select corrected, remark from trueguide.tstudhwtbl where shwid=1"));
        assertNotEquals(sent, onServer.length());
    }

    @Test
    public void homeworkWithADocumentIsEditedAndItsDocumentOpensFromTheSubmissions() throws Exception {
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Map#1.pdf");
        Files.write(doc.toPath(), "%PDF-1.4 chart".getBytes());
        NewViewHomeWork list = homeworkTile();
        list.findViewById(R.id.img1).performClick();
        NewAddHomeWork add = next(list, NewAddHomeWork.class);
        add.findViewById(R.id.attach_doc).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        assertEquals("Map#1.pdf", StandIn.text(add, R.id.txt_fname));
        type(add, R.id.edit_hw, "Colour the chart");
        add.findViewById(R.id.save_hw).performClick();
        NewViewHomeWork again = next(add, NewViewHomeWork.class);
        assertEquals(Arrays.asList("Map--hash--1.pdf"), query("select fname from trueguide.thwtbl"));

        choose(again, 0, 1);
        NewAddHomeWork edit = next(again, NewAddHomeWork.class);
        assertEquals("Colour the chart", StandIn.text(edit, R.id.edit_hw));
        type(edit, R.id.edit_hw, "Colour the chart neatly");
        edit.findViewById(R.id.save_hw).performClick();
        again = next(edit, NewViewHomeWork.class);
        assertEquals(Arrays.asList("Colour the chart neatly|Map--hash--1.pdf"), query("select hwdesc, fname from trueguide.thwtbl"));

        choose(again, 0, 0);
        NewViewStudentsHomwWork students = next(again, NewViewStudentsHomwWork.class);
        students.findViewById(R.id.img1).performClick();
        Intent open = StandIn.nextStarted(students);
        Intent view = open.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        assertEquals("%PDF-1.4 chart", new String(Files.readAllBytes(new File(view.getData().getPath()).toPath())));
    }

    @Test
    public void homeworkFollowsTheSubjectAndClassChosen() throws Exception {
        addScienceAndClassSeven();
        addHomework(51, "Sums", TODAY);
        addHomework(52, "Lab notes", TODAY);
        addHomework(53, "Fractions", TODAY);
        StandIn.sql("update trueguide.thwtbl set subid=32 where hwid=52");
        StandIn.sql("update trueguide.thwtbl set classid=6, secdesc='B' where hwid=53");
        NewViewHomeWork list = homeworkTile();
        assertEquals(1, rows(list).size());

        list.findViewById(R.id.rel_subject).performClick();
        ListView subjects = ShadowDialog.getLatestDialog().findViewById(R.id.sublst);
        assertEquals(Arrays.asList("Maths", "Science"), rows(subjects, "Subject"));
        shadowOf(subjects).performItemClick(1);
        StandIn.settle();
        assertEquals("Science", StandIn.text(list, R.id.txt_subject));
        assertEquals(Arrays.asList("\"Lab notes\"\nTOTAL STUDENTS SUMITTED:0\nClick here to View Students"), rows(list));

        list.findViewById(R.id.rel_class).performClick();
        ListView classes = ShadowDialog.getLatestDialog().findViewById(R.id.classlst);
        assertEquals(Arrays.asList("A", "B"), rows(classes, "Classname"));
        shadowOf(classes).performItemClick(1);
        StandIn.settle();
        assertEquals("B/ 2026-27", StandIn.text(list, R.id.txt_classname));
        assertEquals(Arrays.asList("\"Fractions\"\nTOTAL STUDENTS SUMITTED:0\nClick here to View Students"), rows(list));
    }

    // ---- fixtures ----

    static void addHomework(int hwid, String desc, String date) throws Exception {
        StandIn.sql("insert into trueguide.thwtbl(hwid, hwdesc, fname, instid, classid, subid, secdesc, hwdt, teacherid)"
                + " values (?, ?, 'NA', 7, 5, 31, 'A', ?, 21)", hwid, desc, java.sql.Date.valueOf(date));
    }

    /** Science (subject 32) in Six A too, and Maths in Seven (class 6) section B, with its student Kiran (studid 43). */
    static void addScienceAndClassSeven() throws Exception {
        StandIn.sql("insert into trueguide.psubtbl(subid, subname, subtype) values (32, 'Science', '0')");
        StandIn.sql("insert into trueguide.pclasstbl(classid, classname) values (6, 'Seven')");
        for (Object[] j : new Object[][]{{5, "A", 32, 1}, {6, "B", 31, 0}}) {
            StandIn.sql("insert into trueguide.tteacherdcsstbl(teacherid, instid, classid, secdesc, division, subid, subtype, batchid, batch,"
                    + " atttype, ctype, classteacher, visible) values (21, 7, ?, ?, 'NA', ?, '0', 1, '2026-27', '0', '0', ?, '1')", j);
        }
        StandIn.sql("insert into trueguide.tusertbl(usrid, usrname, status) values (14, 'Kiran Rao', '1')");
        StandIn.sql("insert into trueguide.tstudenttbl(usrid, studid, instid, classid, secdesc, batchid, rollno, ctype, status)"
                + " values (14, 43, 7, 6, 'B', 1, '1', '0', '1')");
    }

    static void addSubmission(int shwid, int hwid, int studid, int usrid, String fname, String corrected) throws Exception {
        StandIn.sql("insert into trueguide.tstudhwtbl(shwid, hwid, fname, studid, corrected, remark, usrid) values (?, ?, ?, ?, ?, 'NA', ?)",
                shwid, hwid, fname, studid, corrected, usrid);
    }

    /** The server's copy of a file (its files folder, under the path that the app names). */
    static File serverFile(StandInServer server, String path) throws Exception {
        Field files = StandInServer.class.getDeclaredField("files");
        files.setAccessible(true);
        return new File((File) files.get(server), path);
    }

    /** A small picture, as a student's phone would send it. */
    static void writePicture(File file) throws Exception {
        file.getParentFile().mkdirs();
        BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        picture.setRGB(5, 5, 0xffffff);
        ImageIO.write(picture, "png", file);
    }

    /** Taps the row of the screen's list, then the item of the dialog that it opens. */
    static void choose(Activity screen, int row, int item) {
        shadowOf((ListView) screen.findViewById(R.id.listview)).performItemClick(row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    // ---- steps ----

    NewViewHomeWork homeworkTile() throws Exception {
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        home.findViewById(R.id.select_hw).performClick();
        return next(home, NewViewHomeWork.class);
    }

    /** The screen that the activity starts, built and its background work done. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = StandIn.nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        StandIn.settle();
        return screen;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The text of each row of the screen's list (R.id.listview). */
    static List<String> rows(Activity screen) {
        return rows((ListView) screen.findViewById(R.id.listview));
    }

    static List<String> rows(ListView list) {
        return rows(list, "first");
    }

    /** The text of each row of a list, under that key where the rows are maps. */
    static List<String> rows(ListView list, String key) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            texts.add(item instanceof Map ? String.valueOf(((Map) item).get(key)) : String.valueOf(item));
        }
        return texts;
    }

}
