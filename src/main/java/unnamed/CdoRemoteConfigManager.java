/*
 * Keeps one process-wide Firebase Remote Config client. On first use it sets a minimum fetch
 * interval of 28800 seconds (8 hours) and starts a fetch-and-activate at once. When that fetch
 * completes, a RemoteConfigFetchListener built with this manager is notified, and onFetchComplete
 * logs the current variant. getVariant returns the constant 4 without reading fetched values, and
 * getVariantName maps variant numbers 0 to 4 to their names.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.locks.ReentrantLock;

public class CdoRemoteConfigManager {
    private static final String TAG = "CdoRemoteConfig";
    private static final String VARIANT_OVERLAY_FIRST_NAME = "overlay_first";
    private static final String VARIANT_CARD_NAME = "card";
    private static final String VARIANT_NORMAL_NAME = "normal";
    private static final String VARIANT_AFTERCALL_NAME = "aftercall";
    private static final String VARIANT_SNACKBAR_NAME = "snackbar";
    /**
     * Variant ids run from 0 to 4, and getVariantName maps each to the matching name string above.
     */
    private static final long VARIANT_AFTERCALL = 4;
    private static final long VARIANT_OVERLAY_FIRST = 1;
    private static final long VARIANT_CARD = 2;
    private static final long VARIANT_SNACKBAR = 3;
    private static final long VARIANT_NORMAL = 0;

    /**
     * Guards lazy creation in getInstance so that concurrent first calls build only one manager.
     */
    private static ReentrantLock instanceLock = new ReentrantLock();
    private static CdoRemoteConfigManager instance = null;

    /**
     * Stays null when no Firebase app exists, and fetchConfig then does nothing.
     */
    private FirebaseRemoteConfig remoteConfig = null;

    private CdoRemoteConfigManager(Context context) {
        // Returns early, so the instance still exists with remoteConfig null and never fetches.
        if (FirebaseApp.getApps(context).isEmpty()) {
            Clog.error(TAG, "CdoRemoteConfig not starting because Firebase has not been initialized in the app");
            return;
        }

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Minimum fetch interval of 8 hours.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(28800L)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        // Trigger (fetch) of server parameter values.
        fetchConfig();
    }

    public static void onFetchComplete(CdoRemoteConfigManager manager, Task task) {
        manager.logFetchResult(task);
    }

    public static CdoRemoteConfigManager getInstance(Context context) {
        instanceLock.lock();
        if (instance == null) {
            // A manager created here is kept even if Firebase was missing at that moment, so later
            // calls do not retry setup.
            instance = new CdoRemoteConfigManager(context);
        }
        instanceLock.unlock();

        return instance;
    }

    private void logFetchResult(Task task) {
        Clog.debug(TAG, "fetch: variant = " + getVariant());
    }

    public long getVariant() {
        // Always 4, so getVariantName yields "aftercall".
        return VARIANT_AFTERCALL;
    }

    public void fetchConfig() {
        if (remoteConfig != null) {
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(new RemoteConfigFetchListener(this));
        }
    }

    /**
     * Example: 2 maps to "card", and any number outside 0 to 4 gives an empty string.
     */
    public String getVariantName() {
        long variant = getVariant();

        if (variant == VARIANT_NORMAL) {
            return VARIANT_NORMAL_NAME;
        } else if (variant == VARIANT_OVERLAY_FIRST) {
            return VARIANT_OVERLAY_FIRST_NAME;
        } else if (variant == VARIANT_CARD) {
            return VARIANT_CARD_NAME;
        } else if (variant == VARIANT_SNACKBAR) {
            return VARIANT_SNACKBAR_NAME;
        } else if (variant == VARIANT_AFTERCALL) {
            return VARIANT_AFTERCALL_NAME;
        } else {
            return "";
        }
    }
}
