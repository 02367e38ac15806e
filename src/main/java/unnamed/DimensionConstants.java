/*
 * Fixed integer sizes for margins, text, height, padding and stroke, with no units stated here.
 * Callers get the raw numbers, for example 24 for the small margin and 18 for the large one.
 */
package unnamed;

public abstract class DimensionConstants {

    public static int getMarginSmall() {
        return 24;
    }

    public static int getMarginMediumSmall() {
        return 20;
    }

    public static int getMarginMedium() {
        return 16;
    }

    public static int getMarginLarge() {
        return 18;
    }

    public static int getTextSizeSmall() {
        return 12;
    }

    public static int getHeightLarge() {
        return 32;
    }

    public static int getPaddingDefault() {
        return 16;
    }

    public static int getStrokeWidth() {
        return 1;
    }
}
