/*
 * Holds SettingsItem entries in a raw ArrayList and stores them in shared preferences as one JSON
 * array string. save writes each item's toJson under a single key, and load rebuilds items with
 * SettingsItem.fromJson, so the two must round-trip. Lookups and bulk flag changes walk the list
 * in order. Every element is cast to SettingsItem, so any other element type makes these methods
 * throw ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.ui.settings.data_models.SettingFlag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

public class SettingsList extends ArrayList implements Serializable {

    private static final String TAG = "ehG";


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SettingsList { \n");
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            SettingsItem settingsItem = (SettingsItem) iterator.next();
            sb.append("     ");
            sb.append(settingsItem.toString());
            sb.append("\n");
        }
        sb.append(" }");
        return sb.toString();
    }

    /**
     * Gives every item's value a SettingFlag built from 0; hideAll does the same with 4.
     */
    public void resetFlags() {
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            ((SettingsItem) iterator.next()).getValue().setFlag(new SettingFlag(0));
        }
    }
    /**
     * Exact, case-sensitive match on the setting name. findByKey instead ignores case, compares
     * against key.getType() and returns the first match or null.
     */
    public boolean containsKey(String key) {
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            if (((SettingsItem) iterator.next()).getSetting().getName().equals(key)) {
                return true;
            }
        }
        return false;
    }
    public void hideAll() {
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            ((SettingsItem) iterator.next()).getValue().setFlag(new SettingFlag(4));
        }
    }
    public SettingsItem findByKey(SettingKey key) {
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            SettingsItem settingsItem = (SettingsItem) iterator.next();
            if (settingsItem.getSetting().getName().equalsIgnoreCase(key.getType())) {
                return settingsItem;
            }
        }
        return null;
    }

    public static void save(Context context, SettingsList list) {
        // Mode 0 is Context.MODE_PRIVATE. apply writes to disk asynchronously, so the string may
        // not be on disk yet when save returns.
        SharedPreferences sharedPreferences = context.getSharedPreferences("cdo_user_settings_pref", 0);
        JSONArray array = new JSONArray();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            array.put(((SettingsItem) it.next()).toJson());
        }
        sharedPreferences.edit().putString("user_settings_key", array.toString()).apply();
        String tag = TAG;
        Clog.debug(tag, "saveListAsJson: " + array.toString());
    }

    public static SettingsList load(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("cdo_user_settings_pref", 0);
        JSONArray array = null;
        try {
            // A missing key yields an empty string, which JSONArray rejects with JSONException.
            // The exception is caught, array stays null, and an empty list is returned.
            array = new JSONArray(sharedPreferences.getString("user_settings_key", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SettingsList settingsList = new SettingsList();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    // An element that is not a JSON object is skipped through the caught
                    // JSONException, and the remaining elements still load.
                    settingsList.add(SettingsItem.fromJson(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return settingsList;
    }



}
