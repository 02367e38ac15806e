/*
 * Applies an ICU DisplayContext, such as a capitalization setting, to an existing
 * SimpleDateFormat, changing that formatter in place.
 */
package unnamed;

import android.icu.text.DisplayContext;
import android.icu.text.SimpleDateFormat;

public abstract class SimpleDateFormatHelper {
    public static void applyDisplayContext(SimpleDateFormat simpleDateFormat, DisplayContext displayContext) {
        simpleDateFormat.setContext(displayContext);
    }
}
