package anthropic.trueguide.academic.teacher;

public class Data_leave_reamain {

    public String leave_name, leave_total, total_leave_taken, leave_reamain;

    Data_leave_reamain(String leave_name, String leave_total, String total_leave_taken, String leave_reamain) {
        this.leave_name = leave_name;
        this.leave_total = leave_total;
        this.total_leave_taken = total_leave_taken;
        this.leave_reamain = leave_reamain;
    }
}
