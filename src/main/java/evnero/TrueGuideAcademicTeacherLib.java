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

    /** Every class hour of the current class in the week, all teachers: fullweek_ids_map_all_fac, keyed day_section_ctype. */
    public void get_all_faculty_fullweek_timetblids_from_server_all_days() throws IOException {
        glbObj.fullweek_ids_map_all_fac.clear();
        Map<String, List> r = select("select timetblid,day from trueguide.ttimetbl where instid=? and classid=? and "
                + tt_section_column() + "=? and batchid=? and ctype=? and status='1' order by stime,etime",
                glbObj.instid, glbObj.ClassIds_cur, tt_section(), glbObj.active_batchid, glbObj.c_type);
        List ids = column(r, "1"), days = column(r, "2");
        for (int i = 0; i < ids.size(); i++) {
            String key = days.get(i) + "_" + tt_section() + "_" + glbObj.c_type;
            if (!glbObj.fullweek_ids_map_all_fac.containsKey(key)) {
                glbObj.fullweek_ids_map_all_fac.put(key, new ArrayList());
            }
            glbObj.fullweek_ids_map_all_fac.get(key).add(ids.get(i));
        }
    }

    /** The class hours whose ids are in View_fullweekTime_timetblId_lst_opt, in the order of their times. */
    public void get_full_week_time_table_teacher() throws IOException {
        Map<String, List> r = select("select timetblid,stime,etime,roomno,subid,teacherid,status from trueguide.ttimetbl"
                + " where timetblid=any(cast(? as integer[])) order by stime,etime",
                tt_array(glbObj.View_fullweekTime_timetblId_lst_opt));
        glbObj.Fullweektimetblid = column(r, "1");
        glbObj.FullweekStartTime = column(r, "2");
        glbObj.FullweekEndTime = column(r, "3");
        glbObj.FullweekRoomNo = column(r, "4");
        glbObj.Fullweeksubid = column(r, "5");
        glbObj.FullTeacherID = column(r, "6");
        glbObj.Fullweekstatus = column(r, "7");
    }

    /** The subjects that the teacher has joined in the current class: teacher_subid and teacher_subtype. */
    public void get_join_subid_teacher() throws IOException {
        boolean division = glbObj.subtypelst_cur.equals("1");
        Map<String, List> r = select("select subid,subtype from trueguide.tteacherdcsstbl where teacherid=? and instid=?"
                + " and classid=? and " + (division ? "division" : "secdesc") + "=? and batchid=? and ctype=?",
                glbObj.TeacherID_Cur, glbObj.instid, glbObj.ClassIds_cur, tt_section(), glbObj.active_batchid, glbObj.c_type);
        glbObj.teacher_subid = column(r, "1");
        glbObj.teacher_subtype = column(r, "2");
    }

    /** subname: the name of each subject in oth_SubIds, in the same order. */
    public void get_subnames_from_subid_other() throws IOException {
        glbObj.subname = tt_lookup("select subid,subname from trueguide.psubtbl where subid=any(cast(? as integer[]))",
                glbObj.oth_SubIds);
    }

    /** View_FullweekTT_userid: the user id of each teacher in View_todayTT_teacherID, in the same order. */
    public void get_userid_info_from_teacherid_student_week() throws IOException {
        glbObj.View_FullweekTT_userid = tt_lookup(
                "select teacherid,usrid from trueguide.tteachertbl where teacherid=any(cast(? as integer[]))",
                glbObj.View_todayTT_teacherID);
    }

    /** View_FullweekTT_username: the name of each user in View_FullweekTT_userid, in the same order. */
    public void get_teacher_info_from_usrid_student_week() throws IOException {
        glbObj.View_FullweekTT_username = tt_lookup(
                "select usrid,usrname from trueguide.tusertbl where usrid=any(cast(? as integer[]))",
                glbObj.View_FullweekTT_userid);
    }

    /** total_class_hour_minutes_for_a_day: the minutes of the current class's regular hours on selected_dayInAddTimeTbl ("None" when it has none). */
    public void get_sum_of_minutes_of_the_class_hours_for_the_day() throws IOException {
        Map<String, List> r = select("select sum(minutes) from trueguide.ttimetbl where instid=? and classid=? and "
                + tt_section_column() + "=? and batchid=? and ctype=? and day=? and status='1'",
                glbObj.instid, glbObj.ClassIds_cur, tt_section(), glbObj.active_batchid, glbObj.c_type,
                glbObj.selected_dayInAddTimeTbl);
        if (log.error_code == 0) {
            glbObj.total_class_hour_minutes_for_a_day = r.get("1").get(0).toString();
        }
    }

    /** The number of pictures stored for the class hour timetblid_cur on date, one folder per kind. */
    public void get_toteach_pics_count() throws IOException {
        glbObj.toteach_count_lst = tt_pics_count("TOTEACH");
    }

    public void get_classnotes_pics_count() throws IOException {
        glbObj.classnotes_count_lst = tt_pics_count("CLASSNOTES");
    }

    public void get_classtask_pics_count() throws IOException {
        glbObj.classtask_count_lst = tt_pics_count("CLASSTASK");
    }

    public void get_classAssignment_pics_count() throws IOException {
        glbObj.classAssign_count_lst = tt_pics_count("CLASSASSIGN");
    }

    /** The number of texts of kind sub_feature that the class hour timetblid_cur has on date. */
    public void get_to_classtask_text_count_from_time_tblid() throws IOException {
        String count = tt_text_count();
        if (log.error_code == 0) {
            glbObj.class_task_text_count = count;
        }
    }

    public void get_to_classnotes_text_count_from_time_tblid() throws IOException {
        String count = tt_text_count();
        if (log.error_code == 0) {
            glbObj.notes_text_count = count;
        }
    }

    public void get_to_assignment_text_count_from_time_tblid() throws IOException {
        String count = tt_text_count();
        if (log.error_code == 0) {
            glbObj.assignmet_text_count = count;
        }
    }

    /** div for a class taught by division, else secdesc, as the timetable tables name it. */
    private String tt_section_column() {
        return glbObj.subtypelst_cur.equals("1") ? "div" : "secdesc";
    }

    private String tt_section() {
        return glbObj.subtypelst_cur.equals("1") ? glbObj.division_cur : glbObj.SecIds_cur;
    }

    /** A list of ids as a PostgreSQL array literal: {1,2,3}. */
    private static String tt_array(List ids) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            sb.append(i > 0 ? "," : "").append(ids.get(i));
        }
        return sb.append('}').toString();
    }

    /** Runs sql (columns key, value; the keys bound as one array) and gives the value of each key in keys, "None" for a key it lacks. */
    private List<String> tt_lookup(String sql, List keys) {
        Map<String, List> r = select(sql, tt_array(keys));
        List found = column(r, "1"), value = column(r, "2");
        Map<String, String> values = new HashMap<String, String>();
        for (int i = 0; i < found.size(); i++) {
            values.put(found.get(i).toString(), value.get(i).toString());
        }
        List<String> out = new ArrayList<String>();
        for (int i = 0; keys != null && i < keys.size(); i++) {
            String v = values.get(keys.get(i).toString());
            out.add(v != null ? v : "None");
        }
        return out;
    }

    /** Lists the class hour's folder of one kind of pictures; its file count as the only element. */
    private String[] tt_pics_count(String kind) {
        send(LIST_FILES, "/var/trueguide/" + glbObj.instid + "/" + glbObj.ClassIds_cur + "/" + glbObj.SubIds_cur + "/"
                + tt_section() + "/" + glbObj.TeacherID_Cur + "/" + glbObj.date + "/" + glbObj.timetblid_cur + "/" + kind);
        int count = 0;
        if (log.error_code == 0) {
            count = log.GetImageFileNames(log.rcv_buff).size();
        } else if (log.error_code == 2) {
            log.error_code = 0;
        }
        return new String[]{String.valueOf(count)};
    }

    private String tt_text_count() {
        Map<String, List> r = select("select count(*) from trueguide.tstudymaterialtexttbl where timetblid=? and feature=?"
                + " and instid=? and classid=? and " + tt_section_column() + "=? and subid=? and smdate=?",
                glbObj.timetblid_cur, glbObj.sub_feature, glbObj.instid, glbObj.ClassIds_cur, tt_section(),
                glbObj.SubIds_cur, glbObj.date);
        return column(r, "1").isEmpty() ? "" : r.get("1").get(0).toString();
    }

    // ---- class attendance ----
    /** The current class's section as {column, value}: secdesc, or the division column of a division-wise class. */
    String[] attendance_section(String divColumn) {
        return "1".equals(glbObj.subtypelst_cur) ? new String[]{divColumn, glbObj.division_cur}
                : new String[]{"secdesc", glbObj.SecIds_cur};
    }

    /** StudIds1_marks: the students that tstudsubtbl lists for the current subject. */
    public void get_studid_of_concernerd_sub_add_marks_teacher() throws IOException {
        Map<String, List> r = select("select studid from trueguide.tstudsubtbl where instid=? and classid=? and (?='1' or secdesc=?)"
                        + " and subid=? and batchid=? and ctype=?", glbObj.instid, glbObj.ClassIds_cur, glbObj.subtypelst_cur,
                glbObj.SecIds_cur, glbObj.SubIds_cur, glbObj.active_batchid, glbObj.c_type);
        glbObj.StudIds1_marks = column(r, "1");
    }

    /** The class's students in roll number order: rollnolist_marks, stud_usrid_lst_attndnce, StudIds1_marks. */
    public void get_rollno_of_concernerd_sub_add_marks_teacher() throws IOException {
        String[] sec = attendance_section("subdiv");
        Map<String, List> r = select("select rollno,usrid,studid from trueguide.tstudenttbl where instid=? and classid=? and " + sec[0]
                        + "=? and batchid=? and ctype=? and status=? and rollno!='NA' order by cast(rollno as integer)",
                glbObj.instid, glbObj.ClassIds_cur, sec[1], glbObj.active_batchid, glbObj.c_type,
                "1".equals(glbObj.c_type) ? "7" : "1");
        glbObj.rollnolist_marks = column(r, "1");
        glbObj.stud_usrid_lst_attndnce = column(r, "2");
        glbObj.StudIds1_marks = column(r, "3");
    }

    /** rollno_taken and studid_taken: the students already marked in the class hour on glbObj.date. */
    public void get_students_whose_attendence_is_done() throws IOException {
        Map<String, List> r = select("select rollno,studid from trueguide.tattendencetbl where timetblid=? and attdate=? and instid=?",
                glbObj.timetblid_cur, glbObj.date, glbObj.instid);
        glbObj.rollno_taken = column(r, "1");
        glbObj.studid_taken = column(r, "2");
    }

    /** Records the class hour's attendance as ongoing (status 1). */
    public void insert_attence_on_going() throws IOException {
        write("insert into trueguide.tattendstat(instid,classid,secdesc,div,attdate,teacherid,timetblid,batchid,ctype,status)"
                        + " values(?,?,?,?,?,?,?,?,?,1)", glbObj.instid, glbObj.ClassIds_cur, glbObj.SecIds_cur, glbObj.division_cur,
                glbObj.final_dateFor_atndc, glbObj.TeacherID_Cur, glbObj.timetblid_cur, glbObj.active_batchid, glbObj.c_type);
    }

    /** att_stat_temp: the attendance id of the class hour on glbObj.date. */
    public void get_attendence_id_from_attendstat() throws IOException {
        Map<String, List> r = select("select attid from trueguide.tattendstat where timetblid=? and attdate=? and instid=?",
                glbObj.timetblid_cur, glbObj.date, glbObj.instid);
        if (log.error_code == 0) {
            glbObj.att_stat_temp = r.get("1").get(0).toString();
        }
    }

    public void insert_attendence_teacher_present() throws IOException {
        insert_attendence("1");
    }

    public void insert_attendence_teacher_abscent() throws IOException {
        insert_attendence("0");
    }

    /** Marks one student (id in Roll_takeAttendence, roll number in attrollno_cur) present (1) or absent (0). */
    void insert_attendence(String status) {
        write("insert into trueguide.tattendencetbl(timetblid,attserial,studid,status,attdate,rollno,ctype,instid,attid)"
                        + " values(?,(select coalesce(max(attserial),0)+1 from trueguide.tattendencetbl),?,?,?,?,?,?,?)",
                glbObj.timetblid_cur, glbObj.Roll_takeAttendence, status, glbObj.final_dateFor_atndc, glbObj.attrollno_cur,
                glbObj.c_type, glbObj.instid, glbObj.attid);
    }

    /** Records the class hour's attendance as completed (status 2). */
    public void update_attendence_completed() throws IOException {
        write("update trueguide.tattendstat set status=2 where timetblid=? and attdate=? and instid=?",
                glbObj.timetblid_cur, glbObj.date, glbObj.instid);
    }

    /** Ties every mark of the completed class hour to its attendance id, also the marks made before the screen was left. */
    public void update_attendence_completed_in_tattendencetbl() throws IOException {
        write("update trueguide.tattendencetbl a set attid=s.attid from trueguide.tattendstat s where s.timetblid=a.timetblid"
                        + " and s.attdate=a.attdate and s.instid=a.instid and a.timetblid=? and a.attdate=? and a.instid=?",
                glbObj.timetblid_cur, glbObj.date, glbObj.instid);
    }

    /** Syllabus_count: the syllabus bindings of the class hour on glbObj.date. */
    public void get_syllabus_bindings_for_timetblid_2() throws IOException {
        String[] sec = attendance_section("div");
        Map<String, List> r = select("select count(*) from trueguide.tsyllabusbindingtable where timetblid=? and instid=? and classid=? and "
                        + sec[0] + "=? and subid=? and sbdate=?", glbObj.timetblid_cur, glbObj.instid, glbObj.ClassIds_cur, sec[1],
                glbObj.SubIds_cur, glbObj.date);
        if (log.error_code == 0) {
            glbObj.Syllabus_count = r.get("1").get(0).toString();
        }
    }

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

    /** A file name as the server keeps it: '#', '^' and '&' written out as in the document tables. */
    public static String qbank_server_name(String name) {
        return name.replace("#", "--hash--").replace("^", "--cap--").replace("&", "--and--");
    }

    /** Fetches the files of serverDir into localDir, each name asked for under its own spelling; error code 2 when one is missing. */
    public void qbank_download(String serverDir, File localDir, String... names) throws IOException {
        download_files(serverDir, localDir);
        for (String name : names) {
            if (log.error_code == 0 && name != null && !name.isEmpty() && !new File(localDir, name).exists()
                    && !new File(localDir, qbank_server_name(name)).renameTo(new File(localDir, name))) {
                log.error_code = 2;
            }
        }
    }

    /** Uploads the solution document at glbObj.imagePath for question qid_str, and keeps a copy in localimagePath; 100 when stored. */
    public void set_path_add_qsol_data() throws IOException {
        File local = new File(glbObj.localimagePath, glbObj.ToteachFilename);
        File picked = new File(glbObj.imagePath);
        try {
            if (!local.getAbsoluteFile().equals(picked.getAbsoluteFile())) {
                java.nio.file.Files.copy(picked.toPath(), local.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            log.error_code = 404;
            return;
        }
        upload_file("/var/trueguide/" + glbObj.instid + "/QSOL/" + glbObj.qid_str + "/" + qbank_server_name(glbObj.ToteachFilename), local);
    }

    /** Fetches the solution documents of question qid_str into localimagePath. */
    public void download_image_answer_docs() throws IOException {
        qbank_download("/var/trueguide/" + glbObj.instid + "/QSOL/" + glbObj.qid_str, glbObj.localimagePath, glbObj.ToteachFilename);
    }

    /** Fetches the pictures of question qid_str (named qid, qid_1 .. qid_4): the five asked for in bulk, else ToteachFilename. */
    public void download_image_online_exm_docs() throws IOException {
        String dir = "/var/trueguide/" + glbObj.instid + "/QIMGS/" + glbObj.qid_str;
        if (!glbObj.bulk_download) {
            qbank_download(dir, glbObj.localimagePath, glbObj.ToteachFilename);
            return;
        }
        File[] locals = {glbObj.localimagePath_q, glbObj.localimagePath_op1, glbObj.localimagePath_op2, glbObj.localimagePath_op3, glbObj.localimagePath_op4};
        String[] names = {glbObj.ToteachFilename_q, glbObj.ToteachFilename_op1, glbObj.ToteachFilename_op2, glbObj.ToteachFilename_op3, glbObj.ToteachFilename_op4};
        for (int i = 0; i < locals.length && log.error_code == 0; i++) {
            if (locals[i] != null && !names[i].isEmpty()) {
                qbank_download(dir, locals[i], names[i]);
            }
        }
    }

    /** Fetches the answer documents of student q_wise_add_marks_stud_id for question qid_str of the selected exam into localimagePath. */
    public void download_image_questionansdoc_data_docs() throws IOException {
        qbank_download("/var/trueguide/" + glbObj.instid + "/QANSIMGS/" + glbObj.q_wise_add_marks_stud_id + "/"
                + TrueGuideTeacherGlobal.selected_online_exmid + "/" + glbObj.qid_str, glbObj.localimagePath, glbObj.ToteachFilename);
    }

    /**
     * With insert_syll_doc: adds the link in ToteachFilename to the sub-index's syllabus documents; with
     * insert_exam_syll_doc: to the exam syllabus documents; else opens today's console class and hands its id to dblib.autoIncr.
     */
    public void insert_into_tconsoleattendstattbl_brainy() throws IOException {
        if (glbObj.insert_syll_doc) {
            write("insert into trueguide.syldatatbl(fname,instid,classid,ctype,teacherid,subid,subindexid,upldate,upltime,indx,islink)"
                            + " values (?,?,?,?,?,?,?,?,?,?,1)",
                    glbObj.ToteachFilename, glbObj.instid, glbObj.ClassIds_cur, glbObj.c_type, glbObj.TeacherID_Cur, glbObj.SubIds_cur,
                    glbObj.sub_index_id_cur, glbObj.sysDate, glbObj.sysTime, glbObj.index_id_cur);
        } else if (glbObj.insert_exam_syll_doc) {
            write("insert into trueguide.texamsyldoctbl(examsylid,examid,fname,instid,classid) values (?,?,?,?,?)",
                    glbObj.examsylid_cur, glbObj.ExamId_for_img, glbObj.ToteachFilename, glbObj.instid, glbObj.ClassIds_cur);
        } else {
            boolean division = glbObj.subtypelst_cur.equals("1");
            dblib.autoIncr = write("insert into trueguide.tconsoleattendstattbl(instid,attdate,classid,secdesc,div,batchid,ctype,teacherid)"
                            + " values (?,?,?,?,?,?,?,?) returning conattid",
                    glbObj.instid, glbObj.date, glbObj.ClassIds_cur, division ? "NA" : glbObj.SecIds_cur,
                    division ? glbObj.division_cur : "NA", glbObj.active_batchid, glbObj.c_type, glbObj.TeacherID_Cur);
        }
    }

    // ---- syllabus and study material ----

    /** The server's folder of the documents of the chosen sub-index (sub_index_id_cur). */
    private String syllabusDataDir() {
        return "/var/trueguide/" + glbObj.instid + "/SYLSUBIND/" + glbObj.sub_index_id_cur;
    }

    /**
     * Stores the chosen file (glbObj.imagePath) as ToteachFilename among the documents of the chosen
     * sub-index, with #, ^ and & written as --hash--, --cap--, --and--; error code 100 when stored.
     */
    public void set_path_addsyldocs_data() throws IOException {
        String fname = glbObj.ToteachFilename.replace("#", "--hash--").replace("^", "--cap--").replace("&", "--and--");
        upload_file(syllabusDataDir() + "/" + fname, new File(glbObj.imagePath));
    }

    /**
     * Fetches the documents of the chosen sub-index that glbObj.localimagePath lacks, ToteachFilename under its
     * own spelling; error code 2 when the server has none or lacks that one.
     */
    public void download_image_syllabus_data_docs() throws IOException {
        qbank_download(syllabusDataDir(), glbObj.localimagePath, glbObj.ToteachFilename);
    }

    /** One column of the topics bound to the chosen class hour (timetblid_cur) on glbObj.date, in the order they were bound. */
    private List bindings(String column) {
        return column(select("select " + column + " from trueguide.tsyllabusbindingtable where timetblid=? and sbdate=? order by sylauto",
                glbObj.timetblid_cur, glbObj.date), "1");
    }

    /** The topics bound to the chosen class hour: id, index, date, class hour and status (0 next, 1 completed). */
    public void get_all_binded_indexes() throws IOException {
        Map<String, List> r = select("select sylauto,indexid,sbdate,timetblid,status from trueguide.tsyllabusbindingtable where timetblid=? and sbdate=? order by sylauto",
                glbObj.timetblid_cur, glbObj.date);
        glbObj.sylauto_lst = column(r, "1");
        glbObj.false_indexid_lst_new = column(r, "2");
        glbObj.false_date_lst_new = column(r, "3");
        glbObj.timetblid_lst = column(r, "4");
        glbObj.false_status_lst_new = column(r, "5");
    }

    /** The sub-indexes of the topics bound to the chosen class hour. */
    public void get_all_binded_subindexes() throws IOException {
        glbObj.false_subindexid_lst_new = bindings("subindexid");
    }

    /** The index (topic) texts of the topics bound to the chosen class hour. */
    public void get_index_text_from_index() throws IOException {
        glbObj.index_text_lst = bindings("indxtxt");
    }

    /** The sub-index (subtopic) texts of the topics bound to the chosen class hour. */
    public void get_subindex_text_from_index() throws IOException {
        glbObj.subindex_text_lst = bindings("subindxtxt");
    }

    /**
     * Binds the topic main_index and subtopic sub_index to the chosen class hour (timetblid_cur) on
     * glbObj.date; dblib.autoIncr gets the binding's id.
     */
    public void bind_syllabus_for_timetblid() throws IOException {
        boolean division = glbObj.subtypelst_cur.equals("1");
        dblib.autoIncr = write("insert into trueguide.tsyllabusbindingtable(timetblid,indxtxt,subindxtxt,instid,classid,secdesc,div,subid,sbdate,teacherid,batchid)"
                        + " values (?,?,?,?,?,?,?,?,?,?,?) returning sylauto",
                glbObj.timetblid_cur, glbObj.main_index, glbObj.sub_index, glbObj.instid, glbObj.ClassIds_cur,
                division ? "NA" : glbObj.SecIds_cur, division ? glbObj.division_cur : "NA", glbObj.SubIds_cur, glbObj.date,
                glbObj.TeacherID_Cur, glbObj.active_batchid);
    }

    /** Sets the status (update_status: 0 next, 1 completed) of the chosen binding (del_sylauto). */
    public void update_syllabus_status_tsyllabusbindtbl() throws IOException {
        write("update trueguide.tsyllabusbindingtable set status=? where sylauto=?", glbObj.update_status, glbObj.del_sylauto);
    }

    /** Sets the status (subindex_status) of the chosen sub-index (sub_index_id_cur). */
    public void update_status_of_subinextbl() throws IOException {
        write("update trueguide.tsubindextbl set status=? where subindexid=?", glbObj.subindex_status, glbObj.sub_index_id_cur);
    }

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

    // ---- registration, sign-up, join institute, profile, settings ----

    /** The lists of places and institution types that the registration screens offer, and the ones chosen. */
    public LoginObj loginobj = new LoginObj();

    public class LoginObj {
        public List all_countries = new ArrayList(), all_country_ids = new ArrayList(), all_states = new ArrayList(),
                all_state_ids = new ArrayList(), all_districsts = new ArrayList(), all_districst_ids = new ArrayList(),
                all_taluks = new ArrayList(), all_taluk_ids = new ArrayList(), all_cities = new ArrayList(),
                all_city_ids = new ArrayList(), all_types = new ArrayList(), all_type_desc = new ArrayList();
        public String cur_country_id = "", cur_state_id = "", cur_district_id = "", cur_taluk_id = "", cur_city_id = "";
        public DbHand dbhand = new DbHand();

        public void get_all_countries() {
            Map<String, List> r = select("select countryid,country from trueguide.pcountrytbl order by country");
            all_country_ids = column(r, "1");
            all_countries = column(r, "2");
        }

        /** The states of the chosen country. */
        public void get_all_states() {
            Map<String, List> r = select("select stateid,state from trueguide.pstatetbl where countryid=? order by state", cur_country_id);
            all_state_ids = column(r, "1");
            all_states = column(r, "2");
        }

        /** The districts of the chosen state. */
        public void get_all_districsts() {
            Map<String, List> r = select("select distid,district from trueguide.pdistricttbl where stateid=? order by district", cur_state_id);
            all_districst_ids = column(r, "1");
            all_districsts = column(r, "2");
        }

        /** The taluks of the chosen district. */
        public void get_all_talukas() {
            Map<String, List> r = select("select talukid,taluk from trueguide.ptaluktbl where distid=? order by taluk", cur_district_id);
            all_taluk_ids = column(r, "1");
            all_taluks = column(r, "2");
        }

        /** The cities of the chosen district, of the chosen taluk when one is chosen. */
        public void get_all_cities() {
            Map<String, List> r = select("select cityid,city from trueguide.pcitytbl where distid=? and (?='' or cast(talukid as text)=?)"
                    + " order by city", cur_district_id, cur_taluk_id, cur_taluk_id);
            all_city_ids = column(r, "1");
            all_cities = column(r, "2");
        }

        public void get_all_institution_types() {
            Map<String, List> r = select("select type,typedesc from trueguide.pinsttypetbl order by type");
            all_types = column(r, "1");
            all_type_desc = column(r, "2");
        }
    }

    /** The user's own profile: the gender that it shows, and where its picture is kept. */
    public ProfObj profObj = new ProfObj();

    public class ProfObj {
        public String gender = "", serverimagepath = "";
        public File localimagePath;

        /** Records the user's gender. */
        public void insert_gender(String gender) throws IOException {
            write("update trueguide.tusertbl set gender=? where usrid=?", gender, glbObj.Tuid);
            if (log.error_code == 0) {
                this.gender = gender;
            }
        }

        /** serverimagepath: the folder of the user's pictures, TRUGUIDE/<usrid>. */
        public void get_local_and_server_image_path() {
            serverimagepath = "TRUGUIDE/" + glbObj.Tuid;
        }
    }

    public class DbHand {
        /** Drops the connection to the server, so that the restarted app logs in to it afresh. */
        public void relogin_db() {
            log.dont_disconnect = false;
            log.disconnect_connection();
        }
    }

    /** ClassIds: the classes of the institute's own view (tinstclasstbl); error code 2 when it has none. */
    public void select_classids_jiv_teacher() throws IOException {
        glbObj.ClassIds = column(select("select distinct classid from trueguide.tinstclasstbl where instid=? order by classid",
                glbObj.instid), "1");
    }

    /** jiv_classname: the name of each class in ClassIds. */
    public void jiv_get_classname_from_classid() throws IOException {
        glbObj.jiv_classname = tt_lookup("select classid,classname from trueguide.pclasstbl where classid=any(cast(? as integer[]))",
                glbObj.ClassIds);
    }

    /** SubIds: the subjects that the institute offers in class ClassIds_cur. */
    public void select_subids_for_classid_jiv_teacher() throws IOException {
        glbObj.SubIds = column(select("select distinct subid from trueguide.tinstclasstbl where instid=? and classid=? and subid is not null"
                + " order by subid", glbObj.instid, glbObj.ClassIds_cur), "1");
    }

    /** jiv_subname: the name of each subject in SubIds. */
    public void jiv_get_subnames_from_subid() throws IOException {
        glbObj.jiv_subname = tt_lookup("select subid,subname from trueguide.psubtbl where subid=any(cast(? as integer[]))", glbObj.SubIds);
    }

    /** jiv_SecIds and jiv_secname: the sections of class ClassIds_cur; error code 2 when it has none. */
    public void select_secids_for_classid_jiv_teacher() throws IOException {
        glbObj.jiv_SecIds = glbObj.jiv_secname = column(select("select distinct secdesc from trueguide.tinstclasstbl where instid=? and classid=?"
                + " and secdesc is not null order by secdesc", glbObj.instid, glbObj.ClassIds_cur), "1");
    }

    /** The teacher's joins in class ClassIds_cur, section SecIds_cur, subject SubIds_cur: teacher_join_count. */
    public void check_whether_already_joined_to_a_subject() throws IOException {
        Map<String, List> r = select("select count(*) from trueguide.tteacherdcsstbl where teacherid=? and instid=? and classid=? and secdesc=?"
                + " and subid=?", glbObj.TeacherID_Cur, glbObj.instid, glbObj.ClassIds_cur, glbObj.SecIds_cur, glbObj.SubIds_cur);
        glbObj.teacher_join_count = column(r, "1").isEmpty() ? "" : r.get("1").get(0).toString();
    }

    /** Joins the teacher to the subject in the class and section, in the institute's current batch. */
    public void insert_into_teacherdcss_tbl_jiv() throws IOException {
        write("insert into trueguide.tteacherdcsstbl(teacherid,instid,classid,secdesc,division,subid,subtype,batchid,batch,atttype,ctype,"
                        + "classteacher,visible) select ?,c.instid,c.classid,c.secdesc,'NA',c.subid,s.subtype,b.batchid,b.year,c.atttype,c.ctype,0,1"
                        + " from trueguide.tinstclasstbl c, trueguide.psubtbl s, trueguide.tbatchtbl b where c.instid=? and c.classid=?"
                        + " and c.secdesc=? and c.subid=? and s.subid=c.subid and b.instid=c.instid and b.status=1 limit 1",
                glbObj.TeacherID_Cur, glbObj.instid, glbObj.ClassIds_cur, glbObj.SecIds_cur, glbObj.SubIds_cur);
    }

    /** jsubid: the subjects that the teacher has joined in class ClassIds_cur, section SecIds_cur; error code 2 when none. */
    public void get_the_joins() throws IOException {
        glbObj.jsubid = column(select("select subid from trueguide.tteacherdcsstbl where teacherid=? and instid=? and classid=? and secdesc=?"
                + " order by subid", glbObj.TeacherID_Cur, glbObj.instid, glbObj.ClassIds_cur, glbObj.SecIds_cur), "1");
    }

    /** join_subname: the name of each subject in jsubid. */
    public void join_get_subnames_from_subid() throws IOException {
        glbObj.join_subname = tt_lookup("select subid,subname from trueguide.psubtbl where subid=any(cast(? as integer[]))", glbObj.jsubid);
    }

    /** Leaves the subject sel_SubIds of class ClassIds_cur, section SecIds_cur. */
    public void delete_the_joins() throws IOException {
        write("delete from trueguide.tteacherdcsstbl where teacherid=? and instid=? and classid=? and secdesc=? and subid=?",
                glbObj.TeacherID_Cur, glbObj.instid, glbObj.ClassIds_cur, glbObj.SecIds_cur, glbObj.sel_SubIds);
    }

    /** ClassIds, SecIds and SubIds: every class, section and subject that the teacher has joined in the institute; 2 (lists kept) when none. */
    public void handleLogin_get_classids_secids_subids_teacher() throws IOException {
        Map<String, List> r = select("select classid,secdesc,subid from trueguide.tteacherdcsstbl where teacherid=? and instid=? and visible=1"
                + " order by classid,secdesc,subid", glbObj.TeacherID_Cur, glbObj.instid);
        if (log.error_code == 0) {
            glbObj.ClassIds = r.get("1");
            glbObj.SecIds = r.get("2");
            glbObj.SubIds = r.get("3");
        }
    }

    /** classname: the name of each class in ClassIds. */
    public void get_classname_from_classid() throws IOException {
        glbObj.classname = tt_lookup("select classid,classname from trueguide.pclasstbl where classid=any(cast(? as integer[]))",
                glbObj.ClassIds);
    }

    /** The institutes of type reg_cur_inst_type in the chosen place: pinstid, Tinstname (also pinstname) and pinsttype. */
    public void get_all_institutedetails() throws IOException {
        Map<String, List> r = select("select instid,instname,type from trueguide.pinsttbl where status=1 and type=? and countryid=?"
                        + " and stateid=? and distid=? and cityid=? order by instname", glbObj.reg_cur_inst_type, glbObj.country_code,
                glbObj.state_code, glbObj.dist_code, glbObj.city_code);
        glbObj.pinstid = column(r, "1");
        glbObj.Tinstname = glbObj.pinstname = column(r, "2");
        glbObj.pinsttype = column(r, "3");
    }

    /** Registers the user Tuid as a teacher of institute instid_reg, not approved yet (status 0). */
    public void reg_insert_teacher() throws IOException {
        write("insert into trueguide.tteachertbl(teacherid,usrid,instid,status) values"
                + " ((select coalesce(max(teacherid),0)+1 from trueguide.tteachertbl),?,?,0)", glbObj.Tuid, glbObj.instid_reg);
    }

    /** TeacherID_Cur_lst, instid_lst and status_lst: the user's teacher records; error code 2 when there are none. */
    public void handleLogin_select_teacherid_instid() throws IOException {
        Map<String, List> r = select("select teacherid,instid,status from trueguide.tteachertbl where usrid=? order by teacherid", glbObj.Tuid);
        glbObj.TeacherID_Cur_lst = column(r, "1");
        glbObj.instid_lst = column(r, "2");
        glbObj.status_lst = column(r, "3");
    }

    /** Stores the picture at imagePath as the user's profile picture; error code 100 when stored. */
    public void set_save_pic() throws IOException {
        File picture = new File(glbObj.imagePath);
        upload_file("/var/trueguide/PROFILE/" + glbObj.Tuid + "/" + qbank_server_name(picture.getName()), picture);
    }

    /** The user's name and address as the profile form gives them. */
    public void insert_basic_user_details() throws IOException {
        write("update trueguide.tusertbl set usrname=?,countryid=?,stateid=?,distid=?,cityid=?,area=?,street=?,landmark=? where usrid=?",
                glbObj.username, glbObj.country_code, glbObj.state_code, glbObj.dist_code, glbObj.city_code, glbObj.area,
                glbObj.street, glbObj.landmark, glbObj.Tuid);
    }

    /** Error code 0 when a user has the mobile number mobno already, 2 when it is free. */
    public void check_number_already_registered_or_approved() throws IOException {
        select("select usrid from trueguide.tusertbl where mobno=?", glbObj.mobno);
    }

    /** A new user with mobile number mobno and password cnfrmpass, not yet approved (status 0); error code 9 when refused. */
    public void Reg_InsertDetails() throws IOException {
        write("insert into trueguide.tusertbl(usrid,mobno,password,status,devid) values"
                + " ((select coalesce(max(usrid),0)+1 from trueguide.tusertbl),?,?,0,'NA')", glbObj.mobno, glbObj.cnfrmpass);
    }

    /** Tuid: the user with mobile number mobno. */
    public void Reg_Get_UserID() throws IOException {
        Map<String, List> r = select("select usrid from trueguide.tusertbl where mobno=?", glbObj.mobno);
        if (log.error_code == 0) {
            glbObj.Tuid = r.get("1").get(0).toString();
        }
    }

    /** The number (contact_no) to which the user's SMS go. */
    public void update_sms_contact() throws IOException {
        write("update trueguide.tusertbl set contactno=? where usrid=?", glbObj.contact_no, glbObj.Tuid);
    }

    /** Stores the picture at imagePath (named profilepicname) as the user's profile picture; error code 100 when stored. */
    public void set_path_profile() throws IOException {
        upload_file("/var/trueguide/PROFILE/" + glbObj.Tuid + "/" + qbank_server_name(glbObj.profilepicname), new File(glbObj.imagePath));
    }
}
