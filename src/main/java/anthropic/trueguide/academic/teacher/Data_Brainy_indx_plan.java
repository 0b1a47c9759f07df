package anthropic.trueguide.academic.teacher;

/** One task of a student's plan: the topic, its date, its status and the picture of its level (0: none). */
public class Data_Brainy_indx_plan {

    public String task,date,status;
    public int img;

    Data_Brainy_indx_plan(String task,String date,String status,int img) {
        this.task=task;
        this.date=date;
        this.status=status;
        this.img=img;
    }
}
