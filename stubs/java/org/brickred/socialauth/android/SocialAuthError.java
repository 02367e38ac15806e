/*
 * Stand-in for the SocialAuth Android sign-in library (not served): the error a sign-in or a post
 * reports.
 */
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {
    public SocialAuthError(String message) {
        super(message);
    }
}
