package theme;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import smsr.com.cw.CdwApp;
import smsr.com.cw.R;

/**
 * The app's colour theme: the list of themes the selector offers, the chosen one (stored in the
 * "app_theme" preferences) and the colours every screen reads from it. apply sets the chosen
 * theme's style on an activity; it must run before setContentView.
 */
public class ThemeHelper {

    /** One selectable colour theme: its style and the colour resources the screens use. */
    public static final class AppColors {
        public final int id;
        public final int nameRes;
        public final int style;
        public final int primaryRes;
        public final int accentRes;
        public final int rowRes;
        public final int cardRes;
        public final int backgroundRes;
        public final boolean rowSelector;

        AppColors(int id, int nameRes, int style, int primaryRes, int accentRes, int rowRes, int cardRes,
                  int backgroundRes, boolean rowSelector) {
            this.id = id;
            this.nameRes = nameRes;
            this.style = style;
            this.primaryRes = primaryRes;
            this.accentRes = accentRes;
            this.rowRes = rowRes;
            this.cardRes = cardRes;
            this.backgroundRes = backgroundRes;
            this.rowSelector = rowSelector;
        }

        /** Rows and cards get their own pressed-state background instead of the list's. */
        public boolean useRowSelector() {
            return rowSelector;
        }
    }

    /** The themes in the selector's order; the first one is the default. */
    public static final AppColors[] THEMES = {
            new AppColors(0, R.string.theme_blue, R.style.AppTheme_Blue, R.color.theme_blue_primary,
                    R.color.theme_blue_accent, R.color.row_light, R.color.card_light, R.color.window_light, true),
            new AppColors(1, R.string.theme_red, R.style.AppTheme_Red, R.color.theme_red_primary,
                    R.color.theme_red_accent, R.color.row_light, R.color.card_light, R.color.window_light, true),
            new AppColors(2, R.string.theme_green, R.style.AppTheme_Green, R.color.theme_green_primary,
                    R.color.theme_green_accent, R.color.row_light, R.color.card_light, R.color.window_light, true),
            new AppColors(3, R.string.theme_purple, R.style.AppTheme_Purple, R.color.theme_purple_primary,
                    R.color.theme_purple_accent, R.color.row_light, R.color.card_light, R.color.window_light, true),
            new AppColors(4, R.string.theme_orange, R.style.AppTheme_Orange, R.color.theme_orange_primary,
                    R.color.theme_orange_accent, R.color.row_light, R.color.card_light, R.color.window_light, true),
            new AppColors(5, R.string.theme_slate, R.style.AppTheme_Slate, R.color.theme_slate_primary,
                    R.color.theme_slate_accent, R.color.row_grey, R.color.card_grey, R.color.window_grey, false),
    };

    /** The stored choice of theme. */
    public static final class Prefs {
        private static final String THEME_ID_KEY = "theme_id";
        private final SharedPreferences prefs;

        Prefs(Context context) {
            prefs = context.getSharedPreferences("app_theme", Context.MODE_PRIVATE);
        }

        public int getThemeId() {
            return prefs.getInt(THEME_ID_KEY, 0);
        }

        public void setThemeId(int themeId) {
            prefs.edit().putInt(THEME_ID_KEY, themeId).apply();
        }
    }

    protected ThemeHelper() {
    }

    public static Prefs getPrefs() {
        return new Prefs(CdwApp.getAppContext());
    }

    /** The chosen theme; an unknown stored id falls back to the default. */
    public static AppColors getCurrentTheme() {
        int id = getPrefs().getThemeId();
        for (AppColors theme : THEMES) {
            if (theme.id == id) {
                return theme;
            }
        }
        return THEMES[0];
    }

    /**
     * Sets the chosen theme's style on the activity; dark adds the dark overlay (light text on a
     * dark window). Call it before setContentView.
     */
    public static void apply(Activity activity, boolean dark) {
        activity.setTheme(getCurrentTheme().style);
        if (dark) {
            activity.getTheme().applyStyle(R.style.AppDarkOverlay, true);
        }
    }

    public static void applyTheme(Activity activity, boolean dark) {
        apply(activity, dark);
    }

    public static int getTopColor() {
        return getCurrentTheme().primaryRes;
    }

    public static int getPrimaryColor() {
        return getCurrentTheme().primaryRes;
    }

    public static int getPrimaryColorRes() {
        return getCurrentTheme().primaryRes;
    }

    public static int getActionBarColorRes() {
        return getCurrentTheme().primaryRes;
    }

    public static int getAccentColor() {
        return getCurrentTheme().accentRes;
    }

    public static int getAccentColorRes() {
        return getCurrentTheme().accentRes;
    }

    public static int getRowColorRes() {
        return getCurrentTheme().rowRes;
    }
}
