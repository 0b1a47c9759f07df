/*
 * Staff dashboard for the sub-unit institute the teacher is currently working in. onCreate wires
 * the tiles, drawer and notification badge, picks the current institute from the "<Tuid>-SUB"
 * login record at index inst_ind, and shows ads by that institute's ad type. Each tile writes
 * feature flags into preg.glbObj, may check approval and the cached class-join record, then starts
 * its screen in a cleared task. A cache miss runs AsyncTaskPrePop, which queries class joins off
 * the UI thread and, on Welcome or NoJoin, chains get_server_epoch_and_splashscreen once per
 * session. Connection flags on preg.log are raised before each task, lowered in its onPostExecute,
 * and torn down in onPause and onDestroy.
 */
package anthropic.trueguide.academic.teacher.NewUI;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import anthropic.trueguide.academic.teacher.About_Version;
import anthropic.trueguide.academic.teacher.CovidCareStudentUserInfo;
import anthropic.trueguide.academic.teacher.Create_Syllabus;
import anthropic.trueguide.academic.teacher.Library_Book_Category;
import anthropic.trueguide.academic.teacher.List_Of_Book_Category;
import anthropic.trueguide.academic.teacher.Login;
import anthropic.trueguide.academic.teacher.NewScholarsCorner;
import anthropic.trueguide.academic.teacher.NewViewHomeWork;
import anthropic.trueguide.academic.teacher.New_Batch_List;
import anthropic.trueguide.academic.teacher.New_Exam_Main_Scree;
import anthropic.trueguide.academic.teacher.New_Help_Support;
import anthropic.trueguide.academic.teacher.New_Notification_Welcome_Pre;
import anthropic.trueguide.academic.teacher.New_Syllabus_Bind_New_Screen;
import anthropic.trueguide.academic.teacher.New_Teacher_Notifications;
import anthropic.trueguide.academic.teacher.New_Time_Table;
import anthropic.trueguide.academic.teacher.R;
import anthropic.trueguide.academic.teacher.Restarter;
import anthropic.trueguide.academic.teacher.SharedPreferenceUtils;
import anthropic.trueguide.academic.teacher.SplashScreen;
import anthropic.trueguide.academic.teacher.service;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import evnero.TeacherJoinsObj;
import evnero.TeacherLoginInfoObj;
import evnero.TrueGuideAcademicTeacherLib;

/**
 * Screen-wide state lives in view fields and in the static SubObj, which is shared by every
 * instance of this activity and replaced whenever the "-SUB" login record is looked up again.
 */
public class New_Welcome_Activity  extends AppCompatActivity {

    private NativeAdLayout nativeAdLayout;
    private ImageView customAdLayout;
    private ActionBarDrawerToggle drawerToggle;
    DrawerLayout mMainLayout;
    Toolbar mToolbar;
    ImageView ivHeaderPhoto;
    TextView user_name_nav;
    /**
     * Rows for the institute-switch list, one single-entry map per institute under the key
     * "instname :". The list is cleared and rebuilt each time the popup opens.
     */
    List<HashMap<String, String>> aList=new ArrayList<HashMap<String, String>>();
    /**
     * The SimpleAdapter binding: the key "instname :" in from is shown in the view R.id.instname
     * in to.
     */
    String[] from;
    int[] to;
    SimpleAdapter adapter1;
    LinearLayout time_table;
    LinearLayout examination;
    LinearLayout syllabus;
    LinearLayout home_work;
    LinearLayout student_update;
    LinearLayout digital_library;
    LinearLayout online_exam;
    LinearLayout scholars;
    LinearLayout physical_lib;
    LinearLayout syllabus_coverage;
    LinearLayout notification;
    LinearLayout covid_care;
    ConstraintLayout adlyt;
    LinearLayout switch_sub_unit_monitoring;
    LinearLayout main_unit_switch;
    ImageView mSwitchInstImg;
    TextView institute_name;
    /**
     * Popup used to pick another sub-unit institute. It is cancelled once a row is chosen.
     */
    private Dialog CreateSwitchInstDailog;
    ListView mInstituteLst;
    ConstraintLayout popupLayout;
    /**
     * Read from Login.preg when the activity is constructed. Every shared value used here, whether
     * login lists, current institute, query results or connection flags, goes through this one
     * object.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * Login record for the sub unit, looked up under the key "<Tuid>-SUB". Its lists (instid_lst,
     * instname_lst, status_lst and the others) are index-aligned, so one index selects one
     * institute across all of them.
     */
    public static TeacherLoginInfoObj SubObj;
    /**
     * Written by the background splash task. True only while a local splash file is present and
     * matches the server's active splash name.
     */
    public boolean spash_screen_exist = false;
    ImageView qr_code_scan;
    TextView noti1;
    int backpress = 0;
    /**
     * Badge on the bell icon. onCreate sets its text to the pending count for the current
     * institute, or "0".
     */
    BadgeUnSetProfile toolbarUSBadge = null;
    TextView usrname;
    private NavigationView nvDrawer;

