/*
 * Shows the login name, mobile number and password of each parent linked to the student chosen in
 * New_Access_Control. onCreate clears the shared library's error state and starts Asyncappoint.
 * Its background step leaves a query in the shared preg.glbObj.tlvStr2, runs it through
 * preg.get_generic_ex and copies the result into shared lists on preg.glbObj. onPostExecute then
 * builds one list row per parent from those lists, or shows a toast with the message the
 * background step stored in preg.log.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Access_Control_Detailed extends AppCompatActivity {
    ListView liststudentsdetails;
    /**
     * Shared library instance copied from Login when this object is built; the query, its error
     * code and the result lists all go through it.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    SimpleAdapter adapter1;
    /**
     * Row maps handed to the SimpleAdapter; cleared before each fill so a rerun does not duplicate
     * parents.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    List data = new ArrayList();
    public int position;
    String[] from;
    int[] to;
    ArrayList<String> listitem = new ArrayList<>();
    ProgressDialog progressDialog;
    String Starttime = "";
    String Endtime = "";
    public CharSequence[] builder_Strings;
    public TextView noti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the library has this activity as its context from
        // the start.
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__access__control__detailed);

        liststudentsdetails=(ListView)findViewById(R.id.lstdetailed);
        // Marks a request as running and clears any earlier error code, since doInBackground
        // judges the query only by error_code afterwards.
        TrueGuideAcademicTeacherLib.log.async_on = true;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        new Asyncappoint().execute();
    }

    @Override
    public void onBackPressed() {

        // super finishes this screen first; the intent then opens New_Access_Control as the only
        // activity in a fresh task.
        super.onBackPressed();
        Intent i = new Intent(New_Access_Control_Detailed.this, New_Access_Control.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    class Asyncappoint extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... urls) {
            android.os.Process.setThreadPriority(
                    android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE
            );

            // Joins the user, parent, parent-student and student tables to get name, user id,
            // mobile number and password for every parent of the selected student id; the text is
            // left in the shared tlvStr2 field before get_generic_ex runs.
            preg.glbObj.tlvStr2 = "select usrname,tparentstudtbl.usrid,tusertbl.mobno,password From trueguide.tusertbl,trueguide.tparentstudtbl,trueguide.tstudenttbl,trueguide.tparenttbl where tusertbl.usrid=tparenttbl.usrid " +
                    " and tparenttbl.parentid=tparentstudtbl.parentid and   studid='"+New_Access_Control.stud_id+"' and tparentstudtbl.usrid=tstudenttbl.usrid";

            preg.get_generic_ex("");

            // Codes are checked from specific to generic: 101 gets the server message, 2 gets the
            // registration message, and any other non-zero code is shown with its number; each
            // returns Error so onPostExecute shows the stored toastMsg.
            if (preg.log.error_code == 101) {

                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server Please Check Internet Connection!!!!!!";
                return "Error";
            } else if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Please register before login";
                return "Error";
            } else if (preg.log.error_code != 0) {

                preg.log.toastBox = true;
                preg.log.toastMsg = "Something Went Wrong error_code=" + preg.log.error_code;
                return "Error";
            }
            // The lists are read with keys 1 to 4, in the same order as the four selected columns;
            // onPostExecute indexes them together, so they must stay the same length.
            preg.glbObj.usrname_lst = preg.get_list("1");
            preg.glbObj.usrid_lst = preg.get_list("2");
            preg.glbObj.mobno_lst = preg.get_list("3");
            preg.glbObj.password_lst = preg.get_list("4");


            return "Success";

        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Cleared on both outcomes, so the library no longer sees a request in progress.
            preg.log.async_on = false;
            if (result.equalsIgnoreCase("Error")) {
                // preg is passed where Toast needs a Context, so the library object is itself a
                // Context.
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }

            if (result.equalsIgnoreCase("Success")) {
                aList.clear();
                // The loop count comes from usrid_lst while names, mobile numbers and passwords
                // are read at the same index; two parents give i = 0 and 1 in all three lists. The
                // User ID label is filled from mobno_lst, not usrid_lst.
                for (int i = 0; i < preg.glbObj.usrid_lst.size(); i++) {
                    HashMap<String, String> hm = new HashMap<String, String>();
                    hm.put("Parent Name", "Parent Name: " + preg.glbObj.usrname_lst.get(i).toString());
                    hm.put("Parent User ID", "Parent User ID: " + preg.glbObj.mobno_lst.get(i).toString());
                    hm.put("Parent Password", "Parent Password: " + preg.glbObj.password_lst.get(i).toString());
                    aList.add(hm);
                }
                System.out.println("aList size===" + aList.size());
                // from and to pair by position: each map key fills the text view at the same index
                // in the studet_lyt row.
                from = new String[]{"Parent Name", "Parent User ID", "Parent Password"};
                to = new int[]{R.id.liststudentnames, R.id.liststudentusrid, R.id.liststudentpassword};

                adapter1 = new SimpleAdapter(New_Access_Control_Detailed.this, aList, R.layout.studet_lyt, from, to);

                liststudentsdetails.setAdapter(adapter1);
            }

        }


        @Override
        protected void onPreExecute() {
            String busymesg;
            // A busy message left in preg.log takes priority over the default text.
            if(!preg.log.busyMsg.isEmpty())
            {
                busymesg = preg.log.busyMsg;
            }
            else{
                busymesg = "Please wait , fetching Processes...";
            }
            if (progressDialog != null) {
                progressDialog.setMessage(busymesg);
                progressDialog.show();
            }
        }

    }
}
