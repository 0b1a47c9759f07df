package anthropic.trueguide.academic.teacher;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the one-time-password check of a user's mobile number, a sign-in service that is not rebuilt here:
 * it says that the number awaits verification, which the institution gives (the user's status).
 */
public class OTP extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText("Your mobile number is not verified yet. Please contact your institution.");
        setContentView(message);
    }
}
