/*
 * Lists a user's achievement records and opens or downloads the file attached to each. On
 * creation, AsyncTaskJoin queries file names and descriptions into two parallel lists, for either
 * the viewed staff member or the logged-in user, and then fills the list view from the
 * descriptions. Tapping a row opens the file if it is already in the user's local pictures folder;
 * otherwise Async_Download_doc fetches it through the library object. The shared preg object
 * carries query text, results, error codes and the dont_disconnect flag between these steps.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

public class acheivementlst extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ImageView achievement;
    TextView doc;
    Button button;
    ListView listView;
    SimpleAdapter adapter;
    /**
     * Parallel columns from AsyncTaskJoin: index n of fname_lst is the file name for the row whose
     * description is index n of descr_lst. Both are null until that task assigns them.
     */
    public List fname_lst= null, descr_lst = null;
    /**
     * Row maps for the adapter, one per achievement, each holding only the description under the
     * key Subject.
     */
    List< HashMap<String,String> > aList=new ArrayList<HashMap<String,String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acheivementlst);
        achievement=(ImageView)findViewById(R.id.img1);
        doc =(TextView)findViewById(R.id.listtxt1);
        button=(Button)findViewById(R.id.button1);
        listView=(ListView)findViewById(R.id.lst1);


        achievement.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                preg.log.dont_disconnect=true;
                Intent i = new Intent(acheivementlst.this, EnAchieve.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }

        });

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                preg.log.dont_disconnect=true;
                Intent i1 = new Intent(acheivementlst.this, TeacherList.class);
                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i1);
            }
        });
        // When another staff member's record is being viewed, both the TeacherList button and the
        // image that opens EnAchieve are hidden. The TeacherList button is also hidden for anyone
        // whose post is not Principal, compared without regard to case.
        if(preg.glbObj.view_staff)
        {
        button.setVisibility(View.INVISIBLE);
        achievement.setVisibility(View.INVISIBLE);
        }
        if(!preg.glbObj.post.equalsIgnoreCase("Principal"))
        {
            button.setVisibility(View.INVISIBLE);
        }
 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
     @Override
     public void onItemClick(AdapterView<?> perpentView, View view, int position, long id) {

         // Local copies are kept under Pictures/TRUGUIDE/<Tuid> in shared external storage, so
         // Tuid 42 gives Pictures/TRUGUIDE/42. mkdirs creates the folder when needed and does
         // nothing if it already exists.
         String fol1_name="TRUGUIDE"+"/"+ preg.glbObj.Tuid;
         File folder_path_name = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fol1_name);
         folder_path_name.mkdirs();

         preg.glbObj.localimagePath = folder_path_name;

         File imagfile = new File(preg.glbObj.localimagePath + "", fname_lst.get(position).toString());
         System.out.println("selected file path====="+imagfile);
         String fname = fname_lst.get(position).toString();
         // The check uses the stored name as it is, before the token replacement done for the
         // download branch.
         if (new File(preg.glbObj.localimagePath + "/" + fname).exists()) {
             // already downloaded: open it with a chooser
             File imagfile1 = new File(preg.glbObj.localimagePath + "/" + fname);
             String mimeType = get_file_extension(fname, imagfile1);
             Intent i = new Intent(Intent.ACTION_VIEW);
             i.setDataAndType(Uri.fromFile(imagfile), mimeType);
             i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
             preg.log.dont_disconnect=true;
             Intent j = Intent.createChooser(i, "Open File");
             try {
                 startActivity(j);
             } catch (ActivityNotFoundException e) {
                 Toast.makeText(preg, "No Activity to handle this kind of files", Toast.LENGTH_SHORT).show();
             }
         } else {

             // The stored name encodes some characters as tokens, which are turned back before the
             // download, so a--and--b--hash--1.pdf becomes a&b#1.pdf.
             preg.glbObj.ToteachFilename = fname_lst.get(position).toString().replace("--hash--", "#").replace("--cap--", "^").replace("--and--", "&");
             // async_on is raised here and lowered again in Async_Download_doc.onPostExecute.
             preg.log.async_on = true;
             preg.log.error_code = 0;
             new Async_Download_doc().execute();

         }
     }
 });



        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        new AsyncTaskJoin().execute();


    }

    /**
     * Derives a MIME type from the text after the last dot, lower-cased, so report.PDF gives pdf
     * and then application/pdf. A name with no dot passes the whole name as the extension, and an
     * unknown extension yields null.
     */
    public String get_file_extension(String filename, File imgfile) {

        String extension = null;
        Uri selectedUri = Uri.fromFile(imgfile);
        String ftype = filename.substring(filename.lastIndexOf(".") + 1);
        extension = ftype.toLowerCase();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        System.out.println("type================" + mimeType);

        return mimeType;

    }

    /**
     * Goes back to TeacherList when a staff member's record was being viewed and to
     * New_Welcome_Activity otherwise, each in a cleared task. The default back handling is not
     * called.
     */
    @Override
    public void onBackPressed() {


        preg.log.dont_disconnect = true;
        if (preg.glbObj.view_staff) {
            Intent i = new Intent(acheivementlst.this, TeacherList.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
        else
        {
            Intent i = new Intent(acheivementlst.this, New_Welcome_Activity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
    }

    /**
     * Runs the achievement query off the main thread. The outcome depends on preg.log.error_code:
     * 2 means no rows, and any other non-zero value means an error.
     */
    class AsyncTaskJoin extends AsyncTask<String , String , String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            preg.log.error_code = 0;
            if (preg.glbObj.view_staff)
            {
                preg.glbObj.tlvStr2 = "select fname,descr from trueguide.tusrachievementtbl where usrid='" + preg.glbObj.staff_usrid+ "'";
            }
            else {
                preg.glbObj.tlvStr2 = "select fname,descr from trueguide.tusrachievementtbl where usrid='" + preg.glbObj.Tuid + "'";
            }
            preg.get_generic_ex("");
            // genMap is keyed by column position, so 1 is fname and 2 is descr as ordered in the
            // select. The lists are read before the error code is checked.
            fname_lst = preg.glbObj.genMap.get("1");
            descr_lst = preg.glbObj.genMap.get("2");


            if (preg.log.error_code == 2) {
                return "NODATA";
            } else if (preg.log.error_code != 0) {
                return "ERROR";
            }


            return "Success";
        }


        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg, "Sorry No Achievements recorded", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("ERROR")) {
                Toast.makeText(preg, "ErrorCode" + preg.log.error_code, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {

                // Only descriptions are shown, but rows keep the order of fname_lst so the click
                // handler can map a position back to its file name. aList is only appended to and
                // is never cleared here.
                for (int i = 0; i < fname_lst.size(); i++) {
                    HashMap<String, String> hm = new HashMap<String, String>();

                    hm.put("Subject", descr_lst.get(i).toString());
                    aList.add(hm);
                }
                System.out.println("aList======" + aList);
                String[] from = {"Subject"};
                int[] to = {R.id.listtxt};
                adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.row_layout_achievement, from, to);
                listView.setAdapter(adapter);
                registerForContextMenu(listView);



            }

        }


        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(acheivementlst.this,
                    "ProgressDialog",
                    "loading.. "
            );
        }
    }

    /**
     * Downloads the selected document after the click handler has set ToteachFilename. Code 101
     * maps to an unreachable-server message, 2 to no data, and any other non-zero code to a
     * generic error. An IOException is only printed, so the result then rests on whatever code the
     * call left set.
     */
    class Async_Download_doc extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(9);
            try {
                preg.download_image_achievement_docs();

            } catch (IOException e) {
                e.printStackTrace();
            }

            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable to reach server...";
                return "Error";
            } else if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found...";
                return "NODATA";
            } else if (preg.log.error_code != 0) {
                preg.glbObj.get_sent_exam_syl_files = false;
                preg.log.toastBox = true;
                preg.log.toastMsg = "ErrorCode: " + preg.log.error_code;
                return "Error";
            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Error Code :" + preg.log.error_code, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg, "Error Code :" + preg.log.error_code, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {

            }

        }

        @Override
        protected void onPreExecute() {
            // An empty busyMsg falls back to the fixed wait text.
            final String busyMsg = (!preg.log.busyMsg.isEmpty()) ? preg.log.busyMsg : "Please wait... Processing....";
            progressDialog = ProgressDialog.show(acheivementlst.this,
                    busyMsg,
                    "Loading..."
            );
        }
    }

}
