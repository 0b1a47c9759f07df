package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import evnero.TrueGuideAcademicTeacherLib;

/** Adds a book (name, category, link) to the institute's digital library, then goes back to its categories. */
public class Add_Books extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    EditText bname, category, link;
    Button addbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrueGuideAcademicTeacherLib.setContext(this);
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        setContentView(R.layout.activity_add__books);
        bname = findViewById(R.id.bname);
        category = findViewById(R.id.category);
        link = findViewById(R.id.link);
        addbtn = findViewById(R.id.addbtn);
        addbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bname.getText().toString().trim().isEmpty() || category.getText().toString().trim().isEmpty()
                        || link.getText().toString().trim().isEmpty()) {
                    Toast.makeText(preg, "Please enter the book name, category and link", Toast.LENGTH_SHORT).show();
                    return;
                }
                TrueGuideAcademicTeacherLib.log.async_on = true;
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                TrueGuideAcademicTeacherLib.log.error_code = 0;
                new Async_add_book(Add_Books.this).execute(bname.getText().toString().trim(),
                        category.getText().toString().trim(), link.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onPause() {
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        Intent intend = new Intent(this, List_Of_Book_Category.class);
        intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intend);
    }

    class Async_add_book extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        public Async_add_book(Add_Books activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... book) {
            android.os.Process.setThreadPriority(9);
            preg.write("insert into trueguide.tebooktbl(instid, category, bookname, link) values (?,?,?,?)",
                    preg.glbObj.instid, book[1], book[0], book[2]);
            if (preg.log.error_code == 101) {
                preg.log.toastMsg = "No Internet Connection";
                return "Error";
            } else if (preg.log.error_code != 0) {
                preg.log.toastMsg = "Error Code :" + preg.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String value) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (value.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (value.equalsIgnoreCase("Success")) {
                Toast.makeText(preg, "Book added", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Please wait, adding the book...");
            progressDialog.show();
        }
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
}
