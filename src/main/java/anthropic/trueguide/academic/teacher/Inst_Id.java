/*
 * Asks the user for an institution ID, looks up that institution's server address list in a
 * background task, and routes the app based on the outcome. All queries go through the shared
 * library object `preg`. A query string is placed in `glbObj.tlvStr2`, `get_generic_ex` runs it,
 * and the result comes back in `glbObj.genMap` (keyed by column position) and `log.error_code`.
 * `insert_ip_by_instid` turns each outcome into a short result string.
 * `AsyncGetIPbyInstid.onPostExecute` then acts on that string: it shows a toast, clears the saved
 * configuration, or restarts at SplashScreen or Login. When the address list is new, the method
 * reorders it, reconnects, re-checks the stored credentials against the user table, and saves the
 * result.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import evnero.TrueGuideAcademicTeacherLib;

public class Inst_Id extends AppCompatActivity {
    /**
     * Static initializer that reads SplashScreen's library instance when this class is first
     * initialised, so every query and connection flag here is shared with SplashScreen.
     */
    public static TrueGuideAcademicTeacherLib preg=SplashScreen.preg;

    EditText ed;
    Button btn;
    /**
     * Holds the trimmed ID from the last submit; the background task reads this field rather than
     * its execute arguments.
     */
    public String instid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inst__id);

        // Both connection flags are lowered while the screen starts; onBackPressed and the result
        // branches set them again before leaving.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false ;
        TrueGuideAcademicTeacherLib.log. async_on=false ;
        TrueGuideAcademicTeacherLib.setContext(this);

        btn=(Button)findViewById(R.id.submit);
        ed=(EditText)findViewById(R.id.instedt);


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String entered=ed.getText().toString().trim();

                // Trimming first means whitespace-only input has length 0, so it shows the prompt
                // instead of running a query.
                if (entered.length()>0)
                {
                    instid=entered;
                    // Clears any code left by an earlier query so it is not read as this lookup's
                    // outcome.
                    preg.log.error_code=0;
                    AsyncGetIPbyInstid ob=new AsyncGetIPbyInstid();
                    // The empty-string argument is ignored, because doInBackground reads instid.
                    ob.execute("");
                }
                else
                {
                    Toast.makeText(Inst_Id.this,"Please enter Institution ID",Toast.LENGTH_LONG).show();
                }
            }
        });




    }


    public void RedirectAlert() {

        Intent i = new Intent(this, SplashScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
    @Override
    public void onBackPressed() {

        preg.log.dont_disconnect=true;
        Intent i = new Intent(this, Login.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }
    /**
     * Schedules SplashScreen on the wall clock `delay` milliseconds from now, then ends the
     * process; the alarm has to be set first because nothing runs after exit. For example, delay
     * 1000 relaunches about one second later.
     */
    public void restart1(int delay) {

        preg.log.dont_disconnect=true;
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                0);

        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);

        System.exit(2);
    }
    /**
     * Runs on the background thread and returns "NODATA", "LEAVE", "LOGIN", "Error", "RESTART" or
     * an empty string. An empty string results when the addresses were already fetched or fileOp
     * is off, and onPostExecute then matches no branch.
     */
    public String insert_ip_by_instid(String instid)
    {
        preg.log.error_code=0;
        String org="";

        // single quotes are doubled so the values stay inside the SQL string literals
        String tableFieldName="select ip1 from trueguide.pinsttbl where instid='"+instid.replace("'", "''")+"' and status='1'";

        preg.glbObj.tlvStr2=tableFieldName;
        // Fills genMap, where column 1 is ip1, and sets error_code; 2 is treated as no matching
        // active institution.
        preg.get_generic_ex("");

        if (preg.log.error_code==2)
        {
            return "NODATA";
        }
        else if (preg.log.error_code==0)
        {
            // Reads the first row of column ip1; the values "None" or "NA", in any case, count as
            // not registered and lead to "LEAVE".
            org= preg.glbObj.genMap.get("1").get(0).toString();
            if (!org.equalsIgnoreCase("None") && !org.equalsIgnoreCase("NA")) {

                if (!preg.log.ips_fetched) {
                    if (preg.log.fileOp) {
                        // the stored address list is tried in reverse order
                        String[] ipsstrs = org.split(",");
                        if (ipsstrs.length == 2) {
                            org = ipsstrs[1] + "," + ipsstrs[0];
                        }
                        if (ipsstrs.length == 3) {
                            org = ipsstrs[2] + "," + ipsstrs[1] + "," + ipsstrs[0];
                        }
                        preg.log.Hostnames = org.split(",");
                        // Hostnames keeps the split list, while ip1 keeps the joined string that
                        // is saved below.
                        preg.glbObj.ip1 = org;
                        // reconnect to the institution's servers
                        preg.log.async_on = false;
                        preg.log.dont_disconnect = false;
                        preg.log.disconnect_connection();

                        preg.log.connect();
                        preg.log.async_on = true;
                        preg.log.dont_disconnect = true;
                        preg.log.error_code = 0;
                        // Checks the stored mobile number and password against the user table over
                        // the new connection, doubling quotes as in the first query.
                        tableFieldName = "select usrid,status,usrname from trueguide.tusertbl where mobno='" + preg.glbObj.mobno.replace("'", "''") + "' and password='" + preg.glbObj.cnfrmpass.replace("'", "''") + "'";

                        preg.glbObj.tlvStr2 = tableFieldName;
                        preg.get_generic_ex("");

                        if (preg.log.error_code == 2) {
                            // Login tries again over this connection, so its server stays the one that it saves
                            delete_conf();
                            return "LOGIN";
                        } else if (preg.log.error_code == 101) {
                                preg.log.toastBox = true;
                                preg.log.toastMsg = "Unable to reach server, please check internet connection!!";
                            return "Error";
                        } else if (preg.log.error_code == 0) {

                            // Column 1 (usrid) goes to Tuid and column 2 (status) to otp_status.
                            preg.glbObj.Tuid = preg.glbObj.genMap.get("1").get(0).toString();
                            preg.glbObj.otp_status = preg.glbObj.genMap.get("2").get(0).toString();
                            preg.glbObj.genMap.get("3").get(0).toString();

                            if (preg.log.fileOp) {
                                // The same three values go to shared preferences under TU/TP/TIP
                                // and to config.txt under U/P/IP; delete_conf clears exactly these
                                // keys.
                                SharedPreferenceUtils.save_val("TU", preg.glbObj.mobno, getApplicationContext());
                                SharedPreferenceUtils.save_val("TP", preg.glbObj.cnfrmpass, getApplicationContext());
                                SharedPreferenceUtils.save_val("TIP", preg.glbObj.ip1, getApplicationContext());

                                preg.log.configMap.put("U", preg.glbObj.mobno);
                                preg.log.configMap.put("P", preg.glbObj.cnfrmpass);
                                preg.log.configMap.put("IP", preg.glbObj.ip1);

                                File base_dir_path = SharedPreferenceUtils.getexternalbase(this);
                                preg.log.configFileName = base_dir_path.getAbsolutePath() + "/TrueGuide/Databases/TeacherApp/config.txt";
                                preg.log.save_config();
                            }
                        } else {
                            return "Error";
                        }

                        // doInBackground resets restart to false before each lookup, so
                        // onPostExecute restarts only when this line was reached.
                        preg.glbObj.restart = true;
                        return "RESTART";

                    }
                }
                return "";
            }
            else {
                delete_conf();
                return "LEAVE";
            }
        }
        else {
            return "Error";
        }
    }
    /**
     * Does nothing unless fileOp is set; otherwise it deletes config.txt, empties the config map
     * and blanks the three preference keys that a successful lookup writes.
     */
    public void delete_conf()
    {
        if(preg.log.fileOp)
        {
            File base_dir_path = SharedPreferenceUtils.getexternalbase(this);
            preg.log.configFileName = base_dir_path.getAbsolutePath() + "/TrueGuide/Databases/TeacherApp/config.txt";
            preg.log.deleteConfig();
            preg.log.configMap.clear();

            SharedPreferenceUtils.save_val("TU","",getApplicationContext());
            SharedPreferenceUtils.save_val("TP","",getApplicationContext());
            SharedPreferenceUtils.save_val("TIP","",getApplicationContext());

        }
    }
    /**
     * onPreExecute shows the progress dialog on the UI thread, doInBackground runs the lookup, and
     * onPostExecute dismisses the dialog and routes on the result string.
     */
    class AsyncGetIPbyInstid extends AsyncTask<String, String, String> {


        ProgressDialog pDg;
        @Override
        protected String doInBackground(String... params) {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            preg.glbObj.restart=false ;
            String msg=insert_ip_by_instid(instid);
            return msg;
        }

        @Override
        protected void onPostExecute(String result) {

            if (pDg != null && pDg.isShowing()) {
                pDg.dismiss();
            }

            if (result.equalsIgnoreCase("Error")) {

                delete_conf();
                // The toast shows the numeric code left by whichever query failed.
                Toast.makeText(Inst_Id.this, "ErrorCode:"+ preg.log.error_code, Toast.LENGTH_LONG).show();
            }
             if (result.equalsIgnoreCase("NODATA")) {
                 delete_conf();

                 Toast.makeText(Inst_Id.this, "Please enter Institution ID provided by Class Teacher", Toast.LENGTH_LONG).show();
             }
             else if (result.equalsIgnoreCase("LEAVE")) {

                 Toast.makeText(Inst_Id.this, "You are not registered in this Institution ID", Toast.LENGTH_LONG).show();

                 delete_conf();
             }
            else if (result.equalsIgnoreCase("RESTART")) {

                 if (preg.glbObj.restart) {

                     // The connection is dropped with both flags lowered before SplashScreen
                     // starts as the root of a fresh task.
                     preg.log.async_on = false;

                     preg.log.dont_disconnect = false;
                     preg.log.disconnect_connection();
                     Intent i = new Intent(Inst_Id.this,SplashScreen.class);
                     i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                     startActivity(i);
                 }
             }
             else if (result.equalsIgnoreCase("LOGIN")) {

                 preg.log.dont_disconnect = true;
                 Intent i = new Intent(Inst_Id.this,Login.class);
                 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                 startActivity(i);
             }
        }


        @Override
        protected void onPreExecute() {
            String busyMsg="";
            // A busy message set in the library takes precedence over the default text.
            if (!preg.log.busyMsg.isEmpty()) {
                busyMsg=preg.log.busyMsg;
            }
            else{
                busyMsg="Please wait, fetching address..";
            }

            pDg = ProgressDialog.show(Inst_Id.this, busyMsg, "Loading.. ");
        }
    }
}
