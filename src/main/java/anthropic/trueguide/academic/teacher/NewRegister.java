/*
 * Drives a teacher registration form: spinners choose a location one level at a time, an image
 * picker records a photo path, and a submit button registers the teacher through the shared
 * library object preg. Each real spinner choice stores the chosen id in preg.loginobj and starts
 * an AsyncTask. That task's background step calls the library, and its onPostExecute, on the main
 * thread, appends the returned names to the next spinner's list. Each list gets a "-select-" entry
 * before its names, so spinner position p maps to index p - 1 of the matching id list, and each
 * level needs the one above it chosen first. Results pass between the library and this activity
 * through preg.log.error_code and toastMsg.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

/**
 * Registration screen with cascading spinners for country, state, district, taluk, city and
 * institute. Each real selection starts an AsyncTask for the next level. The submit button
 * registers the teacher and, on success, opens the home.
 */
public class NewRegister extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Set from Login.preg when the class loads and set again in onCreate. Every handler and task
     * in this activity reads and writes shared state through this one object, including
     * log.error_code, which each background step checks after calling into it.
     */
    public static TrueGuideAcademicTeacherLib preg = Login.preg;
    Spinner sp1, sp2,sp3,spnew,sp4,sp;
    ArrayAdapter adapter1,adapter2,adapter3,adapternew;
    ArrayAdapter<String> adapter4;
    ArrayAdapter adapter;
    /**
     * Each list backs one spinner's adapter: ls4 holds institutes for sp4, ls countries for sp,
     * ls1 states for sp1, ls2 districts for sp2, lsnew taluks for spnew and ls3 cities for sp3.
     * ArrayAdapter keeps the list it is given, so adapter clear() empties these lists, and direct
     * add() calls appear once notifyDataSetChanged runs.
     */
    List<String> ls4 = new ArrayList<String>();
    List<String> ls = new ArrayList<>();
    List<String> ls1 = new ArrayList<>();
    List<String> ls2 = new ArrayList<>();
    List<String> ls3 = new ArrayList<>();
    List<String> lsnew = new ArrayList<>();
    String textpath;
    Button btn;
    TextView noti;
    EditText city,landmrk,area,name,street;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read again here because the static initialiser ran at class load; when Login has not set
        // an instance, a new library object bound to this activity is created.
        preg = Login.preg;

        if(preg == null)
             preg = new TrueGuideAcademicTeacherLib(this);
        // dont_disconnect starts false on every creation and is set true only just before
        // New_Welcome_Activity is started.
        preg.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        noti = (TextView) findViewById(R.id.badge_notification_1);
        // The country list gets its placeholder once, here, and is never cleared, so country ids
        // are looked up at spinner position minus one.
        ls.add("-select-");
        imageView = findViewById(R.id.image11);
        sp = (Spinner) findViewById(R.id.cutspin);
        sp1 = (Spinner) findViewById(R.id.statspin);
        sp2 = (Spinner) findViewById(R.id.distspin);
        sp3 = (Spinner) findViewById(R.id.ctyspin);
        spnew = (Spinner) findViewById(R.id.talukspin);
        setSupportActionBar(toolbar);

        btn = (Button) findViewById(R.id.button15);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                preg.log.async_on = true;
                new AsyncTaskSubmit().execute();

            }
        });

        // btn is reused: after this line it refers to the browse button, while the submit listener
        // stays attached to button15.
        btn =(Button) findViewById(R.id.button14);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browsebtn();
            }
        });
        sp4=(Spinner) findViewById(R.id.selectinstspinner23);
        editTextName =  findViewById(R.id.uploadedit1);
        name=(EditText)findViewById(R.id.editText1);
        city=(EditText)findViewById(R.id.cityname);
        landmrk=(EditText)findViewById(R.id.landname);
        area=(EditText)findViewById(R.id.areaname);
        street=(EditText)findViewById(R.id.streetname);
        sp.setOnItemSelectedListener(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp.setAdapter(adapter);
        sp1.setOnItemSelectedListener(this);
        adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls1);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp1.setAdapter(adapter1);
        sp2.setOnItemSelectedListener(this);
        adapter2=new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls2);
        adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp2.setAdapter(adapter2);
        spnew.setOnItemSelectedListener(this);
        adapternew=new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, lsnew);
        adapternew.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spnew.setAdapter(adapternew);
        sp3.setOnItemSelectedListener(this);
        adapter3=new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls3);
        adapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp3.setAdapter(adapter3);
        adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,ls4);
        adapter4.setDropDownViewResource(android.R.layout.simple_list_item_1);
        sp4.setAdapter(adapter4);
        sp4.setOnItemSelectedListener(this);

        // execute() runs onPreExecute on this thread and returns before doInBackground finishes,
        // so skip_comp is true while onPreExecute runs and is reset as soon as execute() returns.
        preg.log.skip_comp = true;
        preg.log.async_on = true;
        // The country task fetches nothing; it checks the current error_code and then fills ls
        // from the country lists already held in preg.loginobj.
        new AsyncTaskcountry().execute();
        preg.log.skip_comp = false;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a cancellable success dialog whose Okay button sets dont_disconnect and starts
     * New_Welcome_Activity; cancelling it leaves the user on this screen.
     */
    public void popup()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Registered Successfully,Click Ok!! ");
        builder.setCancelable(true);
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                preg.log.dont_disconnect = true;
                Intent i=new Intent(getApplicationContext(),New_Welcome_Activity.class);
                startActivity(i);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Appends name i for each index of all_country_ids, so all_countries must have at least as
     * many entries; names follow the placeholder, putting country i at spinner position i + 1. A
     * second call appends duplicates because ls is not cleared.
     */
    public void loadcountrycombo() {
        for (int i = 0; i < preg.loginobj.all_country_ids.size(); i++) {
            ls.add(preg.loginobj.all_countries.get(i).toString());
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the view id of the spinner that fired. A spinner also reports its initial
        // selection, so every branch returns early when the placeholder at position 0 is selected.
        int spinner_id =((Spinner)parent).getId();
        System.out.println("id=="+spinner_id+"==> cutspin===2131362109" +
                "   statspin===2131363055");
        if (spinner_id == sp.getId())
        {
            System.out.println("clicked country spinner");
            int i = sp.getSelectedItemPosition();
            System.out.println("Item position country:"+i);
            System.out.println("country combo selected item" + sp.getSelectedItem());
            if((sp.getSelectedItem().toString()).equals("-select-")) {
                return;
            }
            // Example: the third id in all_country_ids shows at position 3 after the placeholder,
            // so i - 1 = 2 selects it.
            preg.loginobj.cur_country_id = preg.loginobj.all_country_ids.get(i - 1).toString();
            preg.log.skip_comp = true;
            preg.log.async_on = true;
            new AsyncTaskIState().execute();
            preg.log.skip_comp = false;
        } else if (spinner_id == sp1.getId())
        {
            System.out.println("state combo selected item"
                    +sp1.getSelectedItem().toString());
            if ((sp1.getSelectedItem().toString()).equals("-select-"))
                return;

            System.out.println("clicked state spinner");
            // clear() empties ls2 and notifies the spinner; the placeholder goes in before the
            // task starts so district names are appended after it. The taluk, city and institute
            // lists are left as they are.
            adapter2.clear();
            ls2.add("-select-");
            // ls1 also starts with the placeholder, added in AsyncTaskIState, so position minus
            // one indexes all_state_ids.
            preg.loginobj.cur_state_id = preg.loginobj.all_state_ids.get(sp1.getSelectedItemPosition() - 1).toString();

            preg.log.skip_comp = true;
            preg.log.async_on = true;
            new AsyncTaskDistrict().execute();
            preg.log.skip_comp = false;

        }else if(spinner_id==sp2.getId()){
            System.out.println("district combo selected items"+sp2.getSelectedItem().toString());
            if ((sp2.getSelectedItem().toString()).equals("-select-"))
                return;
            adapternew.clear();
            lsnew.add("-select-");
            // Same position minus one rule; all_districst_ids must line up by index with
            // all_districsts as appended to ls2.
            preg.loginobj.cur_district_id = preg.loginobj.all_districst_ids.get(sp2.getSelectedItemPosition() - 1).toString();
            preg.log.skip_comp = true;
            preg.log.async_on = true;
            new AsyncTaskRunnertaluk().execute();
            preg.log.skip_comp = false;
        }else if(spinner_id==spnew.getId()){
            System.out.println("taluk combo selected items"+spnew.getSelectedItem().toString());
            if ((spnew.getSelectedItem().toString()).equals("-select-"))
                return;
            adapter3.clear();
            ls3.add("-select-");
            // Taluk ids line up by index with all_taluks, which AsyncTaskRunnertaluk appends after
            // this placeholder.
            preg.loginobj.cur_taluk_id = preg.loginobj.all_taluk_ids.get(spnew.getSelectedItemPosition() - 1).toString();
            preg.log.skip_comp = true;
            preg.log.async_on = true;
            new AsyncTaskcities().execute();
            preg.log.skip_comp = false;
        }else if(spinner_id == sp3.getId()) {
            System.out.println("city combo selected items" + sp3.getSelectedItem().toString());
            if ((sp3.getSelectedItem().toString()).equals("-select-"))
                return;

            // The list is emptied and the placeholder goes in before AsyncTaskInstitute appends
            // names, so institutes start at position 1.
            adapter4.clear();
            ls4.add("-select-");
            preg.loginobj.cur_city_id = preg.loginobj.all_city_ids.get(sp3.getSelectedItemPosition() - 1).toString();
            // Copies the current country, state, district and city ids into preg.glbObj before the
            // institute task; cur_taluk_id is not copied. Unlike the other branches, skip_comp is
            // not set around this task.
            select_coutry_hotel();
            preg.log.async_on = true;
            new AsyncTaskInstitute().execute();
        }else if(spinner_id==sp4.getId()) {
            System.out.println("city combo selected items" + sp4.getSelectedItem().toString());
            if ((sp4.getSelectedItem().toString()).equals("-select-"))
                return;
            // position 0 is the "-select-" entry, so institutes start at index 1
            int i = sp4.getSelectedItemPosition();
            preg.glbObj.instid_reg = preg.glbObj.pinstid.get(i-1).toString();
            // pinstid, pinsttype and Tinstname are kept aligned by index in AsyncTaskInstitute, so
            // i - 1 gives the id and type of the institute named at position i.
            preg.glbObj.teacher_insttype_cur = preg.glbObj.pinsttype.get(i - 1);
        }
    }

    /**
     * Only assigns fields from preg.loginobj to preg.glbObj; nothing is fetched here.
     */
    public void select_coutry_hotel() {
        System.out.println("in value load");
        preg.glbObj.country_code = preg.loginobj.cur_country_id;
        preg.glbObj.state_code = preg.loginobj.cur_state_id;
        preg.glbObj.dist_code = preg.loginobj.cur_district_id;
        preg.glbObj.city_code = preg.loginobj.cur_city_id;
    }
    /**
     * The first row of the DATA column, or null when the URI has no row or no file path.
     * loadInBackground runs the query on the calling thread.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();

        // getColumnIndexOrThrow throws IllegalArgumentException when the DATA column is absent
        // from the cursor.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        boolean found = cursor.moveToFirst();

        String result = found ? cursor.getString(column_index) : null;
        cursor.close();
        return result;
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Request code that onActivityResult matches to recognise the reply to the picker started by
     * browsebtn.
     */
    private int PICK_IMAGE_REQUEST = 1;
    private Button buttonUpload;
    private ImageView imageView;
    private EditText editTextName;
    private Bitmap bitmap;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a reply without a content URI, is ignored without feedback.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();

            // This local shadows the textpath field, which keeps its old value.
            String textpath = getRealPathFromURI(filePath);
            if (textpath == null) {
                Toast.makeText(this, "No Image Found", Toast.LENGTH_SHORT).show();
                return;
            }
            // The path is stored and shown before decoding; if getBitmap throws IOException the
            // stack trace is printed, the preview stays as it was, and imagePath still holds the
            // new path.
            preg.glbObj.imagePath = textpath;
            editTextName.setText(textpath.toString());
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void browsebtn() {
        // Opening the picker pauses this activity, so onPause calls disconnect_connection before
        // the result reaches onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity Paused");
        // Runs on every pause, whichever screen comes to the front, before the superclass call.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs three library steps in order on a background thread, each only after the one before
     * left error_code at 0: insert the teacher, look up teacher and institute ids, then save the
     * picture.
     */
    class AsyncTaskSubmit extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NewRegister.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(9);
            try {
                // Any nonzero error_code after the insert stops here, before the lookup or picture
                // save run.
                preg.reg_insert_teacher();
                if (preg.log.error_code != 0) {
                    return "Error";
                }

                preg.handleLogin_select_teacherid_instid();
                if (preg.log.error_code != 0) {
                    return "Error";
                }
                preg.set_save_pic();
                // Only error_code 100 after set_save_pic counts as success; any other value, 0
                // included, falls through to "Error". An IOException from any step is printed and
                // also ends as "Error".
                if(preg.log.error_code==100) {
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Registration Succesful";
                    return "Success";

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "Error";
        }

        @Override
        protected void onPostExecute(String result_1) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Both branches toast toastMsg; on failure it holds whatever message was last set,
            // because this task assigns it only on success.
            if (result_1.equalsIgnoreCase("success")) {
                // preg is passed as the Toast's Context, so the library object is itself a
                // Context.
                Toast.makeText(preg, preg.log.toastMsg,
                        Toast.LENGTH_SHORT).show();
                preg.log.dont_disconnect = true;
                Intent intent_new = new Intent(getApplicationContext(),
                        New_Welcome_Activity.class);
                startActivity(intent_new);
            } else {
                Toast.makeText(preg, preg.log.toastMsg,
                        Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * The background step only reads the error_code left by earlier calls; onPostExecute fills the
     * country list whatever the result and shows a toast only when the code is nonzero.
     */
    class AsyncTaskcountry extends AsyncTask<String, String, Boolean> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NewRegister.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            android.os.Process.setThreadPriority(9);

            if (preg.log.error_code != 0) {
                return false;
            }
            return true;

        }


        @Override
        protected void onPostExecute(Boolean result_1) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            loadcountrycombo();
            adapter.notifyDataSetChanged();
            if (!result_1) {
                Toast.makeText(preg, preg.log.toastMsg,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    class AsyncTaskIState extends AsyncTask<String, String, Boolean> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NewRegister.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            android.os.Process.setThreadPriority(9);

            // Success means error_code is 0 after the call; the names are then read from
            // all_states in onPostExecute.
            preg.loginobj.get_all_states();
            if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "states not prepopulated Raise a bug!";
                return false;
            }
            return true;
        }


        @Override
        protected void onPostExecute(Boolean result_1) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!result_1) {
                Toast.makeText(preg, preg.log.toastMsg,
                        Toast.LENGTH_SHORT).show();
            } else {
                // The state list is rebuilt on each country choice: cleared, placeholder, then all
                // names. setSelection(0) leaves the placeholder chosen, so the state branch of
                // onItemSelected returns until a real state is picked.
                adapter1.clear();
                ls1.add("-select-");
                ls1.addAll(preg.loginobj.all_states);
                sp1.setSelection(0);
                adapter1.notifyDataSetChanged();
            }

        }
    }
    class AsyncTaskDistrict extends AsyncTask<String, String, Boolean> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NewRegister.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            android.os.Process.setThreadPriority(9);

            preg.loginobj.get_all_districsts();
            if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "District not prepopulated Raise a bug!";
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!result) {
                Toast.makeText(preg, preg.log.toastMsg,
                        Toast.LENGTH_SHORT).show();
            } else {
                // ls2 is not cleared here; the task appends after the placeholder that the state
                // branch of onItemSelected put into the emptied list.
                ls2.addAll(preg.loginobj.all_districsts);
                sp2.setSelection(0);
                adapter2.notifyDataSetChanged();
            }
        }
    }
    class AsyncTaskRunnertaluk extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            String progressmsg;
            // A non-empty busyMsg from preg.log becomes the dialog title; otherwise a fixed
            // network message is used.
            if(!preg.log.busyMsg.isEmpty())
                progressmsg = preg.log.busyMsg;
            else
                progressmsg = "Please wait while we load from network";
            progressDialog = ProgressDialog.show(NewRegister.this, progressmsg, "loading.. ");
        }

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(9);

            preg.loginobj.get_all_talukas();
            if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Taluk not prepopulated Raise a bug!";
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // doInBackground returns only "Error" or "Success", so exactly one branch runs.
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg,
                        Toast.LENGTH_SHORT).show();
            } else if(result.equalsIgnoreCase("Success")) {
                lsnew.addAll(preg.loginobj.all_taluks);
                spnew.setSelection(0);
                adapternew.notifyDataSetChanged();
            }
        }
    }

    class AsyncTaskcities extends AsyncTask<String, String, Boolean> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NewRegister.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            android.os.Process.setThreadPriority(9);

            preg.loginobj.get_all_cities();
            if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "cities not prepopulated Raise a bug!";
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!result) {
                Toast.makeText(preg, preg.log.toastMsg,
                        Toast.LENGTH_SHORT).show();
            } else {
                // Same pattern as districts: city names follow the placeholder added by the taluk
                // branch, with all_city_ids lined up to them by index.
                ls3.addAll(preg.loginobj.all_cities);
                sp3.setSelection(0);
                adapter3.notifyDataSetChanged();
            }
        }
    }
    class AsyncTaskInstitute extends AsyncTask<String, String, Boolean> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NewRegister.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            android.os.Process.setThreadPriority(9);

            try {
                // An IOException is printed and swallowed; success is then decided by error_code
                // alone.
                preg.get_all_institutedetails();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code != 0) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!result) {
                Toast.makeText(preg, preg.log.toastMsg,
                        Toast.LENGTH_SHORT).show();
            } else {
                // drop institutes the teacher is already linked to
                if ((preg.glbObj.instid_lst != null) && (preg.glbObj.instid_lst.size() > 0)) {
                    for (int i = 0; i < preg.glbObj.instid_lst.size(); i++) {
                        // indexOf compares with equals, so an entry matches only when pinstid
                        // holds a String equal to the id's string form; only the first match is
                        // removed.
                        int k = preg.glbObj.pinstid.indexOf(preg.glbObj.instid_lst.get(i).toString());
                        if (k != -1) {
                            System.out.println("index found");
                            // Removing index k from all three lists keeps id, name and type
                            // aligned, which the sp4 branch relies on. Example: pinstid [a, b, c]
                            // with b already linked becomes [a, c], shown at positions 1 and 2 and
                            // mapped to indexes 0 and 1.
                            preg.glbObj.pinstid.remove(k);
                            preg.glbObj.Tinstname.remove(k);
                            preg.glbObj.pinsttype.remove(k);
                        }
                    }
                }

                // Names are appended after the placeholder added by the city branch of
                // onItemSelected, so Tinstname index i lands at spinner position i + 1.
                for(int i=0;i<preg.glbObj.Tinstname.size();i++)
                {
                    System.out.println("preg.glbObj.pinstname==:"+preg.glbObj.Tinstname.get(i).toString());
                    ls4.add(preg.glbObj.Tinstname.get(i).toString());
                }

                sp4.setSelection(0);
                adapter4.notifyDataSetChanged();
            }
        }
    }


}
