package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideTeacherGlobal;
import standin.StandInServer;

/**
 * The older version's performance screens and reports: attendance and exam performance of a subject's class
 * by score band and of each student, consolidated attendance, concept-wise analysis of online exam answers,
 * the app login report and the class's student list.
 */
@RunWith(FreshProcessRunner.class)
public class PerformanceTest {
    static final List<String> VIEWS = Arrays.asList("Class Wise Exam Performance", "Class Wise Attendance Performance",
            "Student's Exam Wise Performance", "Student's Attendance Wise Performance");
    static final List<String> BANDS = Arrays.asList("Performance <40%", "Performance >=40%<=60%", "Performance >60%<=80%",
            "Performance >80%<=90%", "Performance >90%");
    StandInServer server;
    ActivityController<New_Welcome_Activity> home;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        StandIn.addClassWithStudents();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * Logged in through SplashScreen and Login; then class Six A chosen as the older home's class list
     * (prewelcome) chooses it, its attendance taken subject-wise ("0") or consolidated ("1").
     */
    void classChosen(String attendanceType) throws Exception {
        StandIn.pointAppAt(server);
        StandIn.addInstitute("0", "None");
        StandIn.addTeacher("9876543210", "secret1");
        home = Robolectric.buildActivity(New_Welcome_Activity.class, StandIn.logIn("9876543210", "secret1")).setup();
        StandIn.settle();
        TrueGuideTeacherGlobal g = Login.preg.glbObj;
        g.ClassIds_cur = "5";
        g.classname_cur = "Six";
        g.SecIds_cur = "A";
        g.active_batchid = "1";
        g.batch_name = "2026-27";
        g.attendence_type = attendanceType;
        g.c_type = "0";
        g.division_cur = "NA";
        g.subtypelst_cur = "0";
        g.class_teacher = "1";
        g.load_str = "A(2026-27)";
        g.feature = "perf";
        g.welcome_feature = "performance";
    }

    /** Class performance by subject: New_Perf_Subject, its subject Maths, then the performance view (row of VIEWS) chosen. */
    <T extends Activity> T performanceView(String attendanceType, int view, Class<T> next) throws Exception {
        classChosen(attendanceType);
        New_Perf_Subject subjects = StandIn.started(New_Perf_Subject.class);
        assertEquals(Arrays.asList("Maths"), rows(subjects, R.id.newperfsub));
        tap(subjects, R.id.newperfsub, 0, 0);
        New_View_Performance views = MainUnit.next(subjects, New_View_Performance.class);
        assertEquals(VIEWS, rows(views, R.id.newperf));
        assertEquals("Hill School", StandIn.text(views, R.id.inst));
        tap(views, R.id.newperf, view, 0);
        return MainUnit.next(views, next);
    }

    /** The list's rows laid out: each row's texts (its buttons left out) joined by '|'. */
    static List<String> rows(Activity screen, int list) {
        RecyclerView rv = laidOut(screen, list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            rows.add(texts(rv.findViewHolderForAdapterPosition(i).itemView));
        }
        return rows;
    }

