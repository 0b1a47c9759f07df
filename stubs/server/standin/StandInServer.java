/*
 * Stand-in for the institution's server, which cannot be had here (README, "Stand-ins").
 * It speaks JalveTro's framing (8-byte little-endian header: int type, int total length; then the
 * body) on a local port, runs each statement of the app's library on PostgreSQL with the values
 * that the request carries bound apart, and keeps uploaded files in a folder.
 */
package standin;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;

public class StandInServer implements Closeable {

    static final int SQL_REQUEST = 700, PUT_FILE = 100, PUT_FILE_PATH = 557, LIST_FILES = 558, GET_FILE = 559;

    final String dbUrl;
    final Properties dbProps = new Properties();
    final File files;
    final ServerSocket listener;
    Connection db;

    public StandInServer(int port, String dbUrl, String user, String password, File files) throws IOException {
        this.dbUrl = dbUrl;
        dbProps.setProperty("user", user);
        dbProps.setProperty("password", password);
        dbProps.setProperty("stringtype", "unspecified");
        this.files = files;
        listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptAll, "stand-in server");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return listener.getLocalPort();
    }

    /** Drops the trueguide schema and creates it again from the schema file: empty tables. */
    public static void freshSchema(String dbUrl, String user, String password, File schema) throws SQLException, IOException {
        try (Connection c = connect(dbUrl, user, password); Statement s = c.createStatement()) {
            s.execute("drop schema if exists trueguide cascade");
            s.execute(new String(Files.readAllBytes(schema.toPath()), StandardCharsets.UTF_8));
        }
    }

    void acceptAll() {
        while (!listener.isClosed()) {
            try {
                Socket s = listener.accept();
                Thread t = new Thread(() -> serve(s), "stand-in client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client connection: one reply to each request; a path sent by 557 or 558 is kept for the next 100 or 559. */
    void serve(Socket s) {
        File path = null;
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] header = new byte[8];
                in.readFully(header);
                ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                int type = h.getInt();
                byte[] body = new byte[h.getInt() - 8];
                in.readFully(body);
                String text = new String(body, StandardCharsets.UTF_8);
                switch (type) {
                    case SQL_REQUEST:
                        reply(out, runSql(text));
                        break;
                    case PUT_FILE_PATH:
                        path = stored(text);
                        reply(out, "ErrorCode#0");
                        break;
                    case PUT_FILE:
                        path.getParentFile().mkdirs();
                        Files.write(path.toPath(), body);
                        reply(out, "ErrorCode#100");
                        break;
                    case LIST_FILES:
                        path = stored(text);
                        String[] names = path.isDirectory() ? path.list() : path.isFile() ? new String[]{path.getName()} : null;
                        if (names == null || names.length == 0) {
                            reply(out, "ErrorCode#2");
                        } else {
                            Arrays.sort(names);
                            reply(out, String.join("#", names));
                        }
                        break;
                    case GET_FILE:
                        byte[] data = path != null && path.isFile() ? Files.readAllBytes(path.toPath()) : new byte[0];
                        out.write(header(type, data.length));
                        out.write(data);
                        out.flush();
                        break;
                    default:
                        reply(out, handle(type, text));
                }
            }
        } catch (EOFException e) {
            // the app closed the connection
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A class hour's attendance taken at once (225 by section, 251 by division): the hour is recorded
     * as completed in tattendstat and each student of the class gets a mark in tattendencetbl, absent
     * (0) when listed, else present (1); the students that tstudsubtbl lists for the subject are left
     * out, as the screen leaves them out.
     */
    static final String TAKE_ATTENDANCE = "with h as (insert into trueguide.tattendstat"
            + "(timetblid,attdate,instid,classid,secdesc,div,teacherid,batchid,ctype,status) values(?,?,?,?,?,?,?,?,?,2) returning *)"
            + " insert into trueguide.tattendencetbl(timetblid,attserial,studid,status,attdate,rollno,ctype,instid,attid)"
            + " select h.timetblid,(select coalesce(max(attserial),0) from trueguide.tattendencetbl)+row_number() over (order by s.studid),"
            + " s.studid,case when s.studid=any(string_to_array(?,',')::integer[]) then 0 else 1 end,h.attdate,s.rollno,h.ctype,h.instid,h.attid"
            + " from h join trueguide.tstudenttbl s on s.instid=h.instid and s.classid=h.classid and s.batchid=h.batchid and s.ctype=h.ctype"
            + " and (h.secdesc is null or s.secdesc=h.secdesc) and (h.div is null or s.subdiv=h.div)"
            + " where s.status=case when h.ctype=1 then 7 else 1 end and s.rollno!='NA' and not exists (select 1 from trueguide.tstudsubtbl t"
            + " where t.studid=s.studid and t.instid=h.instid and t.classid=h.classid and (h.secdesc is null or t.secdesc=h.secdesc)"
            + " and t.subid=? and t.batchid=h.batchid and t.ctype=h.ctype)";

    /** The day's console attendance taken at once (229): recorded in tconsoleattendstattbl, a mark for each student in tconsoleattendencetbl. */
    static final String TAKE_CONSOLE_ATTENDANCE = "with d as (insert into trueguide.tconsoleattendstattbl"
            + "(attdate,instid,classid,secdesc,teacherid,batchid,ctype) values(?,?,?,?,?,?,?) returning *)"
            + " insert into trueguide.tconsoleattendencetbl(studid,conattserail,attdate,status,batchid,rollno,ctype,instid,classid,secdesc)"
            + " select s.studid,(select coalesce(max(conattserail),0) from trueguide.tconsoleattendencetbl)+row_number() over (order by s.studid),"
            + " d.attdate,case when s.studid=any(string_to_array(?,',')::integer[]) then 0 else 1 end,d.batchid,s.rollno,d.ctype,d.instid,d.classid,d.secdesc"
            + " from d join trueguide.tstudenttbl s on s.instid=d.instid and s.classid=d.classid and s.secdesc=d.secdesc and s.batchid=d.batchid"
            + " and s.ctype=d.ctype where s.status=case when d.ctype=1 then 7 else 1 end and s.rollno!='NA'";

    /**
     * Attendance requests (the '#'-separated fields of the app's tlvStr; absent students as a comma list of ids, "0" for none):
     * 225 and 251: timetblid#absent#date#absent roll numbers#subid#instid#classid#secdesc (251: division)#teacherid#batchid#ctype;
     * 229: absent#date#absent roll numbers#instid#classid#secdesc#teacherid#batchid#ctype. 510: a sub-index's links (links). Other types are unknown (3).
     */
    String handle(int type, String body) {
        String[] f = body.split("#", -1);
        String none = "\u0000";
        switch (type) {
            case 225:
            case 251:
                return runSql(String.join("\u001f", TAKE_ATTENDANCE, f[0], f[2], f[5], f[6], type == 225 ? f[7] : none,
                        type == 251 ? f[7] : none, f[8], f[9], f[10], f[1], f[4]));
            case 229:
                return runSql(String.join("\u001f", TAKE_CONSOLE_ATTENDANCE, f[1], f[3], f[4], f[5], f[6], f[7], f[8], f[0]));
            case 510:
                return links(body);
            default:
                return "ErrorCode#3";
        }
    }

    File stored(String serverPath) {
        return new File(files, serverPath.replaceFirst("^/+", ""));
    }

    /** The statement, then each value after a unit separator (a lone NUL is SQL NULL). */
    synchronized String runSql(String request) {
        String[] parts = request.split("\u001f", -1);
        String sql = parts[0];
        boolean isQuery = sql.trim().toLowerCase().matches("^(select|with)\\b[\\s\\S]*");
        try {
            if (db == null || db.isClosed() || !db.isValid(2)) {
                db = new org.postgresql.Driver().connect(dbUrl, dbProps);
            }
            try (PreparedStatement st = db.prepareStatement(sql)) {
                for (int i = 1; i < parts.length; i++) {
                    st.setString(i, parts[i].equals("\u0000") ? null : parts[i]);
                }
                if (!st.execute()) {
                    return "ErrorCode#0";
                }
                return records(st.getResultSet());
            }
        } catch (SQLException e) {
            System.err.println("stand-in server: " + e.getMessage() + " in: " + sql);
            return isQuery ? "ErrorCode#1" : "ErrorCode#9";
        }
    }

    /** record#1&gen.1#=v&gen.2#=v&record#2&... with each value encoded; ErrorCode#2 when there are no rows. */
    static String records(ResultSet rs) throws SQLException {
        int n = rs.getMetaData().getColumnCount();
        StringBuilder sb = new StringBuilder();
        int row = 0;
        while (rs.next()) {
            sb.append("record#").append(++row).append('&');
            for (int c = 1; c <= n; c++) {
                String v = rs.getString(c);
                sb.append("gen.").append(c).append("#=").append(encode(v == null ? "None" : v)).append('&');
            }
        }
        return row == 0 ? "ErrorCode#2" : sb.toString();
    }

    /** %XX for each UTF-8 byte that the parser can't carry: '%', '&', '#', non-ASCII, and the 'r' of "record". */
    static String encode(String v) {
        StringBuilder sb = new StringBuilder();
        byte[] bytes = v.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            boolean record = b == 'r' && new String(bytes, i, Math.min(6, bytes.length - i), StandardCharsets.ISO_8859_1).equals("record");
            if (b < 0x20 || b > 0x7e || b == '%' || b == '&' || b == '#' || record) {
                sb.append(String.format("%%%02X", b));
            } else {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }

    static void reply(OutputStream out, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.US_ASCII);
        out.write(header(SQL_REQUEST, b.length));
        out.write(b);
        out.flush();
    }

    static byte[] header(int type, int bodyLength) {
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(type).putInt(bodyLength + 8).array();
    }

    @Override
    public void close() throws IOException {
        listener.close();
        try {
            if (db != null) {
                db.close();
            }
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    /**
     * java standin.StandInServer [port] [files folder]; the database from TG_DB_URL, TG_DB_USER and
     * TG_DB_PASSWORD (default: trueguide on 127.0.0.1:5432). The schema is created when it is absent.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3333;
        File files = new File(args.length > 1 ? args[1] : "target/server-files");
        String url = env("TG_DB_URL", "jdbc:postgresql://127.0.0.1:5432/trueguide");
        String user = env("TG_DB_USER", "trueguide"), password = env("TG_DB_PASSWORD", "trueguide");
        try (Connection c = connect(url, user, password);
             ResultSet rs = c.getMetaData().getSchemas(null, "trueguide")) {
            if (!rs.next()) {
                freshSchema(url, user, password, new File("src/main/sql/schema.sql"));
            }
        }
        StandInServer server = new StandInServer(port, url, user, password, files);
        System.out.println("stand-in server on 127.0.0.1:" + server.port() + ", files in " + files.getAbsolutePath());
        Thread.currentThread().join();
    }

    /** A connection through the driver itself, which works whichever class loader asks (a test's sandbox too). */
    public static Connection connect(String url, String user, String password) throws SQLException {
        Properties p = new Properties();
        p.setProperty("user", user);
        p.setProperty("password", password);
        return new org.postgresql.Driver().connect(url, p);
    }

    static String env(String name, String fallback) {
        String v = System.getenv(name);
        return v != null && !v.isEmpty() ? v : fallback;
    }

    // ---- syllabus and content ----

    /**
     * The links of a sub-index's material (syldatatbl rows with islink 1): the latest that a teacher
     * added, and the latest that no teacher did (TrueGuide's own); None for one that is missing.
     */
    static final String SUBINDEX_LINKS = "select coalesce((select fname from trueguide.syldatatbl where subindexid=cast(? as integer)"
            + " and islink=1 and teacherid is not null order by sdtid desc limit 1),'None'),coalesce((select fname from"
            + " trueguide.syldatatbl where subindexid=cast(? as integer) and islink=1 and teacherid is null order by sdtid desc limit 1),'None')";

    /** 510 (JalveTro.get_link): the sub-index's two links as the raw text "teacher's TrueGuide's", as they were added ('&', '#', '^' as typed). */
    String links(String subindexid) {
        try (Connection c = new org.postgresql.Driver().connect(dbUrl, dbProps);
             PreparedStatement st = c.prepareStatement(SUBINDEX_LINKS)) {
            st.setString(1, subindexid.trim());
            st.setString(2, subindexid.trim());
            try (ResultSet rs = st.executeQuery()) {
                rs.next();
                return (rs.getString(1) + " " + rs.getString(2)).replace("--and--", "&").replace("--hash--", "#").replace("--cap--", "^");
            }
        } catch (SQLException e) {
            System.err.println("stand-in server: " + e.getMessage() + " for the links of " + subindexid);
            return "ErrorCode#1";
        }
    }
}
