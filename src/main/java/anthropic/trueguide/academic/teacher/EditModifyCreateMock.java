/*
 * Lists the roll numbers held in the shared preg.glbObj.rollnolist_marks and lets the teacher
 * delete one student's mock entry from the server. A long-press records the chosen row's index,
 * roll number and student id in pos and in preg.glbObj, and then the context menu opens with a
 * single Delete item. A confirmed delete runs delete() on a background thread, which sends one to
 * three library requests and checks preg.log.error_code after each. On "Success" the row is
 * removed from the screen list.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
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

import evnero.TrueGuideAcademicTeacherLib;

public class EditModifyCreateMock extends AppCompatActivity {


    /**
     * Library instance taken from Login.preg when the activity is built; the request results and
     * selection fields below are read from and written to its glbObj and log objects.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    private String Marks[] = { "Create Mock" };
    TextView loadStrView;
    String rollNoParts[];
    public String todel;

    ArrayAdapter<String> adapter;
    ArrayList<String> rollNoItems = new ArrayList<String>();
    /**
     * Index of the last long-pressed row. delete() and onPostExecute both remove at this index, so
     * it must still point at the same row when the task finishes.
     */
    public int pos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The library context and both log flags are reset each time this screen is created,
        // before any request is made.
        TrueGuideAcademicTeacherLib.setContext(this);
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.async_on = false;

        super.onCreate(savedInstanceState);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_edit_modify_create_mock);
        Toolbar toolbar;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        loadStrView = (TextView) findViewById(R.id.loadstr);
        loadStrView.setText(preg.glbObj.load_str);
        setSupportActionBar(toolbar);

        final ListView list = (ListView)findViewById(R.id.list);
        adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,rollNoItems);
        list.setAdapter(adapter);


        // Each row reads "Roll No:<value>", and the long-press handler splits on that colon; for
        // example, 12 becomes "Roll No:12".
        for(int i=0;i<preg.glbObj.rollnolist_marks.size();i++){

            rollNoItems.add( "Roll No:"+ preg.glbObj.rollnolist_marks.get(i).toString());



        }

        registerForContextMenu(list);

        // Returning false leaves the long-press unconsumed, so the context menu registered above
        // still opens. The selection fields are therefore set before Delete can be chosen.
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                       public boolean onItemLongClick(AdapterView<?> parent, View view, int position2, long id) {
                                           pos=position2;
                                           String selection = list.getItemAtPosition(position2).toString();
                                           todel = selection;

                                           // "Roll No:12" splits into ["Roll No", "12"], so RollNo
                                           // becomes "12"; a value that itself contains a colon
                                           // keeps only the text before its first colon.
                                           rollNoParts = selection.split(":");
                                           preg.glbObj.RollNo=rollNoParts[1].toString();
                                           System.out.println("recevied studid list+_++++"+ preg.glbObj.StudIds1_marks);

                                           // The row position is used directly as an index into
                                           // StudIds1_marks, so that list must stay in the same
                                           // order and length as rollnolist_marks.
                                           preg.glbObj.studid__rplybuff_1=preg.glbObj.StudIds1_marks.get(position2).toString();
                                           System.out.println("selected studid===="+ preg.glbObj.studid__rplybuff_1);
                                           return false;
                                       }
                                   }
        );



    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        if (v.getId()==R.id.list)
        {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            String menuItems[] = {"Delete"};
            for (int i = 0; i<menuItems.length; i++) {
                // Each item's id is its index in menuItems, which lets onContextItemSelected map
                // the id back to a name: id 0 is "Delete".
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int menuItemIndex = item.getItemId();
        String[] menuItems = {"Delete"};
        String menuitemname= menuItems[menuItemIndex];
        if(menuitemname.equals("Delete")) {



            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Confirm");
            builder.setMessage("Are you sure ?");


            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The task acts on pos and the ids saved by the last long-press, not on the
                    // menu info of this click.
                    new AsyncTaskDeleteMock().execute();

                    dialog.dismiss();

                }
            });

            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            final AlertDialog alert = builder.create();
            alert.show();
        }


        // True marks the menu selection as handled whether or not a delete was confirmed.
        return true;
    }

    /**
     * On a true result onPostExecute removes the row at pos, and it always toasts the error_code
     * left by the last request.
     */
    class AsyncTaskDeleteMock extends AsyncTask<String, String, Boolean> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(EditModifyCreateMock.this, "ProgressDialog","loading.. ");
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives 9, a
            // step above plain background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Only the exact string "Success" maps to true; "Error" becomes false.
            return "Success".equals(delete());
        }

        @Override
        protected void onPostExecute(Boolean success) {

            if (progressDialog != null && progressDialog.isShowing()) { progressDialog.dismiss(); }
            // Clears the library's async flag once the task has finished, whatever the outcome.
            preg.log.async_on = false;
            if (success) {
                rollNoItems.remove(pos);
                adapter.notifyDataSetChanged();
            }
            Toast.makeText(preg, "Error Code :" + preg.log.error_code, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs on the background thread and returns "Error" at the first request that leaves a
     * non-zero error_code. Code 101 also queues a connection message through toastBox and
     * toastMsg.
     */
    public String delete() {
        try {
            preg.get_mock_studid_delete_mock_student_teacher();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(preg.log.error_code == 101) {
            preg.log.toastBox = true;
            preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
            return "Error";
        }
        if(preg.log.error_code != 0){

            return "Error";
        }
        int errcode = preg.log.error_code;
        // A studstat of 2 sends the TLV46 delete before the TLV47 delete; any other number sends
        // only TLV47. A non-numeric value makes parseInt throw NumberFormatException.
        if(Integer.parseInt(preg.glbObj.studstat)==2){

            try {
                preg.delete_mock_student_teacher_TLV46();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            if(preg.log.error_code != 0){

                return "Error";
            }

            try {
                preg.delete_mock_studsubtbl_teacher_TLV47();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            if(preg.log.error_code != 0){

                return "Error";
            }else{
                // Removing index pos keeps StudIds1_marks aligned with rollNoItems, which
                // onPostExecute then shortens at the same index.
                preg.glbObj.StudIds1_marks.remove(pos);
                preg.log.toastBox = true;
                // The roll number is joined with no space, so "12" gives "12Deleted
                // Successfully!!".
                preg.log.toastMsg = preg.glbObj.RollNo + "Deleted Successfully!!";
            }



        }else{
            try {
                preg.delete_mock_studsubtbl_teacher_TLV47();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            if(preg.log.error_code != 0){

                return "Error";
            }else{
                preg.glbObj.StudIds1_marks.remove(pos);
                preg.log.toastBox = true;
                preg.log.toastMsg = preg.glbObj.RollNo + "Deleted Successfully!!";


            }
        }

        return "Success";
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // The library's disconnect_connection runs every time this screen is paused.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



}
