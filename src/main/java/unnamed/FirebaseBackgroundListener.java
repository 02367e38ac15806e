/*
 * Background-state listener bound to one FirebaseApp. Every change, with its inBackground flag, is
 * passed together with that app to the static FirebaseApp.a.
 */
package unnamed;

import com.google.firebase.FirebaseApp;

public final class FirebaseBackgroundListener implements FirebaseApp.BackgroundStateChangeListener {
    public final FirebaseApp firebaseApp;

    public FirebaseBackgroundListener(FirebaseApp firebaseApp) {
        this.firebaseApp = firebaseApp;
    }

    @Override
    public final void onBackgroundStateChanged(boolean inBackground) {
        FirebaseApp.a(this.firebaseApp, inBackground);
    }
}
