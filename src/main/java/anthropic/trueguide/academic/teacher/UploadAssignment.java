package anthropic.trueguide.academic.teacher;

import java.io.IOException;

/** The documents of the syllabus sub-index (glbObj.doc = "syllabus"): the upload screen of UploadSolutionDocs on trueguide.syldatatbl. */
public class UploadAssignment extends UploadSolutionDocs {

    @Override
    protected String local_path() {
        return "TRUGUIDE/SYLSUBIND/" + preg.glbObj.sub_index_id_cur;
    }

    @Override
    protected String list_query() {
        return "select sdtid,fname from trueguide.syldatatbl where subindexid='" + preg.glbObj.sub_index_id_cur + "' order by sdtid";
    }

    @Override
    protected String count_query() {
        return "select count(*) from trueguide.syldatatbl where fname='" + preg.glbObj.ToteachFilename.replace("'", "''") + "' and instid='"
                + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "' and subid='" + preg.glbObj.SubIds_cur
                + "' and subindexid='" + preg.glbObj.sub_index_id_cur + "'";
    }

    @Override
    protected String insert_query(String fname) {
        return "insert into trueguide.syldatatbl(fname,instid,classid,ctype,teacherid,subid,subindexid,upldate,upltime,indx) values ('"
                + fname.replace("'", "''") + "','" + preg.glbObj.instid + "','" + preg.glbObj.ClassIds_cur + "','" + preg.glbObj.c_type + "','"
                + preg.glbObj.TeacherID_Cur + "','" + preg.glbObj.SubIds_cur + "','" + preg.glbObj.sub_index_id_cur + "','"
                + preg.glbObj.sysDate + "','" + preg.glbObj.sysTime + "','" + preg.glbObj.index_id_cur + "')";
    }

    @Override
    protected String delete_query() {
        return "delete from trueguide.syldatatbl where sdtid='" + auto_id_cur + "'";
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
        return UploadSyallbusData.class;
    }
}
