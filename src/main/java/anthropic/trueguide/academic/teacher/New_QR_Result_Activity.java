/*
 * Shows a QR code built once in onCreate from the shared session and a random number from
 * JalveTro.getRandomNum(4). The code text joins thirteen '#'-separated fields: role, teacher id,
 * current epoch, institution id, two -1 values, batch id, the random number, a code derived from
 * it by function_code1, Tuid, batch name, device id and server epoch. Before the device id is
 * read, checkAndRequestPermissions requests READ_PHONE_STATE and waits for it, ending the process
 * if it stays denied. The text is stored in preg.glbObj.qrcode and drawn into the ImageView with
 * ZXing.
 */
package anthropic.trueguide.academic.teacher;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jalvetro.JalveTro;

import evnero.TrueGuideAcademicTeacherLib;

public class New_QR_Result_Activity extends AppCompatActivity {
    /**
     * Creation time in milliseconds since the epoch, taken in onCreate and sent as the third QR
     * field.
     */
    long epoch;
    String role ="";
    /**
     * Sent as the eighth QR field and used as the input to function_code1, whose result becomes
     * the ninth field.
     */
    String random_num = "";
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__qr__result_);

        image = (ImageView)findViewById(R.id.image);
        // The random number and its derived code both go into the QR text, so both come from this
        // one value.
        random_num = JalveTro.getRandomNum(4);
        String code = this.function_code1(random_num);
        role = "teacher";
        epoch=System.currentTimeMillis();

        TelephonyManager telephonyManager = (TelephonyManager)getSystemService( Context.TELEPHONY_SERVICE );
        // Polls until READ_PHONE_STATE is granted or the cap is reached, and ends the process if
        // it is still denied.
        checkAndRequestPermissions();

        // On denial the method returns before the QR text is built, leaving the image empty and
        // qrcode unchanged.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getDeviceId needs READ_PHONE_STATE, which is why the permission work comes first; the
        // value becomes the twelfth QR field.
        preg.glbObj.imei_num= telephonyManager.getDeviceId();
        System.out.println("preg.glbObj.imei_num------------"+preg.glbObj.imei_num);
        // building the qr text
        preg.glbObj.qrcode = role+"#"+preg.glbObj.TeacherID_Cur+"#"+epoch+"#"+preg.glbObj.instid+"#"+"-1"+
                "#"+"-1"+"#"+preg.glbObj.sel_batchid_cur+"#"+random_num+"#"+
                code+"#"+preg.glbObj.Tuid+"#"+preg.glbObj.sel_batchname_cur+"#"+preg.glbObj.imei_num+"#"+preg.glbObj.server_epoch;
        System.out.println("preg.glbObj.qrcode-----"+preg.glbObj.qrcode);

        // generating code
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        // encode renders a 200 by 200 QR matrix. On WriterException the trace is printed and the
        // ImageView stays blank, while preg.glbObj.qrcode still holds the text.
        try {
            // below code will generate QR code image(Bitmap)
            BitMatrix bitMatrix = multiFormatWriter.encode(preg.glbObj.qrcode, BarcodeFormat.QR_CODE, 200, 200);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            image.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the number's remainder mod 4 to one of four fixed codes: "1234" gives 1234 % 4 = 2 and
     * so "2120", while "0007" gives 3 and so "100". A non-numeric string makes parseInt throw
     * NumberFormatException. A negative number gives a negative remainder that matches no branch,
     * so the returned code is empty.
     */
    public String function_code1(String random_num) {
        String code = "";
        int rmd = Integer.parseInt(random_num) % 4;
        if (rmd == 0) {
            code = 4080 + "";
            System.out.println("result==========" + code);
        }
        if (rmd == 1) {
            code = 570 + "";
            System.out.println("result1==========" + code);
        }
        if (rmd == 2) {
            code = 2120 + "";
            System.out.println("result2==========" + code);
        }
        if (rmd == 3) {
            code = 100 + "";
            System.out.println("result3==========" + code);
        }
        return code;
    }

    @Override
    public void onBackPressed() {
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        System.out.println("giving intend====== to list");
        // Returns to New_Batch_List in a new, cleared task, with dont_disconnect set to true
        // first.
        Intent intent = new Intent(New_QR_Result_Activity.this, New_Batch_List.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    /**
     * requestPermissions only starts the system prompt and returns at once, so the loop below is
     * what waits for the user's answer. The method returns true once the permission is present.
     */
    private boolean checkAndRequestPermissions() {
        int permissionReadPhoneState=ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int permissionLocation2=ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (permissionReadPhoneState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
        // Polls until the permission is granted; one already granted costs no wait.
        // The cap is 200 passes of 1000 ms.
        int k=0;
        int permissionReadPhoneState1=0;
        do
        {
            permissionReadPhoneState1=ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (permissionReadPhoneState1 == PackageManager.PERMISSION_GRANTED) break;
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            k++;
        }while(k<200 && permissionReadPhoneState1!=PackageManager.PERMISSION_GRANTED);
        // If the permission is still missing after the poll, the process exits with status 1, so a
        // denial does not reach the caller as false.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            System.out.println("We are bailing out as permission not granted ");
            System.exit(1);
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Handles only the reply to REQUEST_ID_MULTIPLE_PERMISSIONS. An empty grantResults, as when
     * the request is interrupted, leaves everything unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // Entries start as granted and are overwritten by each returned result, so a
                // permission absent from the reply counts as granted.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with both permissions
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both permissions
                    if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
                    } else {
                        // The dialog is offered only while Android still allows a rationale; once
                        // the user has chosen not to be asked again, this returns false and
                        // nothing is shown.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)){
                            showDialogOK("Permission required for this app to Launch in Your Mobile",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // showDialogOK passes this one listener to both
                                            // buttons, so `which` tells them apart: OK asks again
                                            // through checkAndRequestPermissions, and Cancel only
                                            // closes the dialog.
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
                    }
                }
            }
        }

    }
    /**
     * Builds and shows a message dialog whose OK and Cancel buttons both call okListener.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new android.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

}
