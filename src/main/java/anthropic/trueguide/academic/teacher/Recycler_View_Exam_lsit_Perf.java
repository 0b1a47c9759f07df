/*
 * Shows one row per Data_Exams_list_perf entry (its title and percent), and a card click either
 * refuses with a toast or stores the exam id in the shared preg.glbObj and opens
 * New_View_Student_Exam_Perf. The clicked row's adapter position also indexes
 * glbObj.cep_stud_count_lst and glbObj.classsectwise_exmids, so those lists must stay aligned with
 * the displayed list. The inner AsyncTask runs IterateData off the main thread: a marks fetch,
 * then one student query picked by glbObj.selected_perc. A "Success" result opens
 * Generate_Class_Exam_Perf. Errors travel through preg.log.error_code rather than exceptions, and
 * the task and isOnline take their Context from the view field, which only a card click sets.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_Exam_lsit_Perf extends RecyclerView.Adapter<View_Holder_Exam_list_Perf> {
    /**
     * Read from Login's static field once, when the adapter is constructed; every selection, flag
     * and toast message this class writes goes into this shared object.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * The constructor always replaces this default with the caller's list, and insert and remove
     * change that list in place, so it must be modifiable.
     */
    List<Data_Exams_list_perf> list = Collections.emptyList();
    Context context;
    /**
     * The last clicked card view; null until the first click, and onPreExecute, onPostExecute and
     * isOnline all call getContext() on it.
     */
    View view;

    public Recycler_View_Exam_lsit_Perf(List<Data_Exams_list_perf> list, Context context) {
        this.list = list;
        this.context=context;
    }

    @Override
    public View_Holder_Exam_list_Perf onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_view_student_exam_perf, parent, false);
        View_Holder_Exam_list_Perf holder = new View_Holder_Exam_list_Perf(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(View_Holder_Exam_list_Perf holder, final int position) {
        System.out.println("holder=========="+list);
        holder.title.setText(list.get(position).title);
        holder.tx.setText(list.get(position).percent);
        // The listener keeps the position captured when the row was bound, not the row's current
        // adapter position.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view = v;

                // A count whose string form is "0" blocks navigation: for example, count "0" at
                // position 2 only shows the toast and stays on this screen.
                if (preg.glbObj.cep_stud_count_lst.get(position).toString().equals("0")) {
                    preg.log.toastMsg="Invalid Operation Can`t show Students";
                    Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                } else {
                    preg.log.dont_disconnect = true;
                    // The next screen receives the exam id only through this shared field; the
                    // intent carries no extras.
                    preg.glbObj.selected_examid_view_stud = preg.glbObj.classsectwise_exmids.get(position).toString();

                    Intent oktp = new Intent(v.getContext().getApplicationContext(), New_View_Student_Exam_Perf.class);
                    // NEW_TASK with CLEAR_TASK finishes the current task, so Back from the new
                    // screen does not return to this list.
                    oktp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(oktp);
                }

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

    /**
     * position must be between 0 and list.size(), or add throws IndexOutOfBoundsException.
     */
    public void insert(int position, Data_Exams_list_perf data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Data_Exams_list_perf data) {
        // indexOf matches by equals and finds the first equal entry; an absent item gives -1, and
        // remove(-1) then throws IndexOutOfBoundsException.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Loads the students of the selected percentage range in the background
     * and then opens the class exam performance screen.
     */
    class AsyncTaskIterateData extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... Strings) {
            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives 9, one step more favorable than plain
            // background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            return IterateData();
        }

        @Override
        protected void onPostExecute(String s) {

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            // Cleared whatever the result, before the result string is checked.
            preg.log.async_on = false;

            // IterateData only returns "Error" or "Success", so exactly one branch runs.
            if (s.equalsIgnoreCase("Error")) {
                preg.log.toastBox = true;
                // Overwrites the message IterateData stored, so the user sees the numeric code,
                // for example "Error Code :101", instead of the connection text.
                preg.log.toastMsg = "Error Code :" + preg.log.error_code;
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if (s.equalsIgnoreCase("Success")) {
                Intent oktp = new Intent(view.getContext().getApplicationContext(), Generate_Class_Exam_Perf.class);
                oktp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(oktp);

            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground and needs view to be set.
            progressDialog = ProgressDialog.show(view.getContext(), "ProgressDialog", "loading.. ");
        }
    }

    public void WifiCheck()
    {
        // When offline, isOnline has already shown a toast, so the user gets that toast and this
        // dialog. The OK listener does nothing beyond the dialog's own dismissal.
        boolean bReturn = isOnline();
        System.out.println("is online--->"+bReturn);
        if(!bReturn){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }
    }




    public boolean isOnline() {
        boolean isOnline = true;
        // getActiveNetworkInfo returns null when there is no active network; null, not connected
        // and not available each count as offline.
        ConnectivityManager cm = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null || !ni.isConnected() || !ni.isAvailable()) {
            isOnline = false;
            Toast.makeText(view.getContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        }
        return isOnline;
    }




    /**
     * Makes blocking server calls through preg, so it must run off the main thread, as
     * doInBackground does. IOExceptions are only printed, so the outcome rests solely on
     * preg.log.error_code.
     */
    public String IterateData()
    {
        try {
            // After this fetch, code 101 maps to the connection message and any other nonzero code
            // to the query message.
            preg.get_studmarks_ids_from_server_view_students_classwise_exam_perf();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // check error code
        if (preg.log.error_code == 101) {
            preg.log.toastBox = true;
            preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
            return"Error";
        }

        // Checked after the 101 test, so 101 keeps its own message; any other nonzero code, for
        // example 5, stops here before a band query runs.
        if (preg.log.error_code != 0) {
            preg.log.toastBox = true;
            preg.log.toastMsg = "Something wrong with query , raise a bug!!";
            return "Error";
        }

        // 6 matches no case below. An unlisted selected_perc such as "50%" runs no band query, and
        // because error_code was already 0 the method then returns "Success". A null selected_perc
        // makes the String switch throw NullPointerException.
        int case_sel = 6;
        // Labels must match exactly, symbols included; for example ">=40%<=60%" selects 1.
        switch(preg.glbObj.selected_perc)
        {
            case "<40%":    case_sel=0;
                break;
            case ">=40%<=60%":   case_sel=1;
                break;
            case ">60%<=80%":    case_sel=2;
                break;
            case ">80%<=90%":      case_sel=3;
                break;
            case ">90%":      case_sel=4;
                break;

            default:

        }

        switch (case_sel)
        {
            case 0:
                try {
                    preg.get_student_details_view_students_less_than_forty();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Inside each band only 101 returns early; any other nonzero code from the band
                // query falls through to the shared check after the switch.
                if (preg.log.error_code == 101) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return"Error";
                }

                break;

            case 1:
                System.out.println("=========++++++++++ sending .....");
                // call fetch student data function
                try {
                    preg.get_student_details_view_students_greater_than_forty_less_than_sixty();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (preg.log.error_code == 101) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return"Error";
                }

                break;

            case 2:
                // call fetch student data function
                try {
                    preg.get_student_details_view_students_greater_than_sixty_less_than_eighty();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (preg.log.error_code == 101) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return"Error";
                }
                break;

            case 3:
                // call fetch student data function
                try {
                    preg.get_student_details_view_students_greater_than_eighty_less_than_ninty();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (preg.log.error_code == 101) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return"Error";
                }
                break;

            case 4:

                // call fetch student data function
                try {
                    preg.get_student_details_view_students_greater_than_ninty();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (preg.log.error_code == 101) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return"Error";
                }
                break;



        }



        // check error code
        if (preg.log.error_code != 0) {
            // Reached after any band, or after none, and catches a nonzero code other than 101
            // left by the band query.
            preg.log.toastBox = true;
            preg.log.toastMsg = "Something wrong with query , raise a bug!!";
            return "Error";
        }

        // The fetched data stays inside preg; only the status string goes back to onPostExecute.
        return "Success";
    }


}
