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
     * Static, so only the view passed to the latest newInstance receives the time, and it is lost
     * if the process restarts.
     */
    private static TextView txt_time;

    public static TimeDialog newInstance(View view){
        TimeDialog f = new TimeDialog();
        txt_time = (TextView) view;
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // false means 12-hour display. onTimeSet still receives hours 0 to 23.
        return new TimePickerDialog(getActivity(), this, hour, minute, false);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Fields are not zero-padded, so 9:05 is written as "9:5:0".
        txt_time.setText(hourOfDay + ":" + minute+":0");
    }

}
