/*
 * Maps normal-size theme ids to the classes that render them and to their positions in a fixed
 * display order. themeIds lists the order; valueAt turns a position into an id and indexOf turns
 * an id back into a position. createTheme builds the concrete theme for an id and wraps it in
 * MasterTheme, falling back to a simple theme when no case matches.
 */
package smsr.com.cw.theme.normal;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.theme.MasterTheme;
import smsr.com.cw.theme.Theme;
import smsr.com.cw.util.CountDownData;

public class NormalThemeHelper {

    /**
     * Position-to-id table of 30 entries: ids 0 to 10 come first in order, then the remaining ids
     * in display order, for example position 11 holds id 17.
     */
    public static final int[] themeIds = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 17, 18, 19, 20, 16, 14, 15, 23, 21, 12,
            24, 25, 27, 11, 26, 22, 13, 29, 28};

    public static final int defaultLayout = R.layout.V1;


    /**
     * Returns false for every position.
     */
    public static boolean isDisabled(int pos) {
        return false;
    }

    /**
     * Linear search for id i; indexOf(17) finds it at position 11. An id missing from the table
     * returns 0, the same as id 0.
     */
    public static int indexOf(int i) {
        int pos = 0;
        // The bound 30 equals the current length of themeIds and must change with it.
        for (int j = 0; j < 30; j++) {
            if (themeIds[j] == i) {
                pos = j;
                return pos;
            }
        }

        return pos;
    }

    /**
     * Every id in themeIds maps to a class: 0 to 10 through the range check and the other 19
     * through the switch.
     */
    public static Theme createTheme(int themeId, CountDownData data) {

        BaseTheme theme = null;

        // Ids 0..10 are the simple themes.
        if(themeId>=0 && themeId< 11){
            // The simple theme receives the id itself, so 0 to 10 select its variants.
            theme = new SimpleNormalTheme(themeId,data);
        }
        else {

            // Case order follows the display order in themeIds, not numeric order.
            switch (themeId) {
                case 17:
                    theme = new CowboyNormalTheme(themeId, data);
                    break;
                case 18:
                    theme = new SummerNormalTheme(themeId, data);
                    break;
                case 19:
                    theme = new LoveNormalTheme(themeId, data);
                    break;
                case 20:
                    theme = new BirthdayNormalTheme(themeId, data);
                    break;
                case 16:
                    theme = new MetalNormalTheme(themeId, data);
                    break;
                case 14:
                    theme = new ArmyNormalTheme(themeId, data);
                    break;
                case 15:
                    theme = new BabyNormalTheme(themeId, data);
                    break;
                case 23:
                    theme = new CircleNormalTheme(themeId, data);
                    break;
                case 21:
                    theme = new TransparentNormalTheme(themeId, data);
                    break;
                case 12:
                    theme = new SportNormalTheme(themeId, data);
                    break;
                case 24:
                    theme = new SantaNormalTheme(themeId, data);
                    break;
                case 25:
                    theme = new ChristmasNormalTheme(themeId, data);
                    break;
                case 27:
                    theme = new ColorNormalTheme(themeId, data);
                    break;
                case 11:
                    theme = new DigitalNormalTheme(themeId, data);
                    break;
                case 26:
                    theme = new AppNormalTheme(themeId, data);
                    break;
                case 22:
                    theme = new WinterNormalTheme(themeId, data);
                    break;
                case 13:
                    theme = new WoodNormalTheme(themeId, data);
                    break;
                case 29:
                    theme = new FancyCircleNormalTheme(themeId, data);
                    break;
                case 28:
                    theme = new HalloweenNormalTheme(themeId, data);
                    break;
            }
        }
        // Ids outside both the range and the switch, such as -1 or 30, get a SimpleNormalTheme
        // built with id 26.
        if(theme==null){
            theme = new SimpleNormalTheme(26,data);
        }
        // Callers always get a MasterTheme wrapper, never a bare BaseTheme.
        return new MasterTheme(theme);
    }

    /**
     * Inverse of indexOf for valid positions; a position outside 0..29 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int valueAt(int position) {
        return themeIds[position];
    }
}
