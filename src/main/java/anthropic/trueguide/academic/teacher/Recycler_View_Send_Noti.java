package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The kinds of notification that New_Send_Notification offers. A kind opens NotificationSending,
 * which sends notifications of that kind to all the students of the current class.
 */
public class Recycler_View_Send_Noti extends RecyclerView.Adapter<View_Holder_Notification> {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<Data_Send_Noti> list;
    Context context;

    public Recycler_View_Send_Noti(List<Data_Send_Noti> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_Notification onCreateViewHolder(ViewGroup parent, int viewType) {
        return new View_Holder_Notification(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(final View_Holder_Notification holder, final int position) {
        holder.title.setText(list.get(position).title);
        holder.imageView.setImageResource(list.get(position).imageId);
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preg.glbObj.notification_type = list.get(position).title;
                preg.glbObj.notification_to = "allstudent";
                preg.glbObj.notification_touid = "-1";
                preg.log.dont_disconnect = true;
                Intent intent = new Intent(v.getContext().getApplicationContext(), NotificationSending.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
