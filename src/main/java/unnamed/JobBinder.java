/*
 * Returns the IBinder that the given JobServiceEngine exposes to the job scheduler.
 */
package unnamed;

import android.app.job.JobServiceEngine;
import android.os.IBinder;

public abstract class JobBinder{

    public static IBinder getBinder(JobServiceEngine jobServiceEngine) {
        return jobServiceEngine.getBinder();

    }
}
