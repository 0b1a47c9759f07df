/*
 * Lists one student's picture submissions for the current homework and opens a chosen picture in
 * ImageViewEditer, downloading it first when it is not already saved under the public Pictures
 * folder. onCreate fills the headers from the shared preg.glbObj state and starts
 * Async_get_all_home_work_pics_students, which queries the rows and builds the list. A click
 * resolves the local path; a missing file starts Async_Download_doc, which fetches a remote
 * listing and then each file not yet saved, before opening the clicked one. Before each task
 * starts, onCreate or the click handler sets preg.log.async_on, dont_disconnect and error_code,
 * and the task's onPostExecute clears the two flags.
 */
package anthropic.trueguide.academic.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class NewViewHWPics extends AppCompatActivity {
	/**
	 * Read from Login's static field when the activity is constructed, so every member here works
	 * on that one shared object.
	 */
	public TrueGuideAcademicTeacherLib preg = Login.preg;
	public String Today_Day = "";
	public String Today_Date = "";
	/**
	 * Parallel column lists stay null until the list task assigns them, and index i in each
	 * describes the same row. The click handler indexes them by list position.
	 */
	public List shwid_lst = null;
	public List fname_lst = null;
	public List corrected_lst = null;
	public List remark_lst = null;
	ListView listView;
	ImageView addhw;
	ArrayList<String> listitem = new ArrayList<String>();
	List<HashMap<String,String>> aList = new ArrayList<HashMap<String,String>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clears flags and the error code before anything else, so a value left by another screen
		// does not reach this screen's error checks.
		preg.log.dont_disconnect=false;
		preg.log.async_on=false;
		preg.log.error_code = 0;
		super.onCreate(savedInstanceState);
		preg.setContext(NewViewHWPics.this);
		setContentView(R.layout.activity_new_view_h_w_pics);
		TextView tv1 = (TextView)findViewById(R.id.listtxt);
		TextView tv2 = (TextView)findViewById(R.id.listtxt2);
		TextView tv5 = (TextView)findViewById(R.id.subject);
		listView = findViewById(R.id.listview);
		
		registerForContextMenu(listView);
		
		// A value of "0" shows section ids, and "1" shows class and division. Any other value
		// leaves both header views as the layout defines them.
		if(preg.glbObj.subtypelst_cur.equals("0")){
			tv1.setText(preg.glbObj.SecIds_cur);
			tv2.setText(preg.glbObj.batch_name);
		}
		if(preg.glbObj.subtypelst_cur.equals("1")){
			tv1.setText("DIVISION: "+preg.glbObj.classname_cur+"("+preg.glbObj.division_cur+")");
			tv2.setText(preg.glbObj.batch_name);
		}
		tv5.setText(preg.glbObj.sel_subname_cur);
		
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				preg.glbObj.shwid_cur=shwid_lst.get(arg2).toString();
				preg.glbObj.fname_cur=fname_lst.get(arg2).toString();
				String corrected_cur=corrected_lst.get(arg2).toString();
				// Example: shwid 42 and fname a.jpg resolve to Pictures/TRUGUIDE/STUDHW/42/a.jpg.
				String folderPath="TRUGUIDE/STUDHW/"+preg.glbObj.shwid_cur;
				File SdcardPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				File localimagePath=new File(SdcardPath, folderPath);
				preg.glbObj.localimagePath=localimagePath;
				String pathName=preg.glbObj.localimagePath+"/"+preg.glbObj.fname_cur;
				File fileExist=new File(pathName);
				if(!fileExist.exists()){
					// not cached locally yet: download it first
					preg.glbObj.ToteachFilename=preg.glbObj.fname_cur;
					File SdCardPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					File localImgPath=new File(SdCardPath, folderPath);
					// Creates the folder so the download has somewhere to save files. If the
					// folder already exists, the false return is simply ignored.
					localImgPath.mkdirs();
					preg.glbObj.localimagePath=localImgPath;
					preg.log.dont_disconnect=true;
					preg.log.async_on=true;
					preg.log.error_code = 0;
				
					new Async_Download_doc().execute();
				}else if(fileExist.exists()){
					File file= new File(preg.glbObj.localimagePath+"", preg.glbObj.fname_cur);
					String gettype_file=get_file_extension(preg.glbObj.fname_cur,file);
					// A null MIME type means MimeTypeMap does not know the extension, so the
					// editor is not opened.
					if(gettype_file==null ){
						preg.log.toastMsg="SORRY UNRECOGNISED FILE TYPE";
						Toast.makeText(preg,preg.log.toastMsg,Toast.LENGTH_SHORT).show();
					}else {
						preg.glbObj.fw_dt=preg.glbObj.fname_cur;
						preg.glbObj.ToteachFilename=file.toString();
						preg.glbObj.edit_image="HW";
						// NEW_TASK with CLEAR_TASK starts the editor in a fresh task, so this
						// screen does not stay beneath it.
						NewViewHWPics.this.startActivity(new Intent(NewViewHWPics.this,ImageViewEditer.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK));
					}
				}
			}
		});
		
		preg.log.async_on=true;
		preg.log.dont_disconnect=true;
		preg.log.error_code = 0;
		
		// The list adapter is set only when this task finishes with Success, so until then the
		// list shows no rows to click.
		new Async_get_all_home_work_pics_students(NewViewHWPics.this).execute();
	}
	/**
	 * Takes the text after the last dot, lowercases it and maps it to a MIME type. For example,
	 * "Page.JPG" becomes "jpg" and then "image/jpeg". With no dot, lastIndexOf gives -1 and the
	 * whole name is looked up.
	 */
	public String get_file_extension(String fname,File file){
		Uri uri = Uri.fromFile(file);
		MimeTypeMap map = MimeTypeMap.getSingleton();
		String fextstnsion=fname.substring(fname.lastIndexOf('.')+1).toLowerCase();
		String type = map.getMimeTypeFromExtension(fextstnsion);
		System.out.println( "type================" + type);
		return type;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back goes to NewViewStudentsHomwWork in a new, cleared task instead of returning to
		// whatever lay below.
		NewViewHWPics.this.startActivity(new Intent(NewViewHWPics.this,NewViewStudentsHomwWork.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}
	@Override
	protected void onPause() {
		super.onPause();
		preg.log.disconnect_connection();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards against preg or its log being null before the flags are reset.
		if(preg!=null && preg.log!=null) {
			preg.log.dont_disconnect=false;
			preg.log.async_on=false;
			preg.log.disconnect_connection();
			preg.log.error_code = 0;
		}
	}
	
	class Async_get_all_home_work_pics_students extends AsyncTask<String, String, String> {
		private ProgressDialog progressDialog;
		public Async_get_all_home_work_pics_students(NewViewHWPics newViewHWPics) {
			progressDialog = new ProgressDialog(newViewHWPics);
			// The dialog cannot be dismissed by touch or by the back key while rows load.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
		}
		@Override
		protected String doInBackground(String... aurl) {
			android.os.Process.setThreadPriority(9);
			// The four columns come back in this order, and genMap keys "1" to "4" are read by
			// column position. Ordering by shwid keeps each row's index the same across the four
			// lists.
			String tlvStr2="select shwid,fname,corrected,remark from trueguide.tstudhwtbl where hwid='"+preg.glbObj.hwid_cur+"'"
					+" and studid='"+preg.glbObj.hw_studid+"' "
					+" order by shwid";
			
			preg.glbObj.tlvStr2=tlvStr2;
			preg.get_generic_ex("");
			
			shwid_lst=preg.glbObj.genMap.get("1");
			fname_lst=preg.glbObj.genMap.get("2");
			corrected_lst=preg.glbObj.genMap.get("3");
			remark_lst=preg.glbObj.genMap.get("4");
			
			// Code 101 and code 2 set their own toast text. Any other nonzero code returns Error
			// and leaves toastMsg unchanged, so onPostExecute shows whatever message was last
			// stored.
			if(preg.log.error_code ==101) {
				preg.log.toastBox=true;
				preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
				return "Error";
			}else if(preg.log.error_code ==2) {
				preg.log.toastBox=true;
				preg.log.toastMsg="No Syllabus Found:"+preg.log.error_code;
				return "Error";
			}else if(preg.log.error_code !=0) return "Error";
			
			return "Success";
		}
		@Override
		protected void onPostExecute(String result) {
			preg.log.async_on=false;
			preg.log.dont_disconnect=false;
			if (progressDialog!=null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if(result.equalsIgnoreCase("Error"))  Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
			
			if(result.equalsIgnoreCase("Success")){
				// Clearing first means a repeated load replaces the rows instead of appending to
				// them.
				aList.clear();
				String corrected="Not Checked",remark="";
				for(int i=0;i<shwid_lst.size();i++) {
					corrected=corrected_lst.get(i).toString();
					remark=remark_lst.get(i).toString();
					// Example: corrected "1" with remark "blurry" gives "Checked\nClick here to
					// View/Check Pic\nRemark :blurry". Corrected "0" gives "Not Checked", and
					// remark "NA" is dropped.
					corrected=(corrected.equalsIgnoreCase("0"))? "Not Checked":"Checked";
					remark=(remark.equalsIgnoreCase("NA"))? "": "\nRemark :"+remark;
					HashMap<String,String> hmap= new HashMap<String,String>();
					hmap.put("first", corrected+"\nClick here to View/Check Pic"+remark);
					aList.add(hmap);
				}
				String[] from={"first"};
				int[] to={R.id.first};
				
				SimpleAdapter adapter=new SimpleAdapter(getBaseContext(),aList,R.layout.row_layout_homepics,from,to);
				listView.setAdapter(adapter);
			}
		}
		@Override
		protected void onPreExecute() {
			String msg="";
			// A non-empty preg.log.busyMsg takes priority over the default wait text.
			msg = (!preg.log.busyMsg.isEmpty())?preg.log.busyMsg:"Please wait , fetching data...";
			if (progressDialog != null) {
				progressDialog.setMessage(msg);
				progressDialog.show();
			}
		}
	}
	
	class Async_Download_doc extends AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		@Override
		protected String doInBackground(String... url) {
			android.os.Process.setThreadPriority(9);
			// The first request of type 558 sends the folder path. Its reply, read from rcv_buff,
			// is parsed into the list of file names.
			preg.tlvObj.setTlv(558);
			// '#' and '^' are sent escaped in the remote path
			String filetoteacher=preg.glbObj.ToteachFilename.replace("#", "--hash--").replace("^", "--cap--");
			// Example: instid 7, hw_studid 11, hwid_cur 3 and file a#1.jpg give
			// /var/trueguide/7/STUDHW/11/3/a--hash--1.jpg.
			preg.glbObj.tlvStr="/var/trueguide/"+preg.glbObj.instid+"/STUDHW/"+preg.glbObj.hw_studid+"/"+preg.glbObj.hwid_cur+"/"+filetoteacher;
			
			try {
				preg.do_all_network();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(preg.log.error_code == 2){
				preg.log.toastBox=true;preg.log.toastMsg="No Data Found...";
				return "NODATA";
			}else if(preg.log.error_code !=0) {
				preg.log.toastBox=true;preg.log.toastMsg="ErrorCode=="+preg.log.error_code;
				return "Error";
			}
			List images_filelist = preg.log.GetImageFileNames(preg.log.rcv_buff);

			// fetch every listed image that is not cached locally yet
			for(int ii=0;ii<images_filelist.size();ii++){
				// The request type is set again on every pass, because each file reuses the same
				// tlvObj and tlvStr.
				preg.tlvObj.setTlv(558);

				String fileNameDt= images_filelist.get(ii).toString().trim();
				String filetype_ext=fileNameDt;
				String nm=filetype_ext;

				preg.glbObj.tlvStr="/var/trueguide/"
						+ preg.glbObj.instid
						+ "/STUDHW/"
						+ preg.glbObj.hw_studid
						+ "/"
						+ preg.glbObj.hwid_cur+"/"+nm;


				// getName drops any directory part from the listed name, so every file is saved
				// directly inside localimagePath.
				fileNameDt = new File(preg.glbObj.tlvStr).getName().trim();

				// Only files missing locally are fetched. An IOException is printed, and the loop
				// still attempts the save and then moves on to the next name.
				if(!preg.log.checkIfFileExists(preg.glbObj.localimagePath+"/"+fileNameDt)) {
					try {
						preg.do_all_network();
					} catch (IOException e) {
						e.printStackTrace();
					}

					File file= new File(preg.glbObj.localimagePath, fileNameDt);
					System.out.println("this.log.error_code"+fileNameDt);
					try {
						// Saves the data received for this file, using request type 559, to the
						// local path built from the name.
						preg.log.save_image(559, preg.glbObj.localimagePath+"/"+fileNameDt);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Code 100 is turned into 0 here, so the Success or Error decision below treats it as
			// no error.
			if(preg.log.error_code == 100)preg.log.error_code = 0;

			if(preg.log.error_code !=0) {
				preg.log.toastBox=true;preg.log.toastMsg="ErrorCode=="+preg.log.error_code;
				return "Error";
			}
			return "Success";
		}
		@Override
		protected void onPostExecute(String result) {
			preg.log.async_on=false;
			preg.log.dont_disconnect=false;
			if (progressDialog!=null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if(result.equalsIgnoreCase("Error"))  Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
			// Error is handled by the line above. This chain shows the NODATA message or, on
			// Success, opens the file that was clicked.
			if(result.equalsIgnoreCase("NODATA"))  Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
			else if(result.equalsIgnoreCase("Success")){
				// Opens only fname_cur, the clicked item. Other files saved by the loop stay
				// cached for later clicks.
				File file= new File(preg.glbObj.localimagePath+"", preg.glbObj.fname_cur);
				String gettype_file=get_file_extension(preg.glbObj.fname_cur,file);
				if(gettype_file==null ){
					preg.log.toastMsg="SORRY UNRECOGNISED FILE TYPE";
					Toast.makeText(preg,preg.log.toastMsg,
							Toast.LENGTH_SHORT).show();
				}else {
					preg.glbObj.fw_dt=preg.glbObj.fname_cur;
					preg.glbObj.ToteachFilename=file.toString();
					preg.glbObj.edit_image="HW";
					NewViewHWPics.this.startActivity(new Intent(NewViewHWPics.this,ImageViewEditer.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK));
				}
			}
		}
		@Override
		protected void onPreExecute() {
			String msg="";
			msg = (!preg.log.busyMsg.isEmpty())?preg.log.busyMsg:"Please wait... Processing....";
			if (progressDialog == null) {
				// ProgressDialog.show creates and displays the dialog in one call, with the busy
				// text as its title and "loading.. " as its message.
				progressDialog = ProgressDialog.show(NewViewHWPics.this, msg ,
						"loading.. ");
			}
		}
	}
}
