/*
 * Lists the library book categories of the current institution and opens the book list for a
 * tapped category. onCreate sets up the list and ads, raises the connection flags, and starts a
 * task that queries the category table by `glbObj.instid`. The task stores the id and name columns
 * in `lm_catid_lst` and `lm_catname_lst` on the shared library object. On success the names fill
 * the list. A tap uses the same position to pick the category id, then offers a one-item dialog
 * that opens Library_Books. The connection is dropped on pause and on destroy.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import java.util.ArrayList;

import evnero.TrueGuideAcademicTeacherLib;

public class Library_Book_Category extends AppCompatActivity {

    /**
     * Instance field initializer that takes Login's library instance as each activity object is
     * created; list data and flags live on it, not here.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ArrayAdapter<String> adapter;
    ListView listView;
    /**
     * Backs the adapter; rows are appended in onPostExecute, and the adapter is attached only
     * then.
     */
    ArrayList<String> listitem = new ArrayList<>();
    public CharSequence[] builder_Strings ;
    ConstraintLayout adlyt;
    private ImageView customAdLayout;
    private NativeAdLayout nativeAdLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preg.log.dont_disconnect=false;

        preg.log.async_on=false;

        preg.log.error_code=0;

        TrueGuideAcademicTeacherLib.setContext(this);

        setContentView(R.layout.activity_library__book__category);
        listView=findViewById(R.id.listview);
        adlyt=findViewById(R.id.constraintLayout2);

        nativeAdLayout = findViewById(R.id.native_ad_container1);
        customAdLayout=findViewById(R.id.custm_ad_imgview);

        adapter=new ArrayAdapter<>(Library_Book_Category.this,R.layout.single_line_listview,R.id.list_item,listitem);


        registerForContextMenu(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row position matches the index in lm_catid_lst because names were added in the
                // same order from the same query rows; tapping the third row picks the third
                // tbookcatid.
                preg.glbObj.lm_catid_cur = preg.glbObj.lm_catid_lst.get(position).toString();

                // builder_Strings must be filled before setItems reads it.
                get_buider_strings_with_study_material_stats();

                 AlertDialog.Builder builder = new AlertDialog.Builder(Library_Book_Category.this);
                builder.setTitle("Click here for");

                      builder.setItems(builder_Strings, new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {

                          // `which` indexes builder_Strings, whose only entry, "View Books", is
                          // index 0.
                          switch (which) {
                              case 0:
                                  System.out.println("in case 0====");
                                  Intent intent = new Intent(Library_Book_Category.this, Library_Books.class);
                                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                  startActivity(intent);
                                  break;

                          }
                      }

                  });

                builder.create().show();


            }
        });

        // Ad type and custom ad URL come from the current values in glbObj.
        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,Library_Book_Category.this, preg.glbObj.inst_adtp_cur,
                customAdLayout, preg.glbObj.custadvurl_cur);

        // Both flags are raised before the task starts, and onPostExecute lowers them again.
        preg.log.async_on=true;
        preg.log.error_code=0;

        preg.log.dont_disconnect=true;

        Async_get_book_category_libmanagement ob_async = new Async_get_book_category_libmanagement(Library_Book_Category.this);
        ob_async.execute();


    }

    class Async_get_book_category_libmanagement extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;
        /**
         * The dialog is built here and made non-cancellable, so it cannot be dismissed while the
         * query runs; onPreExecute shows it.
         */
        public Async_get_book_category_libmanagement(Library_Book_Category libr)
        {
            progressDialog = new ProgressDialog(libr);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);

        }

        @Override
        protected String doInBackground(String... params) {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // Column 1 returns the category id and column 2 the name.
            preg.glbObj.tlvStr2 = "select tbookcatid, bookcategoryname from trueguide.tbookcategorytbl where instid='" +
                        preg.glbObj.instid + "'";

            preg.get_generic_ex("");

            // The lists are assigned whatever the error code; onPostExecute reads them only after
            // "Success".
            preg.glbObj.lm_catid_lst=preg.glbObj.genMap.get("1");
            preg.glbObj.lm_catname_lst=preg.glbObj.genMap.get("2");



            // Code 101 is treated as no connection, 2 as no rows, and any other nonzero code as a
            // generic failure; each sets the toast text that onPostExecute shows.
            if (preg.log.error_code == 101) {

                // no connection
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection";

                return "Error";
            }
            else if (preg.log.error_code == 2) {

                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found:" + preg.log.error_code;

                return "Error";
            }
            else if (preg.log.error_code != 0) {

                preg.log.toastBox = true;
                preg.log.toastMsg = "Error Code:" + preg.log.error_code;

                return "Error";
            }
            else{ //success
                return "Success";
            }

        }

        @Override
        protected void onPostExecute(String result) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            preg.log.async_on=false;
            preg.log.dont_disconnect=false;

            if (result.equalsIgnoreCase("Error")) {

                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("Success")) {

                // The loop is bounded by the id list, and names are read at the same index; two
                // category rows give two list items.
                for (int k=0;k<preg.glbObj.lm_catid_lst.size();k++) {

                    listitem.add(preg.glbObj.lm_catname_lst.get(k).toString());
                }
                listView.setAdapter(adapter);

            }

        }

        @Override
        protected void onPreExecute() {
            String busyMsg="";
            if (!preg.log.busyMsg.isEmpty()) {
                busyMsg=preg.log.busyMsg;
            }
            else{
                busyMsg="Please wait, fetching Data...";
            }
            if (progressDialog != null) {

                progressDialog.setMessage(busyMsg);
                progressDialog.show();
            }

        }
    }
    /**
     * Holds a single entry whose index matches the only case handled in the item click switch.
     */
    public void get_buider_strings_with_study_material_stats()
    {
       builder_Strings = new CharSequence[]{"View Books"};

    }
    /**
     * Same delayed relaunch as in Inst_Id, except that dont_disconnect is left as it is.
     */
    public void restart1(int delay) {

        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;

        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                0);

        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);

        System.exit(2);
    }
    @Override
    protected void onPause()
    {
        // The connection is dropped before the activity pauses, including when the app is only
        // backgrounded.
        preg.log.disconnect_connection();

        super.onPause();

    }
    @Override
    protected void onResume()
    {
        super.onResume();

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();


        // super.onBackPressed finishes this screen; the welcome screen then starts as the root of
        // a fresh task.
        Intent i = new Intent(this, New_Welcome_Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
    @Override
    protected void onDestroy() {

        super.onDestroy();

        // A null guard covers teardown when the shared instance was never set; the flags and error
        // code are reset so the next screen starts clean.
        if (preg!=null &&  preg.log!=null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;

        }
    }
}
