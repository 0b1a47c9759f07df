/*
 * Holds a subject, start and end times, section, and the other teacher and subject strings for one
 * row of the timetable.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Consent_Time_Table {

    public String subject,stime,etime,sec,con_teach,con_sub;

    Data_Consent_Time_Table(String subject,String stime ,String etime,String sec,String con_teach,String con_sub) {
        this.subject=subject;
        this.stime=stime;
        this.etime=etime;
        this.sec=sec;
        this.con_teach=con_teach;
        this.con_sub=con_sub;


    }
}
