/*
 * Lists the concepts attached to a material. It joins `preg.glbObj.covered_concept_lst` into the
 * shared `concepts` string for the header, then builds one row per concept through a
 * `SimpleAdapter`, showing its order or a prompt to set one. The button opens
 * `NewSubIndexToConcept`. Back opens `UploadSyallbusData`, both on a cleared task.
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

public class NewAttachConceptsToMaterial extends AppCompatActivity {
    TextView setindex;
    ListView listView;
    Button addcncptbtn;
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    public String ret_conid="-1";
    List<HashMap<String, String>> aList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_attach_concepts_to_material);
        preg.log.dont_disconnect=false;
        preg.log.async_on=false;
        preg.setContext(this);
        listView=(ListView)findViewById(R.id.listview);
        addcncptbtn=(Button)findViewById(R.id.addsubindexbtn);
        setindex=(TextView)findViewById(R.id.setindex);
        // Cleared before joining so a repeat visit does not append to the last value. For example,
        // ["A","B","C"] becomes "A,B,C", and a null or empty list leaves "".
        preg.glbObj.concepts="";
        if(preg.glbObj.covered_concept_lst!=null) {
            if (preg.glbObj.covered_concept_lst.size() > 0){
                for (int k = 0; k < preg.glbObj.covered_concept_lst.size(); k++) {
                    if (k == 0)
                        preg.glbObj.concepts = preg.glbObj.concepts + preg.glbObj.covered_concept_lst.get(k).toString();
                    else
                        preg.glbObj.concepts = preg.glbObj.concepts + "," + preg.glbObj.covered_concept_lst.get(k).toString();
                }
            }
        }
        // Example header, with main index 3 and sub index 2: ATTACHED CONCEPTS TO MATERIAL:"A,B,C"
        // on the first line and 3/2 on the next.
        setindex.setText("ATTACHED CONCEPTS TO MATERIAL:"+"\""+preg.glbObj.concepts+"\""+"\n"+preg.glbObj.main_index+"/"+preg.glbObj.sub_index);
        // The loop count comes from `covered_conceptid_lst`, but the order list and concept list
        // are read at the same index, so both must be at least as long.
        for(int i=0;i<preg.glbObj.covered_conceptid_lst.size();i++)
        {
            String order=preg.glbObj.cover_concept_order_lst.get(i).toString();
            // An order of "-1" shows the concept with a "Please set Concept Order" prompt; any
            // other order gives a row like "2. B".
            if(order.equalsIgnoreCase("-1"))
            {
                HashMap<String,String> hmlist = new HashMap<String,String>();
                hmlist.put("first", preg.glbObj.covered_concept_lst.get(i).toString() + "\nPlease set Concept Order");
                aList.add(hmlist);
            }
            else {
                HashMap<String, String> hm = new HashMap<String, String>();
                hm.put("first", order+ ". " +preg.glbObj.covered_concept_lst.get(i).toString());
                aList.add(hm);
            }
        }
        // Each row's "first" entry is drawn into the `R.id.first` view of
        // `row_layout_content_new`.
        String[] from = { "first"};
        int[] to = {R.id.first};
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.row_layout_content_new, from, to);
        listView.setAdapter(adapter);
        addcncptbtn.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               Intent oIntent = new Intent(NewAttachConceptsToMaterial.this, NewSubIndexToConcept.class);
                                               oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                               startActivity(oIntent);
                                           }
                                       });

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Sets the shared flag to true before leaving, the opposite of what `onCreate` set.
        preg.log.dont_disconnect=true;
        Intent oIntent = new Intent(this, UploadSyallbusData.class);
        oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(oIntent);
    }
}
