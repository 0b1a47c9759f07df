package anthropic.trueguide.academic.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The stand-in server for a test: a free port, a fresh schema, its own files folder. */
public class StandIn {
    static final String URL = env("TG_DB_URL", "jdbc:postgresql://127.0.0.1:5432/trueguide");
    static final String USER = env("TG_DB_USER", "trueguide"), PASSWORD = env("TG_DB_PASSWORD", "trueguide");

    public static StandInServer start() throws Exception {
        StandInServer.freshSchema(URL, USER, PASSWORD, new File("src/main/sql/schema.sql"));
        return new StandInServer(0, URL, USER, PASSWORD, Files.createTempDirectory("server-files").toFile());
    }

    /** Runs one statement on the database directly, with its values bound. */
    public static void sql(String statement, Object... values) throws Exception {
        try (Connection c = DriverManager.getConnection(URL, USER, PASSWORD);
             PreparedStatement st = c.prepareStatement(statement)) {
            for (int i = 0; i < values.length; i++) {
                st.setObject(i + 1, values[i]);
            }
            st.execute();
        }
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

    /** Runs the main looper, and lets the background tasks run, until the activity starts another one. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    static String env(String name, String fallback) {
        String v = System.getenv(name);
        return v != null && !v.isEmpty() ? v : fallback;
    }
}
