package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * Adds a question to the bank, or edits question qid_str (glbObj.edit_question): its text, four options, right
 * option, objective or descriptive (noop 0/1) and a picture for the question and each option. Pictures are kept on
 * the server and in TRUGUIDE/QIMGS/qid as qid, qid_1 .. qid_4, the names that NewScholarQuestionView opens.
 */
public class NewAddQuestion extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    static final String[] SUFFIX = {"", "_1", "_2", "_3", "_4"};
    static final String[] PATH_COLUMN = {"qspath", "op1path", "op2path", "op3path", "op4path"};

    EditText[] texts = new EditText[5];
    ImageView[] pics = new ImageView[5];
    String[] picked = new String[5];
    Spinner noop_spn, ans_spn;
    Button save_btn;
    String[] values = new String[5];
    String noop = "0", ans = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_question);
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code = 0;
        preg.setContext(this);
        int[] text_ids = {R.id.qedt, R.id.op1edt, R.id.op2edt, R.id.op3edt, R.id.op4edt};
        int[] pic_ids = {R.id.qimg, R.id.op1img, R.id.op2img, R.id.op3img, R.id.op4img};
        for (int i = 0; i < 5; i++) {
            texts[i] = (EditText) findViewById(text_ids[i]);
            pics[i] = (ImageView) findViewById(pic_ids[i]);
            final int slot = i;
            pics[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preg.log.dont_disconnect = true;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, slot);
                }
            });
        }
        noop_spn = (Spinner) findViewById(R.id.noopspn);
        ans_spn = (Spinner) findViewById(R.id.ansspn);
        save_btn = (Button) findViewById(R.id.savebtn);
        noop_spn.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                new String[]{"Objective Question", "Descriptive Question"}));
        ans_spn.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                new String[]{"Select Right Option", "OPTION 1", "OPTION 2", "OPTION 3", "OPTION 4"}));

        if (preg.glbObj.edit_question) {
            String[] old = {preg.glbObj.question_str, preg.glbObj.op1_str, preg.glbObj.op2_str, preg.glbObj.op3_str, preg.glbObj.op4_str};
            String[] old_paths = {preg.glbObj.qspath_str, preg.glbObj.op1path_str, preg.glbObj.op2path_str, preg.glbObj.op3_path_str, preg.glbObj.op4_path_str};
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TRUGUIDE/QIMGS/" + preg.glbObj.qid_str);
            for (int i = 0; i < 5; i++) {
                texts[i].setText(old[i]);
                File f = new File(dir, preg.glbObj.qid_str + SUFFIX[i]);
                if (!old_paths[i].equalsIgnoreCase("NA") && f.exists()) {
                    pics[i].setImageBitmap(BitmapFactory.decodeFile(f.getAbsolutePath()));
                }
            }
            noop_spn.setSelection(preg.glbObj.noop_str.equals("1") ? 1 : 0);
            ans_spn.setSelection(preg.glbObj.ans_str.matches("[1-4]") ? Integer.parseInt(preg.glbObj.ans_str) : 0);
        }

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < 5; i++) {
                    values[i] = texts[i].getText().toString().trim().replace("'", "--apos--").replace("record", "recrd");
                }
                noop = String.valueOf(noop_spn.getSelectedItemPosition());
                ans = String.valueOf(ans_spn.getSelectedItemPosition());
                if (values[0].length() == 0 && picked[0] == null) {
                    Toast.makeText(preg, "Please Insert The Question", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (noop.equals("0") && ans.equals("0")) {
                    Toast.makeText(preg, "Please Select The Right Option", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (noop.equals("1")) {
                    ans = "0";
                }
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                new Async_save_question().execute();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        preg.log.dont_disconnect = false;
        if (requestCode < 0 || requestCode > 4 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = RealPathUtil.getRealPath(this, data.getData());
        if (path == null) {
            Toast.makeText(preg, "Unable to Upload File From The Source!", Toast.LENGTH_SHORT).show();
            return;
        }
        picked[requestCode] = path;
        pics[requestCode].setImageBitmap(BitmapFactory.decodeFile(path));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Class back = NewQBank.class;
        if (preg.glbObj.edit_question && (preg.glbObj.online_exam || preg.glbObj.assessment_exam)) {
            back = NewViewOnlineExamQuestions.class;
        }
        preg.glbObj.edit_question = false;
        Intent intent = new Intent(NewAddQuestion.this, back);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        preg.log.disconnect_connection();
        super.onPause();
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

    class Async_save_question extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            String qid = preg.glbObj.qid_str;
            if (preg.glbObj.edit_question) {
                preg.write("update trueguide.tonlnexmqtbl set qs=?,op1=?,op2=?,op3=?,op4=?,ans=?,noop=? where oeqid=?",
                        values[0], values[1], values[2], values[3], values[4], ans, noop, qid);
            } else {
                String indexid = "-1", subindexid = "-1";
                if (preg.glbObj.feature.equals("Scholar") && (preg.glbObj.study_index || preg.glbObj.study_sub_index)) {
                    indexid = preg.glbObj.index_id_cur;
                }
                if (preg.glbObj.feature.equals("Scholar") && preg.glbObj.study_sub_index) {
                    subindexid = preg.glbObj.sub_index_id_cur;
                }
                qid = preg.write("insert into trueguide.tonlnexmqtbl(instid,classid,subid,teacherid,usrid,qs,op1,op2,op3,op4,ans,"
                                + "qspath,op1path,op2path,op3path,op4path,indexid,subindexid,level,qtype,orient,marks,noop,visible) values "
                                + "(?,?,?,?,?,?,?,?,?,?,?,"
                                + "'NA','NA','NA','NA','NA',?,?,'-1','-1','-1','1',?,'1') returning oeqid",
                        preg.glbObj.instid, preg.glbObj.ClassIds_cur, preg.glbObj.SubIds_cur, preg.glbObj.TeacherID_Cur, preg.glbObj.Tuid,
                        values[0], values[1], values[2], values[3], values[4], ans, indexid, subindexid, noop);
            }
            if (preg.log.error_code != 0) {
                preg.log.toastMsg = preg.log.error_code == 101 ? "Unable To Reach A Server, Please Check Internet Connection"
                        : "Something went wrong:" + preg.log.error_code;
                return "Error";
            }
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TRUGUIDE/QIMGS/" + qid);
            dir.mkdirs();
            for (int i = 0; i < 5; i++) {
                if (picked[i] == null) {
                    continue;
                }
                String name = qid + SUFFIX[i];
                File local = new File(dir, name);
                try {
                    Files.copy(new File(picked[i]).toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    preg.upload_file("/var/trueguide/" + preg.glbObj.instid + "/QIMGS/" + qid + "/" + name, local);
                } catch (IOException e) {
                    e.printStackTrace();
                    preg.log.error_code = 404;
                }
                if (preg.log.error_code != 100) {
                    preg.log.toastMsg = "Picture Not Uploaded:" + preg.log.error_code;
                    return "Error";
                }
                preg.log.error_code = 0;
                preg.write("update trueguide.tonlnexmqtbl set " + PATH_COLUMN[i] + "=? where oeqid=?", name, qid);
                if (preg.log.error_code != 0) {
                    preg.log.toastMsg = "Something went wrong:" + preg.log.error_code;
                    return "Error";
                }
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
                Toast.makeText(preg, "Question Saved Successfully", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NewAddQuestion.this, "Please wait", "saving.. ");
        }
    }
}
