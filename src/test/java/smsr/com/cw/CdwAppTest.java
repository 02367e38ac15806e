/*
 * Checks that the manifest starts CdwApp as the Application, that CdwApp.getInstance and
 * CdwApp.getPicasso return one shared object each, and that the record count begins invalid.
 */
package smsr.com.cw;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CdwAppTest {

    @Test
    public void manifestStartsCdwAppAsTheApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CdwApp);
        assertSame(RuntimeEnvironment.getApplication(), CdwApp.getInstance());
        assertSame(CdwApp.getPicasso(), CdwApp.getPicasso());
        assertFalse(CdwApp.getInstance().getRecordCount().isValid());
    }
}
