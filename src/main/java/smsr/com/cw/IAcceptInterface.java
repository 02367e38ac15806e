package smsr.com.cw;

/**
 * What a theme page of the widget configuration asks of its screen: save the widget with the theme
 * shown, unlock a premium theme (the purchase), or pick the countdown's picture in the event
 * details for a theme that shows it.
 */
public interface IAcceptInterface {
    void onSaveRequested();

    void onUnlockRequested();

    void onImportRequested();
}
