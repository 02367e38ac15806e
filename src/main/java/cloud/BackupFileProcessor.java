package cloud;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

import broadcast.LocalBroadcast;
import database.RecordDao;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.db.NotificationRecord;
import smsr.com.cw.db.NotificationsData;

/**
 * Applies the backups the server sent (a JSON array of backup files, oldest first) to the
 * database. parse keeps the newest copy of each countdown with its reminders; process stores
 * them, except the countdowns in the given set, whose local copy is newer and about to be
 * uploaded, and tells the main screen when records came in.
 */
public class BackupFileProcessor {
    private static final String TAG = "BackupFileProcessor";

    private final LinkedHashMap<String, CountdownRecord> countdowns = new LinkedHashMap<>();
    private final LinkedHashMap<String, ArrayList<NotificationRecord>> notifications = new LinkedHashMap<>();

    public boolean parse(String data) {
        try {
            JSONArray files = new JSONArray(data);
            for (int i = 0; i < files.length(); i++) {
                JSONObject file = files.getJSONObject(i);
                JSONArray records = file.getJSONArray("countdowns");
                for (int j = 0; j < records.length(); j++) {
                    CountdownRecord r = new CountdownRecord(records.getJSONObject(j));
                    countdowns.put(r.guid, r);
                    // a newer copy of a countdown comes with its whole list of reminders
                    notifications.put(r.guid, new ArrayList<NotificationRecord>());
                }
                JSONArray reminders = file.getJSONArray("notifications");
                for (int j = 0; j < reminders.length(); j++) {
                    NotificationRecord n = new NotificationRecord(reminders.getJSONObject(j));
                    ArrayList<NotificationRecord> list = notifications.get(n.countdownGuid);
                    if (list != null) {
                        list.add(n);
                    }
                }
            }
            return true;
        } catch (JSONException e) {
            Log.e(TAG, "parse", e);
            return false;
        }
    }

    public boolean process(Context context, HashSet<String> keep) {
        RecordDao dao = new RecordDao(context);
        int applied = 0;
        for (CountdownRecord r : countdowns.values()) {
            if (keep.contains(r.guid)) {
                continue;
            }
            NotificationsData data = new NotificationsData(notifications.get(r.guid));
            ArrayList<NotificationRecord> incoming = data.getItems();
            for (NotificationRecord old : dao.getNotifications(r.guid)) {
                if (!incoming.contains(old)) {
                    data.getRemoved().add(old);
                }
            }
            dao.save(r, data);
            applied++;
        }
        if (applied > 0) {
            LocalBroadcast.getInstance(context).sendBroadcast(new Intent("cdw.post.backup.newrecords.receiver"));
        }
        return true;
    }
}
