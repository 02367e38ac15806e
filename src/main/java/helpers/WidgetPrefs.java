/*
 * Keeps one JSON string per widget in a private preferences file, under a key made from the widget
 * id. save writes the user's choices, load rebuilds a CountDownData from them and marks it saved
 * and valid, and delete drops the entry. load returns null both for a widget that was never saved
 * and for an entry it cannot read.
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import smsr.com.cw.util.CountDownData;

/**
 * Stores each home-screen widget's countdown, one JSON entry per widget id. Only what the user
 * chose is kept; the remaining time is worked out again each time (WidgetDataManager.update).
 */
public final class WidgetPrefs {
    private static final String PREFS = "widget_prefs";
    /**
     * For example, widget 42's entry is stored under "widget_42".
     */
    private static final String KEY = "widget_";

    private WidgetPrefs() {
    }

    public static void save(Context context, int widgetId, CountDownData data) {
        // The widget id is not written into the JSON because it is already the key; load sets it
        // again from the id it is given.
        JSONObject o = new JSONObject();
        try {
            o.put("widgetStyle", data.widgetStyle);
            o.put("themeId", data.themeId);
            // org.json removes a key whose value is null, so a null string field is simply absent
            // and load's optString fallbacks give null back.
            o.put("guid", data.guid);
            o.put("recordId", data.recordId);
            o.put("label", data.label);
            o.put("imageUrl", data.imageUrl);
            o.put("imagePath", data.imagePath);
            o.put("stickerUri", data.stickerUri);
            o.put("year", data.year);
            o.put("month", data.month);
            o.put("day", data.day);
            o.put("hour", data.hour);
            o.put("minute", data.minute);
            o.put("repeatMode", data.repeatMode);
            o.put("dateFormat", data.dateFormat);
            o.put("decorType", data.decorType);
            o.put("notificationOption", data.notificationOption);
            o.put("notifiedStatus", data.notifiedStatus);
        } catch (JSONException e) {
            // A JSONException is rethrown as an unchecked exception, so a failed save never passes
            // silently.
            throw new IllegalStateException(e);
        }
        // apply writes to disk in the background, but a load right after it already sees the new
        // value.
        prefs(context).edit().putString(KEY + widgetId, o.toString()).apply();
    }

    /**
     * The saved countdown of a widget, or null when the widget has none (not configured yet).
     */
    public static CountDownData load(Context context, int widgetId) {
        String json = prefs(context).getString(KEY + widgetId, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            CountDownData data = new CountDownData();
            data.widgetId = widgetId;
            // Number fields use getInt, which throws when a field is missing, so such an entry
            // makes load return null. Text fields use optString and tolerate being absent.
            data.widgetStyle = o.getInt("widgetStyle");
            data.themeId = o.getInt("themeId");
            data.guid = o.optString("guid", null);
            data.recordId = o.optString("recordId", null);
            // A missing label becomes an empty string rather than null.
            data.label = o.optString("label", "");
            data.imageUrl = o.optString("imageUrl", null);
            data.imagePath = o.optString("imagePath", null);
            data.stickerUri = o.optString("stickerUri", null);
            data.year = o.getInt("year");
            data.month = o.getInt("month");
            data.day = o.getInt("day");
            data.hour = o.getInt("hour");
            data.minute = o.getInt("minute");
            data.repeatMode = o.getInt("repeatMode");
            data.dateFormat = o.getInt("dateFormat");
            data.decorType = o.getInt("decorType");
            data.notificationOption = o.getInt("notificationOption");
            data.notifiedStatus = o.getInt("notifiedStatus");
            data.saved = true;
            data.isValid = true;
            return data;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void delete(Context context, int widgetId) {
        prefs(context).edit().remove(KEY + widgetId).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
