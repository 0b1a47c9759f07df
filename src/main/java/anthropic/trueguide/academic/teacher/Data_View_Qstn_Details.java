package anthropic.trueguide.academic.teacher;

/** One question of an exam in New_View_Qstn_Details: its text and its marks. */
public class Data_View_Qstn_Details {
    public String question, tot_marks;

    Data_View_Qstn_Details(String question, String tot_marks) {
        this.question = question;
        this.tot_marks = tot_marks;
    }
}
