/*
 * Writes the given mode straight into a configuration's color mode field, unchecked.
 */
package unnamed;

import android.content.res.Configuration;

public abstract class ConfigurationHelper
{
    public static void setColorMode(Configuration configuration, int mode)
    {
        configuration.colorMode = mode;
    }
}
