/*
 * Lists today's fuel entries as quantity and time, read from parallel lists in the shared library
 * object that Login.preg points to. onCreate resets the library's log flags, registers this
 * activity as its context, binds the ListView and wraps listitem in an adapter, then
 * construct_total_fuel_str fills the list and attaches the adapter. The back button reopens
 * NewDriverRecordBusReadingAndFuel as a fresh task.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import evnero.TrueGuideAcademicTeacherLib;

public class NewFuelAddList extends AppCompatActivity {


    /**
     * The adapter holds this same list object, so clearing it and adding to it changes what the
     * ListView shows.
     */
    ArrayList<String> listitem = new ArrayList<String>();
    ArrayAdapter<String> adapter;

    public ListView fuelfreq;

    public TrueGuideAcademicTeacherLib preg  = Login.preg;

    public NewFuelAddList() {}

    //Called when activity is first created...
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;

        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);
        setContentView(R.layout.activity_new_fuel_add_list);
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        fuelfreq     = (ListView) findViewById(R.id.fuelfreq);
        // The adapter must exist before construct_total_fuel_str runs, because that method
        // attaches it to fuelfreq.
        adapter       = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,listitem);
        construct_total_fuel_str();

    }

    public void construct_total_fuel_str() {
        listitem.clear();

        // A 12-hour clock with an AM/PM marker, formatted in the device's default time zone.
        DateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa");
        if(preg.glbObj.bfid_lst != null) {
            for (int i = 0; i < preg.glbObj.bfid_lst.size(); i++) {
                // fuel_dt_lst, trans_epoch_lst and fuel_qty_lst are read at the same index as
                // bfid_lst. Only entries whose date text equals Today_Date_Trans, ignoring case,
                // are shown.
                if (preg.glbObj.fuel_dt_lst.get(i).toString().equalsIgnoreCase(preg.glbObj.Today_Date_Trans)) {
                    String sql_date = preg.glbObj.trans_epoch_lst.get(i).toString();
                    // The stored epoch is in seconds and Date expects milliseconds; for example,
                    // "90" becomes 90000 ms.
                    Date od = new Date(Long.parseLong(sql_date) * 1000);
                    simpleDateFormat.setTimeZone(TimeZone.getDefault());
                    String s_otime = simpleDateFormat.format(od);
                    listitem.add("\nQantity : " + preg.glbObj.fuel_qty_lst.get(i).toString() + " L\nTIME   : " + s_otime);

                }
            }
        }
        fuelfreq.setAdapter(adapter);
    }


    //When the BACK button pressed...
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // dont_disconnect is set to true only on this exit path; onCreate set it to false.
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent i = new Intent(this, NewDriverRecordBusReadingAndFuel.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
