/*
 * Settings screen that shows the loaded selection string and four tappable rows: register with
 * another institution, join an institution, open the detailed profile, or go to prewelcome. Every
 * row works on the library object taken from Login.preg. Joining runs join() on a worker thread
 * through AsyncTaskJoin and passes its result word to AfterWork on the UI thread. Each pause
 * closes the library's connection.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Settings extends AppCompatActivity  {

    /**
     * Copied from the static Login.preg when the activity is built, so this screen reads and
     * writes the same library state as the other screens that use Login.preg.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;

    TextView tx;
    List<String> list=new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Each row is raised to the top of its parent's z-order so it draws and receives touches
        // above any overlapping sibling.
        LinearLayout l12=(LinearLayout)findViewById(R.id.linear12);
        l12.bringToFront();
        LinearLayout linear13=(LinearLayout)findViewById(R.id.linear13);
        linear13.bringToFront();
        LinearLayout l14=(LinearLayout)findViewById(R.id.linear14);
        l14.bringToFront();
        LinearLayout l15=(LinearLayout)findViewById(R.id.linear15);
        l15.bringToFront();

        tx=(TextView)findViewById(R.id.examname);
        tx.setText(preg.glbObj.load_str);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        l12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("approved institutiion count"+preg.glbObj.approved_inst_count);
                System.out.println("Unapproved institutiion count"+preg.glbObj.unapp_inst_count);
                // The single | evaluates both counts, and the row opens when either one is 5 or
                // less; for example 7 approved and 3 unapproved passes, while 6 and 6 gets the
                // limit message.
                if(preg.glbObj.approved_inst_count<=5 | preg.glbObj.unapp_inst_count<=5) {
                    preg.glbObj.new_reg=false;
                    startActivity(new Intent(getApplicationContext(), TeacherRegistration.class));
                }
                else {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Sorry..  Exceeding approval limits.....";
                    preg.error.handleError(Settings.this);
                }
            }
        });
        linear13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lookups run in AsyncTaskJoin so the progress dialog can show while join()
                // works off the UI thread.
                new AsyncTaskJoin().execute();        }
        });

        l14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(getApplicationContext(),DetailedProfile.class);
                startActivity(in);
            }
        });
        l15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),prewelcome.class));
            }
        });
    }



    /**
     * Runs the lookups in order, each reading what the one before stored in preg.glbObj. It
     * returns Welcome for error code 2, Error for any other failure and Join when every step
     * succeeds. An IOException is only printed; the next check of preg.log.error_code alone
     * decides whether to go on. It runs on a worker thread, so it must not touch views.
     */
    public String join(){
        try {
            preg.select_classids_jiv_teacher();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(preg.log.error_code!=0) {
            // Code 2 leaves its message in toastMsg, and handleError reads that state once
            // AfterWork runs on the UI thread.
            if(preg.log.error_code==2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Institution View Found , Please Contact ur principal...";
                return "Welcome";
            }
            else
                return "Error";
        }
        try {
            preg.jiv_get_classname_from_classid();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(preg.log.error_code!=0)
            return "Error";
        System.out.println("class names++++++++"+preg.glbObj.jiv_classname);
        // The first class id and name become the current ones, which assumes the lookups above
        // stored at least one of each.
        preg.glbObj.ClassIds_cur=preg.glbObj.ClassIds.get(0).toString();
        preg.glbObj.classname_cur=preg.glbObj.jiv_classname.get(0);
        try {
            preg.select_subids_for_classid_jiv_teacher();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(preg.log.error_code!=0)
            return "Error";

        try {
            preg.jiv_get_subnames_from_subid();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(preg.log.error_code!=0){
            System.out.println("}}");
            return "Error";}
        try {
            preg.select_secids_for_classid_jiv_teacher();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(preg.log.error_code!=0)
            return "Error";
        return "Join";

    }



    /**
     * Error and Welcome both go to handleError with the message state join() left in preg.log;
     * Join opens JoinInstitute, and any other word is ignored.
     */
    public void AfterWork(String s){
        if(s.equalsIgnoreCase("Error"))
            preg.error.handleError(this);
        else if (s.equalsIgnoreCase("Welcome"))
            preg.error.handleError(this);
        else if(s.equalsIgnoreCase("Join")){
            startActivity(new Intent(getApplicationContext(),JoinInstitute.class));
        }

    }


    @Override
    protected void onPause() {
        // Disconnects each time the screen pauses, including when a row opens another activity.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    class AsyncTaskJoin extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {
            String m=join();
            return m;
        }
        @Override
        protected void onPostExecute(String s)
        {
            // The dialog is created in onPreExecute, which always runs before this, so it is set
            // here.
            progressDialog.dismiss();
            AfterWork(s);

        }
        @Override
        protected void onPreExecute()
        {
            progressDialog = ProgressDialog.show(Settings.this, "ProgressDialog", "loading.. ");

        }
    }


}
