package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Recyclerview_adddmarks extends RecyclerView.Adapter<Recyclerview_adddmarks.View_Holder_Today_TT> {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    EditText edtmarks;
    List students_questionid = new ArrayList();
    View view;
    public String key = "";
    int row;
    List<data_add_exam_marks> list;
    private AdapterView.OnItemClickListener mlistener;

    public Recyclerview_adddmarks(List<data_add_exam_marks> list) {
        this.list = list;
    }

    @Override
    public View_Holder_Today_TT onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_admrks, parent, false);
        Recyclerview_adddmarks.View_Holder_Today_TT vh = new Recyclerview_adddmarks.View_Holder_Today_TT(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(Recyclerview_adddmarks.View_Holder_Today_TT holder, int listPosition) {
        TextView Questions = holder.Questions;
        TextView marks = holder.marks;
        final EditText edtmarks = holder.edtmarks;
        Questions.setText(list.get(listPosition).getQuestion());
        marks.setText(list.get(listPosition).getMarks());
        holder.addmarksbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtmarks.getText().toString().isEmpty()) {
                    Toast.makeText(preg, "Please enter marks", Toast.LENGTH_SHORT).show();
                } else {
                    students_questionid.add(preg.glbObj.qids_lst.get(listPosition).toString());
                    int ttls = Integer.parseInt(preg.glbObj.totalmarks_cur);
                    int marks = Integer.parseInt(edtmarks.getText().toString());
                    if (marks > ttls) {
                        TrueGuideAcademicTeacherLib.log.toastMsg = "Marks obtained cannot be more than Max. Marks";
                        Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        preg.glbObj.marks_cur = edtmarks.getText().toString();
                        row = listPosition;
                        TrueGuideAcademicTeacherLib.log.async_on = true;
                        TrueGuideAcademicTeacherLib.log.error_code = 0;
                        AsyncTaskloadquestions atl = new AsyncTaskloadquestions();
                        atl.execute();
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();

    }

    public class View_Holder_Today_TT extends RecyclerView.ViewHolder {
        public TrueGuideAcademicTeacherLib preg = Login.preg;
        TextView Questions, marks;
        EditText edtmarks;
        Button addmarksbtn;
        CardView cardView;
        int Position;
        View view;

        View_Holder_Today_TT(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.card_view_questions);
            Questions = (TextView) itemView.findViewById(R.id.textviewquestion);
            marks = (TextView) itemView.findViewById(R.id.dspmarks);
            addmarksbtn = (Button) itemView.findViewById(R.id.addmrksbtn);
            edtmarks = (EditText) itemView.findViewById(R.id.edtmarks);
        }
    }

    class AsyncTaskloadquestions extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        private final int row = Recyclerview_adddmarks.this.row;
        private final String marks_cur = preg.glbObj.marks_cur;

        private String quote(Object value) {
            return String.valueOf(value).replace("'", "''");
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);
            // Escape quotes in every value before putting it into the SQL text
            String marksLiteral = quote(marks_cur);
            key = preg.glbObj.examnamemarks_cur + "-" + preg.glbObj.StudIds1marks_Cur + "-" + preg.glbObj.qids_lst.get(row).toString();
            preg.glbObj.tlvStr2 = "insert into trueguide.studqmrkstbl (examid,subid,index,subindex,queid,obtainedmrks,allotedmrks,studentid,userid,instid,batid,clssid,co,key) ";
            preg.glbObj.tlvStr2 += " values('" + quote(preg.glbObj.examnamemarks_cur) + "','" + quote(preg.glbObj.sel_subid_cur) +
                    "','" + quote(preg.glbObj.idx.get(row).toString()) + "','" + quote(preg.glbObj.sdix.get(row).toString()) + "','" + quote(preg.glbObj.qids_lst.get(row)) + "','" + marksLiteral + "','"
                    + quote(preg.glbObj.totalmarks_cur) + "','" + quote(preg.glbObj.StudIds1marks_Cur) + "','" + quote(preg.glbObj.stud_usrid_cur) + "','" + quote(preg.glbObj.instid) + "','" + quote(preg.glbObj.active_batchid) + "','" + quote(preg.glbObj.ClassIds_cur) + "','" + quote(preg.glbObj.co.get(row).toString()) + "','"
                    + quote(key) + "') on conflict (key) do update set  obtainedmrks='" + marksLiteral + "' ;" ;
            preg.non_select(preg.glbObj.tlvStr2);
            if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
                TrueGuideAcademicTeacherLib.log.delim = "\\.";
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "No Data Found...!!";
                return "NODATA";
            } else if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                return "Error";
            } else {
                return "Success";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            TrueGuideAcademicTeacherLib.log.async_on = false;
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "error", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {
                Toast.makeText(preg, "Marks Added Successfully", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
