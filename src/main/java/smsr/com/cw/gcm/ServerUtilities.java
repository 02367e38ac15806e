/*
 * Sends form-encoded POSTs to the push server for registration, unregistration and delivery
 * reports, all through one helper that returns true only for an HTTP 200 answer. Any I/O failure,
 * including a malformed server address, is caught, logged and turned into false.
 */
package smsr.com.cw.gcm;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import smsr.com.cw.R;

/**
 * Tells the app's push server about this device's registration id and about delivered messages.
 * The server's address is R.string.gcm_server_url; a failed call is logged and not retried.
 */
public final class ServerUtilities {
    private static final String TAG = "ServerUtilities";

    private ServerUtilities() {
    }

    public static boolean register(Context context, String regId) {
        return post(context, "/register", "regId=" + encode(regId));
    }

    public static boolean unregister(Context context, String regId) {
        return post(context, "/unregister", "regId=" + encode(regId));
    }

    /** The delivery report of one message. */
    public static boolean sendDlr(Context context, String regId, String msgid) {
        return post(context, "/dlr", "regId=" + encode(regId) + "&msgid=" + encode(msgid));
    }

    /**
     * The body is encoded first so its byte length can be declared up front, and fixed-length
     * streaming then sends it without buffering the whole request. A 201 or 204 answer counts as
     * failure, just like a 500.
     */
    private static boolean post(Context context, String path, String form) {
        HttpURLConnection conn = null;
        try {
            byte[] body = form.getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(context.getString(R.string.gcm_server_url) + path).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body);
            }
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            Log.e(TAG, "post " + path, e);
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * A null value is sent as an empty string. URLEncoder turns a space into "+", so the regId "a
     * b" goes out as "regId=a+b". Java always supports UTF-8, so the empty fallback is not reached
     * in practice.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
