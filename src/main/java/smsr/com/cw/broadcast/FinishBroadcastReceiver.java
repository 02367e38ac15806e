package smsr.com.cw.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Receives the end of a social upload ("cdw.post.social.finish.receiver", sent by
 * SocialUploadService) and passes it to the handler as status 3 (shared) or 4 (failed).
 */
public class FinishBroadcastReceiver extends BroadcastReceiver {
    public static final String EXTRA_SUCCESS = "social_success_key";

    private final Handler handler;

    public FinishBroadcastReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handler.sendEmptyMessage(intent.getBooleanExtra(EXTRA_SUCCESS, false) ? 3 : 4);
    }
}
