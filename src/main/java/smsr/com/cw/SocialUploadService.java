/*
 * Splits a share into two steps: startUpload, on the caller's thread, saves the picture and picks
 * the text, and the service then reads the picture back from its cache directory under
 * ShareUtils.getImageFileName and posts it on a thread of its own. The text travels in the start
 * intent, the picture only as that file. Every path, including a failed save before the service
 * starts, ends with exactly one finish broadcast.
 */
package smsr.com.cw;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.util.Log;

import org.brickred.socialauth.android.SocialAuthAdapter;

import java.io.File;

import broadcast.LocalBroadcast;
import smsr.com.cw.broadcast.FinishBroadcastReceiver;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.ShareUtils;
import smsr.com.cw.util.WidgetUtils;

/**
 * Posts a widget's picture with its share text through the signed-in social network (the adapter
 * CdwApp keeps), away from the screen, and announces the end by the local
 * "cdw.post.social.finish.receiver" broadcast (FinishBroadcastReceiver): shared or failed.
 */
public class SocialUploadService extends Service {
    public static final String FINISH_ACTION = "cdw.post.social.finish.receiver";
    private static final String EXTRA_TEXT = "social_text_key";

    /**
     * @param uploadType 1 Facebook (the full share text), 2 Twitter (the short one)
     */
    public static void startUpload(Context context, CountDownData data, int uploadType, Bitmap picture) {
        // A null picture or a failed save reports failure at once, without starting the service.
        final boolean saved = picture != null && ShareUtils.saveImage(context, picture) != null;
        if (!saved) {
            finished(context, false);
            return;
        }
        // Any uploadType other than 2 gets the full share text.
        final String text = uploadType == 2 ? ShareUtils.getShortShareText(context, data)
                : WidgetUtils.getShareText(context, data);
        context.startService(new Intent(context, SocialUploadService.class).putExtra(EXTRA_TEXT, text));
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // onStartCommand runs on the main thread, so the network call gets its own thread; each
        // start gets a separate one.
        new Thread(() -> {
            finished(this, upload(intent.getStringExtra(EXTRA_TEXT)));
            // stopSelf(startId) stops the service only when no later start has arrived, so an
            // upload started meanwhile is not cut off.
            stopSelf(startId);
        }, "social-upload").start();
        // After being killed the service is not restarted, so an interrupted upload is not
        // retried.
        return START_NOT_STICKY;
    }

    private boolean upload(String text) {
        final SocialAuthAdapter adapter = CdwApp.getSocialAuthAdapter();
        final File file = new File(getCacheDir(), ShareUtils.getImageFileName());
        final Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        // No adapter or an unreadable file counts as failure and is still broadcast.
        if (adapter == null || picture == null) {
            return false;
        }
        try {
            adapter.uploadImage(text, file.getName(), picture, 90);
            return true;
        } catch (Exception e) {
            Log.e("SocialUploadService", "upload failed", e);
            return false;
        }
    }

    /**
     * Static, so startUpload can report a failure before any service instance exists.
     */
    private static void finished(Context context, boolean success) {
        LocalBroadcast.getInstance(context).sendBroadcast(
                new Intent(FINISH_ACTION).putExtra(FinishBroadcastReceiver.EXTRA_SUCCESS, success));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
