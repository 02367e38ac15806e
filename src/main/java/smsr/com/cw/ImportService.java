/*
 * Imports one countdown in the background. startImport queues the data as work, and onHandleWork
 * turns it into a record whose guid comes from the widget id. It then saves the data to widget
 * prefs and the database, records the guid for backup and refreshes the widget list.
 */
package smsr.com.cw;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import cloud.BackupPrefs;
import config.AppConfig;
import database.RecordDao;
import helpers.WidgetPrefs;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.util.CountDownData;

public class ImportService extends JobIntentService {

    private static final String TAG = "ImportService";

    public static void startImport(Context context, CountDownData data) {
        Intent intent = new Intent();
        intent.putExtra("import_data_record_key", data);
        JobIntentService.enqueueWork(context, ImportService.class, 1031, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if( AppConfig.debug )Log.d(TAG, "onHandleWork");
		Context context = getApplicationContext();

		try {
			CountDownData data = intent.getParcelableExtra("import_data_record_key");

            if (data != null) {
                CountdownRecord rec = new CountdownRecord(data);
				// The guid is written into the data before WidgetPrefs.save, so the stored widget
				// data and the database row share it; importing the same widget id twice gives the
				// same guid.
				rec.guid = "WIDG-IMPORT-" + data.widgetId;
                data.guid = rec.guid;
				WidgetPrefs.save(getApplicationContext(), data.widgetId, data);

				rec.copyFrom(data, 0);

				RecordDao db = new RecordDao(context);
				db.insert(rec);
				BackupPrefs.getInstance().addGuid(rec.guid);
				WidgetListProvider.refresh(context);
			}
		} catch (Exception e) {
			// Failures are only logged, and nothing is retried.
			Log.e(TAG, "onHandleIntent", e);
		}
	}
}
