package anthropic.trueguide.academic.teacher;

import java.io.File;
import java.io.IOException;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The documents of a topic of an exam's syllabus (glbObj.examsylid_cur, glbObj.doc "examdoc"), from
 * Index_and_SubIndex_for_Exam: UploadSolutionDocs for these documents. Add_Link_For_Syllabus adds
 * links to the same table.
 */
public class UploadExamSyallbus extends UploadSolutionDocs {

    String server_dir() {
        return "/var/trueguide/" + preg.glbObj.instid + "/EXAMSYL/" + preg.glbObj.examsylid_cur;
    }

    @Override
    protected String local_path() {
        return "TRUGUIDE/EXAMSYL/" + preg.glbObj.examsylid_cur;
    }

    @Override
    protected String list_query() {
        return TrueGuideAcademicTeacherLib.bind("select esdid,fname from trueguide.texamsyldoctbl where examsylid=?", preg.glbObj.examsylid_cur);
    }

    @Override
    protected String count_query() {
        return TrueGuideAcademicTeacherLib.bind("select count(*) from trueguide.texamsyldoctbl where fname=? and examsylid=?",
                preg.glbObj.ToteachFilename, preg.glbObj.examsylid_cur);
    }

    @Override
    protected String insert_query(String fname) {
        return TrueGuideAcademicTeacherLib.bind("insert into trueguide.texamsyldoctbl(examsylid,examid,fname,instid,classid) values (?,?,?,?,?)",
                preg.glbObj.examsylid_cur, preg.glbObj.ExamId_for_img, fname, preg.glbObj.instid, preg.glbObj.ClassIds_cur);
    }

    @Override
    protected String delete_query() {
        return TrueGuideAcademicTeacherLib.bind("delete from trueguide.texamsyldoctbl where esdid=?", auto_id_cur);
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
        return "EXAM SYLLABUS DOCS";
    }

    @Override
    protected Class back_target() {
        return Index_and_SubIndex_for_Exam.class;
    }
}
