/*
 * Android exam hub screen: it shows the teacher's current class and subject, lets them switch
 * either through list dialogs, and opens the online-exam, assessment or question-bank screens. All
 * selections are written into the shared preg.glbObj, which the screens started from here then
 * read. Class data comes from the TeacherJoinsObj for the current institution, whose parallel
 * lists are indexed by class_ind. Subject lists for each section and batch pair are cached in
 * JoinObj.SecSubidMap. On a cache miss, AsyncTaskJoin fetches the list and stores it under the
 * same key. The log flags async_on and dont_disconnect are turned on just before that task runs
 * and cleared in its onPostExecute.
 */
package anthropic.trueguide.academic.teacher;

import static evnero.TrueGuideAcademicTeacherLib.log;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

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
import evnero.TrueGuideTeacherGlobal;

public class New_Exam_Main_Scree extends AppCompatActivity {

    /**
     * Shared library instance taken from Login.preg when the activity is constructed; every class
     * and subject choice made here is stored in its glbObj.
     */
    public  TrueGuideAcademicTeacherLib preg = Login.preg;
    RelativeLayout online_exams,question_bank, assessments;
    private ImageView customAdLayout;
    private NativeAdLayout nativeAdLayout;
    /**
     * Static reference copied from New_Welcome_Activity.SubObj when this class is initialised, so
     * it keeps that object even if the welcome screen later reassigns its field; its instjoinMap
     * maps an institution id to a TeacherJoinsObj.
     */
    public static TeacherLoginInfoObj SubObj= New_Welcome_Activity.SubObj;

