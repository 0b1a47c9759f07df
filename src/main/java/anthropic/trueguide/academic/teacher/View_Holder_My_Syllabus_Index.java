/*
 * Caches one syllabus topic row, the topic text and buttons to add a topic, view its subtopics and
 * delete it, so an adapter can bind the text and click actions per position.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_My_Syllabus_Index extends RecyclerView.ViewHolder
{
   public static TrueGuideAcademicTeacherLib preg= Login.preg;
    int position;
    View view;
    CardView cv;
    TextView title;
    Button add_topic;
    Button view_subtopic;
    TextView tx,tx1;
    Button delete_topic;
    ImageView imageView;

    /**
     * Each cast fails with ClassCastException if the layout's widget under that id has another
     * type.
     */
    View_Holder_My_Syllabus_Index(View view)
    {
        super(view);
        cv = (CardView)view.findViewById(R.id.card_view);
        title=(TextView)view.findViewById(R.id.index);
        add_topic=(Button)view.findViewById(R.id.add_topic);
        view_subtopic=(Button)view.findViewById(R.id.view_subtopic);
        delete_topic=(Button)view.findViewById(R.id.delete_topic);
    }
}
