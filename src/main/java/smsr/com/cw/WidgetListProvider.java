package smsr.com.cw;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import sync.BackupFinishReceiver;

/**
 * Tells the open countdown lists that records were added outside them (a widget's countdown
 * imported in the background), so they load again.
 */
public final class WidgetListProvider {
    private WidgetListProvider() {
    }

    public static void refresh(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BackupFinishReceiver.ACTION_NEW_RECORDS));
    }
}
