/*
 * Lists the institution's active driver–bus–route bindings and, when a row is tapped, opens
 * NewCovidDetailsByDate for that binding. onCreate starts AsyncGetActiveDriverBusRouteBindings,
 * which builds a select into preg.glbObj.tlvStr2 and calls get_generic_ex. It then copies the
 * result columns into eleven parallel lists. onPostExecute turns those lists into one text label
 * per row for the ListView. The click handler reads the same lists by position and hands the
 * chosen row over through the preg.glbObj *_cur fields.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class NewDriverBusRouteBindListView extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    public ListView listView;
    ArrayAdapter<String> adapter;
    ArrayList<String> listitem = new ArrayList<>();
    /**
     * Backing data for the SimpleAdapter: one map per binding, holding only the key "first". It is
     * cleared and rebuilt on each successful load, so repeated loads do not stack rows.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    /**
     * Parallel column lists: index i in every list describes the same binding. Each numbered
     * comment is both the genMap key the list is read from and the position of its column in the
     * select. All stay null until doInBackground assigns them.
     */
    public List
            driverroutid_lst = null,// 1
            routid_lst = null, //2
            busid_lst = null, //3
            source_lst = null, //4
            dest_lst = null, //5
            busnum_lst = null,// 6
            capacity_lst = null, //7
            alloc_dt_lst = null,//8
            route_dist_lst = null, //9
            driver_usrid_lst = null, //10
            driver_usrname_lst = null; //11

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preg.setContext(this);
        setContentView(R.layout.activity_new_driver_bus_route_bind_list_view);
        // Kept false while this screen is shown; the code sets it to true only just before it
        // navigates away.
        preg.log.dont_disconnect=false;
        listView = (ListView) findViewById(R.id.dbr);
        registerForContextMenu(listView);
        // A tapped position indexes the parallel lists directly, because onPostExecute adds rows
        // to aList in list order starting at 0. The driver's user name is not copied into glbObj.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                preg.glbObj.driverroutid_cur = driverroutid_lst.get(position).toString();
                preg.glbObj.routid_cur = routid_lst.get(position).toString();
                preg.glbObj.busid_cur = busid_lst.get(position).toString();
                preg.glbObj.source_cur = source_lst.get(position).toString();
                preg.glbObj.dest_cur = dest_lst.get(position).toString();
                preg.glbObj.busnum_cur = busnum_lst.get(position).toString();
                preg.glbObj.capacity_cur = capacity_lst.get(position).toString();
                preg.glbObj.alloc_dt_cur = alloc_dt_lst.get(position).toString();
                preg.glbObj.route_dist_cur = route_dist_lst.get(position).toString();
                preg.glbObj.driver_usrid_cur = driver_usrid_lst.get(position).toString();
                preg.log.dont_disconnect=true;
                Intent intent = new Intent(NewDriverBusRouteBindListView.this, NewCovidDetailsByDate.class);
                // NEW_TASK | CLEAR_TASK empties the back stack, so the next screen starts alone.
                // It gets the selection only from the glbObj *_cur fields set above, not from
                // intent extras.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        preg.log.async_on=true;
        // error_code is reset before the task starts, so the checks in doInBackground see only
        // codes from this query.
        preg.log.error_code=0;
        new AsyncGetActiveDriverBusRouteBindings(NewDriverBusRouteBindListView.this).execute();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set before the welcome screen starts, which is also launched with a cleared task stack.
        preg.log.dont_disconnect=true;
        Intent intent = new Intent(this, NewWelcomeActivityMainUnit.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    class AsyncGetActiveDriverBusRouteBindings extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        /**
         * The dialog cannot be dismissed by touch or back, so it stays up until onPostExecute
         * closes it.
         */
        public AsyncGetActiveDriverBusRouteBindings(NewDriverBusRouteBindListView activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... args) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // A user whose post equals "Driver" (case ignored) sees only bindings with their own
            // Tuid. Anyone else sees every active binding (status '1') of non_academic_instid.
            // Both queries join tusertbl to get the driver's name.
            if(preg.glbObj.post.equalsIgnoreCase("Driver"))
            preg.glbObj.tlvStr2 = "select driverrouteid,routid,busid,tripfrom," +
                    "tripto,busnum,capacity,dt,distancetofro,tdriverroutetbl.usrid,usrname from trueguide.tdriverroutetbl,trueguide.tusertbl where instid='" + preg.glbObj.non_academic_instid + "' and tdriverroutetbl.usrid='" + preg.glbObj.Tuid + "'"
                    + " and tdriverroutetbl.status='1' and tdriverroutetbl.usrid=tusertbl.usrid";
            else
                preg.glbObj.tlvStr2 = "select driverrouteid,routid,busid,tripfrom," +
                        "tripto,busnum,capacity,dt,distancetofro,tdriverroutetbl.usrid,usrname from trueguide.tdriverroutetbl,trueguide.tusertbl where instid='" + preg.glbObj.non_academic_instid + "' "
                        + " and tdriverroutetbl.status='1' and tdriverroutetbl.usrid=tusertbl.usrid";

            // The lists are assigned before error_code is checked, so they may be null or stale
            // after a failure. onPostExecute reads them only when the result is "Success".
            preg.get_generic_ex("");
            driverroutid_lst = preg.glbObj.genMap.get("1");
            routid_lst = preg.glbObj.genMap.get("2");
            busid_lst = preg.glbObj.genMap.get("3");
            source_lst = preg.glbObj.genMap.get("4");
            dest_lst = preg.glbObj.genMap.get("5");
            busnum_lst = preg.glbObj.genMap.get("6");
            capacity_lst = preg.glbObj.genMap.get("7");
            alloc_dt_lst = preg.glbObj.genMap.get("8");
            route_dist_lst = preg.glbObj.genMap.get("9");
            driver_usrid_lst = preg.glbObj.genMap.get("10");
            driver_usrname_lst = preg.glbObj.genMap.get("11");

            // Checked in order: 101 (server unreachable), 2 (no rows), then any other non-zero
            // code. The last branch sets no toastMsg, so the toast shows whatever message toastMsg
            // already holds.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            if (preg.log.error_code == 2) {
                preg.log.delim = "\\.";
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data, Please Bind Drivers to Bus And The Route From Dashboard:" + preg.log.error_code;
                return "Error";
            }
            if (preg.log.error_code != 0) {
                return "Error";
            }
            return "Success";
        }


        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // async_on is cleared whatever the result, before any toast or list update.
            preg.log.async_on = false;
            if (result.equalsIgnoreCase("Error"))
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();


            if (result.equalsIgnoreCase("Success")) {
                aList.clear();
                // Every row is built from the same index i of seven lists. For example, name "A",
                // bus "KA01", capacity "40", from "X" to "Y" and distance "12" give the label "CH:
                // A\nKA01[40]\nX->Y[12 KM]".
                for (int i = 0; i < driverroutid_lst.size(); i++) {
                    HashMap<String, String> hm = new HashMap<String, String>();
                    hm.put("first", "CH: " + driver_usrname_lst.get(i).toString() + "\n" + busnum_lst.get(i).toString() + "[" + capacity_lst.get(i).toString() + "]\n"
                            + source_lst.get(i).toString() + "->" + dest_lst.get(i).toString() + "[" + route_dist_lst.get(i).toString() + " KM]");
                    aList.add(hm);
                }
                String[] from = {"first"};
                int[] to = {R.id.first};
                SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.row_layout_drb, from, to);
                listView.setAdapter(adapter);
            }
        }

        @Override
        protected void onPreExecute() {
            // This default text is used only when preg.log.busyMsg is empty.
            String busyMsg = "Please wait , fetching data...";
            if (!preg.log.busyMsg.isEmpty())
                busyMsg = preg.log.busyMsg;
            if (progressDialog != null) {
                progressDialog.setMessage(busyMsg);
                progressDialog.show();
            }
        }
    }

}
