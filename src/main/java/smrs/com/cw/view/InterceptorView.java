/*
 * A view that both constructors make non-clickable, disabled and unfocusable, and whose
 * onTouchEvent returns false, so it never consumes a touch.
 */
package smrs.com.cw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class InterceptorView extends View {

  public InterceptorView(Context context) {
    super(context);
    setClickable(false);
    setEnabled(false);
    setFocusable(false);
  }

  public InterceptorView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    setClickable(false);
    setEnabled(false);
    setFocusable(false);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // Returning false leaves the event unhandled for other views.
    return false;
  }

}
