/*
 * Holds one image item's type, category, id, remote and local paths and download flag, starting at
 * -1, empty strings or 0.
 */
package anthropic.trueguide.academic.teacher;

public class imgObj {
    public int vtype;
    public int categoryid;
    public String itemid;
    public String path;
    public String spath;
    public String localP;
    public int isDownloaded;
    public imgObj(){
        vtype=-1;
        categoryid=-1;
        itemid="";
        path="";
        spath="";
        localP="";
        isDownloaded=0;
    }
}
