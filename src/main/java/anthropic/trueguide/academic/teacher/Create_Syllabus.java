/*
 * Shows a teacher the syllabus chapters ("indexes") for one class and subject, and lets them add,
 * edit, delete or open a chapter. onCreate reads the current class from the login data's
 * per-institution join object and the selected position class_ind, then gets the subject list for
 * that section and batch, from a cache or from a query, before loading the chapters. Three
 * AsyncTask subclasses run the queries through the shared library object preg, leaving results in
 * its glbObj fields and the library's log fields. Before each task, async_on, dont_disconnect and
 * error_code are set, and onPostExecute clears the first two. Creating or deleting a chapter
 * starts a fresh chapter load, so the list always reflects the server state.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

import evnero.SubObj;
import evnero.TeacherJoinsObj;
import evnero.TeacherLoginInfoObj;
import evnero.TrueGuideAcademicTeacherLib;

/**
 * The class and subject pickers, the add button and the list listeners all work on preg.glbObj, so
 * the chosen class, subject and chapter persist there for the activities started from here.
 */
public class Create_Syllabus extends AppCompatActivity {

    /**
     * Within this class, this static field hides the imported SubObj type wherever a value is
     * expected, so SubObj.instjoinMap reads this field, while new SubObj() still constructs the
     * imported type.
     */
    public static TeacherLoginInfoObj SubObj = New_Welcome_Activity.SubObj;

    private Dialog CreateSwitchSubDailog, CreateSwitchClassDailog;
    SubObj SubJoinObj;
    ConstraintLayout popupLayout;
    private ImageView customAdLayout;

    List<HashMap<String, String>> aList_sub = new ArrayList<>();
    List<HashMap<String, String>> aList_cls = new ArrayList<>();

    public CharSequence[] builder_Strings;
    public boolean show = true;
    ConstraintLayout adlyt;
    private com.facebook.ads.NativeAdLayout nativeAdLayout;
    /**
     * indxid_lst and count_lst are parallel lists from the per-chapter document count query: entry
     * k of count_lst is the count for chapter id k of indxid_lst. Both stay null until the first
     * load reaches that query.
     */
    public List indxid_lst=null;
    public List count_lst=null;
    TextView set_classname, set_subject;
    RelativeLayout switch_clas, switch_sub;
    TeacherJoinsObj JoinObj;
    ListView listView, mSubLst, mClassLst;
    Button addindexbtn;
    EditText indexedt;
    ArrayList<String> listitem = new ArrayList<>();
    /**
     * Position of the row last clicked or long-clicked; it indexes the glbObj chapter lists
     * because rows are built in the same order as index_id_lst.
     */
    SimpleAdapter adapter,adapter1;  int pos;
    ConstraintLayout class_popupLayout;
    /**
     * Backing rows of the chapter ListView; each map holds a single key "first" whose text fills
     * R.id.first.
     */
    List<HashMap<String, String>> aList = new ArrayList<>();
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * When true, Async_create_index updates the name of chapter index_id_cur instead of inserting
     * a new one; every create result resets it to false and the button label to "ADD".
     */
    public boolean edit = false;
    List ls = new ArrayList();
    TextView set_batch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // Registers this activity with the shared library and resets the global connection flags,
       // so no leftover busy state or error code from a previous screen affects the first task
       // here.
       preg.setContext(this); TrueGuideAcademicTeacherLib.log.dont_disconnect = false;TrueGuideAcademicTeacherLib.log.async_on = false;TrueGuideAcademicTeacherLib.log.error_code = 0;
        setContentView(R.layout.activity_create__syllabus);
        indexedt = findViewById(R.id.indexedt);
        addindexbtn = findViewById(R.id.addindexbtn);
        listView = findViewById(R.id.listview);
        adlyt=findViewById(R.id.constraintLayout2);
        nativeAdLayout=findViewById(R.id.native_ad_container1);
        customAdLayout=findViewById(R.id.custm_ad_imgview);
        set_classname = findViewById(R.id.txt_classname);
        set_subject = findViewById(R.id.txt_subject);
        switch_clas = findViewById(R.id.rel_class);
        switch_sub = findViewById(R.id.rel_subject);

