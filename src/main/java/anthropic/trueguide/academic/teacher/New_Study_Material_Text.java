/*
 * Lets a teacher post, list and remove short text notices for one timetable slot on a chosen date,
 * stored as rows of a remote table through the shared preg object taken from Login. onCreate picks
 * the date from glbObj.attend_date, wires the add button and row taps, then starts a fetch task
 * that fills the list. The three AsyncTasks each build an SQL string from glbObj fields, hand it
 * to preg, and turn preg.log.error_code into a toast message. After a successful add or delete,
 * the per-slot count in glbObj.toteach_text_map is updated and this activity is relaunched to
 * reload. Before each task the code sets async_on and dont_disconnect on preg.log and clears
 * error_code, and each onPostExecute clears both flags again.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import evnero.TrueGuideAcademicTeacherLib;

public class New_Study_Material_Text extends AppCompatActivity {
    EditText notify2;
    Button add_study;
    /**
     * Shared instance copied from Login when the activity is built; the state used below lives in
     * its glbObj and log members, so other screens see the changes made here.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    TextView noti;
    /**
     * Row index of the last tapped item; the delete task's onPostExecute uses it to drop the same
     * row from listitem and study_smtextid_lst.
     */
    int position;
    ListView listView;
    /**
     * Display texts, index-aligned with preg.glbObj.study_smtextid_lst so that a tapped row maps
     * to its smtextid.
     */
    ArrayList<String> listitem = new ArrayList<String>();
    ArrayAdapter<String> adapter;
    /**
     * Items for the row action dialog, rebuilt on every tap by
     * get_buider_strings_polling_management.
     */
    public CharSequence[] builder_Strings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Flags are reset first so a stale error code from an earlier screen is not read here;
        // setContext then points the library at this activity.
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);


        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new__study__material__text);
        WifiCheck();
        noti = (TextView) findViewById(R.id.badge_notification_1);
        add_study = (Button) findViewById(R.id.add_study);
        notify2 = (EditText) findViewById(R.id.notify2);
        listView = (ListView) findViewById(R.id.listview);
        // The adapter wraps listitem itself, so rows appended to that list appear once the adapter
        // is set on the ListView.
        adapter = new ArrayAdapter<String>(this, R.layout.single_line_listview, R.id.list_item, listitem);
        registerForContextMenu(listView);
        // Chooses the date stamped on new notices and used to filter the list; if attend_date
        // matches none of the three values, glbObj.date keeps whatever it held before.
        if (preg.glbObj.attend_date.equals("today_date")) {
            preg.glbObj.date = preg.glbObj.Today_Date;

        }

        if (preg.glbObj.attend_date.equals("date_wise")) {
            preg.glbObj.date = preg.glbObj.distinct_date_attendance_cur;

        }
        if (preg.glbObj.attend_date.equals("tomorrow_date")) {
            preg.glbObj.date = preg.glbObj.Tomorrow_date;

        }


        add_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text goes through replaceSpecial before the empty check, so the check
                // applies to the converted text; the fetch task passes stored text through
                // restoreValues before showing it.
                preg.glbObj.info = preg.log.replaceSpecial(notify2.getText().toString());
                if (preg.glbObj.info.isEmpty())
                {
                    Toast.makeText(preg, "Enter Class Notice First...", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Flags are set on the UI thread before the task starts; the task's
                    // onPostExecute clears async_on and dont_disconnect again.
                    preg.log.async_on = true;
                    preg.log.dont_disconnect = true;
                    preg.log.error_code = 0;
                    new Asynstudymaterialtext().execute();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {


                // Kept for the delete callback; the smtextid at the same index is the one the
                // delete query targets.
                position = i;
                preg.glbObj.study_smtextid_cur = preg.glbObj.study_smtextid_lst.get(i).toString();
                get_buider_strings_polling_management();

                AlertDialog.Builder builder = new AlertDialog.Builder(New_Study_Material_Text.this);
                builder.setTitle("Click here for");
                builder.setItems(builder_Strings, new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // The dialog holds a single item, so index 0 is the remove action.
                        if (which == 0) {
                            preg.log.async_on = true;
                            preg.log.dont_disconnect = true;
                            preg.log.error_code = 0;
                            new Async_delete_study_material(New_Study_Material_Text.this).execute();
                        }

                    }
                });


                AlertDialog alertDialog = builder.create();
                alertDialog.show();


            }
        });

        // The initial load runs on every creation, including the relaunches done after an add or a
        // delete.
        preg.log.async_on = true;
        preg.log.dont_disconnect = true;
        preg.log.error_code = 0;
        new Async_get_study_material_text(this).execute();
    }



    /**
     * Rebuilt on each tap; it always holds the single remove entry.
     */
    public void get_buider_strings_polling_management() {
        builder_Strings = new CharSequence[]{"Remove Study Material"};
    }


    /**
     * Builds an intent for SplashScreen in a fresh task, schedules it with AlarmManager delay
     * milliseconds from now on the wall clock, then ends the process with status 2 so the alarm
     * starts the app again; for example, delay 500 fires half a second later.
     */
    public void restart1(int delay) {

        Intent in = new Intent(this, SplashScreen.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, in, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, intent);
        System.exit(2);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().

                inflate(R.menu.new_welcome, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the timetable screen chosen by feature and attendence_type;
        // super.onBackPressed is never called, so with any other combination pressing back does
        // nothing.
        if (preg.glbObj.feature.equals("todaytt")) {
            if (preg.glbObj.attendence_type.equals("0")) {
                Intent in = new Intent(New_Study_Material_Text.this, New_Today_Time_Table.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
            }
            if (preg.glbObj.attendence_type.equals("1")) {
                Intent in = new Intent(New_Study_Material_Text.this, New_Console_Today_TT.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
            }
        } else if (preg.glbObj.feature.equals("tomorrowtt")) {
            Intent in = new Intent(New_Study_Material_Text.this, New_Tomoorw_TT.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
        }

    }

    /**
     * Only warns: the dialog's OK button just closes it, and onCreate goes on to start the fetch
     * regardless.
     */
    public void WifiCheck() {
        boolean i = isOnline();
        System.out.println("is online--->" + i);
        if (!i) {
            AlertDialog.Builder builder = new AlertDialog.Builder(New_Study_Material_Text.this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Available, Please turn on your Data ");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            AlertDialog alertDialog1 = builder.create();
            alertDialog1.show();

        }
    }

    public boolean isOnline() {
        boolean status = false;
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // True only when an active network exists, is connected and is available; every other case
        // shows a toast and returns false.
        if (netInfo != null && netInfo.isConnected()) {
            if (netInfo.isAvailable()) {
                status = true;
                return status;

            }
        }
        Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();

        return status;
    }

    /**
     * Inserts one notice row for the current slot, date and feature.
     */
    class Asynstudymaterialtext extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            String sqltuple = "";
            System.out.println("preg.glbObj.toteach_text_count" + preg.glbObj.toteach_text_count);
            // subtypelst_cur decides how the class group is stored: "0" writes SecIds_cur into
            // secdesc and 'NA' into div, "1" writes division_cur into div and 'NA' into secdesc;
            // the column lists are ordered so the final 'NA' lands in the unused column. With any
            // other value sqltuple stays empty and is still passed to non_select.
            if (preg.glbObj.subtypelst_cur.equals("0")) {
                sqltuple = "insert into trueguide.tstudymaterialtexttbl(timetblid,feature,instid,classid,secdesc,subid,info,smdate,div) values(" +
                        "'" + preg.glbObj.timetblid_cur + "'," +
                        "'" + preg.glbObj.sub_feature + "'," +
                        "'" + preg.glbObj.instid + "'," +
                        "'" + preg.glbObj.ClassIds_cur + "'," +
                        "'" + preg.glbObj.SecIds_cur + "'," +
                        "'" + preg.glbObj.SubIds_cur + "'," +
                        "'" + preg.glbObj.info + "'," +
                        "'" + preg.glbObj.date + "'," +
                        "'NA')";
            }
            if (preg.glbObj.subtypelst_cur.equals("1")) {
                sqltuple = "insert into trueguide.tstudymaterialtexttbl(timetblid,feature,instid,classid,div,subid,info,smdate,secdesc) values(" +
                        "'" + preg.glbObj.timetblid_cur + "'," +
                        "'" + preg.glbObj.sub_feature + "'," +
                        "'" + preg.glbObj.instid + "'," +
                        "'" + preg.glbObj.ClassIds_cur + "'," +
                        "'" + preg.glbObj.division_cur + "'," +
                        "'" + preg.glbObj.SubIds_cur + "'," +
                        "'" + preg.glbObj.info + "'," +
                        "'" + preg.glbObj.date + "'," +
                        "'NA')";
            }


            // The outcome comes back only through preg.log.error_code, checked below: 101 is
            // treated as an unreachable server, any other non-zero value as a generic failure.
            preg.non_select(sqltuple);


            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            } else if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something went wrong";
                return "Error";
            }


            preg.log.toastBox = true;
            preg.log.toastMsg = "Class Notice Added Successfully...";
            preg.log.dont_disconnect = true;
            return "Success";

        }

        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            // On error the message set in doInBackground is shown; on success that message is not
            // shown here, and the screen is relaunched instead.
            if (s.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if (s.equalsIgnoreCase("Success")) {
                // The count is kept as a string: "0" becomes "1", otherwise it is parsed and
                // incremented, e.g. "4" becomes "5". A non-numeric value such as an empty string
                // throws NumberFormatException here.
                if (preg.glbObj.toteach_text_count.equals("0")) {
                    preg.glbObj.toteach_text_count = "1";
                } else {
                    preg.glbObj.toteach_text_count = (Integer.parseInt(preg.glbObj.toteach_text_count) + 1) + "";
                }
                // The map key is timetblid_cur, a hyphen, then sysDate, so timetblid 17 gives a
                // key starting with "17-"; the entry is replaced with the new count.
                preg.glbObj.toteach_text_map.remove(preg.glbObj.timetblid_cur + "-" + preg.glbObj.sysDate);
                preg.glbObj.toteach_text_map.put(preg.glbObj.timetblid_cur + "-" + preg.glbObj.sysDate, preg.glbObj.toteach_text_count);


                // NEW_TASK with CLEAR_TASK replaces the current instance, and the new onCreate
                // reloads the list including the added row.
                Intent in = new Intent(New_Study_Material_Text.this, New_Study_Material_Text.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
            }

        }

        @Override
        protected void onPreExecute() {
            // Created on the UI thread here and dismissed in onPostExecute.
            progressDialog = ProgressDialog.show(New_Study_Material_Text.this, "ProgressDialog", "Loading...");
        }
    }

    class Async_get_study_material_text extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        /**
         * The non-cancelable dialog built here is replaced by the one onPreExecute shows, and that
         * later one is what onPostExecute dismisses.
         */
        public Async_get_study_material_text(New_Study_Material_Text newStudyMaterialText) {


            progressDialog = new ProgressDialog(newStudyMaterialText);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            System.out.println("async count====" + preg.glbObj.toteach_text_count);
            // Same filter as the insert: secdesc for subtype "0", div for "1", plus institution,
            // class, subject, timetable slot, feature and date. The query is handed over in
            // glbObj.tlvStr2 rather than as the argument to get_generic_ex.
            if (preg.glbObj.subtypelst_cur.equals("0")) {
                preg.glbObj.tlvStr2 = "select info,smtextid from " +
                        "trueguide.tstudymaterialtexttbl  where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "'" +
                        " and secdesc='" + preg.glbObj.SecIds_cur + "' and subid='" + preg.glbObj.SubIds_cur + "' and timetblid='" + preg.glbObj.timetblid_cur + "'" +
                        " and feature='" + preg.glbObj.sub_feature + "' and smdate='" + preg.glbObj.date + "'";
            }

            if (preg.glbObj.subtypelst_cur.equals("1")) {
                preg.glbObj.tlvStr2 = "select info,smtextid from " +
                        "trueguide.tstudymaterialtexttbl  where instid='" + preg.glbObj.instid + "' and classid='" + preg.glbObj.ClassIds_cur + "'" +
                        " and div='" + preg.glbObj.division_cur + "' and subid='" + preg.glbObj.SubIds_cur + "' and timetblid='" + preg.glbObj.timetblid_cur + "'" +
                        " and feature='" + preg.glbObj.sub_feature + "' and smdate='" + preg.glbObj.date + "'";
            }
            preg.get_generic_ex("");


            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach Server,Please Check The Internet Connection!!!!";
                return "Error";
            } else if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Notice Found!!!!";
                return "Error";
            } else if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something Went Wrong...!!!!";
                return "Error";
            }
            // genMap keys "1" and "2" are read as the info and smtextid lists, matching the
            // select's column order; they share row order, which the row tap relies on.
            preg.glbObj.study_text_info_lst = preg.glbObj.genMap.get("1");
            preg.glbObj.study_smtextid_lst = preg.glbObj.genMap.get("2");


            return "Success";
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (s.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (s.equalsIgnoreCase("Success")) {
                // Rows are appended to listitem, which starts empty on each fresh instance; each
                // text passes through restoreValues before display.
                for (int i = 0; i < preg.glbObj.study_text_info_lst.size(); i++) {
                    listitem.add(preg.log.restoreValues(preg.glbObj.study_text_info_lst.get(i).toString()));
                }
                listView.setAdapter(adapter);


            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Study_Material_Text.this, "ProgressDialog", "loading.. ");
        }


    }

    class Async_delete_study_material extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        public Async_delete_study_material(New_Study_Material_Text new_study_material_text) {

            progressDialog = new ProgressDialog(new_study_material_text);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);


            // Deletes by smtextid alone, the value the row tap copied from study_smtextid_lst.
            String sqltuple = "delete from trueguide.tstudymaterialtexttbl where smtextid='" + preg.glbObj.study_smtextid_cur + "'";
            preg.non_select(sqltuple);
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Internet Connection";
                return "Error";
            } else if (preg.log.error_code == 2) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "No Data Found:" + preg.log.error_code;
                return "Error";
            } else if (preg.log.error_code != 0) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Something went wrong:" + preg.log.error_code;
                return "Error";
            }
            preg.log.toastBox = true;
            preg.log.toastMsg = "Notice Removed Successfully";
            return "Success";
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (s.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (s.equalsIgnoreCase("Success")) {
                // Both lists drop the same index so they stay aligned, even though the relaunch
                // below rebuilds them.
                listitem.remove(position);
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                preg.glbObj.study_smtextid_lst.remove(position);
                listView.setAdapter(adapter);
                // Decrements only when the count string is non-empty, e.g. "3" becomes "2"; the
                // map entry for this slot and sysDate is removed rather than rewritten.
                if (preg.glbObj.toteach_text_count.length() != 0) {
                    preg.glbObj.toteach_text_count = (Integer.parseInt(preg.glbObj.toteach_text_count) - 1) + "";
                }
                preg.glbObj.toteach_text_map.remove(preg.glbObj.timetblid_cur + "-" + preg.glbObj.sysDate);

                Intent in = new Intent(New_Study_Material_Text.this, New_Study_Material_Text.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);

            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Study_Material_Text.this, "ProgressDialog", "loading.. ");
        }

    }

    @Override
    protected void onPause() {
        // Runs on every pause, including the one caused by the relaunch after an add or delete,
        // and before super.onPause.
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }
}
