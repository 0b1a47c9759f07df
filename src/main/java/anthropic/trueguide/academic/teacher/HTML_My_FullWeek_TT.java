/*
 * Shows a full-week timetable HTML file from external storage in a WebView. onCreate checks the
 * shared Login.preg object, then calls the builder. The builder names the file with the string
 * returned by JalveTro.getRandomNum(2) as a prefix, creates the directory and opens a writer only
 * when no file of that name exists yet. It returns the path, which the WebView then loads. Each
 * pause of the activity calls disconnect_connection on the shared log object.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import jalvetro.JalveTro;

import evnero.TrueGuideAcademicTeacherLib;

public class HTML_My_FullWeek_TT extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    WebView view;
    public String htmlPath ="",filepath ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preg=Login.preg;
        if (preg ==null || Login.preg==null) {
            // restart1 exits the process, so nothing below runs when the shared object is missing.
            restart1(0);
        }

        // Set false on entry; restart1 and onBackPressed set it true before this screen is left.
        preg.log.dont_disconnect =false;
        setContentView(R.layout.activity_html__my__full_week__tt);
        view = (WebView) this.findViewById(R.id.webview);

        create_fullweek_timetable_teacher_html();
        view.getSettings().setJavaScriptEnabled(true);

        view.getSettings().setBuiltInZoomControls(true);
        view.getSettings().setDisplayZoomControls(false);
        String pdfURL = "file://" + htmlPath;
        view.loadUrl(pdfURL);

    }


    public String create_fullweek_timetable_teacher_html() {
        String lno = JalveTro.getRandomNum(2);
        String txtname=lno+"Teacher_Fullweek_TT";
        filepath =Environment.getExternalStorageDirectory()+"//TrueGuide//Reports//Teacher_Fullweek_TT//";
        htmlPath=txtname+".html";
        File file = new File(filepath, htmlPath);
        htmlPath =file.getPath();

        System.out.println("this.htmlPath==>"+htmlPath);
        PrintWriter writer=get_writer_stream();
        System.out.println("filepath="+filepath );
        // A writer is returned only for a file that did not exist yet and could be opened, and
        // here it is closed straight away. Null means either that the file already existed or that
        // it could not be opened.
        if(writer !=null) {
            writer.close();
            System.out.println("filepath="+filepath+"  "+"htmlPath="+htmlPath );
        }
        else
        {
            System.out.println("File Exists");
        }
        return htmlPath;
    }

    public PrintWriter get_writer_stream() {
        File file = new File(filepath);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(htmlPath);
        System.out.println("filepath="+filepath+"  "+"htmlPath="+htmlPath );
        PrintWriter writer = null;
        // An existing file is left untouched and no writer is returned, so its earlier contents
        // stay as they are.
        if (file.exists()) {
            System.out.println("File exists " );
        }
        else
        {

            try {
                writer = new PrintWriter(htmlPath, "utf-8");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return writer;
    }

    /**
     * Same restart path as in the all-faculty report screen: schedules SplashScreen through
     * AlarmManager after delay milliseconds, then exits with code 2 and never returns.
     */
    public void restart1(int delay) {
        if (preg != null) {
            preg.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);
        System.exit(2);
    }


    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including when back leaves this screen for New_Time_Table.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; afterwards the flag is set and
        // New_Time_Table starts in a cleared task.
        super.onBackPressed();
        preg.log.dont_disconnect =true;
        Intent intent =new Intent(this, New_Time_Table.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
