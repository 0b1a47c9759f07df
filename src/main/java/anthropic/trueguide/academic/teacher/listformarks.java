/*
 * Lists the exams for the current class, each name tagged with its status, and opens AddMarks for
 * the exam the user long-presses. onCreate fills the header views from glbObj and binds listitem
 * to a simple ArrayAdapter. It then adds one entry per exam from the parallel Examids, estatus and
 * examnamemarks lists. The long-press handler copies the chosen exam's id, total marks, date,
 * status and position into glbObj for AddMarks to read. onPause disconnects the library's
 * connection each time the activity leaves the foreground.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import evnero.TrueGuideAcademicTeacherLib;

public class listformarks extends AppCompatActivity {
    ArrayAdapter<String> adapter;
    public TrueGuideAcademicTeacherLib preg=Login.preg;
    ArrayList<String> listitem = new ArrayList<String>();
    /**
     * count receives the chosen exam's exam_count value in the long-press handler.
     */
    public int position,count;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        TrueGuideAcademicTeacherLib.setContext(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.listformarks);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Edit Modify Marks");


        TextView to = (TextView) findViewById(R.id.inst);
        to.setText(preg.glbObj.teacher_instname_cur);
        TextView toi = (TextView) findViewById(R.id.cls);
        // load_str is shown in the cls header view, under the institution name.
        toi.setText(preg.glbObj.load_str);

        ListView list=(ListView)findViewById(R.id.listmarks);
        adapter = new ArrayAdapter(listformarks.this,android.R.layout.simple_list_item_1, listitem);
        // Entries added after this still appear, because the adapter wraps listitem itself and the
        // list is first drawn after onCreate returns.
        list.setAdapter(adapter);

        for(int i=0;i<preg.glbObj.Examids.size();i++) {
            // Status 1 adds "[Scheduled]", 2 adds "[Marks Entering Mode]" and 3 adds "[Marks
            // Entered]"; any other number adds no entry, and non-numeric text makes parseInt throw
            // NumberFormatException.
            int s = Integer.parseInt(preg.glbObj.estatus.get(i).toString());
            if (s==1)
            {
                listitem.add (preg.glbObj.examnamemarks.get(i).toString()+ "[Scheduled]");
            }
            else if (s==2)
            {
                listitem.add (preg.glbObj.examnamemarks.get(i).toString()+ "[Marks Entering Mode]");
            }
            else if (s==3)
            {
                listitem.add (preg.glbObj.examnamemarks.get(i).toString()+ "[Marks Entered]");
            }
        }


        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapter,
                                           View v, int position, long arg3) {

                // examnamemarks_cur is printed as it was before this handler ran; the handler
                // itself never sets it.
                System.out.println("selected Exam Name"+preg.glbObj.examnamemarks_cur);
                // The clicked row index is used to pick the same exam from each parallel glbObj
                // list: ids, total marks, dates, counts and statuses.
                preg.glbObj.Examids_Cur=preg.glbObj.Examids.get(position).toString();
                System.out.println("selected Exam id"+preg.glbObj.Examids_Cur);
                System.out.println("Examid list"+preg.glbObj.Examids+ "===size"+preg.glbObj.Examids+"===="+position);
                preg.glbObj.totalmarks_cur=preg.glbObj.totalmarks.get(position).toString();
                System.out.println("selected Exam Marks"+preg.glbObj.totalmarks_cur);
                preg.glbObj.ExamDate=preg.glbObj.exam_date.get(position).toString();
                System.out.println("selected Exam Date"+preg.glbObj.ExamDate);

                System.out.println("exam name----->"+preg.glbObj.examnamemarks_cur);
                System.out.println(" exam id::"+preg.glbObj.Examids_Cur);
                System.out.println(" total marks ::"+preg.glbObj.totalmarks_cur);
                count = Integer.parseInt(preg.glbObj.exam_count.get(position).toString());
                preg.glbObj.sel_exam_status=preg.glbObj.estatus.get(position).toString();
                System.out.println("sel ex status"+preg.glbObj.sel_exam_status);
                // The row position is kept in glbObj so that AddMarks can look the exam up again.
                preg.glbObj.exm_sp_pos=position;
                startActivity(new Intent(getApplicationContext(),AddMarks.class));
                // Returning false marks the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // The single "Delete" item gets item id 0, its index in this array.
        String[] menuItems = {"Delete"};

        switch (v.getId()) {

            // Only a view whose id is list_edm receives the menu.
            case R.id.list_edm: {

                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;

                for (int i = 0;i< menuItems.length; i++) {

                    menu.add(Menu.NONE, i, i, menuItems[i]);

                }

                break;
            }

        }

    }
    /**
     * Appends the same status-tagged entries as onCreate to listitem, without clearing it first.
     */
    public void onload(){
        for(int i=0;i<preg.glbObj.Examids.size();i++) {
            int s = Integer.parseInt(preg.glbObj.estatus.get(i).toString());
            if (s==1)
            {
                listitem.add (preg.glbObj.examnamemarks.get(i).toString()+ "[Scheduled]");
            }
            else if (s==2)
            {
                listitem.add (preg.glbObj.examnamemarks.get(i).toString()+ "[Marks Entering Mode]");
            }
            else if (s==3)
            {
                listitem.add (preg.glbObj.examnamemarks.get(i).toString()+ "[Marks Entered]");
            }
        }

    }
    @Override
    protected void onPause() {

        System.out.println("Activity paused");
        // This runs on every pause, including when the long press starts AddMarks.
        preg.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

}
