package sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Turns the backup broadcasts into messages for a BackupStatusHandler: the end of a backup pass
 * ("cdw.post.backup.finish.receiver") and records brought in by one
 * ("cdw.post.backup.newrecords.receiver") are message 5, the main native ad being done
 * ("MAIN_NATIVE_AD_FINISHED_KEY") is message 6.
 */
public class BackupFinishReceiver extends BroadcastReceiver {
    public static final String ACTION_FINISHED = "cdw.post.backup.finish.receiver";
    public static final String ACTION_NEW_RECORDS = "cdw.post.backup.newrecords.receiver";
    private static final String ACTION_AD_FINISHED = "MAIN_NATIVE_AD_FINISHED_KEY";

    static final int STATE_CHANGED = 1;

    private final Handler handler;

    public BackupFinishReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Message msg;
        if (ACTION_FINISHED.equals(action)) {
            msg = handler.obtainMessage(5, STATE_CHANGED, 0);
        } else if (ACTION_AD_FINISHED.equals(action)) {
            msg = handler.obtainMessage(6);
        } else if (ACTION_NEW_RECORDS.equals(action)) {
            msg = handler.obtainMessage(5);
        } else {
            return;
        }
        handler.sendMessage(msg);
    }
}
