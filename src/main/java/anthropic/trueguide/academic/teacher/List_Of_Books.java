package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * The digital library's books of the category chosen in List_Of_Book_Category
 * (glbObj.distinct_book_caterory_cur); a book opens its link.
 */
public class List_Of_Books extends AppCompatActivity {
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ArrayList<String> listitem = new ArrayList<String>();
    ArrayAdapter<String> adapter;
    ListView listView;
    List link_lst;
    private NativeAdLayout nativeAdLayout;
    ConstraintLayout adlyt;
    private ImageView customAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrueGuideAcademicTeacherLib.setContext(this);
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        setContentView(R.layout.activity_list__of__books);
        setTitle(preg.glbObj.distinct_book_caterory_cur);
        adlyt = findViewById(R.id.constraintLayout2);
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        customAdLayout = findViewById(R.id.custm_ad_imgview);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new ArrayAdapter<String>(this, R.layout.single_line_listview, R.id.list_item, listitem);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent book = new Intent(Intent.ACTION_VIEW, Uri.parse(link_lst.get(i).toString()));
                try {
                    startActivity(book);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(preg, "No app to open this book", Toast.LENGTH_SHORT).show();
                }
            }
        });

        New_Welcome_Activity.load_ads(adlyt, nativeAdLayout, List_Of_Books.this, preg.glbObj.inst_adtp_cur, customAdLayout, preg.glbObj.custadvurl_cur);
        TrueGuideAcademicTeacherLib.log.async_on = true;
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        new Async_get_books(List_Of_Books.this).execute();
    }

    @Override
    protected void onPause() {
        TrueGuideAcademicTeacherLib.log.disconnect_connection();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        Intent intend = new Intent(this, List_Of_Book_Category.class);
        intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intend);
    }

    class Async_get_books extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        public Async_get_books(List_Of_Books activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(9);
            Map<String, List> books = preg.select("select bookname, link from trueguide.tebooktbl where instid=? and category=? order by bookname",
                    preg.glbObj.instid, preg.glbObj.distinct_book_caterory_cur);
            preg.glbObj.book_name_lst = books.get("1");
            link_lst = books.get("2");
            if (preg.log.error_code == 101) {
                preg.log.toastMsg = "No Internet Connection";
                return "Error";
            } else if (preg.log.error_code == 2) {
                preg.log.toastMsg = "No Data Found:" + preg.log.error_code;
                return "Error";
            } else if (preg.log.error_code != 0) {
                preg.log.toastMsg = "Error Code :" + preg.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String value) {
            preg.log.async_on = false;
            preg.log.dont_disconnect = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (value.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (value.equalsIgnoreCase("Success")) {
                for (int i = 0; i < preg.glbObj.book_name_lst.size(); i++) {
                    listitem.add(preg.glbObj.book_name_lst.get(i).toString());
                }
                listView.setAdapter(adapter);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Please wait, fetching Data...");
            progressDialog.show();
        }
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
}
