/*
 * Posted by CountdownWidget.scheduleDrawerOpen. run calls K(START) on the activity's drawer and
 * posts a DrawerCloseRunnable 2000 ms later. closeDrawer, also reachable through its static
 * bridge, calls the drawer's h().
 */
package smsr.com.cw;

import androidx.core.view.GravityCompat;

class DrawerOpenRunnable implements Runnable {
    final CountdownWidget widget;

    private void closeDrawer() {
        CountdownWidget.getDrawerLayout(widget).h();
    }

    public static void closeDrawer(DrawerOpenRunnable runnable) {
        runnable.closeDrawer();
    }

    DrawerOpenRunnable(CountdownWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        // Open the drawer, it is closed again two seconds later
        CountdownWidget.getDrawerLayout(widget).K(GravityCompat.START);
        CountdownWidget.getDrawerLayout(widget).postDelayed(new DrawerCloseRunnable(this), 2000L);
    }
}
