package anthropic.trueguide.academic.teacher;

import static anthropic.trueguide.academic.teacher.HomeworkTest.TODAY;
import static anthropic.trueguide.academic.teacher.HomeworkTest.choose;
import static anthropic.trueguide.academic.teacher.HomeworkTest.next;
import static anthropic.trueguide.academic.teacher.HomeworkTest.rows;
import static anthropic.trueguide.academic.teacher.HomeworkTest.serverFile;
import static anthropic.trueguide.academic.teacher.HomeworkTest.type;
import static anthropic.trueguide.academic.teacher.HomeworkTest.writePicture;
import static anthropic.trueguide.academic.teacher.StandIn.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;
import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import standin.StandInServer;

/** Notifications: sent from the home tile Notification, listed by date; received under the bell, with replies and their docs. */
@RunWith(FreshProcessRunner.class)
public class NotificationTest {
    static final String MONTH = LocalDate.now().getMonth().name();
    StandInServer server;
    New_Welcome_Activity home;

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
    public void aNotificationToAllStudentsOfTheChosenClassIsSentAndListedByDate() throws Exception {
        HomeworkTest.addScienceAndClassSeven();
        New_Notification_Welcome_Pre compose = notificationTile();
        compose.findViewById(R.id.rel_class).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.classlst)).performItemClick(1);
        assertEquals("B/ 2026-27", StandIn.text(compose, R.id.txt_classname));
        compose.findViewById(R.id.radio_to_all).performClick();
        type(compose, R.id.edit_sub, "Sports day");
        type(compose, R.id.edit_noti, "Bring Ravi's kit");
        compose.findViewById(R.id.send_noti).performClick();
        assertEquals("Notification sent successfully.", StandIn.toast());
        assertEquals(Arrays.asList("Sports day|Bring Ravi--apos--s kit|Teacher|11|Asha Rao|allstudent|-1|6|B|1|1|" + TODAY),
                query("select ntype, info, nfrom, nfromuid, nfromname, ntorole, ntouid, classid, secdesc, batchid, type, ndate"
                        + " from trueguide.tacademicnotificationtbl"));

        Latest_Notification_lst sent = viewSent(compose);
        assertEquals(TODAY, StandIn.text(sent, R.id.dt));
        assertEquals(Arrays.asList("Subject: Sports day\n\n\"Bring Ravi's kit\"\n\nNotifaction by: Teacher(Asha Rao)\n"
                + "Notification Type:CIRCULAR\nCLICK TO VIEW REPLYS"), rows(sent));
    }

    @Test
    public void aNotificationToOneStudentNeedsTheStudentAndATextFirst() throws Exception {
        New_Notification_Welcome_Pre compose = notificationTile();
        compose.findViewById(R.id.radio_to_student).performClick();
        StandIn.settle();
        Dialog students = ShadowDialog.getLatestDialog();
        ListView names = students.findViewById(R.id.user_list);
        assertEquals(Arrays.asList("Meena Das", "Ravi Kumar"), rows(names, "studentname:"));
        type(compose, R.id.edit_sub, "Fees");
        type(compose, R.id.edit_noti, "Please see me");
        compose.findViewById(R.id.send_noti).performClick();
        assertEquals("Please select student to send notification", StandIn.toast());

        shadowOf(names).performItemClick(1);
        assertEquals("Ravi Kumar", StandIn.text(compose, R.id.txt_send_to));
        type(compose, R.id.edit_sub, "");
        ShadowToast.reset();
        compose.findViewById(R.id.send_noti).performClick();
        assertEquals("Subject and message fields should not be empty!", StandIn.toast());
        assertEquals(Arrays.asList(), query("select nid from trueguide.tacademicnotificationtbl"));

        type(compose, R.id.edit_sub, "Fees");
        ShadowToast.reset();
        compose.findViewById(R.id.send_noti).performClick();
        assertEquals("Notification sent successfully.", StandIn.toast());
        assertEquals(Arrays.asList("Fees|student|12"), query("select ntype, ntorole, ntouid from trueguide.tacademicnotificationtbl"));
        Latest_Notification_lst sent = viewSent(compose);
        assertEquals("Notification To Ravi Kumar(A)", StandIn.text(sent, R.id.studentname));
        assertEquals(1, rows(sent).size());
    }

    @Test
    public void withNothingSentOrReceivedTheListsSaySo() throws Exception {
        home = StandIn.home(server, "0", New_Welcome_Activity.class);
        home.findViewById(R.id.notif_bell).performClick();
        New_Teacher_Notifications received = next(home, New_Teacher_Notifications.class);
        assertEquals("No notifications found", StandIn.toast());
        assertEquals(Arrays.asList(), rows(received));

        received.onBackPressed();
        New_Welcome_Activity back = next(received, New_Welcome_Activity.class);
        back.findViewById(R.id.select_notification).performClick();
        New_Notification_Welcome_Pre compose = next(back, New_Notification_Welcome_Pre.class);
        compose.findViewById(R.id.radio_to_all).performClick();
        compose.findViewById(R.id.view_noti).performClick();
        Latest_Notification_lst sent = next(compose, Latest_Notification_lst.class);
        assertEquals("No Notifications found in " + MONTH + " Month", StandIn.text(sent, R.id.ninfo));
    }

    @Test
    public void aDocumentIsUploadedToASentNotificationAndFetchedBack() throws Exception {
        addNotification(61, "Timetable", "New timetable", "Teacher", 11, "Asha Rao", "allstudent", -1, 1, null);
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Unit#2.pdf");
        Files.write(doc.toPath(), "%PDF-1.4 timetable".getBytes());
        New_Notification_Welcome_Pre compose = notificationTile();
        compose.findViewById(R.id.radio_to_all).performClick();
        Latest_Notification_lst sent = viewSent(compose);
        choose(sent, 0, 1);
        assertEquals("Not allowed", StandIn.toast());
        choose(sent, 0, 0);
        UploadNotiDocs docs = next(sent, UploadNotiDocs.class);
        // files only: no link to add
        assertEquals(View.GONE, docs.findViewById(R.id.addbtn).getVisibility());

        shadowOf(docs).clickMenuItem(R.id.gallerypic);
        Intent pick = shadowOf(docs).getNextStartedActivity();
        shadowOf(docs).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        StandIn.settle();
        assertEquals(Arrays.asList("Unit#2.pdf[Download]"), rows(docs.findViewById(R.id.listview), "txt"));
        assertEquals(Arrays.asList("61|Unit--hash--2.pdf|7"), query("select nid, fname, instid from trueguide.notidoctbl"));
        // the server keeps the name as the row spells it ('#' would split the server's list of names)
        assertEquals("%PDF-1.4 timetable", new String(Files.readAllBytes(
                serverFile(server, "var/trueguide/7/NOTIDOC/61/Unit--hash--2.pdf").toPath())));

        choose(docs, 0, 0);
        StandIn.settle();
        assertEquals(Arrays.asList("Unit#2.pdf[View]"), rows(docs.findViewById(R.id.listview), "txt"));
    }

    @Test
    public void aStudentsReplyUnderTheBellIsReadAndAnswered() throws Exception {
        addReplyFromRavi();
        New_Teacher_Notifications received = bell();
        assertEquals(Arrays.asList("Subject: Meeting\n\n\"Staff meeting at 4\"\n\nNotifaction by: Management(Principal)\n"
                        + "Notification Type:CIRCULAR\nCLICK TO VIEW REPLYS",
                "Subject: Homework doubt\n\n\"Is it page 12?\"\n\nNotifaction by: student(Ravi Kumar)\n"
                        + "Notification Type:OTHER (Replyable)\nCLICK TO VIEW REPLYS"), rows(received));

        NewIndvNotiReply replies = openReplies(received);
        assertEquals("Notification:\n Subject: Fees\n\"Please see me\"\nBy: Ravi Kumar/A(STUDENT)", StandIn.text(replies, R.id.dt));
        assertEquals(Arrays.asList("Subject:Homework doubt\n\n\"Is it page 12?\n\n\"DOCS: 0\nCLICK TO VIEW DOCS"), replyRows(replies));

        replies.findViewById(R.id.repbtn).performClick();
        AddReply reply = next(replies, AddReply.class);
        reply.findViewById(R.id.send_reply).performClick();
        assertEquals("Subject and reply fields should not be empty!", StandIn.toast());
        ShadowToast.reset();
        type(reply, R.id.edit_sub, "Re: doubt");
        type(reply, R.id.edit_reply, "Yes, page 12");
        reply.findViewById(R.id.send_reply).performClick();
        assertEquals("Reply sent successfully.", StandIn.toast());
        NewIndvNotiReply again = next(reply, NewIndvNotiReply.class);
        assertEquals("Subject:Re: doubt\n\n\"Yes, page 12\"\n\nReply by: Teacher(Asha Rao)\nDOCS: 0\nCLICK TO VIEW DOCS",
                replyRows(again).get(1));
        assertEquals(Arrays.asList("61|12|Teacher|Asha Rao"),
                query("select nid, usrid, reprole, reprolename from trueguide.notireptbl where nrid<>81"));
    }

    @Test
    public void aPictureInAReplyIsFetchedCheckedAndSentBack() throws Exception {
        addReplyFromRavi();
        StandIn.sql("insert into trueguide.notirepdoctbl(nrdid, nrid, fname, corrected) values (91, 81, 'Q--and--A--hash--1.png', '0')");
        File onServer = serverFile(server, "var/trueguide/7/REPDOC/81/Q--and--A--hash--1.png");
        writePicture(onServer);
        long sent = onServer.length();
        NewIndvNotiReply replies = openReplies(bell());
        shadowOf((ListView) replies.findViewById(R.id.listviewnotirep)).performItemClick(0);
        UploadRepDocs docs = next(replies, UploadRepDocs.class);
        assertEquals(View.GONE, docs.findViewById(R.id.addbtn).getVisibility());
        assertEquals(Arrays.asList("Q&A#1.png[Download]"), rows(docs.findViewById(R.id.listview), "txt"));

        choose(docs, 0, 0);
        StandIn.settle();
        assertEquals(Arrays.asList("Q&A#1.png[View]"), rows(docs.findViewById(R.id.listview), "txt"));
        shadowOf((ListView) docs.findViewById(R.id.listview)).performItemClick(0);
        ImageViewEditer editor = next(docs, ImageViewEditer.class);
        editor.findViewById(R.id.SavePictureButton).performClick();
        next(editor, UploadRepDocs.class);
        assertEquals(Arrays.asList("1"), query("select corrected from trueguide.notirepdoctbl"));
        assertNotEquals(sent, onServer.length());
    }

    @Test
    public void theMainUnitsBellListsWhatIsAddressedToTheStaffAndLeadsBack() throws Exception {
        addNotification(71, "Meeting", "Staff meeting at 4", "Management", 3, "Principal", "allteacher", -1, 1, null);
        addNotification(73, "Duty", "Gate duty", "Management", 3, "Principal", "teacher", 11, 1, null);
        addNotification(74, "Duty", "Bus duty", "Management", 3, "Principal", "teacher", 99, 1, null);
        NewWelcomeActivityMainUnit mainHome = StandIn.home(server, "1", NewWelcomeActivityMainUnit.class);
        mainHome.findViewById(R.id.notif_bell_main).performClick();
        New_Teacher_Notifications received = next(mainHome, New_Teacher_Notifications.class);
        assertEquals(2, rows(received).size());
        assertEquals("Subject: Duty\n\n\"Gate duty\"\n\nNotifaction by: Management(Principal)\n"
                + "Notification Type:CIRCULAR\nCLICK TO VIEW REPLYS", rows(received).get(1));
        received.onBackPressed();
        assertEquals(NewWelcomeActivityMainUnit.class.getName(), StandIn.nextStarted(received).getComponent().getClassName());
    }

    // ---- fixtures ----

    static void addNotification(int nid, String subject, String info, String from, int fromUid, String fromName,
                                String toRole, int toUid, int type, Integer replyTo) throws Exception {
        StandIn.sql("insert into trueguide.tacademicnotificationtbl(nid, ntype, info, nfrom, nfromuid, nfromname, ntorole, ntouid,"
                        + " type, repnotiid, ndate, instid, classid, secdesc, batchid, ctype, status, epoch)"
                        + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 7, 5, 'A', 1, 0, 1, ?)",
                nid, subject, info, from, fromUid, fromName, toRole, toUid, (short) type, replyTo,
                java.sql.Date.valueOf(TODAY), (long) nid);
    }

    /**
     * The teacher's notification 61 to Ravi, his reply 81 to it (also sent to the teacher as notification 72),
     * and the principal's notification 71 to all teachers.
     */
    static void addReplyFromRavi() throws Exception {
        addNotification(61, "Fees", "Please see me", "Teacher", 11, "Asha Rao", "student", 12, 2, null);
        addNotification(71, "Meeting", "Staff meeting at 4", "Management", 3, "Principal", "allteacher", -1, 1, null);
        addNotification(72, "Homework doubt", "Is it page 12?", "student", 12, "Ravi Kumar", "teacher", 11, 2, 61);
        StandIn.sql("insert into trueguide.notireptbl(nrid, nid, usrid, studid, repsub, reply, reprole, reprolename)"
                + " values (81, 61, 12, 41, 'Homework doubt', 'Is it page 12?', 'Student', 'Ravi Kumar')");
    }

    // ---- steps ----

    New_Notification_Welcome_Pre notificationTile() throws Exception {
        home = StandIn.home(server, "0", New_Welcome_Activity.class);
        home.findViewById(R.id.select_notification).performClick();
        return next(home, New_Notification_Welcome_Pre.class);
    }

    /** View notifications: the sent ones of the month's latest date that the date chooser offers. */
    static Latest_Notification_lst viewSent(New_Notification_Welcome_Pre compose) throws Exception {
        compose.findViewById(R.id.view_noti).performClick();
        Latest_Notification_lst sent = next(compose, Latest_Notification_lst.class);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.hwlst)).performItemClick(0);
        StandIn.settle();
        return sent;
    }

    New_Teacher_Notifications bell() throws Exception {
        home = StandIn.home(server, "0", New_Welcome_Activity.class);
        home.findViewById(R.id.notif_bell).performClick();
        return next(home, New_Teacher_Notifications.class);
    }

    /** The student's notification (the second row) opens his replies to the notification that it answers. */
    static NewIndvNotiReply openReplies(New_Teacher_Notifications received) throws Exception {
        shadowOf((ListView) received.findViewById(R.id.listview)).performItemClick(1);
        return next(received, NewIndvNotiReply.class);
    }

    static java.util.List<String> replyRows(NewIndvNotiReply replies) {
        return rows((ListView) replies.findViewById(R.id.listviewnotirep));
    }
}
