/*
 * Runs the main-unit home screen for staff, which reads and writes shared session state through
 * the static preg object. onCreate binds the views and copies the selected institute's entry from
 * the user's MAIN login record into preg.glbObj. It then wires the feature tiles: most of them
 * check the user's post before opening another screen in a cleared task. A background task loads
 * the profile-edit flag and the pending consent and leave counts, then chains a second task that
 * reads the server epoch and syncs the splash image. Fused-location callbacks keep the latitude,
 * longitude and address globals current for staff attendance scanning. Each task sets
 * preg.log.async_on and dont_disconnect before it runs and clears them when it finishes, and the
 * error_code field is reset before every server call because each step reads it.
 */
package anthropic.trueguide.academic.teacher.NewUI;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import anthropic.trueguide.academic.teacher.About_Version;
import anthropic.trueguide.academic.teacher.Login;
import anthropic.trueguide.academic.teacher.NewDriverRecordBusReadingAndFuel;
import anthropic.trueguide.academic.teacher.NewPrincipalTodayLeaveStats;
import anthropic.trueguide.academic.teacher.NewScanQRCodeStaffAttendence;
import anthropic.trueguide.academic.teacher.NewViewMyAssignedTask;
import anthropic.trueguide.academic.teacher.New_Batch_List;
import anthropic.trueguide.academic.teacher.New_Help_Support;
import anthropic.trueguide.academic.teacher.New_Teacher_Leave_Remain;
import anthropic.trueguide.academic.teacher.New_Teacher_Notifications;
import anthropic.trueguide.academic.teacher.R;
import anthropic.trueguide.academic.teacher.Restarter;
import anthropic.trueguide.academic.teacher.SharedPreferenceUtils;
import anthropic.trueguide.academic.teacher.SplashScreen;
import anthropic.trueguide.academic.teacher.service;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import evnero.TeacherLoginInfoObj;
import evnero.TrueGuideAcademicTeacherLib;

public class NewWelcomeActivityMainUnit extends AppCompatActivity {
    /**
     * Shared library instance owned by Login; every global read here (teacher name, post,
     * institute lists, counts) lives in preg.glbObj, so Login must have filled it before this
     * screen starts.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * Wraps the notification bell; its text is set to the unread count for the current institute,
     * or "0" when the service has no entry for it.
     */
    BadgeUnSetProfile toolbarUSBadge = null;
    DrawerLayout mMainLayout;
    /**
     * Set by the splash task when the local splash folder holds at least one file; it then decides
     * whether a new splash image must be downloaded.
     */
    public boolean spash_screen_exist = false;
    Toolbar mToolbar;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView nvDrawer;
    ImageView ivHeaderPhoto;
    TextView user_name_nav;
    TextView usrname, main_institute_name,approved_leave_txt,approved_consents_txt;
    ImageView switch_main_inst,qrcode;
    private Dialog CreateSwitchInstDailog;
    ListView mInstituteLst;
    LinearLayout sub_unit_switch, leave_apply,transport,my_attendence,take_attend,leave_approve,approve_consent,my_task,switch_main_unit_monitoring;
    /**
     * Static holder for the user's MAIN login record; its lists are parallel, so index i of
     * instid_lst, instname_lst, post_teacher_lst and the rest all describe the same institute.
     */
    public static TeacherLoginInfoObj MainObj;
    String[] from;
    private NativeAdLayout nativeAdLayout;
    ConstraintLayout adlyt;
    ConstraintLayout popupLayout;
    private ImageView customAdLayout;
    int backpress=0;
    SimpleAdapter adapter1;
    /**
     * Rows for the institute picker, one map per institute; cleared and rebuilt each time the
     * popup opens, so entries from an earlier popup do not pile up.
     */
    List<HashMap<String, String>> aList=new ArrayList<HashMap<String, String>>();
    int[] to;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code is ignored there.
     */
    int PERMISSION_ID = 44;
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Filled by today_date_day in onCreate; the consent and leave count queries compare it against
     * the date columns, so it must be set before the count task runs.
     */
    public String Today_date ="";
    public String Today_Day ="";