        // Tapping the subject bar opens a picker built from the cached SubJoinObj lists; tapping
        // the class bar opens a picker built from JoinObj.SecIds.
        switch_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectSubjectPopUp();

            }
        });

        switch_clas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectClassPopUp();
            }
        });
        registerForContextMenu(listView);

        addindexbtn.setText("ADD");
        addindexbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // syllabus_type is set to "index" before the insert, so Async_create_index's
                // onPostExecute clears the input and reloads the chapter list on success.
                preg.glbObj.syllabus_type = "index";
                // A chapter can only be added once a real section and class are chosen; "NA" or
                // "None" in either, ignoring case, blocks the insert with a toast.
                if (preg.glbObj.SecIds_cur.equalsIgnoreCase("NA") || preg.glbObj.SecIds_cur.equalsIgnoreCase("None") || preg.glbObj.classname_cur.equalsIgnoreCase("NA") || preg.glbObj.classname_cur.equalsIgnoreCase("None")) {
                    Toast.makeText(preg, "Please select slass and subject first..", Toast.LENGTH_SHORT).show();
                } else {
                    // The name is trimmed before encoding. An input of only spaces therefore
                    // becomes empty and is rejected below. For example, "Teacher's record" is sent
                    // as "Teacher--apos--s recrd".
                    preg.glbObj.index_name_cur = indexedt.getText().toString().trim();
                    // apostrophes and "record" are stored in encoded form
                    preg.glbObj.index_name_cur =preg.glbObj.index_name_cur.replace("'","--apos--").replace("record","recrd");

                    if (preg.glbObj.index_name_cur.length() == 0) {
                        Toast.makeText(preg, "Please Insert Index name First..", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // The flags are set before the task starts, so they are in place while the
                        // background query runs; onPostExecute clears async_on and dont_disconnect
                        // again.
                        TrueGuideAcademicTeacherLib.log.async_on = true;TrueGuideAcademicTeacherLib.log.dont_disconnect = true;TrueGuideAcademicTeacherLib.log.error_code = 0;
                        new Async_create_index(Create_Syllabus.this).execute();
                    }
                }
            }
        });


        // A long press copies every field of the pressed chapter (id, name, hours, CO title,
        // marks, CO) from the glbObj parallel lists into the *_cur fields. The edit screen or the
        // delete task then reads them from there.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                pos=i;
                Log.v("long clicked","pos: " + pos);

                Toast.makeText(preg, "Long press active", Toast.LENGTH_SHORT).show();
                // This id is not trimmed here, unlike the plain-click path. The delete query uses
                // the value exactly as it came from the list.
                preg.glbObj.index_id_cur = preg.glbObj.index_id_lst.get(pos).toString();
                preg.glbObj.index_name_curr = preg.glbObj.index_name_lst.get(pos).toString();
                preg.glbObj.hrs_cur = preg.glbObj.hrs_lst.get(pos).toString();
                preg.glbObj.co_title_cur = preg.glbObj.co_title_lst.get(pos).toString();
                preg.glbObj.co_marks_cur = preg.glbObj.co_marks_lst.get(pos).toString();
                preg.glbObj.co_cur = preg.glbObj.co_lst.get(pos).toString();
                pos = i;
                // Item 0 opens NewEditIndex, clearing the task; item 1 hides the chapter through
                // Async_delete_sub_index, which then reloads the list.
                CharSequence[] items = {"Edit", "Delete"};
                AlertDialog.Builder builder = new AlertDialog.Builder(Create_Syllabus.this);
                builder.setTitle("Click here for");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        switch (item) {
                            case 0:
                                show = false;
                                Intent create_index = new Intent(Create_Syllabus.this, NewEditIndex.class);
                                create_index.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(create_index);
                                break;
                            case 1:
                                TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                                TrueGuideAcademicTeacherLib.log.async_on = true;
                                TrueGuideAcademicTeacherLib.log.error_code = 0;
                                new Async_delete_sub_index(Create_Syllabus.this).execute();
                                show = false;
                                break;
                        }
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                return true;
            }
        });


        // A plain click chooses the chapter and moves on. The stored name is decoded back to
        // apostrophes and "record" before being kept in main_index and index_name_curr.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                preg.glbObj.index_id_cur = preg.glbObj.index_id_lst.get(i).toString().trim();
                preg.glbObj.main_index=preg.glbObj.index_name_curr = preg.glbObj.index_name_lst.get(i).toString().replace("--apos--", "'").replace("recrd","record");
                pos = i;

                // In the "Scholar" feature with study_index set, the click leads to the question
                // bank screen; in every other case it opens the subchapter screen.
                if(preg.glbObj.feature.equals("Scholar") && preg.glbObj.study_index) {
                    Intent nextScreen = new Intent(Create_Syllabus.this, NewQBank.class);
                    nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(nextScreen);
                }else{
                    Intent nextScreen = new Intent(Create_Syllabus.this, Create_Syllabus_SubIndex.class);
                    nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(nextScreen);
                }
            }
        });


        // class_ind selects one entry from JoinObj's parallel per-class lists (ids, names,
        // sections, batches, attendance type, class type, division, subtype, class teacher), so
        // all of those lists must be at least class_ind + 1 long.
        JoinObj =SubObj.instjoinMap.get(preg.glbObj.instid);
        preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.classname_cur = JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
        preg.glbObj.SecIds_cur = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.active_batchid=JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.batch_name=JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.attendence_type=JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.c_type=JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.division_cur=JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.subtypelst_cur=JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.class_teacher = JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();
        // subtypelst_cur picks the heading format. With "0" it shows "section/ batch"; with "1" it
        // shows "DIVISION: class(division)/ batch". Any other value leaves the heading unchanged.
        if (preg.glbObj.subtypelst_cur.equals("0")) {
            set_classname.setText(preg.glbObj.SecIds_cur+"/ "+preg.glbObj.batch_name);
        }
        if (preg.glbObj.subtypelst_cur.equals("1")) {
            set_classname.setText("DIVISION: "+preg.glbObj.classname_cur+"("+preg.glbObj.division_cur+")"+"/ "+preg.glbObj.batch_name);

        }
        // SecSubidMap caches the subject list per section and batch under the key section + "-" +
        // batchid (for example "A-12"). The map is created lazily so the lookup below never hits
        // null.
        if (JoinObj.SecSubidMap == null)
            JoinObj.SecSubidMap = new HashMap<>();
        SubJoinObj = JoinObj.SecSubidMap.get(preg.glbObj.SecIds_cur+"-"+preg.glbObj.active_batchid);
        // On a cache miss, an empty SubObj is created and AsyncTaskJoin fills it, then starts the
        // chapter load itself. On a hit, the subject at sub_ind is used directly and the chapters
        // load at once.
        if (SubJoinObj == null) {
            SubJoinObj = new SubObj();
            New_Welcome_Activity.load_ads(adlyt,nativeAdLayout, this, preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);
            TrueGuideAcademicTeacherLib.log.async_on = true;TrueGuideAcademicTeacherLib.log.dont_disconnect = true;TrueGuideAcademicTeacherLib.log.error_code = 0;
            new AsyncTaskJoin().execute();
        } else {
            // One subject id is written to three glbObj fields, which are read by the insert, the
            // chapter query and coverage screens respectively.
            preg.glbObj.sel_subid_cur = preg.glbObj.SubIds_cur = preg.glbObj.syl_coverage_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
            preg.glbObj.sel_subname_cur = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
            preg.glbObj.subtype_cur = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
            set_subject.setText(preg.glbObj.sel_subname_cur);
            New_Welcome_Activity.load_ads(adlyt,nativeAdLayout, this, preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);
            TrueGuideAcademicTeacherLib.log.async_on = true;TrueGuideAcademicTeacherLib.log.dont_disconnect = true;TrueGuideAcademicTeacherLib.log.error_code = 0;
            new Async_get_index(Create_Syllabus.this).execute();
        }
    }

    /**
     * Fetches the subjects this teacher handles for the current class and batch. On success it
     * caches them in SecSubidMap, selects the entry at sub_ind and chains into Async_get_index; on
     * failure nothing is cached and no chapters are loaded.
     */
    private class AsyncTaskJoin extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {
            TrueGuideAcademicTeacherLib.log.error_code = 0;String tlvStr2 = "";
            // The filter depends on subtypelst_cur: "0" matches on the section, "1" on the
            // division. For any other value tlvStr2 stays empty and the query is sent as an empty
            // string.
            if(preg.glbObj.subtypelst_cur.equals("0"))
               { tlvStr2="select tteacherdcsstbl.subid,tteacherdcsstbl.subtype,subname from trueguide.tteacherdcsstbl,trueguide.psubtbl where tteacherdcsstbl.subid=psubtbl.subid and teacherid='"+preg.glbObj.TeacherID_Cur+"' and instid='"+preg.glbObj.instid+"' and tteacherdcsstbl.classid='"+preg.glbObj.ClassIds_cur+"' and secdesc='"+preg.glbObj.SecIds_cur+"' and batchid='"+preg.glbObj.active_batchid+"' and ctype='0'"; }

            if(preg.glbObj.subtypelst_cur.equals("1"))
               { tlvStr2="select tteacherdcsstbl.subid,tteacherdcsstbl.subtype,subname from trueguide.tteacherdcsstbl,trueguide.psubtbl where tteacherdcsstbl.subid=psubtbl.subid and teacherid='"+preg.glbObj.TeacherID_Cur+"' and instid='"+preg.glbObj.instid+"' and tteacherdcsstbl.classid='"+preg.glbObj.ClassIds_cur+"' and division='"+preg.glbObj.division_cur+"' and batchid='"+preg.glbObj.active_batchid+"' and ctype='0'";
                 }

            preg.glbObj.tlvStr2=tlvStr2;
            preg.get_generic_ex("");
            // An error_code of 101 sets a toast message about reaching the server; any other
            // non-zero code fails without a message.
            if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                TrueGuideAcademicTeacherLib.log.toastBox=true;TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            } else if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                return "Error";
            } else {
                // genMap keys "1", "2" and "3" are the selected columns in order: subid, subtype
                // and subname. The same subid list is kept as both oth_SubIds and teacher_subid.
                preg.glbObj.oth_SubIds=preg.glbObj.teacher_subid=preg.glbObj.genMap.get("1");
                preg.glbObj.teacher_subtype=preg.glbObj.genMap.get("2");
                preg.glbObj.subname=preg.glbObj.genMap.get("3");
                return "Success";
            }
        }

        protected void onPostExecute(String result) {
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false;TrueGuideAcademicTeacherLib.log.async_on = false;
            if (progressDialog!= null && progressDialog.isShowing()) {progressDialog.dismiss();}
            // The progress dialog is dismissed before the result is checked, so it closes on
            // failure as well.
            if (result.equalsIgnoreCase("Success")) {
                SubJoinObj.subid_lst=preg.glbObj.oth_SubIds;
                SubJoinObj.subname_lst=preg.glbObj.subname;
                SubJoinObj.subtype_lst=preg.glbObj.teacher_subtype;
                // The list is cached only after a successful fetch, so a failed fetch is retried
                // the next time this section and batch are chosen.
                JoinObj.SecSubidMap.put(preg.glbObj.SecIds_cur+"-"+preg.glbObj.active_batchid, SubJoinObj);
                // sub_ind must be within the fetched list. Coming from a class switch it is 0, so
                // the teacher's first subject is selected.
                preg.glbObj.sel_subid_cur = preg.glbObj.SubIds_cur = preg.glbObj.syl_coverage_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.sel_subname_cur = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.subtype_cur = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
                set_subject.setText(preg.glbObj.sel_subname_cur);
                TrueGuideAcademicTeacherLib.log.async_on = true;TrueGuideAcademicTeacherLib.log.dont_disconnect = true;TrueGuideAcademicTeacherLib.log.error_code = 0;
                new Async_get_index(Create_Syllabus.this).execute();
            }
        }
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Create_Syllabus.this,"ProgressDialog","Loading.. ");
        }
    }

    /**
     * Builds a fresh dialog on every call. Rows follow subid_lst order, so the tapped position is
     * directly the new sub_ind into the SubJoinObj lists.
     */
    private void SelectSubjectPopUp() {
        CreateSwitchSubDailog = new Dialog(this);
        CreateSwitchSubDailog.setContentView(R.layout.switchsub_popup_layout);

        popupLayout = CreateSwitchSubDailog.findViewById(R.id.create_sub_screen);
        mSubLst = CreateSwitchSubDailog.findViewById(R.id.sublst);

        // Choosing a subject updates the shared subject fields and the label, closes the dialog
        // and reloads the chapters for that subject.
        mSubLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int sub_ind, long l) {
                preg.glbObj.sub_ind = sub_ind;
                preg.glbObj.sel_subid_cur = preg.glbObj.SubIds_cur = preg.glbObj.syl_coverage_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.sel_subname_cur = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.subtype_cur = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
                set_subject.setText(preg.glbObj.sel_subname_cur);
                CreateSwitchSubDailog.cancel();
                TrueGuideAcademicTeacherLib.log.async_on = true;TrueGuideAcademicTeacherLib.log.dont_disconnect = true;TrueGuideAcademicTeacherLib.log.error_code = 0;
                new Async_get_index(Create_Syllabus.this).execute();
            }
        });

        // A null subid_lst, for example while AsyncTaskJoin is still running or after it failed,
        // gives an empty picker rather than an exception.
        aList_sub.clear();
        for (int i=0; SubJoinObj.subid_lst!=null && i<SubJoinObj.subid_lst.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("Subject", SubJoinObj.subname_lst.get(i).toString());
            aList_sub.add(map);
        }

        String[] from = {"Subject"};
        int[] to = { R.id.subname };

        adapter1 = new SimpleAdapter(Create_Syllabus.this, aList_sub, R.layout.switch_subject_list_card, from, to);
        mSubLst.setAdapter(adapter1);

        CreateSwitchSubDailog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        CreateSwitchSubDailog.show();
    }

    /**
     * Builds the class picker from JoinObj.SecIds. The tapped position becomes class_ind and feeds
     * the same lookups onCreate performs.
     */
    private void SelectClassPopUp() {
        CreateSwitchClassDailog = new Dialog(this);
        CreateSwitchClassDailog.setContentView(R.layout.switch_class_popup_layout);

        class_popupLayout = CreateSwitchClassDailog.findViewById(R.id.create_class_screen);
        mClassLst = CreateSwitchClassDailog.findViewById(R.id.classlst);

        mClassLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int class_ind, long l) {
                preg.glbObj.class_ind = class_ind;
                preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.classname_cur = JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
                preg.glbObj.SecIds_cur = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.active_batchid=JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.batch_name=JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.attendence_type=JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.c_type=JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.division_cur=JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.subtypelst_cur=JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.class_teacher = JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();
                if (preg.glbObj.subtypelst_cur.equals("0")) {
                    set_classname.setText(preg.glbObj.SecIds_cur+"/ "+preg.glbObj.batch_name);
                }
                if (preg.glbObj.subtypelst_cur.equals("1")) {
                    set_classname.setText("DIVISION: "+preg.glbObj.classname_cur+"("+preg.glbObj.division_cur+")"+"/ "+preg.glbObj.batch_name);
                }

                if (JoinObj.SecSubidMap == null)
                    JoinObj.SecSubidMap = new HashMap<>();
                // sub_ind is reset before the cache lookup, so a class switch always starts on
                // that class's first subject, whether the list comes from the cache or from
                // AsyncTaskJoin.
                preg.glbObj.sub_ind=0;
                SubJoinObj = JoinObj.SecSubidMap.get(preg.glbObj.SecIds_cur+"-"+preg.glbObj.active_batchid);
                if (SubJoinObj == null) {
                    SubJoinObj = new SubObj();
                    TrueGuideAcademicTeacherLib.log.async_on = true;TrueGuideAcademicTeacherLib.log.dont_disconnect = true;TrueGuideAcademicTeacherLib.log.error_code = 0;
                    new AsyncTaskJoin().execute();
                } else {
                    preg.glbObj.sel_subid_cur = preg.glbObj.SubIds_cur = preg.glbObj.syl_coverage_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                    preg.glbObj.sel_subname_cur = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                    preg.glbObj.subtype_cur = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
                    set_subject.setText(preg.glbObj.sel_subname_cur);
                    TrueGuideAcademicTeacherLib.log.async_on = true;TrueGuideAcademicTeacherLib.log.dont_disconnect = true;TrueGuideAcademicTeacherLib.log.error_code = 0;
                    new Async_get_index(Create_Syllabus.this).execute();
                }
                CreateSwitchClassDailog.cancel();
            }
        });

        // JoinObj is read again from the institution map each time the picker opens, so the rows
        // and the click handler use the same object.
        JoinObj =SubObj.instjoinMap.get(preg.glbObj.instid);
        aList_cls.clear();
        for (int i=0; JoinObj.SecIds!=null && i<JoinObj.SecIds.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("Classname", JoinObj.SecIds.get(i).toString());
            aList_cls.add(map);
        }

        String[] from = {"Classname"};
        int[] to = { R.id.classname };

        adapter = new SimpleAdapter(Create_Syllabus.this, aList_cls, R.layout.switch_class_list_card, from, to);
        mClassLst.setAdapter(adapter);

        CreateSwitchClassDailog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        CreateSwitchClassDailog.show();
    }

    /**
     * Loads the visible chapters of the current institution, class and subject into the glbObj
     * parallel lists, then counts documents per chapter. onPostExecute turns the two results into
     * one list row per chapter.
     */
    class Async_get_index extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        public Async_get_index(Create_Syllabus activity) {
            progressDialog = new ProgressDialog(activity); progressDialog.setCanceledOnTouchOutside(false); progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... args) {
            android.os.Process.setThreadPriority(9);
            // Only rows with visible='1' are listed, which is how chapters hidden by
            // Async_delete_sub_index disappear. Rows are ordered by indexid, which fixes the row
            // order used by the click handlers.
            String qj = "select indexid, indexname, hours,co_title,marks,co from trueguide.tindextbl where instid='"+preg.glbObj.instid+"' and classid='"+preg.glbObj.ClassIds_cur+"' and subid='"+preg.glbObj.SubIds_cur+"' and visible='1' group by  indexid,indexname,hours,co_title,marks,co order by indexid";
            preg.glbObj.tlvStr2 = qj; preg.get_generic_ex("");
            // For the chapter query, error_code 2 is reported as "No Syllabus Found" and ends the
            // task with an error, so the list is emptied.
            if(TrueGuideAcademicTeacherLib.log.error_code==101)
            {
                TrueGuideAcademicTeacherLib.log.toastBox=true; TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            }else
            if (TrueGuideAcademicTeacherLib.log.error_code == 2){TrueGuideAcademicTeacherLib.log.delim = "\\."; TrueGuideAcademicTeacherLib.log.toastBox=true; TrueGuideAcademicTeacherLib.log.toastMsg = "No Syllabus Found:" + TrueGuideAcademicTeacherLib.log.error_code; return "Error"; }
            else if (TrueGuideAcademicTeacherLib.log.error_code != 0){ return "Error"; }
            else {
                System.out.println("preg.glbObj.genMap======"+preg.glbObj.genMap);
                // get_list("1") to get_list("6") follow the select order: indexid, indexname,
                // hours, co_title, marks, co.
                preg.glbObj.index_id_lst = preg.get_list("1"); preg.glbObj.index_name_lst = preg.get_list("2"); preg.glbObj.hrs_lst = preg.get_list("3"); preg.glbObj.co_title_lst = preg.get_list("4"); preg.glbObj.co_marks_lst = preg.get_list("5"); preg.glbObj.co_lst = preg.get_list("6");
                // The count query joins chapters to syldatatbl on indx and does not filter on
                // visibility. Hidden chapters may appear here, but they are never looked up
                // because only ids from the first query are used.
                qj = "select indexid,count(syldatatbl.indx) from trueguide.tindextbl,trueguide.syldatatbl where tindextbl.instid='"+preg.glbObj.instid+"' and tindextbl.classid='"+preg.glbObj.ClassIds_cur+"' and tindextbl.subid='"+preg.glbObj.SubIds_cur+"'  and tindextbl.indexid=syldatatbl.indx group by  indexid,indexname,syldatatbl.indx order by indexid";
                preg.glbObj.tlvStr2 = qj; preg.get_generic_ex("");
                // These lists are read before error_code is checked, so they hold whatever
                // get_list returns after a failed count query.
                indxid_lst = preg.get_list("1"); count_lst = preg.get_list("2");

                if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                    TrueGuideAcademicTeacherLib.log.toastBox=true; TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                    return "Error";
                } else if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                    // For the count query, error_code 2 is cleared and treated as success, so a
                    // subject with no documents still shows its chapters with zero counts.
                    TrueGuideAcademicTeacherLib.log.error_code=0;
                }if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                    return "Error";
                } else {
                    return "Success";
                }
            }
        }
        /**
         * On "Error" the list is replaced with an empty adapter and the error code is toasted; on
         * "Success" one row is built per chapter id.
         */
        protected void onPostExecute(String result) {
            TrueGuideAcademicTeacherLib.log.async_on = false; TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {progressDialog.dismiss();}
            if (result.equalsIgnoreCase("Error")) {
                aList.clear();
                String[] from = { "first"};
                int[] to = { R.id.first };
                SimpleAdapter adapter =new SimpleAdapter(getBaseContext(),aList,R.layout.row_layout_index,from, to);
                listView.setAdapter(adapter);
                Toast.makeText(preg, "Error Code :" + TrueGuideAcademicTeacherLib.log.error_code, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {
                // Each row shows the decoded name and a document count looked up by chapter id.
                // For example, with chapter ids [5, 7] and count rows giving id 7 → 3, chapter 5
                // shows "DOCS: 0" and chapter 7 shows "DOCS: 3".
                aList.clear(); String first = "first";
                for(int i=0;i<preg.glbObj.index_id_lst.size();i++) {
                    String ttndid=preg.glbObj.index_id_lst.get(i).toString(); String ctnd="0";
                    if(indxid_lst!=null) {
                        // indexOf finds the chapter's string id in the count ids only if an
                        // element there is equal to it; without a match, ctnd keeps its default
                        // "0".
                        int ks = indxid_lst.indexOf(ttndid);
                        if(ks!=-1) ctnd = count_lst.get(ks).toString();
                    }

                    HashMap<String, String> item = new HashMap<>();
                    item.put(first, "CH: "+preg.glbObj.index_name_lst.get(i).toString().replace("--apos--","'").replace("recrd","record")+"\nDOCS: "+ctnd+"\nClick here to get subchapters");  aList.add(item);
                }
                String[] from = { "first"};
                int[] to = { R.id.first };
                SimpleAdapter adapter = new SimpleAdapter(getBaseContext(),aList,R.layout.row_layout_index,from, to);
                listView.setAdapter(adapter);
            }
        }
        @Override
        protected void onPreExecute() { progressDialog=ProgressDialog.show(Create_Syllabus.this,"ProgressDialog","loading.. "); }
    }

    /**
     * Inserts a new chapter name for the current institution, class, teacher and subject, or
     * renames chapter index_id_cur when edit is true. On success it reloads the list.
     */
    class Async_create_index extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        public Async_create_index(Create_Syllabus activity) {
            progressDialog = new ProgressDialog(activity); progressDialog.setCanceledOnTouchOutside(false); progressDialog.setCancelable(false);
        }


        @Override
        protected String doInBackground(String... args) {
            android.os.Process.setThreadPriority(9);
            // The name has already been encoded by the add button, and the insert uses
            // sel_subid_cur as the subject.
            String qj = !edit? "insert into trueguide.tindextbl(indexname,instid,classid,teacherid,subid) values('"+preg.glbObj.index_name_cur+"','"+preg.glbObj.instid+"','"+preg.glbObj.ClassIds_cur+"','"+preg.glbObj.Tuid+"','"+preg.glbObj.sel_subid_cur+"')" : "update trueguide.tindextbl set indexname='"+preg.glbObj.index_name_cur+"' where indexid='"+preg.glbObj.index_id_cur+"'";
            preg.non_select(qj);
            // Each failure path sets a toast message in the log fields: 101 for no connection, 2
            // for no data, and the raw code for any other non-zero value.
            if (TrueGuideAcademicTeacherLib.log.error_code == 101){ TrueGuideAcademicTeacherLib.log.toastBox=true; TrueGuideAcademicTeacherLib.log.toastMsg ="No Internet Connection"; return "Error"; }
            else if (TrueGuideAcademicTeacherLib.log.error_code == 2) { TrueGuideAcademicTeacherLib.log.toastBox=true; TrueGuideAcademicTeacherLib.log.toastMsg ="No Data Found"; return "Error"; }
            else if (TrueGuideAcademicTeacherLib.log.error_code != 0) { TrueGuideAcademicTeacherLib.log.toastBox=true; TrueGuideAcademicTeacherLib.log.toastMsg = "Error Code :" + TrueGuideAcademicTeacherLib.log.error_code; return "Error";}
            else return "Success";
        }


        protected void onPostExecute(String result) {
            TrueGuideAcademicTeacherLib.log.async_on = false; TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {progressDialog.dismiss();}
            // A failure also leaves edit mode, so the next press of the button inserts rather than
            // updates.
            if (result.equalsIgnoreCase("Error")) {
                edit = false; addindexbtn.setText("ADD");
                Toast.makeText(preg, "Error Code: " + TrueGuideAcademicTeacherLib.log.error_code, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {
                if (edit)
                    Toast.makeText(preg, "Index updated successfully", Toast.LENGTH_SHORT).show();
                else Toast.makeText(preg, "Index inserted successfully", Toast.LENGTH_SHORT).show();
                addindexbtn.setText("ADD"); edit = false;

                // The input is cleared and the list reloaded only when syllabus_type is "index",
                // which the add button sets before starting this task.
                if (preg.glbObj.syllabus_type.equals("index")) {
                    indexedt.setText("");
                    listitem.clear(); TrueGuideAcademicTeacherLib.log.async_on = true; TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                    TrueGuideAcademicTeacherLib.log.error_code = 0;
                    new Async_get_index(Create_Syllabus.this).execute();
                }
            }
        }
        @Override
        protected void onPreExecute() { progressDialog = ProgressDialog.show(Create_Syllabus.this, "ProgressDialog", "loading.. "); }
    }

    /**
     * Hides the long-pressed chapter by setting visible to '0' instead of removing the row, then
     * reloads the list so the chapter drops out of Async_get_index's results.
     */
    class Async_delete_sub_index extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        public Async_delete_sub_index(Create_Syllabus activity) {
            progressDialog = new ProgressDialog(activity); progressDialog.setCanceledOnTouchOutside(false); progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... args) {
            android.os.Process.setThreadPriority(9);
            preg.glbObj.syllabus_type = "index";
            // index_id_cur was set by the long-press handler just before this task was started.
            String qj =                             "update trueguide.tindextbl set visible='0' where indexid='"+preg.glbObj.index_id_cur+"'";
            preg.non_select(qj);

            if (TrueGuideAcademicTeacherLib.log.error_code == 101){ TrueGuideAcademicTeacherLib.log.toastBox=true; TrueGuideAcademicTeacherLib.log.toastMsg ="No Internet Connection"; return "Error"; }
            else if (TrueGuideAcademicTeacherLib.log.error_code == 2) { TrueGuideAcademicTeacherLib.log.toastBox=true; TrueGuideAcademicTeacherLib.log.toastMsg ="No Data Found"+TrueGuideAcademicTeacherLib.log.error_code; return "Error"; }
            else if (TrueGuideAcademicTeacherLib.log.error_code != 0) { TrueGuideAcademicTeacherLib.log.toastBox=true; TrueGuideAcademicTeacherLib.log.toastMsg =  "Error Code: " + TrueGuideAcademicTeacherLib.log.error_code; return "Error";}

            else { TrueGuideAcademicTeacherLib.log.toastBox=true; TrueGuideAcademicTeacherLib.log.toastMsg ="Index Deleted Successfully"; return "Success"; }
        }

        /**
         * The task's success toast text is only placed in the log fields; here only an error shows
         * a Toast directly, and success triggers the reload.
         */
        protected void onPostExecute(String result) {
            TrueGuideAcademicTeacherLib.log.async_on = false; TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {progressDialog.dismiss();}
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Error Code :" + TrueGuideAcademicTeacherLib.log.error_code, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {

                TrueGuideAcademicTeacherLib.log.async_on = true; TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
                TrueGuideAcademicTeacherLib.log.error_code = 0;
                new Async_get_index(Create_Syllabus.this).execute();
            }
        }

        @Override
        protected void onPreExecute() { progressDialog = ProgressDialog.show(Create_Syllabus.this, "ProgressDialog", "loading.. "); }
    }

    public void get_buider_strings_with_study_material_stats() {
    builder_Strings = new CharSequence[]{"Delete this Index"};
    }
    /**
     * Schedules SplashScreen through the AlarmManager to start time milliseconds from now, using
     * wall-clock RTC time, then ends the process at once.
     */
    public void restart1(int time) {
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent i = new Intent(Create_Syllabus.this, SplashScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + time, mPendingIntent);
        System.exit(2);
    }
    /**
     * The library's disconnect_connection runs each time the activity pauses, including when it
     * leaves for another screen.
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
     * The activity finishes first, then feature decides which screen is started with the task
     * cleared. For "todaytt", attendence_type "0" and "1" choose between two timetable screens;
     * any other value starts nothing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (preg.glbObj.feature.equals("todaytt")) {
            if(preg.glbObj.attendence_type.equals("0")) {
                Intent pm = new Intent(Create_Syllabus.this, New_Today_Time_Table.class);
                pm.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(pm);
            }
            if(preg.glbObj.attendence_type.equals("1")) {
                Intent pm = new Intent(Create_Syllabus.this, New_Console_Today_TT.class);
                pm.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(pm);
            }
            // The "tomorrowtt" and "Scholar" features have their own target screens; any other
            // feature returns to New_Welcome_Activity.
            return;
        } else if(preg.glbObj.feature.equals("tomorrowtt")) {

            Intent pm = new Intent(Create_Syllabus.this, New_Tomoorw_TT.class);
            pm.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(pm);
        }else if (preg.glbObj.feature.equals("Scholar")) {
            Intent pm = new Intent(Create_Syllabus.this, NewScholarsCorner.class);
            pm.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(pm);
        }
        else {
            Intent pm = new Intent(Create_Syllabus.this, New_Welcome_Activity.class);
            pm.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(pm);
        }
        return;
    }

    /**
     * On destroy, the shared log flags are cleared and the connection is closed, guarded against a
     * null library or log object.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preg != null && TrueGuideAcademicTeacherLib.log != null) {
            TrueGuideAcademicTeacherLib.log.async_on = false; TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
            TrueGuideAcademicTeacherLib.log.disconnect_connection();
            TrueGuideAcademicTeacherLib.log.error_code = 0;
        }
    }

}
