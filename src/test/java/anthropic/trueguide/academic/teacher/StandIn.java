package anthropic.trueguide.academic.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The stand-in server for a test: a free port, a fresh schema, its own files folder. */
public class StandIn {
    /** Each test JVM that surefire forks has a database of its own: the name takes the suffix it is given. */
    static final String URL = env("TG_DB_URL", "jdbc:postgresql://127.0.0.1:5432/trueguide") + System.getProperty("tg.db.suffix", "");
    static final String USER = env("TG_DB_USER", "trueguide"), PASSWORD = env("TG_DB_PASSWORD", "trueguide");

    /** How long a test waits at most for what the app is to do: its background work on a loaded machine. */
    static final long PATIENCE_MS = 120_000;
    static final AtomicInteger RUNNING = new AtomicInteger();

    public static StandInServer start() throws Exception {
        return start(Files.createTempDirectory("server-files").toFile());
    }

    /** The server, keeping its files in the given folder. */
    public static StandInServer start(File files) throws Exception {
        countTasks();
        StandInServer.freshSchema(URL, USER, PASSWORD, new File("src/main/sql/schema.sql"));
        return new StandInServer(0, URL, USER, PASSWORD, files);
    }

    /** Runs one statement on the database directly, with its values bound. */
    public static void sql(String statement, Object... values) throws Exception {
        try (Connection c = StandInServer.connect(URL, USER, PASSWORD);
             PreparedStatement st = c.prepareStatement(statement)) {
            for (int i = 0; i < values.length; i++) {
                st.setObject(i + 1, values[i]);
            }
            st.execute();
        }
    }

    /** Each row of the query, its columns joined by '|'. */
    public static List<String> query(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection c = StandInServer.connect(URL, USER, PASSWORD);
             Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /** The app's own setting points it at the server; SplashScreen waits for the storage permission. */
    public static void pointAppAt(StandInServer server) {
        grantStorage();
        SharedPreferenceUtils.save_val("TIP", "127.0.0.1:" + server.port(), RuntimeEnvironment.getApplication());
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** An institute of unit type 0 (teaching) or 1 (main unit), with its own server's address. */
    public static void addInstitute(String unittype, String ip1) throws Exception {
        sql("insert into trueguide.pinsttbl(instid, instname, expiry, status, ip1, unittype, adtp, custadurl, type)"
                + " values (7, 'Hill School', '2099-12-31', '1', ?, ?, '0', 'NA', '1')", ip1, unittype);
    }

    /** A teacher of that institute, who logs in with mobile number and password. */
    public static void addTeacher(String mobile, String password) throws Exception {
        sql("insert into trueguide.tversionctrltbl(module, role, version, link) values ('academic', 'teacher', '127', 'NA')");
        sql("insert into trueguide.tusertbl(usrid, usrname, mobno, password, status, devid) values (11, 'Asha Rao', ?, ?, '1', 'NA')",
                mobile, password);
        sql("insert into trueguide.tteachertbl(teacherid, usrid, instid, status, postname) values (21, 11, 7, '1', 'Teacher')");
    }

    /**
     * A class (Six, section A, batch 1) where the teacher teaches Maths (subject 31, class teacher, subject-wise
     * attendance), with two students: Ravi (studid 41, roll 1) and Meena (studid 42, roll 2).
     */
    public static void addClassWithStudents() throws Exception {
        sql("insert into trueguide.pclasstbl(classid, classname) values (5, 'Six')");
        sql("insert into trueguide.psubtbl(subid, subname, subtype) values (31, 'Maths', '0')");
        sql("insert into trueguide.tbatchtbl(batchid, year, instid, status) values (1, '2026-27', 7, '1')");
        sql("insert into trueguide.tteacherdcsstbl(teacherid, instid, classid, secdesc, division, subid, subtype, batchid, batch,"
                + " atttype, ctype, classteacher, visible) values (21, 7, 5, 'A', 'NA', 31, '0', 1, '2026-27', '0', '0', '1', '1')");
        for (Object[] s : new Object[][]{{12, 41, "1", "Ravi Kumar"}, {13, 42, "2", "Meena Das"}}) {
            sql("insert into trueguide.tusertbl(usrid, usrname, status) values (?, ?, '1')", s[0], s[3]);
            sql("insert into trueguide.tstudenttbl(usrid, studid, instid, classid, secdesc, batchid, rollno, ctype, status)"
                    + " values (?, ?, 7, 5, 'A', 1, ?, '0', '1')", s[0], s[1], s[2]);
        }
    }

    /** SplashScreen and Login as the teacher of addTeacher would go them; the home screen, its background work done. */
    public static <T extends Activity> T home(StandInServer server, String unittype, Class<T> homeClass) throws Exception {
        pointAppAt(server);
        addInstitute(unittype, "None");
        addTeacher("9876543210", "secret1");
        Intent next = logIn("9876543210", "secret1");
        T home = Robolectric.buildActivity(homeClass, next).setup().get();
        settle();
        return home;
    }

    /** From SplashScreen, through Login with the mobile number and password typed in: the screen that Login starts. */
    public static Intent logIn(String mobile, String password) throws Exception {
        return nextStarted(typeLogin(mobile, password));
    }

    /** From SplashScreen to Login, where the mobile number and password are typed in and Login is tapped. */
    public static Login typeLogin(String mobile, String password) throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Login login = Robolectric.buildActivity(Login.class, nextStarted(splash)).setup().get();
        ((CheckBox) login.findViewById(R.id.logincheckBox)).setChecked(false);
        ((EditText) login.findViewById(R.id.Examname)).setText(mobile);
        ((EditText) login.findViewById(R.id.pass3)).setText(password);
        login.findViewById(R.id.button).performClick();
        return login;
    }

    /** Runs the main looper, and lets the background tasks run, until a toast shows; its text. */
    public static String toast() throws InterruptedException {
        until(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The screens' AsyncTasks run one at a time on a background thread, as AsyncTask's default executor runs
     * them, and are counted, so that a test can wait for them to end however slow the machine is. They run while
     * the test waits (until), as on a device they answer well after the screen's own steps that start them
     * (onCreate to onResume, a dialog's handler) are done, however loaded the machine is.
     */
    static void countTasks() {
        ExecutorService one = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            RUNNING.incrementAndGet();
            one.execute(() -> {
                try {
                    while (!waiting) {
                        Thread.sleep(5);
                    }
                    task.run();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } finally {
                    RUNNING.decrementAndGet();
                }
            });
        });
    }

    /** Whether the test waits for the app, in until: the screens' background tasks may run then. */
    static volatile boolean waiting;

    /**
     * Lets the background tasks that the screens started, and those that their results start, run to their end,
     * and their results reach the screens: until no task runs or waits and the main looper has nothing left.
     */
    public static void settle() throws InterruptedException {
        until(() -> RUNNING.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The screen as Android starts it, by its Intent; its background work done (toasts afresh). */
    public static <T extends Activity> T started(Class<T> screen) throws Exception {
        ShadowToast.reset();
        T started = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        settle();
        return started;
    }

    /** Runs the main looper, and lets the background tasks run, until the activity starts another one. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = {null};
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper, and lets the background tasks run, until the condition holds (or PATIENCE_MS passed). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + PATIENCE_MS;
        waiting = true;
        try {
            shadowOf(Looper.getMainLooper()).idle();
            while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            waiting = false;
        }
    }

    static String env(String name, String fallback) {
        String v = System.getenv(name);
        return v != null && !v.isEmpty() ? v : fallback;
    }
}
