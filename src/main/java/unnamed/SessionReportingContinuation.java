/*
 * Task continuation that runs once the preceding task completes. It returns whatever
 * SessionReportingCoordinator.a yields for the stored coordinator and that task, and this value
 * becomes the result of the chained task.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;

public final class SessionReportingContinuation implements Continuation {
    public final SessionReportingCoordinator coordinator;

    public SessionReportingContinuation(SessionReportingCoordinator sessionReportingCoordinator) {
        this.coordinator = sessionReportingCoordinator;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        return SessionReportingCoordinator.a(this.coordinator, task);
    }
}
