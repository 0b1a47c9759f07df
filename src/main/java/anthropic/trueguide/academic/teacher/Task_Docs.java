package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The documents attached to a task's note (taskdesc_id_cur, View_Task_Subject_Description's "View
 * Attachments"): fetched from the server and listed by name; a name opens its document. Back returns
 * to the note.
 */
public class Task_Docs extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ListView listview;
    List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preg.log.dont_disconnect = false;
        setContentView(R.layout.activity_task_docs);
        listview = (ListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.fromFile(new File(preg.glbObj.localimagePath, names.get(position))));
                preg.log.dont_disconnect = true;
                try {
                    startActivity(Intent.createChooser(intent, "Open File"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(preg, "no Activity to handle this kind of files", Toast.LENGTH_SHORT).show();
                }
            }
        });
        preg.glbObj.localimagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "TRUGUIDE/TASKDOC/" + preg.glbObj.taskdesc_id_cur);
        preg.log.async_on = true;
        preg.log.error_code = 0;
        new Async_get_task_docs().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        preg.log.dont_disconnect = true;
        Intent intent = new Intent(Task_Docs.this, View_Task_Subject_Description.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        preg.log.disconnect_connection();
        super.onPause();
    }

    class Async_get_task_docs extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Task_Docs.this, "ProgressDialog", "Please wait...");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                preg.download_task_docs();
            } catch (IOException e) {
                e.printStackTrace();
                preg.log.toastMsg = "Something went wrong";
                return "Error";
            }
            if (preg.log.error_code == 101) {
                preg.log.toastMsg = "No Internet Connection";
                return "Error";
            }
            if (preg.log.error_code == 2) {
                preg.log.toastMsg = "No Documents Attached";
                return "Error";
            }
            if (preg.log.error_code != 0) {
                preg.log.toastMsg = "Something went wrong:" + preg.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            preg.log.async_on = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            String[] files = preg.glbObj.localimagePath.list();
            if (files == null) {
                Toast.makeText(preg, "Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            Arrays.sort(files);
            names = new ArrayList<>(Arrays.asList(files));
            listview.setAdapter(new ArrayAdapter<>(Task_Docs.this, android.R.layout.simple_list_item_1, names));
        }
    }
}
