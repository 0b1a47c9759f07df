package anthropic.trueguide.academic.teacher;

/** One topic bound to a class hour: its index, its sub-index and the sub-index's status. */
public class Data_Syllabus_Bind_status {

    public String title,totalsub,syl_status;

    Data_Syllabus_Bind_status(String title,String totalsub,String syl_status) {
        this.title=title;
        this.totalsub=totalsub;
        this.syl_status=syl_status;
    }
}
