/*
 * Runs on device boot and passes the boot intent to NotificationService with both the start-all
 * and cancel-all alarm flags set, also queuing a time update on SDK 31 and later.
 */
package smsr.com.cw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import smsr.com.cw.notifications.NotificationService;

/**
 * This class will get receive events on device boot and starts the
 * NotificationService which activates all alarms.
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
            if (Build.VERSION.SDK_INT >= 31) TimeUpdateService.enqueue(context, TimeUpdateService.UPDATE_REQUEST);
			// Both flags are put on the received intent itself, which is then handed to the
			// service.
			intent.putExtra("start_all_alarms_key", true);
			intent.putExtra("cancel_all_alarms_key", true);
			NotificationService.runThisService(context, intent);
		} catch (Exception e) {
			// Any failure is logged and reported instead of thrown, so the receiver always returns
			// normally.
			Log.e("BootReceiver", "onReceive", e);
			ErrorReporter.report(e);
		}
	}
}
