/*
 * Maps integer theme codes 0 to 19 to large theme classes and exposes the code list for
 * position-based lookup. layoutCodes holds each code at the index equal to its value, so codeAt
 * and findIndex translate between list positions and codes. createTheme builds the matching
 * BaseTheme subclass for a code and wraps it in a MasterTheme. Adding a theme means adding its
 * code to layoutCodes and a case to createTheme.
 */
package smsr.com.cw.theme.large;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.theme.MasterTheme;
import smsr.com.cw.theme.Theme;
import smsr.com.cw.util.CountDownData;

public class LargeThemeHelper {
    public static final int defaultLayout = R.layout.F1;
    /**
     * Each code equals its index, so codeAt(5) returns 5 and findIndex(5) returns 5.
     */
    public static final int[] layoutCodes = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};

    public static int getDefaultLayout(int code){
        return defaultLayout;
    }

    /**
     * A position below 0 or above 19 throws ArrayIndexOutOfBoundsException.
     */
    public static int codeAt(int position) {
        return layoutCodes[position];
    }

    public static boolean isAvailable(int code) {
        return true;
    }

    /**
     * A linear scan that returns the index of the first matching code. A code not in the array
     * returns 0, the position of code 0; for example, findIndex(42) gives 0.
     */
    public static int findIndex(int themeCode) {
        int position = 0;
        for(int i=0;i<layoutCodes.length;i++){
            if(layoutCodes[i] == themeCode){
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * The cases match the entries of layoutCodes one to one; a code without a case here falls
     * through to the fallback below.
     */
    public static Theme createTheme(int themeCode, CountDownData data) {
        BaseTheme theme = null;
        switch (themeCode){
            case 0:
                theme = new TransparentLargeTheme(themeCode, data);
                break;
            case 1:
                theme = new DigitalLargeTheme(themeCode, data);
                break;
            case 2:
                theme = new SportLargeTheme(themeCode, data);
                break;
            case 3:
                theme = new WoodLargeTheme(themeCode, data);
                break;
            case 4:
                theme = new ArmyLargeTheme(themeCode, data);
                break;
            case 5:
                theme = new BabyLargeTheme(themeCode, data);
                break;
            case 6:
                theme = new MetalLargeTheme(themeCode, data);
                break;
            case 7:
                theme = new CowboyLargeTheme(themeCode, data);
                break;
            case 8:
                theme = new SummerLargeTheme(themeCode, data);
                break;
            case 9:
                theme = new LoveLargeTheme(themeCode, data);
                break;
            case 10:
                theme = new BirthdayLargeTheme(themeCode, data);
                break;
            case 11:
                theme = new FullTransparentLargeTheme(themeCode, data);
                break;
            case 12:
                theme = new WinterLargeTheme(themeCode, data);
                break;
            case 13:
                theme = new CircleLargeTheme(themeCode, data);
                break;
            case 14:
                theme = new SantaLargeTheme(themeCode, data);
                break;
            case 15:
                theme = new ChristmasLargeTheme(themeCode, data);
                break;
            case 16:
                theme = new AppLargeTheme(themeCode, data);
                break;
            case 17:
                theme = new ColorLargeTheme(themeCode, data);
                break;
            case 18:
                theme = new HalloweenLargeTheme(themeCode, data);
                break;
            case 19:
                theme = new FancyCircleLargeTheme(themeCode, data);
                break;
        }

        // Any code outside 0 to 19 falls back to TransparentLargeTheme while keeping the given
        // code, so every input yields a theme.
        if(theme==null)
            theme = new TransparentLargeTheme(themeCode, data);

        // Every result, including the fallback, is wrapped in a MasterTheme, and callers get it
        // typed as Theme.
        return new MasterTheme(theme);
    }
}
