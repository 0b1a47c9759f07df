/*
 * Holds the views of one question card used for entering marks, bound by id in the constructor so
 * an adapter can reuse them across rows.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_Qstn_Marks_Details  extends RecyclerView.ViewHolder {
    public static TrueGuideAcademicTeacherLib preg = Login.preg;
    CardView cv;
    View view;
    /**
     * An HtmlTextView, so the question text can carry HTML formatting.
     */
    HtmlTextView question;
    TextView  tot_marks;
    EditText edt;
    Button btn;
    WebView wview;
    /**
     * Bound to the entrhw, entrcncpt, langaugedt and diagram ids in that order, with btn1 on the
     * deduction button.
     */
    EditText edt1,edt2,edt3,edt4;
    Button btn1;
    int position;
    TextView obt_marks;

    View_Holder_Qstn_Marks_Details(View view) {
        super(view);
        cv = (CardView)view.findViewById(R.id.card_view);
        question=(HtmlTextView) view.findViewById(R.id.qstn);
        tot_marks=(TextView)view.findViewById(R.id.examtotlmarks);
        edt=(EditText) view.findViewById(R.id.entrmarks);
        btn=(Button)view.findViewById(R.id.add_obt_marks);
        edt1=(EditText)view.findViewById(R.id.entrhw);
        edt2=(EditText)view.findViewById(R.id.entrcncpt);
        edt3=(EditText)view.findViewById(R.id.langaugedt);
        edt4=(EditText)view.findViewById(R.id.diagram);
        btn1=(Button)view.findViewById(R.id.deduction);
    }


}
