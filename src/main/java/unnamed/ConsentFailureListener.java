/*
 * Forwards a failed consent-information update, with its FormError, to
 * ConsentHelper.onConsentInfoUpdateFailed; the listener keeps no state of its own.
 */
package unnamed;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import smsr.com.cw.ads.ConsentHelper;

public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        ConsentHelper.onConsentInfoUpdateFailed(formError);
    }
}
