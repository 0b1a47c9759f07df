package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;
import standin.StandInServer;

/** Transport (job 31): a driver records the day's odometer readings and fuel of the bus route, from the main-unit home. */
@RunWith(FreshProcessRunner.class)
public class TransportTest {
    static final String TODAY = MainUnit.TODAY;
    static final String YESTERDAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** The driver (usrid) drives the route Depot -> Hill School (61, distance km there and back) in bus KA09 F 1234. */
    static void route(int driver, String distance) throws Exception {
        StandIn.sql("insert into trueguide.tdriverroutetbl(driverrouteid, routid, busid, tripfrom, tripto, busnum, capacity, dt, distancetofro,"
                + " usrid, instid, status) values (61, 5, 8, 'Depot', 'Hill School', 'KA09 F 1234', '40', '2026-06-01', ?, ?, 7, 1)", distance, driver);
    }

    /** The bus's readings of a day, as the driver (usrid) records them. */
    static void reading(int driver, String date, int start, int end) throws Exception {
        StandIn.sql("insert into trueguide.tbusreadingtbl(dt, driverrouteid, routid, busid, instid, usrid, startread, endread, key)"
                + " values (cast(? as date), 61, 5, 8, 7, ?, ?, ?, ?)", date, driver, start, end, "61-" + driver + "-" + date);
    }

    NewDriverRecordBusReadingAndFuel transport(String post) throws Exception {
        NewWelcomeActivityMainUnit home = MainUnit.home(server, post);
        home.findViewById(R.id.transport).performClick();
        return MainUnit.next(home, NewDriverRecordBusReadingAndFuel.class);
    }

