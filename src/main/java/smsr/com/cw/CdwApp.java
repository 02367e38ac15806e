package smsr.com.cw;

import android.app.Application;
import android.content.Context;

import com.squareup.picasso.Picasso;

import org.brickred.socialauth.android.SocialAuthAdapter;

import smsr.com.cw.db.RecordCount;

/**
 * The application: the process-wide context for the code that has no other one, the shared
 * Picasso instance that loads countdown and widget images, and the record counts that the main
 * screen shows in its drawer.
 */
public class CdwApp extends Application {
    private static CdwApp instance;
    private static Picasso picasso;
    private static SocialAuthAdapter socialAuthAdapter;

    private final RecordCount recordCount = new RecordCount();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static CdwApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static synchronized Picasso getPicasso() {
        if (picasso == null) {
            picasso = new Picasso.Builder(getAppContext()).build();
        }
        return picasso;
    }

    /** The social sign-in of the widget configuration, kept for SocialUploadService's post. */
    public static void setSocialAuthAdapter(SocialAuthAdapter adapter) {
        socialAuthAdapter = adapter;
    }

    public static SocialAuthAdapter getSocialAuthAdapter() {
        return socialAuthAdapter;
    }

    public RecordCount getRecordCount() {
        return recordCount;
    }
}
