/*
 * Receives progress of the record sync (RecordSyncManager: message 1004 when an import has been
 * written, 1005 with the new RecordCount under "RecordCount") and of a backup pass (its state, 5
 * when it has finished). A listener overrides the calls it cares about.
 */
package sync;

import android.os.Bundle;

public interface SyncProgressListener {

    default void onSyncProgress(Boolean active, int message, Bundle data) {
    }

    default void onSyncProgress(int percent) {
    }

    default void onSyncStateChanged(int state) {
    }

    /** Backup events for the main screen: 5 records came in from the cloud, 6 the native ad is done. */
    default void onSyncComplete(int message) {
    }
}
