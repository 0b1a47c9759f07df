/*
 * Signs a user in with a mobile number and password, runs a chain of server queries on a
 * background task, and picks the next screen from the result string those queries return. onCreate
 * wires the checkbox and button, or clicks the button itself when stored or auto-login credentials
 * exist. The click copies the credentials into preg.glbObj and starts AsyncTaskRunner, whose
 * doInBackground calls LoginCall; that method fills the activity's parallel institution lists and
 * preg.glbObj.TeacherLoginInfoMap. onPostExecute hands the string to AfterDoInBackground, which
 * shows a toast or dialog, or saves credentials, hosts and the institution list before opening a
 * welcome screen. State is shared through the static preg object: its log flags dont_disconnect
 * and async_on are set while the task runs and cleared after it and on exit.
 */
package anthropic.trueguide.academic.teacher;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;
import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evnero.TeacherLoginInfoObj;
import evnero.TrueGuideAcademicTeacherLib;

public class Login extends AppCompatActivity {
    /**
     * Static and initialised once, when the class loads, so it holds whatever SplashScreen.preg
     * referred to at that moment; every Login instance and its inner task share it.
     */
    public static TrueGuideAcademicTeacherLib preg = SplashScreen.preg;
    int backpress =0;

    CheckBox loginCheckBox ;
    TextView txt;
    EditText pass ;
    EditText loginIdEdit ;
    Button login_btn ;


    Handler updateBarHandler ;
    Context context = null;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * True when the credentials came from stored preferences or preg's auto-login; the click
     * handler then validates both fields as typed, whatever the checkbox says.
     */
    boolean isLogin = false ;
    /**
     * Holds the ip1 value of the last institution whose query succeeded in
     * handleLogin_get_institute_names; AfterDoInBackground reads it to decide whether to reconnect
     * and what to save as TIP.
     */
    String institutionIps = "";
    /**
     * Stays "NA" until LoginCall reads column 5 of the user row; do_work compares it with this
     * device's id.
     */
    String devid="NA";

