/*
 * Holds one notification text for a single list row.
 */
package anthropic.trueguide.academic.teacher;

public class Data2 {

    public String notification;

    Data2(String notification) {
        this.notification=notification;
    }
}
