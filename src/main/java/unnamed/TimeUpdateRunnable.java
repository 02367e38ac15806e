/*
 * Defers a TimeUpdateService intent by capturing the service and intent at construction. When run,
 * on whichever thread executes it, it hands the intent to the service's handleIntent.
 */
package unnamed;

import android.content.Intent;

import smsr.com.cw.TimeUpdateService;

public final class TimeUpdateRunnable implements Runnable {
    public final TimeUpdateService service;
    public final Intent intent;

    public TimeUpdateRunnable(TimeUpdateService timeUpdateService, Intent intent) {
        this.service = timeUpdateService;
        this.intent = intent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Runs the service's handler with the captured intent.
        this.service.handleIntent(this.intent);
    }
}
