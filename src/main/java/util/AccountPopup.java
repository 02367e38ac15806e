package util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup anchored to a view, shown under it or over it; the caller gives it its content.
 */
public class AccountPopup extends PopupWindow {
    private final View anchor;

    public AccountPopup(View anchor) {
        super(anchor.getContext());
        this.anchor = anchor;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showBelow(int xOffset, int yOffset) {
        showAsDropDown(anchor, xOffset, yOffset);
    }

    public void showAbove(int xOffset, int yOffset) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(anchor, xOffset, yOffset - anchor.getHeight() - content.getMeasuredHeight());
    }
}
