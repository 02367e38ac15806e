/*
 * Stand-in for Google's User Messaging Platform (ad consent; not served, not rebuilt: see README).
 * There is no consent service here: consent is reported as not required and no form is shown.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
