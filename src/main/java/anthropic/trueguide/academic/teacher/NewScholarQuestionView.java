/*
 * Shows one question of a question bank at a time, taken from parallel lists in preg.glbObj at
 * index cur_q_ind, and lets the user step back and forth through them. The question and each of
 * its four options may carry an image, kept in a per-question folder under the public Pictures
 * directory and named by the question id, with suffixes _1 to _4 for the options.
 * set_question_details fills the screen, shows images already on disk and queues the missing ones.
 * Async_Download_doc then fetches them through preg, rewrites the matching path entries and calls
 * set_question_details again. The log flags async_on, dont_disconnect and error_code are set
 * before each background task and cleared when it ends or when the activity is destroyed.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class NewScholarQuestionView extends AppCompatActivity
{

    /**
     * Taken from Login.preg when the instance is created; its glbObj holds the question lists, the
     * current index and the download targets that every method here reads and writes.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;

    EditText q_str;
    EditText op1_str;
    EditText op2_str;
    EditText op3_str;
    EditText op4_str;

    TextView qimgtxt;
    TextView op1imgtxt;
    TextView op2imgtxt;
    TextView op3imgtxt;
    TextView op4imgtxt;

    TextView q_marks;
    TextView tot_marks;

    TextView anstxt;

    /**
     * Kept as a public field on the activity; the shown methods neither read nor change it.
     */
    public int tt_marks=0;

    ImageView next;
    ImageView prev;
    ImageView cncpt;

    /**
     * Image slots for the question and its four options; a tap on one acts on the matching
     * *_path_str state.
     */
    ImageView q_path;
    ImageView op1_path;
    ImageView op2_path;
    ImageView op3_path;
    ImageView op4_path;

    Button add_question;
    Button rightans;

    /**
     * Per-slot action state written by set_question_details: "Upload" when the list path is NA,
     * "View" when the image file is on disk, "Download" when it is not. The click handlers act
     * only on View and Download, so a tap in the Upload state does nothing.
     */
    public String q_path_str="";
    public String op1_path_str="";
    public String op2_path_str="";
    public String op3_path_str="";
    public String op4_path_str="";


    public String ins_qid="";
    public String question_str="";
    public String option1_str="";
    public String option2_str="";
    public String option3_str="";
    public String option4_str="";
    public String answer_str="";

    ScrollView scrlview;

    ListView listView;

    public String quppath_str="";
    public String op1uppathstr="";
    public String op2uppathstr="";
    public String op3uppathstr="";
    public String op4uppathstr="";

    /**
     * Id of the shown question, which is also the folder name and base file name of its images;
     * for id 57 the folder is .../57 and holds 57 and 57_1 to 57_4.
     */
    public String qid_str="";
    Spinner answer_spn;

    /**
     * Answer text at cur_q_ind; set_question_details parses it as an int and uses it directly as
     * the spinner position.
     */
    public String right_ans="";
    public String stud_right_ans="";
    public String ans_stat="";


    /**
     * Mark which slots the pending download covers; Async_Download_doc.onPostExecute rewrites path
     * list entries only for slots whose flag is true. Each handler and set_question_details clears
     * all five before setting any.
     */
    public boolean question_pic=false;
    public boolean op1_pic=false;
    public boolean op2_pic=false;
    public boolean op3_pic=false;
    public boolean op4_pic=false;

    /**
     * Spinner entries. The position of each "OPTION n" equals n, so a stored answer number can be
     * used as the selection index.
     */
    List<String> ls1=new ArrayList<>();
    ArrayAdapter adapter1;
    /**
     * Kept as a public field on the activity; the shown methods neither read nor change it.
     */
    List<HashMap<String,String>> aList = new ArrayList<>();



