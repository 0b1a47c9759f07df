/*
 * Lists the syllabus topics bound to one class hour for the teacher. onCreate reads the shared
 * session object from Login, relaunches the app through the splash screen if it is missing, checks
 * connectivity and starts a background task. That task makes four server calls in turn, which fill
 * lists on preg.glbObj, and onPostExecute turns those lists into RecyclerView rows through
 * fill_with_data. Leaving by the topic button or by back sets log.dont_disconnect before starting
 * the next screen on a cleared task. onCreate resets that flag to false, and onPause calls
 * disconnect_connection.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;
import evnero.TrueGuideAcademicTeacherLib;

/**
 * Shows the syllabus topics bound to the chosen class hour (timetblid_cur) on glbObj.date. They are
 * fetched by four chained server calls in the background.
 */
public class New_Syllabus_Bind_New_Screen extends AppCompatActivity {
/**
 * Created only when the background load returns Success, so it stays null until then.
 */
Recycler_View_Bind_Syllabus_Adapter adapter;
/**
 * Shared session and server-access object. It is read again in onCreate because Login.preg can be
 * null there.
 */
public TrueGuideAcademicTeacherLib preg = Login.preg;
TextView noti,tx,txt1,txt2,txt3;
RecyclerView recyclerView;
Button btn;
int backpress=0;
@Override
	protected void onCreate(Bundle savedInstanceState) {
	preg = Login.preg;
	// With no session, restart1 schedules the splash screen and calls System.exit, so the rest of
	// onCreate never runs.
	if(preg==null){
		restart1(0);
	}
	// Reset on entry, so only the navigation paths below set it to true again before this screen
	// is left.
	TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
	super.onCreate(savedInstanceState);
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	setContentView(R.layout.activity_new__view__bind__syllabus);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// This only warns, through a toast and a dialog. The load below starts whether or not a
		// network is found.
		WifiCheck();
		noti=findViewById(R.id.badge_notification_1);
		btn=findViewById(R.id.topic_btn);
		// from the home's tile no class hour is chosen, to bind a topic to
		if(preg.glbObj.feature.equals("syllabus_coverage")) btn.setVisibility(View.GONE);
		// The floating button only shows a placeholder snackbar and has no other effect.
		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
			}
		});
		recyclerView =findViewById(R.id.newbindsylbs);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
		// Rows animate in and out over 1000 ms each.
		itemAnimator.setAddDuration(1000);
		itemAnimator.setRemoveDuration(1000);
		recyclerView.setItemAnimator(itemAnimator);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Set before leaving for the bind form so the onPause that follows keeps the
				// connection. Clear-task starts that screen on a fresh back stack.
				preg.log.dont_disconnect=true;
				Intent i = new Intent(New_Syllabus_Bind_New_Screen.this, New_Syllabus_Bind_New_Activity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			}
		});
	// The load runs on a worker thread, and rows are shown only when it returns "Success".
	new AsyncTaskViewBindsyllabus().execute();
	}
/**
 * Relaunches the app from the splash screen. An RTC alarm at now plus delayPeriod ms (at once for
 * 0) fires a PendingIntent for SplashScreen on a fresh task. System.exit(2) then ends this
 * process, so the alarm performs the restart.
 */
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
 * One row per entry of sylauto_lst; false_status_lst_new, index_text_lst, subindex_text_lst and
 * false_date_lst_new are read at the same index, so they must be at least as long. The texts show as
 * typed (the bind form stores them through replaceSpecial). Subject and times are those of the class hour.
 */
