package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import jalvetro.JalveTro;

import evnero.TrueGuideAcademicTeacherLib;

public class HTML_FullWeek_Time_Table extends AppCompatActivity {
    /**
     * Read again from Login.preg in onCreate; every other method assumes it is non-null.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    WebView view;
    public boolean file_exists = false;
    public String htmlPath ="",filepath ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preg = Login.preg;

        if (preg ==null || Login.preg==null ) {
            // restart1 ends the process with System.exit, so when the shared object is missing
            // none of the lines below run.
            restart1(0);
        }

        // Set false on entry; restart1 and onBackPressed set it true before this screen is left.
        preg.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html__full_week__time__table);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        view = (WebView) this.findViewById(R.id.webview);
        // Must run before loadUrl, because it fills htmlPath with the full file path that the URL
        // is built from.
        create_all_faculty_fullweek_report_html();
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setBuiltInZoomControls(true);
        view.getSettings().setDisplayZoomControls(false);
        // The path is set even when no writer could be opened, so the WebView then loads whatever
        // file, if any, already sits at that path.
        String pdfURL = "file://" + htmlPath;
        view.loadUrl(pdfURL);

    }
    public String create_all_faculty_fullweek_report_html() {
        JalveTro.getRandomNum(2);
        filepath =Environment.getExternalStorageDirectory()+"//Teacher//Reports//create_syllabus_coverage_report_html//";
        htmlPath="create_all_faculty_fullweek_report_html.html";
        File file = new File(filepath, htmlPath);
        // htmlPath now holds the directory plus the file name; get_writer_stream reads both
        // fields, so they must be set before it is called.
        htmlPath =file.getPath();

        System.out.println("this.htmlPath==>"+htmlPath);
        PrintWriter writer=get_writer_stream();
        // A null writer means the file could not be opened, so the path is returned without
        // rendering anything.
        if (writer == null) return htmlPath;
        System.out.println("filepath="+filepath );
        create_all_faculty_fullweek_report_html(writer);
        writer.close();
        System.out.println("filepath="+filepath+"  "+"htmlPath="+htmlPath );
        return htmlPath;
    }

    /**
     * Renders the report into the given writer but does not close it; the caller owns and closes
     * the writer.
     */
    void create_all_faculty_fullweek_report_html(PrintWriter writer) {

        String msg = "";
        msg += "" + "<table border=\"2 \" " +
                "bordercolor=#096734\" " +
                "cellpadding=\"3\" cellspacing=\"3\" style=\"width: 100%;\" >";
        msg += "<TR><TD  bgcolor=\"#f96e9631\" style=\"text-align: center; vertical-align: middle;\"><span style=\"font-size:25px;\"" + " align=\"center\" " +
                "font face=\"Arial\" strong style=\"font-size: 35px;\">FACULTY FULLWEEK TIME TABLE REPORT&nbsp;&nbsp;&nbsp;&nbsp;</TD></TR>";

        msg += "</table>";
        msg += "<br>";
        // Table properties
        msg += "<table border=\"1\" cellpadding=\"1\" cellspacing=\"1\" style=\"width: 1000px;\">";

        msg += "<tbody>";
        // Header Detail
        msg += "<TR>";
        msg += "<TD bgcolor=\"#f968853b\"> Day</TD>";
        msg += "<TD bgcolor=\" #538bd4\"> Class 1</TD>";
        msg += "<TD bgcolor=\" #538bd4\"> Class 2</TD>";
        msg += "<TD bgcolor=\" #538bd4\"> Class 3</TD>";
        msg += "<TD bgcolor=\" #538bd4\"> Class 4</TD>";
        msg += "<TD bgcolor=\" #538bd4\"> Class 5</TD>";
        msg += "<TD bgcolor=\" #538bd4\"> Class 6</TD>";
        msg += "<TD bgcolor=\" #538bd4\"> Class 7</TD>";
        msg += "<TD bgcolor=\" #538bd4\"> Class 8</TD>";

        msg += "</TR>";
        // Rows are emitted in this fixed order, one per day.
        List<String> days = new ArrayList<String>();

        days.add("Mon");
        days.add("Tue");
        days.add("Wed");
        days.add("Thu");
        days.add("Fri");
        days.add("Sat");
        days.add("Sun");
        // Data detail
        for (int i = 0; i < days.size(); i++) {
            String mapkey="", weekday = days.get(i).toString();
            // The lookup key joins the weekday, then the section id or the division, then c_type
            // with underscores; e.g. Mon, 5 and 1 give "Mon_5_1". A subtypelst_cur other than "0"
            // or "1" leaves the key empty.
            if (preg.glbObj.subtypelst_cur.equals("0")) {
                mapkey=(weekday+ "_" +preg.glbObj.SecIds_cur+ "_"+preg.glbObj.c_type);
            }
            if (preg.glbObj.subtypelst_cur.equals("1")) {
                mapkey=(weekday+ "_" +preg.glbObj.division_cur+ "_"+preg.glbObj.c_type);
            }

            msg += "<TR>";
            msg += "<TD bgcolor=\"#f968853b\">" + weekday + "</TD>";
            List fullweek_ids = preg.glbObj.fullweek_ids_map_all_fac.get(mapkey);
            if (fullweek_ids!=null) {
                // These per-day lists are stored back into shared glbObj fields, replacing their
                // previous contents; the cell loop below reads them from there.
                preg.glbObj.FullweekStartTime =preg. glbObj.FullweekStartTime_map.get(mapkey);
                preg.glbObj.FullweekEndTime =preg. glbObj.FullweekEndTime_map.get(mapkey);
                preg.glbObj.Fullweekstatus =preg. glbObj.Fullweekstatus_map.get(mapkey);
                preg.glbObj.FullTeacherID = preg.glbObj.FullTeacherID_map.get(mapkey);
                preg.glbObj. View_FullweekTT_userid =preg. glbObj.View_FullweekTT_userid_map.get(mapkey);
                preg.glbObj.View_FullweekTT_username = preg.glbObj.View_FullweekTT_username_map.get(mapkey);

                preg.glbObj.subname = preg.glbObj. sub_name_map.get(mapkey);
                int cl_diff= 0;
                // Each period index reads the same position from the start-time, end-time, subject
                // and user-name lists, so each list must be at least as long as fullweek_ids.
                // Every value is HTML-escaped before it goes into the cell.
                for (cl_diff= 0; cl_diff < fullweek_ids.size(); cl_diff++) {
                    msg += "<TD>" + TextUtils.htmlEncode(preg.glbObj.FullweekStartTime.get(cl_diff).toString())+"<br>"+
                            TextUtils.htmlEncode(preg. glbObj.FullweekEndTime.get(cl_diff).toString())+"<br>"+
                            TextUtils.htmlEncode(preg. glbObj.subname.get(cl_diff).toString())+"<br>"+
                            TextUtils.htmlEncode(preg.glbObj.View_FullweekTT_username.get(cl_diff).toString())+

                            "</TD>";
                }
                // Pads the row to the eight class columns of the header with "--" cells: a day
                // with 5 periods gets 3 filler cells. A day with more than 8 periods gets no
                // padding, and its row runs wider than the header.
                if(cl_diff <8)
                {
                    for(int lpk=cl_diff ;lpk<8;lpk++){
                        msg += "<TD bgcolor=\" #FF4081\"> --</TD>";
                    }
                }
                msg += "</TR>";
            }
        }
        msg += "</tbody>";

        msg += "</table>";
        writer.println();
        // The whole report is built in one string and written in one call, followed by blank
        // paragraphs and then the closing body and html tags.
        writer.println("</tr>" + msg + "<p>&nbsp;</p><p>&nbsp;</p><p>&nbsp;</p><p>&nbsp;</p>");
        writer.println("</body></html>");

    }

    /**
     * Prepares the directory in filepath and opens htmlPath for UTF-8 writing, which creates the
     * file or truncates an existing one. Returns null when opening fails, after printing the stack
     * trace.
     */
    public PrintWriter get_writer_stream() {
        File file = new File(filepath);
        if (!file.exists())
            file.mkdirs();
        // A directory that exists at this point is deleted and made again; File.delete only
        // succeeds on an empty directory, so a directory that still holds files stays as it is.
        if (file.exists()) {
            file.delete();
            file.mkdirs();
        }
        file = new File(filepath);
        System.out.println("filepath="+filepath+"  "+"htmlPath="+htmlPath );
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(htmlPath, "utf-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return writer;
    }
    /**
     * Schedules SplashScreen through AlarmManager to start delay milliseconds from now, then ends
     * the process with exit code 2, so it never returns to its caller.
     */
    public void restart1(int delay) {
        if (preg != null) {
            preg.log.dont_disconnect =true;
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
    public void onBackPressed()
    {
        // super.onBackPressed is not called here; the NEW_TASK and CLEAR_TASK flags clear the
        // current task, this activity included, when New_Time_Table starts.
        preg.log.dont_disconnect =true;
        Intent intent =new Intent(this,
                New_Time_Table.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }



}
