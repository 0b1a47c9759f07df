/*
 * Holds application state as plain public fields, with no methods and no declared constructor, so
 * all code reads and writes the fields directly and nothing checks any value stored. Static
 * fields, such as the user and screen strings, opt_map and the nw_lock semaphore, exist once for
 * the whole class and are seen through every instance; all other fields belong to each object.
 * Most strings start empty, but some start null, and lists and maps likewise start either empty or
 * null. Raw List fields accept any object, so every read returns Object and needs a cast.
 */
package evnero;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Semaphore;

/**
 * The class is public and not final and gets the implicit no-argument constructor. Creating an
 * instance runs every instance initializer below, so each object gets its own new empty lists and
 * maps wherever an initializer creates one, while the static fields are set up once for all
 * instances.
 */
public class TrueGuideTeacherGlobal {

        /**
         * A semaphore built with one permit lets one holder at a time past acquire, and a second
         * acquire blocks until release. Semaphores are not reentrant: a thread that acquires twice
         * without releasing blocks on itself. An unmatched release raises the permits to two and
         * lets two holders in at once. Being static, this one permit is shared by every instance.
         */
        public static Semaphore nw_lock = new Semaphore(1);



        /**
         * Three levels of string keys lead to a raw list. A chained lookup such as
         * opt_map.get(a).get(b).get(c) returns null from the first get when key a is absent, and
         * the next get then throws NullPointerException, so each level must be checked or created,
         * for example with computeIfAbsent. HashMap has no synchronization of its own, and because
         * this map is static it is one map for all instances.
         */
        public static Map<String, Map<String, Map<String, List>>> opt_map = new HashMap<String, Map<String, Map<String, List>>>();

        /**
         * These static strings start as the empty string, not null, so equals, isEmpty or length
         * can be called on them before anything is assigned. A value written through one instance
         * is read back through every other.
         */
        public static String sbdate_str = "";
        public static String lusrname_cur = "";
        public static String lpost_cur = "";
        public static String online_date = "";
        /**
         * Unlike the static strings above, this instance field has no initializer, so it holds
         * null until assigned, and calling a method on it first throws NullPointerException.
         */
        public String checkOpt;

        /**
         * Static and empty at start. A count held as text must be parsed before arithmetic, and
         * Integer.parseInt on the initial empty value throws NumberFormatException.
         */
        public static String tot_questions_str = "";

        /**
         * Six File references, all null until assigned. A File object only names a path, so
         * setting one neither creates the file nor checks that it exists.
         */
        public File localimagePath, localimagePath_q, localimagePath_op1, localimagePath_op2, localimagePath_op3, localimagePath_op4;

        /**
         * Every string in this declaration starts empty rather than null.
         */
        public String ToteachFilename_op4 = "", post = "", Today_Date_Trans = "", Today_Day_Trans = "",
                non_academic_inst_batchid = "", non_academic_inst_batchname = "", tot_q_marks = "", stud_obt_marks = "", auto_go_live_epoch = "";

        /**
         * Only cur_q_ind, from_row and req_count are set explicitly. Int fields default to zero,
         * so tot_rec, to_row, pos and xid_del also start at 0, and all seven begin with the same
         * value.
         */
        public int cur_q_ind = 0, tot_rec, from_row = 0, to_row, pos, req_count = 0, xid_del;

        /**
         * Static, so one screen value and one uid value are shared by every instance. A write
         * through any object replaces the value for all of them.
         */
        public static String screen = "", uid = "";

        /**
         * The five static strings from here to usrname_cur begin empty and are shared across
         * instances like the static strings above.
         */
        public static String selected_online_exmid = "";
        public static String selected_online_exmname = "";
        public static String selected_online_exmdate = "";
        public static String cid = "";
        public static String usrname_cur = "";

        /**
         * All thirteen strings here start empty. A null test alone therefore does not detect that
         * nothing has been stored yet; isEmpty does.
         */
        public String qid_cur = "", co_cur = "", fw_dt = "", noop_str = "", hrs_cur = "", co_title_cur = "", co_marks_cur = "", filter_cond = "", filter_str = "",
                subind_concptid_cur = "", subind_concptname_cur = "", pref_orient_cur = "", pref_mark_cur = "";

        /**
         * Six strings, each empty at start.
         */
        public String pref_indxid_cur = "", concepts = "", pref_subindxid_cur = "", pref_level_cur = "", pref_qtype_cur = "", tlvStr2 = "";

        /**
         * Each of these raw lists starts null, so a list must be assigned before add, get or size
         * is called on any of them. Because the type is raw, any object can be stored, and a cast
         * on read fails with ClassCastException if the stored element has another type.
         */
        public List co_lst = null, fuel_qty_lst = null, fuel_dt_lst = null, bfid_lst = null, livlid_lst = null, trans_epoch_lst = null,
                embedinapp_lst = null, q_noop_lst = null, hrs_lst = null, co_title_lst = null, alloc_leave_type_lst = null,
                alloc_leave_total_lst = null, co_marks_lst = null, q_qid_lst = null, qs_lst = null, op1_lst = null, op2_lst = null,
                op3_lst = null, op4_lst = null, q_ans_lst = null, q_teacherid_lst = null, teacher_name_lst = null, qspath_lst = null,
                op1path_lst = null, op2path_lst = null, op3path_lst = null, op4path_lst = null, q_indexid_lst = null,
                q_subindexid_lst = null, level_lst = null, orient_lst = null, q_marks_lst = null, qtype_lst = null;

        /**
         * Static and empty, shared by all instances.
         */
        public static String centername = "";

        /**
         * No initializers: ToteachFilename and attid both start null, not empty like most strings
         * in this class.
         */
        public String ToteachFilename, attid;
        /**
         * This int field and the next three have no initializer and start at 0, the default for
         * int fields.
         */
        public int att_perc;
        public int perc_cep;
        public int new_att_perc;
        public int total_studs;

        /**
         * None of these strings has an initializer, so all start null. Concatenating one of them
         * into text does not fail but yields the word null; for example "id=" + instid gives
         * id=null before instid is set.
         */
        public String ExamId_for_img, Examids_Cur, ImageName, Roll_takeAttendence, StudIds1_Cur, StudIds1marks_Cur, StudIds1perf_Cur,
                StudIds_Cur, StudIdsmarks_Cur, StudIdsperf_Cur, TMbl, Tusername, att_stat_temp, city_code, country_code, dist_code,
                entredExamNameCheck, final_dateFor_atndc, instid, is_physical_handi, percentage, pinstid_cur, rollnolistmarks_cur,
                rollnolistperf_cur, roomno, selected_class_hour, selected_exam, selected_starttime, selected_tilltime, startTime_cur,
                state_code, studid__Deleterplybuff, studid__rplybuff_1, studid__rplybuff_2;
        /**
         * All twelve raw lists in this declaration start null.
         */
        public List StudIds, StudIds1, StudIds1_perf, StudIds_marks, StudIds_perf, attndDate_atend_perf, pinstid, pinstname,
                rollnolist, rollnolist_perf, roomnum, startTime;
        /**
         * A null array until one is assigned. Its element type is CharSequence, so String and
         * StringBuilder values both fit.
         */
        public CharSequence[] buider_Strings;
        /**
         * Defaults to 0 because it has no initializer.
         */
        public int sstat;

        /**
         * Three static strings, empty at start and shared across all instances.
         */
        public static String UTtype_curr = "", Type_Curr = "", Parent = "";

        /**
         * Static: utype and type are one value each for the whole class.
         */
        public static String utype = "", type = "";

        /**
         * Static and empty, like the other static strings.
         */
        public static String parentac = "", parentnac = "";




        /**
         * Ten strings here, all empty at start.
         */
        public String driverroutid_cur = "", shwid_cur = "", fname_cur = "", hw_studid = "",
                hw_usrname = "", hw_fname = "", hw_desc = "", hwid_cur = "", lusrid_cur = "", edit_image="";

        /**
         * Ten more strings, all empty at start.
         */
        public String routid_cur = "", noti_auto_id_cur = "", busid_cur = "", source_cur = "", dest_cur = "",
                busnum_cur = "", capacity_cur = "", alloc_dt_cur = "", route_dist_cur = "", driver_usrid_cur = "";

        /**
         * Three ints with no initializer, so each starts at 0.
         */
        public int exam_list_pos,exm_sp_pos,req_type;
        /**
         * Every string in this long declaration starts empty.
         */
        public String question_str = "", exam_start_time = "", q_teacher_id_str = "", noti_stud_usrid = "",
                rep_nrid_cur = "", noti_studid = "", noti_name = "", noti_info = "", noti_sub = "", ttid_cur_sylc_cover = "", op1_str = "",
                op2_str = "", op3_str = "", op4_str = "", ans_str = "", qid_str = "", qspath_str = "", op1path_str = "", op2path_str = "", op3_path_str = "", op4_path_str = "";


        /**
         * Starts at 0, the int default.
         */
        public int qid_cur_index;
        /**
         * Every flag in this declaration starts false. aphabetical has no initializer, but a
         * boolean field defaults to false as well, so it begins the same as the others.
         */
        public boolean aphabetical, edit_hw = false, show_concepts = false, scholar_attach_concept_to_material = false,
                bulk_download = false, compress_image = false, update_conf_link = false, assessment_exam = false,
                add_q_pref = false, set_filter = false, online_exam = false,edit_question = false,isRec = false,go_live = false,
                update_usrname = false,update_statuss = false,update_mobno = false,update_mail = false,update_dob = false,
                update_language = false,update_gender = false,update_livein = false,update_pnative = false,update_we = false,
                update_book = false,update_music = false,update_movie = false,update_sports = false,update_join_date = false,
                update_acdm_exp = false,update_ind_exp = false,update_this_exp = false,update_qualification = false,
                update_add_qualfctn = false,update_nconf = false,update_iconf = false,update_npaper = false,update_ipaper = false,
                update_active_member = false,update_passion = false;

