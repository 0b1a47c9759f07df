/*
 * Shows the distinct book categories of the current institute and lets the teacher open the books
 * of one category or go on to add a book. On create it clears the shared log flags, loads an ad
 * into the ad container, then sets async_on and dont_disconnect and starts a background query
 * whose result column fills preg.glbObj.distinct_book_caterory. onPostExecute clears those flags
 * again and, on success, copies the categories into the list. The chosen category is passed on
 * through glbObj.distinct_book_caterory_cur, and onPause and onDestroy both close the library's
 * connection.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

import evnero.TrueGuideAcademicTeacherLib;

public class List_Of_Book_Category extends AppCompatActivity {
    /**
     * Shared library object from Login; glbObj holds the query text and results, and log holds
     * error_code, the toast text and the connection flags.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    ArrayList<String> listitem= new ArrayList<String>();
    ArrayAdapter<String> adapter;
    ListView listView;
    private NativeAdLayout nativeAdLayout;
    ConstraintLayout adlyt;
    Button addbookbtn;
    private ImageView customAdLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrueGuideAcademicTeacherLib.setContext(this);
        // Flags and error_code are cleared first so that values left by an earlier screen do not
        // affect the ad load or this screen's error checks.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        TrueGuideAcademicTeacherLib.log.async_on=false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        setContentView(R.layout.activity_list__of__book__category);
        adlyt = findViewById(R.id.constraintLayout2);
        nativeAdLayout =findViewById(R.id.native_ad_container1);
        customAdLayout = findViewById(R.id.custm_ad_imgview);
        listView =  (ListView) findViewById(R.id.listview);
        addbookbtn = (Button) findViewById(R.id.addbookbtn);
        // Each row is inflated from single_line_listview, with the text placed in its list_item
        // view.
        adapter=new ArrayAdapter<String>(this,R.layout.single_line_listview,R.id.list_item,listitem);
        registerForContextMenu(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i matches distinct_book_caterory because rows are added from that list in
                // order; the selection reaches List_Of_Books through glbObj, not through the
                // intent.
                preg.glbObj.distinct_book_caterory_cur=preg.glbObj.distinct_book_caterory.get(i).toString();
                Intent intend = new Intent(List_Of_Book_Category.this, List_Of_Books.class);
                // NEW_TASK together with CLEAR_TASK drops this screen and the rest of the task, so
                // Back on the next screen cannot return here.
                intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intend);
            }
        });
        addbookbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intend = new Intent(List_Of_Book_Category.this, Add_Books.class);
                intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intend);
            }
        });

        New_Welcome_Activity.load_ads(adlyt, nativeAdLayout, List_Of_Book_Category.this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);
        // Set after the ad load and just before the task starts; onPostExecute clears both when
        // the query finishes.
        TrueGuideAcademicTeacherLib.log.async_on=true;
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        Async_get_distinct_book_categories async = new Async_get_distinct_book_categories(List_Of_Book_Category.this);
        async.execute();
    }
    // Schedules a relaunch of the splash screen after i milliseconds and exits the process.
    public void restart1 (int i)
    {
        Intent intent = new Intent(this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + i, pendingIntent);
        System.exit(2);
    }
    @Override
    protected void onPause(){
        // Closes the library's connection whenever the screen leaves the foreground.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume(){
        super.onResume();
    }
    @Override
    public void onBackPressed()
    {
        Intent intend = new Intent(this, New_Welcome_Activity.class);
        intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intend);
    }

    class Async_get_distinct_book_categories extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;
        public Async_get_distinct_book_categories(List_Of_Book_Category activity) {
            // Built in the constructor and made non-cancelable, so neither Back nor an outside
            // touch dismisses it while the query runs.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @SuppressWarnings("static-access")
        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);
            // The query text goes into tlvStr2 for get_generic_ex, which fills genMap; key "1"
            // holds the category column.
            preg.glbObj.tlvStr2 = "select distinct(category) from trueguide.tebooktbl where instid='"+preg.glbObj.instid+"'";
            preg.get_generic_ex("");
            // Assigned before the error check, so on failure distinct_book_caterory holds whatever
            // genMap returned.
            preg.glbObj.distinct_book_caterory = preg.glbObj.genMap.get("1");
            // Codes map to messages: 101 gives "No Internet Connection", 2 gives "No Data
            // Found:2", and any other nonzero code, e.g. 7, gives "Error Code :7"; only 0 counts
            // as success.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection";
                return "Error";
            } else if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found:"+preg.log.error_code;
                return "Error";
            }else if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Error Code :" + preg.log.error_code;
                return "Error";
            } else {
                return "Success";}
        }
        @Override
        protected void onPostExecute(String value) {
            // Cleared first, so the flags drop whether the query succeeded or not.
            preg.log.async_on=false;
            preg.log.dont_disconnect=false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (value.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (value.equalsIgnoreCase("Success")) {

                // A success that returned no category column returns before the adapter is
                // attached, leaving the list empty.
                if(preg.glbObj.distinct_book_caterory==null) {
                    return;
                }
                for(int i=0;i<preg.glbObj.distinct_book_caterory.size();i++) {
                    listitem.add(preg.glbObj.distinct_book_caterory.get(i).toString());
                }
                listView.setAdapter(adapter);
            }
        }

        @Override
        protected void onPreExecute() {
            String busyMsg = "Please wait, fetching Data...";
            // A non-empty log.busyMsg replaces the default text; busyMsg must not be null here, or
            // isEmpty throws.
            if (!preg.log.busyMsg.isEmpty()) {
                busyMsg = preg.log.busyMsg;
            }
            if (progressDialog != null) {
                progressDialog.setMessage(busyMsg);
                progressDialog.show();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded against a null preg or log; the flags are cleared before the disconnect call,
        // and error_code is reset for the next screen.
        if (preg != null && preg.log != null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }

    }
}
