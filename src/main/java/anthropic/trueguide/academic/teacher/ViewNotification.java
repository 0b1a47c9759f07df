/*
 * Shows a notification list in a RecyclerView and offers a menu route to the screen that sends
 * notifications. onCreate builds the list with fill_with_data, binds it through
 * Recycler_View_Adapter1 with a vertical LinearLayoutManager, and installs the toolbar with an up
 * arrow. Choosing the notification menu item starts NotificationSending. Each pause closes the
 * library's connection.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class ViewNotification extends AppCompatActivity {


    /**
     * Reuses the instance held statically by Login instead of creating one, so state set on
     * earlier screens is visible here.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_notification);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The data list is built before the adapter, which receives the application context rather
        // than this activity.
        List<Data1> fill = fill_with_data();
        final RecyclerView myrv = (RecyclerView) findViewById(R.id.recyclerview1);
        Recycler_View_Adapter1 myAdapter = new Recycler_View_Adapter1(fill, getApplication());
        myrv.setAdapter(myAdapter);
        myrv.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Adds and removes animate over 1000 ms, so each one takes a full second.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        myrv.setItemAnimator(itemAnimator);
        // setSupportActionBar must come before getSupportActionBar; otherwise the next line gets
        // null and throws.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_notification, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemid;
        itemid = item.getItemId();
        // Only this item starts NotificationSending, but every item, this one included, also
        // reaches the superclass, whose result is returned.
        if (itemid == R.id.notification) {
            Intent i = new Intent(getApplicationContext(), NotificationSending.class);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call returns a new list holding exactly one Data1 entry, built from a title and a
     * message text.
     */
    public List<Data1> fill_with_data() {
        List<Data1> data = new ArrayList<>();
        Data1 info;
        info = new Data1("Internal Exam 1", "IA 1 exm will be conducted on 1 september 2016  ");
        data.add(info);
        return data;
    }

    @Override
    protected void onPause() {
        //onPause we are disconnecting the client
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        // onResume below only calls the superclass, so nothing in this activity reopens the
        // connection closed here.
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
