/*
 * Shows and edits a teacher's detailed profile, keeping all of its data in the shared Login.preg
 * object. On creation it loads one tusertbl row into preg.glbObj and fills 25 labels and the two
 * gender buttons, and it shows a stored profile picture when the file exists on disk. Each wired
 * edit icon opens a text dialog whose YES handler copies the typed value into preg.glbObj, raises
 * that field's update_ flag while clearing the others it lists, and starts AsyncUpdateDetails,
 * which writes the column of the first flag found true. Picking a gallery image runs
 * onActivityResult, sendImages and decodeFile, then Async_set_to_teach_path_and_download_image
 * uploads it and shows the sent file. The dialogs and the three background tasks share state only
 * through preg.glbObj, preg.profObj and preg.log, so a flag or error_code left by one path is what
 * the next one sees.
 */
package anthropic.trueguide.academic.teacher;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import evnero.TrueGuideAcademicTeacherLib;

/**
 * Activity and click listener for the profile screen; its onClick is the listener that datechooser
 * hands to txt13. Loads, edits and uploads all go through preg rather than through fields of this
 * class, so most fields here just hold view references found in onCreate.
 */
public class DetailedProfile extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for opengallery. It equals PICK_IMAGE_REQUEST (both are 1), so a result from
     * either launch is handled by the same branch in onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private Bitmap bitmap;
    ImageView imag;
    /**
     * Labels that show profile values. The names follow the layout ids only loosely: txt is
     * textView3, txt1 is textView4 and txt3 is textView6, while txt25 to txt36 match their ids, so
     * check onCreate before reusing a name. AsyncTaskRunnerSelect.onPostExecute writes 25 of them,
     * so each of those must be found before that task finishes.
     */
    TextView txt,txt2,txt3,txt5,txt6,txt7,txt8,txt9,txt10,txt12,txt13,txt14,txt15,txt25,txt26,txt27,txt28,txt29,txt30,txt31,txt32,txt33,txt34,txt35,txt36,txt1;
    TextView txt11;
    /**
     * Gender buttons, found as radio_pirates (male) and radio_ninjas (female). The load task
     * checks one of them to match profObj.gender, and onRadioButtonClicked saves the choice.
     */
    RadioButton radiomale,radiofemale;
    /**
     * Edit icons. Each wired icon opens the dialog whose number follows the icon's layout id, not
     * its field name: img1 (imageView2) opens dailog, img13 (imageView14) opens dailog12, and
     * img25 (imageView25) opens dailog25.
     */
    ImageView img1,img2,img4,img6,img7,img8,img9,img10,img11,img12,img13,img14,img15,img16,img26,img27,img28,img29,img30,img31,img32,img33,img34,img35,img36,img25;
    /**
     * Date picker built once by datechooser and shown from txt13's click listener. It must exist
     * before that listener can fire, which is why datechooser runs before the listener is set.
     */
    DatePickerDialog date;
    ImageView img3;
    ImageView browse;
    /**
     * Shared session object taken from Login.preg when this activity is constructed, so Login.preg
     * must already be set by then. glbObj holds field values and update_ flags, profObj holds
     * gender and image paths, and log holds error_code, busyMsg and async_on.
     */
    public TrueGuideAcademicTeacherLib preg= Login.preg;
    /**
     * Request code for the camera icon's ACTION_PICK launch, matched in onActivityResult together
     * with RESULT_OK.
     */
    private int PICK_IMAGE_REQUEST = 1;
    /**
     * Last gallery path picked, set in onActivityResult just before sendImages receives the same
     * string.
     */
    String selectedImagePath="";
    /**
     * Each path that onActivityResult accepts is appended here, so the list grows by one per
     * successful pick for the life of this activity.
     */
    List imagePaths = new ArrayList<String>();

    /**
     * Builds the screen in a fixed order: first views and icon listeners, then the date picker,
     * then the profile load, the camera picker and finally the stored picture. The load task must
     * start after all 25 labels are found, because its onPostExecute writes them. set_image runs
     * last, so an existing picture replaces the placeholder circle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this activity with TrueGuideAcademicTeacherLib before super.onCreate and
        // before any preg call in this method.
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Placeholder picture decoded from the images drawable. getCircleBitmap recycles it and
        // returns an oval-cropped copy, which the main ImageView shows until set_image or a
        // finished upload replaces it.
        Bitmap profpic = BitmapFactory.decodeResource(this.getResources(), R.drawable.images);
        radiomale =(RadioButton)findViewById(R.id.radio_pirates);
        radiofemale =(RadioButton)findViewById(R.id.radio_ninjas);
        imag=(ImageView)findViewById(R.id.img);
        // imag and this local img both point at the R.id.img view. set_image and the upload task
        // look it up again by id instead of using either reference.
        ImageView img=(ImageView)findViewById(R.id.img);
        img.setImageBitmap(getCircleBitmap(profpic));

        // Icon-to-dialog wiring. Each listener only opens its dialog, and the save happens in that
        // dialog's YES button, so tapping an icon alone writes nothing.
        img1=(ImageView)findViewById(R.id.imageView2);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog();
            }
        });
        img2=(ImageView)findViewById(R.id.imageView3);
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dailog1();
            }
        });

        img4=(ImageView)findViewById(R.id.imageView5);
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog3();
            }
        });

        img6=(ImageView)findViewById(R.id.imageView7);
        img6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog5();
            }
        });

        img7=(ImageView)findViewById(R.id.imageView8);
        img7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog6();
            }
        });
        img8=(ImageView)findViewById(R.id.imageView9);
        img8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog7();
            }
        });
        img9=(ImageView)findViewById(R.id.imageView10);
        img9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog8();
            }
        });
        img10=(ImageView)findViewById(R.id.imageView11);
        img10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog9();
            }
        });
        img11=(ImageView)findViewById(R.id.imageView12);
        img11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog10();
            }
        });

        // img13 through img16 keep an offset of one between icon number and dialog number (img13
        // opens dailog12, img16 opens dailog15). From img25 on, the icon and dialog numbers match.
        img13=(ImageView)findViewById(R.id.imageView14);
        img13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog12();
            }
        });
        img14=(ImageView)findViewById(R.id.imageView15);
        img14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog13();
            }
        });
        img15=(ImageView)findViewById(R.id.imageView16);
        img15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog14();
            }
        });
        img16=(ImageView)findViewById(R.id.imageView17);
        img16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog15();
            }
        });

        img25=(ImageView)findViewById(R.id.imageView25);
        img25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog25();
            }
        });
        img26=(ImageView)findViewById(R.id.imageView26);
        img26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog26();
            }
        });

        img27=(ImageView)findViewById(R.id.imageView27);
        img27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog27();
            }
        });

        img28=(ImageView)findViewById(R.id.imageView28);
        img28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog28();
            }
        });

        img29=(ImageView)findViewById(R.id.imageView29);
        img29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog29();
            }
        });

        img30=(ImageView)findViewById(R.id.imageView30);
        img30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog30();
            }
        });
        img31=(ImageView)findViewById(R.id.imageView31);
        img31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog31();
            }
        });
        img32=(ImageView)findViewById(R.id.imageView32);
        img32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog32();
            }
        });
        img33=(ImageView)findViewById(R.id.imageView33);
        img33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog33();
            }
        });
        img34=(ImageView)findViewById(R.id.imageView34);
        img34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog34();
            }
        });

        img35=(ImageView)findViewById(R.id.imageView35);
        img35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog35();
            }
        });

        img36=(ImageView)findViewById(R.id.imageView36);
        img36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog36();
            }
        });

        // Labels must be assigned here, before datechooser and the load task below, because both
        // write into them. txt13 is the date-of-birth label, filled by the date picker, by
        // dailog13 and by the load.
        txt =(TextView)findViewById(R.id.textView3);
        txt1 =(TextView)findViewById(R.id.textView4);
        txt3 =(TextView)findViewById(R.id.textView6);
        txt5 =(TextView)findViewById(R.id.textView8);
        txt6 =(TextView)findViewById(R.id.textView9);
        txt7 =(TextView)findViewById(R.id.textView10);
        txt8 =(TextView)findViewById(R.id.textView11);
        txt9 =(TextView)findViewById(R.id.textView12);
        txt10 =(TextView)findViewById(R.id.textView13);
        txt12 =(TextView)findViewById(R.id.textView15);
        txt13 =(TextView)findViewById(R.id.textView16);
        txt14 =(TextView)findViewById(R.id.textView17);
        txt15 =(TextView)findViewById(R.id.textView18);
        // datechooser makes this activity txt13's listener. The call right after it replaces that
        // listener, so a tap on txt13 opens the date picker instead of reaching the empty onClick.
        datechooser();
        txt13.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date.show();
            }
        });
        txt25 =(TextView)findViewById(R.id.textView25);
        txt26 =(TextView)findViewById(R.id.textView26);
        txt27 =(TextView)findViewById(R.id.textView27);
        txt28 =(TextView)findViewById(R.id.textView28);
        txt29 =(TextView)findViewById(R.id.textView29);
        txt30 =(TextView)findViewById(R.id.textView30);
        txt31 =(TextView)findViewById(R.id.textView31);
        txt32 =(TextView)findViewById(R.id.textView32);
        txt33 =(TextView)findViewById(R.id.textView33);
        txt34 =(TextView)findViewById(R.id.textView34);
        txt35 =(TextView)findViewById(R.id.textView35);
        txt36 =(TextView)findViewById(R.id.textView36);

        // Starts loading the profile row and returns at once. The progress dialog it opens stays
        // up until onPostExecute has copied the loaded values into the labels.
        new AsyncTaskRunnerSelect().execute(new String[0]);
        // The camera icon launches the system picker for external-storage images with
        // PICK_IMAGE_REQUEST. The chosen item comes back through onActivityResult and then goes on
        // to sendImages.
        browse =(ImageView)findViewById(R.id.camera);
        browse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
            }
        });

        // The stored picture is looked up at Pictures/TRUGUIDE/<userid>/<userid> in public
        // external storage; for a userid of 42 that is TRUGUIDE/42/42. set_image shows it if the
        // file exists and otherwise shows a toast.
        File filed = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"TRUGUIDE/"+preg.log.userid+"/"+preg.log.userid);
        set_image(filed);
    }



    /**
     * Creates the date picker, opened at today's date, and points txt13 at this activity's
     * onClick. Choosing a date writes it into txt13 as day-month-year with two-digit day and
     * month. monthOfYear is zero-based, so day 5 of the third month gives "05-03-" followed by the
     * four-digit year. The chosen date only changes the label, and nothing here sends it to the
     * database.
     */
    public void datechooser(){
        txt13.setOnClickListener(this);

        // Read once when the picker is built, so the picker opens at the day datechooser ran, not
        // the day it is opened.
        final Calendar calendar = Calendar.getInstance();

        // A fixed Locale.US keeps Western digits in the label whatever the device locale is.
        final SimpleDateFormat sp = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        date = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The fresh Calendar keeps the current time of day but takes the picked year,
                // month and day; only the date part reaches the format.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year,monthOfYear,dayOfMonth);
                txt13.setText(sp.format(newDate.getTime()));


            }

        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));


    }

    /**
     * Listener set on txt13 by datechooser. onCreate replaces that listener straight after, so
     * taps on txt13 reach the date-picker listener and not this method.
     */
    @Override
    public void onClick(View v) {

    }

    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(this, (DatePickerDialog.OnDateSetListener) this,year, month,day);
    }


    /**
     * Handles the gallery pick. Only request code 1 with RESULT_OK and a non-null Intent goes on.
     * The picked content Uri is queried for its MediaStore DATA column to get a file path. If
     * there is no row, or the value is null, a toast says so and nothing is sent. Otherwise the
     * path is stored in selectedImagePath and imagePaths and passed to sendImages, which may scale
     * the image and then uploads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("Image selected========");
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && null != data) {

            Uri selectedImageUri = data.getData();
            // Shows the Uri's path part, a content path rather than the file path, so the pick is
            // visible before the lookup.
            Toast.makeText(this, selectedImageUri.getPath(), Toast.LENGTH_SHORT).show();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(selectedImageUri,
                    filePathColumn, null, null, null);
            // moveToFirst is false for an empty result, in which case pickedPath stays null and
            // takes the same early return as a null DATA value.
            boolean found = cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String pickedPath = found ? cursor.getString(columnIndex) : null;
            if (pickedPath == null) {
                // The cursor is closed on both ways out of this block: here before returning, and
                // after the path is copied below.
                cursor.close();
                Toast.makeText(this, "No Image Found", Toast.LENGTH_SHORT).show();
                return;
            }
            imagePaths.add(pickedPath);
            selectedImagePath = pickedPath;
            System.out.println("Picture path======="+selectedImagePath);
            cursor.close();
            // Runs after the cursor is closed, since sendImages works only from the path string.
            sendImages(selectedImagePath);
        }
    }

    /**
     * Returns a same-sized ARGB_8888 copy of the input, cut to the oval inscribed in its bounds,
     * with transparent corners. A 200 by 100 image gives a 200 by 100 ellipse, and a square image
     * gives a circle. The input bitmap is recycled, so callers must not draw or reuse it
     * afterwards.
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final int color = Color.RED;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so pixels outside the oval stay see-through
        // after the mask is applied.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The oval is only a mask. SRC_IN keeps source pixels where the destination has alpha and
        // scales them by that alpha, so the red never shows, only its shape.
        canvas.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination use the same rect, so the picture is copied 1:1 without scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // Recycled once drawn because output now holds the cropped pixels; the reference passed in
        // can no longer be used.
        bitmap.recycle();

        return output;
    }

    /**
     * Looks up the MediaStore DATA column for contentUri through a CursorLoader on the calling
     * thread and returns the first row's value. getColumnIndexOrThrow throws
     * IllegalArgumentException when the provider does not offer that column.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            loader = new CursorLoader(this, contentUri, proj, null, null, null);
        }
        Cursor cursor = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            cursor = loader.loadInBackground();
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Name editor, and the pattern each text dialog below follows. The dialog holds one full-size
     * EditText. YES copies its text into preg.glbObj, raises this field's update_ flag, clears the
     * other flags it lists and starts AsyncUpdateDetails, while NO only cancels. The text is
     * neither trimmed nor checked, so an empty box writes an empty string. Here the value goes to
     * glbObj.username, column usrname (tested first in the update chain, read back from key "1")
     * and label txt.
     */
    public  void dailog()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("NAME");


        alert.setMessage("Enter Your Name");

       final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String comp_name= input.getText().toString();
                // AsyncUpdateDetails tests the flags in a fixed if-else order and writes only the
                // first true one. A flag left true by an earlier save would take precedence, so
                // the others are cleared here. update_usrname is tested first, so while it is true
                // no other column can be written.
                preg.glbObj.update_usrname = true;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                // Set before the task starts because doInBackground reads glbObj.username on its
                // worker thread.
                preg.glbObj.username = comp_name;
                // execute returns immediately. The row is written later on a background thread,
                // and the outcome is handled in onPostExecute on the UI thread.
                new AsyncUpdateDetails().execute(new String[0]);
                // error_code is the shared value in preg.log. A nonzero code from any earlier call
                // ends this handler before the label is touched.
                if(preg.log.error_code !=0) {
                    return;
                }
                txt.setText(preg.glbObj.username);




            }
        });

        // NO closes the dialog without touching preg.glbObj or any flag, so no task is started.
        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        // show returns at once. The YES and NO handlers run later on the UI thread, each time one
        // is tapped.
        alert.show();
    }

    /**
     * Status editor with the same flow as dailog. The value goes to glbObj.status, column
     * statusquote and label txt1; it is tested second in the update chain and read back from key
     * "2".
     */
    public  void dailog1()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("STATUS");


        alert.setMessage("Enter Your Status");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String comp_name= input.getText().toString();
                // update_statuss is tested right after update_usrname, so clearing update_usrname
                // below is what lets this column be written.
                preg.glbObj.update_statuss = true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.status = comp_name;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt1.setText(preg.glbObj.status);




            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }



    /**
     * Joining-date editor. It takes free text, not the date picker, so whatever is typed is stored
     * as is in glbObj.join_date, column joiningdate1 (chain position and load key 15) and label
     * txt25.
     */
    public  void dailog25()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("DATE OF JOINING");

        alert.setMessage("Enter Your Date of join");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String join_date= input.getText().toString();
                // update_join_date comes after update_sports in the chain, so every flag tested
                // before it must be false for this write to run.
                preg.glbObj.update_join_date = true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.join_date = join_date;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt25.setText(preg.glbObj.join_date);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Academic-experience editor writing glbObj.expr_acdm, column acadmic_exp (chain position and
     * load key 16) and label txt26. The EditText has no numeric input type, so "5 years" is stored
     * exactly as typed.
     */
    public  void dailog26()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Year of Academic Experience");


        alert.setMessage("Enter Academic Experience");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String acadmy_exp= input.getText().toString();
                // Raised alone among the flags this handler lists. The chain reaches acdm_exp only
                // after join_date and every earlier branch have been passed.
                preg.glbObj.update_acdm_exp = true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.expr_acdm = acadmy_exp;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt26.setText(preg.glbObj.expr_acdm);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Industrial-experience editor writing glbObj.expr_indstrl, column indus_exp (chain position
     * and load key 17) and label txt27. Like the other counts, the value is stored as text.
     */
    public  void dailog27()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Years of Industrial Experience");


        alert.setMessage("Enter Industrial Experience");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String indus_exp= input.getText().toString();
                // Raised for column indus_exp. It is tested just after update_acdm_exp, which is
                // cleared a few lines below.
                preg.glbObj.update_ind_exp = true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.expr_indstrl = indus_exp;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt27.setText(preg.glbObj.expr_indstrl);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * This-institute experience editor writing glbObj.this_exprnc, column this_exp (chain position
     * and load key 18) and label txt28.
     */
    public  void dailog28()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("This Institute Experience");


        alert.setMessage("Enter Your Experience");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String this_exp= input.getText().toString();
                // Raised for column this_exp. update_ind_exp and update_acdm_exp, tested just
                // before it, are both cleared here.
                preg.glbObj.update_this_exp = true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.this_exprnc = this_exp;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt28.setText(preg.glbObj.this_exprnc);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Qualification editor writing glbObj.qulfctn, column qualification1 (chain position and load
     * key 19) and label txt29.
     */
    public  void dailog29()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Qualification");


        alert.setMessage("Enter Your Qualification");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String qualification= input.getText().toString();
                // Raised for column qualification1. update_add_qualfctn, tested right after it, is
                // also cleared so it cannot carry over to the next save.
                preg.glbObj.update_qualification = true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.qulfctn = qualification;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt29.setText(preg.glbObj.qulfctn);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Additional-qualification editor writing glbObj.addtnl_qulfctn, column add_qual (chain
     * position and load key 20) and label txt30.
     */
    public  void dailog30()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Additional Qualification");


        alert.setMessage("Enter Your Additional Qualification");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String addtnal_qual= input.getText().toString();
                // Raised for column add_qual. update_qualification, tested just before it, is
                // cleared below so this branch is reached.
                preg.glbObj.update_add_qualfctn = true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.addtnl_qulfctn = addtnal_qual;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt30.setText(preg.glbObj.addtnl_qulfctn);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * National-conference editor writing glbObj.cnational, column nconf (chain position and load
     * key 21) and label txt31. "3" and "three" are both accepted, since nothing parses the number.
     */
    public  void dailog31()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("No of National Conferences Attended");


        alert.setMessage("Enter Your No of national Conference");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String national= input.getText().toString();
                // Raised for column nconf. It is tested after add_qualfctn and before iconf in the
                // update chain.
                preg.glbObj.update_nconf = true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.cnational = national;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt31.setText(preg.glbObj.cnational);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * International-conference editor writing glbObj.cinternotnl, column inconf (chain position
     * and load key 22) and label txt32.
     */
    public  void dailog32()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("No of International Conference Attended");


        alert.setMessage("Enter Your International Conference");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String internatioanl= input.getText().toString();
                // Raised for column inconf. update_nconf, tested right before it, is cleared
                // further down in this handler.
                preg.glbObj.update_iconf = true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.cinternotnl = internatioanl;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt32.setText(preg.glbObj.cinternotnl);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * National-paper editor writing glbObj.pnational, column npaper (chain position and load key
     * 23) and label txt33.
     */
    public  void dailog33()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("No of National Paper Published");


        alert.setMessage("Enter Your National paper");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String natnl= input.getText().toString();
                // Raised for column npaper. The three conference and paper flags next to it in the
                // chain are cleared below.
                preg.glbObj.update_npaper = true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.pnational = natnl;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt33.setText(preg.glbObj.pnational);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * International-paper editor writing glbObj.pinterntnl, column intpaper (chain position and
     * load key 24) and label txt34.
     */
    public  void dailog34()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("No of International Paper Published");


        alert.setMessage("Enter Your International Paper");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String internationl= input.getText().toString();
                // Raised for column intpaper. update_npaper, tested just before it, is cleared a
                // few lines below.
                preg.glbObj.update_ipaper = true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.pinterntnl = internationl;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt34.setText(preg.glbObj.pinterntnl);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Membership editor writing glbObj.active_membr, column active_memeber (chain position and
     * load key 25) and label txt35.
     */
    public  void dailog35()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Active Member Of");


        alert.setMessage("Enter Your Membership Name");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String member= input.getText().toString();
                // Raised for column active_memeber. Only update_passion is tested after it, and
                // that flag is cleared below.
                preg.glbObj.update_active_member = true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.active_membr= member;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt35.setText(preg.glbObj.active_membr);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Passion-project editor writing glbObj.passn_projct, column passion_mem and label txt36. It
     * is the last branch in the update chain and the last key, "26", of the load.
     */
    public  void dailog36()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Passion Project");


        alert.setMessage("Enter Your Passion Project");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String passn= input.getText().toString();
                // Being tested last, this write runs only when every other update_ flag is false
                // when doInBackground runs.
                preg.glbObj.update_passion = true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.passn_projct = passn;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt36.setText(preg.glbObj.passn_projct);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }
    public  void dailog2()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("GENDER");


        alert.setMessage("Enter Your Gender");

        final RadioButton input = new RadioButton(this);
        final RadioButton input1 = new RadioButton(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String gender= input.getText().toString();
                // update_gender is set here without clearing the other flags. It is tested seventh
                // in the chain, so this write runs only if usrname, statuss, mobno, mail, dob and
                // language are all false.
                preg.glbObj.update_gender= true;
                preg.glbObj.gender = gender;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt2.setText(preg.glbObj.gender);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }



    /**
     * Lives-in editor writing glbObj.leave_id_cur, column livesin (chain position and load key 8)
     * and label txt3.
     */
    public  void dailog3()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("LIVES IN");


        alert.setMessage("Enter Your City");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String livesin= input.getText().toString();
                // Raised for column livesin, tested after update_gender. This handler clears the
                // other flags it lists but leaves update_gender as it is.
                preg.glbObj.update_livein= true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.leave_id_cur = livesin;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt3.setText(preg.glbObj.leave_id_cur);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Native-place editor writing glbObj.pnative, column pnative (chain position and load key 9)
     * and label txt5.
     */
    public  void dailog5()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("NATIVE PLACE");


        alert.setMessage("Enter Your Place");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String native_= input.getText().toString();
                // Raised for column pnative. It comes right after update_livein in the chain, and
                // update_livein is cleared below.
                preg.glbObj.update_pnative= true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.pnative = native_;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt5.setText(preg.glbObj.pnative);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Work-and-education editor writing glbObj.we, column we (chain position and load key 10) and
     * label txt6.
     */
    public  void dailog6()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("WORK AND EDUCATION");


        alert.setMessage("Enter Your Details");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String work= input.getText().toString();
                // Raised for column we. The neighbouring pnative and book flags are cleared in
                // this handler.
                preg.glbObj.update_we= true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.we = work;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt6.setText(preg.glbObj.we);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Favourite-books editor writing glbObj.book_name, column books (chain position and load key
     * 11) and label txt7.
     */
    public void dailog7()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("FAVOURITE BOOKS");


        alert.setMessage("Enter Book Name");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String books= input.getText().toString();
                // Raised for column books. update_we, tested just before it, is cleared below.
                preg.glbObj.update_book= true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.book_name = books;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt7.setText(preg.glbObj.book_name);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Favourite-music editor writing glbObj.music, column music (chain position and load key 12)
     * and label txt8.
     */
    public  void dailog8()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("FAVOURITE MUSIC");


        alert.setMessage("Enter Your Songs/Band");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String songs= input.getText().toString();
                // Raised for column music. It is tested between update_book and update_movie, and
                // both are cleared here.
                preg.glbObj.update_music= true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.music = songs;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt8.setText(preg.glbObj.music);

            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Favourite-movies editor writing glbObj.movie, column movies (chain position and load key 13)
     * and label txt9.
     */
    public  void dailog9()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("FAVOURITE MOVIES");


        alert.setMessage("Enter Movies Name");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String movies= input.getText().toString();
                // Raised for column movies. update_music, tested just before it, is cleared below.
                preg.glbObj.update_movie= true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.movie = movies;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt9.setText(preg.glbObj.movie);

            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Favourite-sportsperson editor writing glbObj.sports, column sports (chain position and load
     * key 14) and label txt10.
     */
    public  void dailog10()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("FAVOURITE SPORTS PERSON");


        alert.setMessage("Enter SportsPerson Name");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String sports= input.getText().toString();
                // Raised for column sports. This is the last of the personal-interest branches;
                // update_join_date follows it in the chain.
                preg.glbObj.update_sports= true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.sports = sports;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt10.setText(preg.glbObj.sports);

            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }



    public  void dailog11()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setTitle("INTERESTED IN");


        alert.setMessage("Enter Your Interests");

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    public  void dailog12()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("EMAIL ID");


        alert.setMessage("Enter Your Email Id");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String mail= input.getText().toString();
                // Raised for column mail. It is tested fourth, after usrname, statuss and mobno,
                // which are cleared below.
                preg.glbObj.update_mail= true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.mail = mail;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt12.setText(preg.glbObj.mail);

            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Date-of-birth editor taking free text, separate from the date picker on txt13. The typed
     * value goes to glbObj.dob, column dob (chain position and load key 5) and label txt13,
     * replacing any date the picker put there.
     */
    public  void dailog13()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("DATE OF BIRTH");


        alert.setMessage("Enter Your Date Of Birth ");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String dob= input.getText().toString();
                // Raised for column dob. It is tested fifth in the chain, after the mail branch.
                preg.glbObj.update_dob= true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.dob = dob;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt13.setText(preg.glbObj.dob);

            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Languages editor writing glbObj.langauge, column languages (chain position and load key 6)
     * and label txt14.
     */
    public  void dailog14()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("LANGUAGE KNOWN");


        alert.setMessage("Enter Your Language Known");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String language= input.getText().toString();
                // Raised for column languages. It is the last flag tested before update_gender in
                // the chain.
                preg.glbObj.update_language= true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_mobno= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.langauge = language;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt14.setText(preg.glbObj.langauge);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Mobile-number editor writing glbObj.mobno, column mobno (chain position and load key 3) and
     * label txt15. The number is stored as typed text, spaces and signs included.
     */
    public  void dailog15()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("MOBILE NUMBER");


        alert.setMessage("Enter Your Number");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(params);

        alert.setView(input);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String mobno= input.getText().toString();
                // Raised for column mobno. It is tested third, after usrname and statuss, which
                // are both cleared here.
                preg.glbObj.update_mobno= true;
                preg.glbObj.update_usrname = false;
                preg.glbObj.update_language= false;
                preg.glbObj.update_dob= false;
                preg.glbObj.update_mail= false;
                preg.glbObj.update_sports= false;
                preg.glbObj.update_movie= false;
                preg.glbObj.update_music= false;
                preg.glbObj.update_book= false;
                preg.glbObj.update_we= false;
                preg.glbObj.update_pnative= false;
                preg.glbObj.update_livein= false;
                preg.glbObj.update_passion= false;
                preg.glbObj.update_active_member= false;
                preg.glbObj.update_ipaper= false;
                preg.glbObj.update_npaper= false;
                preg.glbObj.update_iconf= false;
                preg.glbObj.update_nconf= false;
                preg.glbObj.update_add_qualfctn= false;
                preg.glbObj.update_qualification= false;
                preg.glbObj.update_this_exp= false;
                preg.glbObj.update_ind_exp= false;
                preg.glbObj.update_acdm_exp= false;
                preg.glbObj.update_join_date= false;
                preg.glbObj.update_statuss = false;
                preg.glbObj.mobno = mobno;
                new AsyncUpdateDetails().execute(new String[0]);
                if(preg.log.error_code !=0) {
                    return;
                }
                txt15.setText(preg.glbObj.mobno);



            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Saves gender by calling preg.profObj.insert_gender directly with the checked button's label
     * text, not through AsyncUpdateDetails and its flags. A click that leaves the button unchecked
     * sends nothing, and an IOException is only printed.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Starts empty and is filled only when one of the two known buttons ends up checked.
        String gndr_temp="";
        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_pirates:
                if (checked) {
                    gndr_temp = ((RadioButton) view).getText().toString();

                    try {
                        preg.profObj.insert_gender(gndr_temp);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.radio_ninjas:
                if (checked) {
                    gndr_temp = ((RadioButton) view).getText().toString();
                    try {
                        preg.profObj.insert_gender(gndr_temp);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    /**
     * Returns the path of a file no larger than DESIREDWIDTH by DESIREDHEIGHT, using
     * ScalingUtilities to decode and scale with FIT. If the decoded image already fits, the
     * original path is returned and nothing is written. Otherwise a scaled JPEG copy is written
     * under TrueGuide/To Teach and its path is returned. A Throwable raised before the copy's path
     * is chosen, such as OutOfMemoryError while decoding, is swallowed and the original path comes
     * back.
     */
    public static String decodeFile(String path,int DESIREDWIDTH, int DESIREDHEIGHT) {
        String strMyImagePath = null;
        Bitmap scaledBitmap = null;
        try {
            // Part 1: Decode image
            Bitmap unscaledBitmap = ScalingUtilities.decodeFile(path, DESIREDWIDTH, DESIREDHEIGHT, ScalingUtilities.ScalingLogic.FIT);

            // Both sides must fit to skip scaling. With a limit of 1800, a 1200 by 900 image
            // returns its path unchanged, while a 3600 by 2400 image fails the test on width and
            // is scaled.
            if (!(unscaledBitmap.getWidth() <= DESIREDWIDTH && unscaledBitmap.getHeight() <= DESIREDHEIGHT)) {
                // Part 2: Scale image
                scaledBitmap = ScalingUtilities.createScaledBitmap(unscaledBitmap, DESIREDWIDTH, DESIREDHEIGHT, ScalingUtilities.ScalingLogic.FIT);
            } else {
                // Already small enough: the decoded bitmap is released, and the caller uploads the
                // untouched original file.
                unscaledBitmap.recycle();
                return path;
            }

            // Store the scaled copy

            String extr = Environment.getExternalStorageDirectory().toString();
            // The copy goes into TrueGuide/To Teach under the external storage root. mkdir creates
            // only this last folder, so TrueGuide itself has to exist for the folder to be made.
            File mFolder = new File(extr + "/TrueGuide/To Teach");
            if (!mFolder.exists()) {
                mFolder.mkdir();
            }

            // The copy keeps the source file name. Two picks with the same name from different
            // folders therefore write the same copy file, and the later pick replaces the earlier
            // one.
            String s = new File(path).getName();
            File f = new File(mFolder.getAbsolutePath(), s);

            strMyImagePath = f.getAbsolutePath();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
                // Re-encoded as JPEG at quality 75, whatever format the source was.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Released after writing; only the path string leaves this method, not the bitmap.
            scaledBitmap.recycle();
        } catch (Throwable e) {
        }

        if (strMyImagePath == null) {
            return path;
        }
        return strMyImagePath;

    }
    String replaceSpecial(String qry_field_vlu)
    {
        // Underscores are escaped first, so the underscores inside markers added by the later
        // lines keep their form.
        qry_field_vlu=qry_field_vlu.replaceAll("_","_underscore_");
        qry_field_vlu=qry_field_vlu.replaceAll("&","_amp_");
        qry_field_vlu=qry_field_vlu.replaceAll("\\.","_dot_");
        qry_field_vlu=qry_field_vlu.replaceAll("@","_at_");
        return qry_field_vlu;
    }
    String restoreValues( String qry_field_vlu)
    {
        qry_field_vlu=qry_field_vlu.replaceAll("_amp_","&");
        qry_field_vlu=qry_field_vlu.replaceAll("_dot_",".");
        qry_field_vlu=qry_field_vlu.replaceAll("_at_","@");
        // _underscore_ is restored last, after the other markers have already been turned back
        // into characters.
        qry_field_vlu=qry_field_vlu.replaceAll("_underscore_","_");
        return qry_field_vlu;
    }
    /**
     * Prepares a picked image for upload. It records the file name in glbObj.profilepicname, sets
     * glbObj.imagePath to the original or a copy scaled to at most 1800 by 1800, and builds
     * profObj.localimagePath as a folder under Pictures named by profObj.serverimagepath. It then
     * starts the upload task. Everything the task needs travels through preg, not through
     * arguments.
     */
    public void sendImages(String param)

    {
        File f = new File(param);
        System.out.println("File path-=========="+f);
        System.out.println("Path UPLoad-->"+f.getName());
        // profilepicname is the picked file's name, which decodeFile's scaled copy also keeps.
        preg.glbObj.profilepicname=f.getName();

        if(param != null) {
            // imagePath is the file actually uploaded and later shown: the original when it fits,
            // otherwise the scaled copy.
            preg.glbObj.imagePath = decodeFile(param, 1800, 1800);
            System.out.println("Image Path====" + preg.glbObj.imagePath);
            System.out.println("f11------>" + preg.glbObj.profilepicname);
            // profObj.serverimagepath is read on the next line, right after this call, to name the
            // local folder.
            preg.profObj.get_local_and_server_image_path();
            File f1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),preg.profObj.serverimagepath);
            // mkdirs also creates any missing parent folders, unlike the single mkdir in
            // decodeFile.
            f1.mkdirs();
            preg.profObj.localimagePath=f1;
            System.out.println("TG Image path to save========"+preg.profObj.localimagePath);
            System.out.println("Image path======="+preg.glbObj.imagePath);
            // The upload runs in the background, and sendImages returns before it finishes.
            new Async_set_to_teach_path_and_download_image().execute();
        }



    }

    /**
     * Same gallery pick as the camera icon but with RESULT_LOAD_IMAGE. Both codes are 1, so
     * onActivityResult treats the two launches the same way.
     */
    public void opengallery()
    {
        System.out.println("In open gallery funtion");
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Shows f in the main ImageView, decoded at full size, when the file exists; otherwise it
     * shows a "No Image Found" toast and the placeholder circle stays. If the file exists but
     * cannot be decoded, BitmapFactory returns null and the view is cleared.
     */
    public void set_image(File f)
    {
        System.out.println("Path================================"+f);
        if(f.exists()==true)
        {
            Bitmap bmImg2 = BitmapFactory.decodeFile(f.getAbsolutePath());
            ImageView img=(ImageView)findViewById( R.id.img);
            img.setImageBitmap(bmImg2);


        }
        else
            Toast.makeText(this, "No Image Found", Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes one profile column for user preg.glbObj.Tuid with a parameterised update through
     * preg.write. The column is chosen by the first true update_ flag in this order: usrname,
     * statuss, mobno, mail, dob, language, gender, livein, pnative, we, book, music, movie,
     * sports, join_date, acdm_exp, ind_exp, this_exp, qualification, add_qualfctn, nconf, iconf,
     * npaper, ipaper, active_member, passion. A matched branch returns an empty string, and
     * "Success" comes back only when no flag is set.
     */
    class AsyncUpdateDetails extends AsyncTask<String, String, String> {

        /**
         * Each task instance has its own progress dialog, shown in onPreExecute and dismissed in
         * onPostExecute.
         */
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // Positive values lower a thread's priority; 9 puts this write just above the
            // platform's background level of 10.
            android.os.Process.setThreadPriority(9);

            if(preg.glbObj.update_usrname) {
                // Placeholders are bound in order: the new value first, then Tuid for usrid. Each
                // branch below has the same shape and differs only in column and value.
                String query1 = "update trueguide.tusertbl set usrname=? where usrid=?";
                preg.write(query1, preg.glbObj.username, preg.glbObj.Tuid);
                // toastBox and toastMsg are left on preg.log; the returned string does not carry
                // them to onPostExecute.
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                // An empty result matches neither string test in onPostExecute, so a matched write
                // shows a toast there only if error_code is nonzero.
                return "";
            }
            else if(preg.glbObj.update_statuss) {
                String query1 = "update trueguide.tusertbl set statusquote=? where usrid=?";
                preg.write(query1, preg.glbObj.status, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_mobno) {
                String query1 = "update trueguide.tusertbl set mobno=? where usrid=?";
                preg.write(query1, preg.glbObj.mobno, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_mail) {
                String query1 = "update trueguide.tusertbl set mail=? where usrid=?";
                preg.write(query1, restoreValues(preg.glbObj.mail), preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_dob) {
                String query1 = "update trueguide.tusertbl set dob=? where usrid=?";
                preg.write(query1, preg.glbObj.dob, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_language) {
                String query1 = "update trueguide.tusertbl set languages=? where usrid=?";
                preg.write(query1, preg.glbObj.langauge, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_gender) {
                // Reached through dailog2. onRadioButtonClicked stores gender through
                // profObj.insert_gender instead of this branch.
                String query1 = "update trueguide.tusertbl set gender=? where usrid=?";
                preg.write(query1, preg.glbObj.gender, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_livein) {
                String query1 = "update trueguide.tusertbl set livesin=? where usrid=?";
                preg.write(query1, preg.glbObj.leave_id_cur, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_pnative) {
                String query1 = "update trueguide.tusertbl set pnative=? where usrid=?";
                preg.write(query1, preg.glbObj.pnative, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_we) {
                String query1 = "update trueguide.tusertbl set we=? where usrid=?";
                preg.write(query1, preg.glbObj.we, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_book) {
                String query1 = "update trueguide.tusertbl set books=? where usrid=?";
                preg.write(query1, preg.glbObj.book_name, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_music) {
                String query1 = "update trueguide.tusertbl set music=? where usrid=?";
                preg.write(query1, preg.glbObj.music, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_movie) {
                String query1 = "update trueguide.tusertbl set movies=? where usrid=?";
                preg.write(query1, preg.glbObj.movie, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_sports) {
                String query1 = "update trueguide.tusertbl set sports=? where usrid=?";
                preg.write(query1, preg.glbObj.sports, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_join_date) {
                String query1 = "update trueguide.tusertbl set joiningdate1=? where usrid=?";
                preg.write(query1, preg.glbObj.join_date, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_acdm_exp) {
                String query1 = "update trueguide.tusertbl set acadmic_exp=? where usrid=?";
                preg.write(query1, preg.glbObj.expr_acdm, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_ind_exp) {
                String query1 = "update trueguide.tusertbl set indus_exp=? where usrid=?";
                preg.write(query1, preg.glbObj.expr_indstrl, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_this_exp) {
                String query1 = "update trueguide.tusertbl set this_exp=? where usrid=?";
                preg.write(query1, preg.glbObj.this_exprnc, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated     Successfully!";
                return "";
            }
            else if(preg.glbObj.update_qualification) {
                String query1 = "update trueguide.tusertbl set qualification1=? where usrid=?";
                preg.write(query1, preg.glbObj.qulfctn, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_add_qualfctn) {
                String query1 = "update trueguide.tusertbl set add_qual=? where usrid=?";
                preg.write(query1, preg.glbObj.addtnl_qulfctn, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_nconf) {
                String query1 = "update trueguide.tusertbl set nconf=? where usrid=?";
                preg.write(query1, preg.glbObj.cnational, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_iconf) {
                String query1 = "update trueguide.tusertbl set inconf=? where usrid=?";
                preg.write(query1, preg.glbObj.cinternotnl, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_npaper) {
                String query1 = "update trueguide.tusertbl set npaper=? where usrid=?";
                preg.write(query1, preg.glbObj.pnational, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_ipaper) {
                String query1 = "update trueguide.tusertbl set intpaper=? where usrid=?";
                preg.write(query1, preg.glbObj.pinterntnl, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_active_member) {
                String query1 = "update trueguide.tusertbl set active_memeber=? where usrid=?";
                preg.write(query1, preg.glbObj.active_membr, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            else if(preg.glbObj.update_passion) {
                String query1 = "update trueguide.tusertbl set passion_mem=? where usrid=?";
                preg.write(query1, preg.glbObj.passn_projct, preg.glbObj.Tuid);
                preg.log.toastBox=true;
                preg.log.toastMsg="Updated Successfully!";
                return "";
            }
            // Reached only when every flag tested above is false.
            return "Success";
        }

        /**
         * Shows a progress dialog titled "ProgressDialog" for the length of the write.
         */
        @Override
        protected void onPreExecute() {
            if(progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            progressDialog = ProgressDialog.show(DetailedProfile.this, "ProgressDialog", "loading.. ");
        }

        /**
         * Runs on the UI thread once the write returns. A result of "Error", or any nonzero
         * error_code, shows the code and a generic failure toast and then starts
         * AsyncTaskRunnerSelect, whose onPostExecute rewrites every label from the database.
         */
        @Override
        protected void onPostExecute(String result) {
            if(progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // async_on is cleared whether the write failed or not, before the result is checked.
            preg.log.async_on=false;
            // The dialog shows the typed value at once; when the update failed, the stored profile is loaded again.
            if(result.equalsIgnoreCase("Error") || preg.log.error_code != 0){
                Toast.makeText(preg, "Error Code :"+preg.log.error_code, Toast.LENGTH_SHORT).show();
                Toast.makeText(DetailedProfile.this, "something went wrong", Toast.LENGTH_SHORT).show();
                new AsyncTaskRunnerSelect().execute(new String[0]);
            }


            if(result.equalsIgnoreCase("Success")){
                Toast.makeText(DetailedProfile.this, "Updated SuccessFully", Toast.LENGTH_SHORT).show();

            }
        }
    }
    /**
     * Back opens Settings in a cleared task instead of simply closing this screen. NEW_TASK
     * together with CLEAR_TASK removes every activity of the task, this one included, before
     * Settings starts, and super is not called.
     */
    @Override
    public void onBackPressed() {
        Intent i=new Intent(DetailedProfile.this,Settings.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Drops the library connection each time the screen leaves the foreground. onResume below only
     * calls super, so nothing in this class opens it again.
     */
    @Override
    protected void onPause() {
        preg.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Loads the user's profile row by Tuid into preg.glbObj and preg.profObj.gender, then fills
     * the labels and gender buttons. Every text member is first reset to "NA". On a failed query
     * those members read "NA" while the labels keep their earlier text, since labels are written
     * only on "Success".
     */
    class AsyncTaskRunnerSelect extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;


        @Override
        protected String doInBackground(String... params) {
            preg.glbObj.username="NA";
            preg.glbObj.status="NA";
            preg.glbObj.leave_id_cur="NA";
            preg.glbObj.pnative="NA";
            preg.glbObj.we="NA";
            preg.glbObj.book_name="NA";
            preg.glbObj.music="NA";
            preg.glbObj.movie="NA";
            preg.glbObj.sports="NA";
            preg.glbObj.mail="NA";
            preg.glbObj.dob="NA";
            preg.glbObj.langauge="NA";
            preg.glbObj.mobno="NA";
            preg.glbObj.join_date="NA";
            preg.glbObj.expr_acdm="NA";
            preg.glbObj.expr_indstrl="NA";
            preg.glbObj.this_exprnc="NA";
            preg.glbObj.qulfctn="NA";
            preg.glbObj.addtnl_qulfctn="NA";
            preg.glbObj.cnational="NA";
            preg.glbObj.cinternotnl="NA";
            preg.glbObj.pnational="NA";
            preg.glbObj.pinterntnl="NA";
            preg.glbObj.active_membr="NA";
            preg.glbObj.passn_projct="NA";
            // Posted to the UI thread because widgets cannot be touched from doInBackground. This
            // first pass uses profObj.gender from before the query, so the buttons show the last
            // known value while the load runs.
            runOnUiThread(new Runnable() { public void run() {
            if(preg.profObj.gender.equals("Male"))
            {
                radiomale.setChecked(true);
                radiofemale.setChecked(false);

            }
            else if(preg.profObj.gender.equals("Female"))
            {
                radiofemale.setChecked(true);
                radiomale.setChecked(false);
            }
            }});
            // One row, 26 columns, filtered by Tuid. get_generic_ex is called right after this
            // field is set and its results are read from genMap, so the statement must be in
            // tlvStr2 before that call.
            preg.glbObj.tlvStr2="select usrname,statusquote,mobno,mail,dob,languages,gender,livesin,pnative,we,books,music,movies,sports,joiningdate1,acadmic_exp,indus_exp,this_exp,qualification1,add_qual,nconf,inconf,npaper,intpaper,active_memeber,passion_mem from trueguide.tusertbl where usrid='"+preg.glbObj.Tuid+"'";
            preg.get_generic_ex("");
            // Returning "Error" here skips every get(0) below and leaves the "NA" values in place.
            if(preg.log.error_code !=0)
                return "Error";

            // Keys follow the column order of the select above
            List username = preg.glbObj.genMap.get("1");
            List status = preg.glbObj.genMap.get("2");
            List mobno = preg.glbObj.genMap.get("3");
            List mail=preg.glbObj.genMap.get("4");
            List dob = preg.glbObj.genMap.get("5");
            List Lang_known = preg.glbObj.genMap.get("6");
            List gender = preg.glbObj.genMap.get("7");
            List lives_in = preg.glbObj.genMap.get("8");
            List prof_native = preg.glbObj.genMap.get("9");
            List work = preg.glbObj.genMap.get("10");
            List b_name = preg.glbObj.genMap.get("11");
            List Music = preg.glbObj.genMap.get("12");
            List movie = preg.glbObj.genMap.get("13");
            List sports=preg.glbObj.genMap.get("14");
            List join_date=preg.glbObj.genMap.get("15");
            List acadmy_exe=preg.glbObj.genMap.get("16");
            // indus_exp is the 17th selected column, so its values sit under key "17". Inserting a
            // column in the middle of the select would shift every later key.
            List indstrl_exp=preg.glbObj.genMap.get("17");
            List this_exp=preg.glbObj.genMap.get("18");
            List qualifictn=preg.glbObj.genMap.get("19");
            List adtn_qual=preg.glbObj.genMap.get("20");
            List C_nations=preg.glbObj.genMap.get("21");
            List C_international=preg.glbObj.genMap.get("22");
            List P_national=preg.glbObj.genMap.get("23");
            List pint_rnt=preg.glbObj.genMap.get("24");
            List active_mer=preg.glbObj.genMap.get("25");
            List Passn_project=preg.glbObj.genMap.get("26");

            // Only the first row is used, since the usrid filter makes a single row the expected
            // result.
            preg.glbObj.username=username.get(0).toString();
            preg.glbObj.status=status.get(0).toString();
            preg.glbObj.mobno=mobno.get(0).toString();
            preg.glbObj.mail=mail.get(0).toString();
            preg.glbObj.dob=dob.get(0).toString();
            preg.glbObj.langauge=Lang_known.get(0).toString();
            // Gender is kept in profObj, not glbObj, and both UI passes and onPostExecute read it
            // from there.
            preg.profObj.gender=gender.get(0).toString();
            // Second pass, using the loaded gender. Only an exact "Male" or "Female" changes the
            // buttons; any other value leaves both as they were.
            runOnUiThread(new Runnable() { public void run() {
            if(preg.profObj.gender.equals("Male"))
            {
                radiomale.setChecked(true);
                radiofemale.setChecked(false);

            }
            else if(preg.profObj.gender.equals("Female"))
            {
                radiofemale.setChecked(true);
                radiomale.setChecked(false);
            }
            }});
            preg.glbObj.leave_id_cur=lives_in.get(0).toString();
            preg.glbObj.pnative=prof_native.get(0).toString();
            preg.glbObj.we=work.get(0).toString();
            preg.glbObj.book_name=b_name.get(0).toString();
            preg.glbObj.music=Music.get(0).toString();
            preg.glbObj.movie=movie.get(0).toString();
            preg.glbObj.sports=sports.get(0).toString();
            preg.glbObj.join_date=join_date.get(0).toString();
            preg.glbObj.expr_acdm=acadmy_exe.get(0).toString();
            preg.glbObj.expr_indstrl=indstrl_exp.get(0).toString();
            preg.glbObj.this_exprnc=this_exp.get(0).toString();
            preg.glbObj.qulfctn=qualifictn.get(0).toString();
            preg.glbObj.addtnl_qulfctn=adtn_qual.get(0).toString();
            preg.glbObj.cnational=C_nations.get(0).toString();
            preg.glbObj.cinternotnl=C_international.get(0).toString();
            preg.glbObj.pnational=P_national.get(0).toString();
            preg.glbObj.pinterntnl=pint_rnt.get(0).toString();
            preg.glbObj.active_membr=active_mer.get(0).toString();
            preg.glbObj.passn_projct=Passn_project.get(0).toString();

            return "Success";
        }

        /**
         * The dialog title is preg.log.busyMsg when it is non-empty, otherwise the default load
         * message.
         */
        @Override
        protected void onPreExecute() {
                String busymsg="Please wait while we load from network";
            if(!preg.log.busyMsg.isEmpty())
                busymsg=preg.log.busyMsg;

            progressDialog = ProgressDialog.show(DetailedProfile.this, busymsg, "loading.. ");
        }

        /**
         * Clears async_on and shows the error code on "Error". On "Success" it copies every loaded
         * value into its label, so txt13 gets the stored dob and replaces any date the picker had
         * put there.
         */
        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            preg.log.async_on = false;
            if(result.equalsIgnoreCase("Error")){
                Toast.makeText(preg, "Error Code :"+preg.log.error_code, Toast.LENGTH_SHORT).show();
            }

            if(result.equalsIgnoreCase("Success")){
                System.out.println("Return Success==>");
                txt.setText(preg.glbObj.username);
                txt1.setText(preg.glbObj.status);
                txt3.setText(preg.glbObj.leave_id_cur);
                txt5.setText(preg.glbObj.pnative);
                txt6.setText(preg.glbObj.we);
                txt7.setText(preg.glbObj.book_name);
                txt8.setText(preg.glbObj.music);
                txt9.setText(preg.glbObj.movie);
                txt10.setText(preg.glbObj.sports);
                txt12.setText(preg.glbObj.mail);
                txt13.setText(preg.glbObj.dob);
                txt14.setText(preg.glbObj.langauge);
                if(preg.profObj.gender.equals("Male"))
                {
                    radiomale.setChecked(true);
                    radiofemale.setChecked(false);

                }
                else if(preg.profObj.gender.equals("Female"))
                {
                    radiofemale.setChecked(true);
                    radiomale.setChecked(false);
                }
                txt15.setText(preg.glbObj.mobno);
                txt25.setText(preg.glbObj.join_date);
                txt26.setText(preg.glbObj.expr_acdm);
                txt27.setText(preg.glbObj.expr_indstrl);
                txt28.setText(preg.glbObj.this_exprnc);
                txt29.setText(preg.glbObj.qulfctn);
                txt30.setText(preg.glbObj.addtnl_qulfctn);
                txt31.setText(preg.glbObj.cnational);
                txt32.setText(preg.glbObj.cinternotnl);
                txt33.setText(preg.glbObj.pnational);
                txt34.setText(preg.glbObj.pinterntnl);
                txt35.setText(preg.glbObj.active_membr);
                txt36.setText(preg.glbObj.passn_projct);

                  }
        }
    }

    /**
     * Uploads the chosen picture through preg.set_path_profile and, on success, shows the file at
     * glbObj.imagePath in the main ImageView. The outcome is read only from preg.log.error_code:
     * 100 means success and is reset to 0, any other nonzero code means error, and 0 gives an
     * empty result that shows nothing.
     */
    class Async_set_to_teach_path_and_download_image extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {

            // An IOException is only printed. The code then goes on to the error_code checks, so
            // the result depends on what set_path_profile left in error_code.
            try {
                preg.set_path_profile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String result="";

            // With error_code 100 the result is "Success" and the code is reset to 0, so the next
            // test fails. With 7 the result is "Error". With 0 the result stays empty.
            if(preg.log.error_code==100)
            {
                result="Success";
                preg.log.toastBox=true;
                preg.log.toastMsg="Profile Pic Uploaded Successfully";
                // Reset before the following test; without it, 100 would also be read as an error
                // and overwrite the result.
                preg.log.error_code=0;
            }

            if(preg.log.error_code !=0)
            {
                result="Error";
                preg.log.toastBox=true;
                preg.log.toastMsg="To teach Pic Uploaded Error";
            }



            return result;
        }

        @Override
        protected void onPreExecute() {
            // Default title for the upload; a non-empty preg.log.busyMsg replaces it.
            String busymsg="Please wait Uploading to teach pic for the subject...";
            if(!preg.log.busyMsg.isEmpty())
                busymsg=preg.log.busyMsg;

            progressDialog = ProgressDialog.show(DetailedProfile.this, busymsg, "loading.. ");
        }

        @Override
        protected void onPostExecute(String result) {
            // onPreExecute always creates this dialog, so it is dismissed here without a null
            // check.
            progressDialog.dismiss();
            if(result.equalsIgnoreCase("Error")){
                Toast.makeText(preg, "Error Code :"+preg.log.error_code, Toast.LENGTH_SHORT).show();
            }
            else
            if(result.equalsIgnoreCase("Success")){
                // On success error_code has just been reset to 0, so this toast reads "Error Code
                // :0".
                Toast.makeText(preg, "Error Code :"+preg.log.error_code, Toast.LENGTH_SHORT).show();

                // imagePath is the uploaded file, either the original or decodeFile's scaled copy.
                // The view shows what was sent, not the file that set_image looks for.
                File file = new File(preg.glbObj.imagePath);
                if (file.exists()) {
                    Bitmap bmImg2 = BitmapFactory.decodeFile(file.getAbsolutePath());
                    ImageView img = (ImageView) findViewById(R.id.img);
                    img.setImageBitmap(bmImg2);
                }

            }
        }
    }

}
