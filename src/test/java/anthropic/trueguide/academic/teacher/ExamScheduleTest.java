package anthropic.trueguide.academic.teacher;

import static anthropic.trueguide.academic.teacher.HomeworkTest.rows;
import static anthropic.trueguide.academic.teacher.MainUnit.next;
import static anthropic.trueguide.academic.teacher.MainUnit.row;
import static anthropic.trueguide.academic.teacher.MainUnit.tap;
import static anthropic.trueguide.academic.teacher.MainUnit.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import anthropic.trueguide.academic.teacher.NewUI.OfflineExamination;
import standin.StandInServer;

/**
 * Exam scheduling, whose screens nothing in the current version starts: Android starts each by its Intent once the
 * teacher has logged in and chosen the class and subject (the upcoming exams of the Exam tile choose them).
 */
@RunWith(FreshProcessRunner.class)
public class ExamScheduleTest {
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

    /** An offline Maths exam of class Six A set by the principal, 0 not scheduled or 1 scheduled (in three days, 10:00 to 11:30, 50 marks). */
    static void addExam(int examid, String name, int status) throws Exception {
        StandIn.sql("insert into trueguide.texamtbl(examid, examname, instid, classid, secdesc, subid, batchid, status, exdate, stime,"
                + " etime, totmarks, online, subtype, ctype) values (?, ?, 7, 5, 'A', 31, 1, ?, current_date + 3, '10:00', '11:30', 50, -1, 0, 0)",
                examid, name, status);
    }

    /** Logged in, the class and subject chosen where the upcoming exams of the Exam tile choose them. */
    void chooseClassAndSubject() throws Exception {
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        home.findViewById(R.id.select_exam).performClick();
        OfflineExamination offline = next(home, OfflineExamination.class);
        offline.findViewById(R.id.relative_view_exam).performClick();
        next(offline, New_Exam_Schedule.class);
    }

    /** Taps the time field and sets the time picker that it opens. */
    static void time(View field, int hour, int minute) {
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theExamsToScheduleAreListedAndOneIsAddedWithItsDateTimesAndPassingMarks() throws Exception {
        addExam(61, "Unit test 1", 0);
        addExam(62, "Quarterly", 1);
        chooseClassAndSubject();
        ExamsScheduleList list = StandIn.started(ExamsScheduleList.class);
        assertEquals("Hill School", StandIn.text(list, R.id.inst));
        ListView exams = list.findViewById(R.id.exlist);
        assertEquals(List.of("Unit test 1[NOT SCHEDULED]", "Quarterly[SCHEDULED]"), rows(exams));

        tap(exams, 0);
        AddExamTimeTable add = next(list, AddExamTimeTable.class);
        assertEquals("Unit test 1", StandIn.text(add, R.id.examname));
        assertEquals("A", StandIn.text(add, R.id.listtxt));
        assertEquals("Maths", StandIn.text(add, R.id.subject));
        ((EditText) add.findViewById(R.id.passingmarks)).setText("18");
        MainUnit.dateIn(add.findViewById(R.id.selectdate1), 2031, 3, 10).performClick();
        time(add.findViewById(R.id.selecttime1), 10, 0);
        time(add.findViewById(R.id.selecttime2), 11, 30);
        assertEquals("Added Successfully", toastAfter(add.findViewById(R.id.addtoexam)));
        next(add, NewOnLineExams.class);
        assertEquals(List.of("Unit test 1|2|1|18|" + OnlineExamBase.at(2031, 2, 10, 10, 0) + "|" + OnlineExamBase.at(2031, 2, 10, 11, 30)
                        + "|21|5|31|A|1"),
                StandIn.query("select examname, status, online, passingmarks, onlstime, onletime, teacherid, classid, subid, secdesc,"
                        + " batchid from trueguide.texamtbl where examid not in (61, 62)"));
    }

    @Test
    public void aScheduledExamIsTakenOffTheScheduleAndBackOpensTheScheduleForm() throws Exception {
        addExam(61, "Unit test 1", 1);
        addExam(62, "Quarterly", 1);
        chooseClassAndSubject();
        EditorModifyExam scheduled = StandIn.started(EditorModifyExam.class);
        ListView exams = scheduled.findViewById(R.id.list18);
        assertEquals(2, exams.getAdapter().getCount());
        assertEquals("Exam Name :Quarterly", row(exams, 1, "txt"));
        assertEquals("Start Time : 10:00:00", row(exams, 1, "txt1"));
        assertEquals("Total Marks : 50", row(exams, 1, "txt2"));

        exams.getOnItemLongClickListener().onItemLongClick(exams, exams.getAdapter().getView(1, null, exams), 1, 1);
        scheduled.onContextItemSelected(new RoboMenuItem(0));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure ?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditorModifyExam again = next(scheduled, EditorModifyExam.class);
        assertEquals(List.of("61|1", "62|0"), StandIn.query("select examid, status from trueguide.texamtbl order by examid"));
        assertEquals(1, ((ListView) again.findViewById(R.id.list18)).getAdapter().getCount());

        again.onBackPressed();
        next(again, AddExamTimeTable.class);
    }

    @Test
    public void withoutExamsNothingIsListedAndAScheduleNeedsItsNameMarksDateAndTimes() throws Exception {
        chooseClassAndSubject();
        ExamsScheduleList list = StandIn.started(ExamsScheduleList.class);
        assertEquals("Error Code :2", StandIn.toast());
        assertEquals(List.of(), rows((ListView) list.findViewById(R.id.exlist)));

        // with no exam left to schedule, back from the scheduled exams goes to the exam menu
        addExam(61, "Unit test 1", 1);
        EditorModifyExam scheduled = StandIn.started(EditorModifyExam.class);
        ShadowToast.reset();
        scheduled.onBackPressed();
        assertEquals("Error Code :2", StandIn.toast());
        next(scheduled, OfflineExamination.class);

        AddExamTimeTable add = StandIn.started(AddExamTimeTable.class);
        View save = add.findViewById(R.id.addtoexam);
        assertEquals("Please Enter Exam Name", toastAfter(save));
        ((EditText) add.findViewById(R.id.examname)).setText("Unit test 2");
        assertEquals("Please Enter Passing Marks", toastAfter(save));
        ((EditText) add.findViewById(R.id.passingmarks)).setText("18");
        assertEquals("Please Enter Exam Date", toastAfter(save));
        MainUnit.dateIn(add.findViewById(R.id.selectdate1), 2031, 3, 10).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Enter Start Time of Exam", toastAfter(save));
        time(add.findViewById(R.id.selecttime1), 10, 0);
        assertEquals("Please Enter End Time of Exam", toastAfter(save));
        assertEquals(List.of("61"), StandIn.query("select examid from trueguide.texamtbl"));
    }
}
