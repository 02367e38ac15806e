package util;

import android.view.View;

import smsr.com.cw.util.BetterPopupWindow;

/**
 * A popup anchored to a view, shown under it or over it; the caller gives it its content.
 */
public class AccountPopup extends BetterPopupWindow {
    private View content;

    public AccountPopup(View anchor) {
        super(anchor);
    }

    @Override
    public void setContentView(View content) {
        this.content = content;
        super.setContentView(content);
    }

    public void showBelow(int xOffset, int yOffset) {
        show(xOffset, yOffset);
    }

    public void showAbove(int xOffset, int yOffset) {
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        show(xOffset, yOffset - getAnchorView().getHeight() - content.getMeasuredHeight());
    }
}
