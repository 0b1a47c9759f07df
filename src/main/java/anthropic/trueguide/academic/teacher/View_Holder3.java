/*
 * Turns a tap on one card of a menu list into a feature launch, chosen only by the card's adapter
 * position, 0 to 12. Most positions write a feature tag into the shared preg.glbObj. They then
 * gate on checkStatus, and sometimes on a server/system date check, before setting
 * preg.log.dont_disconnect and starting prewelcome as a fresh task. Position 11 instead confirms
 * and restarts the app through an alarm and a process exit. For the exam card, selectsub can hand
 * off to AsyncTaskJoin, whose join chain yields "Welcome", "Join" or "Error" for
 * AfterDoInBackground. All state goes through the static preg copied from Login, so Login.preg
 * must be set before this class is first used.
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
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The view and position fields are filled on each tap and then read by the dialogs, the intents
 * and isOnline, so those methods assume at least one tap has happened on this holder.
 */
public class View_Holder3  extends RecyclerView.ViewHolder {
    TextView title;
    TextView tx;
    Context context;
    ImageView imageView;
    CardView cv;
    View view;
    /**
     * Adapter position of the last tapped card; it stays 0 until the first tap.
     */
    int position=0;
    /**
     * Written by Async_pre_welcome's background step and read in its onPostExecute to decide
     * whether to launch.
     */
    boolean chck;
    int backpress=0;
    /**
     * Static, so every holder shares one instance; it is captured once, when this class is
     * initialized.
     */
    public static TrueGuideAcademicTeacherLib preg=Login.preg;
    /**
     * Only the card gets a click listener; tx, context and view are not assigned here.
     */
    View_Holder3(View v) {
        super(v);
        cv  = (CardView)v.findViewById(R.id.cardView6);
        title = (TextView)v.findViewById(R.id.title);
        imageView = (ImageView)v.findViewById(R.id.imageView);
        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Kept so the dialogs and restart1 can later get a Context from the tapped view.
                View_Holder3.this.view = view;
                // If the item is being removed, getAdapterPosition gives -1, which matches no
                // branch, so the tap does nothing.
                position = getAdapterPosition();
                if(position == 0) {
                    preg.glbObj.welcome_feature="timetbl";
                    if(checkStatus()) {
                        preg.log.dont_disconnect=true;
                        intent = new Intent(view.getContext().getApplicationContext(),prewelcome.class);
                        // NEW_TASK together with CLEAR_TASK starts prewelcome on a fresh task and
                        // drops the current stack, so Back from it does not come back to this
                        // list.
                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK| intent.FLAG_ACTIVITY_CLEAR_TASK);
                        view.getContext().startActivity(intent);
                    }
                }
                else if(position == 1)
                {
                    // The date gate runs only when check_date is on; on a mismatch it toasts and
                    // returns before any feature tag is written.
                    if(preg.glbObj.check_date && !preg.check_server_date_and_system_date()){
                        preg.log.toastMsg="Incorrect System Date , Please set the Correct Date";
                        Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    preg.glbObj.feature = "Exam";
                    preg.glbObj.welcome_feature="exam";
                    if(checkStatus()) {
                        // When no section is loaded, selectsub shows its own dialog and returns
                        // false, and the launch is then left to that dialog's button.
                        if (!selectsub()) return;
                        preg.log.dont_disconnect=true;
                        intent = new Intent(view.getContext().getApplicationContext(), prewelcome.class);
                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                        view.getContext().startActivity(intent);
                    }
                }
                else if(position == 2)
                {
                    // checkStatus only reads status and shows a dialog, so calling it before the
                    // tags are set does not change which tags are written.
                    boolean status=checkStatus();
                    preg.glbObj.feature="perf";
                    preg.glbObj.welcome_feature="performance";
                    if(status) {
                        preg.log.dont_disconnect=true;
                        intent = new Intent(view.getContext().getApplicationContext(), prewelcome.class);
                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                        view.getContext().startActivity(intent);
                    }
                }
                else if(position == 3)
                {
                    // This is the same date gate as the exam card, but it also raises toastBox.
                    if(preg.glbObj.check_date && !preg.check_server_date_and_system_date()){
                        preg.log.toastBox=true;
                        preg.log.toastMsg="Incorrect System Date , Please set the Correct Date";
                        Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean status=checkStatus();
                    preg.glbObj.welcome_feature="noti";
                    if(status) {
                        preg.log.dont_disconnect=true;
                        intent = new Intent(view.getContext().getApplicationContext(), prewelcome.class);
                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                        view.getContext().startActivity(intent);
                    }
                }
                else if(position == 4)
                {
                    // Position 4 only shows a toast and never checks status.
                    preg.log.toastBox=true;
                    preg.log.toastMsg="Feature for next release";
                    Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(position == 5)
                {
                    preg.glbObj.welcome_feature="leave";
                    if(checkStatus()) {
                        preg.log.dont_disconnect=true;
                        intent = new Intent(view.getContext().getApplicationContext(), prewelcome.class);
                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                        view.getContext().startActivity(intent);
                        System.out.println("error code====" + preg.log.error_code);
                    }
                }else if(position == 6) {
                    preg.glbObj.welcome_feature = "console_attd";
                    // The status check runs before the attendance-type test. For an unapproved
                    // user in type "0", both the approval dialog and this toast appear. For an
                    // approved user in type "0", only the toast appears and nothing launches.
                    boolean flag=checkStatus();
                    if(preg.glbObj.attendence_type.equals("0")){
                        preg.log.toastBox=true;
                        preg.log.toastMsg="Sorry this class is not set for consolidated attendence mode!! Cosolidated attendence performace feature disabled!!";
                        Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else if(flag){
                        preg.log.dont_disconnect=true;
                        intent = new Intent(view.getContext().getApplicationContext(), prewelcome.class);
                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                        view.getContext().startActivity(intent);
                        System.out.println("error code====" + preg.log.error_code);
                    }
                } else if(position == 7) {
                    // Here the tags are written before the date gate, so a failed gate still
                    // leaves them set.
                    preg.glbObj.feature = "Mysyllabus";
                    preg.glbObj.welcome_feature = "mysyllabus";
                    if(preg.glbObj.check_date && !preg.check_server_date_and_system_date()){
                        preg.log.toastMsg="Incorrect System Date , Please set the Correct Date";
                        Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (checkStatus()) {
                        preg.log.dont_disconnect=true;
                        intent = new Intent(view.getContext().getApplicationContext(), prewelcome.class);
                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                        view.getContext().startActivity(intent);
                        System.out.println("error code====" + preg.log.error_code);
                    }
                }else if(position == 8) {
                    preg.glbObj.welcome_feature = "syllabus_coverage";
                    if (checkStatus()) {
                        preg.log.dont_disconnect=true;
                        intent = new Intent(view.getContext().getApplicationContext(), prewelcome.class);
                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                        view.getContext().startActivity(intent);
                    }
                }
                else if(position == 9)
                {
                    // Position 9 only toasts, like position 4.
                    preg.log.toastMsg="Feature Under Progress";
                    Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(position == 10)
                {
                    if (checkStatus()) {
                        preg.log.dont_disconnect=true;
                        // Position 10 opens Settings, not prewelcome, and writes no feature tag.
                        intent = new Intent(view.getContext().getApplicationContext(), Settings.class);
                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                        view.getContext().startActivity(intent);
                    }
                }
                else if(position == 11) {
                    if (checkStatus()) {
                        // Position 11 asks for confirmation before restarting the app.
                        AlertBoxOpenResync();
                    }
                }
                else if(position == 12) {
                    if (checkStatus()) {
                        preg.log.dont_disconnect=true;
                        // Position 12 opens About_Version after the approval check.
                        intent = new Intent(view.getContext().getApplicationContext(), About_Version.class);
                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                        view.getContext().startActivity(intent);
                        System.out.println("error code====" + preg.log.error_code);
                    }
                }
            }
        });
    }
    /**
     * Shows a non-cancelable confirmation dialog; "Yes" restarts through restart1(0) and "No" just
     * closes the dialog. It uses the view field, so it must follow a tap.
     */
    public void AlertBoxOpenResync() {
    backpress = 1;
    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
    builder.setTitle("Re-Login ");
    builder.setMessage("Do you really want to Re-Login?")
            .setCancelable(false)
            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                // Below API 11 the "Yes" button closes the dialog without restarting.
                if (Build.VERSION.SDK_INT >= 11) {
                    restart1(0);
                }
            }
            })
            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    (dialog).cancel();
                }
            });
    builder.create().show();
}
    /**
     * Schedules SplashScreen through AlarmManager at the current time plus i milliseconds and then
     * ends the process, so the splash opens in a new process. For example, with i = 0 and a
     * current time of 5000 ms, the alarm is due at 5000 ms, which is immediately.
     */
    public void restart1(int i) {
        preg.log.dont_disconnect=true;
        Intent mStartActivity = new Intent(view.getContext(), SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(view.getContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) view.getContext().getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device; the alarm fires at or after the given wall-clock time.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + i, mPendingIntent);
        // The exit has to come after mgr.set, because ending the process first would leave no
        // alarm to relaunch the app.
        System.exit(2);
    }
    /**
     * Runs checkStatus on a worker thread and, if it passed, opens prewelcome. doInBackground
     * always returns "Success", so onPostExecute takes the launch branch.
     */
    class Async_pre_welcome extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {
            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives a
            // priority of 9, one step above plain background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            chck = checkStatus();
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();
            // Clears the shared busy flag once the task has finished.
            preg.log.async_on=false;
            if(result.equalsIgnoreCase("Error")){
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("Success")){
                if (chck) {
                    Intent intent;
                    preg.log.dont_disconnect=true;
                    intent = new Intent(view.getContext().getApplicationContext(), prewelcome.class);
                    intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                    view.getContext().startActivity(intent);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the spinner is up while
            // the background work runs.
            progressDialog = ProgressDialog.show(view.getContext(), "ProgressDialog", "loading.. ");
        }
    }
    /**
     * Returns true when load_str is non-empty. Otherwise it shows a non-cancelable dialog and
     * returns false at once, and the choice is made later in the dialog's "Okay" handler.
     */
    public boolean selectsub()  {
        System.out.println("Checking Status In Welcome screen--->" + preg.glbObj.status);
        if (preg.glbObj.load_str.length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
            builder.setTitle("Message");
            builder.setMessage("Please Click Okay to Select the Section")
                    .setCancelable(false)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            System.out.println("preg.glbObj.load_str=================" + preg.glbObj.load_str);
                            // If join_str_lst has entries, the handler goes straight to
                            // prewelcome; if it is empty, it looks up the institution data with
                            // AsyncTaskJoin.
                            if(!preg.glbObj.join_str_lst.isEmpty() && preg.glbObj.join_str_lst.size()!=0) {
                                    preg.log.dont_disconnect = true;
                                    Intent intent = new Intent(view.getContext().getApplicationContext(), prewelcome.class);
                                    intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    view.getContext().startActivity(intent);
                            }
                            else{
                                preg.log.toastBox=true;
                                preg.log.toastMsg="U have not yet joined any institution yet, Please join Institution";
                                Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();
                                // Set just before execute; AsyncTaskJoin.onPostExecute clears it
                                // again.
                                preg.log.async_on = true;
                                new AsyncTaskJoin().execute();
                            }
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            return false;
        }
        return true;
    }
    /**
     * Parses status as an integer; 0 means not approved, shows a dialog and returns false, and any
     * other number returns true. A non-numeric status throws NumberFormatException. It uses
     * itemView, so it works before any tap.
     */
    public boolean checkStatus()  {
        System.out.println("Checking Status In Welcome screen--->" + preg.glbObj.status);
        if ((Integer.parseInt(preg.glbObj.status))==0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
            builder.setTitle("Message");
            builder.setMessage("You are not yet Approved!! \n Please Call for Assistance(5550100199)")
                    .setCancelable(false)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            return false;
        }
        return true;
    }
    /**
     * Shows a spinner on the UI thread, runs join on a worker thread, then hides the spinner,
     * clears async_on and passes join's string to AfterDoInBackground.
     */
    class AsyncTaskJoin extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            return join();
        }

        @Override
        protected void onPostExecute(String result) {

            if (progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();
            preg.log.async_on=false;

            AfterDoInBackground(result);

        }

        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(view.getContext(), "ProgressDialog", "loading.. ");

        }

    }
    /**
     * Chains preg queries and reads the outcome of each one from preg.log.error_code. A caught
     * IOException is only printed, so the flow continues by whatever error_code was left. Error
     * code 2 at the first or last step gives "Welcome" with toastMsg set, any other non-zero code
     * gives "Error", and zero at every step gives "Join".
     */
    public String join() {
        try {
            preg.select_classids_jiv_teacher();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // For example, if select_classids_jiv_teacher leaves error_code at 2, the result is
        // "Welcome" with the "No Institution View Found" message.
        if (preg.log.error_code==2) {
            preg.log.toastBox=true;
            preg.log.toastMsg="No Institution View Found , Please Contact ur principal...";
            return "Welcome";
        } else if (preg.log.error_code==0) {
            try {
                preg.jiv_get_classname_from_classid();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code==0) {
                System.out.println("class names++++++++" + preg.glbObj.jiv_classname);
                // The first class becomes the current one; an empty ClassIds or jiv_classname list
                // makes get(0) throw IndexOutOfBoundsException.
                preg.glbObj.ClassIds_cur = preg.glbObj.ClassIds.get(0).toString();
                preg.glbObj.classname_cur = preg.glbObj.jiv_classname.get(0);
                try {
                    preg.select_subids_for_classid_jiv_teacher();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (preg.log.error_code==0) {
                    try {
                        preg.jiv_get_subnames_from_subid();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(preg.log.error_code==0) {
                        try {
                            preg.select_secids_for_classid_jiv_teacher();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Error code 2 from the section query means the institution has classes
                        // and subjects but no sections, which yields "Welcome".
                        if(preg.log.error_code==2) {
                            preg.log.toastBox = true;
                            preg.log.toastMsg = "Incomplete institution created by Principal, Please Contact ur principal...";
                            return "Welcome";
                         } else if (preg.log.error_code == 0) {
                            return "Join";
                        } else {
                            return "Error";
                        }
                    }
                    else{
                        System.out.println("}}");
                        return "Error";
                    }
                }else {
                    return "Error";
                }
            }else {
                return "Error";
            }
        }else {
            return "Error";
        }
    }
    /**
     * "Error" and "Welcome" both toast the current toastMsg; for "Error" that is whatever message
     * preg last left. "Join" sets its own message and opens JoinInstitute as a fresh task, and any
     * other string is ignored.
     */
    public void AfterDoInBackground(String result) {
        System.out.println(" Result in post exeute-->" + result);
        if(result.equalsIgnoreCase("Error")){
            Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
        }
        else if (result.equalsIgnoreCase("Join")) {
            preg.log.toastBox=true;
            preg.log.toastMsg="You Have Not Yet Joined Any Subject Please Contact Customer Care";
            preg.log.dont_disconnect=true;
            Intent intent = new Intent(view.getContext().getApplicationContext(), JoinInstitute.class);
            intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
            view.getContext().startActivity(intent);
        }else if (result.equalsIgnoreCase("Welcome")) {
            Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * isOnline already toasts when offline; this adds an information dialog whose OK does nothing,
     * and the dialog is built from the context field.
     */
    public void WifiCheck(){
        boolean flag =isOnline();
        System.out.println("is online--->" + flag);
        if(!flag)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                }
            });
            builder.create().show();
        }
    }
    /**
     * Returns true only when there is an active network that is both connected and available;
     * otherwise it toasts and returns false. It reads the view field, so it needs a prior tap.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        Toast.makeText(view.getContext(),"No Internet connection!", Toast.LENGTH_LONG).show();
        return false;

    }
}
