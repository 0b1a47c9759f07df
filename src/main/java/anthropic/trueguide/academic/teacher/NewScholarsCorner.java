/*
 * Shows a teacher's scholars-corner menu for the current class and subject, and lets the teacher
 * switch either one through popup lists. onCreate resolves the current class from shared state in
 * preg.glbObj by indexing the institute's join object with class_ind. It then looks up the subject
 * list for that section and batch in a per-object cache, and fetches it through AsyncTaskJoin when
 * it is absent. Picking a class in SelectClassPopUp repeats the same resolution and resets the
 * subject index, while SelectSubjectPopUp only picks from the list already loaded. The menu tiles
 * and the back key set shared flags in preg.glbObj and then replace the task with another
 * activity.
 */
package anthropic.trueguide.academic.teacher;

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

public class NewScholarsCorner extends AppCompatActivity {

    private ImageView customAdLayout;
    /**
     * In expressions such as SubObj.instjoinMap, this static field obscures the SubObj type of the
     * same name, so those calls read this TeacherLoginInfoObj. It takes
     * New_Welcome_Activity.SubObj once, when this class is initialised, and does not follow later
     * reassignments of that field.
     */
    public static TeacherLoginInfoObj SubObj= New_Welcome_Activity.SubObj;;
    private Dialog CreateSwitchSubDailog;
    ConstraintLayout popupLayout,class_popupLayout;
    RelativeLayout study_index,study_subindex,study_concept,study_task,exam_task,post_analysis_task,qbank,switch_clas,switch_sub;
    ListView mSubLst,mClassLst;
    SimpleAdapter adapter,adapter1;
    ConstraintLayout adlyt;
    private NativeAdLayout nativeAdLayout;
    TextView set_classname,set_subject;
    private Dialog CreateSwitchClassDailog;
    /**
     * Taken from Login.preg each time an instance is constructed; every method here reads and
     * writes shared session state through it, so values written here stay in that object after
     * this activity ends.
     */
    public TrueGuideAcademicTeacherLib preg = anthropic.trueguide.academic.teacher.Login.preg;
    /**
     * Subject lists for the current section and batch: either a cached entry of
     * JoinObj.SecSubidMap or a fresh SubObj that AsyncTaskJoin fills and caches only on success.
     */
    SubObj SubJoinObj;
    /**
     * Join data for the current institute, whose lists are read in parallel at the same index,
     * preg.glbObj.class_ind.
     */
    TeacherJoinsObj JoinObj;
    /**
     * Rows for the subject popup, one map per subject under the key "Subject"; cleared and rebuilt
     * each time the popup opens.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    /**
     * Rows for the class popup under the key "Classname", rebuilt the same way on each open.
     */
    List<HashMap<String, String>> aList_cls = new ArrayList<HashMap<String, String>>();
    /**
     * Resets the shared log flags before anything else, binds the views, wires the tiles, then
     * resolves the current class and subject. instjoinMap must hold an entry for instid, or
     * JoinObj is null and the class lookup throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg.log.error_code = 0;
        preg.log.async_on=false;
        preg.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        preg.setContext(this);
        setContentView(R.layout.activity_new_scholars_corner);
        study_index=findViewById(R.id.indexlout);
        study_subindex=findViewById(R.id.subindexlout);
        study_concept=findViewById(R.id.conceptlout);
        study_task=findViewById(R.id.studytasklout);
        exam_task=findViewById(R.id.examtasklout);
        post_analysis_task=findViewById(R.id.postanalysistasklout);
        qbank=findViewById(R.id.qbank);
        adlyt=findViewById(R.id.constraintLayout2);
        nativeAdLayout=findViewById(R.id.native_ad_container1);
        customAdLayout=findViewById(R.id.custm_ad_imgview);
        set_classname=findViewById(R.id.txt_classname);
        set_subject=findViewById(R.id.txt_subject);
        switch_clas=findViewById(R.id.rel_class);
        switch_sub=findViewById(R.id.rel_subject);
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
        qbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question bank clears all three study flags, so none of the syllabus modes is
                // left set.
                preg.glbObj.study_concept = false;
                preg.glbObj.study_index = false;
                preg.glbObj.study_sub_index = false;
                Intent intent = new Intent(NewScholarsCorner.this,NewQBank.class);
                // NEW_TASK with CLEAR_TASK removes the existing task, including this activity, so
                // the new screen becomes the only one on the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        // The three syllabus tiles all open Create_Syllabus and differ only in which of
        // study_index, study_sub_index and study_concept is set true; each tile clears the other
        // two.
        study_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preg.glbObj.study_index = true;
                preg.glbObj.study_sub_index = false;
                preg.glbObj.study_concept=false;
                Intent intent = new Intent(NewScholarsCorner.this, Create_Syllabus.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        study_subindex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preg.glbObj.study_index = false;
                preg.glbObj.study_sub_index = true;
                preg.glbObj.study_concept=false;
                Intent intent = new Intent(NewScholarsCorner.this, Create_Syllabus.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        study_concept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preg.glbObj.study_index = false;
                preg.glbObj.study_sub_index = false;
                preg.glbObj.study_concept=true;
                Intent intent = new Intent(NewScholarsCorner.this, Create_Syllabus.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        // The same ten assignments appear in SelectClassPopUp's click handler; both read index
        // class_ind across JoinObj's parallel lists, so a field added to one set belongs in the
        // other.
        JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);
        preg.glbObj.ClassIds_cur=JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.classname_cur=JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
        preg.glbObj.SecIds_cur=JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
        preg.glbObj.active_batchid=JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.batch_name=JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.attendence_type=JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.c_type=JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.division_cur=JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.subtypelst_cur=JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
        preg.glbObj.class_teacher=JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();

        // subtypelst_cur picks the label: "0" shows section and batch, e.g. section "A" with batch
        // "B1" gives "A/ B1"; "1" shows class and division, e.g. "DIVISION: X(D2)/ B1". Any other
        // value leaves the label's previous text.
        if(preg.glbObj.subtypelst_cur.equals("0"))
        {
            set_classname.setText(preg.glbObj.SecIds_cur+"/ "+preg.glbObj.batch_name);
        }
        if(preg.glbObj.subtypelst_cur.equals("1"))
        {
            set_classname.setText("DIVISION: "+preg.glbObj.classname_cur+"("+preg.glbObj.division_cur+")/ "+preg.glbObj.batch_name);
        }
        // The cache map lives on the shared JoinObj and is created on first use.
        if(JoinObj.SecSubidMap==null)
        {
            JoinObj.SecSubidMap=new HashMap<String, SubObj>();
        }
        // Subjects are cached per "section-batch" key
        SubJoinObj=JoinObj.SecSubidMap.get(preg.glbObj.SecIds_cur+"-"+preg.glbObj.active_batchid);

        // On a cache miss the fresh SubObj is only a holder. onPostExecute fills it and puts it in
        // the cache when the fetch succeeds, so a failed fetch caches nothing and the next visit
        // tries again.
        if(SubJoinObj==null)
        {
            SubJoinObj=new SubObj();
            New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);
            // These flags stay true while the fetch runs and are cleared again in onPostExecute
            // and onDestroy.
            preg.log.async_on=true;
            preg.log.dont_disconnect=true;
            preg.log.error_code=0;
            new AsyncTaskJoin().execute();
        }
        else
        {
            // On a hit, sub_ind from the shared state selects the subject and must lie within the
            // cached list; the chained assignment gives SubIds_cur, sel_subid_cur and
            // syl_coverage_subid_cur the same id.
            preg.glbObj.SubIds_cur=preg.glbObj.sel_subid_cur = preg.glbObj.syl_coverage_subid_cur=SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
            preg.glbObj.sel_subname_cur=SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
            preg.glbObj.subtype_cur=SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
            set_subject.setText(preg.glbObj.sel_subname_cur);
            New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,this,preg.glbObj.inst_adtp_cur,customAdLayout,preg.glbObj.custadvurl_cur);
        }
    }
    /**
     * Builds a fresh dialog on every open, listing the subject names held in SubJoinObj. A tap
     * stores the row position as sub_ind and uses it to index subid_lst, subname_lst and
     * subtype_lst, so those three lists must be parallel and in the order shown.
     */
    private void SelectSubjectPopUp() {
        CreateSwitchSubDailog = new Dialog(NewScholarsCorner.this);
        CreateSwitchSubDailog.setContentView(R.layout.switchsub_popup_layout);
        popupLayout = CreateSwitchSubDailog.findViewById(R.id.create_sub_screen);
        mSubLst = CreateSwitchSubDailog.findViewById(R.id.sublst);
        mSubLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                preg.glbObj.sub_ind=position;
                preg.glbObj.SubIds_cur=preg.glbObj.sel_subid_cur = preg.glbObj.syl_coverage_subid_cur=SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.sel_subname_cur=SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.subtype_cur=SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
                set_subject.setText(preg.glbObj.sel_subname_cur);
                CreateSwitchSubDailog.cancel();
            }
        });
        aList.clear();
        // The null check lets a SubObj whose lists were never filled, as after a failed fetch,
        // produce an empty list instead of throwing.
        for (int i = 0; SubJoinObj.subid_lst!=null && i < SubJoinObj.subid_lst.size(); i++) {
            HashMap<String, String> dm = new HashMap<String, String>();
            dm.put("Subject", SubJoinObj.subname_lst.get(i).toString());
            aList.add(dm);
        }
        String[] from = {"Subject"};
        int[] to = {R.id.subname};
        adapter1 = new SimpleAdapter(this, aList, R.layout.switch_subject_list_card, from, to);
        mSubLst.setAdapter(adapter1);

        // A transparent window background lets the popup layout's own shape show around its
        // content.
        CreateSwitchSubDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchSubDailog.show();

    }
    /**
     * Lists the institute's sections from SecIds, so a row position equals class_ind in all of
     * JoinObj's parallel lists. JoinObj is re-read from instjoinMap before the rows are built, and
     * the click handler then uses that object.
     */
    private void SelectClassPopUp() {
        CreateSwitchClassDailog = new Dialog(NewScholarsCorner.this);
        CreateSwitchClassDailog.setContentView(R.layout.switch_class_popup_layout);
        class_popupLayout = CreateSwitchClassDailog.findViewById(R.id.create_class_screen);
        mClassLst = CreateSwitchClassDailog.findViewById(R.id.classlst);
        mClassLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                preg.glbObj.class_ind = position;
                preg.glbObj.ClassIds_cur=JoinObj.ClassIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.classname_cur=JoinObj.Classnames.get(preg.glbObj.class_ind).toString();
                preg.glbObj.SecIds_cur=JoinObj.SecIds.get(preg.glbObj.class_ind).toString();
                preg.glbObj.active_batchid=JoinObj.batchid_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.batch_name=JoinObj.batch_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.attendence_type=JoinObj.atttype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.c_type=JoinObj.ctype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.division_cur=JoinObj.division_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.subtypelst_cur=JoinObj.subtype_lst.get(preg.glbObj.class_ind).toString();
                preg.glbObj.class_teacher=JoinObj.classteacher_lst.get(preg.glbObj.class_ind).toString();

                if(preg.glbObj.subtypelst_cur.equals("0"))
                {
                    set_classname.setText(preg.glbObj.SecIds_cur+"/ "+preg.glbObj.batch_name);
                }
                if(preg.glbObj.subtypelst_cur.equals("1"))
                {
                    set_classname.setText("DIVISION: "+preg.glbObj.classname_cur+"("+preg.glbObj.division_cur+")/ "+preg.glbObj.batch_name);
                }

                if(JoinObj.SecSubidMap==null)
                {
                    JoinObj.SecSubidMap=new HashMap<String, SubObj>();
                }
                // Reset because the new section's subject list may be shorter than the old one;
                // both the cached branch and onPostExecute read index sub_ind, so 0 selects the
                // first subject.
                preg.glbObj.sub_ind = 0;
                SubJoinObj=JoinObj.SecSubidMap.get(preg.glbObj.SecIds_cur+"-"+preg.glbObj.active_batchid);
                if(SubJoinObj==null)
                {
                    // Unlike onCreate, a class switch starts the fetch without calling load_ads
                    // again.
                    SubJoinObj=new SubObj();
                    preg.log.async_on=true;
                    preg.log.error_code=0;
                    preg.log.dont_disconnect=true;
                    new AsyncTaskJoin().execute();
                }
                else
                {
                    preg.glbObj.SubIds_cur=preg.glbObj.sel_subid_cur = preg.glbObj.syl_coverage_subid_cur=SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                    preg.glbObj.sel_subname_cur=SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                    preg.glbObj.subtype_cur=SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
                    set_subject.setText(preg.glbObj.sel_subname_cur);
                }
                // The dialog closes at once; when a fetch was started, the subject label updates
                // later in onPostExecute.
                CreateSwitchClassDailog.cancel();
            }
        });
        JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);
        aList_cls.clear();
        for (int i = 0; JoinObj.SecIds!=null && i < JoinObj.SecIds.size(); i++) {
            HashMap<String, String> dm = new HashMap<String, String>();
            dm.put("Classname", JoinObj.SecIds.get(i).toString());
            aList_cls.add(dm);
        }
        String[] from = {"Classname"};
        int[] to = {R.id.classname};
        adapter = new SimpleAdapter(this, aList_cls, R.layout.switch_class_list_card, from, to);
        mClassLst.setAdapter(adapter);

        CreateSwitchClassDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CreateSwitchClassDailog.show();

    }
    /**
     * Loads the teacher's subjects for the current class from the server and caches them.
     * onPreExecute shows a progress dialog on the UI thread, doInBackground runs the query off
     * that thread, and onPostExecute writes the results into SubJoinObj and the shared state. All
     * inputs are read from preg.glbObj, so they must be set before execute is called.
     */
    private class AsyncTaskJoin extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        protected String doInBackground(final String... args) {
            preg.log.error_code = 0;
            String tlvStr2 = "";
            // A subtypelst_cur of "0" filters by section through secdesc, and "1" filters by
            // division; both also match teacher, institute, class, batch and ctype '0'.
            if (preg.glbObj.subtypelst_cur.equals("0")) {
                tlvStr2 = "select tteacherdcsstbl.subid,tteacherdcsstbl.subtype,subname from trueguide.tteacherdcsstbl,trueguide.psubtbl where tteacherdcsstbl.subid=psubtbl.subid and teacherid='" + preg.glbObj.TeacherID_Cur + "' and instid='" + preg.glbObj.instid + "' and tteacherdcsstbl.classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + "0" + "'";
            }
            if (preg.glbObj.subtypelst_cur.equals("1")) {
                tlvStr2 = "select tteacherdcsstbl.subid,tteacherdcsstbl.subtype,subname from trueguide.tteacherdcsstbl,trueguide.psubtbl where tteacherdcsstbl.subid=psubtbl.subid and teacherid='" + preg.glbObj.TeacherID_Cur + "' and instid='" + preg.glbObj.instid + "' and tteacherdcsstbl.classid='" + preg.glbObj.ClassIds_cur + "' and division='" + preg.glbObj.division_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='" + "0" + "'";
            }
            // The query is handed over through the shared glbObj.tlvStr2 rather than as an
            // argument, and get_generic_ex reports its outcome in log.error_code.
            preg.glbObj.tlvStr2 = tlvStr2;
            preg.get_generic_ex("");
            // Error 101 sets toastBox and toastMsg for display outside this task; any other
            // nonzero code fails without a message.
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            } else if (preg.log.error_code != 0) {
                return "Error";
            } else {
                // The keys "1", "2" and "3" are read in the same order as the select lists subid,
                // subtype and subname; oth_SubIds and teacher_subid end up referring to the same
                // object.
                preg.glbObj.oth_SubIds=preg.glbObj.teacher_subid = preg.glbObj.genMap.get("1");
                preg.glbObj.teacher_subtype = preg.glbObj.genMap.get("2");
                preg.glbObj.subname = preg.glbObj.genMap.get("3");

            }

            return "Success";
        }


        /**
         * Runs on the UI thread, clears the fetch flags and closes the dialog whatever the result.
         * On success the lists go into SubJoinObj, which is then cached, and the subject at
         * sub_ind becomes current; on "Error" SubJoinObj keeps its unset lists and stays out of
         * the cache.
         */
        protected void onPostExecute(final String result) {
            preg.log.error_code = 0;
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("Success")) {

                SubJoinObj.subid_lst=preg.glbObj.oth_SubIds;
                SubJoinObj.subname_lst=preg.glbObj.subname;
                SubJoinObj.subtype_lst=preg.glbObj.teacher_subtype;
                JoinObj.SecSubidMap.put(preg.glbObj.SecIds_cur+"-"+preg.glbObj.active_batchid,SubJoinObj);
                preg.glbObj.SubIds_cur=preg.glbObj.sel_subid_cur = preg.glbObj.syl_coverage_subid_cur=SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.sel_subname_cur=SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                preg.glbObj.subtype_cur=SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
                set_subject.setText(preg.glbObj.sel_subname_cur);

            }
        }

        @Override
        protected void onPreExecute() {
            // The null check keeps a single dialog per task instance, which onPostExecute
            // dismisses.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(NewScholarsCorner.this, "ProgressDialog", "loading.. ");
            }
        }
    }

    /**
     * Calls super first, whose default handling finishes this activity. It then clears the three
     * study flags and starts New_Welcome_Activity in a cleared task, the same way the screens
     * opened from here were started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        preg.glbObj.study_index = false;
        preg.glbObj.study_sub_index = false;
        preg.glbObj.study_concept=false;
        Intent intent = new Intent(this, New_Welcome_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Runs each time the screen leaves the foreground, including while a fetch is running with
     * dont_disconnect still set true.
     */
    protected void onPause() {
        super.onPause();
        preg.log.disconnect_connection();
    }

    /**
     * Checks for a null preg or log, then clears both fetch flags before disconnecting and resets
     * error_code, so a task cut short by destruction does not leave them set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preg!=null && preg.log!=null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }
}
