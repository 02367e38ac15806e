package unnamed;

import android.content.Context;

import androidx.window.layout.WindowInfoTracker;

/**
 * The static block loads the tracker companion as soon as this class loads.
 */
public abstract class WindowInfoTrackerProvider {
    static {
        // touches the companion so it is loaded with this class
        WindowInfoTracker.Companion companion = WindowInfoTracker.a;
    }

    public static androidx.window.layout.WindowInfoTracker getWindowInfoTracker(Context context) {
        // The tracker is looked up for the context given.
        return WindowInfoTracker.a.a(context);
    }
}
