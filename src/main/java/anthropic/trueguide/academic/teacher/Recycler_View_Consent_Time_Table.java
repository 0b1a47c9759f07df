/*
 * Shows consent timetable rows with subject, times, section and consent teacher/subject, plus a
 * button to claim the period. Clicking copies that row's IDs from parallel lists in preg.glbObj,
 * selected by position, then AsyncTaskupdatedetails updates the consent record and, on success,
 * opens New_Consent_Time_Table. Those lists must stay aligned by index with this adapter's list.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

public class Recycler_View_Consent_Time_Table extends RecyclerView.Adapter<View_Holder_Consent_Time_Table> {
	public TrueGuideAcademicTeacherLib preg=Login.preg;
	Context context;
	/**
	 * Set only by the click handler; the local variable in onCreateViewHolder shadows it. The task
	 * uses it for its dialog context and to start the next activity.
	 */
	View view;
	List<Data_Consent_Time_Table> list = Collections.emptyList();
	public Recycler_View_Consent_Time_Table(List<Data_Consent_Time_Table> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public View_Holder_Consent_Time_Table onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_consent_time_table, parent, false);

		View_Holder_Consent_Time_Table ld = new View_Holder_Consent_Time_Table(view);
		return ld;
	}


	public void onBindViewHolder(final View_Holder_Consent_Time_Table holder, final int position) {
		System.out.println("holder==========" + list);

		holder.subject.setText(list.get(position).subject);
		holder.stime.setText(list.get(position).stime);
		holder.etime.setText(list.get(position).etime);
		holder.sec.setText(list.get(position).sec);

		holder.con_teach.setText(list.get(position).con_teach);
		holder.con_sub.setText(list.get(position).con_sub);
		// Enabled first because holders are recycled; without this reset, a disabled state from an
		// earlier row would carry over.
		holder.get_class.setEnabled(true);

		if(preg.glbObj.TeacherID_Cur.equals(preg.glbObj.teacherid_cur) ) {
			holder.get_class.setEnabled(false);
		}

		// consent_status needs an entry at this position; a value of "1" keeps the button
		// disabled.
		if(preg.glbObj.consent_status.get(position).toString().equals("1") ) {
			holder.get_class.setEnabled(false);
		}

		holder.get_class.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Saves the clicked view before the task starts, since onPreExecute reads view
				// right away.
				view=v;

				// position is the one captured at bind time, used to index the parallel glbObj
				// lists.
				preg.glbObj.consentid_cur=preg.glbObj.consentid.get(position).toString();
				preg.glbObj.conse_ttid_cur=preg.glbObj.consent_ttimetblid.get(position).toString();
				preg.glbObj.conse_secid_cur=preg.glbObj.cons_secid.get(position).toString();

				System.out.println("preg.glbObj.consentid_cur====="+preg.glbObj.consentid_cur);
				System.out.println("preg.glbObj.conse_ttid_cur====="+preg.glbObj.conse_ttid_cur);

				new AsyncTaskupdatedetails().execute();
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

	public void insert(int position, Data_Consent_Time_Table data) {
		list.add(position, data);
		notifyItemInserted(position);
	}

	public void remove(Data_Consent_Time_Table data) {
		// data must be in the list; otherwise indexOf gives -1 and list.remove throws.
		int position = list.indexOf(data);
		list.remove(position);
		notifyItemRemoved(position);
	}

	class AsyncTaskupdatedetails extends AsyncTask<String, String, String> {
		ProgressDialog progressDialog;



		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(view.getContext(), "ProgressDialog", "loading.. ");
		}

		protected String doInBackground(String... params) {


			android.os.Process.setThreadPriority(9);

			preg.glbObj.con_subjid_cur="-1";
			preg.glbObj.con_subnmae_cur="On Consent";

			try {
				preg.update_consent_teacher_details_tconsenttbl();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Code 2 is tested before the general nonzero check. In the other order, code 2 would
			// get the generic message.
			if (TrueGuideAcademicTeacherLib.log.error_code == 2) {
				TrueGuideAcademicTeacherLib.log.toastBox = true;
				TrueGuideAcademicTeacherLib.log.toastMsg = "No teachers found in this institution...";
				return "Error";
			} else	if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
				TrueGuideAcademicTeacherLib.log.toastBox = true;
				TrueGuideAcademicTeacherLib.log.toastMsg = "Something wrong with the db";
				return "Error";
			}
			return "Success";
		}



		protected void onPostExecute(String result) {
			// dismiss the dialog
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Cleared here even though this adapter never sets the flag.
			TrueGuideAcademicTeacherLib.log.async_on=false;
			if (result.equalsIgnoreCase("Error")) {
				Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
			} else if (result.equalsIgnoreCase("Success")) {

				Intent dialogIntent;
				TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
				// Reached only on "Success"; the new activity starts in a fresh task that replaces
				// the current one.
				dialogIntent = new Intent(view.getContext().getApplicationContext(), New_Consent_Time_Table.class);
				dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				view.getContext().startActivity(dialogIntent);

			}
		}
	}
}
