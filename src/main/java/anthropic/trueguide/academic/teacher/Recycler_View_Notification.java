package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * Adapter for the notification menu. A row's position, not its data, decides which screen opens.
 */
public class Recycler_View_Notification extends RecyclerView.Adapter<View_Holder_Notification> {


	View view;
	public TrueGuideAcademicTeacherLib preg = Login.preg;

	List<Data_Notification> list = Collections.emptyList();

	Context context;

	public Recycler_View_Notification(List<Data_Notification> list, Context context) {
		this.list = list;
		this.context = context;
	}


	@Override
	public View_Holder_Notification onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_notification, parent, false);
		View_Holder_Notification holder = new View_Holder_Notification(view);

		return holder;
	}

	// This method called when binding data to the views
	@Override
	public void onBindViewHolder(final View_Holder_Notification holder, final int position) {
		System.out.println("holder==========" + list);


		holder.title.setText(list.get(position).title);

		// imageId must be a valid drawable resource id.
		holder.imageView.setImageResource(list.get(position).imageId);


		holder.cv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// Row 0 opens the send screen and row 1 the view screen; other rows do nothing.
				// The order of items in list must match this.
				switch (position) {

					case 0:

						// The flag is set before each screen change started from this menu.
						preg.log.dont_disconnect = true;

						Intent mainintent0 = new Intent(v.getContext().getApplicationContext(), New_Send_Notification.class);
						// NEW_TASK with CLEAR_TASK empties the task, so Back does not return to
						// this menu.
						mainintent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						v.getContext().startActivity(mainintent0);

						break;
					case 1:

						preg.log.dont_disconnect = true;

						Intent mainintent1 = new Intent(v.getContext().getApplicationContext(), New_View_Notifiaction.class);
						mainintent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						v.getContext().startActivity(mainintent1);

						break;


				}
			}
		});

	}

	// This method returns the number of items present in the list
	@Override
	public int getItemCount() {
		return list.size();
	}


	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}

	public void insert(int position, Data_Notification data) {
		list.add(position, data);
		notifyItemInserted(position);
	}


	/* Remove the given item from the list */
	public void remove(Data_Notification data) {
		// The item must be present, or indexOf returns -1 and remove throws.
		int position = list.indexOf(data);
		list.remove(position);
		notifyItemRemoved(position);
	}


	/**
	 * Method checks if the app is connected across the wifi or mobile network
	 * Displays popup alert when not connected to wifi or mobile network
	 */
	public void WifiCheck() {
		boolean out = isOnline();
		System.out.println("is online--->" + out);
		if (!out) {
			// The dialog is built on the constructor's context, which must be an Activity context
			// for a dialog to show.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Information");
			builder.setMessage("Internet Not Availaible,Please turn on your Data ");
			// OK only closes the dialog; nothing is retried.
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					return;


				}
			});

			AlertDialog dialog1 = builder.create();
			dialog1.show();

		}
	}


	//Method to check if the network is available
	public boolean isOnline() {

		// Uses the constructor's context. The method returns false, with a toast, when
		// there is no active network or it is not connected or available.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
			Toast.makeText(context, "No Internet connection!", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}


}
