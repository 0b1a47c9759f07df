/*
 * Holds a student roll and name; the constructor takes the name first.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Stud_Roll {

    public String roll,name;

    Data_Stud_Roll(String name,String roll) {
        this.roll=roll;
        this.name=name;
    }
}
