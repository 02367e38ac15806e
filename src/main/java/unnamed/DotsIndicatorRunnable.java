/*
 * Runnable that holds a BaseDotsIndicator and, when run, passes it to the static
 * BaseDotsIndicator.a, so that call can be posted for later.
 */
package unnamed;

import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;

public final class DotsIndicatorRunnable implements Runnable {
    public final BaseDotsIndicator indicator;

    public DotsIndicatorRunnable(BaseDotsIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void run() {
        BaseDotsIndicator.a(this.indicator);
    }
}
