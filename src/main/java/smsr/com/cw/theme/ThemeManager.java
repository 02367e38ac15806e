package smsr.com.cw.theme;

import smsr.com.cw.theme.large.LargeThemeHelper;
import smsr.com.cw.theme.normal.NormalThemeHelper;
import smsr.com.cw.theme.small.SmallThemeHelper;
import smsr.com.cw.util.CountDownData;

/**
 * One entry point to the three size helpers: theme ids by page index and back, the theme for a
 * countdown, and which themes need premium. The image themes (App, Color) and the two newest
 * (Halloween, FancyCircle) are premium in every size.
 */
public final class ThemeManager {
    private static final int[] PREMIUM_SMALL_NORMAL = {26, 27, 28, 29};
    private static final int[] PREMIUM_LARGE = {16, 17, 18, 19};
    /** The themes that show the countdown's image: App first, Color second. */
    private static final int[] IMAGE_SMALL_NORMAL = {26, 27};
    private static final int[] IMAGE_LARGE = {16, 17};

    private ThemeManager() {
    }

    /**
     * Called when the configuration screen opens: its previews play the intro animations again.
     */
    public static void init() {
        LoveTheme.introShown = false;
        LoveTheme.animationStarted = false;
        LoveTheme.animationShown = false;
    }

    public static int getThemeId(ThemeSize size, int index) {
        switch (size) {
            case SMALL:
                return SmallThemeHelper.getThemeId(index);
            case NORMAL:
                return NormalThemeHelper.valueAt(index);
            default:
                return LargeThemeHelper.codeAt(index);
        }
    }

    public static int getThemeIndex(ThemeSize size, int themeId) {
        switch (size) {
            case SMALL:
                return SmallThemeHelper.indexOfTheme(themeId);
            case NORMAL:
                return NormalThemeHelper.indexOf(themeId);
            default:
                return LargeThemeHelper.findIndex(themeId);
        }
    }

    public static int getFirstThemeId(ThemeSize size) {
        return size == ThemeSize.LARGE ? IMAGE_LARGE[0] : IMAGE_SMALL_NORMAL[0];
    }

    public static int getSecondThemeId(ThemeSize size) {
        return size == ThemeSize.LARGE ? IMAGE_LARGE[1] : IMAGE_SMALL_NORMAL[1];
    }

    public static Theme getTheme(int themeId, CountDownData data, ThemeSize size) {
        Theme theme;
        int[] premium;
        switch (size) {
            case SMALL:
                theme = SmallThemeHelper.createTheme(themeId, data);
                premium = PREMIUM_SMALL_NORMAL;
                break;
            case NORMAL:
                theme = NormalThemeHelper.createTheme(themeId, data);
                premium = PREMIUM_SMALL_NORMAL;
                break;
            default:
                theme = LargeThemeHelper.createTheme(themeId, data);
                premium = PREMIUM_LARGE;
                break;
        }
        if (theme instanceof MasterTheme) {
            for (int id : premium) {
                if (id == themeId) {
                    ((MasterTheme) theme).setPremium(true);
                }
            }
        }
        return theme;
    }
}
