/*
 * Lets a teacher list, add and hide the sub-indexes (sub-topics) of the index in
 * preg.glbObj.index_id_cur, and sends a tapped sub-index on to material, question, concept or
 * time-table binding screens. State moves through the shared preg.glbObj and log objects. Callers
 * fill the current index, class, subject and feature fields before this activity starts. Click
 * handlers write the chosen sub-index id and name back before starting the next screen or task.
 * Each inner AsyncTask expects log.async_on, log.dont_disconnect and log.error_code to be set just
 * before execute, and clears the first two in onPostExecute; creating a sub-index reloads the list
 * in place, while hiding one restarts this activity.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import static evnero.TrueGuideAcademicTeacherLib.log;

/**
 * Shows the sub-indexes of the current index, with a text field and button for adding a new one;
 * pos holds the row last clicked or long-clicked.
 */
public class Create_Syllabus_SubIndex extends AppCompatActivity {

    Button addsubindexbtn;
    TextView setindex;
    EditText subindexedt;
    /**
     * Read from Login.preg when the activity object is built, so Login must have set it before
     * this screen opens; every query, list and flag here goes through it.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ConstraintLayout adlyt;
    private ImageView customAdLayout;
    private NativeAdLayout nativeAdLayout;
    ArrayList<String> listitem = new ArrayList<String>();
    ListView listView;
    ArrayAdapter<String> adapter;
    public CharSequence builder_Strings[];
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Points the shared object at this activity before any toast or task uses it, and resets
        // the attach flag so an earlier Scholar choice does not carry into this screen.
        preg.setContext(this);
        preg.glbObj.scholar_attach_concept_to_material = false;
        // Clears async bookkeeping left by the previous screen; each task below sets these values
        // again right before it runs.
        log.dont_disconnect = false;
        log.async_on = false;
        log.error_code=0;

        setContentView(R.layout.activity_create__syllabus__sub_index);
        setindex=(TextView)findViewById(R.id.setindex);
        subindexedt =(EditText)findViewById(R.id.subindexedt);
        addsubindexbtn =(Button)findViewById(R.id.addsubindexbtn);

        adlyt = (ConstraintLayout)findViewById(R.id.constraintLayout2);
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container1);
        customAdLayout=(ImageView)findViewById(R.id.custm_ad_imgview);
        listView = (ListView) findViewById(R.id.listview);

        subindexedt.setText("");
        // Shows the parent index name the caller stored in main_index; the bind task later writes
        // the same value as indxtxt.
        setindex.setText(preg.glbObj.main_index);
        registerForContextMenu(listView);

        addsubindexbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Apostrophes become --apos-- and the substring record becomes recrd before the
                // name goes into the insert, and the fetch task reverses both when drawing rows;
                // for example Newton's record is sent as Newton--apos--s recrd.
                preg.glbObj.subindex_name_cur=subindexedt.getText().toString().trim().replace("'", "--apos--").replace("record", "recrd");

                // Trimming happens first, so a name made only of spaces is rejected here and no
                // task starts.
                if(preg.glbObj.subindex_name_cur.length() ==0)
                {
                    Toast toast = Toast.makeText(preg, "Please enter Sub-Index" + " ( "+  "or Sub-Topic"  + ") name first." , Toast.LENGTH_SHORT);
                    toast.show();
                }
                else
                {
                    // Set before execute because the task inspects log.error_code after its query
                    // and clears async_on and dont_disconnect only in onPostExecute.
                    log.async_on = true;
                    log.dont_disconnect = true;
                    log.error_code = 0;

                    Async_create_index as1 = new Async_create_index(Create_Syllabus_SubIndex.this );
                    as1.execute();
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> p, View v, int posn, long id) {
                // The tapped row is stored in the pos field so the rest of the handler knows which
                // sub-index was chosen.
                pos =posn;
                Log.v("long clicked", "pos: " + pos);

                // Rows are built in sub_index_id_lst order, so the list position indexes straight
                // into it; the id must be stored before the dialog because the delete task reads
                // sub_index_id_cur instead of taking a parameter.
                preg.glbObj.sub_index_id_cur=preg.glbObj.sub_index_id_lst.get(pos).toString();
                pos=posn;
                CharSequence[] builder_Strings = {"Delete"};

                // The menu has one entry, so only option 0 (Delete) can reach the listener.
                AlertDialog.Builder builder = new AlertDialog.Builder(Create_Syllabus_SubIndex.this );
                builder.setTitle("Click here for");
                builder.setItems(builder_Strings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int selectedOption) {
                        //delete the sub-index
                        if(selectedOption == 0)
                        {
                            log.async_on = true;
                            log.dont_disconnect = true;
                            log.error_code = 0;

                            Async_delete_sub_index del_as_gt_sub_index = new Async_delete_sub_index(Create_Syllabus_SubIndex.this);
                            del_as_gt_sub_index.execute();
                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();

                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                return true;
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int posn, long arg3) {

                // Id and name are both captured before the branch; the bind task writes sub_index
                // as subindxtxt and sub_index_id_cur as subindexid.
                preg.glbObj.sub_index_id_cur=preg.glbObj.sub_index_id_lst.get(posn).toString();
                preg.glbObj.sub_index=preg.glbObj.sub_index_name_lst.get(posn).toString();
                pos=posn;

                //for today's/tomorrow's time table
                if(preg.glbObj.feature.equals("todaytt") || preg.glbObj.feature.equals("tomorrowtt")) {
                    // Time-table features are tested first: for todaytt or tomorrowtt the only
                    // action offered is binding this sub-index to the class hour in timetblid_cur.
                    CharSequence builder_Strings1[] = {"Bind Syllabus To The Class Hour"};

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Create_Syllabus_SubIndex.this);
                    builder1.setTitle("Click here for");
                    builder1.setItems(builder_Strings1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int selectedOption) {

                            //binding sub-index with time table
                            if (selectedOption == 0) {
                                // Same flag setup as the other tasks, since the bind task clears
                                // these values in its onPostExecute.
                                log.async_on = true;
                                log.error_code = 0;
                                log.dont_disconnect = true;

                                AsyncTaskViewBindsyllabus as = new AsyncTaskViewBindsyllabus();
                                as.execute();
                            }
                        }
                    });
                        AlertDialog alert1 = builder1.create();
                        alert1.show();

                }
                //first option to view question when click on study-material tile
                else if(preg.glbObj.feature.equals("Scholar") && preg.glbObj.study_sub_index) {
                    // study_sub_index is tested before study_concept, so when both are true for a
                    // Scholar the questions menu is the one shown.
                    CharSequence builder_Strings1[] = {"View Questions", "View/Add Material"};

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Create_Syllabus_SubIndex.this);
                    builder1.setTitle("Click here for");
                    builder1.setItems(builder_Strings1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int selectedOption1) {

                            Intent intent;

                            switch(selectedOption1) {
                                case 0:
                                    // Cleared so a true value left by the material option in an
                                    // earlier visit is not carried into the question bank.
                                    preg.glbObj.scholar_attach_concept_to_material = false;
                                    intent = new Intent(Create_Syllabus_SubIndex.this, NewQBank.class);
                                    // NEW_TASK with CLEAR_TASK replaces the whole task, so
                                    // pressing back on the next screen does not come back here.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    break;
                                case 1:
                                    // The upload screen is reached only through globals, so doc
                                    // and the attach flag must be set before it starts.
                                    preg.glbObj.doc="syllabusdata";
                                    preg.glbObj.scholar_attach_concept_to_material = true;
                                    intent = new Intent(Create_Syllabus_SubIndex.this, UploadSyallbusData.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });

                    AlertDialog alert1 = builder1.create();
                    alert1.show();

                }
                else if(preg.glbObj.feature.equals("Scholar") && preg.glbObj.study_concept) {
                    // Reached only when study_sub_index is false; option 1 sets the same globals
                    // as the material option in the questions menu.
                    CharSequence builder_Strings1[] = {"View Concepts", "View/Add Material"};

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Create_Syllabus_SubIndex.this);
                    builder1.setTitle("Click here for");
                    builder1.setItems(builder_Strings1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int selectedOption1) {

                            Intent intent;

                            switch(selectedOption1) {
                                case 0:
                                    preg.glbObj.scholar_attach_concept_to_material = false;
                                    intent = new Intent(Create_Syllabus_SubIndex.this, NewSubIndexToConcept.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    break;
                                case 1:
                                    preg.glbObj.doc="syllabusdata";
                                    preg.glbObj.scholar_attach_concept_to_material = true;
                                    intent = new Intent(Create_Syllabus_SubIndex.this, UploadSyallbusData.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });

                    AlertDialog alert1 = builder1.create();
                    alert1.show();

                }
                //other than study-material
                else {
                        // Fallback for every other feature, with material listed first; the
                        // material option here leaves scholar_attach_concept_to_material false, as
                        // onCreate set it.
                        CharSequence builder_Strings1[] = {"View/Add Material", "View Concepts"};

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(Create_Syllabus_SubIndex.this);
                        builder1.setTitle("Click here for");
                        builder1.setItems(builder_Strings1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int selectedOption1) {
                                Intent intent;

                                switch (selectedOption1) {
                                    case 0:
                                        preg.glbObj.doc = "syllabusdata";

                                        intent = new Intent(Create_Syllabus_SubIndex.this, UploadSyallbusData.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        break;
                                    case 1:
                                        preg.glbObj.scholar_attach_concept_to_material = false;
                                        // show_concepts is raised only on this path; the Scholar
                                        // concept path leaves it unchanged.
                                        preg.glbObj.show_concepts = true;
                                        intent = new Intent(Create_Syllabus_SubIndex.this, NewSubIndexToConcept.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        break;
                                }
                            }
                        });

                        AlertDialog alert1 = builder1.create();
                        alert1.show();
                    }
                }
            });

        // Ad type and custom ad URL come from the current institute fields in preg.glbObj.
        New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,this,preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);

        //ad ends here

        log.async_on = true;
        // The first load needs the same flag setup as the tasks started from the button and
        // dialogs.
        log.dont_disconnect = true;
        log.error_code = 0;

        Async_get_sub_index as= new Async_get_sub_index(Create_Syllabus_SubIndex.this);
        as.execute();

    }

    /**
     * Backs the SimpleAdapter; each map holds one key, first, bound to R.id.first in
     * row_layout_subindex_new, and the list is cleared before every rebuild.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

    /**
     * Replaces builder_Strings with a two-entry menu; the dialogs in onCreate build their own item
     * arrays instead of reading this field.
     */
    public void get_buider_strings_with_study_material_stats()
    {
        builder_Strings = new CharSequence[] {"Delete this SubIndex", "Attach Video / Notes"};
    }

