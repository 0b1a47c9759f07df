/*
 * Holds an exam name, marks and percent, all as strings, for one row.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Exam_Perf_Studwise {

    public String exname,marks,percent;

    Data_Exam_Perf_Studwise(String exname,String marks,String percent) {
        this.exname=exname;
        this.marks=marks;
        this.percent=percent;
    }
}
