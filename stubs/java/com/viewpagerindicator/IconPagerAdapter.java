/*
 * Stand-in for ViewPagerIndicator (served only as an apklib, no binary): a pager adapter that
 * also names an icon for each page.
 */
package com.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
