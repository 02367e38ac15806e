package smsr.com.cw;

import android.os.Bundle;

/**
 * Told by EventTaskFragment when one of its background tasks ends: whether it succeeded, the task
 * id it was started with, and the data it produced (a loaded record under "record_key").
 */
public interface ITaskCallbacks {
    void onTaskResult(Boolean result, int taskId, Bundle data);
}
