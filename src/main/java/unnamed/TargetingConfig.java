/*
 * Serializable targeting entry with a name, key, value, version, type and a list of data strings,
 * read from and written to JSON. fromJson reads each field in its own try block, so a missing or
 * mistyped field keeps its default while the others still load. toJson writes the same six keys
 * back, and a null config gives null.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetingConfig implements Serializable {
    /**
     * Holds the JSON "name" value and is returned by getName; the JSON "type" value is kept in
     * type2.
     */
    private String type = null;
    private String version = null;
    private String type2 = null;
    private String targetingKey = null;
    private String targetingValue = null;
    private List<String> data = new ArrayList<>();

    protected static TargetingConfig fromJson(JSONObject json) {
        TargetingConfig obj = new TargetingConfig();

        try {
            obj.type = json.getString("name");
        } catch (JSONException e) {
        }

        try {
            obj.targetingKey = json.getString("targeting_key");
        } catch (JSONException e) {
        }

        try {
            obj.targetingValue = json.getString("targeting_value");
        } catch (JSONException e) {
        }

        try {

            JSONArray jsonArray = json.getJSONArray("data");
            int i = 0;
            // isNull is true past the end of the array and for an explicit JSON null, so reading
            // stops at either; ["a", null, "b"] gives just ["a"].
            while (!jsonArray.isNull(i)) {
                String v = jsonArray.getString(i);
                obj.data.add(v);
                i++;
            }
        } catch (JSONException e) {
        }

        try {
            obj.version = json.getString("version");
        } catch (JSONException e) {
        }

        try {
            obj.type2 = json.getString("type");
        } catch (JSONException e) {
        }

        return obj;

    }

    public static JSONObject toJson(TargetingConfig o) {
        if (o == null) {
            return null;
        }

        JSONObject obj = new JSONObject();

        try {
            // In org.json, put with a null value removes the key, so null fields are left out of
            // the output rather than written as null.
            obj.put("name", o.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            obj.put("targeting_key", o.getTargetingKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            obj.put("targeting_value", o.getTargetingValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty data list still writes an empty data array.
        JSONArray jsonArray = new JSONArray();
        for (String el : o.getData()) {
            jsonArray.put(el);
        }
        try {
            obj.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            obj.put("version", o.getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            obj.put("type", o.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Returns the JSON "type" value, held in type2 rather than in the field named type.
     */
    public String getType() {
        return type2;
    }

    /**
     * Returns the JSON "name" value, held in the field named type.
     */
    public String getName() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns the live list, so changes made by the caller show up in this config.
     */
    public List<String> getData() {
        return data;
    }

    public String getTargetingKey() {
        return targetingKey;
    }

    public String getTargetingValue() {
        return targetingValue;
    }
}
