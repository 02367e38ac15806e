/*
 * Hosts the theme selector: it applies the current theme, inflates a container layout and, on
 * first creation only, adds a SelectorFragment into R.id.holder while remembering the theme id
 * read from ThemeHelper's prefs. That id survives recreation through the saved-instance bundle,
 * and the done button just finishes the activity.
 */
package smsr.com.cw.apptheme;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import theme.ThemeHelper;
import theme.SelectorFragment;
import cloud.ForegroundTracker;

import smsr.com.cw.R;

public class SelectorActivity extends FragmentActivity {

    private static final String OLD_THEME_ID_KEY = "old_theme_id_key";

    /**
     * Stays -1 until onCreate fills it from prefs or from the saved bundle; the bundle read also
     * falls back to -1 when the key is missing.
     */
    private int selectedThemeId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so whatever theme it sets is already in place when the layout
        // inflates.
        applyTheme();

        setContentView(R.layout.selector_activity_proxy);
        // The result is set to OK up front and never changed here, so the caller sees OK whether
        // the user leaves via done or back.
        setResult(Activity.RESULT_OK);

        FragmentManager fm = getSupportFragmentManager();
        // On recreation the FragmentManager restores the fragment itself; adding it again would
        // stack a second copy in the holder.
        if (savedInstanceState == null) {
            selectedThemeId = ThemeHelper.getPrefs().getThemeId();
            Fragment fragment = SelectorFragment.newInstance();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.holder, fragment, "SelectorFragment");
            transaction.commit();
        } else {
            selectedThemeId = savedInstanceState.getInt(OLD_THEME_ID_KEY, -1);
        }

        FrameLayout done = findViewById(R.id.actionbar_done);
        if (done != null) {
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        ForegroundTracker.onActivityPaused();
        super.onPause();
    }

    @Override
    protected void onResume() {
        ForegroundTracker.onActivityResumed();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(OLD_THEME_ID_KEY, selectedThemeId);
    }

    public void applyTheme() {
        ThemeHelper.apply(this, false);
    }
}
