package smsr.com.cw.executor;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import broadcast.LocalBroadcast;
import smsr.com.cw.MyWidgetProvider;
import smsr.com.cw.TimeUpdateService;
import smsr.com.cw.theme.ThemeSize;
import smsr.com.cw.util.WidgetUtils;

/**
 * Run off the main thread when a screen opens: when a large widget (one kept to the minute) is on
 * the home screen and TimeUpdateService is not running, asks the screen in front to start it, by
 * the local "start_precision_service" broadcast (a service is started from the front).
 */
public class WidgetPrecisionTask implements Runnable {
    private final Context context;

    public WidgetPrecisionTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        if (TimeUpdateService.isRunning()) {
            return;
        }
        final int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, MyWidgetProvider.class));
        for (int id : ids) {
            if (WidgetUtils.getThemeSize(context, id) == ThemeSize.LARGE) {
                LocalBroadcast.getInstance(context).sendBroadcast(new Intent("start_precision_service"));
                return;
            }
        }
    }
}
