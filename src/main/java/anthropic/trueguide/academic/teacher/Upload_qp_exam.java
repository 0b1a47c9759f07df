package anthropic.trueguide.academic.teacher;

import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.IOException;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The question paper of the chosen exam (New_Exam_TT): UploadSolutionDocs for these documents.
 * Each row keeps the exam's start (glbObj.exam_start_time, epoch milliseconds).
 */
public class Upload_qp_exam extends UploadSolutionDocs {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Add_Link_For_Syllabus has no link for a question paper
        addbtn.setVisibility(View.GONE);
    }

    String server_dir() {
        return "/var/trueguide/" + preg.glbObj.instid + "/EXAMQP/" + preg.glbObj.examid_eme_cur;
    }

    @Override
    protected String local_path() {
        return "TRUGUIDE/EXAMQP/" + preg.glbObj.examid_eme_cur;
    }

    @Override
    protected String list_query() {
        return TrueGuideAcademicTeacherLib.bind("select eqpdid,fname from trueguide.texamqpdoctbl where examid=?", preg.glbObj.examid_eme_cur);
    }

    @Override
    protected String count_query() {
        return TrueGuideAcademicTeacherLib.bind("select count(*) from trueguide.texamqpdoctbl where fname=? and examid=?",
                preg.glbObj.ToteachFilename, preg.glbObj.examid_eme_cur);
    }

    @Override
    protected String insert_query(String fname) {
        return TrueGuideAcademicTeacherLib.bind("insert into trueguide.texamqpdoctbl(examid,fname,exstime,instid,classid) values (?,?,?,?,?)",
                preg.glbObj.examid_eme_cur, fname, preg.glbObj.exam_start_time, preg.glbObj.instid, preg.glbObj.ClassIds_cur);
    }

    @Override
    protected String delete_query() {
        return TrueGuideAcademicTeacherLib.bind("delete from trueguide.texamqpdoctbl where eqpdid=?", auto_id_cur);
    }

    @Override
    protected void upload_doc() throws IOException {
        preg.upload_file(server_dir() + "/" + TrueGuideAcademicTeacherLib.qbank_server_name(preg.glbObj.ToteachFilename),
                new File(preg.glbObj.imagePath));
    }

    @Override
    protected void download_docs() throws IOException {
        preg.download_files(server_dir(), preg.glbObj.localimagePath);
    }

    @Override
    protected String toolbar_title() {
        return "QUESTION PAPER";
    }

    @Override
    protected Class back_target() {
        return New_Exam_TT.class;
    }
}
