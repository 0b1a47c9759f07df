/*
 * Lets a teacher register with an institute by picking a location through chained spinners
 * (country, state, district, taluk, city), then an institute type and an institute, and then
 * submitting. Each pick stores an id in the shared static preg object and starts an AsyncTask. The
 * task runs a lookup on preg in the background, then fills the next spinner's backing list on the
 * UI thread. A "-select-" entry is put at position 0 of each list before its data is appended, so
 * spinner position p maps to index p-1 of the matching id list, and picking the placeholder clears
 * that id. Submission needs all seven ids to be set, calls preg.reg_insert_teacher(), and then
 * either restarts the process for a new registration or returns to New_Welcome_Activity.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

public class TeacherRegistration extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    ArrayAdapter adapterinsttype;
    /**
     * Each adapter is built over the list named with the same suffix, so adapter.clear() also
     * empties that list, and ls*.add() followed by notifyDataSetChanged() shows the new entries.
     */
    ArrayAdapter adapter,adapter1,adapter2, adapter3,adapternew;
    ArrayAdapter<String> adapter4;
    /**
     * Institute names for sp4; index p-1 here matches glbObj.pinstid, Tinstname and pinsttype
     * after AsyncTaskInstitute has filtered them.
     */
    List<String> ls4 = new ArrayList<>();
    Spinner sp,sp1,sp2,sp3,sp4,spnew,spinsttype;
    /**
     * Country names for sp, backed by loginobj.all_countries; the placeholder is added in onCreate
     * before the one country load appends after it.
     */
    List<String> ls = new ArrayList<String>();
    List<String> ls1= new ArrayList<String>();
    List<String> ls2= new ArrayList<String>();
    List<String> ls3= new ArrayList<String>();
    /**
     * Taluk names for spnew, filled from loginobj.all_taluks by AsyncTaskRunnertaluk.
     */
    List<String> lsnew= new ArrayList<String>();
    /**
     * Institute type descriptions shown in spinsttype; the matching ids are read from
     * loginobj.all_types at the same index minus one.
     */
    List<String> lsinsttype= new ArrayList<String>();
    Button btn;
    EditText name, city,street,landmrk,area;
    private Bitmap bitmap;
    private Button buttonUpload;
    String textpath;
    private EditText editTextName;
    private int PICK_IMAGE_REQUEST = 1;

    /**
     * Read from Login.preg once, when this class is initialised, and shared by every method and
     * task below; all lookup results, selections and error state live on it rather than on the
     * activity.
     */
    public static TrueGuideAcademicTeacherLib preg=anthropic.trueguide.academic.teacher.Login.preg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_registration);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // preg is static, so ids from an earlier visit could survive; clearing them here makes
        // submit() reject until each level is picked again.
        preg.loginobj.cur_city_id="";
        preg.loginobj.cur_country_id="";
        preg.loginobj.cur_taluk_id="";
        preg.loginobj.cur_district_id="";
        preg.loginobj.cur_state_id="";

        preg.glbObj.imagePath="";

        // Position 0 placeholder for the country spinner; selection handlers subtract one from the
        // spinner position because of it.
        ls.add("-select-");

        sp=(Spinner)findViewById(R.id.cutspin);

        sp1=(Spinner)findViewById(R.id.statspin);
        sp2=(Spinner)findViewById(R.id.distspin);
        sp3=(Spinner)findViewById(R.id.ctyspin);
        spnew=(Spinner)findViewById(R.id.talukspin);
        spinsttype=(Spinner)findViewById(R.id.insttypespin);

        setSupportActionBar(toolbar);
        Button btn=(Button) findViewById(R.id.button15);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Offline, this only shows a toast and a dialog; the submit task below starts in
                // either case, and submit() reports an IOException as a failure.
                WifiCheck();
                // Set before each task starts and cleared in that task's onPostExecute, whatever
                // the result.
                preg.log.async_on = true;
                new AsyncTaskSubmit().execute();


            }
        });

        sp4=(Spinner)findViewById(R.id.selectinstspinner23);
        editTextName = (EditText) findViewById(R.id.uploadedit1);
        name=(EditText) findViewById(R.id.editText1);
        city=(EditText) findViewById(R.id.cityname);
        landmrk=(EditText) findViewById(R.id.landname);
        area=(EditText) findViewById(R.id.areaname);
        street=(EditText) findViewById(R.id.streetname);

        //country
        sp.setOnItemSelectedListener(this);
        adapter = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line, ls );
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp.setAdapter(adapter);

        //state
        sp1.setOnItemSelectedListener(this);
        adapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line, ls1 );
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp1.setAdapter(adapter1);

        //district
        sp2.setOnItemSelectedListener(this);
        adapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line, ls2 );
        adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp2.setAdapter(adapter2);

        spnew.setOnItemSelectedListener(this);
        adapternew = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line, lsnew );
        adapternew.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spnew.setAdapter(adapternew);

        //city
        sp3.setOnItemSelectedListener(this);
        adapter3 =new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line, ls3 );
        adapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp3.setAdapter(adapter3);

        //inst

        adapter4 = new ArrayAdapter<String>( this,android.R.layout.simple_list_item_1, ls4 );
        adapter4.setDropDownViewResource(android.R.layout.simple_list_item_1);
        sp4.setAdapter(adapter4);
        sp4.setOnItemSelectedListener(this);

        //inst type

        spinsttype.setOnItemSelectedListener(this);
        adapterinsttype = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line, lsinsttype );
        adapterinsttype.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinsttype.setAdapter(adapterinsttype);

        // Starts the cascade; nothing below the country spinner has entries until a country is
        // chosen.
        preg.log.async_on = true;
        new AsyncTaskcountry().execute();

    }

    /**
     * Runs on AsyncTaskcountry's background thread; it only fills loginobj's country lists and
     * preg.log.error_code, and the UI list is filled later in onPostExecute.
     */
    public void loadcountrycombo(){
        preg.loginobj.get_all_countries();

        System.out.println("============country combo selected item" + sp.getSelectedItem());

    }

    @Override
    public void onBackPressed() {
        // The new task replaces the whole back stack with Settings instead of simply finishing
        // this screen.
        Intent intent = new Intent(this,Settings.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
  /**
   * Builds and shows a cancelable confirmation dialog, so Back or an outside touch dismisses it
   * and leaves this screen in place.
   */
  public void popup(){

      AlertDialog.Builder builder = new AlertDialog.Builder(
              this);
      builder.setMessage("Registered Successfully,Click Ok!! ");
      builder.setCancelable(true);

      builder.setPositiveButton("Okay",
              new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int id) {

                      // The dialog's Okay button opens New_Welcome_Activity on top of the current stack.
                      Intent intent = new Intent(getApplicationContext(), New_Welcome_Activity.class);

                      startActivity(intent);

                  }
              });

      AlertDialog alert11 = builder.create();
      alert11.show();

  }


    /**
     * All seven spinners share this listener, so the branch is chosen by comparing the source
     * view's id with each spinner's id. Each location branch stores the picked id and starts the
     * loader for the next level.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, android.view.View arg1,int position,long id) {

        int iid=arg0.getId();
        System.out.println("id=="+iid+"==> cutspin===2131296560   statspin===2131297463");

        // Country: a real pick stores its id and loads states; the state list itself is reset
        // inside AsyncTaskIState.onPostExecute rather than here.
        if (iid == sp.getId()) {

            System.out.println("clicked country spinner");
            int pos = sp.getSelectedItemPosition();
            System.out.println("Item position country:"+pos);

            System.out.println("country combo selected item"+sp.getSelectedItem());
            // An empty entry stops here with a toast, before any id is read or task started.
            if (sp.getSelectedItem().toString().equals("")) {
                Toast.makeText(this, "plz fill details", Toast.LENGTH_SHORT).show();
                return;
            }
            // Choosing the placeholder clears the stored id, so submit() will reject until a real
            // country is picked.
            if (sp.getSelectedItem().toString().equals("-select-")) {
                preg.loginobj.cur_country_id="";
                return;
            }
            // Position 0 is the placeholder, so position 3 reads all_country_ids.get(2), the third
            // country loaded.
            preg.loginobj.cur_country_id=preg.loginobj.all_country_ids.get(pos-1).toString();
            preg.log.async_on = true;
            new AsyncTaskIState().execute();

        }else if(iid==sp1.getId() )
        {

            System.out.println("state combo selected item"+sp1.getSelectedItem().toString());
            if (sp1.getSelectedItem().toString().equals("")) {
                Toast.makeText(this, "plz fill details", Toast.LENGTH_SHORT).show();
                return;
            }
            if (sp1.getSelectedItem().toString().equals("-select-")) {
                preg.loginobj.cur_state_id="";
                return;
            }
            System.out.println("clicked state spinner");


            // Empties ls2 through its adapter and puts back the placeholder before the district
            // fetch appends, so districts of a previous state do not remain.
            adapter2.clear();
            ls2.add("-select-");
            int pos = sp1.getSelectedItemPosition();

            // Same offset rule: state at spinner position 1 is all_state_ids.get(0).
            preg.loginobj.cur_state_id=preg.loginobj.all_state_ids.get(pos-1).toString();

            preg.log.async_on = true;
            new AsyncTaskDistrict().execute();
        }
        else if(iid==sp2.getId() )
        {   System.out.println("district combo selected items"+sp2.getSelectedItem().toString());

            if (sp2.getSelectedItem().toString().equals("")) {
                Toast.makeText(this, "plz fill details", Toast.LENGTH_SHORT).show();
                return;
            }
            if (sp2.getSelectedItem().toString().equals("-select-")) {
                preg.loginobj.cur_district_id="";
                return;
            }

            // Resets the taluk list to its placeholder before AsyncTaskRunnertaluk appends the new
            // district's taluks.
            adapternew.clear();
            lsnew.add("-select-");
            int pos = sp2.getSelectedItemPosition();

            // The district id is read from all_districst_ids at the same index the names were
            // appended from.
            preg.loginobj.cur_district_id=preg.loginobj.all_districst_ids.get(pos-1).toString();

            preg.log.async_on = true;
            new AsyncTaskRunnertaluk().execute();
        }
        else if(iid==spnew.getId() )
        {   System.out.println("taluk combo selected items"+spnew.getSelectedItem().toString());

            if (spnew.getSelectedItem().toString().equals("")) {
                Toast.makeText(this, "plz fill details", Toast.LENGTH_SHORT).show();
                return;
            }
            if (spnew.getSelectedItem().toString().equals("-select-")) {
                preg.loginobj.cur_taluk_id="";
                return;
            }
            // Resets the city list to its placeholder before AsyncTaskcities appends the new
            // taluk's cities.
            adapter3.clear();
            ls3.add("-select-");
            int pos = spnew.getSelectedItemPosition();

            preg.loginobj.cur_taluk_id=preg.loginobj.all_taluk_ids.get(pos-1).toString();

            preg.log.async_on = true;
            new AsyncTaskcities().execute();
        }
        else if(iid==sp3.getId() )
        {   System.out.println("city combo selected items"+sp3.getSelectedItem().toString());
            if (sp3.getSelectedItem().toString().equals("")) {
                Toast.makeText(this, "plz fill details", Toast.LENGTH_SHORT).show();
                return;
            }
            if (sp3.getSelectedItem().toString().equals("-select-")) {
                preg.loginobj.cur_city_id="";
                return;
            }

            // Resets the institute type list before AsyncTaskLoadInstTypes appends types for the
            // chosen city.
            adapterinsttype.clear();
            lsinsttype.add("-select-");
            int pos = sp3.getSelectedItemPosition();

            preg.loginobj.cur_city_id=preg.loginobj.all_city_ids.get(pos-1).toString();
            preg.log.async_on = true;
            new AsyncTaskLoadInstTypes().execute();

        }
        else if(iid==spinsttype.getId() )
        {
            // This branch has no empty-entry check; only the placeholder is handled before
            // indexing.
            if (spinsttype.getSelectedItem().toString().equals("-select-")) {
                preg.glbObj.reg_cur_inst_type="";
                return;
            }
            // Resets the institute list, giving sp4 its first placeholder, before
            // AsyncTaskInstitute appends names.
            adapter4.clear();
            ls4.add("-select-");
            int type = spinsttype.getSelectedItemPosition();
            // The id comes from all_types while the visible text came from all_type_desc, both
            // read at position minus one.
            preg.glbObj.reg_cur_inst_type=preg.loginobj.all_types.get(type-1).toString();

            // Copies the chosen country, state, district and city ids into glbObj before the
            // institute fetch starts; the taluk id is not copied.
            select_coutry_hotel();

            preg.log.async_on = true;
            new AsyncTaskInstitute().execute();
        }
        else if(iid==sp4.getId() )
        {   System.out.println("city combo selected items"+sp4.getSelectedItem().toString());
            if (sp4.getSelectedItem().toString().equals("-select-")) {
                preg.glbObj.instid_reg="";
                return;
            }
            else {
                int pos = sp4.getSelectedItemPosition();
                preg.glbObj.instid_reg=preg.glbObj.pinstid.get(pos-1).toString();
                // For a new registration the chosen institute's name and type are also stored on
                // glbObj.
                if(preg.glbObj.new_reg) {
                    preg.glbObj.teacher_instname_cur=preg.glbObj.Tinstname.get(pos-1);
                    preg.glbObj.teacher_insttype_cur=preg.glbObj.pinsttype.get(pos-1);
                }
            }}

    }

    /**
     * Copies four location ids from loginobj into glbObj's code fields; it reads only and changes
     * nothing on loginobj.
     */
    public void select_coutry_hotel() {
        System.out.println("in value load");
        preg.glbObj.country_code = preg.loginobj.cur_country_id;
        preg.glbObj.state_code=preg.loginobj.cur_state_id;
        preg.glbObj.dist_code=preg.loginobj.cur_district_id;
        preg.glbObj.city_code=preg.loginobj.cur_city_id;

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        // The body is empty, so the toast shows when any one of the six spinners listed (the
        // institute type spinner is not checked) does not report isSelected().
        if (sp.isSelected()&&sp1.isSelected() && sp2.isSelected()  && sp3.isSelected()&& sp4.isSelected()&& spnew.isSelected()) {
        }
        else Toast.makeText(this, "Please Fill Above Details", Toast.LENGTH_SHORT).show();

    }

    /**
     * Schedules SplashScreen on the RTC clock at now + mStartActivity milliseconds, then kills the
     * process with exit status 2. The pending alarm relaunches the app, with all static state,
     * preg included, lost, from its start (Login alone would have no preg). restart(0) asks for a
     * relaunch at once.
     */
    public void restart(int mStartActivity) {
        Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() +  mStartActivity       , mPendingIntent);
        System.exit(2);
    }
    /**
     * Called from AsyncTaskSubmit.doInBackground, so it runs off the UI thread and returns "Error"
     * or "Success" for onPostExecute to act on; messages go through preg.log for handleError to
     * show.
     */
    public String submit() {
        // Every id is cleared to "" when its spinner is set back to "-select-", so a state reset
        // to the placeholder after districts were loaded still fails here.
        if(preg.loginobj.cur_country_id.isEmpty() || preg.loginobj.cur_city_id.isEmpty()||preg.glbObj.reg_cur_inst_type.isEmpty()
                ||preg.loginobj.cur_district_id.isEmpty()|| preg.glbObj.instid_reg.isEmpty()
                ||preg.loginobj.cur_state_id.isEmpty()|| preg.loginobj.cur_taluk_id.isEmpty())
        {
            preg.log.toastBox = true;
            preg.log.toastMsg = "Please Select the location properly!! select all fields..";
            return "Error";

        }
            // A non-zero error_code after reg_insert_teacher(), or an IOException, yields "Error".
            try {
                preg.reg_insert_teacher();
                // No toast message is set on this path, so handleError gets whatever preg.log held
                // after reg_insert_teacher().
                if (preg.log.error_code != 0) {
                    return "Error";
                }

            } catch (IOException e) {
                e.printStackTrace();
                preg.log.toastBox = true;
                preg.log.toastMsg = "Registration failed, please check your connection and try again";
                return "Error";
            }

            // onPostExecute replaces this message with its own before calling handleError.
            preg.log.toastBox = true;
            preg.log.toastMsg = "Registration Succesful";
            return "Success";

    }



    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Informs only: the dialog's OK button does nothing but close it, and no value is returned to
     * stop the caller.
     */
    public void WifiCheck() {
        boolean on = isOnline();

        System.out.println("is online--->" + on);

        if (!on) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    this);
            builder.setTitle("Information");
            builder.setMessage(
                    "Internet Not Availaible,Please turn on your Data ").setPositiveButton(
                    "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            builder.create().show();

        }

    }
    /**
     * Reports false when there is no active network, or when it is not connected or not available,
     * and shows a toast in that case as well as returning the flag.
     */
    public boolean isOnline() {
        boolean flag=true;
        ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
            flag=false;
        }
        return flag;
    }

    //---------------load country------//
    class AsyncTaskcountry extends AsyncTask<String, String, Boolean> {
        /**
         * Kept as a field so the dialog shown in onPreExecute can be dismissed in onPostExecute on
         * the UI thread.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(TeacherRegistration.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected Boolean doInBackground(String... args) {
            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives 9,
            // one step above normal background priority; every task below does the same.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            loadcountrycombo();

            // Success is judged only by error_code left by get_all_countries().
            if (preg.log.error_code == 0)
                return true;
            else {
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean success) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            preg.log.async_on = false;

            if (!success) {
                preg.error.handleError(TeacherRegistration.this);
                return;
            }
            // Loops over the id list's size but appends names, so all_countries must be at least
            // as long as all_country_ids; names follow the placeholder in the same order as their
            // ids.
            for (int i = 0; i < preg.loginobj.all_country_ids.size(); i++) {
                ls.add(preg.loginobj.all_countries.get(i).toString());
            }
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Loads institute types for the chosen location and fills spinsttype; unlike the Boolean tasks
     * it returns a string code.
     */
    class AsyncTaskLoadInstTypes extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            String busyMsg = "Please wait while we load from network";
            // A non-empty preg.log.busyMsg replaces the default dialog title.
            if (!preg.log.busyMsg.isEmpty()) {
                busyMsg = preg.log.busyMsg;
            }
            progressDialog = ProgressDialog.show(TeacherRegistration.this, busyMsg, "loading.. ");
        }

        @Override
        protected String doInBackground(String... args) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            preg.loginobj.get_all_institution_types();
            System.out.println("Error Code ***"+preg.log.error_code);
            System.out.println("inst type desc *****"+preg.loginobj.all_type_desc);
            System.out.println("inst types*****"+preg.loginobj.all_types);
               // Error code 2 is reported as "No data Found!!"; any other non-zero code yields
               // "Error" with no message set here.
               if(preg.log.error_code ==2) {

                preg.log.toastBox = true;
                preg.log.toastMsg = "No data Found!!";
                return "Error";
            }
            else if(preg.log.error_code ==0){
                return "Success";
            }
            else {
                return "Error";
            }

        }

        @Override
        protected void onPostExecute(String code) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            if (code.equalsIgnoreCase("Error")) {
                preg.error.handleError(TeacherRegistration.this);
            }
            else if (code.equalsIgnoreCase("Success")) {

            // Visible text is each type description, appended after the placeholder that the city
            // branch of onItemSelected put in.
            for (int i = 0; i < preg.loginobj.all_types.size(); i++) {
                lsinsttype.add(preg.loginobj.all_type_desc.get(i).toString());
            }
                // Shows the placeholder after loading, so reg_cur_inst_type stays empty until the
                // user picks a type.
                spinsttype.setSelection(0);
                adapterinsttype.notifyDataSetChanged();
                }

        }

    }


    //----------------------submit-------//
    class AsyncTaskSubmit extends AsyncTask<String, String, String> {
        /**
         * Shown while submit() runs and dismissed in onPostExecute.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(TeacherRegistration.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... args) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // All checks and the registration call happen in submit(); this task only moves them
            // off the UI thread.
            return submit();

        }

        @Override
        protected void onPostExecute(String codes) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            preg.log.async_on = false;

            // A failure leaves the user on this screen with all selections kept, so they can
            // correct them and submit again.
            if (codes.equalsIgnoreCase("Error")) {
                preg.error.handleError(TeacherRegistration.this);
                return;
            }
            if (codes.equalsIgnoreCase("Success")) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Registeration Successfull ..";
                // The success message is shown before branching; a new registration then also
                // shows the restart notice.
                preg.error.handleError(TeacherRegistration.this);
                // A newly registered user is sent through a full process restart back to the start. An
                // existing user returns to New_Welcome_Activity with the back stack cleared.
                if(preg.glbObj.new_reg) {

                    preg.log.toastBox = true;
                    preg.log.toastMsg = "please wait APP will restart... ";
                    preg.error.handleError(TeacherRegistration.this);
                    // restart(0) ends with System.exit, so nothing after this call runs for a new
                    // registration.
                    restart(0);

                }
                else if(!preg.glbObj.new_reg) {
                    // The list may not exist yet for a teacher with no earlier registrations on
                    // this run.
                    if(preg.glbObj.instid_lst==null){
                        preg.glbObj.instid_lst=new ArrayList<String>();

                    }
                    // Recording the institute here makes the filter in
                    // AsyncTaskInstitute.onPostExecute hide it from later registrations.
                    preg.glbObj.instid_lst.add(preg.glbObj.instid_reg);


                    Intent intent = new Intent(TeacherRegistration.this, New_Welcome_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                    }


            }

        }

    }


    //---------------lod inst-------//
    class AsyncTaskInstitute extends AsyncTask<String, String, Boolean> {
        /**
         * Shown while preg.get_all_institutedetails() runs and dismissed in onPostExecute.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(TeacherRegistration.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected Boolean doInBackground(String... args) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                // An IOException is printed and reported as a failure. Otherwise success is
                // judged by error_code.
                preg.get_all_institutedetails();
            } catch (IOException e) {
                e.printStackTrace();
                preg.log.toastBox = true;
                preg.log.toastMsg = "Could not load institutes, please check your connection";
                return false;
            }

            if (preg.log.error_code == 0)
                return true;
            else {
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean success) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            preg.log.async_on = false;

            if (!success) {
                preg.error.handleError(TeacherRegistration.this);
                return;
            }

            // drop institutes the teacher is already registered with
            if(preg.glbObj.instid_lst!=null && preg.glbObj.instid_lst.size()>0){
                // Removing at the same index from all three parallel lists keeps them aligned:
                // pinstid [10, 20, 30] with instid_lst [20] finds index 1 and leaves [10, 30],
                // with the names and types shifted to match.
                for (int i = 0; i < preg.glbObj.instid_lst.size(); i++) {
                    int in_i = preg.glbObj.pinstid.indexOf(preg.glbObj.instid_lst.get(i).toString());
                    if (in_i != -1) {
                        System.out.println("index found");
                        preg.glbObj.pinstid.remove(in_i);
                        preg.glbObj.Tinstname.remove(in_i);
                        preg.glbObj.pinsttype.remove(in_i);

                    }
                }
            }

            // Names are appended after the placeholder added by the inst-type branch, so sp4
            // position p matches index p-1 in the filtered lists.
            for (int i = 0; i < preg.glbObj.Tinstname.size(); i++) {
                System.out.println("preg.glbObj.pinstname==:" + preg.glbObj.Tinstname.get(i).toString());
                ls4.add(preg.glbObj.Tinstname.get(i).toString());
            }
            // Shows the placeholder, leaving instid_reg empty until an institute is chosen.
            sp4.setSelection(0);
            adapter4.notifyDataSetChanged();
        }
    }



    /**
     * Loads districts for loginobj.cur_state_id and appends their names to ls2, which the state
     * branch of onItemSelected has already reset.
     */
    class AsyncTaskDistrict extends AsyncTask<String, String, Boolean> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(TeacherRegistration.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected Boolean doInBackground(String... args) {
            boolean result = true;
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            preg.loginobj.get_all_districsts();
            // Any non-zero error code counts as failure and sets the toast text handleError will
            // show.
            if (preg.log.error_code != 0) {
                result = false;
                preg.log.toastBox = true;
                preg.log.toastMsg = "District not prepopulated Raise a bug!";
            }

            return result;

        }

        @Override
        protected void onPostExecute(Boolean success) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            preg.log.async_on = false;

            if (!success) {
                preg.error.handleError(TeacherRegistration.this);
                return;
            }

            // Appends names in id order, matching the pos-1 lookup into all_districst_ids.
            for (int i = 0; i < preg.loginobj.all_districst_ids.size(); i++) {
                System.out.println("adding into dist combo" + i);
                ls2.add(preg.loginobj.all_districsts.get(i).toString());

            }
            // Shows the placeholder, so the district id stays empty until a district is chosen.
            sp2.setSelection(0);
            adapter2.notifyDataSetChanged();

        }
    }
    ///----------load cities-------------//
    class AsyncTaskcities extends AsyncTask<String, String, Boolean> {
        /**
         * Shown while preg.loginobj.get_all_cities() runs for the chosen taluk.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(TeacherRegistration.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected Boolean doInBackground(String... args) {
            boolean result = true;
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            preg.loginobj.get_all_cities();
            if (preg.log.error_code != 0) {
                result = false;
                preg.log.toastBox = true;
                preg.log.toastMsg = "cities not prepopulated Raise a bug!";
            }

            return result;

        }

        @Override
        protected void onPostExecute(Boolean success) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            preg.log.async_on = false;

            if (!success) {
                preg.error.handleError(TeacherRegistration.this);
                return;
            }

            System.out.println("All city ids========"+ preg.loginobj.all_city_ids);
            // Appends city names by the index of all_city_ids, matching the pos-1 lookup in the
            // city branch.
            for (int i = 0; i < preg.loginobj.all_city_ids.size(); i++) {

                ls3.add(preg.loginobj.all_cities.get(i).toString());

            }
            sp3.setSelection(0);
            adapter3.notifyDataSetChanged();

        }
    }

    /**
     * Loads taluks for the chosen district into lsnew; the district branch of onItemSelected
     * already reset the list to its placeholder.
     */
    class AsyncTaskRunnertaluk extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            String busyMsg = "Please wait while we load from network";
            if (!preg.log.busyMsg.isEmpty()) {
                busyMsg = preg.log.busyMsg;
            }
            progressDialog = ProgressDialog.show(TeacherRegistration.this, busyMsg, "loading.. ");
        }

        @Override
        protected String doInBackground(String... args) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            preg.loginobj.get_all_talukas();
            // Only error code 0 counts as success; any other value sets the toast message and
            // returns "Error".
            if (preg.log.error_code == 0) {

                return "Success";
            } else {

                preg.log.toastBox = true;
                preg.log.toastMsg = "Taluk not prepopulated Raise a bug!";
                return "Error";
            }

        }

        @Override
        protected void onPostExecute(String code) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            if (code.equalsIgnoreCase("Error")) {
                preg.error.handleError(TeacherRegistration.this);
            }
            else if (code.equalsIgnoreCase("Success")) {

                // Names are appended in the same order as all_taluk_ids, so the taluk branch's
                // pos-1 lookup finds the matching id.
                for (int i = 0; i < preg.loginobj.all_taluk_ids.size(); i++) {
                    lsnew.add(preg.loginobj.all_taluks.get(i).toString());
                }
                spnew.setSelection(0);
                adapternew.notifyDataSetChanged();
            }

        }

    }



    //------------load state----------//
    class AsyncTaskIState extends AsyncTask<String, String, Boolean> {
        /**
         * Shown while preg.loginobj.get_all_states() runs for the chosen country.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(TeacherRegistration.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected Boolean doInBackground(String... args) {
            boolean result = true;
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            preg.loginobj.get_all_states();
            if (preg.log.error_code != 0) {
                result = false;
                preg.log.toastBox = true;
                preg.log.toastMsg = "states not prepopulated Raise a bug!";
            }

            return result;

        }

        @Override
        protected void onPostExecute(Boolean success) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            preg.log.async_on = false;

            if (!success) {
                preg.error.handleError(TeacherRegistration.this);
                return;
            }
            // Unlike the other levels, the state list is reset here, after a successful fetch, so
            // on failure the previous states stay in the spinner.
            adapter1.clear();
            ls1.add("-select-");
            for (int i = 0; i < preg.loginobj.all_state_ids.size(); i++) {

                ls1.add(preg.loginobj.all_states.get(i).toString());
            }
            // Shows the placeholder, so cur_state_id stays empty until a state is chosen.
            sp1.setSelection(0);
            adapter1.notifyDataSetChanged();

        }
    }

}
