/*
 * Android screen where a teacher picks a class, a section and a subject of the current institute
 * and joins that subject. Loading and joining run in background tasks. Each task calls the shared
 * library object `preg` and reads the static `log.error_code` after every call. It passes a result
 * string such as "Success", "Error" or "Welcome" to the UI thread, and the toast text is left in
 * `log.toastMsg`. The first load reads the class list once. Later loads, started by the next and
 * back buttons, fetch the subject and section ids for the class at the current position. Leaving
 * the screen reloads the teacher's joined ids, drops repeated sections and opens the welcome
 * screen in a fresh task.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

/**
 * Serves as the selection listener for both spinners and tells them apart by view id in
 * onItemSelected.
 */
public class JoinInstitute extends AppCompatActivity implements AdapterView.OnItemSelectedListener

{
    /**
     * Backing list of the section spinner's adapter, which is built over it. Clearing the adapter
     * and adding here both change what the spinner shows, once notifyDataSetChanged runs.
     */
    List<String > sec = new ArrayList<String >();
    /**
     * Backing list of the subject spinner's adapter, rebuilt the same way as the section list.
     */
    List<String> sub = new ArrayList<String>();

    /**
     * Shared library handle taken from Login. onCreate reads it again and restarts the app when it
     * is null.
     */
    public  TrueGuideAcademicTeacherLib preg= Login.preg;
    ArrayAdapter<String> adapter;
    ArrayAdapter<String> adapter1;
    Button btn,btn1,btn2,btn3,backbtn;

    Spinner sp,sp1;
    /**
     * Text of the last chosen subject. It stays null until the listener first fires for that
     * spinner, and btnjoin checks for that.
     */
    String sp1_selectedItem;
    /**
     * Text of the last chosen section. Both btnjoin and the edit button reject null and the
     * "--select--" placeholder.
     */
    String sp_selectedItem;
    private ProgressDialog pos;
    public String JoinedString=null;
    private TextView txt;
    /**
     * Number of classes, recorded after the first successful load. next() will not step to this
     * value or beyond it.
     */
    int total_class_count;

    int sel=0;
    /**
     * Moves in step with init_class_count in next and back. onPostExecute uses it to pick the
     * class name and id to show.
     */
    int index=0;
    int fval=0;
    int sub_count=0;
    int sec_count=0;
    int fsecval=0;
    int sindex=0;

