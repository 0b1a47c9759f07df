package evnero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anthropic.trueguide.academic.teacher.StandIn;
import jalvetro.JalveTro;
import standin.StandInServer;

/** The library over TCP against the stand-in server and PostgreSQL. */
@RunWith(RobolectricTestRunner.class)
public class TrueGuideAcademicTeacherLibTest {
    static StandInServer server;
    TrueGuideAcademicTeacherLib preg;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
        StandIn.sql("insert into trueguide.pclasstbl(classid, classname) values (1, 'Six'), (2, ?)", "Ten & #A record ü");
        StandIn.sql("insert into trueguide.pinsttbl(instid, instname) values (7, 'Hill School')");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Before
    public void connect() {
        preg = new TrueGuideAcademicTeacherLib(RuntimeEnvironment.getApplication());
        JalveTro.Hostnames = new String[]{"127.0.0.1:" + server.port()};
    }

    @After
    public void disconnect() {
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
    }

    @Test
    public void selectFillsGenMapColumnByColumnWithTheTextIntact() {
        preg.glbObj.tlvStr2 = "select classid, classname from trueguide.pclasstbl order by classid";
        preg.get_generic_ex("");
        assertEquals(0, preg.log.error_code);
        assertEquals(Arrays.asList("1", "2"), preg.glbObj.genMap.get("1"));
        assertEquals(Arrays.asList("Six", "Ten & #A record ü"), preg.get_list("2"));
    }

    @Test
    public void noRowsGivesTwoAndLeavesNoOldLists() {
        preg.glbObj.tlvStr2 = "select classid from trueguide.pclasstbl";
        preg.get_generic_ex("");
        preg.glbObj.tlvStr2 = "select classid from trueguide.pclasstbl where classid = 99";
        preg.get_generic_ex("");
        assertEquals(2, preg.log.error_code);
        assertNull(preg.glbObj.genMap.get("1"));
    }

    @Test
    public void nullReadsNone() {
        preg.glbObj.tlvStr2 = "select instname, ip1 from trueguide.pinsttbl where instid = '7'";
        preg.get_generic_ex("");
        assertEquals(Arrays.asList("None"), preg.glbObj.genMap.get("2"));
    }

    @Test
    public void insertReturningHandsBackItsIdAndDuplicateKeyGivesNine() {
        String id = preg.non_select("insert into trueguide.tconcepttbl(concept) values ('fractions') returning conceptid");
        assertEquals(0, preg.log.error_code);
        preg.glbObj.tlvStr2 = "select concept from trueguide.tconcepttbl where conceptid = '" + id + "'";
        preg.get_generic_ex("");
        assertEquals(Arrays.asList("fractions"), preg.glbObj.genMap.get("1"));

        preg.non_select("insert into trueguide.tconcepttbl(conceptid, concept) values ('" + id + "', 'again')");
        assertEquals(9, preg.log.error_code);
    }

    @Test
    public void noServerGives101() throws Exception {
        int closedPort;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        JalveTro.Hostnames = new String[]{"127.0.0.1:" + closedPort};
        preg.glbObj.tlvStr2 = "select classid from trueguide.pclasstbl";
        preg.get_generic_ex("");
        assertEquals(101, preg.log.error_code);
    }

    @Test
    public void uploadedFileIsListedAndComesBackByteForByte() throws Exception {
        byte[] data = new byte[20000];
        new Random(5).nextBytes(data);
        File local = File.createTempFile("answer", ".jpg");
        Files.write(local.toPath(), data);
        preg.log.dont_disconnect = true;
        preg.upload_file("/var/trueguide/7/REPDOC/3/answer.jpg", local);
        assertEquals(100, preg.log.error_code);

        File back = Files.createTempDirectory("back").toFile();
        preg.download_files("/var/trueguide/7/REPDOC/3", back);
        assertEquals(Arrays.asList("answer.jpg"), Arrays.asList(back.list()));
        assertArrayEquals(data, Files.readAllBytes(new File(back, "answer.jpg").toPath()));
        preg.log.dont_disconnect = false;
    }
}
