/*
 * Runs a foreground Android service that checks a remote database for today's teacher
 * notifications and posts them as local notifications. onStartCommand polls once at once, then
 * starts a handler loop that repeats the poll every two hours; startTimer offers a separate
 * Timer-based schedule. Each poll reads the connection hosts and a profile list from shared
 * preferences, uses the shared library instance held in SplashScreen.preg, and uses one profile
 * per poll in rotation. Per-institution counts of posted rows are kept in static maps, so later
 * polls on the same day skip rows already shown.
 */
package anthropic.trueguide.academic.teacher;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.StatFs;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

public class service extends Service {

    public static final String CHANNEL_ID = "ForegroundServiceChannelTeacher";
    public static final String channelName = "TgBusinessServiceTeacher";
    private static long interval = 1000L; // milli second

    public static String hmusrid = "-1";
    public static String tuid = "";
    public static String inst_id = "";
    public static String usrid = "";
    public static String oldhm = "-1";
    public static String classid = "";


    public static String app_free = "0";
    public static int gen_noti_count = 0;
    /**
     * Maps an institution id (the second profile field) to the row count of its latest successful
     * query.
     */
    public static Map<String, Integer> instid_to_gncnt = new HashMap<String, Integer>();
    /**
     * Key is the institution id, an underscore and the yyyy-MM-dd date; the value is how many of
     * that day's rows were already posted. Being static, it outlives a recreated service instance
     * within the same process.
     */
    private static final Map<String, Integer> notified_cnt = new HashMap<String, Integer>();
    /**
     * Row i is posted under id 10 + i, so the same row index always reuses and replaces its own
     * notification.
     */
    private static final int NEW_NOTIFICATION = 10;
    /**
     * 7,200,000 ms is two hours, the same value as the handler delay in manage_notification.
     */
    private static final long NOTIFICATION_INTERVAL = 7200000L;
    public static int oldcnt = 0;



    public Handler handler = new Handler();
    public long lastepoch = 0;
    public long epoch = 0;
    public static int done_tillnow = 0;
    public static int scanned = 0;
    public static int total_downloaded = 0;
    public static long fsize = 0;
    public static int stop_download = 0;
    public TrueGuideAcademicTeacherLib hmtmp = null;
    public String CITYID = "";
    /**
     * Index of the profile used by the last poll; perform_notification advances it in rotation.
     */
    public int prof_cnt = 0;

    private NotificationChannel serviceChannel = null;

    long oldTime = 0, counter = 0, mode = 0, mode_cnt = 0;

    String baseDir = Environment.getExternalStorageDirectory() + "/TrueGuide/.Gallary/";


    private Timer timer;           // timer handling
    private TimerTask timerTask;   // timer task handling


