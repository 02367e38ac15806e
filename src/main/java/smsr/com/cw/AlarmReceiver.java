/*
 * Receives the alarm broadcast and hands the same intent to NotificationService, logging only in
 * debug builds.
 */
package smsr.com.cw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import config.AppConfig;
import smsr.com.cw.notifications.NotificationService;

/**
 * This is receives the Alarmmanagers alarm once the alarm's time was triggered
 * and hands it over to the NotificationService.<br>
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if( AppConfig.debug )Log.d("AlarmReceiver", "onReceive");
		// The intent's extras are forwarded unchanged to the service.
		NotificationService.runThisService(context, intent);
	}
}
