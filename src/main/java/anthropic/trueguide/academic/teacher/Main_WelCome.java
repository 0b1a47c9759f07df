/*
 * Drives the teacher's home screen. On creation it checks the app version and, once per process,
 * checks the institution expiry against a server epoch. It then wires twelve menu tiles to other
 * screens. Most tiles first pass selectsub (a section must be chosen) and checkStatus (the teacher
 * must be approved), then set dont_disconnect and start the target screen in a cleared task.
 * Shared state lives in preg, taken from Login: glbObj holds lists and flags, and log holds
 * error_code and the toast fields that server steps set and handleError reports. Background
 * AsyncTasks load profile and class data, then fill the notification badge and speak the count.
 * The exit, expiry and version dialogs end the process, and restart1 relaunches the splash screen
 * through an alarm.
 */
package anthropic.trueguide.academic.teacher;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import jalvetro.JalveTro;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * Implements OnInitListener so the TextToSpeech engine created in onCreate reports back through
 * onInit, where the US locale is set.
 */
public class Main_WelCome extends AppCompatActivity implements TextToSpeech.OnInitListener{

    /**
     * Tile views looked up in onCreate; each gets its own click listener that gates and starts one
     * screen.
     */
    RelativeLayout  time_table, exm, perf, notifi, setng, lgout,abt, task;
    RelativeLayout myattd,attnd_perf,syllabus,sylbs_cvrg;
    TextView teach_name, cls, clg;
    /**
     * Badge text for the notification count; it is handed to OnlineAsync and rewritten by the
     * notification task's onPostExecute.
     */
    public TextView noti;
    /**
     * Shared session object; onCreate reads Login.preg again, so both reads refer to whatever
     * Login holds at that time.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
   /**
    * Assigned only when this instance creates the engine; speaknow reads the engine from
    * preg.glbObj instead, so speech uses the shared engine whichever instance created it.
    */
   public TextToSpeech tts;
    int backpress = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A null value means the session is gone, so restart1 schedules the splash screen and ends
        // the process before the dereference below can run.
        preg = Login.preg;
        if (preg == null) {
            restart1(0);
        }
        // Cleared on every create; each navigation below sets it back to true just before starting
        // another screen, and onPause calls disconnect_connection.
        preg.log.dont_disconnect = false;
        
        // The engine is created once and kept in glbObj, so coming back to this screen does not
        // start a second engine.
        if(preg.glbObj.tts==null){
        preg.glbObj.tts = new TextToSpeech(getApplicationContext(), this);
        tts=(TextToSpeech) preg.glbObj.tts;
       }

        // A failed version check shows a non-cancellable dialog whose only button exits the
        // process.
        if (!preg.log.checkVersions()) {
            VersionAlertBoxOpen(JalveTro.versionErrString);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Runs once per process because epoch_taken is set at the end, so later visits skip the
        // server time fetch and the expiry check. An IOException is only printed, which leaves
        // server_epoch as it was.
        if(preg.glbObj.epoch_taken == false) {
     		   try {
				preg.get_epoch_from_server();
			} catch (IOException e) {
				e.printStackTrace();
			}
     		
     		   System.out.println("Instution expiry date ===="+preg.glbObj.inst_expiry_cur);
     	       System.out.println("epoch from server===="+preg.glbObj.server_epoch);
     	       // Produces glbObj.server_date, which check_expiry parses next, so this call must
     	       // come first.
     	       get_date_from_epoch(preg.glbObj.server_epoch);
     	       
     	       check_expiry();
     	       
     	      preg.glbObj.epoch_taken = true;
     	       
     	       }
     		  
     
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main__wel_come);
        Toolbar toolbar = findViewById(R.id.toolbar);
        
          setSupportActionBar(toolbar);
       
        clg = findViewById(R.id.clg_name);
        teach_name = findViewById(R.id.stud_name);

        cls = findViewById(R.id.cls_name);

        // The current teacher's institution name heads the screen.
        clg.setText(preg.glbObj.teacher_instname_cur);

       
        //All Relative Layouts
        time_table = findViewById(R.id.rlty1);
        exm = findViewById(R.id.rlty2);
        perf = findViewById(R.id.rlty3);
        notifi = findViewById(R.id.rlty4);
        task = findViewById(R.id.rlty5);
        myattd = findViewById(R.id.rlty6);
        attnd_perf = findViewById(R.id.rlty7);
        syllabus = findViewById(R.id.rlty8);
        sylbs_cvrg = findViewById(R.id.rlty9);
        setng = findViewById(R.id.rlty10);
        lgout = findViewById(R.id.rlty11);
        abt = findViewById(R.id.rlty12);

        // Only warns when offline; setup continues either way.
        WifiCheck();
        noti=findViewById(R.id.badge_notification_1);