    /**
     * Receives the single fix asked for by requestNewLocationData and stores it, together with a
     * reverse-geocoded address, in the shared globals that the attendance tile checks.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            // Appending "" turns the double into text, for example 12.5 becomes "12.5"; the next
            // lines parse these strings back to doubles for the geocoder.
            preg.glbObj.my_lat = mLastLocation.getLatitude() + "";
            preg.glbObj.my_long = mLastLocation.getLongitude() + "";
            preg.glbObj.my_address = getCompleteAddressString(Double.parseDouble(preg.glbObj.my_lat), Double.parseDouble(preg.glbObj.my_long));
            // The geocoder joins address lines with newlines; both the line breaks and any single
            // quotes are stripped, because single quotes are the string delimiter in the SQL text
            // built in this class.
            preg.glbObj.my_address = preg.glbObj.my_address.trim().replace("\n", "");
            preg.glbObj.my_address = preg.glbObj.my_address.trim().replace("'", "");

        }
    };
    View view;
    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForDrawables"})
    protected void onCreate(Bundle savedInstanceState) {
        // Resets the shared connection flags and error code left by the previous screen; the count
        // task sets them again before it runs.
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code = 0;
        preg.glbObj.take_staff_att=false;
        // Registers this activity as the library's context before the layout is inflated and
        // before any library call is made.
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_welcome_main_unit);
        sub_unit_switch = (LinearLayout) findViewById(R.id.sub_unit_switch);
        usrname = (TextView) findViewById(R.id.textView2);
        main_institute_name = (TextView) findViewById(R.id.main_inst_name);
        switch_main_inst = (ImageView) findViewById(R.id.switch_inst);
        qrcode = (ImageView) findViewById(R.id.qr);
        take_attend = (LinearLayout) findViewById(R.id.take_attend);
        adlyt=(ConstraintLayout)findViewById(R.id.constraintLayout2);
        nativeAdLayout= (NativeAdLayout) findViewById(R.id.native_ad_container1);
        customAdLayout=(ImageView)findViewById(R.id.custm_ad_imgview);
        my_attendence=(LinearLayout)findViewById(R.id.myatt);
        leave_apply=(LinearLayout)findViewById(R.id.leave_app);
        transport=(LinearLayout)findViewById(R.id.transport);
        my_task=(LinearLayout)findViewById(R.id.task);
        approve_consent=(LinearLayout)findViewById(R.id.linear_approve_consent);
        approved_leave_txt=(TextView)findViewById(R.id.approve_leave);
        approved_consents_txt=(TextView)findViewById(R.id.consents);
        approved_leave_txt.setText("Approve Leaves");
        approved_consents_txt.setText("Approve Consent");
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        nvDrawer = (NavigationView) findViewById(R.id.nvView);
        // Looks up the same NavigationView as nvDrawer; the header with the photo and name is
        // inflated into it in code rather than taken from the layout.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nvView);
        View hView =  navigationView.inflateHeaderView(R.layout.nav_header);
        ivHeaderPhoto = (ImageView)hView.findViewById(R.id.image_user);
        user_name_nav = (TextView) hView.findViewById(R.id.user_name_nav);
        leave_approve = (LinearLayout) findViewById(R.id.leave_approval);
        switch_main_unit_monitoring = (LinearLayout) findViewById(R.id.main_monitoring);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_TG);
        mMainLayout = (DrawerLayout) findViewById(R.id.root_view);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("STAFF APP");
        nvDrawer.getMenu();
        // The drawer menu is inflated here, and setupDrawerContent runs after it because it looks
        // up the backservice item, which would be null before inflation.
        nvDrawer.inflateMenu(R.menu.main_unit_action_menu);
        setupDrawerContent(nvDrawer);
        // The toggle links the toolbar's hamburger icon to the drawer; syncState matches the icon
        // to the drawer's current open or closed state.
        drawerToggle = setupDrawerToggle();
        drawerToggle.syncState();
        mMainLayout.addDrawerListener(drawerToggle);
        usrname.setText(preg.glbObj.teachername);
        toolbarUSBadge = new BadgeUnSetProfile(findViewById(R.id.notif_bell_main));
        // A tap on the bell records MAIN in from_feature and then opens the notifications screen.
        BadgeUnSetProfile.toolbar_body_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preg.glbObj.from_feature="MAIN";
                Intent op = new Intent(NewWelcomeActivityMainUnit.this, New_Teacher_Notifications.class);
                // NEW_TASK with CLEAR_TASK clears the existing task, so this activity is finished
                // and Back on the target screen does not return here; every launcher in this class
                // uses the same pair of flags.
                op.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(op);
            }
        });
        user_name_nav.setText(preg.glbObj.teachername);
        // The map key is the user id plus "-MAIN", for example Tuid "42" gives "42-MAIN".
        // main_inst_ind picks which institute's parallel entries become current; when no MAIN
        // record exists, the globals keep their earlier values.
        MainObj = preg.glbObj.TeacherLoginInfoMap.get(preg.glbObj.Tuid+"-MAIN");
        if (MainObj != null) {
            preg.glbObj.TeacherID_Cur = MainObj.TeacherID_Cur_lst.get(preg.glbObj.main_inst_ind).toString();
            // Chained assignment: instid and non_academic_instid both receive the same institute
            // id.
            preg.glbObj.instid = preg.glbObj.non_academic_instid = MainObj.instid_lst.get(preg.glbObj.main_inst_ind).toString();
            preg.glbObj.status = MainObj.status_lst.get(preg.glbObj.main_inst_ind).toString();
            preg.glbObj.non_academic_instname = MainObj.instname_lst.get(preg.glbObj.main_inst_ind).toString();
            preg.glbObj.inst_expiry_cur = MainObj.inst_expiry_lst.get(preg.glbObj.main_inst_ind).toString();
            preg.glbObj.inst_status_cur = MainObj.inst_status_lst.get(preg.glbObj.main_inst_ind).toString();
            preg.glbObj.post = MainObj.post_teacher_lst.get(preg.glbObj.main_inst_ind).toString();
            preg.glbObj.inst_adtp_cur = MainObj.inst_adtp_lst.get(preg.glbObj.main_inst_ind).toString();
            preg.glbObj.custadvurl_cur = MainObj.custadvurl_lst.get(preg.glbObj.main_inst_ind).toString();
        }
        main_institute_name.setText(preg.glbObj.non_academic_instname);
        // The badge count is keyed by institute id; a missing map or a missing entry shows "0".
        if(service.instid_to_gncnt!=null && service.instid_to_gncnt.get(preg.glbObj.non_academic_instid)!=null) {
            toolbarUSBadge.setString(""+String.valueOf(service.instid_to_gncnt.get(preg.glbObj.non_academic_instid)));
        }else{
            toolbarUSBadge.setString("0");
        }
        // Builds the list of institutes where the user holds a supervisory post, for the
        // monitoring screen. For example, posts ["Teacher", "Principal", "HO"] keep indexes 1 and
        // 2 together with their ids and names, and the three output lists stay aligned by index.
        switch_main_unit_monitoring.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Existing lists are cleared and then replaced with new empty lists, so
                        // earlier results never carry over into this pass.
                        if(preg.glbObj.main_instid_lst_monitoring !=null) {
                            preg.glbObj.main_instid_lst_monitoring.clear();
                            preg.glbObj.main_instname_lst_monitoring.clear();
                            preg.glbObj.main_postname_lst_monitoring.clear();
                        }

                        preg.glbObj.main_instid_lst_monitoring=new ArrayList<String>();
                        preg.glbObj.main_instname_lst_monitoring=new ArrayList<String>();
                        preg.glbObj.main_postname_lst_monitoring=new ArrayList<String>();
                        for(int i=0; i<MainObj.instid_lst.size(); i++) {
                            String teacher_postname = MainObj.post_teacher_lst.get(i).toString();
                            // Post names are compared case-insensitively, so "PRINCIPAL" and
                            // "principal" both qualify; the same five posts are accepted by the
                            // staff attendance tile.
                            if (teacher_postname.equalsIgnoreCase("principal")|| teacher_postname.equalsIgnoreCase("AHM")|| teacher_postname.equalsIgnoreCase("Supervisor")|| teacher_postname.equalsIgnoreCase("Coordinator")|| teacher_postname.equalsIgnoreCase("HO")) {
                                preg.glbObj.main_instid_lst_monitoring.add(MainObj.instid_lst.get(i).toString());
                                preg.glbObj.main_instname_lst_monitoring.add(MainObj.instname_lst.get(i).toString());
                                preg.glbObj.main_postname_lst_monitoring.add(MainObj.post_teacher_lst.get(i).toString());
                            }
                        }
                        // With no qualifying institute, a toast is shown and the monitoring screen
                        // is not opened.
                        if(preg.glbObj.main_instid_lst_monitoring.size() == 0){
                            Toast.makeText(preg,"Sorry Not Allowed, Only Principal/AHM/Supervisor/Coordinator/HO has access to this feature", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent op = new Intent(NewWelcomeActivityMainUnit.this, WelcomeMainUnitMonitoring.class);
                        op.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(op);
                    }
                });

        my_task.setOnClickListener(
                        new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent task = new Intent(NewWelcomeActivityMainUnit.this, NewViewMyAssignedTask.class);
                            task.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(task);
                        }
                    });
        approve_consent.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent op = new Intent(NewWelcomeActivityMainUnit.this, MyConsents.class);
                        op.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(op);

                    }
                });
        sub_unit_switch.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The sub unit is open only when the login produced a "-SUB" record for
                        // this user; otherwise a toast is shown and the screen stays here.
                        TeacherLoginInfoObj SubObj = preg.glbObj.TeacherLoginInfoMap.get(preg.glbObj.Tuid+"-SUB");
                        if (SubObj == null) {
                            Toast.makeText(preg, "Sorry, you are not joined as teaching staff", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent op = new Intent(NewWelcomeActivityMainUnit.this, New_Welcome_Activity.class);
                        op.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(op);
                    }
                });

        leave_apply.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // welcome_feature tells the next screens which flow started them; here it
                        // is set to "leave" before the leave screen opens.
                        preg.glbObj.welcome_feature = "leave";
                        Intent op = new Intent(NewWelcomeActivityMainUnit.this, New_Teacher_Leave_Remain.class);
                        op.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(op);

                    }
                });

        switch_main_inst.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SelectInstitutePopUp();

                    }
                });

        // The QR icon and the My Attendance tile behave the same way: each clears welcome_feature,
        // turns staff attendance mode off and opens the batch list.
        qrcode.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        preg.glbObj.welcome_feature="";
                        preg.glbObj.take_staff_att=false;
                        Intent i3 = new Intent(view.getContext().getApplicationContext(), New_Batch_List.class);
                        i3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        view.getContext().startActivity(i3);
                    }
                });
        my_attendence.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        preg.glbObj.welcome_feature="";
                        preg.glbObj.take_staff_att=false;
                        Intent i3 = new Intent(view.getContext().getApplicationContext(), New_Batch_List.class);
                        i3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        view.getContext().startActivity(i3);
                    }
                });
        // Drivers, Admins and Accountants all open the same bus reading and fuel screen; any other
        // post gets a toast instead.
        transport.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        preg.log.error_code = 0;
                        if (preg.glbObj.post.equalsIgnoreCase("Driver")) {
                            Intent i3 = new Intent(view.getContext().getApplicationContext(), NewDriverRecordBusReadingAndFuel.class);
                            i3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            view.getContext().startActivity(i3);
                        } else if (preg.glbObj.post.equalsIgnoreCase("Admin") ||preg.glbObj.post.equalsIgnoreCase("Accountant")){
                            Intent i3 = new Intent(view.getContext().getApplicationContext(), NewDriverRecordBusReadingAndFuel.class);
                            i3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            view.getContext().startActivity(i3);
                        }else {
                            Toast.makeText(preg,"Sorry, Only Driver has access to this feature", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        take_attend.setOnClickListener(
                new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Keeps the tapped view in the view field;
                                                // take_staff_att is set to true before the post
                                                // check runs.
                                                NewWelcomeActivityMainUnit.this.view=view;
                                                preg.glbObj.take_staff_att=true;
                                                // Staff attendance is limited to principal, AHM,
                                                // Supervisor, Coordinator and HO, compared
                                                // case-insensitively; the toast puts the current
                                                // post name in front of the message.
                                                if (!preg.glbObj.post.equalsIgnoreCase("principal") && !preg.glbObj.post.equalsIgnoreCase("AHM") && !preg.glbObj.post.equalsIgnoreCase("Supervisor") && !preg.glbObj.post.equalsIgnoreCase("Coordinator") && !preg.glbObj.post.equalsIgnoreCase("HO")){
                                                    Toast.makeText(preg, preg.glbObj.post+" Sorry Not Allowed, Only Principal/AHM/Supervisor/Coordinator/HO has access to this feature", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                // getLastLocation only starts an asynchronous
                                                // request, so the check below reads the latitude,
                                                // longitude and address stored by an earlier
                                                // callback, such as the one started from onResume.
                                                // With any of them null or empty, the user is asked
                                                // to turn on GPS or retry.
                                                getLastLocation();
                                                if(preg.glbObj.my_lat == null || preg.glbObj.my_lat.length() == 0  || preg.glbObj.my_long == null || preg.glbObj.my_long.length() == 0  || preg.glbObj.my_address == null || preg.glbObj.my_address.length() == 0){
                                                    Toast.makeText(preg, "Please on your GPS or Retry", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                Intent intobj3 = new Intent(view.getContext().getApplicationContext(), NewScanQRCodeStaffAttendence.class);
                                                intobj3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                view.getContext().startActivity(intobj3);

                                            }
                                        });
        leave_approve.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Leave approval is open only to principal and HO, the same two posts for
                        // which the count task fetches the pending leave count.
                        if (!preg.glbObj.post.equalsIgnoreCase("principal") && !preg.glbObj.post.equalsIgnoreCase("HO")){
                            Toast.makeText(preg, "Sorry Only Principal has access to this feature", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        preg.glbObj.welcome_feature = "leave_approval";
                        Intent op = new Intent(NewWelcomeActivityMainUnit.this, NewPrincipalTodayLeaveStats.class);
                        op.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(op);
                    }
                });
        // Must run before the count task starts, because both count queries embed Today_date.
        today_date_day();
        // Loads the ad area using the current institute's ad type and custom ad URL, copied from
        // MainObj above.
        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);
        // An empty flag means the counts have not been fetched in this session, so the task is
        // started with the shared flags raised. Otherwise the cached flag and counts are shown
        // without a server call.
        if(preg.glbObj.up_info_flag == null || preg.glbObj.up_info_flag.length() == 0) {
            preg.log.async_on = true;
            preg.log.dont_disconnect = true;
            preg.log.error_code = 0;
            AsyncGetStaffDetailsUpdateRequest task = new AsyncGetStaffDetailsUpdateRequest();
            task.execute();
        }else {
            if (preg.glbObj.up_info_flag.equalsIgnoreCase("1")) {
                Toast.makeText(preg, "Your Admin wants you to edit your personal details from Profile.\n If you already done please ignore.", Toast.LENGTH_SHORT).show();
            }
            // Only principal and HO get a number on the leave tile; for example, unapproved_leaves
            // "3" gives "Approve Leaves(3)".
            if (preg.glbObj.post.equalsIgnoreCase("principal") || preg.glbObj.post.equalsIgnoreCase("HO")) {
                approved_leave_txt.setText("Approve Leaves(" + preg.glbObj.unapproved_leaves+")");
            } else {
                approved_leave_txt.setText("Approve Leaves");
            }
            // The consent count is shown only when a value has already been stored; otherwise the
            // tile keeps its plain label.
            if (preg.glbObj.unapproved_consents.length() > 0) {
                approved_consents_txt.setText("Approve Consent(" + preg.glbObj.unapproved_consents + ")");
            }
        }
    }

    /**
     * Today_Day holds the short English weekday name (pattern "EE"), and Today_date holds a
     * yyyy-MM-dd string in the device's time zone.
     */
    public void today_date_day() {
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        Today_Day = new SimpleDateFormat("EE", Locale.ENGLISH).format(date.getTime());
        Today_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
    /**
     * The live-notification item's title reflects the BACKSERVICE preference: "1" means enabled,
     * while null or any other value means disabled. A selected item is passed on to
     * selectDrawerItem.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        MenuItem item = navigationView.getMenu().findItem(R.id.backservice);
        String backsev_flg = SharedPreferenceUtils.get_val("BACKSERVICE", getApplicationContext());
        if (backsev_flg != null && backsev_flg.equalsIgnoreCase("1") && backsev_flg.length() > 0) {
            item.setTitle("Live Notification Enabled, Disable?");
        } else {
            item.setTitle("Live Notification Disabled, Enable?");
        }

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        selectDrawerItem(menuItem);
                        return true;
                    }
                });
    }

    /**
     * Builds the toggle that ties the toolbar to the drawer, using drawer_open and drawer_close as
     * its accessibility strings.
     */
    private ActionBarDrawerToggle setupDrawerToggle() {

        return new ActionBarDrawerToggle(this,  mMainLayout, mToolbar,R.string.drawer_open,  R.string.drawer_close);
    }
    /**
     * Handles a drawer item; after the switch it always marks the item checked, sets the screen
     * title to the item's title and closes the drawer, including for the items that only show a
     * toast.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        switch(menuItem.getItemId()) {
            case R.id.action_profile:
                Intent intentprofile = new Intent(this, StaffDetailsUpdate.class);
                intentprofile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentprofile);
                break;
            case R.id.action_logout:
                // Logout, About and Help are blocked by checkStatus while the account is
                // unapproved (status 0); Profile and the notification toggle are not.
                if(checkStatus())
                    AlertBoxOpenResync();
                break;
            case R.id.action_about_us:
                if(checkStatus()) {
                    Intent intentversion = new Intent(this, About_Version.class);
                    intentversion.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intentversion);
                }
                break;
            case R.id.action_settings:
                Toast.makeText(preg, "You will get this feature soon...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_achievement:
                Toast.makeText(preg, "You will get this feature soon...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.backservice:
                // Flips the BACKSERVICE preference. When it is enabled, it is cleared and the
                // service is stopped if it is running. Otherwise it is set to "1" and a restart is
                // scheduled. The item title is updated right away to show the new state.
                String backsev_flg = SharedPreferenceUtils.get_val("BACKSERVICE", getApplicationContext());
                if (backsev_flg != null && backsev_flg.equalsIgnoreCase("1") && backsev_flg.length() > 0) {
                    Toast.makeText(preg, "Live Notifactions Update Stopped..", Toast.LENGTH_SHORT).show();
                    SharedPreferenceUtils.save_val("BACKSERVICE", "", getApplicationContext());
                    if (isMyServiceRunning(service.class, getApplicationContext())) {
                        Intent intent_stsrv = new Intent(this, service.class);
                        stopService(intent_stsrv);
                    }
                    menuItem.setTitle("Live Notification Disabled, Enable?");
                } else {
                    SharedPreferenceUtils.save_val("BACKSERVICE", "1", getApplicationContext());
                    Toast.makeText(preg, "Live Notification Update Started..", Toast.LENGTH_SHORT).show();
                    restart_bservice(this);
                    menuItem.setTitle("Live Notification Enabled, Disable?");
                }
                break;
            case R.id.action_help:
                // feature and welcome_feature are set to "Help" even when checkStatus then blocks
                // the screen from opening.
                preg.glbObj.feature="Help";
                preg.glbObj.welcome_feature="Help";
                if(checkStatus()){
                Intent intentreset = new Intent(this, New_Help_Support.class);
                intentreset.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentreset);}
                break;
            default:
                break;
        }
        menuItem.setChecked(true);
        setTitle(menuItem.getTitle());
        mMainLayout.closeDrawers();
    }

    /**
     * Does nothing if the service is already running. Otherwise it sets a wake-up alarm that sends
     * a broadcast to Restarter 60000 ms (one minute) later. Repeated calls build a matching
     * PendingIntent (same receiver, same data, request code 0), so a new alarm replaces any
     * pending one instead of adding a second.
     */
    public static void restart_bservice(Context context) {
        if (isMyServiceRunning(service.class,context))
        {
            return;
        }

        Intent intent = new Intent(context, Restarter.class);  // broadcast receiver that restarts the service
        intent.setData(Uri.parse("Restart_Service"));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 60000,
                pendingIntent);

    }
    /**
     * Compares the given class name with each running service reported by ActivityManager and
     * returns true at the first match.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Parses the current institute's status as an integer; 0 means not yet approved, so a
     * non-cancelable notice is shown and false is returned. A non-numeric status throws
     * NumberFormatException.
     */
    public boolean checkStatus(){
        System.out.println("Checking Status In Welcome screen--->"+preg.glbObj.status);
        if(Integer.parseInt(preg.glbObj.status) == 0 ) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Message");
            alert.setMessage("You are not yet Approved!! \n Please Call for Assistance(5550100100)").setCancelable(
                    false).setPositiveButton("Okay",
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                final DialogInterface dialog,
                                final int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert11 = alert.create();
            alert11.show();
            return false;
        }
        return true;
    }
    public void AlertBoxOpenResync() {
        // The Okay button deletes the saved config and then restarts the app through restart1 with
        // no delay; Cancel only closes the dialog.
        backpress = 1;
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Resync");
        alert.setMessage("Do You Really Want to Logout").setCancelable(
                false).setPositiveButton("Okay",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            final DialogInterface dialog,
                            final int id) {
                        delete_conf();
                        restart1(0);
                    }
                });
        alert.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            final DialogInterface dialog,
                            final int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = alert.create();
        alert11.show();
    }
    /**
     * Runs only when the library's fileOp flag is set. It deletes the config file under the
     * external base folder, empties the in-memory config map and blanks the TU, TP and TIP
     * preferences.
     */
    public void delete_conf(){
        if (preg.log.fileOp) {
            File fip = SharedPreferenceUtils.getexternalbase(this);
            preg.log.configFileName = fip.getAbsolutePath() + "/TrueGuide/Databases/TeacherApp/config.txt";
            preg.log.deleteConfig();
            preg.log.configMap.clear();
            SharedPreferenceUtils.save_val("TU","",getApplicationContext());
            SharedPreferenceUtils.save_val("TP","",getApplicationContext());
            SharedPreferenceUtils.save_val("TIP","",getApplicationContext());
        }

    }
    /**
     * Schedules SplashScreen at now + i milliseconds and then ends the process with
     * System.exit(2), so the alarm relaunches the app from a fresh process; with i = 0 the alarm
     * is due at once.
     */
    public void restart1(int i) {
        Intent intent = new Intent(this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                0, intent, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + i, pendingIntent);
        System.exit(2);

    }
    @Override
    protected void onPause() {
        // Drops the shared server connection whenever the screen leaves the foreground.
        preg.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        // Refreshes the location only when both location permissions are already granted, so
        // resuming never shows a permission prompt.
        super.onResume();
        if (checkPermissions()) {
            getLastLocation();
        }
    }


    /**
     * Parses server_date (yyyy-MM-dd) into server_date_to_compare; on a parse failure the stack
     * trace is printed and the field keeps its previous value. The current institute's expiry date
     * is parsed into a local variable.
     */
    public void check_expiry() {
        DateFormat inputDF = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            preg.glbObj.server_date_to_compare = inputDF.parse(preg.glbObj.server_date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        try {
            Date exp_date = inputDF.parse(preg.glbObj.inst_expiry_cur);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * ep is in seconds and is multiplied by 1000 to give milliseconds, for example "60" becomes
     * 60000 ms. It is formatted as yyyy-MM-dd in the device's time zone into server_date; a
     * non-numeric string throws NumberFormatException.
     */
    public void get_date_from_epoch(String ep) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = new Date(Long.parseLong(ep) * 1000L);
        String formattedDate = df.format(date);
        preg.glbObj.server_date = formattedDate;
    }

    private void SelectInstitutePopUp() {
        // Reloads the MAIN record so that the list shown and the click handler read the same
        // lists.
        MainObj = preg.glbObj.TeacherLoginInfoMap.get(preg.glbObj.Tuid+"-MAIN");
        CreateSwitchInstDailog = new Dialog(NewWelcomeActivityMainUnit.this);
        CreateSwitchInstDailog.setContentView(R.layout.switchinstitute_popup_layout);
        popupLayout = (ConstraintLayout) CreateSwitchInstDailog.findViewById(R.id.create_inst_screen);

        mInstituteLst = (ListView) CreateSwitchInstDailog.findViewById(R.id.lst1);

        // Position i in the list equals index i in MainObj's parallel lists, because the rows
        // below are added in that order. The tap copies that institute's fields into the globals,
        // updates the header, closes the dialog and reruns the count task for the new institute.
        mInstituteLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                preg.glbObj.main_inst_ind = i;
                preg.glbObj.TeacherID_Cur = MainObj.TeacherID_Cur_lst.get(i).toString();
                preg.glbObj.instid = preg.glbObj.non_academic_instid = MainObj.instid_lst.get(i).toString();
                preg.glbObj.status = MainObj.status_lst.get(i).toString();
                preg.glbObj.non_academic_instname = MainObj.instname_lst.get(i).toString();
                preg.glbObj.inst_expiry_cur = MainObj.inst_expiry_lst.get(i).toString();
                preg.glbObj.inst_status_cur = MainObj.inst_status_lst.get(i).toString();
                preg.glbObj.post = MainObj.post_teacher_lst.get(i).toString();
                preg.glbObj.inst_adtp_cur = MainObj.inst_adtp_lst.get(i).toString();
                preg.glbObj.custadvurl_cur = MainObj.custadvurl_lst.get(i).toString();
                main_institute_name.setText(preg.glbObj.non_academic_instname);
                CreateSwitchInstDailog.cancel();
                preg.log.async_on =true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                AsyncGetStaffDetailsUpdateRequest task = new AsyncGetStaffDetailsUpdateRequest();
                task.execute();
            }
        });

        // Each row maps the key "instname :" to the institute name; the adapter's from array must
        // use the same key, or the rows show no text.
        aList.clear();
        for(int i=0 ; i<MainObj.instid_lst.size() ; i++ ) {
            String instname_val= MainObj.instname_lst.get(i).toString();
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("instname :",instname_val);
            aList.add(hm);
        }
        from = new String[] {"instname :"};
        to=new int[]{R.id.instname};
        adapter1= new SimpleAdapter(NewWelcomeActivityMainUnit.this, aList, R.layout.switch_institute_list_card, from, to);

        mInstituteLst.setAdapter(adapter1);
        // A ColorDrawable of 0 is fully transparent, so only the popup layout's own background is
        // visible.
        CreateSwitchInstDailog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        CreateSwitchInstDailog.show();
    }

    @Override
    public void onBackPressed() {
        // If welcome_feature is "SUB", Back clears it and returns to the sub-unit screen;
        // otherwise it asks whether to exit. welcome_feature must not be null here.
        if(preg.glbObj.welcome_feature.equalsIgnoreCase("SUB")){
            preg.glbObj.welcome_feature="";
            Intent intent_stdlist = new Intent(this, New_Welcome_Activity.class);
            intent_stdlist.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent_stdlist);
        }else{
            AlertBoxOpen();
        }

    }
    public void AlertBoxOpen() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Message");
        alert.setMessage("Do you really want to exit?").setCancelable(
                false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            final DialogInterface dialog,
                            final int id) {
                        // finishAffinity needs API 16 or later; on older devices only the
                        // disconnect and System.exit(0) below run.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            finishAffinity();
                        }
                        preg.log.dont_disconnect = false;
                        preg.log.disconnect_connection();
                        preg.log.error_code = 0;
                        System.exit(0);
                    }
                });
        alert.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            final DialogInterface dialog,
                            final int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = alert.create();
        alert11.show();
    }

    /**
     * Runs up to three count queries in order on a background thread. Each one resets error_code,
     * runs the query and reads the first column of the first row, which is stored under key "1" in
     * genMap. Code 2 stands for no rows and gives "0". Any other non-zero code stops with "Error"
     * and a message for onPostExecute.
     */
    class AsyncGetStaffDetailsUpdateRequest extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {

            preg.log.error_code = 0;
            // Reads whether the institute's admin lets staff edit their details; onPostExecute
            // shows a prompt when the value is "1".
            preg.glbObj.tlvStr2="select allowedit from trueguide.tstaffdetailsupdate where nainstid='"+ preg.glbObj.non_academic_instid+"'";
            preg.get_generic_ex("");
            if(preg.log.error_code==0) {
                preg.glbObj.up_info_flag = preg.glbObj.genMap.get("1").get(0).toString();
            }
            if (preg.log.error_code == 2) {
                preg.log.error_code = 0;
                preg.glbObj.up_info_flag = "0";
            }
            if (preg.log.error_code != 0){
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server, Please Check The Internet Connection!!!!";
                return "Error";
            }

            // Counts consents dated today, sent to this user and still at status 0, joining the
            // senders to the user table.
            preg.glbObj.tlvStr2="select count(*) from trueguide.tleaveconsenttbl,trueguide.tusertbl where condate='"+ Today_date+"' and contousrid='"+ preg.glbObj.Tuid+"' and confromusrid=usrid and tleaveconsenttbl.status='0'";
            preg.get_generic_ex("");
            if(preg.log.error_code==0) {
                preg.glbObj.unapproved_consents = preg.glbObj.genMap.get("1").get(0).toString();
            }
            if (preg.log.error_code == 2) {
                preg.log.error_code = 0;
                preg.glbObj.unapproved_consents = "0";
            }
            if (preg.log.error_code != 0){
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server, Please Check The Internet Connection!!!!";
                return "Error";
            }
            // Cleared before the optional leave query so that a code left over cannot carry into
            // it.
            preg.log.error_code = 0;


            if (preg.glbObj.post.equalsIgnoreCase("principal") || preg.glbObj.post.equalsIgnoreCase("HO")) {
                // For principal and HO only, it counts today's leaves in this institute with
                // appstat 0, from active teachers (status 1) other than the user.
                preg.glbObj.tlvStr2 = "select count(*) from trueguide.tleavestattbl,trueguide.tteachertbl where  tleavestattbl.instid='" + preg.glbObj.non_academic_instid + "' and tteachertbl.usrid!='" + preg.glbObj.Tuid + "'  and tleavestattbl.usrid=tteachertbl.usrid and tteachertbl.instid=tleavestattbl.instid and tleavestattbl.ldate='" + Today_date + "' and tteachertbl.status='1' and appstat='0'";
                preg.get_generic_ex("");
                if (preg.log.error_code == 0) {
                    preg.glbObj.unapproved_leaves = preg.glbObj.genMap.get("1").get(0).toString();
                }
                if (preg.log.error_code == 2) {
                    preg.log.error_code = 0;
                    preg.glbObj.unapproved_leaves = "0";
                }
                if (preg.log.error_code != 0){
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable To Reach Server, Please Check The Internet Connection!!!!";
                    return "Error";
                }
            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("Success")) {
                if (preg.glbObj.up_info_flag.equalsIgnoreCase("1")) {
                    Toast.makeText(preg, "Your Admin wants you to edit your personal details from Profile.\n If you already done please ignore.", Toast.LENGTH_SHORT).show();
                }
                approved_consents_txt.setText("Approve Consent(" + preg.glbObj.unapproved_consents + ")");
                if (preg.glbObj.post.equalsIgnoreCase("principal") || preg.glbObj.post.equalsIgnoreCase("HO")) {
                    approved_leave_txt.setText("Approve Leaves(" + preg.glbObj.unapproved_leaves + ")");
                } else {
                    approved_leave_txt.setText("Approve Leaves");
                }
            if (!preg.glbObj.epoch_taken) {
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                get_server_epoch_and_splashscreen task = new get_server_epoch_and_splashscreen(NewWelcomeActivityMainUnit.this);
                task.execute();
            }
            }

        }

        @Override
        protected void onPreExecute() {
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Replaces any dialog still showing with a new indeterminate "Loading.." dialog for
            // the duration of the queries.
            progressDialog = ProgressDialog.show(NewWelcomeActivityMainUnit.this, "ProgressDialog", "Loading.. ");
        }

    }
    class get_server_epoch_and_splashscreen extends AsyncTask < String, String, String > {
        ProgressDialog progressDialog;
        /**
         * The constructor builds a non-cancelable dialog, but onPreExecute replaces it with the
         * one returned by ProgressDialog.show.
         */
        public get_server_epoch_and_splashscreen(NewWelcomeActivityMainUnit unit) {
            progressDialog = new ProgressDialog(unit);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        @Override
        protected String doInBackground(String...inst_id) {
            // Adding THREAD_PRIORITY_MORE_FAVORABLE, which is -1, to the background priority
            // raises this worker slightly above a normal background thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            preg.log.error_code = 0;
            try {
                preg.get_epoch_from_server();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Code 101 is treated as a network failure and returned as "Net"; any other non-zero
            // code becomes "Error". Both reset the code first.
            if (preg.log.error_code == 101) {
                preg.log.error_code = 0;
                return "Net";
            }
            if (preg.log.error_code != 0) {
                preg.log.error_code = 0;
                return "Error";
            }
            // server_date must be set before check_expiry runs, because check_expiry parses it;
            // epoch_taken is then set so the count task does not start this task again.
            get_date_from_epoch(preg.glbObj.server_epoch);

            check_expiry();
            preg.glbObj.epoch_taken=true;
            // Only the first file in the splash folder is treated as the local splash image; when
            // the folder is missing or empty, localimagePath stays null.
            String folderbasepath = SharedPreferenceUtils.getexternalbase(NewWelcomeActivityMainUnit.this).getAbsolutePath() + "/Teacher/Splash";
            File folder = new File(String.valueOf(folderbasepath));
            preg.glbObj.localimagePath =folder;
            File[] listOfFiles = folder.listFiles();
            File localimagePath = null;
            if (listOfFiles != null && listOfFiles.length > 0) {
                spash_screen_exist = true;
                localimagePath = new File(String.valueOf(listOfFiles[0]));
            }
            // Looks up the institute's active splash entry (status 1). Code 2 means there is none,
            // so any local image is deleted and the download is skipped.
            preg.glbObj.tlvStr2 ="select spid,spname from trueguide.splashtbl where instid='"+ preg.glbObj.non_academic_instid +"' and status='1'";
            preg.get_generic_ex("");
            boolean imagee = false;
            if (preg.log.error_code == 101) {
                preg.log.error_code = 0;
                return "Net";
            }
            if (preg.log.error_code == 2) {
                preg.log.error_code = 0;
                if(spash_screen_exist){
                    localimagePath.delete();
                }
                spash_screen_exist = false;
                imagee = true;
            }
            if (preg.log.error_code != 0) {
                preg.log.error_code = 0;
                return "Error";
            }

            if (!imagee) {
                // The second selected column, the splash name under key "2", is compared with the
                // local file name. A match keeps the file; a mismatch deletes it so the download
                // below replaces it.
                preg.glbObj.splash_img_name=preg.glbObj.genMap.get("2").get(0).toString();
                if(spash_screen_exist){
                    if(preg.glbObj.splash_img_name.equals(localimagePath.getName().toString())){
                        spash_screen_exist = true;
                    }else {
                        if(spash_screen_exist){
                            localimagePath.delete();
                        }
                        spash_screen_exist = false;
                    }
                }

                if (!spash_screen_exist) {
                    try {
                        preg.log.error_code = 0;
                        // from_main_unit is true only for the length of the download call; with an
                        // IOException it is not reset, because the assignment that clears it is
                        // skipped.
                        preg.glbObj.from_main_unit=true;
                        preg.downoad_Splash_scrn();
                        preg.glbObj.from_main_unit=false;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Codes 100 and 2 from the download are accepted as non-fatal; 101 returns
                    // "Net", and any other code returns "Error".
                    if (preg.log.error_code == 100) {
                        preg.log.error_code = 0;
                    }
                    if (preg.log.error_code == 101) {
                        preg.log.error_code = 0;
                        return "Net";
                    }
                    if (preg.log.error_code == 2) {
                        preg.log.error_code = 0;
                    }

                    if (preg.log.error_code != 0) {
                        preg.log.error_code = 0;
                        return "Error";
                    }



                }
            }

            return "Success";
        }
        @Override
        protected void onPostExecute(String result) {
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if(result.equals("Success") ) {
            }
            if(result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "ErrorCode:" + preg.log.error_code, Toast.LENGTH_SHORT).show();
            }
            if(result.equalsIgnoreCase("Net")) {
                Toast.makeText(preg, "Unable to reach server", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        protected void onPreExecute() {
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(NewWelcomeActivityMainUnit.this, "ProgressDialog",
                    "Loading.. ");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because the library instance is static and owned elsewhere; the screen
        // clears the shared flags and drops the connection as it is destroyed.
        if(preg != null && preg.log != null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }
    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        if (checkPermissions()) {
            if (isLocationEnabled()) {
                mFusedLocationClient.getLastLocation().addOnCompleteListener(
                        new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(Task<Location> task) {
                                Location location = task.getResult();
                                requestNewLocationData();
                            }
                        }
                );
            } else {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        } else {
            requestPermissions();
        }
    }
    /**
     * Reverse-geocodes to the first match only and joins every address line with a trailing
     * newline. On any exception it prints the trace and returns the empty string.
     */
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

    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {

        // Initializing LocationRequest
        // object with appropriate methods
        LocationRequest mLocationRequest = new LocationRequest();
        // Asks for a single high-accuracy update (setNumUpdates(1)) with interval values of 5 ms
        // and 0 ms, so the callback runs once as soon as a fix arrives. Looper.myLooper delivers
        // it on the calling thread, which is the main thread here.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        // setting LocationRequest
        // on FusedLocationClient
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mFusedLocationClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper()
        );
    }

    // method to check for permissions
    private boolean checkPermissions() {
        // Both coarse and fine location must be granted; either one alone returns false.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // method to request for permissions
    private void requestPermissions() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSION_ID
        );
    }

    // method to check
    // if location is enabled
    private boolean isLocationEnabled() {
        // Only the GPS provider is checked, so a device with just network location enabled counts
        // as disabled and is sent to settings.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result, coarse location, is checked before retrying; getLastLocation
        // checks both permissions again and asks again if fine location was refused.
        if (requestCode == PERMISSION_ID) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLastLocation();
            }
        }
    }
}