        /**
         * A mix: the strings given an initializer start empty, while rollnolist_Cur,
         * attended_classes, total_class, total_attended_classes, password, tota_classes_taken and
         * otp_status have none and start null.
         */
        public String back_up_today_date = "", back_up_day = "", rollnolist_Cur, attended_classes, total_class, total_attended_classes,
                password, auto_id_cur = "", rollbuff = "", studidbuff = "",
                html_str = "", console_class_count = "", tota_classes_taken, rep_role = "", notiid_cur = "",
                notitype_cur = "", attend_date = "", day = "", contact_no = "", sdid_cur = "", doc = "", esdid_cur = "", Tomorrow_day = "", sub_feature_from = "", Tomorrow_date = "",
                Today_Day = "", Today_Date = "", teachconsole_attend_status_mapername = "", conc_day_cur = "", conc_date_cur = "", leaveid_cur = "",
                userid_cur = "", consent_date_cur = "", consent_teacherid_cur = "", con_usrid_cur = "", active_batchid = "",
                welcome_feature = "", otp_status;

        /**
         * Start states differ within this declaration. For example, Fullweekstatus starts as an
         * empty ArrayList and size() returns 0 at once, while esdid_lst starts null and the same
         * call throws NullPointerException. Each field must be checked on its own before use.
         */
        public List conf_ttid_lst = null, conf_link_lst = null, false_indexid_lst_new = null, tot_exam_marks = null, total_exam_ques = null,
                Fullweekstatus = new ArrayList(), View_todaysTime_status = new ArrayList(), View_tomoTime_status = new ArrayList(),
                console_status_taken = new ArrayList(), studusrname_lst = new ArrayList(), esdid_lst = null, conc_ttimetblid = null,
                teacherid_lst = null, usrid_lst = new ArrayList(), leaveid_lst = null, conc_classid = null, conc_secdesc = null,
                batchid_lst = new ArrayList(), examid_opt_map = null, cover_concept_order_lst = new ArrayList(), covered_concept_lst = new ArrayList(),
                covered_conceptid_lst = new ArrayList(), timetblid_lst = null, exm_qid_lst = null, conc_date = new ArrayList(),
                file_name_lst = new ArrayList(), conc_day = new ArrayList(), distinct_date = null, consent_dates = null,
                consent_ttimetblid = null, consent_status = null, con_teach_usrid = new ArrayList(), con_teacher_name = new ArrayList(),
                new_studids_marks_enterd_lst = new ArrayList(), new_marks_obt_marks_enterd_lst = new ArrayList(),
                new_teacherid_marks_enterd_lst = new ArrayList(), new_StudIds1_marks = new ArrayList(), new_rollnolist_marks = new ArrayList();

        /**
         * Nine strings, all empty at start.
         */
        public String staff_usrid = "", console_total_class = "", esdid = "", console_attended_classes = "", leavetypeid_cur = "",
                cons_ttimetblid_cur = "", con_subid_cur = "", con_classid_cur = "", con_secdesc_cur = "";

        /**
         * sub_topic_exist_lst is the only list here created at start; the other nine start null.
         */
        public List attached_conid_lst = null, attached_concepts_lst = null, sub_topic_exist_lst = new ArrayList(), sdid_lst = null,
                subid_lst = null, consentid = null, consent_teacherid = null, consent_teachername = null, consent_subid = null, consent_subject = null;

        /**
         * todays_notifications and check_date start true; the other six flags start false.
         */
        public boolean view_staff = false, study_index = false, study_sub_index = false, study_concept = false,
                todays_notifications = true, restart = false, check_date = true, assessment = false;

        /**
         * Typed as Object, so it can hold any reference and must be cast before any method of its
         * real type is called. It starts null.
         */
        public Object tts = null;

        /**
         * Four strings, empty at start.
         */
        public String ToteachFilename_op1 = "", ToteachFilename_op2 = "", ToteachFilename_op3 = "", ToteachFilename_q = "";
        /**
         * Five path strings, all empty at start.
         */
        public String imagePath_op1 = "", imagePath_op2 = "", imagePath_op3 = "", imagePath_op4 = "", imagePath_q = "";

        /**
         * Empty at start.
         */
        public String bookid_curr = "";
        /**
         * Every string in this declaration starts empty.
         */
        public String noti_subject_cur = "", noti_message_cur = "", smsquota_cur = "", leave_typeid = "", present_state = "",
                present_dist = "", present_area = "", present_city = "", present_landmark = "", present_street = "", student_category = "",
                student_sub_category = "", caste = "", religion = "", sudcaste = "", gender = "", gender_type = "", state_type = "";

        /**
         * Three strings, empty at start.
         */
        public String ttid = "", task_lst_opt_cur = "", ttid_cur = "";

        /**
         * Six strings, each empty at start.
         */
        public String adhar_no = "", q_wise_add_marks_stud_id = "", q_wise_add_marks_stud_usrid = "", q_wise_add_marks_usrname = "",
                ex_status = "", qr_mode = "";

        /**
         * Empty at start.
         */
        public String cnfrmpass = "", syllabus = "", task_to = "";
        /**
         * All three flags start false.
         */
        public boolean syll_by_date = false, date_selected = false, future = false;

        /**
         * These three raw lists start null.
         */
        public List assigned_taskid_lst = null, leave_type_lst = null, smsquota_lst = null;
        /**
         * Declared as ArrayList<String>, so the compiler accepts only strings here, unlike the raw
         * lists elsewhere. All four start as empty lists.
         */
        public ArrayList<String> assigned_taskfrom_lst = new ArrayList<String>(), assigned_taskfromuid_lst = new ArrayList<String>(),
                assigned_taskdate_lst = new ArrayList<String>(), assigned_taskduedate_lst = new ArrayList<String>();

        /**
         * Both start as empty lists.
         */
        public List task_info_lst = new ArrayList(), user_name_lst = new ArrayList();

        /**
         * Every string here starts empty.
         */
        public String task_usrid_lst_cur = "", leavetype_cur = "", leave_no_days = "", leave_reason = "", exam_id_cur = "", exam_name_cur = "",
                info = "", state_cur = "", distid_cur = "", city_id_cur = "", street_id_cur = "", prsntstreet = "";

        /**
         * These five maps are TreeMaps, so iteration follows sorted key order, not insertion
         * order. String keys sort character by character, so "10" comes before "9". A null key
         * makes put throw NullPointerException, where a HashMap would accept it.
         */
        public Map<String, List> Dist_Map = new TreeMap<String, List>(), City_Map = new TreeMap<String, List>(),
                Area_Map = new TreeMap<String, List>(), Street_Map = new TreeMap<String, List>(), Land_Map = new TreeMap<String, List>();

        /**
         * Every list here except leave_totalapp_lst starts as an empty ArrayList; that one starts
         * null.
         */
        public List sylauto_lst = new ArrayList(), distid_lst = new ArrayList(), dist_lst = new ArrayList(), cityid_lst = new ArrayList(),
                city_lst = new ArrayList(), areaid_lst = new ArrayList(), area_lst = new ArrayList(), streetid_lst = new ArrayList(),
                street_lst = new ArrayList(), landmarkid_lst = new ArrayList(), landmark_lst = new ArrayList(), syll_indx_lst = new ArrayList(),
                syll_subindx_lst = new ArrayList(), leave_totalapp_lst = null, syll_status_lst = new ArrayList(), index_text_lst = new ArrayList(),
                answers_lst = new ArrayList(), ranswers_lst = new ArrayList(), exam_id = new ArrayList(), exam_name = new ArrayList(),
                mobno_lst = new ArrayList(), password_lst = new ArrayList(), studid_lst = new ArrayList();

        /**
         * Both flags start false.
         */
        public boolean update_prv = false, epoch_taken = false;

        /**
         * Four strings, empty at start.
         */
        public String relid_cur = "", castid_cur = "", sub_caste_cur = "", study_smtextid_cur = "";

        /**
         * study_text_info_lst, study_smtextid_lst, syl_index_lst, index_lst and sub_index_lst
         * start null; the others start as empty lists.
         */
        public List subindex_text_lst = new ArrayList(), relid_lst = new ArrayList(), rel_name_lst = new ArrayList(),
                caste_id_lst = new ArrayList(), caste_name_lst = new ArrayList(), sub_caste_id_lst = new ArrayList(),
                sub_caste_name_lst = new ArrayList(), study_text_info_lst = null, study_smtextid_lst = null, syl_index_lst = null,
                index_lst = null, sub_index_lst = null, sub_topic_lst = new ArrayList(), leave_typestat_lst = new ArrayList();

        /**
         * Eleven strings, all empty. syllabus_count and Syllabus_count are two separate fields,
         * because Java names are case-sensitive.
         */
        public String toteach_pic_count = "", classtask_pic_count = "", classnotes_pic_count = "", classassign_pic_count = "",
                toteach_text_count = "", syllabus_count = "", class_task_text_count = "", notes_text_count = "",
                assignmet_text_count = "", Syllabus_count = "", Syllabus_count1 = "";

        /**
         * db_nclassid_lst, db_nsecdesc_lst, nclassid_lst and nsecdesc_lst start null; the other
         * four start as empty lists.
         */
        public List db_ntype_lst = new ArrayList(), db_nclassid_lst = null, db_nsecdesc_lst = null, db_ninfo_lst = new ArrayList(),
                topic_lst = new ArrayList(), issubindx_lst = new ArrayList(), nclassid_lst = null, nsecdesc_lst = null;

