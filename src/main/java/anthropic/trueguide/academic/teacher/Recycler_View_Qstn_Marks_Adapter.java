/*
 * Shows one row per question with its HTML text and total marks, an entry box for marks obtained,
 * and four hidden deduction boxes with their own button. Question data lives in parallel lists on
 * preg.glbObj indexed by adapter position, while row count and total marks come from the list
 * given to the constructor, so the two must keep the same length and order. Tapping the first
 * button checks the entered marks against the question's maximum, copies that position's values
 * into single glbObj fields and starts AsyncTaskmarksdetails; the second button fills the
 * deduction fields and starts AsyncTaskdeductiondetails. Both tasks read those globals instead of
 * arguments, and take their context and row from the adapter's view and myholder fields, so all of
 * these must be set before execute.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_Qstn_Marks_Adapter extends RecyclerView.Adapter<View_Holder_Qstn_Marks_Details> {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<Data_View_Qstn_Details> list = Collections.emptyList();
    Context context;
    ArrayAdapter adapter;
    View_Holder_Qstn_Marks_Details myholder;
    /**
     * The last tapped button; both tasks read their progress-dialog and error-handler context from
     * it, so it is null until the first tap.
     */
    View view;
    int pos;

    public Recycler_View_Qstn_Marks_Adapter(List<Data_View_Qstn_Details> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_Qstn_Marks_Details onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout, initialize the View Holder
        View_Holder_Qstn_Marks_Details holder = null;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_view_qstn_details, parent, false);
        holder = new View_Holder_Qstn_Marks_Details(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(final View_Holder_Qstn_Marks_Details holder, final int position) {
        // pos and myholder are overwritten on every bind; a tap sets myholder to its own row.
        pos = position;
        myholder = holder;
        String data = preg.glbObj.decription_lst.get(position).toString();
        // Holders are recycled, so every box is cleared and re-enabled and the deduction controls
        // hidden again; otherwise another question's entered or locked values would show in this
        // row.
        holder.edt1.setVisibility(View.INVISIBLE);
        holder.edt2.setVisibility(View.INVISIBLE);
        holder.edt3.setVisibility(View.INVISIBLE);
        holder.edt4.setVisibility(View.INVISIBLE);
        holder.btn1.setVisibility(View.INVISIBLE);
        holder.edt.setText("");
        holder.edt.setEnabled(true);
        holder.edt1.setText("");
        holder.edt1.setEnabled(true);
        holder.edt2.setText("");
        holder.edt2.setEnabled(true);
        holder.edt3.setText("");
        holder.edt3.setEnabled(true);
        holder.edt4.setText("");
        holder.edt4.setEnabled(true);
        holder.question.setHtml(data,
                new HtmlHttpImageGetter(holder.question));
        // Total marks come from the list item, while the question text above and the values the
        // buttons read come from glbObj lists at the same position.
        holder.tot_marks.setText(list.get(position).tot_marks);
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time; each of these lists must have an
                // entry there or get throws.
                preg.glbObj.description = preg.glbObj.decription_lst.get(position).toString();
                preg.glbObj.marks_cur = preg.glbObj.marks_lst.get(position).toString();
                preg.glbObj.concept_id = preg.glbObj.conceptid_lst.get(position).toString();
                preg.glbObj.index = preg.glbObj.indx_lst.get(position).toString();
                preg.glbObj.subindex = preg.glbObj.sindex_lst.get(position).toString();
                System.out.println("marks====" + preg.glbObj.marks_lst);
                System.out.println("concept====" + preg.glbObj.conceptid_lst);
                System.out.println("index====" + preg.glbObj.indx_lst);
                System.out.println("subindex====" + preg.glbObj.sindex_lst);
                preg.glbObj.marksobt = holder.edt.getText().toString();
                // Only empty text is rejected here; otherwise the value is parsed as an int below
                // and compared with the question's maximum.
                if (preg.glbObj.marksobt.equals("")) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Please enter the marks obtained";
                    preg.error.handleError(view.getContext().getApplicationContext());
                } else {
                    int local_marks = Integer.parseInt(preg.glbObj.marks_cur);
                    System.out.println("local marks====" + local_marks);
                    int obt_marks = Integer.parseInt(preg.glbObj.marksobt);
                    System.out.println("local obt_marks====" + obt_marks);
                    // Example: with a maximum of 10, entering 12 is rejected, entering 10 keeps
                    // the deduction boxes hidden, and entering 7 shows them so the missing 3 marks
                    // can be split across the four deductions.
                    if (local_marks < obt_marks) {
                        preg.log.toastBox = true;
                        preg.log.toastMsg = "Can't Enter Obtained Marks Greater than the Marks...";
                        preg.error.handleError(view.getContext().getApplicationContext());
                    } else {
                        if (preg.glbObj.marks_cur.equals(preg.glbObj.marksobt)) {
                            holder.edt1.setVisibility(view.INVISIBLE);
                            holder.edt2.setVisibility(view.INVISIBLE);
                            holder.edt3.setVisibility(view.INVISIBLE);
                            holder.edt4.setVisibility(view.INVISIBLE);
                            holder.btn1.setVisibility(view.INVISIBLE);

                        } else {
                            holder.edt1.setVisibility(view.VISIBLE);
                            holder.edt2.setVisibility(view.VISIBLE);
                            holder.edt3.setVisibility(view.VISIBLE);
                            holder.edt4.setVisibility(view.VISIBLE);
                            holder.btn1.setVisibility(view.VISIBLE);
                        }
                        // The task's onPreExecute and onPostExecute take their context from this
                        // field, and its row from myholder, so both are assigned before execute().
                        Recycler_View_Qstn_Marks_Adapter.this.view = view;
                        myholder = holder;
                        // The task is started in both branches, so the obtained marks are saved
                        // whether or not deductions are still needed.
                        new AsyncTaskmarksdetails().execute();
                    }
                }
            }
        });
        holder.btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                preg.glbObj.description = preg.glbObj.decription_lst.get(position).toString();
                preg.glbObj.marks_cur = preg.glbObj.marks_lst.get(position).toString();
                preg.glbObj.concept_id = preg.glbObj.conceptid_lst.get(position).toString();
                preg.glbObj.index = preg.glbObj.indx_lst.get(position).toString();
                preg.glbObj.subindex = preg.glbObj.sindex_lst.get(position).toString();
                preg.glbObj.marksobt = holder.edt.getText().toString();
                preg.glbObj.hand_wrtng = holder.edt1.getText().toString();
                // A blank deduction becomes "0" so the background task can parse all four values
                // and add them.
                if (preg.glbObj.hand_wrtng.equals("")) {
                    preg.glbObj.hand_wrtng = "0";
                }
                preg.glbObj.concept_undrsng = holder.edt2.getText().toString();
                if (preg.glbObj.concept_undrsng.equals("")) {
                    preg.glbObj.concept_undrsng = "0";
                }
                preg.glbObj.langauge = holder.edt3.getText().toString();
                if (preg.glbObj.langauge.equals("")) {
                    preg.glbObj.langauge = "0";
                }
                preg.glbObj.diagram = holder.edt4.getText().toString();
                if (preg.glbObj.diagram.equals("")) {
                    preg.glbObj.diagram = "0";
                }
                Recycler_View_Qstn_Marks_Adapter.this.view = view;
                myholder = holder;
                // execute returns at once, so the boxes below are filled and locked before the
                // result arrives; onPostExecute unlocks them again only when the result is Error.
                new AsyncTaskdeductiondetails().execute();
                holder.edt1.setText(preg.glbObj.hand_wrtng);
                holder.edt1.setEnabled(false);
                holder.edt2.setText(preg.glbObj.concept_undrsng);
                holder.edt2.setEnabled(false);
                holder.edt3.setText(preg.glbObj.langauge);
                holder.edt3.setEnabled(false);
                holder.edt4.setText(preg.glbObj.diagram);
                holder.edt4.setEnabled(false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);

    }

    public void insert(int position, Data_View_Qstn_Details data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Data_View_Qstn_Details data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Saves the four deductions for the tapped question, but only when they add up with the
     * obtained marks to exactly the question's maximum.
     */
    class AsyncTaskdeductiondetails extends AsyncTask<String, String, String> {
        ProgressDialog progressdialog;
        /**
         * Captured when the task is created in the click handler, right after myholder is set, so
         * later binds that overwrite myholder do not change which row this task updates.
         */
        View_Holder_Qstn_Marks_Details row = myholder;

        protected void onPreExecute() {
            this.progressdialog = ProgressDialog.show(view.getContext(), "Adding Marks",
                    "loading.. ");
        }

        protected String doInBackground(String... files) {
            // A positive value lowers this worker thread's priority below the default.
            android.os.Process.setThreadPriority(9);
            int i = Integer.parseInt(preg.glbObj.diagram);
            int j = Integer.parseInt(preg.glbObj.langauge);
            int k = Integer.parseInt(preg.glbObj.concept_undrsng);
            int l = Integer.parseInt(preg.glbObj.hand_wrtng);
            int m = Integer.parseInt(preg.glbObj.marksobt);
            // Example: maximum 10, obtained 6, handwriting 1, concept 2, language 1, diagram 0
            // gives "10", which matches and is saved; the same entries with diagram 1 give "11"
            // and go to the else branch.
            String data = (k + l + i + j + m) + "";


            // Any sum other than the maximum, lower or higher, is refused without contacting the
            // server.
            if (preg.glbObj.marks_cur.equals(data)) {
                System.out.println("preg.glbObj.marks_cur-------in async" + preg.glbObj.marks_cur);
                try {
                    preg.insert_into_tdeductiontbl();
                } catch (IOException e) {
                    // An IOException is only printed; the outcome is then decided by
                    // preg.log.error_code, not by the exception.
                    e.printStackTrace();
                }

                // error_code is read after the insert call; 101 gets its own message, any other
                // non-zero value a generic one, and zero counts as success.
                if (preg.log.error_code == 101) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable to Reach Server";
                    return "Error";
                } else if (preg.log.error_code != 0) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Something went wrong!!!";
                    return "Error";
                } else {
                    return "Success";
                }
            } else {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Deduction is Greater then Obtained Marks...";
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared for every result, error or success.
            preg.log.async_on = false;

            if (this.progressdialog != null && this.progressdialog.isShowing()) {
                this.progressdialog.dismiss();
            }
            // On Error the message set in doInBackground goes to handleError, and the four
            // deduction boxes are unlocked so the values can be corrected and sent again; the
            // obtained-marks box keeps its state.
            if (result.equalsIgnoreCase("Error")) {
                preg.error.handleError(view.getContext().getApplicationContext());
                row.edt1.setEnabled(true);
                row.edt2.setEnabled(true);
                row.edt3.setEnabled(true);
                row.edt4.setEnabled(true);
            } else if (result.equalsIgnoreCase("Success")) {

            }
        }
    }

    /**
     * Saves the obtained marks for the tapped question through insert_into_taddmarksdetailstbl,
     * with the same error-code handling as the deduction task.
     */
    class AsyncTaskmarksdetails extends AsyncTask<String, String, String> {
        ProgressDialog progressdialog;
        View_Holder_Qstn_Marks_Details row = myholder;

        protected void onPreExecute() {
            this.progressdialog = ProgressDialog.show(view.getContext(), "Adding Marks",
                    "loading.. ");
        }

        protected String doInBackground(String... files) {
            android.os.Process.setThreadPriority(9);

            try {
                preg.insert_into_taddmarksdetailstbl();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable to Reach Server";
                return "Error";
            } else if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something went wrong!!!";
                return "Error";
            } else {
                return "Success";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            preg.log.async_on = false;

            if (this.progressdialog != null && this.progressdialog.isShowing()) {
                this.progressdialog.dismiss();
            }
            // On Error the marks box stays editable so the entry can be retried.
            if (result.equalsIgnoreCase("Error")) {
                preg.error.handleError(view.getContext().getApplicationContext());
            } else if (result.equalsIgnoreCase("Success")) {
                // row is the row whose button started this task.
                row.edt.setText(preg.glbObj.marksobt);
                // After a successful save the box stays locked until the row is bound again, which
                // re-enables it.
                row.edt.setEnabled(false);
            }
        }
    }
}
