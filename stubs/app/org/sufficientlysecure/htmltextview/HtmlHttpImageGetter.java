/*
 * Stand-in for the HtmlTextView library, which is not served here (README, "Stand-ins"): the pictures
 * of an HtmlTextView's HTML, fetched from their addresses in the background and shown once they came.
 */
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {
    final TextView view;

    public HtmlHttpImageGetter(TextView view) {
        this.view = view;
    }

    /** An empty picture at first; the fetched one takes its place and the text is laid out again. */
    @Override
    public Drawable getDrawable(final String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        new Thread(() -> {
            try (InputStream in = new URL(source).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    view.post(() -> {
                        drawable.addLevel(1, 1, new BitmapDrawable(view.getResources(), bitmap));
                        drawable.setLevel(1);
                        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        view.setText(view.getText());
                    });
                }
            } catch (IOException e) {
                // the picture stays out
            }
        }).start();
        return drawable;
    }
}
