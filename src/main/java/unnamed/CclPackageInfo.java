/*
 * Serializable holder for an integer cclid and a list of packet strings, converted to and from
 * JSON shaped as {"cclid": n, "package": [{"packet": s}, ...]}. fromJson reads leniently and keeps
 * defaults for what it cannot read, and toJson writes the same shape, so a round trip keeps the id
 * and the packet order.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CclPackageInfo implements Serializable {
    /**
     * getPackets returns this same list rather than a copy, so callers that add to it change this
     * object.
     */
    ArrayList packets = new ArrayList();
    int cclid = 0;

    public CclPackageInfo() {
    }

    public static CclPackageInfo fromJson(JSONObject json) {
        CclPackageInfo info = new CclPackageInfo();
        try {
            info.setCclid(json.getInt("cclid"));
        } catch (JSONException e) {
            // a missing or invalid id keeps the default
        }
        try {
            JSONArray packageArray = json.getJSONArray("package");
            for (int i = 0; i < packageArray.length(); i++) {
                // An entry without a packet string throws and ends the loop, but earlier packets
                // stay: [{"packet":"a"},{}] gives packets ["a"].
                info.getPackets().add(packageArray.getJSONObject(i).getString("packet"));
            }
        } catch (JSONException e) {
            // a missing or invalid list stops reading packets
        }
        return info;
    }

    public static JSONObject toJson(CclPackageInfo info) {
        // A null info yields null rather than an empty object.
        if (info == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("cclid", info.getCclid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray packageArray = new JSONArray();
            Iterator it = info.getPackets().iterator();
            while (it.hasNext()) {
                JSONObject packetJson = new JSONObject();
                packetJson.put("packet", (String) it.next());
                packageArray.put(packetJson);
            }
            json.put("package", packageArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public int getCclid() {
        return this.cclid;
    }

    public void setCclid(int cclid) {
        this.cclid = cclid;
    }

    public void setPackets(ArrayList packets) {
        this.packets = packets;
    }

    public ArrayList getPackets() {
        return this.packets;
    }
}
