package anthropic.trueguide.academic.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import standin.StandInServer;

/** The stand-in server with a known files folder, the rows and the steps that the online exam and question bank tests share. */
public abstract class OnlineExamBase {
    StandInServer server;
    File serverFiles;

    /** As StandIn.start(), with the server's files folder known to the test. */
    @Before
    public void startServer() throws Exception {
        serverFiles = Files.createTempDirectory("server-files").toFile();
        server = StandIn.start(serverFiles);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    // ---- fixtures ----

    /** Epoch milliseconds of a local time. */
    static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTimeInMillis();
    }

    /** An online exam of class Six A in Maths, an hour long from start. */
    static void addOnlineExam(int examid, String name, long start, String totmarks) throws Exception {
        StandIn.sql("insert into trueguide.texamtbl(examid, examname, instid, teacherid, classid, secdesc, subid, batchid, status, online,"
                        + " onlexdate, onlstime, onletime, totmarks, ctype) values (?, ?, 7, 99, 5, 'A', 31, 1, 1, 1, ?, ?, ?, ?::numeric, 0)",
                examid, name, start, start, start + 3600_000L, totmarks);
    }

    /** A question of the Maths bank of class Six, by the teacher (noop 0 objective with right option 2, 1 descriptive). */
    static void addQuestion(int oeqid, String text, String noop, String marks) throws Exception {
        StandIn.sql("insert into trueguide.tonlnexmqtbl(oeqid, instid, classid, subid, teacherid, usrid, qs, op1, op2, op3, op4, ans,"
                        + " qspath, op1path, op2path, op3path, op4path, indexid, subindexid, level, qtype, orient, marks, noop, visible, qxqid)"
                        + " values (?, 7, 5, 31, 21, 11, ?, 'four', 'five', 'six', 'seven', ?::smallint, 'NA', 'NA', 'NA', 'NA', 'NA',"
                        + " -1, -1, -1, -1, -1, ?::numeric, ?::smallint, 1, ?)",
                oeqid, text, noop.equals("0") ? "2" : "0", marks, noop, oeqid);
    }

    /** A question of another teacher of the school, Kiran Shah. */
    static void addOtherTeachersQuestion(int oeqid, String text) throws Exception {
        StandIn.sql("insert into trueguide.tusertbl(usrid, usrname, status) values (15, 'Kiran Shah', '1')");
        StandIn.sql("insert into trueguide.tonlnexmqtbl(oeqid, instid, classid, subid, teacherid, usrid, qs, op1, op2, op3, op4, ans,"
                        + " qspath, op1path, op2path, op3path, op4path, indexid, subindexid, level, qtype, orient, marks, noop, visible, qxqid)"
                        + " values (?, 7, 5, 31, 22, 15, ?, '2', '3', '4', '5', 2, 'NA', 'NA', 'NA', 'NA', 'NA', -1, -1, -1, -1, -1, 1, 0, 1, ?)",
                oeqid, text, oeqid);
    }

    /** A student's answer to a question of an exam, with its status and marks. */
    static void addAnswer(int examid, int oeqid, int studid, String ans, String ansstat, String marks) throws Exception {
        StandIn.sql("insert into trueguide.onlineexamanstbl(oeqid, studid, ans, rans, ansstat, examid, instid, classid, secdesc, batchid, key,"
                        + " marks, noop, div) values (?, ?, ?::smallint, 2, ?, ?, 7, 5, 'A', 1, ?, ?::numeric, 0, 'NA')",
                oeqid, studid, ans, ansstat, examid, studid + "-" + examid + "-" + oeqid, marks);
    }

    /** Each answer as "oeqid studid ans ansstat marks". */
    static String answers() throws Exception {
        return query("select oeqid||' '||studid||' '||ans||' '||ansstat||' '||marks from trueguide.onlineexamanstbl order by oeqid");
    }

    /** Each question of an exam as "examid oeqid". */
    static String examQuestions() throws Exception {
        return query("select examid||' '||oeqid from trueguide.tonexmquestbl order by examid, oeqid");
    }

    /** A file that the server keeps under its institute's folder. */
    void serverFile(String path, String content) throws Exception {
        File f = new File(serverFiles, "var/trueguide/7/" + path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes());
    }

    static void addToExam(int examid, int... oeqids) throws Exception {
        for (int oeqid : oeqids) {
            StandIn.sql("insert into trueguide.tonexmquestbl(examid, oeqid, instid, classid, secdesc, div, subid, batchid)"
                    + " values (?, ?, 7, 5, 'A', 'NA', 31, 1)", examid, oeqid);
        }
    }

    /** The first column of each row of a query, as a list. */
    static String query(String select) throws Exception {
        List<String> values = new ArrayList<>();
        try (java.sql.Connection c = StandInServer.connect(StandIn.URL, StandIn.USER, StandIn.PASSWORD);
             java.sql.ResultSet rs = c.createStatement().executeQuery(select)) {
            while (rs.next()) {
                values.add(rs.getString(1));
            }
        }
        return values.toString();
    }

    // ---- driving the screens ----

    /** Logged in with the class and its students, the home tile "Online exam" tapped: the exam screen. */
    New_Exam_Main_Scree examMain() throws Exception {
        StandIn.addClassWithStudents();
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        return open(home.findViewById(R.id.select_online_exam));
    }

    /** Clicks the view and builds the screen that its activity starts, its background work done. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(android.view.View tap) throws Exception {
        Activity from = (Activity) tap.getContext();
        tap.performClick();
        return started(from);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T started(Activity from) throws Exception {
        Intent next = StandIn.nextStarted(from);
        T screen = (T) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        StandIn.settle();
        return screen;
    }

    /** Taps row `row` of the list, chooses `item` in the dialog that shows and builds the screen it starts. */
    static <T extends Activity> T chooseAndOpen(Activity screen, int list, int row, int item) throws Exception {
        tapRow(screen, list, row);
        choose(item);
        return started(screen);
    }

    static void tapRow(Activity screen, int list, int row) {
        ListView lv = screen.findViewById(list);
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
    }

    /** Chooses an item of the list dialog that shows, once the background work that opens it is done. */
    static void choose(int item) throws InterruptedException {
        StandIn.until(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && !(dialog instanceof android.app.ProgressDialog) && dialog.isShowing();
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    static String cell(Activity screen, int list, int row, String key) {
        ListView lv = screen.findViewById(list);
        return ((Map<?, ?>) lv.getAdapter().getItem(row)).get(key).toString();
    }

    /** The text of each row of a list whose rows show "first". */
    static List<String> rows(Activity screen, int list) {
        ListView lv = screen.findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            texts.add(((Map<?, ?>) lv.getAdapter().getItem(i)).get("first").toString());
        }
        return texts;
    }

    /** Waits for a toast after the `before` ones already shown; its text. */
    static String nextToast(int before) throws InterruptedException {
        StandIn.until(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }
}
