package anthropic.trueguide.academic.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.IOException;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The documents of a reply (glbObj.rep_nrid_cur) that NewIndvNotiReply lists: the screen of
 * UploadSolutionDocs for another kind of document. A picture that is here already opens in
 * ImageViewEditer, which marks it checked, sends it back to the reply's folder and returns here.
 */
public class UploadRepDocs extends UploadSolutionDocs {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Add_Link_For_Syllabus has no link for a reply's documents
        addbtn.setVisibility(View.GONE);
        final AdapterView.OnItemClickListener docs = listView.getOnItemClickListener();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object type = file_type.get(position);
                if (!file_exist_lst.get(position).equals("1") || type == null || !type.toString().startsWith("image/")) {
                    docs.onItemClick(parent, view, position, id);
                    return;
                }
                preg.glbObj.noti_auto_id_cur = auto_id_lst.get(position).toString();
                // the editor sends the picture back under the name that the server keeps
                preg.glbObj.fw_dt = TrueGuideAcademicTeacherLib.qbank_server_name(filenames_lst.get(position).toString());
                preg.glbObj.ToteachFilename = new File(preg.glbObj.localimagePath, filenames_lst.get(position).toString()).toString();
                preg.glbObj.edit_image = "Noti";
                Intent intent = new Intent(UploadRepDocs.this, ImageViewEditer.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    // the reply's folder on the server, where ImageViewEditer sends a checked picture back
    String server_dir() {
        return "/var/trueguide/" + preg.glbObj.instid + "/REPDOC/" + preg.glbObj.rep_nrid_cur;
    }

    @Override
    protected String local_path() {
        return "TRUGUIDE/REPDOC/" + preg.glbObj.rep_nrid_cur;
    }

    @Override
    protected String list_query() {
        return TrueGuideAcademicTeacherLib.bind("select nrdid,fname from trueguide.notirepdoctbl where nrid=?", preg.glbObj.rep_nrid_cur);
    }

    @Override
    protected String count_query() {
        return TrueGuideAcademicTeacherLib.bind("select count(*) from trueguide.notirepdoctbl where fname=? and nrid=?",
                preg.glbObj.ToteachFilename, preg.glbObj.rep_nrid_cur);
    }

    @Override
    protected String insert_query(String fname) {
        return TrueGuideAcademicTeacherLib.bind("insert into trueguide.notirepdoctbl(nrid,fname,corrected) values(?,?,'0')",
                preg.glbObj.rep_nrid_cur, fname);
    }

    @Override
    protected String delete_query() {
        return TrueGuideAcademicTeacherLib.bind("delete from trueguide.notirepdoctbl where nrdid=?", auto_id_cur);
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
        return "REPLY DOCS";
    }

    @Override
    protected Class back_target() {
        return NewIndvNotiReply.class;
    }
}
