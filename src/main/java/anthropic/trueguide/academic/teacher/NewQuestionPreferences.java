package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The question filter of NewQBank (glbObj.set_filter: builds filter_cond and filter_str), or the preferences of
 * question qid_str (glbObj.add_q_pref: index, sub-index, level, type, orientation and marks, its concepts and
 * its solution documents). Level, type and orientation are kept as their numbers; "-1" is none.
 */
public class NewQuestionPreferences extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    static final List<String> LEVELS = Arrays.asList("Level 1", "Level 2", "Level 3", "Level 4", "Level 5");
    static final List<String> QTYPES = Arrays.asList("Knowledge", "Understanding", "Application", "Skill");
    static final List<String> ORIENTS = Arrays.asList("Exam Oriented", "Concept Oriented", "Competitive Exam Oriented");

    TextView title;
    Spinner index_spn, subindex_spn, level_spn, qtype_spn, orient_spn;
    EditText marks_edt;
    Button save_btn, concept_btn, soldoc_btn;
    String first = "";
    List index_ids = new ArrayList(), index_names = new ArrayList();
    List subindex_ids = new ArrayList(), subindex_names = new ArrayList(), subindex_indexids = new ArrayList();
    List shown_subindex_ids = new ArrayList(), shown_subindex_names = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_question_preferences);
        preg.log.dont_disconnect = false;
        preg.log.async_on = false;
        preg.log.error_code = 0;
        preg.setContext(this);
        title = (TextView) findViewById(R.id.ques);
        index_spn = (Spinner) findViewById(R.id.indexspn);
        subindex_spn = (Spinner) findViewById(R.id.subindexspn);
        level_spn = (Spinner) findViewById(R.id.levelspn);
        qtype_spn = (Spinner) findViewById(R.id.qtypespn);
        orient_spn = (Spinner) findViewById(R.id.orientspn);
        marks_edt = (EditText) findViewById(R.id.marksedt);
        save_btn = (Button) findViewById(R.id.savebtn);
        concept_btn = (Button) findViewById(R.id.conceptbtn);
        soldoc_btn = (Button) findViewById(R.id.soldocbtn);

        first = preg.glbObj.add_q_pref ? "None" : "Any";
        if (preg.glbObj.add_q_pref) {
            title.setText("QUESTION PREFERENCES\n\"" + preg.glbObj.question_str + "\"");
            save_btn.setText("Save Preferences");
            marks_edt.setText(preg.glbObj.pref_mark_cur);
        } else {
            title.setText("QUESTION FILTER");
            save_btn.setText("Apply Filter");
            concept_btn.setVisibility(View.GONE);
            soldoc_btn.setVisibility(View.GONE);
        }
        set_choices(level_spn, LEVELS, preg.glbObj.add_q_pref ? preg.glbObj.pref_level_cur : "");
        set_choices(qtype_spn, QTYPES, preg.glbObj.add_q_pref ? preg.glbObj.pref_qtype_cur : "");
        set_choices(orient_spn, ORIENTS, preg.glbObj.add_q_pref ? preg.glbObj.pref_orient_cur : "");

        index_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                show_subindexes(position == 0 ? "-1" : index_ids.get(position - 1).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String marks = marks_edt.getText().toString().trim();
                if (marks.length() > 0 && !marks.matches("[0-9]+")) {
                    Toast.makeText(preg, "Please Insert Marks In Numbers", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (preg.glbObj.set_filter) {
                    set_filter(marks);
                    Intent intent = new Intent(NewQuestionPreferences.this, NewQBank.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    return;
                }
                if (marks.length() == 0) {
                    Toast.makeText(preg, "Please Insert Marks", Toast.LENGTH_SHORT).show();
                    return;
                }
                preg.glbObj.pref_indxid_cur = selected_index();
                preg.glbObj.pref_subindxid_cur = selected_subindex();
                preg.glbObj.pref_level_cur = selected_number(level_spn);
                preg.glbObj.pref_qtype_cur = selected_number(qtype_spn);
                preg.glbObj.pref_orient_cur = selected_number(orient_spn);
                preg.glbObj.pref_mark_cur = marks;
                preg.log.async_on = true;
                preg.log.dont_disconnect = true;
                preg.log.error_code = 0;
                new Async_save_preferences().execute();
            }
        });

        concept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected_subindex().equals("-1")) {
                    Toast.makeText(preg, "Please Select The Sub Index Of The Question", Toast.LENGTH_SHORT).show();
                    return;
                }
                preg.glbObj.index_id_cur = selected_index();
                preg.glbObj.sub_index_id_cur = selected_subindex();
                preg.glbObj.main_index = index_spn.getSelectedItem().toString();
                preg.glbObj.sub_index = subindex_spn.getSelectedItem().toString();
                preg.log.dont_disconnect = true;
                Intent intent = new Intent(NewQuestionPreferences.this, NewSubIndexToConcept.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        soldoc_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preg.glbObj.doc = "qsol";
                preg.log.dont_disconnect = true;
                Intent intent = new Intent(NewQuestionPreferences.this, UploadSolutionDocs.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        preg.log.async_on = true;
        preg.log.dont_disconnect = true;
        preg.log.error_code = 0;
        new Async_get_indexes().execute();
    }

    void set_choices(Spinner spn, List<String> labels, String value) {
        List<String> items = new ArrayList<>();
        items.add(first);
        items.addAll(labels);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, items);
        spn.setAdapter(adapter);
        int n = value.matches("[0-9]+") ? Integer.parseInt(value) : 0;
        spn.setSelection(n <= labels.size() ? n : 0);
    }

    void show_subindexes(String indexid) {
        shown_subindex_ids = new ArrayList();
        shown_subindex_names = new ArrayList();
        for (int i = 0; i < subindex_ids.size(); i++) {
            if (subindex_indexids.get(i).toString().equals(indexid)) {
                shown_subindex_ids.add(subindex_ids.get(i));
                shown_subindex_names.add(subindex_names.get(i));
            }
        }
        List<String> items = new ArrayList<>();
        items.add(first);
        for (Object name : shown_subindex_names) {
            items.add(name.toString());
        }
        subindex_spn.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, items));
        int idx = preg.glbObj.add_q_pref ? shown_subindex_ids.indexOf(preg.glbObj.pref_subindxid_cur) : -1;
        subindex_spn.setSelection(idx + 1);
    }

    String selected_index() {
        int pos = index_spn.getSelectedItemPosition();
        return pos <= 0 ? "-1" : index_ids.get(pos - 1).toString();
    }

    String selected_subindex() {
        int pos = subindex_spn.getSelectedItemPosition();
        return pos <= 0 ? "-1" : shown_subindex_ids.get(pos - 1).toString();
    }

    String selected_number(Spinner spn) {
        int pos = spn.getSelectedItemPosition();
        return pos <= 0 ? "-1" : String.valueOf(pos);
    }

    /** The conditions that NewQBank appends to its question list, and the text it shows for them. */
    void set_filter(String marks) {
        String cond = "";
        String str = "";
        if (!selected_index().equals("-1")) {
            cond += " and tonlnexmqtbl.indexid='" + selected_index() + "'";
            str += "INDEX: " + index_spn.getSelectedItem() + "\n";
        }
        if (!selected_subindex().equals("-1")) {
            cond += " and tonlnexmqtbl.subindexid='" + selected_subindex() + "'";
            str += "SUBINDEX: " + subindex_spn.getSelectedItem() + "\n";
        }
        if (!selected_number(level_spn).equals("-1")) {
            cond += " and tonlnexmqtbl.level='" + selected_number(level_spn) + "'";
            str += "LEVEL: " + level_spn.getSelectedItem() + "\n";
        }
        if (!selected_number(qtype_spn).equals("-1")) {
            cond += " and tonlnexmqtbl.qtype='" + selected_number(qtype_spn) + "'";
            str += "TYPE: " + qtype_spn.getSelectedItem() + "\n";
        }
        if (!selected_number(orient_spn).equals("-1")) {
            cond += " and tonlnexmqtbl.orient='" + selected_number(orient_spn) + "'";
            str += "ORIENTATION: " + orient_spn.getSelectedItem() + "\n";
        }
        if (marks.length() > 0) {
            cond += " and tonlnexmqtbl.marks='" + marks.replace("'", "''") + "'";
            str += "MARKS: " + marks + "\n";
        }
        preg.glbObj.filter_cond = cond;
        preg.glbObj.filter_str = str.trim();
        preg.glbObj.set_filter = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Class back = NewQBank.class;
        if (preg.glbObj.add_q_pref && (preg.glbObj.online_exam || preg.glbObj.assessment_exam)) {
            back = NewViewOnlineExamQuestions.class;
        }
        preg.glbObj.add_q_pref = false;
        preg.glbObj.set_filter = false;
        Intent intent = new Intent(NewQuestionPreferences.this, back);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preg != null && preg.log != null) {
            preg.log.dont_disconnect = false;
            preg.log.async_on = false;
            preg.log.disconnect_connection();
            preg.log.error_code = 0;
        }
    }

    class Async_get_indexes extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            Map<String, List> r = preg.select("select indexid,indexname from trueguide.tindextbl where instid=? and classid=? and subid=?"
                    + " and visible='1' order by indexid", preg.glbObj.instid, preg.glbObj.ClassIds_cur, preg.glbObj.SubIds_cur);
            if (preg.log.error_code == 2) {
                preg.log.error_code = 0;
            }
            if (preg.log.error_code != 0) {
                return "Error";
            }
            if (r.containsKey("1")) {
                index_ids = r.get("1");
                index_names = r.get("2");
            }
            r = preg.select("select subindexid,subindexname,indexid from trueguide.tsubindextbl where instid=? and classid=? and subid=?"
                    + " and visible='1' order by subindexid", preg.glbObj.instid, preg.glbObj.ClassIds_cur, preg.glbObj.SubIds_cur);
            if (preg.log.error_code == 2) {
                preg.log.error_code = 0;
            }
            if (preg.log.error_code != 0) {
                return "Error";
            }
            if (r.containsKey("1")) {
                subindex_ids = r.get("1");
                subindex_names = r.get("2");
                subindex_indexids = r.get("3");
            }
            if (preg.glbObj.add_q_pref) {
                r = preg.select("select conceptid,concept from trueguide.tquestiontoconceptbindtbl where oeqid=? order by oder",
                        preg.glbObj.qid_str);
                if (preg.log.error_code == 2) {
                    preg.log.error_code = 0;
                }
                if (preg.log.error_code != 0) {
                    return "Error";
                }
                preg.glbObj.attached_conid_lst = r.get("1");
                preg.glbObj.attached_concepts_lst = r.get("2");
                preg.glbObj.concepts = "";
                for (int i = 0; preg.glbObj.attached_concepts_lst != null && i < preg.glbObj.attached_concepts_lst.size(); i++) {
                    preg.glbObj.concepts += (i == 0 ? "" : ",") + preg.glbObj.attached_concepts_lst.get(i).toString();
                }
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, "Error Code: " + preg.log.error_code, Toast.LENGTH_SHORT).show();
            }
            List<String> items = new ArrayList<>();
            items.add(first);
            for (Object name : index_names) {
                items.add(name.toString());
            }
            index_spn.setAdapter(new ArrayAdapter<>(NewQuestionPreferences.this, android.R.layout.simple_dropdown_item_1line, items));
            int idx = preg.glbObj.add_q_pref ? index_ids.indexOf(preg.glbObj.pref_indxid_cur) : -1;
            index_spn.setSelection(idx + 1);
            show_subindexes(selected_index());
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NewQuestionPreferences.this, "Please wait", "loading.. ");
        }
    }

    class Async_save_preferences extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            preg.write("update trueguide.tonlnexmqtbl set indexid=?,subindexid=?,level=?,qtype=?,orient=?,marks=? where oeqid=?",
                    preg.glbObj.pref_indxid_cur, preg.glbObj.pref_subindxid_cur, preg.glbObj.pref_level_cur, preg.glbObj.pref_qtype_cur,
                    preg.glbObj.pref_orient_cur, preg.glbObj.pref_mark_cur, preg.glbObj.qid_str);
            if (preg.log.error_code == 101) {
                preg.log.toastMsg = "Unable To Reach A Server, Please Check Internet Connection";
                return "Error";
            }
            if (preg.log.error_code != 0) {
                preg.log.toastMsg = "Something went wrong:" + preg.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("Success")) {
                Toast.makeText(preg, "Preferences Saved Successfully", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NewQuestionPreferences.this, "Please wait", "saving.. ");
        }
    }
}
