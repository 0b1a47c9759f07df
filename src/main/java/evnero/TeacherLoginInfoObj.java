/*
 * Groups untyped lists of teacher, institution and status data with a map from string keys to
 * TeacherJoinsObj; all fields are public and null until set.
 */
package evnero;

import java.util.List;
import java.util.Map;

public class TeacherLoginInfoObj {

    public List TeacherID_Cur_lst=null;
    public List instid_lst=null;
    public List instname_lst=null;
    public List inst_status_lst=null;
    public List inst_adtp_lst=null;
    public List inst_expiry_lst=null;
    public List status_lst=null;
    public List custadvurl_lst=null;
    public List post_teacher_lst=null;
    public Map<String, TeacherJoinsObj> instjoinMap=null;
}
