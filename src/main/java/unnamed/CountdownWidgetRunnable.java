package unnamed;

import smsr.com.cw.CountdownWidget;

/**
 * Captures a widget so its static D routine can be run later as a Runnable.
 */
public final class CountdownWidgetRunnable implements Runnable {
    public final CountdownWidget widget;

    public CountdownWidgetRunnable(CountdownWidget countdownWidget) {
        this.widget = countdownWidget;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CountdownWidget.D(this.widget);
    }
}
