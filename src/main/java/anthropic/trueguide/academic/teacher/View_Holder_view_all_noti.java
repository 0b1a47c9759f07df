package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One row of New_View_All_Noti (row_layout_all_notification). */
public class View_Holder_view_all_noti extends RecyclerView.ViewHolder {
    TextView notification_type, notification_class, notification_section, notification_info;

    View_Holder_view_all_noti(View view) {
        super(view);
        notification_type = (TextView) view.findViewById(R.id.notification_type);
        notification_class = (TextView) view.findViewById(R.id.notification_class);
        notification_section = (TextView) view.findViewById(R.id.notification_section);
        notification_info = (TextView) view.findViewById(R.id.notification_info);
    }
}