        // Timetable tile: approval is checked first, then the section choice.
        time_table.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if (checkStatus()) {
                           if(!selectsub()) return;
                        preg.log.dont_disconnect = true;
                        Intent intent = new Intent(v.getContext().getApplicationContext(), New_Time_Table.class);
                        // NEW_TASK with CLEAR_TASK finishes this screen and any others in the
                        // task, so the target becomes the task's only activity. Every navigation
                        // in this class uses the same pair.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        v.getContext().startActivity(intent);
                 
                }
            }
        });

     
        // Exam tile: needs a section and, when check_date is on, a server date that agrees with
        // the device date. feature is set before the approval check. New_Joined_Subjects, which
        // the syllabus tile also opens, can then tell the flows apart by Exam versus Mysyllabus.
        exm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(!selectsub()) return;
            if(preg.glbObj.check_date) {
            	if(preg.check_server_date_and_system_date()== false) {
            		preg.log.toastBox = true;
            		preg.log.toastMsg="Incorrect System Date , Please set the Correct Date";
            		preg.error.handleError(v.getContext());
            		return;
            	}
            }
            	boolean b=checkStatus();      	
            	 preg.glbObj.feature = "Exam";
            if (b) {
                      preg.log.dont_disconnect = true;  

                        Intent intent = new Intent(v.getContext().getApplicationContext(), New_Joined_Subjects.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        v.getContext().startActivity(intent);
              }
            }
        });

        // Performance tile sets feature to perf before opening its subject list.
        perf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(!selectsub()) return;
            	boolean b=checkStatus();
            	 preg.glbObj.feature = "perf";
                 if (b) {
                                 preg.log.dont_disconnect = true;                                

                           Intent intent = new Intent(v.getContext().getApplicationContext(), New_Perf_Subject.class);
                           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                           v.getContext().startActivity(intent);
                 }
            }
        });

        // Opens the send-notification screen after the optional date check and the approval check.
        notifi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Before sending a notification, check for a correct system date
                if(preg.glbObj.check_date)
                {
                	if(!selectsub()) return;
                	if(preg.check_server_date_and_system_date()== false) {
	            		preg.log.toastBox = true;
	            		preg.log.toastMsg="Incorrect System Date , Please set the Correct Date";
	            		preg.error.handleError(v.getContext());
	            		return;
	            	}                	
                }
            	
            	boolean b=checkStatus();
            	 preg.glbObj.feature = "Performance";
            	 if (b) {
                preg.log.dont_disconnect = true;

                Intent intent = new Intent(v.getContext().getApplicationContext(), New_Send_Notification.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(intent);
              } 
            }
        });

        // Placeholder tile: it only reports a message through the shared toast fields and
        // handleError.
        task.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The toast flag and message are filled in before handleError is called, the
                // pattern every error report in this class follows.
                preg.log.toastBox = true;
                preg.log.toastMsg="Feature for next release";
                preg.error.handleError(v.getContext());
            }
        });
        
        // Own attendance: the section check runs, then approval; the error code printed after
        // navigation is only logged.
        myattd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(!selectsub()) return;
                if (checkStatus()) {
           
                	preg.log.dont_disconnect = true;
                  Intent intent = new Intent(v.getContext().getApplicationContext(), Teacher_Attendence.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(intent);
		    System.out.println("error code===="+preg.log.error_code);
                
            }
            }
        });

      
        // Consolidated attendance performance. selectsub and checkStatus both run before the mode
        // check, so an unapproved teacher in a non-consolidated class can see both the approval
        // dialog and the mode message.
        attnd_perf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(!selectsub()) return;
                
            
            	boolean b=checkStatus();
            	 // An attendence_type of "0" marks a class that is not in consolidated mode, which
            	 // blocks this tile even for an approved teacher.
            	 if (preg.glbObj.attendence_type.equals("0")) {
       	          	 preg.log.toastBox = true;
    	            preg.log.toastMsg = "Sorry this class is not set for consolidated attendence mode!! Cosolidated attendence performace feature disabled!!";
    	           preg.error.handleError(v.getContext());
    	           return;
            	 }                 
                if (b) {
                	preg.log.dont_disconnect = true;
                  Intent intent = new Intent(v.getContext().getApplicationContext(), Attednance_perf_Screen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(intent);
		    System.out.println("error code===="+preg.log.error_code);
                
            }
            }
        });

        // Syllabus reuses New_Joined_Subjects. feature is set to Mysyllabus first, even when the
        // section check then stops the click.
        syllabus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	preg.glbObj.feature = "Mysyllabus";
    	      

            	if(!selectsub()) return;
            	if(preg.glbObj.check_date) {
                	if(preg.check_server_date_and_system_date()== false) {
    	        
    	            preg.log.toastBox = true;
                    preg.log.toastMsg="Incorrect System Date , Please set the Correct Date";
    	            preg.error.handleError(v.getContext());
    	            return;}
                }
      	
                if (checkStatus()) {
                	preg.log.dont_disconnect = true;
                      Intent intent = new Intent(v.getContext().getApplicationContext(), New_Joined_Subjects.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(intent);
		    System.out.println("error code===="+preg.log.error_code);
                
            }
            }
        });
        
        // Syllabus coverage has its own subject list screen; it needs a section and approval.
        sylbs_cvrg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(!selectsub()) return;
                if (checkStatus()) {
                	preg.log.dont_disconnect = true;
                      Intent intent = new Intent(v.getContext().getApplicationContext(), New_Syllabus_Joined_Subjects.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(intent);
                
            }
            }
        });
        // Settings needs both a chosen section and approval, like the other data tiles.
        setng.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(!selectsub()) return;
                if (checkStatus()) {
                	preg.log.dont_disconnect = true;
                     Intent intent = new Intent(v.getContext().getApplicationContext(), Settings.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(intent);
                
            }
            }
        });

        // The logout tile does not sign out. After the approval check it opens the resync dialog,
        // which rebuilds the local database and restarts the app.
        lgout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	boolean b=checkStatus();
                if(b) {
                AlertBoxOpenResync();
            	}		
             
            }
        });

        // The About screen needs approval only, not a chosen section.
        abt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(checkStatus()) {
                preg.log.dont_disconnect = true;
                
                Intent intent = new Intent(v.getContext().getApplicationContext(), About_Version.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(intent);
		System.out.println("error code===="+preg.log.error_code);
            }
            }
        });

        // OnlineAsync starts once per process: the flag is set right after, so recreating this
        // screen does not start a second one. It receives the badge view so it can update it.
        if (!preg.log.OnlineAsyncCheck) {            
            OnlineAsync OnlineDemon = new OnlineAsync(this, noti);
            OnlineDemon.start();
        }
        preg.log.OnlineAsyncCheck = true;

       System.out.println("Welcome teacher insttype=============="+ preg.glbObj.teacher_insttype_cur);
        // Today's device date in yyyy-MM-dd, kept in glbObj for notification work.
        String date2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        preg.glbObj.notification_date = date2;
        // On the first visit the prepop task loads profile and class data, and its Welcome result,
        // handled in AfterDoInBackground, starts the notification fetch. On later visits, with
        // prepop done and ClassIds loaded, the fetch starts directly below.
        if(preg.glbObj.prepop_done == false){
            preg.log.async_on = true;
            AsyncTaskPrePop asyncobj =new AsyncTaskPrePop();
            asyncobj.execute();
        }
        if (preg.glbObj.prepop_done == true&&preg.glbObj.ClassIds != null) {
        	if(preg.glbObj.check_date) {
        		if (preg.check_server_date_and_system_date() == false) {
        			preg.log.toastBox = true;
        			preg.log.toastMsg = "Notifications cannot be Recived!!!, Incorrect System Date , Please set the Correct Date";
        			preg.error.handleError(this);
        			// An incorrect device date ends onCreate here, without fetching notifications.
        			return;
        		}
        	}
        	// async_on stays true until the notification task's onPostExecute clears it.
        	preg.log.async_on = true;
        	Get_My_Notifications_Async notifications_async = new Get_My_Notifications_Async();
        	notifications_async.execute();
        	
        }
        
       
    }

    /**
     * Resync confirmation. It cannot be cancelled, so the only way out is Okay, which calls
     * relogin_db on the login object's database handler and then restarts with no delay.
     */
    public void AlertBoxOpenResync() {
    	backpress = 1;
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	
    	builder.setTitle("Resync");
    	
    	builder.setMessage("TrueGuide Teacher DB Resync ..Please Wait App Will Restart").setCancelable(false).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
    	    public void onClick(final DialogInterface dialog, final int id) {
    	        preg.loginobj.dbhand.relogin_db();
    	        
    	        restart1(0);
              
    	    }
    	});
    	
    	final AlertDialog alert = builder.create();
    	alert.show();
    	
    	}
    /**
     * Schedules SplashScreen through AlarmManager at the current time plus delay milliseconds,
     * then ends the process with System.exit(2); the alarm relaunches the app in a fresh process
     * with a cleared task. With delay 0 the alarm is due at once. preg can be null when onCreate
     * calls this, hence the guard.
     */
    public void restart1(int delay) {
        if (preg != null) {
            preg.log.dont_disconnect = true;
        }
        Intent mIntent = new Intent(this, SplashScreen.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, mIntent, 0);
        AlarmManager mgr = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);
        System.exit(2);
    }

    /**
     * Returns true when a section has been chosen, meaning load_str is non-empty. Otherwise it
     * shows a dialog and returns false at once without waiting for it. The Okay button decides
     * later: with joined sections it opens prewelcome to pick one, and with none it reports the
     * message and starts AsyncTaskJoin.
     */
    public boolean selectsub() {
    	
    	System.out.println("Checking Status In Welcome screen--->"+preg.glbObj.status);
    	
    	 if (preg.glbObj.load_str.length() == 0 ) {
    		  	
          	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	
          	builder.setTitle("Message");
          	
          	builder.setMessage("Please Click Okay to Select the Section").setCancelable(false).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
          	    public void onClick(final DialogInterface dialog, final int id) {
          	    
          	    	System.out.println("preg.glbObj.load_str================="+preg.glbObj.load_str);
        			// Both tests express the same condition: the list must have at least one
        			// entry.
        			if(!preg.glbObj.join_str_lst.isEmpty()&&preg.glbObj.join_str_lst.size() != 0){
        				 preg.log.dont_disconnect = true;
        				Intent welcomeintend = new Intent(Main_WelCome.this, prewelcome.class);
        			welcomeintend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);				
        			startActivity(welcomeintend);
        				
              		}
        			else{
        				preg.log.toastBox = true;
        				preg.log.toastMsg="U have not yet joined any institution yet, Please join intitution";
        				preg.error.handleError(Main_WelCome.this);
        				AsyncTaskJoin asyncobj_join =new AsyncTaskJoin();
        	        	asyncobj_join.execute();
        			}
          	    }
          	});
          	
          	AlertDialog alert = builder.create();
          	alert.show();
          	return false;
    	
         }
        else {
        	
        	return true;      	
        }  
    }
    /**
     * Approval gate. status is parsed as an integer, so it must hold digits. A value of 0 shows a
     * non-cancellable notice and returns false at once; any other value returns true.
     */
    public boolean checkStatus() {
    	
    	System.out.println("Checking Status In Welcome screen--->"+preg.glbObj.status);
    	
        if (Integer.parseInt(preg.glbObj.status) == 0 ) {
		  	
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
      	
        	builder.setTitle("Message");
        	
        	builder.setMessage("You are not yet Approved!! \n Please Call for Assistance(5550100100)" ).setCancelable(false).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
        	    public void onClick(final DialogInterface dialog, final int id) {
        	    	dialog.dismiss();
        	    }
        	});
        	
        	AlertDialog alert = builder.create();
        	alert.show();
        	
        	return false;
        	
        } 
        
        else {
        	
        	return true;
        	
           	
        }  
    }
    /**
     * Runs on AsyncTaskJoin's worker thread. It calls the queries in a fixed order: class ids,
     * class names, subject ids, subject names, section ids. After each it reads log.error_code: 0
     * continues, 2 means nothing was found and returns Welcome with a toast message set, and
     * anything else returns Error. An IOException is only printed, so the outcome rests on
     * error_code alone. Join is returned when every step passes.
     */
    public String join() {
        try {
            preg.select_classids_jiv_teacher();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(preg.log.error_code == 2) {
        	
        	            preg.log.toastBox = true;
        	preg.log.toastMsg = "No Institution View Found , Please Contact ur principal...";
            return "Welcome";
            
        }
        
        else if (preg.log.error_code != 0) {
            return "Error";
        }
        
     else {
            try {
                preg.jiv_get_classname_from_classid();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } if (preg.log.error_code != 0) {
            return "Error";
        }

         else {
            System.out.println("class names++++++++"+preg.glbObj.jiv_classname);
            // The first entry of the class id list and of the class name list become the current
            // class.
            preg.glbObj.ClassIds_cur=preg.glbObj.ClassIds.get(0).toString();
            preg.glbObj.classname_cur=preg.glbObj.jiv_classname.get(0);
            try {
                preg.select_subids_for_classid_jiv_teacher();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (preg.log.error_code != 0) {
                return "Error";
            }
            
            try {
                preg.jiv_get_subnames_from_subid();
            } catch (IOException e) {
                e.printStackTrace();
            }
           
            if (preg.log.error_code != 0) {
            	System.out.println("}}");
                return "Error";
            }
            else{
        	try {
                preg.select_secids_for_classid_jiv_teacher();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(preg.log.error_code == 2) {
            	
            	            preg.log.toastBox = true;
            	preg.log.toastMsg = "Incomplete institution created by Principal, Please Contact ur principal...";
                return "Welcome";
                
            }
           
            else if (preg.log.error_code != 0) {
                return "Error";
            }
      }
         }
        return "Join";
        
    }
    /**
     * Handles AsyncTaskJoin's result on the UI thread. Error and Welcome are reported through
     * handleError, using the toast fields set in join or by the server step. Join only fills the
     * toast fields and does not call handleError.
     */
    public void  AfterDoInBackground1(String result) {

        System.out.println(" Result in post exeute-->" + result);
        if (result.equalsIgnoreCase("Error")) {
            preg.error.handleError(this);
        }else if(result.equalsIgnoreCase("Join")){
          preg.log.toastBox = true;
          preg.log.toastMsg = "You Have Not Yet Joined Any Subject Please Contact Customer Care";
        
      }else if(result.equalsIgnoreCase("Welcome")){
                preg.error.handleError(this);
        
        }
        
    }
    /**
     * Shows an information dialog when offline, and its OK button only closes it. isOnline already
     * shows a toast, so an offline user sees both.
     */
    public void WifiCheck() {
        final boolean online = isOnline();
        System.out.println("is online--->" + online);
        if (!online) {

            AlertDialog.Builder builder = new AlertDialog.Builder(Main_WelCome.this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");

            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                    }
                    });


            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Online only when an active network exists and reports itself both connected and available.
     * The null test comes first because getActiveNetworkInfo returns null when there is no active
     * network.
     */
    public boolean isOnline() {
        ConnectivityManager connectivionManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkinfo = connectivionManager.getActiveNetworkInfo();
        boolean networkStatus = true;
        if (activeNetworkinfo == null || !activeNetworkinfo.isConnected() || !activeNetworkinfo.isAvailable()) {
            Toast.makeText(Main_WelCome.this, "No Internet connection!", Toast.LENGTH_LONG).show();
            networkStatus = false;
        }
        return networkStatus;
    }

    /**
     * Takes Unix seconds as a decimal string and multiplies by 1000 for Date's milliseconds; for
     * example "86400" becomes 86400000 ms, one day after the epoch. The result is formatted in the
     * device's default time zone as yyyy-MM-dd. A non-numeric string makes parseLong throw
     * NumberFormatException.
     */
    public void get_date_from_epoch(String get_epoch)
    {    	long unix_seconds = Long.parseLong(get_epoch);
    	//convert seconds to milliseconds
    	Date date = new Date(unix_seconds*1000L); 
    	// format of the date
    	SimpleDateFormat jdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    	String android_mobile_time_formate = jdf.format(date);
    	preg.glbObj.server_date = android_mobile_time_formate;
    	System.out.println("converted date==="+preg.glbObj.server_date);
    }

    /**
     * Parses the server date and the institution expiry with the same yyyy-MM-dd pattern. It opens
     * the expiry dialog only when the server date is strictly after the expiry, so the expiry day
     * itself still counts as valid. The parsed server date is also kept in
     * glbObj.server_date_to_compare.
     */
    public void check_expiry() {
        Date server_date_temp,inst_expiry_date_temp;
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            server_date_temp = simpleDateFormat.parse(preg.glbObj.server_date);
            preg.glbObj.server_date_to_compare = server_date_temp;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            inst_expiry_date_temp = simpleDateFormat.parse(preg.glbObj.inst_expiry_cur);
        } catch (ParseException e) {
            inst_expiry_date_temp=null;
            e.printStackTrace();
        }
        if(preg.glbObj.server_date_to_compare.after(inst_expiry_date_temp)){
            ExpiryAlertBoxOpen();
        }

    }

    /**
     * Runs on the notification task's worker thread and returns Error, NODATA or Success. With no
     * cached epoch (0) it first reads today's latest notification epoch. error_code 2 there means
     * no row yet, so one is inserted and the code is reset to 0, keeping the later checks from
     * seeing that 2. An error_code of 101 is reported as an unreachable server at every step.
     */
    public String get_my_notifications() {
        if(preg.glbObj.epoch == 0L) {
            preg.get_todays_latest_notification_epoch();
            if(preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }else if(preg.log.error_code==2){
                preg.insert_todays_date_into_epoch_table();
                if(preg.log.error_code == 101){
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return "Error";
                }
                //if epoch table is NULL data should be added.
                preg.log.error_code = 0;
            }

        }

        try {
            // Fetches the latest notifications; error_code 2 means there are none, which gives
            // NODATA and a badge of 0.
            preg.get_my_all_latest_notifications();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(preg.log.error_code == 101)
        {            preg.log.toastBox = true;
            preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
            return "Error";}
        else if(preg.log.error_code == 2){
            System.out.println("notifications not found");
            return "NODATA";
        }
        else if (preg.log.error_code != 0){
            System.out.println("something went wrong...");
            preg.log.toastBox = true;
            preg.log.toastMsg = "Something wrong with DB";
            return "Error";
        }else {

            System.out.println("notification id list===============" + preg.glbObj.nid_lst);
            System.out.println("epoch list===========" + preg.glbObj.epoch_lst);
            // The first entry of epoch_lst becomes the cached epoch and is written back by
            // update_latest_epoch; from then on the epoch-0 branch above is skipped.
            preg.glbObj.epoch = Long.parseLong(preg.glbObj.epoch_lst.get(0).toString());
            System.out.println("Last epoch value+++++++++++++++++++" + preg.glbObj.epoch);
            preg.update_latest_epoch();
            if (preg.log.error_code == 101) {
                preg.log.toastBox = true;
                preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }else{
                try {
                    // Fills the detail lists (types, class ids, section descriptions, texts)
                    // printed below.
                    preg.get_all_latest_notification_details();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(preg.log.error_code==101 ){
                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                    return "Error";
                }
                else if(preg.log.error_code != 0 ){

                    preg.log.toastBox = true;
                    preg.log.toastMsg = "Something wrong with DB";
                    return "Error";
                }else {
                    System.out.println("notfication ids===============" + preg.glbObj.nid_lst);
                    System.out.println("notification types==========" + preg.glbObj.ntype_lst);
                    System.out.println("notification  classids==========" + preg.glbObj.nclassid_lst);
                    System.out.println("notification secdesc============" + preg.glbObj.nsecdesc_lst);
                    System.out.println("notification infos==========" + preg.glbObj.ninfo_lst);

                }
            }

        }
        return "Success";

    }
    /**
     * Opens the notification list after the optional date check; from and noti_from record that
     * the list was opened from this screen.
     */
    public void callNotify(View v) {
    	if(preg.glbObj.check_date == true) {
    		if(preg.check_server_date_and_system_date()== false) {
	            preg.log.toastBox = true;
	            preg.log.toastMsg="Notifications cannot be Recived!!!, Incorrect System Date , Please set the Correct Date";
	            preg.error.handleError(this);
	            return;
	    	}    
            }    	        

            preg.log.dont_disconnect = true;
            preg.glbObj.from = "main_screen";
            preg.glbObj.noti_from = "main";
            Intent intent = new Intent(Main_WelCome.this, New_Notification_List.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
      
        
    }
    /**
     * Exit confirmation. Yes calls finishAffinity on API 16 and up to close this task's
     * activities, then ends the process with System.exit(0); No cancels the dialog.
     */
    public void AlertBoxOpen() {
    	backpress = 1;
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	
    	builder.setTitle("Log Out ");
    	
    	builder.setMessage("Do you really want to Exit??").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    	    public void onClick(final DialogInterface dialog, final int id) {
    	    	
    	        if (android.os.Build.VERSION.SDK_INT >= 16) {
    	        	finishAffinity();
    	        }

    	        System.exit(0);
    	       
    	    }
    	}).setNegativeButton("No", new DialogInterface.OnClickListener() {
    	    public void onClick(final DialogInterface dialog, final int id) {
    	        dialog.cancel();
    	       
    	    }
    	});
    	
    	final AlertDialog alert = builder.create();
    	alert.show();
    	
    	}
    /**
     * Back closes the navigation drawer when it is open; otherwise it opens the exit dialog.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            AlertBoxOpen();
        }
    }
    /**
     * Runs on AsyncTaskPrePop's worker thread. The non-short-circuit & parses both TeacherID_Cur
     * and status each time. An unapproved teacher gets Welcome with a message. An approved teacher
     * (status 1) gets prepop data, class and section ids deduplicated, class names, join_str_lst
     * and attendance types, returning Welcome on success. Any other pair, such as status 2 or
     * teacher id 0, returns an empty string.
     */
    public String get_post_login_info_teacher()
    {	
    	if(Integer.parseInt(preg.glbObj.TeacherID_Cur)>0&Integer.parseInt(preg.glbObj.status)==0){
            preg.log.toastBox=true;
            preg.log.toastMsg="You are not yet approved";
            return ("Welcome");
        }else    
    	if(Integer.parseInt(preg.glbObj.TeacherID_Cur)>0&Integer.parseInt(preg.glbObj.status)==1){
    		
    		preg.glbObj.insttype_cur = preg.glbObj.teacher_insttype_cur;
    		// A prepop response that is neither Success nor a 101 error is not reported; the
    		// method goes on to load class ids.
    		String responses_prep = preg.get_prepop();
    		if(preg.log.error_code==101)
    		{
    			preg.log.toastBox=true;
        		preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
        		return "Error";
    		}else if (responses_prep.equalsIgnoreCase("Success"))
    		{	preg.log.toastBox=true;
            preg.log.toastMsg="Recieved prepop info Successfully";
    			preg.glbObj.prepop_done = true;    			
    		
    		}
        try {
            preg.handleLogin_get_classids_secids_subids_teacher();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(preg.log.error_code==101)
        {
            preg.log.toastBox=true;
            preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
            return "Error";
        }else if(preg.log.error_code==2){

           return "Joininstitute"; 
        }else if(preg.log.error_code != 0){
            return "Error";
        }
        else {
        	System.out.println("error code:::"+preg.log.error_code);
        	System.out.println("Clssids======"+preg.glbObj.ClassIds);
        	System.out.println("secids===="+preg.glbObj.SecIds);
        	 
        	// Example: SecIds [s1, s2, s1, s3] with ClassIds [c1, c2, c1, c3] gives secit_lst1
        	// [s1, s2, s3]. indexOf then finds positions 0, 1 and 3, so ClassIds becomes [c1, c2,
        	// c3]. Each lookup succeeds because every value came from SecIds, so the two new lists
        	// have equal length and matching positions.
        	List<String> ClassIds_lst_temp = new ArrayList<>();
        	 
        	// distinct section ids, each paired with the class id of its first occurrence
        	List<String> secit_lst1 = new ArrayList<>(new LinkedHashSet(preg.glbObj.SecIds));      	
        	
        	for (int j = 0; j < secit_lst1.size(); j++) 
    		{               
    		  int sec_check = preg.glbObj.SecIds.indexOf(secit_lst1.get(j).toString());
    		  
    		  if(sec_check > -1)
        		{        	
        			ClassIds_lst_temp.add(preg.glbObj.ClassIds.get(sec_check));      			
        		}        		
   		}
        	
        	// The old lists are cleared and replaced, so glbObj now holds only the deduplicated
        	// pair.
        	if(preg.glbObj.SecIds != null) { preg.glbObj.SecIds.clear(); preg.glbObj.SecIds = secit_lst1;	}
        	if(preg.glbObj.ClassIds != null) { preg.glbObj.ClassIds.clear(); preg.glbObj.ClassIds = ClassIds_lst_temp;	}
        
			System.out.println("Latest classid list========="+preg.glbObj.ClassIds);
	        System.out.println("Latest secid list============"+preg.glbObj.SecIds);
	        
        try {
            		preg.get_classname_from_classid();
            	} catch (IOException e) {
            		e.printStackTrace();
            	}
        if(preg.log.error_code==101) {
                preg.log.toastBox=true;
        		preg.log.toastMsg="Unable To Reach A Server,Please Check Internet Connection";
        		return "Error";
        	}else if(preg.log.error_code != 0) {
        		return "Error";
        	}
        	else {
        		   // join_str_lst is rebuilt from the deduplicated sections; selectsub uses it to
        		   // choose between prewelcome and AsyncTaskJoin.
        		   get_join_str_list();  
        		   System.out.println("join str list"+preg.glbObj.join_str_lst);
        		  
        		   try {
            		preg.get_classid_atttype_from_instclass_tbl();
        		   } catch (IOException e) {
        		 e.printStackTrace();
        		   }
        		
        	    if(preg.log.error_code != 0) {
        	    	return "Error";
        	    	}
										return "Welcome";
	}	
        }
    	}
    	return "";
    }
    
    	/**
    	 * Dispatches the prepop result on the UI thread by name, ignoring case; an empty result
    	 * matches no branch and does nothing. Welcome marks prepop as done and, when class ids
    	 * exist and the date check passes, starts the notification task.
    	 */
    	public void AfterDoInBackground(String result) {
    	System.out.println(" Result in post exeute-->" + result);
    

    	if (result.equalsIgnoreCase("Error")) { 
    		preg.error.handleError(this);  

    	} else if(result.equalsIgnoreCase("Otp")) { 
     		 
    		preg.log.dont_disconnect = true; 
    		  
    		 Intent intend = new Intent(Main_WelCome.this, OTP.class); 
    		 intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); 
    		 startActivity(intend); 

    	} else if(result.equalsIgnoreCase("Reg")) { 

    		preg.log.dont_disconnect = true; 
    		    

    		Intent intend = new Intent(Main_WelCome.this, Teacher_Attendence.class); 
    		intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); 
    		startActivity(intend); 

    	} else if(result.equalsIgnoreCase("Joininstitute")) { 

    		preg.log.toastBox = true; 
    		preg.log.toastMsg = "You Have Not Yet Joined Any Subject Please Conatact Customer Care"; 

    	} else if(result.equalsIgnoreCase("Inst_list")) { 

    		preg.log.dont_disconnect = true; 
    		System.out.println("giving intend====== to list");
    		Intent intend = new Intent(Main_WelCome.this, InstNamesTeacher.class); 
    		intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); 
    		startActivity(intend); 

    	} else if(result.equalsIgnoreCase("Welcome")) { 
     
    		preg.glbObj.prepop_done = true;
    			if (preg.glbObj.ClassIds != null) {
    				if(preg.glbObj.check_date == true) {
    					if(preg.check_server_date_and_system_date()== false) {
    			            preg.log.toastBox = true;
    			            preg.log.toastMsg="Notifications cannot be Recived!!!, Incorrect System Date , Please set the Correct Date";
    			            preg.error.handleError(this);
    			            return;
    			    	}    
    		                    	
    				}
            Get_My_Notifications_Async notifications_async = new Get_My_Notifications_Async();
            notifications_async.execute();
    			}

    	}

    }
    
    /**
     * Copies section ids into join_str_lst one by one over ClassIds' size, so SecIds must be at
     * least as long as ClassIds. The deduplication step keeps the two equal.
     */
    public void get_join_str_list() {
    	preg.glbObj.join_str_lst.clear();
    	System.out.println("preg.glbObj.classname="+preg.glbObj.classname);
    	System.out.println("preg.glbObj.SecIds="+preg.glbObj.SecIds);
    	System.out.println("preg.glbObj.ClassIds="+preg.glbObj.ClassIds);
    	for(int i=0;i<preg.glbObj.ClassIds.size();i++){        
            String secname_str = preg.glbObj.SecIds.get(i).toString();
            preg.glbObj.join_str_lst.add(secname_str);
        } 
	}
    /**
     * Every pause calls disconnect_connection, including pauses caused by this screen's own
     * navigation, which first sets dont_disconnect to true.
     */
    @Override
  protected void onPause() {
       
      System.out.println("Activity paused");
       preg.log.disconnect_connection();      
      
       super.onPause();
      
    } 

   @Override
    protected void onResume() {
      
        
       super.onResume();
      
    }
    /**
     * Fetches notifications off the UI thread. onPostExecute clears async_on and sets the badge: 0
     * for NODATA, or the size of epoch_lst for Success, which is also spoken.
     */
    class Get_My_Notifications_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            // A positive thread priority runs below the default of 0, leaving the UI thread ahead
            // of this work.
            android.os.Process.setThreadPriority(9);
            String res = get_my_notifications();
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            preg.log.async_on = false;
             if(result.equalsIgnoreCase("Error"))
          {
              preg.error.handleError(Main_WelCome.this);

          }else if(result.equalsIgnoreCase("NODATA")){
                noti.setText("0");
        }else if(result.equalsIgnoreCase("Success"))
          {
              noti.setText(preg.glbObj.epoch_lst.size()+ "" );
              speaknow(preg.glbObj.epoch_lst.size());
          }

        }

    }
    /**
     * Expiry notice that cannot be cancelled. Ok closes the task's activities and ends the
     * process, so an expired institution cannot go past this screen.
     */
    public void ExpiryAlertBoxOpen() {
    	backpress = 1;
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	
    	builder.setTitle("Message");
    	
    	builder.setMessage("Your Validity Has Been Expired For TrueGuide").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
    	    public void onClick(final DialogInterface dialog, final int id) {
    	    	
    	        if (android.os.Build.VERSION.SDK_INT >= 16) {
                	finishAffinity();
    	        }

    	        System.exit(0);
    	        
    	    }
    	});
    	
    	final AlertDialog alert = builder.create();
    	alert.show();
    	
    }
    /**
     * Shows the version error text and exits on Ok, the same way as the expiry dialog.
     */
    public void VersionAlertBoxOpen(String error_msg) {
    	backpress = 1;
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	
    	builder.setTitle("Message");
    	
    	builder.setMessage(error_msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
    	    public void onClick(final DialogInterface dialog, final int id) {
    	    	
    	        if (Build.VERSION.SDK_INT >= 16) {
                	finishAffinity();
    	        }

    	        System.exit(0);
    	        
    	    }
    	});
    	
    	final AlertDialog alert = builder.create();
    	alert.show();
    	
    }
    /**
     * Engine callback: on success it sets US English and logs when that language is missing or
     * unsupported; on failure it only logs.
     */
    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");

            }

        }else
        {Log.e("TTS", "Initilization Failed!");}

    }
    /**
     * Speaks through the shared engine in glbObj, and QUEUE_FLUSH drops any utterance still
     * queued. A count of 1 gets the singular phrase; any other count, 0 included, gets the plural
     * one.
     */
    private void speaknow(int id){
           
            if(id == 1) {
                ((TextToSpeech) preg.glbObj.tts).speak("One Notification Found", TextToSpeech.QUEUE_FLUSH, null);
                System.out.println("done!");
            }else{
                ((TextToSpeech) preg.glbObj.tts).speak(id + " Notifications Recived", TextToSpeech.QUEUE_FLUSH, null);
                System.out.println("done!");
            }

    }
    /**
     * Shows a blocking progress dialog and runs get_post_login_info_teacher in the background. It
     * then dismisses the dialog, clears async_on and hands the result to AfterDoInBackground.
     */
    class AsyncTaskPrePop extends AsyncTask<String, String, String> { 
   	   	
   		ProgressDialog progressDialog; 
   		

   		protected void onPreExecute() {

   			progressDialog = ProgressDialog.show(Main_WelCome.this, "ProgressDialog","Please wait .. gathering profile specific info and prepop data, this may take some time ");
   		}
   		 
   		protected String doInBackground(String... arg0) {

   			android.os.Process.setThreadPriority(9);

   			
      			String res = get_post_login_info_teacher();
   			return res;  
   		} 
   		 
   		protected void onPostExecute(String result) {

   			preg.log.async_on = false;

   			if (progressDialog != null && progressDialog.isShowing()) {
   				progressDialog.dismiss(); 
   			}
   			System.out.println(" result--->"+result);
   			progressDialog.dismiss();
   			
   			    AfterDoInBackground(result);
    		} 

   	}
    /**
     * Join task, started from selectsub's dialog when there are no joined sections. It runs join()
     * and passes the result to AfterDoInBackground1, and unlike the other tasks it leaves async_on
     * untouched.
     */
    class AsyncTaskJoin extends AsyncTask<String, String, String> { 
	   	
   		ProgressDialog progressDialog; 
   		

   		protected void onPreExecute() {

   			progressDialog = ProgressDialog.show(Main_WelCome.this, "ProgressDialog","loading.. ");
   		}
   		 
   		protected String doInBackground(String... arg0) {

   			android.os.Process.setThreadPriority(9);

   			
      			String res = join();
   			return res;  
   		} 
   		 
   		protected void onPostExecute(String result) {

   			if (progressDialog != null && progressDialog.isShowing()) {
   				progressDialog.dismiss(); 
   			}
  			AfterDoInBackground1(result);
    		} 

   	}

}
