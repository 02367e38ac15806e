/*
 * Feeds the sticker pager three fixed pages: StickerFragmentPage, StickerFragmentPhotos and
 * StickerFragmentOnline. Each page is created with its position as its sticker type. The tab
 * titles come from string resources, loaded in the constructor in the same order as the pages.
 */
package smsr.com.cw.sticker;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FixedFragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

import smsr.com.cw.CdwApp;
import smsr.com.cw.R;

class StickerFragmentAdapter extends FixedFragmentStatePagerAdapter implements IconPagerAdapter {

    private final int pageCount = 3;
    private final ArrayList<String> titles = new ArrayList<>(pageCount);

    public StickerFragmentAdapter(final FragmentManager fm) {
        super(fm);

        final Context context = CdwApp.getAppContext();
        titles.add(context.getString(R.string.L0));
        titles.add(context.getString(R.string.t0));
        titles.add(context.getString(R.string.Z));
    }

    /**
     * Any position outside 0..2 falls back to a StickerFragmentPage of type 0.
     */
    public Fragment getItem(final int position) {
        if (position == 0)
            return StickerFragmentPage.newInstance(0);
        else if (position == 1)
            return StickerFragmentPhotos.newInstance(1);
        else if (position == 2)
            return StickerFragmentOnline.newInstance(2);
        else
            return StickerFragmentPage.newInstance(0);
    }

    public int getCount() {
        return pageCount;
    }

    public CharSequence getPageTitle(final int position) {
        // Positions up to pageCount pass, and the modulo maps 3 to the first title. Larger
        // positions are logged and get UNKNOWN.
        if (pageCount >= position) {
            return titles.get(position % pageCount);
        }

        Log.w("StickerFragmentAdapter", "getPageTitle - Invalid position: " + position);
        return "UNKNOWN";
    }

    @Override
    public int getIconResId(int position) {
        // No page has an icon, so every position returns 0.
        return 0;
    }
}
