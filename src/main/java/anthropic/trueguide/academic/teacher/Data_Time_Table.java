package anthropic.trueguide.academic.teacher;

public class Data_Time_Table {

    public String title;

    Data_Time_Table(String title) {
        this.title=title;
    }
}
