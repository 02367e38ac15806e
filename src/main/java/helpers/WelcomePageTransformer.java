package helpers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/** Fades the welcome pages in and out as they slide. */
public class WelcomePageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f - Math.min(1f, Math.abs(position)));
    }
}
