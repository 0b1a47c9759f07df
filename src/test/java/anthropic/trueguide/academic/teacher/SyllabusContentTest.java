package anthropic.trueguide.academic.teacher;

import static anthropic.trueguide.academic.teacher.SyllabusTest.addSyllabus;
import static anthropic.trueguide.academic.teacher.SyllabusTest.addTodaysClassHour;
import static anthropic.trueguide.academic.teacher.SyllabusTest.assertSoon;
import static anthropic.trueguide.academic.teacher.SyllabusTest.choose;
import static anthropic.trueguide.academic.teacher.SyllabusTest.click;
import static anthropic.trueguide.academic.teacher.SyllabusTest.coverageOfTodaysHour;
import static anthropic.trueguide.academic.teacher.SyllabusTest.open;
import static anthropic.trueguide.academic.teacher.SyllabusTest.row;
import static anthropic.trueguide.academic.teacher.SyllabusTest.rows;
import static anthropic.trueguide.academic.teacher.SyllabusTest.text;
import static anthropic.trueguide.academic.teacher.SyllabusTest.toastAfter;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import standin.StandInServer;

/** The older version's syllabus and content screens, started by their Intents with the state that their callers leave. */
@RunWith(FreshProcessRunner.class)
public class SyllabusContentTest {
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
     * From a class hour's coverage: its indices, a sub-index bound to the hour (then going on, and refused a second
     * time), the coverage status of the hour's topics, the sub-index marked completed; back to today's time table.
     */
    @Test
    public void subIndexIsBoundFromTheIndexListsAndMarkedCompleted() throws Exception {
        StandIn.addClassWithStudents();
        addSyllabus();
        StandIn.sql("update trueguide.tindextbl set secdesc='A', batchid=1");
        String today = addTodaysClassHour();
        New_Syllabus_Bind_New_Screen coverage = coverageOfTodaysHour(StandIn.home(server, "0", New_Welcome_Activity.class));

        List_Of_Indices indices = start(List_Of_Indices.class);
        ListView list = indices.findViewById(R.id.listview);
        assertSoon("Algebra", () -> item(list, 0));
        click(list, 0);
        List_Of_Index_and_SubIndex subIndices = open(indices, List_Of_Index_and_SubIndex.class);
        assertSoon("Linear equations - InComplete", () -> item(subIndices.findViewById(R.id.listview), 0));

        click(subIndices.findViewById(R.id.listview), 0);
        choose(0); // Bind This Syllabus
        List_Of_Index_and_SubIndex bound = open(subIndices, List_Of_Index_and_SubIndex.class);
        assertSoon("[1|Algebra|Linear equations|" + today + "|A|31]", () -> rows("select timetblid, indxtxt, subindxtxt, sbdate, secdesc, subid from trueguide.tsyllabusbindingtable"));
        assertSoon("Linear equations - OnGoing", () -> item(bound.findViewById(R.id.listview), 0));
        click(bound.findViewById(R.id.listview), 0);
        assertEquals("This topic has already been binded for today's syllabus...", toastAfter(() -> choose(0)));
        assertSoon("[1]", () -> rows("select count(*) from trueguide.tsyllabusbindingtable"));

        New_View_Bind_Syllabus_status status = start(New_View_Bind_Syllabus_status.class);
        View topic = row(status.findViewById(R.id.newbindsylbstat), 0);
        assertEquals("Index:Algebra", text(topic, R.id.subName));
        assertEquals("Subindex:Linear equations", text(topic, R.id.tlscls));
        assertEquals("Status:OnGoing", text(topic, R.id.status));
        topic.findViewById(R.id.up_stat).performClick();
        New_View_Bind_Syllabus_status updated = open(status, New_View_Bind_Syllabus_status.class);
        assertSoon("[2]", () -> rows("select status from trueguide.tsubindextbl"));
        assertEquals("Status:Completed", text(row(updated.findViewById(R.id.newbindsylbstat), 0), R.id.status));
        updated.onBackPressed();
        open(updated, New_Today_Time_Table.class);
        coverage.finish();
    }

    /** The planner of a class hour lists the syllabus's indices not yet bound to it, and binds the one chosen. */
    @Test
    public void plannerBindsAnIndexOfTheSyllabus() throws Exception {
        StandIn.addClassWithStudents();
        addSyllabus();
        StandIn.sql("insert into trueguide.tindextbl(indexname, instid, classid, teacherid, subid) values ('Geometry', 7, 5, 11, 31)");
        String today = addTodaysClassHour();
        coverageOfTodaysHour(StandIn.home(server, "0", New_Welcome_Activity.class));

        New_Syllabus_Planner planner = start(New_Syllabus_Planner.class);
        RecyclerView topics = planner.findViewById(R.id.newexamtbl);
        assertEquals("Geometry", text(row(topics, 1), R.id.topic));
        row(topics, 0).findViewById(R.id.btn).performClick();
        New_Syllabus_Planner planned = open(planner, New_Syllabus_Planner.class);
        assertSoon("[1|Algebra|" + today + "|21]", () -> rows("select timetblid, indxtxt, sbdate, teacherid from trueguide.tsyllabusbindingtable"));
        RecyclerView left = planned.findViewById(R.id.newexamtbl);
        assertEquals("Geometry", text(row(left, 0), R.id.topic));
        assertEquals(1, left.getAdapter().getItemCount());
    }

    /** The days that have topics bound list in order; a day opens the coverage on it. */
    @Test
    public void syllabusDatesListTheBoundDays() throws Exception {
        StandIn.addClassWithStudents();
        addTodaysClassHour();
        for (String day : new String[]{"2026-06-12", "2026-06-03", "2026-06-12"}) {
            StandIn.sql("insert into trueguide.tsyllabusbindingtable(timetblid, indxtxt, subindxtxt, instid, classid, secdesc, subid, sbdate, teacherid, batchid, ctype)"
                    + " values (1, 'Algebra', 'Linear equations', 7, 5, 'A', 31, ?::date, 21, 1, 0)", day);
        }
        coverageOfTodaysHour(StandIn.home(server, "0", New_Welcome_Activity.class));
        Syllabus_By_Dates dates = start(Syllabus_By_Dates.class);
        ListView list = dates.findViewById(R.id.listviewdt);
        assertSoon("2026-06-03", () -> item(list, 0));
        assertEquals(2, list.getAdapter().getCount());
        click(list, 1);
        open(dates, New_Syllabus_Bind_New_Screen.class);
        assertEquals("2026-06-12", Login.preg.glbObj.selected_date);
    }

    /** The concepts attached to a material (one without an order asks for it), and those attached to a question. */
    @Test
    public void conceptsOfAMaterialAndOfAQuestionAreListed() throws Exception {
        StandIn.addClassWithStudents();
        addSyllabus();
        StandIn.sql("insert into trueguide.syldatatbl(fname, indx, subindexid, instid, classid, subid, teacherid) values ('notes.pdf', 1, 1, 7, 5, 31, 21)");
        StandIn.sql("insert into trueguide.tconcepttbl(concept, indexid, subindexid, instid, classid, subid, usrid) values ('Transposing', 1, 1, 7, 5, 31, 11)");
        StandIn.sql("insert into trueguide.tconceptbindtbl(conceptid, concept, sdtid, oder, indexid, subindexid) values (1, 'Balancing', 1, '1', 1, 1), (2, 'Transposing', 1, null, 1, 1)");
        UploadSyallbusData docs = SyllabusTest.materialOfTheSubIndex(StandIn.home(server, "0", New_Welcome_Activity.class));
        click(docs.findViewById(R.id.listview), 0);
        choose(2); // Attach Concepts
        open(docs, NewSubIndexToConcept.class);

        NewAttachConceptsToMaterial material = start(NewAttachConceptsToMaterial.class);
        assertEquals("ATTACHED CONCEPTS TO MATERIAL:\"Balancing,Transposing\"\nAlgebra/Linear equations", StandIn.text(material, R.id.setindex));
        ListView concepts = material.findViewById(R.id.listview);
        assertEquals("1. Balancing", item(concepts, 0));
        assertEquals("Transposing\nPlease set Concept Order", item(concepts, 1));
        material.findViewById(R.id.addsubindexbtn).performClick();
        assertEquals(NewSubIndexToConcept.class.getName(), StandIn.nextStarted(material).getComponent().getClassName());
        material.onBackPressed();
        assertEquals(UploadSyallbusData.class.getName(), StandIn.nextStarted(material).getComponent().getClassName());

        Login.preg.glbObj.attached_conid_lst = java.util.Arrays.asList("2");
        Login.preg.glbObj.attached_concepts_lst = java.util.Arrays.asList("Transposing");
        Login.preg.glbObj.question_str = "Solve 2x = 6";
        NewConceptsToQuestion question = start(NewConceptsToQuestion.class);
        assertEquals("Transposing", item(question.findViewById(R.id.listview), 0));
        question.onBackPressed();
        assertEquals(NewQuestionPreferences.class.getName(), StandIn.nextStarted(question).getComponent().getClassName());
    }

    /** A student's syllabus report for a subject, by month and for all months, and for every subject. */
    @Test
    public void syllabusReportsOfAStudent() throws Exception {
        StandIn.addClassWithStudents();
        StandIn.sql("insert into trueguide.psubtbl(subid, subname, subtype) values (32, 'Science', '0')");
        Object[][] bound = {{"Fractions", 31, "2026-06-03", 2}, {"Decimals", 31, "2026-06-10", 0}, {"Ratios", 31, "2026-07-01", 5}, {"Plants", 32, "2026-06-05", 1}};
        for (Object[] b : bound) {
            StandIn.sql("insert into trueguide.tsyllabusbindingtable(timetblid, indxtxt, subindxtxt, instid, classid, secdesc, subid, sbdate, teacherid, batchid, status)"
                    + " values (1, ?, 'N', 7, 5, 'A', ?, ?::date, 21, 1, ?)", b);
        }
        StandIn.home(server, "0", New_Welcome_Activity.class);
        // as the student's row and the month list leave it
        evnero.TrueGuideTeacherGlobal g = Login.preg.glbObj;
        g.syl_stud_name = "Ravi Kumar";
        g.stud_roll_cur = "1";
        g.ClassIds_cur = "5";
        g.SecIds_cur = "A";
        g.active_batchid = "1";
        g.SubIds_cur = "31";
        g.syl_subname = "Maths";
        g.syl_month = "JUN";
        g.syl_mno = "6";
        Login.preg.get_details_tsyllabusbindtbl();
        Generate_Syllabus_Report june = start(Generate_Syllabus_Report.class);
        assertEquals("Name: Ravi Kumar\nRoll No: 1\nSubject: Maths\nMonth: JUN", StandIn.text(june, R.id.report_head));
        ListView rows = june.findViewById(R.id.report_list);
        assertEquals("2026-06-03  Fractions  Level II", item(rows, 0));
        assertEquals("2026-06-10  Decimals  Assigned/Incomplete", item(rows, 1));
        assertEquals(2, rows.getAdapter().getCount());

        g.syl_month = "ALL MONTHS";
        Login.preg.get_details_tsyllabusbindtbl();
        assertEquals("2026-07-01  Ratios  Level V", item(start(Generate_Syllabus_Report.class).findViewById(R.id.report_list), 2));

        Login.preg.get_all_sub_details_tsyllabusbindtbl();
        ListView all = start(Generate_All_Sub_Syllabus_Report.class).findViewById(R.id.report_list);
        assertEquals("Maths: 2026-06-03  Fractions  Level II", item(all, 0));
        assertEquals("Science: 2026-06-05  Plants  Level I", item(all, 3));
    }

    /** The study-material texts and the subject list open; the planner without a syllabus and the dates without bound topics say so. */
    @Test
    public void simpleScreensOpenAndEmptyListsSaySo() throws Exception {
        StandIn.addClassWithStudents();
        addTodaysClassHour();
        coverageOfTodaysHour(StandIn.home(server, "0", New_Welcome_Activity.class));
        New_View_Study_Material_Texts texts = start(New_View_Study_Material_Texts.class);
        assertEquals("Today Time Table", text(row(texts.findViewById(R.id.newviewstudymtrl), 0), R.id.subName));
        start(New_Subject_List.class);

        ShadowToast.reset();
        Robolectric.buildActivity(New_Syllabus_Planner.class).setup();
        assertEquals("No Data Found", StandIn.toast());
        ShadowToast.reset();
        Robolectric.buildActivity(Syllabus_By_Dates.class).setup();
        assertEquals("No Data Found:2", StandIn.toast());
    }

    // ---- helpers ----

    /** The screen, started by its Intent as its caller starts it, its background work done. */
    static <T extends Activity> T start(Class<T> screen) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        StandIn.settle();
        ShadowToast.reset();
        return activity;
    }

    /** The text of a list's row of single_line_listview or row_layout_content_new, "" when it has no such row. */
    static String item(ListView list, int position) {
        if (list.getAdapter() == null || list.getAdapter().getCount() <= position) {
            return "";
        }
        View v = list.getAdapter().getView(position, null, list);
        return text(v, v.findViewById(R.id.list_item) != null ? R.id.list_item : R.id.first);
    }
}