@Override
protected void onCreate(Bundle savedInstanceState)
{
    // The log flags start cleared, so no background task counts as running and no error code is
    // pending when the screen opens. setContext hands this activity to the library before any of
    // its calls are made.
    evnero.TrueGuideAcademicTeacherLib.log.async_on=false;
    evnero.TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
    evnero.TrueGuideAcademicTeacherLib.log.error_code=0;
    evnero.TrueGuideAcademicTeacherLib.setContext(this);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_scholar_question_view);

    scrlview=findViewById(R.id.scroll);

    q_str=findViewById(R.id.edit_text);
    op1_str=findViewById(R.id.edit_text1);
    op2_str=findViewById(R.id.edit_text2);
    op3_str=findViewById(R.id.edit_text3);
    op4_str=findViewById(R.id.edit_text4);

    qimgtxt=findViewById(R.id.qimgtxt);
    op1imgtxt=findViewById(R.id.op1imgtxt);
    op2imgtxt=findViewById(R.id.op2imgtxt);
    op3imgtxt=findViewById(R.id.op3imgtxt);
    op4imgtxt=findViewById(R.id.op4imgtxt);

    anstxt=findViewById(R.id.ttask6);

    q_path=findViewById(R.id.uplodq);
    op1_path=findViewById(R.id.uplodop1);
    op2_path=findViewById(R.id.uplodop2);
    op3_path=findViewById(R.id.uplodop3);
    op4_path=findViewById(R.id.uplodop4);

    prev=findViewById(R.id.prev);
    next=findViewById(R.id.next);

    cncpt=findViewById(R.id.cncpt);

    answer_spn=findViewById(R.id.cutspin);

    // Index 0 is a placeholder entry, which puts OPTION 1 to OPTION 4 at positions 1 to 4.
    ls1.clear();
    ls1.add("Select");
    ls1.add("OPTION 1");
    ls1.add("OPTION 2");
    ls1.add("OPTION 3");
    ls1.add("OPTION 4");

    adapter1=new ArrayAdapter<>(this,android.R.layout.simple_dropdown_item_1line,ls1);
    adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
    answer_spn.setAdapter(adapter1);

    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

    add_question=findViewById(R.id.allstud);
    rightans=findViewById(R.id.rightans);

    // All per-slot download targets start empty; set_question_details fills only the slots whose
    // image is missing on disk.
    preg.glbObj.ToteachFilename_q="";
    preg.glbObj.localimagePath_q=null;

    preg.glbObj.ToteachFilename_op1="";
    preg.glbObj.localimagePath_op1=null;

    preg.glbObj.ToteachFilename_op2="";
    preg.glbObj.localimagePath_op2=null;

    preg.glbObj.ToteachFilename_op3="";
    preg.glbObj.localimagePath_op3=null;

    preg.glbObj.ToteachFilename_op4="";
    preg.glbObj.localimagePath_op4=null;

    preg.glbObj.bulk_download=false;

    // Both buttons open another screen with NEW_TASK and CLEAR_TASK, which clears the current task
    // first, so this activity is not left behind it.
    cncpt.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            Intent intent=new Intent(NewScholarQuestionView.this, NewScholarsWebView.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    });

    rightans.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            Intent in=new Intent(NewScholarQuestionView.this, UploadSolutionDocs.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
        }
    });

    // Before moving, every per-slot target and flag is cleared, so a download started later cannot
    // act on the previous question's images.
    prev.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            question_pic=false;
            op1_pic=false;
            op2_pic=false;
            op3_pic=false;
            op4_pic=false;

            preg.glbObj.ToteachFilename_q="";
            preg.glbObj.localimagePath_q=null;

            preg.glbObj.ToteachFilename_op1="";
            preg.glbObj.localimagePath_op1=null;

            preg.glbObj.ToteachFilename_op2="";
            preg.glbObj.localimagePath_op2=null;

            preg.glbObj.ToteachFilename_op3="";
            preg.glbObj.localimagePath_op3=null;

            preg.glbObj.ToteachFilename_op4="";
            preg.glbObj.localimagePath_op4=null;

            preg.glbObj.bulk_download=false;

            // Nothing happens while the id list is null. At index 0 the screen only scrolls to the
            // top and shows a toast; otherwise the index drops by one, e.g. from 3 to 2, and the
            // screen is refilled.
            if(preg.glbObj.q_qid_lst!=null)
            {
                int last_ind=preg.glbObj.q_qid_lst.size();
                if(preg.glbObj.cur_q_ind==0)
                {
                    // post queues the scroll on the UI thread's message queue instead of running
                    // it during the click.
                    scrlview.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            scrlview.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });

                    Toast.makeText(NewScholarQuestionView.this,"Questions Over",Toast.LENGTH_SHORT).show();
                    return;
                }
                else
                {
                    // set_question_details reads every list at the new index, so the index must
                    // change before the call.
                    preg.glbObj.cur_q_ind=preg.glbObj.cur_q_ind-1;
                    set_question_details();
                    // Queued after set_question_details, so the scroll runs once the new
                    // question's text and images are in the views.
                    scrlview.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            scrlview.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                }
            }
        }
    });

    // Mirror of the previous-question handler; it clears the same targets and flags before moving
    // forward.
    next.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            question_pic=false;
            op1_pic=false;
            op2_pic=false;
            op3_pic=false;
            op4_pic=false;

            preg.glbObj.ToteachFilename_q="";
            preg.glbObj.localimagePath_q=null;

            preg.glbObj.ToteachFilename_op1="";
            preg.glbObj.localimagePath_op1=null;

            preg.glbObj.ToteachFilename_op2="";
            preg.glbObj.localimagePath_op2=null;

            preg.glbObj.ToteachFilename_op3="";
            preg.glbObj.localimagePath_op3=null;

            preg.glbObj.ToteachFilename_op4="";
            preg.glbObj.localimagePath_op4=null;

            preg.glbObj.bulk_download=false;

            if(preg.glbObj.q_qid_lst!=null)
            {
                // last_ind is the list size, so the last valid index is last_ind - 1; with 5
                // questions, index 4 shows the toast and index 2 moves to 3.
                int last_ind=preg.glbObj.q_qid_lst.size();
                if(preg.glbObj.cur_q_ind==(last_ind-1))
                {
                    scrlview.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            scrlview.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });

                    Toast.makeText(NewScholarQuestionView.this,"Questions Over",Toast.LENGTH_SHORT).show();
                    return;
                }
                else
                {

                    preg.glbObj.cur_q_ind=preg.glbObj.cur_q_ind+1;
                    set_question_details();
                    scrlview.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            scrlview.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                }
            }
        }
    });

    // Question image: in View state it opens the file named qid_str from the question folder in an
    // outside viewer, in Download state it fetches that one file.
    q_path.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            // Only question_pic is raised, so a successful single download rewrites only the
            // qspath_lst entry.
            question_pic=true;
            op1_pic=false;
            op2_pic=false;
            op3_pic=false;
            op4_pic=false;

            String txt_str=q_path_str;

            if(txt_str.equalsIgnoreCase("View"))
            {
                String imageDirName= "TRUGUIDE/QIMGS/" + qid_str;
                File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),imageDirName);
                preg.glbObj.localimagePath=f2;
                // Adding "" turns the folder File into its path string, used as the parent of the
                // image file.
                File seleFile = new File(preg.glbObj.localimagePath + "", qid_str);
                System.out.println("selected file path====="+seleFile);
                Intent intent_upload = new Intent(Intent.ACTION_VIEW);
                intent_upload.setDataAndType(Uri.fromFile(seleFile),"image/");
                // NO_HISTORY keeps the chosen viewer off the back stack once the user leaves it.
                intent_upload.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // The chooser lets the user pick a viewer; with none that matches, startActivity
                // throws ActivityNotFoundException, caught below as a toast.
                Intent destIntent = Intent.createChooser(intent_upload, "Open File");
                try
                {
                    startActivity(destIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    evnero.TrueGuideAcademicTeacherLib.log.toastMsg ="no Activity to handle this kind of files";
                    Toast.makeText(preg,evnero.TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                }
            }

            if(txt_str.equalsIgnoreCase("Download"))
            {
                // Single-file download: ToteachFilename names the file to fetch and localimagePath
                // the folder it goes to.
                preg.glbObj.ToteachFilename=qid_str;
                String imageDirName= "TRUGUIDE/QIMGS/" + qid_str;
                File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),imageDirName);
                // mkdirs creates the whole folder chain if needed; its false result when the
                // folder already exists is ignored.
                f2.mkdirs();
                preg.glbObj.localimagePath=f2;
                preg.glbObj.qid_str=qid_str;
                // The flags are set before execute so the task starts with error_code 0 and the
                // log marked busy; onPostExecute clears them again.
                evnero.TrueGuideAcademicTeacherLib.log.async_on=true;
                evnero.TrueGuideAcademicTeacherLib.log.error_code=0;
                evnero.TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                new Async_Download_doc().execute();
            }
        }
    });

    // Same as the question image but for option 1, whose file is qid_str + "_1".
    op1_path.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            question_pic=false;
            // Only op1_pic is raised, so success rewrites only the op1path_lst entry.
            op1_pic=true;
            op2_pic=false;
            op3_pic=false;
            op4_pic=false;

            String txt_str=op1_path_str;

            if(txt_str.equalsIgnoreCase("View"))
            {
                String imageDirName= "TRUGUIDE/QIMGS/" + qid_str;
                File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),imageDirName);
                preg.glbObj.localimagePath=f2;
                File seleFile = new File(preg.glbObj.localimagePath + "", qid_str+"_1");
                System.out.println("selected file path====="+seleFile);
                Intent intent_upload = new Intent(Intent.ACTION_VIEW);
                intent_upload.setDataAndType(Uri.fromFile(seleFile),"image/");
                intent_upload.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // This View path, unlike the other four, also sets dont_disconnect before the
                // viewer is opened.
                evnero.TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                Intent destIntent = Intent.createChooser(intent_upload, "Open File");
                try
                {
                    startActivity(destIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    evnero.TrueGuideAcademicTeacherLib.log.toastMsg ="no Activity to handle this kind of files";
                    Toast.makeText(preg,evnero.TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                }
            }

            if(txt_str.equalsIgnoreCase("Download"))
            {
                // File to fetch for option 1; it lands in the same question folder as the question
                // image.
                preg.glbObj.ToteachFilename=qid_str+"_1";
                String imageDirName= "TRUGUIDE/QIMGS/" + qid_str;
                File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),imageDirName);
                f2.mkdirs();
                preg.glbObj.localimagePath=f2;
                preg.glbObj.qid_str=qid_str;
                evnero.TrueGuideAcademicTeacherLib.log.async_on=true;
                evnero.TrueGuideAcademicTeacherLib.log.error_code=0;
                evnero.TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                new Async_Download_doc().execute();
            }
        }
    });

    // Same as the question image but for option 2, whose file is qid_str + "_2".
    op2_path.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            question_pic=false;
            op1_pic=false;
            op2_pic=true;
            op3_pic=false;
            op4_pic=false;

            String txt_str=op2_path_str;

            if(txt_str.equalsIgnoreCase("View"))
            {
                String imageDirName= "TRUGUIDE/QIMGS/" + qid_str;
                File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),imageDirName);
                preg.glbObj.localimagePath=f2;
                File seleFile = new File(preg.glbObj.localimagePath + "", qid_str+"_2");
                System.out.println("selected file path====="+seleFile);
                Intent intent_upload = new Intent(Intent.ACTION_VIEW);
                intent_upload.setDataAndType(Uri.fromFile(seleFile),"image/");
                intent_upload.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                Intent destIntent = Intent.createChooser(intent_upload, "Open File");
                try
                {
                    startActivity(destIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    evnero.TrueGuideAcademicTeacherLib.log.toastMsg ="no Activity to handle this kind of files";
                    Toast.makeText(preg,evnero.TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                }
            }

            if(txt_str.equalsIgnoreCase("Download"))
            {
                // File to fetch for option 2, in the shared question folder.
                preg.glbObj.ToteachFilename=qid_str+"_2";
                String imageDirName= "TRUGUIDE/QIMGS/" + qid_str;
                File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),imageDirName);
                f2.mkdirs();
                preg.glbObj.localimagePath=f2;
                preg.glbObj.qid_str=qid_str;
                evnero.TrueGuideAcademicTeacherLib.log.async_on=true;
                evnero.TrueGuideAcademicTeacherLib.log.error_code=0;
                evnero.TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                new Async_Download_doc().execute();
            }
        }
    });

    // Same as the question image but for option 3, whose file is qid_str + "_3".
    op3_path.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            question_pic=false;
            op1_pic=false;
            op2_pic=false;
            op3_pic=true;
            op4_pic=false;

            String txt_str=op3_path_str;

            if(txt_str.equalsIgnoreCase("View"))
            {
                String imageDirName= "TRUGUIDE/QIMGS/" + qid_str;
                File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),imageDirName);
                preg.glbObj.localimagePath=f2;
                File seleFile = new File(preg.glbObj.localimagePath + "", qid_str+"_3");
                System.out.println("selected file path====="+seleFile);
                Intent intent_upload = new Intent(Intent.ACTION_VIEW);
                intent_upload.setDataAndType(Uri.fromFile(seleFile),"image/");
                intent_upload.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                Intent destIntent = Intent.createChooser(intent_upload, "Open File");
                try
                {
                    startActivity(destIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    evnero.TrueGuideAcademicTeacherLib.log.toastMsg ="no Activity to handle this kind of files";
                    Toast.makeText(preg,evnero.TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                }
            }

            if(txt_str.equalsIgnoreCase("Download"))
            {
                // File to fetch for option 3, in the shared question folder.
                preg.glbObj.ToteachFilename=qid_str+"_3";
                String imageDirName= "TRUGUIDE/QIMGS/" + qid_str;
                File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),imageDirName);
                f2.mkdirs();
                preg.glbObj.localimagePath=f2;
                preg.glbObj.qid_str=qid_str;
                evnero.TrueGuideAcademicTeacherLib.log.async_on=true;
                evnero.TrueGuideAcademicTeacherLib.log.error_code=0;
                evnero.TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                new Async_Download_doc().execute();
            }
        }
    });

    // Same as the question image but for option 4, whose file is qid_str + "_4".
    op4_path.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            question_pic=false;
            op1_pic=false;
            op2_pic=false;
            op3_pic=false;
            op4_pic=true;

            String txt_str=op4_path_str;

            if(txt_str.equalsIgnoreCase("View"))
            {
                String imageDirName= "TRUGUIDE/QIMGS/" + qid_str;
                File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),imageDirName);
                preg.glbObj.localimagePath=f2;
                File seleFile = new File(preg.glbObj.localimagePath + "", qid_str+"_4");
                System.out.println("selected file path====="+seleFile);
                Intent intent_upload = new Intent(Intent.ACTION_VIEW);
                intent_upload.setDataAndType(Uri.fromFile(seleFile),"image/");
                intent_upload.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                Intent destIntent = Intent.createChooser(intent_upload, "Open File");
                try
                {
                    startActivity(destIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    evnero.TrueGuideAcademicTeacherLib.log.toastMsg ="no Activity to handle this kind of files";
                    Toast.makeText(preg,evnero.TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                }
            }

            if(txt_str.equalsIgnoreCase("Download"))
            {
                // File to fetch for option 4, in the shared question folder.
                preg.glbObj.ToteachFilename=qid_str+"_4";
                String imageDirName= "TRUGUIDE/QIMGS/" + qid_str;
                File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),imageDirName);
                f2.mkdirs();
                preg.glbObj.localimagePath=f2;
                preg.glbObj.qid_str=qid_str;
                evnero.TrueGuideAcademicTeacherLib.log.async_on=true;
                evnero.TrueGuideAcademicTeacherLib.log.error_code=0;
                evnero.TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                new Async_Download_doc().execute();
            }
        }
    });

    // Fills the screen with the question at the current cur_q_ind, which must already be valid for
    // every list in glbObj.
    set_question_details();
    }