    ConstraintLayout adlyt;
    /**
     * Join record for the current institution; its ClassIds, SecIds, batch and type lists are
     * parallel and read at the same class_ind.
     */
    TeacherJoinsObj JoinObj;
    /**
     * Subject lists for the selected section and batch, either taken from JoinObj.SecSubidMap or
     * filled in by AsyncTaskJoin.
     */
    SubObj SubJoinObj;
    SimpleAdapter adapter1,adapter;
    ListView mSubLst, mClassLst;
    ConstraintLayout popupLayout, class_popupLayout;
    /**
     * Row data for the two dialogs: each subject row holds one "Subject" entry, each class row one
     * "Classname" entry; both lists are cleared before refilling.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    List<HashMap<String, String>> aList_cls = new ArrayList<HashMap<String, String>>();
    private Dialog CreateSwitchSubDailog, CreateSwitchClassDailog;
    TextView set_batch, set_classname, set_subject;
    RelativeLayout switch_clas, switch_sub, addmrks_exm, up_exam, sch_exam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__exam__main__scree);
        // Starts with the async and no-disconnect flags off; they are switched on only right
        // before AsyncTaskJoin is executed.
        log.async_on = false;
        log.dont_disconnect = false;
        log.error_code = 0;
        preg.setContext(this);
        // Both filter fields are emptied on every entry, so filter values left by earlier screens
        // are not passed to the screens started from here.
        preg.glbObj.filter_cond="";
        preg.glbObj.filter_str="";

        online_exams = (RelativeLayout) findViewById(R.id.relative_online_exam);
        question_bank = (RelativeLayout) findViewById(R.id.relative_que_bank);
        assessments = (RelativeLayout) findViewById(R.id.relative_assessment);

        adlyt = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        customAdLayout = findViewById(R.id.custm_ad_imgview);

        set_classname = (TextView) findViewById(R.id.txt_classname);
        set_subject = (TextView) findViewById(R.id.txt_subject);

        switch_clas = (RelativeLayout) findViewById(R.id.rel_class);
        switch_sub = (RelativeLayout) findViewById(R.id.rel_subject);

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

        online_exams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online exam and assessment tiles open the same NewOnLineExams activity and
                // differ only in these two mutually exclusive flags.
                preg.glbObj.assessment_exam=false;
                preg.glbObj.online_exam=true;
                Intent i = new Intent(New_Exam_Main_Scree.this, NewOnLineExams.class);
                // NEW_TASK with CLEAR_TASK starts the target in a fresh task and removes this
                // screen from the back stack.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(i);
            }
        });
        assessments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preg.glbObj.assessment_exam=true;
                preg.glbObj.online_exam=false;
                Intent i = new Intent(New_Exam_Main_Scree.this, NewOnLineExams.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(i);
            }
        });
        question_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(New_Exam_Main_Scree.this, NewQBank.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(i);
            }
        });

        // class_ind picks the same position in every parallel list below, so each list needs at
        // least class_ind + 1 entries.
        JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);

        preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.classname_cur = JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
        preg.glbObj.SecIds_cur = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.active_batchid = JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.batch_name = JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.attendence_type = JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.c_type = JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.division_cur = JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.subtypelst_cur = JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.class_teacher = JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();

        // Only "0" and "1" change the label. For example, with "0", section "A" and batch name
        // "B1" it shows "A/ B1". With "1" it shows the class name with the division in brackets.
        // Any other value leaves the label unchanged.
        if (preg.glbObj.subtypelst_cur.equals("0")) {
            set_classname.setText(preg.glbObj.SecIds_cur + "/ " + preg.glbObj.batch_name);
        }
        if (preg.glbObj.subtypelst_cur.equals("1")) {
            set_classname.setText("DIVISION: " + preg.glbObj.classname_cur + "(" + preg.glbObj.division_cur + ")/ " + preg.glbObj.batch_name);
        }

        // The cache map is created lazily, because the lookup below and the put in onPostExecute
        // both need a non-null map.
        if (JoinObj.SecSubidMap == null) {
            JoinObj.SecSubidMap = new HashMap<String, SubObj>();
        }
        // The cache key joins section id and batch id with a dash, e.g. "A" and "7" give "A-7";
        // onPostExecute stores fetched subjects under the same key.
        SubJoinObj = JoinObj.SecSubidMap.get(preg.glbObj.SecIds_cur + "-" + preg.glbObj.active_batchid);
        // Cache miss: an empty SubObj is held so onPostExecute can fill it, and the subject label
        // stays unset until the fetch finishes.
        if (SubJoinObj == null) {
            SubJoinObj = new SubObj();
            New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);

            log.async_on = true;
            log.dont_disconnect = true;
            log.error_code = 0;
            new New_Exam_Main_Scree.AsyncTaskJoin().execute();
        } else {
            // Cache hit: the chained assignment gives the subject id at sub_ind to all three id
            // fields at once.
            preg.glbObj.SubIds_cur = preg.glbObj.sel_subid_cur = preg.glbObj.syl_coverage_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
            preg.glbObj.sel_subname_cur = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
            preg.glbObj.subtype_cur = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
            set_subject.setText(preg.glbObj.sel_subname_cur);
            New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);
        }
    }


    /**
     * Builds a new dialog on each call, listing SubJoinObj's subject names in subid_lst order.
     * Rows are in that order so that a tapped position is also the index into subid_lst,
     * subname_lst and subtype_lst.
     */
    private void SelectSubjectPopUp() {
        CreateSwitchSubDailog = new Dialog(this);
        CreateSwitchSubDailog.setContentView(R.layout.switchsub_popup_layout);
        popupLayout = CreateSwitchSubDailog.findViewById(R.id.create_sub_screen);
        mSubLst = (ListView) CreateSwitchSubDailog.findViewById(R.id.sublst);

        mSubLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row becomes sub_ind, and the same index is read from all three
                // parallel subject lists.
                preg.glbObj.sub_ind = position;
                preg.glbObj.SubIds_cur = preg.glbObj.sel_subid_cur = preg.glbObj.syl_coverage_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.sel_subname_cur = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.subtype_cur = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
                set_subject.setText(preg.glbObj.sel_subname_cur);
                CreateSwitchSubDailog.cancel();
            }
        });
        aList.clear();
        // The loop is bounded by subid_lst but reads subname_lst at the same index, so subname_lst
        // must be at least as long.
        for (int i = 0; SubJoinObj.subid_lst != null && i < SubJoinObj.subid_lst.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Subject", (SubJoinObj.subname_lst.get(i)).toString());
            aList.add(map);
        }

        // SimpleAdapter copies each row's "Subject" value into the view with id subname in the
        // card layout.
        String[] from = {"Subject"};
        int[] to = {R.id.subname};

        adapter1 = new SimpleAdapter(this, aList, R.layout.switch_subject_list_card, from, to);
        mSubLst.setAdapter(adapter1);
        // A transparent window background leaves only the popup layout's own drawing visible.
        CreateSwitchSubDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchSubDailog.show();
    }
    /**
     * Class counterpart of SelectSubjectPopUp: it lists the section ids of JoinObj, and the tapped
     * position becomes class_ind.
     */
    private void SelectClassPopUp() {
        CreateSwitchClassDailog = new Dialog(this);
        CreateSwitchClassDailog.setContentView(R.layout.switch_class_popup_layout);
        class_popupLayout = CreateSwitchClassDailog.findViewById(R.id.create_class_screen);
        mClassLst = (ListView) CreateSwitchClassDailog.findViewById(R.id.classlst);

        mClassLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-derives every current-class field in the same way onCreate does, so all
                // parallel lists are read at the new index.
                preg.glbObj.class_ind = position;
                preg.glbObj.ClassIds_cur = JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.classname_cur = JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
                preg.glbObj.SecIds_cur = JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.active_batchid = JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.batch_name = JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.attendence_type = JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.c_type = JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.division_cur = JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.subtypelst_cur = JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.class_teacher = JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();


                if (preg.glbObj.subtypelst_cur.equals("0")) {
                    set_classname.setText(preg.glbObj.SecIds_cur + "/ " + preg.glbObj.batch_name);
                }
                if (preg.glbObj.subtypelst_cur.equals("1")) {
                    set_classname.setText("DIVISION: " + preg.glbObj.classname_cur + "(" + preg.glbObj.division_cur + ")/ " + preg.glbObj.batch_name);
                }

                if (JoinObj.SecSubidMap == null) {
                    JoinObj.SecSubidMap = new HashMap<String, SubObj>();
                }
                // sub_ind is reset to 0 because the old index belonged to the previous class's
                // subject list; both the cached and the fetched lists are then read at position 0.
                preg.glbObj.sub_ind = 0;
                SubJoinObj = JoinObj.SecSubidMap.get(preg.glbObj.SecIds_cur + "-" + preg.glbObj.active_batchid);
                if (SubJoinObj == null) {
                    SubJoinObj = new SubObj();
                    log.async_on = true;
                    log.dont_disconnect = true;
                    log.error_code = 0;
                    new New_Exam_Main_Scree.AsyncTaskJoin().execute();
                } else {
                    preg.glbObj.SubIds_cur = preg.glbObj.sel_subid_cur = preg.glbObj.syl_coverage_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                    preg.glbObj.sel_subname_cur = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                    preg.glbObj.subtype_cur = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
                    set_subject.setText(preg.glbObj.sel_subname_cur);
                }
                CreateSwitchClassDailog.cancel();
            }
        });

        // JoinObj is read again from the institution map before the rows are built; the click
        // listener set above uses this value when a row is tapped.
        JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);
        aList_cls.clear();

        for (int i = 0; JoinObj.SecIds != null && i < JoinObj.SecIds.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            // Rows display section ids, so each class entry is labelled by its SecIds value.
            map.put("Classname", (JoinObj.SecIds.get(i)).toString());
            aList_cls.add(map);
        }

        String[] from = {"Classname"};
        int[] to = {R.id.classname};

        adapter = new SimpleAdapter(this, aList_cls, R.layout.switch_class_list_card, from, to);
        mClassLst.setAdapter(adapter);
        CreateSwitchClassDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchClassDailog.show();
    }

    @Override
    public void onBackPressed() {
        // Back always opens New_Welcome_Activity in a fresh task instead of popping the back
        // stack.
        Intent i = new Intent(this, New_Welcome_Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * onPreExecute shows a progress dialog. doInBackground builds the subject query and runs it
     * through preg.get_generic_ex. onPostExecute then moves the result lists into SubJoinObj,
     * caches it, and selects the subject at sub_ind.
     */
    private class AsyncTaskJoin extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {

            log.error_code = 0;

            String query = "";
            // The section form ("0") filters by secdesc and the division form ("1") by division;
            // for any other value the query stays an empty string.
            if(preg.glbObj.subtypelst_cur.equals("0"))
            {
                query="select tteacherdcsstbl.subid,tteacherdcsstbl.subtype,subname from trueguide.tteacherdcsstbl,trueguide.psubtbl where tteacherdcsstbl.subid=psubtbl.subid and teacherid='"+preg.glbObj.TeacherID_Cur+"' and instid='"+ preg.glbObj.instid +"' and tteacherdcsstbl.classid='"+ preg.glbObj.ClassIds_cur +"' and secdesc='"+ preg.glbObj.SecIds_cur +"' and batchid='"+ preg.glbObj.active_batchid +"' and ctype='0'";
            }
            if(preg.glbObj.subtypelst_cur.equals("1"))
            {
                query="select tteacherdcsstbl.subid,tteacherdcsstbl.subtype,subname from trueguide.tteacherdcsstbl,trueguide.psubtbl where tteacherdcsstbl.subid=psubtbl.subid and teacherid='"+preg.glbObj.TeacherID_Cur+"' and instid='"+ preg.glbObj.instid +"' and tteacherdcsstbl.classid='"+ preg.glbObj.ClassIds_cur +"' and division='"+ preg.glbObj.division_cur +"' and batchid='"+ preg.glbObj.active_batchid +"' and ctype='0'";
            }
            // The query is handed over through tlvStr2. Result columns come back in genMap under
            // "1", "2" and "3", matching the select order subid, subtype, subname.
            preg.glbObj.tlvStr2 =query;
            preg.get_generic_ex("");

            // Error 101 also prepares a connection toast message; any other non-zero code returns
            // "Error" without a message.
            if (log.error_code == 101) {
                log.toastBox=true;
                log.toastMsg="Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            }

            if (log.error_code != 0)
            {
                return "Error";
            }

            // The subject id column is stored in both teacher_subid and oth_SubIds; oth_SubIds is
            // what onPostExecute copies into SubJoinObj.
            preg.glbObj.teacher_subid=preg.glbObj.oth_SubIds=preg.glbObj.genMap.get("1");
            preg.glbObj.teacher_subtype=preg.glbObj.genMap.get("2");
            preg.glbObj.subname=preg.glbObj.genMap.get("3");

            return "Success";
        }
        @Override
        protected void onPostExecute(String result) {
            // The flags are cleared before the result is checked, so they are reset on success and
            // on failure alike.
            log.async_on = false;
            log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("Success"))
            {
                SubJoinObj.subid_lst=preg.glbObj.oth_SubIds;
                SubJoinObj.subname_lst=preg.glbObj.subname;
                SubJoinObj.subtype_lst=preg.glbObj.teacher_subtype;

                // Caching happens only on success, so a failed fetch is retried the next time this
                // section and batch are selected.
                JoinObj.SecSubidMap.put(preg.glbObj.SecIds_cur + "-" + preg.glbObj.active_batchid, SubJoinObj);

                // sub_ind is 0 after a class switch, or the stored index when the fetch started
                // from onCreate.
                preg.glbObj.SubIds_cur = preg.glbObj.sel_subid_cur= preg.glbObj.syl_coverage_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.sel_subname_cur = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.subtype_cur = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
                set_subject.setText(preg.glbObj.sel_subname_cur);
            }
            else
            {
                // On failure every current-subject field and the label are blanked, so no subject
                // from the previous class stays selected.
                preg.glbObj.SubIds_cur = preg.glbObj.sel_subid_cur = preg.glbObj.syl_coverage_subid_cur = "";
                preg.glbObj.sel_subname_cur = "";
                preg.glbObj.subtype_cur = "";
                set_subject.setText("");
            }
        }

        /**
         * Runs on the UI thread before doInBackground; onPostExecute dismisses the dialog only if
         * it is still showing.
         */
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Exam_Main_Scree.this, "ProgressDialog",
                    "loading.. ");
        }
    }
    @Override
    protected void onPause() {
        // The shared connection is asked to disconnect on every pause; onDestroy repeats this
        // after clearing both async flags.
        log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preg != null)
        {
            if(log != null) {
                log.dont_disconnect = false;
                log.async_on = false;
                log.disconnect_connection();
                log.error_code = 0;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
