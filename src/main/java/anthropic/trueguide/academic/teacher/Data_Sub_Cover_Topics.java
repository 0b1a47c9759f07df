/*
 * Holds a topic title, hours and status string for one row.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Sub_Cover_Topics {

    public String title,hours,status;

    Data_Sub_Cover_Topics(String title,String hours,String status) {
        this.title=title;
        this.hours=hours;
        this.status=status;
    }
}
