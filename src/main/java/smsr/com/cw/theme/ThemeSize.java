package smsr.com.cw.theme;

/**
 * The three widget sizes. Each size has its own theme set (SmallThemeHelper, NormalThemeHelper,
 * LargeThemeHelper) and its own widget type code, which the saved widget data keeps and the
 * refresh workers select widgets by.
 */
public enum ThemeSize {
    SMALL(1),
    NORMAL(2),
    LARGE(3);

    public final int widgetType;

    ThemeSize(int widgetType) {
        this.widgetType = widgetType;
    }

    /**
     * The size for a widget type code, or null for a code no size has.
     */
    public static ThemeSize fromWidgetType(int widgetType) {
        for (ThemeSize size : values()) {
            if (size.widgetType == widgetType) {
                return size;
            }
        }
        return null;
    }
}
