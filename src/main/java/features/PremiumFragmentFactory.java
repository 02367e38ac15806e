/*
 * Builds one premium item fragment per call, with its key and first check state carried in the
 * arguments bundle so they survive recreation. onCreate connects billing and onCreateView wires
 * the check box and buy button. handleIntent sets both from BillingManager's premium state and
 * from the box; it runs when the view is created, on every box change, and whenever it is called
 * from outside.
 */
package features;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import smsr.com.cw.R;
import smsr.com.cw.RefreshableFragment;
import smsr.com.cw.payments.BillingManager;

/**
 * Makes a purchasable item of the premium screen: a check box that selects it and a buy button
 * that starts Play's purchase of the selected item. Once bought, both show it as purchased.
 */
public final class PremiumFragmentFactory {
    private static final String KEY_ARG = "key";
    private static final String CHECKED_ARG = "checked";

    private PremiumFragmentFactory() {
    }

    public static Fragment newInstance(String key, boolean checked) {
        Bundle args = new Bundle();
        args.putString(KEY_ARG, key);
        args.putBoolean(CHECKED_ARG, checked);
        PremiumItemFragment fragment = new PremiumItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static class PremiumItemFragment extends Fragment implements RefreshableFragment {
        private CheckBox check;
        private Button buy;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // savedInstanceState is null only on a fresh creation, so first is true then and false
            // after a recreation such as a rotation.
            BillingManager.getInstance().init(requireContext(), savedInstanceState == null);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.premium_item, container, false);
            check = view.findViewById(R.id.premium_item_check);
            buy = view.findViewById(R.id.premium_buy);
            check.setChecked(requireArguments().getBoolean(CHECKED_ARG));
            // The listener is set after the initial setChecked, so that initial value does not
            // fire it; the explicit call below runs the refresh once instead.
            check.setOnCheckedChangeListener((box, checked) -> handleIntent(null));
            buy.setOnClickListener(v -> BillingManager.getInstance().launchPurchase(requireActivity()));
            handleIntent(null);
            return view;
        }

        @Override
        public void handleIntent(Intent intent) {
            if (check == null) {
                return;
            }
            boolean bought = BillingManager.getInstance().isPremiumUser();
            // Once premium is bought, setChecked(true) on an unchecked box fires the listener; the
            // nested call finds the box already checked and returns without firing again, and the
            // box is then disabled. When not bought, the box stays usable and buy works only while
            // the box is checked.
            if (bought) {
                check.setChecked(true);
            }
            check.setEnabled(!bought);
            buy.setEnabled(!bought && check.isChecked());
            buy.setText(bought ? R.string.premium_bought : R.string.premium_buy);
        }
    }
}
