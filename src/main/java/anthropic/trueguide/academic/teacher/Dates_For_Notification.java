package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The dates on which this teacher gave home work in the current class and subject (the date-wise
 * home work of NewViewHomeWork). A date opens NewViewHomeWork on that date; back leaves the
 * date-wise view for today's home work. Opened by New_Notification_List's "View By Date" (noti_from
 * "dates"), it lists the dates of the teacher's notifications instead: a date opens that list on the
 * date, back its list of today.
 */
public class Dates_For_Notification extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ListView listView;
    ArrayList<String> aList = new ArrayList<>();
    public List distinct_date = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dates__for__notification);
        listView = (ListView) findViewById(R.id.listview);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                preg.glbObj.notification_date = distinct_date.get(position).toString();
                if (notifications()) {
                    preg.glbObj.from = "datewise_screen";
                }
                Intent intent = new Intent(Dates_For_Notification.this, notifications() ? New_Notification_List.class : NewViewHomeWork.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        preg.log.async_on = true;
        preg.log.dont_disconnect = true;
        preg.log.error_code = 0;
        new Async_get_distinct_dates_of_hw().execute();
    }

    boolean notifications() {
        return preg.glbObj.noti_from.equals("dates");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        preg.glbObj.todays_notifications = true;
        Intent intent = new Intent(this, notifications() ? New_Notification_List.class : NewViewHomeWork.class);
        if (notifications()) {
            preg.glbObj.from = "main_screen";
            preg.glbObj.noti_from = "main";
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        preg.log.disconnect_connection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preg != null && preg.log != null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }

    class Async_get_distinct_dates_of_hw extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Dates_For_Notification.this, "ProgressDialog", "Please wait...");
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);
            Map<String, List> cols = notifications() ? preg.select("select distinct(ndate) from trueguide.tacademicnotificationtbl where instid=?"
                    + " and ((ntorole='allteacher' and ntouid=-1) or (ntorole='teacher' and ntouid=?)) order by ndate desc",
                    preg.glbObj.instid, preg.glbObj.Tuid) : preg.select("select distinct(hwdt) from trueguide.thwtbl where instid=? and classid=? and subid=?"
                            + " and secdesc=? and teacherid=? order by hwdt DESC",
                    preg.glbObj.instid, preg.glbObj.ClassIds_cur, preg.glbObj.SubIds_cur, preg.glbObj.SecIds_cur, preg.glbObj.TeacherID_Cur);
            distinct_date = cols.get("1");
            if (preg.log.error_code == 101) {
                preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            }
            if (preg.log.error_code == 2) {
                preg.log.toastMsg = "No Home Works/Assignments Found";
                return "Error";
            }
            if (preg.log.error_code != 0) {
                preg.log.toastMsg = "Error Code: " + preg.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("Success")) {
                aList.clear();
                for (int i = 0; i < distinct_date.size(); i++) {
                    aList.add(distinct_date.get(i).toString());
                }
                listView.setAdapter(new ArrayAdapter<>(Dates_For_Notification.this, R.layout.single_line_listview, R.id.list_item, aList));
            }
        }
    }
}
