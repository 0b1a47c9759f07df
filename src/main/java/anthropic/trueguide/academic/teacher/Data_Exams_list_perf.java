/*
 * Holds an exam title and a percent string for one row of the exam list.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Exams_list_perf {

    public String title,percent;
    public int imageId;

    Data_Exams_list_perf(String title,String percent) {
        this.title=title;
        this.percent=percent;
        this.imageId=imageId;

    }
}
