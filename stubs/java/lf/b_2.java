/*
 * Part of the stand-in for the app-updater library that the code calls under its R8 names (lf.*;
 * the library is not served: see README). Written from its callers: lf.b_2 reads the update feed
 * and tells lf.b_2.b_3 whether a newer version is listed; lf.e_2 counts the checks that found one;
 * lf.i_2 holds the show rule and opens the store.
 */
package lf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks the update feed once per e(). The feed is a JSON object with "latestVersion" and "url".
 * Its host comes from the setting updater.feed.base (a system property; by default this machine,
 * http://127.0.0.1:8765), which replaces the scheme, host and port of the address the app gives.
 */
public class b_2 {
    public static final String FEED_BASE_SETTING = "updater.feed.base";
    private static final String DEFAULT_FEED_BASE = "http://127.0.0.1:8765";

    /** Hears the result of a check, on the main thread. */
    public interface b_3 {
        void a(a_2 error);

        void b(f_2 update, Boolean isUpdateAvailable);
    }

    private final Context context;
    private g_2 from = g_2.GOOGLE_PLAY;
    private String feedUrl;
    private b_3 listener;

    public b_2(Context context) {
        this.context = context;
    }

    public b_2 c(g_2 from) {
        this.from = from;
        return this;
    }

    public b_2 d(String feedUrl) {
        this.feedUrl = feedUrl;
        return this;
    }

    public b_2 f(b_3 listener) {
        this.listener = listener;
        return this;
    }

    /** Starts the check on a background thread. */
    public void e() {
        final Handler main = new Handler(Looper.getMainLooper());
        final String installed = installedVersion();
        new Thread(() -> {
            if (from != g_2.JSON || feedUrl == null) {
                main.post(() -> listener.a(a_2.UPDATE_VARIES_BY_DEVICE));
                return;
            }
            try {
                JSONObject feed = new JSONObject(read(localAddress(feedUrl)));
                String latest = feed.getString("latestVersion");
                String url = feed.optString("url", "");
                f_2 update = new f_2(url.isEmpty() ? null : new URL(url));
                boolean newer = installed != null && i_2.isNewer(latest, installed);
                main.post(() -> listener.b(update, newer));
            } catch (IOException e) {
                main.post(() -> listener.a(a_2.NETWORK_NOT_AVAILABLE));
            } catch (Exception e) {
                main.post(() -> listener.a(a_2.FEED_NOT_READABLE));
            }
        }, "lf-update-check").start();
    }

    private String installedVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static URL localAddress(String appAddress) throws IOException {
        Uri app = Uri.parse(appAddress);
        String base = System.getProperty(FEED_BASE_SETTING, DEFAULT_FEED_BASE);
        String path = app.getEncodedPath() == null ? "" : app.getEncodedPath();
        return new URL(base.replaceAll("/+$", "") + path);
    }

    private static String read(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
