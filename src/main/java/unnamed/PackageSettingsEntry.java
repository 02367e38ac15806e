/*
 * Pairs a package name with a Setting and converts that pair to and from JSON under the keys
 * package and settings.
 */
package unnamed;

import com.calldorado.ui.settings.data_models.Setting;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageSettingsEntry implements Serializable {
    /**
     * Defaults to an empty string, so fromJson without a package key still gives a non-null name.
     */
    private String packageName = "";
    private Setting settings;

    /**
     * Null input gives null. A null name or null settings is left out of the JSON instead of being
     * written.
     */
    public static JSONObject toJson(PackageSettingsEntry packageSettingsEntry) {
        if (packageSettingsEntry == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            if (packageSettingsEntry.getPackageName() != null) {
                jSONObject.put("package", packageSettingsEntry.getPackageName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (packageSettingsEntry.getSettings() != null) {
                jSONObject.put("settings", Setting.x(packageSettingsEntry.getSettings()));
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Missing or unreadable keys keep the defaults of an empty name and null settings. The
     * settings key must hold a JSON array, which is passed to Setting.a.
     */
    public static PackageSettingsEntry fromJson(JSONObject jSONObject) {
        PackageSettingsEntry packageSettingsEntry = new PackageSettingsEntry();
        try {
            packageSettingsEntry.packageName = jSONObject.getString("package");
        } catch (JSONException ignored) {
        }
        try {
            packageSettingsEntry.settings = Setting.a(jSONObject.getJSONArray("settings"));
        } catch (JSONException ignored) {
        }
        return packageSettingsEntry;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public Setting getSettings() {
        return this.settings;
    }
}
