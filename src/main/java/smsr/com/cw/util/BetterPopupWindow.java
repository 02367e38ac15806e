/*
 * A popup window tied to the view that opened it: show drops it below that view (as
 * showPortrait does); showLandscape puts it beside the view, where a landscape screen has room.
 * A touch outside closes it.
 */
package smsr.com.cw.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BetterPopupWindow {
    private final View anchor;
    private final PopupWindow window;

    public BetterPopupWindow(View anchor) {
        this.anchor = anchor;
        window = new PopupWindow(anchor.getContext());
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setContentView(View content) {
        window.setContentView(content);
    }

    public View getAnchorView() {
        return anchor;
    }

    public void show(int xOffset, int yOffset) {
        window.showAsDropDown(anchor, xOffset, yOffset);
    }

    public void showPortrait(int xOffset, int yOffset) {
        show(xOffset, yOffset);
    }

    public void showLandscape(int xOffset, int yOffset) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        window.showAtLocation(anchor, Gravity.TOP | Gravity.START,
                location[0] + anchor.getWidth() + xOffset, location[1] + yOffset);
    }

    public void dismiss() {
        window.dismiss();
    }
}
