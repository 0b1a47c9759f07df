/*
 * Loads the image file named by preg.glbObj.ToteachFilename into an ImageView as an editable copy
 * and lets the teacher draw freehand strokes on it by touch. On save, the edited copy is written
 * back over that file. The copy is a mutable bitmap wrapped by a Canvas. onTouch maps each touch
 * point from view coordinates into bitmap pixels and draws line segments onto that canvas. After a
 * successful save, Async_reupload_doc runs an SQL update marking the record corrected and sends
 * the file again. It then opens the notification or homework screen chosen by
 * preg.glbObj.edit_image, with the shared log flags set before the task starts and reset when it
 * finishes.
 */
package anthropic.trueguide.academic.teacher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import evnero.TrueGuideAcademicTeacherLib;

public class ImageViewEditer extends Activity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Taken from Login.preg when the activity is created; its glbObj supplies the file path, the
     * edit mode and the record ids that this screen reads.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    ImageView zoomView;
    Button choosePicture;
    ImageView choosenImageView;
    Spinner spinner;
    TextView savePicture;
    Bitmap bmp;
    Canvas canvas;
    Paint paint;
    Matrix matrix;
    /**
     * The mutable bitmap that strokes are drawn on and that gets saved. It stays null until an
     * image loads, and saving is skipped while it is null.
     */
    Bitmap alteredBitmap;
    /**
     * Last mapped point of the current stroke, in bitmap pixels. Each move event draws a segment
     * from here to the new point.
     */
    float downx = 0;
    float downy = 0;
    float upx = 0;
    float upy = 0;
    public String remark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the shared log flags and error code so that state left by an earlier task does
        // not carry into this screen.
        TrueGuideAcademicTeacherLib.log.async_on = false;
        TrueGuideAcademicTeacherLib.log.dont_disconnect = false;
        TrueGuideAcademicTeacherLib.log.error_code = 0;
        TrueGuideAcademicTeacherLib.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_editer);
        choosenImageView = (ImageView) findViewById(R.id.ChoosenImageView);
        savePicture = (TextView) findViewById(R.id.SavePictureButton);
        zoomView = (ImageView) findViewById(R.id.zoom);
        zoomView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImageViewEditer.this, MyNewWebView.class);
                startActivity(intent);
            }
        });
        savePicture.setOnClickListener(this);
        // Registered here and again after loading; load_image_into_image_view removes it if the
        // image fails to load, so touches never reach a missing canvas.
        choosenImageView.setOnTouchListener(this);
        load_image_into_image_view();
    }

    @Override
    public void onClick(View v) {

        // Only the save button is handled here; the zoom view has its own listener.
        if (v == savePicture) {
            // Sent as the remark in the homework update run by Async_reupload_doc.
            remark = "NA";
            if (alteredBitmap != null) {
                ContentValues image = new ContentValues(3);
                // Extension is taken from the dot-split name only when there is exactly one dot.
                // For example, "img.png" gives ".png", a base of "img" and a temporary name of
                // "img_bk.png". "/a.b/img.png" splits into three parts, so ".jpg" is kept, nothing
                // is replaced and the name becomes "/a.b/img.png_bk.jpg".
                String[] extens = preg.glbObj.ToteachFilename.split("\\.");
                String extension = ".jpg";
                if (extens.length == 2) {
                    extension = "." + extens[1];
                }
                String extractedname = preg.glbObj.ToteachFilename.replace(extension, "");
                String modifiedPath = extractedname + "_bk" + extension;
                System.out.println("new path==" + modifiedPath);
                File backupfile = new File(modifiedPath);
                Uri outputUri = Uri.fromFile(backupfile);
                try {
                    OutputStream imageFileOS = getContentResolver().openOutputStream(outputUri);
                    // The bitmap is always encoded as JPEG at quality 90, whatever extension the
                    // file name carries.
                    alteredBitmap.compress(Bitmap.CompressFormat.JPEG, 90, imageFileOS);
                    imageFileOS.close();

                    // delete originalfile and rename backupFile to originalfile
                    File file = new File(preg.glbObj.ToteachFilename);
                    if (file.exists()) {
                        file.delete();
                    }

                    File from = new File(modifiedPath);
                    File to = new File(preg.glbObj.ToteachFilename);
                    from.renameTo(to);

                    Toast.makeText(this, "Saved!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.v("EXCEPTION", e.getMessage());
                    Toast.makeText(preg, e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Set before the task starts; onPostExecute resets async_on and dont_disconnect
                // when the task ends.
                TrueGuideAcademicTeacherLib.log.async_on = true;
                TrueGuideAcademicTeacherLib.log.dont_disconnect = true; // Don't dis-connect now.
                TrueGuideAcademicTeacherLib.log.error_code = 0;
                new Async_reupload_doc().execute();
            }
        }
    }

    /**
     * Decodes the file twice with the same options. The first pass, with inJustDecodeBounds, reads
     * only the size and yields no bitmap. The second pass decodes full pixels with no
     * downsampling. The result is copied into a new blank bitmap of the same size and config,
     * because the canvas needs a mutable bitmap to draw on.
     */
    public void load_image_into_image_view() {
        File selectedImage = new File(preg.glbObj.ToteachFilename);
        Uri selectedURI = Uri.fromFile(selectedImage);
        System.out.println("uri=====" + selectedURI);
        System.out.println("preg.glbObj.ToteachFilename======" + preg.glbObj.ToteachFilename);
        try {
            //set attributes for bitmap....
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            InputStream is = getContentResolver().openInputStream(selectedURI);
            bmp = BitmapFactory.decodeStream(is, null, opt);
            is.close();
            opt.inJustDecodeBounds = false;

            ContentResolver cr = getContentResolver();
            is = cr.openInputStream(selectedURI);
            bmp = BitmapFactory.decodeStream(is, null, opt);
            is.close();

            //alteredBitmap is the bitmap on which user can make changes ....
            alteredBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

            canvas = new Canvas(alteredBitmap);

            //paint attributes.....
            paint = new Paint();
            paint.setColor(Color.RED);
            paint.setStrokeWidth(5);

            //matrix for bitmap
            matrix = new Matrix();

            // With an identity matrix, the original is copied pixel for pixel at the origin, so
            // the copy starts out identical.
            canvas.drawBitmap(bmp, matrix, paint);
            choosenImageView.setImageBitmap(alteredBitmap);
            choosenImageView.setOnTouchListener(this);
        } catch (Exception e) {
            Log.v("ERROR", e.toString());
            // Detaching the listener stops onTouch from using a canvas that was never created.
            choosenImageView.setOnTouchListener(null);
        }
    }

    /**
     * When a started activity returns RESULT_OK (-1), the image at the returned Uri replaces the
     * one being edited. The steps match load_image_into_image_view, but strokes are green, and on
     * failure the listener and the previous canvas are kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onAcitivityResult==" + resultCode);

        if (resultCode == -1) {
            Uri selectedImage = data.getData();
            System.out.println("Uri in activity result-----" + selectedImage);
            try {
                //set attributes for bitmap....
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                InputStream is = getContentResolver().openInputStream(selectedImage);
                bmp = BitmapFactory.decodeStream(is, null, opt);
                is.close();
                opt.inJustDecodeBounds = false;

                ContentResolver cr = getContentResolver();
                is = cr.openInputStream(selectedImage);
                bmp = BitmapFactory.decodeStream(is, null, opt);
                is.close();

                //alteredBitmap is the bitmap on which user can make changes ....
                alteredBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

                canvas = new Canvas(alteredBitmap);

                //paint attributes.....
                paint = new Paint();
                paint.setColor(Color.GREEN);
                paint.setStrokeWidth(5);

                //matrix for bitmap
                matrix = new Matrix();

                canvas.drawBitmap(bmp, matrix, paint);
                choosenImageView.setImageBitmap(alteredBitmap);
                choosenImageView.setOnTouchListener(this);
            } catch (Exception e) {
                Log.v("ERROR", e.toString());
            }
        }
    }

    /**
     * Each stroke is a chain of short segments. Down at (10,10) stores the start; a move to
     * (15,12) draws (10,10)-(15,12) and makes (15,12) the new start. Up draws the final segment.
     * Returning true keeps the move and up events of the gesture coming to this view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downx = getPointerCoords(event)[0];
                downy = getPointerCoords(event)[1];
                break;

            case MotionEvent.ACTION_MOVE:
                upx = getPointerCoords(event)[0];
                upy = getPointerCoords(event)[1];
                canvas.drawLine(downx, downy, upx, upy, paint);
                choosenImageView.invalidate();
                downx = upx;
                downy = upy;
                break;

            case MotionEvent.ACTION_UP:
                upx = getPointerCoords(event)[0];
                upy = getPointerCoords(event)[1];
                canvas.drawLine(downx, downy, upx, upy, paint);
                choosenImageView.invalidate();
                break;

            default:
                break;
        }
        return true ;
    }

    /**
     * Maps the active pointer from view coordinates into bitmap pixels by inverting the
     * ImageView's image matrix and adding the view's scroll offset. For example, if the bitmap is
     * shown at half scale with no offset, a touch at (100,40) maps to (200,80), so strokes land
     * where the finger is.
     */
    final float[] getPointerCoords(MotionEvent e) {
        final int index = e.getActionIndex();
        final float coords[] = new float[] { e.getX(index), e.getY(index) };
        Matrix matrix = new Matrix();
        choosenImageView.getImageMatrix().invert(matrix);
        matrix.postTranslate(choosenImageView.getScrollX(), choosenImageView.getScrollY());
        matrix.mapPoints(coords);
        return coords;
    }

    /**
     * The target screen is started with NEW_TASK and CLEAR_TASK, so it replaces the whole back
     * stack, for both homework and other edit modes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TrueGuideAcademicTeacherLib.log.dont_disconnect = true; // Don't dis-connect now.
        if (preg.glbObj.edit_image.equalsIgnoreCase("HW")) {
            Intent tcc = new Intent(ImageViewEditer.this, NewViewHWPics.class);
            tcc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(tcc);
        } else {
            Intent intent = new Intent(ImageViewEditer.this, UploadRepDocs.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Marks the record corrected, sets the server path for the edited image, runs the library's
     * network step and sends the saved file. It returns "Error" or "Success", and error text is
     * left in log.toastMsg for onPostExecute.
     */
    class Async_reupload_doc extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... aurl) {
            android.os.Process.setThreadPriority(9);
            String sql = "";
            File file;

            // If edit_image is neither "Noti" nor "HW", sql is still empty when passed to
            // non_select.
            if (preg.glbObj.edit_image.equalsIgnoreCase("Noti")) {
                sql = "update trueguide.notirepdoctbl set corrected='1' where nrdid='" + preg.glbObj.noti_auto_id_cur + "'";
            }

            if (preg.glbObj.edit_image.equalsIgnoreCase("HW")) {
                sql = "update trueguide.tstudhwtbl set corrected='1',remark='" + remark + "' where shwid='" + preg.glbObj.shwid_cur + "'";
            }

            preg.non_select(sql);
            // A non-zero error code after the update stops the task before anything is sent.
            if (TrueGuideAcademicTeacherLib.log.error_code != 0) {
                TrueGuideAcademicTeacherLib.log.toastBox = true; // Error Toast;
                TrueGuideAcademicTeacherLib.log.toastMsg = "ErrorCode==" + TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            }

            preg.tlvObj.setTlv(557);
            // '#' and '^' in fw_dt are replaced. For example, "a#b^c" becomes
            // "a--hash--b--cap--c". The notification path and the local file use this name, while
            // the homework path uses fw_dt unchanged.
            String nameofimage = preg.glbObj.fw_dt;
            nameofimage = nameofimage.replace("#", "--hash--");
            nameofimage = nameofimage.replace("^", "--cap--");

            if (preg.glbObj.edit_image.equalsIgnoreCase("Noti")) {
                preg.glbObj.tlvStr = "/var/trueguide/" + preg.glbObj.instid + "/REPDOC/" + preg.glbObj.rep_nrid_cur + "/" + nameofimage;
            }

            if (preg.glbObj.edit_image.equalsIgnoreCase("HW")) {
                preg.glbObj.tlvStr = "/var/trueguide/" + preg.glbObj.instid + "/STUDHW/" + preg.glbObj.hw_studid + "/" + preg.glbObj.hwid_cur + "/" + preg.glbObj.fw_dt;
            }

            file = new File(preg.glbObj.localimagePath, nameofimage);
            try {
                // IOExceptions here and from sendImage are only printed; the outcome is decided by
                // the error_code check that follows.
                preg.do_all_network();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                TrueGuideAcademicTeacherLib.log.sendImage(100, preg.glbObj.ToteachFilename);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Error code 100 is accepted as success alongside 0.
            if ((TrueGuideAcademicTeacherLib.log.error_code != 0) && (TrueGuideAcademicTeacherLib.log.error_code != 100)) {
                TrueGuideAcademicTeacherLib.log.toastBox = true; // Error Toast;
                TrueGuideAcademicTeacherLib.log.toastMsg = "ErrorCode==" + TrueGuideAcademicTeacherLib.log.error_code;
                return "Error";
            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            TrueGuideAcademicTeacherLib.log.async_on = false;
            TrueGuideAcademicTeacherLib.log.dont_disconnect = false; // Now you are free to dis-connect.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("Error")) {
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(preg, TrueGuideAcademicTeacherLib.log.toastMsg, Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("Success")) {
                if (preg.glbObj.edit_image.equalsIgnoreCase("Noti")) {
                    Intent intent = new Intent(ImageViewEditer.this, UploadRepDocs.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                if (preg.glbObj.edit_image.equalsIgnoreCase("HW")) {
                    Intent intent = new Intent(ImageViewEditer.this, NewViewHWPics.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // A non-empty log.busyMsg replaces the default dialog title.
            String strMsg = "Please wait... Processing....";
            if (!TrueGuideAcademicTeacherLib.log.busyMsg.isEmpty()) {
                strMsg = TrueGuideAcademicTeacherLib.log.busyMsg;
            }
            progressDialog = ProgressDialog.show(ImageViewEditer.this, strMsg, "loading.. ");
        }
    }
}
