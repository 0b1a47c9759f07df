/*
 * Records a staff attendance entry from a scanned QR code. On create it clears the shared
 * connection flags on TrueGuideAcademicTeacherLib.log, sets up text-to-speech and starts a ZXing
 * scan at once. onActivityResult splits text that is not JSON on "-" and checks it against the
 * mode held in glbObj.take_staff_att. A code that passes starts AsyncTaskLoadpredata, which gets
 * the server time, looks up today's row, inserts attendance and trip rows, then speaks a
 * confirmation and goes to the batch list. Cancel, back and error dialogs return to the welcome
 * screen or the batch list, depending on the same mode flag.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import evnero.TrueGuideAcademicTeacherLib;

public class NewScanQRCodeStaffAttendence extends AppCompatActivity {
    /**
     * Shared with Login; glbObj on it carries the mode flag, institution ids, location and every
     * value the SQL below reads.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * Static, so an engine from an earlier instance of this activity outlives it; onCreate shuts
     * that one down before building a new one.
     */
    public static TextToSpeech t1;
    //qr code scanner object
    private IntentIntegrator qrScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_scan_q_r_code_staff_attendence);
        // Clears the shared flags before any work starts; they are set true only just before
        // AsyncTaskLoadpredata runs, and cleared again in onPostExecute and onDestroy.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);
        ///Text to Speech SetUp Start
        if (Build.VERSION.SDK_INT >= 4) {
            if (t1 != null) {
                t1.shutdown();
            }
            t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // The language is set only when the engine did not report ERROR; speak calls
                    // made later still go through the static t1.
                    if (status != TextToSpeech.ERROR) {
                        t1.setLanguage(Locale.UK);
                    }
                }
            });
        }
        ///Text to Speech SetUp End

        qrScan = new IntentIntegrator(this);
        // The mode flag picks the camera index; without it the scanner's default camera is used.
        if (preg.glbObj.take_staff_att) {
            qrScan.setCameraId(1); // use a specific camera of the device
        }
        // The scan starts as soon as the screen is created, and its answer comes back through
        // onActivityResult.
        qrScan.initiateScan();

    }

    //Getting the scan results
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for a request code that did not come from the scanner,
        // and that case is handed to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {
            //if qrcode has nothing in it
            if (result.getContents() == null) {
                // A cancelled or empty scan leaves without an error; NEW_TASK with CLEAR_TASK
                // removes this activity from the back stack.
                if (preg.glbObj.take_staff_att) {
                    Intent intent = new Intent(getApplicationContext(), NewWelcomeActivityMainUnit.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), New_Batch_List.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            } else {
                //if qr contains data
                try {
                    //converting the data to json
                    new JSONObject(result.getContents());
                } catch (JSONException e) {
                    //if control comes here
                    //that means the encoded format not matches

                    e.printStackTrace();
                    preg.glbObj.qrcode = result.getContents();

                    // split drops trailing empty parts, so "a-b--" gives two parts, and a code
                    // whose fields contain "-" gives more parts than expected and fails the length
                    // checks below.
                    String qrcode_arr[] = preg.glbObj.qrcode.split("-");
                    System.out.println("tuple[0]==" + qrcode_arr[0]);
                    if (qrcode_arr.length > 1) {
                        System.out.println("tuples[1]" + qrcode_arr[1]);
                    }

                    // Staff mode needs exactly four parts: institution id, user id, marker and
                    // user name. att_usrid and user_name are written to glbObj before the checks,
                    // so they change even when the code is then rejected.
                    if (preg.glbObj.take_staff_att && qrcode_arr.length == 4 ) {
                        String qr_code_inst_id = qrcode_arr[0]; //  instid

                        preg.glbObj.att_usrid = qrcode_arr[1]; // usrid of trueguide

                        String att_stuid = qrcode_arr[2];         // must be equals to  STAFFATT
                        preg.glbObj.user_name = qrcode_arr[3]; //username

                        // The marker is compared without regard to case, so "staffatt" also
                        // passes.
                        if(!att_stuid.equalsIgnoreCase("STAFFATT")){
                            ShowErrorPopUp("Invalid QR Code "+att_stuid);
                            return;
                        }

                        // The code must belong to the institution held in non_academic_instid; the
                        // check is case-insensitive.
                        if(!qr_code_inst_id.equalsIgnoreCase(preg.glbObj.non_academic_instid)){
                            ShowErrorPopUp("Sorry This Is Not "+preg.glbObj.non_academic_instname+" QR Code");
                            return;
                        }

                    } else if (!preg.glbObj.take_staff_att && qrcode_arr.length == 2) {

                        // Batch mode needs exactly two parts, in the order random string then
                        // institution id, the reverse of where staff mode puts the id.
                        String qr_code_rand_str = qrcode_arr[0]; // 0 =  Rand String
                        String qr_code_inst_id = qrcode_arr[1];         // Inst id
                        // Only the text before the first "-" of the stored qr_rand_str is
                        // compared; a value with no "-" is compared whole.
                        String actual_rand_str = preg.glbObj.qr_rand_str.split("-")[0]; // Actual Rand

                        if(!qr_code_inst_id.equalsIgnoreCase(preg.glbObj.non_academic_instid)){
                            ShowErrorPopUp("Sorry This Is Not "+preg.glbObj.non_academic_instname+" QR Code");
                            return;
                        }

                        if(!qr_code_rand_str.equalsIgnoreCase(actual_rand_str)){
                            ShowErrorPopUp("Sorry This QR Code is invalidated for"+preg.glbObj.non_academic_instname);
                            return;
                        }
                    } else {
                        // Every other pairing of mode and part count lands here, for example a
                        // four-part code scanned while take_staff_att is false.
                        ShowErrorPopUp("Invalid QR Code");
                        return;
                    }

                    // These flags are set before execute so they are on for the whole background
                    // run; onPostExecute clears the first two.
                    TrueGuideAcademicTeacherLib.log.async_on = true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    TrueGuideAcademicTeacherLib.log.error_code = 0;
                    new AsyncTaskLoadpredata().execute();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * super is not called; staff mode also clears take_staff_att, so the next visit to this screen
     * starts in batch mode.
     */
    @Override
    public void onBackPressed() {

        if (preg.glbObj.take_staff_att) {
            preg.glbObj.take_staff_att = false;
            Intent intent = new Intent(getApplicationContext(), NewWelcomeActivityMainUnit.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), New_Batch_List.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Runs on every pause, including when the scanner screen opens over this activity right after
     * onCreate.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
    }

    /**
     * Parses code as an int and maps its remainder mod 4 to one of four fixed strings; for example
     * "7" gives 3 and returns "100". Negative input gives a negative remainder and returns "", and
     * text that is not a number throws NumberFormatException.
     */
    public String function_code1(String code) {
        String str22 = "";
        int val = (Integer.parseInt(code) % 4);

        if (val == 0) {
            str22 = 4080 + "";
            System.out.println("result==========" + str22);
        }
        if (val == 1) {
            str22 = 570 + "";
            System.out.println("result1==========" + str22);
        }

        if (val == 2) {
            str22 = 2120 + "";
            System.out.println("result2==========" + str22);
        }
        if (val == 3) {
            str22 = 100 + "";
            System.out.println("result3==========" + str22);
        }
        return str22;
    }

    /**
     * Pressing Okay leaves to the same place a cancelled scan does. Because the dialog can be
     * cancelled, dismissing it another way leaves the user on this screen without a new scan.
     */
    public void ShowErrorPopUp(String errormsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Message");
        builder.setMessage(errormsg).setCancelable(true).setPositiveButton("Okay",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (preg.glbObj.take_staff_att) {
                            Intent intent = new Intent(NewScanQRCodeStaffAttendence.this, NewWelcomeActivityMainUnit.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(NewScanQRCodeStaffAttendence.this, New_Batch_List.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against the shared library or its log having been cleared before this screen is
        // torn down.
        if (preg != null && TrueGuideAcademicTeacherLib.log != null) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.disconnect_connection();
            TrueGuideAcademicTeacherLib.log.error_code = 0;

        }
    }

    // Doubles single quotes so a scanned or looked-up value cannot break out of a SQL string literal
    private static String escapeSql(String value) {
        // For example O'Neil becomes O''Neil; a null value passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns one of three strings, "Error", "ABSENT" or "Success", and onPostExecute chooses the
     * dialog or screen from that string.
     */
    class AsyncTaskLoadpredata extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Dismisses any dialog left from an earlier run, so that two progress dialogs never
            // stack.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = android.app.ProgressDialog.show(NewScanQRCodeStaffAttendence.this, "ProgressDialog", "Loading...");
        }

        @Override
        protected String doInBackground(String... arg0) {
            // On Android's scale a positive value means a lower thread priority, so this work
            // yields to the UI thread.
            android.os.Process.setThreadPriority(9);
            String result = "Error";
            System.out.println("Take att async");

            try {
                // An IOException is only printed; the run is judged to have failed only by
                // log.error_code.
                preg.get_epoch_from_server();

            } catch (IOException e) {
                e.printStackTrace();
            }
            if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                result = "Error";
                return result;
            }
            // server_epoch is in seconds and is scaled to milliseconds. For example "86400"
            // becomes 86400000 ms, which is 1970-01-02 in UTC before the device time zone is
            // applied.
            Date currentDate = new Date(Long.parseLong(preg.glbObj.server_epoch) * 1000L);
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            df.setTimeZone(TimeZone.getDefault());
            String formattedDate = df.format(currentDate);
            preg.glbObj.today_att_date = formattedDate+"";

            // Only staff mode looks up today's row; in batch mode attendence_entry_exist keeps
            // whatever value glbObj already held.
            if (preg.glbObj.take_staff_att) {
                preg.glbObj.aeaid_cur ="";
                preg.glbObj.tlvStr2 = "select status,aeaid from trueguide.tacdmemployeeattendencetbl where instid='" + preg.glbObj.non_academic_instid + "' and usrid='" + escapeSql(preg.glbObj.att_usrid) + "' and attdate='" + preg.glbObj.today_att_date+"'";
                preg.get_generic_ex("");
                if (TrueGuideAcademicTeacherLib.log.error_code == 0) {
                    // Keys "1" and "2" are read as status and aeaid, the two selected columns,
                    // each taken from the first row.
                    String status = preg.glbObj.genMap.get("1").get(0).toString();
                    preg.glbObj.aeaid_cur = preg.glbObj.genMap.get("2").get(0).toString();
                    preg.glbObj.attendence_entry_exist = true;
                    // Status "0" stops the run before any insert and reports ABSENT.
                    if (status.equalsIgnoreCase("0")) {
                        result = "ABSENT";
                        return result;
                    }
                } else if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                    preg.glbObj.attendence_entry_exist = false;
                    TrueGuideAcademicTeacherLib.log.error_code = 0;
                } else {
                    result = "Error";
                    return result;
                }
            }

            // First scan of the day: this inserts the attendance row with status '1' and leave
            // '-1', then a trip row linked to it. Staff mode uses the scanned att_usrid and adds
            // via '0', while batch mode uses Tuid.
            if(!preg.glbObj.attendence_entry_exist) {
                String sqlstr = "";

                if(preg.glbObj.take_staff_att)
                    sqlstr = "insert into trueguide.tacdmemployeeattendencetbl(usrid,instid,status,attdate,leave, imeino,lt,lg,address,via) values ('" + escapeSql(preg.glbObj.att_usrid) + "','" + preg.glbObj.non_academic_instid + "','1',"+"'"+preg.glbObj.today_att_date+"','-1','" + preg.glbObj.imei_num + "','"+preg.glbObj.my_lat+"','"+preg.glbObj.my_long+"','"+escapeSql(preg.glbObj.my_address)+"','0') returning aeaid";
                else
                    sqlstr = "insert into trueguide.tacdmemployeeattendencetbl(usrid,instid,status,attdate,leave, imeino,lt,lg,address) values ('" + preg.glbObj.Tuid + "','" + preg.glbObj.non_academic_instid + "','1',"+"'"+preg.glbObj.today_att_date+"','-1','" + preg.glbObj.imei_num + "','"+preg.glbObj.my_lat+"','"+preg.glbObj.my_long+"','"+escapeSql(preg.glbObj.my_address)+"') returning aeaid";

                // The aeaid returned by this insert is put into the trip row; error_code is
                // checked only after the second insert.
                String returnid = preg.non_select(sqlstr);

                if(preg.glbObj.take_staff_att)
                    sqlstr = "insert into trueguide.tstafftripstbl(epoch,remark,usrid,instid,aeaid,imeino,lt,lg,address,via) values ('" + preg.glbObj.server_epoch + "','NA','" + escapeSql(preg.glbObj.att_usrid) + "','" + preg.glbObj.non_academic_instid + "','"+returnid+"','"+ preg.glbObj.imei_num + "','"+preg.glbObj.my_lat+"','"+preg.glbObj.my_long+"','"+escapeSql(preg.glbObj.my_address)+"','0')";
                else
                    sqlstr = "insert into trueguide.tstafftripstbl(epoch,remark,usrid,instid,aeaid,imeino,lt,lg,address) values ('" + preg.glbObj.server_epoch + "','NA','" + preg.glbObj.Tuid + "','" + preg.glbObj.non_academic_instid + "','"+returnid+"','"+ preg.glbObj.imei_num + "','"+preg.glbObj.my_lat+"','"+preg.glbObj.my_long+"','"+escapeSql(preg.glbObj.my_address)+"')";

                preg.non_select(sqlstr);

                if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                    result = "Error";
                    return result;
                }

            }

            // The first block never changes this flag, so at most one of the two blocks runs. An
            // existing entry gets only a new trip row, linked to aeaid_cur.
            if(preg.glbObj.attendence_entry_exist) {
                String sqlstr = "";
                if(preg.glbObj.take_staff_att)
                    sqlstr = "insert into trueguide.tstafftripstbl(epoch,remark,usrid,instid,aeaid,imeino,lt,lg,address,via) values ('" + preg.glbObj.server_epoch + "','NA','" + escapeSql(preg.glbObj.att_usrid) + "','" + preg.glbObj.non_academic_instid + "','"+preg.glbObj.aeaid_cur+"','"+ preg.glbObj.imei_num + "','"+preg.glbObj.my_lat+"','"+preg.glbObj.my_long+"','"+escapeSql(preg.glbObj.my_address)+"','0')";
                else
                    sqlstr = "insert into trueguide.tstafftripstbl(epoch,remark,usrid,instid,aeaid,imeino,lt,lg,address) values ('" + preg.glbObj.server_epoch + "','NA','" + preg.glbObj.Tuid + "','" + preg.glbObj.non_academic_instid + "','"+preg.glbObj.aeaid_cur+"','"+ preg.glbObj.imei_num + "','"+preg.glbObj.my_lat+"','"+preg.glbObj.my_long+"','"+escapeSql(preg.glbObj.my_address)+"')";

                preg.non_select(sqlstr);

                if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                    result = "Error";
                    return result;
                }
            }
            result = "Success";
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so the dialogs and screen changes below are allowed here.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (result.equalsIgnoreCase("ABSENT")) {
                ShowErrorPopUp("You were marked absent");
            } else if (result.equalsIgnoreCase("Error")) {
                // Shows the library's toastMsg, then a dialog carrying the numeric error_code.
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                ShowErrorPopUp("ErrorCode:" + TrueGuideAcademicTeacherLib.log.error_code);
            } else if (result.equalsIgnoreCase("Success")) {
                // Success goes to New_Batch_List in both modes, while a cancelled scan in staff
                // mode goes to the welcome screen.
                if (Build.VERSION.SDK_INT >= 4) {
                    if (t1 != null) {
                        t1.speak("Attendence Successful", TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
                Intent intent = new Intent(getApplicationContext(), New_Batch_List.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        }
    }

}
