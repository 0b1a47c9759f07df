/*
 * Shows the distinct dates that have records for the current class, or for the current driver
 * route, and opens the detail screen for a date the user taps or picks. The mode comes from
 * preg.glbObj.welcome_feature: "CovidCare" reads covid-care rows filtered by institute, class,
 * section and batch, and any other value reads bus reading rows filtered by route. onCreate fills
 * the shared preg.glbObj class fields from the join object at class_ind and then starts the
 * background date query. Async_get_distinct_dates_for_syllabus runs preg.get_generic_ex and puts
 * the result into both distinct_date and aList. SelectClassPopUp changes class_ind and runs the
 * same query again.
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
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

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

public class NewCovidDetailsByDate extends AppCompatActivity {

    /**
     * A reference to the global state in Login.preg, so every query field and selection written
     * here is seen by the other screens.
     */
    public TrueGuideAcademicTeacherLib preg = anthropic.trueguide.academic.teacher.Login.preg;
    ListView listView;
    /**
     * Holds the dates shown by the list, copied in the same order as distinct_date, so a row's
     * position indexes both lists.
     */
    ArrayList<String> aList = new ArrayList<String>();
    public  List distinct_date = null;
    ArrayAdapter<String> adapter;
    TextView chooser;
    String date_str = "";
    TextView header;
    ConstraintLayout adlyt;
    private ImageView customAdLayout;
    private NativeAdLayout nativeAdLayout;
    RelativeLayout switch_clas;
    /**
     * A static field set once when the class loads, from the welcome activity's field at that
     * moment; if that field is later given a new object, this one still holds the old reference.
     */
    public static TeacherLoginInfoObj SubObj = anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity.SubObj;
    TeacherJoinsObj JoinObj;
    SubObj SubJoinObj;
    private Dialog CreateSwitchClassDailog;
    ConstraintLayout class_popupLayout;
    TextView set_classname;
    SimpleAdapter adapter1;
    ListView mClassLst;
    /**
     * Holds one row per section for the class switch popup, each a map with the single key
     * "Classname".
     */
    List<HashMap<String, String>> aList_cls = new ArrayList<HashMap<String, String>>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_covid_details_by_date);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        listView= (ListView)findViewById(R.id.listviewdt);
        adapter = new ArrayAdapter<String>(this,R.layout.single_line_listview, R.id.list_item, aList);
        chooser=(TextView)findViewById(R.id.chooser);
        header=(TextView)findViewById(R.id.header);
        adlyt= (ConstraintLayout) findViewById(R.id.constraintLayout2);
        nativeAdLayout=(NativeAdLayout) findViewById(R.id.native_ad_container1);
        customAdLayout=(ImageView)findViewById(R.id.custm_ad_imgview);
        set_classname = (TextView)findViewById(R.id.txt_classname);
        switch_clas=(RelativeLayout)findViewById(R.id.rel_class);
        switch_clas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectClassPopUp ();
            }
        });
        // Any welcome_feature other than "CovidCare" is treated as fuel and reading mode, both
        // here and in every later branch.
        if (preg.glbObj.welcome_feature.equals("CovidCare")) {
            header.setText("COVID DETAILS BY DATE");
        }
        else
        {
            header.setText("FUEL AND READING BY DATE");
        }
        registerForContextMenu(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is read from distinct_date, which lines up with aList
                // because onPostExecute fills aList from it index by index.
                preg.glbObj.selected_date = distinct_date.get(position).toString();
                if (preg.glbObj.welcome_feature.equals("CovidCare"))
                {
                    // Every startActivity call in this activity first sets dont_disconnect to
                    // true.
                    preg.log.dont_disconnect = true;
                    Intent intent = new Intent(NewCovidDetailsByDate.this, CovidCareStudentUserInfo.class);
                    // NEW_TASK with CLEAR_TASK clears the existing task, so Back on the detail
                    // screen does not come back here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                else {
                    preg.log.dont_disconnect = true;
                    Intent intent = new Intent(NewCovidDetailsByDate.this, NewDriverRecordBusReadingAndFuel.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });

        // Created once in onCreate, so the picker always opens on the day the activity was
        // created, not on the last date picked.
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                SimpleDateFormat simpleformat = new SimpleDateFormat(
                        "yyyy-MM-dd");

                Calendar cal = Calendar.getInstance();
                // monthOfYear is zero-based, the same as Calendar, so monthOfYear 2 with
                // dayOfMonth 7 formats as the "-03-07" part of date_str.
                cal.set(year, monthOfYear, dayOfMonth);
                System.out.println("calender date=="+cal);
                date_str = simpleformat.format(cal.getTime());
                System.out.println("date_str===="+date_str);
                preg.glbObj.selected_date = date_str;
                Date date = null;
                try{
                    System.out.println("parsing=="+preg.glbObj.selected_date);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    // The string is parsed back into a Date so the time of day is dropped; the
                    // Calendar above still carried the current hour and minute.
                    date = sdf.parse(preg.glbObj.selected_date);
                }
                catch (ParseException ex){
                    ex.printStackTrace();
                }
                System.out.println("date======"+date);
                chooser.setText(preg.glbObj.selected_date);
                Date current_date = new Date();
                // Because the parsed date is at midnight, today's date is not after now and is
                // allowed, while tomorrow's midnight is after now and is rejected before any
                // navigation.
                if (date.after(current_date))
                {
                    Toast.makeText(NewCovidDetailsByDate.this,"Future Dates Not Allowed",Toast.LENGTH_SHORT).show();
                    return;
                }

                    if (preg.glbObj.welcome_feature.equals("CovidCare")) {
                        preg.log.dont_disconnect = true;
                        Intent intent = new Intent(NewCovidDetailsByDate.this, CovidCareStudentUserInfo.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        preg.log.dont_disconnect = true;
                        Intent intent = new Intent(NewCovidDetailsByDate.this, NewDriverRecordBusReadingAndFuel.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

            }

        };

        chooser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog that shares the single date listener above.
                new DatePickerDialog(NewCovidDetailsByDate.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }

        });
        // the bus routes' dates come from the main unit's home, whose institute has no classes of the teaching home
        if (SubObj != null && (JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid)) != null) {
        // class_ind indexes ten parallel lists in the join object, so each list needs an entry at
        // that index. The async query reads these fields, which is why they are set before the
        // task starts.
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
        // subtypelst_cur "0" shows section and batch, "1" shows class, division and batch, and any
        // other value leaves the label as it was.
        if(preg.glbObj.subtypelst_cur.equals("0"))
            set_classname.setText(preg.glbObj.SecIds_cur+"/ "+preg.glbObj.batch_name);
        if(preg.glbObj.subtypelst_cur.equals("1"))
            set_classname.setText("DIVISION: "+preg.glbObj.classname_cur+"("+preg.glbObj.division_cur+")/ "+preg.glbObj.batch_name);
        }
        anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);
        // async_on is set here and cleared in onPostExecute. error_code goes back to 0 first so
        // the codes doInBackground checks come from this query only.
        preg.log.async_on = true;
        preg.log.error_code=0;
        new Async_get_distinct_dates_for_syllabus(this).execute();
    }
    /**
     * An inner class, so it reads and writes the activity's aList, adapter and listView directly;
     * onPostExecute runs on the UI thread where those views may be touched.
     */
    class Async_get_distinct_dates_for_syllabus extends AsyncTask<String,String,String> {
        private ProgressDialog progressDialog;
        public Async_get_distinct_dates_for_syllabus(NewCovidDetailsByDate activity) {
            // The dialog cannot be dismissed by a tap or by Back, so it stays until onPostExecute
            // closes it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {
            String key = "";
            // THREAD_PRIORITY_BACKGROUND is 10 and THREAD_PRIORITY_MORE_FAVORABLE is -1, which
            // gives 9, one step more favourable than plain background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            if (preg.glbObj.welcome_feature.equals("CovidCare")) {
                // The query is passed to get_generic_ex through the shared tlvStr2 field, not as
                // an argument, so it has to be set before that call.
                preg.glbObj.tlvStr2 = "select distinct(dt) from trueguide.tstuddatewisecovidcaredetails where instid='"+preg.glbObj.instid+"' and classid='"+preg.glbObj.ClassIds_cur+"' and secdesc='"+preg.glbObj.SecIds_cur+"' and batchid='"+preg.glbObj.active_batchid+"' order by dt";
            }
            else
            preg.glbObj.tlvStr2 = "select distinct(dt) from trueguide.tbusreadingtbl where driverrouteid='"+preg.glbObj.driverroutid_cur+"' order by dt";
            preg.get_generic_ex(key);
            // distinct_date is assigned before the error code is checked, so after a failure it
            // holds whatever genMap has under "1". The list stays usable because aList is cleared
            // on error.
            distinct_date = preg.glbObj.genMap.get("1");
            if(preg.log.error_code == 101)
            {
                // Only the no-connection case sets toastBox; the other failures set only the
                // message.
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection";
                return "Error";
            }
            else if(preg.log.error_code == 2)
            {
                // With code 2 the message reads "No Dates Found:2"; any other nonzero code becomes
                // "Error Code :" followed by the number.
                preg.log.toastMsg = "No Dates Found:"+preg.log.error_code;
                return "Error";
            }
            else if (preg.log.error_code != 0) {
                preg.log.toastMsg = "Error Code :" + preg.log.error_code;
                return "Error";
            }
            return "Success";
        }

        protected void onPostExecute(String check){
            if(progressDialog != null ) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            System.out.println("check----------"+check);
            preg.log.async_on = false;
            // On error the old rows are removed and the adapter is set again, so the list shows
            // empty while the toast gives the stored message.
            if(check.equalsIgnoreCase("Error")) {
                if (aList != null)
                    aList.clear();
                listView.setAdapter(adapter);
                Toast.makeText(NewCovidDetailsByDate.this, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(check.equalsIgnoreCase("Success")) {
                aList.clear();
                // Each entry is turned into text with toString, so whatever type the query returns
                // shows as its string form.
                for (int i = 0; i <distinct_date.size(); i++) {
                    aList.add(distinct_date.get(i).toString());
                }
                listView.setAdapter(adapter);
            }
        }

        @Override
        protected void onPreExecute() {
            String busyMessage="";
            // A non-empty busyMsg from the shared log replaces the default progress text.
            if(!preg.log.busyMsg.isEmpty())
                busyMessage = preg.log.busyMsg;
            else
                busyMessage = "Please wait, fetching Data...";
            if(progressDialog != null) {
                progressDialog.setMessage(busyMessage);
                progressDialog.show();
            }
        }
    }
    /**
     * Builds a new dialog on every call. It lists the sections of the join object for the current
     * institute and lets the user make one the current class.
     */
    private void SelectClassPopUp () {

        CreateSwitchClassDailog = new Dialog(NewCovidDetailsByDate.this);
        CreateSwitchClassDailog.setContentView(R.layout.switch_class_popup_layout);
        class_popupLayout = CreateSwitchClassDailog.findViewById(R.id.create_class_screen);
        mClassLst = (ListView) CreateSwitchClassDailog.findViewById(R.id.classlst);
        mClassLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int class_ind, long l) {
                // The row position is used as class_ind because aList_cls is built from SecIds in
                // index order, so row i is section i.
                preg.glbObj.class_ind = class_ind;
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
                if(preg.glbObj.subtypelst_cur.equals("0"))
                    set_classname.setText(preg.glbObj.SecIds_cur + "/ "+ preg.glbObj.batch_name);
                if(preg.glbObj.subtypelst_cur.equals("1"))
                    set_classname.setText("DIVISION: " + preg.glbObj.classname_cur + "(" + preg.glbObj.division_cur + ")/ " + preg.glbObj.batch_name);
                preg.log.async_on = true;
                preg.log.error_code=0;
                // Starts the date reload for the new class, then closes the popup; the progress
                // dialog comes from the task's own onPreExecute.
                new Async_get_distinct_dates_for_syllabus(NewCovidDetailsByDate.this).execute();
                CreateSwitchClassDailog.cancel();
            }
        });
        // JoinObj is looked up again here, so the popup reflects the current instid even when
        // onCreate found no join object.
        JoinObj = SubObj != null ? SubObj.instjoinMap.get(preg.glbObj.instid) : null;
        HashMap<String,String> map;
        aList_cls.clear();
        // A null join object or a null SecIds list gives an empty popup, not an exception.
        for(int i=0;JoinObj!=null && JoinObj.SecIds!=null && i<JoinObj.SecIds.size();i++)
        {
            map = new HashMap<String,String>();
            map.put("Classname", JoinObj.SecIds.get(i).toString());
            aList_cls.add(map);
        }
        String[] columns = new String[]{
                "Classname",
        };
        // Maps the "Classname" key of each row to the R.id.classname view in the card layout.
        int[] to = new int[]{
                R.id.classname};
        adapter1 = new SimpleAdapter (NewCovidDetailsByDate.this, aList_cls, R.layout.switch_class_list_card, columns, to);
        mClassLst.setAdapter(adapter1);

        // A transparent window background lets the popup layout's own shape show without the
        // default dialog frame.
        CreateSwitchClassDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchClassDailog.show();

    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and finishes this activity. syllabus is then cleared and
        // the screen for the mode is started in a cleared task: the welcome screen for covid care,
        // the driver route list otherwise.
        super.onBackPressed();
        preg.glbObj.syllabus ="";
        if (preg.glbObj.welcome_feature.equals("CovidCare")) {
            preg.log.dont_disconnect = true;
            Intent intent = new Intent(NewCovidDetailsByDate.this, New_Welcome_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        else {
            preg.log.dont_disconnect = true;
            Intent intent = new Intent(NewCovidDetailsByDate.this, NewDriverBusRouteBindListView.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

    }
}