    /**
     * Runs two queries and merges them into list rows. The first gets the visible sub-indexes of
     * index_id_cur ordered by id. The second counts syllabus-data rows for each sub-index that has
     * at least one.
     */
    public class Async_get_sub_index extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        public Async_get_sub_index(Create_Syllabus_SubIndex activity) {
            // Not cancelable, so the user cannot dismiss it while the query runs; only
            // onPostExecute closes it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }


        @Override
        protected String doInBackground(String... strings) {
            Process.setThreadPriority(9);
            String query;

            //Getting Subindex List
            query="select subindexid,subindexname from trueguide.tsubindextbl where indexid='"+preg.glbObj.index_id_cur +"' and visible='1' order by subindexid";
            // The query travels through tlvStr2 while get_generic_ex is called with an empty
            // argument, the pattern every select in this file follows.
            preg.glbObj.tlvStr2=query;

            preg.get_generic_ex("");

            // Code 101 sets the connection toast and code 2 sets the no-sub-index toast, and both
            // fail the load; any other nonzero code fails without a toast message.
            if (log.error_code ==101) {
                log.toastBox = true;
                log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if(log.error_code ==2){
                log.toastBox = true;
                log.toastMsg = "No SubIndex Found For This Index" + ":" + log.error_code;
                return "Error";
            }else if(log.error_code != 0){
                return "Error";
            }
            // Column 1 is subindexid and column 2 subindexname, following the select order, so the
            // two lists stay index-aligned.
            preg.glbObj.sub_index_id_lst=preg.get_list("1");
            preg.glbObj.sub_index_name_lst=preg.get_list("2");

            // Getting List of sub-index with number of documents attached with them
            query="select tsubindextbl.subindexid,count(syldatatbl.subindexid) from trueguide.tsubindextbl,trueguide.syldatatbl where tsubindextbl.indexid='"+preg.glbObj.index_id_cur+"' and tsubindextbl.subindexid=syldatatbl.subindexid group by  tsubindextbl.subindexid,tsubindextbl.subindexname,syldatatbl.subindexid";
            // The join drops sub-indexes with no syllabus-data rows, so their ids are missing from
            // the result rather than counted as zero.
            preg.glbObj.tlvStr2=query;

            preg.get_generic_ex("");

            if (log.error_code ==101) {
                log.toastBox = true;
                log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if(log.error_code ==2){
                log.error_code=0;
            }
            if (log.error_code != 0) {

                return "Error";
            }
            // Stored in activity fields rather than glbObj so onPostExecute can match ids against
            // them.
            subindxid_lst=preg.get_list("1");
            count_lst=preg.get_list("2");

            return "Success";
        }

        @Override
        protected void onPreExecute() {
            String bsy_msg = "Please wait , fetching data...";

            // A non-empty busyMsg in the shared log overrides the default text.
            if(!preg.log.busyMsg.isEmpty())
                bsy_msg = preg.log.busyMsg;

            if(progressDialog != null) {
                progressDialog.setMessage(bsy_msg);
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Flags are cleared before anything else, so a failure below still leaves the shared
            // log idle.
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;

            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // On error an empty adapter replaces the old one, so rows from an earlier load
            // disappear; the toast shows the last error code.
            if(result.equalsIgnoreCase("Error")) {
                aList.clear();
                String[] from = { "first" };
                int[] to = { R.id.first };
                SimpleAdapter simpleAdapter = new SimpleAdapter(getBaseContext(), aList,
                        R.layout.row_layout_subindex_new, from, to);
                listView.setAdapter(simpleAdapter);
                Toast toast = Toast.makeText(preg, "Error Code :" + preg.log.error_code  , Toast.LENGTH_SHORT);
                toast.show();

            }else if(result.equalsIgnoreCase("Success")) {

                aList.clear();
                for (int i = 0; preg.glbObj.sub_index_id_lst !=null && i < preg.glbObj.sub_index_id_lst.size(); i++) {

                    // This pos is a loop local that hides the field; when subindxid_lst is null it
                    // is never read and the count stays 0.
                    int pos = 1000;
                    String senddata = preg.glbObj.sub_index_id_lst.get(i).toString();

                    String reciveddata = "0";
                    // Example: sub_index_id_lst [11, 12], subindxid_lst [12], count_lst [3]; id 11
                    // gives indexOf -1 and DOCS: 0, id 12 gives position 0 and DOCS: 3.
                    if(subindxid_lst!=null) {
                        pos = subindxid_lst.indexOf(senddata);
                        //creation of string for sub-index path with total number of docs
                        if(pos != -1)
                            reciveddata = count_lst.get(pos).toString();
                    }
                    HashMap<String, String> hm = new HashMap<String, String>();
                    // Undoes the --apos-- and recrd substitutions applied when the name was saved,
                    // so the row shows the name as typed.
                    hm.put("first", "SUB CH: " +  preg.glbObj.sub_index_name_lst.get(i).toString().replace("--apos--", "'").replace("recrd", "record")+ "\nDOCS: " +reciveddata + "\nClick here to get the docs." );
                    aList.add(hm);

                }

                String[] from = { "first" };
                int[] to = { R.id.first };
                SimpleAdapter simpleAdapter = new SimpleAdapter(getBaseContext(), aList,
                        R.layout.row_layout_subindex_new, from, to);
                listView.setAdapter(simpleAdapter);
            }

        }
    }

    //Async task to create sub-index
    public class Async_create_index extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        public Async_create_index(Create_Syllabus_SubIndex activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }


        /**
         * Inserts one sub-index row built from the typed name plus the current index, institute,
         * class, teacher and subject ids in glbObj.
         */
        @Override
        protected String doInBackground(String... strings) {
            Process.setThreadPriority(9);
            // The parent index name is stored with the sub-index, so it gets the same apostrophe
            // and record substitution the click handler applied to subindex_name_cur.
            String indxnme=preg.glbObj.index_name_curr.replace("'", "--apos--").replace("record", "recrd");
            String query="insert into trueguide.tsubindextbl(subindexname,indexid,indexname,instid,classid,teacherid,subid) values ('"+preg.glbObj.subindex_name_cur+"','"+preg.glbObj.index_id_cur+"','"+indxnme+"','"+preg.glbObj.instid+"','"+preg.glbObj.ClassIds_cur+"','"+preg.glbObj.Tuid+"','"+preg.glbObj.sel_subid_cur+"')";

            preg.non_select(query);

            // Every nonzero code, including 2, fails the insert, each with its own toast text in
            // the shared log.
            if (log.error_code ==101) {
                log.toastBox = true;
                log.toastMsg = "No Internet Connection";
                return "Error";
            } else if(log.error_code ==2){
                log.toastBox = true;
                log.toastMsg = "No Data Found";
                return "Error";
            }else if(log.error_code != 0){
                log.toastBox = true;
                log.toastMsg = "Error Code: " + log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPreExecute() {
            String bsy_msg = "Please wait , Processing...";

            if(!preg.log.busyMsg.isEmpty())
                bsy_msg = preg.log.busyMsg;

            if(progressDialog != null) {
                progressDialog.setMessage(bsy_msg);
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;

            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if(result.equalsIgnoreCase("Error")) {
                Toast toast = Toast.makeText(preg, "Error Code :" + preg.log.error_code  , Toast.LENGTH_SHORT);
                toast.show();
            }else if(result.equalsIgnoreCase("Success")) {

                //clear the cached CREATE-SYLLABUS option
                if(evnero.TrueGuideTeacherGlobal.opt_map.get("CREATE-SYLLABUS") != null)
                    evnero.TrueGuideTeacherGlobal.opt_map.remove("CREATE-SYLLABUS");

                // Clearing the field lets the teacher type the next sub-index at once; the flags
                // are then set again because the fetch task expects them, as in onCreate.
                subindexedt.setText("");
                listitem.clear();

                log.async_on = true;
                log.dont_disconnect = true;
                log.error_code = 0;

                // Reloading from the server shows the new row with its document count instead of
                // adding it locally.
                Async_get_sub_index as= new Async_get_sub_index(Create_Syllabus_SubIndex.this );
                as.execute();
            }
        }
    }

    public class Async_delete_sub_index extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        public Async_delete_sub_index(Create_Syllabus_SubIndex activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }


        @Override
        protected String doInBackground(String... strings) {
            Process.setThreadPriority(9);

            System.out.println("in async===");

            // Sets the shared syllabus_type to subindex before the update, so it stays set even if
            // the update fails.
            preg.glbObj.syllabus_type="subindex";

            // The row is hidden by setting visible to 0, not removed; the visible='1' filter in
            // the fetch query is what keeps it off the list.
            String query= "update trueguide.tsubindextbl set visible='0' where subindexid='"+preg.glbObj.sub_index_id_cur+"'";
            //delete sub-index by making it invisible

            preg.non_select(query);

            if (log.error_code ==101) {
                log.toastBox = true;
                log.toastMsg = "No Internet Connection";
                // Every failure path empties screen and uid in glbObj before returning Error.
                preg.glbObj.screen="";
                preg.glbObj.uid="";
                return "Error";
            } else if(log.error_code ==2){
                log.toastBox = true;
                log.toastMsg = "No Data Found" + ":" + log.error_code;
                preg.glbObj.screen="";
                preg.glbObj.uid="";
                return "Error";
            }
            if(log.error_code != 0) {
                log.toastBox = true;
                log.toastMsg = "Something went wrong" + ":" + log.error_code;
                preg.glbObj.screen="";
                preg.glbObj.uid="";
                return "Error";
            }
            // The deletion message is stored in the shared log; onPostExecute shows its own
            // Success toast.
            preg.log.toastBox = true;
            preg.log.toastMsg = "SubIndex Deleted Successfully";
            return "Success";
        }

        @Override
        protected void onPreExecute() {
            String bsy_msg = "Please wait, Processing...";

            if(!preg.log.busyMsg.isEmpty())
                bsy_msg = preg.log.busyMsg;

            if(progressDialog != null) {
                progressDialog.setMessage(bsy_msg);
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;

            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if(result.equalsIgnoreCase("Error")) {
                Toast toast = Toast.makeText(preg, "Error Code :" + preg.log.error_code  , Toast.LENGTH_SHORT);
                toast.show();
            }
            // Success restarts this activity in a cleared task, and its onCreate runs a fresh
            // fetch, so the hidden row drops out.
            if(result.equalsIgnoreCase("Success")) {
                //clear the cached CREATE-SYLLABUS option
                if (evnero.TrueGuideTeacherGlobal.opt_map.get("CREATE-SYLLABUS") != null)
                evnero.TrueGuideTeacherGlobal.opt_map.remove("CREATE-SYLLABUS");

                Toast toast = Toast.makeText(preg, "Success", Toast.LENGTH_SHORT);
                toast.show();
                Intent intent_subIndex_Screen = new Intent(getApplicationContext(), Create_Syllabus_SubIndex.class);
                intent_subIndex_Screen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent_subIndex_Screen);
            }
        }
    }

    /**
     * Filled by the second query of Async_get_sub_index; the two lists are index-aligned and stay
     * null until that query first succeeds.
     */
    List subindxid_lst = null, count_lst = null;
    /**
     * Binds the current sub-index to the class hour timetblid_cur on glbObj.date, inserting a row
     * only when none exists yet for that hour, date and sub-index.
     */
    class AsyncTaskViewBindsyllabus extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground (String... param2) {
            Process.setThreadPriority(9);
            String query;
            // Duplicate check: counts existing bindings that match hour, date and sub-index
            // together.
            query = "select count(*) from trueguide.tsyllabusbindingtable where timetblid='"+preg.glbObj.timetblid_cur+"' and sbdate='"+preg.glbObj.date+"' and subindexid='"+preg.glbObj.sub_index_id_cur+"'";
            preg.glbObj.tlvStr2=query;
            preg.get_generic_ex("");
            preg.glbObj.Syll_count= preg.glbObj.genMap.get("1").get(0).toString();

            if(log.error_code !=0)
                return "Error";
            else
            {
                // Example: a count of 0 goes on to the insert; a count of 1 or more returns Error
                // with the already-bound message, so a topic is bound at most once per hour and
                // date.
                int Syllabus_count = Integer.parseInt(preg.glbObj.Syll_count);
                if (Syllabus_count == 0) {
                String query1="";

                // Subtype 0 writes SecIds_cur into secdesc and NA into div; subtype 1 writes
                // division_cur into div and NA into secdesc. The column lists differ in order so
                // that the closing NA literal lands in the other column.
                if(preg.glbObj.subtypelst_cur.equals("0"))
                query1 = "insert into trueguide.tsyllabusbindingtable(timetblid,indxtxt,subindxtxt,instid,classid,secdesc,subid,sbdate,teacherid,batchid,subindexid,indexid,div) values('" + preg.glbObj.timetblid_cur + "','" + preg.glbObj.main_index + "','" + preg.glbObj.sub_index + "','" + preg.glbObj.instid + "','" + preg.glbObj.ClassIds_cur + "','" + preg.glbObj.SecIds_cur + "','" + preg.glbObj.SubIds_cur + "','" + preg.glbObj.date + "','" + preg.glbObj.TeacherID_Cur + "','" + preg.glbObj.active_batchid + "','" + preg.glbObj.sub_index_id_cur + "','" + preg.glbObj.index_id_cur + "','NA')";

                if(preg.glbObj.subtypelst_cur.equals("1"))
                query1 = "insert into trueguide.tsyllabusbindingtable(timetblid,indxtxt,subindxtxt,instid,classid,div,subid,sbdate,teacherid,batchid,subindexid,indexid,secdesc) values('" + preg.glbObj.timetblid_cur + "','" + preg.glbObj.main_index + "','" + preg.glbObj.sub_index + "','" + preg.glbObj.instid + "','" + preg.glbObj.ClassIds_cur + "','" + preg.glbObj.division_cur + "','" + preg.glbObj.SubIds_cur + "','" + preg.glbObj.date + "','" + preg.glbObj.TeacherID_Cur + "','" + preg.glbObj.active_batchid + "','" + preg.glbObj.sub_index_id_cur + "','" + preg.glbObj.index_id_cur + "','NA')";

                preg.non_select(query1);
                if (log.error_code != 0) {
                    return "Error";
                }
            }
                else if(Syllabus_count >0 ) {
                log.toastBox = true;
                log.toastMsg = "This topic has already been binded for today's syllabus...";
                return "Error";
            }
            }
            return "Success";
        }

        /**
         * The dialog is created here rather than in a constructor, so this task needs no activity
         * argument.
         */
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Create_Syllabus_SubIndex.this, "ProgressDialog",
                    "loading.. ");
            }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            preg.log.async_on = false;
            preg.log.dont_disconnect = false;

            if(result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Error Code :" + preg.log.error_code  , Toast.LENGTH_SHORT).show();
            }else if(result.equalsIgnoreCase("Success")) {
                Toast.makeText(preg, "Syllabus binded Successfully", Toast.LENGTH_SHORT).show();

                // After a successful bind, control moves to the bind screen in a new cleared task.
                Intent intent_Index_Screen = new Intent(getApplicationContext(), New_Syllabus_Bind_New_Screen.class);
                intent_Index_Screen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent_Index_Screen);

            }
        }
    }

    /**
     * Schedules SplashScreen through AlarmManager timeSp milliseconds from now on the wall clock,
     * then ends the process, so the alarm is what relaunches the app.
     */
    public void restart1(int timeSp) {
        Intent intent = new Intent(Create_Syllabus_SubIndex.this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + timeSp, restartIntent);
        System.exit(2);
    }

    @Override
    protected void onPause() {
        // Calls disconnect_connection on every pause, including when a task started here opens
        // another screen.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Clears doc and the attach flag, then starts Create_Syllabus in a new cleared task, so back
     * always lands on the index screen however this one was opened.
     */
    @Override
    public void onBackPressed() {
        preg.glbObj.doc="";
        super.onBackPressed();
        preg.glbObj.scholar_attach_concept_to_material = false;

        Intent intent = new Intent(this, Create_Syllabus.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both preg and log are checked; the shared flags are reset, the connection closed and
        // error_code zeroed so the next screen starts from code 0.
        if (preg != null && log != null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            log.disconnect_connection();
            log.error_code=0;
        }
    }
}
