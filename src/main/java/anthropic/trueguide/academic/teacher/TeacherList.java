/*
 * Lists the teachers of the current institution by name and opens the achievements screen for the
 * one chosen. onCreate starts AsyncTaskJoin, which builds a query from preg.glbObj.instid, runs
 * get_generic_ex and keeps result columns "1" and "2" as parallel user id and name lists. The rows
 * follow that list order, so a tapped position indexes usrid_lst directly. The choice reaches
 * acheivementlst through view_staff and staff_usrid on the shared object.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class TeacherList extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    SimpleAdapter adapter;
    ListView listView;
    /**
     * Set from genMap in doInBackground; stays null until the load has run.
     */
    public List usrid_lst = null;
    public List usrname_lst = null;


    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teacher_list);

        listView = (ListView)findViewById(R.id.lst2);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                preg.glbObj.view_staff = true;
                // The position matches the index in usrid_lst because onPostExecute adds rows in
                // that same order.
                preg.glbObj.staff_usrid = usrid_lst.get(position).toString();

                preg.log.dont_disconnect = true;
                Intent preg2 = new Intent(TeacherList.this, acheivementlst.class);
                preg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(preg2);
            }
        });

        new AsyncTaskJoin().execute();
    }


    class AsyncTaskJoin extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... string) {
            // The reset keeps a code left by an earlier call from being taken for this query's
            // result.
            preg.log.error_code = 0;
            preg.glbObj.tlvStr2 = "select tteachertbl.usrid,usrname from trueguide.tusertbl,trueguide.tteachertbl where instid='"
                    + preg.glbObj.instid + "' and tteachertbl.usrid=tusertbl.usrid";
            preg.get_generic_ex("");
            // Result columns: "1" = usrid, "2" = usrname
            usrid_lst = preg.glbObj.genMap.get("1");
            usrname_lst  = preg.glbObj.genMap.get("2");
            // Both lists are read before this check, so on failure they hold whatever genMap
            // returned for those keys. Code 2 leads to the no-records toast, and any other nonzero
            // code to a toast showing that number.
            if (preg.log.error_code == 2){
                return "NODATA";}
            if (preg.log.error_code != 0) {
                return "ERROR";
            }
            return "Success";
        }

        @Override
        protected void onPreExecute(){
            // The dialog is shown on the UI thread before doInBackground starts and is dismissed
            // first thing in onPostExecute.
            progressDialog = ProgressDialog.show(TeacherList.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg,"Sorry No Achievements recorded", Toast.LENGTH_SHORT).show();
                return;
            }
            if (result.equalsIgnoreCase("ERROR")) {
                Toast.makeText(preg, "ErrorCode" + preg.log.error_code, Toast.LENGTH_SHORT).show();
                return;
            }
            if (result.equalsIgnoreCase("Success")) {

                // usrname_lst is read at each index of usrid_lst, so it must be at least as long.
                for (int i = 0; i < usrid_lst.size(); i++) {
                    HashMap<String, String> hm = new HashMap<String, String>();
                    hm.put("Subject",  usrname_lst.get(i).toString());
                    aList.add(hm);
                }

                System.out.println("aList======"+aList);

// Keys used in Hashmap
                String[] from = { "Subject" };

// Ids of views in the row_layout_achievement layout
                int[] to = { R.id.listtxt };

// Instantiating an adapter to store each items
// R.layout.row_layout_achievement defines the layout of each item
                adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.row_layout_achievement, from, to);

// Setting the adapter to the listView
                listView.setAdapter(adapter);
                // Registered only after a successful load.
                registerForContextMenu(listView);
            }
        }
    }
    @Override
    public void onBackPressed() {
        preg.log.dont_disconnect = true;
        // The flag is set false here, the opposite of the item click, and super.onBackPressed is
        // not called before acheivementlst starts.
        preg.glbObj.view_staff= false;
        Intent preg2 = new Intent(TeacherList.this, acheivementlst.class);
        preg2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(preg2);
    }
}
