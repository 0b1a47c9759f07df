package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Map;

import evnero.TrueGuideAcademicTeacherLib;
import evnero.TrueGuideTeacherGlobal;

/**
 * The app login report that New_App_Login_Reports asks for: the students of the class (utype "0") or
 * their parents ("1") who have used the app, a device of theirs being registered (type "0"), or who
 * have not ("1"), with their mobile numbers.
 */
public class Generate_Login_Reports extends AppCompatActivity {
    WebView view;
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrueGuideAcademicTeacherLib.setContext(this);
        setContentView(R.layout.activity_generate__class__exam__perf);
        view = (WebView) findViewById(R.id.webView3);
        new AsyncTaskLoginReport().execute();
    }

    class AsyncTaskLoginReport extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        Map<String, List> rows;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Generate_Login_Reports.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            boolean division = preg.glbObj.subtypelst_cur.equals("1");
            String users = TrueGuideTeacherGlobal.utype.equals("1")
                    ? " join trueguide.tparentstudtbl ps on ps.usrid=s.usrid join trueguide.tparenttbl p on p.parentid=ps.parentid"
                    + " join trueguide.tusertbl u on u.usrid=p.usrid" : " join trueguide.tusertbl u on u.usrid=s.usrid";
            rows = preg.select("select u.usrname,u.mobno from trueguide.tstudenttbl s" + users + " where s.instid=? and s.classid=? and s."
                            + (division ? "subdiv" : "secdesc") + "=? and s.batchid=? and (coalesce(u.devid,'NA')<>'NA')=? order by u.usrname",
                    preg.glbObj.instid, preg.glbObj.ClassIds_cur, division ? preg.glbObj.division_cur : preg.glbObj.SecIds_cur,
                    preg.glbObj.active_batchid, TrueGuideTeacherGlobal.type.equals("0"));
            if (preg.log.error_code == 101) {
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if (preg.log.error_code == 2) {
                preg.log.toastMsg = "No Data Found";
                return "Error";
            } else if (preg.log.error_code != 0) {
                preg.log.toastMsg = "Error Code :" + preg.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equals("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            StringBuilder html = new StringBuilder("<html><body><table border=\"1\" cellpadding=\"3\"><tr><th>Name</th><th>Mobile No</th></tr>");
            for (int i = 0; i < rows.get("1").size(); i++) {
                html.append("<tr><td>").append(TextUtils.htmlEncode(rows.get("1").get(i).toString())).append("</td><td>")
                        .append(TextUtils.htmlEncode(rows.get("2").get(i).toString())).append("</td></tr>");
            }
            view.loadDataWithBaseURL(null, html.append("</table></body></html>").toString(), "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onPause() {
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Generate_Login_Reports.this, New_App_Login_Reports.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
