/*
 * Runnable that holds a BaseDotsIndicator and calls BaseDotsIndicator.b on it when run, so that
 * the call can be posted and run later.
 */
package unnamed;

import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;

public final class DotsIndicatorRunnable2 implements Runnable {
    public final BaseDotsIndicator view;

    public DotsIndicatorRunnable2(BaseDotsIndicator baseDotsIndicator) {
        this.view = baseDotsIndicator;
    }

    @Override
    public final void run() {
        BaseDotsIndicator.b(this.view);
    }
}
