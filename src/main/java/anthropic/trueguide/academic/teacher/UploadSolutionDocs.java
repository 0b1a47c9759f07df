/*
 * Lists the documents stored for the current question in a remote table, marks each one as present
 * or missing in a local folder under the public Pictures directory, and lets the user view,
 * download, delete or upload a file. Async_get_already_sent_files fills auto_id_lst and
 * filenames_lst from genMap. get_already_sent_images then builds file_exist_lst and file_type in
 * the same order, and ImageDisplay turns the four lists into adapter rows. An upload goes from the
 * picker result through onActivityResult and sendImages into a task that checks for a duplicate
 * name, calls upload_doc, inserts a row and reloads the list. Each background task sets
 * log.async_on, log.dont_disconnect and log.error_code before it starts and clears the first two
 * in onPostExecute, while preg.glbObj fields carry the query text, file name and local folder
 * between steps.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

import static evnero.TrueGuideAcademicTeacherLib.log;

/**
 * Screen state is held in parallel lists indexed by list row position: auto_id_lst, filenames_lst,
 * file_exist_lst and file_type must keep the same length and order, because a click reads all of
 * them with the clicked row's position.
 */
public class UploadSolutionDocs extends AppCompatActivity {
    ImageView img;
    Button addbtn;
    /**
     * Request code for the file picker; onActivityResult handles a result only when its request
     * code equals this value.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    String[] imagescontent=new String[10];
    List savedFiles = new ArrayList();
    /**
     * MIME type per row, or null when the file extension has no known type; it is replaced with a
     * new list each time get_already_sent_images runs.
     */
    List file_type = new ArrayList();
    String selectedPath="",sub="",stime="",etime="";
    /**
     * Shared library instance taken from Login when the class loads; its glbObj fields pass query
     * strings, file names and paths between this screen and the library calls.
     */
    public static TrueGuideAcademicTeacherLib preg = Login.preg;
    File[] listOfFiles = new File[0]; ListView listView;
    SimpleAdapter adapter;
    /**
     * Rows backing the SimpleAdapter, each a map with "flag" (an image path or resource URI
     * string) and "txt" (name plus a [View] or [Download] suffix).
     */
    List<HashMap<String, String>> aList = new ArrayList<>();
    /**
     * Holds "1" when the row's file already exists in the local folder and "0" otherwise, in the
     * same order as filenames_lst.
     */
    List file_exist_lst = new ArrayList();