        /**
         * Empty at start.
         */
        public String aeaid_cur = "";

        /**
         * Seven strings, empty at start.
         */
        public String ip = "", from = "", instid_for_det = "", ip1 = "", instname_ref = "", distinct_date_cur = "", subindex_status = "";


        /**
         * Two strings, empty at start.
         */
        public String lm_catid_cur = "", lm_bookid_cur = "";

        /**
         * Eight strings, all empty at start.
         */
        public String index_name_cur = "", index_id_cur = "", index_name_curr = "", subindex_name_cur = "", sub_index_id_cur = "",
                category_cur = "", syllabus_type = "", syllabus_status = "";

        /**
         * Empty strings throughout.
         */
        public String ttids_cur = "", tstat_cur = "", total_cls_count = "",
                consoletotal_cls_count = "", stuid_cur = "", syl_stat = "",
                syl_feature = "", con_attndid = "";

        /**
         * Eight strings, all empty at start.
         */
        public String taskid_cur = "", task_ttypeid_cur = "", task_name_cur = "", taskdesc_id_cur = "",
                task_sub_cur = "", task_desc_cur = "", consentid_cur = "", conse_ttid_cur = "";

        /**
         * taskid_lst starts null; the other six lists start empty.
         */
        public List taskid_lst = null, task_ttypeid_lst = new ArrayList(), task_type_lst = new ArrayList(), task_time_proirity_lst = new ArrayList(),
                task_fromdate_lst = new ArrayList(), task_tilldate_lst = new ArrayList(), task_proleid_lst = new ArrayList();
        /**
         * Empty at start.
         */
        public String exam_Syll_count = "";
        /**
         * taskdesc_id_lst starts null; the other four lists start empty.
         */
        public List taskdesc_id_lst = null, task_date_lst = new ArrayList(), task_time_lst = new ArrayList(), task_sub_lst = new ArrayList(),
                task_desc_lst = new ArrayList();
        /**
         * Both lists start null.
         */
        public List task_docid_lst = null, status_list = null;
        /**
         * Three strings, empty at start.
         */
        public String task_docid_cur = "", task_subject = "", task_desc = "";


        /**
         * Empty strings.
         */
        public String teachername = "", sindex_cur = "";
        /**
         * Every string here starts empty.
         */
        public String distinct_date_attendance_cur = "", sub_status_cur = "", bookid_cur = "", status_cur = "", Syll_count = "", distinct_book_caterory_cur = "",
                book_name = "", category = "", book_link = "", splash_img_name = "", stud_subid_cur = "";

        /**
         * Six strings, empty at start.
         */
        public String complaint = "", catid_cur = "", user_name = "", comp_to = "", comp = "", class_teacher = "";

        /**
         * Two strings, empty at start.
         */
        public String feedback_id_cur = "", questionid_cur = "";

        /**
         * A HashMap, so iterating it gives no defined key order, unlike the TreeMaps above. A put
         * with a key already present replaces the stored list and returns the old one.
         */
        public Map<String, List> genMap = new HashMap<String, List>();

        /**
         * Every string here starts empty. Examstime and Exametime are distinct fields.
         */
        public String clases_taken_count = "", syl_usrid_cur = "", syl_indx_cur = "", syl_subindx_cur = "", salid_cur = "",
                sylauto_curr = "", noti_batchid_cur = "", leave_leaveid_cur = "", leave_statid_cur = "", attserial_cur = "",
                conattserial_cur = "", Examstime = "", Exametime = "";

        /**
         * Every string in this declaration starts empty.
         */
        public String subindex = "", index = "", concept_id = "", tot_marks = "", obt_marks = "", qid = "", qpid = "", qids_cur = "", marksobt = "", marks_cur = "",
                hand_wrtng = "", concept_undrsng = "", langauge = "", diagram = "", examtype_cur = "",
                passing_marks = "", result_status = "", passing_marks_cur = "";

        /**
         * All five lists start empty.
         */
        public List decription_lst = new ArrayList(), marks_lst = new ArrayList(), conceptid_lst = new ArrayList(),
                indx_lst = new ArrayList(), sindex_lst = new ArrayList();
        /**
         * Empty at start.
         */
        public String sel_exam_type = "";
        /**
         * Both lists start empty.
         */
        public List exam_type = new ArrayList(), exam_passing_marks = new ArrayList();

        /**
         * Nine strings, empty at start.
         */
        public String sel_sylauto = "", sel_ttimetblid = "", sel_indx = "", sel_subindx = "", sel_instid = "", sel_classid = "", sel_secdesc = "",
                sel_subid = "", syl_covered_subindx_cur = "";

        /**
         * covered_staus starts null but covered_duration starts empty, so the two cannot be
         * treated alike before they are loaded.
         */
        public List covered_staus = null, covered_duration = new ArrayList();

        /**
         * Three strings, empty at start.
         */
        public String del_indx = "", del_subindx = "", del_sylauto = "";

        /**
         * Three strings, empty at start.
         */
        public String batch_name = "", studid_cur = "", stud_usrid_cur = "";

        /**
         * leave_count_lst starts null; the other four lists start empty.
         */
        public List batch_lst = new ArrayList(), atttype_lst = new ArrayList(), ctype_lst = new ArrayList(),
                teacherdcssid_lst = new ArrayList(), leave_count_lst = null;

        /**
         * Empty at start.
         */
        public String teacherdcssid_cur = "", studmarksid_cur = "";

        /**
         * Empty at start.
         */
        public String que_id = "";

        /**
         * new_usrname_lst and marks_perf start empty; the other four lists start null.
         */
        public List new_usrname_lst = new ArrayList(), new_studusrid_lst = null, new_roll_lst = null, new_studi_lst = null,
                new_studmarksid = null, marks_perf = new ArrayList();

        /**
         * Eight strings, all empty.
         */
        public String new_studid_cur = "", new_stud_rollno_cur = "", new_studusrid_cur = "", c_type = "", notification_touid = "",
                inst_batchid_cur = "", inst_batch_cur = "", inst_visible_cur = "";

        /**
         * All three lists start null.
         */
        public List inst_batchid = null, inst_batch = null, inst_visible = null;

        /**
         * Three strings, empty at start.
         */
        public String student_id = "", qrcode = "", qr_count = "";

        /**
         * qids_lst starts null; the other seven lists start empty.
         */
        public List qids_lst = null, que_level_lst = new ArrayList(), domain_lst = new ArrayList(), que_type_lst = new ArrayList(),
                tot_otp_lst = new ArrayList(), que_des_lst = new ArrayList(), opt_no_lst = new ArrayList(), otp_desc_lst = new ArrayList();

        /**
         * All seven lists in this declaration start null.
         */
        public List new_batchid_lst = null, new_batch_lst = null, result_status_lst = null, conc_batchid = null,
                conc_batchid_lst = null, consent_batchid = null, subdiv_lst = null;

        /**
         * Every string here starts empty.
         */
        public String con_batchid_cur = "", conse_secid_cur = "", subtype_cur = "", subdiv_cur = "", faculty_name_cur = "", division_cur = "", noti_status = "",
                leave_id_cur = "";

        /**
         * consen_secid_lst, consent_leavid_lst and leave_id_lst start null; the rest start empty.
         */
        public List consen_secid_lst = null, subtype = new ArrayList(), division_lst = new ArrayList(), subtype_lst = new ArrayList(),
                classteacher_lst = new ArrayList(), task_teacherid_lst = new ArrayList(), consent_leavid_lst = null,
                task_usrid_lst = new ArrayList(), leave_id_lst = null, leave_date_lst = new ArrayList(), leave_sta_lst = new ArrayList();
        /**
         * A separate empty HashMap for each instance.
         */
        public Map<String, List> teacherid_by_instid_map = new HashMap<String, List>();

        /**
         * imei_num starts as the text NA rather than empty, so an isEmpty test reports it as
         * already holding a value. today_att_date starts empty.
         */
        public String imei_num = "NA", today_att_date = "";

        /**
         * Six strings, empty at start.
         */
        public String con_leave_type = "", con_leave_pat = "", con_leave_auto = "", con_leave_dt = "", con_leave_qty = "", con_leave_reason = "";

        /**
         * Six strings, empty at start.
         */
        public String view_noti_to = "", teacher_usrid = "", noti_view_instid = "", student_usrid = "", teacher_usrname = "", student_usrname = "";

        /**
         * No initializer, so null.
         */
        public String Tchrdetails_cur;

        /**
         * Empty at start.
         */
        public String sel_subid_cur = "";
        /**
         * Typed as List<String> and created empty with the diamond operator, so add works at once
         * and only strings are accepted.
         */
        public List<String> PreparedDataToStoreInSpinnners = new ArrayList<>();

        /**
         * Empty at start, as are the next two strings.
         */
        public String leave_total_cur = "";
        public String leave_remain_cur = "";
        public String total_app_cur = "";

        /**
         * No initializer, so it starts false.
         */
        public boolean ginicorn;
        /**
         * These four start null explicitly. ExamDate and Examdate are separate fields, because
         * Java names are case-sensitive.
         */
        public String selected_chart = null, Examdate = null, selected_dayInAddTimeTbl = null,ExamDate = null;

        /**
         * Three strings, empty at start.
         */
        public String tt_stime_cur= "", tt_etime_cur = "", class_teacher_cur = "";
        public String ViewUpcomingExam_day = "";
        public String VUE_time_str = "";
        /**
         * This count and the next start at -1, a value no count of items can take, so code can
         * tell a count that was never loaded from a loaded count of zero.
         */
        public int approved_inst_count = -1;
        public int unapp_inst_count = -1;

