/*
 * Runs the screen where a bus's daily odometer readings and fuel fill-ups are recorded against a
 * driver-route binding. On start, AsyncGetActiveDriverBusRouteBindings loads the active bindings
 * into parallel lists and makes the first one current in preg.glbObj.
 * Async_get_distinct_dates_for_syllabus then supplies the route's dates, unless they are already
 * cached in routid_to_dt_map. GetYesterDayToDayReadingsAndFuelDetails loads the rows for the
 * working day and the day before, fills the fields and rebuilds the fuel summary. The two submit
 * buttons share InsertTodayBusReading, and insert_today_fuel chooses between a fuel insert and a
 * reading upsert. Each task is launched with the library's async_on and dont_disconnect flags set,
 * and its onPostExecute clears them.
 */
package anthropic.trueguide.academic.teacher;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;
import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * Most state lives in fields shared by the click handlers and the inner AsyncTask classes. The
 * background methods assign the list fields and the UI-thread callbacks read them, so each task
 * relies on the previous step having filled them.
 */
public class NewDriverRecordBusReadingAndFuel extends AppCompatActivity {
    /**
     * dtchsr is bound only inside switch_date, so the date listener that writes to it can only be
     * reached after the date popup has been built.
     */
    TextView route,bus, yestdate, todaydate,todayfueldetails,yestfueldetails,dtchsr;
    /**
     * The yesterday fields are filled from the server and made non-focusable. The reading button
     * reads only the today fields, plus yestendreadtxt as the expected start.
     */
    EditText yeststartreadtxt, yestendreadtxt,todaystartreadtxt,todayendreadtxt,todayfueltxt,yestfueltxt;
    TextView dt_set;
    Button submittodayreading,submittodayfueldetails;
    /**
     * Library instance taken from the Login class. Every query in this screen goes through it, and
     * state shared with other screens lives in its glbObj.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * Today_Date is the selected working day in yyyy-MM-dd form, not necessarily the device date.
     * Yesterday_date is always derived from it by yesterdat_date_day. auto_bfid keeps the value
     * returned by the last fuel insert.
     */
    public String Today_Day = "", Today_Date = "",Yesterday_date = "", Yesterday_day = "",auto_bfid="";
    /**
     * Parallel lists, indexed together. Entry i of start_reading_lst, end_reading_lst and
     * st_end_dt_lst comes from one reading row. Entry i of fuel_qty_lst, fuel_dt_lst, bfid_lst and
     * epoch_lst comes from one fuel row.
     */
    public List start_reading_lst = null, end_reading_lst = null, fuel_qty_lst = null, fuel_dt_lst = null,epoch_lst=null,bfid_lst=null;
    public List st_end_dt_lst;
    /**
     * Captured by the submit handlers on the UI thread and read later by InsertTodayBusReading
     * when it builds its statement, so they must be set before the task is executed.
     */
    public String todays_expected_start_reading="", fuel_qty = "", todays_expected_end_reading = "", yesterday_fuel_entries = "", today_fuel_entries = "",	today_start_reading="",today_end_reading=""	;
    /**
     * Totals are recomputed from zero on each construct_total_fuel_str call. insert_today_fuel is
     * set by each submit button just before it launches InsertTodayBusReading.
     */
    public float yesterday_fuel_total = 0,today_fuel_total=0;   public boolean insert_today_fuel = false;
    RelativeLayout switch_route,swith_dt;
    ConstraintLayout adlyt;
    private ImageView customAdLayout;
    private NativeAdLayout nativeAdLayout;
    ConstraintLayout popupLayout;
    /**
     * Both dialogs are recreated every time their popup opens, so their list views and listeners
     * are rebound on each opening.
     */
    private Dialog CreateSwitchRouteDailog,CreateDtDailog;
    ListView RouteLst,DtLst;
    /**
     * distinct_date is the date list of the current route and is the same object stored in
     * routid_to_dt_map, so changing it also changes the cache. The other lists hold the binding
     * query's columns 1 to 11 in order, with one entry per binding.
     */
    public List distinct_date = null,driverroutid_lst=null,routid_lst=null,busid_lst=null,source_lst=null,dest_lst=null,busnum_lst=null
            ,capacity_lst=null,alloc_dt_lst=null,route_dist_lst=null,driver_usrid_lst=null,driver_usrname_lst=null;
    String date_str = "";
    TextView mainunit;
    SimpleAdapter adapter1,adapter2;
    String[] from;
    /**
     * aList backs the route popup and aList1 the date popup. Both are cleared before they are
     * refilled, so reopening a popup does not duplicate its rows.
     */
    List<HashMap<String,String>> aList = new ArrayList<>();
    List<HashMap<String,String>> aList1 = new ArrayList<>();
    int[] to;
    /**
     * Created once with the activity, so the date picker always opens on the moment the screen was
     * built, not on the currently selected date.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Handles a date picked from the calendar. It formats the date, stores it as selected_date,
     * parses it back and rejects future dates. Otherwise it makes the date the working day and
     * reloads readings and fuel for it.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar mCal = Calendar.getInstance();
            // monthOfYear is zero-based, as Calendar.set expects, so 0 means January. The time of
            // day stays at the current time, but formatting keeps only the date.
            mCal.set(year, monthOfYear, dayOfMonth);
            System.out.println("calender date=="+mCal);
            date_str = formatter.format(mCal.getTime());
            System.out.println("date_str===="+date_str);
            preg.glbObj.selected_date = date_str;
            Date d1 = null;
            try {
                System.out.println("parsing=="+preg.glbObj.selected_date);
                // Parsing the formatted string gives midnight of the chosen day. The comparison
                // below therefore works at day granularity.
                d1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(preg.glbObj.selected_date);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            // The chooser label shows the picked date before the future-date check, and
            // selected_date has also already been overwritten at this point.
            dtchsr.setText(preg.glbObj.selected_date);
            Date todaysdate = new Date();
            // Picking today gives today's midnight, which is not after now, so it is accepted.
            // Picking tomorrow gives tomorrow's midnight, which is after now, so it is rejected
            // and the date popup stays open.
            if (d1.after(todaysdate))
            {
                Toast.makeText(NewDriverRecordBusReadingAndFuel.this,"Future Dates Not Allowed",Toast.LENGTH_SHORT).show();
            }
            else {
                // The picked date becomes the working day even if no reading exists for it yet,
                // and it is not added to the cached date list.
                Today_Date = preg.glbObj.selected_date;
                dt_set.setText(Today_Date);
                // yesterday and day get
                yesterdat_date_day();
                todaydate.setText("TODAY    : " + Today_Date + "(" + Today_Day + ")");
                yestdate.setText("YESTERDAY : " + Yesterday_date + "(" + Yesterday_day + ")");
                // The popup is closed before the load starts, so the progress dialog of the loader
                // is the only window on top.
                CreateDtDailog.cancel();
                new  GetYesterDayToDayReadingsAndFuelDetails().execute();
            }
        }
    };

    /**
     * Binds the views, wires the four click handlers and starts the loading chain with the
     * route-binding task.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_driver_record_bus_reading_and_fuel);
        // Starts with the library's shared flags cleared. Each task later sets async_on and
        // dont_disconnect to true before it runs.
        TrueGuideAcademicTeacherLib.log.dont_disconnect =false;
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.error_code=0;
        TrueGuideAcademicTeacherLib.setContext(this);
        route = (TextView) findViewById(R.id.route);
        bus = (TextView) findViewById(R.id.bus);
        yestdate = (TextView) findViewById(R.id.yestdate);
        yestfueldetails=findViewById(R.id.yestfueldetails);
        todaydate = (TextView) findViewById(R.id.todaydate);
        todayfueldetails=findViewById(R.id.todayfueldetails);
        yeststartreadtxt = (EditText) findViewById(R.id.yeststartreadtxt);
        yestendreadtxt = (EditText) findViewById(R.id.yestendreadtxt);
        todaystartreadtxt = (EditText) findViewById(R.id.todaystartreadtxt);
        todayendreadtxt = (EditText) findViewById(R.id.todayendreadtxt);
        todayfueltxt = (EditText) findViewById(R.id.todayfueltxt);
        dt_set = (TextView) findViewById(R.id.dt);
        submittodayreading=findViewById(R.id.submittodayreading);
        submittodayfueldetails=findViewById(R.id.submittodayfueldetails);
        switch_route=(RelativeLayout)findViewById(R.id.r2);
        swith_dt=(RelativeLayout)findViewById(R.id.r3);
        adlyt = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container1);
        customAdLayout = (ImageView) findViewById(R.id.custm_ad_imgview);

        // Opens the fuel list screen and hands it the in-memory fuel rows together with the
        // working day and its day name.
        todayfueldetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preg.glbObj.fuel_qty_lst=null;
                // Plain assignment shares the list objects, so the next screen sees the same rows
                // loaded here, including any appended after inserts.
                preg.glbObj.fuel_qty_lst=fuel_qty_lst;
                preg.glbObj.fuel_dt_lst=null;
                preg.glbObj.fuel_dt_lst=fuel_dt_lst;
                preg.glbObj.bfid_lst=null;
                preg.glbObj.bfid_lst=bfid_lst;
                preg.glbObj.trans_epoch_lst=null;
                preg.glbObj.trans_epoch_lst=epoch_lst;

                preg.glbObj.Today_Date_Trans=Today_Date;
                preg.glbObj.Today_Day_Trans=Today_Day;
                Intent intent = new Intent(NewDriverRecordBusReadingAndFuel.this, NewFuelAddList.class);
                // set the new task and clear flags
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Because the task is cleared, this activity is removed, and opening it again
                // starts over from onCreate.
                startActivity(intent);
            }
        });
        // Validates the reading fields and saves today's reading for the current route. Each rule
        // that fails shows a toast and stops before any task is started.
        submittodayreading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double d = 0;
                float f1 = 0,f2 = 0;
                // A route distance of zero blocks the submission, because the expected end reading
                // is computed from it below.
                if (Float.parseFloat(preg.glbObj.route_dist_cur) == 0)
                {
                    Toast.makeText(preg, "Please Contact ur admin route distance is not updates", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    today_start_reading = todaystartreadtxt.getText().toString().trim();
                    // The start reading is required, must parse as a float and must not be zero.
                    if (today_start_reading.length() == 0) {
                        Toast.makeText(preg, "Please Enter the Valid Start Reading", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            f1 = Float.parseFloat(today_start_reading);
                        } catch (NumberFormatException e) {
                            Toast.makeText(preg, "Please Enter the Valid Start Reading", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (f1 == 0) {
                            Toast.makeText(preg, "Please Enter the Valid Start Reading", Toast.LENGTH_SHORT).show();
                        } else {
                            today_end_reading = todayendreadtxt.getText().toString().trim();
                            // The end reading is optional. A blank field is stored as "0", meaning
                            // the end has not been recorded yet.
                            if (today_end_reading.length() == 0) {
                                today_end_reading = "0";
                            }
                            try {
                                d = Float.parseFloat(today_end_reading);
                            } catch (NumberFormatException e) {
                                Toast.makeText(preg, "Please Enter the Valid End Reading", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Any input that parses to zero, such as "0.00", is normalized to the
                            // string "0" before it is stored.
                            if (d == 0) {
                                today_end_reading = "0";
                            }
                            // Only a non-zero end reading is compared with the start. For example,
                            // start 1500 with end 1480 is refused, but start 1500 with end 0
                            // passes.
                            if (d != 0) {
                                f2 = Float.parseFloat(today_start_reading);
                                d = Float.parseFloat(today_end_reading);
                                if (d < f2) {
                                    Toast.makeText(preg, "Sorry End Reading Cannot be less than start reading ", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            // Yesterday's end reading, shown read-only, is taken as today's
                            // expected start. If it is blank, 0 is used.
                            todays_expected_start_reading = yestendreadtxt.getText().toString().trim();
                            if (todays_expected_start_reading.length() == 0) {
                                todays_expected_start_reading = "0";
                            }
                            float f = 0;
                            // The expected end is the expected start plus the route distance. For
                            // example, an expected start of 1200 and a distance of 45 give 1245.0,
                            // and the string concatenation stores it as "1245.0".
                            f = Float.parseFloat(todays_expected_start_reading) + Float.parseFloat(preg.glbObj.route_dist_cur);
                            todays_expected_end_reading = "" + f;
                            // false selects the reading upsert branch of InsertTodayBusReading.
                            insert_today_fuel = false;
                            TrueGuideAcademicTeacherLib.log.async_on = true;
                            TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                            TrueGuideAcademicTeacherLib.log.error_code = 0;
                            new NewDriverRecordBusReadingAndFuel.InsertTodayBusReading().execute();
                        }
                    }
                }
            }
        });
        // Validates the fuel quantity and inserts one fuel row for the working day. A successful
        // insert is appended to the local fuel lists.
        submittodayfueldetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float f1;
                // check whether fuel quantity entered or not
                fuel_qty = todayfueltxt.getText().toString();
                if (fuel_qty.length() == 0) {
                    Toast.makeText(preg, "Please Enter Fuel Quantity in Liters", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        f1 = Float.parseFloat(fuel_qty);
                    } catch (NumberFormatException e) {
                        Toast.makeText(preg, "Please Enter Valid Fuel Quantity in Liters", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only empty, unparseable and zero input is rejected here.
                    if (f1 == 0) {
                        Toast.makeText(preg, "Please Enter Valid Fuel Quantity in Liters", Toast.LENGTH_SHORT).show();
                    } else {
                        TrueGuideAcademicTeacherLib.log.error_code = 0;
                        TrueGuideAcademicTeacherLib.log.async_on = true;
                        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                        // true selects the fuel insert branch, which also returns the new row's
                        // bfid.
                        insert_today_fuel = true;
                        new NewDriverRecordBusReadingAndFuel.InsertTodayBusReading().execute();
                    }
                }

            }
        });
        switch_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch_bus_route();
            }
        });
        swith_dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch_date();
            }
        });
        // The map is created once and kept in glbObj, so dates fetched on an earlier visit to this
        // screen are reused for the same binding.
        if (preg.glbObj.routid_to_dt_map == null)
        {
            preg.glbObj.routid_to_dt_map=new HashMap<>();
        }
        // Sets the working day to the device date before anything loads. The date steps that
        // follow may replace it with the first date in the route's list.
        today_date_day();
        New_Welcome_Activity.load_ads(adlyt, nativeAdLayout, NewDriverRecordBusReadingAndFuel.this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);
        TrueGuideAcademicTeacherLib.log.async_on = true;
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        TrueGuideAcademicTeacherLib.log.error_code=0;
        // First step of the chain. Its onPostExecute picks the first binding and then starts
        // either the date fetch or the readings load.
        new AsyncGetActiveDriverBusRouteBindings(NewDriverRecordBusReadingAndFuel.this).execute();
    }

    /**
     * Shows a popup with one card per loaded binding. Choosing a card copies that binding's values
     * into the current-route fields of glbObj and loads the dates or readings for it.
     */
    public void switch_bus_route() {
        CreateSwitchRouteDailog = new Dialog(this);
        CreateSwitchRouteDailog.setContentView(R.layout.switch_route_popup_layout);
        popupLayout = (ConstraintLayout) CreateSwitchRouteDailog.findViewById(R.id.create_route_screen);
        RouteLst = (ListView) CreateSwitchRouteDailog.findViewById(R.id.rlst1);

        RouteLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int which_item, long arg3) {
                // The same index is read from every parallel list, which holds only while all
                // eleven lists come from the same query result.
                preg.glbObj.driverroutid_cur = driverroutid_lst.get(which_item).toString();
                preg.glbObj.routid_cur = routid_lst.get(which_item).toString();
                preg.glbObj.busid_cur = busid_lst.get(which_item).toString();
                preg.glbObj.source_cur = source_lst.get(which_item).toString();
                preg.glbObj.dest_cur = dest_lst.get(which_item).toString();
                preg.glbObj.busnum_cur = busnum_lst.get(which_item).toString();
                preg.glbObj.capacity_cur = capacity_lst.get(which_item).toString();
                preg.glbObj.alloc_dt_cur = alloc_dt_lst.get(which_item).toString();
                preg.glbObj.route_dist_cur = route_dist_lst.get(which_item).toString();
                preg.glbObj.driver_usrid_cur = driver_usrid_lst.get(which_item).toString();
                route.setText(driver_usrname_lst.get(which_item).toString() + "/ " + preg.glbObj.source_cur.toUpperCase() + "->" + preg.glbObj.dest_cur.toUpperCase() + "\n[TOTAL DISTANCE:" + preg.glbObj.route_dist_cur + "]");
                bus.setText(preg.glbObj.busnum_cur.toUpperCase() + "/ [CAPCITY:" + preg.glbObj.capacity_cur + "]");
                // if the dates of this route are not cached yet, fetch them from the server
                distinct_date= preg.glbObj.routid_to_dt_map.get(preg.glbObj.driverroutid_cur);
                if (distinct_date==null)
                {
                    TrueGuideAcademicTeacherLib.log.async_on = true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    TrueGuideAcademicTeacherLib.log.error_code=0;
                    // The working day is reset to the device date so that the fetch task can put
                    // today at the front of the new date list.
                    today_date_day();
                    new NewDriverRecordBusReadingAndFuel.Async_get_distinct_dates_for_syllabus(NewDriverRecordBusReadingAndFuel.this).execute();
                }
                else
                {
                    distinct_date= preg.glbObj.routid_to_dt_map.get(preg.glbObj.driverroutid_cur);
                    // Index 0 of a cached list is the date that was the working day when the list
                    // was fetched, or, if that date was already stored, the newest stored date.
                    preg.glbObj.selected_date=Today_Date=distinct_date.get(0).toString();
                    dt_set.setText(Today_Date);
                    yesterdat_date_day();
                    TrueGuideAcademicTeacherLib.log.async_on = true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    TrueGuideAcademicTeacherLib.log.error_code=0;
                    new GetYesterDayToDayReadingsAndFuelDetails().execute();
                }

                CreateSwitchRouteDailog.cancel();
            }
        });
        aList.clear();
        // The null check gives an empty popup when no bindings were loaded, instead of failing.
        for(int i=0;driverroutid_lst!=null && i<driverroutid_lst.size();i++)
        {
            HashMap<String,String> hm = new HashMap<>();
            // Each card is one multi-line string of driver name, source and destination, distance,
            // bus number and capacity, stored under the key "routes".
            hm.put("routes", driver_usrname_lst.get(i).toString()+"\n"+source_lst.get(i).toString().toUpperCase()+"->"+dest_lst.get(i).toString().toUpperCase()+"\n[TOTAL DISTANCE:"+route_dist_lst.get(i).toString()+"]"+"\n"+busnum_lst.get(i).toString().toUpperCase()+"\n[CAPCITY:"+capacity_lst.get(i).toString()+"]");
            aList.add(hm);
        }
        from = new String[]{"routes"};
        to = new int[]{R.id.routename};
        // SimpleAdapter copies the "routes" value of each map into the routename TextView of
        // switch_route_list_card.
        adapter1 = new SimpleAdapter(NewDriverRecordBusReadingAndFuel.this, aList, R.layout.switch_route_list_card, from, to);
        RouteLst.setAdapter(adapter1);
        CreateSwitchRouteDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchRouteDailog.show();
    }

    /**
     * Shows a popup listing the cached dates of the current route, plus a chooser label that opens
     * a calendar picker handled by the date listener.
     */
    public void switch_date() {
        // The list may be null if the date fetch for this route failed, and the loop below then
        // leaves the popup empty.
        distinct_date= preg.glbObj.routid_to_dt_map.get(preg.glbObj.driverroutid_cur);
        CreateDtDailog = new Dialog(this);
        CreateDtDailog.setContentView(R.layout.switch_dt_popup_layout);
        popupLayout = (ConstraintLayout) CreateDtDailog.findViewById(R.id.create_dt_screen);
        DtLst = (ListView) CreateDtDailog.findViewById(R.id.dtlst);
        dtchsr=(TextView)CreateDtDailog.findViewById(R.id.dtchosser);
        dtchsr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(NewDriverRecordBusReadingAndFuel.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        DtLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int which_item, long arg3) {
                // The tapped date becomes both the working day and selected_date, and the day
                // before it is derived next.
                preg.glbObj.selected_date = Today_Date = distinct_date.get(which_item).toString();
                dt_set.setText(Today_Date);
                yesterdat_date_day();
                todaydate.setText("TODAY    : " + Today_Date + "(" + Today_Day + ")");
                yestdate.setText("YESTERDAY : " + Yesterday_date + "(" + Yesterday_day + ")");
                CreateDtDailog.cancel();
                TrueGuideAcademicTeacherLib.log.async_on = true;
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                TrueGuideAcademicTeacherLib.log.error_code=0;
                new GetYesterDayToDayReadingsAndFuelDetails().execute();
            }
        });
        aList1.clear();
        for(int i=0;distinct_date!=null && i<distinct_date.size();i++)
        {
            String dt = distinct_date.get(i).toString();
            HashMap<String,String> hm = new HashMap<>();
            hm.put("Dt", dt);
            aList1.add(hm);
        }
        from = new String[]{"Dt"};
        to = new int[]{R.id.dtname};
        adapter2 = new SimpleAdapter(NewDriverRecordBusReadingAndFuel.this, aList1, R.layout.switch_rdt_list_card, from, to);
        DtLst.setAdapter(adapter2);
        CreateDtDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateDtDailog.show();
    }

    /**
     * Sets Today_Day and Today_Date from the device clock. With the fixed English locale, "EE"
     * gives a short day name such as "Mon" whatever the device language is.
     */
    public void today_date_day() {
        Calendar c = Calendar.getInstance();
        Date d = new Date();
        // today day
        SimpleDateFormat today_day = new SimpleDateFormat("EE", Locale.ENGLISH);
        Today_Day = today_day.format(d.getTime());
        // today date
        SimpleDateFormat today_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Today_Date = today_date.format(d);
    }

    /**
     * Derives Yesterday_date and Yesterday_day from Today_Date, so it must run after every change
     * to Today_Date and before the readings load.
     */
    public void yesterdat_date_day() {
        System.out.println("Today_Date=="+Today_Date);
        Calendar c = Calendar.getInstance();
        Date d = null;
        try {
            d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(Today_Date);
        } catch (ParseException e) {
            e.printStackTrace();
            // If parsing fails, the yesterday fields keep their previous values, because the
            // method returns before assigning them.
            Toast.makeText(preg,"e=="+e,Toast.LENGTH_SHORT).show();
            return;
        }
        c.setTime(d);
        // Calendar.add rolls across month and year boundaries. For example, the first day of a
        // month becomes the last day of the month before.
        c.add(Calendar.DAY_OF_YEAR, -1);
        d = c.getTime();
        //yesterday date
        SimpleDateFormat prev_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Yesterday_date = prev_date.format(d);
        //yesterday day
        SimpleDateFormat yester_day = new SimpleDateFormat("EE", Locale.ENGLISH);
        Yesterday_day = yester_day.format(d.getTime());
    }

    // inserts a fuel entry or today's reading, depending on insert_today_fuel
    class InsertTodayBusReading extends AsyncTask<String, String, String> {
        /**
         * Each task instance has its own dialog field, so the null check in onPreExecute is true
         * on the first and only execute.
         */
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(NewDriverRecordBusReadingAndFuel.this, "ProgressDialog",
                        "loading.. ");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs slightly above normal background priority to speed up the network calls.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            TrueGuideAcademicTeacherLib.log.error_code=0;
            try {
                // The server epoch is fetched first so the row is stamped with server time. An
                // IOException is only printed, so failure is detected through error_code.
                preg.get_epoch_from_server();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                return "Error";
            }
            if (insert_today_fuel) {
                String insert_fuel_tr_str = "";
                // A driver records against their own user id, Tuid. Any other role records against
                // the selected binding's driver, driver_usrid_cur. addedbyusrid and addedbyrole
                // always name the logged-in user and their post.
                if (preg.glbObj.post.equalsIgnoreCase("Driver"))
                {
                    insert_fuel_tr_str = "insert into trueguide.tbusfueltbl(driverrouteid,routid,busid,instid,usrid,dt,qty,epoch,addedbyusrid,addedbyrole) values ('" + preg.glbObj.driverroutid_cur + "','" + preg.glbObj.routid_cur + "','" + preg.glbObj.busid_cur + "','" + preg.glbObj.non_academic_instid + "','" + preg.glbObj.Tuid + "','" + Today_Date + "','" +
                            fuel_qty + "','" + preg.glbObj.server_epoch + "','" + preg.glbObj.Tuid + "','" + preg.glbObj.post + "') returning bfid";
                }
                else
                {
                    insert_fuel_tr_str = "insert into trueguide.tbusfueltbl(driverrouteid,routid,busid,instid,usrid,dt,qty,epoch,addedbyusrid,addedbyrole) values ('" + preg.glbObj.driverroutid_cur + "','" + preg.glbObj.routid_cur + "','" + preg.glbObj.busid_cur + "','" + preg.glbObj.non_academic_instid + "','" + preg.glbObj.driver_usrid_cur + "','" + Today_Date + "','" +
                            fuel_qty + "','" + preg.glbObj.server_epoch + "','" + preg.glbObj.Tuid + "','" + preg.glbObj.post + "') returning bfid";
                }
                // The statement ends with "returning bfid", and whatever non_select returns is
                // kept in auto_bfid so the local lists can carry the new row's id.
                auto_bfid = preg.non_select(insert_fuel_tr_str);
                if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                    return "Error";
                }
            } else
            {
                TrueGuideAcademicTeacherLib.log.error_code=0;
                // The key makes one reading row per binding, driver and day. For example, binding
                // 12, driver 7 and working day D give "12-7-D", and a second submit for D updates
                // that row instead of adding one.
                String key=preg.glbObj.driverroutid_cur+"-"+preg.glbObj.driver_usrid_cur+"-"+Today_Date;
                String insert_reading_tr_str = "";
                if (preg.glbObj.post.equalsIgnoreCase("Driver"))
                {
                    // On a key conflict, only the readings, expected readings and epoch are
                    // overwritten. The stored user and role columns keep their first values.
                    insert_reading_tr_str = "insert into trueguide.tbusreadingtbl(driverrouteid,routid,busid,instid,usrid,dt,startread,endread,expectedstartreading,expectedendreading,epoch,key,addedbyusrid,addedbyrole) values ('" + preg.glbObj.driverroutid_cur + "','" + preg.glbObj.routid_cur + "','" + preg.glbObj.busid_cur + "','" + preg.glbObj.non_academic_instid + "','" + preg.glbObj.Tuid + "','" + Today_Date + "','" +
                            today_start_reading + "','" + today_end_reading + "','" + todays_expected_start_reading + "','" + todays_expected_end_reading + "','" + preg.glbObj.server_epoch + "','"+key+"','"+preg.glbObj.Tuid+"','"+preg.glbObj.post+"') on conflict (key) do update set startread='"+today_start_reading+"',endread='"+today_end_reading+"',expectedstartreading='"+todays_expected_start_reading+"',expectedendreading='"+todays_expected_end_reading+"',epoch='"+preg.glbObj.server_epoch+"'";
                }
                else
                {
                    insert_reading_tr_str = "insert into trueguide.tbusreadingtbl(driverrouteid,routid,busid,instid,usrid,dt,startread,endread,expectedstartreading,expectedendreading,epoch,key,addedbyusrid,addedbyrole) values ('" + preg.glbObj.driverroutid_cur + "','" + preg.glbObj.routid_cur + "','" + preg.glbObj.busid_cur + "','" + preg.glbObj.non_academic_instid + "','" + preg.glbObj.driver_usrid_cur + "','" + Today_Date + "','" +
                            today_start_reading + "','" + today_end_reading + "','" + todays_expected_start_reading + "','" + todays_expected_end_reading + "','" + preg.glbObj.server_epoch + "','"+key+"','"+preg.glbObj.Tuid+"','"+preg.glbObj.post+"') on conflict (key) do update set startread='"+today_start_reading+"',endread='"+today_end_reading+"',expectedstartreading='"+todays_expected_start_reading+"',expectedendreading='"+todays_expected_end_reading+"',epoch='"+preg.glbObj.server_epoch+"'";
                }
                preg.non_select(insert_reading_tr_str);
                if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                    return "Error";
                }
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Clears the flags that the submit handler set before launching this task.
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg,"Something went wrong", Toast.LENGTH_SHORT ).show();
            } else if (result.equalsIgnoreCase("Success")) {
                // The new fuel row is appended locally rather than re-queried. The four lists are
                // created together when bfid_lst is null, so their indexes stay aligned.
                if (insert_today_fuel) {
                    if (bfid_lst == null)
                    {
                        fuel_qty_lst = new ArrayList<>();
                        fuel_dt_lst = new ArrayList<>();
                        bfid_lst=new ArrayList<>();
                        epoch_lst=new ArrayList<>();
                    }
                    fuel_qty_lst.add(fuel_qty);
                    fuel_dt_lst.add(Today_Date);
                    bfid_lst.add(auto_bfid);
                    epoch_lst.add(preg.glbObj.server_epoch);
                    // Rebuilds both summary labels from the lists that now include the new entry.
                    construct_total_fuel_str();
                    todayfueltxt.setText("");
                } else
                {
                    Toast.makeText(preg,"Todays Reading recorded successfully", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Loads the reading rows and fuel rows of the current binding for Today_Date and
     * Yesterday_date, then fills the four reading fields and the fuel summary. It requires
     * yesterdat_date_day to have run for the current Today_Date.
     */
    class GetYesterDayToDayReadingsAndFuelDetails extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(NewDriverRecordBusReadingAndFuel.this, "ProgressDialog",
                        "loading.. ");
            }
        }
        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            TrueGuideAcademicTeacherLib.log.error_code = 0;
            TrueGuideAcademicTeacherLib.log.error_code = 0;
            // The query string is passed through glbObj.tlvStr2 and run by get_generic_ex. Results
            // come back in genMap, where key "1" is the first column, "2" the second, and so on.
            preg.glbObj.tlvStr2 = "select startread,endread,dt from trueguide.tbusreadingtbl where driverrouteid='" + preg.glbObj.driverroutid_cur + "'" + " and (dt='" + Yesterday_date + "'" + " or dt='" + Today_Date + "')";
            preg.get_generic_ex("");
            // The code treats error code 2 as no rows. It clears the reading lists and resets the
            // code so that the fuel query below still runs.
            if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                start_reading_lst = null;
                end_reading_lst = null;
                st_end_dt_lst=null;
                TrueGuideAcademicTeacherLib.log.error_code = 0;
            }
            if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                return "Error";
            }
            // Each value is a list of one column across all rows, so index i of the three lists
            // describes the same row.
            start_reading_lst = preg.glbObj.genMap.get("1");
            end_reading_lst = preg.glbObj.genMap.get("2");
            st_end_dt_lst=preg.glbObj.genMap.get("3");


            // Fuel rows for both days are loaded together. construct_total_fuel_str later splits
            // them by date.
            preg.glbObj.tlvStr2 = "select qty,dt,bfid,epoch from trueguide.tbusfueltbl where driverrouteid='" + preg.glbObj.driverroutid_cur + "'" + " and (dt='" + Yesterday_date + "'" + " or dt='" + Today_Date + "')";
            preg.get_generic_ex("");
            fuel_qty_lst = preg.glbObj.genMap.get("1");
            fuel_dt_lst = preg.glbObj.genMap.get("2");
            bfid_lst=preg.glbObj.genMap.get("3");
            epoch_lst=preg.glbObj.genMap.get("4");
            // With no fuel rows, the quantity and date lists are cleared and the code is reset so
            // that the task still reports success.
            if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                fuel_qty_lst = null;
                fuel_dt_lst = null;
                TrueGuideAcademicTeacherLib.log.error_code = 0;
            }
            if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                return "Error";
            }
            return "Success";
        }

        /**
         * Dismisses the dialog, clears the flags, and on success fills the four reading fields by
         * matching each day against the row dates.
         */
        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg,"Something went wrong with query",Toast.LENGTH_SHORT).show();
            }
            else if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg,"Sorry U r not Binded To any Route please Contact ur admin",Toast.LENGTH_SHORT).show();
            }
            else if (result.equalsIgnoreCase("Success")) {
                int index=-1;
                if (st_end_dt_lst != null)
                {
                    // A row is located by its date string, and the same index is read from the
                    // start and end lists. For example, dates [today, yesterday] give index 1 for
                    // yesterday. If a date appears twice, indexOf uses the first match.
                    index=st_end_dt_lst.indexOf(Yesterday_date);
                    if (index==-1)
                    {
                        yeststartreadtxt.setText("0");
                        yestendreadtxt.setText("0");
                    }
                    if (index>-1)
                    {
                        yeststartreadtxt.setText(start_reading_lst.get(index).toString());
                        yestendreadtxt.setText(end_reading_lst.get(index).toString());
                    }
                    index=st_end_dt_lst.indexOf(Today_Date);
                    if (index==-1)
                    {
                        todaystartreadtxt.setText("0");
                        todayendreadtxt.setText("0");
                    }
                    if (index>-1)
                    {
                        todaystartreadtxt.setText(start_reading_lst.get(index).toString());
                        todayendreadtxt.setText(end_reading_lst.get(index).toString());
                    }
                }
                else
                {
                    // With no reading rows at all, all four fields show "0".
                    yeststartreadtxt.setText("0");
                    yestendreadtxt.setText("0");
                    todaystartreadtxt.setText("0");
                    todayendreadtxt.setText("0");
                }
                // yesterday's readings cannot be edited
                yeststartreadtxt.setFocusable(false);
                yestendreadtxt.setFocusable(false);
                // The fuel lists were replaced by this load, so the summary is rebuilt from them.
                construct_total_fuel_str();
            }
            else if (result.equalsIgnoreCase("MULTIROUTE")) {
                Toast.makeText(preg,"FATAL MULTIPLE ACTIVE ROUTES NOT ALLOWED", Toast.LENGTH_SHORT ).show();
            }
        }
    }
    /**
     * Builds the fuel summaries for both days from the parallel fuel lists. bfid_lst sets the row
     * count, and rows dated on neither day are skipped.
     */
    public void construct_total_fuel_str() {
        yesterday_fuel_entries = "";
        yesterday_fuel_total = 0;
        today_fuel_entries = "";
        today_fuel_total = 0;
        // The other fuel lists must be at least as long as bfid_lst, since they are read at the
        // same index.
        if (bfid_lst != null) {
            for (int i = 0; i < bfid_lst.size(); i++) {
                String dt = fuel_dt_lst.get(i).toString();
                if (dt.equalsIgnoreCase(Yesterday_date)) {
                    if (yesterday_fuel_entries.length() == 0) {
                        // The first entry has no leading "+". For example, quantities "20" then
                        // "15.5" give "20 L +15.5 L ".
                        yesterday_fuel_entries = yesterday_fuel_entries + fuel_qty_lst.get(i).toString() + " L ";
                    } else {
                        yesterday_fuel_entries = yesterday_fuel_entries + "+" + fuel_qty_lst.get(i).toString() + " L ";
                    }
                    String fq = fuel_qty_lst.get(i).toString();
                    // Each quantity string is parsed again to be added to the total, so a stored
                    // value that does not parse would throw here.
                    yesterday_fuel_total = yesterday_fuel_total + Float.parseFloat(fq);
                }
                if (dt.equalsIgnoreCase(Today_Date)) {
                    if (today_fuel_entries.length() == 0) {
                        today_fuel_entries = today_fuel_entries + fuel_qty_lst.get(i).toString() + " L ";
                    } else {
                        today_fuel_entries = today_fuel_entries + "+" + fuel_qty_lst.get(i).toString() + " L ";
                    }
                    String fq = fuel_qty_lst.get(i).toString();
                    today_fuel_total = today_fuel_total + Float.parseFloat(fq);
                }
            }
            yestfueldetails.setText("TOTAL FUEL YESTERDAY \n" + yesterday_fuel_entries + "=" + yesterday_fuel_total + "L");
            // Continuing the example, this shows "TOTAL FUEL TODAY", then on a new line "20 L
            // +15.5 L =35.5L".
            todayfueldetails.setText("TOTAL FUEL TODAY     \n" + today_fuel_entries + "=" + today_fuel_total + "L");
        } else if (bfid_lst==null)
        {
            // With no fuel rows loaded, the totals reset above are shown as "0.0".
            yestfueldetails.setText("TOTAL FUEL YESTERDAY :" + yesterday_fuel_total);
            todayfueldetails.setText("TOTAL FUEL TODAY     :" + today_fuel_total);
        }
        else if (bfid_lst.size()==0)
        {
            yestfueldetails.setText("TOTAL FUEL YESTERDAY :" + yesterday_fuel_total);
            todayfueldetails.setText("TOTAL FUEL TODAY     :" + today_fuel_total);
        }
    }
    /**
     * Finishes this screen and opens the main unit screen in a cleared task, so back navigation
     * does not return here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(NewDriverRecordBusReadingAndFuel.this, NewWelcomeActivityMainUnit.class);
        // set the new task and clear flags
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }
    @Override
    protected void onPause() {
        // The library disconnect is called every time the screen leaves the foreground.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Clears any error code left from before the pause, so the next task starts from 0.
        TrueGuideAcademicTeacherLib.log.error_code=0;
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both flags before the disconnect call, and then clears the error code.
        if (preg != null && TrueGuideAcademicTeacherLib.log != null)
        {
            TrueGuideAcademicTeacherLib.log.dont_disconnect =false;
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.disconnect_connection();
            TrueGuideAcademicTeacherLib.log.error_code=0;
        }
    }
    /**
     * Loads the institute's active driver-route bindings, status '1', joined with the user table
     * for the driver name. On success it makes the first binding current and continues the loading
     * chain.
     */
    class AsyncGetActiveDriverBusRouteBindings extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        public AsyncGetActiveDriverBusRouteBindings (NewDriverRecordBusReadingAndFuel manager) {
            // The dialog cannot be dismissed by touch or back, so the user waits while the
            // bindings load.
            progressDialog = new ProgressDialog(manager);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // A driver sees only their own bindings. Any other role sees every active binding of
            // the institute.
            if (preg.glbObj.post.equalsIgnoreCase("Driver"))
            {
                preg.glbObj.tlvStr2="select driverrouteid,routid,busid,tripfrom,tripto,busnum,capacity,dt,distancetofro,tdriverroutetbl.usrid,usrname from trueguide.tdriverroutetbl,trueguide.tusertbl where instid='"+preg.glbObj.non_academic_instid+"' and tdriverroutetbl.usrid='"+preg.glbObj.Tuid+"' and tdriverroutetbl.status='1' and tdriverroutetbl.usrid=tusertbl.usrid";
            }
            else
            {
                preg.glbObj.tlvStr2="select driverrouteid,routid,busid,tripfrom,tripto,busnum,capacity,dt,distancetofro,tdriverroutetbl.usrid,usrname from trueguide.tdriverroutetbl,trueguide.tusertbl where instid='"+preg.glbObj.non_academic_instid+"'  and tdriverroutetbl.status='1' and tdriverroutetbl.usrid=tusertbl.usrid";
            }
            preg.get_generic_ex("");
            // The eleven lists are taken from genMap before the error code is checked, in the
            // column order of the select.
            driverroutid_lst=preg.glbObj.genMap.get("1");
            routid_lst=preg.glbObj.genMap.get("2");
            busid_lst=preg.glbObj.genMap.get("3");
            source_lst=preg.glbObj.genMap.get("4");
            dest_lst=preg.glbObj.genMap.get("5");
            busnum_lst=preg.glbObj.genMap.get("6");
            capacity_lst=preg.glbObj.genMap.get("7");
            alloc_dt_lst=preg.glbObj.genMap.get("8");
            route_dist_lst = preg.glbObj.genMap.get("9");
            driver_usrid_lst = preg.glbObj.genMap.get("10");
            driver_usrname_lst = preg.glbObj.genMap.get("11");
            // 101 is reported as an unreachable server and 2 as no bindings. Both set toastMsg,
            // which onPostExecute shows.
            if (TrueGuideAcademicTeacherLib.log.error_code==101) {
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            }
            else if (TrueGuideAcademicTeacherLib.log.error_code==2) {
                TrueGuideAcademicTeacherLib.log.delim = "\\.";
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="No Data, Please Bind Drivers to Bus And The Route From Dashboard:"+TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            }
            else if (TrueGuideAcademicTeacherLib.log.error_code!=0) {
                return "Error";
            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg,TrueGuideAcademicTeacherLib.log.toastMsg,Toast.LENGTH_SHORT).show();
            }
            // On success the first binding becomes current. Its values are copied into glbObj in
            // the same way as a popup selection.
            if (result.equalsIgnoreCase("Success")) {
                // set first  route and date
                preg.glbObj.driverroutid_cur=driverroutid_lst.get(0).toString();
                preg.glbObj.routid_cur=routid_lst.get(0).toString();
                preg.glbObj.busid_cur=busid_lst.get(0).toString();
                preg.glbObj.source_cur=source_lst.get(0).toString();
                preg.glbObj.dest_cur=dest_lst.get(0).toString();
                preg.glbObj.busnum_cur=busnum_lst.get(0).toString();
                preg.glbObj.capacity_cur=(capacity_lst.get(0).toString());
                preg.glbObj.alloc_dt_cur=alloc_dt_lst.get(0).toString();
                preg.glbObj.route_dist_cur=route_dist_lst.get(0).toString();
                preg.glbObj.driver_usrid_cur = driver_usrid_lst.get(0).toString();
                route.setText(driver_usrname_lst.get(0).toString() + " / " + preg.glbObj.source_cur.toUpperCase() + "->" + preg.glbObj.dest_cur.toUpperCase() + "\n" + "[TOTAL DISTANCE:" + preg.glbObj.route_dist_cur+"]");
                bus.setText(preg.glbObj.busnum_cur.toUpperCase() + " / " + "[CAPCITY:" + preg.glbObj.capacity_cur+"]");
                // A cached date list skips the date fetch and goes straight to loading readings
                // for the list's first date.
                distinct_date= preg.glbObj.routid_to_dt_map.get(preg.glbObj.driverroutid_cur);
                if (distinct_date==null)
                {
                    today_date_day();
                    TrueGuideAcademicTeacherLib.log.async_on = true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    TrueGuideAcademicTeacherLib.log.error_code=0;
                    new NewDriverRecordBusReadingAndFuel.Async_get_distinct_dates_for_syllabus(NewDriverRecordBusReadingAndFuel.this).execute();
                }
                else
                {
                    distinct_date= preg.glbObj.routid_to_dt_map.get(preg.glbObj.driverroutid_cur);
                    // The first cached date becomes the working day, and the headings are redrawn
                    // with the day before it.
                    preg.glbObj.selected_date=Today_Date=distinct_date.get(0).toString();
                    dt_set.setText(Today_Date);
                    yesterdat_date_day();
                    todaydate.setText("TODAY    : "+Today_Date + "(" + Today_Day + ")");
                    yestdate.setText("YESTERDAY : " + Yesterday_date + "(" + Yesterday_day + ")");
                    TrueGuideAcademicTeacherLib.log.async_on = true;
                    TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    TrueGuideAcademicTeacherLib.log.error_code=0;
                    new GetYesterDayToDayReadingsAndFuelDetails().execute();
                }
            }
        }

        /**
         * Shows the library's busyMsg when one is set, and a default message otherwise.
         */
        @Override
        protected void onPreExecute() {
            String MessageToPass = "Please wait, fetching data...";
            if (!TrueGuideAcademicTeacherLib.log.busyMsg.isEmpty()) {
                MessageToPass = TrueGuideAcademicTeacherLib.log.busyMsg;
            }
            if (progressDialog != null) {
                progressDialog.setMessage(MessageToPass);
                progressDialog.show();
            }
        }

    }
    // fetches the dates that have readings for the current route and caches them per route
    class Async_get_distinct_dates_for_syllabus extends AsyncTask<String, String, String> {
        /**
         * The dialog cannot be cancelled, for the same reason as in the binding task.
         */
        private ProgressDialog progressDialog;

        public Async_get_distinct_dates_for_syllabus(NewDriverRecordBusReadingAndFuel manager) {
            progressDialog = new ProgressDialog(manager);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Dates come back newest first, so a list without today starts with the most recent
            // recorded day.
            preg.glbObj.tlvStr2 = "select distinct(dt) from trueguide.tbusreadingtbl where driverrouteid='" + preg.glbObj.driverroutid_cur + "'" + " order by dt desc";
            preg.get_generic_ex("");
            // The list is assigned before the error check, and it is replaced in onPostExecute
            // when there is no data.
            distinct_date = preg.glbObj.genMap.get("1");
            if (TrueGuideAcademicTeacherLib.log.error_code==101) {
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="No Internet Connection";
                return "Error";
            } else if (TrueGuideAcademicTeacherLib.log.error_code==2) {
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="No Data Found:"+TrueGuideAcademicTeacherLib.log.error_code;
                return "NODATA";
            }
            else if (TrueGuideAcademicTeacherLib.log.error_code!=0) {
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg="Error Code: "+TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            }
            return "Success";
        }
        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg,TrueGuideAcademicTeacherLib.log.toastMsg,Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg,TrueGuideAcademicTeacherLib.log.toastMsg,Toast.LENGTH_SHORT).show();
                // A route with no readings gets a one-entry list holding the working day, which is
                // cached so the fetch is not repeated for this binding.
                distinct_date=new ArrayList<>();
                distinct_date.add(Today_Date);
                dt_set.setText(Today_Date);
                preg.glbObj.routid_to_dt_map.put(preg.glbObj.driverroutid_cur,distinct_date);
                todaydate.setText("TODAY    : " + Today_Date + "(" + Today_Day + ")");
                yesterdat_date_day();
                yestdate.setText("YESTERDAY : " + Yesterday_date + "(" + Yesterday_day + ")");
                int index=-1;
                // The fields are first filled from whatever reading lists are still in memory, and
                // the loader task started below then refreshes them for this route.
                if (st_end_dt_lst != null)
                {
                    index=st_end_dt_lst.indexOf(Yesterday_date);
                    if (index==-1)
                    {
                        yeststartreadtxt.setText("0");
                        yestendreadtxt.setText("0");
                    }
                    if (index>-1)
                    {
                        yeststartreadtxt.setText(start_reading_lst.get(index).toString());
                        yestendreadtxt.setText(end_reading_lst.get(index).toString());
                    }
                    index=st_end_dt_lst.indexOf(Today_Date);
                    if (index==-1)
                    {
                        todaystartreadtxt.setText("0");
                        todayendreadtxt.setText("0");
                    }
                    if (index>-1)
                    {
                        todaystartreadtxt.setText(start_reading_lst.get(index).toString());
                        todayendreadtxt.setText(end_reading_lst.get(index).toString());
                    }
                }
                else
                {
                    yeststartreadtxt.setText("0");
                    yestendreadtxt.setText("0");
                    todaystartreadtxt.setText("0");
                    todayendreadtxt.setText("0");
                }
                // yesterday's readings cannot be edited
                yeststartreadtxt.setFocusable(false);
                yestendreadtxt.setFocusable(false);
                construct_total_fuel_str();
                // no readings on the route yet, but the day's fuel entries may be on record
                TrueGuideAcademicTeacherLib.log.async_on = true;
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                TrueGuideAcademicTeacherLib.log.error_code=0;
                new GetYesterDayToDayReadingsAndFuelDetails().execute();
            }
            if (result.equalsIgnoreCase("Success")) {
                // The working day is put at the front when it is missing. For example, stored
                // dates [D3, D2, D1] and today T give [T, D3, D2, D1]. If T is already present,
                // index 0 is simply the newest stored date.
                if (distinct_date!=null)
                {
                    if (distinct_date.indexOf(Today_Date)==-1)
                    {
                        distinct_date.add(0,Today_Date);
                    }
                }
                else if (distinct_date==null)
                {
                    distinct_date=new ArrayList<>();
                    distinct_date.add(Today_Date);

                }
                // The first date becomes both the working day and selected_date, which matches the
                // first row of the date popup.
                preg.glbObj.selected_date=Today_Date=distinct_date.get(0).toString();
                dt_set.setText(Today_Date );
                // The same list object is cached, so later changes to distinct_date also appear in
                // the cache.
                preg.glbObj.routid_to_dt_map.put(preg.glbObj.driverroutid_cur,distinct_date);
                yesterdat_date_day();
                todaydate.setText("TODAY    : "+Today_Date+"("+Today_Day+")");
                yestdate.setText("YESTERDAY : "+Yesterday_date+"("+Yesterday_day+")");
                TrueGuideAcademicTeacherLib.log.async_on = true;
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                TrueGuideAcademicTeacherLib.log.error_code=0;
                // Last step of the chain: loads the readings and fuel for the chosen day and the
                // day before.
                new GetYesterDayToDayReadingsAndFuelDetails().execute();
            }
        }
        /**
         * Uses busyMsg when it is non-empty, and the default message otherwise.
         */
        @Override
        protected void onPreExecute() {
            String MessageToPass="Please wait, fetching Data...";
            if (!TrueGuideAcademicTeacherLib.log.busyMsg.isEmpty()) {
                MessageToPass = TrueGuideAcademicTeacherLib.log.busyMsg;
            }
            if (progressDialog != null) {
                progressDialog.setMessage(MessageToPass);
                progressDialog.show();
            }
        }
    }
}
