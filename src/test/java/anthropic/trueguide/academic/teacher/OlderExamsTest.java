package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import anthropic.trueguide.academic.teacher.NewUI.OfflineExamination;
import evnero.TrueGuideAcademicTeacherLib;
import standin.StandInServer;

/**
 * The older version's exam and marks screens, started by their Intents with the state that their callers
 * set once the teacher chose a class and subject on the exam list: the exams for marks and the marks
 * editor, the marks screen, question-wise marks (two screens) and the class's students, upcoming exams and
 * an exam's timetable, mock students, student details and the mind-read questions.
 */
@RunWith(FreshProcessRunner.class)
public class OlderExamsTest {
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

    @Test
    public void theExamsForMarksOpenAddMarksAndTheEditorRemovesAMark() throws Exception {
        OfflineExamsTest.addExam(63, "Unit test 2", -1);
        OfflineExamsTest.addMarksOfRavi(42);
        StandIn.sql("update trueguide.texamtbl set status = 3 where examid = 63");
        OfflineExamsTest.addExam(64, "Unit test 3", 5);
        OfflineExamsTest.addExam(65, "Unit test 4", 9);
        StandIn.sql("update trueguide.texamtbl set status = 0 where examid = 65");
        examList(R.id.relative_add_amrks);

        ListOfExams exams = StandIn.started(ListOfExams.class);
        ListView list = exams.findViewById(R.id.listmarks);
        assertEquals(List.of("Unit test 2[Marks Entered]", "Unit test 3[Scheduled]"), rows(list));
        listformarks edit = StandIn.started(listformarks.class);
        ListView again = edit.findViewById(R.id.listmarks);
        assertEquals(rows(list), rows(again));
        again.getOnItemLongClickListener().onItemLongClick(again, null, 1, 1);
        assertEquals(AddMarks.class.getName(), StandIn.nextStarted(edit).getComponent().getClassName());
        assertEquals("64", Login.preg.glbObj.Examids_Cur);

        MainUnit.tap(list, 0);
        MainUnit.next(exams, AddMarks.class);
        assertEquals("63", Login.preg.glbObj.Examids_Cur);
        EditorModifyMarks editor = StandIn.started(EditorModifyMarks.class);
        assertEquals("Unit test 2[1/2]", StandIn.text(editor, R.id.selcls));
        ListView entered = editor.findViewById(R.id.list_edm);
        assertEquals("Roll No : 1", MainUnit.row(entered, 0, "txt1"));
        assertEquals("Marks Obtain : 42/50", MainUnit.row(entered, 0, "cur1"));

        delete(editor, entered, 0);
        assertEquals(List.of(), StandIn.query("select studid from trueguide.tstudmarkstbl"));
        assertEquals(List.of("63|2"), StandIn.query("select examid, status from trueguide.texamtbl where examid = 63"));
        assertEquals(0, entered.getAdapter().getCount());
        assertEquals("Unit test 2[0/2]", StandIn.text(editor, R.id.selcls));
    }

    @Test
    public void theExamListsRefuseWithoutExamsOrMarksAndKeepAColleaguesMarks() throws Exception {
        examList(R.id.relative_add_amrks);
        StandIn.started(ListOfExams.class);
        assertEquals("No Exams Found To enter the marks", StandIn.toast());
        StandIn.started(ViewUpcomingExam.class);
        assertEquals("No Upcoming exams scheduled yet", StandIn.toast());

        OfflineExamsTest.addExam(63, "Unit test 2", -1);
        OfflineExamsTest.addExam(64, "Unit test 3", 5);
        MainUnit.addColleague();
        StandIn.sql("update trueguide.texamtbl set status = 2 where examid = 63");
        StandIn.sql("insert into trueguide.tstudmarkstbl(examid, studid, marksobt, totmarks, rollno, teacherid, resultstatus, instid,"
                + " classid, secdesc, subid, batchid, usrid) values (63, 42, 35, 50, '2', 22, '2', 7, 5, 'A', 31, 1, 13)");
        ListOfExams exams = StandIn.started(ListOfExams.class);
        ListView list = exams.findViewById(R.id.listmarks);
        MainUnit.tap(list, 1);
        StandIn.started(EditorModifyMarks.class);
        assertEquals("Error Code :2", StandIn.toast());

        MainUnit.tap(list, 0);
        EditorModifyMarks editor = StandIn.started(EditorModifyMarks.class);
        ListView entered = editor.findViewById(R.id.list_edm);
        assertEquals("Marks Obtain : 35/50", MainUnit.row(entered, 0, "cur1"));
        delete(editor, entered, 0);
        assertEquals("For this rollno !! Marks Not entered by u:", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("42|35"), StandIn.query("select studid, marksobt from trueguide.tstudmarkstbl"));
    }

