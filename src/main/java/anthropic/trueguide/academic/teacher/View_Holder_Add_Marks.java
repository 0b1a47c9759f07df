/*
 * Holds the views of one marks-entry card row, looked up by id once in the constructor so a
 * RecyclerView adapter can fill them directly.
 */
package anthropic.trueguide.academic.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import evnero.TrueGuideAcademicTeacherLib;

public class View_Holder_Add_Marks extends RecyclerView.ViewHolder {
    public static TrueGuideAcademicTeacherLib preg = Login.preg;
    CardView cv;
    View view;
    TextView title,name,tx,tx1,tx2;
    EditText edt;
    Button btn2;
    /**
     * Finds the roll number, name, exam name and total-marks text views, the marks EditText, the
     * details button and three action images; add_img, delete_img and absent_img are declared
     * below the constructor, which Java allows.
     */
    View_Holder_Add_Marks(View view) {
        super(view);
        cv = (CardView)view.findViewById(R.id.card_view);
        title = (TextView)view.findViewById(R.id.rolno);
        name=(TextView)view.findViewById(R.id.name);
        tx=(TextView)view.findViewById(R.id.examaddname);
        tx1=(TextView)view.findViewById(R.id.examtotlmarks);
         edt=(EditText) view.findViewById(R.id.entrmarks);
        btn2=(Button)view.findViewById(R.id.admarksdetails);
        add_img=(ImageView)view.findViewById(R.id.addmrks_img);
        delete_img=(ImageView)view.findViewById(R.id.delete_img);
        absent_img=(ImageView)view.findViewById(R.id.absent_img);
    }
    int position;
    ImageView imageView;
    Button btn1, btn,btn3;
    TextView result;
    ImageView add_img,delete_img,absent_img;
}
