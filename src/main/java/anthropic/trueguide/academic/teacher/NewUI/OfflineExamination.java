/*
 * A menu screen with two panels that both open New_Exam_Schedule. Before launching, each panel
 * writes its own marker ("up_exam" or "addmrks_exam") into preg.glbObj.exm_detail, and that marker
 * is the only difference between the two paths. On create the screen resets the shared log flags
 * and loads an ad. On back it returns to New_Welcome_Activity. It calls log.disconnect_connection
 * on pause and again on destroy.
 */
package anthropic.trueguide.academic.teacher.NewUI;

import static evnero.TrueGuideAcademicTeacherLib.log;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.Login;
import anthropic.trueguide.academic.teacher.New_Exam_Schedule;
import anthropic.trueguide.academic.teacher.R;

import com.facebook.ads.NativeAdLayout;

import evnero.TrueGuideAcademicTeacherLib;

public class OfflineExamination extends AppCompatActivity {

    RelativeLayout up_exam, addmrks_exm;
    /**
     * Taken from Login's static field when the activity is constructed, so glbObj here is the same
     * object that Login.preg refers to.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    private NativeAdLayout nativeAdLayout;
    private ImageView customAdLayout;
    ConstraintLayout adlyt ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_examination);
        // Clears the shared log flags and error code at screen start; onDestroy repeats these
        // assignments.
        log.dont_disconnect = false;
        log.async_on = false;
        log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);

        up_exam = findViewById(R.id.relative_view_exam);
        addmrks_exm = findViewById(R.id.relative_add_amrks);
        adlyt = findViewById(R.id.constraintLayout2);
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        customAdLayout = findViewById(R.id.custm_ad_imgview);


        up_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This marker string is the only thing that distinguishes the two panels'
                // launches.
                preg.glbObj.exm_detail = "up_exam";
                Intent i = new Intent(OfflineExamination.this, New_Exam_Schedule.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task before the start, so
                // this screen is not left underneath the schedule screen.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(i);

            }
        });

        addmrks_exm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preg.glbObj.exm_detail = "addmrks_exam";
                Intent i = new Intent(OfflineExamination.this, New_Exam_Schedule.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(i);
            }
        });

        New_Welcome_Activity.load_ads(adlyt, nativeAdLayout, this, preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);

    }

    @Override
    public void onBackPressed() {
        // Back does not call super; it restarts New_Welcome_Activity in a cleared task instead.
        Intent i = new Intent(OfflineExamination.this, New_Welcome_Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }

    @Override
    protected void onPause() {
        // Runs each time the screen leaves the foreground, before super.onPause.
        log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(preg!=null && log!=null) {
            log.dont_disconnect = false;
            log.async_on = false;
            log.disconnect_connection();
            log.error_code = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
