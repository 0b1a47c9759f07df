/*
 * Holds a title and a total-subjects string for one row of the exam schedule.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Exam_Schedule {

    public String title,totalsub;

    Data_Exam_Schedule(String title,String totalsub) {
        this.title=title;
        this.totalsub=totalsub;
    }
}
