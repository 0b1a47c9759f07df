/*
 * This activity shows the teacher a Monday-to-Sunday list with the date of each day, lets them
 * switch the current class from a popup, and loads ads into the screen. onCreate first fills the
 * shared Days_to_Date map through get_all_days_and_dates and then builds one row per weekday from
 * that map in fill_with_data, so those two calls must stay in that order. The current class is
 * kept as shared state on preg.glbObj: an index, plus fields copied from the institution's join
 * object at that index. onPause and onDestroy close the library connection, and Back reopens
 * New_Time_Table on a cleared task.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import evnero.SubObj;
import evnero.TeacherJoinsObj;
import evnero.TeacherLoginInfoObj;
import evnero.TrueGuideAcademicTeacherLib;

public class New_FullWeek_TT extends AppCompatActivity {

    private NativeAdLayout nativeAdLayout;
    private ImageView customAdLayout;

    /**
     * Copied from Login.preg when this activity object is constructed, so it holds whatever that
     * field referenced at that moment.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * Static and set once when the class is initialised, so it does not follow a later
     * reassignment of New_Welcome_Activity.SubObj. Within this class the name refers to this
     * field, not to the imported SubObj type.
     */
    public static TeacherLoginInfoObj SubObj = New_Welcome_Activity.SubObj;
    /**
     * Backing rows for the class-switch list; each map has the single key "Classname", which must
     * match from_cls in SelectClassPopUp.
     */
    List<HashMap<String, String>> aList_cls = new ArrayList<HashMap<String, String>>();
    /**
     * Join record for the current institution; its lists are parallel and are all read at the same
     * class_ind.
     */
    TeacherJoinsObj JoinObj;
    SubObj SubJoinObj;

    ConstraintLayout adlyt;

    ListView mClassLst;
    TextView noti;
    SimpleAdapter adapter;
    ConstraintLayout class_popupLayout;
    private Dialog CreateSwitchClassDailog;
    TextView set_classname;
    RelativeLayout switch_clas;

    RecyclerView recyclerView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The library's shared log flags and error code are reset, and its context is pointed at
        // this activity, before any other setup runs.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        TrueGuideAcademicTeacherLib.log.async_on=false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__full_week__tt);

        adlyt = (ConstraintLayout) findViewById(R.id.constraintLayout2);

        nativeAdLayout = (NativeAdLayout)findViewById(R.id.native_ad_container1);
        customAdLayout = (ImageView) findViewById(R.id.custm_ad_imgview);

        set_classname = (TextView) findViewById(R.id.txt_classname);
        switch_clas = (RelativeLayout) findViewById(R.id.rel_class);

        switch_clas.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SelectClassPopUp();
            }
        });

        // Must run before fill_with_data, which reads the map this call fills.
        get_all_days_and_dates();

        List<Data_FullWeek_TT> data = fill_with_data();

        recyclerView = (RecyclerView) findViewById(R.id.newfulltbl);
        Recycler_View_FullWeek_TT_Adapter adapter = new Recycler_View_FullWeek_TT_Adapter(data, getApplication());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Rows fade in and out over 1000 ms each.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);

        // Every list read below uses the same class_ind, so that index has to be within the size
        // of each list or the lookup throws.
        JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);
        preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.classname_cur = JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
        preg.glbObj.SecIds_cur = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.active_batchid = JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.batch_name = JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.attendence_type = JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.c_type = JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.division_cur = JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.subtypelst_cur = JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.class_teacher = JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();

        // The two checks are independent ifs: subtype "0" shows section and batch, for example
        // SecIds_cur "A" and batch "B1" give "A/ B1"; subtype "1" shows the division form; any
        // other value leaves the label text unchanged.
        if(preg.glbObj.subtypelst_cur.equals("0")){
            set_classname.setText(preg.glbObj.SecIds_cur+"/ "+preg.glbObj.batch_name);
        }if(preg.glbObj.subtypelst_cur.equals("1")){
            set_classname.setText("DIVISION: "+preg.glbObj.classname_cur+"("+preg.glbObj.division_cur+")/ "+preg.glbObj.batch_name);
        }

        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,
                New_FullWeek_TT.this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);
    }

    /**
     * Builds a new dialog on each call and rebuilds its list from the current join object, so the
     * list follows the latest class data.
     */
    private void SelectClassPopUp() {
        CreateSwitchClassDailog = new Dialog(New_FullWeek_TT.this);
        CreateSwitchClassDailog.setContentView(R.layout.switch_class_popup_layout);

        class_popupLayout = (ConstraintLayout) CreateSwitchClassDailog.findViewById(R.id.create_class_screen);

        mClassLst = (ListView) CreateSwitchClassDailog.findViewById(R.id.classlst);
        mClassLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                // The row position is used directly as class_ind, because the rows are added in
                // SecIds order and the other lists share that indexing.
                preg.glbObj.class_ind = position;
                preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.classname_cur = JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
                preg.glbObj.SecIds_cur = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.active_batchid = JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.batch_name = JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.attendence_type = JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.c_type = JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.division_cur = JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.subtypelst_cur = JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.class_teacher = JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();

                if(preg.glbObj.subtypelst_cur.equals("0")){
                    set_classname.setText(preg.glbObj.SecIds_cur+"/ "+preg.glbObj.batch_name);
                }if(preg.glbObj.subtypelst_cur.equals("1")){
                    set_classname.setText("DIVISION: "+preg.glbObj.classname_cur+"("+preg.glbObj.division_cur+")/ "+preg.glbObj.batch_name);
                }

                // Only the label and the shared class fields change here; the weekday rows are not
                // rebuilt, because their dates do not depend on the class.
                CreateSwitchClassDailog.cancel();
            }
        });

        // The join object is fetched again so that the list and the click handler above both use
        // the current institution's record.
        JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);

        aList_cls.clear();
        // When SecIds is null the guard stops the loop at once and the popup shows an empty list.
        for(int i=0;JoinObj.SecIds != null && i<JoinObj.SecIds.size();i++) {
            HashMap<String, String> hm_cls = new HashMap<String, String>();
            hm_cls.put("Classname",JoinObj.SecIds.get(i).toString());
            aList_cls.add(hm_cls);
        }

        String[] from_cls = { "Classname" };
        int[] to_cls = { R.id.classname };

        adapter = new SimpleAdapter(New_FullWeek_TT.this, aList_cls, R.layout.switch_class_list_card, from_cls, to_cls);

        mClassLst.setAdapter(adapter);
        // A transparent window background lets only the popup layout's own shape show.
        CreateSwitchClassDailog.getWindow().setBackgroundDrawable (new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchClassDailog.show();
    }

    /**
     * Fills Days_to_Date with a three-letter English day name mapped to a yyyy-MM-dd date for each
     * day of the Monday-to-Sunday week that contains today. A week that is already stored is
     * reused when today's entry still matches today's date.
     */
    public void get_all_days_and_dates(){

        // A non-empty map whose entry for today's weekday equals today's date is taken as the
        // current week and left as it is; any other non-empty map is cleared and rebuilt below.
        if (preg.glbObj.Days_to_Date.size() > 0){

            Date date = new Date();
            // "EE" with the English locale gives abbreviations such as "Mon" and "Thu", which
            // match the keys that fill_with_data reads.
            String dayOfTheWeek = new SimpleDateFormat("EE", Locale.ENGLISH).format(date); // e.g. Thu
            String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);

            if (preg.glbObj.Days_to_Date.get(dayOfTheWeek).equals(currentDate)){

                return;

            }else{

                preg.glbObj.Days_to_Date.clear();

            }

        }

        Calendar c;
        Date date = new Date();
        String dayOfTheWeek = new SimpleDateFormat("EE", Locale.ENGLISH).format(date); // e.g. Thu

        String pattern = "yyyy-MM-dd";
        SimpleDateFormat simpledateformat = new SimpleDateFormat(pattern, Locale.US);

        String DateToStr = simpledateformat.format(date);

        // Today is stored first; each branch below then adds the other six days of the week.
        preg.glbObj.Days_to_Date.put(dayOfTheWeek, DateToStr);

        // Fill in the remaining days of the Monday-to-Sunday week around today
        if (dayOfTheWeek.equals("Mon")){

            // For weekday index n, counting Monday as 0, each branch adds 6 − n days forward and n
            // days back. Monday has no earlier days, so only offsets +1 to +6, Tuesday to Sunday,
            // are added.
            for (int i=0; i<6; i++){

                // A new Calendar is built from the same base date for every offset, so each offset
                // is measured from today and offsets do not add up.
                c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, i+1);
                Date newDate = c.getTime();

                DateToStr = simpledateformat.format(newDate);
                String newDay = new SimpleDateFormat("EE", Locale.ENGLISH).format(newDate);

                preg.glbObj.Days_to_Date.put(newDay, DateToStr);

            }

        }

        if (dayOfTheWeek.equals("Tue")){

            for (int i=0; i<5; i++){

                c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, i+1);
                Date newDate = c.getTime();

                DateToStr = simpledateformat.format(newDate);
                String newDay = new SimpleDateFormat("EE", Locale.ENGLISH).format(newDate);

                preg.glbObj.Days_to_Date.put(newDay, DateToStr);

            }

            // Tuesday: four of the five forward steps above give Wednesday to Saturday, the fifth
            // gives Sunday, and this single step back gives Monday.
            c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DATE, -1);
            Date newDate = c.getTime();

            DateToStr = simpledateformat.format(newDate);
            String newDay = new SimpleDateFormat("EE", Locale.ENGLISH).format(newDate);

            preg.glbObj.Days_to_Date.put(newDay, DateToStr);

        }

        // Wednesday: offsets +1 to +4 give Thursday to Sunday, and −1 and −2 give Tuesday and
        // Monday.
        if (dayOfTheWeek.equals("Wed")){

            for (int i=0; i<4; i++){

                c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, i+1);
                Date newDate = c.getTime();

                DateToStr = simpledateformat.format(newDate);
                String newDay = new SimpleDateFormat("EE", Locale.ENGLISH).format(newDate);

                preg.glbObj.Days_to_Date.put(newDay, DateToStr);

            }

            for (int i=0; i<2; i++){

                c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, -1-i);
                Date newDate = c.getTime();

                DateToStr = simpledateformat.format(newDate);
                String newDay = new SimpleDateFormat("EE", Locale.ENGLISH).format(newDate);

                preg.glbObj.Days_to_Date.put(newDay, DateToStr);

            }

        }

        // Thursday: three days forward (Friday to Sunday) and three days back (Wednesday to
        // Monday).
        if (dayOfTheWeek.equals("Thu")){

            for (int i=0; i<3; i++){

                c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, i+1);
                Date newDate = c.getTime();

                DateToStr = simpledateformat.format(newDate);
                String newDay = new SimpleDateFormat("EE", Locale.ENGLISH).format(newDate);

                preg.glbObj.Days_to_Date.put(newDay, DateToStr);

            }

            for (int i=0; i<3; i++){

                c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, -1-i);
                Date newDate = c.getTime();

                DateToStr = simpledateformat.format(newDate);
                String newDay = new SimpleDateFormat("EE", Locale.ENGLISH).format(newDate);

                preg.glbObj.Days_to_Date.put(newDay, DateToStr);

            }

        }

        // Friday: +1 and +2 give Saturday and Sunday, and −1 to −4 give Thursday back to Monday.
        if (dayOfTheWeek.equals("Fri")){

            for (int i=0; i<2; i++){

                c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, i+1);
                Date newDate = c.getTime();

                DateToStr = simpledateformat.format(newDate);
                String newDay = new SimpleDateFormat("EE", Locale.ENGLISH).format(newDate);

                preg.glbObj.Days_to_Date.put(newDay, DateToStr);

            }

            for (int i=0; i<4; i++){

                c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, -1-i);
                Date newDate = c.getTime();

                DateToStr = simpledateformat.format(newDate);
                String newDay = new SimpleDateFormat("EE", Locale.ENGLISH).format(newDate);

                preg.glbObj.Days_to_Date.put(newDay, DateToStr);

            }

        }

        // Saturday: one step forward gives Sunday, and −1 to −5 give Friday back to Monday.
        if (dayOfTheWeek.equals("Sat")){

            c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DATE, 1);
            Date newDate = c.getTime();

            DateToStr = simpledateformat.format(newDate);
            String newDay = new SimpleDateFormat("EE", Locale.ENGLISH).format(newDate);

            preg.glbObj.Days_to_Date.put(newDay, DateToStr);

            for (int i=0; i<5; i++){

                c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, -1-i);
                newDate = c.getTime();

                DateToStr = simpledateformat.format(newDate);
                newDay = new SimpleDateFormat("EE", Locale.ENGLISH).format(newDate);

                preg.glbObj.Days_to_Date.put(newDay, DateToStr);

            }

        }

        // Sunday ends the week, so only offsets −1 to −6 are added, giving Saturday back to
        // Monday.
        if (dayOfTheWeek.equals("Sun")){

            for (int i=0; i<6; i++){

                c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, -1-i);
                Date newDate = c.getTime();

                DateToStr = simpledateformat.format(newDate);
                String newDay = new SimpleDateFormat("EE", Locale.ENGLISH).format(newDate);

                preg.glbObj.Days_to_Date.put(newDay, DateToStr);

            }

        }

    }

    /**
     * Schedules SplashScreen to launch on a new, cleared task mSec milliseconds from now by
     * wall-clock time, then ends the process with status 2. For example, restart1(500) relaunches
     * about half a second after the exit.
     */
    public void restart1(int mSec) {
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mSec, mPendingIntent);
        System.exit(2);
    }

    /**
     * Rows always run Monday to Sunday, whatever today is. A day missing from the map gives the
     * text "Date: null", because string concatenation turns null into "null".
     */
    public List<Data_FullWeek_TT> fill_with_data() {

        List<Data_FullWeek_TT> data = new ArrayList<>();

        //To add new data along with images
        data.add(new Data_FullWeek_TT("Date: "+preg.glbObj.Days_to_Date.get("Mon"), R.drawable.mon));
        data.add(new Data_FullWeek_TT("Date: "+preg.glbObj.Days_to_Date.get("Tue"), R.drawable.tue));
        data.add(new Data_FullWeek_TT("Date: "+preg.glbObj.Days_to_Date.get("Wed"), R.drawable.wed));
        data.add(new Data_FullWeek_TT("Date: "+preg.glbObj.Days_to_Date.get("Thu"), R.drawable.thu));
        data.add(new Data_FullWeek_TT("Date: "+preg.glbObj.Days_to_Date.get("Fri"), R.drawable.fri));
        data.add(new Data_FullWeek_TT("Date: "+preg.glbObj.Days_to_Date.get("Sat"), R.drawable.sat));
        data.add(new Data_FullWeek_TT("Date: "+preg.glbObj.Days_to_Date.get("Sun"), R.drawable.sun));

        return data;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is read but not used; handling is left to the superclass.
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The library connection is closed each time the activity leaves the foreground.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // super is not called; the clear-task flag removes this activity together with the rest of
        // its task while New_Time_Table starts.
        Intent i = new Intent(New_FullWeek_TT.this, New_Time_Table.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }

    /**
     * Shows an alert only when isOnline returns false; the OK button only closes the dialog.
     */
    public void WifiCheck() {
        if (isOnline()) {

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Available,Please turn on your Data ");

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.create().show();
        }
    }

    /**
     * Returns true only when an active network exists and is both connected and available. On
     * every other outcome, including no active network, it shows a toast before returning false,
     * so an offline WifiCheck shows both the toast and the alert.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Either reference may be null here, and in that case nothing is done.
        if (preg == null || TrueGuideAcademicTeacherLib.log == null) {

            return;

        } else {

            // The flags are cleared before disconnect_connection is called, and the error code is
            // reset only after it returns.
            TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
            TrueGuideAcademicTeacherLib.log.async_on=false;
            TrueGuideAcademicTeacherLib.log.disconnect_connection();
            TrueGuideAcademicTeacherLib.log.error_code = 0;

        }

    }

}
