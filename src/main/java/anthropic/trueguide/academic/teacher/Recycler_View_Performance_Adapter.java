package anthropic.trueguide.academic.teacher;

import android.content.Context;

import java.util.List;

/**
 * The four performance views of the chosen subject, in New_View_Performance's order: the class's exam
 * and attendance performance by score band (New_Performance_Range, which learns which of the two from
 * selected_chart), each student's exam performance (New_Stud_Roll) and attendance (New_Attnd_Perf_Studwise).
 */
public class Recycler_View_Performance_Adapter extends Recycler_View_Performance_Range {

    public Recycler_View_Performance_Adapter(List<Data_Perfromance_Range> list, Context context) {
        super(list, context);
    }

    @Override
    Class<?> open(int position) {
        if (position == 2) {
            return New_Stud_Roll.class;
        } else if (position == 3) {
            return New_Attnd_Perf_Studwise.class;
        }
        preg.glbObj.selected_chart = position == 0 ? "exam" : "attendance";
        return New_Performance_Range.class;
    }
}
