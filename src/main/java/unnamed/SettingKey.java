/*
 * Serializable holder of one type string that converts to and from a JSON object under the key
 * "type". toString labels the value SettingType.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingKey implements Serializable {
    private final String type;



    public SettingKey(final String type) {
        this.type = type;
    }


    public String getType() {
        return this.type;
    }

    /**
     * When the object has no "type" entry, getString throws, the stack trace is printed and the
     * method returns null instead of a key.
     */
    public static SettingKey fromJson(final JSONObject object) {
        SettingKey result = null;
        String type = null;

        try {
            type = object.getString("type");
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        if (type != null) {
            result = new SettingKey(type);
        }

        return result;
    }

    public JSONObject toJson() {
        final JSONObject object = new JSONObject();

        try {
            // A null type makes put remove the key, so the object comes back empty and fromJson on
            // it returns null.
            object.put("type", this.type);
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    @Override
    public String toString() {
        return "SettingType{" +
                "type='" + type + '\'' +
                '}';
    }
}
