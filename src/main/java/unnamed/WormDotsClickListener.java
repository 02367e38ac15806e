/*
 * Click listener for one dot of a WormDotsIndicator. The indicator and position fixed at
 * construction are passed, with the clicked view, to WormDotsIndicator.u.
 */
package unnamed;

import android.view.View;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class WormDotsClickListener implements View.OnClickListener {
 public final WormDotsIndicator indicator;
 public final int position;

 public WormDotsClickListener(WormDotsIndicator wormDotsIndicator, int i) {
  this.indicator = wormDotsIndicator;
  this.position = i;
 }

 @Override
 public final void onClick(View view) {
  WormDotsIndicator.u(this.indicator, this.position, view);
 }
}
