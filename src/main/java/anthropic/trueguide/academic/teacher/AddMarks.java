/*
 * Lets a teacher enter, mark absent or delete one exam's marks for each student of the selected
 * class, section or division, writing each change to the server as SQL. All state lives in the
 * shared preg.glbObj: get_students fills the parallel student lists and the lists of students who
 * already have marks, and the picker dialog and the arrows then set the current student from those
 * lists. The add, absent and delete buttons are gated by student_selected and delete_allowed, and
 * each starts a background task. That task calls addmarksbtn, Absentbtn or delete_marks_button,
 * and its onPostExecute patches the local lists so the screen stays in step without reloading. The
 * exam's status moves to '2' when the first mark goes in, to '3' once every student has one, and
 * back to '2' when a mark is deleted from a completed exam.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import anthropic.trueguide.academic.teacher.NewUI.New_Welcome_Activity;

import com.facebook.ads.NativeAdLayout;

import java.io.IOException;
import java.util.ArrayList;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * A single screen that keeps its own position in the student list and reads and writes everything
 * else through preg.glbObj, so it relies on the earlier screens having already set the exam,
 * class, subject and batch values there.
 */
public class AddMarks extends AppCompatActivity {
	
	Button click_stud,button3,viewansp;
	TextView exm_totmrks,exm_name,stud_name,stud_roll;
	EditText edt;
	ImageView add_img,delete_img,absent_img,forward_arrow,backward_arrow;
	ConstraintLayout adlyt;
	/**
	 * The library instance shared with Login. Every selection, list, query string and error code
	 * in this class goes through it, so values written here remain visible to other screens.
	 */
	public TrueGuideAcademicTeacherLib preg = Login.preg;
	/**
	 * True when the current student already has a stored mark or absence. Add and absent are
	 * refused while it is true, and delete is refused while it is false.
	 */
	public boolean delete_allowed = false;
	public boolean student_selected=false;
	/**
	 * Position of the current student in StudIds1_marks. The value -1 means no student has been
	 * chosen yet, and the backward arrow refuses to move in that case.
	 */
	int index=-1;
	/**
	 * Number of students with marks for this exam. addmarksbtn and Absentbtn recompute it on each
	 * call and compare it with total_studs.
	 */
	int count;
	private NativeAdLayout nativeAdLayout;
	private ImageView customAdLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The context and the connection flags are reset before super.onCreate, so a failed task
		// on an earlier screen cannot leave a stale error code or a raised async flag behind.
		TrueGuideAcademicTeacherLib.setContext(this);
		TrueGuideAcademicTeacherLib.log.dont_disconnect=false;
		TrueGuideAcademicTeacherLib.log.async_on=false;
		TrueGuideAcademicTeacherLib.log.error_code=0;

		super.onCreate(savedInstanceState);
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

		setContentView(R.layout.activity_add_marks);
		
		//Get layout items
		click_stud=(Button)findViewById(R.id.sel_stud);
		button3=(Button)findViewById(R.id.admarksdetails);
		viewansp=(Button)findViewById(R.id.viewansp);
		exm_totmrks=(TextView)findViewById(R.id.tot_mrks1);
		exm_name=(TextView)findViewById(R.id.ex_name1);
		stud_name=(TextView)findViewById(R.id.stud_name1);
		stud_roll=(TextView)findViewById(R.id.stud_roll1);
		edt=(EditText)findViewById(R.id.obt_mrks1);
		add_img=(ImageView)findViewById(R.id.addmrks_img);
		delete_img=(ImageView)findViewById(R.id.delete_img);
		absent_img=(ImageView)findViewById(R.id.absent_img);

		forward_arrow = findViewById(R.id.forward_arrow);
		backward_arrow = findViewById(R.id.backward_arrow);

		//ad layout items
		adlyt = (ConstraintLayout)findViewById(R.id.constraintLayout2);

		nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container1);

		customAdLayout = (ImageView)findViewById(R.id.custm_ad_imgview);


		TextView listtxt = (TextView) findViewById(R.id.listtxt);
		TextView listtxt2 = (TextView) findViewById(R.id.listtxt2);
		TextView subject = findViewById(R.id.subject);

		// Subtype "0" shows the section and batch, and subtype "1" shows the class and division.
		// Every query in this class uses the same switch to filter by secdesc or by subdiv.
		if ( preg.glbObj.subtypelst_cur.equals("0") ) {
			listtxt.setText(preg.glbObj.SecIds_cur);
			listtxt2.setText(preg.glbObj.batch_name);
		}
		if ( preg.glbObj.subtypelst_cur.equals("1") ) {
			listtxt.setText(preg.glbObj.classname_cur);
			listtxt2.setText("Div: "+preg.glbObj.division_cur);
		}
		subject.setText(preg.glbObj.sel_subname_cur);

		//select student to add marks
		click_stud.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v){
				// The labels are rebuilt on each click so they show any marks added, marked absent
				// or deleted since the dialog was last opened.
				get_buider_strings_with_study_material_stats();
				AlertDialog.Builder builder = new AlertDialog.Builder(AddMarks.this);
				builder.setTitle("Select student to add marks");
				
				//sel one from the list 
				//set obt and total marks
				builder.setItems(preg.glbObj.buider_Strings, new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which){
							
							// Student choices: the id, user id, roll number and name all come from
							// the same position, so the lists must be parallel and equal in
							// length.
							student_selected=true;
							
							//students id
							preg.glbObj.StudIds1marks_Cur=preg.glbObj.StudIds1_marks.get(which).toString();
							preg.glbObj.stud_usrid_cur = preg.glbObj.stud_usrid_lst_attndnce.get(which).toString();
							// This equals which unless a student id appears twice, in which case
							// the first match is used. Keeping index in step with the dialog lets
							// the arrows carry on from the chosen student.
							index = preg.glbObj.StudIds1_marks.indexOf(preg.glbObj.StudIds1marks_Cur);
							preg.glbObj.selected_roll=preg.glbObj.rollnolist_marks.get(which).toString();
							preg.glbObj.username =preg.glbObj.usrname_lst.get(which).toString();
							stud_name.setText(preg.glbObj.username);
							stud_roll.setText(preg.glbObj.selected_roll);
							
							//check if a marks is already entered to this student
							int check_mrks=preg.glbObj.studids_marks_enterd_lst.indexOf(preg.glbObj.StudIds1marks_Cur);
							
							//if marks not already entered to that student
							if(check_mrks==-1){
								//clear obt marks editbox 
								edt.setText("");
								//Enable edit text
								edt.setEnabled(true);
								
								//disable delete functionality
								delete_allowed=false;
								
							}
							//if obt marks already entered to that student
							if(check_mrks>-1){
								//if obt marks are (-1) the student is absent
								if(preg.glbObj.marks_obt_marks_enterd_lst.get(check_mrks).toString().equals("-1")){
									edt.setText("Absent");
									edt.setEnabled(false);
									delete_allowed=true;
								}
								
								//if obtained marks are >0
								else{
									edt.setText( preg.glbObj.marks_obt_marks_enterd_lst.get(check_mrks).toString());
									edt.setEnabled(false);
									delete_allowed=true;
								}
							}
						}
					});
					AlertDialog dialog = builder.create();
				dialog.show();
			}	
		});
		
		//Total marks
		exm_totmrks.setText(preg.glbObj.totalmarks_cur);
		//Exam name
		exm_name.setText(preg.glbObj.examnamemarks_cur);


		//forward arrow to go to next student
		forward_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//since we are using backward arrow also to go to previous students
				//we need to check that forward arrow should not go out of bound
				//means it can go upto only last student in list
				//check size of list to check that if index is at last students or not
				//if true
				if((preg.glbObj.StudIds1_marks.size()-1)==index){
					Toast.makeText(preg,"You have reached last student",Toast.LENGTH_SHORT).show();
					return;
				}

				// From the initial -1, the first press moves to position 0, so the forward arrow
				// can also start the walk through the list.
				index++;
				student_selected=true;

				//students id
				preg.glbObj.StudIds1marks_Cur=preg.glbObj.StudIds1_marks.get(index).toString();
				preg.glbObj.stud_usrid_cur = preg.glbObj.stud_usrid_lst_attndnce.get(index).toString();
				preg.glbObj.selected_roll=preg.glbObj.rollnolist_marks.get(index).toString();
				preg.glbObj.username =preg.glbObj.usrname_lst.get(index).toString();
				stud_name.setText(preg.glbObj.username);
				stud_roll.setText(preg.glbObj.selected_roll);

				//check if a marks is already entered to this student
				obtained_marks();

			}
		});

		//backward arrow
		backward_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//index can be equal to -1 only when user have not pressed any student button
				//means user have not selected any student
				if(index==-1){
					Toast.makeText(preg,"Not allowed",Toast.LENGTH_SHORT).show();
					return;
				}

				if(index==0){
					Toast.makeText(preg,"You have reached first student",Toast.LENGTH_SHORT).show();
					return;
				}

				index--;

				student_selected=true;

				//students id
				preg.glbObj.StudIds1marks_Cur=preg.glbObj.StudIds1_marks.get(index).toString();
				preg.glbObj.stud_usrid_cur = preg.glbObj.stud_usrid_lst_attndnce.get(index).toString();
				preg.glbObj.selected_roll=preg.glbObj.rollnolist_marks.get(index).toString();
				preg.glbObj.username =preg.glbObj.usrname_lst.get(index).toString();
				stud_name.setText(preg.glbObj.username);
				stud_roll.setText(preg.glbObj.selected_roll);

				//check if a marks is already entered to this student
				obtained_marks();

			}
		});

		button3.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v){
				// This button does nothing except show the toast, whatever state the screen is in.
				Toast.makeText(preg,"Not Allowed",0).show();
			}
		});
		
		
		//add marks button is clicked
		add_img.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v){

				//marks can be added only for a selected student without marks
				if(!student_selected || delete_allowed){
					Toast.makeText(AddMarks.this,"Adding marks not allowed",Toast.LENGTH_SHORT).show();
					return;
				}

				//just take input from user
				preg.glbObj.marksobttextbox = edt.getText().toString();

				if(preg.glbObj.marksobttextbox.equals("")){
					Toast.makeText(preg,"Please enter the obtained marks",Toast.LENGTH_SHORT).show();
					return;
				}

				// Validation happens before any network work. For example, with a total of 50, the
				// entries 45 and 50 pass, 52 is refused, and text such as "4x" fails to parse and
				// is refused.
				float tot_marks = Float.parseFloat(preg.glbObj.totalmarks_cur);
				float obt_marks;
				try {
					obt_marks = Float.parseFloat(preg.glbObj.marksobttextbox);
				} catch (NumberFormatException e) {
					Toast.makeText(preg,"Please enter valid obtained marks",Toast.LENGTH_SHORT).show();
					return;
				}
				if(obt_marks> tot_marks ){
					Toast.makeText(preg,"Marks obtained cannot be more than Max. marks",Toast.LENGTH_SHORT).show();
					return;
				}
				
				// These flags are raised before every background task and lowered again in that
				// task's onPostExecute.
				preg.log.async_on=true;
				preg.log.dont_disconnect=true;
				preg.log.error_code=0;
				new AsyncTaskAddMarks().execute();

			}
		});
		
		
		//delete marks button is clicked
		delete_img.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v){

				//marks can be deleted only for a selected student with marks
				if(!student_selected || !delete_allowed){
					Toast.makeText(AddMarks.this,"Delete marks not allowed",Toast.LENGTH_SHORT).show();
					return;
				}
				
				preg.log.async_on=true;
				preg.log.dont_disconnect=true;
				preg.log.error_code=0;
				new AsyncTaskDeletemarks().execute();
			}
		});
		
		
		//absent button is pressed
		absent_img.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v){
				
				//absent can be marked only for a selected student without marks
				if(!student_selected || delete_allowed){
					Toast.makeText(AddMarks.this,"Absent making not allowed",Toast.LENGTH_SHORT).show();
					return;
				}

				// Storing "-1" as the mark lets Absentbtn insert it into marksobt and set the
				// result status to "-1".
				preg.glbObj.marksobttextbox="-1";

						preg.log.async_on=true;
						preg.log.dont_disconnect=true;
						preg.log.error_code=0;
						new AsyncTaskAbsent().execute();
			}
		});
		
		viewansp.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// The answer-sheet screen reads the current student from glbObj, so it is opened
				// only after a student has been chosen.
				if(student_selected){
					Intent intent=new Intent(AddMarks.this,Upload_ans_exam.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				else{
					Toast.makeText(AddMarks.this,"Please Select the student to add marks",0).show();
				}
			}
		});

		//declare the array lists to store those students whom marks are already gone added
		preg.glbObj.studids_marks_enterd_lst = new ArrayList<>();
		preg.glbObj.marks_obt_marks_enterd_lst = new ArrayList<>();
		preg.glbObj.teacherid_marks_enterd_lst = new ArrayList<>();


		////////////////////Ad code started////////////////////////
		New_Welcome_Activity.load_ads(adlyt,nativeAdLayout,this,preg.glbObj.inst_adtp_cur, customAdLayout,preg.glbObj.custadvurl_cur);
		////////////////////Ad code ended////////////////////////

		preg.log.async_on=true;
		preg.log.dont_disconnect=true;
		preg.log.error_code=0;
		// Loading the student list is the last step of setup. Until it finishes, the picker and
		// the arrows work on whatever the lists already hold.
		new get_students().execute();



	}

	/**
	 * Used by both arrows: a stored mark is shown read-only with delete allowed, "-1" is shown as
	 * Absent, and no stored mark clears and enables the box.
	 */
	public void obtained_marks(){
		//check if a marks is already entered to this student
		int check_mrks=preg.glbObj.studids_marks_enterd_lst.indexOf(preg.glbObj.StudIds1marks_Cur);

		//if marks not already entered to that student
		if(check_mrks==-1){
			//clear obt marks editbox
			edt.setText("");
			//Enable edit text
			edt.setEnabled(true);

			//disable delete functionality
			delete_allowed=false;

		}
		//if obt marks already entered to that student
		if(check_mrks>-1){
			//if obt marks are (-1) the student is absent
			if(preg.glbObj.marks_obt_marks_enterd_lst.get(check_mrks).toString().equals("-1")){
				edt.setText("Absent");
				edt.setEnabled(false);
				delete_allowed=true;
			}

			//if obtained marks are >0
			else{
				edt.setText( preg.glbObj.marks_obt_marks_enterd_lst.get(check_mrks).toString());
				edt.setEnabled(false);
				delete_allowed=true;
			}
		}
	}
	
	/**
	 * Schedules SplashScreen to start time_delay milliseconds from now through an AlarmManager RTC
	 * alarm, then ends the process with exit status 2. The new task and clear task flags make the
	 * relaunch start a fresh task.
	 */
	public void restart1(int time_delay){
		Intent mStartActivity = new Intent(this, SplashScreen.class);
		mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		int mPendingIntentId = 000000;
		PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,0);
		AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

		//Set alaram time in miliseconds

		mgr.set(AlarmManager.RTC,System.currentTimeMillis() + time_delay , mPendingIntent);
		System.exit(2);
	}
	
	
	
	/**
	 * Builds one picker label per student, tagged by looking the student's id up in the entered
	 * list. For example, a student with roll 12 is shown as "Name(Roll No:12)  [Not Added]",
	 * "[AB]" or "[45 M]".
	 */
	public void get_buider_strings_with_study_material_stats(){
				//make buider strings
				preg.glbObj.buider_Strings = new CharSequence[preg.glbObj.usrname_lst.size()];
				int check_mrks;
				for(int k=0;k<preg.glbObj.rollnolist_marks.size();k++){
					//check if a marks is already entered to this student or not
					//id is fetch a/c to k
					//get the id
					String id = preg.glbObj.StudIds1_marks.get(k).toString();
					//search that id in list of those students whose marks is already entered
					check_mrks=preg.glbObj.studids_marks_enterd_lst.indexOf(id);

					//if id not exist means marks not already entered to this student
					if(check_mrks==-1){
						preg.glbObj.buider_Strings[k]=(preg.glbObj.usrname_lst.get(k).toString())+"(Roll No:"+(preg.glbObj.rollnolist_marks.get(k).toString())+")  "+ "[Not Added]";
					}
					//else id exists
					//means obtained marks are added

					if(check_mrks>-1){
						String mrks = preg.glbObj.marks_obt_marks_enterd_lst.get(check_mrks).toString();
						//if obtained marks are (-1) its means student is absent
						if(mrks.equals("-1")){
							preg.glbObj.buider_Strings[k]=(preg.glbObj.usrname_lst.get(k).toString())+"(Roll No:"+(preg.glbObj.rollnolist_marks.get(k).toString())+")  "+ "[AB]";
						}
						//else it means total >0;
						else{
							preg.glbObj.buider_Strings[k]=(preg.glbObj.usrname_lst.get(k).toString())+"(Roll No:"+(preg.glbObj.rollnolist_marks.get(k).toString())+")  "+ "["+mrks+" M]";
						}
					}

				}
	}
			
	

	/**
	 * Runs on the background thread. In order, it moves the exam to status 2 if needed, computes
	 * the percentage and result, inserts the mark row, and moves the exam to status 3 once every
	 * student has a mark. It returns "Error" if the status change or the insert fails, and
	 * "Success" otherwise.
	 */
	public String addmarksbtn(){
		// The already-entered list only counts while the exam is in status 2 or 3, because
		// get_students loads marks only in those states. In any other state the count starts at 0.
		if((preg.glbObj.sel_exam_status.equals("2") || preg.glbObj.sel_exam_status.equals("3")) && preg.glbObj.studids_marks_enterd_lst!=null)
			count = preg.glbObj.studids_marks_enterd_lst.size();
		else
			count=0;


		// When no mark exists yet, the exam is first moved to status '2' (marks entering). If that
		// update fails, no mark is inserted.
		if(count==0){
			String query="";

			if ( preg.glbObj.subtypelst_cur.equals("0") ) {
				query="update trueguide.texamtbl set status='2' where examid='"+ preg.glbObj.Examids_Cur
					+ "' and instid='"+ preg.glbObj.instid +"' and classid='"+ preg.glbObj.ClassIds_cur+"' and subid='"+ preg.glbObj.SubIds_cur
					+"' and secdesc='"+ preg.glbObj.SecIds_cur+"' and batchid='"+ preg.glbObj.active_batchid +"'";
			}

			if ( preg.glbObj.subtypelst_cur.equals("1") ) {
				query="update trueguide.texamtbl set status='2' where examid='"+ preg.glbObj.Examids_Cur
						+ "' and instid='"+ preg.glbObj.instid +"' and classid='"+ preg.glbObj.ClassIds_cur+"' and subid='"+ preg.glbObj.SubIds_cur
						+"' and subdiv='"+ preg.glbObj.division_cur+"' and batchid='"+ preg.glbObj.active_batchid +"'";
			}
			preg.non_select(query);
			// Error code 101 gets the no-connection message. Any other non-zero code is reported
			// as a number.
			if(preg.log.error_code==101) {
				preg.log.toastBox=true;
				preg.log.toastMsg="Unable to reach server, please check internet connection.";
				return "Error";
			}

			if(preg.log.error_code!=0){
				preg.log.toastMsg="Error Code: "+ preg.log.error_code;
				return "Error";
			}

			// The local status is updated as well, so later adds in this session count from the
			// list and do not repeat this update.
			preg.glbObj.sel_exam_status = "2";
			preg.log.toastMsg="Exam status set to marks entering mode.";
		}


		//set the % cep here
		set_pecentage();

		//set the result status for student
		//if passing marks does not exist set result status =0 (not set)
		if ( preg.glbObj.passing_marks_cur.equalsIgnoreCase("None") || preg.glbObj.passing_marks_cur.length()==0) {
			preg.glbObj.result_status="0";
		}
		else {
			if ( Float.parseFloat(preg.glbObj.passing_marks_cur) <= Float.parseFloat(preg.glbObj.marksobttextbox) ) {
				//if marks obtained are >= passing marks consider as pass
				preg.glbObj.result_status="2";
			}

			if ( Float.parseFloat(preg.glbObj.passing_marks_cur) > Float.parseFloat(preg.glbObj.marksobttextbox) ) {
				//if marks obtained are < passing marks consider as fail
				preg.glbObj.result_status="1";
			}
		}

		String query="";


		// Both inserts store the same values. adminid is '-1', and whichever of secdesc or subdiv
		// does not apply to the subtype is stored as 'NA'.
		if ( preg.glbObj.subtypelst_cur.equals("0") ) {
			query="insert into trueguide.tstudmarkstbl(examid,studid,marksobt," +
				"totmarks,rollno,teacherid,perc,instid,classid,secdesc," +
				"subid,subname,examname,adminid,examtype,resultstatus,batchid,usrid,subdiv) values("
				+"'"+ preg.glbObj.Examids_Cur+"','"+ preg.glbObj.StudIds1marks_Cur+"','"+ preg.glbObj.marksobttextbox+"',"
				+"'"+ preg.glbObj.totalmarks_cur +"','"+ preg.glbObj.selected_roll+"','"+ preg.glbObj.TeacherID_Cur+"','"+ preg.glbObj.perc_cep+"','"
				+ preg.glbObj.instid+"','"+ preg.glbObj.ClassIds_cur+"','"+ preg.glbObj.SecIds_cur+"',"
				+ "'"+ preg.glbObj.SubIds_cur+"','"+ preg.glbObj.sel_subname_cur+"','"+ preg.glbObj.examnamemarks_cur+"',"
				+ "'-1','"+ preg.glbObj.examtype_cur+"','"+ preg.glbObj.result_status+"',"
				+ "'"+ preg.glbObj.active_batchid +"','"+ preg.glbObj.stud_usrid_cur+"','NA')";
		}

		if ( preg.glbObj.subtypelst_cur.equals("1") ) {
			query="insert into trueguide.tstudmarkstbl(examid,studid,marksobt," +
					"totmarks,rollno,teacherid,perc,instid,classid,subdiv," +
					"subid,subname,examname,adminid,examtype,resultstatus,batchid,usrid,secdesc) values("
					+"'"+ preg.glbObj.Examids_Cur+"','"+ preg.glbObj.StudIds1marks_Cur+"','"+ preg.glbObj.marksobttextbox+"',"
					+"'"+ preg.glbObj.totalmarks_cur +"','"+ preg.glbObj.selected_roll+"','"+ preg.glbObj.TeacherID_Cur+"','"+ preg.glbObj.perc_cep+"','"
					+ preg.glbObj.instid+"','"+ preg.glbObj.ClassIds_cur+"','"+ preg.glbObj.division_cur+"',"
					+ "'"+ preg.glbObj.SubIds_cur+"','"+ preg.glbObj.sel_subname_cur+"','"+ preg.glbObj.examnamemarks_cur+"',"
					+ "'-1','"+ preg.glbObj.examtype_cur+"','"+ preg.glbObj.result_status+"',"
					+ "'"+ preg.glbObj.active_batchid +"','"+ preg.glbObj.stud_usrid_cur+"','NA')";
		}

		preg.non_select(query);
		if(preg.log.error_code==101) {
			preg.log.toastBox=true;
			preg.log.toastMsg="Unable to reach server, please check internet connection.";
			return "Error";
		}
		if(preg.log.error_code!=0){
			preg.log.toastBox=true;
			preg.log.toastMsg="Error Code: "+ preg.log.error_code;
			return "Error";
		}
		// The success message is set before the completion check, so it is replaced if the exam
		// becomes complete.
		preg.log.toastBox=true;
		preg.log.toastMsg="Marks added successfully";

		// Example: with 30 students and 29 already entered, count becomes 30 here, the exam
		// reaches status '3', and the capped increment keeps count from going past total_studs.
		if(count<preg.glbObj.total_studs){
			count=count+1;
		}

		if(count==preg.glbObj.total_studs) {
			if ( preg.glbObj.subtypelst_cur.equals("0") ) {
				query="update trueguide.texamtbl set status='3' where examid='"+ preg.glbObj.Examids_Cur
						+ "' and instid='"+ preg.glbObj.instid +"' and classid='"+ preg.glbObj.ClassIds_cur+"' and subid='"+ preg.glbObj.SubIds_cur
						+"' and secdesc='"+ preg.glbObj.SecIds_cur+"' and batchid='"+ preg.glbObj.active_batchid +"'";
			}


			if ( preg.glbObj.subtypelst_cur.equals("1") ) {
				query="update trueguide.texamtbl set status='3' where examid='"+ preg.glbObj.Examids_Cur
						+ "' and instid='"+ preg.glbObj.instid +"' and classid='"+ preg.glbObj.ClassIds_cur+"' and subid='"+ preg.glbObj.SubIds_cur
						+"' and subdiv='"+ preg.glbObj.division_cur+"' and batchid='"+ preg.glbObj.active_batchid +"'";
			}
			preg.non_select(query);
			// The mark row is already saved at this point, so a failed status update still returns
			// "Success" and the local lists still record the mark.
			if(preg.log.error_code==101) {
				preg.log.toastMsg="Marks added, but exam status could not be updated. Unable to reach server, please check internet connection.";
				return "Success";
			}
			if(preg.log.error_code!=0){
				preg.log.toastMsg="Marks added, but exam status could not be updated. Error Code: "+ preg.log.error_code;
				return "Success";
			}

			preg.glbObj.sel_exam_status = "3";
			preg.log.toastBox=true;
			preg.log.toastMsg="Exam status set to marks entered successfully!!!";
		}
		return "Success";
	}




	/**
	 * The same flow as addmarksbtn, but it stores marks "-1" with a percentage of 0 and a result
	 * of "-1", and it uses update_exam_status_marks_entered for the final status change.
	 */
	public String Absentbtn(){
		if((preg.glbObj.sel_exam_status.equals("2") || preg.glbObj.sel_exam_status.equals("3")) && preg.glbObj.studids_marks_enterd_lst!=null)
			count = preg.glbObj.studids_marks_enterd_lst.size();
		else
			count=0;

		if(count==0){
			String query="";

			if ( preg.glbObj.subtypelst_cur.equals("0") ) {
				query="update trueguide.texamtbl set status='2' where examid='"+ preg.glbObj.Examids_Cur
					+ "' and instid='"+ preg.glbObj.instid +"' and classid='"+ preg.glbObj.ClassIds_cur+"' and subid='"+ preg.glbObj.SubIds_cur
					+"' and secdesc='"+ preg.glbObj.SecIds_cur+"' and batchid='"+ preg.glbObj.active_batchid +"'";
			}
			if ( preg.glbObj.subtypelst_cur.equals("1") ) {
				query="update trueguide.texamtbl set status='2' where examid='"+ preg.glbObj.Examids_Cur
						+ "' and instid='"+ preg.glbObj.instid +"' and classid='"+ preg.glbObj.ClassIds_cur+"' and subid='"+ preg.glbObj.SubIds_cur
						+"' and subdiv='"+ preg.glbObj.division_cur+"' and batchid='"+ preg.glbObj.active_batchid +"'";
			}
			preg.non_select(query);
			if(preg.log.error_code==101) {
				preg.log.toastBox=true;
				preg.log.toastMsg="Unable to reach server, please check internet connection.";
				return "Error";
			}

			if(preg.log.error_code!=0){
				preg.log.toastMsg="Error Code: "+ preg.log.error_code;
				return "Error";
			}

			preg.glbObj.sel_exam_status = "2";
			preg.log.toastBox=true;
			preg.log.toastMsg="Exam status set to marks entering mode";
		}


		//set the % cep here as 0
		preg.glbObj.perc_cep = 0;

		// marksobttextbox is set to "-1" by the absent handler, so this branch is what labels the
		// row as absent.
		if ( preg.glbObj.marksobttextbox.equals("-1") ) {
			preg.glbObj.result_status = "-1";
		}

		String query="";

		if ( preg.glbObj.subtypelst_cur.equals("0") ) {
			query="insert into trueguide.tstudmarkstbl(examid,studid,marksobt," +
				"totmarks,rollno,teacherid,perc,instid,classid,secdesc," +
				"subid,subname,examname,adminid,examtype,resultstatus,batchid,usrid) values("
				+"'"+ preg.glbObj.Examids_Cur+"','"+ preg.glbObj.StudIds1marks_Cur+"','"+ preg.glbObj.marksobttextbox+"',"
				+"'"+ preg.glbObj.totalmarks_cur +"','"+ preg.glbObj.selected_roll+"','"+ preg.glbObj.TeacherID_Cur+"','"+ preg.glbObj.perc_cep+"','"
				+ preg.glbObj.instid+"','"+ preg.glbObj.ClassIds_cur+"','"+ preg.glbObj.SecIds_cur+"',"
				+ "'"+ preg.glbObj.SubIds_cur+"','"+ preg.glbObj.sel_subname_cur+"','"+ preg.glbObj.examnamemarks_cur+"',"
				+ "'-1','"+ preg.glbObj.examtype_cur+"','"+ preg.glbObj.result_status+"',"
				+ "'"+ preg.glbObj.active_batchid +"','"+ preg.glbObj.stud_usrid_cur+"')";
		}

		if ( preg.glbObj.subtypelst_cur.equals("1") ) {
			query="insert into trueguide.tstudmarkstbl(examid,studid,marksobt," +
					"totmarks,rollno,teacherid,perc,instid,classid,subdiv," +
					"subid,subname,examname,adminid,examtype,resultstatus,batchid,usrid) values("
					+"'"+ preg.glbObj.Examids_Cur+"','"+ preg.glbObj.StudIds1marks_Cur+"','"+ preg.glbObj.marksobttextbox+"',"
					+"'"+ preg.glbObj.totalmarks_cur +"','"+ preg.glbObj.selected_roll+"','"+ preg.glbObj.TeacherID_Cur+"','"+ preg.glbObj.perc_cep+"','"
					+ preg.glbObj.instid+"','"+ preg.glbObj.ClassIds_cur+"','"+ preg.glbObj.division_cur+"',"
					+ "'"+ preg.glbObj.SubIds_cur+"','"+ preg.glbObj.sel_subname_cur+"','"+ preg.glbObj.examnamemarks_cur+"',"
					+ "'-1','"+ preg.glbObj.examtype_cur+"','"+ preg.glbObj.result_status+"',"
					+ "'"+ preg.glbObj.active_batchid +"','"+ preg.glbObj.stud_usrid_cur+"')";
		}

		preg.non_select(query);

		if(preg.log.error_code==101) {
			preg.log.toastBox=true;
			preg.log.toastMsg="Unable to reach server, please check internet connection";
			return "Error";
		}
		if(preg.log.error_code!=0){
			preg.log.toastBox=true;
			preg.log.toastMsg="Error Code: "+ preg.log.error_code;
			return "Error";
		}
		preg.log.toastBox=true;
		preg.log.toastMsg="Student Marked As Absent";

		if(count<preg.glbObj.total_studs){
			count=count+1;
		}

		if(count==preg.glbObj.total_studs) {

			try {
				// An IOException is only printed, and error_code is then checked as for the other
				// server calls.
				preg.update_exam_status_marks_entered();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// As in addmarksbtn, the absence row is already saved, so a failed status update still
			// returns "Success".
			if(preg.log.error_code==101) {
				preg.log.toastBox=true;
				preg.log.toastMsg="Student marked as absent, but exam status could not be updated. Unable to reach server, please check internet connection";
				return "Success";
			}
			if(preg.log.error_code!=0){
				preg.log.toastMsg="Student marked as absent, but exam status could not be updated. Error Code: "+ preg.log.error_code;
				return "Success";
			}

			preg.glbObj.sel_exam_status = "3";
			preg.log.toastBox=true;
			preg.log.toastMsg="Exam Status set to Marks Entered Successfully!!!";
		}
		return "Success";
	}









	//make percentage of marsk obt
	public void set_pecentage(){
				// The percentage is scaled by 100 a second time and truncated, so two decimal
				// places are kept in an int. For example, 45 of 50 gives 0.9*100*100 = 9000, and
				// 33 of 70 gives 4714.28..., which is stored as 4714.
				Float ob_mrks=Float.parseFloat(preg.glbObj.marksobttextbox);
				Float tot_mrks=Float.parseFloat(preg.glbObj.totalmarks_cur);
				int percentage = (int) ((ob_mrks/tot_mrks)*100*100);
				preg.glbObj.perc_cep=percentage;
	}

	
	//delete marks button
	public String delete_marks_button(){
		String query1="delete from trueguide.tstudmarkstbl where examid='"+ preg.glbObj.Examids_Cur+"' "
					+ "and studid='"+ preg.glbObj.StudIds1marks_Cur+"'";
					
					
		preg.non_select(query1);
		if (preg.log.error_code == 101) {
			preg.log.toastBox=true;
			preg.log.toastMsg="Unable to reach server, please check internet connection";
			return "Error";
		}

		if(preg.log.error_code!=0){
			preg.log.toastBox=true;
			preg.log.toastMsg="Delete Failed";
			return "Error";
		}

		//if all marks were entered, set the exam back to marks entering mode
		if (Integer.parseInt(preg.glbObj.sel_exam_status) == 3 ) {
			String query="";

			if ( preg.glbObj.subtypelst_cur.equals("0") ) {
				query="update trueguide.texamtbl set status='2' where examid='"+ preg.glbObj.Examids_Cur
					+ "' and instid='"+ preg.glbObj.instid +"' and classid='"+ preg.glbObj.ClassIds_cur+"' and subid='"+ preg.glbObj.SubIds_cur
					+"' and secdesc='"+ preg.glbObj.SecIds_cur+"' and batchid='"+ preg.glbObj.active_batchid +"'";
			}


			if ( preg.glbObj.subtypelst_cur.equals("1") ) {
				query="update trueguide.texamtbl set status='2' where examid='"+ preg.glbObj.Examids_Cur
						+ "' and instid='"+ preg.glbObj.instid +"' and classid='"+ preg.glbObj.ClassIds_cur+"' and subid='"+ preg.glbObj.SubIds_cur
						+"' and subdiv='"+ preg.glbObj.division_cur+"' and batchid='"+ preg.glbObj.active_batchid +"'";
			}
			preg.non_select(query);

			if (preg.log.error_code == 101) {
				preg.log.toastBox=true;
				preg.log.toastMsg="Unable to reach server, please check internet connection";
				return "Error";
			}
			if(preg.log.error_code!=0){
				preg.log.toastBox=true;
				preg.log.toastMsg="Update failed";
				return "Error";
			}

			preg.glbObj.sel_exam_status = "2";
			preg.log.toastBox=true;
			preg.log.toastMsg="Exam status set to marks entering mode.";

		}

		preg.log.toastBox=true;
		preg.log.toastMsg="Exam marks deleted successfully";
		// The result is "edit" and not "Success", and the delete task's onPostExecute matches on
		// that word.
		return "edit";
		
	}

	@Override
	public void onBackPressed() {
		// Back always goes to New_Exam_Schedule with the task cleared, rather than returning to
		// the previous activity.
		Intent in = new Intent(AddMarks.this,New_Exam_Schedule.class);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(in);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The connection is released each time the screen is paused.
		preg.log.disconnect_connection();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Guards against a missing library instance or log before the flags are reset and the
		// connection is closed.
		if (preg == null )
			return;
		if (preg.log == null )
			return;
		preg.log.dont_disconnect = false;
		preg.log.async_on = false;
		preg.log.disconnect_connection();
		preg.log.error_code=0;
	}


	/**
	 * Loads the students of the current class or division, and then, when the exam is in status 2
	 * or 3, the marks already stored for them.
	 */
	class get_students extends AsyncTask<String, String, String> {

		ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String... strings) {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

			// The student query is chosen by three values. The subtype picks secdesc or subdiv,
			// c_type picks student status '1' or '7', and aphabetical sorts by name or by numeric
			// roll number. The roll number sort also leaves out rows whose rollno is 'NA'.
			if ( preg.glbObj.subtypelst_cur.equals("0") ) {
				if(preg.glbObj.c_type.equals("0")){
					//get those students for whom marks are to be entered
					//get aphabetically
					if(preg.glbObj.aphabetical==true) preg.glbObj.tlvStr2="select rollno,tstudenttbl.usrid,studid,tusertbl.usrname "
							+ "from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+ preg.glbObj.instid+"' "
							+ "and classid='"+ preg.glbObj.ClassIds_cur+"' "
							+ "and secdesc='"+ preg.glbObj.SecIds_cur+"' "
							+ "and batchid='"+ preg.glbObj.active_batchid+"' "
							+ "and ctype='"+ preg.glbObj.c_type+"' "
							+ "and tstudenttbl.status='1' "
							+ "and tstudenttbl.usrid=tusertbl.usrid "
							+ "order by tusertbl.usrname";
					//get as per roll no
					if(preg.glbObj.aphabetical==false) preg.glbObj.tlvStr2="select rollno,tstudenttbl.usrid,studid,tusertbl.usrname "
							+ "from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+ preg.glbObj.instid+"' "
							+ "and classid='"+ preg.glbObj.ClassIds_cur+"' "
							+ "and secdesc='"+ preg.glbObj.SecIds_cur+"' "
							+ "and batchid='"+ preg.glbObj.active_batchid+"' "
							+ "and ctype='"+ preg.glbObj.c_type+"' "
							+ "and tstudenttbl.status='1' "
							+ "and tstudenttbl.usrid=tusertbl.usrid "
							+ "and rollno!='NA' "
							+ "order by cast(rollno as integer)";
				}
				if(preg.glbObj.c_type.equals("1")){
					//get those students for whom marks are to be entered
					//get aphabetically
					if(preg.glbObj.aphabetical==true) preg.glbObj.tlvStr2="select rollno,tstudenttbl.usrid,studid,tusertbl.usrname "
							+ "from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+ preg.glbObj.instid+"' "
							+ "and classid='"+ preg.glbObj.ClassIds_cur+"' "
							+ "and secdesc='"+ preg.glbObj.SecIds_cur+"' "
							+ "and batchid='"+ preg.glbObj.active_batchid+"' "
							+ "and ctype='"+ preg.glbObj.c_type+"' "
							+ "and tstudenttbl.status='7' "
							+ "and tstudenttbl.usrid=tusertbl.usrid "
							+ "order by tusertbl.usrname";
					//get as per roll no
					if(preg.glbObj.aphabetical==false) preg.glbObj.tlvStr2="select rollno,tstudenttbl.usrid,studid,tusertbl.usrname "
							+ "from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+ preg.glbObj.instid+"' "
							+ "and classid='"+ preg.glbObj.ClassIds_cur+"' "
							+ "and secdesc='"+ preg.glbObj.SecIds_cur+"' "
							+ "and batchid='"+ preg.glbObj.active_batchid+"' "
							+ "and ctype='"+ preg.glbObj.c_type+"' "
							+ "and tstudenttbl.status='7' "
							+ "and tstudenttbl.usrid=tusertbl.usrid "
							+ "and rollno!='NA' "
							+ "order by cast(rollno as integer)";
				}
			}

			if ( preg.glbObj.subtypelst_cur.equals("1") ) {
				if(preg.glbObj.c_type.equals("0")){
					//get those students for whom marks are to be entered
					//get aphabetically
					if(preg.glbObj.aphabetical==true) preg.glbObj.tlvStr2="select rollno,tstudenttbl.usrid,studid,tusertbl.usrname "
							+ "from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+ preg.glbObj.instid+"' "
							+ "and classid='"+ preg.glbObj.ClassIds_cur+"' "
							+ "and subdiv='"+ preg.glbObj.division_cur+"' "
							+ "and batchid='"+ preg.glbObj.active_batchid+"' "
							+ "and ctype='"+ preg.glbObj.c_type+"' "
							+ "and tstudenttbl.status='1' "
							+ "and tstudenttbl.usrid=tusertbl.usrid  "
							+ "order by tusertbl.usrname";
					//get as per roll no
					if(preg.glbObj.aphabetical==false) preg.glbObj.tlvStr2="select rollno,tstudenttbl.usrid,studid,tusertbl.usrname "
							+ "from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+ preg.glbObj.instid+"' "
							+ "and classid='"+ preg.glbObj.ClassIds_cur+"' "
							+ "and subdiv='"+ preg.glbObj.division_cur+"' "
							+ "and batchid='"+ preg.glbObj.active_batchid+"' "
							+ "and ctype='"+ preg.glbObj.c_type+"' "
							+ "and tstudenttbl.status='1' "
							+ "and tstudenttbl.usrid=tusertbl.usrid "
							+ " and rollno!='NA' "
							+ "order by cast(rollno as integer)";
				}
				if(preg.glbObj.c_type.equals("1")){
					//get those students for whom marks are to be entered
					//get aphabetically
					if(preg.glbObj.aphabetical==true) preg.glbObj.tlvStr2="select rollno,tstudenttbl.usrid,studid,tusertbl.usrname "
							+ "from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+ preg.glbObj.instid+"' "
							+ "and classid='"+ preg.glbObj.ClassIds_cur+"' "
							+ "and subdiv='"+ preg.glbObj.division_cur+"' "
							+ "and batchid='"+ preg.glbObj.active_batchid+"' "
							+ "and ctype='"+ preg.glbObj.c_type+"' "
							+ "and tstudenttbl.status='7' "
							+ "and tstudenttbl.usrid=tusertbl.usrid "
							+ "order by tusertbl.usrname";
					//get as per roll no
					if(preg.glbObj.aphabetical==false) preg.glbObj.tlvStr2="select rollno,tstudenttbl.usrid,studid,tusertbl.usrname "
							+ "from trueguide.tstudenttbl,trueguide.tusertbl where instid='"+ preg.glbObj.instid+"' "
							+ "and classid='"+ preg.glbObj.ClassIds_cur+"' "
							+ "and subdiv='"+ preg.glbObj.division_cur+"' "
							+ "and batchid='"+ preg.glbObj.active_batchid+"' "
							+ "and ctype='"+ preg.glbObj.c_type+"' "
							+ "and tstudenttbl.status='7' "
							+ "and tstudenttbl.usrid=tusertbl.usrid "
							+ "and rollno!='NA' "
							+ "order by cast(rollno as integer)";
				}
			}

			// The "TAKE_ATT" tag is passed with the student query. total_studs is then taken from
			// StudIds1_marks as it stands after this call.
			preg.get_generic_ex("TAKE_ATT");
			//number of students, the exam is set to marks entered when all of them have marks
			preg.glbObj.total_studs = preg.glbObj.StudIds1_marks.size();


			// The entered list is emptied before reloading, so a mark deleted elsewhere does not
			// linger when no marks are fetched.
			if (preg.glbObj.studids_marks_enterd_lst!=null)
				preg.glbObj.studids_marks_enterd_lst.clear();

			// Stored marks are only fetched once the exam has entered marks mode. In any other
			// state every student starts as not added.
			if(preg.glbObj.sel_exam_status.equals("2") || preg.glbObj.sel_exam_status.equals("3")){
				String query = "";

				if ( preg.glbObj.subtypelst_cur.equals("0") ) {
					// This query filters by examid_eme_cur and sel_subid_cur, and filters by
					// secdesc or subdiv by subtype like the student query.
					query = "select studid,marksobt,teacherid,resultstatus from trueguide.tstudmarkstbl "
							+ "where examid='" + preg.glbObj.examid_eme_cur + "' and instid='" + preg.glbObj.instid +"' "
							+ "and classid='" + preg.glbObj.ClassIds_cur +"' and secdesc='" + preg.glbObj.SecIds_cur +"' "
							+ "and subid='" + preg.glbObj.sel_subid_cur +"' and batchid='" + preg.glbObj.active_batchid +"'";
				}

				if ( preg.glbObj.subtypelst_cur.equals("1") ) {
					query = "select studid,marksobt,teacherid,resultstatus from trueguide.tstudmarkstbl "
							+ "where examid='" + preg.glbObj.examid_eme_cur + "' and instid='" + preg.glbObj.instid +"' "
							+ "and classid='" + preg.glbObj.ClassIds_cur +"' and subdiv='" + preg.glbObj.division_cur +"' "
							+ "and subid='" + preg.glbObj.sel_subid_cur +"' and batchid='" + preg.glbObj.active_batchid +"'";
				}
				preg.glbObj.tlvStr2 = query;
				preg.get_generic_ex("");

				// Error code 2 counts as success here and ends the task early, leaving the entered
				// lists as they are.
				if (preg.log.error_code == 2){
					return "Success";
				}
				if(preg.log.error_code!=0){
					return "Error";
				}

				//fetch those students whose marks already added
				preg.glbObj.studids_marks_enterd_lst = preg.glbObj.genMap.get("1");
				//fetch that student's marks whoes marks is already entered
				preg.glbObj.marks_obt_marks_enterd_lst = preg.glbObj.genMap.get("2");
				//teacher ids who have added marks
				preg.glbObj.teacherid_marks_enterd_lst = preg.glbObj.genMap.get("3");
				//result status
				preg.glbObj.result_status_lst = preg.glbObj.genMap.get("4");
			}


			// Error code 2 is also cleared to 0 at the end, so it does not show up as an error for
			// the next call.
			if ( preg.log.error_code == 2) {
				preg.log.error_code = 0;
			}

			if(preg.log.error_code!=0){
				return "Error";
			}

			return "Success";

		}

		@Override
		protected void onPostExecute(final String result) {
			// Runs on the UI thread. It dismisses the progress dialog and lowers the connection
			// flags, and it shows a toast only on error.
			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			preg.log.async_on=false;
			preg.log.dont_disconnect=false;
			if(result.equalsIgnoreCase("Error")){
				preg.log.toastMsg="Error Code: "+ preg.log.error_code;
				Toast.makeText(AddMarks.this,preg.log.toastMsg,Toast.LENGTH_SHORT).show();
			}else	if(result.equalsIgnoreCase("Success")){

			}
		}

		@Override
		protected void onPreExecute() {
			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			// The progress dialog covers the screen while the lists load.
			progressDialog = ProgressDialog.show(AddMarks.this, "ProgressDialog", "Loading.. ");
		}
	}


	/**
	 * Runs addmarksbtn off the UI thread, then records the new mark in the local lists so the
	 * picker labels and the arrows see it straight away.
	 */
	class AsyncTaskAddMarks extends AsyncTask<String,String,String> {

		ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String... s) {
			// The same priority setting is used by all four tasks.
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
			return addmarksbtn();
		}

		@Override
		protected void onPostExecute(final String result) {
			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			preg.log.async_on=false;
			preg.log.dont_disconnect=false;

			if(result.equalsIgnoreCase("Error")){
				Toast.makeText(preg,"Error Code: "+ preg.log.error_code,0).show();
			}

			else if(result.equalsIgnoreCase("Success")){
				// All three lists are appended together so they stay aligned by position. Locking
				// the box and setting delete_allowed matches the state shown for a student with a
				// stored mark.
				delete_allowed=true;
				preg.glbObj.studids_marks_enterd_lst.add(preg.glbObj.StudIds1marks_Cur);
				preg.glbObj.marks_obt_marks_enterd_lst.add(preg.glbObj.marksobttextbox);
				preg.glbObj.teacherid_marks_enterd_lst.add(preg.glbObj.TeacherID_Cur);
				edt.setText(preg.glbObj.marksobttextbox);
				edt.setEnabled(false);
			}
		}

		@Override
		protected void onPreExecute() {
			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			progressDialog = ProgressDialog.show(AddMarks.this, "ProgressDialog", "Loading.. ");
		}
	}


	/**
	 * Runs Absentbtn off the UI thread, then records "-1" locally so the student is shown as
	 * Absent or [AB] without reloading.
	 */
	class AsyncTaskAbsent extends AsyncTask<String,String,String> {

		ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String... s) {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
			return Absentbtn();
		}

		@Override
		protected void onPostExecute(final String result) {
			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			preg.log.async_on=false;
			preg.log.dont_disconnect=false;

			if(result.equalsIgnoreCase("Error")){
				Toast.makeText(preg,"Error Code :"+ preg.log.error_code,0).show();
			}

			else if(result.equalsIgnoreCase("Success")){
				delete_allowed=true;
				preg.glbObj.studids_marks_enterd_lst.add(preg.glbObj.StudIds1marks_Cur);
				preg.glbObj.marks_obt_marks_enterd_lst.add("-1");
				preg.glbObj.teacherid_marks_enterd_lst.add(preg.glbObj.TeacherID_Cur);
				edt.setText("Absent");
				edt.setEnabled(false);
			}
		}

		@Override
		protected void onPreExecute() {
			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			progressDialog = ProgressDialog.show(AddMarks.this, "ProgressDialog", "Loading.. ");
		}
	}


	/**
	 * Runs delete_marks_button off the UI thread, then removes the student from the local lists so
	 * the student can be given a mark again.
	 */
	class AsyncTaskDeletemarks extends AsyncTask<String,String,String> {

		ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String... s) {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
			return delete_marks_button();
		}

		@Override
		protected void onPostExecute(final String result) {
			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			preg.log.async_on=false;
			preg.log.dont_disconnect=false;

			if(result.equalsIgnoreCase("Error")){
				Toast.makeText(preg,"Error Code: "+ preg.log.error_code,0).show();
			}
			else if(result.equalsIgnoreCase("edit")){
				// The same position is removed from all three lists, which keeps the remaining
				// entries aligned. The student must be present, because delete is only allowed
				// when a stored mark was found.
				int i = preg.glbObj.studids_marks_enterd_lst.indexOf(preg.glbObj.StudIds1marks_Cur);
				preg.glbObj.studids_marks_enterd_lst.remove(i);
				preg.glbObj.marks_obt_marks_enterd_lst.remove(i);
				preg.glbObj.teacherid_marks_enterd_lst.remove(i);
				edt.setText("");
				edt.setEnabled(true);
				delete_allowed=false;
			}
		}

		@Override
		protected void onPreExecute() {
			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			progressDialog = ProgressDialog.show(AddMarks.this, "ProgressDialog", "Loading.. ");
		}
	}
	
}
