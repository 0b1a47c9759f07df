/*
 * Shows a portrait screen with a toolbar as its action bar and a list bound through an
 * ArrayAdapter to the items list. Before calling super.onCreate, onCreate clears the shared
 * library's dont_disconnect and async_on flags and registers this activity as the library's
 * context.
 */
package anthropic.trueguide.academic.teacher;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import evnero.TrueGuideAcademicTeacherLib;

public class inst_name_list extends AppCompatActivity {

    /**
     * Being static, this is read from Login.preg once, when the class is initialised, not each
     * time the activity is created.
     */
    public static TrueGuideAcademicTeacherLib preg=Login.preg;
    /**
     * Backed directly by items, so the list shows whatever items contains when it is drawn.
     */
    ArrayAdapter<String> adapter;
    ListView list;
    ArrayList<String> items=new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg.log.dont_disconnect=false;
        preg.log.async_on=false;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_inst_name_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        list=(ListView)findViewById(R.id.list100);

        adapter = new ArrayAdapter<String>(inst_name_list.this,R.layout.listitem, items);
        list.setAdapter(adapter);

    }

}
