/*
 * Loads the students of the selected subject or class on a background AsyncTask and lists each
 * one's name and roll number. The task makes three blocking library calls in order: student ids,
 * then roll numbers, then user names. Each call reports through preg.log.error_code, and the first
 * nonzero code ends the chain with "Error" or "ErrorBtn" and a toast. Header text comes from the
 * subtypelst_cur and attendence_type codes in glbObj. async_on is true while the task runs, and
 * back navigation chooses the earlier screen by attendence_type.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Attnd_Perf_Studwise extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    RecyclerView recyclerView;
    TextView tx, noti,txt1, txt2, txt3, txt4;
    ImageView img;
    int backpress=0;
    View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Here a missing shared instance is replaced by a new library object bound to this
        // activity instead of restarting. Only this field gets the new object; Login.preg stays
        // null.
        if((preg = Login.preg)==null||Login.preg==null){
            preg = new TrueGuideAcademicTeacherLib(New_Attnd_Perf_Studwise.this);
        }

        TrueGuideAcademicTeacherLib.setContext(New_Attnd_Perf_Studwise.this);
        preg.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__attnd__perf__studwise);
        WifiCheck();
        noti = (TextView) findViewById(R.id.badge_notification_1);
        recyclerView = (RecyclerView) findViewById(R.id.newattndstudroll);

        TextView tx=(TextView) findViewById(R.id.listtxt);
        TextView tx1=(TextView) findViewById(R.id.listtxt2);
        TextView tx2=(TextView) findViewById(R.id.subject);

        // Code "0" shows SecIds_cur and batch_name, and code "1" shows the class name and "Div:  "
        // plus the division. Any other value leaves the layout's own text.
        if(preg.glbObj.subtypelst_cur.equals("0")) {
            tx.setText(preg.glbObj.SecIds_cur);
            tx1.setText(preg.glbObj.batch_name);
        }
        if(preg.glbObj.subtypelst_cur.equals("1")){
            tx.setText(preg.glbObj.classname_cur);
            tx1.setText("Div:  "+preg.glbObj.division_cur);
        }
        // The subject name is always set first. Type "1" then replaces it with "Consolidated
        // Class", while type "0" sets the same value again.
        tx2.setText(preg.glbObj.sel_subname_cur);
        if(preg.glbObj.attendence_type.equals("0")){
            tx2.setText(preg.glbObj.sel_subname_cur);
        }
        if(preg.glbObj.attendence_type.equals("1")){
            tx2.setText("Consolidated Class");
        }
        recyclerView.setLayoutManager( new LinearLayoutManager(this));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        // Set before the task starts. onPostExecute clears it on every outcome.
        preg.log.async_on = true;

        // The layout manager is already attached, but the adapter is set only when the task
        // returns "Success".
        AsyncTaskStudRollAttend asry = new  New_Attnd_Perf_Studwise.AsyncTaskStudRollAttend();
        asry.execute();
    }




    /**
     * Sets an alarm for SplashScreen at now plus mills, then exits with status 2. Unlike the
     * null-guarded version, preg must be non-null here, which onCreate ensures.
     */
    public void restart1(int mills) {
        preg.log.dont_disconnect = true;
        Intent mStartActivity = new Intent(New_Attnd_Perf_Studwise.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mills, mPendingIntent);
        System.exit(2);
    }

    public void callNotify(View view) {
        startActivity(new Intent(getApplicationContext(), Notification.class));
    }
    //Student name and roll number entries
    public List<Data_Attnd_Perf_Studwise> fill_with_data() {

        List<Data_Attnd_Perf_Studwise> data = new ArrayList<>();


        // The loop runs to the size of StudIds1_marks but reads usrname_lst and rollnolist_marks
        // at the same index, so both lists must be at least as long. For example, three ids give
        // three rows such as "Name:…" and "Roll No:…", each pairing name i with roll number i.
        for(int i=0;i<this.preg.glbObj.StudIds1_marks.size();i++){
            data.add(new Data_Attnd_Perf_Studwise("Name:"+this.preg.glbObj.usrname_lst.get(i).toString(),"Roll No:"+this.preg.glbObj.rollnolist_marks.get(i).toString()));}

        return data;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        // Type "0" goes back to New_Perf_Subject and type "1" to Attednance_perf_Screen, each as a
        // new cleared task. With any other value, back does nothing.
        if(preg.glbObj.attendence_type.equals("0")) {
            preg.log.dont_disconnect = true;
            Intent in = new Intent(this, New_Perf_Subject.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);

        } else if(preg.glbObj.attendence_type.equals("1")) {
            preg.log.dont_disconnect = true;
            Intent in = new Intent(this, Attednance_perf_Screen.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);

        }

    }
    public void WifiCheck() {
        boolean check = isOnline();
        System.out.println("is online--->"+check);
        if (!check){
            AlertDialog.Builder builder = new AlertDialog.Builder(New_Attnd_Perf_Studwise.this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }
                    });
            builder.create().show();
        }
    }
    public boolean isOnline() {

        ConnectivityManager cm =
                (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {

            return true;
        }
        else
        {Toast.makeText(getApplicationContext(),
                "No Internet connection!",
                Toast.LENGTH_LONG).show();}

        return false;
    }
    class AsyncTaskStudRollAttend extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is up while the calls
            // block.
            progressDialog= ProgressDialog.show(New_Attnd_Perf_Studwise.this,"ProgressDialog","loading.. ");
        }

        @Override
        protected String doInBackground(String... asyncTask) {
            // Priority 9 is a positive niceness, so this thread runs below default priority.
            android.os.Process.setThreadPriority(9);

            try {
                // An IOException is only printed. The outcome is decided solely by the error_code
                // checks that follow.
                preg.get_studid_of_concernerd_sub_add_marks_teacher();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 101 means the server could not be reached and 2 means no students, which returns
            // "ErrorBtn". Any other nonzero code returns "Error" without setting toastMsg, so the
            // toast repeats whatever message was stored before.
            if (preg.log.error_code == 101) {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";


            } else if (preg.log.error_code == 2) {

                preg.log.toastBox=true;
                preg.log.toastMsg="No Student Found!!!! Please Contact Ur Principal";
                return "ErrorBtn";

            }   else if (preg.log.error_code != 0) {

                return "Error";

            }
            // to get roll no
            System.out.println("STUDID subject-------------->"+preg.glbObj.StudIds1_marks);

            try {
                // Runs only after ids were fetched with error_code 0. Code 2 gets no separate
                // message at this step.
                preg.get_rollno_of_concernerd_sub_add_marks_teacher();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code == 101) {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";


            } else if (preg.log.error_code != 0) {

                return "Error";

            }

            System.out.println("Final Roll No-------------->"+preg.glbObj.rollnolist_marks);
            // Copies stud_usrid_lst_attndnce into db_nfromuid_lst just before the name lookup.
            preg.glbObj.db_nfromuid_lst= preg.glbObj.stud_usrid_lst_attndnce;
            try {
                preg.get_usernames_from_userids();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code == 101) {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";


            } else if (preg.log.error_code == 2) {
                // At this step code 2 returns plain "Error" with "No Data Found".
                preg.log.toastBox=true;
                preg.log.toastMsg="No Data Found";
                return "Error";

            } else if (preg.log.error_code != 0) {
                return "Error";

            }

            return "Success";

        }
        @Override
        protected void onPostExecute(String result) {
            // Dismisses the dialog only if it exists and is still showing.
            if(progressDialog!=null)
            {  if (progressDialog.isShowing())
            {    progressDialog.dismiss();}
            }
            // Cleared before the result is checked, so it resets on errors too.
            preg.log.async_on = false;
            System.out.println("Check-->"+ result);
            if (result.equalsIgnoreCase("Error")) {
                // preg is passed as the Toast context. Neither error result fills the list.
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
     }  else if (result.equalsIgnoreCase("ErrorBtn")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {
                // Built only now, from the lists the three calls just filled.
                List<Data_Attnd_Perf_Studwise> data = fill_with_data();
                Recycler_View_Attnd_Perf_Studwise adapter = new Recycler_View_Attnd_Perf_Studwise(data,getApplication());
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
