/*
 * Serializable pairing of a vpid string with a list of screen models, converted to and from JSON.
 * fromJson fills a fresh instance and stops reading screens at the first entry that fails, keeping
 * the ones read before it. toJson writes the vpid and one object per screen, and returns null for
 * a null input.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VpidScreens implements Serializable {
    private String vpid = "";
    private ArrayList<ScreenModel> screens = new ArrayList<>();

    public VpidScreens() {
        screens = new ArrayList<>();
    }

    public static VpidScreens fromJson(JSONObject json) {
        VpidScreens m = new VpidScreens();

        try {
            m.vpid = json.getString("vpid");
        } catch (JSONException e) {
        }

        try {
            JSONArray jsonArray = json.getJSONArray("screens");
            // A JSONException at entry i leaves entries 0 to i-1 in the list, so a non-object at
            // index 2 of five entries keeps two screens.
            for (int i = 0; i < jsonArray.length(); i++) {
                ScreenModel sm = ScreenModel.fromJson(jsonArray.getJSONObject(i));
                m.getScreens().add(sm);
            }
        } catch (JSONException e) {
        }
        return m;
    }

    public static JSONObject toJson(VpidScreens m) {
        if (m == null) {
            return null;
        }

        JSONObject obj = new JSONObject();

        try {
            obj.put("vpid", m.getVpid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = new JSONArray();
        for (ScreenModel p : m.getScreens()) {
            JSONObject pObj = ScreenModel.toJson(p);
            jsonArray.put(pObj);
        }
        try {
            obj.put("screens", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public String getVpid() {
        return vpid;
    }

    public ArrayList<ScreenModel> getScreens() {
        return screens;
    }

}
