/*
 * Shows one attendance-performance row per list entry. Each bind sets the row image and starts an
 * AsyncTaskLoadData, which runs on a worker thread. That task first fetches the class's student
 * count, then runs one range query picked from the spinner text, and finally writes a
 * "capped/total" figure into the row. Data moves through shared fields of preg.glbObj and the
 * static flags in TrueGuideAcademicTeacherLib.log. The task's dialog and isOnline both use the
 * view field, so a row must have been created before either runs.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

/**
 * Adapter for attendance-performance rows. Every bind starts a background count query, and its
 * result is written into the holder whose bind started it.
 */
public class Recycler_View_Class_Attnd_Perf extends RecyclerView.Adapter<View_Holder_Class_Attnd_Perf> {
	/**
	 * Login.preg is read once, when the adapter is built, so it must already be set by then.
	 */
	public TrueGuideAcademicTeacherLib preg=Login.preg;
	Context context;
	View_Holder_Class_Attnd_Perf holdernew;
	/**
	 * Holds the last inflated row view. onPreExecute uses its context for the progress dialog, and
	 * isOnline uses it for the connectivity service.
	 */
	View view;
	List<Data_Class_Attnd_Perf> list = Collections.emptyList();
	public Recycler_View_Class_Attnd_Perf(List<Data_Class_Attnd_Perf> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public View_Holder_Class_Attnd_Perf onCreateViewHolder(ViewGroup parent, int viewType) {
		view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_clas_attnd_perf, parent, false);

		View_Holder_Class_Attnd_Perf ld = new View_Holder_Class_Attnd_Perf(view);
		return ld;
	}


