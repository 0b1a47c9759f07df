package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

/** The question bank, from the home tile "Online exam": list, filter, add, edit, delete, add to an exam, view, solution documents. */
@RunWith(FreshProcessRunner.class)
public class QuestionBankTest extends OnlineExamBase {

    @Test
    public void bankListsTheSubjectsQuestionsAndFiltersThemByLevel() throws Exception {
        addQuestion(71, "What is 2+3?", "0", "2");
        addQuestion(72, "Explain zero.", "1", "5");
        StandIn.sql("update trueguide.tonlnexmqtbl set level=2 where oeqid=72");
        StandIn.sql("insert into trueguide.tquestiontoconceptbindtbl(conceptid, oeqid, concept, subid, instid) values (81, 71, 'Addition', 31, 7)");

        NewQBank bank = bank();
        assertEquals("Maths QUESION BANK", StandIn.text(bank, R.id.txt1));
        assertEquals("[\"What is 2+3?\"(2M)\nBy: Asha Rao\nConcepts Covered: Addition\nRemark:\n[Objective Question], "
                + "\"Explain zero.\"(5M)\nBy: Asha Rao\nConcepts Covered: -\nRemark:\n[Descriptive Question]]", rows(bank, R.id.listview).toString());

        NewQuestionPreferences filter = open(bank.findViewById(R.id.setfilter));
        assertEquals("QUESTION FILTER", StandIn.text(filter, R.id.ques));
        ((Spinner) filter.findViewById(R.id.levelspn)).setSelection(2);
        bank = open(filter.findViewById(R.id.savebtn));
        assertEquals("LEVEL: Level 2", StandIn.text(bank, R.id.dt));
        assertEquals(1, rows(bank, R.id.listview).size());
        assertEquals("\"Explain zero.\"", rows(bank, R.id.listview).get(0).split("\\(")[0]);

        bank.findViewById(R.id.setfilter).performClick();
        StandIn.settle();
        assertEquals("Set Filter Here ->", StandIn.text(bank, R.id.dt));
        assertEquals(2, rows(bank, R.id.listview).size());
    }

    @Test
    public void teacherAddsAQuestionWithAPictureAndEditsIt() throws Exception {
        NewQBank bank = bank();
        NewAddQuestion add = open(bank.findViewById(R.id.notifpic));
        int toasts = ShadowToast.shownToastCount();
        add.findViewById(R.id.savebtn).performClick();
        assertEquals("Please Insert The Question", nextToast(toasts));
        ((EditText) add.findViewById(R.id.qedt)).setText("Which is the largest?");
        String[] options = {"three", "nine", "one", "five"};
        int[] ids = {R.id.op1edt, R.id.op2edt, R.id.op3edt, R.id.op4edt};
        for (int i = 0; i < 4; i++) {
            ((EditText) add.findViewById(ids[i])).setText(options[i]);
        }
        toasts = ShadowToast.shownToastCount();
        add.findViewById(R.id.savebtn).performClick();
        assertEquals("Please Select The Right Option", nextToast(toasts));

        File picture = pick(add, R.id.qimg, "largest.png");
        ((Spinner) add.findViewById(R.id.ansspn)).setSelection(2);
        bank = open(add.findViewById(R.id.savebtn));
        assertEquals("Question Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("[1 Which is the largest? 2 0 1 1 21 11 1 NA]", query("select oeqid||' '||qs||' '||ans||' '||noop||' '||marks||' '||visible||' '"
                + "||teacherid||' '||usrid||' '||qspath||' '||op1path from trueguide.tonlnexmqtbl"));
        assertEquals(Files.size(picture.toPath()), new File(serverFiles, "var/trueguide/7/QIMGS/1/1").length());
        assertEquals("\"Which is the largest?\"(1M)\n[Contains Pic]", rows(bank, R.id.listview).get(0).split("\nBy")[0]);

