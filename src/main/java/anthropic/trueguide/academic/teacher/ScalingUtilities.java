package anthropic.trueguide.academic.teacher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes and scales a picture to fit a size, keeping its proportions (DetailedProfile's profile picture). */
public class ScalingUtilities {

    public enum ScalingLogic {
        FIT
    }

    /** The picture at path, decoded at the largest sample size that keeps it at least as large as the size. */
    public static Bitmap decodeFile(String path, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / dstWidth, options.outHeight / dstHeight));
        return BitmapFactory.decodeFile(path, options);
    }

    /** The bitmap scaled to fit within the size. */
    public static Bitmap createScaledBitmap(Bitmap bitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        float scale = Math.min((float) dstWidth / bitmap.getWidth(), (float) dstHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
