package smsr.com.cw;

/**
 * Posted by DrawerOpenRunnable two seconds after it opened the drawer: closes it again, which ends
 * the drawer's one-time preview.
 */
class DrawerCloseRunnable implements Runnable {
    private final DrawerOpenRunnable openRunnable;

    DrawerCloseRunnable(DrawerOpenRunnable openRunnable) {
        this.openRunnable = openRunnable;
    }

    @Override
    public void run() {
        DrawerOpenRunnable.closeDrawer(openRunnable);
    }
}
