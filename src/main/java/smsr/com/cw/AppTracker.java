package smsr.com.cw;

import android.app.Activity;
import android.util.Log;

import config.AppConfig;

/** Notes the screens the user goes through; a debug build writes them to the log. */
public final class AppTracker {
    private static final AppTracker INSTANCE = new AppTracker();

    private AppTracker() {
    }

    public static AppTracker getInstance() {
        return INSTANCE;
    }

    public void track(Activity activity) {
        if (AppConfig.debug) {
            Log.d("AppTracker", "screen " + activity.getClass().getSimpleName());
        }
    }
}
