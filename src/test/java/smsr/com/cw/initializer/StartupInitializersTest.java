package smsr.com.cw.initializer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartupInitializersTest {

    @Test
    public void startingTheAppRunsTheManifestInitializers() {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer startup = AppInitializer.getInstance(app);
        File paperFolder = new File(app.getFilesDir(), "io.paperdb");
        assertFalse(paperFolder.exists());

        // Android creates the manifest's providers when the app's process starts
        Robolectric.setupContentProvider(InitializationProvider.class, "smsr.com.cw.androidx-startup");

        assertTrue(startup.isEagerlyInitialized(AdsApiInitializer.class));
        assertTrue(startup.isEagerlyInitialized(AdsInitializer.class));
        assertTrue(startup.isEagerlyInitialized(CalldoradoInitializer.class));
        assertTrue(startup.isEagerlyInitialized(PaperInitializer.class));
        assertTrue(paperFolder.isDirectory());
    }
}