        /**
         * Declared as raw List, so although teacher_subid and teacher_subtype are built as
         * ArrayList<String>, any object can be added through these fields, because generic types
         * are erased at run time. The other five start null.
         */
        public List examid_perf = null,jclassid = null,jsecid = null,jsubid = null, teacher_name_ms = null, teacher_subid = new ArrayList<String>(), teacher_subtype = new ArrayList<String>();
        /**
         * Set to null explicitly.
         */
        public String examid_perf_cur = null;
        /**
         * Three strings, all null at start.
         */
        public String sel_ClassIds=null,sel_SecIds=null,sel_SubIds=null;
        /**
         * Empty at start.
         */
        public String marks_entered_exam_count = "";

        /**
         * Created empty.
         */
        public List status_lst = new ArrayList();
        /**
         * This list and the next two start null.
         */
        public List TeacherID_Cur_lst = null;
        public List instid_lst = null;
        public List class_teacher_lst = null;



        /**
         * Five strings, empty at start.
         */
        public String check_username = "", check_city = "", check_area = "", check_street = "", check_landmark = "";
        /**
         * Five strings, empty at start.
         */
        public String username = "", city ="", area ="", street ="", landmark ="";

        /**
         * Every string here starts empty.
         */
        public String tid_curr = "", type_of_task_curr = "", subtype_curr = "", task_name_curr = "", status_curr = "",
                task_crt_date_curr = "", descrption_curr = "",indxid_curr = "", subindxid_curr = "", conceptid_curr = "", classid_curr = "";
        /**
         * All twelve lists in this declaration are created empty.
         */
        public List  tid_lst = new ArrayList(), type_of_task_lst = new ArrayList(), section_lst = new ArrayList(), classname_lst = new ArrayList(),sec_stud_count_lst = new ArrayList(),
                task_name_lst = new ArrayList(), task_crt_date_lst = new ArrayList(), descrption_lst = new ArrayList(),
                indxid_lst = new ArrayList(), subindxid_lst = new ArrayList(), conceptid_date_lst = new ArrayList(), classid_lst = new ArrayList();

        /**
         * cep_stud_count_lst starts null; the other nine lists start empty.
         */
        public  List examinames_perf = new ArrayList(),examid_eme = new ArrayList(),
                examname_eme = new ArrayList(),examstatus_eme = new ArrayList(),
                cep_stud_count_lst = null ,examdate_eme = new ArrayList(),
                examstime_eme = new ArrayList() ,exametime_eme = new ArrayList() ,
                exametotmarks_eme = new ArrayList() , exam_invgname_eme  = new ArrayList();

        /**
         * examnames_perf_cur and examid_eme_cur start null, while studstat starts empty.
         */
        public String examnames_perf_cur = null,examid_eme_cur = null,studstat = "" ;
        /**
         * cap_stud_count starts null; examstatus_eme_cur starts empty.
         */
        public String cap_stud_count =null,examstatus_eme_cur = "";
        public String examname_display = "";
        /**
         * Two strings, empty at start.
         */
        public String feature = "", feature1 = "";
        /**
         * Starts at -1, which no count of pictures can be, so a value never set stays distinct
         * from zero.
         */
        public int pic_count = -1;


        /**
         * All ten lists here are created empty.
         */
        public List marksobt_perf = new ArrayList(),View_todaysTime_subId = new ArrayList(),View_tomoTime_subId = new ArrayList(),
                Fullweeksubid = new ArrayList(),all_exametotmarks_eme = new ArrayList(),em_obt_marks  = new ArrayList(),
                em_studid  = new ArrayList(),em_teacherid = new ArrayList() , em_rollno = new ArrayList() , all_exam_dates = new ArrayList();
        /**
         * marksobt_perf_cur and teacherid_ms_cur start null; sel_exam_status starts empty.
         */
        public String marksobt_perf_cur = null,teacherid_ms_cur= null,sel_exam_status="";

        /**
         * All five lists start null.
         */
        public List totlmrk_perf = null,ms_examid = null,ms_examname = null,
                ms_teacherid = null,ms_status = null;

        /**
         * Two strings start null; examname_cur starts empty.
         */
        public String totlmrk_perf_cur = null,ms_examid_cur = null,examname_cur = "";

        /**
         * All ten lists in this declaration start null.
         */
        public List    emxid = null,
                emxname = null,
                emxdate = null,
                emstime = null,
                emetime = null,
                emtotmarks = null,endTime = null,
                finalStudid = null,timetbl_count = null,
                timetblid = null;

        /**
         * All fourteen strings start null explicitly.
         */
        public String endTime_cur = null, finalStudid_cur = null,
                tlvStr = null, cur_studid = null,stime = null,etime =null,examid = null,
                stud_count_ex_perf = null,description = null,RollNo = null,regId = null,
                timetblid_cur = null,examnamemarks_cur = null,examname = null;

        /**
         * Empty at start.
         */
        public String selected_examid_view_stud="";

        /**
         * Created empty.
         */
        public List examnamemarks = new ArrayList();
        /**
         * Starts at 0.
         */
        public int syl_dt_ind = 0;
        public String exam_date_cur = null;
        /**
         * exam_count starts null; exam_date and estatus start empty.
         */
        public List exam_date = new ArrayList(),exam_count = null,estatus = new ArrayList();
        /**
         * teacher_join_count starts empty; the other four strings start null.
         */
        public String SelectedComboval = null,marks = null,teacher_join_count = "",date = null,exdate = null;

        /**
         * Typed as List<String> but null until a list is assigned.
         */
        public List<String> List_Rolllno = null;
        public String List_Rolllno_cur = null;
        public List<String> List_StudIds = null;
        /**
         * All five strings start null.
         */
        public String List_StudIds_cur = null, Inserted_starTitme = null ,studid_marks = null,
                marksobttextbox = null,status  = null;

        /**
         * Created empty.
         */
        public List totalmarks = new ArrayList();
        /**
         * ans_cur and ans_count start empty; the other five start null.
         */
        public String totalmarks_cur = null,selected_roll = null,Inserted_endTime = null,
                studidmarks_cur = null,TeacherID_Cur = null, ans_cur = "", ans_count = "";

        /**
         * Starts false.
         */
        public boolean prepop_done = false;
        /**
         * Typed list, null at start.
         */
        public List<String> studidmarks = null;
        /**
         * Both lists start null.
         */
        public List TeacherIDsINList = null,ViewUpcomingExmUsrid = null;
        public String count_examid_cur = null,Current_Day = null;
        /**
         * Both typed lists start null.
         */
        public List<String> Tinstname = null,pinsttype = null ;
        /**
         * Tinstname_cur and teacher_insttype_cur start null; the other two start empty.
         */
        public String Tinstname_cur = null,pinsttype_cur = "",teacher_insttype_cur= null,teacher_instname_cur="";
        public String exm_detail="",class_div="";
        /**
         * Typed and created empty, so add works at once and only strings are accepted.
         */
        public List<String> ClassIds = new ArrayList<>();
        /**
         * ClassIds_cur and sel_subname_cur start null. instid_cur has no initializer, so it is
         * null as well.
         */
        public String ClassIds_cur = null, sel_subname_cur = null, instid_cur;
        /**
         * Raw and created empty, unlike its typed neighbours ClassIds and SubIds.
         */
        public List SecIds = new ArrayList();
        public String SecIds_cur = null;
        /**
         * Both typed lists start empty.
         */
        public List<String> SubIds = new ArrayList<>(),oth_SubIds = new ArrayList<>();
        public List<String> student_name = new ArrayList<>();
        public String SubIds_cur = null;
        public List<String> classname = new ArrayList<>();
        /**
         * Both typed lists start null.
         */
        public List<String> join_classname = null,jiv_classname = null;
        public String classname_cur = null,insttype_cur = "";
        /**
         * Declared List<Object> but assigned a raw new ArrayList(), an unchecked conversion the
         * compiler allows with a warning. Any object fits, and all four lists start empty.
         */
        public List<Object> studids_cep = new ArrayList(), rollno_cep = new ArrayList(),studmarksobt_cep = new ArrayList(),percobt_cep = new ArrayList();
        /**
         * Elements are Integer objects, so unboxing a null element into an int throws
         * NullPointerException.
         */
        public List<Integer> stud_count_cep = new ArrayList<Integer>();
        /**
         * All four lists start null.
         */
        public List pinstids = null,psubids = null,pclassids = null,clasid_lst = null;
        /**
         * Every string here starts empty.
         */
        public String pinstids_cur = "",psubids_cur = "", pclassids_cur = "",con_timetblid_cur = "",
                con_subnmae_cur = "",con_subjid_cur = "";
        /**
         * Starts true, unlike most flags in this class.
         */
        public boolean new_reg = true;
        public String instid_reg = "";
        /**
         * Elements are Float objects, so a double such as 75.5 must be narrowed, for example to
         * 75.5f, before it can be added.
         */
        public List<Float> stud_percentage_lst = new ArrayList<>();
        /**
         * Three typed lists, all created empty.
         */
        public List<String> subname = new ArrayList<String>(),sub_count_list = new ArrayList<String>(),sec_count_list = new ArrayList<String>();
        /**
         * Null at start.
         */
        public List<String> jiv_subname = null;
        public String subname_cur = null,selected_perc = null;
        /**
         * secname and jiv_secname start null; join_str_lst starts empty.
         */
        public List<String> secname = null,jiv_secname = null,join_str_lst = new ArrayList<String>();
        public String secname_cur = null;
        /**
         * Null until an array is assigned, so reading its length first throws
         * NullPointerException.
         */
        public String[] Spliting = null;



