/*
 * Holds three untyped lists for names, ids and types, each null until assigned.
 */
package evnero;

import java.util.List;

public class SubObj {

    public List subname_lst=null;
    public List subid_lst=null;
    public List subtype_lst=null;

}
