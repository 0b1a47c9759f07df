package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import standin.StandInServer;

/** The settings screen (Setting_List) and what it opens: registration with another institute, joining subjects, the profile; the date check and the SMS number. */
@RunWith(FreshProcessRunner.class)
public class SettingsTest {
    StandInServer server;
    File serverFiles;

    @Before
    public void startServer() throws Exception {
        serverFiles = Files.createTempDirectory("server-files").toFile();
        server = StandIn.start(serverFiles);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** The teacher logged in; the settings screen as the older home opens it after a class is chosen. */
    Settings settings() throws Exception {
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        StandIn.settle();
        Login.preg.glbObj.load_str = "Six(A)";
        return RegistrationTest.open(home, Settings.class);
    }

    @Test
    public void teacherRegistersWithAnotherInstituteOfTheChosenPlaceAndType() throws Exception {
        RegistrationTest.addPlaces();
        StandIn.sql("insert into trueguide.pinsttypetbl(type, typedesc) values (1, 'School'), (2, 'College')");
        StandIn.sql("insert into trueguide.pinsttbl(instid, instname, expiry, status, ip1, unittype, adtp, custadurl, type, countryid, stateid,"
                + " distid, cityid) values (8, 'Lake School', '2099-12-31', 1, 'None', '0', '0', 'NA', 1, 1, 10, 100, 1000),"
                + " (9, 'Lake College', '2099-12-31', 1, 'None', '0', '0', 'NA', 2, 1, 10, 100, 1000)");
        Settings settings = settings();
        assertEquals("Six(A)", StandIn.text(settings, R.id.examname));
        settings.findViewById(R.id.linear12).performClick();
        TeacherRegistration form = RegistrationTest.next(settings, TeacherRegistration.class);
        assertEquals("Please Select the location properly!! select all fields..", RegistrationTest.tap(form, R.id.button15));
        assertEquals("-select-|India", RegistrationTest.items(form.findViewById(R.id.cutspin)));
        RegistrationTest.select(form, R.id.cutspin, 1);
        RegistrationTest.select(form, R.id.statspin, 1);
        RegistrationTest.select(form, R.id.distspin, 1);
        assertEquals("-select-|Hunsur|Nanjangud", RegistrationTest.items(form.findViewById(R.id.talukspin)));
        RegistrationTest.select(form, R.id.talukspin, 1);
        assertEquals("-select-|Hunsur", RegistrationTest.items(form.findViewById(R.id.ctyspin)));
        RegistrationTest.select(form, R.id.ctyspin, 1);
        assertEquals("-select-|School|College", RegistrationTest.items(form.findViewById(R.id.insttypespin)));
        RegistrationTest.select(form, R.id.insttypespin, 1);
        assertEquals("-select-|Lake School", RegistrationTest.items(form.findViewById(R.id.selectinstspinner23)));
        RegistrationTest.select(form, R.id.selectinstspinner23, 1);
        assertEquals("Registeration Successfull ..", RegistrationTest.tap(form, R.id.button15));
        RegistrationTest.started(form, New_Welcome_Activity.class);
        assertEquals("21,7,1;22,8,0", MainUnit.query("select teacherid,instid,status from trueguide.tteachertbl where usrid=11 order by teacherid"));
    }

    @Test
    public void settingsOpenJoiningAndTheProfileWhereTheTeacherChangesStatusGenderAndPicture() throws Exception {
        Settings settings = settings();
        assertEquals("No Institution View Found , Please Contact ur principal...", RegistrationTest.tap(settings, R.id.linear13));
        RegistrationTest.addInstituteView();
        settings.findViewById(R.id.linear13).performClick();
        StandIn.settle();
        RegistrationTest.started(settings, JoinInstitute.class);

        StandIn.sql("update trueguide.tusertbl set statusquote='Teaching', gender='Male', languages='Kannada' where usrid=11");
        settings.findViewById(R.id.linear14).performClick();
        DetailedProfile profile = RegistrationTest.next(settings, DetailedProfile.class);
        assertEquals("Asha Rao", StandIn.text(profile, R.id.textView3));
        assertEquals("Teaching", StandIn.text(profile, R.id.textView4));
        assertEquals("Kannada", StandIn.text(profile, R.id.textView17));
        assertEquals("9876543210", StandIn.text(profile, R.id.textView18));
        assertTrue(((android.widget.RadioButton) profile.findViewById(R.id.radio_pirates)).isChecked());

        profile.findViewById(R.id.imageView3).performClick();
        androidx.appcompat.app.AlertDialog status = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ProfileTest.editText(status.getWindow().getDecorView()).setText("Teaching Six's maths");
        status.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        assertEquals("Teaching Six's maths", StandIn.text(profile, R.id.textView4));
        profile.findViewById(R.id.radio_ninjas).performClick();
        assertEquals("Teaching Six's maths|Female", StandIn.query("select statusquote, gender from trueguide.tusertbl where usrid=11").get(0));

        String dob = StandIn.text(profile, R.id.textView16);
        profile.findViewById(R.id.imageView15).performClick();
        androidx.appcompat.app.AlertDialog birth = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ProfileTest.editText(birth.getWindow().getDecorView()).setText("soon"); // no date: the server refuses it
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        assertTrue(ShadowToast.showedToast("something went wrong"));
        assertEquals(dob, StandIn.text(profile, R.id.textView16));
        profile.findViewById(R.id.textView16).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog);

        assertEquals("No Image Found", RegistrationTest.pickMissingPhoto(profile, R.id.camera));

        File photo = RegistrationTest.pickPhoto(profile, R.id.camera, Files.readAllBytes(new File(HomeTest.picture()).toPath()));
        StandIn.settle();
        assertEquals(Files.size(photo.toPath()), new File(serverFiles, "var/trueguide/PROFILE/11/" + photo.getName()).length());
    }

    @Test
    public void teacherTurnsTheDateCheckOffAndChangesTheSmsNumber() throws Exception {
        New_Welcome_Activity home = StandIn.home(server, "0", New_Welcome_Activity.class);
        StandIn.settle();
        Soft_Date date = RegistrationTest.open(home, Soft_Date.class);
        assertFalse(date.findViewById(R.id.enble_date).isEnabled());
        date.findViewById(R.id.disble_date).performClick();
        assertFalse(Login.preg.glbObj.check_date);
        RegistrationTest.started(date, New_Welcome_Activity.class);
        date = RegistrationTest.open(home, Soft_Date.class);
        assertTrue(date.findViewById(R.id.enble_date).isEnabled() && !date.findViewById(R.id.disble_date).isEnabled());

        Update_SMS_Contact sms = RegistrationTest.open(home, Update_SMS_Contact.class);
        assertEquals("Please Insert Mobile No...", RegistrationTest.tap(sms, R.id.updatebtn));
        ((android.widget.EditText) sms.findViewById(R.id.mobedt)).setText("9845012345");
        assertEquals("Contact Details Updated Successfully...", RegistrationTest.tap(sms, R.id.updatebtn));
        RegistrationTest.started(sms, Settings.class);
        assertEquals("9845012345", StandIn.query("select contactno from trueguide.tusertbl where usrid=11").get(0));
    }
}
