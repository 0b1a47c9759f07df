package anthropic.trueguide.academic.teacher;

/** One task assigned to the user (NewViewMyAssignedTask): what it is, who gave it, its dates. */
public class Data_View_My_Assigned_Task {

    public String title, role, task_to, task_date, task_due_date;

    Data_View_My_Assigned_Task(String title, String role, String task_to, String task_date, String task_due_date) {
        this.title = title;
        this.role = role;
        this.task_to = task_to;
        this.task_date = task_date;
        this.task_due_date = task_due_date;
    }
}
