/*
 * Loads the reminders of one countdown in the background, for the event editor.
 */
package smsr.com.cw.db;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import database.RecordDao;

public class NotificationsLoader extends AsyncTaskLoader<NotificationsData> {
    private final String countdownGuid;
    /**
     * The last load is kept so that a restart delivers it again without a query; onReset clears
     * it.
     */
    private NotificationsData result;

    public NotificationsLoader(Context context, String countdownGuid) {
        super(context);
        this.countdownGuid = countdownGuid;
    }

    @Override
    public NotificationsData loadInBackground() {
        return new NotificationsData(new RecordDao(getContext()).getNotifications(countdownGuid));
    }

    @Override
    public void deliverResult(NotificationsData data) {
        result = data;
        // The data is stored even while the loader is stopped, so that the next onStartLoading can
        // deliver it.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        // No content observer is registered, so once loaded the reminders are not queried again
        // until the loader is reset.
        if (result != null) {
            deliverResult(result);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        result = null;
    }
}
