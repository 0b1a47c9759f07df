package anthropic.trueguide.academic.teacher.NewUI;

import android.view.View;
import android.widget.TextView;

import anthropic.trueguide.academic.teacher.R;

/**
 * The bell on a home screen's toolbar: the bell's view (toolbar_body_parent, for the caller's
 * click listener) and the count of today's notifications on it.
 */
public class BadgeUnSetProfile {
    public static View toolbar_body_parent;
    TextView count;

    public BadgeUnSetProfile(View bell) {
        toolbar_body_parent = bell;
        count = (TextView) bell.findViewById(R.id.bg1);
    }

    public void setString(String text) {
        count.setText(text);
    }
}
