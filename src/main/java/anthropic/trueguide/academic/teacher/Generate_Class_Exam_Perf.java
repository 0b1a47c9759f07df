/*
 * Builds an HTML report of per-roll-number percentages for one exam and subject from shared
 * preg.glbObj lists, writes it to a file in external storage and shows that file in a WebView.
 * onCreate first calls create_student_hall_ticket_html, which fixes filepath and htmlPath, opens a
 * writer through get_writer_stream and fills it with the overload that takes a PrintWriter. Only
 * after that does the WebView load htmlPath. Back navigation replaces the whole task with
 * New_Exam_List_Perf.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import jalvetro.JalveTro;

import evnero.TrueGuideAcademicTeacherLib;

public class Generate_Class_Exam_Perf extends AppCompatActivity {
    WebView view;
    public TrueGuideAcademicTeacherLib preg = anthropic.trueguide.academic.teacher.Login.preg;

    public String htmlPath = "";
    public String filepath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate__class__exam__perf);
        view = (WebView) this.findViewById(R.id.webView3);
        create_student_hall_ticket_html();
        // JavaScript is off for the local page; pinch zoom works while the on-screen zoom buttons
        // stay hidden.
        view.getSettings().setJavaScriptEnabled(false);
        view.getSettings().setBuiltInZoomControls(true);
        view.getSettings().setDisplayZoomControls(false);
        view.loadUrl("file://" + htmlPath);
    }

    public String create_student_hall_ticket_html() {

        // The value from JalveTro.getRandomNum(2) becomes part of the file name, so runs with the
        // same instid can produce different file names.
        String Ranom_str_352 = JalveTro.getRandomNum(2);
        filepath = Environment.getExternalStorageDirectory() + "//TrueGuide//Reports//class_exam_perf//+";
        htmlPath = preg.glbObj.instid + Ranom_str_352 + "class_exam_perf" + ".html";
        // File joins directory and name with a separator, giving the full path used both for
        // writing and for the WebView URL.
        htmlPath = new File(filepath, htmlPath).getPath();
        System.out.println("this.htmlPath==>" + htmlPath);

        PrintWriter writer = null;

        writer = get_writer_stream();

        System.out.println("filepath=" + filepath);

        // if no new report could be written, whatever is on disk is shown
        if (writer == null) {
            System.out.println("File Exists");
            return htmlPath;
        }

        create_student_hall_ticket_html(writer);

        writer.close();
        System.out.println("filepath=" + filepath + "  htmlPath=" + htmlPath);
        return htmlPath;

    }

    void create_student_hall_ticket_html(PrintWriter writer) {

        String tabtrtd = "<TR><TD>";
        String tdtotd = "</TD><TD>";
        String tabtrtd_end = "</TD></TR>";
        String tablend = "</TABLE>";
        float perc;

        String trrr = "";
        // One table row per roll number; perc_view_stud_cep must have at least as many entries,
        // each parsable as an integer, or Integer.parseInt throws NumberFormatException.
        for (int i = 0; i < preg.glbObj.rollno_view_stud_cep.size(); i++) {
            perc = Integer.parseInt(preg.glbObj.perc_view_stud_cep.get(i).toString());
            // The stored percentage is divided by 100 before printing, so "85" appears as 0.85 in
            // the Percentage column.
            float pc = perc / 100;

            // Roll numbers pass through TextUtils.htmlEncode so characters such as < and & appear
            // as text rather than markup.
            trrr = (trrr + tabtrtd + TextUtils.htmlEncode(preg.glbObj.rollno_view_stud_cep.get(i).toString()) + ""
                    + tdtotd + pc + tabtrtd_end);
        }


        String tbl_fin = trrr + tablend;
        writer.println("<html><body>");
        // String.valueOf turns a null exam id or subject into the text "null" before it is
        // escaped.
        writer.println("<table border=\"0\" cellpadding=\"1\" cellspacing=\"1\" style=\"width: 700px;\">" +
                "<tr></tr>" +
                "<tr><td><strong>&nbsp; Exam Id&nbsp;&nbsp;&nbsp;:" +
                "<FONT COLOR=#C61717>&nbsp;&nbsp;&nbsp;" + TextUtils.htmlEncode(String.valueOf(preg.glbObj.selected_examid_view_stud)) + "</FONT></strong></td></tr>"
                + "<tr><td><strong>&nbsp; Subject&nbsp;&nbsp;&nbsp;&nbsp; :" +
                "<FONT COLOR=#C61717>&nbsp;&nbsp;&nbsp;" + TextUtils.htmlEncode(String.valueOf(preg.glbObj.sel_subname_cur)) + "</FONT></strong></td></tr></table>" +
                "<table border=\"1\" cellpadding" +
                "<table border=\"5 \" bordercolor=#096734   \" cellpadding=\"3\" cellspacing=\"3\" style=\"width: 1000px;\"><tbody >" +
                "<tr BGCOLOR=#096734><td><FONT COLOR=#FEFFFE>Roll No</FONT></td>" +
                "<td><FONT COLOR=#FEFFFE>Percentage</FONT></td></tr>" + tbl_fin + "</tbody></table><p>&nbsp; &nbsp; &nbsp;</p><p>&nbsp; &nbsp; &nbsp;</p>");
        writer.println("</body></html>");

    }

    /**
     * Returns null both when an existing file cannot be removed and when opening it fails. The caller treats
     * both cases as a report to display unchanged.
     */
    public PrintWriter get_writer_stream() {
        PrintWriter writer = null;
        // The report directory is created on first use; the mkdirs result is not checked, so a
        // failure there surfaces later as a failed PrintWriter open.
        File file = new File(filepath);
        if (!file.exists()) {
            file.mkdirs();
        }

        File checking_obj = new File(htmlPath);

        System.out.println("filepath=" + filepath + "  htmlPath=" + htmlPath);


        // An existing report is deleted so each run writes a fresh file; if deletion fails, the
        // old file is left for display.
        if (checking_obj.exists() && !checking_obj.delete()) {
            System.out.println("File exists ");
            return null;
        } else {

            try {
                writer = new PrintWriter(htmlPath, "utf-8");
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }

        return writer;
    }


    @Override
    protected void onPause() {
        System.out.println("Activity paused============");
        // Leaving this screen closes the library's connection, unlike the timetable screens, which
        // only log on pause.
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // NEW_TASK with CLEAR_TASK removes every activity in the current task and starts
        // New_Exam_List_Perf as its new root, so Back never returns to this report;
        // super.onBackPressed is not called.
        Intent intent = new Intent(Generate_Class_Exam_Perf.this, New_Exam_List_Perf.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


}
