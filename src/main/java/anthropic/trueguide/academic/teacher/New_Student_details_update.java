/*
 * Lets a teacher view and edit one student's category, religion, caste, subcaste, gender,
 * registration number, aadhar number, address and mobile number. When the screen opens,
 * AsyncSelectDetails reads the student's row from trueguide.tstudinfotbl by
 * New_Access_Control.uid_s and shows the stored values. It also sets found, which later decides
 * whether submit inserts a new row or updates the existing one. The religion, caste and subcaste
 * spinners are filled on demand and chain through shared state in preg.glbObj: the chosen religion
 * gives relid_cur, which scopes the caste query, and the chosen caste gives castid_cur, which
 * scopes the subcaste query. New castes and subcastes can be added under the current choice, after
 * which their list is reloaded. All database calls run in AsyncTask background methods and report
 * back through preg.log.error_code, toastBox and toastMsg.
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

import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * One listener serves every spinner; onItemSelected tells them apart by view id, and category and
 * gender selections pass through it without any action because submit reads them directly.
 */
public class New_Student_details_update extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
  Spinner state_combo, dist_combo, city_combo, area_combo,category_combo,caste_combo,subcaste_combo, landmrk_combo, street_combo,gndr_combo,religion_combo;
  EditText Reg_no,Adhr_no,Addr,MObno,T_Caste,T_Subcaste;
  Button Load_area,Load_city,Load_dist,Load_Landmrk,Load_street,Add_caste,Add_subcaste,submit,Load_Religion,Load_Caste,Load_Subcaste;
  /**
   * Taken from Login.preg when the activity is constructed. Every task here reads and writes this
   * one object's glbObj and log, so a value one task leaves there, such as relid_cur or tlvStr2,
   * is what the next task sees.
   */
  public TrueGuideAcademicTeacherLib preg= Login.preg;
  TextView ctgryView,rlgnView,cstView,subcstView,gndrView;


  public boolean insert=false;
  /**
   * Set by AsyncSelectDetails and by a successful insert; AsyncAddDetails uses it to choose
   * between an insert and an update.
   */
  public boolean found=false;

  /**
   * Each ls list backs the adapter of the same number: ls1 category, ls2 religion, ls3 caste, ls4
   * subcaste, ls11 gender. Changing a list and then calling notifyDataSetChanged on its adapter is
   * how a spinner's items are replaced.
   */
  List ls1 = new ArrayList();
  ArrayAdapter<String> adapter1;

  List ls2 = new ArrayList();
  ArrayAdapter<String> adapter2;

  List ls3 = new ArrayList();
  ArrayAdapter<String> adapter3;

  List ls4 = new ArrayList();
  ArrayAdapter<String> adapter4;

  List ls5 = new ArrayList();
  ArrayAdapter<String> adapter5;

  List ls6 = new ArrayList();
  ArrayAdapter<String> adapter6;

  List ls7 = new ArrayList();
  ArrayAdapter<String> adapter7;

  List ls8 = new ArrayList();
  ArrayAdapter<String> adapter8;

  List ls9 = new ArrayList();
  ArrayAdapter<String> adapter9;


  List ls10 = new ArrayList();
  ArrayAdapter<String> adapter10;

  List ls11 = new ArrayList();
  ArrayAdapter<String> adapter11;


  private List cst;
  private List subcst;
  private List catgry;
  private List relgn;
  private List gndr;
  private List regno;
  private List adhrno;
  private List area;


  // Doubles single quotes so a value can sit inside an SQL string literal
  private static String sqlEscape(String value) {
   // A null value passes through unchanged. For example, D'SOUZA becomes D''SOUZA, so the
   // concatenated literal still ends at the intended quote.
   return value == null ? null : value.replace("'", "''");
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new__student_details_update);




    category_combo=(Spinner)findViewById(R.id.Ctgry_Combo);
    religion_combo=(Spinner)findViewById(R.id.Relgn_Combo);
    caste_combo=(Spinner)findViewById(R.id.Caste_Combo);
    subcaste_combo=(Spinner)findViewById(R.id.SubCaste_Combo);


    Load_Caste=(Button)findViewById(R.id.Caste);
    Load_Religion=(Button)findViewById(R.id.Religion);
    Load_Subcaste=(Button)findViewById(R.id.SubCaste);

    gndr_combo=(Spinner)findViewById(R.id.Gndr_combo);

    Reg_no=(EditText)findViewById(R.id.reg_no);
    Adhr_no=(EditText)findViewById(R.id.adhr_no);
    Addr=(EditText)findViewById(R.id.addr);
    T_Caste=(EditText)findViewById(R.id.pp_cst);
    T_Subcaste=(EditText)findViewById(R.id.pp_subcst);
    MObno=(EditText)findViewById(R.id.mob_no);
    Add_caste=(Button)findViewById(R.id.ppcst_add);
    Add_subcaste=(Button)findViewById(R.id.ppsubcst_add);





    ctgryView=(TextView)findViewById(R.id.ctgytextvw);
    rlgnView=(TextView)findViewById(R.id.rlgntextvw);
    cstView=(TextView)findViewById(R.id.csttextvw);
    subcstView=(TextView)findViewById(R.id.subcsttextvw);
    gndrView=(TextView)findViewById(R.id.gndrtextvw);

    submit=(Button)findViewById(R.id.Submit);






    // Position 0 is a placeholder that submit turns into "NA"; the other four entries are stored
    // exactly as listed.
    ls1.add("Select Category");
    ls1.add("GN");
    ls1.add("OBC");
    ls1.add("SC");
    ls1.add("ST");

    if (preg.glbObj.category.equals("Select Category")) {
     category_combo.setSelection(0);
    }

    adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,ls1);
    adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

    category_combo.setAdapter(adapter1);

    // Maps the category text held in the shared object to its index in ls1: GN to 1, OBC to 2, SC
    // to 3, ST to 4, and anything else, including "NA", to 0. The value comes from whatever was
    // last stored there, because AsyncSelectDetails only starts at the end of onCreate and puts
    // its result in ctgryView, not in this spinner.
    if (preg.glbObj.category.equals("GN")) {
     category_combo.setSelection(1);
    } else if (preg.glbObj.category.equals("OBC")) {
     category_combo.setSelection(2);
    } else if (preg.glbObj.category.equals("SC")) {
     category_combo.setSelection(3);
    } else if (preg.glbObj.category.equals("ST")) {
     category_combo.setSelection(4);
    } else {
     category_combo.setSelection(0);
    }

    category_combo.setOnItemSelectedListener(this);




    // Religion, caste and subcaste start with one placeholder item, so position 0 always means
    // nothing chosen. Real entries arrive only through the load buttons, and after loading the
    // placeholder text becomes "Select".
    ls2.add("-Select Religion-");
    religion_combo.setOnItemSelectedListener(this);

    adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls2);
    adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
    religion_combo.setAdapter(adapter2);

    ls3.add("-Select Caste-");
    caste_combo.setOnItemSelectedListener(this);
    adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls3);
    adapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
    caste_combo.setAdapter(adapter3);

    ls4.add("-Select Subcaste-");

    subcaste_combo.setOnItemSelectedListener(this);
    adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls4);
    adapter4.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
    subcaste_combo.setAdapter(adapter4);

    // Submit compares the gender selection by its text "Select", not by position.
    ls11.add("Select");
    ls11.add("MALE");
    ls11.add("FEMALE");
    gndr_combo.setOnItemSelectedListener(this);
    adapter11 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls11);
    adapter11.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
    gndr_combo.setAdapter(adapter11);



    // Fetches every religion and rebuilds ls2; a religion must then be picked before castes can be
    // loaded for it.
    Load_Religion.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
