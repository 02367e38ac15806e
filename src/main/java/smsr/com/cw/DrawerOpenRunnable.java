/*
 * Posted by CountdownWidget.scheduleDrawerOpen. run opens the activity's drawer at START and
 * posts a DrawerCloseRunnable 2000 ms later. closeDrawer, also reachable through its static
 * bridge, closes the drawer.
 */
package smsr.com.cw;

import androidx.core.view.GravityCompat;

class DrawerOpenRunnable implements Runnable {
    final CountdownWidget widget;

    private void closeDrawer() {
        CountdownWidget.getDrawerLayout(widget).closeDrawers();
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
        CountdownWidget.getDrawerLayout(widget).openDrawer(GravityCompat.START);
        CountdownWidget.getDrawerLayout(widget).postDelayed(new DrawerCloseRunnable(this), 2000L);
    }
}
