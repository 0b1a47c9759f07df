package anthropic.trueguide.academic.teacher;

/** One index of the syllabus that the planner offers, with its status text. */
public class Data_Syllabus_Planner {

    public String topic,stat;

    Data_Syllabus_Planner(String topic,String stat) {
        this.topic=topic;
        this.stat=stat;
    }
}
