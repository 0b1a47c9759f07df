/*
 * Runs the all-faculty timetable load directly in onCreate and then, for each day Mon to Sun,
 * builds a map key from the day, the current section or division and c_type. When
 * fullweek_ids_map_all_fac has a list for that key, the matching start time, end time, subject and
 * teacher name lists are copied into shared glbObj fields. Then a day-name cell and one cell per
 * entry are added as a table row. Those shared fields are overwritten on each matched day, so
 * afterwards they hold the last matched day's lists.
 */
package anthropic.trueguide.academic.teacher;

import android.os.Build;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * Builds the weekly timetable for all faculty, one table row per day that has entries, from the
 * maps in preg.glbObj that New_Time_Table's loader fills.
 */
public class New_View_TimeTable_Table_View_All_Fac extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    private View view;
    private static final int DIVIDER_SIZE = 2;
    final int sdk = android.os.Build.VERSION.SDK_INT;
    String col1,col2,col3,col4,col5,col6,col7,col8;

    TableLayout tbl1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (preg == null) { // the process was restarted without a login: start again from the splash screen
            startActivity(new Intent(this, SplashScreen.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_new__view__time_table__table__view__all__fac);
        tbl1 =(TableLayout)findViewById(R.id.tabla_cuerpo);
        // Called synchronously before any row is built; on "Error" the toast shows
        // preg.log.toastMsg, and the loop still runs on whatever the maps hold.
        if (New_Time_Table.Async_get_all_faculty_fullweek_timetblids_from_server_all_days.load(preg).equals("Error")) {
            Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
        }

        List<String> stringList = new ArrayList<>();
        stringList.add("Mon");
        stringList.add("Tue");
        stringList.add("Wed");
        stringList.add("Thu");
        stringList.add("Fri");
        stringList.add("Sat");
        stringList.add("Sun");


        String valueColumn;


        for(int i = 0; i < stringList.size(); i++)
        {
            //creación de la fila
            final TableRow row = new TableRow(this);
            col1 = "("+i+")" + " Column 1";
            col2 = "("+i+")" + " Column 2";
            col3 = "("+i+")" + " Column 3";
            col4 = "("+i+")" + " Column 4";
            col5 = "("+i+")" + " Column 5";
            col6 = "("+i+")" + " Column 6";
            col7 = "("+i+")" + " Column 7";
            col8 = "("+i+")" + " Column 8";
            valueColumn = stringList.get(i).toString();
            // Keys follow day_group_type: with subtypelst_cur "1", division_cur "A" and c_type
            // "2", Monday looks up "Mon_A_2"; with "0" the group is SecIds_cur instead.
            String lookup = "";
            if (preg.glbObj.subtypelst_cur.equals("0")) {
                lookup = valueColumn + "_" + preg.glbObj.SecIds_cur+ "_"+ preg.glbObj.c_type ;
            }
            else
            {
                lookup = "";
            }
            if (preg.glbObj.subtypelst_cur.equals("1")) {
                lookup = valueColumn + "_" + preg.glbObj.division_cur + "_" + preg.glbObj.c_type;
            }
            List testList = preg.glbObj.fullweek_ids_map_all_fac.get(lookup);
            if(testList!=null)
            {
                preg.glbObj.FullweekStartTime = preg.glbObj.FullweekStartTime_map.get(lookup);
                preg.glbObj.FullweekEndTime = preg.glbObj.FullweekEndTime_map.get(lookup);
                preg.glbObj.Fullweekstatus = preg.glbObj.Fullweekstatus_map.get(lookup);
                preg.glbObj.FullTeacherID = preg.glbObj.FullTeacherID_map.get(lookup);
                preg.glbObj.View_FullweekTT_userid =preg.glbObj.View_FullweekTT_userid_map.get(lookup);
                preg.glbObj.View_FullweekTT_username =preg.glbObj.View_FullweekTT_username_map.get(lookup);
                preg.glbObj.subname =preg.glbObj.sub_name_map.get(lookup);
                // The row is attached only for days with a list, so days without entries leave no
                // row in the table.
                tbl1.addView(row);
                TextView txt1=new TextView(this);
                if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {

                    txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.cell_shape));
                } else {
                    txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.cell_shape));
                }

                txt1.setText(valueColumn);
                row.addView(txt1);

                // testList only sets the number of cells; the text comes from the copied lists at
                // the same index, so each must have at least testList.size() entries.
                for (int k = 0; k < testList.size(); k++) {
                    TextView txt = new TextView(this);
                    // Each cell stacks start time, end time, subject and teacher name on four
                    // lines.
                    txt.setText(preg.glbObj.FullweekStartTime.get(k).toString() + "\n" +
                            preg.glbObj.FullweekEndTime.get(k).toString() + "\n" +
                            preg.glbObj.subname.get(k).toString() + "\n" +
                            preg.glbObj.View_FullweekTT_username.get(k).toString());

                    if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {

                        txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.cell_shape));
                    } else {
                        txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.cell_shape));
                    }
                    row.addView(txt);
                }
            }
        }

    }


}
