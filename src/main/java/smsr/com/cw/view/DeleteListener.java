/*
 * Ends a row's slide-out: once the animation is over the row leaves its container.
 */
package smsr.com.cw.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class DeleteListener extends AnimatorListenerAdapter {
    private final View row;
    private final ViewGroup container;

    public DeleteListener(View row, ViewGroup container) {
        this.row = row;
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        container.removeView(row);
    }
}
