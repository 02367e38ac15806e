package smsr.com.cw.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Moves a view by up to its own height against scrolling and snaps it to shown or hidden once
 * scrolling pauses. The state values are 0 when translation last hit 0, 1 when it was pinned at
 * -quickReturnHeight, and 2 while it moves between the two.
 */
public class QuickReturnHandler extends Handler {
    private View targetView;
    private int quickReturnHeight;
    private int lastScrollY = 0;
    /**
     * Integer.MIN_VALUE means no update is pending, so the next postScrollUpdate always differs
     * and schedules one.
     */
    private int pendingScrollY = Integer.MIN_VALUE;

    private boolean active = false;

    private int state = 0;

    public void setQuickReturnView(View view, int quickReturnHeight) {
        this.targetView = view;
        this.quickReturnHeight = quickReturnHeight;
    }

    /**
     * Debounce: each new y cancels the queued message and restarts the 100 ms delay, so
     * handleMessage runs only after y has stopped changing.
     */
    public void postScrollUpdate(int y) {
        if (pendingScrollY != y) {
            removeMessages(0);
            sendEmptyMessageDelayed(0, 100);

            pendingScrollY = y;
        }
    }

    public void updateTranslation(int scrollY) {
        if (targetView == null) {
            return;
        }

        postScrollUpdate(scrollY);

        int translationY = (int)targetView.getTranslationY();
        translationY += scrollY - lastScrollY;

        switch (state) {
            case 0:
                if (translationY <= -quickReturnHeight) {
                    state = 1;
                    translationY = -quickReturnHeight;
                }

                break;
            case 1:
                if (lastScrollY < scrollY) {
                    state = 2;
                }

                break;
            case 2:
                if (translationY >= 0) {
                    state = 0;
                    translationY = 0;
                } else if (translationY < -quickReturnHeight) {
                    state = 1;
                }

                break;
        }

        // Keeps translation within [-quickReturnHeight, 0] whatever the state branch computed.
        if (translationY < -quickReturnHeight) {
            translationY = -quickReturnHeight;
        } else if (translationY > 0) {
            translationY = 0;
        }

        lastScrollY = scrollY;

        // Cancels any running snap animation so it cannot overwrite the translation set by hand.
        targetView.animate().cancel();
        targetView.setTranslationY(translationY);
    }

    public void reset(int scrollY) {
        pendingScrollY = Integer.MIN_VALUE;
        active = false;
        state = 0;
        lastScrollY = scrollY;

        if (targetView != null) {
            targetView.animate().cancel();
            targetView.animate().translationY(0);
        }
    }

    public void setActive(boolean active) {
        this.active = active;

        if (active) {
            postScrollUpdate(lastScrollY);
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Snapping is skipped while inactive or already pinned hidden. By default the view snaps
        // back to fully shown.
        if (active && (state == 2 || state == 0)) {
            int translationY = 0;

            if (-pendingScrollY > quickReturnHeight) {
                float visibleHeight = quickReturnHeight + targetView.getTranslationY();

                // Integer halving: with height 100 and translation -70, 30 px are visible, which
                // is under 50, so the view hides.
                if (visibleHeight < quickReturnHeight / 2) {
                    state = 1;
                    translationY = -quickReturnHeight;
                }
            }

            targetView.animate().translationY(translationY);
        }

        pendingScrollY = Integer.MIN_VALUE;
    }
}
