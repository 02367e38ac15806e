package smsr.com.cw.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import prompts.StartupDialogs;
import smsr.com.cw.CdwApp;
import unnamed.ConsentFailureListener;
import unnamed.ConsentFormDismissListener;
import unnamed.ConsentSuccessListener;

/**
 * Gathers the user's ad consent through the User Messaging Platform: asks for the consent
 * information, shows the consent form when one is required, and records the start-up consent
 * as handled once ads may be requested.
 */
public final class ConsentHelper {
    private static final String TAG = "ConsentHelper";

    private ConsentHelper() {
    }

    public static void requestConsent(Activity activity) {
        ConsentInformation info = UserMessagingPlatform.getConsentInformation(activity);
        info.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                new ConsentSuccessListener(activity, info), new ConsentFailureListener());
    }

    public static void onConsentInfoUpdated(Activity activity, ConsentInformation info) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormDismissListener(info));
    }

    public static void onConsentFormDismissed(ConsentInformation info, FormError error) {
        if (error != null) {
            Log.w(TAG, "consent form: " + error.getMessage());
        }
        if (info.canRequestAds()) {
            StartupDialogs.setHandled(CdwApp.getAppContext());
        }
    }

    public static void onConsentInfoUpdateFailed(FormError error) {
        Log.w(TAG, "consent information: " + error.getMessage());
    }
}
