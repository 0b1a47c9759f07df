/*
 * Holds a single study material string for one list row.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Study_Material {

    public String study;


    Data_Study_Material(String study) {
        this.study=study;
    }
}
