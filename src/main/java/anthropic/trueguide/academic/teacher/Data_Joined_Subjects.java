/*
 * Holds a title and a total-subjects string for one row.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Joined_Subjects {

    public String title,totalsub;

    Data_Joined_Subjects(String title,String totalsub) {
        this.title=title;
        this.totalsub=totalsub;
    }
}
