/*
 * Lists today's class hours for the teacher's class with a Pending, Ongoing or Completed label.
 * The labels come from the parallel lists that get_todays_class_hours_with_attendance leaves in
 * preg.glbObj. Tapping a row stores that hour's timetable id, status code, label and position in
 * glbObj, then opens TakeAttendance.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class ListOfAttendence extends AppCompatActivity {

    public TrueGuideAcademicTeacherLib preg = Login.preg;

    public List sp_stats = new ArrayList<String>();
    public int sstat,position,count;
    ArrayList<String> listitem = new ArrayList<>();

    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         TrueGuideAcademicTeacherLib.setContext(ListOfAttendence.this);
             setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_list_of_attendence);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ListView listView =  (ListView) findViewById(R.id.listmattend);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,listitem);
        System.out.println("adapter" +adapter);
        listView.setAdapter(adapter);

        TextView txtincl = (TextView) findViewById(R.id.inst);
        // The header shows the institution name and preg.glbObj.load_str, both filled by earlier
        // screens.
        txtincl.setText(preg.glbObj.teacher_instname_cur);
         TextView txtcls = (TextView) findViewById(R.id.cls);
         txtcls.setText(preg.glbObj.load_str);
        // If loading fails, a toast is shown and onCreate returns early, leaving the list empty
        // and without a click listener.
        try {
            preg.get_todays_class_hours_with_attendance();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to load today's class hours", Toast.LENGTH_LONG).show();
            return;
        }
        System.out.println("timetbl cout list "+preg.glbObj.timetbl_count);

        // A count of 0 gives "[Pending]" with status "0". A count of 1 adds "[Ongoing]" for
        // att_stat 1 or "[Completed]" for att_stat 2, and stores att_stat as the status. For
        // example, start "09:00", end "10:00" and count 0 give "09:00 To 10:00[Pending]".
        for(int i=0;i<preg.glbObj.timetblid.size();i++){
            int timetbl_count = Integer.parseInt(preg.glbObj.timetbl_count.get(i).toString());
            if(timetbl_count == 0){
                listitem.add(preg.glbObj.startTime.get(i).toString() + " To " + preg.glbObj.endTime.get(i).toString()
                + "[Pending]");
                preg.glbObj.sp_stats.add("0");
            }
            else if(timetbl_count == 1){
                 // timetblid_cur is overwritten on each matching hour here, and again when a row
                 // is tapped.
                 preg.glbObj.timetblid_cur = preg.glbObj.timetblid.get(i).toString();
                 int att_stat = Integer.parseInt(preg.glbObj.att_stat.get(i).toString());
                if(att_stat == 1){
                    listitem.add(preg.glbObj.startTime.get(i).toString() + " To "
                            + preg.glbObj.endTime.get(i).toString() + "[Ongoing]");
                    preg.glbObj.sp_stats.add(att_stat +"");
                }
                else if(att_stat == 2){
                    listitem.add(preg.glbObj.startTime.get(i).toString() + " To "
                            + preg.glbObj.endTime.get(i).toString() + "[Completed]");
                    preg.glbObj.sp_stats.add(att_stat +"");
                }
            }
            System.out.println("spinner stat"+preg.glbObj.sp_stats);
        }
        // The tapped position indexes timetblid, glbObj.sp_stats and listitem together. The parsed
        // status goes to glbObj.sstat and the row text to selected_class_hour for TakeAttendance
        // to read.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        preg.glbObj.timetblid_cur = preg.glbObj.timetblid.get(pos).toString();
                       preg.glbObj.sstat =Integer.parseInt(preg.glbObj.sp_stats.get(pos).toString());
                        preg.glbObj.selected_class_hour =listitem.get(pos).toString();
                        preg.glbObj.pos = pos;
                        startActivity(new Intent(getApplicationContext(), TakeAttendance.class));

                    }
                });
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Closes the library connection whenever this screen pauses, including when TakeAttendance
        // opens.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
