/*
 * Holds a single title string for one syllabus index row.
 */
package anthropic.trueguide.academic.teacher;

public class Data_My_Syllabus_Index {

    public String title;

    Data_My_Syllabus_Index(String title) {
        this.title=title;
    }
}
