package evnero;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import anthropic.trueguide.academic.teacher.BuildConfig;
import anthropic.trueguide.academic.teacher.SharedPreferenceUtils;
import jalvetro.JalveTro;

/**
 * The app's way to its institution's server. Every statement goes out as one request of type
 * SQL_REQUEST: the statement, then each value that it binds after a unit separator. A SELECT
 * comes back as records of gen.1 .. gen.n (one per column), a write as ErrorCode#0, a write with
 * RETURNING as records of the returned columns. Error codes are left on log.error_code: 0 done,
 * 2 no rows, 9 write failed, 100 file stored, 101 no server, else the server's own.
 */
public class TrueGuideAcademicTeacherLib extends ContextWrapper {

    public static final int SQL_REQUEST = 700;
    public static final int PUT_FILE_PATH = 557, PUT_FILE = 100, LIST_FILES = 558, GET_FILE = 559;
    static final char VALUE_SEPARATOR = '\u001f', NULL_VALUE = '\u0000';

    public static JalveTro log;
    public static Context currentContext;

    public TrueGuideTeacherGlobal glbObj;
    public ErrorHandler error = new ErrorHandler();
    public TlvObj tlvObj = new TlvObj();
    public DbLib dblib = new DbLib();

    public TrueGuideAcademicTeacherLib(Context base) {
        super(base);
        File external = SharedPreferenceUtils.getexternalbase(base);
        if (external != null) {
            JalveTro.configFileName = external.getAbsolutePath() + "/TrueGuide/Databases/TeacherApp/config.txt";
        }
        log = new JalveTro();
        glbObj = new TrueGuideTeacherGlobal();
    }

    /** Shows the message that a screen left on the log. */
    public class ErrorHandler {
        public void handleError(Context ctx) {
            if (log.toastBox) {
                Toast.makeText(ctx, log.toastMsg, Toast.LENGTH_LONG).show();
                log.toastBox = false;
            }
        }
    }

    /** Chooses the request type of the next do_all_network(). */
    public class TlvObj {
        public void setTlv(int type) {
            glbObj.req_type = type;
        }
    }

    /** The id that the last insert of the library handed back. */
    public static class DbLib {
        public String autoIncr = "";
    }

    public static void setContext(Context ctx) {
        currentContext = ctx;
    }

    public void Set_ModuleIDAndRoleID() throws IOException {
        log.Module_ID = "academic";
        log.Role_id = "teacher";
        log.version = String.valueOf(BuildConfig.VERSION_CODE);
    }

    /** The login saved in the config file (U and P), for a start without typing it again. */
    public boolean isAutoLogin() {
        log.MobileNumber = JalveTro.configMap.get("U");
        log.Password = JalveTro.configMap.get("P");
        return log.MobileNumber != null && !log.MobileNumber.isEmpty()
                && log.Password != null && !log.Password.isEmpty();
    }

    /** Runs the SELECT in glbObj.tlvStr2; genMap gets one list per column under "1".."n". */
    public void get_generic_ex(String tag) {
        Map<String, List> cols = select(glbObj.tlvStr2);
        glbObj.genMap.clear();
        glbObj.genMap.putAll(cols);
        if (tag.equals("TAKE_ATT")) {
            glbObj.rollnolist_marks = column(cols, "1");
            glbObj.stud_usrid_lst_attndnce = column(cols, "2");
            glbObj.StudIds1_marks = column(cols, "3");
            glbObj.usrname_lst = column(cols, "4");
        } else if (tag.equals("VIEW_ATT") || tag.equals("CON_VIEW_ATT")) {
            if (tag.equals("VIEW_ATT")) {
                glbObj.attserial_lst = column(cols, "1");
                glbObj.status_taken = column(cols, "2");
            } else {
                glbObj.conattserial_lst = column(cols, "1");
                glbObj.console_status_taken = column(cols, "2");
            }
            glbObj.StudIds1_marks = column(cols, "3");
            glbObj.rollnolist_marks = column(cols, "4");
            glbObj.studusrname_lst = column(cols, "5");
        }
    }

