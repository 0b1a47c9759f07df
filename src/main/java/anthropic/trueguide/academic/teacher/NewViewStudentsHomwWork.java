/*
 * Shows the students who submitted pictures for one homework assignment, with each student's total
 * and checked picture counts, and lets the teacher open the document attached to that homework.
 * onCreate fills the header from the shared preg.glbObj state, wires the attachment button and the
 * list taps, then starts Async_get_all_home_works_students, which runs two queries and builds the
 * rows in onPostExecute. The attachment button opens a copy cached under the public Pictures
 * directory, or, if there is none, runs Async_Download_doc, which fetches the file and then opens
 * it the same way. Both tasks set the static log flags async_on and dont_disconnect before they
 * start and clear them in onPostExecute.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

public class NewViewStudentsHomwWork extends AppCompatActivity {
    /**
     * preg is copied from Login's static field when this activity is constructed, so Login must
     * have set it first; every value this screen reads or hands on goes through preg.glbObj.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ListView listView;
    public String Today_Day = "";
    public String Today_Date = "";
    /**
     * Parallel to corrected_stud_id_lst: entry i is the corrected-picture count for the student at
     * index i there. onPostExecute treats a null id list as no corrections at all.
     */
    public List corrected_count_lst = null;
    public List corrected_stud_id_lst = null;

    ImageView addhw;
    /**
     * usrname_lst, studid_lst and count_lst are parallel columns of the first query, so index i in
     * each describes the same student and the same list row.
     */
    public   List usrname_lst=null;
    public   List studid_lst=null;
    public   List count_lst=null;

    ArrayList<String> listitem = new ArrayList<String>();

    /**
     * Backs the SimpleAdapter; each row map holds the single key "first".
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

    private NativeAdLayout nativeAdLayout;
    private ImageView customAdLayout;
    ConstraintLayout adlyt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_view_students_homw_work);

        // The log object is static and shared across screens, so its flags and error code are
        // reset before anything here reads them.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.async_on=false;
        TrueGuideAcademicTeacherLib.log.error_code=0;


        TrueGuideAcademicTeacherLib.setContext(NewViewStudentsHomwWork.this);

        TextView txt1 = (TextView) findViewById(R.id.listtxt);
        TextView txt12 = (TextView) findViewById(R.id.listtxt2);
        TextView sub_txt = (TextView) findViewById(R.id.subject);
        listView = findViewById(R.id.listview);
        adlyt= findViewById(R.id.constraintLayout2);
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        customAdLayout = findViewById(R.id.custm_ad_imgview);
        addhw=(ImageView)findViewById(R.id.img1);



        registerForContextMenu(listView);
        // A subtypelst_cur of "0" shows the section id and "1" shows class and division; any other
        // value leaves the header texts as the layout sets them.
        if (preg.glbObj.subtypelst_cur.equals("0")) {
            txt1.setText(preg.glbObj.SecIds_cur);
            txt12.setText(preg.glbObj.batch_name);

        }
        if (preg.glbObj.subtypelst_cur.equals("1")) {
            txt1.setText("DIVISION: " + preg.glbObj.classname_cur +"("+preg.glbObj.division_cur+")");
            txt12.setText(preg.glbObj.batch_name);
        }

        sub_txt.setText(preg.glbObj.sel_subname_cur);
        addhw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // "NA" in hw_fname, compared case-insensitively, means the teacher attached no
                // document.
                if(preg.glbObj.hw_fname .equalsIgnoreCase("NA")){
                    Toast.makeText(NewViewStudentsHomwWork.this.preg, "Sorry No Home Work Doc Attached by u", Toast.LENGTH_SHORT).show();
                }
                else{

                    // Async_Download_doc opens fname_cur rather than hw_fname once it finishes, so
                    // the two must match before the download starts.
                    preg.glbObj.fname_cur=preg.glbObj.hw_fname ;



                    // Uses the same segments, ending in HW, as the server path built in
                    // Async_Download_doc, so a downloaded file is saved exactly where this check
                    // looks for it on the next tap.
                    String path_Str = "TRUGUIDE/" + preg.glbObj.instid + "/" + preg.glbObj.ClassIds_cur + "/" + preg.glbObj.SubIds_cur + "/"+  preg.glbObj.SecIds_cur + "/"   + preg.glbObj.TeacherID_Cur + "/" + preg.glbObj.notification_date+"/HW";

                    File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), path_Str);

                    // Creates the folder tree so the download has somewhere to save; its return
                    // value is false when the folders already exist and is ignored.
                    root.mkdirs();

                    // The download task reads localimagePath both to check for the file and to
                    // save it.
                    preg.glbObj.localimagePath = root;

                    File file = new File(preg.glbObj.localimagePath + "/" + preg.glbObj.hw_fname);
                    if (!file.exists()) {

                        // not cached locally: download it
                        preg.glbObj.ToteachFilename = preg.glbObj.hw_fname ;

                        File root2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), path_Str);
                        root2.mkdirs();

                        preg.glbObj.localimagePath = root2;
                        // These flags are cleared again in Async_Download_doc's onPostExecute.
                        TrueGuideAcademicTeacherLib.log.async_on = true;
                        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                        TrueGuideAcademicTeacherLib.log.error_code = 0;
                        new Async_Download_doc().execute();

                    } else if (file.exists()) {
                        File selectedFile = new File(preg.glbObj.localimagePath + "", preg.glbObj.hw_fname );
                        // Despite its name this returns a MIME type: "Notes.PDF" gives "pdf" and
                        // then "application/pdf", while an extension MimeTypeMap does not know
                        // gives null.
                        String type = get_file_extension(preg.glbObj.hw_fname , selectedFile);
                        if(type==null)
                        {

                            TrueGuideAcademicTeacherLib.log.toastMsg = "SORRY UNRECOGNISED FILE TYPE";
                            Toast.makeText(NewViewStudentsHomwWork.this.preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri data = Uri.fromFile(selectedFile);
                            intent.setDataAndType(data, type);
                            // NO_HISTORY keeps the viewer out of the back stack once the user
                            // leaves it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            // The chooser lets the user pick a viewer; if no app accepts the type,
                            // ActivityNotFoundException is caught below and shown as a toast.
                            Intent pdfOpenintent = Intent.createChooser(intent, "Open File");
                            try {
                                startActivity(pdfOpenintent);
                            } catch (ActivityNotFoundException e) {
                                TrueGuideAcademicTeacherLib.log.toastMsg = "no Activity to handle this kind of files";
                                Toast.makeText(NewViewStudentsHomwWork.this.preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                            }


                        }

                    }



                }

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The row position indexes the parallel lists because rows are added in studid_lst
                // order; the chosen name and id are left in glbObj for NewViewHWPics to read.
                preg.glbObj.hw_usrname = usrname_lst.get(position).toString();
                preg.glbObj.hw_studid = studid_lst.get(position).toString();
                Intent next_iv = new Intent(NewViewStudentsHomwWork.this, NewViewHWPics.class);
                // NEW_TASK with CLEAR_TASK clears the current task, so this activity does not stay
                // beneath NewViewHWPics.
                next_iv.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(next_iv);

            }
        });
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());


        New_Welcome_Activity.load_ads(adlyt, nativeAdLayout, NewViewStudentsHomwWork.this, preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);
        // Set just before the list task starts; its onPostExecute clears them.
        TrueGuideAcademicTeacherLib.log.async_on = true;
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        TrueGuideAcademicTeacherLib.log.error_code = 0;

        new Async_get_all_home_works_students(NewViewStudentsHomwWork.this).execute();


    }
    /**
     * Takes the text after the last '.' and lowercases it; with no dot, lastIndexOf gives -1 and
     * the whole name is looked up. Returns null when MimeTypeMap has no match.
     */
    public String get_file_extension(String fname,File current){
        Uri.fromFile(current);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String s = fname.substring(fname.lastIndexOf('.')+1).toLowerCase();
        String repo_file_type =mime.getMimeTypeFromExtension(s);

        return repo_file_type;
    }

    /**
     * Sets Today_Day to the English short weekday, such as "Mon", and Today_Date in yyyy-MM-dd
     * form; the println shows glbObj.Current_Day, not either computed value.
     */
    public void today_date_day() {
        Calendar.getInstance();
        Date date = new Date();
        SimpleDateFormat output = new SimpleDateFormat("EE", Locale.ENGLISH);
        Today_Day = output.format(date.getTime());

        System.out.println(" preg.glbObj.Current_Day=======" + preg.glbObj.Current_Day);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Today_Date = sdf.format(date);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After the default handling finishes this activity, NewViewHomeWork is started in a
        // cleared task, so back leads to the homework list rather than an older stack.
        Intent next_iv = new Intent(NewViewStudentsHomwWork.this, NewViewHomeWork.class);
        next_iv.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(next_iv);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when the document viewer or NewViewHWPics comes to the
        // front.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both preg and log are static references taken from elsewhere, so they are checked before
        // the shared flags are reset and the connection closed.
        if(this.preg!=null &&TrueGuideAcademicTeacherLib.log!=null )
        {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.disconnect_connection();
            TrueGuideAcademicTeacherLib.log.error_code = 0;
        }
    }

    /**
     * Loads the student list for glbObj.hwid_cur in two queries on a background thread, then
     * builds one list row per student on the UI thread.
     */
    class Async_get_all_home_works_students extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        String busy_msg;

        /**
         * The dialog cannot be dismissed by touch or back, so the user waits for the result.
         */
        public Async_get_all_home_works_students(NewViewStudentsHomwWork activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            // A positive value gives this thread a lower priority than the default of 0.
            android.os.Process.setThreadPriority(9);

            String Q = "";
            // Counts submission rows per student for the current homework, joins the user table
            // for the name and sorts by name; get_list reads its columns "1", "2" and "3" as
            // count, usrname and studid.
            Q = "select count(shwid),usrname,studid from trueguide.tstudhwtbl,trueguide.tusertbl where hwid='" + preg.glbObj.hwid_cur + "' and tusertbl.usrid=tstudhwtbl.usrid group by usrname,studid order by usrname ASC";
            preg.glbObj.tlvStr2 = Q;
            // Runs the query in tlvStr2 and leaves the outcome in log.error_code: 101 means no
            // server, 2 means no rows, and anything else non-zero is a general failure.
            preg.get_generic_ex("");
            // The lists are read before error_code is checked; on any error "Error" is returned
            // and onPostExecute never uses them.
            count_lst = preg.get_list("1");
            usrname_lst = preg.get_list("2");
            studid_lst = preg.get_list("3");
            if(TrueGuideAcademicTeacherLib.log.error_code==101){ TrueGuideAcademicTeacherLib.log.toastBox=true; TrueGuideAcademicTeacherLib.log.toastMsg=  "Unable To Reach A Server,Please Check Internet Connection"; return "Error";}
            else if(TrueGuideAcademicTeacherLib.log.error_code==2){ TrueGuideAcademicTeacherLib.log.toastBox=true; TrueGuideAcademicTeacherLib.log.toastMsg= "No Students Found:"+ TrueGuideAcademicTeacherLib.log.error_code; return "Error";}
            else if(TrueGuideAcademicTeacherLib.log.error_code!=0){ TrueGuideAcademicTeacherLib.log.toastBox=true; TrueGuideAcademicTeacherLib.log.toastMsg=  "ErrorCode:" + TrueGuideAcademicTeacherLib.log.error_code; return "Error";}



            // Counts, per student, only the pictures whose corrected value is 1 or more; columns
            // "1" and "2" are the count and studid.
            preg.glbObj.tlvStr2 = "select count(shwid),studid from trueguide.tstudhwtbl where hwid='" + preg.glbObj.hwid_cur + "' and corrected>='1' group by studid";
            preg.get_generic_ex("");
            // no corrected pics yet is not an error
            if(TrueGuideAcademicTeacherLib.log.error_code==2) {
                TrueGuideAcademicTeacherLib.log.error_code = 0;
            }
            if(TrueGuideAcademicTeacherLib.log.error_code!=0){ TrueGuideAcademicTeacherLib.log.toastBox=true; TrueGuideAcademicTeacherLib.log.toastMsg=  "ErrorCode:" + TrueGuideAcademicTeacherLib.log.error_code; return "Error";}
            // Read from genMap by column key rather than through get_list; onPostExecute checks
            // the id list for null before using it.
            corrected_count_lst= preg.glbObj.genMap.get("1");
            corrected_stud_id_lst= preg.glbObj.genMap.get("2");



            return "Success";
        }


        @Override
        protected void onPostExecute(String msg) {
            // do UI work here
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;

            if(this.progressDialog!=null &&this.progressDialog .isShowing()) this.progressDialog.dismiss();
            // On "Error" only the toast is shown and the existing list stays as it was.
            if(msg.equalsIgnoreCase("Error")){Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();}






            if(msg.equalsIgnoreCase("Success")){


                // Cleared so a second run does not append duplicate rows.
                aList.clear();

                for (int i = 0; i < studid_lst.size(); i++) {
                    String s1=studid_lst.get(i).toString();
                    String s2=count_lst.get(i).toString();
                    String s3="0";
                    if(corrected_stud_id_lst != null) {
                        // Matches by the string form of the student id. Example: student "42" with
                        // count "5", and corrected lists ids ["42"] and counts ["3"], gives TOTAL
                        // PICS:5 and CHECKED PICS:3; an id missing from that list leaves s3 at
                        // "0".
                        int index = corrected_stud_id_lst.indexOf(s1);
                        if (index != -1) {
                            s3 = corrected_count_lst.get(index).toString();
                        }
                    }

                    // The name is quoted, "--apos--" is turned back into an apostrophe and "recrd"
                    // into "record".
                    String first_str="\""+usrname_lst.get(i).toString().replace("--apos--","'").replace("recrd","record")+"\""+ "\n" + "TOTAL PICS:" + s2 + "\n" + "CHECKED PICS:" + s3 + "\n" + "Click here to View Pics";
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("first", first_str);
                    aList.add(hm);

                }
                String[] from = {"first"};
                int[] to = {R.id.first};



                // Maps each row's "first" value onto the R.id.first view in row_layout_homework.
                SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.row_layout_homework, from, to);
                listView.setAdapter(adapter);

            }


        }

        @Override
        protected void onPreExecute() {
            // A non-empty busyMsg set elsewhere on the shared log replaces the default wait text.
            if (!TrueGuideAcademicTeacherLib.log.busyMsg.isEmpty()) {
                busy_msg = TrueGuideAcademicTeacherLib.log.busyMsg;
            } else {
                busy_msg = "Please wait, fetching data...";
            }
            if (this.progressDialog != null) {
                progressDialog.setMessage(busy_msg);
                progressDialog.show();
            }

        }

    }

    /**
     * Downloads glbObj.ToteachFilename from the server's HW folder into glbObj.localimagePath,
     * then opens glbObj.fname_cur with a viewer chosen by MIME type.
     */
    class Async_Download_doc extends AsyncTask<String, String, String> {
        String busy_msg;
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(9);
            // The request code is set on tlvObj before each do_all_network call, both here and
            // inside the loop.
            preg.tlvObj.setTlv(558);
            // '#' becomes "--hash--" and '^' becomes "--cap--" only in the remote path; the local
            // file keeps the original name from ToteachFilename.
            String local_fname = preg.glbObj.ToteachFilename.replace("#", "--hash--").replace("^", "--cap--");
            preg.glbObj.tlvStr = "/var/trueguide/" + preg.glbObj.instid + "/" + preg.glbObj.ClassIds_cur + "/" + preg.glbObj.SubIds_cur + "/"+  preg.glbObj.SecIds_cur + "/"   + preg.glbObj.TeacherID_Cur + "/" + preg.glbObj.notification_date+"/HW/"+local_fname;
            try {
                // An IOException is only printed; success or failure is judged from error_code
                // below.
                preg.do_all_network();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Code 2 returns "NODATA", which onPostExecute shows as a toast without opening
            // anything.
            if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "No Data Found...";
                return "NODATA";
            } else if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "ErrorCode==" + TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            }

            // The names parsed from the first reply's rcv_buff drive the loop; each pass asks for
            // the same remote path and saves to the same local name.
            List filenamesList = TrueGuideAcademicTeacherLib.log.GetImageFileNames(TrueGuideAcademicTeacherLib.log.rcv_buff);

            for (int i = 0; i < filenamesList.size(); i++) {

                preg.tlvObj.setTlv(558);
                filenamesList.get(i).toString().trim();
                preg.glbObj.tlvStr = "/var/trueguide/" + preg.glbObj.instid + "/" + preg.glbObj.ClassIds_cur + "/" + preg.glbObj.SubIds_cur + "/"+  preg.glbObj.SecIds_cur + "/"   + preg.glbObj.TeacherID_Cur + "/" + preg.glbObj.notification_date+"/HW/"+local_fname;
                File f = new File(preg.glbObj.tlvStr);
                String fname_only = preg.glbObj.ToteachFilename;

                // An existing local copy is skipped, so once one pass has saved the file, later
                // passes make no request.
                boolean bl = TrueGuideAcademicTeacherLib.log.checkIfFileExists(preg.glbObj.localimagePath + "/" + fname_only);
                if (bl) { } else {
                    //Read the file
                    try {
                        preg.do_all_network();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    new File(preg.glbObj.localimagePath, fname_only);
                    System.out.println("this.log.error_code" + fname_only);
                    try {
                        // Writes the reply under the original file name in localimagePath; a
                        // failure here ends the task with "Error".
                        TrueGuideAcademicTeacherLib.log.save_image(559, preg.glbObj.localimagePath + "/" + fname_only);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        TrueGuideAcademicTeacherLib.log.toastBox = true;
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Unable to save the file";
                        return "Error";
                    }
                }

            }//forloop
            // Code 100 left by the loop's calls counts as success; any other non-zero code fails
            // the task.
            if (TrueGuideAcademicTeacherLib.log.error_code == 100) TrueGuideAcademicTeacherLib.log.error_code=0;

            if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "ErrorCode==" + TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String msg) {
            // Cleared before any result handling so later tasks and onPause see no running task.
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            // do UI work here
            if (this.progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            if (msg.equalsIgnoreCase("Error")) {
                Toast.makeText(NewViewStudentsHomwWork.this.preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (msg.equalsIgnoreCase("NODATA")) {
                Toast.makeText(NewViewStudentsHomwWork.this.preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if (msg.equalsIgnoreCase("Success")) {
                // fname_cur was set to hw_fname by the click handler before this task started.
                File selectedFile = new File(preg.glbObj.localimagePath + "", preg.glbObj.fname_cur);
                String type = get_file_extension(preg.glbObj.fname_cur, selectedFile);
                if(type==null)
                {

                    TrueGuideAcademicTeacherLib.log.toastMsg = "SORRY UNRECOGNISED FILE TYPE";
                    Toast.makeText(NewViewStudentsHomwWork.this.preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                }
                else if(type==null)

                {
                    TrueGuideAcademicTeacherLib.log.toastMsg = "SORRY UNRECOGNISED FILE TYPE";
                    Toast.makeText(NewViewStudentsHomwWork.this.preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show(); }
                else {
                    System.out.println("selected file path=====" + selectedFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri data = Uri.fromFile(selectedFile);
                    intent.setDataAndType(data, type);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Intent pdfOpenintent = Intent.createChooser(intent, "Open File");
                    try {
                        startActivity(pdfOpenintent);
                    } catch (ActivityNotFoundException e) {
                        TrueGuideAcademicTeacherLib.log.toastMsg = "no Activity to handle this kind of files";
                        Toast.makeText(NewViewStudentsHomwWork.this.preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {

            if (!TrueGuideAcademicTeacherLib.log.busyMsg.isEmpty()) {
                busy_msg = TrueGuideAcademicTeacherLib.log.busyMsg;
            } else {
                busy_msg = "Please wait... Processing....";
            }
            // Each tap runs a new task instance, so the dialog is always created here, with
            // busy_msg as its title and "loading.. " as its message.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(NewViewStudentsHomwWork.this, busy_msg, "loading.. ");
            }
        }
    }



}