        /**
         * Each HashMap from here down to FullTeacherID_map starts empty for every instance. A get
         * on a missing key returns null, and calling a List method on that result throws
         * NullPointerException.
         */
        public Map<String, List> fullweek_ids_map = new HashMap<>();
        public Map<String, List> exmid_map = new HashMap<>();
        public Map<String, List> conc_ttimetblid_map = new HashMap<>();
        public Map<String, List> conc_classid_map = new HashMap<>();
        public Map<String, List> conc_secdesc_map = new HashMap<>();
        public Map<String, List> conc_batchid_map = new HashMap<>();
        public Map<String, List> conc_subtype_map = new HashMap<>();
        public Map<String, List> conc_div_map = new HashMap<>();
        public Map<String, List> conc_ctype_map = new HashMap<>();
        public Map<String, List> task_ids_map = new HashMap<>();
        public Map<String, List> sub_ids_map = new HashMap<>();
        public Map<String, List> sub_type_map = new HashMap<>();
        /**
         * String to String, so each key holds a single value, and a later put with the same key
         * overwrites it.
         */
        public Map<String, String> attendence_status_map = new HashMap<>();
        public Map<String, String> Days_to_Date = new HashMap<>();
        public Map<String, List> console_attend_status_map = new HashMap<>();
        public Map<String, List> examid_opt_map_new = new HashMap<String, List>();
        public Map<String, List> FullweekStartTime_map = new HashMap<String, List>();
        public Map<String, List> FullweekEndTime_map = new HashMap<String, List>();
        public Map<String, List> sub_name_map = new HashMap<String, List>();
        public Map<String, List> Fullweekstatus_map = new HashMap<String, List>();
        public Map<String, List> FullTeacherID_map = new HashMap<String, List>();
        /**
         * All three lists start null.
         */
        public List conc_subtype = null, conc_div = null, conc_ctype = null;

        /**
         * Empty HashMap per instance.
         */
        public Map<String, List> subwise_indexes_map = new HashMap<String, List>();

        public Map<String, List> studids_for_section_map = new HashMap<String, List>();
        public Map<String, List> rollnos_for_section_map = new HashMap<String, List>();
        public Map<String, List> subwise_issubindexes_map = new HashMap<String, List>();
        /**
         * Values are typed as ArrayList<String> rather than List, so only ArrayList instances can
         * be stored as values.
         */
        public Map<String, ArrayList<String>> subwise_added_indexes_map = new HashMap<String,  ArrayList<String>>();
        public Map<String, List> subindex_map = new HashMap<String, List>();
        /**
         * Same value type as the map above and likewise empty at start.
         */
        public Map<String, ArrayList<String>> added_subindex_map = new HashMap<String,  ArrayList<String>>();
        public String sub_index_cur = "";
        /**
         * This map and the next four map one String to one String and start empty.
         */
        public Map<String, String> toteach_text_map = new HashMap<String, String>();
        public Map<String, String> classnotes_text_map = new HashMap<String, String>();
        public Map<String, String> classtask_text_map = new HashMap<String, String>();
        public Map<String, String> assignment_text_map = new HashMap<String, String>();
        public Map<String, String> syllbus_text_map = new HashMap<String, String>();
        /**
         * Typed, created empty.
         */
        public ArrayList<String> added_sub_index_lst = new ArrayList<String>();
        public ArrayList<String> added_index_lst = new ArrayList<String>();

        /**
         * Typed, created empty.
         */
        public ArrayList<String> subindex_to_add = new ArrayList<String>();

        /**
         * Empty HashMap per instance.
         */
        public Map<String, List> stud_attendence_stats_map = new HashMap<String, List>();

        /**
         * Four strings, empty at start.
         */
        public String tmpPath = "", hdrPath = "", logoPath = "", addr = "";
        public Map<String, List> get_optins = new HashMap<String, List>();
        /**
         * Arrays.asList gives a fixed-size list backed by an array: set works, but add and remove
         * throw UnsupportedOperationException. It holds six entries, Select at index 0 and the
         * digits at indexes 1 to 5, with the spaces exactly as written, so equals against an entry
         * must include them; " 2 ".trim() gives "2".
         */
        public List<String> ans_lst = Arrays.asList("Select", " 1"," 2 "," 3"," 4 "," 5 ");
        public String studid_cur_att_status = "";
        /**
         * Four strings, empty at start.
         */
        public String Tuid = "",load_str = "",inst_unit_type_cur="",inst_unit_desc_cur="";
        /**
         * The eight counts on this line and the next three all start at -1 rather than 0, so a
         * count never set stays distinct from a real count of zero.
         */
        public int to_teach_pic_count = -1, to_teach_pic_count_tomorrow = -1;
        public int to_classtask_pic_count = -1, to_classtask_pic_count_tomorrow = -1;
        public int to_clasnotes_pic_count = -1, to_clasnotes_pic_count_tomorrow = -1;
        public int to_assign_pic_count = -1, to_assign_pic_count_tomorrow = -1;
        /**
         * Typed list, null at start.
         */
        public List<String> Tchrdetails = null;

        /**
         * This list and the next two are created empty.
         */
        public List adv_lst = new ArrayList();
        public List unit_type_lst = new ArrayList();
        public List unit_desc_lst = new ArrayList();

        public List Examids = new ArrayList();

        public List instname_lst = new ArrayList();

        public List insttype_lst = new ArrayList();

        /**
         * Null at start.
         */
        public String joinedCls_Sec_sub = null;

        /**
         * This list and the next one start empty.
         */
        public List StudIds1_marks = new ArrayList();
        public List rollnolist_marks = new ArrayList();
        public String subname_cur_disp = "", exam_count_cur = "";
        /**
         * All five strings start null.
         */
        public String view_timetblid = null, view_stime = null, view_etime = null, view_roomno = null, view_Tuid = null;

        /**
         * This list and each list-and-string pair that follows, down to timetblid_atend_perf_Cur,
         * starts null; none is created until assigned.
         */
        public List startTime_atend_perf = null;
        public String startTime_atend_perf_Cur = null;

        public List endTime_atend_perf = null;
        public String endTime_atend_perf_Cur = null;

        public List Studids_atend_perf = null;
        public String Studids_atend_perf_Cur = null;

        public List Studids1_atend_perf = null;
        public String Studids1_atend_perf_Cur = null;

        public List Rollno_atend_perf = null;
        public String Rollno_atend_perf_Cur = null;

        public List timetblid_atend_perf = null;
        public String timetblid_atend_perf_Cur = null;

        public String selectedStudid_attend_perf = null, adv_cur = "";
        /**
         * A java.util.Date is mutable, so storing a reference shares one object: a later setTime
         * through any holder changes what this field sees. It starts null.
         */
        public Date CopiedDate = null;


        /**
         * This string and the others down to status_atend_perfbegning start null.
         */
        public String finaldate_atend_perf_Cur = null;
        public String SubstractDateweek = null;

        public List status_atend_perf = null;
        public String status_atend_perf_Cur = null,totalrecordsstatus = null;

        public List status_atend_perfmonth = null;
        public String SubstractDateMonth = null;

        public List AttendnceId_atend_perf = null;
        public String AttendnceId_atend_perf_cur = null;
        public String SubstractDatebeginging = null;
        public String attrollno_cur = null;
        public List status_atend_perfbegning = null;


        /**
         * Created empty, while the string after it starts null.
         */
        public List classsectwise_exmids = new ArrayList();
        public String classsectwise_exmids_cur = null;

        public List classsectwise_exmname = new ArrayList();

        /**
         * studid_taken and rollno_taken start null; status_taken starts empty.
         */
        public List studid_taken=null,rollno_taken=null, status_taken=new ArrayList();

        public String classsectwise_exmname_cur = null;


        /**
         * This list, its _cur string and the pairs that follow through
         * view_classsectwise_attend_timetblIds_Cur start null, except stud_count_att_perf, which
         * starts empty.
         */
        public List classsectwise_studids = null;
        public String classsectwise_studids_cur = null;

        public String stud_up_stat = null;

        public List classsectwise_studids1 = null;
        public String classsectwise_studids1_cur = null;

        public List view_classsectwise_attend_studids = null;
        public String view_classsectwise_attend_studids_Cur = null;

        public List view_classsectwise_attend_studids1 = null;
        public String view_classsectwise_attend_studids1_Cur = null;

        public List view_classsectwise_attend_timetblIds = null;

        public List view_classsectwise_attend_date = null;

        public List view_classsectwise_attend_teacherid = null;

        public String stud_count_att_perf = "";

        public String view_classsectwise_attend_timetblIds_Cur = null;

        /**
         * Float elements; unboxing a null element throws NullPointerException.
         */
        public List<Float> stud_att_perc_list = new ArrayList<>();

        /**
         * All three lists start null.
         */
        public List studid_cap = null,rollno_cap = null,status_cap = null;
        /**
         * Three typed lists, created empty.
         */
        public List<String> studid_att = new ArrayList<>(),rollno_att = new ArrayList<>(),percobt_att = new ArrayList<>();
        /**
         * Starts at 0.
         */
        public int stud_count_att = 0;
        /**
         * Every string here starts empty.
         */
        public String selected_perc_att_spinner = "",new_total_class="",new_attended_classes="",
                toatl_class_taken = "",toatl_class_att = "";

        /**
         * All three lists start null.
         */
        public List att_timetblids = null,att_stat = null,att_attid = null;
        public List view_classsectwise_attend_rollno = null;
        public String view_classsectwise_attend_rollno_Cur = null,selected_att_since="";

