/*
 * Hosts a tabbed ViewPager of sticker sources and fits its content panel to the free area reported
 * by EventDetailsActivity. The activity's content bounds are read once in onCreateView. A one-shot
 * pre-draw listener applies them after layout, when the panel's screen position is known. A
 * boolean resource chooses whether the right bound sets the panel's width or the bottom bound sets
 * its height. Back presses go through handleBackPressed to whichever page is showing.
 */
package smsr.com.cw.sticker;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import smsr.com.cw.ErrorReporter;
import smsr.com.cw.EventDetailsActivity;
import smsr.com.cw.IHomeFragment;
import smsr.com.cw.R;

public class StickerFragment extends Fragment {

    public static StickerFragment newInstance() {
        StickerFragment fragment = new StickerFragment();
        return fragment;
    }

    /**
     * Null until onCreateView finds the pager; handleBackPressed returns false while it is null.
     */
    private ViewPager viewPager = null;
    /**
     * Bottom and right edges of the activity's content bounds, captured in onCreateView for use in
     * the pre-draw listener.
     */
    private int bottomOffset = 0;
    private int rightOffset = 0;

    /**
     * Asks the pager adapter for the fragment at the current position and forwards the back press
     * if that fragment implements IHomeFragment. Returns true only when the page handled it. Any
     * exception is logged and reported, and the press counts as unhandled.
     */
    public boolean handleBackPressed() {
        if (viewPager != null) {
            try {
                final PagerAdapter adapter = viewPager.getAdapter();
                final Fragment fragment = (Fragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                if (fragment != null && fragment instanceof IHomeFragment) {
                    return ((IHomeFragment) fragment).onBackPressed();
                }
            } catch (Exception e) {
                Log.e("StickerFragment", "backCalled");
                ErrorReporter.report(e);
            }
        }

        return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.t1, container, false);

        // A boolean resource, so the sizing mode can differ between device configurations.
        final boolean useWidth = getResources().getBoolean(R.bool.a);
        final View contentView = (View) view.findViewById(R.id.N2);
        this.viewPager = (ViewPager) view.findViewById(R.id.f2);
        if (this.viewPager != null) {
            // Requires the host to be EventDetailsActivity; any other host throws
            // ClassCastException here.
            final Rect padding = ((EventDetailsActivity) getActivity()).getContentBounds();
            this.bottomOffset = padding.bottom;
            this.rightOffset = padding.right;

            // The child fragment manager keeps the page fragments nested under this fragment.
            viewPager.setAdapter(new StickerFragmentAdapter(this.getChildFragmentManager()));


            TabLayout tabLayout = (TabLayout) view.findViewById(R.id.d2);
            tabLayout.setupWithViewPager(viewPager);

            final ViewTreeObserver viewTreeObserver = this.viewPager.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so the sizing runs only once, on the first frame after
                        // layout.
                        StickerFragment.this.viewPager.getViewTreeObserver().removeOnPreDrawListener(this);

                        if (useWidth) {
                            contentView.getLayoutParams().width = rightOffset;
                        } else {
                            final Rect current = new Rect();
                            contentView.getGlobalVisibleRect(current);
                            // The panel extends from its top on screen down to the bottom bound;
                            // for example, a bottom of 1800 and a top of 600 give a height of 1200
                            // px.
                            final int height = bottomOffset - current.top;
                            contentView.getLayoutParams().height = height;
                        }

                        // Setting the same params object again requests a new layout with the
                        // changed size.
                        contentView.setLayoutParams(contentView.getLayoutParams());

                        // Returning true lets this frame draw.
                        return true;
                    }
                });
            }
        }

        return view;
    }
}
