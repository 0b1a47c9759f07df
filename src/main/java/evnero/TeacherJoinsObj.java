/*
 * Groups untyped lists of class, section, batch, attendance, division and subject data with a map
 * from string keys to SubObj; every field is public and starts null.
 */
package evnero;

import java.util.List;
import java.util.Map;

public class TeacherJoinsObj {

    public List ClassIds=null;
    public List Classnames=null;
    public List SecIds=null;
    public List classteacher_lst=null;
    public List batchid_lst=null;
    public List batch_lst=null;
    public List atttype_lst=null;
    public List ctype_lst=null;
    public List division_lst=null;
    public List subtype_lst=null;
    public List sec_stud_count_lst=null;
    public Map<String, SubObj> SecSubidMap=null;

}
