package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;


/** Online exams and assessments, from the home tile "Online exam". */
@RunWith(FreshProcessRunner.class)
public class OnlineExamTest extends OnlineExamBase {

    @Test
    public void onlineExamsListTheClassExamsAndTheirQuestions() throws Exception {
        long start = at(2031, Calendar.MARCH, 10, 10, 0);
        addOnlineExam(61, "Unit Test 1", start, "10");
        addQuestion(71, "What is 2+3?", "0", "2");
        addQuestion(72, "Explain zero.", "1", "5");
        addToExam(61, 71, 72);

        NewOnLineExams exams = open(examMain().findViewById(R.id.relative_online_exam));
        assertEquals("ONLINE EXAMS", StandIn.text(exams, R.id.heading));
        assertEquals("\"Unit Test 1\"\nDate: 10-03-2031\nStart Time: 10:00 AM\nEnd Time: 11:00 AM"
                + "\nTotal Questions:2\nTotal Marks:10", rows(exams, R.id.listview).get(0));

        NewViewOnlineExamQuestions questions = chooseAndOpen(exams, R.id.listview, 0, 0);
        assertEquals("Question Marks:7", StandIn.text(questions, R.id.q_marks));
        assertEquals("\"What is 2+3?\"\nBy: Asha Rao\n[Objective Question]", rows(questions, R.id.listview).get(0));
        assertEquals("\"Explain zero.\"\nBy: Asha Rao\n[Descriptive Question]", rows(questions, R.id.listview).get(1));
    }

    @Test
    public void assessmentIsCreatedOncePerDayAndOnlineExamsOnlyByTheAdmin() throws Exception {
        New_Exam_Main_Scree main = examMain();
        NewOnLineExams exams = open(main.findViewById(R.id.relative_online_exam));
        int toasts = ShadowToast.shownToastCount();
        exams.findViewById(R.id.cncpt).performClick();
        assertEquals("Not Allowed, u can't create online exams. Contact your Admin", nextToast(toasts));

        exams.onBackPressed();
        main = started(exams);
        NewOnLineExams assessments = open(main.findViewById(R.id.relative_assessment));
        assertEquals("ONLINE ASSESSMENTS", StandIn.text(assessments, R.id.heading));
        NewOnLineExams created = open(assessments.findViewById(R.id.cncpt));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals("\"ASSESSMENT-" + today + "\"\nDate: " + today + "\nTotal Questions:0", rows(created, R.id.listview).get(0));

        toasts = ShadowToast.shownToastCount();
        created.findViewById(R.id.cncpt).performClick();
        assertEquals("Assessment already created for this date", nextToast(toasts));
        assertEquals(1, rows(created, R.id.listview).size());
    }

    @Test
    public void resultsShowEachStudentsMarksOnceTheExamHasStarted() throws Exception {
        addOnlineExam(61, "Unit Test 1", at(2020, Calendar.MARCH, 10, 10, 0), "10");
        addOnlineExam(62, "Unit Test 2", at(2031, Calendar.MARCH, 10, 10, 0), "10");
        addQuestion(71, "What is 2+3?", "0", "2");
        addQuestion(72, "Explain zero.", "1", "5");
        addToExam(61, 71, 72);
        addAnswer(61, 71, 41, "2", "1", "2");
        addAnswer(61, 72, 41, "-1", "-1", "4");

        NewOnLineExams exams = open(examMain().findViewById(R.id.relative_online_exam));
        int toasts = ShadowToast.shownToastCount();
        tapRow(exams, R.id.listview, 0);
        choose(1);
        assertEquals("Sorry U cannot View The Result Before Exam Starts", nextToast(toasts));

        ViewResults results = chooseAndOpen(exams, R.id.listview, 1, 1);
        assertEquals("A/Unit Test 1/TOTAL QUUETIONS:2/TOTAL EXAM MARKS:10", StandIn.text(results, R.id.notito));
        assertEquals("Student Name: Meena Das\nRoll No:2\nClick to ADD MARKS", rows(results, R.id.listviewind).get(0));
        assertEquals("Student Name: Ravi Kumar\nRoll No:1\nMARKS OBTAINED:6\nClick to ADD MARKS", rows(results, R.id.listviewind).get(1));
        assertEquals("(ABSENT)", cell(results, R.id.listviewind, 0, "zero"));
        assertEquals("", cell(results, R.id.listviewind, 1, "zero"));
    }

