/*
 * Holds a student name, class, roll and attendance status string for one row of the student list.
 */
package anthropic.trueguide.academic.teacher;

public class Data_New_Brainy_Student {

    public String stud_name,cls,roll,attd_stat;

    Data_New_Brainy_Student(String stud_name,String cls , String roll, String attd_stat ) {
        this.stud_name=stud_name;
        this.cls = cls;
        this.roll = roll;
        this.attd_stat = attd_stat;
    }
}
