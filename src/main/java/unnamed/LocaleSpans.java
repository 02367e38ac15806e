/*
 * Creates a LocaleSpan that tags text with the given locale list.
 */
package unnamed;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

public abstract class LocaleSpans {

    public static LocaleSpan create(LocaleList list) {
        return new LocaleSpan(list);
    }
}
