/*
 * Lists the concepts stored under the current subindex, lets the user add a new concept, and
 * attaches or detaches a picked concept to the current question or study material. Which of these
 * it does depends on flags in the shared preg.glbObj state. onCreate builds the header text, wires
 * the add button and the row-click handler, loads ads, then starts
 * Async_get_all_concepts_to_subindex to fill the list. The create and attach tasks build a query
 * from glbObj and the selected-concept fields, run it through preg off the UI thread, and map
 * log.error_code to a toast. On success they restart this activity with a cleared task, so the
 * list and header reload.
 */
package anthropic.trueguide.academic.teacher;

import static evnero.TrueGuideAcademicTeacherLib.log;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class NewSubIndexToConcept extends AppCompatActivity {
    /**
     * Every glbObj value this screen reads or writes goes through this instance shared from Login,
     * so other screens see the changes made here.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ListView listView;
    /**
     * Backing rows for the SimpleAdapter, each map holding one label under the key "first"; rows
     * are appended in the same order as the concept lists, so a row position is also an index into
     * them.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    Button addcncptbtn;
    EditText subindexedt;
    TextView setindex;

    private ImageView customAdLayout;
    private NativeAdLayout nativeAdLayout;
    ConstraintLayout adlyt;

    /**
     * Holds what preg.non_select returns for the insert that ends in "returning conceptid"; set to
     * "-1" before each insert attempt.
     */
    public String ret_conid = "-1";

    /**
     * The id, order and name of the row last clicked, copied at click time and later read on the
     * attach task's background thread and in its onPostExecute, so they must be set before that
     * task starts.
     */
    public String subind_concptid_cur = "";
    public String subind_con_order = "";
    public String subind_concptname_cur = "";

    /**
     * Parallel lists taken from the loaded query columns: the same index in each refers to one
     * concept. They stay null until the load task has run, which is why the add button checks for
     * null before its duplicate test.
     */
    public List subind_conceptid_lst = null;
    public List subind_conceptname_lst = null;
    public List subind_ordr_lst = null;

    /**
     * Chosen when a row is clicked: true when the concept id is already in the attached or covered
     * list, so the single dialog option means remove; both doInBackground and onPostExecute of the
     * attach task branch on it.
     */
    public boolean delete_op=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the shared log flags during setup; they are set true again just before each
        // background task starts and cleared when it ends.
        log.async_on = false;
        log.dont_disconnect = false;
        log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sub_index_to_concept);
        listView  = (ListView) findViewById( R.id.listview );
        addcncptbtn=(Button)  findViewById( R.id.addsubindexbtn );
        subindexedt=(EditText)  findViewById( R.id.subindexedt );
        setindex=(TextView) findViewById( R.id.setindex );

        adlyt = (ConstraintLayout) findViewById( R.id.constraintLayout2);
        nativeAdLayout = findViewById( R.id.native_ad_container1);
        customAdLayout = (ImageView) findViewById( R.id.custm_ad_imgview);

        // Question mode shows the question and its attached concepts; scholar study mode and
        // show_concepts mode show only index and subindex; any other case shows the concepts
        // attached to the material.
        if(preg.glbObj.add_q_pref) {
            setindex.setText("INDEX: " + preg.glbObj.main_index + "\nSUBINDEX: " + preg.glbObj.sub_index + "\nQUESTION: \"" + preg.glbObj.question_str + "\"" +
                    "\nATTACHED CONCEPTS TO QUESTION:\"" + preg.glbObj.concepts + "\"");
        }
        else
        {
            if (preg.glbObj.feature.equals("Scholar") && preg.glbObj.study_concept && !preg.glbObj.scholar_attach_concept_to_material)
            {
                setindex.setText("INDEX: " + preg.glbObj.main_index + "\nSUBINDEX: " + preg.glbObj.sub_index);
            }else if(preg.glbObj.show_concepts){
                setindex.setText("INDEX: " + preg.glbObj.main_index + "\nSUBINDEX: " + preg.glbObj.sub_index);
            } else {
                setindex.setText("INDEX: " + preg.glbObj.main_index + "\nSUBINDEX: " + preg.glbObj.sub_index + "\nATTACHED CONCEPTS TO MATERIAL: \"" + preg.glbObj.concepts + "\"");
            }
        }

        subindexedt.setText("");

        addcncptbtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is stored in encoded form: an apostrophe becomes "--apos--" and
                // "record" becomes "recrd", so "Newton's record" turns into "Newton--apos--s
                // recrd". The replacements are case-sensitive, so "Record" is left as is.
                preg.glbObj.subindex_name_cur=subindexedt.getText().toString().trim().replace("'", "--apos--").replace("record", "recrd");
                if(preg.glbObj.subindex_name_cur.length()==0)
                {
                    Toast.makeText(preg,"Please Insert Concept Name",Toast.LENGTH_SHORT).show();
                    return;
                }
                // indexOf uses equals, so the duplicate test is an exact, case-sensitive match of
                // the encoded name against the stored names, which are kept in the same encoded
                // form.
                if (subind_conceptname_lst != null && subind_conceptname_lst.indexOf(preg.glbObj.subindex_name_cur) > -1) {
                    Toast.makeText(preg, "Duplicate Concept Name Not Allowed", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Create Concepts
                log.async_on = true;
                log.dont_disconnect = true;
                log.error_code = 0;
                // The new concept is inserted under the current index and subindex; on success the
                // task restarts this screen so the new row appears.
                new Async_create_index(NewSubIndexToConcept.this).execute();

            }
        } );

        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View clickedView, final int position, long id)
            {
                // Reading all three lists at the clicked position works because the rows were
                // built in the same order as these lists.
                subind_concptid_cur = subind_conceptid_lst.get(position).toString();

                subind_concptname_cur = subind_conceptname_lst.get(position).toString();

                subind_con_order = subind_ordr_lst.get(position).toString();

                System.out.println( "preg.glbObj.scholar_attach_concept_to_material========" + preg.glbObj.scholar_attach_concept_to_material );

                // Scholar studying a concept: open the question bank for it
                if(preg.glbObj.feature.equals("Scholar") && preg.glbObj.study_concept && !preg.glbObj.add_q_pref && !preg.glbObj.scholar_attach_concept_to_material) {

                    // The selection is copied into glbObj so NewQBank can read it; the flags clear
                    // the task, so this screen does not stay behind it.
                    preg.glbObj.subind_concptid_cur = subind_concptid_cur;
                    preg.glbObj.subind_concptname_cur=subind_concptname_cur;

                    Intent mainint = new Intent(NewSubIndexToConcept.this, NewQBank.class);
                    mainint.setFlags ( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    startActivity ( mainint );
                }else
                {
                // Every branch below gives options exactly one entry, so the dialog only ever
                // reports index 0.
                CharSequence[] options=null;

                // In question mode, membership of the concept id in attached_conid_lst decides
                // between attach and remove; a null list is handled as nothing attached yet.
                if(preg.glbObj.add_q_pref)
                {
                    if(preg.glbObj.attached_conid_lst != null )
                    {
                        if(preg.glbObj.attached_conid_lst.indexOf(subind_concptid_cur)==-1)
                        {
                            delete_op=false;

                            options=new CharSequence[]{"Attach Concept To Question"};
                        }
                        else
                        {
                            delete_op=true;

                            options = new CharSequence[]{"Remove Concept To Question"};
                        }
                    }
                    else
                    {
                        delete_op=false;

                        options=new CharSequence[]{"Attach Concept To Question"};
                    }
                }else
                {
                    if(preg.glbObj.show_concepts)
                    {
                        // In show_concepts mode clicks do nothing, so the list is read only there.
                        return;
                    }
                    // Material mode makes the same choice against covered_conceptid_lst, with a
                    // null list meaning nothing covered.
                    if (preg.glbObj.covered_conceptid_lst != null) {
                        if (preg.glbObj.covered_conceptid_lst.indexOf(subind_concptid_cur) == -1) {
                            delete_op = false;
                            options = new CharSequence[]{"Attach Concept To Material"};
                        } else {
                            delete_op = true;
                            options = new CharSequence[]{"Remove Concept To Material"};
                        }
                    } else {
                        delete_op = false;
                        options = new CharSequence[]{"Attach Concept To Material"};
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder( NewSubIndexToConcept.this);
                builder.setTitle( "Click here for" );
                builder.setItems( options, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped option; with one option only case 0 can
                        // occur.
                        switch (which) {
                            case 0:

                                // Attach/Detach Concept From Question/material

                                log.async_on = true;
                                log.dont_disconnect = true;
                                log.error_code = 0;
                                // Runs the insert or delete chosen by delete_op, which was fixed
                                // by this click before the dialog opened.
                                new Async_Attach_Concept_To_Material_And_Question(NewSubIndexToConcept.this).execute();

                                break;
                        }
                    }
                } );

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                }
            }
        } );
        // Fills the ad area using the institute's ad type and custom ad URL held in glbObj.
        New_Welcome_Activity.load_ads(adlyt, nativeAdLayout, this, preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);

        log.async_on = true;
        log.dont_disconnect = true;
        log.error_code = 0;
        // Initial load of the concept list; the rows are built in the task's onPostExecute, not
        // here.
        new Async_get_all_concepts_to_subindex(NewSubIndexToConcept.this).execute();

    }

    @Override
    protected void onPause() {
            // Asks log to drop its connection whenever the screen leaves the foreground.
            log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override

    public void onBackPressed() {

        // The parent call finishes this screen first; the next screen is then chosen by the same
        // flags as the header: question preferences, subindex creation, or syllabus upload.
        super.onBackPressed();

        if ( preg.glbObj.add_q_pref )
        {
            Intent mainint = new Intent ( NewSubIndexToConcept.this, NewQuestionPreferences.class);
            mainint.setFlags ( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
            startActivity ( mainint );
        }
        else
        {
            if(preg.glbObj.feature.equals("Scholar") && !preg.glbObj.add_q_pref && !preg.glbObj.scholar_attach_concept_to_material)
            {
                Intent mainint = new Intent ( NewSubIndexToConcept.this, Create_Syllabus_SubIndex.class);
                mainint .setFlags ( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                startActivity(mainint );
            }
            else
            {
                if(preg.glbObj.show_concepts)
                {
                    // show_concepts is reset so the next entry into this screen starts in its
                    // normal mode.
                    preg.glbObj.show_concepts=false;
                    Intent mainint = new Intent ( NewSubIndexToConcept.this, Create_Syllabus_SubIndex.class);
                    mainint .setFlags ( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    startActivity(mainint );
                }else {
                    Intent mainint = new Intent(NewSubIndexToConcept.this, UploadSyallbusData.class);
                    mainint.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainint);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared log flags and closes the connection when the activity is destroyed, so
        // no background state stays set for the next screen.
        if(preg!=null && log!=null)
        {
            log.dont_disconnect=false;
            log.async_on=false;
            log.disconnect_connection();
            log.error_code=0;
        }
    }

    /**
     * Inserts or deletes one binding row: in question mode it binds the concept to the question id
     * qid_str, otherwise it binds it to the material row identified by auto_id_cur.
     */
    class Async_Attach_Concept_To_Material_And_Question extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        public Async_Attach_Concept_To_Material_And_Question(NewSubIndexToConcept activity) {
            // The dialog cannot be cancelled by touch or back, so it stays up until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog( activity );
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {

            // THREAD_PRIORITY_BACKGROUND is 10 and THREAD_PRIORITY_MORE_FAVORABLE is -1, so the
            // thread runs at 9, slightly above plain background priority.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

            String querylog = "";

            if (preg.glbObj.add_q_pref)
            {
                // attach concept to Question
                if (!delete_op)
                {
                    // Every value is written as a quoted string; the concept name goes in in the
                    // encoded form it was loaded with, and its order comes from the clicked row.
                    querylog = "insert into trueguide.tquestiontoconceptbindtbl" +
                            "(indexid,subindexid,instid,classid,subid,usrid,oeqid,conceptid,concept,oder) values " +
                            "('"
                            + preg.glbObj.index_id_cur + "','"
                            + preg.glbObj.sub_index_id_cur + "','"
                            + preg.glbObj.instid + "','"
                            + preg.glbObj.ClassIds_cur + "','"
                            + preg.glbObj.sel_subid_cur + "','"
                            + preg.glbObj.Tuid + "','"
                            + preg.glbObj.qid_str + "','"
                            + subind_concptid_cur + "','"
                            + subind_concptname_cur + "','"
                            + subind_con_order + "')";

                } else {
                    // Removal matches only the question id and concept id, so it drops every
                    // binding of that concept to this question.
                    querylog = "delete from trueguide.tquestiontoconceptbindtbl where oeqid='"
                            + preg.glbObj.qid_str + "' and conceptid='" + subind_concptid_cur + "'";

                }

            } else
                {

                    if (!delete_op)
                    {
                        // Material binding stores sdtid from auto_id_cur, which is also the key
                        // the delete below matches on.
                        querylog = "insert into trueguide.tconceptbindtbl" +
                                "(concept,indexid,subindexid,sdtid,instid,classid,subid,oder,usrid,conceptid) " +
                                "values " +
                                "('" + subind_concptname_cur +
                                "','" + preg.glbObj.index_id_cur +
                                "','" + preg.glbObj.sub_index_id_cur +
                                "','" + preg.glbObj.auto_id_cur +
                                "','" + preg.glbObj.instid +
                                "','" + preg.glbObj.ClassIds_cur +
                                "','" + preg.glbObj.sel_subid_cur +
                                "','" + subind_con_order +
                                "','" + preg.glbObj.Tuid +
                                "','" + subind_concptid_cur +
                                "')";

                    } else {
                        // Removal matches the material row and the concept id only.
                        querylog = "delete from trueguide.tconceptbindtbl where " +
                                "sdtid='" + preg.glbObj.auto_id_cur + "' and " +
                                "conceptid='" + subind_concptid_cur + "'";

                    }
                }

                // The outcome is not read from a return value here but from log.error_code, which
                // the checks below inspect.
                preg.non_select(querylog);

                // 101 is shown as no internet and 2 as no data; any other nonzero code is shown by
                // number, so 5 gives "Error Code:5". Only 0 counts as success.
                if(log.error_code==101)
                {
                    log.toastBox=true;
                    log.toastMsg="No Internet Connection";
                    return "Error";
                }
                else
                if(log.error_code==2)
                {
                    log.toastBox=true;
                    log.toastMsg="No Data Found";
                    return "Error";
                }
                if(log.error_code!=0)
                {
                    log.toastBox=true;
                    log.toastMsg="Error Code:"+log.error_code;
                    return "Error";
                }
                else
                    return "Success";


        }

        @Override
        protected void onPreExecute() {
            if(progressDialog!=null) {
                // A non-empty log.busyMsg replaces the default wait text.
                progressDialog.setMessage( log.busyMsg.isEmpty() ? "Please wait, fetching data..." : log.busyMsg);
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The shared flags are cleared on the UI thread as soon as the task ends, whether it
            // succeeded or failed.
            log.async_on=false;
            log.dont_disconnect=false;
            if((progressDialog!=null) && (progressDialog.isShowing()))
            {
                progressDialog.dismiss();
            }
            // On error only the toast is shown; the global lists and the screen are left
            // unchanged.
            if(result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if(result.equalsIgnoreCase("Success"))
            {
                {
                    // Add new data to global
                    if (preg.glbObj.add_q_pref)
                    {
                        // Question Preferences
                        if (preg.glbObj.attached_conid_lst != null)
                        {
                            // The change is mirrored in the parallel global id and name lists, so
                            // the rebuilt rows and header match the stored bindings without a
                            // separate fetch. remove drops only the first equal element.
                            if (!delete_op) {
                                preg.glbObj.attached_conid_lst.add(subind_concptid_cur);
                                preg.glbObj.attached_concepts_lst.add(subind_concptname_cur);
                            } else {
                                preg.glbObj.attached_conid_lst.remove(subind_concptid_cur);
                                preg.glbObj.attached_concepts_lst.remove(subind_concptname_cur);
                            }
                        }
                        else
                        {
                            // A removal when no list exists shows a toast and returns without
                            // restarting the screen.
                            if (delete_op) {
                                Toast.makeText(preg,"FATAL---",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            preg.glbObj.attached_conid_lst = new ArrayList<String>();
                            preg.glbObj.attached_concepts_lst = new ArrayList<String>();
                            preg.glbObj.attached_conid_lst.add(subind_concptid_cur);
                            preg.glbObj.attached_concepts_lst.add(subind_concptname_cur);
                        }

                        // Construct comma separated concepts for display
                        preg.glbObj.concepts = "";
                        // Joins the names with commas and no spaces: ["A","B","C"] gives "A,B,C",
                        // and an empty list gives "".
                        for (int x = 0; x < preg.glbObj.attached_concepts_lst.size(); x++)
                        {
                            if (x == 0)
                            {
                                preg.glbObj.concepts += preg.glbObj.attached_concepts_lst.get(x).toString();

                            } else {
                                preg.glbObj.concepts += "," + preg.glbObj.attached_concepts_lst.get(x).toString();
                            }
                        }
                    } else
                        {
                            // Unlike question mode, an empty covered list is handled like a null
                            // one: fresh lists replace it before the first add.
                            if (preg.glbObj.covered_conceptid_lst != null
                                    && preg.glbObj.covered_conceptid_lst.size()>0 )
                            {
                                if (!delete_op) {
                                    preg.glbObj.covered_conceptid_lst.add(subind_concptid_cur);
                                    preg.glbObj.covered_concept_lst.add(subind_concptname_cur);
                                } else {
                                    preg.glbObj.covered_conceptid_lst.remove(subind_concptid_cur);
                                    preg.glbObj.covered_concept_lst.remove(subind_concptname_cur);
                                }

                            } else
                                {

                                    if (delete_op)
                                    {
                                        Toast.makeText(preg,"FATAL =====",Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    preg.glbObj.covered_conceptid_lst = new ArrayList<String>();
                                    preg.glbObj.covered_concept_lst = new ArrayList<String>();
                                    preg.glbObj.covered_conceptid_lst.add(subind_concptid_cur);
                                    preg.glbObj.covered_concept_lst.add(subind_concptname_cur);

                                }

                            // Construct comma separated concepts for display
                            preg.glbObj.concepts = "";
                            // The loop is bounded by the id list while reading names; this holds
                            // because every add and remove above is done on both lists together.
                            for (int x = 0; x < preg.glbObj.covered_conceptid_lst.size(); x++)
                            {
                                if (x == 0)
                                {
                                    preg.glbObj.concepts += preg.glbObj.covered_concept_lst.get(x).toString();

                                }
                                else
                                {
                                    preg.glbObj.concepts += "," + preg.glbObj.covered_concept_lst.get(x).toString();
                                }
                            }
                        }

                       // Restarting this screen reloads the concepts and redraws the header with
                       // the updated concepts string.
                       Intent mainint = new Intent ( NewSubIndexToConcept.this, NewSubIndexToConcept.class);
                             mainint.setFlags ( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                             startActivity ( mainint );



                }
            }

        }
    }

    /**
     * Inserts one new concept row for the current index, subindex, institute, class and subject,
     * using the encoded name from subindex_name_cur.
     */
    class Async_create_index extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        public Async_create_index(NewSubIndexToConcept activity) {
            progressDialog = new ProgressDialog( activity );
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {

            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Reset before the insert, then replaced by whatever non_select returns.
            ret_conid = "-1";

            String querylog = "insert into trueguide.tconcepttbl(concept,indexid,subindexid,instid,classid,subid,usrid) values " +
                    "('" + preg.glbObj.subindex_name_cur +
                    "','" + preg.glbObj.index_id_cur +
                    "','" + preg.glbObj.sub_index_id_cur +
                    "','" + preg.glbObj.instid +
                    "','" + preg.glbObj.ClassIds_cur +
                    "','" + preg.glbObj.sel_subid_cur +
                    "','" + preg.glbObj.Tuid + "') returning conceptid";

            // The insert asks for the new conceptid back; success is still judged only by
            // log.error_code.
            ret_conid = preg.non_select(querylog);
            if(log.error_code==101)
            {
                log.toastBox=true;
                log.toastMsg="No Internet Connection";
                return "Error";
            }
            else
            if(log.error_code==2)
            {
                log.toastBox=true;
                log.toastMsg="No Data Found";
                return "Error";
            }
            if(log.error_code!=0)
            {
                log.toastBox=true;
                log.toastMsg="Error Code:"+log.error_code;
                return "Error";
            }
            else
                return "Success";

        }

        @Override
        protected void onPreExecute() {
            if(progressDialog!=null) {
                progressDialog.setMessage( log.busyMsg.isEmpty() ? "Please wait, fetching data." : log.busyMsg);
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            log.async_on=false;
            log.dont_disconnect=false;
            if((progressDialog!=null) && (progressDialog.isShowing()))
            {
                progressDialog.dismiss();
            }
            if(result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
            }

            if(result.equalsIgnoreCase("Success"))
            {
                    // On success the screen restarts, and its load task then shows the new concept
                    // in order.
                    Intent mainint = new Intent(NewSubIndexToConcept.this, NewSubIndexToConcept.class);
                    mainint.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainint);
            }
        }
    }

    /**
     * Loads every concept of the current subindex for the current institute, class and subject,
     * sorted by their order value, and builds the list rows from them.
     */
    class Async_get_all_concepts_to_subindex extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        public Async_get_all_concepts_to_subindex(NewSubIndexToConcept activity) {
            progressDialog = new ProgressDialog( activity );
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {

            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

            preg.glbObj.index_name_curr.replace("'", "--apos--").replace("record", "recrd");


            // The query is passed through glbObj.tlvStr2 and run by get_generic_ex; the result
            // columns come back in genMap under "1", "2" and "3" in select order: conceptid,
            // concept, oder.
            preg.glbObj.tlvStr2="select conceptid,concept,oder from " +
                                "trueguide.tconcepttbl where " +
                                "instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and " +
                                "subid='" + preg.glbObj.SubIds_cur + "' and " +
                                "subindexid='" + preg.glbObj.sub_index_id_cur + "' order by oder";


            preg.get_generic_ex("");


            // The three lists are taken from genMap before the error checks, so they are set even
            // when the task then reports an error.
            subind_conceptid_lst = preg.glbObj.genMap.get("1");
            subind_conceptname_lst = preg.glbObj.genMap.get("2");
            subind_ordr_lst = preg.glbObj.genMap.get("3");


                // An error code of 2 is reported as No Data Found, and since onPostExecute only
                // builds rows on success, the list stays empty.
                if(log.error_code==101)
                {
                    log.toastBox=true;
                    log.toastMsg="No Internet Connection";
                    return "Error";
                }
                else
                if(log.error_code==2)
                {
                    log.toastBox=true;
                    log.toastMsg="No Data Found";
                    return "Error";
                }
                if(log.error_code!=0)
                {
                    log.toastBox=true;
                    log.toastMsg="Error Code:"+log.error_code;
                    return "Error";
                }
                else
                    return "Success";


        }

        @Override
        protected void onPreExecute() {
            if(progressDialog!=null) {
                progressDialog.setMessage( log.busyMsg.isEmpty() ? "Please wait, fetching data..." : log.busyMsg);
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            log.async_on=false;
            log.dont_disconnect=false;
            if((progressDialog!=null) && (progressDialog.isShowing()))
            {
                progressDialog.dismiss();
            }
            if(result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if(result.equalsIgnoreCase("Success"))
            {
                // Active List
                for (int nInd=0;nInd< subind_conceptid_lst.size();nInd++)
                {
                    // One map per concept; its single "first" entry is the text shown in
                    // R.id.first of the row layout.
                    HashMap<String,String> hm = new HashMap<String,String>();

                    // The id, not the name, is used to test whether the concept is already
                    // attached or covered.
                    String confid_cur=subind_conceptid_lst.get(nInd).toString();
                    // listed as typed; the list keeps the stored form for the duplicate check
                    String concept = subind_conceptname_lst.get(nInd).toString().replace("--apos--", "'").replace("recrd", "record");

                    // Row labels follow the same modes as the click handler: question and material
                    // modes add an attach or remove hint, while scholar study and show_concepts
                    // modes show the name alone.
                    if(preg.glbObj.add_q_pref)
                    {
                        if ((preg.glbObj.attached_conid_lst != null )) {
                            if(preg.glbObj.attached_conid_lst.indexOf(confid_cur)>-1)  // Concept already attached
                            {
                                hm.put("first",concept + "\n" +
                                        "Concept Attached Please Click To Remove");
                            }
                            else
                            {
                                hm.put("first",concept + "\n" +
                                        "Please Click To Attach The Concept");
                            }
                        }
                        else
                        {
                            hm.put("first",concept + "\n" +
                                    "Please Click To Attach The Concept");
                        }
                    }
                    else if(preg.glbObj.feature.equals("Scholar") && preg.glbObj.study_concept && !preg.glbObj.scholar_attach_concept_to_material)
                    {
                        System.out.println("here---------------");
                        hm.put("first",concept);
                    }
                    else
                    if(preg.glbObj.show_concepts)
                    {
                        hm.put("first",concept);
                    }
                    else
                        {
                            // An empty covered list is treated as nothing covered, so every row
                            // gets the attach hint.
                            if (preg.glbObj.covered_conceptid_lst != null && preg.glbObj.covered_conceptid_lst.size()>0) {
                                if(preg.glbObj.covered_conceptid_lst.indexOf(confid_cur)>-1)  // Concept already attached
                                {
                                    hm.put("first",concept + "\n" +
                                            "Concept Attached Please Click To Remove");
                                }
                                else
                                {
                                    hm.put("first",concept + "\n" +
                                            "Please Click To Attach The Concept");
                                }
                            }
                            else
                                {
                                    hm.put("first",concept + "\n" +
                                            "Please Click To Attach The Concept");

                            }
                        }


                    // aList is only appended to; it is filled once per activity instance, because
                    // the load runs only from onCreate and each change restarts the screen.
                    aList.add(hm);
                }

                // Keys used in Hashmap
                String[] from = { "first" };

                // Ids of views in the row layout
                int[] to = { R.id.first };

                // Instantiating an adapter to store each items
                // R.layout.row_layout_content_new defines the layout of each item
                SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.row_layout_content_new, from, to);

                // Setting the adapter to the listView
                listView.setAdapter(adapter);

            }

        }
    }
}
