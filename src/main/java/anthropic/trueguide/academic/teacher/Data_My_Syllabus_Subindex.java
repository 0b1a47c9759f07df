/*
 * Holds a single title string for one syllabus sub-index row.
 */
package anthropic.trueguide.academic.teacher;

public class Data_My_Syllabus_Subindex {

    public String title;

    Data_My_Syllabus_Subindex(String title) {
        this.title=title;
    }
}