    @Test
    public void theMarksScreenGoesThroughTheStudentsWithTheirMarks() throws Exception {
        OfflineExamsTest.addExam(63, "Unit test 2", -1);
        OfflineExamsTest.addMarksOfRavi(42);
        marksChosen();
        StandIn.started(New_Marks_Activity.class);
        assertEquals("No Student Found To Enter the Marks", StandIn.toast());

        for (int studid : new int[]{41, 42}) {
            StandIn.sql("insert into trueguide.tstudsubtbl(studid, instid, classid, secdesc, subid, batchid, ctype) values (?, 7, 5, 'A', 31, 1, 0)", studid);
        }
        New_Marks_Activity marks = StandIn.started(New_Marks_Activity.class);
        assertEquals("Unit test 2", StandIn.text(marks, R.id.ename));
        assertEquals("50", StandIn.text(marks, R.id.totmrk));
        assertEquals("Ravi Kumar", StandIn.text(marks, R.id.sname));
        assertEquals("1", StandIn.text(marks, R.id.rolno));
        assertEquals("42", StandIn.text(marks, R.id.obtmrks));
        assertFalse(marks.findViewById(R.id.obtmrks).isEnabled());
        assertTrue(marks.findViewById(R.id.del_marks).isEnabled());

        marks.findViewById(R.id.next_stud).performClick();
        assertEquals("Meena Das", StandIn.text(marks, R.id.sname));
        assertEquals("2", StandIn.text(marks, R.id.rolno));
        assertEquals("", StandIn.text(marks, R.id.obtmrks));
        assertTrue(marks.findViewById(R.id.obtmrks).isEnabled());
        assertFalse(marks.findViewById(R.id.del_marks).isEnabled());
        assertEquals("Student Over", MainUnit.toastAfter(marks.findViewById(R.id.next_stud)));
    }

    @Test
    public void questionWiseMarksOfTheChosenStudentAreKeptAndChecked() throws Exception {
        OfflineExamsTest.addExam(63, "Unit test 2", -1);
        addQuestions();
        meenaChosen();

        exam_marks_add questions = StandIn.started(exam_marks_add.class);
        RecyclerView rv = questions.findViewById(R.id.recycleviewloadmarks);
        View first = TimetableTest.card(questions, R.id.recycleviewloadmarks, 0), second = TimetableTest.card(questions, R.id.recycleviewloadmarks, 1);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Name a prime", TimetableTest.text(second, R.id.textviewquestion));
        assertEquals("5", TimetableTest.text(second, R.id.dspmarks));
        assertEquals("Please enter marks", MainUnit.toastAfter(second.findViewById(R.id.addmrksbtn)));
        ((EditText) second.findViewById(R.id.edtmarks)).setText("60");
        assertEquals("Marks obtained cannot be more than Max. Marks", MainUnit.toastAfter(second.findViewById(R.id.addmrksbtn)));

        ((EditText) second.findViewById(R.id.edtmarks)).setText("4");
        assertEquals("Marks Added Successfully", MainUnit.toastAfter(second.findViewById(R.id.addmrksbtn)));
        ((EditText) first.findViewById(R.id.edtmarks)).setText("3");
        assertEquals("Marks Added Successfully", MainUnit.toastAfter(first.findViewById(R.id.addmrksbtn)));
        ((EditText) second.findViewById(R.id.edtmarks)).setText("5");
        assertEquals("Marks Added Successfully", MainUnit.toastAfter(second.findViewById(R.id.addmrksbtn)));
        assertEquals(List.of("Unit test 2|1|3|50|42|13|CO1|Numbers|Adding|Unit test 2-42-1", "Unit test 2|2|5|50|42|13|CO2|Numbers|Primes|Unit test 2-42-2"),
                StandIn.query("select examid, queid, obtainedmrks, allotedmrks, studentid, userid, co, index, subindex, key"
                        + " from trueguide.studqmrkstbl order by queid"));
    }

