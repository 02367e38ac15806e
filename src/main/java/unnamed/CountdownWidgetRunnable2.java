package unnamed;

import smsr.com.cw.CountdownWidget;

/**
 * Runs the widget's posted task when executed.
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
