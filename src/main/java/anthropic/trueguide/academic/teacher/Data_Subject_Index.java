/*
 * Holds a title and an hours string for one row of the subject index.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Subject_Index {

    public String title,hours;

    Data_Subject_Index(String title,String hours) {
        this.title=title;
        this.hours=hours;
    }
}
