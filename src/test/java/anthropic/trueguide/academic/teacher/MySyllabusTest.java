package anthropic.trueguide.academic.teacher;

import static anthropic.trueguide.academic.teacher.SyllabusContentTest.start;
import static anthropic.trueguide.academic.teacher.SyllabusTest.open;
import static anthropic.trueguide.academic.teacher.SyllabusTest.row;
import static anthropic.trueguide.academic.teacher.SyllabusTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import standin.StandInServer;

/** The older version's My Syllabus, syllabus coverage by subject and brainy students' screens, from the older home (Main_WelCome). */
@RunWith(FreshProcessRunner.class)
public class MySyllabusTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * My Syllabus: the subjects joined, a subject's indexes, an index's sub-indexes, each with the link that its teacher added
     * and TrueGuide's; back to the indexes, and to the class's subjects.
     */
    @Test
    public void mySyllabusOpensASubjectsIndexesSubIndexesAndLinks() throws Exception {
        StandIn.addClassWithStudents();
        SyllabusTest.addSyllabus();
        StandIn.sql("insert into trueguide.tindextbl(indexname, instid, classid, teacherid, subid) values ('Geometry', 7, 5, 11, 31)");
        StandIn.sql("insert into trueguide.syldatatbl(fname, subindexid, islink, teacherid) values ('https://example.org/old', 1, 1, 21),"
                + " ('https://example.org/lines?a=1--and--b=2', 1, 1, 21), ('https://example.org/tg', 1, 1, null), ('notes.pdf', 1, null, 21)");
        Main_WelCome home = olderHomeWithClassChosen();
        home.findViewById(R.id.rlty8).performClick(); // My Syllabus
        New_Joined_Subjects subjects = open(home, New_Joined_Subjects.class);
        View maths = row(subjects.findViewById(R.id.newjoinsub), 0);
        assertEquals("Maths|Total Classes:", text(maths, R.id.subName) + "|" + text(maths, R.id.tlscls));
        maths.performClick();

        New_My_Syllabus_Index indexes = open(subjects, New_My_Syllabus_Index.class);
        assertEquals("A|2026-27|Maths", StandIn.text(indexes, R.id.listtxt) + "|" + StandIn.text(indexes, R.id.listtxt2) + "|" + StandIn.text(indexes, R.id.subject));
        RecyclerView list = indexes.findViewById(R.id.newlistexm);
        assertEquals("Algebra", text(row(list, 0), R.id.index));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.view_subtopic).getVisibility());
        assertEquals("Geometry", text(row(list, 1), R.id.index));
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.view_subtopic).getVisibility());
        row(list, 0).findViewById(R.id.view_subtopic).performClick();

        New_My_Syllabus_Subindex subIndexes = open(indexes, New_My_Syllabus_Subindex.class);
        assertEquals("A|Maths", StandIn.text(subIndexes, R.id.listtxt) + "|" + StandIn.text(subIndexes, R.id.subject));
        View lines = row(subIndexes.findViewById(R.id.newlistexm), 0);
        assertEquals("Linear equations", text(lines, R.id.textViewName));
        lines.findViewById(R.id.inst_link).performClick();
        assertEquals("https://example.org/lines?a=1&b=2", viewed(subIndexes));
        lines.findViewById(R.id.tg_link).performClick();
        assertEquals("https://example.org/tg", viewed(subIndexes));

        subIndexes.onBackPressed();
        indexes = open(subIndexes, New_My_Syllabus_Index.class);
        indexes.onBackPressed();
        New_Main_Subject_List classSubjects = open(indexes, New_Main_Subject_List.class);
        ListView names = classSubjects.findViewById(R.id.lst1);
        assertEquals("Maths", MainUnit.row(names, 0, "Subject"));
        MainUnit.tap(names, 0);
        open(classSubjects, New_My_Syllabus_Index.class);
        classSubjects.onBackPressed();
        open(classSubjects, prewelcome.class);
    }

    /**
     * A class hour's indexes (New_My_Syllabus_Index opened for today's hour, as New_Syllabus_Index): an index without
     * sub-indexes is bound to the hour; an index's sub-indexes listed with their links (New_Syllabus_Subindex).
     */
    @Test
    public void classHoursIndexIsBoundAndItsSubIndexesListed() throws Exception {
        StandIn.addClassWithStudents();
        SyllabusTest.addSyllabus();
        StandIn.sql("insert into trueguide.tindextbl(indexname, instid, classid, teacherid, subid) values ('Geometry', 7, 5, 11, 31)");
        String today = SyllabusTest.addTodaysClassHour();
        SyllabusTest.coverageOfTodaysHour(StandIn.home(server, "0", New_Welcome_Activity.class));

        New_My_Syllabus_Index indexes = start(New_My_Syllabus_Index.class);
        RecyclerView list = indexes.findViewById(R.id.newlistexm);
        View geometry = row(list, 1);
        assertEquals("Geometry", text(geometry, R.id.index));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.add_topic).getVisibility());
        assertEquals("Topic added Successfully", SyllabusTest.toastAfter(() -> geometry.findViewById(R.id.add_topic).performClick()));
        assertEquals("[1|Geometry|-1|" + today + "|A|31|21]", SyllabusTest.rows("select timetblid, indxtxt, subindxtxt, sbdate, secdesc, subid, teacherid from trueguide.tsyllabusbindingtable"));
        indexes = open(indexes, New_My_Syllabus_Index.class);

        row(indexes.findViewById(R.id.newlistexm), 0).findViewById(R.id.view_subtopic).performClick();
        New_Syllabus_Subindex subIndexes = open(indexes, New_Syllabus_Subindex.class);
        assertEquals("Hill School", StandIn.text(subIndexes, R.id.inst));
        View lines = row(subIndexes.findViewById(R.id.newsubindex), 0);
        assertEquals("Linear equations", text(lines, R.id.textViewName));
        assertEquals("No link Found", SyllabusTest.toastAfter(() -> lines.findViewById(R.id.inst_link).performClick()));
        subIndexes.onBackPressed();
        open(subIndexes, New_My_Syllabus_Index.class);
    }

    /**
     * Syllabus coverage by subject: the indexes that the teacher has taught, with their hours; an index's sub-indexes
     * going on or covered, the hours and classes taken; one marked completed.
     */
    @Test
    public void coverageBySubjectShowsTaughtIndexesAndMarksASubIndexCompleted() throws Exception {
        StandIn.addClassWithStudents();
        SyllabusTest.addSyllabus();
        StandIn.sql("update trueguide.tindextbl set hours=12");
        StandIn.sql("update trueguide.tsubindextbl set status=1");
        StandIn.sql("insert into trueguide.tindextbl(indexname, instid, classid, teacherid, subid) values ('Geometry', 7, 5, 11, 31), ('Ratios', 7, 5, 11, 31)");
        SyllabusTest.addTodaysClassHour();
        for (Object[] b : new Object[][]{{"Algebra", "Linear equations", "2026-06-03"}, {"Algebra", "Linear equations", "2026-06-10"}, {"Geometry", "Angles", "2026-06-11"}}) {
            StandIn.sql("insert into trueguide.tsyllabusbindingtable(timetblid, indxtxt, subindxtxt, instid, classid, secdesc, subid, sbdate, teacherid, batchid)"
                    + " values (1, ?, ?, 7, 5, 'A', 31, ?::date, 21, 1)", b);
        }
        Main_WelCome home = olderHomeWithClassChosen();
        home.findViewById(R.id.rlty9).performClick(); // Syllabus coverage
        New_Syllabus_Joined_Subjects subjects = open(home, New_Syllabus_Joined_Subjects.class);
        View maths = row(subjects.findViewById(R.id.newjoinsub), 0);
        assertEquals("Maths", text(maths, R.id.textViewName1));
        maths.findViewById(R.id.viewtt).performClick();

        New_Subject_Index indexes = open(subjects, New_Subject_Index.class);
        RecyclerView taught = indexes.findViewById(R.id.newfaculty4);
        assertEquals("Algebra|Hours: 12", text(row(taught, 0), R.id.title) + "|" + text(row(taught, 0), R.id.hours));
        assertEquals("Geometry", text(row(taught, 1), R.id.title));
        assertEquals(View.INVISIBLE, row(taught, 1).findViewById(R.id.faculty_btn).getVisibility());
        assertEquals(2, taught.getAdapter().getItemCount());
        row(taught, 0).findViewById(R.id.faculty_btn).performClick();

        New_Sub_Covered_Topics topics = open(indexes, New_Sub_Covered_Topics.class);
        assertEquals("Algebra|Allocated Hrs: 12 Hrs.|Total Classes Taken:2", StandIn.text(topics, R.id.topic_head) + "|"
                + StandIn.text(topics, R.id.total_cls) + "|" + StandIn.text(topics, R.id.hours_taken));
        View lines = row(topics.findViewById(R.id.sub_cover), 0);
        assertEquals("Sub Topic:Linear equations|Hours Taken:1.5 hours|Status:OnGoing", text(lines, R.id.title) + "|" + text(lines, R.id.hour) + "|" + text(lines, R.id.stat));
        assertEquals("Marked As Completed.......", SyllabusTest.toastAfter(() -> lines.findViewById(R.id.chng_stat).performClick()));
        assertEquals("[2]", SyllabusTest.rows("select status from trueguide.tsubindextbl"));
        topics = open(topics, New_Sub_Covered_Topics.class);
        assertEquals("Status:Completed", text(row(topics.findViewById(R.id.sub_cover), 0), R.id.stat));
        topics.onBackPressed();
        indexes = open(topics, New_Subject_Index.class);
        indexes.onBackPressed();
        open(indexes, New_Main_Subject_List.class);
    }

    /**
     * Brainy students: today's console class opened for the class, each student's mark taken and changed, the counts and the
     * percentage (times 100, as the attendance performance reads it) kept; Ravi's percentage since the beginning read back.
     */
    @Test
    public void brainyStudentsAttendanceIsTakenAndCounted() throws Exception {
        StandIn.addClassWithStudents();
        StandIn.sql("update trueguide.tteacherdcsstbl set atttype='1'"); // consolidated attendance
        PerformanceTest.studyMaths(41, 42);
        StandIn.sql("insert into trueguide.tconsoleattendstattbl(attdate, instid, classid, secdesc, batchid, ctype) values"
                + " ('2026-06-01', 7, 5, 'A', 1, 0), ('2026-06-02', 7, 5, 'A', 1, 0), ('2026-06-03', 7, 5, 'A', 1, 0)");
        StandIn.sql("insert into trueguide.tconsoleattperctbl(studid, instid, classid, secdesc, batchid, ctype, ttids, tstat, perc) values (41, 7, 5, 'A', 1, 0, 3, 2, 6666)");
        Main_WelCome home = olderHomeWithClassChosen();
        New_Brainy_Student_List students = start(New_Brainy_Student_List.class);
        assertEquals("Name: Ravi Kumar|Class: A|Roll No: 1|Attendance Status: Pending", brainy(students, 0));
        assertEquals("Attendance Status: Pending", text(row(students.findViewById(R.id.newexamshdl), 1), R.id.tlscls));
        String today = MainUnit.TODAY;
        assertEquals("4,1", MainUnit.query("select count(*), count(*) filter (where attdate='" + today + "') from trueguide.tconsoleattendstattbl"));

        students = mark(students, 0, 0); // Ravi: Mark As Present
        students = mark(students, 1, 0); // Meena: Mark As Present
        assertEquals("Name: Ravi Kumar|Class: A|Roll No: 1|Attendance Status: Present", brainy(students, 0));
        assertEquals("41,1,4,3,7500;42,1,4,1,2500", MainUnit.query("select a.studid, a.status, p.ttids, p.tstat, p.perc from trueguide.tconsoleattendencetbl a"
                + " join trueguide.tconsoleattperctbl p on p.studid=a.studid where a.attdate='" + today + "' order by a.studid"));
        students = mark(students, 0, 0); // Ravi: Marks As Absent
        assertEquals("Attendance Status: Absent", text(row(students.findViewById(R.id.newexamshdl), 0), R.id.tlscls));
        assertEquals("0,4,2,5000", MainUnit.query("select a.status, p.ttids, p.tstat, p.perc from trueguide.tconsoleattendencetbl a"
                + " join trueguide.tconsoleattperctbl p on p.studid=a.studid where a.studid=41"));
        assertEquals("4", MainUnit.query("select count(*) from trueguide.tconsoleattendstattbl"));

        home.findViewById(R.id.rlty7).performClick(); // Attendance performance: the class's band below 40%
        Attednance_perf_Screen performance = open(home, Attednance_perf_Screen.class);
        performance.findViewById(R.id.clswise_perf).performClick();
        New_Attend_Perf_Range bands = open(performance, New_Attend_Perf_Range.class);
        PerformanceTest.tap(bands, R.id.newattndperfrng, 0, 0);
        ClassAttendancePerformance band = open(bands, ClassAttendancePerformance.class);
        band.findViewById(R.id.button).performClick();
        assertEquals(Arrays.asList("Roll No:2|Attendence Percentage:25.0"), PerformanceTest.rows(open(band, New_View_Student.class), R.id.newviewstud));
        // Ravi's attendance since the beginning, from the consolidated class's roll, no subject chosen
        performance.findViewById(R.id.studwise_perf).performClick();
        New_Attnd_Perf_Studwise roll = open(performance, New_Attnd_Perf_Studwise.class);
        assertEquals(Arrays.asList("Roll No:1|Name:Ravi Kumar", "Roll No:2|Name:Meena Das"), PerformanceTest.rows(roll, R.id.newattndstudroll));
        PerformanceTest.tap(roll, R.id.newattndstudroll, 0, R.id.sncbeg);
        StudentAttendancePerformance ravi = open(roll, StudentAttendancePerformance.class);
        assertEquals("2/4|50.0", StandIn.text(ravi, R.id.textView7) + "|" + StandIn.text(ravi, R.id.percent2));
    }

    /** Brainy students: a student's syllabus report for a subject in a month, and for every subject; the task button's subjects open the months. */
    @Test
    public void brainyStudentsReportsBySubjectAndMonthAndForAllSubjects() throws Exception {
        StandIn.addClassWithStudents();
        StandIn.sql("insert into trueguide.psubtbl(subid, subname, subtype) values (32, 'Science', '0')");
        Object[][] bound = {{"Fractions", 31, "2026-06-03", 2}, {"Ratios", 31, "2026-07-01", 5}, {"Plants", 32, "2026-06-05", 1}};
        for (Object[] b : bound) {
            StandIn.sql("insert into trueguide.tsyllabusbindingtable(timetblid, indxtxt, subindxtxt, instid, classid, secdesc, subid, sbdate, teacherid, batchid, status)"
                    + " values (1, ?, 'N', 7, 5, 'A', ?, ?::date, 21, 1, ?)", b);
        }
        olderHomeWithClassChosen();
        New_Brainy_Student_List students = start(New_Brainy_Student_List.class);
        row(students.findViewById(R.id.newexamshdl), 1).findViewById(R.id.rpt).performClick();
        StandIn.settle();
        assertEquals("Maths|ALL", MainUnit.items());
        SyllabusTest.choose(0);
        New_Month_List months = open(students, New_Month_List.class);
        MainUnit.tap(months.findViewById(R.id.month), 5); // JUN
        Generate_Syllabus_Report june = open(months, Generate_Syllabus_Report.class);
        assertEquals("Name: Meena Das\nRoll No: 2\nSubject: Maths\nMonth: JUN", StandIn.text(june, R.id.report_head));
        ListView rows = june.findViewById(R.id.report_list);
        assertEquals("2026-06-03  Fractions  Level II", SyllabusContentTest.item(rows, 0));
        assertEquals(1, rows.getAdapter().getCount());

        students = start(New_Brainy_Student_List.class);
        row(students.findViewById(R.id.newexamshdl), 0).findViewById(R.id.rpt).performClick();
        StandIn.settle();
        SyllabusTest.choose(1); // ALL
        ListView all = open(students, Generate_All_Sub_Syllabus_Report.class).findViewById(R.id.report_list);
        assertEquals("Maths: 2026-06-03  Fractions  Level II|Maths: 2026-07-01  Ratios  Level V|Science: 2026-06-05  Plants  Level I",
                SyllabusContentTest.item(all, 0) + "|" + SyllabusContentTest.item(all, 1) + "|" + SyllabusContentTest.item(all, 2));

        row(students.findViewById(R.id.newexamshdl), 0).findViewById(R.id.bind_syl).performClick();
        StandIn.settle();
        assertEquals("Maths", MainUnit.items());
        SyllabusTest.choose(0);
        open(students, New_Month_List.class);
        assertEquals("31|Maths", Login.preg.glbObj.SubIds_cur + "|" + Login.preg.glbObj.syl_subname);
    }

    /**
     * A class hour's plan (New_Brainy_Indx_Plan, today's topics of the hour): a task given a level, shown with it, another
     * deleted; Add Task opens the planner, back the brainy students.
     */
    @Test
    public void brainyPlanLevelsAndDeletesTasksOfTheHour() throws Exception {
        StandIn.addClassWithStudents();
        String today = SyllabusTest.addTodaysClassHour();
        for (String topic : new String[]{"Algebra", "Geometry"}) {
            StandIn.sql("insert into trueguide.tsyllabusbindingtable(timetblid, indxtxt, subindxtxt, instid, classid, secdesc, subid, sbdate, teacherid, batchid)"
                    + " values (1, ?, 'N', 7, 5, 'A', 31, ?::date, 21, 1)", topic, today);
        }
        SyllabusTest.coverageOfTodaysHour(StandIn.home(server, "0", New_Welcome_Activity.class));
        New_Brainy_Indx_Plan plan = start(New_Brainy_Indx_Plan.class);
        RecyclerView tasks = plan.findViewById(R.id.newexamtbl);
        View algebra = row(tasks, 0);
        assertEquals("Task:--Algebra|Date:--" + today + "|Status:-- Assigned/Incomplete",
                text(algebra, R.id.task) + "|" + text(algebra, R.id.date) + "|" + text(algebra, R.id.status));
        algebra.findViewById(R.id.btn).performClick();
        SyllabusTest.choose(2); // Level III
        plan = open(plan, New_Brainy_Indx_Plan.class);
        assertEquals("[3|Algebra, 0|Geometry]", SyllabusTest.rows("select status, indxtxt from trueguide.tsyllabusbindingtable order by sylauto"));
        assertEquals("Status:-- Level III", text(row(plan.findViewById(R.id.newexamtbl), 0), R.id.status));

        row(plan.findViewById(R.id.newexamtbl), 1).findViewById(R.id.btn).performClick();
        SyllabusTest.choose(5); // Delete Assignment
        plan = open(plan, New_Brainy_Indx_Plan.class);
        assertEquals("[Algebra]", SyllabusTest.rows("select indxtxt from trueguide.tsyllabusbindingtable"));
        assertEquals(1, ((RecyclerView) plan.findViewById(R.id.newexamtbl)).getAdapter().getItemCount());

        plan.findViewById(R.id.task).performClick();
        SyllabusTest.choose(0); // Add Task
        open(plan, New_Syllabus_Planner.class);
        plan.onBackPressed();
        open(plan, New_Brainy_Student_List.class);
    }

    /**
     * What the screens say when there is nothing to show: no students, no syllabus index of the subject, nothing taught, no
     * task of the hour; a sub-index without links.
     */
    @Test
    public void emptyListsAndMissingLinksAreReported() throws Exception {
        StandIn.addClassWithStudents();
        SyllabusTest.addSyllabus();
        StandIn.sql("delete from trueguide.tstudenttbl");
        olderHomeWithClassChosen();
        Robolectric.buildActivity(New_Brainy_Student_List.class).setup();
        assertEquals("No Data Found", StandIn.toast());
        evnero.TrueGuideTeacherGlobal g = Login.preg.glbObj;
        g.SubIds_cur = "32"; // a subject without a syllabus, as the joined subjects' list chooses it
        ShadowToast.reset();
        Robolectric.buildActivity(New_My_Syllabus_Index.class).setup();
        assertEquals("No Syllabus Index Found", StandIn.toast());
        g.syl_coverage_subid_cur = "31"; // as the coverage's subjects choose it
        ShadowToast.reset();
        Robolectric.buildActivity(New_Subject_Index.class).setup();
        assertEquals("None of the indexes are covered!!", StandIn.toast());
        ShadowToast.reset();
        Robolectric.buildActivity(New_Brainy_Indx_Plan.class).setup();
        assertEquals("No Data Found", StandIn.toast());

        g.main_index = "1"; // Algebra, as its row's button chooses it
        New_My_Syllabus_Subindex subIndexes = start(New_My_Syllabus_Subindex.class);
        View lines = row(subIndexes.findViewById(R.id.newlistexm), 0);
        assertEquals("Link Not added", SyllabusTest.toastAfter(() -> lines.findViewById(R.id.tg_link).performClick()));
        assertEquals("No link Found", SyllabusTest.toastAfter(() -> lines.findViewById(R.id.inst_link).performClick()));
    }

    // ---- helpers ----

    /**
     * SplashScreen and Login, then the older home (Main_WelCome, which nothing in the program starts: by its Intent), where
     * a tile asks for the section first: Six A chosen in the class list (prewelcome); the older home again.
     */
    Main_WelCome olderHomeWithClassChosen() throws Exception {
        StandIn.home(server, "0", New_Welcome_Activity.class);
        Main_WelCome home = start(Main_WelCome.class);
        home.findViewById(R.id.rlty8).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        prewelcome classes = open(home, prewelcome.class);
        ListView list = classes.findViewById(R.id.lst1);
        assertEquals("A|2026-27", MainUnit.row(list, 0, "Classname") + "|" + MainUnit.row(list, 0, "Batch"));
        MainUnit.tap(list, 0);
        return start(Main_WelCome.class);
    }

    /** The texts of row i of the brainy students' list. */
    static String brainy(Activity students, int i) throws Exception {
        View v = row(students.findViewById(R.id.newexamshdl), i);
        return text(v, R.id.subName) + "|" + text(v, R.id.cls) + "|" + text(v, R.id.rollno) + "|" + text(v, R.id.tlscls);
    }

    /** A student's mark: row i's button, item of its dialog; the list that opens again once the mark is taken. */
    static New_Brainy_Student_List mark(Activity students, int i, int item) throws Exception {
        row(students.findViewById(R.id.newexamshdl), i).findViewById(R.id.present).performClick();
        assertEquals("Attendance Taken Successfully", SyllabusTest.toastAfter(() -> SyllabusTest.choose(item)));
        return open(students, New_Brainy_Student_List.class);
    }

    /** The address that the screen asked another app to show. */
    static String viewed(Activity screen) {
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }
}