        NewAddQuestion edit = chooseAndOpen(bank, R.id.listview, 0, 1);
        assertEquals("nine", ((EditText) edit.findViewById(R.id.op2edt)).getText().toString());
        ((EditText) edit.findViewById(R.id.qedt)).setText("Which one's the largest?");
        ((Spinner) edit.findViewById(R.id.noopspn)).setSelection(1);
        open(edit.findViewById(R.id.savebtn));
        assertEquals("[Which one--apos--s the largest? 0 1]", query("select qs||' '||ans||' '||noop from trueguide.tonlnexmqtbl"));
    }

    @Test
    public void onlyItsOwnUnansweredQuestionIsDeletedFromTheBank() throws Exception {
        addOnlineExam(61, "Unit Test 1", at(2031, Calendar.MARCH, 10, 10, 0), "10");
        addQuestion(71, "What is 2+3?", "0", "2");
        addQuestion(72, "Explain zero.", "1", "5");
        addOtherTeachersQuestion(73, "Name a prime.");
        addToExam(61, 71, 72);
        addAnswer(61, 72, 41, "-1", "-1", "4");

        NewQBank bank = bank();
        int toasts = ShadowToast.shownToastCount();
        longTap(bank, 2);
        choose(0);
        assertEquals("Operation Not Allowed", nextToast(toasts));
        toasts = ShadowToast.shownToastCount();
        longTap(bank, 1);
        choose(0);
        assertEquals("Sorry This Question cannot be deleted", nextToast(toasts));

        longTap(bank, 0);
        choose(0);
        bank = started(bank);
        assertEquals("Question Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("[71 0, 72 1, 73 1]", query("select oeqid||' '||visible from trueguide.tonlnexmqtbl order by oeqid"));
        assertEquals("[61 72]", examQuestions());
        assertEquals(2, rows(bank, R.id.listview).size());
    }

    @Test
    public void questionsFromTheBankAreAddedToAnExamWithinItsMarksBeforeItStarts() throws Exception {
        addOnlineExam(61, "Unit Test 1", at(2020, Calendar.MARCH, 10, 10, 0), "10");
        addOnlineExam(62, "Unit Test 2", at(2031, Calendar.MARCH, 10, 10, 0), "6");
        addQuestion(71, "What is 2+3?", "0", "2");
        addQuestion(72, "Explain zero.", "1", "5");
        addQuestion(73, "Explain one.", "1", "3");
        addToExam(62, 71);

        New_Exam_Main_Scree main = examMain();
        NewOnLineExams exams = open(main.findViewById(R.id.relative_online_exam));
        NewViewOnlineExamQuestions questions = chooseAndOpen(exams, R.id.listview, 0, 0);
        shadowOf(questions).clickMenuItem(R.id.notifpic);
        NewQBank bank = started(questions);
        assertEquals(2, rows(bank, R.id.listview).size());
        int toasts = ShadowToast.shownToastCount();
        tapRow(bank, R.id.listview, 0);
        choose(0);
        assertEquals("Sorry Total marks of all the question exceeding total exam marks", nextToast(toasts));

        tapRow(bank, R.id.listview, 1);
        choose(0);
        questions = started(bank);
        assertEquals("Question Added Successfully to Exam", ShadowToast.getTextOfLatestToast());
        assertEquals("Question Marks:5", StandIn.text(questions, R.id.q_marks));

        questions.onBackPressed();
        exams = started(questions);
        questions = chooseAndOpen(exams, R.id.listview, 1, 0);
        shadowOf(questions).clickMenuItem(R.id.notifpic);
        bank = started(questions);
        toasts = ShadowToast.shownToastCount();
        tapRow(bank, R.id.listview, 0);
        choose(0);
        assertEquals("Sorry U cannot Add Questions To Exam Once Exam Time Crosses", nextToast(toasts));
        assertEquals("[62 71, 62 73]", examQuestions());
    }

    @Test
    public void questionViewFetchesItsPicturesAndStepsThroughTheBank() throws Exception {
        addQuestion(71, "Which is the largest?", "0", "2");
        addQuestion(72, "Explain zero.", "1", "5");
        StandIn.sql("update trueguide.tonlnexmqtbl set qspath='71', op2path='71_2' where oeqid=71");
        serverFile("QIMGS/71/71", "question picture");
        serverFile("QIMGS/71/71_2", "option picture");

        NewScholarQuestionView view = chooseAndOpen(bank(), R.id.listview, 0, 0);
        assertEquals("Which is the largest?", StandIn.text(view, R.id.edit_text));
        assertEquals("five", StandIn.text(view, R.id.edit_text2));
        assertEquals("[OPTION 2] is right", StandIn.text(view, R.id.ttask6));
        File pictures = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
                "TRUGUIDE/QIMGS/71");
        assertEquals("question picture", new String(Files.readAllBytes(new File(pictures, "71").toPath())));
        assertEquals("option picture", new String(Files.readAllBytes(new File(pictures, "71_2").toPath())));
        assertEquals("", StandIn.text(view, R.id.qimgtxt));

        view.findViewById(R.id.next).performClick();
        assertEquals("Explain zero.", StandIn.text(view, R.id.edit_text));
        assertEquals("[DESCRIPTIVE TYPE QUESTION]", StandIn.text(view, R.id.ttask6));
        int toasts = ShadowToast.shownToastCount();
        view.findViewById(R.id.next).performClick();
        assertEquals("Questions Over", nextToast(toasts));

        NewScholarsWebView web = open(view.findViewById(R.id.cncpt));
        web.onBackPressed();
        view = started(web);
        assertEquals("Explain zero.", StandIn.text(view, R.id.edit_text));
    }

    @Test
    public void preferencesOfAQuestionAreSavedWithItsMarks() throws Exception {
        addQuestion(71, "What is 2+3?", "0", "2");
        StandIn.sql("insert into trueguide.tindextbl(indexid, indexname, instid, classid, subid, visible) values (51, 'Numbers', 7, 5, 31, 1)");
        StandIn.sql("insert into trueguide.tsubindextbl(subindexid, subindexname, indexid, instid, classid, subid, visible)"
                + " values (52, 'Addition', 51, 7, 5, 31, 1)");

        NewQuestionPreferences prefs = chooseAndOpen(bank(), R.id.listview, 0, 2);
        assertEquals("QUESTION PREFERENCES\n\"What is 2+3?\"", StandIn.text(prefs, R.id.ques));
        assertEquals("2", StandIn.text(prefs, R.id.marksedt));
        ((Spinner) prefs.findViewById(R.id.indexspn)).setSelection(1);
        StandIn.settle();
        ((Spinner) prefs.findViewById(R.id.subindexspn)).setSelection(1);
        ((Spinner) prefs.findViewById(R.id.levelspn)).setSelection(3);
        ((Spinner) prefs.findViewById(R.id.qtypespn)).setSelection(2);
        ((Spinner) prefs.findViewById(R.id.orientspn)).setSelection(1);
        ((EditText) prefs.findViewById(R.id.marksedt)).setText("");
        int toasts = ShadowToast.shownToastCount();
        prefs.findViewById(R.id.savebtn).performClick();
        assertEquals("Please Insert Marks", nextToast(toasts));
        ((EditText) prefs.findViewById(R.id.marksedt)).setText("4");
        toasts = ShadowToast.shownToastCount();
        prefs.findViewById(R.id.savebtn).performClick();
        assertEquals("Preferences Saved Successfully", nextToast(toasts));
        assertEquals("[51 52 3 2 1 4]", query("select indexid||' '||subindexid||' '||level||' '||qtype||' '||orient||' '||marks"
                + " from trueguide.tonlnexmqtbl"));
    }

    @Test
    public void solutionDocumentsAndLinksAreAddedToAQuestion() throws Exception {
        addQuestion(71, "What is 2+3?", "0", "2");
        NewQuestionPreferences prefs = chooseAndOpen(bank(), R.id.listview, 0, 2);
        UploadSolutionDocs docs = open(prefs.findViewById(R.id.soldocbtn));
        assertEquals("Sorry No Docs Found", ShadowToast.getTextOfLatestToast());

        File sol = new File(docs.getCacheDir(), "steps.png");
        Files.write(sol.toPath(), "worked steps".getBytes());
        shadowOf(docs).clickMenuItem(R.id.gallerypic);
        answerChooser(docs, sol);
        StandIn.settle();
        assertEquals("worked steps", new String(Files.readAllBytes(new File(serverFiles, "var/trueguide/7/QSOL/71/steps.png").toPath())));
        assertEquals("[71 steps.png]", query("select oeqid||' '||fname from trueguide.tonlnqueansdoctbl"));
        assertEquals("steps.png[View]", cell(docs, R.id.listview, 0, "txt"));
        int toasts = ShadowToast.shownToastCount();
        shadowOf(docs).clickMenuItem(R.id.gallerypic);
        answerChooser(docs, sol);
        assertEquals("This image has already uploaded...", nextToast(toasts + 1)); // after "File Selected: ..."

        Add_Link_For_Syllabus link = open(docs.findViewById(R.id.addbtn));
        ((EditText) link.findViewById(R.id.addedt)).setText("no link");
        toasts = ShadowToast.shownToastCount();
        link.findViewById(R.id.addbtn).performClick();
        assertEquals("Please Insert a valid URL...", nextToast(toasts));
        ((EditText) link.findViewById(R.id.addedt)).setText("https://example.org/sums#two");
        docs = open(link.findViewById(R.id.addbtn));
        assertEquals("[71 steps.png, 71 https://example.org/sums--hash--two]",
                query("select oeqid||' '||fname from trueguide.tonlnqueansdoctbl order by oqadid"));
        assertEquals("https://example.org/sums#two[View]", cell(docs, R.id.listview, 1, "txt"));

        tapRow(docs, R.id.listview, 0);
        choose(1);
        docs = started(docs);
        assertEquals("[https://example.org/sums--hash--two]", query("select fname from trueguide.tonlnqueansdoctbl"));
    }

    @Test
    public void scholarsBankOfAnIndexListsItsQuestionsAndFilesNewOnesUnderIt() throws Exception {
        addQuestion(71, "What is 2+3?", "0", "2");
        addQuestion(72, "Count to ten.", "1", "5");
        StandIn.sql("update trueguide.tonlnexmqtbl set indexid=51 where oeqid=72");
        StandIn.sql("insert into trueguide.tindextbl(indexid, indexname, instid, classid, subid, visible) values (51, 'Numbers', 7, 5, 31, 1)");
        StandIn.addClassWithStudents();
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        NewScholarsCorner corner = open(home.findViewById(R.id.select_scholar));
        Create_Syllabus syllabus = open(corner.findViewById(R.id.indexlout));
        tapRow(syllabus, R.id.listview, 0);
        NewQBank bank = started(syllabus);
        assertEquals("INDEX: Numbers", StandIn.text(bank, R.id.dt));
        assertEquals(1, rows(bank, R.id.listview).size());

        NewAddQuestion add = open(bank.findViewById(R.id.notifpic));
        ((EditText) add.findViewById(R.id.qedt)).setText("Count to five.");
        ((Spinner) add.findViewById(R.id.noopspn)).setSelection(1);
        bank = open(add.findViewById(R.id.savebtn));
        assertEquals("[51 -1 1]", query("select indexid||' '||subindexid||' '||noop from trueguide.tonlnexmqtbl where qs='Count to five.'"));
        assertEquals(2, rows(bank, R.id.listview).size());
    }

    @Test
    public void solutionKeptOnTheServerIsFetchedUnderItsOwnNameFromTheQuestionView() throws Exception {
        addQuestion(71, "What is 2+3?", "0", "2");
        StandIn.sql("insert into trueguide.tonlnqueansdoctbl(oeqid, fname, instid, classid) values (71, 'sum--hash--1.pdf', 7, 5)");
        serverFile("QSOL/71/sum--hash--1.pdf", "the sum worked out");

        NewScholarQuestionView view = chooseAndOpen(bank(), R.id.listview, 0, 0);
        UploadSolutionDocs docs = open(view.findViewById(R.id.rightans));
        assertEquals("[sum#1.pdf[Download]]", texts(docs, R.id.listview).toString());
        tapRow(docs, R.id.listview, 0);
        choose(0);
        StandIn.settle();
        File local = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
                "TRUGUIDE/QSOL/71/sum#1.pdf");
        assertEquals("the sum worked out", new String(Files.readAllBytes(local.toPath())));
        assertEquals("[sum#1.pdf[View]]", texts(docs, R.id.listview).toString());

        docs.onBackPressed();
        view = started(docs);
        assertEquals("What is 2+3?", StandIn.text(view, R.id.edit_text));
    }

    // ---- driving the screens ----

    /** The question bank of the exam screen's class and subject. */
    NewQBank bank() throws Exception {
        return open(examMain().findViewById(R.id.relative_que_bank));
    }

    static void longTap(NewQBank bank, int row) {
        ListView lv = bank.findViewById(R.id.listview);
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(row, null, lv), row, row);
    }

    /** Taps the picture view, and answers the chooser that it opens with a new file of that name; the file. */
    static File pick(android.app.Activity screen, int view, String name) throws Exception {
        File file = new File(screen.getCacheDir(), name);
        Files.write(file.toPath(), ("picture " + name).getBytes());
        screen.findViewById(view).performClick();
        answerChooser(screen, file);
        return file;
    }

    /** Answers the file chooser that the screen opened with the file. */
    static void answerChooser(android.app.Activity screen, File file) {
        android.content.Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(request, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(file)));
    }

    /** The "txt" of each row of a document list. */
    static java.util.List<String> texts(android.app.Activity screen, int list) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        ListView lv = screen.findViewById(list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            texts.add(cell(screen, list, i, "txt"));
        }
        return texts;
    }
}
