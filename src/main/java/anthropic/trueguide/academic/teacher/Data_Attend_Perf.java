/*
 * Holds a single title string for one list row.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Attend_Perf {

    public String title;

    Data_Attend_Perf(String title) {
        this.title=title;
    }
}
