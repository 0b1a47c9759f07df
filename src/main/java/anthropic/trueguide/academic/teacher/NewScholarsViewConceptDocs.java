/*
 * Lists the documents bound to the current concept (preg.glbObj.subind_concptid_cur), showing for
 * each one an icon by MIME family, whether it is a link, already on the device or still to be
 * downloaded, and the concepts it covers; it can also upload a new file through sendImages.
 * onCreate wires the list and starts Async_get_already_sent_files, whose result flows through
 * get_already_sent_images, which checks each file in the public Pictures folder under
 * TRUGUIDE/SYLSUBIND/<sub index id>, and then ImageDisplay, which fills the adapter rows.
 * auto_id_lst, filenames_lst, file_exist_lst, file_type and the rows of aList are index-aligned,
 * so a clicked position picks the same document in each. The tasks share state through the static
 * preg object and the static log flags, which are set before each task starts and cleared in its
 * onPostExecute; a successful download or upload re-runs the list query so the rows are rebuilt.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

public class NewScholarsViewConceptDocs extends AppCompatActivity {

    /**
     * Bound to aList once in onCreate; ImageDisplay refills aList in place and re-sets this
     * adapter, so the same instance serves every refresh.
     */
    SimpleAdapter adapter;
    TextView txt2;



    Button addbtn;
    public CharSequence[] builder_Strings;
    ListView listView;
    ImageView img;
    public static TrueGuideAcademicTeacherLib preg = Login.preg;

    String[] imagescontent = new String[10];

    List docList = new ArrayList();
    /**
     * One MIME type string per entry of filenames_lst, or null when MimeTypeMap knows no type for
     * the extension; rebuilt by get_already_sent_images.
     */
    List file_type = new ArrayList();

    String selectedPath = "";

    String sub = "", stime = "", etime = "";

    File[] listOfFiles = {};


    /**
     * Backing rows of the adapter, each a map with "flag" (icon Uri string) and "txt" (row text),
     * in the same order as filenames_lst.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

    /**
     * Holds "1" when the document is present in the local folder and resolves inside it, else "0";
     * the click handler picks view or download from this value.
     */
    List file_exist_lst = new ArrayList();


    public String auto_id_cur = "";

    public boolean upload_finish = false;

    /**
     * sdtid values (first query column) of the documents, aligned with filenames_lst; null until
     * the list task has run once.
     */
    public List auto_id_lst = null;
    /**
     * File names of the documents; replaced with a decoded copy (#, ^ and & restored) in the list
     * task's onPostExecute before any other method reads it.
     */
    public List filenames_lst = null;
    public List order_lst = null;

    /**
     * Concept rows from tconceptbindtbl in "oder" order; concept_lst and sdtid_lst below are
     * aligned with this list, so index k in sdtid_lst names the document whose concept text is
     * concept_lst[k].
     */
    public List conceptid_lst = null;
    public List concept_lst = null;

    public List sdtid_lst = null;


    /**
     * Sets up the screen, installs the row click handler and starts the first load of the document
     * list; the rows stay empty until that task finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_scholars_view_concept_docs);


        // Start from a known state of the shared log flags before any task runs on this screen.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);


        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        final TextView view = (TextView) findViewById(R.id.inst);

        txt2 = (TextView) findViewById(R.id.txt2);
        txt2.setText("Question:" + "\"" + preg.glbObj.question_str + "\"");

        String[] from = {"flag", "txt"};
        int[] to = {R.id.flag, R.id.filename};

        // The "flag" and "txt" keys of each aList map land in the R.id.flag and R.id.filename
        // views of listview_layout.
        adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.listview_layout, from, to);

        listView = (ListView) findViewById(R.id.listview);

        preg.glbObj.doc = "";


        // Decides per row from file_exist_lst: "0" means a link to open or a file to fetch, "1"
        // means a local file to hand to another app.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v,

                                    int position, long arg3) {


                // The clicked row's sdtid goes into preg.glbObj.auto_id_cur too, so code reading
                // the shared object sees the selected document.
                auto_id_cur = auto_id_lst.get(position).toString();

                preg.glbObj.auto_id_cur = auto_id_cur;

                String file_exist = file_exist_lst.get(position).toString();


                if (file_exist.equals("0")) {

                    // Turns the stored encoding back into the real characters, e.g.
                    // "a--hash--b--and--c.pdf" becomes "a#b&c.pdf".
                    preg.glbObj.ToteachFilename = filenames_lst.get(position).toString().replace("--hash--", "#").replace("--cap--", "^").replace("--and--", "&");


                    // Same folder as get_already_sent_images and sendImages build, keyed by the
                    // current sub index id; mkdirs makes sure it exists before a download writes
                    // into it.
                    String url_flg = "TRUGUIDE/SYLSUBIND/" + preg.glbObj.sub_index_id_cur;


                    File path3 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    File mypath = new File(path3, url_flg);
                    mypath.mkdirs();


                    preg.glbObj.localimagePath = mypath;


                    // A name that parses as a URL is treated as a web link and is never downloaded
                    // or checked against the folder.
                    boolean is_url_valid = URLUtil.isValidUrl(preg.glbObj.ToteachFilename);

                    if (is_url_valid) {

                        String url_str = preg.glbObj.ToteachFilename.replace("--hash--", "#").replace("--cap--", "^").replace("--and--", "&");

                        // No extras are attached; the link is already in
                        // preg.glbObj.ToteachFilename. The flags start the web view in a fresh
                        // task, clearing this activity from the stack.
                        Intent f_activity = new Intent(NewScholarsViewConceptDocs.this, MyNewWebView.class);
                        f_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(f_activity);

                        return;

                    }

                    if (!is_url_valid) {

                        // Refuses a name whose canonical path would leave mypath, e.g. one
                        // starting with "../", before anything is fetched.
                        if (!isInsideFolder(mypath, preg.glbObj.ToteachFilename)) {
                            TrueGuideAcademicTeacherLib.log.toastMsg = "Invalid file name";
                            Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Mark the log as busy before Async_Download_doc starts; its onPostExecute
                        // clears these flags again.
                        TrueGuideAcademicTeacherLib.log.async_on = true;
                        TrueGuideAcademicTeacherLib.log.error_code = 0;
                        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

                        // file is not on the device yet, fetch it
                        new Async_Download_doc().execute();

                        return;
                    }

                }


                // Only reached for "1" rows; a "0" row has already returned above in both of its
                // cases.
                if (file_exist.equals("1")) {


                    // A null MIME type cannot be set on the ACTION_VIEW intent, so unknown
                    // extensions stop here with a message.
                    if (file_type.get(position) == null) {

                        TrueGuideAcademicTeacherLib.log.toastMsg = "SORRY UNRECOGNISED FILE TYPE";
                        Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // localimagePath was set by get_already_sent_images (or by the "0" branch
                    // above) to the folder of the current sub index id.
                    String path_url_1 = String.valueOf(preg.glbObj.localimagePath);

                    String filename = filenames_lst.get(position).toString();
                    File file = new File(path_url_1, filename);

                    // The existence check already ran this test when the list was built; repeating
                    // it here keeps the path check next to the file that is opened.
                    if (!isInsideFolder(new File(path_url_1), filename)) {
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Invalid file name";
                        Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    System.out.println("selected file path=====" + file);


                    Uri selected_uri=Uri.fromFile(file);

                    Intent returnIntent = new Intent(Intent.ACTION_VIEW);
                    returnIntent.setDataAndType(selected_uri,file_type.get(position).toString());

                    returnIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    // The chooser lets the user pick among apps that handle this MIME type; when
                    // none can, startActivity throws ActivityNotFoundException, handled below with
                    // a message.
                    Intent intent = Intent.createChooser(returnIntent, "Open File");

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {

                        TrueGuideAcademicTeacherLib.log.toastMsg="no Activity to handle this kind of files";
                        Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                    }

                }
            }

        });


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        TrueGuideAcademicTeacherLib.log.async_on = true;
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        TrueGuideAcademicTeacherLib.log.error_code = 0;


        // First load of the list; the busy flags above are cleared again in the task's
        // onPostExecute.
        new Async_get_already_sent_files().execute();

    }


    /**
     * Takes a local file path, keeps only its last path segment as the name to upload, prepares
     * the sub index folder and starts the upload task; that task reads the name and folder from
     * preg.glbObj.
     */
    public void sendImages(String image) {

        File imgpath = new File(image);
        System.out.println("Path UPLoad-->" + imgpath.getName());
        preg.glbObj.ToteachFilename = imgpath.getName();
        if (image != null)
        {
            preg.glbObj.imagePath = image;
            System.out.println("f11------>" + preg.glbObj.ToteachFilename);


            String load_flg = preg.glbObj.load_str;

            // Same folder layout as the click handler and get_already_sent_images, so an uploaded
            // file is later found by the existence check.
            String url_flg = "TRUGUIDE/SYLSUBIND/" + preg.glbObj.sub_index_id_cur;


            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);


            File mypath = new File(path, url_flg);

            mypath.mkdirs();


            preg.glbObj.localimagePath = mypath;


            TrueGuideAcademicTeacherLib.log.async_on = true;
            TrueGuideAcademicTeacherLib.log.error_code = 0;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

            // The flags set just above are cleared in this task's onPostExecute.
            new Async_set_to_exam_syllabus_path_and_download_image().execute();


        }

    }


    /**
     * Uploads the file named in preg.glbObj.ToteachFilename and records it in syldatatbl, unless a
     * row with the same encoded name already exists for this institute, class, subject and sub
     * index. The result is "Success", "Error" or, when no branch sets it, an empty string.
     */
    class Async_set_to_exam_syllabus_path_and_download_image extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            String busyMsg = "";

            // log.busyMsg wins when it has text; otherwise a fixed wait message is shown.
            if (!TrueGuideAcademicTeacherLib.log.busyMsg.isEmpty()) {
                busyMsg = TrueGuideAcademicTeacherLib.log.busyMsg;
            }

            if (busyMsg.isEmpty()) {
                busyMsg = "Please wait... Processing....";
            }

            if (progressDialog == null) {
                // ProgressDialog.show is static, so calling it through the still-null field is
                // legal and returns the new dialog.
                progressDialog = progressDialog.show(NewScholarsViewConceptDocs.this,
                        busyMsg, "loading.. ");
            }
        }


        @Override
        protected String doInBackground(String... params) {

            {

                String resp = "";
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);


                // check whether this file was already uploaded
                preg.glbObj.tlvStr2 = "select count(*) from trueguide.syldatatbl where fname='" + preg.glbObj.ToteachFilename.replace("#", "--hash--").replace("^", "--cap--").replace("&", "--and--").replace("'", "''") + "' and instid='"
                        + preg.glbObj.instid + "' and classid='"
                        + preg.glbObj.ClassIds_cur + "' and subid='" + preg.glbObj.SubIds_cur + "' and subindexid='"
                        + preg.glbObj.sub_index_id_cur + "'";


                // Query results arrive in preg.glbObj.genMap keyed by column position as a string,
                // so "1" below is the count column.
                preg.get_generic_ex("");

                // 101 is handled as no connection and 2 as no rows; any other nonzero code is a
                // generic failure, and each case stops before anything is uploaded.
                if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "No Internet Connection";
                    return "Error";

                }

                if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "No Data Found:" + TrueGuideAcademicTeacherLib.log.error_code;
                    return "Error";

                }

                if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "Something went wrong:" + TrueGuideAcademicTeacherLib.log.error_code;
                    return "Error";

                }



                // Reset so a previous run's success does not carry over; it turns true only when
                // the upload step reports 100.
                upload_finish = false;

                int i = 0;

                // The count of rows already holding this encoded file name: 0 means upload and
                // insert, more than 0 means it is reported as already uploaded.
                i = Integer.parseInt(preg.glbObj.genMap.get("1").get(0).toString());


                if (i == 0) {

                    try {
                        // An IOException here ends the task with "Error" before any row is
                        // inserted.
                        preg.set_path_addsyldocs_data();
                    } catch (IOException e) {
                        e.printStackTrace();
                        TrueGuideAcademicTeacherLib.log.toastBox = true;
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Something Went Wrong...";
                        return "Error";
                    }


                    // 100 is this call's success code; it is put back to 0 so the checks below let
                    // the insert run.
                    if (TrueGuideAcademicTeacherLib.log.error_code == 100) {

                        upload_finish = true;

                        TrueGuideAcademicTeacherLib.log.toastBox = true;


                        TrueGuideAcademicTeacherLib.log.toastMsg = "Uploaded Successfully...";

                        TrueGuideAcademicTeacherLib.log.error_code = 0;

                        resp = "Success";

                    }

                    // On code 2 the local copy is deleted; the code is still 2, so the next check
                    // also runs and returns "Error".
                    if (TrueGuideAcademicTeacherLib.log.error_code == 2) {

                        new File(preg.glbObj.localimagePath, preg.glbObj.ToteachFilename).delete();



                        TrueGuideAcademicTeacherLib.log.toastBox = true;
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Sorry No Data Found...";

                        resp = "Error";

                    }

                    // Any failure left here removes the local copy and returns, so no syldatatbl
                    // row is written for a file that did not upload.
                    if (TrueGuideAcademicTeacherLib.log.error_code != 0) {

                        new File(preg.glbObj.localimagePath, preg.glbObj.ToteachFilename).delete();

                        TrueGuideAcademicTeacherLib.log.toastBox = true;
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Something Went Wrong...";

                        resp = "Error";
                        return resp;

                    }


                    // record the file name in the tables

                    String dd = "", tt = "";

                    // One formatted string is split on '#' into a "yyyy-MM-dd" date part and an
                    // "HH:mm" time part, taken from the same instant.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd#HH:mm", Locale.US);
                    String str = dateFormat.format(new Date());
                    String[] ddtt = str.split("#");

                    dd = ddtt[0];
                    tt = ddtt[1];


                    preg.glbObj.sysDate = dd;
                    preg.glbObj.sysTime = tt;


                    // #, ^ and & are stored encoded in file names
                    String ToteachFilename1=preg.glbObj.ToteachFilename.replace("#", "--hash--").replace("^", "--cap--").replace("&", "--and--").replace("'", "''");

                    // The name goes in with the same encoding as the count query above, so a later
                    // count for the same file finds this row.
                    String insert_query = "insert into trueguide.syldatatbl(fname,instid,classid,ctype,teacherid,subid,subindexid,upldate,upltime,indx) values ('"
                            + ToteachFilename1 + "','"
                            + preg.glbObj.instid + "','"
                            + preg.glbObj.ClassIds_cur + "','"
                            + preg.glbObj.c_type + "','"
                            + preg.glbObj.TeacherID_Cur + "','"
                            + preg.glbObj.SubIds_cur + "','"
                            + preg.glbObj.sub_index_id_cur + "','"
                            + preg.glbObj.sysDate + "','"
                            + preg.glbObj.sysTime + "','"
                            + preg.glbObj.index_id_cur + "')";


                    // non_select reports 100 on success, like the upload step above.
                    preg.non_select(insert_query);

                    // 100 is turned back to 0, so the following nonzero check only catches real
                    // failures.
                    if (TrueGuideAcademicTeacherLib.log.error_code == 100) {

                        TrueGuideAcademicTeacherLib.log.toastBox = true;
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Uploaded Successfully...";

                        TrueGuideAcademicTeacherLib.log.error_code = 0;
                        resp = "Success";
                    }

                    if (TrueGuideAcademicTeacherLib.log.error_code != 0) {

                        TrueGuideAcademicTeacherLib.log.toastBox = true;
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Something Went Wrong...";

                        resp = "Error";
                    }


                }


                // A duplicate is reported as an error, so onPostExecute shows the message and does
                // not reload the list.
                if (i > 0) {

                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "This image has already uploaded...";


                    resp = "Error";

                }


                return resp;
            }

        }


        /**
         * Clears the busy flags, closes the dialog and shows the toast message set in
         * doInBackground; any result other than "Error" or "Success" only closes the dialog.
         */
        @Override
        protected void onPostExecute(String result) {


            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;


            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result.equalsIgnoreCase("Error")) {

                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();

                return;
            }


            if (result.equalsIgnoreCase("Success")) {

                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();

                // Reload the list so the new document and its local state appear; the flags are
                // set again for the new task.
                TrueGuideAcademicTeacherLib.log.async_on = true;
                TrueGuideAcademicTeacherLib.log.error_code = 0;
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

                new Async_get_already_sent_files().execute();

                return;
            }


        }

    }


    /**
     * Schedules SplashScreen to start mS milliseconds from now through AlarmManager, then ends the
     * process, so the app comes back from the splash screen.
     */
    public void restart1(int mS) {

        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int mPendingIntentId = 0;
        // Request code 0 and flags 0: a matching PendingIntent that already exists is reused
        // rather than replaced.
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mS, mPendingIntent);

        System.exit(2);

    }


    /**
     * Builds file_exist_lst and file_type for every entry of filenames_lst, then hands off to
     * ImageDisplay. It requires filenames_lst to be non-null, which holds after a "Success" result
     * from the list task.
     */
    public void get_already_sent_images() {


        sub = preg.glbObj.sel_subname_cur;


        String url_flg = "TRUGUIDE/SYLSUBIND/" + preg.glbObj.sub_index_id_cur;


        File path3 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File mypath = new File(path3, url_flg);

        preg.glbObj.localimagePath = mypath;


        // Fresh lists each call keep them aligned with the current filenames_lst instead of
        // growing across reloads.
        file_exist_lst = new ArrayList();

        file_type = new ArrayList();

        String file_name = "";
        if (filenames_lst.size() > 0) {
            for (int x = 0; x < filenames_lst.size(); x++) {
                file_name = filenames_lst.get(x).toString();

                System.out.println("File==========" + preg.glbObj.localimagePath + "/" + file_name);

                File file = new File(preg.glbObj.localimagePath + "/" + file_name);

                // A file counts as present only if it exists and its name resolves inside the
                // folder, so a traversing name is always shown as not downloaded.
                if (file.exists() && isInsideFolder(preg.glbObj.localimagePath, file_name)) {
                    file_exist_lst.add("1");
                } else {
                    file_exist_lst.add("0");
                }


                // The MIME type comes from the name's extension only; the file does not need to
                // exist.
                String vd = get_file_extension(file_name, file);


                file_type.add(vd);

            }
        }

        System.out.println("filetype=========" + file_type);

        ImageDisplay();
    }

    /**
     * Looks up the MIME type for the text after the last '.', lower-cased, e.g. "notes.PDF" gives
     * "pdf" and then "application/pdf"; returns null when MimeTypeMap has no entry.
     */
    public String get_file_extension(String local_fname, File local_Ffname) {

        Uri photoURI = Uri.fromFile(local_Ffname);

        // With no '.', lastIndexOf gives -1 and the whole name is used as the extension, which
        // usually maps to null.
        String file_ext = local_fname.substring(local_fname.lastIndexOf('.') + 1);


        MimeTypeMap myMime = MimeTypeMap.getSingleton();


        String mimeType = myMime.getMimeTypeFromExtension(file_ext.toLowerCase());

        System.out.println("type================" + mimeType);

        return mimeType;
    }

    /**
     * Gives an android.resource Uri string for a drawable; SimpleAdapter treats a String value
     * bound to an ImageView as an image Uri, which is how the "flag" icons are shown.
     */
    public String getURLForResource(int resourceId) {
        return Uri.parse("android.resource://" + R.class.getPackage().getName() + "/" + resourceId).toString();
    }

    /**
     * True only when base/name resolves, after ".." and links are resolved, to a path strictly
     * below base; false on any IOException.
     */
    private boolean isInsideFolder(File base, String name) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = new File(base, name).getCanonicalPath();
            // The trailing separator rejects the folder itself (an empty name) and sibling folders
            // sharing a prefix, e.g. base ".../SYLSUBIND/9" against ".../SYLSUBIND/90/x".
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Rebuilds every adapter row from the aligned lists: an icon by MIME family, an action label
     * and either the covered concepts or a prompt to attach them. It expects file_exist_lst and
     * file_type to have been rebuilt for the current filenames_lst.
     */
    public void ImageDisplay() {
        // Cleared first so a reload replaces the rows instead of appending to them.
        aList.clear();

        System.out.println("filetype=========++++" + file_type);
        HashMap<String, String> hashMap;

        for (int i = 0; i < filenames_lst.size(); i++) {

            String file_exist = file_exist_lst.get(i).toString();
            String filename = filenames_lst.get(i).toString();

            String sdt_id = auto_id_lst.get(i).toString();


            String filenames_str = "";

            // indexes of the concept rows bound to this document
            List con_indx_cts_lst = new ArrayList();

            // Collects every index whose sdtid equals this document's, e.g. sdtid_lst [5, 7, 5]
            // and sdt_id "5" give indexes 0 and 2; sdtid_lst stays null when the concept query
            // returned nothing.
            if ((sdtid_lst != null)) {
                for (int ii = 0; ii < sdtid_lst.size(); ii++) {

                    String seclt_sdt_id = sdtid_lst.get(ii).toString();

                    if ((sdt_id.equalsIgnoreCase(seclt_sdt_id))) {
                        con_indx_cts_lst.add(ii);
                    }
                }
            }


            String docExist = "";

            String path_str = filename;


            // Links get "[View]" whatever file_exist_lst says; other names get the download or
            // view label from it.
            boolean is_url_valid = URLUtil.isValidUrl(path_str);

            if (is_url_valid) {
                docExist = "[View]";
            }


            if (!is_url_valid) {

                if (file_exist.equals("0")) {
                    docExist = " [Download Material]";
                }

                if (file_exist.equals("1")) {
                    docExist = " [View Material]";
                }
            }


            hashMap = new HashMap<String, String>();


            String rt = "";

            // A null type becomes "unrecog", which selects the link icon and text below and
            // overrides the label just built.
            if (file_type.get(i) == null) {
                rt = "unrecog";
            }
            else
            {
                rt=file_type.get(i).toString();

            }

            System.out.println("MIME=====" + rt);

            System.out.println("======" + preg.glbObj.localimagePath + "/" + filenames_lst.get(i).toString());

            // Checks are independent ifs on substrings of the type; a type matching none of them,
            // such as "message/rfc822", leaves the row with no icon and empty text.
            if (rt.contains("image/")) {
                hashMap.put("flag", getURLForResource(R.drawable.ic_google_docs));
                filenames_str = "Click Here To" + docExist;
            }



            if (rt.contains("application/")) {
                hashMap.put("flag", getURLForResource(R.drawable.doc));
               filenames_str = "Click Here To" + docExist;
            }



            if (rt.contains("video/")) {
                hashMap.put("flag", getURLForResource(R.drawable.video));
                filenames_str = "Click Here To" + docExist;


            }


            if (rt.contains("audio/")) {
                hashMap.put("flag", getURLForResource(R.drawable.audio));
                filenames_str = "Click Here To" + docExist;

            }

            if (rt.contains("text/")) {
                hashMap.put("flag", getURLForResource(R.drawable.html));
                filenames_str = "Click Here To" + docExist;


            }

            if(rt.contains("unrecog")) {
                hashMap.put("flag", getURLForResource(R.drawable.ic_link));
                filenames_str = "Click Here To Open The Link";
            }

            // With indexes 0 and 2 and concept_lst [A, B, C], the row ends with "Concepts Covered:
            // A,C" on its own line, in quotes.
            if(con_indx_cts_lst.size()==0){
                filenames_str=filenames_str+ "\n"+ "\"Please Attach Concepts Covered In The Material\"";
            }
            else
            {


                String con_str = "Concepts Covered: ";

                for (int si = 0; si < con_indx_cts_lst.size(); si++) {
                    int data = Integer.parseInt(con_indx_cts_lst.get(si).toString());

                    if (si == 0) {
                        con_str = con_str + concept_lst.get(data).toString();
                    } else {
                        con_str = con_str + "," + concept_lst.get(data).toString();
                    }
                }

                filenames_str = filenames_str+ "\n"+ "\"" + con_str + "\"";


            }



            hashMap.put("txt", filenames_str);

            aList.add(hashMap);

        }


        // Re-setting the adapter makes the list show the refilled aList.
        listView.setAdapter(adapter);

    }


    /**
     * Ends the shared connection whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clears the shared doc value and returns to NewScholarQuestionToCocepts in a fresh task, so
     * this screen is not left on the back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        preg.glbObj.doc = "";
        Intent f_activity = new Intent(this, NewScholarQuestionToCocepts.class);
        f_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(f_activity);
    }

    /**
     * Resets the shared flags and closes the connection; the null checks keep this from failing
     * when the static objects are gone.
     */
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


    /**
     * Loads the documents bound to the current concept and the concept rows attached to them,
     * storing both sets in the activity's lists. Returns "NODATA" when no document is bound,
     * "ERROR" on a failure and "Success" otherwise.
     */
    class Async_get_already_sent_files extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {

            String busyMsg = null;

            if (!TrueGuideAcademicTeacherLib.log.busyMsg.isEmpty()) {
                busyMsg = TrueGuideAcademicTeacherLib.log.busyMsg;
            } else {
                busyMsg = "Please wait... Processing....";
            }

            if (progressDialog == null) {
                progressDialog = progressDialog.show(
                        NewScholarsViewConceptDocs.this, busyMsg, "loading.. ");
            }
        }

        @Override
        protected String doInBackground(String... args) {
            android.os.Process
                    .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);


            // Joins syldatatbl with tconceptbindtbl on sdtid, giving each bound document's sdtid
            // (column 1) and stored, still encoded name (column 2).
            preg.glbObj.tlvStr2 = "select syldatatbl.sdtid,fname from trueguide.syldatatbl,trueguide.tconceptbindtbl   where " +
                    " tconceptbindtbl.conceptid='" + preg.glbObj.subind_concptid_cur + "'" +
                     " and tconceptbindtbl.sdtid=syldatatbl.sdtid";

            preg.get_generic_ex("");


            // Code 2 here means no document is bound to the concept, which is reported separately
            // from a query failure.
            if (TrueGuideAcademicTeacherLib.log.error_code == 2) {

                return "NODATA";

            }


            if (TrueGuideAcademicTeacherLib.log.error_code != 0) {

                return "ERROR";

            }

            auto_id_lst = preg.glbObj.genMap.get("1");
            filenames_lst = preg.glbObj.genMap.get("2");


            // The second query replaces genMap, so the document lists are copied out above before
            // it runs.
            preg.glbObj.tlvStr2 = "select conceptid,concept,sdtid from trueguide.tconceptbindtbl where " +
                    "conceptid='" + preg.glbObj.subind_concptid_cur + "'" +
                    " order by oder";

            preg.get_generic_ex("");

            conceptid_lst = preg.glbObj.genMap.get("1");
            concept_lst =preg.glbObj.genMap.get("2");

            sdtid_lst =preg.glbObj.genMap.get("3");


            // No concept rows is not a failure; the documents are still shown, each with the
            // prompt to attach concepts.
            if (TrueGuideAcademicTeacherLib.log.error_code == 2) {

                TrueGuideAcademicTeacherLib.log.error_code = 0;
            }


            if (TrueGuideAcademicTeacherLib.log.error_code != 0) {

                return "ERROR";

            }



            return "Success";

        }


        /**
         * Clears the busy flags, closes the dialog and, on "Success", decodes the file names and
         * starts building the rows.
         */
        @Override
        protected void onPostExecute(String result) {
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


            // The toast shows whatever log.toastMsg holds; doInBackground does not set a message
            // on its error paths.
            if (result.equalsIgnoreCase("ERROR"))

            {

                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();

            }


            if (result.equalsIgnoreCase("NODATA")) {



                Toast.makeText(NewScholarsViewConceptDocs.this, "Sorry No Docs Found", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {

                // decode the #, ^ and & stored in file names
                List fnames_with_actual_delimiter_lst = new ArrayList();

                // Replaces the list with a decoded copy, e.g. "x--cap--y.png" becomes "x^y.png",
                // so the existence check and the rows use real file names.
                if ((filenames_lst != null)) {
                    for (int ii = 0; ii < filenames_lst.size(); ii++) {

                        String fnames_with = filenames_lst.get(ii).toString();

                        String filename_orig_str = fnames_with.replace("--hash--", "#")
                                .replace("--cap--", "^")
                                .replace("--and--", "&");

                        fnames_with_actual_delimiter_lst.add(filename_orig_str);

                    }

                    filenames_lst=fnames_with_actual_delimiter_lst;

                }





                // Runs on the UI thread here, as it ends by setting the list adapter.
                get_already_sent_images();
            }


        }

    }


    /**
     * Fetches the file the click handler chose; the handler sets ToteachFilename and
     * localimagePath in preg.glbObj before starting this task. On success it reloads the list so
     * the row's local state is recomputed from the disk.
     */
    class Async_Download_doc extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            String busyMsg = null;

            if (!TrueGuideAcademicTeacherLib.log.busyMsg.isEmpty()) {
                busyMsg = TrueGuideAcademicTeacherLib.log.busyMsg;
            } else {
                busyMsg = "Please wait... Processing....";
            }

            if (progressDialog == null) {
                progressDialog = progressDialog.show(
                        NewScholarsViewConceptDocs.this, busyMsg, "loading.. ");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                // An IOException ends the task with "Error" and a download message, before the
                // error code is checked.
                preg.download_image_syllabus_data_docs();

            } catch (IOException e) {
                e.printStackTrace();
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Unable to download the file...";
                return "Error";
            }

            // 101 is reported as an unreachable server and 2 as no data, the latter returned as
            // "NODATA".
            if (TrueGuideAcademicTeacherLib.log.error_code == 101) {

                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Unable to reach server...";

                return "Error";
            }

            if (TrueGuideAcademicTeacherLib.log.error_code == 2) {

                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "No Data Found...";

                return "NODATA";
            }


            // Any other nonzero code also clears get_sent_exam_syl_files in preg.glbObj before the
            // error is reported.
            if (TrueGuideAcademicTeacherLib.log.error_code != 0) {

                preg.glbObj.get_sent_exam_syl_files = false;

                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "ErrorCode==" + TrueGuideAcademicTeacherLib.log.error_code;

                return "Error";
            }


            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {

            // Clears the busy flags set by the click handler, whatever the result.
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


            if (result.equalsIgnoreCase("Error"))

            {

                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();

            }


            // "NODATA" shows the message set in doInBackground and leaves the list as it is.
            if (result.equalsIgnoreCase("NODATA")) {

                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();


                return;

            } else if (result.equalsIgnoreCase("Success")) {

                // The reload needs the busy flags set again, since they were just cleared above.
                TrueGuideAcademicTeacherLib.log.async_on = true;
                TrueGuideAcademicTeacherLib.log.error_code = 0;
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;

                new Async_get_already_sent_files().execute();
            }


        }

    }


}
