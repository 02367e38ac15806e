/*
 * Builds a JSON backup from the record store. export walks every countdown of list modes 0, 1 and
 * 2, keeps each one picked by guid or created after since, adds that countdown's reminders, and
 * writes both arrays to one file in the app's private files directory. getDefaultSet collects
 * guids through the same walk. Call setSince before export, and read getOutputPath only after
 * export returns true: a failed export leaves the earlier path, or null, in place.
 */
package smsr.com.cw.backup;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;

import database.RecordDao;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.db.NotificationRecord;

/**
 * Writes the countdowns a backup pass uploads, with their reminders, to one JSON file: the
 * records whose guid is in the given set and those created after the since time. The keys are
 * the ones CountdownRecord(JSONObject) and NotificationRecord(JSONObject) read back.
 */
public class BackupExporter {
    private static final String TAG = "BackupExporter";

    private final Context context;
    /**
     * Starts at 0, so until setSince is called every record with a timeCreated above 0 passes the
     * filter, whatever the guid set holds.
     */
    private long since;
    /**
     * Null until the first successful export, and set only once the file has been fully written.
     */
    private String outputPath;

    public BackupExporter(Context context) {
        this.context = context;
    }

    /**
     * The guids of every stored countdown, which a first backup uploads.
     */
    public static HashSet<String> getDefaultSet(Context context) {
        HashSet<String> set = new HashSet<>();
        for (CountdownRecord r : allRecords(new RecordDao(context))) {
            set.add(r.guid);
        }
        return set;
    }

    public void setSince(long since) {
        this.since = since;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public boolean export(HashSet<String> guids) {
        RecordDao dao = new RecordDao(context);
        JSONArray countdowns = new JSONArray();
        JSONArray notifications = new JSONArray();
        // The name is fixed, so each export overwrites the file left by the one before.
        File file = new File(context.getFilesDir(), "cloud_backup.json");
        try {
            for (CountdownRecord r : allRecords(dao)) {
                // A record is skipped only when both tests fail. With since = 1000, a record
                // created at 900 that is not in the set is skipped, while one created at 1200 is
                // kept even though it is absent from the set.
                if (!guids.contains(r.guid) && r.timeCreated <= since) {
                    continue;
                }
                countdowns.put(toJson(r));
                // Reminders are fetched per kept countdown, so the notifications array holds
                // reminders of exported countdowns only.
                for (NotificationRecord n : dao.getNotifications(r.guid)) {
                    notifications.put(toJson(n));
                }
            }
            JSONObject backup = new JSONObject();
            backup.put("countdowns", countdowns);
            backup.put("notifications", notifications);
            // The try-with-resources block closes the writer even when write throws; that
            // IOException then reaches the catch below and export returns false.
            try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
                w.write(backup.toString());
            }
        } catch (JSONException | IOException e) {
            Log.e(TAG, "export", e);
            return false;
        }
        outputPath = file.getAbsolutePath();
        return true;
    }

    private static ArrayList<CountdownRecord> allRecords(RecordDao dao) {
        // Modes 0, 1 and 2 are the active, archived and deleted lists, so archived and deleted
        // countdowns go into the backup too.
        ArrayList<CountdownRecord> all = new ArrayList<>(dao.getRecords(0));
        all.addAll(dao.getRecords(1));
        all.addAll(dao.getRecords(2));
        return all;
    }

    private static JSONObject toJson(CountdownRecord r) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("guid", r.guid);
        o.put("state", r.state);
        // A null string is written as an empty string, so every key is present in every object.
        o.put("title", r.title == null ? "" : r.title);
        o.put("year", r.year);
        o.put("month", r.month);
        o.put("day", r.day);
        o.put("day_of_week", r.dayOfWeek);
        o.put("date_value", r.dateValue);
        o.put("hour", r.hour);
        o.put("minute", r.minute);
        // Booleans are stored as 1 or 0 rather than as JSON true or false.
        o.put("notify", r.notify ? 1 : 0);
        o.put("repeating", r.repeating);
        o.put("time_created", r.timeCreated);
        o.put("sticker_uri", r.stickerUri == null ? "" : r.stickerUri);
        o.put("sticker_fit", r.stickerFit);
        o.put("description", r.description == null ? "" : r.description);
        return o;
    }

    private static JSONObject toJson(NotificationRecord n) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("type", n.type);
        o.put("guid", n.guid);
        o.put("countdown_guid", n.countdownGuid);
        o.put("days", n.days);
        o.put("hours", n.hours);
        o.put("minutes", n.minutes);
        o.put("vibrate", n.vibrate ? 1 : 0);
        o.put("sound", n.sound ? 1 : 0);
        return o;
    }
}
