package anthropic.trueguide.academic.teacher;

import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.IOException;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The documents of a notification (glbObj.notiid_cur) that Latest_Notification_lst lists: the
 * screen of UploadSolutionDocs for another kind of document.
 */
public class UploadNotiDocs extends UploadSolutionDocs {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Add_Link_For_Syllabus has no link for a notification's documents
        addbtn.setVisibility(View.GONE);
    }

    // the notification's folder on the server
    String server_dir() {
        return "/var/trueguide/" + preg.glbObj.noti_view_instid + "/NOTIDOC/" + preg.glbObj.notiid_cur;
    }

    @Override
    protected String local_path() {
        return "TRUGUIDE/NOTIDOC/" + preg.glbObj.notiid_cur;
    }

    @Override
    protected String list_query() {
        return TrueGuideAcademicTeacherLib.bind("select ndid,fname from trueguide.notidoctbl where nid=?", preg.glbObj.notiid_cur);
    }

    @Override
    protected String count_query() {
        return TrueGuideAcademicTeacherLib.bind("select count(*) from trueguide.notidoctbl where fname=? and nid=?",
                preg.glbObj.ToteachFilename, preg.glbObj.notiid_cur);
    }

    @Override
    protected String insert_query(String fname) {
        return TrueGuideAcademicTeacherLib.bind("insert into trueguide.notidoctbl(nid,fname,instid) values(?,?,?)",
                preg.glbObj.notiid_cur, fname, preg.glbObj.noti_view_instid);
    }

    @Override
    protected String delete_query() {
        return TrueGuideAcademicTeacherLib.bind("delete from trueguide.notidoctbl where ndid=?", auto_id_cur);
    }

    // the server keeps the name as the row spells it, '#', '^' and '&' written out
    @Override
    protected void upload_doc() throws IOException {
        preg.upload_file(server_dir() + "/" + TrueGuideAcademicTeacherLib.qbank_server_name(preg.glbObj.ToteachFilename),
                new File(preg.glbObj.imagePath));
    }

    // the local copy takes the name that the list shows
    @Override
    protected void download_docs() throws IOException {
        preg.qbank_download(server_dir(), preg.glbObj.localimagePath, preg.glbObj.ToteachFilename);
    }

    @Override
    protected String toolbar_title() {
        return "UPLOAD NOTIFICATION DOCS";
    }

    @Override
    protected Class back_target() {
        return Latest_Notification_lst.class;
    }
}
