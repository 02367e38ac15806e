package smsr.com.cw;

import smsr.com.cw.db.CountdownRecord;

/**
 * What the main screen's pages (the list and the month view) ask of the activity that hosts them.
 */
public interface HostCallbacks {
    /** The record list the pages show: 0 active, 1 archive, 2 trash. */
    int getCurrentTabIndex();

    void openEventDetails(CountdownRecord record);

    boolean isDualPane();

    boolean isInSelectionMode();

    void toggleRecordSelection(CountdownRecord record);

    /** A page's list scrolled; only the visible page moves the header. */
    void notifyTabSelected(int scrollPosition, int pageIndex);

    void setTouchActive(boolean touched);

    void setFabShown(boolean visible, boolean force);

    void updateFabVisibility();

    int getTopInset();

    int getBottomInset();

    /** The row to open once the list has loaded, or -1. */
    int getEditPosition();

    void setEditPosition(int position);
}
