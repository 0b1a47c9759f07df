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

    // ---- older notifications, tasks, student details, access control ----

    /** The notifications of the institute sent to this teacher: to all its teachers, or to this one. */
    private static final String NOTI_TO_ME = " from trueguide.tacademicnotificationtbl where instid=?"
            + " and ((ntorole='allteacher' and ntouid=-1) or (ntorole='teacher' and ntouid=?))";

    /** Today's notifications to this teacher up to the latest one seen (epoch): db_nid_lst, db_nfrom_lst, db_ntype_lst, db_ninfo_lst. */
    public void get_todays_notifications_from_db_less_than_latest_epoch() {
        Map<String, List> r = select("select nid,nfrom,ntype,info" + NOTI_TO_ME + " and ndate=? and epoch<=? order by epoch desc",
                glbObj.instid, glbObj.Tuid, new SimpleDateFormat("yyyy-MM-dd").format(new Date()), glbObj.epoch);
        glbObj.db_nid_lst = column(r, "1");
        glbObj.db_nfrom_lst = column(r, "2");
        glbObj.db_ntype_lst = column(r, "3");
        glbObj.db_ninfo_lst = column(r, "4");
    }

    /** The notifications to this teacher on notification_date: nid_lst, ntype_lst, ninfo_lst, nfromlst; error code 2 when none. */
    public void get_datewise_notifications() throws IOException {
        Map<String, List> r = select("select nid,ntype,info,nfrom" + NOTI_TO_ME + " and ndate=? order by epoch desc",
                glbObj.instid, glbObj.Tuid, glbObj.notification_date);
        glbObj.nid_lst = column(r, "1");
        glbObj.ntype_lst = column(r, "2");
        glbObj.ninfo_lst = column(r, "3");
        glbObj.nfromlst = column(r, "4");
    }

    /** The notifications whose ids are in nid_lst, newest first, with their kind, class, section, text and sender. */
    public void get_all_latest_notification_details() throws IOException {
        Map<String, List> r = select("select nid,ntype,classid,secdesc,info,nfrom from trueguide.tacademicnotificationtbl"
                + " where nid=any(cast(? as integer[])) order by epoch desc", tt_array(glbObj.nid_lst));
        glbObj.nid_lst = column(r, "1");
        glbObj.ntype_lst = column(r, "2");
        glbObj.nclassid_lst = column(r, "3");
        glbObj.nsecdesc_lst = column(r, "4");
        glbObj.ninfo_lst = column(r, "5");
        glbObj.nfromlst = column(r, "6");
    }

    /**
     * The notifications of the kind notification_type sent in the institute to notification_to ("all", or "teacher":
     * all teachers or this one): nfromlst, nclassidlst, nsecdesclst, ndatelst, ninfolst; class and section 0 stand for all.
     */
    public void get_my_academic_and_official_notifications_from_db_teacher() {
        Map<String, List> r = select("select nfrom,classid,secdesc,ndate,info from trueguide.tacademicnotificationtbl where instid=?"
                        + " and ntype=? and ntorole=? and (ntouid=-1 or ntouid=?) order by epoch",
                glbObj.instid, glbObj.notification_type, glbObj.notification_to, glbObj.Tuid);
        glbObj.nfromlst = column(r, "1");
        glbObj.nclassidlst = column(r, "2");
        glbObj.nsecdesclst = column(r, "3");
        glbObj.ndatelst = column(r, "4");
        glbObj.ninfolst = column(r, "5");
    }

    /** The notifications that this teacher has sent in the institute, oldest first: ntypelst, ninfolst, ndatelst; error code 2 when none. */
    public void get_sent_notification() throws IOException {
        Map<String, List> r = select("select ntype,info,ndate from trueguide.tacademicnotificationtbl where instid=? and nfromuid=? order by epoch",
                glbObj.instid, glbObj.Tuid);
        glbObj.ntypelst = column(r, "1");
        glbObj.ninfolst = column(r, "2");
        glbObj.ndatelst = column(r, "3");
    }

    /**
     * Sends notification_info, of the kind notification_type, at nepoch to notification_to (a role) and notification_touid
     * (a user, -1 for all of the role) in the current class; notification_date gets today's date.
     */
    public void send_g_notification() throws IOException {
        glbObj.notification_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        write("insert into trueguide.tacademicnotificationtbl(ntype,ndate,info,nfrom,instid,nfromuid,nfromname,ntorole,classid,secdesc,"
                        + "ntouid,type,epoch,batchid,ctype,status) values (?,?,?,'Teacher',?,?,?,?,?,?,?,1,?,?,?,1)",
                glbObj.notification_type, glbObj.notification_date, glbObj.notification_info, glbObj.instid, glbObj.Tuid,
                glbObj.teachername, glbObj.notification_to, glbObj.ClassIds_cur, glbObj.SecIds_cur, glbObj.notification_touid,
                glbObj.nepoch, glbObj.active_batchid, glbObj.c_type);
    }

    /** The current class's students in roll number order: new_studi_lst, new_roll_lst, new_studusrid_lst, new_studsec_lst, new_studclsid_lst. */
    public void get_rollno_of_concernerd_sub_add_marks_teacher_1() throws IOException {
        String[] sec = attendance_section("subdiv");
        Map<String, List> r = select("select studid,rollno,usrid,secdesc,classid from trueguide.tstudenttbl where instid=? and classid=? and "
                        + sec[0] + "=? and batchid=? and ctype=? and status=? and rollno!='NA' order by cast(rollno as integer)",
                glbObj.instid, glbObj.ClassIds_cur, sec[1], glbObj.active_batchid, glbObj.c_type, "1".equals(glbObj.c_type) ? "7" : "1");
        glbObj.new_studi_lst = column(r, "1");
        glbObj.new_roll_lst = column(r, "2");
        glbObj.new_studusrid_lst = column(r, "3");
        glbObj.new_studsec_lst = column(r, "4");
        glbObj.new_studclsid_lst = column(r, "5");
    }

    /** new_usrname_lst: the name of each student of new_studusrid_lst, in the same order. */
    public void get_usernames_from_userids_1() throws IOException {
        glbObj.new_usrname_lst = tt_lookup("select usrid,usrname from trueguide.tusertbl where usrid=any(cast(? as integer[]))",
                glbObj.new_studusrid_lst);
    }

    /** new_parentid_lst: the parent of each student of new_studusrid_lst, in the same order; error code 2 when none has one. */
    public void get_parentid_from_parentstudtbl() throws IOException {
        glbObj.new_parentid_lst = tt_lookup("select usrid,parentid from trueguide.tparentstudtbl where usrid=any(cast(? as integer[]))",
                glbObj.new_studusrid_lst);
    }

    /** new_parent_userid_lst: the user of each student's parent (the parent of tparentstudtbl, as tparenttbl names it), in the order of new_studusrid_lst. */
    public void get_usrid_from_parentid() throws IOException {
        glbObj.new_parent_userid_lst = tt_lookup("select s.usrid,p.usrid from trueguide.tparentstudtbl s,trueguide.tparenttbl p"
                + " where p.parentid=s.parentid and s.usrid=any(cast(? as integer[]))", glbObj.new_studusrid_lst);
    }

    /** With ids_only the ids of this user's tasks in the institute (taskid_lst), else the type, time priority (1 bounded) and dates of each. */
    public void get_tasks() throws IOException {
        if (glbObj.ids_only) {
            glbObj.taskid_lst = column(select("select taskid from trueguide.ttasktbl where instid=? and usrid=? order by taskid",
                    glbObj.instid, glbObj.Tuid), "1");
            return;
        }
        Map<String, List> r = select("select ttypeid,ttype,timepriority,fromdate,tilldate from trueguide.ttasktbl"
                + " where taskid=any(cast(? as integer[])) order by taskid", tt_array(glbObj.taskid_lst));
        glbObj.task_ttypeid_lst = column(r, "1");
        glbObj.task_type_lst = column(r, "2");
        glbObj.task_time_proirity_lst = column(r, "3");
        glbObj.task_fromdate_lst = column(r, "4");
        glbObj.task_tilldate_lst = column(r, "5");
    }

    /** With ids_only the ids of the notes of the task taskid_cur, newest first (taskdesc_id_lst), else the date, time, subject and text of each. */
    public void get_distinct_dates_of_tasks() throws IOException {
        if (glbObj.ids_only) {
            glbObj.taskdesc_id_lst = column(select("select taskdescid from trueguide.ttaskdesctbl where taskid=? order by tdate desc,ttime desc",
                    glbObj.taskid_cur), "1");
            return;
        }
        Map<String, List> r = select("select tdate,ttime,subject,descr from trueguide.ttaskdesctbl where taskdescid=any(cast(? as integer[]))"
                + " order by tdate desc,ttime desc", tt_array(glbObj.taskdesc_id_lst));
        glbObj.task_date_lst = column(r, "1");
        glbObj.task_time_lst = column(r, "2");
        glbObj.task_sub_lst = column(r, "3");
        glbObj.task_desc_lst = column(r, "4");
    }

    /** Adds the note task_subject, task_desc to the task taskid_cur, dated sysDate and sysTime. */
    public void insert_task_description() throws IOException {
        write("insert into trueguide.ttaskdesctbl(taskid,tdate,ttime,subject,descr) values (?,?,?,?,?)",
                glbObj.taskid_cur, glbObj.sysDate, glbObj.sysTime, glbObj.task_subject, glbObj.task_desc);
    }

    /** Fetches the documents of the task note taskdesc_id_cur into localimagePath; error code 2 when it has none. */
    public void download_task_docs() throws IOException {
        download_files("/var/trueguide/" + glbObj.instid + "/TASKDOC/" + glbObj.taskdesc_id_cur, glbObj.localimagePath);
    }

    /** assigned_taskid_lst: the tasks assigned to this user in the institute in the role task_to. */
    public void get_all_assigned_taskid() throws IOException {
        glbObj.assigned_taskid_lst = column(select("select atid from trueguide.tassignedtasktbl where instid=? and tousrid=? and torole=?"
                + " order by atid", glbObj.instid, glbObj.Tuid, glbObj.task_to), "1");
    }

    /** Who assigned each task of assigned_taskid_lst (role, user) and its date and due date; error code 2 when there are none. */
    public void get_my_assigned_tasks_teacher() throws IOException {
        Map<String, List> r = select("select fromrole,fromusrid,taskdate,duedate from trueguide.tassignedtasktbl"
                + " where atid=any(cast(? as integer[])) order by atid", tt_array(glbObj.assigned_taskid_lst));
        glbObj.assigned_taskfrom_lst = new ArrayList<String>(column(r, "1"));
        glbObj.assigned_taskfromuid_lst = new ArrayList<String>(column(r, "2"));
        glbObj.assigned_taskdate_lst = new ArrayList<String>(column(r, "3"));
        glbObj.assigned_taskduedate_lst = new ArrayList<String>(column(r, "4"));
    }

    /** task_info_lst: what each task of assigned_taskid_lst asks for. */
    public void get_task_details_from_taskids() throws IOException {
        glbObj.task_info_lst = tt_lookup("select atid,taskinfo from trueguide.tassignedtasktbl where atid=any(cast(? as integer[]))",
                glbObj.assigned_taskid_lst);
    }

    /** user_name_lst: the name of each user who assigned a task (assigned_taskfromuid_lst), in the same order. */
    public void get_personal_details_from_userids() throws IOException {
        glbObj.user_name_lst = tt_lookup("select usrid,usrname from trueguide.tusertbl where usrid=any(cast(? as integer[]))",
                glbObj.assigned_taskfromuid_lst);
    }
}
