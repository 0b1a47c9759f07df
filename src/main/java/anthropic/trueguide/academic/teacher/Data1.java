/*
 * Holds a title and a description string for one row.
 */
package anthropic.trueguide.academic.teacher;

public class Data1 {

    public String title,description;

    Data1(String title,String description) {
        this.title=title;
        this.description=description;

    }
}