    @Test
    public void teacherAwardsMarksForADescriptiveAndAnObjectiveAnswer() throws Exception {
        addOnlineExam(61, "Unit Test 1", at(2020, Calendar.MARCH, 10, 10, 0), "10");
        addQuestion(71, "What is 2+3?", "0", "2");
        addQuestion(72, "Explain zero.", "1", "5");
        addToExam(61, 71, 72);
        StandIn.sql("insert into trueguide.onlineexamnoopanstbl(oenoaid, ans, anstype, oeqid, studid, examid) values (1, 'Zero is nothing', '0', 72, 41, 61)");

        NewOnLineExams exams = open(examMain().findViewById(R.id.relative_online_exam));
        ViewResults results = chooseAndOpen(exams, R.id.listview, 0, 1);
        tapRow(results, R.id.listviewind, 1);
        NewViewOnlineExamQuestions questions = started(results);
        assertEquals("\"Explain zero.\"(5M)[Descriptive Question]\nClick Here To Add Marks", rows(questions, R.id.listview).get(1));

        NewDescriptiveAnswerViewSubmit answer = chooseAndOpen(questions, R.id.listview, 1, 0);
        assertEquals("\"Explain zero.\"(5M)", StandIn.text(answer, R.id.ques));
        assertEquals("Zero is nothing", cell(answer, R.id.listview, 0, "txt"));
        int toasts = ShadowToast.shownToastCount();
        ((android.widget.EditText) answer.findViewById(R.id.indexedt)).setText("6");
        answer.findViewById(R.id.addindexbtn).performClick();
        assertEquals("Sorry Total marks cannot be more that 5M", nextToast(toasts));
        ((android.widget.EditText) answer.findViewById(R.id.indexedt)).setText("4");
        questions = open(answer.findViewById(R.id.addindexbtn));
        assertEquals("\"Explain zero.\"(5M)[Descriptive Question]\nObt. Marks:4", rows(questions, R.id.listview).get(1));

        tapRow(questions, R.id.listview, 0);
        choose(0);
        questions = started(questions);
        assertEquals("\"What is 2+3?\"(2M)[Objective Question]\nAns:OP(2)[Correct Answer]\nObt. Marks:1", rows(questions, R.id.listview).get(0));
        assertEquals("[71 41 2 1 1, 72 41 -1 -1 4]", answers());
    }

    @Test
    public void questionLeavesTheExamOnlyByItsOwnTeacherBeforeTheExamStarts() throws Exception {
        addOnlineExam(61, "Unit Test 1", at(2020, Calendar.MARCH, 10, 10, 0), "10");
        addOnlineExam(62, "Unit Test 2", at(2031, Calendar.MARCH, 10, 10, 0), "10");
        addQuestion(71, "What is 2+3?", "0", "2");
        addOtherTeachersQuestion(73, "Name a prime.");
        addToExam(61, 71);
        addToExam(62, 71, 73);

        NewOnLineExams exams = open(examMain().findViewById(R.id.relative_online_exam));
        NewViewOnlineExamQuestions questions = chooseAndOpen(exams, R.id.listview, 0, 0);
        int toasts = ShadowToast.shownToastCount();
        tapRow(questions, R.id.listview, 1);
        choose(2);
        assertEquals("Sorry U cannot delete the question added by other teacher", nextToast(toasts));
        questions = chooseAndOpen(questions, R.id.listview, 0, 2);
        assertEquals("[\"Name a prime.\"\nBy: Kiran Shah\n[Objective Question]]", rows(questions, R.id.listview).toString());

        questions.onBackPressed();
        exams = started(questions);
        questions = chooseAndOpen(exams, R.id.listview, 1, 0);
        toasts = ShadowToast.shownToastCount();
        tapRow(questions, R.id.listview, 0);
        choose(2);
        assertEquals("Sorry U cannot delete the question once the exam time passes", nextToast(toasts));
        assertEquals("[61 71, 62 73]", examQuestions());
    }

