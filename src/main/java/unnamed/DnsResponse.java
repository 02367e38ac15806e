/*
 * Holds a DNS reply made of a return code, a session id and a list of address strings. It converts
 * that reply to and from JSON under the keys ret, said and addresses.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsResponse implements Serializable {
    /**
     * Raw list of strings; toJson casts it to List<String>, so elements of any other type fail
     * there.
     */
    private List addresses;
    private String returnCode;
    private String sessionId;

    public DnsResponse() {
        this.returnCode = null;
        this.sessionId = null;
        this.addresses = new ArrayList();
    }

    /**
     * Null input gives null. A null return code or session id leaves that key out, because
     * JSONObject.put with a null value removes the mapping.
     */
    public static JSONObject toJson(DnsResponse dnsResponse) {
        if (dnsResponse == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("ret", dnsResponse.getReturnCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jSONObject.put("said", dnsResponse.getSessionId());
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        JSONArray jSONArray = new JSONArray();
        // Requires a non-null address list, because the loop iterates it directly.
        for (String address : (List<String>) dnsResponse.getAddresses()) {
            jSONArray.put(address);
        }
        try {
            jSONObject.put("addresses", jSONArray);
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Each key is read on its own, so a missing ret or said leaves only that field null while the
     * rest are still filled.
     */
    public static DnsResponse fromJson(JSONObject jSONObject) {
        DnsResponse dnsResponse = new DnsResponse();
        try {
            dnsResponse.returnCode = jSONObject.getString("ret");
        } catch (JSONException ignored) {
        }
        try {
            dnsResponse.sessionId = jSONObject.getString("said");
        } catch (JSONException ignored) {
        }
        try {
            JSONArray jSONArray = jSONObject.getJSONArray("addresses");
            int i = 0;
            // isNull is true both past the end of the array and at a JSON null, so reading stops
            // at the first null entry: ["a", null, "b"] yields only "a".
            while (!jSONArray.isNull(i)) {
                dnsResponse.addresses.add(jSONArray.getString(i));
                i++;
            }
        } catch (JSONException ignored) {
        }
        return dnsResponse;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public List getAddresses() {
        return this.addresses;
    }

    public String getReturnCode() {
        return this.returnCode;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show up in
     * this object.
     */
    public DnsResponse(String returnCode, String sessionId, ArrayList addresses) {
        this.returnCode = null;
        this.sessionId = null;
        this.addresses = new ArrayList();
        this.returnCode = returnCode;
        this.addresses = addresses;
        this.sessionId = sessionId;
    }
}
