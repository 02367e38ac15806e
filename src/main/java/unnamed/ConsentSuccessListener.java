/*
 * On a successful consent-information update, calls ConsentHelper.onConsentInfoUpdated with the
 * Activity and ConsentInformation captured at construction. The success callback itself takes no
 * arguments, so both values must be held here.
 */
package unnamed;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

import smsr.com.cw.ads.ConsentHelper;

public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;
    public final ConsentInformation consentInformation;

    public ConsentSuccessListener(Activity activity, ConsentInformation consentInformation) {
        this.activity = activity;
        this.consentInformation = consentInformation;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentHelper.onConsentInfoUpdated(this.activity, this.consentInformation);
    }
}