    public List get_list(String key) {
        return glbObj.genMap.get(key);
    }

    /** Runs a write; the value of a RETURNING column comes back, else "". */
    public String non_select(String sql) {
        return write(sql);
    }

    public void do_all_network() throws IOException {
        send(glbObj.req_type, glbObj.tlvStr);
    }

    public void get_epoch_from_server() throws IOException {
        Map<String, List> r = select("select cast(extract(epoch from now()) as bigint)");
        if (log.error_code == 0) {
            glbObj.server_epoch = r.get("1").get(0).toString();
        }
    }

    public void set_system_date_and_time() {
        Date now = new Date();
        glbObj.sysDate = new SimpleDateFormat("yyyy-MM-dd").format(now);
        glbObj.sysTime = new SimpleDateFormat("HH:mm:ss").format(now);
    }

    /** True when the server's date (as last fetched) is today's date here, or is not known. */
    public boolean check_server_date_and_system_date() {
        if (glbObj.server_date_to_compare == null) {
            return true;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        return day.format(glbObj.server_date_to_compare).equals(day.format(new Date()));
    }

    /** Runs a SELECT with its values bound apart; the columns come back under "1".."n", none when there are no rows. */
    public Map<String, List> select(String sql, Object... values) {
        Map<String, List> cols = new HashMap<String, List>();
        if (!send(SQL_REQUEST, bind(sql, values)) || log.error_code != 0) {
            return cols;
        }
        for (int c = 1; ; c++) {
            List raw = log.GetValuesFromTbl("gen." + c);
            if (raw == null || raw.isEmpty()) {
                break;
            }
            List<String> col = new ArrayList<String>();
            for (Object v : raw) {
                col.add(decode(v.toString()));
            }
            cols.put(String.valueOf(c), col);
        }
        return cols;
    }

    /** Runs a write with its values bound apart; returns the first RETURNING value, or "". */
    public String write(String sql, Object... values) {
        Map<String, List> r = select(sql, values);
        return r.containsKey("1") ? r.get("1").get(0).toString() : "";
    }

    /** The values of a column, an empty list when there were no rows. */
    static List column(Map<String, List> cols, String key) {
        List col = cols.get(key);
        return col != null ? col : new ArrayList();
    }

    /** Stores a local file on the server under serverPath; error code 100 when stored. */
    public void upload_file(String serverPath, File local) throws IOException {
        send(PUT_FILE_PATH, serverPath);
        if (log.error_code != 0) {
            return;
        }
        log.sendImage(PUT_FILE, local.getAbsolutePath());
    }

    /** Fetches each file that the server holds under serverDir into localDir, unless it is there already. */
    public void download_files(String serverDir, File localDir) throws IOException {
        send(LIST_FILES, serverDir);
        if (log.error_code != 0) {
            return;
        }
        localDir.mkdirs();
        for (Object name : log.GetImageFileNames(log.rcv_buff)) {
            File local = new File(localDir, name.toString());
            if (local.exists()) {
                continue;
            }
            send(LIST_FILES, serverDir + "/" + name);
            if (log.error_code != 0 || !log.save_image(GET_FILE, local.getAbsolutePath())) {
                return;
            }
        }
    }

    private boolean send(int type, String body) {
        log.clearMem();
        log.delim = "\\.";
        boolean ok;
        try {
            ok = log.performFulloperation(type, body.length(), body);
        } catch (IOException e) {
            ok = false;
            log.error_code = 101;
        }
        if (JalveTro.connect_status == 0) {
            log.error_code = 101;
        }
        return ok;
    }

    /** A statement with the values that the server binds to its ?s; get_generic_ex and non_select take this form too. */
    public static String bind(String sql, Object... values) {
        StringBuilder sb = new StringBuilder(sql);
        for (Object v : values) {
            sb.append(VALUE_SEPARATOR).append(v == null ? String.valueOf(NULL_VALUE) : v.toString());
        }
        return sb.toString();
    }

    /** A reply value: '=' and the text, with %XX for each UTF-8 byte that JalveTro's parser can't carry. */
    static String decode(String v) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = v.startsWith("=") ? 1 : 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c == '%' && i + 2 < v.length()) {
                out.write(Integer.parseInt(v.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.write(c);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---- start, home and ads ----
    /**
     * Fetches the institution's splash image glbObj.splash_img_name, kept on the server under
     * /var/trueguide/<instid>/SPLASH/, into glbObj.localimagePath. The main unit's home screen sets
     * from_main_unit: its institution is non_academic_instid. Error code 2: not on the server.
     */
    public void downoad_Splash_scrn() throws IOException {
        String instid = glbObj.from_main_unit ? glbObj.non_academic_instid : glbObj.instid;
        send(LIST_FILES, "/var/trueguide/" + instid + "/SPLASH/" + glbObj.splash_img_name);
        if (log.error_code != 0) {
            return;
        }
        glbObj.localimagePath.mkdirs();
        log.save_image(GET_FILE, new File(glbObj.localimagePath, glbObj.splash_img_name).getAbsolutePath());
    }

    // ---- timetable ----

    // ---- class attendance ----

    // ---- offline exams and marks ----

    /** The column and value of the chosen class's section: its division when subtypelst_cur is "1". */
    private String examSectionColumn() {
        return glbObj.subtypelst_cur.equals("1") ? "subdiv" : "secdesc";
    }

    private String examSection() {
        return glbObj.subtypelst_cur.equals("1") ? glbObj.division_cur : glbObj.SecIds_cur;
    }

    /** The offline exams of the chosen class and subject not held yet: id, name, status (0 not scheduled, 1 scheduled). */
    public void get_all_exam_ids_from_server() throws IOException {
        Map<String, List> r = select("select examid,examname,status from trueguide.texamtbl where instid=? and classid=? and "
                        + examSectionColumn() + "=? and subid=? and batchid=? and online='-1' and status<='1' order by examid",
                glbObj.instid, glbObj.ClassIds_cur, examSection(), glbObj.sel_subid_cur, glbObj.active_batchid);
        glbObj.examid_eme_lst_opt = glbObj.examid_eme = column(r, "1");
        glbObj.examname_eme = column(r, "2");
        glbObj.examstatus_eme = column(r, "3");
    }

    /** The offline exams of the chosen class and subject with the given status, into the emx lists. */
    private void get_exams_with_status(String status) {
        Map<String, List> r = select("select examid,examname,exdate,stime,etime,totmarks from trueguide.texamtbl where instid=? and classid=? and "
                        + examSectionColumn() + "=? and subid=? and batchid=? and online='-1' and status=? order by examid",
                glbObj.instid, glbObj.ClassIds_cur, examSection(), glbObj.sel_subid_cur, glbObj.active_batchid, status);
        glbObj.emxid = column(r, "1");
        glbObj.emxname = column(r, "2");
        glbObj.emxdate = column(r, "3");
        glbObj.emstime = column(r, "4");
        glbObj.emetime = column(r, "5");
        glbObj.emtotmarks = column(r, "6");
    }

    /** The exams still to be scheduled; error code 2 when there are none. */
    public void get_all_unscheduled_exams() throws IOException {
        get_exams_with_status("0");
    }

    /** The scheduled exams, which the teacher may take off the schedule. */
    public void get_all_exam_edit_modify() throws IOException {
        get_exams_with_status("1");
    }

    /** Date, total marks and times of the chosen exam (examid_eme_cur) when it is scheduled. */
    public void get_all_exam_details_for_stat_one() throws IOException {
        Map<String, List> r = select("select exdate,totmarks,stime,etime from trueguide.texamtbl where examid=? and status='1'",
                glbObj.examid_eme_cur);
        glbObj.examdate_eme = column(r, "1");
        glbObj.exametotmarks_eme = column(r, "2");
        glbObj.examstime_eme = column(r, "3");
        glbObj.exametime_eme = column(r, "4");
    }

    /** Takes the chosen exam (examid_eme_cur) off the schedule: it is not scheduled (status 0) again. */
    public void delete_scheduled_exam_teacher() throws IOException {
        write("update trueguide.texamtbl set status='0' where examid=? and instid=?", glbObj.examid_eme_cur, glbObj.instid);
    }

    /** Every student of the exam (Examids_Cur) has marks: status 3. */
    public void update_exam_status_marks_entered() throws IOException {
        write("update trueguide.texamtbl set status='3' where examid=? and instid=?", glbObj.Examids_Cur, glbObj.instid);
    }

    /** The syllabus topics of the chosen exam: id, index, sub-index and the sub-index's status. */
    public void get_exam_material_text() throws IOException {
        Map<String, List> r = select("select examsylid,indxtxt,subindxtxt,status from trueguide.texamsyllabustbl where examid=? order by examsylid",
                glbObj.examid_eme_cur);
        glbObj.examsylid_list = column(r, "1");
        glbObj.index_list = column(r, "2");
        glbObj.subindex_list = column(r, "3");
        glbObj.status_list = column(r, "4");
    }

    /** The indexes of the chosen class and subject's syllabus. */
    public void get_index() throws IOException {
        Map<String, List> r = select("select indexid,indexname from trueguide.tindextbl where instid=? and classid=? and subid=? and visible='1' order by indexid",
                glbObj.instid, glbObj.ClassIds_cur, glbObj.SubIds_cur);
        glbObj.index_id_lst = column(r, "1");
        glbObj.index_name_lst = column(r, "2");
    }

    /** The sub-indexes of the chosen index (index_id_cur) with their status (0 not covered, 1 going on, 2 covered). */
    public void get_sub_index() throws IOException {
        Map<String, List> r = select("select subindexid,subindexname,coalesce(status,0) from trueguide.tsubindextbl where indexid=? and visible='1' order by subindexid",
                glbObj.index_id_cur);
        glbObj.sub_index_id_lst = column(r, "1");
        glbObj.sub_index_name_lst = column(r, "2");
        glbObj.sub_status_lst = column(r, "3");
    }

    /** How often the chosen sub-index is in the chosen exam's syllabus already. */
    public void get_count_of_exam_syllabus() throws IOException {
        Map<String, List> r = select("select count(*) from trueguide.texamsyllabustbl where examid=? and subindexid=?",
                glbObj.examid_eme_cur, glbObj.sub_index_id_cur);
        if (log.error_code == 0) {
            glbObj.exam_Syll_count = r.get("1").get(0).toString();
        }
    }

    /** Adds the chosen index and sub-index to the chosen exam's syllabus. */
    public void insert_examsyllabus_text() throws IOException {
        write("insert into trueguide.texamsyllabustbl(examid,indexid,indxtxt,subindexid,subindxtxt,status,instid,teacherid) values (?,?,?,?,?,?,?,?)",
                glbObj.examid_eme_cur, glbObj.index_id_cur, glbObj.index_name, glbObj.sub_index_id_cur, glbObj.subindex_name,
                glbObj.sub_status_cur, glbObj.instid, glbObj.TeacherID_Cur);
    }

    // ---- online exams and question bank ----

    // ---- syllabus and study material ----

    // ---- notifications and homework ----

    // ---- leave, consents, staff attendance, transport, covid care ----

    // ---- student details, staff profile, library, help ----

    /** How many copies the physical library holds of the book lm_bookid_cur; count_lst keeps one count per book of lm_bookid_lst, in its order. */
    public void get_count_of_books_libmanagement() throws IOException {
        Map<String, List> r = select("select count(*) from trueguide.tbookcopytbl where bookid=?", glbObj.lm_bookid_cur);
        if (log.error_code != 0) {
            return;
        }
        if (glbObj.lm_bookid_lst.indexOf(glbObj.lm_bookid_cur) == 0) {
            glbObj.count_lst = new ArrayList();
        }
        glbObj.count_lst.add(r.get("1").get(0));
    }
}
