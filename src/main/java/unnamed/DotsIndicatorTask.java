/*
 * Runnable that, when run, passes its stored indicator to the static BaseDotsIndicator.c and does
 * nothing else.
 */
package unnamed;

import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;

public final class DotsIndicatorTask implements Runnable {
    public final BaseDotsIndicator indicator;

    public DotsIndicatorTask(BaseDotsIndicator baseDotsIndicator) {
        this.indicator = baseDotsIndicator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseDotsIndicator.c(this.indicator);
    }
}
