package anthropic.trueguide.academic.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;
import standin.StandInServer;

/** Shared steps of the staff tests (leave, staff attendance, transport, covid care): the main-unit home, the screens it opens. */
class MainUnit {
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /** The rows that the query finds in the database: columns joined by ',', rows by ';'. */
    static String query(String sql) throws Exception {
        try (Connection c = standin.StandInServer.connect(StandIn.URL, StandIn.USER, StandIn.PASSWORD);
             ResultSet rs = c.createStatement().executeQuery(sql)) {
            StringBuilder sb = new StringBuilder();
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                for (int i = 1; i <= n; i++) {
                    sb.append(i > 1 ? "," : sb.length() > 0 ? ";" : "").append(rs.getString(i));
                }
            }
            return sb.toString();
        }
    }


    /** Another staff member of the institute: Kiran Shetty (usrid 14, teacher 22). */
    static void addColleague() throws Exception {
        StandIn.sql("insert into trueguide.tusertbl(usrid, usrname, mobno, status) values (14, 'Kiran Shetty', '9876500014', '1')");
        StandIn.sql("insert into trueguide.tteachertbl(teacherid, usrid, instid, status, postname) values (22, 14, 7, '1', 'Teacher')");
    }

    /** SplashScreen and Login for the staff member of StandIn.addTeacher holding the given post; the main-unit home. */
    static NewWelcomeActivityMainUnit home(StandInServer server, String post) throws Exception {
        StandIn.pointAppAt(server);
        StandIn.addInstitute("1", "None");
        StandIn.addTeacher("9876543210", "secret1");
        StandIn.sql("update trueguide.tteachertbl set postname=? where teacherid=21", post);
        Intent next = StandIn.logIn("9876543210", "secret1");
        NewWelcomeActivityMainUnit home = Robolectric.buildActivity(NewWelcomeActivityMainUnit.class, next).setup().get();
        StandIn.settle();
        return home;
    }

    /** The screen that the activity started, which must be of the given class, set up and its background work done (toasts afresh). */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = StandIn.nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ShadowToast.reset();
        T next = Robolectric.buildActivity(screen, intent).setup().get();
        StandIn.settle();
        return next;
    }

    /** What a list of the screen shows in its row i (the row's text under key, for a SimpleAdapter). */
    static String row(ListView list, int i, String key) {
        Object item = list.getAdapter().getItem(i);
        return item instanceof Map ? String.valueOf(((Map) item).get(key)) : String.valueOf(item);
    }

    /** Taps the view; the toast that shows next (the background work that it started may show it). */
    static String toastAfter(View tapped) throws InterruptedException {
        ShadowToast.reset();
        tapped.performClick();
        return StandIn.toast();
    }

    /** Taps row i of a list of the screen. */
    static void tap(ListView list, int i) throws InterruptedException {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        StandIn.settle();
    }

    /** Chooses item i of the latest dialog that offers a list of choices. */
    static void choose(int i) throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(i);
        StandIn.settle();
    }

    /** The items of the latest dialog that offers a list of choices. */
    static String items() {
        CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        StringBuilder sb = new StringBuilder();
        for (CharSequence c : items) {
            sb.append(sb.length() > 0 ? "|" : "").append(c);
        }
        return sb.toString();
    }

    /** Taps the date field, and sets the date picker that it opens to the date; the picker's OK button. */
    static View dateIn(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        return picker.getButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Tomorrow's year, month and day. */
    static int[] tomorrow() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /** The device lets the app use its location, and its GPS is on. */
    static void gpsOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The GPS finds the device at latitude, longitude. */
    static void gpsFix(double latitude, double longitude) throws InterruptedException {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
        StandIn.settle();
    }

    /** The device's geocoder, which names the place of a location (Robolectric's own names none). */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.ENGLISH);
            a.setAddressLine(0, "Hill Road, Mysuru");
            return Collections.singletonList(a);
        }
    }
}
