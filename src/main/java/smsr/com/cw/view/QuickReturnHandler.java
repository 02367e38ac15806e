/*
 * Slides a view up and down in step with a scroll value and snaps it fully shown or hidden once
 * scrolling pauses. After init, each new value goes to onScrollChanged, which shifts the
 * translation by the scroll delta, clamps it to between minus the height and zero, and tracks
 * three states. Each call also posts a delayed message to this handler through onScroll. When no
 * new value arrives within the delay and settling is enabled, handleMessage animates the view to a
 * resting position.
 */
package smsr.com.cw.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class QuickReturnHandler extends Handler {
    private final static String TAG = "QuickReturnHandler";
    private final static int SETTLE_DELAY_MILLIS = 100;
    private final static int STATE_ONSCREEN = 0;
    private final static int STATE_OFFSCREEN = 1;
    private final static int STATE_RETURNING = 2;
    private View mQuickReturnView;
    private int mQuickReturnHeight;
    private int previousScrollY = 0;
    /**
     * Scroll value of the pending settle message; Integer.MIN_VALUE marks that none is recorded,
     * so the next onScroll posts a message whatever the value.
     */
    private int mSettledScrollY = Integer.MIN_VALUE;
    private boolean mSettleEnabled = false;
    private int mState = STATE_ONSCREEN;

    /**
     * The view must be set before scrolling has any effect, since onScrollChanged returns early
     * while it is null.
     */
    public void init(View quickReturnView, int height) {
        // I assume a constant height here
        mQuickReturnView = quickReturnView;
        mQuickReturnHeight = height;
    }

    public void onScrollChanged(int scrollY) {
        if (mQuickReturnView == null)
            return;
        onScroll(scrollY);
        // Shifts the current translation by the scroll delta: with translation -10, previous value
        // 100 and new value 80, the result is -30.
        int newTransitionY = (int) ViewHelper.getTranslationY(mQuickReturnView)
                + scrollY - previousScrollY;
        switch (mState) {
            case STATE_ONSCREEN:
                if (newTransitionY <= -mQuickReturnHeight) {
                    mState = STATE_OFFSCREEN;
                    // Snap the views into place
                    newTransitionY = -mQuickReturnHeight;
                }
                break;
            case STATE_OFFSCREEN:
                // Once hidden, only a rising scroll value starts the return; a falling value
                // leaves the view held at minus the height by the clamp below.
                if (previousScrollY < scrollY) {
                    mState = STATE_RETURNING;
                }
                break;
            case STATE_RETURNING:
                if (newTransitionY >= 0) {
                    mState = STATE_ONSCREEN;
                    // Snap the views into place
                    newTransitionY = 0;
                } else if (newTransitionY < -mQuickReturnHeight) {
                    mState = STATE_OFFSCREEN;
                }
                break;
            default:
                break;
	    }
        // Clamps in every state, because OFFSCREEN sets no value of its own.
        if (newTransitionY < -mQuickReturnHeight) {
            newTransitionY = -mQuickReturnHeight;
        } else if (newTransitionY > 0) {
            newTransitionY = 0;
        }
        previousScrollY = scrollY;
        // Cancels any settle or reset animation so it does not overwrite the translation set
        // directly here.
        ViewPropertyAnimator.animate(mQuickReturnView).cancel();
        ViewHelper.setTranslationY(mQuickReturnView, newTransitionY);
    }

    public void reset(int scrollY) {
        mSettledScrollY = Integer.MIN_VALUE;
        mSettleEnabled = false;
        mState = STATE_ONSCREEN;
        // The next delta is measured from this value, so the first scroll after a reset does not
        // make the view jump.
        previousScrollY = scrollY;
        if (mQuickReturnView != null) {
            ViewPropertyAnimator.animate(mQuickReturnView).cancel();
            ViewPropertyAnimator.animate(mQuickReturnView).translationY(0);
        }
    }

    /**
     * Shows or hides the view at once, whatever the scroll; the next scroll moves it from there.
     */
    public void setHeaderHidden(boolean hidden) {
        mState = hidden ? STATE_OFFSCREEN : STATE_ONSCREEN;
        if (mQuickReturnView != null) {
            ViewPropertyAnimator.animate(mQuickReturnView).translationY(hidden ? -mQuickReturnHeight : 0);
        }
    }

    public void onScroll(int scrollY) {
        // A value that differs from the pending one reposts the message, so the settle runs 100 ms
        // after the last distinct value; repeating the same value does not postpone it.
        if (mSettledScrollY != scrollY) {
            removeMessages(0);
            sendEmptyMessageDelayed(0, SETTLE_DELAY_MILLIS);
            mSettledScrollY = scrollY;
        }
    }

    public void setSettleEnabled(boolean enable) {
        mSettleEnabled = enable;
        if (mSettleEnabled) {
            // Posts a settle for the last known scroll value so that enabling can snap the view
            // without further scrolling.
            onScroll(previousScrollY);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // quick return "settle" handler
        if (mSettleEnabled && (STATE_RETURNING == mState || mState == STATE_ONSCREEN)) {
            int destTranslationY = 0;
            // Within one height of zero the view always settles shown; further out it hides when
            // more than half is off screen, e.g. height 100 and translation -60 give 40 < 50 and
            // it hides, while -40 gives 60 and it shows.
            if (-mSettledScrollY > mQuickReturnHeight) {
                if (ViewHelper.getTranslationY(mQuickReturnView) + mQuickReturnHeight
                        < mQuickReturnHeight / 2) {
                    mState = STATE_OFFSCREEN;
                    // Snap the views into place
                    destTranslationY = -mQuickReturnHeight;
                } else {
                    destTranslationY = 0;
                }
            }
            ViewPropertyAnimator.animate(mQuickReturnView).translationY(destTranslationY);
        }
        // Cleared so the next onScroll posts again even with the same value.
        mSettledScrollY = Integer.MIN_VALUE;
    }
}
