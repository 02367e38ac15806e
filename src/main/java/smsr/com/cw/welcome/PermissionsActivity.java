/*
 * Shows a standalone permission step: a PermissionsFragment in the fragment holder, plus an OK
 * button with an OkClickListener. A click reaches the private handler through dispatchOkClick and
 * asks that fragment to request permissions. The fragment reports success through
 * WizardCallback.onPermissionsGranted, which sets RESULT_OK, brings the CountdownWidget activity
 * forward, sends a local "PERMISSIONS_GRANTED" broadcast and closes. Until then the result stays
 * RESULT_CANCELED.
 */
package smsr.com.cw.welcome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import wizard.OkClickListener;
import wizard.PermissionsFragment;
import wizard.WizardCallback;

import config.AppConfig;
import theme.ThemeHelper;
import broadcast.LocalBroadcast;

import smsr.com.cw.CountdownWidget;
import smsr.com.cw.ErrorReporter;
import smsr.com.cw.R;

public class PermissionsActivity extends AppCompatActivity implements WizardCallback {

    /**
     * Action of the local broadcast sent on success; receivers must filter on exactly this string.
     */
    public static String permissionsGrantedAction = "PERMISSIONS_GRANTED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflation can run out of memory. In that case the error is reported and the activity
        // closes before any other setup, leaving the platform's default cancelled result.
        try {
            setContentView(R.layout.permissions_activity);
        } catch (OutOfMemoryError e) {
            Log.e("PermissionsActivity","onCreate err", e);
            ErrorReporter.report(e);
            finish();
            return;
        }

        // Default response is "cancel". Response is changed if the user allows permissions.
        setResult(Activity.RESULT_CANCELED);

        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        PermissionsFragment permissionsFragment = new PermissionsFragment();
        // The callback is set before the fragment is added, so the fragment can report success
        // back to this activity.
        permissionsFragment.setCallback(this);
        Bundle args = new Bundle();
        permissionsFragment.setArguments(args);
        fragmentTransaction.replace(R.id.fragment_holder, permissionsFragment, "PermissionsFragment");
        fragmentTransaction.commit();

        Button okButton = (Button) findViewById(R.id.ok_button);
        okButton.setOnClickListener(new OkClickListener(this));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            int layout = R.layout.wiz_title_permissions;
            actionBar.setCustomView(layout);
            actionBar.setElevation(0);
            Drawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this, ThemeHelper.getPrimaryColor()));
            actionBar.setBackgroundDrawable(colorDrawable);
        }

        applyWizardTheme();
    }

    private void applyWizardTheme() {
        boolean hasDarkTheme = true;
        ThemeHelper.apply(this, hasDarkTheme);
    }

    /**
     * Finds the fragment by the tag used when it was added. Any exception from the request is
     * logged, reported and swallowed, so the screen stays open.
     */
    private void askForPermissions() {
        try {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            Fragment frag = mFragmentManager.findFragmentByTag("PermissionsFragment");
            if (frag instanceof PermissionsFragment) {
                ((PermissionsFragment) frag).askForPermissions();
            }
        } catch (Exception e) {
            Log.e("PermissionsActivity","askForPermissions err", e);
            ErrorReporter.report(e);
        }
    }

    private void onOkClick(View view) {
        askForPermissions();
    }

    /**
     * Static entry point that gives code outside the class access to the private click handler.
     */
    public static void dispatchOkClick(PermissionsActivity activity, View view) {
        activity.onOkClick(view);
    }

    @Override
    public void onPermissionsGranted() {
        // Tell the parent Activity that we were successful.
        setResult(Activity.RESULT_OK);

        // REORDER_TO_FRONT brings an existing CountdownWidget activity in the task forward rather
        // than stacking a new one; this runs before finish, so that screen is what the user sees
        // next.
        launchCountdownWidget();

        // Broadcast, also to other application components.
        broadcastPermissionsGranted();

        finish();
    }

    private void broadcastPermissionsGranted() {
        if (AppConfig.debug) {
            Log.d("PermissionsActivity", "Sending Broadcast, PERMISSIONS_GRANTED");
        }
        Intent bcIntent = new Intent(PermissionsActivity.permissionsGrantedAction);
        LocalBroadcast.getInstance(this).sendBroadcast(bcIntent);
    }

    private void launchCountdownWidget() {
        Intent intent = new Intent(this, CountdownWidget.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
}
