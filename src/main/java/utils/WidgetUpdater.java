package utils;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import smsr.com.cw.MyWidgetProvider;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetDataManager;

/**
 * Renders home-screen widgets again with their time left worked out afresh: all widgets of one
 * type (1 small, 2 normal, 3 large; see ThemeSize), or the given widget ids. Widgets that were
 * never configured are left alone.
 */
public final class WidgetUpdater {
    private WidgetUpdater() {
    }

    public static void updateWidgets(Context context, int widgetType) {
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, MyWidgetProvider.class));
        for (int id : ids) {
            CountDownData data = WidgetDataManager.getCountDownData(context, id);
            if (data.isValid && data.widgetStyle == widgetType) {
                MyWidgetProvider.updateWidget(id, data, context);
            }
        }
    }

    public static void updateWidgetIds(Context context, int[] widgetIds) {
        for (int id : widgetIds) {
            CountDownData data = WidgetDataManager.getCountDownData(context, id);
            if (data.isValid) {
                MyWidgetProvider.updateWidget(id, data, context);
            }
        }
    }
}
