/*
 * Holds a subject, start time, end time and date text for a single timetable row for today.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Console_Toda_TT {

    public String subject,stime,etime,datetxt;

    Data_Console_Toda_TT(String subject,String stime ,String etime,String datetxt) {
        this.subject=subject;
        this.stime=stime;
        this.etime=etime;
        this.datetxt=datetxt;

    }
}
