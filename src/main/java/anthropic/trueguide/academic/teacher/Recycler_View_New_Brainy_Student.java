/*
 * Shows a list of students in a RecyclerView and lets a teacher, from each row, mark or change
 * that student's attendance, or pick a subject and go on to a month list or an all-subjects
 * report. Each row's click handlers copy that student's ids, name, roll, class, section and status
 * out of parallel lists in the shared preg.glbObj into its "current" fields, then start one of the
 * inner AsyncTask classes. Each task shows a progress dialog, calls network methods on preg one
 * after another in doInBackground, checks preg.log.error_code after each call and returns
 * "Success" or "Error"; onPostExecute then shows a dialog or toast or starts the next activity.
 * The tasks read and write the same glbObj fields, and the view saved by the latest click supplies
 * the Context for their dialogs and intents.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class Recycler_View_New_Brainy_Student extends RecyclerView.Adapter<View_Holder_New_Brainy_Student> {
    /**
     * Saved by each row click handler before it starts a task; every inner task's onPreExecute and
     * onPostExecute take their Context from this view, so it must be set before any task runs.
     */
    View view;
    /**
     * Library instance taken from Login when the adapter is built. Its glbObj holds the per-row
     * lists and the current-selection fields, and its log holds error_code and the toast fields
     * the tasks check and set.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    /**
     * Holds an empty list only until the constructor replaces it; the list given to the
     * constructor must support add and remove if insert or remove are used.
     */
    List<Data_New_Brainy_Student> list = Collections.emptyList();
    Context context;

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * up here once the adapter is notified.
     */
    public Recycler_View_New_Brainy_Student(List<Data_New_Brainy_Student> list,Context context)
    {
        this.list = list;
        this.context = context;
    }

    /**
     * The layout is inflated with attachToRoot false because RecyclerView attaches the row view
     * itself.
     */
    @Override
    public View_Holder_New_Brainy_Student onCreateViewHolder(ViewGroup parent, int viewType) {

        //Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_new_brainy_student, parent, false);
        View_Holder_New_Brainy_Student vh = new View_Holder_New_Brainy_Student(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(View_Holder_New_Brainy_Student holder, final int position) {
        System.out.println("holder=========="+ list);
        holder.title.setText(list.get(position).stud_name);
        holder.cls.setText(list.get(position).cls);
        holder.rol.setText(list.get(position).roll);
        // The attendance status text comes from the row data; the status the click logic branches
        // on comes from att_stat_lst instead.
        holder.tx1.setText(list.get(position).attd_stat);
        holder.present.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view1)
            {
                view = view1;
                // The tasks are executed with no arguments, so the student they act on is whatever
                // these shared fields hold when they run.
                preg.glbObj.syl_studid_cur = preg.glbObj.new_studi_lst.get(position).toString();
                preg.glbObj.syl_usrid_cur = preg.glbObj.new_studusrid_lst.get(position).toString();
                preg.glbObj.syl_stud_name = preg.glbObj.new_usrname_lst.get(position).toString();
                preg.glbObj.stud_roll_cur = preg.glbObj.new_roll_lst.get(position).toString();

                preg.glbObj.ClassIds_cur = preg.glbObj.new_studclsid_lst.get(position).toString();
                preg.glbObj.SecIds_cur = preg.glbObj.new_studsec_lst.get(position).toString();

                // Expected to be "-1", "1" or "0". With any other value the builder-strings method
                // below leaves buider_Strings unchanged and the item click below starts no task.
                preg.glbObj.status = preg.glbObj.att_stat_lst.get(position).toString();

                // Must run after status is set, because the dialog items it builds depend on that
                // status.
                get_buider_strings_with_study_material_stats1();
                AlertDialog.Builder builder = new AlertDialog.Builder( view.getContext());
                builder.setTitle("Click Here");
                builder.setItems(preg.glbObj.buider_Strings, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int pos)
                    {
                        // For status "-1" the dialog has two items: item 0 sets att_stat_cur to
                        // "1" and runs the present task, item 1 sets it to "0" and runs the absent
                        // task. Both tasks first insert a new attendance record.
                        if(preg.glbObj.status.equals("-1"))
                        {
                            if(pos==0) {
                                preg.glbObj.att_stat_cur = "1";
                                new AsyncTaskAttednace().execute();
                            }
                            else if (pos == 1)
                            {
                                preg.glbObj.att_stat_cur = "0";
                                new AsyncTaskAttednaceAbsent().execute();
                            }
                        }
                        // The three ifs are separate, but nothing inside them changes status, so
                        // at most one matches. For "1" the only item flips the stored status to
                        // "0" through the update-absent task.
                        if(preg.glbObj.status.equals("1"))
                        {
                            if(pos==0) {
                                preg.glbObj.att_update_stat = "0";
                                new AsyncTaskupdateAbsent().execute();
                            }
                        }
                        // For "0" the only item flips the stored status to "1" through the
                        // update-present task.
                        if(preg.glbObj.status.equals("0"))
                        {
                            if(pos==0) {
                                preg.glbObj.att_update_stat = "1";
                                new AsyncTaskupdatepresent().execute();
                            }
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // The report button tags feature1 as "rpt" and runs AsyncTaskJoin1, whose subject dialog
        // ends with an extra "ALL" entry.
        holder.rpt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view1)
            {
                view = view1;
                preg.glbObj.feature1 = "rpt";
                preg.glbObj.syl_studid_cur = preg.glbObj.new_studi_lst.get(position).toString();
                preg.glbObj.syl_usrid_cur = preg.glbObj.new_studusrid_lst.get(position).toString();
                preg.glbObj.syl_stud_name = preg.glbObj.new_usrname_lst.get(position).toString();
                preg.glbObj.stud_roll_cur = preg.glbObj.new_roll_lst.get(position).toString();

                preg.glbObj.ClassIds_cur = preg.glbObj.new_studclsid_lst.get(position).toString();
                preg.glbObj.SecIds_cur = preg.glbObj.new_studsec_lst.get(position).toString();
                new AsyncTaskJoin1().execute();


            }
        });

        // The task button tags feature1 as "task" and runs AsyncTaskJoin, whose subject dialog
        // lists only the subjects.
        holder.task.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view1)
            {
                view = view1;
                preg.glbObj.feature1 = "task";
                preg.glbObj.syl_studid_cur = preg.glbObj.new_studi_lst.get(position).toString();
                preg.glbObj.syl_usrid_cur = preg.glbObj.new_studusrid_lst.get(position).toString();
                preg.glbObj.syl_stud_name = preg.glbObj.new_usrname_lst.get(position).toString();
                preg.glbObj.stud_roll_cur = preg.glbObj.new_roll_lst.get(position).toString();

                preg.glbObj.ClassIds_cur = preg.glbObj.new_studclsid_lst.get(position).toString();
                preg.glbObj.SecIds_cur = preg.glbObj.new_studsec_lst.get(position).toString();
                new AsyncTaskJoin().execute();

            }
        });


    }
    @Override
    public int getItemCount() 
    {
        // The row count comes from the adapter list alone; the glbObj lists are not consulted
        // here.
        return list.size();
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Notifying only the inserted position lets RecyclerView shift the rows below it without
     * rebinding all rows; position must be between 0 and the current size.
     */
    public void insert(int position, Data_New_Brainy_Student data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * indexOf finds the first element equal to data, so with duplicates only the first is removed.
     * If data is absent, indexOf gives -1 and list.remove(-1) throws IndexOutOfBoundsException
     * before any notify.
     */
    public void remove(Data_New_Brainy_Student data) 
    {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Builds the subject-picker items for AsyncTaskJoin: item i is subname.get(i), so the click
     * handler there can map the chosen position straight back to teacher_subid.get(pos) and
     * subname.get(pos).
     */
    public void get_buider_strings_with_study_material_stats(){

        preg.glbObj.buider_Strings = new CharSequence[preg.glbObj.subname.size() ];
        for(int i = 0 ; i<preg.glbObj.teacher_subid.size();i++)
        {
            preg.glbObj.buider_Strings[i] = preg.glbObj.subname.get(i).toString();
        }


    }

    /**
     * Builds the report-picker items for AsyncTaskJoin1: one slot per subject id plus one. With 3
     * subject ids the array has length 4, slots 0 to 2 hold subject names and slot 3 holds "ALL".
     */
    public void get_buider_strings_with_study_material_stats6(){

        preg.glbObj.buider_Strings = new CharSequence[preg.glbObj.teacher_subid.size() + 1] ;
        int i=0 ;
        for(;i<preg.glbObj.teacher_subid.size();i++)
        {
            preg.glbObj.buider_Strings[i] = preg.glbObj.subname.get(i).toString();
        }

        System.out.println("builder lenghth==="+preg.glbObj.buider_Strings.length);
        System.out.println("subids==========="+preg.glbObj.teacher_subid.size() +"============"+i) ;
        System.out.println("builder string======="+ preg.glbObj.buider_Strings);
        // The last slot is what AsyncTaskJoin1's handler detects by comparing pos with length - 1.
        preg.glbObj.buider_Strings[preg.glbObj.teacher_subid.size()] = "ALL";
    }

    /**
     * Item order matters: the dialog handler in onBindViewHolder treats pos 0 as present for "-1"
     * and "0", pos 1 as absent for "-1", and pos 0 as absent for "1".
     */
    public void get_buider_strings_with_study_material_stats1(){

        if(preg.glbObj.status.equals("-1"))
        {
            preg.glbObj.buider_Strings = new CharSequence[] {"Mark As Present","Marks As Absent"};
        }
        if(preg.glbObj.status.equals("1"))
        {
            preg.glbObj.buider_Strings = new CharSequence[] {"Marks As Absent"};
        }
        if(preg.glbObj.status.equals("0"))
        {
            preg.glbObj.buider_Strings = new CharSequence[] {"Mark As Present"};
        }



    }


    /**
     * Loads the teacher's subjects in two steps, then shows a picker; choosing a subject stores
     * its id and name and opens New_Month_List.
     */
    class AsyncTaskJoin extends AsyncTask<String,String,String>
    {
        /**
         * Created on the UI thread in onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog  progressDialog;

        @Override
        protected String doInBackground(String... params)
        {

            try
            {
                // An IOException is only printed; success or failure is judged from
                // preg.log.error_code, which the checks below read after each call.
                preg.get_join_subid_teacher();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // Code 101 also fills the toast fields before returning "Error"; any other nonzero
            // code returns "Error" without them. This task's onPostExecute acts only on "Success",
            // so an error just closes the progress dialog.
            if(preg.log.error_code==101)// Can not connect to the server
            {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if(preg.log.error_code!=0)
            {
                return "Error";
            }

            // Assigns the same list object, not a copy, and does it before the subject-name lookup
            // that comes next.
            preg.glbObj.oth_SubIds = preg.glbObj.teacher_subid;
            System.out.println("preg.glbObj.oth_SubIds========="+ preg.glbObj.oth_SubIds);
            try
            {
                preg.get_subnames_from_subid_other();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            if(preg.log.error_code==101)// Can not connect to the server
            {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if(preg.log.error_code!=0)
            {
                return "Error";
            }

            System.out.println("teacher subname"+preg.glbObj.subname );

            return "Success";
        }

        @Override
        protected void onPostExecute(String s) 
        {
            // Dismissed for both outcomes, before the subject dialog can appear.
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            if (s.equalsIgnoreCase("Success"))
            {
                get_buider_strings_with_study_material_stats();
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("Click Here");
                builder.setItems(preg.glbObj.buider_Strings, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int pos)
                    {
                        // pos indexes teacher_subid and subname in parallel, in the order
                        // get_buider_strings_with_study_material_stats put the names into the
                        // dialog.
                        preg.glbObj.SubIds_cur = preg.glbObj.teacher_subid.get(pos).toString() ;
                        preg.glbObj.syl_subname = preg.glbObj.subname.get(pos).toString();



                        // Set to true just before each activity start in this file.
                        preg.log.dont_disconnect=true;
                        Intent i = new Intent(view.getContext(), New_Month_List.class);
                        // NEW_TASK with CLEAR_TASK starts New_Month_List as the root of a fresh
                        // task and removes the activities already in it, so Back does not return
                        // to this list.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        view.getContext().startActivity(i);

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        @Override
        protected void onPreExecute() 
        {
            progressDialog = ProgressDialog.show(view.getContext(), "ProgressDialog",
                    "loading.. ");
        }
    }

    /**
     * Same two fetches as AsyncTaskJoin; only onPostExecute differs, adding an "ALL" entry that
     * leads to the all-subjects report.
     */
    class AsyncTaskJoin1 extends AsyncTask<String,String,String>
    {
        ProgressDialog  progressDialog;

        @Override
        protected String doInBackground(String... params)
        {

            try
            {
                preg.get_join_subid_teacher();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            if(preg.log.error_code==101)// Can not connect to the server
            {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if(preg.log.error_code!=0)
            {
                return "Error";
            }

            preg.glbObj.oth_SubIds = preg.glbObj.teacher_subid;
            System.out.println("preg.glbObj.oth_SubIds========="+ preg.glbObj.oth_SubIds);
            try
            {
                preg.get_subnames_from_subid_other();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            if(preg.log.error_code==101)// Can not connect to the server
            {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if(preg.log.error_code!=0)
            {
                return "Error";
            }

            System.out.println("teacher subname"+preg.glbObj.subname );

            return "Success";
        }

        @Override
        protected void onPostExecute(String s)
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            if (s.equalsIgnoreCase("Success"))
            {
                // Uses the builder that appends "ALL", so the dialog has one more item than there
                // are subject ids.
                get_buider_strings_with_study_material_stats6();
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("Click Here");
                builder.setItems(preg.glbObj.buider_Strings, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int pos)
                    {
                        // With 3 subjects the array length is 4, so pos 3 is "ALL" and starts the
                        // all-subjects report task; pos 0 to 2 pick that subject and open
                        // New_Month_List as AsyncTaskJoin does.
                        if(pos == (preg.glbObj.buider_Strings.length - 1) )
                        {
                            System.out.println("all subject=============");
                            new AsyncTaskgeneratereportallsub().execute();
                        }
                        else
                        {
                            System.out.println("sub select =================");
                            preg.glbObj.SubIds_cur = preg.glbObj.teacher_subid.get(pos).toString() ;
                            preg.glbObj.syl_subname = preg.glbObj.subname.get(pos).toString();



                            preg.log.dont_disconnect=true;
                            Intent i = new Intent(view.getContext(), New_Month_List.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            view.getContext().startActivity(i);
                        }


                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog = ProgressDialog.show(view.getContext(), "ProgressDialog",
                    "loading.. ");
        }
    }

    /**
     * Records a first-time "present" mark for the current student and then keeps that student's
     * attendance percentage record in step. It inserts the attendance row, then fetches the
     * percentage record. On error code 2 it builds a new record from the class count; on 0 it adds
     * one class and one attendance to the existing totals and updates the record.
     */
    class AsyncTaskAttednace extends AsyncTask<String,String,String>
    {
        ProgressDialog  progressDialog;

        @Override
        protected String doInBackground(String... params)
        {


            try
            {
                // Writes the row using att_stat_cur, which the dialog set to "1" before starting
                // this task.
                preg.insert_attedance_into_tconsoleattednacetbl();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            if(preg.log.error_code==101)// Can not connect to the server
            {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if(preg.log.error_code!=0)
            {
                return "Error";
            }

            try
            {
                preg.get_total_classes_tconsoleattperctbl();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            if(preg.log.error_code==101)// Can not connect to the server
            {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if (preg.log.error_code==2)
            {
                try
                {
                    preg.get_total_number_of_class_tconsoleattendstattbl();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }


                if(preg.log.error_code==101)// Can not connect to the server
                {
                    preg.log.toastBox=true;
                    preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                    return "Error";
                }
                else if(preg.log.error_code==0)
                {

                    // This is the first attended class, so attended is "1". With a class count of
                    // "20" the percentage is 1 * 100.0 / 20 = 5.0, stored as 5; with "3" it is
                    // 33.33, truncated to 33 by the int cast.
                    preg.glbObj.new_total_class = preg.glbObj.consoletotal_cls_count;
                    preg.glbObj.new_attended_classes = "1";
                    float perc = Integer.parseInt(preg.glbObj.new_attended_classes) * 100.0F / Integer.parseInt(preg.glbObj.new_total_class);
                    preg.glbObj. new_att_perc = (int) perc;




                    try
                    {
                        preg.insert_into_tconsoleattperctbl();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }

                    if(preg.log.error_code==101)// Can not connect to the server
                    {
                        preg.log.toastBox=true;
                        preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                        return "Error";
                    }
                    else if (preg.log.error_code!=0)
                    {
                        return "Error";
                    }

                }
                else
                {
                    return "Error";
                }
            }
            else if(preg.log.error_code==101)
            {
                return "Error";
            }
            else if(preg.log.error_code==0)
            {
                // ttids_cur and tstat_cur, filled by the percentage fetch, are both bumped because
                // this mark adds a class that was attended. For ttids_cur "9" and tstat_cur "6"
                // the totals become 10 and 7, and 7 * 100 / 10 = 70. Integer division truncates,
                // so 2 of 3 gives 66.
                int  ids = Integer.parseInt(preg.glbObj.ttids_cur);
                int  stat = Integer.parseInt(preg.glbObj.tstat_cur);
                ids = ids + 1;
                preg.glbObj.new_total_class = String.valueOf(ids);
                preg.glbObj.new_attended_classes = String.valueOf(stat + 1);
                preg.glbObj. new_att_perc = Integer.parseInt(preg.glbObj.new_attended_classes) * 100 / Integer.parseInt(preg.glbObj.new_total_class);


                try
                {
                    preg.update_percentage_into_tconsoleattperctbl();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                if(preg.log.error_code==101)// Can not connect to the server
                {
                    preg.log.toastBox=true;
                    preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                    return "Error";
                }
                else if (preg.log.error_code!=0)
                {
                    return "Error";
                }

            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String s)
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            if (s.equalsIgnoreCase("Success"))
            {
                // On success the student list is reopened as the root of a fresh task, so rows are
                // bound again from whatever that activity loads.
                Toast.makeText(view.getContext(), "Attendance Taken Successfully", Toast.LENGTH_SHORT).show();

                preg.log.dont_disconnect=true;
                Intent i = new Intent(view.getContext(), New_Brainy_Student_List.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(i);
            }
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog = ProgressDialog.show(view.getContext(), "ProgressDialog",
                    "loading.. ");
        }
    }


    /**
     * Same sequence as AsyncTaskAttednace for an "absent" mark: the inserted row uses att_stat_cur
     * "0", and the percentage record gains a class but no attendance.
     */
    class AsyncTaskAttednaceAbsent extends AsyncTask<String,String,String>
    {
        ProgressDialog  progressDialog;

        @Override
        protected String doInBackground(String... params)
        {


            try
            {
                preg.insert_attedance_into_tconsoleattednacetbl();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            if(preg.log.error_code==101)// Can not connect to the server
            {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if(preg.log.error_code!=0)
            {
                return "Error";
            }

            try
            {
                preg.get_total_classes_tconsoleattperctbl();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            if(preg.log.error_code==101)// Can not connect to the server
            {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if (preg.log.error_code==2)
            {
                try
                {
                    preg.get_total_number_of_class_tconsoleattendstattbl();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }


                if(preg.log.error_code==101)// Can not connect to the server
                {
                    preg.log.toastBox=true;
                    preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                    return "Error";
                }
                else if(preg.log.error_code==0)
                {

                    // A new record for an absent first mark starts with 0 attended and 0 percent,
                    // whatever the class count is.
                    preg.glbObj.new_total_class = preg.glbObj.consoletotal_cls_count;
                    preg.glbObj.new_attended_classes = "0";
                    preg.glbObj. new_att_perc = 0;




                    try
                    {
                        preg.insert_into_tconsoleattperctbl();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }

                    if(preg.log.error_code==101)// Can not connect to the server
                    {
                        preg.log.toastBox=true;
                        preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                        return "Error";
                    }
                    else if (preg.log.error_code!=0)
                    {
                        return "Error";
                    }

                }
                else
                {
                    return "Error";
                }
            }
            else if(preg.log.error_code==101)
            {
                return "Error";
            }
            else if(preg.log.error_code==0)
            {
                // The class total grows by one while attended stays the same. For ttids_cur "9"
                // and tstat_cur "6" the totals become 10 and 6, giving 6 * 100 / 10 = 60.
                int  ids = Integer.parseInt(preg.glbObj.ttids_cur);
                int  stat = Integer.parseInt(preg.glbObj.tstat_cur);
                ids = ids + 1;
                preg.glbObj.new_total_class = String.valueOf(ids);
                preg.glbObj.new_attended_classes = "" + stat;
                // No attended classes yet: the percentage is 0
                if(preg.glbObj.new_attended_classes.equals("0"))
                {
                    preg.glbObj. new_att_perc = 0;
                }
                else
                {
                    preg.glbObj. new_att_perc = Integer.parseInt(preg.glbObj.new_attended_classes) * 100 / Integer.parseInt(preg.glbObj.new_total_class);
                }


                try
                {
                    preg.update_percentage_into_tconsoleattperctbl();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                if(preg.log.error_code==101)// Can not connect to the server
                {
                    preg.log.toastBox=true;
                    preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                    return "Error";
                }
                else if (preg.log.error_code!=0)
                {
                    return "Error";
                }

            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String s)
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            if (s.equalsIgnoreCase("Success"))
            {
                Toast.makeText(view.getContext(), "Attendance Taken Successfully", Toast.LENGTH_SHORT).show();

                preg.log.dont_disconnect=true;
                Intent i = new Intent(view.getContext(), New_Brainy_Student_List.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(i);
            }
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog = ProgressDialog.show(view.getContext(), "ProgressDialog",
                    "loading.. ");
        }
    }

    /**
     * Changes a stored "absent" mark to "present". It first updates the attendance row with
     * att_update_stat "1" and then fetches the percentage record. Only on code 0 does it rewrite
     * the record, keeping the class total and adding one attended class.
     */
    class AsyncTaskupdatepresent extends AsyncTask<String,String,String>
    {
        ProgressDialog  progressDialog;

        @Override
        protected String doInBackground(String... params)
        {


            try
            {
                // Uses att_update_stat, which the dialog set to "1" for a student whose status was
                // "0".
                preg.update_Attstat_in_tconsoleattendancetbl();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            if(preg.log.error_code==101)// Can not connect to the server
            {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if(preg.log.error_code!=0)
            {
                return "Error";
            }

            try
            {
                preg.get_total_classes_tconsoleattperctbl();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            if(preg.log.error_code==101)// Can not connect to the server
            {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if (preg.log.error_code==101)
            {
                return "Error";
            }
            else if(preg.log.error_code==0)
            {
                    // The class total is unchanged because no class is added, only the mark
                    // changes. For ttids_cur "10" and tstat_cur "6" attended becomes 7, and 7 *
                    // 100 / 10 = 70.
                    preg.glbObj.new_total_class = preg.glbObj.ttids_cur;
                    preg.glbObj.new_attended_classes = "" + (Integer.parseInt(preg.glbObj.tstat_cur) + 1);
                    preg.glbObj. new_att_perc = Integer.parseInt(preg.glbObj.new_attended_classes) * 100 / Integer.parseInt(preg.glbObj.new_total_class);


                    try
                    {
                        preg.update_per_tstat_into_tconsoleattperctbl();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }

                    if(preg.log.error_code==101)// Can not connect to the server
                    {
                        preg.log.toastBox=true;
                        preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                        return "Error";
                    }
                    else if (preg.log.error_code!=0)
                    {
                        return "Error";
                    }

                }

            return "Success";
        }

        @Override
        protected void onPostExecute(String s)
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            if (s.equalsIgnoreCase("Success"))
            {
                Toast.makeText(view.getContext(), "Attendance Taken Successfully", Toast.LENGTH_SHORT).show();

                preg.log.dont_disconnect=true;
                Intent i = new Intent(view.getContext(), New_Brainy_Student_List.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(i);
            }
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog = ProgressDialog.show(view.getContext(), "ProgressDialog",
                    "loading.. ");
        }
    }

    /**
     * Changes a stored "present" mark to "absent": it updates the attendance row with
     * att_update_stat "0", then rewrites the percentage record with the same class total and one
     * fewer attended class.
     */
    class AsyncTaskupdateAbsent extends AsyncTask<String,String,String>
    {
        ProgressDialog  progressDialog;

        @Override
        protected String doInBackground(String... params)
        {


            try
            {
                preg.update_Attstat_in_tconsoleattendancetbl();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            if(preg.log.error_code==101)// Can not connect to the server
            {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if(preg.log.error_code!=0)
            {
                return "Error";
            }

            try
            {
                preg.get_total_classes_tconsoleattperctbl();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            if(preg.log.error_code==101)// Can not connect to the server
            {
                preg.log.toastBox=true;
                preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            else if (preg.log.error_code==101)
            {
                return "Error";
            }
            else if(preg.log.error_code==0)
            {
                preg.glbObj.new_total_class = preg.glbObj.ttids_cur;
                // For ttids_cur "10" and tstat_cur "7", attended becomes 6 and the percentage 6 *
                // 100 / 10 = 60. When the result is "0", the percentage is set to 0 without
                // dividing.
                preg.glbObj.new_attended_classes = "" + (Integer.parseInt(preg.glbObj.tstat_cur) - 1);

                if(preg.glbObj.new_attended_classes.equals("0"))
                {
                    preg.glbObj. new_att_perc = 0;
                }
                else
                {
                    preg.glbObj. new_att_perc = Integer.parseInt(preg.glbObj.new_attended_classes) * 100 / Integer.parseInt(preg.glbObj.new_total_class);

                }


                try
                {
                        preg.update_per_tstat_into_tconsoleattperctbl();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                if(preg.log.error_code==101)// Can not connect to the server
                {
                    preg.log.toastBox=true;
                    preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
                    return "Error";
                }
                else if (preg.log.error_code!=0)
                {
                    return "Error";
                }

            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String s)
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            if (s.equalsIgnoreCase("Success"))
            {
                Toast.makeText(view.getContext(), "Attendance Taken Successfully", Toast.LENGTH_SHORT).show();

                preg.log.dont_disconnect=true;
                Intent i = new Intent(view.getContext(), New_Brainy_Student_List.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(i);
            }
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog = ProgressDialog.show(view.getContext(), "ProgressDialog",
                    "loading.. ");
        }
    }


    /**
     * Loads details for all subjects and, on success, opens Generate_All_Sub_Syllabus_Report; on
     * failure it hands off to preg.error with the clicked view's context.
     */
    class AsyncTaskgeneratereportallsub extends AsyncTask<String,String,String>
    {
        ProgressDialog  progressDialog;

        @Override
        protected String doInBackground(String... params)
        {
            // THREAD_PRIORITY_BACKGROUND is 10 and THREAD_PRIORITY_MORE_FAVORABLE is -1, so this
            // worker runs at 9, one step more favored than standard background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try
            {
                preg.get_all_sub_details_tsyllabusbindtbl();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            if (preg.log.error_code == 101)// Can not connect to the server
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            } else if (preg.log.error_code == 2)// No Data Found
            {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found";
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String s)
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }


            // Cleared for both outcomes, before the result is inspected.
            preg.log.async_on = false;
            if (s.equalsIgnoreCase("Success"))
            {
                preg.log.dont_disconnect=true;
                Intent i = new Intent(view.getContext(), Generate_All_Sub_Syllabus_Report.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                view.getContext().startActivity(i);

            }
            else if (s.equalsIgnoreCase("Error"))
            {
                preg.error.handleError(view.getContext());
            }
        }

        @Override
        protected void onPreExecute()
        {
            // Shown on the UI thread before doInBackground starts and dismissed at the top of
            // onPostExecute.
            progressDialog = ProgressDialog.show(view.getContext(), "Please Wait",
                    "loading.. ");
        }
    }

}