    @Test
    public void upcomingExamsShowTheirTeacherAndDocumentsAndOpenTheChosenOne() throws Exception {
        OfflineExamsTest.addExam(61, "Unit test 1", 3);
        OfflineExamsTest.addExam(62, "Quarterly", -2);
        StandIn.sql("update trueguide.texamtbl set teacherid = 21");
        StandIn.sql("insert into trueguide.texamsyldoctbl(examsylid, examid, fname, instid, classid) values (91, 61, 'fractions.pdf', 7, 5)");
        examList(R.id.relative_view_exam);

        Login.preg.glbObj.ExamId_for_img = "61";
        UploadExamNotes notes = StandIn.started(UploadExamNotes.class);
        OfflineExamsTest.upload(notes, OfflineExamsTest.pdf("notes.pdf"));
        assertEquals("notes.pdf[Download]", OfflineExamsTest.listed(notes, 0));
        assertEquals(List.of("61|notes.pdf"), StandIn.query("select examid, fname from trueguide.texamnotesdoctbl"));

        ViewUpcomingExam upcoming = StandIn.started(ViewUpcomingExam.class);
        ListView list = upcoming.findViewById(R.id.list14);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Examname : Unit test 1", MainUnit.row(list, 0, "txt1"));
        assertEquals("Date : " + TimetableTest.date(3), MainUnit.row(list, 0, "txt2"));
        assertEquals("Faculty: Asha Rao", MainUnit.row(list, 0, "txt5"));
        assertEquals("Exam Syllabus Pic Status:1", MainUnit.row(list, 0, "txt6"));
        assertEquals("Exam Notes Pic Status:1", MainUnit.row(list, 0, "txt7"));

        MainUnit.tap(list, 0);
        ViewExamTimeTable exam = MainUnit.next(upcoming, ViewExamTimeTable.class);
        assertEquals("Unit test 1", StandIn.text(exam, R.id.examName));
        assertEquals(TimetableTest.date(3), StandIn.text(exam, R.id.examdate));
        assertEquals("10:00:00To11:30:00", StandIn.text(exam, R.id.examstime));
    }

    @Test
    public void aMockStudentIsDeletedAndAStudentOnlyLeavesTheSubjects() throws Exception {
        StandIn.sql("insert into trueguide.tstudenttbl(usrid, studid, instid, classid, secdesc, batchid, rollno, ctype, status)"
                + " values (15, 43, 7, 5, 'A', 1, '3', 0, 2)");
        for (int studid : new int[]{41, 43}) {
            StandIn.sql("insert into trueguide.tstudsubtbl(studid, instid, classid, secdesc, subid, batchid, ctype) values (?, 7, 5, 'A', 31, 1, 0)", studid);
        }
        StandIn.home(server, "0", New_Welcome_Activity.class);
        Login.preg.glbObj.rollnolist_marks = new ArrayList<>(List.of("1", "3"));
        Login.preg.glbObj.StudIds1_marks = new ArrayList<>(List.of("41", "43"));
        EditModifyCreateMock mock = StandIn.started(EditModifyCreateMock.class);
        ListView list = mock.findViewById(R.id.list);
        assertEquals(List.of("Roll No:1", "Roll No:3"), rows(list));

        delete(mock, list, 1);
        assertEquals("Error Code :0", StandIn.toast());
        assertEquals(List.of("Roll No:1"), rows(list));
        assertEquals(List.of("41", "42"), StandIn.query("select studid from trueguide.tstudenttbl order by studid"));
        assertEquals(List.of("41"), StandIn.query("select studid from trueguide.tstudsubtbl"));

        delete(mock, list, 0);
        assertEquals(List.of("41", "42"), StandIn.query("select studid from trueguide.tstudenttbl order by studid"));
        assertEquals(List.of(), StandIn.query("select studid from trueguide.tstudsubtbl"));
    }

