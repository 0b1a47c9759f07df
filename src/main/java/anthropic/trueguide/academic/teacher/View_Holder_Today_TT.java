package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.ImageView;

/**
 * Row holder for a today card: the console card's views and the attendance status image.
 */
public class View_Holder_Today_TT extends View_Holder_Console
{
    ImageView att_img;
    View_Holder_Today_TT(View view)
    {
        super(view);
        att_img=(ImageView)view.findViewById(R.id.att_img);
    }
}
