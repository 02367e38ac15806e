package smsr.com.cw.util;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import theme.ThemeHelper;

/**
 * Snackbars in the app's look: the action is drawn in the theme's accent colour.
 */
public class SnackbarUtils {
    /**
     * @param duration a Snackbar LENGTH_ constant or a time in milliseconds
     */
    public static Snackbar make(Context context, View view, CharSequence text, int duration) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        snackbar.setActionTextColor(ContextCompat.getColor(context, ThemeHelper.getAccentColorRes()));
        return snackbar;
    }
}
