/*
 * Starting the app process through AppProcess.start must run the androidx.startup initializers,
 * which AppInitializer then reports as eagerly initialized, one by one. The io.paperdb folder
 * under the files directory, absent before start and a directory afterwards, shows that
 * PaperInitializer's work actually ran.
 */
package smsr.com.cw.initializer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import smsr.com.cw.AppProcess;

@RunWith(RobolectricTestRunner.class)
public class StartupInitializersTest {

    @Test
    public void startingTheAppRunsTheManifestInitializers() {
        Application app = RuntimeEnvironment.getApplication();
        // Checked first, so the final assertion proves start created the folder.
        File paperFolder = new File(app.getFilesDir(), "io.paperdb");
        assertFalse(paperFolder.exists());

        AppProcess.start();

        AppInitializer startup = AppInitializer.getInstance(app);
        assertTrue(startup.isEagerlyInitialized(AdsApiInitializer.class));
        assertTrue(startup.isEagerlyInitialized(AdsInitializer.class));
        assertTrue(startup.isEagerlyInitialized(CalldoradoInitializer.class));
        assertTrue(startup.isEagerlyInitialized(PaperInitializer.class));
        assertTrue(startup.isEagerlyInitialized(WorkManagerInitializer.class));
        assertTrue(paperFolder.isDirectory());
    }
}