        public List classsectwise_rollno = null;
        public String classsectwise_rollno_cur = null;

        public List classsectwise_mrksobt = null;
        public String classsectwise_mrksobt_cur = null;

        /**
         * Created empty, unlike the null classsectwise_mrksobt just above.
         */
        public List classsectwise_totlmrks = new ArrayList();
        public String classsectwise_totlobt_cur = null;

        public List view_classsectwise_atndc_starttime = null;
        public String view_classsectwise_atndc_starttime_cur = null;

        public List view_classsectwise_atndc_endtime = null;
        public String view_classsectwise_atndc_endtime_cur = null;

        /**
         * Created empty, while View_todaysTime_TeacherId below starts null.
         */
        public List View_todaysTime_timetblId = new ArrayList();
        public String View_todaysTime_timetblId_cur = null;

        public List View_todaysTime_TeacherId = null;
        public String View_todaysTime_TeacherId_cur = null;

        public List View_todaysTime_startTime = new ArrayList();
        public String View_todaysTime_startTime_cur = null;

        public List View_todaysTime_endTime = new ArrayList();
        public String View_todaysTime_endTime_cur = null;

        public List View_todaysTime_RoomNo = new ArrayList();

        public List tminutes = new ArrayList();

        /**
         * View_todaysTime_RoomNo_cur starts null; tminutes_cur starts empty.
         */
        public String View_todaysTime_RoomNo_cur = null,tminutes_cur = "";

        /**
         * These four list-and-string pairs all start null.
         */
        public List classwise_attendence_perf_atendID = null;
        public String classwise_attendence_perf_atendID_Cur = null;

        public List classwise_attendence_perf_Status = null;
        public String classwise_attendence_perf_Status_Cur = null;

        public List classwise_attendence_perf_AttendDate = null;
        public String classwise_attendence_perf_AttendDate_cur = null;

        public List classwise_attendence_perf_TimeTblID = null;
        public String classwise_attendence_perf_TimeTblID_cur = null;

        /**
         * All seven strings start null.
         */
        public String showDetail_UserID = null,showDetail_Username = null,showDetail_Mblnm = null,
                showDetail_pMblnm = null,showDetail_ParentName = null,showDetail_Address = null,selectedday = null;

        /**
         * The Fullweek lists start empty except FullweekteacherID, which starts null; each _cur
         * string starts null.
         */
        public List Fullweektimetblid = new ArrayList();
        public String Fullweektimetblid_cur = null;

        public List FullweekteacherID = null;
        public String FullweekteacherID_cur = null;

        public List FullweekStartTime = new ArrayList();
        public String FullweekStartTime_cur = null;

        public List FullweekEndTime = new ArrayList();
        public String FullweekEndTime_cur = null;

        public List FullweekRoomNo = new ArrayList();
        public String FullweekRoomNo_cur = null;

        /**
         * Null at start.
         */
        public String Nextday = null;

        /**
         * The ViewTom lists start empty except ViewTomteacherID, which starts null; each _cur
         * string starts null.
         */
        public List ViewTomtimetblid = new ArrayList();
        public String ViewTomtimetblid_cur = null;

        public List ViewTomteacherID = null;
        public String ViewTomteacherID_cur = null;

        public List ViewTomStartTime = new ArrayList();
        public String ViewTomStartTime_cur = null;

        public List ViewTomEndTime = new ArrayList();
        public String ViewTomEndTime_cur = null;

        public List ViewTomRoomNo = new ArrayList();
        public String ViewTomRoomNo_cur = null;

        /**
         * The ViewUpcoming lists from here on start empty except ViewUpcomingExmUsrname, which
         * starts null; each of their strings starts null.
         */
        public List ViewUpcomingExmId = new ArrayList();
        public String ViewUpcomingExmId_Cur = null;

        public List ViewUpcomingExmName = new ArrayList();
        public String ViewUpcomingExmName_Cur = null;

        public List ViewUpcomingExmStrtTime = new ArrayList();
        public String ViewUpcomingExmStrtTime_Cur = null;

        public List ViewUpcomingExmDate = new ArrayList();
        public String ViewUpcomingExmEndDate_Cur = null;

        public List ViewUpcomingExmEndTime = new ArrayList();

        public List ViewUpcomingExmTeacherid = new ArrayList();

        public List ViewUpcomingExmUsrname = null;
        public String ViewUpcomingExmEndTime_Cur = null;

        public String ViewUpcomingExmTeacherid_cur = null;

        public String ViewUpcomingExmUsrid_cur = null;
        public String entredStudIdInMarks = null;

        /**
         * Two strings, empty at start.
         */
        public String Instname = "", class_hour_count="";
        public String attndDate_atend_perf_cur ="";

        /**
         * All four lists are created empty.
         */
        public List rollno_view_stud_cep = new ArrayList(),
                perc_view_stud_cep = new ArrayList(),rollno_view_stud_cap = new ArrayList(),
                perc_view_stud_cap = new ArrayList();

        /**
         * All four lists are created empty.
         */
        public List jiv_SecIds = new ArrayList(),
                sp_stats = new ArrayList(),
                console_stats = new ArrayList(),
                sp_attendid =new ArrayList();

        /**
         * This list and the next three start null.
         */
        public List View_todaysTime_timetblId_lst_opt = null;

        public List View_tomoTime_timetblId_lst_opt = null;

        public List View_fullweekTime_timetblId_lst_opt = null;
        public List subject_index_lst = null;

        /**
         * Two strings, empty at start.
         */
        public String sch_examid_cur = "", u_exid_cur = "";

        /**
         * Six String arrays, each null until one is assigned.
         */
        public String[] toteach_count_lst = null, classtask_count_lst = null, classnotes_count_lst = null, classAssign_count_lst = null,
                exam_syll_count_lst = null, exam_notes_ref_count_lst = null;
        /**
         * Every string here starts empty.
         */
        public String notification_type = "", cur_subject_index = "", noti_from = "", notification_date = "", notification_info = "",
                marksid = "", profilepicname = "", add_marks_examid_cur = "", Examid_cur_view_perf_opt = "";
        /**
         * Three lists, created empty.
         */
        public List ntypelst = new ArrayList(), ninfolst = new ArrayList(), ndatelst = new ArrayList();
        /**
         * All five lists start null.
         */
        public List examid_eme_lst_opt = null, upcoming_examid_lst_opt = null, add_marks_exmid_lst_opt = null,
                add_marks_studmarksid_lst_opt = null, Examid_lst_view_perf_opt = null;
        /**
         * Four lists, all created empty.
         */
        public List inst_status_lst = new ArrayList(), inst_expiry_lst = new ArrayList(), new_parentid_lst = new ArrayList(),
                new_parent_userid_lst = new ArrayList();
        /**
         * Five strings, empty at start.
         */
        public String inst_expiry_cur = "", inst_status_cur = "", new_usrid_cur_parent = "", server_epoch = "", server_date = "";
        /**
         * Both lists start null.
         */
        public List studmarksids_View_Students_Classwise_exm_perf_lst_opt = null, attpercids_View_Students_Classwise_att_perf_lst_opt = null;
        /**
         * Four strings, empty at start.
         */
        public String studmarksid_cur_View_Students_Classwise_exm_perf = "", attpercid_cur_View_Students_Classwise_att_perf = "",
                total_classes_count_atend_perf = "", status_sum_atend_perf = "";
        /**
         * day_minute_count is 24 times 60, the number of minutes in one day. mins starts at -1,
         * outside the 0 to 1439 range that a minute of the day can take, so it cannot be mistaken
         * for a real minute.
         */
        public int day_minute_count = 1440, mins = -1;
        /**
         * total_class_hour_minutes_for_a_day starts as the text 0, so Integer.parseInt on it gives
         * 0, while the other strings here start empty and parseInt on them throws
         * NumberFormatException.
         */
        public String total_class_hour_minutes_for_a_day = "0", end_time_count_in_current_section = "", start_time_count_in_current_section = "",
                start_time_count_in_current_inst = "", end_time_count_in_current_inst = "", start_time_count_in_other_inst = "",
                end_time_count_in_other_inst = "", reg_cur_inst_type = "";
        /**
         * Starts at 0.
         */
        public int marks_added = 0;
        /**
         * rec_data_set starts empty; the other three lists start null.
         */
        public List rec_data_set = new ArrayList(), studids_marks_enterd_lst = null, marks_obt_marks_enterd_lst = null,
                teacherid_marks_enterd_lst = null;
        /**
         * Eight strings, empty at start.
         */
        public String ndate_cur = "", nepoch_cur = "", nfromuid_cur = "", nfrom_cur = "", ntouid_cur = "", ntorole_cur = "",
                ntype_cur = "", ninfo_cur = "";
        /**
         * All seven lists are created empty.
         */
        public List nfromlst = new ArrayList(), nfromuid_lst = new ArrayList(), ntype_lst = new ArrayList(), ninfo_lst = new ArrayList(),
                db_nfromuid_lst = new ArrayList(), db_nfrom_lst = new ArrayList(), db_nid_lst = new ArrayList();
        /**
         * Six strings, empty at start.
         */
        public String syl_coverage_subid_cur = "", syllabus_index_cur = "", syl_coverage_indx = "", syl_coverage_indx_text = "",
                index_duration = "", syllabus_subindex_cur = "";
        /**
         * covered_syllabus_indx_lst and covered_syllabus_subindx_lst start null; the other four
         * start empty.
         */
        public List covered_syllabus_indx_lst = null, covered_syllabus_index_text_lst = new ArrayList(),
                covered_syllanus_index_duration = new ArrayList(), issubindex_lst = new ArrayList(),
                covered_syllabus_subindx_lst = null, covered_syllabus_subindex_text_lst = new ArrayList();
        /**
         * Two separate empty HashMaps, so a put into one is never seen in the other.
         */
        public Map<String, List> covered_syllabus_index_map = new HashMap<String, List>(),
                covered_syllabus_subindex_map = new HashMap<String, List>();
        /**
         * leave_reamin_lst starts null; the other two lists start empty.
         */
        public List leave_total_lst = new ArrayList(), leave_reamin_lst = null, leave_typename_lst = new ArrayList();
        /**
         * Boolean elements; testing a null element directly in an if throws NullPointerException
         * on unboxing.
         */
        public List<Boolean> checked_rolls = new ArrayList<>();
        /**
         * Three lists, created empty.
         */
        public List stud_usrid_lst_attndnce = new ArrayList(), leave_typeid_lst = new ArrayList(), tstudid_lst = new ArrayList();
        /**
         * All six lists start null.
         */
        public List salid_lst = null, sal_date_lst = null, srno_lst = null, parti_lst = null, perc_lst = null, amount = null;

