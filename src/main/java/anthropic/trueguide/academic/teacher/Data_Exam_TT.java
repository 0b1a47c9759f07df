/*
 * Holds a subject, date, start time and end time for one exam timetable row.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Exam_TT {

    public String subject,date,stime,etime;

    Data_Exam_TT(String subject,String date,String stime,String etime) {
        this.subject=subject;
        this.date=date;
        this.stime=stime;
        this.etime=etime;

    }
}
