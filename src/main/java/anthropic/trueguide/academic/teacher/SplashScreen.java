/*
 * Shows a splash screen, connects the shared teacher library to a server in the background, and
 * opens Login once that connection works. onCreate first closes any connection left from an
 * earlier launch in the same process. It then blocks until storage permission is granted and shows
 * a cached splash image before connect_and_redirection starts. State lives in static fields: preg
 * and the library's static log, whose flags (async_on, dont_disconnect, error_code, ips_fetched,
 * Hostnames) are set before the background task and cleared in onPostExecute. A "restart" outcome
 * goes through restart1, which schedules a relaunch and then ends the process.
 */
package anthropic.trueguide.academic.teacher;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jalvetro.JalveTro;

import evnero.TrueGuideAcademicTeacherLib;

public class SplashScreen extends AppCompatActivity {
    ImageView splshimg;
    public String instid="";
    public String ip = "";
    /**
     * Static, so it outlives this activity instance; if it is non-null in onCreate, an earlier
     * launch in the same process left a live library instance behind.
     */
    public static TrueGuideAcademicTeacherLib preg;
    /**
     * Set with preg in connect_and_redirection; logBack keeps the library's static log from that
     * moment.
     */
    public static TrueGuideAcademicTeacherLib pregBack;
    public static Object logBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        splshimg=(ImageView)findViewById(R.id.splshimg);
        // The earlier instance's flags are cleared before disconnect_connection is called, the
        // same order that restart1 and onDestroy use. preg is then nulled so
        // connect_and_redirection builds a new instance.
        if(preg != null) {
            if( TrueGuideAcademicTeacherLib.log != null) {
                TrueGuideAcademicTeacherLib.log.async_on = false;
            }

            TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
            TrueGuideAcademicTeacherLib.log.disconnect_connection();
            preg= null;
        }

