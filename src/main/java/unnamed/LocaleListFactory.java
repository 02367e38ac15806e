/*
 * Builds a LocaleList in the given order; repeated locales throw IllegalArgumentException.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListFactory {

    public static LocaleList fromLocales(Locale[] locales) {
        return new LocaleList(locales);
    }
}
