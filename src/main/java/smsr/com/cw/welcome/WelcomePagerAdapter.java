package smsr.com.cw.welcome;

import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import smsr.com.cw.R;
import wizard.PermissionsFragment;
import wizard.WizardCallback;

/**
 * The welcome wizard's pages: the welcome steps from the start page on (WelcomeActivity.FROM_MAIN,
 * the main screen's first start, shows them all) and, from Android M on, the permissions page as
 * page 1. The last step is the summary.
 */
public class WelcomePagerAdapter extends FragmentStateAdapter {
    private final FragmentActivity activity;
    private final List<Fragment> pages = new ArrayList<Fragment>();

    public WelcomePagerAdapter(FragmentActivity activity, int startPage, WizardCallback callback) {
        super(activity);
        this.activity = activity;
        int steps = activity.getResources().getStringArray(R.array.welcome_step_titles).length;
        for (int step = Math.max(0, Math.min(startPage, steps - 1)); step < steps; step++) {
            pages.add(WelcomeStepsFragment.newInstance(step));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsFragment permissions = new PermissionsFragment();
            permissions.setCallback(callback);
            pages.add(Math.min(1, pages.size()), permissions);
        }
    }

    @Override
    public Fragment createFragment(int position) {
        return pages.get(position);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    /** The page's fragment as shown (the pager's own after a recreation). */
    public Fragment getFragment(int position) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("f" + getItemId(position));
        return shown != null ? shown : pages.get(position);
    }
}
