/*
 * A ScrollView that reports each scroll change and each touch down, up or cancel to optional
 * listeners, set through the two setters, while all scrolling and touch handling stays with
 * ScrollView.
 */
package smsr.com.cw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollInterceptor extends ScrollView {
    public interface Callbacks {
        void onDownMotionEvent();
        void onUpOrCancelMotionEvent();
    }

    public interface OnScrollListener {
        void onScrolled(ScrollInterceptor view);
    }

    private OnScrollListener scrollListener = null;

    private Callbacks callbacks = null;

    public ScrollInterceptor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        super.onScrollChanged(newX, newY, oldX, oldY);

        if (scrollListener != null) {
            // The view itself is passed, so the listener reads the scroll position from it.
            scrollListener.onScrolled(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (callbacks != null) {
            // The masked action ignores pointer index bits; moves and other actions trigger no
            // callback.
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    callbacks.onUpOrCancelMotionEvent();

                    break;
                case MotionEvent.ACTION_DOWN:
                    callbacks.onDownMotionEvent();
                    break;
            }
        }

        // The superclass result is returned unchanged, so the callbacks never consume a touch.
        return super.onTouchEvent(e);
    }

    public void setCallbacks(Callbacks l) {
        callbacks = l;
    }

    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }
}
