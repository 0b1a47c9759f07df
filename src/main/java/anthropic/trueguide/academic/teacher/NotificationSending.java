/*
 * Lets a teacher type and send a notice and shows the notices already sent in a RecyclerView.
 * onCreate checks connectivity, wires the send button and starts GetSentNotifications to load the
 * history. The send button stores the text and a timestamp in preg.glbObj and runs
 * SendNotification, which adds the new entry to the top of the shown list on success. Both tasks
 * share the data list and rebuild the adapter on the main thread in onPostExecute. The result of
 * each server call is judged from preg.log.error_code.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class NotificationSending extends AppCompatActivity {

    RecyclerView recyclerView;
    EditText et;
    Button btn;
    Recycler_View_Adapter2 adapter;
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * Items shown by the RecyclerView. It is shared by both tasks: fill_with_data2 replaces its
     * contents and fill_with_data adds to the front.
     */
    List<Data2> data= new ArrayList<>();
    String savedNotice,savedNoticeTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_notification_sending);
        WifiCheck();
        Toolbar toolbar =  findViewById(R.id.toolbar);
        et=(EditText)findViewById(R.id.notify2);
        btn=(Button)findViewById(R.id.notifysend);
        recyclerView =findViewById(R.id.recyclerview2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String notiInfo = et.getText().toString();
                // An empty notice is refused with a toast, and no task is started.
                if (notiInfo.length()==0) {
                    preg.log.toastMsg = "Please type Notice before Sending";
                    Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                }
                else {
                    preg.glbObj.notification_info = notiInfo;
                    // The current time in milliseconds since the epoch, stored as a decimal string
                    // in nepoch and sent along with the notice.
                    long now = (new Date()).getTime();
                    preg.glbObj.nepoch = now+"";
                    new SendNotification().execute();
                }
            }
        });
        new GetSentNotifications().execute();
    }

    /**
     * Puts the latest notice at index 0 so it appears at the top, built from the date, type and
     * info fields in preg.glbObj. The existing entries are kept below it.
     */
    public List<Data2> fill_with_data()
    {
        data.add(0,new Data2(preg.glbObj.notification_date+"\n"+preg.glbObj.notification_type+"\n"+preg.glbObj.notification_info));
        return data;
    }

    /**
     * Rebuilds the list from the parallel lists ntypelst, ndatelst and ninfolst. Inserting each
     * entry at index 0 reverses their order: for server lists [a, b, c], data becomes [c, b, a].
     * The loop length comes from ntypelst, so the other two lists must be at least as long.
     */
    public List<Data2> fill_with_data2()
    {
        data.clear();
        for(int i=0;i<preg.glbObj.ntypelst.size();i++) {
            data.add(0, new Data2(preg.glbObj.ndatelst.get(i).toString()+"\n" + preg.glbObj.ntypelst.get(i).toString()+"\n" + preg.glbObj.ninfolst.get(i).toString()));
        }
        return data;
    }

    @Override
    public void onBackPressed()
    {
        // Goes to New_Send_Notification without calling super, so this activity stays on the back
        // stack.
        startActivity(new Intent(getApplicationContext(), New_Send_Notification.class));
    }

    public void WifiCheck()
    {
        // Only warns the user; sending is still possible while offline.
        boolean wifi=isOnline();
        System.out.println("is online--->"+wifi);
        if(!wifi)
        {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setTitle("Information");
            builder1.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert1 = builder1.create();
            alert1.show();
        }
    }
    /**
     * Returns false and shows a toast when there is no active network, or when it is not connected
     * or not available.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable())
        {Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
            return false; }

        return true;

    }

    protected void onPause() {
        System.out.println("Activity paused");
        // Closes the connection in the shared preg.log each time the screen is paused.
        preg.log.disconnect_connection();
        super.onPause();
    }
    protected void onResume() {
        super.onResume();
    }

    class SendNotification extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        protected String doInBackground(String... args) {
            android.os.Process
                    .setThreadPriority(9);
            try {
                // An IOException is only printed; whether the send worked is decided by error_code
                // just below.
                preg.send_g_notification();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code!=0) return "Error";
            else return "Success";
        }
        protected void onPostExecute(String check) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if(check.equalsIgnoreCase("Error")) {
                preg.log.toastMsg = "Notification Not Sent.. Something went wrong!!!";
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if(check.equalsIgnoreCase("Success")) {
                // A new adapter and layout manager are set on every success. The animator makes
                // inserts and removals last 1000 ms each.
                data=fill_with_data();
                adapter=new Recycler_View_Adapter2(data,getApplication());
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                DefaultItemAnimator animator = new DefaultItemAnimator();
                animator.setAddDuration(1000);
                animator.setRemoveDuration(1000);
                recyclerView.setItemAnimator(animator);
                // The input box is cleared only after a successful send, so a failed notice can be
                // sent again.
                et.setText("");
            }
        }
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NotificationSending.this, "ProgressDialog",
                    "loading.. "
            );
        }
    }

    class GetSentNotifications extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        protected String doInBackground(String... args) {
            android.os.Process
                    .setThreadPriority(9);
            try {
                preg.get_sent_notification();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // error_code 2 is reset to 0, so later calls do not see it, and the history is left
            // empty. Every other outcome, including an IOException, returns "Success".
            if(preg.log.error_code==2) {
                preg.log.error_code=0;
                return "donothing";
            }
            return "Success";
        }
        protected void onPostExecute(String check) {
             if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // Clears the shared busy flag after the history load.
            preg.log.async_on=false;
            System.out.println("return of get already sent notifications==="+check);
            if(check.equalsIgnoreCase("Error")) {
                preg.log.toastMsg = "Notification Not Sent.. Something went wrong!!!";
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(check.equalsIgnoreCase("donothing")) {

            }
            else if(check.equalsIgnoreCase("Success")) {
                // Replaces the whole list with the server history, in reverse order of the
                // returned lists, and rebinds a fresh adapter.
                data=fill_with_data2();
                adapter=new Recycler_View_Adapter2(data,getApplication());
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                DefaultItemAnimator animator = new DefaultItemAnimator();
                animator.setAddDuration(1000);
                animator.setRemoveDuration(1000);
                recyclerView.setItemAnimator(animator);
                et.setText("");
            }
        }
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NotificationSending.this, "ProgressDialog",
                    "loading.. "
            );
        }
    }
}
