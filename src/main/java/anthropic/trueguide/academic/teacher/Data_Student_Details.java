/*
 * Holds a single roll number string for one list row.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Student_Details {

    public String rollno;

    Data_Student_Details(String rollno) {
        this.rollno=rollno;
    }
}
