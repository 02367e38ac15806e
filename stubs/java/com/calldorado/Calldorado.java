/*
 * Stand-in for the caller-id SDK's entry class (com.calldorado.Calldorado: a vendor SDK, an ad
 * service, not served by any registry and not rebuilt). It keeps what the app hands it: the
 * accepted conditions, the settings toggles, the started state and the after-call view, which its
 * host screen (ui.aftercall.CallerIdActivity) shows after a call. No server, no ads.
 */
package com.calldorado;

import android.content.Context;
import android.util.Log;

import com.calldorado.ui.views.custom.CalldoradoCustomView;

import java.util.EnumMap;
import java.util.Map;

public class Calldorado {
    private static final String TAG = "Calldorado";

    public enum Condition { EULA, PRIVACY_POLICY }

    public enum SettingsToggle { NOTIFICATION_REMINDERS }

    public interface OnPhoneReadyCallback {
        void a(String phoneNumber);
    }

    private static final Map<Condition, Boolean> conditions = new EnumMap<>(Condition.class);
    private static final Map<SettingsToggle, Boolean> settings = new EnumMap<>(SettingsToggle.class);
    private static boolean started;
    private static CalldoradoCustomView afterCallView;

    /** Records the conditions the user has accepted (or not). */
    public static synchronized void a(Context context, Map<Condition, Boolean> accepted) {
        conditions.putAll(accepted);
    }

    /** Records the settings toggles. */
    public static synchronized void k(Context context, Map<SettingsToggle, Boolean> toggles) {
        settings.putAll(toggles);
    }

    /** Starts the SDK. */
    public static synchronized void l(Context context) {
        started = true;
    }

    /** Would open the SDK's settings screen; the stand-in has none. */
    public static void c(Context context) {
        Log.i(TAG, "caller-id settings are not part of this build");
    }

    /** The view shown on the host screen after a call. */
    public static synchronized void setAftercallCustomView(Context context, CalldoradoCustomView view) {
        afterCallView = view;
    }

    public static synchronized CalldoradoCustomView getAftercallCustomView() {
        return afterCallView;
    }
}
