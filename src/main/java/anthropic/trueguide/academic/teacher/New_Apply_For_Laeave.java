/*
 * Lets a teacher pick dates for one leave type, mark each date as a full or half day, and submit
 * them as one database row per date. On start, a background task reads the server's epoch to fix
 * the application date. The same task loads the dates already stored for this user, so they are
 * not offered again. The two date pickers fill the from and till fields, and the confirm button
 * expands that range into day entries kept in three lists read by the same index. The list dialog
 * and the Sunday checkbox then edit those lists and rebuild the display rows. The apply button
 * checks the reason, the incharge and the remaining balance, then a second task inserts the rows
 * and moves to the leave balance screen.
 */
package anthropic.trueguide.academic.teacher;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * Activity whose fields hold the whole selection, so the dialogs, buttons and both background
 * tasks read and write the same lists and strings.
 */
public class New_Apply_For_Laeave extends AppCompatActivity implements View.OnClickListener {
/**
 * Shared lib instance taken from Login; its glbObj carries the current user, institute, batch,
 * leave type and the values the queries read.
 */
public TrueGuideAcademicTeacherLib preg = Login.preg;
 TextView txt,txt1,txt2,txt3,leaveappdt;
    Button btn, btn1, confirmbtn;

    EditText edt,reason,inchargetxt;
    Calendar newd;
    Spinner sp;

List<String> ls = new ArrayList<>();
    ArrayList<String> listitem = new ArrayList<String>();

    ListView listview;
    DatePickerDialog date;
    DatePickerDialog date1;
  public CharSequence[] builder_Strings;
 CheckBox chk,exsundaychk;
    Date tilltime_to_comp = null;
    /**
     * US-locale yyyy-MM-dd used to turn Date values into the list strings and back; one fixed
     * pattern lets string equality stand for the same day.
     */
    public DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    Date startDate = null;
    Date nd = null;
    Date result = null;
    Date tillDate = null;
    String leave_days = "";
    /**
     * Reason and incharge are copied here on the UI thread when Apply is clicked, so apply_leave
     * reads fixed values from its background thread.
     */
    String incharge_cur = "";
    String reason_cur = "";
    /**
     * Server-based day in yyyy-MM-dd, set by GetAlreadyAppliedLeaveDates and written as lappdt on
     * every inserted row; stays empty if that task fails before setting it.
     */
    String applied_leave_date = "";

    String date_str = "";
    ImageView refresh;
    Long seconds;
    ArrayAdapter adapter;
    ScrollView mScrollView;

    /**
     * Tell the shared date listener which field the open picker fills; each text view click sets
     * one flag true and the other false.
     */
    Boolean from_date = false, till_date = false;

    //selected dates by user
    public List start_date_list = null;
    /**
     * Read by the same index as start_date_list: quantity "2" is a full day and "1" a half day,
     * and these units are summed and halved for the balance check.
     */
    public List leave_quantity = null;
    /**
     * Pattern by the same index: "-1" goes with a full day, "1" with the first half and "2" with
     * the second half, as the display labels map them.
     */
    public List leave_pattern = null;
    List<Date> leave_dates = new ArrayList<>();
    /**
     * Stored leave dates for this user, institute and batch; null until the fetch task succeeds,
     * and confirm treats null as no date taken.
     */
    public List already_app_dates = null;

    Date date2;
    ConstraintLayout adlyt;
   
    private NativeAdLayout nativeAdLayout;