    static void type(NewDriverRecordBusReadingAndFuel screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void driverRecordsTodaysReadingsAndFuel() throws Exception {
        route(11, "24");
        reading(11, YESTERDAY, 1000, 1024);
        NewDriverRecordBusReadingAndFuel screen = transport("Driver");
        assertEquals("Asha Rao / DEPOT->HILL SCHOOL\n[TOTAL DISTANCE:24]", StandIn.text(screen, R.id.route));
        assertEquals("KA09 F 1234 / [CAPCITY:40]", StandIn.text(screen, R.id.bus));
        assertEquals(TODAY, StandIn.text(screen, R.id.dt));
        assertEquals("1000", StandIn.text(screen, R.id.yeststartreadtxt));
        assertEquals("1024", StandIn.text(screen, R.id.yestendreadtxt));
        assertEquals("0", StandIn.text(screen, R.id.todaystartreadtxt));

        type(screen, R.id.todaystartreadtxt, "1024");
        type(screen, R.id.todayendreadtxt, "1050");
        assertEquals("Todays Reading recorded successfully", MainUnit.toastAfter(screen.findViewById(R.id.submittodayreading)));
        assertEquals(TODAY + ",1024,1050,1024,1048.0,61-11-" + TODAY + ",11,Driver", MainUnit.query("select dt,startread,endread,"
                + "expectedstartreading,expectedendreading,key,addedbyusrid,addedbyrole from trueguide.tbusreadingtbl where dt=current_date"));

        type(screen, R.id.todayfueltxt, "20");
        screen.findViewById(R.id.submittodayfueldetails).performClick();
        StandIn.settle();
        assertEquals("61,5,8,7,11," + TODAY + ",20,11,Driver",
                MainUnit.query("select driverrouteid,routid,busid,instid,usrid,dt,qty,addedbyusrid,addedbyrole from trueguide.tbusfueltbl"));
        assertEquals("TOTAL FUEL TODAY     \n20 L =20.0L", StandIn.text(screen, R.id.todayfueldetails));

        screen.findViewById(R.id.todayfueldetails).performClick();
        NewFuelAddList fuel = MainUnit.next(screen, NewFuelAddList.class);
        ListView entries = fuel.findViewById(R.id.fuelfreq);
        assertEquals(1, entries.getAdapter().getCount());
        assertTrue(MainUnit.row(entries, 0, "").startsWith("\nQantity : 20 L\nTIME   : "));
    }

    @Test
    public void readingsAreCheckedBeforeTheyAreRecorded() throws Exception {
        route(11, "24");
        NewDriverRecordBusReadingAndFuel screen = transport("Driver");
        type(screen, R.id.todaystartreadtxt, "0");
        assertEquals("Please Enter the Valid Start Reading", MainUnit.toastAfter(screen.findViewById(R.id.submittodayreading)));
        type(screen, R.id.todaystartreadtxt, "1050");
        type(screen, R.id.todayendreadtxt, "1024");
        assertEquals("Sorry End Reading Cannot be less than start reading ", MainUnit.toastAfter(screen.findViewById(R.id.submittodayreading)));
        assertEquals("Please Enter Fuel Quantity in Liters", MainUnit.toastAfter(screen.findViewById(R.id.submittodayfueldetails)));
        screen.findViewById(R.id.r3).performClick();
        int[] t = MainUnit.tomorrow();
        View ok = MainUnit.dateIn(ShadowDialog.getLatestDialog().findViewById(R.id.dtchosser), t[0], t[1], t[2]);
        assertEquals("Future Dates Not Allowed", MainUnit.toastAfter(ok));
        assertEquals(TODAY, StandIn.text(screen, R.id.dt));
        StandIn.settle();
        assertEquals("0,0", MainUnit.query("select (select count(*) from trueguide.tbusreadingtbl), (select count(*) from trueguide.tbusfueltbl)"));
    }

    @Test
    public void adminAddsFuelForTheDriversBusButNoReadingsWithoutTheRoutesDistance() throws Exception {
        MainUnit.addColleague();
        route(14, "0");
        StandIn.sql("insert into trueguide.tbusfueltbl(driverrouteid, routid, busid, instid, usrid, dt, qty, epoch, addedbyusrid, addedbyrole)"
                + " values (61, 5, 8, 7, 14, current_date, 10, extract(epoch from now()), 14, 'Driver')");
        NewDriverRecordBusReadingAndFuel screen = transport("Admin");
        assertEquals("Kiran Shetty / DEPOT->HILL SCHOOL\n[TOTAL DISTANCE:0]", StandIn.text(screen, R.id.route));
        assertEquals("TOTAL FUEL TODAY     \n10 L =10.0L", StandIn.text(screen, R.id.todayfueldetails));
        type(screen, R.id.todaystartreadtxt, "1024");
        assertEquals("Please Contact ur admin route distance is not updates", MainUnit.toastAfter(screen.findViewById(R.id.submittodayreading)));

        type(screen, R.id.todayfueltxt, "15");
        screen.findViewById(R.id.submittodayfueldetails).performClick();
        StandIn.settle();
        assertEquals("10,14,14,Driver;15,14,11,Admin",
                MainUnit.query("select qty,usrid,addedbyusrid,addedbyrole from trueguide.tbusfueltbl order by bfid"));
        assertEquals("TOTAL FUEL TODAY     \n10 L +15 L =25.0L", StandIn.text(screen, R.id.todayfueldetails));
        assertEquals("0", MainUnit.query("select count(*) from trueguide.tbusreadingtbl"));
    }

    @Test
    public void anAdminRecordingTheDriversReadingsOfTheDayChangesTheDriversRow() throws Exception {
        MainUnit.addColleague();
        route(14, "24");
        reading(14, TODAY, 1000, 1020);
        NewDriverRecordBusReadingAndFuel screen = transport("Admin");
        type(screen, R.id.todaystartreadtxt, "1000");
        type(screen, R.id.todayendreadtxt, "1024");
        assertEquals("Todays Reading recorded successfully", MainUnit.toastAfter(screen.findViewById(R.id.submittodayreading)));
        assertEquals("1000,1024,14", MainUnit.query("select startread,endread,usrid from trueguide.tbusreadingtbl"));
    }

    @Test
    public void aDriverWithoutARouteIsToldToHaveOneBound() throws Exception {
        NewWelcomeActivityMainUnit home = MainUnit.home(server, "Driver");
        home.findViewById(R.id.transport).performClick();
        MainUnit.next(home, NewDriverRecordBusReadingAndFuel.class);
        assertEquals("No Data, Please Bind Drivers to Bus And The Route From Dashboard:2", StandIn.toast());
    }

    @Test
    public void onlyDriversAdminsAndAccountantsRecordTransport() throws Exception {
        NewWelcomeActivityMainUnit home = MainUnit.home(server, "Teacher");
        assertEquals("Sorry, Only Driver has access to this feature", MainUnit.toastAfter(home.findViewById(R.id.transport)));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
