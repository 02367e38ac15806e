package smsr.com.cw;

import android.app.Application;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Test code: what Android does when the app's process starts, before any screen. It creates the
 * manifest's providers, so androidx.startup's provider runs the start-up initializers (WorkManager's
 * among them), in the app's main process, which is named after the package. Robolectric makes a new
 * Application for each test but keeps static state between the tests of one run, so the start-up
 * singletons that an earlier test left are dropped first.
 */
public final class AppProcess {

    private AppProcess() {
    }

    public static void start() {
        try {
            clear(AppInitializer.class, "sInstance");
            clear(WorkManagerImpl.class, "sDefaultInstance");
            clear(WorkManagerImpl.class, "sDelegatedInstance");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Android names the app's main process after the package; Robolectric leaves the name unset
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        Robolectric.setupContentProvider(InitializationProvider.class, "smsr.com.cw.androidx-startup");
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