    @Test
    public void examsQuestionIsEditedAndGetsItsPreferencesFromTheExam() throws Exception {
        addOnlineExam(61, "Unit Test 1", at(2031, Calendar.MARCH, 10, 10, 0), "10");
        addQuestion(71, "What is 2+3?", "0", "2");
        addQuestion(72, "Explain zero.", "1", "5");
        addToExam(61, 71, 72);

        NewOnLineExams exams = open(examMain().findViewById(R.id.relative_online_exam));
        NewViewOnlineExamQuestions questions = chooseAndOpen(exams, R.id.listview, 0, 0);
        NewAddQuestion edit = chooseAndOpen(questions, R.id.listview, 0, 0);
        ((android.widget.EditText) edit.findViewById(R.id.qedt)).setText("What is 2+4?");
        questions = open(edit.findViewById(R.id.savebtn));
        assertEquals("\"What is 2+4?\"\nBy: Asha Rao\n[Objective Question]", rows(questions, R.id.listview).get(0));

        NewQuestionPreferences prefs = chooseAndOpen(questions, R.id.listview, 1, 1);
        assertEquals("QUESTION PREFERENCES\n\"Explain zero.\"", StandIn.text(prefs, R.id.ques));
        ((android.widget.EditText) prefs.findViewById(R.id.marksedt)).setText("4");
        int toasts = ShadowToast.shownToastCount();
        prefs.findViewById(R.id.savebtn).performClick();
        assertEquals("Preferences Saved Successfully", nextToast(toasts));
        prefs.onBackPressed();
        questions = started(prefs);
        assertEquals("Question Marks:6", StandIn.text(questions, R.id.q_marks));
    }

    @Test
    public void answerPictureIsFetchedFromTheServerForTheTeacherToView() throws Exception {
        addOnlineExam(61, "Unit Test 1", at(2020, Calendar.MARCH, 10, 10, 0), "10");
        addQuestion(72, "Draw zero.", "1", "5");
        addToExam(61, 72);
        StandIn.sql("insert into trueguide.onlineexamnoopanstbl(oenoaid, ans, anstype, oeqid, studid, examid) values (1, 'slate.jpg', '1', 72, 41, 61)");
        serverFile("QANSIMGS/41/61/72/slate.jpg", "a round zero");

        NewOnLineExams exams = open(examMain().findViewById(R.id.relative_online_exam));
        ViewResults results = chooseAndOpen(exams, R.id.listview, 0, 1);
        tapRow(results, R.id.listviewind, 1);
        NewDescriptiveAnswerViewSubmit answer = chooseAndOpen(started(results), R.id.listview, 0, 0);
        assertEquals("Click Here To [Download Answer Image]", cell(answer, R.id.listview, 0, "txt"));
        tapRow(answer, R.id.listview, 0);
        StandIn.settle();
        File local = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
                "TRUGUIDE/QANSIMGS/41/61/72/slate.jpg");
        assertEquals("a round zero", new String(Files.readAllBytes(local.toPath())));
        assertEquals("Click Here To [View Answer Image]", cell(answer, R.id.listview, 0, "txt"));

        tapRow(answer, R.id.listview, 0);
        Intent view = shadowOf(answer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(local.getPath(), view.getData().getPath());
    }

