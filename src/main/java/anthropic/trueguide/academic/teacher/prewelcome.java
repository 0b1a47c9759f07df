/*
 * Lists the institution classes the teacher has joined, built from parallel lists on the shared
 * preg.glbObj state. Tapping a row copies that index from every list into the "current" fields. It
 * then opens the screen chosen by welcome_feature. onCreate needs Login.preg to be set; if it is
 * null, restart1 relaunches the app from SplashScreen instead.
 * TrueGuideAcademicTeacherLib.log.dont_disconnect is cleared on create and set to true just before
 * each deliberate jump to another screen, while onPause always calls disconnect_connection.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

public class prewelcome extends AppCompatActivity {
   ListView listView;
   public int position;
   /**
    * Taken from Login.preg when the instance is constructed, then read again at the start of
    * onCreate.
    */
   public TrueGuideAcademicTeacherLib preg=Login.preg;
   ArrayList<String> listitem=new ArrayList<String>();
   /**
    * One map per row, keyed "Classname" and "Batch", which are the keys the SimpleAdapter reads.
    */
   List<HashMap<String, String>> aList=new ArrayList<HashMap<String, String>>();
   SimpleAdapter adapter ;
   List data=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the static again so the null check below sees its value at create time.
        preg=Login.preg;
        if(Login.preg==null)
        {
            if(preg==null)
            {
                // restart1 ends in System.exit, so nothing after this line runs when preg is null;
                // a delay of 0 asks the alarm to fire right away.
                restart1(0);
            }
        }
        // Cleared on entry; every navigation branch in the click handler sets it back to true
        // before startActivity.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_prewelcome);
        // Only warns the user; the list below is still built whether or not a network is present.
        WifiCheck();
            listView=   (ListView)findViewById(R.id.lst1);

        HashMap<String, String> hm;
        aList.clear();

        // join_str_lst, ctype_lst and batch_lst are read with the same index i, so they must hold
        // at least as many entries as join_str_lst or get throws.
        if(preg.glbObj.join_str_lst.size()>0) {
            for (int i = 0; i < preg.glbObj.join_str_lst.size(); i++) {
                // Rows whose ctype is "1" get a suffix, so a class string "X" is shown as
                // "X(Detain Class)"; every other ctype shows the string unchanged.
                if(preg.glbObj.ctype_lst.get(i).toString().equals("1")){
                hm = new HashMap<String, String>();
                hm.put("Classname", preg.glbObj.join_str_lst.get(i).toString() + "(Detain Class)");
                hm.put("Batch", preg.glbObj.batch_lst.get(i).toString());
                aList.add(hm);}
                else{
                    hm = new HashMap<String, String>();
                    hm.put("Classname", preg.glbObj.join_str_lst.get(i).toString());
                    hm.put("Batch", preg.glbObj.batch_lst.get(i).toString());
                    aList.add(hm);
                }
            }
            String[] from = {"Classname", "Batch"};
            // Paired by position: Classname fills listtxt and Batch fills listtxt2 in
            // row_layout_prewelcome.
            int[] to = {R.id.listtxt, R.id.listtxt2};
            adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.row_layout_prewelcome, from, to);
            listView.setAdapter(adapter);

            registerForContextMenu(listView);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

                    // Each row was added in join_str_lst order with none skipped, so click
                    // position i is also the index into every parallel list read here. Each list
                    // must reach index i.
                    preg.glbObj.ClassIds_cur=preg.glbObj.ClassIds.get(i).toString();
                    preg.glbObj.classname_cur=preg.glbObj.classname.get(i).toString();
                    preg.glbObj.SecIds_cur=preg.glbObj.SecIds.get(i).toString();
                    preg.glbObj.active_batchid=preg.glbObj.batchid_lst.get(i).toString();
                    preg.glbObj.batch_name=preg.glbObj.batch_lst.get(i).toString();
                    preg.glbObj.attendence_type=preg.glbObj.atttype_lst.get(i).toString();
                    preg.glbObj.c_type=preg.glbObj.ctype_lst.get(i).toString();
                    preg.glbObj.division_cur=preg.glbObj.division_lst.get(i).toString();
                    preg.glbObj.subtypelst_cur=preg.glbObj.subtype_lst.get(i).toString();
                    preg.glbObj.class_teacher=preg.glbObj.classteacher_lst.get(i).toString();
                    // load_str depends on the subtype: "0" gives SecIds_cur plus the batch in
                    // brackets, and "1" gives classname plus division, e.g. "5" and "A" give
                    // "5(A)". Any other subtype leaves load_str as it was.
                    if(preg.glbObj.subtypelst_cur.equals("0")) {
                        preg.glbObj.load_str = preg.glbObj.SecIds_cur + "(" + preg.glbObj.batch_name + ")";
                    }
                    if(preg.glbObj.subtypelst_cur.equals("1")) {
                        preg.glbObj.load_str = preg.glbObj.classname_cur + "(" + preg.glbObj.division_cur + ")";
                    }

                    ///////////////////////////////Redirecting screen based on welcomeScreen////////////////////////////////////////////////////
                    if(preg.glbObj.welcome_feature.equals("timetbl"))
                    {
                        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                        Intent intent = new Intent(prewelcome.this, New_Time_Table.class);
                        // NEW_TASK with CLEAR_TASK discards the current task's stack, so the new
                        // screen becomes the root and back will not return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);


                    }
                    // Several features share New_Main_Subject_List: exam, Scholar, hw, mysyllabus,
                    // syllabus_coverage and create_syl.
                    if(preg.glbObj.welcome_feature.equals("exam") || preg.glbObj.welcome_feature.equals("Scholar"))
                    {
                        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                        Intent intent = new Intent(prewelcome.this, New_Main_Subject_List.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);


                    }

                    if(preg.glbObj.welcome_feature.equals("performance"))
                    {
                        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                        Intent intent = new Intent(prewelcome.this, New_Perf_Subject.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);


                    }
                    if(preg.glbObj.welcome_feature.equals("hw"))
                    {
                        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                        Intent intent = new Intent(prewelcome.this, New_Main_Subject_List.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    }
                    if(preg.glbObj.welcome_feature.equals("noti"))
                    {

                        // Division rows (subtype "1") are refused with a toast and no navigation,
                        // so dont_disconnect stays false.
                        if(preg.glbObj.subtypelst_cur.equalsIgnoreCase("1")) {
                            Toast.makeText(preg, "Sorry Sending notification to division not allowed", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                            Intent intent = new Intent(prewelcome.this, New_Notification_Welcome_Pre.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }

                    }
                    if(preg.glbObj.welcome_feature.equals("task"))
                    {
                    }
                    if(preg.glbObj.welcome_feature.equals("console_attd"))
                    {
                        // Attendance type "0" blocks the consolidated attendance screen; any other
                        // value opens it.
                        if(preg.glbObj.attendence_type.equals("0")) {
                            Toast.makeText(preg,"Sorry this class is not set for consolidated attendence mode!! Cosolidated attendence performace feature disabled!!",Toast.LENGTH_SHORT).show();

                        }
                        else
                        {
                            TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                            Intent intent = new Intent(prewelcome.this, Attednance_perf_Screen.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }


                    }

                    if(preg.glbObj.welcome_feature.equals("mysyllabus"))
                    {
                        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                        Intent intent = new Intent(prewelcome.this, New_Main_Subject_List.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    }
                    if(preg.glbObj.welcome_feature.equals("syllabus_coverage"))
                    {
                        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                        Intent intent = new Intent(prewelcome.this, New_Main_Subject_List.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    }
                    if(preg.glbObj.welcome_feature.equals("leave"))
                    {
                        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                        Intent intent = new Intent(prewelcome.this, Teacher_Attendence.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    }
                    if(preg.glbObj.welcome_feature.equals("create_syl"))
                    {
                        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                        Intent intent = new Intent(prewelcome.this, New_Main_Subject_List.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    }
                    if(preg.glbObj.welcome_feature.equals("CovidCare"))
                    {
                        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                        Intent intent = new Intent(prewelcome.this, NewCovidDetailsByDate.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    }


                }

            });

        }
        else
        {
            // With no joined classes the list stays empty and no click listener is attached.
            Toast.makeText(this,"You Have Not Yet Joined Any Instituion",Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Relaunches the app by scheduling SplashScreen on the AlarmManager for delay milliseconds
     * from now. It then kills the process, so only the alarm brings the app back.
     */
    public void restart1(int delay)
    {
        // Set before exiting so the flag reads true if anything checks it during shutdown.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        // Request code 0 with the same intent matches any earlier pending intent for this target,
        // so repeated calls refer to the same one.
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device, so the relaunch may wait until
        // the device is awake.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis()+delay, mPendingIntent);
        // Terminates the whole process with status 2; the caller's remaining code never runs.
        System.exit(2);
    }
    @Override
    protected void onPause() {
        // Runs on every pause, including the ones caused by the startActivity calls in the click
        // handler.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Returns at once; when offline it shows a dialog whose OK button only dismisses it.
     */
    public void WifiCheck() {   /////// Checking internet connection//////////////////////////
        if (!isOnline()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
    /**
     * Returns true only when there is an active network that is both connected and available. When
     * false it also shows a toast, so an offline WifiCheck shows a toast and the dialog together.
     */
    public boolean isOnline() {
        ConnectivityManager  cm=  (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the null check below
        // handles.
        NetworkInfo netInfo=cm.getActiveNetworkInfo();
        if(netInfo !=null && netInfo.isConnected() && netInfo.isAvailable() ) {
            return true;
        }
        else {
            Toast.makeText(getApplicationContext(), "No Internet connection!",
                    Toast.LENGTH_LONG).show(); /// this line used for display toast message.
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Set before leaving so the pause that follows is marked as deliberate navigation.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        // Back always goes to New_Welcome_Activity in a fresh task; super.onBackPressed is not
        // called, so the default finish does not happen.
        Intent mIntent = new Intent(this, New_Welcome_Activity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);


    }

}
