/*
 * Shows today's attendance trips for a user, lets the user edit the remark of a selected trip, and
 * opens the QR staff-attendance screen only after a GPS fix and a reverse-geocoded address are
 * ready. onCreate wires the views and starts AsyncTaskLoadpredata. That task gets the server
 * epoch, derives today's date, loads the attendance row and the trip rows, and then fills the list
 * and starts the location lookup. getLastLocation, requestNewLocationData and mLocationCallback
 * fill lat, lng and address, which gate the entry button. epoch_lst, remark_lst and stid_lst are
 * parallel lists indexed by pos. The take_staff_att flag switches which user id is queried and
 * turns off the IN/OUT labelling.
 */
package anthropic.trueguide.academic.teacher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;
import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Batch_List extends AppCompatActivity {

    /**
     * Taken from Login.preg when the activity is constructed; every query, toast and shared global
     * in this screen goes through it.
     */
    public TrueGuideAcademicTeacherLib preg= Login.preg;

    /**
     * Backing list of the adapter; add_into_lst clears and rebuilds it from the loaded trip lists.
     */
    ArrayList<String> listitem = new ArrayList<String>();
    /**
     * Number of trip rows loaded; an even count means the next entry is IN, an odd count means
     * OUT.
     */
    public int trip_cout=0;

    /**
     * Index of the tapped row into the parallel lists; -1 means nothing is selected, and it is
     * reset to -1 after a remark is saved.
     */
    public int pos=-1;
    /**
     * epoch_lst, remark_lst and stid_lst come from columns 1, 2 and 3 of the same query, so index
     * i in each refers to the same trip row.
     */
    public List aeaid_lst=null, epoch_lst=null, stid_lst=null, remark_lst=null;
    /**
     * status holds the first attendance row's status; a value of "0" disables the entry button in
     * onPostExecute.
     */
    public String status="", stid_cur="", remark_cur="";

    public ListView list;
    ArrayAdapter<String> adapter;

    Button add_in_out_ent_btn, addindexbtn;
    TextView indexedt, gps_location, address_gps;

    RelativeLayout show_gmap;

    /**
     * Both stay empty until the first location callback, and the entry button refuses to proceed
     * while either is empty.
     */
    public String lat="", lng="";

    /**
     * "NA" marks an address that has not been geocoded yet; the entry button checks for it.
     */
    public String address="NA";

    //gps
    int PERMISSION_ID = 44;
    FusedLocationProviderClient mFusedLocationClient;

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Clears the library's shared flags and error code before the library context is set, so
        // values left by an earlier screen do not affect this one.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        TrueGuideAcademicTeacherLib.log.async_on=false;
        TrueGuideAcademicTeacherLib.log.error_code=0;

        TrueGuideAcademicTeacherLib.setContext(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__batch__list);

        list=(ListView)findViewById(R.id.batch_lst);

        add_in_out_ent_btn=(Button)findViewById(R.id.addbtn);

        indexedt=(TextView)findViewById(R.id.indexedt);
        addindexbtn=(Button)findViewById(R.id.addindexbtn);

        // The adapter is bound to listitem but only attached to the list inside add_into_lst,
        // after the list is rebuilt.
        adapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,listitem);

        //gps
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        gps_location=(TextView)findViewById(R.id.gps_loc);

        show_gmap=(RelativeLayout)findViewById(R.id.rel2);

        address_gps=(TextView)findViewById(R.id.address);

        // Placeholder text, replaced by "(lat,lng)" once mLocationCallback receives a fix.
        gps_location.setText("Please On Your GPS ( If not allowed go to App Manager > Permssion > Allow GPS )");
        System.out.println();

        // In staff-attendance mode the button shows the user name and stays disabled;
        // onPostExecute also skips the IN/OUT relabelling in this mode.
        if(preg.glbObj.take_staff_att){
            add_in_out_ent_btn.setText(preg.glbObj.user_name);
            add_in_out_ent_btn.setEnabled(false);
        }

        //goto google map
        show_gmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a Maps search URL with the query "lat, lng"; before the first fix both
                // parts are empty strings.
                String URL="https://www.google.com/maps/search/?api=1&query="+lat+", "+lng;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                startActivity(intent);

            }
        });

        addindexbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A remark can only be saved against a row the user tapped, because stid_lst is
                // read at pos.
                if (pos == -1) {
                    Toast.makeText(preg, "Please select a timing from the list", Toast.LENGTH_SHORT).show();
                    return;
                }

                stid_cur = stid_lst.get(pos).toString();
                remark_cur = indexedt.getText().toString();

                if(remark_cur.length()==0){
                    Toast.makeText(preg, "Please enter the remark", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Flags are set before the task starts, and Update_remark.onPostExecute clears
                // them again.
                TrueGuideAcademicTeacherLib.log.async_on=true;
                TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                TrueGuideAcademicTeacherLib.log.error_code=0;

                new Update_remark().execute();


            }
        });

        //list item click
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The single-choice mode and highlight colour are applied on each tap.
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setSelector(android.R.color.holo_blue_light);

                // Prefills the editor with the row's current remark, including a literal "NA" when
                // none was entered.
                String remark= remark_lst.get(position).toString();
                indexedt.setText(remark);

                pos=position;
            }
        });

        //IN OR OUT ENTRY
        add_in_out_ent_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checked in this order: first coordinates, then address, so a missing GPS fix is
                // reported before a pending geocode.
                if(lat.length() == 0 || lng.length() == 0){
                    Toast.makeText(preg, "Sorry you are not allowed to give attendance unless your GPS is on", Toast.LENGTH_SHORT).show();
                    return;
                }else if(address.equalsIgnoreCase("NA")){
                    Toast.makeText(preg, "Please wait until address is fetched", Toast.LENGTH_SHORT).show();
                    return;
                }

                preg.glbObj.my_lat = lat;
                preg.glbObj.my_long = lng;
                // The address is trimmed and has newlines and single quotes removed before it is
                // stored globally, for example "A'B\n" becomes "AB".
                preg.glbObj.my_address = address.trim().replace("\n","").replace("'","");

                Intent intent = new Intent(New_Batch_List.this, NewScanQRCodeStaffAttendence.class);
                // NEW_TASK together with CLEAR_TASK replaces the whole task, so Back from the scan
                // screen does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });

        preg.glbObj.imei_num="NA";

        // Set just before the load task; its onPostExecute resets async_on and dont_disconnect to
        // false.
        TrueGuideAcademicTeacherLib.log.async_on=true;
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        TrueGuideAcademicTeacherLib.log.error_code=0;

        new AsyncTaskLoadpredata().execute();

    }

    /**
     * Needs both location permissions and an enabled GPS provider. The last-known location is
     * fetched, but a fresh single fix is always requested when that call completes. Without
     * permission it asks for it, and with GPS off it opens the location settings.
     */
    @SuppressLint("MissingPermission")
    public void getLastLocation()
    {

        if (checkPermissions()) {

            if (isLocationEnabled()) {

                mFusedLocationClient.getLastLocation().addOnCompleteListener(
                        new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(@NonNull Task<Location> task) {

                                Location location = task.getResult();

                                // A new fix is requested whatever the last-known result was, so
                                // lat and lng are only ever set by mLocationCallback.
                                requestNewLocationData();

                            }
                        }
                );
            } else {
                // When the user comes back from the settings screen, onResume calls
                // getLastLocation again.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        } else {
            // The answer arrives in onRequestPermissionsResult under PERMISSION_ID.
            requestPermissions();
        }

    }

    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAdd;
    }

    /**
     * Runs on the looper of the thread that called requestNewLocationData, and the geocoding
     * lookup runs synchronously inside it.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {

        @Override
        public void onLocationResult(LocationResult locationResult) {

            Location mLastLocation = locationResult.getLastLocation();

            // Coordinates are kept as strings for the gate checks and the Maps URL, then parsed
            // back to doubles for geocoding.
            lat = mLastLocation.getLatitude() + "";
            lng = mLastLocation.getLongitude() + "";
            address = getCompleteAddressString(Double.parseDouble(lat), Double.parseDouble(lng));

            gps_location.setText("(" + lat + "," + lng + ")");
            address_gps.setText(address);

        }
    };

    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {

        // setNumUpdates(1) makes this a single-shot request, so each call to getLastLocation
        // yields one callback at most.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        // The client is fetched again here, and the same mLocationCallback instance is reused for
        // each request.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());

    }

    private boolean checkPermissions() {
        // Both coarse and fine location must be granted; either one alone counts as not granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSION_ID
        );
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Only the GPS provider is consulted, so location served by other providers alone still
        // counts as disabled here.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_ID) {
            // grantResults[0] belongs to ACCESS_COARSE_LOCATION, the first entry of the requested
            // array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLastLocation();
            }
        }

    }

    @Override
    public void onResume() {
        // Re-requests a fix on every resume, but only when permission is already granted, so
        // returning from settings or the permission dialog refreshes the coordinates.
        super.onResume();

        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;

        if (checkPermissions()) {
            getLastLocation();
        }
    }

    /**
     * Epochs are in seconds and are multiplied by 1000 for Date. Rows alternate by index: 0 is IN,
     * 1 is OUT, 2 is IN. A remark line is added only when the remark is not "NA", compared without
     * regard to case. remark_lst must be at least as long as epoch_lst.
     */
    public void add_into_lst(){

        String timeinm="";
        String remark="";

        // 12-hour clock with an AM/PM marker in the default locale, formatted in the device time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");

        listitem.clear();

        // With a null epoch_lst the list is shown empty, because listitem was already cleared.
        if(epoch_lst!=null){

            for(int i=0;i<epoch_lst.size();i++){
                remark= remark_lst.get(i).toString();

                timeinm=epoch_lst.get(i).toString();
                Date d = new Date(Long.parseLong(timeinm)*1000);
                sdf.setTimeZone(TimeZone.getDefault());
                timeinm=sdf.format(d);

                if(i%2==0){
                    if(remark.equalsIgnoreCase("NA")){
                        listitem.add("\nIN TIME   : "+timeinm);
                    }else{
                        listitem.add("\nIN TIME   : "+timeinm+"\nREMARK : "+remark);
                    }
                }else{
                    if(remark.equalsIgnoreCase("NA")){
                        listitem.add("\nOUT TIME : "+timeinm);
                    }else{
                        listitem.add("\nOUT TIME : "+timeinm+"\nREMARK   : "+remark);
                    }
                }
            }
        }
        // Setting the adapter again after the rebuild is what refreshes the displayed rows.
        list.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {

        // Back goes to one of three screens and clears the task each time. A welcome_feature of
        // "SUB" is consumed, by resetting it to the empty string, before leaving.
        if(preg.glbObj.take_staff_att){
            //go to staff attendence
            Intent intent = new Intent(New_Batch_List.this, NewScanQRCodeStaffAttendence.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }else if(preg.glbObj.welcome_feature.equalsIgnoreCase("SUB")){
            preg.glbObj.welcome_feature="";
            Intent intent = new Intent(New_Batch_List.this, New_Welcome_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }else {
            Intent intent = new Intent(New_Batch_List.this, NewWelcomeActivityMainUnit.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

    }

    /**
     * Loads the server date, the optional QR random string, the attendance row and today's trips
     * in that order, and returns "Error" at the first non-zero error code that is not tolerated.
     */
    class AsyncTaskLoadpredata extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            // Dismisses a dialog still showing from an earlier run before a new one is created.
            if(progressDialog != null && progressDialog.isShowing()) {progressDialog.dismiss(); }

            progressDialog=ProgressDialog.show(New_Batch_List.this,"ProgressDialog",
                    "Loading...");
        }
        @Override
        protected String doInBackground(String... args)  {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                // An IOException is only printed; whether the call succeeded is judged by
                // error_code alone.
                preg.get_epoch_from_server();

            }catch (IOException e) {
                e.printStackTrace();
            }

            if(TrueGuideAcademicTeacherLib.log.error_code !=0){
                return "Error";
            }

            //****convert server_epoch into date
            String timeinm = preg.glbObj.server_epoch;
            // server_epoch is in seconds; the day is formatted in the device zone with US locale
            // digits, and every later query filters on this date.
            Date d = new Date(Long.parseLong(timeinm)*1000);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            sdf.setTimeZone(TimeZone.getDefault());
            preg.glbObj.today_att_date=sdf.format(d);

            TrueGuideAcademicTeacherLib.log.error_code=0;

            // Only fetched outside staff-attendance mode. Error code 2 is cleared to 0, leaving
            // qr_rand_str unchanged, and any other non-zero code aborts the task.
            if(!preg.glbObj.take_staff_att){
                //***rand string
                preg.glbObj.tlvStr2="select randno from trueguide.tinstattqrcoderandno where instid='"+preg.glbObj.non_academic_instid+"'";
                preg.get_generic_ex("");

                if(TrueGuideAcademicTeacherLib.log.error_code ==0){
                    // Reads the first value of column "1" from the generic query result map.
                    preg.glbObj.qr_rand_str=preg.glbObj.genMap.get("1").get(0).toString();
                }

                if(TrueGuideAcademicTeacherLib.log.error_code ==2){
                    TrueGuideAcademicTeacherLib.log.error_code=0;
                }

                if(TrueGuideAcademicTeacherLib.log.error_code !=0){
                    return "Error";
                }
            }

            //***attendance cehck
            TrueGuideAcademicTeacherLib.log.error_code=0;

            // Cleared first so an aeaid from an earlier load does not survive when no attendance
            // row is found.
            preg.glbObj.aeaid_cur="";

            // Staff-attendance mode queries att_usrid, and the normal mode queries Tuid.
            if(preg.glbObj.take_staff_att){
                preg.glbObj.tlvStr2="select status,aeaid from trueguide.tacdmemployeeattendencetbl where instid='"+preg.glbObj.non_academic_instid+"' and usrid='"+preg.glbObj.att_usrid+"' and attdate='"+preg.glbObj.today_att_date+"'";

            }else{
                preg.glbObj.tlvStr2="select status,aeaid from trueguide.tacdmemployeeattendencetbl where instid='"+preg.glbObj.non_academic_instid+"' and usrid='"+preg.glbObj.Tuid+"' and attdate='"+preg.glbObj.today_att_date+"'";
            }
            preg.get_generic_ex("");

            // On success the first row's status and aeaid are kept; error code 2 marks the entry
            // as absent and is cleared.
            if(TrueGuideAcademicTeacherLib.log.error_code ==0){
                status=preg.glbObj.genMap.get("1").get(0).toString();
                preg.glbObj.aeaid_cur=preg.glbObj.genMap.get("2").get(0).toString();
                preg.glbObj.attendence_entry_exist=true;
            }

            if(TrueGuideAcademicTeacherLib.log.error_code ==2){
                preg.glbObj.attendence_entry_exist=false;
                TrueGuideAcademicTeacherLib.log.error_code=0;
            }

            // Reset so the trips query below is judged only by its own outcome.
            TrueGuideAcademicTeacherLib.log.error_code=0;

            if(preg.glbObj.take_staff_att){

                // Trips are joined to the attendance row on aeaid and instid and ordered by epoch
                // ascending, so index parity matches the IN/OUT alternation.
                preg.glbObj.tlvStr2="select tstafftripstbl.epoch,remark,stid from trueguide.tacdmemployeeattendencetbl,trueguide.tstafftripstbl where attdate='"+preg.glbObj.today_att_date+"' and tacdmemployeeattendencetbl.usrid='"+preg.glbObj.att_usrid+"' and tacdmemployeeattendencetbl.aeaid=tstafftripstbl.aeaid and tacdmemployeeattendencetbl.instid='"+preg.glbObj.non_academic_instid+"' and tacdmemployeeattendencetbl.instid=tstafftripstbl.instid order by tstafftripstbl.epoch";
            }else{
                preg.glbObj.tlvStr2="select tstafftripstbl.epoch,remark,stid from trueguide.tacdmemployeeattendencetbl,trueguide.tstafftripstbl where attdate='"+preg.glbObj.today_att_date+"' and tacdmemployeeattendencetbl.usrid='"+preg.glbObj.Tuid+"' and tacdmemployeeattendencetbl.aeaid=tstafftripstbl.aeaid and tacdmemployeeattendencetbl.instid='"+preg.glbObj.non_academic_instid+"' and tacdmemployeeattendencetbl.instid=tstafftripstbl.instid order by tstafftripstbl.epoch";
            }
            preg.get_generic_ex("");

            // The lists are taken from genMap before the error code is checked.
            epoch_lst = preg.glbObj.genMap.get("1");
            remark_lst = preg.glbObj.genMap.get("2");
            stid_lst = preg.glbObj.genMap.get("3");

            // Overwrites the flag set by the attendance query with the result of the trips query.
            if(TrueGuideAcademicTeacherLib.log.error_code ==0){
                preg.glbObj.attendence_entry_exist=true;
            }

            if(TrueGuideAcademicTeacherLib.log.error_code ==2){
                preg.glbObj.attendence_entry_exist=false;
                TrueGuideAcademicTeacherLib.log.error_code=0;
            }

            if(TrueGuideAcademicTeacherLib.log.error_code !=0){
                return "Error";
            }

            return "Success";

        }

        protected void onPostExecute(String result) {

            // Clears the flags set before the task was started.
            if(progressDialog != null && progressDialog.isShowing()) {progressDialog.dismiss(); }
            TrueGuideAcademicTeacherLib.log.async_on=false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect=false;

            // The toast shows the error code that made doInBackground stop.
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Error Code: "+TrueGuideAcademicTeacherLib.log.error_code, Toast.LENGTH_SHORT).show();
            }else if (result.equalsIgnoreCase("Success")) {
                if(!preg.glbObj.take_staff_att) {
                    if (epoch_lst != null) {
                        trip_cout = epoch_lst.size();
                    } else {
                        trip_cout = 0;
                    }

                    // For example, 3 trips gives an odd count, so the button offers an OUT entry.
                    if (trip_cout % 2 == 0) {
                        //set button for in time entry
                        add_in_out_ent_btn.setText(preg.glbObj.today_att_date + " (ADD IN TIME ENTERY)");
                    } else {
                        //set button for out time entry
                        add_in_out_ent_btn.setText(preg.glbObj.today_att_date + " (ADD OUT TIME ENTRY)");
                    }

                    // An attendance status of "0" overrides the IN/OUT label and disables the
                    // button.
                    if(status.equalsIgnoreCase("0")){
                        add_in_out_ent_btn.setText(preg.glbObj.today_att_date + " (MARKED ABSENT)");
                        add_in_out_ent_btn.setEnabled(false);
                    }
                }

                add_into_lst();

                // The location lookup starts only after a successful load, and the entry button
                // stays gated until it finishes.
                getLastLocation();
            }
        }
    }

    /**
     * Saves remark_cur onto the trip row identified by stid_cur and then updates the in-memory
     * list, without reloading from the server.
     */
    class Update_remark extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            if(progressDialog != null && progressDialog.isShowing()) {progressDialog.dismiss(); }
            progressDialog=ProgressDialog.show(New_Batch_List.this,"ProgressDialog",
                    "Loading...");
        }
        @Override
        protected String doInBackground(String... args)  {

            String strQuery;
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // quotes in the remark are doubled so they stay inside the SQL literal
            strQuery = "update trueguide.tstafftripstbl set remark='"+remark_cur.replace("'","''")+"' where stid='"+stid_cur+"'";
            // Success is judged only by the library's error code after the update.
            preg.non_select(strQuery);

            if(TrueGuideAcademicTeacherLib.log.error_code != 0){
                return "Error";
            }
            return "Success";

        }

        protected void onPostExecute(String result) {

            if(progressDialog != null && progressDialog.isShowing()) {progressDialog.dismiss(); }
            TrueGuideAcademicTeacherLib.log.async_on=false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect=false;

            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Error Code: ", Toast.LENGTH_SHORT).show();
            }else if (result.equalsIgnoreCase("Success")) {
                // Replaces the remark at pos in place, keeping the lists aligned, then clears the
                // editor and the selection so the next save needs a fresh tap.
                remark_lst.remove(pos);
                remark_lst.add(pos,remark_cur);
                indexedt.setText("");
                pos=-1;

                add_into_lst();
            }
        }
    }

    @Override
    protected void onPause() {

        // Called on every pause; onResume sets dont_disconnect back to true.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guarded against a null preg or log, then clears the shared flags, disconnects and resets
        // the error code.
        if(preg != null && TrueGuideAcademicTeacherLib.log != null){

            TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
            TrueGuideAcademicTeacherLib.log.async_on=false;
            TrueGuideAcademicTeacherLib.log.disconnect_connection();
            TrueGuideAcademicTeacherLib.log.error_code=0;
        }
    }
}
