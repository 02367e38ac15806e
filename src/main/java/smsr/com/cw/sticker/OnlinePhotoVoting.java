package smsr.com.cw.sticker;

import android.net.Uri;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

import smsr.com.cw.CdwApp;

/**
 * Tells the online photo server that a photo was picked: POST {server}/photos/{id}/vote. The
 * server lists the photos picked most first. A failure is logged only.
 */
public class OnlinePhotoVoting implements Runnable {

    private final String photoId;

    public OnlinePhotoVoting(String photoId) {
        this.photoId = photoId;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            final String url = OnlinePhotoLoader.getServerUrl(CdwApp.getAppContext()) + "/photos/" + Uri.encode(photoId) + "/vote";
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.getOutputStream().close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w("OnlinePhotoVoting", "vote " + photoId + ": " + conn.getResponseCode());
            }
        } catch (Exception e) {
            Log.e("OnlinePhotoVoting", "vote " + photoId, e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
