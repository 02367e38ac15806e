/*
 * Casts any object to JobServiceEngine; a wrong type throws ClassCastException.
 */
package unnamed;

import android.app.job.JobServiceEngine;

public abstract class JobEngines {

    public static JobServiceEngine asJobServiceEngine(Object o) {
        return (JobServiceEngine) o;
    }
}
