package sync;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the messages of a BackupFinishReceiver to a screen on the main thread: the end of a backup
 * pass to onSyncStateChanged, new records and the other events to onSyncComplete.
 */
public class BackupStatusHandler extends Handler {
    private final SyncProgressListener listener;

    public BackupStatusHandler(SyncProgressListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == BackupFinishReceiver.STATE_CHANGED) {
            listener.onSyncStateChanged(msg.what);
        } else {
            listener.onSyncComplete(msg.what);
        }
    }
}
