/*
 * Shows the sub-topics of one syllabus index for the teacher's currently selected subject and
 * class or section. onCreate fills the header labels from preg.glbObj and then starts
 * get_subindex_for_index, which makes two server calls in order on a background thread. On
 * success, fill_with_data turns preg.glbObj.sub_topic_lst into rows for the RecyclerView. Session
 * state lives in the shared TrueGuideAcademicTeacherLib object from Login.preg and in its static
 * log, whose dont_disconnect, async_on, error_code and toast fields are written here. Back returns
 * to New_My_Syllabus_Index in a cleared task, and onPause closes the connection through the log.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_My_Syllabus_Subindex extends AppCompatActivity
{
    ImageView img;
    /**
     * Taken from Login.preg when the activity is constructed; onCreate reads it again and restarts
     * the app if it is still null.
     */
    public  TrueGuideAcademicTeacherLib preg=Login.preg;
    RecyclerView recyclerView;
    TextView noti;
    View view;
    int backpress=0;


    TextView tx,txt1,txt2,txt3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no session object the app is relaunched from SplashScreen, and restart1 ends the
        // process, so the rest of onCreate never runs with a null preg.
        this.preg = Login.preg;
        if (this.preg == null || this.preg == null) {
            restart1(0);
        }
        // Cleared on entry; restart1 and onBackPressed set it back to true just before leaving
        // this screen.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new__my__syllabus__subindex);
        WifiCheck();

        // The fab only shows a fixed Snackbar and does nothing else.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });





        //recycler

        noti = (TextView) findViewById(R.id.badge_notification_1);

        recyclerView = (RecyclerView) findViewById(R.id.newlistexm);

        final TextView listtxt = (TextView) findViewById(R.id.listtxt);
        final TextView listtxt2 = (TextView) findViewById(R.id.listtxt2);
        final TextView listtxt3 = (TextView) findViewById(R.id.subject);


        // subtypelst_cur picks the header: "0" shows the section id and batch name, "1" shows the
        // class name and division, and any other value leaves both labels with their layout text.
        if(preg.glbObj.subtypelst_cur.equals("0"))
        {

            listtxt.setText(preg.glbObj.SecIds_cur);
            listtxt2.setText(preg.glbObj.batch_name);
        }
        if(preg.glbObj.subtypelst_cur.equals("1"))
        {
            listtxt.setText(preg.glbObj.classname_cur);
            listtxt2.setText("Div:  "+preg.glbObj.division_cur);
        }
        listtxt3.setText(preg.glbObj.sel_subname_cur);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Rows animate in and out over 1000 ms each when the adapter adds or removes items.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);

        // Marked busy before the task starts; onPostExecute clears it on both outcomes.
        TrueGuideAcademicTeacherLib.log.async_on = true;
        get_subindex_for_index get_subindex_for_index1=new get_subindex_for_index();
        get_subindex_for_index1.execute();

    }
    /**
     * Schedules SplashScreen through AlarmManager msecdelay ms from now, then kills the process
     * with System.exit(2); onCreate passes 0, so the alarm is due at once, and NEW_TASK with
     * CLEAR_TASK makes the splash start a fresh task.
     */
    public void restart1(int msecdelay)
    {
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + msecdelay, mPendingIntent);
        System.exit(2);
    }

    public void callNotify(View vw){
        Intent intent = new Intent(getApplicationContext(), Notification.class);
        startActivity(intent);
    }


    /**
     * Builds one row per entry of sub_index_lst, labelled with the sub_topic_lst entry at the same
     * position, so sub_topic_lst must hold at least as many items or get throws
     * IndexOutOfBoundsException; for example 3 indexes and 3 topics give 3 rows in topic order,
     * and an empty sub_index_lst gives an empty list.
     */
    public List<Data_My_Syllabus_Subindex> fill_with_data() {

        List<Data_My_Syllabus_Subindex> data = new ArrayList<>();

        System.out.println("subindex list======="+preg.glbObj.sub_index_lst);
        System.out.println("subtopic list============"+preg.glbObj.sub_topic_lst);

        for(int i=0;i<preg.glbObj.sub_index_lst.size();i++)
        {
            data.add(new Data_My_Syllabus_Subindex(preg.glbObj.sub_topic_lst.get(i).toString()));
        }


        return data;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.new_welcome, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        // Every menu item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called; instead New_My_Syllabus_Index is started with NEW_TASK and
        // CLEAR_TASK, which removes this activity along with the rest of the task.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent i =new Intent(this,New_My_Syllabus_Index.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(i);

    }

    /**
     * The dialog only informs: OK does nothing, and onCreate still starts the fetch.
     */
    public void WifiCheck()
    {
        ///////////Wifioff//////////////
        boolean connected = isOnline();
        System.out.println("is online--->"+connected);

        if (!connected)
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Information");
            alertDialog.setMessage("Internet Not Availaible,Please turn on your Data ");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id)
                {
                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }

    }
    /**
     * Returns false when there is no active network or it is not connected or not available, and
     * then shows its own toast, so being offline in WifiCheck produces both a toast and a dialog.
     */
    public boolean isOnline()
    {
        boolean result = true;

        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable())
        {
            result = false;
            Toast toast = Toast.makeText(getApplicationContext(),"No Internet connection!",
                    Toast.LENGTH_LONG);
            toast.show();
        }

        return result;
    }

    /**
     * Runs the two fetches off the UI thread and decides the outcome from preg.log.error_code
     * after each call; preg.log names the same static field as TrueGuideAcademicTeacherLib.log,
     * and onPostExecute reads that state back on the UI thread.
     */
    class get_subindex_for_index extends AsyncTask<String,String,String>
    {
        ProgressDialog progressdialog;

        @Override
        protected String doInBackground(String... arg0) {

            // Adding MORE_FAVORABLE (-1) to BACKGROUND (10) gives priority 9, one step above plain
            // background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // An IOException is only printed; success or failure is decided by error_code below,
            // not by the exception.
            try {
                preg.get_all_subindexes_from_server();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Code 101 is the only case that sets a message, and onPostExecute shows it.
            if(preg.log.error_code == 101)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }

            // Any other nonzero code also stops here, but leaves toastMsg as it was before.
            if(preg.log.error_code != 0)
            {
                return "Error";
            }
            try {
                // Reached only when the first call reported code 0, and its result is checked the
                // same way.
                preg.get_sub_index_details_from_index();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(preg.log.error_code == 101)
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }

            if(preg.log.error_code != 0)
            {
                return "Error";
            }
            System.out.println("subtopic list============"+preg.glbObj.sub_topic_lst);
            return "Success";
        }

        @Override
        protected void onPostExecute(String result)
        {
            // The dialog from onPreExecute is dismissed first, so it never outlives the task.
            if(progressdialog!=null && progressdialog.isShowing())
            {
                progressdialog.dismiss();
            }
            preg.log.async_on = false;
            // An "Error" result toasts whatever toastMsg currently holds; "Success" builds the
            // rows and installs a new adapter, replacing any earlier one.
            if(result.equalsIgnoreCase("Error"))
            {
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg,
                        Toast.LENGTH_SHORT).show();
                ;
            }
            else if(result.equalsIgnoreCase("Success"))
            {

                List<Data_My_Syllabus_Subindex> data = fill_with_data();
                Recycler_View_My_Syllabus_Subindex adapter = new Recycler_View_My_Syllabus_Subindex(data, getApplication());
                recyclerView.setAdapter(adapter);
            }
        }
        @Override
        protected void onPreExecute()
        {
            // Shown on the UI thread before doInBackground begins, and dismissed in onPostExecute.
            progressdialog = ProgressDialog.show(New_My_Syllabus_Subindex.this,
                    "processing", "loading.. " );
        }

    }

    @Override
    protected void onPause()
    {
        System.out.println("Activity paused");
        // Closes the library connection on every pause, including the one caused by leaving
        // through onBackPressed.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }










}
