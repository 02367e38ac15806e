/*
 * Click listener bound to one dot. It keeps the indicator and the dot position given at
 * construction, and passes both, with the clicked view, to DotsIndicator.u.
 */
package unnamed;

import android.view.View;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class DotsClickListener implements View.OnClickListener {
 public final DotsIndicator indicator;
 public final int position;

 public DotsClickListener(DotsIndicator indicator, int i) {
  this.indicator = indicator;
  this.position = i;
 }

 @Override
 public final void onClick(View view) {
  DotsIndicator.u(this.indicator, this.position, view);
 }
}
