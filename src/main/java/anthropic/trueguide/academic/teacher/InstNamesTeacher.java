/*
 * Lists the institutions a teacher belongs to and lets the teacher pick one. On creation an
 * AsyncTask runs two lookups on preg off the UI thread, first ids and statuses, then institution
 * names. Its result string ("Reg", "Error" or "Success") decides whether to open registration,
 * hand off to the error handler, or fill the ListView. The parallel lists in preg.glbObj are
 * shared state: rows are built by index, and a tap copies that same index from each list into the
 * current-selection fields before opening New_Welcome_Activity.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

public class InstNamesTeacher extends AppCompatActivity {
    /**
     * Read from Login's static field when the activity object is built, so Login.preg must already
     * be set or the later calls on preg throw a NullPointerException.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;

	// Declare the variables
    SimpleAdapter adapter;
    ListView list;
    ArrayList<String> instNames = new ArrayList<String>();
    /**
     * One map per row, keyed "txt1" and "img", appended in the same index order as the preg.glbObj
     * lists.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    int backpress=0;

    // ----------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	setContentView(R.layout.activity_inst_names_teacher);
    	
    	Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
        
       // Initialize the views
       list = (ListView) findViewById(R.id.instlist);
       System.out.println("Adapter =======" + adapter);

        // The listener below is attached synchronously, while onPostExecute runs later on the UI
        // thread, so list is already assigned when the adapter is set.
        new Async_get_post_login_role_specific_info().execute();

       // Capture button clicks on ListView items
       list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	                      	   
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the tapped row's position and indexes all five lists. Positions stay
				// aligned because every index in TeacherID_Cur_lst adds exactly one row, even a
				// blank one.
				preg.glbObj.TeacherID_Cur = preg.glbObj.TeacherID_Cur_lst.get(arg2).toString();
                preg.glbObj.instid = preg.glbObj.instid_lst.get(arg2).toString();
                preg.glbObj.status = preg.glbObj.status_lst.get(arg2).toString();
                preg.glbObj.teacher_insttype_cur = preg.glbObj.insttype_lst.get(arg2).toString();
                preg.glbObj.teacher_instname_cur = preg.glbObj.instname_lst.get(arg2).toString();
				
				// The activity is not finished, so it stays on the back stack under the welcome
				// screen.
				Intent intent = new Intent(getApplicationContext(), New_Welcome_Activity.class);

				startActivity(intent);
			}
		 });
    }

	//================================================================================================================
	public String get_post_login_info() {
		try {
			// The IOException is dropped; success or failure is judged only from
			// preg.log.error_code below.
			preg.handleLogin_select_teacherid_instid();
		} catch (IOException e1) {
		}

		//-----1-----
		if(preg.log.error_code == 2 ) { // user is not registered yet
			// onPostExecute turns "Reg" into a jump to TeacherRegistration.
			return "Reg";
		}
		else if(preg.log.error_code != 0) { //FATAL ERROR
			preg.log.toastBox = true;
			preg.log.toastMsg = "FATAL : Something wrong with db or query";
			return "Error";
		}

		//-----2-----
		System.out.println("teacher stat list============" + preg.glbObj.status_lst);

		// With no institution ids the name lookup is skipped, error_code keeps its value from the
		// first call, and an empty list yields "Success" with no rows.
		if (preg.glbObj.instid_lst.size() >= 1) {
			try {
				 preg.handleLogin_get_institute_names();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		//-----3-----
		if(preg.log.error_code !=0) {	//Database or query error
			// error_code is checked again because the name lookup can fail after the first call
			// succeeded.
			preg.log.toastBox = true;
			preg.log.toastMsg = "FATAL : Something wrong with db or query";
			return "Error";
		}
		else
			return "Success";

	} 	// End get_post_login_info
//================================================================================================

    //! Async Task: fetches the teacher's institution profiles
    //!------------------------------------------------
	class Async_get_post_login_role_specific_info extends AsyncTask<String, String, String> {
		ProgressDialog progressDialog;

		//-------------------------------------------------------------------------------------------------
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the dialog is visible for the whole
			// fetch.
			progressDialog = ProgressDialog.show(InstNamesTeacher.this, "ProgressDialog", "Pleas Wait, Fetching your institution profiles ");
		}

//----------------------------------------------------------------------------------------
		@Override
		protected String doInBackground(String... args1) {
			 // A positive value is a lower priority than Android's default of 0, so the fetch
			 // yields to the UI thread.
			 android.os.Process.setThreadPriority(9);
			// The lookups fill the preg.glbObj lists on this worker thread, and onPostExecute
			// reads them afterwards on the UI thread.
			String retval = get_post_login_info();
			return retval;
		}
		//-------------------------------------------------------------------------------------------------
		@Override
		protected void onPostExecute(String result) {

			if (progressDialog != null && progressDialog.isShowing()) {
				System.out.println(" result--->" + result);
			}
            
			// dismiss the dialog once done
			progressDialog.dismiss();
			//-------------------
            
			//ERROR MESSAGES **********
			if(result.equalsIgnoreCase("Error")) 
        	{
				// For "Error", toastBox and toastMsg were already set in get_post_login_info
				// before returning.
				preg.error.handleError(InstNamesTeacher.this);
        	}
			else if(result.equalsIgnoreCase("Reg")) 
        	{
				startActivity(new Intent(getApplicationContext(), TeacherRegistration.class));
			}
			else if(result.equalsIgnoreCase("Success")) 
        	{
			 System.out.println("instnames=========" + preg.glbObj.instname_lst);

			// The row count follows TeacherID_Cur_lst, so status_lst and instname_lst must be at
			// least as long.
			for (int i = 0; i < preg.glbObj.TeacherID_Cur_lst.size(); i++) {
        	   //hashmap holds value to be shown in the listview
        	   HashMap<String, String> hm = new HashMap<String,String>();
                // Status "0" gives "ABC(Unapproved)" and "1" gives "ABC(Approved)" for a name
                // "ABC". Any other value leaves the map empty, so the row shows blank but still
                // keeps its index.
                if (preg.glbObj.status_lst.get(i).toString().equals("0")) {
                    hm.put("txt1", preg.glbObj.instname_lst.get(i).toString() + "(Unapproved)");
                    // The drawable id is stored as a string. SimpleAdapter parses such a string as
                    // a resource id when binding to an ImageView.
                    hm.put("img", String.valueOf(R.drawable.inst));
                } else if (preg.glbObj.status_lst.get(i).toString().equals("1")) {
                    hm.put("txt1", preg.glbObj.instname_lst.get(i).toString() + "(Approved)");
                    hm.put("img", String.valueOf(R.drawable.inst));
                }
        	   aList.add(hm);
        	}

        	   // Keys used in Hashmap
        	    String[] from = { "txt1","img" };
        	   
        	    // Ids of views in instlistitem
        	    int[] to = { R.id.insttype,R.id.instpic};
        	   
        	    // Instantiating an adapter to store each items
        	   // R.layout.instlistitem defines the layout of each item
        	    adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.instlistitem, from, to);
        	   
        	   // Setting the adapter to the listView
        	   list.setAdapter(adapter);
        	   
        	}
		}	//end onPostExecute
		//----------------------------------------------------------------------------------------------------
	}// end Async_get_post_login_role_specific_info
    //!---------------------------------------
	protected void onPause() {
		System.out.println("Activity paused");
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	//==========================================================================================================================================
	//============--->>>  Back press fn <<---=============
	//==========================================================================================================================================
	@Override
	public void onBackPressed() {
        // The default back navigation is replaced entirely by the confirmation dialog.
        AlertBoxOpen();
	}
	//=============================================== Open Alert Box ====================================================
	public void AlertBoxOpen() {
		backpress=2;
		AlertDialog.Builder builder = new AlertDialog.Builder(InstNamesTeacher.this);
		builder.setTitle("LogOut");
		// Because it is not cancelable, the dialog closes only through its buttons, not through
		// back or an outside touch.
		builder.setMessage("Do you really want to Exit??")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
                                    int id) {
                                // finishAffinity needs API 16 or higher. System.exit then ends the
                                // process on every version.
                                if(Build.VERSION.SDK_INT >= 16)
                                   finishAffinity();
                                System.exit(0);
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Only closes the dialog; the user stays on the institution list.
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

    //==========================================================================================
}