    /**
     * Rotates through a comma-separated list of ad unit ids stored in shared preferences, keeping
     * a persisted cursor per ad type. Example with FB_UNITS "a,b,c" and FB_IDX "2": s=2 returns
     * "c" and saves "3". The next call finds s=3, which is not below the size 3, so it wraps to 0,
     * returns "a" and saves "1". It returns "0" when the unit list is missing or empty. A
     * non-numeric stored index throws NumberFormatException from parseInt.
     */
    public static String get_next_ads_id(Context ctx, String str){
        int s = 0;

        String val = "0";

        String iv_str = "";
        String av_str = "";
        // Type "1" reads the FB_IDX/FB_UNITS pair and type "2" reads G_IDX/G_UNITS. Any other type
        // leaves both key strings empty.
        if (str.equals("1")){
            iv_str = "FB_IDX";
            av_str = "FB_UNITS";
        }else if(str.equals("2")){
            iv_str = "G_IDX";
            av_str = "G_UNITS";
        }

        String stval = SharedPreferenceUtils.get_val(iv_str,ctx);
        String fbval = SharedPreferenceUtils.get_val(av_str,ctx);
        // A missing or empty cursor counts as index 0.
        if ((stval != null) && !stval.isEmpty()) {
            s= Integer.parseInt(stval);
        }
        List<String> items = null;
        if ((fbval != null) && !fbval.isEmpty()){
            if ((fbval != null) && !fbval.isEmpty()){
                items = Arrays.asList(fbval.split(","));
            }
            // Wraps to the first unit when the cursor has run past the end, for example after the
            // stored list got shorter.
            if (s >= items.size()){
                s = 0;
            }
            val = items.get(s).toString();
            // The incremented cursor is saved right away, so the next call, even from another
            // screen or after a restart, hands out the following unit.
            s++;
            SharedPreferenceUtils.save_val(iv_str,""+s,ctx);
        }else{
            // No units are configured. The cursor is left as it is and the caller gets "0".
            return "0";
        }
        return val;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_welcome2);
        // Clears connection and attendance flags on entry so no state from a previous screen
        // carries over into this one.
        preg.log.async_on = false;
        preg.log.dont_disconnect = false;
        preg.glbObj.take_staff_att = false;
        // Registers this activity as the library's current context before any call that might need
        // it.
        TrueGuideAcademicTeacherLib.setContext(New_Welcome_Activity.this);
        adlyt = findViewById(R.id.constraintLayout2);
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        customAdLayout = findViewById(R.id.custm_ad_imgview);
        time_table = findViewById(R.id.select_timetable);
        examination = findViewById(R.id.select_exam);
        syllabus = findViewById(R.id.select_syllabus);
        home_work = findViewById(R.id.select_hw);
        student_update = findViewById(R.id.select_edit_student);
        digital_library = findViewById(R.id.select_digi_lib);
        online_exam = findViewById(R.id.select_online_exam);
        scholars = findViewById(R.id.select_scholar);
        physical_lib = findViewById(R.id.select_phy_lib);
        syllabus_coverage = findViewById(R.id.select_syll_covge);
        notification = findViewById(R.id.select_notification);
        covid_care = findViewById(R.id.select_covid_care);
        switch_sub_unit_monitoring = findViewById(R.id.sub_monitoring);
        main_unit_switch = findViewById(R.id.main_unit_switch);
        mSwitchInstImg = findViewById(R.id.switch_inst);
        mMainLayout = (DrawerLayout) findViewById(R.id.root_view);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_TG);
        qr_code_scan = findViewById(R.id.qr);
        usrname = findViewById(R.id.textView2);
        institute_name = findViewById(R.id.instname);
        noti1 = findViewById(R.id.bg1);
        nvDrawer = (NavigationView) findViewById(R.id.nvView);
        // Same view as nvDrawer, looked up again only to inflate the drawer header from which the
        // photo and name views are taken.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nvView);
        View header = navigationView.inflateHeaderView(R.layout.nav_header);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("STAFF APP");
        ivHeaderPhoto = (ImageView) header.findViewById(R.id.image_user);
        user_name_nav = (TextView) header.findViewById(R.id.user_name_nav);

        // The teacher name is shown both on the dashboard and in the drawer header.
        usrname.setText(preg.glbObj.teachername);
        user_name_nav.setText(preg.glbObj.teachername);
        setToolbar();
        // The menu is inflated before setupDrawerContent, because that method looks up
        // R.id.backservice in it and sets its title.
        nvDrawer.getMenu();
        nvDrawer.inflateMenu(R.menu.main_action_menu);
        setupDrawerContent(nvDrawer);
        // syncState aligns the hamburger icon with the drawer's current state, and the toggle is
        // then registered so it follows open and close events.
        drawerToggle = setupDrawerToggle();
        drawerToggle.syncState();
        mMainLayout.addDrawerListener(drawerToggle);
        // The badge is built before setToolbarUnSetProfileIcon runs, since that method attaches
        // its click listener to BadgeUnSetProfile.toolbar_body_parent.
        toolbarUSBadge = new BadgeUnSetProfile(findViewById(R.id.notif_bell));
        setToolbarUnSetProfileIcon();
        qr_code_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the main-unit login record under "<Tuid>-MAIN". With no record a toast
                // is shown and nothing else happens.
                TeacherLoginInfoObj scanUnitObj = preg.glbObj.TeacherLoginInfoMap.get(preg.glbObj.Tuid+"-MAIN");
                if (scanUnitObj == null){
                    Toast.makeText(preg, "Sorry, you are not joined to main unit. Contact to your HR.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // More than one main-unit institute opens the main-unit welcome screen so one can
                // be chosen. Exactly one skips that screen: its id and name become the
                // non-academic institute and the batch list opens directly. An empty list does
                // nothing.
                if (scanUnitObj.instid_lst.size() > 1){
                    preg.glbObj.welcome_feature = "SUB";
                    Intent intent = new Intent(New_Welcome_Activity.this,NewWelcomeActivityMainUnit.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                if (scanUnitObj.instid_lst.size() == 1){
                    preg.glbObj.welcome_feature = "SUB";
                    preg.glbObj.non_academic_instid = scanUnitObj.instid_lst.get(0).toString();
                    preg.glbObj.non_academic_instname = scanUnitObj.instname_lst.get(0).toString();
                    Intent intent_lst = new Intent(view.getContext().getApplicationContext(), New_Batch_List.class);
                    intent_lst.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent_lst);
                }
            }
        });
        switch_sub_unit_monitoring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three monitoring lists are cleared and then replaced with new empty lists,
                // so only rows from this click remain in them.
                if (preg.glbObj.sub_instid_lst_monitoring != null){
                    preg.glbObj.sub_instid_lst_monitoring.clear();
                    preg.glbObj.sub_instname_lst_monitoring.clear();
                    preg.glbObj.sub_postname_lst_monitoring.clear();
                }
                preg.glbObj.sub_instid_lst_monitoring = new ArrayList<String>();
                preg.glbObj.sub_instname_lst_monitoring = new ArrayList<String>();
                preg.glbObj.sub_postname_lst_monitoring = new ArrayList<String>();
                // Keeps only institutes where the teacher's post, compared without regard to case,
                // is principal, AHM, Supervisor, Coordinator or HO. The three lists grow together,
                // so each index describes one institute. Example: posts [Teacher, Principal] keep
                // only index 1.
                for (int i = 0; i < New_Welcome_Activity.SubObj.instid_lst.size(); i++){
                    String post_name = New_Welcome_Activity.SubObj.post_teacher_lst.get(i).toString();
                    if (post_name.equalsIgnoreCase("principal") || post_name.equalsIgnoreCase("AHM") || post_name.equalsIgnoreCase("Supervisor") || post_name.equalsIgnoreCase("Coordinator") || post_name.equalsIgnoreCase("HO")){
                        preg.glbObj.sub_instid_lst_monitoring.add(New_Welcome_Activity.SubObj.instid_lst.get(i).toString());
                        preg.glbObj.sub_instname_lst_monitoring.add(New_Welcome_Activity.SubObj.instname_lst.get(i).toString());
                        preg.glbObj.sub_postname_lst_monitoring.add(New_Welcome_Activity.SubObj.post_teacher_lst.get(i).toString());
                    }
                }
                // When no post qualifies the user gets a toast and the monitoring screen is not
                // opened.
                if (preg.glbObj.sub_instid_lst_monitoring.size() == 0){
                    Toast.makeText(preg, "Sorry Not Allowed, Only Principal/AHM/Supervisor/Coordinator/HO has access to this feature", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(New_Welcome_Activity.this,WelcomeSubUnitMonitoring.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        mSwitchInstImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectInstitutePopUp();
            }
        });
        main_unit_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the QR icon, this button always opens the main-unit welcome screen,
                // however many main-unit institutes there are.
                TeacherLoginInfoObj scanUnitObj = preg.glbObj.TeacherLoginInfoMap.get(preg.glbObj.Tuid+"-MAIN");
                if (scanUnitObj == null){
                    Toast.makeText(preg, "Sorry, you are not joined to main unit. Contact to your HR.", Toast.LENGTH_SHORT).show();
                    return;
                }
                preg.glbObj.welcome_feature = "SUB";
                Intent intent = new Intent(New_Welcome_Activity.this,NewWelcomeActivityMainUnit.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        examination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Feature flags are written before the approval check and before leaving, so the
                // next screen finds them already set.
                preg.glbObj.feature = "Exam";
                preg.glbObj.welcome_feature = "exam";
                boolean allow = checkStatus();
                if(allow) {
                    // The join record for the current institute must be cached by the prepop task.
                    // With no record the feature is refused, for example while AsyncTaskPrePop is
                    // still running or when it returned NoJoin.
                    TeacherJoinsObj TL = SubObj.instjoinMap.get(preg.glbObj.instid);
                    if (TL == null){
                        Toast.makeText(preg, "Sorry you are not joined to any classes and subjects", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(New_Welcome_Activity.this, OfflineExamination.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
        time_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Timetable has no approval gate, only the join check. doc is reset to empty
                // before the timetable opens.
                preg.glbObj.welcome_feature = "timetbl";
                preg.glbObj.doc = "";
                preg.glbObj.feature = "tt";
                TeacherJoinsObj TL = SubObj.instjoinMap.get(preg.glbObj.instid);
                if (TL == null){
                    Toast.makeText(preg, "Sorry you are not joined to any classes and subjects", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(view.getContext().getApplicationContext(), New_Time_Table.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(intent);
            }
        });
        // Same sequence as the exam tile: flags, approval, join record, then navigation.
        syllabus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preg.glbObj.feature = "Create_Syllabus";
                preg.glbObj.welcome_feature = "create_syl";
                boolean allow = checkStatus();
                if(allow){
                    TeacherJoinsObj TL = SubObj.instjoinMap.get(preg.glbObj.instid);
                    if (TL == null){
                        Toast.makeText(preg, "Sorry you are not joined to any classes and subjects", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent_lst = new Intent(view.getContext().getApplicationContext(), Create_Syllabus.class);
                    intent_lst.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent_lst);
                }
            }
        });
        // Homework, like the timetable, skips checkStatus. It resets doc and requires only a join
        // record.
        home_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preg.glbObj.welcome_feature = "hw";
                preg.glbObj.doc = "";
                preg.glbObj.feature = "hw";
                TeacherJoinsObj TL = SubObj.instjoinMap.get(preg.glbObj.instid);
                if (TL == null){
                    Toast.makeText(preg, "Sorry you are not joined to any classes and subjects", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent_lst = new Intent(view.getContext().getApplicationContext(), NewViewHomeWork.class);
                intent_lst.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(intent_lst);
            }
        });
        // Student details skips the approval gate and requires only a join record.
        student_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preg.glbObj.welcome_feature = "student_details";
                preg.glbObj.feature = "student_details";
                TeacherJoinsObj TL = SubObj.instjoinMap.get(preg.glbObj.instid);
                if (TL == null){
                    Toast.makeText(preg, "Sorry you are not joined to any classes and subjects", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent_lst = new Intent(view.getContext().getApplicationContext(), StudentDetailsUpdate.class);
                intent_lst.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(intent_lst);
            }
        });
        digital_library.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preg.glbObj.welcome_feature = "digital_library";
                preg.glbObj.feature = "digital_library";
                boolean allow = checkStatus();
                if (allow) {
                    TeacherJoinsObj TL = SubObj.instjoinMap.get(preg.glbObj.instid);
                    if (TL == null) {
                        Toast.makeText(preg, "Sorry you are not joined to any classes and subjects", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // dont_disconnect is raised before navigating, so it is already set when this
                    // activity's onPause calls disconnect_connection.
                    preg.log.dont_disconnect = true;
                    Intent intent_lst = new Intent(view.getContext().getApplicationContext(), List_Of_Book_Category.class);
                    intent_lst.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent_lst);
                }
            }
        });
        online_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the same feature flags as the offline exam tile but opens the online exam
                // screen.
                preg.glbObj.feature = "Exam";
                preg.glbObj.welcome_feature = "exam";
                boolean allow = checkStatus();
                if(allow) {
                    TeacherJoinsObj TL = SubObj.instjoinMap.get(preg.glbObj.instid);
                    if (TL == null){
                        Toast.makeText(preg, "Sorry you are not joined to any classes and subjects", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(New_Welcome_Activity.this, New_Exam_Main_Scree.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
        scholars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preg.glbObj.feature = "Scholar";
                preg.glbObj.welcome_feature = "Scholar";
                boolean allow = checkStatus();
                if(allow) {
                    TeacherJoinsObj TL = SubObj.instjoinMap.get(preg.glbObj.instid);
                    if (TL == null){
                        Toast.makeText(preg, "Sorry you are not joined to any classes and subjects", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent_lst = new Intent(view.getContext().getApplicationContext(), NewScholarsCorner.class);
                    intent_lst.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent_lst);
                }
            }
        });
        physical_lib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The physical library checks approval only. It writes no feature flags and needs
                // no join record.
                boolean allow = checkStatus();
                if(allow) {
                    Intent intent_lst = new Intent(view.getContext().getApplicationContext(), Library_Book_Category.class);
                    intent_lst.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent_lst);
                }
            }
        });
        syllabus_coverage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preg.glbObj.welcome_feature = "syllabus_coverage";
                preg.glbObj.feature = "syllabus_coverage";
                // Coverage view starts with view_syl_doc off, so a document view left on from an
                // earlier feature does not carry over.
                preg.glbObj.view_syl_doc = false;
                boolean allow = checkStatus();
                if(allow) {
                    TeacherJoinsObj TL = SubObj.instjoinMap.get(preg.glbObj.instid);
                    if (TL == null){
                        Toast.makeText(preg, "Sorry you are not joined to any classes and subjects", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent_lst = new Intent(view.getContext().getApplicationContext(), New_Syllabus_Bind_New_Screen.class);
                    intent_lst.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent_lst);
                }
            }
        });
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here approval is checked before the flags are written. feature is cleared to
                // empty while welcome_feature becomes "noti".
                boolean allow = checkStatus();
                preg.glbObj.feature = "";
                preg.glbObj.welcome_feature = "noti";
                if(allow) {
                    TeacherJoinsObj TL = SubObj.instjoinMap.get(preg.glbObj.instid);
                    if (TL == null){
                        Toast.makeText(preg, "Sorry you are not joined to any classes and subjects", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent_lst = new Intent(view.getContext().getApplicationContext(), New_Notification_Welcome_Pre.class);
                    intent_lst.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent_lst);
                }
            }
        });
        covid_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preg.glbObj.feature = "CovidCare";
                preg.glbObj.welcome_feature = "CovidCare";
                boolean allow = checkStatus();
                if(allow) {
                    TeacherJoinsObj TL = SubObj.instjoinMap.get(preg.glbObj.instid);
                    if (TL == null){
                        Toast.makeText(preg, "Sorry you are not joined to any classes and subjects", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent_lst = new Intent(view.getContext().getApplicationContext(), CovidCareStudentUserInfo.class);
                    intent_lst.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent_lst);
                }
            }
        });
        // Selects the current institute. Every per-institute field is copied out of SubObj's
        // index-aligned lists at inst_ind. Example: inst_ind 1 makes the second entry of
        // instid_lst, status_lst, instname_lst and the others current. An inst_ind outside the
        // lists throws IndexOutOfBoundsException.
        SubObj = preg.glbObj.TeacherLoginInfoMap.get(preg.glbObj.Tuid+"-SUB");
        if (SubObj != null){
            preg.glbObj.TeacherID_Cur = SubObj.TeacherID_Cur_lst.get(preg.glbObj.inst_ind).toString();
            preg.glbObj.instid = SubObj.instid_lst.get(preg.glbObj.inst_ind).toString();
            preg.glbObj.status = SubObj.status_lst.get(preg.glbObj.inst_ind).toString();
            preg.glbObj.teacher_instname_cur = SubObj.instname_lst.get(preg.glbObj.inst_ind).toString();
            preg.glbObj.inst_expiry_cur = SubObj.inst_expiry_lst.get(preg.glbObj.inst_ind).toString();
            preg.glbObj.inst_status_cur = SubObj.inst_status_lst.get(preg.glbObj.inst_ind).toString();
            preg.glbObj.inst_adtp_cur = SubObj.inst_adtp_lst.get(preg.glbObj.inst_ind).toString();
            preg.glbObj.custadvurl_cur = SubObj.custadvurl_lst.get(preg.glbObj.inst_ind).toString();
        }
        // The badge shows the count held in service.instid_to_gncnt for the current institute. It
        // shows "0" when that map or its entry is missing.
        if (service.instid_to_gncnt != null && service.instid_to_gncnt.get(preg.glbObj.instid) != null){
            toolbarUSBadge.setString(""+String.valueOf(service.instid_to_gncnt.get(preg.glbObj.instid)));
        }else{
            toolbarUSBadge.setString("0");
        }
        institute_name.setText(preg.glbObj.teacher_instname_cur);

        // Ads follow the current institute's ad type and custom URL, which were just copied from
        // SubObj.
        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,New_Welcome_Activity.this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);

        // From here on SubObj is used without a null check, so the teacher must have a "-SUB"
        // login record. The join cache map is created lazily.
        if (SubObj.instjoinMap == null){
            SubObj.instjoinMap = new HashMap<String,TeacherJoinsObj>();
        }

        // A cache miss starts the prepop task. async_on and dont_disconnect are raised and
        // error_code cleared first, and the task's onPostExecute lowers the flags again.
        TeacherJoinsObj TL = SubObj.instjoinMap.get(preg.glbObj.instid);
        if (TL == null){
            preg.log.async_on = true;
            preg.log.dont_disconnect = true;
            preg.log.error_code = 0;
            new AsyncTaskPrePop().execute();
        }
    }

    /**
     * Clicking the bell opens the teacher notification list as coming from the sub unit, with
     * noti_from empty and syl_dt_ind reset to 0.
     */
    private void setToolbarUnSetProfileIcon() {
        BadgeUnSetProfile.toolbar_body_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preg.glbObj.noti_from = "";
                preg.glbObj.from_feature = "SUB";
                preg.glbObj.syl_dt_ind = 0;
                Intent notiUS = new Intent(New_Welcome_Activity.this, New_Teacher_Notifications.class);
                notiUS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(notiUS);
            }
        });
    }

    /**
     * Type "1" hides the custom image and asks advClass for a native ad, using the next rotated
     * unit id for that type. Type "2" hides the native layout and uses Glide to load custUrl into
     * the image, center-cropped and disk-cached. Any other type hides the whole container with
     * GONE, so it takes no space. A null adv_typ throws NullPointerException at equals.
     */
    public static void load_ads(ConstraintLayout adlyt, NativeAdLayout nativeAdLayout,Context ctx,String adv_typ,ImageView customAdLayout,String custAdvUrl){
        if (adv_typ.equals("1")) {
            customAdLayout.setVisibility(View.INVISIBLE);
            advClass.load_ads(adlyt,ctx,nativeAdLayout,get_next_ads_id(ctx,adv_typ));

        } else if (adv_typ.equals("2")) {
            nativeAdLayout.setVisibility(View.INVISIBLE);
            Glide.with(ctx)
                    .load(custAdvUrl)
                    .apply(RequestOptions.centerCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(customAdLayout);
        } else {
            adlyt.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the AsyncTaskPrePop worker thread. It returns "NoApprove" when the teacher id is
     * positive and status is 0, "Welcome" after caching at least one class join, and "NoJoin" when
     * none was found. It returns "" when the id is not positive or the status is neither 0 nor 1.
     * A non-numeric id or status throws NumberFormatException.
     */
    public String get_post_login_info_teacher(){
        String str = "";
        int tid = Integer.parseInt(preg.glbObj.TeacherID_Cur);

        if ((tid > 0) & (Integer.parseInt(preg.glbObj.status) == 0)) {
            // Also queues a toast message on preg.log through toastBox and toastMsg, besides
            // returning the result.
            preg.log.toastBox = true;
            preg.log.toastMsg = "You are not yet approved";
            str = "NoApprove";
            return str;
        }
        if ((tid > 0) & (Integer.parseInt(preg.glbObj.status) == 1)) {
            str = "";
            preg.log.error_code = 0;
            // First query: classes joined by section (secdesc), each with its count of active
            // students. The result comes back in genMap by column: "1" is the grouped tuple, "2"
            // the class name and "3" the student count.
            String st1 = "select distinct(tteacherdcsstbl.classid,tteacherdcsstbl.secdesc,tteacherdcsstbl.batchid,tteacherdcsstbl.batch,atttype,tteacherdcsstbl.ctype,subtype,classteacher),pclasstbl.classname,count(tstudenttbl.studid) from trueguide.tteacherdcsstbl,trueguide.pclasstbl,trueguide.tstudenttbl where teacherid='"+preg.glbObj.TeacherID_Cur+"' and tteacherdcsstbl.instid='"+preg.glbObj.instid+"' and visible='1' and tteacherdcsstbl.classid=pclasstbl.classid and "+
                    " tteacherdcsstbl.classid=tstudenttbl.classid and tteacherdcsstbl.secdesc=tstudenttbl.secdesc and tteacherdcsstbl.batchid=tstudenttbl.batchid "+
                    "and tstudenttbl.status='1' and tteacherdcsstbl.instid=tstudenttbl.instid group by tteacherdcsstbl.classid,tteacherdcsstbl.secdesc,tteacherdcsstbl.batchid,tteacherdcsstbl.batch,atttype,tteacherdcsstbl.ctype,subtype,classteacher,pclasstbl.classname,subid";
            preg.glbObj.tlvStr2 = st1;
            System.out.println("preg.glbObj.tlvStr2::=="+preg.glbObj.tlvStr2);
            preg.get_generic_ex(str);
            List<String> cnames = null, cids = null, sectionalindexes = null;
            // If the first query fails, class names and counts become empty lists.
            // sectionalindexes stays null, so the section loop below is skipped.
            if (preg.log.error_code == 0) {
                sectionalindexes = preg.glbObj.genMap.get("1");
                cnames = preg.glbObj.genMap.get("2");
                cids = preg.glbObj.genMap.get("3");
            }
            if (preg.log.error_code != 0) {
                preg.log.error_code = 0;
                cnames = new ArrayList<String>();
                cids = new ArrayList<String>();
            }
            preg.log.error_code = 0;
            List<String> cnames1 = null, snams1 = null, cids1 = null;
            // Second query: the same join data matched by division (tstudenttbl.subdiv) instead of
            // section. Here column "2" is the class name and "3" the count, held in cids1 and
            // snams1.
            String st2 = "select distinct(tteacherdcsstbl.classid,tteacherdcsstbl.division,tteacherdcsstbl.batchid,tteacherdcsstbl.batch,atttype,tteacherdcsstbl.ctype,subtype,classteacher),pclasstbl.classname,count(tstudenttbl.studid) from trueguide.tteacherdcsstbl,trueguide.pclasstbl,trueguide.tstudenttbl where teacherid='"+preg.glbObj.TeacherID_Cur+"' and tteacherdcsstbl.instid='"+preg.glbObj.instid+"' and visible='1' and tteacherdcsstbl.classid=pclasstbl.classid  and tteacherdcsstbl.classid=tstudenttbl.classid  and  tteacherdcsstbl.division=tstudenttbl.subdiv and tteacherdcsstbl.batchid=tstudenttbl.batchid and tstudenttbl.status='1' and tteacherdcsstbl.instid=tstudenttbl.instid group by tteacherdcsstbl.classid,tteacherdcsstbl.division,tteacherdcsstbl.batchid,tteacherdcsstbl.batch,atttype,tteacherdcsstbl.ctype,subtype,classteacher,pclasstbl.classname,subid";
            preg.glbObj.tlvStr2 = st2;
            preg.get_generic_ex(str);
            if (preg.log.error_code == 0) {
                cnames1 = preg.glbObj.genMap.get("1");
                cids1 = preg.glbObj.genMap.get("2");
                snams1 = preg.glbObj.genMap.get("3");
            }
            // Only error code 2 is turned into empty lists. With any other non-zero code the three
            // lists stay null and the division loop is skipped.
            if (preg.log.error_code == 2) {
                preg.log.error_code = 0;
                cnames1 = new ArrayList<String>();
                cids1 = new ArrayList<String>();
                snams1 = new ArrayList<String>();
            }
            // The nine lists run in parallel, one entry per joined class row. Section rows get
            // division "NA" and division rows get secdesc "NA", so every index has a value in
            // every list. Example: 3 section rows and 2 division rows give 5 entries in each.
            List<String> insts = new ArrayList<String>();
            List<String> secdesc = new ArrayList<String>();
            List<String> Batchids = new ArrayList<String>();
            List<String> Batchs = new ArrayList<String>();
            List<String> atttypes = new ArrayList<String>();
            List<String> ctypes =  new ArrayList<String>();
            List<String> classteacher_lst =  new ArrayList<String>();
            List<String> division_lst =  new ArrayList<String>();
            List<String> subtype_lst =  new ArrayList<String>();
            if (sectionalindexes != null) {
                for (int i = 0; i < sectionalindexes.size(); i++) {
                    // Each tuple is a parenthesised, comma-separated string. Example
                    // "(12,A,5,B1,1,2,0,1)" gives class id 12 with "(" stripped, secdesc A with
                    // quotes removed, batch id 5, batch B1, attendance type 1, ctype 2, subtype 0
                    // and class-teacher flag 1 with ")" stripped.
                    String ls = sectionalindexes.get(i).toString();
                    String[] parts = ls.split(",");
                    insts.add(parts[0].toString().replace("(","").trim());/*class id*/
                    secdesc.add(parts[1].toString().replace("\"","").trim());/*sec descriptor*/
                    Batchids.add(parts[2].trim());
                    Batchs.add(parts[3].trim());
                    atttypes.add(parts[4].trim());
                    ctypes.add(parts[5].trim());
                    subtype_lst.add(parts[6].trim());
                    classteacher_lst.add(parts[7].toString().replace(")","").trim());
                    division_lst.add("NA");
                }
            }
            if (cnames1 != null) {
                for (int i = 0; i < cnames1.size(); i++) {
                    String ls = cnames1.get(i).toString();
                    String[] parts = ls.split(",");
                    insts.add(parts[0].toString().replace("(","").trim());/*class id*/
                    division_lst.add(parts[1].trim());/*division*/
                    Batchids.add(parts[2].trim());
                    Batchs.add(parts[3].trim());
                    atttypes.add(parts[4].trim());
                    ctypes.add(parts[5].trim());
                    subtype_lst.add(parts[6].trim());
                    classteacher_lst.add(parts[7].toString().replace(")","").trim());
                    // Division rows append their count to cids and their class name to cnames,
                    // after the section rows, so these lists stay aligned with insts.
                    cids.add(snams1.get(i).toString());
                    cnames.add(cids1.get(i).toString());
                    secdesc.add("NA");
                }
            }

            // The result is cached under the current institute id, where the feature tiles look it
            // up. It stays cached for this SubObj, so switching back to an institute does not
            // query again.
            if (insts.size() > 0) {
                TeacherJoinsObj TL = new TeacherJoinsObj();
                TL.ClassIds = insts;
                TL.Classnames = cnames;
                TL.SecIds = secdesc;
                TL.classteacher_lst = classteacher_lst;
                TL.batchid_lst = Batchids;
                TL.batch_lst = Batchs;
                TL.atttype_lst = atttypes;
                TL.ctype_lst = ctypes;
                TL.division_lst = division_lst;
                TL.subtype_lst = subtype_lst;
                TL.sec_stud_count_lst = cids;
                SubObj.instjoinMap.put(preg.glbObj.instid,TL);
                str = "Welcome";
            } else {
                str = "NoJoin";
            }
        }

        return str;
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation to exit the app instead of closing this screen.
        AlertBoxOpen();
    }

    @Override
    protected void onPause() {
        // Asks preg.log to drop the connection whenever this screen leaves the foreground. Tiles
        // that need the connection kept raise dont_disconnect before navigating.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Parses server_date as yyyy-MM-dd and stores the result in server_date_to_compare. The
     * institute expiry is parsed with the same pattern. A ParseException only prints a stack
     * trace, leaving server_date_to_compare as it was.
     */
    public void check_expiry() {
        Date currentDate, expiryDate;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            currentDate = format.parse(preg.glbObj.server_date);
            preg.glbObj.server_date_to_compare = currentDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            expiryDate = format.parse(preg.glbObj.inst_expiry_cur);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /*
     * converts the server epoch (seconds) to the server date
     * */
    public void get_date_from_epoch(String epoch) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The epoch is in seconds, so it is multiplied by 1000 for Date's milliseconds. The date
        // is formatted in the device's default time zone. A non-numeric epoch throws
        // NumberFormatException.
        String dateString = sdf.format(new Date(Long.parseLong(epoch) * 1000));
        preg.glbObj.server_date = dateString;
    }

    /**
     * Background task that fetches the server epoch, derives the server date, runs check_expiry,
     * then compares the local splash image with the institute's active splash row and downloads a
     * new one when needed. Results: "Success", "Net" for error code 101, or "Error" with
     * lastErrorCode kept for the toast.
     */
    class get_server_epoch_and_splashscreen extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        int lastErrorCode = 0;

        /**
         * This dialog is only a placeholder. onPreExecute dismisses any showing dialog and
         * replaces it with ProgressDialog.show.
         */
        public get_server_epoch_and_splashscreen(New_Welcome_Activity New_Welcome_Activity) {
            progressDialog = new ProgressDialog(New_Welcome_Activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... regid1) {
            // Background priority, nudged one step toward more favourable.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            String str = "";
            preg.log.error_code = 0;
            try {
                // An IOException is only printed. preg.log.error_code alone decides the outcome
                // below.
                preg.get_epoch_from_server();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code == 101) {
                preg.log.error_code = 0;
                return "Net";
            }
            if (preg.log.error_code != 0) {
                lastErrorCode = preg.log.error_code;
                preg.log.error_code = 0;
                return "Error";
            }
            get_date_from_epoch(preg.glbObj.server_epoch);
            /* check expiry here*/
            check_expiry();
            // Marks the epoch as fetched, so AsyncTaskPrePop does not start this task again while
            // the flag stays set.
            preg.glbObj.epoch_taken = true;
            /* check the splash screen here */
            String dipt = SharedPreferenceUtils.getexternalbase(New_Welcome_Activity.this).getAbsolutePath() + "/Teacher/Splash";
            File DirTobeCreated = new File(String.valueOf(dipt));
            preg.glbObj.localimagePath = DirTobeCreated;
            /*check if any file exist in this directory we can treat it as the splash screen */
            File[] fl = DirTobeCreated.listFiles();
            File splashscreen = null;
            if ((fl != null) && (fl.length > 0)) {
                spash_screen_exist = true;
                splashscreen = new File(String.valueOf(fl[0]));
            }
            // Asks for the institute's active splash rows. Column "2" holds the splash name.
            preg.glbObj.tlvStr2 = "select spid,spname from trueguide.splashtbl where instid='"+preg.glbObj.instid+"' and status='1'";
            preg.get_generic_ex(str);
            if (preg.log.error_code == 101) {
                preg.log.error_code = 0;
                return "Net";
            }
            boolean no_spash_screen = false;
            // Code 2 means no active row. The local splash is deleted and no download is
            // attempted.
            if (preg.log.error_code == 2) {
                preg.log.error_code = 0;
                if (spash_screen_exist) {
                    splashscreen.delete();
                }
                spash_screen_exist = false;
                no_spash_screen = true;
            }
            if (preg.log.error_code != 0) {
                lastErrorCode = preg.log.error_code;
                preg.log.error_code = 0;
                return "Error";
            }
            //splash name exist if so then check the difference
            if ((!no_spash_screen)) {
                // The first row's name is compared with the local file name. A match keeps the
                // file, and a mismatch deletes it so it gets downloaded again.
                preg.glbObj.splash_img_name = preg.glbObj.genMap.get("2").get(0).toString();
                if (spash_screen_exist) {
                    if (preg.glbObj.splash_img_name.equals(splashscreen.getName().toString())) {
                        spash_screen_exist = true;
                    } else {

                        if (spash_screen_exist) {
                            // local splash screen is outdated, delete it
                            splashscreen.delete();
                        }
                        spash_screen_exist = false;
                    }
                }

                    /* check the folder if file already exist */
                if ((!spash_screen_exist)) {
                    {
                        /* download the latest splash screen */
                        {
                            try {
                                preg.log.error_code = 0;
                                // from_main_unit is cleared before the download, marking it as a
                                // sub-unit download.
                                preg.glbObj.from_main_unit = false;
                                preg.downoad_Splash_scrn();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Codes 100 and 2 from the download are not failures. Only 101 ("Net")
                            // and other non-zero codes end the task early.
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
                                str = "Error" ;
                                lastErrorCode = preg.log.error_code;
                                preg.log.error_code = 0;
                                return str;
                            }
                        }
                    }
                }
            }
            str = "Success";
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismisses the dialog and lowers the flags raised before execute. Success needs no
            // further action. Error and Net each show a toast.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (result.equals("Success")) {
            }
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "ErrorCode:" + lastErrorCode, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("Net")) {
                Toast.makeText(preg, "Unable to reach server", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(New_Welcome_Activity.this, "ProgressDialog", "Please wait .. gathering profile specific info and prepop data, this may take some time ");
        }
    }

    /**
     * Runs get_post_login_info_teacher off the UI thread behind a progress dialog. It is started
     * from onCreate and from the institute switch whenever the join cache has no entry for the
     * current institute.
     */
    class AsyncTaskPrePop extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... regid1) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            return get_post_login_info_teacher();
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Flags are lowered first and raised again just below only if the epoch task is
            // chained.
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            // The case-insensitive match accepts "Welcome". Both Welcome and NoJoin fetch the
            // epoch and splash once per session. NoApprove only shows a toast, and an empty result
            // does nothing more.
            if (result.equalsIgnoreCase("WelCome")) {
                if (!preg.glbObj.epoch_taken) {
                    preg.log.async_on = true;
                    preg.log.dont_disconnect = true;
                    preg.log.error_code = 0;
                    new get_server_epoch_and_splashscreen(New_Welcome_Activity.this).execute();
                }
            }
            if (result.equalsIgnoreCase("NoJoin")) {
                if (!preg.glbObj.epoch_taken) {
                    preg.log.async_on = true;
                    preg.log.dont_disconnect = true;
                    preg.log.error_code = 0;
                    new get_server_epoch_and_splashscreen(New_Welcome_Activity.this).execute();
                }
            }
            if (result.equalsIgnoreCase("NoApprove")) {
                Toast.makeText(preg,"Sorry u r Deactivated",Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(New_Welcome_Activity.this, "ProgressDialog", "Please wait .. gathering profile specific info and prepop data, this may take some time ");
        }
    }

    /**
     * Sets the support action bar again and the activity title. onCreate has already done both
     * through other calls.
     */
    public void setToolbar() {
        setSupportActionBar(mToolbar);
        setTitle("STAFF APP");
    }

    private ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(this, mMainLayout, mToolbar, R.string.drawer_open, R.string.drawer_close);
    }

    /**
     * The live-notification item's title reflects the BACKSERVICE preference: "1" means enabled,
     * anything else means disabled. The listener passes every selection to selectDrawerItem and
     * consumes it.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        MenuItem backgroundtask = navigationView.getMenu().findItem(R.id.backservice);
        String background_service = SharedPreferenceUtils.get_val("BACKSERVICE", getApplicationContext());
        if ((background_service != null) && (background_service.equalsIgnoreCase("1")) && (background_service.length() > 0)) {
            backgroundtask.setTitle("Live Notification Enabled, Disable?");
        } else {
            backgroundtask.setTitle("Live Notification Disabled, Enable?");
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
     * Each drawer action runs here. After the switch, every item, including unmatched ones, is
     * checked, becomes the title and closes the drawer.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_about_us:
                boolean gate3 = checkStatus();
                if (gate3) {
                    // About keeps the connection open across navigation and marks the origin as
                    // the sub unit.
                    preg.log.dont_disconnect = true;
                    preg.glbObj.from_feature = "SUB";
                    Intent goto_about_us = new Intent(New_Welcome_Activity.this, About_Version.class);
                    goto_about_us.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(goto_about_us);
                }
                break;
            case R.id.action_help:
                preg.glbObj.feature = "Help";
                preg.glbObj.welcome_feature = "Help";
                boolean gate = checkStatus();
                if (gate) {
                    preg.glbObj.from_feature = "SUB";
                    Intent help = new Intent(New_Welcome_Activity.this, New_Help_Support.class);
                    help.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(help);
                }
                break;
            case R.id.action_logout:
                // Logout needs approval first. It then asks for confirmation, and a confirmed
                // logout wipes the saved config and restarts the app.
                boolean gate2 = checkStatus();
                if (gate2) {
                    AlertBoxOpenResync();
                }
                break;
            case R.id.backservice:
                String background_service = SharedPreferenceUtils.get_val("BACKSERVICE", getApplicationContext());
                // Toggles live notifications. When enabled, the preference is cleared, the service
                // is stopped if running and the item is retitled. Otherwise "1" is saved and a
                // restart of the service is scheduled through restart_bservice.
                if ((background_service != null) && (background_service.equalsIgnoreCase("1")) && (background_service.length() > 0)) {
                    Toast.makeText(preg, "Live Notifactions Update Stopped..", Toast.LENGTH_SHORT).show();
                    boolean running = isMyServiceRunning(service.class, getApplicationContext());
                    SharedPreferenceUtils.save_val("BACKSERVICE", "", getApplicationContext());
                    menuItem.setTitle("Live Notification Disabled, Enable?");
                    if (running) {
                        Intent serv = new Intent(this, service.class);
                        stopService(serv);
                    }
                } else {
                    SharedPreferenceUtils.save_val("BACKSERVICE", "1", getApplicationContext());
                    Toast.makeText(preg, "Live Notification Update Started..", Toast.LENGTH_SHORT).show();
                    restart_bservice(New_Welcome_Activity.this);
                    menuItem.setTitle("Live Notification Enabled, Disable?");
                }
                break;
            default:
                break;
        }

        // Highlight the selected item
        menuItem.setChecked(true);
        // Set action bar title
        setTitle(menuItem.getTitle());
        // Close the navigation drawer
        mMainLayout.closeDrawers();
    }

    /**
     * Does nothing when the service is already running. Otherwise it sets an RTC_WAKEUP alarm one
     * minute (60000 ms) ahead that broadcasts to Restarter with data "Restart_Service". The
     * request code and flags are both 0.
     */
    public static void restart_bservice(Context ctx) {
        boolean running = isMyServiceRunning(service.class, ctx);
        if (running) {
            return;
        }
        Intent startServiceIntent = new Intent(ctx, Restarter.class);
        startServiceIntent.setData(Uri.parse("Restart_Service"));
        PendingIntent startServicePendingIntent = PendingIntent.getBroadcast(ctx, 0, startServiceIntent, 0);
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000, startServicePendingIntent);
    }

    /**
     * Returns true when any running service reported by ActivityManager has the same class name as
     * serviceClass.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context ctx) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false and shows a non-cancelable "not yet Approved" dialog when the current status
     * parses to 0. Any other integer returns true. A non-numeric status throws
     * NumberFormatException.
     */
    public boolean checkStatus() {
        boolean approve = true;
        String status = preg.glbObj.status;
        if (Integer.parseInt(status) == 0) {
            approve = false;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(New_Welcome_Activity.this);
            alertDialogBuilder.setTitle("Message");
            alertDialogBuilder
                    .setMessage("You are not yet Approved!!")
                    .setCancelable(false)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
        return approve;
    }

    /**
     * Confirms logout. Okay deletes the saved config and login values, then restarts through the
     * splash screen. Cancel only closes the dialog.
     */
    public void AlertBoxOpenResync() {
        backpress = 1;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(New_Welcome_Activity.this);
        alertDialogBuilder.setTitle("Resync");
        alertDialogBuilder
                .setMessage("Do You Really Want to Logout")
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        delete_conf();
                        restart1(0);
                    }


                });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });


        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /*
     * delete the config file from internal for re sync
     * */
    public void delete_conf() {
        /* only when file operations are enabled */
        if (preg.log.fileOp) {
            /*
             * point the config file name at the stored config file, delete it and clear the saved login values
             * */
            File dirtotakeinfofrom = SharedPreferenceUtils.getexternalbase(New_Welcome_Activity.this);
            // configFileName is assigned before deleteConfig, which takes no path argument. The
            // in-memory configMap is cleared along with the file.
            String absolutepath_configfile = (dirtotakeinfofrom.getAbsolutePath()) + "/TrueGuide/Databases/TeacherApp/config.txt";
            preg.log.configFileName = absolutepath_configfile;
            preg.log.deleteConfig();
            preg.log.configMap.clear();
            // Blanks the saved TU, TP and TIP preference values.
            SharedPreferenceUtils.save_val("TU", "", getApplicationContext());
            SharedPreferenceUtils.save_val("TP", "", getApplicationContext());
            SharedPreferenceUtils.save_val("TIP", "", getApplicationContext());
        }
    }

    /**
     * Schedules SplashScreen in a cleared task, flag milliseconds from now, with an RTC alarm that
     * does not wake the device. The process then exits with status 2, so the app comes back
     * through the splash. With flag 0 the alarm is due at once.
     */
    public void restart1(int flag) {
        Intent intent = new Intent(New_Welcome_Activity.this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                intent, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + flag, pendingIntent);
        System.exit(2);
    }

    private void SelectInstitutePopUp() {
        // Re-reads the "-SUB" record, so the list shows the latest institutes.
        SubObj = preg.glbObj.TeacherLoginInfoMap.get(preg.glbObj.Tuid+"-SUB");
        CreateSwitchInstDailog = new Dialog(New_Welcome_Activity.this);
        CreateSwitchInstDailog.setContentView(R.layout.switchinstitute_popup_layout);
        popupLayout = (ConstraintLayout) CreateSwitchInstDailog.findViewById(R.id.create_inst_screen);
        mInstituteLst = CreateSwitchInstDailog.findViewById(R.id.lst1);
        mInstituteLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // The chosen row index becomes inst_ind, and every per-institute field is copied
                // from SubObj's lists at that index, the same copy onCreate makes.
                preg.glbObj.inst_ind = position;
                preg.glbObj.TeacherID_Cur = SubObj.TeacherID_Cur_lst.get(position).toString();
                preg.glbObj.instid = SubObj.instid_lst.get(position).toString();
                preg.glbObj.status = SubObj.status_lst.get(position).toString();
                preg.glbObj.teacher_instname_cur = SubObj.instname_lst.get(position).toString();
                preg.glbObj.inst_expiry_cur = SubObj.inst_expiry_lst.get(position).toString();
                preg.glbObj.inst_status_cur = SubObj.inst_status_lst.get(position).toString();
                preg.glbObj.inst_adtp_cur = SubObj.inst_adtp_lst.get(preg.glbObj.inst_ind).toString();
                preg.glbObj.custadvurl_cur = SubObj.custadvurl_lst.get(position).toString();
                institute_name.setText(preg.glbObj.teacher_instname_cur);
                // As in onCreate, the cache map is created if missing, and a miss for the new
                // institute triggers the prepop task before the popup closes.
                if (SubObj.instjoinMap == null){
                    SubObj.instjoinMap = new HashMap<String,TeacherJoinsObj>();
                }
                TeacherJoinsObj TL = SubObj.instjoinMap.get(preg.glbObj.instid);
                if (TL == null){
                    preg.log.async_on = true;
                    preg.log.dont_disconnect = true;
                    preg.log.error_code = 0;
                    new AsyncTaskPrePop().execute();
                }
                CreateSwitchInstDailog.cancel();
            }
        });
        aList.clear();
        // One list row per institute, showing its name, in instid_lst order, so the clicked
        // position matches the indices used above.
        for (int i = 0; i < SubObj.instid_lst.size(); i++) {
            String rno = SubObj.instname_lst.get(i).toString();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("instname :", rno);
            aList.add(map);
        }
        from = new String[]{"instname :"};
        to = new int[]{R.id.instname};
        adapter1 = new SimpleAdapter(New_Welcome_Activity.this, aList, R.layout.switch_institute_list_card, from, to);
        mInstituteLst.setAdapter(adapter1);
        // A transparent window background lets the popup layout's own shape show.
        CreateSwitchInstDailog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        CreateSwitchInstDailog.show();
    }

    /**
     * Confirms exit. Yes ends all activities of the task on API 16 and up, lowers the connection
     * flags, disconnects and ends the process with status 0. No closes the dialog.
     */
    public void AlertBoxOpen() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(New_Welcome_Activity.this);
        alertDialogBuilder.setTitle("Message");
        alertDialogBuilder
                .setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (Build.VERSION.SDK_INT >= 16){
                                    finishAffinity();
                                }
                                preg.log.dont_disconnect = false;
                                preg.log.async_on = false;
                                preg.log.disconnect_connection();
                                preg.log.error_code = 0;
                                System.exit(0);
                            }
                        })
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a missing preg or log before dropping the connection and resetting flags
        // and the error code.
        if ((preg != null) && (preg.log != null)) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }
}