    @Test
    public void studentDetailsListTheClassAndTheMindReadAnswersAreKept() throws Exception {
        StandIn.sql("insert into trueguide.tmindquetbl(mqid, description) values (1, 'Eats a full lunch?'), (2, 'Plays with others?')");
        StandIn.sql("insert into trueguide.tmindopttbl(mqid, optno, description) values (1, 1, 'Always'), (1, 2, 'Sometimes'), (1, 3, 'Never'),"
                + " (2, 1, 'Yes'), (2, 2, 'No')");
        examList(R.id.relative_add_amrks);
        New_Student_Details details = StandIn.started(New_Student_Details.class);
        View first = TimetableTest.card(details, R.id.studname, 0), second = TimetableTest.card(details, R.id.studname, 1);
        assertEquals("Ravi Kumar[ Roll No:1]", TimetableTest.text(first, R.id.rollnotkatndc));
        assertEquals("Meena Das[ Roll No:2]", TimetableTest.text(second, R.id.rollnotkatndc));

        New_Mind_Read menu = StandIn.started(New_Mind_Read.class);
        menu.findViewById(R.id.psychological).performClick();
        New_Mind_Read_Exam exam = MainUnit.next(menu, New_Mind_Read_Exam.class);
        assertEquals("Eats a full lunch?", StandIn.text(exam, R.id.que));
        assertEquals(" 3 :Never", StandIn.text(exam, R.id.option_three));
        assertEquals(View.INVISIBLE, exam.findViewById(R.id.option_four).getVisibility());
        Spinner answer = exam.findViewById(R.id.ans);
        assertEquals("Please Select Option Number From Drop Down...", MainUnit.toastAfter(exam.findViewById(R.id.finish)));
        answer(exam, 2);
        assertEquals(List.of("1|21|2"), StandIn.query("select mqid, teacherid, ans from trueguide.tmindanstbl"));

        exam.findViewById(R.id.next).performClick();
        StandIn.settle();
        assertEquals("2 :", StandIn.text(exam, R.id.que_no));
        assertEquals("Plays with others?", StandIn.text(exam, R.id.que));
        assertEquals(View.INVISIBLE, exam.findViewById(R.id.option_three).getVisibility());
        assertEquals("Questions Over", MainUnit.toastAfter(exam.findViewById(R.id.next)));
        exam.findViewById(R.id.prev).performClick();
        StandIn.settle();
        assertEquals(View.VISIBLE, exam.findViewById(R.id.option_three).getVisibility());
        answer(exam, 3);
        assertEquals(List.of("1|21|3"), StandIn.query("select mqid, teacherid, ans from trueguide.tmindanstbl"));
        ((EditText) exam.findViewById(R.id.edtjump)).setText("5");
        assertEquals("Not Allowed...", MainUnit.toastAfter(exam.findViewById(R.id.jump)));
        ((EditText) exam.findViewById(R.id.edtjump)).setText("99999999999"); // more digits than a number holds
        assertEquals("Not Allowed...", MainUnit.toastAfter(exam.findViewById(R.id.jump)));
        ((EditText) exam.findViewById(R.id.edtjump)).setText("2");
        exam.findViewById(R.id.jump).performClick();
        StandIn.settle();
        assertEquals("Plays with others?", StandIn.text(exam, R.id.que));

        exam.onBackPressed();
        assertEquals(New_Mind_Read.class.getName(), StandIn.nextStarted(exam).getComponent().getClassName());
        menu.onBackPressed();
        assertEquals(New_Student_Details.class.getName(), StandIn.nextStarted(menu).getComponent().getClassName());
    }

