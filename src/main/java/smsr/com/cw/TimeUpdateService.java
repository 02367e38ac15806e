package smsr.com.cw;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import smsr.com.cw.executor.MinuteUpdateWorker;
import smsr.com.cw.theme.ThemeSize;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetDataManager;
import unnamed.TimeUpdateRunnable;
import utils.WidgetUpdater;

/**
 * Keeps the large widgets (which show hours and minutes) to the minute while the app runs: each
 * start refreshes them at once and then again at the start of every minute, until no large widget
 * is left. While it runs, MidnightUpdateWorker starts no MinuteUpdateWorker chain; when the system
 * ends it, the chain takes over. Where a service may not be started (the app in the background,
 * boot on Android 12 and later), the refresh is queued as expedited work instead.
 */
public class TimeUpdateService extends Service {
    public static final String ACTION_START = "smsr.com.cw.time_update.START";
    public static final String START_FROM_BROADCAST = "smsr.com.cw.time_update.START_FROM_BROADCAST";
    public static final String START_FROM_CONFIG = "smsr.com.cw.time_update.START_FROM_CONFIG";
    public static final String UPDATE_REQUEST = "smsr.com.cw.time_update.UPDATE_REQUEST";

    private static volatile boolean running;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = () -> {
        if (!executor.isShutdown()) {
            executor.execute(new TimeUpdateRunnable(this, new Intent(UPDATE_REQUEST)));
        }
    };

    public static boolean isRunning() {
        return running;
    }

    public static void start(Context context, String action) {
        try {
            context.startService(new Intent(context, TimeUpdateService.class).setAction(action));
        } catch (IllegalStateException e) {
            // Android 8 and later refuse to start a service for an app in the background
            enqueue(context, action);
        }
    }

    /**
     * Refreshes the large widgets through expedited work, which then keeps them to the minute.
     */
    public static void enqueue(Context context, String action) {
        MinuteUpdateWorker.scheduleWorker(context, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executor.execute(new TimeUpdateRunnable(this, intent));
        return START_NOT_STICKY;
    }

    /**
     * Runs on the service's worker thread: refreshes the large widgets, then books the next
     * minute or ends the service.
     */
    public void handleIntent(Intent intent) {
        try {
            WidgetUpdater.updateWidgets(this, ThemeSize.LARGE.widgetType);
        } catch (Exception e) {
            Log.e("TimeUpdateService", "update", e);
            ErrorReporter.report(e);
        }
        handler.removeCallbacks(tick);
        if (hasLargeWidgets()) {
            Calendar next = Calendar.getInstance();
            next.set(Calendar.SECOND, 1);
            next.set(Calendar.MILLISECOND, 0);
            next.add(Calendar.MINUTE, 1);
            handler.postDelayed(tick, next.getTimeInMillis() - System.currentTimeMillis());
        } else {
            stopSelf();
        }
    }

    private boolean hasLargeWidgets() {
        int[] ids = AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, MyWidgetProvider.class));
        for (int id : ids) {
            CountDownData data = WidgetDataManager.getCountDownData(this, id);
            if (data.isValid && data.widgetStyle == ThemeSize.LARGE.widgetType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        running = false;
        handler.removeCallbacks(tick);
        executor.shutdown();
        if (hasLargeWidgets()) {
            MinuteUpdateWorker.scheduleWorker(this, false);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
