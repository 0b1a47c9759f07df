package anthropic.trueguide.academic.teacher;

import static anthropic.trueguide.academic.teacher.HomeworkTest.TODAY;
import static anthropic.trueguide.academic.teacher.HomeworkTest.rows;
import static anthropic.trueguide.academic.teacher.HomeworkTest.type;
import static anthropic.trueguide.academic.teacher.MainUnit.next;
import static anthropic.trueguide.academic.teacher.MainUnit.row;
import static anthropic.trueguide.academic.teacher.MainUnit.tap;
import static anthropic.trueguide.academic.teacher.StandIn.started;
import static anthropic.trueguide.academic.teacher.OlderNotificationTest.texts;
import static anthropic.trueguide.academic.teacher.StandIn.query;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;
import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import standin.StandInServer;

/**
 * Tasks: those assigned to a staff member, from the main-unit home's "My Task" tile; the older list of the teacher's
 * own tasks, their dated notes, a note added, a note's documents.
 */
@RunWith(FreshProcessRunner.class)
public class TaskTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        MainUnit.addColleague();
        StandIn.sql("insert into trueguide.tusertbl(usrid, usrname, status) values (3, 'Vani Rao', '1')");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void theMyTaskTileListsTheTasksAssignedToTheStaffMember() throws Exception {
        assignTask(1, "Collect the fee receipts", 3, "Principal", 11, "2026-06-01", "2026-06-05");
        assignTask(2, "Check the registers", 11, "Teacher", 14, "2026-06-02", "2026-06-04");
        assignTask(3, "Plan the sports day", 14, "Teacher", 11, "2026-06-03", "2026-06-20");
        NewWelcomeActivityMainUnit home = MainUnit.home(server, "Teacher");
        home.findViewById(R.id.task).performClick();
        NewViewMyAssignedTask tasks = next(home, NewViewMyAssignedTask.class);
        assertEquals(Arrays.asList(
                "Task Info:Collect the fee receipts|From Role:Principal|Task From:Vani Rao|Task Date:2026-06-01|Task Due Date2026-06-05",
                "Task Info:Plan the sports day|From Role:Teacher|Task From:Kiran Shetty|Task Date:2026-06-03|Task Due Date2026-06-20"),
                texts(tasks, R.id.newontask));

        SyllabusTest.row(tasks.findViewById(R.id.newontask), 1).findViewById(R.id.view_task_summary).performClick();
        next(tasks, New_Change_Task_Status.class);
    }

    @Test
    public void aTasksNotesAreListedByDateANoteIsAddedAndANotesDocumentsFetched() throws Exception {
        StandIn.sql("insert into trueguide.ttasktbl(taskid, instid, usrid, ttypeid, ttype, timepriority, fromdate, tilldate)"
                + " values (1, 7, 11, 2, 'Admissions', 1, '2026-06-01', '2026-06-30'), (2, 7, 14, 2, 'Admissions', 0, '2026-06-01', '2026-06-30')");
        StandIn.sql("insert into trueguide.ttaskdesctbl(taskdescid, taskid, tdate, ttime, subject, descr)"
                + " values (5, 1, '2026-06-02', '10:00:00', 'Forms', 'Forms printed')");
        File doc = HomeworkTest.serverFile(server, "var/trueguide/7/TASKDOC/5/forms.pdf");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "%PDF-1.4 forms".getBytes());
        StandIn.home(server, "0", New_Welcome_Activity.class);
        List_Of_Tasks list = started(List_Of_Tasks.class);
        ListView tasks = list.findViewById(R.id.listview);
        assertEquals("Task Name:  Admissions|Time Priority:  Time Bounded|From Date: 2026-06-01|Till Date: 2026-06-30",
                row(tasks, 0, "Task Name") + "|" + row(tasks, 0, "Time Priority") + "|" + row(tasks, 0, "From Date") + "|" + row(tasks, 0, "Till Date"));
        assertEquals(1, tasks.getAdapter().getCount());

        tap(tasks, 0);
        Task_Dates notes = next(list, Task_Dates.class);
        assertEquals(" 2026-06-02 (10:00:00)| Forms", row(notes.findViewById(R.id.listview), 0, "Date") + "|" + row(notes.findViewById(R.id.listview), 0, "Subject"));
        notes.findViewById(R.id.adddescbtn).performClick();
        Task_Description add = next(notes, Task_Description.class);
        assertEquals("Please Enter Subject....", MainUnit.toastAfter(add.findViewById(R.id.submitbtn)));
        type(add, R.id.subjectedt, "Fees");
        assertEquals("Please Enter Description....", MainUnit.toastAfter(add.findViewById(R.id.submitbtn)));
        type(add, R.id.descedt, "Fee list made");
        assertEquals("Task Description Added Successfully...", MainUnit.toastAfter(add.findViewById(R.id.submitbtn)));
        assertEquals(Arrays.asList("1|Fees|Fee list made|" + TODAY), query("select taskid, subject, descr, tdate from trueguide.ttaskdesctbl where taskdescid<>5"));
        notes = next(add, Task_Dates.class);
        ListView dated = notes.findViewById(R.id.listview);
        assertEquals(" Fees| Forms", row(dated, 0, "Subject") + "|" + row(dated, 1, "Subject"));

        tap(dated, 1);
        View_Task_Subject_Description note = next(notes, View_Task_Subject_Description.class);
        assertEquals("Forms|Forms printed", StandIn.text(note, R.id.setsubject) + "|" + StandIn.text(note, R.id.setdesc));
        note.findViewById(R.id.viewattchbtn).performClick();
        Task_Docs docs = next(note, Task_Docs.class);
        assertEquals(Arrays.asList("forms.pdf"), rows((ListView) docs.findViewById(R.id.listview)));
        tap(docs.findViewById(R.id.listview), 0);
        Intent chooser = shadowOf(docs).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("forms.pdf", view.getData().getLastPathSegment());
        assertEquals("%PDF-1.4 forms", new String(Files.readAllBytes(new File(view.getData().getPath()).toPath())));
    }

    @Test
    public void noTasksNotesOrDocumentsAreReported() throws Exception {
        NewWelcomeActivityMainUnit home = MainUnit.home(server, "Teacher");
        ShadowToast.reset();
        home.findViewById(R.id.task).performClick();
        next(home, NewViewMyAssignedTask.class);
        assertEquals("NO assigned tasks found", StandIn.toast());

        started(List_Of_Tasks.class);
        assertEquals("No Data Found:", StandIn.toast());
        Login.preg.glbObj.taskid_cur = "1";
        started(Task_Dates.class);
        assertEquals("No Data Found:", StandIn.toast());
        Login.preg.glbObj.taskdesc_id_cur = "5";
        started(Task_Docs.class);
        assertEquals("No Documents Attached", StandIn.toast());
    }

    static void assignTask(int atid, String info, int fromUid, String fromRole, int toUid, String date, String due) throws Exception {
        StandIn.sql("insert into trueguide.tassignedtasktbl(atid, instid, taskinfo, fromusrid, fromrole, tousrid, torole, taskdate, duedate)"
                        + " values (?, 7, ?, ?, ?, ?, 'teacher', ?, ?)", atid, info, fromUid, fromRole, toUid,
                java.sql.Date.valueOf(date), java.sql.Date.valueOf(due));
    }
}
