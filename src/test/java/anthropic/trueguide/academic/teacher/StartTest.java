package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;
import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import jalvetro.JalveTro;
import standin.StandInServer;

/** The start, from SplashScreen: it connects, Login logs a teacher in, the home screen follows. */
@RunWith(FreshProcessRunner.class)
public class StartTest {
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
    public void splashConnectsAndLoginShows() throws Exception {
        StandIn.pointAppAt(server);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent toLogin = StandIn.nextStarted(splash);
        assertEquals(Login.class.getName(), toLogin.getComponent().getClassName());
        Login login = Robolectric.buildActivity(Login.class, toLogin).setup().get();
        assertEquals("Login", StandIn.text(login, R.id.button));
    }

    @Test
    public void teacherLogsInAndTheTeachingHomeShows() throws Exception {
        StandIn.pointAppAt(server);
        StandIn.addInstitute("0", "None");
        StandIn.addTeacher("9876543210", "secret1");
        Intent home = StandIn.logIn("9876543210", "secret1");
        assertEquals(New_Welcome_Activity.class.getName(), home.getComponent().getClassName());
        New_Welcome_Activity welcome = Robolectric.buildActivity(New_Welcome_Activity.class, home).setup().get();
        assertEquals("Asha Rao", StandIn.text(welcome, R.id.textView2));
    }

    @Test
    public void mainUnitMemberLogsInAndTheMainUnitHomeShows() throws Exception {
        StandIn.pointAppAt(server);
        StandIn.addInstitute("1", "None");
        StandIn.addTeacher("9876543210", "secret1");
        Intent home = StandIn.logIn("9876543210", "secret1");
        assertEquals(NewWelcomeActivityMainUnit.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(NewWelcomeActivityMainUnit.class, home).setup();
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        StandIn.pointAppAt(server);
        StandIn.addInstitute("0", "None");
        StandIn.addTeacher("9876543210", "secret1");
        Login login = StandIn.typeLogin("9876543210", "SECRET1"); // the right letters in capitals
        assertEquals("Wrong password. Please contact Office Admin", StandIn.toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void afterAFirstStartTheConfigFilesAddressIsUsed() throws Exception {
        // the first start has no setting, and nothing answers at the address compiled into JalveTro
        StandIn.grantStorage();
        JalveTro.Hostnames = new String[]{"127.0.0.1:1"};
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals("127.0.0.1:1==ErrorCode===:101", StandIn.toast());

        // then the server's address goes into the config file, as the README says
        File config = new File(SharedPreferenceUtils.getexternalbase(RuntimeEnvironment.getApplication()), "TrueGuide/Databases/TeacherApp/config.txt");
        Files.write(config.toPath(), ("IP=127.0.0.1:" + server.port() + "\n").getBytes());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(Login.class.getName(), StandIn.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void withNoServerSplashShowsTheError() throws Exception {
        int port = server.port();
        server.close();
        StandIn.pointAppAt(server);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("127.0.0.1:" + port + "==ErrorCode===:101", StandIn.toast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void instIdStoresTheInstitutionsServerFoundByItsId() throws Exception {
        // No setting yet: the app starts at the address compiled into JalveTro, here this machine's server.
        StandIn.grantStorage();
        JalveTro.Hostnames = new String[]{"127.0.0.1:" + server.port()};
        StandIn.addInstitute("0", "127.0.0.1:" + server.port());
        Intent toInstId = StandIn.logIn("9876543210", "secret1");
        assertEquals(Inst_Id.class.getName(), toInstId.getComponent().getClassName());

        // meanwhile the institution has registered the teacher on its server
        StandIn.addTeacher("9876543210", "secret1");
        Inst_Id instId = Robolectric.buildActivity(Inst_Id.class, toInstId).setup().get();
        ((EditText) instId.findViewById(R.id.instedt)).setText("7");
        instId.findViewById(R.id.submit).performClick();
        Intent restart = StandIn.nextStarted(instId);
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        assertEquals("127.0.0.1:" + server.port(), SharedPreferenceUtils.get_val("TIP", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void afterAWrongPasswordAtInstIdLoginKeepsTheInstitutionsServer() throws Exception {
        // the first server (this machine's, as 127.0.0.1) names the institution's server (the same, as localhost)
        StandIn.grantStorage();
        JalveTro.Hostnames = new String[]{"127.0.0.1:" + server.port()};
        StandIn.addInstitute("0", "localhost:" + server.port());
        Intent toInstId = StandIn.logIn("9876543210", "guess12");
        StandIn.addTeacher("9876543210", "secret1");
        Inst_Id instId = Robolectric.buildActivity(Inst_Id.class, toInstId).setup().get();
        ((EditText) instId.findViewById(R.id.instedt)).setText("7");
        instId.findViewById(R.id.submit).performClick();
        Intent toLogin = StandIn.nextStarted(instId);
        assertEquals(Login.class.getName(), toLogin.getComponent().getClassName());

        // the institution's own server names no other server for it
        StandIn.sql("update trueguide.pinsttbl set ip1='None'");
        Login login = Robolectric.buildActivity(Login.class, toLogin).setup().get();
        ((CheckBox) login.findViewById(R.id.logincheckBox)).setChecked(false);
        ((EditText) login.findViewById(R.id.Examname)).setText("9876543210");
        ((EditText) login.findViewById(R.id.pass3)).setText("secret1");
        login.findViewById(R.id.button).performClick();
        assertEquals(New_Welcome_Activity.class.getName(), StandIn.nextStarted(login).getComponent().getClassName());
        assertEquals("localhost:" + server.port(), SharedPreferenceUtils.get_val("TIP", RuntimeEnvironment.getApplication()));
    }
}
