/*
 * Shows tomorrow's timetable as a list and lets a teacher pick study-material actions for one
 * period. Each row's add-material button saves that row's index and ids into the shared state on
 * preg, then starts a background task. The task counts the period's to-teach text entries and
 * syllabus bindings and caches both counts. On success it shows a two-item menu, with each item
 * marked ADDED or NOT ADDED, and opens either the study-material text screen or the syllabus-bind
 * screen. Helpers talk only through fields on preg.glbObj and preg.log, so the order in which they
 * set and read those fields matters.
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
 * Binds one Data_Console_Toda_TT per row. The click handlers index the global ViewTomtimetblid,
 * View_tomoTime_subId and related lists with the same position, so those lists must stay aligned
 * with list.
 */
public class Recycler_View_Tomorrow_TT_Adapter extends
		RecyclerView.Adapter<View_Holder_Console> {

	/**
	 * Read from Login.preg when the adapter is created. All inputs and results of the count
	 * helpers pass through preg.glbObj and preg.log rather than through parameters.
	 */
	public TrueGuideAcademicTeacherLib preg = Login.preg;
	/**
	 * The constructor replaces this default. insert and remove call add and remove on the list, so
	 * the list supplied must accept changes.
	 */
	List<Data_Console_Toda_TT> list = Collections.emptyList();
	Context context;
	/**
	 * The button that was clicked last, kept so that the background task can take a Context from
	 * it for its progress dialog, its menu and its activity launches.
	 */
	View button_view;
	View view;
	/**
	 * Index of the most recently clicked row. doInBackground and onPostExecute read it, so a later
	 * click before the task finishes changes which row they use.
	 */
	public int pos;

	public Recycler_View_Tomorrow_TT_Adapter(List<Data_Console_Toda_TT> list,
			Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public View_Holder_Console onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// inflate the layout
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.row_layout_tomorrow_tt, parent, false);
		View_Holder_Console holder = new View_Holder_Console(v);
		return holder;
	}

	// load data in each row element
	@Override
	public void onBindViewHolder(final View_Holder_Console tt,
			final int position) {

		// Fills the row's subject, start time, end time and date from the entry at this position.
		tt.subject.setText(list.get(position).subject);
		tt.stime.setText(list.get(position).stime);
		tt.etime.setText(list.get(position).etime);
		tt.datetxt.setText(list.get(position).datetxt);

		// The listener keeps the position it was bound with and uses it as the index into the
		// global timetable lists.
		tt.addmaterial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View button_view) {
				// The date check runs only when check_date is set. If the check fails, a toast is
				// shown and no task starts.
				if (preg.glbObj.check_date) {
					if (!preg.check_server_date_and_system_date()) {
						preg.log.toastMsg = "Incorrect System Date , Please set the Correct Date";
						Toast.makeText(preg, preg.log.toastMsg,Toast.LENGTH_SHORT).show();
						return;
					}
				}
				pos = position;
				preg.glbObj.ttid = preg.glbObj.ViewTomtimetblid.get(position)
						.toString();
				preg.glbObj.SubIds_cur = preg.glbObj.View_tomoTime_subId.get(
						position).toString();

				// Must be set before execute(), because onPreExecute reads button_view to show the
				// progress dialog.
				Recycler_View_Tomorrow_TT_Adapter.this.button_view = button_view;
				// Marks a request in progress and clears any earlier error code, because the
				// helpers report failure only through error_code. onPostExecute resets both flags.
				preg.log.async_on = true;
				preg.log.dont_disconnect = true;
				preg.log.error_code = 0;
				new get_all_material_stats().execute();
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

	public void insert(int position, Data_Console_Toda_TT data) {
		list.add(position, data);
		notifyItemInserted(position);
	}

	public void remove(Data_Console_Toda_TT data) {
		// The item must be in the list. Otherwise indexOf returns -1 and list.remove(-1) throws.
		int position = list.indexOf(data);
		list.remove(position);
		notifyItemRemoved(position);
	}

	/**
	 * Each of the four pic-count helpers works the same way. An IOException is printed, not
	 * rethrown, so failure shows only through a nonzero error_code. On success the first entry of
	 * the count list is parsed and stored back as text, for example "7" becomes 7 and then "7". A
	 * value that is not an integer throws NumberFormatException.
	 */
	public String get_to_teach_pic_count() {
		try {
			preg.get_toteach_pics_count();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (preg.log.error_code != 0) { // Error
			return "Error";
		}

		int toteach_count = Integer.parseInt(preg.glbObj.toteach_count_lst[0]);
		preg.glbObj.toteach_pic_count = "" + toteach_count;
		return "Success";
	}

	public String get_class_notes_pic_count() {
		try {
			preg.get_classnotes_pics_count();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (preg.log.error_code != 0) { // Error
			return "Error";
		}

		int classnotestext_count = Integer
				.parseInt(preg.glbObj.classnotes_count_lst[0]);
		preg.glbObj.classnotes_pic_count = "" + classnotestext_count;

		return "Success";
	}

	public String get_class_task_pic_count() {
		try {
			preg.get_classtask_pics_count();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (preg.log.error_code != 0) { // Error
			return "Error";
		}
		int classtasktext_count = Integer
				.parseInt(preg.glbObj.classtask_count_lst[0]);
		preg.glbObj.classtask_pic_count = "" + classtasktext_count;
		return "Success";
	}

	public String get_classassignment_pic_count() {
		try {
			preg.get_classAssignment_pics_count();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (preg.log.error_code != 0) { // Error
			return "Error";
		}

		int toteach_Assign_pic_count = Integer
				.parseInt(preg.glbObj.classAssign_count_lst[0]);
		preg.glbObj.classassign_pic_count = "" + toteach_Assign_pic_count;
		return "Success";
	}

	/**
	 * Sets sub_feature, then builds a count query in tlvStr2. Subtype "0" filters by section
	 * (SecIds_cur) and "1" filters by division (division_cur). Any other subtype leaves tlvStr2 as
	 * it was.
	 */
	public String get_toteach_text_stat_for_timetblid() {
		preg.glbObj.sub_feature = "toteachtext";
		if (preg.glbObj.subtypelst_cur.equals("0")) { // CLASS ,SECTION,SUBJECT
														// WISE
			preg.glbObj.tlvStr2 = "select count(*) from trueguide.tstudymaterialtexttbl where "
					+ "timetblid='"
					+ preg.glbObj.timetblid_cur
					+ "' and "
					+ "feature ='"
					+ preg.glbObj.sub_feature
					+ "' and "
					+ "instid ='"
					+ preg.glbObj.instid
					+ "' and  "
					+ "classid='"
					+ preg.glbObj.ClassIds_cur
					+ "' and "
					+ "secdesc ='"
					+ preg.glbObj.SecIds_cur
					+ "' and "
					+ "subid='"
					+ preg.glbObj.SubIds_cur
					+ "' and smdate='"
					+ preg.glbObj.date + "'";

		}

		if (preg.glbObj.subtypelst_cur.equals("1")) { // CLASS ,DIVISION,SUBJECT
														// WISE
			preg.glbObj.tlvStr2 = "select count(*) from trueguide.tstudymaterialtexttbl where "
					+ "timetblid='"
					+ preg.glbObj.timetblid_cur
					+ "' and "
					+ "feature ='"
					+ preg.glbObj.sub_feature
					+ "' and "
					+ "instid ='"
					+ preg.glbObj.instid
					+ "' and  "
					+ "classid='"
					+ preg.glbObj.ClassIds_cur
					+ "' and "
					+ "div ='"
					+ preg.glbObj.division_cur
					+ "' and "
					+ "subid='"
					+ preg.glbObj.SubIds_cur
					+ "' and smdate='"
					+ preg.glbObj.date + "'";
		}
		// The cache key is timetblid_cur, a dash and sysDate, for example "42-" followed by
		// sysDate. The query itself filters on glbObj.date.
		preg.glbObj.toteach_text_count = preg.glbObj.toteach_text_map
				.get(preg.glbObj.timetblid_cur + "-" + preg.glbObj.sysDate);
		if (preg.glbObj.toteach_text_count == null) {
			// Runs only on a cache miss, right after tlvStr2 is set. The count is read from genMap
			// under key "1", first element, and is then cached, so later clicks for the same
			// period and sysDate skip the query.
			preg.get_generic_ex("");
			if (preg.log.error_code != 0) { // Error
				return "Error";
			}
			preg.glbObj.toteach_text_count = preg.glbObj.genMap.get("1").get(0)
					.toString();
			preg.glbObj.toteach_text_map.put(preg.glbObj.timetblid_cur + "-"
					+ preg.glbObj.sysDate, preg.glbObj.toteach_text_count);
		}
		return "Success";
	}

	/**
	 * Each of these three text-stat helpers sets its own sub_feature, then delegates to a library
	 * call and reports errors the same way as the pic-count helpers.
	 */
	public String get_classtask_text_stat_for_timetblid() {
		preg.glbObj.sub_feature = "classtasktext";
		try {
			preg.get_to_classtask_text_count_from_time_tblid();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (preg.log.error_code != 0) { // Error
			return "Error";
		}
		return "Success";
	}

	public String get_class_notes_text_stat_for_timetblid() {
		preg.glbObj.sub_feature = "classnotestext";
		try {
			preg.get_to_classnotes_text_count_from_time_tblid();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (preg.log.error_code != 0) { // Error
			return "Error";
		}
		return "Success";
	}

	public String get_assignment_text_stat_for_timetblid() {
		preg.glbObj.sub_feature = "classassigntext";
		try {
			preg.get_to_assignment_text_count_from_time_tblid();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (preg.log.error_code != 0) { // Error
			return "Error";
		}
		return "Success";
	}

	/**
	 * Builds a syllabus-binding count query the same way, filtering on sbdate. It caches the
	 * result in syllbus_text_map under the same timetblid_cur and sysDate key.
	 */
	public String get_syllabus_bindings_for_timetblid() {
		if (preg.glbObj.subtypelst_cur.equals("0")) { // CLASS ,SECTION,SUBJECT
														// WISE

			preg.glbObj.tlvStr2 = "select count(*) from trueguide.tsyllabusbindingtable where "
					+ "timetblid = '"
					+ preg.glbObj.timetblid_cur
					+ "' and "
					+ "instid = '"
					+ preg.glbObj.instid
					+ "' and "
					+ "classid ='"
					+ preg.glbObj.ClassIds_cur
					+ "' and "
					+ "secdesc ='"
					+ preg.glbObj.SecIds_cur
					+ "' and "
					+ "subid ='"
					+ preg.glbObj.SubIds_cur
					+ "' and "
					+ "sbdate ='" + preg.glbObj.date + "'";

		}

		if (preg.glbObj.subtypelst_cur.equals("1")) { // CLASS ,DIVISION,SUBJECT
														// WISE
			preg.glbObj.tlvStr2 = "select count(*) from trueguide.tsyllabusbindingtable where "
					+ "timetblid = '"
					+ preg.glbObj.timetblid_cur
					+ "' and "
					+ "instid = '"
					+ preg.glbObj.instid
					+ "' and "
					+ "classid ='"
					+ preg.glbObj.ClassIds_cur
					+ "' and "
					+ "div ='"
					+ preg.glbObj.division_cur
					+ "' and "
					+ "subid ='"
					+ preg.glbObj.SubIds_cur
					+ "' and "
					+ "sbdate ='" + preg.glbObj.date + "'";
		}
		preg.glbObj.Syllabus_count = preg.glbObj.syllbus_text_map
				.get(preg.glbObj.timetblid_cur + "-" + preg.glbObj.sysDate);
		if (preg.glbObj.Syllabus_count == null) {

			preg.get_generic_ex("");
			if (preg.log.error_code != 0) { // Error
				return "Error";
			}
			preg.glbObj.Syllabus_count = preg.glbObj.genMap.get("1").get(0)
					.toString();
			preg.glbObj.syllbus_text_map.put(preg.glbObj.timetblid_cur + "-"
					+ preg.glbObj.sysDate, preg.glbObj.Syllabus_count);
		}
		return "Success";
	}

	/**
	 * Runs the to-teach lookup first. An error there returns at once, so the syllabus count is not
	 * fetched. Both counts must be filled before onPostExecute parses them.
	 */
	public String fn_get_all_material_stats() {
		if (get_toteach_text_stat_for_timetblid().equalsIgnoreCase("Error")) {
			return "Error";
		}
		if (get_syllabus_bindings_for_timetblid().equalsIgnoreCase("Error")) {
			return "Error";
		}
		return "Success";
	}

	/**
	 * Turns the two cached counts into the menu labels. A count above zero gives ADDED and zero
	 * gives NOT ADDED, for example "3" becomes "Class Notice(ADDED)". A negative count leaves the
	 * label empty, as in "Class Notice()".
	 */
	public void get_buider_strings_with_study_material_stats() {

		final String m_toadd_str = "ADDED";
		final String m_not_added_str = "NOT ADDED";
		String description_class = "";
		String description_syllabus = "";

		int m_toteach_count_int = Integer
				.parseInt(preg.glbObj.toteach_text_count);
		int m_syllabus_count_int = Integer.parseInt(preg.glbObj.Syllabus_count);

		if (m_toteach_count_int > 0) {
			description_class = m_toadd_str;
		} else if (m_toteach_count_int == 0) {
			description_class = m_not_added_str;
		}

		if (m_syllabus_count_int > 0) {
			description_syllabus = m_toadd_str;
		} else if (m_syllabus_count_int == 0) {
			description_syllabus = m_not_added_str;
		}

		// Index 0 is the notice item and index 1 the syllabus item. These positions must match the
		// switch cases in onPostExecute.
		preg.glbObj.buider_Strings = new CharSequence[] {
				"Class Notice(" + description_class + ")",
				"Bind Syllabus(" + description_syllabus + ")" };
	}

	/**
	 * isOnline already shows a toast when offline, so an offline check gives both a toast and this
	 * dialog. The OK handler does nothing beyond the dialog closing.
	 */
	public void WifiCheck() {
		boolean status = isOnline();
		System.out.println("is online--->" + status);
		if (!status) {
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle("Information");
			alert.setMessage("Internet Not Availaible,Please turn on your Data ");
			alert.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {

						}
					});
			alert.create().show();
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Counts as online only when an active network exists and reports both connected and
		// available.
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			return true;
		}
		Toast.makeText(context, "No Internet connection!",
				Toast.LENGTH_LONG).show();
		return false;
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
	 * thread. The task takes no parameters and reads pos and the fields on preg instead.
	 */
	class get_all_material_stats extends AsyncTask<String, String, String> {
		ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String... params) {
			android.os.Process.setThreadPriority(9);
			// Set here, before the count helpers run, because their queries and cache keys read
			// timetblid_cur.
			preg.glbObj.timetblid_cur = preg.glbObj.ViewTomtimetblid.get(pos)
					.toString();
			return fn_get_all_material_stats();

		}

		@Override
		protected void onPostExecute(final String result) {
			// The dialog is dismissed only if onPreExecute created it and it is still showing.
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			// Cleared whatever the result, undoing the flags set in the click handler.
			preg.log.async_on = false;
			preg.log.dont_disconnect = false;
			// On error the toast shows the numeric error_code left by the failing helper.
			if (result.equalsIgnoreCase("Error")) {
				preg.log.toastBox = true;
				preg.log.toastMsg = "Error Code :" + preg.log.error_code;
				Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT)
						.show();
			} else if (result.equalsIgnoreCase("Success")) {
				// Copies the clicked row's subject id, timetable id, times, subject name and
				// minutes into the current-selection fields, all read from index-aligned global
				// lists at pos.
				preg.glbObj.feature = "tomorrowtt";
				preg.glbObj.SubIds_cur = preg.glbObj.View_tomoTime_subId.get(pos).toString();
				preg.glbObj.timetblid_cur = preg.glbObj.ViewTomtimetblid.get(pos).toString();
				preg.glbObj.tt_stime_cur = preg.glbObj.ViewTomStartTime.get(pos).toString();
				preg.glbObj.tt_etime_cur = preg.glbObj.ViewTomEndTime.get(pos).toString();
				preg.glbObj.subname_cur = preg.glbObj.subname.get(pos).toString();
				preg.glbObj.tminutes_cur = preg.glbObj.tminutes.get(pos).toString();
				Integer.parseInt(preg.glbObj.toteach_text_count);
				// Parsed once here, so the menu listener below uses this value and not the global
				// string.
				int Syllabus_count = Integer.parseInt(preg.glbObj.Syllabus_count);

				get_buider_strings_with_study_material_stats();
				System.out.println("char sequences============="+ preg.glbObj.buider_Strings);
				// Built from the clicked button's Context, which must still be valid when the task
				// finishes.
				AlertDialog.Builder builder = new AlertDialog.Builder(button_view.getContext());
				builder.setTitle("Click here for");
				builder.setItems(preg.glbObj.buider_Strings,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // This case always runs the date check, unlike case 1 and
                                        // the click handler, which check only when check_date is
                                        // set.
                                        if (!preg.check_server_date_and_system_date()) {
                                            preg.log.toastBox = true;
                                            preg.log.toastMsg = "Incorrect System Date , Please set the Correct Date";
                                            Toast.makeText(preg, preg.log.toastMsg,Toast.LENGTH_SHORT).show();
                                        } else {
                                            preg.glbObj.sub_feature = "toteachtext";
                                            // Creates the intent with the application context but
                                            // starts it from the button's context. NEW_TASK with
                                            // CLEAR_TASK starts the screen as the root of a fresh
                                            // task.
                                            Intent intent = new Intent(button_view.getContext().getApplicationContext(),New_Study_Material_Text.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            button_view.getContext().startActivity(intent);
                                        }

                                    break;
                                   case 1:
                                        if (preg.glbObj.check_date && !preg.check_server_date_and_system_date()) {
                                            preg.log.toastBox = true;
                                            preg.log.toastMsg = "Incorrect System Date , Please set the Correct Date";
                                            Toast.makeText(preg,
                                                            preg.log.toastMsg,
                                                            Toast.LENGTH_SHORT)
                                                    .show();
                                        } else {
                                            // Both branches open the same syllabus-bind screen, so
                                            // a count of zero or more opens it and a negative
                                            // count opens nothing.
                                            if (Syllabus_count == 0) {
                                                Intent intent = new Intent(button_view.getContext().getApplicationContext(),New_Syllabus_Bind_New_Screen.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                button_view.getContext().startActivity(intent);
                                            } else if (Syllabus_count > 0) {
                                                Intent intent = new Intent(button_view.getContext().getApplicationContext(),New_Syllabus_Bind_New_Screen.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                button_view.getContext().startActivity(intent);
                                            }
                                        }
                                    break;
                                }
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}

		@Override
		protected void onPreExecute() {
			// Shown before doInBackground starts and closed in onPostExecute.
			progressDialog = ProgressDialog.show(button_view.getContext(),"ProgressDialog", "loading.. ");
		}

	}

}
