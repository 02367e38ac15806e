/*
 * Receives the window insets as they are applied and copies the four system window insets into a
 * Rect. If bottom padding is turned on, it sets that bottom value as its bottom padding, then
 * hands the Rect to the registered callback, if there is one. The insets are then passed on
 * unchanged to the normal FrameLayout handling.
 */
package smrs.com.cw.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * A frame that reports the system window insets (status and navigation bars) to its callback and,
 * when asked, keeps its content clear of the bottom inset with a bottom padding.
 */
public class DrawInsetsFrameLayout extends FrameLayout {

    public interface OnInsetsCallback {
        void onInsetsChanged(Rect insets);
    }

    private OnInsetsCallback onInsetsCallback;
    private boolean useBottomPadding;

    public DrawInsetsFrameLayout(Context context) {
        super(context);
    }

    public DrawInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnInsetsCallback(OnInsetsCallback onInsetsCallback) {
        this.onInsetsCallback = onInsetsCallback;
    }

    public void setUseBottomPadding(boolean useBottomPadding) {
        this.useBottomPadding = useBottomPadding;
        // Asks for the insets again so a change of this setting takes effect at once rather than
        // at the next inset change.
        requestApplyInsets();
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        Rect rect = new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        if (useBottomPadding) {
            // Only the bottom padding is replaced; left, top and right keep the values they had.
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), rect.bottom);
        }
        if (onInsetsCallback != null) {
            onInsetsCallback.onInsetsChanged(rect);
        }
        return super.onApplyWindowInsets(insets);
    }
}
