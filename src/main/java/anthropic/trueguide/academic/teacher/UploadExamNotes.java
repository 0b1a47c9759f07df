package anthropic.trueguide.academic.teacher;

import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.IOException;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The notes of the chosen exam (glbObj.ExamId_for_img), from the exam timetable's rows
 * (Recycler_View_Exam_TT_Adapter): UploadSolutionDocs for these documents, which
 * get_exam_notes_pics_count counts.
 */
public class UploadExamNotes extends UploadSolutionDocs {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Add_Link_For_Syllabus has no link for exam notes
        addbtn.setVisibility(View.GONE);
    }

    String server_dir() {
        return "/var/trueguide/" + preg.glbObj.instid + "/EXAMNOTES/" + preg.glbObj.ExamId_for_img;
    }

    @Override
    protected String local_path() {
        return "TRUGUIDE/EXAMNOTES/" + preg.glbObj.ExamId_for_img;
    }

    @Override
    protected String list_query() {
        return TrueGuideAcademicTeacherLib.bind("select endid,fname from trueguide.texamnotesdoctbl where examid=?", preg.glbObj.ExamId_for_img);
    }

    @Override
    protected String count_query() {
        return TrueGuideAcademicTeacherLib.bind("select count(*) from trueguide.texamnotesdoctbl where fname=? and examid=?",
                preg.glbObj.ToteachFilename, preg.glbObj.ExamId_for_img);
    }

    @Override
    protected String insert_query(String fname) {
        return TrueGuideAcademicTeacherLib.bind("insert into trueguide.texamnotesdoctbl(examid,fname,instid,classid) values (?,?,?,?)",
                preg.glbObj.ExamId_for_img, fname, preg.glbObj.instid, preg.glbObj.ClassIds_cur);
    }

    @Override
    protected String delete_query() {
        return TrueGuideAcademicTeacherLib.bind("delete from trueguide.texamnotesdoctbl where endid=?", auto_id_cur);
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
        return "EXAM NOTES";
    }

    @Override
    protected Class back_target() {
        return New_Exam_Schedule.class;
    }
}
