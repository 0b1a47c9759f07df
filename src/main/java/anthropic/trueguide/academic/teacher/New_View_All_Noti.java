/*
 * Lists the teacher's academic and official notifications. onCreate checks the shared session from
 * Login and relaunches through the splash screen if it is missing. It then fills the institution
 * and class labels, sets log.async_on and starts a background task that fetches the notifications.
 * On "Success", fill_with_data turns the parallel n*lst lists on glbObj into rows. Back always
 * returns to New_View_Notifiaction on a cleared task, with dont_disconnect set first, and onPause
 * calls disconnect_connection.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class New_View_All_Noti extends AppCompatActivity {
Recycler_View_view_all_noti adapter;
public TrueGuideAcademicTeacherLib preg = Login.preg;
TextView noti,tx,txt1,txt2,txt3;
ImageView img;
RecyclerView recyclerView;
View view;
int backpress=0;
	@Override
		protected void onCreate(Bundle savedInstanceState) {
		preg = Login.preg;
		// restart1 ends the process with System.exit, so a missing session never reaches the code
		// below.
		if(preg==null){
			restart1(0);
		}
		TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_new__view__all__noti);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		WifiCheck();
		noti = findViewById(R.id.badge_notification_1);
		noti = findViewById(R.id.badge_notification_1);
		recyclerView = findViewById(R.id.newviewallnoti);

		// Both header labels come from session values: the institution name and load_str.
		txt3=findViewById(R.id.inst);
		txt3.setText(preg.glbObj.teacher_instname_cur);

		tx=findViewById(R.id.cls);
		tx.setText(preg.glbObj.load_str);

		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
						.setAction("Action", null).show();
			}
		});
		// Set just before the task starts and cleared in its onPostExecute.
		TrueGuideAcademicTeacherLib.log.async_on=true;
		new GetSentAcademicAndOfficialNotifications().execute();

		}
	public void restart1(int delayPeriod) {
		TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
		Intent mStartActivity = new Intent(this, SplashScreen.class);
		mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		int mPendingIntentId = 0;
		PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delayPeriod, mPendingIntent);
		System.exit(2);
	}

	/**
	 * Public with a single View parameter, which is the form an XML onClick handler needs. It
	 * opens the Notification screen.
	 */
	public void callNotify(View view) {
	startActivity(new Intent(getApplicationContext(), Notification.class));
	}
	/**
	 * Builds one row per entry of nfromlst, reading nclassidlst, nsecdesclst, ndatelst and
	 * ninfolst at the same index. The class and section strings are declared outside the loop, so
	 * they keep their value between rows.
	 */
	public List<Data_view_all_noti> fill_with_data() {

		List<Data_view_all_noti> data = new ArrayList<>();
		String cls="";
		String sec="";
		for (int i = 0; i < preg.glbObj.nfromlst.size(); i++) {
			 String classid=preg.glbObj.nclassidlst.get(i).toString();
			 String secid=preg.glbObj.nsecdesclst.get(i).toString();

			// Id "0" stands for every class or section and shows as "all". For example, classid
			// "0" with secid "0" gives "class:all" and "Section:all".
			if(classid.equals("0")){
				cls="all";
			}else{
				// A class id other than "0" is looked up in ClassIds and shown by the classname
				// entry at the same position.
				int index=preg.glbObj.ClassIds.indexOf(classid);
				if(index>-1){
					cls=preg.glbObj.classname.get(index).toString();
				}
			}
			if(secid.equals("0")){
				sec="all";
			}else{
				int index=preg.glbObj.SecIds.indexOf(secid);
				if(index>-1){
					sec=preg.glbObj.SecIds.get(index).toString();
				}
			}

			// Every row uses the same glbObj.notification_type, and each text field gets a fixed
			// label prefix.
			data.add(new Data_view_all_noti(preg.glbObj.notification_type,
					"Date:"+preg.glbObj.ndatelst.get(i).toString(),
					"class:"+cls,
					"Section:"+sec,
					"Info:"+preg.glbObj.ninfolst.get(i).toString()
					));

		}
		return data;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * super is not called, so back always leads to New_View_Notifiaction. The clear-task flag
	 * removes this screen from the stack.
	 */
	@Override
	public void onBackPressed() {
		TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
		Intent j = new Intent(this, New_View_Notifiaction.class);
		j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(j);
	}
	public void WifiCheck(){
		boolean blt = isOnline();
		System.out.println("is online--->" + blt);
		if (!blt) {
			AlertDialog.Builder a_builder = new AlertDialog.Builder(this);
			a_builder.setTitle("Information");
			a_builder.setMessage("Internet Not Availaible,Please turn on your Data ");
			a_builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			AlertDialog alert = a_builder.create();
			alert.show();
		}
	}
	/**
	 * Returns false and shows its own toast when there is no active network, or when that network
	 * is not connected or not available.
	 */
	public boolean isOnline() {
		boolean conn=true;
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
			conn=false;
			Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
		}
		return  conn;
	}
	/**
	 * disconnect_connection runs on every pause, including the pause that follows the back
	 * navigation.
	 */
	@Override
	protected void onPause() {
		System.out.println("Activity paused");
		TrueGuideAcademicTeacherLib.log.disconnect_connection();
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	class GetSentAcademicAndOfficialNotifications extends AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
			@Override
			protected void onPreExecute() {
				progressDialog= ProgressDialog.show(New_View_All_Noti.this, "ProgressDialog","loading.. ");
			}

			@Override
			protected String doInBackground(String... args) {
				// The priority works out as 10 plus -1, which is 9, slightly above plain
				// background.
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
				// error_code 101 gives "Error". Code 2 is reset to 0 and gives "donothing", which
				// leaves the list without an adapter. Any other value gives "Success".
				preg.get_my_academic_and_official_notifications_from_db_teacher();
				if(preg.log.error_code==101){
					preg.log.toastBox=true;
					preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
					return "Error";
				}
				if(preg.log.error_code==2){
					preg.log.error_code=0;
					return "donothing";}
						return "Success";
				}

			@Override
			protected void onPostExecute(final String result) {
				// The progress dialog is closed before the result is handled.
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				preg.log.async_on=false;
				System.out.println("return of get already sent notifications==="+result);
				if(result.equalsIgnoreCase("Error")) {
					preg.log.toastMsg="Notification Not Sent.. Something went wrong!!!";
					Toast.makeText(preg,preg.log.toastMsg, Toast.LENGTH_SHORT).show();
				}else if (result.equalsIgnoreCase("donothing")) {

				}
				else if (result.equalsIgnoreCase("Success")) {
					List<Data_view_all_noti> data = fill_with_data();
					// The layout manager and adapter are set only on "Success", so the list stays
					// empty in every other case.
					recyclerView.setLayoutManager(new LinearLayoutManager(New_View_All_Noti.this));
					recyclerView.setAdapter(adapter = new Recycler_View_view_all_noti(data, getApplication()));
				}
			}
		}

	}
