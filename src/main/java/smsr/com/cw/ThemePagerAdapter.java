/*
 * Keeps the pages it has made in a map by position, so refresh can rebind them when the
 * countdown's data changes, while pages made later bind from the latest data. The pager's
 * setPrimaryItem calls record which page is shown, and that page's lock state sets whether the
 * activity's u1 view is enabled. Lock state is read from BillingManager each time it is needed,
 * not stored, so a purchase shows up on the next bind, refresh, page change or tap.
 */
package smsr.com.cw;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import smsr.com.cw.payments.BillingManager;
import smsr.com.cw.theme.Theme;
import smsr.com.cw.theme.ThemeManager;
import smsr.com.cw.theme.ThemeSize;
import smsr.com.cw.theme.large.LargeThemeHelper;
import smsr.com.cw.theme.normal.NormalThemeHelper;
import smsr.com.cw.theme.small.SmallThemeHelper;
import smsr.com.cw.util.CountDownData;

/**
 * The theme pages of the configuration screen: one page per theme of the widget's size, showing
 * the countdown's preview in that theme. Tapping a preview saves the widget with it. A premium
 * theme the user has not bought stays locked: its page offers Unlock (the purchase) instead, and
 * while it is shown the screen's Save button is off. The themes that show the countdown's picture
 * offer Picture, which opens the countdown in the event details to choose one.
 */
public class ThemePagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ThemeSize themeSize;
    private final IAcceptInterface acceptor;
    /**
     * Holds only pages between instantiateItem and destroyItem.
     */
    private final SparseArray<View> pages = new SparseArray<>();
    private CountDownData data;
    /**
     * Stays -1 until the pager first sets a primary item; until then updateSaveButton does
     * nothing.
     */
    private int shownPosition = -1;

    public ThemePagerAdapter(Activity activity, ThemeSize themeSize, CountDownData data, IAcceptInterface acceptor) {
        this.activity = activity;
        this.themeSize = themeSize;
        this.data = data;
        this.acceptor = acceptor;
    }

    @Override
    public int getCount() {
        // The large size counts layoutCodes rather than themeIds; the default branch covers LARGE
        // and any other size.
        switch (themeSize) {
            case SMALL:
                return SmallThemeHelper.themeIds.length;
            case NORMAL:
                return NormalThemeHelper.themeIds.length;
            default:
                return LargeThemeHelper.layoutCodes.length;
        }
    }

    /** Redraws every page made so far with the countdown's current data. */
    public void refresh(CountDownData data) {
        this.data = data;
        // Rebinds only the live pages; the others bind from this.data when instantiated, since
        // themeAt reads the field.
        for (int i = 0; i < pages.size(); i++) {
            bindPage(pages.valueAt(i), pages.keyAt(i));
        }
        // Also rechecks the shown page's lock, so calling refresh after a purchase enables u1.
        updateSaveButton();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View page = LayoutInflater.from(activity).inflate(R.layout.config_theme_page, container, false);
        bindPage(page, position);
        container.addView(page);
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Dropped from the map so refresh never rebinds a detached view.
        pages.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this on every layout pass; updating only when the shown page changes
        // avoids repeated view lookups.
        if (position != shownPosition) {
            shownPosition = position;
            updateSaveButton();
        }
    }

    private void updateSaveButton() {
        final View save = activity.findViewById(R.id.u1);
        // Nothing happens when the activity has no u1 view or no page has been shown yet.
        if (save != null && shownPosition >= 0) {
            save.setEnabled(!isLocked(themeAt(shownPosition)));
        }
    }

    private Theme themeAt(int position) {
        // Builds a fresh Theme from the current data on every call; a null result counts as
        // unlocked.
        return ThemeManager.getTheme(ThemeManager.getThemeId(themeSize, position), data, themeSize);
    }

    private static boolean isLocked(Theme theme) {
        return theme != null && theme.isPremium() && !BillingManager.getInstance().isPremiumUser();
    }

    private void bindPage(View page, int position) {
        final int themeId = ThemeManager.getThemeId(themeSize, position);
        final Theme theme = themeAt(position);
        final boolean locked = isLocked(theme);
        final FrameLayout preview = page.findViewById(R.id.config_theme_preview);
        // Cleared first so rebinding a page replaces its preview instead of stacking another on
        // top.
        preview.removeAllViews();
        if (theme != null) {
            preview.addView(theme.createView(activity, LayoutInflater.from(activity)));
        }
        preview.setAlpha(locked ? 0.5f : 1f);
        preview.setOnClickListener(v -> {
            // Checks the lock again at tap time instead of using the locked value from binding, so
            // after a purchase a tap saves even before the page is rebound.
            if (isLocked(themeAt(position))) {
                acceptor.onUnlockRequested();
            } else {
                acceptor.onSaveRequested();
            }
        });
        final View unlock = page.findViewById(R.id.config_theme_unlock);
        unlock.setVisibility(locked ? View.VISIBLE : View.GONE);
        unlock.setOnClickListener(v -> acceptor.onUnlockRequested());
        // Only the first and second theme ids of this size offer Picture. For a locked first theme
        // the preview is at half alpha, Unlock is visible, Picture is hidden, and a tap on the
        // preview asks to unlock.
        final boolean showsPicture = themeId == ThemeManager.getFirstThemeId(themeSize)
                || themeId == ThemeManager.getSecondThemeId(themeSize);
        final View picture = page.findViewById(R.id.config_theme_picture);
        picture.setVisibility(showsPicture && !locked ? View.VISIBLE : View.GONE);
        picture.setOnClickListener(v -> acceptor.onImportRequested());
    }
}