        /**
         * No initializer, so null.
         */
        public String new_usrid_cur;

        /**
         * Empty at start.
         */
        public String t_ttid_cur = "";

        /**
         * Four strings, empty at start.
         */
        public String inst_adtp_cur = "", my_lat = "", my_long = "", my_address = "";
        /**
         * Starts null, so get or put on it throws NullPointerException until a map is assigned.
         */
        public Map<String, TeacherLoginInfoObj> TeacherLoginInfoMap = null;
        /**
         * All four ints start at 0.
         */
        public int inst_ind = 0, class_ind = 0, sub_ind = 0, main_inst_ind = 0;
        /**
         * enable_devid starts true; the other three flags start false.
         */
        public boolean view_syl_doc = false, enable_devid = true,from_main_unit = false,take_staff_att=false;
        /**
         * This list and the next three start null.
         */
        public List sub_instid_lst_monitoring = null;
        public List sub_instname_lst_monitoring = null;
        public List main_instid_lst_monitoring = null;
        public List main_instname_lst_monitoring = null;
        /**
         * Both start at 0.
         */
        public int main_mnt_inst_ind = 0, sub_mnt_inst_ind = 0;
        /**
         * Four strings, empty at start.
         */
        public String main_mnt_instid_cur = "", main_mnt_instname_cur = "", sub_mnt_instid_cur = "", sub_mnt_instname_cur = "";
        /**
         * Null until a map is assigned.
         */
        public Map<String, List> routid_to_dt_map = null;
        /**
         * Two strings, empty at start.
         */
        public String main_mon_conditional = "", custadvurl_cur = "";
        public String unapproved_consents="",unapproved_leaves="";

        /**
         * All twenty-one strings here start empty.
         */
        public String fcontact = "", mcontact = "", admission_no = "", stsno = "", usnno = "", is_orphan = "", is_single_parent = "", ews_dependant = "",
                is_single_girl_child = "", doa = "", last_school = "", height = "", weight = "", sec_id = "", roll_no = "", userid = "",
                father_name = "", mother_name = "", date_of_birth = "", address = "", permanant_addr = "";
        /**
         * Three strings, empty at start.
         */
        public String aadhar_no = "", email_id = "", blood_group = "";

        /**
         * All five lists start null.
         */
        public List preligion_lst = null,pcaste_lst = null,pcategory_lst = null,pbgroup_lst = null,contactno_lst = null;
        public String up_info_flag = "";
        public String area_id_cur = "";
        public String from_feature = "";
        /**
         * Starts at 0.
         */
        public int dt_ind = 0;
        /**
         * This list and the next start null.
         */
        public List sub_postname_lst_monitoring = null;
        public List main_postname_lst_monitoring = null;
        public String sub_mnt_post_cur = "", main_mnt_post_cur = "";
        public String att_usrid = "";
        /**
         * Null at start.
         */
        public List distinct_date_noti=null;

        /**
         * No initializers, so both raw lists start null.
         */
        public List join_secname, join_subname;
        /**
         * String array, null until assigned.
         */
        public String[] qid_lst;


        /**
         * Six raw lists with no initializers, all null.
         */
        public List con_teacherid,con_subname,indx_lst_new,consent_ttid_lst,consent_subname_lst,consent_subid_lst;

        /**
         * Four strings, empty at start.
         */
        public String sdid = "", sdid_curr = "", main_index = "", sub_index = "";

        /**
         * All five lists are created empty.
         */
        public List cons_stime = new ArrayList(),cons_etime = new ArrayList(),cons_subid = new ArrayList(),cons_secid = new ArrayList(),
                cons_subname = new ArrayList();
        /**
         * Six strings, empty at start.
         */
        public String teacherid_cur = "", conf_stime = "", conf_etime = "", levid_cur = "", consent_ttid_cur = "", mobno = "";


        /**
         * Created empty.
         */
        public List topic_exist_lst=new ArrayList();

        public List  username_lst = new ArrayList();

        public List consent_startTime = new ArrayList(), consent_endTime = new ArrayList();

        /**
         * Null at start; once assigned, the Date is a shared mutable object.
         */
        public Date server_date_to_compare = null;

        /**
         * All three lists start null.
         */
        public List inst_classids = null,inst_class_atttype = null,roll_no_lst=null;
        /**
         * Two strings, empty at start.
         */
        public String attendence_type = "",update_status="";

        /**
         * Four strings, empty at start.
         */
        public String syl_mno = "", syl_subname = "", esdid_curr = "", Toteachid = "";
        public String roll_no_Cur = "";
        /**
         * All three lists start null.
         */
        public List new_indx_lst=null,new_status_lst=null,new_sbdate_lst=null;
        /**
         * Created empty, while the list below starts null.
         */
        public List new_index_text_lst = new ArrayList();
        public List index_text_lst1 = null;

        /**
         * Three strings, empty at start.
         */
        public String usrid_cur = "", sysDate = "", sysTime = "";

        /**
         * Six strings, empty at start.
         */
        public String leave_day = "", leave_frm = "", leave_till = "", leave_days = "", leave_status = "", leavetypid_cur = "";

        public List usrname_lst=new ArrayList();

        /**
         * All twenty-two strings here start empty.
         */
        public String tstid_cur = "", sub_taskname_cur = "", taskname_cur = "", passn_projct = "", active_membr = "", pinterntnl = "", pnational = "",
                cinternotnl = "", cnational = "", addtnl_qulfctn = "", qulfctn = "", this_exprnc = "", expr_indstrl = "", expr_acdm = "", join_date = "",
                dob = "", mail = "", sports = "", movie = "", music = "", pnative = "", we = "";

        /**
         * leave_frm_lst and leave_till_lst start null; the other nine lists start empty.
         */
        public List tstid_lst=new ArrayList(),sub_taskname_lst=new ArrayList(),ttid_lst=new ArrayList(),
                taskname_lst=new ArrayList(),leave_appdate_lst=new ArrayList(),leave_status_lst=new ArrayList(),leave_frm_lst=null,
                leave_till_lst=null,leave_nodays_lst=new ArrayList(),leave_appday_lst=new ArrayList(),leave_reason_lst=new ArrayList();

        /**
         * Both lists are created empty.
         */
        public List abscent_numbers_lst = new ArrayList(),abscent_studids_lst=new ArrayList();

        /**
         * All six lists are created empty.
         */
        public List count_right=new ArrayList(),subindex_right=new ArrayList(),count_total=new ArrayList(),
                subindex_total=new ArrayList(),sindx=new ArrayList(),question_count=new ArrayList();

        /////////////studed info list///////////////////
        public List catgry_lsts = new ArrayList(), relg_lsts = new ArrayList(), cst_lsts = new ArrayList(),
                subcst_lsts = new ArrayList(), gndr_lsts = new ArrayList(), regno_lsts = new ArrayList(),
                adhrno_lsts = new ArrayList(), area_lsts = new ArrayList();


        /**
         * Each of these five lines declares single Strings starting empty; a name ending in _lst
         * does not make a field a list.
         */
        public String lat_prev_cur = "";
        public String lat_batchid_lst = "";
        public String lat_batch_lst =  "";
        public String lat_prev_lst =  "";
        public String prev_batchid_lst = "", prev_batch_name = "";