    private ImageView customAdLayout;

    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {

        /*Setting Instance And Context*/
        TrueGuideAcademicTeacherLib.setContext(this);
        // Start with the shared log flags lowered and the error code at 0; the fetch task started
        // at the end of onCreate raises the flags again.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__apply__for__laeave);
       txt2 =  findViewById(R.id.type_name);
        txt3 = findViewById(R.id.reamin);
        txt = findViewById(R.id.leave_from);
        txt1 = findViewById(R.id.leave_till);
        btn = findViewById(R.id.apply);
        leaveappdt = findViewById(R.id.leaveappdt);

        confirmbtn = (Button) findViewById(R.id.confirm);
        adlyt = findViewById(R.id.constraintLayout2);
        nativeAdLayout = (com.facebook.ads.NativeAdLayout) findViewById(R.id.native_ad_container1);
        customAdLayout = findViewById(R.id.custm_ad_imgview);
        listview  = (ListView) findViewById(R.id.listview);
        reason = (EditText) findViewById(R.id.reason);
        inchargetxt = (EditText) findViewById(R.id.inchargetxt);
        exsundaychk = (CheckBox) findViewById(R.id.exsundaychk);
     mScrollView = (ScrollView) findViewById(R.id.myscroll);

        refresh = findViewById(R.id.img);
        txt2.setText(preg.glbObj.leavetype_cur);
        preg.glbObj.leave_frm = preg.glbObj.leave_till = ""; // a new form: no dates of an earlier leave

        // LWP, OD and COMPOFF show UNDEFINED as the balance and skip the balance check on Apply;
        // every other type shows leave_remain_cur.
        if((preg.glbObj.leavetype_cur.equalsIgnoreCase("LWP")) || (preg.glbObj.leavetype_cur.equalsIgnoreCase("OD"))||(preg.glbObj.leavetype_cur.equalsIgnoreCase("COMPOFF")) ){

            txt3.setText("UNDEFINED");
        }
        else{
            txt3.setText(preg.glbObj.leave_remain_cur);
        }

        // On a new instance these fields are still null, so the three lists are created here; the
        // clear branch runs only if they already hold entries.
        if(start_date_list !=null && start_date_list.size() >0){
            start_date_list.clear();
            leave_quantity.clear();
            leave_pattern.clear();
        }else{
            //only give new object
            start_date_list = new ArrayList<>();
            leave_quantity = new ArrayList<>();
            leave_pattern = new ArrayList<>();
        }


   //IMAGE TO REFRESH
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts this screen in a fresh task. That drops every selected date and enables
                // the confirm button and the Sunday checkbox again.
                Intent intent = new Intent(New_Apply_For_Laeave.this, New_Apply_For_Laeave.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        //apply button
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The from date is read back from its text view, so whatever it shows is what gets
                // stored in leave_frm.
                String hostdtst = txt.getText().toString();
                preg.glbObj.leave_frm=hostdtst;
                preg.glbObj.leave_reason = reason.getText().toString();


                // Submitting needs at least one entry in the date list; picking dates without
                // pressing Confirm leaves the list empty.
                if (!(start_date_list == null || start_date_list.isEmpty()|| start_date_list.size()==0))
                {
                    // The day count is the number of date entries, so a half day counts as one
                    // here.
                    preg.glbObj.leave_no_days = ""+start_date_list.size();
                    reason_cur= reason.getText().toString().trim();

                    if(reason_cur.length()==0){
                        Toast.makeText(preg,"Please Enter the leave reason",Toast.LENGTH_SHORT).show();
                    }

                    else {

                        // An empty incharge is refused for the Principal and HO posts; any other
                        // post gets "NA" in its place.
                        incharge_cur = inchargetxt.getText().toString();
                        if(incharge_cur.trim().length()==0 ){
                            if(preg.glbObj.post.equalsIgnoreCase("Principal") || preg.glbObj.post.equalsIgnoreCase("HO"))
                            {Toast.makeText(preg,"Please Enter the Incharge",Toast.LENGTH_SHORT).show();return;}
                            else  incharge_cur="NA";
                        }
                            // Sum the half-day units of all entries: each full day adds 2 and each
                            // half day adds 1.
                            int all_leaves =0;
                            for(int i = 0;start_date_list!=null && i < start_date_list.size();i++){
                                all_leaves = all_leaves + Integer.parseInt(leave_quantity.get(i).toString());
                            }

                            // Halving turns units into days. Three full days and one half day give
                            // 2+2+2+1 = 7 units, which is 3.5 days: refused with a balance of 3,
                            // allowed with a balance of 4.
                            double max_leave_selected_below = 0.5 * all_leaves;
                            float remaining_leave = Float.parseFloat(preg.glbObj.leave_remain_cur);
                            if(preg.glbObj.leavetype_cur.equalsIgnoreCase("LWP") || preg.glbObj.leavetype_cur.equalsIgnoreCase("OD") || preg.glbObj.leavetype_cur.equalsIgnoreCase("COMPOFF") ){
                                //skip checking from remaing leave
                            }else{
                                  if(max_leave_selected_below > remaining_leave){
                                    Toast.makeText(preg,"Sorry Number of Days exceeds total remaining leaves",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                        // Raise the shared flags before the insert task starts; its onPostExecute
                        // lowers them.
                        TrueGuideAcademicTeacherLib.log.async_on = true;
                        TrueGuideAcademicTeacherLib.log.dont_disconnect =true;
                        TrueGuideAcademicTeacherLib.log.error_code=0;
                        new AsyncTaskapply_leave().execute();
                    }
                }else { Toast.makeText(preg,"Please Select The Dates",Toast.LENGTH_SHORT).show();}

            }
        });

        //listview
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listitem);
        registerForContextMenu(listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

                // Rebuild the four dialog choices; their order fixes the switch cases below: 0
                // remove, 1 full day, 2 first half, 3 second half.
                get_buider_strings_to_remove_dates();
                AlertDialog.Builder builder = new AlertDialog.Builder(New_Apply_For_Laeave.this);
                builder.setTitle("Click here for");
                builder.setItems(builder_Strings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int pos) {
                        switch (pos){

                            case 0:
                                 // Remove the entry at the same index from all three lists and
                                 // from the display list, so the indexes stay matched; setting the
                                 // adapter again redraws the list.
                                 start_date_list.remove(position);
                                leave_quantity.remove(position);
                                leave_pattern.remove(position);
                                listitem.remove(position);
                                listview.setAdapter(adapter);
                                break;

                            case 1:
                                //Full Day
                                Toast.makeText(preg,"Full Day position"+position,Toast.LENGTH_SHORT).show();
                                // Replace rather than append at position so the entry keeps its
                                // place; full day is quantity "2" with pattern "-1", the same as a
                                // newly confirmed date.
                                leave_quantity.remove(position);
                                leave_quantity.add(position,"2");

                                leave_pattern.remove(position);
                                leave_pattern.add(position,"-1");

                                add_into_list();

                                break;

                            case 2:
                                // Half day is quantity "1"; pattern "1" marks the first half, and
                                // case 3 uses "2" for the second half.
                                leave_quantity.remove(position);
                                leave_quantity.add(position,"1");

                                leave_pattern.remove(position);
                                leave_pattern.add(position,"1");

                                add_into_list();

                                break;

                            case 3:
                                leave_quantity.remove(position);
                                leave_quantity.add(position,"1");

                                leave_pattern.remove(position);
                                leave_pattern.add(position,"2");

                                add_into_list();

                                break;
                        }
                    }
                });
                builder.create().show();

            }

        });



          listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stop the outer scroll view from taking the touch while the finger is on the
                // list, so the list can scroll inside it. Release on ACTION_UP, and return false
                // so the list still handles the event.
                mScrollView.requestDisallowInterceptTouchEvent(true);
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP) {
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });



        // Captured once in onCreate, so both pickers open at the day the screen was created, not
        // at the last picked date.
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String myFormat = "yyyy-MM-dd";
                // Uses the default locale, unlike dateformat; the string stored in leave_frm or
                // leave_till is parsed again with a US-locale format on Confirm.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(year, month, dayOfMonth);


                System.out.println("calender date=="+myCalendar);
                date_str = sdf.format(myCalendar.getTime());
                System.out.println("date_str===="+date_str);

                // Only one flag is true after a text view click, so each pick fills just the field
                // that opened the picker.
                if (from_date) {
                    preg.glbObj.leave_frm = date_str;
                    txt.setText(preg.glbObj.leave_frm);
                }

                    if (till_date) {
                        preg.glbObj.leave_till = date_str;
                        txt1.setText(preg.glbObj.leave_till);
                    }

            }
        };

        final DialogInterface.OnCancelListener date_cancel_listener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                txt1.setText("");
            }
        };


        txt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Mark this pick as the from date before the picker is shown.
                from_date=true;
                till_date=false;
                DatePickerDialog mDatePickerDialog = new DatePickerDialog(New_Apply_For_Laeave.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                mDatePickerDialog.show();

            }
        });
        txt1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Mark this pick as the till date before the picker is shown.
                till_date=true;
                from_date=false;

                    DatePickerDialog mDatePickerDialog = new DatePickerDialog(New_Apply_For_Laeave.this, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));

                    mDatePickerDialog.show();

            }

        });

        // Expands the chosen range into day entries, adds those not yet applied for or selected,
        // then rebuilds the display rows.
        confirmbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date d1 = null;
                try {
                    // leave_frm is set to "" in onCreate, so parsing fails and d1 stays null until
                    // a from date is picked.
                    d1 = simpleDateFormat.parse(preg.glbObj.leave_frm);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                Date d2 = null;
                try {
                    d2 = simpleDateFormat.parse(preg.glbObj.leave_till);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                //validate if only start date is selected we want to compare with that date, to that date along it will be working

                if(d1==null){
                    Toast.makeText(preg,"Please Select the dates first...",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Disabled after the first confirm with a from date; only the refresh image, which
                // restarts the screen, enables it again.
                confirmbtn.setEnabled(false);

                //if till date is not selected then set till date as d1...for single day leave
                if(d2 ==null){
                    // No till date means a one-day leave: the range runs from d1 to d1, which
                    // yields one entry.
                    d2 = d1;
                }
                List<Date> leaveDates = getDaysBetweenDates(d1, d2 );


                for(int i = 0; i < leaveDates.size(); i++){
                    Date itemDate = leaveDates.get(i);
                    // Format back to yyyy-MM-dd so the value can be compared with the stored dates
                    // and the earlier selections.
                    String strdt = dateformat.format(itemDate);

                    //skip dates already applied and dates already selected
                    if( ((already_app_dates ==null) || ( already_app_dates.indexOf(strdt) <= -1 )) && start_date_list.indexOf(strdt) == -1 ){
                        start_date_list.add(strdt);
                        leave_quantity.add("2");
                        leave_pattern.add("-1");
                    }
                }
                                // Text order matches calendar order because yyyy-MM-dd puts year,
                                // month and day in fixed-width fields.
                                Collections.sort(start_date_list);

                //check if excludingsunnday
                if(exsundaychk.isChecked()){

                    //remove sunday
                    for (int i=0;i<start_date_list.size();i++){
                        //check if sunday
                        Date dt = null;
                        try {
                            dt = simpleDateFormat.parse(start_date_list.get(i).toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The weekday is formatted in English so the test against "Sun" holds
                        // whatever the device language.
                        String dayOfTheWeek = new SimpleDateFormat("EE", Locale.ENGLISH).format(dt);
                        if(dayOfTheWeek.equalsIgnoreCase("Sun")){
                            //remove sunday
                            start_date_list.remove(i);
                            leave_pattern.remove(i);
                            leave_quantity.remove(i);
                            i--;//step index back becz of array index size changes means also leave_pattern array list indexes changes
                        }
                    }

                    // Rebuild the display rows from the lists; the same labelling is repeated in
                    // the else branch, the Sunday checkbox handler and add_into_list, so a change
                    // must be made in each.
                    listitem.clear();
                    for(int i=0;i<start_date_list.size();i++) {

                        String leave_full_half_alias = leave_quantity.get(i).toString();
                        String leave_first_second_alias = leave_pattern.get(i).toString();
                        // Quantity "2" shows Full Day; quantity "1" shows First or Second Half by
                        // its pattern; any other pair shows the raw quantity text.
                        if (leave_full_half_alias.equalsIgnoreCase("2")) {
                            leave_full_half_alias = "Full Day";
                        }
                        //Half Day
                        if (leave_full_half_alias.equalsIgnoreCase("1")) {
                            //First Half
                            if (leave_first_second_alias.equalsIgnoreCase("1")) {
                                leave_full_half_alias = "First Half";
                            }
                            //Second Half
                            if (leave_first_second_alias.equalsIgnoreCase("2")) {
                                leave_full_half_alias = "Second Half";
                            }
                        }

                        Date date = null;
                        try {
                            date = dateformat.parse(start_date_list.get(i).toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The shown weekday uses the device locale; rows read like "yyyy-MM-dd -
                        // Mon [Full Day]".
                        String dayOfTheWeek = new SimpleDateFormat("EE").format(date);
                        listitem.add(start_date_list.get(i).toString() + " - " + dayOfTheWeek + " [" + leave_full_half_alias + "]");
                    }
                    listview.setAdapter(adapter);
                }else {
                    // Same rebuild of the display rows as above, without the Sunday pass.
                    listitem.clear();
                    for(int i=0;i<start_date_list.size();i++) {

                        String leave_full_half_alias = leave_quantity.get(i).toString();
                        String leave_first_second_alias = leave_pattern.get(i).toString();
                        if (leave_full_half_alias.equalsIgnoreCase("2")) {
                            leave_full_half_alias = "Full Day";
                        }
                        //Half Day
                        if (leave_full_half_alias.equalsIgnoreCase("1")) {
                            //First Half
                            if (leave_first_second_alias.equalsIgnoreCase("1")) {
                                leave_full_half_alias = "First Half";
                            }
                            //Second Half
                            if (leave_first_second_alias.equalsIgnoreCase("2")) {
                                leave_full_half_alias = "Second Half";
                            }
                        }

                        Date date = null;
                        try {
                            date = dateformat.parse(start_date_list.get(i).toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String dayOfTheWeek = new SimpleDateFormat("EE").format(date);
                        listitem.add(start_date_list.get(i).toString() + " - " + dayOfTheWeek + " [" + leave_full_half_alias + "]");
                    }
                    listview.setAdapter(adapter);
                }

            }

        });


        // Checking the box removes the Sundays already in the list. The box then disables itself
        // and stays checked, so later confirms drop Sundays too.
        exsundaychk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(exsundaychk.isChecked()){

                    exsundaychk.setEnabled(false);

                    ArrayList<String> holiday_dt = new ArrayList<>();
                    for (int i=0;i<start_date_list.size();i++){

                        Date dt = null;
                        try {
                            dt = dateformat.parse(start_date_list.get(i).toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // English weekday again, so the match on "Sun" does not depend on the
                        // device locale.
                        String dayOfTheWeek = new SimpleDateFormat("EE", Locale.ENGLISH).format(dt);
                        if(dayOfTheWeek.equalsIgnoreCase("Sun")){
                            start_date_list.remove(i);
                            leave_quantity.remove(i);
                            leave_pattern.remove(i);
                            i--;//step index back becz of array index size changes means also leave_pattern array list indexes changes
                        }
                    }

                    // Rebuild the display rows after the Sundays have gone.
                    listitem.clear();
                    for(int i=0;i<start_date_list.size();i++) {

                        String leave_full_half_alias = leave_quantity.get(i).toString();
                        String leave_first_second_alias = leave_pattern.get(i).toString();
                        if (leave_full_half_alias.equalsIgnoreCase("2")) {
                            leave_full_half_alias = "Full Day";
                        }
                        //Half Day
                        if (leave_full_half_alias.equalsIgnoreCase("1")) {
                            //First Half
                            if (leave_first_second_alias.equalsIgnoreCase("1")) {
                                leave_full_half_alias = "First Half";
                            }
                            //Second Half
                            if (leave_first_second_alias.equalsIgnoreCase("2")) {
                                leave_full_half_alias = "Second Half";
                            }
                        }

                        Date date = null;
                        try {
                            date = dateformat.parse(start_date_list.get(i).toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String dayOfTheWeek = new SimpleDateFormat("EE").format(date);
                        listitem.add(start_date_list.get(i).toString() + " - " + dayOfTheWeek + " [" + leave_full_half_alias + "]");
                    }
                    listview.setAdapter(adapter);

                }

            }
        });

        // Fills the ad area using the institute's ad type and custom ad URL from glbObj.
        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,New_Apply_For_Laeave.this, preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);
        
                // Flags raised for the fetch task, which lowers them in its onPostExecute.
                TrueGuideAcademicTeacherLib.log.async_on = true;
                TrueGuideAcademicTeacherLib.log.dont_disconnect =true;
                TrueGuideAcademicTeacherLib.log.error_code=0;
        new GetAlreadyAppliedLeaveDates().execute();
    }

    /**
     * The order of these four choices is what the list dialog's switch cases rely on.
     */
    public void get_buider_strings_to_remove_dates(){
               builder_Strings = new CharSequence[] {"Remove this date", "Full Day","First Half","Second Half"};
    }


    /**
     * Returns each day from startdate to enddate, both ends included, one day apart; a start after
     * the end gives an empty list.
     */
    public static List<Date> getDaysBetweenDates(Date startdate, Date enddate)
    {
        List<Date> dates = new ArrayList<Date>();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startdate);

        // Walk forward one day at a time while still before the end: a range from Monday to
        // Wednesday adds Monday and Tuesday here.
        while (calendar.getTime().before(enddate))
        {
            Date result = calendar.getTime();
            dates.add(result);
            calendar.add(Calendar.DATE, 1);
        }

        //special case for single day
        if(calendar.getTime().equals(enddate)){
            dates.add(calendar.getTime());
        }

        return dates;
    }

    /**
     * Schedules SplashScreen through AlarmManager delay milliseconds from now with task-clearing
     * flags, then ends the process with status 2, so the app starts again at the splash screen.
     */
    public void restart1(int delay)
    {
        Intent mStartActivity = new Intent(New_Apply_For_Laeave.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);
        System.exit(2);
    }


    @Override
    public void onBackPressed() {
        // Back goes to the leave balance screen in a fresh task instead of returning through the
        // back stack.
        Intent intent = new Intent(New_Apply_For_Laeave.this, New_Teacher_Leave_Remain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Rebuilds listitem from the three lists with the same labels as the confirm handler, then
     * sets the adapter again so the ListView redraws; callers change the lists first.
     */
    void add_into_list(){
        listitem.clear();
        for(int i=0;i<start_date_list.size();i++) {

            String leave_full_half_alias = leave_quantity.get(i).toString();
            String leave_first_second_alias = leave_pattern.get(i).toString();
            if (leave_full_half_alias.equalsIgnoreCase("2")) {
                leave_full_half_alias = "Full Day";
            }
            //Half Day
            if (leave_full_half_alias.equalsIgnoreCase("1")) {
                //First Half
                if (leave_first_second_alias.equalsIgnoreCase("1")) {
                    leave_full_half_alias = "First Half";
                }
                //Second Half
                if (leave_first_second_alias.equalsIgnoreCase("2")) {
                    leave_full_half_alias = "Second Half";
                }
            }

            Date date = null;
            try {
                date = dateformat.parse(start_date_list.get(i).toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String dayOfTheWeek = new SimpleDateFormat("EE").format(date);
            listitem.add(start_date_list.get(i).toString() + " - " + dayOfTheWeek + " [" + leave_full_half_alias + "]");

        }
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        date.show();
    }


    /**
     * Formats today as dd/MM/yyyy and parses it back, which drops the time of day, then stores the
     * English weekday abbreviation, such as "Tue", in leave_day.
     */
    public void loaddata() {

        DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date d1 = new Date();
        String date_today = simpleDateFormat.format(d1);
        try {
            date2 = simpleDateFormat.parse(date_today);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        preg.glbObj.leave_day =     new SimpleDateFormat("EE", Locale.ENGLISH).format(date2.getTime());


    }
    /**
     * Closes the lib's connection each time the screen leaves the foreground.
     */
    protected void onPause() {
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    protected void onResume() {

        super.onResume();

    }

//inserts one leave row per selected date
public String apply_leave(){

    // Inserts one row per selected date, reading the three lists at the same index. The loop stops
    // at the first failing insert and returns "Error", and rows for the earlier dates are already
    // written by then.
    for(int i=0;i<start_date_list.size();i++) {

        String cur_date = start_date_list.get(i).toString();
        String cur_date_leave_quantity = leave_quantity.get(i).toString();
        String cur_date_leave_pattern = leave_pattern.get(i).toString();

// Single quotes in the reason and incharge are doubled so text like can't stays inside its SQL
// string literal; status takes the quantity and pattrn takes the pattern.
String query = "insert into trueguide.tleavestattbl(usrid,instid,ldate,status,batchid,leavetype,lappdt,leavereason,post,incharge,pattrn,appstat) values " +
        "('" + preg.glbObj.Tuid + "','" + preg.glbObj.non_academic_instid + "','" + cur_date + "','" + cur_date_leave_quantity + "','" + preg.glbObj.non_academic_inst_batchid + "','" +
        preg.glbObj.leavetype_cur + "','"+applied_leave_date+"','" + reason_cur.replace("'", "''") + "','" + preg.glbObj.post+"','"+incharge_cur.replace("'", "''")+"','"+cur_date_leave_pattern+"','0')";


    preg.non_select(query);
    // error_code comes from non_select: 101 sets the unreachable message, 2 sets no data, and any
    // other non-zero code sets a generic one. onPostExecute shows the message.
    if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
        TrueGuideAcademicTeacherLib.log.toastBox = true;
        TrueGuideAcademicTeacherLib.log.toastMsg = "Unable to reach server";
        return "Error";

    } else if (TrueGuideAcademicTeacherLib.log.error_code == 2) {

        TrueGuideAcademicTeacherLib.log.toastBox = true;
        TrueGuideAcademicTeacherLib.log.toastMsg = "No Data Found";
        return "Error";
    } else if (TrueGuideAcademicTeacherLib.log.error_code != 0) {

        TrueGuideAcademicTeacherLib.log.toastBox = true;
        TrueGuideAcademicTeacherLib.log.toastMsg = "Something Wrong";
        return "Error";
    }

}

    // Reached once every insert has left error_code at 0.
    TrueGuideAcademicTeacherLib.log.toastBox = true;
    TrueGuideAcademicTeacherLib.log.toastMsg = "Leave Applied Successfully";

      return "Success";

}



//Async Task to get the server date and the dates this user has already applied leave for.

    class GetAlreadyAppliedLeaveDates extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... userinfo) {
            // Runs at background priority raised by one favourable step.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                // Fetches the server epoch into glbObj.server_epoch; an IOException is only
                // printed, so the error_code check below decides the outcome.
                preg.get_epoch_from_server();//store in epoch
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(TrueGuideAcademicTeacherLib.log.error_code != 0){
                return "Error";
            }else{
                //Get Server Date

                //convert epoch to date
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // server_epoch is in seconds, so multiplying by 1000 gives the milliseconds Date
                // expects; the day is then taken in the device's time zone.
                Date d1 = new Date(Long.parseLong(preg.glbObj.server_epoch)*1000);
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                applied_leave_date = simpleDateFormat.format(d1);
            }


            // Select every stored leave date for this user, institute and batch, in date order.
            preg.glbObj.tlvStr2 = "select ldate from trueguide.tleavestattbl where " +
                    "instid='" + preg.glbObj.non_academic_instid + "' and batchid='" + preg.glbObj.non_academic_inst_batchid + "'" +
                    " and usrid='" + preg.glbObj.Tuid + "' order by ldate";


            preg.get_generic_ex("");
            // Code 2 means no rows: a user with no earlier leave is not an error, so the code is
            // cleared to 0.
            if(TrueGuideAcademicTeacherLib.log.error_code == 2){
                TrueGuideAcademicTeacherLib.log.error_code = 0;
            }

            if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";

            }else if (TrueGuideAcademicTeacherLib.log.error_code != 0){
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Something went wrong";
                return "Error";
            }

            //prepare list of dates
            already_app_dates = preg.glbObj.genMap.get("1");

            return  "Success";

        }

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            //Creating new progress dialog
            progressDialog = ProgressDialog.show(New_Apply_For_Laeave.this, "ProgressDialog", "Please wait .. ");

        }

        @Override
        protected void onPostExecute(String result) {
            // Lower the flags raised before this task started.
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect =false;
            //dismiss the dialog once done
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // An error shows only a generic toast; on success the fetched application date is
            // shown.
            if (result.equalsIgnoreCase("Error")) {
                //Show Error Message
                Toast.makeText(preg, "Something went wrong", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {

                leaveappdt.setText("Leave Application Date : " + applied_leave_date);

            }
        }
    }




    /**
     * Runs apply_leave off the UI thread behind a progress dialog.
     */
    class AsyncTaskapply_leave extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... userinfo) {
            String result = apply_leave();
            return result;

        }

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            //Creating new progress dialog
            progressDialog = ProgressDialog.show(New_Apply_For_Laeave.this, "ProgressDialog", "Please wait .. ");
        }


        @Override
        protected void onPostExecute(String result) {
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            //dismiss the dialog once done
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // An error shows the message apply_leave set. Either way the reason is cleared and the
            // screen moves to the leave balance screen in a new task.
            if (result.equalsIgnoreCase("Error")) {
                //Show Error Message
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(preg, "Leave applied Successfully", Toast.LENGTH_SHORT).show();
            }
            reason.setText("");

            Intent intent = new Intent(New_Apply_For_Laeave.this, New_Teacher_Leave_Remain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Builds one dialog label per selected date, with the matching conc_day entry in parentheses;
     * conc_day must hold at least as many entries as start_date_list.
     */
    public void get_buider_strings_with_study_material_stats(){
        preg.glbObj.buider_Strings = new CharSequence[start_date_list.size()];
        for(int i=0;i<start_date_list.size();i++){
            preg.glbObj.buider_Strings[i] = start_date_list.get(i).toString()+"("+preg.glbObj.conc_day.get(i).toString()+")";
        }
    }

    @Override
    protected void onDestroy() {
        // Lowers the shared flags before closing the connection, and leaves the error code at 0
        // for the next screen.
        super.onDestroy();
        if (preg != null) {
            if (TrueGuideAcademicTeacherLib.log != null) {
                TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
                TrueGuideAcademicTeacherLib.log.async_on = false;
                TrueGuideAcademicTeacherLib.log.disconnect_connection();
                TrueGuideAcademicTeacherLib.log.error_code = 0;
            }
        }
    }

}
