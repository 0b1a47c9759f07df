package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import standin.StandInServer;

/** Build the syllabus, syllabus coverage of a class hour, and the scholar's corner. */
@RunWith(FreshProcessRunner.class)
public class SyllabusTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** Job 14: Create syllabus, an index of the class and subject, a sub-index of it, a concept of the sub-index. */
    @Test
    public void teacherBuildsIndexSubIndexAndConcept() throws Exception {
        StandIn.addClassWithStudents();
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        home.findViewById(R.id.select_syllabus).performClick();
        Create_Syllabus syllabus = open(home, Create_Syllabus.class);
        assertEquals("Maths", StandIn.text(syllabus, R.id.txt_subject));

        type(syllabus, R.id.indexedt, "Algebra");
        assertEquals("Index inserted successfully", toastAfter(() -> syllabus.findViewById(R.id.addindexbtn).performClick()));
        assertSoon("[Algebra|7|5|31]", () -> rows("select indexname, instid, classid, subid from trueguide.tindextbl"));
        ListView indices = syllabus.findViewById(R.id.listview);
        assertSoon("CH: Algebra\nDOCS: 0\nClick here to get subchapters", () -> item(indices, 0));

        click(indices, 0);
        Create_Syllabus_SubIndex subIndex = open(syllabus, Create_Syllabus_SubIndex.class);
        assertEquals("Algebra", StandIn.text(subIndex, R.id.setindex));
        type(subIndex, R.id.subindexedt, "Linear equations");
        subIndex.findViewById(R.id.addsubindexbtn).performClick();
        assertSoon("[Linear equations|Algebra|31]", () -> rows("select subindexname, indexname, subid from trueguide.tsubindextbl"));
        ListView subIndices = subIndex.findViewById(R.id.listview);
        assertSoon("SUB CH: Linear equations\nDOCS: 0\nClick here to get the docs.", () -> item(subIndices, 0));

        click(subIndices, 0);
        choose(1); // View Concepts
        NewSubIndexToConcept concepts = open(subIndex, NewSubIndexToConcept.class);
        assertEquals("INDEX: Algebra\nSUBINDEX: Linear equations", StandIn.text(concepts, R.id.setindex));
        type(concepts, R.id.subindexedt, "Balancing");
        concepts.findViewById(R.id.addsubindexbtn).performClick();
        NewSubIndexToConcept added = open(concepts, NewSubIndexToConcept.class);
        assertSoon("[Balancing|31]", () -> rows("select concept, subid from trueguide.tconcepttbl"));
        assertSoon("Balancing", () -> item(added.findViewById(R.id.listview), 0));
    }

    /** Empty names are refused, and a concept that the sub-index has already; apostrophes and "record" are stored encoded and shown as typed (an index, a concept). */
    @Test
    public void emptyAndDuplicateNamesAreRefusedAndApostrophesKept() throws Exception {
        StandIn.addClassWithStudents();
        addSyllabus();
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        home.findViewById(R.id.select_syllabus).performClick();
        Create_Syllabus syllabus = open(home, Create_Syllabus.class);
        type(syllabus, R.id.indexedt, "  ");
        assertEquals("Please Insert Index name First..", toastAfter(() -> syllabus.findViewById(R.id.addindexbtn).performClick()));
        type(syllabus, R.id.indexedt, "Euclid's record");
        assertEquals("Index inserted successfully", toastAfter(() -> syllabus.findViewById(R.id.addindexbtn).performClick()));
        assertSoon("[Algebra, Euclid--apos--s recrd]", () -> rows("select indexname from trueguide.tindextbl order by indexid"));
        assertSoon("CH: Euclid's record\nDOCS: 0\nClick here to get subchapters", () -> item(syllabus.findViewById(R.id.listview), 1));

        click(syllabus.findViewById(R.id.listview), 0);
        Create_Syllabus_SubIndex subIndex = open(syllabus, Create_Syllabus_SubIndex.class);
        assertEquals("Please enter Sub-Index ( or Sub-Topic) name first.",
                toastAfter(() -> subIndex.findViewById(R.id.addsubindexbtn).performClick()));
        click(subIndex.findViewById(R.id.listview), 0);
        choose(1); // View Concepts
        NewSubIndexToConcept concepts = open(subIndex, NewSubIndexToConcept.class);
        assertEquals("Please Insert Concept Name", toastAfter(() -> concepts.findViewById(R.id.addsubindexbtn).performClick()));
        type(concepts, R.id.subindexedt, "Balancing");
        assertEquals("Duplicate Concept Name Not Allowed", toastAfter(() -> concepts.findViewById(R.id.addsubindexbtn).performClick()));
        assertSoon("[Balancing]", () -> rows("select concept from trueguide.tconcepttbl"));
        type(concepts, R.id.subindexedt, "Snell's law");
        concepts.findViewById(R.id.addsubindexbtn).performClick();
        NewSubIndexToConcept added = open(concepts, NewSubIndexToConcept.class);
        assertSoon("[Balancing, Snell--apos--s law]", () -> rows("select concept from trueguide.tconcepttbl order by conceptid"));
        ListView list = added.findViewById(R.id.listview);
        assertSoon("Snell's law", () -> item(list, item(list, 0).equals("Balancing") ? 1 : 0));
        type(added, R.id.subindexedt, "Snell's law");
        assertEquals("Duplicate Concept Name Not Allowed", toastAfter(() -> added.findViewById(R.id.addsubindexbtn).performClick()));
    }

    /** Job 14: an index edited (NewEditIndex, blanks as NA), a sub-index and then the index deleted (hidden); no index left shows the no-data code. */
    @Test
    public void indexIsEditedAndDeletedAndSoIsASubIndex() throws Exception {
        StandIn.addClassWithStudents();
        addSyllabus();
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        home.findViewById(R.id.select_syllabus).performClick();
        Create_Syllabus syllabus = open(home, Create_Syllabus.class);
        longClick(syllabus.findViewById(R.id.listview), 0);
        choose(0); // Edit
        NewEditIndex edit = open(syllabus, NewEditIndex.class);
        assertEquals("Algebra", StandIn.text(edit, R.id.edit_text));
        type(edit, R.id.edit_text, "Algebra I");
        type(edit, R.id.edit_text_hrs, "12");
        type(edit, R.id.edit_co_title, "");
        edit.findViewById(R.id.submitindx).performClick();
        Create_Syllabus edited = open(edit, Create_Syllabus.class);
        assertSoon("[Algebra I|12|NA|1]", () -> rows("select indexname, hours, co_title, visible from trueguide.tindextbl"));
        assertSoon("CH: Algebra I\nDOCS: 0\nClick here to get subchapters", () -> item(edited.findViewById(R.id.listview), 0));

        click(edited.findViewById(R.id.listview), 0);
        Create_Syllabus_SubIndex subIndex = open(edited, Create_Syllabus_SubIndex.class);
        longClick(subIndex.findViewById(R.id.listview), 0);
        assertEquals("Success", toastAfter(() -> choose(0))); // Delete
        assertSoon("[0]", () -> rows("select visible from trueguide.tsubindextbl"));
        ShadowToast.reset();
        Create_Syllabus_SubIndex none = open(subIndex, Create_Syllabus_SubIndex.class);
        expectToast("Error Code :2"); // no sub-index left
        assertEquals("", item(none.findViewById(R.id.listview), 0));

        none.onBackPressed();
        Create_Syllabus back = open(none, Create_Syllabus.class);
        longClick(back.findViewById(R.id.listview), 0);
        assertEquals("Error Code :2", toastAfter(() -> choose(1))); // Delete: no index left
        assertSoon("[0]", () -> rows("select visible from trueguide.tindextbl"));
        assertSoon("", () -> item(back.findViewById(R.id.listview), 0));
    }

    /** Job 14: a document of a sub-index gets a concept of the sub-index attached, then removed. */
    @Test
    public void conceptsAreAttachedToAndRemovedFromMaterial() throws Exception {
        StandIn.addClassWithStudents();
        addSyllabus();
        StandIn.sql("insert into trueguide.syldatatbl(fname, indx, subindexid, instid, classid, subid, teacherid) values ('notes.pdf', 1, 1, 7, 5, 31, 21)");
        UploadSyallbusData docs = materialOfTheSubIndex(StandIn.home(server, "0", New_Welcome_Activity.class));
        click(docs.findViewById(R.id.listview), 0);
        choose(2); // Attach Concepts
        NewSubIndexToConcept concepts = open(docs, NewSubIndexToConcept.class);
        assertSoon("Balancing\nPlease Click To Attach The Concept", () -> item(concepts.findViewById(R.id.listview), 0));

        click(concepts.findViewById(R.id.listview), 0);
        choose(0); // Attach Concept To Material
        NewSubIndexToConcept attached = open(concepts, NewSubIndexToConcept.class);
        assertSoon("[1|Balancing|1|1]", () -> rows("select sdtid, concept, conceptid, subindexid from trueguide.tconceptbindtbl"));
        assertSoon("Balancing\nConcept Attached Please Click To Remove", () -> item(attached.findViewById(R.id.listview), 0));
        assertTrue(StandIn.text(attached, R.id.setindex).endsWith("ATTACHED CONCEPTS TO MATERIAL: \"Balancing\""));

        click(attached.findViewById(R.id.listview), 0);
        choose(0); // Remove Concept To Material
        NewSubIndexToConcept removed = open(attached, NewSubIndexToConcept.class);
        assertSoon("[]", () -> rows("select * from trueguide.tconceptbindtbl"));
        removed.onBackPressed();
        open(removed, UploadSyallbusData.class);
    }

    /**
     * Job 14: a document picked from the device is uploaded to the sub-index, fetched back to view it under its own
     * name, refused when picked again, deleted.
     */
    @Test
    public void teacherUploadsMaterialToASubIndexAndViewsIt() throws Exception {
        StandIn.addClassWithStudents();
        addSyllabus();
        UploadSyallbusData docs = materialOfTheSubIndex(StandIn.home(server, "0", New_Welcome_Activity.class));
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes & sums.pdf");
        Files.write(picked.toPath(), "a sum a day".getBytes(StandardCharsets.UTF_8));
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");

        pick(docs, picked);
        expectToast("Uploaded Successfully...");
        assertSoon("[notes --and-- sums.pdf|1|1|31|21]", () -> rows("select fname, indx, subindexid, subid, teacherid from trueguide.syldatatbl"));
        ListView list = docs.findViewById(R.id.listview);
        assertSoon("notes & sums.pdf[Download]", () -> fileName(list, 0));

        click(list, 0);
        choose(0); // View Doc: fetched from the server
        assertSoon("notes & sums.pdf[View]", () -> fileName(list, 0));
        File fetched = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TRUGUIDE/SYLSUBIND/1/notes & sums.pdf");
        assertEquals("a sum a day", new String(Files.readAllBytes(fetched.toPath()), StandardCharsets.UTF_8));

        ShadowToast.reset();
        pick(docs, picked);
        expectToast("This image has already uploaded...");
        assertSoon("[1]", () -> rows("select count(*) from trueguide.syldatatbl"));

        click(list, 0);
        assertEquals("Syllabus Deleted Successfully", toastAfter(() -> choose(1))); // Delete
        assertSoon("[0]", () -> rows("select count(*) from trueguide.syldatatbl"));
        open(docs, UploadSyallbusData.class);
        expectToast("Sorry No Docs Found");
    }

    /** Job 14: a link is added to the material of a sub-index (a text that is no URL is refused) and opens in the app. */
    @Test
    public void aLinkIsAddedToTheMaterialAndOpens() throws Exception {
        StandIn.addClassWithStudents();
        addSyllabus();
        UploadSyallbusData docs = materialOfTheSubIndex(StandIn.home(server, "0", New_Welcome_Activity.class));
        docs.findViewById(R.id.addbtn).performClick();
        Add_Link_For_Syllabus add = open(docs, Add_Link_For_Syllabus.class);
        type(add, R.id.addedt, "fractions notes");
        assertEquals("Please Insert a valid URL...", toastAfter(() -> add.findViewById(R.id.addbtn).performClick()));
        type(add, R.id.addedt, "https://example.org/sums?a=1&b=2");
        add.findViewById(R.id.addbtn).performClick();
        UploadSyallbusData withLink = open(add, UploadSyallbusData.class);
        assertSoon("[https://example.org/sums?a=1--and--b=2|1|1]", () -> rows("select fname, subindexid, islink from trueguide.syldatatbl"));
        assertSoon("https://example.org/sums?a=1&b=2[View]", () -> fileName(withLink.findViewById(R.id.listview), 0));

        click(withLink.findViewById(R.id.listview), 0);
        choose(0); // View Doc
        MyNewWebView web = open(withLink, MyNewWebView.class);
        web.onBackPressed();
        open(web, UploadSyallbusData.class);
    }

    /** The gallery of the upload screen's menu, where the user picks this file. */
    static void pick(Activity docs, File file) {
        shadowOf(docs).clickMenuItem(R.id.gallerypic);
        Intent gallery = shadowOf(docs).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(docs).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Job 15: a class hour's card, Bind Syllabus, the bind form: the topic is bound to the hour and listed. */
    @Test
    public void teacherBindsATopicToTodaysClassHour() throws Exception {
        StandIn.addClassWithStudents();
        String today = addTodaysClassHour();
        New_Syllabus_Bind_New_Screen coverage = coverageOfTodaysHour(StandIn.home(server, "0", New_Welcome_Activity.class));

        coverage.findViewById(R.id.topic_btn).performClick();
        New_Syllabus_Bind_New_Activity form = open(coverage, New_Syllabus_Bind_New_Activity.class);
        type(form, R.id.indx_edt, "Fractions");
        type(form, R.id.subindx_edt, "Adding fractions");
        form.findViewById(R.id.submit_syl).performClick();
        coverage = open(form, New_Syllabus_Bind_New_Screen.class);
        assertSoon("[1|Fractions|Adding fractions|" + today + "|A|21|31|0]", () -> rows("select timetblid, indxtxt, subindxtxt, sbdate, secdesc, teacherid, subid, status from trueguide.tsyllabusbindingtable"));
        View topic = row(coverage.findViewById(R.id.newbindsylbs), 0);
        assertEquals("Fractions", text(topic, R.id.index));
        assertEquals("Adding fractions", text(topic, R.id.subindex));
        assertEquals("Maths\nIt Is The Next Syllabus", text(topic, R.id.subject));
    }

    /** The bind form refuses an empty subtopic; a topic with . & + is listed as typed; back goes to today's time table. */
    @Test
    public void bindFormRefusesAnEmptySubtopicAndTopicsShowAsTyped() throws Exception {
        StandIn.addClassWithStudents();
        addTodaysClassHour();
        New_Syllabus_Bind_New_Screen coverage = coverageOfTodaysHour(StandIn.home(server, "0", New_Welcome_Activity.class));
        coverage.findViewById(R.id.topic_btn).performClick();
        New_Syllabus_Bind_New_Activity form = open(coverage, New_Syllabus_Bind_New_Activity.class);
        type(form, R.id.indx_edt, "Ch. 5: Fractions & decimals");
        assertEquals("Please Fill the Topic & Subtopic", toastAfter(() -> form.findViewById(R.id.submit_syl).performClick()));
        assertSoon("[]", () -> rows("select * from trueguide.tsyllabusbindingtable"));

        type(form, R.id.subindx_edt, "Adding 1/2 + 1/3");
        form.findViewById(R.id.submit_syl).performClick();
        coverage = open(form, New_Syllabus_Bind_New_Screen.class);
        assertSoon("[Ch-dot- 5: Fractions -amp- decimals|Adding 1/2 -plus- 1/3]", () -> rows("select indxtxt, subindxtxt from trueguide.tsyllabusbindingtable"));
        View topic = row(coverage.findViewById(R.id.newbindsylbs), 0);
        assertEquals("Ch. 5: Fractions & decimals", text(topic, R.id.index));
        assertEquals("Adding 1/2 + 1/3", text(topic, R.id.subindex));

        coverage.onBackPressed();
        open(coverage, New_Today_Time_Table.class);
    }

    /** Job 15 from the home tile: the coverage screen lists the topics that the teacher has bound, and offers none to bind (no class hour); back goes home. */
    @Test
    public void coverageTileOpensTheCoverageAndBackGoesHome() throws Exception {
        StandIn.addClassWithStudents();
        String bind = "insert into trueguide.tsyllabusbindingtable(timetblid, indxtxt, subindxtxt, instid, classid, secdesc, div, subid, sbdate,"
                + " teacherid, batchid, status) values (1, ?, ?, 7, 5, 'A', 'NA', 31, ?::date, ?, 1, ?::smallint)";
        StandIn.sql(bind, "Fractions", "Adding fractions", "2026-06-02", 21, "1");
        StandIn.sql(bind, "Algebra", "Linear equations", "2026-06-09", 21, "0");
        StandIn.sql(bind, "Geometry", "Angles", "2026-06-03", 22, "0"); // another teacher's
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        home.findViewById(R.id.select_syll_covge).performClick();
        New_Syllabus_Bind_New_Screen coverage = open(home, New_Syllabus_Bind_New_Screen.class);
        RecyclerView topics = coverage.findViewById(R.id.newbindsylbs);
        String[][] shown = {{"Fractions", "Adding fractions", "2026-06-02", "You Have Completed The Syllabus"},
                {"Algebra", "Linear equations", "2026-06-09", "It Is The Next Syllabus"}};
        for (int i = 0; i < shown.length; i++) {
            View topic = row(topics, i);
            assertEquals(shown[i][0], text(topic, R.id.index));
            assertEquals(shown[i][1], text(topic, R.id.subindex));
            assertEquals(shown[i][2], text(topic, R.id.syl_date));
            assertTrue(text(topic, R.id.subject).endsWith(shown[i][3]));
        }
        assertEquals(2, topics.getAdapter().getItemCount());
        assertEquals(View.GONE, coverage.findViewById(R.id.topic_btn).getVisibility());
        coverage.onBackPressed();
        open(coverage, New_Welcome_Activity.class);
    }

    /** Job 19: the corner shows the class and subject, opens the question bank, by concept and by index through the syllabus. */
    @Test
    public void scholarsCornerOpensTheSyllabusAndTheQuestionBank() throws Exception {
        StandIn.addClassWithStudents();
        addSyllabus();
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        home.findViewById(R.id.select_scholar).performClick();
        NewScholarsCorner corner = open(home, NewScholarsCorner.class);
        assertEquals("A/ 2026-27", StandIn.text(corner, R.id.txt_classname));
        assertEquals("Maths", StandIn.text(corner, R.id.txt_subject));
        corner.findViewById(R.id.qbank).performClick();
        assertEquals(NewQBank.class.getName(), StandIn.nextStarted(corner).getComponent().getClassName());

        corner.findViewById(R.id.conceptlout).performClick();
        Create_Syllabus syllabus = open(corner, Create_Syllabus.class);
        click(syllabus.findViewById(R.id.listview), 0);
        Create_Syllabus_SubIndex subIndex = open(syllabus, Create_Syllabus_SubIndex.class);
        click(subIndex.findViewById(R.id.listview), 0);
        choose(0); // View Concepts
        NewSubIndexToConcept concepts = open(subIndex, NewSubIndexToConcept.class);
        assertSoon("Balancing", () -> item(concepts.findViewById(R.id.listview), 0));
        click(concepts.findViewById(R.id.listview), 0);
        assertEquals(NewQBank.class.getName(), StandIn.nextStarted(concepts).getComponent().getClassName());

        syllabus.onBackPressed();
        corner = open(syllabus, NewScholarsCorner.class);
        corner.findViewById(R.id.indexlout).performClick();
        syllabus = open(corner, Create_Syllabus.class);
        click(syllabus.findViewById(R.id.listview), 0);
        assertEquals(NewQBank.class.getName(), StandIn.nextStarted(syllabus).getComponent().getClassName());
    }

    /** Job 15: a bound topic's button opens the documents of its sub-index (back returns), then deletes the binding. */
    @Test
    public void aBoundTopicShowsItsDocsAndIsDeleted() throws Exception {
        StandIn.addClassWithStudents();
        addSyllabus();
        String today = addTodaysClassHour();
        StandIn.sql("insert into trueguide.syldatatbl(fname, indx, subindexid, instid, classid, subid, teacherid) values ('notes.pdf', 1, 1, 7, 5, 31, 21)");
        StandIn.sql("insert into trueguide.tsyllabusbindingtable(timetblid, indxtxt, subindxtxt, instid, classid, secdesc, div, subid, sbdate, teacherid, batchid, subindexid, indexid)"
                + " values (1, 'Algebra', 'Linear equations', 7, 5, 'A', 'NA', 31, ?::date, 21, 1, 1, 1)", today);
        New_Syllabus_Bind_New_Screen coverage = coverageOfTodaysHour(StandIn.home(server, "0", New_Welcome_Activity.class));
        View topic = row(coverage.findViewById(R.id.newbindsylbs), 0);
        assertEquals("Algebra", text(topic, R.id.index));

        topic.findViewById(R.id.btn).performClick();
        choose(0); // Syllabus Docs & Seen Reports
        UploadSyallbusData docs = open(coverage, UploadSyallbusData.class);
        assertSoon("notes.pdf[Download]", () -> fileName(docs.findViewById(R.id.listview), 0));
        docs.onBackPressed();
        coverage = open(docs, New_Syllabus_Bind_New_Screen.class);

        row(coverage.findViewById(R.id.newbindsylbs), 0).findViewById(R.id.btn).performClick();
        New_Syllabus_Bind_New_Screen screen = coverage;
        assertEquals("Deleted Successfully...", toastAfter(() -> choose(1)));
        open(screen, New_Syllabus_Bind_New_Screen.class);
        assertSoon("[]", () -> rows("select * from trueguide.tsyllabusbindingtable"));
    }

    // ---- fixtures ----

    /** Index Algebra (indexid 1) of Maths in Six with its sub-index Linear equations (subindexid 1), its concept Balancing (conceptid 1). */
    static void addSyllabus() throws Exception {
        StandIn.sql("insert into trueguide.tindextbl(indexname, instid, classid, teacherid, subid) values ('Algebra', 7, 5, 11, 31)");
        StandIn.sql("insert into trueguide.tsubindextbl(subindexname, indexid, indexname, instid, classid, teacherid, subid) values ('Linear equations', 1, 'Algebra', 7, 5, 11, 31)");
        StandIn.sql("insert into trueguide.tconcepttbl(concept, indexid, subindexid, instid, classid, subid, usrid) values ('Balancing', 1, 1, 7, 5, 31, 11)");
    }

    /** A class hour of Maths for Six A today, 09:00 to 09:45 (timetblid 1); today's date. */
    static String addTodaysClassHour() throws Exception {
        Date now = new Date();
        StandIn.sql("insert into trueguide.ttimetbl(classid, subid, secdesc, instid, etime, batchid, status, stime, teacherid, div, minutes, day, ctype)"
                + " values (5, 31, 'A', 7, '09:45', 1, 1, '09:00', 21, 'NA', 45, ?, 0)", new SimpleDateFormat("EE", Locale.ENGLISH).format(now));
        return new SimpleDateFormat("yyyy-MM-dd").format(now);
    }

    // ---- helpers ----

    /** From the teaching home: Create syllabus, the first index, its first sub-index, its material. */
    static UploadSyallbusData materialOfTheSubIndex(New_Welcome_Activity home) throws Exception {
        home.findViewById(R.id.select_syllabus).performClick();
        Create_Syllabus syllabus = open(home, Create_Syllabus.class);
        click(syllabus.findViewById(R.id.listview), 0);
        Create_Syllabus_SubIndex subIndex = open(syllabus, Create_Syllabus_SubIndex.class);
        click(subIndex.findViewById(R.id.listview), 0);
        choose(0); // View/Add Material
        return open(subIndex, UploadSyallbusData.class);
    }

    static String fileName(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list), R.id.filename);
    }

    /** From the teaching home: the time table, today's class hour, its Bind Syllabus option. */
    static New_Syllabus_Bind_New_Screen coverageOfTodaysHour(New_Welcome_Activity home) throws Exception {
        home.findViewById(R.id.select_timetable).performClick();
        New_Time_Table timetable = open(home, New_Time_Table.class);
        timetable.findViewById(R.id.rlty1).performClick();
        New_Today_Time_Table hours = open(timetable, New_Today_Time_Table.class);
        row(hours.findViewById(R.id.newtodayttbl), 0).findViewById(R.id.addmaterial).performClick();
        choose(1); // Bind Syllabus
        return open(hours, New_Syllabus_Bind_New_Screen.class);
    }

    /** The view of a RecyclerView's row, the list laid out as on a phone's screen. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        StandIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The screen that from started, set up, its background work done. */
    static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        Intent next = StandIn.nextStarted(from);
        assertNotNull("no screen started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        StandIn.settle();
        return activity;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Does what a user does, then waits for the toast that follows; its text. */
    static String toastAfter(Action action) throws Exception {
        ShadowToast.reset();
        action.run();
        return StandIn.toast();
    }

    interface Action {
        void run() throws Exception;
    }

    /** Waits until a toast with this text has shown. */
    static void expectToast(String text) throws InterruptedException {
        StandIn.until(() -> ShadowToast.showedToast(text));
        assertTrue("no toast \"" + text + "\", latest: " + ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(text));
    }

    /** Asserts that what the screen or the database shows becomes the expected text while the background work runs. */
    static void assertSoon(String expected, Callable<String> actual) throws Exception {
        String[] got = {null};
        StandIn.until(() -> {
            try {
                got[0] = actual.call();
            } catch (Exception e) {
                got[0] = e.toString();
            }
            return expected.equals(got[0]);
        });
        assertEquals(expected, got[0]);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of a list's row, "" when it has no such row. */
    static String item(ListView list, int position) {
        if (list.getAdapter() == null || list.getAdapter().getCount() <= position) {
            return "";
        }
        return text(list.getAdapter().getView(position, null, list), R.id.first);
    }

    static void click(ListView list, int position) throws InterruptedException {
        StandIn.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static void longClick(ListView list, int position) throws InterruptedException {
        StandIn.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
    }

    static AlertDialog chosen;

    /** Chooses an item of the next list dialog, once it shows. */
    static void choose(int item) throws InterruptedException {
        StandIn.until(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d != chosen && d.isShowing() && d.getListView() != null;
        });
        chosen = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no list dialog", chosen != null && chosen.isShowing() && chosen.getListView() != null);
        shadowOf(chosen).clickOnItem(item);
    }

    /** The rows of a query, each as its columns joined by '|'. */
    static String rows(String query) throws Exception {
        List<String> out = new ArrayList<>();
        try (Connection c = StandInServer.connect(StandIn.URL, StandIn.USER, StandIn.PASSWORD);
             ResultSet rs = c.createStatement().executeQuery(query)) {
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 1; i <= n; i++) {
                    sb.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                out.add(sb.toString());
            }
        }
        return out.toString();
    }
}
