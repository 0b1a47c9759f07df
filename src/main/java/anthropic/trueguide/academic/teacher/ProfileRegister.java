/*
 * Collects a teacher's address through four chained dropdowns (country, state, district, city) and
 * three text fields, then sends it through the library object shared from Login. Each dropdown
 * list begins with a "-select-" placeholder, so dropdown position p matches index p-1 in the id
 * list that preg.loginobj keeps for that level. Picking a country, state or district stores its id
 * and starts a background task that refills the level below. Pressing done copies every choice
 * into preg.glbObj and runs the insert task, which opens the welcome screen when
 * preg.log.error_code is zero. Remind-me-later opens the welcome screen without saving anything.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

public class ProfileRegister extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    /**
     * Taken from Login rather than built here, so the lookup lists, the submitted fields and the
     * error state all live in this one object's loginobj, glbObj and log members.
     */
    public  TrueGuideAcademicTeacherLib preg = Login.preg;
    Button btn,btn1;
    EditText ed,ed1,ed2,ed3;
    Spinner sp,sp1,sp2,sp3;
    ArrayAdapter adapter,adapter1,adapter2,adapter3;
    /**
     * Backing lists for the four adapters; each adapter is built on its list, so adding to a list
     * and then calling notifyDataSetChanged updates the dropdown. Clearing an adapter also empties
     * its list.
     */
    List<String> ls = new ArrayList<String>(),ls1 = new ArrayList<String>(),ls2 = new ArrayList<String>(),ls3 = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_register);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The placeholder must go in before the country names, so position 0 is "-select-" and
        // position i maps to all_country_ids.get(i-1).
        ls.add("-select-");
        ed= (EditText) findViewById(R.id.editText);
        ed1= (EditText) findViewById(R.id.editText3);
        ed2= (EditText) findViewById(R.id.estret);
        btn1= (Button) findViewById(R.id.remind);
        ed3= (EditText) findViewById(R.id.eland);
        btn= (Button) findViewById(R.id.done);
        sp= (Spinner) findViewById(R.id.cutspin);
        sp1= (Spinner) findViewById(R.id.statspin);
        sp2= (Spinner) findViewById(R.id.distspin);
        sp3= (Spinner) findViewById(R.id.ctyspin);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               submitprofile();
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remindmelater();
            }
        });




        // Fills ls before the country adapter is created below, so the adapter starts with the
        // placeholder and every country.
        loadcountrycombo();
        // One listener serves all four spinners; onItemSelected tells them apart by the id of the
        // spinner that fired.
        sp.setOnItemSelectedListener(this);


        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp.setAdapter(adapter);
        sp1.setOnItemSelectedListener(this);

        adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls1);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp1.setAdapter(adapter1);

        sp2.setOnItemSelectedListener(this);

        adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls2);
        adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp2.setAdapter(adapter2);

        sp3.setOnItemSelectedListener(this);

        adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls3);
        adapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp3.setAdapter(adapter3);


    }
    /**
     * Handles a choice in any dropdown by comparing the firing spinner's id with each field's id.
     * A placeholder choice returns early, so p-1 never becomes -1. For example, with "-select-",
     * A, B in the country list, picking B gives position 2, so cur_country_id is
     * all_country_ids.get(1) and the states are then loaded.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        int s=0;


        s=((Spinner)parent).getId();


        int j=0;
        int i=0;
        System.out.println("id=="+s +"==> cutspin===2131296560   statspin===2131297463");
        if(s==sp.getId())
        {
            System.out.println("clicked country spinner");
           i= sp.getSelectedItemPosition();
            System.out.println("Item position country:"+i);

            System.out.println("country combo selected item"+sp.getSelectedItem());

            // Returning here keeps i-1 on the next line from reaching -1 when the placeholder is
            // chosen.
            if(sp.getSelectedItem().toString().equals("-select-"))
            {

                return;
            }

            // The id is stored before the task starts, so it is in place when get_all_states runs
            // in the background.
            preg.loginobj.cur_country_id=preg.loginobj.all_country_ids.get(i-1).toString();
            new AsyncTaskState().execute();
        }
        else  if(s==sp1.getId())
        {

            System.out.println("state combo selected item"+sp1.getSelectedItem().toString());


            if(sp1.getSelectedItem().toString().equals("-select-"))
            {

                return;
            }




            System.out.println("clicked state spinner");
            // Clearing the adapter empties ls2, and the placeholder is added back first, so
            // district names appended later by AsyncTaskDistrict keep the p-1 mapping.
            adapter2.clear();
            ls2.add("-select-");

             j= sp1.getSelectedItemPosition();



            preg.loginobj.cur_state_id=preg.loginobj.all_state_ids.get(j-1).toString();
            new AsyncTaskDistrict().execute();
        }
        else if(s==sp2.getId())
        {
            System.out.println("district combo selected items"+sp2.getSelectedItem().toString());
            if(sp2.getSelectedItem().toString().equals("-select-"))
            {

                return;
            }
            // Same reset for cities, done before AsyncTaskCities appends names after the
            // placeholder.
            adapter3.clear();
            ls3.add("-select-");
            int k=sp2.getSelectedItemPosition();
            preg.loginobj.cur_district_id=preg.loginobj.all_districst_ids.get(k-1).toString();
            new AsyncTaskCities().execute();
        }
        else if(s==sp3.getId())
        {
            System.out.println("city combo selected items"+sp3.getSelectedItem().toString());

            // A city choice starts no load; submitprofile reads the city position only when done
            // is pressed.
            if(sp3.getSelectedItem().toString().equals("-select-"))
            {

            }
        }


    }
    /**
     * Appends one name for each entry of all_country_ids, taking names from all_countries by the
     * same index, so both lists must be the same length and in the same order.
     */
    public void loadcountrycombo(){
        int i=0;
        for(i=0;i<preg.loginobj.all_country_ids.size();i++)
        {
            ls.add(preg.loginobj.all_countries.get(i).toString());
        }
        System.out.println("============country combo selected item"+sp.getSelectedItem());

    }

    /**
     * Does nothing unless all four dropdowns are past the placeholder (position 1 or more). Each
     * position p becomes index p-1 in that level's id list. The three text fields are copied as
     * they are, so they may be empty. The insert runs in the background.
     */
    public void submitprofile(){
        if(sp.getSelectedItemPosition()<1||sp1.getSelectedItemPosition()<1||sp2.getSelectedItemPosition()<1||sp3.getSelectedItemPosition()<1)
        {
            return;
        }
        preg.glbObj.username=ed.getText().toString();
        int s1=sp.getSelectedItemPosition();
       // Example: country position 3 stores all_country_ids.get(2).
       preg.glbObj.country_code=preg.loginobj.all_country_ids.get(s1-1).toString();
        int s2=sp1.getSelectedItemPosition();
        preg.glbObj.state_code=preg.loginobj.all_state_ids.get(s2-1).toString();

        // s2 is reused in turn for the state, district and city positions.
        s2=sp2.getSelectedItemPosition();
        preg.glbObj.dist_code=preg.loginobj.all_districst_ids.get(s2-1).toString();

        s2=sp3.getSelectedItemPosition();
        preg.glbObj.city_code=preg.loginobj.all_city_ids.get(s2-1).toString();



        preg.glbObj.area=ed1.getText().toString();
        preg.glbObj.street=ed2.getText().toString();
        preg.glbObj.landmark=ed3.getText().toString();
        new AsyncTaskInsertBasicDetails().execute();
    }



    /**
     * Starts the welcome screen without saving. This activity is not finished, so Back returns to
     * the form.
     */
    public void remindmelater(){

        Intent i2 = new Intent(getApplicationContext(), New_Welcome_Activity.class);
        startActivity(i2);

    }



    /**
     * Loads the states for cur_country_id in the background under a progress dialog. On the UI
     * thread, a nonzero preg.log.error_code sets a toast message, passes control to
     * preg.error.handleError and stops. Otherwise it resets the lists below country and fills the
     * state list.
     */
    class AsyncTaskState extends AsyncTask<String,String,Boolean> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            // ProgressDialog.show is static, so calling it through the field while the field is
            // still null works. The dialog it returns is kept so onPostExecute can dismiss it.
            progressDialog = progressDialog.show(ProfileRegister.this,"ProgressDialog","loading.. ");
        }
        @Override
        protected Boolean doInBackground(String... args0) {
            android.os.Process.setThreadPriority(9);
            preg.loginobj.get_all_states();
            return false;
        }
        @Override
        protected void onPostExecute(final Boolean result) {
            if (progressDialog != null && progressDialog.isShowing()) {progressDialog.dismiss();}
            if (preg.log.error_code!=0){
                preg.log.toastBox=true;
                preg.log.toastMsg="states not prepopulated Raise a bug!";
                preg.error.handleError(ProfileRegister.this);
                return;
            }



            // A new country invalidates every lower choice, so the state, district and city lists
            // are all emptied and restarted with only the placeholder. The lower two spinners are
            // then moved back to position 0.
            adapter1.clear();
            ls1.add("-select-");
            adapter2.clear();
            ls2.add("-select-");
            sp2.setSelection(0);
            adapter2.notifyDataSetChanged();
            adapter3.clear();
            ls3.add("-select-");
            sp3.setSelection(0);
            adapter3.notifyDataSetChanged();
            int i=0;

            // State names are taken by the same index as all_state_ids, so a later state position
            // p maps to all_state_ids.get(p-1).
            for(i=0;i<preg.loginobj.all_state_ids.size();i++)
            {

                ls1.add(preg.loginobj.all_states.get(i).toString());
            }
            sp1.setSelection(0);
            adapter1.notifyDataSetChanged();



        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Same pattern for cities, but it does not clear ls3 itself. It relies on onItemSelected
     * having reset the list to the placeholder before starting it.
     */
    class AsyncTaskCities extends AsyncTask<String,String,Boolean> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = progressDialog.show(ProfileRegister.this,"ProgressDialog","loading.. ");
        }
        @Override
        protected Boolean doInBackground(String... args0) {
            android.os.Process.setThreadPriority(9);
            preg.loginobj.get_all_cities();
            return false;
        }
        @Override
        protected void onPostExecute(final Boolean result) {
            if (progressDialog != null && progressDialog.isShowing()) {progressDialog.dismiss();}
            if (preg.log.error_code!=0){
                preg.log.toastBox=true;
                preg.log.toastMsg="cities not prepopulated Raise a bug";
                preg.error.handleError(ProfileRegister.this);
                return;
            }


            int i=0;

            for(i=0;i<preg.loginobj.all_city_ids.size();i++)
            {

                ls3.add(preg.loginobj.all_cities.get(i).toString());
            }
            sp3.setSelection(0);
            adapter3.notifyDataSetChanged();



        }
    }
    /**
     * Same pattern for districts. It appends names after the placeholder that onItemSelected put
     * into ls2 before starting it.
     */
    class AsyncTaskDistrict extends AsyncTask<String,String,Boolean> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = progressDialog.show(ProfileRegister.this,"ProgressDialog","loading.. ");
        }
        @Override
        protected Boolean doInBackground(String... args0) {
            android.os.Process.setThreadPriority(9);
            preg.loginobj.get_all_districsts();
            return false;
        }
        @Override
        protected void onPostExecute(final Boolean result) {
            if (progressDialog != null && progressDialog.isShowing()) {progressDialog.dismiss();}

            if (preg.log.error_code!=0){

                preg.log.toastBox=true;
                preg.log.toastMsg="District not prepopulated Raise a bug!";
                preg.error.handleError(ProfileRegister.this);
                return;
            }

            int i=0;

            for(i=0;i<preg.loginobj.all_districst_ids.size();i++)
            {
                System.out.println("adding into dist combo"+i);

                ls2.add(preg.loginobj.all_districsts.get(i).toString());
            }
            sp2.setSelection(0);
            adapter2.notifyDataSetChanged();



        }
    }
    /**
     * Runs insert_basic_user_details with the glbObj fields that submitprofile filled. An
     * IOException is only logged, so onPostExecute judges success solely from preg.log.error_code.
     * When the code is zero, it opens the welcome screen.
     */
    class AsyncTaskInsertBasicDetails extends AsyncTask<String,String,Boolean> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = progressDialog.show(ProfileRegister.this,"ProgressDialog","loading.. ");
        }
        @Override
        protected Boolean doInBackground(String... args0) {
            android.os.Process.setThreadPriority(9);
            try {
                preg.insert_basic_user_details();
            } catch (IOException e) {
                Logger.getLogger(ProfileRegister.class.getName()).log(Level.SEVERE,null,e);
            }
            return false;
        }
        @Override
        protected void onPostExecute(final Boolean result) {
            if (progressDialog != null && progressDialog.isShowing()) {progressDialog.dismiss();}
            if (preg.log.error_code!=0){
                preg.log.toastBox=true;
                preg.log.toastMsg="Raise a bug!";
                preg.error.handleError(ProfileRegister.this);
                return;
            }
            Intent i2 = new Intent(getApplicationContext(), New_Welcome_Activity.class);
            startActivity(i2);

        }
    }
}
