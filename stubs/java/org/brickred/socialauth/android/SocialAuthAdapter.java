/*
 * Stand-in for the SocialAuth Android sign-in library (not served). A sign-in service is not
 * rebuilt: authorize reports a cancelled sign-in to the listener, so no session ever exists, and
 * posting a picture without a session fails with a SocialAuthError.
 */
package org.brickred.socialauth.android;

import android.content.Context;
import android.graphics.Bitmap;

public class SocialAuthAdapter {
    public enum Provider {
        FACEBOOK, TWITTER, GOOGLE
    }

    private final DialogListener listener;

    public SocialAuthAdapter(DialogListener listener) {
        this.listener = listener;
    }

    public void authorize(Context context, Provider provider) {
        listener.onCancel();
    }

    public void uploadImage(String message, String fileName, Bitmap bitmap, int quality) throws SocialAuthError {
        throw new SocialAuthError("not signed in");
    }
}