    static RecyclerView laidOut(Activity screen, int list) {
        RecyclerView rv = screen.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    static String texts(View v) {
        if (v instanceof TextView) {
            return v instanceof Button ? "" : ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            sb.append(sb.length() > 0 && !t.isEmpty() ? "|" : "").append(t);
        }
        return sb.toString();
    }

    /** Taps row i of the list, or the view of that id in it (0: the row itself). */
    static void tap(Activity screen, int list, int i, int id) throws InterruptedException {
        View row = laidOut(screen, list).findViewHolderForAdapterPosition(i).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        StandIn.settle();
    }

    /** Marks of a student in an exam of Maths in class Six A (of 50), with the percentage times 100 as AddMarks keeps it. */
    static void marks(int examid, int studid, String roll, int marks) throws Exception {
        StandIn.sql("insert into trueguide.tstudmarkstbl(examid, studid, marksobt, totmarks, rollno, teacherid, perc, instid, classid,"
                + " secdesc, subdiv, subid, batchid) values (?, ?, ?, 50, ?, 21, ?, 7, 5, 'A', 'NA', 31, 1)", examid, studid, marks, roll, marks * 200);
    }

    /** Two Maths exams of class Six A: Ravi 42 and Meena 15 of 50 in Unit Test 1, 48 and 41 in Unit Test 2. */
    static void examsWithMarks() throws Exception {
        for (Object[] e : new Object[][]{{61, "Unit Test 1"}, {62, "Unit Test 2"}}) {
            StandIn.sql("insert into trueguide.texamtbl(examid, examname, instid, classid, secdesc, subid, batchid, status, exdate, totmarks,"
                    + " online, subtype, ctype) values (?, ?, 7, 5, 'A', 31, 1, 3, current_date - 10, 50, -1, 0, 0)", e[0], e[1]);
        }
        marks(61, 41, "1", 42);
        marks(61, 42, "2", 15);
        marks(62, 41, "1", 48);
        marks(62, 42, "2", 41);
    }

    /** The students that tstudsubtbl lists for Maths in class Six A. */
    static void studyMaths(int... studids) throws Exception {
        for (int studid : studids) {
            StandIn.sql("insert into trueguide.tstudsubtbl(studid, instid, classid, secdesc, subid, batchid, ctype) values (?, 7, 5, 'A', 31, 1, 0)", studid);
        }
    }

    /** Attendance percentages kept for the subject (tattperctbl) or the class (tconsoleattperctbl): Ravi 17 of 20 (85%), Meena 7 of 20 (35%). */
    static void attendancePercentages(boolean consolidated) throws Exception {
        for (Object[] p : new Object[][]{{1, 41, 17, 8500}, {2, 42, 7, 3500}}) {
            StandIn.sql(consolidated
                    ? "insert into trueguide.tconsoleattperctbl(conattpercid, studid, tstat, perc, ttids, classid, secdesc, instid, batchid, ctype) values (?, ?, ?, ?, 20, 5, 'A', 7, 1, 0)"
                    : "insert into trueguide.tattperctbl(attpercid, studid, tstat, perc, ttids, classid, secdesc, div, subid, instid, batchid, ctype) values (?, ?, ?, ?, 20, 5, 'A', 'NA', 31, 7, 1, 0)",
                    p[0], p[1], p[2], p[3]);
        }
    }

    /**
     * Maths class hours with attendance taken 2, 3 and 20 days ago: Ravi present, absent, present (and Meena
     * marked on the first); consolidated, the class's days the same.
     */
    static void attendanceTaken() throws Exception {
        StandIn.sql("insert into trueguide.ttimetbl(timetblid, classid, subid, secdesc, div, instid, batchid, status, day, ctype)"
                + " values (51, 5, 31, 'A', 'NA', 7, 1, 1, 'Mon', 0)");
        for (Object[] a : new Object[][]{{2, 1}, {3, 0}, {20, 1}}) {
            StandIn.sql("insert into trueguide.tattendstat(instid, classid, secdesc, div, attdate, teacherid, timetblid, batchid, ctype, status)"
                    + " values (7, 5, 'A', 'NA', current_date - ?, 21, 51, 1, 0, 2)", a[0]);
            StandIn.sql("insert into trueguide.tattendencetbl(timetblid, studid, status, attdate, rollno, ctype, instid) values (51, 41, ?, current_date - ?, '1', 0, 7)", a[1], a[0]);
            StandIn.sql("insert into trueguide.tconsoleattendstattbl(instid, attdate, classid, secdesc, div, batchid, ctype, teacherid) values (7, current_date - ?, 5, 'A', 'NA', 1, 0, 21)", a[0]);
            StandIn.sql("insert into trueguide.tconsoleattendencetbl(studid, attdate, status, batchid, rollno, ctype, instid, classid, secdesc, div) values (41, current_date - ?, ?, 1, '1', 0, 7, 5, 'A', 'NA')", a[0], a[1]);
        }
        StandIn.sql("insert into trueguide.tattendencetbl(timetblid, studid, status, attdate, rollno, ctype, instid) values (51, 42, 1, current_date - 2, '2', 0, 7)");
    }

    /** Job: the class's attendance in Maths by band, the band's students (also from the band's card), and the class's attendance view. */
    @Test
    public void classAttendanceOfSubjectByBand() throws Exception {
        attendancePercentages(false);
        New_Performance_Range bands = performanceView("0", 1, New_Performance_Range.class);
        assertEquals("Maths", StandIn.text(bands, R.id.subject));
        assertEquals("A|2026-27", StandIn.text(bands, R.id.listtxt) + "|" + StandIn.text(bands, R.id.listtxt2));
        assertEquals(BANDS, rows(bands, R.id.newperfrng));
        tap(bands, R.id.newperfrng, 3, 0);
        ClassAttendancePerformance band = MainUnit.next(bands, ClassAttendancePerformance.class);
        assertEquals(">80%<=90%|1/2", StandIn.text(band, R.id.Since1) + "|" + StandIn.text(band, R.id.percent1));
        band.findViewById(R.id.button).performClick();
        New_View_Student students = MainUnit.next(band, New_View_Student.class);
        assertEquals(Arrays.asList("Roll No:1|Attendence Percentage:85.0"), rows(students, R.id.newviewstud));

        Login.preg.glbObj.selected_perc_att_spinner = "<40%";
        New_Class_Attendence_Perfromance card = StandIn.started(New_Class_Attendence_Perfromance.class);
        assertEquals("A(2026-27)", StandIn.text(card, R.id.cls));
        assertEquals(Arrays.asList("<40%|1/2"), rows(card, R.id.newclsatnd));
        tap(card, R.id.newclsatnd, 0, R.id.perbtn);
        New_View_Student weak = MainUnit.next(card, New_View_Student.class);
        assertEquals(Arrays.asList("Roll No:2|Attendence Percentage:35.0"), rows(weak, R.id.newviewstud));

        ViewPerformance view = StandIn.started(ViewPerformance.class);
        assertEquals("Hill School|A(2026-27)", StandIn.text(view, R.id.inst) + "|" + StandIn.text(view, R.id.cls));
    }

    /** Job: the class's exam results in Maths by band, the band's students of an exam, and their report. */
    @Test
    public void classExamResultsByBand() throws Exception {
        examsWithMarks();
        studyMaths(41, 42);
        New_Performance_Range bands = performanceView("0", 0, New_Performance_Range.class);
        tap(bands, R.id.newperfrng, 3, 0);
        New_Exam_List_Perf exams = MainUnit.next(bands, New_Exam_List_Perf.class);
        assertEquals(Arrays.asList("Exam Name:Unit Test 1|Student Scored:>80%<=90% : 1/2", "Exam Name:Unit Test 2|Student Scored:>80%<=90% : 1/2"),
                rows(exams, R.id.newlistexam));
        tap(exams, R.id.newlistexam, 1, 0);
        New_View_Student_Exam_Perf students = MainUnit.next(exams, New_View_Student_Exam_Perf.class);
        assertEquals(Arrays.asList("Roll No:2|Exam Percentage:82.0"), rows(students, R.id.newviewstudexamperf));

        Generate_Class_Exam_Perf report = StandIn.started(Generate_Class_Exam_Perf.class);
        String url = shadowOf((WebView) report.findViewById(R.id.webView3)).getLastLoadedUrl();
        String html = new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<TR><TD>2</TD><TD>82.0</TD></TR></TABLE>") && html.contains("Maths"));
    }

    /** Job: a student's exam results in Maths, from the class's roll, and the same in the older exam performance view. */
    @Test
    public void studentExamResults() throws Exception {
        examsWithMarks();
        studyMaths(41, 42);
        New_Stud_Roll roll = performanceView("0", 2, New_Stud_Roll.class);
        assertEquals(Arrays.asList("Roll No:1|Name:Ravi Kumar", "Roll No:2|Name:Meena Das"), rows(roll, R.id.newstudroll));
        tap(roll, R.id.newstudroll, 0, 0);
        New_Exam_Perf_Studwise ravi = MainUnit.next(roll, New_Exam_Perf_Studwise.class);
        assertEquals("Ravi Kumar|1", StandIn.text(ravi, R.id.setname) + "|" + StandIn.text(ravi, R.id.setrollno));
        assertEquals(Arrays.asList("Exam Name: Unit Test 1|Marks Obatin: 42/50|Percentage: 84.0",
                "Exam Name: Unit Test 2|Marks Obatin: 48/50|Percentage: 96.0"), rows(ravi, R.id.newexamstudwise));

        ViewStudentExamPerf older = StandIn.started(ViewStudentExamPerf.class);
        ListView list = older.findViewById(R.id.listview);
        assertEquals("Exam name:Unit Test 2|Percentage:48/50", MainUnit.row(list, 1, "txt1") + "|" + MainUnit.row(list, 1, "txt2"));
    }

    /** Job: a student's attendance in Maths since a week, a month and the beginning. */
    @Test
    public void studentAttendanceOfSubject() throws Exception {
        attendancePercentages(false);
        attendanceTaken();
        studyMaths(41, 42);
        New_Attnd_Perf_Studwise roll = performanceView("0", 3, New_Attnd_Perf_Studwise.class);
        assertEquals(Arrays.asList("Roll No:1|Name:Ravi Kumar", "Roll No:2|Name:Meena Das"), rows(roll, R.id.newattndstudroll));
        String[] expected = {"Week|1/2|50.0", "Month|2/3|66.66667", "Beginning|17/20|85.0"};
        int[] buttons = {R.id.sncweek, R.id.sncmont, R.id.sncbeg};
        for (int i = 0; i < 3; i++) {
            tap(roll, R.id.newattndstudroll, 0, buttons[i]);
            StudentAttendancePerformance ravi = MainUnit.next(roll, StudentAttendancePerformance.class);
            assertEquals("1|" + expected[i], StandIn.text(ravi, R.id.register2) + "|" + StandIn.text(ravi, R.id.Since2) + "|"
                    + StandIn.text(ravi, R.id.textView7) + "|" + StandIn.text(ravi, R.id.percent2));
        }
    }

    /** Job: consolidated attendance of the class, from the older home's attendance performance screen: by band, and a student's. */
    @Test
    public void consolidatedAttendance() throws Exception {
        attendancePercentages(true);
        attendanceTaken();
        studyMaths(41, 42);
        classChosen("1");
        Attednance_perf_Screen screen = StandIn.started(Attednance_perf_Screen.class);
        screen.findViewById(R.id.clswise_perf).performClick();
        New_Attend_Perf_Range bands = MainUnit.next(screen, New_Attend_Perf_Range.class);
        assertEquals(BANDS, rows(bands, R.id.newattndperfrng));
        tap(bands, R.id.newattndperfrng, 0, 0);
        ClassAttendancePerformance band = MainUnit.next(bands, ClassAttendancePerformance.class);
        assertEquals("Consolidated Class|<40%|1/2", StandIn.text(band, R.id.subject) + "|" + StandIn.text(band, R.id.Since1) + "|"
                + StandIn.text(band, R.id.percent1));
        band.findViewById(R.id.button).performClick();
        assertEquals(Arrays.asList("Roll No:2|Attendence Percentage:35.0"), rows(MainUnit.next(band, New_View_Student.class), R.id.newviewstud));

        screen.findViewById(R.id.studwise_perf).performClick();
        New_Attnd_Perf_Studwise roll = MainUnit.next(screen, New_Attnd_Perf_Studwise.class);
        assertEquals("Consolidated Class", StandIn.text(roll, R.id.subject));
        tap(roll, R.id.newattndstudroll, 0, R.id.sncmont);
        StudentAttendancePerformance ravi = MainUnit.next(roll, StudentAttendancePerformance.class);
        assertEquals("2/3", StandIn.text(ravi, R.id.textView7));
    }

    /** Job: concept-wise analysis of the online exam answers in Maths, a concept's questions, who answered one, and the question added to an exam. */
    @Test
    public void conceptWiseAnalysis() throws Exception {
        StandIn.sql("insert into trueguide.tsubindextbl(subindexid, subindexname, indexid, instid, classid, subid) values (81, 'Adding fractions', 71, 7, 5, 31)");
        StandIn.sql("insert into trueguide.tonlnexmqtbl(oeqid, subindexid, instid, subid, teacherid, qs, ans) values (91, 81, 7, 31, 21, 'Half plus a quarter?', 2)");
        for (Object[] a : new Object[][]{{41, 2}, {42, 1}}) {
            StandIn.sql("insert into trueguide.onlineexamanstbl(oeqid, studid, ans, rans, instid, classid, secdesc) values (91, ?, ?, 2, 7, 5, 'A')", a[0], a[1]);
        }
        StandIn.sql("insert into trueguide.texamtbl(examid, examname, instid, classid, secdesc, subid, batchid, status, exdate)"
                + " values (65, 'Quiz', 7, 5, 'A', 31, 1, 1, current_date)");
        classChosen("0");
        Login.preg.glbObj.sel_subid_cur = "31";
        Conceptwise_analyasis concepts = StandIn.started(Conceptwise_analyasis.class);
        ListView list = concepts.findViewById(R.id.conceptwise);
        assertEquals("Concept Name: Adding fractions|Total Q Attempted: 2|Count Of Right Answers: 1|Count Of Wrong Answers: 1|Percentage: 50%",
                texts(list.getAdapter().getView(0, null, list)));
        MainUnit.tap(list, 0);
        Conceptwise_questions questions = MainUnit.next(concepts, Conceptwise_questions.class);
        ListView qs = questions.findViewById(R.id.conceptwise_questions);
        assertEquals("Question Id: 91|Q.: Half plus a quarter?|Count of Wrong Ans=: 1", texts(qs.getAdapter().getView(0, null, qs)));

        MainUnit.tap(qs, 0);
        assertEquals("View Students|Add To Assesments", MainUnit.items());
        MainUnit.choose(0);
        conceptwise_students students = MainUnit.next(questions, conceptwise_students.class);
        ListView names = students.findViewById(R.id.conceptwise_students);
        List<String> answered = Arrays.asList(MainUnit.row(names, 0, "Student Name"), MainUnit.row(names, 1, "Student Name"));
        assertTrue(answered.toString(), answered.contains("Student Name: Ravi Kumar") && answered.contains("Student Name: Meena Das"));

        MainUnit.tap(qs, 0);
        MainUnit.choose(1);
        add_assesments exams = MainUnit.next(questions, add_assesments.class);
        ListView examList = exams.findViewById(R.id.add_assesments);
        assertEquals("Examname: Quiz", MainUnit.row(examList, 0, "Examname"));
        ShadowToast.reset();
        MainUnit.tap(examList, 0);
        assertEquals("Data Inserted  Sucessfully", StandIn.toast());
        MainUnit.next(exams, Conceptwise_questions.class);
        assertEquals("[65|91]", StandIn.query("select examid, oeqid from trueguide.tonexmquestbl").toString());
    }

    /** Job: the app login report, students or parents who have used the app or not; and the class's list of students for their reports. */
    @Test
    public void loginReportAndStudentList() throws Exception {
        StandIn.sql("update trueguide.tusertbl set devid = 'phone-1', mobno = '9000000012' where usrid = 12");
        StandIn.sql("insert into trueguide.tusertbl(usrid, usrname, mobno, status, devid) values (15, 'Mr Das', '9000000015', '1', 'NA')");
        StandIn.sql("insert into trueguide.tparenttbl(usrid, parentid) values (15, 3)");
        StandIn.sql("insert into trueguide.tparentstudtbl(usrid, parentid) values (13, 3)");
        classChosen("0");
        New_App_Login_Reports choice = StandIn.started(New_App_Login_Reports.class);
        choice.findViewById(R.id.loginrpt).performClick();
        Generate_Login_Reports report = MainUnit.next(choice, Generate_Login_Reports.class);
        String html = shadowOf((WebView) report.findViewById(R.id.webView3)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<tr><td>Ravi Kumar</td><td>9000000012</td></tr></table>") && !html.contains("Meena"));

        choice = StandIn.started(New_App_Login_Reports.class);
        ((Spinner) choice.findViewById(R.id.UtCom)).setSelection(1);
        ((Spinner) choice.findViewById(R.id.typeCom)).setSelection(1);
        choice.findViewById(R.id.loginrpt).performClick();
        report = MainUnit.next(choice, Generate_Login_Reports.class);
        html = shadowOf((WebView) report.findViewById(R.id.webView3)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<tr><td>Mr Das</td><td>9000000015</td></tr></table>"));

        studyMaths(42);
        Login.preg.glbObj.SubIds_cur = "31";
        New_Student_Lst students = StandIn.started(New_Student_Lst.class);
        assertEquals(Arrays.asList("Ravi Kumar[ Roll No:1]"), rows(students, R.id.takeattndrec1));
        tap(students, R.id.takeattndrec1, 0, 0);
        assertEquals(New_Month_List.class.getName(), StandIn.nextStarted(students).getComponent().getClassName());
        assertEquals("41|Ravi Kumar", Login.preg.glbObj.syl_studid_cur + "|" + Login.preg.glbObj.syl_stud_name);
    }

    /** Refusals of the attendance screens: not a consolidated class, nobody in the band, no student on the roll, attendance not taken or not kept. */
    @Test
    public void attendanceRefusals() throws Exception {
        classChosen("0");
        Attednance_perf_Screen screen = StandIn.started(Attednance_perf_Screen.class);
        assertEquals("Sorry this class is not set for consolidated attendence mode!! Cosolidated attendence performace feature disabled!!",
                MainUnit.toastAfter(screen.findViewById(R.id.clswise_perf)));
        Login.preg.glbObj.SubIds_cur = "31";
        Login.preg.glbObj.selected_perc_att_spinner = ">90%";
        ClassAttendancePerformance band = StandIn.started(ClassAttendancePerformance.class);
        assertEquals("0/2", StandIn.text(band, R.id.percent1));
        assertEquals(View.INVISIBLE, band.findViewById(R.id.button).getVisibility());

        StandIn.started(New_Attnd_Perf_Studwise.class);
        assertEquals("No Student Found!!!! Please Contact Ur Principal", StandIn.toast());
        studyMaths(41, 42);
        New_Attnd_Perf_Studwise roll = StandIn.started(New_Attnd_Perf_Studwise.class);
        assertEquals("Attendence not taken for any of the class yet since a week", attendanceSince(roll, R.id.sncweek));
        assertEquals("Attendence not taken for any of the class yet for this subject", attendanceSince(roll, R.id.sncmont));
        assertEquals("No data found", attendanceSince(roll, R.id.sncbeg));
        StandIn.sql("insert into trueguide.ttimetbl(timetblid, classid, subid, secdesc, instid, batchid, status, day) values (51, 5, 31, 'A', 7, 1, 1, 'Mon')");
        StandIn.sql("insert into trueguide.tattendstat(instid, classid, secdesc, div, attdate, timetblid, batchid, ctype) values (7, 5, 'A', 'NA', current_date - 2, 51, 1, 0)");
        StandIn.sql("insert into trueguide.tattendencetbl(timetblid, studid, status, attdate, rollno, instid) values (51, 42, 1, current_date - 2, '2', 7)");
        assertEquals("No data found", attendanceSince(roll, R.id.sncweek));

        Login.preg.glbObj.ClassIds_cur = "6";
        StandIn.started(ClassAttendancePerformance.class);
        assertEquals("No Student Found.. Please contact your Admin!!!", StandIn.toast());
    }

    /** Ravi's attendance since the week, month or beginning (the button of his row): the toast that it shows. */
    static String attendanceSince(New_Attnd_Perf_Studwise roll, int button) throws Exception {
        tap(roll, R.id.newattndstudroll, 0, button);
        MainUnit.next(roll, StudentAttendancePerformance.class);
        return StandIn.toast();
    }

    /** Refusals of the exam screens: nobody studies the subject, no marks yet, a student without marks, an exam with nobody in the band. */
    @Test
    public void examRefusals() throws Exception {
        classChosen("0");
        Login.preg.glbObj.SubIds_cur = "31";
        Login.preg.glbObj.selected_perc = ">90%";
        StandIn.started(New_Exam_List_Perf.class);
        assertEquals("No students found for this subject!!", StandIn.toast());
        StandIn.started(New_Stud_Roll.class);
        assertEquals("No Student Found, Please Contact Ur Principal!!!", StandIn.toast());

        studyMaths(41, 42);
        StandIn.started(New_Exam_List_Perf.class);
        assertEquals("MArks not Entered for any of the examination", StandIn.toast());
        New_Stud_Roll roll = StandIn.started(New_Stud_Roll.class);
        tap(roll, R.id.newstudroll, 0, 0);
        MainUnit.next(roll, New_Exam_Perf_Studwise.class);
        assertEquals("No Data Found", StandIn.toast());
        StandIn.started(ViewStudentExamPerf.class);
        assertEquals("MArks not Entered for any of the examination", StandIn.toast());

        examsWithMarks();
        New_Exam_List_Perf exams = StandIn.started(New_Exam_List_Perf.class);
        assertEquals(Arrays.asList("Exam Name:Unit Test 1|Student Scored:>90% : 0/2", "Exam Name:Unit Test 2|Student Scored:>90% : 1/2"),
                rows(exams, R.id.newlistexam));
        ShadowToast.reset();
        tap(exams, R.id.newlistexam, 0, 0);
        assertEquals("Invalid Operation Can`t show Students", StandIn.toast());
    }

    /** Nothing to show: no online exam answers to analyse, no exam to add a question to, nobody in the login report. */
    @Test
    public void reportsWithoutData() throws Exception {
        classChosen("0");
        Login.preg.glbObj.sel_subid_cur = "31";
        StandIn.started(Conceptwise_analyasis.class);
        assertEquals("SORRY NO DATA FOUND", StandIn.toast());
        StandIn.started(add_assesments.class);
        assertEquals("SORRY NO DATA FOUND", StandIn.toast());
        New_App_Login_Reports choice = StandIn.started(New_App_Login_Reports.class);
        choice.findViewById(R.id.loginrpt).performClick();
        MainUnit.next(choice, Generate_Login_Reports.class);
        assertEquals("No Data Found", StandIn.toast());
    }

    /** With the server gone (and the home's connection closed as it is left), the screens say that it can't be reached. */
    @Test
    public void serverUnreachable() throws Exception {
        classChosen("0");
        Login.preg.glbObj.SubIds_cur = "31";
        Login.preg.glbObj.selected_perc_att_spinner = "<40%";
        server.close();
        home.pause();
        StandIn.started(New_Stud_Roll.class);
        assertEquals("Unable To Reach A Server,Please Check Internet Connection", StandIn.toast());
        StandIn.started(ClassAttendancePerformance.class);
        assertEquals("Unable To Reach A Server,Please Check Internet Connection", StandIn.toast());
        StandIn.started(Conceptwise_analyasis.class);
        assertEquals("No Internet ", StandIn.toast());
    }
}
