/*
 * Shows the concepts attached to one question. The header combines the shared `concepts` string,
 * as last built by another screen, with `sub_index_cur` and `question_str`. Below it, one row is
 * listed per entry of `attached_concepts_lst`. Both the button and back set `dont_disconnect` to
 * true; the button opens `NewSubIndexToConcept` and back opens `NewQuestionPreferences`, each on a
 * cleared task.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class NewConceptsToQuestion extends AppCompatActivity {
    TextView subindex_q_str;
    Button view_other_concept_to_subind;
    ListView listView;
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    List<HashMap<String, String>> aList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preg.log.dont_disconnect=false;
        preg.log.async_on=false;
        preg.setContext(this);
        setContentView(R.layout.activity_new_concepts_to_question);
        subindex_q_str = (TextView) findViewById(R.id.setindex);
        view_other_concept_to_subind = (Button) findViewById(R.id.addsubindexbtn);
        listView = (ListView) findViewById(R.id.listview);
        subindex_q_str.setText("ATTACHED CONCEPTS TO QUESTION:" + "\"" + preg.glbObj.concepts + "\"" + "\n" + "\"+SubIndex: " + preg.glbObj.sub_index_cur + "\nQuestion: \"" + preg.glbObj.question_str + "\"");
        // A null id list leaves the list view empty.
        if (preg.glbObj.attached_conid_lst != null) {
            for (int i = 0; i < preg.glbObj.attached_conid_lst.size(); i++) {
                // The count comes from `attached_conid_lst` while the text comes from
                // `attached_concepts_lst` at the same index, so the concept list must be at least
                // as long.
                String conc = preg.glbObj.attached_concepts_lst.get(i).toString();
                HashMap<String, String> hm = new HashMap<String, String>();
                hm.put("first", conc);
                aList.add(hm);
            }
        }
        String[] from = {"first"};
        int[] to = {R.id.first};
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.row_layout_content_new, from, to);
        listView.setAdapter(adapter);
        view_other_concept_to_subind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set to true before navigating, reversing the false that `onCreate` stored.
                preg.log.dont_disconnect = true;
                Intent oIntent = new Intent(NewConceptsToQuestion.this, NewSubIndexToConcept.class);
                oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(oIntent);
            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling finishes this screen first; the question preferences screen
        // then replaces the task.
        preg.log.dont_disconnect = true;
        Intent oIntent = new Intent(NewConceptsToQuestion.this, NewQuestionPreferences.class);
        oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(oIntent);
    }

}