// call asynchronous task to load religion
      preg.log.error_code = 0;
      new AsyncProject().execute();
     }
    });



    // Queries subcastes by castid_cur, which is set only when a real caste is selected. Without
    // one, the query uses whatever id was last stored.
    Load_Subcaste.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
// call asynchronous task to load sub castes
      preg.log.error_code = 0;
      new AsyncProject2().execute();
     }
    });



    // Queries castes by relid_cur, which onItemSelected sets from the religion spinner.
    Load_Caste.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
// call asynchronous task to load castes
      preg.log.error_code = 0;
      new AsyncProject1().execute();
     }
    });



    Load_Subcaste.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
// call asynchronous task to load sub castes
      preg.log.error_code = 0;
      new AsyncProject2().execute();
     }
    });




    // The caste text and the religion selection are read inside the task, so both must be set
    // before the button is pressed.
    Add_caste.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
// call asynchronous task to add caste
      preg.log.error_code = 0;
      new New_Student_details_update.Add_Caste().execute();
     }
    });



    // Needs both a religion and a real caste selected, plus text in T_Subcaste; otherwise the task
    // shows a hint and stops.
    Add_subcaste.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {

// call asynchronous task to add sub_caste
      preg.log.error_code = 0;
      new New_Student_details_update.Add_SUb_Caste().execute();

     }
    });

    // Copies every form value into preg.glbObj, turning placeholders and empty text into "NA", and
    // then hands off to AsyncAddDetails, which builds the SQL from those shared fields.
    submit.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
      // Category is checked by its placeholder text; the three list spinners below are checked by
      // position instead, because their placeholder text changes after loading.
      if (category_combo.getSelectedItem().toString().equals("Select Category"))
      {
       preg.glbObj.category = "NA";
      }
      else {
       // Stored upper-cased; the fixed category entries already are, so this matters mainly for
       // the names loaded from the database.
       preg.glbObj.category=category_combo.getSelectedItem().toString().toUpperCase();

      }

      // A position of 0 or below covers both the placeholder and -1, which a spinner reports when
      // it has no selection.
      if (religion_combo.getSelectedItemPosition() <= 0)
      {
       preg.glbObj.religion = "NA";
      }
      else {
       preg.glbObj.religion=religion_combo.getSelectedItem().toString().toUpperCase();

      }



      if (caste_combo.getSelectedItemPosition() <= 0)
      {
       preg.glbObj.caste = "NA";
      }
      else
      {
       preg.glbObj.caste =caste_combo.getSelectedItem().toString().toUpperCase();
      }

      if (subcaste_combo.getSelectedItemPosition() <= 0)
      {
       preg.glbObj.sub_caste_cur = "NA";
      }
      else
      {
       // onItemSelected also writes a subcaste id into sub_caste_cur. This assignment replaces it
       // with the displayed name, and the name is what the insert and update store.
       preg.glbObj.sub_caste_cur=subcaste_combo.getSelectedItem().toString().toUpperCase();

      }


      if (gndr_combo.getSelectedItem().toString().equals("Select"))
      {
       preg.glbObj.gender = "NA";
      }
      else
      {
       preg.glbObj.gender=gndr_combo.getSelectedItem().toString().toUpperCase();

      }


      // Each text box is trimmed and upper-cased, and empty text becomes "NA". For example, "
      // ab12 " becomes "AB12", while "   " trims to "" and is stored as "NA".
      preg.glbObj.regId = Reg_no.getText().toString().trim().toUpperCase();
      if (preg.glbObj.regId.length() == 0)
      {
       preg.glbObj.regId = "NA";
      }

      preg.glbObj.adhar_no = Adhr_no.getText().toString().trim().toUpperCase();
      if (preg.glbObj.adhar_no.length() == 0)
      {
       preg.glbObj.adhar_no = "NA";
      }

      preg.glbObj.address = Addr.getText().toString().trim().toUpperCase();
      if (preg.glbObj.address.length() == 0)
      {
       preg.glbObj.address = "NA";
      }

      preg.glbObj.mobno = MObno.getText().toString().trim().toUpperCase();
      if (preg.glbObj.mobno.length() == 0)
      {
       preg.glbObj.mobno = "NA";
      }

      new AsyncAddDetails().execute();

     }
    });







    // Runs once per creation of the activity, to fill the view with the student's stored details.
    new New_Student_details_update.AsyncSelectDetails().execute();
  }


  /**
   * Loads the student's existing row and records in found whether one exists. A missing row is
   * still reported as "Success", so the defaults are shown.
   */
  class AsyncSelectDetails extends AsyncTask<String, String, String> {
   ProgressDialog progressDialog;
   @Override
   protected String doInBackground(String... params) {
    // BACKGROUND is 10 and MORE_FAVORABLE is -1, so the thread runs at nice value 9, one step more
    // favoured than plain background work.
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

    // Defaults shown when no row exists or a field is not overwritten; mobno uses "-1" rather than
    // "NA".
    preg.glbObj.regId = "NA";
    preg.glbObj.adhar_no = "NA";
    preg.glbObj.mobno = "-1";
    preg.glbObj.area = "NA";

    preg.glbObj.category="NA";
    preg.glbObj.religion="NA";
    preg.glbObj.caste ="NA";
    preg.glbObj.sub_caste_cur = "NA";
    preg.glbObj.gender="NA";

    // genMap keys "1" to "9" are read below in the same order as these nine columns, so reordering
    // the select means remapping every key.
    preg.glbObj.tlvStr2="select category,religion,caste,subcaste,gender,regno,aadhar,mobno,prmntarea from trueguide.tstudinfotbl where usrid='" + New_Access_Control.uid_s + "'";
    preg.log.error_code = 0;
    // Runs the statement held in tlvStr2 and sets error_code; code 2 is handled as no matching
    // row.
    preg.get_generic_ex( "");
    if (preg.log.error_code == 2) {
/*******************
 No record is found,
 so the details will be inserted
 *******************/
     found=false;
     return "Success";
    } else if (preg.log.error_code != 0) {
     return "Error";
    } else {
     found=true;
     // Only element 0 of each column list is used, so if several rows match the uid, the first one
     // wins.
     preg.glbObj.catgry_lsts = preg.glbObj.genMap.get("1");
     preg.glbObj.relg_lsts = preg.glbObj.genMap.get("2");
     preg.glbObj.cst_lsts =  preg.glbObj.genMap.get("3");
     preg.glbObj.subcst_lsts = preg.glbObj.genMap.get("4");
     preg.glbObj.gndr_lsts = preg.glbObj.genMap.get("5");
     preg.glbObj.regno_lsts = preg.glbObj.genMap.get("6");
     preg.glbObj.adhrno_lsts = preg.glbObj.genMap.get("7");
     preg.glbObj.mobno_lst = preg.glbObj.genMap.get("8");
     preg.glbObj.area_lsts = preg.glbObj.genMap.get("9");

     System.out.println("regggno=="+ preg.glbObj.regno_lsts);
     System.out.println("Successss=>");

     preg.glbObj.category = preg.glbObj.catgry_lsts.get(0).toString();
     preg.glbObj.religion=preg.glbObj.relg_lsts.get(0).toString();
     preg.glbObj.caste =preg.glbObj.cst_lsts.get(0).toString();
     preg.glbObj.sub_caste_cur=preg.glbObj.subcst_lsts.get(0).toString();
     preg.glbObj.gender=preg.glbObj.gndr_lsts.get(0).toString();
     preg.glbObj.regId = preg.glbObj.regno_lsts.get(0).toString();
     preg.glbObj.adhar_no=preg.glbObj.adhrno_lsts.get(0).toString();
     preg.glbObj.mobno=preg.glbObj.mobno_lst.get(0).toString();
     // prmntarea is shown in the Addr box, and submit writes the Addr text back to the same column
     // in the update.
     preg.glbObj.area=preg.glbObj.area_lsts.get(0).toString();

    }


    return "Success";

   }

   @Override
   protected void onPostExecute(String result) {

    if (progressDialog != null && progressDialog.isShowing()) {
     progressDialog.dismiss();
    }
    // Cleared in every task's onPostExecute, whatever the result.
    preg.log.async_on = false;

    if (result.equalsIgnoreCase("Error")) {

     Toast.makeText(New_Student_details_update.this, "something went wrong", Toast.LENGTH_SHORT).show();
    }

    // Also reached when no row was found, in which case the "NA" defaults set at the start are
    // displayed.
    if (result.equalsIgnoreCase("Success")) {

     System.out.println("Return Success==>");
     ctgryView.setText(preg.glbObj.category);
     rlgnView.setText(preg.glbObj.religion);
     cstView.setText(preg.glbObj.caste);
     subcstView.setText(preg.glbObj.sub_caste_cur);
     gndrView.setText(preg.glbObj.gender);
     Reg_no.setText(preg.glbObj.regId);
     Adhr_no.setText(preg.glbObj.adhar_no);
     Addr.setText(preg.glbObj.area);
     MObno.setText(preg.glbObj.mobno);


    }

   }

   @Override
   protected void onPreExecute() {
    if (progressDialog != null && progressDialog.isShowing()) {
     progressDialog.dismiss();
    }

    // ProgressDialog.show is static, so calling it through the still-null field is valid; the
    // returned dialog is kept for onPostExecute to dismiss.
    progressDialog = progressDialog.show(New_Student_details_update.this, "ProgressDialog", "loading.. ");
   }

  }
  /**
   * Writes the submitted values, inserting a new row when found is false and otherwise updating
   * the row whose usrid matches.
   */
  class AsyncAddDetails extends AsyncTask<String, String, String> {
   ProgressDialog progressDialog;
   @Override
   protected String doInBackground(String... params) {
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

    String stmt;

    if (found == false) {


     // Columns and values are matched purely by position. Most take placeholder "NA" or "-1"
     // values, and only the form fields, the user name and the three ids at the end come from live
     // data, so adding a column means inserting its value at the same place.
     stmt = "insert into trueguide.tstudinfotbl (admsnno,stsno,regno,acdmyear,name,gender," +
             "mthrname,mmobno,mdesig,mquali,mcaste,moccupation," +
             "gardiname,gardigmobno,gdesig,gquali,gcaste,goccupation," +
             "prsntstate,prsntdist,prsntcity,prsntarea,prsntlandmrk,prsntstreet," +
             "prmntstate,prmntdist,prmntcity,prmntarea,prmntlandmrk,prmntstreet," +
             "doa,promo,martstatus,rte,sought,prevschool," +
             "prevclass,admitingstd,sports,knowhow,whythisinst,transreq," +
             "transloc,athrperson,vehiclenoclr,prsnthouseno,prmnthouseno," +
             "fthrreligion,mthrreligion," +
             "grdnreligion,bankname,acctno,ifsc," +
             "annualincome,rteno,fthradrhno,mthradrhno," +
             "forsaken,bldgrp,dob ," +
             "age ,pob ,handicap," +
             "aadhar,mobno, " +
             "pan,email,nationality,mthrtng," +
             "weakns,medbgrnd,category,subcategory,religion," +
             "caste,subcaste,fthrname,fmobno,fdesig," +
             "fquali,fcaste,foccupation,instid,studid,usrid) values ('-1','-1','" + sqlEscape(preg.glbObj.regId) + "','NA','" + sqlEscape(New_Access_Control.usrname) + "','" + sqlEscape(preg.glbObj.gender) +
             "','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA', '" + sqlEscape(preg.glbObj.address) +
             "','NA','NA','2099-10-01', 'NA','NA','-1','-1','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','NA','-1','NA','-1', '-1','NA','NA','NA','NA','NA','-1','NA','NA','" + sqlEscape(preg.glbObj.adhar_no) + "','" + sqlEscape(preg.glbObj.mobno) +
             "','NA','NA','NA','NA','NA','NA','" + sqlEscape(preg.glbObj.category) + "','NA','"+sqlEscape(preg.glbObj.religion)+"','"+sqlEscape(preg.glbObj.caste)+"','"+sqlEscape(preg.glbObj.sub_caste_cur) +
             "','NA','NA','NA','NA','NA','NA','"+preg.glbObj.instid+"','"+ New_Access_Control.stud_id+"','"+ New_Access_Control.uid_s+"')";



     // Executes the statement without a result set; success or failure is read only from
     // error_code.
     preg.non_select(stmt);
     if (preg.log.error_code != 0) {
      preg.log.toastBox = true;
      preg.log.toastMsg = "Something Went Wrong : " + preg.log.error_code;
      return "Error";
     } else if (preg.log.error_code == 0) {
      preg.log.toastBox = true;
      preg.log.toastMsg = "Inserted Successfully";
      // Switching to update mode means a second submit on the same screen changes this row instead
      // of inserting another.
      found = true;
      // The edit boxes belong to the UI thread, so clearing them from doInBackground has to be
      // posted there.
      runOnUiThread(new Runnable() {
       @Override
       public void run() {
        Reg_no.setText("");
        Adhr_no.setText("");
        Addr.setText("");
        MObno.setText("");
       }
      });
      // An empty result matches neither branch of onPostExecute, so only the dialog is dismissed
      // and the stored message is not shown by this task.
      return "";
     }
    } else if (preg.log.error_code == 101) {
     preg.log.toastBox = true;
     preg.log.toastMsg = "No Internet Connection..." + preg.log.error_code;
     return "Error";
    }
    if (found) {
     // Updates the same nine columns that AsyncSelectDetails reads, keyed by usrid.
     stmt = "update trueguide.tstudinfotbl set category='"+sqlEscape(preg.glbObj.category)+"',religion='" + sqlEscape(preg.glbObj.religion) + "',caste='" + sqlEscape(preg.glbObj.caste) + "',subcaste='"+sqlEscape(preg.glbObj.sub_caste_cur)+"',gender='" + sqlEscape(preg.glbObj.gender) + "'," +
             "regno='" + sqlEscape(preg.glbObj.regId) + "',aadhar='" + sqlEscape(preg.glbObj.adhar_no) + "',prmntarea='" + sqlEscape(preg.glbObj.address) + "',mobno='" + sqlEscape(preg.glbObj.mobno) + "'" +
             " where usrid='" + New_Access_Control.uid_s + "'";
     preg.non_select(stmt);
     if (preg.log.error_code != 0) {
      preg.log.toastBox = true;
      preg.log.toastMsg = "Something Went Wrong : " + preg.log.error_code;
      return "Error";
     }
     preg.log.toastBox = true;
     preg.log.toastMsg = "Updated Successfully!";
     runOnUiThread(new Runnable() {
      @Override
      public void run() {
       Reg_no.setText("");
       Adhr_no.setText("");
       Addr.setText("");
       MObno.setText("");
      }
     });
     return "";
    }

    return "Success";
   }

   @Override
   protected void onPostExecute(String result) {

    if (progressDialog != null && progressDialog.isShowing()) {
     progressDialog.dismiss();
    }
    preg.log.async_on = false;

    if (result.equalsIgnoreCase("Error")) {
     // Shows the message stored by doInBackground, followed by a generic one. preg is passed as
     // the Context here.
     Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
     Toast.makeText(New_Student_details_update.this, "something went wrong", Toast.LENGTH_SHORT).show();
    }

    if (result.equalsIgnoreCase("Success")) {

    }

   }

   @Override
   protected void onPreExecute() {
    if (progressDialog != null && progressDialog.isShowing()) {
     progressDialog.dismiss();
    }

    progressDialog = progressDialog.show(New_Student_details_update.this, "ProgressDialog", "loading.. ");
   }

  }


  /**
   * The religion, caste and subcaste branches each turn a spinner position into an id in the
   * shared lists, which later queries and inserts use.
   */
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

   // On selecting a spinner item
   int id_of_spn = ((Spinner) parent).getId();

