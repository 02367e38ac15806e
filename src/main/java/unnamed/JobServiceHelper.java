/*
 * Tells the JobServiceEngine a job is done; wantsReschedule asks the system to run it again later.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;

public abstract class JobServiceHelper{

    public static void jobFinished(JobServiceEngine jobServiceEngine, JobParameters params, boolean wantsReschedule) {
        jobServiceEngine.jobFinished(params, wantsReschedule);
    }
}
