/*
 * Click listener tied to one dot position. On a click it passes the stored indicator, its fixed
 * index and the clicked view to SpringDotsIndicator.u.
 */
package unnamed;

import android.view.View;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public final class SpringDotsClickListener implements View.OnClickListener {
    public final SpringDotsIndicator indicator;
    /**
     * Fixed at construction, so each dot needs its own listener instance.
     */
    public final int index;

    public SpringDotsClickListener(SpringDotsIndicator springDotsIndicator, int index) {
        this.indicator = springDotsIndicator;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SpringDotsIndicator.u(this.indicator, this.index, view);
    }
}