        // checkAndRequestPermissions either returns true or exits the process, so this block runs
        // only with write access granted.
        if(checkAndRequestPermissions()){
            String image_folder = SharedPreferenceUtils.getexternalbase(SplashScreen.this).getAbsolutePath()+"/Teacher/Splash";


            File fileNewpic1 = new File(String.valueOf(image_folder));
            File[] files = fileNewpic1.listFiles();
            // A splash image is shown only when the Splash folder holds exactly one file. If the
            // folder is empty or missing (listFiles returns null), the layout's default image
            // stays.
            if(files!=null && files.length==1) {
                File image = new File(String.valueOf(files[0]));
                if (image.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
                    splshimg.setImageBitmap(myBitmap);
                }
            }

            // more than one splash image: clear them all
            if(files!=null && files.length>1)
            {
                // Deleting every file leaves the folder empty, so the next launch shows the
                // default image until a single file is put there again.
                for(int i=0; i<files.length; i++)
                {
                    files[i].delete();
                }
            }


            connect_and_redirection();

        }


    }



    public void connect_and_redirection()
    {
        // log is read both as TrueGuideAcademicTeacherLib.log and as preg.log, so it is a static
        // field; both names refer to the same object.
        pregBack= preg = new TrueGuideAcademicTeacherLib(SplashScreen.this);
        logBack = TrueGuideAcademicTeacherLib.log;
        preg.log.error_code= 0;
        preg.log.disconnect_connection();
        preg.log.error_code= 0;

        ip = SharedPreferenceUtils.get_val("TIP", getApplicationContext());

        if(ip.length() == 0) {
            preg.log.ips_fetched= false;
            ip=check_in_conf();
        }
        else {
            preg.log.ips_fetched= true;
        }

        if (preg.log.ips_fetched) {
            preg.log.Hostnames = ip.split(",");
        }
        // These flags stay set for the whole background connect, and onPostExecute resets them
        // whatever the result.
        preg.log.async_on= true;
        preg.log.dont_disconnect= true;
        preg.log.error_code= 0;
        new SplashScreen.AsyncTaskSettingmodule().execute();
    }


    public  String check_in_conf( )
    {

        String configFileName = SharedPreferenceUtils.getexternalbase(SplashScreen.this).getAbsolutePath()+"/TrueGuide/Databases/TeacherApp/config.txt";
        File f = new File(configFileName);
        boolean configFileExists = f.exists();
        if (!configFileExists) {
            f.getParentFile().mkdirs();
        }
        String line = "",nip="";

        TrueGuideAcademicTeacherLib.log.configMap.clear();
        String[] splitLine;

        if (configFileExists) {

            try {
                FileReader fileReader = new FileReader(configFileName);
                BufferedReader inputStream = new BufferedReader(fileReader);
                line = inputStream.readLine();
                while (line != null) {

                    line = line.trim();
                    // Splits on every "=", so a value that itself contains "=" gives more than two
                    // parts and is neither used as an IP nor put into configMap.
                    splitLine = line.split("=");


                    if (splitLine[0].equalsIgnoreCase("IP")) {

                        // IP lines skipped here by continue are also left out of configMap; only a
                        // usable IP line is stored there.
                        if (splitLine.length != 2){
                            TrueGuideAcademicTeacherLib.log.ips_fetched= false;
                            line = inputStream.readLine();
                            continue;
                        }
                        else if (splitLine.length == 2
                                && ( splitLine[1].equalsIgnoreCase("None") ||
                                splitLine[1].equalsIgnoreCase("na")
                                || splitLine[1].equalsIgnoreCase("null")
                                || splitLine[1].isEmpty())){
                            TrueGuideAcademicTeacherLib.log.ips_fetched= false;
                            line = inputStream.readLine();
                            continue;
                        }else{
                            TrueGuideAcademicTeacherLib.log.ips_fetched= true;
                        }
                        nip=splitLine[1];

                    }
                    // The next line is read before the store below, but splitLine still holds the
                    // current line's parts.
                    line = inputStream.readLine();
                    if (splitLine.length == 2) {
                        TrueGuideAcademicTeacherLib.log.configMap.put(splitLine[0].trim(), splitLine[1].trim());
                    }

                }


                fileReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return nip;

    }


    /**
     * Relaunches this activity in a fresh task after timeIn_ms by setting an RTC alarm, then
     * closes the connection and ends the process. The alarm has to be set before System.exit,
     * since nothing after it runs. The callers pass 0, so the relaunch fires as soon as the
     * process is gone.
     */
    public void restart1(int timeIn_ms)
    {
        preg.log.dont_disconnect= true;
        Intent mStartActivity = new Intent(SplashScreen.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + timeIn_ms,
                mPendingIntent);

        // finishAffinity exists only from API 16 (Jelly Bean).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        }
        preg.log.dont_disconnect= false;
        preg.log.async_on= false;
        preg.log.disconnect_connection();
        preg.log.error_code= 0;
        System.exit(0);


    }





    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * Requests write-storage access if it is missing, then polls it once a second on the calling
     * thread, up to 200 times (about 200 s). It returns true if access is granted; otherwise it
     * exits the process with status 1.
     */
    private boolean checkAndRequestPermissions() {
        int permissionRead = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionWrite = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionRead != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);

        }
        // Counts the one-second sleeps; the loop stops at 200 even if access is still denied.
        int counter=0;

        // poll once a second, at most 200 times, until the permission is granted
        do {
            permissionRead  = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionRead != PackageManager.PERMISSION_DENIED) break;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            counter=counter+1;
            if(counter >= 200){
                break;
            }

        }while(permissionRead  == PackageManager.PERMISSION_DENIED);


        // check the interval and bail out if permission is not granted
        permissionRead  = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);


        if(permissionRead  == PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            System.out.println("We are bailing out as permission not granted ");
            System.exit(1);
            return false;
        }
    }

    /**
     * Starts the map with GRANTED as the default, then overwrites it with the user's answers. If
     * access is denied and the system says a rationale should be shown, a dialog appears whose OK
     * runs the request and poll again. Cancel does nothing, because only BUTTON_POSITIVE is
     * handled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with both permissions
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    // Each permissions[i] is paired with grantResults[i] at the same index.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both permissions
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            ) {

                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                ) {
                            showDialogOK("Permission required for this app to Launch in Your Mobile",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions();
                                                    break;
                                            }
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }




    /**
     * doInBackground returns "restart" if there is no library instance or log. It returns "Error"
     * when connect leaves a nonzero error_code. Otherwise it returns "Success", even when
     * Set_ModuleIDAndRoleID throws an IOException, which is only printed. onPostExecute then acts
     * on that string on the UI thread.
     */
    class AsyncTaskSettingmodule extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives
            // priority 9, just above plain background.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            if(preg == null ) {
                return "restart";
            }
            if( preg.log == null) {
                return "restart";
            }

            // error_code is reset first so that a nonzero value after connect can only come from
            // this attempt.
            preg.log.error_code= 0;
            preg.log.connect();

            if(preg.log.error_code!=  0) {
                return "Error";
            }

            try {
                preg.Set_ModuleIDAndRoleID();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return "Success";

        }

        /** The system calls this to perform work in the UI thread and delivers
         * the result from doInBackground() */
        @Override
        protected void onPostExecute(String result) {
            // Dismissed only if a dialog was assigned and is still showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared before branching, so every outcome, including a restart, starts from
            // async_on and dont_disconnect being false.
            preg.log.async_on= false;
            preg.log.dont_disconnect= false;

            if (result.equalsIgnoreCase("netErr")) // if network or server errors
            {
                Toast.makeText(SplashScreen.this, "Unabale To Reach Server,Please Check The Interent Connection!!!!" + InstallReferrerReceiver.ref, Toast.LENGTH_LONG).show();

            }
            else if (result.equalsIgnoreCase("Success"))
            {
                try {
                    // Pauses one second on the UI thread before opening Login.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Intent i=new Intent(getApplicationContext(),Login.class);
                startActivity(i);
            }
            else if (result.equalsIgnoreCase("restart_1"))
            {

                // Shows the toast, waits ten seconds, then calls restart1(0), which schedules a
                // relaunch and exits.
                Toast.makeText(SplashScreen.this, "Switching to Institution IP, Please wait while App Restart!!" + InstallReferrerReceiver.ref, Toast.LENGTH_LONG).show();
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                restart1(0);
            }
            else if (result.equalsIgnoreCase("restart"))
            {

                Toast.makeText(SplashScreen.this, "Unable to connect to the server, Please waite while app restarts and reconnects!!!!" + InstallReferrerReceiver.ref, Toast.LENGTH_LONG).show();
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                restart1(0);
            }
            else if (result.equalsIgnoreCase("Error"))
            {

                // Clears the saved host so the next launch falls back to config.txt. The toast
                // shows the first hostname and the error code, and the activity stays on the
                // splash screen.
                SharedPreferenceUtils.save_val("TIP","",getApplicationContext());
                preg.log.ips_fetched=false;
                Toast.makeText(SplashScreen.this, preg.log.Hostnames[0]+"==ErrorCode===:" + preg.log.error_code, Toast.LENGTH_SHORT).show();
            }

        }

    }




    /**
     * Disconnects every time the activity leaves the foreground, including when Login is started.
     */
    @Override
    protected void onPause() {
        preg.log.disconnect_connection();
        super.onPause();
    }

    /**
     * Repeats the teardown from onCreate: clear both flags, disconnect, reset error_code.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(preg != null) {
            if (TrueGuideAcademicTeacherLib.log != null) {
                TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
                TrueGuideAcademicTeacherLib.log.async_on = false;
                TrueGuideAcademicTeacherLib.log.disconnect_connection();
                preg.log.error_code= 0;
            }
        }
    }

}
