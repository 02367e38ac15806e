/*
 * A serializable record holding name, clid, apid, a pacemaker flag and a timestamp, convertible to
 * and from a JSONObject. toJson writes all five keys. fromJson requires four of them and falls
 * back to the current time for the timestamp.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEntry implements Serializable {
    String clid;
    String apid;
    String name;
    boolean pacemaker;
    /**
     * Zero until it is set; fromJson fills in the current time when the key is absent.
     */
    long timestamp = 0;

    /**
     * Returns null for a null report. Each put has its own try block, so one failing key does not
     * drop the others. A null field is left out, because JSONObject.put with a null value removes
     * the key, and fromJson then throws on that object.
     */
    public static JSONObject toJson(ReportEntry report) {
        JSONObject reportJson = null;
        if(report == null) return null;

        reportJson = new JSONObject();
        try {
            reportJson.put("name", report.getName());
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            reportJson.put("clid", report.getClid());
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        try {
            reportJson.put("apid", report.getApid());
        } catch (JSONException e4) {
            e4.printStackTrace();
        }
        try {
            reportJson.put("pacemaker", report.isPacemaker());
        } catch (JSONException e5) {
            e5.printStackTrace();
        }
        try {
            reportJson.put("timestamp", report.getTimestamp());
        } catch (JSONException e6) {
            e6.printStackTrace();
        }

        return reportJson;
    }

    /**
     * Throws JSONException when name, clid, apid or pacemaker is missing. A missing or non-numeric
     * timestamp becomes the current time, while a stored 0 stays 0.
     */
    public static ReportEntry fromJson(JSONObject obj) throws JSONException {
        ReportEntry report = new ReportEntry();
        report.setName(obj.getString("name"));
        report.setClid(obj.getString("clid"));
        report.setApid(obj.getString("apid"));
        report.setPacemaker(obj.getBoolean("pacemaker"));
        report.setTimestamp(obj.optLong("timestamp", System.currentTimeMillis()));
        return report;
    }

    public ReportEntry() {
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApid() {
        return apid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public void setPacemaker(boolean pacemaker) {
        this.pacemaker = pacemaker;
    }

    public String getClid() {
        return clid;
    }

    public void setClid(String clid) {
        this.clid = clid;
    }

    public boolean isPacemaker() {
        return pacemaker;
    }
}
