/*
 * Shows the activity_new__subject__list layout and does nothing else: no data is loaded and no
 * listeners are attached.
 */
package anthropic.trueguide.academic.teacher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class New_Subject_List extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__subject__list);
    }
}
