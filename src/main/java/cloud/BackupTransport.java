/*
 * Client of the backup server. Every request goes through open to base/backups/<url-encoded
 * account email> plus a query. collectChanges sends a GET and appends the response body; upload
 * POSTs a file's text as JSON. Both log and return false on a non-200 status or an IOException,
 * and disconnect any connection they opened. isAccountActive compares the saved email with the
 * Google accounts on the device.
 */
package cloud;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import smsr.com.cw.R;

/**
 * Talks to the backup server for the chosen account. The server's address is the "server_url"
 * setting in the backup preferences, R.string.backup_server_url when unset.
 */
public class BackupTransport {
    private static final String TAG = "BackupTransport";
    /**
     * The AccountManager type under which Google accounts are listed.
     */
    static final String ACCOUNT_TYPE = "com.google";

    /**
     * True when an account is chosen and the device still holds it.
     */
    public static boolean isAccountActive(Context context) {
        String email = BackupPrefs.getInstance().getAccountEmail();
        // An email that was never saved reads back as "", so this means no account is chosen.
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        for (Account account : AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE)) {
            if (email.equals(account.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends the backups uploaded after the given time to out (nothing when there are none).
     */
    public static boolean collectChanges(Context context, StringBuilder out, long since) {
        HttpURLConnection conn = null;
        try {
            // With a last sync time of 0, meaning never synced, the query is "?since=0".
            conn = open(context, "?since=" + since);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "collectChanges: " + conn.getResponseCode());
                return false;
            }
            try (InputStream in = conn.getInputStream()) {
                // The body is appended as it arrives; on any failure nothing is appended and the
                // method returns false.
                out.append(read(in));
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "collectChanges", e);
            return false;
        } finally {
            // Runs on every return path, including the early return for a non-200 status.
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Sends the file at path as the account's newest backup.
     */
    public static boolean upload(Context context, String path) {
        HttpURLConnection conn = null;
        try (InputStream file = new FileInputStream(path)) {
            // The file is read fully into memory as UTF-8 text and then encoded again, so the
            // exact byte count is known before sending.
            byte[] body = read(file).getBytes("UTF-8");
            conn = open(context, "");
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            // Sets Content-Length to the body size and streams the body without buffering; this
            // must be called before getOutputStream.
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body);
            }
            // The response is read only after the output stream has been closed, which ends the
            // request body.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "upload: " + code);
                return false;
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "upload", e);
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static HttpURLConnection open(Context context, String query) throws IOException {
        // A "server_url" value saved in the backup preferences overrides the address from
        // resources.
        String base = context.getSharedPreferences(BackupPrefs.PREFS, Context.MODE_PRIVATE)
                .getString("server_url", context.getString(R.string.backup_server_url));
        String account = URLEncoder.encode(BackupPrefs.getInstance().getAccountEmail(), "UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(base + "/backups/" + account + query).openConnection();
        // Timeouts of 15 s to connect and 30 s per read; a timeout throws an IOException, which
        // both callers turn into false.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        return conn;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies 8 KB at a time until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        // Decodes the collected bytes as UTF-8, the same encoding that upload uses to send.
        return out.toString("UTF-8");
    }
}