    /**
     * True only when the external storage state is exactly MEDIA_MOUNTED.
     */
    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Free bytes are available blocks times block size, e.g. 1000 × 4096 = 4,096,000; callers get
     * -1 when storage is not mounted and must treat it as unavailable.
     */
    public static long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = android.os.Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return availableBlocks * blockSize;
        } else {
            return -1;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 26 a channel must exist before a foreground notification is posted; older
        // releases accept a bare Notification.
        if (Build.VERSION.SDK_INT >= 26) {
            startMyOwnForeground();
        } else {
            startForeground(1, new Notification());
        }
    }

    private void startMyOwnForeground() {
        String NOTIFICATION_CHANNEL_ID = CHANNEL_ID;
        // The channel uses IMPORTANCE_NONE, so the ongoing foreground notification does not alert
        // the user.
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        Notification notification = notificationBuilder.setOngoing(true)
                .setContentTitle("App is running in background")
                .setPriority(NotificationManager.IMPORTANCE_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        // Id 2 (or 1 before API 26) is kept apart from the ids from 10 upward used for posted
        // rows.
        startForeground(2, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // One poll runs right away and manage_notification schedules the repeats; START_STICKY
        // asks the system to recreate the service after it is killed.
        perform_notification();
        manage_notification();
        return START_STICKY;
    }

    private void createNotificationChannel() {
        // Registers the high-importance service channel; nothing happens below Android O, where
        // channels do not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            serviceChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            serviceChannel.setLightColor(Color.BLUE);

            serviceChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    /**
     * Returns true whenever the directory exists after the call, whether it already existed or
     * mkdirs created it; false only if it is still missing.
     */
    boolean createDir(String dirPath) {
        boolean dir_created = true;
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
            dir_created = false;
        }

        if (file.exists()) {
            dir_created = true;
        }
        return dir_created;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public class LocalBinder extends Binder {
        service getService() {
            // Return this instance of service so clients can call public methods
            return service.this;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // An explicit intent for this class restarts the service when the user removes the app's
        // task, so polling continues.
        Intent serviceIntent = new Intent(getApplicationContext(), this.getClass());
        serviceIntent.setPackage(getPackageName());
        startService(serviceIntent);
        super.onTaskRemoved(rootIntent);

    }

    Map<String, imgObj> itemImages = new TreeMap<String, imgObj>();

    private final IBinder binder = new LocalBinder();


    public void showNotification(String title, String message, int id) {
        Intent intent = new Intent(this, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the tap intent fire once; CLEAR_TOP brings SplashScreen forward by
        // finishing activities above it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        String channel_name = "ForegroundServiceChannelTeacher";

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "notification_channel")
                .setSmallIcon(R.drawable.notification_bell)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent);

        // On Android 10 and later the custom RemoteViews layout replaces the standard content
        // view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            notificationBuilder = notificationBuilder.setContent(getCustomDesign(title, message));
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The builder refers to "notification_channel", so that channel is registered here
            // before notify is called.
            NotificationChannel notificationChannel = new NotificationChannel("notification_channel", channel_name, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Posting with an id already in use replaces that notification rather than adding another.
        notificationManager.notify(id, notificationBuilder.build());
    }

    private RemoteViews getCustomDesign(String title, String message) {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_design);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, message);
        remoteViews.setImageViewResource(R.id.icon, R.drawable.notification_bell);
        return remoteViews;
    }


    @Override
    public void onDestroy() {
        lastepoch = 0;
        // Clearing handler callbacks stops the two-hour loop started by manage_notification.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                // Runs on the Timer's own background thread, not on the handler's thread.
                perform_notification();
            }
        };
    }


    void manage_notification() {

        // Clearing pending callbacks first keeps repeated onStartCommand calls from stacking
        // several loops.
        handler.removeCallbacksAndMessages(null);
        final long delay = (long) (1000 * 60 * 120);
        handler.postDelayed(new Runnable() {
            public void run() {
                perform_notification();
                // Rescheduling from inside the runnable keeps the poll repeating every 120 minutes
                // until onDestroy clears the callbacks.
                manage_notification();
            }
        }, delay);

    }


    private void perform_notification() {
        // Creates the shared library instance here if SplashScreen has not already done so.
        if (SplashScreen.preg == null) {
            SplashScreen.preg = new TrueGuideAcademicTeacherLib(getApplicationContext());
        }
        // "TIP" holds comma-separated hosts that replace the connection host list; an empty or
        // missing value keeps whatever list was set before.
        String tip = SharedPreferenceUtils.get_val("TIP", getApplicationContext());
        if ((tip != null) && (!tip.isEmpty())) {
            String[] tipstr = tip.split(",");
            SplashScreen.preg.log.Hostnames = tipstr;
        }
        // Without a non-empty first host there is nothing to connect to, so the poll ends.
        if ((SplashScreen.preg.log.Hostnames == null) || (SplashScreen.preg.log.Hostnames[0] == null) || SplashScreen.preg.log.Hostnames[0].length() == 0) {
            return;
        }

        SplashScreen.preg.log.connect();
        if (SplashScreen.preg.log.error_code != 0) {
            // The error code is cleared so the next poll starts from a clean state.
            SplashScreen.preg.log.error_code = 0;
            return;
        }

        // "TNV" has the form "pageuid,instid-profile#profile#...": the part before the dash gives
        // the page uid and institution id, and each profile after it is a comma-separated field
        // list.
        String tnv = SharedPreferenceUtils.get_val("TNV", getApplicationContext());
        if ((tnv == null) || (tnv.length() == 0)) return;

        String tmparr[] = tnv.split("-");
        if ((tmparr == null) || (tmparr[0] == null) || (tmparr[0].length() == 0)) return;

        tmparr = tnv.split("-");
        String tmparr2[] = tmparr[0].split(",");
        String pageuid = tmparr2[0].toString();
        String tinstid = tmparr2[1].toString();
        if ((tmparr.length < 2) || (tmparr[1] == null) || (tmparr[1].length() == 0)) return;
        tmparr2 = tmparr[1].split("#");
        if ((tmparr2 == null) || (tmparr2.length == 0)) return;
        // With three profiles prof_cnt steps 0→1→2→0, so the first poll after start uses index 1;
        // with one profile it stays 0.
        if (prof_cnt >= (tmparr2.length - 1)) {
            prof_cnt = 0;
        } else {
            prof_cnt++;
        }
        tmparr2 = tmparr2[prof_cnt].split(",");
        if ((tmparr2 == null) || (tmparr2.length == 0)) return;
        if (Build.VERSION.SDK_INT >= 18) {
            getGenralNot(tmparr2, pageuid, tinstid);
        }
    }


    private void getGenralNot(String tmparr2[], String pageuid, String tinstid) {
        Date c = new Date();
        // Locale.US keeps the digits ASCII, so the date string matches the ndate values compared
        // in the query.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df.format(c);
        // The second field selects the institution in the query and the fourth becomes the
        // notification title.
        String NFROMFF = tmparr2[0];
        String NROLEFF = tmparr2[1];
        String TONAME = tmparr2[2];
        String PAGE_NAME = tmparr2[3];


        if (SplashScreen.preg == null) return;

        // These flags keep the connection open during the query; both are cleared and the
        // connection closed on the success and the error path alike.
        SplashScreen.preg.log.async_on = true;
        SplashScreen.preg.log.dont_disconnect = true;
        SplashScreen.preg.log.error_code = 0;
        // Selects today's rows for this institution sent to all teachers or to this page uid,
        // ordered by epoch so row indexes stay stable between polls.
        SplashScreen.preg.glbObj.tlvStr2 = "select info,nfrom,nfromname from trueguide.tacademicnotificationtbl where instid='" + NROLEFF + "' and  ((ntorole='allteacher' and " +
                "ntouid='-1') or (ntorole='teacher" + "' and ntouid='" + pageuid + "')) and ndate='" + formattedDate + "' order by epoch";

        // Results land in genMap under keys "1", "2" and "3", matching the info, nfrom and
        // nfromname columns in select order.
        SplashScreen.preg.get_generic_ex("");



        if (SplashScreen.preg.log.error_code != 0) {
            SplashScreen.preg.log.error_code = 0;
            // On a query error the general count is reset and nothing is posted this poll.
            gen_noti_count = 0;
            SplashScreen.preg.log.dont_disconnect = false;
            SplashScreen.preg.log.async_on = false;
            SplashScreen.preg.log.disconnect_connection();
            return;
        }
        SplashScreen.preg.log.dont_disconnect = false;
        SplashScreen.preg.log.async_on = false;
        SplashScreen.preg.log.disconnect_connection();
        List<Object> csllist = SplashScreen.preg.glbObj.genMap.get("1");
        List<Object> fromlist = SplashScreen.preg.glbObj.genMap.get("2");
        List<Object> fromnamelist = SplashScreen.preg.glbObj.genMap.get("3");


        if (csllist != null) {
            if (instid_to_gncnt.get(NROLEFF) == null) {
                instid_to_gncnt.put(NROLEFF, csllist.size());               //put data into map
            } else {
                instid_to_gncnt.remove(NROLEFF);
                instid_to_gncnt.put(NROLEFF, csllist.size());
            }
        }
        int i = 0;
        if (csllist != null) {
            // Resumes after rows already shown today: if an earlier poll saw 3 rows and now there
            // are 5, i starts at 3, ids 13 and 14 are posted and 5 is stored. If fewer rows come
            // back than stored, i stays 0 and every row is posted again.
            String daykey = NROLEFF + "_" + formattedDate;
            Integer shown = notified_cnt.get(daykey);
            if ((shown != null) && (shown <= csllist.size())) i = shown;
            notified_cnt.put(daykey, csllist.size());
        }
        while ((csllist != null) && (i < csllist.size())) {
            // The "--apos--" placeholder becomes an apostrophe and "recrd" becomes "record"; the
            // sender name and sender follow after a blank line.
            String tmpstr = csllist.get(i).toString().replace("--apos--", "'").replace("recrd", "record");
            tmpstr += "\n\n" + fromnamelist.get(i).toString() + "\n" + fromlist.get(i).toString();
            showNotification(PAGE_NAME, tmpstr, NEW_NOTIFICATION + i);
            i++;
        }
    }

    /**
     * Calling this twice without stoptimertask leaves the first Timer running alongside the new
     * one, because the field is simply overwritten.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, after the first 10000ms the TimerTask will run every 4 hours
        timer.schedule(timerTask, 1000 * 10, (1000 * 60 * 240));
    }

    public void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot be scheduled again, so clearing the field lets startTimer
            // build a fresh one.
            timer = null;
        }
    }

    private int getOrderCount() {
        return 0;
    }


}
