package anthropic.trueguide.academic.teacher;

import static anthropic.trueguide.academic.teacher.StandIn.started;
import static anthropic.trueguide.academic.teacher.HomeworkTest.next;
import static anthropic.trueguide.academic.teacher.HomeworkTest.rows;
import static anthropic.trueguide.academic.teacher.SyllabusTest.choose;
import static anthropic.trueguide.academic.teacher.SyllabusTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import standin.StandInServer;

/**
 * The replies to a notification that the teacher sent (NotiReply), and the scholar's corner's concepts of a question
 * with their documents: screens that nothing in the current version starts, started by Android by their Intents.
 */
@RunWith(FreshProcessRunner.class)
public class NotiReplyAndScholarsTest {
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

    /** The teacher's notification 61 to all students of Six A, and two replies of Ravi to it. */
    static void addNotificationWithReplies() throws Exception {
        NotificationTest.addNotification(61, "Sports day", "Bring your kit", "Teacher", 11, "Asha Rao", "allstudent", -1, 1, null);
        for (int nrid : new int[]{81, 82}) {
            StandIn.sql("insert into trueguide.notireptbl(nrid, nid, usrid, studid, repsub, reply, reprole, reprolename)"
                    + " values (?, 61, 12, 41, 'Kit', 'Which kit?', 'Student', 'Ravi Kumar')", nrid);
        }
    }

    /**
     * Logged in, the sent notifications to all students viewed (Notification tile, View) and the first chosen, as "View
     * Replies" would leave them: the replies to it, started by their Intent.
     */
    NotiReply replies() throws Exception {
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        home.findViewById(R.id.select_notification).performClick();
        New_Notification_Welcome_Pre compose = next(home, New_Notification_Welcome_Pre.class);
        compose.findViewById(R.id.radio_to_all).performClick();
        Latest_Notification_lst sent = NotificationTest.viewSent(compose);
        shadowOf((ListView) sent.findViewById(R.id.listview)).performItemClick(0);
        return started(NotiReply.class);
    }

    @Test
    public void theRepliesToASentNotificationAreCountedPerStudentAndOpenedOrNoStudentsAreFound() throws Exception {
        addNotificationWithReplies();
        NotiReply replies = replies();
        assertEquals("/TO ALL STUDENTS/A", StandIn.text(replies, R.id.notito));
        ListView students = replies.findViewById(R.id.listviewind);
        assertEquals(List.of("Student Name: Meena Das\nRoll No:2\nREPLY COUNT: 0\nCLICK TO VIEW REPLYS",
                "Student Name: Ravi Kumar\nRoll No:1\nREPLY COUNT: 2\nCLICK TO VIEW REPLYS"), rows(students));

        shadowOf(students).performItemClick(1);
        NewIndvNotiReply ravi = next(replies, NewIndvNotiReply.class);
        assertEquals(2, rows((ListView) ravi.findViewById(R.id.listviewnotirep)).size());
        ravi.onBackPressed();
        next(ravi, NotiReply.class);

        StandIn.sql("delete from trueguide.tstudenttbl");
        started(NotiReply.class);
        assertTrue(ShadowToast.showedToast("No Students Found"));
    }

    /**
     * Question 71 covers the concepts Balancing (1, of sub-index Linear equations) and Checking (2); documents bound to
     * Balancing, under the names that their rows give.
     */
    void addQuestionWithConcepts(String... documents) throws Exception {
        SyllabusTest.addSyllabus();
        OnlineExamBase.addQuestion(71, "Solve x+2=5", "1", "2");
        String[] concepts = {"Balancing", "Checking"};
        for (int c = 0; c < concepts.length; c++) {
            StandIn.sql("insert into trueguide.tquestiontoconceptbindtbl(conceptid, oeqid, concept, oder, indexid, subindexid, instid, subid,"
                    + " classid) values (?, 71, ?, ?, 1, 1, 7, 31, 5)", c + 1, concepts[c], String.valueOf(c + 1));
        }
        for (int d = 0; d < documents.length; d++) {
            StandIn.sql("insert into trueguide.syldatatbl(sdtid, fname, indx, subindexid, instid, classid, subid, teacherid)"
                    + " values (?, ?, 1, 1, 7, 5, 31, 21)", 91 + d, documents[d]);
            StandIn.sql("insert into trueguide.tconceptbindtbl(conceptid, concept, sdtid, oder, subindexid) values (1, 'Balancing', ?, '1', 1)", 91 + d);
        }
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
    }

