package smsr.com.cw.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The widget picture that is shared: written as a JPEG into the cache, where CachedFileProvider
 * serves it at content://smsr.com.cw.attach.provider/countdown_widget.jpg.
 */
public class ShareUtils {
    private static final String IMAGE_FILE_NAME = "countdown_widget.jpg";
    /** The most a short post (Twitter) takes. */
    private static final int SHORT_TEXT_LENGTH = 140;

    public static String getImageFileName() {
        return IMAGE_FILE_NAME;
    }

    /** The share text, cut to fit a short post. */
    public static String getShortShareText(Context context, CountDownData data) {
        final String text = WidgetUtils.getShareText(context, data);
        return text.length() <= SHORT_TEXT_LENGTH ? text : text.substring(0, SHORT_TEXT_LENGTH - 1) + "\u2026";
    }

    /** @return the picture's content URI, or null when it could not be written */
    public static Uri saveImage(Context context, Bitmap bitmap) {
        final File file = new File(context.getCacheDir(), IMAGE_FILE_NAME);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            Log.e("ShareUtils", "saveImage", e);
            return null;
        }
        return Uri.parse("content://smsr.com.cw.attach.provider/" + IMAGE_FILE_NAME);
    }
}
