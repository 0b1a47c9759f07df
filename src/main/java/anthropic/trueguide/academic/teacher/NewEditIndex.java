/*
 * Edits one syllabus index entry: its name, hours, CO title, marks and CO. onCreate fills the form
 * from the preg.glbObj *_cur values. The submit handler checks and normalises the input into the
 * up_* fields, then starts Async_update_index. That task runs an update keyed by index_id_cur
 * through non_select and, on success, returns to Create_Syllabus with a cleared task stack.
 * onPause and onDestroy close the connection, and onDestroy also resets the shared log flags.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import evnero.TrueGuideAcademicTeacherLib;

public class NewEditIndex extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    Button submit;
    EditText index_txt, hrs_txt, co_title_txt, marks_txt, co_txt;
    /**
     * Written on the UI thread by the submit handler before the task is executed, then read by
     * doInBackground when it builds the update.
     */
    public String up_indx = "", up_hrs = "", up_co = "", up_co_title = "", up_co_marks = "";
    ConstraintLayout adlyt;
    private ImageView customAdLayout;
    private NativeAdLayout nativeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The shared log flags are reset, and the context set, before super.onCreate, so any
        // leftover state from the previous screen is cleared first.
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code = 0;
        preg.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_edit_index);
        index_txt = (EditText) findViewById(R.id.edit_text);
        hrs_txt = (EditText) findViewById(R.id.edit_text_hrs);
        co_title_txt = (EditText) findViewById(R.id.edit_co_title);
        marks_txt = (EditText) findViewById(R.id.edit_marks);
        co_txt = (EditText) findViewById(R.id.cotxt);
        submit = (Button) findViewById(R.id.submitindx);
        adlyt = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container1);
        customAdLayout = (ImageView) findViewById(R.id.custm_ad_imgview);
        // The form starts from the values of the currently selected index held in glbObj.
        index_txt.setText(preg.glbObj.index_name_curr);
        hrs_txt.setText(preg.glbObj.hrs_cur);
        co_title_txt.setText(preg.glbObj.co_title_cur);
        marks_txt.setText(preg.glbObj.co_marks_cur);
        co_txt.setText(preg.glbObj.co_cur);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                up_indx = index_txt.getText().toString().trim();
                // Only the index name is required. If it is empty, the handler stops here with a
                // toast, before any other field is read or a task starts.
                if (up_indx.length() == 0) {
                    Toast.makeText(preg, "Please Enter the index name", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Blank optional fields get fixed values: empty hours become "0", and an empty
                // title, marks or CO becomes "NA". For example, "Unit 1" with every other field
                // blank is saved as hours "0" and "NA" for the other three.
                up_hrs = hrs_txt.getText().toString().trim();
                if (up_hrs.length() == 0) {
                    up_hrs = "0";
                }

                up_co_title = co_title_txt.getText().toString().trim();
                if (up_co_title.length() == 0) {
                    up_co_title = "NA";
                }
                up_co_marks = marks_txt.getText().toString().trim();
                if (up_co_marks.length() == 0) {
                    up_co_marks = "NA";
                }
                up_co = co_txt.getText().toString().trim();
                if (up_co.length() == 0) {
                    up_co = "NA";
                }

                // Ads are reloaded on every submit as well as once at the end of onCreate.
                New_Welcome_Activity.load_ads(adlyt, nativeAdLayout, NewEditIndex.this, preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                new Async_update_index(NewEditIndex.this).execute();
            }
        });
        New_Welcome_Activity.load_ads(adlyt, nativeAdLayout, NewEditIndex.this, preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(NewEditIndex.this, Create_Syllabus.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The connection is closed each time the screen pauses, including when it leaves for
        // Create_Syllabus.
        preg.log.disconnect_connection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because preg is copied from Login.preg when the field is initialised.
        if (preg != null && preg.log != null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }

    // Doubles single quotes so user text stays inside its SQL string literal
    private static String sqlEscape(String value) {
        return value.replace("'", "''");
    }

    class Async_update_index extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        public Async_update_index(NewEditIndex activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... args) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Every user value goes through sqlEscape. For example, an index name of "Ohm's law"
            // appears in the statement as 'Ohm''s law'. The where clause uses index_id_cur
            // unchanged.
            String sql = "update trueguide.tindextbl set indexname='" + sqlEscape(up_indx) + "',hours='" + sqlEscape(up_hrs) + "',co_title='" + sqlEscape(up_co_title) + "',marks='" + sqlEscape(up_co_marks) + "',co='" + sqlEscape(up_co) + "'"
                    + " where indexid='" + preg.glbObj.index_id_cur + "'";
            preg.non_select(sql);
            // Each failure sets its own toast text: 101 (no connection), 2 (no data), then any
            // other non-zero code, which is shown with its number.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection";
                return "Error";
            }
            if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found:" + preg.log.error_code;
                return "Error";
            }
            if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Error Code:" + preg.log.error_code;
                return "Error";
            }
            // This message is set, but onPostExecute shows a toast only for "Error". On success it
            // navigates away instead.
            preg.log.toastBox = true;
            preg.log.toastMsg = "Index Details Updated Successfully";
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            // Both flags are cleared before either result branch runs.
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("Error"))
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            if (result.equalsIgnoreCase("Success")) {
                Intent intent = new Intent(NewEditIndex.this, Create_Syllabus.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }

        @Override
        protected void onPreExecute() {
            // This replaces the dialog built in the constructor. The new one is the dialog that
            // onPostExecute checks and dismisses.
            progressDialog = ProgressDialog.show(NewEditIndex.this, "ProgressDialog",
                    "loading.. ");
        }
    }


}
