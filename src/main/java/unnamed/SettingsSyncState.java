/*
 * A Serializable holder for one client's settings sync state, which toJson writes out under the
 * keys clid, cstid, active and screen. Each put sits in its own try block, so a JSONException on
 * one key is printed and the remaining keys are still written. toJson returns null for a null
 * state.
 */
package unnamed;

import com.calldorado.ui.settings.data_models.Setting;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsSyncState implements Serializable {

    /**
     * Until the setters run, the id defaults to 0, active to true and the client id to an empty
     * string.
     */
    int clientSettingsId = 0;
    boolean active = true;
    String clientId = "";
    Setting setting;

    public static JSONObject toJson(SettingsSyncState sf) {
        if (sf == null) return null;

        JSONObject jSettingsSyncState = new JSONObject();

        try {
            jSettingsSyncState.put("clid", sf.clientId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            jSettingsSyncState.put("cstid", sf.clientSettingsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jSettingsSyncState.put("active", sf.active);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The screen value comes from Setting.x, and if that put throws, the other keys
            // already written are kept.
            jSettingsSyncState.put("screen", Setting.x(sf.setting));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jSettingsSyncState;
    }

    public void setClientSettingsId(int clientSettingsId) {
        this.clientSettingsId = clientSettingsId;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

}