    /**
     * Id of the row last clicked; delete_query and other_option act on this value.
     */
    public String auto_id_cur = "";
    /**
     * Both stay null until the list query succeeds; they are then taken from genMap columns "1"
     * and "2".
     */
    public List auto_id_lst = null;
    public List filenames_lst = null;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_solution_docs);

        // Clears the log flags and gives preg this activity as its context before any task runs;
        // the tasks read error_code 0 as no error.
        log.dont_disconnect = false;log.async_on=false;  log.error_code=0; preg.setContext(this);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        addbtn=(Button)findViewById(R.id.addbtn);

        TextView textView =(TextView)findViewById(R.id.inst); textView.setText(preg.glbObj.teacher_instname_cur);

        TextView textView2=(TextView)findViewById(R.id.cls);
        textView2.setText(preg.glbObj.load_str);

        // Map keys bound to the list item views
        String[] values = new String[] {
                "flag", "txt"
        };


        // The adapter is bound to the aList object once here, so ImageDisplay must clear and
        // refill that same list rather than assign a new one.
        adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.listview_layout,
                values, new int[]{R.id.flag,R.id.filename});
        listView = (ListView) findViewById(R.id.listview);

        addbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the link-adding screen; the clear-task flags mean this screen is not left
                // underneath it in the back stack.
                Intent intent=new Intent(UploadSolutionDocs.this,Add_Link_For_Syllabus.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {

                // Stores the clicked row's id before the dialog opens, so Delete and any added
                // option act on this row.
                auto_id_cur = auto_id_lst.get(position).toString();
                // The option list is rebuilt on every click, so a subclass override of the builder
                // method takes effect.
                get_buider_strings_with_study_material_stats();
                AlertDialog.Builder builder = new AlertDialog.Builder(UploadSolutionDocs.this);
                builder.setTitle("Click here for");
                builder.setItems(builder_Strings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is an index into builder_Strings: 0 views or downloads, 1
                                // deletes, and any higher index goes to other_option.
                                switch (which) {
                                    case 0:
                                        System.out.println("already saved file-========" + savedFiles);
                                        String str = file_exist_lst.get(position).toString();
                                        // "0" means no local copy yet: the stored name is decoded
                                        // back to its real characters and put in ToteachFilename
                                        // for the download hook.
                                        if (str.equals("0")) {
                                            preg.glbObj.ToteachFilename = filenames_lst.get(position).toString()
                                                    .replace("--hash--", "#").replace("--cap--", "^").replace("--and--", "&");
                                            // The question's local folder is created before any
                                            // download so download_docs has a place to write;
                                            // localimagePath is read again when viewing.
                                            String path = local_path();
                                            File folder = new File(Environment.getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_PICTURES), path);
                                            folder.mkdirs();
                                            preg.glbObj.localimagePath = folder;
                                            // A stored name that is a valid URL is a link, so it
                                            // opens in MyNewWebView instead of being downloaded.
                                            boolean web_view_on = URLUtil.isValidUrl(preg.glbObj.ToteachFilename);
                                            if (web_view_on) {
                                                String nm = preg.glbObj.ToteachFilename.replace("--hash--", "#").
                                                        replace("--cap--", "^").replace("--and--", "&");
                                                Intent intent3 = new Intent(UploadSolutionDocs.this, MyNewWebView.class);
                                                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent3);
                                                return;
                                            }
                                            if (!web_view_on) {
                                                // Downloads on a worker thread; on success that task
                                                // reloads the list, so the row changes from
                                                // [Download] to [View].
                                                log.async_on = true;
                                                log.error_code = 0;
                                                log.dont_disconnect = true;
                                                new Async_Download_doc().execute();
                                            }
                                        }
                                        // "1" means a local copy exists: it opens through an
                                        // ACTION_VIEW chooser with the row's MIME type, and a null
                                        // type stops with a toast because no type is known for the
                                        // extension.
                                        if (str.equals("1")) {
                                            if (file_type.get(position) == null) {
                                                log.toastMsg = "SORRY UNRECOGNISED FILE TYPE";
                                                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
                                                return;
                                            } else {
                                                // filenames_lst already holds decoded names after
                                                // the list task runs, so this path matches the name
                                                // on disk.
                                                File file = new File(preg.glbObj.localimagePath + "", filenames_lst.get(position).toString());
                                                System.out.println("selected file path=====" + file);
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setDataAndType(Uri.fromFile(file), file_type.get(position).toString());
                                                // NO_HISTORY keeps the chosen viewer out of the back
                                                // stack.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                Intent intent1 = Intent.createChooser(intent, "Open File");
                                                try {
                                                    startActivity(intent1);
                                                } catch (ActivityNotFoundException ex) {
                                                    log.toastBox = true;
                                                    log.toastMsg = "no Activity to handle this kind of files";
                                                    Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    case 1:
                                        log.async_on = true;
                                        log.error_code = 0;
                                        log.dont_disconnect = true;
                                        // Deletes on a worker thread; on success the screen starts
                                        // again through restart_target.
                                        new Async_delete_syllabus_doc(UploadSolutionDocs.this).execute();
                                        break;
                                    default:
                                        other_option(which);
                                        break;
                                }
                            }
                        });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();


            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(toolbar_title());

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The first list load; its onPostExecute leads to get_already_sent_images and
        // ImageDisplay.
        log.async_on = true;log.dont_disconnect = true;log.error_code=0;
        new Async_get_already_sent_files().execute();
    }

    // The document kind: other upload screens extend this one and override these hooks:
    // local_path, list_query, count_query, insert_query, delete_query, upload_doc,
    // download_docs, toolbar_title, back_target, restart_target, other_option.
    protected String local_path() {
        // Relative to the public Pictures directory, with one folder per question; for example
        // qid_str "42" gives Pictures/TRUGUIDE/QSOL/42.
        return "TRUGUIDE/QSOL/" + preg.glbObj.qid_str;
    }

    // Columns: 1 the row's id, 2 the file name.
    protected String list_query() {
        // Result rows arrive in preg.glbObj.genMap as lists keyed by column number, "1" for ids
        // and "2" for names.
        return "select oqadid,fname from trueguide.tonlnqueansdoctbl " +
                "  where  oeqid='" + preg.glbObj.qid_str + "'";
    }

    protected String count_query() {
        // Counts rows that already have this name for the question, and the upload goes ahead only
        // on 0; single quotes are doubled, so a name like it's.pdf is written as it''s.pdf in the
        // literal.
        return "select count(*) from trueguide.tonlnqueansdoctbl where " +
                "fname='" + preg.glbObj.ToteachFilename.replace("'", "''") + "' " +
                "and  oeqid='" + preg.glbObj.qid_str + "'";
    }

    // fname: the file name with #, ^ and & written as --hash--, --cap--, --and--.
    protected String insert_query(String fname) {
        // Stores the question id, encoded name, institution id and current class id, doubling
        // quotes in the name as count_query does.
        return "insert into trueguide.tonlnqueansdoctbl" +
                "(oeqid,fname,instid,classid) " +
                "values (" +
                "'" + preg.glbObj.qid_str + "',"+
                "'" + fname.replace("'", "''") + "'," +
                "'" + preg.glbObj.instid + "',"+
                "'" + preg.glbObj.ClassIds_cur + "')";
    }

    protected String delete_query() {
        // Deletes the single row chosen by auto_id_cur, the id of the last clicked row.
        return "delete from trueguide.tonlnqueansdoctbl where oqadid='" + auto_id_cur + "'";
    }

    protected void upload_doc() throws IOException {
        // Runs on the upload worker thread; the caller reads log.error_code afterwards, and 100
        // counts as success there.
        preg.set_path_add_qsol_data();
    }

    protected void download_docs() throws IOException {
        // Runs on the download worker thread; the caller treats error_code 0 as success, 2 as no
        // data and 101 as an unreachable server.
        preg.download_image_answer_docs();
    }

    protected String toolbar_title() {
        return "UPLOAD SOLUTION DOCS";
    }

    protected Class back_target() {
        // Only doc equal to "qsol" leads to NewQuestionPreferences; every other case, Scholar
        // feature or not, leads to NewScholarQuestionView.
        if (preg.glbObj.doc.equals("qsol")) {
            return NewQuestionPreferences.class;
        } else {
            if (preg.glbObj.feature.equals("Scholar")) {
                if (preg.glbObj.doc.equals("qsol")) {
                    return NewQuestionPreferences.class;
                } else {
                    return NewScholarQuestionView.class;
                }
            } else {
                return NewScholarQuestionView.class;
            }
        }
    }

    // The screen started again after a delete.
    protected Class restart_target() {
        // getClass returns the runtime class, so a subclass restarts as itself and not as this
        // base screen.
        return getClass();
    }

    // A choice that a kind adds to builder_Strings after "View Doc" and "Delete", for the
    // document auto_id_cur.
    protected void other_option(int which) {
    }

    public CharSequence[] builder_Strings;

    /**
     * Gives the two base options at indexes 0 and 1; a subclass that appends more must handle them
     * in other_option from index 2.
     */
    public void get_buider_strings_with_study_material_stats() {

        builder_Strings = new CharSequence[]{
                "View Doc",
                "Delete",
        };
    }
    /**
     * Sets ToteachFilename to the last path segment, for example /sdcard/Download/a#1.pdf gives
     * a#1.pdf, which the upload task checks for duplicates and then encodes for the insert.
     */
    public void sendImages(String path) {

        File file = new File(path);
        System.out.println("Path UPLoad-->" + file.getName());
        preg.glbObj.ToteachFilename = file.getName();


        if (path != null) {

            // The full source path is kept in glbObj.imagePath; this code passes the source path
            // on only through that field.
            preg.glbObj.imagePath = path;

            String instid = preg.glbObj.load_str;

            String path2 = local_path();
            File folder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), path2);
            // Creates the question's folder and records it, so the upload task can delete the
            // local copy under this folder when the upload fails.
            folder.mkdirs();
            preg.glbObj.localimagePath = folder;

            log.async_on = true;
            log.dont_disconnect = true;
            log.error_code = 0;
            new Async_set_to_exam_syllabus_path_and_download_image().execute();
        }
    }


    /**
     * Schedules SplashScreen at the current time plus delay milliseconds through an RTC alarm and
     * then ends the process with status 2, so the app starts again fresh; a delay of 500 starts it
     * half a second later.
     */
    public void restart1(int delay) {
        Context context = this;
        Intent restartIntent = new Intent(context, SplashScreen.class);
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, restartIntent, 0);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        manager.set(AlarmManager.RTC, System.currentTimeMillis()+delay, intent);
        System.exit(2);
    }
    /**
     * Rebuilds file_exist_lst and file_type as new lists in filenames_lst order, then redraws;
     * filenames_lst must be non-null, which the list task ensures before calling.
     */
    public void get_already_sent_images(){
           sub = preg.glbObj.sel_subname_cur;
        String path2 = local_path();
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), path2);
        preg.glbObj.localimagePath = folder;

        file_exist_lst = new ArrayList();file_type = new ArrayList();
        for (int i = 0; i < filenames_lst.size(); i++) {
                 String fname = filenames_lst.get(i).toString();
            System.out.println("File==========" +  preg.glbObj.localimagePath+"/"+fname);
            // Checks for the decoded name inside the question's folder, the same place downloads
            // and uploads use.
            File file1=new File(preg.glbObj.localimagePath+"/"+fname);
            if(file1.exists()){
                    file_exist_lst.add("1");
                }else{
                    file_exist_lst.add("0");

            }

            // The type depends only on the extension, so a missing file still gets a type and
            // icon.
            String type=get_file_extension(fname,file1);
            file_type.add(type);
        }
        System.out.println("filetype========="+ file_type);
        ImageDisplay();
    }

    /**
     * Returns a MIME type, not an extension: the text after the last dot is lowercased and looked
     * up, so "Notes.PDF" gives "pdf" and then "application/pdf"; a name with no dot uses the whole
     * name and usually gets null.
     */
    public String get_file_extension( String fname,File file){
        Uri selectedUri=Uri.fromFile(file);
        String type=null;
        String extension = fname.substring(fname.lastIndexOf(".")+1).toLowerCase();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        type =mime.getMimeTypeFromExtension(extension);
        System.out.println("type================"+type);
        return type;
    }

    public void opengallery() {
        // dont_disconnect is raised before leaving for the picker and lowered again in
        // onActivityResult; onPause calls disconnect_connection in between.
        log.dont_disconnect = true;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }
    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        getMenuInflater().inflate(R.menu.gallery, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.gallerypic) {
            // Only a count of exactly 5 blocks picking; this file never changes pic_count.
            if (preg.glbObj.pic_count == 5) {
                log.toastBox = true;
                log.toastMsg = "Limit Exceeded cant add further images";
                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
                return false;
            } else {
                opengallery();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }


/**
 * Builds one row per stored name; for example a present "a.png" gives flag set to its local path
 * and txt "a.png[View]", while a missing "b.mp4" gives the video icon and "b.mp4[Download]".
 */
public void ImageDisplay(){
    // Adding items to HashMap
    aList.clear();
    System.out.println("filetype=========++++"+ file_type );
     for(int i=0;i<filenames_lst.size();i++) {
        String str = file_exist_lst.get(i).toString();
        // A URL name always gets [View], whatever file_exist_lst says, because links are opened in
        // the web view and never downloaded.
        boolean web_view_on = URLUtil.isValidUrl(filenames_lst.get(i).toString());
        String fname = "";
         if(!web_view_on){
             if (str.equals("0")) fname = "[Download]";
             if (str.equals("1")) fname = "[View]";
         }else if(web_view_on){
             fname="[View]";
         }
        HashMap<String, String> hm = new HashMap<String, String>();
        String type="";
        // A null MIME type is mapped to "unrecog" so the unknown icon branch below matches it.
        if(file_type.get(i)==null){
            type = "unrecog";
        }else{
            type = file_type.get(i).toString();
        }

        System.out.println("MIME====="+type);

        System.out.println("======"+ preg.glbObj.localimagePath+"/"+filenames_lst.get(i).toString());
        // The checks are independent prefix tests; a type that matches none of them, such as a
        // "model/" type, leaves "flag" unset for that row.
        if(type.contains("image/")) {
            hm.put("flag", preg.glbObj.localimagePath+"/"+filenames_lst.get(i).toString());
        }
        if(type.contains("application/")) {
            hm.put("flag", getURLForResource(R.drawable.doc));
        }

        if(type.contains("video/")) {
            hm.put("flag", getURLForResource(R.drawable.video));
        }

        if(type.contains("audio/")) {
            hm.put("flag", getURLForResource(R.drawable.audio));
        }

        if(type.contains("text/")) {
            hm.put("flag", getURLForResource(R.drawable.html));
        }

        if(type.contains("unrecog")) {
            hm.put("flag", getURLForResource(R.drawable.unknown));
        }
        hm.put("txt", filenames_lst.get(i).toString()+fname);

        aList.add(hm);
    }
    // Setting the adapter to the listView
    listView.setAdapter(adapter);
}
    public String getURLForResource(int resourceId) {
        return Uri.parse("android.resource://"+ R.class.getPackage().getName() +"/" +resourceId).toString();
    }

    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        log.dont_disconnect = false;
            super.onActivityResult(requestCode, resultCode, data);
            String path_new = "";
            // Only the picker's request with RESULT_OK and data is handled; a cancelled pick does
            // nothing apart from lowering dont_disconnect.
            if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
                Uri uri = data.getData();
                String realpath = RealPathUtil.getRealPath(this, uri);
                System.out.println("realpath==>" + realpath + "selleimg=>" + uri);
                if (realpath == null) {
                    log.toastBox = true;
                    log.toastMsg = "Unable to Upload File From The Source!";
                    Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
                File file = new File(realpath);
                // Wrapping the real path as a file URI makes getPath_new take its "file" scheme
                // branch and return the same path on API 19 and later; below 19 it returns null
                // and the "Path no found" toast follows.
                Uri uri1 = Uri.fromFile(file);
                System.out.println("Realpath==>" + realpath + " uri=" + uri1);
                try {
                    path_new = getPath_new(UploadSolutionDocs.this, uri1);
                    Toast.makeText(UploadSolutionDocs.this, "File Selected: " + path_new, Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    log.toastBox = true;
                    log.toastMsg = "Catched";
                    Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (path_new == null) {
                    log.toastBox = true;
                    log.toastMsg = "Path no found !! Sorry Cant send this file";
                    Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedPath = path_new;
                System.out.println("a====" + selectedPath);
                final File file2 = new File(selectedPath);
                String type = get_file_extension(file2.getName(), file2);
                // A null type becomes "" so every contains check fails and compress_image ends
                // false.
                if (type == null) type = "";

                if (type.contains("video/")) {
                    long length = 0;
                    Path path = null;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        path = Paths.get(selectedPath);
                    }
                    try {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            length = Files.size(path);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(preg, "Exception", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Videos over 5 MiB (5 * 1024 * 1024 = 5,242,880 bytes) are refused; below API
                    // 26 the size is never read, length stays 0 and any video passes.
                    if (length > (5 * 1024 * 1024)) {
                        Toast.makeText(preg, "Too Long Video", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // compress_image is true only for images and false for videos and all other
                    // types.
                    preg.glbObj.compress_image = false;
                } else if (type.contains("image/")) {
                    preg.glbObj.compress_image = true;
                } else {
                    preg.glbObj.compress_image = false;
                }
                sendImages(selectedPath);
            }

    }

    /**
     * Maps a URI to a filesystem path by its authority or scheme; it returns null below API 19 and
     * for any case not handled, such as an external document on a volume other than "primary".
     */
    public static String getPath_new( Context context,  Uri uri) {
        final boolean needToCheckUri = Build.VERSION.SDK_INT >= 19;      String selection = null;
        String[] selectionArgs = null;
        if (Build.VERSION.SDK_INT >= 19) {
            if (needToCheckUri && DocumentsContract.isDocumentUri(context, uri)) {
                System.out.println("uri======"+uri);
                Uri contentUri = null;
                if (isLocalStorageDocument(uri)) {
                    // For this authority the document id itself is returned as the path.
                    return DocumentsContract.getDocumentId(uri);
                } else if (isExternalStorageDocument(uri)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    // An id such as "primary:Download/a.pdf" splits into "primary" and
                    // "Download/a.pdf", giving <external storage>/Download/a.pdf; other volumes
                    // fall through to the final null.
                    final String[] split = docId.split(":");
                    if ("primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if (isDownloadsDocument(uri)) {
                    String id = DocumentsContract.getDocumentId(uri);
                    // The document id is parsed as a long and appended to the public downloads
                    // URI, and its _data column is looked up; a non-numeric id throws
                    // NumberFormatException.
                    Uri uri2 = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));      return getDataColumn(context, uri2, null, null);
                } else if (isMediaDocument(uri)) {
                    // An id such as "image:123" selects the images table and queries _id=123; a
                    // type other than image, video or audio leaves contentUri null.
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    final String type = split[0];
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    selection = "_id=?";
                    selectionArgs = new String[] {
                            split[1]
                    };
                    return getDataColumn(context, contentUri, selection, selectionArgs);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                if (isGooglePhotosUri(uri)) {
                    // For this authority the last path segment is returned instead of a _data
                    // lookup.
                    return uri.getLastPathSegment();
                }
                return getDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();

            }
        }
        return null;
    }

    /**
     * Queries only the _data column and returns the first row's value, or null when the cursor is
     * null or empty; the finally block closes the cursor even if getColumnIndexOrThrow throws.
     */
    public static String getDataColumn( Context context,  Uri uri, String selection,
                                        String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public static boolean isLocalStorageDocument( Uri uri) {
        // This check and the four below compare the URI authority with a fixed provider string;
        // calling equals on the literal means a null authority gives false instead of throwing.
        return "com.android.voicemail".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument( Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument( Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument( Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

     public static boolean isGooglePhotosUri( Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    @Override
    protected void onPause() {
        // Runs on every pause, including while the file picker or a viewer is in front.
        log.disconnect_connection();
        super.onPause();
    }


    @Override
    protected void onResume() {
            super.onResume();
        }
    @Override
    public void onBackPressed() {
        // super is not called, so the activity is not finished in the usual way; the clear-task
        // flags replace the whole task with back_target.
        Intent intent = new Intent(UploadSolutionDocs.this, back_target());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Resets the log flags and closes the connection when the screen is destroyed, after
        // checking that preg and log are not null.
        if(preg!=null) {
            if (log != null) {
                log.dont_disconnect = false;
                log.async_on = false;
                log.disconnect_connection();
                log.error_code = 0;
            }
        }
    }

    /**
     * Loads the stored rows for the question: error_code 2 gives NODATA, any other non-zero code
     * gives ERROR, and success copies columns "1" and "2" into the id and name lists.
     */
    class Async_get_already_sent_files extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground( String... params) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            preg.glbObj.tlvStr2 = list_query();
            preg.get_generic_ex("");
            if (log.error_code == 2) {
                return "NODATA";
            }
            if (log.error_code != 0) {
                return "ERROR";
            }
            // Both columns come from the same result rows, so index i in each list refers to the
            // same stored document.
            auto_id_lst = preg.glbObj.genMap.get("1");
            filenames_lst=preg.glbObj.genMap.get("2");
            return "Success";
        }
        @Override
        protected void onPostExecute( String result) {
            log.async_on = false;     log.dont_disconnect = false;
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            if (result.equalsIgnoreCase("ERROR")) {
                // Shows whatever log.toastMsg holds at this point; this task sets no message of
                // its own.
                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            // On NODATA the lists and rows stay as they were and nothing is redrawn.
            if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(UploadSolutionDocs.this, "Sorry No Docs Found", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {
                List lst = new ArrayList();
                if (filenames_lst != null) {
                    for (int i = 0; i < filenames_lst.size(); i++) {
                        // Decodes the stored form once here, so the existence check, viewing and
                        // display all see real names; for example "a--hash--1.pdf" becomes
                        // "a#1.pdf".
                        String fname = filenames_lst.get(i).toString()
                                .replace("--hash--", "#").replace("--cap--", "^").replace("--and--", "&");
                        lst.add(fname);
                    }
                    filenames_lst = lst;
                }
                get_already_sent_images();
            }
        }
        @Override
        protected void onPreExecute() {
            String busyMsg = "Please wait... Processing....";
            // A non-empty log.busyMsg replaces the default dialog title.
            if (false == log.busyMsg.isEmpty()) {
                busyMsg = log.busyMsg;
            }
            progressDialog = ProgressDialog.show(UploadSolutionDocs.this, busyMsg,
                    "loading.. ");
        }
    }
    /**
     * Runs download_docs; an IOException is only printed, and the outcome is read from
     * log.error_code alone.
     */
    class Async_Download_doc extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground( String... params) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                download_docs();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (log.error_code == 101) {
                log.toastBox = true;
                log.toastMsg = "Unable to reach server...";
                return "Error";
            }
            if (log.error_code == 2) {
                log.toastBox = true;
                log.toastMsg = "No Data Found...";
                return "NODATA";
            }
            if (log.error_code != 0) {
                // Other non-zero codes also clear get_sent_exam_syl_files and put the code into
                // the toast text.
                preg.glbObj.get_sent_exam_syl_files = false;
                log.toastBox = true;
                log.toastMsg = "ErrorCode==" + log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute( String result) {
            log.async_on = false;
            log.dont_disconnect = false;
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            // NODATA and Error both show log.toastMsg; only Success reloads the list, which checks
            // file presence again.
            if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
            } else {
                if (result.equalsIgnoreCase("Success")) {
                    log.async_on = true;
                    log.dont_disconnect = true;
                    log.error_code=0;
                    new Async_get_already_sent_files().execute();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            String busyMsg = "Please wait... Processing....";
            if (false == log.busyMsg.isEmpty()) {
                busyMsg = log.busyMsg;
            }
            progressDialog = ProgressDialog.show(UploadSolutionDocs.this, busyMsg,
                    "loading.. ");
        }
    }
    /**
     * Uploads one picked file: a count query rejects a name already stored for the question, and
     * for a new name it runs upload_doc, then inserts the row and reloads the list on success.
     */
    class Async_set_to_exam_syllabus_path_and_download_image extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground( String... params) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

            preg.glbObj.tlvStr2 = count_query();
            preg.get_generic_ex("");
            if (log.error_code == 101) {
                log.toastBox = true;
                log.toastMsg = "No Internet Connection";
                return "Error";
            }
            if (log.error_code == 2) {
                log.toastBox = true;
                log.toastMsg = "No Data Found:" + log.error_code;
                return "Error";
            }
            if (log.error_code != 0) {
                log.toastBox = true;
                log.toastMsg = "Something went wrong:" + log.error_code;
                return "Error";
            }
            // Reads the first value of column "1", the count, so "0" means the name is new for
            // this question.
            int resp = Integer.parseInt(preg.glbObj.genMap.get("1").get(0).toString());
            String fst2 = "";
            if(resp==0) {
                try {
                    upload_doc();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Upload code 100 counts as success and is reset to 0; that reset must come before
                // the non-zero check below, or a successful upload would be reported as a failure.
                if (log.error_code == 100) {
                    log.toastBox = true;
                    log.toastMsg = "Uploaded Successfully...";
                    log.error_code=0;
                    fst2 = "Success";
                }
                // Code 2, or any other non-zero code, deletes the local copy named
                // ToteachFilename; code 2 also reaches the check below, which sets the same
                // "Error".
                if (log.error_code == 2) {
                    new File(preg.glbObj.localimagePath, preg.glbObj.ToteachFilename).delete();
                    log.toastBox = true;
                    log.toastMsg = "Sorry No Data Found...";
                    fst2 = "Error";
                }
                if (log.error_code != 0) {
                    new File(preg.glbObj.localimagePath, preg.glbObj.ToteachFilename).delete();
                    log.toastBox = true;
                    log.toastMsg = "Something Went Wrong...";
                    fst2 = "Error";
                }
                if (fst2.equals("Error")) {
                    return fst2;
                }
                // The '#' in the pattern lets one split give yyyy-MM-dd in sysDate and HH:mm in
                // sysTime; insert_query here does not use either value.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd#HH:mm", Locale.US);
                Date d = new Date();
                String strdate = sdf.format(d);
                String[] sarr = strdate.split("#");
                preg.glbObj.sysDate = sarr[0];
                preg.glbObj.sysTime = sarr[1];

                // Encodes the reserved characters before the insert, for example "a#1&b.pdf"
                // becomes "a--hash--1--and--b.pdf"; the list task decodes them back.
                String fname = preg.glbObj.ToteachFilename.replace("#", "--hash--")
                        .replace("^", "--cap--").replace("&", "--and--");
               String qry_str =	insert_query(fname);

                preg.non_select(qry_str);

                // The insert result is read from error_code in the same way, with 100 counting as
                // success and being reset to 0.
                if (log.error_code == 100) {
                    log.toastBox = true;
                    log.toastMsg = "Uploaded Successfully...";
                    log.error_code=0;
                    fst2 = "Success";
                }
                if (log.error_code != 0) {
                    log.toastBox = true;
                    log.toastMsg = "Something Went Wrong...";
                    fst2 = "Error";
                }
            }

           // A count above 0 means the same name is already stored for this question, so nothing
           // is uploaded.
           if(resp>0){
                log.toastBox = true;
                log.toastMsg = "This image has already uploaded...";
                return "Error";
            }
            // fst2 is still "" only when both upload_doc and the insert left error_code at 0;
            // onPostExecute then shows nothing and does not reload.
            return fst2;

        }
        @Override
        protected void onPostExecute( String result) {
            log.async_on = false;     log.dont_disconnect = false;
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("Success")) {
                // On success the toast shows "Uploaded Successfully..." and the list reloads; only
                // async_on is set again before that reload.
                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
                log.async_on = true;
                new Async_get_already_sent_files().execute();
            }
        }
        @Override
        protected void onPreExecute() {
            String busyMsg = "Please wait... Processing....";
            if (false == log.busyMsg.isEmpty()) {
                busyMsg = log.busyMsg;
            }
            progressDialog = ProgressDialog.show(UploadSolutionDocs.this, busyMsg,
                    "loading.. ");
        }
    }
    /**
     * The dialog is built in the constructor and cannot be cancelled by back or an outside touch,
     * so it stays up until the delete finishes.
     */
    class Async_delete_syllabus_doc extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        public Async_delete_syllabus_doc(UploadSolutionDocs activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        @Override
        protected String doInBackground( String... params) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            System.out.println("in async===");
            String qry_str=delete_query();
            // For the delete only error_code 0 counts as success; 101, 2 and every other code give
            // "Error" with its own message.
            preg.non_select(qry_str);
            if (log.error_code == 101) {
                log.toastBox = true;
                log.toastMsg = "No Internet Connection";
                return "Error";
            }
            if (log.error_code == 2) {
                log.toastBox = true;
                log.toastMsg = "No Data Found:" + log.error_code;
                return "Error";
            }
            if (log.error_code != 0) {
                log.toastBox = true;
                log.toastMsg = "Something went wrong:" + log.error_code;
                return "Error";
            }
            log.toastBox = true;
            log.toastMsg = "Syllabus Deleted Successfully";
            return "Success";
        }
        @Override
        protected void onPostExecute( String result) {
            log.async_on = false;
            log.dont_disconnect = false;
            // error_code is reset to 0 here whatever the result, unlike the other tasks.
            log.error_code = 0;
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("Success")) {
                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
                // Restarts restart_target in a cleared task, so the list is loaded again from
                // onCreate without the deleted row.
                Intent intent = new Intent(UploadSolutionDocs.this,restart_target());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        @Override
        protected void onPreExecute() {
            String busyMsg = "Please wait , Processing...";
            // A non-empty log.busyMsg replaces the default message; the dialog exists from the
            // constructor, so it is always shown here.
            if (true == !log.busyMsg.isEmpty()) {
                busyMsg = log.busyMsg;
            }
            if (progressDialog != null) {
                progressDialog.setMessage(busyMsg);
                progressDialog.show();
            }
        }
    }
}
