package anthropic.trueguide.academic.teacher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start under Robolectric (run-app.sh): SplashScreen, pointed through the setting TIP at the
 * server in the system property app.server, then the screen that it opens. Which screen shows and its
 * visible texts go to target/app-screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() throws Exception {
        StandIn.grantStorage();
        SharedPreferenceUtils.save_val("TIP", System.getProperty("app.server", "127.0.0.1:3333"), RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = StandIn.nextStarted(screen);
        if (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        try (PrintWriter out = new PrintWriter(new File("target/app-screen.txt"), "UTF-8")) {
            out.println("screen: " + screen.getClass().getSimpleName());
            String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            if (toast != null) {
                out.println("toast: " + toast);
            }
            texts(screen.getWindow().getDecorView(), out);
        }
    }

    static void texts(View v, PrintWriter out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.println("  " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
