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
import java.util.Locale;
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
        glbObj.sysDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        glbObj.sysTime = new SimpleDateFormat("HH:mm:ss", Locale.US).format(now);
    }

    /** True when the server's date (as last fetched) is today's date here, or is not known. */
    public boolean check_server_date_and_system_date() {
        if (glbObj.server_date_to_compare == null) {
            return true;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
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

    /** StudIds1_marks: the students that tstudsubtbl lists for the current subject, for any subject of the class when none is chosen. */
    public void get_studid_of_concernerd_sub_add_marks_teacher() throws IOException {
        Map<String, List> r = select("select studid from trueguide.tstudsubtbl where instid=? and classid=? and (?='1' or secdesc=?)"
                        + " and (coalesce(?,'')='' or cast(subid as text)=?) and batchid=? and ctype=?", glbObj.instid, glbObj.ClassIds_cur,
                glbObj.subtypelst_cur, glbObj.SecIds_cur, glbObj.SubIds_cur, glbObj.SubIds_cur, glbObj.active_batchid, glbObj.c_type);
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
                    glbObj.instid, glbObj.sysDate, glbObj.ClassIds_cur, division ? "NA" : glbObj.SecIds_cur,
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

    /**
     * Columns of the topics bound to the chosen class hour (timetblid_cur) on glbObj.date, in the order they were bound;
     * from the home's Syllabus coverage tile (feature "syllabus_coverage", no class hour chosen), of all that the
     * teacher (TeacherID_Cur) has bound, by date.
     */
    private Map<String, List> bindings(String columns) {
        if (glbObj.feature.equals("syllabus_coverage")) {
            return select("select " + columns + " from trueguide.tsyllabusbindingtable where teacherid=? order by sbdate,sylauto",
                    glbObj.TeacherID_Cur);
        }
        return select("select " + columns + " from trueguide.tsyllabusbindingtable where timetblid=? and sbdate=? order by sylauto",
                glbObj.timetblid_cur, glbObj.date);
    }

    /**
     * The topics bound to the chosen class hour: id, index, date, class hour and status (0 next, 1 completed); the
     * older plan screen reads the dates and statuses as syll_date_lst and syll_status_lst.
     */
    public void get_all_binded_indexes() throws IOException {
        Map<String, List> r = bindings("sylauto,indexid,sbdate,timetblid,status");
        glbObj.sylauto_lst = column(r, "1");
        glbObj.false_indexid_lst_new = column(r, "2");
        glbObj.false_date_lst_new = glbObj.syll_date_lst = column(r, "3");
        glbObj.timetblid_lst = column(r, "4");
        glbObj.false_status_lst_new = glbObj.syll_status_lst = column(r, "5");
    }

    /** The sub-indexes of the topics bound to the chosen class hour. */
    public void get_all_binded_subindexes() throws IOException {
        glbObj.false_subindexid_lst_new = column(bindings("subindexid"), "1");
    }

    /** The index (topic) texts of the topics bound to the chosen class hour. */
    public void get_index_text_from_index() throws IOException {
        glbObj.index_text_lst = column(bindings("indxtxt"), "1");
    }

    /** The sub-index (subtopic) texts of the topics bound to the chosen class hour. */
    public void get_subindex_text_from_index() throws IOException {
        glbObj.subindex_text_lst = column(bindings("subindxtxt"), "1");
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

    // ---- older consents, leave batches, salary, faculty attendance, covid, bus routes ----

    /** The institute's batches: with ids_only their ids (leave_batchid_lst), else ids and years (noti_batchid_lst, leave_batchname_lst); 2 when none. */
    public void get_notification_batch() throws IOException {
        Map<String, List> r = select("select batchid,year from trueguide.tbatchtbl where instid=? order by batchid", glbObj.instid);
        if (glbObj.ids_only) {
            glbObj.leave_batchid_lst = column(r, "1");
            return;
        }
        glbObj.noti_batchid_lst = column(r, "1");
        glbObj.leave_batchname_lst = column(r, "2");
    }

    /** The staff of the institute who have applied for leave: task_teacherid_lst and task_usrid_lst; 2 when none. */
    public void get_teacherid_usrid_from_tleavestattbl() throws IOException {
        Map<String, List> r = select("select distinct tteachertbl.teacherid,tteachertbl.usrid from trueguide.tleavestattbl,trueguide.tteachertbl"
                + " where tleavestattbl.instid=? and tteachertbl.instid=tleavestattbl.instid and tteachertbl.usrid=tleavestattbl.usrid"
                + " order by tteachertbl.teacherid", glbObj.instid);
        glbObj.task_teacherid_lst = column(r, "1");
        glbObj.task_usrid_lst = column(r, "2");
    }

    /** The names of the users in usrid_lst, in its order: username_lst (user_name_lst the same). */
    public void get_username_from_tusertbl() throws IOException {
        glbObj.username_lst = glbObj.user_name_lst = tt_lookup("select usrid,usrname from trueguide.tusertbl where usrid=any(cast(? as integer[]))",
                glbObj.usrid_lst);
    }

    /** The dates on which the chosen staff member (teacherid_cur) asked for consents, with the leave of each: consent_dates, consent_leavid_lst. */
    public void get_all_consent_date() throws IOException {
        Map<String, List> r = select("select distinct condate,tleaveconsenttbl.tlsid from trueguide.tleaveconsenttbl,trueguide.tteachertbl"
                + " where tleaveconsenttbl.instid=? and tteachertbl.teacherid=? and tleaveconsenttbl.confromusrid=tteachertbl.usrid"
                + " order by condate,tleaveconsenttbl.tlsid", glbObj.instid, glbObj.teacherid_cur);
        glbObj.consent_dates = column(r, "1");
        glbObj.consent_leavid_lst = column(r, "2");
    }

    /**
     * The teacher takes the consent hour consentid_cur (class hour conse_ttid_cur, section conse_secid_cur), teaching
     * con_subnmae_cur (subject con_subjid_cur, -1 for none): status 1. Error code 2 when the hour is not there.
     */
    public void update_consent_teacher_details_tconsenttbl() throws IOException {
        write("update trueguide.tconsenttbl set subid=?,subject=?,conteacherid=?,status='1' where consentid=? and timetblid=? and secdesc=?"
                        + " returning consentid", glbObj.con_subjid_cur, glbObj.con_subnmae_cur, glbObj.TeacherID_Cur,
                glbObj.consentid_cur, glbObj.conse_ttid_cur, glbObj.conse_secid_cur);
    }

    /** The subjects that the teacher has joined in the institute: subid_lst, consen_secid_lst (sections), ClassIds. */
    public void get_joined_subjects() throws IOException {
        Map<String, List> r = select("select subid,secdesc,classid from trueguide.tteacherdcsstbl where teacherid=? and instid=?"
                + " order by classid,secdesc,subid", glbObj.TeacherID_Cur, glbObj.instid);
        glbObj.subid_lst = column(r, "1");
        glbObj.consen_secid_lst = column(r, "2");
        glbObj.ClassIds = column(r, "3");
    }

    /** The names of the subjects in subid_lst, in its order: cons_subname. */
    public void get_joinedsubject_name_from_subid() throws IOException {
        glbObj.cons_subname = tt_lookup("select subid,subname from trueguide.psubtbl where subid=any(cast(? as integer[]))", glbObj.subid_lst);
    }

    /** The names of the classes in ClassIds, in its order: classname. */
    public void get_classname_from_classid() throws IOException {
        glbObj.classname = tt_lookup("select classid,classname from trueguide.pclasstbl where classid=any(cast(? as integer[]))", glbObj.ClassIds);
    }

    /** The teacher's salary slips in the institute, oldest first: salid_lst, sal_date_lst; 2 when none. */
    public void get_salary_dates() throws IOException {
        Map<String, List> r = select("select salid,saldate from trueguide.tsalarytbl where usrid=? and instid=? order by saldate,salid",
                glbObj.Tuid, glbObj.instid);
        glbObj.salid_lst = column(r, "1");
        glbObj.sal_date_lst = column(r, "2");
    }

    /** The lines of the salary slip salid_cur: srno_lst, parti_lst (particulars), perc_lst, amount; 2 when it has none. */
    public void get_salary_details() throws IOException {
        Map<String, List> r = select("select srno,particulars,perc,amount from trueguide.tsalarydetailstbl where salid=? order by srno",
                glbObj.salid_cur);
        glbObj.srno_lst = column(r, "1");
        glbObj.parti_lst = column(r, "2");
        glbObj.perc_lst = column(r, "3");
        glbObj.amount = column(r, "4");
    }

    // ---- older exams, marks and timetables ----

    /** The offline exams of the chosen class and subject that are scheduled or later (status 1, 2 or 3): Examids; error code 2 when none. */
    public void add_marks_get_all_examids_from_server() throws IOException {
        Map<String, List> r = select("select examid from trueguide.texamtbl where instid=? and classid=? and " + examSectionColumn()
                        + "=? and subid=? and batchid=? and online='-1' and status between 1 and 3 order by examid",
                glbObj.instid, glbObj.ClassIds_cur, examSection(), glbObj.sel_subid_cur, glbObj.active_batchid);
        glbObj.Examids = column(r, "1");
    }

    /** Name, date, status and total marks of each exam of Examids, in its order. */
    public void get_all_exams_teacher() throws IOException {
        Map<String, List> r = select("select examname,exdate,status,totmarks from trueguide.texamtbl where examid=any(cast(? as integer[])) order by examid",
                tt_array(glbObj.Examids));
        glbObj.examnamemarks = column(r, "1");
        glbObj.exam_date = column(r, "2");
        glbObj.estatus = column(r, "3");
        glbObj.totalmarks = column(r, "4");
    }

    /** exam_count: how many students have marks (or are marked absent) in each exam of Examids, in its order. */
    public void get_stud_count_whose_marks_entered_for_the_exam() throws IOException {
        glbObj.exam_count = column(select("select count(m.studid) from unnest(cast(? as integer[])) with ordinality e(examid,n)"
                + " left join trueguide.tstudmarkstbl m on m.examid=e.examid group by e.n order by e.n", tt_array(glbObj.Examids)), "1");
    }

    /** em_studid: the students with marks in the exam Examids_Cur; error code 2 when nobody has any yet. */
    public void get_studmarks_ids_from_server() throws IOException {
        glbObj.em_studid = column(select("select studid from trueguide.tstudmarkstbl where examid=? order by studid", glbObj.Examids_Cur), "1");
    }

    /** The marks of the exam Examids_Cur, one row a student: em_studid, em_obt_marks (-1 absent), em_teacherid (who entered them), em_rollno. */
    public void get_entered_marks_teacher() throws IOException {
        Map<String, List> r = select("select studid,marksobt,teacherid,rollno from trueguide.tstudmarkstbl where examid=? order by studid",
                glbObj.Examids_Cur);
        glbObj.em_studid = column(r, "1");
        glbObj.em_obt_marks = column(r, "2");
        glbObj.em_teacherid = column(r, "3");
        glbObj.em_rollno = column(r, "4");
    }

    /** Removes the marks of the student StudIds1marks_Cur in the exam Examids_Cur. */
    public void remove_exam_marks_teacher() throws IOException {
        write("delete from trueguide.tstudmarkstbl where examid=? and studid=?", glbObj.Examids_Cur, glbObj.StudIds1marks_Cur);
    }

    /** The exam Examids_Cur is back in marks entering (status 2). */
    public void update_exam_status_marks_entering() throws IOException {
        write("update trueguide.texamtbl set status='2' where examid=? and instid=?", glbObj.Examids_Cur, glbObj.instid);
    }

    /** The marks of the chosen exam (examid_eme_cur) in the chosen class and subject: studids_marks_enterd_lst, marks_obt_marks_enterd_lst, teacherid_marks_enterd_lst, result_status_lst. */
    public void get_already_entered_studids_and_marks() throws IOException {
        Map<String, List> r = select("select studid,marksobt,teacherid,resultstatus from trueguide.tstudmarkstbl where examid=? and instid=? and classid=? and "
                        + examSectionColumn() + "=? and subid=? and batchid=? order by studid",
                glbObj.examid_eme_cur, glbObj.instid, glbObj.ClassIds_cur, examSection(), glbObj.sel_subid_cur, glbObj.active_batchid);
        glbObj.studids_marks_enterd_lst = column(r, "1");
        glbObj.marks_obt_marks_enterd_lst = column(r, "2");
        glbObj.teacherid_marks_enterd_lst = column(r, "3");
        glbObj.result_status_lst = column(r, "4");
    }

    /** usrname_lst: the name of each user of db_nfromuid_lst, in its order. */
    public void get_usernames_from_userids() throws IOException {
        glbObj.usrname_lst = tt_lookup("select usrid,usrname from trueguide.tusertbl where usrid=any(cast(? as integer[]))", glbObj.db_nfromuid_lst);
    }

    /** The students of the chosen class in roll number order: new_studi_lst, new_roll_lst, new_studusrid_lst, new_studsec_lst, new_studclsid_lst. */
    public void get_rollno_of_concernerd_sub_add_marks_teacher_1() throws IOException {
        String[] sec = attendance_section("subdiv");
        Map<String, List> r = select("select studid,rollno,usrid,secdesc,classid from trueguide.tstudenttbl where instid=? and classid=? and " + sec[0]
                        + "=? and batchid=? and ctype=? and status=? and rollno!='NA' order by cast(rollno as integer)",
                glbObj.instid, glbObj.ClassIds_cur, sec[1], glbObj.active_batchid, glbObj.c_type, "1".equals(glbObj.c_type) ? "7" : "1");
        glbObj.new_studi_lst = column(r, "1");
        glbObj.new_roll_lst = column(r, "2");
        glbObj.new_studusrid_lst = column(r, "3");
        glbObj.new_studsec_lst = column(r, "4");
        glbObj.new_studclsid_lst = column(r, "5");
    }

    /** new_usrname_lst: the name of each user of new_studusrid_lst, in its order. */
    public void get_usernames_from_userids_1() throws IOException {
        glbObj.new_usrname_lst = tt_lookup("select usrid,usrname from trueguide.tusertbl where usrid=any(cast(? as integer[]))", glbObj.new_studusrid_lst);
    }

    /** studstat: the status of the student studid__rplybuff_1 (2 a mock student); error code 2 when there is no such student. */
    public void get_mock_studid_delete_mock_student_teacher() throws IOException {
        Map<String, List> r = select("select status from trueguide.tstudenttbl where studid=? and instid=?", glbObj.studid__rplybuff_1, glbObj.instid);
        if (log.error_code == 0) {
            glbObj.studstat = r.get("1").get(0).toString();
        }
    }

    /** Deletes the (mock) student studid__rplybuff_1. */
    public void delete_mock_student_teacher_TLV46() throws IOException {
        write("delete from trueguide.tstudenttbl where studid=? and instid=?", glbObj.studid__rplybuff_1, glbObj.instid);
    }

    /** Deletes the subject rows (tstudsubtbl) of the student studid__rplybuff_1. */
    public void delete_mock_studsubtbl_teacher_TLV47() throws IOException {
        write("delete from trueguide.tstudsubtbl where studid=? and instid=?", glbObj.studid__rplybuff_1, glbObj.instid);
    }

    /**
     * The teacher's class hours on Current_Day, the day's regular ones and the extra ones on glbObj.date, by
     * their times: View_todaysTime_timetblId_lst_opt, View_todaysTime_startTime, View_todaysTime_endTime;
     * error code 2 when there are none.
     */
    public void get_all_todays_timetblids_from_server() throws IOException {
        Map<String, List> r = select("select timetblid,stime,etime" + TEACHERS_HOURS_OF_DAY + " order by stime,etime",
                glbObj.instid, glbObj.TeacherID_Cur, glbObj.Current_Day, glbObj.date);
        glbObj.View_todaysTime_timetblId_lst_opt = glbObj.View_todaysTime_timetblId = column(r, "1");
        glbObj.View_todaysTime_startTime = column(r, "2");
        glbObj.View_todaysTime_endTime = column(r, "3");
    }

    /** The teacher's class hours of a day (values: instid, teacherid, day, date): the weekly ones, and the extra ones of that date. */
    private static final String TEACHERS_HOURS_OF_DAY = " from trueguide.ttimetbl where instid=? and teacherid=? and day=?"
            + " and (status='1' or (status='0' and extrdate=cast(? as date)))";

    /** The attendance that the teacher took on glbObj.date: att_timetblids, att_stat (1 ongoing, 2 completed), att_attid; none yet is no error. */
    public void view_today_time_table_teacher() throws IOException {
        Map<String, List> r = select("select timetblid,status,attid from trueguide.tattendstat where instid=? and teacherid=? and attdate=cast(? as date)",
                glbObj.instid, glbObj.TeacherID_Cur, glbObj.date);
        if (log.error_code == 2) {
            log.error_code = 0;
        }
        glbObj.att_timetblids = column(r, "1");
        glbObj.att_stat = column(r, "2");
        glbObj.att_attid = column(r, "3");
    }

    /**
     * Today's class hours of the teacher in the order of their times (timetblid, startTime, endTime), each with
     * timetbl_count 1 when its attendance is recorded today, else 0, and att_stat, its state (1 ongoing, 2 completed).
     */
    public void get_todays_class_hours_with_attendance() throws IOException {
        Date now = new Date();
        String day = new SimpleDateFormat("EEE", Locale.ENGLISH).format(now), date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String attendance = " from trueguide.tattendstat s where s.timetblid=ttimetbl.timetblid and s.instid=ttimetbl.instid"
                + " and s.attdate=cast(? as date)";
        Map<String, List> r = select("select timetblid,stime,etime,(select count(s.status)" + attendance + "),coalesce((select max(s.status)"
                        + attendance + "),0)" + TEACHERS_HOURS_OF_DAY + " order by stime,etime",
                date, date, glbObj.instid, glbObj.TeacherID_Cur, day, date);
        glbObj.timetblid = column(r, "1");
        glbObj.startTime = column(r, "2");
        glbObj.endTime = column(r, "3");
        glbObj.timetbl_count = column(r, "4");
        glbObj.att_stat = column(r, "5");
    }

    /** The upcoming exams (scheduled, from today) of the chosen class by date and time: ViewUpcomingExmId; no exam is chosen for pictures (ExamId_for_img). */
    public void get_all_upcoming_exam_ids_from_server() throws IOException {
        glbObj.ViewUpcomingExmId = column(select("select examid from trueguide.texamtbl where instid=? and classid=? and " + examSectionColumn()
                        + "=? and batchid=? and online='-1' and status=1 and exdate>=current_date order by exdate,stime,examid",
                glbObj.instid, glbObj.ClassIds_cur, examSection(), glbObj.active_batchid), "1");
        glbObj.ExamId_for_img = null;
    }

    /** Name, date, times and the teacher who scheduled it, of each exam of ViewUpcomingExmId, in its order. */
    public void get_exams_teacher_view_upcoming_exams() throws IOException {
        Map<String, List> r = select("select examname,exdate,stime,etime,teacherid from trueguide.texamtbl where examid=any(cast(? as integer[]))"
                + " order by exdate,stime,examid", tt_array(glbObj.ViewUpcomingExmId));
        glbObj.ViewUpcomingExmName = column(r, "1");
        glbObj.ViewUpcomingExmDate = column(r, "2");
        glbObj.ViewUpcomingExmStrtTime = column(r, "3");
        glbObj.ViewUpcomingExmEndTime = column(r, "4");
        glbObj.ViewUpcomingExmTeacherid = column(r, "5");
    }

    /** userid_list: the user id of each teacher of ViewUpcomingExmTeacherid, in its order. */
    public void get_userid_from_teacherid() throws IOException {
        glbObj.userid_list = tt_lookup("select teacherid,usrid from trueguide.tteachertbl where teacherid=any(cast(? as integer[]))",
                glbObj.ViewUpcomingExmTeacherid);
    }

    /** ViewUpcomingExmUsrname: the name of each user of userid_list, in its order. */
    public void get_teacher_info_from_usrid() throws IOException {
        glbObj.ViewUpcomingExmUsrname = tt_lookup("select usrid,usrname from trueguide.tusertbl where usrid=any(cast(? as integer[]))",
                glbObj.userid_list);
    }

    /** exam_syll_count_lst: the syllabus documents of the exam ExamId_for_img, or, none chosen, of each exam of ViewUpcomingExmId. */
    public void get_exam_syllabus_pics_count() throws IOException {
        glbObj.exam_syll_count_lst = exam_docs_count("texamsyldoctbl");
    }

    /** exam_notes_ref_count_lst: the notes (UploadExamNotes) of the exam ExamId_for_img, or, none chosen, of each exam of ViewUpcomingExmId. */
    public void get_exam_notes_pics_count() throws IOException {
        glbObj.exam_notes_ref_count_lst = exam_docs_count("texamnotesdoctbl");
    }

    private String[] exam_docs_count(String table) {
        List ids = glbObj.ExamId_for_img != null ? java.util.Collections.singletonList(glbObj.ExamId_for_img) : glbObj.ViewUpcomingExmId;
        List counts = column(select("select count(d.examid) from unnest(cast(? as integer[])) with ordinality e(examid,n) left join trueguide."
                + table + " d on d.examid=e.examid group by e.n order by e.n", tt_array(ids)), "1");
        return (String[]) counts.toArray(new String[0]);
    }

    /** qid_cur: the questions of the exam examnamemarks_cur in the chosen class and subject, as a comma list; error code 2 when it has none. */
    public void get_qid_from_tqpapertbl() throws IOException {
        Map<String, List> r = select("select string_agg(cast(qid as text),',' order by qid) from trueguide.tquetionexamtbl where examname=? and batchid=?"
                        + " and instid=? and classid=? and subid=? having count(*)>0",
                glbObj.examnamemarks_cur, glbObj.active_batchid, glbObj.instid, glbObj.ClassIds_cur, glbObj.sel_subid_cur);
        if (log.error_code == 0) {
            glbObj.qid_cur = r.get("1").get(0).toString();
        }
    }

    /** The questions of qid_lst in that exam: decription_lst, marks_lst, conceptid_lst, indx_lst, sindex_lst, and their ids in qids_cur. */
    public void get_questions_from_tquestiontbl() throws IOException {
        Map<String, List> r = select("select q.description,q.totmarks,e.co,e.index,e.sindex,q.qid from trueguide.tquetiontbl q join trueguide.tquetionexamtbl e"
                        + " on e.qid=q.qid and e.examname=? and e.classid=? and e.subid=? where q.qid=any(cast(? as integer[])) order by q.qid",
                glbObj.examnamemarks_cur, glbObj.ClassIds_cur, glbObj.sel_subid_cur, tt_array(java.util.Arrays.asList(glbObj.qid_lst)));
        glbObj.decription_lst = column(r, "1");
        glbObj.marks_lst = column(r, "2");
        glbObj.conceptid_lst = column(r, "3");
        glbObj.indx_lst = column(r, "4");
        glbObj.sindex_lst = column(r, "5");
        glbObj.qids_cur = android.text.TextUtils.join(",", column(r, "6"));
    }

    /** Keeps the marks (marksobt of marks_cur) that the student StudIds1marks_Cur got for the question description of the exam Examids_Cur. */
    public void insert_into_taddmarksdetailstbl() throws IOException {
        write("insert into trueguide.taddmarksdetailstbl(examid,studid,description,marks,marksobt,conceptid,indx,sindx,instid,teacherid)"
                        + " values (?,?,?,?,?,?,?,?,?,?)", glbObj.Examids_Cur, glbObj.StudIds1marks_Cur, glbObj.description, glbObj.marks_cur,
                glbObj.marksobt, glbObj.concept_id, glbObj.index, glbObj.subindex, glbObj.instid, glbObj.TeacherID_Cur);
    }

    /** Keeps what the student lost on that question for handwriting, concept, language and diagram. */
    public void insert_into_tdeductiontbl() throws IOException {
        write("insert into trueguide.tdeductiontbl(examid,studid,description,handwriting,concept,language,diagram,instid,teacherid)"
                        + " values (?,?,?,?,?,?,?,?,?)", glbObj.Examids_Cur, glbObj.StudIds1marks_Cur, glbObj.description, glbObj.hand_wrtng,
                glbObj.concept_undrsng, glbObj.langauge, glbObj.diagram, glbObj.instid, glbObj.TeacherID_Cur);
    }

    /** qids_lst: the mind-read questions; the first is the current one (qid_cur_index). */
    public void get_all_qids_opt() throws IOException {
        glbObj.qids_lst = column(select("select mqid from trueguide.tmindquetbl order by mqid"), "1");
        glbObj.qid_cur_index = 0;
    }

    /** que_des_lst: the text of each mind-read question, in the order of qids_lst. */
    public void get_all_questions_opt() throws IOException {
        glbObj.que_des_lst = column(select("select description from trueguide.tmindquetbl order by mqid"), "1");
    }

    /** otp_desc_lst: the options of the current question (qid_cur_index of qids_lst) by their number; error code 2 when it has none. */
    public void get_all_options_opt() throws IOException {
        glbObj.otp_desc_lst = column(select("select description from trueguide.tmindopttbl where mqid=? order by optno",
                glbObj.qids_lst.get(glbObj.qid_cur_index)), "1");
    }

    /** ans_count: how often the teacher answered the question que_id (0 or 1). */
    public void get_count_tmindanstbl() throws IOException {
        Map<String, List> r = select("select count(*) from trueguide.tmindanstbl where mqid=? and teacherid=?", glbObj.que_id, glbObj.TeacherID_Cur);
        if (log.error_code == 0) {
            glbObj.ans_count = r.get("1").get(0).toString();
        }
    }

    /** The teacher's answer ans_cur (an option number) to the question que_id. */
    public void insert_ans() throws IOException {
        write("insert into trueguide.tmindanstbl(mqid,teacherid,ans) values (?,?,?)", glbObj.que_id, glbObj.TeacherID_Cur, glbObj.ans_cur);
    }

    /** The teacher's answer to the question que_id is now ans_cur. */
    public void update_answer() throws IOException {
        write("update trueguide.tmindanstbl set ans=? where mqid=? and teacherid=?", glbObj.ans_cur, glbObj.que_id, glbObj.TeacherID_Cur);
    }

    // ---- syllabus and content (older screens) ----

    /** Syll_count: how often the class hour (timetblid_cur) has the topic main_index / sub_index bound on glbObj.date. */
    public void get_count_of_syllabus_binding() throws IOException {
        Map<String, List> r = select("select count(*) from trueguide.tsyllabusbindingtable where timetblid=? and sbdate=? and indxtxt=? and subindxtxt=?",
                glbObj.timetblid_cur, glbObj.date, glbObj.main_index, glbObj.sub_index);
        if (log.error_code == 0) {
            glbObj.Syll_count = r.get("1").get(0).toString();
        }
    }

    /** For bindings(): the sub-index of the syllabus that a binding names, by its id or by its topic and subtopic texts. */
    private static final String BOUND_SUBINDEX = " from trueguide.tsubindextbl s where s.subindexid=tsyllabusbindingtable.subindexid"
            + " or (s.subindexname=subindxtxt and s.indexname=indxtxt and s.instid=tsyllabusbindingtable.instid"
            + " and s.classid=tsyllabusbindingtable.classid and s.subid=tsyllabusbindingtable.subid) order by s.subindexid limit 1)";

    /**
     * The topics bound to the chosen class hour, in the order of the other binding lists: their ids, the index and
     * sub-index of the syllabus that each names, and that sub-index's status (0 not covered, 1 going on, 2 covered).
     */
    public void get_all_binded_indexes_2() throws IOException {
        Map<String, List> r = bindings("sylauto,(select s.indexid" + BOUND_SUBINDEX + ",(select s.subindexid" + BOUND_SUBINDEX
                + ",coalesce((select s.status" + BOUND_SUBINDEX + ",0)");
        glbObj.sylauto_lst = column(r, "1");
        glbObj.syll_indx_lst = column(r, "2");
        glbObj.syll_subindx_lst = column(r, "3");
        glbObj.syll_status_lst = column(r, "4");
    }

    /** Marks the chosen sub-index (sel_subindx) as covered (2). */
    public void update_syllabus_status() throws IOException {
        write("update trueguide.tsubindextbl set status=2 where subindexid=?", glbObj.sel_subindx);
    }

    /** The syllabus's indexes of the chosen class and subject, to plan: plan_indxid_lst and plan_topic_lst; error code 2 when it has none. */
    public void get_tindxplanner() throws IOException {
        Map<String, List> r = select("select indexid,indexname from trueguide.tindextbl where instid=? and classid=? and subid=? and visible=1 order by indexid",
                glbObj.instid, glbObj.ClassIds_cur, glbObj.SubIds_cur);
        glbObj.plan_indxid_lst = column(r, "1");
        glbObj.plan_topic_lst = column(r, "2");
    }

    /**
     * The topics bound in the chosen student's class and section for the subject SubIds_cur, in the month syl_mno
     * (every month for "ALL MONTHS"), by date: sylauto_lst, syll_indx_lst, syll_status_lst, syll_date_lst and
     * index_text_lst; error code 2 when there are none.
     */
    public void get_details_tsyllabusbindtbl() throws IOException {
        List<Object> values = new ArrayList<Object>();
        java.util.Collections.addAll(values, glbObj.instid, glbObj.ClassIds_cur, glbObj.SecIds_cur, glbObj.active_batchid, glbObj.SubIds_cur);
        boolean allMonths = glbObj.syl_month.equals("ALL MONTHS");
        if (!allMonths) {
            values.add(glbObj.syl_mno);
        }
        Map<String, List> r = select("select sylauto,indexid,status,sbdate,indxtxt from trueguide.tsyllabusbindingtable where instid=? and classid=?"
                + " and secdesc=? and batchid=? and subid=?" + (allMonths ? "" : " and extract(month from sbdate)=cast(? as integer)")
                + " order by sbdate,sylauto", values.toArray());
        glbObj.sylauto_lst = column(r, "1");
        glbObj.syll_indx_lst = column(r, "2");
        glbObj.syll_status_lst = column(r, "3");
        glbObj.syll_date_lst = column(r, "4");
        glbObj.index_text_lst = column(r, "5");
    }

    /**
     * The topics bound in the chosen student's class and section, every subject, by subject and date:
     * all_subname_lst, all_topic_lst, all_new_status_lst and all_new_sbdate_lst; error code 2 when there are none.
     */
    public void get_all_sub_details_tsyllabusbindtbl() throws IOException {
        Map<String, List> r = select("select p.subname,b.indxtxt,b.status,b.sbdate from trueguide.tsyllabusbindingtable b join trueguide.psubtbl p"
                        + " on p.subid=b.subid where b.instid=? and b.classid=? and b.secdesc=? and b.batchid=? order by p.subname,b.sbdate,b.sylauto",
                glbObj.instid, glbObj.ClassIds_cur, glbObj.SecIds_cur, glbObj.active_batchid);
        glbObj.all_subname_lst = column(r, "1");
        glbObj.all_topic_lst = column(r, "2");
        glbObj.all_new_status_lst = column(r, "3");
        glbObj.all_new_sbdate_lst = column(r, "4");
    }

    // The older screens that wait for the files of other issues (README, "Left out of the build") call these.

    /** The indexes of the chosen class and subject: index_lst, and issubindx_lst 1 for an index with sub-indexes, else 0. */
    public void get_all_subject_index_from_server() throws IOException {
        Map<String, List> r = select("select i.indexid,case when exists(select 1 from trueguide.tsubindextbl s where s.indexid=i.indexid and s.visible=1)"
                        + " then 1 else 0 end from trueguide.tindextbl i where i.instid=? and i.classid=? and i.subid=? and i.visible=1 order by i.indexid",
                glbObj.instid, glbObj.ClassIds_cur, glbObj.SubIds_cur);
        glbObj.index_lst = column(r, "1");
        glbObj.issubindx_lst = column(r, "2");
    }

    /** topic_lst: the name of each index of index_lst. */
    public void get_all_topics() throws IOException {
        glbObj.topic_lst = tt_lookup("select indexid,indexname from trueguide.tindextbl where indexid=any(cast(? as integer[]))", glbObj.index_lst);
    }

    /** sub_index_lst: the sub-indexes of the chosen index (main_index, its id). */
    public void get_all_subindexes_from_server() throws IOException {
        glbObj.sub_index_lst = column(select("select subindexid from trueguide.tsubindextbl where indexid=? and visible=1 order by subindexid",
                glbObj.main_index), "1");
    }

    /** sub_topic_lst: the name of each sub-index of sub_index_lst. */
    public void get_sub_index_details_from_index() throws IOException {
        glbObj.sub_topic_lst = tt_lookup("select subindexid,subindexname from trueguide.tsubindextbl where subindexid=any(cast(? as integer[]))",
                glbObj.sub_index_lst);
    }

    /** added_sub_index_lst: the sub-indexes of the chosen index (main_index) that the class hour (timetblid_cur) has bound on glbObj.date. */
    public void get_already_added_sub_indexes_for_index() throws IOException {
        glbObj.added_sub_index_lst = new ArrayList<String>(column(select("select s.subindexid from trueguide.tsubindextbl s"
                + " join trueguide.tsyllabusbindingtable b on b.subindxtxt=s.subindexname and b.indxtxt=s.indexname"
                + " where s.indexid=? and b.timetblid=? and b.sbdate=? order by s.subindexid", glbObj.main_index, glbObj.timetblid_cur, glbObj.date), "1"));
    }

    /** Unbinds the topic main_index / sub_index from the class hour (timetblid_cur) on glbObj.date. */
    public void remove_added_subtopic_for_timetblid() throws IOException {
        write("delete from trueguide.tsyllabusbindingtable where timetblid=? and sbdate=? and indxtxt=? and subindxtxt=?",
                glbObj.timetblid_cur, glbObj.date, glbObj.main_index, glbObj.sub_index);
    }

    /** For an index i of the syllabus: the teacher has bound topics of it. */
    private static final String TAUGHT_INDEX = " exists(select 1 from trueguide.tsyllabusbindingtable b where (b.indexid=i.indexid or b.indxtxt=i.indexname)"
            + " and b.instid=i.instid and b.classid=i.classid and b.subid=i.subid and b.teacherid=?)";

    /**
     * The indexes of the chosen class and subject (syl_coverage_subid_cur) with topics that the teacher has bound:
     * covered_syllabus_indx_lst, their hours (covered_syllanus_index_duration) and issubindex_lst (-1: no sub-indexes).
     */
    public void get_covered_indexes_by_teacherid_and_subid() throws IOException {
        Map<String, List> r = select("select i.indexid,i.hours,case when exists(select 1 from trueguide.tsubindextbl s where s.indexid=i.indexid and s.visible=1)"
                        + " then 1 else -1 end from trueguide.tindextbl i where i.instid=? and i.classid=? and i.subid=? and i.visible=1 and" + TAUGHT_INDEX
                        + " order by i.indexid", glbObj.instid, glbObj.ClassIds_cur, glbObj.syl_coverage_subid_cur, glbObj.TeacherID_Cur);
        glbObj.covered_syllabus_indx_lst = column(r, "1");
        glbObj.covered_syllanus_index_duration = column(r, "2");
        glbObj.issubindex_lst = column(r, "3");
    }

    /** covered_syllabus_index_text_lst: the name of each index of covered_syllabus_indx_lst. */
    public void get_index_text_by_index_id() throws IOException {
        glbObj.covered_syllabus_index_text_lst = tt_lookup("select indexid,indexname from trueguide.tindextbl where indexid=any(cast(? as integer[]))",
                glbObj.covered_syllabus_indx_lst);
    }

    /** clases_taken_count: the class hours in which the teacher has bound topics of the index syl_coverage_indx. */
    public void get_number_of_classes_taken_to_cover_index() throws IOException {
        Map<String, List> r = select("select count(distinct (b.timetblid,b.sbdate)) from trueguide.tindextbl i join trueguide.tsyllabusbindingtable b"
                + " on (b.indexid=i.indexid or b.indxtxt=i.indexname) and b.instid=i.instid and b.classid=i.classid and b.subid=i.subid"
                + " where i.indexid=? and b.teacherid=?", glbObj.syl_coverage_indx, glbObj.TeacherID_Cur);
        if (log.error_code == 0) {
            glbObj.clases_taken_count = r.get("1").get(0).toString();
        }
    }

    /** The sub-indexes of the index syl_coverage_indx that are going on (1) or covered (2): covered_syllabus_subindx_lst, covered_staus. */
    public void get_subindx_for_the_selected_index() throws IOException {
        Map<String, List> r = select("select subindexid,status from trueguide.tsubindextbl where indexid=? and visible=1 and status in (1,2) order by subindexid",
                glbObj.syl_coverage_indx);
        glbObj.covered_syllabus_subindx_lst = column(r, "1");
        glbObj.covered_staus = column(r, "2");
    }

    /** covered_duration: for each sub-index of covered_syllabus_subindx_lst, the minutes of the class hours that bound it. */
    public void get_duration_count_for_the_selected_index() throws IOException {
        glbObj.covered_duration = tt_lookup("select s.subindexid,cast(coalesce(sum(t.minutes),0) as integer) from trueguide.tsubindextbl s"
                + " left join trueguide.tsyllabusbindingtable b on b.subindexid=s.subindexid or (b.subindxtxt=s.subindexname and b.indxtxt=s.indexname"
                + " and b.instid=s.instid and b.classid=s.classid and b.subid=s.subid) left join trueguide.ttimetbl t on t.timetblid=b.timetblid"
                + " where s.subindexid=any(cast(? as integer[])) group by s.subindexid", glbObj.covered_syllabus_subindx_lst);
    }

    /** covered_syllabus_subindex_text_lst: the name of each sub-index of covered_syllabus_subindx_lst. */
    public void get_subindx_text_from_subindx() throws IOException {
        glbObj.covered_syllabus_subindex_text_lst = tt_lookup("select subindexid,subindexname from trueguide.tsubindextbl where subindexid=any(cast(? as integer[]))",
                glbObj.covered_syllabus_subindx_lst);
    }

    /** Deletes the chosen task of a student's plan (the binding del_sylauto). */
    public void delete_binded_subtopic() throws IOException {
        write("delete from trueguide.tsyllabusbindingtable where sylauto=?", glbObj.del_sylauto);
    }

    /** con_attndid: the console class of the chosen class and section today (sysDate); error code 2 when it has none yet. */
    public void get_consol_class_count() throws IOException {
        Map<String, List> r = select("select conattid from trueguide.tconsoleattendstattbl where instid=? and classid=? and secdesc=? and attdate=?"
                        + " and batchid=? and ctype=? order by conattid",
                glbObj.instid, glbObj.ClassIds_cur, glbObj.SecIds_cur, glbObj.sysDate, glbObj.active_batchid, glbObj.c_type);
        if (log.error_code == 0) {
            glbObj.con_attndid = r.get("1").get(0).toString();
        }
    }

    /** att_stat_lst: the mark of each student of new_studi_lst in today's (sysDate) console class: 1 present, 0 absent, -1 none yet. */
    public void get_status_from_tconsoleattendancetbl() throws IOException {
        glbObj.att_stat_lst = column(select("select coalesce((select a.status from trueguide.tconsoleattendencetbl a where a.studid=s.id and a.attdate=?"
                        + " and a.instid=? and a.classid=? order by a.conattserail desc limit 1),-1) from unnest(cast(? as integer[])) with ordinality s(id,n)"
                        + " order by s.n", glbObj.sysDate, glbObj.instid, glbObj.ClassIds_cur, tt_array(glbObj.new_studi_lst)), "1");
    }

    /** Marks the chosen student (syl_studid_cur) present (att_stat_cur 1) or absent (0) in today's (sysDate) console class. */
    public void insert_attedance_into_tconsoleattednacetbl() throws IOException {
        write("insert into trueguide.tconsoleattendencetbl(studid,conattserail,attdate,status,batchid,rollno,ctype,instid,classid,secdesc,div) values"
                        + " (?,(select coalesce(max(conattserail),0)+1 from trueguide.tconsoleattendencetbl),?,?,?,?,?,?,?,?,'NA')",
                glbObj.syl_studid_cur, glbObj.sysDate, glbObj.att_stat_cur, glbObj.active_batchid, glbObj.stud_roll_cur, glbObj.c_type,
                glbObj.instid, glbObj.ClassIds_cur, glbObj.SecIds_cur);
    }

    /** Changes the chosen student's mark in today's (sysDate) console class to att_update_stat. */
    public void update_Attstat_in_tconsoleattendancetbl() throws IOException {
        write("update trueguide.tconsoleattendencetbl set status=? where studid=? and attdate=? and instid=? and classid=?",
                glbObj.att_update_stat, glbObj.syl_studid_cur, glbObj.sysDate, glbObj.instid, glbObj.ClassIds_cur);
    }

    /** The chosen student's console classes so far (ttids_cur) and those attended (tstat_cur); error code 2 when none are counted yet. */
    public void get_total_classes_tconsoleattperctbl() throws IOException {
        Map<String, List> r = select("select ttids,tstat from trueguide.tconsoleattperctbl where studid=? and instid=? and classid=? and secdesc=?"
                + " and batchid=? and ctype=?", glbObj.syl_studid_cur, glbObj.instid, glbObj.ClassIds_cur, glbObj.SecIds_cur, glbObj.active_batchid, glbObj.c_type);
        if (log.error_code == 0) {
            glbObj.ttids_cur = r.get("1").get(0).toString();
            glbObj.tstat_cur = r.get("2").get(0).toString();
        }
    }

    /** consoletotal_cls_count: the console classes of the chosen class and section so far. */
    public void get_total_number_of_class_tconsoleattendstattbl() throws IOException {
        Map<String, List> r = select("select count(*) from trueguide.tconsoleattendstattbl where instid=? and classid=? and secdesc=? and batchid=? and ctype=?",
                glbObj.instid, glbObj.ClassIds_cur, glbObj.SecIds_cur, glbObj.active_batchid, glbObj.c_type);
        if (log.error_code == 0) {
            glbObj.consoletotal_cls_count = r.get("1").get(0).toString();
        }
    }

    /** Counts the chosen student's console classes (new_total_class, new_attended_classes, new_att_perc) for the first time; perc is kept times 100. */
    public void insert_into_tconsoleattperctbl() throws IOException {
        write("insert into trueguide.tconsoleattperctbl(studid,instid,classid,secdesc,batchid,ctype,ttids,tstat,perc) values (?,?,?,?,?,?,?,?,?)",
                glbObj.syl_studid_cur, glbObj.instid, glbObj.ClassIds_cur, glbObj.SecIds_cur, glbObj.active_batchid, glbObj.c_type,
                glbObj.new_total_class, glbObj.new_attended_classes, glbObj.new_att_perc * 100);
    }

    /** Counts the chosen student's console classes anew: new_total_class, new_attended_classes, new_att_perc (perc kept times 100). */
    public void update_percentage_into_tconsoleattperctbl() throws IOException {
        write("update trueguide.tconsoleattperctbl set ttids=?,tstat=?,perc=? where studid=? and instid=? and classid=? and secdesc=? and batchid=?"
                        + " and ctype=?", glbObj.new_total_class, glbObj.new_attended_classes, glbObj.new_att_perc * 100, glbObj.syl_studid_cur, glbObj.instid,
                glbObj.ClassIds_cur, glbObj.SecIds_cur, glbObj.active_batchid, glbObj.c_type);
    }

    /** The same, after a mark is changed. */
    public void update_per_tstat_into_tconsoleattperctbl() throws IOException {
        update_percentage_into_tconsoleattperctbl();
    }

    // ---- performance and reports (older screens) ----

    /** The five score bands of the performance screens (<40%, 40-60%, 60-80%, 80-90%, >90%) on a percentage kept times 100. */
    private static final String[] PERF_BANDS = {"perc<4000", "perc>=4000 and perc<=6000", "perc>6000 and perc<=8000",
            "perc>8000 and perc<=9000", "perc>9000"};

    /** The columns asked for of the students that tstudsubtbl lists for the chosen subject. */
    private Map<String, List> perf_subject_students(String columns) {
        return select("select " + columns + " from trueguide.tstudsubtbl where instid=? and classid=? and (?='1' or secdesc=?) and subid=?"
                        + " and batchid=? and ctype=?", glbObj.instid, glbObj.ClassIds_cur, glbObj.subtypelst_cur, glbObj.SecIds_cur,
                glbObj.SubIds_cur, glbObj.active_batchid, glbObj.c_type);
    }

    /** tstudid_lst: the students that tstudsubtbl lists for the chosen subject; error code 2 when none. */
    public void get_student_subdetails_tstudsubtbl() throws IOException {
        glbObj.tstudid_lst = column(perf_subject_students("studid"), "1");
    }

    /** stud_count_att_perf: the students on the class's roll. */
    public void get_all_studid_count_teacher_view_class_attendence_perf_teacher() throws IOException {
        String[] sec = attendance_section("subdiv");
        Map<String, List> r = select("select count(*) from trueguide.tstudenttbl where instid=? and classid=? and " + sec[0]
                        + "=? and batchid=? and ctype=? and status=?", glbObj.instid, glbObj.ClassIds_cur, sec[1], glbObj.active_batchid,
                glbObj.c_type, "1".equals(glbObj.c_type) ? "7" : "1");
        if (log.error_code == 0) {
            glbObj.stud_count_att_perf = r.get("1").get(0).toString();
        }
    }

    /** cap_stud_count: the students whose attendance is in the band, of the chosen subject or, consolidated (attendence_type "1"), of the class. */
    private void perf_attendance_count(int band) {
        String[] sec = attendance_section("div");
        Map<String, List> r = "1".equals(glbObj.attendence_type)
                ? select("select count(*) from trueguide.tconsoleattperctbl where classid=? and secdesc=? and instid=? and batchid=? and ctype=? and "
                + PERF_BANDS[band], glbObj.ClassIds_cur, glbObj.SecIds_cur, glbObj.instid, glbObj.active_batchid, glbObj.c_type)
                : select("select count(*) from trueguide.tattperctbl where classid=? and " + sec[0] + "=? and subid=? and instid=? and batchid=?"
                + " and ctype=? and " + PERF_BANDS[band], glbObj.ClassIds_cur, sec[1], glbObj.SubIds_cur, glbObj.instid,
                glbObj.active_batchid, glbObj.c_type);
        if (log.error_code == 0) {
            glbObj.cap_stud_count = r.get("1").get(0).toString();
        }
    }

    public void get_students_les_than_forty_cap() throws IOException {
        perf_attendance_count(0);
    }

    public void get_students_greated_than_forty_less_than_sixty_cap() throws IOException {
        perf_attendance_count(1);
    }

    public void get_students_greater_than_sixty_less_than_eighty_cap() throws IOException {
        perf_attendance_count(2);
    }

    public void get_student_greater_than_eighty_less_than_ninty_cap() throws IOException {
        perf_attendance_count(3);
    }

    public void get_student_greater_than_ninty_cap() throws IOException {
        perf_attendance_count(4);
    }

    /** rollno_view_stud_cap, perc_view_stud_cap: the students of attpercids_View_Students_Classwise_att_perf_lst_opt in the band. */
    private void perf_attendance_students(int band) {
        boolean console = "1".equals(glbObj.attendence_type);
        Map<String, List> r = select("select s.rollno,p.perc from trueguide." + (console ? "tconsoleattperctbl" : "tattperctbl")
                        + " p join trueguide.tstudenttbl s on s.studid=p.studid and s.batchid=p.batchid where p."
                        + (console ? "conattpercid" : "attpercid") + "=any(cast(? as integer[])) and " + PERF_BANDS[band]
                        + " order by length(s.rollno),s.rollno", tt_array(glbObj.attpercids_View_Students_Classwise_att_perf_lst_opt));
        glbObj.rollno_view_stud_cap = column(r, "1");
        glbObj.perc_view_stud_cap = column(r, "2");
    }

    public void cap_get_student_details_view_students_less_than_forty() throws IOException {
        perf_attendance_students(0);
    }

    public void cap_get_student_details_view_students_greater_than_forty_less_than_sixty() throws IOException {
        perf_attendance_students(1);
    }

    public void cap_get_student_details_view_students_greater_than_sixty_less_than_eighty() throws IOException {
        perf_attendance_students(2);
    }

    public void cap_get_student_details_view_students_greater_than_eighty_less_than_ninty() throws IOException {
        perf_attendance_students(3);
    }

    public void cap_get_student_details_view_students_greater_than_ninty() throws IOException {
        perf_attendance_students(4);
    }

    /**
     * total_classes_count_atend_perf: the class hours of the chosen subject (consolidated: the days) whose attendance
     * was taken from the date since until finaldate_atend_perf_Cur.
     */
    private void perf_classes_taken(String since) {
        String[] sec = attendance_section("div");
        Map<String, List> r = "1".equals(glbObj.attendence_type)
                ? select("select count(*) from trueguide.tconsoleattendstattbl where instid=? and classid=? and " + sec[0]
                + "=? and batchid=? and attdate between ? and ?", glbObj.instid, glbObj.ClassIds_cur, sec[1], glbObj.active_batchid,
                since, glbObj.finaldate_atend_perf_Cur)
                : select("select count(*) from trueguide.tattendstat a join trueguide.ttimetbl t on t.timetblid=a.timetblid where a.instid=?"
                + " and a.classid=? and a." + sec[0] + "=? and a.batchid=? and t.subid=? and a.attdate between ? and ?", glbObj.instid,
                glbObj.ClassIds_cur, sec[1], glbObj.active_batchid, glbObj.SubIds_cur, since, glbObj.finaldate_atend_perf_Cur);
        if (log.error_code == 0) {
            glbObj.total_classes_count_atend_perf = r.get("1").get(0).toString();
        }
    }

    public void get_total_number_of_classes_taken_since_a_week() throws IOException {
        perf_classes_taken(glbObj.SubstractDateweek);
    }

    public void get_total_number_of_classes_taken_since_a_month() throws IOException {
        perf_classes_taken(glbObj.SubstractDateMonth);
    }

    /** status_sum_atend_perf: the classes that the chosen student attended since the week or month (selected_att_since); error code 2 when none was marked. */
    public void view_student_attendence_prf() throws IOException {
        String since = "Week".equals(glbObj.selected_att_since) ? glbObj.SubstractDateweek : glbObj.SubstractDateMonth;
        Map<String, List> r = "1".equals(glbObj.attendence_type)
                ? select("select sum(status) from trueguide.tconsoleattendencetbl where studid=? and attdate between ? and ? having count(*)>0",
                glbObj.selectedStudid_attend_perf, since, glbObj.finaldate_atend_perf_Cur)
                : select("select sum(e.status) from trueguide.tattendencetbl e join trueguide.ttimetbl t on t.timetblid=e.timetblid"
                + " where e.studid=? and t.subid=? and e.attdate between ? and ? having count(*)>0", glbObj.selectedStudid_attend_perf,
                glbObj.SubIds_cur, since, glbObj.finaldate_atend_perf_Cur);
        if (log.error_code == 0) {
            glbObj.status_sum_atend_perf = r.get("1").get(0).toString();
        }
    }

    /** The chosen student's attendance since the beginning: classes taken, attended, percentage times 100; error code 2 when none is kept. */
    public void view_student_attendence_prf_beginning() throws IOException {
        Map<String, List> r = "1".equals(glbObj.attendence_type)
                ? select("select ttids,tstat,perc from trueguide.tconsoleattperctbl where studid=? and classid=? and instid=? and batchid=?",
                glbObj.selectedStudid_attend_perf, glbObj.ClassIds_cur, glbObj.instid, glbObj.active_batchid)
                : select("select ttids,tstat,perc from trueguide.tattperctbl where studid=? and subid=? and instid=? and batchid=?",
                glbObj.selectedStudid_attend_perf, glbObj.SubIds_cur, glbObj.instid, glbObj.active_batchid);
        if (log.error_code == 0) {
            glbObj.tota_classes_taken = r.get("1").get(0).toString();
            glbObj.total_attended_classes = r.get("2").get(0).toString();
            glbObj.percentage = r.get("3").get(0).toString();
        }
    }

    /** stud_count_ex_perf: the students that tstudsubtbl lists for the chosen subject. */
    public void get_studid_of_concernerd_sub_teacher_view_sect_perf() throws IOException {
        Map<String, List> r = perf_subject_students("count(*)");
        if (log.error_code == 0) {
            glbObj.stud_count_ex_perf = r.get("1").get(0).toString();
        }
    }

    /** Examid_lst_view_perf_opt: the exams of the class and subject that have marks; error code 2 when none has. */
    public void get_all_exam_ids_from_server_classwise_exam_perf() throws IOException {
        glbObj.Examid_lst_view_perf_opt = column(select("select distinct examid from trueguide.tstudmarkstbl where instid=? and classid=? and "
                        + examSectionColumn() + "=? and subid=? and batchid=? order by examid", glbObj.instid, glbObj.ClassIds_cur,
                examSection(), glbObj.SubIds_cur, glbObj.active_batchid), "1");
    }

    /** classsectwise_exmids, classsectwise_exmname: those exams (Examid_lst_view_perf_opt), in the order of their ids. */
    public void get_all_examids_for_sub_teacher_view_sect_perf() throws IOException {
        Map<String, List> r = select("select examid,examname from trueguide.texamtbl where examid=any(cast(? as integer[])) order by examid",
                tt_array(glbObj.Examid_lst_view_perf_opt));
        glbObj.classsectwise_exmids = column(r, "1");
        glbObj.classsectwise_exmname = column(r, "2");
    }

    /** cep_stud_count_lst: for each exam of classsectwise_exmids, in order, how many students scored in the band. */
    private void perf_exam_counts(int band) {
        glbObj.cep_stud_count_lst = column(select("select count(m.studid) from unnest(cast(? as integer[])) with ordinality e(examid,n)"
                + " left join trueguide.tstudmarkstbl m on m.examid=e.examid and " + PERF_BANDS[band] + " group by e.n order by e.n",
                tt_array(glbObj.classsectwise_exmids)), "1");
    }

    public void get_students_les_than_forty() throws IOException {
        perf_exam_counts(0);
    }

    public void get_students_greate_than_forty_less_than_sixty() throws IOException {
        perf_exam_counts(1);
    }

    public void get_students_greater_than_sixty_less_than_eighty() throws IOException {
        perf_exam_counts(2);
    }

    public void get_student_greater_than_eighty_less_than_ninty() throws IOException {
        perf_exam_counts(3);
    }

    public void get_student_greater_than_ninty() throws IOException {
        perf_exam_counts(4);
    }

    /** studmarksids_View_Students_Classwise_exm_perf_lst_opt: the students who have marks in the chosen exam (selected_examid_view_stud). */
    public void get_studmarks_ids_from_server_view_students_classwise_exam_perf() throws IOException {
        glbObj.studmarksids_View_Students_Classwise_exm_perf_lst_opt = column(select(
                "select studid from trueguide.tstudmarkstbl where examid=? order by studid", glbObj.selected_examid_view_stud), "1");
    }

    /** rollno_view_stud_cep, perc_view_stud_cep: roll number and percentage (times 100) of those students who scored in the band. */
    private void perf_exam_students(int band) {
        Map<String, List> r = select("select rollno,cast(perc as integer) from trueguide.tstudmarkstbl where examid=? and"
                        + " studid=any(cast(? as integer[])) and " + PERF_BANDS[band] + " order by length(rollno),rollno",
                glbObj.selected_examid_view_stud, tt_array(glbObj.studmarksids_View_Students_Classwise_exm_perf_lst_opt));
        glbObj.rollno_view_stud_cep = column(r, "1");
        glbObj.perc_view_stud_cep = column(r, "2");
    }

    public void get_student_details_view_students_less_than_forty() throws IOException {
        perf_exam_students(0);
    }

    public void get_student_details_view_students_greater_than_forty_less_than_sixty() throws IOException {
        perf_exam_students(1);
    }

    public void get_student_details_view_students_greater_than_sixty_less_than_eighty() throws IOException {
        perf_exam_students(2);
    }

    public void get_student_details_view_students_greater_than_eighty_less_than_ninty() throws IOException {
        perf_exam_students(3);
    }

    public void get_student_details_view_students_greater_than_ninty() throws IOException {
        perf_exam_students(4);
    }

    /** classsectwise_exmids: the exams of the chosen subject in which the chosen student (StudIds1perf_Cur) has marks; error code 2 when none. */
    public void get_studmrksid_from_server() throws IOException {
        glbObj.classsectwise_exmids = column(select("select examid from trueguide.tstudmarkstbl where studid=? and subid=? and instid=?"
                + " and batchid=? order by examid", glbObj.StudIds1perf_Cur, glbObj.SubIds_cur, glbObj.instid, glbObj.active_batchid), "1");
    }

    /** Of those exams, in order: name, the student's marks, the total and the percentage (times 100). */
    public void get_exam_details_from_studmarkstbl() throws IOException {
        Map<String, List> r = select("select m.examid,e.examname,m.marksobt,m.totmarks,cast(m.perc as integer) from trueguide.tstudmarkstbl m"
                        + " join trueguide.texamtbl e on e.examid=m.examid where m.studid=? and m.examid=any(cast(? as integer[])) order by m.examid",
                glbObj.StudIds1perf_Cur, tt_array(glbObj.classsectwise_exmids));
        glbObj.classsectwise_exmids = column(r, "1");
        glbObj.classsectwise_exmname = column(r, "2");
        glbObj.marksobt_perf = column(r, "3");
        glbObj.classsectwise_totlmrks = column(r, "4");
        glbObj.marks_perf = column(r, "5");
    }

    /** marks_entered_exam_count: in how many exams of the chosen subject the chosen student has marks. */
    public void get_exam_count_marks_entered() throws IOException {
        Map<String, List> r = select("select count(*) from trueguide.tstudmarkstbl where studid=? and subid=? and instid=? and batchid=?",
                glbObj.StudIds1perf_Cur, glbObj.SubIds_cur, glbObj.instid, glbObj.active_batchid);
        if (log.error_code == 0) {
            glbObj.marks_entered_exam_count = r.get("1").get(0).toString();
        }
    }

    /** marksobt_perf, classsectwise_totlmrks: the chosen student's marks ("None" where it has none) and the total of each exam of classsectwise_exmids. */
    public void get_total_marks_obtained_teacher_view_perf() throws IOException {
        Map<String, List> r = select("select m.marksobt,x.totmarks from unnest(cast(? as integer[])) with ordinality e(examid,n) join"
                        + " trueguide.texamtbl x on x.examid=e.examid left join trueguide.tstudmarkstbl m on m.examid=e.examid and m.studid=?"
                        + " order by e.n", tt_array(glbObj.classsectwise_exmids), glbObj.StudIds1perf_Cur);
        glbObj.marksobt_perf = column(r, "1");
        glbObj.classsectwise_totlmrks = column(r, "2");
    }

    // ---- older notifications, tasks, student details, access control ----

    /** The notifications of the institute sent to this teacher: to all its teachers, or to this one. */
    private static final String NOTI_TO_ME = " from trueguide.tacademicnotificationtbl where instid=?"
            + " and ((ntorole='allteacher' and ntouid=-1) or (ntorole='teacher' and ntouid=?))";

    /** Today's notifications to this teacher up to the latest one seen (epoch): db_nid_lst, db_nfrom_lst, db_ntype_lst, db_ninfo_lst. */
    public void get_todays_notifications_from_db_less_than_latest_epoch() {
        Map<String, List> r = select("select nid,nfrom,ntype,info" + NOTI_TO_ME + " and ndate=? and epoch<=? order by epoch desc",
                glbObj.instid, glbObj.Tuid, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), glbObj.epoch);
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
        glbObj.notification_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        write("insert into trueguide.tacademicnotificationtbl(ntype,ndate,info,nfrom,instid,nfromuid,nfromname,ntorole,classid,secdesc,"
                        + "ntouid,type,epoch,batchid,ctype,status) values (?,?,?,'Teacher',?,?,?,?,?,?,?,1,?,?,?,1)",
                glbObj.notification_type, glbObj.notification_date, glbObj.notification_info, glbObj.instid, glbObj.Tuid,
                glbObj.teachername, glbObj.notification_to, glbObj.ClassIds_cur, glbObj.SecIds_cur, glbObj.notification_touid,
                glbObj.nepoch, glbObj.active_batchid, glbObj.c_type);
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

    /** The institutes of type reg_cur_inst_type (of any type when none is chosen) in the chosen place: pinstid, Tinstname (also pinstname) and pinsttype. */
    public void get_all_institutedetails() throws IOException {
        Map<String, List> r = select("select instid,instname,type from trueguide.pinsttbl where status=1 and (?='' or cast(type as text)=?)"
                        + " and countryid=? and stateid=? and distid=? and cityid=? order by instname", glbObj.reg_cur_inst_type,
                glbObj.reg_cur_inst_type, glbObj.country_code, glbObj.state_code, glbObj.dist_code, glbObj.city_code);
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

    // ---- older home screens ----

    /** instname_lst and insttype_lst: the name and type of each institute of instid_lst, in its order. */
    public void handleLogin_get_institute_names() throws IOException {
        glbObj.instname_lst = tt_lookup("select instid,instname from trueguide.pinsttbl where instid=any(cast(? as integer[]))", glbObj.instid_lst);
        glbObj.insttype_lst = tt_lookup("select instid,type from trueguide.pinsttbl where instid=any(cast(? as integer[]))", glbObj.instid_lst);
    }

    /** Pre-populates the lists that registration offers before any choice (loginobj's countries and institution types); "Success" when both came. */
    public String get_prepop() {
        loginobj.get_all_countries();
        if (log.error_code == 0) {
            loginobj.get_all_institution_types();
        }
        return log.error_code == 0 ? "Success" : "Error";
    }

    /**
     * For each class and section of ClassIds and SecIds (in their order) that the teacher has joined: its attendance
     * and class type as the institute's view of its classes (tinstclasstbl) holds them, else as the join does, and
     * the join's batch, division, subject type and class-teacher flag; "None" for a pair not joined.
     */
    public void get_classid_atttype_from_instclass_tbl() throws IOException {
        Map<String, List> r = select("select d.classid||'|'||d.secdesc,coalesce(max(c.atttype),max(d.atttype)),coalesce(max(c.ctype),max(d.ctype)),"
                + "max(d.batchid),max(d.batch),max(d.division),max(d.subtype),max(d.classteacher) from trueguide.tteacherdcsstbl d"
                + " left join trueguide.tinstclasstbl c on c.instid=d.instid and c.classid=d.classid and c.secdesc=d.secdesc"
                + " where d.teacherid=? and d.instid=? and d.visible=1 group by d.classid,d.secdesc", glbObj.TeacherID_Cur, glbObj.instid);
        List keys = column(r, "1");
        List[] lists = {glbObj.atttype_lst = new ArrayList(), glbObj.ctype_lst = new ArrayList(), glbObj.batchid_lst = new ArrayList(),
                glbObj.batch_lst = new ArrayList(), glbObj.division_lst = new ArrayList(), glbObj.subtype_lst = new ArrayList(),
                glbObj.classteacher_lst = new ArrayList()};
        for (int i = 0; i < glbObj.ClassIds.size(); i++) {
            int row = keys.indexOf(glbObj.ClassIds.get(i) + "|" + glbObj.SecIds.get(i));
            for (int c = 0; c < lists.length; c++) {
                lists[c].add(row < 0 ? "None" : r.get(String.valueOf(c + 2)).get(row));
            }
        }
    }

    /** epoch: the newest notification that this user has seen today in the institute; error code 2 when today has no row yet. */
    public void get_todays_latest_notification_epoch() {
        Map<String, List> r = select("select epoch from trueguide.tnotiepochtbl where usrid=? and instid=? and ndate=?",
                glbObj.Tuid, glbObj.instid, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        if (log.error_code == 0) {
            glbObj.epoch = Long.valueOf(r.get("1").get(0).toString());
        }
    }

    /** Today's row of the user's seen notifications in the institute, none seen yet (epoch 0). */
    public void insert_todays_date_into_epoch_table() {
        write("insert into trueguide.tnotiepochtbl(usrid,instid,ndate,epoch) values (?,?,?,0)",
                glbObj.Tuid, glbObj.instid, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
    }

    /** Today's notifications to this teacher newer than epoch, newest first: nid_lst, epoch_lst; error code 2 when none. */
    public void get_my_all_latest_notifications() throws IOException {
        Map<String, List> r = select("select nid,epoch" + NOTI_TO_ME + " and ndate=? and epoch>? order by epoch desc",
                glbObj.instid, glbObj.Tuid, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), glbObj.epoch);
        glbObj.nid_lst = column(r, "1");
        glbObj.epoch_lst = column(r, "2");
    }

    /** Records epoch as the newest notification that the user has seen today in the institute. */
    public void update_latest_epoch() {
        write("update trueguide.tnotiepochtbl set epoch=? where usrid=? and instid=? and ndate=?",
                glbObj.epoch, glbObj.Tuid, glbObj.instid, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
    }

    /** The offline exams scheduled (status 1 and on) in the chosen class's section and batch: ms_examid, ms_examname, ms_teacherid, ms_status. */
    public void get_all_scheduled_exams() throws IOException {
        Map<String, List> r = select("select examid,examname,teacherid,status from trueguide.texamtbl where instid=? and classid=? and "
                        + examSectionColumn() + "=? and batchid=? and online='-1' and status>=1 order by examid",
                glbObj.instid, glbObj.ClassIds_cur, examSection(), glbObj.active_batchid);
        glbObj.ms_examid = column(r, "1");
        glbObj.ms_examname = column(r, "2");
        glbObj.ms_teacherid = column(r, "3");
        glbObj.ms_status = column(r, "4");
    }

    /** teacher_name_ms: the name of the teacher of each exam of ms_teacherid, in its order. */
    public void get_teacher_info_from_usrid_exam_settings() throws IOException {
        glbObj.teacher_name_ms = tt_lookup("select t.teacherid,u.usrname from trueguide.tteachertbl t,trueguide.tusertbl u where u.usrid=t.usrid"
                + " and t.teacherid=any(cast(? as integer[]))", glbObj.ms_teacherid);
    }

    /** The server's folder of a user's achievement documents: of the staff member viewed (view_staff), else of the user. */
    private String achievementDir() {
        return "/var/trueguide/ACHIEVEMENT/" + (glbObj.view_staff ? glbObj.staff_usrid : glbObj.Tuid);
    }

    /** Fetches the achievement documents into localimagePath, under the server's names that acheivementlst opens them by; error code 2 when ToteachFilename is missing. */
    public void download_image_achievement_docs() throws IOException {
        qbank_download(achievementDir(), glbObj.localimagePath, qbank_server_name(glbObj.ToteachFilename));
    }

    /** Stores the document at imagePath (named ToteachFilename) among the user's achievements, with the description descr. */
    public void add_achievement(String descr) throws IOException {
        String fname = qbank_server_name(glbObj.ToteachFilename);
        upload_file("/var/trueguide/ACHIEVEMENT/" + glbObj.Tuid + "/" + fname, new File(glbObj.imagePath));
        if (log.error_code == 100) {
            write("insert into trueguide.tusrachievementtbl(usrid,fname,descr) values (?,?,?)", glbObj.Tuid, fname, descr);
        }
    }

    /**
     * With get_option the options of question qid_cur (optionid_list, option_list); else the open feedbacks of the
     * institute for teachers that the user has not answered (feedback_id_lst, fb_role_lst), the form's questions and
     * answers emptied for them.
     */
    public void get_feedback_raise_details() throws IOException {
        if (glbObj.get_option) {
            Map<String, List> r = select("select optionid,opt from trueguide.tfeedbackoptiontbl where qid=? order by optionid", glbObj.qid_cur);
            glbObj.optionid_list = column(r, "1");
            glbObj.option_list = column(r, "2");
            return;
        }
        Map<String, List> r = select("select feedbackid,role from trueguide.tfeedbacktbl f where instid=? and role='teacher' and status=1"
                + " and not exists (select 1 from trueguide.tfeedbackstatustbl s where s.feedbackid=f.feedbackid and s.usrid=?)"
                + " order by feedbackid", glbObj.instid, glbObj.Tuid);
        glbObj.feedback_id_lst = column(r, "1");
        glbObj.fb_role_lst = column(r, "2");
        glbObj.question_id_list = new ArrayList();
        glbObj.question_list = new ArrayList();
        glbObj.feedback_qid_list = new ArrayList();
        glbObj.feedbackid_list = new ArrayList();
        glbObj.answer_list.clear();
        glbObj.optionid_list_new.clear();
    }

    /** Adds the questions of feedback feedback_id_cur to the form's: question_id_list (also feedback_qid_list), question_list, feedbackid_list. */
    public void get_feedback_questions() throws IOException {
        Map<String, List> r = select("select qid,question from trueguide.tfeedbackquestiontbl where feedbackid=? order by qid", glbObj.feedback_id_cur);
        glbObj.question_id_list.addAll(column(r, "1"));
        glbObj.feedback_qid_list.addAll(column(r, "1"));
        glbObj.question_list.addAll(column(r, "2"));
        glbObj.feedbackid_list.addAll(java.util.Collections.nCopies(column(r, "1").size(), glbObj.feedback_id_cur));
    }

    /** The user's answers: the option of optionid_list_new to each question of question_id_list, of its feedback. */
    public void insert_feedback_answers() throws IOException {
        write("insert into trueguide.tfeedbackanswertbl(usrid,feedbackid,qid,optionid) select cast(? as integer),f,q,o from unnest(cast(? as integer[]),"
                        + "cast(? as integer[]),cast(? as integer[])) as a(f,q,o)", glbObj.Tuid, tt_array(glbObj.feedbackid_list),
                tt_array(glbObj.question_id_list), tt_array(glbObj.optionid_list_new));
    }

    /** Each feedback of feedback_id_lst is answered by the user (status 1). */
    public void insert_feedback_status_into_tfeedbackstatustbl() throws IOException {
        write("insert into trueguide.tfeedbackstatustbl(feedbackid,usrid,status) select unnest(cast(? as integer[])),cast(? as integer),1",
                tt_array(glbObj.feedback_id_lst), glbObj.Tuid);
    }
}
