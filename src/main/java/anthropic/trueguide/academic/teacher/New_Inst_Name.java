/*
 * Shows the institutions that a logged-in teacher belongs to, and lets the teacher pick one before
 * moving on to the notifications screen. onCreate checks the shared library object taken from
 * Login, shows a stored logo and starts a background task. That task queries the teacher's rows by
 * user id, then looks up each institution's details, filling parallel lists on preg.glbObj that
 * share one index per teacher row. onPostExecute turns those lists into list rows and may
 * reconnect to the institution's IP. A row tap copies that index's entries into the "current"
 * fields that later screens read.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jalvetro.JalveTro;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Inst_Name extends AppCompatActivity {

    /**
     * Captured from Login.preg when the activity is constructed, and read again at the start of
     * onCreate.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    TextView noti;
    View view;
    ImageView img;
    SimpleAdapter adapter;
    public int position;

    int backpress=0;
    TextView txt1,txt2,txt3,tx;
    ArrayList<String> listitem=new ArrayList<String>();
    /**
     * Backing rows for the SimpleAdapter; each map holds one "Inst" key, added in the same order
     * as the teacher rows so that a clicked position matches the parallel lists.
     */
    List<HashMap<String,String>> aList=new ArrayList<HashMap<String,String>>();
    List  data=new ArrayList();

    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // restart the app if the shared library state is missing
        if ((preg = (Login.preg)) == null || (Login.preg == null) || (preg.log == null)) {
            // restart1 ends the process with System.exit, so the dereferences of preg below are
            // not reached when the state is missing.
            restart1(0);
        }

        // Cleared on entry; it is set to true only just before leaving for the notifications
        // screen, or in restart1.
        preg.log.dont_disconnect = false;
        // The context is handed to the library before super.onCreate, so any library call made
        // during setup already has this activity.
        preg.setContext(this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__inst__name);

        WifiCheck();

        noti = (TextView) findViewById(R.id.badge_notification_1);
        img = (ImageView) findViewById(R.id.img);
        // The logo folder sits under the app's internal files directory at Pictures/TRUGUIDE/logo;
        // mkdirs creates it, so the listFiles call below reads an existing directory.
        File file = new File(getFilesDir(), Environment.DIRECTORY_PICTURES + "/" + "TRUGUIDE" + "/" + "logo" + "/");
        file.mkdirs();
        File folder = new File(String.valueOf(file));
        File[] listOfFiles = folder.listFiles();

        // Exactly one file is taken to be the logo and decoded into the image view; an empty
        // folder leaves the layout's default image.
        if (listOfFiles.length == 1) {
            File file1 = new File(String.valueOf(listOfFiles[0]));
            System.out.println("path==========" + file1.getAbsolutePath());

            if (file1.exists()) {
                System.out.println("path==========" + file1.getAbsolutePath());

                img.setImageBitmap(BitmapFactory.decodeFile(file1.getAbsolutePath()));


            }
        }
        // more than one logo file: remove them all
        if (listOfFiles.length > 1) {
            for (int i = 0; i < listOfFiles.length; i++) {
                listOfFiles[i].delete();
            }
        }




        listView=(ListView)findViewById(R.id.lst1);
        // The click position i indexes every parallel list, because onPostExecute adds one row per
        // entry of TeacherID_Cur_lst in list order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                preg.glbObj.TeacherID_Cur = preg.glbObj.TeacherID_Cur_lst.get(i).toString();
                preg.glbObj.instid = preg.glbObj.instid_lst.get(i).toString();
                preg.glbObj.status =preg.glbObj.status_lst.get(i).toString();
                preg.glbObj.teacher_insttype_cur = preg.glbObj.insttype_lst.get(i).toString();
                System.out.println("preg.glbObj.teacher_insttype_cur------"+preg.glbObj.teacher_insttype_cur);
                preg.glbObj.teacher_instname_cur = preg.glbObj.instname_lst.get(i).toString();
                preg.glbObj.inst_expiry_cur =preg.glbObj.inst_expiry_lst.get(i).toString();
                preg.glbObj.inst_status_cur =preg.glbObj.inst_status_lst.get(i).toString();
                preg.glbObj.inst_unit_type_cur =preg.glbObj.unit_type_lst.get(i).toString();

                // Reset to "0" on every selection, so a value left from an earlier choice does not
                // carry over.
                preg.glbObj.allclasses_cur="0";
                System.out.println("preg.glbObj.smsquota_cur====="+preg.glbObj.smsquota_cur);

                // An institution status of "0" only shows a toast and keeps the user on this
                // screen.
                if(preg.glbObj.inst_status_cur.equals("0"))
                {
                    preg.log.toastMsg="This institution has been blocked!!!!";
                    Toast.makeText(preg,preg.log.toastMsg, Toast.LENGTH_SHORT).show();

                }
                else
                {

                // Set before starting the next activity; FLAG_ACTIVITY_CLEAR_TASK also removes
                // this activity from the back stack.
                preg.log.dont_disconnect=true;
                    Intent i1=new Intent(New_Inst_Name.this,New_Teacher_Notifications.class);
                    i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i1);
                }

            }
        });

        // Marks a background fetch in progress; onPostExecute clears it again.
        preg.log.async_on = true;
        new Async_get_post_login_role_specific_info().execute();
    }
    // schedules a restart through SplashScreen and exits the process
    public void restart1(int ms) {
        // When preg exists but its log is gone, the copy kept by SplashScreen is restored first
        // and marked to stay connected.
        if ((preg != null) && (preg.log == null) && (SplashScreen.logBack != null)) {
            preg.log = (JalveTro)SplashScreen.logBack;
            preg.log.dont_disconnect=true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId,
                mStartActivity, 0                     );
        AlarmManager mgr = (AlarmManager) getSystemService(getApplicationContext().ALARM_SERVICE);
        // An RTC alarm fires the pending intent ms milliseconds from now; onCreate passes 0, so
        // SplashScreen is launched as soon as the process below has exited.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + ms, mPendingIntent);
        System.exit(2);
    }


    /**
     * Builds one Data_Notification per teacher row, labelled with the institution name plus
     * "(Unapproved)" for status "0" or "(Approved)" for "1". Rows with any other status are
     * skipped, so the result can be shorter than the source lists.
     */
    public List< Data_Notification > fill_with_data() {
        List data = new ArrayList<>();
        for(int i=0;i<preg.glbObj.TeacherID_Cur_lst.size();i++){
            if(preg.glbObj.status_lst.get(i).toString().equals("0")) {
                data.add(new Data_Notification((preg.glbObj.instname_lst.get(i).toString()+"(Unapproved)"), R.drawable.inst));
            }
            else if(preg.glbObj.status_lst.get(i).toString().equals("1")){
                data.add(new Data_Notification((preg.glbObj.instname_lst.get(i).toString()+"(Approved)"), R.drawable.inst));
            }
        }
        return data;

    }
    /**
     * Runs on the AsyncTask's worker thread. The query text goes into tlvStr2, get_generic_ex runs
     * it, and genMap returns each column under its 1-based position as a string key. The lists are
     * assigned before error_code is checked. The result is "Error" (with toastMsg set), "Reg" when
     * error_code is 2, or "Success".
     */
    public String get_post_login_info(){
        preg.glbObj.tlvStr2="select teacherid, instid, status, classteacher from  trueguide.tteachertbl where usrid = '"+preg.glbObj.Tuid+"'" ;
        preg.get_generic_ex("");
        preg.glbObj.TeacherID_Cur_lst = preg.glbObj.genMap.get("1");
        preg.glbObj.instid_lst = preg.glbObj.genMap.get("2");
        preg.glbObj.status_lst = preg.glbObj.genMap.get("3");
        preg.glbObj.class_teacher_lst =   preg.glbObj.genMap.get("4");

        if(preg.log.error_code==101)
        {
            preg.log.toastBox=true;
            preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
            return "Error";
        }
        if(preg.log.error_code == 2)
            return "Reg";
        else if(preg.log.error_code!= 0){
            preg.log.toastBox=true;
            preg.log.toastMsg="FATAL : Something wrong with db or query";
            return "Error";
        }
        // A teacher with no institution rows gets "Success" and an empty list on screen.
        if(preg.glbObj.instid_lst.size()<1) {
            // no institution found, return Success with no msg
            return "Success";
        }
        if(handleLogin_get_institute_names().equalsIgnoreCase("Error")){

            preg.log.toastBox = true;
            preg.log.toastMsg="FATAL : Something wrong with db or query";
            return   "Error";

        }
        if(preg.log.error_code == 101){
            preg.log.toastBox = true;
            preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
            return   "Error";
        }


        if(preg.log.error_code!=0){
            preg.log.toastBox = true;
            preg.log.toastMsg="FATAL : Something wrong with db or query";
            return   "Error";
        }


        else
        {
            return   "Success";
        }

    }

    /**
     * Clears the five institution lists and then runs one query per entry of instid_lst, appending
     * the first row of each column. For example, instid_lst [A, B] gives lists of length 2 in that
     * same order. A failed lookup sets the result to "Error" but the loop goes on; "" means that
     * every lookup succeeded.
     */
    public String handleLogin_get_institute_names(){
        String str = "";
        preg.glbObj.insttype_lst.clear();
        preg.glbObj.instname_lst.clear();
        preg.glbObj.inst_expiry_lst.clear();
        preg.glbObj.inst_status_lst.clear();
        preg.glbObj.unit_type_lst.clear();
        for (int i = 0; i < preg.glbObj.instid_lst.size(); i++ ){
            preg.glbObj.instid_for_det = preg.glbObj.instid_lst.get(i).toString();
            preg.glbObj.tlvStr2 = "select type,instname,expiry,status,ip1, unittype from trueguide.pinsttbl where instid='"+preg.glbObj.instid_for_det+"' and status='1'";
            preg.get_generic_ex("");
            if (preg.log.error_code!=0)
                str = "Error";
            else {
                preg.glbObj.insttype_lst.add(preg.glbObj.genMap.get("1").get(0).toString());
                preg.glbObj.instname_lst.add(preg.glbObj.genMap.get("2").get(0).toString());
                preg.glbObj.inst_expiry_lst.add(preg.glbObj.genMap.get("3").get(0).toString());
                preg.glbObj.inst_status_lst.add(preg.glbObj.genMap.get("4").get(0).toString());
                // ip1 is overwritten on each pass, so the IP of the last institution in instid_lst
                // is the one used below.
                preg.glbObj.ip1 = preg.glbObj.genMap.get("5").get(0).toString();
                preg.glbObj.unit_type_lst.add(preg.glbObj.genMap.get("6").get(0).toString());
            }
        }

        // no institution IP: clear the saved one
         if(preg.glbObj.ip1.equals("None") || preg.glbObj.ip1.equals("NA")) {
            String truekey = "TIP";
            SharedPreferenceUtils.save_val(truekey,"",getApplicationContext());
         }
        // reverse the order of the comma-separated IPs and use them as host names
        if(!preg.log.ips_fetched) {
            if (preg.log.fileOp) {
                // With ip1 "a,b,c" the three parts become "c,b,a", and "a,b" becomes "b,a". A
                // single part, or more than three, is left as it is before being split into
                // Hostnames.
                String s[] = preg.glbObj.ip1.split(",");
                if(s.length == 2){
                    preg.glbObj.ip1=s[1]+","+s[0];
                }
                if(s.length == 3){
                    preg.glbObj.ip1=s[2]+","+s[1]+","+s[0];
                }
                String s1[] = preg.glbObj.ip1.split(",");
                preg.log.Hostnames= s1;
            }
        }

        return str;
    }

    /**
     * Only acts when fileOp is set. configFileName is pointed at each config file in turn before
     * deleteConfig, so both the TeacherApp copy and the shared copy are removed. The saved TU, TP
     * and TIP preferences are then blanked, and configFileName is left pointing at the shared
     * path.
     */
    public void delete_conf(){
        if (preg.log.fileOp) {
            preg.log.configFileName = Environment.getExternalStorageDirectory()+
                    "/TrueGuide/Databases/TeacherApp/config.txt";
            preg.log.deleteConfig();
            preg.log.configFileName = Environment.getExternalStorageDirectory()+
                    "/TrueGuide/Databases/config.txt";
            preg.log.deleteConfig();
            preg.log.configMap.clear();
            SharedPreferenceUtils.save_val("TU", "", getApplicationContext());
            SharedPreferenceUtils.save_val("TP", "", getApplicationContext());
            SharedPreferenceUtils.save_val("TIP", "", getApplicationContext());
        }
    }



    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the one caused by leaving for the notifications screen
        // after a row tap.
        preg.log.disconnect_connection();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        // Back does not finish the activity; it asks for confirmation through a dialog.
        AlertBoxOpen();
    }
    public void AlertBoxOpen()
    {
        backpress=2;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Upgrade");
        builder.setMessage("Do you really want to Exit??")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {

                        // finishAffinity needs API 16 or later; System.exit then ends the whole
                        // process in either case.
                        if (Build.VERSION.SDK_INT >= 16) {
                            finishAffinity();
                        }
                        System.exit(0);

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * The dialog is informational only; onCreate goes on and the background fetch still starts
     * while offline.
     */
    public void WifiCheck()
    {

        boolean isOnline = isOnline();
        System.out.println("is online--->"+isOnline);
        if(!isOnline) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            builder.create().show();
        }
    }
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Counts as online only when an active network exists and is both connected and available;
        // otherwise a toast is also shown, so being offline produces a toast plus WifiCheck's
        // dialog.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        else
        {

            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
            return false;
        }

    }

    /**
     * The dialog cannot be cancelled, and its only button opens preg.log.link in a viewer and then
     * exits the process.
     */
    public void UpgradeAlertBoxOpen()
    {
        backpress=2;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Upgrade");
        builder.setMessage(preg.log.UpgradeErrorString)
                .setCancelable(false)
                .setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        Intent intent=new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(preg.log.link));
                        startActivity(intent);
                        if (Build.VERSION.SDK_INT >= 16) {
                            finishAffinity();
                        }
                        System.exit(0);

                    }
                })
                ;
        AlertDialog alert = builder.create();
        alert.show();

    }

    public void ErrorAlertBoxOpen()
    {
        // deleteConfig acts on whatever configFileName holds at the time, so after delete_conf it
        // targets the shared config path.
        preg.log.deleteConfig();
        backpress=2;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Message");
        builder.setMessage("Sorry ! you are not approved as a teacher, plz check your loginid and password!!!")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)

                    {

                        preg.log.deleteConfig();

                        if (Build.VERSION.SDK_INT >= 16) {
                            finishAffinity();
                        }

                        System.exit(0);

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();


    }

    /**
     * onPreExecute shows the progress dialog on the UI thread, doInBackground runs the blocking
     * queries off it, and onPostExecute dismisses the dialog and fills the list back on the UI
     * thread.
     */
    class Async_get_post_login_role_specific_info extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... arg0) {

            // In Android's scale a positive value ranks below the default priority of 0, so the
            // worker yields to the UI thread.
            android.os.Process.setThreadPriority(9);
            String result=get_post_login_info();
            return result;

        }

        @Override
        protected void onPostExecute(String result) {

            if (progressDialog != null && progressDialog.isShowing()) {
                System.out.println(" result--->"+result);
                progressDialog.dismiss();

            }
            preg.log.async_on = false;
            if(result.equalsIgnoreCase("Upgrade")){

                UpgradeAlertBoxOpen();
            }
            else if(result.equalsIgnoreCase("InsitBlock")){

                UpgradeAlertBoxOpen();
            }

            else if(result.equalsIgnoreCase("userBlock")){

                UpgradeAlertBoxOpen();
            }

            else if(result.equalsIgnoreCase("Error")){

                // toastMsg was set by get_post_login_info on the worker thread before it returned
                // "Error".
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("Reg")){
                delete_conf();// deleting configuration as teacher is not approved to join .
                ErrorAlertBoxOpen();
            }
            else if(result.equalsIgnoreCase("Success")){

                // One map is added per teacher row, even when the status is neither "0" nor "1".
                // Such a row shows blank text, but the positions still line up with the parallel
                // lists used by the click listener.
                for(int i=0;i<preg.glbObj.TeacherID_Cur_lst.size();i++){

                    // Overwritten on each pass, so class_teacher_cur ends up holding the last
                    // row's value.
                    preg.glbObj.class_teacher_cur= preg.glbObj.class_teacher_lst.get(i).toString();
                    HashMap<String,String> hm=new HashMap<String,String>();
                    if (preg.glbObj.status_lst.get(i).toString().equals("0")) {

                        hm.put("Inst", (preg.glbObj.instname_lst.get(i).toString() + "(UnApproved)"));
                    }
                    else if (preg.glbObj.status_lst.get(i).toString().equals("1")) {
                        hm.put("Inst", (preg.glbObj.instname_lst.get(i).toString() + "(Approved)"));
                    }

                    aList.add(hm);
                }
                // reconnect with the institution IP and save it to the configuration
                if(!preg.log.ips_fetched && !(preg.glbObj.ip1.equalsIgnoreCase("None")) &&
                        !(preg.glbObj.ip1.equalsIgnoreCase("NA"))) {
                    // The flags are cleared and the old connection is dropped. error_code is reset
                    // so that the check after connect reflects only that attempt.
                    preg.log.async_on = false;
                    preg.log.dont_disconnect = false;
                    preg.log.disconnect_connection();
                    preg.log.error_code = 0;
                    preg.log.connect();
                    if (preg.log.error_code == 0) {
                        String truekey = "TIP";
                        // A successful connection saves the IP in three places: the TIP
                        // preference, the "IP" entry of configMap and the TeacherApp config file.
                        SharedPreferenceUtils.save_val(truekey, preg.glbObj.ip1, getApplicationContext());
                        preg.log.configMap.put("IP",preg.glbObj.ip1);
                        preg.log.configFileName = Environment.getExternalStorageDirectory() +
                                "/TrueGuide/Databases/TeacherApp/config.txt";
                        preg.log.save_config();
                    } else {
                        Toast.makeText(preg, "ErrorCode:("+preg.log.error_code+")Unable to connect to ur institution ip," +
                                "please restart ur app and try again", Toast.LENGTH_SHORT).show();
                    }

                }

            }
            else
            {
                Toast.makeText(New_Inst_Name.this,"You Have Not Yet Joined Any Instituion",Toast.LENGTH_SHORT).show();
                return;
            }

            // The "Inst" value of each map is bound to R.id.listtxt in row_layout_insy_name. This
            // step also runs after "Error" and "Reg", when aList can be empty.
            String[] from={"Inst"};
            int[] to={R.id.listtxt};
            adapter=new SimpleAdapter(getBaseContext(),aList,R.layout.row_layout_insy_name,from,to);
            listView.setAdapter(adapter);
            registerForContextMenu(listView);


        }

        @Override
        protected void onPreExecute() {
            // The dialog stays up until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(New_Inst_Name.this, "ProgressDialog",
                    "Pleas Wait, Fetching your institution profiles ");


        }

    }

}
