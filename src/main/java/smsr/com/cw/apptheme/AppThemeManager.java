package smsr.com.cw.apptheme;

import theme.ThemeHelper;

/**
 * The list screens' view of the app theme (ThemeHelper): on top of its colours, the card colour,
 * the window background and whether cards get their own pressed-state background.
 */
public final class AppThemeManager extends ThemeHelper {
    private static final AppThemeManager INSTANCE = new AppThemeManager();

    private AppThemeManager() {
    }

    public static AppThemeManager getInstance() {
        return INSTANCE;
    }

    public boolean hasCardBackground() {
        return getCurrentTheme().useRowSelector();
    }

    public static int getColorRes() {
        return getPrimaryColorRes();
    }

    public static int getCardColorRes() {
        return getCurrentTheme().cardRes;
    }

    public static int getBackgroundResource() {
        return getCurrentTheme().backgroundRes;
    }
}
