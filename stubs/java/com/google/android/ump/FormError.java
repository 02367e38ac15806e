/*
 * Stand-in for Google's User Messaging Platform (ad consent; not served, not rebuilt: see README).
 * There is no consent service here: consent is reported as not required and no form is shown.
 */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