    /**
     * Position in the class list. A value of 0 together with init_class_info false means the class
     * ids have not been loaded yet.
     */
    int init_class_count=0;
    /**
     * Set once the class count is recorded, so later loads skip the class-id queries and use the
     * lists already in shared state.
     */
    public boolean init_class_info=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Reads the handle again before anything uses it. restart1 ends the process, so nothing
        // below runs when the handle is null.
        preg = Login.preg;
        if(preg==null ||  Login.preg==null)
            restart1(0);
        // Cleared on entry. Each navigation to another screen in this class sets it true before
        // starting that activity.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
        // Gives the library this activity as context before any library call below.
        TrueGuideAcademicTeacherLib.setContext(this);
        init_class_info=false;
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_join_institute);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView inst_name = (TextView) findViewById(R.id.inst);
        inst_name.setText(preg.glbObj.teacher_instname_cur);

        TextView cls_name = (TextView) findViewById(R.id.cls);
        cls_name.setText(preg.glbObj.load_str);

        txt =(TextView)findViewById(R.id.classname);

        btn = (Button)findViewById(R.id.join1);
        btn1 = (Button)findViewById(R.id.editmodifyjoinclasss);
        btn2 = (Button)findViewById(R.id.next1);
        btn3 = (Button)findViewById(R.id.welbtn);

        backbtn = (Button)findViewById(R.id.back1);

        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });

        // Join runs btnjoin on a background thread. async_on is raised before each task is
        // started.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TrueGuideAcademicTeacherLib.log.async_on=true;
                new AsyncTaskBtnJoin().execute();

            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                next();

            }
        });

        // The edit button needs a section first. It then loads the teacher's joins with
        // get_the_joins, which here runs on the click's own thread rather than in a task.
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("button pressed");

                if(sp_selectedItem==null || sp_selectedItem.equalsIgnoreCase("--select--")){

                    TrueGuideAcademicTeacherLib.log.toastMsg = "Please select the section...";
                    Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
                String join_result = get_the_joins();

                boolean error = join_result.equalsIgnoreCase("Error");
                boolean wel_error = join_result.equalsIgnoreCase("Wel_Error");
                // "Error" and "Wel_Error" end with the same toast; only the "Wel_Error" path has
                // also cleared join_str_lst.
                if(error|wel_error){
                    TrueGuideAcademicTeacherLib.log.toastMsg = "You Have Not Yet Joined any subject";
                    Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
                TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                Intent moveToEditJoinSub= new Intent(getApplicationContext(),EditModifyJoinInst.class);
                startActivity(moveToEditJoinSub);
            }
        });

        // Same flow as the system back key: reload the joined ids, then go to the welcome screen.
        btn3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                System.out.println("this is go to welcome=======");

                {
                    TrueGuideAcademicTeacherLib.log.async_on=true;
                    new AsyncTaskOnBackPress().execute();
                }
            }
        });

        sp = (Spinner)findViewById(R.id.selectsection2);
        sp1 = (Spinner)findViewById(R.id.selectsub1);

        // Both spinners use the same platform one-line layout for the closed view and the
        // drop-down.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line , sec);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp.setAdapter(adapter);
        sp.setOnItemSelectedListener(this);

        adapter1 = new ArrayAdapter<String>(this,  android.R.layout.simple_dropdown_item_1line, sub);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp1.setAdapter(adapter1);
        sp1.setOnItemSelectedListener(this);
        {
            TrueGuideAcademicTeacherLib.log.async_on=true;
            // First load for the default class. On success onPostExecute fills both spinners.
            new Async_get_join_inst_info_teacher().execute();
        }

    }

    /**
     * Schedules SplashScreen through AlarmManager at the current time plus `time` ms, in a cleared
     * task, then ends the process with System.exit(2), so this method does not return. With 0 the
     * alarm is due at once.
     */
    public void restart1(int time) {

        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;

        Intent i = new Intent(this,SplashScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, i,0);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        manager.set(AlarmManager.RTC,System.currentTimeMillis()+time ,intent);
        System.exit(2);
    }
    /**
     * Runs on the background thread. After each library call the IOException is only printed, so
     * log.error_code alone decides the outcome. It returns "Welcome" when there is no institution
     * view or sections fail to load, "Error" on other failures, and "Success" once subjects and
     * sections are loaded. The first block runs only on the first load.
     */
    public String get_join_inst_info_teacher(){

        if(init_class_count==0 && !init_class_info){
            try {
                preg.select_classids_jiv_teacher();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Code 2 from the class-id query leads to the welcome screen rather than an error
            // toast.
            if(TrueGuideAcademicTeacherLib.log.error_code == 2){
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "No Institution View Found";
                return "Welcome";
            }

            else if(TrueGuideAcademicTeacherLib.log.error_code != 0){
                return "Error";
            }

            try {
                preg.jiv_get_classname_from_classid();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(TrueGuideAcademicTeacherLib.log.error_code != 0){
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Raise a bug";
                return "Error";
            }

            System.out.println("class names++++++++"+preg.glbObj.jiv_classname);

            // On the first load the first class becomes current. next and back set ClassIds_cur
            // before each later reload.
            preg.glbObj.ClassIds_cur= preg.glbObj.ClassIds.get(0).toString();
            preg.glbObj.classname_cur= preg.glbObj.jiv_classname.get(0); //setting the current classname for the default index
        }

        try {
            // Subject ids, then subject names, then section ids for the current class, each
            // followed by its own error check.
            preg.select_subids_for_classid_jiv_teacher();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(TrueGuideAcademicTeacherLib.log.error_code != 0){
            TrueGuideAcademicTeacherLib.log.toastBox=true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "Raise a bug";
            return "Error";
        }


        try {
            preg.jiv_get_subnames_from_subid();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(TrueGuideAcademicTeacherLib.log.error_code != 0){
            System.out.println("}}");
            return "Error";
        }

        try {
            preg.select_secids_for_classid_jiv_teacher();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failure to load sections sends the user to the welcome screen with the message about
        // an incomplete institution.
        if(TrueGuideAcademicTeacherLib.log.error_code != 0){
            TrueGuideAcademicTeacherLib.log.toastBox=true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "Couldnt Join Institute view, b'coz institution creation is kept incomplete, contact ur Admin";
            return "Welcome";
        }

        if(TrueGuideAcademicTeacherLib.log.error_code != 0){
            return "Error";
        }
        return "Success";

    }
    /**
     * Index 0 of both spinners is the "--select--" placeholder, so `position - 1` maps into the id
     * lists. For example, position 3 in the subject spinner selects SubIds.get(2).
     */
    public void onItemSelected(AdapterView<?> parent, android.view.View v, int position, long id) {

        Spinner spinner = (Spinner) parent;
        if(spinner.getId() == R.id.selectsub1)
        {
            sp1_selectedItem = sp1.getSelectedItem().toString();
            if(sp1_selectedItem=="--select--")
                return;
            //got current subject clicked
            preg.glbObj.SubIds_cur = preg.glbObj.SubIds.get(position - 1);		    //position is starting from 1 but subids list is fr0m 0. => [1,2,3,4,5]
        }
        else if(spinner.getId() == R.id.selectsection2)
        {

            sp_selectedItem = sp.getSelectedItem().toString();
            if(sp_selectedItem=="--select--")
                return;
            System.out.println("Item Selected in Section combo"+sp_selectedItem);
            System.out.println("Section name List"+preg.glbObj.jiv_secname);
            // The section spinner lists jiv_SecIds entries directly, so the chosen entry becomes
            // SecIds_cur.
            preg.glbObj.SecIds_cur =  preg.glbObj.jiv_SecIds.get(position-1).toString();  //position is starting from 1 but subids list is fr0m 0. => [1,2,3,4,5]

        }
        else
            return;

    }

    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Steps forward one class and reloads. If the new position is not below total_class_count,
     * both counters are restored and "Classes Over" is shown. Example: with 3 classes and position
     * 2, the count becomes 3, fails the test, and returns to 2.
     */
    public void next(){
        init_class_count++;
        index++;
        if(init_class_count<total_class_count){
            preg.glbObj.classname_cur = preg.glbObj.jiv_classname.get(init_class_count);
            txt.setText(preg.glbObj.classname_cur);
            preg.glbObj.ClassIds_cur= preg.glbObj.ClassIds.get(init_class_count).toString();
            System.out.println("entered");
            {
                new Async_get_join_inst_info_teacher().execute();
            }
            return;
        }
        else{
            init_class_count--;
            index--;
            System.out.println("entered else");
            TrueGuideAcademicTeacherLib.log.toastMsg = "Classes Over";
            Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Mirror of next. At position 0 the counters drop to -1, fail the >= 0 test and are put back
     * to 0 with the "Classes Over" toast.
     */
    public void back(){
        init_class_count--;
        index--;

        if(init_class_count>=0){
            preg.glbObj.classname_cur = preg.glbObj.jiv_classname.get(init_class_count);
            txt.setText(preg.glbObj.classname_cur);
            preg.glbObj.ClassIds_cur= preg.glbObj.ClassIds.get(init_class_count).toString();
            System.out.println("entered");
            new Async_get_join_inst_info_teacher().execute();

            return;
        }
        else
        {
            init_class_count++;
            index++;
            System.out.println("entered else");
            TrueGuideAcademicTeacherLib.log.toastMsg = "Classes Over";
            Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();

        }

    }
    /**
     * Refills the spinners by delegating to populate_sub_sec.
     */
    public void loadprepopulatedData(int ini){
        populate_sub_sec();
    }

    /**
     * Empties both spinner lists through their adapters, then puts "--select--" first, followed by
     * the entries in their order. The `position - 1` mapping in onItemSelected depends on that
     * order. The subject loop runs to SubIds.size() while reading jiv_subname, so the two lists
     * are read as parallel. The section spinner shows section ids, not names.
     */
    public void populate_sub_sec(){
        System.out.println("jiv_subname"+preg.glbObj.jiv_subname);
        adapter.clear();
        adapter1.clear();

        sec.add("--select--");
        sub.add("--select--");
        for(int t = 0; t< preg.glbObj.SubIds.size(); t++){
            sub.add(preg.glbObj.jiv_subname.get(t).toString());

        }

        for(int t1=0;t1< preg.glbObj.jiv_SecIds.size();t1++){

            sec.add(preg.glbObj.jiv_SecIds.get(t1).toString());

        }
        // Puts both spinners back on the placeholder for the newly loaded class.
        sp.setSelection(0);
        sp1.setSelection(0);

        adapter.notifyDataSetChanged();
        adapter1.notifyDataSetChanged();

    }

    /**
     * Runs in AsyncTaskBtnJoin. It returns "Sel_Error" when either choice is missing or the
     * placeholder, "Error" if the duplicate check or the insert fails, "Inv_Error" when the
     * teacher already joined this subject, and "Success" after the insert.
     */
    public String btnjoin()
    {

        String btn_result="Error";
        System.out.println(" In Join function");
        if(sp_selectedItem==null || sp1_selectedItem==null || sp_selectedItem.equalsIgnoreCase("--select--")|sp1_selectedItem.equalsIgnoreCase("--select--")){
            TrueGuideAcademicTeacherLib.log.toastBox=true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "Invalid selection..";
            return "Sel_Error";
        }

        try {
            preg.check_whether_already_joined_to_a_subject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(TrueGuideAcademicTeacherLib.log.error_code!=0){
            TrueGuideAcademicTeacherLib.log.toastBox=true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "Something wrong with the db";
            return "Error";
        }
        System.out.println("teacher join count for the subject"+preg.glbObj.teacher_join_count );
        // A null or empty count becomes -1 and is treated as not joined. "0" passes, and "2"
        // becomes 2 and is rejected below. Text that is not a number makes Integer.parseInt throw
        // NumberFormatException.
        int count=(preg.glbObj.teacher_join_count!=null)&&!preg.glbObj.teacher_join_count.equals("")?Integer.parseInt(preg.glbObj.teacher_join_count):-1 ;

        if(count>0){
            TrueGuideAcademicTeacherLib.log.toastBox=true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "Joining same subjects multiple times for a clas/sec is not allowed";
            return "Inv_Error";
        }
        // Stays empty on success, which selects the "Joined Successfully" message and the
        // "Success" result.
        String insert_result="";
        try {
            preg.insert_into_teacherdcss_tbl_jiv();
            if(TrueGuideAcademicTeacherLib.log.error_code!=0) {
                insert_result = "Error";
            }

            TrueGuideAcademicTeacherLib.log.toastBox=true;
            TrueGuideAcademicTeacherLib.log.toastMsg = insert_result.equals("Error") ? "Something wrong with the db" : "Joined Successfully";
            btn_result = insert_result.equals("Error") ? "Error" : "Success";
        } catch (IOException e) {
            e.printStackTrace();
            TrueGuideAcademicTeacherLib.log.toastBox=true;
            TrueGuideAcademicTeacherLib.log.toastMsg = "Something wrong with the db";
            btn_result = "Error";
        }

        return btn_result;

    }



    /**
     * Code 2 means the teacher has no joins. That clears join_str_lst and returns "Wel_Error".
     * Other codes return "Error". On success the subject names are loaded, and the result is an
     * empty string, which the edit button treats as neither error.
     */
    public String get_the_joins(){
        try {
            preg.get_the_joins();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(TrueGuideAcademicTeacherLib.log.error_code != 0)
        {
            if(TrueGuideAcademicTeacherLib.log.error_code == 2){
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "You Have Not Yet Joined Any Class";
                preg.glbObj.join_str_lst.clear();
                return "Wel_Error";
            }
            return "Error";
        }
        else
        {
            System.out.println("");
        }

        try {
            preg.join_get_subnames_from_subid();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(TrueGuideAcademicTeacherLib.log.error_code != 0){
            return "Error";
        }
        return "";
    }

    /**
     * The back key reloads the joined ids in a task before leaving, so the welcome screen gets
     * fresh lists.
     */
    @Override
    public void onBackPressed() {
        TrueGuideAcademicTeacherLib.log.async_on=true;
        new AsyncTaskOnBackPress().execute();
    }

    /**
     * Shows a progress dialog before loading, runs get_join_inst_info_teacher off the UI thread,
     * then on the UI thread either toasts, fills the spinners or opens the welcome screen.
     */
    class Async_get_join_inst_info_teacher extends AsyncTask<String, String , String>
    {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // Sets a positive nice value, which gives the worker a lower priority than the default
            // of 0.
            android.os.Process.setThreadPriority(9);

            return get_join_inst_info_teacher();
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                System.out.println(" result--->"+result);
            }
            progressDialog.dismiss();
            if(result.equalsIgnoreCase("Error")){
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("Success")){
                // On the first success it records the class count and sets init_class_info, so
                // later loads skip the class queries.
                if(init_class_count==0 && !init_class_info){
                    total_class_count=preg.glbObj.ClassIds.size();
                    init_class_info=true;
                }
                preg.glbObj.classname_cur = preg.glbObj.jiv_classname.get(index);
                preg.glbObj.ClassIds_cur= preg.glbObj.ClassIds.get(index).toString();
                txt.setText(preg.glbObj.classname_cur);
                loadprepopulatedData(init_class_count);
            }
            else if(result.equalsIgnoreCase("Welcome")){
                TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                Intent moveToWelcome = new Intent(getApplicationContext(), New_Welcome_Activity.class);
                startActivity(moveToWelcome);
            }
        }
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(JoinInstitute.this, "ProgressDialog",
                    "Please wait ..Fetching institution details ");
        }

    }

    /**
     * Rebuilds join_str_lst with one entry per class id, namely the section id at the same
     * position. SecIds must therefore be at least as long as ClassIds.
     */
    public void get_join_str_list(){
        preg.glbObj.join_str_lst.clear();
        System.out.println("preg.glbObj.classname="+preg.glbObj.classname);
        System.out.println("preg.glbObj.SecIds="+preg.glbObj.SecIds);
        System.out.println("preg.glbObj.ClassIds="+preg.glbObj.ClassIds);
        for(int i=0;i<preg.glbObj.ClassIds.size();i++){
            String join_str=preg.glbObj.SecIds.get(i).toString();
            preg.glbObj.join_str_lst.add(join_str);
        }

    }

    /**
     * Every result from btnjoin leads to a toast of the message btnjoin stored in log.toastMsg.
     */
    class AsyncTaskBtnJoin extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {

            android.os.Process.setThreadPriority(9);
            System.out.println(" Join Btn");
            return btnjoin();
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if(result.equalsIgnoreCase("Error") || result.equalsIgnoreCase("Success")){

                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("Sel_Error")){
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("Inv_Error")){
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            }


        }
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(JoinInstitute.this, "ProgressDialog",
                    "loading.. ");
        }
    }

    /**
     * Reloads the teacher's joined class, section and subject ids, pairs each distinct section
     * with a class, loads class names, builds the join strings, then opens the welcome screen.
     */
    class AsyncTaskOnBackPress extends AsyncTask<String, String , String>
    {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);

            try {
                preg.handleLogin_get_classids_secids_subids_teacher();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Code 2 means nothing is joined yet. The user stays on this screen with the message
            // that joining is required.
            if( TrueGuideAcademicTeacherLib.log.error_code == 2){
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "its compulsory to join subjects for the teacher to perform other activities!!";
                return "Error";
            }
            else if(TrueGuideAcademicTeacherLib.log.error_code != 0)
            {
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg = "Something wrong with the db";
                return "Error";
            }
            System.out.println("error code:::"+TrueGuideAcademicTeacherLib.log.error_code);

            System.out.println("Clssids======"+preg.glbObj.ClassIds);
            System.out.println("secids===="+preg.glbObj.SecIds);
            List<String> classid_new=new ArrayList<String>();
            // distinct section ids, keeping first-seen order
            List secid_new=new ArrayList(new LinkedHashSet(preg.glbObj.SecIds));
            // For each distinct section, the class id is taken from the first position where that
            // section occurs. Example: SecIds [7,7,9] with ClassIds [1,1,2] gives SecIds [7,9] and
            // ClassIds [1,2].
            List classid_add = new ArrayList();
            for(int j=0;j<secid_new.size();j++){
                String sid=secid_new.get(j).toString();
                int ind=preg.glbObj.SecIds.indexOf(sid);
                if(ind>-1)
                    classid_add.add(preg.glbObj.ClassIds.get(ind));
            }
            // Replaces the shared lists with the reduced ones, so ClassIds and SecIds line up
            // again by position.
            if(preg.glbObj.SecIds!=null){
                preg.glbObj.SecIds.clear();
                preg.glbObj.SecIds=secid_new;
            }

            if(preg.glbObj.ClassIds!=null){
                preg.glbObj.ClassIds.clear();
                preg.glbObj.ClassIds=classid_add;
            }

            System.out.println("Latest classid list========="+preg.glbObj.ClassIds);
            System.out.println("Latest secid list============"+preg.glbObj.SecIds);
            try {
                // Loads class names for the reduced class list before the join strings are built.
                preg.get_classname_from_classid();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if( TrueGuideAcademicTeacherLib.log.error_code!=0){
                TrueGuideAcademicTeacherLib.log.toastBox=true;
                TrueGuideAcademicTeacherLib.log.toastMsg ="Error Code :"+ TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            }
            // Builds join_str_lst from the new lists; the "Welcome" result then moves on to the
            // welcome screen.
            get_join_str_list();
            System.out.println("join str list"+preg.glbObj.join_str_lst);

            return "Welcome";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
            }
            if(result.equalsIgnoreCase("Error")){
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("Welcome")){
                // dont_disconnect is raised before the welcome screen is started in a new task
                // that clears this one, so back cannot return here.
                TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
                Intent wel = new Intent(JoinInstitute.this,New_Welcome_Activity.class);
                wel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(wel);
            }
        }
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(JoinInstitute.this, "ProgressDialog",
                    "loading.. ");
        }

    }

    /**
     * Calls disconnect_connection on every pause, including when this screen starts another
     * activity.
     */
    protected void onPause() {
        System.out.println("Activity paused");
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }


    protected void onResume() {

        super.onResume();
    }

}
