package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;
import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import standin.StandInServer;

/** The digital and physical library, and help and support, as the teaching home opens them. */
@RunWith(FreshProcessRunner.class)
public class LibraryTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void teacherBrowsesTheDigitalLibraryAndOpensABook() throws Exception {
        for (String[] b : new String[][]{{"Science", "Plants", "https://books.example/plants"},
                {"Science", "Atoms", "https://books.example/atoms"}, {"Other school", "Maps", "https://books.example/maps"}}) {
            StandIn.sql("insert into trueguide.tebooktbl(category, instid, bookname, link) values (?, ?, ?, ?)",
                    b[0], b[0].equals("Science") ? 7 : 8, b[1], b[2]);
        }
        List_Of_Book_Category categories = open(R.id.select_digi_lib, List_Of_Book_Category.class);
        ListView list = categories.findViewById(R.id.listview);
        assertEquals("[Science]", items(list));
        click(list, 0);
        List_Of_Books books = Robolectric.buildActivity(List_Of_Books.class, StandIn.nextStarted(categories)).setup().get();
        StandIn.settle();
        assertEquals("Science", books.getTitle().toString());
        ListView bookList = books.findViewById(R.id.listview);
        assertEquals("[Atoms, Plants]", items(bookList));
        click(bookList, 1);
        Intent read = StandIn.nextStarted(books);
        assertEquals(Intent.ACTION_VIEW, read.getAction());
        assertEquals("https://books.example/plants", read.getDataString());
    }

    @Test
    public void teacherAddsABookToTheEmptyDigitalLibraryButOnlyWithNameCategoryAndLink() throws Exception {
        List_Of_Book_Category categories = open(R.id.select_digi_lib, List_Of_Book_Category.class);
        assertEquals("No Data Found:2", ShadowToast.getTextOfLatestToast());
        categories.findViewById(R.id.addbookbtn).performClick();
        Add_Books add = Robolectric.buildActivity(Add_Books.class, StandIn.nextStarted(categories)).setup().get();
        ((EditText) add.findViewById(R.id.bname)).setText("Plants");
        ((EditText) add.findViewById(R.id.category)).setText("Science");
        add.findViewById(R.id.addbtn).performClick();
        assertEquals("Please enter the book name, category and link", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.link)).setText("https://books.example/plants");
        add.findViewById(R.id.addbtn).performClick();
        StandIn.settle();
        assertEquals("Book added", ShadowToast.getTextOfLatestToast());
        assertEquals(List_Of_Book_Category.class.getName(), HomeTest.started(add));
        assertEquals("Science|7|Plants|https://books.example/plants",
                HomeTest.row("select category, instid, bookname, link from trueguide.tebooktbl"));
    }

    @Test
    public void physicalLibraryListsACategorysBooksWithTheirCopies() throws Exception {
        StandIn.sql("insert into trueguide.tbookcategorytbl(tbookcatid, bookcategoryname, instid) values (1, 'Physics', 7), (2, 'History', 7)");
        StandIn.sql("insert into trueguide.tbooktbl(bookid, bname, author, instid, tbookcatid) values (61, 'Mechanics', 'Rao', 7, 1),"
                + " (62, 'Optics', 'Sen', 7, 1), (63, 'Empires', 'Das', 7, 2)");
        StandIn.sql("insert into trueguide.tbookcopytbl(bookid) values (61), (61), (63)");
        Library_Book_Category categories = open(R.id.select_phy_lib, Library_Book_Category.class);
        ListView list = categories.findViewById(R.id.listview);
        assertEquals("[Physics, History]", items(list));
        click(list, 0);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("View Books", shadowOf(choice).getItems()[0].toString());
        shadowOf(choice).clickOnItem(0);
        Library_Books books = Robolectric.buildActivity(Library_Books.class, StandIn.nextStarted(categories)).setup().get();
        StandIn.settle();
        assertEquals("[Mechanics - 2, Optics - 0]", items(books.findViewById(R.id.listview)));
    }

    @Test
    public void helpListsTheTeachersDocumentsAndOpensALinkInTheWebView() throws Exception {
        StandIn.sql("insert into trueguide.thelptbl(topic, link, role) values ('Getting started', 'https://help.example/start', 'Teacher'),"
                + " ('Timetable guide', 'timetable.pdf', 'Teacher'), ('For parents', 'https://help.example/parents', 'Parent')");
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        StandIn.settle();
        HomeTest.drawer(home, R.id.action_help);
        New_Help_Support help = Robolectric.buildActivity(New_Help_Support.class, StandIn.nextStarted(home)).setup().get();
        StandIn.settle();
        ListView list = help.findViewById(R.id.lst1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Getting started[View]", rowText(list, 0));
        assertEquals("Timetable guide[Download]", rowText(list, 1));

        click(list, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        MyNewWebView web = Robolectric.buildActivity(MyNewWebView.class, StandIn.nextStarted(help)).setup().get();
        assertEquals("https://help.example/start", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.onBackPressed();
        New_Help_Support back = Robolectric.buildActivity(New_Help_Support.class, StandIn.nextStarted(web)).setup().get();
        back.onBackPressed();
        assertEquals(New_Welcome_Activity.class.getName(), HomeTest.started(back));
    }

    @Test
    public void helpWithoutDocumentsSaysSoAndLeadsBackToTheMainUnitHome() throws Exception {
        NewWelcomeActivityMainUnit main = StandIn.home(server, "1", NewWelcomeActivityMainUnit.class);
        StandIn.settle();
        HomeTest.drawer(main, R.id.action_help);
        New_Help_Support help = Robolectric.buildActivity(New_Help_Support.class, StandIn.nextStarted(main)).setup().get();
        StandIn.settle();
        assertEquals("Sorry, no documents found.", ShadowToast.getTextOfLatestToast());
        help.onBackPressed();
        assertEquals(NewWelcomeActivityMainUnit.class.getName(), HomeTest.started(help));
    }

    /** From the teaching home of a teacher of the StandIn class, the screen behind the tile, its list loaded. */
    <T extends Activity> T open(int tile, Class<T> screen) throws Exception {
        StandIn.addClassWithStudents();
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        StandIn.settle();
        home.findViewById(tile).performClick();
        T opened = Robolectric.buildActivity(screen, StandIn.nextStarted(home)).setup().get();
        StandIn.settle();
        return opened;
    }

    static String items(ListView list) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i).toString());
        }
        return items.toString();
    }

    static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static String rowText(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.filename)).getText().toString();
    }
}
