package unnamed;

import smsr.com.cw.CountdownWidget;

/**
 * The dates tab's ad, posted when that tab is selected: CountdownWidget.runPostedTask shows the
 * interstitial.
 */
public final class CountdownWidgetRunnable2 implements java.lang.Runnable {
	public final CountdownWidget widget;

	public CountdownWidgetRunnable2(CountdownWidget countdownWidget) {
		widget = countdownWidget;
	}

	@Override
	public final void run() {
		// The widget reference is fixed at construction.
		CountdownWidget.runPostedTask(widget);
	}
}
