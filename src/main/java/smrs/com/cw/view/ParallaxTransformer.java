/*
 * Gives ViewPager pages a parallax shift of their root_context child, and shrinks every page
 * except the one exactly centred.
 */
package smrs.com.cw.view;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;

import smsr.com.cw.R;

public class ParallaxTransformer implements ViewPager.PageTransformer {

    public ParallaxTransformer(Context context) {
    }

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View page, float position) {

        View parallaxView = page.findViewById(R.id.root_context);

        // Pages at -1 or below, or at 1 or above, are left untouched.
        if ((position > -1) && (position < 1)) {
            float width = parallaxView.getWidth();

            // Shifts against the scroll by a fifth of the width: position 0.5 with a width of 1000
            // moves the child by -100 pixels.
            parallaxView.setTranslationX(-(position * width * 0.2f));

            // For a 1000-pixel page this is 980 / 1000 = 0.98.
            float sc = (page.getWidth() - 20) / (float) page.getWidth();
            if (position == 0) {
                ViewPropertyAnimator.animate(page).scaleX(1);
                ViewPropertyAnimator.animate(page).scaleY(1);
            } else {
                ViewPropertyAnimator.animate(page).scaleX(sc);
                ViewPropertyAnimator.animate(page).scaleY(sc);
            }
        }
    }
}
