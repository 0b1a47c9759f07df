/*
 * Lets the user pick a user type, Student or Parent, and an access type, Accessed or Non Accessed,
 * for a login report, then opens Generate_Login_Reports. The two spinners are filled from ls1 and
 * ls2. When preg.glbObj.update_prv is set, their selections are restored from
 * TrueGuideTeacherGlobal.UTtype_curr and Type_Curr; otherwise both start at the first item. On the
 * button press the chosen positions are written as "0" or "1" into TrueGuideTeacherGlobal.utype
 * and type.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import anthropic.trueguide.academic.teacher.NewUI.StudentDetailsViewAndUpdate;

import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;
import evnero.TrueGuideTeacherGlobal;

public class New_App_Login_Reports extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    Spinner UtTypecombo, Typecombo;
    ArrayAdapter<String> adapter1, adapter2;
    Button LoginRpt;

    boolean Student = false, Parent = false;

    /**
     * Backing lists of the two adapters; items are added after the adapters are built but before
     * setAdapter, and ArrayAdapter keeps the same list, so the spinners still show them.
     */
    List ls1 = new ArrayList<String>();
    List ls2 = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrueGuideAcademicTeacherLib.setContext(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__app__login__reports);

        // Clears the shared connection flags and any earlier error code on entry.
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code = 0;

        UtTypecombo = (Spinner) findViewById(R.id.UtCom);
        Typecombo = (Spinner) findViewById(R.id.typeCom);
        LoginRpt = (Button) findViewById(R.id.loginrpt);

        UtTypecombo.setOnItemSelectedListener(this);

        adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls1);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        Typecombo.setOnItemSelectedListener(this);
        adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls2);
        adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        ls1.add("Student");
        ls1.add("Parent");


        ls2.add("Accessed");
        ls2.add("Non Accessed");


        UtTypecombo.setAdapter(adapter1);
        Typecombo.setAdapter(adapter2);
        // Stored values "0" and "1" select the first or second item; any other value leaves the
        // spinner at its default first position.
        if(preg.glbObj.update_prv) {
            if (TrueGuideTeacherGlobal.UTtype_curr.equals("0")) {
                UtTypecombo.setSelection(0);
            }
            if (TrueGuideTeacherGlobal.UTtype_curr.equals("1")) {
                UtTypecombo.setSelection(1);
            }
            if (TrueGuideTeacherGlobal.Type_Curr.equals("0")) {
                Typecombo.setSelection(0);
            }
            if (TrueGuideTeacherGlobal.Type_Curr.equals("1")) {
                Typecombo.setSelection(1);
            }
        }
        else
            {
                UtTypecombo.setSelection(0);
                Typecombo.setSelection(0);
        }
        LoginRpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 0 stores "0" and position 1 stores "1"; each spinner has two items, so
                // one of the two branches runs.
                int pos1 = UtTypecombo.getSelectedItemPosition();
                if (pos1 == 0) {
                    TrueGuideTeacherGlobal.utype = "0";
                }
                if (pos1 == 1) {
                    TrueGuideTeacherGlobal.utype = "1";
                }


                int pos = Typecombo.getSelectedItemPosition();
                if (pos == 0) {
                    TrueGuideTeacherGlobal.type = "0";
                }
                if (pos == 1) {
                    TrueGuideTeacherGlobal.type = "1";
                }

                // Opens the report screen as the only activity in a new task, replacing this one.
                Intent i =new Intent(New_App_Login_Reports.this, Generate_Login_Reports.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens StudentDetailsViewAndUpdate in a fresh task instead of returning to the
        // previous activity.
        Intent i=new Intent(New_App_Login_Reports.this, StudentDetailsViewAndUpdate.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        // Called on every pause, including when the button opens the report screen.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded against a missing library or log; then all shared flags are reset and the
        // connection is dropped once more.
        if(preg != null && preg.log != null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Left empty: the selections are read only when the button is pressed.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
