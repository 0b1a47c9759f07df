/*
 * Holds a single subject title string for one list row.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Perf_Subject {

    public String title;

    Data_Perf_Subject(String title) {
        this.title=title;
    }
}
