package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import anthropic.trueguide.academic.teacher.NewUI.OfflineExamination;
import evnero.TrueGuideAcademicTeacherLib;
import standin.StandInServer;

/**
 * Offline exams and marks, from the home screen's Exam tile: the class's upcoming exams, one exam's
 * syllabus and question paper, marks and absences of the exams held, answer sheets.
 */
@RunWith(FreshProcessRunner.class)
public class OfflineExamsTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        StandIn.addClassWithStudents();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** A scheduled (status 1) offline Maths exam of class Six A, that many days from today, of 50 marks, 18 to pass. */
    static void addExam(int examid, String name, int daysFromToday) throws Exception {
        StandIn.sql("insert into trueguide.texamtbl(examid, examname, instid, classid, secdesc, subid, batchid, status, exdate,"
                + " stime, etime, invgname, totmarks, passingmarks, examtype, online, subtype, ctype)"
                + " values (?, ?, 7, 5, 'A', 31, 1, 1, current_date + ?, '10:00:00', '11:30:00', 'Mr Iyer', 50, 18, '1', -1, 0, 0)",
                examid, name, daysFromToday);
    }

    /** Marks entering of exam 63 began (status 2): Ravi has these marks, a pass. */
    static void addMarksOfRavi(int marks) throws Exception {
        StandIn.sql("update trueguide.texamtbl set status = 2 where examid = 63");
        StandIn.sql("insert into trueguide.tstudmarkstbl(examid, studid, marksobt, totmarks, rollno, teacherid, resultstatus, instid,"
                + " classid, secdesc, subid, batchid, usrid) values (63, 41, ?, 50, '1', 21, '2', 7, 5, 'A', 31, 1, 12)", marks);
    }

    /** The Maths syllabus of class Six: index Fractions with its sub-index Adding fractions (covered). */
    static void addSyllabus() throws Exception {
        StandIn.sql("insert into trueguide.tindextbl(indexid, indexname, instid, classid, subid, visible) values (71, 'Fractions', 7, 5, 31, 1)");
        StandIn.sql("insert into trueguide.tsubindextbl(subindexid, subindexname, indexid, visible, status, instid, classid, subid)"
                + " values (81, 'Adding fractions', 71, 1, 2, 7, 5, 31)");
    }


    /** The home screen's Exam tile, then a tile of OfflineExamination: the exam list that it opens, loaded. */
    New_Exam_Schedule examList(int tile) throws Exception {
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        home.findViewById(R.id.select_exam).performClick();
        OfflineExamination offline = open(home, OfflineExamination.class);
        offline.findViewById(tile).performClick();
        New_Exam_Schedule list = open(offline, New_Exam_Schedule.class);
        StandIn.settle();
        return list;
    }

    /** The upcoming exams, then the View button of the first: that exam's screen. */
    New_Exam_TT upcomingExam() throws Exception {
        New_Exam_Schedule list = examList(R.id.relative_view_exam);
        tap(row(list, 0).findViewById(R.id.exclickaddpic));
        return open(list, New_Exam_TT.class);
    }

    /** Add marks, the first exam's Add marks button, students in that order: the marks screen. */
    AddMarks marksScreen(String order) throws Exception {
        New_Exam_Schedule list = examList(R.id.relative_add_amrks);
        tap(row(list, 0).findViewById(R.id.exclickaddmarks));
        choose(order);
        return open(list, AddMarks.class);
    }

    /** A row of the exam list, laid out. */
    static View row(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.newexamshdl);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap: a view that is disabled or hidden takes none. */
    static void tap(View view) throws InterruptedException {
        if (view.isEnabled() && view.getVisibility() == View.VISIBLE) {
            view.performClick();
        }
        StandIn.settle();
    }

    /** The item of that text in the list dialog that shows. */
    static void choose(String item) throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(item)) {
                shadowOf(dialog).clickOnItem(i);
                StandIn.settle();
                return;
            }
        }
        throw new AssertionError(item + " not among " + List.of(items));
    }

    static String[] dialogItems() {
        CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = items[i].toString();
        }
        return texts;
    }

    static void select(Spinner spinner, int position) throws Exception {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StandIn.settle();
    }

    /** The screen that the activity starts, built and its background work done. */
    static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        Intent next = StandIn.nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        StandIn.settle();
        return opened;
    }

    /** The toast that the tap shows. */
    static String toastAfter(View view) throws Exception {
        ShadowToast.reset();
        tap(view);
        return StandIn.toast();
    }

    /** An upload screen's "Upload file", answered by the file picker with that file. */
    static void upload(UploadSolutionDocs screen, File file) throws Exception {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        shadowOf(screen).clickMenuItem(R.id.gallerypic);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        StandIn.settle();
        StandIn.settle();
    }

    static File pdf(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), "%PDF-1.4 exam".getBytes(StandardCharsets.US_ASCII));
        return file;
    }

    /** A file that the server keeps under the path that the app names. */
    File serverFile(String path) throws Exception {
        java.lang.reflect.Field files = StandInServer.class.getDeclaredField("files");
        files.setAccessible(true);
        return new File((File) files.get(server), path);
    }

    static String listed(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listview);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.filename)).getText().toString();
    }

    @Test
    public void upcomingExamsShowTheScheduledExamWhichCanBeTakenOff() throws Exception {
        addExam(61, "Unit test 1", 3);
        addExam(62, "Quarterly", -2);
        New_Exam_Schedule list = examList(R.id.relative_view_exam);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.newexamshdl)).getAdapter().getItemCount());
        assertEquals("Unit test 1", ((TextView) row(list, 0).findViewById(R.id.examName)).getText().toString());

        tap(row(list, 0).findViewById(R.id.exclickaddpic));
        New_Exam_TT exam = open(list, New_Exam_TT.class);
        assertEquals("Unit test 1", StandIn.text(exam, R.id.examName));
        assertEquals("10:00:00", StandIn.text(exam, R.id.examstime));
        assertEquals("11:30:00", StandIn.text(exam, R.id.exametime));
        assertEquals("Mr Iyer", StandIn.text(exam, R.id.examinvgname));

        assertEquals("Exam deleted successfully", toastAfter(exam.findViewById(R.id.delete_exm)));
        assertEquals(List.of("61|0", "62|1"), StandIn.query("select examid, status from trueguide.texamtbl order by examid"));
        ShadowToast.reset();
        list = open(exam, New_Exam_Schedule.class);
        assertEquals("No Data Found...!!", StandIn.toast());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.newexamshdl)).getAdapter().getItemCount());
    }

    @Test
    public void aSyllabusTopicIsAddedToTheExamOnce() throws Exception {
        addExam(61, "Unit test 1", 3);
        addSyllabus();
        StandIn.sql("insert into trueguide.tindextbl(indexid, indexname, instid, classid, subid, visible) values (72, 'Decimals', 7, 5, 31, 1)");
        New_Exam_TT exam = upcomingExam();
        tap(exam.findViewById(R.id.exaddtoteach));
        choose("Upload Syllabus");
        Index_and_SubIndex_for_Exam topics = open(exam, Index_and_SubIndex_for_Exam.class);
        assertEquals("Please Select Index and SubIndex from Combo...", toastAfter(topics.findViewById(R.id.addbtn)));

        ShadowToast.reset();
        select(topics.findViewById(R.id.indexspn), 2);
        assertEquals("No SubIndex Found For This Index:2", StandIn.toast());
        select(topics.findViewById(R.id.indexspn), 1);
        Spinner subindex = topics.findViewById(R.id.subindexspn);
        assertEquals("Adding fractions - Covered", subindex.getAdapter().getItem(1));
        select(subindex, 1);
        tap(topics.findViewById(R.id.addbtn));
        Index_and_SubIndex_for_Exam again = open(topics, Index_and_SubIndex_for_Exam.class);
        assertEquals(List.of("61|71|Fractions|81|Adding fractions|2|7|21"), StandIn.query("select examid, indexid, indxtxt, subindexid,"
                + " subindxtxt, status, instid, teacherid from trueguide.texamsyllabustbl"));
        ListView list = again.findViewById(R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("SubIndex:  Adding fractions", ((TextView) row.findViewById(R.id.txt2)).getText().toString());

        select(again.findViewById(R.id.indexspn), 1);
        select(again.findViewById(R.id.subindexspn), 1);
        assertEquals("This topic has already been binded...", toastAfter(again.findViewById(R.id.addbtn)));
        assertEquals(1, StandIn.query("select * from trueguide.texamsyllabustbl").size());
    }

    @Test
    public void marksAndAnAbsenceCompleteTheExamAndADeletionReopensIt() throws Exception {
        addExam(63, "Unit test 2", -1);
        AddMarks marks = marksScreen("ROLL NO ORDER");
        assertEquals("Unit test 2", StandIn.text(marks, R.id.ex_name1));
        assertEquals("50", StandIn.text(marks, R.id.tot_mrks1));

        tap(marks.findViewById(R.id.sel_stud));
        assertArrayEquals(new String[]{"Ravi Kumar(Roll No:1)  [Not Added]", "Meena Das(Roll No:2)  [Not Added]"}, dialogItems());
        choose("Ravi Kumar(Roll No:1)  [Not Added]");
        ((EditText) marks.findViewById(R.id.obt_mrks1)).setText("42");
        tap(marks.findViewById(R.id.addmrks_img));
        StandIn.settle();
        assertEquals(List.of("63|2"), StandIn.query("select examid, status from trueguide.texamtbl"));

        tap(marks.findViewById(R.id.forward_arrow));
        assertEquals("Meena Das", StandIn.text(marks, R.id.stud_name1));
        tap(marks.findViewById(R.id.absent_img));
        StandIn.settle();
        assertEquals("Absent", StandIn.text(marks, R.id.obt_mrks1));
        tap(marks.findViewById(R.id.sel_stud));
        assertArrayEquals(new String[]{"Ravi Kumar(Roll No:1)  [42 M]", "Meena Das(Roll No:2)  [AB]"}, dialogItems());
        assertEquals(List.of("41|42|50|1|2|Unit test 2|12", "42|-1|50|2|-1|Unit test 2|13"), StandIn.query("select studid, marksobt, totmarks,"
                + " rollno, resultstatus, examname, usrid from trueguide.tstudmarkstbl order by studid"));
        assertEquals(List.of("63|3"), StandIn.query("select examid, status from trueguide.texamtbl"));

        tap(marks.findViewById(R.id.delete_img));
        StandIn.settle();
        assertEquals(List.of("41"), StandIn.query("select studid from trueguide.tstudmarkstbl"));
        assertEquals(List.of("63|2"), StandIn.query("select examid, status from trueguide.texamtbl"));
        assertTrue(marks.findViewById(R.id.obt_mrks1).isEnabled());
    }

    @Test
    public void marksAreRefusedWithoutAStudentBeyondTheMaximumAndTwice() throws Exception {
        addExam(63, "Unit test 2", -1);
        addMarksOfRavi(30);
        AddMarks marks = marksScreen("ALPHABETICAL ORDER");
        assertEquals("Adding marks not allowed", toastAfter(marks.findViewById(R.id.addmrks_img)));
        assertEquals("Not allowed", toastAfter(marks.findViewById(R.id.backward_arrow)));

        tap(marks.findViewById(R.id.sel_stud));
        assertArrayEquals(new String[]{"Meena Das(Roll No:2)  [Not Added]", "Ravi Kumar(Roll No:1)  [30 M]"}, dialogItems());
        choose("Ravi Kumar(Roll No:1)  [30 M]");
        EditText obtained = marks.findViewById(R.id.obt_mrks1);
        assertEquals("30", obtained.getText().toString());
        assertFalse(obtained.isEnabled());
        assertEquals("Adding marks not allowed", toastAfter(marks.findViewById(R.id.addmrks_img)));
        assertEquals("Absent making not allowed", toastAfter(marks.findViewById(R.id.absent_img)));
        assertEquals("You have reached last student", toastAfter(marks.findViewById(R.id.forward_arrow)));

        tap(marks.findViewById(R.id.backward_arrow));
        assertEquals("Meena Das", StandIn.text(marks, R.id.stud_name1));
        assertEquals("Delete marks not allowed", toastAfter(marks.findViewById(R.id.delete_img)));
        assertEquals("Please enter the obtained marks", toastAfter(marks.findViewById(R.id.addmrks_img)));
        obtained.setText("51");
        assertEquals("Marks obtained cannot be more than Max. marks", toastAfter(marks.findViewById(R.id.addmrks_img)));
        obtained.setText(".");
        assertEquals("Please enter valid obtained marks", toastAfter(marks.findViewById(R.id.addmrks_img)));
        assertEquals(List.of("41"), StandIn.query("select studid from trueguide.tstudmarkstbl"));

        // below the passing marks: failed; every student has marks now
        obtained.setText("12");
        tap(marks.findViewById(R.id.addmrks_img));
        StandIn.settle();
        assertEquals(List.of("41|30|2", "42|12|1"), StandIn.query("select studid, marksobt, resultstatus from trueguide.tstudmarkstbl order by studid"));
        assertEquals(List.of("63|3"), StandIn.query("select examid, status from trueguide.texamtbl"));
    }

    @Test
    public void marksAbsencesAndDeletionsThatFailAreNotShownAsDone() throws Exception {
        // the exam's name goes into the marks row as SQL text, where its quote breaks the statement
        addExam(63, "Children's day quiz", -1);
        addMarksOfRavi(30);
        AddMarks marks = marksScreen("ROLL NO ORDER");
        tap(marks.findViewById(R.id.sel_stud));
        choose("Meena Das(Roll No:2)  [Not Added]");
        EditText obtained = marks.findViewById(R.id.obt_mrks1);
        obtained.setText("42");
        assertEquals("Error Code: 9", toastAfter(marks.findViewById(R.id.addmrks_img)));
        assertTrue(obtained.isEnabled());
        assertEquals("Error Code :9", toastAfter(marks.findViewById(R.id.absent_img)));
        assertTrue(obtained.isEnabled());
        tap(marks.findViewById(R.id.sel_stud));
        assertArrayEquals(new String[]{"Ravi Kumar(Roll No:1)  [30 M]", "Meena Das(Roll No:2)  [Not Added]"}, dialogItems());

        // the server can no longer be reached
        choose("Ravi Kumar(Roll No:1)  [30 M]");
        server.close();
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        assertEquals("Error Code: 101", toastAfter(marks.findViewById(R.id.delete_img)));
        assertEquals("30", obtained.getText().toString());
        assertFalse(obtained.isEnabled());
        assertEquals(List.of("41|30"), StandIn.query("select studid, marksobt from trueguide.tstudmarkstbl"));
    }

    @Test
    public void aQuestionPaperIsUploadedForTheExam() throws Exception {
        addExam(61, "Unit test 1", 3);
        New_Exam_TT exam = upcomingExam();
        tap(exam.findViewById(R.id.addqp));
        Upload_qp_exam papers = open(exam, Upload_qp_exam.class);
        upload(papers, pdf("paper.pdf"));
        assertEquals("paper.pdf[Download]", listed(papers, 0));
        ShadowToast.reset();
        upload(papers, pdf("paper.pdf"));
        assertEquals("This image has already uploaded...", StandIn.toast());
        LocalDate day = LocalDate.parse(StandIn.query("select exdate from trueguide.texamtbl").get(0));
        long start = day.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(List.of("61|paper.pdf|" + start), StandIn.query("select examid, fname, exstime from trueguide.texamqpdoctbl"));
        assertTrue(serverFile("var/trueguide/7/EXAMQP/61/paper.pdf").isFile());
    }

    @Test
    public void aTopicsDocumentIsUploadedForTheExamsSyllabus() throws Exception {
        addExam(61, "Unit test 1", 3);
        addSyllabus();
        StandIn.sql("insert into trueguide.texamsyllabustbl(examsylid, examid, indexid, indxtxt, subindexid, subindxtxt, status, instid,"
                + " teacherid) values (91, 61, 71, 'Fractions', 81, 'Adding fractions', 2, 7, 21)");
        New_Exam_TT exam = upcomingExam();
        tap(exam.findViewById(R.id.exaddtoteach));
        choose("Upload Syllabus");
        Index_and_SubIndex_for_Exam topics = open(exam, Index_and_SubIndex_for_Exam.class);
        ListView list = topics.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        choose("Upload/View Docs");
        UploadExamSyallbus docs = open(topics, UploadExamSyallbus.class);
        upload(docs, pdf("fractions.pdf"));
        assertEquals("fractions.pdf[Download]", listed(docs, 0));
        assertEquals(List.of("91|61|fractions.pdf"), StandIn.query("select examsylid, examid, fname from trueguide.texamsyldoctbl"));
        assertTrue(serverFile("var/trueguide/7/EXAMSYL/91/fractions.pdf").isFile());
    }

    @Test
    public void answerSheetsAreUploadedForTheChosenStudent() throws Exception {
        addExam(63, "Unit test 2", -1);
        AddMarks marks = marksScreen("ROLL NO ORDER");
        assertEquals("Please Select the student to add marks", toastAfter(marks.findViewById(R.id.viewansp)));
        tap(marks.findViewById(R.id.sel_stud));
        choose("Meena Das(Roll No:2)  [Not Added]");
        tap(marks.findViewById(R.id.viewansp));
        Upload_ans_exam sheets = open(marks, Upload_ans_exam.class);
        upload(sheets, pdf("meena.pdf"));
        assertEquals("meena.pdf[Download]", listed(sheets, 0));
        assertEquals(List.of("63|42|13|meena.pdf"), StandIn.query("select examid, studid, usrid, fname from trueguide.texamansdoctbl"));
        assertTrue(serverFile("var/trueguide/7/EXAMANS/63/42/meena.pdf").isFile());
    }
}