	public void onBindViewHolder(final View_Holder_Class_Attnd_Perf holder, final int position) {
		System.out.println("holder==========" + list);
		// This field is overwritten on every bind; each task keeps the holder set here when it
		// is created, so onPostExecute fills the row that started the task.
		holdernew=holder;
		// Only the image comes from the list entry; the title and count texts are written later by
		// the task's onPostExecute.
		holder.imageView.setImageResource(list.get(position).imageId);

		// The flag is set before each task starts and cleared in that task's onPostExecute.
		TrueGuideAcademicTeacherLib.log.async_on=true;
		new AsyncTaskLoadData().execute();

		holder.view_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent dialogIntent;
				TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
				dialogIntent = new Intent(v.getContext().getApplicationContext(), New_View_Student.class);
				// An intent started from the application context needs FLAG_ACTIVITY_NEW_TASK.
				// CLEAR_TASK also drops the existing task's activities, so back does not return to
				// this list.
				dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				v.getContext().startActivity(dialogIntent);
			}
		});


	}

	@Override
	public int getItemCount() {
		return list.size();
	}


	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}

	/**
	 * position must lie in 0..size, and the list passed to the constructor must accept additions.
	 */
	public void insert(int position, Data_Class_Attnd_Perf data) {
		list.add(position, data);
		notifyItemInserted(position);
	}

	public void remove(Data_Class_Attnd_Perf data) {
		// indexOf finds the first equal entry. If data is absent it returns -1, and
		// list.remove(-1) throws IndexOutOfBoundsException.
		int position = list.indexOf(data);
		list.remove(position);
		notifyItemRemoved(position);
	}


	/**
	 * Each wrapper prints and swallows an IOException, so its caller judges the outcome only from
	 * log.error_code.
	 */
	public void get_students_les_than_forty_cap(){
		try {
			preg.get_students_les_than_forty_cap();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void get_students_greated_than_forty_less_than_sixty_cap(){
		try {
			preg.get_students_greated_than_forty_less_than_sixty_cap();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void get_students_greater_than_sixty_less_than_eighty_cap(){
		try {
			preg.get_students_greater_than_sixty_less_than_eighty_cap();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void get_student_greater_than_eighty_less_than_ninty_cap(){
		try {
			preg.get_student_greater_than_eighty_less_than_ninty_cap();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void get_student_greater_than_ninty_cap(){
		try {
			preg.get_student_greater_than_ninty_cap();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}


	// runs the student count query for the attendance range chosen in the spinner
	public String IterateData_two(){
		int state = -1;
		// The label must match exactly, and a null label makes the string switch throw. For
		// example, ">=40%<=60%" gives state 1 and runs the 40–60 query. An unlisted label leaves
		// state at -1, so no range query runs.
		switch (preg.glbObj.selected_perc_att_spinner) {
			case "<40%"        : state = 0; break;
			case ">=40%<=60%"     : state = 1; break;
			case ">60%<=80%"   : state = 2; break;
			case ">80%<=90%"   : state = 3; break;
			case ">90%"        : state = 4; break;
		}


		switch (state) {

			case 0:
				get_students_les_than_forty_cap();
				break;
			case 1:
				get_students_greated_than_forty_less_than_sixty_cap();
				break;
			case 2:
				get_students_greater_than_sixty_less_than_eighty_cap();
				break;
			case 3:
				get_student_greater_than_eighty_less_than_ninty_cap();
				break;

			case 4:
				get_student_greater_than_ninty_cap();
				break;
		}



		// Returns the same strings that onPostExecute compares against.
		String cat = (TrueGuideAcademicTeacherLib.log.error_code != 0) ? "Error": "Success";
		return cat;
	}

	class AsyncTaskLoadData extends AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		final View_Holder_Class_Attnd_Perf holdernew = Recycler_View_Class_Attnd_Perf.this.holdernew;



		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(view.getContext(), "ProgressDialog", "loading.. ");
		}

		protected String doInBackground(String... params) {


			android.os.Process.setThreadPriority(2);

			try {
				preg.get_all_studid_count_teacher_view_class_attendence_perf_teacher();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Any nonzero error_code after the count query stops here, before the range query
			// runs.
			if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
				TrueGuideAcademicTeacherLib.log.toastBox = true;
				TrueGuideAcademicTeacherLib.log.toastMsg = "Something wrong with query";
				return "Error";
			}else{
				// an empty or missing count is treated as no students
				int temp_id = 0;
				if (null != preg.glbObj.stud_count_att_perf) {
					if (preg.glbObj.stud_count_att_perf.length() > 0)
						temp_id = Integer.parseInt(preg.glbObj.stud_count_att_perf);
				}

				// A zero count returns "ErrorBtn" without running any range query.
				if (temp_id == 0) {
					TrueGuideAcademicTeacherLib.log.toastBox = true;
					TrueGuideAcademicTeacherLib.log.toastMsg = "No Student Found.. Please contact ur principal!!!";
					return "ErrorBtn";
				}else{

					String val=IterateData_two();
					return val;

				}
			}
		}



		/**
		 * Runs on the UI thread. "Error" and "ErrorBtn" both show the toastMsg set in
		 * doInBackground. "Success" fills the holder captured when the task was created; for
		 * example, cap_stud_count 7 and stud_count_att_perf "30" show "7/30".
		 */
		protected void onPostExecute(String result) {
			// dismiss the dialog
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			TrueGuideAcademicTeacherLib.log.async_on=false;
			if (result.equalsIgnoreCase("Error")) {
				Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
			}
			else  if (result.equalsIgnoreCase("ErrorBtn")) {
				Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
			}else if (result.equalsIgnoreCase("Success")) {
				holdernew.title.setText(preg.glbObj.selected_perc_att_spinner);
				holdernew.tx1.setText(preg.glbObj.cap_stud_count+"/"+preg.glbObj.stud_count_att_perf);
			}
		}
	}



	/**
	 * When offline, shows an alert whose OK button only closes it, in addition to the toast from
	 * isOnline.
	 */
	public void WifiCheck(){
		boolean online= isOnline();
		System.out.println("is online--->"+online);

		if(!online){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Information");
			builder.setMessage("Internet Not Availaible,Please turn on your Data ");

			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {


				}
			});

			builder.create().show();}}

	public boolean isOnline() {
		// Needs view to be set, so it works only after onCreateViewHolder has run. Returns true
		// only when an active network exists that is both connected and available.
		ConnectivityManager cm =(ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);


		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {return true;}

		Toast.makeText(view.getContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
		return false;}

}
