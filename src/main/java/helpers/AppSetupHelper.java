package helpers;

import android.content.Context;

import notifications.NotificationHelper;

/**
 * The one-time setup at the end of the welcome wizard: the notification channel of the reminders
 * and widget updates is created, and the setup is recorded as done.
 */
public final class AppSetupHelper {
    private static final String SETUP_DONE_KEY = "setup_done";

    private AppSetupHelper() {
    }

    public static boolean needsSetup(Context context) {
        return !context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getBoolean(SETUP_DONE_KEY, false);
    }

    public static void runSetup(Context context) {
        NotificationHelper.getInstance(context).createChannel(context);
        context.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().putBoolean(SETUP_DONE_KEY, true).apply();
    }
}
