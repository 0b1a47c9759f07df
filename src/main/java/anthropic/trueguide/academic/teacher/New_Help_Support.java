/*
 * Lists the help documents for the Teacher role and lets the user view or download each one. On
 * create, a background query fills topic_lst and filenames_lst from its topic and link columns.
 * get_already_sent_images then checks local storage for each file and records its MIME type, and
 * ImageDisplay builds the list rows. Tapping a row opens a stored file in an external viewer,
 * opens a link in MyNewWebView, or downloads the document and reruns the query to refresh the
 * rows. The lists topic_lst, filenames_lst, file_exist_lst, file_type and aList are parallel and
 * indexed by list position, and the shared preg object carries the selected file, error codes and
 * connection flags between the tasks.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import anthropic.trueguide.academic.teacher.NewUI.NewWelcomeActivityMainUnit;
import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class New_Help_Support extends AppCompatActivity {

    public  TextView noti;
    /**
     * Shared with Login; every task and callback here reads and writes its glbObj and log fields
     * instead of passing values directly.
     */
    public evnero.TrueGuideAcademicTeacherLib preg = Login.preg;

    /**
     * Each row map holds the keys flag (an icon URI or image path) and txt (topic plus label);
     * ImageDisplay clears and refills this same list, so the adapter built in onCreate keeps
     * pointing at it.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();//Arraylist used in listview text display
    SimpleAdapter adapter;
    ListView listView;
    /**
     * MIME type per file, or null when the extension is unknown, at the same index as
     * filenames_lst.
     */
    List file_type = new ArrayList();
    /**
     * String "1" when the file is already on the device and "0" when not, per index of
     * filenames_lst.
     */
    List file_exist_lst = new ArrayList();
    /**
     * Both stay null until the listing task succeeds; after that they hold decoded file names and
     * topics of equal length.
     */
    public List topic_lst = null;
    public List filenames_lst = null;
    public CharSequence[] builder_Strings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__help__support);

        // Reset the shared status before anything runs, so a code left by an earlier screen cannot
        // be read as this screen's result.
        preg.log.error_code = 0;
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;

        preg.setContext(this);

        String[] from = {"flag","txt"};//string array
        int[] to = { R.id.flag,R.id.filename};//Ids of views in listview_layout
        // The adapter binds flag to R.id.flag and txt to R.id.filename for each map in aList; it
        // is attached to the list only in ImageDisplay.
        adapter = new SimpleAdapter(getBaseContext(),aList,R.layout.help_content_details,from,to);
        //Instantiating an adapter to store each items
        //R.layout.help_content_details defines the layout of each item
        listView = findViewById(R.id.lst1);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(New_Help_Support.this);
                String[] builder_Strings = new String[]{"View Content"};
                builder.setTitle("Click here for");
                builder.setItems(builder_Strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(which == 0) {
                            //View Content
                            String fsexists=file_exist_lst.get(position).toString();
                            if(fsexists.equals("0")) {
                                // Server names encode #, ^ and & as placeholders; for example
                                // a--and--b.pdf becomes a&b.pdf.
                                String teachFileName = filenames_lst.get(position).toString().replace("--hash--", "#").replace("--cap--", "^").replace("--and--", "&");
                                preg.glbObj.ToteachFilename = teachFileName;
                                String teachid = topic_lst.get(position).toString();
                                preg.glbObj.Toteachid = teachid;

                                // The folder path ends with the file name itself; the file is
                                // later looked up inside this folder under the same name.
                                String tmpStr="TRUGUIDE/SYLSUBIND/"+preg.glbObj.sub_index_id_cur+"/"+preg.glbObj.ToteachFilename;
                                File mediaStorageDirtmphw = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),tmpStr);
                                if(!mediaStorageDirtmphw.exists()) {
                                    mediaStorageDirtmphw.mkdirs();
                                }
                                preg.glbObj.localimagePath=mediaStorageDirtmphw;
                                // A name that is a full URL is shown in the in-app web view rather
                                // than downloaded.
                                boolean isvalidurl=URLUtil.isValidUrl(preg.glbObj.ToteachFilename);
                                if(isvalidurl) {
                                    teachFileName.replace("--hash--", "#").replace("--cap--", "^").replace("--and--", "&");
                                    Intent webIntent = new Intent(New_Help_Support.this, MyNewWebView.class);
                                    webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(webIntent);
                                }
                                if(!isvalidurl) {
                                    // Flags are raised before the task starts and cleared in its
                                    // onPostExecute.
                                    preg.log.async_on = true;
                                    preg.log.dont_disconnect = true;
                                    preg.log.error_code = 0;
                                    new Async_Download_doc().execute();
                                }
                            }else if(fsexists.equals("1")) {
                                // A null type means MimeTypeMap did not know the extension, so no
                                // viewer type can be given.
                                if(file_type.get(position)==null){
                                    preg.log.toastMsg = "SORRY UNRECOGNISED FILE TYPE";
                                    Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                                }else {
                                    // Uses the same folder-then-file layout as
                                    // get_already_sent_images, so the file found there is the one
                                    // opened here.
                                    File myFile=new File(get_file_folder(filenames_lst.get(position).toString()),filenames_lst.get(position).toString());
                                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                                    myIntent.setDataAndType(Uri.fromFile(myFile), file_type.get(position).toString());
                                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    Intent j = Intent.createChooser(myIntent, "Open File");
                                    try {
                                        startActivity(j);
                                    }catch (ActivityNotFoundException e){
                                        preg.log.toastMsg = "no Activity to handle this kind of files";
                                        Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }//onClick
                });
                builder.create().show();
            }
        });

        // Replaces the VM policy with one that has no checks enabled, which drops the default
        // file-URI exposure check that would otherwise stop the Uri.fromFile intent in the click
        // handler.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());

        //Get already sent files
            preg.log.async_on = true;
            // Mark the shared connection busy for the listing task; its onPostExecute clears these
            // flags.
            preg.log.dont_disconnect = true;
            preg.log.error_code = 0;
            new Async_get_already_sent_files().execute();

    }//onCreate Ends


    //=============================================================================================
    //GET ALREADY SENT FILES
    class Async_get_already_sent_files extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute only if not already set, and dismissed in onPostExecute.
         */
        ProgressDialog progressDialog;

        protected void onPreExecute() {
            String progressText = "Please wait... Processing....";
            // A non-empty busyMsg from preg overrides the default dialog title.
            if (!preg.log.busyMsg.isEmpty())
                progressText = preg.log.busyMsg;
            if (progressDialog == null)
                progressDialog = ProgressDialog.show(New_Help_Support.this, progressText, "loading.. ");
        }

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // get_generic_ex runs the query held in tlvStr2, and the results are read back from
            // genMap under keys "1" and "2", matching the topic and link columns.
            preg.glbObj.tlvStr2="select topic, link from trueguide.thelptbl where role='Teacher'";
            preg.get_generic_ex("");
            // Code 2 means the query found no rows; any other non-zero code is treated as a
            // failure.
            if(preg.log.error_code == 2){
                return "NODATA";
            }
            if(preg.log.error_code != 0) {
                return "ERROR";
            }
            topic_lst = preg.glbObj.genMap.get("1");
            filenames_lst = preg.glbObj.genMap.get("2");
            //================
            return "Success";
        }//do in background

        @Override
        protected void onPostExecute(String result) {
            // Keep the code before resetting it, so the error toast can still show it.
            int errorCode = preg.log.error_code;
            preg.log.error_code = 0;
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;

            if(progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            if (result.equalsIgnoreCase("ERROR")) {
                Toast.makeText(preg, "Error Code: " + errorCode, Toast.LENGTH_SHORT).show();
            }
            // ERROR and NODATA both end without touching the list; only Success rebuilds it.
            if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(New_Help_Support.this, "Sorry, no documents found.", Toast.LENGTH_SHORT).show();
            }
            else if (result.equalsIgnoreCase("Success")) {
                List filenames_lst_utf=new ArrayList();
                List topic_lst_utf=new ArrayList();
                if(filenames_lst!=null) {
                    for (int j = 0; j < filenames_lst.size(); j++) {
                        // Decode the placeholders once, so later existence checks, URL tests and
                        // opens use real names; for example x--hash--1.png becomes x#1.png.
                        String filepath = filenames_lst.get(j).toString().replace("--hash--", "#").replace("--cap--", "^").replace("--and--", "&");
                        // topic_lst is read at the file list's indices, so both columns are
                        // expected to have equal row counts.
                        String topic = topic_lst.get(j).toString();
                        filenames_lst_utf.add(filepath);
                        topic_lst_utf.add(topic);
                    }
                    filenames_lst=filenames_lst_utf;
                    topic_lst=topic_lst_utf;
                }
                get_already_sent_images(); //check if image already exist in phone
            }
        }//post execute
    }//async


    //FUNCTION TO CHECK ALREADY DOWNLOADED IMAGES
    public  void get_already_sent_images(){
        // The folder depends on the last file chosen and is reassigned on every refresh; each
        // file's existence is checked in its own folder.
        String tmpStr="TRUGUIDE/SYLSUBIND/"+preg.glbObj.sub_index_id_cur+"/"+preg.glbObj.ToteachFilename;
        File mediaStorageDirtmphw = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),tmpStr);
        preg.glbObj.localimagePath=mediaStorageDirtmphw;

        // New lists on each refresh keep their counts equal to the current filenames_lst.
        file_exist_lst = new ArrayList();
        file_type = new ArrayList();

        // Requires filenames_lst to be non-null, which holds after a Success result.
        for(int i=0;i<filenames_lst.size();i++){
            String f = filenames_lst.get(i).toString();
            //===========================
            File fs=new File(get_file_folder(f), f);
            if(fs.exists()) {
                file_exist_lst.add("1");
            }else {
                file_exist_lst.add("0");
            }
            //===========================
            String ft = get_file_extension(f, fs);
            // A null type is stored as is and later shown with the link icon.
            file_type.add(ft);
        }

        //invoke display function
        ImageDisplay();
    }//Function to check if image/File is already downloaded

    private File get_file_folder(String f){
        // Each file gets its own directory, named after it, under Pictures/TRUGUIDE/SYLSUBIND/ and
        // the current sub index id.
        String tmpStr="TRUGUIDE/SYLSUBIND/"+preg.glbObj.sub_index_id_cur+"/"+f;
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),tmpStr);
    }

    public String get_file_extension(String f, File file){
        Uri uri = Uri.fromFile(file);
        // The text after the last dot is lowercased and looked up, so report.PDF gives pdf and
        // then application/pdf. A name with no dot gives lastIndexOf -1, so the whole name is
        // looked up. An unknown extension yields null.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(f.substring(f.lastIndexOf('.') + 1).toLowerCase());
        return type;
    }//get mime type from file extension

    public void ImageDisplay(){
        String fsexists;
        HashMap<String, String> hm = null;
        String val;
        aList.clear();
        // One row per file; a URL row always shows [View], and other rows show [Download] or
        // [View] according to the existence flag.
        for(int i=0;i<filenames_lst.size();i++) {
            fsexists = file_exist_lst.get(i).toString();
            val = "";

            boolean isvalidurl = URLUtil.isValidUrl(filenames_lst.get(i).toString());
            if (!isvalidurl) {
                if (fsexists.equals("0")) {
                    val = "[Download]";
                }
                if (fsexists.equals("1")) {
                    val = "[View]";
                }
            } else {
                val = "[View]";
            }

            hm = new HashMap<String,String>();
            String ft = "";
            if (file_type.get(i)==null) {
                ft = "unrecog";
            } else {
                ft = file_type.get(i).toString();
            }
            // These are separate ifs, not else-ifs, so a type string counts for every prefix it
            // contains; image rows use the local file path as their icon, other types a bundled
            // drawable.
            if(ft.contains("image/")) {
                hm.put("flag", get_file_folder(filenames_lst.get(i).toString()) +"/"+ filenames_lst.get(i).toString());
            }if(ft.contains("application/")) {
                hm.put("flag", getURLForResource(R.drawable.doc));
            }if(ft.contains("video/")) {
                hm.put("txt", topic_lst.get(i).toString());
                hm.put("flag",  getURLForResource(R.drawable.video));

            }if(ft.contains("audio/")) {
                hm.put("txt", topic_lst.get(i).toString());
                hm.put("flag",  getURLForResource(R.drawable.audio));
            }if(ft.contains("text/")) {
                hm.put("txt", topic_lst.get(i).toString());
                hm.put("flag",  getURLForResource(R.drawable.html));
            }if(ft.contains("unrecog")) {
                hm.put("txt", topic_lst.get(i).toString());
                hm.put("flag",  getURLForResource(R.drawable.ic_link));
            }
            // Written last for every row, replacing any txt set above, so each row reads as the
            // topic followed by its label, for example Login guide[Download].
            hm.put("txt", topic_lst.get(i).toString() + val);
            aList.add(hm);
        }
        // Setting the adapter again makes the list redraw from the refilled aList.
        listView.setAdapter(adapter);
    }



    //Function to get a resource uri for a drawable

    public String getURLForResource (int resourceId) {
        //use BuildConfig.APPLICATION_ID instead of R.class.getPackage().getName() if both are not same
        return Uri.parse("android.resource://"+R.class.getPackage().getName()+"/" +resourceId).toString();
    }

    class Async_Download_doc extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        protected void onPreExecute() {
            // Calls this task's own onStop, not the activity's, dismissing any dialog it still
            // holds before a new one is shown.
            onStop();
            //==============================================
            String progressText="Please wait, fetching data";
            if(!preg.log.busyMsg.isEmpty())
                progressText = preg.log.busyMsg;
            if(progressDialog == null)
                progressDialog = ProgressDialog.show(New_Help_Support.this, progressText, "Loading...");
            //==============================================
        }

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            //================
            try {
                // An IOException, error code 101, code 2 and any other non-zero code each set a
                // toastMsg and map to a result string for onPostExecute.
                preg.download_image_syllabus_data_docs();
            } catch (IOException e) {
                e.printStackTrace();
                preg.log.toastMsg = "Unable to download the file...";
                return "Error";
            }

            if(preg.log.error_code==101){
                preg.log.toastMsg = "Unable to reach server, please check internet connection.";
                return "Error";
            }

            if(preg.log.error_code==2){
                preg.log.toastMsg = "No Data Found...";
                return "NODATA";
            }
            if(preg.log.error_code!=0){
                preg.log.toastMsg = "Error Code: "+preg.log.error_code;
                return "Error";
            }
            //================
            return "Success";
        }//inbackground

        @Override
        protected void onPostExecute(String result) {
            preg.log.error_code = 0;
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            if(progressDialog != null)
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            // On success the listing task runs again, so the downloaded file's existence flag
            // becomes 1 and its row shows [View].
            if (result.equalsIgnoreCase("Success")) {
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                new Async_get_already_sent_files().execute();
            }
        }//postexecute

        /**
         * Nulling the field lets a later onPreExecute create a fresh dialog.
         */
        public void onStop() {
            if(progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // from_feature chooses the return screen; SUB is cleared once used, and both paths clear
        // the task so this screen is not returned to.
        if(preg.glbObj.from_feature.equalsIgnoreCase("SUB")) {
            preg.glbObj.from_feature ="";
            Intent i = new Intent(New_Help_Support.this, New_Welcome_Activity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }else {
            Intent i = new Intent(New_Help_Support.this, NewWelcomeActivityMainUnit.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the busy flags before disconnect_connection and resets the error code after,
        // leaving the shared log idle for the next screen.
        if(preg!=null && preg.log!=null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }
}//Activity End
