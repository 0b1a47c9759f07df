package anthropic.trueguide.academic.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The salary slip salid_cur, as New_Date_Wise_Salary loaded it: its date, and a line for each of its
 * particulars with the percentage and the amount.
 */
public class Generate_Salary_Slip extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate__salary__slip);
        ((TextView) findViewById(R.id.dt)).setText("SALARY SLIP : "
                + preg.glbObj.sal_date_lst.get(preg.glbObj.salid_lst.indexOf(preg.glbObj.salid_cur)));
        for (int i = 0; i < preg.glbObj.srno_lst.size(); i++) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("txt1", preg.glbObj.srno_lst.get(i) + ". " + preg.glbObj.parti_lst.get(i));
            hm.put("txt2", preg.glbObj.perc_lst.get(i) + " %   Rs. " + preg.glbObj.amount.get(i));
            aList.add(hm);
        }
        String[] from = {"txt1", "txt2"};
        int[] to = {R.id.txt1, R.id.txt2};
        ((ListView) findViewById(R.id.list)).setAdapter(new SimpleAdapter(getBaseContext(), aList, R.layout.list_attendance, from, to));
    }

    @Override
    public void onBackPressed() {
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        Intent intent = new Intent(Generate_Salary_Slip.this, New_Date_Wise_Salary.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }
}
