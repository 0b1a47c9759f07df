package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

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
        MainUnit.settle();
        return opened;
    }

    static String items(Spinner spinner) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            sb.append(i > 0 ? "|" : "").append(spinner.getItemAtPosition(i));
        }
        return sb.toString();
    }

    static void select(Activity screen, int spinner, int position) throws Exception {
        OfflineExamsTest.select((Spinner) screen.findViewById(spinner), position);
        MainUnit.settle();
    }

    static String joins() throws Exception {
        return MainUnit.query("select teacherid,instid,classid,secdesc,division,subid,subtype,batchid,batch,atttype,ctype,classteacher,visible"
                + " from trueguide.tteacherdcsstbl order by classid,secdesc,subid");
    }

    @Test
    public void teacherJoinsSubjectsOfTheInstitutesClassesAndLeavesOne() throws Exception {
        addInstituteView();
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        JoinInstitute join = open(home, JoinInstitute.class);
        assertEquals("Hill School", StandIn.text(join, R.id.inst));
        assertEquals("Six", StandIn.text(join, R.id.classname));
        assertEquals("--select--|A|B", items(join.findViewById(R.id.selectsection2)));
        assertEquals("--select--|Maths|Science", items(join.findViewById(R.id.selectsub1)));

        select(join, R.id.selectsection2, 1);
        select(join, R.id.selectsub1, 1);
        assertEquals("Joined Successfully", MainUnit.toastAfter(join.findViewById(R.id.join1)));
        select(join, R.id.selectsub1, 2);
        assertEquals("Joined Successfully", MainUnit.toastAfter(join.findViewById(R.id.join1)));
        assertEquals("21,7,5,A,NA,31,0,1,2026-27,0,0,0,1;21,7,5,A,NA,32,0,1,2026-27,0,0,0,1", joins());

        join.findViewById(R.id.next1).performClick();
        MainUnit.settle();
        assertEquals("Seven", StandIn.text(join, R.id.classname));
        assertEquals("--select--|A", items(join.findViewById(R.id.selectsection2)));
        join.findViewById(R.id.back1).performClick();
        MainUnit.settle();
        select(join, R.id.selectsection2, 1);

        join.findViewById(R.id.editmodifyjoinclasss).performClick();
        EditModifyJoinInst joined = MainUnit.next(join, EditModifyJoinInst.class);
        ListView list = joined.findViewById(R.id.list23);
        assertEquals("A-Maths|A-Science", MainUnit.row(list, 0, null) + "|" + MainUnit.row(list, 1, null));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 1);
        joined.onContextItemSelected(new RoboMenuItem(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainUnit.settle();
        assertEquals(1, list.getCount());
        assertEquals("21,7,5,A,NA,31,0,1,2026-27,0,0,0,1", joins());

        join.findViewById(R.id.welbtn).performClick();
        assertEquals(New_Welcome_Activity.class.getName(), StandIn.nextStarted(join).getComponent().getClassName());
        assertEquals(Arrays.asList("A"), Login.preg.glbObj.join_str_lst);
    }

    @Test
    public void joiningWantsAViewAChoiceAndOneJoinOfASubjectAndLeavesOnlyWithASubject() throws Exception {
        addInstituteView();
        StandIn.sql("delete from trueguide.tinstclasstbl");
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        JoinInstitute join = open(home, JoinInstitute.class);
        assertEquals(New_Welcome_Activity.class.getName(), StandIn.nextStarted(join).getComponent().getClassName());
        StandIn.sql("insert into trueguide.tinstclasstbl(instid, classid, subid) values (7, 5, 31)");
        join = open(home, JoinInstitute.class);
        assertEquals(New_Welcome_Activity.class.getName(), StandIn.nextStarted(join).getComponent().getClassName());

        StandIn.sql("insert into trueguide.tinstclasstbl(instid, classid, secdesc, subid, atttype, ctype) values"
                + " (7, 5, 'A', 31, '0', '0'), (7, 5, 'B', 31, '0', '0'), (7, 6, 'A', 31, '1', '0')");
        join = open(home, JoinInstitute.class);
        assertEquals("Invalid selection..", MainUnit.toastAfter(join.findViewById(R.id.join1)));
        assertEquals("Please select the section...", MainUnit.toastAfter(join.findViewById(R.id.editmodifyjoinclasss)));
        assertEquals("Classes Over", MainUnit.toastAfter(join.findViewById(R.id.back1)));
        assertEquals("its compulsory to join subjects for the teacher to perform other activities!!",
                MainUnit.toastAfter(join.findViewById(R.id.welbtn)));
        select(join, R.id.selectsection2, 2);
        assertEquals("You Have Not Yet Joined any subject", MainUnit.toastAfter(join.findViewById(R.id.editmodifyjoinclasss)));
        select(join, R.id.selectsub1, 1);
        assertEquals("Joined Successfully", MainUnit.toastAfter(join.findViewById(R.id.join1)));
        assertEquals("Joining same subjects multiple times for a clas/sec is not allowed",
                MainUnit.toastAfter(join.findViewById(R.id.join1)));
        assertEquals("21,7,5,B,NA,31,0,1,2026-27,0,0,0,1", joins());

        join.findViewById(R.id.next1).performClick();
        MainUnit.settle();
        assertEquals("Classes Over", MainUnit.toastAfter(join.findViewById(R.id.next1)));
        assertEquals("Seven", StandIn.text(join, R.id.classname));
    }

    @Test
    public void newUserSignsUpAndLoginStillWaitsForTheApproval() throws Exception {
        StandIn.pointAppAt(server);
        StandIn.addInstitute("0", "None");
        StandIn.addTeacher("9876543210", "secret1");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Login login = Robolectric.buildActivity(Login.class, StandIn.nextStarted(splash)).setup().get();
        SignUp signUp = open(login, SignUp.class);
        ((EditText) signUp.findViewById(R.id.signupeditText)).setText("9000000001");
        ((EditText) signUp.findViewById(R.id.pass1)).setText("secret9");
        ((EditText) signUp.findViewById(R.id.cpass1)).setText("secret9");
        signUp.findViewById(R.id.button2).performClick();
        MainUnit.settle();
        assertEquals("12,9000000001,secret9,0,NA", MainUnit.query("select usrid,mobno,password,status,devid from trueguide.tusertbl where usrid<>11"));

        ((CheckBox) login.findViewById(R.id.logincheckBox)).setChecked(false);
        ((EditText) login.findViewById(R.id.Examname)).setText("9000000001");
        ((EditText) login.findViewById(R.id.pass3)).setText("secret9");
        login.findViewById(R.id.button).performClick();
        MainUnit.settle();
        assertEquals("You are not yet registered", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signUpRefusesAShortNumberAShortOrMismatchedPasswordAndAKnownNumber() throws Exception {
        StandIn.pointAppAt(server);
        StandIn.addInstitute("0", "None");
        StandIn.addTeacher("9876543210", "secret1");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Login login = Robolectric.buildActivity(Login.class, StandIn.nextStarted(splash)).setup().get();
        SignUp signUp = open(login, SignUp.class);
        String[][] tries = {{"98765", "secret9", "secret9", "Please Enter A Valid Number"},
                {"9000000001", "abc", "abc", "Minimum 6 Character allowed for password"},
                {"9000000001", "secret9", "secret8", "Password Didn't match!"},
                {"9876543210", "secret9", "secret9", "Already a registered Number!!!"}};
        for (String[] t : tries) {
            ((EditText) signUp.findViewById(R.id.signupeditText)).setText(t[0]);
            ((EditText) signUp.findViewById(R.id.pass1)).setText(t[1]);
            ((EditText) signUp.findViewById(R.id.cpass1)).setText(t[2]);
            assertEquals(t[3], MainUnit.toastAfter(signUp.findViewById(R.id.button2)));
        }
        assertEquals("11", MainUnit.query("select usrid from trueguide.tusertbl"));
    }

    @Test
    public void teacherFillsTheirNameAndAddressFromThePlaceLists() throws Exception {
        StandIn.sql("insert into trueguide.pcountrytbl(countryid, country) values (1, 'India'), (2, 'Nepal')");
        StandIn.sql("insert into trueguide.pstatetbl(stateid, countryid, state) values (10, 1, 'Karnataka'), (11, 1, 'Kerala')");
        StandIn.sql("insert into trueguide.pdistricttbl(distid, stateid, district) values (100, 10, 'Mysuru')");
        StandIn.sql("insert into trueguide.pcitytbl(cityid, distid, talukid, city) values (1000, 100, 50, 'Hunsur'), (1001, 100, 51, 'Nanjangud')");
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        Login.preg.loginobj.get_all_countries();
        ProfileRegister form = open(home, ProfileRegister.class);
        assertEquals("-select-|India|Nepal", items(form.findViewById(R.id.cutspin)));
        select(form, R.id.cutspin, 2);
        assertEquals("states not prepopulated Raise a bug!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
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
        form.findViewById(R.id.done).performClick();
        assertEquals(New_Welcome_Activity.class.getName(), StandIn.nextStarted(form).getComponent().getClassName());
        assertEquals("Asha R Rao,1,10,100,1001,Gokulam,2nd Main,Near the park",
                MainUnit.query("select usrname,countryid,stateid,distid,cityid,area,street,landmark from trueguide.tusertbl where usrid=11"));
    }

    @Test
    public void registrationTakesAPhotoButNamesNoInstituteSoRegistersNone() throws Exception {
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        NewRegister form = open(home, NewRegister.class);
        assertEquals("-select-", items(form.findViewById(R.id.cutspin)));
        form.findViewById(R.id.button14).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ContentValues gallery = new ContentValues();
        gallery.put(MediaStore.Images.Media.DISPLAY_NAME, "asha.png");
        Uri picked = form.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery);
        String photo;
        try (Cursor c = form.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            photo = c.getString(0);
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(photo, StandIn.text(form, R.id.uploadedit1));

        ((EditText) form.findViewById(R.id.editText1)).setText("Asha Rao");
        form.findViewById(R.id.button15).performClick();
        MainUnit.settle();
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("21,7,1", MainUnit.query("select teacherid,instid,status from trueguide.tteachertbl"));
    }
}
