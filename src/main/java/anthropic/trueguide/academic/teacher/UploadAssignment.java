package anthropic.trueguide.academic.teacher;

import java.io.IOException;

import evnero.TrueGuideAcademicTeacherLib;

/** The documents of the syllabus sub-index (glbObj.doc = "syllabus"): the upload screen of UploadSolutionDocs on trueguide.syldatatbl. */
public class UploadAssignment extends UploadSolutionDocs {

    @Override
    protected String local_path() {
        return "TRUGUIDE/SYLSUBIND/" + preg.glbObj.sub_index_id_cur;
    }

    @Override
    protected String list_query() {
        return TrueGuideAcademicTeacherLib.bind("select sdtid,fname from trueguide.syldatatbl where subindexid=? order by sdtid",
                preg.glbObj.sub_index_id_cur);
    }

    @Override
    protected String count_query() {
        return TrueGuideAcademicTeacherLib.bind("select count(*) from trueguide.syldatatbl where fname=? and instid=? and classid=? and subid=?"
                + " and subindexid=?", preg.glbObj.ToteachFilename, preg.glbObj.instid, preg.glbObj.ClassIds_cur, preg.glbObj.SubIds_cur,
                preg.glbObj.sub_index_id_cur);
    }

    @Override
    protected String insert_query(String fname) {
        return TrueGuideAcademicTeacherLib.bind("insert into trueguide.syldatatbl(fname,instid,classid,ctype,teacherid,subid,subindexid,"
                        + "upldate,upltime,indx) values (?,?,?,?,?,?,?,?,?,?)", fname, preg.glbObj.instid, preg.glbObj.ClassIds_cur,
                preg.glbObj.c_type, preg.glbObj.TeacherID_Cur, preg.glbObj.SubIds_cur, preg.glbObj.sub_index_id_cur, preg.glbObj.sysDate,
                preg.glbObj.sysTime, preg.glbObj.index_id_cur);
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
        return UploadSyallbusData.class;
    }
}
