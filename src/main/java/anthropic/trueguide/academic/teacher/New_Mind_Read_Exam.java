/*
 * Shows a stored set of questions one at a time, each with up to five option labels, and lets the
 * user move back, forward or jump by number and submit an option number picked from a spinner. All
 * of it runs on state shared in preg.glbObj: onCreate loads ids, question texts and options in
 * that order, then sets qid_cur_index to 0 and shows the first question directly. The navigation
 * methods change qid_cur_index and que_id, then start a background task that calls the question
 * and option loads again; that task's onPostExecute redraws the screen, choosing its branch from
 * the click field. Submitting runs a second task that inserts or updates an answer. Every library
 * call is followed by a check of the shared log's error_code.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Mind_Read_Exam extends AppCompatActivity  implements AdapterView.OnItemSelectedListener {
    /**
     * The same object held in Login's static preg field, so glbObj values written here can be read
     * wherever Login.preg is used.
     */
    public TrueGuideAcademicTeacherLib preg=Login.preg;

    TextView txt,txt1,txt9,txt5,txt6,txt7,txt8,txt3,txt4;
    Spinner sp;
    Button sub,btn,btn1,btn2;
    EditText edtjump;
    int que_count=0,optn_count=0;
    int count=1;
    /**
     * click records the last navigation kind (1 next, 0 back, 2 jump) and is read later in
     * onPostExecute, so it reflects the most recent button pressed, not the one that started the
     * task.
     */
    int click=0,tot_click=0;
    String edt_jump="";
    /**
     * Raw ArrayAdapter whose items come from preg.glbObj.ans_lst.
     */
    ArrayAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__mind__read__exam);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txt= (TextView)findViewById(R.id.que);
        sp=(Spinner)findViewById(R.id.ans);
        txt1= (TextView)findViewById(R.id.option_one);
        txt5= (TextView)findViewById(R.id.option_two);
        txt6= (TextView)findViewById(R.id.option_three);
        txt7= (TextView)findViewById(R.id.option_four);
        txt8= (TextView)findViewById(R.id.option_five);
        edtjump=(EditText) findViewById(R.id.edtjump);
        sub=(Button)findViewById(R.id.finish);

        txt9=(TextView) findViewById(R.id.que_no);
        // qid_cur_index starts at 0, and labels always show it plus one, so the first label is
        // "1:".
        txt9.setText("1:");


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        // An IOException is only printed, and flow goes on to the error_code check. error_code 2
        // and any other nonzero value set different messages, and either one returns from onCreate
        // before the spinner, buttons and first question are set up.
        try {
            preg.get_all_qids_opt();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if( TrueGuideAcademicTeacherLib.log.error_code==2) {
            // The message is stored in the log's toastBox and toastMsg fields rather than shown
            // with a Toast here.
            TrueGuideAcademicTeacherLib.log.toastBox = true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "No Question Found";
            return;
        }
        else if( TrueGuideAcademicTeacherLib.log.error_code!=0) {
            TrueGuideAcademicTeacherLib.log.toastBox = true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "Something Went Wrong With DB...";
            return;
        }
        try {
        preg.get_all_questions_opt();
    } catch (IOException e) {
        e.printStackTrace();
    }
        if( TrueGuideAcademicTeacherLib.log.error_code==2) {
        TrueGuideAcademicTeacherLib.log.toastBox = true;
        TrueGuideAcademicTeacherLib.log.toastMsg = "No Question Found";
        return;
    }
        else if( TrueGuideAcademicTeacherLib.log.error_code!=0) {
        TrueGuideAcademicTeacherLib.log.toastBox = true;
        TrueGuideAcademicTeacherLib.log.toastMsg = "Something Went Wrong With DB...";
        return;
    }
        try {
            preg.get_all_options_opt();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if( TrueGuideAcademicTeacherLib.log.error_code==2) {
            TrueGuideAcademicTeacherLib.log.toastBox = true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "No Options Found";
            return;
        }
        else if( TrueGuideAcademicTeacherLib.log.error_code!=0) {
            TrueGuideAcademicTeacherLib.log.toastBox = true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "Something Went Wrong With DB...";
            return;
        }
        // Both listener methods below are empty, so the spinner choice is only read when the
        // finish button is pressed.
        sp.setOnItemSelectedListener(this);


        adapter = new ArrayAdapter(this,android.R.layout.simple_dropdown_item_1line,preg.glbObj.ans_lst);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp.setAdapter(adapter);
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An item whose text is "Select" counts as no choice. Otherwise the position
                // becomes the answer string, so picking the item at position 2 sets ans_cur to
                // "2".
                if(!sp.getSelectedItem().toString().equals("Select")){
                    int k=sp.getSelectedItemPosition();
                    preg.glbObj.ans_cur=""+k;

                    System.out.println("preg.glbObj.ans_cur="+preg.glbObj.ans_cur);
                    // que_id is taken again from the current index so the answer task works with
                    // the question now on screen, even if que_id was changed elsewhere.
                    preg.glbObj.que_id=preg.glbObj.qids_lst.get(preg.glbObj. qid_cur_index).toString();
                    System.out.println("preg.glbObj.que_id before submit=="+preg.glbObj.que_id);

                    System.out.println("preg.glbObj.qid_cur_index before submit=="+preg.glbObj.qid_cur_index);
                    new Async_get_answer_info_teacher().execute(); // running in background
                    // The spinner goes back to position 0 at once, without waiting for the answer
                    // task to finish.
                    sp.setSelection(0);
                    System.out.println("preg.glbObj.qid_cur_index+ before+==="+preg.glbObj.qid_cur_index);
                    System.out.println("preg.glbObj.qid_cur_index++==="+preg.glbObj.qid_cur_index);
                    System.out.println("preg.glbObj.que_id spinner=="+preg.glbObj.que_id);
                }
                else{
                    System.out.println("sp.getSelectedItem().toString().="+sp.getSelectedItem().toString());
                    Toast.makeText(New_Mind_Read_Exam.this,"Please Select Option Number From Drop Down...",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
        // The first question is drawn synchronously from the lists loaded above, with no
        // background task; the get(0) calls need qids_lst and que_des_lst to be non-empty.
        preg.glbObj.qid_cur_index=0;
        preg.glbObj.que_id=preg.glbObj.qids_lst.get(preg.glbObj.qid_cur_index).toString();
        System.out.println("preg.glbObj.que_id=="+preg.glbObj.que_id);
        txt.setText(preg.glbObj.que_des_lst.get(preg.glbObj.qid_cur_index).toString());
        System.out.println("preg.glbObj.qid_cur_index==="+preg.glbObj.qid_cur_index);
        set_options();
        btn=(Button)findViewById(R.id.prev);
        btn1=(Button)findViewById(R.id.next);
        btn2=(Button)findViewById(R.id.jump);

        // Prev, next and jump are wired only after the first question is shown.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back1();
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next1();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();

            }
        });
    }
    /**
     * The typed number is 1-based. Empty text only sets a message and leaves the index unchanged.
     * Text that is no number (too many digits for an int) is out of range.
     */
    public void  jump(){

        // Marks this as a jump so onPostExecute also clears the jump box.
        click=2;

        int edt1;
        edt_jump=edtjump.getText().toString();

        if (edt_jump.isEmpty()) {
            TrueGuideAcademicTeacherLib.log.toastBox = true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "Please Enter Question Number";
            return;
        }
        try {
            edt1=Integer.parseInt(edt_jump);
        } catch (NumberFormatException e) {
            edt1=0;
        }
        System.out.println("edt=1>"+edt1);
        // Converts to a 0-based index: typing "3" gives index 2, and typing "0" gives -1, which
        // the range check below rejects.
        edt1=edt1-1;
        System.out.println("edt2=>"+edt1);

        int prev_index=preg.glbObj.qid_cur_index;
        preg.glbObj.qid_cur_index=edt1;
        System.out.println("edt_jump="+edt_jump);
        System.out.println("preg.glbObj.qid_cur_index=/// jump="+preg.glbObj.qid_cur_index);
        // Valid indexes run from 0 to size-1: with 10 questions, typing "10" gives index 9 and is
        // accepted, while "11" gives 10 and is refused.
        if(preg.glbObj.qid_cur_index<=preg.glbObj. qids_lst.size()-1 && preg.glbObj.qid_cur_index>=0){
            preg.glbObj. que_id=preg.glbObj.qids_lst.get(preg.glbObj.qid_cur_index).toString();
            System.out.println("preg.glbObj.qid_cur'''jump'"+ preg.glbObj.qid_cur);
            System.out.println("preg.glbObj.qid_lst'''jump'"+ preg.glbObj.qid_lst);
            System.out.println("Integer.parseInt(edt_jump)" +edt_jump);
            new Async_get_question_info_teacher().execute();
        }
        else {
            // stay on the current question when the number is out of range
            preg.glbObj.qid_cur_index=prev_index;
            Toast.makeText(this,"Not Allowed...",Toast.LENGTH_SHORT).show();
            edtjump.setText("");
        }
    }
    public void  next1(){
        // The index is increased before the check, so running past the end has to be undone in the
        // else branch.
        click=1;
        preg.glbObj.qid_cur_index++;
        // With 10 questions at index 9, the index becomes 10, this test fails, and the else branch
        // puts it back to 9 and shows "Questions Over".
        if(preg.glbObj. qid_cur_index<preg.glbObj.qids_lst.size()){

            System.out.println("preg.glbObj.qid_cur_index ne>"+preg.glbObj.qid_cur_index);
            System.out.println("preg.glbObj.qid_lst.length ne>"+preg.glbObj.qids_lst.size());
            preg.glbObj.que_id=preg.glbObj.qids_lst.get(preg.glbObj. qid_cur_index).toString();
            System.out.println("preg.glbObj.qid_cur'''next'"+ preg.glbObj.que_id);
            System.out.println("preg.glbObj.qid_cur_index'''next'"+ preg.glbObj.qid_cur_index);
            System.out.println("preg.glbObj.qid_lst.length next>"+preg.glbObj.qids_lst.size());
            new Async_get_question_info_teacher().execute();//running in background
        }
        else {
            System.out.println("preg.glbObj.qid_cur_index v// ="+preg.glbObj.qid_cur_index);
            preg.glbObj. qid_cur_index=preg.glbObj.qids_lst.size()-1;
            System.out.println("preg.glbObj.qid_cur_index="+preg.glbObj.qid_cur_index);
            Toast.makeText(this,"Questions Over",Toast.LENGTH_SHORT).show();
        }
    }

    public void back1(){
        // Mirrors next1: decrement first, then check.
        click=0;
        System.out.println("preg.glbObj.qid_cur_index=>"+preg.glbObj.qid_cur_index);
        System.out.println("preg.glbObj.qid_lst.length-1=>"+preg.glbObj.qids_lst.size());
        preg.glbObj.qid_cur_index--;
        System.out.println("preg.glbObj.qid_cur_index'' tot_click =1'back'"+ preg.glbObj.qid_cur_index);
            // At index 0 the index becomes -1, so this block is skipped and the next one puts it
            // back to 0. The two tests cannot both pass, because this block does not change the
            // index.
            if(preg.glbObj.qid_cur_index>=0){

                System.out.println("preg.glbObj.qid_cur_index back>"+preg.glbObj.qid_cur_index);
                System.out.println("preg.glbObj.qid_lst.length back>"+preg.glbObj.qids_lst.size());
                preg.glbObj.que_id=preg.glbObj.qids_lst.get(preg.glbObj. qid_cur_index).toString();
                System.out.println("preg.glbObj.qid_cur'''back'"+ preg.glbObj.que_id);
                System.out.println("preg.glbObj.qid_cur_index'''back'"+ preg.glbObj.qid_cur_index);
                new Async_get_question_info_teacher().execute();
            }
            if(preg.glbObj.qid_cur_index<0){
                System.out.println("preg.glbObj.qid_cur_index---i"+preg.glbObj.qid_cur_index);
                preg.glbObj. qid_cur_index=0;

                System.out.println("preg.glbObj.qid_cur_index back else if// ="+preg.glbObj.qid_cur_index);


                Toast.makeText(this,"Questions Over",Toast.LENGTH_SHORT).show();

            }
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * dont_disconnect is set before New_Mind_Read starts. The new-task and clear-task flags clear
     * the current task, so this screen is not returned to, and the flag is already true when
     * onPause calls disconnect_connection.
     */
    @Override
    public void onBackPressed() {
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        Intent intent = new Intent(this, New_Mind_Read.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Saves the chosen answer: it counts existing answers, then inserts when the count is "0" and
     * updates otherwise. Any error_code other than 0 after a step stops the task with "Error".
     */
    class Async_get_answer_info_teacher extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog=ProgressDialog.show(New_Mind_Read_Exam.this, "ProgressDialog",
                    "Please wait ..Fetching institution details " );
        }

        @Override
        protected String doInBackground(String... params) {
            // In Android thread priorities a larger value means lower priority, so 9 puts this
            // worker below the default of 0.
            android.os.Process.setThreadPriority(9);

            try {

                preg.get_count_tmindanstbl();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if( TrueGuideAcademicTeacherLib.log.error_code==2) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "No Options Found";
                return "Error";
            }
            else if( TrueGuideAcademicTeacherLib.log.error_code!=0) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Something Went Wrong With DB...";
                return "Error";
            }
            // ans_count is compared as the string "0", so any other text, including an empty
            // string, leads to update_answer.
            if(preg.glbObj.ans_count.equals("0")){
                try {
                    preg.insert_ans();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if( TrueGuideAcademicTeacherLib.log.error_code==2) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "No Options Found";
                    return "Error";
                }
                else if( TrueGuideAcademicTeacherLib.log.error_code!=0) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "Something Went Wrong With DB...";
                    return "Error";
                }
            }
            else{

                try {
                    preg.update_answer();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if( TrueGuideAcademicTeacherLib.log.error_code==2) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "No Options Found";
                    return "Error";
                }
                else if( TrueGuideAcademicTeacherLib.log.error_code!=0) {
                    TrueGuideAcademicTeacherLib.log.toastBox = true;
                    TrueGuideAcademicTeacherLib.log.toastMsg = "Something Went Wrong With DB...";
                    return "Error";
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            // The result is only printed. The dialog is dismissed whether or not the task returned
            // "Error", and nothing on screen changes.
            if ((this.progressDialog != null) && this.progressDialog.isShowing()) {
                System.out.println(" result--->" + result);
            }
            progressDialog.dismiss();
        }
    }
    /**
     * Reloads questions and then options through the same two calls onCreate makes, and in
     * onPostExecute redraws the question at qid_cur_index. Callers must set que_id and
     * qid_cur_index before starting it.
     */
    class Async_get_question_info_teacher extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Mind_Read_Exam.this, "ProgressDialog",
                    "Please wait ..Fetching institution details ");
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);

            try {
                preg.get_all_questions_opt();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if( TrueGuideAcademicTeacherLib.log.error_code==2) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "No Question Found";
                return "Error";
            }
            else if( TrueGuideAcademicTeacherLib.log.error_code!=0) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Something Went Wrong With DB...";
                return "Error";
            }
            try {
                preg.get_all_options_opt();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if( TrueGuideAcademicTeacherLib.log.error_code==2) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "No Question Found";
                return "Error";
            }
            else if( TrueGuideAcademicTeacherLib.log.error_code!=0) {
                TrueGuideAcademicTeacherLib.log.toastBox = true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Something Went Wrong With DB...";
                return "Error";
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            // As in the answer task, the result does not stop the redraw, so after an "Error" the
            // screen is still filled from whatever the lists hold.
            if ((this.progressDialog != null) && this.progressDialog.isShowing()) {
                System.out.println(" result--->" + result);
            }
            progressDialog.dismiss();
            // All five labels are blanked first because set_options writes text only for as many
            // options as otp_desc_lst holds. Without this, a question with 3 options would keep
            // labels 4 and 5 from the previous question.
            txt8.setText("");
            txt7.setText("");
            txt6.setText("");
            txt5.setText("");
            txt1.setText("");
            txt9.setText((preg.glbObj.qid_cur_index+1)+" :");
            // The next and back branches do the same redraw. The jump branch also empties the jump
            // box, so a value cannot be left behind for the next jump.
            if(click==1)//next
            {
                txt.setText(preg.glbObj.que_des_lst.get(preg.glbObj.qid_cur_index).toString());
                System.out.println("preg.glbObj.qid_cur_index="+preg.glbObj.qid_cur_index);
                System.out.println("preg.glbObj.que_des_lst.get(preg.glbObj.qid_cur_index).toString()="+preg.glbObj.que_des_lst.get(preg.glbObj.qid_cur_index).toString());
                set_options();
            }
            if(click==0)//back
            {
                txt.setText(preg.glbObj.que_des_lst.get(preg.glbObj.qid_cur_index).toString());
                System.out.println("preg.glbObj.qid_cur_index="+preg.glbObj.qid_cur_index);
                System.out.println("preg.glbObj.que_des_lst.get(preg.glbObj.qid_cur_index).toString()="+preg.glbObj.que_des_lst.get(preg.glbObj.qid_cur_index).toString());
                set_options();

            }
            if (click==2) {  //jump
                txt.setText(preg.glbObj.que_des_lst.get(preg.glbObj.qid_cur_index).toString());
                set_options();
                edtjump.setText("");

            }


        }
    }
    public void set_options() {


        int optcnt;
        // With more than five options none of the blocks below runs, so visibility stays as the
        // last call left it, and the loop fills only the first five labels.
        optcnt=preg.glbObj.otp_desc_lst.size();
        System.out.println("preg.glbObj.opt_lst.size==="+preg.glbObj.otp_desc_lst.size());
        // The checks cascade, so every matching block runs. With 3 options the blocks for at most
        // 5, 4 and 3 run, and txt7 and txt8 end up invisible; the first shows all five again.
        if(optcnt<=5) {
            txt8.setVisibility(View.VISIBLE);
            txt7.setVisibility(View.VISIBLE);
            txt6.setVisibility(View.VISIBLE);
            txt5.setVisibility(View.VISIBLE);
            txt1.setVisibility(View.VISIBLE);
        }
        if(optcnt<=4){
            txt8.setVisibility(View.INVISIBLE);
            txt7.setEnabled(true);
            txt6.setEnabled(true);
            txt5.setEnabled(true);
            txt1.setEnabled(true);

        }
        if(optcnt<=3){
            txt8.setVisibility(View.INVISIBLE);
            txt7.setVisibility(View.INVISIBLE);
            txt6.setEnabled(true);
            txt5.setEnabled(true);
            txt1.setEnabled(true);

        }
        if(optcnt<=2){
            txt8.setVisibility(View.INVISIBLE);
            txt7.setVisibility(View.INVISIBLE);
            txt6.setVisibility(View.INVISIBLE);
            txt5.setEnabled(true);
            txt1.setEnabled(true);

        }
        if(optcnt<=1){
            txt8.setVisibility(View.INVISIBLE);
            txt7.setVisibility(View.INVISIBLE);
            txt6.setVisibility(View.INVISIBLE);
            txt5.setVisibility(View.INVISIBLE);
            txt1.setEnabled(true);

        }
        // Maps list position to label: position 0 goes to txt1 with prefix " 1 :", up to position
        // 4 on txt8 with " 5 :". Later entries are read but shown nowhere.
        for(int i=0;i< preg.glbObj.otp_desc_lst.size();i++){

            if(i==0)
            {
                txt1.setText(" 1 :"+ preg.glbObj.otp_desc_lst.get(i).toString());
            }
            else if(i==1)
            {
                txt5.setText(" 2 :"+ preg.glbObj.otp_desc_lst.get(i).toString());
            }
            else if(i==2)
            {
                txt6.setText(" 3 :"+ preg.glbObj.otp_desc_lst.get(i).toString());
            }
            else if(i==3)
            {
                txt7.setText(" 4 :"+ preg.glbObj.otp_desc_lst.get(i).toString());
            }
            else if(i==4)
            {
                txt8.setText(" 5 :"+ preg.glbObj.otp_desc_lst.get(i).toString());
            }
        }


    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        // Runs on every pause, including the one caused by onBackPressed starting New_Mind_Read,
        // so the connection is closed whenever this screen leaves the foreground.
        System.out.println("Activity Paused");
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }
}