public List<Data_View_Bind_Syllabus> fill_with_data() {
	List<Data_View_Bind_Syllabus> data = new ArrayList<>();
	String status="";
	System.out.println("Sub Topics============" + preg.glbObj.subindex_text_lst);
	for (int i = 0; i < preg.glbObj.sylauto_lst.size(); i++){
		// Status "0" and "1" are replaced by sentences, and any other value is shown as received.
		// For example, "1" gives a row whose last field is subname_cur, then a line break, then
		// "You Have Completed The Syllabus".
		status=preg.glbObj.false_status_lst_new.get(i).toString();
		if(status.equals("0")) {
			status="It Is The Next Syllabus";
		}else if(status.equals("1")){
			status="You Have Completed The Syllabus";
		}
		data.add(new Data_View_Bind_Syllabus(preg.log.restoreValues(preg.glbObj.index_text_lst.get(i).toString()), preg.log.restoreValues(preg.glbObj.subindex_text_lst.get(i).toString()),
				preg.glbObj.false_date_lst_new.get(i).toString(), preg.glbObj.subname_cur + "\n" + status, preg.glbObj.tt_stime_cur, preg.glbObj.tt_etime_cur));
	}
	return data;

}
		 @Override
		  public boolean onCreateOptionsMenu(Menu menu) {
			// The menu is only displayed, because onOptionsItemSelected passes every click to the
			// superclass.
			getMenuInflater().inflate(R.menu.new_welcome, menu);
			return true;
		}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}
		@Override
		public void onBackPressed() {
			// Back goes to the screen chosen by feature. For "todaytt", attendence_type "0" leads
			// to New_Today_Time_Table and "1" to New_Console_Today_TT. "tomorrowtt" leads to
			// New_Tomoorw_TT, "syllabus_coverage" (the home tile) to New_Welcome_Activity. Any
			// other combination leaves back with no effect, because super is not called.
			if(preg.glbObj.feature.equals("todaytt")) {
				if (preg.glbObj.attendence_type.equals("0")) {
					preg.log.dont_disconnect = true;
					Intent j = new Intent(New_Syllabus_Bind_New_Screen.this, New_Today_Time_Table.class);
					j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(j);
				}
				if (preg.glbObj.attendence_type.equals("1")) {
					preg.log.dont_disconnect = true;
					Intent j = new Intent(New_Syllabus_Bind_New_Screen.this, New_Console_Today_TT.class);
					j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(j);
				}
			}else if(preg.glbObj.feature.equals("tomorrowtt")){
				preg.log.dont_disconnect = true;
				Intent j = new Intent(New_Syllabus_Bind_New_Screen.this, New_Tomoorw_TT.class);
				j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(j);
			}else if(preg.glbObj.feature.equals("syllabus_coverage")){
				preg.log.dont_disconnect = true;
				Intent j = new Intent(New_Syllabus_Bind_New_Screen.this, New_Welcome_Activity.class);
				j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(j);
			}
		}
		/**
		 * The dialog's OK button only closes it, and nothing here stops the later network calls.
		 */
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
	 * The device counts as offline when there is no active network, or when that network is not
	 * connected or not available. In that case this method shows its own toast, so an offline
	 * WifiCheck produces both a toast and a dialog.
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
	 * disconnect_connection runs on every pause, including the pause that follows startActivity in
	 * the navigation paths.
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
	/**
	 * Returns "Error" or "Success" to onPostExecute, and a progress dialog covers the screen while
	 * it runs.
	 */
	class AsyncTaskViewBindsyllabus extends AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			progressDialog= ProgressDialog.show(New_Syllabus_Bind_New_Screen.this, "ProgressDialog","loading.. ");

		}

		@Override
		protected String doInBackground(String... args) {
			// THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives
			// priority 9, slightly above plain background.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
			try {
				// The calls run in this order: bound indexes, bound subindexes, then the texts
				// printed as index_text_lst and subindex_text_lst. An IOException is only printed.
				// The chain stops only when the shared error_code is 101, which sets the toast
				// text and returns "Error".
				preg.get_all_binded_indexes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
				preg.log.toastBox = true;
				preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
				return "Error";
			}
			try {
				preg.get_all_binded_subindexes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
				preg.log.toastBox = true;
				preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
				return "Error";
			}

			try {
				preg.get_index_text_from_index();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
				preg.log.toastBox = true;
				preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
				return "Error";
			}
			System.out.println("Topics============"+preg.glbObj.index_text_lst);
			try {
				preg.get_subindex_text_from_index();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (TrueGuideAcademicTeacherLib.log.error_code == 101) {
				preg.log.toastBox = true;
				preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
				return "Error";
			}
			System.out.println("Sub Topics============"+preg.glbObj.subindex_text_lst);


			return "Success";
		}

		@Override
		protected void onPostExecute(final String result) {
			// The dialog is closed before any result handling, so it never stays up after the task
			// ends.
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			// Cleared on the UI thread once the background work has finished, whatever the result.
			preg.log.async_on=false;
			if (result.equalsIgnoreCase("Error")) {
				// preg is passed as the Context for the toast.
				Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
			} else if (result.equalsIgnoreCase("NODATA")) {
				preg.log.toastMsg = "No Time Table Found!";
				Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
			}
			else if (result.equalsIgnoreCase("Success")) {
				// Rows are built on the UI thread from the lists filled by the four calls, and a
				// new adapter replaces any earlier one.
				List<Data_View_Bind_Syllabus> data_syllabus = fill_with_data();
				adapter = new Recycler_View_Bind_Syllabus_Adapter(data_syllabus, getApplication());
				recyclerView.setAdapter(adapter);
			}
		}

	}
	}
