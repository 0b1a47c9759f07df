/*
 * Holds a single exam title string for one list row.
 */
package anthropic.trueguide.academic.teacher;

public class Data_List_Exam {

    public String title;

    Data_List_Exam(String title) {
        this.title=title;
    }
}
