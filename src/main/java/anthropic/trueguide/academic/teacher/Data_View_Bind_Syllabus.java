package anthropic.trueguide.academic.teacher;

/**
 * One syllabus topic bound to a class hour: topic, subtopic, date, subject (with its status) and
 * the hour's times.
 */
public class Data_View_Bind_Syllabus {

    public String title,totalsub,syl_date,subject,stime,etime;

    Data_View_Bind_Syllabus(String title,String totalsub,String syl_date,String subject,String stime,String etime) {
        this.title=title;
        this.totalsub=totalsub;
        this.syl_date=syl_date;
        this.subject=subject;
        this.stime=stime;
        this.etime=etime;
    }
}
