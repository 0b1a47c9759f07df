package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Process;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evnero.TrueGuideAcademicTeacherLib;

import static evnero.TrueGuideAcademicTeacherLib.log;

/**
 * The documents (material) of a sub-index (glbObj.sub_index_id_cur): glbObj.doc "syllabusdata" from
 * Create_Syllabus_SubIndex, or "syllabus" for a topic bound to a class hour from
 * New_Syllabus_Bind_New_Screen. UploadSolutionDocs for these documents; Add_Link_For_Syllabus adds
 * links to the same table. A document gets the concepts it covers (NewSubIndexToConcept) or, for a
 * bound topic, its seen report (ViewStudentSeenReport).
 */
public class UploadSyallbusData extends UploadSolutionDocs {

    @Override
    protected String local_path() {
        return "TRUGUIDE/SYLSUBIND/" + preg.glbObj.sub_index_id_cur;
    }

    @Override
    protected String list_query() {
        return TrueGuideAcademicTeacherLib.bind("select sdtid,fname from trueguide.syldatatbl where subindexid=? order by sdtid",
                preg.glbObj.sub_index_id_cur);
    }

    // The name as insert_query stores it.
    @Override
    protected String count_query() {
        return TrueGuideAcademicTeacherLib.bind("select count(*) from trueguide.syldatatbl where fname=? and subindexid=?",
                preg.glbObj.ToteachFilename.replace("#", "--hash--").replace("^", "--cap--").replace("&", "--and--"),
                preg.glbObj.sub_index_id_cur);
    }

    @Override
    protected String insert_query(String fname) {
        return TrueGuideAcademicTeacherLib.bind("insert into trueguide.syldatatbl(fname,instid,classid,ctype,teacherid,subid,subindexid,upldate,upltime,indx)"
                        + " values (?,?,?,?,?,?,?,?,?,?)",
                fname, preg.glbObj.instid, preg.glbObj.ClassIds_cur, preg.glbObj.c_type, preg.glbObj.TeacherID_Cur,
                preg.glbObj.SubIds_cur, preg.glbObj.sub_index_id_cur, preg.glbObj.sysDate, preg.glbObj.sysTime, preg.glbObj.index_id_cur);
    }

    @Override
    protected String delete_query() {
        return TrueGuideAcademicTeacherLib.bind("delete from trueguide.syldatatbl where sdtid=?", auto_id_cur);
    }

    @Override
    protected void upload_doc() throws IOException {
        preg.set_path_addsyldocs_data();
    }

    @Override
    protected void download_docs() throws IOException {
        preg.download_image_syllabus_data_docs();
    }

    @Override
    protected String toolbar_title() {
        return "SYLLABUS DOCS";
    }

    @Override
    protected Class back_target() {
        if (preg.glbObj.doc.equals("syllabus")) {
            return New_Syllabus_Bind_New_Screen.class;
        }
        return Create_Syllabus_SubIndex.class;
    }

    @Override
    public void get_buider_strings_with_study_material_stats() {
        if (preg.glbObj.doc.equals("syllabus")) {
            builder_Strings = new CharSequence[]{"View Doc", "Delete", "Seen Report"};
        } else {
            builder_Strings = new CharSequence[]{"View Doc", "Delete", "Attach Concepts"};
        }
    }

    @Override
    protected void other_option(int which) {
        preg.glbObj.auto_id_cur = auto_id_cur;
        if (preg.glbObj.doc.equals("syllabus")) {
            Intent intent = new Intent(UploadSyallbusData.this, ViewStudentSeenReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            log.async_on = true;
            log.dont_disconnect = true;
            log.error_code = 0;
            new Async_get_covered_concepts().execute();
        }
    }

    // The concepts already attached to the document, for NewSubIndexToConcept to add to or take from.
    class Async_get_covered_concepts extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(UploadSyallbusData.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            Map<String, List> r = preg.select("select conceptid,concept,coalesce(oder,'-1') from trueguide.tconceptbindtbl where sdtid=? order by oder",
                    preg.glbObj.auto_id_cur);
            if (log.error_code == 101) {
                log.toastBox = true;
                log.toastMsg = "No Internet Connection";
                return "Error";
            }
            if (log.error_code != 0 && log.error_code != 2) {
                log.toastBox = true;
                log.toastMsg = "Something went wrong:" + log.error_code;
                return "Error";
            }
            log.error_code = 0;
            preg.glbObj.covered_conceptid_lst = r.containsKey("1") ? r.get("1") : new ArrayList();
            preg.glbObj.covered_concept_lst = r.containsKey("2") ? r.get("2") : new ArrayList();
            preg.glbObj.cover_concept_order_lst = r.containsKey("3") ? r.get("3") : new ArrayList();
            preg.glbObj.concepts = "";
            for (int i = 0; i < preg.glbObj.covered_concept_lst.size(); i++) {
                preg.glbObj.concepts += (i == 0 ? "" : ",") + preg.glbObj.covered_concept_lst.get(i).toString();
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            log.async_on = false;
            log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, log.toastMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            preg.glbObj.add_q_pref = false;
            preg.glbObj.show_concepts = false;
            log.dont_disconnect = true;
            Intent intent = new Intent(UploadSyallbusData.this, NewSubIndexToConcept.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
