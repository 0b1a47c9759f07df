package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * Enters an achievement of the user: its description and a document, stored among the user's achievements
 * (acheivementlst lists them). Back, or a saved achievement, returns to that list.
 */
public class EnAchieve extends AppCompatActivity {
    static final int PICK_DOCUMENT = 1;
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    EditText descr;
    TextView fname;
    File document;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_en_achieve);
        descr = (EditText) findViewById(R.id.descr);
        fname = (TextView) findViewById(R.id.fname);
        findViewById(R.id.choosebtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                preg.log.dont_disconnect = true;
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), PICK_DOCUMENT);
            }
        });
        findViewById(R.id.savebtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (descr.getText().toString().trim().isEmpty()) {
                    Toast.makeText(EnAchieve.this, "Please enter the achievement", Toast.LENGTH_SHORT).show();
                } else if (document == null) {
                    Toast.makeText(EnAchieve.this, "Please choose a document", Toast.LENGTH_SHORT).show();
                } else {
                    new Async_save().execute(descr.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        preg.log.dont_disconnect = false;
        String path = requestCode == PICK_DOCUMENT && resultCode == RESULT_OK && data != null && data.getData() != null
                ? RealPathUtil.getRealPath(this, data.getData()) : null;
        if (path != null) {
            document = new File(path);
            fname.setText(document.getName());
        }
    }

    class Async_save extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(EnAchieve.this, "ProgressDialog", "Saving.. ");
        }

        @Override
        protected String doInBackground(String... descr) {
            preg.glbObj.imagePath = document.getAbsolutePath();
            preg.glbObj.ToteachFilename = document.getName();
            preg.log.error_code = 0;
            try {
                preg.add_achievement(descr[0]);
            } catch (IOException e) {
                e.printStackTrace();
                return "Unable to save the document";
            }
            return preg.log.error_code == 0 ? "Success" : preg.log.error_code == 101 ? "Unable to reach server..." : "ErrorCode: " + preg.log.error_code;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (result.equals("Success")) {
                Toast.makeText(preg, "Achievement saved", Toast.LENGTH_SHORT).show();
                onBackPressed();
            } else {
                Toast.makeText(EnAchieve.this, result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        preg.log.dont_disconnect = true;
        Intent i = new Intent(this, acheivementlst.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }
}
