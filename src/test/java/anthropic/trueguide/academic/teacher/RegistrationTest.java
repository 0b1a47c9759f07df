package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import standin.StandInServer;

/** Sign-up, registration with an institute, the profile form, and joining the subjects of the institute's classes. */
@RunWith(FreshProcessRunner.class)
public class RegistrationTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** The institute's view: Six (sections A and B, Maths and Science in A, Maths in B), Seven (A, Maths); batch 2026-27. */
    static void addInstituteView() throws Exception {
        StandIn.sql("insert into trueguide.tbatchtbl(batchid, year, instid, status) values (1, '2026-27', 7, '1')");
        StandIn.sql("insert into trueguide.pclasstbl(classid, classname) values (5, 'Six'), (6, 'Seven')");
        StandIn.sql("insert into trueguide.psubtbl(subid, subname, subtype) values (31, 'Maths', '0'), (32, 'Science', '0')");
        StandIn.sql("insert into trueguide.tinstclasstbl(instid, classid, secdesc, subid, atttype, ctype) values"
                + " (7, 5, 'A', 31, '0', '0'), (7, 5, 'A', 32, '0', '0'), (7, 5, 'B', 31, '0', '0'), (7, 6, 'A', 31, '1', '0')");
    }

    /** After logging in, the screen as its callers start it, its background work done. */
    static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        T opened = Robolectric.buildActivity(screen, new Intent(from, screen)).setup().get();
        StandIn.settle();
        return opened;
    }

    /** The screen that the activity started, which must be of that class, built and its background work done. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = StandIn.nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(screen, intent).setup().get();
        StandIn.settle();
        return next;
    }

    static void started(Activity from, Class<? extends Activity> screen) throws Exception {
        assertEquals(screen.getName(), StandIn.nextStarted(from).getComponent().getClassName());
    }

    /** What the spinner offers (its adapter's items: some screens add them without telling the spinner). */
    static String items(Spinner spinner) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            sb.append(i > 0 ? "|" : "").append(spinner.getAdapter().getItem(i));
        }
        return sb.toString();
    }

    /** Chooses the spinner's item as a tap in its list does: the spinner tells its listener once, when it is laid out. */
    static void select(Activity screen, int spinner, int position) throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StandIn.settle();
    }

    /** Taps the view; the toast that shows once the work that it started is done. */
    static String tap(Activity screen, int id) throws Exception {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        StandIn.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The places that the registration lists offer: India, Karnataka, Mysuru, its taluks Hunsur and Nanjangud with a city each. */
    static void addPlaces() throws Exception {
        StandIn.sql("insert into trueguide.pcountrytbl(countryid, country) values (1, 'India')");
        StandIn.sql("insert into trueguide.pstatetbl(stateid, countryid, state) values (10, 1, 'Karnataka')");
        StandIn.sql("insert into trueguide.pdistricttbl(distid, stateid, district) values (100, 10, 'Mysuru')");
        StandIn.sql("insert into trueguide.ptaluktbl(talukid, distid, taluk) values (50, 100, 'Hunsur'), (51, 100, 'Nanjangud')");
        StandIn.sql("insert into trueguide.pcitytbl(cityid, distid, talukid, city) values (1000, 100, 50, 'Hunsur'), (1001, 100, 51, 'Nanjangud')");
    }

    /** Taps the view that opens the gallery and answers with a new picture of the given content: the picture's file. */
    static File pickPhoto(Activity screen, int view, byte[] content) throws Exception {
        screen.findViewById(view).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ContentValues gallery = new ContentValues();
        gallery.put(MediaStore.Images.Media.DISPLAY_NAME, "asha.png");
        Uri picked = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery);
        File photo;
        try (Cursor c = screen.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            photo = new File(c.getString(0));
        }
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), content);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        return photo;
    }

    /** Taps the view that opens the gallery and answers with a picture that the gallery does not hold: the toast shown. */
    static String pickMissingPhoto(Activity screen, int view) throws Exception {
        screen.findViewById(view).performClick();
        ShadowToast.reset();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999")));
        return ShadowToast.getTextOfLatestToast();
    }

    static String joins() throws Exception {
        return MainUnit.query("select teacherid,instid,classid,secdesc,division,subid,subtype,batchid,batch,atttype,ctype,classteacher,visible"
                + " from trueguide.tteacherdcsstbl order by classid,secdesc,subid");
    }

    @Test
    public void teacherJoinsSubjectsOfTheInstitutesClassesAndLeavesOne() throws Exception {
        addInstituteView();
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        StandIn.settle();
        JoinInstitute join = open(home, JoinInstitute.class);
        assertEquals("Hill School", StandIn.text(join, R.id.inst));
        assertEquals("Six", StandIn.text(join, R.id.classname));
        assertEquals("--select--|A|B", items(join.findViewById(R.id.selectsection2)));
        assertEquals("--select--|Maths|Science", items(join.findViewById(R.id.selectsub1)));

        select(join, R.id.selectsection2, 1);
        select(join, R.id.selectsub1, 1);
        assertEquals("Joined Successfully", tap(join, R.id.join1));
        select(join, R.id.selectsub1, 2);
        assertEquals("Joined Successfully", tap(join, R.id.join1));
        assertEquals("21,7,5,A,NA,31,0,1,2026-27,0,0,0,1;21,7,5,A,NA,32,0,1,2026-27,0,0,0,1", joins());

        join.findViewById(R.id.next1).performClick();
        StandIn.settle();
        assertEquals("Seven", StandIn.text(join, R.id.classname));
        assertEquals("--select--|A", items(join.findViewById(R.id.selectsection2)));
        join.findViewById(R.id.back1).performClick();
        StandIn.settle();
        select(join, R.id.selectsection2, 1);

        join.findViewById(R.id.editmodifyjoinclasss).performClick();
        EditModifyJoinInst joined = next(join, EditModifyJoinInst.class);
        ListView list = joined.findViewById(R.id.list23);
        assertEquals("A-Maths|A-Science", MainUnit.row(list, 0, null) + "|" + MainUnit.row(list, 1, null));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 1);
        joined.onContextItemSelected(new RoboMenuItem(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        assertEquals(1, list.getCount());
        assertEquals("21,7,5,A,NA,31,0,1,2026-27,0,0,0,1", joins());

        join.findViewById(R.id.welbtn).performClick();
        StandIn.settle();
        started(join, New_Welcome_Activity.class);
        assertEquals(Arrays.asList("A"), Login.preg.glbObj.join_str_lst);
    }

    @Test
    public void joiningWantsAViewAChoiceAndOneJoinOfASubjectAndLeavesOnlyWithASubject() throws Exception {
        addInstituteView();
        StandIn.sql("delete from trueguide.tinstclasstbl");
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        StandIn.settle();
        JoinInstitute join = open(home, JoinInstitute.class);
        started(join, New_Welcome_Activity.class);
        StandIn.sql("insert into trueguide.tinstclasstbl(instid, classid, subid) values (7, 5, 31)");
        join = open(home, JoinInstitute.class);
        started(join, New_Welcome_Activity.class);

        StandIn.sql("insert into trueguide.tinstclasstbl(instid, classid, secdesc, subid, atttype, ctype) values"
                + " (7, 5, 'A', 31, '0', '0'), (7, 5, 'B', 31, '0', '0'), (7, 6, 'A', 31, '1', '0')");
        join = open(home, JoinInstitute.class);
        assertEquals("Invalid selection..", tap(join, R.id.join1));
        assertEquals("Please select the section...", tap(join, R.id.editmodifyjoinclasss));
        assertEquals("Classes Over", tap(join, R.id.back1));
        assertEquals("its compulsory to join subjects for the teacher to perform other activities!!",
                tap(join, R.id.welbtn));
        select(join, R.id.selectsection2, 2);
        assertEquals("You Have Not Yet Joined any subject", tap(join, R.id.editmodifyjoinclasss));
        select(join, R.id.selectsub1, 1);
        assertEquals("Joined Successfully", tap(join, R.id.join1));
        assertEquals("Joining same subjects multiple times for a clas/sec is not allowed",
                tap(join, R.id.join1));
        assertEquals("21,7,5,B,NA,31,0,1,2026-27,0,0,0,1", joins());

        join.findViewById(R.id.next1).performClick();
        StandIn.settle();
        assertEquals("Classes Over", tap(join, R.id.next1));
        assertEquals("Seven", StandIn.text(join, R.id.classname));
    }

    /** The app started with the institute's teacher in the database: the login screen that SplashScreen opens. */
    Login loginScreen() throws Exception {
        StandIn.pointAppAt(server);
        StandIn.addInstitute("0", "None");
        StandIn.addTeacher("9876543210", "secret1");
        return Robolectric.buildActivity(Login.class, StandIn.nextStarted(Robolectric.buildActivity(SplashScreen.class).setup().get()))
                .setup().get();
    }

    /** Types the number and the password twice and taps sign-up: the toast that shows. */
    static String signUp(SignUp screen, String number, String password, String again) throws Exception {
        ((EditText) screen.findViewById(R.id.signupeditText)).setText(number);
        ((EditText) screen.findViewById(R.id.pass1)).setText(password);
        ((EditText) screen.findViewById(R.id.cpass1)).setText(again);
        return tap(screen, R.id.button2);
    }

    @Test
    public void newUserSignsUpAndLoginStillWaitsForTheApproval() throws Exception {
        Login login = loginScreen();
        SignUp signUp = open(login, SignUp.class);
        signUp(signUp, "9000000001", "secret9", "secret9");
        assertEquals("12,9000000001,secret9,0,NA", MainUnit.query("select usrid,mobno,password,status,devid from trueguide.tusertbl where usrid<>11"));

        ((CheckBox) login.findViewById(R.id.logincheckBox)).setChecked(false);
        ((EditText) login.findViewById(R.id.Examname)).setText("9000000001");
        ((EditText) login.findViewById(R.id.pass3)).setText("secret9");
        login.findViewById(R.id.button).performClick();
        StandIn.settle();
        assertEquals("You are not yet registered", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signUpRefusesAShortNumberAShortOrMismatchedPasswordAndAKnownNumber() throws Exception {
        Login login = loginScreen();
        SignUp signUp = open(login, SignUp.class);
        String[][] tries = {{"98765", "secret9", "secret9", "Please Enter A Valid Number"},
                {"9000000001", "abc", "abc", "Minimum 6 Character allowed for password"},
                {"9000000001", "secret9", "secret8", "Password Didn't match!"},
                {"9876543210", "secret9", "secret9", "Already a registered Number!!!"}};
        for (String[] t : tries) {
            assertEquals(t[3], signUp(signUp, t[0], t[1], t[2]));
        }
        assertEquals("11", MainUnit.query("select usrid from trueguide.tusertbl"));
        assertNotNull(open(login, Forget_Password.class).getSupportActionBar());
    }

    @Test
    public void teacherFillsTheirNameAndAddressFromThePlaceLists() throws Exception {
        StandIn.sql("insert into trueguide.pcountrytbl(countryid, country) values (1, 'India'), (2, 'Nepal')");
        StandIn.sql("insert into trueguide.pstatetbl(stateid, countryid, state) values (10, 1, 'Karnataka'), (11, 1, 'Kerala')");
        StandIn.sql("insert into trueguide.pdistricttbl(distid, stateid, district) values (100, 10, 'Mysuru')");
        StandIn.sql("insert into trueguide.pcitytbl(cityid, distid, talukid, city) values (1000, 100, 50, 'Hunsur'), (1001, 100, 51, 'Nanjangud')");
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        StandIn.settle();
        Login.preg.loginobj.get_all_countries();
        ProfileRegister form = open(home, ProfileRegister.class);
        assertEquals("-select-|India|Nepal", items(form.findViewById(R.id.cutspin)));
        select(form, R.id.cutspin, 2);
        assertEquals("states not prepopulated Raise a bug!", ShadowToast.getTextOfLatestToast());
        select(form, R.id.cutspin, 1);
        assertEquals("-select-|Karnataka|Kerala", items(form.findViewById(R.id.statspin)));
        select(form, R.id.statspin, 1);
        select(form, R.id.distspin, 1);
        assertEquals("-select-|Hunsur|Nanjangud", items(form.findViewById(R.id.ctyspin)));
        select(form, R.id.ctyspin, 2);
        ((EditText) form.findViewById(R.id.editText)).setText("Asha R Rao");
        ((EditText) form.findViewById(R.id.editText3)).setText("Gokulam");
        ((EditText) form.findViewById(R.id.estret)).setText("2nd Main");
        ((EditText) form.findViewById(R.id.eland)).setText("Near the park");
        assertNotNull(open(home, TeacherProfileSetting.class).getSupportActionBar());
        assertNotNull(new TeacherRegisteration1Fragment().onCreateView(form.getLayoutInflater(), null, null));
        form.findViewById(R.id.done).performClick();
        started(form, New_Welcome_Activity.class);
        assertEquals("Asha R Rao,1,10,100,1001,Gokulam,2nd Main,Near the park",
                MainUnit.query("select usrname,countryid,stateid,distid,cityid,area,street,landmark from trueguide.tusertbl where usrid=11"));
    }

    @Test
    public void registrationWithAnInstituteOfTheChosenPlaceRegistersTheTeacherNotYetApproved() throws Exception {
        addPlaces();
        StandIn.sql("insert into trueguide.pinsttbl(instid, instname, expiry, status, ip1, unittype, adtp, custadurl, type, countryid, stateid,"
                + " distid, cityid) values (8, 'Lake School', '2099-12-31', 1, 'None', '0', '0', 'NA', 1, 1, 10, 100, 1000)");
        StandIn.sql("insert into trueguide.pcitytbl(cityid, distid, talukid, city) values (1002, 100, 50, 'Kallahalli')");
        StandIn.home(server, "0", New_Welcome_Activity.class);
        StandIn.started(Main_WelCome.class); // the older home, which fetches the countries
        WelCome older = StandIn.started(WelCome.class);
        ((NavigationView) older.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.attendance, 0);
        NewRegister form = next(older, NewRegister.class);
        assertEquals("-select-|India", items(form.findViewById(R.id.cutspin)));
        select(form, R.id.cutspin, 1);
        select(form, R.id.statspin, 1);
        select(form, R.id.distspin, 1);
        assertEquals("-select-|Hunsur|Nanjangud", items(form.findViewById(R.id.talukspin)));
        select(form, R.id.talukspin, 1);
        assertEquals("-select-|Hunsur|Kallahalli", items(form.findViewById(R.id.ctyspin)));
        select(form, R.id.ctyspin, 2);
        assertEquals("-select-", items(form.findViewById(R.id.selectinstspinner23)));
        select(form, R.id.ctyspin, 1);
        assertEquals("-select-|Lake School", items(form.findViewById(R.id.selectinstspinner23)));
        select(form, R.id.selectinstspinner23, 1);

        assertEquals("No Image Found", pickMissingPhoto(form, R.id.button14));
        File photo = pickPhoto(form, R.id.button14, new byte[]{1, 2, 3});
        assertEquals(photo.getPath(), StandIn.text(form, R.id.uploadedit1));

        ((EditText) form.findViewById(R.id.editText1)).setText("Asha Rao");
        assertEquals("Registration Succesful", tap(form, R.id.button15));
        started(form, New_Welcome_Activity.class);
        assertEquals("21,7,1;22,8,0", MainUnit.query("select teacherid,instid,status from trueguide.tteachertbl order by teacherid"));
    }
}
