/*
 * Shows a teacher's timetable for tomorrow for one selected class, and lets the teacher switch
 * class or go on to add an extra class. onCreate computes tomorrow's weekday through loaddata and
 * copies Tomorrow_day and Tomorrow_date into Current_Day and sysDate. It then copies the chosen
 * class's fields from the institution's join object into the shared preg.glbObj state, indexed by
 * class_ind, and runs AsyncTaskTomTT. That task builds a query from the shared state, reads the
 * result columns out of genMap, and on success gives fill_with_data's rows to the RecyclerView.
 * The class popup rewrites the same shared fields and reruns the task, and the preg.log flags are
 * raised before each fetch and cleared when it ends.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.Format;
import java.text.ParseException;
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

public class New_Tomoorw_TT extends AppCompatActivity {

    ImageView image_top;
    /**
     * Read from Login's static when the activity is constructed and read again at the start of
     * onCreate.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    private ImageView customAdLayout;
    private NativeAdLayout nativeAdLayout;
    /**
     * Its instjoinMap is looked up by institution id to get the join object whose parallel lists
     * describe each class the teacher has.
     */
    public static TeacherLoginInfoObj SubObj= New_Welcome_Activity.SubObj;
    TeacherJoinsObj JoinObj;
    RecyclerView recyclerView;
    /**
     * Each row maps the key "Classname" to one section id; it is cleared and refilled every time
     * the popup opens.
     */
    List<HashMap<String,String>> aList_cls=new ArrayList<>();
    SimpleAdapter adapter;
    ConstraintLayout adlyt;
    private Dialog CreateSwitchClassDailog;
    ConstraintLayout class_popupLayout;
    ListView mClassLst;
    TextView set_classname;
    RelativeLayout switch_clas;
    TextView noti;
    SubObj SubJoinObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        preg=Login.preg;
        // With no shared library object nothing below can work, so restart1(0) schedules the
        // splash screen immediately and ends the process.
        if(preg==null){
            int time=0;
            restart1(time);
        }

       ///////////////////LOG///////////////
        TrueGuideAcademicTeacherLib.log.async_on=true;
        // The log flags are reset before super.onCreate so a fresh screen starts with no pending
        // async state or error code.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        TrueGuideAcademicTeacherLib.log.error_code=0;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__tomoorw__tt);
        setContentView(R.layout.activity_new__tomoorw__tt);
        WifiCheck();
        image_top=findViewById(R.id.img);
        adlyt=findViewById(R.id.constraintLayout2);
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        customAdLayout=findViewById(R.id.custm_ad_imgview);
        set_classname=findViewById(R.id.txt_classname);
        switch_clas=findViewById(R.id.rel_class);

        switch_clas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectClassPopUp();
            }
        });

        FloatingActionButton fab=findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add screen reads feature, sub_feature_from "TOM" and tomorrow's day and date
                // from the shared state, so these are set before it is started.
                preg.glbObj.feature="extr_cls";
                preg.log.dont_disconnect=true;
                preg.glbObj.sub_feature_from="TOM";
                preg.glbObj.selected_dayInAddTimeTbl=preg.glbObj.Tomorrow_day;
                preg.glbObj.sysDate=preg.glbObj.Tomorrow_date;
                // For these three institution ids the add is refused with a toast and no
                // navigation, though the shared fields above have already been changed.
                if(preg.glbObj.instid.equals("116") || preg.glbObj.instid.equals("117") || preg.glbObj.instid.equals("118")){
                    Toast.makeText(preg,"Adding extra class is not allowed by your Principal...",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(New_Tomoorw_TT.this, AddTimeTable.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so this activity is finished
                // and its onDestroy runs once the add screen opens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.newtodayttbl1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Row insertions and removals animate over 1000 ms each.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        // Must run before the weekday image check below, because it is what sets Nextday.
        loaddata();
        /*---------------For Image-----------------*/

        if(preg.glbObj.Nextday.equals("Mon")) image_top.setImageResource(R.drawable.monday);
        else if(preg.glbObj.Nextday.equals("Tue")) image_top.setImageResource(R.drawable.tuesday);
        else if(preg.glbObj.Nextday.equals("Wed")) image_top.setImageResource(R.drawable.wednesday);
        else if(preg.glbObj.Nextday.equals("Thu")) image_top.setImageResource(R.drawable.thursday);
        else if(preg.glbObj.Nextday.equals("Fri")) image_top.setImageResource(R.drawable.friday);
        else if(preg.glbObj.Nextday.equals("Sat")) image_top.setImageResource(R.drawable.saturday);
        else if(preg.glbObj.Nextday.equals("Sun")) image_top.setImageResource(R.drawable.sunday);


        // Current_Day and sysDate are the values the query in AsyncTaskTomTT filters on, so they
        // must point at tomorrow before the task starts.
        preg.glbObj.Current_Day=preg.glbObj.Tomorrow_day;
        preg.glbObj.sysDate=preg.glbObj.Tomorrow_date;

        // ClassIds, Classnames, SecIds and the other lists in this join object are parallel, so
        // class_ind must be a valid index into every one of them.
        JoinObj=SubObj.instjoinMap.get(preg.glbObj.instid);

        preg.glbObj.ClassIds_cur=JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.classname_cur=JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
        preg.glbObj.SecIds_cur=JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.active_batchid=JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.batch_name=JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.attendence_type=JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.c_type=JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.division_cur=JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.subtypelst_cur=JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.class_teacher=JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();

        // Subtype "0" labels the class by section and batch, for example section "A" and batch
        // "B1" give "A/ B1"; subtype "1" labels it by class name and division; any other value
        // leaves the label as it was.
        if(preg.glbObj.subtypelst_cur.equals("0")){
            set_classname.setText(preg.glbObj.SecIds_cur+"/ " +preg.glbObj.batch_name);
        }
        if(preg.glbObj.subtypelst_cur.equals("1")){
            set_classname.setText("DIVISION: "+preg.glbObj.classname_cur+"("+preg.glbObj.division_cur+")/ "+ preg.glbObj.batch_name);
        }

        // Ad content depends on the current institution's ad type and custom ad URL held in the
        // shared state.
        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);

        // These flags stay set while the fetch runs; onPostExecute clears async_on and
        // dont_disconnect.
        TrueGuideAcademicTeacherLib.log.async_on=true;
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        TrueGuideAcademicTeacherLib.log.error_code=0;
        new AsyncTaskTomTT().execute();
    }

    /**
     * A new dialog is built on each call, listing every section id of the current institution in
     * the same order as the join object's lists.
     */
    private void SelectClassPopUp(){
        CreateSwitchClassDailog =new Dialog(this);
        CreateSwitchClassDailog.setContentView(R.layout.switch_class_popup_layout);
        class_popupLayout = (ConstraintLayout) CreateSwitchClassDailog.findViewById(R.id.create_class_screen);
        mClassLst=(ListView)CreateSwitchClassDailog.findViewById(R.id.classlst);

        mClassLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list was filled in SecIds order, so the tapped position is directly the
                // index into all the parallel lists.
                preg.glbObj.class_ind=position;
                preg.glbObj.ClassIds_cur=JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.classname_cur=JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
                preg.glbObj.SecIds_cur=JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.active_batchid=JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.batch_name=JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.attendence_type=JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.c_type=JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.division_cur=JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.subtypelst_cur=JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.class_teacher=JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();

                if(preg.glbObj.subtypelst_cur.equals("0")) {

                    set_classname.setText(preg.glbObj.SecIds_cur+"/ " +preg.glbObj.batch_name);
                }
                if(preg.glbObj.subtypelst_cur.equals("1")){
                    set_classname.setText("DIVISION: "+preg.glbObj.classname_cur+"("+preg.glbObj.division_cur+")/ "+ preg.glbObj.batch_name);
                }

                TrueGuideAcademicTeacherLib.log.async_on=true;
                TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                TrueGuideAcademicTeacherLib.log.error_code=0;
                // The timetable is fetched again for the new class, and the dialog closes without
                // waiting for the fetch.
                new AsyncTaskTomTT().execute();
                CreateSwitchClassDailog.cancel();


            }
        });

        JoinObj=SubObj.instjoinMap.get(preg.glbObj.instid);

        aList_cls.clear();
        // A null SecIds leaves the popup list empty.
        for(int i=0; JoinObj.SecIds!=null && i<JoinObj.SecIds.size(); i++){
            HashMap<String,String> item=new HashMap<>();
            item.put("Classname",JoinObj.SecIds.get(i).toString());
            aList_cls.add(item);

        }

        String[] from={"Classname"};
        int[] to={R.id.classname};
        // Each row's "Classname" value is drawn into the R.id.classname view of the card layout.
        adapter=new SimpleAdapter(this,aList_cls,R.layout.switch_class_list_card,from,to);
        mClassLst.setAdapter(adapter);

        //setting the view of the popup screen class

        CreateSwitchClassDailog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        CreateSwitchClassDailog.show();

    }

    /**
     * Schedules SplashScreen with an RTC alarm at now plus time milliseconds, then System.exit(2)
     * kills the process so the alarm starts the app again in a fresh task.
     */
    public void restart1(int time){

        Intent i = new Intent(this, SplashScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis()+time, pendingIntent);
        System.exit(2);
    }

    /**
     * Walks the timetable lists by row index and turns each "HH:mm:ss" time into 12-hour form in
     * the default locale, e.g. "14:30:00" becomes "02:30 PM". All lists read here must hold as
     * many entries as ViewTomtimetblid.
     */
    public List<Data_Console_Toda_TT> fill_with_data() {
        SimpleDateFormat initDate = new SimpleDateFormat("hh:mm a");
        List<Data_Console_Toda_TT> data = new ArrayList<>();
        // Declared outside the loop, so a time that fails to parse keeps the value from the
        // previous row.
        Date startTime = null,endTime = null;
        for(int i=0;i<preg.glbObj.ViewTomtimetblid.size();i++){

            try {
                startTime = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(preg.glbObj.ViewTomStartTime.get(i).toString());

            } catch (ParseException e) {
                e.printStackTrace();

            }

            try {
                endTime= new SimpleDateFormat("HH:mm:ss", Locale.US).parse(preg.glbObj.ViewTomEndTime.get(i).toString());
            } catch (ParseException e) {
                e.printStackTrace();

            }

            // status "0" marks an extra class
            if(preg.glbObj.View_tomoTime_status.get(i).toString().equals("0")){
                data.add(new Data_Console_Toda_TT(preg.glbObj.subname.get(i).toString()+" (E)", initDate.format(startTime), initDate.format(endTime),preg.glbObj.Tomorrow_date));
            }
            else {
                data.add(new Data_Console_Toda_TT(preg.glbObj.subname.get(i).toString(), initDate.format(startTime), initDate.format(endTime),preg.glbObj.Tomorrow_date));
            }

        }

        return data;
    }

    /**
     * Computes tomorrow from the device clock and stores it as "yyyy-MM-dd" in glbObj.date and as
     * an English short weekday in Nextday.
     */
    public void loaddata(){
        String dayOfTheWeek="";
        Format df;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(calendar.getTime());
        // Adding one DAY_OF_YEAR rolls month and year over as needed, so the last day of a year
        // gives the first of the next.
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        Date tom1 = calendar.getTime();
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        preg.glbObj.date = df.format(tom1);
        // With Locale.ENGLISH, "EE" yields "Mon" through "Sun", the exact strings the weekday
        // image check compares against.
        dayOfTheWeek = new SimpleDateFormat("EE", Locale.ENGLISH).format(tom1.getTime());
        preg.glbObj.Nextday=dayOfTheWeek;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Clearing sub_feature_from before going back to New_Time_Table, with a cleared task, so
        // this screen is not left underneath.
        preg.glbObj.sub_feature_from="";
        Intent intent = new Intent(this,New_Time_Table.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Only informs the user: the dialog's OK button just closes it, and onCreate goes on to set up
     * the screen and fetch data either way.
     */
    public void WifiCheck()
    {
        boolean wifiStatus;
        wifiStatus=isOnline();
        System.out.println("is online--->"+wifiStatus);
        // When offline the user sees both the toast from isOnline and this dialog.
        if(wifiStatus == false)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Set the alert dialog title
            builder.setTitle("Information");

            // Display a message on alert dialog
            builder.setMessage("Internet Not Available, Please turn on your Internet");


            // Set the positive button text and click listener
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // User clicked OK button
                }
            });




            // Create the alert dialog
            AlertDialog dialog = builder.create();

            // Finally, display the alert dialog
            dialog.show();
        }
    }

    /**
     * Online only when there is an active network that reports itself both connected and
     * available; otherwise it toasts and returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()&& netInfo.isAvailable())
        {
            return true;
        }
        else
        { Toast.makeText(getApplicationContext(),"No Internet connection!",Toast.LENGTH_LONG).show();
            return false;
        }
    }

    @Override
    protected void onPause() {
        // The library connection is closed each time the screen leaves the foreground.
        preg.log.disconnect_connection();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded for null because the activity can be destroyed before preg was ever set; all
        // flags are reset so the next screen starts clean.
        if(preg!=null && preg.log!=null){
            preg.log.dont_disconnect=false;
            preg.log.async_on=false;
            preg.log.disconnect_connection();
            preg.log.error_code=0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Runs one timetable fetch: onPreExecute shows a progress dialog, doInBackground queries and
     * stores the columns in shared state, and onPostExecute fills the list or shows a toast.
     */
    class AsyncTaskTomTT extends AsyncTask<String, String, String> {


        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... args) {
            // Runs at background priority raised by one favorable step.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            preg.log.error_code=0;

            String query = "";

            // Subtype "0" filters by section (secdesc) and "1" by division (div); other values
            // leave the query empty. Rows are regular periods for the weekday with status '1' plus
            // extra classes for that exact date with status '0', ordered by start and then end
            // time.
            if (preg.glbObj.subtypelst_cur.equals("0")) {

                query="select timetblid,stime,etime,ttimetbl.subid,status,minutes,subname,psubtbl.subtype from trueguide.ttimetbl,trueguide.psubtbl where ttimetbl.subid=psubtbl.subid and instid='"+preg.glbObj.instid+"' and ttimetbl.classid='"+preg.glbObj.ClassIds_cur+"' and secdesc='"+preg.glbObj.SecIds_cur+"' and teacherid='"+preg.glbObj.TeacherID_Cur+"' and batchid='"+preg.glbObj.active_batchid+"' and ctype='"+preg.glbObj.c_type+"' and ((day='"+preg.glbObj.Current_Day+"' and status='1') or (extrdate='"+preg.glbObj.sysDate+"' and day='"+preg.glbObj.Current_Day+"' and status='0')) order by stime,etime";
            }
            if (preg.glbObj.subtypelst_cur.equals("1")) {

                query="select timetblid,stime,etime,ttimetbl.subid,status,minutes,subname,psubtbl.subtype from trueguide.ttimetbl,trueguide.psubtbl where ttimetbl.subid=psubtbl.subid and instid='"+preg.glbObj.instid+"' and ttimetbl.classid='"+preg.glbObj.ClassIds_cur+"' and div='"+preg.glbObj.division_cur+"' and teacherid='"+preg.glbObj.TeacherID_Cur+"' and batchid='"+preg.glbObj.active_batchid+"' and ctype='"+preg.glbObj.c_type+"' and ((day='"+preg.glbObj.Current_Day+"' and status='1') or (extrdate='"+preg.glbObj.sysDate+"' and day='"+preg.glbObj.Current_Day+"' and status='0')) order by stime,etime";
            }
            // The query travels to get_generic_ex through tlvStr2 and is cleared right after the
            // call.
            preg.glbObj.tlvStr2=query;
            preg.get_generic_ex("");
            preg.glbObj.tlvStr2="";

            // genMap keys "1" to "8" follow the select column order: timetblid, stime, etime,
            // subid, status, minutes, subname, subtype, each list indexed by result row.
            preg.glbObj.ViewTomtimetblid = preg.glbObj.View_tomoTime_timetblId_lst_opt = preg.glbObj.genMap.get("1");
            preg.glbObj.ViewTomStartTime = preg.glbObj.genMap.get("2");
            preg.glbObj.ViewTomEndTime = preg.glbObj.genMap.get("3");
            preg.glbObj.View_tomoTime_subId = preg.glbObj.genMap.get("4");
            preg.glbObj.View_tomoTime_status = preg.glbObj.genMap.get("5");
            preg.glbObj.tminutes = preg.glbObj.genMap.get("6");
            preg.glbObj.subname = preg.glbObj.genMap.get("7");
            preg.glbObj.subtype = preg.glbObj.genMap.get("8");
            // Error code 101 gets a connection message for the UI, code 2 means the query returned
            // no rows, and any other non-zero code is a plain error.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            } else if (preg.log.error_code == 2) {
                return "NODATA";
            } else if (preg.log.error_code != 0) {
                return "Error";
            } else {

                return "Success";
            }
        }

        @Override
        protected void onPostExecute(String mssg) {
            preg.log.async_on=false;
            preg.log.dont_disconnect=false;
            if(progressDialog!=null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // For errors other than 101, the toast shows whatever toastMsg already held.
            if (mssg.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();

            } else if (mssg.equalsIgnoreCase("NODATA")) {
                preg.log.toastMsg = "No Time Table Found!";
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if (mssg.equalsIgnoreCase("Success")) {
                List<Data_Console_Toda_TT> data = fill_with_data();

                // A new adapter is made only on success, so after an error or an empty result the
                // list keeps showing the previous rows.
                Recycler_View_Tomorrow_TT_Adapter adapter = new Recycler_View_Tomorrow_TT_Adapter(data,getApplication());
                recyclerView.setAdapter(adapter);
            }
        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the background work starts and dismissed in
            // onPostExecute.
            progressDialog = ProgressDialog.show(New_Tomoorw_TT.this, "Please wait, fetching data","Loading.. ");
        }
    }

}
