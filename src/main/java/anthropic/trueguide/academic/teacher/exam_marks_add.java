/*
 * Lists the questions of the selected exam, each with its total marks, in a RecyclerView. onCreate
 * wires the views, loads an ad through New_Welcome_Activity.load_ads, sets the library's async and
 * connection flags, and starts AsyncTaskloadquestions. The background step queries the questions
 * for the current exam, batch, institution, class and subject. It then copies the six result
 * columns out of genMap into parallel lists on preg.glbObj. On "Success", onPostExecute turns
 * those lists into data_add_exam_marks objects through fill_with_data and sets a
 * Recyclerview_adddmarks adapter. On "Error" or "NODATA" it shows log.toastMsg as a toast instead.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class exam_marks_add extends AppCompatActivity {

    private NativeAdLayout nativeAdLayout;
    ConstraintLayout adlyt;
    /**
     * Shared library object from Login; the query text, the result columns and the status flags
     * are exchanged through it.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private ImageView customAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrueGuideAcademicTeacherLib.setContext(this);
        setContentView(R.layout.activity_exam_marks_add);

        recyclerView = (RecyclerView) findViewById(R.id.recycleviewloadmarks);

        adlyt = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container1);
        customAdLayout = (ImageView) findViewById(R.id.custm_ad_imgview);

        // Declares that the RecyclerView's own size does not change with the adapter's contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        // This animator replaces the default one set above, giving one-second add and remove
        // animations.
        recyclerView.setItemAnimator(animator);





        New_Welcome_Activity.load_ads(adlyt, nativeAdLayout, exam_marks_add.this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);


        // async_on stays true until onPostExecute clears it. error_code is reset so that a code
        // left by an earlier call is not read as this query's result.
        preg.log.async_on=true;
        preg.log.error_code=0;
        preg.log.dont_disconnect=true;
        new AsyncTaskloadquestions().execute();

    }
    public List<data_add_exam_marks> fill_with_data() {
        List<data_add_exam_marks> data = new ArrayList<>();
        // The loop is bounded by qids_lst but reads que_des_lst and totalmarks; all three are
        // columns of the same result, so index i refers to the same question in each.
        for (int i = 0; i<preg.glbObj.qids_lst.size(); i++) {
            data_add_exam_marks dataObj = new data_add_exam_marks( preg.glbObj.que_des_lst.get(i).toString(),preg.glbObj.totalmarks.get(i).toString());

            data.add(dataObj);
        }
        return data;
    }
    class AsyncTaskloadquestions extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        protected String doInBackground(String... arg0) {
            // Priority 9 is a lower scheduling priority than the default of 0, just above the
            // standard background level of 10.
            android.os.Process.setThreadPriority(9);
            //rstatus returns the string which depends on internet connectivity.
            String rstatus ="Success";
            String filter_1="";

            // The selected columns arrive in genMap under keys "1" to "6" in this order:
            // description, qid, totmarks, co, index, sindex.
            String qry1="select description,tquetiontbl.qid,totmarks,tquetionexamtbl.co,tquetionexamtbl.index,tquetionexamtbl.sindex from trueguide.tquetiontbl,trueguide.tquetionexamtbl where tquetiontbl.qid=tquetionexamtbl.qid and tquetionexamtbl.examname='"+preg.glbObj. examnamemarks_cur+"' and tquetionexamtbl.batchid='"+preg.glbObj.active_batchid+"' and tquetionexamtbl.instid='"+preg.glbObj.instid+"' and tquetionexamtbl.classid='"+preg.glbObj.ClassIds_cur+"' and tquetionexamtbl.subid='"+preg.glbObj.sel_subid_cur+"'";

            preg.glbObj.tlvStr2=qry1;
            preg.get_generic_ex(filter_1);
            // The columns are copied before error_code is examined below.
            preg.glbObj.que_des_lst = preg.glbObj.genMap.get("1");
            preg.glbObj.qids_lst = preg.glbObj.genMap.get("2");
            preg.glbObj.totalmarks = preg.glbObj.genMap.get("3");
            preg.glbObj.co = preg.glbObj.genMap.get("4");
            preg.glbObj.idx = preg.glbObj.genMap.get("5");
            preg.glbObj.sdix = preg.glbObj.genMap.get("6");

            // Code 101 maps to "Error" with a connectivity message, and 2 maps to "NODATA". Any
            // other nonzero code gives "Error" and leaves toastMsg unchanged. A code of 0 keeps
            // "Success".
            if (preg.log.error_code==101) {

                rstatus="Error";
                preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
            }
            else if(preg.log.error_code==2)
            {
                rstatus="NODATA";
                preg.log.toastMsg = "No Data Found...!!";
            }
            else if (preg.log.error_code!=0) {

                rstatus="Error";
            }


            return rstatus;
        }
        @Override
        protected void onPostExecute(String confirm_sign) {
            if(progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // Clears the flag set in onCreate, once the dialog is gone and before the result is
            // handled.
            preg.log.async_on=false;


            if (confirm_sign.equalsIgnoreCase("Error") || confirm_sign.equalsIgnoreCase("NODATA")){
                Toast.makeText(preg,preg.log.toastMsg, Toast.LENGTH_SHORT).show();

            }
            // The list is built only on success, so on "Error" or "NODATA" the RecyclerView keeps
            // no adapter.
            if(confirm_sign.equalsIgnoreCase("Success")) {

                List<data_add_exam_marks> data = fill_with_data();

                adapter = new Recyclerview_adddmarks(data);
                recyclerView.setAdapter(adapter);

            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(exam_marks_add.this, "ProgressDialog",
                    "Loading.. ");
        }
    }

    @Override
    public void onBackPressed() {
        // dont_disconnect is set again before finishing, which returns the user to the previous
        // activity on the stack.
        preg.log.dont_disconnect = true;
        finish();

    }
}
