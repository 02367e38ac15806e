/*
 * Fetches the online photo list on a background thread and caches the last result, so a restarted
 * loader hands back the cached list instead of going to the network again.
 */
package smsr.com.cw.sticker;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import smsr.com.cw.R;

/**
 * Loads the online photo list: GET {server}/photos answers a JSON array of {"id", "url"}. The
 * server's address is the "online_photos_url" setting, R.string.online_photos_url when unset. A
 * failure gives an empty list.
 */
public class OnlinePhotoLoader extends AsyncTaskLoader<OnlinePhotoResult> {

    static final String PREFS = "stickers";
    static final String SERVER_SETTING = "online_photos_url";

    private OnlinePhotoResult result;

    public OnlinePhotoLoader(Context context) {
        super(context);
    }

    /**
     * A value stored under the setting in the "stickers" preferences overrides the built-in
     * address. "/photos" is appended to it directly, so a trailing slash in the address would
     * produce "//photos".
     */
    static String getServerUrl(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(SERVER_SETTING, context.getString(R.string.online_photos_url));
    }

    @Override
    protected void onStartLoading() {
        // A cached result is delivered at once; a network load runs only when there is no result
        // yet.
        if (result != null) {
            deliverResult(result);
        } else {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(OnlinePhotoResult data) {
        // Every delivered result is cached, including the empty one from a failure, so a failed
        // load is not retried on the next start.
        result = data;
        super.deliverResult(data);
    }

    @Override
    public OnlinePhotoResult loadInBackground() {
        final ArrayList<OnlinePhoto> photos = new ArrayList<>();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(getServerUrl(getContext()) + "/photos").openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            final ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getInputStream throws for an HTTP error status, and the exception lands in the catch
            // below.
            try (InputStream in = conn.getInputStream()) {
                final byte[] buf = new byte[8192];
                // read returns -1 at the end of the stream, which stops the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            final JSONArray list = new JSONArray(body.toString("UTF-8"));
            for (int i = 0; i < list.length(); i++) {
                final JSONObject photo = list.getJSONObject(i);
                // getString throws when an entry lacks "id" or "url", which fails the whole list.
                photos.add(new OnlinePhoto(photo.getString("id"), Uri.parse(photo.getString("url"))));
            }
        } catch (Exception e) {
            Log.e("OnlinePhotoLoader", "loadInBackground", e);
            // Clearing drops the entries parsed before the error, so the caller gets either the
            // full list or none. With three entries and a bad third, the result is empty rather
            // than two photos.
            photos.clear();
        } finally {
            if (conn != null) conn.disconnect();
        }
        return new OnlinePhotoResult(photos);
    }
}
