/*
 * Time picker dialog that writes the chosen time into a TextView passed to newInstance. The view's
 * id goes into the fragment arguments and the view itself into a static field; onTimeSet prefers
 * the view found again by id in the current activity.
 */
package anthropic.trueguide.academic.teacher;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimeDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    /**
     * Static fallback for a view without an id. Otherwise the target is found again by the id
     * kept in the arguments, so it survives recreation of the activity.
     */
    private static TextView txt_time;

    private static final String ARG_VIEW_ID = "view_id";

    public static TimeDialog newInstance(View view){
        TimeDialog f = new TimeDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_ID, view.getId());
        f.setArguments(args);
        txt_time = (TextView) view;
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Opens at the current hour and minute; false asks for a 12-hour display, though onTimeSet
        // still receives an hour from 0 to 23.
        return new TimePickerDialog(getActivity(), this, hour, minute, false);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        TextView target = txt_time;
        if (getActivity() != null && getArguments() != null) {
            View v = getActivity().findViewById(getArguments().getInt(ARG_VIEW_ID, View.NO_ID));
            if (v instanceof TextView) {
                target = (TextView) v;
            }
        }
        if (target != null) {
            // Numbers are not zero-padded: 2:05 PM is written as 14:5:0.
            target.setText(hourOfDay + ":" + minute+":0");
        }
    }

}
