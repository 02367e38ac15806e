package smsr.com.cw;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The main screen's two pages: 0 the countdown list (EventListFragment), 1 the month view
 * (EventMonthFragment). Both show the records of the drawer's tab (0 active, 1 archive, 2 trash),
 * which they read from the host; selectTab reloads them for a new tab.
 */
public class CountdownPagerAdapter extends FragmentPagerAdapter {
    /**
     * @param tab the drawer tab the pages open on; they read it from the host
     */
    public CountdownPagerAdapter(FragmentManager fm, int tab) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? EventListFragment.newInstance() : EventMonthFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CdwApp.getAppContext().getString(position == 0 ? R.string.tab_list : R.string.tab_dates);
    }

    /** Both pages load the records of the given tab. */
    public void selectTab(int tab, ViewPager pager) {
        for (int i = 0; i < getCount(); i++) {
            Object page = instantiateItem(pager, i);
            if (page instanceof RefreshableFragment) {
                ((RefreshableFragment) page).handleIntent(null);
            }
        }
    }

    /**
     * Whether the host may act on the back key: false when the page at the position used it
     * itself (the month view dropping its picked day).
     */
    public boolean canNavigateBack(ViewPager pager, int position) {
        Object page = instantiateItem(pager, position);
        return !(page instanceof IHomeFragment) || ((IHomeFragment) page).onBackPressed();
    }
}
