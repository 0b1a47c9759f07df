/*
 * Holds the type, section and info strings for one notification row.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Notification_List {

    public String ntype,nsec,ninfo;

    Data_Notification_List(String ntype,String nsec ,String ninfo) {
        this.ntype=ntype;
        this.nsec=nsec;
        this.ninfo=ninfo;

    }
}
