/*
 * Builds a two-column table in code from the fixed arrays companies and os and adds it under the
 * maintable view of the layout. onCreate calls addHeaders and then addData, and that order is
 * required because addData puts its header cells into tr1, which only addHeaders creates. addData
 * adds one header row and then one row for each array entry. Back returns to New_Time_Table in a
 * cleared task.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import evnero.TrueGuideAcademicTeacherLib;

public class NewTableViewTimeTable extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * companies and os are parallel arrays: row i shows companies[i] beside os[i], so os must be
     * at least as long as companies.
     */
    String[] companies={"Google","Windows","iPhone","Nokia","Samsung",
            "Google","Windows","iPhone","Nokia","Samsung",
            "Google","Windows","iPhone","Nokia","Samsung"};
    String[] os={"Android","Mango","iOS","Symbian","Bada",
            "Android","Mango","iOS","Symbian","Bada",
            "Android","Mango","iOS","Symbian","Bada"};

    String[] head={"head1","head2"};
    TextView h1,h2,companyTV,valueTV;
    TableLayout tl1;
    TableLayout tl2;
    TableRow tr;
    TableRow tr1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_table_view_time_table);
        tl2=(TableLayout)findViewById(R.id.maintable);
        // addHeaders must run first; otherwise tr1 is still null when addData adds cells to it.
        addHeaders();addData();
    }
    public void addHeaders(){
        tr1=new TableRow(this);
        // The header row is red with 2 px of padding, so a thin red frame shows around its yellow
        // cells.
        tr1.setBackgroundColor(Color.parseColor("#ff0000"));
        tr1.setPadding(2, 2, 2, 2);

        tr=new TableRow(this);
        tr.setBackgroundColor(Color.parseColor("#000000"));
        tr.setPadding(2, 2, 2, 2);
        TextView empty=new TextView(this);
        empty.setTextColor(Color.parseColor("#00ff00"));
        empty.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        empty.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        empty.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        empty.setPadding(5, 5, 5, 0);
        tr.addView(empty);

        TextView empty1=new TextView(this);
        empty1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        empty1.setTextColor(Color.parseColor("#ff0000"));
        empty1.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        empty1.setPadding(5, 5, 5, 0);
        empty1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
    }
    public void addData(){

        // tr is reused for each row built below; every pass replaces it with a new TableRow before
        // filling it.
        tr=new TableRow(this);
        tr.setBackgroundColor(Color.parseColor("#000000"));
        tr.setPadding(2, 2, 2, 2);

        // header row cells
        h1=new TextView(this);
        h1.setBackgroundColor(Color.parseColor("#ffff00"));
        h1.setPadding(2, 2, 2, 2);
        h1.setText("INCOME");
        h1.setTextColor(Color.parseColor("#000000"));
        h1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        h1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        // The header cells go into tr1, the row made in addHeaders, which is attached to the table
        // just below as the first row.
        tr1.addView(h1);
        h2=new TextView(this);
        h2.setBackgroundColor(Color.parseColor("#ffff00"));
        h2.setPadding(2, 2, 2, 2);
        h2.setText("INCOME2");
        h2.setTextColor(Color.parseColor("#000000"));
        h2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        h2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tr1.addView(h2);
        tl2.addView(tr1, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

        // One row per entry in companies: with the 15 entries given, the table ends with 16 rows
        // counting the header.
        for(int i=0;i<companies.length;i++){

            tr=new TableRow(this);
            // The black background and 2 px padding show as dark grid lines between the light cell
            // backgrounds.
            tr.setBackgroundColor(Color.parseColor("#000000"));
            tr.setPadding(2, 2, 2, 2);
            companyTV=new TextView(this);
            companyTV.setBackgroundColor(Color.parseColor("#ffffff"));
            companyTV.setPadding(2, 2, 2, 2);
            companyTV.setText(companies[i]);
            companyTV.setTextColor(Color.parseColor("#ff0000"));
            companyTV.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            companyTV.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tr.addView(companyTV);
            valueTV=new TextView(this);
            valueTV.setBackgroundColor(Color.parseColor("#cccccc"));
            valueTV.setPadding(2, 2, 2, 2);
            valueTV.setText(os[i]);
            valueTV.setTextColor(Color.parseColor("#0000ff"));
            valueTV.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tr.addView(valueTV);
            tl2.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }
    public void onBackPressed(){
        super.onBackPressed();
        // The shared dont_disconnect flag is set before the switch to New_Time_Table, and nothing
        // in this class clears it again.
        TrueGuideAcademicTeacherLib.log.dont_disconnect=true;
        Intent intent1 = new Intent(NewTableViewTimeTable.this, New_Time_Table.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent1);

    }

}
