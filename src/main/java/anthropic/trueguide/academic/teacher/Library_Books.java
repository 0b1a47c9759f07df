/*
 * Shows the books of the current institution and book category, each with a count, loaded by a
 * background task. onCreate builds an adapter over listitem, loads ads, raises the shared log
 * flags and starts Async_get_book_category_libmanagement. The task queries books by
 * preg.glbObj.instid and lm_catid_cur and stores the id, name and author columns in glbObj. It
 * then fetches a count for each book id in turn. On success, onPostExecute joins each name with
 * count_lst by index and attaches the adapter. State passes through the static
 * TrueGuideAcademicTeacherLib.log flags and the shared preg.glbObj object.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.io.IOException;
import java.util.ArrayList;

import evnero.TrueGuideAcademicTeacherLib;

public class Library_Books extends AppCompatActivity {
    ProgressDialog progressDialog;
    ListView listView;
    ArrayAdapter<String> adapter;
    ArrayList<String> listitem = new ArrayList<>();
    int position;
    private NativeAdLayout nativeAdLayout;
    private ImageView customAdLayout;
    /**
     * Shared library object taken from Login.preg when the activity is built; its glbObj carries
     * the query inputs and results for the task.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    public CharSequence[] builder_Strings ;
    ConstraintLayout adlyt ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Registers this activity with the library, then clears the flags and error code so a
         // value left by the previous screen is not read by this one.
         TrueGuideAcademicTeacherLib.setContext(this);
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.error_code = 0 ;
        setContentView(R.layout.activity_library__books);
        setTitle("BOOKS");

        listView = (ListView) findViewById(R.id.listview);
        adlyt=(ConstraintLayout) findViewById(R.id.constraintLayout2);
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container1);
        customAdLayout = (ImageView) findViewById(R.id.custm_ad_imgview);

        // The adapter wraps listitem directly, but it is only attached to the list in
        // onPostExecute, after rows have been added.
        adapter = new ArrayAdapter<>(this,R.layout.single_line_listview,R.id.list_item,
                listitem);

        registerForContextMenu(listView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });

        // Ad loading uses the current institution's ad type and custom ad URL from glbObj.
        New_Welcome_Activity.load_ads(adlyt,
                        nativeAdLayout,this, preg.glbObj.inst_adtp_cur,
                        customAdLayout,preg.glbObj.custadvurl_cur)   ;


        // Set just before the task starts; onPostExecute sets async_on and dont_disconnect back to
        // false once it finishes.
        TrueGuideAcademicTeacherLib.log.async_on = true;
        TrueGuideAcademicTeacherLib.log.error_code = 0 ;
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        new Async_get_book_category_libmanagement(this).execute();
    }

    /**
     * Schedules SplashScreen through AlarmManager at wall-clock time now plus interval
     * milliseconds, then ends the process with status 2. For example, interval 0 fires the
     * relaunch as soon as the alarm is processed after exit.
     */
    public void restart1(int interval) {

        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId,
                mStartActivity,0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + interval, mPendingIntent);
        System.exit(2);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Called on every pause, including the one that follows starting the next screen from
        // onBackPressed.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    public void onBackPressed() {

        // dont_disconnect is raised before navigating away; NEW_TASK with CLEAR_TASK removes this
        // screen from the back stack, so Back here always lands on the category list.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

        Intent intent = new Intent(this, Library_Book_Category.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    class Async_get_book_category_libmanagement extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog ;
        /**
         * The dialog cannot be cancelled by Back or an outside touch, so it stays up until
         * onPostExecute dismisses it.
         */
        public Async_get_book_category_libmanagement(Library_Books _activity) {
            this.progressDialog = new ProgressDialog(_activity);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... args) {

            String network_status = "";
            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives priority 9, one step above plain
            // background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
                    + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // The query text goes into glbObj.tlvStr2 before get_generic_ex runs. The three
            // selected columns come back in genMap under keys "1", "2" and "3", in select order.
            preg.glbObj.tlvStr2 = " select bookid, bname, author from trueguide.tbooktbl where " +
                    "instid='" + preg.glbObj.instid + "' and tbookcatid='" + preg.glbObj.lm_catid_cur + "'";

            preg.get_generic_ex(network_status);

            // The lists are read before the error checks, but they are only used once error_code
            // is confirmed to be 0.
            preg.glbObj.lm_bookid_lst = preg.glbObj.genMap.get("1");
            preg.glbObj.lm_bname_lst = preg.glbObj.genMap.get("2");
            preg.glbObj.lm_author_lst = preg.glbObj.genMap.get("3");

            // The checks run in order: 101 gives the internet message, 2 the no-data message, and
            // any other nonzero code a generic one. The message is left in log.toastMsg for
            // onPostExecute.
            if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "No Internet Connection";
                return "Error";
            }

            if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "No Data Found:" + TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            }

            if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Error Code" + TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            }

            // lm_bookid_cur is set for each book before its count is fetched. The first failing
            // book ends the whole load with "Error", so no list is shown at all.
            for (int i = 0; i< preg.glbObj.lm_bookid_lst.size(); i++) {

                preg.glbObj.lm_bookid_cur = preg.glbObj.lm_bookid_lst.get(i).toString();
                try {
                    // An IOException is only printed; the error_code checks below still decide
                    // whether the load goes on.
                    preg.get_count_of_books_libmanagement();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "No Internet Connection";
                    return "Error";
                }

                if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "No Data Found:" + TrueGuideAcademicTeacherLib.log.error_code;
                    return "Error";
                }

                if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "Error Code:" + TrueGuideAcademicTeacherLib.log.error_code;
                    return "Error";
                }
            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String result1) {
            // The dialog is dismissed for both results.
            if (this.progressDialog != null) if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (result1.equalsIgnoreCase("Error"))
            {
                // preg is passed as the Context for the toast.
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            }

            if (result1.equalsIgnoreCase("Success"))
            {
                    // Each row is "name - count". For example, bname "Algebra" with count "3"
                    // gives "Algebra - 3". count_lst is read by the same index as lm_bookid_lst,
                    // so it needs at least as many entries.
                    for (int i=0;i<preg.glbObj.lm_bookid_lst.size();i++) {
                        listitem.add(preg.glbObj.lm_bname_lst.get(i).toString() + " - "
                                                + preg.glbObj.count_lst.get(i).toString());

                    }
                    // The adapter is attached only on success, so an error leaves the list empty.
                    listView.setAdapter(adapter);

            }
        }

        @Override
        protected void onPreExecute() {
            String str1 = "Please wait, fetching data...";

            // A non-empty log.busyMsg replaces the default wait message.
            if(!TrueGuideAcademicTeacherLib.log.busyMsg.isEmpty())  str1 = TrueGuideAcademicTeacherLib.log.busyMsg ;

            if (this.progressDialog != null) {
                this.progressDialog.setMessage(str1);
                this.progressDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Under the null guard, the flags are cleared, the connection is closed and error_code is
        // reset.
        if (preg != null && TrueGuideAcademicTeacherLib.log != null) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.disconnect_connection();
            TrueGuideAcademicTeacherLib.log.error_code = 0 ;
        }
    }
}
