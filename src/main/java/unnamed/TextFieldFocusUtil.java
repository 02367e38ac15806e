/*
 * Gives a group of EditTexts one shared focus listener that hides the soft keyboard once no field
 * in the group has focus. It then focuses the first field and shows the keyboard after a 100 ms
 * delay.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.ViewUtils;

public abstract class TextFieldFocusUtil {

  public static void attachFocusListeners(EditText... editTexts) {
    // With no fields there is nothing to attach to and no first view to focus, so the method
    // returns early.
    if (editTexts.length == 0) {
      return;
    }
    View.OnFocusChangeListener onFocusChangeListener =
        (v, hasFocus) -> {
          // Checked on every focus change of any field in the group; the keyboard is hidden only
          // when none of them has focus.
          if (!areAnyEditTextsFocused(editTexts)) {
            ViewUtils.hideKeyboard(v, false);
          }
        };
    for (EditText editText : editTexts) {
      editText.setOnFocusChangeListener(onFocusChangeListener);
    }
    View firstView = editTexts[0];
    // Posting with a delay runs the focus request on a later pass of the main loop instead of
    // during this call.
    firstView.postDelayed(() -> ViewUtils.requestFocusAndShowKeyboard(firstView), 100);
  }

  private static boolean areAnyEditTextsFocused(EditText... editTexts) {
    for (EditText editText : editTexts) {
      if (editText.hasFocus()) {
        return true;
      }
    }
    return false;
  }
}
