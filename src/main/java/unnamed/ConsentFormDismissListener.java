/*
 * Listener for a dismissed consent form. It passes the FormError, together with the
 * ConsentInformation captured when the listener was built, to
 * ConsentHelper.onConsentFormDismissed.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import smsr.com.cw.ads.ConsentHelper;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    /**
     * Captured once and handed to the helper on every dismissal.
     */
    public final ConsentInformation consentInformation;

    public ConsentFormDismissListener(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ConsentHelper.onConsentFormDismissed(this.consentInformation, formError);
    }
}
