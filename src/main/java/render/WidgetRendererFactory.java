package render;

import smsr.com.cw.theme.Theme;
import smsr.com.cw.theme.ThemeManager;
import smsr.com.cw.theme.ThemeSize;
import smsr.com.cw.util.CountDownData;

/**
 * The theme that renders a home-screen widget: the widget's type gives its size, the data its
 * theme id. A type no size has renders as a normal widget.
 */
public final class WidgetRendererFactory {
    private WidgetRendererFactory() {
    }

    public static Theme create(int widgetStyle, CountDownData data) {
        ThemeSize size = ThemeSize.fromWidgetType(widgetStyle);
        return ThemeManager.getTheme(data.themeId, data, size != null ? size : ThemeSize.NORMAL);
    }
}