/**
 * Refills the whole screen from the lists at cur_q_ind, sets each image slot's state, and starts
 * one download for all slots whose image is missing. It is called on create, after prev or next,
 * and after each successful download.
 */
public void set_question_details()
{
    // Start from no pending downloads; the block near the end raises the flags again only for
    // slots found missing.
    question_pic=false;
    op1_pic=false;
    op2_pic=false;
    op3_pic=false;
    op4_pic=false;

    preg.glbObj.ToteachFilename_q="";
    preg.glbObj.localimagePath_q=null;

    preg.glbObj.ToteachFilename_op1="";
    preg.glbObj.localimagePath_op1=null;

    preg.glbObj.ToteachFilename_op2="";
    preg.glbObj.localimagePath_op2=null;

    preg.glbObj.ToteachFilename_op3="";
    preg.glbObj.localimagePath_op3=null;

    preg.glbObj.ToteachFilename_op4="";
    preg.glbObj.localimagePath_op4=null;

    preg.glbObj.bulk_download=false;

    // Every list is read at cur_q_ind, so all must hold an entry there or get throws
    // IndexOutOfBoundsException. The id goes both to the field and to glbObj.qid_str for the
    // download code.
    preg.glbObj.qid_str=qid_str=preg.glbObj.q_qid_lst.get(preg.glbObj.cur_q_ind).toString();
    right_ans=preg.glbObj.q_ans_lst.get(preg.glbObj.cur_q_ind).toString();

    String question_str=preg.glbObj.qs_lst.get(preg.glbObj.cur_q_ind).toString();
    preg.glbObj.question_str=question_str;

    String option1_str=preg.glbObj.op1_lst.get(preg.glbObj.cur_q_ind).toString();
    String option2_str=preg.glbObj.op2_lst.get(preg.glbObj.cur_q_ind).toString();
    String option3_str=preg.glbObj.op3_lst.get(preg.glbObj.cur_q_ind).toString();
    String option4_str=preg.glbObj.op4_lst.get(preg.glbObj.cur_q_ind).toString();

    // A value of "1" marks a descriptive question; it decides the spinner state further down.
    String noop_str=preg.glbObj.q_noop_lst.get(preg.glbObj.cur_q_ind).toString();

    q_str.setText(question_str);
    op1_str.setText(option1_str);
    op2_str.setText(option2_str);
    op3_str.setText(option3_str);
    op4_str.setText(option4_str);

    // Image path per slot; "NA" means the slot has no image at all.
    String q_pth_str=preg.glbObj.qspath_lst.get(preg.glbObj.cur_q_ind).toString();
    String op1_pth_str=preg.glbObj.op1path_lst.get(preg.glbObj.cur_q_ind).toString();
    String op2_pth_str=preg.glbObj.op2path_lst.get(preg.glbObj.cur_q_ind).toString();
    String op3_pth_str=preg.glbObj.op3path_lst.get(preg.glbObj.cur_q_ind).toString();
    String op4_pth_str=preg.glbObj.op4path_lst.get(preg.glbObj.cur_q_ind).toString();


    // No image: clear the view and label and leave the slot in Upload state.
    if(q_pth_str.equalsIgnoreCase("NA"))
    {
        q_path.setImageDrawable(null);
        qimgtxt.setText("");
        q_path_str="Upload";
    }
    else
    {
        qimgtxt.setText("");
        // The question folder's path is also stored in glbObj.localimagePath, overwritten by each
        // slot in turn with the same value.
        String imageDirName = "TRUGUIDE/QIMGS/" + qid_str;
        File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageDirName);
        preg.glbObj.localimagePath = f2;
        System.out.println("File==========" + preg.glbObj.localimagePath + "/" + qid_str);
        File image_File = new File(preg.glbObj.localimagePath + "/" + qid_str);
        // The file's presence on disk decides the state: a local copy is shown and viewable, a
        // missing one is marked for download.
        if (image_File.exists())
        {
            q_path_str = "View";
            // decodeFile returns null when the file cannot be decoded, and setImageBitmap(null)
            // then leaves the view empty.
            Bitmap originalBitmap = BitmapFactory.decodeFile(image_File.getAbsolutePath());
            q_path.setImageBitmap(originalBitmap);
        }
        else {
            q_path.setImageDrawable(null);
            q_path_str = "Download";
            qimgtxt.setText("Click To Download The Image");
        }
    }

    // Option 1 goes through the same three states, using file qid_str + "_1".
    if(op1_pth_str.equalsIgnoreCase("NA"))
    {
        op1_path.setImageDrawable(null);
        op1imgtxt.setText("");
        op1_path_str="Upload";
    }
    else
    {
        op1imgtxt.setText("");
        String imageDirName = "TRUGUIDE/QIMGS/" + qid_str;
        File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageDirName);
        preg.glbObj.localimagePath = f2;
        System.out.println("File==========" + preg.glbObj.localimagePath + "/" + qid_str+"_1");
        File image_File = new File(preg.glbObj.localimagePath + "/" + qid_str+"_1");
        if (image_File.exists())
        {
            Bitmap originalBitmap = BitmapFactory.decodeFile(image_File.getAbsolutePath());
            op1_path.setImageBitmap(originalBitmap);
            op1_path_str = "View";
        }
        else
        {
            op1_path.setImageDrawable(null);
            op1_path_str = "Download";
            op1imgtxt.setText("Click To Download The Image");
        }
    }

    // Option 2 goes through the same three states, using file qid_str + "_2".
    if(op2_pth_str.equalsIgnoreCase("NA"))
    {
        op2_path.setImageDrawable(null);
        op2imgtxt.setText("");
        op2_path_str="Upload";
    }
    else
    {
        op2imgtxt.setText("");
        String imageDirName = "TRUGUIDE/QIMGS/" + qid_str;
        File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageDirName);
        preg.glbObj.localimagePath = f2;
        System.out.println("File==========" + preg.glbObj.localimagePath + "/" + qid_str+"_2");
        File image_File = new File(preg.glbObj.localimagePath + "/" + qid_str+"_2");
        if (image_File.exists())
        {
            Bitmap originalBitmap = BitmapFactory.decodeFile(image_File.getAbsolutePath());
            op2_path.setImageBitmap(originalBitmap);
            op2_path_str = "View";
        }
        else
        {
            op2_path.setImageDrawable(null);
            op2_path_str = "Download";
            op2imgtxt.setText("Click To Download The Image");
        }
    }

    // Option 3 goes through the same three states, using file qid_str + "_3".
    if(op3_pth_str.equalsIgnoreCase("NA"))
    {
        op3_path.setImageDrawable(null);
        op3imgtxt.setText("");
        op3_path_str="Upload";
    }
    else
    {
        op3imgtxt.setText("");
        String imageDirName = "TRUGUIDE/QIMGS/" + qid_str;
        File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageDirName);
        preg.glbObj.localimagePath = f2;
        System.out.println("File==========" + preg.glbObj.localimagePath + "/" + qid_str+"_3");
        File image_File = new File(preg.glbObj.localimagePath + "/" + qid_str+"_3");
        if (image_File.exists())
        {
            Bitmap originalBitmap = BitmapFactory.decodeFile(image_File.getAbsolutePath());
            op3_path.setImageBitmap(originalBitmap);
            op3_path_str = "View";
        }
        else
        {
            op3_path.setImageDrawable(null);
            op3_path_str = "Download";
            op3imgtxt.setText("Click To Download The Image");
        }
    }

    // Option 4 goes through the same three states, using file qid_str + "_4".
    if(op4_pth_str.equalsIgnoreCase("NA"))
    {
        op4_path.setImageDrawable(null);
        op4imgtxt.setText("");
        op4_path_str="Upload";
    }
    else
    {
        op4imgtxt.setText("");
        String imageDirName = "TRUGUIDE/QIMGS/" + qid_str;
        File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageDirName);
        preg.glbObj.localimagePath = f2;
        System.out.println("File==========" + preg.glbObj.localimagePath + "/" + qid_str+"_4");
        File image_File = new File(preg.glbObj.localimagePath + "/" + qid_str+"_4");
        if (image_File.exists())
        {
            Bitmap originalBitmap = BitmapFactory.decodeFile(image_File.getAbsolutePath());
            op4_path.setImageBitmap(originalBitmap);
            op4_path_str = "View";
        }
        else
        {
            op4_path.setImageDrawable(null);
            op4_path_str = "Download";
            op4imgtxt.setText("Click To Download The Image");
        }
    }

    int ansOP=0;
    // parseInt throws NumberFormatException on non-numeric text; "2" selects OPTION 2 and "0"
    // selects the Select placeholder.
    ansOP=Integer.parseInt(right_ans);

    // The adapter is set again before setSelection, so the selection applies to the fresh
    // five-entry list.
    answer_spn.setAdapter(adapter1);
    answer_spn.setSelection(ansOP);

    // Descriptive questions lock the spinner; otherwise the label names the stored answer, e.g.
    // right_ans "3" gives "[OPTION 3] is right".
    if(noop_str.equalsIgnoreCase("1"))
    {
        answer_spn.setEnabled(false);
        anstxt.setText("[DESCRIPTIVE TYPE QUESTION]");
    }
    else
    {
        answer_spn.setEnabled(true);
        anstxt.setText("[OPTION "+right_ans+"] is right");
    }

    // For each slot left in Download state, its own glbObj file name and folder are filled and its
    // flag is raised; other slots keep the empty names set at the top.
    if(q_path_str.equalsIgnoreCase("Download"))
    {
       question_pic=true;
       preg.glbObj.ToteachFilename_q=qid_str;
       String imageDirName="TRUGUIDE/QIMGS/"+qid_str;
       File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageDirName);
       f2.mkdirs();
       preg.glbObj.localimagePath_q=f2;
       preg.glbObj.qid_str=qid_str;
    }

    // Option 1 target uses file name qid_str + "_1" in the same question folder.
    if(op1_path_str.equalsIgnoreCase("Download"))
    {
       op1_pic=true;
       preg.glbObj.ToteachFilename_op1=qid_str+"_1";
       String imageDirName="TRUGUIDE/QIMGS/"+qid_str;
       File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageDirName);
       f2.mkdirs();
       preg.glbObj.localimagePath_op1=f2;
       preg.glbObj.qid_str=qid_str;
    }

    // Option 2 target uses file name qid_str + "_2" in the same question folder.
    if(op2_path_str.equalsIgnoreCase("Download"))
    {
       op2_pic=true;
       preg.glbObj.ToteachFilename_op2=qid_str+"_2";
       String imageDirName="TRUGUIDE/QIMGS/"+qid_str;
       File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageDirName);
       f2.mkdirs();
       preg.glbObj.localimagePath_op2=f2;
       preg.glbObj.qid_str=qid_str;
    }

    // Option 3 target uses file name qid_str + "_3" in the same question folder.
    if(op3_path_str.equalsIgnoreCase("Download"))
    {
       op3_pic=true;
       preg.glbObj.ToteachFilename_op3=qid_str+"_3";
       String imageDirName="TRUGUIDE/QIMGS/"+qid_str;
       File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageDirName);
       f2.mkdirs();
       preg.glbObj.localimagePath_op3=f2;
       preg.glbObj.qid_str=qid_str;
    }

    // Option 4 target uses file name qid_str + "_4" in the same question folder.
    if(op4_path_str.equalsIgnoreCase("Download"))
    {
       op4_pic=true;
       preg.glbObj.ToteachFilename_op4=qid_str+"_4";
       String imageDirName="TRUGUIDE/QIMGS/"+qid_str;
       File f2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageDirName);
       f2.mkdirs();
       preg.glbObj.localimagePath_op4=f2;
       preg.glbObj.qid_str=qid_str;
    }

    // Any non-empty target starts one task for all of them; if the question and option 2 are
    // missing, both names are set and a single Async_Download_doc runs. With every image present
    // or NA, no task starts.
    if((preg.glbObj.ToteachFilename_q.length()>0)||(preg.glbObj.ToteachFilename_op1.length()>0)||
           (preg.glbObj.ToteachFilename_op2.length()>0)||
           (preg.glbObj.ToteachFilename_op3.length()>0)||
           (preg.glbObj.ToteachFilename_op4.length()>0))
    {
       // bulk_download is raised only here; the prev, next and back handlers lower it again.
       preg.glbObj.bulk_download=true;
       evnero.TrueGuideAcademicTeacherLib.log.async_on=true;
       evnero.TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
       evnero.TrueGuideAcademicTeacherLib.log.error_code=0;
       new Async_Download_doc().execute();
    }
    }

    @Override
    public void onBackPressed()
    {
        // The parent runs first, then the bulk flag is lowered and the question bank screen opens
        // in a cleared task.
        super.onBackPressed();
        preg.glbObj.bulk_download=false;
        Intent in=new Intent(NewScholarQuestionView.this, NewQBank.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
    }

    /**
     * Releases the library connection when the screen goes away; the flags are lowered first so
     * they no longer mark the log busy.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // With no preg or no log there is nothing to release, so the empty branch does nothing.
        if((preg==null)||(evnero.TrueGuideAcademicTeacherLib.log==null))
        {

        }
        else
        {
            evnero.TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            evnero.TrueGuideAcademicTeacherLib.log.async_on = false;

            // Called after dont_disconnect and async_on are lowered, and error_code is reset
            // afterwards so the next screen starts at 0.
            evnero.TrueGuideAcademicTeacherLib.log.disconnect_connection();

            evnero.TrueGuideAcademicTeacherLib.log.error_code = 0;
        }
    }

    /**
     * Fetches the image files named in glbObj through preg on a worker thread, then records the
     * fetched names in the path lists and refills the screen.
     */
    class Async_Download_doc extends AsyncTask<String,String,String>
    {
        /**
         * Created in onPreExecute and dismissed in onPostExecute; it stays null if onPreExecute
         * never ran.
         */
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings)
        {
            // THREAD_PRIORITY_BACKGROUND plus THREAD_PRIORITY_MORE_FAVORABLE is 10 + (-1) = 9, a
            // step above plain background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND+android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
           try
            {
                // The fetch reports through log.error_code; an IOException is folded into code
                // 101.
                preg.download_image_online_exm_docs();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                evnero.TrueGuideAcademicTeacherLib.log.error_code=101;
            }
            // Code 101 means the server was unreachable, 2 means no data, and any other non-zero
            // code is shown as its number; each sets the toast text for onPostExecute.
            if(evnero.TrueGuideAcademicTeacherLib.log.error_code==101)
                   {
                       evnero.TrueGuideAcademicTeacherLib.log.toastBox=true;
                       evnero.TrueGuideAcademicTeacherLib.log.toastMsg= "Unable to reach server...";
                       return "Error";
                   }
                   else
                       if(evnero.TrueGuideAcademicTeacherLib.log.error_code==2)
                       {
                           evnero.TrueGuideAcademicTeacherLib.log.toastBox=true;
                           evnero.TrueGuideAcademicTeacherLib.log.toastMsg= "No Data Found...";
                           return "NODATA";
                       }
                       else
                           if(evnero.TrueGuideAcademicTeacherLib.log.error_code!= 0)
                           {
                               evnero.TrueGuideAcademicTeacherLib.log.toastBox=true;
                               evnero.TrueGuideAcademicTeacherLib.log.toastMsg = "ErrorCode=="+evnero.TrueGuideAcademicTeacherLib.log.error_code;
                               return "Error";
                           }
            return "Success";
        }

        @Override
        protected void onPostExecute(String s)
        {
            // Runs on the UI thread after the fetch; the busy flags are lowered before anything
            // else so the log is free again.
            evnero.TrueGuideAcademicTeacherLib.log.async_on=false;
            evnero.TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
            if(progressDialog!=null)
            {
                if(progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }

            // Error and NODATA both just show the stored toast text, leaving the lists and screen
            // unchanged.
            if(s.equalsIgnoreCase("Error"))
            {
                Toast.makeText(preg, evnero.TrueGuideAcademicTeacherLib.log.toastMsg,Toast.LENGTH_SHORT).show();
            }

            if(s.equalsIgnoreCase("NODATA"))
            {
                Toast.makeText(preg, evnero.TrueGuideAcademicTeacherLib.log.toastMsg,Toast.LENGTH_SHORT).show();
            }
            else
               if(s.equalsIgnoreCase("Success"))
               {
                   // remove then add at the same index replaces one entry without shifting others;
                   // here the question's entry becomes the local file name qid_str.
                   if(question_pic)
                   {
                       preg.glbObj.qspath_lst.remove(preg.glbObj.cur_q_ind);
                       preg.glbObj.qspath_lst.add(preg.glbObj.cur_q_ind, preg.glbObj.qid_str);
                   }

                   // Option entries are replaced the same way, with the id plus the option's
                   // suffix.
                   if(op1_pic)
                   {
                       preg.glbObj.op1path_lst.remove(preg.glbObj.cur_q_ind);
                       preg.glbObj.op1path_lst.add(preg.glbObj.cur_q_ind, preg.glbObj.qid_str + "_1");
                   }

                   if(op2_pic)
                   {
                       preg.glbObj.op2path_lst.remove(preg.glbObj.cur_q_ind);
                       preg.glbObj.op2path_lst.add(preg.glbObj.cur_q_ind, preg.glbObj.qid_str + "_2");
                   }

                   if(op3_pic)
                   {
                       preg.glbObj.op3path_lst.remove(preg.glbObj.cur_q_ind);
                       preg.glbObj.op3path_lst.add(preg.glbObj.cur_q_ind, preg.glbObj.qid_str + "_3");
                   }

                   if(op4_pic)
                   {
                       preg.glbObj.op4path_lst.remove(preg.glbObj.cur_q_ind);
                       preg.glbObj.op4path_lst.add(preg.glbObj.cur_q_ind, preg.glbObj.qid_str + "_4");
                   }

                   // The refill checks every file on disk again, so slots whose file is now there
                   // switch to View.
                   set_question_details();
               }

            return;

        }

        /**
         * A non-empty log.busyMsg is used as the dialog title in place of the default text.
         */
        @Override
        protected void onPreExecute()
        {
            String pMSG = "";
            if(!evnero.TrueGuideAcademicTeacherLib.log.busyMsg.isEmpty())
            {
                pMSG = evnero.TrueGuideAcademicTeacherLib.log.busyMsg;
            }
            else
            {
                pMSG = "Please wait... Processing....";
            }

            // ProgressDialog.show builds and shows the dialog in one call, with pMSG as title and
            // "loading.. " as message.
            progressDialog=ProgressDialog.show(NewScholarQuestionView.this,pMSG,"loading.. ");
            return;
        }
    }

    /**
     * Builds one question query for the current scholar study scope, runs it through
     * preg.get_generic_ex, and on success stores the id list and refills the screen.
     */
    class Async_get_exam_questions extends AsyncTask<String, String, String>
    {

        /**
         * Built in the constructor, so it exists before onPreExecute shows it.
         */
        private ProgressDialog progressDialog;

        /**
         * The dialog can be closed neither by a touch outside it nor by the back key while the
         * task runs.
         */
        public Async_get_exam_questions(NewScholarQuestionView c)
        {
            progressDialog = new ProgressDialog(c);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings)
        {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND+android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            String tlvStr1="";
            String tlvStr2="";
            String tlvStr3="";

            // Concept scope: the bind table links questions to the selected concept id, and the
            // user table supplies usrname.
            if((preg.glbObj.feature.equals("Scholar"))&&(preg.glbObj.study_concept==true))
            {
                tlvStr1="select tonlnexmqtbl.oeqid,qs,op1,op2,op3,op4,ans,teacherid,usrname,qspath,op1path,op2path,op3path,op4path,tonlnexmqtbl.indexid,tonlnexmqtbl.subindexid,tonlnexmqtbl.level,qtype,orient,marks from trueguide.tonlnexmqtbl,trueguide.tusertbl,trueguide.tquestiontoconceptbindtbl where  tquestiontoconceptbindtbl.conceptid='"+preg.glbObj.subind_concptid_cur+"' and tonlnexmqtbl.usrid=tusertbl.usrid and tquestiontoconceptbindtbl.oeqid=tonlnexmqtbl.oeqid";
            }

            // a later matching scope overrides the earlier query
            tlvStr2=tlvStr1;
            // Sub-index scope filters on the selected subindexid.
            if((preg.glbObj.feature.equals("Scholar"))&&(preg.glbObj.study_sub_index==true))
            {

                tlvStr2="select tonlnexmqtbl.oeqid,qs,op1,op2,op3,op4,ans,teacherid,usrname,qspath,op1path,op2path,op3path,op4path,tonlnexmqtbl.indexid,tonlnexmqtbl.subindexid,tonlnexmqtbl.level,qtype,orient,marks from trueguide.tonlnexmqtbl,trueguide.tusertbl where  subindexid='"+preg.glbObj.sub_index_id_cur+"' and tonlnexmqtbl.usrid=tusertbl.usrid";

            }

            // Until a flag below matches, tlvStr3 keeps the previous value; with no scope flag set
            // it stays "" and the empty query is passed on.
            tlvStr3=tlvStr2;
            // Index scope filters on the selected indexid and, when true, takes precedence over
            // both narrower scopes.
            if((preg.glbObj.feature.equals("Scholar"))&&(preg.glbObj.study_index==true))
            {
                tlvStr3="select tonlnexmqtbl.oeqid,qs,op1,op2,op3,op4,ans,teacherid,usrname,qspath,op1path,op2path,op3path,op4path,tonlnexmqtbl.indexid,tonlnexmqtbl.subindexid,tonlnexmqtbl.level,qtype,orient,marks from trueguide.tonlnexmqtbl,trueguide.tusertbl where indexid='"+preg.glbObj.index_id_cur+"' and tonlnexmqtbl.usrid=tusertbl.usrid";
            }

            // The chosen query is handed to preg through glbObj.tlvStr2, which get_generic_ex
            // reads; its result codes land in log.error_code.
            preg.glbObj.tlvStr2=tlvStr3;
            preg.get_generic_ex("");


            // Code 101 means the server was unreachable and 2 means no rows; any other non-zero
            // code returns Error without writing new toast text.
            if(evnero.TrueGuideAcademicTeacherLib.log.error_code==101)
            {
                evnero.TrueGuideAcademicTeacherLib.log.toastBox=true;
                evnero.TrueGuideAcademicTeacherLib.log.toastMsg= "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else
            if(evnero.TrueGuideAcademicTeacherLib.log.error_code==2)
            {
                evnero.TrueGuideAcademicTeacherLib.log.toastBox=true;
                evnero.TrueGuideAcademicTeacherLib.log.toastMsg= "No SubIndex Found For This Index:"+evnero.TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            }
            else
            if(evnero.TrueGuideAcademicTeacherLib.log.error_code!= 0)
            {
                return "Error";
            }
            else
            {
                // On success, the genMap list under key "1" becomes the exam question id list.
                preg.glbObj.exm_qid_lst=preg.glbObj.genMap.get("1");
                return "Success";
            }
        }

        @Override
        protected void onPostExecute(String s)
        {
            // Runs on the UI thread; the busy flags are lowered before the dialog is closed and
            // the result is handled.
            evnero.TrueGuideAcademicTeacherLib.log.async_on=false;
            evnero.TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
            if(progressDialog!=null)
            {
                if(progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }
            if(s.equalsIgnoreCase("Error"))
            {
                Toast.makeText(preg, evnero.TrueGuideAcademicTeacherLib.log.toastMsg,Toast.LENGTH_SHORT).show();
            }

            // Only success refills the screen; after an error the current question stays as it
            // was.
            if(s.equalsIgnoreCase("Success"))
            {
                set_question_details();
            }
        }

        @Override
        protected void onPreExecute()
        {
            // A non-empty log.busyMsg replaces the default fetching text as the dialog message.
            String pMSG = "";
            if(!evnero.TrueGuideAcademicTeacherLib.log.busyMsg.isEmpty())
            {
                pMSG = evnero.TrueGuideAcademicTeacherLib.log.busyMsg;
            }
            else
            {
                pMSG = "Please wait , fetching data...";
            }

            if(progressDialog!=null)
            {
                progressDialog.setMessage(pMSG);
                progressDialog.show();
            }
            return;
        }

    }
}
