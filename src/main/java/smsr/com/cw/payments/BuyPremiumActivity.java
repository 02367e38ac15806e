/*
 * Hosts the premium-purchase screen. On first creation it stacks a banner fragment and a premium
 * item fragment into one holder, and the item starts checked when the launching intent's
 * "selected_key" extra is "premium". A local broadcast receiver is registered in onCreate and
 * unregistered in onDestroy. Whenever "refresh_gui_broadcast" arrives, it asks every
 * RefreshableFragment in the fragment manager to refresh. The activity's result is never changed
 * from RESULT_CANCELED, and the done button just finishes.
 */
package smsr.com.cw.payments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import features.BannerFragmentFactory;
import features.PremiumFragmentFactory;

import smrs.com.cw.view.DrawInsetsFrameLayout;

import config.AppConfig;
import theme.ThemeHelper;
import broadcast.LocalBroadcast;

import smsr.com.cw.R;
import smsr.com.cw.RefreshableFragment;

public class BuyPremiumActivity extends FragmentActivity {

    /**
     * Registration is paired with onCreate and onDestroy rather than with pause and resume, so
     * refresh requests are acted on even while the screen is in the background.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (AppConfig.debug) {
                Log.d("BuyPremiumActivity", "GUI refresh message received!");
            }

            refreshFragments();
        }
    };

    /**
     * Walks every fragment currently attached to the support fragment manager and calls
     * handleIntent(null) only on those that implement RefreshableFragment; all others are skipped.
     */
    private void refreshFragments() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            List<Fragment> fragments = fm.getFragments();
            for (Fragment f : fragments) {
                if (f instanceof RefreshableFragment) {
                    ((RefreshableFragment) f).handleIntent(null);
                }
            }
        }
    }

    /**
     * The cast requires the layout to hold a DrawInsetsFrameLayout with id draw_insets_layout; if
     * it is missing, this throws. It is called from onCreate after setContentView, so the view
     * exists by then.
     */
    public void addBottomPadding() {
        DrawInsetsFrameLayout insetsFrame = (DrawInsetsFrameLayout) findViewById(R.id.draw_insets_layout);
        insetsFrame.setUseBottomPadding(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.premium_activity_proxy);

        // Default response is "cancel".
        setResult(Activity.RESULT_CANCELED);

        Bundle extras = getIntent().getExtras();

        // A missing extras bundle or missing key leaves selectedKey null, which the equality test
        // below treats as not selected.
        String selectedKey = extras != null ? extras.getString("selected_key") : null;

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Fragments are added only on a fresh start; after recreation the fragment manager
        // restores them, and adding them again would duplicate both fragments.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment headerFrag = BannerFragmentFactory.newInstance();
            transaction.add(R.id.holder, headerFrag, "BannerHeaderFragment");

            // Calling equals on the literal keeps this null-safe: "premium" gives true, while null
            // or any other key gives false.
            boolean isChecked = "premium".equals(selectedKey);
            transaction.add(R.id.holder, PremiumFragmentFactory.newInstance("premium", isChecked), "PremiumItemFragment");

            transaction.commit();
        }

        // The done button is optional in the layout; when present, it closes the screen with the
        // default cancelled result set above.
        FrameLayout done = findViewById(R.id.actionbar_done);
        if(done != null) {
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        addBottomPadding();

        // Register to listen for refresh requests.
        LocalBroadcast.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("refresh_gui_broadcast"));
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Always call the superclass so it can save the view hierarchy state
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister the refresh Receiver
        LocalBroadcast.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    public void applyTheme() {
        ThemeHelper.apply(this, false);
    }

}
