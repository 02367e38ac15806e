package smsr.com.cw.broadcast;

/**
 * A screen waiting for background work (a purchase, a social upload) that is told its status
 * through a NotificationHandler: 101 premium bought, 3 shared, 4 sharing failed.
 */
public interface IPendingTask {
    void onPendingTaskStatus(int status);
}
