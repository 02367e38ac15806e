/*
 * Fills in default arguments for a Compose FontFamily.Resolver call: each set bit of the i3 mask
 * replaces the matching argument with its default before a is called.
 */
package unnamed;

public abstract class FontResolveDefaults {
 public static androidx.compose.runtime.State resolveWithDefaults(androidx.compose.ui.text.font.FontFamily.Resolver _this, androidx.compose.ui.text.font.FontFamily fontFamily, androidx.compose.ui.text.font.FontWeight fontWeight, int i, int i2, int i3, Object dummy) {

  // A non-null last argument marks a super call, which this path rejects.
  if(dummy != null)
   throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: resolve-DPcqOEQ");

  int i_final = i;
  // Bit 1 nulls the family, bit 2 uses FontWeight.b.c(), bit 4 uses FontStyle.b.b() and bit 8 uses
  // FontSynthesis.b.a(). For example, a mask of 6 defaults the weight and the style only.
  return _this.a(
   (i3 & 1) != 0 ? null : fontFamily,
   (i3 & 2) != 0 ? androidx.compose.ui.text.font.FontWeight.b.c() : fontWeight,
   (i3 & 4) != 0 ? androidx.compose.ui.text.font.FontStyle.b.b() : i_final,
   (i3 & 8) != 0 ? androidx.compose.ui.text.font.FontSynthesis.b.a() : i2
  );
 }
}