        /**
         * Four lists, created empty.
         */
        public List leave_batchid_lst = new ArrayList(), leave_batchname_lst = new ArrayList(), start_date_list = new ArrayList(),
                till_date_list = new ArrayList();
        /**
         * Every string here starts empty.
         */
        public String sel_batchid_cur = "", sel_batchname_cur = "", leavetypeidcur = "", subtypelst_cur = "", con_subtype_cur = "",
                con_div_cur = "", con_ctype_cur = "", start_date_cur = "", selected_name = "";
        /**
         * con_subtype, con_div, con_ctype, plan_indxid_lst and plan_topic_lst start null; the
         * other four start empty.
         */
        public List leavestat_count = new ArrayList(), leavetype_lst = new ArrayList(), con_subtype = null, con_div = null, con_ctype = null,
                leave_typenew_lst = new ArrayList(), syll_date_lst = new ArrayList(), plan_indxid_lst = null, plan_topic_lst = null;
        /**
         * Every string here starts empty.
         */
        public String leave_type_str = "", non_academic_instname = "", non_academic_instid = "", qr_rand_str = "", syl_studid_cur = "",
                syl_month = "", topic_name = "", syl_stud_name = "";
        /**
         * Null until a Date is assigned.
         */
        public Date server_Date = null;
        /**
         * All six flags start false.
         */
        public boolean attendence_entry_exist = false, view_syl = false, update_loginid = false, update_password = false,
                spash_screen_exist = false, logo_exist = false;
        /**
         * Six strings, empty at start.
         */
        public String assesstype_cur = "", mainbrach_cur = "", new_mobileno = "", new_password = "", old_password = "", old_mobileno = "";
        /**
         * false_indx_lst_new is the only list here created empty; all the others start null.
         */
        public List all_new_indx_lst = null, all_new_status_lst = null, all_new_sbdate_lst = null, false_indx_lst_new = new ArrayList(),
                attd_batchid_lst = null, noti_batchid_lst = null, attd_batch_name = null, noti_batch_name = null, mainbranch_lst = null,
                assesstype_lst = null, tcdate_lst = null, tcteacher_lst = null, sbteacher_lst = null, all_tcdate_lst = null,
                all_tcteacher_lst = null, all_sbteacher_lst = null, all_subname_lst = null, all_topic_lst = null, allclasses_lst = null,
                new_studsec_lst = null, new_studclsid_lst = null;
        // the subjects of the chosen class and section ("1": all of the class), as choosing the institute (New_Inst_Name) sets it
        public String allclasses_cur = "0", new_studid_str = "", stud_roll_cur = "", att_stat_cur = "", att_update_stat = "";
        /**
         * all_month_lst starts null; the other six lists start empty.
         */
        public List att_stat_lst = new ArrayList(), all_month_lst = null, false_subindx_lst_new = new ArrayList(),
                false_status_lst_new = new ArrayList(), false_date_lst_new = new ArrayList(), false_comdate_lst_new = new ArrayList(),
                false_subindexid_lst_new = new ArrayList();

        /**
         * Sixty minutes, one hour, held as an int.
         */
        public int minimum_class_duration_minutes = 60;

        /**
         * All three lists start null.
         */
        public List sub_status_lst=null,teacherid_list=null,userid_list=null;

        /**
         * bookid_lst starts null; book_name_lst starts empty.
         */
        public List bookid_lst=null,book_name_lst=new ArrayList();
        /**
         * Both lists start null.
         */
        public List distinct_book_caterory=null,distinct_date_attendance=null;

        public String principal_instid="";


        public String pf = "";

        /**
         * The twelve HashMaps from here down each start empty per instance; get on a missing key
         * returns null.
         */
        public Map<String, List> get_all_examids_map = new HashMap<String, List>();
        public Map<String, List> get_students_marksid_map = new HashMap<String, List>();
        public Map<String, List> distinct_date_for_syllabus_map = new HashMap<String, List>();
        public Map<String, List> syllabus_coverage_map = new HashMap<String, List>();
        public Map<String, List> view_consents_map = new HashMap<String, List>();
        public Map<String, List> get_leave_details_map = new HashMap<String, List>();
        public Map<String, List> view_leave_status_map = new HashMap<String, List>();
        public Map<String, List> view_leave_details_from_tleavestattbl_map = new HashMap<String, List>();
        public Map<String, List> studid_to_section_map = new HashMap<String, List>();
        public Map<String, List> get_subdetails_from_tstudsubtbl = new HashMap<String, List>();
        public Map<String, List> get_students_whose_attendence_is_done_map = new HashMap<String, List>();
        public Map<String, List> get_students_whose_attendence_is_done_console_map = new HashMap<String, List>();

        /**
         * This list and the next three start null.
         */
        public List leaveid_list = null;
        public List leave_leaveid_list = null;
        public List leave_statid_list = null;
        public List stud_subid_lst = null;
        /**
         * This list and the next are created empty.
         */
        public List attserial_lst = new ArrayList();
        public List conattserial_lst = new ArrayList();

        /**
         * This list and the next two start null.
         */
        public List index_list=null;
        public List subindex_list=null;
        public List examsylid_list=null;

        /**
         * Six strings, empty at start. invg_name and Exam_invgname are separate fields.
         */
        public String logo_name = "";
        public String index_name = "";
        public String subindex_name = "";
        public String examsylid_cur = "";
        public String invg_name = "";
        public String Exam_invgname = "";

        /**
         * Null at start.
         */
        public List View_todaysTime_timetblId_lst_opt_all_fac = null;

        /**
         * Empty HashMap per instance.
         */
        public Map<String, List> fullweek_ids_map_all_fac = new HashMap<>();

        /**
         * Two empty HashMaps, separate objects.
         */
        public Map<String, List> View_FullweekTT_userid_map = new HashMap<>();
        public Map<String, List> View_FullweekTT_username_map = new HashMap<>();

        /**
         * Created empty.
         */
        public List FullTeacherID = new ArrayList();
        public String View_todayTT_teacherID_cur = "";
        public String View_FullweekTT_userid_cur = "";
        /**
         * This list and the next two are created empty.
         */
        public List View_todayTT_teacherID = new ArrayList();
        public List View_FullweekTT_userid = new ArrayList();
        public List View_FullweekTT_username= new ArrayList();

        /**
         * Three lists, created empty.
         */
        public List noti_ntype_lst = new ArrayList();
        public List noti_nfrom_lst = new ArrayList();
        public List noti_info_lst = new ArrayList();

        /**
         * indexname_lst and indexid_lst start null; the other six lists start empty.
         */
        public List index_id_lst= new ArrayList();
        public List index_name_lst= new ArrayList();
        public List sub_index_id_lst= new ArrayList();
        public List sub_index_name_lst = new ArrayList();
        public List indexname_lst = null;
        public List subindexname_lst = new ArrayList();
        public List subindexid_lst = new ArrayList();
        public List indexid_lst = null;

        /**
         * These three declarations hold five lists, all starting null.
         */
        public List lm_catid_lst = null;
        public List lm_catname_lst = null;
        public List lm_bookid_lst = null,lm_bname_lst = null, lm_author_lst = null;
        /**
         * Created empty.
         */
        public List count_lst = new ArrayList();

        /**
         * These six lists and the three on the later line all start null.
         */
        public List complaintid_lst = null;
        public List complaint_from_lst = null;
        public List complaint_to_lst = null;
        public List complaint_text_lst = null;
        public List complaint_status_lst = null;
        public List complaint_fromname_lst = null;

        public List catid_lst = null,category_lst = null,complaint_comment_lst = null;

        /**
         * All three lists start null.
         */
        public List ntype_list = null, info_list = null, ndate_list = null;
        /**
         * Starts false.
         */
        public boolean get_option=false;
        /**
         * Three lists, created empty.
         */
        public List optionid_list = new ArrayList();
        public List option_list = new ArrayList();
        public List optionid_list_new = new ArrayList();


        /**
         * Every list from here through fb_role_lst starts null.
         */
        public List feedback_qid_list = null;
        public List feedbackid_list = null;

        public List feedback_id_lst = null;
        public List feedback_claasid_lst = null;
        public List feedback_sec_lst = null;
        public List feedback_date_lst = null;
        public List fb_remark_lst = null;
        public List fb_type_lst = null;
        public List fb_status_lst = null;
        public List fb_batchid_lst = null;
        public List fb_role_lst = null;

        /**
         * Both lists start null.
         */
        public List question_id_list = null;
        public List question_list = null;
        /**
         * This list and the five on the next two lines start empty.
         */
        public List answer_list = new ArrayList();
        public List fweek_day_lst = new ArrayList();
        public List co = new ArrayList(),idx = new ArrayList(),sdix = new ArrayList();
        /**
         * Seven strings, empty at start.
         */
        public String question_cur = "", feedback_id = "", count = "", answer_cur = "", optid_cur = "", question_curr = "", feedback_role = "";


        /**
         * Five strings, empty at start.
         */
        public String tt_marks = "", classid = "", tot_exm_marks_str = "", batch_id="",marks_subid_cur="";


        /**
         * Empty at start.
         */
        public String sub_feature = "";

        /**
         * This flag and the ones down to get_sent_exam_syl_files all start false.
         */
        public boolean recording_on = false;

        public boolean get_sent_syllabus_files = false;

        public boolean add_marks_online_exam = false;

        public boolean insert_syll_doc = false;

        public boolean insert_exam_syll_doc = false;

        public boolean ids_only = false, get_sent_exam_syl_files = false;

        /**
         * Boxed Long values start at 0L. Comparing two Long fields with == compares object
         * references, and values outside the cached range of -128 to 127 are usually distinct
         * objects, so equals or longValue gives the numeric comparison.
         */
        public Long epoch = 0L, notification_fetch_epoch = 0L, next_notification_fectch_epoch = 0L;

        /**
         * Every string here starts empty.
         */
        public String nid_cur = "", nepoch = "", equal_start_time_count_in_current_section = "", equal_end_time_count_in_current_section = "",
                equal_start_time_count_in_current_inst = "", equal_end_time_count_in_current_inst = "", equal_start_time_count_in_other_inst = "",
                equal_end_time_count_in_other_inst = "";
        /**
         * This list and the next three start null.
         */
        public List nclassidlst = null;
        public List nid_lst = null;
        public List epoch_lst = null;
        public List nsecdesclst = null;
        /**
         * Three strings, empty at start.
         */
        public String nt = "",nid_curr = "",notification_to = "";

        /**
         * Starts false.
         */
        public boolean adv_enabled = false;

        public String imagePath="";

        public String att_status="";

        /**
         * Starts false.
         */
        public  boolean  is_today_pic=false;

        public  String console_att_status="";

        /**
         * Three strings, empty at start.
         */
        public String notification_from ="", selected_date = "",index_cur = "";

    }
