/*
 * Teacher home screen with a navigation drawer and six buttons. Each button runs checkStatus for
 * approval and then selectsub for a loaded subject, and stops at the first failing check, which
 * shows a dialog. Three buttons then open attendance, performance or registration screens, and the
 * other three do nothing more after the checks. Some drawer items open other screens, and one runs
 * join, a chain of library lookups run on the UI thread. Back closes the drawer or asks to exit,
 * and RunOnlineAsync can start a once-a-second poll of preg.log.processAsync.
 */
package anthropic.trueguide.academic.teacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.io.IOException;

import evnero.TrueGuideAcademicTeacherLib;

public class WelCome extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Taken from Login.preg when the class is initialised and shared by every instance.
     */
    public static TrueGuideAcademicTeacherLib preg=Login.preg;
    int backpress=0;

    TextView tx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wel_come);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tx=(TextView)findViewById(R.id.secsub);
        // Shows the loaded selection string, the same value that selectsub tests for emptiness.
        tx.setText(preg.glbObj.load_str);


        Button b1=(Button)findViewById(R.id.button4);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the ifs are nested, selectsub runs only after checkStatus passes, so at
                // most one dialog appears.
                if(checkStatus())
                if(selectsub());
            }
        });
        Button b2=(Button)findViewById(R.id.button7);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkStatus())
                if(selectsub());
            }
        });
        Button b3=(Button)findViewById(R.id.button5);
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkStatus())
                if(selectsub());
            }
        });

        Button b4=(Button)findViewById(R.id.button8);
        b4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(checkStatus())
                if(selectsub()){
                Intent in=new Intent(getApplicationContext(), TakeAttendance.class);
                startActivity(in);}
            }
        });
        Button b5=(Button)findViewById(R.id.button6);
        b5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkStatus())
                    if(selectsub()) {
                        Intent in = new Intent(getApplicationContext(), ViewPerformance.class);
                        startActivity(in);
                    }
            }
        });
        Button b6=(Button)findViewById(R.id.button9);
        b6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
 if(checkStatus())
    if(selectsub()) {
        Intent in = new Intent(getApplicationContext(), TeacherRegisteration1.class);
        startActivity(in);
    }
            }
        });

        // The toggle ties the toolbar's drawer icon to the drawer, and syncState sets the icon to
        // match the drawer's current state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }



    /**
     * The flag lives in the shared preg.log, so while it is set, later calls from any screen using
     * preg return without starting a second polling loop.
     */
    public void RunOnlineAsync(){
        if (!preg.log.OnlineAsyncCheck) {
            preg.log.OnlineAsyncCheck = true;
            System.out.println(" Started thread..");
            new MyTask(this).execute();
        }

    }

    // Runs processAsync on the UI thread once a second, forever.
    class MyTask extends  AsyncTask<Void, Void, Void> {
        /**
         * The activity whose UI thread receives each poll; the task holds this reference as long
         * as it runs.
         */
        private Activity activity;

        MyTask(Activity activity){
            this.activity = activity;
        }


        @Override
        protected Void doInBackground(Void... params) {
            // doInBackground never returns, so onPostExecute never runs; an interruption during
            // the sleep is only logged and the loop goes on.
            while (true) {

                // Posting the call means processAsync itself runs on the main thread, and only the
                // waiting happens in the background.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        preg.log.processAsync();
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Log.e("Thread ", "local Thread error", e);
                }
            }
        }}



    /**
     * setCancelable(false) means the dialog closes only through Yes or No.
     */
    public void AlertBoxOpen(){
        backpress=1;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Log Out ");
        builder.setMessage("Do you really want to Exit??").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                                // From API 16, finishAffinity finishes this task's activities
                                // before System.exit ends the process; below 16 only the exit
                                // runs.
                                if (Build.VERSION.SDK_INT >= 16)
                                    finishAffinity();
                                System.exit(0);
                            }
                        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener(){
            public void onClick(final DialogInterface dialog, int id){
                dialog.cancel();
            }
        });
        builder.create().show();

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the back press, and the exit dialog appears only when the drawer is
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            AlertBoxOpen();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wel_come, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
    public void callbtn(View view) {

            Intent intent = new Intent(getApplicationContext(),Notification.class);
            startActivity(intent);
        }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Items with empty branches only close the drawer, invite runs join on the UI thread, and the
     * others open their screens; returning true marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.attendance) {
            startActivity(new Intent(getApplicationContext(),NewRegister.class));
        } else if (id == R.id.meeting) {

        } else if (id == R.id.events) {
            startActivity(new Intent(getApplicationContext(),prewelcome.class));
        } else if (id == R.id.invite) {
            System.out.println("In join=======");
            join();
        } else if (id == R.id.setting) {

        } else if (id == R.id.invitefrd) {

        } else if (id == R.id.rate) {

        } else if (id == R.id.fb) {

        }else if(id == R.id.feedback)
        {
            startActivity(new Intent(getApplicationContext(),DetailedProfile.class));
        }
        else if (id == R.id.frnd) {

        }else if(id == R.id.send)
        {
            startActivity(new Intent(getApplicationContext(),ViewNotification.class));
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }






    public boolean checkStatus(){
        System.out.println("Checking Status In Welcome screen--->"+preg.glbObj.status);
        // status must hold a number, because parseInt throws NumberFormatException on null or
        // non-numeric text; only 0 counts as not approved, so 1 or any other number passes.
        if(Integer.parseInt(preg.glbObj.status)==0){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Message");
            builder.setMessage("You are not yet Approved!! \n Please Call for Assistance(5550100100)").setCancelable(false).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return false;
        }
        return true;
    }

    public boolean selectsub(){
        System.out.println("Checking Status In Welcome screen--->"+preg.glbObj.status);
        // An empty load_str means no subject has been chosen from the drawer, so the action is
        // blocked with a dialog.
        if(preg.glbObj.load_str.length()==0){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Message");
            builder.setMessage("Please Select Subject From Navigation").setCancelable(false).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return false;
        }
        return true;
    }


    /**
     * Loads the scheduled exams and then the teacher info. If the first step fails, a toast says
     * no exams are scheduled and the second step is skipped. The final check returns in both
     * cases, so the outcome is left in preg.log.error_code.
     */
    public void get_all_scheduled_exams(){
        try {
            preg.get_all_scheduled_exams();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(preg.log.error_code!=0){
            // A duration of 1 equals Toast.LENGTH_LONG.
            Toast.makeText(getApplicationContext(),"No exams are schedule yet!!!",1).show();
            return;
        }
            try {
                preg.get_teacher_info_from_usrid_exam_settings();
            } catch (IOException e) {
                e.printStackTrace();
            }
       System.out.println("ms teacher names"+preg.glbObj.teacher_name_ms);
           if(preg.log.error_code!=0){
               return;
           }

    }

    /**
     * Runs the same kind of lookup chain as Settings.join, but on the calling UI thread, fetching
     * subject ids before class names and without setting ClassIds_cur. The first nonzero error
     * code stops the chain, and only the first step shows a toast. The IOException from
     * jiv_get_subnames_from_subid is dropped without a trace, and the others are printed.
     */
    public void join(){
        try {
            preg.select_classids_jiv_teacher();
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("Errorcode++++++++"+preg.log.error_code);
        if(preg.log.error_code!=0) {
            System.out.println("classids=================="+preg.glbObj.ClassIds);
            Toast.makeText(getApplicationContext(),"Institution not created yet!! Plz contact ur Principal",1).show();
            return;
        }

        System.out.println("removed duplicate val------------->"+preg.glbObj.ClassIds);



        try {
            preg.select_subids_for_classid_jiv_teacher();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(preg.log.error_code!=0)
            return;

        try {
            preg.jiv_get_classname_from_classid();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(preg.log.error_code!=0)
            return;
        // Takes the first class name as the current one, assuming the lookup stored at least one.
        preg.glbObj.classname_cur=preg.glbObj.jiv_classname.get(0);
        System.out.println("Class names--------------------->"+preg.glbObj.classname_cur);

        try {
            preg.jiv_get_subnames_from_subid();
        } catch (IOException e) {}
        if(preg.log.error_code!=0)
            return;


        try {
            preg.select_secids_for_classid_jiv_teacher();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(preg.log.error_code!=0)
            return;


        // Reached only when all five lookups left error code 0.
        startActivity(new Intent(getApplicationContext(),JoinInstitute.class));
    }

    public void loadpredataformarks(){

    }
    }
