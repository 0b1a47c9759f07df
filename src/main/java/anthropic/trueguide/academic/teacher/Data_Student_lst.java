/*
 * Holds a single title string for one row of the student list.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Student_lst {

    public String title;

    Data_Student_lst(String title) {
        this.title=title;
    }
}