    @Test
    public void divisionClassListsItsExamsAndItsOwnStudentsResults() throws Exception {
        StandIn.sql("insert into trueguide.pclasstbl(classid, classname) values (5, 'Six')");
        StandIn.sql("insert into trueguide.psubtbl(subid, subname, subtype) values (31, 'Maths', '1')");
        StandIn.sql("insert into trueguide.tbatchtbl(batchid, year, instid, status) values (1, '2026-27', 7, '1')");
        StandIn.sql("insert into trueguide.tteacherdcsstbl(teacherid, instid, classid, secdesc, division, subid, subtype, batchid, batch,"
                + " atttype, ctype, classteacher, visible) values (21, 7, 5, 'NA', 'D1', 31, '1', 1, '2026-27', '0', '0', '0', '1')");
        for (Object[] s : new Object[][]{{12, 41, "1", "Ravi Kumar", "D1"}, {13, 42, "2", "Meena Das", "D2"}}) {
            StandIn.sql("insert into trueguide.tusertbl(usrid, usrname, status) values (?, ?, '1')", s[0], s[3]);
            StandIn.sql("insert into trueguide.tstudenttbl(usrid, studid, instid, classid, secdesc, subdiv, batchid, rollno, ctype, status)"
                    + " values (?, ?, 7, 5, 'A', ?, 1, ?, '0', '1')", s[0], s[1], s[4], s[2]);
        }
        StandIn.sql("insert into trueguide.texamtbl(examid, examname, instid, teacherid, classid, secdesc, subdiv, subid, batchid, status, online,"
                + " onlexdate, onlstime, onletime, totmarks, ctype) values (61, 'Unit Test 1', 7, 99, 5, 'NA', 'D1', 31, 1, 1, 1, ?, ?, ?, 10, 0)",
                at(2020, Calendar.MARCH, 10, 10, 0), at(2020, Calendar.MARCH, 10, 10, 0), at(2020, Calendar.MARCH, 10, 11, 0));
        addQuestion(71, "What is 2+3?", "0", "2");
        StandIn.sql("insert into trueguide.tonexmquestbl(examid, oeqid, instid, classid, secdesc, div, subid, batchid) values (61, 71, 7, 5, 'NA', 'D1', 31, 1)");

        New_Exam_Main_Scree main = open(StandIn.home(server, "0", New_Welcome_Activity.class).findViewById(R.id.select_online_exam));
        assertEquals("DIVISION: Six(D1)/ 2026-27", StandIn.text(main, R.id.txt_classname));
        NewOnLineExams exams = open(main.findViewById(R.id.relative_online_exam));
        assertEquals("Total Questions:1", rows(exams, R.id.listview).get(0).split("\n")[4]);
        ViewResults results = chooseAndOpen(exams, R.id.listview, 0, 1);
        assertEquals("[Student Name: Ravi Kumar\nRoll No:1\nClick to ADD MARKS]", rows(results, R.id.listviewind).toString());
    }

    @Test
    public void examsFollowTheSubjectChosenOnTheExamScreen() throws Exception {
        StandIn.addClassWithStudents();
        StandIn.sql("insert into trueguide.psubtbl(subid, subname, subtype) values (32, 'Science', '0')");
        StandIn.sql("insert into trueguide.tteacherdcsstbl(teacherid, instid, classid, secdesc, division, subid, subtype, batchid, batch,"
                + " atttype, ctype, classteacher, visible) values (21, 7, 5, 'A', 'NA', 32, '0', 1, '2026-27', '0', '0', '1', '1')");
        addOnlineExam(61, "Maths Test", at(2031, Calendar.MARCH, 10, 10, 0), "10");
        addOnlineExam(62, "Science Test", at(2031, Calendar.MARCH, 11, 10, 0), "10");
        StandIn.sql("update trueguide.texamtbl set subid=32 where examid=62");

        New_Exam_Main_Scree main = open(StandIn.home(server, "0", New_Welcome_Activity.class).findViewById(R.id.select_online_exam));
        main.findViewById(R.id.rel_subject).performClick();
        android.widget.ListView subjects = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.sublst);
        assertEquals(2, subjects.getAdapter().getCount());
        int science = ((java.util.Map<?, ?>) subjects.getAdapter().getItem(0)).get("Subject").equals("Science") ? 0 : 1;
        subjects.performItemClick(null, science, science);
        assertEquals("Science", StandIn.text(main, R.id.txt_subject));
        NewOnLineExams exams = open(main.findViewById(R.id.relative_online_exam));
        assertEquals("\"Science Test\"", rows(exams, R.id.listview).get(0).split("\n")[0]);
        assertEquals(1, rows(exams, R.id.listview).size());
    }
}
