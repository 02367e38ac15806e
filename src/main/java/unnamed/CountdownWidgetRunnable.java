package unnamed;

import smsr.com.cw.CountdownWidget;

/**
 * The main screen's delayed start-up (posted one second after a fresh launch): the update check
 * and the midnight widget refresh, through CountdownWidget.refreshAfterMidnight.
 */
public final class CountdownWidgetRunnable implements Runnable {
    public final CountdownWidget widget;

    public CountdownWidgetRunnable(CountdownWidget countdownWidget) {
        this.widget = countdownWidget;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CountdownWidget.refreshAfterMidnight(this.widget);
    }
}