//religion

   if (id_of_spn == religion_combo.getId()) {

    // Placeholder text is "-Select Religion-" before loading, so this text test does not catch it;
    // the position check below does.
    if (religion_combo.getSelectedItem().toString().equals("Select")) {
     return;
    }



    int idx = religion_combo.getSelectedItemPosition();
    if ((idx==0)||(idx==-1)){
     return;
    }

    // ls2 has one placeholder before the names, which are in relid_lst order. For example,
    // position 3 maps to relid_lst.get(2).
    preg.glbObj.relid_cur = preg.glbObj.relid_lst.get(idx-1).toString();


   }

   /* Caste */

   if (id_of_spn == caste_combo.getId()) {
    // relid_cur is refreshed from the religion spinner first, so the caste id and religion id stay
    // paired.
    int idx = religion_combo.getSelectedItemPosition();
    if ((idx==0)||(idx==-1)){
     return;
    }

    preg.glbObj.relid_cur = preg.glbObj.relid_lst.get(idx-1).toString();


    if (caste_combo.getSelectedItem().toString().equals("Select")) {
     return;
    }


    // ls3 holds "Select" and "Other" before the caste names. Position 2 maps to
    // caste_id_lst.get(0), while "Other" at position 1 gives -1 and nothing is stored.
    int idx1 = caste_combo.getSelectedItemPosition()-2;

    if (idx1<0) return;

    preg.glbObj.castid_cur= preg.glbObj.caste_id_lst.get(idx1).toString();

   }

   /* Sub Caste */

   if (id_of_spn == subcaste_combo.getId()) {
    // Refreshes both parent ids before reading the subcaste, using the same offsets as the caste
    // branch.
    int idx = religion_combo.getSelectedItemPosition();
    if ((idx==0)||(idx==-1)){
     return;
    }

    preg.glbObj.relid_cur = preg.glbObj.relid_lst.get(idx-1).toString();

    int idx4 = caste_combo.getSelectedItemPosition()-2;

    if (idx4<0)  return;

    preg.glbObj.castid_cur= preg.glbObj.caste_id_lst.get(idx4).toString();

    // ls4 has the same two leading entries as ls3. For example, position 4 maps to
    // sub_caste_id_lst.get(2).
    int idx1 = subcaste_combo.getSelectedItemPosition()-2;


    if (subcaste_combo.getSelectedItem().toString().equals("Select")) {
     return;
    }


    if (idx1<0) return;


    preg.glbObj.sub_caste_cur= preg.glbObj.sub_caste_id_lst.get(idx1).toString();

   }


  }

  /**
   * No-op, so the ids already stored in the shared object stay as they were.
   */
  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }


  /**
   * super.onBackPressed is not called. Instead, New_Access_Control is started with NEW_TASK and
   * CLEAR_TASK, which removes this activity along with the rest of the task; dont_disconnect is
   * set before leaving.
   */
  @Override
  public void onBackPressed() {

   preg.log.dont_disconnect=true;

   Intent MHM= new Intent(New_Student_details_update.this,New_Access_Control.class);
   MHM.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
   startActivity(MHM);

  }


  /**
   * Inserts a caste typed into T_Caste under the selected religion, then reloads the caste list so
   * the new entry appears.
   */
  class Add_Caste extends AsyncTask<String, String, String> {
   ProgressDialog progressDialog;

   @Override
   protected String doInBackground(String... params) {
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
    preg.log.error_code = 0;


    String stmt;


    // Position 0 is the placeholder and -1 means no selection; either one stops the task before
    // any database call.
    int idx = religion_combo.getSelectedItemPosition();
    if ((idx==0)||(idx==-1)){
     // The hint toast must be posted to the UI thread. Returning "" skips both branches of
     // onPostExecute, so no reload is started.
     runOnUiThread(new Runnable() {
      @Override
      public void run() {
       Toast.makeText(New_Student_details_update.this, "Please Select The Religion", Toast.LENGTH_SHORT).show();
      }
     });
     return "";

    }
    else {
     preg.glbObj.relid_cur = preg.glbObj.relid_lst.get(idx - 1).toString();
    }



// Insert The New Caste
    preg.glbObj.caste = T_Caste.getText().toString().trim();
    if (preg.glbObj.caste.length() == 0) {
     runOnUiThread(new Runnable() {
      @Override
      public void run() {
       Toast.makeText(New_Student_details_update.this, "Please Enter The Caste", Toast.LENGTH_SHORT).show();
      }
     });
     return "";
    }

    // The caste id is not given here, so it is left to the table to assign.
    stmt = "insert into trueguide.pcastetbl (relid,caste) values('"
            + preg.glbObj.relid_cur + "','"
            + sqlEscape(preg.glbObj.caste) + "'"
            +")";
    preg.non_select(stmt);
    // get_generic_ex below resets error_code while re-running the query still held in tlvStr2.
    // Saving and restoring the code keeps the outcome tied to the insert.
    int insert_err = preg.log.error_code;
    preg.get_generic_ex( "");
    preg.log.error_code = insert_err;



    if (preg.log.error_code == 101) {
     preg.log.toastBox = true;
     preg.log.toastMsg = "No Internet Connection..." + preg.log.error_code;
     return "Error";
    } else if (preg.log.error_code == 0) {
     preg.log.toastBox = true;
     preg.log.toastMsg = "Created Caste Successfully!!";
    } else if (preg.log.error_code != 0) {
     preg.log.toastBox = true;
     return "Error";
    }

    // "Success" makes onPostExecute clear the input box and reload the castes.
    return "Success";

   }

   @Override
   protected void onPostExecute(String result) {

    if (progressDialog != null && progressDialog.isShowing()) {
     progressDialog.dismiss();
    }
    preg.log.async_on = false;

    if (result.equalsIgnoreCase("Error")) {
     Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
     Toast.makeText(New_Student_details_update.this, "something went wrong", Toast.LENGTH_SHORT).show();
    }

    if (result.equalsIgnoreCase("Success")) {
     T_Caste.setText("");
     // performClick runs the Load_Caste listener, which starts AsyncProject1 for the current
     // relid_cur.
     Load_Caste.performClick();
    }


   }

   @Override
   protected void onPreExecute() {
    if (progressDialog != null && progressDialog.isShowing()) {
     progressDialog.dismiss();
    }

    progressDialog = progressDialog.show(New_Student_details_update.this, "ProgressDialog", "loading.. ");
   }

  }


  /**
   * Inserts a subcaste under the selected religion and caste, then reloads the subcaste list.
   */
  class Add_SUb_Caste extends AsyncTask<String, String, String> {
   ProgressDialog progressDialog;

   @Override
   protected String doInBackground(String... params) {
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
    preg.log.error_code = 0;
    int idx = religion_combo.getSelectedItemPosition();
    if ((idx==0)||(idx==-1)){
     runOnUiThread(new Runnable() {
      @Override
      public void run() {
       Toast.makeText(New_Student_details_update.this, "Please Select The Religion", Toast.LENGTH_SHORT).show();
      }
     });
     return "";

    }
    else {
     preg.glbObj.relid_cur = preg.glbObj.relid_lst.get(idx-1).toString();
    }

    // Uses the same offset of two as onItemSelected. Choosing "Select" or "Other" gives a negative
    // index and stops here with a hint.
    int idx1 = caste_combo.getSelectedItemPosition()-2;
    if (idx1<0) {
     runOnUiThread(new Runnable() {
      @Override
      public void run() {
       Toast.makeText(New_Student_details_update.this, "Please Select The Caste", Toast.LENGTH_SHORT).show();
      }
     });
     return "";

    }
    else{
     System.out.println("indxx="+idx1+" preg.glbObj.caste_id_lst="+preg.glbObj.caste_id_lst);
     // castid_cur written here is also what AsyncProject2 uses when the list is reloaded
     // afterwards.
     preg.glbObj.castid_cur= preg.glbObj.caste_id_lst.get(idx1).toString();
    }


    String stmt;


// Insert The New Sub Caste
    preg.glbObj.sub_caste_cur = T_Subcaste.getText().toString().trim();
    if (preg.glbObj.sub_caste_cur.length() == 0) {
     runOnUiThread(new Runnable() {
      @Override
      public void run() {
       Toast.makeText(New_Student_details_update.this, "Please Enter The Sub Caste", Toast.LENGTH_SHORT).show();
      }
     });
     return "";
    }

    // The insert stores both parent ids, so a subcaste is tied to one religion and one caste.
    stmt = "insert into trueguide.psubcastetbl (relid,subcaste,casteid) values('"
            + preg.glbObj.relid_cur + "','"
            + sqlEscape(preg.glbObj.sub_caste_cur) + "','"
            + preg.glbObj.castid_cur + "'"
            +")";
    preg.non_select(stmt);
    // Same save-and-restore of the insert's error code as in Add_Caste, around a call that resets
    // the shared code.
    int insert_err = preg.log.error_code;
    preg.get_generic_ex( "");
    preg.log.error_code = insert_err;


    if (preg.log.error_code == 101) {
     preg.log.toastBox = true;
     preg.log.toastMsg = "No Internet Connection..." + preg.log.error_code;
     return "Error";
    } else if (preg.log.error_code == 0) {
     preg.log.toastBox = true;
     preg.log.toastMsg = "Sub Caste Added Successfully!";
     return "Success";
    } else if (preg.log.error_code != 0) {
     preg.log.toastBox = true;
     return "Error";
    }
    return "Success";

   }

   @Override
   protected void onPostExecute(String result) {

    if (progressDialog != null && progressDialog.isShowing()) {
     progressDialog.dismiss();
    }
    preg.log.async_on = false;

    if (result.equalsIgnoreCase("Error")) {
     Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
     Toast.makeText(New_Student_details_update.this, "something went wrong", Toast.LENGTH_SHORT).show();
    }

    if (result.equalsIgnoreCase("Success")) {
     T_Subcaste.setText("");
     // Starts AsyncProject2 to reload the list with the new subcaste.
     Load_Subcaste.performClick();

    }

   }

   @Override
   protected void onPreExecute() {
    if (progressDialog != null && progressDialog.isShowing()) {
     progressDialog.dismiss();
    }

    progressDialog = progressDialog.show(New_Student_details_update.this, "ProgressDialog", "loading.. ");
   }

  }



  /**
   * Loads the castes for relid_cur into two parallel lists, caste_id_lst and caste_name_lst, where
   * index i of each describes the same caste.
   */
  class AsyncProject1 extends AsyncTask<String, String, String> {
   ProgressDialog progressDialog;
   @Override
   protected String doInBackground(String... params) {
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
    preg.log.error_code = 0;
    preg.glbObj.tlvStr2 = " select casteid,caste from trueguide.pcastetbl where relid='"+preg.glbObj.relid_cur+"'";

    preg.get_generic_ex( "");
    if (preg.log.error_code == 101) {
     preg.log.toastBox = true;
     preg.log.toastMsg = "No Internet Connection..." + preg.log.error_code;
     return "Error";
    } else if (preg.log.error_code == 2) {
     preg.log.toastBox = true;
     preg.log.toastMsg = "No Data Found:" ;
     runOnUiThread(new Runnable() {
      @Override
      public void run() {
       ls3.clear();

       ls3.add("Select");
       ls3.add("Other");
       adapter3.notifyDataSetChanged();
      }
     });
     return "Error";
    } else if (preg.log.error_code != 0) {
     preg.log.toastBox = true;
     return "Error";
    } else {
     // Column "1" holds the ids and "2" the names, in the order of the select.
     preg.glbObj.caste_id_lst =preg.get_list("1");
     preg.glbObj.caste_name_lst = preg.get_list("2");
    }

    return "Success";
   }

   @Override
   protected void onPostExecute(String result) {

    if (progressDialog != null && progressDialog.isShowing()) {
     progressDialog.dismiss();
    }
    preg.log.async_on = false;

    if (result.equalsIgnoreCase("Error")) {
     Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
     Toast.makeText(New_Student_details_update.this, "something went wrong", Toast.LENGTH_SHORT).show();
    }

    if (result.equalsIgnoreCase("Success")) {
     // Rebuilt as "Select", "Other", then the names. This offset of two is what onItemSelected and
     // Add_SUb_Caste subtract.
     ls3.clear();

     ls3.add("Select");
     ls3.add("Other");
     for (int i = 0; i < preg.glbObj.caste_id_lst.size(); i++) {
      ls3.add(preg.glbObj.caste_name_lst.get(i).toString());
     }


     // Returning to the placeholder means an old caste id is not picked up from the position
     // alone.
     caste_combo.setSelection(0);
     adapter3.notifyDataSetChanged();

    }

   }

   @Override
   protected void onPreExecute() {
    if (progressDialog != null && progressDialog.isShowing()) {
     progressDialog.dismiss();
    }

    progressDialog = progressDialog.show(New_Student_details_update.this, "ProgressDialog", "loading.. ");
   }

  }


  /**
   * Loads the subcastes for castid_cur into parallel id and name lists, using the same layout as
   * the caste list.
   */
  class AsyncProject2 extends AsyncTask<String, String, String> {
   ProgressDialog progressDialog;
   @Override
   protected String doInBackground(String... params) {
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
    preg.log.error_code = 0;
    preg.glbObj.tlvStr2 = " select subcasteid,subcaste from trueguide.psubcastetbl where  casteid='"+preg.glbObj.castid_cur+"'";

    preg.get_generic_ex( "");
    if (preg.log.error_code == 101) {
     preg.log.toastBox = true;
     preg.log.toastMsg = "No Internet Connection..." + preg.log.error_code;
     return "Error";
    } else if (preg.log.error_code == 2) {
     preg.log.toastBox = true;
     preg.log.toastMsg = "No Data Found:" ;
     runOnUiThread(new Runnable() {
      @Override
      public void run() {
       ls4.clear();

       ls4.add("Select");
       ls4.add("Other");
       adapter4.notifyDataSetChanged();
      }
     });
     return "Error";
    } else if (preg.log.error_code != 0) {
     preg.log.toastBox = true;
     return "Error";
    } else {
     preg.glbObj.sub_caste_id_lst =preg.get_list("1");
     preg.glbObj.sub_caste_name_lst = preg.get_list("2");
    }

    return "Success";
   }

   @Override
   protected void onPostExecute(String result) {

    if (progressDialog != null && progressDialog.isShowing()) {
     progressDialog.dismiss();
    }
    preg.log.async_on = false;

    if (result.equalsIgnoreCase("Error")) {
     Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
     Toast.makeText(New_Student_details_update.this, "something went wrong", Toast.LENGTH_SHORT).show();
    }

    if (result.equalsIgnoreCase("Success")) {
     // Uses the same "Select" and "Other" prefix as the caste list, matching the offset of two in
     // onItemSelected.
     ls4.clear();

     ls4.add("Select");
     ls4.add("Other");
     for (int i = 0; i < preg.glbObj.sub_caste_id_lst.size(); i++) {
      ls4.add(preg.glbObj.sub_caste_name_lst.get(i).toString());
     }


     subcaste_combo.setSelection(0);
     adapter4.notifyDataSetChanged();

    }

   }

   @Override
   protected void onPreExecute() {
    if (progressDialog != null && progressDialog.isShowing()) {
     progressDialog.dismiss();
    }

    progressDialog = progressDialog.show(New_Student_details_update.this, "ProgressDialog", "loading.. ");
   }

  }

  /**
   * Loads every religion, with no filter, into relid_lst and rel_name_lst.
   */
  class AsyncProject extends AsyncTask<String, String, String> {
   ProgressDialog progressDialog;
   @Override
   protected String doInBackground(String... params) {
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
    preg.log.error_code = 0;

    preg.glbObj.tlvStr2 = " select relid,religion from trueguide.preligiontbl";

    preg.get_generic_ex( "");
    if (preg.log.error_code == 101) {
     preg.log.toastBox = true;
     preg.log.toastMsg = "No Internet Connection..." + preg.log.error_code;
     return "Error";
    } else if (preg.log.error_code == 2) {
     preg.log.toastBox = true;
     preg.log.toastMsg = "No Data Found:" ;
     return "Error";
    } else if (preg.log.error_code != 0) {
     preg.log.toastBox = true;
     return "Error";
    } else {
     preg.glbObj.relid_lst =preg.get_list("1");
     preg.glbObj.rel_name_lst = preg.get_list("2");
    }

    return "Success";
   }

   @Override
   protected void onPostExecute(String result) {

    if (progressDialog != null && progressDialog.isShowing()) {
     progressDialog.dismiss();
    }
    preg.log.async_on = false;

    if (result.equalsIgnoreCase("Error")) {
     Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
     Toast.makeText(New_Student_details_update.this, "something went wrong", Toast.LENGTH_SHORT).show();
    }

    if (result.equalsIgnoreCase("Success")) {
     ls2.clear();

     // Only one placeholder precedes the names, so religion positions are offset by one, not two.
     ls2.add("Select");
     for (int i = 0; i < preg.glbObj.relid_lst.size(); i++) {
      ls2.add(preg.glbObj.rel_name_lst.get(i).toString());
     }


     religion_combo.setSelection(0);
     adapter2.notifyDataSetChanged();

    }

   }

   @Override
   protected void onPreExecute() {
    progressDialog = progressDialog.show(New_Student_details_update.this, "ProgressDialog", "loading.. ");
   }

  }
 }
