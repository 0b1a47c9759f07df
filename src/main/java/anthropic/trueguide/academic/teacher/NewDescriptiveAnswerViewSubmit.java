/*
 * Lets a teacher view one student's answers to a descriptive online-exam question and enter the
 * marks awarded for it. On creation a background task queries the server for the student's answer
 * rows for the current question and exam. It decodes the stored file names, checks which
 * attachments already exist under a public Pictures folder, and builds one list row per answer.
 * Tapping a row opens a URL in MyNewWebView, downloads a missing attachment and then reloads the
 * list, or hands a local file to another app by MIME type. Submitting marks upserts one row keyed
 * by student, exam and question, then returns to the question list. The tasks share the preg
 * object's glbObj fields and its log flags (async_on, dont_disconnect, error_code); callers set
 * these before each task starts and onPostExecute clears them.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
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
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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

import evnero.TrueGuideAcademicTeacherLib;
import evnero.TrueGuideTeacherGlobal;

public class NewDescriptiveAnswerViewSubmit extends AppCompatActivity {
    TextView qstr;
    EditText answer_text;
    ListView listView;
    SimpleAdapter adapter;
    Button addbtn;
    private static int RESULT_LOAD_IMAGE = 1;
    public CharSequence[] builder_Strings;
    ImageView img;
    /**
     * Shared object held by Login; it supplies the global state in glbObj, the log flags and the
     * server query methods used throughout this screen.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    String imagescontent[]=new String[10];
    List savedFiles = new ArrayList();
    /**
     * MIME type per answer row, parallel to filenames_lst. It holds null when the extension is not
     * recognised and "TextAns" for text answers.
     */
    List file_type = new ArrayList();
    String answerBuffer="";
    String sub="";
    String stime="";
    String stud_right_ans="";
    String right_ans="";
    String ans_stat="";
    String etime="";
    File[] listOfFiles = new File[0];
    List<HashMap<String,String>> aList = new ArrayList<>();
    /**
     * Per row: "1" means the attachment file exists locally, "0" means it does not, "-1" means a
     * text answer. Rebuilt in get_already_sent_images.
     */
    List file_exist_lst = new ArrayList();
    /**
     * Reset to -1 after a successful submit.
     */
    public int text_ind=-1;
    public String auto_id_cur = "";
    public String answer_text_str = "";
    /**
     * auto_id_lst, filenames_lst and ans_type_lst are parallel lists taken from query columns 1, 2
     * and 3, so one index addresses the same answer in each, and in the list view.
     */
    public List auto_id_lst = null;
    public List ans_type_lst = null;
    public List filenames_lst = null;
    public List order_lst = null;
    public List conceptid_lst = null;
    public List concept_lst = null;
    public List sdtid_lst = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_descriptive_answer_view_submit);
        // Clears the busy flags left by an earlier screen, so no background task is considered
        // running when this screen starts.
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code = 0;
        preg.setContext(this);
        answer_text = (EditText)findViewById(R.id.indexedt);
        addbtn = (Button)findViewById(R.id.addindexbtn);
        qstr = (TextView)findViewById(R.id.ques);
        // Shows the question in quotes followed by its total marks, e.g. "Define osmosis"(5M).
        qstr.setText("\""+preg.glbObj.question_str+"\""+"("+preg.glbObj.tot_q_marks+"M)");
        String from[] = new String[] { "flag", "txt" };
        // Each HashMap in aList binds its "flag" value to the R.id.flag image and its "txt" value
        // to R.id.filename. aList is empty here and is filled later by ImageDisplay.
        adapter = new SimpleAdapter(getBaseContext(), aList,
                R.layout.new_listview_layout_new, from,new int[] { R.id.flag,R.id.filename});
        listView = (ListView)findViewById(R.id.listview);


        // Prefills the field with marks already recorded for this student, when there are any.
        if(preg.glbObj.stud_obt_marks.length()>0){
            answer_text.setText(preg.glbObj.stud_obt_marks);
        }
        registerForContextMenu(listView);
        addbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims the entry and replaces apostrophe, hash and ampersand with placeholder
                // tokens before the value is embedded in the query text.
                answer_text_str = answer_text.getText().toString().trim().replace("'","-apos-").replace("#","-hash-").replace("&","-amp-");
                if(answer_text_str.length()==0){
                    Toast.makeText(NewDescriptiveAnswerViewSubmit.this,"Sorry Answer cannot be empty",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Marks are compared as integers with the question total; with a total of "5", an
                // entry of "7" is refused and nothing is sent.
                if(Integer.parseInt(answer_text_str)>Integer.parseInt(preg.glbObj.tot_q_marks)){
                    Toast.makeText(preg,"Sorry Total marks cannot be more that "+preg.glbObj.tot_q_marks+"M",Toast.LENGTH_SHORT).show();
                    return;
                }
                // A descriptive answer has no chosen or right option, so -1 is stored in the ans,
                // rans and ansstat columns; only marks carries the teacher's value.
                stud_right_ans="-1";
                right_ans="-1";
                ans_stat="-1";
                // Marks the connection as busy for the submit; Async_insert_marks_for_answer
                // clears these flags in onPostExecute.
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                new Async_insert_marks_for_answer(NewDescriptiveAnswerViewSubmit.this).execute();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            // argument position gives the index of item which is clicked
            public void onItemClick(AdapterView<?> arg0,View v,int position, long arg3){
                // The row id is recorded in both places before the type check, so tapping a text
                // row also updates auto_id_cur.
                preg.glbObj.auto_id_cur =auto_id_cur=auto_id_lst.get(position).toString();
                // Answer type "0" is a text answer; its text is already shown in the row and there
                // is nothing to open.
                if(ans_type_lst.get(position).toString().equalsIgnoreCase("0")){
                    return;
                }
                System.out.println("already saved file-========"+savedFiles);
                String e= file_exist_lst.get(position).toString();
                if(e.equals("0")){
                    // Stores the decoded file name (placeholders turned back into #, ^ and &) in
                    // glbObj.
                    preg.glbObj.ToteachFilename = filenames_lst.get(position).toString().replace("--hash--","#").replace("--cap--","^").replace("--and--","&");
                    String stud_rollno_str = preg.glbObj.q_wise_add_marks_stud_id;
                    // Relative folder TRUGUIDE/QANSIMGS/<student id>/<exam id>/<question id>;
                    // get_already_sent_images builds the same path, so checks and opens look in
                    // one place.
                    String roll_no = "TRUGUIDE/QANSIMGS/"+stud_rollno_str+"/"+TrueGuideTeacherGlobal.selected_online_exmid+"/"+preg.glbObj.qid_str;

                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),roll_no);
                    // Creates any missing folders of this path; if they already exist nothing
                    // changes.
                    file.mkdirs();
                    preg.glbObj.localimagePath = file;
                    // A file name that is a valid URL is opened in MyNewWebView in a fresh task.
                    // Any other name is fetched by Async_Download_doc.
                    boolean strValidation = URLUtil.isValidUrl(preg.glbObj.ToteachFilename);
                    if(strValidation) {
                        preg.glbObj.ToteachFilename.replace("--hash--", "#").replace("--cap--", "^").replace("--and--", "&");
                        Intent intent = new Intent(NewDescriptiveAnswerViewSubmit.this,MyNewWebView.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        return;
                    }
                    if(!strValidation){
                        preg.log.async_on = true;
                        preg.log.error_code = 0;
                        preg.log.dont_disconnect = true;
                        // On success the download task reruns Async_get_already_sent_files, so
                        // this row's state changes from "0" to "1".
                        new Async_Download_doc().execute();
                        return;
                    }
                }
                if(e.equals("1")){
                    // get_file_extension returns null for an unknown extension, and such a file
                    // cannot be given a type for the view intent.
                    if(file_type.get(position)==null){
                        preg.log.toastMsg = "SORRY UNRECOGNISED FILE TYPE";
                        Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The local copy sits in localimagePath, the folder set by
                    // get_already_sent_images, under the row's decoded file name.
                    String fi =  String.valueOf(preg.glbObj.localimagePath);
                    String path = filenames_lst.get(position).toString();
                    File file = new File(fi, path);
                    System.out.println("selected file path====="+file);
                    // Asks other apps to display the file by its MIME type through a chooser;
                    // NO_HISTORY keeps the viewer out of the back stack.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), file_type.get(position).toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    preg.log.dont_disconnect = true;
                    Intent chooser = Intent.createChooser(intent, "Open File");
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e1) {
                        preg.log.toastMsg = "no Activity to handle this kind of files";
                        Toast.makeText(preg,preg.log.toastMsg  , Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        preg.log.async_on = true;
        preg.log.dont_disconnect = true;
        preg.log.error_code = 0;
        // Initial load of the answer rows; its onPostExecute leads to get_already_sent_images and
        // ImageDisplay.
        new Async_get_already_sent_files().execute();
    }

    /**
     * Schedules SplashScreen to start after delay milliseconds through AlarmManager, then ends the
     * process with status 2.
     */
    public void restart1(int delay)
    {
        Intent restartIntent = new Intent(NewDescriptiveAnswerViewSubmit.this, SplashScreen.class);
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With flags 0, a matching PendingIntent that already exists is reused.
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, restartIntent, 0);

        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + delay, intent);
        System.exit(2);
    }

    /**
     * Rebuilds file_exist_lst and file_type in the order of filenames_lst, then redraws the list.
     * For example, a type "1" row named ans1.jpg that is present in the folder gives "1" and
     * "image/jpeg"; a type "0" row gives "-1" and "TextAns".
     */
    public void get_already_sent_images(){
        String stud_rollno_str = preg.glbObj.q_wise_add_marks_stud_id;
        String roll_no = "TRUGUIDE/QANSIMGS/"+stud_rollno_str+"/"+ TrueGuideTeacherGlobal.selected_online_exmid+"/"+preg.glbObj.qid_str;

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),roll_no);
        // Sets the folder that the row-click handler later joins with a file name to open a local
        // copy.
        preg.glbObj.localimagePath = file;
        file_exist_lst = new ArrayList();
        file_type = new ArrayList();
        for(int r=0;r<filenames_lst.size();r++) {
            String f = filenames_lst.get(r).toString();
            String ans_typ = ans_type_lst.get(r).toString();
            System.out.println("File=========="+preg.glbObj.localimagePath + "/" + f);
            if(ans_typ.equalsIgnoreCase("1")) {
                File mediaFile = new File(preg.glbObj.localimagePath + "/" + f);
                if (mediaFile.exists()) {
                    file_exist_lst.add("1");
                } else {
                    file_exist_lst.add("0");
                }
                String res = get_file_extension(f, mediaFile);
                file_type.add(res);
            }
            else{
                file_exist_lst.add("-1");
                file_type.add("TextAns");
            }
        }
        ImageDisplay();
    }
    /**
     * Returns a MIME type, not an extension. It lowercases the text after the last dot and looks
     * it up, so "Scan.PDF" gives "application/pdf". A name with no dot is looked up whole, and an
     * unknown extension gives null.
     */
    public String get_file_extension(String f,File file){
        Uri u = Uri.fromFile(file);
        String res = MimeTypeMap.getSingleton().getMimeTypeFromExtension(f.substring(f.lastIndexOf('.') + 1).toLowerCase());
        System.out.println("type================"+res);
        return res;
    }
    /**
     * Fills aList with one map per answer row and reattaches the adapter. Text rows carry only
     * their answer text; attachment rows get an icon from the MIME family and an action label.
     */
    public void ImageDisplay(){
        aList.clear();
        System.out.println("filetype=========++++"+file_type);
        for (int r=0;r<filenames_lst.size();r++) {
            String e = file_exist_lst.get(r).toString();
            String content = filenames_lst.get(r).toString();
            String ans_typ = ans_type_lst.get(r).toString();
            HashMap<String, String> temp = new HashMap<>();
            if(ans_typ.equalsIgnoreCase("0")){
                temp.put("txt",content);
            }
            else{
                String s = auto_id_lst.get(r).toString();
                String e1 = "";
                // URL rows are labelled "[View]". Others are labelled Download or View depending
                // on whether the local file exists.
                boolean strValidation = URLUtil.isValidUrl(content);

                if(strValidation)
                    e1 = "[View]";
                else{
                    if (e.equals("0")) {
                        e1 = " [Download Answer Image]";
                    }
                    if (e.equals("1")) {
                        e1 = " [View Answer Image]";
                    }
                }
                String type = "";
	            // A null MIME type becomes "unrecog", which gets the link icon and the fixed
	            // open-the-link label.
	            if(file_type.get(r)==null)
	            	type="unrecog";
	            else
	            	type = file_type.get(r).toString();
                System.out.println("MIME====="+(type));
                System.out.println("======"+ preg.glbObj.localimagePath + "/" + filenames_lst.get(r).toString());
                String str="";
                // These checks are independent, so a later match overwrites an earlier one. For
                // "image/png" with state "0" the label becomes "Click Here To [Download Answer
                // Image]". A type matching none of them leaves the row with an empty label and no
                // icon.
                if (type.contains("image/")) {
                    temp.put("flag", getURLForResource(R.drawable.ic_google_docs));
                    str = "Click Here To".concat(e1);
                }
                if(type.contains("application/")) {
                    temp.put("flag", getURLForResource(R.drawable.doc));
                    str = "Click Here To".concat(e1);
                }
                if(type.contains("video/")) {
                    temp.put("flag", getURLForResource(R.drawable.video));
                    str = "Click Here To".concat(e1);
                }
                if(type.contains("audio/")) {
                    temp.put("flag", getURLForResource(R.drawable.audio));
                    str = "Click Here To".concat(e1);
                }
                if(type.contains("text/")) {
                    temp.put("flag", getURLForResource(R.drawable.html));
                    str = "Click Here To".concat(e1);
                }
                if(type.contains("unrecog")) {
                    temp.put("flag", getURLForResource(R.drawable.ic_link));
                    str = "Click Here To Open The Link";
                }
                temp.put("txt", str);
            }
            aList.add(temp);
        }
        // Setting the adapter again makes the list show the rebuilt aList.
        listView.setAdapter(adapter);
    }
    public String getURLForResource (int resourceId) {
        return Uri.parse("android.resource://"+R.class.getPackage().getName()+"/" +resourceId).toString();
    }
    @Override
    protected void onPause() {
        // Closes the server connection every time the screen leaves the foreground.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the busy flags and closes the connection. The null checks keep this from failing
        // if the shared object or its log was never set up.
        super.onDestroy();
        if(preg!=null) {
            if(preg.log!=null) {
                preg.log.dont_disconnect = false;
                preg.log.async_on = false;
                preg.log.disconnect_connection();
                preg.log.error_code = 0;
            }
        }
    }

    /**
     * Loads the student's answer rows for the current question and exam into the three parallel
     * lists.
     */
    class Async_get_already_sent_files extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            // Background priority raised by one step, so the query runs ahead of other background
            // work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // The lists are cleared first, so a failed query leaves them null rather than holding
            // rows from an earlier load.
            auto_id_lst = null;
            filenames_lst = null;
            ans_type_lst = null;
            preg.log.error_code = 0;
            // Ordering by oenoaid keeps the row order, and so the list positions, the same on
            // every reload.
            preg.glbObj.tlvStr2 = "select oenoaid,ans,anstype from trueguide.onlineexamnoopanstbl where " +
                    "oeqid='" + preg.glbObj.qid_str + "' and " +
                    "studid='" + preg.glbObj.q_wise_add_marks_stud_id + "' and "+
                    "examid='" + TrueGuideTeacherGlobal.selected_online_exmid + "' order by oenoaid";
            // get_generic_ex runs the query in tlvStr2. Results come back in genMap under "1", "2"
            // and "3", matching the select order, and error code 2 is treated as no rows.
            preg.get_generic_ex("");
            if (preg.log.error_code == 2) {
                return "NODATA";
            } else if (preg.log.error_code != 0) {
                return "Error";
            }
            auto_id_lst = preg.glbObj.genMap.get("1");
            filenames_lst = preg.glbObj.genMap.get("2");
            ans_type_lst = preg.glbObj.genMap.get("3");
            return "Success";
        }

        @Override
        protected void onPreExecute() {
            // Each task instance creates its dialog once, before the background work starts.
            if(progressDialog==null) {
                progressDialog = ProgressDialog.show(NewDescriptiveAnswerViewSubmit.this, "Take Attendance", "loading.. ");
            }
        }

        @Override
        protected void onPostExecute(String msg) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            // Results are handled only while this task's dialog is still showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                if (msg.equalsIgnoreCase("ERROR")) {
                    Toast.makeText(preg,preg.log.toastMsg,
                            Toast.LENGTH_SHORT).show();
                }
                if(msg.equalsIgnoreCase("NODATA")){
                    answer_text.setEnabled(true);
                    addbtn.setEnabled(true);
                    Toast.makeText(NewDescriptiveAnswerViewSubmit.this,"Sorry No Docs Found",Toast.LENGTH_SHORT).show();
                }
                else if (msg.equalsIgnoreCase("Success")) {
                    // decode the special characters stored in the file names
                    List tfilenames = new ArrayList();
                    // Turns the stored placeholders --hash--, --cap-- and --and-- back into #, ^
                    // and &. The existence checks and opens then use the real file names.
                    if (filenames_lst != null) {
                        for (int i = 0; i < filenames_lst.size(); i++) {
                            tfilenames.add(filenames_lst.get(i)
                        .toString().replace("--hash--","#")
                        .replace("--cap--","^").replace("--and--","&"));
                        }
                        filenames_lst = tfilenames;
                    }
                    get_already_sent_images();
                }
            }
        }
    }
    /**
     * Downloads the attachment chosen in the list, then reloads the rows so the new local file is
     * found.
     */
    class Async_Download_doc extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                // An IOException from the download is reported as "Unable to download the
                // file...".
                preg.download_image_questionansdoc_data_docs();
            } catch (IOException e) {
                e.printStackTrace();
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable to download the file...";
                return "Error";
            }
            // Error code 101 means the server could not be reached, and 2 means nothing was found.
            // Any other nonzero code is shown with its number.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable to reach server...";
                return "Error";
            }
            else if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found...";
                return "NODATA";
            }
            else if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "ErrorCode==" + preg.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPreExecute() {
            String sync_msg = "Please wait... Processing....";
            // A non-empty busyMsg from the shared log replaces the default dialog title.
            if (!preg.log.busyMsg.isEmpty()) {
                sync_msg = preg.log.busyMsg;
            }
            if(progressDialog==null) {
                progressDialog = ProgressDialog.show(NewDescriptiveAnswerViewSubmit.this, sync_msg, "loading.. ");
            }
        }

        @Override
        protected void onPostExecute(String msg) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (msg.equalsIgnoreCase("Error")) {
                Toast.makeText(preg,preg.log.toastMsg,
                        Toast.LENGTH_SHORT).show();
            }
            else if (msg.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg,preg.log.toastMsg,
                        Toast.LENGTH_SHORT).show();
            }
            else if (msg.equalsIgnoreCase("Success")) {
                // Sets the busy flags again for the reload, which clears them in its own
                // onPostExecute.
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                new Async_get_already_sent_files().execute();
            }
        }
    }
    /**
     * Writes the teacher's marks for this student and question, then returns to the question list.
     */
    class Async_insert_marks_for_answer extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        /**
         * The dialog cannot be dismissed by touch or back, so the screen stays blocked until the
         * write returns.
         */
        public Async_insert_marks_for_answer(NewDescriptiveAnswerViewSubmit activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }


        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            preg.log.error_code = 0;
            // The key is student id, exam id and question id joined by dashes, e.g. "12-7-30".
            // With on conflict(key), a second submit updates ans, ansstat and marks on the
            // existing row instead of adding another.
            String key = preg.glbObj.q_wise_add_marks_stud_id+"-"+
                    TrueGuideTeacherGlobal.selected_online_exmid+"-"
                    +preg.glbObj.qid_str;
            String qry = "";
            // Subtype "0" stores SecIds_cur in secdesc and "NA" in div; subtype "1" stores
            // division_cur in div and "NA" in secdesc. Both use the same column and value order
            // otherwise.
            if (preg.glbObj.subtypelst_cur.equals("0")) {
                qry = "insert into trueguide.onlineexamanstbl(" +
                        "oeqid,"+
                        "studid,"+
                        "ans,"+
                        "rans,"+
                        "ansstat,"+
                        "examid,"+
                        "instid,"+
                        "classid,"+
                        "secdesc,"+
                        "batchid,"+
                        "key,marks,noop,div) values(" +
                        "'" + preg.glbObj.qid_str + "'," +
                        "'" + preg.glbObj.q_wise_add_marks_stud_id + "'," +
                        "'" + stud_right_ans + "'," +
                        "'" + right_ans + "'," +
                        "'" + ans_stat + "'," +
                        "'" + TrueGuideTeacherGlobal.selected_online_exmid + "'," +
                        "'" + preg.glbObj.instid + "'," +
                        "'" + preg.glbObj.ClassIds_cur + "'," +
                        "'" + preg.glbObj.SecIds_cur + "'," +
                        "'" + preg.glbObj.active_batchid + "'," +
                        "'" + key + "'," +
                        "'" + answer_text_str + "'," +
                        "'1'," +
                        "'NA') on conflict(key) do update set ans='" + stud_right_ans + "'," +
                        "ansstat='" +ans_stat + "',marks='"
                        +answer_text_str + "'";
            }
            if (preg.glbObj.subtypelst_cur.equals("1")) {
                qry = "insert into trueguide.onlineexamanstbl(" +
                        "oeqid,"+
                        "studid,"+
                        "ans,"+
                        "rans,"+
                        "ansstat,"+
                        "examid,"+
                        "instid,"+
                        "classid,"+
                        "div,"+
                        "batchid,"+
                        "key,marks,noop,secdesc) values(" +
                        "'" + preg.glbObj.qid_str + "'," +
                        "'" + preg.glbObj.q_wise_add_marks_stud_id + "'," +
                        "'" + stud_right_ans + "'," +
                        "'" + right_ans + "'," +
                        "'" + ans_stat + "'," +
                        "'" + TrueGuideTeacherGlobal.selected_online_exmid + "'," +
                        "'" + preg.glbObj.instid + "'," +
                        "'" + preg.glbObj.ClassIds_cur + "'," +
                        "'" + preg.glbObj.division_cur + "'," +
                        "'" + preg.glbObj.active_batchid + "'," +
                        "'" + key + "'," +
                        "'" + answer_text_str + "'," +
                        "'1'," +
                        "'NA') on conflict(key) do update set ans='" + stud_right_ans + "'," +
                        "ansstat='" +ans_stat + "',marks='"
                        +answer_text_str + "'";
            }
            // non_select runs the write; the error code it leaves decides which toast message is
            // set below.
            preg.non_select(qry);
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection";
                return "Error";
            }
            else if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found:"+
                        preg.log.error_code;
                return "Error";
            }
            else if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something went wrong:"+
                        preg.log.error_code;
                return "Error";
            }
            // This message is the toast shown by onPostExecute after a successful write.
            preg.log.toastBox = true;
            preg.log.toastMsg = "Text Answer Submitted Successfully";
            return "Success";
        }

        @Override
        protected void onPreExecute() {
            String sync_msg = "Please wait , Processing...";
            if (!preg.log.busyMsg.isEmpty()) {
                sync_msg = preg.log.busyMsg;
            }
            if (progressDialog != null) {
                progressDialog.setMessage(sync_msg);
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(String msg) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (msg.equalsIgnoreCase("Error")) {
                Toast.makeText(preg,preg.log.toastMsg,
                        Toast.LENGTH_SHORT).show();
            }
            if (msg.equalsIgnoreCase("Success")) {
                // After a successful write the field is cleared and the screen opens the question
                // list in a fresh task.
                answer_text.setText("");
                text_ind = -1;
                Toast.makeText(preg,preg.log.toastMsg,
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(NewDescriptiveAnswerViewSubmit.this,NewViewOnlineExamQuestions.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * super.onBackPressed finishes this screen; the question list is then started in a fresh task,
     * so back always leads there.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this,NewViewOnlineExamQuestions.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
