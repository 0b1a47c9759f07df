/*
 * Lists a teacher's home works for one class section, subject and date, shows how many students
 * submitted each, and lets the teacher add a home work, edit one, view its submitters or delete
 * it. onCreate resolves the current class from the institute's joined data at glbObj.class_ind. It
 * then reuses the subject list cached for that section and batch, or loads it with AsyncTaskJoin,
 * which in turn starts Async_get_all_home_works. The class and subject pickers repeat the same
 * chain. All state is shared through preg.glbObj and preg.log: selection indices, current ids, the
 * query text and its results, and the async_on, dont_disconnect and error_code flags that each
 * task sets before it starts and clears in onPostExecute. Deleting runs Async_delete_hw, which
 * stops when submissions exist, and after the teacher confirms in AlertBoxOpen it runs again with
 * force_del set; on success the activity restarts so the list reloads.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import evnero.SubObj;
import evnero.TeacherJoinsObj;
import evnero.TeacherLoginInfoObj;
import evnero.TrueGuideAcademicTeacherLib;

public class NewViewHomeWork extends AppCompatActivity {


    /**
     * Copied from Login.preg when the instance is created. Every query, every selection index and
     * every connection flag below goes through this one shared object.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * Short English weekday name, for example "Mon", shown after the date in the subject label.
     * onCreate sets it only in today's view, and today_date_day also sets it; otherwise it stays
     * empty.
     */
    public String Today_Day = "";
    public String Today_Date = "";
    /**
     * Submission count from the delete check, kept as the string the query returned and shown in
     * the force-delete confirmation.
     */
    public String hw_count = "0";

    /**
     * Parallel lists from one query: index j of hwdesc_lst, hw_fname_lst and hwid_lst describes
     * the same home work and the same row of listView. stud_hwid_lst holds one hwid for each
     * submitting student.
     */
    public List hwdesc_lst = null;
    public List hw_fname_lst = null;
    public List stud_hwid_lst = null;
    public List hwid_lst = null;
    /**
     * Static, so it is read from New_Welcome_Activity once, when this class is initialised. Java
     * resolves a variable before a type of the same name, so SubObj.instjoinMap below reads this
     * field, while new SubObj() still builds the evnero type.
     */
    public static TeacherLoginInfoObj SubObj = New_Welcome_Activity.SubObj;
    /**
     * When true, Async_delete_hw deletes the home work and its submission rows without first
     * counting submissions. Only the Yes button in AlertBoxOpen sets it, and the delete task's
     * onPostExecute resets it.
     */
    public boolean force_del = false;

    ListView listView;
    /**
     * Options for the item dialog. Their order must match the case numbers in the switch inside
     * the item click handler.
     */
    public CharSequence[] builder_Strings;

    private Dialog CreateSwitchSubDailog;
    private Dialog CreateSwitchClassDailog;
    ConstraintLayout popupLayout;
    SimpleAdapter adapter1;

    ConstraintLayout class_popupLayout;
    SimpleAdapter adapter;

    /**
     * JoinObj holds the current institute's class data in parallel lists indexed by
     * glbObj.class_ind. SubJoinObj holds the current section's subjects in lists indexed by
     * glbObj.sub_ind.
     */
    TeacherJoinsObj JoinObj;
    SubObj SubJoinObj;

    ConstraintLayout adlyt;
    private ImageView customAdLayout;
    private NativeAdLayout nativeAdLayout;

    RelativeLayout switch_sub;
    RelativeLayout switch_clas;
    TextView set_classname, set_subject;

        ArrayList<String> listitem = new ArrayList<>();

    /**
     * aList backs the home work list, aList_sub the subject picker and aList_cls the class picker.
     * Each map holds one value under the key that its SimpleAdapter reads through "from".
     */
    List<HashMap<String,String>> aList=new ArrayList<HashMap<String, String>>();
    List<HashMap<String,String>> aList_sub=new ArrayList<HashMap<String, String>>();
    List<HashMap<String,String>> aList_cls=new ArrayList<HashMap<String, String>>();

    ListView mSubLst;
    ListView mClassLst;
    ImageView addhw, datewisehw;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the shared flags and error code so that values left by an earlier screen do not
        // carry into this screen's first task.
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);
        setContentView(R.layout.activity_new_view_home_work);
        adlyt = findViewById(R.id.constraintLayout2);
        nativeAdLayout = findViewById(R.id.native_ad_container1);

        customAdLayout = findViewById(R.id.custm_ad_imgview);

        set_classname = (TextView) (findViewById(R.id.txt_classname));
        set_subject = (TextView) (findViewById(R.id.txt_subject));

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

        listView = findViewById(R.id.listview);

        addhw = (ImageView) findViewById(R.id.img1);
        datewisehw = (ImageView) findViewById(R.id.img2);

        registerForContextMenu(listView);

        // In today's view the query date becomes today in yyyy-MM-dd form. In the date-wise view
        // notification_date keeps the value it already held, and Today_Day stays empty.
        if (preg.glbObj.todays_notifications) {

            String Today_Curdate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
            Today_Day = new SimpleDateFormat("EE", Locale.ENGLISH).format(new Date().getTime());
            preg.glbObj.notification_date = Today_Curdate;
        }

        addhw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the Edit option below sets edit_hw, so it is cleared before opening the add
                // screen.
                preg.glbObj.edit_hw = false;
                if (!preg.glbObj.todays_notifications) {

                    // todays_notifications is false only after the date-wise button has been used,
                    // so adding is blocked in that view.
                    Toast.makeText(preg, "Sorry U cannot Add home work while u r viewing date wise home work", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(NewViewHomeWork.this, NewAddHomeWork.class);
                    // NEW_TASK with CLEAR_TASK replaces the whole task, so this activity is
                    // finished and Back on the next screen cannot return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

            }
        });

        datewisehw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                preg.glbObj.edit_hw = false;
                // Clearing todays_notifications makes the next onCreate keep the chosen date
                // rather than today's, and it blocks adding home work until the flag is set again.
                preg.log.dont_disconnect = true;
                preg.glbObj.todays_notifications = false;
                Intent intent = new Intent(NewViewHomeWork.this, Dates_For_Notification.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {

                // The tapped position indexes the parallel result lists. The home work's id, file
                // name and description are copied into glbObj, where the screens opened from the
                // dialog and the delete task read them.
                preg.glbObj.hwid_cur = (String) hwid_lst.get(position).toString();
                preg.glbObj.hw_fname = (String) hw_fname_lst.get(position).toString();
                preg.glbObj.hw_desc = (String) hwdesc_lst.get(position).toString();

                 builder_Strings = new CharSequence[]{"View Students", "Edit Home Work", "Delete Home Work"};

                AlertDialog.Builder builder = new AlertDialog.Builder(NewViewHomeWork.this);
                builder.setTitle("Click Here To");
                builder.setItems(builder_Strings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        switch (which) {
                            case 0:

                                preg.glbObj.edit_hw = false;
                                Intent intent3 = new Intent(NewViewHomeWork.this, NewViewStudentsHomwWork.class);
                                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent3);

                                break;
                            case 1:
                                preg.glbObj.edit_hw = true;
                                Intent intent1 = new Intent(NewViewHomeWork.this, NewAddHomeWork.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent1);

                                break;

                            case 2:
                                preg.glbObj.edit_hw = false;
                                // A first delete runs with force_del false, so the task counts
                                // submissions and returns ErrDel if there are any, which opens
                                // AlertBoxOpen.
                                preg.log.async_on = true;
                                preg.log.dont_disconnect = true;
                                preg.log.error_code = 0;

                                new Async_delete_hw(NewViewHomeWork.this).execute();

                                break;

                        }
                    }
                });
                builder.create().show();

            }

        });

        // Every list in JoinObj is read at the same class_ind, so that index must be below the
        // size of each of them.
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

        // Subtype "0" labels by section and batch, for example section A and batch B1 give "A/
        // B1". Subtype "1" labels by class name and division. Any other value leaves the label as
        // it was.
        if (preg.glbObj.subtypelst_cur.equals("0")) {
            set_classname.setText(preg.glbObj.SecIds_cur + "/ " + preg.glbObj.batch_name);
        }

        if (preg.glbObj.subtypelst_cur.equals("1")) {
            set_classname.setText("DIVISION: " + preg.glbObj.classname_cur + "(" + preg.glbObj.division_cur + ")/ " + preg.glbObj.batch_name);
        }

        New_Welcome_Activity.load_ads(adlyt, nativeAdLayout, NewViewHomeWork.this, preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);

        // Subjects are cached per section and batch; fetch them when not loaded yet
        if (JoinObj.SecSubidMap == null)
            JoinObj.SecSubidMap = new HashMap();
        // The cache key joins section and batch id with a dash, for example "A-7". On a miss an
        // empty SubObj is created; AsyncTaskJoin fills it, stores it under this key and then loads
        // the home works, so return skips the direct load.
        SubJoinObj = JoinObj.SecSubidMap.get(preg.glbObj.SecIds_cur + "-" + preg.glbObj.active_batchid);
        if (SubJoinObj == null) {
            SubJoinObj = new SubObj();
            preg.log.async_on = true;
            preg.log.dont_disconnect = true;
            preg.log.error_code = 0;
            new AsyncTaskJoin().execute();
            return;
        } else {

            // On a cache hit sub_ind picks the subject, and the chained assignment gives the same
            // id to three glbObj fields used by different screens. sub_ind must be below the size
            // of the subject lists.
            preg.glbObj.sel_subid_cur = preg.glbObj.SubIds_cur = preg.glbObj.syl_coverage_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
            preg.glbObj.sel_subname_cur = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
            preg.glbObj.subtype_cur = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
            // The label reads subject / date(day). In the date-wise view the brackets stay empty
            // because Today_Day is not set.
            set_subject.setText(preg.glbObj.sel_subname_cur + " / " + preg.glbObj.notification_date + "(" + Today_Day + ")");
            preg.log.async_on = true;
            preg.log.dont_disconnect = true;
            preg.log.error_code = 0;
            new Async_get_all_home_works(NewViewHomeWork.this).execute();
        }


    }

        /**
         * Opens a dialog that lists the names in SubJoinObj. Picking one stores its index in
         * sub_ind, updates the current subject fields and reloads the home works for that subject.
         */
        private void SelectSubjectPopUp() {
            CreateSwitchSubDailog = new Dialog(this);
            CreateSwitchSubDailog.setContentView(R.layout.switchsub_popup_layout);
            popupLayout =  CreateSwitchSubDailog.findViewById(R.id.create_sub_screen);

            mSubLst = (ListView)  CreateSwitchSubDailog.findViewById(R.id.sublst);

            mSubLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    preg.glbObj.sub_ind = position;
                    preg.glbObj.SubIds_cur = preg.glbObj.sel_subid_cur = preg.glbObj.syl_coverage_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                    preg.glbObj.sel_subname_cur  = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                    preg.glbObj.subtype_cur= SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
                    // Unlike onCreate, this label shows only the subject name, without the date
                    // and day.
                    set_subject.setText(preg.glbObj.sel_subname_cur);
                    CreateSwitchSubDailog.cancel();

                    preg.log.async_on = true;
                    preg.log.dont_disconnect = true;
                    preg.log.error_code = 0;
                    new NewViewHomeWork.Async_get_all_home_works(NewViewHomeWork.this).execute();

                }
            });

            aList_sub.clear();
            // A null subid_lst gives an empty picker. The loop takes its bound from subid_lst but
            // reads subname_lst, so it relies on the two lists being parallel.
            for(int i=0;(SubJoinObj.subid_lst!= null)&&i<SubJoinObj.subid_lst.size();i++)
            {
                HashMap<String, String> hm=new HashMap<String,String>();
                hm.put("Subject",SubJoinObj.subname_lst.get(i).toString() );

                aList_sub.add(hm);
            }
            String[] from={"Subject"};

            int[] to={R.id.subname };

            adapter1 = new SimpleAdapter(this, aList_sub, R.layout.switch_subject_list_card, from, to);

            mSubLst.setAdapter(adapter1);
            CreateSwitchSubDailog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            CreateSwitchSubDailog.show();

        }

        /**
         * Opens a dialog listing the institute's sections. Picking one resolves that class exactly
         * as onCreate does, then loads or reuses its subjects and reloads the home works.
         */
        private void SelectClassPopUp() {

            CreateSwitchClassDailog = new Dialog(this);
            CreateSwitchClassDailog.setContentView(R.layout.switch_class_popup_layout);
            class_popupLayout =  CreateSwitchClassDailog.findViewById(R.id.create_class_screen);

            mClassLst = (ListView)  CreateSwitchClassDailog.findViewById(R.id.classlst);

            mClassLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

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

                    CreateSwitchClassDailog.cancel();
                    if (preg.glbObj.subtypelst_cur.equals("0")) {
                        set_classname.setText(preg.glbObj.SecIds_cur + "/ " + preg.glbObj.batch_name);
                    }

                    if (preg.glbObj.subtypelst_cur.equals("1")) {
                        set_classname.setText("DIVISION: " + preg.glbObj.classname_cur + "(" + preg.glbObj.division_cur + ")/ " + preg.glbObj.batch_name);
                    }
                    if( JoinObj.SecSubidMap == null)
                        JoinObj.SecSubidMap = new HashMap();
                    // The new section has its own subject list, so sub_ind goes back to the first
                    // subject before either branch reads it.
                    preg.glbObj.sub_ind = 0;
                    SubJoinObj = JoinObj.SecSubidMap.get(preg.glbObj.SecIds_cur + "-" + preg.glbObj.active_batchid);
                    if (SubJoinObj == null) {
                        SubJoinObj = new SubObj();
                        preg.log.async_on = true;
                        preg.log.dont_disconnect = true;
                        preg.log.error_code = 0;
                        new AsyncTaskJoin().execute();
                    } else {
                        preg.glbObj.sel_subid_cur = preg.glbObj.SubIds_cur = preg.glbObj.syl_coverage_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                        preg.glbObj.sel_subname_cur = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                        preg.glbObj.subtype_cur = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
                        set_subject.setText(preg.glbObj.sel_subname_cur);
                        preg.log.async_on = true;
                        preg.log.dont_disconnect = true;
                        preg.log.error_code = 0;
                        new Async_get_all_home_works(NewViewHomeWork.this).execute();
                    }
                }
            });

            // JoinObj is read again from instjoinMap before the list is built, so both the list
            // and the click handler use the current institute's data.
            JoinObj = SubObj.instjoinMap.get(preg.glbObj.instid);
            aList_cls.clear();
            for(int i=0;(JoinObj.SecIds!= null)&&i<JoinObj.SecIds.size();i++)
            {


                HashMap<String, String> hm_class=new HashMap<String,String>();
                // Rows show section ids (SecIds), which match the section label used for subtype
                // "0".
                hm_class.put("Classname",JoinObj.SecIds.get(i).toString() );

                aList_cls.add(hm_class);
            }

            String[] from={"Classname"};

            int[] to={R.id.classname };

            adapter = new SimpleAdapter(this, aList_cls, R.layout.switch_class_list_card, from, to);

            mClassLst.setAdapter(adapter);
            CreateSwitchClassDailog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            CreateSwitchClassDailog.show();
        }

    /**
     * Loads the subjects the teacher teaches in the current class and batch, filtered by section
     * for subtype "0" or by division for subtype "1", with ctype '0'. The results are left in
     * glbObj, and onPostExecute copies them into SubJoinObj on the UI thread.
     */
    private class AsyncTaskJoin extends AsyncTask<String, String, String> {

            ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {

                progressDialog = ProgressDialog.show(NewViewHomeWork.this, "ProgressDialog", "loading.. ");
            }

            @Override
            protected String doInBackground(String... params) {

                preg.log.error_code = 0;
                String str = "";

                // If subtypelst_cur is neither "0" nor "1", str stays empty and that empty text is
                // sent as the query.
                if (preg.glbObj.subtypelst_cur.equals("0")) {
                    str = "select tteacherdcsstbl.subid,tteacherdcsstbl.subtype,subname from trueguide.tteacherdcsstbl,trueguide.psubtbl where " +
                            "tteacherdcsstbl.subid=psubtbl.subid and teacherid='" + preg.glbObj.TeacherID_Cur + "' and instid='" + preg.glbObj.instid + "' "
                            + "and tteacherdcsstbl.classid='" + preg.glbObj.ClassIds_cur + "' and secdesc='" + preg.glbObj.SecIds_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='0'";
                }
                if (preg.glbObj.subtypelst_cur.equals("1")) {
                    str = "select tteacherdcsstbl.subid,tteacherdcsstbl.subtype,subname from trueguide.tteacherdcsstbl,trueguide.psubtbl where " +
                            "tteacherdcsstbl.subid=psubtbl.subid and teacherid='" + preg.glbObj.TeacherID_Cur + "' and instid='" + preg.glbObj.instid + "' "
                            + "and tteacherdcsstbl.classid='" + preg.glbObj.ClassIds_cur + "' and division='" + preg.glbObj.division_cur + "' and batchid='" + preg.glbObj.active_batchid + "' and ctype='0'";
                }

                // The query goes through glbObj.tlvStr2, and the results are read back from genMap
                // as one list per selected column under "1", "2" and "3", in select order.
                preg.glbObj.tlvStr2 = str;
                preg.get_generic_ex("");
                // Code 101 is reported as an unreachable server. Any other nonzero code, including
                // an empty result, is reported as no subjects, with the code appended.
                if (preg.log.error_code == 101) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                    return "Error";
                }

                if (preg.log.error_code != 0) {
                    preg.log.toastMsg = "No Subjects Found:" + preg.log.error_code;
                    return "Error";
                }
                // oth_SubIds and teacher_subid end up pointing at the same list.
                preg.glbObj.oth_SubIds = preg.glbObj.teacher_subid = preg.glbObj.genMap.get("1");
                preg.glbObj.teacher_subtype = preg.glbObj.genMap.get("2");
                preg.glbObj.subname = preg.glbObj.genMap.get("3");

                return "Success";

            }
            /**
             * The flags are cleared before the result is checked, so they are reset on success and
             * on error alike.
             */
            protected void onPostExecute(String results) {

                preg.log.async_on = false;
                preg.log.dont_disconnect = false;
                preg.log.error_code = 0;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (results.equalsIgnoreCase("Success")) {
                    SubJoinObj.subid_lst = preg.glbObj.oth_SubIds;
                    SubJoinObj.subname_lst = preg.glbObj.subname;
                    SubJoinObj.subtype_lst = preg.glbObj.teacher_subtype;
                    // Stored under the same section-batch key that onCreate and the class picker
                    // look up, so later visits skip this query.
                    JoinObj.SecSubidMap.put(preg.glbObj.SecIds_cur + "-" + preg.glbObj.active_batchid, SubJoinObj);

                    // sub_ind is 0 after a class change. From onCreate it is whatever index was
                    // last selected.
                    preg.glbObj.sel_subid_cur = preg.glbObj.SubIds_cur = preg.glbObj.syl_coverage_subid_cur = SubJoinObj.subid_lst.get(preg.glbObj.sub_ind).toString();
                    preg.glbObj.sel_subname_cur = SubJoinObj.subname_lst.get(preg.glbObj.sub_ind).toString();
                    preg.glbObj.subtype_cur = SubJoinObj.subtype_lst.get(preg.glbObj.sub_ind).toString();
                    set_subject.setText(preg.glbObj.sel_subname_cur);

                    // Chains straight into loading the home works, because those queries filter by
                    // the subject just chosen.
                    preg.log.async_on = true;
                    preg.log.dont_disconnect = true;
                    preg.log.error_code = 0;
                    new Async_get_all_home_works(NewViewHomeWork.this).execute();
                } else {
                    // On failure the subject label and the home work list are emptied, so no rows
                    // from the previous subject remain.
                    Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                    set_subject.setText("");
                    aList.clear();
                    listView.setAdapter(null);
                }
            }

        }
    /**
     * Sets Today_Day and Today_Date from one Date object so that they always describe the same
     * day, for example "Tue" with its yyyy-MM-dd date.
     */
    public void today_date_day() {

        Calendar.getInstance();
        Date date = new Date();
        Today_Day = new SimpleDateFormat("EE", Locale.ENGLISH).format(date.getTime());
        Today_Date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);


    }

        /**
         * Runs two queries in the background. The first fetches the home works for the current
         * institute, class, subject, section, date and teacher; the second fetches their
         * submission rows. onPostExecute then builds one list row for each home work, with its
         * submission count.
         */
        class Async_get_all_home_works extends AsyncTask<String, String, String> {

            private ProgressDialog progressDialog;

            /**
             * The progress dialog is created here and cannot be dismissed by touch or Back while
             * the task is running.
             */
            public Async_get_all_home_works(NewViewHomeWork activity) {
                progressDialog = new ProgressDialog(activity);
                this.progressDialog.setCanceledOnTouchOutside(false);
                this.progressDialog.setCancelable(false);
            }

            protected void onPreExecute() {

                String busyMsg;
                // A non-empty busyMsg from preg.log replaces the default text.
                if (!preg.log.busyMsg.isEmpty())
                    busyMsg = preg.log.busyMsg;
                else
                    busyMsg = "Please wait, fetching data...";

                progressDialog.setMessage(busyMsg);

                progressDialog.show();
            }

            protected String doInBackground(String... args) {

                android.os.Process.setThreadPriority(9);

                String str = "select hwdesc, fname, hwid from trueguide.thwtbl where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and subid='" + preg.glbObj.SubIds_cur + "'" +
                        " and secdesc='" + preg.glbObj.SecIds_cur + "' and hwdt='" + preg.glbObj.notification_date + "' and teacherid='"+preg.glbObj.TeacherID_Cur+"'";

                preg.glbObj.tlvStr2=str;
                preg.get_generic_ex("");
                if (preg.log.error_code == 101) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                    return "Error";
                }
                // Code 2 is reported as no home works found. Other nonzero codes return Error
                // without setting a message, so the toast shows whatever toastMsg is left from an
                // earlier step.
                if (preg.log.error_code == 2) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "No Home Works/Assignments Found:"+preg.log.error_code;
                    return "Error";
                }

                if (preg.log.error_code != 0) {
                    return "Error";
                }
                else {

                    // The three columns arrive in select order, so hwdesc, fname and hwid map to
                    // keys "1", "2" and "3".
                    hwdesc_lst = preg.glbObj.genMap.get("1");
                    hw_fname_lst = preg.glbObj.genMap.get("2");
                    hwid_lst =  preg.glbObj.genMap.get("3");

                    // One row per student and home work, used to count submissions
                    preg.glbObj.tlvStr2 = "select tstudhwtbl.hwid from trueguide.thwtbl,trueguide.tstudhwtbl where thwtbl.instid='" + preg.glbObj.instid + "' and thwtbl.classid='" + preg.glbObj.ClassIds_cur + "' and thwtbl.subid='" + preg.glbObj.SubIds_cur + "'" +
                            " and thwtbl.secdesc='" + preg.glbObj.SecIds_cur + "' and thwtbl.hwdt='" + preg.glbObj.notification_date + "' and teacherid='"+preg.glbObj.TeacherID_Cur+"'" +
                            " and thwtbl.hwid=tstudhwtbl.hwid group by tstudhwtbl.hwid,tstudhwtbl.studid" ;

                    // Grouping by hwid and studid returns one row per student and home work. For
                    // example, rows (h1,s1), (h1,s2) and (h2,s1) give [h1,h1,h2], so h1 shows 2
                    // even if s1 handed it in twice.
                    preg.get_generic_ex("");
                    // Code 2 here means no submission rows. It is cleared to 0 so that home works
                    // with no submissions are still listed, each with a count of 0.
                    stud_hwid_lst = preg.glbObj.genMap.get("1");

                    if (preg.log.error_code == 101) {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";

                        return "Error";
                    }
                    if (preg.log.error_code == 2) {
                        preg.log.error_code = 0;
                    }

                    if (preg.log.error_code != 0) {
                        return "Error";
                    }
                    return "Success";
                }

            }

            protected void onPostExecute(String results) {

                preg.log.async_on = false;
                preg.log.dont_disconnect = false;

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // On Error the list is emptied rather than left showing the previous subject's or
                // date's rows.
                if (results.equalsIgnoreCase("Error")) {
                    Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                    aList.clear();
                    listView.setAdapter(null);
                }
                if (results.equalsIgnoreCase("Success")) {
                    aList.clear();

                    // Each count is the number of stud_hwid_lst entries equal to this hwid. If
                    // stud_hwid_lst is null the count stays "0".
                    for (int j = 0; j < hwid_lst.size(); j++) {
                        String hwid = hwid_lst.get(j).toString();

                        String std_sub="0";
                        if (stud_hwid_lst != null) std_sub = ""+Collections.frequency(stud_hwid_lst, hwid);

                        HashMap<String, String> item = new HashMap<String, String>();
                        String work = hwdesc_lst.get(j).toString();
                        // The stored text uses "--apos--" where it needs an apostrophe, so
                        // "Don--apos--t" is shown as "Don't"; "recrd" is also shown as "record".
                        work = work.replace("--apos--","'");
                        work = work.replace("recrd","record");
                        // Each row shows the quoted description, the submission count and a
                        // prompt, on three lines.
                        item.put("first", "\""+work+ "\"" + "\n" + "TOTAL STUDENTS SUMITTED:"+std_sub+ "\n" +  "Click here to View Students");
                        aList.add(item);

                    }
                    String[] from = {"first"};
                    int[] to = {R.id.first};
                    // A new adapter is built on every load from the freshly filled aList.
                    SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.row_layout_homework, from, to);
                    listView.setAdapter(adapter);

                }

            }
        }








    /**
     * Shown when the delete check found submissions, with hw_count giving their number. Yes sets
     * force_del and runs the delete again, which removes the submissions too; No only closes the
     * dialog.
     */
    public void AlertBoxOpen()
    {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Message");
        alertDialogBuilder
                .setMessage(hw_count+" Student Their Home Work Do You Really Want To Delete???")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        force_del = true;
                        new Async_delete_hw(NewViewHomeWork.this).execute();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!preg.glbObj.todays_notifications) {

            Intent intent = new Intent(NewViewHomeWork.this, Dates_For_Notification.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }else {
            Intent intent = new Intent(NewViewHomeWork.this, New_Welcome_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }


    }
    @Override
    protected void onPause() {
        super.onPause();
        // The library is asked to disconnect every time this screen is paused.
        preg.log.disconnect_connection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // preg comes from a static field, so it and its log are checked before the flags are reset
        // and the connection is closed.
        if((preg!=null)&&(preg.log!=null))
        {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }

    /**
     * Deletes the home work in glbObj.hwid_cur. Without force it first counts submission rows and
     * deletes only when the count is "0". With force it deletes the home work row and then its
     * submission rows. Success restarts this activity.
     */
    class Async_delete_hw extends AsyncTask<String, String, String> {

            private ProgressDialog progressDialog;

            public Async_delete_hw(NewViewHomeWork activity) {
                progressDialog = new ProgressDialog(activity);
                this.progressDialog.setCanceledOnTouchOutside(false);
                this.progressDialog.setCancelable(false);
            }

            protected void onPreExecute() {

                String busyMsg;
                if (!preg.log.busyMsg.isEmpty())
                    busyMsg = preg.log.busyMsg;
                else
                    busyMsg = "Please wait , fetching data...";

                progressDialog.setMessage(busyMsg);

                progressDialog.show();
            }

            protected String doInBackground(String... args) {

                android.os.Process.setThreadPriority(9);

                // Without force, only delete when no student has submitted the home work
                if(!force_del)
                {
                    // count(*) returns a single row, so the count is the first entry of column
                    // "1".
                    String str = "select count(*) from trueguide.tstudhwtbl where hwid='" + preg.glbObj.hwid_cur + "'";

                    preg.glbObj.tlvStr2=str;
                    preg.get_generic_ex("");
                    if (preg.log.error_code == 101) {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                        return "Error";
                    }
                    if (preg.log.error_code == 2) {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "No Syllabus Found:"+preg.log.error_code;
                        return "Error";
                    } else if (preg.log.error_code != 0) {
                        return "Error";
                    }

                    // A count other than "0", for example "3", returns ErrDel without deleting
                    // anything, and the confirmation then reads "3 Student ...".
                    hw_count = preg.glbObj.genMap.get("1").get(0).toString();

                    if(!hw_count.equalsIgnoreCase("0"))
                    {
                        return "ErrDel";
                    }
                    str = "delete from trueguide.thwtbl where hwid='" + preg.glbObj.hwid_cur + "'";
                    // The error code left by this delete is checked only after both branches, by
                    // the shared checks below.
                    preg.non_select(str);
                }
                if(force_del)
                {
                    // With force, the home work row is deleted first and its submission rows
                    // second.
                    String str = "delete from trueguide.thwtbl where hwid='" + preg.glbObj.hwid_cur + "'";
                    preg.non_select(str);

                    str = "delete from trueguide.tstudhwtbl where hwid='" + preg.glbObj.hwid_cur + "'";
                    preg.non_select(str);
                }


                // These checks read the code left by the last delete. Code 2 counts as success, as
                // it does for the submission query.
                if (preg.log.error_code == 101) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                    return "Error";
                }
                if (preg.log.error_code == 2) {
                    preg.log.error_code = 0;
                }

                if (preg.log.error_code != 0) {
                    return "Error";
                }
                else {

                    return "Success";
                }

            }

            protected void onPostExecute(String results) {

                preg.log.async_on = false;
                preg.log.dont_disconnect = false;
                // force_del is cleared on every outcome, so the next delete starts with the
                // submission check again.
                force_del = false;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (results.equalsIgnoreCase("Error")) {
                    Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                }
                if (results.equalsIgnoreCase("ErrDel")) {
                    AlertBoxOpen();
                }
                if (results.equalsIgnoreCase("Success")) {

                    force_del = false;
                    // Restarting this activity with a cleared task runs onCreate again, which
                    // reloads the list from the server without the deleted row.
                    Intent intent = new Intent(NewViewHomeWork.this, NewViewHomeWork.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);


                }

            }
        }

}
