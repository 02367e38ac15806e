/*
 * Builds the premium screen's header as a single TextView whose text depends only on
 * BillingManager's premium state. onCreateView inflates the view and calls handleIntent(null) at
 * once, so the view first shows the current state. Any later handleIntent call reads that state
 * again, whatever intent it is given.
 */
package features;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import smsr.com.cw.R;
import smsr.com.cw.RefreshableFragment;
import smsr.com.cw.payments.BillingManager;

/** Makes the premium screen's header: the offer, or a thank-you once premium is bought. */
public final class BannerFragmentFactory {

    private BannerFragmentFactory() {
    }

    public static Fragment newInstance() {
        return new BannerFragment();
    }

    public static class BannerFragment extends Fragment implements RefreshableFragment {
        private TextView text;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            text = (TextView) inflater.inflate(R.layout.premium_banner, container, false);
            handleIntent(null);
            return text;
        }

        @Override
        public void handleIntent(Intent intent) {
            // Before onCreateView has run there is no view, so a call at that point does nothing.
            if (text != null) {
                text.setText(BillingManager.getInstance().isPremiumUser() ? R.string.premium_active : R.string.premium_offer);
            }
        }
    }
}