    /**
     * Scholar's corner by concept: the sub-index's concept, its question bank, its question viewed; then Android starts
     * the question's concepts by their Intent.
     */
    NewScholarQuestionToCocepts conceptsOfTheQuestion() throws Exception {
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        home.findViewById(R.id.select_scholar).performClick();
        NewScholarsCorner corner = next(home, NewScholarsCorner.class);
        corner.findViewById(R.id.conceptlout).performClick();
        Create_Syllabus syllabus = next(corner, Create_Syllabus.class);
        click(syllabus.findViewById(R.id.listview), 0);
        Create_Syllabus_SubIndex subIndex = next(syllabus, Create_Syllabus_SubIndex.class);
        click(subIndex.findViewById(R.id.listview), 0);
        choose(0); // View Concepts
        NewSubIndexToConcept concepts = next(subIndex, NewSubIndexToConcept.class);
        click(concepts.findViewById(R.id.listview), 0);
        NewQBank bank = next(concepts, NewQBank.class);
        click(bank.findViewById(R.id.listview), 0);
        choose(0); // View Question
        next(bank, NewScholarQuestionView.class);
        return started(NewScholarQuestionToCocepts.class);
    }

    @Test
    public void aQuestionsConceptLeadsToItsDocumentWhichIsFetchedAndOpened() throws Exception {
        addQuestionWithConcepts("balance.pdf");
        File kept = HomeworkTest.serverFile(server, "var/trueguide/7/SYLSUBIND/1/balance.pdf");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), "%PDF-1.4 balance".getBytes());
        NewScholarQuestionToCocepts concepts = conceptsOfTheQuestion();
        assertEquals("Question:\"Solve x+2=5\"", StandIn.text(concepts, R.id.txt2));
        assertEquals(List.of("CH: Balancing", "CH: Checking"), rows((ListView) concepts.findViewById(R.id.listview)));

        click(concepts.findViewById(R.id.listview), 0);
        NewScholarsViewConceptDocs docs = next(concepts, NewScholarsViewConceptDocs.class);
        ListView list = docs.findViewById(R.id.listview);
        assertEquals(List.of("Click Here To [Download Material]\n\"Concepts Covered: Balancing\""), rows(list, "txt"));
        click(list, 0);
        StandIn.settle();
        File local = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TRUGUIDE/SYLSUBIND/1/balance.pdf");
        assertEquals("%PDF-1.4 balance", new String(Files.readAllBytes(local.toPath())));
        assertEquals(List.of("Click Here To [View Material]\n\"Concepts Covered: Balancing\""), rows(list, "txt"));
        click(list, 0);
        Intent open = shadowOf(docs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, open.getAction());
        assertEquals("application/pdf", ((Intent) open.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        docs.onBackPressed();
        next(docs, NewScholarQuestionToCocepts.class);
    }

    @Test
    public void aQuestionWithoutConceptsAConceptWithoutDocumentsAndDocumentsThatCannotBeFetchedAreSaidSo() throws Exception {
        addQuestionWithConcepts("gone.pdf", "../up.pdf");
        NewScholarQuestionToCocepts concepts = conceptsOfTheQuestion();
        click(concepts.findViewById(R.id.listview), 1);
        NewScholarsViewConceptDocs docs = next(concepts, NewScholarsViewConceptDocs.class);
        assertEquals("Sorry No Docs Found", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), rows((ListView) docs.findViewById(R.id.listview), "txt"));

        click(concepts.findViewById(R.id.listview), 0);
        docs = next(concepts, NewScholarsViewConceptDocs.class);
        ListView list = docs.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("No Data Found...", SyllabusTest.toastAfter(() -> click(list, 0)));
        assertEquals("Invalid file name", SyllabusTest.toastAfter(() -> click(list, 1)));

        StandIn.sql("delete from trueguide.tquestiontoconceptbindtbl");
        started(NewScholarQuestionToCocepts.class);
        assertEquals("No Syllabus Found:2", StandIn.toast());
    }
}
