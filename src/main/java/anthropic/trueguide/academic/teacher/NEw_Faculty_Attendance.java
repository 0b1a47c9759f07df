/*
 * Starts a QR scan as soon as the screen opens and shows the device id when phone-state permission
 * is granted. Scan results come back through `onActivityResult`. Contents that parse as JSON with
 * a "name" key are only printed. Any other contents are stored in `preg.glbObj.qrcode`, and the
 * next screen is chosen from `preg.log.error_code` and `preg.glbObj.qr_count`. Back always
 * replaces the task with the welcome screen.
 */
package anthropic.trueguide.academic.teacher;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.json.JSONException;
import org.json.JSONObject;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

public class NEw_Faculty_Attendance extends AppCompatActivity {
    private IntentIntegrator qrScan;
    private Button buttonScan;
    private TextView textViewName;
    private TextView textViewAddress;
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    TelephonyManager tel;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__faculty__attendance);

        textViewName = (TextView) findViewById(R.id.imei);
        qrScan = new IntentIntegrator(this);
        // The scan is launched before the permission check below, so it starts whether or not the
        // device id can be shown.
        qrScan.initiateScan();
        TelephonyManager telephonyManager = ((TelephonyManager) getBaseContext().getSystemService(getBaseContext().TELEPHONY_SERVICE));
        // Without READ_PHONE_STATE the method returns early and the imei text view keeps its
        // layout text.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String deviceId = telephonyManager.getDeviceId();
        textViewName.setText(deviceId);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // `parseActivityResult` gives null for results that did not come from the scanner, and
        // those are passed to the default handling.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            //if qrcode has nothing in it
            if (result.getContents() == null) {
                Toast.makeText(this, "Result Not Found", Toast.LENGTH_LONG).show();
            } else {
                //if qr contains data
                try {
                    //converting the data to json
                    JSONObject obj = new JSONObject(result.getContents());

                    System.out.println("name-----------"+obj.getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Plain text contents land here. They are stored, then the shared error code
                    // decides: 101, 2 and any other non-zero code show a message and stay on this
                    // screen, while 0 routes by `qr_count`.
                    preg.glbObj.qrcode=result.getContents();
                    if(preg.log.error_code==101)
                    {
                        Toast.makeText(this,"Unable TO reach server" ,Toast.LENGTH_SHORT).show();
                    }
                    else if(preg.log.error_code==2)
                    {
                        Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
                    }
                    else if(preg.log.error_code!=0)
                    {
                        Toast.makeText(this,"Something wrong",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // A `qr_count` of "0" opens the welcome screen with a "Time Out" message,
                        // "1" opens it silently, and any other value stays here.
                        if(preg.glbObj.qr_count.equals("0"))
                        {
                            Intent oIntent = new Intent(getApplicationContext(), New_Welcome_Activity.class);
                            oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(oIntent);
                            Toast.makeText(this,"Time Out",Toast.LENGTH_SHORT).show();
                        }
                        else if(preg.glbObj.qr_count.equals("1"))
                        {
                            Intent oIntent = new Intent(getApplicationContext(), New_Welcome_Activity.class);
                            oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(oIntent);
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onBackPressed() {
        // The default back handling is never called; the welcome screen always replaces the task
        // instead.
        Intent oIntent = new Intent(getApplicationContext(), New_Welcome_Activity.class);
        oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(oIntent);
    }
}
