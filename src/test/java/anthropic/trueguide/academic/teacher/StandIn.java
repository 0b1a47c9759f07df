package anthropic.trueguide.academic.teacher;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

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

    static String env(String name, String fallback) {
        String v = System.getenv(name);
        return v != null && !v.isEmpty() ? v : fallback;
    }
}
