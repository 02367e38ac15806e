/*
 * Wraps an Intent in a new JobWorkItem for a JobScheduler job.
 */
package unnamed;

import android.app.job.JobWorkItem;
import android.content.Intent;

public abstract class JobWorkItemFactory {
    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }
}
