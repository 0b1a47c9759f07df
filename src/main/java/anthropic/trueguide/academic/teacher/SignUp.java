/*
 * Collects a phone number and password, fills a country spinner from the regions libphonenumber
 * supports, and preselects a region from the device's line number or SIM. The button checks
 * connectivity and then starts AsyncTaskRgCall. Its background step, RegisterCall, validates the
 * fields and then calls the shared preg library in a fixed order: the registered-number check,
 * Reg_InsertDetails, then Reg_Get_UserID. After each call it reads preg.log.error_code. Messages
 * are stored in preg.log.toastMsg, and AfterWork shows that message as a toast when the result is
 * "Error".
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import evnero.TrueGuideAcademicTeacherLib;

public class SignUp extends AppCompatActivity {

    private Spinner mCountryCode;
    /**
     * A static initialiser, so it holds whatever Login.preg referenced when this class was first
     * loaded.
     */
    public static TrueGuideAcademicTeacherLib preg = Login.preg;
    View rootView;
    EditText phoneField, passwordField, passwordConfirmField, passwordConfirmField2;
    Button signUpButton;

    // Older libphonenumber versions only expose getSupportedCountries
    private Set<String> getSupportedRegions(PhoneNumberUtil phoneNumberUtil) {
        // Looking the method up by name lets the code run against either library form; if neither
        // call succeeds, the empty set leaves the country spinner with no entries.
        try {
            try {
                return (Set) phoneNumberUtil.getClass().getMethod("getSupportedRegions").invoke(phoneNumberUtil);
            } catch (NoSuchMethodException e) {
                return (Set) phoneNumberUtil.getClass().getMethod("getSupportedCountries").invoke(phoneNumberUtil);
            }
        } catch (Exception e) {
            return new HashSet<String>();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        phoneField = (EditText) findViewById(R.id.signupeditText);
        passwordField = (EditText) findViewById(R.id.pass1);
        passwordConfirmField = (EditText) findViewById(R.id.cpass1);
        passwordConfirmField2 = (EditText) findViewById(R.id.cpass1);
        Button signUpButton = (Button) findViewById(R.id.button2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Warns on entry; it is repeated on each button tap because connectivity may change while
        // the screen is open.
        WifiCheck();
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WifiCheck only shows a toast and dialog; the registration task is started
                // whatever the result.
                WifiCheck();
                new AsyncTaskRgCall().execute();
            }
        });

        mCountryCode = (Spinner) findViewById(R.id.cutspin);

        final CountriesListAdapter ccList = new CountriesListAdapter(this, android.R.layout.simple_list_item_1,
                android.R.layout.simple_spinner_dropdown_item);

        PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
        for (final String country : getSupportedRegions(instance)) {
            ccList.add(country);
        }
        // String.compareTo orders the entries by regionName character by character, so the spinner
        // lists regions in case-sensitive alphabetical order.
        ccList.sort(new Comparator<CountriesListAdapter.CountryCode>() {
            @Override
            public int compare(final CountriesListAdapter.CountryCode lhs, final CountriesListAdapter.CountryCode rhs) {
                return lhs.regionName.compareTo(rhs.regionName);
            }
        });
        mCountryCode.setAdapter(ccList);
        mCountryCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int n, long n2) {
                // Keeps the adapter's own selected index in step with the spinner's position n.
                ccList.setSelected(n);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // getMyNumber returns null whenever the line number cannot be read or parsed, which
        // selects the SIM-country fallback below.
        final Phonenumber.PhoneNumber myNumber = this.getMyNumber(this);
        if (myNumber == null) {
            // For example, a SIM country of "in" becomes "IN", and getCountryCodeForRegion("IN")
            // gives 91; that pair is matched against the adapter to pick the initial position.
            final String upperCase = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase(Locale.US);
            final CountriesListAdapter.CountryCode countryCode = new CountriesListAdapter.CountryCode();
            countryCode.regionCode = upperCase;
            countryCode.countryCode = instance.getCountryCodeForRegion(upperCase);
            mCountryCode.setSelection(ccList.getPositionForId(countryCode));
        } else {
            final CountriesListAdapter.CountryCode countryCode2 = new CountriesListAdapter.CountryCode();
            countryCode2.regionCode = instance.getRegionCodeForNumber(myNumber);
            // getRegionCodeForNumber gives null when the number is not valid for any single
            // region, so the first region for the number's calling code is used instead.
            if (countryCode2.regionCode == null) {
                countryCode2.regionCode = instance.getRegionCodeForCountryCode(myNumber.getCountryCode());
            }
            mCountryCode.setSelection(ccList.getPositionForId(countryCode2));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Returns "Otp" only when every check and all three library calls succeed; every other path
     * returns "Error". Failure text goes into preg.log.toastMsg for AfterWork to show.
     */
    public String RegisterCall() throws IOException {
        // Counts characters of the raw text, so "98765" (5 characters) is rejected here before any
        // other check.
        if (phoneField.getText().toString().length() < 10) {
            preg.log.toastBox = true;
            preg.log.toastMsg = "Please Enter A Valid Number";
            return "Error";
        } else if (passwordField.getText().toString().length() < 6 || passwordConfirmField.getText().toString().length() < 6) {
            preg.log.toastBox = true;
            preg.log.toastMsg = "Minimum 6 Character allowed for password";
            return "Error";
        } else if (phoneField.getText().toString().isEmpty() || passwordField.getText().toString().isEmpty()
                || passwordConfirmField.getText().toString().isEmpty() || passwordConfirmField2.getText().toString().isEmpty()) {
            preg.log.toastBox = true;
            preg.log.toastMsg = "Please Enter The Feilds";
            return "Error";
        } else {
            // The number is stored before the password comparison, so glbObj.mobno is set even
            // when the passwords differ.
            preg.glbObj.mobno = phoneField.getText().toString();
            String pass = passwordField.getText().toString();
            String cnfrmpass = passwordConfirmField.getText().toString();
            if (pass.equals(cnfrmpass)) {
                preg.glbObj.cnfrmpass = cnfrmpass;
                try {
                    // An IOException here is swallowed, so the branch below depends only on
                    // whatever preg.log.error_code holds afterwards.
                    preg.check_number_already_registered_or_approved();
                } catch (IOException localIOException) {
                }
                // error code 0 means the number is already known, 2 means it is free to register
                if (preg.log.error_code == 0) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Already a registered Number!!!";
                    return "Error";
                } else if (preg.log.error_code != 2) {
                    return "Error";
                } else {
                    // An IOException from here or from Reg_Get_UserID leaves RegisterCall and is
                    // caught in doInBackground, which then returns "".
                    preg.Reg_InsertDetails();
                    if (preg.log.error_code != 0) {
                        if (preg.log.error_code == 9) {
                            preg.log.toastBox = true;
                            preg.log.toastMsg = "Number already exist!!";
                        }
                        return "Error";
                    } else {
                        preg.Reg_Get_UserID();
                        if (preg.log.error_code != 0) {
                            return "Error";
                        }
                        if (preg.log.error_code != 0) {
                            return "Error";
                        }
                        return "Otp";
                    }
                }
            } else {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Password Didn't match!";
                return "Error";
            }
        }
    }

    /**
     * Only "Error" produces visible output, and preg is passed as the toast's Context. "Otp" and
     * "Reg" take empty branches, and the "" returned after an IOException matches no branch at
     * all.
     */
    public void AfterWork(String RegCall) {
        if (RegCall.equalsIgnoreCase("Error")) {
            Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
        } else if (RegCall.equalsIgnoreCase("Otp")) {
        } else if (RegCall.equalsIgnoreCase("Reg")) {
        }
    }

    /**
     * Runs in this order: onPreExecute shows a progress dialog on the UI thread, doInBackground
     * runs RegisterCall off it, and onPostExecute dismisses the dialog and passes the result to
     * AfterWork.
     */
    class AsyncTaskRgCall extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            Process.setThreadPriority(9);
            String str = "";
            try {
                str = RegisterCall();
                return str;
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The null and isShowing checks keep dismiss from being called on a dialog that was
            // never created or is already gone.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            AfterWork(result);
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog = ProgressDialog.show(SignUp.this, "ProgressDialog", "loading.. ");
        }
    }

    /**
     * Parses the SIM's line number, using the SIM country as the default region. Any exception,
     * such as a null number, a denied permission or a parse failure, yields null.
     */
    public Phonenumber.PhoneNumber getMyNumber(final Context context) {
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String upperCase = telephonyManager.getSimCountryIso().toUpperCase(Locale.US);
            if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_SMS") != 0
                    && ActivityCompat.checkSelfPermission(this, "android.permission.READ_PHONE_NUMBERS") != 0) {
                ActivityCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE");
            }
            return PhoneNumberUtil.getInstance().parse(telephonyManager.getLine1Number(), upperCase);
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both outcomes are non-blocking: the OK button only closes the dialog.
     */
    public void WifiCheck() {
        boolean checkint = isOnline();
        System.out.println("is online--->" + checkint);
        if (!checkint) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @SuppressWarnings("static-access")
    public boolean isOnline() {
        boolean connected = false;

        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ninfo = cm.getActiveNetworkInfo();
        if (ninfo != null && ninfo.isConnected() && ninfo.isAvailable()) {
            connected = true;
        } else {
            Toast.makeText(getApplicationContext(),
                    "No Internet connection!", Toast.LENGTH_LONG).show();
            connected = false;
        }

        return connected;

    }
}
