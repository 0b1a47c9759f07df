/*
 * Holds a single title string for one syllabus sub-index row.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Syallbus_Subindex {

    public String title;

    Data_Syallbus_Subindex(String title) {
        this.title=title;
    }
}
