/*
 * Starts a PrecomputedText.Params builder seeded with the given TextPaint, ready for more text
 * layout settings.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class PrecomputedTextHelper {
  public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint paint) {
    return new PrecomputedText.Params.Builder(paint);
  }
}
