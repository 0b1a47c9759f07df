package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * Adds a home work for the current class and subject on glbObj.notification_date (today), or, with
 * glbObj.edit_hw, changes the one chosen in NewViewHomeWork (glbObj.hwid_cur). An attached document
 * goes to the server folder that NewViewStudentsHomwWork fetches it from; without one the file name
 * is "NA".
 */
public class NewAddHomeWork extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    private static int RESULT_LOAD_DOC = 1;
    EditText hw_edit;
    TextView fname_txt;
    String selectedPath = "", hw_desc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);
        setContentView(R.layout.activity_new_add_home_work);
        TextView sub_txt = (TextView) findViewById(R.id.txt_subject);
        hw_edit = (EditText) findViewById(R.id.edit_hw);
        fname_txt = (TextView) findViewById(R.id.txt_fname);
        Button attach = (Button) findViewById(R.id.attach_doc);
        Button save = (Button) findViewById(R.id.save_hw);

        sub_txt.setText(preg.glbObj.SecIds_cur + "/ " + preg.glbObj.sel_subname_cur + " / " + preg.glbObj.notification_date);
        if (preg.glbObj.edit_hw) {
            hw_edit.setText(preg.glbObj.hw_desc.replace("--apos--", "'").replace("recrd", "record"));
            fname_txt.setText(preg.glbObj.hw_fname);
        }

        attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(intent, RESULT_LOAD_DOC);
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hw_desc = hw_edit.getText().toString();
                if (hw_desc.length() == 0) {
                    Toast.makeText(preg, "Home work should not be empty!", Toast.LENGTH_SHORT).show();
                    return;
                }
                TrueGuideAcademicTeacherLib.log.async_on = true;
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                TrueGuideAcademicTeacherLib.log.error_code = 0;
                new Async_save_hw().execute();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_DOC && resultCode == RESULT_OK && data != null) {
            String path = UploadSolutionDocs.getPath_new(this, data.getData());
            if (path == null) {
                Toast.makeText(preg, "Path no found !! Sorry Cant send this file", Toast.LENGTH_SHORT).show();
                return;
            }
            selectedPath = path;
            fname_txt.setText(new File(selectedPath).getName());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(NewAddHomeWork.this, NewViewHomeWork.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preg != null && TrueGuideAcademicTeacherLib.log != null) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.disconnect_connection();
            TrueGuideAcademicTeacherLib.log.error_code = 0;
        }
    }

    class Async_save_hw extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NewAddHomeWork.this, "ProgressDialog", "Please wait... Processing....");
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);
            String fname = preg.glbObj.edit_hw ? preg.glbObj.hw_fname : "NA";
            if (selectedPath.length() != 0) {
                File doc = new File(selectedPath);
                // '#' and '^' escaped, in the row as in the folder that NewViewStudentsHomwWork fetches the document from
                fname = doc.getName().replace("#", "--hash--").replace("^", "--cap--");
                String server_path = "/var/trueguide/" + preg.glbObj.instid + "/" + preg.glbObj.ClassIds_cur + "/" + preg.glbObj.SubIds_cur + "/"
                        + preg.glbObj.SecIds_cur + "/" + preg.glbObj.TeacherID_Cur + "/" + preg.glbObj.notification_date + "/HW/" + fname;
                try {
                    preg.upload_file(server_path, doc);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (TrueGuideAcademicTeacherLib.log.error_code != 100) {
                    TrueGuideAcademicTeacherLib.log.toastMsg = "Upload failed, Error Code: " + TrueGuideAcademicTeacherLib.log.error_code;
                    return "Error";
                }
                TrueGuideAcademicTeacherLib.log.error_code = 0;
            }
            if (preg.glbObj.edit_hw) {
                preg.write("update trueguide.thwtbl set hwdesc=?, fname=? where hwid=?", hw_desc, fname, preg.glbObj.hwid_cur);
            } else {
                preg.write("insert into trueguide.thwtbl(hwdesc,fname,instid,classid,subid,secdesc,hwdt,teacherid) values(?,?,?,?,?,?,?,?)",
                        hw_desc, fname, preg.glbObj.instid, preg.glbObj.ClassIds_cur, preg.glbObj.SubIds_cur, preg.glbObj.SecIds_cur,
                        preg.glbObj.notification_date, preg.glbObj.TeacherID_Cur);
            }
            if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                TrueGuideAcademicTeacherLib.log.toastMsg = "Error Code: " + TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("Success")) {
                preg.glbObj.edit_hw = false;
                Toast.makeText(preg, "Home work saved successfully.", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(NewAddHomeWork.this, NewViewHomeWork.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }
}
