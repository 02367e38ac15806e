package tasks;

import android.content.Context;

import alerts.NotificationAlarms;
import smsr.com.cw.ErrorReporter;

/**
 * The main screen's background work on the first resume of a fresh launch: every reminder of the
 * active countdowns is set again, so none is lost after an update or a cleared alarm.
 */
public class StartupTask implements Runnable {
    /**
     * @param context the screen that starts it (the reminders are set through the app's context)
     */
    public StartupTask(Context context) {
    }

    @Override
    public void run() {
        try {
            NotificationAlarms.startAllAlarms(false);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