    /**
     * Parallel lists: index i of the first four comes from one teacher row, and the institution
     * lists filled by handleLogin_get_institute_names line up with instid_lst by the same index.
     */
    public List TeacherID_Cur_lst =null;
    public List post_teacher_lst =null;
    public List instid_lst =null;
    public List status_lst =null;
    public List instname_lst =null;
    public List inst_expiry_lst =null;
    public List inst_status_lst =null;
    public List custadvurl_lst =null;
    public List inst_adtp_lst =null;
    public List unit_type_lst =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are cleared before anything else so that no earlier task's state carries over
        // into this screen.
        preg.log.dont_disconnect =false;
        preg.log.async_on = false;
        // The context is handed over before super.onCreate, so preg already refers to this
        // activity while the layout is built.
        preg.setContext(this);
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_login);
        pass = (EditText)findViewById(R.id.pass3);
        txt = (TextView) findViewById(R.id.pass2);

        // The result is ignored here; if the permission is already granted the call blocks this
        // thread for about one second, and if it is not, a request is started and
        // onRequestPermissionsResult handles the answer.
        checkAndRequestPermissions();

        if (android.os.Build.VERSION.SDK_INT > 9) {
            // permitAll turns off StrictMode's thread checks, so disk and network work done on the
            // main thread, such as preg.log.connect inside AfterDoInBackground, is not rejected by
            // the default policy.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        context = getApplicationContext();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        updateBarHandler = new Handler();
        loginIdEdit = (EditText)findViewById(R.id.Examname);
        loginCheckBox = (CheckBox)findViewById(R.id.logincheckBox);
        login_btn = (Button)findViewById(R.id.button);
        pass.setEnabled(true);
        // The field is briefly enabled to set a mask and then locked. While the box is checked the
        // click handler ignores this text and uses the login id as the password.
        pass.setText("**********");
        pass.setEnabled(false);
        loginCheckBox.setChecked(true);

        loginCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // Checked restores the locked mask. Unchecked clears the field and leaves it
                // editable, so the user can type a real password.
                if(isChecked) {
                    pass.setEnabled(true);
                    pass.setText("**********");
                    pass.setEnabled(false);
                }
                if(!isChecked) {
                    pass.setEnabled(true);
                    pass.setText("");
                }
            }
        });


        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password ="";
                String mobileNo;
                // This is the manual path. The password is read only when the box is unchecked;
                // otherwise it is filled in from the login id below.
                if(!isLogin) {
                    if (!loginCheckBox.isChecked()) {
                        // "+91 " is stripped first and then "+91", so the prefix goes whether or
                        // not a space follows it. For example, "+91 9876543210" becomes
                        // "9876543210". The same stripping is applied to the password.
                        password = pass.getText().toString().trim().replace("+91 ", "").replace("+91", "");
                        if (password.length() < 6) {
                            Toast.makeText(Login.this, "Minimum 6 character allowed for password", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }
                    mobileNo = loginIdEdit.getText().toString().trim().replace("+91 ", "").replace("+91", "");
                    // Checked after stripping, so "+91 12345" is left as "12345" (5 characters)
                    // and is rejected; any 10 or more characters pass.
                    if (mobileNo.length() < 10) {
                        Toast.makeText(Login.this, "Please enter correct Login-Id", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(loginCheckBox.isChecked())
                    {
                        // With the box checked the password is the login id itself; for example,
                        // id 9876543210 is sent with password 9876543210.
                        password=mobileNo;
                    }
                }else{
                    // In auto-login mode both fields hold stored values set in onCreate, and they
                    // are validated with the same length rules. The password is never replaced by
                    // the login id on this path.
                    password = pass.getText().toString().trim().replace("+91 ", "").replace("+91", "");
                    if (password.length() < 6) {
                        Toast.makeText(Login.this, "Minimum 6 character allowed for password", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mobileNo = loginIdEdit.getText().toString().trim().replace("+91 ", "").replace("+91", "");
                    if (mobileNo.length() < 10) {
                        Toast.makeText(Login.this, "Please enter correct Login-Id", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // LoginCall reads mobno and cnfrmpass from here. Resetting error_code keeps a code
                // left by an earlier attempt from being read as this attempt's result. The two
                // flags stay on until onPostExecute clears them.
                preg.glbObj.mobno = mobileNo;
                preg.glbObj.cnfrmpass = password;
                preg.log.error_code = 0; preg.log.async_on = true; preg.log.dont_disconnect = true;
                new AsyncTaskRunner().execute("");
            }
        });
        isLogin = false;
        // TP and TU are written by AfterDoInBackground after a successful login and blanked by
        // delete_conf, so a non-empty pair means the last login on this device succeeded.
        String p = SharedPreferenceUtils.get_val("TP", getApplicationContext());
        String u = SharedPreferenceUtils.get_val("TU", getApplicationContext());
        if(p!=null && u!=null && !p.isEmpty() && !u.isEmpty())
        {
            isLogin = true;
        }else {
            // Falls back to preg's own auto-login decision and the credentials held in preg.log.
            isLogin = preg.isAutoLogin();
            u = preg.log.MobileNumber;
            p = preg.log.Password;
        }
        if (isLogin){
            loginIdEdit.setText(u);
            pass.setText(p);
            // performClick runs the click handler synchronously, so validation happens and the
            // task starts before onCreate returns.
            login_btn.performClick();
        }
    }

    /**
     * Schedules SplashScreen in a new, cleared task after delay milliseconds, then ends the
     * process at once. The RTC alarm does not wake a sleeping device, so the launch can come later
     * than the delay.
     */
    public  void   restart1(final int delay) {//delay in milliseconds

        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);
        System.exit(0);
    }


    /**
     * Both checks read WRITE_EXTERNAL_STORAGE. When it is not granted, the request carries that
     * name twice and the method returns false at once; the outcome then arrives in
     * onRequestPermissionsResult.
     */
    private  boolean checkAndRequestPermissions() {
        int wcameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int wRPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);



        List<String> listPermissionsNeeded = new ArrayList<>();

        if (wcameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (wRPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        if (!listPermissionsNeeded.isEmpty()) {
            String[] array = new String[listPermissionsNeeded.size()];
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(array), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        // wait up to 200 seconds for the permission to be granted
        int t=0;
        // This loop is reached only when the permission is already granted, so the first check
        // passes. The body then runs once: it sleeps 1000 ms, sets t to 1 and exits. The 200-pass
        // limit applies only if the permission changes while the loop waits.
        do
        {
            wcameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            t++;
            if(t>=200)break;
        }while(wcameraPermission!=PackageManager.PERMISSION_GRANTED);


        // Granted returns true; otherwise System.exit(1) ends the process, and the return after it
        // is never reached.
        int wcP = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(wcP ==PackageManager.PERMISSION_GRANTED){
            return true;
        }

        System.exit(1);
        return false;
    }
    @Override

    public  void  onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Handles only requests made with REQUEST_ID_MULTIPLE_PERMISSIONS. An empty grantResults
        // array, which the platform sends when a request is cancelled, does nothing.
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                Map<String, Integer> perms = new HashMap<>();

                // The map is seeded as granted, so a permission missing from the results counts as
                // granted; the loop then overwrites the entry with the real answer.
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    // When the permission is granted, nothing more happens here and onCreate's
                    // flow simply continues.
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    } else {
                        // When a rationale may be shown, the dialog's OK asks again through
                        // checkAndRequestPermissions and Cancel does nothing. Otherwise the user
                        // has to enable the permission in settings.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {


                            showDialogOK("Permission required for this app to launch in your mobile",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    break;
                                            }
                                        }
                                    });
                        }
                        //permission is denied (and never ask again is  checked)
                        else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();

                        }
                    }
                }
            }
        }

    }

    /**
     * One listener serves both buttons, so it must tell them apart by the which argument, as the
     * caller's switch does.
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
     * The flag is cleared before the connection is closed, and the process is then ended with
     * System.exit, not just the activity finished.
     */
    @Override
    public void onBackPressed() {
        preg.log.dont_disconnect = false;
        preg.log.disconnect_connection();
        super.onBackPressed();
        finishAffinity();
        System.exit(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }
    /**
     * Runs on the task's background thread and returns a routing string that AfterDoInBackground
     * interprets. The first query binds the password and mobile number as parameters, and column 4
     * holds 'Y' or 'N' for a match. Results come back in preg.glbObj.genMap, keyed by the column
     * position as a string, each with a list of rows. Error code 2 maps to NOREG, 101 to a network
     * message, and any other non-zero code to Error.
     */
    public String LoginCall() throws IOException {

        String qry;
        preg.log.error_code = 0;
        // The server compares the password; only whether it matches comes back.
        qry = "select usrid,status,usrname,case when password=? then 'Y' else 'N' end,devid from trueguide.tusertbl where mobno=?";
        preg.glbObj.tlvStr2 = TrueGuideAcademicTeacherLib.bind(qry, preg.glbObj.cnfrmpass, preg.glbObj.mobno);
        preg.get_generic_ex("");
        if (preg.log.error_code ==2){
                   preg.log.toastBox = true;
                 preg.log.toastMsg ="Please register before login";
                return "NOREG";
        }
        else if (preg.log.error_code ==101){
            preg.log.toastBox = true;
            preg.log.toastMsg = "Unable to reach server, please check internet connection!!";
            return  "Error";
        }
        else if (preg.log.error_code !=0){
            preg.log.toastBox = true;
            preg.log.toastMsg ="Error Code: "+preg.log.error_code;
            return  "Error";
        }
        // Only row 0 is read. Columns 1 to 5 are the user id, the status, the name, the
        // password-match flag and the bound device id.
        preg.glbObj.Tuid = preg.glbObj.genMap.get("1").get(0).toString();
        String  status = preg.glbObj.genMap.get("2").get(0).toString();
        preg.glbObj.teachername = preg.glbObj.genMap.get("3").get(0).toString();
        String  passbck = preg.glbObj.genMap.get("4").get(0).toString();
        devid = preg.glbObj.genMap.get("5").get(0).toString();
        // Any flag other than "Y" stops the login here, before the version, teacher or institution
        // queries run.
        if (!passbck.equals("Y")){
                  return "PasswordError";
        }

        preg.log.error_code = 0;
        // The module and role ids are concatenated into the query. Code 2 stores version "0",
        // which never exceeds a non-negative app version, so no upgrade prompt follows; app_link
        // keeps its earlier value.
        qry = "select version,link from trueguide.tversionctrltbl where module='"+ preg.log.Module_ID +"' and role='" + preg.log.Role_id +"'";
        preg.glbObj.tlvStr2 = qry;
        preg.get_generic_ex("");
        if (preg.log.error_code == 2) {
            preg.log.app_version_in_db = "0";
        }
        else if (preg.log.error_code != 0) {
            preg.log.toastBox = true;
            preg.log.toastMsg ="Error Code: "+preg.log.error_code;
            return "Error";
        }
        else {
            preg.log.app_version_in_db = preg.glbObj.genMap.get("1").get(0).toString();
            preg.log.app_link=preg.glbObj.genMap.get("2").get(0).toString();
        }
        preg.log.error_code = 0;

        // Both sides of & are evaluated. A positive id with status 0 returns Otp, status 1 loads
        // the teacher rows, and any other combination falls through to "Reg" at the end.
        if (((Integer.parseInt(preg.glbObj.Tuid) > 0) & (Integer.parseInt(status) ==0 ))){
                    return "Otp";
        }
        else if ((Integer.parseInt(preg.glbObj.Tuid)>0)&(Integer.parseInt(status) ==1)) {
            // retrieve teacherid,instid ,postname
            preg.log.error_code =0;
            qry = "select teacherid, instid, status, postname from  trueguide.tteachertbl where usrid = '" + preg.glbObj.Tuid + "' and status='1'";
            preg.glbObj.tlvStr2 = qry;
            preg.get_generic_ex("");

            // The columns are read before the error check below, but they are only used once it
            // has passed.
            TeacherID_Cur_lst = preg.glbObj.genMap.get("1");
            instid_lst = preg.glbObj.genMap.get("2");
            status_lst = preg.glbObj.genMap.get("3");
            post_teacher_lst = preg.glbObj.genMap.get("4");

            if(preg.log.error_code==101) {
                preg.log.toastBox = true;
                preg.log.toastMsg ="Unable to reach a server, please check internet connection";
                return "Error";
            }
            else if(preg.log.error_code ==2) {
                return "Reg";
            }
            else if(preg.log.error_code!=0) {
                preg.log.toastBox = true;
                preg.log.toastMsg ="Error Code: "+preg.log.error_code;
                return "Error";
            }

           // Institution names are fetched only when at least one teacher row exists. "Error"
           // means at least one institution query failed, and error_code then holds the last
           // failing code.
           if (instid_lst.size()>=1){
               if (handleLogin_get_institute_names(instid_lst).equalsIgnoreCase("Error"))
               {
                   preg.log.toastBox = true;
                   preg.log.toastMsg ="Error Code: "+preg.log.error_code;
                   return "Error";
               }
               else if (preg.log.error_code ==101){
                   preg.log.toastBox = true;
                   preg.log.toastMsg = "Unable to reach a server, please check internet connection";
                   return "Error";

               }
            }
            // This also catches a code left by the institution queries when none of them returned
            // "Error".
            if(preg.log.error_code!=0) {
                preg.log.toastBox = true;
                preg.log.toastMsg ="Error Code: "+preg.log.error_code;
                return "Error";
            }

            // The map lives in preg.glbObj across logins. Keys carry the user id plus -MAIN or
            // -SUB, so a second user's entries do not overwrite the first's.
            if (preg.glbObj.TeacherLoginInfoMap==null){
                preg.glbObj.TeacherLoginInfoMap = new HashMap<>();
            }

            TeacherLoginInfoObj obj = new TeacherLoginInfoObj();
            obj.inst_adtp_lst = new ArrayList<>();
            obj.inst_expiry_lst = new ArrayList<>();
            obj.inst_status_lst = new ArrayList<>();
            obj.instid_lst = new ArrayList<>();
            obj.instname_lst = new ArrayList<>();
            obj.status_lst = new ArrayList<>();
            obj.post_teacher_lst = new ArrayList<>();
            obj.TeacherID_Cur_lst = new ArrayList<>();
            obj.custadvurl_lst = new ArrayList<>();

            TeacherLoginInfoObj obj2 = new TeacherLoginInfoObj();
            obj2.inst_adtp_lst = new ArrayList<>();
            obj2.inst_expiry_lst = new ArrayList<>();
            obj2.inst_status_lst = new ArrayList<>();
            obj2.instid_lst = new ArrayList<>();
            obj2.instname_lst = new ArrayList<>();
            obj2.status_lst = new ArrayList<>();
            obj2.post_teacher_lst = new ArrayList<>();
            obj2.TeacherID_Cur_lst = new ArrayList<>();
            obj2.custadvurl_lst = new ArrayList<>();

            // Each institution goes to obj when its unit type is "1" and to obj2 when it is "0";
            // any other value is dropped. For example, types ["1","0","1"] put indexes 0 and 2 in
            // obj and index 1 in obj2. The index lines up across all lists because LoginCall has
            // already returned Error if any institution query failed.
            for (int i = 0; i < instid_lst.size(); i++) {
                String unitType = unit_type_lst.get(i).toString();
                if(unitType.equalsIgnoreCase("1")) {
                    obj.inst_adtp_lst.add(inst_adtp_lst.get(i).toString());
                    obj.inst_expiry_lst.add(inst_expiry_lst.get(i).toString());
                    obj.inst_status_lst.add(inst_status_lst.get(i).toString());
                    obj.instid_lst.add(instid_lst.get(i).toString());
                    obj.instname_lst.add(instname_lst.get(i).toString());
                    obj.status_lst.add(status_lst.get(i).toString());
                    obj.post_teacher_lst.add(post_teacher_lst.get(i).toString());
                    obj.TeacherID_Cur_lst.add(TeacherID_Cur_lst.get(i).toString());
                    obj.custadvurl_lst.add(custadvurl_lst.get(i).toString());
                }
                if(unitType.equalsIgnoreCase("0")) {
                    obj2.inst_adtp_lst.add(inst_adtp_lst.get(i).toString());
                    obj2.inst_expiry_lst.add(inst_expiry_lst.get(i).toString());
                    obj2.inst_status_lst.add(inst_status_lst.get(i).toString());
                    obj2.instid_lst.add(instid_lst.get(i).toString());
                    obj2.instname_lst.add(instname_lst.get(i).toString());
                    obj2.status_lst.add(status_lst.get(i).toString());
                    obj2.post_teacher_lst.add(post_teacher_lst.get(i).toString());
                    obj2.TeacherID_Cur_lst.add(TeacherID_Cur_lst.get(i).toString());
                    obj2.custadvurl_lst.add(custadvurl_lst.get(i).toString());
                }
            }
            // A group is stored only when it has an institution, for example under "42-MAIN" for
            // user 42. An empty group leaves any existing entry under that key unchanged.
            if(obj.instid_lst.size()>0)
                preg.glbObj.TeacherLoginInfoMap.put(preg.glbObj.Tuid+"-MAIN",obj);
            if(obj2.instid_lst.size()>0)
                preg.glbObj.TeacherLoginInfoMap.put(preg.glbObj.Tuid+"-SUB",obj2);

            preg.log.error_code =0;
            // The ad ids are saved only when the query succeeds. Code 2 is reset to 0; any other
            // code is left in error_code and does not stop the login.
            qry = "select adid,adtp from trueguide.tadidtbl where role='teacher'";
            preg.glbObj.tlvStr2 = qry;
            preg.get_generic_ex("");
            if (preg.log.error_code ==0){
                        save_to_sp(preg.glbObj.genMap.get("1"),preg.glbObj.genMap.get("2"));
            }
            if (preg.log.error_code ==2){ preg.log.error_code =0; }

            // Device binding is checked only when enable_devid is set; otherwise login succeeds
            // here.
            if (preg.glbObj.enable_devid) return do_work();
            return "ProfileList";
        }
        return "Reg";
    }
    /**
     * Without a device id, binding is skipped and login succeeds. With one, an account still
     * marked "NA" is bound to this device, and a failed update returns Error. The local devid
     * stays "NA" after that update, so the mismatch test below cannot fire on the same pass. For
     * example, a stored "abc" against a device "xyz" returns DevMisMatch; the comparison ignores
     * case.
     */
    public String do_work(){
        String  mydevid = getDeviceUniqueID(this); String qry;
            if (mydevid==null || mydevid.length() ==0 ){

            } else{
                if (devid.equalsIgnoreCase("NA")){
                    qry = "update trueguide.tusertbl set devid='"+ mydevid +"' where usrid='"+ preg.glbObj.Tuid +"'";
                    preg.non_select(qry);

                    if (preg.log.error_code ==0) {

                    } else return  "Error";
                }
                if (!mydevid.equalsIgnoreCase(devid) && !devid.equalsIgnoreCase("NA")) {
                    return "DevMisMatch";
                }
            }
        return  "ProfileList";
    }
    public String getDeviceUniqueID(Activity activity){
        // ANDROID_ID is a 64-bit hex string chosen by the platform; on Android 8 and later it is
        // separate for each app signing key and user.
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    /**
     * Builds two comma-joined id lists from the paired columns, stopping at the shorter list. For
     * example, ids [10,11,12] with types [1,2,1] give FB_UNITS "10,12" and G_UNITS "11"; other
     * types are ignored. Both keys are always written, so an empty list clears an older value.
     */
    private void save_to_sp(List adidlst,List adtplst){
        String fb = ""; String g = ""; String adid ="";  String adtp ="";
        for (int i=0; i < adidlst.size() && i<adtplst.size();i++){
            adid = adidlst.get(i).toString();
            adtp = adtplst.get(i).toString();
            if (adtp.equalsIgnoreCase("1"))
                if (fb.isEmpty())fb = adid;
                else fb = fb + "," + adid;
            if (adtp.equalsIgnoreCase("2"))
                if (g.isEmpty())g = adid;
                else g = g + "," + adid;
        }
        SharedPreferenceUtils.save_val("FB_UNITS", fb, getApplicationContext());
        SharedPreferenceUtils.save_val("G_UNITS", g, getApplicationContext());
    }

    /**
     * All six result lists are replaced on each call, and each institution id gets its own query.
     * A failing id sets the result to "Error" but the loop goes on, and only row 0 of each
     * successful reply is kept.
     */
    public String handleLogin_get_institute_names( List instIds) {
        instname_lst = new ArrayList<String>();
        inst_expiry_lst = new ArrayList<String>();
        inst_status_lst = new ArrayList<String>();
        unit_type_lst = new ArrayList<String>();
        inst_adtp_lst = new ArrayList<String>();
        custadvurl_lst = new ArrayList<String>();
        String instid,qry = "";
        String result = "";
    for (int i = 0; i < instIds.size(); i++){
        instid = instIds.get(i).toString();
        qry = "select instname,expiry,status,ip1,unittype,adtp,custadurl from trueguide.pinsttbl where instid='" + instid +"' and status='1'";
        preg.glbObj.tlvStr2 = qry ;
        preg.get_generic_ex("");
        if(preg.log.error_code != 0) result = "Error";
        else {
            instname_lst.add(preg.glbObj.genMap.get("1").get(0).toString());
            inst_expiry_lst.add(preg.glbObj.genMap.get("2").get(0).toString());
            inst_status_lst.add(preg.glbObj.genMap.get("3").get(0).toString());
            institutionIps = preg.glbObj.genMap.get("4").get(0).toString();
            unit_type_lst.add(preg.glbObj.genMap.get("5").get(0).toString());
            inst_adtp_lst.add(preg.glbObj.genMap.get("6").get(0).toString());
            custadvurl_lst.add(preg.glbObj.genMap.get("7").get(0).toString());
        }
    }
        // A blank, "None" or "NA" host value clears TIP. Otherwise hosts already fetched end the
        // method early; the blank checks repeated there are already known to be false.
        if (institutionIps.equals("None") || institutionIps.equals("NA") || institutionIps.length()==0) SharedPreferenceUtils.save_val("TIP", "", getApplicationContext());
        else {
            if (preg.log.ips_fetched || institutionIps.equals("None") || institutionIps.equals("NA") || institutionIps.length()<=0) return result;
            if (preg.log.fileOp) {
                // reverse the order of the institution's host list
                String ips[] = institutionIps.split(",");
                // The host list is reversed only for two or three entries, so "a,b,c" becomes
                // "c,b,a". One host, or four or more, keeps its order; Hostnames is then set from
                // the result in every case.
                if (ips.length == 2) institutionIps = ips[1] + "," + ips[0];
                if (ips.length == 3) institutionIps = ips[2] + "," + ips[1] + "," + ips[0];
                preg.log.Hostnames = institutionIps.split(",");
            }
        }
        return result;
    }

    /**
     * Runs on the UI thread from onPostExecute. NOREG, Reg and PasswordError call delete_conf,
     * which blanks TU and TP so the next start will not auto-login from preferences. Otp shows the
     * same exit dialog as Reg but keeps the saved configuration.
     */
    public  void  AfterDoInBackground(String ab){
        if (ab.equalsIgnoreCase("NOREG")){
            delete_conf();
            Intent inst = new Intent(this, Inst_Id.class);
            inst.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(inst);
        }
        else if (ab.equalsIgnoreCase("NOPASS")){
            delete_conf();
            // preg is passed where Toast expects a Context, so preg's type must extend Context.
            Toast.makeText(preg, "Password not correct", Toast.LENGTH_SHORT).show();
        }
        else if(ab.equalsIgnoreCase("Reg")){
            delete_conf();
            ErrorAlertBoxOpen();
        }
        else if(ab.equalsIgnoreCase("Error")){
            Toast.makeText(preg, "Error Code: "+preg.log.error_code, Toast.LENGTH_SHORT).show();
        }
        else if(ab.equalsIgnoreCase("Otp")) {
            ErrorAlertBoxOpen();
        }
        else if(ab.equalsIgnoreCase("PasswordError")) {
            delete_conf();
            Toast.makeText(preg, "Wrong password. Please contact Office Admin", Toast.LENGTH_SHORT).show();
        }

        else if(ab.equalsIgnoreCase("DevMisMatch")){
            ShowErrorPopUp("Sorry This is not the registered mobile number for staff app! Contact your Admin/HR");
        }
        else if(ab.equalsIgnoreCase("ProfileList")){
            //compare the version in the database with the app's version
                String app = preg.log.app_version_in_db;
                String selfVersion = preg.log.version;
                // An empty stored version returns with no navigation and no message.
                if (app.length() == 0) return;

                // Both versions are parsed as integers. For example, a stored "12" against an app
                // "11" opens the upgrade dialog, while an equal version continues with the login.
                if (Integer.parseInt(app) >  Integer.parseInt(selfVersion)){
                    preg.log.link = preg.log.app_link;
                    UpgradeAlertBoxOpen();
                }
                else {
                    // Saving TU and TP here is what lets onCreate auto-login on the next start.
                    // The same credentials also go into the config file under U and P.
                    if (preg.log.fileOp){
                        SharedPreferenceUtils.save_val("TU", preg.glbObj.mobno, getApplicationContext());
                        SharedPreferenceUtils.save_val("TP", preg.glbObj.cnfrmpass, getApplicationContext());
                        preg.log.configMap.put("U", preg.glbObj.mobno);
                        preg.log.configMap.put("P", preg.glbObj.cnfrmpass);
                        File base = SharedPreferenceUtils.getexternalbase(this);
                        preg.log.configFileName = base.getAbsolutePath()+"/TrueGuide/Databases/TeacherApp/config.txt";
                        preg.log.save_config();
                    }
                    // Hosts not yet fetched, and a value other than None or NA, mean the
                    // connection is rebuilt: the flags are cleared, the old connection closed and
                    // a new one opened. On failure the saved configuration is deleted and no
                    // screen opens. On success the hosts are stored as TIP and under IP in the
                    // config.
                    if (!preg.log.ips_fetched && !institutionIps.equalsIgnoreCase("None") &&  !institutionIps.equalsIgnoreCase("NA")){
                        preg.log.dont_disconnect = false;
                        preg.log.async_on = false;
                        preg.log.disconnect_connection(); preg.log.error_code = 0;
                        preg.log.connect();
                        if (preg.log.error_code == 0) {
                        }else{
                            delete_conf();
                            Toast.makeText(preg, "ErrorCode:("+ preg.log.error_code+") Unable to connect to your Institution, please restart app and try again", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        SharedPreferenceUtils.save_val("TIP", institutionIps , getApplicationContext());
                        preg.log.configMap.put("IP", institutionIps);
                        File base = SharedPreferenceUtils.getexternalbase(this);
                        preg.log.configFileName = base.getAbsolutePath()+"/TrueGuide/Databases/TeacherApp/config.txt";
                        preg.log.save_config();

                    }
                    else
                        SharedPreferenceUtils.save_val("TIP", preg.log.Hostnames[0], getApplicationContext());

                    // TNV is stored as "userid,name-" followed by one
                    // "teacherid,instid,post,instname" group per row, joined by "#". For example,
                    // "42,T-7,3,Lecturer,School A#8,5,Head,School B". It is blanked first, then
                    // written in full.
                    String list = preg.glbObj.Tuid+","+preg.glbObj.teachername+"-";
                    SharedPreferenceUtils.save_val("TNV", "", getApplicationContext());
                    for (int i = 0; i < TeacherID_Cur_lst.size();i++)
                    {
                        if(i==0)
                        list = list+TeacherID_Cur_lst.get(i).toString()+","+instid_lst.get(i).toString()+","+ post_teacher_lst.get(i).toString() +","+ instname_lst.get(i).toString();
                        if(i>0)
                        list = list+"#" + TeacherID_Cur_lst.get(i).toString()+","+instid_lst.get(i).toString()+","+ post_teacher_lst.get(i).toString() +","+ instname_lst.get(i).toString();
                    }
                    SharedPreferenceUtils.save_val("TNV", list, getApplicationContext());

                    // A BACKSERVICE value of "1" makes sure the service is scheduled if it is not
                    // running; any other value stops a running instance.
                    String  bs = SharedPreferenceUtils.get_val("BACKSERVICE", getApplicationContext());
                    if (bs!=null && bs.equalsIgnoreCase("1") && bs.length()>0)
                    {
                        if(!isMyServiceRunning(service.class,context))
                            restart_bservice(this);
                    }else {
                        if (isMyServiceRunning(service.class,context)) {
                            stopService(new Intent( this, service.class));
                            }
                    }

                    // A SUB group takes precedence and opens New_Welcome_Activity. The main-unit
                    // screen opens only when there is just a MAIN group; with neither group, no
                    // screen is opened.
                    if(preg.glbObj.TeacherLoginInfoMap.get(preg.glbObj.Tuid+"-SUB")!=null) {
                        Intent intent = new Intent(this, New_Welcome_Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    if(preg.glbObj.TeacherLoginInfoMap.get(preg.glbObj.Tuid+"-SUB")==null && preg.glbObj.TeacherLoginInfoMap.get(preg.glbObj.Tuid+"-MAIN")!=null) {
                        Intent intent = new Intent(this, NewWelcomeActivityMainUnit.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
        }
    }

    /**
     * Returns at once if the service already runs. Otherwise it sends a broadcast to Restarter 60
     * seconds later, waking the device. Request code 0 with the same intent data gives an equal
     * PendingIntent each time, so a repeated call replaces the pending alarm rather than adding a
     * second one.
     */
    public static void restart_bservice(Context context){
        if (isMyServiceRunning(service.class,context)) return;
        Intent intent = new Intent(context, Restarter.class);
        intent.setData(Uri.parse("Restart_Service"));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000,
                pendingIntent);
    }
    /**
     * Matches on the fully qualified class name against each running service's component.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass,Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void ShowErrorPopUp(String msg){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Message");
        // The Okay button only dismisses the dialog, and it can also be cancelled with back,
        // leaving the user on the login screen.
        builder.setMessage(msg).setCancelable(true).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Does nothing unless fileOp is set. Otherwise it deletes the config file, empties the
     * in-memory map and blanks TU, TP and TIP, so onCreate finds no stored credentials.
     */
    public  void delete_conf(){
         if (preg.log.fileOp){
            File base = SharedPreferenceUtils.getexternalbase(this);
            preg.log.configFileName = base.getAbsolutePath()+"/TrueGuide/Databases/TeacherApp/config.txt";
            preg.log.deleteConfig();
            preg.log.configMap.clear();
            SharedPreferenceUtils.save_val("TU", "", getApplicationContext());
            SharedPreferenceUtils.save_val("TP", "", getApplicationContext());
            SharedPreferenceUtils.save_val("TIP", "", getApplicationContext());
        }
    }

    public void UpgradeAlertBoxOpen(){
        backpress = 2;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Upgrade");
        // The dialog cannot be cancelled. Upgrade opens the link in whatever app handles it and
        // then ends this process, so there is no way back into the login.
        builder.setMessage(preg.log.UpgradeErrorString).setCancelable(false).setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(preg.log.link));
                startActivity(i);
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    finishAffinity();
                }
                System.exit(0);
            }

        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    public void ErrorAlertBoxOpen(){
        backpress = 2;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Message");
        // Shown for both the Reg and Otp results. Its only button ends the process.
        builder.setMessage("You are not yet registered").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    finishAffinity();
                }
                System.exit(0);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    @Override
    protected void onDestroy() {
        // The null checks allow for preg or its log being absent when the activity is torn down;
        // the connection is then closed with both flags cleared.
        super.onDestroy();
        if (preg!=null){
            if (preg.log!=null){
                preg.log.dont_disconnect = false;
                preg.log.async_on = false;preg.log.disconnect_connection(); preg.log.error_code = 0;
            }
        }
    }
    /**
     * An inner class, so it calls LoginCall and AfterDoInBackground on the enclosing activity
     * instance.
     */
    class AsyncTaskRunner extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {
            String resp ="";
            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives
            // priority 9, one step more favourable than background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                resp = LoginCall();
            } catch (IOException e) {
                e.printStackTrace();
                // Only IOException is mapped to "Error" here; other exceptions from LoginCall are
                // not caught.
                resp = "Error";
            }
            return resp;
        }
        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // The flags are cleared before routing, so any reconnect done in AfterDoInBackground
            // starts with them off.
            preg.log.dont_disconnect =false;
            preg.log.async_on = false;
            AfterDoInBackground(result);
        }
        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // This dialog belongs to this task instance only; a new task shows its own dialog.
            progressDialog = ProgressDialog.show(Login.this, "ProgressDialog", "Please wait .. ");
        }
    }
}
