/*
 * Holds a student name and roll; the constructor takes the name before the roll.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Attnd_Perf_Studwise {

    public String roll,name;

    Data_Attnd_Perf_Studwise(String name,String roll) {
        this.roll=roll;
        this.name=name;
    }
}