    @Test
    public void questionWiseMarksAndWhatTheStudentLostAreKeptAndBackListsTheClass() throws Exception {
        OfflineExamsTest.addExam(63, "Unit test 2", -1);
        OfflineExamsTest.addMarksOfRavi(42);
        addQuestions();
        meenaChosen();
        New_View_Qstn_Details details = StandIn.started(New_View_Qstn_Details.class);
        assertEquals("Maths", StandIn.text(details, R.id.selsub11));
        View first = TimetableTest.card(details, R.id.newmrks1, 0), second = TimetableTest.card(details, R.id.newmrks1, 1);
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.newmrks1)).getAdapter().getItemCount());
        assertEquals("Name a prime", TimetableTest.text(second, R.id.qstn));
        assertEquals("Marks:              5", TimetableTest.text(second, R.id.examtotlmarks));
        assertEquals(View.INVISIBLE, first.findViewById(R.id.deduction).getVisibility());

        ((EditText) first.findViewById(R.id.entrmarks)).setText("3");
        first.findViewById(R.id.add_obt_marks).performClick();
        StandIn.settle();
        assertFalse(first.findViewById(R.id.entrmarks).isEnabled());
        assertTrue(second.findViewById(R.id.entrmarks).isEnabled());
        assertEquals(View.VISIBLE, first.findViewById(R.id.deduction).getVisibility());
        ((EditText) first.findViewById(R.id.entrhw)).setText("1");
        ((EditText) first.findViewById(R.id.entrcncpt)).setText("1");
        first.findViewById(R.id.deduction).performClick();
        StandIn.settle();
        assertEquals(List.of("63|42|Add 2 and 3|5|3|CO1|Numbers|Adding|21"),
                StandIn.query("select examid, studid, description, marks, marksobt, conceptid, indx, sindx, teacherid from trueguide.taddmarksdetailstbl"));
        assertEquals(List.of("63|42|Add 2 and 3|1|1|0|0"),
                StandIn.query("select examid, studid, description, handwriting, concept, language, diagram from trueguide.tdeductiontbl"));

        details.onBackPressed();
        New_Add_Marks marks = MainUnit.next(details, New_Add_Marks.class);
        assertEquals("Maths", StandIn.text(marks, R.id.subject));
        View meena = TimetableTest.card(marks, R.id.newmrks, 0), ravi = TimetableTest.card(marks, R.id.newmrks, 1);
        assertEquals("Meena Das", TimetableTest.text(meena, R.id.rolno));
        assertEquals("Roll No:2", TimetableTest.text(meena, R.id.name));
        assertEquals("Ravi Kumar", TimetableTest.text(ravi, R.id.rolno));
        marks.findViewById(R.id.badge_notification_1).performClick();
        assertEquals(Notification.class.getName(), StandIn.nextStarted(marks).getComponent().getClassName());
    }

    @Test
    public void questionWiseMarksAreCheckedAndAnExamWithoutQuestionsSaysSo() throws Exception {
        OfflineExamsTest.addExam(63, "Unit test 2", -1);
        meenaChosen();
        StandIn.started(New_View_Qstn_Details.class);
        assertEquals("No Data Found", StandIn.toast());

        addQuestions();
        New_View_Qstn_Details details = StandIn.started(New_View_Qstn_Details.class);
        View first = TimetableTest.card(details, R.id.newmrks1, 0), second = TimetableTest.card(details, R.id.newmrks1, 1);
        assertEquals("Please enter the marks obtained", MainUnit.toastAfter(first.findViewById(R.id.add_obt_marks)));
        ((EditText) first.findViewById(R.id.entrmarks)).setText("6");
        assertEquals("Can't Enter Obtained Marks Greater than the Marks...", MainUnit.toastAfter(first.findViewById(R.id.add_obt_marks)));
        ((EditText) first.findViewById(R.id.entrmarks)).setText("5");
        first.findViewById(R.id.add_obt_marks).performClick();
        StandIn.settle();
        assertEquals(View.INVISIBLE, first.findViewById(R.id.deduction).getVisibility());

        ((EditText) second.findViewById(R.id.entrmarks)).setText("2");
        second.findViewById(R.id.add_obt_marks).performClick();
        StandIn.settle();
        ((EditText) second.findViewById(R.id.entrhw)).setText("1");
        assertEquals("Deduction is Greater then Obtained Marks...", MainUnit.toastAfter(second.findViewById(R.id.deduction)));
        assertEquals(List.of("Add 2 and 3|5", "Name a prime|2"),
                StandIn.query("select description, marksobt from trueguide.taddmarksdetailstbl order by description"));
        assertEquals(List.of(), StandIn.query("select studid from trueguide.tdeductiontbl"));
    }

    @Test
    public void theExamTimeTableShowsTheExamAndItsDocumentsAndTakesItOffTheSchedule() throws Exception {
        OfflineExamsTest.addExam(61, "Unit test 1", 3);
        StandIn.sql("insert into trueguide.texamsyldoctbl(examsylid, examid, fname, instid, classid) values (91, 61, 'fractions.pdf', 7, 5)");
        New_Exam_Time_Table exam = timeTableOf(examList(R.id.relative_view_exam));
        assertEquals("Maths", StandIn.text(exam, R.id.subject));
        View row = TimetableTest.card(exam, R.id.newexamtbl, 0);
        assertEquals("Exam Name:Unit test 1", TimetableTest.text(row, R.id.examName));
        assertEquals(TimetableTest.date(3), TimetableTest.text(row, R.id.examdate));
        assertEquals("10:00 AM", TimetableTest.text(row, R.id.examstime));
        assertEquals("11:30 AM", TimetableTest.text(row, R.id.exametime));

        row.findViewById(R.id.exclickve).performClick();
        assertEquals("1Pics Found", TimetableTest.text(row, R.id.exlimit));
        assertEquals(View.VISIBLE, row.findViewById(R.id.exaddtoteach).getVisibility());
        row.findViewById(R.id.exclicknotes).performClick();
        assertEquals("0Pics Found", TimetableTest.text(row, R.id.exlimit1));
        row.findViewById(R.id.exaddtonotes).performClick();
        assertEquals(UploadExamNotes.class.getName(), StandIn.nextStarted(exam).getComponent().getClassName());
        assertEquals("61", Login.preg.glbObj.ExamId_for_img);

        assertEquals("Exam Deleted Successfully", MainUnit.toastAfter(row.findViewById(R.id.delete_exm)));
        assertEquals(New_Exam_Schedule.class.getName(), StandIn.nextStarted(exam).getComponent().getClassName());
        assertEquals(List.of("61|0"), StandIn.query("select examid, status from trueguide.texamtbl"));
    }

    /** With the server gone (and the connection closed), the exam stays scheduled and the screens say that it can't be reached. */
    @Test
    public void theMarksAndExamTimeTableScreensSayWhenTheServerCannotBeReached() throws Exception {
        OfflineExamsTest.addExam(63, "Unit test 2", -1);
        OfflineExamsTest.addMarksOfRavi(42);
        OfflineExamsTest.addExam(64, "Unit test 3", 3);
        marksChosen();
        OfflineExamination offline = StandIn.started(OfflineExamination.class);
        offline.findViewById(R.id.relative_view_exam).performClick();
        New_Exam_Time_Table exam = timeTableOf(OfflineExamsTest.open(offline, New_Exam_Schedule.class));
        View row = TimetableTest.card(exam, R.id.newexamtbl, 0);

        server.close();
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        assertEquals("Delete Failed", MainUnit.toastAfter(row.findViewById(R.id.delete_exm)));
        assertEquals(List.of("64|1"), StandIn.query("select examid, status from trueguide.texamtbl where examid = 64"));
        StandIn.started(New_Exam_Time_Table.class);
        assertEquals("Unable To Reach A Server,Please Check Internet Connection", StandIn.toast());
        StandIn.started(New_Add_Marks.class);
        assertEquals("Unable To Reach A Server,Please Check Internet Connection", StandIn.toast());
        StandIn.started(New_View_Qstn_Details.class);
        assertEquals("Unable to Reach Server", StandIn.toast());
    }

    // ---- steps ----

    /** The home's Exam tile, then a tile of OfflineExamination: its exam list, which chooses the class and subject. */
    New_Exam_Schedule examList(int tile) throws Exception {
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        home.findViewById(R.id.select_exam).performClick();
        OfflineExamination offline = OfflineExamsTest.open(home, OfflineExamination.class);
        offline.findViewById(tile).performClick();
        return OfflineExamsTest.open(offline, New_Exam_Schedule.class);
    }

    /** The first exam's Add marks, students in roll number order: the exam list, which starts the marks screen. */
    New_Exam_Schedule marksChosen() throws Exception {
        New_Exam_Schedule list = examList(R.id.relative_add_amrks);
        OfflineExamsTest.tap(OfflineExamsTest.row(list, 0).findViewById(R.id.exclickaddmarks));
        OfflineExamsTest.choose("ROLL NO ORDER");
        return list;
    }

    /** The exam Unit test 2's two questions of 5 marks each in the class's Maths: Add 2 and 3 (CO1), Name a prime (CO2). */
    static void addQuestions() throws Exception {
        StandIn.sql("insert into trueguide.tquetiontbl(description, qid, totmarks) values ('Add 2 and 3', 1, 5), ('Name a prime', 2, 5)");
        StandIn.sql("insert into trueguide.tquetionexamtbl(co, index, sindex, qid, examname, batchid, instid, classid, subid) values"
                + " ('CO1', 'Numbers', 'Adding', 1, 'Unit test 2', 1, 7, 5, 31), ('CO2', 'Numbers', 'Primes', 2, 'Unit test 2', 1, 7, 5, 31)");
    }

    /** The first exam's marks screen (AddMarks), where Meena is the chosen student. */
    void meenaChosen() throws Exception {
        AddMarks marks = OfflineExamsTest.open(marksChosen(), AddMarks.class);
        OfflineExamsTest.tap(marks.findViewById(R.id.sel_stud));
        OfflineExamsTest.choose("Meena Das(Roll No:2)  [Not Added]");
    }

    /** The first exam's View in the list of upcoming exams (which opens New_Exam_TT); the older New_Exam_Time_Table for it. */
    static New_Exam_Time_Table timeTableOf(New_Exam_Schedule list) throws Exception {
        OfflineExamsTest.tap(OfflineExamsTest.row(list, 0).findViewById(R.id.exclickaddpic));
        StandIn.nextStarted(list);
        return StandIn.started(New_Exam_Time_Table.class);
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(MainUnit.row(list, i, null));
        }
        return rows;
    }

    /** A long press on the row, Delete in its context menu, and Yes. */
    static void delete(Activity screen, ListView list, int position) throws Exception {
        ShadowToast.reset();
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        screen.onContextItemSelected(new RoboMenuItem(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
    }

    /** The option of that number chosen and submitted. */
    static void answer(New_Mind_Read_Exam exam, int option) throws Exception {
        ((Spinner) exam.findViewById(R.id.ans)).setSelection(option);
        exam.findViewById(R.id.finish).performClick();
        StandIn.settle();
    }
}
