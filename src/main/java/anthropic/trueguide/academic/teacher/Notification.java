/*
 * Shows a fixed two-item list of notice titles and warns the user when no network is active. The
 * online check runs once in onCreate, before the list is set up. Back navigation starts the
 * welcome screen. onPause closes the shared preg.log connection.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

public class Notification extends AppCompatActivity {

    static TextView noti;
    /**
     * Fixed labels shown in the list; nothing here loads them from the server.
     */
    String[] mobileArray = {"Time Table added","Exam TT added"};
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_notification);
        WifiCheck();
        ListView mobileList = (ListView)findViewById(R.id.mobile_list);
        mobileList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mobileArray));
    }
    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(getApplicationContext(), New_Welcome_Activity.class));
    }

    public void UpdateCounter()
    {
        noti.setText("200");
    }

    public void WifiCheck()
    {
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
     * or not available; otherwise returns true.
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
        // Closes the connection held in the shared preg.log whenever this screen leaves the
        // foreground.
        preg.log.disconnect_connection();
        super.onPause();
    }
    protected void onResume() {
        super.onResume();
    }

}
