package smsr.com.cw;

/**
 * A page whose list scrolls under the host's bars: the host hands it the inset to keep free at
 * the bottom and reads its scroll position.
 */
public interface IScrollableFragment {
    int getScrollPosition();

    void onFitSystemWindow(int bottomInset);
}
