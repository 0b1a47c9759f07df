package anthropic.trueguide.academic.teacher;

import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.IOException;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The answer sheets of the chosen student (glbObj.StudIds1marks_Cur) in the chosen exam
 * (glbObj.Examids_Cur), from AddMarks: UploadSolutionDocs for these documents.
 */
public class Upload_ans_exam extends UploadSolutionDocs {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Add_Link_For_Syllabus has no link for an answer sheet
        addbtn.setVisibility(View.GONE);
    }

    String server_dir() {
        return "/var/trueguide/" + preg.glbObj.instid + "/EXAMANS/" + preg.glbObj.Examids_Cur + "/" + preg.glbObj.StudIds1marks_Cur;
    }

    @Override
    protected String local_path() {
        return "TRUGUIDE/EXAMANS/" + preg.glbObj.Examids_Cur + "/" + preg.glbObj.StudIds1marks_Cur;
    }

    @Override
    protected String list_query() {
        return TrueGuideAcademicTeacherLib.bind("select eadid,fname from trueguide.texamansdoctbl where examid=? and studid=?",
                preg.glbObj.Examids_Cur, preg.glbObj.StudIds1marks_Cur);
    }

    @Override
    protected String count_query() {
        return TrueGuideAcademicTeacherLib.bind("select count(*) from trueguide.texamansdoctbl where fname=? and examid=? and studid=?",
                preg.glbObj.ToteachFilename, preg.glbObj.Examids_Cur, preg.glbObj.StudIds1marks_Cur);
    }

    @Override
    protected String insert_query(String fname) {
        return TrueGuideAcademicTeacherLib.bind("insert into trueguide.texamansdoctbl(examid,studid,usrid,fname,instid,classid) values (?,?,?,?,?,?)",
                preg.glbObj.Examids_Cur, preg.glbObj.StudIds1marks_Cur, preg.glbObj.stud_usrid_cur, fname, preg.glbObj.instid, preg.glbObj.ClassIds_cur);
    }

    @Override
    protected String delete_query() {
        return TrueGuideAcademicTeacherLib.bind("delete from trueguide.texamansdoctbl where eadid=?", auto_id_cur);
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
        return "ANSWER SHEETS";
    }

    @Override
    protected Class back_target() {
        return AddMarks.class;
    }
}
